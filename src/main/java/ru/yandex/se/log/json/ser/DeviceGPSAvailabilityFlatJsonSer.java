/*
 * Writes one DeviceGPSAvailability as a single flat JSON object. Nested values become top-level
 * keys whose names spell their path with dots, such as "source.sender.uuid" or
 * "tags.version.build". The field order and null handling match DeviceGPSAvailabilityJsonSer field
 * for field, and the generator comes from LogJsonParser's shared factory. Only the outer object is
 * opened and closed, and a null branch is marked by a single null key named after the missing
 * level. The event's own hasGps flag is appended after the common header fields.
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

public class DeviceGPSAvailabilityFlatJsonSer {

    /**
     * The type label is taken from ete rather than from data. The try-with-resources closes the
     * generator whether the method returns or a write throws.
     */
    public static void decode(DeviceGPSAvailability data, EventTypeEnum ete, Writer w) throws IOException {
        try (
                JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(w)
        ) {
            gen.writeStartObject();

            gen.writeObjectField("type", ete.toString());

            SysSource source = data.getSource();
            // A null source writes "source": null. A present source writes no key under its own
            // name, only its leaves. For a sender holding just a uuid wrapping "u1", the whole
            // source part is "source.sender.uuid":"u1".
            if (source != null) {
                UserId sender = source.getSender();
                if (sender != null) {
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        gen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        gen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        gen.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        gen.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        gen.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        gen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                }
                else {
                    // A null sender writes "source.sender": null. A sender whose ids are all null
                    // writes no key at all, so source leaves no trace in the output, whereas the
                    // nested serializer would write "source":{"sender":{}}.
                    gen.writeNullField("source.sender");
                }
            }
            else {
                gen.writeNullField("source");
            }

            TimeContext timeContext = data.getTimeContext();
            // The same pattern holds here. A missing timeContext writes "timeContext": null, and a
            // present one with neither timestamp nor tz writes no keys.
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    gen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    gen.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            }
            else {
                gen.writeNullField("timeContext");
            }

            EventTagType tags = data.getTags();
            if (tags != null) {
                Version version = tags.getVersion();
                // With a version present, its four numbers are written unconditionally under the
                // tags.version prefix. A null version writes "tags.version": null instead.
                if (version != null) {
                    gen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    gen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    gen.writeNumberField("tags.version.revision", version.getRevision());
                    gen.writeNumberField("tags.version.build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            gen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        // tagIndex is written whenever versionTag exists, even when tagType is
                        // null and skipped.
                        gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    }
                    else {
                        gen.writeNullField("tags.version.versionTag");
                    }
                }
                else {
                    gen.writeNullField("tags.version");
                }
                // deprecated is always written once tags exists. priority is written only when its
                // wrapper is non-null.
                gen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("tags.priority", priority.getEventPriority());
                }
            }
            else {
                gen.writeNullField("tags");
            }

            // sequenceNumber and hasGps are always written, and they are the last two keys before
            // the outer object closes.
            gen.writeNumberField("sequenceNumber", data.getSequenceNumber());

            gen.writeBooleanField("hasGps", data.getHasGps());
            gen.writeEndObject();

        }
    }

}
