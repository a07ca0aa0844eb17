/*
 * Turns a nested JSON tree into an event by walking four optional top-level branches: source (the
 * sender ids, plus an application with name, version and type), timeContext, tags and
 * sequenceNumber. The results go to a builder. A branch that is absent or JSON null leaves its
 * value null, and an absent numeric or boolean leaf leaves 0 or false, so an input of {} yields an
 * event with every object field null and sequenceNumber 0. Each string leaf is swapped for the
 * equal instance already held in stringsCache, and each composite value is swapped for an equal
 * one already held in cache. Both maps are caller-owned state that grows with every new distinct
 * value and is shared across calls. The version subtree is decoded twice with identical logic,
 * once under source.application and once under tags.
 */
package ru.yandex.se.log.json.deser;

import ru.yandex.se.log.FirstWidgetClickEvent$Builder;

/**
 * Has no instance state; the only sharing between calls goes through the two maps that the caller
 * passes in.
 */
public final class FirstWidgetClickEventJsonParserHelper {

    // stringsCache and cache hold shared instances so that equal strings and value objects are reused across events
    public static ru.yandex.se.log.BaseEvent parse(com.fasterxml.jackson.databind.JsonNode tree, java.util.Map<String,String> stringsCache, java.util.Map<Object,Object> cache) {
        // hasNonNull is false both for a missing key and for an explicit JSON null, so either case
        // gives the builder a null source rather than an empty one.
        ru.yandex.se.log.ApplicationSource source = null;
        if (tree.hasNonNull("source")) {
            com.fasterxml.jackson.databind.JsonNode sourceNode = tree.get("source");
            ru.yandex.se.log.UserId sender = null;
            // If "sender" is missing, sender stays null. If it is an object with none of the six
            // id keys, a UserId holding six nulls is still built and cached.
            if (sourceNode.hasNonNull("sender")) {
                com.fasterxml.jackson.databind.JsonNode senderNode = sourceNode.get("sender");
                ru.yandex.se.log.UniversalUserId uuid = null;
                if (senderNode.hasNonNull("uuid")) {
                    // textValue yields null for a non-string node, so a uuid written as the number
                    // 123 becomes null, and that null is what is looked up in stringsCache and
                    // wrapped.
                    java.lang.String senderStr = senderNode.get("uuid").textValue();
                    // The first occurrence of a string is stored under itself and becomes the
                    // canonical instance. Later equal strings are replaced by it, so events share
                    // one String per distinct value. The same three steps repeat for every string
                    // below.
                    if (stringsCache.containsKey(senderStr)) {
                        senderStr = stringsCache.get(senderStr);
                    } else {
                        stringsCache.put(senderStr, senderStr);
                    }
                    uuid = new ru.yandex.se.log.UniversalUserId(senderStr);
                }
                ru.yandex.se.log.YandexUserId yuid = null;
                if (senderNode.hasNonNull("yuid")) {
                    java.lang.String senderStr = senderNode.get("yuid").textValue();
                    if (stringsCache.containsKey(senderStr)) {
                        senderStr = stringsCache.get(senderStr);
                    } else {
                        stringsCache.put(senderStr, senderStr);
                    }
                    yuid = new ru.yandex.se.log.YandexUserId(senderStr);
                }
                ru.yandex.se.log.PlatformId pid = null;
                if (senderNode.hasNonNull("pid")) {
                    java.lang.String senderStr = senderNode.get("pid").textValue();
                    if (stringsCache.containsKey(senderStr)) {
                        senderStr = stringsCache.get(senderStr);
                    } else {
                        stringsCache.put(senderStr, senderStr);
                    }
                    pid = new ru.yandex.se.log.PlatformId(senderStr);
                }
                ru.yandex.se.log.DeviceId did = null;
                if (senderNode.hasNonNull("did")) {
                    java.lang.String senderStr = senderNode.get("did").textValue();
                    if (stringsCache.containsKey(senderStr)) {
                        senderStr = stringsCache.get(senderStr);
                    } else {
                        stringsCache.put(senderStr, senderStr);
                    }
                    did = new ru.yandex.se.log.DeviceId(senderStr);
                }
                ru.yandex.se.log.FlashId fuid = null;
                if (senderNode.hasNonNull("fuid")) {
                    java.lang.String senderStr = senderNode.get("fuid").textValue();
                    if (stringsCache.containsKey(senderStr)) {
                        senderStr = stringsCache.get(senderStr);
                    } else {
                        stringsCache.put(senderStr, senderStr);
                    }
                    fuid = new ru.yandex.se.log.FlashId(senderStr);
                }
                ru.yandex.se.log.PlatformId2 pid2 = null;
                if (senderNode.hasNonNull("pid2")) {
                    java.lang.String senderStr = senderNode.get("pid2").textValue();
                    if (stringsCache.containsKey(senderStr)) {
                        senderStr = stringsCache.get(senderStr);
                    } else {
                        stringsCache.put(senderStr, senderStr);
                    }
                    pid2 = new ru.yandex.se.log.PlatformId2(senderStr);
                }
                // Any of the six ids may be null. The cache then substitutes a UserId found equal
                // by the map's lookup, so equality on UserId decides which events share a sender.
                ru.yandex.se.log.UserId userId = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
                if (cache.containsKey(userId)) {
                    userId = (ru.yandex.se.log.UserId) cache.get(userId);
                } else {
                    cache.put(userId, userId);
                }
                // After the if/else the cache holds an entry for userId, so this get returns the
                // same canonical instance chosen just above.
                sender = (ru.yandex.se.log.UserId) cache.get(userId);
            }
            ru.yandex.se.log.Application application = null;
            if (sourceNode.hasNonNull("application")) {
                com.fasterxml.jackson.databind.JsonNode applicationNode = sourceNode.get("application");
                java.lang.String name = null;
                if (applicationNode.hasNonNull("name")) {
                    name = applicationNode.get("name").textValue();
                    if (stringsCache.containsKey(name)) {
                        name = stringsCache.get(name);
                    } else {
                        stringsCache.put(name, name);
                    }
                }
                ru.yandex.se.log.Version version = null;
                if (applicationNode.hasNonNull("version")) {
                    com.fasterxml.jackson.databind.JsonNode versionNode = applicationNode.get("version");
                    // Each part defaults to 0. asInt(0) also parses numeric text, so "3" gives 3
                    // while "x" or an object node gives 0.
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
                    ru.yandex.se.log.VersionTag versionTag = null;
                    if (versionNode.hasNonNull("versionTag")) {
                        com.fasterxml.jackson.databind.JsonNode versionTagNode = versionNode.get("versionTag");
                        ru.yandex.se.log.VersionMeta tagType = null;
                        if (versionTagNode.hasNonNull("tagType")) {
                            // valueOf needs the exact constant name. Unknown or differently cased
                            // text throws IllegalArgumentException, and a non-string node makes
                            // textValue return null, so valueOf throws NullPointerException.
                            // Either way the whole parse aborts.
                            tagType = ru.yandex.se.log.VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                        }
                        int tagIndex = 0;
                        if (versionTagNode.hasNonNull("tagIndex")) {
                            tagIndex = versionTagNode.get("tagIndex").asInt(0);
                        }
                        // The tag is made canonical before the Version that contains it, so a
                        // cached Version refers to a cached VersionTag.
                        versionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                        if (cache.containsKey(versionTag)) {
                            versionTag = (ru.yandex.se.log.VersionTag) cache.get(versionTag);
                        } else {
                            cache.put(versionTag, versionTag);
                        }
                        versionTag = (ru.yandex.se.log.VersionTag) cache.get(versionTag);
                    }
                    // versionTag is still null here when the version object has no "versionTag"
                    // key.
                    version = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (cache.containsKey(version)) {
                        version = (ru.yandex.se.log.Version) cache.get(version);
                    } else {
                        cache.put(version, version);
                    }
                    version = (ru.yandex.se.log.Version) cache.get(version);
                }
                ru.yandex.se.log.ApplicationType type = null;
                if (applicationNode.hasNonNull("type")) {
                    // The same exact-name rule as tagType applies, and a bad value throws the same
                    // exceptions.
                    type = ru.yandex.se.log.ApplicationType.valueOf(applicationNode.get("type").textValue());
                }
                // Built and cached even when name, version and type are all null.
                application = new ru.yandex.se.log.Application(name, version, type);
                if (cache.containsKey(application)) {
                    application = (ru.yandex.se.log.Application) cache.get(application);
                } else {
                    cache.put(application, application);
                }
                application = (ru.yandex.se.log.Application) cache.get(application);
            }
            // Unlike its parts, the ApplicationSource itself does not go through cache, so each
            // event gets a new one wrapping the shared sender and application.
            source = new ru.yandex.se.log.ApplicationSource(sender, application);
        }
        ru.yandex.se.log.TimeContext timeContext = null;
        if (tree.hasNonNull("timeContext")) {
            com.fasterxml.jackson.databind.JsonNode timeContextNode = tree.get("timeContext");
            ru.yandex.se.log.Timestamp timestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                com.fasterxml.jackson.databind.JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0) keeps a number such as 12345 and parses numeric text. Any other
                // non-numeric value becomes Timestamp(0) rather than null.
                timestamp = new ru.yandex.se.log.Timestamp(timestampNode.asLong(0));
            }
            ru.yandex.se.log.TimeZone tZ = null;
            if (timeContextNode.hasNonNull("tz")) {
                java.lang.String tzStr = timeContextNode.get("tz").textValue();
                if (stringsCache.containsKey(tzStr)) {
                    tzStr = stringsCache.get(tzStr);
                } else {
                    stringsCache.put(tzStr, tzStr);
                }
                tZ = new ru.yandex.se.log.TimeZone(tzStr);
            }
            // Built even when both timestamp and tZ are null, and then shared through cache like
            // the other composites.
            timeContext = new ru.yandex.se.log.TimeContext(timestamp, tZ);
            if (cache.containsKey(timeContext)) {
                timeContext = (ru.yandex.se.log.TimeContext) cache.get(timeContext);
            } else {
                cache.put(timeContext, timeContext);
            }
            timeContext = (ru.yandex.se.log.TimeContext) cache.get(timeContext);
        }
        ru.yandex.se.log.EventTagType tags = null;
        if (tree.hasNonNull("tags")) {
            com.fasterxml.jackson.databind.JsonNode tagsNode = tree.get("tags");
            // Decoded exactly like the application version above. Because both blocks use the same
            // cache, an equal version in both places ends up as one object.
            ru.yandex.se.log.Version version = null;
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
                ru.yandex.se.log.VersionTag versionTag = null;
                if (versionNode.hasNonNull("versionTag")) {
                    com.fasterxml.jackson.databind.JsonNode versionTagNode = versionNode.get("versionTag");
                    ru.yandex.se.log.VersionMeta tagType = null;
                    if (versionTagNode.hasNonNull("tagType")) {
                        tagType = ru.yandex.se.log.VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                    }
                    versionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                    if (cache.containsKey(versionTag)) {
                        versionTag = (ru.yandex.se.log.VersionTag) cache.get(versionTag);
                    } else {
                        cache.put(versionTag, versionTag);
                    }
                    versionTag = (ru.yandex.se.log.VersionTag) cache.get(versionTag);
                }
                version = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
                if (cache.containsKey(version)) {
                    version = (ru.yandex.se.log.Version) cache.get(version);
                } else {
                    cache.put(version, version);
                }
                version = (ru.yandex.se.log.Version) cache.get(version);
            }
            boolean deprecated = false;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) turns a JSON true or the text "true" into true, and gives false
                // for anything it cannot read as a boolean.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            }
            ru.yandex.se.log.EventPriority priority = null;
            if (tagsNode.hasNonNull("priority")) {
                com.fasterxml.jackson.databind.JsonNode priorityNode = tagsNode.get("priority");
                // intValue does not parse text the way asInt does. Jackson returns 0 for a
                // non-numeric node, so "priority": "5" gives EventPriority(0) while 5 gives
                // EventPriority(5).
                priority = new ru.yandex.se.log.EventPriority(priorityNode.intValue());
            }
            tags = new ru.yandex.se.log.EventTagType(version, deprecated, priority);
            if (cache.containsKey(tags)) {
                tags = (ru.yandex.se.log.EventTagType) cache.get(tags);
            } else {
                cache.put(tags, tags);
            }
            tags = (ru.yandex.se.log.EventTagType) cache.get(tags);
        }
        long sequenceNumber = 0;
        if (tree.hasNonNull("sequenceNumber")) {
            // A missing key and an explicit 0 both give 0, so the two cases cannot be told apart
            // afterwards.
            sequenceNumber = tree.get("sequenceNumber").asLong(0);
        }
        // Each of the four values goes to the builder as decoded, including the object fields that
        // are still null.
        return new ru.yandex.se.log.FirstWidgetClickEvent$Builder().source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).build();
    }
}
