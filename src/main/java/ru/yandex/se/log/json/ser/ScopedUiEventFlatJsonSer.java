/*
 * Writes one scoped UI event to the given writer as a single flat JSON object. It uses the same
 * dotted key layout and null rules as ScopedApplicationEventFlatJsonSer, reading a UiSource
 * through the same getSender and getApplication calls. Each nested leaf becomes a top-level key
 * named by its dotted path. A missing branch writes its prefix with null, and a missing leaf is
 * omitted. Because the key set matches, code that reads one flat event format can read the other.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.ScopedUiEvent;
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

@SuppressWarnings("Duplicates")
public class ScopedUiEventFlatJsonSer {
    /**
     * Produces exactly one JSON object and nothing around it. Both the event and etype must be
     * non-null, since both are dereferenced before any check. With source, time context, tags and
     * scope all null, the output is
     * {"type":…,"source":null,"timeContext":null,"tags":null,"sequenceNumber":n}.
     */
    public static void decode(ScopedUiEvent scopedUiEvent, EventTypeEnum etype, Writer writer) throws IOException {
        // The generator is built by LogJsonParser's shared factory. try-with-resources closes it
        // on success or failure, which pushes its buffered text into the writer.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();

            // The value comes from the enum's toString(), not name().
            generator.writeObjectField("type", etype.toString());

            UiSource uiSource = scopedUiEvent.getSource();
            // A null UiSource writes only "source": null; none of the "source.*" keys appear.
            if (uiSource != null) {
                UserId sender = uiSource.getSender();
                // Every sender id is optional. A sender whose ids are all null adds no keys,
                // whereas a null sender adds "source.sender": null.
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

                Application application = uiSource.getApplication();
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
                            // was skipped.
                            generator.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            generator.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        generator.writeNullField("source.application.version");
                    }

                    ApplicationType type = application.getType();
                    if (type != null) {
                        // Application type is written by its enum name and omitted when null.
                        generator.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    generator.writeNullField("source.application");
                }
            } else {
                generator.writeNullField("source");
            }

            TimeContext timeContext = scopedUiEvent.getTimeContext();
            // A present time context with neither timestamp nor zone adds no key, while a null one
            // adds "timeContext": null.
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

            EventTagType tags = scopedUiEvent.getTags();
            if (tags != null) {
                // The tags version mirrors the application version layout under the
                // "tags.version." prefix.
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

                // deprecated is written whenever tags exist, with no null check.
                generator.writeBooleanField("tags.deprecated", tags.getDeprecated());

                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    // Priority is written as the number from getEventPriority, only when present.
                    generator.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                generator.writeNullField("tags");
            }

            // sequenceNumber sits outside any null check and appears in every output.
            generator.writeNumberField("sequenceNumber", scopedUiEvent.getSequenceNumber());

            ScopeType scope = scopedUiEvent.getScope();
            if (scope != null) {
                // Scope is written by its enum name and left out entirely when null.
                generator.writeObjectField("scope", scope.name());
            }

            // Must stay the last write so that every key lands inside the event object.
            generator.writeEndObject();
        }
    }
}
