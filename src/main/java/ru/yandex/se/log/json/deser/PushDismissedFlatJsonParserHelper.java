/*
 * Builds a push-dismissed event from a single-level JSON object whose keys are dotted paths such
 * as "source.sender.uuid", rebuilding nested source, timeContext and tags values from those flat
 * keys. Each composite is constructed and pooled even when none of its keys is present. So input
 * with no source keys still yields a UiSource holding a sender with six null identifiers and an
 * application with null name and type and a zero Version carrying VersionTag(null, 0). Identifier,
 * name, zone and id strings are shared through strbuf, and composites other than UiSource through
 * objbuf, children before parents. Numbers are parsed from node text with Long.parseLong, so
 * non-integer text throws.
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
import ru.yandex.se.log.PushDismissed$Builder;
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
 * Holds one static method and no state; sharing across calls lives only in the maps the caller
 * supplies.
 */
public final class PushDismissedFlatJsonParserHelper {
    /**
     * node must be the flat object itself, because every lookup uses the full dotted key at the
     * top level; an object nested under "source" would not be read at all. strbuf and objbuf are
     * grown in place, and reusing them across calls lets equal values from many events share
     * instances.
     */
    public static BaseEvent parse(
            final JsonNode node,
            final Map<String, String> strbuf,
            final Map<Object, Object> objbuf) {
        UserId source$sender = null;
        UniversalUserId source$sender$uuid$intern = null;
        if (node.hasNonNull("source.sender.uuid")) {
            // asText renders non-string scalars as text too, so a uuid given as the number 123 is
            // pooled and wrapped as "123".
            final String source$sender$uuid$internStr =
                node.get("source.sender.uuid").asText();
            String _source$sender$uuid$internStrFromBuf;
            // Pool lookup: the first time a text appears it is stored as its own mapping, and
            // later equal texts reuse that stored String; each identifier below follows the same
            // steps.
            if (strbuf.containsKey(source$sender$uuid$internStr)) {
                _source$sender$uuid$internStrFromBuf =
                    strbuf.get(source$sender$uuid$internStr);
            } else {
                _source$sender$uuid$internStrFromBuf =
                    source$sender$uuid$internStr;
                strbuf.put(
                    source$sender$uuid$internStr,
                    _source$sender$uuid$internStrFromBuf);
            }
            source$sender$uuid$intern =
                new UniversalUserId(_source$sender$uuid$internStrFromBuf);
        }
        YandexUserId source$sender$yuid$intern = null;
        if (node.hasNonNull("source.sender.yuid")) {
            final String source$sender$yuid$internStr =
                node.get("source.sender.yuid").asText();
            String _source$sender$yuid$internStrFromBuf;
            if (strbuf.containsKey(source$sender$yuid$internStr)) {
                _source$sender$yuid$internStrFromBuf =
                    strbuf.get(source$sender$yuid$internStr);
            } else {
                _source$sender$yuid$internStrFromBuf =
                    source$sender$yuid$internStr;
                strbuf.put(
                    source$sender$yuid$internStr,
                    _source$sender$yuid$internStrFromBuf);
            }
            source$sender$yuid$intern =
                new YandexUserId(_source$sender$yuid$internStrFromBuf);
        }
        PlatformId source$sender$pid$intern = null;
        if (node.hasNonNull("source.sender.pid")) {
            final String source$sender$pid$internStr =
                node.get("source.sender.pid").asText();
            String _source$sender$pid$internStrFromBuf;
            if (strbuf.containsKey(source$sender$pid$internStr)) {
                _source$sender$pid$internStrFromBuf =
                    strbuf.get(source$sender$pid$internStr);
            } else {
                _source$sender$pid$internStrFromBuf =
                    source$sender$pid$internStr;
                strbuf.put(
                    source$sender$pid$internStr,
                    _source$sender$pid$internStrFromBuf);
            }
            source$sender$pid$intern =
                new PlatformId(_source$sender$pid$internStrFromBuf);
        }
        DeviceId source$sender$did$intern = null;
        if (node.hasNonNull("source.sender.did")) {
            final String source$sender$did$internStr =
                node.get("source.sender.did").asText();
            String _source$sender$did$internStrFromBuf;
            if (strbuf.containsKey(source$sender$did$internStr)) {
                _source$sender$did$internStrFromBuf =
                    strbuf.get(source$sender$did$internStr);
            } else {
                _source$sender$did$internStrFromBuf =
                    source$sender$did$internStr;
                strbuf.put(
                    source$sender$did$internStr,
                    _source$sender$did$internStrFromBuf);
            }
            source$sender$did$intern =
                new DeviceId(_source$sender$did$internStrFromBuf);
        }
        FlashId source$sender$fuid$intern = null;
        if (node.hasNonNull("source.sender.fuid")) {
            final String source$sender$fuid$internStr =
                node.get("source.sender.fuid").asText();
            String _source$sender$fuid$internStrFromBuf;
            if (strbuf.containsKey(source$sender$fuid$internStr)) {
                _source$sender$fuid$internStrFromBuf =
                    strbuf.get(source$sender$fuid$internStr);
            } else {
                _source$sender$fuid$internStrFromBuf =
                    source$sender$fuid$internStr;
                strbuf.put(
                    source$sender$fuid$internStr,
                    _source$sender$fuid$internStrFromBuf);
            }
            source$sender$fuid$intern =
                new FlashId(_source$sender$fuid$internStrFromBuf);
        }
        PlatformId2 source$sender$pid2$intern = null;
        if (node.hasNonNull("source.sender.pid2")) {
            final String source$sender$pid2$internStr =
                node.get("source.sender.pid2").asText();
            String _source$sender$pid2$internStrFromBuf;
            if (strbuf.containsKey(source$sender$pid2$internStr)) {
                _source$sender$pid2$internStrFromBuf =
                    strbuf.get(source$sender$pid2$internStr);
            } else {
                _source$sender$pid2$internStrFromBuf =
                    source$sender$pid2$internStr;
                strbuf.put(
                    source$sender$pid2$internStr,
                    _source$sender$pid2$internStrFromBuf);
            }
            source$sender$pid2$intern =
                new PlatformId2(_source$sender$pid2$internStrFromBuf);
        }
        // The sender is built whether or not any sender key exists; with none present it is a
        // UserId of six nulls, and that value is pooled like any other, so it resolves to
        // whichever equal UserId objbuf already holds.
        UserId _source$sender$tmpObj = new UserId(
                source$sender$uuid$intern,
                source$sender$yuid$intern,
                source$sender$pid$intern,
                source$sender$did$intern,
                source$sender$fuid$intern,
                source$sender$pid2$intern);
        if (objbuf.containsKey(_source$sender$tmpObj)) {
            _source$sender$tmpObj =
                (UserId)objbuf.get(_source$sender$tmpObj);
        } else {
            objbuf.put(_source$sender$tmpObj, _source$sender$tmpObj);
        }
        // Whichever branch ran, the key now maps to the pooled instance, so this read returns it.
        source$sender =
            (UserId)objbuf.get(_source$sender$tmpObj);
        String source$application$name$intern = null;
        if (node.hasNonNull("source.application.name")) {
            final JsonNode sourceApplicationNameNode =
                node.get("source.application.name");
            // The name uses textValue instead of asText, so a number given for the name reads as
            // null rather than as its text.
            final String source$application$name$internStr =
                sourceApplicationNameNode.textValue();
            String _source$application$name$internStrFromBuf;
            if (strbuf.containsKey(source$application$name$internStr)) {
                _source$application$name$internStrFromBuf =
                    strbuf.get(source$application$name$internStr);
            } else {
                _source$application$name$internStrFromBuf =
                    source$application$name$internStr;
                strbuf.put(
                    source$application$name$internStr,
                    _source$application$name$internStrFromBuf);
            }
            source$application$name$intern =
                _source$application$name$internStrFromBuf;
        }
        int source$application$version$majorVersion = 0;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            // Version parts go through Long.parseLong on the node text and then a cast to int,
            // which keeps the low 32 bits: "4294967298" parses as 2^32+2 and becomes 2, while text
            // such as "1.0" or "x" throws NumberFormatException.
            source$application$version$majorVersion = (int)Long.parseLong(
                node.get("source.application.version.majorVersion").asText());
        }
        int source$application$version$minorVersion = 0;
        if (node.hasNonNull("source.application.version.minorVersion")) {
            source$application$version$minorVersion = (int)Long.parseLong(
                node.get("source.application.version.minorVersion").asText());
        }
        int source$application$version$revision = 0;
        if (node.hasNonNull("source.application.version.revision")) {
            source$application$version$revision = (int)Long.parseLong(
                node.get("source.application.version.revision").asText());
        }
        int source$application$version$build = 0;
        if (node.hasNonNull("source.application.version.build")) {
            source$application$version$build = (int)Long.parseLong(
                node.get("source.application.version.build").asText());
        }
        VersionMeta source$application$version$versionTag$tagType = null;
        if (node.hasNonNull(
                "source.application.version.versionTag.tagType")) {
            final String source$application$version$versionTag$tagTypeStr =
                node.get("source.application.version.versionTag.tagType")
                    .textValue();
            // The tag type text is handed to VersionMeta.valueOf as it stands; it is the only part
            // of the tag that is not numeric.
            source$application$version$versionTag$tagType =
                VersionMeta.valueOf(
                    source$application$version$versionTag$tagTypeStr);
        }
        int source$application$version$versionTag$tagIndex = 0;
        if (node.hasNonNull(
                "source.application.version.versionTag.tagIndex")) {
            source$application$version$versionTag$tagIndex = (int)Long.parseLong(
                node.get("source.application.version.versionTag.tagIndex").asText());
        }
        // The tag is always built, so a missing tag becomes VersionTag(null, 0) and is pooled like
        // a real one before it goes into the Version.
        VersionTag source$application$version$versionTag$intern =
            new VersionTag(
                source$application$version$versionTag$tagType,
                source$application$version$versionTag$tagIndex);
        if (objbuf.containsKey(source$application$version$versionTag$intern)) {
            source$application$version$versionTag$intern =
                (VersionTag)objbuf.get(source$application$version$versionTag$intern);
        } else {
            objbuf.put(
                source$application$version$versionTag$intern,
                source$application$version$versionTag$intern);
        }
        // Re-reading after the put-or-get step leaves the pooled tag in this variable whichever
        // branch ran.
        source$application$version$versionTag$intern =
            (VersionTag)objbuf.get(source$application$version$versionTag$intern);
        // The Version is built from the pooled tag, so the Version kept in objbuf holds the tag
        // instance kept there too.
        Version source$application$version$intern =
            new Version(
                source$application$version$majorVersion,
                source$application$version$minorVersion,
                source$application$version$revision,
                source$application$version$build,
                source$application$version$versionTag$intern);
        if (objbuf.containsKey(source$application$version$intern)) {
            source$application$version$intern =
                (Version)objbuf.get(source$application$version$intern);
        } else {
            objbuf.put(
                source$application$version$intern,
                source$application$version$intern);
        }
        source$application$version$intern =
            (Version)objbuf.get(source$application$version$intern);
        ApplicationType source$application$type = null;
        if (node.hasNonNull("source.application.type")) {
            final String source$application$typeStr =
                node.get("source.application.type").textValue();
            // The application type text is resolved by valueOf and is not pooled through strbuf.
            source$application$type =
                ApplicationType.valueOf(source$application$typeStr);
        }
        Application _source$application$tmpObj = new Application(
                source$application$name$intern,
                source$application$version$intern,
                source$application$type);
        if (objbuf.containsKey(_source$application$tmpObj)) {
            _source$application$tmpObj =
                (Application)objbuf.get(_source$application$tmpObj);
        } else {
            objbuf.put(_source$application$tmpObj, _source$application$tmpObj);
        }
        _source$application$tmpObj =
            (Application)objbuf.get(_source$application$tmpObj);
        // UiSource itself is not pooled: each event gets a new one around the pooled sender and
        // application.
        UiSource _source$tmpObj = new UiSource(
                source$sender,
                _source$application$tmpObj);
        UiSource source = _source$tmpObj;
        Timestamp timeContext$timestamp = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            final JsonNode timeContextTimestampNode =
                node.get("timeContext.timestamp");
            // The timestamp is read as a full long from the node text, so a JSON number and
            // numeric text both work, while a fractional value such as 1.5 throws.
            timeContext$timestamp =
                new Timestamp(Long.parseLong(timeContextTimestampNode.asText()));
        }
        TimeZone timeContext$tz$intern = null;
        // The zone uses asText and the same strbuf pooling as the identifiers before it is wrapped
        // in TimeZone.
        if (node.hasNonNull("timeContext.tz")) {
            final String timeContext$tz$internStr =
                node.get("timeContext.tz").asText();
            String _timeContext$tz$internStrFromBuf;
            if (strbuf.containsKey(timeContext$tz$internStr)) {
                _timeContext$tz$internStrFromBuf =
                    strbuf.get(timeContext$tz$internStr);
            } else {
                _timeContext$tz$internStrFromBuf =
                    timeContext$tz$internStr;
                strbuf.put(
                    timeContext$tz$internStr,
                    _timeContext$tz$internStrFromBuf);
            }
            timeContext$tz$intern =
                new TimeZone(_timeContext$tz$internStrFromBuf);
        }
        // As with the other composites, a TimeContext is built and pooled even when both keys are
        // missing, giving TimeContext(null, null).
        TimeContext _timeContext$tmpObj = new TimeContext(
                timeContext$timestamp,
                timeContext$tz$intern);
        if (objbuf.containsKey(_timeContext$tmpObj)) {
            _timeContext$tmpObj =
                (TimeContext)objbuf.get(_timeContext$tmpObj);
        } else {
            objbuf.put(_timeContext$tmpObj, _timeContext$tmpObj);
        }
        _timeContext$tmpObj =
            (TimeContext)objbuf.get(_timeContext$tmpObj);
        TimeContext timeContext = _timeContext$tmpObj;
        // The tags version is parsed with the same rules as the application version and pooled in
        // the same objbuf, so equal values in both places resolve to one Version.
        int tags$version$majorVersion = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            tags$version$majorVersion = (int)Long.parseLong(
                node.get("tags.version.majorVersion").asText());
        }
        int tags$version$minorVersion = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            tags$version$minorVersion = (int)Long.parseLong(
                node.get("tags.version.minorVersion").asText());
        }
        int tags$version$revision = 0;
        if (node.hasNonNull("tags.version.revision")) {
            tags$version$revision = (int)Long.parseLong(
                node.get("tags.version.revision").asText());
        }
        int tags$version$build = 0;
        if (node.hasNonNull("tags.version.build")) {
            tags$version$build = (int)Long.parseLong(
                node.get("tags.version.build").asText());
        }
        VersionMeta tags$version$versionTag$tagType = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            final String tags$version$versionTag$tagTypeStr =
                node.get("tags.version.versionTag.tagType").textValue();
            tags$version$versionTag$tagType = VersionMeta.valueOf(
                tags$version$versionTag$tagTypeStr);
        }
        int tags$version$versionTag$tagIndex = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tags$version$versionTag$tagIndex = (int)Long.parseLong(
                node.get("tags.version.versionTag.tagIndex").asText());
        }
        VersionTag tags$version$versionTag$intern =
            new VersionTag(
                tags$version$versionTag$tagType,
                tags$version$versionTag$tagIndex);
        if (objbuf.containsKey(tags$version$versionTag$intern)) {
            tags$version$versionTag$intern =
                (VersionTag)objbuf.get(tags$version$versionTag$intern);
        } else {
            objbuf.put(
                tags$version$versionTag$intern,
                tags$version$versionTag$intern);
        }
        tags$version$versionTag$intern =
            (VersionTag)objbuf.get(tags$version$versionTag$intern);
        Version tags$version$intern =
            new Version(
                tags$version$majorVersion,
                tags$version$minorVersion,
                tags$version$revision,
                tags$version$build,
                tags$version$versionTag$intern);
        if (objbuf.containsKey(tags$version$intern)) {
            tags$version$intern =
                (Version)objbuf.get(tags$version$intern);
        } else {
            objbuf.put(tags$version$intern, tags$version$intern);
        }
        tags$version$intern =
            (Version)objbuf.get(tags$version$intern);
        boolean tags$deprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean gives true only for text equal to "true" ignoring case, so
            // "TRUE" gives true but "1" or "yes" gives false; a JSON true renders as "true".
            tags$deprecated = Boolean.parseBoolean(
                node.get("tags.deprecated").asText());
        }
        EventPriority tags$priority = null;
        if (node.hasNonNull("tags.priority")) {
            final JsonNode tagsPriorityNode =
                node.get("tags.priority");
            // Priority takes the same parse-then-cast path as the version parts, so a value beyond
            // the int range wraps instead of failing.
            tags$priority = new EventPriority((int)Long.parseLong(tagsPriorityNode.asText()));
        }
        // The tag set is always built; with no tags keys it is an EventTagType of a zero Version,
        // false and a null priority, pooled like any other.
        EventTagType _tags$tmpObj = new EventTagType(
                tags$version$intern,
                tags$deprecated,
                tags$priority);
        if (objbuf.containsKey(_tags$tmpObj)) {
            _tags$tmpObj =
                (EventTagType)objbuf.get(_tags$tmpObj);
        } else {
            objbuf.put(_tags$tmpObj, _tags$tmpObj);
        }
        _tags$tmpObj =
            (EventTagType)objbuf.get(_tags$tmpObj);
        EventTagType tags = _tags$tmpObj;
        long sequenceNumber = 0L;
        if (node.hasNonNull("sequenceNumber")) {
            // sequenceNumber is parsed as a full long with no cast; a missing key leaves 0.
            sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
        }
        String id$intern = null;
        if (node.hasNonNull("id")) {
            final JsonNode idNode = node.get("id");
            // The id uses textValue, which returns text only for a JSON string node; the result is
            // pooled and kept as a bare String.
            final String id$internStr = idNode.textValue();
            String _id$internStrFromBuf;
            if (strbuf.containsKey(id$internStr)) {
                _id$internStrFromBuf = strbuf.get(id$internStr);
            } else {
                _id$internStrFromBuf = id$internStr;
                strbuf.put(id$internStr, _id$internStrFromBuf);
            }
            id$intern = _id$internStrFromBuf;
        }
        // A new builder takes the five assembled parts; source, timeContext and tags are always
        // objects here because they are built in every case, while id stays null without an id
        // key.
        final PushDismissed$Builder builder =
            new PushDismissed$Builder();
        return builder
           .source(source)
           .timeContext(timeContext)
           .tags(tags)
           .sequenceNumber(sequenceNumber)
           .id(id$intern)
           .build();
    }
}
