/*
 * Builds an ApplicationStarted event from nested JSON by walking the source, timeContext, tags and
 * application objects and their children. The single parse method canonicalises strings through
 * the caller's strings map and composed values through globalIntern. Inner values (ids, version
 * tag, version) are interned before the objects that hold them. Unlike the flat-key parsing, a
 * missing parent object leaves the matching event part null instead of building it from defaults,
 * and numbers are read through Jackson's lenient asInt and asLong coercion rather than parsed from
 * text. Both maps are mutated and grow with each new distinct value.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationStarted$Builder;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class ApplicationStartedJsonParserHelper {
    /**
     * sourceNode is reused as a cursor for each top-level object in turn (source, timeContext,
     * tags, application), and child is reused for leaf nodes, so their values only matter within
     * one block.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> strings, Map<Object, Object> globalIntern) {
        String st1;
        String st2;
        String st3;
        UniversalUserId universalUserId;
        YandexUserId yandexUserId;
        PlatformId pid;
        DeviceId did;
        FlashId fuid;
        PlatformId2 pid2;
        UserId sender;
        UserId senderGlobal;
        SysSource source;
        JsonNode sourceNode;
        JsonNode senderNode;
        JsonNode versionNode;
        JsonNode child;
        Timestamp timestamp;
        TimeZone tz;
        TimeContext timeContextGlobal;
        int majorVersion;
        int minorVersion;
        int revision;
        int build;
        VersionMeta vt;
        int ti;
        JsonNode versionTag;
        VersionTag versionTagGlobal;
        Version versionGlobal;
        EventTagType tagTypeGlobal;
        Application applicationGlobal;
        // There are three outcomes. No source gives a null source. A source without a sender gives
        // a SysSource holding a null sender. A sender object, even an empty one, gives a SysSource
        // with an interned UserId whose missing ids are null.
        if (node.hasNonNull("source")) {
            sourceNode = node.get("source");
            if (sourceNode.hasNonNull("sender")) {
                senderNode = sourceNode.get("sender");
                if (senderNode.hasNonNull("uuid")) {
                    // textValue returns the text only for a JSON string, so a numeric uuid gives
                    // null here, whereas the flat-key parsing turns it into text. Strings are
                    // interned: the first occurrence is stored under itself, and later equal
                    // strings are swapped for it.
                    st1 = senderNode.get("uuid").textValue();
                    if (strings.containsKey(st1)) {
                        st1 = strings.get(st1);
                    } else {
                        strings.put(st1, st1);
                    }
                    universalUserId = new UniversalUserId(st1);
                } else {
                    universalUserId = null;
                }
                if (senderNode.hasNonNull("yuid")) {
                    st1 = senderNode.get("yuid").textValue();
                    if (strings.containsKey(st1)) {
                        st1 = strings.get(st1);
                    } else {
                        strings.put(st1, st1);
                    }
                    yandexUserId = new YandexUserId(st1);
                } else {
                    yandexUserId = null;
                }
                if (senderNode.hasNonNull("pid")) {
                    st1 = senderNode.get("pid").textValue();
                    if (strings.containsKey(st1)) {
                        st1 = strings.get(st1);
                    } else {
                        strings.put(st1, st1);
                    }
                    pid = new PlatformId(st1);
                } else {
                    pid = null;
                }
                if (senderNode.hasNonNull("did")) {
                    st1 = senderNode.get("did").textValue();
                    if (strings.containsKey(st1)) {
                        st1 = strings.get(st1);
                    } else {
                        strings.put(st1, st1);
                    }
                    did = new DeviceId(st1);
                } else {
                    did = null;
                }
                if (senderNode.hasNonNull("fuid")) {
                    st1 = senderNode.get("fuid").textValue();
                    if (strings.containsKey(st1)) {
                        st1 = strings.get(st1);
                    } else {
                        strings.put(st1, st1);
                    }
                    fuid = new FlashId(st1);
                } else {
                    fuid = null;
                }
                if (senderNode.hasNonNull("pid2")) {
                    st1 = senderNode.get("pid2").textValue();
                    if (strings.containsKey(st1)) {
                        st1 = strings.get(st1);
                    } else {
                        strings.put(st1, st1);
                    }
                    pid2 = new PlatformId2(st1);
                } else {
                    pid2 = null;
                }
                // The six ids are combined into a UserId and interned, so events whose six ids are
                // equal resolve to one shared UserId.
                sender = new UserId(universalUserId, yandexUserId, pid, did, fuid, pid2);
                // reuse an equal instance already seen, otherwise remember this one
                if (globalIntern.containsKey(sender)) {
                    sender = (UserId)globalIntern.get(sender);
                } else {
                    globalIntern.put(sender, sender);
                }
                senderGlobal = (UserId)globalIntern.get(sender);
            } else {
                senderGlobal = null;
            }
            // SysSource is not interned, so each event gets its own SysSource even when the sender
            // is shared.
            source = new SysSource(senderGlobal);
        } else {
            source = null;
        }
        if (node.hasNonNull("timeContext")) {
            sourceNode = node.get("timeContext");
            if (sourceNode.hasNonNull("timestamp")) {
                child = sourceNode.get("timestamp");
                // asLong(0L) accepts a number or numeric text, and text that is not a valid number
                // gives 0 rather than an exception; a fractional number such as 1500000000000.7 is
                // truncated to 1500000000000.
                timestamp = new Timestamp(child.asLong(0L));
            } else {
                timestamp = null;
            }
            if (sourceNode.hasNonNull("tz")) {
                st2 = sourceNode.get("tz").textValue();
                if (strings.containsKey(st2)) {
                    st2 = strings.get(st2);
                } else {
                    strings.put(st2, st2);
                }
                tz = new TimeZone(st2);
            } else {
                tz = null;
            }
            // A timeContext object with neither child still yields an interned TimeContext(null,
            // null).
            TimeContext timeContext = new TimeContext(timestamp, tz);
            if (globalIntern.containsKey(timeContext)) {
                timeContext = (TimeContext)globalIntern.get(timeContext);
            } else {
                globalIntern.put(timeContext, timeContext);
            }
            timeContextGlobal = (TimeContext)globalIntern.get(timeContext);
        } else {
            timeContextGlobal = null;
        }
        EventTagType tagType;
        if (node.hasNonNull("tags")) {
            sourceNode = node.get("tags");
            if (sourceNode.hasNonNull("version")) {
                versionNode = sourceNode.get("version");
                // asInt(0) coerces numeric text and falls back to 0 for unparsable values, so a
                // malformed version part never throws; missing parts also default to 0.
                if (versionNode.hasNonNull("majorVersion")) {
                    majorVersion = versionNode.get("majorVersion").asInt(0);
                } else {
                    majorVersion = 0;
                }
                if (versionNode.hasNonNull("minorVersion")) {
                    minorVersion = versionNode.get("minorVersion").asInt(0);
                } else {
                    minorVersion = 0;
                }
                if (versionNode.hasNonNull("revision")) {
                    revision = versionNode.get("revision").asInt(0);
                } else {
                    revision = 0;
                }
                if (versionNode.hasNonNull("build")) {
                    build = versionNode.get("build").asInt(0);
                } else {
                    build = 0;
                }
                if (versionNode.hasNonNull("versionTag")) {
                    versionTag = versionNode.get("versionTag");
                    if (versionTag.hasNonNull("tagType")) {
                        child = versionTag.get("tagType");
                        // tagType must be a JSON string that names a VersionMeta constant exactly.
                        // Otherwise valueOf throws: IllegalArgumentException for an unknown name,
                        // and NullPointerException when textValue is null for a non-string node.
                        vt = VersionMeta.valueOf(child.textValue());
                    } else {
                        vt = null;
                    }
                    if (versionTag.hasNonNull("tagIndex")) {
                        child = versionTag.get("tagIndex");
                        ti = child.asInt(0);
                    } else {
                        ti = 0;
                    }
                    // The tag is interned before the Version is built so that the Version holds
                    // the canonical tag; without a versionTag object, the Version is built with a
                    // null tag.
                    VersionTag versionTag2 = new VersionTag(vt, ti);
                    if (globalIntern.containsKey(versionTag2)) {
                        versionTag2 = (VersionTag)globalIntern.get(versionTag2);
                    } else {
                        globalIntern.put(versionTag2, versionTag2);
                    }
                    versionTagGlobal = (VersionTag)globalIntern.get(versionTag2);
                } else {
                    versionTagGlobal = null;
                }
                // A version object with no children still gives an interned Version of four zeros
                // and a null tag.
                Version version2 = new Version(majorVersion, minorVersion, revision, build, versionTagGlobal);
                if (globalIntern.containsKey(version2)) {
                    version2 = (Version)globalIntern.get(version2);
                } else {
                    globalIntern.put(version2, version2);
                }
                versionGlobal = (Version)globalIntern.get(version2);
            } else {
                versionGlobal = null;
            }
            boolean bd;
            // asBoolean(false) turns the text "true" and non-zero numbers into true; any other
            // value gives false.
            if (sourceNode.hasNonNull("deprecated")) {
                bd = sourceNode.get("deprecated").asBoolean(false);
            } else {
                bd = false;
            }
            EventPriority priority;
            // intValue does not coerce text, so a priority given as the string "5" becomes
            // EventPriority(0), while the flat-key parsing reads it as 5.
            if (sourceNode.hasNonNull("priority")) {
                child = sourceNode.get("priority");
                priority = new EventPriority(child.intValue());
            } else {
                priority = null;
            }
            // The tag type is built whenever a tags object exists, with a null version if
            // tags.version is absent.
            tagType = new EventTagType(versionGlobal, bd, priority);
            if (globalIntern.containsKey(tagType)) {
                tagType = (EventTagType)globalIntern.get(tagType);
            } else {
                globalIntern.put(tagType, tagType);
            }
            tagTypeGlobal = (EventTagType)globalIntern.get(tagType);
        } else {
            tagTypeGlobal = null;
        }
        long sn;
        if (node.hasNonNull("sequenceNumber")) {
            // A missing or unparsable sequenceNumber gives 0.
            sn = node.get("sequenceNumber").asLong(0L);
        } else {
            sn = 0L;
        }
        if (node.hasNonNull("application")) {
            sourceNode = node.get("application");
            if (sourceNode.hasNonNull("name")) {
                // This uses the same intern pool as the sender ids; a non-string name gives null
                // from textValue.
                st3 = sourceNode.get("name").textValue();
                if (strings.containsKey(st3)) {
                    st3 = strings.get(st3);
                } else {
                    strings.put(st3, st3);
                }
            } else {
                st3 = null;
            }
            Version version;
            // The tags version locals are reused, and each is reassigned on both branches, so no
            // value from the tags version carries over. A missing version object leaves the
            // application's version null, unlike the flat-key parsing, which always builds one.
            if (sourceNode.hasNonNull("version")) {
                versionNode = sourceNode.get("version");
                if (versionNode.hasNonNull("majorVersion")) {
                    majorVersion = versionNode.get("majorVersion").asInt(0);
                } else {
                    majorVersion = 0;
                }
                if (versionNode.hasNonNull("minorVersion")) {
                    minorVersion = versionNode.get("minorVersion").asInt(0);
                } else {
                    minorVersion = 0;
                }
                if (versionNode.hasNonNull("revision")) {
                    revision = versionNode.get("revision").asInt(0);
                } else {
                    revision = 0;
                }
                if (versionNode.hasNonNull("build")) {
                    build = versionNode.get("build").asInt(0);
                } else {
                    build = 0;
                }
                // A versionTag object without tagType and tagIndex gives an interned
                // VersionTag(null, 0), whereas a missing versionTag object gives a null tag.
                if (versionNode.hasNonNull("versionTag")) {
                    versionTag = versionNode.get("versionTag");
                    if (versionTag.hasNonNull("tagType")) {
                        child = versionTag.get("tagType");
                        vt = VersionMeta.valueOf(child.textValue());
                    } else {
                        vt = null;
                    }
                    if (versionTag.hasNonNull("tagIndex")) {
                        child = versionTag.get("tagIndex");
                        ti = child.asInt(0);
                    } else {
                        ti = 0;
                    }
                    VersionTag vt2 = new VersionTag(vt, ti);
                    if (globalIntern.containsKey(vt2)) {
                        vt2 = (VersionTag)globalIntern.get(vt2);
                    } else {
                        globalIntern.put(vt2, vt2);
                    }
                    versionTagGlobal = (VersionTag)globalIntern.get(vt2);
                } else {
                    versionTagGlobal = null;
                }
                Version version2 = new Version(majorVersion, minorVersion, revision, build, versionTagGlobal);
                if (globalIntern.containsKey(version2)) {
                    version2 = (Version)globalIntern.get(version2);
                } else {
                    globalIntern.put(version2, version2);
                }
                version = (Version)globalIntern.get(version2);
            } else {
                version = null;
            }
            ApplicationType t;
            if (sourceNode.hasNonNull("type")) {
                child = sourceNode.get("type");
                // The same exact-name rule as for tagType applies: an unknown or non-string type
                // throws and aborts the whole parse.
                t = ApplicationType.valueOf(child.textValue());
            } else {
                t = null;
            }
            // The application is built from the canonical Version and then interned, so an equal
            // combination of name, version and type resolves to one instance.
            Application application2 = new Application(st3, version, t);
            if (globalIntern.containsKey(application2)) {
                application2 = (Application)globalIntern.get(application2);
            } else {
                globalIntern.put(application2, application2);
            }
            applicationGlobal = (Application)globalIntern.get(application2);
        } else {
            applicationGlobal = null;
        }
        // Any of source, timeContext, tags and application may be null here when its object was
        // absent from the input; sequenceNumber is always set, with 0 as the default.
        BaseEvent result = new ApplicationStarted$Builder()
            .source(source)
            .timeContext(timeContextGlobal)
            .tags(tagTypeGlobal)
            .sequenceNumber(sn)
            .application(applicationGlobal).build();
        return result;
    }
}
