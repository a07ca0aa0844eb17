/*
 * Builds an application-updated event from a single-level JSON object whose keys are dotted paths
 * such as "source.sender.uuid". It rebuilds the nested sender, time context, tags and application
 * values from those keys. Each composite is created whether or not its keys are present, so a
 * missing group yields an object with null and 0 parts rather than null. Strings go through
 * strInternPool, and the UserId, TimeContext, VersionTag, Version, EventTagType and Application
 * values go through objInternPool. The finished parts are then passed to the event builder.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.ApplicationUpdatedEvent$Builder;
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
import ru.yandex.se.log.YandexUserId;

/**
 * Has no fields: all shared state lives in the caller's two pool maps, which every call extends.
 */
public final class ApplicationUpdatedEventFlatJsonParserHelper {
    // Fields are read from flattened dotted keys; numeric and boolean values are parsed from their text.
    public static BaseEvent parse(JsonNode node, final Map<String, String> strInternPool,
            final Map<Object, Object> objInternPool) {
        UniversalUserId uuid = null;
        if (node.hasNonNull("source.sender.uuid")) {
            String str;
            // asText renders any scalar node as text, so a numeric id such as 42 arrives as "42"
            // before it is pooled like a string id.
            str = node.get("source.sender.uuid").asText();
            if (strInternPool.containsKey(str)) {
                str = strInternPool.get(str);
            } else {
                strInternPool.put(str, str);
            }
            uuid = new UniversalUserId(str);
        }
        YandexUserId yuid = null;
        if (node.hasNonNull("source.sender.yuid")) {
            String str;
            str = node.get("source.sender.yuid").asText();
            if (strInternPool.containsKey(str)) {
                str = strInternPool.get(str);
            } else {
                strInternPool.put(str, str);
            }
            yuid = new YandexUserId(str);
        }
        PlatformId pid = null;
        if (node.hasNonNull("source.sender.pid")) {
            String str;
            str = node.get("source.sender.pid").asText();
            if (strInternPool.containsKey(str)) {
                str = strInternPool.get(str);
            } else {
                strInternPool.put(str, str);
            }
            pid = new PlatformId(str);
        }
        DeviceId did = null;
        if (node.hasNonNull("source.sender.did")) {
            String str;
            str = node.get("source.sender.did").asText();
            if (strInternPool.containsKey(str)) {
                str = strInternPool.get(str);
            } else {
                strInternPool.put(str, str);
            }
            did = new DeviceId(str);
        }
        FlashId fuid = null;
        if (node.hasNonNull("source.sender.fuid")) {
            String str;
            str = node.get("source.sender.fuid").asText();
            if (strInternPool.containsKey(str)) {
                str = strInternPool.get(str);
            } else {
                strInternPool.put(str, str);
            }
            fuid = new FlashId(str);
        }
        PlatformId2 pid2 = null;
        if (node.hasNonNull("source.sender.pid2")) {
            String str;
            str = node.get("source.sender.pid2").asText();
            if (strInternPool.containsKey(str)) {
                str = strInternPool.get(str);
            } else {
                strInternPool.put(str, str);
            }
            pid2 = new PlatformId2(str);
        }
        // Always built, even with no sender keys. Such input pools a UserId of six nulls, and all
        // such events share that instance.
        UserId userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (objInternPool.containsKey(userId)) {
            userId = (UserId) objInternPool.get(userId);
        } else {
            objInternPool.put(userId, userId);
        }
        UserId _sender = (UserId) objInternPool.get(userId);
        // SysSource wraps the pooled sender and is not pooled itself.
        SysSource source = new SysSource(_sender);
        Timestamp timestamp = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode timestampNode = node.get("timeContext.timestamp");

            // Long.parseLong on the node text accepts an integer number or integer string. A
            // fraction such as 1.5, or non-numeric text, throws NumberFormatException and ends the
            // parse.
            Timestamp _timestamp = new Timestamp(java.lang.Long.parseLong(timestampNode.asText()));
            timestamp = _timestamp;
        }
        TimeZone tz = null;
        if (node.hasNonNull("timeContext.tz")) {
            String str;
            str = node.get("timeContext.tz").asText();
            if (strInternPool.containsKey(str)) {
                str = strInternPool.get(str);
            } else {
                strInternPool.put(str, str);
            }
            TimeZone _tz = new TimeZone(str);
            tz = _tz;
        }
        // Created even when both time keys are absent, giving TimeContext(null, null), which is
        // then pooled like any other.
        TimeContext timeContext = new TimeContext(timestamp, tz);
        if (objInternPool.containsKey(timeContext)) {
            timeContext = (TimeContext) objInternPool.get(timeContext);
        } else {
            objInternPool.put(timeContext, timeContext);
        }
        TimeContext _timeContext = (TimeContext) objInternPool.get(timeContext);
        int majorVersion = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            // The long is narrowed by an int cast that keeps only the low 32 bits, so 4294967297
            // (2^32+1) becomes 1. Text beyond the long range throws instead.
            majorVersion = (int) java.lang.Long.parseLong(node.get("tags.version.majorVersion").asText());
        }
        int minorVersion = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            minorVersion = (int) java.lang.Long.parseLong(node.get("tags.version.minorVersion").asText());
        }
        int revision = 0;
        if (node.hasNonNull("tags.version.revision")) {
            revision = (int) java.lang.Long.parseLong(node.get("tags.version.revision").asText());
        }
        int build = 0;
        if (node.hasNonNull("tags.version.build")) {
            build = (int) java.lang.Long.parseLong(node.get("tags.version.build").asText());
        }
        VersionMeta tagType = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            // Read with textValue, so only a JSON string node supplies a name. valueOf needs the
            // exact constant name and throws for anything else.
            tagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex = (int) java.lang.Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }
        // A VersionTag is always created, with a null type and index 0 when its keys are absent.
        // It is pooled before the Version that holds it.
        VersionTag versionTag = new VersionTag(tagType, tagIndex);

        if (objInternPool.containsKey(versionTag)) {
            versionTag = (VersionTag) objInternPool.get(versionTag);
        } else {
            objInternPool.put(versionTag, versionTag);
        }

        VersionTag _versionTag = (VersionTag) objInternPool.get(versionTag);
        Version version = new Version(majorVersion, minorVersion, revision, build, _versionTag);
        if (objInternPool.containsKey(version)) {
            version = (Version) objInternPool.get(version);
        } else {
            objInternPool.put(version, version);
        }
        Version _version = (Version) objInternPool.get(version);
        boolean deprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            String str;
            str = node.get("tags.deprecated").asText();
            // parseBoolean yields true only for the text "true" in any letter case; "1", "yes" or
            // an empty string give false.
            deprecated = java.lang.Boolean.parseBoolean(str);
        }
        EventPriority priority = null;
        if (node.hasNonNull("tags.priority")) {
            JsonNode priorityNode = node.get("tags.priority");

            // Parsed and narrowed like the version parts. The priority stays null when absent and
            // is not pooled.
            EventPriority _priority = new EventPriority((int) java.lang.Long.parseLong(priorityNode.asText()));
            priority = _priority;
        }
        // Tags are pooled after their Version, so equal tags share one instance that also points
        // at the pooled Version.
        EventTagType tags = new EventTagType(_version, deprecated, priority);
        if (objInternPool.containsKey(tags)) {
            tags = (EventTagType) objInternPool.get(tags);
        } else {
            objInternPool.put(tags, tags);
        }
        EventTagType _tags = (EventTagType) objInternPool.get(tags);
        long sequenceNumber = 0L;
        if (node.hasNonNull("sequenceNumber")) {
            String str;
            str = node.get("sequenceNumber").asText();
            sequenceNumber = java.lang.Long.parseLong(str);
        }
        String name = null;
        if (node.hasNonNull("application.name")) {
            String str;
            // Only a string node supplies the name. The application version below repeats the tags
            // version steps, using locals with a 1 suffix so the two sets of values stay separate.
            str = node.get("application.name").textValue();
            if (strInternPool.containsKey(str)) {
                str = strInternPool.get(str);
            } else {
                strInternPool.put(str, str);
            }
            name = str;
        }
        int majorVersion1 = 0;
        if (node.hasNonNull("application.version.majorVersion")) {
            majorVersion1 = (int) java.lang.Long.parseLong(node.get("application.version.majorVersion").asText());
        }
        int minorVersion1 = 0;
        if (node.hasNonNull("application.version.minorVersion")) {
            minorVersion1 = (int) java.lang.Long.parseLong(node.get("application.version.minorVersion").asText());
        }
        int revision1 = 0;
        if (node.hasNonNull("application.version.revision")) {
            revision1 = (int) java.lang.Long.parseLong(node.get("application.version.revision").asText());
        }
        int build1 = 0;
        if (node.hasNonNull("application.version.build")) {
            build1 = (int) java.lang.Long.parseLong(node.get("application.version.build").asText());
        }
        VersionMeta tagType1 = null;
        if (node.hasNonNull("application.version.versionTag.tagType")) {
            tagType1 = VersionMeta.valueOf(node.get("application.version.versionTag.tagType").textValue());
        }
        int tagIndex1 = 0;
        if (node.hasNonNull("application.version.versionTag.tagIndex")) {
            tagIndex1 = (int) java.lang.Long.parseLong(node.get("application.version.versionTag.tagIndex").asText());
        }
        VersionTag versionTag1 = new VersionTag(tagType1, tagIndex1);

        if (objInternPool.containsKey(versionTag1)) {
            versionTag1 = (VersionTag) objInternPool.get(versionTag1);
        } else {
            objInternPool.put(versionTag1, versionTag1);
        }

        VersionTag _versionTag1 = (VersionTag) objInternPool.get(versionTag1);
        Version version1 = new Version(majorVersion1, minorVersion1, revision1, build1, _versionTag1);
        if (objInternPool.containsKey(version1)) {
            version1 = (Version) objInternPool.get(version1);
        } else {
            objInternPool.put(version1, version1);
        }
        // Shares objInternPool with the tags version, so equal tags and application versions
        // resolve to one instance.
        Version version2 = (Version) objInternPool.get(version1);
        ApplicationType type = null;
        if (node.hasNonNull("application.type")) {
            type = ApplicationType.valueOf(node.get("application.type").textValue());
        }
        // The application is always created and pooled, even when no application keys are present.
        Application application = new Application(name, version2, type);

        if (objInternPool.containsKey(application)) {
            application = (Application) objInternPool.get(application);
        } else {
            objInternPool.put(application, application);
        }

        Application _application = (Application) objInternPool.get(application);
        // This event takes an application instead of showTime; every part passed in is the pooled
        // instance, except source.
        ApplicationUpdatedEvent$Builder eventBuilder = new ApplicationUpdatedEvent$Builder();
        eventBuilder.source(source);
        eventBuilder.timeContext(_timeContext);
        eventBuilder.tags(_tags);
        eventBuilder.sequenceNumber(sequenceNumber);

        eventBuilder.application(_application);
        return eventBuilder.build();
    }

}
