/*
 * Builds a YellowSkinUiBackPressedEvent from a flat JSON object whose member names are dotted
 * paths such as "source.sender.uuid", instead of nested objects. Numbers, booleans and most
 * strings are read through their text form and parsed with Long.parseLong or Boolean.parseBoolean.
 * Strings are interned through the caller's strings map, and value objects are resolved to stored
 * instances through the objects map, inner before outer, as in the nested parser. Unlike the
 * nested form, every group (sender, application, version, version tag, time context and tags) is
 * always constructed, even when none of its members appear. Absent members default to null, 0 or
 * false.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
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
import ru.yandex.se.log.YellowSkinUiBackPressedEvent$Builder;

/**
 * Holds no state of its own; instances shared between calls live only in the caller's maps.
 */
public final class YellowSkinUiBackPressedEventFlatJsonParserHelper {
    /**
     * Both maps are mutated and must outlive the call for sharing to work across events. Malformed
     * numeric text throws NumberFormatException, and an unknown enum name throws from valueOf;
     * either way no event is returned.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> strings, Map<Object, Object> objects) {
        UserId sender = null;
        // Parse 'UniversalUserId sender'
        UniversalUserId universalUserId = null;
        // The dotted text is a single literal member name looked up on this node, not a path into
        // nested objects.
        if (node.hasNonNull("source.sender.uuid")) {
            // asText also gives the text of a numeric node, e.g. 42 becomes "42", so ids written
            // as numbers are kept as strings.
            String arg0 = node.get("source.sender.uuid").asText();
            if (strings.containsKey(arg0)) {
                arg0 = strings.get(arg0);
            } else {
                strings.put(arg0, arg0);
            }
            UniversalUserId comp0 = new UniversalUserId(arg0);
            universalUserId = comp0;
        }
        // Parse 'YandexUserId sender'
        YandexUserId yandexUserId = null;
        if (node.hasNonNull("source.sender.yuid")) {
            String arg0 = node.get("source.sender.yuid").asText();
            if (strings.containsKey(arg0)) {
                arg0 = strings.get(arg0);
            } else {
                strings.put(arg0, arg0);
            }
            YandexUserId comp0 = new YandexUserId(arg0);
            yandexUserId = comp0;
        }
        // Parse 'PlatformId sender'
        PlatformId platformId = null;
        if (node.hasNonNull("source.sender.pid")) {
            String arg0 = node.get("source.sender.pid").asText();
            if (strings.containsKey(arg0)) {
                arg0 = strings.get(arg0);
            } else {
                strings.put(arg0, arg0);
            }
            PlatformId comp0 = new PlatformId(arg0);
            platformId = comp0;
        }
        // Parse 'DeviceId sender'
        DeviceId deviceId = null;
        if (node.hasNonNull("source.sender.did")) {
            String arg0 = node.get("source.sender.did").asText();
            if (strings.containsKey(arg0)) {
                arg0 = strings.get(arg0);
            } else {
                strings.put(arg0, arg0);
            }
            DeviceId comp0 = new DeviceId(arg0);
            deviceId = comp0;
        }
        // Parse 'FlashId sender'
        FlashId flashId = null;
        if (node.hasNonNull("source.sender.fuid")) {
            String arg0 = node.get("source.sender.fuid").asText();
            if (strings.containsKey(arg0)) {
                arg0 = strings.get(arg0);
            } else {
                strings.put(arg0, arg0);
            }
            FlashId comp0 = new FlashId(arg0);
            flashId = comp0;
        }
        // Parse 'PlatformId2 sender'
        PlatformId2 platformId2 = null;
        if (node.hasNonNull("source.sender.pid2")) {
            String arg0 = node.get("source.sender.pid2").asText();
            if (strings.containsKey(arg0)) {
                arg0 = strings.get(arg0);
            } else {
                strings.put(arg0, arg0);
            }
            PlatformId2 comp0 = new PlatformId2(arg0);
            platformId2 = comp0;
        }
        // Created even when all six sender members are absent, giving a UserId of nulls. That
        // value is pooled like any other, so all such events share it.
        UserId comp0 = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
        if (objects.containsKey(comp0)) {
            comp0 = (UserId) objects.get(comp0);
        } else {
            objects.put(comp0, comp0);
        }
        comp0 = (UserId) objects.get(comp0);
        sender = comp0;
        Application application = null;
        // Parse 'String source.application.name'
        String name = null;
        if (node.hasNonNull("source.application.name")) {
            // The name uses textValue rather than the asText used for the ids above.
            String arg0 = node.get("source.application.name").textValue();
            if (strings.containsKey(arg0)) {
                arg0 = strings.get(arg0);
            } else {
                strings.put(arg0, arg0);
            }
            name = arg0;
        }
        // Parse 'Version source.application.version'
        Version version = null;
        // Parse 'int source.application.version.majorVersion'
        int majorVersion = 0;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            // Parsed as a long and then narrowed, so out-of-range text wraps: "4294967297" becomes
            // 1. Fractional text such as "1.5" throws NumberFormatException.
            int arg0 = (int)Long.parseLong(node.get("source.application.version.majorVersion").asText());
            majorVersion = arg0;
        }
        // Parse 'int source.application.version.minorVersion'
        int minorVersion = 0;
        if (node.hasNonNull("source.application.version.minorVersion")) {
            int arg0 = (int)Long.parseLong(node.get("source.application.version.minorVersion").asText());
            minorVersion = arg0;
        }
        // Parse 'int source.application.version.revision'
        int revision = 0;
        if (node.hasNonNull("source.application.version.revision")) {
            int arg0 = (int)Long.parseLong(node.get("source.application.version.revision").asText());
            revision = arg0;
        }
        // Parse 'int source.application.version.build'
        int build = 0;
        if (node.hasNonNull("source.application.version.build")) {
            int arg0 = (int)Long.parseLong(node.get("source.application.version.build").asText());
            build = arg0;
        }
        // Parse 'VersionTag source.application.version.versionTag'
        VersionTag versionTag = null;
        // Parse 'VersionMeta source.application.version.versionTag.tagType'
        VersionMeta tagType = null;
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            // Needs the exact constant name; any other text throws.
            VersionMeta arg0 = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
            tagType = arg0;
        }
        // Parse 'int source.application.version.versionTag.tagIndex'
        int tagIndex = 0;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            int arg0 = (int)Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
            tagIndex = arg0;
        }
        // Always built, even with no versionTag members present, giving VersionTag(null, 0) rather
        // than a null tag as the nested parser does.
        VersionTag comp0_1 = new VersionTag(tagType, tagIndex);
        if (objects.containsKey(comp0_1)) {
            comp0_1 = (VersionTag) objects.get(comp0_1);
        } else {
            objects.put(comp0_1, comp0_1);
        }
        comp0_1 = (VersionTag) objects.get(comp0_1);
        versionTag = comp0_1;
        // Resolved after its tag so that the Version key refers to the stored VersionTag.
        Version comp1 = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (objects.containsKey(comp1)) {
            comp1 = (Version) objects.get(comp1);
        } else {
            objects.put(comp1, comp1);
        }
        comp1 = (Version) objects.get(comp1);
        version = comp1;
        // Parse 'ApplicationType source.application.type'
        ApplicationType applicationType = null;
        if (node.hasNonNull("source.application.type")) {
            ApplicationType arg0 = ApplicationType.valueOf(node.get("source.application.type").textValue());
            applicationType = arg0;
        }
        // Pooled after its name and version have been resolved, so equal applications share one
        // instance.
        Application comp2 = new Application(name, version, applicationType);
        if (objects.containsKey(comp2)) {
            comp2 = (Application) objects.get(comp2);
        } else {
            objects.put(comp2, comp2);
        }
        comp2 = (Application) objects.get(comp2);
        application = comp2;
        // Always non-null and never pooled; a new UiSource is made for each event.
        UiSource source = new UiSource(sender, application);
        TimeContext timeContext = null;
        // Parse 'Timestamp timeContext.timestamp'
        Timestamp timestamp = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode comp0_2 = node.get("timeContext.timestamp");
            // Kept as a full long with no narrowing, unlike the int fields.
            long arg0 = Long.parseLong(comp0_2.asText());
            Timestamp comp1_1 = new Timestamp(arg0);
            timestamp = comp1_1;
        }
        // Parse 'TimeZone timeContext.tz'
        TimeZone tz = null;
        if (node.hasNonNull("timeContext.tz")) {
            String arg0 = node.get("timeContext.tz").asText();
            if (strings.containsKey(arg0)) {
                arg0 = strings.get(arg0);
            } else {
                strings.put(arg0, arg0);
            }
            TimeZone comp0_3 = new TimeZone(arg0);
            tz = comp0_3;
        }
        // Built and pooled even when both members are absent, giving a shared TimeContext(null,
        // null).
        TimeContext comp3 = new TimeContext(timestamp, tz);
        if (objects.containsKey(comp3)) {
            comp3 = (TimeContext) objects.get(comp3);
        } else {
            objects.put(comp3, comp3);
        }
        comp3 = (TimeContext) objects.get(comp3);
        timeContext = comp3;
        EventTagType tags = null;
        // Parse 'Version tags.version'
        Version version_1 = null;
        // Parse 'int tags.version.majorVersion'
        int majorVersion_1 = 0;
        // The tags version is parsed with the same steps as the application version and stored in
        // the same objects map, so equal versions from either place resolve to one instance.
        if (node.hasNonNull("tags.version.majorVersion")) {
            int arg0 = (int)Long.parseLong(node.get("tags.version.majorVersion").asText());
            majorVersion_1 = arg0;
        }
        // Parse 'int tags.version.minorVersion'
        int minorVersion_1 = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            int arg0 = (int)Long.parseLong(node.get("tags.version.minorVersion").asText());
            minorVersion_1 = arg0;
        }
        // Parse 'int tags.version.revision'
        int revision_1 = 0;
        if (node.hasNonNull("tags.version.revision")) {
            int arg0 = (int)Long.parseLong(node.get("tags.version.revision").asText());
            revision_1 = arg0;
        }
        // Parse 'int tags.version.build'
        int build_1 = 0;
        if (node.hasNonNull("tags.version.build")) {
            int arg0 = (int)Long.parseLong(node.get("tags.version.build").asText());
            build_1 = arg0;
        }
        // Parse 'VersionTag tags.version.versionTag'
        VersionTag versionTag_1 = null;
        // Parse 'VersionMeta tags.version.versionTag.tagType'
        VersionMeta tagType_1 = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            VersionMeta arg0 = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
            tagType_1 = arg0;
        }
        // Parse 'int tags.version.versionTag.tagIndex'
        int tagIndex_1 = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            int arg0 = (int)Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
            tagIndex_1 = arg0;
        }
        // As with the application version, the tag is created even when its members are absent.
        VersionTag comp1_2 = new VersionTag(tagType_1, tagIndex_1);
        if (objects.containsKey(comp1_2)) {
            comp1_2 = (VersionTag) objects.get(comp1_2);
        } else {
            objects.put(comp1_2, comp1_2);
        }
        comp1_2 = (VersionTag) objects.get(comp1_2);
        versionTag_1 = comp1_2;
        Version comp4 = new Version(majorVersion_1, minorVersion_1, revision_1, build_1, versionTag_1);
        if (objects.containsKey(comp4)) {
            comp4 = (Version) objects.get(comp4);
        } else {
            objects.put(comp4, comp4);
        }
        comp4 = (Version) objects.get(comp4);
        version_1 = comp4;
        // Parse 'boolean tags.deprecated'
        boolean deprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            // parseBoolean returns true only for "true", ignoring case; any other text, such as
            // "1" or "yes", gives false.
            boolean arg0 = Boolean.parseBoolean(node.get("tags.deprecated").asText());
            deprecated = arg0;
        }
        // Parse 'EventPriority tags.priority'
        EventPriority priority = null;
        if (node.hasNonNull("tags.priority")) {
            JsonNode comp0_4 = node.get("tags.priority");
            // The value is parsed as a long and then cast to int, so values outside the int range
            // wrap.
            long arg0 = Long.parseLong(comp0_4.asText());
            EventPriority comp1_3 = new EventPriority((int)arg0);
            priority = comp1_3;
        }
        // Always built, since version_1 and the flag are never skipped, and pooled by all three
        // parts.
        EventTagType comp5 = new EventTagType(version_1, deprecated, priority);
        if (objects.containsKey(comp5)) {
            comp5 = (EventTagType) objects.get(comp5);
        } else {
            objects.put(comp5, comp5);
        }
        comp5 = (EventTagType) objects.get(comp5);
        tags = comp5;
        // Parse 'long sequenceNumber'
        long sequenceNumber = 0L;
        if (node.hasNonNull("sequenceNumber")) {
            // Parsed from text, so a numeric node and a quoted number are read the same way; other
            // text throws.
            long arg0 = Long.parseLong(node.get("sequenceNumber").asText());
            sequenceNumber = arg0;
        }
        // Parse 'ScopeType scope'
        ScopeType scope = null;
        if (node.hasNonNull("scope")) {
            // Read with textValue, so scope must be a JSON string holding the constant name.
            ScopeType arg0 = ScopeType.valueOf(node.get("scope").textValue());
            scope = arg0;
        }
        // The builder receives the always-built source, timeContext and tags, along with the
        // scalars as parsed.
        BaseEvent retValue = new YellowSkinUiBackPressedEvent$Builder().source(source)
                .timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).scope(scope).build();
        return retValue;
    }
}
