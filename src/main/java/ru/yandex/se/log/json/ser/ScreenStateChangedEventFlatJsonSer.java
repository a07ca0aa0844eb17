/*
 * Serializes a screen-state-changed event as one flat JSON object whose keys are dot-joined paths
 * such as "source.sender.uuid" or "tags.version.build". It reads the same event parts and handles
 * nulls in the same way as the nested serializer, but it never opens sub-objects. An absent parent
 * is written as null under its path prefix, and absent leaf values are omitted. Keys come out in
 * the order type, source.*, timeContext.*, tags.*, sequenceNumber, state.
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
import ru.yandex.se.log.ScreenStateChangedEvent;
import ru.yandex.se.log.ScreenStateType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ScreenStateChangedEventFlatJsonSer {
    public static void decode(final ScreenStateChangedEvent screenStateChangedEvent, final EventTypeEnum eventTypeEnum, final Writer writer)
            throws IOException {
        // The generator is closed on leaving the block, even when an exception is thrown. Only the
        // top-level object is ever opened, so only one writeEndObject is needed.
        try (final JsonGenerator jsonGenerator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jsonGenerator.writeStartObject();
            jsonGenerator.writeObjectField("type", eventTypeEnum.toString());
            final DeviceSource source = screenStateChangedEvent.getSource();
            // There is no "source" object here; each child is written as its own dotted key at the
            // top level. A missing source collapses to the single key "source":null.
            if (source != null) {
                final UserId userId = source.getSender();
                if (userId != null) {
                    final UniversalUserId universalUserId = userId.getUuid();
                    if (universalUserId != null) {
                        // For example, a sender with uuid "u1" and yuid "y1" gives
                        // "source.sender.uuid":"u1","source.sender.yuid":"y1". Each of the six ids
                        // is left out when it is null.
                        jsonGenerator.writeObjectField("source.sender.uuid", universalUserId.getUniversalUserId());
                    }
                    final YandexUserId yandexUserId = userId.getYuid();
                    if (yandexUserId != null) {
                        jsonGenerator.writeObjectField("source.sender.yuid", yandexUserId.getYandexUserId());
                    }
                    final PlatformId platformId = userId.getPid();
                    if (platformId != null) {
                        jsonGenerator.writeObjectField("source.sender.pid", platformId.getPlatformId());
                    }
                    final DeviceId deviceId = userId.getDid();
                    if (deviceId != null) {
                        jsonGenerator.writeObjectField("source.sender.did", deviceId.getDeviceId());
                    }
                    final FlashId flashId = userId.getFuid();
                    if (flashId != null) {
                        jsonGenerator.writeObjectField("source.sender.fuid", flashId.getFlashId());
                    }
                    final PlatformId2 platformId2 = userId.getPid2();
                    if (platformId2 != null) {
                        jsonGenerator.writeObjectField("source.sender.pid2", platformId2.getPlatformId2());
                    }
                } else {
                    // The null marker uses the parent path, so a reader sees "source.sender":null
                    // and no "source.sender.*" keys.
                    jsonGenerator.writeNullField("source.sender");
                }
                final Platform platform = source.getPlatform();
                if (platform != null) {
                    jsonGenerator.writeObjectField("source.platform", platform.name());
                }
            } else {
                jsonGenerator.writeNullField("source");
            }
            final TimeContext timeContext = screenStateChangedEvent.getTimeContext();
            // Unlike the nested form, a time context whose timestamp and zone are both null writes
            // nothing at all, so no timeContext key of any kind appears.
            if (timeContext != null) {
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    jsonGenerator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    jsonGenerator.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                jsonGenerator.writeNullField("timeContext");
            }
            final EventTagType tags = screenStateChangedEvent.getTags();
            if (tags != null) {
                final Version version = tags.getVersion();
                if (version != null) {
                    // A version of 1.2.3 build 4 produces the four keys
                    // tags.version.majorVersion=1, minorVersion=2, revision=3 and build=4, each
                    // with the full dotted prefix.
                    jsonGenerator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    jsonGenerator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    jsonGenerator.writeNumberField("tags.version.revision", version.getRevision());
                    jsonGenerator.writeNumberField("tags.version.build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            jsonGenerator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        // tagIndex is written even when tagType is null.
                        jsonGenerator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        jsonGenerator.writeNullField("tags.version.versionTag");
                    }
                } else {
                    jsonGenerator.writeNullField("tags.version");
                }
                // tags.deprecated is written whenever tags exist, whereas tags.priority is written
                // only when a priority is present.
                jsonGenerator.writeBooleanField("tags.deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jsonGenerator.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                jsonGenerator.writeNullField("tags");
            }
            // sequenceNumber is written whether or not the nested parts exist.
            jsonGenerator.writeNumberField("sequenceNumber", screenStateChangedEvent.getSequenceNumber());
            final ScreenStateType state = screenStateChangedEvent.getState();
            // A null state omits the key instead of writing null.
            if (state != null) {
                jsonGenerator.writeObjectField("state", state.name());
            }
            jsonGenerator.writeEndObject();
        }
    }
}
