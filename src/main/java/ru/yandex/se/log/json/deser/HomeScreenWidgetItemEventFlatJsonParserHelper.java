/*
 * Turns one flat JSON object, whose field names are dotted paths such as "source.sender.uuid",
 * into a HomeScreenWidgetItemEvent. The static parse method reads each path as a literal top-level
 * field. From these fields it builds the sender UserId, the source Application, the TimeContext,
 * the tag set and the widget Application. It then hands all of these, plus sequenceNumber,
 * screenId, cellX, cellY, spanX and spanY, to the event builder. The caller-owned stringPool and
 * objectPool maps keep the first instance of each string or value object and replace later equal
 * ones with it. Every composite part is built even when all of its fields are missing, so none of
 * them is null.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HomeScreenWidgetItemEvent;
import ru.yandex.se.log.HomeScreenWidgetItemEvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Keeps no state of its own; all sharing between calls goes through the two maps passed to parse.
 */
public final class HomeScreenWidgetItemEventFlatJsonParserHelper {
    /**
     * Preconditions: node and both maps are non-null, and the maps accept new entries. Numbers are
     * read as text and parsed with Long.parseLong, so both 5 and "5" give 5. A fractional or
     * non-numeric value such as "1.5" throws NumberFormatException, and an unknown enum name
     * throws IllegalArgumentException. Either exception escapes and ends the parse, leaving any
     * pool entries already added in place.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringPool, Map<Object, Object> objectPool) {
        UniversalUserId uuid = null;
        // The dots are part of the field name. node.get looks up one field literally called
        // source.sender.uuid and does not descend into nested objects, so a nested source object
        // is not read here.
        if (node.hasNonNull("source.sender.uuid")) {
            // asText is used for the ids, so a numeric id such as 123 becomes the string "123"
            // before it is interned and wrapped.
            String value = node.get("source.sender.uuid").asText();
            if (stringPool.containsKey(value)) {
                value = stringPool.get(value);
            } else {
                stringPool.put(value, value);
            }
            uuid = new UniversalUserId(value);
        }
        YandexUserId yuid = null;
        if (node.hasNonNull("source.sender.yuid")) {
            String value = node.get("source.sender.yuid").asText();
            if (stringPool.containsKey(value)) {
                value = stringPool.get(value);
            } else {
                stringPool.put(value, value);
            }
            yuid = new YandexUserId(value);
        }
        PlatformId pid = null;
        if (node.hasNonNull("source.sender.pid")) {
            String value = node.get("source.sender.pid").asText();
            if (stringPool.containsKey(value)) {
                value = stringPool.get(value);
            } else {
                stringPool.put(value, value);
            }
            pid = new PlatformId(value);
        }
        DeviceId did = null;
        if (node.hasNonNull("source.sender.did")) {
            String value = node.get("source.sender.did").asText();
            if (stringPool.containsKey(value)) {
                value = stringPool.get(value);
            } else {
                stringPool.put(value, value);
            }
            did = new DeviceId(value);
        }
        FlashId fuid = null;
        if (node.hasNonNull("source.sender.fuid")) {
            String value = node.get("source.sender.fuid").asText();
            if (stringPool.containsKey(value)) {
                value = stringPool.get(value);
            } else {
                stringPool.put(value, value);
            }
            fuid = new FlashId(value);
        }
        PlatformId2 pid2 = null;
        if (node.hasNonNull("source.sender.pid2")) {
            String value = node.get("source.sender.pid2").asText();
            if (stringPool.containsKey(value)) {
                value = stringPool.get(value);
            } else {
                stringPool.put(value, value);
            }
            pid2 = new PlatformId2(value);
        }
        // Built unconditionally. With no sender fields it holds six nulls and is still pooled, so
        // events with the same ids, including all-missing ones, can share one instance.
        UserId senderUserId = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (objectPool.containsKey(senderUserId)) {
            senderUserId = (UserId) objectPool.get(senderUserId);
        } else {
            objectPool.put(senderUserId, senderUserId);
        }
        senderUserId = (UserId) objectPool.get(senderUserId);
        
        String namevalue = null;
        if (node.hasNonNull("source.application.name")) {
            // textValue, unlike the asText used for the ids, gives text only from a JSON string
            // node, so a non-string name comes back null.
            namevalue = node.get("source.application.name").textValue();
            if (stringPool.containsKey(namevalue)) {
                namevalue = stringPool.get(namevalue);
            } else {
                stringPool.put(namevalue, namevalue);
            }
        }
        int major = 0;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            // The cast keeps only the low 32 bits of the parsed long, so values outside the int
            // range wrap. For example, "4294967301" (2^32 + 5) becomes 5. The same parse-and-cast
            // applies to every int field below.
            major = (int) Long.parseLong(
                node
                .get("source.application.version.majorVersion")
                .asText());
        }
        int minor = 0;
        if (node.hasNonNull("source.application.version.minorVersion")) {
            minor = (int) Long.parseLong(
                node
                .get("source.application.version.minorVersion")
                .asText());
        }
        int rev = 0;
        if (node.hasNonNull("source.application.version.revision")) {
            rev = (int) Long.parseLong(
                node
                .get("source.application.version.revision")
                .asText());
        }
        int build = 0;
        if (node.hasNonNull("source.application.version.build")) {
            build = (int) Long.parseLong(
                node
                .get("source.application.version.build")
                .asText());
        }
        VersionMeta versionMeta = null;
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            versionMeta = VersionMeta.valueOf(
                node
                .get("source.application.version.versionTag.tagType")
                .textValue());
        }
        int versionTagIndex = 0;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            versionTagIndex = (int) Long.parseLong(
                node
                .get("source.application.version.versionTag.tagIndex")
                .asText());
        }
        // Built even when no versionTag fields exist, as a null tagType with index 0, so the
        // Version here always carries a tag object. The tag is pooled first so that the Version
        // key holds the pooled tag.
        VersionTag tagunit = new VersionTag(
            versionMeta,
            versionTagIndex
        );
        if (objectPool.containsKey(tagunit)) {
            tagunit = (VersionTag) objectPool.get(tagunit);
        } else {
            objectPool.put(tagunit, tagunit);
        }
        tagunit = (VersionTag) objectPool.get(tagunit);
        Version version = new Version(major, minor, rev, build, tagunit);
        if (objectPool.containsKey(version)) {
            version = (Version) objectPool.get(version);
        } else {
            objectPool.put(version, version);
        }
        version = (Version) objectPool.get(version);
        ApplicationType tvalue = null;
        if (node.hasNonNull("source.application.type")) {
            tvalue = ApplicationType.valueOf(
                node
                    .get("source.application.type")
                    .textValue());
        }
        Application unit = new Application(namevalue, version, tvalue);
        if (objectPool.containsKey(unit)) {
            unit = (Application) objectPool.get(unit);
        } else {
            objectPool.put(unit, unit);
        }
        unit = (Application) objectPool.get(unit);
        // UiSource is not pooled. Each event gets a new one wrapping the pooled UserId and
        // Application.
        UiSource source = new UiSource(senderUserId, unit);    
                
        Timestamp timestampvalue = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode timeStampNode = node.get("timeContext.timestamp");
            // Parsed as a long with no cast, so the full long range is kept. A missing timestamp
            // leaves it null inside the TimeContext.
            timestampvalue = new Timestamp(
                Long.parseLong(timeStampNode.asText())
            );
        }
        
        TimeZone tzvalue = null;
        if (node.hasNonNull("timeContext.tz")) {
            String ppvalue = node.get("timeContext.tz").asText();
            if (stringPool.containsKey(ppvalue)) {
                ppvalue = stringPool.get(ppvalue);
            } else {
                stringPool.put(ppvalue, ppvalue);
            }
            tzvalue = new TimeZone(ppvalue);
        }
        TimeContext timeContext = null;
        // Always built and pooled. With neither field present it holds two nulls, which makes it
        // equal-keyed with every other event that lacks time fields.
        TimeContext timeContextUnit = new TimeContext(timestampvalue, tzvalue);
        if (objectPool.containsKey(timeContextUnit)) {
            timeContextUnit = (TimeContext) objectPool.get(timeContextUnit);
        } else {
            objectPool.put(timeContextUnit, timeContextUnit);
        }
        timeContextUnit = (TimeContext) objectPool.get(timeContextUnit);
        timeContext = timeContextUnit;

        // The tags version repeats the steps used for the source application version under the
        // tags. prefix, with the same defaults of 0 and the same int cast.
        int major2 = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            major2 = (int) Long.parseLong(
                node.get("tags.version.majorVersion").asText());
        }
        int minor2 = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            minor2 = (int) Long.parseLong(
                node.get("tags.version.minorVersion").asText());
        }
        int rev2 = 0;
        if (node.hasNonNull("tags.version.revision")) {
            rev2 = (int) Long.parseLong(
                node.get("tags.version.revision").asText());
        }
        int build2 = 0;
        if (node.hasNonNull("tags.version.build")) {
            build2 = (int) Long.parseLong(
                node.get("tags.version.build").asText());
        }
        
        VersionMeta versionMeta2 = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            versionMeta2 = VersionMeta.valueOf(
                node
                    .get("tags.version.versionTag.tagType")
                    .textValue());
        }
        
        int versionTagIndex2 = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            versionTagIndex2 = (int) Long.parseLong(
                node
                .get("tags.version.versionTag.tagIndex")
                .asText());
        }
        
        VersionTag tagunit2 = new VersionTag(
            versionMeta2,
            versionTagIndex2
        );
        if (objectPool.containsKey(tagunit2)) {
            tagunit2 = (VersionTag) objectPool.get(tagunit2);
        } else {
            objectPool.put(tagunit2, tagunit2);
        }
        tagunit2 = (VersionTag) objectPool.get(tagunit2);
        
        Version version2 = new Version(major2, minor2, rev2, build2, tagunit2);
        if (objectPool.containsKey(version2)) {
            version2 = (Version) objectPool.get(version2);
        } else {
            objectPool.put(version2, version2);
        }
        version2 = (Version) objectPool.get(version2);
        
        boolean deprecatedvalue = false;
        if (node.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean is true only for the text "true" in any letter case. A JSON
            // true gives "true" through asText, while "1" or "yes" give false.
            deprecatedvalue = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }
        
        EventPriority prioritynormalize = null;
        if (node.hasNonNull("tags.priority")) {
            JsonNode niceNode = node.get("tags.priority");
                // Parsed from text and cast to int like the other int fields. A missing priority
                // leaves it null inside the EventTagType.
                prioritynormalize = new EventPriority(
                    (int) Long.parseLong(
                        niceNode
                        .asText())
            );
        }
        
        
        // Always built and pooled, so the event's tags are never null even when no tags.* field is
        // present.
        EventTagType unit2 = new EventTagType(version2, deprecatedvalue, prioritynormalize);
        if (objectPool.containsKey(unit2)) {
            unit2 = (EventTagType) objectPool.get(unit2);
        } else {
            objectPool.put(unit2, unit2);
        }
        unit2 = (EventTagType) objectPool.get(unit2);
        EventTagType tags = unit2;

        long sequenceNumbervalue = 0;
        if (node.hasNonNull("sequenceNumber")) {
            // Kept as a full long with no cast, defaulting to 0 when missing.
            sequenceNumbervalue = Long.parseLong(
                node.get("sequenceNumber").asText());
        }
        // screenId, cellX, cellY, spanX and spanY each default to 0 when missing and are parsed
        // and cast like the version parts, so out-of-range values wrap.
        int screenIdvalue = 0;
        if (node.hasNonNull("screenId")) {
            screenIdvalue = (int) Long.parseLong(node.get("screenId").asText());
        }
        int cellXvalue = 0;
        if (node.hasNonNull("cellX")) {
            cellXvalue = (int) Long.parseLong(node.get("cellX").asText());
        }
        int cellYvalue = 0;
        if (node.hasNonNull("cellY")) {
            cellYvalue = (int) Long.parseLong(node.get("cellY").asText());
        }
        int spanXvalue = 0;
        if (node.hasNonNull("spanX")) {
            spanXvalue = (int) Long.parseLong(node.get("spanX").asText());
        }
        int spanYvalue = 0;
        if (node.hasNonNull("spanY")) {
            spanYvalue = (int) Long.parseLong(node.get("spanY").asText());
        }
        String namevalue2 = null;
        if (node.hasNonNull("widgetApp.name")) {
            // Same string-node-only read and interning as the source application name.
            namevalue2 = node.get("widgetApp.name").textValue();
            if (stringPool.containsKey(namevalue2)) {
                namevalue2 = stringPool.get(namevalue2);
            } else {
                stringPool.put(namevalue2, namevalue2);
            }
        }
        // Third version block, read under the widgetApp. prefix with the same defaults, cast and
        // tag handling.
        int major3 = 0;
        if (node.hasNonNull("widgetApp.version.majorVersion")) {
                major3 = (int) Long.parseLong(
            node.get("widgetApp.version.majorVersion").asText());
        }
        int minor3 = 0;
        if (node.hasNonNull("widgetApp.version.minorVersion")) {
            minor3 = (int) Long.parseLong(
                node.get("widgetApp.version.minorVersion").asText());
        }
        int rev3 = 0;
        if (node.hasNonNull("widgetApp.version.revision")) {
            rev3 = (int) Long.parseLong(
                node.get("widgetApp.version.revision").asText());
        }
        int build3 = 0;
        if (node.hasNonNull("widgetApp.version.build")) {
            build3 = (int) Long.parseLong(
                node.get("widgetApp.version.build").asText());
        }
        
        VersionMeta versionMeta3 = null;
        if (node.hasNonNull("widgetApp.version.versionTag.tagType")) {
            versionMeta3 = VersionMeta.valueOf(
                node
                .get("widgetApp.version.versionTag.tagType")
                .textValue());
        }
        
        int versionTagIndex3 = 0;
        if (node.hasNonNull("widgetApp.version.versionTag.tagIndex")) {
            versionTagIndex3 = (int) Long.parseLong(
                node
                .get("widgetApp.version.versionTag.tagIndex")
                .asText());
        }
        
        VersionTag tagunit3 = new VersionTag(
            versionMeta3,
            versionTagIndex3
            );
        if (objectPool.containsKey(tagunit3)) {
            tagunit3 = (VersionTag) objectPool.get(tagunit3);
        } else {
            objectPool.put(tagunit3, tagunit3);
        }
        tagunit3 = (VersionTag) objectPool.get(tagunit3);
        Version version3 = new Version(major3, minor3, rev3, build3, tagunit3);
        if (objectPool.containsKey(version3)) {
            version3 = (Version) objectPool.get(version3);
        } else {
            objectPool.put(version3, version3);
        }
        version3 = (Version) objectPool.get(version3);
        ApplicationType tvalue3 = null;
        if (node.hasNonNull("widgetApp.type")) {
            tvalue3 = ApplicationType.valueOf(
                node.get("widgetApp.type").textValue());
        }
        
        // Always built, even with no widgetApp fields. It goes into the same objectPool as the
        // source Application, so an equal widget app and source app end up as one shared instance.
        Application widgetAppunit = new Application(namevalue2, version3, tvalue3);
        if (objectPool.containsKey(widgetAppunit)) {
            widgetAppunit = (Application) objectPool.get(widgetAppunit);
        } else {
            objectPool.put(widgetAppunit, widgetAppunit);
        }
        widgetAppunit = (Application) objectPool.get(widgetAppunit);
        Application widgetAppvalue = widgetAppunit;

        // Unlike a nested parse, source, timeContext, tags and widgetApp are all non-null here.
        // The numeric fields are 0 wherever the JSON lacked them.
        return new HomeScreenWidgetItemEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumbervalue)  
            .screenId(screenIdvalue)
            .cellX(cellXvalue)
            .cellY(cellYvalue)
            .spanX(spanXvalue)
            .spanY(spanYvalue)
            .widgetApp(widgetAppvalue)
            .build();
    }
}
