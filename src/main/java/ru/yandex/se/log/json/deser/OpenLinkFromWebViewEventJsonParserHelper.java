/*
 * Builds one event from a nested JSON tree by reading the source (sender identifiers and
 * application), the time context, the tags, the sequence number and the uri, then passing them to
 * the event's builder. Each string read from the tree goes through the caller's internedStrings
 * map, so equal texts seen across calls end up as one String instance. UserId, VersionTag,
 * Version, Application, TimeContext and EventTagType values go through dedupObjects in the same
 * way. Both maps belong to the caller, persist between calls and only grow here. Inner values are
 * resolved before the values that contain them, because each constructor takes its already shared
 * children.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.OpenLinkFromWebViewEvent$Builder;
import ru.yandex.se.log.BaseEvent;

/**
 * Holds no state of its own; all reuse across events lives in the two maps passed to parse.
 */
public final class OpenLinkFromWebViewEventJsonParserHelper {

    /**
     * A nested group is built only when its key is present and non-null, so a missing "source"
     * gives a null source, while a "source" without "sender" gives a UiSource whose user id is
     * null. Missing primitives fall back to 0 or false.
     */
    public static BaseEvent parse(JsonNode root, Map<String, String> internedStrings, Map<Object, Object> dedupObjects) {
        ru.yandex.se.log.UiSource source = null;
        if (root.hasNonNull("source")) {
            JsonNode objectNode = root.get("source");
            ru.yandex.se.log.UserId userId = null;
            if (objectNode.hasNonNull("sender")) {
                JsonNode objectNode1 = objectNode.get("sender");
                ru.yandex.se.log.UniversalUserId uuid = null;
                if (objectNode1.hasNonNull("uuid")) {
                    // textValue returns text only for JSON string nodes. The first time a text is
                    // seen it is stored as both key and value; later equal texts are swapped for
                    // that stored instance, so two events with the same uuid hold one String
                    // object.
                    String strVal = objectNode1.get("uuid").textValue();
                    if (internedStrings.containsKey(strVal)) {
                        strVal = internedStrings.get(strVal);
                    } else {
                        internedStrings.put(strVal, strVal);
                    }
                    uuid = new ru.yandex.se.log.UniversalUserId(strVal);
                }
                ru.yandex.se.log.YandexUserId yuid = null;
                if (objectNode1.hasNonNull("yuid")) {
                    String strVal = objectNode1.get("yuid").textValue();
                    if (internedStrings.containsKey(strVal)) {
                        strVal = internedStrings.get(strVal);
                    } else {
                        internedStrings.put(strVal, strVal);
                    }
                    yuid = new ru.yandex.se.log.YandexUserId(strVal);
                }
                ru.yandex.se.log.PlatformId pid = null;
                if (objectNode1.hasNonNull("pid")) {
                    String strVal = objectNode1.get("pid").textValue();
                    if (internedStrings.containsKey(strVal)) {
                        strVal = internedStrings.get(strVal);
                    } else {
                        internedStrings.put(strVal, strVal);
                    }
                    pid = new ru.yandex.se.log.PlatformId(strVal);
                }
                ru.yandex.se.log.DeviceId did = null;
                if (objectNode1.hasNonNull("did")) {
                    String strVal = objectNode1.get("did").textValue();
                    if (internedStrings.containsKey(strVal)) {
                        strVal = internedStrings.get(strVal);
                    } else {
                        internedStrings.put(strVal, strVal);
                    }
                    did = new ru.yandex.se.log.DeviceId(strVal);
                }
                ru.yandex.se.log.FlashId fuid = null;
                if (objectNode1.hasNonNull("fuid")) {
                    String strVal = objectNode1.get("fuid").textValue();
                    if (internedStrings.containsKey(strVal)) {
                        strVal = internedStrings.get(strVal);
                    } else {
                        internedStrings.put(strVal, strVal);
                    }
                    fuid = new ru.yandex.se.log.FlashId(strVal);
                }
                ru.yandex.se.log.PlatformId2 pid2 = null;
                if (objectNode1.hasNonNull("pid2")) {
                    String strVal = objectNode1.get("pid2").textValue();
                    if (internedStrings.containsKey(strVal)) {
                        strVal = internedStrings.get(strVal);
                    } else {
                        internedStrings.put(strVal, strVal);
                    }
                    pid2 = new ru.yandex.se.log.PlatformId2(strVal);
                }
                // The UserId is built whenever "sender" is present, even if all six identifiers
                // are null. If an equal UserId is already registered, that earlier instance
                // replaces the fresh one; otherwise the fresh one is registered. The get that
                // follows therefore returns the shared instance in both branches.
                ru.yandex.se.log.UserId agg1 = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
                if (dedupObjects.containsKey(agg1)) {
                    agg1 = (ru.yandex.se.log.UserId) dedupObjects.get(agg1);
                } else {
                    dedupObjects.put(agg1, agg1);
                }
                userId = (ru.yandex.se.log.UserId) dedupObjects.get(agg1);
            }
            ru.yandex.se.log.Application application = null;
            if (objectNode.hasNonNull("application")) {
                JsonNode objectNode1 = objectNode.get("application");
                String appName = null;
                if (objectNode1.hasNonNull("name")) {
                    String strVal = objectNode1.get("name").textValue();
                    if (internedStrings.containsKey(strVal)) {
                        strVal = internedStrings.get(strVal);
                    } else {
                        internedStrings.put(strVal, strVal);
                    }
                    appName = strVal;
                }
                ru.yandex.se.log.Version version = null;
                if (objectNode1.hasNonNull("version")) {
                    JsonNode objectNode2 = objectNode1.get("version");
                    // Each version component defaults to 0 when absent. asInt(0) also converts
                    // numeric text, so "7" becomes 7, and it yields 0 for text that is not a
                    // number.
                    int major = 0;
                    if (objectNode2.hasNonNull("majorVersion")) {
                        major = objectNode2.get("majorVersion").asInt(0);
                    }
                    int minor = 0;
                    if (objectNode2.hasNonNull("minorVersion")) {
                        minor = objectNode2.get("minorVersion").asInt(0);
                    }
                    int revision = 0;
                    if (objectNode2.hasNonNull("revision")) {
                        revision = objectNode2.get("revision").asInt(0);
                    }
                    int build = 0;
                    if (objectNode2.hasNonNull("build")) {
                        build = objectNode2.get("build").asInt(0);
                    }
                    ru.yandex.se.log.VersionTag agg9 = null;
                    if (objectNode2.hasNonNull("versionTag")) {
                        JsonNode objectNode3 = objectNode2.get("versionTag");
                        ru.yandex.se.log.VersionMeta tagType = null;
                        if (objectNode3.hasNonNull("tagType")) {
                            // The tag type is looked up from the raw text with no fallback, unlike
                            // the numeric fields, which default to 0.
                            tagType = ru.yandex.se.log.VersionMeta.valueOf(objectNode3.get("tagType").textValue());
                        }
                        int tagIndex = 0;
                        if (objectNode3.hasNonNull("tagIndex")) {
                            tagIndex = objectNode3.get("tagIndex").asInt(0);
                        }
                        // The VersionTag is made shared before the Version is built, so the
                        // Version registered in dedupObjects holds the shared tag instance.
                        ru.yandex.se.log.VersionTag agg2 = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                        if (dedupObjects.containsKey(agg2)) {
                            agg2 = (ru.yandex.se.log.VersionTag) dedupObjects.get(agg2);
                        } else {
                            dedupObjects.put(agg2, agg2);
                        }
                        agg9 = (ru.yandex.se.log.VersionTag) dedupObjects.get(agg2);
                    }
                    ru.yandex.se.log.Version agg3 = new ru.yandex.se.log.Version(major, minor, revision, build, agg9);
                    if (dedupObjects.containsKey(agg3)) {
                        agg3 = (ru.yandex.se.log.Version) dedupObjects.get(agg3);
                    } else {
                        dedupObjects.put(agg3, agg3);
                    }
                    version = (ru.yandex.se.log.Version) dedupObjects.get(agg3);
                }
                ru.yandex.se.log.ApplicationType appType = null;
                if (objectNode1.hasNonNull("type")) {
                    // As with the tag type, the application type is taken from the raw text with
                    // no default value.
                    appType = ru.yandex.se.log.ApplicationType.valueOf(objectNode1.get("type").textValue());
                }
                ru.yandex.se.log.Application agg4 = new ru.yandex.se.log.Application(appName, version, appType);
                if (dedupObjects.containsKey(agg4)) {
                    agg4 = (ru.yandex.se.log.Application) dedupObjects.get(agg4);
                } else {
                    dedupObjects.put(agg4, agg4);
                }
                application = (ru.yandex.se.log.Application) dedupObjects.get(agg4);
            }
            // Unlike the other composites, UiSource is not registered in dedupObjects. Each event
            // with a "source" gets a fresh instance that wraps the shared user id and application.
            ru.yandex.se.log.UiSource agg10 = new ru.yandex.se.log.UiSource(userId, application);
            source = agg10;
        }
        ru.yandex.se.log.TimeContext timeContext = null;
        if (root.hasNonNull("timeContext")) {
            JsonNode objectNode = root.get("timeContext");
            ru.yandex.se.log.Timestamp timestamp = null;
            if (objectNode.hasNonNull("timestamp")) {
                JsonNode longNode = objectNode.get("timestamp");
                // asLong(0) accepts a numeric node or numeric text; any other value gives a
                // Timestamp of 0 rather than leaving the timestamp null.
                timestamp = new ru.yandex.se.log.Timestamp(longNode.asLong(0));
            }
            ru.yandex.se.log.TimeZone tz = null;
            if (objectNode.hasNonNull("tz")) {
                String strVal = objectNode.get("tz").textValue();
                if (internedStrings.containsKey(strVal)) {
                    strVal = internedStrings.get(strVal);
                } else {
                    internedStrings.put(strVal, strVal);
                }
                tz = new ru.yandex.se.log.TimeZone(strVal);
            }
            // Once "timeContext" is present, a TimeContext is built and shared even when both of
            // its parts are null.
            ru.yandex.se.log.TimeContext agg11 = new ru.yandex.se.log.TimeContext(timestamp, tz);
            if (dedupObjects.containsKey(agg11)) {
                agg11 = (ru.yandex.se.log.TimeContext) dedupObjects.get(agg11);
            } else {
                dedupObjects.put(agg11, agg11);
            }
            timeContext = (ru.yandex.se.log.TimeContext) dedupObjects.get(agg11);
        }
        ru.yandex.se.log.EventTagType tags = null;
        if (root.hasNonNull("tags")) {
            JsonNode objectNode = root.get("tags");
            // The tags version goes through the same steps as the application version and uses the
            // same dedupObjects entries, so an equal version in both places resolves to one
            // instance.
            ru.yandex.se.log.Version version = null;
            if (objectNode.hasNonNull("version")) {
                JsonNode objectNode1 = objectNode.get("version");
                int major = 0;
                if (objectNode1.hasNonNull("majorVersion")) {
                    major = objectNode1.get("majorVersion").asInt(0);
                }
                int minor = 0;
                if (objectNode1.hasNonNull("minorVersion")) {
                    minor = objectNode1.get("minorVersion").asInt(0);
                }
                int revision = 0;
                if (objectNode1.hasNonNull("revision")) {
                    revision = objectNode1.get("revision").asInt(0);
                }
                int build = 0;
                if (objectNode1.hasNonNull("build")) {
                    build = objectNode1.get("build").asInt(0);
                }
                ru.yandex.se.log.VersionTag agg9 = null;
                if (objectNode1.hasNonNull("versionTag")) {
                    JsonNode objectNode2 = objectNode1.get("versionTag");
                    ru.yandex.se.log.VersionMeta tagType = null;
                    if (objectNode2.hasNonNull("tagType")) {
                        tagType = ru.yandex.se.log.VersionMeta.valueOf(objectNode2.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (objectNode2.hasNonNull("tagIndex")) {
                        tagIndex = objectNode2.get("tagIndex").asInt(0);
                    }
                    ru.yandex.se.log.VersionTag agg2 = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                    if (dedupObjects.containsKey(agg2)) {
                        agg2 = (ru.yandex.se.log.VersionTag) dedupObjects.get(agg2);
                    } else {
                        dedupObjects.put(agg2, agg2);
                    }
                    agg9 = (ru.yandex.se.log.VersionTag) dedupObjects.get(agg2);
                }
                ru.yandex.se.log.Version agg3 = new ru.yandex.se.log.Version(major, minor, revision, build, agg9);
                if (dedupObjects.containsKey(agg3)) {
                    agg3 = (ru.yandex.se.log.Version) dedupObjects.get(agg3);
                } else {
                    dedupObjects.put(agg3, agg3);
                }
                version = (ru.yandex.se.log.Version) dedupObjects.get(agg3);
            }
            boolean deprecated = false;
            if (objectNode.hasNonNull("deprecated")) {
                // asBoolean(false) gives true for a JSON true, for the text "true" or for a
                // nonzero number; other values leave the flag false.
                deprecated = objectNode.get("deprecated").asBoolean(false);
            }
            ru.yandex.se.log.EventPriority priority = null;
            if (objectNode.hasNonNull("priority")) {
                JsonNode intNode = objectNode.get("priority");
                // intValue, unlike the asInt calls above, does not parse text, so a priority
                // written as the string "3" becomes 0 instead of 3.
                priority = new ru.yandex.se.log.EventPriority(intNode.intValue());
            }
            ru.yandex.se.log.EventTagType agg12 = new ru.yandex.se.log.EventTagType(version, deprecated, priority);
            if (dedupObjects.containsKey(agg12)) {
                agg12 = (ru.yandex.se.log.EventTagType) dedupObjects.get(agg12);
            } else {
                dedupObjects.put(agg12, agg12);
            }
            tags = (ru.yandex.se.log.EventTagType) dedupObjects.get(agg12);
        }
        long sequenceNumber = 0;
        if (root.hasNonNull("sequenceNumber")) {
            // asLong(0) converts numeric text as well as numbers; an absent or unparsable value
            // leaves the sequence number at 0.
            sequenceNumber = root.get("sequenceNumber").asLong(0);
        }
        String uri = null;
        if (root.hasNonNull("uri")) {
            // The uri is shared through internedStrings but is kept as a plain String, not wrapped
            // in a value type.
            String strVal = root.get("uri").textValue();
            if (internedStrings.containsKey(strVal)) {
                strVal = internedStrings.get(strVal);
            } else {
                internedStrings.put(strVal, strVal);
            }
            uri = strVal;
        }
        // The builder receives every field, nulls included, and the built event is returned
        // through its BaseEvent type.
        return new ru.yandex.se.log.OpenLinkFromWebViewEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .uri(uri)
                .build();
    }
}
