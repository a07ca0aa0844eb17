/*
 * Builds a battery power status changed event from a flat JSON object whose keys are whole dotted
 * paths such as "source.sender.uuid". These keys are read as literal field names of root, not as
 * nested lookups. Values are read as text and then parsed, so numbers may arrive either as JSON
 * numbers or as numeric strings. Unlike the nested form, the sender, source, time context, version
 * tag, version and tags objects are always built, with null or zero parts when keys are missing.
 * Strings and composite values are canonicalized through the caller's atomicValues and
 * atomicObjects maps, which keep growing across calls.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BatteryPowerStatusChangedEvent;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BatteryPowerStatusType;
import ru.yandex.se.log.BatterySource;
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
 * Stateless; the only state that outlives a call is held in the maps passed to parse.
 */
public final class BatteryPowerStatusChangedEventFlatJsonParserHelper {

    public static BaseEvent parse(
        JsonNode root,
        Map<String,String> atomicValues,
        Map<Object,Object> atomicObjects)
    {
        UniversalUserId pUuid;
        // root.get with a dotted key matches only a field literally named "source.sender.uuid"; a
        // nested source object in root is not searched.
        if (root.hasNonNull("source.sender.uuid")) {
            // asText renders any scalar as text, so a numeric uuid such as 42 becomes "42" before
            // interning.
            String value
                = root.get("source.sender.uuid").asText();
            if (atomicValues.containsKey(value)) {
                value = atomicValues.get(value);
            } else {
                atomicValues.put(value, value);
            }
            pUuid
                = new UniversalUserId(value);
        } else {
            pUuid = null;
        }
        YandexUserId pYuid;
        if (root.hasNonNull("source.sender.yuid")) {
            String value
                = root.get("source.sender.yuid").asText();
            if (atomicValues.containsKey(value)) {
                value = atomicValues.get(value);
            } else {
                atomicValues.put(value, value);
            }
            pYuid
                = new YandexUserId(value);
        } else {
            pYuid = null;
        }
        PlatformId pPid;
        if (root.hasNonNull("source.sender.pid")) {
            String value
                = root.get("source.sender.pid").asText();
            if (atomicValues.containsKey(value)) {
                value = atomicValues.get(value);
            } else {
                atomicValues.put(value, value);
            }
            pPid
                = new PlatformId(value);
        } else {
            pPid = null;
        }
        DeviceId pDid;
        if (root.hasNonNull("source.sender.did")) {
            String value
                = root.get("source.sender.did").asText();
            if (atomicValues.containsKey(value)) {
                value = atomicValues.get(value);
            } else {
                atomicValues.put(value, value);
            }
            pDid
                = new DeviceId(value);
        } else {
            pDid = null;
        }
        FlashId pFuid;
        if (root.hasNonNull("source.sender.fuid")) {
            String value
                = root.get("source.sender.fuid").asText();
            if (atomicValues.containsKey(value)) {
                value = atomicValues.get(value);
            } else {
                atomicValues.put(value, value);
            }
            pFuid
                = new FlashId(value);
        } else {
            pFuid = null;
        }
        PlatformId2 pPid2;
        if (root.hasNonNull("source.sender.pid2")) {
            String value
                = root.get("source.sender.pid2").asText();
            if (atomicValues.containsKey(value)) {
                value = atomicValues.get(value);
            } else {
                atomicValues.put(value, value);
            }
            pPid2
                = new PlatformId2(value);
        } else {
            pPid2 = null;
        }
        // This is built unconditionally: with none of the six sender keys present it is a UserId
        // of six nulls, pooled like any other, so the event never has a null sender.
        UserId templateSender
            = new UserId(pUuid,pYuid,pPid,pDid,pFuid,pPid2);
        if (atomicObjects.containsKey(templateSender)) {
            templateSender
                = (UserId)atomicObjects.get(templateSender);
        } else {
            atomicObjects.put(templateSender,templateSender);
        }
        UserId pSender
            = (UserId)atomicObjects.get(templateSender);
        // BatterySource wraps the canonical sender but is not pooled itself, so each call creates
        // a new one.
        BatterySource templateSource
            = new BatterySource(pSender);
        BatterySource pSource
            = templateSource;
        Timestamp pTimestamp;
        if (root.hasNonNull("timeContext.timestamp")) {
            JsonNode jTimestamp = root.get("timeContext.timestamp");
            // Long.parseLong on the text accepts 123 or "123", but throws NumberFormatException
            // for "12.5" or "abc" instead of falling back to 0.
            long value
                = Long.parseLong(jTimestamp.asText());
            Timestamp templateTimestamp
                = new Timestamp(value);
            pTimestamp
                = templateTimestamp;
        } else {
            pTimestamp = null;
        }
        TimeZone pTz;
        if (root.hasNonNull("timeContext.tz")) {
            String value
                = root.get("timeContext.tz").asText();
            if (atomicValues.containsKey(value)) {
                value = atomicValues.get(value);
            } else {
                atomicValues.put(value, value);
            }
            TimeZone templateTz
                = new TimeZone(value);
            pTz
                = templateTz;
        } else {
            pTz = null;
        }
        TimeContext templateTimeContext
            = new TimeContext(pTimestamp,pTz);
        if (atomicObjects.containsKey(templateTimeContext)) {
            templateTimeContext
                = (TimeContext)atomicObjects.get(templateTimeContext);
        } else {
            atomicObjects.put(templateTimeContext,templateTimeContext);
        }
        TimeContext pTimeContext
            = (TimeContext)atomicObjects.get(templateTimeContext);
        // The narrowing cast keeps only the low 32 bits of the parsed long: "4294967297" parses to
        // 2^32 + 1 and becomes 1 as an int. The same applies to the other version numbers and to
        // tagIndex.
        int pMajorVersion
            = root.hasNonNull("tags.version.majorVersion")
            ? (int)Long.parseLong(root.get("tags.version.majorVersion").asText()) : 0;
        int pMinorVersion
            = root.hasNonNull("tags.version.minorVersion")
            ? (int)Long.parseLong(root.get("tags.version.minorVersion").asText()) : 0;
        int pRevision
            = root.hasNonNull("tags.version.revision")
            ? (int)Long.parseLong(root.get("tags.version.revision").asText()) : 0;
        int pBuild
            = root.hasNonNull("tags.version.build")
            ? (int)Long.parseLong(root.get("tags.version.build").asText()) : 0;
        VersionMeta pTagType;
        if (root.hasNonNull("tags.version.versionTag.tagType")) {
            JsonNode jTagType
                = root.get("tags.version.versionTag.tagType");
            // Unlike the numeric keys, tagType is read with textValue and resolved by name through
            // VersionMeta.valueOf.
            VersionMeta templateTagType
                = VersionMeta.valueOf(jTagType.textValue());
            pTagType
                = templateTagType;
        } else {
            pTagType = null;
        }
        int pTagIndex
            = root.hasNonNull("tags.version.versionTag.tagIndex")
            ? (int)Long.parseLong(root.get("tags.version.versionTag.tagIndex").asText()) : 0;
        // The VersionTag is always created, even when both of its keys are absent (null type,
        // index 0), so every Version here holds a pooled VersionTag.
        VersionTag templateVersionTag
            = new VersionTag(pTagType,pTagIndex);
        if (atomicObjects.containsKey(templateVersionTag)) {
            templateVersionTag
                = (VersionTag)atomicObjects.get(templateVersionTag);
        } else {
            atomicObjects.put(templateVersionTag,templateVersionTag);
        }
        VersionTag pVersionTag
            = (VersionTag)atomicObjects.get(templateVersionTag);
        Version templateVersion
            = new Version(pMajorVersion,pMinorVersion,pRevision,pBuild,pVersionTag);
        if (atomicObjects.containsKey(templateVersion)) {
            templateVersion
                = (Version)atomicObjects.get(templateVersion);
        } else {
            atomicObjects.put(templateVersion,templateVersion);
        }
        Version pVersion
            = (Version)atomicObjects.get(templateVersion);
        // Boolean.parseBoolean is true only for text equal to "true" ignoring case, so "1" or
        // "yes" give false.
        boolean pDeprecated
            = root.hasNonNull("tags.deprecated")
            ? Boolean.parseBoolean(root.get("tags.deprecated").asText()) : false;
        EventPriority pPriority;
        if (root.hasNonNull("tags.priority")) {
            JsonNode jPriority = root.get("tags.priority");
            // Parsed as a long and then narrowed, with the same truncation as the version numbers.
            int value
                = (int)Long.parseLong(jPriority.asText());
            EventPriority templatePriority
                = new EventPriority(value);
            pPriority
                = templatePriority;
        } else {
            pPriority = null;
        }
        EventTagType templateTags
            = new EventTagType(pVersion,pDeprecated,pPriority);
        if (atomicObjects.containsKey(templateTags)) {
            templateTags
                = (EventTagType)atomicObjects.get(templateTags);
        } else {
            atomicObjects.put(templateTags,templateTags);
        }
        EventTagType pTags
            = (EventTagType)atomicObjects.get(templateTags);
        // A missing sequenceNumber gives 0, but a present non-numeric one throws rather than
        // defaulting.
        long pSequenceNumber
            = root.hasNonNull("sequenceNumber")
            ? Long.parseLong(root.get("sequenceNumber").asText()) : 0L;
        // Status is read with textValue and resolved by name through
        // BatteryPowerStatusType.valueOf; an absent or JSON-null status leaves it null.
        BatteryPowerStatusType pStatus;
        if (root.hasNonNull("status")) {
            JsonNode jStatus = root.get("status");
            BatteryPowerStatusType templateStatus
                = BatteryPowerStatusType.valueOf(jStatus.textValue());
            pStatus
                = templateStatus;
        } else {
            pStatus = null;
        }
        // In this form source, timeContext and tags are always non-null when passed to the
        // builder; only status can be null.
        BaseEvent object
            = new BatteryPowerStatusChangedEvent.Builder()
            .source(pSource)
            .timeContext(pTimeContext)
            .tags(pTags)
            .sequenceNumber(pSequenceNumber)
            .status(pStatus)
            .build();
        return object;
    }
}
