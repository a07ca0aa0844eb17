/*
 * Writes one UITreeEvent to the given Writer as a single flat JSON object, spelling nested values
 * as dot-separated keys such as "tags.version.build" instead of nested objects. The decode method
 * walks the event from the top in a fixed order (type, timeContext, tags, requestId, userId, tree)
 * and writes each key as soon as it reads its value, so keys appear in that order. A null parent
 * object is written as one null key at its own path. A null leaf, such as the timestamp, a user
 * identifier or the tree, leaves its key out entirely.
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
import ru.yandex.se.log.JsonedString;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UITreeEvent;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class UITreeEventFlatJsonSer {
    /**
     * Both event and ete must be non-null, because both are dereferenced before any check. The
     * generator comes from the shared LogJsonParser.JSON_FACTORY, so the exact JSON text follows
     * that factory's settings.
     */
    public static void decode(UITreeEvent event, EventTypeEnum ete, Writer writer) throws IOException {
        // try-with-resources closes the generator on every exit, including when a write throws.
        // After such a failure the writer may already hold a partial object.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jgen.writeStartObject();

            jgen.writeObjectField("type", ete.toString());
            TimeContext timeContext1 = event.getTimeContext();
            if (timeContext1 != null) {
                Timestamp timestamp = timeContext1.getTimestamp();
                if (timestamp != null) {
                jgen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }

                TimeZone tz = timeContext1.getTz();
                if (tz != null) {
                jgen.writeObjectField("timeContext.tz", tz.getTimeZone());
                }

            }
            else {
                // Only the missing parent gets a null key. With timeContext present but tz null,
                // the output has "timeContext.timestamp" and no tz key, so readers must tell a
                // missing key from a null one.
                jgen.writeNullField("timeContext");
            }

            EventTagType tags1 = event.getTags();
            if (tags1 != null) {
                Version version1 = tags1.getVersion();
                if (version1 != null) {
                jgen.writeNumberField("tags.version.majorVersion", version1.getMajorVersion());
                jgen.writeNumberField("tags.version.minorVersion", version1.getMinorVersion());
                jgen.writeNumberField("tags.version.revision", version1.getRevision());
                jgen.writeNumberField("tags.version.build", version1.getBuild());
                VersionTag versionTag1 = version1.getVersionTag();
                if (versionTag1 != null) {
                    VersionMeta tagType1 = versionTag1.getTagType();
                    if (tagType1 != null) {
                    // name() is written rather than toString(), so the string is the enum constant
                    // exactly as declared.
                    jgen.writeObjectField("tags.version.versionTag.tagType", tagType1.name());
                    }

                    // tagIndex is written even when tagType is null, so a present tag always adds
                    // at least this key.
                    jgen.writeNumberField("tags.version.versionTag.tagIndex", versionTag1.getTagIndex());
                }
                else {
                    jgen.writeNullField("tags.version.versionTag");
                }

                }
                else {
                jgen.writeNullField("tags.version");
                }

                // deprecated is written whenever tags is present, whether or not version or
                // priority were null.
                jgen.writeBooleanField("tags.deprecated", tags1.getDeprecated());
                EventPriority priority1 = tags1.getPriority();
                if (priority1 != null) {
                jgen.writeNumberField("tags.priority", priority1.getEventPriority());
                }

            }
            else {
                jgen.writeNullField("tags");
            }

            RequestId requestId1 = event.getRequestId();
            if (requestId1 != null) {
                // A null RequestId omits the key instead of writing null, unlike the object groups
                // above.
                jgen.writeObjectField("requestId", requestId1.getRequestId());
            }

            UserId userId1 = event.getUserId();
            // Each of the six identifiers is checked on its own. A UserId with all six null adds
            // no keys, whereas a null UserId adds "userId": null.
            if (userId1 != null) {
                UniversalUserId uuid1 = userId1.getUuid();
                if (uuid1 != null) {
                jgen.writeObjectField("userId.uuid", uuid1.getUniversalUserId());
                }

                YandexUserId yuid1 = userId1.getYuid();
                if (yuid1 != null) {
                jgen.writeObjectField("userId.yuid", yuid1.getYandexUserId());
                }

                PlatformId pid1 = userId1.getPid();
                if (pid1 != null) {
                jgen.writeObjectField("userId.pid", pid1.getPlatformId());
                }

                DeviceId did1 = userId1.getDid();
                if (did1 != null) {
                jgen.writeObjectField("userId.did", did1.getDeviceId());
                }

                FlashId fuid1 = userId1.getFuid();
                if (fuid1 != null) {
                jgen.writeObjectField("userId.fuid", fuid1.getFlashId());
                }

                PlatformId2 pid21 = userId1.getPid2();
                if (pid21 != null) {
                jgen.writeObjectField("userId.pid2", pid21.getPlatformId2());
                }

            }
            else {
                jgen.writeNullField("userId");
            }

            JsonedString tree1 = event.getTree();
            if (tree1 != null) {
                if (tree1.getBytes() != null) {
                    // writeBinaryField emits the byte array as a Base64 string, not as inline
                    // JSON. A null tree or null byte array leaves the "tree" key out.
                    jgen.writeBinaryField("tree", tree1.getBytes());
                }

            }

            // Every branch above writes only fields and opens no sub-object, so this single end
            // call balances the opening writeStartObject.
            jgen.writeEndObject();
        }
    }
}
