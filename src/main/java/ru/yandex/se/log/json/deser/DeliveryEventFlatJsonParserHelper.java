/*
 * Rebuilds a delivery event from a flat JSON object whose field names are whole dotted paths, such
 * as "source.sender.uuid" or "tags.version.build", each looked up as a literal top-level key.
 * Parsing runs in a fixed order: sender ids into a UserId, then application name, version and type
 * into an Application, then both into an ApplicationSource, then the time context, the tag version
 * and EventTagType, and finally sequenceNumber and sliceId. Strings are interned through
 * stringHolder and composite values through records, caller-owned maps shared across calls. Every
 * composite is built even when all of its fields are missing, so source, timeContext and tags are
 * never null.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeliveryEvent$Builder;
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

public final class DeliveryEventFlatJsonParserHelper {

    /**
     * Most values may be JSON strings or numbers, since they are read with asText and then parsed.
     * Non-numeric text in a numeric field makes Long.parseLong throw NumberFormatException, which
     * aborts the parse.
     */
    public static BaseEvent parse(final JsonNode topLevelNode, final Map<String, String> stringHolder, final Map<Object, Object> records) {
        // Create UserId
        UniversalUserId uuid = null;
        // The key is the full dotted path taken as one field name, so a nested
        // {"source":{"sender":...}} object would not match and every id would stay null.
        if (topLevelNode.hasNonNull("source.sender.uuid")) {
            String uuidString = topLevelNode.get("source.sender.uuid").asText();
            if (stringHolder.containsKey(uuidString)) {
                uuidString = stringHolder.get(uuidString);
            } else {
                stringHolder.put(uuidString, uuidString);
            }
            uuid = new UniversalUserId(uuidString);
        }
        YandexUserId yuid = null;
        if (topLevelNode.hasNonNull("source.sender.yuid")) {
            String yuidString = topLevelNode.get("source.sender.yuid").asText();
            if (stringHolder.containsKey(yuidString)) {
                yuidString = stringHolder.get(yuidString);
            } else {
                stringHolder.put(yuidString, yuidString);
            }
            yuid = new YandexUserId(yuidString);
        }
        PlatformId pid = null;
        if (topLevelNode.hasNonNull("source.sender.pid")) {
            String pidString = topLevelNode.get("source.sender.pid").asText();
            if (stringHolder.containsKey(pidString)) {
                pidString = stringHolder.get(pidString);
            } else {
                stringHolder.put(pidString, pidString);
            }
            pid = new PlatformId(pidString);
        }
        DeviceId did = null;
        if (topLevelNode.hasNonNull("source.sender.did")) {
            String didString = topLevelNode.get("source.sender.did").asText();
            if (stringHolder.containsKey(didString)) {
                didString = stringHolder.get(didString);
            } else {
                stringHolder.put(didString, didString);
            }
            did = new DeviceId(didString);
        }
        FlashId fuid = null;
        if (topLevelNode.hasNonNull("source.sender.fuid")) {
            String fuidString = topLevelNode.get("source.sender.fuid").asText();
            if (stringHolder.containsKey(fuidString)) {
                fuidString = stringHolder.get(fuidString);
            } else {
                stringHolder.put(fuidString, fuidString);
            }
            fuid = new FlashId(fuidString);
        }
        PlatformId2 pid2 = null;
        if (topLevelNode.hasNonNull("source.sender.pid2")) {
            String pid2String = topLevelNode.get("source.sender.pid2").asText();
            if (stringHolder.containsKey(pid2String)) {
                pid2String = stringHolder.get(pid2String);
            } else {
                stringHolder.put(pid2String, pid2String);
            }
            pid2 = new PlatformId2(pid2String);
        }
        // Built even when no sender id is present, which gives an all-null UserId that is interned
        // and shared by every such event.
        UserId key = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (records.containsKey(key)) {
            key = (UserId) records.get(key);
        } else {
            records.put(key, key);
        }
        UserId userId = (UserId) records.get(key);
        // Create Application
        String name = null;
        if (topLevelNode.hasNonNull("source.application.name")) {
            // The name uses textValue rather than asText, so a name node that is not a string
            // yields null here.
            name = topLevelNode.get("source.application.name").textValue();
            if (stringHolder.containsKey(name)) {
                name = stringHolder.get(name);
            } else {
                stringHolder.put(name, name);
            }
        }
        int majorVersion = 0;
        if (topLevelNode.hasNonNull("source.application.version.majorVersion")) {
            // Parsed as a long and then cast to int, which keeps only the low 32 bits:
            // "4294967297" (2^32 + 1) becomes 1, while "1.5" throws NumberFormatException.
            majorVersion = (int) Long.parseLong(topLevelNode.get("source.application.version.majorVersion").asText());
        }
        int minorVersion = 0;
        if (topLevelNode.hasNonNull("source.application.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(topLevelNode.get("source.application.version.minorVersion").asText());
        }
        int revision = 0;
        if (topLevelNode.hasNonNull("source.application.version.revision")) {
            revision = (int) Long.parseLong(topLevelNode.get("source.application.version.revision").asText());
        }
        int build = 0;
        if (topLevelNode.hasNonNull("source.application.version.build")) {
            build = (int) Long.parseLong(topLevelNode.get("source.application.version.build").asText());
        }
        VersionMeta tagType = null;
        if (topLevelNode.hasNonNull("source.application.version.versionTag.tagType")) {
            // The tag type text is passed to VersionMeta.valueOf exactly as written, with no
            // normalization.
            tagType = VersionMeta.valueOf(topLevelNode.get("source.application.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (topLevelNode.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(topLevelNode.get("source.application.version.versionTag.tagIndex").asText());
        }
        // Always built, so a missing versionTag yields VersionTag(null, 0), whereas the nested
        // parser leaves the tag null.
        VersionTag key2 = new VersionTag(tagType, tagIndex);
        if (records.containsKey(key2)) {
            key2 = (VersionTag) records.get(key2);
        } else {
            records.put(key2, key2);
        }
        VersionTag versionTag = (VersionTag) records.get(key2);
        // Takes the interned tag, so equal versions are compared and stored against one tag
        // instance.
        Version key3 = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (records.containsKey(key3)) {
            key3 = (Version) records.get(key3);
        } else {
            records.put(key3, key3);
        }
        Version version = (Version) records.get(key3);
        ApplicationType applicationType = null;
        if (topLevelNode.hasNonNull("source.application.type")) {
            applicationType = ApplicationType.valueOf(topLevelNode.get("source.application.type").textValue());
        }
        // Interned on name, version and type, so two applications differing only in version are
        // stored separately.
        Application key4 = new Application(name, version, applicationType);
        if (records.containsKey(key4)) {
            key4 = (Application) records.get(key4);
        } else {
            records.put(key4, key4);
        }
        Application application = (Application) records.get(key4);
        // Create ApplicationSource
        ApplicationSource sourceEventFieldValue = new ApplicationSource(userId, application);
        // Create Timestamp
        Timestamp timestamp = null;
        if (topLevelNode.hasNonNull("timeContext.timestamp")) {
            final JsonNode timestampNode = topLevelNode.get("timeContext.timestamp");
            // The timestamp text is parsed as a long, so a fractional or exponent form such as
            // "1.5" throws instead of being rounded.
            timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
        }
        TimeZone tz = null;
        if (topLevelNode.hasNonNull("timeContext.tz")) {
            String tzString = topLevelNode.get("timeContext.tz").asText();
            if (stringHolder.containsKey(tzString)) {
                tzString = stringHolder.get(tzString);
            } else {
                stringHolder.put(tzString, tzString);
            }
            tz = new TimeZone(tzString);
        }
        // Built even with both parts absent, which gives TimeContext(null, null).
        TimeContext key5 = new TimeContext(timestamp, tz);
        if (records.containsKey(key5)) {
            key5 = (TimeContext) records.get(key5);
        } else {
            records.put(key5, key5);
        }
        TimeContext timeContext = (TimeContext) records.get(key5);
        // Create Version
        int majorVersion2 = 0;
        // The tag version repeats the application version steps under the "tags." prefix, in
        // separate locals so that both versions can coexist.
        if (topLevelNode.hasNonNull("tags.version.majorVersion")) {
            majorVersion2 = (int) Long.parseLong(topLevelNode.get("tags.version.majorVersion").asText());
        }
        int minorVersion2 = 0;
        if (topLevelNode.hasNonNull("tags.version.minorVersion")) {
            minorVersion2 = (int) Long.parseLong(topLevelNode.get("tags.version.minorVersion").asText());
        }
        int revision2 = 0;
        if (topLevelNode.hasNonNull("tags.version.revision")) {
            revision2 = (int) Long.parseLong(topLevelNode.get("tags.version.revision").asText());
        }
        int build2 = 0;
        if (topLevelNode.hasNonNull("tags.version.build")) {
            build2 = (int) Long.parseLong(topLevelNode.get("tags.version.build").asText());
        }
        VersionMeta tagType2 = null;
        if (topLevelNode.hasNonNull("tags.version.versionTag.tagType")) {
            tagType2 = VersionMeta.valueOf(topLevelNode.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex2 = 0;
        if (topLevelNode.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex2 = (int) Long.parseLong(topLevelNode.get("tags.version.versionTag.tagIndex").asText());
        }
        VersionTag key6 = new VersionTag(tagType2, tagIndex2);
        if (records.containsKey(key6)) {
            key6 = (VersionTag) records.get(key6);
        } else {
            records.put(key6, key6);
        }
        VersionTag versionTag2 = (VersionTag) records.get(key6);
        Version key7 = new Version(majorVersion2, minorVersion2, revision2, build2, versionTag2);
        if (records.containsKey(key7)) {
            key7 = (Version) records.get(key7);
        } else {
            records.put(key7, key7);
        }
        Version version2 = (Version) records.get(key7);
        // Create EventTagType
        boolean isDeprecated = false;
        if (topLevelNode.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean is true only for the text "true" in any letter case, so "1" or
            // "yes" reads as false.
            isDeprecated = Boolean.parseBoolean(topLevelNode.get("tags.deprecated").asText());
        }
        EventPriority priority = null;
        if (topLevelNode.hasNonNull("tags.priority")) {
            final JsonNode priorityNode = topLevelNode.get("tags.priority");
            // Parses the text, unlike the nested parser's intValue, so a priority given as "5"
            // gives EventPriority(5).
            priority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        }
        // Always built, so an event with no tags fields still gets EventTagType(Version(0, 0, 0,
        // 0, VersionTag(null, 0)), false, null).
        EventTagType key8 = new EventTagType(version2, isDeprecated, priority);
        if (records.containsKey(key8)) {
            key8 = (EventTagType) records.get(key8);
        } else {
            records.put(key8, key8);
        }
        EventTagType tags = (EventTagType) records.get(key8);
        // Create sequenceNumber
        long sequenceNumber = 0L;
        if (topLevelNode.hasNonNull("sequenceNumber")) {
            // sequenceNumber stays a full long, with no int cast, and defaults to 0 when absent.
            sequenceNumber = Long.parseLong(topLevelNode.get("sequenceNumber").asText());
        }
        String sliceId = null;
        if (topLevelNode.hasNonNull("sliceId")) {
            // Also read with textValue, so only a string sliceId is kept, and it is interned like
            // the other strings.
            sliceId = topLevelNode.get("sliceId").textValue();
            if (stringHolder.containsKey(sliceId)) {
                sliceId = stringHolder.get(sliceId);
            } else {
                stringHolder.put(sliceId, sliceId);
            }
        }
        // The ApplicationSource is passed as built. It is the one composite here that is not
        // interned through records.
        return new DeliveryEvent$Builder().source(sourceEventFieldValue).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).sliceId(sliceId).build();
    }

}
