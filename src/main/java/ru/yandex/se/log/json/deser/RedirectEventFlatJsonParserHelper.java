/*
 * Builds a RedirectEvent from a flat JSON object whose field names are dotted paths such as
 * "timeContext.tz" and "userId.uuid". These are read as literal keys of the root object, not as
 * nested lookups. The source is always ServerSource.DEFAULT, and the time context, version tag,
 * version, tag type and user id are always constructed, with null or 0 parts where keys are
 * missing. Strings and composite values are replaced by the first equal instance recorded in the
 * caller's cachedStrings and cachedObjects maps. Numeric fields go through asText() and
 * Long.parseLong, so they may be JSON numbers or numeric strings, but unparseable text throws
 * NumberFormatException.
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
import ru.yandex.se.log.RedirectEvent;
import ru.yandex.se.log.RedirectEvent$Builder;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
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
 * Keeps no fields, so all reuse across events happens through the two maps passed in.
 */
public final class RedirectEventFlatJsonParserHelper {
    public static BaseEvent parse(JsonNode rootNode, Map<String, String> cachedStrings, Map<Object, Object> cachedObjects) {
        RedirectEvent$Builder eventBuilder = new RedirectEvent$Builder();

        // Nothing in the JSON is read for the source; every event gets this constant.
        ServerSource source = ServerSource.DEFAULT;

        TimeContext timeContext = null;

        // hasNonNull on a dotted name checks one root field spelled with the dot. A nested
        // {"timeContext": {"timestamp": ...}} is not found and leaves timestamp null.
        Timestamp timestamp = null;
        // parse timeContext timestamp
        if (rootNode.hasNonNull("timeContext.timestamp")) {
            JsonNode timestampNode = rootNode.get("timeContext.timestamp");

            // asText() of the number 1500000000000 and of the string "1500000000000" both give the
            // same digits and parse to the same long. Text such as "1.5E12" or "" throws
            // NumberFormatException.
            timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
        }

        TimeZone timeZone = null;
        // parse timeContext timezone
        if (rootNode.hasNonNull("timeContext.tz")) {
            String timeZoneValue = rootNode.get("timeContext.tz").asText();

            if (cachedStrings.containsKey(timeZoneValue)) {
                timeZoneValue = cachedStrings.get(timeZoneValue);
            } else {
                cachedStrings.put(timeZoneValue, timeZoneValue);
            }

            timeZone = new TimeZone(timeZoneValue);
        }

        // Built even when both keys are missing, giving TimeContext(null, null), which is then
        // interned.
        timeContext = new TimeContext(timestamp, timeZone);

        if (cachedObjects.containsKey(timeContext)) {
            timeContext = (TimeContext) cachedObjects.get(timeContext);
        } else {
            cachedObjects.put(timeContext, timeContext);
        }

        timeContext = (TimeContext) cachedObjects.get(timeContext);

        Version eventVersion = null;
        // parse tags version major version
        int eventVersionMajorVersion = 0;
        if (rootNode.hasNonNull("tags.version.majorVersion")) {
            // Parsing as a long and casting keeps only the low 32 bits: "4294967297" becomes 1 and
            // "2147483648" becomes -2147483648. A value too large for a long throws instead.
            eventVersionMajorVersion = (int) Long.parseLong(rootNode.get("tags.version.majorVersion").asText());
        }

        int eventVersionMinorVersion = 0;
        // parse tags version minor version
        if (rootNode.hasNonNull("tags.version.minorVersion")) {
            eventVersionMinorVersion = (int) Long.parseLong(rootNode.get("tags.version.minorVersion").asText());
        }

        int eventVersionRevision = 0;
        // parse tags version revision
        if (rootNode.hasNonNull("tags.version.revision")) {
            eventVersionRevision = (int) Long.parseLong(rootNode.get("tags.version.revision").asText());
        }

        int eventVersionBuild = 0;
        // parse tags version build
        if (rootNode.hasNonNull("tags.version.build")) {
            eventVersionBuild = (int) Long.parseLong(rootNode.get("tags.version.build").asText());
        }

        VersionTag eventVersionTag = null;

        VersionMeta versionMeta = null;
        // parse tags version tag
        if (rootNode.hasNonNull("tags.version.versionTag.tagType")) {
            // Uses textValue(), not asText(), so tagType must be a JSON string. A number gives
            // null and valueOf then throws NullPointerException; an unknown name throws
            // IllegalArgumentException.
            versionMeta = VersionMeta.valueOf(rootNode.get("tags.version.versionTag.tagType").textValue());
        }

        int versionTagIndex = 0;
        // parse tags version tag index
        if (rootNode.hasNonNull("tags.version.versionTag.tagIndex")) {
            versionTagIndex = (int) Long.parseLong(rootNode.get("tags.version.versionTag.tagIndex").asText());
        }

        // Created even with no version keys, so a bare object yields VersionTag(null, 0) inside
        // Version(0, 0, 0, 0, tag) rather than a null tag.
        eventVersionTag = new VersionTag(versionMeta, versionTagIndex);

        if (cachedObjects.containsKey(eventVersionTag)) {
            eventVersionTag = (VersionTag) cachedObjects.get(eventVersionTag);
        } else {
            cachedObjects.put(eventVersionTag, eventVersionTag);
        }

        eventVersionTag = (VersionTag) cachedObjects.get(eventVersionTag);

        eventVersion = new Version(eventVersionMajorVersion, eventVersionMinorVersion, eventVersionRevision, eventVersionBuild, eventVersionTag);

        if (cachedObjects.containsKey(eventVersion)) {
            eventVersion = (Version) cachedObjects.get(eventVersion);
        } else {
            cachedObjects.put(eventVersion, eventVersion);
        }

        eventVersion = (Version) cachedObjects.get(eventVersion);

        boolean eventDeprecated = false;
        // parse tags deprecated
        if (rootNode.hasNonNull("tags.deprecated")) {
            // parseBoolean is true only for "true" in any letter case. JSON true also passes
            // because asText() gives "true", while 1 or "yes" give false.
            eventDeprecated = Boolean.parseBoolean(rootNode.get("tags.deprecated").asText());
        }

        EventPriority eventPriority = null;
        // parse tags priority
        if (rootNode.hasNonNull("tags.priority")) {
            JsonNode priorityNode = rootNode.get("tags.priority");

            // The priority also goes through parseLong and an int cast, so the number 7 and the
            // string "7" both yield 7.
            eventPriority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        }

        // Always built, so every event carries a tag type even when no "tags." keys exist.
        EventTagType eventTagType = new EventTagType(eventVersion, eventDeprecated, eventPriority);

        if (cachedObjects.containsKey(eventTagType)) {
            eventTagType = (EventTagType) cachedObjects.get(eventTagType);
        } else {
            cachedObjects.put(eventTagType, eventTagType);
        }

        eventTagType = (EventTagType) cachedObjects.get(eventTagType);

        RequestId requestId = null;
        if (rootNode.hasNonNull("requestId")) {
            // asText() gives the text form of a non-string node, so a numeric request id such as
            // 123 is kept as "123".
            String requestIdValue = rootNode.get("requestId").asText();

            if (cachedStrings.containsKey(requestIdValue)) {
                requestIdValue = cachedStrings.get(requestIdValue);
            } else {
                cachedStrings.put(requestIdValue, requestIdValue);
            }

            requestId = new RequestId(requestIdValue);
        }

        UniversalUserId universalUserId = null;
        // parse uuid
        if (rootNode.hasNonNull("userId.uuid")) {
            String uuid = rootNode.get("userId.uuid").asText();

            if (cachedStrings.containsKey(uuid)) {
                uuid = cachedStrings.get(uuid);
            } else {
                cachedStrings.put(uuid, uuid);
            }

            universalUserId = new UniversalUserId(uuid);
        }

        YandexUserId yandexUserId = null;
        // parse yuid
        if (rootNode.hasNonNull("userId.yuid")) {
            String yuid = rootNode.get("userId.yuid").asText();

            if (cachedStrings.containsKey(yuid)) {
                yuid = cachedStrings.get(yuid);
            } else {
                cachedStrings.put(yuid, yuid);
            }

            yandexUserId = new YandexUserId(yuid);
        }

        PlatformId pid = null;
        // parse pid
        if (rootNode.hasNonNull("userId.pid")) {
            String pidString = rootNode.get("userId.pid").asText();

            if (cachedStrings.containsKey(pidString)) {
                pidString = cachedStrings.get(pidString);
            } else {
                cachedStrings.put(pidString, pidString);
            }

            pid = new PlatformId(pidString);
        }

        DeviceId did = null;
        // parse did
        if (rootNode.hasNonNull("userId.did")) {
            String didString = rootNode.get("userId.did").asText();

            if (cachedStrings.containsKey(didString)) {
                didString = cachedStrings.get(didString);
            } else {
                cachedStrings.put(didString, didString);
            }

            did = new DeviceId(didString);
        }

        FlashId fuid = null;
        // parse fuid
        if (rootNode.hasNonNull("userId.fuid")) {
            String fuidString = rootNode.get("userId.fuid").asText();

            if (cachedStrings.containsKey(fuidString)) {
                fuidString = cachedStrings.get(fuidString);
            } else {
                cachedStrings.put(fuidString, fuidString);
            }

            fuid = new FlashId(fuidString);
        }

        PlatformId2 pid2 = null;
        // parse pid2
        if (rootNode.hasNonNull("userId.pid2")) {
            String pid2String = rootNode.get("userId.pid2").asText();

            if (cachedStrings.containsKey(pid2String)) {
                pid2String = cachedStrings.get(pid2String);
            } else {
                cachedStrings.put(pid2String, pid2String);
            }

            pid2 = new PlatformId2(pid2String);
        }

        // All six parts may be null; the UserId is still created and then resolved to the first
        // equal UserId stored in cachedObjects.
        UserId userId = new UserId(universalUserId, yandexUserId, pid, did, fuid, pid2);

        if (cachedObjects.containsKey(userId)) {
            userId = (UserId) cachedObjects.get(userId);
        } else {
            cachedObjects.put(userId, userId);
        }

        userId = (UserId) cachedObjects.get(userId);

        String redirectLink = null;
        if (rootNode.hasNonNull("redirectLink")) {
            // Uses textValue(), so only a JSON string counts; a link given as any other node type
            // becomes null.
            redirectLink = rootNode.get("redirectLink").textValue();

            if (cachedStrings.containsKey(redirectLink)) {
                redirectLink = cachedStrings.get(redirectLink);
            } else {
                cachedStrings.put(redirectLink, redirectLink);
            }
        }

        eventBuilder.source(source)
                    .timeContext(timeContext)
                    .tags(eventTagType)
                    .requestId(requestId)
                    .userId(userId)
                    .redirectLink(redirectLink);


        return eventBuilder.build();
    }
}
