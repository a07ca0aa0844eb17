/*
 * Builds one event from a flat JSON object whose keys are dotted paths such as
 * "source.sender.uuid", not nested objects. It reads the sender ids, the application name, version
 * and type, the time context, the tags, a sequence number and a package name, then passes them all
 * to the event builder. The caller owns both maps and this code writes to them. stringCache makes
 * equal strings share one instance, and parsedObjectsCache does the same for equal value objects,
 * so every later call, for any event, reuses what earlier calls stored. Each composite is
 * assembled from parts that are already shared, innermost first. A missing numeric key becomes 0
 * and a missing text key becomes null, but every composite object is still created.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AlreadyInstalledRecommendedApp$Builder;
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

public final class AlreadyInstalledRecommendedAppFlatJsonParserHelper {

    public static BaseEvent parse(JsonNode json, Map<String, String> stringCache, Map<Object, Object> parsedObjectsCache) {

        String application_source_sender_uuidNextValue;
        UniversalUserId application_source_sender_uuid = null;
        // hasNonNull is false both for a missing key and for an explicit JSON null, so either case
        // leaves the id null. asText also turns a number node into its text, so 42 is read as
        // "42".
        if (json.hasNonNull("source.sender.uuid")) {
            application_source_sender_uuidNextValue = (json.get("source.sender.uuid")).asText();
            // The id is interned. The first time a string appears it is stored as both key and
            // value, and later equal strings are replaced by that stored instance. Nothing here
            // removes entries, so the cache keeps every distinct id seen across calls.
            if (stringCache.containsKey(application_source_sender_uuidNextValue)) {
                application_source_sender_uuidNextValue = stringCache.get(application_source_sender_uuidNextValue);
            } else {
                stringCache.put(application_source_sender_uuidNextValue, application_source_sender_uuidNextValue);
            }
            application_source_sender_uuid = new UniversalUserId(application_source_sender_uuidNextValue);
        }
        // The yuid, pid, did, fuid and pid2 blocks repeat the uuid pattern. Each wraps its
        // interned text in its own id type and stays null when its key is absent.
        String application_source_sender_yuidNextValue;
        YandexUserId application_source_sender_yuid = null;
        if (json.hasNonNull("source.sender.yuid")) {
            application_source_sender_yuidNextValue = (json.get("source.sender.yuid")).asText();
            if (stringCache.containsKey(application_source_sender_yuidNextValue)) {
                application_source_sender_yuidNextValue = stringCache.get(application_source_sender_yuidNextValue);
            } else {
                stringCache.put(application_source_sender_yuidNextValue, application_source_sender_yuidNextValue);
            }
            application_source_sender_yuid = new YandexUserId(application_source_sender_yuidNextValue);
        }
        String application_source_sender_pidNextValue;
        PlatformId application_source_sender_pid = null;
        if (json.hasNonNull("source.sender.pid")) {
            application_source_sender_pidNextValue = (json.get("source.sender.pid")).asText();
            if (stringCache.containsKey(application_source_sender_pidNextValue)) {
                application_source_sender_pidNextValue = stringCache.get(application_source_sender_pidNextValue);
            } else {
                stringCache.put(application_source_sender_pidNextValue, application_source_sender_pidNextValue);
            }
            application_source_sender_pid = new PlatformId(application_source_sender_pidNextValue);
        }
        String application_source_sender_didNextValue;
        DeviceId application_source_sender_did = null;
        if (json.hasNonNull("source.sender.did")) {
            application_source_sender_didNextValue = (json.get("source.sender.did")).asText();
            if (stringCache.containsKey(application_source_sender_didNextValue)) {
                application_source_sender_didNextValue = stringCache.get(application_source_sender_didNextValue);
            } else {
                stringCache.put(application_source_sender_didNextValue, application_source_sender_didNextValue);
            }
            application_source_sender_did = new DeviceId(application_source_sender_didNextValue);
        }
        String application_source_sender_fuidNextValue;
        FlashId application_source_sender_fuid = null;
        if (json.hasNonNull("source.sender.fuid")) {
            application_source_sender_fuidNextValue = (json.get("source.sender.fuid")).asText();
            if (stringCache.containsKey(application_source_sender_fuidNextValue)) {
                application_source_sender_fuidNextValue = stringCache.get(application_source_sender_fuidNextValue);
            } else {
                stringCache.put(application_source_sender_fuidNextValue, application_source_sender_fuidNextValue);
            }
            application_source_sender_fuid = new FlashId(application_source_sender_fuidNextValue);
        }
        String application_source_sender_pid2NextValue;
        PlatformId2 application_source_sender_pid2 = null;
        if (json.hasNonNull("source.sender.pid2")) {
            application_source_sender_pid2NextValue = (json.get("source.sender.pid2")).asText();
            if (stringCache.containsKey(application_source_sender_pid2NextValue)) {
                application_source_sender_pid2NextValue = stringCache.get(application_source_sender_pid2NextValue);
            } else {
                stringCache.put(application_source_sender_pid2NextValue, application_source_sender_pid2NextValue);
            }
            application_source_sender_pid2 = new PlatformId2(application_source_sender_pid2NextValue);
        }
        // The UserId is built even when all six ids are absent, so the event always has a sender
        // object, possibly one made only of nulls.
        UserId application_sourceNextValue = new UserId(application_source_sender_uuid, application_source_sender_yuid, application_source_sender_pid, application_source_sender_did, application_source_sender_fuid, application_source_sender_pid2);
        // Lookup uses the map's key equality. If an earlier call cached an equal UserId, that
        // instance replaces the new one; if not, the new one becomes the cached instance. Every
        // composite below goes through the same step.
        if (parsedObjectsCache.containsKey(application_sourceNextValue)) {
            application_sourceNextValue = (UserId) parsedObjectsCache.get(application_sourceNextValue);
        } else {
            parsedObjectsCache.put(application_sourceNextValue, application_sourceNextValue);
        }
        application_sourceNextValue = (UserId) parsedObjectsCache.get(application_sourceNextValue);

        String application_source_application_name = null;
        if ((json.hasNonNull("source.application.name"))) {
            // textValue, unlike the asText used for the sender ids, returns text only for a JSON
            // string node, so a numeric name is not turned into text.
            application_source_application_name = (json.get("source.application.name")).textValue();
            if (stringCache.containsKey(application_source_application_name)) {
                application_source_application_name = stringCache.get(application_source_application_name);
            } else {
                stringCache.put(application_source_application_name, application_source_application_name);
            }
        }
        int applicationVersion_majorVersion = 0;
        if(json.hasNonNull("source.application.version.majorVersion")){
            // The text is parsed as a long and then narrowed to int, so only the low 32 bits are
            // kept: "4294967297" becomes 1. Text that is not an integer, such as "1.5", throws
            // NumberFormatException and ends the whole parse. The same rule holds for every int
            // field in this method.
            applicationVersion_majorVersion = (int)Long.parseLong(json.get("source.application.version.majorVersion").asText());
        }
        int applicationVersion_minorVersion = 0;
        if(json.hasNonNull("source.application.version.minorVersion")){
            applicationVersion_minorVersion = (int)Long.parseLong(json.get("source.application.version.minorVersion").asText());
        }
        int applicationVersion_revision = 0;
        if(json.hasNonNull("source.application.version.revision")){
            applicationVersion_revision = (int)Long.parseLong(json.get("source.application.version.revision").asText());
        }
        int applicationVersion_build = 0;
        if(json.hasNonNull("source.application.version.build")){
            applicationVersion_build = (int)Long.parseLong(json.get("source.application.version.build").asText());
        }
        VersionMeta applicationVersionVersionTag_tagType = null;
        if((json.hasNonNull("source.application.version.versionTag.tagType"))){
            // The tag type comes from VersionMeta.valueOf applied to the text. When the key is
            // absent the type stays null, and the tag index stays 0 unless its own key is present.
            applicationVersionVersionTag_tagType = VersionMeta.valueOf((json.get("source.application.version.versionTag.tagType")).textValue());
        }
        int applicationVersionVersionTag_tagIndex = 0;
        if(json.hasNonNull("source.application.version.versionTag.tagIndex")){
            applicationVersionVersionTag_tagIndex = (int)Long.parseLong(json.get("source.application.version.versionTag.tagIndex").asText());
        }
        VersionTag application_source_application_versionVersionTag = null;
        // The tag is created even when neither tag key exists, so a Version here always carries a
        // VersionTag, possibly (null, 0). The tag is cached before the Version is built, so the
        // cached Version refers to the shared tag.
        application_source_application_versionVersionTag = new VersionTag(applicationVersionVersionTag_tagType, applicationVersionVersionTag_tagIndex);
        if (parsedObjectsCache.containsKey(application_source_application_versionVersionTag)) {
            application_source_application_versionVersionTag = (VersionTag) parsedObjectsCache.get(application_source_application_versionVersionTag);
        } else {
            parsedObjectsCache.put(application_source_application_versionVersionTag, application_source_application_versionVersionTag);
        }
        application_source_application_versionVersionTag = (VersionTag) parsedObjectsCache.get(application_source_application_versionVersionTag);
        
        // Example: keys giving major 2 and minor 5 and nothing else produce Version(2, 5, 0, 0,
        // tag), where tag is the shared (null, 0) instance. Every other event with the same values
        // gets this same Version object back.
        Version application_source_application_version = new Version(applicationVersion_majorVersion, applicationVersion_minorVersion, applicationVersion_revision, applicationVersion_build, application_source_application_versionVersionTag);
        if (parsedObjectsCache.containsKey(application_source_application_version)) {
            application_source_application_version = (Version) parsedObjectsCache.get(application_source_application_version);
        } else {
            parsedObjectsCache.put(application_source_application_version, application_source_application_version);
        }
        application_source_application_version = (Version) parsedObjectsCache.get(application_source_application_version);
        ApplicationType application_source_application_type = null;
        if ((json.hasNonNull("source.application.type"))) {
            application_source_application_type = ApplicationType.valueOf((json.get("source.application.type")).textValue());
        }
        // An Application is always created, even as (null, version, null) when the name and type
        // keys are missing, and it is canonicalized only after its Version.
        Application application_source_applicationNextValue = new Application(application_source_application_name, application_source_application_version, application_source_application_type);
        if (parsedObjectsCache.containsKey(application_source_applicationNextValue)) {
            application_source_applicationNextValue = (Application) parsedObjectsCache.get(application_source_applicationNextValue);
        } else {
            parsedObjectsCache.put(application_source_applicationNextValue, application_source_applicationNextValue);
        }
        application_source_applicationNextValue = (Application) parsedObjectsCache.get(application_source_applicationNextValue);
        // ApplicationSource is the only composite that does not go through parsedObjectsCache.
        // Each call therefore makes a new one that wraps the shared sender and application.
        ApplicationSource application_sourceNextValue1 = new ApplicationSource(application_sourceNextValue, application_source_applicationNextValue);
        Timestamp timeContext_timestamp = null;
        if ((json.hasNonNull("timeContext.timestamp"))) {
            JsonNode timeContext_timestampJsonNode = (json.get("timeContext.timestamp"));
            // The timestamp keeps the full long range, unlike the int fields. As with them, text
            // that is not an integer throws instead of defaulting.
            timeContext_timestamp = new Timestamp(Long.parseLong(timeContext_timestampJsonNode.asText()));
        }
        String timeContext_tzNextValue;
        TimeZone timeContext_tz = null;
        if (json.hasNonNull("timeContext.tz")) {
            timeContext_tzNextValue = (json.get("timeContext.tz")).asText();
            if (stringCache.containsKey(timeContext_tzNextValue)) {
                timeContext_tzNextValue = stringCache.get(timeContext_tzNextValue);
            } else {
                stringCache.put(timeContext_tzNextValue, timeContext_tzNextValue);
            }
            timeContext_tz = new TimeZone(timeContext_tzNextValue);
        }
        // With neither time key present, this is a TimeContext(null, null), and one shared
        // instance of it is reused across events.
        TimeContext timeContextNextValue = new TimeContext(timeContext_timestamp, timeContext_tz);
        if (parsedObjectsCache.containsKey(timeContextNextValue)) {
            timeContextNextValue = (TimeContext) parsedObjectsCache.get(timeContextNextValue);
        } else {
            parsedObjectsCache.put(timeContextNextValue, timeContextNextValue);
        }
        timeContextNextValue = (TimeContext) parsedObjectsCache.get(timeContextNextValue);
        // The tags version repeats the source-version steps under the "tags.version" prefix.
        // Because both use the same cache, equal values in the two places resolve to one Version
        // instance.
        Version tagsVersionNextValue;
        int tagsVersion_majorVersion = 0;
        if(json.hasNonNull("tags.version.majorVersion")){
            tagsVersion_majorVersion = (int)Long.parseLong(json.get("tags.version.majorVersion").asText());
        }
        int tagsVersion_minorVersion = 0;
        if(json.hasNonNull("tags.version.minorVersion")){
            tagsVersion_minorVersion = (int)Long.parseLong(json.get("tags.version.minorVersion").asText());
        }
        int tagsVersion_revision = 0;
        if(json.hasNonNull("tags.version.revision")){
            tagsVersion_revision = (int)Long.parseLong(json.get("tags.version.revision").asText());
        }
        int tagsVersion_build = 0;
        if(json.hasNonNull("tags.version.build")){
            tagsVersion_build = (int)Long.parseLong(json.get("tags.version.build").asText());
        }
        VersionMeta tagsVersionVersionTag_tagType = null;
        if((json.hasNonNull("tags.version.versionTag.tagType"))){
            tagsVersionVersionTag_tagType = VersionMeta.valueOf((json.get("tags.version.versionTag.tagType")).textValue());
        }
        int tagsVersionVersionTag_tagIndex = 0;
        if(json.hasNonNull("tags.version.versionTag.tagIndex")){
            tagsVersionVersionTag_tagIndex = (int)Long.parseLong(json.get("tags.version.versionTag.tagIndex").asText());
        }
        VersionTag tagsVersionVersionTagNextValue;
        tagsVersionVersionTagNextValue = new VersionTag(tagsVersionVersionTag_tagType, tagsVersionVersionTag_tagIndex);
        if (parsedObjectsCache.containsKey(tagsVersionVersionTagNextValue)) {
            tagsVersionVersionTagNextValue = (VersionTag) parsedObjectsCache.get(tagsVersionVersionTagNextValue);
        } else {
            parsedObjectsCache.put(tagsVersionVersionTagNextValue, tagsVersionVersionTagNextValue);
        }
        tagsVersionVersionTagNextValue = (VersionTag) parsedObjectsCache.get(tagsVersionVersionTagNextValue);
        
        tagsVersionNextValue = new Version(tagsVersion_majorVersion, tagsVersion_minorVersion, tagsVersion_revision, tagsVersion_build, tagsVersionVersionTagNextValue);
        if (parsedObjectsCache.containsKey(tagsVersionNextValue)) {
            tagsVersionNextValue = (Version) parsedObjectsCache.get(tagsVersionNextValue);
        } else {
            parsedObjectsCache.put(tagsVersionNextValue, tagsVersionNextValue);
        }
        tagsVersionNextValue = (Version) parsedObjectsCache.get(tagsVersionNextValue);
        boolean tagsDeprecated = false;
        if ((json.hasNonNull("tags.deprecated"))) {
            // Boolean.parseBoolean returns true only for the text "true", in any letter case. A
            // JSON true works, but "1" or "yes" give false.
            tagsDeprecated = Boolean.parseBoolean(json.get("tags.deprecated").asText());
        }
        EventPriority tags_priority = null;
        if ((json.hasNonNull("tags.priority"))) {
            JsonNode tags_priorityJsonNode = (json.get("tags.priority"));
            // Priority is narrowed from long to int like the version numbers, and it stays null,
            // not 0, when the key is absent.
            tags_priority = new EventPriority((int) Long.parseLong(tags_priorityJsonNode.asText()));
        }
        EventTagType tagsNextValue = new EventTagType(tagsVersionNextValue, tagsDeprecated, tags_priority);
        if (parsedObjectsCache.containsKey(tagsNextValue)) {
            tagsNextValue = (EventTagType) parsedObjectsCache.get(tagsNextValue);
        } else {
            parsedObjectsCache.put(tagsNextValue, tagsNextValue);
        }
        tagsNextValue = (EventTagType) parsedObjectsCache.get(tagsNextValue);
        long sequenceNumber = 0;
        if ((json.hasNonNull("sequenceNumber"))) {
            // The sequence number keeps the full long range and is 0 when the key is absent.
            sequenceNumber = Long.parseLong(json.get("sequenceNumber").asText());
        }
        String packageName = null;
        if ((json.hasNonNull("packageName"))) {
            // The package name is read with textValue, so only a JSON string yields a name. It is
            // then interned like the other strings.
            packageName = (json.get("packageName")).textValue();
            if (stringCache.containsKey(packageName)) {
                packageName = stringCache.get(packageName);
            } else {
                stringCache.put(packageName, packageName);
            }
        }

        // The builder gets every value, including the nulls and zeros from absent keys. build
        // produces the event that is returned as a BaseEvent.
        final AlreadyInstalledRecommendedApp$Builder obj = new AlreadyInstalledRecommendedApp$Builder().source(application_sourceNextValue1).timeContext(timeContextNextValue).tags(tagsNextValue).sequenceNumber(sequenceNumber).packageName(packageName);
        return obj.build();
    }
}
