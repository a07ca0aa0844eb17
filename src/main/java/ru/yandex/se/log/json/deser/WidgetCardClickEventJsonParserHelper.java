/*
 * Builds a widget card click event from a nested JSON tree. It reads the "source", "timeContext"
 * and "tags" sub-objects first, then the top-level scalar fields, and passes them all to the event
 * builder. Each string is canonicalised through the trie map, and each composite value (user id,
 * version tag, version, application, time context, tag type) through dedupMap, which relies on
 * those types' equals and hashCode. Both maps belong to the caller and are written on each call,
 * so the canonical instances build up across calls and are shared between the events produced.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetCardClickEvent$Builder;
import ru.yandex.se.log.WidgetCardType;
import ru.yandex.se.log.YandexUserId;

/**
 * Has no state of its own; all shared state comes in through the two maps passed to parse.
 */
public final class WidgetCardClickEventJsonParserHelper {

    /**
     * Returns the event with any missing or JSON-null key left as null, or as 0/false for
     * primitive fields. An enum name that matches no constant throws IllegalArgumentException from
     * valueOf and aborts the whole parse.
     */
    public static BaseEvent parse(final JsonNode jsonNode, final Map<String, String> trie,
        final Map<Object, Object> dedupMap) {
        // Stays null when "source" is absent, but an empty "source" object still yields a
        // UiSource(null, null).
        UiSource source = null;
        if (jsonNode.hasNonNull("source")) {
            final JsonNode nn = jsonNode.get("source");
            UserId sender = null;
            // The UserId is built only when "sender" is present; an empty sender object gives a
            // UserId whose six parts are all null.
            if (nn.hasNonNull("sender")) {
                final JsonNode senderNode = nn.get("sender");
                UniversalUserId uuid = null;
                if (senderNode.hasNonNull("uuid")) {
                    // textValue yields null for a node that is not a JSON string, so a numeric
                    // uuid reaches the trie and the id as null.
                    String str = senderNode.get("uuid").textValue();
                    // Interning: the first occurrence of a string is stored as its own value, and
                    // later equal strings read from other trees are swapped for that stored
                    // instance. For example, two events with uuid "abc" end up sharing one String.
                    if (trie.containsKey(str)) {
                        str = trie.get(str);
                    } else {
                        trie.put(str, str);
                    }
                    uuid = new UniversalUserId(str);
                }
                YandexUserId yuid = null;
                if (senderNode.hasNonNull("yuid")) {
                    String str = senderNode.get("yuid").textValue();
                    if (trie.containsKey(str)) {
                        str = trie.get(str);
                    } else {
                        trie.put(str, str);
                    }
                    yuid = new YandexUserId(str);
                }
                PlatformId pid = null;
                if (senderNode.hasNonNull("pid")) {
                    String str = senderNode.get("pid").textValue();
                    if (trie.containsKey(str)) {
                        str = trie.get(str);
                    } else {
                        trie.put(str, str);
                    }
                    pid = new PlatformId(str);
                }
                DeviceId did = null;
                if (senderNode.hasNonNull("did")) {
                    String str = senderNode.get("did").textValue();
                    if (trie.containsKey(str)) {
                        str = trie.get(str);
                    } else {
                        trie.put(str, str);
                    }
                    did = new DeviceId(str);
                }
                FlashId fuid = null;
                if (senderNode.hasNonNull("fuid")) {
                    String str = senderNode.get("fuid").textValue();
                    if (trie.containsKey(str)) {
                        str = trie.get(str);
                    } else {
                        trie.put(str, str);
                    }
                    fuid = new FlashId(str);
                }
                PlatformId2 pid2 = null;
                if (senderNode.hasNonNull("pid2")) {
                    String str = senderNode.get("pid2").textValue();
                    if (trie.containsKey(str)) {
                        str = trie.get(str);
                    } else {
                        trie.put(str, str);
                    }
                    pid2 = new PlatformId2(str);
                }
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
                // The same canonicalising step as for strings, but keyed on UserId equality. After
                // the if/else the map always holds an entry for this key, so the extra get below
                // returns the instance that either branch already chose.
                if (dedupMap.containsKey(sender)) {
                    sender = (UserId) dedupMap.get(sender);
                } else {
                    dedupMap.put(sender, sender);
                }
                sender = (UserId) dedupMap.get(sender);
            }
            Application app = null;
            if (nn.hasNonNull("application")) {
                final JsonNode appNode = nn.get("application");
                String name = null;
                if (appNode.hasNonNull("name")) {
                    String str2 = appNode.get("name").textValue();
                    if (trie.containsKey(str2)) {
                        str2 = trie.get(str2);
                    } else {
                        trie.put(str2, str2);
                    }
                    name = str2;
                }
                Version version = null;
                if (appNode.hasNonNull("version")) {
                    final JsonNode versionNode = appNode.get("version");
                    // A missing version part defaults to 0. asInt(0) also converts numeric text
                    // such as "5" and falls back to 0 for values it cannot convert.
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
                        final JsonNode versionTagNode = versionNode.get("versionTag");
                        VersionMeta tagType = null;
                        if (versionTagNode.hasNonNull("tagType")) {
                            // The tag type must be the exact name of a VersionMeta constant; a
                            // non-string node gives a null name, which valueOf rejects.
                            tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                        }
                        int tagIndex = 0;
                        if (versionTagNode.hasNonNull("tagIndex")) {
                            tagIndex = versionTagNode.get("tagIndex").asInt(0);
                        }
                        // A VersionTag is built even for an empty "versionTag" object, as
                        // VersionTag(null, 0).
                        versionTag = new VersionTag(tagType, tagIndex);
                        // Inner parts are canonicalised before the outer object is built, so equal
                        // Versions end up holding the same VersionTag instance.
                        if (dedupMap.containsKey(versionTag)) {
                            versionTag = (VersionTag) dedupMap.get(versionTag);
                        } else {
                            dedupMap.put(versionTag, versionTag);
                        }
                        versionTag = (VersionTag) dedupMap.get(versionTag);
                    }
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (dedupMap.containsKey(version)) {
                        version = (Version) dedupMap.get(version);
                    } else {
                        dedupMap.put(version, version);
                    }
                    version = (Version) dedupMap.get(version);
                }
                ApplicationType type = null;
                if (appNode.hasNonNull("type")) {
                    type = ApplicationType.valueOf(appNode.get("type").textValue());
                }
                // Missing name, version or type leave the matching Application part null.
                app = new Application(name, version, type);
                if (dedupMap.containsKey(app)) {
                    app = (Application) dedupMap.get(app);
                } else {
                    dedupMap.put(app, app);
                }
                app = (Application) dedupMap.get(app);
            }
            source = new UiSource(sender, app);
        }
        TimeContext timeContext = null;
        if (jsonNode.hasNonNull("timeContext")) {
            final JsonNode timeContextNode = jsonNode.get("timeContext");
            Timestamp timestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                final JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0L) gives 0 for a timestamp that is neither a number nor numeric text.
                timestamp = new Timestamp(timestampNode.asLong(0L));
            }
            TimeZone tz = null;
            if (timeContextNode.hasNonNull("tz")) {
                String str3 = timeContextNode.get("tz").textValue();
                if (trie.containsKey(str3)) {
                    str3 = trie.get(str3);
                } else {
                    trie.put(str3, str3);
                }
                tz = new TimeZone(str3);
            }
            // The time context is canonicalised only after its timestamp and zone are resolved,
            // since its equality depends on them.
            timeContext = new TimeContext(timestamp, tz);
            if (dedupMap.containsKey(timeContext)) {
                timeContext = (TimeContext) dedupMap.get(timeContext);
            } else {
                dedupMap.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) dedupMap.get(timeContext);
        }
        EventTagType tags = null;
        if (jsonNode.hasNonNull("tags")) {
            final JsonNode eventTagTypeNode = jsonNode.get("tags");
            // The version under "tags" is parsed by the same rules as the application version.
            // Because it uses the same dedupMap, an equal version from either place resolves to
            // one shared instance.
            Version version2 = null;
            if (eventTagTypeNode.hasNonNull("version")) {
                final JsonNode versionNode2 = eventTagTypeNode.get("version");
                int majorVersion2 = 0;
                if (versionNode2.hasNonNull("majorVersion")) {
                    majorVersion2 = versionNode2.get("majorVersion").asInt(0);
                }
                int minorVersion2 = 0;
                if (versionNode2.hasNonNull("minorVersion")) {
                    minorVersion2 = versionNode2.get("minorVersion").asInt(0);
                }
                int revision2 = 0;
                if (versionNode2.hasNonNull("revision")) {
                    revision2 = versionNode2.get("revision").asInt(0);
                }
                int build2 = 0;
                if (versionNode2.hasNonNull("build")) {
                    build2 = versionNode2.get("build").asInt(0);
                }
                VersionTag versionTag2 = null;
                if (versionNode2.hasNonNull("versionTag")) {
                    final JsonNode versionTagNode2 = versionNode2.get("versionTag");
                    VersionMeta tagType2 = null;
                    if (versionTagNode2.hasNonNull("tagType")) {
                        tagType2 = VersionMeta.valueOf(versionTagNode2.get("tagType").textValue());
                    }
                    int tagIndex2 = 0;
                    if (versionTagNode2.hasNonNull("tagIndex")) {
                        tagIndex2 = versionTagNode2.get("tagIndex").asInt(0);
                    }
                    versionTag2 = new VersionTag(tagType2, tagIndex2);
                    if (dedupMap.containsKey(versionTag2)) {
                        versionTag2 = (VersionTag) dedupMap.get(versionTag2);
                    } else {
                        dedupMap.put(versionTag2, versionTag2);
                    }
                    versionTag2 = (VersionTag) dedupMap.get(versionTag2);
                }
                version2 = new Version(majorVersion2, minorVersion2, revision2, build2, versionTag2);
                if (dedupMap.containsKey(version2)) {
                    version2 = (Version) dedupMap.get(version2);
                } else {
                    dedupMap.put(version2, version2);
                }
                version2 = (Version) dedupMap.get(version2);
            }
            boolean deprecated = false;
            if (eventTagTypeNode.hasNonNull("deprecated")) {
                // asBoolean(false) turns the text "true" and any non-zero integer into true;
                // anything it cannot convert stays false.
                deprecated = eventTagTypeNode.get("deprecated").asBoolean(false);
            }
            EventPriority priority = null;
            if (eventTagTypeNode.hasNonNull("priority")) {
                final JsonNode priorityNode = eventTagTypeNode.get("priority");
                // Unlike asInt, intValue gives 0 for any node that is not a JSON number, so a
                // priority given as the text "3" becomes 0.
                priority = new EventPriority(priorityNode.intValue());
            }
            // The EventTagType is canonicalised last, after its version, so its equality compares
            // the already shared parts.
            tags = new EventTagType(version2, deprecated, priority);
            if (dedupMap.containsKey(tags)) {
                tags = (EventTagType) dedupMap.get(tags);
            } else {
                dedupMap.put(tags, tags);
            }
            tags = (EventTagType) dedupMap.get(tags);
        }
        // Defaults to 0 when absent; asLong also accepts numeric text.
        long sequenceNumber = 0L;
        if (jsonNode.hasNonNull("sequenceNumber")) {
            sequenceNumber = jsonNode.get("sequenceNumber").asLong(0L);
        }
        WidgetCardType widgetCardType = null;
        if (jsonNode.hasNonNull("widgetCardType")) {
            // Same rule as the other enums: an unknown name throws, and a non-string node gives a
            // null name.
            widgetCardType = WidgetCardType.valueOf(jsonNode.get("widgetCardType").textValue());
        }
        String requestId = null;
        if (jsonNode.hasNonNull("requestId")) {
            // The request id is interned like the other strings but is passed on as a plain
            // String, not wrapped in a type.
            String str4 = jsonNode.get("requestId").textValue();
            if (trie.containsKey(str4)) {
                str4 = trie.get(str4);
            } else {
                trie.put(str4, str4);
            }
            requestId = str4;
        }
        // Defaults to 0 when absent or not convertible.
        int position = 0;
        if (jsonNode.hasNonNull("position")) {
            position = jsonNode.get("position").asInt(0);
        }
        // The builder receives each field as resolved above, including nulls for absent sections.
        final BaseEvent result = new WidgetCardClickEvent$Builder().source(source).timeContext(timeContext)
            .tags(tags).sequenceNumber(sequenceNumber).widgetCardType(widgetCardType).requestId(requestId)
            .position(position).build();
        return result;
    }
}
