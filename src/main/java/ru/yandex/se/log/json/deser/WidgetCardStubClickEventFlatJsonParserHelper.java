/*
 * Builds a widget card stub click event from a flat JSON object whose keys are whole dotted paths
 * such as "source.sender.uuid" rather than nested objects. Unlike the nested form, every composite
 * (user id, version tag, version, application, source, time context, tag type) is always built,
 * with null or zero parts for missing keys, so the event never lacks a source, time context or
 * tags. Strings are canonicalised through the trie map and composites through dedupMap; both maps
 * belong to the caller and are written on each call. Numeric fields are read as text and parsed
 * with Long.parseLong, so JSON numbers and numeric strings are both accepted.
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
import ru.yandex.se.log.WidgetCardStubClickEvent$Builder;
import ru.yandex.se.log.WidgetCardType;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.YandexUserId;

/**
 * Stateless; the parse method keeps no data between calls apart from what it writes into the two
 * maps.
 */
public final class WidgetCardStubClickEventFlatJsonParserHelper {

    /**
     * Throws NumberFormatException when a numeric key holds text that is not a whole number, and
     * IllegalArgumentException for an unknown enum name.
     */
    public static BaseEvent parse(final JsonNode jsonNode, final Map<String, String> trie,
        final Map<Object, Object> dedupMap) {
        UniversalUserId uuid = null;
        // get and hasNonNull with a dotted key look up one top-level field literally named that
        // way; they do not walk nested objects.
        if (jsonNode.hasNonNull("source.sender.uuid")) {
            // asText renders a non-string value as text, so a numeric id 123 becomes "123" rather
            // than null.
            String str = jsonNode.get("source.sender.uuid").asText();
            if (trie.containsKey(str)) {
                str = trie.get(str);
            } else {
                trie.put(str, str);
            }
            uuid = new UniversalUserId(str);
        }
        YandexUserId yuid = null;
        if (jsonNode.hasNonNull("source.sender.yuid")) {
            String str2 = jsonNode.get("source.sender.yuid").asText();
            if (trie.containsKey(str2)) {
                str2 = trie.get(str2);
            } else {
                trie.put(str2, str2);
            }
            yuid = new YandexUserId(str2);
        }
        PlatformId pid = null;
        if (jsonNode.hasNonNull("source.sender.pid")) {
            String str3 = jsonNode.get("source.sender.pid").asText();
            if (trie.containsKey(str3)) {
                str3 = trie.get(str3);
            } else {
                trie.put(str3, str3);
            }
            pid = new PlatformId(str3);
        }
        DeviceId did = null;
        if (jsonNode.hasNonNull("source.sender.did")) {
            String str4 = jsonNode.get("source.sender.did").asText();
            if (trie.containsKey(str4)) {
                str4 = trie.get(str4);
            } else {
                trie.put(str4, str4);
            }
            did = new DeviceId(str4);
        }
        FlashId fuid = null;
        if (jsonNode.hasNonNull("source.sender.fuid")) {
            String str5 = jsonNode.get("source.sender.fuid").asText();
            if (trie.containsKey(str5)) {
                str5 = trie.get(str5);
            } else {
                trie.put(str5, str5);
            }
            fuid = new FlashId(str5);
        }
        PlatformId2 pid2 = null;
        if (jsonNode.hasNonNull("source.sender.pid2")) {
            String str6 = jsonNode.get("source.sender.pid2").asText();
            if (trie.containsKey(str6)) {
                str6 = trie.get(str6);
            } else {
                trie.put(str6, str6);
            }
            pid2 = new PlatformId2(str6);
        }
        // Built even when all six sender keys are missing, giving one shared all-null UserId for
        // such events.
        UserId sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (dedupMap.containsKey(sender)) {
            sender = (UserId) dedupMap.get(sender);
        } else {
            dedupMap.put(sender, sender);
        }
        sender = (UserId) dedupMap.get(sender);
        String name = null;
        if (jsonNode.hasNonNull("source.application.name")) {
            // Unlike the sender ids, the name uses textValue, so a non-string name becomes null.
            String str7 = jsonNode.get("source.application.name").textValue();
            if (trie.containsKey(str7)) {
                str7 = trie.get(str7);
            } else {
                trie.put(str7, str7);
            }
            name = str7;
        }
        int majorVersion = 0;
        if (jsonNode.hasNonNull("source.application.version.majorVersion")) {
            // Parsing as a long and then casting wraps values outside the int range. For example,
            // "4294967297" (2^32 + 1) becomes 1, while a JSON number such as 5.0 renders as "5.0"
            // and throws NumberFormatException.
            majorVersion = (int) Long
                .parseLong(jsonNode.get("source.application.version.majorVersion").asText());
        }
        int minorVersion = 0;
        if (jsonNode.hasNonNull("source.application.version.minorVersion")) {
            minorVersion = (int) Long
                .parseLong(jsonNode.get("source.application.version.minorVersion").asText());
        }
        int revision = 0;
        if (jsonNode.hasNonNull("source.application.version.revision")) {
            revision = (int) Long.parseLong(jsonNode.get("source.application.version.revision").asText());
        }
        int build = 0;
        if (jsonNode.hasNonNull("source.application.version.build")) {
            build = (int) Long.parseLong(jsonNode.get("source.application.version.build").asText());
        }
        VersionMeta tagType = null;
        if (jsonNode.hasNonNull("source.application.version.versionTag.tagType")) {
            tagType = VersionMeta.valueOf(jsonNode.get("source.application.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (jsonNode.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex = (int) Long
                .parseLong(jsonNode.get("source.application.version.versionTag.tagIndex").asText());
        }
        // Built even when no tag keys are present, as VersionTag(null, 0), and canonicalised
        // before the Version that holds it.
        VersionTag versionTag = new VersionTag(tagType, tagIndex);
        if (dedupMap.containsKey(versionTag)) {
            versionTag = (VersionTag) dedupMap.get(versionTag);
        } else {
            dedupMap.put(versionTag, versionTag);
        }
        versionTag = (VersionTag) dedupMap.get(versionTag);
        // The application version is canonicalised after its tag, so equal versions share one
        // VersionTag instance.
        Version version = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (dedupMap.containsKey(version)) {
            version = (Version) dedupMap.get(version);
        } else {
            dedupMap.put(version, version);
        }
        version = (Version) dedupMap.get(version);
        ApplicationType type = null;
        if (jsonNode.hasNonNull("source.application.type")) {
            type = ApplicationType.valueOf(jsonNode.get("source.application.type").textValue());
        }
        Application app = new Application(name, version, type);
        if (dedupMap.containsKey(app)) {
            app = (Application) dedupMap.get(app);
        } else {
            dedupMap.put(app, app);
        }
        app = (Application) dedupMap.get(app);
        // The source is not looked up in dedupMap, so each event gets its own UiSource around the
        // shared sender and application.
        UiSource source = new UiSource(sender, app);
        Timestamp timestamp = null;
        if (jsonNode.hasNonNull("timeContext.timestamp")) {
            final JsonNode timestampNode = jsonNode.get("timeContext.timestamp");
            // The timestamp is parsed as a full long without a cast; decimal or non-numeric text
            // throws.
            timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
        }
        TimeZone tz = null;
        if (jsonNode.hasNonNull("timeContext.tz")) {
            String str8 = jsonNode.get("timeContext.tz").asText();
            if (trie.containsKey(str8)) {
                str8 = trie.get(str8);
            } else {
                trie.put(str8, str8);
            }
            tz = new TimeZone(str8);
        }
        // Always built, so with no time keys the event holds a TimeContext(null, null).
        TimeContext timeContext = new TimeContext(timestamp, tz);
        if (dedupMap.containsKey(timeContext)) {
            timeContext = (TimeContext) dedupMap.get(timeContext);
        } else {
            dedupMap.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) dedupMap.get(timeContext);
        // The tag version reads its own "tags.version.*" keys by the same parsing rules as the
        // application version and shares dedupMap with it.
        int majorVersion2 = 0;
        if (jsonNode.hasNonNull("tags.version.majorVersion")) {
            majorVersion2 = (int) Long.parseLong(jsonNode.get("tags.version.majorVersion").asText());
        }
        int minorVersion2 = 0;
        if (jsonNode.hasNonNull("tags.version.minorVersion")) {
            minorVersion2 = (int) Long.parseLong(jsonNode.get("tags.version.minorVersion").asText());
        }
        int revision2 = 0;
        if (jsonNode.hasNonNull("tags.version.revision")) {
            revision2 = (int) Long.parseLong(jsonNode.get("tags.version.revision").asText());
        }
        int build2 = 0;
        if (jsonNode.hasNonNull("tags.version.build")) {
            build2 = (int) Long.parseLong(jsonNode.get("tags.version.build").asText());
        }
        VersionMeta tagType2 = null;
        if (jsonNode.hasNonNull("tags.version.versionTag.tagType")) {
            tagType2 = VersionMeta.valueOf(jsonNode.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex2 = 0;
        if (jsonNode.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex2 = (int) Long.parseLong(jsonNode.get("tags.version.versionTag.tagIndex").asText());
        }
        VersionTag versionTag2 = new VersionTag(tagType2, tagIndex2);
        if (dedupMap.containsKey(versionTag2)) {
            versionTag2 = (VersionTag) dedupMap.get(versionTag2);
        } else {
            dedupMap.put(versionTag2, versionTag2);
        }
        versionTag2 = (VersionTag) dedupMap.get(versionTag2);
        Version version2 = new Version(majorVersion2, minorVersion2, revision2, build2, versionTag2);
        if (dedupMap.containsKey(version2)) {
            version2 = (Version) dedupMap.get(version2);
        } else {
            dedupMap.put(version2, version2);
        }
        version2 = (Version) dedupMap.get(version2);
        boolean deprecated = false;
        if (jsonNode.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean is true only for the text "true", ignoring case; "1" or "yes"
            // give false.
            deprecated = Boolean.parseBoolean(jsonNode.get("tags.deprecated").asText());
        }
        EventPriority priority = null;
        if (jsonNode.hasNonNull("tags.priority")) {
            final JsonNode priorityNode = jsonNode.get("tags.priority");
            // The priority is parsed as a long and cast to int, so it wraps like the version
            // parts.
            priority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        }
        EventTagType tags = new EventTagType(version2, deprecated, priority);
        if (dedupMap.containsKey(tags)) {
            tags = (EventTagType) dedupMap.get(tags);
        } else {
            dedupMap.put(tags, tags);
        }
        tags = (EventTagType) dedupMap.get(tags);
        long sequenceNumber = 0L;
        if (jsonNode.hasNonNull("sequenceNumber")) {
            // Defaults to 0 when absent; text that is not a whole number throws.
            sequenceNumber = Long.parseLong(jsonNode.get("sequenceNumber").asText());
        }
        ScopeType scope = null;
        if (jsonNode.hasNonNull("scope")) {
            // textValue gives null for a non-string node, which valueOf rejects, just as it
            // rejects unknown names.
            scope = ScopeType.valueOf(jsonNode.get("scope").textValue());
        }
        WidgetSize size = null;
        if (jsonNode.hasNonNull("size")) {
            size = WidgetSize.valueOf(jsonNode.get("size").textValue());
        }
        WidgetCardType widgetCardType = null;
        if (jsonNode.hasNonNull("widgetCardType")) {
            widgetCardType = WidgetCardType.valueOf(jsonNode.get("widgetCardType").textValue());
        }
        // scope and size are set only on this stub event; the remaining fields arrive as canonical
        // instances from the maps.
        final BaseEvent result = new WidgetCardStubClickEvent$Builder().source(source)
            .timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).scope(scope).size(size)
            .widgetCardType(widgetCardType).build();
        return result;
    }
}
