/*
 * Turns one nested JSON log record into a ServerEvent, reading timeContext, tags, tags.version,
 * tags.version.versionTag and userId as real JSON sub-objects. Each composite is built only when
 * its own node is present and not JSON null; otherwise it is passed on as null. Inner parts are
 * made canonical before the objects that contain them. As in the flat variant, cache and
 * objectCache are maps owned by the caller and shared across calls; they hand back the first equal
 * string or value object seen. Numbers are read through Jackson's lenient as* accessors, while
 * strings are read with textValue.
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

public final class ServerEventJsonParserHelper {

    // Equal strings and value objects are shared through the two caches.
    public static BaseEvent parse(JsonNode rootNode, Map<String, String> cache, Map<Object, Object> objectCache) {
        // The source is not taken from the record, so every event gets ServerSource.DEFAULT.
        ServerSource source = ServerSource.DEFAULT;
        TimeContext timeContext = null;
        // A missing or JSON-null timeContext leaves timeContext null. The flat parser, by
        // contrast, always builds one.
        if (rootNode.hasNonNull("timeContext")) {
            JsonNode timeContextNode = rootNode.get("timeContext");
            // asLong(0L) accepts a number or numeric text, and yields 0 instead of throwing for
            // text that does not parse. For example, "abc" becomes a Timestamp of 0.
            Timestamp timestamp = timeContextNode.hasNonNull("timestamp") ? new Timestamp(timeContextNode.get("timestamp").asLong(0L)) : null;
            TimeZone tz = null;
            if (timeContextNode.hasNonNull("tz")) {
                // textValue returns the string only for a JSON string node; a number in this field
                // yields null rather than its digits.
                String val = timeContextNode.get("tz").textValue();
                // The first occurrence is stored as both key and value, and later equal strings
                // are replaced by that stored instance.
                if (cache.containsKey(val)) {
                    val = cache.get(val);
                } else {
                    cache.put(val, val);
                }
                tz = new TimeZone(val);
            }
            timeContext = new TimeContext(timestamp, tz);
            // Reuse relies on TimeContext's equals and hashCode: an equal instance stored earlier
            // replaces the new one.
            if (objectCache.containsKey(timeContext)) {
                timeContext = (TimeContext) objectCache.get(timeContext);
            } else {
                objectCache.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) objectCache.get(timeContext);
        }
        EventTagType eventTagType = null;
        if (rootNode.hasNonNull("tags")) {
            JsonNode tagsNode = rootNode.get("tags");
            // Version stays null when tags has no version node, but EventTagType is still built
            // around that null.
            Version version = null;
            if (tagsNode.hasNonNull("version")) {
                JsonNode versionNode = tagsNode.get("version");
                // Each part defaults to 0 both when absent and when asInt cannot convert it. For
                // example, a majorVersion of "x" gives 0.
                int major_version = versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion").asInt(0) : 0;
                int minor_version = versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion").asInt(0) : 0;
                int revision = versionNode.hasNonNull("revision") ? versionNode.get("revision").asInt(0) : 0;
                int build = versionNode.hasNonNull("build") ? versionNode.get("build").asInt(0) : 0;
                VersionTag versionTag = null;
                if (versionNode.hasNonNull("versionTag")) {
                    JsonNode versionTagNode = versionNode.get("versionTag");
                    // Enum.valueOf needs an exact constant name. An unknown name throws
                    // IllegalArgumentException, and a non-string node gives a null name, which
                    // throws NullPointerException.
                    VersionMeta tagType =
                        versionTagNode.hasNonNull("tagType") ? VersionMeta.valueOf(versionTagNode.get("tagType").textValue()) : null;
                    int tagIndex = versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex").asInt(0) : 0;
                    // This is made canonical first, so the Version built next is looked up with an
                    // already shared VersionTag.
                    versionTag = new VersionTag(tagType, tagIndex);
                    if (objectCache.containsKey(versionTag)) {
                        versionTag = (VersionTag) objectCache.get(versionTag);
                    } else {
                        objectCache.put(versionTag, versionTag);
                    }
                    versionTag = (VersionTag) objectCache.get(versionTag);
                }
                // versionTag is null here when the version node has no versionTag.
                version = new Version(major_version, minor_version, revision, build, versionTag);
                if (objectCache.containsKey(version)) {
                    version = (Version) objectCache.get(version);
                } else {
                    objectCache.put(version, version);
                }
                version = (Version) objectCache.get(version);
            }
            // asBoolean(false) also converts the text "true"; values it cannot convert give false.
            boolean deprecated = tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated").asBoolean(false) : false;
            // Unlike asInt, intValue does not parse text, so a quoted priority such as "5" gives
            // an EventPriority of 0.
            EventPriority priority = tagsNode.hasNonNull("priority") ? new EventPriority(tagsNode.get("priority").intValue()) : null;
            eventTagType = new EventTagType(version, deprecated, priority);
            if (objectCache.containsKey(eventTagType)) {
                eventTagType = (EventTagType) objectCache.get(eventTagType);
            } else {
                objectCache.put(eventTagType, eventTagType);
            }
            eventTagType = (EventTagType) objectCache.get(eventTagType);
        }
        // Only the string is deduplicated; each record gets its own RequestId wrapper.
        RequestId requestId = null;
        if (rootNode.hasNonNull("requestId")) {
            String val = rootNode.get("requestId").textValue();
            if (cache.containsKey(val)) {
                val = cache.get(val);
            } else {
                cache.put(val, val);
            }
            requestId = new RequestId(val);
        }
        UserId userId = null;
        // Given a userId node, each of the six ids is null unless its field is present and not
        // null. The UserId is built even if all six are null.
        if (rootNode.hasNonNull("userId")) {
            JsonNode userIdNode = rootNode.get("userId");
            UniversalUserId universalUserId = null;
            if (userIdNode.hasNonNull("uuid")) {
                String val = userIdNode.get("uuid").textValue();
                if (cache.containsKey(val)) {
                    val = cache.get(val);
                } else {
                    cache.put(val, val);
                }
                universalUserId = new UniversalUserId(val);
            }
            YandexUserId yandexUserId = null;
            if (userIdNode.hasNonNull("yuid")) {
                String val = userIdNode.get("yuid").textValue();
                if (cache.containsKey(val)) {
                    val = cache.get(val);
                } else {
                    cache.put(val, val);
                }
                yandexUserId = new YandexUserId(val);
            }
            PlatformId pid = null;
            if (userIdNode.hasNonNull("pid")) {
                String val = userIdNode.get("pid").textValue();
                if (cache.containsKey(val)) {
                    val = cache.get(val);
                } else {
                    cache.put(val, val);
                }
                pid = new PlatformId(val);
            }
            DeviceId did = null;
            if (userIdNode.hasNonNull("did")) {
                String val = userIdNode.get("did").textValue();
                if (cache.containsKey(val)) {
                    val = cache.get(val);
                } else {
                    cache.put(val, val);
                }
                did = new DeviceId(val);
            }
            FlashId fuid = null;
            if (userIdNode.hasNonNull("fuid")) {
                String val = userIdNode.get("fuid").textValue();
                if (cache.containsKey(val)) {
                    val = cache.get(val);
                } else {
                    cache.put(val, val);
                }
                fuid = new FlashId(val);
            }
            PlatformId2 pid2 = null;
            if (userIdNode.hasNonNull("pid2")) {
                String val = userIdNode.get("pid2").textValue();
                if (cache.containsKey(val)) {
                    val = cache.get(val);
                } else {
                    cache.put(val, val);
                }
                pid2 = new PlatformId2(val);
            }
            userId = new UserId(universalUserId, yandexUserId, pid, did, fuid, pid2);
            if (objectCache.containsKey(userId)) {
                userId = (UserId) objectCache.get(userId);
            } else {
                objectCache.put(userId, userId);
            }
            userId = (UserId) objectCache.get(userId);
        }
        // Any of timeContext, eventTagType, requestId and userId may be null here, depending on
        // which nodes the record had.
        return new ServerEvent$Builder().source(source).timeContext(timeContext).tags(eventTagType).requestId(requestId)
            .userId(userId).build();
    }
}
