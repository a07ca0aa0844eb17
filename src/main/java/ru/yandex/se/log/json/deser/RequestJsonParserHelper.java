/*
 * Rebuilds one request event from a Jackson JSON tree by reading a fixed list of named fields,
 * turning each into a log value object and passing it to a Request$Builder, whose build() result
 * is returned. The two caller-supplied maps act as per-session caches. Each free-text field, but
 * no enum name, is swapped for an equal string already in stringsInSession. Each composite value
 * (time context, tags, user id, user agent, access entry, location, experiment, versions and their
 * tags) is swapped for an equal instance in entitiesInSession, children first. Both maps are
 * written to on every call and keep growing across calls, so they must be non-null and writable.
 */
package ru.yandex.se.log.json.deser;

import ru.yandex.se.log.Request$Builder;

/**
 * Holds only the static parse method and keeps no state of its own, so all caching between calls
 * lives in the two maps a caller passes in.
 */
public final class RequestJsonParserHelper {
    /**
     * Every field is read by one pattern: look the key up, convert it if present, fall back to
     * null or a zero value if not. The input tree is only read, never changed. A node of an
     * unexpected JSON type is not rejected: the as* conversions return their defaults and
     * textValue returns null. Field order here fixes the order in which values enter the session
     * maps and in which the builder setters run.
     */
    public static ru.yandex.se.log.BaseEvent parse(
            com.fasterxml.jackson.databind.JsonNode fromJsonNode
            , java.util.Map<java.lang.String, java.lang.String> stringsInSession
            , java.util.Map<java.lang.Object, java.lang.Object> entitiesInSession) {
        // A fresh builder is made per call, so no builder state carries over between events; only
        // the two maps carry data from one call to the next.
        ru.yandex.se.log.Request$Builder builder = new ru.yandex.se.log.Request$Builder();
        
        // The source is fixed to ServerSource.DEFAULT for every event, and no JSON field is
        // consulted for it.
        ru.yandex.se.log.ServerSource source = ru.yandex.se.log.ServerSource.DEFAULT;
        
        builder.source(source);
        {
            // Starts as null and stays null when the timeContext key is missing or null, which is
            // then what the builder receives.
            ru.yandex.se.log.TimeContext toDeserialize = null;
            com.fasterxml.jackson.databind.JsonNode node;
            // hasNonNull is true only when the key exists and is not JSON null, so a missing key
            // and an explicit null both leave node as null; get alone would hand back a NullNode
            // for the explicit null.
            if (fromJsonNode.hasNonNull("timeContext")) {
                node = fromJsonNode.get("timeContext");
            } else {
                node = null;
            }
            // Both inner fields are optional: a timeContext object with neither key still yields a
            // TimeContext built from two nulls, which is then cached like any other.
            if (null != node) {
                ru.yandex.se.log.Timestamp timeContext;
                com.fasterxml.jackson.databind.JsonNode node1;
                if (node.hasNonNull("timestamp")) {
                    node1 = node.get("timestamp");
                } else {
                    node1 = null;
                }
                if (null != node1) {
                    // asLong(0) converts numbers and numeric text alike, so 1500 and "1500" both
                    // give Timestamp(1500). A value it cannot convert, such as "abc" or a nested
                    // object, gives Timestamp(0) rather than an error.
                    long tmp = node1.asLong(0);
                    timeContext = new ru.yandex.se.log.Timestamp(tmp);
                } else {
                    timeContext = null;
                }
                ru.yandex.se.log.TimeZone tz;
                com.fasterxml.jackson.databind.JsonNode node2;
                if (node.hasNonNull("tz")) {
                    node2 = node.get("tz");
                } else {
                    node2 = null;
                }
                if (null != node2) {
                    // textValue returns text only for a JSON string node; for a number such as 3
                    // it returns null rather than "3".
                    String tmp = node2.textValue();
                    // Interning step: when an equal string was stored earlier in the session, the
                    // stored instance replaces tmp; otherwise tmp becomes the stored instance. Two
                    // events carrying "UTC" therefore end up wrapping the same String object,
                    // though each gets its own TimeZone.
                    if (stringsInSession.containsKey(tmp)) {
                        tmp = stringsInSession.get(tmp);
                    } else {
                        stringsInSession.put(tmp, tmp);
                    }
                    tz = new ru.yandex.se.log.TimeZone(tmp);
                } else {
                    tz = null;
                }
                // Built only after both children hold their final values, because the lookup below
                // matches on key equality of the whole TimeContext.
                toDeserialize = new ru.yandex.se.log.TimeContext(
                    timeContext
                    , tz
                );
                // Canonicalisation for composite values: an equal TimeContext already in
                // entitiesInSession wins and the new one is dropped; otherwise the new one is
                // stored as both key and value. Every entity type shares this one map, so keys of
                // different classes sit side by side in it.
                if (entitiesInSession.containsKey(toDeserialize)) {
                    toDeserialize = (ru.yandex.se.log.TimeContext) entitiesInSession.get(toDeserialize);
                } else {
                    entitiesInSession.put(toDeserialize, toDeserialize);
                }
                // Reads the map once more after the branch, so in both cases toDeserialize ends up
                // as the instance the map holds for this key.
                toDeserialize = (ru.yandex.se.log.TimeContext) entitiesInSession.get(toDeserialize);
            }
            // Receives either the cached TimeContext or null.
            builder.timeContext(toDeserialize);
        }
        {
            // The tags object nests a Version, which may nest a VersionTag. These are resolved and
            // cached from the inside out, so an EventTagType is looked up only once its Version is
            // already the cached instance.
            ru.yandex.se.log.EventTagType toDeserialize = null;
            com.fasterxml.jackson.databind.JsonNode node;
            if (fromJsonNode.hasNonNull("tags")) {
                node = fromJsonNode.get("tags");
            } else {
                node = null;
            }
            if (null != node) {
                ru.yandex.se.log.Version version;
                com.fasterxml.jackson.databind.JsonNode node1;
                if (node.hasNonNull("version")) {
                    node1 = node.get("version");
                } else {
                    node1 = null;
                }
                if (null != node1) {
                    // The four version numbers default to 0 both when missing and when asInt(0)
                    // cannot convert them, so {"majorVersion":2,"minorVersion":5} gives Version(2,
                    // 5, 0, 0, versionTag).
                    int majorVersion;
                    com.fasterxml.jackson.databind.JsonNode node2;
                    if (node1.hasNonNull("majorVersion")) {
                        node2 = node1.get("majorVersion");
                    } else {
                        node2 = null;
                    }
                    if (null != node2) {
                        int tmp = node2.asInt(0);
                        majorVersion = tmp;
                    } else {
                        majorVersion = 0;
                    }
                    int minorVersion;
                    com.fasterxml.jackson.databind.JsonNode node3;
                    if (node1.hasNonNull("minorVersion")) {
                        node3 = node1.get("minorVersion");
                    } else {
                        node3 = null;
                    }
                    if (null != node3) {
                        int tmp = node3.asInt(0);
                        minorVersion = tmp;
                    } else {
                        minorVersion = 0;
                    }
                    int revision;
                    com.fasterxml.jackson.databind.JsonNode node4;
                    if (node1.hasNonNull("revision")) {
                        node4 = node1.get("revision");
                    } else {
                        node4 = null;
                    }
                    if (null != node4) {
                        int tmp = node4.asInt(0);
                        revision = tmp;
                    } else {
                        revision = 0;
                    }
                    int build;
                    com.fasterxml.jackson.databind.JsonNode node5;
                    if (node1.hasNonNull("build")) {
                        node5 = node1.get("build");
                    } else {
                        node5 = null;
                    }
                    if (null != node5) {
                        int tmp = node5.asInt(0);
                        build = tmp;
                    } else {
                        build = 0;
                    }
                    ru.yandex.se.log.VersionTag versionTag;
                    com.fasterxml.jackson.databind.JsonNode node6;
                    if (node1.hasNonNull("versionTag")) {
                        node6 = node1.get("versionTag");
                    } else {
                        node6 = null;
                    }
                    if (null != node6) {
                        ru.yandex.se.log.VersionMeta tagType;
                        com.fasterxml.jackson.databind.JsonNode node7;
                        if (node6.hasNonNull("tagType")) {
                            node7 = node6.get("tagType");
                        } else {
                            node7 = null;
                        }
                        if (null != node7) {
                            // When tagType is not a JSON string, textValue gives null here, and
                            // valueOf then throws NullPointerException.
                            String name = node7.textValue();
                            // Enum names are used verbatim and not interned. valueOf needs an
                            // exact constant name and throws IllegalArgumentException for any
                            // other text. Either exception leaves parse, and the map entries made
                            // before it stay in place.
                            tagType = ru.yandex.se.log.VersionMeta.valueOf(name);
                        } else {
                            tagType = null;
                        }
                        int tagIndex;
                        com.fasterxml.jackson.databind.JsonNode node8;
                        if (node6.hasNonNull("tagIndex")) {
                            node8 = node6.get("tagIndex");
                        } else {
                            node8 = null;
                        }
                        if (null != node8) {
                            int tmp = node8.asInt(0);
                            tagIndex = tmp;
                        } else {
                            tagIndex = 0;
                        }
                        // Built from the tag type, possibly null, and the index, 0 if missing. It
                        // is cached before the enclosing Version is built, so the Version holds
                        // the shared tag instance.
                        versionTag = new ru.yandex.se.log.VersionTag(
                                    tagType
                                    , tagIndex
                                );
                        // Same canonicalisation as for TimeContext; the cached VersionTag is the
                        // one the Version receives.
                        if (entitiesInSession.containsKey(versionTag)) {
                            versionTag = (ru.yandex.se.log.VersionTag) entitiesInSession.get(versionTag);
                        } else {
                            entitiesInSession.put(versionTag, versionTag);
                        }
                        versionTag = (ru.yandex.se.log.VersionTag) entitiesInSession.get(versionTag);
                    } else {
                        versionTag = null;
                    }
                    // Built only after versionTag holds its cached instance or null, so equal
                    // versions compare with identical tag objects inside.
                    version = new ru.yandex.se.log.Version(
                        majorVersion
                        , minorVersion
                        , revision
                        , build
                        , versionTag
                    );
                    // Versions from tags, userAgent.osVersion and appVersion all go through this
                    // one map, so an equal Version parsed earlier from any of these places is
                    // reused.
                    if (entitiesInSession.containsKey(version)) {
                        version = (ru.yandex.se.log.Version) entitiesInSession.get(version);
                    } else {
                        entitiesInSession.put(version, version);
                    }
                    version = (ru.yandex.se.log.Version) entitiesInSession.get(version);
                } else {
                    version = null;
                }
                boolean deprecated;
                com.fasterxml.jackson.databind.JsonNode node9;
                if (node.hasNonNull("deprecated")) {
                    node9 = node.get("deprecated");
                } else {
                    node9 = null;
                }
                if (null != node9) {
                    // asBoolean(false) gives true for JSON true, for the text "true" and for a
                    // non-zero number. It gives false for false, 0 and any other text.
                    boolean tmp = node9.asBoolean(false);
                    deprecated = tmp;
                } else {
                    deprecated = false;
                }
                ru.yandex.se.log.EventPriority priority;
                com.fasterxml.jackson.databind.JsonNode node10;
                if (node.hasNonNull("priority")) {
                    node10 = node.get("priority");
                } else {
                    node10 = null;
                }
                if (null != node10) {
                    // Unlike the asInt calls elsewhere, intValue does not parse text: 5 gives
                    // EventPriority(5), but "5" or true gives EventPriority(0), even though the
                    // key is present.
                    int tmp = node10.intValue();
                    priority = new ru.yandex.se.log.EventPriority(tmp);
                } else {
                    priority = null;
                }
                // A missing deprecated key reads as false, the same as an explicit false, while a
                // missing priority reads as null. Only the priority keeps the difference between
                // absent and given.
                toDeserialize = new ru.yandex.se.log.EventTagType(
                    version
                    , deprecated
                    , priority
                );
                if (entitiesInSession.containsKey(toDeserialize)) {
                    toDeserialize = (ru.yandex.se.log.EventTagType) entitiesInSession.get(toDeserialize);
                } else {
                    entitiesInSession.put(toDeserialize, toDeserialize);
                }
                toDeserialize = (ru.yandex.se.log.EventTagType) entitiesInSession.get(toDeserialize);
            }
            builder.tags(toDeserialize);
        }
        {
            // Needs no initial value, because both branches below assign it.
            ru.yandex.se.log.RequestId toDeserialize;
            com.fasterxml.jackson.databind.JsonNode node;
            if (fromJsonNode.hasNonNull("requestId")) {
                node = fromJsonNode.get("requestId");
            } else {
                node = null;
            }
            if (null != node) {
                // Request ids are interned like other free text. RequestId itself is not put into
                // entitiesInSession, so each event gets a new RequestId object around a possibly
                // shared string.
                String tmp = node.textValue();
                if (stringsInSession.containsKey(tmp)) {
                    tmp = stringsInSession.get(tmp);
                } else {
                    stringsInSession.put(tmp, tmp);
                }
                toDeserialize = new ru.yandex.se.log.RequestId(tmp);
            } else {
                toDeserialize = null;
            }
            builder.requestId(toDeserialize);
        }
        {
            // Each of the six ids inside userId is optional and is read, interned and wrapped on
            // its own. A userId object with none of them still produces a UserId of six nulls
            // rather than null.
            ru.yandex.se.log.UserId toDeserialize = null;
            com.fasterxml.jackson.databind.JsonNode node;
            if (fromJsonNode.hasNonNull("userId")) {
                node = fromJsonNode.get("userId");
            } else {
                node = null;
            }
            if (null != node) {
                ru.yandex.se.log.UniversalUserId uuid;
                com.fasterxml.jackson.databind.JsonNode node1;
                if (node.hasNonNull("uuid")) {
                    node1 = node.get("uuid");
                } else {
                    node1 = null;
                }
                if (null != node1) {
                    String tmp = node1.textValue();
                    if (stringsInSession.containsKey(tmp)) {
                        tmp = stringsInSession.get(tmp);
                    } else {
                        stringsInSession.put(tmp, tmp);
                    }
                    uuid = new ru.yandex.se.log.UniversalUserId(tmp);
                } else {
                    uuid = null;
                }
                ru.yandex.se.log.YandexUserId yuid;
                com.fasterxml.jackson.databind.JsonNode node3;
                if (node.hasNonNull("yuid")) {
                    node3 = node.get("yuid");
                } else {
                    node3 = null;
                }
                if (null != node3) {
                    String tmp = node3.textValue();
                    if (stringsInSession.containsKey(tmp)) {
                        tmp = stringsInSession.get(tmp);
                    } else {
                        stringsInSession.put(tmp, tmp);
                    }
                    yuid = new ru.yandex.se.log.YandexUserId(tmp);
                } else {
                    yuid = null;
                }
                ru.yandex.se.log.PlatformId pid;
                com.fasterxml.jackson.databind.JsonNode node5;
                if (node.hasNonNull("pid")) {
                    node5 = node.get("pid");
                } else {
                    node5 = null;
                }
                if (null != node5) {
                    String tmp = node5.textValue();
                    if (stringsInSession.containsKey(tmp)) {
                        tmp = stringsInSession.get(tmp);
                    } else {
                        stringsInSession.put(tmp, tmp);
                    }
                    pid = new ru.yandex.se.log.PlatformId(tmp);
                } else {
                    pid = null;
                }
                ru.yandex.se.log.DeviceId did;
                com.fasterxml.jackson.databind.JsonNode node7;
                if (node.hasNonNull("did")) {
                    node7 = node.get("did");
                } else {
                    node7 = null;
                }
                if (null != node7) {
                    String tmp = node7.textValue();
                    if (stringsInSession.containsKey(tmp)) {
                        tmp = stringsInSession.get(tmp);
                    } else {
                        stringsInSession.put(tmp, tmp);
                    }
                    did = new ru.yandex.se.log.DeviceId(tmp);
                } else {
                    did = null;
                }
                ru.yandex.se.log.FlashId fuid;
                com.fasterxml.jackson.databind.JsonNode node9;
                if (node.hasNonNull("fuid")) {
                    node9 = node.get("fuid");
                } else {
                    node9 = null;
                }
                if (null != node9) {
                    String tmp = node9.textValue();
                    if (stringsInSession.containsKey(tmp)) {
                        tmp = stringsInSession.get(tmp);
                    } else {
                        stringsInSession.put(tmp, tmp);
                    }
                    fuid = new ru.yandex.se.log.FlashId(tmp);
                } else {
                    fuid = null;
                }
                ru.yandex.se.log.PlatformId2 pid2;
                com.fasterxml.jackson.databind.JsonNode node11;
                if (node.hasNonNull("pid2")) {
                    node11 = node.get("pid2");
                } else {
                    node11 = null;
                }
                if (null != node11) {
                    String tmp = node11.textValue();
                    if (stringsInSession.containsKey(tmp)) {
                        tmp = stringsInSession.get(tmp);
                    } else {
                        stringsInSession.put(tmp, tmp);
                    }
                    pid2 = new ru.yandex.se.log.PlatformId2(tmp);
                } else {
                    pid2 = null;
                }
                // Each argument is a wrapper around an interned string or null, in the fixed order
                // uuid, yuid, pid, did, fuid, pid2.
                toDeserialize = new ru.yandex.se.log.UserId(
                    uuid
                    , yuid
                    , pid
                    , did
                    , fuid
                    , pid2
                );
                // An equal UserId seen earlier in the session replaces this one, so repeated
                // events carrying the same ids share a single UserId.
                if (entitiesInSession.containsKey(toDeserialize)) {
                    toDeserialize = (ru.yandex.se.log.UserId) entitiesInSession.get(toDeserialize);
                } else {
                    entitiesInSession.put(toDeserialize, toDeserialize);
                }
                toDeserialize = (ru.yandex.se.log.UserId) entitiesInSession.get(toDeserialize);
            }
            builder.userId(toDeserialize);
        }
        {
            // The serviceKey text is an enum name resolved with valueOf. An unknown name throws
            // IllegalArgumentException and ends the parse, and whatever was already put into the
            // two maps stays there.
            ru.yandex.se.log.ServiceKey toDeserialize;
            com.fasterxml.jackson.databind.JsonNode node;
            if (fromJsonNode.hasNonNull("serviceKey")) {
                node = fromJsonNode.get("serviceKey");
            } else {
                node = null;
            }
            if (null != node) {
                String name = node.textValue();
                toDeserialize = ru.yandex.se.log.ServiceKey.valueOf(name);
            } else {
                toDeserialize = null;
            }
            builder.serviceKey(toDeserialize);
        }
        {
            // The largest block: a URL, a nested userAgent, HTTP fields, several numeric fields, a
            // flag and a client address are read in turn and then passed positionally to
            // AccessEntry.
            ru.yandex.se.log.AccessEntry toDeserialize = null;
            com.fasterxml.jackson.databind.JsonNode node;
            if (fromJsonNode.hasNonNull("accessEntry")) {
                node = fromJsonNode.get("accessEntry");
            } else {
                node = null;
            }
            if (null != node) {
                ru.yandex.se.log.URL access;
                com.fasterxml.jackson.databind.JsonNode node1;
                if (node.hasNonNull("access")) {
                    node1 = node.get("access");
                } else {
                    node1 = null;
                }
                if (null != node1) {
                    String tmp = node1.textValue();
                    if (stringsInSession.containsKey(tmp)) {
                        tmp = stringsInSession.get(tmp);
                    } else {
                        stringsInSession.put(tmp, tmp);
                    }
                    access = new ru.yandex.se.log.URL(tmp);
                } else {
                    access = null;
                }
                ru.yandex.se.log.UserAgent userAgent;
                com.fasterxml.jackson.databind.JsonNode node3;
                if (node.hasNonNull("userAgent")) {
                    node3 = node.get("userAgent");
                } else {
                    node3 = null;
                }
                if (null != node3) {
                    // userAgent nests an OS family, an optional OS version, a browser engine and a
                    // platform. The three enum fields go through valueOf uninterned; the version
                    // takes the same path as any other Version.
                    ru.yandex.se.log.OSFamily osFamily;
                    com.fasterxml.jackson.databind.JsonNode node4;
                    if (node3.hasNonNull("osFamily")) {
                        node4 = node3.get("osFamily");
                    } else {
                        node4 = null;
                    }
                    if (null != node4) {
                        String name = node4.textValue();
                        osFamily = ru.yandex.se.log.OSFamily.valueOf(name);
                    } else {
                        osFamily = null;
                    }
                    // osVersion is parsed exactly like the tags version and appVersion, and is
                    // keyed in the same entity map.
                    ru.yandex.se.log.Version osVersion;
                    com.fasterxml.jackson.databind.JsonNode node5;
                    if (node3.hasNonNull("osVersion")) {
                        node5 = node3.get("osVersion");
                    } else {
                        node5 = null;
                    }
                    if (null != node5) {
                        int majorVersion;
                        com.fasterxml.jackson.databind.JsonNode node6;
                        if (node5.hasNonNull("majorVersion")) {
                            node6 = node5.get("majorVersion");
                        } else {
                            node6 = null;
                        }
                        if (null != node6) {
                            int tmp = node6.asInt(0);
                            majorVersion = tmp;
                        } else {
                            majorVersion = 0;
                        }
                        int minorVersion;
                        com.fasterxml.jackson.databind.JsonNode node7;
                        if (node5.hasNonNull("minorVersion")) {
                            node7 = node5.get("minorVersion");
                        } else {
                            node7 = null;
                        }
                        if (null != node7) {
                            int tmp = node7.asInt(0);
                            minorVersion = tmp;
                        } else {
                            minorVersion = 0;
                        }
                        int revision;
                        com.fasterxml.jackson.databind.JsonNode node8;
                        if (node5.hasNonNull("revision")) {
                            node8 = node5.get("revision");
                        } else {
                            node8 = null;
                        }
                        if (null != node8) {
                            int tmp = node8.asInt(0);
                            revision = tmp;
                        } else {
                            revision = 0;
                        }
                        int build;
                        com.fasterxml.jackson.databind.JsonNode node9;
                        if (node5.hasNonNull("build")) {
                            node9 = node5.get("build");
                        } else {
                            node9 = null;
                        }
                        if (null != node9) {
                            int tmp = node9.asInt(0);
                            build = tmp;
                        } else {
                            build = 0;
                        }
                        ru.yandex.se.log.VersionTag versionTag;
                        com.fasterxml.jackson.databind.JsonNode node10;
                        if (node5.hasNonNull("versionTag")) {
                            node10 = node5.get("versionTag");
                        } else {
                            node10 = null;
                        }
                        if (null != node10) {
                            ru.yandex.se.log.VersionMeta tagType;
                            com.fasterxml.jackson.databind.JsonNode node11;
                            if (node10.hasNonNull("tagType")) {
                                node11 = node10.get("tagType");
                            } else {
                                node11 = null;
                            }
                            if (null != node11) {
                                String name = node11.textValue();
                                tagType = ru.yandex.se.log.VersionMeta.valueOf(name);
                            } else {
                                tagType = null;
                            }
                            int tagIndex;
                            com.fasterxml.jackson.databind.JsonNode node12;
                            if (node10.hasNonNull("tagIndex")) {
                                node12 = node10.get("tagIndex");
                            } else {
                                node12 = null;
                            }
                            if (null != node12) {
                                int tmp = node12.asInt(0);
                                tagIndex = tmp;
                            } else {
                                tagIndex = 0;
                            }
                            versionTag = new ru.yandex.se.log.VersionTag(
                                        tagType
                                        , tagIndex
                                    );
                            if (entitiesInSession.containsKey(versionTag)) {
                                versionTag = (ru.yandex.se.log.VersionTag) entitiesInSession.get(versionTag);
                            } else {
                                entitiesInSession.put(versionTag, versionTag);
                            }
                            versionTag = (ru.yandex.se.log.VersionTag) entitiesInSession.get(versionTag);
                        } else {
                            versionTag = null;
                        }
                        osVersion = new ru.yandex.se.log.Version(
                            majorVersion
                            , minorVersion
                            , revision
                            , build
                            , versionTag
                        );
                        if (entitiesInSession.containsKey(osVersion)) {
                            osVersion = (ru.yandex.se.log.Version) entitiesInSession.get(osVersion);
                        } else {
                            entitiesInSession.put(osVersion, osVersion);
                        }
                        osVersion = (ru.yandex.se.log.Version) entitiesInSession.get(osVersion);
                    } else {
                        osVersion = null;
                    }
                    // This platform belongs to the user agent and is separate from the top-level
                    // platform field read near the end.
                    ru.yandex.se.log.BrowserEngine browserEngine;
                    com.fasterxml.jackson.databind.JsonNode node13;
                    if (node3.hasNonNull("browserEngine")) {
                        node13 = node3.get("browserEngine");
                    } else {
                        node13 = null;
                    }
                    if (null != node13) {
                        String name = node13.textValue();
                        browserEngine = ru.yandex.se.log.BrowserEngine.valueOf(name);
                    } else {
                        browserEngine = null;
                    }
                    ru.yandex.se.log.Platform platform;
                    com.fasterxml.jackson.databind.JsonNode node14;
                    if (node3.hasNonNull("platform")) {
                        node14 = node3.get("platform");
                    } else {
                        node14 = null;
                    }
                    if (null != node14) {
                        String name = node14.textValue();
                        platform = ru.yandex.se.log.Platform.valueOf(name);
                    } else {
                        platform = null;
                    }
                    // Built from values that are each a cached instance, an enum constant or null,
                    // then cached itself.
                    userAgent = new ru.yandex.se.log.UserAgent(
                        osFamily
                        , osVersion
                        , browserEngine
                        , platform
                    );
                    if (entitiesInSession.containsKey(userAgent)) {
                        userAgent = (ru.yandex.se.log.UserAgent) entitiesInSession.get(userAgent);
                    } else {
                        entitiesInSession.put(userAgent, userAgent);
                    }
                    userAgent = (ru.yandex.se.log.UserAgent) entitiesInSession.get(userAgent);
                } else {
                    userAgent = null;
                }
                // Same intValue conversion as priority: a numeric 200 gives
                // HttpStatusCodeType(200), but the text "200" gives HttpStatusCodeType(0).
                ru.yandex.se.log.HttpStatusCodeType httpStatus;
                com.fasterxml.jackson.databind.JsonNode node15;
                if (node.hasNonNull("httpStatus")) {
                    node15 = node.get("httpStatus");
                } else {
                    node15 = null;
                }
                if (null != node15) {
                    int tmp = node15.intValue();
                    httpStatus = new ru.yandex.se.log.HttpStatusCodeType(tmp);
                } else {
                    httpStatus = null;
                }
                ru.yandex.se.log.HttpMethod httpMethod;
                com.fasterxml.jackson.databind.JsonNode node16;
                if (node.hasNonNull("httpMethod")) {
                    node16 = node.get("httpMethod");
                } else {
                    node16 = null;
                }
                if (null != node16) {
                    String name = node16.textValue();
                    httpMethod = ru.yandex.se.log.HttpMethod.valueOf(name);
                } else {
                    httpMethod = null;
                }
                ru.yandex.se.log.URI httpReferer;
                com.fasterxml.jackson.databind.JsonNode node17;
                if (node.hasNonNull("httpReferer")) {
                    node17 = node.get("httpReferer");
                } else {
                    node17 = null;
                }
                if (null != node17) {
                    // httpReferer is wrapped as URI while access above is wrapped as URL. Both
                    // strings go through the same intern map, so equal text in the two fields
                    // shares one String.
                    String tmp = node17.textValue();
                    if (stringsInSession.containsKey(tmp)) {
                        tmp = stringsInSession.get(tmp);
                    } else {
                        stringsInSession.put(tmp, tmp);
                    }
                    httpReferer = new ru.yandex.se.log.URI(tmp);
                } else {
                    httpReferer = null;
                }
                // vHost stays a plain String, interned but not wrapped.
                String vHost;
                com.fasterxml.jackson.databind.JsonNode node19;
                if (node.hasNonNull("vHost")) {
                    node19 = node.get("vHost");
                } else {
                    node19 = null;
                }
                if (null != node19) {
                    String tmp = node19.textValue();
                    if (stringsInSession.containsKey(tmp)) {
                        tmp = stringsInSession.get(tmp);
                    } else {
                        stringsInSession.put(tmp, tmp);
                    }
                    vHost = tmp;
                } else {
                    vHost = null;
                }
                // The numeric fields from here to apacheProcessId use asInt or asLong with a 0
                // default. A missing value, an unconvertible one and an explicit 0 therefore all
                // read the same.
                int httpClientPort;
                com.fasterxml.jackson.databind.JsonNode node20;
                if (node.hasNonNull("httpClientPort")) {
                    node20 = node.get("httpClientPort");
                } else {
                    node20 = null;
                }
                if (null != node20) {
                    int tmp = node20.asInt(0);
                    httpClientPort = tmp;
                } else {
                    httpClientPort = 0;
                }
                // The two answer-time parts go into separate longs and are passed on as two
                // arguments. Nothing here combines them or checks one against the other, so a
                // microsecond part of 2000000 is passed unchanged.
                long timeOfAnswerInSeconds;
                com.fasterxml.jackson.databind.JsonNode node21;
                if (node.hasNonNull("timeOfAnswerInSeconds")) {
                    node21 = node.get("timeOfAnswerInSeconds");
                } else {
                    node21 = null;
                }
                if (null != node21) {
                    long tmp = node21.asLong(0);
                    timeOfAnswerInSeconds = tmp;
                } else {
                    timeOfAnswerInSeconds = 0L;
                }
                long timeOfAnswerInMicroSeconds;
                com.fasterxml.jackson.databind.JsonNode node22;
                if (node.hasNonNull("timeOfAnswerInMicroSeconds")) {
                    node22 = node.get("timeOfAnswerInMicroSeconds");
                } else {
                    node22 = null;
                }
                if (null != node22) {
                    long tmp = node22.asLong(0);
                    timeOfAnswerInMicroSeconds = tmp;
                } else {
                    timeOfAnswerInMicroSeconds = 0L;
                }
                int clusterNumber;
                com.fasterxml.jackson.databind.JsonNode node23;
                if (node.hasNonNull("clusterNumber")) {
                    node23 = node.get("clusterNumber");
                } else {
                    node23 = null;
                }
                if (null != node23) {
                    int tmp = node23.asInt(0);
                    clusterNumber = tmp;
                } else {
                    clusterNumber = 0;
                }
                int apacheProcessId;
                com.fasterxml.jackson.databind.JsonNode node24;
                if (node.hasNonNull("apacheProcessId")) {
                    node24 = node.get("apacheProcessId");
                } else {
                    node24 = null;
                }
                if (null != node24) {
                    int tmp = node24.asInt(0);
                    apacheProcessId = tmp;
                } else {
                    apacheProcessId = 0;
                }
                // This is the access entry's own flag, read from the isInternal key; the top-level
                // internal key is read into a separate local later.
                boolean isInternal;
                com.fasterxml.jackson.databind.JsonNode node25;
                if (node.hasNonNull("isInternal")) {
                    node25 = node.get("isInternal");
                } else {
                    node25 = null;
                }
                if (null != node25) {
                    boolean tmp = node25.asBoolean(false);
                    isInternal = tmp;
                } else {
                    isInternal = false;
                }
                // The wrapper is the log package's InetAddress, not java.net.InetAddress; the
                // address text is interned like any other string.
                ru.yandex.se.log.InetAddress realUserIp;
                com.fasterxml.jackson.databind.JsonNode node26;
                if (node.hasNonNull("realUserIp")) {
                    node26 = node.get("realUserIp");
                } else {
                    node26 = null;
                }
                if (null != node26) {
                    String tmp = node26.textValue();
                    if (stringsInSession.containsKey(tmp)) {
                        tmp = stringsInSession.get(tmp);
                    } else {
                        stringsInSession.put(tmp, tmp);
                    }
                    realUserIp = new ru.yandex.se.log.InetAddress(tmp);
                } else {
                    realUserIp = null;
                }
                // Thirteen values are passed positionally. Adding a field means reading it above
                // and inserting it at the matching constructor position.
                toDeserialize = new ru.yandex.se.log.AccessEntry(
                    access
                    , userAgent
                    , httpStatus
                    , httpMethod
                    , httpReferer
                    , vHost
                    , httpClientPort
                    , timeOfAnswerInSeconds
                    , timeOfAnswerInMicroSeconds
                    , clusterNumber
                    , apacheProcessId
                    , isInternal
                    , realUserIp
                );
                // Access entries are cached too, so two events with identical access data share
                // one AccessEntry instance.
                if (entitiesInSession.containsKey(toDeserialize)) {
                    toDeserialize = (ru.yandex.se.log.AccessEntry) entitiesInSession.get(toDeserialize);
                } else {
                    entitiesInSession.put(toDeserialize, toDeserialize);
                }
                toDeserialize = (ru.yandex.se.log.AccessEntry) entitiesInSession.get(toDeserialize);
            }
            builder.accessEntry(toDeserialize);
        }
        {
            // Read exactly like requestId: a new RequestId around an interned string, or null.
            ru.yandex.se.log.RequestId toDeserialize;
            com.fasterxml.jackson.databind.JsonNode node;
            if (fromJsonNode.hasNonNull("parentRequestId")) {
                node = fromJsonNode.get("parentRequestId");
            } else {
                node = null;
            }
            if (null != node) {
                String tmp = node.textValue();
                if (stringsInSession.containsKey(tmp)) {
                    tmp = stringsInSession.get(tmp);
                } else {
                    stringsInSession.put(tmp, tmp);
                }
                toDeserialize = new ru.yandex.se.log.RequestId(tmp);
            } else {
                toDeserialize = null;
            }
            builder.parentRequestId(toDeserialize);
        }
        {
            // All three coordinates default to 0.0, so a location object without latitude and
            // longitude still becomes Location(0.0, 0.0, accuracy) rather than null. Only a
            // missing or null location key gives null.
            ru.yandex.se.log.Location toDeserialize = null;
            com.fasterxml.jackson.databind.JsonNode node;
            if (fromJsonNode.hasNonNull("location")) {
                node = fromJsonNode.get("location");
            } else {
                node = null;
            }
            if (null != node) {
                double latitude;
                com.fasterxml.jackson.databind.JsonNode node1;
                if (node.hasNonNull("latitude")) {
                    node1 = node.get("latitude");
                } else {
                    node1 = null;
                }
                if (null != node1) {
                    // asDouble accepts numbers and numeric text: 55.75 and "55.75" both give
                    // 55.75, while unparseable text gives 0.0.
                    double tmp = node1.asDouble(0.0d);
                    latitude = tmp;
                } else {
                    latitude = 0.0d;
                }
                double longitude;
                com.fasterxml.jackson.databind.JsonNode node2;
                if (node.hasNonNull("longitude")) {
                    node2 = node.get("longitude");
                } else {
                    node2 = null;
                }
                if (null != node2) {
                    double tmp = node2.asDouble(0.0d);
                    longitude = tmp;
                } else {
                    longitude = 0.0d;
                }
                double accuracy;
                com.fasterxml.jackson.databind.JsonNode node3;
                if (node.hasNonNull("accuracy")) {
                    node3 = node.get("accuracy");
                } else {
                    node3 = null;
                }
                if (null != node3) {
                    double tmp = node3.asDouble(0.0d);
                    accuracy = tmp;
                } else {
                    accuracy = 0.0d;
                }
                toDeserialize = new ru.yandex.se.log.Location(
                    latitude
                    , longitude
                    , accuracy
                );
                if (entitiesInSession.containsKey(toDeserialize)) {
                    toDeserialize = (ru.yandex.se.log.Location) entitiesInSession.get(toDeserialize);
                } else {
                    entitiesInSession.put(toDeserialize, toDeserialize);
                }
                toDeserialize = (ru.yandex.se.log.Location) entitiesInSession.get(toDeserialize);
            }
            builder.location(toDeserialize);
        }
        {
            // experimentId and configId are longs defaulting to 0L, so {"experimentId":7} becomes
            // Experiment(7, 0), which is then cached like the other composites.
            ru.yandex.se.log.Experiment toDeserialize = null;
            com.fasterxml.jackson.databind.JsonNode node;
            if (fromJsonNode.hasNonNull("experiment")) {
                node = fromJsonNode.get("experiment");
            } else {
                node = null;
            }
            if (null != node) {
                long experimentId;
                com.fasterxml.jackson.databind.JsonNode node1;
                if (node.hasNonNull("experimentId")) {
                    node1 = node.get("experimentId");
                } else {
                    node1 = null;
                }
                if (null != node1) {
                    long tmp = node1.asLong(0);
                    experimentId = tmp;
                } else {
                    experimentId = 0L;
                }
                long configId;
                com.fasterxml.jackson.databind.JsonNode node2;
                if (node.hasNonNull("configId")) {
                    node2 = node.get("configId");
                } else {
                    node2 = null;
                }
                if (null != node2) {
                    long tmp = node2.asLong(0);
                    configId = tmp;
                } else {
                    configId = 0L;
                }
                toDeserialize = new ru.yandex.se.log.Experiment(
                    experimentId
                    , configId
                );
                if (entitiesInSession.containsKey(toDeserialize)) {
                    toDeserialize = (ru.yandex.se.log.Experiment) entitiesInSession.get(toDeserialize);
                } else {
                    entitiesInSession.put(toDeserialize, toDeserialize);
                }
                toDeserialize = (ru.yandex.se.log.Experiment) entitiesInSession.get(toDeserialize);
            }
            builder.experiment(toDeserialize);
        }
        {
            // appVersion repeats the Version parsing used in tags and osVersion, with its own
            // local names. A change to how versions are read has to be made in all three places to
            // keep them consistent.
            ru.yandex.se.log.Version toDeserialize;
            com.fasterxml.jackson.databind.JsonNode node;
            if (fromJsonNode.hasNonNull("appVersion")) {
                node = fromJsonNode.get("appVersion");
            } else {
                node = null;
            }
            if (null != node) {
                int majorVersion;
                com.fasterxml.jackson.databind.JsonNode node1;
                if (node.hasNonNull("majorVersion")) {
                    node1 = node.get("majorVersion");
                } else {
                    node1 = null;
                }
                if (null != node1) {
                    int tmp = node1.asInt(0);
                    majorVersion = tmp;
                } else {
                    majorVersion = 0;
                }
                int minorVersion;
                com.fasterxml.jackson.databind.JsonNode node2;
                if (node.hasNonNull("minorVersion")) {
                    node2 = node.get("minorVersion");
                } else {
                    node2 = null;
                }
                if (null != node2) {
                    int tmp = node2.asInt(0);
                    minorVersion = tmp;
                } else {
                    minorVersion = 0;
                }
                int revision;
                com.fasterxml.jackson.databind.JsonNode node3;
                if (node.hasNonNull("revision")) {
                    node3 = node.get("revision");
                } else {
                    node3 = null;
                }
                if (null != node3) {
                    int tmp = node3.asInt(0);
                    revision = tmp;
                } else {
                    revision = 0;
                }
                int build;
                com.fasterxml.jackson.databind.JsonNode node4;
                if (node.hasNonNull("build")) {
                    node4 = node.get("build");
                } else {
                    node4 = null;
                }
                if (null != node4) {
                    int tmp = node4.asInt(0);
                    build = tmp;
                } else {
                    build = 0;
                }
                ru.yandex.se.log.VersionTag versionTag;
                com.fasterxml.jackson.databind.JsonNode node5;
                if (node.hasNonNull("versionTag")) {
                    node5 = node.get("versionTag");
                } else {
                    node5 = null;
                }
                if (null != node5) {
                    ru.yandex.se.log.VersionMeta tagType;
                    com.fasterxml.jackson.databind.JsonNode node6;
                    if (node5.hasNonNull("tagType")) {
                        node6 = node5.get("tagType");
                    } else {
                        node6 = null;
                    }
                    if (null != node6) {
                        String name = node6.textValue();
                        tagType = ru.yandex.se.log.VersionMeta.valueOf(name);
                    } else {
                        tagType = null;
                    }
                    int tagIndex;
                    com.fasterxml.jackson.databind.JsonNode node7;
                    if (node5.hasNonNull("tagIndex")) {
                        node7 = node5.get("tagIndex");
                    } else {
                        node7 = null;
                    }
                    if (null != node7) {
                        int tmp = node7.asInt(0);
                        tagIndex = tmp;
                    } else {
                        tagIndex = 0;
                    }
                    versionTag = new ru.yandex.se.log.VersionTag(
                                tagType
                                , tagIndex
                            );
                    if (entitiesInSession.containsKey(versionTag)) {
                        versionTag = (ru.yandex.se.log.VersionTag) entitiesInSession.get(versionTag);
                    } else {
                        entitiesInSession.put(versionTag, versionTag);
                    }
                    versionTag = (ru.yandex.se.log.VersionTag) entitiesInSession.get(versionTag);
                } else {
                    versionTag = null;
                }
                toDeserialize = new ru.yandex.se.log.Version(
                    majorVersion
                    , minorVersion
                    , revision
                    , build
                    , versionTag
                );
                // Sharing the map with the other two version sites means an appVersion of
                // {"majorVersion":3} can resolve to a Version instance first stored while parsing
                // a tags or osVersion field.
                if (entitiesInSession.containsKey(toDeserialize)) {
                    toDeserialize = (ru.yandex.se.log.Version) entitiesInSession.get(toDeserialize);
                } else {
                    entitiesInSession.put(toDeserialize, toDeserialize);
                }
                toDeserialize = (ru.yandex.se.log.Version) entitiesInSession.get(toDeserialize);
            } else {
                toDeserialize = null;
            }
            builder.appVersion(toDeserialize);
        }
        {
            // The top-level platform, resolved with valueOf just like userAgent.platform but set
            // on the builder separately.
            ru.yandex.se.log.Platform toDeserialize;
            com.fasterxml.jackson.databind.JsonNode node;
            if (fromJsonNode.hasNonNull("platform")) {
                node = fromJsonNode.get("platform");
            } else {
                node = null;
            }
            if (null != node) {
                String name = node.textValue();
                // As with the other enums, a non-string node makes name null and valueOf throws.
                toDeserialize = ru.yandex.se.log.Platform.valueOf(name);
            } else {
                toDeserialize = null;
            }
            builder.platform(toDeserialize);
        }
        {
            // The timezone text is interned and wrapped like timeContext.tz, so equal zone text in
            // both places shares one String, though each gets its own TimeZone object.
            ru.yandex.se.log.TimeZone toDeserialize;
            com.fasterxml.jackson.databind.JsonNode node;
            if (fromJsonNode.hasNonNull("timezone")) {
                node = fromJsonNode.get("timezone");
            } else {
                node = null;
            }
            if (null != node) {
                String tmp = node.textValue();
                if (stringsInSession.containsKey(tmp)) {
                    tmp = stringsInSession.get(tmp);
                } else {
                    stringsInSession.put(tmp, tmp);
                }
                toDeserialize = new ru.yandex.se.log.TimeZone(tmp);
            } else {
                toDeserialize = null;
            }
            builder.timezone(toDeserialize);
        }
        {
            // Locale here is the log package's wrapper around interned text, not java.util.Locale.
            ru.yandex.se.log.Locale toDeserialize;
            com.fasterxml.jackson.databind.JsonNode node;
            if (fromJsonNode.hasNonNull("locale")) {
                node = fromJsonNode.get("locale");
            } else {
                node = null;
            }
            if (null != node) {
                String tmp = node.textValue();
                if (stringsInSession.containsKey(tmp)) {
                    tmp = stringsInSession.get(tmp);
                } else {
                    stringsInSession.put(tmp, tmp);
                }
                toDeserialize = new ru.yandex.se.log.Locale(tmp);
            } else {
                toDeserialize = null;
            }
            builder.locale(toDeserialize);
        }
        // The last three values are read into locals declared outside their blocks and passed to
        // the builder after each block closes. The effect matches the setters called inside the
        // earlier blocks.
        int regionId;
        {
            com.fasterxml.jackson.databind.JsonNode node;
            if (fromJsonNode.hasNonNull("regionId")) {
                node = fromJsonNode.get("regionId");
            } else {
                node = null;
            }
            if (null != node) {
                // asInt(0) gives 213 for both 213 and "213", and 0 for anything unconvertible or
                // absent.
                int tmp = node.asInt(0);
                regionId = tmp;
            } else {
                regionId = 0;
            }
        }
        builder.regionId(regionId);
        boolean isInternal;
        {
            com.fasterxml.jackson.databind.JsonNode node;
            // The JSON key is internal, not isInternal as in the access entry.
            if (fromJsonNode.hasNonNull("internal")) {
                node = fromJsonNode.get("internal");
            } else {
                node = null;
            }
            if (null != node) {
                // Same asBoolean rules as above: true, "true" or a non-zero number give true.
                boolean tmp = node.asBoolean(false);
                isInternal = tmp;
            } else {
                isInternal = false;
            }
        }
        builder.internal(isInternal);
        String referer;
        {
            String toDeserialize;
            com.fasterxml.jackson.databind.JsonNode node;
            if (fromJsonNode.hasNonNull("referer")) {
                node = fromJsonNode.get("referer");
            } else {
                node = null;
            }
            if (null != node) {
                String tmp = node.textValue();
                if (stringsInSession.containsKey(tmp)) {
                    tmp = stringsInSession.get(tmp);
                } else {
                    stringsInSession.put(tmp, tmp);
                }
                // referer stays a plain interned String, unlike httpReferer inside accessEntry,
                // which is wrapped in URI.
                toDeserialize = tmp;
            } else {
                toDeserialize = null;
            }
            referer = toDeserialize;
        }
        builder.referer(referer);
        // Returns what build() makes from the collected values, declared as BaseEvent. Nothing in
        // this method rejects an event for missing fields: every setter may receive null or a zero
        // default.
        return builder.build();
    }
}
