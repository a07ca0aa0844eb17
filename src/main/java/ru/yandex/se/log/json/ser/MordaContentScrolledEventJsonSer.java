/*
 * Writes one MordaContentScrolledEvent as nested JSON to the given Writer, following the event's
 * object tree. Source holds sender and application, application holds version, version holds
 * versionTag, and tags holds its own version. The only method opens a generator from the shared
 * LogJsonParser.JSON_FACTORY and writes "type" from the separate event-type argument. It then
 * writes source, timeContext, tags, sequenceNumber and scope in that order. Each
 * writeObjectFieldStart is paired with a writeEndObject in the same branch, so nesting is back at
 * the top-level object before the final close; a null part becomes an explicit null field and a
 * null leaf is left out.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.MordaContentScrolledEvent;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class MordaContentScrolledEventJsonSer {
    /**
     * Writes the same values and applies the same null rules as the flat writer for this event;
     * only the shape differs, with nested objects instead of dot-joined keys. Any IOException from
     * the generator reaches the caller after the generator is closed.
     */
    public static void decode(MordaContentScrolledEvent event, EventTypeEnum ete, Writer writer) throws IOException {
        // One generator per call, so each call emits one JSON document; closing it at the end of
        // the block flushes buffered output to the writer.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jgen.writeStartObject();

            // print out { base fields
            jgen.writeObjectField("type", ete.toString());
                ApplicationSource source = event.getSource();
                if (source != null) {
                    // Opens the "source" object; the writeEndObject after the application branch
                    // closes it, and every field written between the two lands inside it.
                    jgen.writeObjectFieldStart("source");

                    UserId sender = source.getSender();
                    if (sender != null) {
                        // Example: a sender with only uuid "u1" yields "sender":{"uuid":"u1"}, and
                        // a sender with every id null still yields an empty "sender":{}.
                        jgen.writeObjectFieldStart("sender");

                        UniversalUserId uuid = sender.getUuid();
                        if (uuid != null) {
                            jgen.writeObjectField("uuid", uuid.getUniversalUserId());
                        }

                        YandexUserId yuid = sender.getYuid();
                        if (yuid != null) {
                            jgen.writeObjectField("yuid", yuid.getYandexUserId());
                        }

                        PlatformId pid = sender.getPid();
                        if (pid != null) {
                            jgen.writeObjectField("pid", pid.getPlatformId());
                        }

                        DeviceId did = sender.getDid();
                        if (did != null) {
                            jgen.writeObjectField("did", did.getDeviceId());
                        }

                        FlashId fuid = sender.getFuid();
                        if (fuid != null) {
                            jgen.writeObjectField("fuid", fuid.getFlashId());
                        }

                        PlatformId2 pid2 = sender.getPid2();
                        if (pid2 != null) {
                            jgen.writeObjectField("pid2", pid2.getPlatformId2());
                        }

                        // Closes "sender" before "application" is written, so application becomes
                        // a sibling inside source rather than a child of sender.
                        jgen.writeEndObject();
                    } else {
                        jgen.writeNullField("sender");
                    }

                    Application application = source.getApplication();
                    if (application != null) {
                        jgen.writeObjectFieldStart("application");

                        String name = application.getName();
                        if (name != null) {
                            jgen.writeObjectField("name", name);
                        }

                        Version version = application.getVersion();
                        if (version != null) {
                            // The version numbers are written without null checks whenever the
                            // version object exists.
                            jgen.writeObjectFieldStart("version");

                            jgen.writeNumberField("majorVersion", version.getMajorVersion());

                            jgen.writeNumberField("minorVersion", version.getMinorVersion());

                            jgen.writeNumberField("revision", version.getRevision());

                            jgen.writeNumberField("build", version.getBuild());

                            VersionTag versionTag = version.getVersionTag();
                            if (versionTag != null) {
                                jgen.writeObjectFieldStart("versionTag");

                                VersionMeta tagType = versionTag.getTagType();
                                if (tagType != null) {
                                    jgen.writeObjectField("tagType", tagType.name());
                                }

                                // tagIndex is written whether or not tagType is present, so a
                                // versionTag object is never empty.
                                jgen.writeNumberField("tagIndex", versionTag.getTagIndex());

                                // Closes versionTag; the next writeEndObject closes version.
                                // Dropping either would put later fields such as the application
                                // "type" inside the wrong object.
                                jgen.writeEndObject();
                            } else {
                                jgen.writeNullField("versionTag");
                            }

                            jgen.writeEndObject();
                        } else {
                            jgen.writeNullField("version");
                        }

                        ApplicationType type = application.getType();
                        if (type != null) {
                            // This "type" sits inside the application object, so it does not clash
                            // with the top-level event "type".
                            jgen.writeObjectField("type", type.name());
                        }

                        jgen.writeEndObject();
                    } else {
                        jgen.writeNullField("application");
                    }

                    // Closes "source"; from here on, fields are again written into the top-level
                    // object.
                    jgen.writeEndObject();
                } else {
                    jgen.writeNullField("source");
                }

                TimeContext timeContext = event.getTimeContext();
                if (timeContext != null) {
                    // The timeContext object is opened even if both timestamp and tz are null,
                    // giving "timeContext":{}.
                    jgen.writeObjectFieldStart("timeContext");

                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null) {
                        jgen.writeNumberField("timestamp", timestamp.getTimestamp());
                    }

                    TimeZone tz = timeContext.getTz();
                    if (tz != null) {
                        jgen.writeObjectField("tz", tz.getTimeZone());
                    }

                    jgen.writeEndObject();
                } else {
                    jgen.writeNullField("timeContext");
                }

                EventTagType tags = event.getTags();
                if (tags != null) {
                    // tags.version uses the same layout as the application version but belongs to
                    // the tags object.
                    jgen.writeObjectFieldStart("tags");

                    Version version = tags.getVersion();
                    if (version != null) {
                        jgen.writeObjectFieldStart("version");

                        jgen.writeNumberField("majorVersion", version.getMajorVersion());

                        jgen.writeNumberField("minorVersion", version.getMinorVersion());

                        jgen.writeNumberField("revision", version.getRevision());

                        jgen.writeNumberField("build", version.getBuild());

                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            jgen.writeObjectFieldStart("versionTag");

                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                jgen.writeObjectField("tagType", tagType.name());
                            }

                            jgen.writeNumberField("tagIndex", versionTag.getTagIndex());

                            jgen.writeEndObject();
                        } else {
                            jgen.writeNullField("versionTag");
                        }

                        jgen.writeEndObject();
                    } else {
                        jgen.writeNullField("version");
                    }

                    // deprecated is written whenever tags exist, with no null check.
                    jgen.writeBooleanField("deprecated", tags.getDeprecated());

                    EventPriority priority = tags.getPriority();
                    if (priority != null) {
                        jgen.writeNumberField("priority", priority.getEventPriority());
                    }

                    // Closes tags, so sequenceNumber and scope below belong to the top-level
                    // object.
                    jgen.writeEndObject();
                } else {
                    jgen.writeNullField("tags");
                }

                // sequenceNumber is written for every event, whatever else is null.
                jgen.writeNumberField("sequenceNumber", event.getSequenceNumber());

                ScopeType scope = event.getScope();
                if (scope != null) {
                    // Scope is written by enum name and left out when null, rather than written as
                    // null.
                    jgen.writeObjectField("scope", scope.name());
                }
            // Closes the top-level object opened at the start, leaving the generator at depth zero
            // before the try block closes it.
            jgen.writeEndObject();

        }
    }
}
