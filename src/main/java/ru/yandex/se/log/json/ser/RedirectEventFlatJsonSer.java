/*
 * Writes one RedirectEvent to a Writer as a single flat JSON object. Instead of nesting, each leaf
 * value gets a dotted key spelling its path, such as tags.version.build or userId.uuid. decode
 * writes the time context, tags, request id, user id and redirect link in that order through one
 * streaming JsonGenerator from LogJsonParser.JSON_FACTORY, which is closed when the call ends. A
 * missing parent object becomes a null under the parent's own path, while a missing leaf is left
 * out.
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

public class RedirectEventFlatJsonSer {


    /**
     * value and ete must be non-null, since both are dereferenced before any check. The keys come
     * out in the same order as in RedirectEventJsonSer, so the two outputs list the same data in
     * the same sequence.
     */
    public static void decode(RedirectEvent value, EventTypeEnum ete, Writer writer) throws IOException {
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            generator.writeObjectField("type", ete.toString());
            TimeContext timeContext = value.getTimeContext();
            // No enclosing object is opened here. A time context whose timestamp and tz are both
            // null therefore writes no key at all, while a null time context writes "timeContext":
            // null, and a reader cannot tell the first case from an absent field.
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // Example: timestamp 1000 with no tz yields only the top-level key
                    // "timeContext.timestamp":1000.
                    generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    generator.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                generator.writeNullField("timeContext");
            }
            EventTagType tags = value.getTags();
            if (tags != null) {
                Version version = tags.getVersion();
                if (version != null) {
                    generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    generator.writeNumberField("tags.version.revision", version.getRevision());
                    generator.writeNumberField("tags.version.build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            generator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        // A null parent is recorded under its full dotted path, so these names
                        // must stay consistent with the leaf prefixes used above.
                        generator.writeNullField("tags.version.versionTag");
                    }
                } else {
                    generator.writeNullField("tags.version");
                }
                generator.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                generator.writeNullField("tags");
            }
            RequestId requestId = value.getRequestId();
            if (requestId != null) {
                // requestId is a leaf, so a null one is omitted rather than written as null.
                generator.writeObjectField("requestId", requestId.getRequestId());
            }
            UserId userId = value.getUserId();
            if (userId != null) {
                // Each of the six identifiers is omitted when null, so a non-null userId with none
                // of them set produces no userId keys at all.
                UniversalUserId uuid = userId.getUuid();
                if (uuid != null) {
                    generator.writeObjectField("userId.uuid", uuid.getUniversalUserId());
                }
                YandexUserId yuid = userId.getYuid();
                if (yuid != null) {
                    generator.writeObjectField("userId.yuid", yuid.getYandexUserId());
                }
                PlatformId pid = userId.getPid();
                if (pid != null) {
                    generator.writeObjectField("userId.pid", pid.getPlatformId());
                }
                DeviceId did = userId.getDid();
                if (did != null) {
                    generator.writeObjectField("userId.did", did.getDeviceId());
                }
                FlashId fuid = userId.getFuid();
                if (fuid != null) {
                    generator.writeObjectField("userId.fuid", fuid.getFlashId());
                }
                PlatformId2 pid2 = userId.getPid2();
                if (pid2 != null) {
                    generator.writeObjectField("userId.pid2", pid2.getPlatformId2());
                }
            } else {
                generator.writeNullField("userId");
            }
            String redirectLink = value.getRedirectLink();
            if (redirectLink != null) {
                generator.writeObjectField("redirectLink", redirectLink);
            }
            // All keys are written at the top level, so this is the only object close in the
            // method.
            generator.writeEndObject();
        }
    }
}
