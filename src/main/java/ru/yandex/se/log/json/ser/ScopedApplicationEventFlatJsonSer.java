/*
 * Writes one scoped application event to the given writer as a single flat JSON object. Nested
 * parts of the event (source, sender, application, version, time context and tags) do not become
 * nested objects. Instead, each leaf value gets its own top-level key named by its dotted path,
 * such as "source.application.version.build". When a whole branch is missing, its dotted prefix is
 * written with a null value, while a missing single leaf is left out entirely. Keys come out in a
 * fixed order: type, source, timeContext, tags, sequenceNumber, scope.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.ScopedApplicationEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

@SuppressWarnings("Duplicates")
public class ScopedApplicationEventFlatJsonSer {
    /**
     * Produces exactly one JSON object and nothing around it. Both the event and etype must be
     * non-null, because both are dereferenced before any check. An event whose source, time
     * context, tags and scope are all null yields
     * {"type":…,"source":null,"timeContext":null,"tags":null,"sequenceNumber":n}.
     */
    public static void decode(ScopedApplicationEvent scopedApplicationEvent, EventTypeEnum etype, Writer writer) throws IOException {
        // The generator is built by the shared factory in LogJsonParser, so its output settings
        // come from there. try-with-resources closes it when the object is finished or a write
        // throws, and closing pushes its buffered text into the writer.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();

            // toString() is used here, not name(), so the value is whatever text the enum's
            // toString returns.
            generator.writeObjectField("type", etype.toString());

            ApplicationSource applicationSource = scopedApplicationEvent.getSource();
            if (applicationSource != null) {
                UserId sender = applicationSource.getSender();
                // Each sender id is optional and written only when present. A sender with no ids
                // therefore adds no keys at all, which differs from a null sender, which adds
                // "source.sender": null.
                if (sender != null) {
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        generator.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }

                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        generator.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }

                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        generator.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }

                    DeviceId did = sender.getDid();
                    if (did != null) {
                        generator.writeObjectField("source.sender.did", did.getDeviceId());
                    }

                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        generator.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }

                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        generator.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    generator.writeNullField("source.sender");
                }

                Application application = applicationSource.getApplication();
                if (application != null) {
                    String name = application.getName();
                    if (name != null) {
                        generator.writeObjectField("source.application.name", name);
                    }

                    Version version = application.getVersion();
                    if (version != null) {
                        generator.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        generator.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        generator.writeNumberField("source.application.version.revision", version.getRevision());
                        generator.writeNumberField("source.application.version.build", version.getBuild());

                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                generator.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }

                            // tagIndex is written whenever a version tag exists, even when tagType
                            // was null and skipped above.
                            generator.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            generator.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        generator.writeNullField("source.application.version");
                    }

                    ApplicationType type = application.getType();
                    if (type != null) {
                        generator.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    generator.writeNullField("source.application");
                }
            } else {
                generator.writeNullField("source");
            }

            // Timestamp and time zone are each skipped on their own when absent. A present time
            // context with neither value adds no key, unlike a null one, which writes
            // "timeContext": null.
            TimeContext timeContext = scopedApplicationEvent.getTimeContext();
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }

                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    generator.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                generator.writeNullField("timeContext");
            }

            EventTagType tags = scopedApplicationEvent.getTags();
            if (tags != null) {
                // The tags version repeats the application version layout under the
                // "tags.version." prefix; if that layout changes, keep the two blocks in step so
                // the key sets stay parallel.
                Version version = tags.getVersion();
                if (version != null) {
                    generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    generator.writeNumberField("tags.version.revision", version.getRevision());
                    generator.writeNumberField("tags.version.build", version.getBuild());

                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            generator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }

                        generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        generator.writeNullField("tags.version.versionTag");
                    }
                } else {
                    generator.writeNullField("tags.version");
                }

                // deprecated has no null check and is written whenever tags exist.
                generator.writeBooleanField("tags.deprecated", tags.getDeprecated());

                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    // Priority is written as the number from getEventPriority and omitted when
                    // absent.
                    generator.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                generator.writeNullField("tags");
            }

            // sequenceNumber sits outside every null check, so it is present in every output
            // object.
            generator.writeNumberField("sequenceNumber", scopedApplicationEvent.getSequenceNumber());

            // Scope is written by its enum name and omitted, not nulled, when absent.
            ScopeType scope = scopedApplicationEvent.getScope();
            if (scope != null) {
                generator.writeObjectField("scope", scope.name());
            }

            // This must be the last write, because any key added after it would fall outside the
            // event object.
            generator.writeEndObject();
        }
    }
}
