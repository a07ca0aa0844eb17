/*
 * Serializes a ServerEvent into one nested JSON object on the given Writer, using a generator from
 * LogJsonParser.JSON_FACTORY. decode writes type first, then the timeContext, tags, requestId and
 * userId groups in that order. For each present group it opens a sub-object and closes it before
 * moving on. A missing group is written as explicit null and missing leaves inside a group are
 * omitted, so a group that exists but is empty appears as {}. ServerEventFlatJsonSer writes the
 * same leaves with dotted keys instead of nesting.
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
import ru.yandex.se.log.ServerEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ServerEventJsonSer {

    /**
     * Produces rather than parses JSON: one top-level object per call, with the generator closed
     * by the try-with-resources so its buffered output reaches w. An IOException from the writer
     * propagates after that close.
     */
    public static void decode(ServerEvent event, EventTypeEnum type, Writer w) throws IOException {
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            gen.writeStartObject();
            // The caller's event type leads the object and is written with toString(), while the
            // enum fields below use name().
            gen.writeObjectField("type", type.toString());
            TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                // Opening the object before checking its leaves means an empty TimeContext still
                // yields "timeContext":{}.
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
            } else{
                gen.writeNullField("timeContext");
            }
            EventTagType tags = event.getTags();
            if (tags != null) {
                gen.writeObjectFieldStart("tags");
                {
                    Version version = tags.getVersion();
                    if (version != null) {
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
                                        // Written by name(), so renaming a VersionMeta constant
                                        // changes the output text.
                                        gen.writeObjectField("tagType", tagType.name());
                                    }
                                    gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                                }
                                gen.writeEndObject();
                            } else{
                                gen.writeNullField("versionTag");
                            }
                        }
                        // Each writeEndObject closes the most recently opened object, so the end
                        // calls must mirror the starts branch by branch. Moving one would put
                        // later fields in the wrong object or make the generator throw.
                        gen.writeEndObject();
                    } else{
                        gen.writeNullField("version");
                    }
                    // deprecated is always written, whereas priority is dropped when absent.
                    gen.writeBooleanField("deprecated", tags.getDeprecated());
                    EventPriority priority = tags.getPriority();
                    if (priority != null) {
                        gen.writeNumberField("priority", priority.getEventPriority());
                    }
                }
                gen.writeEndObject();
            } else{
                gen.writeNullField("tags");
            }
            RequestId requestId = event.getRequestId();
            // Unlike the groups, an absent requestId is omitted rather than written as null.
            if (requestId != null) {
                gen.writeObjectField("requestId", requestId.getRequestId());
            }
            UserId userId = event.getUserId();
            if (userId != null) {
                // The six ids are each optional, so a UserId with none set produces "userId":{},
                // while a missing UserId produces "userId":null.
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
            } else{
                gen.writeNullField("userId");
            }
            // Closes the top-level object; the try-with-resources then closes the generator.
            gen.writeEndObject();
        }
    }
}
