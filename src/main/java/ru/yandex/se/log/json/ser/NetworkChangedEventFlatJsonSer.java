/*
 * Serializes a NetworkChangedEvent into one flat JSON object on the given Writer, giving each
 * nested value a dot-joined key such as "source.sender.uuid" instead of a nested object. The
 * single static method walks the event's source, time context, tags, sequence number and network
 * in that fixed order, and the keys appear in the output in that same order. Each call makes its
 * own generator from the shared LogJsonParser.JSON_FACTORY and keeps no state between calls.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.NetworkChangedEvent;
import ru.yandex.se.log.NetworkConnectionType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class NetworkChangedEventFlatJsonSer {

    /**
     * The method uses event and ete without checking them, so neither may be null. A missing
     * intermediate object is written as an explicit null under its own path, while a missing leaf
     * is left out. For example, a source whose sender is null yields "source.sender": null and no
     * "source.sender.*" keys.
     */
    public static void decode(
        final NetworkChangedEvent event,
        final EventTypeEnum ete,
        final Writer writer
    ) throws IOException {
        // Closing the generator at the end of the try block flushes its buffered output into the
        // writer. Whether the writer itself is also closed depends on how the shared factory is
        // configured.
        try (final JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            // The type key comes from the caller's ete argument, not from the event.
            generator.writeObjectField("type", ete.toString());

            final SysSource source = event.getSource();
            if (source != null) {
                final UserId sender = source.getSender();
                if (sender != null) {
                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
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
            } else {
                generator.writeNullField("source");
            }

            final TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // The timestamp is written as a JSON number. The time zone goes through
                    // writeObjectField, so its JSON form follows whatever type getTimeZone
                    // returns.
                    generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    generator.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                generator.writeNullField("timeContext");
            }

            final EventTagType tags = event.getTags();
            if (tags != null) {
                final Version version = tags.getVersion();
                if (version != null) {
                    // The four version numbers have no absent case and no per-field skip. They are
                    // emitted whenever version is present.
                    generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    generator.writeNumberField("tags.version.revision", version.getRevision());
                    generator.writeNumberField("tags.version.build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            // Enum values are written by constant name through name(), so renaming
                            // a VersionMeta constant changes the output string.
                            generator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        // tagIndex is written even when tagType was skipped, so a present
                        // versionTag always adds at least this key.
                        generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        generator.writeNullField("tags.version.versionTag");
                    }
                } else {
                    generator.writeNullField("tags.version");
                }
                // deprecated is emitted whenever tags is present. The priority below follows the
                // leaf rule and is dropped when absent.
                generator.writeBooleanField("tags.deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                generator.writeNullField("tags");
            }

            // sequenceNumber has no null branch and is always written, between the tags keys and
            // network.
            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());

            final NetworkConnectionType network = event.getNetwork();
            if (network != null) {
                // A null network leaves the key out rather than writing null.
                generator.writeObjectField("network", network.name());
            }

            // This closes the one top-level object. The flat layout never opens nested objects, so
            // this is the only end call.
            generator.writeEndObject();
        }
    }
}
