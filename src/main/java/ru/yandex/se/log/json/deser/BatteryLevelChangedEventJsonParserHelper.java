/*
 * Builds a battery level change event from a nested Jackson tree: source.sender, timeContext and
 * tags are read as sub-objects, and sequenceNumber and level from the top level. Each id string
 * and the time zone are replaced by an equal string kept in stringPool, and each composite value
 * is replaced by an equal instance kept in objectPool, innermost first, so a pooled tag set holds
 * a pooled Version holding a pooled VersionTag. An absent or JSON-null object leaves its part
 * null; absent numbers become 0 and an absent flag false.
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

public final class BatteryLevelChangedEventJsonParserHelper {
    /**
     * stringPool and objectPool are mutated on every call, so the caller controls which events
     * share interned strings and pooled objects.
     */
    public static BaseEvent parse(JsonNode jn, Map<String, String> stringPool, Map<Object, Object> objectPool) {
        BatterySource _source = null;
        // A missing key and an explicit JSON null are treated alike by hasNonNull, so both leave
        // the source null.
        if (jn.hasNonNull("source")) {
            JsonNode jn1 = jn.get("source");
            UserId _sender = null;
            // Without a sender object the source is still built, wrapping a null sender.
            if (jn1.hasNonNull("sender")) {
                JsonNode jn2 = jn1.get("sender");
                UniversalUserId _uuid = null;
                if (jn2.hasNonNull("uuid")) {
                    // textValue() returns null for a non-string node, so an id written as a JSON
                    // number does not become text here.
                    String _uuid_ = jn2.get("uuid").textValue();
                    // The first time a string is seen it is stored as its own pooled copy; later
                    // equal strings are replaced by that copy.
                    if (stringPool.containsKey(_uuid_)) {
                        _uuid_ = stringPool.get(_uuid_);
                    } else {
                        stringPool.put(_uuid_, _uuid_);
                    }
                    _uuid = new UniversalUserId(_uuid_);
                }
                YandexUserId _yuid = null;
                if (jn2.hasNonNull("yuid")) {
                    String _yuid_ = jn2.get("yuid").textValue();
                    if (stringPool.containsKey(_yuid_)) {
                        _yuid_ = stringPool.get(_yuid_);
                    } else {
                        stringPool.put(_yuid_, _yuid_);
                    }
                    _yuid = new YandexUserId(_yuid_);
                }
                PlatformId _pid = null;
                if (jn2.hasNonNull("pid")) {
                    String _pid_ = jn2.get("pid").textValue();
                    if (stringPool.containsKey(_pid_)) {
                        _pid_ = stringPool.get(_pid_);
                    } else {
                        stringPool.put(_pid_, _pid_);
                    }
                    _pid = new PlatformId(_pid_);
                }
                DeviceId _did = null;
                if (jn2.hasNonNull("did")) {
                    String _did_ = jn2.get("did").textValue();
                    if (stringPool.containsKey(_did_)) {
                        _did_ = stringPool.get(_did_);
                    } else {
                        stringPool.put(_did_, _did_);
                    }
                    _did = new DeviceId(_did_);
                }
                FlashId _fuid = null;
                if (jn2.hasNonNull("fuid")) {
                    String _fuid_ = jn2.get("fuid").textValue();
                    if (stringPool.containsKey(_fuid_)) {
                        _fuid_ = stringPool.get(_fuid_);
                    } else {
                        stringPool.put(_fuid_, _fuid_);
                    }
                    _fuid = new FlashId(_fuid_);
                }
                PlatformId2 _pid2 = null;
                if (jn2.hasNonNull("pid2")) {
                    String _pid2_ = jn2.get("pid2").textValue();
                    if (stringPool.containsKey(_pid2_)) {
                        _pid2_ = stringPool.get(_pid2_);
                    } else {
                        stringPool.put(_pid2_, _pid2_);
                    }
                    _pid2 = new PlatformId2(_pid2_);
                }

                // Built even when every id is absent, giving a UserId of six nulls whenever a
                // sender object is present.
                _sender = new UserId(_uuid, _yuid, _pid, _did, _fuid, _pid2);
                // An equal UserId already in the pool replaces the new one; otherwise the new one
                // becomes the pooled entry.
                if (objectPool.containsKey(_sender)) {
                    _sender = (UserId) objectPool.get(_sender);
                } else {
                    objectPool.put(_sender, _sender);
                }
                // After either branch the key is in the pool, so this returns the pooled instance.
                _sender = (UserId) objectPool.get(_sender);

            }

            // Only the sender goes into the source; other keys under "source" are not read.
            _source = new BatterySource(_sender);
        }

        TimeContext _timeContext = null;
        if (jn.hasNonNull("timeContext")) {
            JsonNode jn3 = jn.get("timeContext");
            Timestamp _timestamp = null;
            if (jn3.hasNonNull("timestamp")) {
                JsonNode jn4 = jn3.get("timestamp");
                // asLong(0L) converts numeric text as well, e.g. "1500" gives 1500, and falls back
                // to 0 for text it cannot convert.
                _timestamp = new Timestamp(jn4.asLong(0L)); //ts
            }
            TimeZone _tz = null;
            if (jn3.hasNonNull("tz")) {
                // Interned like the ids, so events in the same zone refer to one zone string.
                String _tz_ = jn3.get("tz").textValue();
                if (stringPool.containsKey(_tz_)) {
                    _tz_ = stringPool.get(_tz_);
                } else {
                    stringPool.put(_tz_, _tz_);
                }
                _tz = new TimeZone(_tz_);
            }

            // Either part may be null; the pair is pooled as a single value.
            _timeContext = new TimeContext(_timestamp, _tz);
            if (objectPool.containsKey(_timeContext)) {
                _timeContext = (TimeContext)objectPool.get(_timeContext);
            } else {
                objectPool.put(_timeContext, _timeContext);
            }
            _timeContext = (TimeContext)objectPool.get(_timeContext);
        }

        EventTagType _tags = null;
        // The tag set is built whenever a tags object exists, even when all three of its parts are
        // defaulted.
        if (jn.hasNonNull("tags")) {
            JsonNode jn5 = jn.get("tags");
            Version _version = null;
            if (jn5.hasNonNull("version")) {
                JsonNode jn6 = jn5.get("version");
                // Missing version parts stay 0, so {"majorVersion": 3} gives major 3 with the
                // other three parts 0; asInt() also gives 0 for values it cannot convert.
                int _majorVersion = 0;
                if (jn6.hasNonNull("majorVersion")) {
                    _majorVersion = jn6.get("majorVersion").asInt();
                }
                int _minorVersion = 0;
                if (jn6.hasNonNull("minorVersion")) {
                    _minorVersion = jn6.get("minorVersion").asInt();
                }
                int _revision = 0;
                if (jn6.hasNonNull("revision")) {
                    _revision = jn6.get("revision").asInt();
                }
                int _build = 0;
                if (jn6.hasNonNull("build")) {
                    _build = jn6.get("build").asInt();
                }
                VersionTag _versionTag = null;
                if(jn6.hasNonNull("versionTag")) {
                    JsonNode jn7 = jn6.get("versionTag");
                    VersionMeta _tagType = null;
                    if(jn7.hasNonNull("tagType")) {
                        // The tagType text is passed unchanged to VersionMeta.valueOf; a
                        // non-string tagType passes null.
                        _tagType = VersionMeta.valueOf(jn7.get("tagType").textValue());
                    }
                    int _tagIndex = 0;
                    if(jn7.hasNonNull("tagIndex")) {
                        _tagIndex = jn7.get("tagIndex").asInt();
                    }

                    // The tag is pooled before the Version is built, so the Version wraps the
                    // pooled tag instance.
                    _versionTag = new VersionTag(_tagType, _tagIndex);
                    if (objectPool.containsKey(_versionTag)) {
                        _versionTag = (VersionTag)objectPool.get(_versionTag);
                    } else {
                        objectPool.put(_versionTag, _versionTag);
                    }
                    _versionTag = (VersionTag)objectPool.get(_versionTag);
                }

                // Pooled after its tag, so the tag set below receives the pooled Version.
                _version = new Version(_majorVersion, _minorVersion, _revision, _build, _versionTag);
                if (objectPool.containsKey(_version)) {
                    _version = (Version)objectPool.get(_version);
                } else {
                    objectPool.put(_version, _version);
                }
                _version = (Version)objectPool.get(_version);
            }

            boolean _deprecated = false;
            if (jn5.hasNonNull("deprecated")) {
                // asBoolean() yields true for a JSON true, a non-zero number or the text "true",
                // and false for other text.
                _deprecated = jn5.get("deprecated").asBoolean();
            }
            EventPriority _priority = null;
            if (jn5.hasNonNull("priority")) {
                JsonNode jn8 = jn5.get("priority");
                // intValue() does not convert text: a priority sent as the string "5" gives 0,
                // while a number such as 5.7 is truncated to 5.
                _priority = new EventPriority(jn8.intValue()); //event priority
            }

            // The tag set is pooled last, after the Version it holds.
            _tags = new EventTagType(_version, _deprecated, _priority);
            if (objectPool.containsKey(_tags)) {
                _tags = (EventTagType)objectPool.get(_tags);
            } else {
                objectPool.put(_tags, _tags);
            }
            _tags = (EventTagType)objectPool.get(_tags);
        }

        long _sequenceNumber = 0;
        if (jn.hasNonNull("sequenceNumber")) {
            // Defaults to 0 when absent; asLong() also gives 0 for text that is not a number.
            _sequenceNumber = jn.get("sequenceNumber").asLong();
        }

        float _level = 0;
        if (jn.hasNonNull("level")) {
            // asDouble() gives 0.0 for values it cannot convert, and the cast to float rounds,
            // e.g. 0.1 becomes about 0.10000000149.
            _level = (float) jn.get("level").asDouble();
        }


        // Source, time context and tags may each be null here when their objects were absent,
        // while sequence number and level are always set.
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
