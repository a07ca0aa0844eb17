/*
 * Builds a user-birth event from a nested JSON tree, filling each section only when its key exists
 * and is not JSON null. The static parse reads timeContext, tags, requestId, userId, reason and
 * errorMessage in turn. It converts leaves with Jackson's lenient as* accessors and passes
 * everything to the event builder. Strings are canonicalised through the caller's intern map, and
 * composite values through objectInternImpl, so equal values across calls share one instance. A
 * missing section stays null.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.ServerUserBirth;
import ru.yandex.se.log.ServerUserBirth$Builder;
import ru.yandex.se.log.ServerUserBirthReason;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class ServerUserBirthJsonParserHelper {

    /**
     * Each top-level section is parsed on its own, so a missing or null one leaves only that
     * builder argument null. A non-object json finds no fields at all.
     */
    public static BaseEvent parse(final JsonNode json, final Map<String, String> intern, final Map<Object, Object> objectInternImpl) {
        // Fixed source; no JSON field overrides it.
        final ServerSource source = ServerSource.DEFAULT;
        TimeContext timeContext = null;
        if (json.hasNonNull("timeContext")) {
            final JsonNode subNode = json.get("timeContext");
            Timestamp timestamp = null;
            if (subNode.hasNonNull("timestamp")) {
                final JsonNode subSubNode = subNode.get("timestamp");
                // asLong(0L) accepts a number or numeric text, so 1500 and "1500" both give 1500.
                // Unparsable text gives 0 instead of an exception.
                timestamp = new Timestamp(subSubNode.asLong(0L));
            }
            TimeZone tz = null;
            if (subNode.hasNonNull("tz")) {
                // textValue is non-null only for text nodes; a numeric tz passes null on.
                String _tz = subNode.get("tz").textValue();
                // The first copy of a string becomes canonical and later equal strings are
                // replaced by it, so repeated zone names share storage.
                if (intern.containsKey(_tz)) {
                    _tz = intern.get(_tz);
                } else {
                    intern.put(_tz, _tz);
                }
                tz = new TimeZone(_tz);
            }
            // An empty timeContext object still gives TimeContext(null, null).
            TimeContext timeContext_ = new TimeContext(timestamp, tz);
            // Value interning relies on equals and hashCode: an equal stored instance wins over
            // the new one.
            if (objectInternImpl.containsKey(timeContext_)) {
                timeContext_ = (TimeContext) objectInternImpl.get(timeContext_);
            } else {
                objectInternImpl.put(timeContext_, timeContext_);
            }
            // The key is guaranteed to be present after the branch, so this yields the canonical
            // instance.
            timeContext = (TimeContext) objectInternImpl.get(timeContext_);
        }
        EventTagType tags = null;
        if (json.hasNonNull("tags")) {
            final JsonNode subNode = json.get("tags");
            Version version = null;
            if (subNode.hasNonNull("version")) {
                final JsonNode subSubNode = subNode.get("version");
                int majorVersion = 0;
                // Absent parts default to 0. asInt(0) parses numeric text like "3" and returns 0
                // for text it cannot parse.
                if (subSubNode.hasNonNull("majorVersion")) {
                    majorVersion = subSubNode.get("majorVersion").asInt(0);
                }
                int minorVersion = 0;
                if (subSubNode.hasNonNull("minorVersion")) {
                    minorVersion = subSubNode.get("minorVersion").asInt(0);
                }
                int revision = 0;
                if (subSubNode.hasNonNull("revision")) {
                    revision = subSubNode.get("revision").asInt(0);
                }
                int build = 0;
                if (subSubNode.hasNonNull("build")) {
                    build = subSubNode.get("build").asInt(0);
                }
                VersionTag versionTag = null;
                if (subSubNode.hasNonNull("versionTag")) {
                    final JsonNode subSubSubNode = subSubNode.get("versionTag");
                    VersionMeta versionMeta = null;
                    if (subSubSubNode.hasNonNull("tagType")) {
                        // The name must match a VersionMeta constant exactly. Otherwise
                        // IllegalArgumentException is thrown, and a non-text node gives null and a
                        // NullPointerException, aborting the parse.
                        versionMeta = Enum.<VersionMeta>valueOf(VersionMeta.class, subSubSubNode.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (subSubSubNode.hasNonNull("tagIndex")) {
                        tagIndex = subSubSubNode.get("tagIndex").asInt(0);
                    }
                    // An empty versionTag object yields VersionTag(null, 0).
                    VersionTag versionTag_ = new VersionTag(versionMeta, tagIndex);
                    if (objectInternImpl.containsKey(versionTag_)) {
                        versionTag_ = (VersionTag) objectInternImpl.get(versionTag_);
                    } else {
                        objectInternImpl.put(versionTag_, versionTag_);
                    }
                    versionTag = (VersionTag) objectInternImpl.get(versionTag_);
                }
                // The tag was interned first, so the Version is keyed on the canonical tag and
                // equal versions collapse to one instance.
                Version version_ = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objectInternImpl.containsKey(version_)) {
                    version_ = (Version) objectInternImpl.get(version_);
                } else {
                    objectInternImpl.put(version_, version_);
                }
                version = (Version) objectInternImpl.get(version_);
            }
            boolean deprecated = false;
            if (subNode.hasNonNull("deprecated")) {
                // asBoolean(false) is true for JSON true, the text "true" or a non-zero number;
                // otherwise false.
                deprecated = subNode.get("deprecated").asBoolean(false);
            }
            EventPriority priority = null;
            if (subNode.hasNonNull("priority")) {
                final JsonNode subSubNode = subNode.get("priority");
                // Unlike asInt, intValue ignores text: "5" in quotes gives 0, while 2.7 is
                // truncated to 2.
                priority = new EventPriority(subSubNode.intValue());
            }
            // With only deprecated given, the tag holds version null and priority null.
            EventTagType tags_ = new EventTagType(version, deprecated, priority);
            if (objectInternImpl.containsKey(tags_)) {
                tags_ = (EventTagType) objectInternImpl.get(tags_);
            } else {
                objectInternImpl.put(tags_, tags_);
            }
            tags = (EventTagType) objectInternImpl.get(tags_);
        }
        RequestId requestId = null;
        if (json.hasNonNull("requestId")) {
            // Only the string is interned; each event wraps it in a new RequestId.
            String _requestId = json.get("requestId").textValue();
            if (intern.containsKey(_requestId)) {
                _requestId = intern.get(_requestId);
            } else {
                intern.put(_requestId, _requestId);
            }
            requestId = new RequestId(_requestId);
        }
        UserId userId = null;
        if (json.hasNonNull("userId")) {
            final JsonNode subNode = json.get("userId");
            UniversalUserId uuid = null;
            if (subNode.hasNonNull("uuid")) {
                // Every id string is interned before wrapping; the wrappers themselves are not
                // interned, only the UserId that holds them.
                String _uuid = subNode.get("uuid").textValue();
                if (intern.containsKey(_uuid)) {
                    _uuid = intern.get(_uuid);
                } else {
                    intern.put(_uuid, _uuid);
                }
                uuid = new UniversalUserId(_uuid);
            }
            YandexUserId yuid = null;
            if (subNode.hasNonNull("yuid")) {
                String _yuid = subNode.get("yuid").textValue();
                if (intern.containsKey(_yuid)) {
                    _yuid = intern.get(_yuid);
                } else {
                    intern.put(_yuid, _yuid);
                }
                yuid = new YandexUserId(_yuid);
            }
            PlatformId pid = null;
            if (subNode.hasNonNull("pid")) {
                String _pid = subNode.get("pid").textValue();
                if (intern.containsKey(_pid)) {
                    _pid = intern.get(_pid);
                } else {
                    intern.put(_pid, _pid);
                }
                pid = new PlatformId(_pid);
            }
            DeviceId did = null;
            if (subNode.hasNonNull("did")) {
                String _did = subNode.get("did").textValue();
                if (intern.containsKey(_did)) {
                    _did = intern.get(_did);
                } else {
                    intern.put(_did, _did);
                }
                did = new DeviceId(_did);
            }
            FlashId fuid = null;
            if (subNode.hasNonNull("fuid")) {
                String _fuid = subNode.get("fuid").textValue();
                if (intern.containsKey(_fuid)) {
                    _fuid = intern.get(_fuid);
                } else {
                    intern.put(_fuid, _fuid);
                }
                fuid = new FlashId(_fuid);
            }
            PlatformId2 pid2 = null;
            if (subNode.hasNonNull("pid2")) {
                String _pid2 = subNode.get("pid2").textValue();
                if (intern.containsKey(_pid2)) {
                    _pid2 = intern.get(_pid2);
                } else {
                    intern.put(_pid2, _pid2);
                }
                pid2 = new PlatformId2(_pid2);
            }
            // All six ids may be null, and an empty userId object still produces a UserId.
            UserId userId_ = new UserId(uuid, yuid, pid, did, fuid, pid2);
            if (objectInternImpl.containsKey(userId_)) {
                userId_ = (UserId) objectInternImpl.get(userId_);
            } else {
                objectInternImpl.put(userId_, userId_);
            }
            userId = (UserId) objectInternImpl.get(userId_);
        }
        ServerUserBirthReason reason = null;
        if (json.hasNonNull("reason")) {
            // The reason must be an exact ServerUserBirthReason name; any other value throws and
            // the whole parse fails.
            reason = Enum.<ServerUserBirthReason>valueOf(ServerUserBirthReason.class, json.get("reason").textValue());
        }
        String errorMessage = null;
        if (json.hasNonNull("errorMessage")) {
            // Kept as a bare interned String with no wrapper; a non-text node gives null.
            errorMessage = json.get("errorMessage").textValue();
            if (intern.containsKey(errorMessage)) {
                errorMessage = intern.get(errorMessage);
            } else {
                intern.put(errorMessage, errorMessage);
            }
        }
        // Each setter gets either a parsed value or null; presence is not checked here.
        return new ServerUserBirth$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .requestId(requestId)
                .userId(userId)
                .reason(reason)
                .errorMessage(errorMessage)
                .build();
    }

}
