/*
 * Rebuilds a SignalStrengthEvent from a flat JSON object whose field names are whole dotted paths
 * such as "source.sender.uuid", not nested objects. The single parse method reads each leaf and
 * converts it. It then assembles the sender, time context and tag value objects from the inside
 * out, and hands them with sequenceNumber and dB to the event builder. The two caller-supplied
 * maps are looked up and extended as it goes: strings maps each text value to one shared instance,
 * and objects does the same for assembled value objects. As a result, events parsed with the same
 * maps share equal parts.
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
import ru.yandex.se.log.SignalStrengthEvent;
import ru.yandex.se.log.SignalStrengthEvent$Builder;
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

public final class SignalStrengthEventFlatJsonParserHelper {
    /**
     * Missing or null keys become null references or zero numbers, but UserId, TimeContext,
     * VersionTag, Version and EventTagType are built on every call, with null or zero parts when
     * none of their keys are present. Text that is not a whole number in a numeric key makes
     * Long.parseLong throw NumberFormatException, and whatever was already added to the two maps
     * stays there.
     */
    public static BaseEvent parse(
        JsonNode root,
        Map<String, String> strings,
        Map<Object, Object> objects)
    {
        UniversalUserId universalUserId = null;
        // root.get treats the dotted string as a single field name, not a path, so a nested
        // {"source":{"sender":...}} object is not seen here; hasNonNull is false both for an
        // absent key and for an explicit JSON null.
        if (root.hasNonNull("source.sender.uuid")) {
            String universalUserId_uuid = root.get("source.sender.uuid").asText();
            // Interning: the first call that sees "abc" stores it as its own value; a later call
            // with an equal "abc" read from another node gets that first instance back, so
            // repeated ids share one String.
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

        // The ids are interned before the UserId is built, so the key given to objects already
        // holds shared strings; finding an earlier equal sender depends on UserId's own equals and
        // hashCode.
        UserId sysSource_sender = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
        if (objects.containsKey(sysSource_sender)) {
            sysSource_sender = (UserId) objects.get(sysSource_sender);
        } else {
            objects.put(sysSource_sender, sysSource_sender);
        }
        // Whichever branch ran, this reads back the instance the map holds for an equal key, so
        // every event with matching ids gets the same sender object.
        sysSource_sender = (UserId) objects.get(sysSource_sender);

        // Only the sender is shared through objects; a new SysSource wraps it on each call.
        SysSource source = new SysSource(sysSource_sender);

        Timestamp timeContext_timestamp = null;
        if (root.hasNonNull("timeContext.timestamp")) {
            JsonNode timeContext_timestampNode = root.get("timeContext.timestamp");
            // Going through asText and then Long.parseLong accepts both a JSON number and a
            // numeric string such as "1700"; a fractional 1.5 becomes the text "1.5" and throws.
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

        TimeContext timeContext = new TimeContext(timeContext_timestamp, timeContext_tz);
        if (objects.containsKey(timeContext)) {
            timeContext = (TimeContext) objects.get(timeContext);
        } else {
            objects.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) objects.get(timeContext);

        int tagType_version_majorVersion = 0;
        if (root.hasNonNull("tags.version.majorVersion")) {
            // The parsed long is narrowed by an int cast that keeps only the low 32 bits, so
            // 4294967297 (2^32 + 1) becomes 1 instead of failing.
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
            // textValue returns text only for a JSON string node, and that text goes unchanged to
            // VersionMeta.valueOf, so its spelling and case must be one that method accepts.
            tagType_version_versionTag_tagType = VersionMeta.valueOf(root.get("tags.version.versionTag.tagType").textValue());
        }

        int tagType_version_versionTag_tagIndex = 0;
        if (root.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagType_version_versionTag_tagIndex = (int) Long.parseLong(root.get("tags.version.versionTag.tagIndex").asText());
        }

        // VersionTag is interned before Version because it is one of Version's components; with
        // the inner part already shared, equal versions resolve to one instance.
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
            // Boolean.parseBoolean gives true only for the text "true" in any letter case; "1",
            // "yes" or any other text gives false.
            tagType_deprecated = Boolean.parseBoolean(root.get("tags.deprecated").asText());
        }

        EventPriority tagType_priority = null;
        if (root.hasNonNull("tags.priority")) {
            JsonNode tagType_priorityNode = root.get("tags.priority");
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
            // sequenceNumber is kept as a full long, so the int narrowing used above does not
            // apply.
            sequenceNumber = Long.parseLong(root.get("sequenceNumber").asText());
        }

        int dB = 0;
        if (root.hasNonNull("dB")) {
            dB = (int) Long.parseLong(root.get("dB").asText());
        }
        // The source, time context and tags passed here are the instances held in objects, so they
        // can be the very objects used by earlier events parsed with that map.
        return new SignalStrengthEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tagType)
            .sequenceNumber(sequenceNumber)
            .dB(dB)
            .build();
    }
}
