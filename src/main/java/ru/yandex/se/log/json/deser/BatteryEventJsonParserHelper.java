/*
 * Builds a battery event from a nested Jackson tree, reading source.sender, timeContext and tags
 * as sub-objects and sequenceNumber from the top level. Each id string and the time zone are
 * swapped for an equal string already kept in stringPool. Each composite value (user id, time
 * context, version tag, version, tag set) is swapped for an equal instance kept in objectPool, so
 * events parsed with the same two maps share those objects. Composites are built inner-first, so a
 * pooled Version already holds the pooled VersionTag. A missing or JSON-null object leaves its
 * builder argument null, and missing scalars fall back to 0 or false.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BatteryEvent$Builder;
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

public final class BatteryEventJsonParserHelper {
    /**
     * Both maps are read and written by every call, so the caller owns them and decides how long
     * sharing lasts; fresh empty maps give no sharing between events.
     */
    public static BaseEvent parse(JsonNode jn, Map<String, String> stringPool, Map<Object, Object> objectPool) {
        BatterySource _source = null;
        // hasNonNull is false both for a missing key and for an explicit JSON null, so either case
        // leaves the source null rather than building an empty one.
        if (jn.hasNonNull("source")) {
            JsonNode jn1 = jn.get("source");
            UserId _sender = null;
            // A source object without a sender still yields a BatterySource, holding a null
            // sender.
            if (jn1.hasNonNull("sender")) {
                JsonNode jn2 = jn1.get("sender");
                UniversalUserId _uuid = null;
                if (jn2.hasNonNull("uuid")) {
                    // textValue() gives null when the node is not a JSON string, so a numeric id
                    // is not turned into text here.
                    String _uuid_ = jn2.get("uuid").textValue();
                    // The first occurrence of a string becomes the pooled copy and later equal
                    // strings are replaced by it, e.g. two events with the same uuid end up
                    // referring to one String.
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

                // The UserId is built even when all six ids are absent, so an empty sender object
                // gives a UserId of six nulls rather than null.
                _sender = new UserId(_uuid, _yuid, _pid, _did, _fuid, _pid2);
                // Lookup goes by the map's key equality: an equal UserId seen earlier replaces
                // this new one, otherwise this one is stored as the pooled instance.
                if (objectPool.containsKey(_sender)) {
                    _sender = (UserId)objectPool.get(_sender);
                } else {
                    objectPool.put(_sender, _sender);
                }
                // Either branch above leaves an entry for this key, so this lookup returns the
                // pooled instance.
                _sender = (UserId)objectPool.get(_sender);

            }

            _source = new BatterySource(_sender);
        }

        TimeContext _timeContext = null;
        if (jn.hasNonNull("timeContext")) {
            JsonNode jn3 = jn.get("timeContext");
            Timestamp _timestamp = null;
            if (jn3.hasNonNull("timestamp")) {
                JsonNode jn4 = jn3.get("timestamp");
                // asLong(0L) also converts numeric text, e.g. "1500" becomes 1500, while text that
                // is not a number gives 0.
                _timestamp = new Timestamp(jn4.asLong(0L)); //ts
            }
            TimeZone _tz = null;
            if (jn3.hasNonNull("tz")) {
                String _tz_ = jn3.get("tz").textValue();
                if (stringPool.containsKey(_tz_)) {
                    _tz_ = stringPool.get(_tz_);
                } else {
                    stringPool.put(_tz_, _tz_);
                }
                _tz = new TimeZone(_tz_);
            }

            // Timestamp and tz may each be null here; the pair is pooled as one value.
            _timeContext = new TimeContext(_timestamp, _tz);
            if (objectPool.containsKey(_timeContext)) {
                _timeContext = (TimeContext)objectPool.get(_timeContext);
            } else {
                objectPool.put(_timeContext, _timeContext);
            }
            _timeContext = (TimeContext)objectPool.get(_timeContext);
        }

        EventTagType _tags = null;
        if (jn.hasNonNull("tags")) {

            JsonNode jn5 = jn.get("tags");
            Version _version = null;
            if (jn5.hasNonNull("version")) {
                JsonNode jn6 = jn5.get("version");
                // Absent version parts default to 0, so {"majorVersion": 2} gives major 2 with
                // minor, revision and build 0; asInt() also gives 0 for a value it cannot convert.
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
                if (jn6.hasNonNull("versionTag")) {
                    JsonNode jn7 = jn6.get("versionTag");
                    VersionMeta _tagType = null;
                    if (jn7.hasNonNull("tagType")) {
                        // The tag type text goes to VersionMeta.valueOf unchanged; a tagType that
                        // is not a JSON string passes null to it.
                        _tagType = VersionMeta.valueOf(jn7.get("tagType").textValue());
                    }
                    int _tagIndex = 0;
                    if (jn7.hasNonNull("tagIndex")) {
                        _tagIndex = jn7.get("tagIndex").asInt();
                    }

                    // The tag is pooled before the Version is built, so the Version below wraps
                    // the pooled tag instance.
                    _versionTag = new VersionTag(_tagType, _tagIndex);
                    if (objectPool.containsKey(_versionTag)) {
                        _versionTag = (VersionTag)objectPool.get(_versionTag);
                    } else {
                        objectPool.put(_versionTag, _versionTag);
                    }
                    _versionTag = (VersionTag)objectPool.get(_versionTag);
                }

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
                // asBoolean() turns a JSON boolean, a number (non-zero is true) or the text "true"
                // into the flag; other text gives false.
                _deprecated = jn5.get("deprecated").asBoolean();
            }
            EventPriority _priority = null;
            if (jn5.hasNonNull("priority")) {
                JsonNode jn8 = jn5.get("priority");
                // Unlike asInt(), intValue() does no text conversion: a priority given as the
                // string "5" yields 0, while a number such as 5.7 is cut to 5.
                _priority = new EventPriority(jn8.intValue()); //event priority
            }

            // The tag set is built whenever a tags object exists, even when version, deprecated
            // and priority are all defaulted.
            _tags = new EventTagType(_version, _deprecated, _priority);
            if (objectPool.containsKey(_tags)) {
                _tags = (EventTagType)objectPool.get(_tags);
            } else {
                objectPool.put(_tags, _tags);
            }
            _tags = (EventTagType)objectPool.get(_tags);
        }


        // A missing sequence number defaults to 0; asLong() likewise gives 0 for text that is not
        // a number.
        long _sequenceNumber = 0;
        if (jn.hasNonNull("sequenceNumber")) {
            _sequenceNumber = jn.get("sequenceNumber").asLong();
        }

        // Source, time context and tags may each be null here, depending on which objects the JSON
        // held.
        BaseEvent event = new BatteryEvent$Builder()
            .source(_source)
            .timeContext(_timeContext)
            .tags(_tags)
            .sequenceNumber(_sequenceNumber)
            .build();
        return event;
    }
}
