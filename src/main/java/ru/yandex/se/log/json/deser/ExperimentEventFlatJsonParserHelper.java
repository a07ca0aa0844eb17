/*
 * Builds an experiment event from a flat JSON object whose field names are full dotted paths, read
 * in a fixed order. It first reads the sender's six ids and the application's name, version and
 * type to form the event source. Next come the time context and the tags, made of a second
 * version, a deprecated flag and a priority. Last come the sequence number, the experiment name
 * and the enabled flag. Every composite is built even when none of its fields is present. Numbers
 * are parsed from text, so malformed numeric values throw NumberFormatException.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.ExperimentEvent;
import ru.yandex.se.log.ExperimentEvent$Builder;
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

public final class ExperimentEventFlatJsonParserHelper {
    // Strings and value objects are interned through the given maps.
    public static BaseEvent parse(
        final JsonNode node,
        final Map<String, String> strings,
        final Map<Object, Object> objects
    ) {
        // The ids are read with asText, so a numeric JSON value is accepted as its text. Each
        // string is interned before it is wrapped.
        UniversalUserId uuid10 = null;
        if (node.hasNonNull("source.sender.uuid")) {
            String uuid10String = node.get("source.sender.uuid").asText();
            if (strings.containsKey(uuid10String)) {
                uuid10String = strings.get(uuid10String);
            } else {
                strings.put(uuid10String, uuid10String);
            }
            uuid10 = new UniversalUserId(uuid10String);
        }

        YandexUserId yuid0 = null;
        if (node.hasNonNull("source.sender.yuid")) {
            String yuid0String = node.get("source.sender.yuid").asText();
            if (strings.containsKey(yuid0String)) {
                yuid0String = strings.get(yuid0String);
            } else {
                strings.put(yuid0String, yuid0String);
            }
            yuid0 = new YandexUserId(yuid0String);
        }

        PlatformId pid0 = null;
        if (node.hasNonNull("source.sender.pid")) {
            String pid0String = node.get("source.sender.pid").asText();
            if (strings.containsKey(pid0String)) {
                pid0String = strings.get(pid0String);
            } else {
                strings.put(pid0String, pid0String);
            }
            pid0 = new PlatformId(pid0String);
        }

        DeviceId did0 = null;
        if (node.hasNonNull("source.sender.did")) {
            String did0String = node.get("source.sender.did").asText();
            if (strings.containsKey(did0String)) {
                did0String = strings.get(did0String);
            } else {
                strings.put(did0String, did0String);
            }
            did0 = new DeviceId(did0String);
        }

        FlashId fuid0 = null;
        if (node.hasNonNull("source.sender.fuid")) {
            String fuid0String = node.get("source.sender.fuid").asText();
            if (strings.containsKey(fuid0String)) {
                fuid0String = strings.get(fuid0String);
            } else {
                strings.put(fuid0String, fuid0String);
            }
            fuid0 = new FlashId(fuid0String);
        }

        PlatformId2 pid20 = null;
        if (node.hasNonNull("source.sender.pid2")) {
            String pid20String = node.get("source.sender.pid2").asText();
            if (strings.containsKey(pid20String)) {
                pid20String = strings.get(pid20String);
            } else {
                strings.put(pid20String, pid20String);
            }
            pid20 = new PlatformId2(pid20String);
        }
        // The sender is always built, even when all six ids are missing, and is then interned so
        // equal senders share one instance.
        UserId sender1 = new UserId(uuid10, yuid0, pid0, did0, fuid0, pid20);
        if (objects.containsKey(sender1)) {
            sender1 = (UserId) objects.get(sender1);
        } else {
            objects.put(sender1, sender1);
        }
        sender1 = (UserId) objects.get(sender1);

        String name1 = null;
        if (node.hasNonNull("source.application.name")) {
            // The name is read with textValue, so only a JSON string node supplies a name.
            name1 = node.get("source.application.name").textValue();
            if (strings.containsKey(name1)) {
                name1 = strings.get(name1);
            } else {
                strings.put(name1, name1);
            }
        }

        int majorVersion2 = 0;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            JsonNode majorVersion2Node = node.get("source.application.version.majorVersion");

            // The value is parsed as a long and then cast to int, keeping only the low 32 bits.
            // For example, 4294967296 becomes 0 with no error.
            majorVersion2 = (int) Long.parseLong(majorVersion2Node.asText());
        }

        int minorVersion2 = 0;
        if (node.hasNonNull("source.application.version.minorVersion")) {
            JsonNode minorVersion2Node = node.get("source.application.version.minorVersion");

            minorVersion2 = (int) Long.parseLong(minorVersion2Node.asText());
        }

        int revision2 = 0;
        if (node.hasNonNull("source.application.version.revision")) {
            JsonNode revision2Node = node.get("source.application.version.revision");

            revision2 = (int) Long.parseLong(revision2Node.asText());
        }

        int build2 = 0;
        if (node.hasNonNull("source.application.version.build")) {
            JsonNode build2Node = node.get("source.application.version.build");

            build2 = (int) Long.parseLong(build2Node.asText());
        }

        VersionMeta tagType2 = null;
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            JsonNode tagType2Node = node.get("source.application.version.versionTag.tagType");

            // The tag type reaches VersionMeta.valueOf as textValue, which is null for a node that
            // is not a JSON string.
            tagType2 = VersionMeta.valueOf((tagType2Node.textValue()));
        }

        int tagIndex2 = 0;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            JsonNode tagIndex2Node = node.get("source.application.version.versionTag.tagIndex");

            tagIndex2 = (int) Long.parseLong(tagIndex2Node.asText());
        }
        // The application's version tag is always created, defaulting to a null type and index 0,
        // and is interned before the Version that contains it.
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

        ApplicationType type1 = null;
        if (node.hasNonNull("source.application.type")) {
            JsonNode type1Node = node.get("source.application.type");

            // The application type reaches ApplicationType.valueOf as textValue, which is null for
            // a node that is not a JSON string.
            type1 = ApplicationType.valueOf((type1Node.textValue()));
        }
        // The application is interned from its canonical name and version, so repeated
        // applications resolve to one shared instance.
        Application application0 = new Application(name1, version1, type1);
        if (objects.containsKey(application0)) {
            application0 = (Application) objects.get(application0);
        } else {
            objects.put(application0, application0);
        }
        application0 = (Application) objects.get(application0);

        // The source wraps the canonical sender and application but is created on each call and
        // not added to the objects map, unlike its parts.
        ApplicationSource source0 = new ApplicationSource(sender1, application0);

        Timestamp timestamp1 = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode timestamp1Node = node.get("timeContext.timestamp");

            // Both numeric and string timestamps are accepted here, but text that is not an
            // integer, such as "1.5", throws.
            timestamp1 = new Timestamp(Long.parseLong(timestamp1Node.asText()));
        }

        TimeZone timezone0 = null;
        if (node.hasNonNull("timeContext.tz")) {
            String timezone0String = node.get("timeContext.tz").asText();
            if (strings.containsKey(timezone0String)) {
                timezone0String = strings.get(timezone0String);
            } else {
                strings.put(timezone0String, timezone0String);
            }

            timezone0 = new TimeZone(timezone0String);
        }
        // The time context is always built and interned, even when both its parts are null.
        TimeContext timeContext0 = new TimeContext(timestamp1, timezone0);
        if (objects.containsKey(timeContext0)) {
            timeContext0 = (TimeContext) objects.get(timeContext0);
        } else {
            objects.put(timeContext0, timeContext0);
        }
        timeContext0 = (TimeContext) objects.get(timeContext0);

        // A second version chain is read under "tags.version" into variables ending in 1, so it
        // does not overwrite the application version. When the two versions are equal, both
        // resolve to the same instance through the shared objects map.
        int majorVersion21 = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            JsonNode majorVersion21Node = node.get("tags.version.majorVersion");

            majorVersion21 = (int) Long.parseLong(majorVersion21Node.asText());
        }

        int minorVersion21 = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            JsonNode minorVersion21Node = node.get("tags.version.minorVersion");

            minorVersion21 = (int) Long.parseLong(minorVersion21Node.asText());
        }

        int revision21 = 0;
        if (node.hasNonNull("tags.version.revision")) {
            JsonNode revision21Node = node.get("tags.version.revision");

            revision21 = (int) Long.parseLong(revision21Node.asText());
        }

        int build21 = 0;
        if (node.hasNonNull("tags.version.build")) {
            JsonNode build21Node = node.get("tags.version.build");

            build21 = (int) Long.parseLong(build21Node.asText());
        }

        VersionMeta tagType21 = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            JsonNode tagType21Node = node.get("tags.version.versionTag.tagType");

            tagType21 = VersionMeta.valueOf((tagType21Node.textValue()));
        }

        int tagIndex21 = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            JsonNode tagIndex21Node = node.get("tags.version.versionTag.tagIndex");

            tagIndex21 = (int) Long.parseLong(tagIndex21Node.asText());
        }
        // The tag of the event's own version is interned the same way, before its Version.
        VersionTag versionTag21 = new VersionTag(tagType21, tagIndex21);
        if (objects.containsKey(versionTag21)) {
            versionTag21 = (VersionTag) objects.get(versionTag21);
        } else {
            objects.put(versionTag21, versionTag21);
        }
        versionTag21 = (VersionTag) objects.get(versionTag21);

        Version version11 = new Version(majorVersion21, minorVersion21, revision21, build21, versionTag21);
        if (objects.containsKey(version11)) {
            version11 = (Version) objects.get(version11);
        } else {
            objects.put(version11, version11);
        }
        version11 = (Version) objects.get(version11);

        boolean deprecated1 = false;
        if (node.hasNonNull("tags.deprecated")) {
            JsonNode deprecated1Node = node.get("tags.deprecated");

            // Boolean.parseBoolean is true only for the text "true" in any letter case, so "1" or
            // "yes" read as false.
            deprecated1 = Boolean.parseBoolean(deprecated1Node.asText());
        }

        EventPriority priority0 = null;
        if (node.hasNonNull("tags.priority")) {
            JsonNode priority0Node = node.get("tags.priority");

            // The priority is narrowed to int by a cast, so values beyond the int range wrap
            // around.
            priority0 = new EventPriority((int) Long.parseLong(priority0Node.asText()));
        }
        EventTagType tags0 = new EventTagType(version11, deprecated1, priority0);
        if (objects.containsKey(tags0)) {
            tags0 = (EventTagType) objects.get(tags0);
        } else {
            objects.put(tags0, tags0);
        }
        tags0 = (EventTagType) objects.get(tags0);

        long sequenceNumber1 = 0L;
        if (node.hasNonNull("sequenceNumber")) {
            // The sequence number stays a full long, with no narrowing. It is 0 when the field is
            // absent, and parsing throws for text that is not an integer.
            sequenceNumber1 = Long.parseLong(node.get("sequenceNumber").asText());
        }

        String experimentName1 = null;
        if (node.hasNonNull("experimentName")) {
            // The experiment name is read with textValue, so it must be a JSON string, and it is
            // then interned through the strings map.
            experimentName1 = node.get("experimentName").textValue();
            if (strings.containsKey(experimentName1)) {
                experimentName1 = strings.get(experimentName1);
            } else {
                strings.put(experimentName1, experimentName1);
            }
        }

        boolean enabled1 = false;
        if (node.hasNonNull("enabled")) {
            JsonNode enabled1Node = node.get("enabled");

            // Like deprecated above, enabled is true only for "true" in any letter case and stays
            // false when absent.
            enabled1 = Boolean.parseBoolean(enabled1Node.asText());
        }

        // The experiment name reaches the builder as null when it is absent. The source, time
        // context and tags are always non-null here.
        return new ExperimentEvent$Builder()
                    .source(source0)
                    .timeContext(timeContext0)
                    .tags(tags0)
                    .sequenceNumber(sequenceNumber1)
                    .experimentName(experimentName1)
                    .enabled(enabled1)
                    .build();
    }
}
