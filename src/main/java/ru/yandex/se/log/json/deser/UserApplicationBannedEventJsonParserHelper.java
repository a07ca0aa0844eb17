/*
 * Turns a nested JSON tree into a UserApplicationBannedEvent. It reads the source, timeContext,
 * tags, sequenceNumber and info sections in turn and hands the results to the event builder. The
 * caller owns two maps that act as shared state. Every text value passes through _stringsCache, so
 * equal strings from repeated calls resolve to one instance. Every composite value object passes
 * through _classesCache, so an equal object already stored replaces the new one. A section that is
 * absent or JSON null leaves its field null (sequenceNumber stays 0), and the same version-reading
 * steps run for both tags.version and info.version.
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
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserApplicationBannedEvent$Builder;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holder for the static parse method; it keeps no state, and all caching lives in the maps the
 * caller passes in.
 */
public final class UserApplicationBannedEventJsonParserHelper {

    /**
     * Builds an instance of UserApplicationBannedEvent from a JSON node.
     *
     * @param _node JSON node.
     * @param _stringsCache Cache of deserialized strings.
     * @param _classesCache Cache of deserialized classes.
     * @return Parsed event.
     */
    public static BaseEvent parse(final JsonNode _node, final Map<String, String> _stringsCache, final Map<Object, Object> _classesCache) {
        // Defaults for the event fields. hasNonNull treats a missing key and a JSON null the same
        // way, so either one leaves the matching field null or 0.
        SysSource source = null;
        TimeContext timeContext = null;
        EventTagType tags = null;
        long sequenceNumber = 0;
        Application info = null;
        if (_node.hasNonNull("source")) {
            JsonNode sourceNode = _node.get("source");
            // A source object without a sender still produces a SysSource, which then wraps a null
            // sender.
            UserId sender = null;
            if (sourceNode.hasNonNull("sender")) {
                JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId senderUuid = null;
                if (senderNode.hasNonNull("uuid")) {
                    // textValue returns text only for a JSON string node; for any other node kind
                    // it gives null rather than converting, so a uuid written as a number is not
                    // turned into text here.
                    String strSenderUuid = senderNode.get("uuid").textValue();
                    // Interning step. The first time a string is seen it is stored as its own key
                    // and value, and later equal strings are swapped for that stored instance. For
                    // example, two events that both carry uuid "abc" end up sharing one String
                    // object for as long as the map lives.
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
                // Any of the six ids is null when its key is absent; the UserId is still built and
                // then deduplicated.
                sender = new UserId(senderUuid, senderYuid, senderPid, senderDid, senderFuid, senderPid2);
                // Deduplication uses the equality UserId defines: if an equal object is already
                // cached it replaces the new one, otherwise the new one becomes the cached entry.
                if (_classesCache.containsKey(sender))
                    sender = (UserId) _classesCache.get(sender);
                else
                    _classesCache.put(sender, sender);
                // Whichever branch ran, this lookup leaves sender pointing at the instance held in
                // _classesCache.
                sender = (UserId) _classesCache.get(sender);
            }
            source = new SysSource(sender);
        }
        if (_node.hasNonNull("timeContext")) {
            JsonNode timeContextNode = _node.get("timeContext");
            Timestamp timestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0) converts a JSON number or numeric text and falls back to 0 for
                // anything else, so a timestamp of "abc" becomes Timestamp(0) instead of an error.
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
            // A timeContext object with neither key still yields TimeContext(null, null), which is
            // cached like any other value.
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
                // Each version part defaults to 0 when it is absent or null, and asInt(0) also
                // gives 0 for values it cannot convert; for example {"majorVersion":2} becomes
                // 2.0.0.0.
                int majorVersion = versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion").asInt(0) : 0;
                int minorVersion = versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion").asInt(0) : 0;
                int revision = versionNode.hasNonNull("revision") ? versionNode.get("revision").asInt(0) : 0;
                int build = versionNode.hasNonNull("build") ? versionNode.get("build").asInt(0) : 0;
                VersionTag versionTag = null;
                if (versionNode.hasNonNull("versionTag")) {
                    JsonNode versionTagNode = versionNode.get("versionTag");
                    VersionMeta tagType = null;
                    // VersionMeta.valueOf needs the exact constant name. An unknown name throws
                    // IllegalArgumentException, which leaves parse without building an event.
                    if (versionTagNode.hasNonNull("tagType"))
                        tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    int tagIndex = versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex").asInt(0) : 0;
                    versionTag = new VersionTag(tagType, tagIndex);
                    // The VersionTag is cached before the Version, so the Version built next holds
                    // the shared tag instance rather than a fresh copy.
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
            // asBoolean(false) takes JSON booleans as they are, gives true for the text "true" and
            // for a non-zero integer, and falls back to false for anything else.
            boolean deprecated = tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated").asBoolean(false) : false;
            EventPriority priority = null;
            if (tagsNode.hasNonNull("priority")) {
                JsonNode priorityNode = tagsNode.get("priority");
                // Unlike asInt, intValue does not parse text, so a priority written as the string
                // "5" gives 0; only numeric nodes keep their value.
                priority = new EventPriority(priorityNode.intValue());
            }
            // version and priority may be null here when their keys were missing.
            tags = new EventTagType(version, deprecated, priority);
            if (_classesCache.containsKey(tags))
                tags = (EventTagType) _classesCache.get(tags);
            else
                _classesCache.put(tags, tags);
            tags = (EventTagType) _classesCache.get(tags);
        }
        // sequenceNumber keeps its 0 default when the key is absent, and asLong(0) also maps
        // non-numeric text to 0.
        if (_node.hasNonNull("sequenceNumber"))
            sequenceNumber = _node.get("sequenceNumber").asLong(0);
        if (_node.hasNonNull("info")) {
            JsonNode infoNode = _node.get("info");
            String name = null;
            if (infoNode.hasNonNull("name")) {
                // The name shares _stringsCache with the ids and the timezone, so a name equal to
                // any earlier cached string resolves to that same instance.
                name = infoNode.get("name").textValue();
                if (_stringsCache.containsKey(name))
                    name = _stringsCache.get(name);
                else
                    _stringsCache.put(name, name);
            }
            // These are the same steps as for tags.version: the VersionTag and the Version each go
            // through _classesCache, so an info version equal to the tags version becomes the very
            // same object.
            Version version = null;
            if (infoNode.hasNonNull("version")) {
                JsonNode versionNode = infoNode.get("version");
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
            ApplicationType type = null;
            // ApplicationType.valueOf throws IllegalArgumentException for a name that is not one
            // of its constants, which ends the parse.
            if (infoNode.hasNonNull("type"))
                type = ApplicationType.valueOf(infoNode.get("type").textValue());
            // Application is cached last, after its version, so the cached Application refers to
            // the shared Version instance.
            info = new Application(name, version, type);
            if (_classesCache.containsKey(info))
                info = (Application) _classesCache.get(info);
            else
                _classesCache.put(info, info);
            info = (Application) _classesCache.get(info);
        }

        // Every field is set on the builder even when it is null or 0, in the same order the
        // sections were read.
        return new UserApplicationBannedEvent$Builder().source(source).timeContext(timeContext).tags(tags)
            .sequenceNumber(sequenceNumber).info(info).build();
    }
}
