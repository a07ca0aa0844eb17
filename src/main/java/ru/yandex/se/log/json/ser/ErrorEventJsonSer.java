/*
 * Serializes one ErrorEvent to a Writer as nested JSON that mirrors the event's structure:
 * timeContext, tags with version and versionTag, and userId each become sub-objects, while type,
 * requestId and message stay at the top level. Fields follow a fixed order, and each
 * writeObjectFieldStart is matched by a writeEndObject in the same branch, so the output stays
 * balanced whichever parts are present. A missing group is written as an explicit null, while a
 * missing leaf is simply omitted.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.ErrorEvent;
import ru.yandex.se.log.LogJsonParser;

@SuppressWarnings("WeakerAccess")
public class ErrorEventJsonSer {
    /**
     * Writes the same fields in the same order as ErrorEventFlatJsonSer.decode, but nested; a
     * timestamp of 1500 with zone "UTC" appears here as
     * "timeContext":{"timestamp":1500,"tz":"UTC"} rather than as two dotted keys.
     */
    static public void decode(ErrorEvent msg, ru.yandex.se.log.EventTypeEnum ete, Writer w) throws IOException {
        // Try-with-resources closes the generator after the object is complete, or when any write
        // fails.
        try (final JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            generator.writeStartObject();
            generator.writeObjectField("type", ete.toString());
            ru.yandex.se.log.TimeContext timeContext = msg.getTimeContext();
            if (timeContext != null) {
                // The sub-object is opened before its members are checked, so a time context with
                // no timestamp and no zone still yields "timeContext":{}, unlike the flat
                // serializer, which writes nothing in that case.
                generator.writeObjectFieldStart("timeContext");
                ru.yandex.se.log.Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    Long time = timestamp.getTimestamp();
                    generator.writeNumberField("timestamp", time);
                }
                ru.yandex.se.log.TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    String zone = tz.getTimeZone();
                    generator.writeObjectField("tz", zone);
                }
                // Must stay paired with the writeObjectFieldStart above; moving it out of this
                // branch would leave the JSON unbalanced when timeContext is null.
                generator.writeEndObject();
            } else {
                generator.writeNullField("timeContext");
            }
            ru.yandex.se.log.EventTagType tags = msg.getTags();
            if (tags != null) {
                generator.writeObjectFieldStart("tags");
                ru.yandex.se.log.Version version = tags.getVersion();
                if (version != null) {
                    generator.writeObjectFieldStart("version");
                    generator.writeNumberField("majorVersion", version.getMajorVersion());
                    generator.writeNumberField("minorVersion", version.getMinorVersion());
                    generator.writeNumberField("revision", version.getRevision());
                    generator.writeNumberField("build", version.getBuild());
                    ru.yandex.se.log.VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        // Nesting reaches three levels here (tags, version, versionTag), and the
                        // end calls that follow close them innermost first.
                        generator.writeObjectFieldStart("versionTag");
                        ru.yandex.se.log.VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            generator.writeObjectField("tagType", tagType.name());
                        }
                        generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("versionTag");
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("version");
                }
                // deprecated is always written inside tags, whereas priority below is dropped when
                // absent.
                generator.writeBooleanField("deprecated", tags.getDeprecated());
                ru.yandex.se.log.EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("priority", priority.getEventPriority());
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("tags");
            }
            ru.yandex.se.log.RequestId requestId = msg.getRequestId();
            if (requestId != null) {
                String id = requestId.getRequestId();
                generator.writeObjectField("requestId", id);
            }
            ru.yandex.se.log.UserId userId = msg.getUserId();
            if (userId != null) {
                // Each of the six id wrappers is optional and checked on its own; with none
                // present the output is "userId":{}.
                generator.writeObjectFieldStart("userId");
                ru.yandex.se.log.UniversalUserId uuid = userId.getUuid();
                if (uuid != null) {
                    String id = uuid.getUniversalUserId();
                    generator.writeObjectField("uuid", id);
                }
                ru.yandex.se.log.YandexUserId yuid = userId.getYuid();
                if (yuid != null) {
                    String id = yuid.getYandexUserId();
                    generator.writeObjectField("yuid", id);
                }
                ru.yandex.se.log.PlatformId pid = userId.getPid();
                if (pid != null) {
                    String id = pid.getPlatformId();
                    generator.writeObjectField("pid", id);
                }
                ru.yandex.se.log.DeviceId did = userId.getDid();
                if (did != null) {
                    String id = did.getDeviceId();
                    generator.writeObjectField("did", id);
                }
                ru.yandex.se.log.FlashId fuid = userId.getFuid();
                if (fuid != null) {
                    String id = fuid.getFlashId();
                    generator.writeObjectField("fuid", id);
                }
                ru.yandex.se.log.PlatformId2 pid2 = userId.getPid2();
                if (pid2 != null) {
                    String id = pid2.getPlatformId2();
                    generator.writeObjectField("pid2", id);
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("userId");
            }
            String message = msg.getMessage();
            if (message != null) {
                generator.writeObjectField("message", message);
            }
            // Closes the top-level object opened at the start; every nested object has already
            // been closed within its own branch.
            generator.writeEndObject();
        }
    }
}
