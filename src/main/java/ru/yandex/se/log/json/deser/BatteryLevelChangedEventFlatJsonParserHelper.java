/*
 * Builds a battery level change event from a flat JSON object whose keys are dotted names such as
 * "source.sender.uuid" and "tags.version.build", each looked up as one literal field name rather
 * than walked as a path. Numeric and boolean fields are read as text and parsed, so values may
 * arrive as JSON strings or numbers. Ids and the time zone are interned through stringPool, and
 * the user id, time context, version tag, version and tag set are swapped for equal instances in
 * objectPool, inner parts first. Unlike the nested form, every composite is built even when none
 * of its keys is present.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BatteryLevelChangedEvent$Builder;
import ru.yandex.se.log.BatterySource;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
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

public final class BatteryLevelChangedEventFlatJsonParserHelper {
    public static BaseEvent parse(JsonNode jn, Map<String, String> stringPool, Map<Object, Object> objectPool) {

        UniversalUserId _uuid = null;
        // jn.get with a dotted name reads a field literally called "source.sender.uuid"; a nested
        // source object would not match.
        if (jn.hasNonNull("source.sender.uuid")) {
            // asText() also renders a numeric value, so an id given as 42 is pooled as "42".
            String _uuid_ = jn.get("source.sender.uuid").asText();
            if (stringPool.containsKey(_uuid_)) {
                _uuid_ = stringPool.get(_uuid_);
            } else {
                stringPool.put(_uuid_, _uuid_);
            }
            _uuid = new UniversalUserId(_uuid_);
        }

        YandexUserId _yuid = null;
        if (jn.hasNonNull("source.sender.yuid")) {
            String _yuid_ = jn.get("source.sender.yuid").asText();
            if (stringPool.containsKey(_yuid_)) {
                _yuid_ = stringPool.get(_yuid_);
            } else {
                stringPool.put(_yuid_, _yuid_);
            }
            _yuid = new YandexUserId(_yuid_);
        }

        PlatformId _pid = null;
        if (jn.hasNonNull("source.sender.pid")) {
            String _pid_ = jn.get("source.sender.pid").asText();
            if (stringPool.containsKey(_pid_)) {
                _pid_ = stringPool.get(_pid_);
            } else {
                stringPool.put(_pid_, _pid_);
            }
            _pid = new PlatformId(_pid_);
        }

        DeviceId _did = null;
        if (jn.hasNonNull("source.sender.did")) {
            String _did_ = jn.get("source.sender.did").asText();
            if (stringPool.containsKey(_did_)) {
                _did_ = stringPool.get(_did_);
            } else {
                stringPool.put(_did_, _did_);
            }
            _did = new DeviceId(_did_);
        }

        FlashId _fuid = null;
        if (jn.hasNonNull("source.sender.fuid")) {
            String _fuid_ = jn.get("source.sender.fuid").asText();
            if (stringPool.containsKey(_fuid_)) {
                _fuid_ = stringPool.get(_fuid_);
            } else {
                stringPool.put(_fuid_, _fuid_);
            }
            _fuid = new FlashId(_fuid_);
        }

        PlatformId2 _pid2 = null;
        if (jn.hasNonNull("source.sender.pid2")) {
            String _pid2_ = jn.get("source.sender.pid2").asText();
            if (stringPool.containsKey(_pid2_)) {
                _pid2_ = stringPool.get(_pid2_);
            } else {
                stringPool.put(_pid2_, _pid2_);
            }
            _pid2 = new PlatformId2(_pid2_);
        }

        // Built with no presence check: a record with no sender keys still gets a UserId of six
        // nulls and a BatterySource around it.
        UserId _sender = new UserId(_uuid, _yuid, _pid, _did, _fuid, _pid2);
                if (objectPool.containsKey(_sender)) {
                    _sender = (UserId) objectPool.get(_sender);
                } else {
                    objectPool.put(_sender, _sender);
                }
                // Both branches leave this key in the pool, so this returns the pooled instance.
                _sender = (UserId) objectPool.get(_sender);

                BatterySource _source = new BatterySource(_sender);

        Timestamp _timestamp = null;
        if (jn.hasNonNull("timeContext.timestamp")) {
            JsonNode jn4 = jn.get("timeContext.timestamp");
            // Long.parseLong accepts a number or numeric string such as "1500"; asText() of a
            // fractional value like 1500.0 gives "1500.0", which throws NumberFormatException.
            _timestamp = new Timestamp(Long.parseLong(jn4.asText())); //ts
        }

        TimeZone _tz = null;
        if (jn.hasNonNull("timeContext.tz")) {
            String _tz_ = jn.get("timeContext.tz").asText();
            if (stringPool.containsKey(_tz_)) {
                _tz_ = stringPool.get(_tz_);
            } else {
                stringPool.put(_tz_, _tz_);
            }
            _tz = new TimeZone(_tz_);
        }

        // Built and pooled even when timestamp and tz are both null.
        TimeContext _timeContext = new TimeContext(_timestamp, _tz);
            if (objectPool.containsKey(_timeContext)) {
                _timeContext = (TimeContext)objectPool.get(_timeContext);
            } else {
                objectPool.put(_timeContext, _timeContext);
            }
            _timeContext = (TimeContext) objectPool.get(_timeContext);

            int _majorVersion = 0;
            if (jn.hasNonNull("tags.version.majorVersion")) {
                // Parsed as long and then cast, so a value beyond int range keeps only its low 32
                // bits, e.g. 4294967298 becomes 2; non-integer text throws NumberFormatException.
                _majorVersion = (int) Long.parseLong(jn.get("tags.version.majorVersion").asText());
            }
            int _minorVersion = 0;
            if (jn.hasNonNull("tags.version.minorVersion")) {
                _minorVersion = (int) Long.parseLong(jn.get("tags.version.minorVersion").asText());
            }
            int _revision = 0;
            if (jn.hasNonNull("tags.version.revision")) {
                _revision = (int) Long.parseLong(jn.get("tags.version.revision").asText());
            }
            int _build = 0;
            if (jn.hasNonNull("tags.version.build")) {
                _build = (int) Long.parseLong(jn.get("tags.version.build").asText());
            }

                    VersionMeta _tagType = null;
                    if (jn.hasNonNull("tags.version.versionTag.tagType")) {
                        // Unlike the other fields, tagType uses textValue(), so only a JSON string
                        // reaches VersionMeta.valueOf and any other value passes null.
                        _tagType = VersionMeta.valueOf(jn.get("tags.version.versionTag.tagType").textValue());
                    }
                    int _tagIndex = 0;
                    if (jn.hasNonNull("tags.version.versionTag.tagIndex")) {
                        _tagIndex = (int) Long.parseLong(jn.get("tags.version.versionTag.tagIndex").asText());
                    }

                    // The version tag always exists in this form, with a null type and index 0
                    // when its keys are absent.
                    VersionTag _versionTag = new VersionTag(_tagType, _tagIndex);
                    if (objectPool.containsKey(_versionTag)) {
                        _versionTag = (VersionTag) objectPool.get(_versionTag);
                    } else {
                        objectPool.put(_versionTag, _versionTag);
                    }
                    _versionTag = (VersionTag) objectPool.get(_versionTag);

                    // Wraps the pooled tag, then is pooled itself before going into the tag set.
                    Version _version = new Version(_majorVersion, _minorVersion, _revision, _build, _versionTag);
                    if (objectPool.containsKey(_version)) {
                        _version = (Version)objectPool.get(_version);
                    } else {
                        objectPool.put(_version, _version);
                    }
                    _version = (Version)objectPool.get(_version);

            boolean _deprecated = false;
            if (jn.hasNonNull("tags.deprecated")) {
                // Boolean.parseBoolean returns true only for "true" in any letter case, so "1" or
                // "yes" gives false.
                _deprecated = Boolean.parseBoolean(jn.get("tags.deprecated").asText());
            }
            EventPriority _priority = null;
            if (jn.hasNonNull("tags.priority")) {
                JsonNode jn8 = jn.get("tags.priority");
                // Priority is the only tag part left null when absent; a present value goes
                // through the same long parsing and int truncation as the version parts.
                _priority = new EventPriority((int)Long.parseLong(jn8.asText())); //event priority
            }

            EventTagType _tags = new EventTagType(_version, _deprecated, _priority);
            if (objectPool.containsKey(_tags)) {
                _tags = (EventTagType)objectPool.get(_tags);
            } else {
                objectPool.put(_tags, _tags);
            }
            _tags = (EventTagType)objectPool.get(_tags);

        long _sequenceNumber = 0;
        if (jn.hasNonNull("sequenceNumber")) {
            // Absent means 0; text that is not a whole number throws NumberFormatException.
            _sequenceNumber = Long.parseLong(jn.get("sequenceNumber").asText());
        }

        float _level = 0;
        if (jn.hasNonNull("level")) {
            // Parsed as double and narrowed to float, e.g. "0.1" becomes the nearest float, about
            // 0.10000000149.
            _level = (float)Double.parseDouble(jn.get("level").asText());
        }

        // Source, time context and tags are never null in this form, since each was built
        // unconditionally above.
        BaseEvent event = new BatteryLevelChangedEvent$Builder()
            .source(_source)
            .timeContext(_timeContext)
            .tags(_tags)
            .sequenceNumber(_sequenceNumber)
            .level(_level)
            .build();
        return event;
    }
}
