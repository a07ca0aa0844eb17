/*
 * Converts one flat JSON object, whose keys are dotted paths such as "source.sender.uuid", into a
 * PushToken event built through its builder. parse reads the sender ids, the application and its
 * version, the time context, the tags, and then sequenceNumber and token, in that order. Strings
 * are interned in stringCache and most assembled objects in commonObjects. Every composite object
 * is built even when all of its keys are missing, so missing keys give objects whose parts are
 * null or 0, not null fields. Integers are read as text and parsed, so both JSON numbers and
 * numeric strings are accepted.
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
import ru.yandex.se.log.PushToken;
import ru.yandex.se.log.PushToken$Builder;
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
 * Has no fields; the caller's two maps carry all the state shared between calls.
 */
public final class PushTokenFlatJsonParserHelper {
    // Fields come as flat dotted keys; equal strings and value objects are shared through the two caches.
    public static BaseEvent parse(final JsonNode root, final Map<String, String> stringCache, final Map<Object, Object> commonObjects) {
        UniversalUserId _uuid = null;
        // Each key is looked up literally, dot included. A nested object such as
        // {"source":{"sender":...}} is not matched by these lookups.
        if (root.hasNonNull("source.sender.uuid")) {
            // asText, unlike textValue, renders a number as its text, so a numeric uuid 123 is
            // interned as "123".
            String _tempative = root.get("source.sender.uuid").asText();
            if (stringCache.containsKey(_tempative)) {
                _tempative = stringCache.get(_tempative);
            } else {
                stringCache.put(_tempative, _tempative);
            }
            _uuid = new UniversalUserId(_tempative);
        }
        YandexUserId _yuid = null;
        if (root.hasNonNull("source.sender.yuid")) {
            String _tempative = root.get("source.sender.yuid").asText();
            if (stringCache.containsKey(_tempative)) {
                _tempative = stringCache.get(_tempative);
            } else {
                stringCache.put(_tempative, _tempative);
            }
            _yuid = new YandexUserId(_tempative);
        }
        PlatformId _pid = null;
        if (root.hasNonNull("source.sender.pid")) {
            String _tempative = root.get("source.sender.pid").asText();
            if (stringCache.containsKey(_tempative)) {
                _tempative = stringCache.get(_tempative);
            } else {
                stringCache.put(_tempative, _tempative);
            }
            _pid = new PlatformId(_tempative);
        }
        DeviceId _did = null;
        if (root.hasNonNull("source.sender.did")) {
            String _tempative = root.get("source.sender.did").asText();
            if (stringCache.containsKey(_tempative)) {
                _tempative = stringCache.get(_tempative);
            } else {
                stringCache.put(_tempative, _tempative);
            }
            _did = new DeviceId(_tempative);
        }
        FlashId _fuid = null;
        if (root.hasNonNull("source.sender.fuid")) {
            String _tempative = root.get("source.sender.fuid").asText();
            if (stringCache.containsKey(_tempative)) {
                _tempative = stringCache.get(_tempative);
            } else {
                stringCache.put(_tempative, _tempative);
            }
            _fuid = new FlashId(_tempative);
        }
        PlatformId2 _pid2 = null;
        if (root.hasNonNull("source.sender.pid2")) {
            String _tempative = root.get("source.sender.pid2").asText();
            if (stringCache.containsKey(_tempative)) {
                _tempative = stringCache.get(_tempative);
            } else {
                stringCache.put(_tempative, _tempative);
            }
            _pid2 = new PlatformId2(_tempative);
        }
        // Always built, even with no sender keys, so every event gets a non-null sender, possibly
        // with all six ids null.
        UserId _tempative = new UserId(_uuid, _yuid, _pid, _did, _fuid, _pid2);
        if(commonObjects.containsKey(_tempative)) {
            _tempative = (UserId) commonObjects.get(_tempative);
        } else {
            commonObjects.put(_tempative, _tempative);
        }
        _tempative = (UserId) commonObjects.get(_tempative);
        UserId _sender = _tempative;
        String _name = null;
        if (root.hasNonNull("source.application.name")) {
            // The application name uses textValue, so a name that is not a string gives null here.
            // The sender ids above would have been converted to text instead.
            String _tempative1 = root.get("source.application.name").textValue();
            if (stringCache.containsKey(_tempative1)) {
                _tempative1 = stringCache.get(_tempative1);
            } else {
                stringCache.put(_tempative1, _tempative1);
            }
            _name = _tempative1;
        }
        int _majorVersion = 0;
        if(root.hasNonNull("source.application.version.majorVersion") ) {
            // Parsed as a long, then cast to int. "7" gives 7, but 4294967297 keeps only its low
            // 32 bits and becomes 1. A fractional value such as 1.0, rendered as "1.0", throws
            // NumberFormatException.
            long _tempative1 = Long.parseLong(root.get("source.application.version.majorVersion").asText());
            _majorVersion = (int) _tempative1;
        }
        int _minorVersion = 0;
        if(root.hasNonNull("source.application.version.minorVersion") ) {
            long _tempative1 = Long.parseLong(root.get("source.application.version.minorVersion").asText());
            _minorVersion = (int) _tempative1;
        }
        int _revision = 0;
        if(root.hasNonNull("source.application.version.revision") ) {
            long _tempative1 = Long.parseLong(root.get("source.application.version.revision").asText());
            _revision = (int) _tempative1;
        }
        int _build = 0;
        if(root.hasNonNull("source.application.version.build") ) {
            long _tempative1 = Long.parseLong(root.get("source.application.version.build").asText());
            _build = (int) _tempative1;
        }
        VersionMeta _tagType = null;
        if(root.hasNonNull("source.application.version.versionTag.tagType") ) {
            // valueOf needs an exact constant name; anything else throws IllegalArgumentException
            // and ends the parse.
            _tagType = VersionMeta.valueOf(root.get("source.application.version.versionTag.tagType").textValue());
        }
        int _tagIndex = 0;
        if(root.hasNonNull("source.application.version.versionTag.tagIndex") ) {
            long _tempative1 = Long.parseLong(root.get("source.application.version.versionTag.tagIndex").asText());
            _tagIndex = (int) _tempative1;
        }
        // A VersionTag is made even with no tag keys, holding a null type and index 0. A Version
        // always wraps it, so the application version is never null.
        VersionTag _versionTagTempative = new VersionTag(_tagType, _tagIndex);
        if(commonObjects.containsKey(_versionTagTempative)) {
            _versionTagTempative = (VersionTag) commonObjects.get(_versionTagTempative);
        } else {
            commonObjects.put(_versionTagTempative, _versionTagTempative);
        }
        _versionTagTempative = (VersionTag) commonObjects.get(_versionTagTempative);
        VersionTag _versionTag = _versionTagTempative;
        Version _versionTempative = new Version(_majorVersion, _minorVersion, _revision, _build, _versionTag);
        if(commonObjects.containsKey(_versionTempative)) {
            _versionTempative = (Version) commonObjects.get(_versionTempative);
        } else {
            commonObjects.put(_versionTempative, _versionTempative);
        }
        _versionTempative = (Version) commonObjects.get(_versionTempative);
        Version _version = _versionTempative;
        ApplicationType _type = null;
        if(root.hasNonNull("source.application.type") ) {
            _type = ApplicationType.valueOf(root.get("source.application.type").textValue());
        }
        // Name, version and type combine into one interned Application. Two events that differ
        // only in sequenceNumber or token share it.
        Application _applicationTempative = new Application(_name, _version, _type);
        if(commonObjects.containsKey(_applicationTempative)) {
            _applicationTempative = (Application) commonObjects.get(_applicationTempative);
        } else {
            commonObjects.put(_applicationTempative, _applicationTempative);
        }
        _applicationTempative = (Application) commonObjects.get(_applicationTempative);
        Application _application = _applicationTempative;
        // The source is a new object on each call and is not added to commonObjects.
        ApplicationSource _sourceTempative = new ApplicationSource(_sender, _application);
        ApplicationSource _source = _sourceTempative;
        Timestamp _timestamp = null;
        if (root.hasNonNull("timeContext.timestamp")) {
            JsonNode _tempative1 = root.get("timeContext.timestamp");
            // There is no cast here, so the full long survives: "1500000000000" stays
            // 1500000000000. Non-integer text throws.
            long __tempative1 = Long.parseLong(_tempative1.asText());
            Timestamp ___tempative1 = new Timestamp(__tempative1);
            _timestamp = ___tempative1;
        }
        TimeZone _tz = null;
        if (root.hasNonNull("timeContext.tz")) {
            String _tempative1 = root.get("timeContext.tz").asText();
            if (stringCache.containsKey(_tempative1)) {
                _tempative1 = stringCache.get(_tempative1);
            } else {
                stringCache.put(_tempative1, _tempative1);
            }
            _tz = new TimeZone(_tempative1);
        }
        // With neither time key present, this yields a TimeContext with a null timestamp and a
        // null tz. That object is interned too, so all such events share one instance.
        TimeContext _timeContextTempative = new TimeContext(_timestamp, _tz);
        if(commonObjects.containsKey(_timeContextTempative)) {
            _timeContextTempative = (TimeContext) commonObjects.get(_timeContextTempative);
        } else {
            commonObjects.put(_timeContextTempative, _timeContextTempative);
        }
        _timeContextTempative = (TimeContext) commonObjects.get(_timeContextTempative);
        TimeContext _timeContext = _timeContextTempative;
        // The suffix 1 marks the tags copy of the version fields. They are parsed the same way as
        // the application version and kept apart from it until interning, where equal versions
        // collapse to one instance.
        int _majorVersion1 = 0;
        if(root.hasNonNull("tags.version.majorVersion") ) {
            long _tempative2 = Long.parseLong(root.get("tags.version.majorVersion").asText());
            _majorVersion1 = (int) _tempative2;
        }
        int _minorVersion1 = 0;
        if(root.hasNonNull("tags.version.minorVersion") ) {
            long _tempative2 = Long.parseLong(root.get("tags.version.minorVersion").asText());
            _minorVersion1 = (int) _tempative2;
        }
        int _revision1 = 0;
        if(root.hasNonNull("tags.version.revision") ) {
            long _tempative2 = Long.parseLong(root.get("tags.version.revision").asText());
            _revision1 = (int) _tempative2;
        }
        int _build1 = 0;
        if(root.hasNonNull("tags.version.build") ) {
            long _tempative2 = Long.parseLong(root.get("tags.version.build").asText());
            _build1 = (int) _tempative2;
        }
        VersionMeta _tagType1 = null;
        if(root.hasNonNull("tags.version.versionTag.tagType") ) {
            _tagType1 = VersionMeta.valueOf(root.get("tags.version.versionTag.tagType").textValue());
        }
        int _tagIndex1 = 0;
        if(root.hasNonNull("tags.version.versionTag.tagIndex") ) {
            long _tempative2 = Long.parseLong(root.get("tags.version.versionTag.tagIndex").asText());
            _tagIndex1 = (int) _tempative2;
        }
        VersionTag _versionTagTempative1 = new VersionTag(_tagType1, _tagIndex1);
        if(commonObjects.containsKey(_versionTagTempative1)) {
            _versionTagTempative1 = (VersionTag) commonObjects.get(_versionTagTempative1);
        } else {
            commonObjects.put(_versionTagTempative1, _versionTagTempative1);
        }
        _versionTagTempative1 = (VersionTag) commonObjects.get(_versionTagTempative1);
        VersionTag _versionTag1 = _versionTagTempative1;
        Version _versionTempative1 = new Version(_majorVersion1, _minorVersion1, _revision1, _build1, _versionTag1);
        if(commonObjects.containsKey(_versionTempative1)) {
            _versionTempative1 = (Version) commonObjects.get(_versionTempative1);
        } else {
            commonObjects.put(_versionTempative1, _versionTempative1);
        }
        _versionTempative1 = (Version) commonObjects.get(_versionTempative1);
        Version _version1 = _versionTempative1;
        boolean _deprecated = false;
        if(root.hasNonNull("tags.deprecated") ) {
            // parseBoolean returns true only for "true" in any letter case. "1", "yes" and the
            // JSON number 1 (text "1") all give false.
            _deprecated = Boolean.parseBoolean(root.get("tags.deprecated").asText());
        }
        EventPriority _priority = null;
        if (root.hasNonNull("tags.priority")) {
            JsonNode _tempative2 = root.get("tags.priority");
            // Priority goes through the same long parse and int cast, so 4294967301 becomes 5.
            long __tempative2 = Long.parseLong(_tempative2.asText());
            EventPriority ___tempative2 = new EventPriority((int) __tempative2);
            _priority = ___tempative2;
        }
        // Interned after its version, so two tags objects compare equal only when the version, the
        // deprecated flag and the priority all match.
        EventTagType _tagsTempative = new EventTagType(_version1, _deprecated, _priority);
        if(commonObjects.containsKey(_tagsTempative)) {
            _tagsTempative = (EventTagType) commonObjects.get(_tagsTempative);
        } else {
            commonObjects.put(_tagsTempative, _tagsTempative);
        }
        _tagsTempative = (EventTagType) commonObjects.get(_tagsTempative);
        EventTagType _tags = _tagsTempative;
        long _sequenceNumber = 0;
        if(root.hasNonNull("sequenceNumber") ) {
            // The same parse as the other numbers, but kept as a long, so nothing is truncated.
            long _tempative3 = Long.parseLong(root.get("sequenceNumber").asText());
            _sequenceNumber = _tempative3;
        }
        String _token = null;
        if (root.hasNonNull("token")) {
            // token uses textValue like the application name, so a JSON number here gives null,
            // not its digits.
            String _tempative3 = root.get("token").textValue();
            if (stringCache.containsKey(_tempative3)) {
                _tempative3 = stringCache.get(_tempative3);
            } else {
                stringCache.put(_tempative3, _tempative3);
            }
            _token = _tempative3;
        }
        // Every field is passed even when unset, so absence reaches the event as null, or as 0 for
        // sequenceNumber.
        PushToken$Builder _tempative3 = new PushToken$Builder()
                 .source(_source)
                 .timeContext(_timeContext)
                 .tags(_tags)
                 .sequenceNumber(_sequenceNumber)
                 .token(_token);
        return _tempative3.build();
    }
}
