/*
 * Builds an ApplicationEvent from a flat JSON object whose field names are dotted paths such as
 * "source.sender.uuid". These are read as literal keys of that one object, not as nested lookups.
 * Each scalar is read as text and then parsed, so numbers may arrive as JSON numbers or as numeric
 * strings. Strings are interned through the strings map, and the UserId, VersionTag, Version,
 * Application, TimeContext and EventTagType objects through the canonicals map. Both maps come
 * from the caller and persist across calls, so equal events share instances. Every group object is
 * built even when all its keys are missing, with nulls and zeros filling the gaps.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationEvent;
import ru.yandex.se.log.ApplicationEvent$Builder;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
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
 * Holds no state of its own; whatever is shared between calls lives in the two maps the caller
 * passes to parse.
 */
public final class ApplicationEventFlatJsonParserHelper {
    // Equal strings and value objects are shared through the given maps.
    public static BaseEvent parse(JsonNode node, Map<String, String> strings, Map<Object, Object> canonicals) {
        // Each sender ID follows the same pattern. An absent or JSON-null key leaves it null.
        // Otherwise asText gives the value, so a numeric value becomes its decimal string. That
        // text is swapped for the first equal string already in strings, or is recorded as that
        // first instance.
        UniversalUserId uuid = null;
        if (node.hasNonNull("source.sender.uuid")) {
            String value = node.get("source.sender.uuid").asText();
            if (strings.containsKey(value)) {
                value = strings.get(value);
            } else {
                strings.put(value, value);
            }
            uuid = new UniversalUserId(value);
        }

        YandexUserId yuid = null;
        if (node.hasNonNull("source.sender.yuid")) {
            String value = node.get("source.sender.yuid").asText();
            if (strings.containsKey(value)) {
                value = strings.get(value);
            } else {
                strings.put(value, value);
            }
            yuid = new YandexUserId(value);
        }

        PlatformId pid = null;
        if (node.hasNonNull("source.sender.pid")) {
            String value = node.get("source.sender.pid").asText();
            if (strings.containsKey(value)) {
                value = strings.get(value);
            } else {
                strings.put(value, value);
            }
            pid = new PlatformId(value);
        }

        DeviceId did = null;
        if (node.hasNonNull("source.sender.did")) {
            String value = node.get("source.sender.did").asText();
            if (strings.containsKey(value)) {
                value = strings.get(value);
            } else {
                strings.put(value, value);
            }
            did = new DeviceId(value);
        }

        FlashId fuid = null;
        if (node.hasNonNull("source.sender.fuid")) {
            String value = node.get("source.sender.fuid").asText();
            if (strings.containsKey(value)) {
                value = strings.get(value);
            } else {
                strings.put(value, value);
            }
            fuid = new FlashId(value);
        }

        PlatformId2 pid2 = null;
        if (node.hasNonNull("source.sender.pid2")) {
            String value = node.get("source.sender.pid2").asText();
            if (strings.containsKey(value)) {
                value = strings.get(value);
            } else {
                strings.put(value, value);
            }
            pid2 = new PlatformId2(value);
        }

        // The UserId is built even when all six IDs are null, then looked up in canonicals. An
        // equal instance from an earlier call replaces it; otherwise this one becomes the shared
        // instance for later calls. Matching goes by the equals and hashCode that UserId defines.
        UserId userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (canonicals.containsKey(userId)) {
            userId = (UserId) canonicals.get(userId);
        } else {
            canonicals.put(userId, userId);
        }
        // After the branch above, canonicals maps userId to itself, so this read returns the very
        // instance userId already holds.
        UserId canonicalUserId = (UserId) canonicals.get(userId);

        String appName;
        if (node.hasNonNull("source.application.name")) {
            // textValue, unlike the asText calls above, gives the name only when the node is a
            // JSON string.
            appName = node.get("source.application.name").textValue();
            if (strings.containsKey(appName)) {
                appName = strings.get(appName);
            } else {
                strings.put(appName, appName);
            }
        } else {
            appName = null;
        }

        // Parsing as long and then narrowing to int keeps only the low 32 bits, so "4294967297"
        // parses to 4294967297L and becomes 1. Text that is not a plain integer, such as "1.5",
        // makes Long.parseLong throw NumberFormatException out of parse. A missing key gives 0.
        int majorVersion = node.hasNonNull("source.application.version.majorVersion") ? (int) Long.parseLong(node.get("source.application.version.majorVersion").asText()) : 0;

        int minorVersion = node.hasNonNull("source.application.version.minorVersion") ? (int) Long.parseLong(node.get("source.application.version.minorVersion").asText()) : 0;

        int revision = node.hasNonNull("source.application.version.revision") ? (int) Long.parseLong(node.get("source.application.version.revision").asText()) : 0;

        int build = node.hasNonNull("source.application.version.build") ? (int) Long.parseLong(node.get("source.application.version.build").asText()) : 0;

        VersionMeta tagType = node.hasNonNull("source.application.version.versionTag.tagType") ? VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue()) : null;

        int tagIndex = node.hasNonNull("source.application.version.versionTag.tagIndex") ? (int) Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText()) : 0;

        // Both tag fields default to null and 0, so a VersionTag exists for every event, even one
        // with no version keys at all. Every such event then shares the one interned (null, 0)
        // tag.
        VersionTag versionTag = new VersionTag(tagType, tagIndex);
        if (canonicals.containsKey(versionTag)) {
            versionTag = (VersionTag) canonicals.get(versionTag);
        } else {
            canonicals.put(versionTag, versionTag);
        }
        final VersionTag canonicalVersionTag = (VersionTag) canonicals.get(versionTag);

        // The version is built from the interned tag and is then interned itself, so events with
        // equal version numbers and tags end up sharing one Version.
        Version appVersion = new Version(majorVersion, minorVersion, revision, build, canonicalVersionTag);
        if (canonicals.containsKey(appVersion)) {
            appVersion = (Version) canonicals.get(appVersion);
        } else {
            canonicals.put(appVersion, appVersion);
        }
        final Version canonicalAppVersion = (Version) canonicals.get(appVersion);

        final ApplicationType appType = node.hasNonNull("source.application.type") ? ApplicationType.valueOf(node.get("source.application.type").textValue()) : null;

        Application app = new Application(appName, canonicalAppVersion, appType);
        if (canonicals.containsKey(app)) {
            app = (Application) canonicals.get(app);
        } else {
            canonicals.put(app, app);
        }
        final Application canonicalApp = (Application) canonicals.get(app);

        // ApplicationSource is created fresh on each call; only its UserId and Application parts
        // are shared through canonicals.
        ApplicationSource appSource = new ApplicationSource(canonicalUserId, canonicalApp);

        final Timestamp timestamp;
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode timestampNode = node.get("timeContext.timestamp");
            // The timestamp text must parse as a long, or NumberFormatException leaves parse. A
            // missing key gives a null Timestamp rather than zero.
            timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
        } else {
            timestamp = null;
        }

        TimeZone zone = null;
        if (node.hasNonNull("timeContext.tz")) {
            String zoneName = node.get("timeContext.tz").asText();
            if (strings.containsKey(zoneName)) {
                zoneName = strings.get(zoneName);
            } else {
                strings.put(zoneName, zoneName);
            }
            zone = new TimeZone(zoneName);
        }

        TimeContext timeContext = new TimeContext(timestamp, zone);
        if (canonicals.containsKey(timeContext)) {
            timeContext = (TimeContext) canonicals.get(timeContext);
        } else {
            canonicals.put(timeContext, timeContext);
        }
        final TimeContext canonicalTimeContext = (TimeContext) canonicals.get(timeContext);

        // The tags version repeats the application-version parsing against the "tags.version."
        // keys, with the same int narrowing and zero defaults. It is interned into the same
        // canonicals map, so an application version and a tags version with equal fields share one
        // instance.
        int tagsMajorVersion = node.hasNonNull("tags.version.majorVersion") ? (int) Long.parseLong(node.get("tags.version.majorVersion").asText()) : 0;

        int tagsMinorVersion = node.hasNonNull("tags.version.minorVersion") ? (int) Long.parseLong(node.get("tags.version.minorVersion").asText()) : 0;

        int tagsRevision = node.hasNonNull("tags.version.revision") ? (int) Long.parseLong(node.get("tags.version.revision").asText()) : 0;

        int tagsBuild = node.hasNonNull("tags.version.build") ? (int) Long.parseLong(node.get("tags.version.build").asText()) : 0;

        VersionMeta tagsTagType = node.hasNonNull("tags.version.versionTag.tagType") ? VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue()) : null;

        int tagsTagIndex = node.hasNonNull("tags.version.versionTag.tagIndex") ? (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText()) : 0;

        VersionTag tagsVersionTag = new VersionTag(tagsTagType, tagsTagIndex);
        if (canonicals.containsKey(tagsVersionTag)) {
            tagsVersionTag = (VersionTag) canonicals.get(tagsVersionTag);
        } else {
            canonicals.put(tagsVersionTag, tagsVersionTag);
        }
        final VersionTag canonicalTagsVersionTag = (VersionTag) canonicals.get(tagsVersionTag);

        Version tagsVersion = new Version(tagsMajorVersion, tagsMinorVersion, tagsRevision, tagsBuild, canonicalTagsVersionTag);
        if (canonicals.containsKey(tagsVersion)) {
            tagsVersion = (Version) canonicals.get(tagsVersion);
        } else {
            canonicals.put(tagsVersion, tagsVersion);
        }
        final Version canonicalTagsVersion = (Version) canonicals.get(tagsVersion);

        // Boolean.parseBoolean is true only for "true" in any letter case. So "1" or "yes" yield
        // false, as does a missing key.
        final boolean deprecated = node.hasNonNull("tags.deprecated") ? Boolean.parseBoolean(node.get("tags.deprecated").asText()) : false;

        final EventPriority priority;
        if (node.hasNonNull("tags.priority")) {
            JsonNode priorityNode = node.get("tags.priority");
            // Priority is narrowed to int like the version numbers. An absent key gives a null
            // priority rather than a priority of 0.
            priority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        } else {
            priority = null;
        }

        EventTagType eventTagType = new EventTagType(canonicalTagsVersion, deprecated, priority);
        if (canonicals.containsKey(eventTagType)) {
            eventTagType = (EventTagType) canonicals.get(eventTagType);
        } else {
            canonicals.put(eventTagType, eventTagType);
        }
        final EventTagType canonicalEventTagType = (EventTagType) canonicals.get(eventTagType);

        // sequenceNumber stays a full long, so no narrowing applies here. A missing key gives 0.
        long sequenceNumber = node.hasNonNull("sequenceNumber") ? Long.parseLong(node.get("sequenceNumber").asText()) : 0L;

        // The builder receives the fresh source and the shared time context and tags. Because
        // every group was built above, none of these three is ever null.
        return new ApplicationEvent$Builder()
                .source(appSource)
                .timeContext(canonicalTimeContext)
                .tags(canonicalEventTagType)
                .sequenceNumber(sequenceNumber)
                .build();
    }
}
