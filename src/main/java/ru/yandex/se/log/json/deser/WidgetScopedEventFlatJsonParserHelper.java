/*
 * Converts one flat JSON object into a WidgetScopedEvent, where each key is a dotted path such as
 * "source.sender.uuid" stored as a literal top-level field name. The static parse method reads
 * those keys in the order of the nested structure. It rebuilds UserId, VersionTag, Version,
 * Application, TimeContext and EventTagType bottom-up, then hands them with sequenceNumber, scope
 * and size to the event's builder. The stringSet and objectSet maps are caller-owned caches shared
 * across calls, each mapping a seen string or composed value to one stored instance. Numbers and
 * booleans are read as text and parsed, so quoted and unquoted values both work.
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
import ru.yandex.se.log.WidgetScopedEvent;
import ru.yandex.se.log.WidgetScopedEvent$Builder;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.YandexUserId;

/**
 * Keeps no fields; the only state shared between calls is the two maps passed to parse.
 */
public final class WidgetScopedEventFlatJsonParserHelper {

    /**
     * Every composed value except the source wrapper is always built and interned, so missing keys
     * yield objects filled with nulls and zeros instead of null references. Malformed numeric text
     * throws out of this method.
     */
    public static BaseEvent parse(final JsonNode node,
                                  final Map<String, String> stringSet,
                                  final Map<Object, Object> objectSet) {

        // All six sender ids are declared up front because they feed one UserId after the checks
        // below; each stays null if its key is absent.
        UniversalUserId uuid = null;
        YandexUserId yuid = null;
        PlatformId pid = null;
        DeviceId did = null;
        FlashId fuid = null;
        PlatformId2 pid2 = null;
        // hasNonNull with a dotted name checks for one field with exactly that name; it does not
        // descend into a nested source object.
        if (node.hasNonNull("source.sender.uuid")) {
            // asText renders any scalar as text, so a numeric id 42 becomes "42" before interning.
            // The lookup-or-put then makes equal strings from different events share one instance.
            String value = node.get("source.sender.uuid").asText();
            if (stringSet.containsKey(value)) {
                value = stringSet.get(value);
            } else {
                stringSet.put(value, value);
            }
            uuid = new UniversalUserId(value);
        }
        if (node.hasNonNull("source.sender.yuid")) {
            String value = node.get("source.sender.yuid").asText();
            if (stringSet.containsKey(value)) {
                value = stringSet.get(value);
            } else {
                stringSet.put(value, value);
            }
            yuid = new YandexUserId(value);
        }
        if (node.hasNonNull("source.sender.pid")) {
            String value = node.get("source.sender.pid").asText();
            if (stringSet.containsKey(value)) {
                value = stringSet.get(value);
            } else {
                stringSet.put(value, value);
            }
            pid = new PlatformId(value);
        }
        if (node.hasNonNull("source.sender.did")) {
            String value = node.get("source.sender.did").asText();
            if (stringSet.containsKey(value)) {
                value = stringSet.get(value);
            } else {
                stringSet.put(value, value);
            }
            did = new DeviceId(value);
        }
        if (node.hasNonNull("source.sender.fuid")) {
            String value = node.get("source.sender.fuid").asText();
            if (stringSet.containsKey(value)) {
                value = stringSet.get(value);
            } else {
                stringSet.put(value, value);
            }
            fuid = new FlashId(value);
        }
        if (node.hasNonNull("source.sender.pid2")) {
            String value = node.get("source.sender.pid2").asText();
            if (stringSet.containsKey(value)) {
                value = stringSet.get(value);
            } else {
                stringSet.put(value, value);
            }
            pid2 = new PlatformId2(value);
        }
        // A UserId is always created, even when no sender key exists, so every event gets
        // UserId(null, null, null, null, null, null) or the stored instance matching it.
        UserId tmpUserId = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (objectSet.containsKey(tmpUserId)) {
            tmpUserId = (UserId) objectSet.get(tmpUserId);
        } else {
            objectSet.put(tmpUserId, tmpUserId);
        }
        UserId userId = (UserId) objectSet.get(tmpUserId);
        String name = null;
        if (node.hasNonNull("source.application.name")) {
            // Here textValue is used, so the name is read only from a JSON text node, unlike the
            // asText reads of the sender ids.
            name = node.get("source.application.name").textValue();
            if (stringSet.containsKey(name)) {
                name = stringSet.get(name);
            } else {
                stringSet.put(name, name);
            }
        }
        int majorVersion = 0;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            // The text is parsed as a long and then narrowed to int, keeping the low 32 bits: "7"
            // gives 7 and "4294967297" gives 1. Text that is not a whole number, such as "7.0",
            // throws NumberFormatException out of parse.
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
        VersionMeta tagType1 = null;
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            // valueOf gets the raw text with no fallback, so an unrecognized tag type propagates
            // out of parse.
            tagType1 = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
        }
        int tagIndex1 = 0;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex1 = (int) Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
        }
        // Built even when both tag keys are absent, yielding VersionTag(null, 0), so the enclosing
        // Version here always has a tag object.
        VersionTag tmpVersionTag = new VersionTag(tagType1, tagIndex1);
        if (objectSet.containsKey(tmpVersionTag)) {
            tmpVersionTag = (VersionTag) objectSet.get(tmpVersionTag);
        } else {
            objectSet.put(tmpVersionTag, tmpVersionTag);
        }
        VersionTag versionTag1 = (VersionTag) objectSet.get(tmpVersionTag);
        // Interned after its tag, so the Version key already holds the stored VersionTag.
        Version tmpVersion = new Version(majorVersion, minorVersion, revision, build, versionTag1);
        if (objectSet.containsKey(tmpVersion)) {
            tmpVersion = (Version) objectSet.get(tmpVersion);
        } else {
            objectSet.put(tmpVersion, tmpVersion);
        }
        Version version1 = (Version) objectSet.get(tmpVersion);
        ApplicationType type = null;
        if (node.hasNonNull("source.application.type")) {
            type = ApplicationType.valueOf(node.get("source.application.type").textValue());
        }
        Application tmpApplicationModel = new Application(name, version1, type);
        if (objectSet.containsKey(tmpApplicationModel)) {
            tmpApplicationModel = (Application) objectSet.get(tmpApplicationModel);
        } else {
            objectSet.put(tmpApplicationModel, tmpApplicationModel);
        }
        Application applicationModel = (Application) objectSet.get(tmpApplicationModel);
        // The source wrapper is not interned, so each event holds its own ApplicationSource around
        // shared parts.
        ApplicationSource tmpApplicationSource = new ApplicationSource(userId, applicationModel);
        Timestamp timestamp = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            final JsonNode innermostNode = node.get("timeContext.timestamp");
            // Parsed with Long.parseLong rather than asLong, so a malformed timestamp throws
            // instead of becoming 0.
            long timestamp1 = Long.parseLong(innermostNode.asText());
            timestamp = new Timestamp(timestamp1);
        }
        TimeZone timeZone = null;
        if (node.hasNonNull("timeContext.tz")) {
            String value = node.get("timeContext.tz").asText();
            if (stringSet.containsKey(value)) {
                value = stringSet.get(value);
            } else {
                stringSet.put(value, value);
            }
            timeZone = new TimeZone(value);
        }
        // Always built; with neither time key present it is TimeContext(null, null).
        TimeContext tmpTimeContext = new TimeContext(timestamp, timeZone);
        if (objectSet.containsKey(tmpTimeContext)) {
            tmpTimeContext = (TimeContext) objectSet.get(tmpTimeContext);
        } else {
            objectSet.put(tmpTimeContext, tmpTimeContext);
        }
        TimeContext timeContext = (TimeContext) objectSet.get(tmpTimeContext);
        // The tags version repeats the application version steps under suffixed names and interns
        // into the same objectSet, so equal versions from both places can share an entry.
        int majorVersion1 = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            majorVersion1 = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        }
        int minorVersion1 = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            minorVersion1 = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        }
        int revision1 = 0;
        if (node.hasNonNull("tags.version.revision")) {
            revision1 = (int) Long.parseLong(node.get("tags.version.revision").asText());
        }
        int build1 = 0;
        if (node.hasNonNull("tags.version.build")) {
            build1 = (int) Long.parseLong(node.get("tags.version.build").asText());
        }
        VersionMeta tagType11 = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            tagType11 = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex11 = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex11 = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }
        VersionTag tmpVersionTag1 = new VersionTag(tagType11, tagIndex11);
        if (objectSet.containsKey(tmpVersionTag1)) {
            tmpVersionTag1 = (VersionTag) objectSet.get(tmpVersionTag1);
        } else {
            objectSet.put(tmpVersionTag1, tmpVersionTag1);
        }
        VersionTag versionTag2 = (VersionTag) objectSet.get(tmpVersionTag1);
        Version tmpVersion1 = new Version(majorVersion1, minorVersion1, revision1, build1, versionTag2);
        if (objectSet.containsKey(tmpVersion1)) {
            tmpVersion1 = (Version) objectSet.get(tmpVersion1);
        } else {
            objectSet.put(tmpVersion1, tmpVersion1);
        }
        Version version2 = (Version) objectSet.get(tmpVersion1);
        boolean deprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean is true only for text equal to "true" ignoring case, so "1" or
            // "yes" give false and nothing throws.
            deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }
        EventPriority eventPriority = null;
        if (node.hasNonNull("tags.priority")) {
            final JsonNode innermostNode = node.get("tags.priority");
            // Priority uses the same parse-and-narrow step as the version parts.
            int priority1 = (int) Long.parseLong(innermostNode.asText());
            eventPriority = new EventPriority(priority1);
        }
        // Interned as a whole; with no tag keys at all this is EventTagType(Version(0, 0, 0, 0,
        // VersionTag(null, 0)), false, null).
        EventTagType tmpEventTagType = new EventTagType(version2, deprecated, eventPriority);
        if (objectSet.containsKey(tmpEventTagType)) {
            tmpEventTagType = (EventTagType) objectSet.get(tmpEventTagType);
        } else {
            objectSet.put(tmpEventTagType, tmpEventTagType);
        }
        EventTagType eventTagType = (EventTagType) objectSet.get(tmpEventTagType);
        long sequenceNumber = 0L;
        if (node.hasNonNull("sequenceNumber")) {
            // sequenceNumber keeps the full long range, with no narrowing.
            sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
        }
        ScopeType scope = null;
        if (node.hasNonNull("scope")) {
            // scope and size are each read by name through valueOf without a fallback and stay
            // null when absent.
            scope = ScopeType.valueOf(node.get("scope").textValue());
        }
        WidgetSize size = null;
        if (node.hasNonNull("size")) {
            size = WidgetSize.valueOf(node.get("size").textValue());
        }
        // The builder gets the unshared tmpApplicationSource directly, alongside the interned time
        // context and tags.
        final WidgetScopedEvent$Builder resultBuilder = new WidgetScopedEvent$Builder()
                .source(tmpApplicationSource)
                .timeContext(timeContext)
                .tags(eventTagType)
                .sequenceNumber(sequenceNumber)
                .scope(scope)
                .size(size);
        return resultBuilder.build();
    }

}
