/*
 * Builds a SpeechKitButtonPressed event from a flat JSON object whose field names are whole dotted
 * paths such as "source.sender.uuid". Those names are looked up as literal keys rather than walked
 * as a tree. Leaf fields are read one by one and the nested value objects are rebuilt bottom-up:
 * ids into UserId, version parts into VersionTag and Version, then Application and UiSource, then
 * TimeContext and the tags EventTagType. The builder then receives these together with
 * sequenceNumber, fragment and button. As in SolicitedUiEventJsonParserHelper, stringCache interns
 * strings and cache shares equal value objects across calls. Here, though, every composite object
 * is always built, with nulls and zeros standing in for absent fields.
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
import ru.yandex.se.log.SpeechKitButton;
import ru.yandex.se.log.SpeechKitButtonPressed$Builder;
import ru.yandex.se.log.SpeechKitFragment;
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

/**
 * Has no fields, so calls share state only through the maps the caller supplies.
 */
public final class SpeechKitButtonPressedFlatJsonParserHelper {

    /**
     * node, stringCache and cache must be non-null. The maps only ever gain entries here.
     */
    public static BaseEvent parse(final JsonNode node, final Map<String, String> stringCache, final Map<Object, Object> cache) {
        UniversalUserId universalUserId = null;
        // hasNonNull and get with a dotted name match one top-level field named exactly
        // "source.sender.uuid". An object nested under a plain "source" key would not be found.
        if (node.hasNonNull("source.sender.uuid")) {
            // asText turns a numeric value into its decimal text, so an id written as the JSON
            // number 42 is interned and stored as "42".
            final String stringValue = node.get("source.sender.uuid").asText();
            String cachedValue = stringValue;
            if (stringCache.containsKey(cachedValue)) {
                cachedValue = stringCache.get(cachedValue);
            } else {
                stringCache.put(cachedValue, cachedValue);
            }
            universalUserId = new UniversalUserId(cachedValue);
        }
        YandexUserId yandexUserId = null;
        if (node.hasNonNull("source.sender.yuid")) {
            final String stringValue = node.get("source.sender.yuid").asText();
            String cachedValue = stringValue;
            if (stringCache.containsKey(cachedValue)) {
                cachedValue = stringCache.get(cachedValue);
            } else {
                stringCache.put(cachedValue, cachedValue);
            }
            yandexUserId = new YandexUserId(cachedValue);
        }
        PlatformId platformId = null;
        if (node.hasNonNull("source.sender.pid")) {
            final String stringValue = node.get("source.sender.pid").asText();
            String cachedValue = stringValue;
            if (stringCache.containsKey(cachedValue)) {
                cachedValue = stringCache.get(cachedValue);
            } else {
                stringCache.put(cachedValue, cachedValue);
            }
            platformId = new PlatformId(cachedValue);
        }
        DeviceId deviceId = null;
        if (node.hasNonNull("source.sender.did")) {
            final String stringValue = node.get("source.sender.did").asText();
            String cachedValue = stringValue;
            if (stringCache.containsKey(cachedValue)) {
                cachedValue = stringCache.get(cachedValue);
            } else {
                stringCache.put(cachedValue, cachedValue);
            }
            deviceId = new DeviceId(cachedValue);
        }
        FlashId flashId = null;
        if (node.hasNonNull("source.sender.fuid")) {
            final String stringValue = node.get("source.sender.fuid").asText();
            String cachedValue = stringValue;
            if (stringCache.containsKey(cachedValue)) {
                cachedValue = stringCache.get(cachedValue);
            } else {
                stringCache.put(cachedValue, cachedValue);
            }
            flashId = new FlashId(cachedValue);
        }
        PlatformId2 platformId2 = null;
        if (node.hasNonNull("source.sender.pid2")) {
            final String stringValue = node.get("source.sender.pid2").asText();
            String cachedValue = stringValue;
            if (stringCache.containsKey(cachedValue)) {
                cachedValue = stringCache.get(cachedValue);
            } else {
                stringCache.put(cachedValue, cachedValue);
            }
            platformId2 = new PlatformId2(cachedValue);
        }
        UserId userId;
        {
            // The UserId is always built, even when all six ids are absent. Every event without
            // sender fields therefore shares one cached UserId made of nulls, and userId is never
            // null.
            UserId value = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
            if (cache.containsKey(value)) {
                value = (UserId)cache.get(value);
            } else {
                cache.put(value, value);
            }
            userId = (UserId)cache.get(value);
        }
        String name = null;
        if (node.hasNonNull("source.application.name")) {
            final String stringValue = node.get("source.application.name").textValue();
            String cachedValue = stringValue;
            if (stringCache.containsKey(cachedValue)) {
                cachedValue = stringCache.get(cachedValue);
            } else {
                stringCache.put(cachedValue, cachedValue);
            }
            name = cachedValue;
        }
        int majorVersion = 0;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            // Each integer part is parsed as a long from its text and then cast to int, which
            // keeps only the low 32 bits. For example, "4294967297" parses to 4294967297 and
            // becomes 1. Text that is not a whole number, such as "1.5" or "abc", makes
            // Long.parseLong throw NumberFormatException, so the whole call fails instead of
            // defaulting to 0.
            majorVersion = (int) Long.parseLong(node.get("source.application.version.majorVersion").asText());
        }
        int minorVersion = 0;
        if (node.hasNonNull("source.application.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(node.get("source.application.version.minorVersion").asText());
        }
        int revision = 0;
        if (node.hasNonNull("source.application.version.revision")) {
            revision = (int) Long.parseLong(node.get("source.application.version.revision").asText());
        }
        int build = 0;
        if (node.hasNonNull("source.application.version.build")) {
            build = (int) Long.parseLong(node.get("source.application.version.build").asText());
        }
        VersionMeta tagType = null;
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            tagType = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
        }
        VersionTag versionTag;
        {
            // A VersionTag is always created, even with a null tagType and index 0, and Version
            // below always receives a non-null tag.
            VersionTag value = new VersionTag(tagType, tagIndex);
            if (cache.containsKey(value)) {
                value = (VersionTag)cache.get(value);
            } else {
                cache.put(value, value);
            }
            versionTag = (VersionTag)cache.get(value);
        }
        Version version;
        {
            Version value = new Version(majorVersion, minorVersion, revision, build, versionTag);
            if (cache.containsKey(value)) {
                value = (Version)cache.get(value);
            } else {
                cache.put(value, value);
            }
            version = (Version)cache.get(value);
        }
        ApplicationType type = null;
        if (node.hasNonNull("source.application.type")) {
            type = ApplicationType.valueOf(node.get("source.application.type").textValue());
        }
        Application application;
        {
            Application value = new Application(name, version, type);
            if (cache.containsKey(value)) {
                value = (Application)cache.get(value);
            } else {
                cache.put(value, value);
            }
            application = (Application)cache.get(value);
        }
        // UiSource is not cached, so each call gets a fresh UiSource whose UserId and Application
        // are never null.
        UiSource source = new UiSource(userId, application);
        Timestamp timestamp = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            final JsonNode subnode = node.get("timeContext.timestamp");
            // The timestamp is parsed as a full long with no int cast, so values beyond the int
            // range are kept. Non-integer text throws NumberFormatException.
            timestamp = new Timestamp(Long.parseLong(subnode.asText()));
        }
        TimeZone tz = null;
        if (node.hasNonNull("timeContext.tz")) {
            final String stringValue = node.get("timeContext.tz").asText();
            String cachedValue = stringValue;
            if (stringCache.containsKey(cachedValue)) {
                cachedValue = stringCache.get(cachedValue);
            } else {
                stringCache.put(cachedValue, cachedValue);
            }
            tz = new TimeZone(cachedValue);
        }
        TimeContext timeContext;
        {
            TimeContext value = new TimeContext(timestamp, tz);
            if (cache.containsKey(value)) {
                value = (TimeContext)cache.get(value);
            } else {
                cache.put(value, value);
            }
            timeContext = (TimeContext)cache.get(value);
        }
        // The 0-suffixed variables hold tags.version, keeping it apart from
        // source.application.version read above. The parsing and caching steps are the same, so
        // equal versions resolve to one shared instance.
        int majorVersion0 = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            majorVersion0 = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        }
        int minorVersion0 = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            minorVersion0 = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        }
        int revision0 = 0;
        if (node.hasNonNull("tags.version.revision")) {
            revision0 = (int) Long.parseLong(node.get("tags.version.revision").asText());
        }
        int build0 = 0;
        if (node.hasNonNull("tags.version.build")) {
            build0 = (int) Long.parseLong(node.get("tags.version.build").asText());
        }
        VersionMeta tagType0 = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            tagType0 = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex0 = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex0 = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }
        VersionTag versionTag0;
        {
            VersionTag value = new VersionTag(tagType0, tagIndex0);
            if (cache.containsKey(value)) {
                value = (VersionTag)cache.get(value);
            } else {
                cache.put(value, value);
            }
            versionTag0 = (VersionTag)cache.get(value);
        }
        Version version0;
        {
            Version value = new Version(majorVersion0, minorVersion0, revision0, build0, versionTag0);
            if (cache.containsKey(value)) {
                value = (Version)cache.get(value);
            } else {
                cache.put(value, value);
            }
            version0 = (Version)cache.get(value);
        }
        boolean deprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean yields true only for the text "true" in any letter case. A JSON
            // true reads as true, while "1" or "yes" read as false.
            deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }
        EventPriority priority = null;
        if (node.hasNonNull("tags.priority")) {
            final JsonNode subnode = node.get("tags.priority");
            // priority is parsed as a long and cast to int like the version parts, so it keeps the
            // low 32 bits and throws on non-integer text.
            priority = new EventPriority((int) Long.parseLong(subnode.asText()));
        }
        EventTagType tags;
        {
            EventTagType value = new EventTagType(version0, deprecated, priority);
            if (cache.containsKey(value)) {
                value = (EventTagType)cache.get(value);
            } else {
                cache.put(value, value);
            }
            tags = (EventTagType)cache.get(value);
        }
        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            // sequenceNumber is parsed as a full long and defaults to 0 when the field is absent
            // or null.
            sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
        }
        SpeechKitFragment fragment = null;
        if (node.hasNonNull("fragment")) {
            // fragment and button are resolved by exact name through valueOf and stay null when
            // their fields are absent.
            fragment = SpeechKitFragment.valueOf(node.get("fragment").textValue());
        }
        SpeechKitButton button = null;
        if (node.hasNonNull("button")) {
            button = SpeechKitButton.valueOf(node.get("button").textValue());
        }
        // source, timeContext and tags are always non-null here, while fragment and button may be
        // null.
        return new SpeechKitButtonPressed$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .fragment(fragment)
            .button(button)
            .build();
    }
}

// kate: indent-width 4
