/*
 * Builds a GPSStateEvent from a single-level JSON object whose keys are whole dotted paths such as
 * "source.sender.uuid" or "tags.version.build". Unlike the nested reader, every composite part is
 * always constructed. Missing keys just leave inner fields null or zero, so source, timeContext,
 * tags, version and versionTag are never null in the result. Numbers are read as text and parsed
 * with Long.parseLong, so values may arrive as strings. The same shared stringCache and
 * objectCache intern strings and value objects across calls.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.GPSStateEvent;
import ru.yandex.se.log.GPSStateEvent$Builder;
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
 * Stateless holder of one static parse method; shared state comes only from the caller's maps.
 */
public final class GPSStateEventFlatJsonParserHelper
{
    /**
     * Expects node to be the flat object itself. The caches must be the caller's long-lived maps
     * if cross-event sharing is wanted.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringCache, Map<Object, Object> objectCache)
    {
        // sender
        UserId sender = null;
        {
            UniversalUserId uuId = null;
            // The dotted text is one literal field name in the flat object, not a path walked
            // through nested objects.
            if(node.hasNonNull("source.sender.uuid")) {
                // asText() also turns a numeric value into its text. So a uuid written as 123
                // becomes "123" here, where the nested reader's textValue() would not.
                String uuIdStr = node.get("source.sender.uuid").asText();
                if(stringCache.containsKey(uuIdStr))
                    uuIdStr = stringCache.get(uuIdStr);
                else
                    stringCache.put(uuIdStr, uuIdStr);
                String val = uuIdStr;
                uuId = new UniversalUserId(val);
            }
            YandexUserId yuId = null;
            if(node.hasNonNull("source.sender.yuid")) {
                String yuIdStr = node.get("source.sender.yuid").asText();
                if(stringCache.containsKey(yuIdStr))
                    yuIdStr = stringCache.get(yuIdStr);
                else
                    stringCache.put(yuIdStr, yuIdStr);
                String val = yuIdStr;
                yuId = new YandexUserId(val);
            }
            PlatformId pId = null;
            if(node.hasNonNull("source.sender.pid")) {
                String pIdStr = node.get("source.sender.pid").asText();
                if(stringCache.containsKey(pIdStr))
                    pIdStr = stringCache.get(pIdStr);
                else
                    stringCache.put(pIdStr, pIdStr);
                String val = pIdStr;
                pId = new PlatformId(val);
            }
            DeviceId dId = null;
            if(node.hasNonNull("source.sender.did")) {
                String dIdStr = node.get("source.sender.did").asText();
                if(stringCache.containsKey(dIdStr))
                    dIdStr = stringCache.get(dIdStr);
                else
                    stringCache.put(dIdStr, dIdStr);
                String val = dIdStr;
                dId = new DeviceId(val);
            }
            FlashId fuId = null;
            if(node.hasNonNull("source.sender.fuid")) {
                String fuIdStr = node.get("source.sender.fuid").asText();
                if(stringCache.containsKey(fuIdStr))
                    fuIdStr = stringCache.get(fuIdStr);
                else
                    stringCache.put(fuIdStr, fuIdStr);
                String val = fuIdStr;
                fuId = new FlashId(val);
            }
            PlatformId2 pId2 = null;
            if(node.hasNonNull("source.sender.pid2")) {
                String pId2Str = node.get("source.sender.pid2").asText();
                if(stringCache.containsKey(pId2Str))
                    pId2Str = stringCache.get(pId2Str);
                else
                    stringCache.put(pId2Str, pId2Str);
                String val = pId2Str;
                pId2 = new PlatformId2(val);
            }
            // No presence check guards this block. An event with no sender keys still gets an
            // interned UserId with all six parts null.
            UserId val = new UserId(uuId, yuId, pId, dId, fuId, pId2);
            if(objectCache.containsKey(val))
                val = (UserId)objectCache.get(val);
            else
                objectCache.put(val, val);
            sender = (UserId)objectCache.get(val);
        }
        SysSource source = null;
        {
            // SysSource is always created around the sender and is not interned in objectCache.
            SysSource val = new SysSource(sender);
            source = val;
        }
        TimeContext timeContext = null;
        {
            Timestamp timestamp = null;
            if(node.hasNonNull("timeContext.timestamp")) {
                JsonNode timestampJson = node.get("timeContext.timestamp");
                // Long.parseLong on the text accepts 1500 or "1500". Any non-integer text, such as
                // "1.5" or "abc", throws NumberFormatException out of parse.
                Timestamp val = new Timestamp(Long.parseLong(timestampJson.asText()));
                timestamp = val;
            }
            TimeZone tz = null;
            if(node.hasNonNull("timeContext.tz")) {
                String tzStr = node.get("timeContext.tz").asText();
                if(stringCache.containsKey(tzStr))
                    tzStr = stringCache.get(tzStr);
                else
                    stringCache.put(tzStr, tzStr);
                String val = tzStr;
                tz = new TimeZone(val);
            }
            TimeContext val = new TimeContext(timestamp, tz);
            if(objectCache.containsKey(val))
                val = (TimeContext)objectCache.get(val);
            else
                objectCache.put(val, val);
            timeContext = (TimeContext)objectCache.get(val);
        }
        EventTagType tags = null;
        {
            Version version = null;
            {
                // Parsed as long, then cast to int, which keeps only the low 32 bits: "4294967297"
                // becomes 1. Absent keys give 0, so Version(0, 0, 0, 0, …) is built even with no
                // version keys.
                int majorVersion = (int)(node.hasNonNull("tags.version.majorVersion") ? Long.parseLong(node.get("tags.version.majorVersion").asText()) : 0);
                int minorVersion = (int)(node.hasNonNull("tags.version.minorVersion") ? Long.parseLong(node.get("tags.version.minorVersion").asText()) : 0);
                int revision = (int)(node.hasNonNull("tags.version.revision") ? Long.parseLong(node.get("tags.version.revision").asText()) : 0);
                int build = (int)(node.hasNonNull("tags.version.build") ? Long.parseLong(node.get("tags.version.build").asText()) : 0);
                VersionTag versionTag = null;
                {
                    VersionMeta tagType = null;
                    if(node.hasNonNull("tags.version.versionTag.tagType")) {
                        // Here textValue() is used, not asText(), so the tag type must be a JSON
                        // string to reach valueOf by name.
                        String tagTypeStr = node.get("tags.version.versionTag.tagType").textValue();
                        VersionMeta val = VersionMeta.valueOf(tagTypeStr);
                        tagType = val;
                    }
                    // Even without any versionTag keys, VersionTag(null, 0) is built and interned.
                    int tagIndex = (int)(node.hasNonNull("tags.version.versionTag.tagIndex") ? Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText()) : 0);
                    VersionTag val = new VersionTag(tagType, tagIndex);
                    if(objectCache.containsKey(val))
                        val = (VersionTag)objectCache.get(val);
                    else
                        objectCache.put(val, val);
                    versionTag = (VersionTag)objectCache.get(val);
                }
                Version val = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if(objectCache.containsKey(val))
                    val = (Version)objectCache.get(val);
                else
                    objectCache.put(val, val);
                version = (Version)objectCache.get(val);
            }
            // Boolean.parseBoolean yields true only for "true" in any letter case; every other
            // text, such as "1" or "yes", gives false.
            boolean deprecated = node.hasNonNull("tags.deprecated") ? Boolean.parseBoolean(node.get("tags.deprecated").asText()) : false;
            boolean deprecatedVal = deprecated;
            EventPriority priority = null;
            if(node.hasNonNull("tags.priority")) {
                JsonNode priorityJson = node.get("tags.priority");
                // Priority goes through the same long-then-int cast, so text like "7" works here,
                // unlike the nested reader's intValue().
                EventPriority val = new EventPriority((int)Long.parseLong(priorityJson.asText()));
                priority = val;
            }
            EventTagType val = new EventTagType(version, deprecatedVal, priority);
            if(objectCache.containsKey(val))
                val = (EventTagType)objectCache.get(val);
            else
                objectCache.put(val, val);
            tags = (EventTagType)objectCache.get(val);
        }
        // Missing sequenceNumber or state gives 0. state also takes the truncating int cast.
        long sequenceNumber = node.hasNonNull("sequenceNumber") ? Long.parseLong(node.get("sequenceNumber").asText()) : 0L;
        long sequenceNumberVal = sequenceNumber;
        int state = node.hasNonNull("state") ? (int)Long.parseLong(node.get("state").asText()) : 0;
        int stateVal = state;
        // All three composite parts passed here are non-null, because each block above builds its
        // object unconditionally.
        return new GPSStateEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumberVal)
                .state(stateVal)
                .build();
    }
}
