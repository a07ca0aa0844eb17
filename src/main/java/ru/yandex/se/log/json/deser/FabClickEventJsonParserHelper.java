/*
 * Turns one nested JSON event tree into a FabClickEvent by reading source, timeContext, tags,
 * sequenceNumber and from in turn and handing them to the event builder. Each text value goes
 * through stringPool, which maps a string to the first equal instance seen, so repeated values
 * across calls share one String. Composite values (UserId, VersionTag, Version, Application,
 * TimeContext, EventTagType) go through pool the same way, keyed by their own equality, so
 * identical sub-objects are shared between events. Both maps are changed by every call and are
 * meant to be carried from call to call.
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
import ru.yandex.se.log.FabClickEvent;
import ru.yandex.se.log.FabClickEvent$Builder;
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
import ru.yandex.se.log.YandexUserId;

/**
 * FabClickEvent parser. Strings and value objects are shared through the given pools.
 */
public final class FabClickEventJsonParserHelper {
    /**
     * A field counts as absent when it is missing or JSON null, and then yields null for objects
     * or 0/false for primitives. The caller owns both pools; they grow with every distinct value
     * seen, and nothing here guards them against concurrent use.
     */
    public static BaseEvent parse(final JsonNode n, final Map<String, String> stringPool, final Map<Object, Object> pool) {
        UiSource source;
        // The UiSource itself is never pooled, but its sender and application are, so two events
        // can hold different UiSource objects that point to the same shared parts.
        if (n.hasNonNull("source")) {
            JsonNode node = n.get("source");
            UserId sender;
            // Only a missing or null sender gives a null sender; an empty sender object still
            // yields a UserId whose six ids are all null.
            if (node.hasNonNull("sender")) {
                JsonNode node1 = node.get("sender");
                UniversalUserId uuid;
                if (node1.hasNonNull("uuid")) {
                    // textValue() returns the string only for JSON text nodes, so a numeric uuid
                    // such as 42 gives null here rather than "42".
                    String value = node1.get("uuid").textValue();
                    // Interning step: the first "abc" is stored as its own key and value, and a
                    // later equal "abc" from another event is replaced by that stored instance, so
                    // both ids share one String.
                    if (stringPool.containsKey(value)) {
                        value = stringPool.get(value);
                    } else {
                        stringPool.put(value, value);
                    }
                    uuid = new UniversalUserId(value);
                } else {
                    uuid = null;
                }
                YandexUserId yuid;
                if (node1.hasNonNull("yuid")) {
                    String value = node1.get("yuid").textValue();
                    if (stringPool.containsKey(value)) {
                        value = stringPool.get(value);
                    } else {
                        stringPool.put(value, value);
                    }
                    yuid = new YandexUserId(value);
                } else {
                    yuid = null;
                }
                PlatformId pid;
                if (node1.hasNonNull("pid")) {
                    String value = node1.get("pid").textValue();
                    if (stringPool.containsKey(value)) {
                        value = stringPool.get(value);
                    } else {
                        stringPool.put(value, value);
                    }
                    pid = new PlatformId(value);
                } else {
                    pid = null;
                }
                DeviceId did;
                if (node1.hasNonNull("did")) {
                    String value = node1.get("did").textValue();
                    if (stringPool.containsKey(value)) {
                        value = stringPool.get(value);
                    } else {
                        stringPool.put(value, value);
                    }
                    did = new DeviceId(value);
                } else {
                    did = null;
                }
                FlashId fuid;
                if (node1.hasNonNull("fuid")) {
                    String value = node1.get("fuid").textValue();
                    if (stringPool.containsKey(value)) {
                        value = stringPool.get(value);
                    } else {
                        stringPool.put(value, value);
                    }
                    fuid = new FlashId(value);
                } else {
                    fuid = null;
                }
                PlatformId2 pid2;
                if (node1.hasNonNull("pid2")) {
                    String value = node1.get("pid2").textValue();
                    if (stringPool.containsKey(value)) {
                        value = stringPool.get(value);
                    } else {
                        stringPool.put(value, value);
                    }
                    pid2 = new PlatformId2(value);
                } else {
                    pid2 = null;
                }
                // The UserId is pooled by equality, so two events with the same six ids end up
                // holding one UserId instance.
                UserId x = new UserId(uuid, yuid, pid, did, fuid, pid2);

                // After this branch x is the canonical pooled instance, and the following get
                // returns that same instance.
                if (pool.containsKey(x)) {
                    x = (UserId) pool.get(x);
                } else {
                    pool.put(x, x);
                }
                sender = (UserId) pool.get(x);
            } else {
                sender = null;
            }
            Application application;
            if (node.hasNonNull("application")) {
                JsonNode node1 = node.get("application");
                String name;
                // The application name is interned like the ids but kept as a plain String rather
                // than wrapped.
                if (node1.hasNonNull("name")) {
                    name = node1.get("name").textValue();
                    if (stringPool.containsKey(name)) {
                        name = stringPool.get(name);
                    } else {
                        stringPool.put(name, name);
                    }
                } else {
                    name = null;
                }
                Version version;
                if (node1.hasNonNull("version")) {
                    JsonNode node2 = node1.get("version");
                    int majorVersion;
                    if (node2.hasNonNull("majorVersion")) {
                        // asInt(0) converts numeric nodes and numeric text such as "3", while text
                        // that is not a number falls back to 0, the same as an absent field;
                        // {"majorVersion":1,"minorVersion":2} gives Version(1, 2, 0, 0, null).
                        majorVersion = node2.get("majorVersion").asInt(0);
                    } else {
                        majorVersion = 0;
                    }
                    int minorVersion;
                    if (node2.hasNonNull("minorVersion")) {
                        minorVersion = node2.get("minorVersion").asInt(0);
                    } else {
                        minorVersion = 0;
                    }
                    int revision;
                    if (node2.hasNonNull("revision")) {
                        revision = node2.get("revision").asInt(0);
                    } else {
                        revision = 0;
                    }
                    int build;
                    if (node2.hasNonNull("build")) {
                        build = node2.get("build").asInt(0);
                    } else {
                        build = 0;
                    }
                    VersionTag versionTag;
                    if (node2.hasNonNull("versionTag")) {
                        JsonNode node3 = node2.get("versionTag");
                        VersionMeta tagType;
                        if (node3.hasNonNull("tagType")) {
                            String value = node3.get("tagType").textValue();
                            // valueOf needs the exact constant name: an unknown name throws
                            // IllegalArgumentException, and a non-text node makes textValue return
                            // null, so valueOf throws NullPointerException.
                            tagType = VersionMeta.valueOf(value);
                        } else {
                            tagType = null;
                        }
                        int tagIndex;
                        if (node3.hasNonNull("tagIndex")) {
                            tagIndex = node3.get("tagIndex").asInt(0);
                        } else {
                            tagIndex = 0;
                        }
                        // The tag is pooled before the Version is built, so the Version key
                        // already holds the canonical tag, and equal versions under application
                        // and tags resolve to the same pooled objects.
                        VersionTag x = new VersionTag(tagType, tagIndex);

                        if (pool.containsKey(x)) {
                            x = (VersionTag) pool.get(x);
                        } else {
                            pool.put(x, x);
                        }
                        versionTag = (VersionTag) pool.get(x);
                    } else {
                        versionTag = null;
                    }
                    Version x = new Version(majorVersion, minorVersion, revision, build, versionTag);

                    if (pool.containsKey(x)) {
                        x = (Version) pool.get(x);
                    } else {
                        pool.put(x, x);
                    }
                    version = (Version) pool.get(x);
                } else {
                    version = null;
                }
                ApplicationType type;
                if (node1.hasNonNull("type")) {
                    String value = node1.get("type").textValue();
                    // The application type follows the same valueOf rules as tagType: the exact
                    // constant name or an exception.
                    type = ApplicationType.valueOf(value);
                } else {
                    type = null;
                }
                Application x = new Application(name, version, type);

                if (pool.containsKey(x)) {
                    x = (Application) pool.get(x);
                } else {
                    pool.put(x, x);
                }
                application = (Application) pool.get(x);
            } else {
                application = null;
            }
            // Either part may be null here, depending on which sub-objects were present.
            UiSource x = new UiSource(sender, application);

            source = x;
        } else {
            source = null;
        }
        TimeContext timeContext;
        if (n.hasNonNull("timeContext")) {
            JsonNode node = n.get("timeContext");
            Timestamp timestamp;
            if (node.hasNonNull("timestamp")) {
                JsonNode node1 = node.get("timestamp");
                // asLong(0l) reads numbers and numeric text; anything else becomes a Timestamp of
                // 0 rather than a null timestamp.
                timestamp = new Timestamp(node1.asLong(0l));
            } else {
                timestamp = null;
            }
            TimeZone tz;
            if (node.hasNonNull("tz")) {
                String s1 = node.get("tz").textValue();
                if (stringPool.containsKey(s1)) {
                    s1 = stringPool.get(s1);
                } else {
                    stringPool.put(s1, s1);
                }
                tz = new TimeZone(s1);
            } else {
                tz = null;
            }

            // The TimeContext is pooled even when both parts are null, so every empty timeContext
            // object maps to one shared instance.
            TimeContext x = new TimeContext(timestamp, tz);

            if (pool.containsKey(x)) {
                x = (TimeContext) pool.get(x);
            } else {
                pool.put(x, x);
            }
            timeContext = (TimeContext) pool.get(x);
        } else {
            timeContext = null;
        }
        EventTagType tags;
        if (n.hasNonNull("tags")) {
            JsonNode node = n.get("tags");
            // The tags version is parsed by the same steps as the application version and shares
            // its pool entries.
            Version version;
            if (node.hasNonNull("version")) {
                JsonNode node1 = node.get("version");
                int majorVersion;
                if (node1.hasNonNull("majorVersion")) {
                    majorVersion = node1.get("majorVersion").asInt(0);
                } else {
                    majorVersion = 0;
                }
                int minorVersion;
                if (node1.hasNonNull("minorVersion")) {
                    minorVersion = node1.get("minorVersion").asInt(0);
                } else {
                    minorVersion = 0;
                }
                int revision;
                if (node1.hasNonNull("revision")) {
                    revision = node1.get("revision").asInt(0);
                } else {
                    revision = 0;
                }
                int build;
                if (node1.hasNonNull("build")) {
                    build = node1.get("build").asInt(0);
                } else {
                    build = 0;
                }
                VersionTag versionTag;
                if (node1.hasNonNull("versionTag")) {
                    JsonNode node2 = node1.get("versionTag");
                    VersionMeta tagType;
                    if (node2.hasNonNull("tagType")) {
                        String value = node2.get("tagType").textValue();
                        tagType = VersionMeta.valueOf(value);
                    } else {
                        tagType = null;
                    }
                    int tagIndex;
                    if (node2.hasNonNull("tagIndex")) {
                        tagIndex = node2.get("tagIndex").asInt(0);
                    } else {
                        tagIndex = 0;
                    }
                    VersionTag x = new VersionTag(tagType, tagIndex);

                    if (pool.containsKey(x)) {
                        x = (VersionTag) pool.get(x);
                    } else {
                        pool.put(x, x);
                    }
                    versionTag = (VersionTag) pool.get(x);
                } else {
                    versionTag = null;
                }
                Version x = new Version(majorVersion, minorVersion, revision, build, versionTag);

                if (pool.containsKey(x)) {
                    x = (Version) pool.get(x);
                } else {
                    pool.put(x, x);
                }
                version = (Version) pool.get(x);
            } else {
                version = null;
            }
            boolean deprecated;
            if (node.hasNonNull("deprecated")) {
                // asBoolean(false) accepts true or the text "true"; any other value reads as
                // false, the same as an absent field.
                deprecated = node.get("deprecated").asBoolean(false);
            } else {
                deprecated = false;
            }
            EventPriority priority;
            if (node.hasNonNull("priority")) {
                JsonNode node1 = node.get("priority");
                // Unlike asInt, intValue() reads only numeric nodes and gives 0 for others, so 5
                // yields EventPriority(5) but the text "5" yields EventPriority(0).
                int priorityValue = node1.intValue();
                priority = new EventPriority(priorityValue);
            } else {
                priority = null;
            }
            // Priority is part of the pooled key, so tags that differ only in priority stay
            // separate instances.
            EventTagType x = new EventTagType(version, deprecated, priority);

            if (pool.containsKey(x)) {
                x = (EventTagType) pool.get(x);
            } else {
                pool.put(x, x);
            }
            tags = (EventTagType) pool.get(x);
        } else {
            tags = null;
        }
        long sequenceNumber;
        if (n.hasNonNull("sequenceNumber")) {
            // Numeric text is parsed as well; an absent field gives 0.
            sequenceNumber = n.get("sequenceNumber").asLong(0l);
        } else {
            sequenceNumber = 0l;
        }
        String from;
        if (n.hasNonNull("from")) {
            // from is interned and stored as a plain String.
            String s4 = n.get("from").textValue();
            if (stringPool.containsKey(s4)) {
                s4 = stringPool.get(s4);
            } else {
                stringPool.put(s4, s4);
            }
            from = s4;
        } else {
            from = null;
        }
        // Each call returns a new event object; only its parts are shared through the pools.
        BaseEvent x = new FabClickEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .from(from)
            .build();

        return x;
    }
}
