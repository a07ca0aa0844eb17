/*
 * Writes a WinDeviceInfoSyncEvent to the given Writer as a nested JSON object that mirrors the
 * event's structure: source holds sender and platform, and tags holds version, which holds
 * versionTag. Each non-null container is opened with writeObjectFieldStart and must be closed with
 * writeEndObject before its next sibling is written, so the start and end calls stay paired in
 * this order. A null container is written as an explicit null member, while a null leaf wrapper or
 * string is left out. Fields and null rules match the flat serializer, with nesting in place of
 * dot-joined keys.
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

public class WinDeviceInfoSyncEventJsonSer {

    /**
     * The "type" member comes from ete rather than the event. The generator is closed by
     * try-with-resources when the method returns or throws.
     */
    public static void decode(WinDeviceInfoSyncEvent event, EventTypeEnum ete, Writer writer) throws IOException {
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            generator.writeObjectField("type", ete.toString());
            DeviceSource source = event.getSource();
            if (source != null) {
                // "source" is opened before its parts are checked, so a source with no platform
                // whose sender has only a uuid U gives "source": {"sender": {"uuid": "U"}}.
                generator.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (sender != null) {
                    // The sender object is opened before any id is checked, so a sender whose six
                    // wrappers are all null is written as "sender": {}.
                    generator.writeObjectFieldStart("sender");
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        generator.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        generator.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        generator.writeObjectField("pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        generator.writeObjectField("did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        generator.writeObjectField("fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        generator.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    // Closes sender; without it "platform" would end up inside the sender object
                    // instead of beside it.
                    generator.writeEndObject();
                }
                else {
                    // A null sender stays visible as "sender": null inside source rather than
                    // being omitted.
                    generator.writeNullField("sender");
                }
                Platform platform = source.getPlatform();
                if (platform != null) {
                    generator.writeObjectField("platform", platform.name());
                }
                // Closes source so timeContext is written at the top level.
                generator.writeEndObject();
            }
            else {
                generator.writeNullField("source");
            }
            TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                // Opened unconditionally once timeContext exists, so a missing timestamp and tz
                // give "timeContext": {}.
                generator.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    generator.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    generator.writeObjectField("tz", tz.getTimeZone());
                }
                generator.writeEndObject();
            }
            else {
                generator.writeNullField("timeContext");
            }
            EventTagType tags = event.getTags();
            if (tags != null) {
                generator.writeObjectFieldStart("tags");
                Version version = tags.getVersion();
                if (version != null) {
                    // The four version numbers are always written together once version exists.
                    generator.writeObjectFieldStart("version");
                    generator.writeNumberField("majorVersion", version.getMajorVersion());
                    generator.writeNumberField("minorVersion", version.getMinorVersion());
                    generator.writeNumberField("revision", version.getRevision());
                    generator.writeNumberField("build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        generator.writeObjectFieldStart("versionTag");
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            generator.writeObjectField("tagType", tagType.name());
                        }
                        // tagIndex is written even when tagType is null.
                        generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                        // Closes versionTag; the next writeEndObject closes version, so deprecated
                        // and priority land directly in tags.
                        generator.writeEndObject();
                    }
                    else {
                        generator.writeNullField("versionTag");
                    }
                    generator.writeEndObject();
                }
                else {
                    generator.writeNullField("version");
                }
                // deprecated is written for every non-null tags; priority only when present.
                generator.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("priority", priority.getEventPriority());
                }
                // Closes tags before the top-level device fields follow.
                generator.writeEndObject();
            }
            else {
                generator.writeNullField("tags");
            }
            // The numeric device fields have no null checks; only manufacturer, model,
            // platformVersion and platform may be left out.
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
            Platform platform = event.getPlatform();
            if (platform != null) {
                generator.writeObjectField("platform", platform.name());
            }
            // Matches the writeStartObject at the top; every nested start above has already been
            // closed by this point.
            generator.writeEndObject();
        }
    }

}
