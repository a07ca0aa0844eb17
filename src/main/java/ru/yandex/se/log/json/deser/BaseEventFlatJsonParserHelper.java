/*
 * Builds a base event from a flat JSON object whose keys are dotted paths such as
 * "tags.version.build". Numbers are read as text and parsed, so a value that is not an integer
 * throws instead of falling back to 0. Unlike the nested reader, it always creates a TimeContext,
 * VersionTag, Version and tag set even when their keys are missing, and interns each through the
 * caller's maps.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BaseEvent$Builder;
import ru.yandex.se.log.BaseSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;

public final class BaseEventFlatJsonParserHelper {

    // Reads dotted flat keys; strings and messages are interned through the registries.
    public static BaseEvent parse(final JsonNode node, final Map<String, String> stringsRegistry,
            final Map<Object, Object> messagesRegistry) {
        // The source is never read from the input; every event gets BaseSource.DEFAULT.
        final BaseSource source = BaseSource.DEFAULT;

        Timestamp timestamp = null;
        // The dot is part of the field name; JsonNode.get does not follow it as a path, so a
        // nested {"timeContext":{...}} is not found here.
        if (node.hasNonNull("timeContext.timestamp")) {
            final JsonNode timestampNode = node.get("timeContext.timestamp");
            // asText then parseLong works for a JSON number or numeric text, and throws
            // NumberFormatException for "12.5" or "abc".
            timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
        }

        TimeZone tz = null;
        if (node.hasNonNull("timeContext.tz")) {
            String tzValue = node.get("timeContext.tz").asText();
            if (stringsRegistry.containsKey(tzValue)) {
                tzValue = stringsRegistry.get(tzValue);
            } else {
                stringsRegistry.put(tzValue, tzValue);
            }

            tz = new TimeZone(tzValue);
        }

        // Always built, so a node with no time keys still yields TimeContext(null, null), not
        // null.
        TimeContext timeContext = new TimeContext(timestamp, tz);
        if (messagesRegistry.containsKey(timeContext)) {
            timeContext = (TimeContext) messagesRegistry.get(timeContext);
        } else {
            messagesRegistry.put(timeContext, timeContext);
        }

        timeContext = (TimeContext) messagesRegistry.get(timeContext);

        int majorVersion = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            // The long is cut to its low 32 bits: 4294967297 becomes 1, with no error.
            majorVersion = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        }

        int minorVersion = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        }

        int revision = 0;
        if (node.hasNonNull("tags.version.revision")) {
            revision = (int) Long.parseLong(node.get("tags.version.revision").asText());
        }

        int build = 0;
        if (node.hasNonNull("tags.version.build")) {
            build = (int) Long.parseLong(node.get("tags.version.build").asText());
        }


        VersionMeta tagType = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            tagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }

        int tagIndex = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }


        // Always built, so a missing tag gives VersionTag(null, 0) and the Version below is never
        // null.
        VersionTag versionTag = new VersionTag(tagType, tagIndex);

        if (messagesRegistry.containsKey(versionTag)) {
            versionTag = (VersionTag) messagesRegistry.get(versionTag);
        } else {
            messagesRegistry.put(versionTag, versionTag);
        }

        versionTag = (VersionTag) messagesRegistry.get(versionTag);

        Version version = new Version(majorVersion, minorVersion, revision, build, versionTag);

        if (messagesRegistry.containsKey(version)) {
            version = (Version) messagesRegistry.get(version);
        } else {
            messagesRegistry.put(version, version);
        }

        version = (Version) messagesRegistry.get(version);

        boolean deprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            // parseBoolean is true only for "true" in any case; "1" or "yes" give false.
            deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }

        EventPriority priority = null;
        if (node.hasNonNull("tags.priority")) {
            final JsonNode priorityNode = node.get("tags.priority");
            // Priority stays null when absent and is narrowed to int the same way as the version
            // numbers.
            priority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        }

        EventTagType result = new EventTagType(version, deprecated, priority);
        if (messagesRegistry.containsKey(result)) {
            result = (EventTagType) messagesRegistry.get(result);
        } else {
            messagesRegistry.put(result, result);
        }

        final EventTagType tags = (EventTagType) messagesRegistry.get(result);

        // Sets no sequence number or scope; the flat form carries only source, time and tags.
        return new BaseEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .build();
    }

}
