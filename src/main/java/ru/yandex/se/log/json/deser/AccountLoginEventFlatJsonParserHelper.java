/*
 * Builds an AccountLoginEvent from a flat JSON object whose field names are whole dotted paths
 * such as "source.sender.uuid", so every value is read directly from the top-level node instead of
 * by walking nested objects. Each string identifier is canonicalised through the strings map, and
 * each composite value (UserId, VersionTag, Version, Application, TimeContext, EventTagType)
 * through the objects map. A caller that passes the same two maps across many calls therefore gets
 * one shared instance for equal values. Composites are built from the inside out, and each inner
 * one is interned before it becomes a constructor argument of the next. They are always created,
 * even when all their fields are absent, in which case their parts are null, zero or false.
 * Numbers and booleans are read as text and then parsed, so both JSON numbers and numeric strings
 * are accepted.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AccountLoginEvent;
import ru.yandex.se.log.AccountLoginEvent$Builder;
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
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only the static parse method and keeps no state of its own; all sharing lives in the maps
 * the caller supplies.
 */
public final class AccountLoginEventFlatJsonParserHelper {

    // Equal strings and value objects are shared through the two lookup maps.
    public static BaseEvent parse(final JsonNode jNode, Map<String, String> strings, Map<Object, Object> objects) {
        // These are scratch variables reused by every lookup block below, and no value in them
        // carries over from one block to the next.
        String currentStr;
        Object currentObj;

        // Each sender id follows the same pattern. A missing or JSON-null key gives null.
        // Otherwise the text is replaced by the instance already stored under an equal key, or is
        // stored as its own canonical copy when first seen, and only then is it wrapped. Because
        // asText() is used, a numeric value such as 42 becomes the string "42".
        UniversalUserId universalUserId_source_sender;
        if (jNode.hasNonNull("source.sender.uuid")) {
            currentStr = jNode.get("source.sender.uuid").asText();
            if (strings.containsKey(currentStr)) {
                currentStr = strings.get(currentStr);
            } else {
                // On first sight the string becomes both key and value, which makes it the
                // instance returned for every later equal string.
                strings.put(currentStr, currentStr);
            }
            universalUserId_source_sender = new UniversalUserId(currentStr);
        } else {
            universalUserId_source_sender = null;
        }
        YandexUserId yandexUserId_source_sender;
        if (jNode.hasNonNull("source.sender.yuid")) {
            currentStr = jNode.get("source.sender.yuid").asText();
            if (strings.containsKey(currentStr)) {
                currentStr = strings.get(currentStr);
            } else {
                strings.put(currentStr, currentStr);
            }
            yandexUserId_source_sender = new YandexUserId(currentStr);
        } else {
            yandexUserId_source_sender = null;
        }
        PlatformId platformId_source_sender;
        if (jNode.hasNonNull("source.sender.pid")) {
            currentStr = jNode.get("source.sender.pid").asText();
            if (strings.containsKey(currentStr)) {
                currentStr = strings.get(currentStr);
            } else {
                strings.put(currentStr, currentStr);
            }
            platformId_source_sender = new PlatformId(currentStr);
        } else {
            platformId_source_sender = null;
        }
        DeviceId deviceId_source_sender;
        if (jNode.hasNonNull("source.sender.did")) {
            currentStr = jNode.get("source.sender.did").asText();
            if (strings.containsKey(currentStr)) {
                currentStr = strings.get(currentStr);
            } else {
                strings.put(currentStr, currentStr);
            }
            deviceId_source_sender = new DeviceId(currentStr);
        } else {
            deviceId_source_sender = null;
        }
        FlashId flashId_source_sender;
        if (jNode.hasNonNull("source.sender.fuid")) {
            currentStr = jNode.get("source.sender.fuid").asText();
            if (strings.containsKey(currentStr)) {
                currentStr = strings.get(currentStr);
            } else {
                strings.put(currentStr, currentStr);
            }
            flashId_source_sender = new FlashId(currentStr);
        } else {
            flashId_source_sender = null;
        }
        PlatformId2 platformId2_source_sender;
        if (jNode.hasNonNull("source.sender.pid2")) {
            currentStr = jNode.get("source.sender.pid2").asText();
            if (strings.containsKey(currentStr)) {
                currentStr = strings.get(currentStr);
            } else {
                strings.put(currentStr, currentStr);
            }
            platformId2_source_sender = new PlatformId2(currentStr);
        } else {
            platformId2_source_sender = null;
        }
        // The UserId is built even when all six ids were absent, which gives a UserId of six nulls
        // rather than a null sender. It is then looked up by equality, so two events with the same
        // ids share one UserId instance; this depends on UserId's equals and hashCode.
        UserId userId_source_sender = new UserId(universalUserId_source_sender, yandexUserId_source_sender, platformId_source_sender, deviceId_source_sender, flashId_source_sender, platformId2_source_sender);
        if (objects.containsKey(userId_source_sender)) {
            currentObj = objects.get(userId_source_sender);
            userId_source_sender = (UserId) currentObj;
        } else {
            currentObj = userId_source_sender;
            // A new object is stored as its own key and value, so later equal objects resolve to
            // this one.
            objects.put(currentObj, currentObj);
        }
        // Reading the map back yields the canonical instance whichever branch ran above.
        userId_source_sender = (UserId) objects.get(userId_source_sender);

        String name_source_application;
        if (jNode.hasNonNull("source.application.name")) {
            // Unlike the id fields, the name uses textValue(), which gives null for a non-string
            // node, so a numeric name is not turned into text.
            name_source_application = jNode.get("source.application.name").textValue();
            if (strings.containsKey(name_source_application)) {
                name_source_application = strings.get(name_source_application);
            } else {
                strings.put(name_source_application, name_source_application);
            }
        } else {
            name_source_application = null;
        }

        int majorVersion_source_application_version;
        if (jNode.hasNonNull("source.application.version.majorVersion")) {
            // Version parts are parsed from text as a long and narrowed to int. Both 3 and "3"
            // give 3, and non-numeric text throws NumberFormatException. A value beyond int range
            // keeps only its low 32 bits; for example, 4294967297 becomes 1. Missing parts default
            // to 0.
            majorVersion_source_application_version = (int) Long.parseLong(jNode.get("source.application.version.majorVersion").asText());
        } else {
            majorVersion_source_application_version = 0;
        }
        int minorVersion_source_application_version;
        if (jNode.hasNonNull("source.application.version.minorVersion")) {
            minorVersion_source_application_version = (int) Long.parseLong(jNode.get("source.application.version.minorVersion").asText());
        } else {
            minorVersion_source_application_version = 0;
        }
        int revision_source_application_version;
        if (jNode.hasNonNull("source.application.version.revision")) {
            revision_source_application_version = (int) Long.parseLong(jNode.get("source.application.version.revision").asText());
        } else {
            revision_source_application_version = 0;
        }
        int build_source_application_version;
        if (jNode.hasNonNull("source.application.version.build")) {
            build_source_application_version = (int) Long.parseLong(jNode.get("source.application.version.build").asText());
        } else {
            build_source_application_version = 0;
        }
        VersionMeta versionTagType;
        if (jNode.hasNonNull("source.application.version.versionTag.tagType")) {
            // The tag type must be the exact name of a VersionMeta constant, and any other text
            // makes valueOf throw. A non-string node gives null text, and valueOf also throws on
            // that.
            versionTagType = VersionMeta.valueOf(jNode.get("source.application.version.versionTag.tagType").textValue());
        } else {
            versionTagType = null;
        }
        int tagIndex_source_application_version_versionTag;
        if (jNode.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex_source_application_version_versionTag = (int) Long.parseLong(jNode.get("source.application.version.versionTag.tagIndex").asText());
        } else {
            tagIndex_source_application_version_versionTag = 0;
        }
        // A VersionTag is always made, so absent tag fields yield a tag of (null, 0). It is
        // interned first so that the Version built next holds the shared tag instance.
        VersionTag versionTag_source_application_version = new VersionTag(versionTagType, tagIndex_source_application_version_versionTag);
        if (objects.containsKey(versionTag_source_application_version)) {
            currentObj = objects.get(versionTag_source_application_version);
            versionTag_source_application_version = (VersionTag) currentObj;
        } else {
            currentObj = versionTag_source_application_version;
            objects.put(currentObj, currentObj);
        }
        versionTag_source_application_version = (VersionTag) objects.get(versionTag_source_application_version);
        // The Version is interned only after its tag, keeping the order from inner to outer that
        // every composite here follows.
        Version version_source_application = new Version(majorVersion_source_application_version, minorVersion_source_application_version, revision_source_application_version, build_source_application_version, versionTag_source_application_version);
        if (objects.containsKey(version_source_application)) {
            currentObj = objects.get(version_source_application);
            version_source_application = (Version) currentObj;
        } else {
            currentObj = version_source_application;
            objects.put(currentObj, currentObj);
        }
        version_source_application = (Version) objects.get(version_source_application);
        ApplicationType type_source_application;
        if (jNode.hasNonNull("source.application.type")) {
            // ApplicationType is resolved by exact constant name and throws for an unknown or
            // non-string value, like the tag type above.
            type_source_application = ApplicationType.valueOf(jNode.get("source.application.type").textValue());
        } else {
            type_source_application = null;
        }
        Application application_source = new Application(name_source_application, version_source_application, type_source_application);
        if (objects.containsKey(application_source)) {
            currentObj = objects.get(application_source);
            application_source = (Application) currentObj;
        } else {
            currentObj = application_source;
            objects.put(currentObj, currentObj);
        }
        application_source = (Application) objects.get(application_source);

        // ApplicationSource is the one composite not passed through the objects map, so each event
        // gets its own instance wrapping the shared UserId and Application.
        ApplicationSource source = new ApplicationSource(userId_source_sender, application_source);

        Timestamp timestamp_timeContext;
        if (jNode.hasNonNull("timeContext.timestamp")) {
            JsonNode node = jNode.get("timeContext.timestamp");
            // The timestamp is parsed as a full long with no narrowing. A missing key gives a null
            // Timestamp rather than zero, and non-numeric text throws NumberFormatException.
            timestamp_timeContext = new Timestamp(Long.parseLong(node.asText()));
        } else {
            timestamp_timeContext = null;
        }
        TimeZone tz_timeContext;
        if (jNode.hasNonNull("timeContext.tz")) {
            // The zone text is interned like the sender ids, so a zone name that repeats across
            // events is stored once.
            currentStr = jNode.get("timeContext.tz").asText();
            if (strings.containsKey(currentStr)) {
                currentStr = strings.get(currentStr);
            } else {
                strings.put(currentStr, currentStr);
            }
            tz_timeContext = new TimeZone(currentStr);
        } else {
            tz_timeContext = null;
        }
        // TimeContext is interned as a pair, so events with equal timestamp and zone share one
        // instance.
        TimeContext timeContext = new TimeContext(timestamp_timeContext, tz_timeContext);
        if (objects.containsKey(timeContext)) {
            currentObj = objects.get(timeContext);
            timeContext = (TimeContext) currentObj;
        } else {
            currentObj = timeContext;
            objects.put(currentObj, currentObj);
        }
        timeContext = (TimeContext) objects.get(timeContext);

        // The tags block repeats the version parsing under the "tags." prefix. It builds a
        // separate Version interned in the same map, so it resolves to the same instance as the
        // application version when Version's equals treats the two as equal.
        int majorVersion_tags_version;
        if (jNode.hasNonNull("tags.version.majorVersion")) {
            majorVersion_tags_version = (int) Long.parseLong(jNode.get("tags.version.majorVersion").asText());
        } else {
            majorVersion_tags_version = 0;
        }
        int minorVersion_tags_version;
        if (jNode.hasNonNull("tags.version.minorVersion")) {
            minorVersion_tags_version = (int) Long.parseLong(jNode.get("tags.version.minorVersion").asText());
        } else {
            minorVersion_tags_version = 0;
        }
        int revision_tags_version;
        if (jNode.hasNonNull("tags.version.revision")) {
            revision_tags_version = (int) Long.parseLong(jNode.get("tags.version.revision").asText());
        } else {
            revision_tags_version = 0;
        }
        int build_tags_version;
        if (jNode.hasNonNull("tags.version.build")) {
            build_tags_version = (int) Long.parseLong(jNode.get("tags.version.build").asText());
        } else {
            build_tags_version = 0;
        }
        VersionMeta tagType_tags_version_versionTag;
        if (jNode.hasNonNull("tags.version.versionTag.tagType")) {
            tagType_tags_version_versionTag = VersionMeta.valueOf(jNode.get("tags.version.versionTag.tagType").textValue());
        } else {
            tagType_tags_version_versionTag = null;
        }
        int tagIndex_tags_version_versionTag;
        if (jNode.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex_tags_version_versionTag = (int) Long.parseLong(jNode.get("tags.version.versionTag.tagIndex").asText());
        } else {
            tagIndex_tags_version_versionTag = 0;
        }
        VersionTag versionTag_tags_version = new VersionTag(tagType_tags_version_versionTag, tagIndex_tags_version_versionTag);
        if (objects.containsKey(versionTag_tags_version)) {
            currentObj = objects.get(versionTag_tags_version);
            versionTag_tags_version = (VersionTag) currentObj;
        } else {
            currentObj = versionTag_tags_version;
            objects.put(currentObj, currentObj);
        }
        versionTag_tags_version = (VersionTag) objects.get(versionTag_tags_version);
        Version version_tags = new Version(majorVersion_tags_version, minorVersion_tags_version, revision_tags_version, build_tags_version, versionTag_tags_version);
        if (objects.containsKey(version_tags)) {
            currentObj = objects.get(version_tags);
            version_tags = (Version) currentObj;
        } else {
            currentObj = version_tags;
            objects.put(currentObj, currentObj);
        }
        version_tags = (Version) objects.get(version_tags);
        boolean deprecated_tags;
        if (jNode.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean yields true only for the text "true" in any letter case. So
            // true and "TRUE" give true, while "yes", 1 or any other value gives false.
            deprecated_tags = Boolean.parseBoolean(jNode.get("tags.deprecated").asText());
        } else {
            deprecated_tags = false;
        }
        EventPriority priority_tags;
        if (jNode.hasNonNull("tags.priority")) {
            JsonNode node = jNode.get("tags.priority");
            // Priority is narrowed to int like the version parts. An absent priority is null,
            // unlike the other numeric tag fields, which default to 0.
            priority_tags = new EventPriority((int) Long.parseLong(node.asText()));
        } else {
            priority_tags = null;
        }
        // EventTagType is interned after its Version, so events with equal tags share one
        // instance.
        EventTagType tags = new EventTagType(version_tags, deprecated_tags, priority_tags);
        if (objects.containsKey(tags)) {
            currentObj = objects.get(tags);
            tags = (EventTagType) currentObj;
        } else {
            currentObj = tags;
            objects.put(currentObj, currentObj);
        }
        tags = (EventTagType) objects.get(tags);

        long sequenceNumber;
        if (jNode.hasNonNull("sequenceNumber")) {
            // sequenceNumber keeps the full long range and defaults to 0 when absent; non-numeric
            // text throws NumberFormatException.
            sequenceNumber = Long.parseLong(jNode.get("sequenceNumber").asText());
        } else {
            sequenceNumber = 0L;
        }
        boolean autoLogin;
        if (jNode.hasNonNull("autoLogin")) {
            // autoLogin is parsed with the same case-insensitive "true" rule as tags.deprecated
            // and defaults to false.
            autoLogin = Boolean.parseBoolean(jNode.get("autoLogin").asText());
        } else {
            autoLogin = false;
        }
        // The builder receives the shared composites and the per-event ApplicationSource, and the
        // result is returned through the BaseEvent return type.
        return new AccountLoginEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .autoLogin(autoLogin)
            .build();
    }
}
