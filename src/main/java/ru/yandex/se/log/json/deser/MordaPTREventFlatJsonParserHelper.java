/*
 * Builds a MordaPTR event from a flat JSON object whose field names are whole dotted paths such as
 * "source.sender.uuid", not nested objects. The single static parse reads each path straight off
 * the root, turns missing or null fields into null or 0, and assembles the user ids, application,
 * time context and tags into the event builder. Two caller-owned maps carry state from one call to
 * the next. internalizeStrings hands back the first String instance seen for each equal text, and
 * canonizationMap hands back the first equal instance of each composite value. Inner values are
 * canonized before the objects built from them, so repeated events share whole object graphs.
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
import ru.yandex.se.log.MordaPTREvent$Builder;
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

/**
 * The class holds only the static parse method and keeps no fields, so all state lives in the two
 * maps the caller passes in.
 */
public final class MordaPTREventFlatJsonParserHelper {
    /**
     * Unlike the nested parser, this builds UserId, VersionTag, Version, Application, TimeContext
     * and EventTagType even when all of their fields are missing, so only their parts can be null
     * here. Numeric text that does not parse as a long throws NumberFormatException and aborts the
     * whole event.
     */
    public static BaseEvent parse(final JsonNode root, final Map<String, String> internalizeStrings,
                                  final Map<Object, Object> canonizationMap) {
        final UniversalUserId universalUserId;
        // hasNonNull treats a missing key and an explicit JSON null alike, and asText also renders
        // a number node as text, so a uuid of 42 becomes "42".
        String uuid = root.hasNonNull("source.sender.uuid") ? root.get("source.sender.uuid").asText() : null;
        if (uuid != null) {
            // If an equal string was stored before, that instance replaces this one; otherwise
            // this one becomes the stored instance. The map gains one entry for each distinct
            // text. The other five ids below follow the same steps.
            if (internalizeStrings.containsKey(uuid)) {
                uuid = internalizeStrings.get(uuid);
            } else {
                internalizeStrings.put(uuid, uuid);
            }
        }

        universalUserId = uuid != null ? new UniversalUserId(uuid) : null;
        final YandexUserId yandexUserId;
        String yuid = root.hasNonNull("source.sender.yuid") ? root.get("source.sender.yuid").asText() : null;
        if (yuid != null) {
            if (internalizeStrings.containsKey(yuid)) {
                yuid = internalizeStrings.get(yuid);
            } else {
                internalizeStrings.put(yuid, yuid);
            }
        }

        yandexUserId = yuid != null ? new YandexUserId(yuid) : null;
        final PlatformId platformId;
        String pid = root.hasNonNull("source.sender.pid") ? root.get("source.sender.pid").asText() : null;
        if (pid != null) {
            if (internalizeStrings.containsKey(pid)) {
                pid = internalizeStrings.get(pid);
            } else {
                internalizeStrings.put(pid, pid);
            }
        }

        platformId = pid != null ? new PlatformId(pid) : null;
        final DeviceId deviceId;
        String did = root.hasNonNull("source.sender.did") ? root.get("source.sender.did").asText() : null;
        if (did != null) {
            if (internalizeStrings.containsKey(did)) {
                did = internalizeStrings.get(did);
            } else {
                internalizeStrings.put(did, did);
            }
        }

        deviceId = did != null ? new DeviceId(did) : null;
        final FlashId flashId;
        String fuid = root.hasNonNull("source.sender.fuid") ? root.get("source.sender.fuid").asText() : null;
        if (fuid != null) {
            if (internalizeStrings.containsKey(fuid)) {
                fuid = internalizeStrings.get(fuid);
            } else {
                internalizeStrings.put(fuid, fuid);
            }
        }

        flashId = fuid != null ? new FlashId(fuid) : null;
        final PlatformId2 platformId2;
        String pid2 = root.hasNonNull("source.sender.pid2") ? root.get("source.sender.pid2").asText() : null;
        if (pid2 != null) {
            if (internalizeStrings.containsKey(pid2)) {
                pid2 = internalizeStrings.get(pid2);
            } else {
                internalizeStrings.put(pid2, pid2);
            }
        }

        platformId2 = pid2 != null ? new PlatformId2(pid2) : null;
        // UserId is always built, even with all six ids null, and is then swapped for an equal
        // instance already in canonizationMap. Equality comes from UserId's own equals and
        // hashCode.
        UserId userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
        if (canonizationMap.containsKey(userId)) {
            userId = (UserId) canonizationMap.get(userId);
        } else {
            canonizationMap.put(userId, userId);
        }

        String applicationName;
        if (root.hasNonNull("source.application.name")) {
            JsonNode applicationNameNode = root.get("source.application.name");
            // textValue, unlike the asText used for the ids, yields text only for a JSON string
            // node, so a numeric name is not converted to digits.
            String tmp = applicationNameNode.textValue();
            if (internalizeStrings.containsKey(tmp)) {
                tmp = internalizeStrings.get(tmp);
            } else {
                internalizeStrings.put(tmp, tmp);
            }

            applicationName = tmp;
        } else {
            applicationName = null;
        }

        // Each version part is parsed as a long and then cast to int, so out-of-range values wrap:
        // 4294967298 gives 2. A missing part gives 0, and text such as "1.2" throws.
        int majorVersion = root.hasNonNull("source.application.version.majorVersion") ? (int) Long.parseLong(root.get("source.application.version.majorVersion").asText()) : 0;
        int minorVersion = root.hasNonNull("source.application.version.minorVersion") ? (int) Long.parseLong(root.get("source.application.version.minorVersion").asText()) : 0;
        int revision = root.hasNonNull("source.application.version.revision") ? (int) Long.parseLong(root.get("source.application.version.revision").asText()) : 0;
        int build = root.hasNonNull("source.application.version.build") ? (int) Long.parseLong(root.get("source.application.version.build").asText()) : 0;
        // The tag type goes through VersionMeta.valueOf by name, so any value it does not accept
        // fails the whole parse instead of falling back to null.
        VersionMeta versionMeta = root.hasNonNull("source.application.version.versionTag.tagType") ? VersionMeta.valueOf(root.get("source.application.version.versionTag.tagType").textValue()) : null;
        // A VersionTag is created even with no tag fields at all, as (null, 0), so every Version
        // built here carries a non-null tag.
        VersionTag versionTag = new VersionTag(versionMeta, root.hasNonNull("source.application.version.versionTag.tagIndex") ? (int) Long.parseLong(root.get("source.application.version.versionTag.tagIndex").asText()) : 0);
        // The tag is canonized before Version is built, so equal versions also share one tag
        // instance. The same inner-before-outer order holds for Version, Application and the tags
        // block.
        if (canonizationMap.containsKey(versionTag)) {
            versionTag = (VersionTag) canonizationMap.get(versionTag);
        } else {
            canonizationMap.put(versionTag, versionTag);
        }

        Version version = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (canonizationMap.containsKey(version)) {
            version = (Version) canonizationMap.get(version);
        } else {
            canonizationMap.put(version, version);
        }

        ApplicationType applicationType = root.hasNonNull("source.application.type") ? ApplicationType.valueOf(root.get("source.application.type").textValue()) : null;
        Application application = new Application(applicationName, version, applicationType);
        if (canonizationMap.containsKey(application)) {
            application = (Application) canonizationMap.get(application);
        } else {
            canonizationMap.put(application, application);
        }

        // UiSource is the one composite that is not canonized, so each event gets its own source
        // that holds shared parts.
        UiSource source = new UiSource(userId, application);
        Timestamp timestamp;
        // Like priority, a missing timestamp leaves null rather than 0. Present text such as
        // "1500000000000" is parsed to that long, and non-numeric text throws.
        if (root.hasNonNull("timeContext.timestamp")) {
            JsonNode timestampNode = root.get("timeContext.timestamp");
            timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
        } else {
            timestamp = null;
        }

        String timeZoneName;
        if (root.hasNonNull("timeContext.tz")) {
            JsonNode timeZoneNode = root.get("timeContext.tz");
            String tmp = timeZoneNode.asText();
            if (internalizeStrings.containsKey(tmp)) {
                tmp = internalizeStrings.get(tmp);
            } else {
                internalizeStrings.put(tmp, tmp);
            }

            timeZoneName = tmp;
        } else {
            timeZoneName = null;
        }

        // TimeContext is always built, so a record with no time fields gets (null, null), which is
        // canonized like any other.
        TimeZone timeZone = timeZoneName != null ? new TimeZone(timeZoneName) : null;
        TimeContext timeContext = new TimeContext(timestamp, timeZone);
        if (canonizationMap.containsKey(timeContext)) {
            timeContext = (TimeContext) canonizationMap.get(timeContext);
        } else {
            canonizationMap.put(timeContext, timeContext);
        }

        // The tags version repeats the application version rules under the "tags.version" prefix:
        // a long parse with an int cast, 0 when missing, and a VersionTag that is never null.
        int tagsMajorVersion = root.hasNonNull("tags.version.majorVersion") ? (int) Long.parseLong(root.get("tags.version.majorVersion").asText()) : 0;
        int tagsMinorVersion = root.hasNonNull("tags.version.minorVersion") ? (int) Long.parseLong(root.get("tags.version.minorVersion").asText()) : 0;
        int tagsRevision = root.hasNonNull("tags.version.revision") ? (int) Long.parseLong(root.get("tags.version.revision").asText()) : 0;
        int tagsBuild = root.hasNonNull("tags.version.build") ? (int) Long.parseLong(root.get("tags.version.build").asText()) : 0;
        VersionMeta tagsVersionMeta = root.hasNonNull("tags.version.versionTag.tagType") ? VersionMeta.valueOf(root.get("tags.version.versionTag.tagType").textValue()) : null;
        VersionTag tagsVersionTag = new VersionTag(tagsVersionMeta, root.hasNonNull("tags.version.versionTag.tagIndex") ? (int) Long.parseLong(root.get("tags.version.versionTag.tagIndex").asText()) : 0);
        if (canonizationMap.containsKey(tagsVersionTag)) {
            tagsVersionTag = (VersionTag) canonizationMap.get(tagsVersionTag);
        } else {
            canonizationMap.put(tagsVersionTag, tagsVersionTag);
        }

        Version tagsVersion = new Version(tagsMajorVersion, tagsMinorVersion, tagsRevision, tagsBuild, tagsVersionTag);
        if (canonizationMap.containsKey(tagsVersion)) {
            tagsVersion = (Version) canonizationMap.get(tagsVersion);
        } else {
            canonizationMap.put(tagsVersion, tagsVersion);
        }

        // Boolean.parseBoolean is true only for text equal to "true" ignoring case, so "1", "yes"
        // or a missing key all give false.
        boolean deprecated = root.hasNonNull("tags.deprecated") ? Boolean.parseBoolean(root.get("tags.deprecated").asText()) : false;
        EventPriority priority;
        // Priority is parsed and cast to int like the version parts, but when it is absent it
        // stays null rather than 0.
        if (root.hasNonNull("tags.priority")) {
            JsonNode priorityNode = root.get("tags.priority");
            priority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        } else {
            priority = null;
        }

        EventTagType tags = new EventTagType(tagsVersion, deprecated, priority);
        if (canonizationMap.containsKey(tags)) {
            tags = (EventTagType) canonizationMap.get(tags);
        } else {
            canonizationMap.put(tags, tags);
        }

        // A missing sequence number becomes 0, which cannot be told apart from an explicit 0.
        long sequenceNumber = root.hasNonNull("sequenceNumber") ? Long.parseLong(root.get("sequenceNumber").asText()) : 0L;
        // The scope name goes through ScopeType.valueOf, so a name it does not accept fails the
        // parse, while a missing one leaves scope null.
        ScopeType scope = root.hasNonNull("scope") ? ScopeType.valueOf(root.get("scope").textValue()) : null;
        // Only these five fields are set on the builder, in the form computed above.
        return (new MordaPTREvent$Builder())
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .scope(scope)
                .build();
    }
}
