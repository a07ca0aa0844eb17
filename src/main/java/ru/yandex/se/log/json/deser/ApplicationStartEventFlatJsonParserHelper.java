/*
 * Builds an application-start event from one flat JSON object whose field names are dotted paths,
 * such as "source.sender.uuid", rather than nested objects. Each text value is passed through the
 * shared `strings` map, and each composite value (user id, version tag, version, application, time
 * context, tags) is passed through the shared `objects` map, so equal values share one instance
 * across calls that reuse both maps. Composites are built in dependency order: tag before version,
 * version before application, sender and application before source. The finished parts then go to
 * the event builder. Every composite is created even when none of its keys are present, in which
 * case its fields are null or zero.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationStartEvent$Builder;
import ru.yandex.se.log.ApplicationStartSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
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
 * Stateless holder for the static parse routine; all state lives in the two maps the caller passes
 * in.
 */
public final class ApplicationStartEventFlatJsonParserHelper {
    /**
     * Reads only fields of `rootNode` itself, never its children, and both maps are changed as a
     * side effect, so the caller should keep them for as long as shared instances are wanted. A
     * present key whose number or enum name cannot be parsed throws, and the event is not built.
     */
    public static BaseEvent parse(JsonNode rootNode, Map<String, String> strings, Map<Object, Object> objects) {
        // Sender ids are collected first so the UserId can be built and interned once all six are
        // known.
        UserId sender = null;
        {
            UniversalUserId uuid = null;
            // The key is looked up as one literal field name containing dots, so a nested
            // {"source":{"sender":…}} layout is not seen here and every id stays null.
            if (rootNode.hasNonNull("source.sender.uuid")) {
                String stringValue = rootNode.get("source.sender.uuid").asText();
                // Interning: an equal string already in the map is replaced by the stored
                // instance; otherwise this string becomes the stored instance for later calls.
                if (strings.containsKey(stringValue)) {
                    stringValue = strings.get(stringValue);
                } else {
                    strings.put(stringValue, stringValue);
                }
                uuid = new UniversalUserId(stringValue);
            }
            YandexUserId yuid = null;
            if (rootNode.hasNonNull("source.sender.yuid")) {
                String stringValue = rootNode.get("source.sender.yuid").asText();
                if (strings.containsKey(stringValue)) {
                    stringValue = strings.get(stringValue);
                } else {
                    strings.put(stringValue, stringValue);
                }
                yuid = new YandexUserId(stringValue);
            }
            PlatformId pid = null;
            if (rootNode.hasNonNull("source.sender.pid")) {
                String stringValue = rootNode.get("source.sender.pid").asText();
                if (strings.containsKey(stringValue)) {
                    stringValue = strings.get(stringValue);
                } else {
                    strings.put(stringValue, stringValue);
                }
                pid = new PlatformId(stringValue);
            }
            DeviceId did = null;
            if (rootNode.hasNonNull("source.sender.did")) {
                String stringValue = rootNode.get("source.sender.did").asText();
                if (strings.containsKey(stringValue)) {
                    stringValue = strings.get(stringValue);
                } else {
                    strings.put(stringValue, stringValue);
                }
                did = new DeviceId(stringValue);
            }
            FlashId fuid = null;
            if (rootNode.hasNonNull("source.sender.fuid")) {
                String stringValue = rootNode.get("source.sender.fuid").asText();
                if (strings.containsKey(stringValue)) {
                    stringValue = strings.get(stringValue);
                } else {
                    strings.put(stringValue, stringValue);
                }
                fuid = new FlashId(stringValue);
            }
            PlatformId2 pid2 = null;
            if (rootNode.hasNonNull("source.sender.pid2")) {
                String stringValue = rootNode.get("source.sender.pid2").asText();
                if (strings.containsKey(stringValue)) {
                    stringValue = strings.get(stringValue);
                } else {
                    strings.put(stringValue, stringValue);
                }
                pid2 = new PlatformId2(stringValue);
            }
            {
                // Built even when all six ids are null, so `sender` is never null in this flat
                // form; a record with no sender keys yields a UserId of six nulls.
                UserId object = new UserId(uuid, yuid, pid, did, fuid, pid2);
                if (objects.containsKey(object)) {
                    object = (UserId) objects.get(object);
                } else {
                    objects.put(object, object);
                }
                // Reads the map again after the put, so `sender` is always the instance stored in
                // `objects`, whichever branch ran.
                sender = (UserId) objects.get(object);
            }
        }
        Application application = null;
        {
            String name = null;
            if (rootNode.hasNonNull("source.application.name")) {
                // Unlike the id fields, this uses textValue, which gives null when the node is not
                // a JSON string, for example a number.
                String stringValue = rootNode.get("source.application.name").textValue();
                if (strings.containsKey(stringValue)) {
                    stringValue = strings.get(stringValue);
                } else {
                    strings.put(stringValue, stringValue);
                }
                name = stringValue;
            }
            Version version = null;
            {
                // Accepts a JSON number or numeric text, because asText renders both as digits.
                // The long is then narrowed to int, so "4294967297" becomes 1, and text like "1.5"
                // throws NumberFormatException. A missing key gives 0.
                final int majorVersion = rootNode.hasNonNull("source.application.version.majorVersion") ?
                        (int) Long.parseLong(rootNode.get("source.application.version.majorVersion").asText()) : 0;
                final int minorVersion = rootNode.hasNonNull("source.application.version.minorVersion") ?
                        (int) Long.parseLong(rootNode.get("source.application.version.minorVersion").asText()) : 0;
                final int revision = rootNode.hasNonNull("source.application.version.revision") ?
                        (int) Long.parseLong(rootNode.get("source.application.version.revision").asText()) : 0;
                final int build = rootNode.hasNonNull("source.application.version.build") ?
                        (int) Long.parseLong(rootNode.get("source.application.version.build").asText()) : 0;
                VersionTag versionTag = null;
                {
                    // Enum.valueOf needs the exact constant name and throws
                    // IllegalArgumentException for an unknown one. A missing key leaves tagType
                    // null.
                    final VersionMeta tagType = rootNode.hasNonNull("source.application.version.versionTag.tagType") ? VersionMeta.valueOf(rootNode.get("source.application.version.versionTag.tagType").textValue()) : null;
                    final int tagIndex = rootNode.hasNonNull("source.application.version.versionTag.tagIndex") ?
                            (int) Long.parseLong(rootNode.get("source.application.version.versionTag.tagIndex").asText()) : 0;
                    {
                        VersionTag object = new VersionTag(tagType, tagIndex);
                        if (objects.containsKey(object)) {
                            object = (VersionTag) objects.get(object);
                        } else {
                            objects.put(object, object);
                        }
                        versionTag = (VersionTag) objects.get(object);
                    }
                }
                {
                    // The version always carries a VersionTag here, at worst (null, 0), because
                    // the tag block above always builds one.
                    Version object = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objects.containsKey(object)) {
                        object = (Version) objects.get(object);
                    } else {
                        objects.put(object, object);
                    }
                    version = (Version) objects.get(object);
                }
            }
            ApplicationType type = null;
            if (rootNode.hasNonNull("source.application.type")) {
                type = ApplicationType.valueOf(rootNode.get("source.application.type").textValue());
            }
            {
                Application object = new Application(name, version, type);
                if (objects.containsKey(object)) {
                    object = (Application) objects.get(object);
                } else {
                    objects.put(object, object);
                }
                application = (Application) objects.get(object);
            }
        }
        // Unlike the other composites, the source is not interned in `objects`; each call creates
        // a new one.
        ApplicationSource source = null;
        {
            source = new ApplicationSource(sender, application);
        }
        TimeContext timeContext = null;
        {
            Timestamp timestamp = null;
            if (rootNode.hasNonNull("timeContext.timestamp")) {
                final JsonNode timestampNode = rootNode.get("timeContext.timestamp");
                // Parsed as a full long, with no int narrowing, so millisecond-sized values keep
                // their range.
                timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
            }
            TimeZone tz = null;
            if (rootNode.hasNonNull("timeContext.tz")) {
                String stringValue = rootNode.get("timeContext.tz").asText();
                if (strings.containsKey(stringValue)) {
                    stringValue = strings.get(stringValue);
                } else {
                    strings.put(stringValue, stringValue);
                }
                tz = new TimeZone(stringValue);
            }
            {
                // Always created, so an event with no time keys still gets a TimeContext of (null,
                // null).
                TimeContext object = new TimeContext(timestamp, tz);
                if (objects.containsKey(object)) {
                    object = (TimeContext) objects.get(object);
                } else {
                    objects.put(object, object);
                }
                timeContext = (TimeContext) objects.get(object);
            }
        }
        EventTagType tags = null;
        {
            // Same steps as the application version, but read from the separate "tags.version.*"
            // keys. Because interning is by equality, an equal tags version and application
            // version resolve to one shared Version.
            Version version = null;
            {
                final int majorVersion = rootNode.hasNonNull("tags.version.majorVersion") ?
                        (int) Long.parseLong(rootNode.get("tags.version.majorVersion").asText()) : 0;
                final int minorVersion = rootNode.hasNonNull("tags.version.minorVersion") ?
                        (int) Long.parseLong(rootNode.get("tags.version.minorVersion").asText()) : 0;
                final int revision = rootNode.hasNonNull("tags.version.revision") ?
                        (int) Long.parseLong(rootNode.get("tags.version.revision").asText()) : 0;
                final int build = rootNode.hasNonNull("tags.version.build") ?
                        (int) Long.parseLong(rootNode.get("tags.version.build").asText()) : 0;
                VersionTag versionTag = null;
                {
                    final VersionMeta tagType = rootNode.hasNonNull("tags.version.versionTag.tagType") ? VersionMeta.valueOf(rootNode.get("tags.version.versionTag.tagType").textValue()) : null;
                    final int tagIndex = rootNode.hasNonNull("tags.version.versionTag.tagIndex") ?
                            (int) Long.parseLong(rootNode.get("tags.version.versionTag.tagIndex").asText()) : 0;
                    {
                        VersionTag object = new VersionTag(tagType, tagIndex);
                        if (objects.containsKey(object)) {
                            object = (VersionTag) objects.get(object);
                        } else {
                            objects.put(object, object);
                        }
                        versionTag = (VersionTag) objects.get(object);
                    }
                }
                {
                    Version object = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objects.containsKey(object)) {
                        object = (Version) objects.get(object);
                    } else {
                        objects.put(object, object);
                    }
                    version = (Version) objects.get(object);
                }
            }
            boolean deprecated = false;
            if (rootNode.hasNonNull("tags.deprecated")) {
                // Boolean.parseBoolean yields true only for the text "true" in any letter case;
                // "1", "yes" or a JSON number all give false.
                deprecated = Boolean.parseBoolean(rootNode.get("tags.deprecated").asText());
            }
            EventPriority priority = null;
            if (rootNode.hasNonNull("tags.priority")) {
                final JsonNode priorityNode = rootNode.get("tags.priority");
                // Priority goes through the same long-to-int narrowing as the version numbers, and
                // stays null when the key is absent.
                priority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
            }
            {
                // The tags object is always built and interned; with no tag keys it holds a
                // version of zeros, false and null.
                EventTagType object = new EventTagType(version, deprecated, priority);
                if (objects.containsKey(object)) {
                    object = (EventTagType) objects.get(object);
                } else {
                    objects.put(object, object);
                }
                tags = (EventTagType) objects.get(object);
            }
        }
        long sequenceNumber = 0L;
        if (rootNode.hasNonNull("sequenceNumber")) {
            // Defaults to 0 when absent; non-integer text throws.
            sequenceNumber = Long.parseLong(rootNode.get("sequenceNumber").asText());
        }
        ApplicationStartSource from = null;
        if (rootNode.hasNonNull("from")) {
            // Null when absent; an unknown name throws IllegalArgumentException from valueOf.
            from = ApplicationStartSource.valueOf(rootNode.get("from").textValue());
        }
        // The builder receives all five parts. In this flat form only `from` and the id, name, tz
        // and priority fields inside the parts can be null.
        return new ApplicationStartEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .from(from)
                .build();
    }
}
