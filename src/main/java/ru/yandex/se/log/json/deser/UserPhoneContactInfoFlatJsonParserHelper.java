/*
 * Builds a UserPhoneContactInfo event from a flat JSON object whose keys are whole dotted paths
 * such as "source.sender.uuid". It reads the sender ids into a UserId wrapped in a SysSource, then
 * the time context, version and tag data and sequence number, and last the contact, phone type and
 * number fields. Strings are deduplicated through stringsCache and composite values through
 * objectsCache, so events parsed with the same maps share equal instances; both maps are updated
 * as parsing goes.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PhoneType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.UserPhoneContactInfo;
import ru.yandex.se.log.UserPhoneContactInfo$Builder;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class UserPhoneContactInfoFlatJsonParserHelper {

    // Equal strings and value objects are shared through the two caches.
    public static BaseEvent parse(final JsonNode rawData, final Map<String, String> stringsCache, final Map<Object, Object> objectsCache) {
        // Each of the six ids stays null when its key is missing or JSON null; a present value is
        // interned and then wrapped.
        UniversalUserId uuid = null;
        // The dotted key is one literal field name to Jackson's get, not a path into nested
        // objects.
        if (rawData.hasNonNull("source.sender.uuid")) {
            String uuidStr = rawData.get("source.sender.uuid").asText();
            // Interning step: an equal string stored earlier replaces this one, or this one
            // becomes the shared copy.
            if (stringsCache.containsKey(uuidStr)) {
                uuidStr = stringsCache.get(uuidStr);
            } else {
                stringsCache.put(uuidStr, uuidStr);
            }
            uuid = new UniversalUserId(uuidStr);
        }
        YandexUserId yuid = null;
        if (rawData.hasNonNull("source.sender.yuid")) {
            String yuidStr = rawData.get("source.sender.yuid").asText();
            if (stringsCache.containsKey(yuidStr)) {
                yuidStr = stringsCache.get(yuidStr);
            } else {
                stringsCache.put(yuidStr, yuidStr);
            }
            yuid = new YandexUserId(yuidStr);
        }
        PlatformId pid = null;
        if (rawData.hasNonNull("source.sender.pid")) {
            String pidStr = rawData.get("source.sender.pid").asText();
            if (stringsCache.containsKey(pidStr)) {
                pidStr = stringsCache.get(pidStr);
            } else {
                stringsCache.put(pidStr, pidStr);
            }
            pid = new PlatformId(pidStr);
        }
        DeviceId did = null;
        if (rawData.hasNonNull("source.sender.did")) {
            String didStr = rawData.get("source.sender.did").asText();
            if (stringsCache.containsKey(didStr)) {
                didStr = stringsCache.get(didStr);
            } else {
                stringsCache.put(didStr, didStr);
            }
            did = new DeviceId(didStr);
        }
        FlashId fuid = null;
        if (rawData.hasNonNull("source.sender.fuid")) {
            String fuidStr = rawData.get("source.sender.fuid").asText();
            if (stringsCache.containsKey(fuidStr)) {
                fuidStr = stringsCache.get(fuidStr);
            } else {
                stringsCache.put(fuidStr, fuidStr);
            }
            fuid = new FlashId(fuidStr);
        }
        PlatformId2 pid2 = null;
        if (rawData.hasNonNull("source.sender.pid2")) {
            String pid2Str = rawData.get("source.sender.pid2").asText();
            if (stringsCache.containsKey(pid2Str)) {
                pid2Str = stringsCache.get(pid2Str);
            } else {
                stringsCache.put(pid2Str, pid2Str);
            }
            pid2 = new PlatformId2(pid2Str);
        }
        // The UserId is always created, even with all six ids null, so the source's sender is
        // never null.
        UserId key = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (objectsCache.containsKey(key)) {
            key = (UserId) objectsCache.get(key);
        } else {
            objectsCache.put(key, key);
        }
        final UserId sender = (UserId) objectsCache.get(key);
        // SysSource takes only the sender; no platform field is read for this event type.
        final SysSource ref = new SysSource(sender);
        final Timestamp timestampRef;
        if (rawData.hasNonNull("timeContext.timestamp")) {
            final JsonNode timestampNode = rawData.get("timeContext.timestamp");
            // The timestamp is read as text and parsed with Long.parseLong, so 12345 and "12345"
            // both give 12345, while "12.5" throws NumberFormatException.
            timestampRef = new Timestamp(Long.parseLong(timestampNode.asText()));
        } else {
            timestampRef = null;
        }
        TimeZone zone = null;
        if (rawData.hasNonNull("timeContext.tz")) {
            String tzStr = rawData.get("timeContext.tz").asText();
            if (stringsCache.containsKey(tzStr)) {
                tzStr = stringsCache.get(tzStr);
            } else {
                stringsCache.put(tzStr, tzStr);
            }
            zone = new TimeZone(tzStr);
        }
        // TimeContext is always built, even when both timestamp and zone are null, and then
        // replaced by any equal instance in objectsCache.
        TimeContext tc = new TimeContext(timestampRef, zone);
        if (objectsCache.containsKey(tc)) {
            tc = (TimeContext) objectsCache.get(tc);
        } else {
            objectsCache.put(tc, tc);
        }
        final TimeContext ref2 = (TimeContext) objectsCache.get(tc);
        // Each version part defaults to 0; it is parsed as a long and cast to int, keeping the low
        // 32 bits, so 4294967297 becomes 1.
        final int majorVersionRef = rawData.hasNonNull("tags.version.majorVersion")
                ? (int) Long.parseLong(rawData.get("tags.version.majorVersion").asText()) : 0;
        final int minorVersionRef = rawData.hasNonNull("tags.version.minorVersion")
                ? (int) Long.parseLong(rawData.get("tags.version.minorVersion").asText()) : 0;
        final int revisionRef = rawData.hasNonNull("tags.version.revision")
                ? (int) Long.parseLong(rawData.get("tags.version.revision").asText()) : 0;
        final int buildRef = rawData.hasNonNull("tags.version.build")
                ? (int) Long.parseLong(rawData.get("tags.version.build").asText()) : 0;
        final VersionMeta tagType = rawData.hasNonNull("tags.version.versionTag.tagType")
                ? VersionMeta.valueOf(rawData.get("tags.version.versionTag.tagType").textValue()) : null;
        final int tagIndex = rawData.hasNonNull("tags.version.versionTag.tagIndex")
                ? (int) Long.parseLong(rawData.get("tags.version.versionTag.tagIndex").asText()) : 0;
        // A VersionTag is always built, as VersionTag(null, 0) when both tag fields are missing,
        // and interned before the Version that holds it.
        VersionTag tagKey = new VersionTag(tagType, tagIndex);
        if (objectsCache.containsKey(tagKey)) {
            tagKey = (VersionTag) objectsCache.get(tagKey);
        } else {
            objectsCache.put(tagKey, tagKey);
        }
        final VersionTag versionTag = (VersionTag) objectsCache.get(tagKey);
        // The Version is built from the shared tag, then interned in turn, so equal versions
        // across events share one instance.
        Version v = new Version(majorVersionRef, minorVersionRef, revisionRef, buildRef, versionTag);
        if (objectsCache.containsKey(v)) {
            v = (Version) objectsCache.get(v);
        } else {
            objectsCache.put(v, v);
        }
        final Version versionRef = (Version) objectsCache.get(v);
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other text, or a
        // missing field, gives false.
        final boolean deprecatedRef = rawData.hasNonNull("tags.deprecated")
                ? Boolean.parseBoolean(rawData.get("tags.deprecated").asText()) : false;
        final EventPriority priorityRef;
        if (rawData.hasNonNull("tags.priority")) {
            final JsonNode priorityNode = rawData.get("tags.priority");
            // The priority stays null when absent; a present value is parsed as a long and
            // narrowed to int like the version numbers.
            priorityRef = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        } else {
            priorityRef = null;
        }
        EventTagType tg = new EventTagType(versionRef, deprecatedRef, priorityRef);
        if (objectsCache.containsKey(tg)) {
            tg = (EventTagType) objectsCache.get(tg);
        } else {
            objectsCache.put(tg, tg);
        }
        final EventTagType ref4 = (EventTagType) objectsCache.get(tg);
        // A missing sequence number reads as 0L; a present one is parsed as a full long.
        final long sequenceNumberRef = rawData.hasNonNull("sequenceNumber")
                ? Long.parseLong(rawData.get("sequenceNumber").asText()) : 0L;
        String contactRef;
        // Contact and number are kept as plain strings, not wrapped, but still interned; textValue
        // gives null for a non-text node, unlike the asText used for the ids.
        if (rawData.hasNonNull("contact")) {
            contactRef = rawData.get("contact").textValue();
            if (stringsCache.containsKey(contactRef)) {
                contactRef = stringsCache.get(contactRef);
            } else {
                stringsCache.put(contactRef, contactRef);
            }
        } else {
            contactRef = null;
        }
        // The phone type text goes to PhoneType.valueOf only when present; otherwise it is null.
        final PhoneType phTypeRef = rawData.hasNonNull("phType")
                ? PhoneType.valueOf(rawData.get("phType").textValue()) : null;
        String numberRef;
        if (rawData.hasNonNull("number")) {
            numberRef = rawData.get("number").textValue();
            if (stringsCache.containsKey(numberRef)) {
                numberRef = stringsCache.get(numberRef);
            } else {
                stringsCache.put(numberRef, numberRef);
            }
        } else {
            numberRef = null;
        }
        // Source, time context and tags are never null here, while contact, phone type and number
        // are null when their fields were missing.
        return new UserPhoneContactInfo$Builder().source(ref).timeContext(ref2).tags(ref4)
                .sequenceNumber(sequenceNumberRef).contact(contactRef).phType(phTypeRef).number(numberRef).build();

    }

}
