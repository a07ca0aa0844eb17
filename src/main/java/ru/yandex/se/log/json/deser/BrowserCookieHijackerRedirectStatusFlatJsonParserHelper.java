/*
 * Reads a single-level JSON object whose field names are dotted paths such as "source.sender.uuid"
 * and feeds the values to a BrowserCookieHijackerRedirectStatus builder, returning the result as a
 * BaseEvent. Every string it reads goes through the caller's value map, and every composite value
 * goes through the ref map. Both maps are changed in place and carry over between calls, so
 * repeated parses share one instance per equal value. Leaf values are read first and then combined
 * bottom-up into sender, version tag, version, application, time context and tags, and each piece
 * is canonicalized before it is placed inside the next one. Unlike the nested helper, this code
 * builds every composite even when all of its keys are missing.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserCookieHijackerRedirectStatus$Builder;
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

/**
 * Holds only a static method and no fields; all state that outlives a call lives in the two maps
 * the caller passes in.
 */
public final class BrowserCookieHijackerRedirectStatusFlatJsonParserHelper {

    /**
     * Parses an event whose fields are stored under flat dotted keys.
     * Strings are interned through {@code value}, value objects through {@code ref}.
     */
    public static BaseEvent parse(JsonNode jsonEvent,
                            Map<String, String> value,
                            Map<Object, Object> ref) {
        // The dotted string is a literal field name: JsonNode.get does not walk paths, so it
        // matches only a top-level key spelled exactly "source.sender.uuid". asText renders any
        // node type, so a numeric id such as 42 becomes the string "42".
        UniversalUserId universalUserId = null;
        if (jsonEvent.hasNonNull("source.sender.uuid")) {
            String uuid = jsonEvent.get("source.sender.uuid").asText();
            // The first time a string is seen it is stored as its own canonical copy. Later equal
            // strings are swapped for that stored instance, so all events parsed with the same map
            // share one String object per distinct id.
            if (value.containsKey(uuid)) {
                uuid = value.get(uuid);
            } else {
                value.put(uuid, uuid);
            }
            universalUserId = new UniversalUserId(uuid);
        }
        YandexUserId yandexUserId = null;
        if (jsonEvent.hasNonNull("source.sender.yuid")) {
            String uuid = jsonEvent.get("source.sender.yuid").asText();
            if (value.containsKey(uuid)) {
                uuid = value.get(uuid);
            } else {
                value.put(uuid, uuid);
            }
            yandexUserId = new YandexUserId(uuid);
        }
        // The remaining ids follow the same read-intern-wrap pattern; an absent or JSON-null key
        // leaves that id null.
        PlatformId platformId = null;
        if (jsonEvent.hasNonNull("source.sender.pid")) {
            String uuid = jsonEvent.get("source.sender.pid").asText();
            if (value.containsKey(uuid)) {
                uuid = value.get(uuid);
            } else {
                value.put(uuid, uuid);
            }
            platformId = new PlatformId(uuid);
        }
        DeviceId deviceId = null;
        if (jsonEvent.hasNonNull("source.sender.did")) {
            String uuid = jsonEvent.get("source.sender.did").asText();
            if (value.containsKey(uuid)) {
                uuid = value.get(uuid);
            } else {
                value.put(uuid, uuid);
            }
            deviceId = new DeviceId(uuid);
        }
        FlashId flashId = null;
        if (jsonEvent.hasNonNull("source.sender.fuid")) {
            String uuid = jsonEvent.get("source.sender.fuid").asText();
            if (value.containsKey(uuid)) {
                uuid = value.get(uuid);
            } else {
                value.put(uuid, uuid);
            }
            flashId = new FlashId(uuid);
        }
        PlatformId2 platformId2 = null;
        if (jsonEvent.hasNonNull("source.sender.pid2")) {
            String uuid = jsonEvent.get("source.sender.pid2").asText();
            if (value.containsKey(uuid)) {
                uuid = value.get(uuid);
            } else {
                value.put(uuid, uuid);
            }
            platformId2 = new PlatformId2(uuid);
        }
        // The UserId is always created here. If none of the six keys exists, it holds six nulls,
        // whereas the nested helper would give a null sender.
        UserId sourceSender = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
        // The ref map pairs each value object with the first equal instance stored, so a sender
        // equal to one from an earlier event is replaced by that earlier object. Lookup goes by
        // UserId's equals and hashCode, so sharing reaches only as far as those compare contents.
        if (ref.containsKey(sourceSender)) {
            sourceSender = (UserId) ref.get(sourceSender);
        } else {
            ref.put(sourceSender, sourceSender);
        }
        sourceSender = (UserId) ref.get(sourceSender);
                String sourceSource;
        if (jsonEvent.hasNonNull("source.application.name")) {
            // textValue, unlike the asText used for the ids, yields null for a non-text node such
            // as a number.
            sourceSource = jsonEvent.get("source.application.name").textValue();
            if (value.containsKey(sourceSource)) {
                sourceSource = value.get(sourceSource);
            } else {
                value.put(sourceSource, sourceSource);
            }
        } else {
            sourceSource = null;
        }
        int sourceVersionMajorVersion;
        if (jsonEvent.hasNonNull("source.application.version.majorVersion")) {
            // Numbers go through their text: asText, then Long.parseLong, then a narrowing int
            // cast. So "7" gives 7 and 4294967297 wraps to 1, while "7.5" or "abc" throw
            // NumberFormatException and abort the whole parse. A missing key defaults to 0.
            sourceVersionMajorVersion = (int) Long.parseLong(jsonEvent.get("source.application.version.majorVersion").asText());
        } else {
            sourceVersionMajorVersion = 0;
        }
        int sourceVersionMinorVersion;
        if (jsonEvent.hasNonNull("source.application.version.minorVersion")) {
            sourceVersionMinorVersion = (int) Long.parseLong(jsonEvent.get("source.application.version.minorVersion").asText());
        } else {
            sourceVersionMinorVersion = 0;
        }
        int sourceVersionRevision;
        if (jsonEvent.hasNonNull("source.application.version.revision")) {
            sourceVersionRevision = (int) Long.parseLong(jsonEvent.get("source.application.version.revision").asText());
        } else {
            sourceVersionRevision = 0;
        }
        int sourceVersionBuild;
        if (jsonEvent.hasNonNull("source.application.version.build")) {
            sourceVersionBuild = (int) Long.parseLong(jsonEvent.get("source.application.version.build").asText());
        } else {
            sourceVersionBuild = 0;
        }
        VersionMeta sourceVersionVersionTagTagType;
        if (jsonEvent.hasNonNull("source.application.version.versionTag.tagType")) {
            // The tag type is looked up by its exact text through valueOf; an absent key puts a
            // null type into the VersionTag that is still built below.
            sourceVersionVersionTagTagType = VersionMeta.valueOf(jsonEvent.get("source.application.version.versionTag.tagType").textValue());
        } else {
            sourceVersionVersionTagTagType = null;
        }
        int sourceVersionVersionTagTagIndex;
        if (jsonEvent.hasNonNull("source.application.version.versionTag.tagIndex")) {
            sourceVersionVersionTagTagIndex = (int) Long.parseLong(jsonEvent.get("source.application.version.versionTag.tagIndex").asText());
        } else {
            sourceVersionVersionTagTagIndex = 0;
        }
        // The tag is canonicalized before the Version is built, so the Version stored in ref holds
        // the shared tag. The same bottom-up order is kept for Application, TimeContext and
        // EventTagType.
        VersionTag sourceVersionVersionTag = new VersionTag(sourceVersionVersionTagTagType, sourceVersionVersionTagTagIndex);
        if (ref.containsKey(sourceVersionVersionTag)) {
            sourceVersionVersionTag = (VersionTag) ref.get(sourceVersionVersionTag);
        } else {
            ref.put(sourceVersionVersionTag, sourceVersionVersionTag);
        }
        sourceVersionVersionTag = (VersionTag) ref.get(sourceVersionVersionTag);
        Version sourceVersion = new Version(sourceVersionMajorVersion, sourceVersionMinorVersion, sourceVersionRevision, sourceVersionBuild, sourceVersionVersionTag);
        if (ref.containsKey(sourceVersion)) {
            sourceVersion = (Version) ref.get(sourceVersion);
        } else {
            ref.put(sourceVersion, sourceVersion);
        }
        sourceVersion = (Version) ref.get(sourceVersion);
        ApplicationType sourceApplicationType;
        if (jsonEvent.hasNonNull("source.application.type")) {
            sourceApplicationType = ApplicationType.valueOf(jsonEvent.get("source.application.type").textValue());
        } else {
            sourceApplicationType = null;
        }
        // The Application is always non-null here, even when name, version fields and type are all
        // missing.
        Application sourceApplication = new Application(sourceSource, sourceVersion, sourceApplicationType);
        if (ref.containsKey(sourceApplication)) {
            sourceApplication = (Application) ref.get(sourceApplication);
        } else {
            ref.put(sourceApplication, sourceApplication);
        }
        sourceApplication = (Application) ref.get(sourceApplication);
        // ApplicationSource itself is not put into ref, so each event gets a fresh wrapper around
        // the shared sender and application.
        ApplicationSource source = new ApplicationSource(sourceSender, sourceApplication);
        Timestamp timeContextTimestamp;
        if (jsonEvent.hasNonNull("timeContext.timestamp")) {
            JsonNode timestamp = jsonEvent.get("timeContext.timestamp");
            // The timestamp text is parsed as a full long with no cast, for example
            // "1500000000000" stays 1500000000000. A missing key leaves the timestamp null while
            // the TimeContext is still created.
            timeContextTimestamp = new Timestamp(Long.parseLong(timestamp.asText()));
        } else {
            timeContextTimestamp = null;
        }
        TimeZone timeContextTZ = null;
        if (jsonEvent.hasNonNull("timeContext.tz")) {
            String uuid = jsonEvent.get("timeContext.tz").asText();
            if (value.containsKey(uuid)) {
                uuid = value.get(uuid);
            } else {
                value.put(uuid, uuid);
            }
            timeContextTZ = new TimeZone(uuid);
        }
        TimeContext timeContext = new TimeContext(timeContextTimestamp, timeContextTZ);
        if (ref.containsKey(timeContext)) {
            timeContext = (TimeContext) ref.get(timeContext);
        } else {
            ref.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) ref.get(timeContext);
        // The tags version is read with the same parse-and-cast rules as the application version.
        // Because ref is shared, an equal version from either place resolves to the same object.
        int tagsVersionMajorVersion;
        if (jsonEvent.hasNonNull("tags.version.majorVersion")) {
            tagsVersionMajorVersion = (int) Long.parseLong(jsonEvent.get("tags.version.majorVersion").asText());
        } else {
            tagsVersionMajorVersion = 0;
        }
        int tagsVersionMinorVersion;
        if (jsonEvent.hasNonNull("tags.version.minorVersion")) {
            tagsVersionMinorVersion = (int) Long.parseLong(jsonEvent.get("tags.version.minorVersion").asText());
        } else {
            tagsVersionMinorVersion = 0;
        }
        int tagsVersionRevision;
        if (jsonEvent.hasNonNull("tags.version.revision")) {
            tagsVersionRevision = (int) Long.parseLong(jsonEvent.get("tags.version.revision").asText());
        } else {
            tagsVersionRevision = 0;
        }
        int tagsVersionBuild;
        if (jsonEvent.hasNonNull("tags.version.build")) {
            tagsVersionBuild = (int) Long.parseLong(jsonEvent.get("tags.version.build").asText());
        } else {
            tagsVersionBuild = 0;
        }
        VersionMeta tagsVersionVersionTagTagType;
        if (jsonEvent.hasNonNull("tags.version.versionTag.tagType")) {
            tagsVersionVersionTagTagType = VersionMeta.valueOf(jsonEvent.get("tags.version.versionTag.tagType").textValue());
        } else {
            tagsVersionVersionTagTagType = null;
        }
        int tagsVersionVersionTagTagIndex;
        if (jsonEvent.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagsVersionVersionTagTagIndex = (int) Long.parseLong(jsonEvent.get("tags.version.versionTag.tagIndex").asText());
        } else {
            tagsVersionVersionTagTagIndex = 0;
        }
        VersionTag tagsVersionVersionTag = new VersionTag(tagsVersionVersionTagTagType, tagsVersionVersionTagTagIndex);
        if (ref.containsKey(tagsVersionVersionTag)) {
            tagsVersionVersionTag = (VersionTag) ref.get(tagsVersionVersionTag);
        } else {
            ref.put(tagsVersionVersionTag, tagsVersionVersionTag);
        }
        tagsVersionVersionTag = (VersionTag) ref.get(tagsVersionVersionTag);
        Version tagsVersion = new Version(tagsVersionMajorVersion, tagsVersionMinorVersion, tagsVersionRevision, tagsVersionBuild, tagsVersionVersionTag);
        if (ref.containsKey(tagsVersion)) {
            tagsVersion = (Version) ref.get(tagsVersion);
        } else {
            ref.put(tagsVersion, tagsVersion);
        }
        tagsVersion = (Version) ref.get(tagsVersion);
        boolean tagsDeprecated;
        if (jsonEvent.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean accepts "true" in any letter case and treats every other text,
            // including "1" or "yes", as false.
            tagsDeprecated = Boolean.parseBoolean(jsonEvent.get("tags.deprecated").asText());
        } else {
            tagsDeprecated = false;
        }
        EventPriority tagsPriority;
        if (jsonEvent.hasNonNull("tags.priority")) {
            JsonNode priority = jsonEvent.get("tags.priority");
            // Priority is also parsed as a long and cast to int; a missing key gives a null
            // priority rather than priority 0.
            tagsPriority = new EventPriority((int)Long.parseLong(priority.asText()));
        } else {
            tagsPriority = null;
        }
        EventTagType tags = new EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
        if (ref.containsKey(tags)) {
            tags = (EventTagType) ref.get(tags);
        } else {
            ref.put(tags, tags);
        }
        tags = (EventTagType) ref.get(tags);
        long sequenceNumber;
        if (jsonEvent.hasNonNull("sequenceNumber")) {
            // sequenceNumber stays a long with no cast, so values beyond the int range survive
            // intact.
            sequenceNumber = Long.parseLong(jsonEvent.get("sequenceNumber").asText());
        } else {
            sequenceNumber = 0;
        }
        boolean succeed;
        if (jsonEvent.hasNonNull("succeed")) {
            succeed = Boolean.parseBoolean(jsonEvent.get("succeed").asText());
        } else {
            succeed = false;
        }

        // All five parts are always supplied; source, timeContext and tags are never null on this
        // path.
        return new BrowserCookieHijackerRedirectStatus$Builder().source(source).timeContext(timeContext).tags(tags)
                .sequenceNumber(sequenceNumber).succeed(succeed).build();
    }

}
