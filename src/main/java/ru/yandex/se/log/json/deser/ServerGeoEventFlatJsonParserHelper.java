/*
 * Turns one flat JSON log record into a ServerGeoEvent: the ServerEvent fields plus a location and
 * its source, read from dotted root keys such as "location.latitude". parse reads each value as
 * text and converts it. It assembles TimeContext, then VersionTag into Version into EventTagType,
 * then UserId, then Location, each replaced by the first equal instance held in objectCache.
 * Strings are deduplicated through cache the same way, and both maps are owned by the caller and
 * shared across records. Each composite is built even when its keys are missing, holding nulls or
 * zeros.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Location;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerGeoEvent;
import ru.yandex.se.log.ServerGeoEvent$Builder;
import ru.yandex.se.log.ServerGeoSource;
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
 * Holds no state of its own; reuse between records lives only in the two maps passed to parse.
 */
public final class ServerGeoEventFlatJsonParserHelper {

    // Equal strings and value objects are shared through the two caches.
    public static BaseEvent parse(JsonNode rootNode, Map<String, String> cache, Map<Object, Object> objectCache) {
        // The event still takes a ServerSource, always DEFAULT; the geo-specific source is stored
        // separately in locationSource.
        ServerSource source = ServerSource.DEFAULT;
        // The dotted key is one field name, not a path into nested objects. Long.parseLong on
        // asText accepts 1500000000000 written either as a number or as a string; any other text
        // throws NumberFormatException.
        Timestamp timestamp = rootNode.hasNonNull("timeContext.timestamp") ? new Timestamp(Long.parseLong(rootNode.get("timeContext.timestamp").asText())) : null;
        TimeZone tz = null;
        if (rootNode.hasNonNull("timeContext.tz")) {
            String val = rootNode.get("timeContext.tz").asText();
            // The first occurrence is stored as both key and value, and a later equal string is
            // swapped for that stored instance.
            if (cache.containsKey(val)) {
                val = cache.get(val);
            } else {
                cache.put(val, val);
            }
            tz = new TimeZone(val);
        }
        // Always built, so a record with neither key gives a TimeContext of two nulls.
        TimeContext timeContext = new TimeContext(timestamp, tz);
        if (objectCache.containsKey(timeContext)) {
            timeContext = (TimeContext) objectCache.get(timeContext);
        } else {
            objectCache.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) objectCache.get(timeContext);
        // Narrowed by an int cast, so 4294967297 silently becomes 1; absent keys give 0.
        int major_version = rootNode.hasNonNull("tags.version.majorVersion") ? (int) Long.parseLong(rootNode.get("tags.version.majorVersion").asText()) : 0;
        int minor_version = rootNode.hasNonNull("tags.version.minorVersion") ? (int) Long.parseLong(rootNode.get("tags.version.minorVersion").asText()) : 0;
        int revision = rootNode.hasNonNull("tags.version.revision") ? (int) Long.parseLong(rootNode.get("tags.version.revision").asText()) : 0;
        int build = rootNode.hasNonNull("tags.version.build") ? (int) Long.parseLong(rootNode.get("tags.version.build").asText()) : 0;
        // Enum.valueOf needs an exact constant name. A non-string node gives a null name, and
        // either a null or an unknown name throws instead of defaulting.
        VersionMeta tagType =
            rootNode.hasNonNull("tags.version.versionTag.tagType")
                ? VersionMeta.valueOf(rootNode.get("tags.version.versionTag.tagType").textValue())
                : null;
        int tagIndex = rootNode.hasNonNull("tags.version.versionTag.tagIndex") ? (int) Long.parseLong(rootNode.get("tags.version.versionTag.tagIndex").asText()) : 0;
        // VersionTag is made canonical before Version, and Version before EventTagType, so each
        // outer object is looked up with shared parts.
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
        // Only the text "true", in any letter case, gives true; "1" or "yes" give false.
        boolean deprecated = rootNode.hasNonNull("tags.deprecated") ? Boolean.parseBoolean(rootNode.get("tags.deprecated").asText()) : false;
        // Priority stays null when absent, while the version numbers default to 0.
        EventPriority priority = rootNode.hasNonNull("tags.priority") ? new EventPriority((int) Long.parseLong(rootNode.get("tags.priority").asText())) : null;
        EventTagType eventTagType = new EventTagType(version, deprecated, priority);
        if (objectCache.containsKey(eventTagType)) {
            eventTagType = (EventTagType) objectCache.get(eventTagType);
        } else {
            objectCache.put(eventTagType, eventTagType);
        }
        eventTagType = (EventTagType) objectCache.get(eventTagType);
        // The request id and each user id below are null when the key is absent or JSON null,
        // otherwise a new wrapper around the deduplicated string.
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

        // Built even with no user id keys, giving a shared UserId of six nulls.
        UserId userId = new UserId(universalUserId, yandexUserId, pid, did, fuid, pid2);
        if (objectCache.containsKey(userId)) {
            userId = (UserId) objectCache.get(userId);
        } else {
            objectCache.put(userId, userId);
        }
        userId = (UserId) objectCache.get(userId);

        Location location;
        // Double.parseDouble on the text accepts "55.75" as well as 55.75. Non-numeric text throws
        // NumberFormatException, and each missing coordinate becomes 0.0.
        double latitude = rootNode.hasNonNull("location.latitude") ? Double.parseDouble(rootNode.get("location.latitude").asText()) : 0.0;
        double longitude = rootNode.hasNonNull("location.longitude") ? Double.parseDouble(rootNode.get("location.longitude").asText()) : 0.0;
        double accuracy = rootNode.hasNonNull("location.accuracy") ? Double.parseDouble(rootNode.get("location.accuracy").asText()) : 0.0;
        // Built even when no location keys are present, so all such records share one
        // Location(0.0, 0.0, 0.0). That value cannot be told apart from a real reading at 0,0 with
        // accuracy 0.
        location = new Location(latitude, longitude, accuracy);
        if (objectCache.containsKey(location)) {
            location = (Location) objectCache.get(location);
        } else {
            objectCache.put(location, location);
        }
        location = (Location) objectCache.get(location);

        // Left null when absent; otherwise Enum.valueOf throws for an unknown or null name. It is
        // not put in objectCache, because enum constants are already single instances.
        ServerGeoSource locationSource =
            rootNode.hasNonNull("locationSource")
                ? ServerGeoSource.valueOf(rootNode.get("locationSource").textValue())
                : null;

        // The builder receives the canonical instance of each composite along with the uncached
        // requestId and locationSource.
        return new ServerGeoEvent$Builder().source(source).timeContext(timeContext)
            .tags(eventTagType).requestId(requestId).userId(userId).location(location).locationSource(locationSource)
            .build();
    }
}
