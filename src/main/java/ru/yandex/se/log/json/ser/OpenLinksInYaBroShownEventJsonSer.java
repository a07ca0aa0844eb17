/*
 * Serializes one OpenLinksInYaBroShownEvent into nested JSON that mirrors the event's object
 * graph, writing to the given Writer through a generator from LogJsonParser.JSON_FACTORY. The
 * static method writes the event type, then the source, timeContext and tags objects, then
 * sequenceNumber, in that fixed order. Each present sub-object opens its own JSON object, and each
 * absent one is written as a null member under its own name. Absent leaf identifiers, names and
 * enums are left out entirely. The field set and null rules match the flat serializer for the same
 * event, which spells the same paths as dotted keys instead of nesting.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.OpenLinksInYaBroShownEvent;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class OpenLinksInYaBroShownEventJsonSer {

    /**
     * Produces one root JSON object. ete is written under "type" ahead of the payload, and
     * try-with-resources closes the generator on success or on an exception, so a write failure
     * partway through can leave truncated JSON in the writer.
     */
    public static void decode(OpenLinksInYaBroShownEvent o, EventTypeEnum ete, Writer writer) throws IOException {
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            g.writeStartObject();
            g.writeObjectField("type", ete.toString());
            UiSource uiSource = o.getSource();
            if (uiSource != null) {
                // Every writeObjectFieldStart in this method is paired with exactly one
                // writeEndObject in the same branch. Moving or dropping either side misnests the
                // later members or makes the generator reject the output.
                g.writeObjectFieldStart("source");
                {
                    UserId userId = uiSource.getSender();
                    // A null sender writes "sender": null inside source, and the application
                    // member is still written after it.
                    if (userId != null) {
                        g.writeObjectFieldStart("sender");
                        {
                            UniversalUserId uuid = userId.getUuid();
                            // Each identifier is written only when present. A sender with only a
                            // yuid becomes {"yuid": ...}, not an object padded with nulls.
                            if (uuid != null) {
                                g.writeObjectField("uuid", uuid.getUniversalUserId());
                            }
                            YandexUserId yuid = userId.getYuid();
                            if (yuid != null) {
                                g.writeObjectField("yuid", yuid.getYandexUserId());
                            }
                            PlatformId pid = userId.getPid();
                            if (pid != null) {
                                g.writeObjectField("pid", pid.getPlatformId());
                            }
                            DeviceId did = userId.getDid();
                            if (did != null) {
                                g.writeObjectField("did", did.getDeviceId());
                            }
                            FlashId fuid = userId.getFuid();
                            if (fuid != null) {
                                g.writeObjectField("fuid", fuid.getFlashId());
                            }
                            PlatformId2 pid2 = userId.getPid2();
                            if (pid2 != null) {
                                g.writeObjectField("pid2", pid2.getPlatformId2());
                            }
                        }
                        // Closes sender before application is read, so application becomes a
                        // sibling of sender inside source.
                        g.writeEndObject();
                    } else {
                        g.writeNullField("sender");
                    }
                    Application application = uiSource.getApplication();
                    if (application != null) {
                        g.writeObjectFieldStart("application");
                        {
                            String name = application.getName();
                            if (name != null) {
                                g.writeObjectField("name", name);
                            }
                            Version version = application.getVersion();
                            if (version != null) {
                                g.writeObjectFieldStart("version");
                                {
                                    g.writeNumberField("majorVersion", version.getMajorVersion());
                                    g.writeNumberField("minorVersion", version.getMinorVersion());
                                    g.writeNumberField("revision", version.getRevision());
                                    g.writeNumberField("build", version.getBuild());
                                    VersionTag versionTag = version.getVersionTag();
                                    if (versionTag != null) {
                                        g.writeObjectFieldStart("versionTag");
                                        {
                                            VersionMeta tagType = versionTag.getTagType();
                                            if (tagType != null) {
                                                // name() writes the enum constant's declared name,
                                                // so the output follows the VersionMeta constant
                                                // names.
                                                g.writeObjectField("tagType", tagType.name());
                                            }
                                            // tagIndex is written inside versionTag even when
                                            // tagType was null and skipped.
                                            g.writeNumberField("tagIndex", versionTag.getTagIndex());
                                        }
                                        g.writeEndObject();
                                    } else {
                                        g.writeNullField("versionTag");
                                    }
                                }
                                // The version object must be closed before "type" is written, or
                                // type would land inside version instead of application.
                                g.writeEndObject();
                            } else {
                                g.writeNullField("version");
                            }
                            ApplicationType type = application.getType();
                            if (type != null) {
                                // This "type" sits inside application, so it cannot collide with
                                // the root "type" that carries the event type.
                                g.writeObjectField("type", type.name());
                            }
                        }
                        g.writeEndObject();
                    } else {
                        g.writeNullField("application");
                    }
                }
                g.writeEndObject();
            } else {
                g.writeNullField("source");
            }
            TimeContext timeContext = o.getTimeContext();
            if (timeContext != null) {
                // timestamp and tz are each written only when present, so a time context with
                // neither becomes an empty object {}.
                g.writeObjectFieldStart("timeContext");
                {
                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null) {
                        g.writeNumberField("timestamp", timestamp.getTimestamp());
                    }
                    TimeZone tz = timeContext.getTz();
                    if (tz != null) {
                        g.writeObjectField("tz", tz.getTimeZone());
                    }
                }
                g.writeEndObject();
            } else {
                g.writeNullField("timeContext");
            }
            EventTagType tags = o.getTags();
            if (tags != null) {
                g.writeObjectFieldStart("tags");
                {
                    Version version = tags.getVersion();
                    if (version != null) {
                        g.writeObjectFieldStart("version");
                        {
                            g.writeNumberField("majorVersion", version.getMajorVersion());
                            g.writeNumberField("minorVersion", version.getMinorVersion());
                            g.writeNumberField("revision", version.getRevision());
                            g.writeNumberField("build", version.getBuild());
                            VersionTag versionTag = version.getVersionTag();
                            if (versionTag != null) {
                                g.writeObjectFieldStart("versionTag");
                                {
                                    VersionMeta tagType = versionTag.getTagType();
                                    if (tagType != null) {
                                        g.writeObjectField("tagType", tagType.name());
                                    }
                                    g.writeNumberField("tagIndex", versionTag.getTagIndex());
                                }
                                g.writeEndObject();
                            } else {
                                g.writeNullField("versionTag");
                            }
                        }
                        g.writeEndObject();
                    } else {
                        g.writeNullField("version");
                    }
                    // deprecated is always written inside a present tags object, because it is
                    // read as a boolean and never checked for null.
                    g.writeBooleanField("deprecated", tags.getDeprecated());
                    EventPriority priority = tags.getPriority();
                    if (priority != null) {
                        g.writeNumberField("priority", priority.getEventPriority());
                    }
                }
                g.writeEndObject();
            } else {
                g.writeNullField("tags");
            }
            // Written at root level after tags is closed, so sequenceNumber appears on every
            // output object.
            g.writeNumberField("sequenceNumber", o.getSequenceNumber());
            // Closes the root object opened at the start. All nested objects were closed within
            // their own branches, so this is the only one still open.
            g.writeEndObject();
        }
    }
}
