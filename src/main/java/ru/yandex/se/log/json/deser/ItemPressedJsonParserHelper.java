/*
 * Converts one JSON tree describing an item press into a BaseEvent built by ItemPressed$Builder.
 * Parsing runs top-down: source (with its sender ids and the application's name, version and
 * type), then timeContext, then tags, then the scalars sequenceNumber and itemSource. Each part
 * that is absent or JSON null stays null, 0 or false. Strings pass through the caller's strings
 * map and composite values through the cache map, inner values before the outer ones that hold
 * them, so a value repeated across calls ends up as one stored instance. Nothing here removes
 * entries, so both maps grow with each distinct value seen.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.ItemPressed$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiItemSource;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

// Strings and value objects are interned through the shared "strings" and "cache" maps.
public final class ItemPressedJsonParserHelper {

    /**
     * Reads the tree without changing it, adds an entry to strings or cache the first time a value
     * is seen, and returns a new event on each call. Enum fields with unknown names make it throw
     * rather than skip the field.
     */
    public static  BaseEvent
    parse(final JsonNode object, final Map<String, String> strings, final Map<Object, Object> cache) {
        UiSource source = null;
        // A missing or JSON-null source leaves source null. A present source always yields a
        // UiSource, even when both sender and application are missing; in that case it holds two
        // nulls.
        if (object.hasNonNull("source")) {
            com.fasterxml.jackson.databind.JsonNode sourceNode = object.get("source");
            UserId sender = null;
            if (sourceNode.hasNonNull("sender")) {
                com.fasterxml.jackson.databind.JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId uuid = null;
                if (senderNode.hasNonNull("uuid")) {
                    // textValue returns text only for JSON string nodes, so an id sent as a number
                    // gives null here instead of its digits.
                    String uuidValue = senderNode.get("uuid").textValue();
                    // If an equal string is already stored, the stored instance replaces this one;
                    // otherwise this one becomes the stored instance. Either way uuidValue ends up
                    // as the single shared copy, and the same three-step pattern repeats for every
                    // string below.
                    if (strings.containsKey(uuidValue)) {
                        uuidValue = strings.get(uuidValue);
                    } else {
                        strings.put(uuidValue, uuidValue);
                    }
                    uuid = new UniversalUserId(uuidValue);
                }
                YandexUserId yuid = null;
                if (senderNode.hasNonNull("yuid")) {
                    String yuidValue = senderNode.get("yuid").textValue();
                    if (strings.containsKey(yuidValue)) {
                        yuidValue = strings.get(yuidValue);
                    } else {
                        strings.put(yuidValue, yuidValue);
                    }
                    yuid = new YandexUserId(yuidValue);
                }
                PlatformId pid = null;
                if (senderNode.hasNonNull("pid")) {
                    String pidValue = senderNode.get("pid").textValue();
                    if (strings.containsKey(pidValue)) {
                        pidValue = strings.get(pidValue);
                    } else {
                        strings.put(pidValue, pidValue);
                    }
                    pid = new PlatformId(pidValue);
                }
                DeviceId did = null;
                if (senderNode.hasNonNull("did")) {
                    String didValue = senderNode.get("did").textValue();
                    if (strings.containsKey(didValue)) {
                        didValue = strings.get(didValue);
                    } else {
                        strings.put(didValue, didValue);
                    }
                    did = new DeviceId(didValue);
                }
                FlashId fuid = null;
                if (senderNode.hasNonNull("fuid")) {
                    String fuidValue = senderNode.get("fuid").textValue();
                    if (strings.containsKey(fuidValue)) {
                        fuidValue = strings.get(fuidValue);
                    } else {
                        strings.put(fuidValue, fuidValue);
                    }
                    fuid = new FlashId(fuidValue);
                }
                PlatformId2 pid2 = null;
                if (senderNode.hasNonNull("pid2")) {
                    String pid2Value = senderNode.get("pid2").textValue();
                    if (strings.containsKey(pid2Value)) {
                        pid2Value = strings.get(pid2Value);
                    } else {
                        strings.put(pid2Value, pid2Value);
                    }
                    pid2 = new PlatformId2(pid2Value);
                }
                // The UserId is built from the already interned ids, with null for any id that was
                // absent, so two senders with the same six fields map to one cache entry.
                UserId senderKey = new UserId(uuid, yuid, pid, did, fuid, pid2);
                if (cache.containsKey(senderKey)) {
                    senderKey = (UserId) cache.get(senderKey);
                } else {
                    cache.put(senderKey, senderKey);
                }
                // After the branch above, senderKey already is the stored instance, and this get
                // returns it again. sender is therefore the canonical UserId shared with earlier
                // events.
                sender = (UserId) cache.get(senderKey);
            }
            Application application = null;
            if (sourceNode.hasNonNull("application")) {
                com.fasterxml.jackson.databind.JsonNode applicationNode = sourceNode.get("application");
                String name = null;
                if (applicationNode.hasNonNull("name")) {
                    name = applicationNode.get("name").textValue();
                    if (strings.containsKey(name)) {
                        name = strings.get(name);
                    } else {
                        strings.put(name, name);
                    }
                }
                Version version = null;
                if (applicationNode.hasNonNull("version")) {
                    com.fasterxml.jackson.databind.JsonNode versionNode = applicationNode.get("version");
                    // Version numbers default to 0 when the key is absent. asInt(0) turns a
                    // non-numeric value into 0, parses numeric text ("7" gives 7) and truncates a
                    // fraction (3.9 gives 3).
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
                        com.fasterxml.jackson.databind.JsonNode versionTagNode = versionNode.get("versionTag");
                        VersionMeta tagType = null;
                        if (versionTagNode.hasNonNull("tagType")) {
                            // Enum.valueOf needs the exact constant name. An unknown name throws
                            // IllegalArgumentException, and a non-string node yields null from
                            // textValue and so a NullPointerException; either one aborts the whole
                            // parse.
                            tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                        }
                        int tagIndex = 0;
                        if (versionTagNode.hasNonNull("tagIndex")) {
                            tagIndex = versionTagNode.get("tagIndex").asInt(0);
                        }
                        // The tag is interned before the Version is built, so the Version key, and
                        // later the cached Version, holds the shared VersionTag instance.
                        VersionTag versionTagKey = new VersionTag(tagType, tagIndex);
                        if (cache.containsKey(versionTagKey)) {
                            versionTagKey = (VersionTag) cache.get(versionTagKey);
                        } else {
                            cache.put(versionTagKey, versionTagKey);
                        }
                        versionTag = (VersionTag) cache.get(versionTagKey);
                    }
                    // Missing number fields are 0, so {"majorVersion":2} builds Version(2, 0, 0,
                    // 0, null).
                    Version versionKey = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (cache.containsKey(versionKey)) {
                        versionKey = (Version) cache.get(versionKey);
                    } else {
                        cache.put(versionKey, versionKey);
                    }
                    version = (Version) cache.get(versionKey);
                }
                ApplicationType type = null;
                if (applicationNode.hasNonNull("type")) {
                    // type does not depend on name or version. Unknown or non-text values fail as
                    // for tagType above.
                    type = ApplicationType.valueOf(applicationNode.get("type").textValue());
                }
                // Application is interned only after its name and version are interned, so the
                // cached Application refers to shared inner values.
                Application applicationKey = new Application(name, version, type);
                if (cache.containsKey(applicationKey)) {
                    applicationKey = (Application) cache.get(applicationKey);
                } else {
                    cache.put(applicationKey, applicationKey);
                }
                application = (Application) cache.get(applicationKey);
            }
            // UiSource itself is not put into the cache; each event gets a new one wrapping the
            // shared sender and application.
            source = new UiSource(sender, application);
        }
        TimeContext timeContext = null;
        if (object.hasNonNull("timeContext")) {
            com.fasterxml.jackson.databind.JsonNode timeContextNode = object.get("timeContext");
            Timestamp timestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                com.fasterxml.jackson.databind.JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0) accepts a numeric node or numeric text, e.g. 1500 or "1500". It falls
                // back to 0 for anything it cannot convert.
                timestamp = new Timestamp(timestampNode.asLong(0));
            }
            TimeZone timeZone = null;
            if (timeContextNode.hasNonNull("tz")) {
                String tz = timeContextNode.get("tz").textValue();
                if (strings.containsKey(tz)) {
                    tz = strings.get(tz);
                } else {
                    strings.put(tz, tz);
                }
                timeZone = new TimeZone(tz);
            }
            // A present timeContext with neither key still produces and caches TimeContext(null,
            // null).
            TimeContext timeContextKey = new TimeContext(timestamp, timeZone);
            if (cache.containsKey(timeContextKey)) {
                timeContextKey = (TimeContext) cache.get(timeContextKey);
            } else {
                cache.put(timeContextKey, timeContextKey);
            }
            timeContext = (TimeContext) cache.get(timeContextKey);
        }
        EventTagType tags = null;
        if (object.hasNonNull("tags")) {
            com.fasterxml.jackson.databind.JsonNode tagsNode = object.get("tags");
            // Same version parsing and interning as the application version above. Both paths use
            // the same cache, so an application version and a tags version that are equal resolve
            // to one instance.
            Version version = null;
            if (tagsNode.hasNonNull("version")) {
                com.fasterxml.jackson.databind.JsonNode versionNode = tagsNode.get("version");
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
                    com.fasterxml.jackson.databind.JsonNode versionTagNode = versionNode.get("versionTag");
                    VersionMeta tagType = null;
                    if (versionTagNode.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                    }
                    VersionTag versionTagKey = new VersionTag(tagType, tagIndex);
                    if (cache.containsKey(versionTagKey)) {
                        versionTagKey = (VersionTag) cache.get(versionTagKey);
                    } else {
                        cache.put(versionTagKey, versionTagKey);
                    }
                    versionTag = (VersionTag) cache.get(versionTagKey);
                }
                Version versionKey = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (cache.containsKey(versionKey)) {
                    versionKey = (Version) cache.get(versionKey);
                } else {
                    cache.put(versionKey, versionKey);
                }
                version = (Version) cache.get(versionKey);
            }
            boolean deprecated = false;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) gives true for JSON true, the text "true" or a non-zero number,
                // and false for everything else.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            }
            EventPriority priority = null;
            if (tagsNode.hasNonNull("priority")) {
                com.fasterxml.jackson.databind.JsonNode priorityNode = tagsNode.get("priority");
                // intValue, unlike asInt, does no conversion: a text node such as "5" gives 0, so
                // priority becomes EventPriority(0) rather than 5.
                priority = new EventPriority(priorityNode.intValue());
            }
            EventTagType tagsKey = new EventTagType(version, deprecated, priority);
            if (cache.containsKey(tagsKey)) {
                tagsKey = (EventTagType) cache.get(tagsKey);
            } else {
                cache.put(tagsKey, tagsKey);
            }
            tags = (EventTagType) cache.get(tagsKey);
        }
        long sequenceNumber = 0;
        if (object.hasNonNull("sequenceNumber")) {
            // sequenceNumber is a plain long, so absent, null and non-numeric input all become 0
            // and cannot be told apart afterwards.
            sequenceNumber = object.get("sequenceNumber").asLong(0);
        }
        UiItemSource itemSource = null;
        if (object.hasNonNull("itemSource")) {
            // itemSource follows the same valueOf rules as the other enums; absent or JSON null
            // leaves it null.
            itemSource = UiItemSource.valueOf(object.get("itemSource").textValue());
        }
        // A new builder is created per call. The assembled parts, each possibly null, are handed
        // over in one chain, and build produces the returned event.
        ItemPressed$Builder builder = new ItemPressed$Builder();
        BaseEvent itemPressed = builder.source(source).timeContext(timeContext).tags(tags).
            sequenceNumber(sequenceNumber).itemSource(itemSource).build();
        return itemPressed;
    }

}
