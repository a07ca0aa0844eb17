/*
 * Builds an ApplicationSwitchedToBackground event from one flat JSON object whose field names
 * spell out dotted paths. The single parse method reads each leaf field in turn and interns string
 * values through strPool. It then assembles the composite values from the inside out (ids into
 * UserId, timestamp and zone into TimeContext, VersionTag into Version into EventTagType),
 * swapping each for its shared copy from hashedObjectPool before the next level uses it. Absent or
 * null leaves become null references or zero defaults, but each composite is still created. The
 * two caller-owned maps are the only state, and they carry interned values from one call to the
 * next.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.ApplicationSwitchedToBackground$Builder;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state of its own; each new distinct string or composite value read by parse adds one
 * entry to the caller's maps.
 */
public final class ApplicationSwitchedToBackgroundFlatJsonParserHelper {

    // Strings and value objects are interned through the pools so equal values share one instance.
    public static BaseEvent parse(JsonNode jn, Map<String, String> strPool, Map<Object, Object> hashedObjectPool) {
        UniversalUserId universalUserId = null;
        // Jackson's get takes the whole name literally, so "source.sender.uuid" is one top-level
        // field of the flat object, not a path into nested objects.
        if (jn.hasNonNull("source.sender.uuid")) {
            String value = jn.get("source.sender.uuid").asText();
            // Look up first and insert on a miss: the first occurrence of a string becomes the
            // shared copy, and each later equal string, in this call or any later call given the
            // same map, is replaced by it.
            if (strPool.containsKey(value)) {
                value = strPool.get(value);
            } else {
                strPool.put(value, value);
            }
            universalUserId = new UniversalUserId(value);
        }
        YandexUserId yandexUserId = null;
        if (jn.hasNonNull("source.sender.yuid")) {
            String value = jn.get("source.sender.yuid").asText();
            if (strPool.containsKey(value)) {
                value = strPool.get(value);
            } else {
                strPool.put(value, value);
            }
            yandexUserId = new YandexUserId(value);
        }
        PlatformId platformId = null;
        if (jn.hasNonNull("source.sender.pid")) {
            String value = jn.get("source.sender.pid").asText();
            if (strPool.containsKey(value)) {
                value = strPool.get(value);
            } else {
                strPool.put(value, value);
            }
            platformId = new PlatformId(value);
        }
        DeviceId deviceId = null;
        if (jn.hasNonNull("source.sender.did")) {
            String value = jn.get("source.sender.did").asText();
            if (strPool.containsKey(value)) {
                value = strPool.get(value);
            } else {
                strPool.put(value, value);
            }
            deviceId = new DeviceId(value);
        }
        FlashId flashId = null;
        if (jn.hasNonNull("source.sender.fuid")) {
            String value = jn.get("source.sender.fuid").asText();
            if (strPool.containsKey(value)) {
                value = strPool.get(value);
            } else {
                strPool.put(value, value);
            }
            flashId = new FlashId(value);
        }
        PlatformId2 platformId2 = null;
        if (jn.hasNonNull("source.sender.pid2")) {
            String value = jn.get("source.sender.pid2").asText();
            if (strPool.containsKey(value)) {
                value = strPool.get(value);
            } else {
                strPool.put(value, value);
            }
            platformId2 = new PlatformId2(value);
        }
        // Built even when none of the six sender fields is present, so every event from this
        // method gets a non-null SysSource whose UserId may have all-null parts.
        Object userIdKey = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
        if (hashedObjectPool.containsKey(userIdKey)) {
            userIdKey = hashedObjectPool.get(userIdKey);
        } else {
            hashedObjectPool.put(userIdKey, userIdKey);
        }
        // The get after the branch yields the pooled instance in both cases, since the key was
        // either found or just stored as its own value.
        UserId userId = (UserId) hashedObjectPool.get(userIdKey);
        SysSource sysSource = new SysSource(userId);
        Timestamp timestamp = null;
        if (jn.hasNonNull("timeContext.timestamp")) {
            // asText followed by Long.parseLong accepts either a JSON number or a numeric string,
            // so 42 and "42" give the same Timestamp; other text throws NumberFormatException and
            // ends the parse.
            timestamp = new Timestamp(Long.parseLong(jn.get("timeContext.timestamp").asText()));
        }
        TimeZone timeZone = null;
        if (jn.hasNonNull("timeContext.tz")) {
            String value = jn.get("timeContext.tz").asText();
            if (strPool.containsKey(value)) {
                value = strPool.get(value);
            } else {
                strPool.put(value, value);
            }
            timeZone = new TimeZone(value);
        }
        Object timeContextKey = new TimeContext(timestamp, timeZone);
        if (hashedObjectPool.containsKey(timeContextKey)) {
            timeContextKey = hashedObjectPool.get(timeContextKey);
        } else {
            hashedObjectPool.put(timeContextKey, timeContextKey);
        }
        TimeContext timeContext = (TimeContext) hashedObjectPool.get(timeContextKey);
        int majorVersion = 0;
        if (jn.hasNonNull("tags.version.majorVersion")) {
            // Parsed as long and then narrowed to int, which keeps the low 32 bits: "4294967298"
            // becomes 2 instead of failing, while "12" stays 12.
            majorVersion = (int) Long.parseLong(jn.get("tags.version.majorVersion").asText());
        }
        int minorVersion = 0;
        if (jn.hasNonNull("tags.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(jn.get("tags.version.minorVersion").asText());
        }
        int revision = 0;
        if (jn.hasNonNull("tags.version.revision")) {
            revision = (int) Long.parseLong(jn.get("tags.version.revision").asText());
        }
        int build = 0;
        if (jn.hasNonNull("tags.version.build")) {
            build = (int) Long.parseLong(jn.get("tags.version.build").asText());
        }
        VersionMeta versionMeta = null;
        if (jn.hasNonNull("tags.version.versionTag.tagType")) {
            // textValue, unlike asText, gives null for a non-string node, so a numeric tagType
            // hands null to VersionMeta.valueOf.
            versionMeta = VersionMeta.valueOf(jn.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (jn.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(jn.get("tags.version.versionTag.tagIndex").asText());
        }
        // VersionTag is pooled before the Version that holds it, so a newly stored Version points
        // at the shared VersionTag; missing tag fields still give VersionTag(null, 0).
        Object versionTagKey = new VersionTag(versionMeta, tagIndex);
        if (hashedObjectPool.containsKey(versionTagKey)) {
            versionTagKey = hashedObjectPool.get(versionTagKey);
        } else {
            hashedObjectPool.put(versionTagKey, versionTagKey);
        }
        VersionTag versionTag = (VersionTag) hashedObjectPool.get(versionTagKey);
        Object versionKey = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (hashedObjectPool.containsKey(versionKey)) {
            versionKey = hashedObjectPool.get(versionKey);
        } else {
            hashedObjectPool.put(versionKey, versionKey);
        }
        Version version = (Version) hashedObjectPool.get(versionKey);
        boolean deprecated = false;
        if (jn.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean is true only for the text "true" in any letter case; "1", "yes"
            // or a JSON false all give false.
            deprecated = Boolean.parseBoolean(jn.get("tags.deprecated").asText());
        }
        EventPriority eventPriority = null;
        if (jn.hasNonNull("tags.priority")) {
            eventPriority = new EventPriority((int) Long.parseLong(jn.get("tags.priority").asText()));
        }
        Object eventTagTypeKey = new EventTagType(version, deprecated, eventPriority);
        if (hashedObjectPool.containsKey(eventTagTypeKey)) {
            eventTagTypeKey = hashedObjectPool.get(eventTagTypeKey);
        } else {
            hashedObjectPool.put(eventTagTypeKey, eventTagTypeKey);
        }
        EventTagType eventTagType = (EventTagType) hashedObjectPool.get(eventTagTypeKey);
        long sequenceNumber = 0;
        // Stays 0 when the field is absent or JSON null, so a missing sequence number cannot be
        // told apart from an explicit 0.
        if (jn.hasNonNull("sequenceNumber")) {
            sequenceNumber = Long.parseLong(jn.get("sequenceNumber").asText());
        }
        // Only pooled composites and the primitive sequence number reach the builder, and the
        // built event is returned as its BaseEvent supertype.
        return new ApplicationSwitchedToBackground$Builder().source(sysSource).timeContext(timeContext)
                .tags(eventTagType).sequenceNumber(sequenceNumber).build();
    }
}
