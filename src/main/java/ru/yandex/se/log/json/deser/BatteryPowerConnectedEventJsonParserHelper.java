/*
 * Builds a battery-power-connected event from JSON whose structure mirrors the event: objects for
 * source, sender, timeContext, tags, version and versionTag. Each level is read through its own
 * cursor variable (n, node, internalNode, tag). Unlike the flat parser, each composite is created
 * only when its own key holds a non-null value, so absent parts stay null instead of becoming
 * empty objects. Numbers and booleans use Jackson's lenient accessors with defaults, while strings
 * come from textValue. The caller's stringPool and objectPool persist across calls and make equal
 * strings and equal composite values resolve to one stored instance.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BatteryPowerConnectedEvent$Builder;
import ru.yandex.se.log.BatteryPowerConnectionType;
import ru.yandex.se.log.BatterySource;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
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

public final class BatteryPowerConnectedEventJsonParserHelper {

    /**
     * Each nested value is pooled before the object holding it is built, so pooled parents refer
     * to pooled children.
     */
    public static BaseEvent parse(JsonNode t, Map<String, String> stringPool, Map<Object, Object> objectPool) {
        JsonNode n, node, internalNode;
        BatterySource source = null;
        // Without a "source" object the event gets a null source; with one but no "sender", it
        // gets a BatterySource wrapping a null sender.
        if (t.hasNonNull("source")) {
            n = t.get("source");
            UserId sourceSender = null;
            if (n.hasNonNull("sender")) {
                node = n.get("sender");
                UniversalUserId sourceSenderUniversalUserId = null;
                if (node.hasNonNull("uuid")) {
                    internalNode = node.get("uuid");
                    // textValue reads JSON strings, so ids are expected as strings here, whereas
                    // the flat format accepts any scalar through asText.
                    String v = internalNode.textValue();
                    // Equal strings are folded onto the first stored instance: on a miss the
                    // string is stored as its own value, and on a hit the stored one is swapped
                    // in.
                    if (stringPool.containsKey(v)) {
                        v = stringPool.get(v);
                    } else {
                        stringPool.put(v, v);
                    }
                    sourceSenderUniversalUserId = new UniversalUserId(v);
                }
                YandexUserId sourceSenderYandexUserId = null;
                if (node.hasNonNull("yuid")) {
                    internalNode = node.get("yuid");
                    String v = internalNode.textValue();
                    if (stringPool.containsKey(v)) {
                        v = stringPool.get(v);
                    } else {
                        stringPool.put(v, v);
                    }
                    sourceSenderYandexUserId = new YandexUserId(v);
                }
                PlatformId sourceSenderPlatformId = null;
                if (node.hasNonNull("pid")) {
                    internalNode = node.get("pid");
                    String v = internalNode.textValue();
                    if (stringPool.containsKey(v)) {
                        v = stringPool.get(v);
                    } else {
                        stringPool.put(v, v);
                    }
                    sourceSenderPlatformId = new PlatformId(v);
                }
                DeviceId sourceSenderDeviceId = null;
                if (node.hasNonNull("did")) {
                    internalNode = node.get("did");
                    String v = internalNode.textValue();
                    if (stringPool.containsKey(v)) {
                        v = stringPool.get(v);
                    } else {
                        stringPool.put(v, v);
                    }
                    sourceSenderDeviceId = new DeviceId(v);
                }
                FlashId sourceSenderFlashId = null;
                if (node.hasNonNull("fuid")) {
                    internalNode = node.get("fuid");
                    String v = internalNode.textValue();
                    if (stringPool.containsKey(v)) {
                        v = stringPool.get(v);
                    } else {
                        stringPool.put(v, v);
                    }
                    sourceSenderFlashId = new FlashId(v);
                }
                PlatformId2 sourceSenderPlatformId2 = null;
                if (node.hasNonNull("pid2")) {
                    internalNode = node.get("pid2");
                    String v = internalNode.textValue();
                    if (stringPool.containsKey(v)) {
                        v = stringPool.get(v);
                    } else {
                        stringPool.put(v, v);
                    }
                    sourceSenderPlatformId2 = new PlatformId2(v);
                }
                // If "sender" is an empty object, all six ids are null, but the UserId is still
                // built and pooled.
                sourceSender = new UserId(sourceSenderUniversalUserId, sourceSenderYandexUserId, sourceSenderPlatformId, sourceSenderDeviceId, sourceSenderFlashId,
                        sourceSenderPlatformId2);
                // An equal UserId already in objectPool replaces this one; otherwise this one is
                // stored as the instance that later events will resolve to.
                if (objectPool.containsKey(sourceSender)) {
                    sourceSender = (UserId) objectPool.get(sourceSender);
                } else {
                    objectPool.put(sourceSender, sourceSender);
                }
                sourceSender = (UserId) objectPool.get(sourceSender);
            }
            source = new BatterySource(sourceSender);
        }
        TimeContext timeContext = null;
        if (t.hasNonNull("timeContext")) {
            n = t.get("timeContext");
            Timestamp timeContextTimestamp = null;
            if (n.hasNonNull("timestamp")) {
                node = n.get("timestamp");
                // asLong(0L) takes a numeric value directly and parses numeric text, so 1700 and
                // "1700" both give 1700, while text such as "abc" gives 0 instead of throwing.
                timeContextTimestamp = new Timestamp(node.asLong(0L));
            }
            TimeZone timeContextTz = null;
            if (n.hasNonNull("tz")) {
                node = n.get("tz");
                String v = node.textValue();
                if (stringPool.containsKey(v)) {
                    v = stringPool.get(v);
                } else {
                    stringPool.put(v, v);
                }
                timeContextTz = new TimeZone(v);
            }
            // A timeContext object with neither field still yields a TimeContext of two nulls,
            // which is pooled like any other.
            timeContext = new TimeContext(timeContextTimestamp, timeContextTz);
            if (objectPool.containsKey(timeContext)) {
                timeContext = (TimeContext) objectPool.get(timeContext);
            } else {
                objectPool.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) objectPool.get(timeContext);
        }
        EventTagType tags = null;
        if (t.hasNonNull("tags")) {
            n = t.get("tags");
            Version tagsVersion = null;
            if (n.hasNonNull("version")) {
                node = n.get("version");
                int tagsVersionMajorVersion = 0;
                if (node.hasNonNull("majorVersion")) {
                    internalNode = node.get("majorVersion");
                    // asInt(0) falls back to 0 for values it cannot convert, and an absent part
                    // also stays 0, so the two cases cannot be told apart afterwards.
                    tagsVersionMajorVersion = internalNode.asInt(0);
                }
                int tagsVersionMinorVersion = 0;
                if (node.hasNonNull("minorVersion")) {
                    internalNode = node.get("minorVersion");
                    tagsVersionMinorVersion = internalNode.asInt(0);
                }
                int tagsVersionRevision = 0;
                if (node.hasNonNull("revision")) {
                    internalNode = node.get("revision");
                    tagsVersionRevision = internalNode.asInt(0);
                }
                int tagsVersionBuild = 0;
                if (node.hasNonNull("build")) {
                    internalNode = node.get("build");
                    tagsVersionBuild = internalNode.asInt(0);
                }
                VersionTag tagsVersionVersionTag = null;
                // If "versionTag" is absent, the Version is built with a null tag, whereas the
                // flat parser always creates a VersionTag.
                if (node.hasNonNull("versionTag")) {
                    internalNode = node.get("versionTag");
                    VersionMeta tagsVersionVersionTagTagType = null;
                    if (internalNode.hasNonNull("tagType")) {
                        JsonNode tag = internalNode.get("tagType");
                        // The tag type is looked up by name through VersionMeta.valueOf, using the
                        // node's string value.
                        tagsVersionVersionTagTagType = VersionMeta.valueOf(tag.textValue());
                    }
                    int tagsVersionVersionTagTagIndex = 0;
                    if (internalNode.hasNonNull("tagIndex")) {
                        JsonNode tag = internalNode.get("tagIndex");
                        tagsVersionVersionTagTagIndex = tag.asInt(0);
                    }
                    tagsVersionVersionTag = new VersionTag(tagsVersionVersionTagTagType, tagsVersionVersionTagTagIndex);
                    if (objectPool.containsKey(tagsVersionVersionTag)) {
                        tagsVersionVersionTag = (VersionTag) objectPool.get(tagsVersionVersionTag);
                    } else {
                        objectPool.put(tagsVersionVersionTag, tagsVersionVersionTag);
                    }
                    tagsVersionVersionTag = (VersionTag) objectPool.get(tagsVersionVersionTag);
                }
                // For a version object {"majorVersion":2,"build":7}, this builds Version(2, 0, 0,
                // 7, null).
                tagsVersion = new Version(tagsVersionMajorVersion, tagsVersionMinorVersion, tagsVersionRevision, tagsVersionBuild, tagsVersionVersionTag);
                if (objectPool.containsKey(tagsVersion)) {
                    tagsVersion = (Version) objectPool.get(tagsVersion);
                } else {
                    objectPool.put(tagsVersion, tagsVersion);
                }
                tagsVersion = (Version) objectPool.get(tagsVersion);
            }
            boolean tagsDeprecated = false;
            if (n.hasNonNull("deprecated")) {
                node = n.get("deprecated");
                // asBoolean(false) returns a JSON boolean as is and otherwise converts the node,
                // falling back to false.
                tagsDeprecated = node.asBoolean(false);
            }
            EventPriority tagsPriority = null;
            if (n.hasNonNull("priority")) {
                node = n.get("priority");
                // intValue, unlike asInt, does no text parsing: a textual priority such as "5"
                // yields EventPriority(0), while a JSON number 5 yields EventPriority(5).
                tagsPriority = new EventPriority(node.intValue());
            }
            tags = new EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
            if (objectPool.containsKey(tags)) {
                tags = (EventTagType) objectPool.get(tags);
            } else {
                objectPool.put(tags, tags);
            }
            tags = (EventTagType) objectPool.get(tags);
        }
        long sequenceNumber = 0L;
        if (t.hasNonNull("sequenceNumber")) {
            n = t.get("sequenceNumber");
            // The sequence number is 0 both when absent and when the node cannot be read as a
            // long.
            sequenceNumber = n.asLong(0L);
        }
        BatteryPowerConnectionType batteryConnectionType = null;
        if (t.hasNonNull("batteryConnectionType")) {
            n = t.get("batteryConnectionType");
            // The connection type must be a JSON string name; when the key is absent, the builder
            // receives null.
            batteryConnectionType = BatteryPowerConnectionType.valueOf(n.textValue());
        }
        // Parts that were absent reach the builder as null, or as 0 for the sequence number.
        return new BatteryPowerConnectedEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .batteryConnectionType(batteryConnectionType)
            .build();
    }
}
