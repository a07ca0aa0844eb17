/*
 * Builds a widget view click event from a flat JSON object whose field names are dotted paths such
 * as "source.sender.uuid". Each path is one literal key, not a nested lookup. Every intermediate
 * object (sender, both versions and version tags, application, time context, tags) is always
 * built, using nulls, zeros or false for missing keys. Numbers and booleans are taken as text and
 * parsed, so they may be written as JSON strings or numbers. Strings and model objects are
 * deduplicated through the two caller-owned caches, which persist between calls.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.WidgetUiElement;
import ru.yandex.se.log.WidgetViewClickEvent$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state of its own. Anything that outlives a call persists only in the caches the caller
 * passes to parse.
 */
public final class WidgetViewClickEventFlatJsonParserHelper {

    /**
     * Throws NumberFormatException when a numeric key holds text that is not a whole number, e.g.
     * "1.5" or "abc". Throws IllegalArgumentException for an unknown enum name. In either case no
     * event is returned, and cache entries added earlier in the call remain.
     */
    public static BaseEvent parse(JsonNode rootNode, Map<String, String> stringCache, Map<Object, Object> modelObjectCache) {
        UniversalUserId universalUserId = null;
        // hasNonNull with a dotted name tests a single field whose name contains the dots. A
        // nested {"source":{"sender":...}} object does not match and leaves the id null.
        if (rootNode.hasNonNull("source.sender.uuid")) {
            // asText, unlike textValue, also renders non-string values as text. An id written as
            // the number 42 is interned as "42". Each id below uses this same read-and-intern
            // pattern.
            String uuid = rootNode.get("source.sender.uuid").asText();
            if (stringCache.containsKey(uuid)) {
                uuid = stringCache.get(uuid);
            } else {
                stringCache.put(uuid, uuid);
            }
            universalUserId = new UniversalUserId(uuid);
        }
        YandexUserId yuid = null;
        if (rootNode.hasNonNull("source.sender.yuid")) {
            String yandexuid = rootNode.get("source.sender.yuid").asText();
            if (stringCache.containsKey(yandexuid)) {
                yandexuid = stringCache.get(yandexuid);
            } else {
                stringCache.put(yandexuid, yandexuid);
            }
            yuid = new YandexUserId(yandexuid);
        }
        PlatformId pid = null;
        if (rootNode.hasNonNull("source.sender.pid")) {
            String platformId = rootNode.get("source.sender.pid").asText();
            if (stringCache.containsKey(platformId)) {
                platformId = stringCache.get(platformId);
            } else {
                stringCache.put(platformId, platformId);
            }
            pid = new PlatformId(platformId);
        }
        DeviceId did = null;
        if (rootNode.hasNonNull("source.sender.did")) {
            String deviceId = rootNode.get("source.sender.did").asText();
            if (stringCache.containsKey(deviceId)) {
                deviceId = stringCache.get(deviceId);
            } else {
                stringCache.put(deviceId, deviceId);
            }
            did = new DeviceId(deviceId);
        }
        FlashId fuid = null;
        if (rootNode.hasNonNull("source.sender.fuid")) {
            String flashId = rootNode.get("source.sender.fuid").asText();
            if (stringCache.containsKey(flashId)) {
                flashId = stringCache.get(flashId);
            } else {
                stringCache.put(flashId, flashId);
            }
            fuid = new FlashId(flashId);
        }
        PlatformId2 pid2 = null;
        if (rootNode.hasNonNull("source.sender.pid2")) {
            String platformId2 = rootNode.get("source.sender.pid2").asText();
            if (stringCache.containsKey(platformId2)) {
                platformId2 = stringCache.get(platformId2);
            } else {
                stringCache.put(platformId2, platformId2);
            }
            pid2 = new PlatformId2(platformId2);
        }
        // Always built, so an event with no sender keys still gets a UserId of six nulls. It is
        // interned like any other sender.
        UserId sender = new UserId(universalUserId, yuid, pid, did, fuid, pid2);
        if (modelObjectCache.containsKey(sender)) {
            sender = (UserId)modelObjectCache.get(sender);
        } else {
            modelObjectCache.put(sender, sender);
        }
        sender = (UserId)modelObjectCache.get(sender);
        String name = null;
        if (rootNode.hasNonNull("source.application.name")) {
            // The name uses textValue, unlike the ids, so a non-string value here gives null
            // rather than its text.
            name = rootNode.get("source.application.name").textValue();
            if (stringCache.containsKey(name)) {
                name = stringCache.get(name);
            } else {
                stringCache.put(name, name);
            }
        }
        int majorVersion = 0;
        if (rootNode.hasNonNull("source.application.version.majorVersion")) {
            // The text is parsed as a long and then cast, keeping only the low 32 bits. "7" or the
            // number 7 gives 7, while "4294967297" gives 1.
            majorVersion = (int)Long.parseLong(rootNode.get("source.application.version.majorVersion").asText());
        }
        int minorVersion = 0;
        if (rootNode.hasNonNull("source.application.version.minorVersion")) {
            minorVersion = (int)Long.parseLong(rootNode.get("source.application.version.minorVersion").asText());
        }
        int revision = 0;
        if (rootNode.hasNonNull("source.application.version.revision")) {
            revision = (int)Long.parseLong(rootNode.get("source.application.version.revision").asText());
        }
        int build = 0;
        if (rootNode.hasNonNull("source.application.version.build")) {
            build = (int)Long.parseLong(rootNode.get("source.application.version.build").asText());
        }
        VersionMeta tagType = null;
        if (rootNode.hasNonNull("source.application.version.versionTag.tagType")) {
            tagType = VersionMeta.valueOf(rootNode.get("source.application.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (rootNode.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex = (int)Long.parseLong(rootNode.get("source.application.version.versionTag.tagIndex").asText());
        }
        // A VersionTag is created even with no tag keys, holding a null type and index 0. It is
        // interned before the Version that embeds it, so the cached Version points at the shared
        // tag.
        VersionTag versionTag = new VersionTag(tagType, tagIndex);
        if (modelObjectCache.containsKey(versionTag)) {
            versionTag = (VersionTag)modelObjectCache.get(versionTag);
        } else {
            modelObjectCache.put(versionTag, versionTag);
        }
        versionTag = (VersionTag)modelObjectCache.get(versionTag);
        Version version = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (modelObjectCache.containsKey(version)) {
            version = (Version)modelObjectCache.get(version);
        } else {
            modelObjectCache.put(version, version);
        }
        version = (Version)modelObjectCache.get(version);
        ApplicationType type = null;
        if (rootNode.hasNonNull("source.application.type")) {
            type = ApplicationType.valueOf(rootNode.get("source.application.type").textValue());
        }
        // Always built and interned after its parts, so an event with no application keys still
        // shares one Application of null name and type with a version of zeros.
        Application application = new Application(name, version, type);
        if (modelObjectCache.containsKey(application)) {
            application = (Application)modelObjectCache.get(application);
        } else {
            modelObjectCache.put(application, application);
        }
        application = (Application)modelObjectCache.get(application);
        // The wrapper is created fresh each call and not cached; only its sender and application
        // are shared.
        ApplicationSource source = new ApplicationSource(sender, application);
        Timestamp timestamp = null;
        if (rootNode.hasNonNull("timeContext.timestamp")) {
            // The timestamp keeps the full long width without a cast. With no key it stays null,
            // but the TimeContext is still built around it.
            timestamp = new Timestamp(Long.parseLong(rootNode.get("timeContext.timestamp").asText()));
        }
        TimeZone tz = null;
        if (rootNode.hasNonNull("timeContext.tz")) {
            String timezone = rootNode.get("timeContext.tz").asText();
            if (stringCache.containsKey(timezone)) {
                timezone = stringCache.get(timezone);
            } else {
                stringCache.put(timezone, timezone);
            }
            tz = new TimeZone(timezone);
        }
        TimeContext timeContext = new TimeContext(timestamp, tz);
        if (modelObjectCache.containsKey(timeContext)) {
            timeContext = (TimeContext)modelObjectCache.get(timeContext);
        } else {
            modelObjectCache.put(timeContext, timeContext);
        }
        timeContext = (TimeContext)modelObjectCache.get(timeContext);
        // The tags version repeats the application-version steps with variables suffixed 2. Equal
        // values in both places map to the same cached Version.
        int majorVersion2 = 0;
        if (rootNode.hasNonNull("tags.version.majorVersion")) {
            majorVersion2 = (int)Long.parseLong(rootNode.get("tags.version.majorVersion").asText());
        }
        int minorVersion2 = 0;
        if (rootNode.hasNonNull("tags.version.minorVersion")) {
            minorVersion2 = (int)Long.parseLong(rootNode.get("tags.version.minorVersion").asText());
        }
        int revision2 = 0;
        if (rootNode.hasNonNull("tags.version.revision")) {
            revision2 = (int)Long.parseLong(rootNode.get("tags.version.revision").asText());
        }
        int build2 = 0;
        if (rootNode.hasNonNull("tags.version.build")) {
            build2 = (int)Long.parseLong(rootNode.get("tags.version.build").asText());
        }
        VersionMeta tagType2 = null;
        if (rootNode.hasNonNull("tags.version.versionTag.tagType")) {
            tagType2 = VersionMeta.valueOf(rootNode.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex2 = 0;
        if (rootNode.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex2 = (int)Long.parseLong(rootNode.get("tags.version.versionTag.tagIndex").asText());
        }
        VersionTag versionTag2 = new VersionTag(tagType2, tagIndex2);
        if (modelObjectCache.containsKey(versionTag2)) {
            versionTag2 = (VersionTag)modelObjectCache.get(versionTag2);
        } else {
            modelObjectCache.put(versionTag2, versionTag2);
        }
        versionTag2 = (VersionTag)modelObjectCache.get(versionTag2);
        Version version2 = new Version(majorVersion2, minorVersion2, revision2, build2, versionTag2);
        if (modelObjectCache.containsKey(version2)) {
            version2 = (Version)modelObjectCache.get(version2);
        } else {
            modelObjectCache.put(version2, version2);
        }
        version2 = (Version)modelObjectCache.get(version2);
        boolean deprecated = false;
        if (rootNode.hasNonNull("tags.deprecated")) {
            // parseBoolean yields true only for text equal to "true" ignoring case. A JSON true
            // works because asText gives "true", while "1" or "yes" give false.
            deprecated = Boolean.parseBoolean(rootNode.get("tags.deprecated").asText());
        }
        EventPriority priority = null;
        if (rootNode.hasNonNull("tags.priority")) {
            // Priority uses the same parse-then-cast rule as the version parts, so only the low 32
            // bits survive.
            priority = new EventPriority((int)Long.parseLong(rootNode.get("tags.priority").asText()));
        }
        // Built and interned even with no tags keys, holding the all-zero version2, false and a
        // null priority.
        EventTagType tags = new EventTagType(version2, deprecated, priority);
        if (modelObjectCache.containsKey(tags)) {
            tags = (EventTagType)modelObjectCache.get(tags);
        } else {
            modelObjectCache.put(tags, tags);
        }
        tags = (EventTagType)modelObjectCache.get(tags);
        long sequenceNumber = 0L;
        if (rootNode.hasNonNull("sequenceNumber")) {
            // Unlike the version parts, sequenceNumber keeps the full long value. Absent means 0.
            sequenceNumber = Long.parseLong(rootNode.get("sequenceNumber").asText());
        }
        ScopeType scope = null;
        if (rootNode.hasNonNull("scope")) {
            scope = ScopeType.valueOf(rootNode.get("scope").textValue());
        }
        WidgetSize size = null;
        if (rootNode.hasNonNull("size")) {
            size = WidgetSize.valueOf(rootNode.get("size").textValue());
        }
        // element must match a WidgetUiElement constant name exactly, like scope and size. A
        // missing key leaves it null.
        WidgetUiElement element = null;
        if (rootNode.hasNonNull("element")) {
            element = WidgetUiElement.valueOf(rootNode.get("element").textValue());
        }
        // Each call returns a new event. Its interned parts may be the very instances held by
        // earlier events through modelObjectCache.
        return new WidgetViewClickEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .scope(scope)
            .size(size)
            .element(element)
            .build();
    }
}
