/*
 * Builds a CellInfoCdmaEvent from a flat JSON object whose keys are dotted paths such as
 * "source.sender.uuid" and "tags.version.build", plus top-level cell fields dB, bid, latitude,
 * longitude, nid and sid. The event header (source, time context, tags) is read as in the
 * CallStateInfo flat helper. Strings are interned through internTable and composite values through
 * objInternTable, so equal values across events share one instance. Missing cell fields default to
 * 0, and every number is re-parsed from its text form, so malformed text throws instead of
 * defaulting.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CellInfoCdmaEvent;
import ru.yandex.se.log.CellInfoCdmaEvent$Builder;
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
 * Holds no state of its own; the interning maps come from the caller and are updated on each call.
 */
public final class CellInfoCdmaEventFlatJsonParserHelper {

    // Strings and value objects are interned through the given tables so that equal values share one instance.
    public static BaseEvent parse(final JsonNode node, final Map<String, String> internTable, final Map<Object, Object> objInternTable) {
        // The source is always built, even with no sender keys at all; in that case it wraps a
        // UserId whose six parts are all null.
        final SysSource source;
        {
            final UniversalUserId uniquuid;
            // hasNonNull treats a missing key and an explicit JSON null the same, so both leave
            // the id null.
            if (!node.hasNonNull("source.sender.uuid"))
            	uniquuid = null;
            else {
                final String uuid;
                {
                    // asText accepts any scalar, so a numeric id 77 becomes "77". The first
                    // occurrence of a string is stored as its own key and value, and later equal
                    // strings return that instance.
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
                    // Same interning step as for uuid; the blocks that follow differ only in key
                    // and wrapper type.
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
            // The sender is interned after its six parts; an equal UserId already in the map is
            // used instead of this new one.
            final UserId senderToIntern = new UserId(uniquuid, yandexUserId, pid, did, fuid, pid2);
            final UserId sourceSender;
            if (objInternTable.containsKey(senderToIntern)) {
                sourceSender = (UserId)objInternTable.get(senderToIntern);
            } else {
                objInternTable.put(senderToIntern, senderToIntern);
                sourceSender = senderToIntern;
            } 
            // Only the sender inside it is shared; SysSource itself is new for each event.
            source = new SysSource(sourceSender);
        }
        final TimeContext timeContext;
        {
            Timestamp timestamp;
            if (!node.hasNonNull("timeContext.timestamp"))
            	timestamp = null;
            else {
                // Long.parseLong on the text form means "1500000000000" parses, while "1.5E12" or
                // non-numeric text throws NumberFormatException out of parse.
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
            // With both keys absent this is TimeContext(null, null), and it is interned like any
            // other time context.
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
            // Each version number is parsed as long and then narrowed to int, so "4294967297"
            // wraps to 1. A missing key gives 0.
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
            	// The name must match a VersionMeta constant exactly. Other text throws
            	// IllegalArgumentException, and a non-text node makes textValue() null, which
            	// throws NullPointerException.
            	VersionMeta tagType; 
	            if (!node.hasNonNull("tags.version.versionTag.tagType"))
	            	tagType = null;
	            else 
	            	tagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
	            
	            final int tagIndex = node.hasNonNull("tags.version.versionTag.tagIndex")
	                    ? (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText()) : 0;
                // The tag always exists here, as VersionTag(null, 0) when both keys are absent. It
                // is interned before the Version that holds it.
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

            boolean deprecated;
            // Boolean.parseBoolean is true only for "true" in any case; any other text gives
            // false.
            if (!node.hasNonNull("tags.deprecated"))
            	deprecated = false;
            else {
            	deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
            }

            EventPriority priority;
            if (!node.hasNonNull("tags.priority"))
                priority = null;
            else {
                // The same long-to-int narrowing applies; an absent key gives a null priority
                // rather than 0.
                priority = new EventPriority((int) Long.parseLong(node.get("tags.priority").asText()));
            }

            // The tags are interned last, after the version inside them, so equal tag sets across
            // events become one instance.
            final EventTagType tagsToIntern = new EventTagType(version, deprecated, priority);
            if (objInternTable.containsKey(tagsToIntern)) {
                tags = (EventTagType)objInternTable.get(tagsToIntern);
            } else {
                objInternTable.put(tagsToIntern, tagsToIntern);
                tags = tagsToIntern;
            }
        }
        // sequenceNumber keeps the full long range and defaults to 0.
        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber"))
            sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
        // The integer cell fields dB, bid, nid and sid all parse as long and then narrow to int.
        // For example "-85" gives -85, while out-of-range text wraps and non-integer text throws.
        int dB = 0;
        if (node.hasNonNull("dB"))
        	dB = (int) Long.parseLong(node.get("dB").asText());
        int bid = 0;
        if (node.hasNonNull("bid"))
            bid = (int) Long.parseLong(node.get("bid").asText());
        
        // Double.parseDouble accepts text such as "55.75", and also "NaN" or "Infinity". An absent
        // coordinate becomes 0.0, which the event cannot tell apart from a real zero.
        double latitude = 0d;
        if (node.hasNonNull("latitude"))
            latitude = Double.parseDouble(node.get("latitude").asText());
        double longitude = 0d;
        if (node.hasNonNull("longitude"))
            longitude = Double.parseDouble(node.get("longitude").asText());
        int nid = 0;
        if (node.hasNonNull("nid"))
            nid = (int) Long.parseLong(node.get("nid").asText());
        int sid = 0;
        if (node.hasNonNull("sid"))
            sid = (int) Long.parseLong(node.get("sid").asText());

        // The cell fields are plain numbers and are not interned; only the header objects come
        // from the shared maps before build() creates the event.
        final CellInfoCdmaEvent$Builder builder = new CellInfoCdmaEvent$Builder();
        return builder.source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).dB(dB).bid(bid).latitude(latitude).longitude(longitude).nid(nid).sid(sid).build();
    }
}
