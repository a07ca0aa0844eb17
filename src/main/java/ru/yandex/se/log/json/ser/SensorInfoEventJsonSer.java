/*
 * Serializes one SensorInfoEvent into a JSON object on the given Writer that mirrors the event's
 * nesting: source holds sender and platform, and tags holds version, which holds versionTag. Each
 * nested object is opened with writeObjectFieldStart and closed with writeEndObject before the
 * next sibling key, so its keys stay inside it. A missing nested object becomes a null field under
 * its plain key, and a missing leaf is left out. These are the same rules that
 * SensorInfoEventFlatJsonSer applies with dotted keys.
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

public class SensorInfoEventJsonSer {
    /**
     * value and type are dereferenced without checks, so both must be non-null; otherwise a
     * NullPointerException ends the call with the object unfinished.
     */
    public static void decode(SensorInfoEvent value, EventTypeEnum type, Writer writer) throws IOException {
        // A new generator is made from the shared factory on each call, and try-with-resources
        // closes it when the method returns or throws.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();
            gen.writeObjectField("type", type.toString());
            DeviceSource source = value.getSource();
            if (source != null) {
                // Each writeObjectFieldStart here is paired with one writeEndObject on the same
                // branch. An unmatched end makes the generator throw, and a missing end leaves
                // later keys nested in the wrong object.
                gen.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (sender != null) {
                    // A sender with only did "d1" gives "sender":{"did":"d1"}, and a present
                    // sender with no ids gives the empty object "sender":{}.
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
                    // This end must come before platform is written; otherwise platform would land
                    // inside sender instead of beside it under source.
                    gen.writeEndObject();
                } else {
                    // A null sender becomes "sender":null inside source, which differs from the
                    // empty object written for a sender with no ids.
                    gen.writeNullField("sender");
                }
                Platform platform = source.getPlatform();
                if (platform != null) {
                    // Enums are written by constant name, so renaming a Platform constant changes
                    // the emitted text.
                    gen.writeObjectField("platform", platform.name());
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("source");
            }
            TimeContext timeContext = value.getTimeContext();
            if (timeContext != null) {
                // timestamp and tz are optional; with both missing, timeContext is still written,
                // as the empty object {}.
                gen.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    gen.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    gen.writeObjectField("tz", tz.getTimeZone());
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("timeContext");
            }
            EventTagType tags = value.getTags();
            if (tags != null) {
                gen.writeObjectFieldStart("tags");
                Version version = tags.getVersion();
                if (version != null) {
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
                        // tagIndex is written whenever versionTag exists, even when tagType was
                        // null and skipped.
                        gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("versionTag");
                    }
                    // Closing version here puts deprecated and priority below in tags, not in
                    // version.
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("version");
                }
                // deprecated is written whenever tags is present, whether or not version was null.
                gen.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("priority", priority.getEventPriority());
                }
                // Ends tags, so the remaining scalar fields go back to the top level of the event
                // object.
                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }
            // These numbers and the isWakeup boolean are written on every call. Only the four
            // string fields below are conditional, and when absent they are left out rather than
            // written as null.
            gen.writeNumberField("sequenceNumber", value.getSequenceNumber());
            gen.writeNumberField("fifoMaxEventsCount", value.getFifoMaxEventsCount());
            gen.writeNumberField("fifoReservedEventsCount", value.getFifoReservedEventsCount());
            gen.writeNumberField("maxDelay", value.getMaxDelay());
            gen.writeNumberField("maxRange", value.getMaxRange());
            gen.writeNumberField("minDelay", value.getMinDelay());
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
            gen.writeNumberField("version", value.getVersion());
            gen.writeBooleanField("isWakeup", value.getIsWakeup());
            // Ends the top-level object opened at the start; each nested object has already been
            // closed on its own branch.
            gen.writeEndObject();
        }
    }
}
