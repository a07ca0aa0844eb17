/*
 * Serializes one ErrorEvent to a Writer as a single flat JSON object, turning each nested property
 * path into a dotted key such as "tags.version.build" rather than a nested object. The object
 * starts with the event type, then the time context, tags, request id, user ids and message,
 * always in that order. A missing group (time context, tags, version, version tag, user id) is
 * written as an explicit null under its path, while a missing leaf value is simply left out.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.ErrorEvent;
import ru.yandex.se.log.LogJsonParser;

@SuppressWarnings("WeakerAccess")
public class ErrorEventFlatJsonSer {
    /**
     * Produces exactly one JSON object per call; the "type" value comes from ete rather than from
     * msg, so the caller decides which type label the output carries.
     */
    static public void decode(ErrorEvent msg, ru.yandex.se.log.EventTypeEnum ete, Writer w) throws IOException {
        // The generator comes from the shared factory and is closed by try-with-resources, so it
        // is closed once the object is written and also when any write throws.
        try (final JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            generator.writeStartObject();
            generator.writeObjectField("type", ete.toString());
            ru.yandex.se.log.TimeContext timeContext = msg.getTimeContext();
            // A time context with neither a timestamp nor a zone produces no timeContext key at
            // all; only a missing context is marked with "timeContext": null.
            if (timeContext != null) {
                ru.yandex.se.log.Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    Long time = timestamp.getTimestamp();
                    // For example, a timestamp of 1500 with zone "UTC" gives
                    // "timeContext.timestamp":1500,"timeContext.tz":"UTC" at the top level.
                    generator.writeNumberField("timeContext.timestamp", time);
                }
                ru.yandex.se.log.TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    String zone = tz.getTimeZone();
                    generator.writeObjectField("timeContext.tz", zone);
                }
            } else {
                generator.writeNullField("timeContext");
            }
            ru.yandex.se.log.EventTagType tags = msg.getTags();
            if (tags != null) {
                ru.yandex.se.log.Version version = tags.getVersion();
                if (version != null) {
                    generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    generator.writeNumberField("tags.version.revision", version.getRevision());
                    generator.writeNumberField("tags.version.build", version.getBuild());
                    ru.yandex.se.log.VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        ru.yandex.se.log.VersionMeta tagType = versionTag.getTagType();
                        // A missing tag type drops only its own key; the tagIndex below is still
                        // written.
                        if (tagType != null) {
                            generator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        generator.writeNullField("tags.version.versionTag");
                    }
                } else {
                    generator.writeNullField("tags.version");
                }
                // Written whenever tags exist, unlike priority, which is skipped when absent.
                generator.writeBooleanField("tags.deprecated", tags.getDeprecated());
                ru.yandex.se.log.EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                generator.writeNullField("tags");
            }
            ru.yandex.se.log.RequestId requestId = msg.getRequestId();
            if (requestId != null) {
                String id = requestId.getRequestId();
                generator.writeObjectField("requestId", id);
            }
            ru.yandex.se.log.UserId userId = msg.getUserId();
            // Each of the six ids is optional and checked on its own, so a user id holding only a
            // yuid yields just "userId.yuid", and one holding none yields no userId key.
            if (userId != null) {
                ru.yandex.se.log.UniversalUserId uuid = userId.getUuid();
                if (uuid != null) {
                    String id = uuid.getUniversalUserId();
                    generator.writeObjectField("userId.uuid", id);
                }
                ru.yandex.se.log.YandexUserId yuid = userId.getYuid();
                if (yuid != null) {
                    String id = yuid.getYandexUserId();
                    generator.writeObjectField("userId.yuid", id);
                }
                ru.yandex.se.log.PlatformId pid = userId.getPid();
                if (pid != null) {
                    String id = pid.getPlatformId();
                    generator.writeObjectField("userId.pid", id);
                }
                ru.yandex.se.log.DeviceId did = userId.getDid();
                if (did != null) {
                    String id = did.getDeviceId();
                    generator.writeObjectField("userId.did", id);
                }
                ru.yandex.se.log.FlashId fuid = userId.getFuid();
                if (fuid != null) {
                    String id = fuid.getFlashId();
                    generator.writeObjectField("userId.fuid", id);
                }
                ru.yandex.se.log.PlatformId2 pid2 = userId.getPid2();
                if (pid2 != null) {
                    String id = pid2.getPlatformId2();
                    generator.writeObjectField("userId.pid2", id);
                }
            } else {
                generator.writeNullField("userId");
            }
            String message = msg.getMessage();
            if (message != null) {
                generator.writeObjectField("message", message);
            }
            // Closes the one top-level object; the flat layout never opens another, so this is the
            // only end call.
            generator.writeEndObject();
        }
    }
}
