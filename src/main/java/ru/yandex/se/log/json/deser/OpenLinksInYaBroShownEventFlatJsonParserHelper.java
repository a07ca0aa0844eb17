/*
 * Builds an OpenLinksInYaBroShownEvent from a flat JSON object whose keys are dotted paths such as
 * "source.sender.uuid", read as literal field names rather than walked as nested objects. It uses
 * the same stringsTable and objectsTable interning as the nested parser. Unlike that parser, it
 * always builds every composite, so missing keys give objects filled with nulls, zeros and false
 * instead of null fields. Numbers and booleans are read as text and parsed, so they may arrive
 * either as JSON strings or as JSON numbers. No accepted flag is read.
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
import ru.yandex.se.log.OpenLinksInYaBroShownEvent;
import ru.yandex.se.log.OpenLinksInYaBroShownEvent$Builder;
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
 * Helper class for OpenLinksInYaBroShownEvent
 * which holds a special method for parsing a flat JsonNode object into an OpenLinksInYaBroShownEvent object
 */
public final class OpenLinksInYaBroShownEventFlatJsonParserHelper {

    /**
     * Method for deserialization of a flat JsonNode object (dotted field paths) into an OpenLinksInYaBroShownEvent
     *
     * @param node an input json node
     * @param stringsTable a table for deduplication of strings, when the objects are read from the stream, this table is mutable, and stores the deserialized strings
     * @param objectsTable a table for deduplication of objects, when the objects are read from the stream, this table is mutable, and stores the deserialized objects
     * @return deserialized OpenLinksInYaBroShownEvent
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringsTable, Map<Object, Object> objectsTable) {
        UserId userId_Field;
        UniversalUserId universalUserId_Field = null;
        if (node.hasNonNull("source.sender.uuid")) {
            // asText returns the text of a string node and the printed form of a number, so a
            // numeric uuid 42 is kept as "42". The identifier object itself is not put into
            // objectsTable; only the UserId that holds it is.
            String uuid = node.get("source.sender.uuid").asText();
            if (stringsTable.containsKey(uuid))
                uuid = stringsTable.get(uuid);
            else
                stringsTable.put(uuid, uuid);
            UniversalUserId newUniversalUserId_Field = new UniversalUserId(uuid);
            universalUserId_Field = newUniversalUserId_Field;
        }
        YandexUserId yandexUserId_Field = null;
        if (node.hasNonNull("source.sender.yuid")) {
            String yuid = node.get("source.sender.yuid").asText();
            if (stringsTable.containsKey(yuid))
                yuid = stringsTable.get(yuid);
            else
                stringsTable.put(yuid, yuid);
            YandexUserId newYandexUserId_Field = new YandexUserId(yuid);
            yandexUserId_Field = newYandexUserId_Field;
        }
        PlatformId pid_Field = null;
        if (node.hasNonNull("source.sender.pid")) {
            String pid = node.get("source.sender.pid").asText();
            if (stringsTable.containsKey(pid))
                pid = stringsTable.get(pid);
            else
                stringsTable.put(pid, pid);
            PlatformId newPid_Field = new PlatformId(pid);
            pid_Field = newPid_Field;
        }
        DeviceId did_Field = null;
        if (node.hasNonNull("source.sender.did")) {
            String did = node.get("source.sender.did").asText();
            if (stringsTable.containsKey(did))
                did = stringsTable.get(did);
            else
                stringsTable.put(did, did);
            DeviceId newDid_Field = new DeviceId(did);
            did_Field = newDid_Field;
        }
        FlashId fuid_Field = null;
        if (node.hasNonNull("source.sender.fuid")) {
            String fuid = node.get("source.sender.fuid").asText();
            if (stringsTable.containsKey(fuid))
                fuid = stringsTable.get(fuid);
            else
                stringsTable.put(fuid, fuid);
            FlashId newFuid_Field = new FlashId(fuid);
            fuid_Field = newFuid_Field;
        }
        PlatformId2 pid2_Field = null;
        if (node.hasNonNull("source.sender.pid2")) {
            String pid2 = node.get("source.sender.pid2").asText();
            if (stringsTable.containsKey(pid2))
                pid2 = stringsTable.get(pid2);
            else
                stringsTable.put(pid2, pid2);
            PlatformId2 newPid2_Field = new PlatformId2(pid2);
            pid2_Field = newPid2_Field;
        }
        // Built unconditionally: a record with no source.sender.* keys still gets a UserId of six
        // nulls, which is interned like any other.
        UserId newUserId_Field = new UserId(universalUserId_Field, yandexUserId_Field, pid_Field, did_Field, fuid_Field, pid2_Field);
        if (objectsTable.containsKey(newUserId_Field))
            newUserId_Field = (UserId) objectsTable.get(newUserId_Field);
        else
            objectsTable.put(newUserId_Field, newUserId_Field);
        // After the branch, the key is either the stored object or the one just inserted, so this
        // lookup always returns the canonical instance.
        userId_Field =  (UserId) objectsTable.get(newUserId_Field);
        String name = null;
        if (node.hasNonNull("source.application.name")) {
            // Unlike the sender fields, name uses textValue, which yields null for a non-string
            // value, so a numeric name ends up null.
            name = node.get("source.application.name").textValue();
            if (stringsTable.containsKey(name))
                name = stringsTable.get(name);
            else
                stringsTable.put(name, name);
        }
        int majorVersion = 0;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            // Parsing as a long and then casting keeps only the low 32 bits, so "7" gives 7 but
            // "4294967297" gives 1. Text that is not a whole number, such as "1.5", throws
            // NumberFormatException and aborts the parse.
            majorVersion = (int) Long.parseLong(node.get("source.application.version.majorVersion").asText());
        }
        int minorVersion = 0;
        if (node.hasNonNull("source.application.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(node.get("source.application.version.minorVersion").asText());
        }
        int revision = 0;
        if (node.hasNonNull("source.application.version.revision")) {
            revision = (int) Long.parseLong(node.get("source.application.version.revision").asText());
        }
        int build = 0;
        if (node.hasNonNull("source.application.version.build")) {
            build = (int) Long.parseLong(node.get("source.application.version.build").asText());
        }
        VersionMeta tagType = null;
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            // valueOf needs an exact constant name; an unknown or non-string tagType throws and
            // aborts the parse.
            tagType = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
        }
        // The VersionTag is built and interned even when no versionTag keys are present, giving a
        // tag with null type and index 0, so every parsed Version here carries a tag instance.
        VersionTag newVersionTag_Field = new VersionTag(tagType, tagIndex);
        if (objectsTable.containsKey(newVersionTag_Field))
            newVersionTag_Field = (VersionTag) objectsTable.get(newVersionTag_Field);
        else
            objectsTable.put(newVersionTag_Field, newVersionTag_Field);
        VersionTag versionTag_Field = (VersionTag) objectsTable.get(newVersionTag_Field);
        Version newVersion_Field = new Version(majorVersion, minorVersion, revision, build, versionTag_Field);
        if (objectsTable.containsKey(newVersion_Field))
            newVersion_Field = (Version) objectsTable.get(newVersion_Field);
        else
            objectsTable.put(newVersion_Field, newVersion_Field);
        Version version_Field = (Version) objectsTable.get(newVersion_Field);
        ApplicationType type = null;
        if (node.hasNonNull("source.application.type")) {
            type = ApplicationType.valueOf(node.get("source.application.type").textValue());
        }
        // The Application is always built; with no source.application.* keys it holds a null name,
        // an all-zero Version with the default tag, and a null type.
        Application newApplication_Field = new Application(name, version_Field, type);
        if (objectsTable.containsKey(newApplication_Field))
            newApplication_Field = (Application) objectsTable.get(newApplication_Field);
        else
            objectsTable.put(newApplication_Field, newApplication_Field);
        Application application_Field = (Application) objectsTable.get(newApplication_Field);
        // UiSource is not interned, so each call creates a new one even when its UserId and
        // Application are shared instances.
        UiSource source_Field = new UiSource(userId_Field, application_Field);
        Timestamp timestamp_Field = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode timestamp = node.get("timeContext.timestamp");
            // The timestamp is parsed from its text form as a long, so both 1500000000000 and
            // "1500000000000" work, while a fractional value throws NumberFormatException.
            timestamp_Field = new Timestamp(Long.parseLong(timestamp.asText()));
        }
        TimeZone tz_Field = null;
        if (node.hasNonNull("timeContext.tz")) {
            String tz = node.get("timeContext.tz").asText();
            if (stringsTable.containsKey(tz))
                tz = stringsTable.get(tz);
            else
                stringsTable.put(tz, tz);
            TimeZone newTz_Field = new TimeZone(tz);
            tz_Field = newTz_Field;
        }
        // Yields a TimeContext of two nulls when neither timeContext key is present, and that
        // object is interned as well.
        TimeContext newTimeContext_Field = new TimeContext(timestamp_Field, tz_Field);
        if (objectsTable.containsKey(newTimeContext_Field))
            newTimeContext_Field = (TimeContext) objectsTable.get(newTimeContext_Field);
        else
            objectsTable.put(newTimeContext_Field, newTimeContext_Field);
        TimeContext timeContext_Field = (TimeContext) objectsTable.get(newTimeContext_Field);
        // The tags version uses separate variables with a 1 suffix but the same defaults and the
        // same objectsTable, so an equal tags version and application version resolve to one
        // shared instance.
        int majorVersion1 = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            majorVersion1 = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        }
        int minorVersion1 = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            minorVersion1 = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        }
        int revision1 = 0;
        if (node.hasNonNull("tags.version.revision")) {
            revision1 = (int) Long.parseLong(node.get("tags.version.revision").asText());
        }
        int build1 = 0;
        if (node.hasNonNull("tags.version.build")) {
            build1 = (int) Long.parseLong(node.get("tags.version.build").asText());
        }
        VersionMeta tagType1 = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            tagType1 = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex1 = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex1 = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }
        VersionTag newVersionTag_Field1 = new VersionTag(tagType1, tagIndex1);
        if (objectsTable.containsKey(newVersionTag_Field1))
            newVersionTag_Field1 = (VersionTag) objectsTable.get(newVersionTag_Field1);
        else
            objectsTable.put(newVersionTag_Field1, newVersionTag_Field1);
        VersionTag versionTag_Field1 = (VersionTag) objectsTable.get(newVersionTag_Field1);
        Version newVersion_Field1 = new Version(majorVersion1, minorVersion1, revision1, build1, versionTag_Field1);
        if (objectsTable.containsKey(newVersion_Field1))
            newVersion_Field1 = (Version) objectsTable.get(newVersion_Field1);
        else
            objectsTable.put(newVersion_Field1, newVersion_Field1);
        Version version_Field1 = (Version) objectsTable.get(newVersion_Field1);
        boolean deprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean is true only for "true" in any letter case: a JSON true (text
            // "true") works, while "1" or "yes" give false.
            deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }
        EventPriority priority_Field = null;
        if (node.hasNonNull("tags.priority")) {
            JsonNode priority = node.get("tags.priority");
            // Priority goes through the same long-then-int cast, so it accepts both quoted and
            // unquoted integers.
            priority_Field = new EventPriority((int) Long.parseLong(priority.asText()));
        }
        // The EventTagType is always built, with a null priority when tags.priority is missing.
        EventTagType newEventTagType_Field = new EventTagType(version_Field1, deprecated, priority_Field);
        if (objectsTable.containsKey(newEventTagType_Field))
            newEventTagType_Field = (EventTagType) objectsTable.get(newEventTagType_Field);
        else
            objectsTable.put(newEventTagType_Field, newEventTagType_Field);
        EventTagType tags_Field = (EventTagType) objectsTable.get(newEventTagType_Field);
        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            // sequenceNumber is parsed at full long width with no int cast, and defaults to 0.
            sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
        }
        // Only four fields are set, so the builder receives no accepted value from this flat
        // format.
        return new OpenLinksInYaBroShownEvent$Builder()
                .source(source_Field)
                .timeContext(timeContext_Field)
                .tags(tags_Field)
                .sequenceNumber(sequenceNumber)
            .build();
    }
}
