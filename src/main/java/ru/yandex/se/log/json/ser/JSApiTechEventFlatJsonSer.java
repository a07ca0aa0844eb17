/*
 * Writes one JSApiTechEvent as a single flat JSON object to the given Writer, using dotted keys
 * such as "tags.version.build" in place of nested objects. The source, time context and tags are
 * written in the same way as by the flat JSApiEvent serializer. After them come sequenceNumber and
 * relatedEventSequenceId instead of a markup log. A missing container becomes an explicit null
 * under its dotted path, while a missing leaf is left out.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.ClientSource;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.JSApiTechEvent;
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

public class JSApiTechEventFlatJsonSer {

    /**
     * Requires non-null event and ete, since both are dereferenced directly. Key order follows the
     * statements below.
     */
    public static void decode(JSApiTechEvent event, EventTypeEnum ete, Writer output) throws IOException {
        // Closing the generator flushes the finished object to the Writer. Whether the Writer is
        // also closed is up to the shared factory's configuration.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(output)) {
            generator.writeStartObject();
            // The type name comes from the ete argument, not from the event.
            generator.writeObjectField("type", ete.toString());

            ClientSource source = event.getSource();
            if (source != null) {
                // Each id below appears only when set. For example, a sender with only yuid and
                // pid2 gives the keys "source.sender.yuid" and "source.sender.pid2" alone.
                UserId sender = source.getSender();
                if (sender != null) {
                    UniversalUserId uuid;
                    uuid = sender.getUuid();
                    if (uuid != null) {
                        generator.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid;
                    yuid = sender.getYuid();
                    if (yuid != null) {
                        generator.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid;
                    pid = sender.getPid();
                    if (pid != null) {
                        generator.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    DeviceId did;
                    did = sender.getDid();
                    if (did != null) {
                        generator.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    FlashId fuid;
                    fuid = sender.getFuid();
                    if (fuid != null) {
                        generator.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2;
                    pid2 = sender.getPid2();
                    if (pid2 != null) {
                        generator.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    // Present source and absent sender yield "source.sender": null, with no bare
                    // "source" key.
                    generator.writeNullField("source.sender");
                }
            } else {
                // A missing source is recorded once as "source": null, with no sender keys.
                generator.writeNullField("source");
            }

            TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // The timestamp is written as a number. A time context with neither timestamp
                    // nor tz contributes no keys at all.
                    generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    generator.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                generator.writeNullField("timeContext");
            }

            EventTagType tags = event.getTags();
            if (tags != null) {
                Version version = tags.getVersion();
                if (version != null) {
                    // With a version present, all four numbers are always written together.
                    generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    generator.writeNumberField("tags.version.revision", version.getRevision());
                    generator.writeNumberField("tags.version.build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            // The enum's constant name is written.
                            generator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        // tagIndex is written even without a tagType.
                        generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        generator.writeNullField("tags.version.versionTag");
                    }
                } else {
                    generator.writeNullField("tags.version");
                }
                // Written whenever tags exist, independently of version and priority.
                generator.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                generator.writeNullField("tags");
            }
            // Both sequence numbers are written for every event, whatever else is null. No
            // markupLog key is produced for this event type.
            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
            generator.writeNumberField("relatedEventSequenceId", event.getRelatedEventSequenceId());
            generator.writeEndObject();
        }
    }
}
