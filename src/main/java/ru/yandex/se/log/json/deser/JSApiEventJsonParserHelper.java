/*
 * Turns one nested JSON tree for a JS API event into a BaseEvent built by JSApiEvent$Builder. It
 * walks source and its sender ids, then timeContext, then tags with their version and priority,
 * then the scalars sequenceNumber and markupLog. An absent or JSON-null object leaves its whole
 * part null instead of building an empty one. Every string kept goes through the caller's strings
 * map and every composite value through the cache map, innermost first, so equal values across
 * calls share one stored instance. Nothing here removes entries.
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

// Strings and value objects are interned through the shared "strings" and "cache" maps.
public final class JSApiEventJsonParserHelper {

    /**
     * Does not modify the tree; each call returns a new event and may add entries to both maps.
     * Bad enum names throw, while bad numbers fall back to 0.
     */
    public static  BaseEvent
    parse(final JsonNode object, final Map<String, String> strings, final Map<Object, Object> cache) {
        ClientSource source = null;
        // A present source always yields a ClientSource; if sender is missing or null, it wraps
        // null.
        if (object.hasNonNull("source")) {
            com.fasterxml.jackson.databind.JsonNode sourceNode = object.get("source");
            UserId sender = null;
            if (sourceNode.hasNonNull("sender")) {
                com.fasterxml.jackson.databind.JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId uuid = null;
                if (senderNode.hasNonNull("uuid")) {
                    // textValue yields text only for JSON strings, so a numeric uuid is read as
                    // null, unlike the flat reader's asText.
                    String uuidValue = senderNode.get("uuid").textValue();
                    // An equal string already stored replaces the new one; otherwise the new one
                    // is stored as the shared copy. The same pattern is used for each id below.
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
                // The six interned ids, nulls included, make the lookup key. An equal UserId
                // already cached replaces it, so sender is the shared instance.
                UserId senderKey = new UserId(uuid, yuid, pid, did, fuid, pid2);
                if (cache.containsKey(senderKey)) {
                    senderKey = (UserId) cache.get(senderKey);
                } else {
                    cache.put(senderKey, senderKey);
                }
                sender = (UserId) cache.get(senderKey);
            }
            // ClientSource is not cached; each event gets its own wrapper around the shared
            // UserId.
            source = new ClientSource(sender);
        }
        TimeContext timeContext = null;
        if (object.hasNonNull("timeContext")) {
            com.fasterxml.jackson.databind.JsonNode timeContextNode = object.get("timeContext");
            Timestamp timestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                com.fasterxml.jackson.databind.JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0) takes a number or numeric text (1500 or "1500" give 1500) and returns
                // 0 when the value cannot be converted. A bad timestamp therefore becomes
                // Timestamp(0) without an error.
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
            // Built even if both keys are missing, giving a cached TimeContext(null, null) for an
            // empty timeContext object.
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
            Version version = null;
            if (tagsNode.hasNonNull("version")) {
                com.fasterxml.jackson.databind.JsonNode versionNode = tagsNode.get("version");
                int majorVersion = 0;
                if (versionNode.hasNonNull("majorVersion")) {
                    // Absent keys stay 0, and asInt(0) converts numeric text and truncates
                    // fractions. {"majorVersion":"2","build":7.8} gives major 2, build 7 and 0 for
                    // the rest.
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
                        // tagType must be a JSON string holding an exact VersionMeta name.
                        // Otherwise textValue gives null or valueOf rejects the name, and either
                        // way an exception ends the parse.
                        tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                    }
                    // The tag is interned before the Version is built, so the cached Version
                    // refers to the shared VersionTag.
                    VersionTag versionTagKey = new VersionTag(tagType, tagIndex);
                    if (cache.containsKey(versionTagKey)) {
                        versionTagKey = (VersionTag) cache.get(versionTagKey);
                    } else {
                        cache.put(versionTagKey, versionTagKey);
                    }
                    versionTag = (VersionTag) cache.get(versionTagKey);
                }
                // With no versionTag object the tag is null here, unlike the flat reader, which
                // always builds one.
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
                // asBoolean(false) treats JSON true, the text "true" and any non-zero number as
                // true, and everything else as false.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            }
            EventPriority priority = null;
            if (tagsNode.hasNonNull("priority")) {
                com.fasterxml.jackson.databind.JsonNode priorityNode = tagsNode.get("priority");
                // intValue does not parse text: "5" yields 0, so priority ends up
                // EventPriority(0). Absent or null leaves priority null.
                priority = new EventPriority(priorityNode.intValue());
            }
            // EventTagType is interned after its version, so equal tag sets from many events share
            // one instance.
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
            // Absent, null or unconvertible values all give 0, and the result cannot tell them
            // apart.
            sequenceNumber = object.get("sequenceNumber").asLong(0);
        }
        String markupLog = null;
        if (object.hasNonNull("markupLog")) {
            // Only JSON string nodes give text here. markupLog is interned like the ids before
            // being passed to the builder.
            markupLog = object.get("markupLog").textValue();
            if (strings.containsKey(markupLog)) {
                markupLog = strings.get(markupLog);
            } else {
                strings.put(markupLog, markupLog);
            }
        }
        // A fresh builder per call receives every part, each possibly null, and build creates the
        // returned event.
        JSApiEvent$Builder builder = new JSApiEvent$Builder();
        BaseEvent event = builder.source(source).timeContext(timeContext).tags(tags).
            sequenceNumber(sequenceNumber).markupLog(markupLog).build();
        return event;
    }

}
