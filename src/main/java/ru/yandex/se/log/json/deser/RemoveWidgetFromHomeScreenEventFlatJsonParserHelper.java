/*
 * Builds a RemoveWidgetFromHomeScreenEvent from a flat JSON object whose members are named by
 * dotted paths such as "source.sender.uuid" or "widgetApp.version.build". Each path is read as one
 * literal key, not walked through nested objects. The code gathers the source, timeContext, tags,
 * the event counters and widgetApp in that order. Each composite is built from its leaves and
 * swapped for its canonical equal through the caller's canons map, and strings are interned
 * through the strings map. Every composite is always built, so absent keys give objects with null
 * or 0 parts rather than null objects. Numbers are read as text and then parsed, so quoted and
 * unquoted numbers both work.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.RemoveWidgetFromHomeScreenEvent$Builder;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only the static parse method; state kept between calls lives in the two maps passed in.
 */
public final class RemoveWidgetFromHomeScreenEventFlatJsonParserHelper {

    /**
     * The caller owns both maps and must pass writable ones; they grow by one entry for each new
     * distinct string or value object. A numeric key whose text is not a plain integer, such as
     * 1.5, makes Long.parseLong throw NumberFormatException, and an unknown enum name makes
     * valueOf throw, so the parse ends with no event.
     */
    public static BaseEvent parse(JsonNode json, Map<String, String> strings, Map<Object, Object> canons) {
        // Assigned only after all six sender parts have been read.
        UserId source_sender;
        UniversalUserId uuid_p = null;
        if (json.hasNonNull("source.sender.uuid")) {
            // asText also renders a number or a boolean as text, so a numeric id is kept as its
            // digits.
            String uuid = json.get("source.sender.uuid").asText();
            // Interning: a known string is replaced by its stored instance before it is wrapped,
            // while an unseen one is stored as its own key and value and wrapped directly.
            if (strings.containsKey(uuid)) {
                String x = strings.get(uuid);
                uuid_p = new ru.yandex.se.log.UniversalUserId(x);
            } else {
                strings.put(uuid, uuid);
                uuid_p = new ru.yandex.se.log.UniversalUserId(uuid);
            }
        }

        YandexUserId yuid_p_p = null;
        if (json.hasNonNull("source.sender.yuid")) {
            String yuid = json.get("source.sender.yuid").asText();
            if (strings.containsKey(yuid)) {
                String x = strings.get(yuid);
                yuid_p_p = new ru.yandex.se.log.YandexUserId(x);
            } else {
                strings.put(yuid, yuid);
                yuid_p_p = new ru.yandex.se.log.YandexUserId(yuid);
            }
        }

        PlatformId pid_p_p_p = null;
        if (json.hasNonNull("source.sender.pid")) {
            String yuid = json.get("source.sender.pid").asText();
            if (strings.containsKey(yuid)) {
                String x = strings.get(yuid);
                pid_p_p_p = new ru.yandex.se.log.PlatformId(x);
            } else {
                strings.put(yuid, yuid);
                pid_p_p_p = new ru.yandex.se.log.PlatformId(yuid);
            }
        }

        DeviceId did_p_p_p_p = null;
        if (json.hasNonNull("source.sender.did")) {
            String yuid = json.get("source.sender.did").asText();
            if (strings.containsKey(yuid)) {
                String x = strings.get(yuid);
                did_p_p_p_p = new ru.yandex.se.log.DeviceId(x);
            } else {
                strings.put(yuid, yuid);
                did_p_p_p_p = new ru.yandex.se.log.DeviceId(yuid);
            }
        }

        FlashId fuid_p_p_p_p_p = null;
        if (json.hasNonNull("source.sender.fuid")) {
            String yuid = json.get("source.sender.fuid").asText();
            if (strings.containsKey(yuid)) {
                String x = strings.get(yuid);
                fuid_p_p_p_p_p = new ru.yandex.se.log.FlashId(x);
            } else {
                strings.put(yuid, yuid);
                fuid_p_p_p_p_p = new ru.yandex.se.log.FlashId(yuid);
            }
        }

        PlatformId2 pid2_p_p_p_p_p_p = null;
        if (json.hasNonNull("source.sender.pid2")) {
            String yuid = json.get("source.sender.pid2").asText();
            if (strings.containsKey(yuid)) {
                String x = strings.get(yuid);
                pid2_p_p_p_p_p_p = new ru.yandex.se.log.PlatformId2(x);
            } else {
                strings.put(yuid, yuid);
                pid2_p_p_p_p_p_p = new ru.yandex.se.log.PlatformId2(yuid);
            }
        }

        // The UserId is built even when no sender key is present, giving one with six null parts
        // that is canonicalized like any other.
        source_sender = new ru.yandex.se.log.UserId(uuid_p, yuid_p_p, pid_p_p_p, did_p_p_p_p, fuid_p_p_p_p_p,
                pid2_p_p_p_p_p_p);

        // Lookup-or-insert by value equality keeps one UserId for each distinct combination, and
        // the get that follows returns the instance chosen in either branch.
        if (canons.containsKey(source_sender)) {
            source_sender = (ru.yandex.se.log.UserId) canons.get(source_sender);
        } else {
            canons.put(source_sender, source_sender);
        }

        source_sender = (ru.yandex.se.log.UserId) canons.get(source_sender);

        String source_application_name = null;
        if (json.hasNonNull("source.application.name")) {
            // textValue, unlike the asText used for the sender ids, returns null for a value that
            // is not a JSON string.
            source_application_name = json.get("source.application.name").textValue();
            if (strings.containsKey(source_application_name)) {
                source_application_name = strings.get(source_application_name);
            } else {
                strings.put(source_application_name, source_application_name);
            }
        }

        // Numbers are read as text, parsed as long, then narrowed to int: "12" or 12 gives 12,
        // while 4294967297 keeps only its low 32 bits and becomes 1.
        int source_application_version_majorVersion = 0;
        if (json.hasNonNull("source.application.version.majorVersion")) {
            String x = json.get("source.application.version.majorVersion").asText();
            source_application_version_majorVersion = (int) Long.parseLong(x);
        }

        int source_application_version_minorVersion = 0;
        if (json.hasNonNull("source.application.version.minorVersion")) {
            String x = json.get("source.application.version.minorVersion").asText();
            source_application_version_minorVersion = (int) Long.parseLong(x);
        }

        int source_application_version_revision = 0;
        if (json.hasNonNull("source.application.version.revision")) {
            String x = json.get("source.application.version.revision").asText();
            source_application_version_revision = (int) Long.parseLong(x);
        }

        int source_application_version_build = 0;
        if (json.hasNonNull("source.application.version.build")) {
            String x = json.get("source.application.version.build").asText();
            source_application_version_build = (int) Long.parseLong(x);
        }

        VersionMeta source_application_version_versionTag_tagType = null;
        if (json.hasNonNull("source.application.version.versionTag.tagType")) {
            // valueOf needs the exact enum constant name; a non-string tagType makes textValue
            // return null, and valueOf then throws NullPointerException.
            source_application_version_versionTag_tagType = ru.yandex.se.log.VersionMeta.valueOf(json.get("source.application.version.versionTag.tagType").textValue());
        }

        int source_application_version_versionTag_tagIndex = 0;
        if (json.hasNonNull("source.application.version.versionTag.tagIndex")) {
            String x = json.get("source.application.version.versionTag.tagIndex").asText();
            source_application_version_versionTag_tagIndex = (int) Long.parseLong(x);
        }

        // A VersionTag is always built, with a null type and index 0 when neither key is present.
        ru.yandex.se.log.VersionTag source_application_version_versionTag = new ru.yandex.se.log.VersionTag(source_application_version_versionTag_tagType,
                source_application_version_versionTag_tagIndex);
        if (canons.containsKey(source_application_version_versionTag)) {
            source_application_version_versionTag = (ru.yandex.se.log.VersionTag) canons.get(source_application_version_versionTag);
        } else {
            canons.put(source_application_version_versionTag, source_application_version_versionTag);
        }

        // Reading back from canons makes the local hold the canonical tag, whichever branch ran.
        source_application_version_versionTag = (ru.yandex.se.log.VersionTag) canons.get(source_application_version_versionTag);

        // Version takes the tag that is already canonical, so equal versions share one tag
        // instance.
        ru.yandex.se.log.Version source_application_version = new ru.yandex.se.log.Version(
                source_application_version_majorVersion,
                source_application_version_minorVersion,
                source_application_version_revision,
                source_application_version_build,
                source_application_version_versionTag);
        if (canons.containsKey(source_application_version)) {
            source_application_version = (ru.yandex.se.log.Version) canons.get(source_application_version);
        } else {
            canons.put(source_application_version, source_application_version);
        }

        source_application_version = (ru.yandex.se.log.Version) canons.get(source_application_version);

        ru.yandex.se.log.ApplicationType source_application_type = null;
        if (json.hasNonNull("source.application.type")) {
            source_application_type = ru.yandex.se.log.ApplicationType.valueOf(json.get("source.application.type").textValue());
        }

        // The name here is interned, the version canonical and the type an enum, so the canonical
        // Application is made of shared parts.
        Application source_application = new ru.yandex.se.log.Application(source_application_name, source_application_version, source_application_type);
        if (canons.containsKey(source_application)) {
            source_application = (Application) canons.get(source_application);
        } else {
            canons.put(source_application, source_application);
        }

        source_application = (Application) canons.get(source_application);

        // UiSource is the only composite not passed through canons, so each event gets its own
        // instance wrapping the shared sender and application.
        UiSource source = new ru.yandex.se.log.UiSource(source_sender, source_application);

        ru.yandex.se.log.Timestamp timeContext_timestamp = null;
        if (json.hasNonNull("timeContext.timestamp")) {
            JsonNode xNode = json.get("timeContext.timestamp");
            String x = xNode.asText();
            // The timestamp is parsed as a full long with no narrowing, so "86400000" keeps its
            // exact value.
            timeContext_timestamp = new ru.yandex.se.log.Timestamp(Long.parseLong(x));
        }

        TimeZone timeContext_tz = null;
        if (json.hasNonNull("timeContext.tz")) {
            // The tz text is interned and then wrapped in a new TimeZone; only the TimeContext
            // holding it is canonicalized.
            String timeContext_tz_p = json.get("timeContext.tz").asText();

            if (strings.containsKey(timeContext_tz_p)) {
                timeContext_tz_p = strings.get(timeContext_tz_p);
            } else {
                strings.put(timeContext_tz_p, timeContext_tz_p);
            }
            timeContext_tz = new ru.yandex.se.log.TimeZone(timeContext_tz_p);
        }

        // A TimeContext is always made, with null parts when both keys are absent.
        ru.yandex.se.log.TimeContext timeContext = new ru.yandex.se.log.TimeContext(timeContext_timestamp, timeContext_tz);
        if (canons.containsKey(timeContext)) {
            timeContext = (ru.yandex.se.log.TimeContext) canons.get(timeContext);
        } else {
            canons.put(timeContext, timeContext);
        }

        timeContext = (ru.yandex.se.log.TimeContext) canons.get(timeContext);

        // The tags version repeats the source application version steps under the tags. prefix;
        // the two versions come from different keys and may differ.
        int tags_version_majorVersion = 0;
        if (json.hasNonNull("tags.version.majorVersion")) {
            String x = json.get("tags.version.majorVersion").asText();
            tags_version_majorVersion = (int) Long.parseLong(x);
        }

        int tags_version_minorVersion = 0;
        if (json.hasNonNull("tags.version.minorVersion")) {
            String x = json.get("tags.version.minorVersion").asText();
            tags_version_minorVersion = (int) Long.parseLong(x);
        }

        int tags_version_revision = 0;
        if (json.hasNonNull("tags.version.revision")) {
            String x = json.get("tags.version.revision").asText();
            tags_version_revision = (int) Long.parseLong(x);
        }

        int tags_version_build = 0;
        if (json.hasNonNull("tags.version.build")) {
            String x = json.get("tags.version.build").asText();
            tags_version_build = (int) Long.parseLong(x);
        }

        VersionMeta tags_version_versionTag_p_p_tagType = null;
        if (json.hasNonNull("tags.version.versionTag.tagType")) {
            tags_version_versionTag_p_p_tagType = ru.yandex.se.log.VersionMeta.valueOf(json.get("tags.version.versionTag.tagType").textValue());
        }

        int tags_version_versionTag_p_p_tagIndex = 0;
        if (json.hasNonNull("tags.version.versionTag.tagIndex")) {
            String x = json.get("tags.version.versionTag.tagIndex").asText();
            tags_version_versionTag_p_p_tagIndex = (int) Long.parseLong(x);
        }

        ru.yandex.se.log.VersionTag tags_version_versionTag = new ru.yandex.se.log.VersionTag(tags_version_versionTag_p_p_tagType,
                tags_version_versionTag_p_p_tagIndex);
        if (canons.containsKey(tags_version_versionTag)) {
            tags_version_versionTag = (ru.yandex.se.log.VersionTag) canons.get(tags_version_versionTag);
        } else {
            canons.put(tags_version_versionTag, tags_version_versionTag);
        }

        tags_version_versionTag = (ru.yandex.se.log.VersionTag) canons.get(tags_version_versionTag);

        ru.yandex.se.log.Version tags_version = new ru.yandex.se.log.Version(
                tags_version_majorVersion,
                tags_version_minorVersion,
                tags_version_revision,
                tags_version_build,
                tags_version_versionTag);
        if (canons.containsKey(tags_version)) {
            tags_version = (ru.yandex.se.log.Version) canons.get(tags_version);
        } else {
            canons.put(tags_version, tags_version);
        }

        tags_version = (ru.yandex.se.log.Version) canons.get(tags_version);

        boolean tags_deprecated = false;
        if (json.hasNonNull("tags.deprecated")) {
            String x = json.get("tags.deprecated").asText();
            // Boolean.parseBoolean is true only for the text true in any letter case, so 1, "yes"
            // or a missing key all give false.
            tags_deprecated = Boolean.parseBoolean(x);
        }

        ru.yandex.se.log.EventPriority tags_priority = null;
        if (json.hasNonNull("tags.priority")) {
            JsonNode xNode = json.get("tags.priority");
            String x = xNode.asText();
            // Priority is narrowed to int like the version parts; any priority key that is
            // present, even 0, creates an EventPriority, while a missing key leaves it null.
            tags_priority = new ru.yandex.se.log.EventPriority((int) Long.parseLong(x));
        }

        ru.yandex.se.log.EventTagType tags = new ru.yandex.se.log.EventTagType(tags_version, tags_deprecated, tags_priority);
        if (canons.containsKey(tags)) {
            tags = (ru.yandex.se.log.EventTagType) canons.get(tags);
        } else {
            canons.put(tags, tags);
        }

        tags = (ru.yandex.se.log.EventTagType) canons.get(tags);

        // sequenceNumber stays a long; screenId and the two spans below are narrowed to int and
        // default to 0 when absent.
        long sequenceNumber = 0;
        if (json.hasNonNull("sequenceNumber")) {
            String x = json.get("sequenceNumber").asText();
            sequenceNumber = Long.parseLong(x);
        }

        int screenId = 0;
        if (json.hasNonNull("screenId")) {
            String x = json.get("screenId").asText();
            screenId = (int) Long.parseLong(x);
        }

        int spanX = 0;
        if (json.hasNonNull("spanX")) {
            String x = json.get("spanX").asText();
            spanX = (int) Long.parseLong(x);
        }

        int spanY = 0;
        if (json.hasNonNull("spanY")) {
            String x = json.get("spanY").asText();
            spanY = (int) Long.parseLong(x);
        }

        // The widget application is read with the same steps as the source application but from
        // widgetApp. keys; since both pass through canons, a widget app equal in value to the
        // source app ends up as the same Application instance.
        String widgetApp_name = null;
        if (json.hasNonNull("widgetApp.name")) {
            widgetApp_name = json.get("widgetApp.name").textValue();
            if (strings.containsKey(widgetApp_name)) {
                widgetApp_name = strings.get(widgetApp_name);
            } else {
                strings.put(widgetApp_name, widgetApp_name);
            }
        }

        int widgetApp_version_majorVersion = 0;
        if (json.hasNonNull("widgetApp.version.majorVersion")) {
            String x = json.get("widgetApp.version.majorVersion").asText();
            widgetApp_version_majorVersion = (int) Long.parseLong(x);
        }

        int widgetApp_version_minorVersion = 0;
        if (json.hasNonNull("widgetApp.version.minorVersion")) {
            String x = json.get("widgetApp.version.minorVersion").asText();
            widgetApp_version_minorVersion = (int) Long.parseLong(x);
        }

        int widgetApp_version_revision = 0;
        if (json.hasNonNull("widgetApp.version.revision")) {
            String x = json.get("widgetApp.version.revision").asText();
            widgetApp_version_revision = (int) Long.parseLong(x);
        }

        int widgetApp_version_build = 0;
        if (json.hasNonNull("widgetApp.version.build")) {
            String x = json.get("widgetApp.version.build").asText();
            widgetApp_version_build = (int) Long.parseLong(x);
        }

        VersionMeta widgetApp_version_versionTag_p_p_p_p_p_tagType = null;
        if (json.hasNonNull("widgetApp.version.versionTag.tagType")) {
            widgetApp_version_versionTag_p_p_p_p_p_tagType = ru.yandex.se.log.VersionMeta.valueOf(json.get("widgetApp.version.versionTag.tagType").textValue());
        }

        int widgetApp_version_versionTag_p_p_p_p_p_tagIndex = 0;
        if (json.hasNonNull("widgetApp.version.versionTag.tagIndex")) {
            String x = json.get("widgetApp.version.versionTag.tagIndex").asText();
            widgetApp_version_versionTag_p_p_p_p_p_tagIndex = (int) Long.parseLong(x);
        }

        ru.yandex.se.log.VersionTag widgetApp_version_versionTag = new ru.yandex.se.log.VersionTag(widgetApp_version_versionTag_p_p_p_p_p_tagType,
                widgetApp_version_versionTag_p_p_p_p_p_tagIndex);
        if (canons.containsKey(widgetApp_version_versionTag)) {
            widgetApp_version_versionTag = (ru.yandex.se.log.VersionTag) canons.get(widgetApp_version_versionTag);
        } else {
            canons.put(widgetApp_version_versionTag, widgetApp_version_versionTag);
        }

        widgetApp_version_versionTag = (ru.yandex.se.log.VersionTag) canons.get(widgetApp_version_versionTag);

        ru.yandex.se.log.Version widgetApp_version = new ru.yandex.se.log.Version(
                widgetApp_version_majorVersion,
                widgetApp_version_minorVersion,
                widgetApp_version_revision,
                widgetApp_version_build,
                widgetApp_version_versionTag);
        if (canons.containsKey(widgetApp_version)) {
            widgetApp_version = (ru.yandex.se.log.Version) canons.get(widgetApp_version);
        } else {
            canons.put(widgetApp_version, widgetApp_version);
        }

        widgetApp_version = (ru.yandex.se.log.Version) canons.get(widgetApp_version);

        ru.yandex.se.log.ApplicationType type_p_p_p_p_p = null;
        // An unknown widgetApp.type name makes valueOf throw IllegalArgumentException; a missing
        // key leaves the type null.
        if (json.hasNonNull("widgetApp.type")) {
            type_p_p_p_p_p = ru.yandex.se.log.ApplicationType.valueOf(json.get("widgetApp.type").textValue());
        }

        Application widgetApp = new ru.yandex.se.log.Application(widgetApp_name, widgetApp_version, type_p_p_p_p_p);
        if (canons.containsKey(widgetApp)) {
            widgetApp = (Application) canons.get(widgetApp);
        } else {
            canons.put(widgetApp, widgetApp);
        }

        widgetApp = (Application) canons.get(widgetApp);

        // source goes in without canonicalizing, while every other composite goes in as its
        // canonical instance; the counters are plain values.
        return new ru.yandex.se.log.RemoveWidgetFromHomeScreenEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .screenId(screenId)
                .spanX(spanX)
                .spanY(spanY)
                .widgetApp(widgetApp)
                .build();
    }

}
