/*
 * Builds a ClientEvent from a nested JSON object with optional source, timeContext and tags
 * sub-objects and a top-level sequenceNumber. It follows the same shapes and interning steps as
 * the block-stat parser, but source holds only the sender, and there is no application, requestId
 * or elementId. Strings pass through stringInternMap, and UserId, VersionTag, Version, TimeContext
 * and EventTagType pass through structInternMap. Both maps are kept by the caller across calls, so
 * equal values in different events become shared instances. Absent or JSON-null keys give null, 0
 * or false, and a struct is made only when its key is present.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.ClientEvent;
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
 * Has no fields and only the static parse method; the only state it touches is the two maps passed
 * in.
 */
final public class ClientEventJsonParserHelper {

    /**
     * The node must be a JSON object node. Both maps must accept new entries, since parse inserts
     * every value it has not seen before and never removes any.
     */
    static public BaseEvent parse(final JsonNode node,
                                  final Map<String, String> stringInternMap,
                                  final Map<Object, Object> structInternMap) {
        // Null unless a non-null source key is present. A source without a sender still yields a
        // ClientSource, holding a null sender.
        ClientSource source = null;
        if (node.hasNonNull("source")) {
            UserId sourceSender = null;
            {
                final JsonNode sourceNode = node.get("source");
                if (sourceNode.hasNonNull("sender")) {
                    // Each of the six id fields below is optional and independent; a missing one
                    // stays null in the UserId rather than stopping the parse.
                    final JsonNode senderNode = sourceNode.get("sender");
                    UniversalUserId senderUuid = null;
                    if (senderNode.hasNonNull("uuid")) {
                        // textValue() keeps only JSON string nodes, so an id must be written as a
                        // string: "u1" becomes a UniversalUserId wrapping the interned "u1".
                        String senderUuidValue = senderNode.get("uuid").textValue();
                        // If an equal string was seen in any earlier call using the same map, the
                        // stored instance replaces this one, so many events share one copy of each
                        // id.
                        if (stringInternMap.containsKey(senderUuidValue)) {
                            senderUuidValue = stringInternMap.get(senderUuidValue);
                        } else {
                            stringInternMap.put(senderUuidValue, senderUuidValue);
                        }
                        senderUuid = new UniversalUserId(senderUuidValue);
                    }
                    YandexUserId senderYuid = null;
                    if (senderNode.hasNonNull("yuid")) {
                        String senderYuidValue = senderNode.get("yuid").textValue();
                        if (stringInternMap.containsKey(senderYuidValue)) {
                            senderYuidValue = stringInternMap.get(senderYuidValue);
                        } else {
                            stringInternMap.put(senderYuidValue, senderYuidValue);
                        }
                        senderYuid = new YandexUserId(senderYuidValue);
                    }
                    PlatformId senderPid = null;
                    if (senderNode.hasNonNull("pid")) {
                        String senderPidValue = senderNode.get("pid").textValue();
                        if (stringInternMap.containsKey(senderPidValue)) {
                            senderPidValue = stringInternMap.get(senderPidValue);
                        } else {
                            stringInternMap.put(senderPidValue, senderPidValue);
                        }
                        senderPid = new PlatformId(senderPidValue);
                    }
                    DeviceId senderDid = null;
                    if (senderNode.hasNonNull("did")) {
                        String senderDidValue = senderNode.get("did").textValue();
                        if (stringInternMap.containsKey(senderDidValue)) {
                            senderDidValue = stringInternMap.get(senderDidValue);
                        } else {
                            stringInternMap.put(senderDidValue, senderDidValue);
                        }
                        senderDid = new DeviceId(senderDidValue);
                    }
                    FlashId senderFuid = null;
                    if (senderNode.hasNonNull("fuid")) {
                        String senderFuidValue = senderNode.get("fuid").textValue();
                        if (stringInternMap.containsKey(senderFuidValue)) {
                            senderFuidValue = stringInternMap.get(senderFuidValue);
                        } else {
                            stringInternMap.put(senderFuidValue, senderFuidValue);
                        }
                        senderFuid = new FlashId(senderFuidValue);
                    }
                    PlatformId2 senderPid2 = null;
                    if (senderNode.hasNonNull("pid2")) {
                        String senderPid2Value = senderNode.get("pid2").textValue();
                        if (stringInternMap.containsKey(senderPid2Value)) {
                            senderPid2Value = stringInternMap.get(senderPid2Value);
                        } else {
                            stringInternMap.put(senderPid2Value, senderPid2Value);
                        }
                        senderPid2 = new PlatformId2(senderPid2Value);
                    }
                    {
                        // Interned by value: two events whose senders carry the same six ids end
                        // up referencing the same UserId instance after this block.
                        UserId struct = new UserId(senderUuid, senderYuid, senderPid, senderDid, senderFuid, senderPid2);
                        if (structInternMap.containsKey(struct)) {
                            struct = (UserId) structInternMap.get(struct);
                        } else {
                            structInternMap.put(struct, struct);
                        }
                        // The extra get after the if/else returns the instance struct already
                        // points at, because the map now surely holds it as both key and value.
                        sourceSender = (UserId) structInternMap.get(struct);
                    }
                }
            }
            // The ClientSource wrapper itself is not interned and is new for each event.
            source = new ClientSource(sourceSender);
        }
        TimeContext timeContext = null;
        if (node.hasNonNull("timeContext")) {
            Timestamp timeContextTimestamp = null;
            TimeZone timeContextTimeZone = null;
            {
                final JsonNode timeContextNode = node.get("timeContext");
                if (timeContextNode.hasNonNull("timestamp")) {
                    final JsonNode timestampNode = timeContextNode.get("timestamp");
                    // asLong(0L) yields the timestamp for a number or numeric text and 0 for
                    // anything else. A bad timestamp therefore gives Timestamp(0) rather than an
                    // exception.
                    timeContextTimestamp = new Timestamp(timestampNode.asLong(0L));
                }
                if (timeContextNode.hasNonNull("tz")) {
                    // Only the zone id string is interned. The TimeZone object is built fresh and
                    // is dropped again whenever an equal TimeContext is already in the map.
                    String timeZoneId = timeContextNode.get("tz").textValue();
                    if (stringInternMap.containsKey(timeZoneId)) {
                        timeZoneId = stringInternMap.get(timeZoneId);
                    } else {
                        stringInternMap.put(timeZoneId, timeZoneId);
                    }
                    timeContextTimeZone = new TimeZone(timeZoneId);
                }
            }
            {
                // An equal timestamp and zone pair, for example 1000 with the same zone id,
                // resolves to the TimeContext stored by the first event that had it.
                TimeContext struct = new TimeContext(timeContextTimestamp, timeContextTimeZone);
                if (structInternMap.containsKey(struct)) {
                    struct = (TimeContext) structInternMap.get(struct);
                } else {
                    structInternMap.put(struct, struct);
                }
                timeContext = (TimeContext) structInternMap.get(struct);
            }
        }
        EventTagType tags = null;
        if (node.hasNonNull("tags")) {
            // These defaults apply when their tags keys are absent: no version, not deprecated, no
            // priority.
            Version tagsVersion = null;
            boolean tagsDeprecated = false;
            EventPriority tagsPriority = null;
            {
                final JsonNode tagsNode = node.get("tags");
                if (tagsNode.hasNonNull("version")) {
                    Version versionTemp = null;
                    {
                        final JsonNode versionNode = tagsNode.get("version");
                        int versionMajorVersion = 0;
                        if (versionNode.hasNonNull("majorVersion")) {
                            // Version parts default to 0 when absent or unreadable, and asInt(0)
                            // converts numeric text such as "2" to 2.
                            versionMajorVersion = versionNode.get("majorVersion").asInt(0);
                        }
                        int versionMinorVersion = 0;
                        if (versionNode.hasNonNull("minorVersion")) {
                            versionMinorVersion = versionNode.get("minorVersion").asInt(0);
                        }
                        int versionRevision = 0;
                        if (versionNode.hasNonNull("revision")) {
                            versionRevision = versionNode.get("revision").asInt(0);
                        }
                        int versionBuild = 0;
                        if (versionNode.hasNonNull("build")) {
                            versionBuild = versionNode.get("build").asInt(0);
                        }
                        VersionTag versionVersionTag = null;
                        // Without a versionTag key the Version keeps a null tag, in contrast to
                        // the flat parser, which always builds one.
                        if (versionNode.hasNonNull("versionTag")) {
                            final JsonNode versionTagNode = versionNode.get("versionTag");
                            VersionMeta versionTagTagType = null;
                            if (versionTagNode.hasNonNull("tagType")) {
                                // tagType must be a JSON string whose text valueOf accepts. It is
                                // looked up by name and not interned as a string.
                                versionTagTagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                            }
                            int versionTagTagIndex = 0;
                            if (versionTagNode.hasNonNull("tagIndex")) {
                                versionTagTagIndex = versionTagNode.get("tagIndex").asInt(0);
                            }
                            {
                                VersionTag struct = new VersionTag(versionTagTagType, versionTagTagIndex);
                                if (structInternMap.containsKey(struct)) {
                                    struct = (VersionTag) structInternMap.get(struct);
                                } else {
                                    structInternMap.put(struct, struct);
                                }
                                versionVersionTag = (VersionTag) structInternMap.get(struct);
                            }
                        }
                        {
                            // VersionTag is interned before the Version that contains it, so the
                            // key used for this Version already holds the canonical tag.
                            Version struct = new Version(versionMajorVersion, versionMinorVersion, versionRevision, versionBuild, versionVersionTag);
                            if (structInternMap.containsKey(struct)) {
                                struct = (Version) structInternMap.get(struct);
                            } else {
                                structInternMap.put(struct, struct);
                            }
                            versionTemp = (Version) structInternMap.get(struct);
                        }
                    }
                    tagsVersion = versionTemp;
                }
                if (tagsNode.hasNonNull("deprecated")) {
                    // asBoolean(false) reads true from a JSON true or the text "true"; any other
                    // value keeps false.
                    tagsDeprecated = tagsNode.get("deprecated").asBoolean(false);
                }
                if (tagsNode.hasNonNull("priority")) {
                    final JsonNode priorityNode = tagsNode.get("priority");
                    // Jackson's intValue() returns 0 for a non-numeric node, so only a JSON number
                    // gives a non-zero priority: 7 gives EventPriority(7).
                    tagsPriority = new EventPriority(priorityNode.intValue());
                }
            }
            {
                // Interned even when all three parts hold defaults, so every event with an empty
                // tags object shares one EventTagType(null, false, null).
                EventTagType struct = new EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
                if (structInternMap.containsKey(struct)) {
                    struct = (EventTagType) structInternMap.get(struct);
                } else {
                    structInternMap.put(struct, struct);
                }
                tags = (EventTagType) structInternMap.get(struct);
            }
        }
        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            // Falls back to 0 both when the key is absent and when the value cannot be read as a
            // long.
            sequenceNumber = node.get("sequenceNumber").asLong(0L);
        }
        // Builds the event from the four parsed parts, with absent parts passed as null, and
        // returns it typed as BaseEvent.
        return new ClientEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .build();
    }

}
