/*
 * Builds one event from a flat JSON object whose member names are dotted paths such as
 * "source.sender.uuid", rebuilding the nested source, time context and tags, then adding a
 * sequence number and an accepted flag through the event's builder. Most scalars are read as text
 * and parsed with Long.parseLong or Boolean.parseBoolean, so a value may arrive as a JSON number
 * or as a numeric string. Strings go through the caller's internedStrings map and composite values
 * through dedupObjects; both persist across calls, so equal values share one instance. Every
 * composite is built whether or not any of its keys appear.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.OpenLinksInYaBroClickEvent$Builder;
import ru.yandex.se.log.BaseEvent;

/**
 * Holds no state of its own; all reuse across events lives in the two maps passed to parse.
 */
public final class OpenLinksInYaBroClickEventFlatJsonParserHelper {

    /**
     * Each dotted name is looked up as one literal member name, because JsonNode.get does not walk
     * a path; a nested "source" object is not read here.
     */
    public static BaseEvent parse(JsonNode root, Map<String, String> internedStrings, Map<Object, Object> dedupObjects) {
        ru.yandex.se.log.UniversalUserId uuid = null;
        if (root.hasNonNull("source.sender.uuid")) {
            // asText returns the text of any scalar node, so a numeric id such as 42 becomes "42".
            // That string is then swapped for an earlier equal instance, or registered as the
            // first one.
            String strVal = root.get("source.sender.uuid").asText();
            if (internedStrings.containsKey(strVal)) {
                strVal = internedStrings.get(strVal);
            } else {
                internedStrings.put(strVal, strVal);
            }
            uuid = new ru.yandex.se.log.UniversalUserId(strVal);
        }
        ru.yandex.se.log.YandexUserId yuid = null;
        if (root.hasNonNull("source.sender.yuid")) {
            String strVal = root.get("source.sender.yuid").asText();
            if (internedStrings.containsKey(strVal)) {
                strVal = internedStrings.get(strVal);
            } else {
                internedStrings.put(strVal, strVal);
            }
            yuid = new ru.yandex.se.log.YandexUserId(strVal);
        }
        ru.yandex.se.log.PlatformId pid = null;
        if (root.hasNonNull("source.sender.pid")) {
            String strVal = root.get("source.sender.pid").asText();
            if (internedStrings.containsKey(strVal)) {
                strVal = internedStrings.get(strVal);
            } else {
                internedStrings.put(strVal, strVal);
            }
            pid = new ru.yandex.se.log.PlatformId(strVal);
        }
        ru.yandex.se.log.DeviceId did = null;
        if (root.hasNonNull("source.sender.did")) {
            String strVal = root.get("source.sender.did").asText();
            if (internedStrings.containsKey(strVal)) {
                strVal = internedStrings.get(strVal);
            } else {
                internedStrings.put(strVal, strVal);
            }
            did = new ru.yandex.se.log.DeviceId(strVal);
        }
        ru.yandex.se.log.FlashId fuid = null;
        if (root.hasNonNull("source.sender.fuid")) {
            String strVal = root.get("source.sender.fuid").asText();
            if (internedStrings.containsKey(strVal)) {
                strVal = internedStrings.get(strVal);
            } else {
                internedStrings.put(strVal, strVal);
            }
            fuid = new ru.yandex.se.log.FlashId(strVal);
        }
        ru.yandex.se.log.PlatformId2 pid2 = null;
        if (root.hasNonNull("source.sender.pid2")) {
            String strVal = root.get("source.sender.pid2").asText();
            if (internedStrings.containsKey(strVal)) {
                strVal = internedStrings.get(strVal);
            } else {
                internedStrings.put(strVal, strVal);
            }
            pid2 = new ru.yandex.se.log.PlatformId2(strVal);
        }
        // This UserId is built even when none of the six "source.sender.*" keys exist. It then
        // holds six nulls, and every such event shares it through dedupObjects.
        ru.yandex.se.log.UserId agg1 = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
        if (dedupObjects.containsKey(agg1)) {
            agg1 = (ru.yandex.se.log.UserId) dedupObjects.get(agg1);
        } else {
            dedupObjects.put(agg1, agg1);
        }
        ru.yandex.se.log.UserId sender = (ru.yandex.se.log.UserId) dedupObjects.get(agg1);
        String appName = null;
        if (root.hasNonNull("source.application.name")) {
            // The name uses textValue rather than asText, so only a JSON string supplies text
            // here.
            String strVal = root.get("source.application.name").textValue();
            if (internedStrings.containsKey(strVal)) {
                strVal = internedStrings.get(strVal);
            } else {
                internedStrings.put(strVal, strVal);
            }
            appName = strVal;
        }
        int major = 0;
        if (root.hasNonNull("source.application.version.majorVersion")) {
            // Long.parseLong on asText accepts 7 or "7", throws NumberFormatException for text
            // such as "7.0", "abc" or an empty string, and the int cast keeps only the low 32
            // bits, so 4294967297 becomes 1.
            major = (int) java.lang.Long.parseLong(root.get("source.application.version.majorVersion").asText());
        }
        int minor = 0;
        if (root.hasNonNull("source.application.version.minorVersion")) {
            minor = (int) java.lang.Long.parseLong(root.get("source.application.version.minorVersion").asText());
        }
        int revision = 0;
        if (root.hasNonNull("source.application.version.revision")) {
            revision = (int) java.lang.Long.parseLong(root.get("source.application.version.revision").asText());
        }
        int build = 0;
        if (root.hasNonNull("source.application.version.build")) {
            build = (int) java.lang.Long.parseLong(root.get("source.application.version.build").asText());
        }
        ru.yandex.se.log.VersionMeta tagType = null;
        if (root.hasNonNull("source.application.version.versionTag.tagType")) {
            // Unlike the numeric fields, the tag type uses textValue and is looked up with no
            // default.
            tagType = ru.yandex.se.log.VersionMeta.valueOf(root.get("source.application.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (root.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex = (int) java.lang.Long.parseLong(root.get("source.application.version.versionTag.tagIndex").asText());
        }
        // With no versionTag keys this is VersionTag(null, 0), which is still built and shared.
        ru.yandex.se.log.VersionTag agg7 = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
        if (dedupObjects.containsKey(agg7)) {
            agg7 = (ru.yandex.se.log.VersionTag) dedupObjects.get(agg7);
        } else {
            dedupObjects.put(agg7, agg7);
        }
        ru.yandex.se.log.VersionTag versionTag = (ru.yandex.se.log.VersionTag) dedupObjects.get(agg7);
        ru.yandex.se.log.Version agg6 = new ru.yandex.se.log.Version(major, minor, revision, build, versionTag);
        if (dedupObjects.containsKey(agg6)) {
            agg6 = (ru.yandex.se.log.Version) dedupObjects.get(agg6);
        } else {
            dedupObjects.put(agg6, agg6);
        }
        ru.yandex.se.log.Version version = (ru.yandex.se.log.Version) dedupObjects.get(agg6);
        ru.yandex.se.log.ApplicationType appType = null;
        if (root.hasNonNull("source.application.type")) {
            appType = ru.yandex.se.log.ApplicationType.valueOf(root.get("source.application.type").textValue());
        }
        ru.yandex.se.log.Application agg2 = new ru.yandex.se.log.Application(appName, version, appType);
        if (dedupObjects.containsKey(agg2)) {
            agg2 = (ru.yandex.se.log.Application) dedupObjects.get(agg2);
        } else {
            dedupObjects.put(agg2, agg2);
        }
        ru.yandex.se.log.Application application = (ru.yandex.se.log.Application) dedupObjects.get(agg2);
        // UiSource is not registered in dedupObjects, so each event gets a fresh instance wrapping
        // the shared sender and application.
        ru.yandex.se.log.UiSource agg8 = new ru.yandex.se.log.UiSource(sender, application);
        ru.yandex.se.log.UiSource source = agg8;
        ru.yandex.se.log.Timestamp timestamp = null;
        if (root.hasNonNull("timeContext.timestamp")) {
            JsonNode longNode = root.get("timeContext.timestamp");
            // The timestamp is parsed as a full long with no cast; an empty string passes the
            // hasNonNull check and then makes parseLong throw.
            timestamp = new ru.yandex.se.log.Timestamp(java.lang.Long.parseLong(longNode.asText()));
        }
        ru.yandex.se.log.TimeZone tz = null;
        if (root.hasNonNull("timeContext.tz")) {
            String strVal = root.get("timeContext.tz").asText();
            if (internedStrings.containsKey(strVal)) {
                strVal = internedStrings.get(strVal);
            } else {
                internedStrings.put(strVal, strVal);
            }
            tz = new ru.yandex.se.log.TimeZone(strVal);
        }
        // The TimeContext is always built; without either key it holds two nulls.
        ru.yandex.se.log.TimeContext agg3 = new ru.yandex.se.log.TimeContext(timestamp, tz);
        if (dedupObjects.containsKey(agg3)) {
            agg3 = (ru.yandex.se.log.TimeContext) dedupObjects.get(agg3);
        } else {
            dedupObjects.put(agg3, agg3);
        }
        ru.yandex.se.log.TimeContext timeContext = (ru.yandex.se.log.TimeContext) dedupObjects.get(agg3);
        // The tags version mirrors the application version with suffixed names, and equal values
        // from the two groups resolve to the same dedupObjects entry.
        int major1 = 0;
        if (root.hasNonNull("tags.version.majorVersion")) {
            major1 = (int) java.lang.Long.parseLong(root.get("tags.version.majorVersion").asText());
        }
        int minor1 = 0;
        if (root.hasNonNull("tags.version.minorVersion")) {
            minor1 = (int) java.lang.Long.parseLong(root.get("tags.version.minorVersion").asText());
        }
        int revision1 = 0;
        if (root.hasNonNull("tags.version.revision")) {
            revision1 = (int) java.lang.Long.parseLong(root.get("tags.version.revision").asText());
        }
        int build1 = 0;
        if (root.hasNonNull("tags.version.build")) {
            build1 = (int) java.lang.Long.parseLong(root.get("tags.version.build").asText());
        }
        ru.yandex.se.log.VersionMeta tagType1 = null;
        if (root.hasNonNull("tags.version.versionTag.tagType")) {
            tagType1 = ru.yandex.se.log.VersionMeta.valueOf(root.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex1 = 0;
        if (root.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex1 = (int) java.lang.Long.parseLong(root.get("tags.version.versionTag.tagIndex").asText());
        }
        ru.yandex.se.log.VersionTag agg13 = new ru.yandex.se.log.VersionTag(tagType1, tagIndex1);
        if (dedupObjects.containsKey(agg13)) {
            agg13 = (ru.yandex.se.log.VersionTag) dedupObjects.get(agg13);
        } else {
            dedupObjects.put(agg13, agg13);
        }
        ru.yandex.se.log.VersionTag versionTag1 = (ru.yandex.se.log.VersionTag) dedupObjects.get(agg13);
        ru.yandex.se.log.Version agg12 = new ru.yandex.se.log.Version(major1, minor1, revision1, build1, versionTag1);
        if (dedupObjects.containsKey(agg12)) {
            agg12 = (ru.yandex.se.log.Version) dedupObjects.get(agg12);
        } else {
            dedupObjects.put(agg12, agg12);
        }
        ru.yandex.se.log.Version version1 = (ru.yandex.se.log.Version) dedupObjects.get(agg12);
        boolean deprecated = false;
        if (root.hasNonNull("tags.deprecated")) {
            // parseBoolean gives true only for "true" in any letter case, which includes a JSON
            // true read through asText; "1" or "yes" give false.
            deprecated = java.lang.Boolean.parseBoolean(root.get("tags.deprecated").asText());
        }
        ru.yandex.se.log.EventPriority priority = null;
        if (root.hasNonNull("tags.priority")) {
            JsonNode intNode = root.get("tags.priority");
            // The priority goes through the same parse-then-cast path as the version numbers, so
            // values past the int range wrap as well.
            priority = new ru.yandex.se.log.EventPriority((int) java.lang.Long.parseLong(intNode.asText()));
        }
        ru.yandex.se.log.EventTagType agg10 = new ru.yandex.se.log.EventTagType(version1, deprecated, priority);
        if (dedupObjects.containsKey(agg10)) {
            agg10 = (ru.yandex.se.log.EventTagType) dedupObjects.get(agg10);
        } else {
            dedupObjects.put(agg10, agg10);
        }
        ru.yandex.se.log.EventTagType tags = (ru.yandex.se.log.EventTagType) dedupObjects.get(agg10);
        long sequenceNumber = 0;
        if (root.hasNonNull("sequenceNumber")) {
            // The sequence number keeps the full long range because it is not cast.
            sequenceNumber = java.lang.Long.parseLong(root.get("sequenceNumber").asText());
        }
        boolean accepted = false;
        if (root.hasNonNull("accepted")) {
            // The accepted flag follows the same parseBoolean rule as deprecated and stays false
            // when absent.
            accepted = java.lang.Boolean.parseBoolean(root.get("accepted").asText());
        }
        // Every field is handed to the builder, and the event it builds is returned through its
        // BaseEvent type.
        return new ru.yandex.se.log.OpenLinksInYaBroClickEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .accepted(accepted)
                .build();
    }
}
