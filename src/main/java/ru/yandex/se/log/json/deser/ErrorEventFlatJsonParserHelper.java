/*
 * Builds an error event from a flat JSON object whose field names are whole dotted paths such as
 * "tags.version.build". Those names are looked up literally rather than by walking nested objects.
 * Each leaf is read on its own and converted from its text. The composite values are then
 * assembled bottom-up: the timestamp and zone form a time context, the version parts form a
 * version tag and a version, which go into the tags, and six optional ids form the user id. Every
 * interned string and composite goes through the caller's two maps, so equal values share one
 * instance for as long as the caller keeps those maps.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.ErrorEvent;
import ru.yandex.se.log.ErrorEvent$Builder;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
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

public final class ErrorEventFlatJsonParserHelper {
    // Strings and value objects are interned through the given maps.
    public static BaseEvent parse(
        final JsonNode node,
        final Map<String, String> strings,
        final Map<Object, Object> objects
    ) {
        // No source field is read from the input, so every event built here carries the default
        // server source.
        ServerSource source0 = ServerSource.DEFAULT;

        Timestamp timestamp1 = null;
        // hasNonNull is true only when the field exists and is not JSON null, so an absent or null
        // timestamp leaves the value null. The value goes through asText and Long.parseLong, so
        // both 1500000000 and "1500000000" are accepted, while text such as "abc" or "1.5" throws
        // NumberFormatException out of parse.
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode timestamp1Node = node.get("timeContext.timestamp");

            timestamp1 = new Timestamp(Long.parseLong(timestamp1Node.asText()));
        }

        TimeZone timezone0 = null;
        if (node.hasNonNull("timeContext.tz")) {
            String timezone0String = node.get("timeContext.tz").asText();
            // Canonicalizes the zone name. The first time a string is seen it is stored as both
            // key and value, and later equal strings are swapped for that stored instance.
            if (strings.containsKey(timezone0String)) {
                timezone0String = strings.get(timezone0String);
            } else {
                strings.put(timezone0String, timezone0String);
            }

            timezone0 = new TimeZone(timezone0String);
        }
        // The time context is built even when both of its parts are null, so this parser never
        // leaves the event's time context null. The lookup in the objects map replaces it with an
        // earlier equal instance, which relies on TimeContext's equality as a map key.
        TimeContext timeContext0 = new TimeContext(timestamp1, timezone0);
        if (objects.containsKey(timeContext0)) {
            timeContext0 = (TimeContext) objects.get(timeContext0);
        } else {
            objects.put(timeContext0, timeContext0);
        }
        // Reading the map again gives the stored instance in both branches: the earlier one when
        // it was found, or this new one just put.
        timeContext0 = (TimeContext) objects.get(timeContext0);

        int majorVersion2 = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            JsonNode majorVersion2Node = node.get("tags.version.majorVersion");

            // The value is parsed as a long and then narrowed by a cast, which keeps only the low
            // 32 bits. For example, 4294967297 becomes 1 and 2147483648 becomes -2147483648, with
            // no error.
            majorVersion2 = (int) Long.parseLong(majorVersion2Node.asText());
        }

        int minorVersion2 = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            JsonNode minorVersion2Node = node.get("tags.version.minorVersion");

            minorVersion2 = (int) Long.parseLong(minorVersion2Node.asText());
        }

        int revision2 = 0;
        if (node.hasNonNull("tags.version.revision")) {
            JsonNode revision2Node = node.get("tags.version.revision");

            revision2 = (int) Long.parseLong(revision2Node.asText());
        }

        int build2 = 0;
        if (node.hasNonNull("tags.version.build")) {
            JsonNode build2Node = node.get("tags.version.build");

            build2 = (int) Long.parseLong(build2Node.asText());
        }

        VersionMeta tagType2 = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            JsonNode tagType2Node = node.get("tags.version.versionTag.tagType");

            // textValue gives the content only of a JSON string node and null for any other node
            // type, so the tag type must arrive as a string for valueOf to get a name.
            tagType2 = VersionMeta.valueOf((tagType2Node.textValue()));
        }

        int tagIndex2 = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            JsonNode tagIndex2Node = node.get("tags.version.versionTag.tagIndex");

            tagIndex2 = (int) Long.parseLong(tagIndex2Node.asText());
        }
        // The version tag is always created, even with no version fields present, when it defaults
        // to a null type and index 0. It is interned before the Version, so the Version that is
        // looked up already holds the canonical tag.
        VersionTag versionTag2 = new VersionTag(tagType2, tagIndex2);
        if (objects.containsKey(versionTag2)) {
            versionTag2 = (VersionTag) objects.get(versionTag2);
        } else {
            objects.put(versionTag2, versionTag2);
        }
        versionTag2 = (VersionTag) objects.get(versionTag2);

        Version version1 = new Version(majorVersion2, minorVersion2, revision2, build2, versionTag2);
        if (objects.containsKey(version1)) {
            version1 = (Version) objects.get(version1);
        } else {
            objects.put(version1, version1);
        }
        version1 = (Version) objects.get(version1);

        boolean deprecated1 = false;
        if (node.hasNonNull("tags.deprecated")) {
            JsonNode deprecated1Node = node.get("tags.deprecated");

            // Boolean.parseBoolean returns true only for the text "true" in any letter case. "1",
            // "yes" or any other text gives false.
            deprecated1 = Boolean.parseBoolean(deprecated1Node.asText());
        }

        EventPriority priority0 = null;
        if (node.hasNonNull("tags.priority")) {
            JsonNode priority0Node = node.get("tags.priority");

            // The priority is narrowed to int the same way as the version numbers, so values
            // outside the int range wrap around silently.
            priority0 = new EventPriority((int) Long.parseLong(priority0Node.asText()));
        }
        EventTagType tags0 = new EventTagType(version1, deprecated1, priority0);
        if (objects.containsKey(tags0)) {
            tags0 = (EventTagType) objects.get(tags0);
        } else {
            objects.put(tags0, tags0);
        }
        tags0 = (EventTagType) objects.get(tags0);

        // Unlike the composites, the request id stays null when absent. Its string is interned,
        // but the RequestId wrapper is created anew on each call and is not put into the objects
        // map.
        RequestId requestId1 = null;
        if (node.hasNonNull("requestId")) {
            String requestId1String = node.get("requestId").asText();
            if (strings.containsKey(requestId1String)) {
                requestId1String = strings.get(requestId1String);
            } else {
                strings.put(requestId1String, requestId1String);
            }
            requestId1 = new RequestId(requestId1String);
        }

        UniversalUserId uuid10 = null;
        if (node.hasNonNull("userId.uuid")) {
            String uuid10String = node.get("userId.uuid").asText();
            if (strings.containsKey(uuid10String)) {
                uuid10String = strings.get(uuid10String);
            } else {
                strings.put(uuid10String, uuid10String);
            }
            uuid10 = new UniversalUserId(uuid10String);
        }

        YandexUserId yuid0 = null;
        if (node.hasNonNull("userId.yuid")) {
            String yuid0String = node.get("userId.yuid").asText();
            if (strings.containsKey(yuid0String)) {
                yuid0String = strings.get(yuid0String);
            } else {
                strings.put(yuid0String, yuid0String);
            }
            yuid0 = new YandexUserId(yuid0String);
        }

        PlatformId pid0 = null;
        if (node.hasNonNull("userId.pid")) {
            String pid0String = node.get("userId.pid").asText();
            if (strings.containsKey(pid0String)) {
                pid0String = strings.get(pid0String);
            } else {
                strings.put(pid0String, pid0String);
            }
            pid0 = new PlatformId(pid0String);
        }

        DeviceId did0 = null;
        if (node.hasNonNull("userId.did")) {
            String did0String = node.get("userId.did").asText();
            if (strings.containsKey(did0String)) {
                did0String = strings.get(did0String);
            } else {
                strings.put(did0String, did0String);
            }
            did0 = new DeviceId(did0String);
        }

        FlashId fuid0 = null;
        if (node.hasNonNull("userId.fuid")) {
            String fuid0String = node.get("userId.fuid").asText();
            if (strings.containsKey(fuid0String)) {
                fuid0String = strings.get(fuid0String);
            } else {
                strings.put(fuid0String, fuid0String);
            }
            fuid0 = new FlashId(fuid0String);
        }

        PlatformId2 pid20 = null;
        if (node.hasNonNull("userId.pid2")) {
            String pid20String = node.get("userId.pid2").asText();
            if (strings.containsKey(pid20String)) {
                pid20String = strings.get(pid20String);
            } else {
                strings.put(pid20String, pid20String);
            }
            pid20 = new PlatformId2(pid20String);
        }
        // The user id is always built, even when all six ids are null, and is then interned as a
        // whole. Its parts are new wrappers around interned strings.
        UserId userId0 = new UserId(uuid10, yuid0, pid0, did0, fuid0, pid20);
        if (objects.containsKey(userId0)) {
            userId0 = (UserId) objects.get(userId0);
        } else {
            objects.put(userId0, userId0);
        }
        userId0 = (UserId) objects.get(userId0);

        String message0 = null;
        if (node.hasNonNull("message")) {
            message0 = node.get("message").textValue();
            if (strings.containsKey(message0)) {
                message0 = strings.get(message0);
            } else {
                strings.put(message0, message0);
            }
        }

        // The request id, the message and any of the six ids inside the user id that were absent
        // are passed to the builder as null.
        return new ErrorEvent$Builder()
                    .source(source0)
                    .timeContext(timeContext0)
                    .tags(tags0)
                    .requestId(requestId1)
                    .userId(userId0)
                    .message(message0)
                    .build();
    }
}
