/*
 * Serializes one ApplicationPerformanceEvent as a single flat JSON object on the given Writer,
 * where nesting is shown only by dotted key names such as "source.application.version.build".
 * Sections are written in a fixed order: source, then timeContext, then tags, then the event's own
 * fields. A missing intermediate object becomes one null-valued key for its path, while a missing
 * leaf value is left out entirely. A reader therefore has to treat both an absent key and a null
 * key as "no data".
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import lombok.SneakyThrows;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationPerformanceEvent;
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ApplicationPerformanceEventFlatJsonSer {
    /**
     * Static and holds no state; each call builds its own generator over the caller's Writer.
     * Lombok's SneakyThrows lets checked exceptions from the generator propagate unwrapped.
     */
    @SneakyThrows
    public static void decode(final ApplicationPerformanceEvent object, final EventTypeEnum ete, final Writer writer) throws IOException {
        // Try-with-resources closes the generator on success or failure, which pushes out its
        // buffered text; whether the Writer itself is closed too depends on how the shared factory
        // is configured.
        try (final JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            // The event type comes from the separate ete argument, not from the event, and is
            // written with toString, whereas the enums further down use name().
            generator.writeObjectField("type", ete.toString());
            final ApplicationSource source = object.getSource();
            // With a null source only "source": null is written and no "source.*" key appears.
            if (source != null) {
                final UserId sender = source.getSender();
                if (sender != null) {
                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // Each identifier is written only when its wrapper is present; a missing
                        // one yields no key at all, unlike a missing sender, which is written as
                        // null. Example: a sender holding only a uuid of "u1" yields just
                        // "source.sender.uuid":"u1".
                        generator.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    final YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        generator.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    final PlatformId pid = sender.getPid();
                    if (pid != null) {
                        generator.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    final DeviceId did = sender.getDid();
                    if (did != null) {
                        generator.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    final FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        generator.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    final PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        generator.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    generator.writeNullField("source.sender");
                }
                final Application application = source.getApplication();
                if (application != null) {
                    final String name = application.getName();
                    if (name != null) {
                        generator.writeObjectField("source.application.name", name);
                    }
                    final Version version = application.getVersion();
                    if (version != null) {
                        // All four numbers are written whenever a version exists, with no
                        // per-field check. A version of 2, 5, 0, 1234 gives four keys under the
                        // "source.application.version." prefix.
                        generator.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        generator.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        generator.writeNumberField("source.application.version.revision", version.getRevision());
                        generator.writeNumberField("source.application.version.build", version.getBuild());
                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                generator.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }
                            // tagIndex goes out even when tagType is null, so a tag can appear
                            // with an index but no type.
                            generator.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            generator.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        generator.writeNullField("source.application.version");
                    }
                    final ApplicationType type = application.getType();
                    if (type != null) {
                        generator.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    generator.writeNullField("source.application");
                }
            } else {
                generator.writeNullField("source");
            }
            // A null container gives one null key, and a null timestamp or tz is skipped; the
            // timestamp is written as a JSON number.
            final TimeContext timeContext = object.getTimeContext();
            if (timeContext != null) {
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    generator.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                generator.writeNullField("timeContext");
            }
            final EventTagType tags = object.getTags();
            if (tags != null) {
                // Mirrors the application version block under the "tags.version." prefix, with the
                // same null handling.
                final Version version2 = tags.getVersion();
                if (version2 != null) {
                    generator.writeNumberField("tags.version.majorVersion", version2.getMajorVersion());
                    generator.writeNumberField("tags.version.minorVersion", version2.getMinorVersion());
                    generator.writeNumberField("tags.version.revision", version2.getRevision());
                    generator.writeNumberField("tags.version.build", version2.getBuild());
                    final VersionTag versionTag2 = version2.getVersionTag();
                    if (versionTag2 != null) {
                        final VersionMeta tagType2 = versionTag2.getTagType();
                        if (tagType2 != null) {
                            generator.writeObjectField("tags.version.versionTag.tagType", tagType2.name());
                        }
                        generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag2.getTagIndex());
                    } else {
                        generator.writeNullField("tags.version.versionTag");
                    }
                } else {
                    generator.writeNullField("tags.version");
                }
                // deprecated is written unconditionally as a boolean whenever tags exists;
                // priority is the optional part of this section.
                generator.writeBooleanField("tags.deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                generator.writeNullField("tags");
            }
            // The trailing fields sit at top level with no prefix. sequenceNumber and
            // perfEventTimestamp are always written as numbers, while perfEventName is dropped
            // when null.
            generator.writeNumberField("sequenceNumber", object.getSequenceNumber());
            final String perfEventName = object.getPerfEventName();
            if (perfEventName != null) {
                generator.writeObjectField("perfEventName", perfEventName);
            }
            generator.writeNumberField("perfEventTimestamp", object.getPerfEventTimestamp());
            generator.writeEndObject();
        }
    }
}
