/*
 * Builds a merged-viewport tech event from a flat JSON object whose field names are dotted paths
 * such as "tags.version.build". Numbers are read as text and parsed with Long.parseLong.
 * Unparsable numeric text therefore throws NumberFormatException instead of falling back to a
 * default. Unlike a nested parse, the time context, version tag, version, tag set and user id are
 * always constructed and canonicalized, even when every related key is missing. Strings and these
 * value objects are interned through the two caller-shared maps, so equal values across calls
 * resolve to one instance.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.MergedViewportUsedIdsTechEvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class MergedViewportUsedIdsTechEventFlatJsonParserHelper {

    /**
     * Both maps must be non-null and writable. They keep growing across calls, because every new
     * distinct string or value object is added.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> strings, Map<Object, Object> objects) {
        // The source is fixed to ServerSource.DEFAULT; no input field is read for it.
        ServerSource source = ServerSource.DEFAULT;
        Timestamp timestamp = null;
        // The dotted name is looked up as one literal field name of the flat object; JsonNode.get
        // does not split it into a path.
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode timeStampNode = node.get("timeContext.timestamp");
            // asText followed by parseLong accepts either a JSON number or a numeric string. A
            // value like "12.5" or "abc" throws rather than defaulting.
            timestamp = new Timestamp(Long.parseLong(timeStampNode.asText()));
        }
        TimeZone tz = null;
        if (node.hasNonNull("timeContext.tz")) {
            String tmp = node.get("timeContext.tz").asText();
            if (strings.containsKey(tmp)) {
                tmp = strings.get(tmp);
            } else {
                strings.put(tmp, tmp);
            }
            tz = new TimeZone(tmp);
        }
        // Built unconditionally, so an event without time keys gets TimeContext(null, null). All
        // such events share one canonical instance rather than having a null context.
        TimeContext tmpTimeContext = new TimeContext(timestamp, tz);
        if (objects.containsKey(tmpTimeContext)) {
            tmpTimeContext = (TimeContext) objects.get(tmpTimeContext);
        } else {
            objects.put(tmpTimeContext, tmpTimeContext);
        }
        TimeContext timeContext = (TimeContext) objects.get(tmpTimeContext);
        int majorVersion = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            // The parsed long is narrowed with an int cast that keeps only the low 32 bits. For
            // example, "4294967297" parses to 4294967297L and becomes 1.
            majorVersion = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        }
        int minorVersion = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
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
            // Read with textValue, so the name reaches valueOf only when it is stored as a JSON
            // string.
            tagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }
        // Always created, with a null tagType and index 0 when those keys are missing. As a
        // result, the Version and tag set below are never null.
        VersionTag tmpVersionTag = new VersionTag(tagType, tagIndex);
        if (objects.containsKey(tmpVersionTag)) {
            tmpVersionTag = (VersionTag) objects.get(tmpVersionTag);
        } else {
            objects.put(tmpVersionTag, tmpVersionTag);
        }
        VersionTag versionTag = (VersionTag) objects.get(tmpVersionTag);
        Version tmpVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (objects.containsKey(tmpVersion)) {
            tmpVersion = (Version) objects.get(tmpVersion);
        } else {
            objects.put(tmpVersion, tmpVersion);
        }
        Version version = (Version) objects.get(tmpVersion);
        boolean deprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            // parseBoolean returns true only for the text "true" in any letter case. "1", "yes"
            // and all other values give false.
            deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }
        EventPriority priority = null;
        if (node.hasNonNull("tags.priority")) {
            JsonNode tmpNode = node.get("tags.priority");
            // The priority value goes through the same parse-and-narrow path as the version
            // numbers.
            priority = new EventPriority((int) Long.parseLong(tmpNode.asText()));
        }
        EventTagType tmpTags = new EventTagType(version, deprecated, priority);
        if (objects.containsKey(tmpTags)) {
            tmpTags = (EventTagType) objects.get(tmpTags);
        } else {
            objects.put(tmpTags, tmpTags);
        }
        EventTagType tags = (EventTagType) objects.get(tmpTags);
        RequestId requestId = null;
        if (node.hasNonNull("requestId")) {
            String tmp = node.get("requestId").asText();
            if (strings.containsKey(tmp)) {
                tmp = strings.get(tmp);
            } else {
                strings.put(tmp, tmp);
            }
            requestId = new RequestId(tmp);
        }
        UniversalUserId universalUserId = null;
        if (node.hasNonNull("userId.uuid")) {
            String tmp = node.get("userId.uuid").asText();
            if (strings.containsKey(tmp)) {
                tmp = strings.get(tmp);
            } else {
                strings.put(tmp, tmp);
            }
            universalUserId = new UniversalUserId(tmp);
        }
        YandexUserId yandexUserId = null;
        if (node.hasNonNull("userId.yuid")) {
            String tmp = node.get("userId.yuid").asText();
            if (strings.containsKey(tmp)) {
                tmp = strings.get(tmp);
            } else {
                strings.put(tmp, tmp);
            }
            yandexUserId = new YandexUserId(tmp);
        }
        PlatformId platformId = null;
        if (node.hasNonNull("userId.pid")) {
            String tmp = node.get("userId.pid").asText();
            if (strings.containsKey(tmp)) {
                tmp = strings.get(tmp);
            } else {
                strings.put(tmp, tmp);
            }
            platformId = new PlatformId(tmp);
        }
        DeviceId deviceId = null;
        if (node.hasNonNull("userId.did")) {
            String tmp = node.get("userId.did").asText();
            if (strings.containsKey(tmp)) {
                tmp = strings.get(tmp);
            } else {
                strings.put(tmp, tmp);
            }
            deviceId = new DeviceId(tmp);
        }
        FlashId flashId = null;
        if (node.hasNonNull("userId.fuid")) {
            String tmp = node.get("userId.fuid").asText();
            if (strings.containsKey(tmp)) {
                tmp = strings.get(tmp);
            } else {
                strings.put(tmp, tmp);
            }
            flashId = new FlashId(tmp);
        }
        PlatformId2 platformId2 = null;
        if (node.hasNonNull("userId.pid2")) {
            String tmp = node.get("userId.pid2").asText();
            if (strings.containsKey(tmp)) {
                tmp = strings.get(tmp);
            } else {
                strings.put(tmp, tmp);
            }
            platformId2 = new PlatformId2(tmp);
        }
        // Always created, so an event with no userId keys carries a UserId with all six parts
        // null. That UserId is shared via the objects map.
        UserId tmpUserId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
        if (objects.containsKey(tmpUserId)) {
            tmpUserId = (UserId) objects.get(tmpUserId);
        } else {
            objects.put(tmpUserId, tmpUserId);
        }
        UserId userId = (UserId) objects.get(tmpUserId);
        String cellIds = null;
        if (node.hasNonNull("cellIds")) {
            // textValue, unlike the asText calls above, yields text only for string nodes; a
            // non-string node gives null here.
            cellIds = node.get("cellIds").textValue();
            if (strings.containsKey(cellIds)) {
                cellIds = strings.get(cellIds);
            } else {
                strings.put(cellIds, cellIds);
            }
        }
        String elementIds = null;
        if (node.hasNonNull("elementIds")) {
            elementIds = node.get("elementIds").textValue();
            if (strings.containsKey(elementIds)) {
                elementIds = strings.get(elementIds);
            } else {
                strings.put(elementIds, elementIds);
            }
        }
        String delimiter = null;
        if (node.hasNonNull("delimiter")) {
            delimiter = node.get("delimiter").textValue();
            if (strings.containsKey(delimiter)) {
                delimiter = strings.get(delimiter);
            } else {
                strings.put(delimiter, delimiter);
            }
        }

        // Absent string fields stay null, but timeContext, tags and userId are always non-null
        // objects drawn from the objects map.
        return new MergedViewportUsedIdsTechEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .requestId(requestId)
                .userId(userId)
                .cellIds(cellIds)
                .elementIds(elementIds)
                .delimiter(delimiter)
                .build();
    }
}
