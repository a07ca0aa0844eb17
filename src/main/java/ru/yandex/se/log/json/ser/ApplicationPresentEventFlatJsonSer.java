/*
 * Serializes one ApplicationPresentEvent as a single flat JSON object on the given Writer, using
 * dotted key paths in place of nesting. Source, timeContext and tags are handled with the same
 * keys and null rules as the flat performance serializer. Only the tail differs: it ends with
 * sequenceNumber and a visible flag instead of performance fields. An absent container gives a
 * null key for its path, and an absent leaf gives no key.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import lombok.SneakyThrows;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationPresentEvent;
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

public class ApplicationPresentEventFlatJsonSer {
    /**
     * Static with no shared state; each call owns one generator for one event, and checked
     * exceptions escape unwrapped through SneakyThrows.
     */
    @SneakyThrows
    public static void decode(final ApplicationPresentEvent object, final EventTypeEnum ete, final Writer writer) throws IOException {
        // Closing the generator at the end of the block flushes its buffer into the Writer;
        // closing of the Writer itself is left to the factory's settings.
        try (final JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            // The event kind is taken from ete via toString and always written first.
            generator.writeObjectField("type", ete.toString());
            final ApplicationSource source = object.getSource();
            // If source is null, the else branch writes "source": null and none of the dotted
            // source keys.
            if (source != null) {
                final UserId sender = source.getSender();
                if (sender != null) {
                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // Identifiers are independent and optional. Example: a sender with yuid
                        // "y" and pid2 "p" gives "source.sender.yuid":"y" and
                        // "source.sender.pid2":"p", with no uuid, pid, did or fuid keys.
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
                    // A null sender is recorded as an explicit null, which differs from a present
                    // sender with no ids, since that writes nothing.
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
                        // When a version is present, its four numeric parts are always emitted
                        // together under the "source.application.version." prefix.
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
                            // tagIndex is written whether or not tagType was set.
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
                    // A missing application gives a single null key, and name, version and type
                    // keys are all absent.
                    generator.writeNullField("source.application");
                }
            } else {
                generator.writeNullField("source");
            }
            final TimeContext timeContext = object.getTimeContext();
            // A missing timeContext gives one null key, while a missing timestamp or tz inside it
            // is simply skipped.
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
                // Follows the same version layout as the application block, under the
                // "tags.version." prefix.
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
                // Always written as a boolean once tags exists, unlike priority, which appears
                // only when set.
                generator.writeBooleanField("tags.deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                generator.writeNullField("tags");
            }
            // Always emitted, with no null check, at the root level.
            generator.writeNumberField("sequenceNumber", object.getSequenceNumber());
            // visible closes the record as a plain boolean; it replaces the performance name and
            // timestamp that the performance serializer writes here.
            generator.writeBooleanField("visible", object.getVisible());
            generator.writeEndObject();
        }
    }
}
