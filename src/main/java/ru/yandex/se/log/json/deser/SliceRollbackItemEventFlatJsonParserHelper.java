/*
 * Rebuilds a SliceRollbackItemEvent from a flat JSON object whose field names are whole dotted
 * paths such as "source.application.version.build". The parse method first builds an
 * ApplicationSource from the sender ids and the application's name, version and type. It then
 * builds the time context and the tags, and reads sequenceNumber, sliceId and actionSequenceId,
 * passing all of them to the event builder. Text values are shared through the caller's strings
 * map and each composite through the objects map, inner parts before outer, so equal parts across
 * calls with the same maps become one instance. Every composite is built even when none of its
 * keys appear.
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
import ru.yandex.se.log.SliceRollbackItemEvent;
import ru.yandex.se.log.SliceRollbackItemEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class SliceRollbackItemEventFlatJsonParserHelper {
    /**
     * Absent or null keys give null references or zero numbers. Numeric keys go through
     * Long.parseLong on asText, so text that is not a whole number throws NumberFormatException.
     * The valueOf lookups reject names they do not accept. In either failure case, entries already
     * added to the two maps stay in place.
     */
    public static BaseEvent parse(
        JsonNode root,
        Map<String, String> strings,
        Map<Object, Object> objects)
    {
        UniversalUserId universalUserId = null;
        // The dotted string is looked up as a single field name on root, not as a path into nested
        // objects.
        if (root.hasNonNull("source.sender.uuid")) {
            String universalUserId_uuid = root.get("source.sender.uuid").asText();
            // The first call that sees a given id stores it as its own value; a later call with an
            // equal id from another node gets that stored instance back.
            if (strings.containsKey(universalUserId_uuid)) {
                universalUserId_uuid = strings.get(universalUserId_uuid);
            } else {
                strings.put(universalUserId_uuid, universalUserId_uuid);
            }
            universalUserId = new UniversalUserId(universalUserId_uuid);
        }

        YandexUserId yandexUserId = null;
        if (root.hasNonNull("source.sender.yuid")) {
            String yandexUserId_yuid = root.get("source.sender.yuid").asText();
            if (strings.containsKey(yandexUserId_yuid)) {
                yandexUserId_yuid = strings.get(yandexUserId_yuid);
            } else {
                strings.put(yandexUserId_yuid, yandexUserId_yuid);
            }
            yandexUserId = new YandexUserId(yandexUserId_yuid);
        }

        PlatformId platformId = null;
        if (root.hasNonNull("source.sender.pid")) {
            String platformId_pid = root.get("source.sender.pid").asText();
            if (strings.containsKey(platformId_pid)) {
                platformId_pid = strings.get(platformId_pid);
            } else {
                strings.put(platformId_pid, platformId_pid);
            }
            platformId = new PlatformId(platformId_pid);
        }

        DeviceId deviceId = null;
        if (root.hasNonNull("source.sender.did")) {
            String deviceId_did = root.get("source.sender.did").asText();
            if (strings.containsKey(deviceId_did)) {
                deviceId_did = strings.get(deviceId_did);
            } else {
                strings.put(deviceId_did, deviceId_did);
            }
            deviceId = new DeviceId(deviceId_did);
        }

        FlashId flashId = null;
        if (root.hasNonNull("source.sender.fuid")) {
            String flashId_fuid = root.get("source.sender.fuid").asText();
            if (strings.containsKey(flashId_fuid)) {
                flashId_fuid = strings.get(flashId_fuid);
            } else {
                strings.put(flashId_fuid, flashId_fuid);
            }
            flashId = new FlashId(flashId_fuid);
        }

        PlatformId2 platformId2 = null;
        if (root.hasNonNull("source.sender.pid2")) {
            String platformId2_pid2 = root.get("source.sender.pid2").asText();
            if (strings.containsKey(platformId2_pid2)) {
                platformId2_pid2 = strings.get(platformId2_pid2);
            } else {
                strings.put(platformId2_pid2, platformId2_pid2);
            }
            platformId2 = new PlatformId2(platformId2_pid2);
        }

        // The sender is built on every call, with null ids for each missing key, and the shared
        // instance is then taken from objects using UserId's equality.
        UserId applicationSource_sender = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
        if (objects.containsKey(applicationSource_sender)) {
            applicationSource_sender = (UserId) objects.get(applicationSource_sender);
        } else {
            objects.put(applicationSource_sender, applicationSource_sender);
        }
        // Whichever branch ran, this yields the instance stored for an equal key.
        applicationSource_sender = (UserId) objects.get(applicationSource_sender);

        String js = null;
        if (root.hasNonNull("source.application.name")) {
            // The name is read with textValue, not asText, so only a JSON string gives a name; it
            // is then interned like the ids.
            js = root.get("source.application.name").textValue();
            if (strings.containsKey(js)) {
                js = strings.get(js);
            } else {
                strings.put(js, js);
            }
        }

        int application_version_majorVersion = 0;
        if (root.hasNonNull("source.application.version.majorVersion")) {
            // The long is narrowed by an int cast that keeps the low 32 bits, so 4294967297 (2^32
            // + 1) becomes 1.
            application_version_majorVersion = (int) Long.parseLong(root.get("source.application.version.majorVersion").asText());
        }

        int application_version_minorVersion = 0;
        if (root.hasNonNull("source.application.version.minorVersion")) {
            application_version_minorVersion = (int) Long.parseLong(root.get("source.application.version.minorVersion").asText());
        }

        int application_version_revision = 0;
        if (root.hasNonNull("source.application.version.revision")) {
            application_version_revision = (int) Long.parseLong(root.get("source.application.version.revision").asText());
        }

        int application_version_build = 0;
        if (root.hasNonNull("source.application.version.build")) {
            application_version_build = (int) Long.parseLong(root.get("source.application.version.build").asText());
        }

        VersionMeta application_version_versionTag_tagType = null;
        if (root.hasNonNull("source.application.version.versionTag.tagType")) {
            // The text goes unchanged to VersionMeta.valueOf, so it must be spelled exactly as
            // that method accepts.
            application_version_versionTag_tagType = VersionMeta.valueOf(root.get("source.application.version.versionTag.tagType").textValue());
        }

        int application_version_versionTag_tagIndex = 0;
        if (root.hasNonNull("source.application.version.versionTag.tagIndex")) {
            application_version_versionTag_tagIndex = (int) Long.parseLong(root.get("source.application.version.versionTag.tagIndex").asText());
        }

        // The tag is interned before the Version that holds it, so equal application versions
        // share one tag instance and compare as one key.
        VersionTag application_version_versionTag = new VersionTag(application_version_versionTag_tagType, application_version_versionTag_tagIndex);
        if (objects.containsKey(application_version_versionTag)) {
            application_version_versionTag = (VersionTag) objects.get(application_version_versionTag);
        } else {
            objects.put(application_version_versionTag, application_version_versionTag);
        }
        application_version_versionTag = (VersionTag) objects.get(application_version_versionTag);

        // This application version and the tags version built below are interned separately; they
        // share an instance only when their numbers and tag compare equal.
        Version application_version = new Version(application_version_majorVersion, application_version_minorVersion, application_version_revision, application_version_build, application_version_versionTag);
        if (objects.containsKey(application_version)) {
            application_version = (Version) objects.get(application_version);
        } else {
            objects.put(application_version, application_version);
        }
        application_version = (Version) objects.get(application_version);

        ApplicationType application_type = null;
        if (root.hasNonNull("source.application.type")) {
            // ApplicationType.valueOf receives the raw text, so an unknown or differently cased
            // type fails here instead of yielding null.
            application_type = ApplicationType.valueOf(root.get("source.application.type").textValue());
        }

        // The Application key is made of the interned name and version, so equal applications
        // across events resolve to one instance.
        Application application = new Application(js, application_version, application_type);
        if (objects.containsKey(application)) {
            application = (Application) objects.get(application);
        } else {
            objects.put(application, application);
        }
        application = (Application) objects.get(application);

        // ApplicationSource itself is not put into objects; only its sender and application are
        // shared.
        ApplicationSource source = new ApplicationSource(applicationSource_sender, application);
        Timestamp timeContext_timestamp = null;
        if (root.hasNonNull("timeContext.timestamp")) {
            JsonNode timeContext_timestampNode = root.get("timeContext.timestamp");
            // Both a JSON number and a numeric string parse; a fractional value such as 1.5
            // becomes "1.5" and throws.
            timeContext_timestamp = new Timestamp(Long.parseLong(timeContext_timestampNode.asText()));
        }

        TimeZone timeContext_tz = null;
        if (root.hasNonNull("timeContext.tz")) {
            String timeContext_tz_tz = root.get("timeContext.tz").asText();
            if (strings.containsKey(timeContext_tz_tz)) {
                timeContext_tz_tz = strings.get(timeContext_tz_tz);
            } else {
                strings.put(timeContext_tz_tz, timeContext_tz_tz);
            }
            timeContext_tz = new TimeZone(timeContext_tz_tz);
        }

        // TimeContext is built even when both keys are missing, giving null timestamp and zone.
        TimeContext timeContext = new TimeContext(timeContext_timestamp, timeContext_tz);
        if (objects.containsKey(timeContext)) {
            timeContext = (TimeContext) objects.get(timeContext);
        } else {
            objects.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) objects.get(timeContext);

        int tagType_version_majorVersion = 0;
        if (root.hasNonNull("tags.version.majorVersion")) {
            // The tags version goes through the same parse-then-narrow step as the application
            // version above.
            tagType_version_majorVersion = (int) Long.parseLong(root.get("tags.version.majorVersion").asText());
        }

        int tagType_version_minorVersion = 0;
        if (root.hasNonNull("tags.version.minorVersion")) {
            tagType_version_minorVersion = (int) Long.parseLong(root.get("tags.version.minorVersion").asText());
        }

        int tagType_version_revision = 0;
        if (root.hasNonNull("tags.version.revision")) {
            tagType_version_revision = (int) Long.parseLong(root.get("tags.version.revision").asText());
        }

        int tagType_version_build = 0;
        if (root.hasNonNull("tags.version.build")) {
            tagType_version_build = (int) Long.parseLong(root.get("tags.version.build").asText());
        }

        VersionMeta tagType_version_versionTag_tagType = null;
        if (root.hasNonNull("tags.version.versionTag.tagType")) {
            tagType_version_versionTag_tagType = VersionMeta.valueOf(root.get("tags.version.versionTag.tagType").textValue());
        }

        int tagType_version_versionTag_tagIndex = 0;
        if (root.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagType_version_versionTag_tagIndex = (int) Long.parseLong(root.get("tags.version.versionTag.tagIndex").asText());
        }

        // Inner tag first, then Version, then EventTagType, so each outer key contains already
        // shared parts.
        VersionTag tagType_version_versionTag = new VersionTag(tagType_version_versionTag_tagType, tagType_version_versionTag_tagIndex);
        if (objects.containsKey(tagType_version_versionTag)) {
            tagType_version_versionTag = (VersionTag) objects.get(tagType_version_versionTag);
        } else {
            objects.put(tagType_version_versionTag, tagType_version_versionTag);
        }
        tagType_version_versionTag = (VersionTag) objects.get(tagType_version_versionTag);

        Version tagType_version = new Version(tagType_version_majorVersion, tagType_version_minorVersion, tagType_version_revision, tagType_version_build, tagType_version_versionTag);
        if (objects.containsKey(tagType_version)) {
            tagType_version = (Version) objects.get(tagType_version);
        } else {
            objects.put(tagType_version, tagType_version);
        }
        tagType_version = (Version) objects.get(tagType_version);

        boolean tagType_deprecated = false;
        if (root.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean gives true only for "true" in any letter case; any other text
            // gives false.
            tagType_deprecated = Boolean.parseBoolean(root.get("tags.deprecated").asText());
        }

        EventPriority tagType_priority = null;
        if (root.hasNonNull("tags.priority")) {
            JsonNode tagType_priorityNode = root.get("tags.priority");
            // The priority is narrowed to int in the same way, so values beyond the int range wrap
            // rather than fail.
            tagType_priority = new EventPriority((int) Long.parseLong(tagType_priorityNode.asText()));
        }

        EventTagType tagType = new EventTagType(tagType_version, tagType_deprecated, tagType_priority);
        if (objects.containsKey(tagType)) {
            tagType = (EventTagType) objects.get(tagType);
        } else {
            objects.put(tagType, tagType);
        }
        tagType = (EventTagType) objects.get(tagType);

        long sequenceNumber = 0;
        if (root.hasNonNull("sequenceNumber")) {
            // sequenceNumber keeps the full long, with no narrowing.
            sequenceNumber = Long.parseLong(root.get("sequenceNumber").asText());
        }

        String sliceId = null;
        if (root.hasNonNull("sliceId")) {
            // Like the application name, sliceId uses textValue, so only a JSON string is read as
            // an id, which is then interned.
            sliceId = root.get("sliceId").textValue();
            if (strings.containsKey(sliceId)) {
                sliceId = strings.get(sliceId);
            } else {
                strings.put(sliceId, sliceId);
            }
        }

        long actionSequenceId = 0;
        if (root.hasNonNull("actionSequenceId")) {
            // actionSequenceId is parsed as a long from asText; absent or null leaves 0.
            actionSequenceId = Long.parseLong(root.get("actionSequenceId").asText());
        }
        // source, timeContext and tags are always non-null here, since the flat form builds every
        // composite unconditionally.
        return new SliceRollbackItemEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tagType)
            .sequenceNumber(sequenceNumber)
            .sliceId(sliceId)
            .actionSequenceId(actionSequenceId)
            .build();
    }
}
