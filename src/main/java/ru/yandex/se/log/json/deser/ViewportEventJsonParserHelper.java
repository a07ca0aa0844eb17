/*
 * Builds a ViewportEvent from a nested JSON object, reading the optional sections "source",
 * "timeContext", "tags", "sequenceNumber" and "requestId" in that order and handing each one to
 * the event builder. Two caller-owned maps are shared across calls and mutated here. The strings
 * map keeps the first instance seen of each text value. The commonObjects map keeps the first
 * instance of each equal value object: UserId, VersionTag, Version, Application, TimeContext and
 * EventTagType. Events parsed with the same maps therefore share instances for repeated
 * identifiers, versions and tags. A missing key or a JSON null gives null for objects and 0 or
 * false for primitives.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.ViewportEvent;
import ru.yandex.se.log.ViewportEvent$Builder;
import ru.yandex.se.log.ViewportSource;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state of its own; every cache lives in the two maps passed to parse, which it both
 * reads and writes, so later events share instances with earlier ones only when the caller reuses
 * the same maps.
 */
public final class ViewportEventJsonParserHelper {
    /**
     * {"event":{"viewportEvent":{
     * "source":{"sender":{"uuid":"35345345345345345","yuid":"wertwerwe","fuid":"347547547","did":"d4574","pid":"pf64z4","pid2":"pf64za"},"application":{"name":"echo_portal","version":{"majorVersion":5,"minorVersion":31,"revision":12,"build":56,"versionTag":{"tagType":"BETA","tagIndex":1}},"type":"MOBILE"}},
     * "timeContext":{"timestamp":1901422345512, "tz":"+05:00"},
     * "tags":{"version":{"majorVersion":5,"minorVersion":31,"revision":12,"build":56,"versionTag":{"tagType":"BETA","tagIndex":1}},"deprecated":false,"priority":37},
     * "sequenceNumber":12,
     * "requestId":"absdf23432"}}}
     */
    public static BaseEvent parse(final JsonNode node,
                                  final Map<String, String> strings,
                                  final Map<Object, Object> commonObjects) {
        // Stays null when "source" is absent, but any present object, even {}, yields a
        // ViewportSource whose sender and application may both be null.
        ViewportSource source = null;
        if (node.hasNonNull("source")) {
            final JsonNode sourceNode = node.get("source");
            UserId sender = null;
            if (sourceNode.hasNonNull("sender")) {
                final JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId uuid = null;
                if (senderNode.hasNonNull("uuid")) {
                    // textValue returns the text only for a JSON string node, so a numeric uuid
                    // yields null here rather than its digits.
                    final String _uuid = senderNode.get("uuid").textValue();
                    final String __uuid;
                    // Interning step: the first time a text is seen it is stored as its own key
                    // and value, and later equal texts are replaced by that stored instance, so
                    // two events with yuid "wertwerwe" hold the same String object.
                    if (strings.containsKey(_uuid)) {
                        __uuid = strings.get(_uuid);
                    } else {
                        strings.put(_uuid, _uuid);
                        __uuid = _uuid;
                    }
                    uuid = new UniversalUserId(__uuid);
                }
                // The remaining five ids go through the same read-and-intern steps, each staying
                // null when its key is missing or JSON null.
                YandexUserId yuid = null;
                if (senderNode.hasNonNull("yuid")) {
                    final String _yuid = senderNode.get("yuid").textValue();
                    final String __yuid;
                    if (strings.containsKey(_yuid)) {
                        __yuid = strings.get(_yuid);
                    } else {
                        strings.put(_yuid, _yuid);
                        __yuid = _yuid;
                    }
                    yuid = new YandexUserId(__yuid);
                }
                PlatformId pid = null;
                if (senderNode.hasNonNull("pid")) {
                    final String _pid = senderNode.get("pid").textValue();
                    final String __pid;
                    if (strings.containsKey(_pid)) {
                        __pid = strings.get(_pid);
                    } else {
                        strings.put(_pid, _pid);
                        __pid = _pid;
                    }
                    pid = new PlatformId(__pid);
                }
                DeviceId did = null;
                if (senderNode.hasNonNull("did")) {
                    final String _did = senderNode.get("did").textValue();
                    final String __did;
                    if (strings.containsKey(_did)) {
                        __did = strings.get(_did);
                    } else {
                        strings.put(_did, _did);
                        __did = _did;
                    }
                    did = new DeviceId(__did);
                }
                FlashId fuid = null;
                if (senderNode.hasNonNull("fuid")) {
                    final String _fuid = senderNode.get("fuid").textValue();
                    final String __fuid;
                    if (strings.containsKey(_fuid)) {
                        __fuid = strings.get(_fuid);
                    } else {
                        strings.put(_fuid, _fuid);
                        __fuid = _fuid;
                    }
                    fuid = new FlashId(__fuid);
                }
                PlatformId2 pid2 = null;
                if (senderNode.hasNonNull("pid2")) {
                    final String _pid2 = senderNode.get("pid2").textValue();
                    final String __pid2;
                    if (strings.containsKey(_pid2)) {
                        __pid2 = strings.get(_pid2);
                    } else {
                        strings.put(_pid2, _pid2);
                        __pid2 = _pid2;
                    }
                    pid2 = new PlatformId2(__pid2);
                }
                // Built even when all six ids are missing, so "sender":{} gives a UserId of six
                // nulls, which is interned like any other.
                UserId _sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
                // Lookup relies on UserId equality: an equal instance already in the map replaces
                // the new one, so every event from the same sender refers to one object.
                if (commonObjects.containsKey(_sender)) {
                    _sender = (UserId) commonObjects.get(_sender);
                } else {
                    commonObjects.put(_sender, _sender);
                }
                sender = (UserId) commonObjects.get(_sender);
            }
            Application application = null;
            if (sourceNode.hasNonNull("application")) {
                final JsonNode applicationNode = sourceNode.get("application");
                String name = null;
                // The application name is interned as a bare String and not wrapped in an id type.
                if (applicationNode.hasNonNull("name")) {
                    final String _name = applicationNode.get("name").textValue();
                    if (strings.containsKey(_name)) {
                        name = strings.get(_name);
                    } else {
                        strings.put(_name, _name);
                        name = _name;
                    }
                }
                Version version = null;
                if (applicationNode.hasNonNull("version")) {
                    final JsonNode versionNode = applicationNode.get("version");
                    // Each version number defaults to 0 when missing; asInt(0) also parses numeric
                    // text such as "31" and falls back to 0 for text that is not a number.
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
                    VersionTag versionTag = null;
                    if (versionNode.hasNonNull("versionTag")) {
                        final JsonNode versionTagNode = versionNode.get("versionTag");
                        VersionMeta tagType = null;
                        if (versionTagNode.hasNonNull("tagType")) {
                            // tagType must be a JSON string exactly matching a VersionMeta
                            // constant name, such as "BETA". valueOf throws
                            // IllegalArgumentException for any other name, and a non-string value
                            // arrives as null and throws NullPointerException, aborting the whole
                            // parse.
                            tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                        }
                        int tagIndex = 0;
                        if (versionTagNode.hasNonNull("tagIndex")) {
                            tagIndex = versionTagNode.get("tagIndex").asInt(0);
                        }
                        // The tag is interned before the Version is built, so the Version
                        // constructed next holds the shared tag instance.
                        VersionTag _versionTag = new VersionTag(tagType, tagIndex);
                        if (commonObjects.containsKey(_versionTag)) {
                            _versionTag = (VersionTag) commonObjects.get(_versionTag);
                        } else {
                            commonObjects.put(_versionTag, _versionTag);
                        }
                        versionTag = (VersionTag) commonObjects.get(_versionTag);
                    }
                    Version _version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (commonObjects.containsKey(_version)) {
                        _version = (Version) commonObjects.get(_version);
                    } else {
                        commonObjects.put(_version, _version);
                    }
                    version = (Version) commonObjects.get(_version);
                }
                ApplicationType type = null;
                if (applicationNode.hasNonNull("type")) {
                    // Same rule as tagType: the text must exactly name an ApplicationType
                    // constant, such as "MOBILE", or valueOf throws.
                    type = ApplicationType.valueOf(applicationNode.get("type").textValue());
                }
                Application _application = new Application(name, version, type);
                if (commonObjects.containsKey(_application)) {
                    _application = (Application) commonObjects.get(_application);
                } else {
                    commonObjects.put(_application, _application);
                }
                application = (Application) commonObjects.get(_application);
            }
            // Unlike its parts, the ViewportSource itself is not put in commonObjects, so each
            // event gets its own source instance.
            source = new ViewportSource(sender, application);
        }
        TimeContext timeContext = null;
        if (node.hasNonNull("timeContext")) {
            final JsonNode timeContextNode = node.get("timeContext");
            Timestamp timestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                final JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0) keeps a number such as 1901422345512 as is and gives 0, not an
                // exception, for text that is not a number.
                timestamp = new Timestamp(timestampNode.asLong(0));
            }
            TimeZone tz = null;
            if (timeContextNode.hasNonNull("tz")) {
                final String _tz = timeContextNode.get("tz").textValue();
                final String __tz;
                if (strings.containsKey(_tz)) {
                    __tz = strings.get(_tz);
                } else {
                    strings.put(_tz, _tz);
                    __tz = _tz;
                }
                tz = new TimeZone(__tz);
            }
            // Interned, so events with the same millisecond and zone share one TimeContext.
            TimeContext _timeContext = new TimeContext(timestamp, tz);
            if (commonObjects.containsKey(_timeContext)) {
                _timeContext = (TimeContext) commonObjects.get(_timeContext);
            } else {
                commonObjects.put(_timeContext, _timeContext);
            }
            timeContext = (TimeContext) commonObjects.get(_timeContext);
        }
        EventTagType tags = null;
        if (node.hasNonNull("tags")) {
            final JsonNode tagsNode = node.get("tags");
            // tags.version is parsed with the same steps as the application version and lands in
            // the same Version cache.
            Version version = null;
            if (tagsNode.hasNonNull("version")) {
                final JsonNode versionNode = tagsNode.get("version");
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
                VersionTag versionTag = null;
                if (versionNode.hasNonNull("versionTag")) {
                    final JsonNode versionTagNode = versionNode.get("versionTag");
                    VersionMeta tagType = null;
                    if (versionTagNode.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                    }
                    VersionTag _versionTag = new VersionTag(tagType, tagIndex);
                    if (commonObjects.containsKey(_versionTag)) {
                        _versionTag = (VersionTag) commonObjects.get(_versionTag);
                    } else {
                        commonObjects.put(_versionTag, _versionTag);
                    }
                    versionTag = (VersionTag) commonObjects.get(_versionTag);
                }
                Version _version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (commonObjects.containsKey(_version)) {
                    _version = (Version) commonObjects.get(_version);
                } else {
                    commonObjects.put(_version, _version);
                }
                version = (Version) commonObjects.get(_version);
            }
            boolean deprecated = false;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) coerces rather than requiring a JSON boolean: the text "true"
                // and non-zero numbers give true.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            }
            EventPriority priority = null;
            if (tagsNode.hasNonNull("priority")) {
                final JsonNode priorityNode = tagsNode.get("priority");
                // intValue, unlike the asInt calls above, does not parse text: "priority":37 gives
                // 37, but "priority":"37" gives 0.
                priority = new EventPriority(priorityNode.intValue());
            }
            // Version, deprecated flag and priority together form the cache key, so tags differing
            // only in priority are kept as separate instances.
            EventTagType _tags = new EventTagType(version, deprecated, priority);
            if (commonObjects.containsKey(_tags)) {
                _tags = (EventTagType) commonObjects.get(_tags);
            } else {
                commonObjects.put(_tags, _tags);
            }
            tags = (EventTagType) commonObjects.get(_tags);
        }
        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            // Kept as a plain long with no interning, and 0 when absent.
            sequenceNumber = node.get("sequenceNumber").asLong(0);
        }
        RequestId requestId = null;
        if (node.hasNonNull("requestId")) {
            final String _requestId = node.get("requestId").textValue();
            final String __requestId;
            if (strings.containsKey(_requestId)) {
                __requestId = strings.get(_requestId);
            } else {
                strings.put(_requestId, _requestId);
                __requestId = _requestId;
            }
            requestId = new RequestId(__requestId);
        }
        // Absent sections reach the builder as null, and an absent sequence number as 0.
        return new ViewportEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .requestId(requestId)
                .build();
    }
}
