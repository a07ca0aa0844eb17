/*
 * Writes a WinDeviceInfoSyncEvent to the given Writer as one flat JSON object, spelling nested
 * values as dot-joined keys such as "source.sender.uuid" instead of nested objects. One static
 * method walks the event top-down: type, source, timeContext, tags, then the device fields. A null
 * container object is written as an explicit null under its own path, while a null leaf wrapper or
 * string is left out. Key order in the output follows the order of the calls.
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WinDeviceInfoSyncEvent;
import ru.yandex.se.log.YandexUserId;

public class WinDeviceInfoSyncEventFlatJsonSer {

    /**
     * The "type" value comes from the ete argument, not from the event, so the caller chooses the
     * label. try-with-resources closes the generator when the method returns or throws.
     */
    public static void decode(WinDeviceInfoSyncEvent event, EventTypeEnum ete, Writer writer) throws IOException {
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            generator.writeObjectField("type", ete.toString());
            // A null source gives only "source": null and no "source.*" keys. A source without a
            // sender gives "source.sender": null, and "source.platform" can still follow; for a
            // platform constant P the output holds "source.sender": null, "source.platform": "P".
            DeviceSource source = event.getSource();
            if (source != null) {
                UserId sender = source.getSender();
                if (sender != null) {
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // Each id wrapper is unwrapped to its inner value, and a null wrapper
                        // drops only that key, so a sender yields between zero and six keys.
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
                }
                else {
                    generator.writeNullField("source.sender");
                }
                Platform platform = source.getPlatform();
                if (platform != null) {
                    // Enums are written by name(), so the output holds the constant's declared
                    // name.
                    generator.writeObjectField("source.platform", platform.name());
                }
            }
            else {
                generator.writeNullField("source");
            }
            // A null timeContext becomes "timeContext": null, while a null timestamp or tz inside
            // it is just omitted.
            TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    generator.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            }
            else {
                generator.writeNullField("timeContext");
            }
            EventTagType tags = event.getTags();
            if (tags != null) {
                Version version = tags.getVersion();
                if (version != null) {
                    // All four version numbers are written together whenever a version exists.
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
                        // tagIndex is written even when tagType is null, so a present versionTag
                        // always yields at least this key.
                        generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    }
                    else {
                        generator.writeNullField("tags.version.versionTag");
                    }
                }
                else {
                    generator.writeNullField("tags.version");
                }
                // deprecated is written for every non-null tags, while priority is dropped when
                // absent.
                generator.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("tags.priority", priority.getEventPriority());
                }
            }
            else {
                generator.writeNullField("tags");
            }
            // These numeric fields are written without any null check, in this order; only the
            // string and enum fields after them are checked.
            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
            generator.writeNumberField("screenWidth", event.getScreenWidth());
            generator.writeNumberField("screenHeight", event.getScreenHeight());
            generator.writeNumberField("dpi", event.getDpi());
            String manufacturer = event.getManufacturer();
            if (manufacturer != null) {
                generator.writeObjectField("manufacturer", manufacturer);
            }
            String model = event.getModel();
            if (model != null) {
                generator.writeObjectField("model", model);
            }
            generator.writeNumberField("apiLevel", event.getApiLevel());
            String platformVersion = event.getPlatformVersion();
            if (platformVersion != null) {
                generator.writeObjectField("platformVersion", platformVersion);
            }
            // The event's own platform is separate from "source.platform", and both may appear in
            // one output.
            Platform platform = event.getPlatform();
            if (platform != null) {
                generator.writeObjectField("platform", platform.name());
            }
            generator.writeEndObject();
        }
    }

}
