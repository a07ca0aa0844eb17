/*
 * Writes one CreationGenericEventErrorEvent as a single flat JSON object in which each nested
 * value becomes a top-level field keyed by its getter path joined with dots, such as
 * "tags.version.build". The static decode method writes a leading "type" field and then three
 * sections in a fixed order: timeContext, tags and errorContext. All output goes through one
 * JsonGenerator bound to the caller's writer. A null parent object gets an explicit JSON null
 * under its own path, while a null leaf is left out, so readers must tell a missing key apart from
 * a null one.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.CreationGenericEventErrorEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.ErrorContext;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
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
import ru.yandex.se.log.ZippedString;

public class CreationGenericEventErrorEventFlatJsonSer {

    /**
     * Holds no state; decode is static, so callers never need an instance.
     */
    public CreationGenericEventErrorEventFlatJsonSer() {
    }

    /**
     * Generates a JSON string from the given {@link CreationGenericEventErrorEvent} object.
     *
     * @param event a {@link CreationGenericEventErrorEvent} object to decode
     * @param ete   a {@link EventTypeEnum} event type
     * @param writer a {@link Writer} object to write the JSON string to
     * @throws IOException if an I/O error occurs
     */
    public static void decode(
                    CreationGenericEventErrorEvent event,
                    EventTypeEnum ete,
                    Writer writer)
                    throws IOException {
        // Both event and ete are dereferenced without a null check, so each must be non-null.
        // Closing the generator in try-with-resources flushes its output, and whether the writer
        // is closed too follows the settings of the shared JSON_FACTORY.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            g.writeStartObject();

            // The type comes from the ete argument, not from the event, and is always the first
            // key.
            g.writeObjectField("type", ete.toString());
            {
                TimeContext timeContext = event.getTimeContext();
                // A present timeContext writes no key of its own, only its children, so with
                // neither timestamp nor tz set this section adds nothing at all, unlike the null
                // case below.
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
                    // The four numbers are written whenever version exists, with no null checks.
                    // For example, version 1.2.3 build 4 with no tag yields
                    // "tags.version.majorVersion":1, "tags.version.minorVersion":2,
                    // "tags.version.revision":3, "tags.version.build":4 and
                    // "tags.version.versionTag":null.
                    if (version != null) {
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
                            // tagIndex is written even when tagType was null and its key was
                            // skipped.
                            g.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            g.writeNullField("tags.version.versionTag");
                        }
                    } else {
                        g.writeNullField("tags.version");
                    }

                    // deprecated is written for every non-null tags object, while a null priority
                    // leaves its key out.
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
                ErrorContext errorContext = event.getErrorContext();
                if (errorContext != null) {
                    ZippedString message = errorContext.getMessage();
                    // Both the wrapper and its byte array must be present. writeBinaryField emits
                    // the array as a base64 string, so the JSON value is the encoded form of
                    // whatever getBytes returns.
                    if (message != null && message.getBytes() != null) {
                        g.writeBinaryField("errorContext.message", message.getBytes());
                    }

                    UserId errorUserId = errorContext.getErrorUserId();
                    // Each of the six ids is written only when set. A UserId with none set adds no
                    // keys, whereas a null one writes "errorContext.errorUserId":null.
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

            // Closes the single top-level object; no nested object is ever opened in this method,
            // so this is the only end call needed.
            g.writeEndObject();
        }
    }

}
