/*
 * Turns one JSON object tree into a SearchRequest2 event by reading each known field by name and
 * passing every value to the builder, which produces the result. Every field is optional: a
 * missing or JSON-null object becomes null, a missing number becomes 0 and a missing boolean
 * false, so later code cannot tell absence from a real zero. Text is interned through the caller's
 * string map, and each composite value is interned through the caller's object map after its own
 * parts. Repeated calls over the same two maps therefore hand out shared instances, and the maps
 * only grow; their lifetime and implementation belong to the caller.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.SearchRequest2$Builder;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.ServerSource;

/**
 * Keeps no state of its own and offers only the static parse method; all state that lasts between
 * calls lives in the two maps the caller passes in.
 */
public final class SearchRequest2JsonParserHelper {
    // Equal strings and value objects are shared through the two given maps.
    public static BaseEvent parse(JsonNode node, Map<String, String> stringDeduplicationMap,
                                  Map<Object, Object> objectDeduplicationMap) {
        // The source is never read from the JSON, so every event parsed here gets
        // ServerSource.DEFAULT whatever the input contains.
        ru.yandex.se.log.ServerSource serverSource = ServerSource.DEFAULT;
        // Every block below has the same shape: hasNonNull is false both for a missing key and for
        // an explicit JSON null, so either case falls to the else branch and yields null or the
        // primitive default.
        ru.yandex.se.log.TimeContext timeContext;
        if (node.hasNonNull("timeContext")) {
            JsonNode subNode = node.get("timeContext");
            ru.yandex.se.log.Timestamp timestamp;
            if (subNode.hasNonNull("timestamp")) {
                JsonNode subSubNode = subNode.get("timestamp");
                // asLong(0) takes a number, or text that parses as a long, and falls back to 0 for
                // anything else, so a timestamp given as an object becomes Timestamp(0), not null.
                timestamp = new ru.yandex.se.log.Timestamp(subSubNode.asLong(0));
            } else {
                timestamp = null;
            }
            ru.yandex.se.log.TimeZone tz;
            if (subNode.hasNonNull("tz")) {
                JsonNode subSubNode1 = subNode.get("tz");
                // textValue returns null for a non-text node, such as a number in tz; that null
                // then becomes a map key, and whether a null key is accepted depends on the Map
                // implementation passed in.
                String value = subSubNode1.textValue();
                // The first occurrence of a text becomes the canonical instance and later equal
                // texts are swapped for it; two events both carrying tz "UTC" end up wrapping the
                // very same String object.
                if (stringDeduplicationMap.containsKey(value)) {
                    value = stringDeduplicationMap.get(value);
                } else {
                    stringDeduplicationMap.put(value, value);
                }
                // The TimeZone wrapper is created fresh on every call; only the string inside it
                // is shared.
                tz = new ru.yandex.se.log.TimeZone(value);
            } else {
                tz = null;
            }
            // Built only after timestamp and tz are resolved, so the lookup key is made of parts
            // that are already canonical.
            ru.yandex.se.log.TimeContext timeContext1 = new ru.yandex.se.log.TimeContext(timestamp, tz);
            // Interning relies on TimeContext's equals and hashCode: if they compare by content,
            // an equal context from an earlier call is reused; if they compare by identity, every
            // instance stays distinct and the map simply grows.
            if (objectDeduplicationMap.containsKey(timeContext1)) {
                timeContext1 = (ru.yandex.se.log.TimeContext) objectDeduplicationMap.get(timeContext1);
            } else {
                objectDeduplicationMap.put(timeContext1, timeContext1);
            }
            // After either branch the map holds a value for this key, so this get returns the
            // canonical instance: the earlier one on a hit, the new one on a miss.
            timeContext = (ru.yandex.se.log.TimeContext) objectDeduplicationMap.get(timeContext1);
        } else {
            timeContext = null;
        }
        // tags combines a version, a deprecation flag and a priority; all three are resolved
        // before EventTagType is built and interned, so the tag key compares canonical parts.
        ru.yandex.se.log.EventTagType tags;
        if (node.hasNonNull("tags")) {
            JsonNode subNode1 = node.get("tags");
            ru.yandex.se.log.Version version;
            if (subNode1.hasNonNull("version")) {
                JsonNode subSubNode2 = subNode1.get("version");
                int majorVersion;
                if (subSubNode2.hasNonNull("majorVersion")) {
                    JsonNode subSubSubNode2 = subSubNode2.get("majorVersion");
                    // asInt(0) truncates a fractional number and parses numeric text, so 3.9 gives
                    // 3, "4" gives 4, and a missing or unconvertible value gives 0.
                    majorVersion = subSubSubNode2.asInt(0);
                } else {
                    majorVersion = 0;
                }
                int minorVersion;
                if (subSubNode2.hasNonNull("minorVersion")) {
                    JsonNode subSubSubNode3 = subSubNode2.get("minorVersion");
                    minorVersion = subSubSubNode3.asInt(0);
                } else {
                    minorVersion = 0;
                }
                int revision;
                if (subSubNode2.hasNonNull("revision")) {
                    JsonNode subSubSubNode4 = subSubNode2.get("revision");
                    revision = subSubSubNode4.asInt(0);
                } else {
                    revision = 0;
                }
                int build;
                if (subSubNode2.hasNonNull("build")) {
                    JsonNode subSubSubNode5 = subSubNode2.get("build");
                    build = subSubSubNode5.asInt(0);
                } else {
                    build = 0;
                }
                // The version tag is interned before the Version that holds it, so sharing works
                // from the innermost object outward; {"majorVersion": 2} alone gives Version(2, 0,
                // 0, 0, null).
                ru.yandex.se.log.VersionTag versionTag;
                if (subSubNode2.hasNonNull("versionTag")) {
                    JsonNode subSubSubNode6 = subSubNode2.get("versionTag");
                    ru.yandex.se.log.VersionMeta tagType;
                    if (subSubSubNode6.hasNonNull("tagType")) {
                        JsonNode subSubSubSubNode3 = subSubSubNode6.get("tagType");
                        String value1 = subSubSubSubNode3.textValue();
                        // valueOf maps the text to a constant by name; for a Java enum, null text
                        // from a non-text node throws NullPointerException and an unknown name
                        // throws IllegalArgumentException, and either aborts the whole parse with
                        // nothing returned.
                        tagType = ru.yandex.se.log.VersionMeta.valueOf(value1);
                    } else {
                        tagType = null;
                    }
                    int tagIndex;
                    if (subSubSubNode6.hasNonNull("tagIndex")) {
                        JsonNode subSubSubSubNode4 = subSubSubNode6.get("tagIndex");
                        tagIndex = subSubSubSubNode4.asInt(0);
                    } else {
                        tagIndex = 0;
                    }
                    ru.yandex.se.log.VersionTag versionTag1 = new ru.yandex.se.log.VersionTag(tagType,
                            tagIndex);
                    if (objectDeduplicationMap.containsKey(versionTag1)) {
                        versionTag1 = (ru.yandex.se.log.VersionTag) objectDeduplicationMap.get(versionTag1);
                    } else {
                        objectDeduplicationMap.put(versionTag1, versionTag1);
                    }
                    versionTag = (ru.yandex.se.log.VersionTag) objectDeduplicationMap.get(versionTag1);
                } else {
                    versionTag = null;
                }
                // The same Version shape, with the same defaults, is parsed for tags.version,
                // userAgent.osVersion and appVersion; since all three use the one object map,
                // equal versions from any of these places share one instance.
                ru.yandex.se.log.Version version1 = new ru.yandex.se.log.Version(majorVersion,
                        minorVersion, revision, build, versionTag);
                if (objectDeduplicationMap.containsKey(version1)) {
                    version1 = (ru.yandex.se.log.Version) objectDeduplicationMap.get(version1);
                } else {
                    objectDeduplicationMap.put(version1, version1);
                }
                version = (ru.yandex.se.log.Version) objectDeduplicationMap.get(version1);
            } else {
                version = null;
            }
            boolean deprecated;
            if (subNode1.hasNonNull("deprecated")) {
                JsonNode subSubNode7 = subNode1.get("deprecated");
                // asBoolean(false) yields true for JSON true, for the text "true" and for a
                // nonzero number, and false for everything else.
                deprecated = subSubNode7.asBoolean(false);
            } else {
                deprecated = false;
            }
            ru.yandex.se.log.EventPriority priority;
            if (subNode1.hasNonNull("priority")) {
                JsonNode subSubNode8 = subNode1.get("priority");
                // intValue, unlike the asInt calls elsewhere, does not parse text: a quoted "5" or
                // any other non-numeric node gives 0, so EventPriority(0) is built rather than
                // null.
                int value2 = subSubNode8.intValue();
                // EventPriority is not interned on its own; it is shared only through the
                // EventTagType that contains it.
                priority = new ru.yandex.se.log.EventPriority(value2);
            } else {
                priority = null;
            }
            ru.yandex.se.log.EventTagType eventTagType = new ru.yandex.se.log.EventTagType(version, deprecated,
                    priority);
            // Because the Version inside was interned first, two events with equal tags can share
            // the whole tag subtree through this one lookup.
            if (objectDeduplicationMap.containsKey(eventTagType)) {
                eventTagType = (ru.yandex.se.log.EventTagType) objectDeduplicationMap.get(eventTagType);
            } else {
                objectDeduplicationMap.put(eventTagType, eventTagType);
            }
            tags = (ru.yandex.se.log.EventTagType) objectDeduplicationMap.get(eventTagType);
        } else {
            tags = null;
        }
        ru.yandex.se.log.RequestId requestId;
        if (node.hasNonNull("requestId")) {
            JsonNode subNode2 = node.get("requestId");
            // requestId and parentRequestId go through the same string map, so a parent id equal
            // to an earlier request id reuses that String.
            String value3 = subNode2.textValue();
            if (stringDeduplicationMap.containsKey(value3)) {
                value3 = stringDeduplicationMap.get(value3);
            } else {
                stringDeduplicationMap.put(value3, value3);
            }
            requestId = new ru.yandex.se.log.RequestId(value3);
        } else {
            requestId = null;
        }
        ru.yandex.se.log.UserId userId;
        // The six user identifiers are independent and each optional; an empty userId object still
        // yields a UserId with all six parts null, which is interned like any other.
        if (node.hasNonNull("userId")) {
            JsonNode subNode3 = node.get("userId");
            ru.yandex.se.log.UniversalUserId uuid;
            if (subNode3.hasNonNull("uuid")) {
                JsonNode subSubNode9 = subNode3.get("uuid");
                String value4 = subSubNode9.textValue();
                // Each identifier text is interned separately, so an identifier value that also
                // appears in another field, such as a request id, shares the same String.
                if (stringDeduplicationMap.containsKey(value4)) {
                    value4 = stringDeduplicationMap.get(value4);
                } else {
                    stringDeduplicationMap.put(value4, value4);
                }
                uuid = new ru.yandex.se.log.UniversalUserId(value4);
            } else {
                uuid = null;
            }
            ru.yandex.se.log.YandexUserId yuid;
            if (subNode3.hasNonNull("yuid")) {
                JsonNode subSubNode10 = subNode3.get("yuid");
                String value5 = subSubNode10.textValue();
                if (stringDeduplicationMap.containsKey(value5)) {
                    value5 = stringDeduplicationMap.get(value5);
                } else {
                    stringDeduplicationMap.put(value5, value5);
                }
                yuid = new ru.yandex.se.log.YandexUserId(value5);
            } else {
                yuid = null;
            }
            ru.yandex.se.log.PlatformId pid;
            if (subNode3.hasNonNull("pid")) {
                JsonNode subSubNode11 = subNode3.get("pid");
                String value6 = subSubNode11.textValue();
                if (stringDeduplicationMap.containsKey(value6)) {
                    value6 = stringDeduplicationMap.get(value6);
                } else {
                    stringDeduplicationMap.put(value6, value6);
                }
                pid = new ru.yandex.se.log.PlatformId(value6);
            } else {
                pid = null;
            }
            ru.yandex.se.log.DeviceId did;
            if (subNode3.hasNonNull("did")) {
                JsonNode subSubNode12 = subNode3.get("did");
                String value7 = subSubNode12.textValue();
                if (stringDeduplicationMap.containsKey(value7)) {
                    value7 = stringDeduplicationMap.get(value7);
                } else {
                    stringDeduplicationMap.put(value7, value7);
                }
                did = new ru.yandex.se.log.DeviceId(value7);
            } else {
                did = null;
            }
            ru.yandex.se.log.FlashId fuid;
            if (subNode3.hasNonNull("fuid")) {
                JsonNode subSubNode13 = subNode3.get("fuid");
                String value8 = subSubNode13.textValue();
                if (stringDeduplicationMap.containsKey(value8)) {
                    value8 = stringDeduplicationMap.get(value8);
                } else {
                    stringDeduplicationMap.put(value8, value8);
                }
                fuid = new ru.yandex.se.log.FlashId(value8);
            } else {
                fuid = null;
            }
            ru.yandex.se.log.PlatformId2 pid2;
            if (subNode3.hasNonNull("pid2")) {
                JsonNode subSubNode14 = subNode3.get("pid2");
                String value9 = subSubNode14.textValue();
                if (stringDeduplicationMap.containsKey(value9)) {
                    value9 = stringDeduplicationMap.get(value9);
                } else {
                    stringDeduplicationMap.put(value9, value9);
                }
                pid2 = new ru.yandex.se.log.PlatformId2(value9);
            } else {
                pid2 = null;
            }
            // If UserId's equals compares all six parts, events with the same identifier set
            // collapse to one UserId instance through the map below.
            ru.yandex.se.log.UserId userId1 = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid,
                    pid2);
            if (objectDeduplicationMap.containsKey(userId1)) {
                userId1 = (ru.yandex.se.log.UserId) objectDeduplicationMap.get(userId1);
            } else {
                objectDeduplicationMap.put(userId1, userId1);
            }
            userId = (ru.yandex.se.log.UserId) objectDeduplicationMap.get(userId1);
        } else {
            userId = null;
        }
        ru.yandex.se.log.ServiceKey serviceKey;
        if (node.hasNonNull("serviceKey")) {
            JsonNode subNode4 = node.get("serviceKey");
            String value10 = subNode4.textValue();
            // serviceKey text is not interned, since it is only used to look up a constant by
            // name; the enum rules noted for tagType apply.
            serviceKey = ru.yandex.se.log.ServiceKey.valueOf(value10);
        } else {
            serviceKey = null;
        }
        ru.yandex.se.log.AccessEntry accessEntry;
        // accessEntry collects request and response details; its userAgent, with osVersion and
        // versionTag nested below it, is interned from the bottom up before AccessEntry itself.
        if (node.hasNonNull("accessEntry")) {
            JsonNode subNode5 = node.get("accessEntry");
            ru.yandex.se.log.URL access;
            if (subNode5.hasNonNull("access")) {
                JsonNode subSubNode15 = subNode5.get("access");
                String value11 = subSubNode15.textValue();
                // access and httpReferer texts share the string map with every other text field,
                // so one String can back both a URL and a URI.
                if (stringDeduplicationMap.containsKey(value11)) {
                    value11 = stringDeduplicationMap.get(value11);
                } else {
                    stringDeduplicationMap.put(value11, value11);
                }
                access = new ru.yandex.se.log.URL(value11);
            } else {
                access = null;
            }
            ru.yandex.se.log.UserAgent userAgent;
            if (subNode5.hasNonNull("userAgent")) {
                JsonNode subSubNode16 = subNode5.get("userAgent");
                ru.yandex.se.log.OSFamily osFamily;
                if (subSubNode16.hasNonNull("osFamily")) {
                    JsonNode subSubSubNode7 = subSubNode16.get("osFamily");
                    String value12 = subSubSubNode7.textValue();
                    osFamily = ru.yandex.se.log.OSFamily.valueOf(value12);
                } else {
                    osFamily = null;
                }
                // osVersion is parsed exactly like the tags version, and an equal version seen
                // there or in appVersion yields the same instance.
                ru.yandex.se.log.Version osVersion;
                if (subSubNode16.hasNonNull("osVersion")) {
                    JsonNode subSubSubNode8 = subSubNode16.get("osVersion");
                    int majorVersion1;
                    if (subSubSubNode8.hasNonNull("majorVersion")) {
                        JsonNode subSubSubSubNode8 = subSubSubNode8.get("majorVersion");
                        majorVersion1 = subSubSubSubNode8.asInt(0);
                    } else {
                        majorVersion1 = 0;
                    }
                    int minorVersion1;
                    if (subSubSubNode8.hasNonNull("minorVersion")) {
                        JsonNode subSubSubSubNode9 = subSubSubNode8.get("minorVersion");
                        minorVersion1 = subSubSubSubNode9.asInt(0);
                    } else {
                        minorVersion1 = 0;
                    }
                    int revision1;
                    if (subSubSubNode8.hasNonNull("revision")) {
                        JsonNode subSubSubSubNode10 = subSubSubNode8.get("revision");
                        revision1 = subSubSubSubNode10.asInt(0);
                    } else {
                        revision1 = 0;
                    }
                    int build1;
                    if (subSubSubNode8.hasNonNull("build")) {
                        JsonNode subSubSubSubNode15 = subSubSubNode8.get("build");
                        build1 = subSubSubSubNode15.asInt(0);
                    } else {
                        build1 = 0;
                    }
                    ru.yandex.se.log.VersionTag versionTag2;
                    if (subSubSubNode8.hasNonNull("versionTag")) {
                        JsonNode subSubSubSubNode24 = subSubSubNode8.get("versionTag");
                        ru.yandex.se.log.VersionMeta tagType1;
                        if (subSubSubSubNode24.hasNonNull("tagType")) {
                            JsonNode subSubSubSubSubNode24 = subSubSubSubNode24.get("tagType");
                            String value13 = subSubSubSubSubNode24.textValue();
                            tagType1 = ru.yandex.se.log.VersionMeta.valueOf(value13);
                        } else {
                            tagType1 = null;
                        }
                        int tagIndex1;
                        if (subSubSubSubNode24.hasNonNull("tagIndex")) {
                            JsonNode subSubSubSubSubNode27 = subSubSubSubNode24.get("tagIndex");
                            tagIndex1 = subSubSubSubSubNode27.asInt(0);
                        } else {
                            tagIndex1 = 0;
                        }
                        ru.yandex.se.log.VersionTag versionTag3 = new ru.yandex.se.log.VersionTag(tagType1,
                                tagIndex1);
                        if (objectDeduplicationMap.containsKey(versionTag3)) {
                            versionTag3 = (ru.yandex.se.log.VersionTag) objectDeduplicationMap.get(versionTag3);
                        } else {
                            objectDeduplicationMap.put(versionTag3, versionTag3);
                        }
                        versionTag2 = (ru.yandex.se.log.VersionTag) objectDeduplicationMap.get(versionTag3);
                    } else {
                        versionTag2 = null;
                    }
                    ru.yandex.se.log.Version version2 = new ru.yandex.se.log.Version(majorVersion1,
                            minorVersion1, revision1, build1, versionTag2);
                    if (objectDeduplicationMap.containsKey(version2)) {
                        version2 = (ru.yandex.se.log.Version) objectDeduplicationMap.get(version2);
                    } else {
                        objectDeduplicationMap.put(version2, version2);
                    }
                    osVersion = (ru.yandex.se.log.Version) objectDeduplicationMap.get(version2);
                } else {
                    osVersion = null;
                }
                ru.yandex.se.log.BrowserEngine browserEngine;
                if (subSubNode16.hasNonNull("browserEngine")) {
                    JsonNode subSubSubNode25 = subSubNode16.get("browserEngine");
                    String value14 = subSubSubNode25.textValue();
                    // browserEngine and platform follow the enum lookup rule; this platform
                    // belongs to the user agent and is separate from the top-level platform read
                    // later.
                    browserEngine = ru.yandex.se.log.BrowserEngine.valueOf(value14);
                } else {
                    browserEngine = null;
                }
                ru.yandex.se.log.Platform platform;
                if (subSubNode16.hasNonNull("platform")) {
                    JsonNode subSubSubNode26 = subSubNode16.get("platform");
                    String value15 = subSubSubNode26.textValue();
                    platform = ru.yandex.se.log.Platform.valueOf(value15);
                } else {
                    platform = null;
                }
                // All four parts may be null, and UserAgent is still built and interned when the
                // userAgent object is empty.
                ru.yandex.se.log.UserAgent userAgent1 = new ru.yandex.se.log.UserAgent(osFamily,
                        osVersion, browserEngine, platform);
                if (objectDeduplicationMap.containsKey(userAgent1)) {
                    userAgent1 = (ru.yandex.se.log.UserAgent) objectDeduplicationMap.get(userAgent1);
                } else {
                    objectDeduplicationMap.put(userAgent1, userAgent1);
                }
                userAgent = (ru.yandex.se.log.UserAgent) objectDeduplicationMap.get(userAgent1);
            } else {
                userAgent = null;
            }
            ru.yandex.se.log.HttpStatusCodeType httpStatus;
            if (subNode5.hasNonNull("httpStatus")) {
                JsonNode subSubNode17 = subNode5.get("httpStatus");
                // Same intValue rule as priority: a status given as text, such as "404" in quotes,
                // becomes HttpStatusCodeType(0).
                int value16 = subSubNode17.intValue();
                httpStatus = new ru.yandex.se.log.HttpStatusCodeType(value16);
            } else {
                httpStatus = null;
            }
            ru.yandex.se.log.HttpMethod httpMethod;
            if (subNode5.hasNonNull("httpMethod")) {
                JsonNode subSubNode18 = subNode5.get("httpMethod");
                String value17 = subSubNode18.textValue();
                httpMethod = ru.yandex.se.log.HttpMethod.valueOf(value17);
            } else {
                httpMethod = null;
            }
            ru.yandex.se.log.URI httpReferer;
            if (subNode5.hasNonNull("httpReferer")) {
                JsonNode subSubNode19 = subNode5.get("httpReferer");
                String value18 = subSubNode19.textValue();
                if (stringDeduplicationMap.containsKey(value18)) {
                    value18 = stringDeduplicationMap.get(value18);
                } else {
                    stringDeduplicationMap.put(value18, value18);
                }
                // The referer text is interned before wrapping, just like access, so equal
                // referers share one String inside distinct URI objects.
                httpReferer = new ru.yandex.se.log.URI(value18);
            } else {
                httpReferer = null;
            }
            // vHost stays a plain String and is interned like the wrapped texts.
            String vHost;
            if (subNode5.hasNonNull("vHost")) {
                JsonNode subSubNode20 = subNode5.get("vHost");
                String value32 = subSubNode20.textValue();
                if (stringDeduplicationMap.containsKey(value32)) {
                    value32 = stringDeduplicationMap.get(value32);
                } else {
                    stringDeduplicationMap.put(value32, value32);
                }
                vHost = value32;
            } else {
                vHost = null;
            }
            // These numeric fields use asInt or asLong with a 0 default, so a missing port and a
            // port of 0 look the same to later code.
            int httpClientPort;
            if (subNode5.hasNonNull("httpClientPort")) {
                JsonNode subSubNode21 = subNode5.get("httpClientPort");
                httpClientPort = subSubNode21.asInt(0);
            } else {
                httpClientPort = 0;
            }
            long timeOfAnswerInSeconds;
            if (subNode5.hasNonNull("timeOfAnswerInSeconds")) {
                JsonNode subSubNode22 = subNode5.get("timeOfAnswerInSeconds");
                // timeOfAnswerInSeconds and timeOfAnswerInMicroSeconds are read independently;
                // nothing here combines, orders or range-checks them.
                timeOfAnswerInSeconds = subSubNode22.asLong(0);
            } else {
                timeOfAnswerInSeconds = 0;
            }
            long timeOfAnswerInMicroSeconds;
            if (subNode5.hasNonNull("timeOfAnswerInMicroSeconds")) {
                JsonNode subSubNode23 = subNode5.get("timeOfAnswerInMicroSeconds");
                timeOfAnswerInMicroSeconds = subSubNode23.asLong(0);
            } else {
                timeOfAnswerInMicroSeconds = 0;
            }
            int clusterNumber;
            if (subNode5.hasNonNull("clusterNumber")) {
                JsonNode subSubNode24 = subNode5.get("clusterNumber");
                clusterNumber = subSubNode24.asInt(0);
            } else {
                clusterNumber = 0;
            }
            int apacheProcessId;
            if (subNode5.hasNonNull("apacheProcessId")) {
                JsonNode subSubNode25 = subNode5.get("apacheProcessId");
                apacheProcessId = subSubNode25.asInt(0);
            } else {
                apacheProcessId = 0;
            }
            boolean isInternal;
            if (subNode5.hasNonNull("isInternal")) {
                JsonNode subSubNode26 = subNode5.get("isInternal");
                // Same asBoolean rule as deprecated; this flag belongs to the access entry and is
                // not reconciled with the top-level internal flag.
                isInternal = subSubNode26.asBoolean(false);
            } else {
                isInternal = false;
            }
            ru.yandex.se.log.InetAddress realUserIp;
            if (subNode5.hasNonNull("realUserIp")) {
                JsonNode subSubNode27 = subNode5.get("realUserIp");
                // The interned text goes unchanged into InetAddress; this method does no address
                // parsing.
                String value48 = subSubNode27.textValue();
                if (stringDeduplicationMap.containsKey(value48)) {
                    value48 = stringDeduplicationMap.get(value48);
                } else {
                    stringDeduplicationMap.put(value48, value48);
                }
                realUserIp = new ru.yandex.se.log.InetAddress(value48);
            } else {
                realUserIp = null;
            }
            // If AccessEntry's equals compares all thirteen constructor values, two events that
            // differ only in, say, client port produce distinct entries and gain no sharing.
            ru.yandex.se.log.AccessEntry accessEntry1 = new ru.yandex.se.log.AccessEntry(access, userAgent,
                    httpStatus, httpMethod, httpReferer, vHost,
                    httpClientPort, timeOfAnswerInSeconds, timeOfAnswerInMicroSeconds, clusterNumber, apacheProcessId, isInternal,
                    realUserIp);
            if (objectDeduplicationMap.containsKey(accessEntry1)) {
                accessEntry1 = (ru.yandex.se.log.AccessEntry) objectDeduplicationMap.get(accessEntry1);
            } else {
                objectDeduplicationMap.put(accessEntry1, accessEntry1);
            }
            accessEntry = (ru.yandex.se.log.AccessEntry) objectDeduplicationMap.get(accessEntry1);
        } else {
            accessEntry = null;
        }
        ru.yandex.se.log.RequestId parentRequestId;
        if (node.hasNonNull("parentRequestId")) {
            JsonNode subNode6 = node.get("parentRequestId");
            String value19 = subNode6.textValue();
            if (stringDeduplicationMap.containsKey(value19)) {
                value19 = stringDeduplicationMap.get(value19);
            } else {
                stringDeduplicationMap.put(value19, value19);
            }
            parentRequestId = new ru.yandex.se.log.RequestId(value19);
        } else {
            parentRequestId = null;
        }
        ru.yandex.se.log.Location location;
        if (node.hasNonNull("location")) {
            JsonNode subNode7 = node.get("location");
            // Coordinates default to 0.0, and asDouble also parses numeric text, so "55.7" in
            // quotes gives 55.7 while a missing latitude is stored as 0.0 rather than absent.
            double latitude;
            if (subNode7.hasNonNull("latitude")) {
                JsonNode subSubNode28 = subNode7.get("latitude");
                latitude = subSubNode28.asDouble(0);
            } else {
                latitude = 0d;
            }
            double longitude;
            if (subNode7.hasNonNull("longitude")) {
                JsonNode subSubNode29 = subNode7.get("longitude");
                longitude = subSubNode29.asDouble(0);
            } else {
                longitude = 0d;
            }
            double accuracy;
            if (subNode7.hasNonNull("accuracy")) {
                JsonNode subSubNode30 = subNode7.get("accuracy");
                accuracy = subSubNode30.asDouble(0);
            } else {
                accuracy = 0d;
            }
            ru.yandex.se.log.Location location1 = new ru.yandex.se.log.Location(latitude,
                    longitude, accuracy);
            if (objectDeduplicationMap.containsKey(location1)) {
                location1 = (ru.yandex.se.log.Location) objectDeduplicationMap.get(location1);
            } else {
                objectDeduplicationMap.put(location1, location1);
            }
            location = (ru.yandex.se.log.Location) objectDeduplicationMap.get(location1);
        } else {
            location = null;
        }
        ru.yandex.se.log.Experiment experiment;
        if (node.hasNonNull("experiment")) {
            JsonNode subNode8 = node.get("experiment");
            long experimentId;
            if (subNode8.hasNonNull("experimentId")) {
                JsonNode subSubNode31 = subNode8.get("experimentId");
                experimentId = subSubNode31.asLong(0);
            } else {
                experimentId = 0;
            }
            long configId;
            if (subNode8.hasNonNull("configId")) {
                JsonNode subSubNode32 = subNode8.get("configId");
                configId = subSubNode32.asLong(0);
            } else {
                configId = 0;
            }
            // Experiment ids are longs with a 0 default, so {"experimentId": 7} gives
            // Experiment(7, 0).
            ru.yandex.se.log.Experiment experiment1 = new ru.yandex.se.log.Experiment(
                    experimentId, configId);
            if (objectDeduplicationMap.containsKey(experiment1)) {
                experiment1 = (ru.yandex.se.log.Experiment) objectDeduplicationMap.get(experiment1);
            } else {
                objectDeduplicationMap.put(experiment1, experiment1);
            }
            experiment = (ru.yandex.se.log.Experiment) objectDeduplicationMap.get(experiment1);
        } else {
            experiment = null;
        }
        ru.yandex.se.log.Version appVersion;
        // appVersion repeats the Version parsing used for tags and osVersion, including interning
        // the tag before the version.
        if (node.hasNonNull("appVersion")) {
            JsonNode subNode9 = node.get("appVersion");
            int majorVersion2;
            if (subNode9.hasNonNull("majorVersion")) {
                JsonNode subSubNode33 = subNode9.get("majorVersion");
                majorVersion2 = subSubNode33.asInt(0);
            } else {
                majorVersion2 = 0;
            }
            int minorVersion2;
            if (subNode9.hasNonNull("minorVersion")) {
                JsonNode subSubNode34 = subNode9.get("minorVersion");
                minorVersion2 = subSubNode34.asInt(0);
            } else {
                minorVersion2 = 0;
            }
            int revision2;
            if (subNode9.hasNonNull("revision")) {
                JsonNode subSubNode35 = subNode9.get("revision");
                revision2 = subSubNode35.asInt(0);
            } else {
                revision2 = 0;
            }
            int build2;
            if (subNode9.hasNonNull("build")) {
                JsonNode subSubNode36 = subNode9.get("build");
                build2 = subSubNode36.asInt(0);
            } else {
                build2 = 0;
            }
            ru.yandex.se.log.VersionTag versionTag4;
            if (subNode9.hasNonNull("versionTag")) {
                JsonNode subSubNode37 = subNode9.get("versionTag");
                ru.yandex.se.log.VersionMeta tagType2;
                if (subSubNode37.hasNonNull("tagType")) {
                    JsonNode subSubSubNode43 = subSubNode37.get("tagType");
                    String value20 = subSubSubNode43.textValue();
                    tagType2 = ru.yandex.se.log.VersionMeta.valueOf(value20);
                } else {
                    tagType2 = null;
                }
                int tagIndex2;
                if (subSubNode37.hasNonNull("tagIndex")) {
                    JsonNode subSubSubNode44 = subSubNode37.get("tagIndex");
                    tagIndex2 = subSubSubNode44.asInt(0);
                } else {
                    tagIndex2 = 0;
                }
                ru.yandex.se.log.VersionTag versionTag5 = new ru.yandex.se.log.VersionTag(tagType2,
                        tagIndex2);
                if (objectDeduplicationMap.containsKey(versionTag5)) {
                    versionTag5 = (ru.yandex.se.log.VersionTag) objectDeduplicationMap.get(versionTag5);
                } else {
                    objectDeduplicationMap.put(versionTag5, versionTag5);
                }
                versionTag4 = (ru.yandex.se.log.VersionTag) objectDeduplicationMap.get(versionTag5);
            } else {
                versionTag4 = null;
            }
            ru.yandex.se.log.Version version3 = new ru.yandex.se.log.Version(majorVersion2,
                    minorVersion2, revision2, build2, versionTag4);
            if (objectDeduplicationMap.containsKey(version3)) {
                version3 = (ru.yandex.se.log.Version) objectDeduplicationMap.get(version3);
            } else {
                objectDeduplicationMap.put(version3, version3);
            }
            appVersion = (ru.yandex.se.log.Version) objectDeduplicationMap.get(version3);
        } else {
            appVersion = null;
        }
        ru.yandex.se.log.Platform platform1;
        // The top-level platform is looked up by name like the user agent's platform, but the two
        // are read separately and never compared.
        if (node.hasNonNull("platform")) {
            JsonNode subNode10 = node.get("platform");
            String value21 = subNode10.textValue();
            platform1 = ru.yandex.se.log.Platform.valueOf(value21);
        } else {
            platform1 = null;
        }
        ru.yandex.se.log.TimeZone timezone;
        // This timezone is unrelated to timeContext.tz; both go through the string map, so equal
        // names share one String even though each gets its own TimeZone.
        if (node.hasNonNull("timezone")) {
            JsonNode subNode11 = node.get("timezone");
            String value22 = subNode11.textValue();
            if (stringDeduplicationMap.containsKey(value22)) {
                value22 = stringDeduplicationMap.get(value22);
            } else {
                stringDeduplicationMap.put(value22, value22);
            }
            timezone = new ru.yandex.se.log.TimeZone(value22);
        } else {
            timezone = null;
        }
        ru.yandex.se.log.Locale locale;
        if (node.hasNonNull("locale")) {
            JsonNode subNode12 = node.get("locale");
            String value23 = subNode12.textValue();
            if (stringDeduplicationMap.containsKey(value23)) {
                value23 = stringDeduplicationMap.get(value23);
            } else {
                stringDeduplicationMap.put(value23, value23);
            }
            locale = new ru.yandex.se.log.Locale(value23);
        } else {
            locale = null;
        }
        int regionId;
        // regionId 0 stands both for a missing region and for a region given as 0.
        if (node.hasNonNull("regionId")) {
            JsonNode subNode13 = node.get("regionId");
            regionId = subNode13.asInt(0);
        } else {
            regionId = 0;
        }
        boolean internal;
        // internal is the top-level flag; accessEntry.isInternal is read on its own and may
        // disagree with it.
        if (node.hasNonNull("internal")) {
            JsonNode subNode14 = node.get("internal");
            internal = subNode14.asBoolean(false);
        } else {
            internal = false;
        }
        String referer;
        // referer at the top level is kept as a plain String, while accessEntry.httpReferer is
        // wrapped in URI; the two are read separately and may differ.
        if (node.hasNonNull("referer")) {
            JsonNode subNode15 = node.get("referer");
            String value24 = subNode15.textValue();
            if (stringDeduplicationMap.containsKey(value24)) {
                value24 = stringDeduplicationMap.get(value24);
            } else {
                stringDeduplicationMap.put(value24, value24);
            }
            referer = value24;
        } else {
            referer = null;
        }
        String text;
        // Free text varies per request, so interning it still adds nearly every distinct value to
        // the caller's string map, which nothing here ever clears.
        if (node.hasNonNull("text")) {
            JsonNode subNode16 = node.get("text");
            String value25 = subNode16.textValue();
            if (stringDeduplicationMap.containsKey(value25)) {
                value25 = stringDeduplicationMap.get(value25);
            } else {
                stringDeduplicationMap.put(value25, value25);
            }
            text = value25;
        } else {
            text = null;
        }
        String domain;
        // domain is taken as given; no case folding or other normalization happens before it is
        // interned.
        if (node.hasNonNull("domain")) {
            JsonNode subNode17 = node.get("domain");
            String value26 = subNode17.textValue();
            if (stringDeduplicationMap.containsKey(value26)) {
                value26 = stringDeduplicationMap.get(value26);
            } else {
                stringDeduplicationMap.put(value26, value26);
            }
            domain = value26;
        } else {
            domain = null;
        }
        // The builder receives nulls for absent object fields. Whether build() accepts them is
        // decided by SearchRequest2$Builder and not checked here.
        ru.yandex.se.log.SearchRequest2 searchRequest2 = new ru.yandex.se.log.SearchRequest2$Builder()
                .source(serverSource)
                .timeContext(timeContext)
                .tags(tags)
                .requestId(requestId)
                .userId(userId)
                .serviceKey(serviceKey)
                .accessEntry(accessEntry)
                .parentRequestId(parentRequestId)
                .location(location)
                .experiment(experiment)
                .appVersion(appVersion)
                .platform(platform1)
                .timezone(timezone)
                .locale(locale)
                .regionId(regionId)
                .internal(internal)
                .referer(referer)
                .text(text)
                .domain(domain)
                .build();

        // The SearchRequest2 goes back through the BaseEvent type, so callers need a cast to reach
        // its own fields.
        return searchRequest2;
    }
}
