/*
 * Turns one nested JSON object into an application-update-suggest-shown event. It walks the
 * optional "source", "timeContext" and "tags" sub-objects, builds their value objects from the
 * innermost fields outward, then hands them, with sequenceNumber and showTime, to the event
 * builder. Every string read is looked up in strInternPool, and most composite values are looked
 * up in objInternPool. When calls share the same maps, equal values resolve to whichever instance
 * was stored first. A key that is absent or JSON null leaves an object null, an int 0, the long 0
 * and the boolean false. Each call adds entries to both maps, so the caller controls how long
 * pooled values live.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.ApplicationUpdateSuggestShownEvent$Builder;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Has no fields: the only state a parse touches is the two maps the caller passes in.
 */
public final class ApplicationUpdateSuggestShownEventJsonParserHelper {
    // Strings and value objects are deduplicated through the given intern pools.
    public static BaseEvent parse(JsonNode node, final Map<String, String> strInternPool,
            final Map<Object, Object> objInternPool) {
        // Stays null when "source" is missing or JSON null, so such an event carries no source
        // object at all rather than an empty one.
        UiSource source = null;
        if (node.hasNonNull("source")) {
            JsonNode sourceNode = node.get("source");
            UserId sender = null;
            if (sourceNode.hasNonNull("sender")) {
                JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId uuid = null;
                if (senderNode.hasNonNull("uuid")) {
                    String str;
                    // textValue returns text only for JSON string nodes, so the id must be a
                    // string in the input.
                    str = senderNode.get("uuid").textValue();
                    // If an equal string is already pooled, the pooled instance replaces this one;
                    // otherwise this instance is stored and later calls receive it. Every id below
                    // repeats this two-branch pattern.
                    if (strInternPool.containsKey(str)) {
                        str = strInternPool.get(str);
                    } else {
                        strInternPool.put(str, str);
                    }
                    uuid = new UniversalUserId(str);
                }
                YandexUserId yuid = null;
                if (senderNode.hasNonNull("yuid")) {
                    String str;
                    str = senderNode.get("yuid").textValue();
                    if (strInternPool.containsKey(str)) {
                        str = strInternPool.get(str);
                    } else {
                        strInternPool.put(str, str);
                    }
                    yuid = new YandexUserId(str);
                }
                PlatformId pid = null;
                if (senderNode.hasNonNull("pid")) {
                    String str;
                    str = senderNode.get("pid").textValue();
                    if (strInternPool.containsKey(str)) {
                        str = strInternPool.get(str);
                    } else {
                        strInternPool.put(str, str);
                    }
                    pid = new PlatformId(str);
                }
                DeviceId did = null;
                if (senderNode.hasNonNull("did")) {
                    String str;
                    str = senderNode.get("did").textValue();
                    if (strInternPool.containsKey(str)) {
                        str = strInternPool.get(str);
                    } else {
                        strInternPool.put(str, str);
                    }
                    did = new DeviceId(str);
                }
                FlashId fuid = null;
                if (senderNode.hasNonNull("fuid")) {
                    String str;
                    str = senderNode.get("fuid").textValue();
                    if (strInternPool.containsKey(str)) {
                        str = strInternPool.get(str);
                    } else {
                        strInternPool.put(str, str);
                    }
                    fuid = new FlashId(str);
                }
                PlatformId2 pid2 = null;
                if (senderNode.hasNonNull("pid2")) {
                    String str;
                    str = senderNode.get("pid2").textValue();
                    if (strInternPool.containsKey(str)) {
                        str = strInternPool.get(str);
                    } else {
                        strInternPool.put(str, str);
                    }
                    pid2 = new PlatformId2(str);
                }
                // Built even when the sender object has no known keys, giving six null parts. The
                // whole UserId is pooled, so repeated senders share one instance and the freshly
                // made id wrappers of a duplicate are dropped.
                UserId userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
                if (objInternPool.containsKey(userId)) {
                    userId = (UserId) objInternPool.get(userId);
                } else {
                    objInternPool.put(userId, userId);
                }
                // After the if/else, userId already holds the pooled instance, and this lookup
                // returns that same entry.
                sender = (UserId) objInternPool.get(userId);
            }
            Application application = null;
            if (sourceNode.hasNonNull("application")) {
                JsonNode applicationNode = sourceNode.get("application");
                String name = null;
                if (applicationNode.hasNonNull("name")) {
                    String str;
                    str = applicationNode.get("name").textValue();
                    if (strInternPool.containsKey(str)) {
                        str = strInternPool.get(str);
                    } else {
                        strInternPool.put(str, str);
                    }
                    name = str;
                }
                Version version = null;
                if (applicationNode.hasNonNull("version")) {
                    JsonNode versionNode = applicationNode.get("version");
                    // A missing version part stays 0. asInt(0) also gives 0 when a node cannot be
                    // read as a number, so {"majorVersion":3,"build":"x"} yields
                    // Version(3,0,0,0,null).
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
                        JsonNode versionTagNode = versionNode.get("versionTag");
                        VersionMeta tagType = null;
                        if (versionTagNode.hasNonNull("tagType")) {
                            // Enum lookup needs the exact constant name; an unknown name throws
                            // IllegalArgumentException and aborts the whole parse.
                            tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                        }

                        int tagIndex = 0;
                        if (versionTagNode.hasNonNull("tagIndex")) {
                            tagIndex = versionTagNode.get("tagIndex").asInt(0);
                        }

                        // The tag is pooled before the Version is built, so equal Versions also
                        // end up holding the same VersionTag instance.
                        VersionTag _versionTag = new VersionTag(tagType, tagIndex);
                        if (objInternPool.containsKey(_versionTag)) {
                            _versionTag = (VersionTag) objInternPool.get(_versionTag);
                        } else {
                            objInternPool.put(_versionTag, _versionTag);
                        }
                        versionTag = (VersionTag) objInternPool.get(_versionTag);
                    }
                    Version _version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objInternPool.containsKey(_version)) {
                        _version = (Version) objInternPool.get(_version);
                    } else {
                        objInternPool.put(_version, _version);
                    }
                    version = (Version) objInternPool.get(_version);
                }
                ApplicationType type = null;
                if (applicationNode.hasNonNull("type")) {
                    // Same exact-name rule as tagType: an unrecognised type name throws.
                    type = ApplicationType.valueOf(applicationNode.get("type").textValue());
                }

                Application _application = new Application(name, version, type);
                if (objInternPool.containsKey(_application)) {
                    _application = (Application) objInternPool.get(_application);
                } else {
                    objInternPool.put(_application, _application);
                }
                application = (Application) objInternPool.get(_application);
            }
            // Only the sender and application parts are pooled. UiSource itself is not, so each
            // event gets its own UiSource instance.
            UiSource _source = new UiSource(sender, application);
            source = _source;
        }

        TimeContext timeContext = null;
        if (node.hasNonNull("timeContext")) {
            JsonNode timeContextNode = node.get("timeContext");
            Timestamp timestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                JsonNode timestampNode = timeContextNode.get("timestamp");

                // asLong(0L) converts numeric nodes and numeric text and falls back to 0 for
                // anything else. Neither Timestamp nor the TimeZone below is pooled by itself;
                // only the enclosing TimeContext is.
                Timestamp _timestamp = new Timestamp(timestampNode.asLong(0L));
                timestamp = _timestamp;
            }
            TimeZone tz = null;
            if (timeContextNode.hasNonNull("tz")) {
                String str;
                str = timeContextNode.get("tz").textValue();
                if (strInternPool.containsKey(str)) {
                    str = strInternPool.get(str);
                } else {
                    strInternPool.put(str, str);
                }
                TimeZone _tz = new TimeZone(str);
                tz = _tz;
            }
            // Events with an equal timestamp and time zone share one pooled TimeContext.
            TimeContext _timeContext = new TimeContext(timestamp, tz);
            if (objInternPool.containsKey(_timeContext)) {
                _timeContext = (TimeContext) objInternPool.get(_timeContext);
            } else {
                objInternPool.put(_timeContext, _timeContext);
            }
            timeContext = (TimeContext) objInternPool.get(_timeContext);
        }
        EventTagType tags = null;
        if (node.hasNonNull("tags")) {
            JsonNode tagsNode = node.get("tags");
            // Same version parsing as under application.version. Both use objInternPool, so an
            // identical version under tags and under application resolves to one shared Version.
            Version version = null;
            if (tagsNode.hasNonNull("version")) {
                JsonNode versionNode = tagsNode.get("version");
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
                    JsonNode versionTagNode = versionNode.get("versionTag");
                    VersionMeta tagType = null;
                    if (versionTagNode.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    }

                    int tagIndex = 0;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                    }

                    VersionTag _versionTag = new VersionTag(tagType, tagIndex);
                    if (objInternPool.containsKey(_versionTag)) {
                        _versionTag = (VersionTag) objInternPool.get(_versionTag);
                    } else {
                        objInternPool.put(_versionTag, _versionTag);
                    }
                    versionTag = (VersionTag) objInternPool.get(_versionTag);
                }
                Version _version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objInternPool.containsKey(_version)) {
                    _version = (Version) objInternPool.get(_version);
                } else {
                    objInternPool.put(_version, _version);
                }
                version = (Version) objInternPool.get(_version);
            }
            boolean deprecated = false;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) returns the value of a boolean node and falls back to false
                // when the node cannot be read as a boolean.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            }

            EventPriority priority = null;
            if (tagsNode.hasNonNull("priority")) {
                JsonNode priorityNode = tagsNode.get("priority");

                // Unlike the asInt calls, intValue does not parse text: it returns 0 for
                // non-numeric nodes, so a priority given as the string "3" becomes 0. Priorities
                // are not pooled.
                EventPriority _priority = new EventPriority(priorityNode.intValue());
                priority = _priority;
            }
            EventTagType _tags = new EventTagType(version, deprecated, priority);
            if (objInternPool.containsKey(_tags)) {
                _tags = (EventTagType) objInternPool.get(_tags);
            } else {
                objInternPool.put(_tags, _tags);
            }
            tags = (EventTagType) objInternPool.get(_tags);
        }
        // Top-level scalars keep their 0 default when missing, and showTime below is read the same
        // way.
        long sequenceNumber = 0L;
        if (node.hasNonNull("sequenceNumber")) {
            sequenceNumber = node.get("sequenceNumber").asLong(0L);
        }

        int showTime = 0;
        if (node.hasNonNull("showTime")) {
            showTime = node.get("showTime").asInt(0);
        }
        // Every setter is called, even with null or 0, so a missing field reaches the builder as
        // that explicit default before build() produces the returned event.
        ApplicationUpdateSuggestShownEvent$Builder eventBuilder = new ApplicationUpdateSuggestShownEvent$Builder();
        eventBuilder.source(source);
        eventBuilder.timeContext(timeContext);
        eventBuilder.tags(tags);
        eventBuilder.sequenceNumber(sequenceNumber);

        eventBuilder.showTime(showTime);
        return eventBuilder.build();
    }

}
