/*
 * Builds a time-changed event from a single-level JSON object whose field names are dotted paths
 * such as "source.sender.uuid", not nested objects. The one method reads each path in turn and
 * converts it to a typed value. Sender identifiers are assembled into a user id, timestamp and
 * zone into a time context, and version, deprecation and priority into tags, which are then handed
 * to the event builder. Two caller-owned maps act as caches shared across calls: strDict keeps one
 * String instance per distinct text, and objDict keeps one instance per equal composite value, so
 * values repeated across events share memory.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.TimeChangedEvent$Builder;
import ru.yandex.se.log.BaseEvent;

/**
 * Parser of timeChanged events in flat mode implementation.
 */
@SuppressWarnings("all")
public final class TimeChangedEventFlatJsonParserHelper {

    /**
     * Field names are matched literally, so the dotted keys must appear verbatim in the object; a
     * nested "source": {"sender": ...} object is not searched. A field holding JSON null counts as
     * absent. Both maps are mutated: entries are added and never removed, so they grow with the
     * number of distinct values seen across calls.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> strDict, Map<Object, Object> objDict) {
        // hasNonNull guards get, so uuidNode is null both when the field is missing and when it
        // holds JSON null.
        final com.fasterxml.jackson.databind.JsonNode uuidNode = node.hasNonNull("source.sender.uuid") ?
                node.get("source.sender.uuid") : null;
        ru.yandex.se.log.UniversalUserId uuid = null;
        if (uuidNode != null) {
            // asText accepts any scalar, so a numeric uuid such as 42 becomes the string "42".
            final java.lang.String uuidText = uuidNode.asText();
            // Interning step: the first time a text is seen it is stored as its own key and value,
            // and later equal texts get that first instance back from get, so equal identifiers
            // across events share one String.
            if (!strDict.containsKey(uuidText)) {
                strDict.put(uuidText, uuidText);
            }
            // The wrapper object is created anew for each event; only the String inside it is
            // shared.
            final ru.yandex.se.log.UniversalUserId uuidValue = new ru.yandex.se.log.UniversalUserId(strDict.get(uuidText));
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
        // Built even when every sender field is absent, so the event source is always constructed
        // in this class; a missing field just leaves that component null.
        ru.yandex.se.log.UserId userId = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
        // Put-if-absent followed by get swaps the new UserId for an equal one already cached,
        // relying on the Map's equals and hashCode; the freshly built object is dropped when a
        // match exists.
        if (!objDict.containsKey(userId)) {
            objDict.put(userId, userId);
        }
        userId = (ru.yandex.se.log.UserId) objDict.get(userId);
        final ru.yandex.se.log.SysSource source = new ru.yandex.se.log.SysSource(userId);
        final com.fasterxml.jackson.databind.JsonNode timestampNode = node.hasNonNull("timeContext.timestamp") ?
                node.get("timeContext.timestamp") : null;
        ru.yandex.se.log.Timestamp timestamp = null;
        if (timestampNode != null) {
            final java.lang.String timestampText = timestampNode.asText();
            // Long.parseLong throws NumberFormatException for text that is not a plain decimal
            // long, such as "1.5e9" or "abc", so a malformed timestamp fails the whole parse.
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
        // Created even when both timestamp and zone are absent, with null components, then
        // canonicalized like the user id.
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
            // Parsed as a long and then narrowed to int, so out-of-range values wrap instead of
            // failing: "4294967297" (2^32 + 1) becomes 1. Missing fields stay 0, so an absent
            // field and an explicit 0 cannot be told apart.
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
            // textValue returns null for a non-string node, and valueOf needs the exact constant
            // name. A lowercase or unknown name throws IllegalArgumentException, and a numeric
            // tagType yields a null name, which valueOf rejects with NullPointerException.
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
        // The tag is canonicalized before the Version that contains it, so the cached Version
        // refers to the shared VersionTag instance.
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
            // Boolean.parseBoolean yields true only for "true" in any letter case; "1", "yes" or
            // any other text gives false.
            final boolean deprecatedValue = Boolean.parseBoolean(deprecatedText);
            deprecated = deprecatedValue;
        }
        final com.fasterxml.jackson.databind.JsonNode priorityNode = node.hasNonNull("tags.priority") ?
                node.get("tags.priority") : null;
        ru.yandex.se.log.EventPriority priority = null;
        if (priorityNode != null) {
            final java.lang.String priorityText = priorityNode.asText();
            // Priority stays null when absent, unlike the int version fields, which default to 0;
            // present text goes through the same long-to-int narrowing.
            final ru.yandex.se.log.EventPriority priorityValue = new ru.yandex.se.log.EventPriority((int) Long.parseLong(priorityText));
            priority = priorityValue;
        }
        // Like the other composites, tags are always built here, even from an object with no
        // "tags." fields, and are canonicalized after the version they hold.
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
            // No narrowing is applied to the sequence number; an absent field gives 0.
            final long sequenceNumberValue = Long.parseLong(sequenceNumberText);
            sequenceNumber = sequenceNumberValue;
        }
        // Source, time context and tags are always constructed in this class, whatever fields are
        // present.
        final ru.yandex.se.log.TimeChangedEvent event = new ru.yandex.se.log.TimeChangedEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .build();
        return event;
    }
}
