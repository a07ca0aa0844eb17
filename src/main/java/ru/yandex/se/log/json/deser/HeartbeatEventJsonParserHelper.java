/*
 * Builds a HeartbeatEvent from a nested Jackson tree whose source, timeContext and tags are
 * sub-objects read key by key. Any sub-object that is missing or JSON null leaves its field null,
 * a missing number becomes 0 and a missing deprecated flag becomes false. Each string read is
 * swapped for the first equal string already stored in stringsPool. Each composite built (UserId,
 * VersionTag, Version, Application, TimeContext, EventTagType) is swapped for the first equal
 * instance stored in objectsPool, so callers passing the same maps across many events get one
 * shared instance per distinct value. The maps are read and written in place with no locking in
 * this code.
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
import ru.yandex.se.log.HeartbeatEvent;
import ru.yandex.se.log.HeartbeatEvent$Builder;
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
 * Holds no state of its own; all shared state lives in the caller's two maps, so repeated calls
 * with the same maps keep extending the deduplication across events.
 */
public final class HeartbeatEventJsonParserHelper {

    // Strings and value objects are deduplicated through the given pools.
    public static BaseEvent parse(final JsonNode eventNode, final Map<String, String> stringsPool,
            final Map<Object, Object> objectsPool) {
        final ApplicationSource source;
        // hasNonNull is false both for an absent key and for an explicit JSON null, so either case
        // gives a null source rather than an empty one.
        if (eventNode.hasNonNull("source")) {
            final JsonNode sourceNode = eventNode.get("source");
            final UserId sender;
            // A present source with no sender still produces an ApplicationSource, with null in
            // the sender slot.
            if (sourceNode.hasNonNull("sender")) {
                final JsonNode senderNode = sourceNode.get("sender");
                final UniversalUserId uuid;
                if (senderNode.hasNonNull("uuid")) {
                    String str = senderNode.get("uuid").textValue();
                    // The pooling step used for every string: the first time a value is seen it is
                    // stored as its own entry, and later equal values are replaced by that stored
                    // entry, so a uuid repeated over 1000 events ends up as one String instance.
                    if (stringsPool.containsKey(str)) {
                        str = stringsPool.get(str);
                    } else {
                        stringsPool.put(str, str);
                    }
                    uuid = new UniversalUserId(str);
                } else {
                    uuid = null;
                }
                final YandexUserId yuid;
                if (senderNode.hasNonNull("yuid")) {
                    String str = senderNode.get("yuid").textValue();
                    if (stringsPool.containsKey(str)) {
                        str = stringsPool.get(str);
                    } else {
                        stringsPool.put(str, str);
                    }
                    yuid = new YandexUserId(str);
                } else {
                    yuid = null;
                }
                final PlatformId pid;
                if (senderNode.hasNonNull("pid")) {
                    String str = senderNode.get("pid").textValue();
                    if (stringsPool.containsKey(str)) {
                        str = stringsPool.get(str);
                    } else {
                        stringsPool.put(str, str);
                    }
                    pid = new PlatformId(str);
                } else {
                    pid = null;
                }
                final DeviceId did;
                if (senderNode.hasNonNull("did")) {
                    String str = senderNode.get("did").textValue();
                    if (stringsPool.containsKey(str)) {
                        str = stringsPool.get(str);
                    } else {
                        stringsPool.put(str, str);
                    }
                    did = new DeviceId(str);
                } else {
                    did = null;
                }
                final FlashId fuid;
                if (senderNode.hasNonNull("fuid")) {
                    String str = senderNode.get("fuid").textValue();
                    if (stringsPool.containsKey(str)) {
                        str = stringsPool.get(str);
                    } else {
                        stringsPool.put(str, str);
                    }
                    fuid = new FlashId(str);
                } else {
                    fuid = null;
                }
                final PlatformId2 pid2;
                if (senderNode.hasNonNull("pid2")) {
                    String str = senderNode.get("pid2").textValue();
                    if (stringsPool.containsKey(str)) {
                        str = stringsPool.get(str);
                    } else {
                        stringsPool.put(str, str);
                    }
                    pid2 = new PlatformId2(str);
                } else {
                    pid2 = null;
                }
                // UserId is built even when all six ids are null, and the pool lookup goes through
                // the map's equals and hashCode, so two senders with the same ids resolve to one
                // stored instance.
                UserId key = new UserId(uuid, yuid, pid, did, fuid, pid2);
                if (objectsPool.containsKey(key)) {
                    key = (UserId) objectsPool.get(key);
                } else {
                    objectsPool.put(key, key);
                }
                // After the if/else, key and the pool entry are the same instance, so this second
                // lookup returns what key already holds.
                sender = (UserId) objectsPool.get(key);
            } else {
                sender = null;
            }
            final Application application;
            if (sourceNode.hasNonNull("application")) {
                final JsonNode applicationNode = sourceNode.get("application");
                final String name;
                if (applicationNode.hasNonNull("name")) {
                    String str = applicationNode.get("name").textValue();
                    if (stringsPool.containsKey(str)) {
                        str = stringsPool.get(str);
                    } else {
                        stringsPool.put(str, str);
                    }
                    name = str;
                } else {
                    name = null;
                }
                final Version version;
                if (applicationNode.hasNonNull("version")) {
                    final JsonNode versionNode = applicationNode.get("version");
                    final int majorVersion;
                    if (versionNode.hasNonNull("majorVersion")) {
                        // asInt(0) converts JSON numbers and numeric text and falls back to 0 for
                        // anything it cannot convert, so a missing, unreadable or zero
                        // majorVersion all give 0.
                        majorVersion = versionNode.get("majorVersion").asInt(0);
                    } else {
                        majorVersion = 0;
                    }
                    final int minorVersion;
                    if (versionNode.hasNonNull("minorVersion")) {
                        minorVersion = versionNode.get("minorVersion").asInt(0);
                    } else {
                        minorVersion = 0;
                    }
                    final int revision;
                    if (versionNode.hasNonNull("revision")) {
                        revision = versionNode.get("revision").asInt(0);
                    } else {
                        revision = 0;
                    }
                    final int build;
                    if (versionNode.hasNonNull("build")) {
                        build = versionNode.get("build").asInt(0);
                    } else {
                        build = 0;
                    }
                    final VersionTag versionTag;
                    if (versionNode.hasNonNull("versionTag")) {
                        final JsonNode versionTagNode = versionNode.get("versionTag");
                        final VersionMeta tagType;
                        if (versionTagNode.hasNonNull("tagType")) {
                            // The text goes straight to valueOf with no fallback, so a tagType
                            // name that valueOf does not accept throws and ends the whole parse.
                            tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                        } else {
                            tagType = null;
                        }
                        final int tagIndex;
                        if (versionTagNode.hasNonNull("tagIndex")) {
                            tagIndex = versionTagNode.get("tagIndex").asInt(0);
                        } else {
                            tagIndex = 0;
                        }
                        // The tag is pooled before the Version is built, so the Version key
                        // already holds the canonical tag and equal versions can match on one
                        // shared tag instance.
                        VersionTag key = new VersionTag(tagType, tagIndex);
                        if (objectsPool.containsKey(key)) {
                            key = (VersionTag) objectsPool.get(key);
                        } else {
                            objectsPool.put(key, key);
                        }
                        versionTag = (VersionTag) objectsPool.get(key);
                    } else {
                        versionTag = null;
                    }
                    // Pooling runs inner to outer (tag, then version, then application), so each
                    // outer key is made of already canonical parts.
                    Version key = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objectsPool.containsKey(key)) {
                        key = (Version) objectsPool.get(key);
                    } else {
                        objectsPool.put(key, key);
                    }
                    version = (Version) objectsPool.get(key);
                } else {
                    version = null;
                }
                final ApplicationType type;
                if (applicationNode.hasNonNull("type")) {
                    // As with tagType, an unaccepted type name throws instead of giving null.
                    type = ApplicationType.valueOf(applicationNode.get("type").textValue());
                } else {
                    type = null;
                }
                // Pooled last, once name and version are canonical, so one Application instance
                // stands for each distinct name, version and type triple.
                Application key = new Application(name, version, type);
                if (objectsPool.containsKey(key)) {
                    key = (Application) objectsPool.get(key);
                } else {
                    objectsPool.put(key, key);
                }
                application = (Application) objectsPool.get(key);
            } else {
                application = null;
            }
            // ApplicationSource itself is not pooled; each event gets a new one even when its
            // sender and application are shared with earlier events.
            source = new ApplicationSource(sender, application);
        } else {
            source = null;
        }
        final TimeContext timeContext;
        if (eventNode.hasNonNull("timeContext")) {
            final JsonNode timeContextNode = eventNode.get("timeContext");
            final Timestamp timestamp;
            if (timeContextNode.hasNonNull("timestamp")) {
                final JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0) passes the raw long through unchanged, and input it cannot convert
                // gives a Timestamp of 0 rather than a null timestamp.
                timestamp = new Timestamp(timestampNode.asLong(0));
            } else {
                timestamp = null;
            }
            final TimeZone tz;
            if (timeContextNode.hasNonNull("tz")) {
                String str = timeContextNode.get("tz").textValue();
                if (stringsPool.containsKey(str)) {
                    str = stringsPool.get(str);
                } else {
                    stringsPool.put(str, str);
                }
                tz = new TimeZone(str);
            } else {
                tz = null;
            }
            TimeContext key = new TimeContext(timestamp, tz);
            if (objectsPool.containsKey(key)) {
                key = (TimeContext) objectsPool.get(key);
            } else {
                objectsPool.put(key, key);
            }
            timeContext = (TimeContext) objectsPool.get(key);
        } else {
            timeContext = null;
        }
        final EventTagType tags;
        if (eventNode.hasNonNull("tags")) {
            final JsonNode tagsNode = eventNode.get("tags");
            // The tags version goes through the same steps and the same objectsPool as the
            // application version, so an equal version in both places resolves to one instance.
            final Version version;
            if (tagsNode.hasNonNull("version")) {
                final JsonNode versionNode = tagsNode.get("version");
                final int majorVersion;
                if (versionNode.hasNonNull("majorVersion")) {
                    majorVersion = versionNode.get("majorVersion").asInt(0);
                } else {
                    majorVersion = 0;
                }
                final int minorVersion;
                if (versionNode.hasNonNull("minorVersion")) {
                    minorVersion = versionNode.get("minorVersion").asInt(0);
                } else {
                    minorVersion = 0;
                }
                final int revision;
                if (versionNode.hasNonNull("revision")) {
                    revision = versionNode.get("revision").asInt(0);
                } else {
                    revision = 0;
                }
                final int build;
                if (versionNode.hasNonNull("build")) {
                    build = versionNode.get("build").asInt(0);
                } else {
                    build = 0;
                }
                final VersionTag versionTag;
                if (versionNode.hasNonNull("versionTag")) {
                    final JsonNode versionTagNode = versionNode.get("versionTag");
                    final VersionMeta tagType;
                    if (versionTagNode.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    } else {
                        tagType = null;
                    }
                    final int tagIndex;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                    } else {
                        tagIndex = 0;
                    }
                    VersionTag key = new VersionTag(tagType, tagIndex);
                    if (objectsPool.containsKey(key)) {
                        key = (VersionTag) objectsPool.get(key);
                    } else {
                        objectsPool.put(key, key);
                    }
                    versionTag = (VersionTag) objectsPool.get(key);
                } else {
                    versionTag = null;
                }
                Version key = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objectsPool.containsKey(key)) {
                    key = (Version) objectsPool.get(key);
                } else {
                    objectsPool.put(key, key);
                }
                version = (Version) objectsPool.get(key);
            } else {
                version = null;
            }
            final boolean deprecated;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) falls back to false for any value it cannot read as a boolean,
                // so a missing flag and an unreadable one look the same.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            } else {
                deprecated = false;
            }
            final EventPriority priority;
            if (tagsNode.hasNonNull("priority")) {
                final JsonNode priorityNode = tagsNode.get("priority");
                // intValue, unlike the asInt calls above, does not parse text: a JSON number 3
                // gives priority 3, but the string "3" gives 0.
                priority = new EventPriority(priorityNode.intValue());
            } else {
                priority = null;
            }
            // Tags are pooled by version, deprecated flag and priority together, so events with
            // equal tag sets share one EventTagType.
            EventTagType key = new EventTagType(version, deprecated, priority);
            if (objectsPool.containsKey(key)) {
                key = (EventTagType) objectsPool.get(key);
            } else {
                objectsPool.put(key, key);
            }
            tags = (EventTagType) objectsPool.get(key);
        } else {
            tags = null;
        }
        final long sequenceNumber;
        if (eventNode.hasNonNull("sequenceNumber")) {
            // A missing sequenceNumber gives 0, which cannot be told apart from an explicit 0.
            sequenceNumber = eventNode.get("sequenceNumber").asLong(0);
        } else {
            sequenceNumber = 0;
        }
        // Only these four fields are set on the builder, each possibly null except sequenceNumber.
        return new HeartbeatEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .build();
    }

}
