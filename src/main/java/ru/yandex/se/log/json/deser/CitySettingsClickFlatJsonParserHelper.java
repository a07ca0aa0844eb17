/*
 * Builds a CitySettingsClick event from a flat JSON object whose field names are dotted paths such
 * as "source.sender.uuid", each read as a literal key rather than as a nested object. Each group
 * of keys becomes a value object: sender ids, application with version and version tag, time
 * context and tags. Each finished object is swapped for an equal one already held in the temps
 * map, and id, name and zone strings are swapped the same way through the strings map. Both maps
 * come from the caller and grow across calls, so repeated events share instances. Missing or
 * JSON-null keys leave nulls, zeros or false, but every composite object is still built.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CitySettingsClick;
import ru.yandex.se.log.CitySettingsClick$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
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
 * Stateless holder for the single static parse method; all shared state lives in the two maps the
 * caller passes in.
 */
public final class CitySettingsClickFlatJsonParserHelper {

    // Strings and value objects are deduplicated through the given maps.
    public static BaseEvent parse(final JsonNode node, final Map<String, String> strings, final Map<Object, Object> temps) {
        // A missing or null "source.sender.uuid" leaves this id null, and the same holds for the
        // five ids below.
        UniversalUserId sender_uuid_12 = null;
        if (node.hasNonNull("source.sender.uuid")) {
            // asText turns a numeric node into its text, so an id written as 12345 becomes the
            // string "12345".
            final String name = node.get("source.sender.uuid").asText();
            String value;
            // The first time a text is seen it is stored as both key and value, and later equal
            // texts are replaced by that stored instance, so "abc" seen in two events ends up as
            // one shared String object.
            if (strings.containsKey(name)) {
                value = strings.get(name);
            }
            else {
                strings.put(name, name);
                value = name;
            }
            sender_uuid_12 = new UniversalUserId(value);
        }
        YandexUserId sender_yuid_13 = null;
        if (node.hasNonNull("source.sender.yuid")) {
            final String name = node.get("source.sender.yuid").asText();
            String value;
            if (strings.containsKey(name)) {
                value = strings.get(name);
            }
            else {
                strings.put(name, name);
                value = name;
            }
            sender_yuid_13 = new YandexUserId(value);
        }
        PlatformId sender_pid_14 = null;
        if (node.hasNonNull("source.sender.pid")) {
            String name = node.get("source.sender.pid").asText();
            String value;
            if (strings.containsKey(name)) {
                value = strings.get(name);
            }
            else {
                strings.put(name, name);
                value = name;
            }
            sender_pid_14 = new PlatformId(value);
        }
        DeviceId sender_did_15 = null;
        if (node.hasNonNull("source.sender.did")) {
            String name = node.get("source.sender.did").asText();
            String value;
            if (strings.containsKey(name)) {
                value = strings.get(name);
            }
            else {
                strings.put(name, name);
                value = name;
            }
            sender_did_15 = new DeviceId(value);
        }
        FlashId sender_fuid_16 = null;
        if (node.hasNonNull("source.sender.fuid")) {
            String name = node.get("source.sender.fuid").asText();
            String value;
            if (strings.containsKey(name)) {
                value = strings.get(name);
            }
            else {
                strings.put(name, name);
                value = name;
            }
            sender_fuid_16 = new FlashId(value);
        }
        PlatformId2 sender_pid2_17 = null;
        if (node.hasNonNull("source.sender.pid2")) {
            String name = node.get("source.sender.pid2").asText();
            String value;
            if (strings.containsKey(name)) {
                value = strings.get(name);
            }
            else {
                strings.put(name, name);
                value = name;
            }
            sender_pid2_17 = new PlatformId2(value);
        }
        // The sender is always constructed here, so an event without any sender keys still carries
        // a UserId holding six nulls.
        UserId sender_18 = new UserId(sender_uuid_12, sender_yuid_13, sender_pid_14, sender_did_15, sender_fuid_16, sender_pid2_17);
        // If an equal UserId was stored by an earlier call, that instance replaces the new one;
        // otherwise the new one becomes the stored instance for later calls.
        if (temps.containsKey(sender_18)) {
            sender_18 = (UserId) temps.get(sender_18);
        }
        else {
            temps.put(sender_18, sender_18);
        }
        // Reads the canonical instance back; after the branch above it is the same object as
        // sender_18.
        UserId source_senderOpt_11 = (UserId) temps.get(sender_18);
        String source_application_name_21 = null;
        if (node.hasNonNull("source.application.name")) {
            // The name is read with textValue, which reads only string nodes, unlike the asText
            // calls used for the ids.
            source_application_name_21 = node.get("source.application.name").textValue();
            String name = source_application_name_21;
            if (strings.containsKey(name)) {
                name = strings.get(name);
            }
            else {
                strings.put(name, name);
            }
            source_application_name_21 = name;
        }
        // Version parts default to 0 when absent; present values are taken as text and parsed as a
        // long before narrowing to int, so both 3 and "3" give 3, while "3.1" throws
        // NumberFormatException.
        int source_application_version_majorVersion_22 = 0;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            source_application_version_majorVersion_22 = (int) Long.parseLong(node.get("source.application.version.majorVersion").asText());
        }
        int source_application_version_minorVersion_23 = 0;
        if (node.hasNonNull("source.application.version.minorVersion")) {
            source_application_version_minorVersion_23 = (int) Long.parseLong(node.get("source.application.version.minorVersion").asText());
        }
        int source_application_version_revision_24 = 0;
        if (node.hasNonNull("source.application.version.revision")) {
            source_application_version_revision_24 = (int) Long.parseLong(node.get("source.application.version.revision").asText());
        }
        int source_application_version_build_25 = 0;
        if (node.hasNonNull("source.application.version.build")) {
            source_application_version_build_25 = (int) Long.parseLong(node.get("source.application.version.build").asText());
        }
        // The tag type is looked up by its exact name through VersionMeta.valueOf; when the key is
        // absent it stays null.
        VersionMeta source_application_version_versionTag_tagType_26 = null;
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            source_application_version_versionTag_tagType_26 = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
        }
        int source_application_version_versionTag_tagIndex_27 = 0;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            source_application_version_versionTag_tagIndex_27 = (int) Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
        }
        // The version tag is always built, with a null type and index 0 when neither key is
        // present, and is then canonicalised like the sender.
        VersionTag source_application_version_versionTag_28 = new VersionTag(source_application_version_versionTag_tagType_26, source_application_version_versionTag_tagIndex_27);
        if (temps.containsKey(source_application_version_versionTag_28)) {
            source_application_version_versionTag_28 = (VersionTag) temps.get(source_application_version_versionTag_28);
        }
        else {
            temps.put(source_application_version_versionTag_28, source_application_version_versionTag_28);
        }
        VersionTag source_application_version_versionTagOpt_20 = (VersionTag) temps.get(source_application_version_versionTag_28);
        // The version holds the four parts and the canonical tag, so equal versions in different
        // events also share one instance.
        Version source_application_version_29 = new Version(source_application_version_majorVersion_22, source_application_version_minorVersion_23, source_application_version_revision_24, source_application_version_build_25, source_application_version_versionTagOpt_20);
        if (temps.containsKey(source_application_version_29)) {
            source_application_version_29 = (Version) temps.get(source_application_version_29);
        }
        else {
            temps.put(source_application_version_29, source_application_version_29);
        }
        Version source_application_versionOpt_19 = (Version) temps.get(source_application_version_29);
        ApplicationType source_application_type_30 = null;
        if (node.hasNonNull("source.application.type")) {
            source_application_type_30 = ApplicationType.valueOf(node.get("source.application.type").textValue());
        }
        // The application is always built and canonicalised, even when name, version keys and type
        // are all missing.
        Application source_application_31 = new Application(source_application_name_21, source_application_versionOpt_19, source_application_type_30);
        if (temps.containsKey(source_application_31)) {
            source_application_31 = (Application) temps.get(source_application_31);
        }
        else {
            temps.put(source_application_31, source_application_31);
        }
        Application source_applicationOpt_10 = (Application) temps.get(source_application_31);
        // The UiSource itself is not stored in temps, so each event gets its own instance wrapping
        // the shared sender and application.
        UiSource source_9 = new UiSource(source_senderOpt_11, source_applicationOpt_10);
        Timestamp timeContext_timestampOpt_33 = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            final JsonNode timeContext_timestamp_32 = node.get("timeContext.timestamp");
            // The timestamp is parsed from text as a long, so 42 and "42" give the same value;
            // when the key is absent the timestamp stays null rather than 0.
            timeContext_timestampOpt_33 = new Timestamp(Long.parseLong(timeContext_timestamp_32.asText()));
        }
        TimeZone timeContext_tzOpt_35 = null;
        if (node.hasNonNull("timeContext.tz")) {
            final String name = node.get("timeContext.tz").asText();
            String value;
            if (strings.containsKey(name)) {
                value = strings.get(name);
            }
            else {
                strings.put(name, name);
                value = name;
            }
            timeContext_tzOpt_35 = new TimeZone(value);
        }
        // The TimeContext is built and canonicalised even when both the timestamp and the zone are
        // null.
        TimeContext timeContext_34 = new TimeContext(timeContext_timestampOpt_33, timeContext_tzOpt_35);
        if (temps.containsKey(timeContext_34)) {
            timeContext_34 = (TimeContext) temps.get(timeContext_34);
        }
        else {
            temps.put(timeContext_34, timeContext_34);
        }
        TimeContext timeContextOpt_8 = (TimeContext) temps.get(timeContext_34);
        // The tags version is read exactly like the application version, but from its own
        // "tags.version." keys, and is canonicalised separately.
        int tags_version_majorVersion_38 = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            tags_version_majorVersion_38 = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        }
        int tags_version_minorVersion_39 = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            tags_version_minorVersion_39 = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        }
        int tags_version_revision_40 = 0;
        if (node.hasNonNull("tags.version.revision")) {
            tags_version_revision_40 = (int) Long.parseLong(node.get("tags.version.revision").asText());
        }
        int tags_version_build_41 = 0;
        if (node.hasNonNull("tags.version.build")) {
            tags_version_build_41 = (int) Long.parseLong(node.get("tags.version.build").asText());
        }
        VersionMeta tags_version_versionTag_tagType_42 = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            tags_version_versionTag_tagType_42 = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }
        int tags_version_versionTag_tagIndex_43 = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tags_version_versionTag_tagIndex_43 = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }
        VersionTag tags_version_versionTag_44 = new VersionTag(tags_version_versionTag_tagType_42, tags_version_versionTag_tagIndex_43);
        if (temps.containsKey(tags_version_versionTag_44)) {
            tags_version_versionTag_44 = (VersionTag) temps.get(tags_version_versionTag_44);
        }
        else {
            temps.put(tags_version_versionTag_44, tags_version_versionTag_44);
        }
        VersionTag tags_version_versionTagOpt_36 = (VersionTag) temps.get(tags_version_versionTag_44);
        Version tags_version_45 = new Version(tags_version_majorVersion_38, tags_version_minorVersion_39, tags_version_revision_40, tags_version_build_41, tags_version_versionTagOpt_36);
        if (temps.containsKey(tags_version_45)) {
            tags_version_45 = (Version) temps.get(tags_version_45);
        }
        else {
            temps.put(tags_version_45, tags_version_45);
        }
        Version tags_versionOpt_37 = (Version) temps.get(tags_version_45);
        // Boolean.parseBoolean gives true only for the text "true" in any letter case, so "yes" or
        // 1 give false, as does a missing key.
        boolean tags_deprecatedOpt_46 = false;
        if (node.hasNonNull("tags.deprecated")) {
            tags_deprecatedOpt_46 = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }
        EventPriority tags_priorityOpt_47 = null;
        if (node.hasNonNull("tags.priority")) {
            final JsonNode tags_priority_46 = node.get("tags.priority");
            // The priority text is parsed as a long and narrowed to int before it is wrapped; an
            // absent priority stays null, not 0.
            tags_priorityOpt_47 = new EventPriority((int) Long.parseLong(tags_priority_46.asText()));
        }
        // The tags object is always built and canonicalised, with null version parts only where
        // their keys were absent.
        EventTagType tags_48 = new EventTagType(tags_versionOpt_37, tags_deprecatedOpt_46, tags_priorityOpt_47);
        if (temps.containsKey(tags_48)) {
            tags_48 = (EventTagType) temps.get(tags_48);
        }
        else {
            temps.put(tags_48, tags_48);
        }
        EventTagType tagsOpt_19 = (EventTagType) temps.get(tags_48);
        // The sequence number defaults to 0 when missing and keeps the full long range when
        // present.
        long sequenceNumber_50 = 0L;
        if (node.hasNonNull("sequenceNumber")) {
            sequenceNumber_50 = Long.parseLong(node.get("sequenceNumber").asText());
        }
        // The source, time context, tags and sequence number are handed to the builder, and
        // whatever build returns is the result.
        return new CitySettingsClick$Builder().source(source_9).timeContext(timeContextOpt_8).tags(tagsOpt_19).sequenceNumber(sequenceNumber_50).build();
    }

}
