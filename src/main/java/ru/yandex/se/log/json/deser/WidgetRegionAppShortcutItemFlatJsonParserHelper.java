/*
 * Builds a WidgetRegionAppShortcutItem from a flat JSON object whose field names are dotted paths
 * such as "source.sender.uuid", not nested objects. Values are read as text and then parsed, so a
 * number may arrive as a JSON number or as a numeric string. Strings are interned through the
 * caller's dictionary and composite objects are canonicalised through the caller's cache, in the
 * same way as the nested parsers. Here, though, every composite (sender, version tags, versions,
 * application, source, time context, tags) is always built, even when all its fields are absent.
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetRegionAppShortcutItem;
import ru.yandex.se.log.WidgetRegionAppShortcutItem$Builder;
import ru.yandex.se.log.YandexUserId;

public final class WidgetRegionAppShortcutItemFlatJsonParserHelper {
    /**
     * Fills dictionary and cache as a side effect, so sharing them across calls shares equal
     * strings and objects across events. Text that does not parse as a long makes Long.parseLong
     * throw NumberFormatException, and an unknown enum name makes valueOf throw
     * IllegalArgumentException.
     */
    public static BaseEvent parse(final JsonNode root, final Map<String, String> dictionary, final Map<Object, Object> cache) {
        UniversalUserId uuid = null;

        // The dots are part of a single top-level field name: JsonNode.hasNonNull and get do not
        // follow paths, so a nested {"source":{...}} object would not match here.
        if (root.hasNonNull("source.sender.uuid")) {
            // asText renders any scalar as text, so a numeric id like 123 is kept as "123" rather
            // than dropped.
            String tempString = root.get("source.sender.uuid").asText();

            if (dictionary.containsKey(tempString)) {
                tempString = dictionary.get(tempString);
            } else {
                dictionary.put(tempString, tempString);
            }

            uuid = new UniversalUserId(tempString);
        }

        YandexUserId yuid = null;

        if (root.hasNonNull("source.sender.yuid")) {
            String tempString = root.get("source.sender.yuid").asText();

            if (dictionary.containsKey(tempString)) {
                tempString = dictionary.get(tempString);
            } else {
                dictionary.put(tempString, tempString);
            }

            yuid = new YandexUserId(tempString);
        }

        PlatformId pid = null;

        if (root.hasNonNull("source.sender.pid")) {
            String tempString = root.get("source.sender.pid").asText();

            if (dictionary.containsKey(tempString)) {
                tempString = dictionary.get(tempString);
            } else {
                dictionary.put(tempString, tempString);
            }

            pid = new PlatformId(tempString);
        }

        DeviceId did = null;

        if (root.hasNonNull("source.sender.did")) {
            String tempString = root.get("source.sender.did").asText();

            if (dictionary.containsKey(tempString)) {
                tempString = dictionary.get(tempString);
            } else {
                dictionary.put(tempString, tempString);
            }

            did = new DeviceId(tempString);
        }

        FlashId fuid = null;

        if (root.hasNonNull("source.sender.fuid")) {
            String tempString = root.get("source.sender.fuid").asText();

            if (dictionary.containsKey(tempString)) {
                tempString = dictionary.get(tempString);
            } else {
                dictionary.put(tempString, tempString);
            }

            fuid = new FlashId(tempString);
        }

        PlatformId2 pid2 = null;

        if (root.hasNonNull("source.sender.pid2")) {
            String tempString = root.get("source.sender.pid2").asText();

            if (dictionary.containsKey(tempString)) {
                tempString = dictionary.get(tempString);
            } else {
                dictionary.put(tempString, tempString);
            }

            pid2 = new PlatformId2(tempString);
        }

        // The sender is built and cached unconditionally; with no sender fields at all it is a
        // UserId of six nulls, and every such event shares that one cached instance.
        UserId sender = new UserId(uuid, yuid, pid, did, fuid, pid2);

        if (cache.containsKey(sender)) {
            sender = (UserId) cache.get(sender);
        } else {
            cache.put(sender, sender);
        }

        sender = (UserId) cache.get(sender);
        String name = null;

        if (root.hasNonNull("source.application.name")) {
            // Unlike the ids, the name uses textValue, so a non-text name node yields null instead
            // of its text form.
            name = root.get("source.application.name").textValue();

            if (dictionary.containsKey(name)) {
                name = dictionary.get(name);
            } else {
                dictionary.put(name, name);
            }
        }

        // Each part is parsed as a long and then cast, so values beyond int range wrap. For
        // example, "4294967297" becomes 1. A fractional value like "1.5" does not parse and
        // throws.
        int majorVersion = (root.hasNonNull("source.application.version.majorVersion") ? (int) (Long.parseLong(root.get("source.application.version.majorVersion").asText())) : 0);
        int minorVersion = (root.hasNonNull("source.application.version.minorVersion") ? (int) (Long.parseLong(root.get("source.application.version.minorVersion").asText())) : 0);
        int revision = (root.hasNonNull("source.application.version.revision") ? (int) (Long.parseLong(root.get("source.application.version.revision").asText())) : 0);
        int build = (root.hasNonNull("source.application.version.build") ? (int) (Long.parseLong(root.get("source.application.version.build").asText())) : 0);
        VersionMeta tagType = (root.hasNonNull("source.application.version.versionTag.tagType") ? VersionMeta.valueOf(root.get("source.application.version.versionTag.tagType").textValue()) : null);
        int tagIndex = (root.hasNonNull("source.application.version.versionTag.tagIndex") ? (int) (Long.parseLong(root.get("source.application.version.versionTag.tagIndex").asText())) : 0);
        // A VersionTag is always created, so when both tag fields are missing the version holds
        // VersionTag(null, 0) rather than null.
        VersionTag versionTag = new VersionTag(tagType, tagIndex);

        if (cache.containsKey(versionTag)) {
            versionTag = (VersionTag) cache.get(versionTag);
        } else {
            cache.put(versionTag, versionTag);
        }

        versionTag = (VersionTag) cache.get(versionTag);
        Version version = new Version(majorVersion, minorVersion, revision, build, versionTag);

        if (cache.containsKey(version)) {
            version = (Version) cache.get(version);
        } else {
            cache.put(version, version);
        }

        version = (Version) cache.get(version);
        ApplicationType type = (root.hasNonNull("source.application.type") ? ApplicationType.valueOf(root.get("source.application.type").textValue()) : null);
        Application application = new Application(name, version, type);

        if (cache.containsKey(application)) {
            application = (Application) cache.get(application);
        } else {
            cache.put(application, application);
        }

        application = (Application) cache.get(application);
        ApplicationSource source = new ApplicationSource(sender, application);
        Timestamp timestamp = null;

        if (root.hasNonNull("timeContext.timestamp")) {
            JsonNode tempNode = root.get("timeContext.timestamp");
            // The timestamp accepts a JSON number or numeric text; absent, it stays null, and the
            // TimeContext below is still built.
            timestamp = new Timestamp(Long.parseLong(tempNode.asText()));
        }

        TimeZone tz = null;

        if (root.hasNonNull("timeContext.tz")) {
            String tempString = root.get("timeContext.tz").asText();

            if (dictionary.containsKey(tempString)) {
                tempString = dictionary.get(tempString);
            } else {
                dictionary.put(tempString, tempString);
            }

            tz = new TimeZone(tempString);
        }

        // The time context exists even when both timestamp and tz are null, and it is cached like
        // the other composites.
        TimeContext timeContext = new TimeContext(timestamp, tz);

        if (cache.containsKey(timeContext)) {
            timeContext = (TimeContext) cache.get(timeContext);
        } else {
            cache.put(timeContext, timeContext);
        }

        timeContext = (TimeContext) cache.get(timeContext);
        // The tags version repeats the source version parsing under the "tags.version." prefix.
        // The suffix 1 keeps these variables apart from the application version, while the shared
        // cache still unifies equal results.
        int majorVersion1 = (root.hasNonNull("tags.version.majorVersion") ? (int) (Long.parseLong(root.get("tags.version.majorVersion").asText())) : 0);
        int minorVersion1 = (root.hasNonNull("tags.version.minorVersion") ? (int) (Long.parseLong(root.get("tags.version.minorVersion").asText())) : 0);
        int revision1 = (root.hasNonNull("tags.version.revision") ? (int) (Long.parseLong(root.get("tags.version.revision").asText())) : 0);
        int build1 = (root.hasNonNull("tags.version.build") ? (int) (Long.parseLong(root.get("tags.version.build").asText())) : 0);
        VersionMeta tagType1 = (root.hasNonNull("tags.version.versionTag.tagType") ? VersionMeta.valueOf(root.get("tags.version.versionTag.tagType").textValue()) : null);
        int tagIndex1 = (root.hasNonNull("tags.version.versionTag.tagIndex") ? (int) (Long.parseLong(root.get("tags.version.versionTag.tagIndex").asText())) : 0);
        VersionTag versionTag1 = new VersionTag(tagType1, tagIndex1);

        if (cache.containsKey(versionTag1)) {
            versionTag1 = (VersionTag) cache.get(versionTag1);
        } else {
            cache.put(versionTag1, versionTag1);
        }

        versionTag1 = (VersionTag) cache.get(versionTag1);
        Version version1 = new Version(majorVersion1, minorVersion1, revision1, build1, versionTag1);

        if (cache.containsKey(version1)) {
            version1 = (Version) cache.get(version1);
        } else {
            cache.put(version1, version1);
        }

        version1 = (Version) cache.get(version1);
        // Boolean.parseBoolean is true only for the text "true" in any letter case. A JSON true
        // passes through asText as "true", but "1" or "yes" give false.
        boolean deprecated = (root.hasNonNull("tags.deprecated") ? Boolean.parseBoolean(root.get("tags.deprecated").asText()) : false);
        EventPriority priority = null;

        if (root.hasNonNull("tags.priority")) {
            JsonNode tempNode1 = root.get("tags.priority");
            // The priority is parsed as a long and cast to int, with the same wrap-around as the
            // version parts. A missing priority leaves it null.
            priority = new EventPriority((int) (Long.parseLong(tempNode1.asText())));
        }

        EventTagType tags = new EventTagType(version1, deprecated, priority);

        if (cache.containsKey(tags)) {
            tags = (EventTagType) cache.get(tags);
        } else {
            cache.put(tags, tags);
        }

        tags = (EventTagType) cache.get(tags);
        // The root scalars use the same rules: sequenceNumber is a full long with default 0.
        // cityId is a long cast to int with default 0. isAutoRegion is true only for the text
        // "true".
        long sequenceNumber = (root.hasNonNull("sequenceNumber") ? Long.parseLong(root.get("sequenceNumber").asText()) : 0);
        int cityId = (root.hasNonNull("cityId") ? (int) (Long.parseLong(root.get("cityId").asText())) : 0);
        boolean isAutoRegion = (root.hasNonNull("isAutoRegion") ? Boolean.parseBoolean(root.get("isAutoRegion").asText()) : false);

        // Unlike the nested variant, source, timeContext and tags passed here are never null,
        // because each was built unconditionally above.
        return new WidgetRegionAppShortcutItem$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .cityId(cityId)
            .isAutoRegion(isAutoRegion)
            .build();
    }
}
