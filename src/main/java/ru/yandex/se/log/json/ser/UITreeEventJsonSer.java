/*
 * Writes one UITreeEvent to the given Writer as a nested JSON object whose shape follows the
 * event: timeContext, tags, tags.version, its versionTag and userId each become a sub-object. It
 * writes the same fields in the same order as UITreeEventFlatJsonSer and handles nulls the same
 * way: a null parent becomes a null field, and a null leaf is left out. The only difference is
 * that paths are expressed by nesting instead of dotted keys. Each writeObjectFieldStart is paired
 * with a writeEndObject inside the same non-null branch, which keeps the generator's open objects
 * balanced.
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

public class UITreeEventJsonSer {
    /**
     * event and ete must be non-null, since both are dereferenced before any check. Output goes
     * straight to writer through a generator from LogJsonParser.JSON_FACTORY.
     */
    public static void decode(UITreeEvent event, EventTypeEnum ete, Writer writer) throws IOException {
        // The generator is closed on every exit, including when a write throws, which can leave a
        // partial object on the writer.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jgen.writeStartObject();

            jgen.writeObjectField("type", ete.toString());
            TimeContext timeContext1 = event.getTimeContext();
            if (timeContext1 != null) {
                // The sub-object is opened only after the null check, so a null TimeContext writes
                // "timeContext": null rather than an empty object. A TimeContext whose timestamp
                // and tz are both null gives "timeContext": {}.
                jgen.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext1.getTimestamp();
                if (timestamp != null) {
                    jgen.writeNumberField("timestamp", timestamp.getTimestamp());
                }

                TimeZone tz = timeContext1.getTz();
                if (tz != null) {
                    jgen.writeObjectField("tz", tz.getTimeZone());
                }

                // Closes timeContext. Any field written after this line lands on the outer object
                // instead.
                jgen.writeEndObject();
            }
            else {
                jgen.writeNullField("timeContext");
            }

            EventTagType tags1 = event.getTags();
            if (tags1 != null) {
                jgen.writeObjectFieldStart("tags");
                Version version1 = tags1.getVersion();
                if (version1 != null) {
                // version nests inside tags, and versionTag inside version, so three objects are
                // open at the deepest point. The end calls below must close them in reverse order.
                jgen.writeObjectFieldStart("version");
                jgen.writeNumberField("majorVersion", version1.getMajorVersion());
                jgen.writeNumberField("minorVersion", version1.getMinorVersion());
                jgen.writeNumberField("revision", version1.getRevision());
                jgen.writeNumberField("build", version1.getBuild());
                VersionTag versionTag1 = version1.getVersionTag();
                if (versionTag1 != null) {
                    jgen.writeObjectFieldStart("versionTag");
                    VersionMeta tagType1 = versionTag1.getTagType();
                    if (tagType1 != null) {
                        jgen.writeObjectField("tagType", tagType1.name());
                    }

                    // tagIndex is written whether or not tagType was. For example, a tag with a
                    // null type and index 2 yields "versionTag": {"tagIndex": 2}.
                    jgen.writeNumberField("tagIndex", versionTag1.getTagIndex());
                    jgen.writeEndObject();
                }
                else {
                    jgen.writeNullField("versionTag");
                }

                // Closes version. It belongs only in the non-null branch, because the else branch
                // opens nothing.
                jgen.writeEndObject();
                }
                else {
                jgen.writeNullField("version");
                }

                // This is written on tags after version is closed, so deprecated and priority are
                // siblings of version, not children of it.
                jgen.writeBooleanField("deprecated", tags1.getDeprecated());
                EventPriority priority1 = tags1.getPriority();
                if (priority1 != null) {
                    jgen.writeNumberField("priority", priority1.getEventPriority());
                }

                // Closes tags, the last object opened in this branch.
                jgen.writeEndObject();
            }
            else {
                jgen.writeNullField("tags");
            }

            RequestId requestId1 = event.getRequestId();
            if (requestId1 != null) {
                // A null RequestId omits the key entirely, unlike the sub-object groups, which
                // write an explicit null.
                jgen.writeObjectField("requestId", requestId1.getRequestId());
            }

            UserId userId1 = event.getUserId();
            if (userId1 != null) {
                // Every identifier inside is optional. A UserId with all six null produces
                // "userId": {}, while a null UserId produces "userId": null.
                jgen.writeObjectFieldStart("userId");
                UniversalUserId uuid1 = userId1.getUuid();
                if (uuid1 != null) {
                    jgen.writeObjectField("uuid", uuid1.getUniversalUserId());
                }

                YandexUserId yuid1 = userId1.getYuid();
                if (yuid1 != null) {
                    jgen.writeObjectField("yuid", yuid1.getYandexUserId());
                }

                PlatformId pid1 = userId1.getPid();
                if (pid1 != null) {
                    jgen.writeObjectField("pid", pid1.getPlatformId());
                }

                DeviceId did1 = userId1.getDid();
                if (did1 != null) {
                    jgen.writeObjectField("did", did1.getDeviceId());
                }

                FlashId fuid1 = userId1.getFuid();
                if (fuid1 != null) {
                    jgen.writeObjectField("fuid", fuid1.getFlashId());
                }

                PlatformId2 pid21 = userId1.getPid2();
                if (pid21 != null) {
                    jgen.writeObjectField("pid2", pid21.getPlatformId2());
                }

                jgen.writeEndObject();
            }
            else {
                jgen.writeNullField("userId");
            }

            JsonedString tree1 = event.getTree();
            if (tree1 != null && tree1.getBytes() != null) {
                // As in the flat form, a JsonedString with null bytes writes no "tree" key.
                jgen.writeBinaryField("tree", tree1.getBytes());
            }

            // Closes the top-level object. By this point every sub-object opened above has already
            // been closed in its own branch.
            jgen.writeEndObject();
        }
    }
}
