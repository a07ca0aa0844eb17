/*
 * Turns one nested JSON object into an experiment event by walking the optional sub-objects
 * source, timeContext and tags, then the top-level sequenceNumber, experimentName and enabled
 * fields, and handing every result to the event builder. A missing or JSON-null sub-object gives a
 * null component, while a missing field inside a present object falls back to null, 0 or false.
 * The two caller-supplied maps are read and written here and outlive the call: strings and
 * composite value objects are looked up first and, when new, stored as their own key. Repeated
 * values across many parsed events therefore share one instance. The method keeps no state of its
 * own.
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
import ru.yandex.se.log.ExperimentEvent$Builder;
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
 * Static helper; all state it touches lives in the two maps passed to parse.
 */
public final class ExperimentEventJsonParserHelper {

    // Strings and value objects are interned through the two caches so equal values are shared.
    public static BaseEvent parse(JsonNode node, Map<String, String> stringCache, Map<Object, Object> objectCache) {
    // hasNonNull is false both when the key is absent and when it holds JSON null, so either case
    // leaves source null; the same test guards every field below.
    final ApplicationSource source;
        if (node.hasNonNull("source")) {
            final JsonNode sourceNode = node.get("source");
            final UserId sender;
            // sender is null only when the key is missing. Once present, a UserId is always built,
            // e.g. "sender": {} gives UserId(null, null, null, null, null, null).
            if (sourceNode.hasNonNull("sender")) {
                final JsonNode senderNode = sourceNode.get("sender");
                final UniversalUserId uuid;
                if (senderNode.hasNonNull("uuid")) {
                    // textValue returns the string only for a JSON text node, so a numeric id such
                    // as 123 yields null rather than its digits.
                    String uuidValue = senderNode.get("uuid").textValue();
                    // The first occurrence of a string becomes the cached instance and later equal
                    // strings are swapped for it, so events parsed with the same map hold one copy
                    // of each repeated id.
                    if (stringCache.containsKey(uuidValue)) {
                        uuidValue = stringCache.get(uuidValue);
                    } else {
                        stringCache.put(uuidValue, uuidValue);
                    }
                    uuid = new UniversalUserId(uuidValue);
                } else {
                    uuid = null;
                }
                final YandexUserId yuid;
                if (senderNode.hasNonNull("yuid")) {
                    String yuidValue = senderNode.get("yuid").textValue();
                    if (stringCache.containsKey(yuidValue)) {
                        yuidValue = stringCache.get(yuidValue);
                    } else {
                        stringCache.put(yuidValue, yuidValue);
                    }
                    yuid = new YandexUserId(yuidValue);
                } else {
                    yuid = null;
                }
                final PlatformId pid;
                if (senderNode.hasNonNull("pid")) {
                    String pidValue = senderNode.get("pid").textValue();
                    if (stringCache.containsKey(pidValue)) {
                        pidValue = stringCache.get(pidValue);
                    } else {
                        stringCache.put(pidValue, pidValue);
                    }
                    pid = new PlatformId(pidValue);
                } else {
                    pid = null;
                }
                final DeviceId did;
                if (senderNode.hasNonNull("did")) {
                    String didValue = senderNode.get("did").textValue();
                    if (stringCache.containsKey(didValue)) {
                        didValue = stringCache.get(didValue);
                    } else {
                        stringCache.put(didValue, didValue);
                    }
                    did = new DeviceId(didValue);
                } else {
                    did = null;
                }
                final FlashId fuid;
                if (senderNode.hasNonNull("fuid")) {
                    String fuidValue = senderNode.get("fuid").textValue();
                    if (stringCache.containsKey(fuidValue)) {
                        fuidValue = stringCache.get(fuidValue);
                    } else {
                        stringCache.put(fuidValue, fuidValue);
                    }
                    fuid = new FlashId(fuidValue);
                } else {
                    fuid = null;
                }
                final PlatformId2 pid2;
                if (senderNode.hasNonNull("pid2")) {
                    String pid2Value = senderNode.get("pid2").textValue();
                    if (stringCache.containsKey(pid2Value)) {
                        pid2Value = stringCache.get(pid2Value);
                    } else {
                        stringCache.put(pid2Value, pid2Value);
                    }
                    pid2 = new PlatformId2(pid2Value);
                } else {
                    pid2 = null;
                }
                // The composite goes through objectCache the same way, matched by the map's key
                // equality: an equal UserId from an earlier event is reused, otherwise this one
                // becomes the stored entry.
                UserId obj = new UserId(uuid, yuid, pid, did, fuid, pid2);
                if (objectCache.containsKey(obj)) {
                    obj = (UserId) objectCache.get(obj);
                } else {
                    objectCache.put(obj, obj);
                }
                // Reading back after either branch leaves obj as the instance the map holds for
                // this key.
                obj = (UserId) objectCache.get(obj);
                sender = obj;
            } else {
                sender = null;
            }
            final Application application;
            if (sourceNode.hasNonNull("application")) {
                final JsonNode applicationNode = sourceNode.get("application");
                final String name;
                if (applicationNode.hasNonNull("name")) {
                    String nameValue = applicationNode.get("name").textValue();
                    if (stringCache.containsKey(nameValue)) {
                        nameValue = stringCache.get(nameValue);
                    } else {
                        stringCache.put(nameValue, nameValue);
                    }
                    name = nameValue;
                } else {
                    name = null;
                }
                // version is null when the object is missing, but once present each of its four
                // numbers defaults to 0, so "version": {} and an all-zero version give equal
                // values.
                final Version version;
                if (applicationNode.hasNonNull("version")) {
                    final JsonNode versionNode = applicationNode.get("version");
                    final int majorVersion;
                    if (versionNode.hasNonNull("majorVersion")) {
                        // asInt(0) also parses numeric text, so "7" gives 7, while "7b" or an
                        // object gives 0; a zero cannot be told apart from a bad or absent value.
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
                            // valueOf needs the exact constant name. Unknown text throws
                            // IllegalArgumentException, and a non-text node makes textValue null,
                            // which throws NullPointerException; either one aborts the whole
                            // parse.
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
                        // The tag is interned before the Version that holds it, so equal versions
                        // from different events also end up holding the same tag object.
                        VersionTag obj = new VersionTag(tagType, tagIndex);
                        if (objectCache.containsKey(obj)) {
                            obj = (VersionTag) objectCache.get(obj);
                        } else {
                            objectCache.put(obj, obj);
                        }
                        obj = (VersionTag) objectCache.get(obj);
                        versionTag = obj;
                    } else {
                        versionTag = null;
                    }
                    Version obj = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objectCache.containsKey(obj)) {
                        obj = (Version) objectCache.get(obj);
                    } else {
                        objectCache.put(obj, obj);
                    }
                    obj = (Version) objectCache.get(obj);
                    version = obj;
                } else {
                    version = null;
                }
                final ApplicationType type;
                if (applicationNode.hasNonNull("type")) {
                    // Same enum rule as tagType: the text must match an ApplicationType constant
                    // name exactly.
                    type = ApplicationType.valueOf(applicationNode.get("type").textValue());
                } else {
                    type = null;
                }
                Application obj = new Application(name, version, type);
                if (objectCache.containsKey(obj)) {
                    obj = (Application) objectCache.get(obj);
                } else {
                    objectCache.put(obj, obj);
                }
                obj = (Application) objectCache.get(obj);
                application = obj;
            } else {
                application = null;
            }
            // Unlike its parts, the ApplicationSource is not put in objectCache; each event gets a
            // new one wrapping the shared sender and application.
            ApplicationSource obj = new ApplicationSource(sender, application);
            source = obj;
        } else {
            source = null;
        }
    final TimeContext timeContext;
        if (node.hasNonNull("timeContext")) {
            final JsonNode timeContextNode = node.get("timeContext");
            final Timestamp timestamp;
            if (timeContextNode.hasNonNull("timestamp")) {
                final JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0) takes numbers or numeric text. Anything else gives a timestamp of 0
                // rather than null, so a null timestamp only means the key was missing or null.
                Timestamp obj = new Timestamp(timestampNode.asLong(0));
                timestamp = obj;
            } else {
                timestamp = null;
            }
            final TimeZone tz;
            if (timeContextNode.hasNonNull("tz")) {
                String tzValue = timeContextNode.get("tz").textValue();
                if (stringCache.containsKey(tzValue)) {
                    tzValue = stringCache.get(tzValue);
                } else {
                    stringCache.put(tzValue, tzValue);
                }
                // The TimeZone wrapper is not cached itself; sharing comes from the interned
                // string and from the cached TimeContext below.
                TimeZone obj = new TimeZone(tzValue);
                tz = obj;
            } else {
                tz = null;
            }
            // TimeContext is cached as a whole, e.g. two events with equal timestamp and tz share
            // one instance.
            TimeContext obj = new TimeContext(timestamp, tz);
            if (objectCache.containsKey(obj)) {
                obj = (TimeContext) objectCache.get(obj);
            } else {
                objectCache.put(obj, obj);
            }
            obj = (TimeContext) objectCache.get(obj);
            timeContext = obj;
        } else {
            timeContext = null;
        }
    final EventTagType tags;
        if (node.hasNonNull("tags")) {
            final JsonNode tagsNode = node.get("tags");
            final Version version;
            // tags.version follows the same rules as application.version above. Because
            // objectCache is shared, equal values from either place resolve to the same Version
            // and VersionTag objects.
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
                    VersionTag obj = new VersionTag(tagType, tagIndex);
                    if (objectCache.containsKey(obj)) {
                        obj = (VersionTag) objectCache.get(obj);
                    } else {
                        objectCache.put(obj, obj);
                    }
                    obj = (VersionTag) objectCache.get(obj);
                    versionTag = obj;
                } else {
                    versionTag = null;
                }
                Version obj = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objectCache.containsKey(obj)) {
                    obj = (Version) objectCache.get(obj);
                } else {
                    objectCache.put(obj, obj);
                }
                obj = (Version) objectCache.get(obj);
                version = obj;
            } else {
                version = null;
            }
            final boolean deprecated;
            if (tagsNode.hasNonNull("deprecated")) {
                // Any value Jackson cannot coerce to true yields false, the same as a missing key.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            } else {
                deprecated = false;
            }
            final EventPriority priority;
            if (tagsNode.hasNonNull("priority")) {
                final JsonNode priorityNode = tagsNode.get("priority");
                // intValue, unlike asInt, does not parse text: a JSON number gives its value, but
                // a text node such as "5" gives 0, so only numbers set a real priority.
                EventPriority obj = new EventPriority(priorityNode.intValue());
                priority = obj;
            } else {
                priority = null;
            }
            // The key covers version, deprecated and priority together, so an EventTagType is
            // shared only between events whose whole tags object matches.
            EventTagType obj = new EventTagType(version, deprecated, priority);
            if (objectCache.containsKey(obj)) {
                obj = (EventTagType) objectCache.get(obj);
            } else {
                objectCache.put(obj, obj);
            }
            obj = (EventTagType) objectCache.get(obj);
            tags = obj;
        } else {
            tags = null;
        }
        final long sequenceNumber;
        if (node.hasNonNull("sequenceNumber")) {
            // sequenceNumber is read as a long; missing, null and non-numeric values all become 0.
            sequenceNumber = node.get("sequenceNumber").asLong(0);
        } else {
            sequenceNumber = 0;
        }
        final String experimentName;
        if (node.hasNonNull("experimentName")) {
            // Interned like the id strings; non-text JSON also yields null through textValue.
            String experimentNameValue = node.get("experimentName").textValue();
            if (stringCache.containsKey(experimentNameValue)) {
                experimentNameValue = stringCache.get(experimentNameValue);
            } else {
                stringCache.put(experimentNameValue, experimentNameValue);
            }
            experimentName = experimentNameValue;
        } else {
            experimentName = null;
        }
        final boolean enabled;
        if (node.hasNonNull("enabled")) {
            // false when missing or when the value cannot be coerced to true.
            enabled = node.get("enabled").asBoolean(false);
        } else {
            enabled = false;
        }
        // The builder gets each component exactly as parsed, nulls and defaults included, and
        // build produces the returned event.
        BaseEvent obj =
                new ExperimentEvent$Builder().source(source)
                        .timeContext(timeContext).tags(tags)
                        .sequenceNumber(sequenceNumber)
                        .experimentName(experimentName)
                        .enabled(enabled) .build();
        return obj;
    }
}
