/*
 * Turns one flat JSON object, whose dotted keys each hold one field of the nested event, into a
 * CellInfoGsmEvent. Unlike the nested readers it never skips a part: the sender, SysSource,
 * TimeContext, VersionTag, Version and EventTagType are built even when all their keys are absent,
 * and all but SysSource are canonicalised through knownValues, with text ids interned through
 * knownStrings. Numbers are read with asText() and parsed by Long.parseLong, so a value must be
 * integer text or an integer JSON number, and int fields keep only its low 32 bits.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CellInfoGsmEvent$Builder;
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
 * Builds a CellInfoGsmEvent from a flat JSON object whose keys are dotted paths
 * (such as "source.sender.uuid"). Strings and value objects are shared through the
 * given maps so that equal values reuse one instance.
 */
public final class CellInfoGsmEventFlatJsonParserHelper {
    /**
     * Keys are matched literally, e.g. node.get("source.sender.uuid"), so a nested
     * {"source":{...}} object is not read and its fields stay at their defaults.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> knownStrings, Map<Object, Object> knownValues) {
        UniversalUserId uuidObj = null;
        if (node.hasNonNull("source.sender.uuid")) {
            // asText() accepts any scalar, so a numeric uuid such as 42 is stored as the text "42"
            // before being interned.
            String uuidStr = node.get("source.sender.uuid").asText();
            if (knownStrings.containsKey(uuidStr)) {
                uuidStr = knownStrings.get(uuidStr);
            } else {
                knownStrings.put(uuidStr, uuidStr);
            }
            uuidObj = new UniversalUserId(uuidStr);
        }
        YandexUserId yuidObj = null;
        if (node.hasNonNull("source.sender.yuid")) {
            String yuidStr = node.get("source.sender.yuid").asText();
            if (knownStrings.containsKey(yuidStr)) {
                yuidStr = knownStrings.get(yuidStr);
            } else {
                knownStrings.put(yuidStr, yuidStr);
            }
            yuidObj = new YandexUserId(yuidStr);
        }
        PlatformId pidObj = null;
        if (node.hasNonNull("source.sender.pid")) {
            String pidStr = node.get("source.sender.pid").asText();
            if (knownStrings.containsKey(pidStr)) {
                pidStr = knownStrings.get(pidStr);
            } else {
                knownStrings.put(pidStr, pidStr);
            }
            pidObj = new PlatformId(pidStr);
        }
        DeviceId didObj = null;
        if (node.hasNonNull("source.sender.did")) {
            String didStr = node.get("source.sender.did").asText();
            if (knownStrings.containsKey(didStr)) {
                didStr = knownStrings.get(didStr);
            } else {
                knownStrings.put(didStr, didStr);
            }
            didObj = new DeviceId(didStr);
        }
        FlashId fuidObj = null;
        if (node.hasNonNull("source.sender.fuid")) {
            String fuidStr = node.get("source.sender.fuid").asText();
            if (knownStrings.containsKey(fuidStr)) {
                fuidStr = knownStrings.get(fuidStr);
            } else {
                knownStrings.put(fuidStr, fuidStr);
            }
            fuidObj = new FlashId(fuidStr);
        }
        PlatformId2 pid2Obj = null;
        if (node.hasNonNull("source.sender.pid2")) {
            String pid2Str = node.get("source.sender.pid2").asText();
            if (knownStrings.containsKey(pid2Str)) {
                pid2Str = knownStrings.get(pid2Str);
            } else {
                knownStrings.put(pid2Str, pid2Str);
            }
            pid2Obj = new PlatformId2(pid2Str);
        }
        // Built even when all six sender keys are missing, so the event always gets a sender,
        // holding six nulls and shared per distinct combination.
        UserId senderWithoutCache = new UserId(uuidObj, yuidObj, pidObj, didObj, fuidObj, pid2Obj);
        if (knownValues.containsKey(senderWithoutCache)) {
            senderWithoutCache = (UserId) knownValues.get(senderWithoutCache);
        } else {
            knownValues.put(senderWithoutCache, senderWithoutCache);
        }
        UserId senderObj = (UserId) knownValues.get(senderWithoutCache);
        // SysSource is not canonicalised; a new one is created for each event around the shared
        // sender.
        SysSource sourceObj = new SysSource(senderObj);
        Timestamp timestampObj = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode timestampNode = node.get("timeContext.timestamp");
            // parseLong accepts only integer text: 12345 works, while 1.5e3 or "abc" throws
            // NumberFormatException out of parse instead of giving 0.
            timestampObj = new Timestamp(Long.parseLong(timestampNode.asText()));
        }
        TimeZone tzObj = null;
        if (node.hasNonNull("timeContext.tz")) {
            String tzStr = node.get("timeContext.tz").asText();
            if (knownStrings.containsKey(tzStr)) {
                tzStr = knownStrings.get(tzStr);
            } else {
                knownStrings.put(tzStr, tzStr);
            }
            tzObj = new TimeZone(tzStr);
        }
        TimeContext timeContextWithoutCache = new TimeContext(timestampObj, tzObj);
        if (knownValues.containsKey(timeContextWithoutCache)) {
            timeContextWithoutCache = (TimeContext) knownValues.get(timeContextWithoutCache);
        } else {
            knownValues.put(timeContextWithoutCache, timeContextWithoutCache);
        }
        TimeContext timeContextObj = (TimeContext) knownValues.get(timeContextWithoutCache);
        // The (int) cast keeps the low 32 bits, e.g. 4294967297 becomes 1 and 2147483648 becomes
        // -2147483648; a missing key gives 0.
        final int majorVersion = node.hasNonNull("tags.version.majorVersion") ? (int) Long.parseLong(node.get("tags.version.majorVersion").asText()) : 0;
        final int minorVersion = node.hasNonNull("tags.version.minorVersion") ? (int) Long.parseLong(node.get("tags.version.minorVersion").asText()) : 0;
        final int revision = node.hasNonNull("tags.version.revision") ? (int) Long.parseLong(node.get("tags.version.revision").asText()) : 0;
        final int build = node.hasNonNull("tags.version.build") ? (int) Long.parseLong(node.get("tags.version.build").asText()) : 0;
        VersionMeta tagTypeObj = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            // tagType is read with textValue(), not asText(), so only a JSON string reaches
            // valueOf; any other node type passes null.
            String tagTypeStr = node.get("tags.version.versionTag.tagType").textValue();
            tagTypeObj = VersionMeta.valueOf(tagTypeStr);
        }
        final int tagIndex = node.hasNonNull("tags.version.versionTag.tagIndex") ? (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText()) : 0;
        // Built even with neither tagType nor tagIndex present, giving a VersionTag of null and 0
        // shared through knownValues.
        VersionTag versionTagWithoutCache = new VersionTag(tagTypeObj, tagIndex);
        if (knownValues.containsKey(versionTagWithoutCache)) {
            versionTagWithoutCache = (VersionTag) knownValues.get(versionTagWithoutCache);
        } else {
            knownValues.put(versionTagWithoutCache, versionTagWithoutCache);
        }
        VersionTag versionTagObj = (VersionTag) knownValues.get(versionTagWithoutCache);
        Version versionWithoutCache = new Version(majorVersion, minorVersion, revision, build, versionTagObj);
        if (knownValues.containsKey(versionWithoutCache)) {
            versionWithoutCache = (Version) knownValues.get(versionWithoutCache);
        } else {
            knownValues.put(versionWithoutCache, versionWithoutCache);
        }
        Version versionObj = (Version) knownValues.get(versionWithoutCache);
        // parseBoolean is true only for the text "true" in any case; JSON true becomes "true" and
        // so true, while "1" or "yes" give false.
        final boolean deprecated = node.hasNonNull("tags.deprecated") ? Boolean.parseBoolean(node.get("tags.deprecated").asText()) : false;
        EventPriority priorityObj = null;
        if (node.hasNonNull("tags.priority")) {
            JsonNode priorityNode = node.get("tags.priority");
            // Accepts the JSON number 5 and the text "5" alike; non-integer text throws.
            priorityObj = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        }
        EventTagType tagsWithoutCache = new EventTagType(versionObj, deprecated, priorityObj);
        if (knownValues.containsKey(tagsWithoutCache)) {
            tagsWithoutCache = (EventTagType) knownValues.get(tagsWithoutCache);
        } else {
            knownValues.put(tagsWithoutCache, tagsWithoutCache);
        }
        EventTagType tagsObj = (EventTagType) knownValues.get(tagsWithoutCache);
        // Missing scalars are 0, but any present value that is not integer text throws, so one bad
        // field aborts the whole event.
        final long sequenceNumber = node.hasNonNull("sequenceNumber") ? Long.parseLong(node.get("sequenceNumber").asText()) : 0L;
        final int dB = node.hasNonNull("dB") ? (int) Long.parseLong(node.get("dB").asText()) : 0;
        final int cid = node.hasNonNull("cid") ? (int) Long.parseLong(node.get("cid").asText()) : 0;
        final int lac = node.hasNonNull("lac") ? (int) Long.parseLong(node.get("lac").asText()) : 0;
        final int mcc = node.hasNonNull("mcc") ? (int) Long.parseLong(node.get("mcc").asText()) : 0;
        final int mnc = node.hasNonNull("mnc") ? (int) Long.parseLong(node.get("mnc").asText()) : 0;
        // source, timeContext and tags are never null here, unlike in the nested readers.
        return new CellInfoGsmEvent$Builder()
            .source(sourceObj)
            .timeContext(timeContextObj)
            .tags(tagsObj)
            .sequenceNumber(sequenceNumber)
            .dB(dB)
            .cid(cid)
            .lac(lac)
            .mcc(mcc)
            .mnc(mnc)
            .build();
    }
}
