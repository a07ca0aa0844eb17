/*
 * Turns one nested JSON object into a WinDeviceInfoSyncEvent through its builder. It reads the
 * source, timeContext and tags sub-objects first, then the flat device fields. Two caller-supplied
 * maps persist across calls. stringCache maps each string to the first equal instance seen, so
 * later equal strings reuse it, and cache does the same for composite values such as UserId,
 * TimeContext, VersionTag, Version and EventTagType. A missing or JSON-null field keeps its
 * default: null for objects and strings, 0 or false for primitives. Both maps only grow, since
 * nothing here removes entries.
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
import ru.yandex.se.log.Platform;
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
import ru.yandex.se.log.WinDeviceInfoSyncEvent$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only the static parse entry point and has no instance state, so all reuse between calls
 * lives in the two maps the caller passes in.
 */
public final class WinDeviceInfoSyncEventJsonParserHelper {
    
    /**
     * Expects node to be a JSON object in which every field is optional, and returns the built
     * event typed as BaseEvent. Both maps are read and written. Passing the same maps across many
     * events is what lets repeated identifiers and contexts share one instance.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringCache, Map<Object, Object> cache) {
        // Stays null when the event has no source object. Sender and platform inside it are each
        // null only when their own key is missing.
        DeviceSource source = null;
        if (node.hasNonNull("source")) {
            JsonNode sourceNode = node.get("source");

            UserId sender = null;
            if (sourceNode.hasNonNull("sender")) {
                JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId uuid = null;
                if (senderNode.hasNonNull("uuid")) {
                    // textValue gives a string only for a JSON text node, so a numeric uuid yields
                    // null here, and that null then flows into the cache lookup and the
                    // UniversalUserId constructor.
                    String strValue = senderNode.get("uuid").textValue();
                    // Interning step repeated for every string field below: the first occurrence
                    // becomes the canonical instance, so two events with uuid "abc" end up holding
                    // the same String object.
                    if (stringCache.containsKey(strValue)) {
                        strValue = stringCache.get(strValue);
                    } else {
                        stringCache.put(strValue, strValue);
                    }
                    uuid = new UniversalUserId(strValue);
                }
                YandexUserId yuid = null;
                if (senderNode.hasNonNull("yuid")) {
                    String strValue = senderNode.get("yuid").textValue();
                    if (stringCache.containsKey(strValue)) {
                        strValue = stringCache.get(strValue);
                    } else {
                        stringCache.put(strValue, strValue);
                    }
                    yuid = new YandexUserId(strValue);
                }
                PlatformId pid = null;
                if (senderNode.hasNonNull("pid")) {
                    String strValue = senderNode.get("pid").textValue();
                    if (stringCache.containsKey(strValue)) {
                        strValue = stringCache.get(strValue);
                    } else {
                        stringCache.put(strValue, strValue);
                    }
                    pid = new PlatformId(strValue);
                }
                DeviceId did = null;
                if (senderNode.hasNonNull("did")) {
                    String strValue = senderNode.get("did").textValue();
                    if (stringCache.containsKey(strValue)) {
                        strValue = stringCache.get(strValue);
                    } else {
                        stringCache.put(strValue, strValue);
                    }
                    did = new DeviceId(strValue);
                }
                FlashId fuid = null;
                if (senderNode.hasNonNull("fuid")) {
                    String strValue = senderNode.get("fuid").textValue();
                    if (stringCache.containsKey(strValue)) {
                        strValue = stringCache.get(strValue);
                    } else {
                        stringCache.put(strValue, strValue);
                    }
                    fuid = new FlashId(strValue);
                }
                PlatformId2 pid2 = null;
                if (senderNode.hasNonNull("pid2")) {
                    String strValue = senderNode.get("pid2").textValue();
                    if (stringCache.containsKey(strValue)) {
                        strValue = stringCache.get(strValue);
                    } else {
                        stringCache.put(strValue, strValue);
                    }
                    pid2 = new PlatformId2(strValue);
                }
                // The UserId is built even when all six ids are missing, giving a sender of six
                // nulls rather than a null sender.
                UserId userIdTmp = new UserId(uuid, yuid, pid, did, fuid, pid2);
                // Same canonicalising as for strings, but keyed by the composite object, so the
                // lookup depends on how UserId defines equality. A second event with the same six
                // ids receives the instance stored by the first.
                if (cache.containsKey(userIdTmp)) {
                    userIdTmp = (UserId) cache.get(userIdTmp);
                } else {
                    cache.put(userIdTmp, userIdTmp);
                }
                sender = (UserId) cache.get(userIdTmp);
            }
            Platform platform = null;
            if (sourceNode.hasNonNull("platform")) {
                // Enum.valueOf needs the exact constant name. An unknown name throws
                // IllegalArgumentException, and a non-text node, whose textValue is null, throws
                // NullPointerException; either one aborts the whole parse.
                platform = Platform.valueOf(sourceNode.get("platform").textValue());
            }
            source = new DeviceSource(sender, platform);
        }
        TimeContext timeContext = null;
        if (node.hasNonNull("timeContext")) {
            JsonNode timeContextNode = node.get("timeContext");

            Timestamp timestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0L) accepts a number or numeric text, so both 1500000000000 and
                // "1500000000000" give that value, while text that is not a number gives 0.
                timestamp = new Timestamp(timestampNode.asLong(0L));
            }
            TimeZone tz = null;
            if (timeContextNode.hasNonNull("tz")) {
                String strValue = timeContextNode.get("tz").textValue();
                if (stringCache.containsKey(strValue)) {
                    strValue = stringCache.get(strValue);
                } else {
                    stringCache.put(strValue, strValue);
                }
                tz = new TimeZone(strValue);
            }
            // The time context is cached only after both parts are read, because the cache key is
            // the finished object.
            TimeContext timeContextTmp = new TimeContext(timestamp, tz);
            if (cache.containsKey(timeContextTmp)) {
                timeContextTmp = (TimeContext) cache.get(timeContextTmp);
            } else {
                cache.put(timeContextTmp, timeContextTmp);
            }
            timeContext = (TimeContext) cache.get(timeContextTmp);
        }
        EventTagType tags = null;
        if (node.hasNonNull("tags")) {
            JsonNode tagsNode = node.get("tags");

            Version version = null;
            if (tagsNode.hasNonNull("version")) {
                JsonNode versionNode = tagsNode.get("version");
                // Version parts default to 0 when absent, and asInt(0) also yields 0 for
                // non-numeric text, so {"majorVersion":"x"} reads as 0.
                int majorVersion = 0;
                if (versionNode.hasNonNull("majorVersion")) {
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
                    VersionMeta tagType = null;
                    if (versionTagNode.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                    }
                    // The tag is canonicalised before Version is built, so the Version stored in
                    // the cache refers to the canonical VersionTag.
                    VersionTag versionTagTmp = new VersionTag(tagType, tagIndex);
                    if (cache.containsKey(versionTagTmp)) {
                        versionTagTmp = (VersionTag) cache.get(versionTagTmp);
                    } else {
                        cache.put(versionTagTmp, versionTagTmp);
                    }
                    versionTag = (VersionTag) cache.get(versionTagTmp);
                }
                // versionTag is null here when the version object has no versionTag key.
                Version versionTmp = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (cache.containsKey(versionTmp)) {
                    versionTmp = (Version) cache.get(versionTmp);
                } else {
                    cache.put(versionTmp, versionTmp);
                }
                version = (Version) cache.get(versionTmp);
            }
            boolean deprecated = false;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) treats JSON true, the text "true" and nonzero numbers as true,
                // and anything else as false.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            }
            EventPriority priority = null;
            if (tagsNode.hasNonNull("priority")) {
                JsonNode priorityNode = tagsNode.get("priority");
                // Priority is read with intValue, which reads only numeric nodes: {"priority":3}
                // gives 3, while {"priority":"3"} gives 0.
                priority = new EventPriority(priorityNode.intValue());
            }
            // deprecated is a primitive, so an event without a deprecated key and one with false
            // map to the same cached EventTagType when the other parts match.
            EventTagType tagsTmp = new EventTagType(version, deprecated, priority);
            if (cache.containsKey(tagsTmp)) {
                tagsTmp = (EventTagType) cache.get(tagsTmp);
            } else {
                cache.put(tagsTmp, tagsTmp);
            }
            tags = (EventTagType) cache.get(tagsTmp);
        }
        // Top-level device fields are plain values and are not put in cache; only the string ones
        // go through stringCache.
        long sequenceNumber = 0L;
        if (node.hasNonNull("sequenceNumber")) {
            sequenceNumber = node.get("sequenceNumber").asLong(0L);
        }
        int screenWidth = 0;
        if (node.hasNonNull("screenWidth")) {
            screenWidth = node.get("screenWidth").asInt(0);
        }
        int screenHeight = 0;
        if (node.hasNonNull("screenHeight")) {
            screenHeight = node.get("screenHeight").asInt(0);
        }
        int dpi = 0;
        if (node.hasNonNull("dpi")) {
            dpi = node.get("dpi").asInt(0);
        }
        String manufacturer = null;
        if (node.hasNonNull("manufacturer")) {
            // textValue returns null for a non-text manufacturer, and that null is what gets
            // looked up and stored.
            manufacturer = node.get("manufacturer").textValue();
            if (stringCache.containsKey(manufacturer)) {
                manufacturer = stringCache.get(manufacturer);
            } else {
                stringCache.put(manufacturer, manufacturer);
            }
        }
        String model = null;
        if (node.hasNonNull("model")) {
            model = node.get("model").textValue();
            if (stringCache.containsKey(model)) {
                model = stringCache.get(model);
            } else {
                stringCache.put(model, model);
            }
        }
        int apiLevel = 0;
        if (node.hasNonNull("apiLevel")) {
            apiLevel = node.get("apiLevel").asInt(0);
        }
        String platformVersion = null;
        if (node.hasNonNull("platformVersion")) {
            platformVersion = node.get("platformVersion").textValue();
            if (stringCache.containsKey(platformVersion)) {
                platformVersion = stringCache.get(platformVersion);
            } else {
                stringCache.put(platformVersion, platformVersion);
            }
        }
        Platform platform = null;
        if (node.hasNonNull("platform")) {
            // This top-level platform is read separately from source.platform. The two may differ,
            // and each is kept in its own place.
            platform = Platform.valueOf(node.get("platform").textValue());
        }
        // Every parsed value is passed to the builder, including nulls and zeros for missing
        // fields.
        return new WinDeviceInfoSyncEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .screenWidth(screenWidth)
                .screenHeight(screenHeight)
                .dpi(dpi)
                .manufacturer(manufacturer)
                .model(model)
                .apiLevel(apiLevel)
                .platformVersion(platformVersion)
                .platform(platform)
                .build();
    }
}
