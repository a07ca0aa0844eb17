/*
 * Serializes one SensorInfoEvent into a single flat JSON object on the given Writer, where each
 * nested value sits under a dotted key that spells its path, such as "source.sender.uuid" or
 * "tags.version.build". The event is walked depth first in a fixed order: type, source,
 * timeContext, tags, then the event's own scalar fields. A missing nested object is written as
 * null under its own path and its children are skipped. A missing leaf value is left out.
 * SensorInfoEventJsonSer writes the same values under the same null rules, but as nested objects.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SensorInfoEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SensorInfoEventFlatJsonSer {
    /**
     * value and type are dereferenced without checks, so both must be non-null; otherwise a
     * NullPointerException ends the call with the object unfinished.
     */
    public static void decode(SensorInfoEvent value, EventTypeEnum type, Writer writer) throws IOException {
        // A new generator is made from the shared factory on each call, and try-with-resources
        // closes it when the method returns or throws.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();
            // The event type goes through toString rather than name(), unlike the enum values
            // below, so the text is whatever EventTypeEnum's toString returns.
            gen.writeObjectField("type", type.toString());
            DeviceSource source = value.getSource();
            if (source != null) {
                UserId sender = source.getSender();
                // Flat keys keep no nesting, so each sender key carries the full "source.sender."
                // prefix; a sender holding only a uuid "u1" yields just "source.sender.uuid":"u1"
                // and no other sender keys.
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
                } else {
                    // A null sender is written explicitly as "source.sender":null, which differs
                    // from a present sender whose ids are all absent; that case writes no sender
                    // key at all.
                    gen.writeNullField("source.sender");
                }
                Platform platform = source.getPlatform();
                if (platform != null) {
                    // Enums are written by constant name, so renaming a Platform constant changes
                    // the emitted text.
                    gen.writeObjectField("source.platform", platform.name());
                }
            } else {
                // With a null source, none of its dotted keys appear, only this one null marker.
                gen.writeNullField("source");
            }
            TimeContext timeContext = value.getTimeContext();
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // timestamp and tz are each optional inside a present timeContext; a missing
                    // one writes no key, and with both missing nothing is written for timeContext.
                    gen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    gen.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                gen.writeNullField("timeContext");
            }
            EventTagType tags = value.getTags();
            if (tags != null) {
                Version version = tags.getVersion();
                if (version != null) {
                    // Once version exists, its four numeric parts are read and written with no
                    // null check.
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
                        // tagIndex is written whenever versionTag exists, even when tagType was
                        // null and its key was skipped.
                        gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        gen.writeNullField("tags.version.versionTag");
                    }
                } else {
                    gen.writeNullField("tags.version");
                }
                // The deprecated flag is written whenever tags is present, whether or not version
                // was null.
                gen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                gen.writeNullField("tags");
            }
            // These scalar fields are written on every call, in this fixed key order, with no null
            // checks.
            gen.writeNumberField("sequenceNumber", value.getSequenceNumber());
            gen.writeNumberField("fifoMaxEventsCount", value.getFifoMaxEventsCount());
            gen.writeNumberField("fifoReservedEventsCount", value.getFifoReservedEventsCount());
            gen.writeNumberField("maxDelay", value.getMaxDelay());
            gen.writeNumberField("maxRange", value.getMaxRange());
            gen.writeNumberField("minDelay", value.getMinDelay());
            // String fields are written only when non-null: a null sensorName, reportingMode,
            // sensorType or vendor drops its key instead of writing null, unlike the nested
            // objects above.
            String sensorName = value.getSensorName();
            if (sensorName != null) {
                gen.writeObjectField("sensorName", sensorName);
            }
            gen.writeNumberField("sensorPower", value.getSensorPower());
            String reportingMode = value.getReportingMode();
            if (reportingMode != null) {
                gen.writeObjectField("reportingMode", reportingMode);
            }
            gen.writeNumberField("resolution", value.getResolution());
            String sensorType = value.getSensorType();
            if (sensorType != null) {
                gen.writeObjectField("sensorType", sensorType);
            }
            String vendor = value.getVendor();
            if (vendor != null) {
                gen.writeObjectField("vendor", vendor);
            }
            // The top-level "version" key does not clash with the "tags.version.*" keys, because
            // flat names keep their full path.
            gen.writeNumberField("version", value.getVersion());
            gen.writeBooleanField("isWakeup", value.getIsWakeup());
            gen.writeEndObject();
        }
    }
}
