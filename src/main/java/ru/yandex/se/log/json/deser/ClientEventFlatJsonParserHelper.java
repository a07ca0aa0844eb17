/*
 * Builds a ClientEvent from a flat JSON object whose keys are full dotted paths, such as
 * "source.sender.uuid" and "tags.version.build", rather than nested sub-objects. Most values are
 * read with asText() and parsed, so numbers may arrive either as JSON numbers or as strings.
 * Strings are canonicalised through stringInternMap and value objects through structInternMap,
 * both owned by the caller and grown here. Every struct along the way is always built, so a
 * missing key only empties a field and never leaves source, timeContext or tags null.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.ClientEvent$Builder;
import ru.yandex.se.log.ClientSource;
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
 * Stateless holder for the single static parse method; all caching lives in the caller's maps.
 */
final public class ClientEventFlatJsonParserHelper {

    /**
     * Each dotted key is looked up literally on the top-level node. Jackson's get does not split a
     * field name on dots, so the input must really use these strings as field names.
     */
    static public BaseEvent parse(final JsonNode node,
                                  final Map<String, String> stringInternMap,
                                  final Map<Object, Object> structInternMap) {
        // The UserId is built and interned unconditionally. With none of the six sender keys
        // present, the result is a UserId of six nulls, shared by every such event.
        UserId sourceSender = null;
        {
            UniversalUserId senderUuid = null;
            if (node.hasNonNull("source.sender.uuid")) {
                // asText() yields text for any scalar node, so a numeric uuid 42 becomes "42"
                // here, whereas the nested parsers' textValue() gives null for it.
                String senderUuidValue = node.get("source.sender.uuid").asText();
                if (stringInternMap.containsKey(senderUuidValue)) {
                    senderUuidValue = stringInternMap.get(senderUuidValue);
                } else {
                    stringInternMap.put(senderUuidValue, senderUuidValue);
                }
                senderUuid = new UniversalUserId(senderUuidValue);
            }
            YandexUserId senderYuid = null;
            if (node.hasNonNull("source.sender.yuid")) {
                String senderYuidValue = node.get("source.sender.yuid").asText();
                if (stringInternMap.containsKey(senderYuidValue)) {
                    senderYuidValue = stringInternMap.get(senderYuidValue);
                } else {
                    stringInternMap.put(senderYuidValue, senderYuidValue);
                }
                senderYuid = new YandexUserId(senderYuidValue);
            }
            PlatformId senderPid = null;
            if (node.hasNonNull("source.sender.pid")) {
                String senderPidValue = node.get("source.sender.pid").asText();
                if (stringInternMap.containsKey(senderPidValue)) {
                    senderPidValue = stringInternMap.get(senderPidValue);
                } else {
                    stringInternMap.put(senderPidValue, senderPidValue);
                }
                senderPid = new PlatformId(senderPidValue);
            }
            DeviceId senderDid = null;
            if (node.hasNonNull("source.sender.did")) {
                String senderDidValue = node.get("source.sender.did").asText();
                if (stringInternMap.containsKey(senderDidValue)) {
                    senderDidValue = stringInternMap.get(senderDidValue);
                } else {
                    stringInternMap.put(senderDidValue, senderDidValue);
                }
                senderDid = new DeviceId(senderDidValue);
            }
            FlashId senderFuid = null;
            if (node.hasNonNull("source.sender.fuid")) {
                String senderFuidValue = node.get("source.sender.fuid").asText();
                if (stringInternMap.containsKey(senderFuidValue)) {
                    senderFuidValue = stringInternMap.get(senderFuidValue);
                } else {
                    stringInternMap.put(senderFuidValue, senderFuidValue);
                }
                senderFuid = new FlashId(senderFuidValue);
            }
            PlatformId2 senderPid2 = null;
            if (node.hasNonNull("source.sender.pid2")) {
                String senderPid2Value = node.get("source.sender.pid2").asText();
                if (stringInternMap.containsKey(senderPid2Value)) {
                    senderPid2Value = stringInternMap.get(senderPid2Value);
                } else {
                    stringInternMap.put(senderPid2Value, senderPid2Value);
                }
                senderPid2 = new PlatformId2(senderPid2Value);
            }
            {
                UserId struct = new UserId(senderUuid, senderYuid, senderPid, senderDid, senderFuid, senderPid2);
                if (structInternMap.containsKey(struct)) {
                    struct = (UserId) structInternMap.get(struct);
                } else {
                    structInternMap.put(struct, struct);
                }
                sourceSender = (UserId) structInternMap.get(struct);
            }
        }
        // ClientSource is not interned, so each event gets its own wrapper around the shared
        // UserId.
        ClientSource source = null;
        {
            source = new ClientSource(sourceSender);
        }
        Timestamp timeContextTimestamp = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            final JsonNode timestampNode = node.get("timeContext.timestamp");
            // Long.parseLong on the text accepts the number 1500000000000 and the string
            // "1500000000000" alike. It throws NumberFormatException for text such as "1.5" or
            // "abc", which aborts the whole parse.
            timeContextTimestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
        }
        TimeZone timeContextTimeZone = null;
        if (node.hasNonNull("timeContext.tz")) {
            String timeZoneId = node.get("timeContext.tz").asText();
            if (stringInternMap.containsKey(timeZoneId)) {
                timeZoneId = stringInternMap.get(timeZoneId);
            } else {
                stringInternMap.put(timeZoneId, timeZoneId);
            }
            timeContextTimeZone = new TimeZone(timeZoneId);
        }
        TimeContext timeContext = null;
        {
            // Built even when both time keys are missing, giving a shared TimeContext(null, null)
            // instead of a null timeContext.
            TimeContext struct = new TimeContext(timeContextTimestamp, timeContextTimeZone);
            if (structInternMap.containsKey(struct)) {
                struct = (TimeContext) structInternMap.get(struct);
            } else {
                structInternMap.put(struct, struct);
            }
            timeContext = (TimeContext) structInternMap.get(struct);
        }
        int tagsVersionMajorVersion = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            // Each version part is parsed as a long and then cast to int, which keeps only the low
            // 32 bits: 4294967297 becomes 1. A value beyond the long range throws
            // NumberFormatException.
            tagsVersionMajorVersion = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        }
        int tagsVersionMinorVersion = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            tagsVersionMinorVersion = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        }
        int tagsVersionRevision = 0;
        if (node.hasNonNull("tags.version.revision")) {
            tagsVersionRevision = (int) Long.parseLong(node.get("tags.version.revision").asText());
        }
        int tagsVersionBuild = 0;
        if (node.hasNonNull("tags.version.build")) {
            tagsVersionBuild = (int) Long.parseLong(node.get("tags.version.build").asText());
        }
        VersionMeta tagsVersionVersionTagTagType = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            // Only tagType uses textValue() and valueOf, so it must be a JSON string holding a
            // name that valueOf accepts.
            tagsVersionVersionTagTagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }
        int tagsVersionVersionTagTagIndex = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagsVersionVersionTagTagIndex = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }
        VersionTag tagsVersionVersionTag = null;
        {
            // The VersionTag is built even when neither tag key exists, giving VersionTag(null,
            // 0). The Version below therefore never has a null tag in this format.
            VersionTag struct = new VersionTag(tagsVersionVersionTagTagType, tagsVersionVersionTagTagIndex);
            if (structInternMap.containsKey(struct)) {
                struct = (VersionTag) structInternMap.get(struct);
            } else {
                structInternMap.put(struct, struct);
            }
            tagsVersionVersionTag = (VersionTag) structInternMap.get(struct);
        }
        Version tagsVersion = null;
        {
            Version struct = new Version(tagsVersionMajorVersion, tagsVersionMinorVersion, tagsVersionRevision, tagsVersionBuild, tagsVersionVersionTag);
            if (structInternMap.containsKey(struct)) {
                struct = (Version) structInternMap.get(struct);
            } else {
                structInternMap.put(struct, struct);
            }
            tagsVersion = (Version) structInternMap.get(struct);
        }
        boolean tagsDeprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean returns true only for "true" in any letter case; "1" or "yes"
            // give false.
            tagsDeprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }
        EventPriority tagsPriority = null;
        if (node.hasNonNull("tags.priority")) {
            final JsonNode priorityNode = node.get("tags.priority");
            // Priority is the only tags part that stays null when its key is missing. When
            // present, it goes through the same long-then-int narrowing as the version numbers.
            tagsPriority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        }
        EventTagType tags = null;
        {
            // Interned after the Version, so events that omit every tags key still share one
            // EventTagType(Version(0,0,0,0,VersionTag(null,0)), false, null).
            EventTagType struct = new EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
            if (structInternMap.containsKey(struct)) {
                struct = (EventTagType) structInternMap.get(struct);
            } else {
                structInternMap.put(struct, struct);
            }
            tags = (EventTagType) structInternMap.get(struct);
        }
        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            // Unlike the nested parsers' asLong(0L), a non-numeric sequenceNumber here throws
            // instead of falling back to 0.
            sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
        }
        // Only the four ClientEvent fields are set; this format carries no requestId or elementId.
        return new ClientEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .build();
    }

}
