/*
 * Builds a CallStateInfo event from a flat JSON object whose keys are dotted paths such as
 * "source.sender.uuid" or "tags.version.build", rather than nested objects. Each present string is
 * replaced by the canonical instance held in internTable. Each assembled value (sender, time
 * context, version tag, version, tags) is looked up in objInternTable and replaced by the stored
 * equal instance. Both maps are read and written on every call, so callers pass the same maps
 * across calls to get sharing between events. Missing scalar keys fall back to null, 0 or false,
 * but the source, time context and tags objects are always created.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CallState;
import ru.yandex.se.log.CallStateInfo;
import ru.yandex.se.log.CallStateInfo$Builder;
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
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state of its own; everything that persists between calls lives in the two maps the
 * caller supplies.
 */
public final class CallStateInfoFlatJsonParserHelper {

    // Strings and value objects are interned through the given tables so that equal values share one instance.
    public static BaseEvent parse(final JsonNode node, final Map<String, String> internTable, final Map<Object, Object> objInternTable) {
        // Unlike the nested-format helper, source is never null here. A SysSource wrapping a
        // UserId is built even when every sender key is absent, and that UserId then holds six
        // nulls.
        final SysSource source;
        {
            final UniversalUserId uniquuid;
            // hasNonNull is false both for a missing key and for an explicit JSON null, so either
            // case leaves this id null.
            if (!node.hasNonNull("source.sender.uuid"))
            	uniquuid = null;
            else {
                final String uuid;
                {
                    // asText turns any scalar into text, so a numeric uuid 123 becomes "123". The
                    // first time a string is seen it is stored as its own key and value; later
                    // equal strings get that stored instance back.
                    String strToIntern = node.get("source.sender.uuid").asText();
                    if (internTable.containsKey(strToIntern)) {
                        uuid = internTable.get(strToIntern);
                    } else {
                        internTable.put(strToIntern, strToIntern);
                        uuid = strToIntern;
                    } 
                }
                uniquuid = new UniversalUserId(uuid);
            }
            final YandexUserId yandexUserId;
            if (!node.hasNonNull("source.sender.yuid"))
            	yandexUserId = null;
            else {
                final String yuid;
                {
                    // Same interning step as for uuid; the blocks that follow differ only in the
                    // dotted key and the wrapper type.
                    String strToIntern = node.get("source.sender.yuid").asText();
                    if (internTable.containsKey(strToIntern)) {
                        yuid = internTable.get(strToIntern);
                    } else {
                        internTable.put(strToIntern, strToIntern);
                        yuid = strToIntern;
                    } 
                }
                yandexUserId = new YandexUserId(yuid);
            }
            final PlatformId pid;
            if (!node.hasNonNull("source.sender.pid"))
            	pid = null;
            else {
                final String pid1;
                {
                    String strToIntern = node.get("source.sender.pid").asText();
                    if (internTable.containsKey(strToIntern)) {
                        pid1 = internTable.get(strToIntern);
                    } else {
                        internTable.put(strToIntern, strToIntern);
                        pid1 = strToIntern;
                    } 
                }
                pid = new PlatformId(pid1);
            }
            final DeviceId did;
            if (!node.hasNonNull("source.sender.did"))
            	did = null;
            else {
                final String did1;
                {
                    String strToIntern = node.get("source.sender.did").asText();
                    if (internTable.containsKey(strToIntern)) {
                        did1 = internTable.get(strToIntern);
                    } else {
                        internTable.put(strToIntern, strToIntern);
                        did1 = strToIntern;
                    } 
                }
                did = new DeviceId(did1);
            }
            final FlashId fuid;
            if (!node.hasNonNull("source.sender.fuid"))
            	fuid = null;
            else {
                final String fuid1;
                {
                    String strToIntern = node.get("source.sender.fuid").asText();
                    if (internTable.containsKey(strToIntern)) {
                        fuid1 = internTable.get(strToIntern);
                    } else {
                        internTable.put(strToIntern, strToIntern);
                        fuid1 = strToIntern;
                    } 
                }
                fuid = new FlashId(fuid1);
            }
            final PlatformId2 pid2;
            if (!node.hasNonNull("source.sender.pid2"))
            	pid2 = null;
            else {
                final String pid21;
                {
                    String strToIntern = node.get("source.sender.pid2").asText();
                    if (internTable.containsKey(strToIntern)) {
                        pid21 = internTable.get(strToIntern);
                    } else {
                        internTable.put(strToIntern, strToIntern);
                        pid21 = strToIntern;
                    } 
                }
                pid2 = new PlatformId2(pid21);
            }
            // The sender is interned only after its six parts are resolved. If the map already
            // holds an equal UserId, according to the map's key lookup, that stored object is used
            // and the new one is dropped.
            final UserId senderToIntern = new UserId(uniquuid, yandexUserId, pid, did, fuid, pid2);
            final UserId sourceSender;
            if (objInternTable.containsKey(senderToIntern)) {
                sourceSender = (UserId)objInternTable.get(senderToIntern);
            } else {
                objInternTable.put(senderToIntern, senderToIntern);
                sourceSender = senderToIntern;
            } 
            // SysSource is not interned; each event gets its own wrapper around the shared sender.
            source = new SysSource(sourceSender);
        }
        final TimeContext timeContext;
        {
            Timestamp timestamp;
            if (!node.hasNonNull("timeContext.timestamp"))
            	timestamp = null;
            else {
                // The timestamp is re-parsed from its text form with Long.parseLong.
                // "1500000000000" works, but a fractional or non-numeric value such as "1.5E12"
                // throws NumberFormatException out of parse.
                timestamp = new Timestamp(Long.parseLong(node.get("timeContext.timestamp").asText()));
            }
            TimeZone tz;
            if (!node.hasNonNull("timeContext.tz"))
            	tz = null;
            else {
                final String tz1;
                {
                    String strToIntern = node.get("timeContext.tz").asText();
                    if (internTable.containsKey(strToIntern)) {
                        tz1 = internTable.get(strToIntern);
                    } else {
                        internTable.put(strToIntern, strToIntern);
                        tz1 = strToIntern;
                    } 
                }
                tz = new TimeZone(tz1);
            }
            // The time context is interned after both of its parts. With both keys absent it is
            // TimeContext(null, null), which is shared like any other value.
            final TimeContext timeContextToIntern = new TimeContext(timestamp, tz);
            if (objInternTable.containsKey(timeContextToIntern)) {
                timeContext = (TimeContext)objInternTable.get(timeContextToIntern);
            } else {
                objInternTable.put(timeContextToIntern, timeContextToIntern);
                timeContext = timeContextToIntern;
            } 
        }
        final EventTagType tags;
        {
            // Version numbers are parsed as long and then narrowed to int, so out-of-range text
            // wraps: "4294967297" gives 1. A missing key gives 0.
            final int majorVersion = node.hasNonNull("tags.version.majorVersion")
                    ? (int) Long.parseLong(node.get("tags.version.majorVersion").asText()) : 0;
            final int minorVersion = node.hasNonNull("tags.version.minorVersion")
                    ? (int) Long.parseLong(node.get("tags.version.minorVersion").asText()) : 0;
            final int revision = node.hasNonNull("tags.version.revision")
                    ? (int) Long.parseLong(node.get("tags.version.revision").asText()) : 0;
            final int build = node.hasNonNull("tags.version.build")
                    ? (int) Long.parseLong(node.get("tags.version.build").asText()) : 0;
            final VersionTag versionTag;
            {
            	// tagType must be the exact name of a VersionMeta constant. Other text makes
            	// valueOf throw IllegalArgumentException, and a non-text node makes textValue()
            	// return null, which valueOf rejects with NullPointerException.
            	VersionMeta tagType; 
	            if (!node.hasNonNull("tags.version.versionTag.tagType"))
	            	tagType = null;
	            else 
	            	tagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
	            
	            final int tagIndex = node.hasNonNull("tags.version.versionTag.tagIndex")
	                    ? (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText()) : 0;
                // A VersionTag is built even when both tag keys are absent, giving
                // VersionTag(null, 0). It is interned before the Version so that the stored
                // Version refers to the shared tag.
                final VersionTag versionTagToIntern = new VersionTag(tagType, tagIndex);
                if (objInternTable.containsKey(versionTagToIntern)) {
                    versionTag = (VersionTag)objInternTable.get(versionTagToIntern);
                } else {
                    objInternTable.put(versionTagToIntern, versionTagToIntern);
                    versionTag = versionTagToIntern;
                }
            }
            final Version version;
            final Version versionToIntern = new Version(majorVersion, minorVersion, revision, build, versionTag);
            if (objInternTable.containsKey(versionToIntern)) {
            	version = (Version)objInternTable.get(versionToIntern);
            } else {
                objInternTable.put(versionToIntern, versionToIntern);
                version = versionToIntern;
            } 

            // Boolean.parseBoolean gives true only for "true" in any letter case; "yes", "1" or
            // any other text leaves it false.
            boolean deprecated = false;
            if (node.hasNonNull("tags.deprecated"))
            	deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());

            EventPriority priority;
            if (!node.hasNonNull("tags.priority"))
                priority = null;
            else {
                // Priority uses the same long-to-int narrowing as the version numbers. An absent
                // key gives a null priority, not 0.
                priority = new EventPriority((int) Long.parseLong(node.get("tags.priority").asText()));
            }

            // The tags are interned last, after their version, so equal tag sets in different
            // events end up as one instance.
            final EventTagType tagsToIntern = new EventTagType(version, deprecated, priority);
            if (objInternTable.containsKey(tagsToIntern)) {
                tags = (EventTagType)objInternTable.get(tagsToIntern);
            } else {
                objInternTable.put(tagsToIntern, tagsToIntern);
                tags = tagsToIntern;
            }
        }
        // sequenceNumber keeps the full long range; an absent or null key gives 0.
        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber"))
            sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());

        String incomingNum;
        if (!node.hasNonNull("incomingNum"))
            incomingNum = null;
        else {
            final String incomingNum1;
            {
                // This read uses textValue() rather than asText(), so text is returned only for a
                // JSON string node.
                String strToIntern = node.get("incomingNum").textValue();
                if (internTable.containsKey(strToIntern)) {
                    incomingNum1 = internTable.get(strToIntern);
                } else {
                    internTable.put(strToIntern, strToIntern);
                    incomingNum1 = strToIntern;
                } 
            }
            incomingNum = incomingNum1;
        }

        CallState state;
        {
            if (!node.hasNonNull("state"))
            	state = null;
            else {
                // state must match a CallState constant name exactly; otherwise valueOf throws and
                // the whole parse fails.
                state = CallState.valueOf(node.get("state").textValue());
           }
        }

        // The builder receives all six fields in a single chain, and build() produces the event
        // that is returned as a BaseEvent.
        final CallStateInfo$Builder builder = new CallStateInfo$Builder();
        return builder.source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).incomingNum(incomingNum).state(state).build();
    }
}
