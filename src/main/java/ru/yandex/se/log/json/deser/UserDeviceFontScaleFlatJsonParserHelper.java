/*
 * Builds a UserDeviceFontScale event from a flat JSON object whose keys are whole dotted paths
 * such as "source.sender.uuid" or "tags.version.build", each read directly from the top-level
 * node. Identifier strings, the time zone and the application name are replaced by an equal string
 * already held in stringsPool, or added to it. Each composite part (sender, version tag, version,
 * application, time context, tags) is looked up in objectsPool and swapped for the pooled equal
 * instance, so both caller-owned maps grow and are reused across calls. Missing or null keys fall
 * back to null, zero or false, and the pooled parts are then passed to the event builder.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserDeviceFontScale;
import ru.yandex.se.log.UserDeviceFontScale$Builder;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Stateless holder of the single static parse method; every piece of shared state comes in through
 * the two pool maps.
 */
public final class UserDeviceFontScaleFlatJsonParserHelper {

    /**
     * Every value is fetched with hasNonNull plus get on the full dotted key, so a nested "source"
     * object would not be seen here. Inner parts are always pooled before the object that contains
     * them is built, so outer values are made from canonical inner ones.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringsPool, Map<Object, Object> objectsPool) {
        UniversalUserId uuid = null;
        // asText also turns a numeric or boolean node into text, so a uuid written as the number
        // 123 is stored as "123".
        if (node.hasNonNull("source.sender.uuid")) {
            String val = node.get("source.sender.uuid").asText();
            // Interning step: the first occurrence of a text becomes the pooled copy, and later
            // equal texts are replaced by that instance.
            if (stringsPool.containsKey(val)) {
                val = stringsPool.get(val);
            } else {
                stringsPool.put(val, val);
            }
            uuid = new UniversalUserId(val);
        }

        YandexUserId yuid = null;
        if (node.hasNonNull("source.sender.yuid")) {
            String val = node.get("source.sender.yuid").asText();
            if (stringsPool.containsKey(val)) {
                val = stringsPool.get(val);
            } else {
                stringsPool.put(val, val);
            }
            yuid = new YandexUserId(val);
        }

        PlatformId pid = null;
        if (node.hasNonNull("source.sender.pid")) {
            String val = node.get("source.sender.pid").asText();
            if (stringsPool.containsKey(val)) {
                val = stringsPool.get(val);
            } else {
                stringsPool.put(val, val);
            }
            pid = new PlatformId(val);
        }

        DeviceId did = null;
        if (node.hasNonNull("source.sender.did")) {
            String val = node.get("source.sender.did").asText();
            if (stringsPool.containsKey(val)) {
                val = stringsPool.get(val);
            } else {
                stringsPool.put(val, val);
            }
            did = new DeviceId(val);
        }

        FlashId fuid = null;
        if (node.hasNonNull("source.sender.fuid")) {
            String val = node.get("source.sender.fuid").asText();
            if (stringsPool.containsKey(val)) {
                val = stringsPool.get(val);
            } else {
                stringsPool.put(val, val);
            }
            fuid = new FlashId(val);
        }

        PlatformId2 pid2 = null;
        if (node.hasNonNull("source.sender.pid2")) {
            String val = node.get("source.sender.pid2").asText();
            if (stringsPool.containsKey(val)) {
                val = stringsPool.get(val);
            } else {
                stringsPool.put(val, val);
            }
            pid2 = new PlatformId2(val);
        }

        // The sender is always built, even when all six ids are absent; in that case it holds six
        // nulls and is pooled like any other value.
        UserId sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
        // Lookup goes through the map's key matching, so reuse depends on how UserId defines
        // equality; the same pattern repeats for every composite below.
        if (objectsPool.containsKey(sender)) {
            sender = (UserId) objectsPool.get(sender);
        } else {
            objectsPool.put(sender, sender);
        }

        sender = (UserId) objectsPool.get(sender);
        String appName = null;
        if (node.hasNonNull("source.application.name")) {
            // textValue, unlike the asText calls above, yields null for a node that is not a JSON
            // string, so a numeric name is not converted to text.
            appName = node.get("source.application.name").textValue();
            if (stringsPool.containsKey(appName)) {
                appName = stringsPool.get(appName);
            } else {
                stringsPool.put(appName, appName);
            }
        }

        int majorVersion_2 = 0;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            // The text is parsed as a long and then narrowed to int, so "4294967298" becomes 2.
            // Text that is not a whole number, such as "1.5", throws NumberFormatException and
            // aborts the parse.
            majorVersion_2 = (int) Long.parseLong(node.get("source.application.version.majorVersion").asText());
        }

        int minorVersion_2 = 0;
        if (node.hasNonNull("source.application.version.minorVersion")) {
            minorVersion_2 = (int) Long.parseLong(node.get("source.application.version.minorVersion").asText());
        }

        int revision_2 = 0;
        if (node.hasNonNull("source.application.version.revision")) {
            revision_2 = (int) Long.parseLong(node.get("source.application.version.revision").asText());
        }

        int build_2 = 0;
        if (node.hasNonNull("source.application.version.build")) {
            build_2 = (int) Long.parseLong(node.get("source.application.version.build").asText());
        }

        VersionMeta tagType_2 = null;
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            // valueOf needs the exact constant name and throws IllegalArgumentException for any
            // other text.
            tagType_2 = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
        }

        int tagIndex_2 = 0;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex_2 = (int) Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
        }

        // The version tag is always built here, even with no tag keys, in which case it is
        // VersionTag(null, 0).
        VersionTag versionTag_2 = new VersionTag(tagType_2, tagIndex_2);
        if (objectsPool.containsKey(versionTag_2)) {
            versionTag_2 = (VersionTag) objectsPool.get(versionTag_2);
        } else {
            objectsPool.put(versionTag_2, versionTag_2);
        }

        versionTag_2 = (VersionTag) objectsPool.get(versionTag_2);
        // The application version is likewise always present, with 0 for each of the four numbers
        // when their keys are missing.
        Version version_2 = new Version(majorVersion_2, minorVersion_2, revision_2, build_2, versionTag_2);
        if (objectsPool.containsKey(version_2)) {
            version_2 = (Version) objectsPool.get(version_2);
        } else {
            objectsPool.put(version_2, version_2);
        }

        version_2 = (Version) objectsPool.get(version_2);
        ApplicationType type_3 = null;
        if (node.hasNonNull("source.application.type")) {
            // Same exact-name rule as the tag type: an unknown application type throws.
            type_3 = ApplicationType.valueOf(node.get("source.application.type").textValue());
        }

        Application application = new Application(appName, version_2, type_3);
        if (objectsPool.containsKey(application)) {
            application = (Application) objectsPool.get(application);
        } else {
            objectsPool.put(application, application);
        }

        application = (Application) objectsPool.get(application);
        // ApplicationSource is created on every call and, unlike its parts, is not put into
        // objectsPool.
        ApplicationSource source = new ApplicationSource(sender, application);
        Timestamp timestamp_1 = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode tmp = node.get("timeContext.timestamp");
            // The text must be a whole number within long range. A missing key leaves the
            // timestamp null rather than zero.
            timestamp_1 = new Timestamp(Long.parseLong(tmp.asText()));
        }

        TimeZone tz = null;
        if (node.hasNonNull("timeContext.tz")) {
            String val = node.get("timeContext.tz").asText();
            if (stringsPool.containsKey(val)) {
                val = stringsPool.get(val);
            } else {
                stringsPool.put(val, val);
            }
            tz = new TimeZone(val);
        }

        TimeContext timeContext = new TimeContext(timestamp_1, tz);
        if (objectsPool.containsKey(timeContext)) {
            timeContext = (TimeContext) objectsPool.get(timeContext);
        } else {
            objectsPool.put(timeContext, timeContext);
        }

        timeContext = (TimeContext) objectsPool.get(timeContext);
        // Second version, read from the tags.version keys with the same narrowing, defaults and
        // pooling as the application version.
        int majorVersion_3 = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            majorVersion_3 = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        }

        int minorVersion_3 = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            minorVersion_3 = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        }

        int revision_3 = 0;
        if (node.hasNonNull("tags.version.revision")) {
            revision_3 = (int) Long.parseLong(node.get("tags.version.revision").asText());
        }

        int build_3 = 0;
        if (node.hasNonNull("tags.version.build")) {
            build_3 = (int) Long.parseLong(node.get("tags.version.build").asText());
        }

        VersionMeta tagType_3 = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            tagType_3 = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }

        int tagIndex_3 = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex_3 = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }

        VersionTag versionTag_3 = new VersionTag(tagType_3, tagIndex_3);
        if (objectsPool.containsKey(versionTag_3)) {
            versionTag_3 = (VersionTag) objectsPool.get(versionTag_3);
        } else {
            objectsPool.put(versionTag_3, versionTag_3);
        }

        versionTag_3 = (VersionTag) objectsPool.get(versionTag_3);
        Version version_3 = new Version(majorVersion_3, minorVersion_3, revision_3, build_3, versionTag_3);
        if (objectsPool.containsKey(version_3)) {
            version_3 = (Version) objectsPool.get(version_3);
        } else {
            objectsPool.put(version_3, version_3);
        }

        version_3 = (Version) objectsPool.get(version_3);
        boolean deperesated = false;
        if (node.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean gives true only for the text "true" in any letter case; "1" or
            // "yes" give false.
            deperesated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }

        EventPriority priority_1 = null;
        if (node.hasNonNull("tags.priority")) {
            JsonNode tmp = node.get("tags.priority");
            // Priority stays null when the key is missing, so an absent priority and an explicit 0
            // remain distinct.
            priority_1 = new EventPriority((int) Long.parseLong(tmp.asText()));
        }

        EventTagType tags = new EventTagType(version_3, deperesated, priority_1);
        if (objectsPool.containsKey(tags)) {
            tags = (EventTagType) objectsPool.get(tags);
        } else {
            objectsPool.put(tags, tags);
        }

        tags = (EventTagType) objectsPool.get(tags);
        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            // sequenceNumber keeps the full long range, with no narrowing.
            sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
        }

        float fontScale = 0;
        if (node.hasNonNull("fontScale")) {
            // Parsed as a double and narrowed to float, so "1.1" becomes the nearest float value.
            // A missing key gives 0.
            fontScale = (float) Double.parseDouble(node.get("fontScale").asText());
        }

        // Only the parts are pooled; the event itself is new on every call.
        return new UserDeviceFontScale$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .fontScale(fontScale)
                .build()
        ;
    }

}
