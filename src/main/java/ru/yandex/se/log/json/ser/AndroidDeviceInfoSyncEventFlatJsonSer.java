/*
 * Writes one AndroidDeviceInfoSyncEvent as a single flat JSON object to the given Writer, turning
 * nested parts into dotted keys such as "source.sender.uuid" or "tags.version.build". After "type"
 * come source, timeContext, tags and then the device fields, always in that fixed order. A null
 * parent part writes one key holding JSON null for that parent, while a null leaf simply leaves
 * its key out. All state lives in the one JsonGenerator created per call, so calls share nothing.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.AndroidDeviceInfoSyncEvent;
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
import ru.yandex.se.log.YandexUserId;

public class AndroidDeviceInfoSyncEventFlatJsonSer {
    /**
     * eventTypeEnum must be non-null because its toString() supplies "type", and the event must be
     * non-null because it is read before any check.
     */
    public static void decode(final AndroidDeviceInfoSyncEvent androidDeviceInfoSyncEvent, final EventTypeEnum eventTypeEnum, final Writer out) throws IOException {
        // The try block closes the generator even when a write fails, so a failure partway leaves
        // an unfinished object in the Writer; whether the Writer itself is closed depends on the
        // shared factory's settings.
        try (final JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            g.writeStartObject();

            g.writeObjectField("type", eventTypeEnum.toString());
            final DeviceSource source = androidDeviceInfoSyncEvent.getSource();
            if (source != null) {
                final UserId sender = source.getSender();
                // A non-null sender whose six ids are all null writes no "source.sender.*" key at
                // all, whereas a null sender writes "source.sender": null. Example: a sender with
                // only uuid "u1" gives just "source.sender.uuid":"u1".
                if (sender != null) {
                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        g.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    final YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        g.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    final PlatformId pid = sender.getPid();
                    if (pid != null) {
                        g.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    final DeviceId did = sender.getDid();
                    if (did != null) {
                        g.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    final FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        g.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    final PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        g.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    g.writeNullField("source.sender");
                }

                final Platform platform = source.getPlatform();
                if (platform != null) {
                    // Enum values are written by name(), so the text is the constant's declared
                    // name and ignores any toString() override.
                    g.writeObjectField("source.platform", platform.name());
                }
            } else {
                g.writeNullField("source");
            }
            final TimeContext timeContext = androidDeviceInfoSyncEvent.getTimeContext();
            if (timeContext != null) {
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    g.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                final TimeZone timeZone = timeContext.getTz();
                if (timeZone != null) {
                    g.writeObjectField("timeContext.tz", timeZone.getTimeZone());
                }
            } else {
                g.writeNullField("timeContext");
            }
            final EventTagType tags = androidDeviceInfoSyncEvent.getTags();
            if (tags != null) {
                final Version version = tags.getVersion();
                if (version != null) {
                    // Once a version exists its four numbers are always written; only versionTag
                    // and its tagType are checked, and tagIndex is written even when tagType is
                    // null.
                    g.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    g.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    g.writeNumberField("tags.version.revision", version.getRevision());
                    g.writeNumberField("tags.version.build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            g.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        g.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        g.writeNullField("tags.version.versionTag");
                    }
                } else {
                    g.writeNullField("tags.version");
                }
                // deprecated has no null check and is written whenever tags exist, while priority
                // is skipped when null.
                g.writeBooleanField("tags.deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    g.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                g.writeNullField("tags");
            }
            // These numeric device fields are written without null checks, so they appear in every
            // output; the string fields after them are skipped when null rather than written as
            // null.
            g.writeNumberField("sequenceNumber", androidDeviceInfoSyncEvent.getSequenceNumber());
            g.writeNumberField("screenWidth", androidDeviceInfoSyncEvent.getScreenWidth());
            g.writeNumberField("screenHeight", androidDeviceInfoSyncEvent.getScreenHeight());
            g.writeNumberField("dpi", androidDeviceInfoSyncEvent.getDpi());
            final String manufacturer = androidDeviceInfoSyncEvent.getManufacturer();
            if (manufacturer != null) {
                g.writeObjectField("manufacturer", manufacturer);
            }
            final String model = androidDeviceInfoSyncEvent.getModel();
            if (model != null) {
                g.writeObjectField("model", model);
            }
            g.writeNumberField("apiLevel", androidDeviceInfoSyncEvent.getApiLevel());
            final String platformVersion = androidDeviceInfoSyncEvent.getPlatformVersion();
            if (platformVersion != null) {
                g.writeObjectField("platformVersion", platformVersion);
            }
            // This is the event's own platform, separate from "source.platform" above, so both
            // keys can appear with different values.
            final Platform platform = androidDeviceInfoSyncEvent.getPlatform();
            if (platform != null) {
                g.writeObjectField("platform", platform.name());
            }
            g.writeEndObject();
        }
    }
}
