/*
 * Turns one flat JSON log record into a ServerEvent; its fields sit at the root under dotted keys
 * such as "tags.version.build". parse reads each key as text and converts it, then builds the
 * nested value objects from the inside out: TimeContext, then VersionTag into Version into
 * EventTagType, then the six user ids into UserId. Both maps come from the caller and are shared
 * across calls, so later records can reuse earlier instances. cache maps each string to the first
 * equal instance seen, and objectCache does the same for value objects. Every composite is built
 * even when all of its keys are absent, holding nulls and zeros.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerEvent;
import ru.yandex.se.log.ServerEvent$Builder;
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

/**
 * Holds no state of its own; all reuse between records lives in the two maps passed to parse.
 */
public final class ServerEventFlatJsonParserHelper {

    // Equal strings and value objects are shared through the two caches.
    public static BaseEvent parse(JsonNode rootNode, Map<String, String> cache, Map<Object, Object> objectCache) {
        // The source is never read from the record, so every event gets ServerSource.DEFAULT.
        ServerSource source = ServerSource.DEFAULT;
        // The key is looked up as one literal field name that contains dots, not as a path.
        // Calling Long.parseLong on asText accepts a JSON number or a quoted number, e.g.
        // 1500000000000 or "1500000000000". Any other text throws NumberFormatException.
        Timestamp timestamp = rootNode.hasNonNull("timeContext.timestamp") ? new Timestamp(Long.parseLong(rootNode.get("timeContext.timestamp").asText())) : null;
        TimeZone tz = null;
        if (rootNode.hasNonNull("timeContext.tz")) {
            String val = rootNode.get("timeContext.tz").asText();
            // The first occurrence of a value is stored as its own key and value. A later equal
            // string, even from another record, is swapped for that stored instance, so equal
            // values share one String.
            if (cache.containsKey(val)) {
                val = cache.get(val);
            } else {
                cache.put(val, val);
            }
            tz = new TimeZone(val);
        }
        // This is built even when both keys are missing, giving a TimeContext of two nulls.
        // Whether it is reused through objectCache depends on TimeContext's equals and hashCode.
        TimeContext timeContext = new TimeContext(timestamp, tz);
        if (objectCache.containsKey(timeContext)) {
            timeContext = (TimeContext) objectCache.get(timeContext);
        } else {
            objectCache.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) objectCache.get(timeContext);
        // The long is narrowed by an int cast, which keeps only the low 32 bits, so 4294967297
        // becomes 1 instead of failing. Missing keys default to 0.
        int major_version = rootNode.hasNonNull("tags.version.majorVersion") ? (int) Long.parseLong(rootNode.get("tags.version.majorVersion").asText()) : 0;
        int minor_version = rootNode.hasNonNull("tags.version.minorVersion") ? (int) Long.parseLong(rootNode.get("tags.version.minorVersion").asText()) : 0;
        int revision = rootNode.hasNonNull("tags.version.revision") ? (int) Long.parseLong(rootNode.get("tags.version.revision").asText()) : 0;
        int build = rootNode.hasNonNull("tags.version.build") ? (int) Long.parseLong(rootNode.get("tags.version.build").asText()) : 0;
        // textValue is null for a non-string node, and Enum.valueOf needs an exact constant name.
        // An unknown name therefore throws IllegalArgumentException and a null name throws
        // NullPointerException; neither falls back to a default.
        VersionMeta tagType =
            rootNode.hasNonNull("tags.version.versionTag.tagType")
                ? VersionMeta.valueOf(rootNode.get("tags.version.versionTag.tagType").textValue())
                : null;
        int tagIndex = rootNode.hasNonNull("tags.version.versionTag.tagIndex") ? (int) Long.parseLong(rootNode.get("tags.version.versionTag.tagIndex").asText()) : 0;
        // Order matters here: VersionTag is made canonical before Version, and Version before
        // EventTagType. That way each outer object is looked up with parts that are already
        // shared.
        VersionTag versionTag = new VersionTag(tagType, tagIndex);
        if (objectCache.containsKey(versionTag)) {
            versionTag = (VersionTag) objectCache.get(versionTag);
        } else {
            objectCache.put(versionTag, versionTag);
        }
        versionTag = (VersionTag) objectCache.get(versionTag);
        Version version = new Version(major_version, minor_version, revision, build, versionTag);
        if (objectCache.containsKey(version)) {
            version = (Version) objectCache.get(version);
        } else {
            objectCache.put(version, version);
        }
        version = (Version) objectCache.get(version);
        // parseBoolean gives true only for the text "true", in any letter case; any other value,
        // such as "1", gives false.
        boolean deprecated = rootNode.hasNonNull("tags.deprecated") ? Boolean.parseBoolean(rootNode.get("tags.deprecated").asText()) : false;
        // Priority stays null when absent, unlike the version numbers, which default to 0.
        EventPriority priority = rootNode.hasNonNull("tags.priority") ? new EventPriority((int) Long.parseLong(rootNode.get("tags.priority").asText())) : null;
        EventTagType eventTagType = new EventTagType(version, deprecated, priority);
        if (objectCache.containsKey(eventTagType)) {
            eventTagType = (EventTagType) objectCache.get(eventTagType);
        } else {
            objectCache.put(eventTagType, eventTagType);
        }
        eventTagType = (EventTagType) objectCache.get(eventTagType);
        // The request id and each user id below follow one pattern: null when the key is absent or
        // JSON null, otherwise a new wrapper around the deduplicated string.
        RequestId requestId = null;
        if (rootNode.hasNonNull("requestId")) {
            String val = rootNode.get("requestId").asText();
            if (cache.containsKey(val)) {
                val = cache.get(val);
            } else {
                cache.put(val, val);
            }
            requestId = new RequestId(val);
        }
        UniversalUserId universalUserId = null;
        if (rootNode.hasNonNull("userId.uuid")) {
            String val = rootNode.get("userId.uuid").asText();
            if (cache.containsKey(val)) {
                val = cache.get(val);
            } else {
                cache.put(val, val);
            }
            universalUserId = new UniversalUserId(val);
        }
        YandexUserId yandexUserId = null;
        if (rootNode.hasNonNull("userId.yuid")) {
            String val = rootNode.get("userId.yuid").asText();
            if (cache.containsKey(val)) {
                val = cache.get(val);
            } else {
                cache.put(val, val);
            }
            yandexUserId = new YandexUserId(val);
        }
        PlatformId pid = null;
        if (rootNode.hasNonNull("userId.pid")) {
            String val = rootNode.get("userId.pid").asText();
            if (cache.containsKey(val)) {
                val = cache.get(val);
            } else {
                cache.put(val, val);
            }
            pid = new PlatformId(val);
        }
        DeviceId did = null;
        if (rootNode.hasNonNull("userId.did")) {
            String val = rootNode.get("userId.did").asText();
            if (cache.containsKey(val)) {
                val = cache.get(val);
            } else {
                cache.put(val, val);
            }
            did = new DeviceId(val);
        }
        FlashId fuid = null;
        if (rootNode.hasNonNull("userId.fuid")) {
            String val = rootNode.get("userId.fuid").asText();
            if (cache.containsKey(val)) {
                val = cache.get(val);
            } else {
                cache.put(val, val);
            }
            fuid = new FlashId(val);
        }
        PlatformId2 pid2 = null;
        if (rootNode.hasNonNull("userId.pid2")) {
            String val = rootNode.get("userId.pid2").asText();
            if (cache.containsKey(val)) {
                val = cache.get(val);
            } else {
                cache.put(val, val);
            }
            pid2 = new PlatformId2(val);
        }
        // Always built, so a record with no user ids yields a UserId of six nulls, shared through
        // objectCache like any other.
        UserId userId = new UserId(universalUserId, yandexUserId, pid, did, fuid, pid2);
        if (objectCache.containsKey(userId)) {
            userId = (UserId) objectCache.get(userId);
        } else {
            objectCache.put(userId, userId);
        }
        userId = (UserId) objectCache.get(userId);
        // The builder receives the canonical composites. requestId is a fresh wrapper for each
        // record; only its string is shared.
        return new ServerEvent$Builder().source(source).timeContext(timeContext).tags(eventTagType).requestId(requestId).userId(userId).build();
    }
}
