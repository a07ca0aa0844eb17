/*
 * Writes one CreationServerEventErrorEvent as a single flat JSON object whose keys are dotted
 * getter paths, such as "userId.did" or "errorContext.errorUserId.pid2". After the leading "type"
 * field, the static decode method emits timeContext, tags, requestId, userId and errorContext in
 * that order through one JsonGenerator bound to the caller's writer. It uses the same layout as
 * the flat serializer for the generic error event and adds the requestId and top-level userId
 * sections. A null parent is written as an explicit JSON null under its path and a null leaf is
 * left out, while requestId is the one section that is simply dropped when absent.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.CreationServerEventErrorEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.ErrorContext;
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
import ru.yandex.se.log.YandexUserId;
import ru.yandex.se.log.ZippedString;

public class CreationServerEventErrorEventFlatJsonSer {

    /**
     * Holds no state; decode is static, so no instance is needed.
     */
    public CreationServerEventErrorEventFlatJsonSer() {
    }

    /**
     * Generates a JSON string from the given {@link CreationServerEventErrorEvent} object.
     *
     * @param event a {@link CreationServerEventErrorEvent} object to decode
     * @param ete a {@link EventTypeEnum} object to specify the event type
     * @param writer a {@link Writer} object to write the JSON string to
     * @throws IOException if an I/O error occurs while writing to the writer
     */
    public static void decode(
                    CreationServerEventErrorEvent event,
                    EventTypeEnum ete,
                    Writer writer)
                    throws IOException {
        // event and ete are dereferenced with no null check and must be non-null. The generator is
        // closed by try-with-resources on both normal and failing exits.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            g.writeStartObject();

            g.writeObjectField("type", ete.toString());
            {
                TimeContext timeContext = event.getTimeContext();
                // No "timeContext" key is written for a present object, only its children, so an
                // empty one leaves no trace in the output.
                if (timeContext != null) {
                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null) {
                        g.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                    }
                    TimeZone timeZone = timeContext.getTz();
                    if (timeZone != null) {
                        g.writeObjectField("timeContext.tz", timeZone.getTimeZone());
                    }
                } else {
                    g.writeNullField("timeContext");
                }
            }

            {
                EventTagType tags = event.getTags();
                if (tags != null) {
                    Version version = tags.getVersion();
                    if (version != null) {
                        // These are written unconditionally for a non-null version. For example,
                        // version 2.0.1 build 7 with no tag gives four numeric keys under
                        // "tags.version." plus "tags.version.versionTag":null.
                        g.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                        g.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                        g.writeNumberField("tags.version.revision", version.getRevision());
                        g.writeNumberField("tags.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                g.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType is null and its key was
                            // omitted.
                            g.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            g.writeNullField("tags.version.versionTag");
                        }
                    } else {
                        g.writeNullField("tags.version");
                    }

                    // deprecated is always written once tags exists, while priority is written
                    // only when set.
                    g.writeBooleanField("tags.deprecated", tags.getDeprecated());
                    EventPriority priority = tags.getPriority();
                    if (priority != null) {
                        g.writeNumberField("tags.priority", priority.getEventPriority());
                    }
                } else {
                    g.writeNullField("tags");
                }
            }

            {
                RequestId requestId = event.getRequestId();
                // Unlike every other section, a null requestId writes nothing, so a reader sees no
                // "requestId" key rather than a null.
                if (requestId != null) {
                    g.writeObjectField("requestId", requestId.getRequestId());
                }
            }

            {
                UserId userId = event.getUserId();
                // The top-level user id uses the "userId." prefix, and the same six ids appear
                // again under "errorContext.errorUserId." below, so keys from the two never
                // collide.
                if (userId != null) {
                    UniversalUserId uuid = userId.getUuid();
                    if (uuid != null) {
                        g.writeObjectField("userId.uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = userId.getYuid();
                    if (yuid != null) {
                        g.writeObjectField("userId.yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = userId.getPid();
                    if (pid != null) {
                        g.writeObjectField("userId.pid", pid.getPlatformId());
                    }
                    DeviceId did = userId.getDid();
                    if (did != null) {
                        g.writeObjectField("userId.did", did.getDeviceId());
                    }
                    FlashId fuid = userId.getFuid();
                    if (fuid != null) {
                        g.writeObjectField("userId.fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = userId.getPid2();
                    if (pid2 != null) {
                        g.writeObjectField("userId.pid2", pid2.getPlatformId2());
                    }
                } else {
                    // A null userId writes "userId":null, following the same null-parent rule as
                    // timeContext, tags and errorContext.
                    g.writeNullField("userId");
                }
            }

            {
                ErrorContext errorContext = event.getErrorContext();
                if (errorContext != null) {
                    ZippedString message = errorContext.getMessage();
                    // Both the wrapper and its array must be non-null, and writeBinaryField emits
                    // the bytes as a base64 string.
                    if (message != null && message.getBytes() != null) {
                        g.writeBinaryField("errorContext.message", message.getBytes());
                    }

                    UserId errorUserId = errorContext.getErrorUserId();
                    // A set errorUserId whose six ids are all null adds no keys, whereas a null
                    // one writes "errorContext.errorUserId":null.
                    if (errorUserId != null) {
                        UniversalUserId uuid = errorUserId.getUuid();
                        if (uuid != null) {
                            g.writeObjectField("errorContext.errorUserId.uuid", uuid.getUniversalUserId());
                        }
                        YandexUserId yuid = errorUserId.getYuid();
                        if (yuid != null) {
                            g.writeObjectField("errorContext.errorUserId.yuid", yuid.getYandexUserId());
                        }
                        PlatformId pid = errorUserId.getPid();
                        if (pid != null) {
                            g.writeObjectField("errorContext.errorUserId.pid", pid.getPlatformId());
                        }
                        DeviceId did = errorUserId.getDid();
                        if (did != null) {
                            g.writeObjectField("errorContext.errorUserId.did", did.getDeviceId());
                        }
                        FlashId fuid = errorUserId.getFuid();
                        if (fuid != null) {
                            g.writeObjectField("errorContext.errorUserId.fuid", fuid.getFlashId());
                        }
                        PlatformId2 pid2 = errorUserId.getPid2();
                        if (pid2 != null) {
                            g.writeObjectField("errorContext.errorUserId.pid2", pid2.getPlatformId2());
                        }
                    } else {
                        g.writeNullField("errorContext.errorUserId");
                    }
                } else {
                    g.writeNullField("errorContext");
                }
            }

            // Only the root object is ever opened in this method, so this single end call balances
            // it.
            g.writeEndObject();
        }
    }

}
