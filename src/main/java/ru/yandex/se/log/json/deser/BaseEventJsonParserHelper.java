/*
 * Builds a base event from a nested JSON tree, reading only `timeContext` and `tags`, while the
 * source is always the default. A missing or JSON-null object leaves that part null, and missing
 * numbers fall back to 0. Each string and each built value object is interned through the two
 * caller-owned maps, innermost first, so equal values across events share one instance.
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

public final class BaseEventJsonParserHelper {

    // Strings and messages are interned through the registries so equal values share one instance.
    public static BaseEvent parse(final JsonNode node, final Map<String, String> stringsRegistry,
            final Map<Object, Object> messagesRegistry) {
        // The input is never consulted for the source; every event gets BaseSource.DEFAULT.
        final BaseSource source = BaseSource.DEFAULT;

        final TimeContext timeContext;
        // Unlike the flat reader, a missing `timeContext` gives null here rather than an empty
        // TimeContext.
        if (node.hasNonNull("timeContext")) {
            final JsonNode timeContextNode = node.get("timeContext");

            Timestamp timestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                final JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0L) accepts numbers and numeric text; "1500" gives 1500, and text that is
                // not a number gives 0.
                timestamp = new Timestamp(timestampNode.asLong(0L));
            }

            TimeZone tz = null;
            if (timeContextNode.hasNonNull("tz")) {
                String tzValue = timeContextNode.get("tz").textValue();
                if (stringsRegistry.containsKey(tzValue)) {
                    tzValue = stringsRegistry.get(tzValue);
                } else {
                    stringsRegistry.put(tzValue, tzValue);
                }

                tz = new TimeZone(tzValue);
            }

            // An empty `timeContext` object still yields TimeContext(null, null), which is
            // interned like any other value.
            TimeContext result = new TimeContext(timestamp, tz);
            if (messagesRegistry.containsKey(result)) {
                result = (TimeContext) messagesRegistry.get(result);
            } else {
                messagesRegistry.put(result, result);
            }

            timeContext = (TimeContext) messagesRegistry.get(result);
        } else {
            timeContext = null;
        }

        final EventTagType tags;
        if (node.hasNonNull("tags")) {
            final JsonNode tagsNode = node.get("tags");

            // Version stays null without a `version` object; inside it, each missing or
            // unconvertible number defaults to 0 through asInt(0).
            Version version = null;
            if (tagsNode.hasNonNull("version")) {
                final JsonNode versionNode = tagsNode.get("version");
                int majorVersion = 0;
                if (versionNode.hasNonNull("majorVersion")) {
                    majorVersion = versionNode.get("majorVersion").asInt(0);
                }

                int minorVersion = 0;
                if (versionNode.hasNonNull("minorVersion")) {
                    minorVersion = versionNode.get("minorVersion").asInt(0);
                }

                int revision = 0;
                if (versionNode.hasNonNull("revision")) {
                    revision = versionNode.get("revision").asInt(0);
                }

                int build = 0;
                if (versionNode.hasNonNull("build")) {
                    build = versionNode.get("build").asInt(0);
                }

                VersionTag versionTag = null;
                if (versionNode.hasNonNull("versionTag")) {
                    final JsonNode versionTagNode = versionNode.get("versionTag");

                    VersionMeta tagType = null;
                    if (versionTagNode.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    }

                    int tagIndex = 0;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                    }

                    // Present only when a `versionTag` object exists, so it is null here where the
                    // flat reader would give (null, 0); an unknown tagType throws from valueOf.
                    versionTag = new VersionTag(tagType, tagIndex);

                    if (messagesRegistry.containsKey(versionTag)) {
                        versionTag = (VersionTag) messagesRegistry.get(versionTag);
                    } else {
                        messagesRegistry.put(versionTag, versionTag);
                    }

                    versionTag = (VersionTag) messagesRegistry.get(versionTag);
                }

                // Built after its tag is interned, so equal versions share both the Version and
                // the inner tag instance.
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);

                if (messagesRegistry.containsKey(version)) {
                    version = (Version) messagesRegistry.get(version);
                } else {
                    messagesRegistry.put(version, version);
                }

                version = (Version) messagesRegistry.get(version);
            }

            boolean deprecated = false;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) also takes the text "true" and treats a non-zero number as
                // true.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            }

            EventPriority priority = null;
            if (tagsNode.hasNonNull("priority")) {
                final JsonNode priorityNode = tagsNode.get("priority");
                // intValue() returns 0 for non-numeric nodes, so the text "5" gives priority 0,
                // not 5.
                priority = new EventPriority(priorityNode.intValue());
            }

            EventTagType result = new EventTagType(version, deprecated, priority);
            if (messagesRegistry.containsKey(result)) {
                result = (EventTagType) messagesRegistry.get(result);
            } else {
                messagesRegistry.put(result, result);
            }

            tags = (EventTagType) messagesRegistry.get(result);
        } else {
            tags = null;
        }

        // Only source, time and tags are set; any sequence number or scope in the input is
        // ignored.
        return new BaseEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .build();
    }

}
