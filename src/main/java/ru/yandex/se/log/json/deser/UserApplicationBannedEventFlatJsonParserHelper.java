/*
 * Builds a UserApplicationBannedEvent from a flat JSON object whose field names are whole dotted
 * paths such as "source.sender.uuid", rather than from nested objects. It reads sender ids, time
 * context, tags and application info in that order, interning each string and value object through
 * the caller's two maps as UnsentEventsStatsJsonParserHelper does. Numeric fields are read as text
 * and parsed with Long.parseLong, so both JSON numbers and numeric strings are accepted. Unlike
 * the nested form, every composite (sender, time context, version tag, version, tags and info) is
 * always built, even when all its fields are missing.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserApplicationBannedEvent$Builder;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class UserApplicationBannedEventFlatJsonParserHelper {

    public static BaseEvent parse(final JsonNode baseJson, final Map<String, String> deduplicateStrings, final Map<Object, Object> deduplicateEvents) {
        UniversalUserId cpUuid;
        // hasNonNull looks up one top-level field literally named "source.sender.uuid". The dot is
        // part of the name, not a path step, so a nested {"source":{"sender":...}} object is not
        // seen here.
        if (baseJson.hasNonNull("source.sender.uuid")) {
            // asText gives the text of any scalar node, so "source.sender.uuid": 42 becomes the
            // string "42". This differs from the textValue reads used for name and tagType below.
            String value = baseJson.get("source.sender.uuid").asText();
            if (deduplicateStrings.containsKey(value)) {
                value = deduplicateStrings.get(value);
            } else {
                deduplicateStrings.put(value, value);
            }
            cpUuid = new UniversalUserId(value);
        } else {
            cpUuid = null;
        }
        YandexUserId cpYuid;
        if (baseJson.hasNonNull("source.sender.yuid")) {
            String value = baseJson.get("source.sender.yuid").asText();
            if (deduplicateStrings.containsKey(value)) {
                value = deduplicateStrings.get(value);
            } else {
                deduplicateStrings.put(value, value);
            }
            cpYuid = new YandexUserId(value);
        } else {
            cpYuid = null;
        }
        PlatformId cpPid;
        if (baseJson.hasNonNull("source.sender.pid")) {
            String value = baseJson.get("source.sender.pid").asText();
            if (deduplicateStrings.containsKey(value)) {
                value = deduplicateStrings.get(value);
            } else {
                deduplicateStrings.put(value, value);
            }
            cpPid = new PlatformId(value);
        } else {
            cpPid = null;
        }
        DeviceId cpDid;
        if (baseJson.hasNonNull("source.sender.did")) {
            String value = baseJson.get("source.sender.did").asText();
            if (deduplicateStrings.containsKey(value)) {
                value = deduplicateStrings.get(value);
            } else {
                deduplicateStrings.put(value, value);
            }
            cpDid = new DeviceId(value);
        } else {
            cpDid = null;
        }
        FlashId cpFuid;
        if (baseJson.hasNonNull("source.sender.fuid")) {
            String value = baseJson.get("source.sender.fuid").asText();
            if (deduplicateStrings.containsKey(value)) {
                value = deduplicateStrings.get(value);
            } else {
                deduplicateStrings.put(value, value);
            }
            cpFuid = new FlashId(value);
        } else {
            cpFuid = null;
        }
        PlatformId2 cpPid2;
        if (baseJson.hasNonNull("source.sender.pid2")) {
            String value = baseJson.get("source.sender.pid2").asText();
            if (deduplicateStrings.containsKey(value)) {
                value = deduplicateStrings.get(value);
            } else {
                deduplicateStrings.put(value, value);
            }
            cpPid2 = new PlatformId2(value);
        } else {
            cpPid2 = null;
        }
        // No presence check guards the sender: with all six ids absent it is a UserId of six
        // nulls, and that value is canonicalised like any other.
        UserId candidate = new UserId(cpUuid, cpYuid, cpPid, cpDid, cpFuid, cpPid2);
        if (deduplicateEvents.containsKey(candidate)) {
            candidate = (UserId) deduplicateEvents.get(candidate);
        } else {
            deduplicateEvents.put(candidate, candidate);
        }

        UserId sender = (UserId) deduplicateEvents.get(candidate);
        // source is a SysSource holding only the sender; this event format carries no application
        // inside the source.
        SysSource source = new SysSource(sender);
        Timestamp timestamp;
        if (baseJson.hasNonNull("timeContext.timestamp")) {
            JsonNode timestampJson = baseJson.get("timeContext.timestamp");
            // Long.parseLong on the node's text accepts 1500 or "1500". A decimal such as 1500.0
            // or an empty string throws NumberFormatException out of parse.
            timestamp = new Timestamp(Long.parseLong(timestampJson.asText()));
        } else {
            timestamp = null;
        }
        TimeZone tz;
        if (baseJson.hasNonNull("timeContext.tz")) {
            String value = baseJson.get("timeContext.tz").asText();
            if (deduplicateStrings.containsKey(value)) {
                value = deduplicateStrings.get(value);
            } else {
                deduplicateStrings.put(value, value);
            }
            tz = new TimeZone(value);
        } else {
            tz = null;
        }
        // TimeContext(null, null) results when neither timestamp nor tz is present.
        TimeContext candidate4 = new TimeContext(timestamp, tz);
        if (deduplicateEvents.containsKey(candidate4)) {
            candidate4 = (TimeContext) deduplicateEvents.get(candidate4);
        } else {
            deduplicateEvents.put(candidate4, candidate4);
        }

        TimeContext timeContext = (TimeContext) deduplicateEvents.get(candidate4);
        int majorVersion;
        if (baseJson.hasNonNull("tags.version.majorVersion")) {
            // The value is parsed as a long and then cast to int, which keeps only the low 32
            // bits. So 4294967297 becomes 1 and 2147483648 becomes -2147483648, with no error.
            majorVersion = (int) Long.parseLong(baseJson.get("tags.version.majorVersion").asText());
        } else {
            majorVersion = 0;
        }
        int minorVersion;
        if (baseJson.hasNonNull("tags.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(baseJson.get("tags.version.minorVersion").asText());
        } else {
            minorVersion = 0;
        }
        int revision;
        if (baseJson.hasNonNull("tags.version.revision")) {
            revision = (int) Long.parseLong(baseJson.get("tags.version.revision").asText());
        } else {
            revision = 0;
        }
        int build;
        if (baseJson.hasNonNull("tags.version.build")) {
            build = (int) Long.parseLong(baseJson.get("tags.version.build").asText());
        } else {
            build = 0;
        }
        VersionMeta tagType;
        if (baseJson.hasNonNull("tags.version.versionTag.tagType")) {
            // This uses textValue, not asText, so a non-string node passes null to valueOf.
            // valueOf alone decides what an unknown name does, and nothing here catches what it
            // throws.
            tagType = VersionMeta.valueOf(baseJson.get("tags.version.versionTag.tagType").textValue());
        } else {
            tagType = null;
        }
        int tagIndex;
        if (baseJson.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(baseJson.get("tags.version.versionTag.tagIndex").asText());
        } else {
            tagIndex = 0;
        }
        // With no versionTag fields present this is VersionTag(null, 0), so the Version below
        // always holds a tag object rather than null, unlike in the nested parser.
        VersionTag candidate3 = new VersionTag(tagType, tagIndex);
        if (deduplicateEvents.containsKey(candidate3)) {
            candidate3 = (VersionTag) deduplicateEvents.get(candidate3);
        } else {
            deduplicateEvents.put(candidate3, candidate3);
        }

        VersionTag versionTag = (VersionTag) deduplicateEvents.get(candidate3);
        Version candidate2 = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (deduplicateEvents.containsKey(candidate2)) {
            candidate2 = (Version) deduplicateEvents.get(candidate2);
        } else {
            deduplicateEvents.put(candidate2, candidate2);
        }

        Version version = (Version) deduplicateEvents.get(candidate2);
        boolean deprecated;
        if (baseJson.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean is true only for the text "true" in any letter case. JSON true,
            // "TRUE" and "True" give true, while "1", "yes" or a number give false.
            deprecated = Boolean.parseBoolean(baseJson.get("tags.deprecated").asText());
        } else {
            deprecated = false;
        }
        EventPriority priority;
        if (baseJson.hasNonNull("tags.priority")) {
            JsonNode priorityJson = baseJson.get("tags.priority");
            // priority is the only tag field that stays null when absent; when present, its text
            // goes through the same parse-and-cast as the version parts.
            priority = new EventPriority((int) Long.parseLong(priorityJson.asText()));
        } else {
            priority = null;
        }
        EventTagType candidate1 = new EventTagType(version, deprecated, priority);
        if (deduplicateEvents.containsKey(candidate1)) {
            candidate1 = (EventTagType) deduplicateEvents.get(candidate1);
        } else {
            deduplicateEvents.put(candidate1, candidate1);
        }

        EventTagType tags = (EventTagType) deduplicateEvents.get(candidate1);
        long sequenceNumber;
        if (baseJson.hasNonNull("sequenceNumber")) {
            // sequenceNumber is kept as a full long, so it has no 32-bit truncation, but
            // non-integer text still throws.
            sequenceNumber = Long.parseLong(baseJson.get("sequenceNumber").asText());
        } else {
            sequenceNumber = 0;
        }
        String name;
        if (baseJson.hasNonNull("info.name")) {
            // name uses textValue, so a numeric "info.name" is read as null, whereas the sender
            // ids above turn numbers into text.
            name = baseJson.get("info.name").textValue();
            if (deduplicateStrings.containsKey(name)) {
                name = deduplicateStrings.get(name);
            } else {
                deduplicateStrings.put(name, name);
            }
        } else {
            name = null;
        }
        int majorVersion2;
        if (baseJson.hasNonNull("info.version.majorVersion")) {
            majorVersion2 = (int) Long.parseLong(baseJson.get("info.version.majorVersion").asText());
        } else {
            majorVersion2 = 0;
        }
        int minorVersion2;
        if (baseJson.hasNonNull("info.version.minorVersion")) {
            minorVersion2 = (int) Long.parseLong(baseJson.get("info.version.minorVersion").asText());
        } else {
            minorVersion2 = 0;
        }
        int revision2;
        if (baseJson.hasNonNull("info.version.revision")) {
            revision2 = (int) Long.parseLong(baseJson.get("info.version.revision").asText());
        } else {
            revision2 = 0;
        }
        int build2;
        if (baseJson.hasNonNull("info.version.build")) {
            build2 = (int) Long.parseLong(baseJson.get("info.version.build").asText());
        } else {
            build2 = 0;
        }
        VersionMeta tagType2;
        if (baseJson.hasNonNull("info.version.versionTag.tagType")) {
            tagType2 = VersionMeta.valueOf(baseJson.get("info.version.versionTag.tagType").textValue());
        } else {
            tagType2 = null;
        }
        int tagIndex2;
        if (baseJson.hasNonNull("info.version.versionTag.tagIndex")) {
            tagIndex2 = (int) Long.parseLong(baseJson.get("info.version.versionTag.tagIndex").asText());
        } else {
            tagIndex2 = 0;
        }
        VersionTag candidate7 = new VersionTag(tagType2, tagIndex2);
        if (deduplicateEvents.containsKey(candidate7)) {
            candidate7 = (VersionTag) deduplicateEvents.get(candidate7);
        } else {
            deduplicateEvents.put(candidate7, candidate7);
        }

        VersionTag versionTag2 = (VersionTag) deduplicateEvents.get(candidate7);
        // tags.version and info.version are canonicalised in the same map, so equal versions share
        // one instance, including the default both get when their fields are absent.
        Version candidate6 = new Version(majorVersion2, minorVersion2, revision2, build2, versionTag2);
        if (deduplicateEvents.containsKey(candidate6)) {
            candidate6 = (Version) deduplicateEvents.get(candidate6);
        } else {
            deduplicateEvents.put(candidate6, candidate6);
        }

        Version version2 = (Version) deduplicateEvents.get(candidate6);
        ApplicationType type;
        if (baseJson.hasNonNull("info.type")) {
            type = ApplicationType.valueOf(baseJson.get("info.type").textValue());
        } else {
            type = null;
        }
        // info is always an Application, even when the name, all version fields and the type are
        // absent.
        Application candidate5 = new Application(name, version2, type);
        if (deduplicateEvents.containsKey(candidate5)) {
            candidate5 = (Application) deduplicateEvents.get(candidate5);
        } else {
            deduplicateEvents.put(candidate5, candidate5);
        }

        Application info = (Application) deduplicateEvents.get(candidate5);

        // Returns the event with source, time context, tags, sequence number and info; no other
        // fields are set here.
        return new UserApplicationBannedEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .info(info)
            .build();
    }
}
