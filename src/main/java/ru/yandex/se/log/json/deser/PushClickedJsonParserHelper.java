/*
 * Turns one nested JSON tree of a push-clicked event into a built event, reading source,
 * timeContext, tags, sequenceNumber and id from child objects of the root. Identifier, name, time
 * zone and id strings go through the caller's strbuf map, so equal strings across calls resolve to
 * one stored String. Every composite value except the top-level UiSource goes through objbuf, so
 * equal values resolve to one pooled object. Children are resolved and pooled before the parent
 * that holds them is constructed, so a parent's pool key already contains pooled children. Absent
 * or JSON-null fields leave references null and numbers zero.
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
import ru.yandex.se.log.PushClicked$Builder;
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
 * Holds only a static method and keeps no state of its own, so all sharing between calls lives in
 * the two maps the caller passes in.
 */
public final class PushClickedJsonParserHelper {
    /**
     * Returns the event built from root. strbuf maps a string to the instance to reuse for it, and
     * objbuf maps a value object to its pooled instance. Both maps are read and grown in place, so
     * entries added here are seen by the next call that gets the same maps. Reusing one pair of
     * maps across many events lets repeated senders, versions and time zones share objects; fresh
     * maps give no sharing beyond this event.
     */
    public static BaseEvent parse(
            final JsonNode root,
            final Map<String, String> strbuf,
            final Map<Object, Object> objbuf) {
        // Stays null when the root has no source or source is JSON null; hasNonNull treats both
        // alike, so the builder receives null in either case.
        UiSource source = null;
        if (root.hasNonNull("source")) {
            final JsonNode _sourceNode = root.get("source");
            UserId sender = null;
            if (_sourceNode.hasNonNull("sender")) {
                final JsonNode _senderNode = _sourceNode.get("sender");
                UniversalUserId uuid = null;
                if (_senderNode.hasNonNull("uuid")) {
                    final String _uuidStr = _senderNode.get("uuid").textValue();
                    String _uuidStrFromBuf;
                    // String pooling: the first time a text is seen it is stored as its own
                    // mapping, and later it is replaced by the stored instance, so two events with
                    // equal uuid text hold the same String object. The same pattern repeats for
                    // each pooled string below.
                    if (strbuf.containsKey(_uuidStr)) {
                        _uuidStrFromBuf = strbuf.get(_uuidStr);
                    }
                    else {
                        _uuidStrFromBuf = _uuidStr;
                        strbuf.put(_uuidStr, _uuidStrFromBuf);
                    }
                    uuid = new UniversalUserId(_uuidStrFromBuf);
                }
                YandexUserId yuid = null;
                if (_senderNode.hasNonNull("yuid")) {
                    final String _yuidStr = _senderNode.get("yuid").textValue();
                    String _yuidStrFromBuf;
                    if (strbuf.containsKey(_yuidStr)) {
                        _yuidStrFromBuf = strbuf.get(_yuidStr);
                    }
                    else {
                        _yuidStrFromBuf = _yuidStr;
                        strbuf.put(_yuidStr, _yuidStrFromBuf);
                    }
                    yuid = new YandexUserId(_yuidStrFromBuf);
                }
                PlatformId pid = null;
                if (_senderNode.hasNonNull("pid")) {
                    final String _pidStr = _senderNode.get("pid").textValue();
                    String _pidStrFromBuf;
                    if (strbuf.containsKey(_pidStr)) {
                        _pidStrFromBuf = strbuf.get(_pidStr);
                    }
                    else {
                        _pidStrFromBuf = _pidStr;
                        strbuf.put(_pidStr, _pidStrFromBuf);
                    }
                    pid = new PlatformId(_pidStrFromBuf);
                }
                DeviceId did = null;
                if (_senderNode.hasNonNull("did")) {
                    final String _didStr = _senderNode.get("did").textValue();
                    String _didStrFromBuf;
                    if (strbuf.containsKey(_didStr)) {
                        _didStrFromBuf = strbuf.get(_didStr);
                    }
                    else {
                        _didStrFromBuf = _didStr;
                        strbuf.put(_didStr, _didStrFromBuf);
                    }
                    did = new DeviceId(_didStrFromBuf);
                }
                FlashId fuid = null;
                if (_senderNode.hasNonNull("fuid")) {
                    final String _fuidStr = _senderNode.get("fuid").textValue();
                    String _fuidStrFromBuf;
                    if (strbuf.containsKey(_fuidStr)) {
                        _fuidStrFromBuf = strbuf.get(_fuidStr);
                    }
                    else {
                        _fuidStrFromBuf = _fuidStr;
                        strbuf.put(_fuidStr, _fuidStrFromBuf);
                    }
                    fuid = new FlashId(_fuidStrFromBuf);
                }
                PlatformId2 pid2 = null;
                if (_senderNode.hasNonNull("pid2")) {
                    final String _pid2Str = _senderNode.get("pid2").textValue();
                    String _pid2StrFromBuf;
                    if (strbuf.containsKey(_pid2Str)) {
                        _pid2StrFromBuf = strbuf.get(_pid2Str);
                    }
                    else {
                        _pid2StrFromBuf = _pid2Str;
                        strbuf.put(_pid2Str, _pid2StrFromBuf);
                    }
                    pid2 = new PlatformId2(_pid2StrFromBuf);
                }
                // All six identifiers are optional, so a sender with only a uuid is built with the
                // other five null; the resulting UserId is then used as a pool key, so matching
                // depends on how the map compares UserId keys.
                UserId _senderTmpObj = new UserId(
                        uuid,
                        yuid,
                        pid,
                        did,
                        fuid,
                        pid2);
                // If an equal UserId is already pooled, the new one is dropped in favour of the
                // pooled instance; otherwise the new one becomes the pooled instance by mapping to
                // itself.
                if (objbuf.containsKey(_senderTmpObj)) {
                    _senderTmpObj = (UserId)objbuf.get(_senderTmpObj);
                }
                else {
                    objbuf.put(_senderTmpObj, _senderTmpObj);
                }
                // Both branches above leave the pooled instance in the map under this key, so this
                // lookup returns that instance whichever branch ran.
                sender = (UserId)objbuf.get(_senderTmpObj);
            }
            Application application = null;
            if (_sourceNode.hasNonNull("application")) {
                final JsonNode _applicationNode = _sourceNode.get("application");
                String name = null;
                if (_applicationNode.hasNonNull("name")) {
                    final String nameStr = _applicationNode.get("name").textValue();
                    String _nameStrFromBuf;
                    if (strbuf.containsKey(nameStr)) {
                        _nameStrFromBuf = strbuf.get(nameStr);
                    }
                    else {
                        _nameStrFromBuf = nameStr;
                        strbuf.put(nameStr, _nameStrFromBuf);
                    }
                    // Unlike the identifiers, the application name is kept as a bare pooled String
                    // with no wrapper type.
                    name = _nameStrFromBuf;
                }
                Version version = null;
                if (_applicationNode.hasNonNull("version")) {
                    final JsonNode _versionNode = _applicationNode.get("version");
                    // Version parts default to 0 when missing; asInt(0) also reads numeric text
                    // such as "7" as 7 and gives 0 for text it cannot read as a number, so a
                    // malformed part does not throw.
                    int majorVersion = 0;
                    if (_versionNode.hasNonNull("majorVersion")) {
                        majorVersion = _versionNode.get("majorVersion").asInt(0);
                    }
                    int minorVersion = 0;
                    if (_versionNode.hasNonNull("minorVersion")) {
                        minorVersion = _versionNode.get("minorVersion").asInt(0);
                    }
                    int revision = 0;
                    if (_versionNode.hasNonNull("revision")) {
                        revision = _versionNode.get("revision").asInt(0);
                    }
                    int build = 0;
                    if (_versionNode.hasNonNull("build")) {
                        build = _versionNode.get("build").asInt(0);
                    }
                    VersionTag versionTag = null;
                    if (_versionNode.hasNonNull("versionTag")) {
                        final JsonNode _versionTagNode = _versionNode.get("versionTag");
                        VersionMeta tagType = null;
                        if (_versionTagNode.hasNonNull("tagType")) {
                            final String tagTypeStr = _versionTagNode.get("tagType").textValue();
                            // The tag type text is not pooled through strbuf; it is resolved
                            // directly by VersionMeta.valueOf.
                            tagType = VersionMeta.valueOf(tagTypeStr);
                        }
                        int tagIndex = 0;
                        if (_versionTagNode.hasNonNull("tagIndex")) {
                            tagIndex = _versionTagNode.get("tagIndex").asInt(0);
                        }
                        // The tag is pooled before the Version is built, so the Version kept in
                        // objbuf holds the tag instance kept there too.
                        VersionTag _versionTagTmpObj = new VersionTag(
                                tagType,
                                tagIndex);
                        if (objbuf.containsKey(_versionTagTmpObj)) {
                            _versionTagTmpObj = (VersionTag)objbuf.get(_versionTagTmpObj);
                        }
                        else {
                            objbuf.put(_versionTagTmpObj, _versionTagTmpObj);
                        }
                        versionTag = (VersionTag)objbuf.get(_versionTagTmpObj);
                    }
                    Version _versionTmpObj = new Version(
                            majorVersion,
                            minorVersion,
                            revision,
                            build,
                            versionTag);
                    if (objbuf.containsKey(_versionTmpObj)) {
                        _versionTmpObj = (Version)objbuf.get(_versionTmpObj);
                    }
                    else {
                        objbuf.put(_versionTmpObj, _versionTmpObj);
                    }
                    version = (Version)objbuf.get(_versionTmpObj);
                }
                ApplicationType type = null;
                if (_applicationNode.hasNonNull("type")) {
                    final String typeStr = _applicationNode.get("type").textValue();
                    // Like tagType, the application type text is resolved by valueOf and is not
                    // stored in strbuf.
                    type = ApplicationType.valueOf(typeStr);
                }
                Application _applicationTmpObj = new Application(
                        name,
                        version,
                        type);
                if (objbuf.containsKey(_applicationTmpObj)) {
                    _applicationTmpObj = (Application)objbuf.get(_applicationTmpObj);
                }
                else {
                    objbuf.put(_applicationTmpObj, _applicationTmpObj);
                }
                application = (Application)objbuf.get(_applicationTmpObj);
            }
            // UiSource is built fresh for each event and never placed in objbuf, unlike its sender
            // and application, which are already pooled.
            UiSource _sourceTmpObj = new UiSource(
                    sender,
                    application);
            source = _sourceTmpObj;
        }
        TimeContext timeContext = null;
        if (root.hasNonNull("timeContext")) {
            final JsonNode _timeContextNode = root.get("timeContext");
            Timestamp timestamp = null;
            if (_timeContextNode.hasNonNull("timestamp")) {
                final JsonNode timestampNode = _timeContextNode.get("timestamp");
                // asLong(0L) accepts a JSON number or numeric text, so both 42 and "42" give the
                // same Timestamp value; unreadable text gives 0.
                timestamp = new Timestamp(timestampNode.asLong(0L));
            }
            TimeZone tz = null;
            if (_timeContextNode.hasNonNull("tz")) {
                final String tzStr = _timeContextNode.get("tz").textValue();
                String _tzStrFromBuf;
                if (strbuf.containsKey(tzStr)) {
                    _tzStrFromBuf = strbuf.get(tzStr);
                }
                else {
                    _tzStrFromBuf = tzStr;
                    strbuf.put(tzStr, _tzStrFromBuf);
                }
                tz = new TimeZone(_tzStrFromBuf);
            }
            TimeContext _timeContextTmpObj = new TimeContext(
                    timestamp,
                    tz);
            // The timestamp and zone are pooled as one pair, so events with an identical time
            // context share one TimeContext.
            if (objbuf.containsKey(_timeContextTmpObj)) {
                _timeContextTmpObj = (TimeContext)objbuf.get(_timeContextTmpObj);
            }
            else {
                objbuf.put(_timeContextTmpObj, _timeContextTmpObj);
            }
            timeContext = (TimeContext)objbuf.get(_timeContextTmpObj);
        }
        EventTagType tags = null;
        if (root.hasNonNull("tags")) {
            final JsonNode _tagsNode = root.get("tags");
            // This block repeats the application-version parsing for the tags' own version node
            // and uses the same objbuf, so a tags version equal to one already pooled from an
            // application version resolves to that same Version.
            Version version = null;
            if (_tagsNode.hasNonNull("version")) {
                final JsonNode _versionNode = _tagsNode.get("version");
                int majorVersion = 0;
                if (_versionNode.hasNonNull("majorVersion")) {
                    majorVersion = _versionNode.get("majorVersion").asInt(0);
                }
                int minorVersion = 0;
                if (_versionNode.hasNonNull("minorVersion")) {
                    minorVersion = _versionNode.get("minorVersion").asInt(0);
                }
                int revision = 0;
                if (_versionNode.hasNonNull("revision")) {
                    revision = _versionNode.get("revision").asInt(0);
                }
                int build = 0;
                if (_versionNode.hasNonNull("build")) {
                    build = _versionNode.get("build").asInt(0);
                }
                VersionTag versionTag = null;
                if (_versionNode.hasNonNull("versionTag")) {
                    final JsonNode _versionTagNode = _versionNode.get("versionTag");
                    VersionMeta tagType = null;
                    if (_versionTagNode.hasNonNull("tagType")) {
                        final String tagTypeStr = _versionTagNode.get("tagType").textValue();
                        tagType = VersionMeta.valueOf(tagTypeStr);
                    }
                    int tagIndex = 0;
                    if (_versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = _versionTagNode.get("tagIndex").asInt(0);
                    }
                    VersionTag _versionTagTmpObj = new VersionTag(
                            tagType,
                            tagIndex);
                    if (objbuf.containsKey(_versionTagTmpObj)) {
                        _versionTagTmpObj = (VersionTag)objbuf.get(_versionTagTmpObj);
                    }
                    else {
                        objbuf.put(_versionTagTmpObj, _versionTagTmpObj);
                    }
                    versionTag = (VersionTag)objbuf.get(_versionTagTmpObj);
                }
                Version _versionTmpObj = new Version(
                        majorVersion,
                        minorVersion,
                        revision,
                        build,
                        versionTag);
                if (objbuf.containsKey(_versionTmpObj)) {
                    _versionTmpObj = (Version)objbuf.get(_versionTmpObj);
                }
                else {
                    objbuf.put(_versionTmpObj, _versionTmpObj);
                }
                version = (Version)objbuf.get(_versionTmpObj);
            }
            boolean deprecated = false;
            if (_tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) reads a JSON true or the text "true" as true; an unreadable
                // value gives false rather than an error.
                deprecated = _tagsNode.get("deprecated").asBoolean(false);
            }
            EventPriority priority = null;
            if (_tagsNode.hasNonNull("priority")) {
                final JsonNode priorityNode = _tagsNode.get("priority");
                // intValue works differently from the asInt calls above: it yields the number only
                // for a numeric node and 0 for text, so a priority sent as "3" becomes 0, while a
                // version part sent as "3" becomes 3.
                priority = new EventPriority(priorityNode.intValue());
            }
            EventTagType _tagsTmpObj = new EventTagType(
                    version,
                    deprecated,
                    priority);
            // The whole tag set is pooled, including the flag and priority, after its version was
            // pooled.
            if (objbuf.containsKey(_tagsTmpObj)) {
                _tagsTmpObj = (EventTagType)objbuf.get(_tagsTmpObj);
            }
            else {
                objbuf.put(_tagsTmpObj, _tagsTmpObj);
            }
            tags = (EventTagType)objbuf.get(_tagsTmpObj);
        }
        long sequenceNumber = 0L;
        if (root.hasNonNull("sequenceNumber")) {
            // A missing sequence number becomes 0, the same as an unreadable one through
            // asLong(0L), so 0 does not show whether the field was absent or a real zero.
            sequenceNumber = root.get("sequenceNumber").asLong(0L);
        }
        String id = null;
        if (root.hasNonNull("id")) {
            // textValue returns text only for a JSON string node; id is pooled like the
            // identifiers but kept as a bare String.
            final String idStr = root.get("id").textValue();
            String _idStrFromBuf;
            if (strbuf.containsKey(idStr)) {
                _idStrFromBuf = strbuf.get(idStr);
            }
            else {
                _idStrFromBuf = idStr;
                strbuf.put(idStr, _idStrFromBuf);
            }
            id = _idStrFromBuf;
        }
        // A new builder for each call receives every parsed part, including nulls for absent
        // sections, and build() produces the returned event.
        final PushClicked$Builder builder = new PushClicked$Builder();
        return builder
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .id(id)
                .build();
    }
}
