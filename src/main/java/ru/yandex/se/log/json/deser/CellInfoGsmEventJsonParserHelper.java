/*
 * Turns one nested JSON object into a CellInfoGsmEvent by descending into the optional source,
 * timeContext and tags objects and reading six top-level scalars, then handing the pieces to the
 * event builder. A missing or JSON-null sub-object leaves its part null. A present one is built
 * bottom-up: text ids are interned through knownStrings, and each composite (sender, time context,
 * version tag, version, tags) is swapped for an equal instance already in knownValues. Both maps
 * are changed in place and keep their entries across calls, so the caller decides how long they
 * live and who shares them.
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
 * Builds a CellInfoGsmEvent from a nested JSON tree. Strings and value objects are
 * shared through the given maps so that equal values reuse one instance.
 */
public final class CellInfoGsmEventJsonParserHelper {
    public static BaseEvent parse(JsonNode node, Map<String, String> knownStrings, Map<Object, Object> knownValues) {
        SysSource sourceObj = null;
        // Absent source leaves sourceObj null; a source without sender still yields a SysSource
        // around a null sender.
        if (node.hasNonNull("source")) {
            JsonNode sourceNode = node.get("source");
            UserId senderObj = null;
            if (sourceNode.hasNonNull("sender")) {
                JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId uuidObj = null;
                if (senderNode.hasNonNull("uuid")) {
                    // Only a JSON string gives text here; a numeric uuid gives null, which is then
                    // used as the knownStrings key and as the id's value.
                    String uuidStr = senderNode.get("uuid").textValue();
                    // First sight of a string stores it as key and value; later equal strings are
                    // replaced by that stored instance.
                    if (knownStrings.containsKey(uuidStr)) {
                        uuidStr = knownStrings.get(uuidStr);
                    } else {
                        knownStrings.put(uuidStr, uuidStr);
                    }
                    uuidObj = new UniversalUserId(uuidStr);
                }
                YandexUserId yuidObj = null;
                if (senderNode.hasNonNull("yuid")) {
                    String yuidStr = senderNode.get("yuid").textValue();
                    if (knownStrings.containsKey(yuidStr)) {
                        yuidStr = knownStrings.get(yuidStr);
                    } else {
                        knownStrings.put(yuidStr, yuidStr);
                    }
                    yuidObj = new YandexUserId(yuidStr);
                }
                PlatformId pidObj = null;
                if (senderNode.hasNonNull("pid")) {
                    String pidStr = senderNode.get("pid").textValue();
                    if (knownStrings.containsKey(pidStr)) {
                        pidStr = knownStrings.get(pidStr);
                    } else {
                        knownStrings.put(pidStr, pidStr);
                    }
                    pidObj = new PlatformId(pidStr);
                }
                DeviceId didObj = null;
                if (senderNode.hasNonNull("did")) {
                    String didStr = senderNode.get("did").textValue();
                    if (knownStrings.containsKey(didStr)) {
                        didStr = knownStrings.get(didStr);
                    } else {
                        knownStrings.put(didStr, didStr);
                    }
                    didObj = new DeviceId(didStr);
                }
                FlashId fuidObj = null;
                if (senderNode.hasNonNull("fuid")) {
                    String fuidStr = senderNode.get("fuid").textValue();
                    if (knownStrings.containsKey(fuidStr)) {
                        fuidStr = knownStrings.get(fuidStr);
                    } else {
                        knownStrings.put(fuidStr, fuidStr);
                    }
                    fuidObj = new FlashId(fuidStr);
                }
                PlatformId2 pid2Obj = null;
                if (senderNode.hasNonNull("pid2")) {
                    String pid2Str = senderNode.get("pid2").textValue();
                    if (knownStrings.containsKey(pid2Str)) {
                        pid2Str = knownStrings.get(pid2Str);
                    } else {
                        knownStrings.put(pid2Str, pid2Str);
                    }
                    pid2Obj = new PlatformId2(pid2Str);
                }
                // Created even when every id is null, so an empty sender object still yields a
                // UserId.
                UserId senderWithoutCache = new UserId(uuidObj, yuidObj, pidObj, didObj, fuidObj, pid2Obj);
                // Reuse depends on UserId's equals and hashCode: an equal stored instance wins,
                // otherwise this one is stored.
                if (knownValues.containsKey(senderWithoutCache)) {
                    senderWithoutCache = (UserId) knownValues.get(senderWithoutCache);
                } else {
                    knownValues.put(senderWithoutCache, senderWithoutCache);
                }
                // Yields the instance settled on just above, because the key is that instance or
                // equal to it.
                senderObj = (UserId) knownValues.get(senderWithoutCache);
            }
            sourceObj = new SysSource(senderObj);
        }
        TimeContext timeContextObj = null;
        if (node.hasNonNull("timeContext")) {
            JsonNode timeContextNode = node.get("timeContext");
            Timestamp timestampObj = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                JsonNode timestampNode = timeContextNode.get("timestamp");
                // JSON numbers and numeric text both convert, e.g. "12345" gives 12345; text that
                // does not parse gives 0.
                timestampObj = new Timestamp(timestampNode.asLong(0L));
            }
            TimeZone tzObj = null;
            if (timeContextNode.hasNonNull("tz")) {
                String tzStr = timeContextNode.get("tz").textValue();
                if (knownStrings.containsKey(tzStr)) {
                    tzStr = knownStrings.get(tzStr);
                } else {
                    knownStrings.put(tzStr, tzStr);
                }
                tzObj = new TimeZone(tzStr);
            }
            // Built even with neither timestamp nor tz present, so an empty timeContext still
            // gives a TimeContext with two null parts.
            TimeContext timeContextWithoutCache = new TimeContext(timestampObj, tzObj);
            if (knownValues.containsKey(timeContextWithoutCache)) {
                timeContextWithoutCache = (TimeContext) knownValues.get(timeContextWithoutCache);
            } else {
                knownValues.put(timeContextWithoutCache, timeContextWithoutCache);
            }
            timeContextObj = (TimeContext) knownValues.get(timeContextWithoutCache);
        }
        EventTagType tagsObj = null;
        if (node.hasNonNull("tags")) {
            JsonNode tagsNode = node.get("tags");
            Version versionObj = null;
            if (tagsNode.hasNonNull("version")) {
                JsonNode versionNode = tagsNode.get("version");
                // Missing, null or non-integer parts become 0, and a fraction is truncated, e.g.
                // 3.9 gives 3.
                final int majorVersion = versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion").asInt(0) : 0;
                final int minorVersion = versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion").asInt(0) : 0;
                final int revision = versionNode.hasNonNull("revision") ? versionNode.get("revision").asInt(0) : 0;
                final int build = versionNode.hasNonNull("build") ? versionNode.get("build").asInt(0) : 0;
                VersionTag versionTagObj = null;
                if (versionNode.hasNonNull("versionTag")) {
                    JsonNode versionTagNode = versionNode.get("versionTag");
                    VersionMeta tagTypeObj = null;
                    if (versionTagNode.hasNonNull("tagType")) {
                        // A non-string tagType gives null here, and an unknown name goes to
                        // valueOf unchanged; no default is applied.
                        String tagTypeStr = versionTagNode.get("tagType").textValue();
                        tagTypeObj = VersionMeta.valueOf(tagTypeStr);
                    }
                    final int tagIndex = versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex").asInt(0) : 0;
                    // Canonicalised before the Version so that the Version holds the shared tag
                    // instance.
                    VersionTag versionTagWithoutCache = new VersionTag(tagTypeObj, tagIndex);
                    if (knownValues.containsKey(versionTagWithoutCache)) {
                        versionTagWithoutCache = (VersionTag) knownValues.get(versionTagWithoutCache);
                    } else {
                        knownValues.put(versionTagWithoutCache, versionTagWithoutCache);
                    }
                    versionTagObj = (VersionTag) knownValues.get(versionTagWithoutCache);
                }
                Version versionWithoutCache = new Version(majorVersion, minorVersion, revision, build, versionTagObj);
                if (knownValues.containsKey(versionWithoutCache)) {
                    versionWithoutCache = (Version) knownValues.get(versionWithoutCache);
                } else {
                    knownValues.put(versionWithoutCache, versionWithoutCache);
                }
                versionObj = (Version) knownValues.get(versionWithoutCache);
            }
            // True for JSON true, the text "true" or a non-zero number; anything else, missing
            // included, gives false.
            final boolean deprecated = tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated").asBoolean(false) : false;
            EventPriority priorityObj = null;
            if (tagsNode.hasNonNull("priority")) {
                JsonNode priorityNode = tagsNode.get("priority");
                // intValue() reads only JSON numbers, so the text "5" gives 0 while the number 5
                // gives 5.
                priorityObj = new EventPriority(priorityNode.intValue());
            }
            // Keyed on the shared Version and the priority; an empty tags object still yields an
            // EventTagType of null, false and null.
            EventTagType tagsWithoutCache = new EventTagType(versionObj, deprecated, priorityObj);
            if (knownValues.containsKey(tagsWithoutCache)) {
                tagsWithoutCache = (EventTagType) knownValues.get(tagsWithoutCache);
            } else {
                knownValues.put(tagsWithoutCache, tagsWithoutCache);
            }
            tagsObj = (EventTagType) knownValues.get(tagsWithoutCache);
        }
        // These scalars are not interned; each is 0 when missing, null or unparsable, e.g. mcc "x"
        // becomes 0.
        final long sequenceNumber = node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber").asLong(0L) : 0L;
        final int dB = node.hasNonNull("dB") ? node.get("dB").asInt(0) : 0;
        final int cid = node.hasNonNull("cid") ? node.get("cid").asInt(0) : 0;
        final int lac = node.hasNonNull("lac") ? node.get("lac").asInt(0) : 0;
        final int mcc = node.hasNonNull("mcc") ? node.get("mcc").asInt(0) : 0;
        final int mnc = node.hasNonNull("mnc") ? node.get("mnc").asInt(0) : 0;
        // source, timeContext and tags can be null here; this method leaves that to the builder.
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
