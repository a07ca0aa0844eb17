/*
 * Reads a UserBirthEvent from nested JSON and passes the resulting five values to the event
 * builder. It descends into the source, timeContext and tags objects and reads sequenceNumber and
 * birthTimestamp from the top level. Missing or JSON-null sections leave their fields null, and
 * sequenceNumber stays 0. The caller's two maps serve as caches shared across calls. Text values
 * are interned through _stringsCache, and UserId, TimeContext, VersionTag, Version and
 * EventTagType objects are replaced by an equal instance already held in _classesCache.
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
 * Holder for the static parse method; it keeps no state of its own, and all caching lives in the
 * maps the caller passes in.
 */
public final class UserBirthEventJsonParserHelper {

    /**
     * Builds an instance of UserBirthEvent from a JSON node.
     *
     * @param _node JSON node.
     * @param _stringsCache Cache of deserialized strings.
     * @param _classesCache Cache of deserialized classes.
     * @return Parsed event.
     */
    public static BaseEvent parse(final JsonNode _node, final Map<String, String> _stringsCache, final Map<Object, Object> _classesCache) {
        // Every field starts at null or 0 and is replaced only when hasNonNull finds its key with
        // a non-null value, so an empty object {} yields an event with all fields unset.
        DeviceSource source = null;
        TimeContext timeContext = null;
        EventTagType tags = null;
        long sequenceNumber = 0;
        Timestamp birthTimestamp = null;
        if (_node.hasNonNull("source")) {
            JsonNode sourceNode = _node.get("source");
            UserId sender = null;
            if (sourceNode.hasNonNull("sender")) {
                JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId senderUuid = null;
                if (senderNode.hasNonNull("uuid")) {
                    // textValue returns text only for JSON string nodes, so a uuid given as a
                    // number becomes null here instead of being converted.
                    String strSenderUuid = senderNode.get("uuid").textValue();
                    // Interns the id: its first occurrence is stored mapping to itself, and any
                    // later equal string, from this call or a later one, is replaced by that
                    // stored instance.
                    if (_stringsCache.containsKey(strSenderUuid))
                        strSenderUuid = _stringsCache.get(strSenderUuid);
                    else
                        _stringsCache.put(strSenderUuid, strSenderUuid);
                    senderUuid = new UniversalUserId(strSenderUuid);
                }
                YandexUserId senderYuid = null;
                if (senderNode.hasNonNull("yuid")) {
                    String strSenderYuid = senderNode.get("yuid").textValue();
                    if (_stringsCache.containsKey(strSenderYuid))
                        strSenderYuid = _stringsCache.get(strSenderYuid);
                    else
                        _stringsCache.put(strSenderYuid, strSenderYuid);
                    senderYuid = new YandexUserId(strSenderYuid);
                }
                PlatformId senderPid = null;
                if (senderNode.hasNonNull("pid")) {
                    String strSenderPid = senderNode.get("pid").textValue();
                    if (_stringsCache.containsKey(strSenderPid))
                        strSenderPid = _stringsCache.get(strSenderPid);
                    else
                        _stringsCache.put(strSenderPid, strSenderPid);
                    senderPid = new PlatformId(strSenderPid);
                }
                DeviceId senderDid = null;
                if (senderNode.hasNonNull("did")) {
                    String strSenderDid = senderNode.get("did").textValue();
                    if (_stringsCache.containsKey(strSenderDid))
                        strSenderDid = _stringsCache.get(strSenderDid);
                    else
                        _stringsCache.put(strSenderDid, strSenderDid);
                    senderDid = new DeviceId(strSenderDid);
                }
                FlashId senderFuid = null;
                if (senderNode.hasNonNull("fuid")) {
                    String strSenderFuid = senderNode.get("fuid").textValue();
                    if (_stringsCache.containsKey(strSenderFuid))
                        strSenderFuid = _stringsCache.get(strSenderFuid);
                    else
                        _stringsCache.put(strSenderFuid, strSenderFuid);
                    senderFuid = new FlashId(strSenderFuid);
                }
                PlatformId2 senderPid2 = null;
                if (senderNode.hasNonNull("pid2")) {
                    String strSenderPid2 = senderNode.get("pid2").textValue();
                    if (_stringsCache.containsKey(strSenderPid2))
                        strSenderPid2 = _stringsCache.get(strSenderPid2);
                    else
                        _stringsCache.put(strSenderPid2, strSenderPid2);
                    senderPid2 = new PlatformId2(strSenderPid2);
                }
                // Missing ids stay null in the UserId. The object is then looked up in
                // _classesCache by its equality and swapped for an equal cached one if one is
                // present.
                sender = new UserId(senderUuid, senderYuid, senderPid, senderDid, senderFuid, senderPid2);
                if (_classesCache.containsKey(sender))
                    sender = (UserId) _classesCache.get(sender);
                else
                    _classesCache.put(sender, sender);
                // Whichever branch ran, this lookup leaves sender pointing at the cached instance.
                sender = (UserId) _classesCache.get(sender);
            }
            Platform platform = null;
            // platform is read independently of sender, so a source holding only a platform gives
            // DeviceSource(null, platform); an unknown platform name throws
            // IllegalArgumentException from valueOf.
            if (sourceNode.hasNonNull("platform"))
                platform = Platform.valueOf(sourceNode.get("platform").textValue());
            // DeviceSource itself does not go through _classesCache, so each call creates a new
            // one.
            source = new DeviceSource(sender, platform);
        }
        if (_node.hasNonNull("timeContext")) {
            JsonNode timeContextNode = _node.get("timeContext");
            Timestamp timestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0) accepts a JSON number or numeric text and falls back to 0 otherwise,
                // so {"timestamp":"x"} gives Timestamp(0) rather than an error.
                timestamp = new Timestamp(timestampNode.asLong(0));
            }
            TimeZone timezone = null;
            if (timeContextNode.hasNonNull("tz")) {
                String strTimezone = timeContextNode.get("tz").textValue();
                if (_stringsCache.containsKey(strTimezone))
                    strTimezone = _stringsCache.get(strTimezone);
                else
                    _stringsCache.put(strTimezone, strTimezone);
                timezone = new TimeZone(strTimezone);
            }
            timeContext = new TimeContext(timestamp, timezone);
            if (_classesCache.containsKey(timeContext))
                timeContext = (TimeContext) _classesCache.get(timeContext);
            else
                _classesCache.put(timeContext, timeContext);
            timeContext = (TimeContext) _classesCache.get(timeContext);
        }
        if (_node.hasNonNull("tags")) {
            JsonNode tagsNode = _node.get("tags");
            Version version = null;
            if (tagsNode.hasNonNull("version")) {
                JsonNode versionNode = tagsNode.get("version");
                int majorVersion = versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion").asInt(0) : 0;
                int minorVersion = versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion").asInt(0) : 0;
                int revision = versionNode.hasNonNull("revision") ? versionNode.get("revision").asInt(0) : 0;
                int build = versionNode.hasNonNull("build") ? versionNode.get("build").asInt(0) : 0;
                VersionTag versionTag = null;
                if (versionNode.hasNonNull("versionTag")) {
                    JsonNode versionTagNode = versionNode.get("versionTag");
                    VersionMeta tagType = null;
                    if (versionTagNode.hasNonNull("tagType"))
                        tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    int tagIndex = versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex").asInt(0) : 0;
                    // The tag is cached first, so the Version built from it holds the cached tag
                    // instance.
                    versionTag = new VersionTag(tagType, tagIndex);
                    if (_classesCache.containsKey(versionTag))
                        versionTag = (VersionTag) _classesCache.get(versionTag);
                    else
                        _classesCache.put(versionTag, versionTag);
                    versionTag = (VersionTag) _classesCache.get(versionTag);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (_classesCache.containsKey(version))
                    version = (Version) _classesCache.get(version);
                else
                    _classesCache.put(version, version);
                version = (Version) _classesCache.get(version);
            }
            // asBoolean(false) gives true for JSON true, for the text "true" and for a non-zero
            // integer; everything else is false.
            boolean deprecated = tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated").asBoolean(false) : false;
            EventPriority priority = null;
            if (tagsNode.hasNonNull("priority")) {
                JsonNode priorityNode = tagsNode.get("priority");
                // intValue does not parse text, so a priority written as the string "3" becomes 0;
                // only numeric nodes carry their value.
                priority = new EventPriority(priorityNode.intValue());
            }
            tags = new EventTagType(version, deprecated, priority);
            if (_classesCache.containsKey(tags))
                tags = (EventTagType) _classesCache.get(tags);
            else
                _classesCache.put(tags, tags);
            tags = (EventTagType) _classesCache.get(tags);
        }
        // sequenceNumber stays 0 when the key is absent, and asLong(0) also turns non-numeric text
        // into 0.
        if (_node.hasNonNull("sequenceNumber"))
            sequenceNumber = _node.get("sequenceNumber").asLong(0);
        if (_node.hasNonNull("birthTimestamp")) {
            JsonNode birthTimestampNode = _node.get("birthTimestamp");
            // This uses the same conversion as timeContext.timestamp; birthTimestamp stays null
            // only when its key is absent or null.
            birthTimestamp = new Timestamp(birthTimestampNode.asLong(0));
        }

        return new UserBirthEvent$Builder().source(source).timeContext(timeContext).tags(tags)
            .sequenceNumber(sequenceNumber).birthTimestamp(birthTimestamp).build();
    }
}
