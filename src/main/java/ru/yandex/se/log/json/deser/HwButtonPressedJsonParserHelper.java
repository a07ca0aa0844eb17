/*
 * Builds a hardware-button-pressed event from a nested JSON object, reading the optional sections
 * source.sender, timeContext and tags, then sequenceNumber and buttonType. Each string id and
 * time-zone value goes through the caller's instances map, so equal strings seen across calls
 * resolve to the first String object stored for them. Each composite value (UserId, TimeContext,
 * VersionTag, Version, EventTagType) goes through the cache map, so an equal value built earlier
 * is reused instead of the new object. Both maps are filled as a side effect and are meant to
 * outlive a single call. An absent or JSON-null field leaves its part null, zero or false.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HwButtonPressed$Builder;
import ru.yandex.se.log.HwButtonType;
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

public final class HwButtonPressedJsonParserHelper {
    /**
     * Expects root to be the event object with nested sub-objects. Both maps are read and written,
     * so the same instances must be passed on every call for sharing to take effect across events.
     */
    public static BaseEvent parse(JsonNode root, Map<String, String> instances, Map<Object, Object> cache) {
        SysSource source = null;
        // With no "source" key the event gets a null source. With "source" present but no
        // "sender", a SysSource wrapping a null sender is still built.
        if (root.hasNonNull("source")) {
            JsonNode node = root.get("source");
            UserId sender = null;
            if (node.hasNonNull("sender")) {
                JsonNode obj = node.get("sender");

                UniversalUserId universalUserId = null;
                if (obj.hasNonNull("uuid")) {
                    String uuid = obj.get("uuid").textValue();
                    // Interning step: the first time a value appears it is stored mapped to
                    // itself. A later equal string, such as a second "abc" parsed from another
                    // event, is swapped for that stored object.
                    if (instances.containsKey(uuid)) {
                        uuid = instances.get(uuid);
                    } else {
                        instances.put(uuid, uuid);
                    }
                    universalUserId = new UniversalUserId(uuid);
                }
                YandexUserId yandexUserId = null;
                if (obj.hasNonNull("yuid")) {
                    String yuid = obj.get("yuid").textValue();
                    if (instances.containsKey(yuid)) {
                        yuid = instances.get(yuid);
                    } else {
                        instances.put(yuid, yuid);
                    }
                    yandexUserId = new YandexUserId(yuid);
                }
                PlatformId pid = null;
                if (obj.hasNonNull("pid")) {
                    String pidValue = obj.get("pid").textValue();
                    if (instances.containsKey(pidValue)) {
                        pidValue = instances.get(pidValue);
                    } else {
                        instances.put(pidValue, pidValue);
                    }
                    pid = new PlatformId(pidValue);
                }
                DeviceId did = null;
                if (obj.hasNonNull("did")) {
                    String didValue = obj.get("did").textValue();
                    if (instances.containsKey(didValue)) {
                        didValue = instances.get(didValue);
                    } else {
                        instances.put(didValue, didValue);
                    }
                    did = new DeviceId(didValue);
                }
                FlashId flashId = null;
                if (obj.hasNonNull("fuid")) {
                    String uuid = obj.get("fuid").textValue();
                    if (instances.containsKey(uuid)) {
                        uuid = instances.get(uuid);
                    } else {
                        instances.put(uuid, uuid);
                    }
                    flashId = new FlashId(uuid);
                }
                PlatformId2 pid2 = null;
                if (obj.hasNonNull("pid2")) {
                    String pid2Value = obj.get("pid2").textValue();
                    if (instances.containsKey(pid2Value)) {
                        pid2Value = instances.get(pid2Value);
                    } else {
                        instances.put(pid2Value, pid2Value);
                    }
                    pid2 = new PlatformId2(pid2Value);
                }
                // UserId is built from whichever of the six ids were present, with the rest null,
                // then looked up in cache by key equality so equal senders share one object.
                sender = new UserId(universalUserId, yandexUserId, pid, did, flashId, pid2);
                if (cache.containsKey(sender)) {
                    sender = (UserId) cache.get(sender);
                } else {
                    cache.put(sender, sender);
                }
                // Whichever branch ran, cache now holds an entry for this key, so this lookup
                // yields the shared instance.
                sender = (UserId) cache.get(sender);
            }
            source = new SysSource(sender);
        }
        TimeContext timeContext = null;
        if (root.hasNonNull("timeContext")) {
            JsonNode node = root.get("timeContext");
            Timestamp timestamp = null;
            if (node.hasNonNull("timestamp")) {
                JsonNode jsonNode = node.get("timestamp");
                // asLong(0) converts numeric values and numeric text, and gives 0 for anything it
                // cannot convert.
                timestamp = new Timestamp(jsonNode.asLong(0));
            }
            TimeZone tz = null;
            if (node.hasNonNull("tz")) {
                String tzValue = node.get("tz").textValue();
                if (instances.containsKey(tzValue)) {
                    tzValue = instances.get(tzValue);
                } else {
                    instances.put(tzValue, tzValue);
                }
                tz = new TimeZone(tzValue);
            }
            timeContext = new TimeContext(timestamp, tz);
            if (cache.containsKey(timeContext)) {
                timeContext = (TimeContext) cache.get(timeContext);
            } else {
                cache.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) cache.get(timeContext);
        }
        EventTagType tags = null;
        if (root.hasNonNull("tags")) {
            JsonNode node = root.get("tags");
            Version version = null;
            if (node.hasNonNull("version")) {
                JsonNode jsonNode = node.get("version");
                // Each version part defaults to 0 when its key is absent. asInt(0) also yields 0
                // for values it cannot convert.
                int majorVersion = 0;
                if (jsonNode.hasNonNull("majorVersion")) {
                    majorVersion = jsonNode.get("majorVersion").asInt(0);
                }
                int minorVersion = 0;
                if (jsonNode.hasNonNull("minorVersion")) {
                    minorVersion = jsonNode.get("minorVersion").asInt(0);
                }
                int revision = 0;
                if (jsonNode.hasNonNull("revision")) {
                    revision = jsonNode.get("revision").asInt(0);
                }
                int build = 0;
                if (jsonNode.hasNonNull("build")) {
                    build = jsonNode.get("build").asInt(0);
                }
                VersionTag versionTag = null;
                if (jsonNode.hasNonNull("versionTag")) {
                    JsonNode jsonNode1 = jsonNode.get("versionTag");
                    VersionMeta tagType = null;
                    if (jsonNode1.hasNonNull("tagType")) {
                        // Enum valueOf needs the exact constant name; an unknown name throws
                        // IllegalArgumentException and aborts the whole parse.
                        tagType = VersionMeta.valueOf(jsonNode1.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (jsonNode1.hasNonNull("tagIndex")) {
                        tagIndex = jsonNode1.get("tagIndex").asInt(0);
                    }
                    // The tag is cached before the Version that holds it, so equal versions end up
                    // referring to the same shared tag object.
                    versionTag = new VersionTag(tagType, tagIndex);
                    if (cache.containsKey(versionTag)) {
                        versionTag = (VersionTag) cache.get(versionTag);
                    } else {
                        cache.put(versionTag, versionTag);
                    }
                    versionTag = (VersionTag) cache.get(versionTag);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (cache.containsKey(version)) {
                    version = (Version) cache.get(version);
                } else {
                    cache.put(version, version);
                }
                version = (Version) cache.get(version);
            }
            boolean deprecated = false;
            if (node.hasNonNull("deprecated")) {
                deprecated = node.get("deprecated").asBoolean(false);
            }
            EventPriority priority = null;
            if (node.hasNonNull("priority")) {
                JsonNode jsonNode = node.get("priority");
                // intValue() gives 0 for a non-numeric node, so a quoted "5" yields priority 0,
                // whereas the asInt calls above would convert it to 5.
                priority = new EventPriority(jsonNode.intValue());
            }
            // deprecated stays false unless the key is present and converts to true; version and
            // priority stay null when their keys are absent.
            tags = new EventTagType(version, deprecated, priority);
            if (cache.containsKey(tags)) {
                tags = (EventTagType) cache.get(tags);
            } else {
                cache.put(tags, tags);
            }
            tags = (EventTagType) cache.get(tags);
        }
        // Defaults to 0 when absent or not convertible to a long.
        long sequenceNumber = 0;
        if (root.hasNonNull("sequenceNumber")) {
            sequenceNumber = root.get("sequenceNumber").asLong(0);
        }
        HwButtonType buttonType = null;
        if (root.hasNonNull("buttonType")) {
            // Same exact-name rule as tagType; an absent buttonType leaves the field null.
            buttonType = HwButtonType.valueOf(root.get("buttonType").textValue());
        }
        // Only the source, time context and tags come from the shared maps; sequenceNumber and
        // buttonType are set per event.
        return new HwButtonPressed$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .buttonType(buttonType)
                .build();
    }
}
