/*
 * Converts one nested JSON object tree into a DeliveryEvent by reading its source, timeContext,
 * tags, sequenceNumber and sliceId members and passing the results to the builder. Each text value
 * goes through the caller's stringCache, and each composite value (UserId, VersionTag, Version,
 * Application, TimeContext, EventTagType) goes through objectsCache, so equal values repeated
 * across many parsed events can resolve to one stored instance. Both maps are owned by the caller,
 * are shared by every call that receives them, and only gain entries here. An absent or JSON-null
 * member yields null for objects, 0 for numbers and false for the flag, so partial input still
 * produces an event. Each sub-object is built bottom-up: its leaves first, then the parent that
 * holds them.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeliveryEvent;
import ru.yandex.se.log.DeliveryEvent$Builder;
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

/**
 * Holds no state of its own; everything that persists between calls lives in the two maps handed
 * to parse.
 */
public final class DeliveryEventJsonParserHelper {

    /**
     * Returns the built event; node is expected to be a JSON object. The cache steps are separate
     * containsKey, get and put calls on the caller's maps, so if one pair of maps is shared across
     * threads, those maps must cope with concurrent access themselves.
     */
    public static BaseEvent parse(final JsonNode node, Map<String, String> stringCache,
            Map<Object, Object> objectsCache) {
        ApplicationSource baseEvent0_source;
        // hasNonNull is false both when the key is missing and when it holds JSON null, so {} and
        // {"source": null} both give a null source.
        if (node.hasNonNull("source")) {
            JsonNode source = node.get("source");
            UserId source_sender;
            if (source.hasNonNull("sender")) {
                JsonNode sender = source.get("sender");
                UniversalUserId sender_uuid;
                if (sender.hasNonNull("uuid")) {
                    // textValue gives the string of a JSON string node; the stringCache step that
                    // follows then decides which instance is kept.
                    String s = sender.get("uuid").textValue();
                    // The first time a string is seen, it is stored as its own key and value; a
                    // later equal string, even from another event, is swapped for that stored
                    // instance. A uuid repeated across 1000 events is therefore held once.
                    if (stringCache.containsKey(s)) {
                        s = stringCache.get(s);
                    } else {
                        stringCache.put(s, s);
                    }
                    sender_uuid = new UniversalUserId(s);
                } else {
                    sender_uuid = null;
                }
                YandexUserId sender_yuid;
                if (sender.hasNonNull("yuid")) {
                    String s = sender.get("yuid").textValue();
                    if (stringCache.containsKey(s)) {
                        s = stringCache.get(s);
                    } else {
                        stringCache.put(s, s);
                    }
                    sender_yuid = new YandexUserId(s);
                } else {
                    sender_yuid = null;
                }
                PlatformId sender_pid;
                if (sender.hasNonNull("pid")) {
                    String s = sender.get("pid").textValue();
                    if (stringCache.containsKey(s)) {
                        s = stringCache.get(s);
                    } else {
                        stringCache.put(s, s);
                    }
                    sender_pid = new PlatformId(s);
                } else {
                    sender_pid = null;
                }
                DeviceId sender_did;
                if (sender.hasNonNull("did")) {
                    String s = sender.get("did").textValue();
                    if (stringCache.containsKey(s)) {
                        s = stringCache.get(s);
                    } else {
                        stringCache.put(s, s);
                    }
                    sender_did = new DeviceId(s);
                } else {
                    sender_did = null;
                }
                FlashId sender_fuid;
                if (sender.hasNonNull("fuid")) {
                    String s = sender.get("fuid").textValue();
                    if (stringCache.containsKey(s)) {
                        s = stringCache.get(s);
                    } else {
                        stringCache.put(s, s);
                    }
                    sender_fuid = new FlashId(s);
                } else {
                    sender_fuid = null;
                }
                PlatformId2 sender_pid2;
                if (sender.hasNonNull("pid2")) {
                    String s = sender.get("pid2").textValue();
                    if (stringCache.containsKey(s)) {
                        s = stringCache.get(s);
                    } else {
                        stringCache.put(s, s);
                    }
                    sender_pid2 = new PlatformId2(s);
                } else {
                    sender_pid2 = null;
                }
                // Built whenever a sender object exists, even an empty one: "sender": {} gives a
                // UserId whose six ids are all null.
                UserId v = new UserId(sender_uuid, sender_yuid, sender_pid, sender_did, sender_fuid, sender_pid2);
                // Canonicalizes by the map's key lookup, so equal UserId values collapse to one
                // instance only as far as UserId's equals and hashCode compare its fields.
                if (objectsCache.containsKey(v)) {
                    v = (UserId) objectsCache.get(v);
                } else {
                    objectsCache.put(v, v);
                }
                // Reads back the instance now stored under v's key, which is the first equal
                // UserId ever cached.
                source_sender = (UserId) objectsCache.get(v);
            } else {
                source_sender = null;
            }
            Application source_application;
            if (source.hasNonNull("application")) {
                JsonNode application = source.get("application");
                String application_name;
                if (application.hasNonNull("name")) {
                    String s = application.get("name").textValue();
                    if (stringCache.containsKey(s)) {
                        s = stringCache.get(s);
                    } else {
                        stringCache.put(s, s);
                    }
                    application_name = s;
                } else {
                    application_name = null;
                }
                Version application_version;
                if (application.hasNonNull("version")) {
                    JsonNode version = application.get("version");
                    int version_majorVersion;
                    if (version.hasNonNull("majorVersion")) {
                        // asInt also converts numeric text, so "majorVersion": "3" gives 3, while
                        // text such as "x" falls back to 0. Because an absent key also gives 0, a
                        // missing part cannot be told apart from an explicit 0.
                        version_majorVersion = version.get("majorVersion").asInt(0);
                    } else {
                        version_majorVersion = 0;
                    }
                    int version_minorVersion;
                    if (version.hasNonNull("minorVersion")) {
                        version_minorVersion = version.get("minorVersion").asInt(0);
                    } else {
                        version_minorVersion = 0;
                    }
                    int version_revision;
                    if (version.hasNonNull("revision")) {
                        version_revision = version.get("revision").asInt(0);
                    } else {
                        version_revision = 0;
                    }
                    int version_build;
                    if (version.hasNonNull("build")) {
                        version_build = version.get("build").asInt(0);
                    } else {
                        version_build = 0;
                    }
                    VersionTag version_versionTag;
                    if (version.hasNonNull("versionTag")) {
                        JsonNode versionTag = version.get("versionTag");
                        VersionMeta versionTag_tagType;
                        if (versionTag.hasNonNull("tagType")) {
                            String s = versionTag.get("tagType").textValue();
                            // Enum valueOf needs the exact, case-sensitive constant name; any
                            // other text throws IllegalArgumentException, which aborts the whole
                            // parse.
                            versionTag_tagType = VersionMeta.valueOf(s);
                        } else {
                            versionTag_tagType = null;
                        }
                        int versionTag_tagIndex;
                        if (versionTag.hasNonNull("tagIndex")) {
                            versionTag_tagIndex = versionTag.get("tagIndex").asInt(0);
                        } else {
                            versionTag_tagIndex = 0;
                        }
                        // The tag is cached before the Version is built, so the Version holds the
                        // canonical VersionTag instance and equal versions compare equal through
                        // it.
                        VersionTag v = new VersionTag(versionTag_tagType, versionTag_tagIndex);
                        if (objectsCache.containsKey(v)) {
                            v = (VersionTag) objectsCache.get(v);
                        } else {
                            objectsCache.put(v, v);
                        }
                        version_versionTag = (VersionTag) objectsCache.get(v);
                    } else {
                        version_versionTag = null;
                    }
                    Version v = new Version(version_majorVersion, version_minorVersion, version_revision, version_build,
                            version_versionTag);
                    if (objectsCache.containsKey(v)) {
                        v = (Version) objectsCache.get(v);
                    } else {
                        objectsCache.put(v, v);
                    }
                    application_version = (Version) objectsCache.get(v);
                } else {
                    application_version = null;
                }
                ApplicationType application_type;
                if (application.hasNonNull("type")) {
                    String s = application.get("type").textValue();
                    // Same exact-name rule as tagType: an unknown application type throws instead
                    // of becoming null.
                    application_type = ApplicationType.valueOf(s);
                } else {
                    application_type = null;
                }
                Application v = new Application(application_name, application_version, application_type);
                if (objectsCache.containsKey(v)) {
                    v = (Application) objectsCache.get(v);
                } else {
                    objectsCache.put(v, v);
                }
                source_application = (Application) objectsCache.get(v);
            } else {
                source_application = null;
            }
            // ApplicationSource itself is not passed through objectsCache, so every event with a
            // source gets a new one even when its sender and application are shared.
            baseEvent0_source = new ApplicationSource(source_sender, source_application);
        } else {
            baseEvent0_source = null;
        }
        TimeContext baseEvent0_timeContext;
        if (node.hasNonNull("timeContext")) {
            JsonNode timeContext = node.get("timeContext");
            Timestamp timeContext_timestamp;
            if (timeContext.hasNonNull("timestamp")) {
                JsonNode timestamp = timeContext.get("timestamp");
                // asLong returns a number's value and parses numeric text; anything else becomes a
                // Timestamp of 0 rather than null.
                timeContext_timestamp = new Timestamp(timestamp.asLong(0L));
            } else {
                timeContext_timestamp = null;
            }
            TimeZone timeContext_tz;
            if (timeContext.hasNonNull("tz")) {
                String s = timeContext.get("tz").textValue();
                if (stringCache.containsKey(s)) {
                    s = stringCache.get(s);
                } else {
                    stringCache.put(s, s);
                }
                timeContext_tz = new TimeZone(s);
            } else {
                timeContext_tz = null;
            }
            TimeContext v = new TimeContext(timeContext_timestamp, timeContext_tz);
            if (objectsCache.containsKey(v)) {
                v = (TimeContext) objectsCache.get(v);
            } else {
                objectsCache.put(v, v);
            }
            baseEvent0_timeContext = (TimeContext) objectsCache.get(v);
        } else {
            baseEvent0_timeContext = null;
        }
        EventTagType baseEvent0_tags;
        if (node.hasNonNull("tags")) {
            JsonNode tags = node.get("tags");
            // Same decoding as the application version, read here from tags.version. Both places
            // use the same objectsCache, so an equal version found in either place resolves to the
            // same instance.
            Version tags_version;
            if (tags.hasNonNull("version")) {
                JsonNode version = tags.get("version");
                int version_majorVersion;
                if (version.hasNonNull("majorVersion")) {
                    version_majorVersion = version.get("majorVersion").asInt(0);
                } else {
                    version_majorVersion = 0;
                }
                int version_minorVersion;
                if (version.hasNonNull("minorVersion")) {
                    version_minorVersion = version.get("minorVersion").asInt(0);
                } else {
                    version_minorVersion = 0;
                }
                int version_revision;
                if (version.hasNonNull("revision")) {
                    version_revision = version.get("revision").asInt(0);
                } else {
                    version_revision = 0;
                }
                int version_build;
                if (version.hasNonNull("build")) {
                    version_build = version.get("build").asInt(0);
                } else {
                    version_build = 0;
                }
                VersionTag version_versionTag;
                if (version.hasNonNull("versionTag")) {
                    JsonNode versionTag = version.get("versionTag");
                    VersionMeta versionTag_tagType;
                    if (versionTag.hasNonNull("tagType")) {
                        String s = versionTag.get("tagType").textValue();
                        versionTag_tagType = VersionMeta.valueOf(s);
                    } else {
                        versionTag_tagType = null;
                    }
                    int versionTag_tagIndex;
                    if (versionTag.hasNonNull("tagIndex")) {
                        versionTag_tagIndex = versionTag.get("tagIndex").asInt(0);
                    } else {
                        versionTag_tagIndex = 0;
                    }
                    VersionTag v = new VersionTag(versionTag_tagType, versionTag_tagIndex);
                    if (objectsCache.containsKey(v)) {
                        v = (VersionTag) objectsCache.get(v);
                    } else {
                        objectsCache.put(v, v);
                    }
                    version_versionTag = (VersionTag) objectsCache.get(v);
                } else {
                    version_versionTag = null;
                }
                Version v = new Version(version_majorVersion, version_minorVersion, version_revision, version_build,
                        version_versionTag);
                if (objectsCache.containsKey(v)) {
                    v = (Version) objectsCache.get(v);
                } else {
                    objectsCache.put(v, v);
                }
                tags_version = (Version) objectsCache.get(v);
            } else {
                tags_version = null;
            }
            boolean tags_deprecated;
            if (tags.hasNonNull("deprecated")) {
                // asBoolean gives true for JSON true, the text "true" or a nonzero number; other
                // values give false.
                tags_deprecated = tags.get("deprecated").asBoolean(false);
            } else {
                tags_deprecated = false;
            }
            EventPriority tags_priority;
            if (tags.hasNonNull("priority")) {
                JsonNode priority = tags.get("priority");
                // intValue reads only numeric nodes and returns 0 for others, so "priority": "5"
                // becomes EventPriority(0), unlike the asInt reads used for version parts.
                tags_priority = new EventPriority(priority.intValue());
            } else {
                tags_priority = null;
            }
            // An empty "tags": {} still yields an EventTagType, holding a null version, false and
            // a null priority.
            EventTagType v = new EventTagType(tags_version, tags_deprecated, tags_priority);
            if (objectsCache.containsKey(v)) {
                v = (EventTagType) objectsCache.get(v);
            } else {
                objectsCache.put(v, v);
            }
            baseEvent0_tags = (EventTagType) objectsCache.get(v);
        } else {
            baseEvent0_tags = null;
        }
        long baseEvent0_sequenceNumber;
        if (node.hasNonNull("sequenceNumber")) {
            // Defaults to 0 when absent, so a missing sequence number looks the same as an
            // explicit 0.
            baseEvent0_sequenceNumber = node.get("sequenceNumber").asLong(0L);
        } else {
            baseEvent0_sequenceNumber = 0L;
        }
        String baseEvent0_sliceId;
        if (node.hasNonNull("sliceId")) {
            String s = node.get("sliceId").textValue();
            if (stringCache.containsKey(s)) {
                s = stringCache.get(s);
            } else {
                stringCache.put(s, s);
            }
            // sliceId is stored as the interned plain String, with no wrapper type.
            baseEvent0_sliceId = s;
        } else {
            baseEvent0_sliceId = null;
        }
        // Parts left null above are passed to the builder as null.
        return new DeliveryEvent$Builder()
                .source(baseEvent0_source)
                .timeContext(baseEvent0_timeContext)
                .tags(baseEvent0_tags)
                .sequenceNumber(baseEvent0_sequenceNumber)
                .sliceId(baseEvent0_sliceId)
                .build();
    }

}
