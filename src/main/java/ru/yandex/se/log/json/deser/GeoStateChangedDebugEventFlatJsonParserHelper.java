/*
 * Builds a GeoStateChangedDebugEvent from a flat JSON object whose keys are dotted paths such as
 * "source.sender.uuid" or "location.latitude". Every field is read straight off the root node,
 * with no descent into nested objects. Strings pass through stringCache, and each composite value
 * (UserId, VersionTag, Version, Application, TimeContext, EventTagType, Location) passes through
 * intCache, so events parsed with the same two maps share equal instances. The caller supplies
 * both maps and this method mutates them. Parts are built inner values first, then the objects
 * that hold them, and are finally handed to the event builder. A missing or null key falls back to
 * null, 0, 0.0 or false, yet every composite is still created.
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
import ru.yandex.se.log.GeoStateChangedDebugEvent$Builder;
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
 * Holds no state of its own; all sharing between calls goes through the two maps passed to parse.
 */
public final class GeoStateChangedDebugEventFlatJsonParserHelper {
    /**
     * Returns the built event, which may reference strings and composites created by earlier calls
     * through the same maps. A numeric key whose text Long.parseLong or Double.parseDouble rejects
     * throws NumberFormatException. An enum key with an unknown name throws from valueOf.
     */
    public static BaseEvent parse(JsonNode root, Map<String, String> stringCache, Map<Object, Object> intCache) {
        String sender3_uuid_name_String = null;
        // hasNonNull is false both for an absent key and for an explicit JSON null, so either case
        // leaves the uuid null. asText turns a numeric node into its decimal text, so 42 becomes
        // "42".
        if (root.hasNonNull("source.sender.uuid")) {
            sender3_uuid_name_String = root.get("source.sender.uuid").asText();
            // The first time a string is seen it is stored as both key and value. A later equal
            // string is swapped for that stored instance, so an id repeated across many events
            // shares one String.
            if (stringCache.containsKey(sender3_uuid_name_String)) {
                sender3_uuid_name_String = stringCache.get(sender3_uuid_name_String);
            } else {
                stringCache.put(sender3_uuid_name_String, sender3_uuid_name_String);
            }
        }
        // The wrapper is made only when text was found; otherwise this slot of the UserId stays
        // null.
        UniversalUserId sender3_uuid_name = null;
        if (sender3_uuid_name_String != null) {
            sender3_uuid_name = new UniversalUserId(sender3_uuid_name_String);
        }

        String sender3_yuid_value_String = null;
        if (root.hasNonNull("source.sender.yuid")) {
            sender3_yuid_value_String = root.get("source.sender.yuid").asText();
            if (stringCache.containsKey(sender3_yuid_value_String)) {
                sender3_yuid_value_String = stringCache.get(sender3_yuid_value_String);
            } else {
                stringCache.put(sender3_yuid_value_String, sender3_yuid_value_String);
            }
        }
        YandexUserId sender3_yuid_value = null;
        if (sender3_yuid_value_String != null) {
            sender3_yuid_value = new YandexUserId(sender3_yuid_value_String);
        }

        String sender3_pid_name_String = null;
        if (root.hasNonNull("source.sender.pid")) {
            sender3_pid_name_String = root.get("source.sender.pid").asText();
            if (stringCache.containsKey(sender3_pid_name_String)) {
                sender3_pid_name_String = stringCache.get(sender3_pid_name_String);
            } else {
                stringCache.put(sender3_pid_name_String, sender3_pid_name_String);
            }
        }
        PlatformId sender3_pid_name = null;
        if (sender3_pid_name_String != null) {
            sender3_pid_name = new PlatformId(sender3_pid_name_String);
        }

        String sender3_did_value_String = null;
        if (root.hasNonNull("source.sender.did")) {
            sender3_did_value_String = root.get("source.sender.did").asText();
            if (stringCache.containsKey(sender3_did_value_String)) {
                sender3_did_value_String = stringCache.get(sender3_did_value_String);
            } else {
                stringCache.put(sender3_did_value_String, sender3_did_value_String);
            }
        }
        DeviceId sender3_did_value = null;
        if (sender3_did_value_String != null) {
            sender3_did_value = new DeviceId(sender3_did_value_String);
        }

        String sender3_fuid_value_String = null;
        if (root.hasNonNull("source.sender.fuid")) {
            sender3_fuid_value_String = root.get("source.sender.fuid").asText();
            if (stringCache.containsKey(sender3_fuid_value_String)) {
                sender3_fuid_value_String = stringCache.get(sender3_fuid_value_String);
            } else {
                stringCache.put(sender3_fuid_value_String, sender3_fuid_value_String);
            }
        }
        FlashId sender3_fuid_value = null;
        if (sender3_fuid_value_String != null) {
            sender3_fuid_value = new FlashId(sender3_fuid_value_String);
        }

        String sender3_pid2_name_String = null;
        if (root.hasNonNull("source.sender.pid2")) {
            sender3_pid2_name_String = root.get("source.sender.pid2").asText();
            if (stringCache.containsKey(sender3_pid2_name_String)) {
                sender3_pid2_name_String = stringCache.get(sender3_pid2_name_String);
            } else {
                stringCache.put(sender3_pid2_name_String, sender3_pid2_name_String);
            }
        }
        PlatformId2 sender3_pid2_name = null;
        if (sender3_pid2_name_String != null) {
            sender3_pid2_name = new PlatformId2(sender3_pid2_name_String);
        }

        // The UserId is built even when all six parts are null, so the sender in this parser's
        // output is never null.
        UserId sender3 = new UserId(sender3_uuid_name, sender3_yuid_value, sender3_pid_name, sender3_did_value, sender3_fuid_value, sender3_pid2_name);
        // An equal UserId cached by an earlier call replaces this fresh one, so reuse depends on
        // how UserId defines equals and hashCode.
        if (intCache.containsKey(sender3)) {
            sender3 = (UserId)intCache.get(sender3);
        } else {
            intCache.put(sender3, sender3);
        }
        // Reading back after the if/else yields the cached instance whichever branch ran.
        sender3 = (UserId)intCache.get(sender3);

        String application3_name_String = null;
        if (root.hasNonNull("source.application.name")) {
            // Unlike asText, used for the sender ids, textValue returns text only for JSON string
            // nodes, so a numeric name is not turned into text.
            application3_name_String = root.get("source.application.name").textValue();
            if (stringCache.containsKey(application3_name_String)) {
                application3_name_String = stringCache.get(application3_name_String);
            } else {
                stringCache.put(application3_name_String, application3_name_String);
            }
        }
        String application3_name = application3_name_String;

        int application3_version5_majorVersion = 0;
        if (root.hasNonNull("source.application.version.majorVersion")) {
            // Going through text and Long.parseLong accepts both 3 and "3". The (int) cast keeps
            // only the low 32 bits, so 4294967299 becomes 3. A fractional value such as 1.5 throws
            // NumberFormatException.
            application3_version5_majorVersion = (int)Long.parseLong(root.get("source.application.version.majorVersion").asText());
        }
        int application3_version5_minorVersion = 0;
        if (root.hasNonNull("source.application.version.minorVersion")) {
            application3_version5_minorVersion = (int)Long.parseLong(root.get("source.application.version.minorVersion").asText());
        }
        int application3_version5_revision = 0;
        if (root.hasNonNull("source.application.version.revision")) {
            application3_version5_revision = (int)Long.parseLong(root.get("source.application.version.revision").asText());
        }
        int application3_version5_build = 0;
        if (root.hasNonNull("source.application.version.build")) {
            application3_version5_build = (int)Long.parseLong(root.get("source.application.version.build").asText());
        }
        VersionMeta application3_version5_versionTag6_tagType = null;
        if (root.hasNonNull("source.application.version.versionTag.tagType")) {
            // valueOf needs the exact constant name; any other text throws
            // IllegalArgumentException.
            application3_version5_versionTag6_tagType = VersionMeta.valueOf(root.get("source.application.version.versionTag.tagType").textValue());
        }
        int application3_version5_versionTag6_tagIndex = 0;
        if (root.hasNonNull("source.application.version.versionTag.tagIndex")) {
            application3_version5_versionTag6_tagIndex = (int)Long.parseLong(root.get("source.application.version.versionTag.tagIndex").asText());
        }
        // The tag is created even when both tag keys are absent, giving VersionTag(null, 0), which
        // is cached like any other.
        VersionTag application3_version5_versionTag6 = new VersionTag(application3_version5_versionTag6_tagType, application3_version5_versionTag6_tagIndex);
        if (intCache.containsKey(application3_version5_versionTag6)) {
            application3_version5_versionTag6 = (VersionTag)intCache.get(application3_version5_versionTag6);
        } else {
            intCache.put(application3_version5_versionTag6, application3_version5_versionTag6);
        }
        application3_version5_versionTag6 = (VersionTag)intCache.get(application3_version5_versionTag6);

        // The tag passed in is already the cached instance, so equal versions built in separate
        // calls hold the same tag object.
        Version application3_version5 = new Version(application3_version5_majorVersion, application3_version5_minorVersion, application3_version5_revision, application3_version5_build, application3_version5_versionTag6);
        if (intCache.containsKey(application3_version5)) {
            application3_version5 = (Version)intCache.get(application3_version5);
        } else {
            intCache.put(application3_version5, application3_version5);
        }
        application3_version5 = (Version)intCache.get(application3_version5);

        ApplicationType application3_type_value = null;
        if (root.hasNonNull("source.application.type")) {
            application3_type_value = ApplicationType.valueOf(root.get("source.application.type").textValue());
        }

        // The Application is always built here, even from a null name, a default version and a
        // null type.
        Application application3 = new Application(application3_name, application3_version5, application3_type_value);
        if (intCache.containsKey(application3)) {
            application3 = (Application)intCache.get(application3);
        } else {
            intCache.put(application3, application3);
        }
        application3 = (Application)intCache.get(application3);

        // ApplicationSource is not put through intCache, so each event gets its own, although its
        // sender and application are shared.
        ApplicationSource source = new ApplicationSource(sender3, application3);

        Timestamp timeContext7_timestamp_value = null;
        if (root.hasNonNull("timeContext.timestamp")) {
            JsonNode timeContext7_timestamp_value_node = root.get("timeContext.timestamp");
            // Unlike the version fields, the timestamp keeps the full 64-bit value, with no int
            // cast.
            timeContext7_timestamp_value = new Timestamp(Long.parseLong(timeContext7_timestamp_value_node.asText()));
        }
        
        String timeContext7_tz_name_String = null;
        if (root.hasNonNull("timeContext.tz")) {
            timeContext7_tz_name_String = root.get("timeContext.tz").asText();
            if (stringCache.containsKey(timeContext7_tz_name_String)) {
                timeContext7_tz_name_String = stringCache.get(timeContext7_tz_name_String);
            } else {
                stringCache.put(timeContext7_tz_name_String, timeContext7_tz_name_String);
            }
        }
        TimeZone timeContext7_tz_name = null;
        if (timeContext7_tz_name_String != null) {
            timeContext7_tz_name = new TimeZone(timeContext7_tz_name_String);
        }

        // A TimeContext with both parts null is still created and cached when neither time key is
        // present.
        TimeContext timeContext7 = new TimeContext(timeContext7_timestamp_value, timeContext7_tz_name);
        if (intCache.containsKey(timeContext7)) {
            timeContext7 = (TimeContext)intCache.get(timeContext7);
        } else {
            intCache.put(timeContext7, timeContext7);
        }
        timeContext7 = (TimeContext)intCache.get(timeContext7);

        // These follow the same rules as the application version but read keys under "tags.". Both
        // versions share intCache, so if they come out equal, both slots end up holding one
        // instance.
        int tags8_version9_majorVersion = 0;
        if (root.hasNonNull("tags.version.majorVersion")) {
            tags8_version9_majorVersion = (int)Long.parseLong(root.get("tags.version.majorVersion").asText());
        }
        int tags8_version9_minorVersion = 0;
        if (root.hasNonNull("tags.version.minorVersion")) {
            tags8_version9_minorVersion = (int)Long.parseLong(root.get("tags.version.minorVersion").asText());
        }
        int tags8_version9_revision = 0;
        if (root.hasNonNull("tags.version.revision")) {
            tags8_version9_revision = (int)Long.parseLong(root.get("tags.version.revision").asText());
        }
        int tags8_version9_build = 0;
        if (root.hasNonNull("tags.version.build")) {
            tags8_version9_build = (int)Long.parseLong(root.get("tags.version.build").asText());
        }
        VersionMeta tags8_version9_versionTag10_tagType = null;
        if (root.hasNonNull("tags.version.versionTag.tagType")) {
            tags8_version9_versionTag10_tagType = VersionMeta.valueOf(root.get("tags.version.versionTag.tagType").textValue());
        }
        int tags8_version9_versionTag10_tagIndex = 0;
        if (root.hasNonNull("tags.version.versionTag.tagIndex")) {
            tags8_version9_versionTag10_tagIndex = (int)Long.parseLong(root.get("tags.version.versionTag.tagIndex").asText());
        }
        VersionTag tags8_version9_versionTag10 = new VersionTag(tags8_version9_versionTag10_tagType, tags8_version9_versionTag10_tagIndex);
        if (intCache.containsKey(tags8_version9_versionTag10)) {
            tags8_version9_versionTag10 = (VersionTag)intCache.get(tags8_version9_versionTag10);
        } else {
            intCache.put(tags8_version9_versionTag10, tags8_version9_versionTag10);
        }
        tags8_version9_versionTag10 = (VersionTag)intCache.get(tags8_version9_versionTag10);

        Version tags8_version9 = new Version(tags8_version9_majorVersion, tags8_version9_minorVersion, tags8_version9_revision, tags8_version9_build, tags8_version9_versionTag10);
        if (intCache.containsKey(tags8_version9)) {
            tags8_version9 = (Version)intCache.get(tags8_version9);
        } else {
            intCache.put(tags8_version9, tags8_version9);
        }
        tags8_version9 = (Version)intCache.get(tags8_version9);

        boolean tags8_deprecated_value = false;
        if (root.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean yields true only for the text "true" in any letter case, so
            // "yes" or 1 gives false.
            tags8_deprecated_value = Boolean.parseBoolean(root.get("tags.deprecated").asText());
        }
        EventPriority tags8_priority11_value = null;
        if (root.hasNonNull("tags.priority")) {
            JsonNode tags8_priority11_value_node = root.get("tags.priority");
            // The priority goes through long and then the (int) cast, so it keeps the same
            // low-32-bit truncation as the version numbers.
            tags8_priority11_value = new EventPriority((int)Long.parseLong(tags8_priority11_value_node.asText()));
        }
        EventTagType tags8 = new EventTagType(tags8_version9, tags8_deprecated_value, tags8_priority11_value);
        if (intCache.containsKey(tags8)) {
            tags8 = (EventTagType)intCache.get(tags8);
        } else {
            intCache.put(tags8, tags8);
        }
        tags8 = (EventTagType)intCache.get(tags8);

        // An absent sequenceNumber gives 0, which cannot be told apart from an explicit 0.
        long sequenceNumber_value = 0L;
        if (root.hasNonNull("sequenceNumber")) {
            sequenceNumber_value = Long.parseLong(root.get("sequenceNumber").asText());
        }
        // Missing coordinates default to 0.0, so an event with no location keys carries
        // Location(0.0, 0.0, 0.0) rather than null.
        double location12_latitude_value = 0.0;
        if (root.hasNonNull("location.latitude")) {
            location12_latitude_value = Double.parseDouble(root.get("location.latitude").asText());
        }
        double location12_longitude_value = 0.0;
        if (root.hasNonNull("location.longitude")) {
            location12_longitude_value = Double.parseDouble(root.get("location.longitude").asText());
        }
        double location12_accuracy_value = 0.0;
        if (root.hasNonNull("location.accuracy")) {
            location12_accuracy_value = Double.parseDouble(root.get("location.accuracy").asText());
        }
        Location location12 = new Location(location12_latitude_value, location12_longitude_value, location12_accuracy_value);
        if (intCache.containsKey(location12)) {
            location12 = (Location)intCache.get(location12);
        } else {
            intCache.put(location12, location12);
        }
        location12 = (Location)intCache.get(location12);

        // Unlike sequenceNumber, sampleTime stays null when absent.
        Timestamp sampleTime_value = null;
        if (root.hasNonNull("sampleTime")) {
            JsonNode sampleTime_value_node = root.get("sampleTime");
            sampleTime_value = new Timestamp(Long.parseLong(sampleTime_value_node.asText()));
        }
        GeoDataProviderType providerType_value = null;
        if (root.hasNonNull("providerType")) {
            // The provider name must match a GeoDataProviderType constant exactly, or valueOf
            // throws.
            providerType_value = GeoDataProviderType.valueOf(root.get("providerType").textValue());
        }
        String algoId_value_String = null;
        if (root.hasNonNull("algoId")) {
            // textValue makes algoId text only for a string node, and any text found is cached
            // like the other strings.
            algoId_value_String = root.get("algoId").textValue();
            if (stringCache.containsKey(algoId_value_String)) {
                algoId_value_String = stringCache.get(algoId_value_String);
            } else {
                stringCache.put(algoId_value_String, algoId_value_String);
            }
        }
        String algoId_value = algoId_value_String;

        final GeoStateChangedDebugEvent$Builder jsonObjectBuilder = new GeoStateChangedDebugEvent$Builder();
        // Passes all eight event fields from the values gathered above; nulls and defaults go
        // through unchanged.
        jsonObjectBuilder.source(source).timeContext(timeContext7).tags(tags8).sequenceNumber(sequenceNumber_value).location(location12).sampleTime(sampleTime_value).providerType(providerType_value).algoId(algoId_value);
        return jsonObjectBuilder.build();
    }
}
