/*
 * Builds an Answer event from a JSON object with nested sections: "timeContext", "tags" (with
 * "version" and its "versionTag"), "userId", "experiment" and "serverVersion", plus the top-level
 * "requestId", "serviceKey" and "answer". parse reads each section into value objects and swaps
 * each one for an equal instance already kept in the caller's objectMap. Strings go through
 * stringMap, so calls sharing the maps share instances. A missing or JSON-null section leaves its
 * whole value null, while a present but empty section gives an object of defaults. Inner parts are
 * made canonical before the outer objects that hold them.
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
 * Holds no state of its own; caching lives only in the maps the caller passes to parse.
 */
public final class AnswerJsonParserHelper {

    // Equal strings and value objects are shared through stringMap and objectMap.
    public static BaseEvent parse(final JsonNode tree, Map<String, String> stringMap, Map<Object, Object> objectMap) {
        // The source is never read from the JSON; every event gets ServerSource.DEFAULT.
        ServerSource serverSource = ServerSource.DEFAULT;
        TimeContext timeContext = null;
        // hasNonNull is false both for a missing key and for an explicit null, so {"timeContext":
        // null} gives a null TimeContext, just as leaving the key out does.
        if (tree.hasNonNull("timeContext")) {
            final JsonNode timeContextNode = tree.get("timeContext");
            Timestamp timestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                final JsonNode jsonNode = timeContextNode.get("timestamp");
                // Jackson's asLong takes a JSON integer directly and also parses a numeric string.
                // Text that is not a number yields the default 0 instead of throwing, so "abc"
                // becomes Timestamp(0).
                timestamp = new Timestamp(jsonNode.asLong(0L));
            }
            TimeZone timeZone = null;
            if (timeContextNode.hasNonNull("tz")) {
                // stringMap maps each string to itself, so the first instance seen becomes the
                // shared one. If two records carry "UTC", the second TimeZone wraps the String
                // read for the first.
                String key = timeContextNode.get("tz").textValue();
                String value;
                if (stringMap.containsKey(key)) {
                    value = stringMap.get(key);
                } else {
                    value = key;
                    stringMap.put(key, value);
                }
                timeZone = new TimeZone(value);
            }
            // A present but empty timeContext section yields TimeContext(null, null), which is
            // then shared like any other.
            TimeContext timeContextKey = new TimeContext(timestamp, timeZone);
            // On a miss the fresh key is stored under itself, so the get that follows returns the
            // shared instance on both paths.
            if (objectMap.containsKey(timeContextKey)) {
                timeContextKey = (TimeContext) objectMap.get(timeContextKey);
            } else {
                objectMap.put(timeContextKey, timeContextKey);
            }
            timeContext = (TimeContext) objectMap.get(timeContextKey);
        }

        EventTagType eventTagType = null;
        if (tree.hasNonNull("tags")) {
            final JsonNode eventTagTypeNode = tree.get("tags");

            Version version = null;
            // Version stays null when tags has no version. "version": {} gives Version(0, 0, 0, 0,
            // null).
            if (eventTagTypeNode.hasNonNull("version")) {
                final JsonNode versionNode = eventTagTypeNode.get("version");
                // asInt also parses numeric strings; a missing part, or text that is not a number,
                // gives 0.
                int majorVersion = versionNode.hasNonNull("majorVersion") ?
                    versionNode.get("majorVersion").asInt(0) : 0;
                int minorVersion = versionNode.hasNonNull("minorVersion") ?
                    versionNode.get("minorVersion").asInt(0) : 0;
                int revision = versionNode.hasNonNull("revision") ?
                    versionNode.get("revision").asInt(0) : 0;
                int build = versionNode.hasNonNull("build") ?
                    versionNode.get("build").asInt(0) : 0;

                VersionTag versionTag = null;
                // Without a versionTag object the Version carries a null tag, which differs from
                // an empty object that yields VersionTag(null, 0).
                if (versionNode.hasNonNull("versionTag")) {
                    final JsonNode versionTagNode = versionNode.get("versionTag");
                    VersionMeta tagType = versionTagNode.hasNonNull("tagType") ?
                        VersionMeta.valueOf(versionTagNode.get("tagType").textValue()) : null;
                    int tagIndex = versionTagNode.hasNonNull("tagIndex") ?
                        versionTagNode.get("tagIndex").asInt(0) : 0;
                    // The tag is made canonical first so that the Version key holds the shared
                    // tag, and equal versions then match one stored instance.
                    VersionTag versionTagKey = new VersionTag(tagType, tagIndex);
                    if (objectMap.containsKey(versionTagKey)) {
                        versionTagKey = (VersionTag) objectMap.get(versionTagKey);
                    } else {
                        objectMap.put(versionTagKey, versionTagKey);
                    }
                    versionTag = (VersionTag) objectMap.get(versionTagKey);
                }
                Version versionKey = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objectMap.containsKey(versionKey)) {
                    versionKey = (Version) objectMap.get(versionKey);
                } else {
                    objectMap.put(versionKey, versionKey);
                }
                version = (Version) objectMap.get(versionKey);
            }

            // asBoolean reads JSON true and false directly, maps the text "true" to true, and
            // treats a non-zero number as true. Other text falls back to false.
            boolean deprecated = eventTagTypeNode.hasNonNull("deprecated") ?
                eventTagTypeNode.get("deprecated").asBoolean(false) : false;
            EventPriority priority = null;
            if (eventTagTypeNode.hasNonNull("priority")) {
                final JsonNode intNode = eventTagTypeNode.get("priority");
                // Unlike asInt, intValue does not convert text: a numeric node gives its int,
                // while a string such as "5" gives 0.
                priority = new EventPriority(intNode.intValue());
            }
            // Built from the already shared Version, so equal tag sets collapse to one instance.
            EventTagType eventTagTypeKey = new EventTagType(version, deprecated, priority);
            if (objectMap.containsKey(eventTagTypeKey)) {
                eventTagTypeKey = (EventTagType) objectMap.get(eventTagTypeKey);
            } else {
                objectMap.put(eventTagTypeKey, eventTagTypeKey);
            }
            eventTagType = (EventTagType) objectMap.get(eventTagTypeKey);
        }

        RequestId requestId = null;
        if (tree.hasNonNull("requestId")) {
            // Held in stringMap the same way as the time zone.
            String key = tree.get("requestId").textValue();
            String value;
            if (stringMap.containsKey(key)) {
                value = stringMap.get(key);
            } else {
                value = key;
                stringMap.put(key, value);
            }
            requestId = new RequestId(value);
        }
        UserId userId = null;
        // Each of the six id parts below is held in stringMap and stays null when absent.
        if (tree.hasNonNull("userId")) {
            final JsonNode userIdNode = tree.get("userId");
            UniversalUserId userIdUuid = null;
            if (userIdNode.hasNonNull("uuid")) {
                String key = userIdNode.get("uuid").textValue();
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
            if (userIdNode.hasNonNull("yuid")) {
                String key = userIdNode.get("yuid").textValue();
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
            if (userIdNode.hasNonNull("pid")) {
                String key = userIdNode.get("pid").textValue();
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
            if (userIdNode.hasNonNull("did")) {
                String key = userIdNode.get("did").textValue();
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
            if (userIdNode.hasNonNull("fuid")) {
                String key = userIdNode.get("fuid").textValue();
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
            if (userIdNode.hasNonNull("pid2")) {
                String key = userIdNode.get("pid2").textValue();
                String value;
                if (stringMap.containsKey(key)) {
                    value = stringMap.get(key);
                } else {
                    value = key;
                    stringMap.put(key, value);
                }
                pid2 = new PlatformId2(value);
            }
            // A UserId is built whenever the section exists, even if all six parts are null.
            UserId userIdKey = new UserId(userIdUuid, yuid, pid, did, fuid, pid2);
            if (objectMap.containsKey(userIdKey)) {
                userIdKey = (UserId) objectMap.get(userIdKey);
            } else {
                objectMap.put(userIdKey, userIdKey);
            }
            userId = (UserId) objectMap.get(userIdKey);
        }

        ValidatedExperiment experiment = null;
        if (tree.hasNonNull("experiment")) {
            final JsonNode experimentNode = tree.get("experiment");

            // asLong reads the full long range, so large ids survive intact.
            long experimentId = experimentNode.hasNonNull("experimentId") ?
                experimentNode.get("experimentId").asLong(0L) : 0L;
            long configId = experimentNode.hasNonNull("configId") ?
                experimentNode.get("configId").asLong(0L) : 0L;
            // A missing id or config defaults to 0, and missing validity defaults to false.
            boolean experimentValid = experimentNode.hasNonNull("experimentValid") ?
                experimentNode.get("experimentValid").asBoolean(false) : false;
            // Equal experiments from different records resolve to one shared instance.
            ValidatedExperiment experimentKey = new ValidatedExperiment(experimentId, configId, experimentValid);
            if (objectMap.containsKey(experimentKey)) {
                experimentKey = (ValidatedExperiment) objectMap.get(experimentKey);
            } else {
                objectMap.put(experimentKey, experimentKey);
            }
            experiment = (ValidatedExperiment) objectMap.get(experimentKey);
        }
        // Looked up by name from the node's text; a missing key gives null.
        ServiceKey serviceKey = tree.hasNonNull("serviceKey") ?
            ServiceKey.valueOf(tree.get("serviceKey").textValue()) : null;

        // Parsed like the tags version and stored in the same objectMap, so equal client and
        // server versions share one instance. For example, {"majorVersion": 3} in both places
        // resolves to the same Version(3, 0, 0, 0, null).
        Version serverVersion = null;
        if (tree.hasNonNull("serverVersion")) {
            final JsonNode serverVersionNode = tree.get("serverVersion");
            int majorVersion = serverVersionNode.hasNonNull("majorVersion") ?
                serverVersionNode.get("majorVersion").asInt(0) : 0;
            int minorVersion = serverVersionNode.hasNonNull("minorVersion") ?
                serverVersionNode.get("minorVersion").asInt(0) : 0;
            int revision = serverVersionNode.hasNonNull("revision") ?
                serverVersionNode.get("revision").asInt(0) : 0;
            int build = serverVersionNode.hasNonNull("build") ?
                serverVersionNode.get("build").asInt(0) : 0;

            VersionTag versionTag = null;
            if (serverVersionNode.hasNonNull("versionTag")) {
                final JsonNode versionTagNode = serverVersionNode.get("versionTag");
                VersionMeta tagType = versionTagNode.hasNonNull("tagType") ?
                    VersionMeta.valueOf(versionTagNode.get("tagType").textValue()) : null;
                int tagIndex = versionTagNode.hasNonNull("tagIndex") ?
                    versionTagNode.get("tagIndex").asInt(0) : 0;
                VersionTag versionTagKey = new VersionTag(tagType, tagIndex);
                if (objectMap.containsKey(versionTagKey)) {
                    versionTagKey = (VersionTag) objectMap.get(versionTagKey);
                } else {
                    objectMap.put(versionTagKey, versionTagKey);
                }
                versionTag = (VersionTag) objectMap.get(versionTagKey);
            }
            Version serverVersionKey = new Version(majorVersion, minorVersion, revision, build, versionTag);
            if (objectMap.containsKey(serverVersionKey)) {
                serverVersionKey = (Version) objectMap.get(serverVersionKey);
            } else {
                objectMap.put(serverVersionKey, serverVersionKey);
            }
            serverVersion = (Version) objectMap.get(serverVersionKey);
        }
        JsonedString answer = null;
        if (tree.hasNonNull("answer")) {
            try {
                // For a text node, Jackson's binaryValue decodes Base64 into bytes, and
                // fromZippedBytes turns those bytes into a JsonedString, which is then shared
                // through objectMap.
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
        // Sections that were missing pass null into the builder; the result is returned as the
        // BaseEvent type.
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
