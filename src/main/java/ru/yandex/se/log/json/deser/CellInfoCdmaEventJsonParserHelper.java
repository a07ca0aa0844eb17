/*
 * Turns one nested JSON object into a CellInfoCdmaEvent by reading the optional source,
 * timeContext and tags sub-objects and seven top-level scalars, then handing all of them to the
 * event builder. Sub-objects are built bottom-up, so each inner value is canonicalised before the
 * object that holds it is created and canonicalised in turn. Both maps are changed in place and
 * keep their entries across calls, so the caller owns their lifetime and any sharing between
 * threads. A missing or JSON-null field leaves its part null or zero instead of raising an error.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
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
 * Builds a CellInfoCdmaEvent from a nested JSON tree. Strings and value objects are
 * shared through the given maps so that equal values reuse one instance.
 */
public final class CellInfoCdmaEventJsonParserHelper {
    /**
     * Checks no field as required: each hasNonNull guard treats a missing key and an explicit JSON
     * null the same way.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> knownStrings, Map<Object, Object> knownValues) {
        SysSource sourceObj = null;
        // Without source, sourceObj stays null; with source but no sender, a SysSource wrapping a
        // null sender is still built.
        if (node.hasNonNull("source")) {
            JsonNode sourceNode = node.get("source");
            UserId senderObj = null;
            if (sourceNode.hasNonNull("sender")) {
                JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId uuidObj = null;
                if (senderNode.hasNonNull("uuid")) {
                    // textValue() returns the text only for a JSON string node; a number such as
                    // 42 yields null, and that null is then used as the map key and passed to the
                    // id constructor.
                    String uuidStr = senderNode.get("uuid").textValue();
                    // Interning: the first occurrence of a string is stored as both key and value,
                    // and later equal strings are swapped for that stored instance, so ids built
                    // from the same text share one String.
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
                // Built even when all six ids are null, so an empty sender object maps to one
                // shared UserId.
                UserId senderWithoutCache = new UserId(uuidObj, yuidObj, pidObj, didObj, fuidObj, pid2Obj);
                // Sharing depends on UserId's equals and hashCode: an equal instance already in
                // knownValues replaces this fresh one, otherwise the fresh one becomes the stored
                // instance.
                if (knownValues.containsKey(senderWithoutCache)) {
                    senderWithoutCache = (UserId) knownValues.get(senderWithoutCache);
                } else {
                    knownValues.put(senderWithoutCache, senderWithoutCache);
                }
                // Returns the instance chosen just above, because the key is now that instance or
                // one equal to it.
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
                // asLong(0L) converts JSON numbers and numeric text, e.g. "12345" gives 12345, and
                // falls back to 0 for text that does not parse, so a bad timestamp becomes 0
                // instead of an error.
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
            // Built even when both timestamp and tz are absent, so an empty timeContext object
            // still yields a TimeContext with two null parts.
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
                // Each version part is 0 when missing or null; asInt(0) also gives 0 for
                // non-integer text and truncates a fraction, e.g. 2.7 becomes 2.
                final int majorVersion = versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion").asInt(0) : 0;
                final int minorVersion = versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion").asInt(0) : 0;
                final int revision = versionNode.hasNonNull("revision") ? versionNode.get("revision").asInt(0) : 0;
                final int build = versionNode.hasNonNull("build") ? versionNode.get("build").asInt(0) : 0;
                VersionTag versionTagObj = null;
                if (versionNode.hasNonNull("versionTag")) {
                    JsonNode versionTagNode = versionNode.get("versionTag");
                    VersionMeta tagTypeObj = null;
                    if (versionTagNode.hasNonNull("tagType")) {
                        String tagTypeStr = versionTagNode.get("tagType").textValue();
                        // valueOf gets the raw text with no fallback, so an unknown name, or the
                        // null that textValue() returns for a non-string node, goes to valueOf as
                        // is.
                        tagTypeObj = VersionMeta.valueOf(tagTypeStr);
                    }
                    final int tagIndex = versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex").asInt(0) : 0;
                    // Canonicalised first, so the Version built below holds the shared VersionTag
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
            // asBoolean(false) gives true for JSON true, for the text "true" and for a non-zero
            // number; anything else gives false.
            final boolean deprecated = tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated").asBoolean(false) : false;
            EventPriority priorityObj = null;
            if (tagsNode.hasNonNull("priority")) {
                JsonNode priorityNode = tagsNode.get("priority");
                // intValue() reads only JSON numbers: 5 gives 5, but the text "5" gives 0.
                priorityObj = new EventPriority(priorityNode.intValue());
            }
            // Canonicalised after version and priority are settled, so its key holds the shared
            // Version; an empty tags object still yields an EventTagType of null, false and null.
            EventTagType tagsWithoutCache = new EventTagType(versionObj, deprecated, priorityObj);
            if (knownValues.containsKey(tagsWithoutCache)) {
                tagsWithoutCache = (EventTagType) knownValues.get(tagsWithoutCache);
            } else {
                knownValues.put(tagsWithoutCache, tagsWithoutCache);
            }
            tagsObj = (EventTagType) knownValues.get(tagsWithoutCache);
        }
        // Plain scalars are not interned; each is 0 when missing, and unparsable text also gives
        // 0, e.g. latitude "n/a" becomes 0.0.
        final long sequenceNumber = node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber").asLong(0L) : 0L;
        final int dB = node.hasNonNull("dB") ? node.get("dB").asInt(0) : 0;
        final int bid = node.hasNonNull("bid") ? node.get("bid").asInt(0) : 0;
        final double latitude = node.hasNonNull("latitude") ? node.get("latitude").asDouble(0.0D) : 0.0D;
        final double longitude = node.hasNonNull("longitude") ? node.get("longitude").asDouble(0.0D) : 0.0D;
        final int nid = node.hasNonNull("nid") ? node.get("nid").asInt(0) : 0;
        final int sid = node.hasNonNull("sid") ? node.get("sid").asInt(0) : 0;
        // source, timeContext and tags may still be null at this point; this method does not check
        // them.
        return new CellInfoCdmaEvent$Builder()
            .source(sourceObj)
            .timeContext(timeContextObj)
            .tags(tagsObj)
            .sequenceNumber(sequenceNumber)
            .dB(dB)
            .bid(bid)
            .latitude(latitude)
            .longitude(longitude)
            .nid(nid)
            .sid(sid)
            .build();
    }
}
