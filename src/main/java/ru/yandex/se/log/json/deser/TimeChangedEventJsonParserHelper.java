/*
 * Builds a time-changed event from nested JSON in which source, timeContext and tags are objects
 * holding their own fields. The method walks the tree top-down and creates each composite only
 * when its object is present. It reuses two caller-owned maps shared across calls: strDict keeps
 * one String instance per distinct text, and objDict keeps one instance per equal composite value.
 * Inner values are canonicalized before the outer values that hold them, so cached parents refer
 * to shared children. Numbers are read with Jackson's lenient converters, which fall back to
 * defaults instead of throwing.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.TimeChangedEvent$Builder;
import ru.yandex.se.log.BaseEvent;

/**
 * Parser of timeChanged events in tree mode implementation.
 */
@SuppressWarnings("all")
public final class TimeChangedEventJsonParserHelper {

    /**
     * A missing or JSON-null "source", "timeContext" or "tags" leaves that argument null in the
     * built event. Absences deeper down propagate the same way: a source without "sender" gives a
     * SysSource wrapping a null UserId. Both maps only gain entries.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> strDict, Map<Object, Object> objDict) {
        final com.fasterxml.jackson.databind.JsonNode sourceNode = node.hasNonNull("source") ?
                node.get("source") : null;
        ru.yandex.se.log.SysSource source = null;
        // userId starts null and is replaced only inside the sender branch, so an empty source
        // object {} still yields a SysSource.
        if (sourceNode != null) {
            ru.yandex.se.log.UserId userId = null;
            final com.fasterxml.jackson.databind.JsonNode senderNode = sourceNode.hasNonNull("sender") ?
                    sourceNode.get("sender") : null;
            if (senderNode != null) {
                ru.yandex.se.log.UniversalUserId uuid = null;
                final com.fasterxml.jackson.databind.JsonNode uuidNode = senderNode.hasNonNull("uuid") ?
                        senderNode.get("uuid") : null;
                if (uuidNode != null) {
                    // textValue returns text only for string nodes, so a numeric uuid such as 42
                    // gives null rather than "42".
                    final java.lang.String uuidText = uuidNode.textValue();
                    // Interning: the first occurrence of a text is stored as its own key and
                    // value, and later equal texts get that first instance back, so repeated
                    // identifiers share one String.
                    if (!strDict.containsKey(uuidText)) {
                        strDict.put(uuidText, uuidText);
                    }
                    // The wrapper is created anew per event; only the String inside it is shared.
                    final ru.yandex.se.log.UniversalUserId uuidValue = new ru.yandex.se.log.UniversalUserId(strDict.get(uuidText));
                    uuid = uuidValue;
                }
                ru.yandex.se.log.YandexUserId yuid = null;
                final com.fasterxml.jackson.databind.JsonNode yuidNode = senderNode.hasNonNull("yuid") ?
                        senderNode.get("yuid") : null;
                if (yuidNode != null) {
                    final java.lang.String yuidText = yuidNode.textValue();
                    if (!strDict.containsKey(yuidText)) {
                        strDict.put(yuidText, yuidText);
                    }
                    final ru.yandex.se.log.YandexUserId yuidValue = new ru.yandex.se.log.YandexUserId(strDict.get(yuidText));
                    yuid = yuidValue;
                }
                ru.yandex.se.log.PlatformId pid = null;
                final com.fasterxml.jackson.databind.JsonNode pidNode = senderNode.hasNonNull("pid") ?
                        senderNode.get("pid") : null;
                if (pidNode != null) {
                    final java.lang.String pidText = pidNode.textValue();
                    if (!strDict.containsKey(pidText)) {
                        strDict.put(pidText, pidText);
                    }
                    final ru.yandex.se.log.PlatformId pidValue = new ru.yandex.se.log.PlatformId(strDict.get(pidText));
                    pid = pidValue;
                }
                ru.yandex.se.log.DeviceId did = null;
                final com.fasterxml.jackson.databind.JsonNode didNode = senderNode.hasNonNull("did") ?
                        senderNode.get("did") : null;
                if (didNode != null) {
                    final java.lang.String didText = didNode.textValue();
                    if (!strDict.containsKey(didText)) {
                        strDict.put(didText, didText);
                    }
                    final ru.yandex.se.log.DeviceId didValue = new ru.yandex.se.log.DeviceId(strDict.get(didText));
                    did = didValue;
                }
                ru.yandex.se.log.FlashId fuid = null;
                final com.fasterxml.jackson.databind.JsonNode fuidNode = senderNode.hasNonNull("fuid") ?
                        senderNode.get("fuid") : null;
                if (fuidNode != null) {
                    final java.lang.String fuidText = fuidNode.textValue();
                    if (!strDict.containsKey(fuidText)) {
                        strDict.put(fuidText, fuidText);
                    }
                    final ru.yandex.se.log.FlashId fuidValue = new ru.yandex.se.log.FlashId(strDict.get(fuidText));
                    fuid = fuidValue;
                }
                ru.yandex.se.log.PlatformId2 pid2 = null;
                final com.fasterxml.jackson.databind.JsonNode pid2Node = senderNode.hasNonNull("pid2") ?
                        senderNode.get("pid2") : null;
                if (pid2Node != null) {
                    final java.lang.String pid2Text = pid2Node.textValue();
                    if (!strDict.containsKey(pid2Text)) {
                        strDict.put(pid2Text, pid2Text);
                    }
                    final ru.yandex.se.log.PlatformId2 pid2Value = new ru.yandex.se.log.PlatformId2(strDict.get(pid2Text));
                    pid2 = pid2Value;
                }
                // All six sender fields are optional; missing ones are passed as null.
                userId = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
                // Put-if-absent followed by get replaces the new UserId with an equal cached one,
                // per the Map's equals and hashCode, so equal senders across events share one
                // instance.
                if (!objDict.containsKey(userId)) {
                    objDict.put(userId, userId);
                }
                userId = (ru.yandex.se.log.UserId) objDict.get(userId);
            }
            final ru.yandex.se.log.SysSource sourceValue = new ru.yandex.se.log.SysSource(userId);
            source = sourceValue;
        }
        final com.fasterxml.jackson.databind.JsonNode timeContextNode = node.hasNonNull("timeContext") ?
                node.get("timeContext") : null;
        ru.yandex.se.log.TimeContext timeContext = null;
        if (timeContextNode != null) {
            ru.yandex.se.log.Timestamp timestamp = null;
            final com.fasterxml.jackson.databind.JsonNode timestampNode = timeContextNode.hasNonNull("timestamp") ?
                    timeContextNode.get("timestamp") : null;
            if (timestampNode != null) {
                // asLong(0L) converts numeric nodes and numeric text such as "1500000000" and
                // falls back to 0 for anything it cannot convert, so a bad timestamp becomes
                // Timestamp(0) instead of an exception.
                final long timestampRaw = timestampNode.asLong(0L);
                final ru.yandex.se.log.Timestamp timestampValue = new ru.yandex.se.log.Timestamp(timestampRaw);
                timestamp = timestampValue;
            }
            ru.yandex.se.log.TimeZone timeZone = null;
            final com.fasterxml.jackson.databind.JsonNode tzNode = timeContextNode.hasNonNull("tz") ?
                    timeContextNode.get("tz") : null;
            if (tzNode != null) {
                final java.lang.String tzText = tzNode.textValue();
                if (!strDict.containsKey(tzText)) {
                    strDict.put(tzText, tzText);
                }
                final ru.yandex.se.log.TimeZone tzValue = new ru.yandex.se.log.TimeZone(strDict.get(tzText));
                timeZone = tzValue;
            }
            // Built whenever the timeContext object exists, even if both of its fields are
            // missing.
            ru.yandex.se.log.TimeContext timeContextValue = new ru.yandex.se.log.TimeContext(timestamp, timeZone);
            if (!objDict.containsKey(timeContextValue)) {
                objDict.put(timeContextValue, timeContextValue);
            }
            timeContextValue = (ru.yandex.se.log.TimeContext) objDict.get(timeContextValue);
            timeContext = timeContextValue;
        }
        final com.fasterxml.jackson.databind.JsonNode tagsNode = node.hasNonNull("tags") ?
                node.get("tags") : null;
        ru.yandex.se.log.EventTagType tags = null;
        if (tagsNode != null) {
            ru.yandex.se.log.Version version = null;
            final com.fasterxml.jackson.databind.JsonNode versionNode = tagsNode.hasNonNull("version") ?
                    tagsNode.get("version") : null;
            if (versionNode != null) {
                // asInt(0) accepts numbers and numeric strings such as "3" and gives 0 otherwise;
                // a missing field also gives 0, so absence and an explicit 0 look the same.
                final int majorVersion = versionNode.hasNonNull("majorVersion") ?
                        versionNode.get("majorVersion").asInt(0) : 0;
                final int minorVersion = versionNode.hasNonNull("minorVersion") ?
                        versionNode.get("minorVersion").asInt(0) : 0;
                final int revision = versionNode.hasNonNull("revision") ?
                        versionNode.get("revision").asInt(0) : 0;
                final int build = versionNode.hasNonNull("build") ?
                        versionNode.get("build").asInt(0) : 0;
                ru.yandex.se.log.VersionTag versionTag = null;
                final com.fasterxml.jackson.databind.JsonNode versionTagNode = versionNode.hasNonNull("versionTag") ?
                        versionNode.get("versionTag") : null;
                // versionTag stays null when its object is missing, so the Version then holds a
                // null tag rather than an empty one.
                if (versionTagNode != null) {
                    ru.yandex.se.log.VersionMeta tagType = null;
                    final com.fasterxml.jackson.databind.JsonNode tagTypeNode = versionTagNode.hasNonNull("tagType") ?
                            versionTagNode.get("tagType") : null;
                    if (tagTypeNode != null) {
                        // tagType must be a JSON string naming a VersionMeta constant exactly. An
                        // unknown name makes valueOf throw IllegalArgumentException, and a
                        // non-string node gives null text, which valueOf rejects with
                        // NullPointerException.
                        final java.lang.String tagTypeText = tagTypeNode.textValue();
                        final ru.yandex.se.log.VersionMeta tagTypeValue = ru.yandex.se.log.VersionMeta.valueOf(tagTypeText);
                        tagType = tagTypeValue;
                    }
                    final int tagIndex = versionTagNode.hasNonNull("tagIndex") ?
                            versionTagNode.get("tagIndex").asInt(0) : 0;
                    // Canonicalized before the enclosing Version is built, so the cached Version
                    // refers to the shared tag.
                    ru.yandex.se.log.VersionTag versionTagValue = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                    if (!objDict.containsKey(versionTagValue)) {
                        objDict.put(versionTagValue, versionTagValue);
                    }
                    versionTagValue = (ru.yandex.se.log.VersionTag) objDict.get(versionTagValue);
                    versionTag = versionTagValue;
                }
                ru.yandex.se.log.Version versionValue = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
                if (!objDict.containsKey(versionValue)) {
                    objDict.put(versionValue, versionValue);
                }
                versionValue = (ru.yandex.se.log.Version) objDict.get(versionValue);
                version = versionValue;
            }
            final boolean deprecated = tagsNode.hasNonNull("deprecated") ?
                    tagsNode.get("deprecated").asBoolean(false) : false;
            ru.yandex.se.log.EventPriority priority = null;
            final com.fasterxml.jackson.databind.JsonNode priorityNode = tagsNode.hasNonNull("priority") ?
                    tagsNode.get("priority") : null;
            if (priorityNode != null) {
                // intValue, unlike asInt, does no text conversion: a string priority such as "5"
                // yields 0, while a numeric 5 yields 5. Priority itself is null only when the
                // field is absent.
                final int priorityRaw = priorityNode.intValue();
                final ru.yandex.se.log.EventPriority priorityValue = new ru.yandex.se.log.EventPriority(priorityRaw);
                priority = priorityValue;
            }
            // Tags are canonicalized last, after their Version and VersionTag, so the whole cached
            // chain shares instances.
            ru.yandex.se.log.EventTagType tagsValue = new ru.yandex.se.log.EventTagType(version, deprecated, priority);
            if (!objDict.containsKey(tagsValue)) {
                objDict.put(tagsValue, tagsValue);
            }
            tagsValue = (ru.yandex.se.log.EventTagType) objDict.get(tagsValue);
            tags = tagsValue;
        }
        final com.fasterxml.jackson.databind.JsonNode sequenceNumberNode = node.hasNonNull("sequenceNumber") ?
                node.get("sequenceNumber") : null;
        long sequenceNumber = 0L;
        if (sequenceNumberNode != null) {
            // A non-numeric sequenceNumber falls back to 0, the same value as an absent one.
            final long sequenceNumberValue = sequenceNumberNode.asLong(0L);
            sequenceNumber = sequenceNumberValue;
        }
        // source, timeContext and tags may each be null here, depending on which top-level objects
        // were present.
        final ru.yandex.se.log.TimeChangedEvent event = new ru.yandex.se.log.TimeChangedEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .build();
        return event;
    }
}
