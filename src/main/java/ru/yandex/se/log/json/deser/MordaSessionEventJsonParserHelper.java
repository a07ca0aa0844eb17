/*
 * Turns one nested JSON event object into a session event assembled with
 * MordaSessionEvent$Builder, reading source.sender, source.application, timeContext and tags as
 * child objects, and the session counters as top-level fields. Each group is built only when its
 * object is present, so a missing source, application, version, versionTag, timeContext or tags
 * leaves that part null instead of filled with defaults. Strings are canonicalised through
 * stringPool and value objects through objectPool, both filled in place in the caller's maps.
 * Numeric fields go through Jackson's defaulting readers, so bad numbers become zero rather than
 * throwing, while enum names must still match exactly.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.MordaSessionEvent$Builder;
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
 * Holds no state; the two pools passed to parse are the only data that outlives a call.
 */
public final class MordaSessionEventJsonParserHelper {
    /**
     * Takes a non-null event node and two mutable maps, and returns the built event; only enum
     * parsing can throw on bad field values.
     */
    public static BaseEvent parse(JsonNode jsonBaseEvent, Map<String, String> stringPool, Map<Object, Object> objectPool) {
        // read ApplicationSource
        ApplicationSource sourceField = null;
        // A missing or null "source" leaves sourceField null, so neither the sender nor the
        // application is read.
        if (jsonBaseEvent.hasNonNull("source")) {
            JsonNode source = jsonBaseEvent.get("source");
            UserId userId = null;
            // When "sender" is absent userId stays null, whereas the flat parser always builds
            // one.
            if (source.hasNonNull("sender")) {
                JsonNode sender = source.get("sender");
                UniversalUserId uuid = null;
                if (sender.hasNonNull("uuid")) {
                    // textValue yields text only for JSON string nodes; a numeric uuid gives null,
                    // which is then pooled and wrapped as is.
                    String uuidStr = sender.get("uuid").textValue();
                    // First-seen instance wins: equal strings from later events are replaced by
                    // the stored one, so repeated ids share memory.
                    if (stringPool.containsKey(uuidStr)) {
                        uuidStr = stringPool.get(uuidStr);
                    } else {
                        stringPool.put(uuidStr, uuidStr);
                    }
                    uuid = new UniversalUserId(uuidStr);
                }
                YandexUserId yandexUid = null;
                if (sender.hasNonNull("yuid")) {
                    String yandexUidStr = sender.get("yuid").textValue();
                    if (stringPool.containsKey(yandexUidStr)) {
                        yandexUidStr = stringPool.get(yandexUidStr);
                    } else {
                        stringPool.put(yandexUidStr, yandexUidStr);
                    }
                    yandexUid = new YandexUserId(yandexUidStr);
                }
                PlatformId pid = null;
                if (sender.hasNonNull("pid")) {
                    String pidStr = sender.get("pid").textValue();
                    if (stringPool.containsKey(pidStr)) {
                        pidStr = stringPool.get(pidStr);
                    } else {
                        stringPool.put(pidStr, pidStr);
                    }
                    pid = new PlatformId(pidStr);
                }
                DeviceId did = null;
                if (sender.hasNonNull("did")) {
                    String didStr = sender.get("did").textValue();
                    if (stringPool.containsKey(didStr)) {
                        didStr = stringPool.get(didStr);
                    } else {
                        stringPool.put(didStr, didStr);
                    }
                    did = new DeviceId(didStr);
                }
                FlashId flashUid = null;
                if (sender.hasNonNull("fuid")) {
                    String flashUidStr = sender.get("fuid").textValue();
                    if (stringPool.containsKey(flashUidStr)) {
                        flashUidStr = stringPool.get(flashUidStr);
                    } else {
                        stringPool.put(flashUidStr, flashUidStr);
                    }
                    flashUid = new FlashId(flashUidStr);
                }
                PlatformId2 pid2 = null;
                if (sender.hasNonNull("pid2")) {
                    String pid2Str = sender.get("pid2").textValue();
                    if (stringPool.containsKey(pid2Str)) {
                        pid2Str = stringPool.get(pid2Str);
                    } else {
                        stringPool.put(pid2Str, pid2Str);
                    }
                    pid2 = new PlatformId2(pid2Str);
                }
                // Built once the sender object exists, even if all six identifiers inside it are
                // missing.
                userId = new UserId(uuid, yandexUid, pid, did, flashUid, pid2);
                // Pooling relies on equals and hashCode of UserId; the first equal instance
                // becomes canonical for later events.
                if (objectPool.containsKey(userId)) {
                    userId = (UserId)objectPool.get(userId);
                } else {
                    objectPool.put(userId, userId);
                }
                // Either branch leaves an equal key in the map, so this read always returns the
                // pooled instance.
                userId = (UserId)objectPool.get(userId);
            }
            Application application = null;
            if (source.hasNonNull("application")) {
                JsonNode appl = source.get("application");
                String appName = null;
                if (appl.hasNonNull("name")) {
                    appName = appl.get("name").textValue();
                    if (stringPool.containsKey(appName)) {
                        appName = stringPool.get(appName);
                    } else {
                        stringPool.put(appName, appName);
                    }
                }
                Version version = null;
                // Without a "version" object, version stays null rather than becoming an all-zero
                // Version.
                if (appl.hasNonNull("version")) {
                    JsonNode ver = appl.get("version");
                    int majorVersion = 0;
                    if (ver.hasNonNull("majorVersion")) {
                        // asInt(0) reads numbers and numeric text and falls back to 0 for text it
                        // can't parse, so "7" gives 7 and "x" gives 0; a long number such as
                        // 4294967297 is narrowed to 1.
                        majorVersion = ver.get("majorVersion").asInt(0);
                    }
                    int minorVersion = 0;
                    if (ver.hasNonNull("minorVersion")) {
                        minorVersion = ver.get("minorVersion").asInt(0);
                    }
                    int revision = 0;
                    if (ver.hasNonNull("revision")) {
                        revision = ver.get("revision").asInt(0);
                    }
                    int build = 0;
                    if (ver.hasNonNull("build")) {
                        build = ver.get("build").asInt(0);
                    }
                    // Remains null when "versionTag" is absent, so the Version then carries no tag
                    // at all.
                    VersionTag versionTag = null;
                    if (ver.hasNonNull("versionTag")) {
                        JsonNode tag = ver.get("versionTag");
                        VersionMeta tagType = null;
                        if (tag.hasNonNull("tagType")) {
                            // The name must match a VersionMeta constant exactly, or valueOf
                            // throws; a non-string node gives null and valueOf rejects that too.
                            tagType = VersionMeta.valueOf(tag.get("tagType").textValue());
                        }
                        int tagIndex = 0;
                        if (tag.hasNonNull("tagIndex")) {
                            tagIndex = tag.get("tagIndex").asInt(0);
                        }
                        // The tag is pooled before Version is built, so the stored Version points
                        // at the canonical tag.
                        versionTag = new VersionTag(tagType, tagIndex);
                        if (objectPool.containsKey(versionTag)) {
                            versionTag = (VersionTag)objectPool.get(versionTag);
                        } else {
                            objectPool.put(versionTag, versionTag);
                        }
                        versionTag = (VersionTag)objectPool.get(versionTag);
                    }
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objectPool.containsKey(version)) {
                        version = (Version)objectPool.get(version);
                    } else {
                        objectPool.put(version, version);
                    }
                    version = (Version)objectPool.get(version);
                }
                ApplicationType type = null;
                if (appl.hasNonNull("type")) {
                    // Same exact-name rule as tagType: an unknown type name throws
                    // IllegalArgumentException.
                    type = ApplicationType.valueOf(appl.get("type").textValue());
                }
                // Built whenever "application" exists, even with name, version and type all null.
                application = new Application(appName, version, type);
                if (objectPool.containsKey(application)) {
                    application = (Application)objectPool.get(application);
                } else {
                    objectPool.put(application, application);
                }
                application = (Application)objectPool.get(application);
            }
            // Created whenever "source" exists, even if both children are null; this wrapper is
            // never pooled.
            sourceField = new ApplicationSource(userId, application);
        }

        // read TimeContext
        TimeContext timeContext = null;
        if (jsonBaseEvent.hasNonNull("timeContext")) {
            JsonNode timeCon = jsonBaseEvent.get("timeContext");
            Timestamp timestamp = null;
            if (timeCon.hasNonNull("timestamp")) {
                JsonNode timestampJsonNode = timeCon.get("timestamp");
                // asLong(0L) accepts a number or numeric text, so "12345" gives 12345, and
                // anything it can't read gives 0.
                timestamp = new Timestamp(timestampJsonNode.asLong(0L));
            }
            TimeZone tz = null;
            if (timeCon.hasNonNull("tz")) {
                String tzStr = timeCon.get("tz").textValue();
                if (stringPool.containsKey(tzStr)) {
                    tzStr = stringPool.get(tzStr);
                } else {
                    stringPool.put(tzStr, tzStr);
                }
                tz = new TimeZone(tzStr);
            }
            // Built only inside this branch, so an event without "timeContext" passes null to the
            // builder.
            timeContext = new TimeContext(timestamp, tz);
            if (objectPool.containsKey(timeContext)) {
                timeContext = (TimeContext)objectPool.get(timeContext);
            } else {
                objectPool.put(timeContext, timeContext);
            }
            timeContext = (TimeContext)objectPool.get(timeContext);
        }

        // read TagsField
        EventTagType tagsField = null;
        // A missing "tags" object leaves tagsField null; the flat parser would build defaults here
        // instead.
        if (jsonBaseEvent.hasNonNull("tags")) {
            JsonNode tags = jsonBaseEvent.get("tags");
            Version version = null;
            if (tags.hasNonNull("version")) {
                JsonNode ver = tags.get("version");
                int majorVersion = 0;
                if (ver.hasNonNull("majorVersion")) {
                    majorVersion = ver.get("majorVersion").asInt(0);
                }
                int minorVersion = 0;
                if (ver.hasNonNull("minorVersion")) {
                    minorVersion = ver.get("minorVersion").asInt(0);
                }
                int revision = 0;
                if (ver.hasNonNull("revision")) {
                    revision = ver.get("revision").asInt(0);
                }
                int build = 0;
                if (ver.hasNonNull("build")) {
                    build = ver.get("build").asInt(0);
                }
                // Stays null when "versionTag" is absent, unlike the flat format, where a tag is
                // always built.
                VersionTag versionTag = null;
                if (ver.hasNonNull("versionTag")) {
                    JsonNode tag = ver.get("versionTag");
                    VersionMeta tagType = null;
                    if (tag.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(tag.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (tag.hasNonNull("tagIndex")) {
                        tagIndex = tag.get("tagIndex").asInt(0);
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                    if (objectPool.containsKey(versionTag)) {
                        versionTag = (VersionTag)objectPool.get(versionTag);
                    } else {
                        objectPool.put(versionTag, versionTag);
                    }
                    versionTag = (VersionTag)objectPool.get(versionTag);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objectPool.containsKey(version)) {
                    version = (Version)objectPool.get(version);
                } else {
                    objectPool.put(version, version);
                }
                version = (Version)objectPool.get(version);
            }
            boolean deprecated = false;
            if (tags.hasNonNull("deprecated")) {
                // asBoolean(false) returns the default when the node can't be read as a boolean.
                deprecated = tags.get("deprecated").asBoolean(false);
            }
            EventPriority priority = null;
            if (tags.hasNonNull("priority")) {
                JsonNode number = tags.get("priority");
                // intValue reads only numeric nodes and returns 0 for others, so a quoted "5"
                // gives priority 0, while the flat parser would parse it to 5.
                priority = new EventPriority(number.intValue());
            }
            // Pooled like the other value objects; the version and priority it holds may each be
            // null.
            tagsField = new EventTagType(version, deprecated, priority);
            if (objectPool.containsKey(tagsField)) {
                tagsField = (EventTagType)objectPool.get(tagsField);
            } else {
                objectPool.put(tagsField, tagsField);
            }
            tagsField = (EventTagType)objectPool.get(tagsField);
        }
        // The four counters default to 0 when absent or unreadable, through asLong(0L).
        long sequenceNumber = 0L;
        if (jsonBaseEvent.hasNonNull("sequenceNumber")) {
            sequenceNumber = jsonBaseEvent.get("sequenceNumber").asLong(0L);
        }
        long startTimestamp = 0;
        if (jsonBaseEvent.hasNonNull("startTimestamp")) {
            startTimestamp = jsonBaseEvent.get("startTimestamp").asLong(0L);
        }
        long endTimestamp = 0;
        if (jsonBaseEvent.hasNonNull("endTimestamp")) {
            endTimestamp = jsonBaseEvent.get("endTimestamp").asLong(0L);
        }
        long sessionTime = 0;
        if (jsonBaseEvent.hasNonNull("sessionTime")) {
            sessionTime = jsonBaseEvent.get("sessionTime").asLong(0L);
        }
        String shownCards = null;
        if (jsonBaseEvent.hasNonNull("shownCards")) {
            // textValue gives null for a non-string node, and that null is then used as the pool
            // key.
            shownCards = jsonBaseEvent.get("shownCards").textValue();
            if (stringPool.containsKey(shownCards)) {
                shownCards = stringPool.get(shownCards);
            } else {
                stringPool.put(shownCards, shownCards);
            }
        }
        // Parts left null by absent groups are still passed in; how build() handles them is
        // decided by the builder.
        MordaSessionEvent$Builder mordaSessionEventBuilder = new MordaSessionEvent$Builder();
        mordaSessionEventBuilder
                .source(sourceField)
                .timeContext(timeContext)
                .tags(tagsField)
                .sequenceNumber(sequenceNumber)
                .startTimestamp(startTimestamp)
                .endTimestamp(endTimestamp)
                .sessionTime(sessionTime)
                .shownCards(shownCards);
        return mordaSessionEventBuilder.build();
    }
}
