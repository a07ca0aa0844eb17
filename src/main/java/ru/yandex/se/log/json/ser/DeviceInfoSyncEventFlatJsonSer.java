/*
 * Writes one DeviceInfoSyncEvent as a single flat JSON object. Nested header values are stored
 * under dotted keys such as "source.sender.did" and "tags.version.versionTag.tagIndex". After the
 * common header (type, source with platform, timeContext, tags and sequenceNumber), the device
 * description follows: screen size, dpi, manufacturer, model, apiLevel, platformVersion and
 * platform. A null header branch is written as one null key named by its path, whereas a null leaf
 * is omitted. The numeric device fields are always written, while the string and enum ones are
 * left out when null.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceInfoSyncEvent;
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
import ru.yandex.se.log.YandexUserId;

public class DeviceInfoSyncEventFlatJsonSer {

    /**
     * The type label is taken from ete, not from data. The try-with-resources closes the generator
     * on return and when a write throws.
     */
    public static void decode(DeviceInfoSyncEvent data, EventTypeEnum ete, Writer w) throws IOException {
        try (
                JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(w)
        ) {
            gen.writeStartObject();

            gen.writeObjectField("type", ete.toString());

            DeviceSource source = data.getSource();
            // A null source writes "source": null. A present source writes only its leaves. With a
            // sender holding just a pid wrapping "p1" and a null platform, source contributes only
            // "source.sender.pid":"p1".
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
                    // A null sender writes "source.sender": null, but the platform is still
                    // checked afterwards, so that null key can appear next to "source.platform".
                    gen.writeNullField("source.sender");
                }
                Platform platform = source.getPlatform();
                if (platform != null) {
                    // The source platform is written by enum name under "source.platform". This is
                    // separate from the top-level "platform" taken from the event itself at the
                    // end, so both keys can appear with different values.
                    gen.writeObjectField("source.platform", platform.name());
                }
            }
            else {
                gen.writeNullField("source");
            }

            TimeContext timeContext = data.getTimeContext();
            // A missing timeContext writes "timeContext": null. A present one with neither
            // timestamp nor tz writes no keys at all.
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
                // With a version present, all four numbers are written unconditionally. A null
                // version gives "tags.version": null.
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
                        // null and omitted.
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

            // sequenceNumber closes the common header. It and the numeric device fields that
            // follow (screenWidth, screenHeight, dpi) are written without a null check.
            gen.writeNumberField("sequenceNumber", data.getSequenceNumber());

            gen.writeNumberField("screenWidth", data.getScreenWidth());

            gen.writeNumberField("screenHeight", data.getScreenHeight());

            gen.writeNumberField("dpi", data.getDpi());

            {
                // The braces only limit the scope of each local. Each string is written when
                // non-null and omitted otherwise, never as an explicit null.
                String manufacturer = data.getManufacturer();
                if (manufacturer != null) {
                    gen.writeObjectField("manufacturer", manufacturer);
                }
            }

            {
                String model = data.getModel();
                if (model != null) {
                    gen.writeObjectField("model", model);
                }
            }

            // apiLevel is written unconditionally between the model and platformVersion strings.
            gen.writeNumberField("apiLevel", data.getApiLevel());

            {
                String platformVersion = data.getPlatformVersion();
                if (platformVersion != null) {
                    gen.writeObjectField("platformVersion", platformVersion);
                }
            }

            // The event's own platform is written by enum name and omitted when null. It is the
            // last key before the outer object closes.
            Platform platform = data.getPlatform();
            if (platform != null) {
                gen.writeObjectField("platform", platform.name());
            }
            gen.writeEndObject();

        }
    }

}
