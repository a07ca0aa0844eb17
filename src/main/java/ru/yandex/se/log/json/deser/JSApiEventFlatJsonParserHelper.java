/*
 * Builds a JSApiEvent from a flat JSON object whose field names are whole dotted paths such as
 * "source.sender.uuid", so every value is a direct child of the root. Unlike the nested reader, it
 * always builds a sender, time context, version tag, version and tags, even when none of their
 * keys are present. It reads numbers by parsing their text with Long.parseLong. Strings and
 * composite values go through the caller's strings and cache maps, inner ones first, so repeated
 * values share a stored instance.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.ClientSource;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.JSApiEvent$Builder;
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

// Reads dotted flat keys; strings and value objects are interned through the shared "strings" and "cache" maps.
public final class JSApiEventFlatJsonParserHelper {

    /**
     * Reads the tree without changing it and returns a new event. Malformed numbers or unknown
     * enum names make it throw instead of falling back to a default.
     */
    public static  BaseEvent
    parse(final JsonNode object, final Map<String, String> strings, final Map<Object, Object> cache) {
        UniversalUserId uuid = null;
        // The dot is part of the key name, not a path: hasNonNull checks a single root field
        // literally called source.sender.uuid.
        if (object.hasNonNull("source.sender.uuid")) {
            // asText renders any scalar as text, so a numeric id 42 is kept as the string "42"
            // rather than dropped.
            String uuidValue = object.get("source.sender.uuid").asText();
            if (strings.containsKey(uuidValue)) {
                uuidValue = strings.get(uuidValue);
            } else {
                strings.put(uuidValue, uuidValue);
            }
            uuid = new UniversalUserId(uuidValue);
        }
        YandexUserId yuid = null;
        if (object.hasNonNull("source.sender.yuid")) {
            String yuidValue = object.get("source.sender.yuid").asText();
            if (strings.containsKey(yuidValue)) {
                yuidValue = strings.get(yuidValue);
            } else {
                strings.put(yuidValue, yuidValue);
            }
            yuid = new YandexUserId(yuidValue);
        }
        PlatformId pid = null;
        if (object.hasNonNull("source.sender.pid")) {
            String pidValue = object.get("source.sender.pid").asText();
            if (strings.containsKey(pidValue)) {
                pidValue = strings.get(pidValue);
            } else {
                strings.put(pidValue, pidValue);
            }
            pid = new PlatformId(pidValue);
        }
        DeviceId did = null;
        if (object.hasNonNull("source.sender.did")) {
            String didValue = object.get("source.sender.did").asText();
            if (strings.containsKey(didValue)) {
                didValue = strings.get(didValue);
            } else {
                strings.put(didValue, didValue);
            }
            did = new DeviceId(didValue);
        }
        FlashId fuid = null;
        if (object.hasNonNull("source.sender.fuid")) {
            String fuidValue = object.get("source.sender.fuid").asText();
            if (strings.containsKey(fuidValue)) {
                fuidValue = strings.get(fuidValue);
            } else {
                strings.put(fuidValue, fuidValue);
            }
            fuid = new FlashId(fuidValue);
        }
        PlatformId2 pid2 = null;
        if (object.hasNonNull("source.sender.pid2")) {
            String pid2Value = object.get("source.sender.pid2").asText();
            if (strings.containsKey(pid2Value)) {
                pid2Value = strings.get(pid2Value);
            } else {
                strings.put(pid2Value, pid2Value);
            }
            pid2 = new PlatformId2(pid2Value);
        }
        // Built unconditionally. With no sender keys at all this is a UserId of six nulls, which
        // is interned and wrapped like any other.
        UserId senderKey = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (cache.containsKey(senderKey)) {
            senderKey = (UserId) cache.get(senderKey);
        } else {
            cache.put(senderKey, senderKey);
        }
        // ClientSource is created fresh per event and not cached; it wraps the stored UserId.
        ClientSource clientSource = new ClientSource((UserId) cache.get(senderKey));
        Timestamp timestamp = null;
        if (object.hasNonNull("timeContext.timestamp")) {
            com.fasterxml.jackson.databind.JsonNode timestampNode = object.get("timeContext.timestamp");
            // The timestamp goes through text: 1500 or "1500" both give 1500, while "1.5e3" or an
            // empty string throws NumberFormatException.
            timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
        }
        TimeZone timeZone = null;
        if (object.hasNonNull("timeContext.tz")) {
            String tz = object.get("timeContext.tz").asText();
            if (strings.containsKey(tz)) {
                tz = strings.get(tz);
            } else {
                strings.put(tz, tz);
            }
            timeZone = new TimeZone(tz);
        }
        // Always built, so a record with no time keys gets the cached TimeContext(null, null)
        // rather than a null time context.
        TimeContext timeContextKey = new TimeContext(timestamp, timeZone);
        if (cache.containsKey(timeContextKey)) {
            timeContextKey = (TimeContext) cache.get(timeContextKey);
        } else {
            cache.put(timeContextKey, timeContextKey);
        }
        TimeContext timeContext = (TimeContext) cache.get(timeContextKey);
        int majorVersion = 0;
        if (object.hasNonNull("tags.version.majorVersion")) {
            String majorVersionText = object.get("tags.version.majorVersion").asText();
            // The value is parsed as a long and then narrowed, keeping only the low 32 bits, so
            // "4294967298" gives 2. Text outside the long range or not an integer throws.
            majorVersion = (int)Long.parseLong(majorVersionText);
        }
        int minorVersion = 0;
        if (object.hasNonNull("tags.version.minorVersion")) {
            String minorVersionText = object.get("tags.version.minorVersion").asText();
            minorVersion = (int)Long.parseLong(minorVersionText);
        }
        int revision = 0;
        if (object.hasNonNull("tags.version.revision")) {
            String revisionText = object.get("tags.version.revision").asText();
            revision = (int)Long.parseLong(revisionText);
        }
        int build = 0;
        if (object.hasNonNull("tags.version.build")) {
            String buildText = object.get("tags.version.build").asText();
            build = (int)Long.parseLong(buildText);
        }
        VersionMeta tagType = null;
        if (object.hasNonNull("tags.version.versionTag.tagType")) {
            // Read with textValue, not asText. A non-string tagType gives null, and valueOf then
            // throws NullPointerException; an unknown name throws IllegalArgumentException.
            tagType = VersionMeta.valueOf(object.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (object.hasNonNull("tags.version.versionTag.tagIndex")) {
            String tagIndexText = object.get("tags.version.versionTag.tagIndex").asText();
            tagIndex = (int)Long.parseLong(tagIndexText);
        }
        // The VersionTag is always created, so an event without tag keys carries VersionTag(null,
        // 0) inside its version.
        VersionTag versionTagKey = new VersionTag(tagType, tagIndex);
        if (cache.containsKey(versionTagKey)) {
            versionTagKey = (VersionTag) cache.get(versionTagKey);
        } else {
            cache.put(versionTagKey, versionTagKey);
        }
        VersionTag versionTag = (VersionTag) cache.get(versionTagKey);
        // Missing parts stay 0, so a record with only tags.version.majorVersion = "3" yields
        // Version(3, 0, 0, 0, VersionTag(null, 0)).
        Version versionKey = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (cache.containsKey(versionKey)) {
            versionKey = (Version) cache.get(versionKey);
        } else {
            cache.put(versionKey, versionKey);
        }
        Version version = (Version) cache.get(versionKey);
        boolean deprecated = false;
        if (object.hasNonNull("tags.deprecated")) {
            String deprecatedText = object.get("tags.deprecated").asText();
            // parseBoolean is true only for "true" in any letter case; "1", "yes" or a typo all
            // give false without an error.
            deprecated = Boolean.parseBoolean(deprecatedText);
        }
        EventPriority priority = null;
        if (object.hasNonNull("tags.priority")) {
            com.fasterxml.jackson.databind.JsonNode priorityNode = object.get("tags.priority");
            // Unlike the other number fields, priority is left null when the key is absent, while
            // EventTagType itself is still built.
            priority = new EventPriority((int)Long.parseLong(priorityNode.asText()));
        }
        EventTagType tagsKey = new EventTagType(version, deprecated, priority);
        if (cache.containsKey(tagsKey)) {
            tagsKey = (EventTagType) cache.get(tagsKey);
        } else {
            cache.put(tagsKey, tagsKey);
        }
        EventTagType tags = (EventTagType) cache.get(tagsKey);
        long sequenceNumber = 0;
        if (object.hasNonNull("sequenceNumber")) {
            String sequenceNumberText = object.get("sequenceNumber").asText();
            // Text such as "12" parses to 12. A missing key leaves 0, and a non-integer throws.
            sequenceNumber = Long.parseLong(sequenceNumberText);
        }
        String markupLog = null;
        if (object.hasNonNull("markupLog")) {
            // markupLog uses textValue, so only a JSON string is kept; other node types produce
            // null before the interning lookup.
            markupLog = object.get("markupLog").textValue();
            if (strings.containsKey(markupLog)) {
                markupLog = strings.get(markupLog);
            } else {
                strings.put(markupLog, markupLog);
            }
        }
        JSApiEvent$Builder builder = new JSApiEvent$Builder();
        BaseEvent event = builder.source(clientSource).timeContext(timeContext).tags(tags).
            sequenceNumber(sequenceNumber).markupLog(markupLog).build();
        return event;
    }

}
