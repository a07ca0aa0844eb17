/*
 * Serializes a ViewportUsedEvent into one nested JSON object on the given writer: the event type,
 * then timeContext, tags, requestId, userId, cellId and elementId, in that fixed order. The method
 * walks the event depth first and opens a nested object for each non-null composite, closing it
 * before the next sibling. Missing composites become explicit JSON nulls, while missing leaf
 * wrappers and strings are omitted. ViewportUsedEventFlatJsonSer writes the same paths in the same
 * order, joined with dots instead of nested.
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

public class ViewportUsedEventJsonSer {
    /**
     * object and eventType must be non-null, since both are dereferenced without checks. Unlike
     * ViewportEventJsonSer, no source or sequenceNumber is written, and the identifiers appear
     * under a top-level userId object rather than under source.sender.
     */
    public static void decode(ViewportUsedEvent object, EventTypeEnum eventType, Writer writer) throws IOException {
        // Closing the generator at the end of the try block flushes its output. Whether the writer
        // is closed as well depends on how JSON_FACTORY is configured.
        try (
            JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer);
        ) {
            gen.writeStartObject();
            gen.writeObjectField("type", eventType.toString());
            TimeContext timeContext = object.getTimeContext();
            // A present context with both timestamp and tz null writes "timeContext": {}. That is
            // distinct from "timeContext": null, which is written only when the context itself is
            // missing.
            if (timeContext != null) {
                gen.writeObjectFieldStart("timeContext");
                {
                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null) {
                        gen.writeNumberField("timestamp", timestamp.getTimestamp());
                    }
                    TimeZone tz = timeContext.getTz();
                    if (tz != null) {
                        gen.writeObjectField("tz", tz.getTimeZone());
                    }
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("timeContext");
            }
            EventTagType tags = object.getTags();
            if (tags != null) {
                gen.writeObjectFieldStart("tags");
                {
                    Version version = tags.getVersion();
                    if (version != null) {
                        // The four version numbers are written unconditionally once version is
                        // non-null. Inside versionTag, tagIndex is written even when tagType is
                        // null.
                        gen.writeObjectFieldStart("version");
                        {
                            gen.writeNumberField("majorVersion", version.getMajorVersion());
                            gen.writeNumberField("minorVersion", version.getMinorVersion());
                            gen.writeNumberField("revision", version.getRevision());
                            gen.writeNumberField("build", version.getBuild());
                            VersionTag versionTag = version.getVersionTag();
                            if (versionTag != null) {
                                gen.writeObjectFieldStart("versionTag");
                                {
                                    VersionMeta tagType = versionTag.getTagType();
                                    if (tagType != null) {
                                        // Written with name() rather than toString().
                                        gen.writeObjectField("tagType", tagType.name());
                                    }
                                    gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                                }
                                gen.writeEndObject();
                            } else {
                                gen.writeNullField("versionTag");
                            }
                        }
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("version");
                    }
                    // deprecated is always written when tags is non-null; priority below is
                    // omitted when its wrapper is null.
                    gen.writeBooleanField("deprecated", tags.getDeprecated());
                    EventPriority priority = tags.getPriority();
                    if (priority != null) {
                        gen.writeNumberField("priority", priority.getEventPriority());
                    }
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }
            RequestId requestId = object.getRequestId();
            if (requestId != null) {
                gen.writeObjectField("requestId", requestId.getRequestId());
            }
            UserId userId = object.getUserId();
            // A userId whose identifier wrappers are all null still writes "userId": {}, because
            // only the children are skipped.
            if (userId != null) {
                gen.writeObjectFieldStart("userId");
                {
                    UniversalUserId uuid = userId.getUuid();
                    if (uuid != null) {
                        gen.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = userId.getYuid();
                    if (yuid != null) {
                        gen.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = userId.getPid();
                    if (pid != null) {
                        gen.writeObjectField("pid", pid.getPlatformId());
                    }
                    DeviceId did = userId.getDid();
                    if (did != null) {
                        gen.writeObjectField("did", did.getDeviceId());
                    }
                    FlashId fuid = userId.getFuid();
                    if (fuid != null) {
                        gen.writeObjectField("fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = userId.getPid2();
                    if (pid2 != null) {
                        gen.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("userId");
            }
            // cellId and elementId are plain strings, written as they are and omitted entirely
            // when null.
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
