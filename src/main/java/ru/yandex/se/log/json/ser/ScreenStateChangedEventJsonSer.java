/*
 * Serializes a screen-state-changed event as a nested JSON object, streamed through a Jackson
 * generator onto the caller's writer. Keys appear in the order "type", "source" (sender ids and
 * platform), "timeContext", "tags" (version, deprecated, priority), "sequenceNumber", "state". An
 * absent nested object is written as an explicit null. An absent single value such as an id, enum
 * or timestamp is omitted. It mirrors the flat serializer key for key, except that here the paths
 * are expressed by nesting.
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

public class ScreenStateChangedEventJsonSer {
    public static void decode(final ScreenStateChangedEvent screenStateChangedEvent, final EventTypeEnum eventTypeEnum, final Writer writer)
            throws IOException {
        // Closing the generator in try-with-resources ends its use even on an IOException thrown
        // partway through, which leaves the writer holding a partial object.
        try (final JsonGenerator jsonGenerator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jsonGenerator.writeStartObject();
            jsonGenerator.writeObjectField("type", eventTypeEnum.toString());
            final DeviceSource source = screenStateChangedEvent.getSource();
            if (source != null) {
                // The source object opened here must be closed by the writeEndObject after
                // platform; sender is nested one level deeper inside it.
                jsonGenerator.writeObjectFieldStart("source");
                final UserId userId = source.getSender();
                if (userId != null) {
                    // Each id is optional, so a sender with no ids at all still produces an empty
                    // object, "sender":{}.
                    jsonGenerator.writeObjectFieldStart("sender");
                    final UniversalUserId universalUserId = userId.getUuid();
                    if (universalUserId != null) {
                        jsonGenerator.writeObjectField("uuid", universalUserId.getUniversalUserId());
                    }
                    final YandexUserId yandexUserId = userId.getYuid();
                    if (yandexUserId != null) {
                        jsonGenerator.writeObjectField("yuid", yandexUserId.getYandexUserId());
                    }
                    final PlatformId platformId = userId.getPid();
                    if (platformId != null) {
                        jsonGenerator.writeObjectField("pid", platformId.getPlatformId());
                    }
                    final DeviceId deviceId = userId.getDid();
                    if (deviceId != null) {
                        jsonGenerator.writeObjectField("did", deviceId.getDeviceId());
                    }
                    final FlashId flashId = userId.getFuid();
                    if (flashId != null) {
                        jsonGenerator.writeObjectField("fuid", flashId.getFlashId());
                    }
                    final PlatformId2 platformId2 = userId.getPid2();
                    if (platformId2 != null) {
                        jsonGenerator.writeObjectField("pid2", platformId2.getPlatformId2());
                    }
                    jsonGenerator.writeEndObject();
                } else {
                    jsonGenerator.writeNullField("sender");
                }
                // The platform enum is written by name() inside "source", and it is omitted when
                // null.
                final Platform platform = source.getPlatform();
                if (platform != null) {
                    jsonGenerator.writeObjectField("platform", platform.name());
                }
                jsonGenerator.writeEndObject();
            } else {
                jsonGenerator.writeNullField("source");
            }
            final TimeContext timeContext = screenStateChangedEvent.getTimeContext();
            if (timeContext != null) {
                // If both the timestamp and the zone are null, this yields "timeContext":{},
                // whereas the flat form writes no key at all.
                jsonGenerator.writeObjectFieldStart("timeContext");
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    jsonGenerator.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    jsonGenerator.writeObjectField("tz", tz.getTimeZone());
                }
                jsonGenerator.writeEndObject();
            } else {
                jsonGenerator.writeNullField("timeContext");
            }
            final EventTagType tags = screenStateChangedEvent.getTags();
            if (tags != null) {
                jsonGenerator.writeObjectFieldStart("tags");
                final Version version = tags.getVersion();
                if (version != null) {
                    // For example, version 1.2.3 build 4 with a tag of index 0 and no tagType
                    // gives
                    // "version":{"majorVersion":1,"minorVersion":2,"revision":3,"build":4,"versionTag":{"tagIndex":0}}.
                    jsonGenerator.writeObjectFieldStart("version");
                    jsonGenerator.writeNumberField("majorVersion", version.getMajorVersion());
                    jsonGenerator.writeNumberField("minorVersion", version.getMinorVersion());
                    jsonGenerator.writeNumberField("revision", version.getRevision());
                    jsonGenerator.writeNumberField("build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        jsonGenerator.writeObjectFieldStart("versionTag");
                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            jsonGenerator.writeObjectField("tagType", tagType.name());
                        }
                        jsonGenerator.writeNumberField("tagIndex", versionTag.getTagIndex());
                        jsonGenerator.writeEndObject();
                    } else {
                        jsonGenerator.writeNullField("versionTag");
                    }
                    jsonGenerator.writeEndObject();
                } else {
                    jsonGenerator.writeNullField("version");
                }
                // deprecated is written on every tags object; priority is written only when
                // present.
                jsonGenerator.writeBooleanField("deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jsonGenerator.writeNumberField("priority", priority.getEventPriority());
                }
                jsonGenerator.writeEndObject();
            } else {
                jsonGenerator.writeNullField("tags");
            }
            // sequenceNumber sits at the top level after tags and is written on every call.
            jsonGenerator.writeNumberField("sequenceNumber", screenStateChangedEvent.getSequenceNumber());
            final ScreenStateType state = screenStateChangedEvent.getState();
            if (state != null) {
                jsonGenerator.writeObjectField("state", state.name());
            }
            // This closes the top-level object. Any earlier branch that left a sub-object unclosed
            // would make this call close the wrong level.
            jsonGenerator.writeEndObject();
        }
    }
}
