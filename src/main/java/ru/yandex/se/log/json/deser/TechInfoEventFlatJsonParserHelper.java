/*
 * Turns one flat JSON object, whose keys are dotted paths such as "source.sender.uuid", into a
 * tech info event built with TechInfoEvent$Builder. Each key is read straight from the root node,
 * and numbers go through asText() and Long.parseLong, so a field may hold either a JSON number or
 * a numeric string. Two caller-owned maps carry state across calls: internedString pools equal
 * strings, and canonical pools equal value objects, so events parsed with the same maps share
 * instances. Every nested object is always built here, even when all of its keys are missing.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TechEventSeverity;
import ru.yandex.se.log.TechInfoEvent$Builder;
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
 * Holds no state of its own; everything that outlives a call is in the two maps passed to parse,
 * so the caller decides which events share pooled values and how long they are kept.
 */
public final class TechInfoEventFlatJsonParserHelper {

    /**
     * Both maps are read and written on every call, so they must be mutable, and they grow with
     * each distinct value seen. The result is always a built event, never null.
     */
    public static BaseEvent parse(final JsonNode jsonNode, final Map<String, String> internedString, final Map<Object, Object>
            canonical) {
        // Pooling pattern used for each string below: the first "UTC" seen is stored as its own
        // key and value, and a later event's freshly parsed "UTC" is swapped for that first
        // instance, so both events hold one String object.
        UniversalUserId userSenderUuid = null;
        if (jsonNode.hasNonNull("source.sender.uuid")) {
            String value = jsonNode.get("source.sender.uuid").asText();
            if (internedString.containsKey(value)) {
                value = internedString.get(value);
            } else {
                internedString.put(value, value);
            }

            userSenderUuid = new UniversalUserId(value);
        }
        YandexUserId userSenderYuid = null;
        if (jsonNode.hasNonNull("source.sender.yuid")) {
            String value = jsonNode.get("source.sender.yuid").asText();
            if (internedString.containsKey(value)) {
                value = internedString.get(value);
            } else {
                internedString.put(value, value);
            }

            userSenderYuid = new YandexUserId(value);
        }

        PlatformId userSenderPid = null;
        if (jsonNode.hasNonNull("source.sender.pid")) {
            String value = jsonNode.get("source.sender.pid").asText();
            if (internedString.containsKey(value)) {
                value = internedString.get(value);
            } else {
                internedString.put(value, value);
            }

            userSenderPid = new PlatformId(value);
        }
        DeviceId userSenderDid = null;
        if (jsonNode.hasNonNull("source.sender.did")) {
            String value = jsonNode.get("source.sender.did").asText();
            if (internedString.containsKey(value)) {
                value = internedString.get(value);
            } else {
                internedString.put(value, value);
            }

            userSenderDid = new DeviceId(value);
        }
        FlashId userSenderFuid = null;
        if (jsonNode.hasNonNull("source.sender.fuid")) {
            String value = jsonNode.get("source.sender.fuid").asText();
            if (internedString.containsKey(value)) {
                value = internedString.get(value);
            } else {
                internedString.put(value, value);
            }

            userSenderFuid = new FlashId(value);
        }
        PlatformId2 userSenderPid2 = null;
        if (jsonNode.hasNonNull("source.sender.pid2")) {
            String value = jsonNode.get("source.sender.pid2").asText();
            if (internedString.containsKey(value)) {
                value = internedString.get(value);
            } else {
                internedString.put(value, value);
            }

            userSenderPid2 = new PlatformId2(value);
        }
        // Built even when no sender key is present, giving a UserId whose six parts are all null
        // rather than a null sender.
        UserId userSender = new UserId(userSenderUuid, userSenderYuid, userSenderPid, userSenderDid, userSenderFuid,
                userSenderPid2);
        // Same pooling as for strings, applied to the value object: an equal UserId already in
        // canonical replaces the new one, so equality as the map defines it decides sharing.
        if (canonical.containsKey(userSender)) {
            userSender = (UserId) canonical.get(userSender);
        } else {
            canonical.put(userSender, userSender);
        }
        userSender = (UserId) canonical.get(userSender);
        Platform platform = null;
        if (jsonNode.hasNonNull("source.platform")) {
            // textValue() is used here, so the enum name must be a JSON string.
            platform = Platform.valueOf(jsonNode.get("source.platform").textValue());
        }
        DeviceSource deviceSource = new DeviceSource(userSender, platform);

        Timestamp deviceTimeTimestamp = null;
        if (jsonNode.hasNonNull("timeContext.timestamp")) {
            final JsonNode timeTimestampNode = jsonNode.get("timeContext.timestamp");

            // asText() gives the digits of a numeric node or the raw text of a string node, and
            // either is parsed; text such as "1.5e12" or "abc" makes parseLong throw
            // NumberFormatException and aborts the whole parse.
            deviceTimeTimestamp = new Timestamp(Long.parseLong(timeTimestampNode.asText()));
        }
        TimeZone deviceTimeTz = null;
        if (jsonNode.hasNonNull("timeContext.tz")) {
            String value = jsonNode.get("timeContext.tz").asText();
            if (internedString.containsKey(value)) {
                value = internedString.get(value);
            } else {
                internedString.put(value, value);
            }

            deviceTimeTz = new TimeZone(value);
        }
        TimeContext deviceTime = new TimeContext(deviceTimeTimestamp, deviceTimeTz);
        if (canonical.containsKey(deviceTime)) {
            deviceTime = (TimeContext) canonical.get(deviceTime);
        } else {
            canonical.put(deviceTime, deviceTime);
        }
        deviceTime = (TimeContext) canonical.get(deviceTime);
        // Missing or null version parts default to 0. The value is parsed as a long and then cast,
        // so an out-of-range value wraps instead of failing: 4294967297 becomes 1.
        int versionMajorVersion = 0;
        if (jsonNode.hasNonNull("tags.version.majorVersion")) {
            versionMajorVersion = (int) Long.parseLong(jsonNode.get("tags.version.majorVersion").asText());
        }
        int versionMinorVersion = 0;
        if (jsonNode.hasNonNull("tags.version.minorVersion")) {
            versionMinorVersion = (int) Long.parseLong(jsonNode.get("tags.version.minorVersion").asText());
        }
        int versionRevision = 0;
        if (jsonNode.hasNonNull("tags.version.revision")) {
            versionRevision = (int) Long.parseLong(jsonNode.get("tags.version.revision").asText());
        }
        int versionBuild = 0;
        if (jsonNode.hasNonNull("tags.version.build")) {
            versionBuild = (int) Long.parseLong(jsonNode.get("tags.version.build").asText());
        }
        VersionMeta versionVersionTagType = null;
        if (jsonNode.hasNonNull("tags.version.versionTag.tagType")) {
            versionVersionTagType = VersionMeta.valueOf(jsonNode.get("tags.version.versionTag.tagType").textValue());
        }
        int versionVersionTagIndex = 0;
        if (jsonNode.hasNonNull("tags.version.versionTag.tagIndex")) {
            versionVersionTagIndex = (int) Long.parseLong(jsonNode.get("tags.version.versionTag.tagIndex").asText());
        }
        // Always created, so an event with no tag keys gets VersionTag(null, 0), not a null tag.
        VersionTag versionVersionTag = new VersionTag(versionVersionTagType, versionVersionTagIndex);
        if (canonical.containsKey(versionVersionTag)) {
            versionVersionTag = (VersionTag) canonical.get(versionVersionTag);
        } else {
            canonical.put(versionVersionTag, versionVersionTag);
        }
        versionVersionTag = (VersionTag) canonical.get(versionVersionTag);
        Version version = new Version(versionMajorVersion, versionMinorVersion, versionRevision, versionBuild,
                versionVersionTag);
        if (canonical.containsKey(version)) {
            version = (Version) canonical.get(version);
        } else {
            canonical.put(version, version);
        }
        version = (Version) canonical.get(version);
        boolean tagsDeprecated = false;
        if (jsonNode.hasNonNull("tags.deprecated")) {
            // parseBoolean is true only for the text "true" in any letter case; "1", "yes" or a
            // missing key all leave false.
            tagsDeprecated = Boolean.parseBoolean(jsonNode.get("tags.deprecated").asText());
        }
        EventPriority tagsPriority = null;
        if (jsonNode.hasNonNull("tags.priority")) {
            final JsonNode priorityNode = jsonNode.get("tags.priority");

            // Same long-then-int cast as the version numbers, so oversized priorities wrap
            // silently.
            tagsPriority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        }
        // Because version and its tag are always present, tags here is never null either.
        EventTagType tags = new EventTagType(version, tagsDeprecated, tagsPriority);
        if (canonical.containsKey(tags)) {
            tags = (EventTagType) canonical.get(tags);
        } else {
            canonical.put(tags, tags);
        }
        tags = (EventTagType) canonical.get(tags);

        // A missing or null sequence number is stored as 0, so it cannot be told apart from an
        // explicit 0.
        long sequenceNumber = 0L;
        if (jsonNode.hasNonNull("sequenceNumber")) {
            sequenceNumber = Long.parseLong(jsonNode.get("sequenceNumber").asText());
        }
        TechEventSeverity severity = null;
        if (jsonNode.hasNonNull("severity")) {
            severity = TechEventSeverity.valueOf(jsonNode.get("severity").textValue());
        }
        String component = null;
        if (jsonNode.hasNonNull("component")) {
            // Unlike the fields above, textValue() is used, so a non-string node such as a number
            // yields null, not its text.
            String value = jsonNode.get("component").textValue();
            if (internedString.containsKey(value)) {
                value = internedString.get(value);
            } else {
                internedString.put(value, value);
            }

            component = value;
        }
        String message = null;
        if (jsonNode.hasNonNull("message")) {
            String value = jsonNode.get("message").textValue();
            if (internedString.containsKey(value)) {
                value = internedString.get(value);
            } else {
                internedString.put(value, value);
            }

            message = value;
        }

        // Only DeviceSource is not put through canonical, so each event gets its own DeviceSource
        // wrapping a possibly shared UserId.
        return new TechInfoEvent$Builder()
                .source(deviceSource)
                .timeContext(deviceTime)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .severity(severity)
                .component(component)
                .message(message)
                .build();
    }
}
