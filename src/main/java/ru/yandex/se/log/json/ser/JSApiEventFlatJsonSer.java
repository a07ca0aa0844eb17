/*
 * Writes one JSApiEvent as a single flat JSON object to the given Writer, turning each nested
 * model value into a dotted key such as "source.sender.uuid" instead of an inner object. The one
 * static method reads the event's source, time context and tags in a fixed order, then writes the
 * sequence number and the optional markup log. A missing container is written as an explicit null
 * under its own path. A missing leaf value is left out entirely, so readers of this output must
 * handle both kinds of absence.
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
import ru.yandex.se.log.JSApiEvent;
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

public class JSApiEventFlatJsonSer {

    /**
     * Both event and ete are dereferenced without checks, so both must be non-null. The keys come
     * out in the order of the statements below.
     */
    public static void decode(JSApiEvent event, EventTypeEnum ete, Writer output) throws IOException {
        // The try-with-resources closes the generator after the final end-object, which flushes
        // its buffered text into the Writer. Whether the Writer itself is also closed depends on
        // how the shared factory is configured.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(output)) {
            generator.writeStartObject();
            // The event type comes from the caller, not from the event, and its toString form
            // becomes the "type" value.
            generator.writeObjectField("type", ete.toString());

            ClientSource source = event.getSource();
            if (source != null) {
                // Each sender id below is written only when present. For example, a sender holding
                // only a uuid and a did yields just "source.sender.uuid" and "source.sender.did",
                // with no keys for yuid, pid, fuid or pid2.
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
                    // A source with no sender produces "source.sender": null and no bare "source"
                    // key, so the null sits at the deepest level that is missing.
                    generator.writeNullField("source.sender");
                }
            } else {
                // An absent source replaces every sender key with the single entry "source": null.
                generator.writeNullField("source");
            }

            TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // The timestamp is written as a JSON number. If a time context has neither
                    // timestamp nor tz, it leaves no key at all, unlike the null written when the
                    // context itself is missing.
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
                    // Once a version exists, all four numbers are written without checks, so these
                    // keys appear together or not at all.
                    generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    generator.writeNumberField("tags.version.revision", version.getRevision());
                    generator.writeNumberField("tags.version.build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            // The tag type is written as its enum constant name rather than its
                            // toString.
                            generator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        // tagIndex is written even when tagType is absent.
                        generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        generator.writeNullField("tags.version.versionTag");
                    }
                } else {
                    generator.writeNullField("tags.version");
                }
                // deprecated is written whenever tags exist, whether or not version or priority
                // are present.
                generator.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                generator.writeNullField("tags");
            }
            // sequenceNumber is written for every event, even when source, time context and tags
            // are all null.
            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
            String markupLog = event.getMarkupLog();
            // markupLog is the only top-level value that is omitted when absent instead of being
            // written as null.
            if (markupLog != null) {
                generator.writeObjectField("markupLog", markupLog);
            }
            generator.writeEndObject();
        }
    }
}
