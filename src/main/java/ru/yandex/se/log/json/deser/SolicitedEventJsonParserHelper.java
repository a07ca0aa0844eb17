/*
 * Builds one solicited event from a nested Jackson JSON tree. Each present, non-null block (source
 * with its sender and application, timeContext, tags) becomes a value object; an absent block
 * leaves that part null. Text values are interned through uniqueStrings, and composite values
 * through cache. Equal values therefore collapse to one shared instance, including across calls
 * that pass the same two maps. The cache interning goes bottom-up: a VersionTag is interned before
 * the Version that holds it, and a Version before the Application that holds it. Every finished
 * part goes through one builder at the end.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.SolicitedEvent;
import ru.yandex.se.log.SolicitedEvent$Builder;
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
 * Has no fields of its own; all state that outlives a call sits in the two maps the caller passes
 * in.
 */
public final class SolicitedEventJsonParserHelper {
    // Strings are deduplicated through uniqueStrings, value objects through cache.
    public static BaseEvent parse(final JsonNode root, final Map<String, String> uniqueStrings,
            final Map<Object, Object> cache) {
        // The builder is only filled at the very end, once every part has been parsed into a
        // local.
        SolicitedEvent$Builder builder = new SolicitedEvent$Builder();
        // Stays null when root has no "source" key or it is JSON null, so the built event then
        // carries a null source.
        ApplicationSource source = null;
        if (root.hasNonNull("source")) {
            // Stays null without a non-null "sender", and ApplicationSource then holds a null
            // user; the same goes for app below.
            UserId user = null;
            JsonNode userJson = root.get("source");
            if (userJson.hasNonNull("sender")) {
                JsonNode senderJson = userJson.get("sender");
                UniversalUserId uuid = null;
                // The first time a string is seen, it is stored as both key and value. Later equal
                // strings are swapped for that stored instance. For example, if two events both
                // carry uuid "abc", the second one's UniversalUserId wraps the String object from
                // the first.
                if (senderJson.hasNonNull("uuid")) {
                    String jsonValue = senderJson.get("uuid").textValue();
                    String uuidtmp;
                    if (uniqueStrings.containsKey(jsonValue)) {
                        uuidtmp = uniqueStrings.get(jsonValue);
                    } else {
                        uuidtmp = jsonValue;
                        uniqueStrings.put(uuidtmp, uuidtmp);
                    }
                    uuid = new UniversalUserId(uuidtmp);
                }
                YandexUserId yuid = null;
                // yuid, pid, did, fuid and pid2 follow the uuid pattern, and each stays null when
                // its key is absent or JSON null.
                if (senderJson.hasNonNull("yuid")) {
                    String jsonValue = senderJson.get("yuid").textValue();
                    String yuidtmp;
                    if (uniqueStrings.containsKey(jsonValue)) {
                        yuidtmp = uniqueStrings.get(jsonValue);
                    } else {
                        yuidtmp = jsonValue;
                        uniqueStrings.put(yuidtmp, yuidtmp);
                    }
                    yuid = new YandexUserId(yuidtmp);
                }
                PlatformId pid = null;
                if (senderJson.hasNonNull("pid")) {
                    String jsonValue = senderJson.get("pid").textValue();
                    String pidtmp;
                    if (uniqueStrings.containsKey(jsonValue)) {
                        pidtmp = uniqueStrings.get(jsonValue);
                    } else {
                        pidtmp = jsonValue;
                        uniqueStrings.put(pidtmp, pidtmp);
                    }
                    pid = new PlatformId(pidtmp);
                }
                DeviceId did = null;
                if (senderJson.hasNonNull("did")) {
                    String jsonValue = senderJson.get("did").textValue();
                    String didtmp;
                    if (uniqueStrings.containsKey(jsonValue)) {
                        didtmp = uniqueStrings.get(jsonValue);
                    } else {
                        didtmp = jsonValue;
                        uniqueStrings.put(didtmp, didtmp);
                    }
                    did = new DeviceId(didtmp);
                }
                FlashId fuid = null;
                if (senderJson.hasNonNull("fuid")) {
                    String jsonValue = senderJson.get("fuid").textValue();
                    String fuidtmp;
                    if (uniqueStrings.containsKey(jsonValue)) {
                        fuidtmp = uniqueStrings.get(jsonValue);
                    } else {
                        fuidtmp = jsonValue;
                        uniqueStrings.put(fuidtmp, fuidtmp);
                    }
                    fuid = new FlashId(fuidtmp);
                }
                PlatformId2 pid2 = null;
                if (senderJson.hasNonNull("pid2")) {
                    String jsonValue = senderJson.get("pid2").textValue();
                    String pidtmp;
                    if (uniqueStrings.containsKey(jsonValue)) {
                        pidtmp = uniqueStrings.get(jsonValue);
                    } else {
                        pidtmp = jsonValue;
                        uniqueStrings.put(pidtmp, pidtmp);
                    }
                    pid2 = new PlatformId2(pidtmp);
                }
                // Any of the six IDs may be null here. The cache lookup uses UserId's equals and
                // hashCode, so a sender equal to one already seen is replaced by the first stored
                // instance.
                user = new UserId(uuid, yuid, pid, did, fuid, pid2);
                if (cache.containsKey(user)) {
                    user = (UserId) cache.get(user);
                } else {
                    cache.put(user, user);
                }
                user = (UserId) cache.get(user);
            }
            Application app = null;
            if (userJson.hasNonNull("application")) {
                JsonNode appJson = userJson.get("application");
                // Interned the same way as the IDs, but kept as a plain String rather than
                // wrapped.
                String name = null;
                if (appJson.hasNonNull("name")) {
                    String jsonValue = appJson.get("name").textValue();
                    if (uniqueStrings.containsKey(jsonValue)) {
                        name = uniqueStrings.get(jsonValue);
                    } else {
                        name = jsonValue;
                        uniqueStrings.put(name, name);
                    }
                }
                Version version = null;
                if (appJson.hasNonNull("version")) {
                    JsonNode versionJson = appJson.get("version");
                    // Each of the four numbers defaults to 0 when absent. asInt(0) also converts a
                    // numeric string, so "5" gives 5, and it falls back to 0 for text it cannot
                    // read as an int.
                    int major = 0;
                    if (versionJson.hasNonNull("majorVersion")) {
                        major = versionJson.get("majorVersion").asInt(0);
                    }
                    int minor = 0;
                    if (versionJson.hasNonNull("minorVersion")) {
                        minor = versionJson.get("minorVersion").asInt(0);
                    }
                    int revision = 0;
                    if (versionJson.hasNonNull("revision")) {
                        revision = versionJson.get("revision").asInt(0);
                    }
                    int build = 0;
                    if (versionJson.hasNonNull("build")) {
                        build = versionJson.get("build").asInt(0);
                    }
                    VersionTag vtag = null;
                    if (versionJson.hasNonNull("versionTag")) {
                        JsonNode vtagJson = versionJson.get("versionTag");
                        // The tag text goes to VersionMeta.valueOf unchanged, with no trimming or
                        // case change. tagType stays null and tagIndex 0 when they are absent.
                        VersionMeta tagType = null;
                        if (vtagJson.hasNonNull("tagType")) {
                            String jsonValue = vtagJson.get("tagType").textValue();
                            tagType = VersionMeta.valueOf(jsonValue);
                        }
                        int tagIndex = 0;
                        if (vtagJson.hasNonNull("tagIndex")) {
                            tagIndex = vtagJson.get("tagIndex").asInt(0);
                        }
                        // The tag is interned before the Version is built, so equal versions end
                        // up holding the same tag instance.
                        vtag = new VersionTag(tagType, tagIndex);
                        if (cache.containsKey(vtag)) {
                            vtag = (VersionTag) cache.get(vtag);
                        } else {
                            cache.put(vtag, vtag);
                        }
                        vtag = (VersionTag) cache.get(vtag);
                    }
                    // For example, {"majorVersion":2,"minorVersion":"5"} gives Version(2, 5, 0, 0,
                    // null), which is then replaced by any equal Version already in cache.
                    version = new Version(major, minor, revision, build, vtag);
                    if (cache.containsKey(version)) {
                        version = (Version) cache.get(version);
                    } else {
                        cache.put(version, version);
                    }
                    version = (Version) cache.get(version);
                }
                ApplicationType type = null;
                if (appJson.hasNonNull("type")) {
                    String jsonValue = appJson.get("type").textValue();
                    type = ApplicationType.valueOf(jsonValue);
                }
                // Built last, so it holds the already-interned version. Its name, version and type
                // may each be null.
                app = new Application(name, version, type);
                if (cache.containsKey(app)) {
                    app = (Application) cache.get(app);
                } else {
                    cache.put(app, app);
                }
                app = (Application) cache.get(app);
            }
            // Unlike its parts, the ApplicationSource itself is not put in cache.
            source = new ApplicationSource(user, app);
        }
        TimeContext timeContext = null;
        if (root.hasNonNull("timeContext")) {
            JsonNode typeJson = root.get("timeContext");
            Timestamp ts = null;
            if (typeJson.hasNonNull("timestamp")) {
                JsonNode jsonValue = typeJson.get("timestamp");
                // asLong(0L) takes numbers or numeric text and gives 0 for anything it cannot
                // convert.
                ts = new Timestamp(jsonValue.asLong(0L));
            }
            TimeZone tz = null;
            if (typeJson.hasNonNull("tz")) {
                String jsonValue = typeJson.get("tz").textValue();
                String tztmp;
                if (uniqueStrings.containsKey(jsonValue)) {
                    tztmp = uniqueStrings.get(jsonValue);
                } else {
                    tztmp = jsonValue;
                    uniqueStrings.put(tztmp, tztmp);
                }
                tz = new TimeZone(tztmp);
            }
            // Either field may be null, and an all-null TimeContext is interned like any other.
            timeContext = new TimeContext(ts, tz);
            if (cache.containsKey(timeContext)) {
                timeContext = (TimeContext) cache.get(timeContext);
            } else {
                cache.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) cache.get(timeContext);
        }
        EventTagType tags = null;
        // The version parsing here repeats the application version code above. A change to the
        // Version or VersionTag shape has to be made in both places.
        if (root.hasNonNull("tags")) {
            JsonNode typeJson = root.get("tags");
            Version version = null;
            if (typeJson.hasNonNull("version")) {
                JsonNode versionJson = typeJson.get("version");
                int major = 0;
                if (versionJson.hasNonNull("majorVersion")) {
                    major = versionJson.get("majorVersion").asInt(0);
                }
                int minor = 0;
                if (versionJson.hasNonNull("minorVersion")) {
                    minor = versionJson.get("minorVersion").asInt(0);
                }
                int revision = 0;
                if (versionJson.hasNonNull("revision")) {
                    revision =  versionJson.get("revision").asInt(0);
                }
                int build = 0;
                if (versionJson.hasNonNull("build")) {
                    build = versionJson.get("build").asInt(0);
                }
                VersionTag vtag = null;
                if (versionJson.hasNonNull("versionTag")) {
                    JsonNode vtagJson = versionJson.get("versionTag");
                    VersionMeta tagType = null;
                    if (vtagJson.hasNonNull("tagType")) {
                        String jsonValue = vtagJson.get("tagType").textValue();
                        tagType = VersionMeta.valueOf(jsonValue);
                    }
                    int tagIndex = 0;
                    if (vtagJson.hasNonNull("tagIndex")) {
                        tagIndex = vtagJson.get("tagIndex").asInt(0);
                    }
                    vtag = new VersionTag(tagType, tagIndex);
                    if (cache.containsKey(vtag)) {
                        vtag = (VersionTag) cache.get(vtag);
                    } else {
                        cache.put(vtag, vtag);
                    }
                    vtag = (VersionTag) cache.get(vtag);
                }
                version = new Version(major, minor, revision, build, vtag);
                if (cache.containsKey(version)) {
                    version = (Version) cache.get(version);
                } else {
                    cache.put(version, version);
                }
                version = (Version) cache.get(version);
            }
            boolean deprecated = false;
            if (typeJson.hasNonNull("deprecated")) {
                // asBoolean(false) maps JSON true to true, and a value it cannot read stays false.
                deprecated = typeJson.get("deprecated").asBoolean(false);
            }
            EventPriority prio = null;
            if (typeJson.hasNonNull("priority")) {
                JsonNode jsonValue = typeJson.get("priority");
                // intValue() reads only numeric nodes and gives 0 for others. So a priority sent
                // as text "3" becomes EventPriority(0), unlike the asInt calls above, which would
                // parse it.
                prio = new EventPriority(jsonValue.intValue());
            }
            tags = new EventTagType(version, deprecated, prio);
            if (cache.containsKey(tags)) {
                tags = (EventTagType) cache.get(tags);
            } else {
                cache.put(tags, tags);
            }
            tags = (EventTagType) cache.get(tags);
        }
        // Defaults to 0 when absent. asLong(0L) also accepts numeric text.
        long sequenceNumber = 0L;
        if (root.hasNonNull("sequenceNumber")) {
            sequenceNumber = root.get("sequenceNumber").asLong(0L);
        }
        RequestId requestId = null;
        // The string is interned, but the RequestId wrapper is created fresh and not put in cache.
        if (root.hasNonNull("requestId")) {
            String jsonValue = root.get("requestId").textValue();
            String reqid;
            if (uniqueStrings.containsKey(jsonValue)) {
                reqid = uniqueStrings.get(jsonValue);
            } else {
                reqid = jsonValue;
                uniqueStrings.put(reqid, reqid);
            }
            requestId = new RequestId(reqid);
        }
        // Any part may be null, and sequenceNumber may be 0, depending on which keys the input
        // held.
        return builder
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .requestId(requestId)
            .build();
    }
}
