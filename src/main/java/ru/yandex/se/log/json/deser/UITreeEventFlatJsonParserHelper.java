/*
 * Builds a UITreeEvent from a flat JSON object whose keys are dotted names such as
 * "tags.version.build". These are single literal field names looked up directly, not paths into
 * nested objects. Most scalars are read as text and parsed, so numbers may arrive as JSON numbers
 * or numeric strings. Unlike the nested trash-event parser above, the time context, version tag,
 * version, tag set and user id are built and interned in the shared objects map on every call,
 * with null, 0 or false for absent keys. The source is always ServerSource.DEFAULT, and the zipped
 * tree payload is decoded and interned last.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.JsonedString;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UITreeEvent;
import ru.yandex.se.log.UITreeEvent$Builder;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class UITreeEventFlatJsonParserHelper {

    public static BaseEvent parse(JsonNode node, Map<String,String> strings, Map<Object,Object> objects) {

        ServerSource sourceCanonical = ServerSource.DEFAULT;

        Timestamp timestampCanonical = null;

        // Long.parseLong of asText accepts both 1700 and "1700". A fractional or non-numeric value
        // throws NumberFormatException, which propagates out of parse.
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode timestamp = node.get("timeContext.timestamp");

            Timestamp timestampTmp = new Timestamp(Long.parseLong(timestamp.asText()));

            timestampCanonical = timestampTmp;
        }

        TimeZone timeZoneCanonical = null;

        if (node.hasNonNull("timeContext.tz")) {
            String tzTmp = node.get("timeContext.tz").asText();
            if (strings.containsKey(tzTmp)) {
                tzTmp = strings.get(tzTmp);
            } else {
                strings.put(tzTmp, tzTmp);
            }

            TimeZone timeZoneTmp = new TimeZone(tzTmp);

            timeZoneCanonical = timeZoneTmp;
        }

        // Built and interned even when both parts are null, so every event lacking time keys
        // shares one all-null TimeContext.
        TimeContext timeCntxtTmp = new TimeContext(timestampCanonical == null ? null : timestampCanonical,
                timeZoneCanonical == null ? null : timeZoneCanonical);

        if (objects.containsKey(timeCntxtTmp)) {
            timeCntxtTmp = (TimeContext) objects.get(timeCntxtTmp);
        } else {
            objects.put(timeCntxtTmp, timeCntxtTmp);
        }

        TimeContext timeContextCanonical = (TimeContext) objects.get(timeCntxtTmp);

        
        int major = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            // The cast keeps only the low 32 bits of the parsed long, so 4294967297 becomes 1.
            major = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        }
        int minor = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            minor = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        }
        int revision = 0;
        if (node.hasNonNull("tags.version.revision")) {
            revision = (int) Long.parseLong(node.get("tags.version.revision").asText());
        }
        int build = 0;
        if (node.hasNonNull("tags.version.build")) {
            build = (int) Long.parseLong(node.get("tags.version.build").asText());
        }


        VersionMeta tagType = null;

        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            // tagType uses textValue, so only a string node gives text to VersionMeta.valueOf.
            tagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }

        VersionTag versionTagTmp = new VersionTag(tagType, tagIndex);

        if (objects.containsKey(versionTagTmp)) {
            versionTagTmp = (VersionTag) objects.get(versionTagTmp);
        } else {
            objects.put(versionTagTmp, versionTagTmp);
        }

        VersionTag versionTagCanonical = (VersionTag) objects.get(versionTagTmp);


        Version versionCanonical = null;

        Version versionTmp = new Version(major, minor, revision, build, versionTagCanonical);

        if (objects.containsKey(versionTmp)) {
            versionTmp = (Version) objects.get(versionTmp);
        } else {
            objects.put(versionTmp, versionTmp);
        }

        versionCanonical = (Version) objects.get(versionTmp);


        boolean deprecatedTmp = false;

        if (node.hasNonNull("tags.deprecated")) {
            // parseBoolean yields true only for the text "true" in any letter case, so "1" or
            // "yes" give false.
            deprecatedTmp = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }

        EventPriority priorityCanonical = null;

        if (node.hasNonNull("tags.priority")) {

            JsonNode priority = node.get("tags.priority");

            // Read as text and then parsed, so a priority sent as the string "5" gives 5 here.
            EventPriority priorityTmp = new EventPriority((int) Long.parseLong(priority.asText()));

            priorityCanonical = priorityTmp;
        }

        EventTagType eventTagTypeTmp = new EventTagType(versionCanonical == null ? null : versionCanonical,
                deprecatedTmp,
                priorityCanonical == null ? null : priorityCanonical);

        if (objects.containsKey(eventTagTypeTmp)) {
            eventTagTypeTmp = (EventTagType) objects.get(eventTagTypeTmp);
        } else {
            objects.put(eventTagTypeTmp, eventTagTypeTmp);
        }

        EventTagType eventTagTypeCanonical = (EventTagType) objects.get(eventTagTypeTmp);


        RequestId requestIdCanonical = null;

        if (node.hasNonNull("requestId")) {

            // asText turns a non-string value into its text form before interning. The RequestId
            // wrapper itself is not put into objects.
            String requestId = node.get("requestId").asText();
            if (strings.containsKey(requestId)) {
                requestId = strings.get(requestId);
            } else {
                strings.put(requestId, requestId);
            }

            RequestId requestIdTmp = new RequestId(requestId);

            requestIdCanonical = requestIdTmp;
        }

        UserId userIdCanonical = null;

        // The six user id keys are read with asText and interned through strings; each missing key
        // leaves its id null.
        UniversalUserId universalUserId = null;

        if (node.hasNonNull("userId.uuid")) {
            String uuidTmp = node.get("userId.uuid").asText();
            if (strings.containsKey(uuidTmp)) {
                uuidTmp = strings.get(uuidTmp);
            } else {
                strings.put(uuidTmp, uuidTmp);
            }

            universalUserId = new UniversalUserId(uuidTmp);
        }

        YandexUserId yandexUserId = null;

        if (node.hasNonNull("userId.yuid")) {
            String yuidTmp = node.get("userId.yuid").asText();
            if (strings.containsKey(yuidTmp)) {
                yuidTmp = strings.get(yuidTmp);
            } else {
                strings.put(yuidTmp, yuidTmp);
            }

            yandexUserId = new YandexUserId(yuidTmp);
        }

        PlatformId platformId = null;

        if (node.hasNonNull("userId.pid")) {
            String pidTmp = node.get("userId.pid").asText();
            if (strings.containsKey(pidTmp)) {
                pidTmp = strings.get(pidTmp);
            } else {
                strings.put(pidTmp, pidTmp);
            }

            platformId = new PlatformId(pidTmp);
        }

        DeviceId deviceId = null;

        if (node.hasNonNull("userId.did")) {
            String didTmp = node.get("userId.did").asText();
            if (strings.containsKey(didTmp)) {
                didTmp = strings.get(didTmp);
            } else {
                strings.put(didTmp, didTmp);
            }

            deviceId = new DeviceId(didTmp);
        }

        FlashId flashId = null;

        if (node.hasNonNull("userId.fuid")) {
            String fuidTmp = node.get("userId.fuid").asText();
            if (strings.containsKey(fuidTmp)) {
                fuidTmp = strings.get(fuidTmp);
            } else {
                strings.put(fuidTmp, fuidTmp);
            }

            flashId = new FlashId(fuidTmp);
        }

        PlatformId2 platformId2 = null;

        if (node.hasNonNull("userId.pid2")) {
            String pid2Tmp = node.get("userId.pid2").asText();
            if (strings.containsKey(pid2Tmp)) {
                pid2Tmp = strings.get(pid2Tmp);
            } else {
                strings.put(pid2Tmp, pid2Tmp);
            }

            platformId2 = new PlatformId2(pid2Tmp);
        }

        // Built and interned on every call, so events carrying no user id keys share one UserId
        // with all six parts null.
        UserId userIdTmp = new UserId(universalUserId == null ? null : universalUserId,
                yandexUserId == null ? null : yandexUserId,
                platformId == null ? null : platformId,
                deviceId == null ? null : deviceId,
                flashId == null ? null : flashId,
                platformId2 == null ? null : platformId2);

        if (objects.containsKey(userIdTmp)) {
            userIdTmp = (UserId) objects.get(userIdTmp);
        } else {
            objects.put(userIdTmp, userIdTmp);
        }

        userIdCanonical = (UserId) objects.get(userIdTmp);

        JsonedString treeCanonical = null;

        if (node.hasNonNull("tree")) {
            try {

                // Jackson's binaryValue gives the bytes of a binary node or decodes a base64 text
                // node. The resulting JsonedString is interned like the other value objects.
                JsonedString treeTmp  = ru.yandex.se.log.JsonedString.fromZippedBytes(node.get("tree").binaryValue());

                if (objects.containsKey(treeTmp)) {
                    treeTmp = (JsonedString) objects.get(treeTmp);
                } else {
                    objects.put(treeTmp, treeTmp);
                }

                treeCanonical = (JsonedString) objects.get(treeTmp);

            } catch(IOException e) {
                // The checked IOException is rethrown unchecked, so parse keeps a signature with
                // no checked exceptions.
                throw new RuntimeException(e);
            }
        }


        // The source is always the constant ServerSource.DEFAULT, since the flat input carries no
        // source keys that this method reads.
        return new UITreeEvent$Builder()
                .source(sourceCanonical)
                .timeContext(timeContextCanonical == null ? null : timeContextCanonical)
                .tags(eventTagTypeCanonical == null ? null : eventTagTypeCanonical)
        .requestId(requestIdCanonical == null ? null : requestIdCanonical)
        .userId(userIdCanonical == null ? null : userIdCanonical)
        .tree(treeCanonical == null ? null : treeCanonical)
        .build();

    }
}
