/*
 * Builds a ScopedApplicationEvent from a flat JSON object whose field names are dotted paths such
 * as source.sender.uuid, rather than from nested objects. The single parse method reads each field
 * by its full dotted name, converts it, and assembles the inner values first: the sender ids
 * become a UserId, and the version fields become a VersionTag, then a Version, then an
 * Application. Each string and composite goes through the caller's two maps, so values that repeat
 * across calls reuse one instance. Unlike the nested parser, every composite is built even when
 * all its fields are absent, using nulls and zeros. The maps are changed on each call, so the
 * caller owns them and decides how long they live.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.ScopedApplicationEvent;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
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
 * Stateless holder of the single static parse method; all sharing happens through the maps the
 * caller passes in.
 */
public final class ScopedApplicationEventFlatJsonParserHelper {

    // Strings and value objects are interned through the given maps so equal values share one instance.
    public static BaseEvent parse(JsonNode node, Map<String, String> strings, Map<Object, Object> objects) {
        // Keys are looked up as literal field names that contain dots, because hasNonNull does not
        // walk paths, so a nested {"source":{...}} object is not seen here. asText is used so that
        // a numeric id such as 42 becomes the string "42".
        UniversalUserId universalUserId = null;
        if (node.hasNonNull("source.sender.uuid")) {
            String str = node.get("source.sender.uuid").asText();
            // Interning step: the first occurrence of a value is stored as both key and value, and
            // later equal strings are replaced by that first instance, so every event parsed with
            // the same map shares it.
            if (strings.containsKey(str)) {
                str = strings.get(str);
            } else {
                strings.put(str, str);
            }
            universalUserId = new UniversalUserId(str);
        }

        YandexUserId yandexUserId = null;
        if (node.hasNonNull("source.sender.yuid")) {
            String str = node.get("source.sender.yuid").asText();
            if (strings.containsKey(str)) {
                str = strings.get(str);
            } else {
                strings.put(str, str);
            }
            yandexUserId = new YandexUserId(str);
        }

        PlatformId platformId = null;
        if (node.hasNonNull("source.sender.pid")) {
            String str = node.get("source.sender.pid").asText();
            if (strings.containsKey(str)) {
                str = strings.get(str);
            } else {
                strings.put(str, str);
            }
            platformId = new PlatformId(str);
        }

        DeviceId deviceId = null;
        if (node.hasNonNull("source.sender.did")) {
            String str = node.get("source.sender.did").asText();
            if (strings.containsKey(str)) {
                str = strings.get(str);
            } else {
                strings.put(str, str);
            }
            deviceId = new DeviceId(str);
        }

        FlashId flashId = null;
        if (node.hasNonNull("source.sender.fuid")) {
            String str = node.get("source.sender.fuid").asText();
            if (strings.containsKey(str)) {
                str = strings.get(str);
            } else {
                strings.put(str, str);
            }
            flashId = new FlashId(str);
        }

        PlatformId2 platformId2 = null;
        if (node.hasNonNull("source.sender.pid2")) {
            String str = node.get("source.sender.pid2").asText();
            if (strings.containsKey(str)) {
                str = strings.get(str);
            } else {
                strings.put(str, str);
            }
            platformId2 = new PlatformId2(str);
        }

        // UserId is built even when all six ids are missing, giving an instance holding six nulls.
        // It is interned after its parts, so the stored key already holds shared strings.
        UserId userId = new UserId(
                universalUserId,
                yandexUserId,
                platformId,
                deviceId,
                flashId,
                platformId2
        );
        // Lookup uses the map's key equality, so a second event with the same six ids receives the
        // instance that the first event stored.
        if (objects.containsKey(userId)) {
            userId = (UserId) objects.get(userId);
        } else {
            objects.put(userId, userId);
        }
        userId = (UserId) objects.get(userId);

        String name = null;
        if (node.hasNonNull("source.application.name")) {
            // textValue, unlike the asText used for the sender ids, yields null for a non-text
            // node, so a numeric name ends up as null here.
            name = node.get("source.application.name").textValue();
            if (strings.containsKey(name)) {
                name = strings.get(name);
            } else {
                strings.put(name, name);
            }
        }

        int majorVersion = 0;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            // Each version part is read as text, parsed as a long, then narrowed to int. 7 and "7"
            // both give 7, "7.0" throws NumberFormatException, and 4294967303 keeps only its low
            // 32 bits, becoming 7.
            majorVersion = (int) Long.parseLong(node.get("source.application.version.majorVersion").asText());
        }
        int minorVersion = 0;
        if (node.hasNonNull("source.application.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(node.get("source.application.version.minorVersion").asText());
        }
        int revision = 0;
        if (node.hasNonNull("source.application.version.revision")) {
            revision = (int) Long.parseLong(node.get("source.application.version.revision").asText());
        }
        int build = 0;
        if (node.hasNonNull("source.application.version.build")) {
            build = (int) Long.parseLong(node.get("source.application.version.build").asText());
        }

        VersionMeta versionMeta = null;
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            // The text must match a VersionMeta constant name exactly; any other text makes
            // valueOf throw IllegalArgumentException, which aborts the whole parse.
            versionMeta = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
        }
        // VersionTag is always created, as (null, 0) when both tag fields are absent. It is
        // interned before Version so that equal versions embed the same tag instance.
        VersionTag tag = new VersionTag(versionMeta, tagIndex);

        if (objects.containsKey(tag)) {
            tag = (VersionTag) objects.get(tag);
        } else {
            objects.put(tag, tag);
        }
        tag = (VersionTag) objects.get(tag);

        // Version is interned after its tag, and Application after its Version, so the innermost
        // values are shared first and the outer keys compare using shared parts.
        Version version = new Version(majorVersion, minorVersion, revision, build, tag);
        if (objects.containsKey(version)) {
            version = (Version) objects.get(version);
        } else {
            objects.put(version, version);
        }
        version = (Version) objects.get(version);

        ApplicationType type = null;
        if (node.hasNonNull("source.application.type")) {
            type = ApplicationType.valueOf(node.get("source.application.type").textValue());
        }


        // Application is always built, even when the name, every version field and the type are
        // all missing.
        Application application = new Application(name, version, type);
        if (objects.containsKey(application)) {
            application = (Application) objects.get(application);
        } else {
            objects.put(application, application);
        }
        application = (Application) objects.get(application);

        // ApplicationSource is not passed through the objects map, so each event gets its own
        // instance wrapping the shared UserId and Application.
        ApplicationSource applicationSource = new ApplicationSource(userId, application);

        Timestamp timestamp = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode timestampNode = node.get("timeContext.timestamp");
            // The timestamp text goes through Long.parseLong, so 1700000000000 parses as is. A
            // missing field leaves timestamp null rather than zero.
            timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
        }
        TimeZone timeZone = null;
        if (node.hasNonNull("timeContext.tz")) {
            String str = node.get("timeContext.tz").asText();
            if (strings.containsKey(str)) {
                str = strings.get(str);
            } else {
                strings.put(str, str);
            }
            timeZone = new TimeZone(str);
        }
        // TimeContext is built and interned even when both timestamp and tz are absent, giving
        // (null, null).
        TimeContext timeContext = new TimeContext(timestamp, timeZone);
        if (objects.containsKey(timeContext)) {
            timeContext = (TimeContext) objects.get(timeContext);
        } else {
            objects.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) objects.get(timeContext);

        // The tags.version group repeats the source.application.version steps against the same
        // objects map, so a tag version equal to the application version resolves to one Version
        // instance.
        int tagMajorVersion = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            tagMajorVersion = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        }
        int tagMinorVersion = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            tagMinorVersion = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        }
        int tagRevision = 0;
        if (node.hasNonNull("tags.version.revision")) {
            tagRevision = (int) Long.parseLong(node.get("tags.version.revision").asText());
        }
        int tagBuild = 0;
        if (node.hasNonNull("tags.version.build")) {
            tagBuild = (int) Long.parseLong(node.get("tags.version.build").asText());
        }

        VersionMeta tagVersionMeta = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            tagVersionMeta = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }
        int tagVersionIndex = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagVersionIndex = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }
        VersionTag versionTag = new VersionTag(tagVersionMeta, tagVersionIndex);
        if (objects.containsKey(versionTag)) {
            versionTag = (VersionTag) objects.get(versionTag);
        } else {
            objects.put(versionTag, versionTag);
        }
        versionTag = (VersionTag) objects.get(versionTag);

        Version tagVersion = new Version(tagMajorVersion, tagMinorVersion, tagRevision, tagBuild, versionTag);
        if (objects.containsKey(tagVersion)) {
            tagVersion = (Version) objects.get(tagVersion);
        } else {
            objects.put(tagVersion, tagVersion);
        }
        tagVersion = (Version) objects.get(tagVersion);

        boolean deprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean gives true only for the text "true" in any letter case; "yes",
            // "1" or a numeric 1 all give false.
            deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }
        EventPriority priority = null;
        if (node.hasNonNull("tags.priority")) {
            JsonNode priorityNode = node.get("tags.priority");
            // Priority is parsed and narrowed like the version parts; when the field is absent,
            // priority stays null rather than zero.
            priority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        }
        // EventTagType is always created; for an event with no tags.* fields it is
        // (Version(0,0,0,0,VersionTag(null,0)), false, null).
        EventTagType tags = new EventTagType(tagVersion, deprecated, priority);
        if (objects.containsKey(tags)) {
            tags = (EventTagType) objects.get(tags);
        } else {
            objects.put(tags, tags);
        }
        tags = (EventTagType) objects.get(tags);

        // A missing sequenceNumber yields 0, not null, and non-numeric text throws
        // NumberFormatException.
        long sequenceNumber = 0L;
        if (node.hasNonNull("sequenceNumber")) {
            sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
        }
        ScopeType scope = null;
        if (node.hasNonNull("scope")) {
            // scope must name a ScopeType constant exactly; when the field is absent, scope stays
            // null.
            scope = ScopeType.valueOf(node.get("scope").textValue());
        }

        // Source, timeContext and tags are never null at this point, because each is always built
        // above; only scope may be null.
        return new ScopedApplicationEvent.Builder()
                .source(applicationSource)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .scope(scope)
                .build();
    }
}
