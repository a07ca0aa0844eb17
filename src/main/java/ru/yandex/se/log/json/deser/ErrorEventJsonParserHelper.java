/*
 * Builds an error event from nested JSON, reaching its leaves through the objects timeContext,
 * tags, tags.version, tags.version.versionTag and userId. Each composite is created only when its
 * enclosing object is present and not JSON null, so a missing object leaves that field null in the
 * event. Most leaves use Jackson's converting accessors (asLong, asInt, asBoolean, intValue,
 * textValue), which give a default or null instead of throwing on a mismatched type. Strings and
 * composites go through the caller's two maps, so equal values share one instance across calls.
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

public final class ErrorEventJsonParserHelper {
    // Strings and value objects are interned through the given maps.
    public static BaseEvent parse(
        final JsonNode node,
        final Map<String, String> strings,
        final Map<Object, Object> objects
    ) {
        // No source is read from the input, so the event always gets the default server source.
        ServerSource source0 = ServerSource.DEFAULT;

        TimeContext timeContext0 = null;
        // If "timeContext" holds a value that is not an object, such as a number, hasNonNull finds
        // none of its children. The result is then a TimeContext with a null timestamp and zone,
        // not a null context.
        if (node.hasNonNull("timeContext")) {
            JsonNode timeContext0Node = node.get("timeContext");

            Timestamp timestamp1 = null;
            if (timeContext0Node.hasNonNull("timestamp")) {
                JsonNode timestamp1Node = timeContext0Node.get("timestamp");

                // asLong(0L) takes a JSON number directly and parses a numeric string. Text that
                // cannot be parsed becomes 0 instead of raising an error, which yields a timestamp
                // of 0.
                timestamp1 = new Timestamp(timestamp1Node.asLong(0L));
            }

            TimeZone timezone0 = null;
            if (timeContext0Node.hasNonNull("tz")) {
                // textValue returns content only for a JSON string node, so the zone has to be
                // given as a string. The string is then interned through the strings map.
                String timezone0String = timeContext0Node.get("tz").textValue();
                if (strings.containsKey(timezone0String)) {
                    timezone0String = strings.get(timezone0String);
                } else {
                    strings.put(timezone0String, timezone0String);
                }
                timezone0 = new TimeZone(timezone0String);
            }
            // Interning a temporary variable and then assigning it keeps the outer variable null
            // whenever the timeContext object is absent.
            TimeContext timeContext01 = new TimeContext(timestamp1, timezone0);
            if (objects.containsKey(timeContext01)) {
                timeContext01 = (TimeContext) objects.get(timeContext01);
            } else {
                objects.put(timeContext01, timeContext01);
            }
            // Reading the map again yields the stored instance in both branches.
            timeContext01 = (TimeContext) objects.get(timeContext01);
            timeContext0 = timeContext01;
        }

        EventTagType tags0 = null;
        if (node.hasNonNull("tags")) {
            JsonNode tags0Node = node.get("tags");

            Version version1 = null;
            // A Version is built only when tags.version is present. If versionTag is absent inside
            // it, the version holds a null tag rather than a default tag.
            if (tags0Node.hasNonNull("version")) {
                JsonNode version1Node = tags0Node.get("version");

                int majorVersion2 = 0;
                if (version1Node.hasNonNull("majorVersion")) {
                    JsonNode majorVersion2Node = version1Node.get("majorVersion");

                    // asInt(0) converts a JSON number to int and parses a numeric string. A
                    // non-numeric value gives 0, and a number wider than an int is narrowed.
                    majorVersion2 = majorVersion2Node.asInt(0);
                }

                int minorVersion2 = 0;
                if (version1Node.hasNonNull("minorVersion")) {
                    JsonNode minorVersion2Node = version1Node.get("minorVersion");

                    minorVersion2 = minorVersion2Node.asInt(0);
                }

                int revision2 = 0;
                if (version1Node.hasNonNull("revision")) {
                    JsonNode revision2Node = version1Node.get("revision");

                    revision2 = revision2Node.asInt(0);
                }

                int build2 = 0;
                if (version1Node.hasNonNull("build")) {
                    JsonNode build2Node = version1Node.get("build");

                    build2 = build2Node.asInt(0);
                }

                VersionTag versionTag2 = null;
                if (version1Node.hasNonNull("versionTag")) {
                    JsonNode versionTag2Node = version1Node.get("versionTag");

                    VersionMeta tagType2 = null;
                    if (versionTag2Node.hasNonNull("tagType")) {
                        JsonNode tagType2Node = versionTag2Node.get("tagType");

                        // The tag type is passed to VersionMeta.valueOf as the node's textValue,
                        // which is null when the node is not a JSON string.
                        tagType2 = VersionMeta.valueOf((tagType2Node.textValue()));
                    }

                    int tagIndex2 = 0;
                    if (versionTag2Node.hasNonNull("tagIndex")) {
                        JsonNode tagIndex2Node = versionTag2Node.get("tagIndex");

                        tagIndex2 = tagIndex2Node.asInt(0);
                    }
                    // The tag is interned before the Version is built, so the Version key contains
                    // the canonical tag instance.
                    VersionTag versionTag21 = new VersionTag(tagType2, tagIndex2);
                    if (objects.containsKey(versionTag21)) {
                        versionTag21 = (VersionTag) objects.get(versionTag21);
                    } else {
                        objects.put(versionTag21, versionTag21);
                    }
                    versionTag21 = (VersionTag) objects.get(versionTag21);
                    versionTag2 = versionTag21;
                }
                Version version11 = new Version(majorVersion2, minorVersion2, revision2, build2, versionTag2);
                if (objects.containsKey(version11)) {
                    version11 = (Version) objects.get(version11);
                } else {
                    objects.put(version11, version11);
                }
                version11 = (Version) objects.get(version11);
                version1 = version11;
            }

            boolean deprecated1 = false;
            if (tags0Node.hasNonNull("deprecated")) {
                JsonNode deprecated1Node = tags0Node.get("deprecated");

                // asBoolean(false) is true for JSON true, for the text "true" and for a nonzero
                // number. It is false for JSON false, for the text "false" and for a zero number,
                // and any other value falls back to the given default false.
                deprecated1 = deprecated1Node.asBoolean(false);
            }

            EventPriority priority0 = null;
            if (tags0Node.hasNonNull("priority")) {
                JsonNode priority0Node = tags0Node.get("priority");

                // Unlike the asInt calls above, intValue does not parse text. A priority of 5
                // stays 5, but a priority of "5" becomes 0.
                priority0 = new EventPriority(priority0Node.intValue());
            }
            // The tags are built whenever the tags object is present, even when all three inner
            // fields are missing, which gives (null version, false, null priority).
            EventTagType tags01 = new EventTagType(version1, deprecated1, priority0);
            if (objects.containsKey(tags01)) {
                tags01 = (EventTagType) objects.get(tags01);
            } else {
                objects.put(tags01, tags01);
            }
            tags01 = (EventTagType) objects.get(tags01);
            tags0 = tags01;
        }

        RequestId requestId1 = null;
        if (node.hasNonNull("requestId")) {
            JsonNode requestId1Node = node.get("requestId");

            // The request id is read with textValue, so it must be a JSON string. Its text is
            // interned, but the RequestId wrapper is new on each call.
            String requestId1String = requestId1Node.textValue();
            if (strings.containsKey(requestId1String)) {
                requestId1String = strings.get(requestId1String);
            } else {
                strings.put(requestId1String, requestId1String);
            }
            requestId1 = new RequestId(requestId1String);
        }

        UserId userId0 = null;
        // The user id is built only when a userId object is present. Each of its six ids is
        // optional: the id strings are interned, while the wrapper objects are created fresh.
        if (node.hasNonNull("userId")) {
            JsonNode userId0Node = node.get("userId");

            UniversalUserId uuid10 = null;
            if (userId0Node.hasNonNull("uuid")) {
                JsonNode uuid10Node = userId0Node.get("uuid");

                String uuid10String = uuid10Node.textValue();
                if (strings.containsKey(uuid10String)) {
                    uuid10String = strings.get(uuid10String);
                } else {
                    strings.put(uuid10String, uuid10String);
                }
                uuid10 = new UniversalUserId(uuid10String);
            }

            YandexUserId yuid0 = null;
            if (userId0Node.hasNonNull("yuid")) {
                JsonNode yuid0Node = userId0Node.get("yuid");

                String yuid0String = yuid0Node.textValue();
                if (strings.containsKey(yuid0String)) {
                    yuid0String = strings.get(yuid0String);
                } else {
                    strings.put(yuid0String, yuid0String);
                }
                yuid0 = new YandexUserId(yuid0String);
            }

            PlatformId pid0 = null;
            if (userId0Node.hasNonNull("pid")) {
                JsonNode pid0Node = userId0Node.get("pid");

                String pid0String = pid0Node.textValue();
                if (strings.containsKey(pid0String)) {
                    pid0String = strings.get(pid0String);
                } else {
                    strings.put(pid0String, pid0String);
                }
                pid0 = new PlatformId(pid0String);
            }

            DeviceId did0 = null;
            if (userId0Node.hasNonNull("did")) {
                JsonNode did0Node = userId0Node.get("did");

                String did0String = did0Node.textValue();
                if (strings.containsKey(did0String)) {
                    did0String = strings.get(did0String);
                } else {
                    strings.put(did0String, did0String);
                }
                did0 = new DeviceId(did0String);
            }

            FlashId fuid0 = null;
            if (userId0Node.hasNonNull("fuid")) {
                JsonNode fuid0Node = userId0Node.get("fuid");

                String fuid0String = fuid0Node.textValue();
                if (strings.containsKey(fuid0String)) {
                    fuid0String = strings.get(fuid0String);
                } else {
                    strings.put(fuid0String, fuid0String);
                }
                fuid0 = new FlashId(fuid0String);
            }

            PlatformId2 pid20 = null;
            if (userId0Node.hasNonNull("pid2")) {
                JsonNode pid20Node = userId0Node.get("pid2");

                String pid20String = pid20Node.textValue();
                if (strings.containsKey(pid20String)) {
                    pid20String = strings.get(pid20String);
                } else {
                    strings.put(pid20String, pid20String);
                }
                pid20 = new PlatformId2(pid20String);
            }
            // The whole user id is interned, so equal sets of six ids resolve to one UserId shared
            // across events.
            UserId userId01 = new UserId(uuid10, yuid0, pid0, did0, fuid0, pid20);
            if (objects.containsKey(userId01)) {
                userId01 = (UserId) objects.get(userId01);
            } else {
                objects.put(userId01, userId01);
            }
            userId01 = (UserId) objects.get(userId01);
            userId0 = userId01;
        }

        String message0 = null;
        if (node.hasNonNull("message")) {
            JsonNode message0Node = node.get("message");

            // The message is read with textValue, so only a JSON string gives its text.
            message0 = message0Node.textValue();
            if (strings.containsKey(message0)) {
                message0 = strings.get(message0);
            } else {
                strings.put(message0, message0);
            }
        }

        // Any nested object that was absent reaches the builder as null: the time context, the
        // tags and the user id.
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
