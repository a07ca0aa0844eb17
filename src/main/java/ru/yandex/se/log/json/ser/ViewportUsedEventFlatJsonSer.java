/*
 * Serializes a ViewportUsedEvent into one flat JSON object whose keys are dot-joined paths, such
 * as "tags.version.versionTag.tagIndex", instead of nested objects. The fields and their order
 * match the nested output of ViewportUsedEventJsonSer: type, timeContext, tags, requestId, userId,
 * cellId, elementId. A present composite writes no key of its own, only keys for its children. A
 * missing composite writes a single null key named by its path, such as "tags.version": null. No
 * state is kept between calls.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.ViewportUsedEvent;
import ru.yandex.se.log.YandexUserId;

public class ViewportUsedEventFlatJsonSer {
    /**
     * object and eventType are dereferenced without checks and must be non-null. Closing the
     * generator at the end of the try block flushes its output; whether the writer is closed too
     * depends on how JSON_FACTORY is configured.
     */
    public static void decode(ViewportUsedEvent object, EventTypeEnum eventType, Writer writer) throws IOException {
        try (
            JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer);
        ) {
            gen.writeStartObject();
            gen.writeObjectField("type", eventType.toString());
            TimeContext timeContext = object.getTimeContext();
            // If the context is present but its timestamp and tz are both null, nothing at all is
            // written for timeContext. The key is then absent, unlike the explicit "timeContext":
            // null written when the context itself is missing.
            if (timeContext != null) {
                {
                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null) {
                        gen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                    }
                    TimeZone tz = timeContext.getTz();
                    if (tz != null) {
                        gen.writeObjectField("timeContext.tz", tz.getTimeZone());
                    }
                }
            } else {
                gen.writeNullField("timeContext");
            }
            EventTagType tags = object.getTags();
            if (tags != null) {
                {
                    Version version = tags.getVersion();
                    if (version != null) {
                        {
                            gen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                            gen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                            gen.writeNumberField("tags.version.revision", version.getRevision());
                            gen.writeNumberField("tags.version.build", version.getBuild());
                            VersionTag versionTag = version.getVersionTag();
                            if (versionTag != null) {
                                {
                                    VersionMeta tagType = versionTag.getTagType();
                                    if (tagType != null) {
                                        gen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                                    }
                                    // tagIndex is written even when tagType is null.
                                    gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                                }
                            } else {
                                gen.writeNullField("tags.version.versionTag");
                            }
                        }
                    } else {
                        gen.writeNullField("tags.version");
                    }
                    // deprecated is always written when tags is non-null, after the version keys,
                    // matching the nested layout's order.
                    gen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                    EventPriority priority = tags.getPriority();
                    if (priority != null) {
                        gen.writeNumberField("tags.priority", priority.getEventPriority());
                    }
                }
            } else {
                gen.writeNullField("tags");
            }
            RequestId requestId = object.getRequestId();
            if (requestId != null) {
                gen.writeObjectField("requestId", requestId.getRequestId());
            }
            UserId userId = object.getUserId();
            // Each identifier is keyed "userId.<name>" and dropped when its wrapper is null. A
            // present userId with no identifiers therefore adds no keys at all.
            if (userId != null) {
                {
                    UniversalUserId uuid = userId.getUuid();
                    if (uuid != null) {
                        gen.writeObjectField("userId.uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = userId.getYuid();
                    if (yuid != null) {
                        gen.writeObjectField("userId.yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = userId.getPid();
                    if (pid != null) {
                        gen.writeObjectField("userId.pid", pid.getPlatformId());
                    }
                    DeviceId did = userId.getDid();
                    if (did != null) {
                        gen.writeObjectField("userId.did", did.getDeviceId());
                    }
                    FlashId fuid = userId.getFuid();
                    if (fuid != null) {
                        gen.writeObjectField("userId.fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = userId.getPid2();
                    if (pid2 != null) {
                        gen.writeObjectField("userId.pid2", pid2.getPlatformId2());
                    }
                }
            } else {
                gen.writeNullField("userId");
            }
            // cellId and elementId are plain strings written as they are and omitted when null,
            // never written as null.
            String cellId = object.getCellId();
            if (cellId != null) {
                gen.writeObjectField("cellId", cellId);
            }
            String elementId = object.getElementId();
            if (elementId != null) {
                gen.writeObjectField("elementId", elementId);
            }
            gen.writeEndObject();
        }
    }
}
