/*
 * Turns one nested JSON tree into a GPSStateEvent, using the same layout of source, timeContext
 * and tags as the satellite reader. Each composite part is parsed only when its parent key exists
 * and is not JSON null, and is otherwise left null. Identifier and zone strings are interned
 * through the caller's stringCache. UserId, TimeContext, VersionTag, Version and EventTagType are
 * interned through objectCache, so events parsed with the same maps share equal sub-objects. The
 * only event-specific fields are sequenceNumber and an integer state.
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
 * Stateless; each call depends only on its arguments and the two caches it mutates.
 */
public final class GPSStateEventJsonParserHelper
{
    /**
     * Returns the built GPSStateEvent as a BaseEvent. Both caches keep every distinct value added,
     * for as long as the caller holds them.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringCache, Map<Object, Object> objectCache)
    {
        SysSource source = null;
        // source stays null when the key is absent. When present but without a sender, it becomes
        // SysSource(null), and it is never cached.
        if (node.hasNonNull("source")) {
            JsonNode sourceJson = node.get("source");
            // sender
            UserId sender = null;
            if(sourceJson.hasNonNull("sender")) {
                JsonNode senderJson = sourceJson.get("sender");
                UniversalUserId uuId = null;
                if(senderJson.hasNonNull("uuid")) {
                    // textValue() returns text only for JSON string nodes. The value is then
                    // replaced by any equal string already in stringCache, or stored there as the
                    // first instance.
                    String senderUuIdStr = senderJson.get("uuid").textValue();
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
                // An equal UserId already in objectCache replaces this new one. The following get
                // then returns that shared instance, or this one if it was just added.
                UserId senderVal = new UserId(uuId, yuId, pId, dId, fuId, pId2);
                if(objectCache.containsKey(senderVal))
                    senderVal = (UserId)objectCache.get(senderVal);
                else
                    objectCache.put(senderVal, senderVal);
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
                // asLong(0L) reads numbers or numeric text and gives 0 for text it cannot parse,
                // so a bad timestamp does not throw.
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
            // An empty "timeContext" object still yields an interned TimeContext(null, null).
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
                // Each missing part defaults to 0; asInt converts numeric text and truncates
                // fractional numbers.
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
                        // The tagType string is converted by VersionMeta.valueOf; an absent
                        // tagType leaves tagType null.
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
            // Missing, null or unconvertible "deprecated" means false.
            boolean deprecated = tagsJson.hasNonNull("deprecated") ? tagsJson.get("deprecated").asBoolean(false) : false;
            boolean deprecatedVal = deprecated;
            EventPriority priority = null;
            if(tagsJson.hasNonNull("priority")) {
                JsonNode priorityJson = tagsJson.get("priority");
                // intValue() gives 0 for non-numeric nodes, so a priority written as text becomes
                // EventPriority(0).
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
        long sequenceNumber = node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber").asLong(0L) : 0L;
        long sequenceNumberVal = sequenceNumber;
        // Missing or null state becomes 0, the same as an explicit 0.
        int state = node.hasNonNull("state") ? node.get("state").asInt(0) : 0;
        int stateVal = state;
        // source, timeContext and tags are passed as-is and may be null when their JSON objects
        // were absent.
        return new GPSStateEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumberVal)
                .state(stateVal)
                .build();
    }
}
