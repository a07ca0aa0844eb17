/*
 * Builds a UserLocaleEvent from a flat JSON object whose field names are whole dotted paths such
 * as "source.sender.uuid" rather than nested objects. Values are read group by group (sender ids
 * and platform, time context, version and tags, sequence number, locale) and assembled bottom-up
 * into value objects. Identifier, time zone and locale strings are swapped for an equal instance
 * already held in stringsCache, and composite objects for one in objectsCache, so events parsed
 * with the same two maps share instances; both maps are written to and must be mutable.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Locale;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.UserLocaleEvent;
import ru.yandex.se.log.UserLocaleEvent$Builder;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class UserLocaleEventFlatJsonParserHelper {

    // Equal strings and value objects are shared through the two caches.
    public static BaseEvent parse(final JsonNode rawData, final Map<String, String> stringsCache, final Map<Object, Object> objectsCache) {
        // Each sender id is optional: when its key is absent or holds JSON null the variable stays
        // null and neither map is touched.
        UniversalUserId uuid = null;
        if (rawData.hasNonNull("source.sender.uuid")) {
            // Jackson's get treats the dotted key as one literal field name, not a path, and
            // asText also turns a number or boolean node into its text form.
            String uuidStr = rawData.get("source.sender.uuid").asText();
            // Interning step: an equal string seen before replaces this one; otherwise this one is
            // stored as the shared copy for later events.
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
        // The UserId is built even when all six ids are null, so the flat form never produces a
        // null sender.
        UserId key = new UserId(uuid, yuid, pid, did, fuid, pid2);
        // Lookup uses the map's equality, so the fresh UserId is replaced by the first equal one
        // stored; what counts as equal is up to UserId's equals and hashCode.
        if (objectsCache.containsKey(key)) {
            key = (UserId) objectsCache.get(key);
        } else {
            objectsCache.put(key, key);
        }
        final UserId sender = (UserId) objectsCache.get(key);
        // The platform text goes to Platform.valueOf only when present; otherwise the DeviceSource
        // carries a null platform.
        final Platform platformObj = rawData.hasNonNull("source.platform")
                ? Platform.valueOf(rawData.get("source.platform").textValue()) : null;
        final DeviceSource ref = new DeviceSource(sender, platformObj);
        final Timestamp timestampRef;
        if (rawData.hasNonNull("timeContext.timestamp")) {
            final JsonNode timestampNode = rawData.get("timeContext.timestamp");
            // The timestamp is read as text and parsed as a long, so 12345 and "12345" both give
            // 12345, while "12.5" makes parseLong throw NumberFormatException.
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
        // TimeContext is always created, even with both parts null, and then interned like the
        // sender.
        TimeContext tc = new TimeContext(timestampRef, zone);
        if (objectsCache.containsKey(tc)) {
            tc = (TimeContext) objectsCache.get(tc);
        } else {
            objectsCache.put(tc, tc);
        }
        final TimeContext ref2 = (TimeContext) objectsCache.get(tc);
        // Each version part defaults to 0 when missing; it is parsed as a long and then cast to
        // int, which keeps the low 32 bits, so 4294967297 becomes 1.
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
        // A VersionTag is always built, as VersionTag(null, 0) when neither tag field is present,
        // and interned before the Version that holds it.
        VersionTag tagKey = new VersionTag(tagType, tagIndex);
        if (objectsCache.containsKey(tagKey)) {
            tagKey = (VersionTag) objectsCache.get(tagKey);
        } else {
            objectsCache.put(tagKey, tagKey);
        }
        final VersionTag versionTag = (VersionTag) objectsCache.get(tagKey);
        // Interning runs from the innermost object outward (tag, version, tag record), so each
        // outer object is built from parts that are already shared.
        Version v = new Version(majorVersionRef, minorVersionRef, revisionRef, buildRef, versionTag);
        if (objectsCache.containsKey(v)) {
            v = (Version) objectsCache.get(v);
        } else {
            objectsCache.put(v, v);
        }
        final Version versionRef = (Version) objectsCache.get(v);
        // Boolean.parseBoolean gives true only for the text "true" in any letter case; "1" or
        // "yes" read as false, the same as a missing field.
        final boolean deprecatedRef = rawData.hasNonNull("tags.deprecated")
                ? Boolean.parseBoolean(rawData.get("tags.deprecated").asText()) : false;
        final EventPriority priorityRef;
        if (rawData.hasNonNull("tags.priority")) {
            final JsonNode priorityNode = rawData.get("tags.priority");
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
        // A missing sequence number reads as 0L; a present one is parsed as a full long with no
        // narrowing.
        final long sequenceNumberRef = rawData.hasNonNull("sequenceNumber")
                ? Long.parseLong(rawData.get("sequenceNumber").asText()) : 0L;
        Locale locale = null;
        if (rawData.hasNonNull("locale")) {
            String localeStr = rawData.get("locale").asText();
            if (stringsCache.containsKey(localeStr)) {
                localeStr = stringsCache.get(localeStr);
            } else {
                stringsCache.put(localeStr, localeStr);
            }
            locale = new Locale(localeStr);
        }
        // Source, time context and tags are never null at this point, while locale is null when
        // its field was missing.
        return new UserLocaleEvent$Builder().source(ref).timeContext(ref2).tags(ref4).sequenceNumber(sequenceNumberRef)
                .locale(locale).build();

    }

}
