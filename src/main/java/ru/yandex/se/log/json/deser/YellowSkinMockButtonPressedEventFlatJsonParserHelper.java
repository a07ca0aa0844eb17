/*
 * Builds a YellowSkinMockButtonPressedEvent from a flat JSON object whose field names are whole
 * dotted paths such as source.sender.uuid. Each path is a single key looked up directly on the one
 * node, and most numbers are read by parsing the node's text. Leaf values are gathered first and
 * assembled into UserId, VersionTag, Version, Application, UiSource, TimeContext and EventTagType.
 * These go to the event builder together with sequenceNumber and scope. The caller-owned
 * stringsCache and objectsCache are shared across calls, so equal strings and equal cached value
 * objects resolve to one stored instance.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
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
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;
import ru.yandex.se.log.YellowSkinMockButtonPressedEvent;
import ru.yandex.se.log.YellowSkinMockButtonPressedEvent$Builder;

/**
 * Helper класс с реализацией парсера события {@link ru.yandex.se.log.YellowSkinMockButtonPressedEvent}.
 * Обратите особое внимание, что парсер может парсить данные, которые были сериализованы не полностью.
 */
public final class YellowSkinMockButtonPressedEventFlatJsonParserHelper {

    /**
     * Every composite is built unconditionally, so a missing key never makes a group null. With no
     * source keys at all, the event still gets UiSource(UserId(all null), Application(null,
     * Version(0, 0, 0, 0, VersionTag(null, 0)), null)). An unknown enum name makes valueOf throw
     * IllegalArgumentException, and non-integer numeric text makes Long.parseLong throw
     * NumberFormatException; either aborts the whole parse.
     */
    public static BaseEvent parse(
            final JsonNode node,
            final Map<String, String> stringsCache,
            final Map<Object, Object> objectsCache
    ) {
        UniversalUserId id = null;
        // get with a dotted name looks up one literal field, not a nested path, so the key only
        // matches flat input. asText turns numeric or boolean nodes into their text before
        // interning.
        if (node.hasNonNull("source.sender.uuid")) {
            String id_cache_key = node.get("source.sender.uuid").asText();
            // Interns the string: the first occurrence is stored as key and value, and later equal
            // strings reuse that instance. The same pattern repeats for each string field below.
            if (stringsCache.containsKey(id_cache_key)) {
                id_cache_key = stringsCache.get(id_cache_key);
            } else {
                stringsCache.put(id_cache_key, id_cache_key);
            }
            id = new UniversalUserId(id_cache_key);
        }
        YandexUserId id2 = null;
        if (node.hasNonNull("source.sender.yuid")) {
            String id2_cache_key = node.get("source.sender.yuid").asText();
            if (stringsCache.containsKey(id2_cache_key)) {
                id2_cache_key = stringsCache.get(id2_cache_key);
            } else {
                stringsCache.put(id2_cache_key, id2_cache_key);
            }
            id2 = new YandexUserId(id2_cache_key);
        }
        PlatformId id3 = null;
        if (node.hasNonNull("source.sender.pid")) {
            String id3_cache_key = node.get("source.sender.pid").asText();
            if (stringsCache.containsKey(id3_cache_key)) {
                id3_cache_key = stringsCache.get(id3_cache_key);
            } else {
                stringsCache.put(id3_cache_key, id3_cache_key);
            }
            id3 = new PlatformId(id3_cache_key);
        }
        DeviceId id4 = null;
        if (node.hasNonNull("source.sender.did")) {
            String id4_cache_key = node.get("source.sender.did").asText();
            if (stringsCache.containsKey(id4_cache_key)) {
                id4_cache_key = stringsCache.get(id4_cache_key);
            } else {
                stringsCache.put(id4_cache_key, id4_cache_key);
            }
            id4 = new DeviceId(id4_cache_key);
        }
        FlashId id5 = null;
        if (node.hasNonNull("source.sender.fuid")) {
            String id5_cache_key = node.get("source.sender.fuid").asText();
            if (stringsCache.containsKey(id5_cache_key)) {
                id5_cache_key = stringsCache.get(id5_cache_key);
            } else {
                stringsCache.put(id5_cache_key, id5_cache_key);
            }
            id5 = new FlashId(id5_cache_key);
        }
        PlatformId2 id6 = null;
        if (node.hasNonNull("source.sender.pid2")) {
            String id6_cache_key = node.get("source.sender.pid2").asText();
            if (stringsCache.containsKey(id6_cache_key)) {
                id6_cache_key = stringsCache.get(id6_cache_key);
            } else {
                stringsCache.put(id6_cache_key, id6_cache_key);
            }
            id6 = new PlatformId2(id6_cache_key);
        }
        // Built and cached even when all six ids are missing. In that case one all-null UserId is
        // shared by every such event parsed with these maps.
        UserId source_level2_cache_key = new UserId(id, id2, id3, id4, id5, id6);
        if (objectsCache.containsKey(source_level2_cache_key)) {
            source_level2_cache_key = (UserId) objectsCache.get(source_level2_cache_key);
        } else {
            objectsCache.put(source_level2_cache_key, source_level2_cache_key);
        }
        UserId source_level2 = (UserId) objectsCache.get(source_level2_cache_key);
        String name = null;
        if (node.hasNonNull("source.application.name")) {
            // Unlike the id fields, name is read with textValue and stored as the interned String
            // itself, with no wrapper type.
            String name_cache_key = node.get("source.application.name").textValue();
            if (stringsCache.containsKey(name_cache_key)) {
                name_cache_key = stringsCache.get(name_cache_key);
            } else {
                stringsCache.put(name_cache_key, name_cache_key);
            }
            name = name_cache_key;
        }
        int version_majorVersion = 0;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            // Parsing the text accepts both 5 and "5". The int cast keeps only the low 32 bits, so
            // 4294967297 becomes 1. Text such as "1.5" throws NumberFormatException.
            version_majorVersion = (int) Long.parseLong(node.get("source.application.version.majorVersion").asText());
        }
        int version_minorVersion = 0;
        if (node.hasNonNull("source.application.version.minorVersion")) {
            version_minorVersion = (int) Long.parseLong(node.get("source.application.version.minorVersion").asText());
        }
        int version_revision = 0;
        if (node.hasNonNull("source.application.version.revision")) {
            version_revision = (int) Long.parseLong(node.get("source.application.version.revision").asText());
        }
        int version_build = 0;
        if (node.hasNonNull("source.application.version.build")) {
            version_build = (int) Long.parseLong(node.get("source.application.version.build").asText());
        }
        VersionMeta version_tag_tagType = null;
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            version_tag_tagType = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
        }
        int version_tag_tagIndex = 0;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            version_tag_tagIndex = (int) Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
        }
        // Created even when tagType and tagIndex are both missing, giving VersionTag(null, 0).
        VersionTag version_tag = new VersionTag(version_tag_tagType, version_tag_tagIndex);
        if (objectsCache.containsKey(version_tag)) {
            version_tag = (VersionTag) objectsCache.get(version_tag);
        } else {
            objectsCache.put(version_tag, version_tag);
        }
        // The cache surely holds this key after the branch above, so the value read back is the
        // shared instance.
        version_tag = (VersionTag) objectsCache.get(version_tag);
        Version version = new Version(version_majorVersion, version_minorVersion, version_revision, version_build, version_tag);
        if (objectsCache.containsKey(version)) {
            version = (Version) objectsCache.get(version);
        } else {
            objectsCache.put(version, version);
        }
        version = (Version) objectsCache.get(version);
        ApplicationType type = null;
        if (node.hasNonNull("source.application.type")) {
            // The text must match an ApplicationType constant name exactly. When the key is
            // missing, type stays null.
            type = ApplicationType.valueOf(node.get("source.application.type").textValue());
        }
        Application source_level2_application_cache_key = new Application(name, version, type);
        if (objectsCache.containsKey(source_level2_application_cache_key)) {
            source_level2_application_cache_key = (Application) objectsCache.get(source_level2_application_cache_key);
        } else {
            objectsCache.put(source_level2_application_cache_key, source_level2_application_cache_key);
        }
        Application source_level2_application = (Application) objectsCache.get(source_level2_application_cache_key);
        // UiSource is not cached, so each event gets its own even when its UserId and Application
        // are shared.
        UiSource source = new UiSource(source_level2, source_level2_application);
        Timestamp timestamp = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode timestamp_node = node.get("timeContext.timestamp");
            // Parsed as a full long, so values beyond int range stay intact. A missing key leaves
            // the timestamp null inside a TimeContext that is still created.
            timestamp = new Timestamp(Long.parseLong(timestamp_node.asText()));
        }
        TimeZone tz = null;
        if (node.hasNonNull("timeContext.tz")) {
            String tz_cache_key = node.get("timeContext.tz").asText();
            if (stringsCache.containsKey(tz_cache_key)) {
                tz_cache_key = stringsCache.get(tz_cache_key);
            } else {
                stringsCache.put(tz_cache_key, tz_cache_key);
            }
            tz = new TimeZone(tz_cache_key);
        }
        TimeContext time_context_cache_key = new TimeContext(timestamp, tz);
        if (objectsCache.containsKey(time_context_cache_key)) {
            time_context_cache_key = (TimeContext) objectsCache.get(time_context_cache_key);
        } else {
            objectsCache.put(time_context_cache_key, time_context_cache_key);
        }
        TimeContext time_context = (TimeContext) objectsCache.get(time_context_cache_key);
        // The tags version uses the same defaults and int cast as the application version. Equal
        // versions from both places resolve to one cached instance.
        int tags_version_majorVersion = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            tags_version_majorVersion = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        }
        int tags_version_minorVersion = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            tags_version_minorVersion = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        }
        int tags_version_revision = 0;
        if (node.hasNonNull("tags.version.revision")) {
            tags_version_revision = (int) Long.parseLong(node.get("tags.version.revision").asText());
        }
        int tags_version_build = 0;
        if (node.hasNonNull("tags.version.build")) {
            tags_version_build = (int) Long.parseLong(node.get("tags.version.build").asText());
        }
        VersionMeta tags_version_tag_tagType = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            tags_version_tag_tagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }
        int tags_version_tag_tagIndex = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tags_version_tag_tagIndex = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }
        VersionTag tags_version_tag = new VersionTag(tags_version_tag_tagType, tags_version_tag_tagIndex);
        if (objectsCache.containsKey(tags_version_tag)) {
            tags_version_tag = (VersionTag) objectsCache.get(tags_version_tag);
        } else {
            objectsCache.put(tags_version_tag, tags_version_tag);
        }
        tags_version_tag = (VersionTag) objectsCache.get(tags_version_tag);
        Version tags_version = new Version(tags_version_majorVersion, tags_version_minorVersion, tags_version_revision, tags_version_build, tags_version_tag);
        if (objectsCache.containsKey(tags_version)) {
            tags_version = (Version) objectsCache.get(tags_version);
        } else {
            objectsCache.put(tags_version, tags_version);
        }
        tags_version = (Version) objectsCache.get(tags_version);
        boolean deprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean gives true only for text equal to "true" ignoring case, so "1"
            // or "yes" become false.
            deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }
        EventPriority priority = null;
        if (node.hasNonNull("tags.priority")) {
            JsonNode priority_node = node.get("tags.priority");
            // Parsed through long and then cast, so the same low-32-bit rule and
            // NumberFormatException apply as for the version parts.
            priority = new EventPriority((int) Long.parseLong(priority_node.asText()));
        }
        // Always created. With no tags keys at all it is EventTagType(Version(0, 0, 0, 0,
        // VersionTag(null, 0)), false, null).
        EventTagType tags_cache_key = new EventTagType(tags_version, deprecated, priority);
        if (objectsCache.containsKey(tags_cache_key)) {
            tags_cache_key = (EventTagType) objectsCache.get(tags_cache_key);
        } else {
            objectsCache.put(tags_cache_key, tags_cache_key);
        }
        EventTagType tags = (EventTagType) objectsCache.get(tags_cache_key);
        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            // Parsed from the node's text as a full long, and 0 when the key is absent.
            sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
        }
        ScopeType scope = null;
        if (node.hasNonNull("scope")) {
            // Left null when the key is missing. An unknown name throws from valueOf.
            scope = ScopeType.valueOf(node.get("scope").textValue());
        }

        // source, time_context and tags are never null here, because every group above is always
        // built. Only scope can reach the builder as null.
        return new YellowSkinMockButtonPressedEvent$Builder()
                .source(source)
                .timeContext(time_context)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .scope(scope)
                .build();
    }
}
