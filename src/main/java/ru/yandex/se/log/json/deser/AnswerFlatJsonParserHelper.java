/*
 * Builds an Answer event from one flat JSON object whose keys are dotted paths such as
 * "timeContext.timestamp", "tags.version.build" or "userId.uuid". The single parse method reads
 * each key, wraps the values in small value objects, and swaps every object for an equal one
 * already kept in the caller's objectMap. Strings go through stringMap the same way, so calls made
 * with the same maps share instances. Composite values are made canonical inner parts first, so
 * each outer key already holds shared parts. The maps are the only state: they belong to the
 * caller, and every call can add entries for values not seen before.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.yandex.se.log.Answer;
import ru.yandex.se.log.Answer$Builder;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.JsonedString;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.ServiceKey;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.ValidatedExperiment;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state of its own; all caching lives in the two maps passed to parse.
 */
public final class AnswerFlatJsonParserHelper {

    // Equal strings and value objects are shared through stringMap and objectMap.
    public static BaseEvent parse(final JsonNode tree, Map<String, String> stringMap, Map<Object, Object> objectMap) {
        // The source is never read from the JSON, so every event built here carries
        // ServerSource.DEFAULT.
        ServerSource serverSource = ServerSource.DEFAULT;
        // Scratch node reused by the timestamp and priority branches.
        JsonNode jsonNode;

        TimeContext timeContext;
        // A missing or JSON-null timestamp stays null rather than becoming zero.
        Timestamp timestamp = null;
        if (tree.hasNonNull("timeContext.timestamp")) {
            jsonNode = tree.get("timeContext.timestamp");
            // Reading through asText and Long.parseLong accepts both a JSON number and a numeric
            // string, so 1500000000000 and "1500000000000" give equal Timestamps. Text that is not
            // a plain integer, such as "1.5" or "abc", throws NumberFormatException out of parse.
            timestamp = new Timestamp(Long.parseLong(jsonNode.asText()));
        }
        TimeZone timeZone = null;
        if (tree.hasNonNull("timeContext.tz")) {
            // stringMap maps each string to itself, so the first instance seen becomes the shared
            // one. If two records both carry "UTC", the second record's TimeZone wraps the String
            // object read for the first.
            String key = tree.get("timeContext.tz").asText();
            String value;
            if (stringMap.containsKey(key)) {
                value = stringMap.get(key);
            } else {
                value = key;
                stringMap.put(key, value);
            }
            timeZone = new TimeZone(value);
        }
        // A TimeContext is built even when both keys are absent, giving TimeContext(null, null),
        // which is then shared like any other.
        TimeContext timeContextKey = new TimeContext(timestamp, timeZone);
        // On a hit the stored instance replaces the fresh key. On a miss the fresh key is stored
        // under itself, so the get that follows returns the shared instance in both branches.
        if (objectMap.containsKey(timeContextKey)) {
            timeContextKey = (TimeContext) objectMap.get(timeContextKey);
        } else {
            objectMap.put(timeContextKey, timeContextKey);
        }
        timeContext = (TimeContext) objectMap.get(timeContextKey);

        // Each missing version part defaults to 0. The parsed long is narrowed to int by the cast.
        int majorVersion = tree.hasNonNull("tags.version.majorVersion") ? (int) Long.parseLong(tree.get("tags.version.majorVersion").asText()) : 0;
        int minorVersion = tree.hasNonNull("tags.version.minorVersion") ? (int) Long.parseLong(tree.get("tags.version.minorVersion").asText()) : 0;
        int revision = tree.hasNonNull("tags.version.revision") ? (int) Long.parseLong(tree.get("tags.version.revision").asText()) : 0;
        int build = tree.hasNonNull("tags.version.build") ? (int) Long.parseLong(tree.get("tags.version.build").asText()) : 0;
        // A missing tagType stays null; a present one is looked up by name through
        // VersionMeta.valueOf, using the node's text.
        VersionMeta tagType = tree.hasNonNull("tags.version.versionTag.tagType") ? VersionMeta.valueOf(tree.get("tags.version.versionTag.tagType").textValue()) : null;
        int tagIndex = tree.hasNonNull("tags.version.versionTag.tagIndex") ? (int) Long.parseLong(tree.get("tags.version.versionTag.tagIndex").asText()) : 0;
        // A VersionTag is always built; with no tag keys it is VersionTag(null, 0). It is made
        // canonical before the Version is built, so the Version key holds the shared tag and equal
        // versions from different records match.
        VersionTag versionTagKey = new VersionTag(tagType, tagIndex);
        if (objectMap.containsKey(versionTagKey)) {
            versionTagKey = (VersionTag) objectMap.get(versionTagKey);
        } else {
            objectMap.put(versionTagKey, versionTagKey);
        }
        VersionTag versionTag = (VersionTag) objectMap.get(versionTagKey);
        Version versionKey = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (objectMap.containsKey(versionKey)) {
            versionKey = (Version) objectMap.get(versionKey);
        } else {
            objectMap.put(versionKey, versionKey);
        }
        Version version = (Version) objectMap.get(versionKey);

        // Boolean.parseBoolean gives true only for the text "true" in any letter case. "1", "yes"
        // and a missing key all give false.
        boolean deprecated = tree.hasNonNull("tags.deprecated") ? Boolean.parseBoolean(tree.get("tags.deprecated").asText()) : false;
        EventPriority priority = null;
        // Priority stays null when absent; a present value is parsed like the timestamp and then
        // narrowed to int.
        if (tree.hasNonNull("tags.priority")) {
            jsonNode = tree.get("tags.priority");
            priority = new EventPriority((int) Long.parseLong(jsonNode.asText()));
        }
        // Built from the already shared Version, so tag sets with equal contents collapse to one
        // instance.
        EventTagType eventTagTypeKey = new EventTagType(version, deprecated, priority);
        if (objectMap.containsKey(eventTagTypeKey)) {
            eventTagTypeKey = (EventTagType) objectMap.get(eventTagTypeKey);
        } else {
            objectMap.put(eventTagTypeKey, eventTagTypeKey);
        }
        EventTagType eventTagType = (EventTagType) objectMap.get(eventTagTypeKey);

        // The request id and the six user id parts below are held in stringMap like the time zone;
        // each absent key leaves its part null.
        RequestId requestId = null;
        if (tree.hasNonNull("requestId")) {
            String key = tree.get("requestId").asText();
            String value;
            if (stringMap.containsKey(key)) {
                value = stringMap.get(key);
            } else {
                value = key;
                stringMap.put(key, value);
            }
            requestId = new RequestId(value);
        }
        UniversalUserId userIdUuid = null;
        if (tree.hasNonNull("userId.uuid")) {
            String key = tree.get("userId.uuid").asText();
            String value;
            if (stringMap.containsKey(key)) {
                value = stringMap.get(key);
            } else {
                value = key;
                stringMap.put(key, value);
            }
            userIdUuid = new UniversalUserId(value);
        }
        YandexUserId yuid = null;
        if (tree.hasNonNull("userId.yuid")) {
            String key = tree.get("userId.yuid").asText();
            String value;
            if (stringMap.containsKey(key)) {
                value = stringMap.get(key);
            } else {
                value = key;
                stringMap.put(key, value);
            }
            yuid = new YandexUserId(value);
        }
        PlatformId pid = null;
        if (tree.hasNonNull("userId.pid")) {
            String key = tree.get("userId.pid").asText();
            String value;
            if (stringMap.containsKey(key)) {
                value = stringMap.get(key);
            } else {
                value = key;
                stringMap.put(key, value);
            }
            pid = new PlatformId(value);
        }
        DeviceId did = null;
        if (tree.hasNonNull("userId.did")) {
            String key = tree.get("userId.did").asText();
            String value;
            if (stringMap.containsKey(key)) {
                value = stringMap.get(key);
            } else {
                value = key;
                stringMap.put(key, value);
            }
            did = new DeviceId(value);
        }
        FlashId fuid = null;
        if (tree.hasNonNull("userId.fuid")) {
            String key = tree.get("userId.fuid").asText();
            String value;
            if (stringMap.containsKey(key)) {
                value = stringMap.get(key);
            } else {
                value = key;
                stringMap.put(key, value);
            }
            fuid = new FlashId(value);
        }
        PlatformId2 pid2 = null;
        if (tree.hasNonNull("userId.pid2")) {
            String key = tree.get("userId.pid2").asText();
            String value;
            if (stringMap.containsKey(key)) {
                value = stringMap.get(key);
            } else {
                value = key;
                stringMap.put(key, value);
            }
            pid2 = new PlatformId2(value);
        }
        // A UserId is built even when all six parts are null, and that all-null UserId is shared
        // too.
        UserId userIdKey = new UserId(userIdUuid, yuid, pid, did, fuid, pid2);
        if (objectMap.containsKey(userIdKey)) {
            userIdKey = (UserId) objectMap.get(userIdKey);
        } else {
            objectMap.put(userIdKey, userIdKey);
        }
        UserId userId = (UserId) objectMap.get(userIdKey);

        // Experiment ids keep the full long range without narrowing; missing ones default to 0 and
        // validity defaults to false.
        long experimentId = tree.hasNonNull("experiment.experimentId") ? Long.parseLong(tree.get("experiment.experimentId").asText()) : 0L;
        long configId = tree.hasNonNull("experiment.configId") ? Long.parseLong(tree.get("experiment.configId").asText()) : 0L;
        boolean experimentValid = tree.hasNonNull("experiment.experimentValid") ? Boolean.parseBoolean(tree.get("experiment.experimentValid").asText()) : false;
        ValidatedExperiment experimentKey = new ValidatedExperiment(experimentId, configId, experimentValid);
        if (objectMap.containsKey(experimentKey)) {
            experimentKey = (ValidatedExperiment) objectMap.get(experimentKey);
        } else {
            objectMap.put(experimentKey, experimentKey);
        }
        ValidatedExperiment experiment = (ValidatedExperiment) objectMap.get(experimentKey);

        // Looked up by name from the node's text; an absent key gives null.
        ServiceKey serviceKey = tree.hasNonNull("serviceKey") ? ServiceKey.valueOf(tree.get("serviceKey").textValue()) : null;

        int serverMajorVersion = tree.hasNonNull("serverVersion.majorVersion") ? (int) Long.parseLong(tree.get("serverVersion.majorVersion").asText()) : 0;
        int serverMinorVersion = tree.hasNonNull("serverVersion.minorVersion") ? (int) Long.parseLong(tree.get("serverVersion.minorVersion").asText()) : 0;
        int serverRevision = tree.hasNonNull("serverVersion.revision") ? (int) Long.parseLong(tree.get("serverVersion.revision").asText()) : 0;
        int serverBuild = tree.hasNonNull("serverVersion.build") ? (int) Long.parseLong(tree.get("serverVersion.build").asText()) : 0;
        VersionMeta serverTagType = tree.hasNonNull("serverVersion.versionTag.tagType") ? VersionMeta.valueOf(tree.get("serverVersion.versionTag.tagType").textValue()) : null;
        int serverTagIndex = tree.hasNonNull("serverVersion.versionTag.tagIndex") ? (int) Long.parseLong(tree.get("serverVersion.versionTag.tagIndex").asText()) : 0;
        VersionTag serverVersionTagKey = new VersionTag(serverTagType, serverTagIndex);
        if (objectMap.containsKey(serverVersionTagKey)) {
            serverVersionTagKey = (VersionTag) objectMap.get(serverVersionTagKey);
        } else {
            objectMap.put(serverVersionTagKey, serverVersionTagKey);
        }
        VersionTag serverVersionTag = (VersionTag) objectMap.get(serverVersionTagKey);
        Version serverVersionKey = new Version(serverMajorVersion, serverMinorVersion, serverRevision, serverBuild, serverVersionTag);
        if (objectMap.containsKey(serverVersionKey)) {
            serverVersionKey = (Version) objectMap.get(serverVersionKey);
        } else {
            objectMap.put(serverVersionKey, serverVersionKey);
        }
        Version serverVersion = (Version) objectMap.get(serverVersionKey);
        // Stays null when the key is missing or JSON null.
        JsonedString answer = null;
        if (tree.hasNonNull("answer")) {
            try {
                // For a text node, Jackson's binaryValue decodes Base64 into bytes, which
                // fromZippedBytes turns into a JsonedString; that result is then shared through
                // objectMap like the other values.
                Object answerKey = JsonedString.fromZippedBytes(tree.get("answer").binaryValue());
                if (objectMap.containsKey(answerKey)) {
                    answerKey = objectMap.get(answerKey);
                } else {
                    objectMap.put(answerKey, answerKey);
                }
                answer = (JsonedString) objectMap.get(answerKey);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        // Fields whose keys were absent pass null into the builder as set above; the result is
        // returned as the BaseEvent type.
        return new Answer$Builder()
            .source(serverSource)
            .timeContext(timeContext)
            .tags(eventTagType)
            .requestId(requestId)
            .userId(userId)
            .experiment(experiment)
            .serviceKey(serviceKey)
            .serverVersion(serverVersion)
            .answer(answer)
            .build();
    }
}
