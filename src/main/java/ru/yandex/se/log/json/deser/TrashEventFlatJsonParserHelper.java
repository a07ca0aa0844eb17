/*
 * Builds a trash event from a single-level JSON object whose field names are dotted paths, such as
 * "source.application.name", not nested objects. The method reads each path, converts it, and
 * assembles the pieces bottom-up. Sender ids become a UserId, and name, version and type become an
 * Application; both go into an ApplicationSource. A time context, event tags, a sequence number
 * and two free-text trash fields follow, and all of it is passed to the event builder. Two
 * caller-owned maps shared across calls act as caches: strDict keeps one String instance per
 * distinct text and objDict one instance per equal composite. Each composite is built even when
 * its fields are absent.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.TrashEvent$Builder;
import ru.yandex.se.log.BaseEvent;

/**
 * Parser of trash events in flat mode implementation.
 */
@SuppressWarnings("all")
public final class TrashEventFlatJsonParserHelper {

    /**
     * Field names are matched literally, so the dotted keys must appear verbatim; nested objects
     * are not searched. A field holding JSON null counts as absent. Both maps are mutated and only
     * grow, by one entry per new distinct text or composite.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> strDict, Map<Object, Object> objDict) {
        // hasNonNull guards get, so a missing field and a JSON-null field both leave the node
        // null.
        final com.fasterxml.jackson.databind.JsonNode uuidNode = node.hasNonNull("source.sender.uuid") ?
                node.get("source.sender.uuid") : null;
        ru.yandex.se.log.UniversalUserId uuid = null;
        if (uuidNode != null) {
            // asText turns any scalar into text, so a numeric uuid 42 is kept as "42".
            final java.lang.String uuidText = uuidNode.asText();
            // Interning: the first occurrence of a text is stored as its own key and value, and
            // later equal texts get that first instance back from get.
            if (!strDict.containsKey(uuidText)) {
                strDict.put(uuidText, uuidText);
            }
            final ru.yandex.se.log.UniversalUserId uuidValue = new ru.yandex.se.log.UniversalUserId(strDict.get(uuidText));
            // The wrapper is created anew per event; only its String is shared.
            uuid = uuidValue;
        }
        final com.fasterxml.jackson.databind.JsonNode yuidNode = node.hasNonNull("source.sender.yuid") ?
                node.get("source.sender.yuid") : null;
        ru.yandex.se.log.YandexUserId yuid = null;
        if (yuidNode != null) {
            final java.lang.String yuidText = yuidNode.asText();
            if (!strDict.containsKey(yuidText)) {
                strDict.put(yuidText, yuidText);
            }
            final ru.yandex.se.log.YandexUserId yuidValue = new ru.yandex.se.log.YandexUserId(strDict.get(yuidText));
            yuid = yuidValue;
        }
        final com.fasterxml.jackson.databind.JsonNode pidNode = node.hasNonNull("source.sender.pid") ?
                node.get("source.sender.pid") : null;
        ru.yandex.se.log.PlatformId pid = null;
        if (pidNode != null) {
            final java.lang.String pidText = pidNode.asText();
            if (!strDict.containsKey(pidText)) {
                strDict.put(pidText, pidText);
            }
            final ru.yandex.se.log.PlatformId pidValue = new ru.yandex.se.log.PlatformId(strDict.get(pidText));
            pid = pidValue;
        }
        final com.fasterxml.jackson.databind.JsonNode didNode = node.hasNonNull("source.sender.did") ?
                node.get("source.sender.did") : null;
        ru.yandex.se.log.DeviceId did = null;
        if (didNode != null) {
            final java.lang.String didText = didNode.asText();
            if (!strDict.containsKey(didText)) {
                strDict.put(didText, didText);
            }
            final ru.yandex.se.log.DeviceId didValue = new ru.yandex.se.log.DeviceId(strDict.get(didText));
            did = didValue;
        }
        final com.fasterxml.jackson.databind.JsonNode fuidNode = node.hasNonNull("source.sender.fuid") ?
                node.get("source.sender.fuid") : null;
        ru.yandex.se.log.FlashId fuid = null;
        if (fuidNode != null) {
            final java.lang.String fuidText = fuidNode.asText();
            if (!strDict.containsKey(fuidText)) {
                strDict.put(fuidText, fuidText);
            }
            final ru.yandex.se.log.FlashId fuidValue = new ru.yandex.se.log.FlashId(strDict.get(fuidText));
            fuid = fuidValue;
        }
        final com.fasterxml.jackson.databind.JsonNode pid2Node = node.hasNonNull("source.sender.pid2") ?
                node.get("source.sender.pid2") : null;
        ru.yandex.se.log.PlatformId2 pid2 = null;
        if (pid2Node != null) {
            final java.lang.String pid2Text = pid2Node.asText();
            if (!strDict.containsKey(pid2Text)) {
                strDict.put(pid2Text, pid2Text);
            }
            final ru.yandex.se.log.PlatformId2 pid2Value = new ru.yandex.se.log.PlatformId2(strDict.get(pid2Text));
            pid2 = pid2Value;
        }
        // Built even if all six sender fields are absent, in which case every component is null.
        ru.yandex.se.log.UserId userId = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
        // Put-if-absent followed by get swaps the new UserId for an equal cached one, relying on
        // the Map's equals and hashCode.
        if (!objDict.containsKey(userId)) {
            objDict.put(userId, userId);
        }
        userId = (ru.yandex.se.log.UserId) objDict.get(userId);
        final com.fasterxml.jackson.databind.JsonNode appNameNode = node.hasNonNull("source.application.name") ?
                node.get("source.application.name") : null;
        java.lang.String appName = null;
        if (appNameNode != null) {
            // Unlike the sender ids, which use asText, the name uses textValue, so a numeric name
            // such as 7 gives null text rather than "7".
            final java.lang.String appNameText = appNameNode.textValue();
            if (!strDict.containsKey(appNameText)) {
                strDict.put(appNameText, appNameText);
            }
            // The interned String itself is the value; no wrapper type is created for the name.
            final java.lang.String appNameValue = strDict.get(appNameText);
            appName = appNameValue;
        }
        final com.fasterxml.jackson.databind.JsonNode appMajorVersionNode = node.hasNonNull("source.application.version.majorVersion") ?
                node.get("source.application.version.majorVersion") : null;
        int appMajorVersion = 0;
        if (appMajorVersionNode != null) {
            final java.lang.String appMajorVersionText = appMajorVersionNode.asText();
            // Parsed as a long and then narrowed to int, so values beyond the int range wrap:
            // "4294967297" (2^32 + 1) becomes 1. Non-integer text such as "1.0" throws
            // NumberFormatException.
            final int appMajorVersionValue = (int) Long.parseLong(appMajorVersionText);
            appMajorVersion = appMajorVersionValue;
        }
        final com.fasterxml.jackson.databind.JsonNode appMinorVersionNode = node.hasNonNull("source.application.version.minorVersion") ?
                node.get("source.application.version.minorVersion") : null;
        int appMinorVersion = 0;
        if (appMinorVersionNode != null) {
            final java.lang.String appMinorVersionText = appMinorVersionNode.asText();
            final int appMinorVersionValue = (int) Long.parseLong(appMinorVersionText);
            appMinorVersion = appMinorVersionValue;
        }
        final com.fasterxml.jackson.databind.JsonNode appRevisionNode = node.hasNonNull("source.application.version.revision") ?
                node.get("source.application.version.revision") : null;
        int appRevision = 0;
        if (appRevisionNode != null) {
            final java.lang.String appRevisionText = appRevisionNode.asText();
            final int appRevisionValue = (int) Long.parseLong(appRevisionText);
            appRevision = appRevisionValue;
        }
        final com.fasterxml.jackson.databind.JsonNode appBuildNode = node.hasNonNull("source.application.version.build") ?
                node.get("source.application.version.build") : null;
        int appBuild = 0;
        if (appBuildNode != null) {
            final java.lang.String appBuildText = appBuildNode.asText();
            final int appBuildValue = (int) Long.parseLong(appBuildText);
            appBuild = appBuildValue;
        }
        final com.fasterxml.jackson.databind.JsonNode appTagTypeNode = node.hasNonNull("source.application.version.versionTag.tagType") ?
                node.get("source.application.version.versionTag.tagType") : null;
        ru.yandex.se.log.VersionMeta appTagType = null;
        if (appTagTypeNode != null) {
            final java.lang.String appTagTypeText = appTagTypeNode.textValue();
            // valueOf needs the exact constant name. An unknown or differently cased name throws
            // IllegalArgumentException, and a non-string node gives null text, which valueOf
            // rejects with NullPointerException.
            final ru.yandex.se.log.VersionMeta appTagTypeValue = ru.yandex.se.log.VersionMeta.valueOf(appTagTypeText);
            appTagType = appTagTypeValue;
        }
        final com.fasterxml.jackson.databind.JsonNode appTagIndexNode = node.hasNonNull("source.application.version.versionTag.tagIndex") ?
                node.get("source.application.version.versionTag.tagIndex") : null;
        int appTagIndex = 0;
        if (appTagIndexNode != null) {
            final java.lang.String appTagIndexText = appTagIndexNode.asText();
            final int appTagIndexValue = (int) Long.parseLong(appTagIndexText);
            appTagIndex = appTagIndexValue;
        }
        // The application's tag is canonicalized first, so the cached application Version refers
        // to the shared tag. It is built separately from the event tags' VersionTag below, though
        // equal ones end up as one cached instance.
        ru.yandex.se.log.VersionTag appVersionTag = new ru.yandex.se.log.VersionTag(appTagType, appTagIndex);
        if (!objDict.containsKey(appVersionTag)) {
            objDict.put(appVersionTag, appVersionTag);
        }
        appVersionTag = (ru.yandex.se.log.VersionTag) objDict.get(appVersionTag);
        ru.yandex.se.log.Version appVersion = new ru.yandex.se.log.Version(appMajorVersion, appMinorVersion, appRevision, appBuild, appVersionTag);
        if (!objDict.containsKey(appVersion)) {
            objDict.put(appVersion, appVersion);
        }
        appVersion = (ru.yandex.se.log.Version) objDict.get(appVersion);
        final com.fasterxml.jackson.databind.JsonNode appTypeNode = node.hasNonNull("source.application.type") ?
                node.get("source.application.type") : null;
        ru.yandex.se.log.ApplicationType appType = null;
        if (appTypeNode != null) {
            final java.lang.String appTypeText = appTypeNode.textValue();
            // Same exact-name rule as for the tag type: an unknown name throws
            // IllegalArgumentException.
            final ru.yandex.se.log.ApplicationType appTypeValue = ru.yandex.se.log.ApplicationType.valueOf(appTypeText);
            appType = appTypeValue;
        }
        ru.yandex.se.log.Application application = new ru.yandex.se.log.Application(appName, appVersion, appType);
        if (!objDict.containsKey(application)) {
            objDict.put(application, application);
        }
        application = (ru.yandex.se.log.Application) objDict.get(application);
        // Only the UserId and the Application are canonicalized; the ApplicationSource wrapping
        // them is created anew for each event.
        final ru.yandex.se.log.ApplicationSource source = new ru.yandex.se.log.ApplicationSource(userId, application);
        final com.fasterxml.jackson.databind.JsonNode timestampNode = node.hasNonNull("timeContext.timestamp") ?
                node.get("timeContext.timestamp") : null;
        ru.yandex.se.log.Timestamp timestamp = null;
        if (timestampNode != null) {
            final java.lang.String timestampText = timestampNode.asText();
            // Long.parseLong rejects text that is not a plain decimal long, so a malformed
            // timestamp makes the whole parse throw NumberFormatException.
            final ru.yandex.se.log.Timestamp timestampValue = new ru.yandex.se.log.Timestamp(Long.parseLong(timestampText));
            timestamp = timestampValue;
        }
        final com.fasterxml.jackson.databind.JsonNode tzNode = node.hasNonNull("timeContext.tz") ?
                node.get("timeContext.tz") : null;
        ru.yandex.se.log.TimeZone timeZone = null;
        if (tzNode != null) {
            final java.lang.String tzText = tzNode.asText();
            if (!strDict.containsKey(tzText)) {
                strDict.put(tzText, tzText);
            }
            final ru.yandex.se.log.TimeZone tzValue = new ru.yandex.se.log.TimeZone(strDict.get(tzText));
            timeZone = tzValue;
        }
        // Created even with both parts absent, then canonicalized like the other composites.
        ru.yandex.se.log.TimeContext timeContext = new ru.yandex.se.log.TimeContext(timestamp, timeZone);
        if (!objDict.containsKey(timeContext)) {
            objDict.put(timeContext, timeContext);
        }
        timeContext = (ru.yandex.se.log.TimeContext) objDict.get(timeContext);
        final com.fasterxml.jackson.databind.JsonNode majorVersionNode = node.hasNonNull("tags.version.majorVersion") ?
                node.get("tags.version.majorVersion") : null;
        int majorVersion = 0;
        if (majorVersionNode != null) {
            final java.lang.String majorVersionText = majorVersionNode.asText();
            // Same long-to-int narrowing as the application version; absent fields stay 0, so
            // absence and an explicit 0 cannot be told apart.
            final int majorVersionValue = (int) Long.parseLong(majorVersionText);
            majorVersion = majorVersionValue;
        }
        final com.fasterxml.jackson.databind.JsonNode minorVersionNode = node.hasNonNull("tags.version.minorVersion") ?
                node.get("tags.version.minorVersion") : null;
        int minorVersion = 0;
        if (minorVersionNode != null) {
            final java.lang.String minorVersionText = minorVersionNode.asText();
            final int minorVersionValue = (int) Long.parseLong(minorVersionText);
            minorVersion = minorVersionValue;
        }
        final com.fasterxml.jackson.databind.JsonNode revisionNode = node.hasNonNull("tags.version.revision") ?
                node.get("tags.version.revision") : null;
        int revision = 0;
        if (revisionNode != null) {
            final java.lang.String revisionText = revisionNode.asText();
            final int revisionValue = (int) Long.parseLong(revisionText);
            revision = revisionValue;
        }
        final com.fasterxml.jackson.databind.JsonNode buildNode = node.hasNonNull("tags.version.build") ?
                node.get("tags.version.build") : null;
        int build = 0;
        if (buildNode != null) {
            final java.lang.String buildText = buildNode.asText();
            final int buildValue = (int) Long.parseLong(buildText);
            build = buildValue;
        }
        final com.fasterxml.jackson.databind.JsonNode tagTypeNode = node.hasNonNull("tags.version.versionTag.tagType") ?
                node.get("tags.version.versionTag.tagType") : null;
        ru.yandex.se.log.VersionMeta tagType = null;
        if (tagTypeNode != null) {
            final java.lang.String tagTypeText = tagTypeNode.textValue();
            final ru.yandex.se.log.VersionMeta tagTypeValue = ru.yandex.se.log.VersionMeta.valueOf(tagTypeText);
            tagType = tagTypeValue;
        }
        final com.fasterxml.jackson.databind.JsonNode tagIndexNode = node.hasNonNull("tags.version.versionTag.tagIndex") ?
                node.get("tags.version.versionTag.tagIndex") : null;
        int tagIndex = 0;
        if (tagIndexNode != null) {
            final java.lang.String tagIndexText = tagIndexNode.asText();
            final int tagIndexValue = (int) Long.parseLong(tagIndexText);
            tagIndex = tagIndexValue;
        }
        // Canonicalized before the Version that holds it, so the cached Version refers to the
        // shared tag.
        ru.yandex.se.log.VersionTag versionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
        if (!objDict.containsKey(versionTag)) {
            objDict.put(versionTag, versionTag);
        }
        versionTag = (ru.yandex.se.log.VersionTag) objDict.get(versionTag);
        ru.yandex.se.log.Version version = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
        if (!objDict.containsKey(version)) {
            objDict.put(version, version);
        }
        version = (ru.yandex.se.log.Version) objDict.get(version);
        final com.fasterxml.jackson.databind.JsonNode deprecatedNode = node.hasNonNull("tags.deprecated") ?
                node.get("tags.deprecated") : null;
        boolean deprecated = false;
        if (deprecatedNode != null) {
            final java.lang.String deprecatedText = deprecatedNode.asText();
            // Boolean.parseBoolean gives true only for "true" in any letter case; "1" or "yes"
            // give false.
            final boolean deprecatedValue = Boolean.parseBoolean(deprecatedText);
            deprecated = deprecatedValue;
        }
        final com.fasterxml.jackson.databind.JsonNode priorityNode = node.hasNonNull("tags.priority") ?
                node.get("tags.priority") : null;
        ru.yandex.se.log.EventPriority priority = null;
        if (priorityNode != null) {
            final java.lang.String priorityText = priorityNode.asText();
            // Priority stays null when absent, unlike the int version fields, which default to 0.
            final ru.yandex.se.log.EventPriority priorityValue = new ru.yandex.se.log.EventPriority((int) Long.parseLong(priorityText));
            priority = priorityValue;
        }
        // Tags are canonicalized after their version and tag, so the cached chain shares
        // instances.
        ru.yandex.se.log.EventTagType tags = new ru.yandex.se.log.EventTagType(version, deprecated, priority);
        if (!objDict.containsKey(tags)) {
            objDict.put(tags, tags);
        }
        tags = (ru.yandex.se.log.EventTagType) objDict.get(tags);
        final com.fasterxml.jackson.databind.JsonNode sequenceNumberNode = node.hasNonNull("sequenceNumber") ?
                node.get("sequenceNumber") : null;
        long sequenceNumber = 0L;
        if (sequenceNumberNode != null) {
            final java.lang.String sequenceNumberText = sequenceNumberNode.asText();
            // No narrowing is applied to the sequence number; an absent field gives 0, and
            // malformed text throws NumberFormatException.
            final long sequenceNumberValue = Long.parseLong(sequenceNumberText);
            sequenceNumber = sequenceNumberValue;
        }
        final com.fasterxml.jackson.databind.JsonNode trashActionNode = node.hasNonNull("trashAction") ?
                node.get("trashAction") : null;
        java.lang.String trashAction = null;
        if (trashActionNode != null) {
            // textValue returns text only for string nodes, so a number or object under
            // trashAction gives null text instead of its rendering.
            final java.lang.String trashActionText = trashActionNode.textValue();
            if (!strDict.containsKey(trashActionText)) {
                strDict.put(trashActionText, trashActionText);
            }
            // trashAction and trashParams stay plain interned Strings, and unlike the composites
            // they are null when absent.
            final java.lang.String trashActionValue = strDict.get(trashActionText);
            trashAction = trashActionValue;
        }
        final com.fasterxml.jackson.databind.JsonNode trashParamsNode = node.hasNonNull("trashParams") ?
                node.get("trashParams") : null;
        java.lang.String trashParams = null;
        if (trashParamsNode != null) {
            final java.lang.String trashParamsText = trashParamsNode.textValue();
            if (!strDict.containsKey(trashParamsText)) {
                strDict.put(trashParamsText, trashParamsText);
            }
            final java.lang.String trashParamsValue = strDict.get(trashParamsText);
            trashParams = trashParamsValue;
        }
        // Source, time context and tags are always constructed in this class; trashAction and
        // trashParams may be null.
        final ru.yandex.se.log.TrashEvent event = new ru.yandex.se.log.TrashEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .trashAction(trashAction)
                .trashParams(trashParams)
                .build();
        return event;
    }
}
