/*
 * Builds a user-birth event from a flat JSON object whose field names are dotted paths such as
 * "timeContext.tz" or "userId.uuid". Each dotted name is read as one literal key rather than by
 * descending into nested objects. Most values are read as text and parsed with Long.parseLong or
 * Boolean.parseBoolean, so quoted and unquoted numbers are treated alike. TimeContext, VersionTag,
 * Version, EventTagType and UserId are built even when none of their keys appear, and each is
 * interned through the caller's objectInternImpl map. Strings go through the intern map.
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

public final class ServerUserBirthFlatJsonParserHelper {

    /**
     * get uses the whole dotted string as one field name. A nested {"timeContext":{"tz":...}}
     * input is therefore not found, and every field keeps its default.
     */
    public static BaseEvent parse(final JsonNode json, final Map<String, String> intern, final Map<Object, Object> objectInternImpl) {
        final ServerSource source = ServerSource.DEFAULT;
        Timestamp timestamp = null;
        if (json.hasNonNull("timeContext.timestamp")) {
            final JsonNode subNode = json.get("timeContext.timestamp");
            // asText gives "1500" for both the number 1500 and the text "1500". Long.parseLong
            // then throws NumberFormatException for anything that is not a plain integer, such as
            // "1.5" or "abc", which fails the whole parse.
            timestamp = new Timestamp(Long.parseLong(subNode.asText()));
        }
        TimeZone tz = null;
        if (json.hasNonNull("timeContext.tz")) {
            String _tz = json.get("timeContext.tz").asText();
            // The first occurrence of a string becomes canonical; later equal strings are swapped
            // for it.
            if (intern.containsKey(_tz)) {
                _tz = intern.get(_tz);
            } else {
                intern.put(_tz, _tz);
            }
            tz = new TimeZone(_tz);
        }
        // Built unconditionally: with no timeContext keys this is TimeContext(null, null).
        TimeContext timeContext = new TimeContext(timestamp, tz);
        // Equal instances already in the map replace the new one; otherwise the new one is stored
        // as its own canonical copy.
        if (objectInternImpl.containsKey(timeContext)) {
            timeContext = (TimeContext) objectInternImpl.get(timeContext);
        } else {
            objectInternImpl.put(timeContext, timeContext);
        }
        // The key is always present after the branch above, so this returns the canonical
        // instance.
        timeContext = (TimeContext) objectInternImpl.get(timeContext);
        int majorVersion = 0;
        if (json.hasNonNull("tags.version.majorVersion")) {
            // The value is parsed as a long and then narrowed. "4294967297" (2^32 + 1) becomes 1,
            // because the cast keeps only the low 32 bits.
            majorVersion = (int) Long.parseLong(json.get("tags.version.majorVersion").asText());
        }
        int minorVersion = 0;
        if (json.hasNonNull("tags.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(json.get("tags.version.minorVersion").asText());
        }
        int revision = 0;
        if (json.hasNonNull("tags.version.revision")) {
            revision = (int) Long.parseLong(json.get("tags.version.revision").asText());
        }
        int build = 0;
        if (json.hasNonNull("tags.version.build")) {
            build = (int) Long.parseLong(json.get("tags.version.build").asText());
        }
        VersionMeta versionMeta = null;
        if (json.hasNonNull("tags.version.versionTag.tagType")) {
            // tagType uses textValue, not asText. A non-text node gives null and Enum.valueOf
            // throws NullPointerException; an unknown name throws IllegalArgumentException.
            versionMeta = Enum.<VersionMeta>valueOf(VersionMeta.class, json.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (json.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(json.get("tags.version.versionTag.tagIndex").asText());
        }
        // Built even with no versionTag keys, giving VersionTag(null, 0), so the Version below
        // never holds a null tag.
        VersionTag versionTag = new VersionTag(versionMeta, tagIndex);
        if (objectInternImpl.containsKey(versionTag)) {
            versionTag = (VersionTag) objectInternImpl.get(versionTag);
        } else {
            objectInternImpl.put(versionTag, versionTag);
        }
        versionTag = (VersionTag) objectInternImpl.get(versionTag);
        // The interning order is tag first, then the Version holding the canonical tag, then the
        // EventTagType holding the canonical Version, so equality holds between shared parts.
        Version version = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (objectInternImpl.containsKey(version)) {
            version = (Version) objectInternImpl.get(version);
        } else {
            objectInternImpl.put(version, version);
        }
        version = (Version) objectInternImpl.get(version);
        boolean deprecated = false;
        if (json.hasNonNull("tags.deprecated")) {
            // parseBoolean is true only for "true" in any letter case; "1", "yes" or an absent key
            // all give false.
            deprecated = Boolean.parseBoolean(json.get("tags.deprecated").asText());
        }
        EventPriority priority = null;
        if (json.hasNonNull("tags.priority")) {
            final JsonNode subNode = json.get("tags.priority");
            // Uses the same long parse and int narrowing as the version fields; a non-integer text
            // throws.
            priority = new EventPriority((int) Long.parseLong(subNode.asText()));
        }
        EventTagType tags = new EventTagType(version, deprecated, priority);
        if (objectInternImpl.containsKey(tags)) {
            tags = (EventTagType) objectInternImpl.get(tags);
        } else {
            objectInternImpl.put(tags, tags);
        }
        tags = (EventTagType) objectInternImpl.get(tags);
        RequestId requestId = null;
        if (json.hasNonNull("requestId")) {
            // asText turns any scalar into text, so a numeric requestId 42 becomes "42" before it
            // is interned and wrapped.
            String _requestId = json.get("requestId").asText();
            if (intern.containsKey(_requestId)) {
                _requestId = intern.get(_requestId);
            } else {
                intern.put(_requestId, _requestId);
            }
            requestId = new RequestId(_requestId);
        }
        // Each id string is interned separately; only the combined UserId enters objectInternImpl.
        UniversalUserId uuid = null;
        if (json.hasNonNull("userId.uuid")) {
            String _uuid = json.get("userId.uuid").asText();
            if (intern.containsKey(_uuid)) {
                _uuid = intern.get(_uuid);
            } else {
                intern.put(_uuid, _uuid);
            }
            uuid = new UniversalUserId(_uuid);
        }
        YandexUserId yuid = null;
        if (json.hasNonNull("userId.yuid")) {
            String _yuid = json.get("userId.yuid").asText();
            if (intern.containsKey(_yuid)) {
                _yuid = intern.get(_yuid);
            } else {
                intern.put(_yuid, _yuid);
            }
            yuid = new YandexUserId(_yuid);
        }
        PlatformId pid = null;
        if (json.hasNonNull("userId.pid")) {
            String _pid = json.get("userId.pid").asText();
            if (intern.containsKey(_pid)) {
                _pid = intern.get(_pid);
            } else {
                intern.put(_pid, _pid);
            }
            pid = new PlatformId(_pid);
        }
        DeviceId did = null;
        if (json.hasNonNull("userId.did")) {
            String _did = json.get("userId.did").asText();
            if (intern.containsKey(_did)) {
                _did = intern.get(_did);
            } else {
                intern.put(_did, _did);
            }
            did = new DeviceId(_did);
        }
        FlashId fuid = null;
        if (json.hasNonNull("userId.fuid")) {
            String _fuid = json.get("userId.fuid").asText();
            if (intern.containsKey(_fuid)) {
                _fuid = intern.get(_fuid);
            } else {
                intern.put(_fuid, _fuid);
            }
            fuid = new FlashId(_fuid);
        }
        PlatformId2 pid2 = null;
        if (json.hasNonNull("userId.pid2")) {
            String _pid2 = json.get("userId.pid2").asText();
            if (intern.containsKey(_pid2)) {
                _pid2 = intern.get(_pid2);
            } else {
                intern.put(_pid2, _pid2);
            }
            pid2 = new PlatformId2(_pid2);
        }
        // Always built, even when all six ids are null.
        UserId userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (objectInternImpl.containsKey(userId)) {
            userId = (UserId) objectInternImpl.get(userId);
        } else {
            objectInternImpl.put(userId, userId);
        }
        userId = (UserId) objectInternImpl.get(userId);
        ServerUserBirthReason reason = null;
        if (json.hasNonNull("reason")) {
            // Strict enum match: an unknown or non-text reason throws and aborts the parse.
            reason = Enum.<ServerUserBirthReason>valueOf(ServerUserBirthReason.class, json.get("reason").textValue());
        }
        String errorMessage = null;
        if (json.hasNonNull("errorMessage")) {
            // errorMessage is kept as the interned String itself, with no wrapper. textValue gives
            // null for a non-text node.
            errorMessage = json.get("errorMessage").textValue();
            if (intern.containsKey(errorMessage)) {
                errorMessage = intern.get(errorMessage);
            } else {
                intern.put(errorMessage, errorMessage);
            }
        }
        // Source is always DEFAULT; every other field is either parsed or null.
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
