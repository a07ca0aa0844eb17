/*
 * Turns one JSON tree of a search event into a SearchEvent built through SearchEvent$Builder,
 * reading the optional "source", "timeContext", "tags" and "sequenceNumber" members in that order.
 * Every string field is first passed through the caller's cache map so that equal strings share
 * one instance, and each composite value object except SearchSource is passed through the caller's
 * interner map so that equal objects share one instance across calls. Both maps are mutated and
 * grow with every new distinct value, so sharing happens only when the same maps are reused from
 * call to call.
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
import ru.yandex.se.log.SearchEvent;
import ru.yandex.se.log.SearchEvent$Builder;
import ru.yandex.se.log.SearchSource;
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
 * Stateless holder whose only behaviour is the static parse method; all state lives in the two
 * maps passed in.
 */
public final class SearchEventJsonParserHelper {

    /**
     * Missing or JSON-null members become null for objects, 0 for numbers and false for the
     * boolean, so a bare "{}" yields an event with null parts and sequence number 0.
     */
    public static BaseEvent parse(JsonNode in, Map<String, String> cache, Map<Object, Object> interner) {

        SearchSource _source = null;
        // A present "source" always produces a SearchSource, even with neither sender nor
        // application, in which case both of its parts are null; SearchSource itself is not
        // interned.
        if (in.hasNonNull("source")) {
            JsonNode source = in.get("source");
            UserId _sender = null;
            if (source.hasNonNull("sender")) {
                JsonNode sender = source.get("sender");
                UniversalUserId _uuid = null;
                if (sender.hasNonNull("uuid")) {
                    // Jackson's textValue gives the string of a textual node; for other node kinds
                    // it gives null.
                    String value = sender.get("uuid").textValue();
                    // Canonicalizes the string: the first occurrence is stored as its own key and
                    // value, and later equal strings are swapped for that stored instance, e.g. a
                    // second event with uuid "a1" reuses the first event's "a1" object.
                    if (cache.containsKey(value))
                        value = cache.get(value);
                    else
                        cache.put(value, value);
                    _uuid = new UniversalUserId((value));
                }
                YandexUserId _yuid = null;
                if (sender.hasNonNull("yuid")) {
                    String value = sender.get("yuid").textValue();
                    if (cache.containsKey(value))
                        value = cache.get(value);
                    else
                        cache.put(value, value);
                    _yuid = new YandexUserId((value));
                }
                PlatformId _pid = null;
                if (sender.hasNonNull("pid")) {
                    String value = sender.get("pid").textValue();
                    if (cache.containsKey(value))
                        value = cache.get(value);
                    else
                        cache.put(value, value);
                    _pid = new PlatformId((value));
                }
                DeviceId _did = null;
                if (sender.hasNonNull("did")) {
                    String value = sender.get("did").textValue();
                    if (cache.containsKey(value))
                        value = cache.get(value);
                    else
                        cache.put(value, value);
                    _did = new DeviceId((value));
                }
                FlashId _fuid = null;
                if (sender.hasNonNull("fuid")) {
                    String value = sender.get("fuid").textValue();
                    if (cache.containsKey(value))
                        value = cache.get(value);
                    else
                        cache.put(value, value);
                    _fuid = new FlashId((value));
                }
                PlatformId2 _pid2 = null;
                if (sender.hasNonNull("pid2")) {
                    String value = sender.get("pid2").textValue();
                    if (cache.containsKey(value))
                        value = cache.get(value);
                    else
                        cache.put(value, value);
                    _pid2 = new PlatformId2((value));
                }
                // The UserId is built from whichever of the six identifiers were present, with the
                // others left null.
                UserId _inner = new UserId(_uuid, _yuid, _pid, _did, _fuid, _pid2);
                // Interning relies on the equality of the built object as used by the map; after
                // either branch the key is present, so the following get returns the canonical
                // instance.
                if (interner.containsKey(_inner))
                    _inner = (UserId) interner.get(_inner);
                else
                    interner.put(_inner, _inner);
                _sender = (UserId) interner.get(_inner);
            }
            Application _application = null;
            if (source.hasNonNull("application")) {
                JsonNode app = source.get("application");
                String _name = null;
                if (app.hasNonNull("name")) {
                    String value = app.get("name").textValue();
                    if (cache.containsKey(value))
                        value = cache.get(value);
                    else
                        cache.put(value, value);
                    _name = (value);
                }
                // Reads four version numbers and an optional tag; asInt(0) turns numeric text such
                // as "3" into 3 and gives 0 for values it cannot convert.
                Version _version = null;
                if (app.hasNonNull("version")) {
                    JsonNode value = app.get("version");
                    int _v1 = 0;
                    if (value.hasNonNull("majorVersion"))
                        _v1 = value.get("majorVersion").asInt(0);
                    int _v2 = 0;
                    if (value.hasNonNull("minorVersion"))
                        _v2 = value.get("minorVersion").asInt(0);
                    int _v3 = 0;
                    if (value.hasNonNull("revision"))
                        _v3 = value.get("revision").asInt(0);
                    int _v4 = 0;
                    if (value.hasNonNull("build"))
                        _v4 = value.get("build").asInt(0);
                    VersionTag _vtag = null;
                    if (value.hasNonNull("versionTag")) {
                        JsonNode tag = value.get("versionTag");
                        VersionMeta _tagType = null;
                        // The tag type is looked up by its exact text through VersionMeta.valueOf.
                        if (tag.hasNonNull("tagType"))
                            _tagType = VersionMeta.valueOf(tag.get("tagType").textValue());
                        int _tagIndex = 0;
                        if (tag.hasNonNull("tagIndex"))
                            _tagIndex = tag.get("tagIndex").asInt(0);
                        // The tag is interned before the Version that contains it, so a Version
                        // always holds the shared VersionTag instance.
                        VersionTag _inner = new VersionTag(_tagType, _tagIndex);
                        if (interner.containsKey(_inner))
                            _inner = (VersionTag) interner.get(_inner);
                        else
                            interner.put(_inner, _inner);
                        _vtag = (VersionTag) interner.get(_inner);
                    }
                    // Shares the interner with the tags block below, so an application version and
                    // an event tag version with the same fields resolve to the same Version
                    // object.
                    Version _inner = new Version(_v1, _v2, _v3, _v4, _vtag);
                    if (interner.containsKey(_inner))
                        _inner = (Version) interner.get(_inner);
                    else
                        interner.put(_inner, _inner);
                    _version = (Version) interner.get(_inner);
                }
                ApplicationType _type = null;
                // The application type is resolved by name through ApplicationType.valueOf.
                if (app.hasNonNull("type"))
                    _type = ApplicationType.valueOf(app.get("type").textValue());
                // The Application is interned only after its name string and Version are
                // canonicalized, so equal applications from different events end up as one object.
                Application _inner = new Application(_name, _version, _type);
                if (interner.containsKey(_inner))
                    _inner = (Application) interner.get(_inner);
                else
                    interner.put(_inner, _inner);
                _application = (Application) interner.get(_inner);
            }
            _source = new SearchSource(
                    _sender,
                    _application
            );
        }
        // The time context is interned as a pair, so events with the same timestamp and zone share
        // one TimeContext.
        TimeContext _timeContext = null;
        if (in.hasNonNull("timeContext")) {
            JsonNode timeContext = in.get("timeContext");
            Timestamp _timestamp = null;
            if (timeContext.hasNonNull("timestamp")) {
                JsonNode timestamp = timeContext.get("timestamp");
                // asLong(0) accepts a number or numeric text, e.g. "1700" gives 1700, and falls
                // back to 0 otherwise.
                _timestamp = new Timestamp(
                        timestamp.asLong(0)
                );
            }
            TimeZone _tz = null;
            if (timeContext.hasNonNull("tz")) {
                // The zone string goes through the same string cache as the sender identifiers, so
                // one cache holds strings from every field.
                String value = timeContext.get("tz").textValue();
                if (cache.containsKey(value))
                    value = cache.get(value);
                else
                    cache.put(value, value);
                _tz = new TimeZone((value));
            }
            TimeContext _inner = new TimeContext(_timestamp, _tz);
            if (interner.containsKey(_inner))
                _inner = (TimeContext) interner.get(_inner);
            else
                interner.put(_inner, _inner);
            _timeContext = (TimeContext) interner.get(_inner);
        }
        EventTagType _tags = null;
        if (in.hasNonNull("tags")) {
            JsonNode tags = in.get("tags");
            // Same version parsing as in the application block, reading the version stored under
            // "tags".
            Version _version = null;
            if (tags.hasNonNull("version")) {
                JsonNode value = tags.get("version");
                int _v1 = 0;
                if (value.hasNonNull("majorVersion"))
                    _v1 = value.get("majorVersion").asInt(0);
                int _v2 = 0;
                if (value.hasNonNull("minorVersion"))
                    _v2 = value.get("minorVersion").asInt(0);
                int _v3 = 0;
                if (value.hasNonNull("revision"))
                    _v3 = value.get("revision").asInt(0);
                int _v4 = 0;
                if (value.hasNonNull("build"))
                    _v4 = value.get("build").asInt(0);
                VersionTag _vtag = null;
                if (value.hasNonNull("versionTag")) {
                    JsonNode tag = value.get("versionTag");
                    VersionMeta _tagType = null;
                    if (tag.hasNonNull("tagType"))
                        _tagType = VersionMeta.valueOf(tag.get("tagType").textValue());
                    int _tagIndex = 0;
                    if (tag.hasNonNull("tagIndex"))
                        _tagIndex = tag.get("tagIndex").asInt(0);
                    VersionTag _inner = new VersionTag(_tagType, _tagIndex);
                    if (interner.containsKey(_inner))
                        _inner = (VersionTag) interner.get(_inner);
                    else
                        interner.put(_inner, _inner);
                    _vtag = (VersionTag) interner.get(_inner);
                }
                Version _inner = new Version(_v1, _v2, _v3, _v4, _vtag);
                if (interner.containsKey(_inner))
                    _inner = (Version) interner.get(_inner);
                else
                    interner.put(_inner, _inner);
                _version = (Version) interner.get(_inner);
            }
            // asBoolean(false) also accepts text such as "true" and falls back to false for other
            // values.
            boolean _deprecated = false;
            if (tags.hasNonNull("deprecated"))
                _deprecated = tags.get("deprecated").asBoolean(false);
            EventPriority _priority = null;
            if (tags.hasNonNull("priority")) {
                JsonNode priority = tags.get("priority");
                // Unlike the other numeric reads, intValue gives 0 for a non-numeric node rather
                // than converting numeric text, so "5" as a string yields priority 0.
                _priority = new EventPriority(
                        priority.intValue()
                );
            }
            // The tag set is interned as a whole after its Version, so repeated tag blocks resolve
            // to one EventTagType.
            EventTagType _inner = new EventTagType(_version, _deprecated, _priority);
            if (interner.containsKey(_inner))
                _inner = (EventTagType) interner.get(_inner);
            else
                interner.put(_inner, _inner);
            _tags = (EventTagType) interner.get(_inner);
        }
        // The sequence number defaults to 0 and is a plain long, so it is neither cached nor
        // interned.
        long _sequenceNumber = 0;
        if (in.hasNonNull("sequenceNumber"))
            _sequenceNumber = in.get("sequenceNumber").asLong(0);

        // Every part passed to the builder is either null or the interned instance, except the
        // SearchSource, which is new on each call.
        return new SearchEvent$Builder()
                .source(_source)
                .timeContext(_timeContext)
                .tags(_tags)
                .sequenceNumber(_sequenceNumber)
                .build();
    }
}
