/*
 * Builds a SystemEvent from a flat JSON object whose keys are whole dotted names such as
 * "source.sender.uuid". These keys are looked up as single field names, not as paths into nested
 * objects. Unlike the nested parsers, it always creates the sender, source, time context, version
 * tag, version and tag set, filling absent parts with null or zero, so the builder always receives
 * non-null source, timeContext and tags. Numbers are read with asText and parsed with
 * Long.parseLong, which lets both numeric and string-encoded values through but throws on text
 * that is not a whole number. Strings and value objects are deduplicated through the same two
 * caller-owned maps as the nested parsers.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.SystemEvent;
import ru.yandex.se.log.SystemEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class SystemEventFlatJsonParserHelper {
    /**
     * node must be the flat object itself; nested objects inside it are not descended into. A
     * NumberFormatException from Long.parseLong or a failure from VersionMeta.valueOf propagates
     * to the caller, and no event is built.
     */
    public static BaseEvent parse(final JsonNode node,
                                  final Map<String, String> strValuesCacher,
                                  final Map<Object, Object> instCacher) {
        final SystemEvent$Builder builder = new SystemEvent$Builder();

        final SysSource source;
        final UniversalUserId uuid;
        // asText turns any scalar into text, so a numeric id 42 is kept as "42"; the result is
        // then interned so equal ids share one String.
        if (node.hasNonNull("source.sender.uuid")) {
            String value = node.get("source.sender.uuid").asText();
            if (strValuesCacher.containsKey(value)) {
                value = strValuesCacher.get(value);
            } else {
                strValuesCacher.put(value, value);
            }
            uuid = new UniversalUserId(value);
        } else {
            uuid = null;
        }
        final YandexUserId yuid;
        if (node.hasNonNull("source.sender.yuid")) {
            String value = node.get("source.sender.yuid").asText();
            if (strValuesCacher.containsKey(value)) {
                value = strValuesCacher.get(value);
            } else {
                strValuesCacher.put(value, value);
            }
            yuid = new YandexUserId(value);
        } else {
            yuid = null;
        }
        final PlatformId pid;
        if (node.hasNonNull("source.sender.pid")) {
            String value = node.get("source.sender.pid").asText();
            if (strValuesCacher.containsKey(value)) {
                value = strValuesCacher.get(value);
            } else {
                strValuesCacher.put(value, value);
            }
            pid = new PlatformId(value);
        } else {
            pid = null;
        }
        final DeviceId did;
        if (node.hasNonNull("source.sender.did")) {
            String value = node.get("source.sender.did").asText();
            if (strValuesCacher.containsKey(value)) {
                value = strValuesCacher.get(value);
            } else {
                strValuesCacher.put(value, value);
            }
            did = new DeviceId(value);
        } else {
            did = null;
        }
        final FlashId fuid;
        if (node.hasNonNull("source.sender.fuid")) {
            String value = node.get("source.sender.fuid").asText();
            if (strValuesCacher.containsKey(value)) {
                value = strValuesCacher.get(value);
            } else {
                strValuesCacher.put(value, value);
            }
            fuid = new FlashId(value);
        } else {
            fuid = null;
        }
        final PlatformId2 pid2;
        if (node.hasNonNull("source.sender.pid2")) {
            String value = node.get("source.sender.pid2").asText();
            if (strValuesCacher.containsKey(value)) {
                value = strValuesCacher.get(value);
            } else {
                strValuesCacher.put(value, value);
            }
            pid2 = new PlatformId2(value);
        } else {
            pid2 = null;
        }
        // The UserId is built unconditionally and deduplicated through instCacher. As a result,
        // all events with no sender keys share one UserId whose six ids are null.
        UserId userValue = new UserId(uuid,
                yuid,
                pid,
                did,
                fuid,
                pid2);
        if (instCacher.containsKey(userValue)) {
            userValue = (UserId) instCacher.get(userValue);
        } else {
            instCacher.put(userValue, userValue);
        }
        final UserId sender = (UserId) instCacher.get(userValue);
        // SysSource is not cached; each event gets a new one around the shared UserId.
        SysSource sysSrcValue = new SysSource(sender);
        source = sysSrcValue;

        final Timestamp timestamp;
        if (node.hasNonNull("timeContext.timestamp")) {
            final JsonNode timestampNode = node.get("timeContext.timestamp");
            // After asText the timestamp must be whole-number text: 1234 or "1234" parse, while
            // 12.5 or "abc" throw NumberFormatException.
            timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
        } else {
            timestamp = null;
        }
        final TimeZone tz;
        if (node.hasNonNull("timeContext.tz")) {
            String value = node.get("timeContext.tz").asText();
            if (strValuesCacher.containsKey(value)) {
                value = strValuesCacher.get(value);
            } else {
                strValuesCacher.put(value, value);
            }
            tz = new TimeZone(value);
        } else {
            tz = null;
        }
        TimeContext timeCxtValue = new TimeContext(
                timestamp,
                tz);
        if (instCacher.containsKey(timeCxtValue)) {
            timeCxtValue = (TimeContext) instCacher.get(timeCxtValue);
        } else {
            instCacher.put(timeCxtValue, timeCxtValue);
        }
        final TimeContext timeContext = (TimeContext) instCacher.get(timeCxtValue);

        final int majorVersion;
        if (node.hasNonNull("tags.version.majorVersion")) {
            // The long is narrowed to int by dropping its high 32 bits, so 4294967297 becomes 1
            // rather than failing. Values within int range pass through unchanged. The same
            // narrowing applies to the other version parts, tagIndex and priority.
            majorVersion = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        } else {
            majorVersion = 0;
        }
        final int minorVersion;
        if (node.hasNonNull("tags.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        } else {
            minorVersion = 0;
        }
        final int revision;
        if (node.hasNonNull("tags.version.revision")) {
            revision = (int) Long.parseLong(node.get("tags.version.revision").asText());
        } else {
            revision = 0;
        }
        final int build;
        if (node.hasNonNull("tags.version.build")) {
            build = (int) Long.parseLong(node.get("tags.version.build").asText());
        } else {
            build = 0;
        }
        final VersionMeta tagType;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            // tagType uses textValue, not asText, so only a JSON string reaches valueOf, and the
            // text must match an accepted name exactly.
            tagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        } else {
            tagType = null;
        }
        final int tagIndex;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        } else {
            tagIndex = 0;
        }
        // A VersionTag is made even with no tag keys, giving a null type and index 0, and it is
        // cached before the Version that holds it.
        VersionTag versionTagValue = new VersionTag(tagType,
                tagIndex);
        if (instCacher.containsKey(versionTagValue)) {
            versionTagValue = (VersionTag) instCacher.get(versionTagValue);
        } else {
            instCacher.put(versionTagValue, versionTagValue);
        }
        final VersionTag tag = (VersionTag) instCacher.get(versionTagValue);
        Version versionValue = new Version(majorVersion,
                minorVersion,
                revision,
                build,
                tag);
        if (instCacher.containsKey(versionValue)) {
            versionValue = (Version) instCacher.get(versionValue);
        } else {
            instCacher.put(versionValue, versionValue);
        }
        final Version version = (Version) instCacher.get(versionValue);
        final boolean deprecated;
        if (node.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean is true only for the text true in any letter case, so "yes" or
            // 1 give false.
            deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        } else {
            deprecated = false;
        }
        final EventPriority priority;
        if (node.hasNonNull("tags.priority")) {
            final JsonNode priorityNode = node.get("tags.priority");
            // Priority goes through the same text-to-long-to-int path as the version parts, so "5"
            // and 5 both give EventPriority(5). In the nested parsers, intValue reads a text
            // priority as 0.
            priority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        } else {
            priority = null;
        }
        EventTagType tagsValue = new EventTagType(version,
                deprecated,
                priority);
        // EventTagType is always built here, so events lacking every tags key still share one
        // cached default tag set.
        if (instCacher.containsKey(tagsValue)) {
            tagsValue = (EventTagType) instCacher.get(tagsValue);
        } else {
            instCacher.put(tagsValue, tagsValue);
        }
        final EventTagType tags = (EventTagType) instCacher.get(tagsValue);

        final long sequenceNumber;
        if (node.hasNonNull("sequenceNumber")) {
            // A missing sequenceNumber gives 0; present but non-numeric text throws.
            sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
        } else {
            sequenceNumber = 0L;
        }

        // The builder gets four fields; the flat format read here carries no packageName or
        // application.
        builder.source(source);
        builder.timeContext(timeContext);
        builder.tags(tags);
        builder.sequenceNumber(sequenceNumber);
        return builder.build();
    }
}
