/*
 * Serializes a ServerEvent into one flat JSON object on the given Writer. Instead of nesting,
 * every leaf goes at the top level under a dotted path key such as "tags.version.build" or
 * "userId.uuid". decode visits type, timeContext, tags, requestId and userId in that order. It
 * writes the same leaves as ServerEventJsonSer but never opens a sub-object. A missing group is
 * written as a single null field named by its path prefix, while missing leaves are simply
 * omitted.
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

public class ServerEventFlatJsonSer {

    /**
     * Writes one top-level object to w through a generator from LogJsonParser.JSON_FACTORY, which
     * is closed at the end of the try block; the type argument becomes the first field via
     * toString().
     */
    public static void decode(ServerEvent event, EventTypeEnum type, Writer w) throws IOException {
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            gen.writeStartObject();
            gen.writeObjectField("type", type.toString());
            TimeContext timeContext = event.getTimeContext();
            // Only dotted leaves are written here, so a TimeContext with neither timestamp nor tz
            // leaves no timeContext key at all, whereas the nested serializer would write an empty
            // object.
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
            } else{
                // A missing group collapses to one null under its prefix, so readers see either
                // "timeContext":null or the dotted timeContext keys, never both.
                gen.writeNullField("timeContext");
            }
            EventTagType tags = event.getTags();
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
                                    // tagIndex is written whether or not tagType is present.
                                    gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                                }
                            } else{
                                gen.writeNullField("tags.version.versionTag");
                            }
                        }
                    } else{
                        // Prefixes mirror the object nesting used by ServerEventJsonSer, so
                        // "tags.version" here corresponds to tags → version there.
                        gen.writeNullField("tags.version");
                    }
                    // deprecated is always written; priority below appears only when present.
                    gen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                    EventPriority priority = tags.getPriority();
                    if (priority != null) {
                        gen.writeNumberField("tags.priority", priority.getEventPriority());
                    }
                }
            } else{
                gen.writeNullField("tags");
            }
            RequestId requestId = event.getRequestId();
            if (requestId != null) {
                // requestId is a top-level leaf, so it is omitted rather than written as null when
                // absent.
                gen.writeObjectField("requestId", requestId.getRequestId());
            }
            UserId userId = event.getUserId();
            // Six optional ids, each prefixed with "userId."; a UserId with none of them set
            // leaves no userId key at all.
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
            } else{
                gen.writeNullField("userId");
            }
            // Closes the single top-level object; no other object was opened in between, because
            // the flat form never nests.
            gen.writeEndObject();
        }
    }
}
