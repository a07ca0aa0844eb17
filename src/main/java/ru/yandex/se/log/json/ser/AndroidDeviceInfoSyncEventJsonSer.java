/*
 * Writes one AndroidDeviceInfoSyncEvent as nested JSON to the given Writer, with the same fields
 * and order as the flat form but as real sub-objects: "source" holds "sender" and "platform",
 * "timeContext" holds "timestamp" and "tz", and "tags" holds "version" with its "versionTag", plus
 * "deprecated" and "priority". Each sub-object is opened and closed inside its own non-null
 * branch, so a null part becomes a single null field instead. Each call builds and closes its own
 * JsonGenerator, so no state is shared between calls.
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

public class AndroidDeviceInfoSyncEventJsonSer {
    /**
     * Both arguments must be non-null: the event is read at once and eventTypeEnum.toString()
     * supplies "type".
     */
    public static void decode(final AndroidDeviceInfoSyncEvent androidDeviceInfoSyncEvent, final EventTypeEnum eventTypeEnum, final Writer out) throws IOException {
        try (final JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            g.writeStartObject();

            g.writeObjectField("type", eventTypeEnum.toString());
            final DeviceSource source = androidDeviceInfoSyncEvent.getSource();
            if (source != null) {
                // Every writeObjectFieldStart is paired with a writeEndObject at the end of the
                // same branch; removing or moving one would attach the following fields to the
                // wrong object or make the generator reject a later close.
                g.writeObjectFieldStart("source");
                final UserId sender = source.getSender();
                // Unlike the flat form, a sender whose six ids are all null still writes "sender":
                // {}, so an empty sender can be told apart from a null one. Example: only uuid
                // "u1" set gives "sender":{"uuid":"u1"}.
                if (sender != null) {
                    g.writeObjectFieldStart("sender");
                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        g.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    final YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        g.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    final PlatformId pid = sender.getPid();
                    if (pid != null) {
                        g.writeObjectField("pid", pid.getPlatformId());
                    }
                    final DeviceId did = sender.getDid();
                    if (did != null) {
                        g.writeObjectField("did", did.getDeviceId());
                    }
                    final FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        g.writeObjectField("fuid", fuid.getFlashId());
                    }
                    final PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        g.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    // Closing sender here, before platform is written, keeps platform a field of
                    // source rather than of sender.
                    g.writeEndObject();
                } else {
                    g.writeNullField("sender");
                }

                final Platform platform = source.getPlatform();
                if (platform != null) {
                    g.writeObjectField("platform", platform.name());
                }
                g.writeEndObject();
            } else {
                g.writeNullField("source");
            }
            final TimeContext timeContext = androidDeviceInfoSyncEvent.getTimeContext();
            if (timeContext != null) {
                g.writeObjectFieldStart("timeContext");
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // timestamp and tz are each left out when null, so a timeContext with both
                    // null is written as an empty object.
                    g.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                final TimeZone timeZone = timeContext.getTz();
                if (timeZone != null) {
                    g.writeObjectField("tz", timeZone.getTimeZone());
                }
                g.writeEndObject();
            } else {
                g.writeNullField("timeContext");
            }
            final EventTagType tags = androidDeviceInfoSyncEvent.getTags();
            if (tags != null) {
                g.writeObjectFieldStart("tags");
                final Version version = tags.getVersion();
                if (version != null) {
                    g.writeObjectFieldStart("version");
                    // Inside "version" the four numbers are always written, and inside
                    // "versionTag" tagIndex is written even when tagType is null.
                    g.writeNumberField("majorVersion", version.getMajorVersion());
                    g.writeNumberField("minorVersion", version.getMinorVersion());
                    g.writeNumberField("revision", version.getRevision());
                    g.writeNumberField("build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        g.writeObjectFieldStart("versionTag");
                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            g.writeObjectField("tagType", tagType.name());
                        }
                        g.writeNumberField("tagIndex", versionTag.getTagIndex());
                        // Closes versionTag; the next writeEndObject closes version, and the one
                        // after priority closes tags, in that order.
                        g.writeEndObject();
                    } else {
                        g.writeNullField("versionTag");
                    }
                    g.writeEndObject();
                } else {
                    g.writeNullField("version");
                }
                // deprecated is written with no null check whenever tags exist.
                g.writeBooleanField("deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    g.writeNumberField("priority", priority.getEventPriority());
                }
                g.writeEndObject();
            } else {
                g.writeNullField("tags");
            }
            // The remaining device fields sit at the top level after every sub-object is closed;
            // numbers are always written, the strings and platform only when non-null.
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
            final Platform platform = androidDeviceInfoSyncEvent.getPlatform();
            if (platform != null) {
                // This is the event's own top-level platform, distinct from source.platform, and
                // is written by enum name().
                g.writeObjectField("platform", platform.name());
            }
            // Closes the root object; the try block then closes the generator even when a write
            // fails, which leaves partial JSON in the Writer in that case.
            g.writeEndObject();
        }
    }
}
