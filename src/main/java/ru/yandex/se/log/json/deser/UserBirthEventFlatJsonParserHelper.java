/*
 * Builds a UserBirthEvent from a flat JSON object whose keys are dotted paths such as
 * "tags.version.build", looking up each value directly on the top node instead of walking nested
 * objects. Most scalars are read with asText and then parsed with Long.parseLong or
 * Boolean.parseBoolean, so a number is accepted whether it is stored as a JSON number or as a
 * string. Unlike the nested parser, this one always builds the sender, source, time context,
 * version tag, version and tags, filling in null or 0 for missing keys. Each composite object
 * passes through the caller's _classesCache, and each string passes through _stringsCache.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserBirthEvent$Builder;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Parses UserBirthEvent from a flat JSON object whose keys are dotted paths
 * (for example "source.sender.uuid") and whose values are read as text.
 */
public final class UserBirthEventFlatJsonParserHelper {

    /**
     * Builds an instance of UserBirthEvent from a flat JSON node.
     *
     * @param _node JSON node.
     * @param _stringsCache Cache of deserialized strings.
     * @param _classesCache Cache of deserialized classes.
     * @return Parsed event.
     */
    public static BaseEvent parse(final JsonNode _node, final Map<String,String> _stringsCache, final Map<Object,Object> _classesCache) {
        UniversalUserId senderUuid = null;
        if (_node.hasNonNull("source.sender.uuid")) {
            // asText turns any scalar node into text, so a numeric uuid such as 42 is kept as
            // "42"; the result is then interned in _stringsCache.
            String strSenderUuid = _node.get("source.sender.uuid").asText();
            if (_stringsCache.containsKey(strSenderUuid))
                strSenderUuid = _stringsCache.get(strSenderUuid);
            else
                _stringsCache.put(strSenderUuid, strSenderUuid);
            senderUuid = new UniversalUserId(strSenderUuid);
        }
        YandexUserId senderYuid = null;
        if (_node.hasNonNull("source.sender.yuid")) {
            String strSenderYuid = _node.get("source.sender.yuid").asText();
            if (_stringsCache.containsKey(strSenderYuid))
                strSenderYuid = _stringsCache.get(strSenderYuid);
            else
                _stringsCache.put(strSenderYuid, strSenderYuid);
            senderYuid = new YandexUserId(strSenderYuid);
        }
        PlatformId senderPid = null;
        if (_node.hasNonNull("source.sender.pid")) {
            String strSenderPid = _node.get("source.sender.pid").asText();
            if (_stringsCache.containsKey(strSenderPid))
                strSenderPid = _stringsCache.get(strSenderPid);
            else
                _stringsCache.put(strSenderPid, strSenderPid);
            senderPid = new PlatformId(strSenderPid);
        }
        DeviceId senderDid = null;
        if (_node.hasNonNull("source.sender.did")) {
            String strSenderDid = _node.get("source.sender.did").asText();
            if (_stringsCache.containsKey(strSenderDid))
                strSenderDid = _stringsCache.get(strSenderDid);
            else
                _stringsCache.put(strSenderDid, strSenderDid);
            senderDid = new DeviceId(strSenderDid);
        }
        FlashId senderFuid = null;
        if (_node.hasNonNull("source.sender.fuid")) {
            String strSenderFuid = _node.get("source.sender.fuid").asText();
            if (_stringsCache.containsKey(strSenderFuid))
                strSenderFuid = _stringsCache.get(strSenderFuid);
            else
                _stringsCache.put(strSenderFuid, strSenderFuid);
            senderFuid = new FlashId(strSenderFuid);
        }
        PlatformId2 senderPid2 = null;
        if (_node.hasNonNull("source.sender.pid2")) {
            String strSenderPid2 = _node.get("source.sender.pid2").asText();
            if (_stringsCache.containsKey(strSenderPid2))
                strSenderPid2 = _stringsCache.get(strSenderPid2);
            else
                _stringsCache.put(strSenderPid2, strSenderPid2);
            senderPid2 = new PlatformId2(strSenderPid2);
        }
        // The UserId is built even when none of the six sender keys exist, which gives an object
        // whose fields are all null; that object is then deduplicated like any other.
        UserId sender = new UserId(senderUuid, senderYuid, senderPid, senderDid, senderFuid, senderPid2);
        if (_classesCache.containsKey(sender))
            sender = (UserId) _classesCache.get(sender);
        else
            _classesCache.put(sender, sender);
        // Whichever branch ran, sender ends up as the cached instance.
        sender = (UserId) _classesCache.get(sender);

        Platform platform = null;
        if (_node.hasNonNull("source.platform")) {
            // This uses textValue, not asText, so the platform must be a JSON string naming a
            // Platform constant; an unknown name makes valueOf throw IllegalArgumentException.
            platform = Platform.valueOf(_node.get("source.platform").textValue());
        }
        // Unlike in the nested parser, source is never null here; it carries the cached sender and
        // possibly a null platform.
        final DeviceSource source = new DeviceSource(sender, platform);
        Timestamp timestamp = null;
        if (_node.hasNonNull("timeContext.timestamp")) {
            JsonNode timestampNode = _node.get("timeContext.timestamp");
            // Long.parseLong throws NumberFormatException for text such as "1.5" or "abc", so a
            // malformed timestamp aborts the whole parse rather than defaulting to 0.
            timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
        }
        TimeZone timezone = null;
        if (_node.hasNonNull("timeContext.tz")) {
            String strTimezone = _node.get("timeContext.tz").asText();
            if (_stringsCache.containsKey(strTimezone))
                strTimezone = _stringsCache.get(strTimezone);
            else
                _stringsCache.put(strTimezone, strTimezone);
            timezone = new TimeZone(strTimezone);
        }
        // TimeContext(null, null) results when both time keys are missing.
        TimeContext timeContext = new TimeContext(timestamp, timezone);
        if (_classesCache.containsKey(timeContext))
            timeContext = (TimeContext) _classesCache.get(timeContext);
        else
            _classesCache.put(timeContext, timeContext);
        timeContext = (TimeContext) _classesCache.get(timeContext);

        // Each part is parsed as a long and then narrowed with an int cast, which keeps the low 32
        // bits: "7" gives 7, but "4294967297" gives 1.
        int majorVersion = _node.hasNonNull("tags.version.majorVersion") ? (int) Long.parseLong(_node.get("tags.version.majorVersion").asText()) : 0;
        int minorVersion = _node.hasNonNull("tags.version.minorVersion") ? (int) Long.parseLong(_node.get("tags.version.minorVersion").asText()) : 0;
        int revision = _node.hasNonNull("tags.version.revision") ? (int) Long.parseLong(_node.get("tags.version.revision").asText()) : 0;
        int build = _node.hasNonNull("tags.version.build") ? (int) Long.parseLong(_node.get("tags.version.build").asText()) : 0;
        VersionMeta tagType = null;
        if (_node.hasNonNull("tags.version.versionTag.tagType")) {
            tagType = VersionMeta.valueOf(_node.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex = _node.hasNonNull("tags.version.versionTag.tagIndex") ? (int) Long.parseLong(_node.get("tags.version.versionTag.tagIndex").asText()) : 0;
        // The VersionTag is always created, as (null, 0) when its keys are absent, and it is
        // cached before the Version that holds it.
        VersionTag versionTag = new VersionTag(tagType, tagIndex);
        if (_classesCache.containsKey(versionTag))
            versionTag = (VersionTag) _classesCache.get(versionTag);
        else
            _classesCache.put(versionTag, versionTag);
        versionTag = (VersionTag) _classesCache.get(versionTag);
        Version version = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (_classesCache.containsKey(version))
            version = (Version) _classesCache.get(version);
        else
            _classesCache.put(version, version);
        version = (Version) _classesCache.get(version);
        // Boolean.parseBoolean gives true only for the text "true" in any letter case; "1" or
        // "yes" give false.
        boolean deprecated = _node.hasNonNull("tags.deprecated") ? Boolean.parseBoolean(_node.get("tags.deprecated").asText()) : false;
        EventPriority priority = null;
        if (_node.hasNonNull("tags.priority")) {
            JsonNode priorityNode = _node.get("tags.priority");
            // The priority goes through the same long-then-int narrowing as the version parts.
            priority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        }
        EventTagType tags = new EventTagType(version, deprecated, priority);
        if (_classesCache.containsKey(tags))
            tags = (EventTagType) _classesCache.get(tags);
        else
            _classesCache.put(tags, tags);
        tags = (EventTagType) _classesCache.get(tags);
        // There is no narrowing here: sequenceNumber stays a long and defaults to 0 only when the
        // key is absent or null.
        long sequenceNumber = _node.hasNonNull("sequenceNumber") ? Long.parseLong(_node.get("sequenceNumber").asText()) : 0;
        Timestamp birthTimestamp = null;
        if (_node.hasNonNull("birthTimestamp")) {
            JsonNode birthTimestampNode = _node.get("birthTimestamp");
            // birthTimestamp stays null when its key is absent, but non-numeric text throws, just
            // as for timeContext.timestamp.
            birthTimestamp = new Timestamp(Long.parseLong(birthTimestampNode.asText()));
        }

        return new UserBirthEvent$Builder().source(source).timeContext(timeContext).tags(tags)
            .sequenceNumber(sequenceNumber).birthTimestamp(birthTimestamp).build();
    }
}
