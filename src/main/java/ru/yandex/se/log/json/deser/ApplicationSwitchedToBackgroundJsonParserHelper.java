/*
 * Builds an ApplicationSwitchedToBackground event from nested JSON, descending through the
 * source/sender, timeContext and tags/version/versionTag objects. Each level is entered only when
 * its node is present and not JSON null; otherwise the value for that level stays null. Leaves are
 * read with Jackson's typed accessors, most of which supply a default instead of throwing. Strings
 * are interned through strPool, and each composite is replaced by its shared copy from
 * hashedObjectPool, inner values first, so outer composites hold the pooled inner ones. The
 * caller-owned maps are the only state and keep their entries across calls.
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
 * Has no fields; sharing between events happens only through the two maps the caller passes to
 * parse.
 */
public final class ApplicationSwitchedToBackgroundJsonParserHelper {

    // Strings and value objects are interned through the pools so equal values share one instance.
    public static BaseEvent parse(JsonNode jn, Map<String, String> strPool, Map<Object, Object> hashedObjectPool) {
        SysSource sysSource = null;
        // A missing or null "source" leaves sysSource null, while a "source" without "sender"
        // still yields a SysSource that wraps a null UserId.
        if (jn.hasNonNull("source")) {
            JsonNode sourceNode = jn.get("source");
            UserId userId = null;
            if (sourceNode.hasNonNull("sender")) {
                JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId universalUserId = null;
                if (senderNode.hasNonNull("uuid")) {
                    // textValue returns the string only for a JSON string node; a numeric uuid
                    // such as 123 gives null here, and that null is passed on to the pool and the
                    // UniversalUserId constructor.
                    String value = senderNode.get("uuid").textValue();
                    // The first occurrence of a string is kept as the shared instance, and equal
                    // strings met later with the same map are replaced by it.
                    if (strPool.containsKey(value)) {
                        value = strPool.get(value);
                    } else {
                        strPool.put(value, value);
                    }
                    universalUserId = new UniversalUserId(value);
                }
                YandexUserId yandexUserId = null;
                if (senderNode.hasNonNull("yuid")) {
                    String value = senderNode.get("yuid").textValue();
                    if (strPool.containsKey(value)) {
                        value = strPool.get(value);
                    } else {
                        strPool.put(value, value);
                    }
                    yandexUserId = new YandexUserId(value);
                }
                PlatformId platformId = null;
                if (senderNode.hasNonNull("pid")) {
                    String value = senderNode.get("pid").textValue();
                    if (strPool.containsKey(value)) {
                        value = strPool.get(value);
                    } else {
                        strPool.put(value, value);
                    }
                    platformId = new PlatformId(value);
                }
                DeviceId deviceId = null;
                if (senderNode.hasNonNull("did")) {
                    String value = senderNode.get("did").textValue();
                    if (strPool.containsKey(value)) {
                        value = strPool.get(value);
                    } else {
                        strPool.put(value, value);
                    }
                    deviceId = new DeviceId(value);
                }
                FlashId flashId = null;
                if (senderNode.hasNonNull("fuid")) {
                    String value = senderNode.get("fuid").textValue();
                    if (strPool.containsKey(value)) {
                        value = strPool.get(value);
                    } else {
                        strPool.put(value, value);
                    }
                    flashId = new FlashId(value);
                }
                PlatformId2 platformId2 = null;
                if (senderNode.hasNonNull("pid2")) {
                    String value = senderNode.get("pid2").textValue();
                    if (strPool.containsKey(value)) {
                        value = strPool.get(value);
                    } else {
                        strPool.put(value, value);
                    }
                    platformId2 = new PlatformId2(value);
                }
                // Built from whichever sender ids were present, so an empty sender object still
                // gives a pooled UserId with all-null parts.
                Object userIdKey = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
                if (hashedObjectPool.containsKey(userIdKey)) {
                    userIdKey = hashedObjectPool.get(userIdKey);
                } else {
                    hashedObjectPool.put(userIdKey, userIdKey);
                }
                // The second get returns the stored instance whether it was just inserted or
                // already present.
                userId = (UserId) hashedObjectPool.get(userIdKey);
            }
            sysSource = new SysSource(userId);
        }
        TimeContext timeContext = null;
        if (jn.hasNonNull("timeContext")) {
            JsonNode timeContextNode = jn.get("timeContext");
            Timestamp timestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0) converts numeric nodes and parses numeric strings, so 42 and "42" both
                // give 42; text that does not parse yields 0 instead of an exception.
                timestamp = new Timestamp(timestampNode.asLong(0));
            }
            TimeZone timeZone = null;
            if (timeContextNode.hasNonNull("tz")) {
                String value = timeContextNode.get("tz").textValue();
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
            timeContext = (TimeContext) hashedObjectPool.get(timeContextKey);
        }
        EventTagType eventTagType = null;
        if (jn.hasNonNull("tags")) {
            JsonNode tagsNode = jn.get("tags");
            Version version = null;
            if (tagsNode.hasNonNull("version")) {
                JsonNode versionNode = tagsNode.get("version");
                int majorVersion = 0;
                if (versionNode.hasNonNull("majorVersion")) {
                    // The same lenient conversion, to int: "7" gives 7, "x" gives 0, and a
                    // fractional 3.9 is truncated to 3.
                    majorVersion = versionNode.get("majorVersion").asInt(0);
                }
                int minorVersion = 0;
                if (versionNode.hasNonNull("minorVersion")) {
                    minorVersion = versionNode.get("minorVersion").asInt(0);
                }
                int revision = 0;
                if (versionNode.hasNonNull("revision")) {
                    revision = versionNode.get("revision").asInt(0);
                }
                int build = 0;
                if (versionNode.hasNonNull("build")) {
                    build = versionNode.get("build").asInt(0);
                }
                VersionTag versionTag = null;
                if (versionNode.hasNonNull("versionTag")) {
                    JsonNode versionTagNode = versionNode.get("versionTag");
                    VersionMeta versionMeta = null;
                    if (versionTagNode.hasNonNull("tagType")) {
                        // versionMeta stays null when tagType is absent, and a non-string tagType
                        // gives null from textValue, which is then handed to VersionMeta.valueOf.
                        versionMeta = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                    }
                    // Pooled before the Version that contains it, so a newly stored Version refers
                    // to the shared VersionTag.
                    Object versionTagKey = new VersionTag(versionMeta, tagIndex);
                    if (hashedObjectPool.containsKey(versionTagKey)) {
                        versionTagKey = hashedObjectPool.get(versionTagKey);
                    } else {
                        hashedObjectPool.put(versionTagKey, versionTagKey);
                    }
                    versionTag = (VersionTag) hashedObjectPool.get(versionTagKey);
                }
                // versionTag is still null here when the version object had no versionTag, and the
                // Version is pooled with that null.
                Object versionKey = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (hashedObjectPool.containsKey(versionKey)) {
                    versionKey = hashedObjectPool.get(versionKey);
                } else {
                    hashedObjectPool.put(versionKey, versionKey);
                }
                version = (Version) hashedObjectPool.get(versionKey);
            }
            boolean deprecated = false;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) is true for JSON true, for the text "true" and for a non-zero
                // number; anything else gives false.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            }
            EventPriority eventPriority = null;
            if (tagsNode.hasNonNull("priority")) {
                JsonNode priorityNode = tagsNode.get("priority");
                // intValue, unlike the asInt calls above, does not parse text: a string priority
                // such as "5" yields 0, while the JSON number 5 yields 5.
                eventPriority = new EventPriority(priorityNode.intValue());
            }
            // A missing version or priority goes in as null and deprecated as false, and the
            // pooled EventTagType carries those defaults.
            Object eventTagTypeKey = new EventTagType(version, deprecated, eventPriority);
            if (hashedObjectPool.containsKey(eventTagTypeKey)) {
                eventTagTypeKey = hashedObjectPool.get(eventTagTypeKey);
            } else {
                hashedObjectPool.put(eventTagTypeKey, eventTagTypeKey);
            }
            eventTagType = (EventTagType) hashedObjectPool.get(eventTagTypeKey);
        }
        long sequenceNumber = 0;
        if (jn.hasNonNull("sequenceNumber")) {
            // asLong(0) leaves 0 both when the field is missing and when its text does not parse.
            sequenceNumber = jn.get("sequenceNumber").asLong(0);
        }
        // sysSource, timeContext and eventTagType may each be null, depending on which top-level
        // objects the input held; the builder receives them unchanged.
        return new ApplicationSwitchedToBackground$Builder().source(sysSource).timeContext(timeContext)
                .tags(eventTagType).sequenceNumber(sequenceNumber).build();
    }
}
