/*
 * Builds a LockscreenSettingDialog event from a flat Jackson object whose keys are whole dotted
 * paths such as "source.sender.uuid", looked up as literal field names rather than walked as
 * nested objects. Each id string, the application name and the tz string are interned through
 * stringPool, and the composite values go through eventPool, so equal values share instances
 * across calls made with the same maps. Every intermediate object is always built: a missing key
 * gives a null or zero leaf, but sender, application, version, source, timeContext and tags are
 * never null. Numbers are read as text and parsed with Long.parseLong.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.LockscreenSettingDialog$Builder;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LockscreenSettingDialogActionType;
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
 * Holds a single static method and no state; the caller owns both pools.
 */
public final class LockscreenSettingDialogFlatJsonParserHelper {
    /**
     * Ids and tz are read with asText, so a numeric uuid of 42 becomes "42". Name, tagType, type
     * and action use textValue, which is null for a non-text node.
     */
    public static BaseEvent parse(
            final JsonNode node,
            final Map<String, String> stringPool,
            final Map<Object, Object> eventPool
            ) {
        final UniversalUserId uuid;
        // get with a dotted key looks up that exact field name and does not descend into any
        // nested source object that may also be present.
        if(node.hasNonNull("source.sender.uuid")) {
            String value = node.get("source.sender.uuid").asText();
            if (stringPool.containsKey(value))
                value = stringPool.get(value);
            else
                stringPool.put(value, value);
            uuid = new UniversalUserId(value);
        } else {
            uuid = null;
        }
        final YandexUserId yuid;
        if(node.hasNonNull("source.sender.yuid")) {
            String value = node.get("source.sender.yuid").asText();
            if (stringPool.containsKey(value))
                value = stringPool.get(value);
            else
                stringPool.put(value, value);
            yuid = new YandexUserId(value);
        } else {
            yuid = null;
        }
        final PlatformId pid;
        if(node.hasNonNull("source.sender.pid")) {
            String value = node.get("source.sender.pid").asText();
            if (stringPool.containsKey(value))
                value = stringPool.get(value);
            else
                stringPool.put(value, value);
            pid = new PlatformId(value);
        } else {
            pid = null;
        }
        final DeviceId did;
        if(node.hasNonNull("source.sender.did")) {
            String value = node.get("source.sender.did").asText();
            if (stringPool.containsKey(value))
                value = stringPool.get(value);
            else
                stringPool.put(value, value);
            did = new DeviceId(value);
        } else {
            did = null;
        }
        final FlashId fuid;
        if(node.hasNonNull("source.sender.fuid")) {
            String value = node.get("source.sender.fuid").asText();
            if (stringPool.containsKey(value))
                value = stringPool.get(value);
            else
                stringPool.put(value, value);
            fuid = new FlashId(value);
        } else {
            fuid = null;
        }
        final PlatformId2 pid2;
        if(node.hasNonNull("source.sender.pid2")) {
            String value = node.get("source.sender.pid2").asText();
            if (stringPool.containsKey(value))
                value = stringPool.get(value);
            else
                stringPool.put(value, value);
            pid2 = new PlatformId2(value);
        } else {
            pid2 = null;
        }
        
        // Built unconditionally, so an event with none of the six sender keys still gets a UserId
        // with every part null, and all such events share one pooled instance.
        UserId value = new UserId(
            uuid,
            yuid,
            pid,
            did,
            fuid,
            pid2
        );
        if (eventPool.containsKey(value))
            value = (UserId) eventPool.get(value);
        else
            eventPool.put(value, value);
        final UserId sender = (UserId) eventPool.get(value);
        final String name;
        if(node.hasNonNull("source.application.name")) {
            String value0 = node.get("source.application.name").textValue();
            if (stringPool.containsKey(value0))
                value0 = stringPool.get(value0);
            else
                stringPool.put(value0, value0);
            name = value0;
        } else {
            name = null;
        }
        // The text is parsed as a long and then narrowed to int, keeping the low 32 bits: "3"
        // gives 3 and "4294967299" also gives 3, while text such as "1.5" or "abc" makes parseLong
        // throw NumberFormatException.
        final int majorVersion = node.hasNonNull("source.application.version.majorVersion") ? (int)Long.parseLong(node.get("source.application.version.majorVersion").asText()) : 0;
        final int minorVersion = node.hasNonNull("source.application.version.minorVersion") ? (int)Long.parseLong(node.get("source.application.version.minorVersion").asText()) : 0;
        final int revision = node.hasNonNull("source.application.version.revision") ? (int)Long.parseLong(node.get("source.application.version.revision").asText()) : 0;
        final int build = node.hasNonNull("source.application.version.build") ? (int)Long.parseLong(node.get("source.application.version.build").asText()) : 0;
        final VersionMeta tagType;
        if(node.hasNonNull("source.application.version.versionTag.tagType")) {
            // valueOf throws IllegalArgumentException for an unknown name and NullPointerException
            // when textValue is null for a non-text node.
            tagType = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
        } else {
            tagType = null;
        }
        final int tagIndex = node.hasNonNull("source.application.version.versionTag.tagIndex") ? (int)Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText()) : 0;
        
        // The tag is pooled before the Version that holds it, so the pooled Version is built
        // around the canonical tag. With no tag keys present, this is a tag of null type and index
        // 0.
        VersionTag value0 = new VersionTag(
            tagType,
            tagIndex
        );
        if (eventPool.containsKey(value0))
            value0 = (VersionTag) eventPool.get(value0);
        else
            eventPool.put(value0, value0);
        final VersionTag versionTag = (VersionTag) eventPool.get(value0);
        
        Version value1 = new Version(
            majorVersion,
            minorVersion,
            revision,
            build,
            versionTag
        );
        // Version keeps its own pool entry; the value1 to value7 names stay distinct because every
        // step shares one scope.
        if (eventPool.containsKey(value1))
            value1 = (Version) eventPool.get(value1);
        else
            eventPool.put(value1, value1);
        final Version version = (Version) eventPool.get(value1);
        final ApplicationType type;
        if(node.hasNonNull("source.application.type")) {
            type = ApplicationType.valueOf(node.get("source.application.type").textValue());
        } else {
            type = null;
        }
        
        Application value2 = new Application(
            name,
            version,
            type
        );
        if (eventPool.containsKey(value2))
            value2 = (Application) eventPool.get(value2);
        else
            eventPool.put(value2, value2);
        final Application application = (Application) eventPool.get(value2);
        
        // UiSource is created fresh on each call and never pooled, even though both of its parts
        // are pooled.
        final UiSource source = new UiSource(
            sender,
            application
        );
        final Timestamp timestamp;
        if(node.hasNonNull("timeContext.timestamp")) {
            final JsonNode timestampNode = node.get("timeContext.timestamp");
            // Here the parsed long is kept whole, with no narrowing, so the timestamp keeps its
            // full 64-bit range.
            timestamp = new Timestamp(
                Long.parseLong(timestampNode.asText())
            );
        } else {
            timestamp = null;
        }
        final TimeZone tz;
        if(node.hasNonNull("timeContext.tz")) {
            String value3 = node.get("timeContext.tz").asText();
            if (stringPool.containsKey(value3))
                value3 = stringPool.get(value3);
            else
                stringPool.put(value3, value3);
            tz = new TimeZone(value3);
        } else {
            tz = null;
        }
        
        TimeContext value4 = new TimeContext(
            timestamp,
            tz
        );
        if (eventPool.containsKey(value4))
            value4 = (TimeContext) eventPool.get(value4);
        else
            eventPool.put(value4, value4);
        final TimeContext timeContext = (TimeContext) eventPool.get(value4);
        // A second, independent set of version fields for tags, suffixed with 0 to avoid clashing
        // with the application version above. It shares eventPool with that version, so equal
        // values resolve to one instance.
        final int majorVersion0 = node.hasNonNull("tags.version.majorVersion") ? (int)Long.parseLong(node.get("tags.version.majorVersion").asText()) : 0;
        final int minorVersion0 = node.hasNonNull("tags.version.minorVersion") ? (int)Long.parseLong(node.get("tags.version.minorVersion").asText()) : 0;
        final int revision0 = node.hasNonNull("tags.version.revision") ? (int)Long.parseLong(node.get("tags.version.revision").asText()) : 0;
        final int build0 = node.hasNonNull("tags.version.build") ? (int)Long.parseLong(node.get("tags.version.build").asText()) : 0;
        final VersionMeta tagType0;
        if(node.hasNonNull("tags.version.versionTag.tagType")) {
            tagType0 = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        } else {
            tagType0 = null;
        }
        final int tagIndex0 = node.hasNonNull("tags.version.versionTag.tagIndex") ? (int)Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText()) : 0;
        
        VersionTag value7 = new VersionTag(
            tagType0,
            tagIndex0
        );
        if (eventPool.containsKey(value7))
            value7 = (VersionTag) eventPool.get(value7);
        else
            eventPool.put(value7, value7);
        final VersionTag versionTag0 = (VersionTag) eventPool.get(value7);
        
        Version value5 = new Version(
            majorVersion0,
            minorVersion0,
            revision0,
            build0,
            versionTag0
        );
        if (eventPool.containsKey(value5))
            value5 = (Version) eventPool.get(value5);
        else
            eventPool.put(value5, value5);
        final Version version0 = (Version) eventPool.get(value5);
        // parseBoolean is true only for text equal to "true" ignoring case, so "TRUE" gives true,
        // while "1" or "yes" give false.
        final boolean deprecated = node.hasNonNull("tags.deprecated") ? Boolean.parseBoolean(node.get("tags.deprecated").asText()) : false;
        final EventPriority priority;
        if(node.hasNonNull("tags.priority")) {
            final JsonNode priorityNode = node.get("tags.priority");
            // Priority is parsed from its text form, so both 5 and "5" give 5, narrowed to int
            // like the version parts.
            priority = new EventPriority(
                (int)Long.parseLong(priorityNode.asText())
            );
        } else {
            priority = null;
        }
        
        // Always built, so a missing tags group still produces an EventTagType holding the zero
        // version, false and a null priority.
        EventTagType value6 = new EventTagType(
            version0,
            deprecated,
            priority
        );
        if (eventPool.containsKey(value6))
            value6 = (EventTagType) eventPool.get(value6);
        else
            eventPool.put(value6, value6);
        final EventTagType tags = (EventTagType) eventPool.get(value6);
        // sequenceNumber keeps its full long value; non-integer text throws NumberFormatException,
        // like the other parsed numbers.
        final long sequenceNumber = node.hasNonNull("sequenceNumber") ? Long.parseLong(node.get("sequenceNumber").asText()) : 0;
        final LockscreenSettingDialogActionType action;
        if(node.hasNonNull("action")) {
            // action is the only top-level field that can be left null; an unrecognised name
            // throws instead.
            action = LockscreenSettingDialogActionType.valueOf(node.get("action").textValue());
        } else {
            action = null;
        }
        
        // The builder receives the always-present source, timeContext and tags together with the
        // parsed sequenceNumber and action.
        return new ru.yandex.se.log.LockscreenSettingDialog$Builder()
            .source(
                source
            )
            .timeContext(
                timeContext
            )
            .tags(
                tags
            )
            .sequenceNumber(
                sequenceNumber
            )
            .action(
                action
            )
            .build();
    }
}
