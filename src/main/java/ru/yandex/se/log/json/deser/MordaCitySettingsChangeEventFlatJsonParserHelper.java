/*
 * Turns one event record whose fields sit under flat dotted keys such as "source.sender.uuid" into
 * a MordaCitySettingsChangeEvent. Each key is read straight from the root object, and a missing or
 * JSON-null key gives null for objects and 0 or false for primitives. Repeated strings are shared
 * through stringCache. Composite values (user id, version tag, version, application, time context,
 * tags) are built innermost first, and each is swapped for an equal instance already held in
 * objectCache, so its parts are canonical before it is looked up itself. Both maps belong to the
 * caller and keep growing across calls.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.MordaCitySettingsChangeEvent;
import ru.yandex.se.log.MordaCitySettingsChangeEvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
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
 * Holds no state of its own; everything that lives between calls is in the two maps the caller
 * passes to parse.
 */
public final class MordaCitySettingsChangeEventFlatJsonParserHelper {
    /**
     * Builds one event from root, adding new entries to stringCache and objectCache along the way.
     * It throws NumberFormatException when a numeric key holds text that is not a whole number,
     * and it throws from valueOf when an enum key holds an unknown name.
     */
    public static BaseEvent parse(JsonNode root, Map<String, String> stringCache, Map<Object, Object> objectCache) {
        String stringForCache;
        UserId userId;
        UniversalUserId universalUserId = null;
        // The dotted name is a single literal field name on root, not a path into nested objects;
        // hasNonNull is false both when the key is absent and when it holds JSON null.
        if (root.hasNonNull("source.sender.uuid")) {
            stringForCache = root.get("source.sender.uuid").asText();
            // Interning: the first time a text such as "abc" is seen, it is stored as its own key
            // and value. A later event carrying "abc" gets that same String instance back, so
            // equal ids share one string.
            if (stringCache.containsKey(stringForCache)) {
                stringForCache = stringCache.get(stringForCache);
            } else {
                stringCache.put(stringForCache, stringForCache);
            }
            universalUserId = new UniversalUserId(stringForCache);
        }
        YandexUserId yandexUserId = null;
        if (root.hasNonNull("source.sender.yuid")) {
            stringForCache = root.get("source.sender.yuid").asText();
            if (stringCache.containsKey(stringForCache)) {
                stringForCache = stringCache.get(stringForCache);
            } else {
                stringCache.put(stringForCache, stringForCache);
            }
            yandexUserId = new YandexUserId(stringForCache);
        }
        PlatformId platformId = null;
        if (root.hasNonNull("source.sender.pid")) {
            stringForCache = root.get("source.sender.pid").asText();
            if (stringCache.containsKey(stringForCache)) {
                stringForCache = stringCache.get(stringForCache);
            } else {
                stringCache.put(stringForCache, stringForCache);
            }
            platformId = new PlatformId(stringForCache);
        }
        DeviceId deviceId = null;
        if (root.hasNonNull("source.sender.did")) {
            stringForCache = root.get("source.sender.did").asText();
            if (stringCache.containsKey(stringForCache)) {
                stringForCache = stringCache.get(stringForCache);
            } else {
                stringCache.put(stringForCache, stringForCache);
            }
            deviceId = new DeviceId(stringForCache);
        }
        FlashId flashId = null;
        if (root.hasNonNull("source.sender.fuid")) {
            stringForCache = root.get("source.sender.fuid").asText();
            if (stringCache.containsKey(stringForCache)) {
                stringForCache = stringCache.get(stringForCache);
            } else {
                stringCache.put(stringForCache, stringForCache);
            }
            flashId = new FlashId(stringForCache);
        }
        PlatformId2 platformId2 = null;
        if (root.hasNonNull("source.sender.pid2")) {
            stringForCache = root.get("source.sender.pid2").asText();
            if (stringCache.containsKey(stringForCache)) {
                stringForCache = stringCache.get(stringForCache);
            } else {
                stringCache.put(stringForCache, stringForCache);
            }
            platformId2 = new PlatformId2(stringForCache);
        }
        // Built even when all six ids are absent, in which case it holds six nulls, so the event's
        // source always has a sender.
        userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
        // The Map finds an entry through the key's equals and hashCode. The first instance stored
        // for a value is kept, and every later equal UserId is replaced by it.
        if (objectCache.containsKey(userId)) {
            userId = (UserId) objectCache.get(userId);
        } else {
            objectCache.put(userId, userId);
        }

        userId = (UserId) objectCache.get(userId);
        String application_name = null;
        if (root.hasNonNull("source.application.name")) {
            // Unlike the sender ids, which use asText, this uses textValue, so the name is taken
            // as a JSON string value.
            application_name = root.get("source.application.name").textValue();
            if (stringCache.containsKey(application_name)) {
                application_name = stringCache.get(application_name);
            } else {
                stringCache.put(application_name, application_name);
            }
        }
        // Reads the value as text and parses it as a long, so both 3 and "3" give 3, and an absent
        // key gives 0. The cast to int keeps the low 32 bits, so 4294967297 becomes 1. Text such
        // as "1.5" or "x" throws NumberFormatException.
        int application_version_majorVersion = root.hasNonNull("source.application.version.majorVersion") ? (int) Long.parseLong(root.get("source.application.version.majorVersion").asText()) : 0;

        int application_version_minorVersion = root.hasNonNull("source.application.version.minorVersion") ? (int) Long.parseLong(root.get("source.application.version.minorVersion").asText()) : 0;

        int application_version_revision = root.hasNonNull("source.application.version.revision") ? (int) Long.parseLong(root.get("source.application.version.revision").asText()) : 0;

        int application_version_build = root.hasNonNull("source.application.version.build") ? (int) Long.parseLong(root.get("source.application.version.build").asText()) : 0;

        VersionMeta application_version_versionTag_tagType = null;
        if (root.hasNonNull("source.application.version.versionTag.tagType")) {
            // The text must be a name that VersionMeta.valueOf accepts, or the call throws; an
            // absent key leaves the tag type null.
            application_version_versionTag_tagType = VersionMeta.valueOf(root.get("source.application.version.versionTag.tagType").textValue());
        }
        int application_version_versionTag_tagIndex = root.hasNonNull("source.application.version.versionTag.tagIndex") ? (int) Long.parseLong(root.get("source.application.version.versionTag.tagIndex").asText()) : 0;
        // Always created, even with a null type and index 0, so the application version always
        // holds a VersionTag.
        VersionTag application_version_versionTag = new VersionTag (application_version_versionTag_tagType, application_version_versionTag_tagIndex);
        if (objectCache.containsKey(application_version_versionTag)) {
            application_version_versionTag = (VersionTag) objectCache.get(application_version_versionTag);
        } else {
            objectCache.put(application_version_versionTag, application_version_versionTag);
        }

        application_version_versionTag = (VersionTag) objectCache.get(application_version_versionTag);
        // Composed from the already-canonical tag, and then canonicalised itself, so equal
        // versions share both the Version and its VersionTag.
        Version application_version = new Version(application_version_majorVersion, application_version_minorVersion, application_version_revision, application_version_build, application_version_versionTag);
        if (objectCache.containsKey(application_version)) {
            application_version = (Version) objectCache.get(application_version);
        } else {
            objectCache.put(application_version, application_version);
        }

        application_version = (Version) objectCache.get(application_version);
        ApplicationType application_type = null;
        if (root.hasNonNull("source.application.type")) {
            // Same rule as tagType: the text must match a name accepted by
            // ApplicationType.valueOf, and an absent key leaves the type null.
            application_type = ApplicationType.valueOf(root.get("source.application.type").textValue());
        }
        Application application = new Application(application_name, application_version, application_type);
        if (objectCache.containsKey(application)) {
            application = (Application) objectCache.get(application);
        } else {
            objectCache.put(application, application);
        }

        application = (Application) objectCache.get(application);
        // ApplicationSource is never put into objectCache, so every event gets its own instance
        // around the shared sender and application.
        ApplicationSource source = new ApplicationSource (userId, application);
        Timestamp timeContext_timestamp = null;
        JsonNode timeContext_timestamp_node;
        if (root.hasNonNull("timeContext.timestamp")) {
            timeContext_timestamp_node = root.get("timeContext.timestamp");

            // Parsed from the node's text as a long; an absent key leaves the timestamp null
            // rather than 0.
            timeContext_timestamp = new Timestamp(Long.parseLong(timeContext_timestamp_node.asText()));
        }
        TimeZone timeContext_tz = null;
        if (root.hasNonNull("timeContext.tz")) {
            stringForCache = root.get("timeContext.tz").asText();
            if (stringCache.containsKey(stringForCache)) {
                stringForCache = stringCache.get(stringForCache);
            } else {
                stringCache.put(stringForCache, stringForCache);
            }
            timeContext_tz = new TimeZone(stringForCache);
        }
        // Always built, so the event's timeContext is never null, even when both of its keys are
        // missing.
        TimeContext timeContext = new TimeContext (timeContext_timestamp, timeContext_tz);
        if (objectCache.containsKey(timeContext)) {
            timeContext = (TimeContext) objectCache.get(timeContext);
        } else {
            objectCache.put(timeContext, timeContext);
        }

        timeContext = (TimeContext) objectCache.get(timeContext);
        // The tag version follows the same parsing, default and caching rules as the application
        // version above.
        int tags_version_majorVersion = root.hasNonNull("tags.version.majorVersion") ? (int) Long.parseLong(root.get("tags.version.majorVersion").asText()) : 0;

        int tags_version_minorVersion = root.hasNonNull("tags.version.minorVersion") ? (int) Long.parseLong(root.get("tags.version.minorVersion").asText()) : 0;

        int tags_version_revision = root.hasNonNull("tags.version.revision") ? (int) Long.parseLong(root.get("tags.version.revision").asText()) : 0;

        int tags_version_build = root.hasNonNull("tags.version.build") ? (int) Long.parseLong(root.get("tags.version.build").asText()) : 0;

        VersionMeta tags_version_versionTag_tagType = null;
        if (root.hasNonNull("tags.version.versionTag.tagType")) {
            tags_version_versionTag_tagType = VersionMeta.valueOf(root.get("tags.version.versionTag.tagType").textValue());
        }
        int tags_version_versionTag_tagIndex = root.hasNonNull("tags.version.versionTag.tagIndex") ? (int) Long.parseLong(root.get("tags.version.versionTag.tagIndex").asText()) : 0;
        VersionTag tags_version_versionTag = new VersionTag (tags_version_versionTag_tagType, tags_version_versionTag_tagIndex);
        if (objectCache.containsKey(tags_version_versionTag)) {
            tags_version_versionTag = (VersionTag) objectCache.get(tags_version_versionTag);
        } else {
            objectCache.put(tags_version_versionTag, tags_version_versionTag);
        }

        tags_version_versionTag = (VersionTag) objectCache.get(tags_version_versionTag);
        Version tags_version = new Version(tags_version_majorVersion, tags_version_minorVersion, tags_version_revision, tags_version_build, tags_version_versionTag);
        if (objectCache.containsKey(tags_version)) {
            tags_version = (Version) objectCache.get(tags_version);
        } else {
            objectCache.put(tags_version, tags_version);
        }

        tags_version = (Version) objectCache.get(tags_version);
        // Boolean.parseBoolean gives true only for the text "true" in any letter case. Any other
        // text, such as "1" or "yes", gives false, and so does an absent key.
        boolean tags_deprecated = root.hasNonNull("tags.deprecated") ? Boolean.parseBoolean(root.get("tags.deprecated").asText()) : false;

        JsonNode tags_priority_node;
        EventPriority tags_priority = null;
        if (root.hasNonNull("tags.priority")) {
            tags_priority_node = root.get("tags.priority");

            // An absent key leaves the priority null, not EventPriority(0). A value beyond int
            // range wraps through the cast, as in the version numbers.
            tags_priority = new EventPriority((int) Long.parseLong(tags_priority_node.asText()));
        }
        EventTagType tags = new EventTagType (tags_version, tags_deprecated, tags_priority);
        if (objectCache.containsKey(tags)) {
            tags = (EventTagType) objectCache.get(tags);
        } else {
            objectCache.put(tags, tags);
        }

        tags = (EventTagType) objectCache.get(tags);
        // Parsed as a long with no narrowing; an absent key gives 0.
        long sequenceNumber = root.hasNonNull("sequenceNumber") ? Long.parseLong(root.get("sequenceNumber").asText()) : 0;

        // An absent cityId gives 0, the same as an explicit 0, and an out-of-range value wraps
        // through the int cast.
        int cityId = root.hasNonNull("cityId") ? (int) Long.parseLong(root.get("cityId").asText()) : 0;

        // Same text rule as tags.deprecated: only "true" in any case gives true.
        boolean isAutoRegion = root.hasNonNull("isAutoRegion") ? Boolean.parseBoolean(root.get("isAutoRegion").asText()) : false;

        // All six fields are always set here; source, timeContext and tags are non-null because
        // the code above always builds them.
        BaseEvent r = new MordaCitySettingsChangeEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .cityId(cityId)
            .isAutoRegion(isAutoRegion)
            .build();
        return r;
    }
}
