/*
 * Writes one DeviceGPSAvailability to the Writer as one nested JSON object, using a generator from
 * LogJsonParser's shared factory. The header has the same shape as DeviceEventJsonSer's output,
 * except that the source carries only a sender and no platform. After sequenceNumber, the event's
 * hasGps flag is appended at the top level. Each sub-object is opened with writeObjectFieldStart
 * and closed by a matching writeEndObject inside its own branch, so a branch can be edited on its
 * own as long as each pair stays balanced. Missing sub-objects become explicit null fields, while
 * missing leaves are omitted.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceGPSAvailability;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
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

public class DeviceGPSAvailabilityJsonSer {

    /**
     * The type label comes from ete, so the caller picks the event type that is written. The
     * generator is closed by the try-with-resources on return or on exception.
     */
    public static void decode(DeviceGPSAvailability data, EventTypeEnum ete, Writer w) throws IOException {
        try (
                JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(w)
        ) {
            gen.writeStartObject();

            gen.writeObjectField("type", ete.toString());

            SysSource source = data.getSource();
            // A null source gives "source": null. A present source always opens an object, even
            // when its sender is null, which gives "source":{"sender":null}.
            if (source != null) {
                gen.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (sender != null) {
                    // Each id is unwrapped and skipped when its wrapper is null. With only a did
                    // wrapping "d1", the output is "sender":{"did":"d1"}, and with no ids at all
                    // it is "sender":{}.
                    gen.writeObjectFieldStart("sender");
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        gen.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        gen.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        gen.writeObjectField("pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        gen.writeObjectField("did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        gen.writeObjectField("fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        gen.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    gen.writeEndObject();
                }
                else {
                    gen.writeNullField("sender");
                }
                // Closes the source object, which here holds at most the sender, since no platform
                // is read from this source.
                gen.writeEndObject();
            }
            else {
                gen.writeNullField("source");
            }

            TimeContext timeContext = data.getTimeContext();
            if (timeContext != null) {
                gen.writeObjectFieldStart("timeContext");
                // The timestamp and tz are each omitted when null, so a present timeContext can
                // come out as an empty object.
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    gen.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    gen.writeObjectField("tz", tz.getTimeZone());
                }
                gen.writeEndObject();
            }
            else {
                gen.writeNullField("timeContext");
            }

            EventTagType tags = data.getTags();
            if (tags != null) {
                gen.writeObjectFieldStart("tags");
                Version version = tags.getVersion();
                if (version != null) {
                    // When a version exists, its four numeric parts are written without any null
                    // check. A null versionTag then becomes "versionTag":null.
                    gen.writeObjectFieldStart("version");
                    gen.writeNumberField("majorVersion", version.getMajorVersion());
                    gen.writeNumberField("minorVersion", version.getMinorVersion());
                    gen.writeNumberField("revision", version.getRevision());
                    gen.writeNumberField("build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        gen.writeObjectFieldStart("versionTag");
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            gen.writeObjectField("tagType", tagType.name());
                        }
                        // tagIndex is written whenever the versionTag exists, even when tagType
                        // was null and skipped.
                        gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                        gen.writeEndObject();
                    }
                    else {
                        gen.writeNullField("versionTag");
                    }
                    gen.writeEndObject();
                }
                else {
                    gen.writeNullField("version");
                }
                // deprecated is always written inside tags, while priority is written only when
                // present.
                gen.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("priority", priority.getEventPriority());
                }
                // Closes tags, so the remaining fields are written back at the top level.
                gen.writeEndObject();
            }
            else {
                gen.writeNullField("tags");
            }

            // sequenceNumber and hasGps are always written, in this order, as the last two
            // top-level fields.
            gen.writeNumberField("sequenceNumber", data.getSequenceNumber());

            gen.writeBooleanField("hasGps", data.getHasGps());
            gen.writeEndObject();

        }
    }

}
