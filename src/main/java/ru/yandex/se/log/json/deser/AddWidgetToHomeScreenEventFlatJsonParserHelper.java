/*
 * Builds an add-widget-to-home-screen event from one flat JSON object whose keys are whole dotted
 * paths, such as "source.sender.uuid" or "widgetApp.version.build". Each key is looked up
 * literally on the same node, so nested objects in the input are not walked. Repeated strings are
 * swapped for one shared instance through the canons map, and each composite value object is
 * swapped for an equal one already held in the dedups map. Inner parts are interned before the
 * objects that contain them, so equal outer objects also share their parts. The parts then go
 * through the event builder in one chain.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AddWidgetToHomeScreenEvent$Builder;
import ru.yandex.se.log.Application;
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
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Stateless holder for the static parse; all state it touches lives in the two maps the caller
 * passes in.
 */
public final class AddWidgetToHomeScreenEventFlatJsonParserHelper {
    /**
     * Reads every field straight off the given node and never fails for a missing key: an absent
     * or JSON-null key gives null for object fields, 0 for numbers and false for the flag. Both
     * maps are written on each call, so the caller owns their lifetime, and reusing the same maps
     * across calls is what lets values repeated between events share instances.
     */
    public static BaseEvent parse(final JsonNode node,
                                  final Map<String, String> canons,
                                  final Map<Object, Object> dedups) {
        // asText turns any scalar into text, so a numeric id 12345 is read as "12345". The first
        // time a string is seen it is stored mapped to itself; later equal strings are replaced by
        // that stored instance, so many events hold one copy.
        final UniversalUserId senderUuid;
        if (node.hasNonNull("source.sender.uuid")) {
            String value = node.get("source.sender.uuid").asText();
            if (canons.containsKey(value)) {
                value = canons.get(value);
            } else {
                canons.put(value, value);
            }
            senderUuid = new UniversalUserId(value);
        } else {
            senderUuid = null;
        }
        final YandexUserId senderYuid;
        if (node.hasNonNull("source.sender.yuid")) {
            String value = node.get("source.sender.yuid").asText();
            if (canons.containsKey(value)) {
                value = canons.get(value);
            } else {
                canons.put(value, value);
            }
            senderYuid = new YandexUserId(value);
        } else {
            senderYuid = null;
        }
        // The pid, did, fuid and pid2 ids follow the same read-then-canonicalize pattern as uuid,
        // each wrapped in its own id type.
        final PlatformId senderPid;
        if (node.hasNonNull("source.sender.pid")) {
            String value = node.get("source.sender.pid").asText();
            if (canons.containsKey(value)) {
                value = canons.get(value);
            } else {
                canons.put(value, value);
            }
            senderPid = new PlatformId(value);
        } else {
            senderPid = null;
        }
        final DeviceId senderDid;
        if (node.hasNonNull("source.sender.did")) {
            String value = node.get("source.sender.did").asText();
            if (canons.containsKey(value)) {
                value = canons.get(value);
            } else {
                canons.put(value, value);
            }
            senderDid = new DeviceId(value);
        } else {
            senderDid = null;
        }
        final FlashId senderFuid;
        if (node.hasNonNull("source.sender.fuid")) {
            String value = node.get("source.sender.fuid").asText();
            if (canons.containsKey(value)) {
                value = canons.get(value);
            } else {
                canons.put(value, value);
            }
            senderFuid = new FlashId(value);
        } else {
            senderFuid = null;
        }
        final PlatformId2 senderPid2;
        if (node.hasNonNull("source.sender.pid2")) {
            String value = node.get("source.sender.pid2").asText();
            if (canons.containsKey(value)) {
                value = canons.get(value);
            } else {
                canons.put(value, value);
            }
            senderPid2 = new PlatformId2(value);
        } else {
            senderPid2 = null;
        }
        // The UserId is always created here, even when none of the six sender keys exist, so an
        // empty input yields a UserId of six nulls rather than a null sender.
        UserId source_sender;
        source_sender = new UserId(senderUuid, senderYuid, senderPid, senderDid, senderFuid, senderPid2);
        // Lookup depends on UserId's equals and hashCode: an equal sender already interned by an
        // earlier call is reused, otherwise this instance becomes the shared one.
        if (dedups.containsKey(source_sender)) {
            source_sender = (UserId) dedups.get(source_sender);
        } else {
            dedups.put(source_sender, source_sender);
        }
        source_sender = (UserId) dedups.get(source_sender);

        // textValue is used here instead of asText, so only a JSON string node gives the name as
        // text.
        final String source_application_name;
        if (node.hasNonNull("source.application.name")) {
            String value = node.get("source.application.name").textValue();
            if (canons.containsKey(value)) {
                value = canons.get(value);
            } else {
                canons.put(value, value);
            }
            source_application_name = value;
        } else {
            source_application_name = null;
        }
        // Numbers are read as text and then parsed as a long, so 7 and "7" both give 7. The cast
        // to int keeps the low 32 bits, so 4294967297 becomes 1. Text such as "1.5" or "abc"
        // throws NumberFormatException and ends the parse. A missing key gives 0.
        final int source_application_version_majorVersion = node.hasNonNull("source.application.version.majorVersion") ? (int) Long.parseLong(node.get("source.application.version.majorVersion").asText()) : 0;
        final int source_application_version_minorVersion = node.hasNonNull("source.application.version.minorVersion") ? (int) Long.parseLong(node.get("source.application.version.minorVersion").asText()) : 0;
        final int source_application_version_revision = node.hasNonNull("source.application.version.revision") ? (int) Long.parseLong(node.get("source.application.version.revision").asText()) : 0;
        final int source_application_version_build = node.hasNonNull("source.application.version.build") ? (int) Long.parseLong(node.get("source.application.version.build").asText()) : 0;
        final VersionMeta source_application_version_versionTag_tagType;
        // valueOf needs the exact constant name; any other string throws IllegalArgumentException.
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            String value = node.get("source.application.version.versionTag.tagType").textValue();
            source_application_version_versionTag_tagType = VersionMeta.valueOf(value);
        } else {
            source_application_version_versionTag_tagType = null;
        }
        final int source_application_version_versionTag_tagIndex = node.hasNonNull("source.application.version.versionTag.tagIndex") ? (int) Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText()) : 0;
        // Interned before the Version is built, so the Version holds the shared tag. With neither
        // tag key present the tag is VersionTag(null, 0), never null.
        VersionTag source_application_version_versionTag;
        source_application_version_versionTag = new VersionTag(source_application_version_versionTag_tagType, source_application_version_versionTag_tagIndex);
        if (dedups.containsKey(source_application_version_versionTag)) {
            source_application_version_versionTag = (VersionTag) dedups.get(source_application_version_versionTag);
        } else {
            dedups.put(source_application_version_versionTag, source_application_version_versionTag);
        }
        source_application_version_versionTag = (VersionTag) dedups.get(source_application_version_versionTag);

        Version source_application_version;
        source_application_version = new Version(source_application_version_majorVersion, source_application_version_minorVersion, source_application_version_revision, source_application_version_build, source_application_version_versionTag);
        if (dedups.containsKey(source_application_version)) {
            source_application_version = (Version) dedups.get(source_application_version);
        } else {
            dedups.put(source_application_version, source_application_version);
        }
        source_application_version = (Version) dedups.get(source_application_version);

        final ApplicationType source_application_type;
        // Same exact-name rule as the version tag type; an unknown type name throws.
        if (node.hasNonNull("source.application.type")) {
            String value = node.get("source.application.type").textValue();
            source_application_type = ApplicationType.valueOf(value);
        } else {
            source_application_type = null;
        }
        Application source_application;
        // Built from the already interned Version, then interned itself, so equal applications
        // share one instance with all their parts.
        source_application = new Application(source_application_name, source_application_version, source_application_type);
        if (dedups.containsKey(source_application)) {
            source_application = (Application) dedups.get(source_application);
        } else {
            dedups.put(source_application, source_application);
        }
        source_application = (Application) dedups.get(source_application);

        // The UiSource is not put through dedups; each event gets its own wrapper around the
        // shared sender and application.
        UiSource source;
        source = new UiSource(source_sender, source_application);

        final Timestamp timeContext_timestamp;
        // Unlike the plain numeric fields, a missing timestamp gives null rather than 0; a present
        // one must parse as a long.
        if (node.hasNonNull("timeContext.timestamp")) {
            final JsonNode tmp = node.get("timeContext.timestamp");
            timeContext_timestamp = new Timestamp(Long.parseLong(tmp.asText()));
        } else {
            timeContext_timestamp = null;
        }
        final TimeZone timeContext_tz;
        // The time zone string is canonicalized the same way as the sender ids before wrapping.
        if (node.hasNonNull("timeContext.tz")) {
            String value = node.get("timeContext.tz").asText();
            if (canons.containsKey(value)) {
                value = canons.get(value);
            } else {
                canons.put(value, value);
            }
            timeContext_tz = new TimeZone(value);
        } else {
            timeContext_tz = null;
        }
        TimeContext timeContext;
        // Built even when both parts are missing, giving TimeContext(null, null), which is then
        // shared like any other value.
        timeContext = new TimeContext(timeContext_timestamp, timeContext_tz);
        if (dedups.containsKey(timeContext)) {
            timeContext = (TimeContext) dedups.get(timeContext);
        } else {
            dedups.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) dedups.get(timeContext);

        // The tag version is read with the same text-to-long-to-int rule and zero defaults as the
        // application version.
        final int tags_version_majorVersion = node.hasNonNull("tags.version.majorVersion") ? (int) Long.parseLong(node.get("tags.version.majorVersion").asText()) : 0;
        final int tags_version_minorVersion = node.hasNonNull("tags.version.minorVersion") ? (int) Long.parseLong(node.get("tags.version.minorVersion").asText()) : 0;
        final int tags_version_revision = node.hasNonNull("tags.version.revision") ? (int) Long.parseLong(node.get("tags.version.revision").asText()) : 0;
        final int tags_version_build = node.hasNonNull("tags.version.build") ? (int) Long.parseLong(node.get("tags.version.build").asText()) : 0;
        final VersionMeta tags_version_versionTag_tagType;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            String value = node.get("tags.version.versionTag.tagType").textValue();
            tags_version_versionTag_tagType = VersionMeta.valueOf(value);
        } else {
            tags_version_versionTag_tagType = null;
        }
        final int tags_version_versionTag_tagIndex = node.hasNonNull("tags.version.versionTag.tagIndex") ? (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText()) : 0;
        VersionTag tags_version_versionTag;
        tags_version_versionTag = new VersionTag(tags_version_versionTag_tagType, tags_version_versionTag_tagIndex);
        if (dedups.containsKey(tags_version_versionTag)) {
            tags_version_versionTag = (VersionTag) dedups.get(tags_version_versionTag);
        } else {
            dedups.put(tags_version_versionTag, tags_version_versionTag);
        }
        tags_version_versionTag = (VersionTag) dedups.get(tags_version_versionTag);

        Version tags_version;
        tags_version = new Version(tags_version_majorVersion, tags_version_minorVersion, tags_version_revision, tags_version_build, tags_version_versionTag);
        if (dedups.containsKey(tags_version)) {
            tags_version = (Version) dedups.get(tags_version);
        } else {
            dedups.put(tags_version, tags_version);
        }
        tags_version = (Version) dedups.get(tags_version);

        // parseBoolean gives true only for "true" in any letter case; "yes", "1" or a missing key
        // give false.
        final boolean tags_deprecated = node.hasNonNull("tags.deprecated") ? Boolean.parseBoolean(node.get("tags.deprecated").asText()) : false;
        final EventPriority tags_priority;
        // The priority stays null when the key is missing; a present value is parsed as a long and
        // narrowed to int.
        if (node.hasNonNull("tags.priority")) {
            final JsonNode tmp = node.get("tags.priority");
            tags_priority = new EventPriority((int) Long.parseLong(tmp.asText()));
        } else {
            tags_priority = null;
        }
        EventTagType tags;
        // Interned after its Version, so equal tag sets across events share one EventTagType.
        tags = new EventTagType(tags_version, tags_deprecated, tags_priority);
        if (dedups.containsKey(tags)) {
            tags = (EventTagType) dedups.get(tags);
        } else {
            dedups.put(tags, tags);
        }
        tags = (EventTagType) dedups.get(tags);

        final long sequenceNumber;
        // Kept as a long without narrowing, so values beyond the int range survive intact.
        sequenceNumber = node.hasNonNull("sequenceNumber") ? Long.parseLong(node.get("sequenceNumber").asText()) : 0;
        final int screenId;
        // Screen, cell and span values use the narrowing parse with a default of 0, so a missing
        // cell key cannot be told apart from an explicit 0.
        screenId = node.hasNonNull("screenId") ? (int) Long.parseLong(node.get("screenId").asText()) : 0;
        final int cellX;
        cellX = node.hasNonNull("cellX") ? (int) Long.parseLong(node.get("cellX").asText()) : 0;
        final int cellY;
        cellY = node.hasNonNull("cellY") ? (int) Long.parseLong(node.get("cellY").asText()) : 0;
        final int spanX;
        spanX = node.hasNonNull("spanX") ? (int) Long.parseLong(node.get("spanX").asText()) : 0;
        final int spanY;
        spanY = node.hasNonNull("spanY") ? (int) Long.parseLong(node.get("spanY").asText()) : 0;
        // The widget application is read with the same rules as the source application, under the
        // "widgetApp." key prefix.
        final String widgetApp_name;
        if (node.hasNonNull("widgetApp.name")) {
            String value = node.get("widgetApp.name").textValue();
            if (canons.containsKey(value)) {
                value = canons.get(value);
            } else {
                canons.put(value, value);
            }
            widgetApp_name = value;
        } else {
            widgetApp_name = null;
        }
        final int widgetApp_version_majorVersion = node.hasNonNull("widgetApp.version.majorVersion") ? (int) Long.parseLong(node.get("widgetApp.version.majorVersion").asText()) : 0;
        final int widgetApp_version_minorVersion = node.hasNonNull("widgetApp.version.minorVersion") ? (int) Long.parseLong(node.get("widgetApp.version.minorVersion").asText()) : 0;
        final int widgetApp_version_revision = node.hasNonNull("widgetApp.version.revision") ? (int) Long.parseLong(node.get("widgetApp.version.revision").asText()) : 0;
        final int widgetApp_version_build = node.hasNonNull("widgetApp.version.build") ? (int) Long.parseLong(node.get("widgetApp.version.build").asText()) : 0;
        final VersionMeta widgetApp_version_versionTag_tagType;
        if (node.hasNonNull("widgetApp.version.versionTag.tagType")) {
            String value = node.get("widgetApp.version.versionTag.tagType").textValue();
            widgetApp_version_versionTag_tagType = VersionMeta.valueOf(value);
        } else {
            widgetApp_version_versionTag_tagType = null;
        }
        final int widgetApp_version_versionTag_tagIndex = node.hasNonNull("widgetApp.version.versionTag.tagIndex") ? (int) Long.parseLong(node.get("widgetApp.version.versionTag.tagIndex").asText()) : 0;
        VersionTag widgetApp_version_versionTag;
        widgetApp_version_versionTag = new VersionTag(widgetApp_version_versionTag_tagType, widgetApp_version_versionTag_tagIndex);
        if (dedups.containsKey(widgetApp_version_versionTag)) {
            widgetApp_version_versionTag = (VersionTag) dedups.get(widgetApp_version_versionTag);
        } else {
            dedups.put(widgetApp_version_versionTag, widgetApp_version_versionTag);
        }
        widgetApp_version_versionTag = (VersionTag) dedups.get(widgetApp_version_versionTag);

        Version widgetApp_version;
        widgetApp_version = new Version(widgetApp_version_majorVersion, widgetApp_version_minorVersion, widgetApp_version_revision, widgetApp_version_build, widgetApp_version_versionTag);
        if (dedups.containsKey(widgetApp_version)) {
            widgetApp_version = (Version) dedups.get(widgetApp_version);
        } else {
            dedups.put(widgetApp_version, widgetApp_version);
        }
        widgetApp_version = (Version) dedups.get(widgetApp_version);

        final ApplicationType widgetApp_type;
        if (node.hasNonNull("widgetApp.type")) {
            String value = node.get("widgetApp.type").textValue();
            widgetApp_type = ApplicationType.valueOf(value);
        } else {
            widgetApp_type = null;
        }
        Application widgetApp;
        // Because the same dedups map is used, this can end up as the very same Application
        // instance as the source application when name, version and type are all equal.
        widgetApp = new Application(widgetApp_name, widgetApp_version, widgetApp_type);
        if (dedups.containsKey(widgetApp)) {
            widgetApp = (Application) dedups.get(widgetApp);
        } else {
            dedups.put(widgetApp, widgetApp);
        }
        widgetApp = (Application) dedups.get(widgetApp);

        // Every builder field is set, with nulls or zeros standing for keys the input lacked.
        return new AddWidgetToHomeScreenEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .screenId(screenId)
            .cellX(cellX)
            .cellY(cellY)
            .spanX(spanX)
            .spanY(spanY)
            .widgetApp(widgetApp)
            .build();
    }
}
