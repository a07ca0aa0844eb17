/*
 * Turns one flat JSON object, whose keys are whole dotted paths such as "source.sender.uuid", into
 * a FabVisibilityEvent. Each path is looked up as a single field name, not by walking nested
 * objects. Strings are interned through stringPool and composite values through pool, keyed by
 * equality, so equal parts are shared between events and both maps grow across calls. Every
 * composite part (sender, both versions and tags, application, time context, tags) is built even
 * when none of its keys is present, so missing data yields all-null or zero parts, never null
 * parts. Numbers are parsed from the text form of each value.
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
import ru.yandex.se.log.FabVisibilityEvent;
import ru.yandex.se.log.FabVisibilityEvent$Builder;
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
 * FabVisibilityEvent parser for flat JSON, where fields are keyed by dotted paths.
 * Strings and value objects are shared through the given pools.
 */
public final class FabVisibilityEventFlatJsonParserHelper {
    /**
     * Only the ApplicationSource and the event itself are new objects each call; the other
     * composites come from the pool.
     */
    public static BaseEvent parse(final JsonNode n, final Map<String, String> stringPool, final Map<Object, Object> pool) {
        JsonNode node;
        UserId sender;
        UniversalUserId uuid;
        // The key is tested as one literal field name containing dots, so a nested
        // {"source":{"sender":...}} object would not match.
        if (n.hasNonNull("source.sender.uuid")) {
            // asText() turns any scalar into text, so a numeric uuid 42 becomes "42" before
            // interning, unlike name, tagType, type and scope, which are read with textValue().
            String value = n.get("source.sender.uuid").asText();
            if (stringPool.containsKey(value)) {
                value = stringPool.get(value);
            } else {
                stringPool.put(value, value);
            }
            uuid = new UniversalUserId(value);
        } else {
            uuid = null;
        }
        YandexUserId yuid;
        if (n.hasNonNull("source.sender.yuid")) {
            String value = n.get("source.sender.yuid").asText();
            if (stringPool.containsKey(value)) {
                value = stringPool.get(value);
            } else {
                stringPool.put(value, value);
            }
            yuid = new YandexUserId(value);
        } else {
            yuid = null;
        }
        PlatformId pid;
        if (n.hasNonNull("source.sender.pid")) {
            String value = n.get("source.sender.pid").asText();
            if (stringPool.containsKey(value)) {
                value = stringPool.get(value);
            } else {
                stringPool.put(value, value);
            }
            pid = new PlatformId(value);
        } else {
            pid = null;
        }
        DeviceId did;
        if (n.hasNonNull("source.sender.did")) {
            String value = n.get("source.sender.did").asText();
            if (stringPool.containsKey(value)) {
                value = stringPool.get(value);
            } else {
                stringPool.put(value, value);
            }
            did = new DeviceId(value);
        } else {
            did = null;
        }
        FlashId fuid;
        if (n.hasNonNull("source.sender.fuid")) {
            String value = n.get("source.sender.fuid").asText();
            if (stringPool.containsKey(value)) {
                value = stringPool.get(value);
            } else {
                stringPool.put(value, value);
            }
            fuid = new FlashId(value);
        } else {
            fuid = null;
        }
        PlatformId2 pid2;
        if (n.hasNonNull("source.sender.pid2")) {
            String value = n.get("source.sender.pid2").asText();
            if (stringPool.containsKey(value)) {
                value = stringPool.get(value);
            } else {
                stringPool.put(value, value);
            }
            pid2 = new PlatformId2(value);
        } else {
            pid2 = null;
        }
        // The UserId is built without a presence check; with all six keys missing it holds six
        // nulls and is pooled like any other, so all such events share it.
        UserId newUserId = new UserId(uuid, yuid, pid, did, fuid, pid2);

        if (pool.containsKey(newUserId)) {
            newUserId = (UserId) pool.get(newUserId);
        } else {
            pool.put(newUserId, newUserId);
        }
        sender = (UserId) pool.get(newUserId);
        String name;
        if (n.hasNonNull("source.application.name")) {
            name = n.get("source.application.name").textValue();
            if (stringPool.containsKey(name)) {
                name = stringPool.get(name);
            } else {
                stringPool.put(name, name);
            }
        } else {
            name = null;
        }
        int majorVersion;
        if (n.hasNonNull("source.application.version.majorVersion")) {
            // The text is parsed as a long and then cast: "7" gives 7, text that is not an integer
            // such as "1.5" throws NumberFormatException, and values beyond int range keep only
            // the low 32 bits, so 4294967297 becomes 1.
            majorVersion = (int) Long.parseLong(n.get("source.application.version.majorVersion").asText());
        } else {
            majorVersion = 0;
        }
        int minorVersion;
        if (n.hasNonNull("source.application.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(n.get("source.application.version.minorVersion").asText());
        } else {
            minorVersion = 0;
        }
        int revision;
        if (n.hasNonNull("source.application.version.revision")) {
            revision = (int) Long.parseLong(n.get("source.application.version.revision").asText());
        } else {
            revision = 0;
        }
        int build;
        if (n.hasNonNull("source.application.version.build")) {
            build = (int) Long.parseLong(n.get("source.application.version.build").asText());
        } else {
            build = 0;
        }
        VersionMeta tagType;
        if (n.hasNonNull("source.application.version.versionTag.tagType")) {
            String value = n.get("source.application.version.versionTag.tagType").textValue();
            // An unknown constant name throws IllegalArgumentException, and a non-text node makes
            // textValue return null, so valueOf throws NullPointerException.
            tagType = VersionMeta.valueOf(value);
        } else {
            tagType = null;
        }
        int tagIndex;
        if (n.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(n.get("source.application.version.versionTag.tagIndex").asText());
        } else {
            tagIndex = 0;
        }
        // With both tag keys absent this is VersionTag(null, 0), which is still pooled and
        // attached to the Version.
        VersionTag newVersionTag = new VersionTag(tagType, tagIndex);

        if (pool.containsKey(newVersionTag)) {
            newVersionTag = (VersionTag) pool.get(newVersionTag);
        } else {
            pool.put(newVersionTag, newVersionTag);
        }
        VersionTag versionTag = (VersionTag) pool.get(newVersionTag);
        // The Version is built from the canonical tag, so versions that are equal by value resolve
        // to one pooled instance.
        Version newVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);

        if (pool.containsKey(newVersion)) {
            newVersion = (Version) pool.get(newVersion);
        } else {
            pool.put(newVersion, newVersion);
        }
        Version version = (Version) pool.get(newVersion);
        ApplicationType type;
        if (n.hasNonNull("source.application.type")) {
            String value = n.get("source.application.type").textValue();
            type = ApplicationType.valueOf(value);
        } else {
            type = null;
        }
        Application newApplication = new Application(name, version, type);

        if (pool.containsKey(newApplication)) {
            newApplication = (Application) pool.get(newApplication);
        } else {
            pool.put(newApplication, newApplication);
        }
        Application application = (Application) pool.get(newApplication);
        // ApplicationSource is not pooled; it wraps the canonical sender and application.
        ApplicationSource source = new ApplicationSource(sender, application);

        Timestamp timestamp;
        if (n.hasNonNull("timeContext.timestamp")) {
            node = n.get("timeContext.timestamp");
            // The timestamp is parsed from text as a full long; text that is not an integer throws
            // NumberFormatException.
            timestamp = new Timestamp(Long.parseLong(node.asText()));
        } else {
            timestamp = null;
        }
        TimeZone tz;
        if (n.hasNonNull("timeContext.tz")) {
            String s1 = n.get("timeContext.tz").asText();
            if (stringPool.containsKey(s1)) {
                s1 = stringPool.get(s1);
            } else {
                stringPool.put(s1, s1);
            }
            tz = new TimeZone(s1);
        } else {
            tz = null;
        }
        // The TimeContext is built even as (null, null) when neither key is present.
        TimeContext newTimeContext = new TimeContext(timestamp, tz);

        if (pool.containsKey(newTimeContext)) {
            newTimeContext = (TimeContext) pool.get(newTimeContext);
        } else {
            pool.put(newTimeContext, newTimeContext);
        }
        TimeContext timeContext = (TimeContext) pool.get(newTimeContext);
        int tagsMajorVersion;
        if (n.hasNonNull("tags.version.majorVersion")) {
            // The tags version uses the same parsing and pooling as the application version; when
            // the values are equal, both fields hold the same pooled instance.
            tagsMajorVersion = (int) Long.parseLong(n.get("tags.version.majorVersion").asText());
        } else {
            tagsMajorVersion = 0;
        }
        int tagsMinorVersion;
        if (n.hasNonNull("tags.version.minorVersion")) {
            tagsMinorVersion = (int) Long.parseLong(n.get("tags.version.minorVersion").asText());
        } else {
            tagsMinorVersion = 0;
        }
        int tagsRevision;
        if (n.hasNonNull("tags.version.revision")) {
            tagsRevision = (int) Long.parseLong(n.get("tags.version.revision").asText());
        } else {
            tagsRevision = 0;
        }
        int tagsBuild;
        if (n.hasNonNull("tags.version.build")) {
            tagsBuild = (int) Long.parseLong(n.get("tags.version.build").asText());
        } else {
            tagsBuild = 0;
        }
        VersionMeta tagsTagType;
        if (n.hasNonNull("tags.version.versionTag.tagType")) {
            String value = n.get("tags.version.versionTag.tagType").textValue();
            tagsTagType = VersionMeta.valueOf(value);
        } else {
            tagsTagType = null;
        }
        int tagsTagIndex;
        if (n.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagsTagIndex = (int) Long.parseLong(n.get("tags.version.versionTag.tagIndex").asText());
        } else {
            tagsTagIndex = 0;
        }
        VersionTag newTagsVersionTag = new VersionTag(tagsTagType, tagsTagIndex);

        if (pool.containsKey(newTagsVersionTag)) {
            newTagsVersionTag = (VersionTag) pool.get(newTagsVersionTag);
        } else {
            pool.put(newTagsVersionTag, newTagsVersionTag);
        }
        VersionTag tagsVersionTag = (VersionTag) pool.get(newTagsVersionTag);
        Version newTagsVersion = new Version(tagsMajorVersion, tagsMinorVersion, tagsRevision, tagsBuild, tagsVersionTag);

        if (pool.containsKey(newTagsVersion)) {
            newTagsVersion = (Version) pool.get(newTagsVersion);
        } else {
            pool.put(newTagsVersion, newTagsVersion);
        }
        Version tagsVersion = (Version) pool.get(newTagsVersion);
        boolean deprecated;
        if (n.hasNonNull("tags.deprecated")) {
            // parseBoolean is true only for the text "true", ignoring case; "1" or "yes" read as
            // false.
            deprecated = Boolean.parseBoolean(n.get("tags.deprecated").asText());
        } else {
            deprecated = false;
        }
        EventPriority priority;
        if (n.hasNonNull("tags.priority")) {
            node = n.get("tags.priority");
            // The priority is parsed and cast like the other ints; a missing key gives a null
            // priority, not EventPriority(0).
            int priorityValue = (int) Long.parseLong(node.asText());
            priority = new EventPriority(priorityValue);
        } else {
            priority = null;
        }
        // Priority is part of the pooled key, so tags that differ only in priority stay separate
        // instances.
        EventTagType newTags = new EventTagType(tagsVersion, deprecated, priority);

        if (pool.containsKey(newTags)) {
            newTags = (EventTagType) pool.get(newTags);
        } else {
            pool.put(newTags, newTags);
        }
        EventTagType tags = (EventTagType) pool.get(newTags);
        long sequenceNumber;
        if (n.hasNonNull("sequenceNumber")) {
            // The sequence number keeps the full long range, with no cast to int.
            sequenceNumber = Long.parseLong(n.get("sequenceNumber").asText());
        } else {
            sequenceNumber = 0l;
        }
        ScopeType scope;
        if (n.hasNonNull("scope")) {
            String value = n.get("scope").textValue();
            // The scope constant is matched by exact name, with the same exception rules as
            // tagType.
            scope = ScopeType.valueOf(value);
        } else {
            scope = null;
        }
        boolean visible;
        if (n.hasNonNull("visible")) {
            // visible uses the same text parsing as deprecated and defaults to false when absent.
            visible = Boolean.parseBoolean(n.get("visible").asText());
        } else {
            visible = false;
        }
        // The builder gets the canonical parts and returns a new event each call.
        BaseEvent event = new FabVisibilityEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .scope(scope)
            .visible(visible)
            .build();

        return event;
    }
}
