/*
 * Turns one flattened JSON object, whose keys are whole dotted paths such as "source.sender.uuid",
 * into a YellowSkinBackPressedEvent through its builder. Most values are read with asText and
 * parsed with Long.parseLong or Boolean.parseBoolean, so numbers may arrive as JSON numbers or as
 * strings; enums go through valueOf. As in the nested form, stringCache and cache persist across
 * calls and hand back one instance per equal string or composite value. Unlike the nested form,
 * the sender, application, versions, time context and tags are always built, even when none of
 * their keys are present.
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
import ru.yandex.se.log.YellowSkinBackAction;
import ru.yandex.se.log.YellowSkinBackPressedEvent$Builder;

/**
 * Stateless holder of the static parse method; reuse between calls comes only from the maps passed
 * in.
 */
public final class YellowSkinBackPressedEventFlatJsonParserHelper {

    /**
     * Expects a single-level object. JsonNode.get treats each dotted key as one literal field
     * name, so a nested {"source":{...}} object would match no key, and every field would fall
     * back to its default.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringCache, Map<Object, Object> cache) {
        // sender is assigned unconditionally after the id fields, so it is never null, even when
        // no source.sender key exists.
        UserId sender = null;
        UniversalUserId uuid = null;
        if (node.hasNonNull("source.sender.uuid")) {
            // asText returns the text form of any scalar, so a numeric uuid such as 42 becomes
            // "42" rather than null.
            String strValue = node.get("source.sender.uuid").asText();
            if (stringCache.containsKey(strValue)) {
                strValue = stringCache.get(strValue);
            } else {
                stringCache.put(strValue, strValue);
            }
            uuid = new UniversalUserId(strValue);
        }
        YandexUserId yuid = null;
        if (node.hasNonNull("source.sender.yuid")) {
            String strValue = node.get("source.sender.yuid").asText();
            if (stringCache.containsKey(strValue)) {
                strValue = stringCache.get(strValue);
            } else {
                stringCache.put(strValue, strValue);
            }
            yuid = new YandexUserId(strValue);
        }
        PlatformId pid = null;
        if (node.hasNonNull("source.sender.pid")) {
            String strValue = node.get("source.sender.pid").asText();
            if (stringCache.containsKey(strValue)) {
                strValue = stringCache.get(strValue);
            } else {
                stringCache.put(strValue, strValue);
            }
            pid = new PlatformId(strValue);
        }
        DeviceId did = null;
        if (node.hasNonNull("source.sender.did")) {
            String strValue = node.get("source.sender.did").asText();
            if (stringCache.containsKey(strValue)) {
                strValue = stringCache.get(strValue);
            } else {
                stringCache.put(strValue, strValue);
            }
            did = new DeviceId(strValue);
        }
        FlashId fuid = null;
        if (node.hasNonNull("source.sender.fuid")) {
            String strValue = node.get("source.sender.fuid").asText();
            if (stringCache.containsKey(strValue)) {
                strValue = stringCache.get(strValue);
            } else {
                stringCache.put(strValue, strValue);
            }
            fuid = new FlashId(strValue);
        }
        PlatformId2 pid2 = null;
        if (node.hasNonNull("source.sender.pid2")) {
            String strValue = node.get("source.sender.pid2").asText();
            if (stringCache.containsKey(strValue)) {
                strValue = stringCache.get(strValue);
            } else {
                stringCache.put(strValue, strValue);
            }
            pid2 = new PlatformId2(strValue);
        }
        // With no sender keys this yields a UserId of six nulls, which is canonicalised like any
        // other.
        UserId userIdTmp = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (cache.containsKey(userIdTmp)) {
            userIdTmp = (UserId) cache.get(userIdTmp);
        } else {
            cache.put(userIdTmp, userIdTmp);
        }
        sender = (UserId) cache.get(userIdTmp);

        String name = null;
        if (node.hasNonNull("source.application.name")) {
            // The name is read with textValue, not asText, so a non-text value gives a null name.
            name = node.get("source.application.name").textValue();
            if (stringCache.containsKey(name)) {
                name = stringCache.get(name);
            } else {
                stringCache.put(name, name);
            }
        }
        int majorVersion = 0;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            // The text is parsed as a long and then cast, keeping only the low 32 bits:
            // "4294967297" becomes 1. Non-integer text such as "1.5" throws NumberFormatException.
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
            // tagType stays null when absent, but the VersionTag below is still built, so a
            // Version here always carries a tag object, possibly VersionTag(null, 0).
            tagType = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
        }
        VersionTag versionTagTmp = new VersionTag(tagType, tagIndex);
        if (cache.containsKey(versionTagTmp)) {
            versionTagTmp = (VersionTag) cache.get(versionTagTmp);
        } else {
            cache.put(versionTagTmp, versionTagTmp);
        }
        VersionTag versionTag = (VersionTag) cache.get(versionTagTmp);
        Version versionTmp = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (cache.containsKey(versionTmp)) {
            versionTmp = (Version) cache.get(versionTmp);
        } else {
            cache.put(versionTmp, versionTmp);
        }
        Version version = (Version) cache.get(versionTmp);
        ApplicationType type = null;
        if (node.hasNonNull("source.application.type")) {
            type = ApplicationType.valueOf(node.get("source.application.type").textValue());
        }
        // Application nests the canonical Version, which nests the canonical VersionTag. Each
        // level is cached only after its parts, so the keys are complete.
        Application applicationTmp = new Application(name, version, type);
        if (cache.containsKey(applicationTmp)) {
            applicationTmp = (Application) cache.get(applicationTmp);
        } else {
            cache.put(applicationTmp, applicationTmp);
        }
        Application application = (Application) cache.get(applicationTmp);
        // UiSource itself is not cached, only its parts.
        UiSource source = new UiSource(sender, application);

        Timestamp timestamp = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode timestampNode = node.get("timeContext.timestamp");
            // Parsing the text accepts either "1500000000000" or the number 1500000000000, while
            // an empty or non-integer value throws NumberFormatException.
            timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
        }
        TimeZone tz = null;
        if (node.hasNonNull("timeContext.tz")) {
            String strValue = node.get("timeContext.tz").asText();
            if (stringCache.containsKey(strValue)) {
                strValue = stringCache.get(strValue);
            } else {
                stringCache.put(strValue, strValue);
            }
            tz = new TimeZone(strValue);
        }
        // TimeContext(null, null) results when neither timeContext key is present.
        TimeContext timeContextTmp = new TimeContext(timestamp, tz);
        if (cache.containsKey(timeContextTmp)) {
            timeContextTmp = (TimeContext) cache.get(timeContextTmp);
        } else {
            cache.put(timeContextTmp, timeContextTmp);
        }
        TimeContext timeContext = (TimeContext) cache.get(timeContextTmp);

        // The version variables are reused for the event tags, and each is reset so values from
        // the application version do not carry over when a tags.version key is missing. With
        // application major 3 and no tags.version.majorVersion, the tags version gets 0, not 3.
        majorVersion = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            majorVersion = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        }
        minorVersion = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        }
        revision = 0;
        if (node.hasNonNull("tags.version.revision")) {
            revision = (int) Long.parseLong(node.get("tags.version.revision").asText());
        }
        build = 0;
        if (node.hasNonNull("tags.version.build")) {
            build = (int) Long.parseLong(node.get("tags.version.build").asText());
        }
        tagType = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            tagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }
        tagIndex = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }
        versionTagTmp = new VersionTag(tagType, tagIndex);
        if (cache.containsKey(versionTagTmp)) {
            versionTagTmp = (VersionTag) cache.get(versionTagTmp);
        } else {
            cache.put(versionTagTmp, versionTagTmp);
        }
        versionTag = (VersionTag) cache.get(versionTagTmp);
        versionTmp = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (cache.containsKey(versionTmp)) {
            versionTmp = (Version) cache.get(versionTmp);
        } else {
            cache.put(versionTmp, versionTmp);
        }
        version = (Version) cache.get(versionTmp);
        boolean deprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            // parseBoolean is true only for "true" in any letter case, so "1" or "yes" give false.
            deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }
        EventPriority priority = null;
        if (node.hasNonNull("tags.priority")) {
            JsonNode priorityNode = node.get("tags.priority");
            // Priority is parsed and cast from long like the version parts, so numeric text such
            // as "3" gives 3.
            priority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        }
        EventTagType tagsTmp = new EventTagType(version, deprecated, priority);
        if (cache.containsKey(tagsTmp)) {
            tagsTmp = (EventTagType) cache.get(tagsTmp);
        } else {
            cache.put(tagsTmp, tagsTmp);
        }
        EventTagType tags = (EventTagType) cache.get(tagsTmp);
        long sequenceNumber = 0L;
        if (node.hasNonNull("sequenceNumber")) {
            sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
        }
        ScopeType scope = null;
        if (node.hasNonNull("scope")) {
            // scope and backAction use textValue, so a non-text value reaches valueOf as null and
            // throws NullPointerException; an unknown name throws IllegalArgumentException.
            scope = ScopeType.valueOf(node.get("scope").textValue());
        }
        YellowSkinBackAction backAction = null;
        if (node.hasNonNull("backAction")) {
            backAction = YellowSkinBackAction.valueOf(node.get("backAction").textValue());
        }
        // Only scope and backAction can be null when absent; the source, time context and tags
        // passed here are always non-null.
        return new YellowSkinBackPressedEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .scope(scope)
                .backAction(backAction)
                .build();
    }
}
