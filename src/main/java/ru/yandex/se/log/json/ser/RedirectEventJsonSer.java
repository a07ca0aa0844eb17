/*
 * Writes one RedirectEvent to a Writer as a nested JSON object through a streaming JsonGenerator
 * obtained from LogJsonParser.JSON_FACTORY. decode writes the type label, then timeContext, tags
 * and userId as sub-objects, with requestId and redirectLink as top-level strings. The keys follow
 * the same order as the flat variant. A null nested object is written as an explicit null and a
 * null leaf is omitted, and the generator is created and closed within each call.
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
import ru.yandex.se.log.RedirectEvent;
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

public class RedirectEventJsonSer {


    /**
     * ete supplies the type string that is written first; value and ete are dereferenced without
     * checks, so both must be non-null.
     */
    public static void decode(RedirectEvent value, EventTypeEnum ete, Writer writer) throws IOException {
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            generator.writeObjectField("type", ete.toString());
            TimeContext timeContext = value.getTimeContext();
            // A present time context always opens an object, so one with neither timestamp nor tz
            // becomes "timeContext":{}, whereas the flat form writes nothing in that case.
            if (timeContext != null) {
                generator.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    generator.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    generator.writeObjectField("tz", tz.getTimeZone());
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("timeContext");
            }
            EventTagType tags = value.getTags();
            if (tags != null) {
                generator.writeObjectFieldStart("tags");
                Version version = tags.getVersion();
                if (version != null) {
                    generator.writeObjectFieldStart("version");
                    generator.writeNumberField("majorVersion", version.getMajorVersion());
                    generator.writeNumberField("minorVersion", version.getMinorVersion());
                    generator.writeNumberField("revision", version.getRevision());
                    generator.writeNumberField("build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        generator.writeObjectFieldStart("versionTag");
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            generator.writeObjectField("tagType", tagType.name());
                        }
                        generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("versionTag");
                    }
                    // The start and end calls must stay matched on each branch so that deprecated
                    // and priority land in tags rather than inside version.
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("version");
                }
                // deprecated is written whenever tags exist, unlike priority, which is dropped
                // when null.
                generator.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("priority", priority.getEventPriority());
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("tags");
            }
            RequestId requestId = value.getRequestId();
            if (requestId != null) {
                // requestId is a plain top-level leaf, so a null one leaves no key.
                generator.writeObjectField("requestId", requestId.getRequestId());
            }
            UserId userId = value.getUserId();
            if (userId != null) {
                // Each of the six identifiers is optional, so a userId with none set is written as
                // "userId":{}.
                generator.writeObjectFieldStart("userId");
                UniversalUserId uuid = userId.getUuid();
                if (uuid != null) {
                    generator.writeObjectField("uuid", uuid.getUniversalUserId());
                }
                YandexUserId yuid = userId.getYuid();
                if (yuid != null) {
                    generator.writeObjectField("yuid", yuid.getYandexUserId());
                }
                PlatformId pid = userId.getPid();
                if (pid != null) {
                    generator.writeObjectField("pid", pid.getPlatformId());
                }
                DeviceId did = userId.getDid();
                if (did != null) {
                    generator.writeObjectField("did", did.getDeviceId());
                }
                FlashId fuid = userId.getFuid();
                if (fuid != null) {
                    generator.writeObjectField("fuid", fuid.getFlashId());
                }
                PlatformId2 pid2 = userId.getPid2();
                if (pid2 != null) {
                    generator.writeObjectField("pid2", pid2.getPlatformId2());
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("userId");
            }
            String redirectLink = value.getRedirectLink();
            if (redirectLink != null) {
                // redirectLink is written as given, with no checking beyond the generator's normal
                // JSON string escaping, and is omitted when null.
                generator.writeObjectField("redirectLink", redirectLink);
            }
            // Closes the top-level object; the try block then closes the generator.
            generator.writeEndObject();
        }
    }
}
