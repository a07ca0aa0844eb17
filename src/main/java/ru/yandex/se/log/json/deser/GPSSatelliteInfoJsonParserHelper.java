/*
 * Converts one JSON tree into a GPSSatelliteInfo event. The input nests objects as source.sender,
 * timeContext and tags.version.versionTag. Each part is built only when its parent key is present
 * and not JSON null; otherwise that part stays null. Scalar satellite fields fall back to zero or
 * false. Two maps are shared by the caller across calls. stringCache holds one instance of each
 * repeated identifier or zone string, and objectCache holds one instance of each equal UserId,
 * TimeContext, VersionTag, Version and EventTagType. Parsing many events that share the same maps
 * therefore makes them share these sub-objects.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.GPSSatelliteInfo;
import ru.yandex.se.log.GPSSatelliteInfo$Builder;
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
 * Stateless holder of a single static parse method; all state lives in the two maps passed in.
 */
public final class GPSSatelliteInfoJsonParserHelper
{
    /**
     * Returns a built GPSSatelliteInfo typed as BaseEvent. The caller owns both caches, and they
     * grow with every distinct value seen. Whatever concurrency rules the supplied Map
     * implementations have apply here too.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringCache, Map<Object, Object> objectCache)
    {
        SysSource source = null;
        // A present "source" object always yields a SysSource, even when it has no "sender" (then
        // SysSource(null)). The SysSource itself is not put in objectCache.
        if (node.hasNonNull("source")) {
            JsonNode sourceJson = node.get("source");
            // sender
            UserId sender = null;
            if(sourceJson.hasNonNull("sender")) {
                JsonNode senderJson = sourceJson.get("sender");
                UniversalUserId uuId = null;
                if(senderJson.hasNonNull("uuid")) {
                    String senderUuIdStr = senderJson.get("uuid").textValue();
                    // String interning: the first occurrence of a value is stored as its own key.
                    // Later equal strings are swapped for that stored instance, so repeated
                    // identifiers across events share one String object. The same pattern repeats
                    // for every string field below.
                    if(stringCache.containsKey(senderUuIdStr))
                        senderUuIdStr = stringCache.get(senderUuIdStr);
                    else
                        stringCache.put(senderUuIdStr, senderUuIdStr);
                    String senderUuId = senderUuIdStr;
                    uuId = new UniversalUserId(senderUuId);
                }
                YandexUserId yuId = null;
                if(senderJson.hasNonNull("yuid")) {
                    String senderYuIdStr = senderJson.get("yuid").textValue();
                    if(stringCache.containsKey(senderYuIdStr))
                        senderYuIdStr = stringCache.get(senderYuIdStr);
                    else
                        stringCache.put(senderYuIdStr, senderYuIdStr);
                    String senderYuId = senderYuIdStr;
                    yuId = new YandexUserId(senderYuId);
                }
                PlatformId pId = null;
                if(senderJson.hasNonNull("pid")) {
                    String senderPIdStr = senderJson.get("pid").textValue();
                    if(stringCache.containsKey(senderPIdStr))
                        senderPIdStr = stringCache.get(senderPIdStr);
                    else
                        stringCache.put(senderPIdStr, senderPIdStr);
                    String senderPId = senderPIdStr;
                    pId = new PlatformId(senderPId);
                }
                DeviceId dId = null;
                if(senderJson.hasNonNull("did")) {
                    String senderDIdStr = senderJson.get("did").textValue();
                    if(stringCache.containsKey(senderDIdStr))
                        senderDIdStr = stringCache.get(senderDIdStr);
                    else
                        stringCache.put(senderDIdStr, senderDIdStr);
                    String senderDId = senderDIdStr;
                    dId = new DeviceId(senderDId);
                }
                FlashId fuId = null;
                if(senderJson.hasNonNull("fuid")) {
                    String senderFuIdStr = senderJson.get("fuid").textValue();
                    if(stringCache.containsKey(senderFuIdStr))
                        senderFuIdStr = stringCache.get(senderFuIdStr);
                    else
                        stringCache.put(senderFuIdStr, senderFuIdStr);
                    String senderFuId = senderFuIdStr;
                    fuId = new FlashId(senderFuId);
                }
                PlatformId2 pId2 = null;
                if(senderJson.hasNonNull("pid2")) {
                    String senderPId2Str = senderJson.get("pid2").textValue();
                    if(stringCache.containsKey(senderPId2Str))
                        senderPId2Str = stringCache.get(senderPId2Str);
                    else
                        stringCache.put(senderPId2Str, senderPId2Str);
                    String senderPId2 = senderPId2Str;
                    pId2 = new PlatformId2(senderPId2);
                }
                // A UserId is built even if all six id fields were absent, giving UserId(null,
                // null, null, null, null, null). Interning works through the map's equals/hashCode
                // lookup, so an equal UserId already cached replaces the new one.
                UserId senderVal = new UserId(uuId, yuId, pId, dId, fuId, pId2);
                if(objectCache.containsKey(senderVal))
                    senderVal = (UserId)objectCache.get(senderVal);
                else
                    objectCache.put(senderVal, senderVal);
                // After the branch above, this lookup returns the cached instance in both cases:
                // the earlier equal object, or senderVal itself just put.
                sender = (UserId)objectCache.get(senderVal);
            }
            SysSource sourceVal = new SysSource(sender);
            source = sourceVal;
        }
        TimeContext timeContext = null;
        if (node.hasNonNull("timeContext")) {
            JsonNode timeContextJson = node.get("timeContext");
            Timestamp timestamp = null;
            if(timeContextJson.hasNonNull("timestamp")) {
                JsonNode timestampJson = timeContextJson.get("timestamp");
                // asLong(0L) accepts a JSON number or numeric text, for example 1500 or "1500"
                // both give 1500. Non-numeric text such as "abc" gives 0 instead of failing.
                Timestamp timestampVal = new Timestamp(timestampJson.asLong(0L));
                timestamp = timestampVal;
            }
            TimeZone tz = null;
            if(timeContextJson.hasNonNull("tz")) {
                String tzStr = timeContextJson.get("tz").textValue();
                if(stringCache.containsKey(tzStr))
                    tzStr = stringCache.get(tzStr);
                else
                    stringCache.put(tzStr, tzStr);
                String tzVal = tzStr;
                tz = new TimeZone(tzVal);
            }
            // If "timeContext" is present but empty, this interns TimeContext(null, null) rather
            // than leaving timeContext null.
            TimeContext timeContextVal = new TimeContext(timestamp, tz);
            if(objectCache.containsKey(timeContextVal))
                timeContextVal = (TimeContext)objectCache.get(timeContextVal);
            else
                objectCache.put(timeContextVal, timeContextVal);
            timeContext = (TimeContext)objectCache.get(timeContextVal);
        }
        EventTagType tags = null;
        if (node.hasNonNull("tags")) {
            JsonNode tagsJson = node.get("tags");
            // version
            Version version = null;
            if(tagsJson.hasNonNull("version")) {
                JsonNode versionJson = tagsJson.get("version");
                // Each missing or null version part defaults to 0. asInt also truncates fractions,
                // so 3.7 becomes 3.
                int majorVersion = versionJson.hasNonNull("majorVersion") ? versionJson.get("majorVersion").asInt(0) : 0;
                int minorVersion = versionJson.hasNonNull("minorVersion") ? versionJson.get("minorVersion").asInt(0) : 0;
                int revision = versionJson.hasNonNull("revision") ? versionJson.get("revision").asInt(0) : 0;
                int revisionVal = revision;
                int build = versionJson.hasNonNull("build") ? versionJson.get("build").asInt(0) : 0;
                int buildVal = build;
                VersionTag versionTag = null;
                if(versionJson.hasNonNull("versionTag")) {
                    JsonNode versionTagJson = versionJson.get("versionTag");
                    VersionMeta tagType = null;
                    if(versionTagJson.hasNonNull("tagType")) {
                        String tagTypeStr = versionTagJson.get("tagType").textValue();
                        // The tagType text is handed to VersionMeta.valueOf by name. When
                        // "tagType" is absent, tagType stays null and the VersionTag is built with
                        // null.
                        VersionMeta tagTypeVal = VersionMeta.valueOf(tagTypeStr);
                        tagType = tagTypeVal;
                    }
                    int tagIndex = versionTagJson.hasNonNull("tagIndex") ? versionTagJson.get("tagIndex").asInt(0) : 0;
                    VersionTag versionTagVal = new VersionTag(tagType, tagIndex);
                    if(objectCache.containsKey(versionTagVal))
                        versionTagVal = (VersionTag)objectCache.get(versionTagVal);
                    else
                        objectCache.put(versionTagVal, versionTagVal);
                    versionTag = (VersionTag)objectCache.get(versionTagVal);
                }
                Version versionVal = new Version(majorVersion, minorVersion, revisionVal, buildVal, versionTag);
                if(objectCache.containsKey(versionVal))
                    versionVal = (Version)objectCache.get(versionVal);
                else
                    objectCache.put(versionVal, versionVal);
                version = (Version)objectCache.get(versionVal);
            }
            // Absent, null or unconvertible "deprecated" gives false. asBoolean also maps the text
            // "true" to true.
            boolean deprecated = tagsJson.hasNonNull("deprecated") ? tagsJson.get("deprecated").asBoolean(false) : false;
            boolean deprecatedVal = deprecated;
            EventPriority priority = null;
            if(tagsJson.hasNonNull("priority")) {
                JsonNode priorityJson = tagsJson.get("priority");
                // Unlike the asInt calls above, intValue() does not parse text. A priority sent as
                // the string "5" becomes 0, while the number 5 stays 5.
                EventPriority priorityVal = new EventPriority(priorityJson.intValue());
                priority = priorityVal;
            }
            EventTagType tagsVal = new EventTagType(version, deprecatedVal, priority);
            if(objectCache.containsKey(tagsVal))
                tagsVal = (EventTagType)objectCache.get(tagsVal);
            else
                objectCache.put(tagsVal, tagsVal);
            tags = (EventTagType)objectCache.get(tagsVal);
        }
        // Top-level satellite fields are read straight from the root node. Each one missing or
        // null falls back to 0, 0.0 or false, so the event cannot tell an absent field from a real
        // zero.
        long sequenceNumber = node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber").asLong(0L) : 0L;
        long sequenceNumberVal = sequenceNumber;
        double azimuth = node.hasNonNull("azimuth") ? node.get("azimuth").asDouble(0.0) : 0.0;
        double azimuthVal = azimuth;
        double elevation = node.hasNonNull("elevation") ? node.get("elevation").asDouble(0.0) : 0.0;
        double elevationVal = elevation;
        double signalToNoiseRatio = node.hasNonNull("signalToNoiseRatio") ? node.get("signalToNoiseRatio").asDouble(0.0) : 0.0;
        double signalToNoiseRatioVal = signalToNoiseRatio;
        int pseudoRandomNumber = node.hasNonNull("pseudoRandomNumber") ? node.get("pseudoRandomNumber").asInt(0) : 0;
        int pseudoRandomNumberVal = pseudoRandomNumber;
        boolean wasUsedInGPSFix = node.hasNonNull("wasUsedInGPSFix") ? node.get("wasUsedInGPSFix").asBoolean(false) : false;
        boolean wasUsedInGPSFixVal = wasUsedInGPSFix;
        // The builder receives source, timeContext and tags, which may each be null when their
        // JSON object was absent.
        return new GPSSatelliteInfo$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumberVal)
                .azimuth(azimuthVal)
                .elevation(elevationVal)
                .signalToNoiseRatio(signalToNoiseRatioVal)
                .pseudoRandomNumber(pseudoRandomNumberVal)
                .wasUsedInGPSFix(wasUsedInGPSFixVal)
                .build();
    }
}
