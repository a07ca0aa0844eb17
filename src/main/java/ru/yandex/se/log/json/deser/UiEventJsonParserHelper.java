/*
 * Turns one nested JSON tree into a UiEvent by walking the objects under "source", "timeContext"
 * and "tags" and then reading the top-level "sequenceNumber". Each string field is swapped for a
 * canonical instance kept in stringInternMap. Composite values (UserId, Application, Version,
 * VersionTag, TimeContext and EventTagType) are swapped for an equal instance already held in
 * objectInternMap, so events parsed with the same maps share identical sub-objects. Both maps
 * belong to the caller and are read and written on every call. Inner values are always built and
 * interned before the object that contains them.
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiEvent;
import ru.yandex.se.log.UiEvent$Builder;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only the static parse method and keeps no fields, so all state carried between calls lives
 * in the two maps passed in.
 */
public final class UiEventJsonParserHelper {
	/**
	 * Hands UiEvent$Builder null for each top-level section that is absent or JSON null, and 0 for
	 * a missing sequenceNumber. Exceptions from enum valueOf are not caught, so one bad tagType or
	 * type name fails the whole event.
	 */
	public static BaseEvent parse(JsonNode root, Map<String, String> stringInternMap,
                                  Map<Object, Object> objectInternMap) {

        // Stays null unless "source" is present and not JSON null; hasNonNull treats an explicit
        // null the same as a missing key.
        UiSource _source = null;
        if (root.hasNonNull("source")) {
            JsonNode sourceNode = root.get("source");
            UserId _source__sender = null;
            // The six ids below are all read the same way: only a present, non-null key creates
            // its wrapper, and a missing key leaves that id null.
            if (sourceNode.hasNonNull("sender")) {
                JsonNode sourceNode__senderNode = sourceNode.get("sender");
                UniversalUserId _source__sender__uuid = null;
                if (sourceNode__senderNode.hasNonNull("uuid")) {
                    // textValue returns the string only for a JSON string node; any other node
                    // kind gives null.
                    String __uuid_str = sourceNode__senderNode.get("uuid").textValue();
                    String interned__uuid_str;
                    // The first time a string is seen it becomes its own key and value in the map.
                    // Later equal strings parsed with the same map are replaced by that first
                    // instance, so two events that both send uuid "a1" hold one String object. The
                    // map gains one entry per distinct string and nothing here removes entries.
                    if (stringInternMap.containsKey(__uuid_str)) {
                        interned__uuid_str = stringInternMap.get(__uuid_str);
                    } else {
                        interned__uuid_str = __uuid_str;
                        stringInternMap.put(interned__uuid_str, interned__uuid_str);
                    }
                    // The id wrapper is created fresh and is not interned; only the string inside
                    // it is shared.
                    _source__sender__uuid = new UniversalUserId(interned__uuid_str);
                }
                YandexUserId _source__sender__yuid = null;
                if (sourceNode__senderNode.hasNonNull("yuid")) {
                    String __yuid_str = sourceNode__senderNode.get("yuid").textValue();
                    String interned__yuid_str;
                    if (stringInternMap.containsKey(__yuid_str)) {
                        interned__yuid_str = stringInternMap.get(__yuid_str);
                    } else {
                        interned__yuid_str = __yuid_str;
                        stringInternMap.put(interned__yuid_str, interned__yuid_str);
                    }
                    _source__sender__yuid = new YandexUserId(interned__yuid_str);
                }
                PlatformId _source__sender__pid = null;
                if (sourceNode__senderNode.hasNonNull("pid")) {
                    String __pid_str = sourceNode__senderNode.get("pid").textValue();
                    String interned__pid_str;
                    if (stringInternMap.containsKey(__pid_str)) {
                        interned__pid_str = stringInternMap.get(__pid_str);
                    } else {
                        interned__pid_str = __pid_str;
                        stringInternMap.put(interned__pid_str, interned__pid_str);
                    }
                    _source__sender__pid = new PlatformId(interned__pid_str);
                }
                DeviceId _source__sender__did = null;
                if (sourceNode__senderNode.hasNonNull("did")) {
                    String __did_str = sourceNode__senderNode.get("did").textValue();
                    String interned__did_str;
                    if (stringInternMap.containsKey(__did_str)) {
                        interned__did_str = stringInternMap.get(__did_str);
                    } else {
                        interned__did_str = __did_str;
                        stringInternMap.put(interned__did_str, interned__did_str);
                    }
                    _source__sender__did = new DeviceId(interned__did_str);
                }
                FlashId _source__sender__fuid = null;
                if (sourceNode__senderNode.hasNonNull("fuid")) {
                    String __fuid_str = sourceNode__senderNode.get("fuid").textValue();
                    String interned__fuid_str;
                    if (stringInternMap.containsKey(__fuid_str)) {
                        interned__fuid_str = stringInternMap.get(__fuid_str);
                    } else {
                        interned__fuid_str = __fuid_str;
                        stringInternMap.put(interned__fuid_str, interned__fuid_str);
                    }
                    _source__sender__fuid = new FlashId(interned__fuid_str);
                }
                PlatformId2 _source__sender__pid2 = null;
                if (sourceNode__senderNode.hasNonNull("pid2")) {
                    String __pid2_str = sourceNode__senderNode.get("pid2").textValue();
                    String interned__pid2_str;
                    if (stringInternMap.containsKey(__pid2_str)) {
                        interned__pid2_str = stringInternMap.get(__pid2_str);
                    } else {
                        interned__pid2_str = __pid2_str;
                        stringInternMap.put(interned__pid2_str, interned__pid2_str);
                    }
                    _source__sender__pid2 = new PlatformId2(interned__pid2_str);
                }
                // An empty "sender" object still produces a UserId whose six ids are all null.
                _source__sender = new UserId(_source__sender__uuid, _source__sender__yuid, _source__sender__pid, _source__sender__did, _source__sender__fuid, _source__sender__pid2);

                UserId interned__source__sender;
                // The lookup matches by UserId equals and hashCode. An equal sender parsed earlier
                // with the same map is reused, and the instance just built is dropped.
                if (objectInternMap.containsKey(_source__sender)) {
                    interned__source__sender = (UserId) objectInternMap.get(_source__sender);
                } else {
                    interned__source__sender = _source__sender;
                    objectInternMap.put(interned__source__sender, interned__source__sender);
                }
                _source__sender = interned__source__sender;
            }
            Application _source__application = null;
            // Application is assembled from name, version and type, each optional; an empty object
            // still yields an Application holding three nulls.
            if (sourceNode.hasNonNull("application")) {
                JsonNode sourceNode__applicationNode = sourceNode.get("application");
                String _source__application__name = null;
                if (sourceNode__applicationNode.hasNonNull("name")) {
                    String __name_str = sourceNode__applicationNode.get("name").textValue();
                    String interned__name_str;
                    if (stringInternMap.containsKey(__name_str)) {
                        interned__name_str = stringInternMap.get(__name_str);
                    } else {
                        interned__name_str = __name_str;
                        stringInternMap.put(interned__name_str, interned__name_str);
                    }
                    // The application name is kept as a bare interned String, not wrapped.
                    _source__application__name = interned__name_str;
                }
                Version _source__application__version = null;
                // The Version is built only when this key is present; without it the application
                // carries a null version rather than a zeroed one.
                if (sourceNode__applicationNode.hasNonNull("version")) {
                    JsonNode sourceNode__applicationNode__versionNode = sourceNode__applicationNode.get("version");
                    // Each version part defaults to 0. asInt(0) also parses numeric text and falls
                    // back to 0 for anything unreadable, so {"majorVersion": 3} gives Version(3,
                    // 0, 0, 0, null).
                    int _source__application__version__majorVersion = 0;
                    if (sourceNode__applicationNode__versionNode.hasNonNull("majorVersion")) {
                        _source__application__version__majorVersion = sourceNode__applicationNode__versionNode.get("majorVersion").asInt(0);
                    }
                    int _source__application__version__minorVersion = 0;
                    if (sourceNode__applicationNode__versionNode.hasNonNull("minorVersion")) {
                        _source__application__version__minorVersion = sourceNode__applicationNode__versionNode.get("minorVersion").asInt(0);
                    }
                    int _source__application__version__revision = 0;
                    if (sourceNode__applicationNode__versionNode.hasNonNull("revision")) {
                        _source__application__version__revision = sourceNode__applicationNode__versionNode.get("revision").asInt(0);
                    }
                    int _source__application__version__build = 0;
                    if (sourceNode__applicationNode__versionNode.hasNonNull("build")) {
                        _source__application__version__build = sourceNode__applicationNode__versionNode.get("build").asInt(0);
                    }
                    VersionTag _source__application__version__versionTag = null;
                    if (sourceNode__applicationNode__versionNode.hasNonNull("versionTag")) {
                        JsonNode sourceNode__applicationNode__versionNode__versionTagNode = sourceNode__applicationNode__versionNode.get("versionTag");
                        VersionMeta _source__application__version__versionTag__tagType = null;
                        if (sourceNode__applicationNode__versionNode__versionTagNode.hasNonNull("tagType")) {
                            // VersionMeta.valueOf needs the exact constant name. An unknown name
                            // throws IllegalArgumentException, and a non-string node, whose
                            // textValue is null, throws NullPointerException.
                            _source__application__version__versionTag__tagType = VersionMeta.valueOf(sourceNode__applicationNode__versionNode__versionTagNode.get("tagType").textValue());
                        }
                        int _source__application__version__versionTag__tagIndex = 0;
                        if (sourceNode__applicationNode__versionNode__versionTagNode.hasNonNull("tagIndex")) {
                            _source__application__version__versionTag__tagIndex = sourceNode__applicationNode__versionNode__versionTagNode.get("tagIndex").asInt(0);
                        }
                        // tagType is still null here when its key was absent, and tagIndex then
                        // stays at 0.
                        _source__application__version__versionTag = new VersionTag(_source__application__version__versionTag__tagType, _source__application__version__versionTag__tagIndex);

                        VersionTag interned__source__application__version__versionTag;
                        // The tag is interned before the Version is built, so any Version stored
                        // in the map already refers to the canonical VersionTag.
                        if (objectInternMap.containsKey(_source__application__version__versionTag)) {
                            interned__source__application__version__versionTag = (VersionTag) objectInternMap.get(_source__application__version__versionTag);
                        } else {
                            interned__source__application__version__versionTag = _source__application__version__versionTag;
                            objectInternMap.put(interned__source__application__version__versionTag, interned__source__application__version__versionTag);
                        }
                        _source__application__version__versionTag = interned__source__application__version__versionTag;
                    }
                    // versionTag is null when the "versionTag" key is absent; otherwise it is the
                    // interned instance.
                    _source__application__version = new Version(_source__application__version__majorVersion, _source__application__version__minorVersion, _source__application__version__revision, _source__application__version__build, _source__application__version__versionTag);

                    Version interned__source__application__version;
                    if (objectInternMap.containsKey(_source__application__version)) {
                        interned__source__application__version = (Version) objectInternMap.get(_source__application__version);
                    } else {
                        interned__source__application__version = _source__application__version;
                        objectInternMap.put(interned__source__application__version, interned__source__application__version);
                    }
                    _source__application__version = interned__source__application__version;
                }
                ApplicationType _source__application__type = null;
                if (sourceNode__applicationNode.hasNonNull("type")) {
                    // The application type follows the same exact-name rule as tagType.
                    _source__application__type = ApplicationType.valueOf(sourceNode__applicationNode.get("type").textValue());
                }
                _source__application = new Application(_source__application__name, _source__application__version, _source__application__type);

                Application interned__source__application;
                if (objectInternMap.containsKey(_source__application)) {
                    interned__source__application = (Application) objectInternMap.get(_source__application);
                } else {
                    interned__source__application = _source__application;
                    objectInternMap.put(interned__source__application, interned__source__application);
                }
                _source__application = interned__source__application;
            }
            // The UiSource is not looked up in objectInternMap, so every event gets its own
            // UiSource even when the sender and application inside it are shared.
            _source = new UiSource(_source__sender, _source__application);
        }
        TimeContext _timeContext = null;
        // The time context follows the same pattern: build the inner parts, construct the object,
        // then intern it.
        if (root.hasNonNull("timeContext")) {
            JsonNode timeContextNode = root.get("timeContext");
            Timestamp _timeContext__timestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                JsonNode timeContextNode__timestampNode = timeContextNode.get("timestamp");
                // asLong(0) accepts a number or numeric text; any other value gives a Timestamp of
                // 0 rather than a null timestamp.
                _timeContext__timestamp = new Timestamp(timeContextNode__timestampNode.asLong(0));
            }
            TimeZone _timeContext__tz = null;
            if (timeContextNode.hasNonNull("tz")) {
                String __tz_str = timeContextNode.get("tz").textValue();
                String interned__tz_str;
                if (stringInternMap.containsKey(__tz_str)) {
                    interned__tz_str = stringInternMap.get(__tz_str);
                } else {
                    interned__tz_str = __tz_str;
                    stringInternMap.put(interned__tz_str, interned__tz_str);
                }
                _timeContext__tz = new TimeZone(interned__tz_str);
            }
            // Both parts may be null if "timeContext" is an empty object; the TimeContext is still
            // built and interned.
            _timeContext = new TimeContext(_timeContext__timestamp, _timeContext__tz);

            TimeContext interned__timeContext;
            if (objectInternMap.containsKey(_timeContext)) {
                interned__timeContext = (TimeContext) objectInternMap.get(_timeContext);
            } else {
                interned__timeContext = _timeContext;
                objectInternMap.put(interned__timeContext, interned__timeContext);
            }
            _timeContext = interned__timeContext;
        }
        EventTagType _tags = null;
        // Reads the tags Version exactly like the application version, then adds the deprecated
        // flag and the priority.
        if (root.hasNonNull("tags")) {
            JsonNode tagsNode = root.get("tags");
            // Uses the same map as the application version, so equal versions under "source" and
            // "tags" resolve to one shared Version instance.
            Version _tags__version = null;
            if (tagsNode.hasNonNull("version")) {
                JsonNode tagsNode__versionNode = tagsNode.get("version");
                int _tags__version__majorVersion = 0;
                if (tagsNode__versionNode.hasNonNull("majorVersion")) {
                    _tags__version__majorVersion = tagsNode__versionNode.get("majorVersion").asInt(0);
                }
                int _tags__version__minorVersion = 0;
                if (tagsNode__versionNode.hasNonNull("minorVersion")) {
                    _tags__version__minorVersion = tagsNode__versionNode.get("minorVersion").asInt(0);
                }
                int _tags__version__revision = 0;
                if (tagsNode__versionNode.hasNonNull("revision")) {
                    _tags__version__revision = tagsNode__versionNode.get("revision").asInt(0);
                }
                int _tags__version__build = 0;
                if (tagsNode__versionNode.hasNonNull("build")) {
                    _tags__version__build = tagsNode__versionNode.get("build").asInt(0);
                }
                VersionTag _tags__version__versionTag = null;
                if (tagsNode__versionNode.hasNonNull("versionTag")) {
                    JsonNode tagsNode__versionNode__versionTagNode = tagsNode__versionNode.get("versionTag");
                    VersionMeta _tags__version__versionTag__tagType = null;
                    if (tagsNode__versionNode__versionTagNode.hasNonNull("tagType")) {
                        _tags__version__versionTag__tagType = VersionMeta.valueOf(tagsNode__versionNode__versionTagNode.get("tagType").textValue());
                    }
                    int _tags__version__versionTag__tagIndex = 0;
                    if (tagsNode__versionNode__versionTagNode.hasNonNull("tagIndex")) {
                        _tags__version__versionTag__tagIndex = tagsNode__versionNode__versionTagNode.get("tagIndex").asInt(0);
                    }
                    _tags__version__versionTag = new VersionTag(_tags__version__versionTag__tagType, _tags__version__versionTag__tagIndex);

                    VersionTag interned__tags__version__versionTag;
                    if (objectInternMap.containsKey(_tags__version__versionTag)) {
                        interned__tags__version__versionTag = (VersionTag) objectInternMap.get(_tags__version__versionTag);
                    } else {
                        interned__tags__version__versionTag = _tags__version__versionTag;
                        objectInternMap.put(interned__tags__version__versionTag, interned__tags__version__versionTag);
                    }
                    _tags__version__versionTag = interned__tags__version__versionTag;
                }
                _tags__version = new Version(_tags__version__majorVersion, _tags__version__minorVersion, _tags__version__revision, _tags__version__build, _tags__version__versionTag);

                Version interned__tags__version;
                if (objectInternMap.containsKey(_tags__version)) {
                    interned__tags__version = (Version) objectInternMap.get(_tags__version);
                } else {
                    interned__tags__version = _tags__version;
                    objectInternMap.put(interned__tags__version, interned__tags__version);
                }
                _tags__version = interned__tags__version;
            }
            boolean _tags__deprecated = false;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) also reads the text "true"; any value it cannot interpret
                // leaves the flag false.
                _tags__deprecated = tagsNode.get("deprecated").asBoolean(false);
            }
            EventPriority _tags__priority = null;
            if (tagsNode.hasNonNull("priority")) {
                JsonNode tagsNode__priorityNode = tagsNode.get("priority");
                // Unlike asInt, intValue does not parse text, so a string priority such as "5"
                // becomes EventPriority(0).
                _tags__priority = new EventPriority(tagsNode__priorityNode.intValue());
            }
            // priority stays null when its key is absent, while deprecated defaults to false.
            _tags = new EventTagType(_tags__version, _tags__deprecated, _tags__priority);

            EventTagType interned__tags;
            if (objectInternMap.containsKey(_tags)) {
                interned__tags = (EventTagType) objectInternMap.get(_tags);
            } else {
                interned__tags = _tags;
                objectInternMap.put(interned__tags, interned__tags);
            }
            _tags = interned__tags;
        }
        long _sequenceNumber = 0;
        if (root.hasNonNull("sequenceNumber")) {
            JsonNode sequenceNumberNode = root.get("sequenceNumber");
            // The sequence number is a primitive and, unlike the other parts, is not interned.
            _sequenceNumber = sequenceNumberNode.asLong(0);
        }
        // Absent sections reach the builder as null; only the sequence number has a non-null
        // default.
        return new UiEvent$Builder().source(_source).timeContext(_timeContext).tags(_tags)
                                      .sequenceNumber(_sequenceNumber).build();
	}

}
