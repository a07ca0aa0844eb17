/*
 * Writes one MordaContentScrolledEvent as a single flat JSON object to the given Writer. Each
 * nested value goes under a dot-joined path key such as "source.sender.uuid" rather than inside a
 * nested object. The only method writes "type", then source, timeContext, tags, sequenceNumber and
 * scope in that fixed order, inside one top-level object opened through the shared
 * LogJsonParser.JSON_FACTORY and closed at the end. A missing intermediate object becomes an
 * explicit null under its path prefix, while a missing leaf is left out, so "no sender" and
 * "sender with no ids" give different output.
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

public class MordaContentScrolledEventFlatJsonSer {
    /**
     * The event type comes in as a separate argument and is written first under "type"; it is not
     * read from the event. Any IOException from the generator reaches the caller, and the try
     * block still closes the generator.
     */
    public static void decode(MordaContentScrolledEvent event, EventTypeEnum ete, Writer writer) throws IOException {
        // The generator is scoped to this one call, so each call emits exactly one JSON object;
        // closing it at the end of the block flushes its buffered output into the writer.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jgen.writeStartObject();

            // print out { base fields
            jgen.writeObjectField("type", ete.toString());
                // Example: a source whose sender has only uuid "u1" and whose application is null
                // produces "source.sender.uuid":"u1" and "source.application":null, and no other
                // source keys.
                ApplicationSource source = event.getSource();
                if (source != null) {
                    UserId sender = source.getSender();
                    // A present sender whose id holders are all null adds no keys at all, unlike a
                    // null sender, which writes "source.sender": null below.
                    if (sender != null) {
                        UniversalUserId uuid = sender.getUuid();
                        if (uuid != null) {
                            jgen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                        }

                        YandexUserId yuid = sender.getYuid();
                        if (yuid != null) {
                            jgen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                        }

                        PlatformId pid = sender.getPid();
                        if (pid != null) {
                            jgen.writeObjectField("source.sender.pid", pid.getPlatformId());
                        }

                        DeviceId did = sender.getDid();
                        if (did != null) {
                            jgen.writeObjectField("source.sender.did", did.getDeviceId());
                        }

                        FlashId fuid = sender.getFuid();
                        if (fuid != null) {
                            jgen.writeObjectField("source.sender.fuid", fuid.getFlashId());
                        }

                        PlatformId2 pid2 = sender.getPid2();
                        if (pid2 != null) {
                            jgen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                        }

                    } else {
                        jgen.writeNullField("source.sender");
                    }

                    Application application = source.getApplication();
                    if (application != null) {
                        String name = application.getName();
                        if (name != null) {
                            jgen.writeObjectField("source.application.name", name);
                        }

                        Version version = application.getVersion();
                        if (version != null) {
                            // The four version numbers have no null check and are written whenever
                            // a version object exists.
                            jgen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());

                            jgen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());

                            jgen.writeNumberField("source.application.version.revision", version.getRevision());

                            jgen.writeNumberField("source.application.version.build", version.getBuild());

                            VersionTag versionTag = version.getVersionTag();
                            if (versionTag != null) {
                                VersionMeta tagType = versionTag.getTagType();
                                if (tagType != null) {
                                    jgen.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                                }

                                // tagIndex is written even when tagType is null, so a present
                                // version tag always yields at least this key.
                                jgen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());

                            } else {
                                // Null here marks a version without a tag. This prefix key never
                                // appears together with the "versionTag.tagType" or
                                // "versionTag.tagIndex" keys, because the two branches exclude
                                // each other.
                                jgen.writeNullField("source.application.version.versionTag");
                            }
                        } else {
                            jgen.writeNullField("source.application.version");
                        }

                        ApplicationType type = application.getType();
                        if (type != null) {
                            // Enum values, here and for tagType and scope, are written by name(),
                            // so the text is the constant name rather than any toString override.
                            jgen.writeObjectField("source.application.type", type.name());
                        }
                    } else {
                        jgen.writeNullField("source.application");
                    }

                } else {
                    jgen.writeNullField("source");
                }

                // timeContext follows the same rule: a null object gives "timeContext": null,
                // while a null timestamp or tz only drops that key.
                TimeContext timeContext = event.getTimeContext();
                if (timeContext != null) {
                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null) {
                        jgen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                    }

                    TimeZone tz = timeContext.getTz();
                    if (tz != null) {
                        jgen.writeObjectField("timeContext.tz", tz.getTimeZone());
                    }
                } else {
                    jgen.writeNullField("timeContext");
                }

                EventTagType tags = event.getTags();
                if (tags != null) {
                    // The tags version is flattened with the same field layout as the application
                    // version but under the "tags.version" prefix.
                    Version version = tags.getVersion();
                    if (version != null) {
                        jgen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());

                        jgen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());

                        jgen.writeNumberField("tags.version.revision", version.getRevision());

                        jgen.writeNumberField("tags.version.build", version.getBuild());

                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                jgen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                            }

                            jgen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());

                        } else {
                            jgen.writeNullField("tags.version.versionTag");
                        }
                    } else {
                        jgen.writeNullField("tags.version");
                    }

                    // deprecated is written whenever tags exist, with no null check.
                    jgen.writeBooleanField("tags.deprecated", tags.getDeprecated());

                    EventPriority priority = tags.getPriority();
                    if (priority != null) {
                        jgen.writeNumberField("tags.priority", priority.getEventPriority());
                    }
                } else {
                    jgen.writeNullField("tags");
                }

                // sequenceNumber is written for every event, even when every other part is null.
                jgen.writeNumberField("sequenceNumber", event.getSequenceNumber());

                ScopeType scope = event.getScope();
                if (scope != null) {
                    // A null scope leaves the key out rather than writing null, unlike the
                    // object-valued parts above.
                    jgen.writeObjectField("scope", scope.name());
                }
            // Closes the only object opened at the start, and must stay after every field write;
            // the generator rejects field writes once the root object is closed.
            jgen.writeEndObject();

        }
    }
}
