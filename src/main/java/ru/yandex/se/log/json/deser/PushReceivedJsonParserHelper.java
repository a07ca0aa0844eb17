/*
 * Converts one nested JSON object into a PushReceived event, built through its builder. parse
 * walks the tree from the top: first source (the sender ids, then the application and its
 * version), then timeContext and tags, then the plain fields sequenceNumber, id and
 * notificationStatus, and passes them all to the builder. Every text value is interned through the
 * caller's stringCache, and most assembled value objects through commonObjects, so events parsed
 * with the same maps share equal instances. A block that is missing or JSON null leaves its field
 * null; no empty object is built for it.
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
import ru.yandex.se.log.NotificationStatus;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.PushReceived;
import ru.yandex.se.log.PushReceived$Builder;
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
 * Has no fields. The two maps passed into parse are the only state; the caller owns them, and
 * every call writes to them when it meets a value not seen before.
 */
public final class PushReceivedJsonParserHelper {
    // Equal strings and value objects are shared through stringCache and commonObjects.
    public static BaseEvent parse(final JsonNode root, final Map<String, String> stringCache, final Map<Object, Object> commonObjects) {
        // Stays null when "source" is absent or JSON null, because hasNonNull treats both cases
        // the same.
        ApplicationSource _source = null;
        if (root.hasNonNull("source")) {
            JsonNode tempative = root.get("source");
            UserId _sender = null;
            if (tempative.hasNonNull("sender")) {
                JsonNode _tempative = tempative.get("sender");
                UniversalUserId _uuid = null;
                if (_tempative.hasNonNull("uuid")) {
                    // textValue yields a string only for a JSON string node. A number here, such
                    // as 42, gives null, not "42".
                    String __tempative = _tempative.get("uuid").textValue();
                    // Interning: the first occurrence of a string is stored as both key and value.
                    // Later equal strings are replaced by that first instance, so an id repeated
                    // across many events is held once.
                    if (stringCache.containsKey(__tempative)) {
                        __tempative = stringCache.get(__tempative);
                    } else {
                        stringCache.put(__tempative, __tempative);
                    }
                    _uuid = new UniversalUserId(__tempative);
                }
                YandexUserId _yuid = null;
                if (_tempative.hasNonNull("yuid")) {
                    String __tempative = _tempative.get("yuid").textValue();
                    if (stringCache.containsKey(__tempative)) {
                        __tempative = stringCache.get(__tempative);
                    } else {
                        stringCache.put(__tempative, __tempative);
                    }
                    _yuid = new YandexUserId(__tempative);
                }
                PlatformId _pid = null;
                if (_tempative.hasNonNull("pid")) {
                    String __tempative = _tempative.get("pid").textValue();
                    if (stringCache.containsKey(__tempative)) {
                        __tempative = stringCache.get(__tempative);
                    } else {
                        stringCache.put(__tempative, __tempative);
                    }
                    _pid = new PlatformId(__tempative);
                }
                DeviceId _did = null;
                if (_tempative.hasNonNull("did")) {
                    String __tempative = _tempative.get("did").textValue();
                    if (stringCache.containsKey(__tempative)) {
                        __tempative = stringCache.get(__tempative);
                    } else {
                        stringCache.put(__tempative, __tempative);
                    }
                    _did = new DeviceId(__tempative);
                }
                FlashId _fuid = null;
                if (_tempative.hasNonNull("fuid")) {
                    String __tempative = _tempative.get("fuid").textValue();
                    if (stringCache.containsKey(__tempative)) {
                        __tempative = stringCache.get(__tempative);
                    } else {
                        stringCache.put(__tempative, __tempative);
                    }
                    _fuid = new FlashId(__tempative);
                }
                PlatformId2 _pid2 = null;
                if (_tempative.hasNonNull("pid2")) {
                    String __tempative = _tempative.get("pid2").textValue();
                    if (stringCache.containsKey(__tempative)) {
                        __tempative = stringCache.get(__tempative);
                    } else {
                        stringCache.put(__tempative, __tempative);
                    }
                    _pid2 = new PlatformId2(__tempative);
                }
                // The UserId is built even if none of the six ids were present. That gives an
                // object with all fields null, not a null sender.
                UserId _tempative1 = new UserId(_uuid, _yuid, _pid, _did, _fuid, _pid2);
                // The lookup depends on the equals and hashCode of UserId. Only value equality
                // lets a fresh instance find the stored one; without it every event would add a
                // new entry.
                if(commonObjects.containsKey(_tempative1)) {
                    _tempative1 = (UserId) commonObjects.get(_tempative1);
                } else {
                    commonObjects.put(_tempative1, _tempative1);
                }
                // Whichever branch ran, the map now holds the canonical instance for this key, and
                // that instance is the one kept.
                _tempative1 = (UserId) commonObjects.get(_tempative1);
                _sender = _tempative1;
            }
            Application _application = null;
            if (tempative.hasNonNull("application")) {
                JsonNode _tempative = tempative.get("application");
                String _name = null;
                if (_tempative.hasNonNull("name")) {
                    String __tempative = _tempative.get("name").textValue();
                    if (stringCache.containsKey(__tempative)) {
                        __tempative = stringCache.get(__tempative);
                    } else {
                        stringCache.put(__tempative, __tempative);
                    }
                    _name = __tempative;
                }
                Version _version = null;
                if (_tempative.hasNonNull("version")) {
                    JsonNode _tempative1 = _tempative.get("version");
                    int _majorVersion = 0;
                    if(_tempative1.hasNonNull("majorVersion") ) {
                        // asInt(0) converts numbers and numeric strings, so 3, 3.7 and "3" all
                        // give 3. Text such as "beta" falls back to 0, the same as a missing
                        // field.
                        int __tempative = _tempative1.get("majorVersion").asInt(0);
                        _majorVersion = __tempative;
                    }
                    int _minorVersion = 0;
                    if(_tempative1.hasNonNull("minorVersion") ) {
                        int __tempative = _tempative1.get("minorVersion").asInt(0);
                        _minorVersion = __tempative;
                    }
                    int _revision = 0;
                    if(_tempative1.hasNonNull("revision") ) {
                        int __tempative = _tempative1.get("revision").asInt(0);
                        _revision = __tempative;
                    }
                    int _build = 0;
                    if(_tempative1.hasNonNull("build") ) {
                        int __tempative = _tempative1.get("build").asInt(0);
                        _build = __tempative;
                    }
                    VersionTag _versionTag = null;
                    if (_tempative1.hasNonNull("versionTag")) {
                        JsonNode __tempative = _tempative1.get("versionTag");
                        VersionMeta _tagType = null;
                        if(__tempative.hasNonNull("tagType") ) {
                            // valueOf needs the exact constant name. An unknown or differently
                            // cased name throws IllegalArgumentException and aborts the whole
                            // parse.
                            _tagType = VersionMeta.valueOf(__tempative.get("tagType").textValue());
                        }
                        int _tagIndex = 0;
                        if(__tempative.hasNonNull("tagIndex") ) {
                            int ___tempative = __tempative.get("tagIndex").asInt(0);
                            _tagIndex = ___tempative;
                        }
                        // Objects are interned from the inside out: VersionTag first, so the
                        // Version that contains it compares equal to cached Versions that hold the
                        // same shared tag.
                        VersionTag ___tempative1 = new VersionTag(_tagType, _tagIndex);
                        if(commonObjects.containsKey(___tempative1)) {
                            ___tempative1 = (VersionTag) commonObjects.get(___tempative1);
                        } else {
                            commonObjects.put(___tempative1, ___tempative1);
                        }
                        ___tempative1 = (VersionTag) commonObjects.get(___tempative1);
                        _versionTag = ___tempative1;
                    }
                    Version __tempative1 = new Version(
                           _majorVersion,
                           _minorVersion,
                           _revision,
                           _build,
                           _versionTag
                    );
                    if(commonObjects.containsKey(__tempative1)) {
                        __tempative1 = (Version) commonObjects.get(__tempative1);
                    } else {
                        commonObjects.put(__tempative1, __tempative1);
                    }
                    __tempative1 = (Version) commonObjects.get(__tempative1);
                    _version = __tempative1;
                }
                ApplicationType _type = null;
                if(_tempative.hasNonNull("type") ) {
                    // The same exact-name rule as tagType applies here; an unrecognised type stops
                    // the parse with an exception.
                    _type = ApplicationType.valueOf(_tempative.get("type").textValue());
                }
                Application _tempative1 = new Application(
                       _name,
                       _version,
                       _type
                );
                // The Application is interned from its already-interned name and Version, so
                // events from the same application build end up holding one instance.
                if(commonObjects.containsKey(_tempative1)) {
                    _tempative1 = (Application) commonObjects.get(_tempative1);
                } else {
                    commonObjects.put(_tempative1, _tempative1);
                }
                _tempative1 = (Application) commonObjects.get(_tempative1);
                _application = _tempative1;
            }
            // Unlike its parts, the ApplicationSource is built fresh on each call and is never put
            // into commonObjects.
            ApplicationSource _tempative1 = new ApplicationSource(
                   _sender,
                   _application
            );
            _source = _tempative1;
        }
        TimeContext _timeContext = null;
        if (root.hasNonNull("timeContext")) {
            JsonNode _tempative = root.get("timeContext");
            Timestamp _timestamp = null;
            if (_tempative.hasNonNull("timestamp")) {
                JsonNode __tempative = _tempative.get("timestamp");
                // asLong(0) accepts a number or a numeric string, such as 1500000000000 or
                // "1500000000000". Other text gives 0, which is still a present Timestamp with
                // value 0.
                Timestamp ___tempative = new Timestamp(__tempative.asLong(0));
                _timestamp = ___tempative;
            }
            TimeZone _tz = null;
            if (_tempative.hasNonNull("tz")) {
                String __tempative = _tempative.get("tz").textValue();
                if (stringCache.containsKey(__tempative)) {
                    __tempative = stringCache.get(__tempative);
                } else {
                    stringCache.put(__tempative, __tempative);
                }
                _tz = new TimeZone(__tempative);
            }
            // A TimeContext is built even when both timestamp and tz are missing. An empty
            // timeContext object therefore yields an instance with two null parts, not null.
            TimeContext __tempative1 = new TimeContext(
                   _timestamp,
                   _tz
            );
            if(commonObjects.containsKey(__tempative1)) {
                __tempative1 = (TimeContext) commonObjects.get(__tempative1);
            } else {
                commonObjects.put(__tempative1, __tempative1);
            }
            __tempative1 = (TimeContext) commonObjects.get(__tempative1);
            _timeContext = __tempative1;
        }
        EventTagType _tags = null;
        if (root.hasNonNull("tags")) {
            JsonNode _tempative = root.get("tags");
            // The tags version is parsed with the same steps as the application version and goes
            // into the same cache. An equal version here reuses the instance already built for
            // source.
            Version _version = null;
            if (_tempative.hasNonNull("version")) {
                JsonNode __tempative = _tempative.get("version");
                int _majorVersion = 0;
                if(__tempative.hasNonNull("majorVersion") ) {
                    int ___tempative = __tempative.get("majorVersion").asInt(0);
                    _majorVersion = ___tempative;
                }
                int _minorVersion = 0;
                if(__tempative.hasNonNull("minorVersion") ) {
                    int ___tempative = __tempative.get("minorVersion").asInt(0);
                    _minorVersion = ___tempative;
                }
                int _revision = 0;
                if(__tempative.hasNonNull("revision") ) {
                    int ___tempative = __tempative.get("revision").asInt(0);
                    _revision = ___tempative;
                }
                int _build = 0;
                if(__tempative.hasNonNull("build") ) {
                    int ___tempative = __tempative.get("build").asInt(0);
                    _build = ___tempative;
                }
                VersionTag _versionTag = null;
                if (__tempative.hasNonNull("versionTag")) {
                    JsonNode ___tempative = __tempative.get("versionTag");
                    VersionMeta _tagType = null;
                    if(___tempative.hasNonNull("tagType") ) {
                        _tagType = VersionMeta.valueOf(___tempative.get("tagType").textValue());
                    }
                    int _tagIndex = 0;
                    if(___tempative.hasNonNull("tagIndex") ) {
                        int ____tempative = ___tempative.get("tagIndex").asInt(0);
                        _tagIndex = ____tempative;
                    }
                    VersionTag ____tempative = new VersionTag(_tagType, _tagIndex);
                    if(commonObjects.containsKey(____tempative)) {
                        ____tempative = (VersionTag) commonObjects.get(____tempative);
                    } else {
                        commonObjects.put(____tempative, ____tempative);
                    }
                    ____tempative = (VersionTag) commonObjects.get(____tempative);
                    _versionTag = ____tempative;
                }
                Version ___tempative = new Version(
                       _majorVersion,
                       _minorVersion,
                       _revision,
                       _build,
                       _versionTag
                );
                if(commonObjects.containsKey(___tempative)) {
                    ___tempative = (Version) commonObjects.get(___tempative);
                } else {
                    commonObjects.put(___tempative, ___tempative);
                }
                ___tempative = (Version) commonObjects.get(___tempative);
                _version = ___tempative;
            }
            boolean _deprecated = false;
            if(_tempative.hasNonNull("deprecated") ) {
                // asBoolean(false) maps JSON true and the text "true" to true, and also any
                // nonzero number, such as 1. Other values give false.
                _deprecated = _tempative.get("deprecated").asBoolean(false);
            }
            EventPriority _priority = null;
            if (_tempative.hasNonNull("priority")) {
                JsonNode __tempative = _tempative.get("priority");
                // intValue, unlike asInt, does not parse text. A priority written as the string
                // "5" gives 0, while the number 5 gives 5. Fractional numbers are truncated, so
                // 2.9 gives 2.
                EventPriority ___tempative = new EventPriority(__tempative.intValue());
                _priority = ___tempative;
            }
            EventTagType __tempative1 = new EventTagType(
                   _version,
                   _deprecated,
                   _priority
            );
            if(commonObjects.containsKey(__tempative1)) {
                __tempative1 = (EventTagType) commonObjects.get(__tempative1);
            } else {
                commonObjects.put(__tempative1, __tempative1);
            }
            __tempative1 = (EventTagType) commonObjects.get(__tempative1);
            _tags = __tempative1;
        }
        long _sequenceNumber = 0;
        if(root.hasNonNull("sequenceNumber") ) {
            // The field is a long, so sequence numbers beyond the int range, such as 3000000000,
            // are kept intact.
            long __tempative = root.get("sequenceNumber").asLong(0);
            _sequenceNumber = __tempative;
        }
        String _id = null;
        if (root.hasNonNull("id")) {
            // id is interned like the other strings but is not wrapped; it reaches the builder as
            // a plain String.
            String _tempative = root.get("id").textValue();
            if (stringCache.containsKey(_tempative)) {
                _tempative = stringCache.get(_tempative);
            } else {
                stringCache.put(_tempative, _tempative);
            }
            _id = _tempative;
        }
        NotificationStatus _notificationStatus = null;
        if(root.hasNonNull("notificationStatus") ) {
            // An unknown status name throws IllegalArgumentException; no default constant is put
            // in its place.
            _notificationStatus = NotificationStatus.valueOf(root.get("notificationStatus").textValue());
        }
        // Each parsed value is passed even when unset, so absence in the JSON reaches the event as
        // null, or as 0 for sequenceNumber.
        PushReceived$Builder _tempative = new PushReceived$Builder()
                 .source(_source)
                 .timeContext(_timeContext)
                 .tags(_tags)
                 .sequenceNumber(_sequenceNumber)
                 .id(_id)
                 .notificationStatus(_notificationStatus);
        return _tempative.build();
    }
}
