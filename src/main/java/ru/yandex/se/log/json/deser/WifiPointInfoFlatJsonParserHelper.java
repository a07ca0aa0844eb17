/*
 * Builds a WifiPointInfo event from a flat JSON object whose keys are full dotted paths such as
 * "tags.version.build", all read directly from the root rather than by walking nested nodes.
 * Unlike the nested form, every intermediate object (UserId, SysSource, TimeContext, VersionTag,
 * Version, EventTagType) is built whether or not any of its keys are present. An empty input
 * therefore still yields a sender with six null ids and a zero version. Strings are interned
 * through stringCache, and value objects other than SysSource pass through objectCache, before all
 * parts go to the builder at the end.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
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
import ru.yandex.se.log.WifiPointInfo$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * No fields; parse is static and all shared state is in the caller's two maps.
 */
public final class WifiPointInfoFlatJsonParserHelper {

    // Reads a flattened event whose keys are dotted paths; strings and value objects
    // are deduplicated through the given caches.
    public static BaseEvent parse(JsonNode baseEvent, Map<String, String> stringCache, Map<Object, Object> objectCache) {
        UniversalUserId se1 = null;
        // hasNonNull treats the dotted key as one literal property name, so a nested
        // {"source":{"sender":...}} layout is not found here and leaves these ids null.
        if (baseEvent.hasNonNull("source.sender.uuid")) {
            // asText() renders non-string values as text, so a numeric uuid 42 is interned as "42"
            // instead of being dropped.
            String textValue = baseEvent.get("source.sender.uuid").asText();
            if (stringCache.containsKey(textValue)) {
                textValue = stringCache.get(textValue);
            } else {
                stringCache.put(textValue, textValue);
            }
            se1 = new UniversalUserId(textValue);
        }
        YandexUserId se2 = null;
        if (baseEvent.hasNonNull("source.sender.yuid")) {
            String textValue = baseEvent.get("source.sender.yuid").asText();
            if (stringCache.containsKey(textValue)) {
                textValue = stringCache.get(textValue);
            } else {
                stringCache.put(textValue, textValue);
            }
            se2 = new YandexUserId(textValue);
        }
        PlatformId se3 = null;
        if (baseEvent.hasNonNull("source.sender.pid")) {
            String textValue = baseEvent.get("source.sender.pid").asText();
            if (stringCache.containsKey(textValue)) {
                textValue = stringCache.get(textValue);
            } else {
                stringCache.put(textValue, textValue);
            }
            se3 = new PlatformId(textValue);
        }
        DeviceId se4 = null;
        if (baseEvent.hasNonNull("source.sender.did")) {
            String textValue = baseEvent.get("source.sender.did").asText();
            if (stringCache.containsKey(textValue)) {
                textValue = stringCache.get(textValue);
            } else {
                stringCache.put(textValue, textValue);
            }
            se4 = new DeviceId(textValue);
        }
        FlashId se5 = null;
        if (baseEvent.hasNonNull("source.sender.fuid")) {
            String textValue = baseEvent.get("source.sender.fuid").asText();
            if (stringCache.containsKey(textValue)) {
                textValue = stringCache.get(textValue);
            } else {
                stringCache.put(textValue, textValue);
            }
            se5 = new FlashId(textValue);
        }
        PlatformId2 se6 = null;
        if (baseEvent.hasNonNull("source.sender.pid2")) {
            String textValue = baseEvent.get("source.sender.pid2").asText();
            if (stringCache.containsKey(textValue)) {
                textValue = stringCache.get(textValue);
            } else {
                stringCache.put(textValue, textValue);
            }
            se6 = new PlatformId2(textValue);
        }
        // Built unconditionally: with none of the six keys present this is a UserId of all nulls,
        // which still goes through objectCache like any other.
        UserId element7 = new UserId(se1, se2, se3, se4, se5, se6);
        if (objectCache.containsKey(element7)) {
            element7 = (UserId) objectCache.get(element7);
        } else {
            objectCache.put(element7, element7);
        }
        element7 = (UserId) objectCache.get(element7);
        // The SysSource wrapper is created fresh for each event and is not cached.
        SysSource element8 = new SysSource(element7);
        Timestamp se9 = null;
        if (baseEvent.hasNonNull("timeContext.timestamp")) {
            JsonNode element10 = baseEvent.get("timeContext.timestamp");
            // The timestamp is read as text and parsed with Long.parseLong, so 1500000000000 and
            // "1500000000000" both work, while a fractional value such as 1.5 or other non-integer
            // text throws NumberFormatException out of parse.
            se9 = new Timestamp(Long.parseLong(element10.asText()));
        }
        TimeZone se11 = null;
        if (baseEvent.hasNonNull("timeContext.tz")) {
            String textValue = baseEvent.get("timeContext.tz").asText();
            if (stringCache.containsKey(textValue)) {
                textValue = stringCache.get(textValue);
            } else {
                stringCache.put(textValue, textValue);
            }
            se11 = new TimeZone(textValue);
        }
        TimeContext element12 = new TimeContext(se9, se11);
        if (objectCache.containsKey(element12)) {
            element12 = (TimeContext) objectCache.get(element12);
        } else {
            objectCache.put(element12, element12);
        }
        element12 = (TimeContext) objectCache.get(element12);
        int se15 = 0;
        if (baseEvent.hasNonNull("tags.version.majorVersion")) {
            // Parsed as a long then narrowed with a cast, so values past the int range wrap
            // instead of failing: 4294967297 gives 1, 3000000000 gives -1294967296.
            se15 = (int) Long.parseLong(baseEvent.get("tags.version.majorVersion").asText());
        }
        int se15_1 = 0;
        if (baseEvent.hasNonNull("tags.version.minorVersion")) {
            se15_1 = (int) Long.parseLong(baseEvent.get("tags.version.minorVersion").asText());
        }
        int se15_2 = 0;
        if (baseEvent.hasNonNull("tags.version.revision")) {
            se15_2 = (int) Long.parseLong(baseEvent.get("tags.version.revision").asText());
        }
        int se15_3 = 0;
        if (baseEvent.hasNonNull("tags.version.build")) {
            se15_3 = (int) Long.parseLong(baseEvent.get("tags.version.build").asText());
        }
        VersionMeta se16 = null;
        if (baseEvent.hasNonNull("tags.version.versionTag.tagType")) {
            // Here textValue() is used rather than asText(), so a non-string tagType reaches
            // valueOf as null.
            se16 = VersionMeta.valueOf(baseEvent.get("tags.version.versionTag.tagType").textValue());
        }
        int se17 = 0;
        if (baseEvent.hasNonNull("tags.version.versionTag.tagIndex")) {
            se17 = (int) Long.parseLong(baseEvent.get("tags.version.versionTag.tagIndex").asText());
        }
        // Also built unconditionally; with no version keys present this is a VersionTag of null
        // and 0, wrapped next in a Version of four zeros.
        VersionTag element18 = new VersionTag(se16, se17);
        if (objectCache.containsKey(element18)) {
            element18 = (VersionTag) objectCache.get(element18);
        } else {
            objectCache.put(element18, element18);
        }
        element18 = (VersionTag) objectCache.get(element18);
        Version element19 = new Version(se15, se15_1, se15_2, se15_3, element18);
        if (objectCache.containsKey(element19)) {
            element19 = (Version) objectCache.get(element19);
        } else {
            objectCache.put(element19, element19);
        }
        element19 = (Version) objectCache.get(element19);
        boolean se22 = false;
        if (baseEvent.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean is true only for the text "true" in any letter case; "1", "yes"
            // or a numeric 1 all give false.
            se22 = Boolean.parseBoolean(baseEvent.get("tags.deprecated").asText());
        }
        EventPriority se23 = null;
        if (baseEvent.hasNonNull("tags.priority")) {
            JsonNode element24 = baseEvent.get("tags.priority");
            // Same long-then-int narrowing as the version parts.
            se23 = new EventPriority((int) Long.parseLong(element24.asText()));
        }
        EventTagType element25 = new EventTagType(element19, se22, se23);
        if (objectCache.containsKey(element25)) {
            element25 = (EventTagType) objectCache.get(element25);
        } else {
            objectCache.put(element25, element25);
        }
        element25 = (EventTagType) objectCache.get(element25);
        long element26 = 0L;
        if (baseEvent.hasNonNull("sequenceNumber")) {
            element26 = Long.parseLong(baseEvent.get("sequenceNumber").asText());
        }
        String element27 = null;
        if (baseEvent.hasNonNull("sSID")) {
            // The three string fields use textValue(), so a numeric sSID, mAC or capabilities
            // value becomes null here, unlike the sender ids above, which go through asText().
            element27 = baseEvent.get("sSID").textValue();
            if (stringCache.containsKey(element27)) {
                element27 = stringCache.get(element27);
            } else {
                stringCache.put(element27, element27);
            }
        }
        String element28 = null;
        if (baseEvent.hasNonNull("mAC")) {
            element28 = baseEvent.get("mAC").textValue();
            if (stringCache.containsKey(element28)) {
                element28 = stringCache.get(element28);
            } else {
                stringCache.put(element28, element28);
            }
        }
        String element29 = null;
        if (baseEvent.hasNonNull("capabilities")) {
            element29 = baseEvent.get("capabilities").textValue();
            if (stringCache.containsKey(element29)) {
                element29 = stringCache.get(element29);
            } else {
                stringCache.put(element29, element29);
            }
        }
        int element30 = 0;
        if (baseEvent.hasNonNull("frequency")) {
            // frequency and rSSI follow the same parse-then-narrow rule; a negative reading such
            // as "-70" parses fine.
            element30 = (int) Long.parseLong(baseEvent.get("frequency").asText());
        }
        int element31 = 0;
        if (baseEvent.hasNonNull("rSSI")) {
            element31 = (int) Long.parseLong(baseEvent.get("rSSI").asText());
        }
        long element32 = 0L;
        if (baseEvent.hasNonNull("lastSeen")) {
            // lastSeen keeps the full long, as does sequenceNumber above.
            element32 = Long.parseLong(baseEvent.get("lastSeen").asText());
        }
        // Every field reaches the builder, with null, 0 or false for absent keys, and source,
        // timeContext and tags are never null here.
        return new WifiPointInfo$Builder().source(element8).timeContext(element12).tags(element25).sequenceNumber(element26).sSID(element27).mAC(element28).capabilities(element29).frequency(element30).rSSI(element31).lastSeen(element32).build();
    }

}
