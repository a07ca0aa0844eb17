/*
 * Builds one geo-state event from a flat JSON object whose keys are dot-joined paths such as
 * "source.sender.uuid" or "location.latitude". Each leaf is read by its full path. Text
 * identifiers go through the caller's strings map so that equal texts share one String instance.
 * Each composite value is swapped for an equal instance already held in the caller's canon map.
 * Both maps are only added to here, so reusing them across calls lets many events share
 * components. Every composite is built even when all of its keys are missing, and the parts are
 * assembled bottom-up before the event builder gets them.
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
import ru.yandex.se.log.GeoDataProviderType;
import ru.yandex.se.log.GeoStateChangedEvent;
import ru.yandex.se.log.GeoStateChangedEvent$Builder;
import ru.yandex.se.log.Location;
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
 * Holds one static method and no fields; all state that outlives a call lives in the two maps the
 * caller passes in.
 */
public final class GeoStateChangedEventFlatJsonParserHelper {
    /**
     * Reads the leaves in a fixed order and nests them step by step: ids into the sender, version
     * parts into a version, and so on up to the event. A missing key and a JSON null are treated
     * alike. They give null for ids, enums, timestamps and priority, 0 or 0.0 for numbers, and
     * false for deprecated. Bad numeric text throws NumberFormatException, and nothing here
     * catches it, so strings and canon entries added before the failure stay in the maps.
     */
    public static BaseEvent parse(JsonNode node,
                                  Map<String, String> strings,
                                  Map<Object, Object> canon) {

        // hasNonNull is false both for an absent key and for an explicit JSON null, so either case
        // leaves this id null.
        UniversalUserId source_sender_uuid = null;
        if (node.hasNonNull("source.sender.uuid")) {
            // asText turns a non-string leaf into its text form, so a numeric id such as 42 is
            // accepted as "42".
            String sourceSenderUuid = node.get("source.sender.uuid").asText();
            // On the first sight of a text, it is stored as its own key and value. A later equal
            // text is replaced by that stored instance, so two events carrying uuid "abc" end up
            // holding the same String object.
            if (strings.containsKey(sourceSenderUuid)) {
                sourceSenderUuid = strings.get(sourceSenderUuid);
            }
            else {
                strings.put(sourceSenderUuid, sourceSenderUuid);
            }
        source_sender_uuid = new UniversalUserId(sourceSenderUuid);
        }

        YandexUserId source_sender_yuid = null;
        if (node.hasNonNull("source.sender.yuid")) {
            String sourceSenderYuid = node.get("source.sender.yuid").asText();
            if (strings.containsKey(sourceSenderYuid)) {
                sourceSenderYuid = strings.get(sourceSenderYuid);
            }
            else {
                strings.put(sourceSenderYuid, sourceSenderYuid);
            }
        source_sender_yuid = new YandexUserId(sourceSenderYuid);
        }

        PlatformId source_sender_pid = null;
        if (node.hasNonNull("source.sender.pid")) {
            String sourceSenderPid = node.get("source.sender.pid").asText();
            if (strings.containsKey(sourceSenderPid)) {
                sourceSenderPid = strings.get(sourceSenderPid);
            }
            else {
                strings.put(sourceSenderPid, sourceSenderPid);
            }
        source_sender_pid = new PlatformId(sourceSenderPid);
        }

        DeviceId source_sender_did = null;
        if (node.hasNonNull("source.sender.did")) {
            String sourceSenderDid = node.get("source.sender.did").asText();
            if (strings.containsKey(sourceSenderDid)) {
                sourceSenderDid = strings.get(sourceSenderDid);
            }
            else {
                strings.put(sourceSenderDid, sourceSenderDid);
            }
        source_sender_did = new DeviceId(sourceSenderDid);
        }

        FlashId source_sender_fuid = null;
        if (node.hasNonNull("source.sender.fuid")) {
            String sourceSenderFuid = node.get("source.sender.fuid").asText();
            if (strings.containsKey(sourceSenderFuid)) {
                sourceSenderFuid = strings.get(sourceSenderFuid);
            }
            else {
                strings.put(sourceSenderFuid, sourceSenderFuid);
            }
        source_sender_fuid = new FlashId(sourceSenderFuid);
        }

        PlatformId2 source_sender_pid2 = null;
        if (node.hasNonNull("source.sender.pid2")) {
            String sourceSenderPid2 = node.get("source.sender.pid2").asText();
            if (strings.containsKey(sourceSenderPid2)) {
                sourceSenderPid2 = strings.get(sourceSenderPid2);
            }
            else {
                strings.put(sourceSenderPid2, sourceSenderPid2);
            }
        source_sender_pid2 = new PlatformId2(sourceSenderPid2);
        }

        // The sender is created even when all six ids are absent, which gives a UserId of six
        // nulls rather than a null sender. Lookup in canon uses the equals and hashCode of UserId,
        // so the ids must have been interned or not as consistently as equality needs.
        UserId source_sender = new UserId(source_sender_uuid, source_sender_yuid, source_sender_pid, source_sender_did, source_sender_fuid, source_sender_pid2);
        if (canon.containsKey(source_sender)) {
            source_sender = (UserId) canon.get(source_sender);
        } else {
            canon.put(source_sender, source_sender);
        }
        // Both branches above leave an entry for this value in canon, so this lookup returns the
        // shared instance.
        source_sender = (UserId) canon.get(source_sender);

        String source_application_name = null;
        if (node.hasNonNull("source.application.name")) {
            // textValue, unlike the asText reads above, gives null for a non-string node, so a
            // numeric name is not turned into its digits.
            source_application_name = node.get("source.application.name").textValue();
            if (strings.containsKey(source_application_name)) {
                source_application_name = strings.get(source_application_name);
            }
            else {
                strings.put(source_application_name, source_application_name);
            }
        }

        // Integer parts default to 0 and are parsed as a long, then narrowed. "7" gives 7. A JSON
        // 7.0 reads as "7.0" and throws NumberFormatException. 4294967297 keeps only its low 32
        // bits and becomes 1.
        Integer source_application_version_majorVersion = 0;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            String sourceApplicationVersionMajorVersion = node.get("source.application.version.majorVersion").asText();
            source_application_version_majorVersion = (int) Long.parseLong(sourceApplicationVersionMajorVersion);
        }

        Integer source_application_version_minorVersion = 0;
        if (node.hasNonNull("source.application.version.minorVersion")) {
            String sourceApplicationVersionMinorVersion = node.get("source.application.version.minorVersion").asText();
            source_application_version_minorVersion = (int) Long.parseLong(sourceApplicationVersionMinorVersion);
        }

        Integer source_application_version_revision = 0;
        if (node.hasNonNull("source.application.version.revision")) {
            String sourceApplicationVersionRevision = node.get("source.application.version.revision").asText();
            source_application_version_revision = (int) Long.parseLong(sourceApplicationVersionRevision);
        }

        Integer source_application_version_build = 0;
        if (node.hasNonNull("source.application.version.build")) {
            String sourceApplicationVersionBuild = node.get("source.application.version.build").asText();
            source_application_version_build = (int) Long.parseLong(sourceApplicationVersionBuild);
        }

        // Enum text must match a VersionMeta constant exactly, or valueOf throws
        // IllegalArgumentException. A non-string node makes textValue return null, and valueOf
        // then throws NullPointerException.
        VersionMeta source_application_version_versionTag_tagType;
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            source_application_version_versionTag_tagType = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
        } else {
            source_application_version_versionTag_tagType = null;
        }

        Integer source_application_version_versionTag_tagIndex = 0;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            String sourceApplicationVersionVersionTagTagIndex = node.get("source.application.version.versionTag.tagIndex").asText();
            source_application_version_versionTag_tagIndex = (int) Long.parseLong(sourceApplicationVersionVersionTagTagIndex);
        }

        // Built even when neither tag key is present, giving a tag of (null, 0) that all such
        // events share through canon.
        VersionTag source_application_version_versionTag = new VersionTag(source_application_version_versionTag_tagType, source_application_version_versionTag_tagIndex);
        if (canon.containsKey(source_application_version_versionTag)) {
            source_application_version_versionTag = (VersionTag) canon.get(source_application_version_versionTag);
        } else {
            canon.put(source_application_version_versionTag, source_application_version_versionTag);
        }
        source_application_version_versionTag = (VersionTag) canon.get(source_application_version_versionTag);

        // Inner parts are canonicalized before the outer value is built, so a stored Version
        // always refers to a shared VersionTag instance.
        Version source_application_version = new Version(source_application_version_majorVersion, source_application_version_minorVersion, source_application_version_revision, source_application_version_build, source_application_version_versionTag);
        if (canon.containsKey(source_application_version)) {
            source_application_version = (Version) canon.get(source_application_version);
        } else {
            canon.put(source_application_version, source_application_version);
        }
        source_application_version = (Version) canon.get(source_application_version);

        ApplicationType source_application_type;
        if (node.hasNonNull("source.application.type")) {
            source_application_type = ApplicationType.valueOf(node.get("source.application.type").textValue());
        } else {
            source_application_type = null;
        }

        Application source_application = new Application(source_application_name, source_application_version, source_application_type);
        if (canon.containsKey(source_application)) {
            source_application = (Application) canon.get(source_application);
        } else {
            canon.put(source_application, source_application);
        }
        source_application = (Application) canon.get(source_application);

        // ApplicationSource is not put through canon, so each call makes a new one even when the
        // sender and application are repeated.
        ApplicationSource source = new ApplicationSource(source_sender, source_application);

        Timestamp timeContext_timestamp;
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode timeContextTimestamp = node.get("timeContext.timestamp");
            // Unlike the numeric fields, a missing timestamp gives null, not 0. A present one must
            // be integer text, e.g. 12345 reads as "12345".
            timeContext_timestamp = new Timestamp(Long.parseLong(timeContextTimestamp.asText()));
        } else {
            timeContext_timestamp = null;
        }

        TimeZone timeContext_tz = null;
        if (node.hasNonNull("timeContext.tz")) {
            String timeContextTz = node.get("timeContext.tz").asText();
            if (strings.containsKey(timeContextTz)) {
                timeContextTz = strings.get(timeContextTz);
            }
            else {
                strings.put(timeContextTz, timeContextTz);
            }
        timeContext_tz = new TimeZone(timeContextTz);
        }

        // Either part may be null here; the pair is canonicalized like the other composites.
        TimeContext timeContext = new TimeContext(timeContext_timestamp, timeContext_tz);
        if (canon.containsKey(timeContext)) {
            timeContext = (TimeContext) canon.get(timeContext);
        } else {
            canon.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) canon.get(timeContext);

        // The tag version is read exactly like the application version, under the "tags." prefix.
        // Both go into the same canon map, so an equal version found on either path becomes one
        // shared instance.
        Integer tags_version_majorVersion = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            String tagsVersionMajorVersion = node.get("tags.version.majorVersion").asText();
            tags_version_majorVersion = (int) Long.parseLong(tagsVersionMajorVersion);
        }

        Integer tags_version_minorVersion = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            String tagsVersionMinorVersion = node.get("tags.version.minorVersion").asText();
            tags_version_minorVersion = (int) Long.parseLong(tagsVersionMinorVersion);
        }

        Integer tags_version_revision = 0;
        if (node.hasNonNull("tags.version.revision")) {
            String tagsVersionRevision = node.get("tags.version.revision").asText();
            tags_version_revision = (int) Long.parseLong(tagsVersionRevision);
        }

        Integer tags_version_build = 0;
        if (node.hasNonNull("tags.version.build")) {
            String tagsVersionBuild = node.get("tags.version.build").asText();
            tags_version_build = (int) Long.parseLong(tagsVersionBuild);
        }

        VersionMeta tags_version_versionTag_tagType;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            tags_version_versionTag_tagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        } else {
            tags_version_versionTag_tagType = null;
        }

        Integer tags_version_versionTag_tagIndex = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            String tagsVersionVersionTagTagIndex = node.get("tags.version.versionTag.tagIndex").asText();
            tags_version_versionTag_tagIndex = (int) Long.parseLong(tagsVersionVersionTagTagIndex);
        }

        VersionTag tags_version_versionTag = new VersionTag(tags_version_versionTag_tagType, tags_version_versionTag_tagIndex);
        if (canon.containsKey(tags_version_versionTag)) {
            tags_version_versionTag = (VersionTag) canon.get(tags_version_versionTag);
        } else {
            canon.put(tags_version_versionTag, tags_version_versionTag);
        }
        tags_version_versionTag = (VersionTag) canon.get(tags_version_versionTag);

        Version tags_version = new Version(tags_version_majorVersion, tags_version_minorVersion, tags_version_revision, tags_version_build, tags_version_versionTag);
        if (canon.containsKey(tags_version)) {
            tags_version = (Version) canon.get(tags_version);
        } else {
            canon.put(tags_version, tags_version);
        }
        tags_version = (Version) canon.get(tags_version);

        // Boolean.parseBoolean gives true only for the text "true" in any letter case. A JSON true
        // reads as "true", while "yes" or "1" give false.
        Boolean tags_deprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            String tagsDeprecated = node.get("tags.deprecated").asText();
            tags_deprecated = Boolean.parseBoolean(tagsDeprecated);
        }

        EventPriority tags_priority;
        if (node.hasNonNull("tags.priority")) {
            JsonNode tagsPriority = node.get("tags.priority");
        // The priority is narrowed to int like the version parts, but a missing key gives a null
        // priority rather than a priority of 0.
        tags_priority = new EventPriority((int) Long.parseLong(tagsPriority.asText()));
        } else {
            tags_priority = null;
        }

        EventTagType tags = new EventTagType(tags_version, tags_deprecated, tags_priority);
        if (canon.containsKey(tags)) {
            tags = (EventTagType) canon.get(tags);
        } else {
            canon.put(tags, tags);
        }
        tags = (EventTagType) canon.get(tags);

        // The sequence number keeps the full long range with no narrowing.
        Long sequenceNumber = 0L;
        if (node.hasNonNull("sequenceNumber")) {
            String sequenceNumberText = node.get("sequenceNumber").asText();
            sequenceNumber = Long.parseLong(sequenceNumberText);
        }

        // Narrowed like the version parts, with 0 when the key is absent.
        Integer cellSignalStrength = 0;
        if (node.hasNonNull("cellSignalStrength")) {
            String cellSignalStrengthText = node.get("cellSignalStrength").asText();
            cellSignalStrength = (int) Long.parseLong(cellSignalStrengthText);
        }

        // Double.parseDouble takes the node's text, so a JSON integer 55 reads as "55" and becomes
        // 55.0. Text such as "NaN" is also accepted.
        Double location_latitude = 0.0;
        if (node.hasNonNull("location.latitude")) {
            String locationLatitude = node.get("location.latitude").asText();
            location_latitude = Double.parseDouble(locationLatitude);
        }

        Double location_longitude = 0.0;
        if (node.hasNonNull("location.longitude")) {
            String locationLongitude = node.get("location.longitude").asText();
            location_longitude = Double.parseDouble(locationLongitude);
        }

        Double location_accuracy = 0.0;
        if (node.hasNonNull("location.accuracy")) {
            String locationAccuracy = node.get("location.accuracy").asText();
            location_accuracy = Double.parseDouble(locationAccuracy);
        }

        // Location is always built, so events without coordinates all share one canonical (0.0,
        // 0.0, 0.0) instance.
        Location location = new Location(location_latitude, location_longitude, location_accuracy);
        if (canon.containsKey(location)) {
            location = (Location) canon.get(location);
        } else {
            canon.put(location, location);
        }
        location = (Location) canon.get(location);

        Timestamp sampleTime;
        if (node.hasNonNull("sampleTime")) {
            JsonNode sampleTimeNode = node.get("sampleTime");
        // Read like the timestamp above: integer text is parsed as a long, and a missing key gives
        // null.
        sampleTime = new Timestamp(Long.parseLong(sampleTimeNode.asText()));
        } else {
            sampleTime = null;
        }

        // Speed, like sequenceNumber and cellSignalStrength, is a plain value and is not put
        // through canon.
        Double speed = 0.0;
        if (node.hasNonNull("speed")) {
            String speedText = node.get("speed").asText();
            speed = Double.parseDouble(speedText);
        }

        GeoDataProviderType providerType;
        if (node.hasNonNull("providerType")) {
            // Must name a GeoDataProviderType constant exactly. A non-string node gives null, and
            // valueOf then throws.
            providerType = GeoDataProviderType.valueOf(node.get("providerType").textValue());
        } else {
            providerType = null;
        }

        // The builder receives the assembled parts, and the built event is returned typed as
        // BaseEvent.
        return new GeoStateChangedEvent$Builder().source(source).timeContext(timeContext).tags(tags)
            .sequenceNumber(sequenceNumber).cellSignalStrength(cellSignalStrength).location(location).sampleTime(sampleTime).speed(speed).providerType(providerType).build();
    }
}
