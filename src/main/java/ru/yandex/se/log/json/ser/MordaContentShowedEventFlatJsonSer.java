/*
 * Writes one MordaContentShowedEvent as a flat JSON object to the given Writer, turning each
 * nested value into a top-level key named by its dot-joined path, such as
 * "source.application.version.build". Its one method uses the same order and keys as the flat
 * writer for the scrolled event. That order is "type" from the separate event-type argument, then
 * source, timeContext, tags, sequenceNumber and scope. An absent intermediate object is written
 * once as null under its prefix and an absent leaf is skipped, so the output never holds both a
 * prefix key and keys below it.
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
import ru.yandex.se.log.MordaContentShowedEvent;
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

public class MordaContentShowedEventFlatJsonSer {
    /**
     * Takes the event type as a separate argument rather than reading it from the event. Any
     * IOException from the generator reaches the caller once the try block has closed the
     * generator.
     */
    public static void decode(MordaContentShowedEvent event, EventTypeEnum ete, Writer writer) throws IOException {
        // A fresh generator per call keeps each call to exactly one JSON object; closing it
        // flushes buffered output into the writer.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jgen.writeStartObject();

            // print out { base fields
            jgen.writeObjectField("type", ete.toString());
                // With a null source, only "source": null is written and both the sender and
                // application branches are skipped.
                ApplicationSource source = event.getSource();
                if (source != null) {
                    // Example: a sender holding yuid "y1" and pid2 "p2" gives
                    // "source.sender.yuid":"y1" and "source.sender.pid2":"p2", and the other four
                    // id keys are absent.
                    UserId sender = source.getSender();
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
                        // A missing sender is recorded as null, whereas a present sender with no
                        // ids writes nothing.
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
                            // With a present version the four number keys are always written; only
                            // the tag and its type can be absent.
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

                                // tagIndex is written even when tagType is null.
                                jgen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());

                            } else {
                                // Null here marks a version without a tag, and excludes every
                                // "versionTag.*" key for this version.
                                jgen.writeNullField("source.application.version.versionTag");
                            }
                        } else {
                            jgen.writeNullField("source.application.version");
                        }

                        ApplicationType type = application.getType();
                        if (type != null) {
                            // The application type is written by its enum name(), as are tagType
                            // and scope.
                            jgen.writeObjectField("source.application.type", type.name());
                        }
                    } else {
                        jgen.writeNullField("source.application");
                    }

                } else {
                    jgen.writeNullField("source");
                }

                // The same rule holds for the time context: a null object gives "timeContext":
                // null, while a null timestamp or tz only drops that key.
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
                    // The tags version uses the application version's layout under the
                    // "tags.version" prefix.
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
                        // Priority is written as the number its holder returns and left out when
                        // the holder is null.
                        jgen.writeNumberField("tags.priority", priority.getEventPriority());
                    }
                } else {
                    jgen.writeNullField("tags");
                }

                // sequenceNumber is written for every event, whatever else is null.
                jgen.writeNumberField("sequenceNumber", event.getSequenceNumber());

                ScopeType scope = event.getScope();
                if (scope != null) {
                    // Scope is written by name and omitted, not written as null, when absent.
                    jgen.writeObjectField("scope", scope.name());
                }
            // Closes the one object opened at the start, after which the try block closes the
            // generator.
            jgen.writeEndObject();

        }
    }
}
