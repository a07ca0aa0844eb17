/*
 * Builds a MordaErrorMessageShown event from a flat JSON object whose field names are whole dotted
 * paths such as "source.sender.uuid", not nested objects. parse reads each path at the top level
 * and passes every identifier and time-zone string through the shared strings map, so that equal
 * texts share one instance. It swaps each composite value (UserId, VersionTag, Version,
 * Application, TimeContext, EventTagType) for an equal instance already held in canonicalObjects.
 * Both maps are changed in place and deduplicate only across calls that share them. A path that is
 * absent or JSON null falls back to null, zero or false, so every composite is built even when the
 * input carries none of its fields.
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
import ru.yandex.se.log.MordaErrorMessageShown;
import ru.yandex.se.log.MordaErrorMessageShown$Builder;
import ru.yandex.se.log.MordaErrorMessageType;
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
 * Holds only the static parse method and keeps no state of its own, so all sharing lives in the
 * two maps the caller passes in.
 */
public final class MordaErrorMessageShownFlatJsonParserHelper {

    /**
     * Returns the built event. strings maps a text to its stored instance and canonicalObjects
     * maps each composite to itself, both keyed by equality; each grows by one entry for every
     * value not seen before. Malformed numeric text throws NumberFormatException and an unknown
     * enum name throws IllegalArgumentException, which aborts the whole event.
     */
    public static BaseEvent parse(final JsonNode jsonNode, final Map<String, String> strings, final Map<Object, Object>
            canonicalObjects) {
        // Sender ids are read with asText, so a numeric JSON value such as 42 becomes the string
        // "42" rather than being skipped.
        UniversalUserId senderUuid = null;
        if (jsonNode.hasNonNull("source.sender.uuid")) {
            String value = jsonNode.get("source.sender.uuid").asText();
            // Interning step: the first occurrence of a text stores itself, and a later equal text
            // is replaced by that stored instance, so equal ids across events share one String.
            if (strings.containsKey(value)) {
                value = strings.get(value);
            } else {
                strings.put(value, value);
            }
            senderUuid = new UniversalUserId(value);
        }
        YandexUserId senderYuid = null;
        if (jsonNode.hasNonNull("source.sender.yuid")) {
            String value = jsonNode.get("source.sender.yuid").asText();
            if (strings.containsKey(value)) {
                value = strings.get(value);
            } else {
                strings.put(value, value);
            }
            senderYuid = new YandexUserId(value);
        }
        PlatformId senderPid = null;
        if (jsonNode.hasNonNull("source.sender.pid")) {
            String value = jsonNode.get("source.sender.pid").asText();
            if (strings.containsKey(value)) {
                value = strings.get(value);
            } else {
                strings.put(value, value);
            }
            senderPid = new PlatformId(value);
        }
        DeviceId senderDid = null;
        if (jsonNode.hasNonNull("source.sender.did")) {
            String value = jsonNode.get("source.sender.did").asText();
            if (strings.containsKey(value)) {
                value = strings.get(value);
            } else {
                strings.put(value, value);
            }
            senderDid = new DeviceId(value);
        }
        FlashId senderFuid = null;
        if (jsonNode.hasNonNull("source.sender.fuid")) {
            String value = jsonNode.get("source.sender.fuid").asText();
            if (strings.containsKey(value)) {
                value = strings.get(value);
            } else {
                strings.put(value, value);
            }
            senderFuid = new FlashId(value);
        }
        PlatformId2 senderPid2 = null;
        if (jsonNode.hasNonNull("source.sender.pid2")) {
            String value = jsonNode.get("source.sender.pid2").asText();
            if (strings.containsKey(value)) {
                value = strings.get(value);
            } else {
                strings.put(value, value);
            }
            senderPid2 = new PlatformId2(value);
        }
        // The sender is always built, even when all six ids are absent; that gives a UserId of six
        // nulls, which is canonicalized like any other.
        UserId sourceSender = new UserId(senderUuid, senderYuid, senderPid, senderDid, senderFuid, senderPid2);
        // canonicalize object
        if (canonicalObjects.containsKey(sourceSender)) {
            @SuppressWarnings("SuspiciousMethodCalls")
            final UserId canonicalValue = (UserId) canonicalObjects.get(sourceSender);
            sourceSender = canonicalValue;
        } else {
            canonicalObjects.put(sourceSender, sourceSender);
        }
        // Whichever branch ran, this lookup returns the instance held in canonicalObjects: either
        // the earlier equal one or the value just put.
        final UserId sender = (UserId) canonicalObjects.get(sourceSender);
        String appName = null;
        if (jsonNode.hasNonNull("source.application.name")) {
            // Unlike the ids, the name is read with textValue, which gives null for a non-text
            // node instead of its printed form.
            appName = jsonNode.get("source.application.name").textValue();
            if (strings.containsKey(appName)) {
                appName = strings.get(appName);
            } else {
                strings.put(appName, appName);
            }
        }
        // Each version part defaults to 0 when its path is absent or null.
        int appVerMajor = 0;
        if (jsonNode.hasNonNull("source.application.version.majorVersion")) {
            // The text is parsed as a long and then narrowed to int, so a value beyond int range
            // keeps only its low 32 bits; for example, 4294967297 becomes 1. Non-integer text such
            // as "1.2" throws NumberFormatException.
            appVerMajor = (int) Long.parseLong(jsonNode.get("source.application.version.majorVersion").asText());
        }
        int appVerMinor = 0;
        if (jsonNode.hasNonNull("source.application.version.minorVersion")) {
            appVerMinor = (int) Long.parseLong(jsonNode.get("source.application.version.minorVersion").asText());
        }
        int appVerRevision = 0;
        if (jsonNode.hasNonNull("source.application.version.revision")) {
            appVerRevision = (int) Long.parseLong(jsonNode.get("source.application.version.revision").asText());
        }
        int appVerBuild = 0;
        if (jsonNode.hasNonNull("source.application.version.build")) {
            appVerBuild = (int) Long.parseLong(jsonNode.get("source.application.version.build").asText());
        }
        VersionMeta appVerTagTagType = null;
        if (jsonNode.hasNonNull("source.application.version.versionTag.tagType")) {
            // valueOf needs the exact constant name, and any other spelling throws
            // IllegalArgumentException. A non-text node gives a null name, which Enum.valueOf
            // rejects with NullPointerException.
            appVerTagTagType = VersionMeta.valueOf(jsonNode.get("source.application.version.versionTag.tagType").textValue());
        }
        int appVerTagTagIndex = 0;
        if (jsonNode.hasNonNull("source.application.version.versionTag.tagIndex")) {
            appVerTagTagIndex = (int) Long.parseLong(jsonNode.get("source.application.version.versionTag.tagIndex").asText());
        }
        // A VersionTag is made even when no tag fields are present, as (null, 0), so every Version
        // built here carries a non-null tag.
        VersionTag appVerTag = new VersionTag(appVerTagTagType, appVerTagTagIndex);
        // canonicalize object
        if (canonicalObjects.containsKey(appVerTag)) {
            @SuppressWarnings("SuspiciousMethodCalls")
            final VersionTag canonicalValue = (VersionTag) canonicalObjects.get(appVerTag);
            appVerTag = canonicalValue;
        } else {
            canonicalObjects.put(appVerTag, appVerTag);
        }
        // Inner values are canonicalized before the outer object is built, so a stored Version or
        // Application refers only to canonical parts.
        appVerTag = (VersionTag) canonicalObjects.get(appVerTag);
        Version appVer = new Version(appVerMajor, appVerMinor, appVerRevision, appVerBuild, appVerTag);
        // canonicalize object
        if (canonicalObjects.containsKey(appVer)) {
            @SuppressWarnings("SuspiciousMethodCalls")
            final Version canonicalValue = (Version) canonicalObjects.get(appVer);
            appVer = canonicalValue;
        } else {
            canonicalObjects.put(appVer, appVer);
        }
        appVer = (Version) canonicalObjects.get(appVer);
        ApplicationType appType = null;
        if (jsonNode.hasNonNull("source.application.type")) {
            appType = ApplicationType.valueOf(jsonNode.get("source.application.type").textValue());
        }
        Application sourceApplication = new Application(appName, appVer, appType);
        // canonicalize object
        if (canonicalObjects.containsKey(sourceApplication)) {
            @SuppressWarnings("SuspiciousMethodCalls")
            final Application canonicalValue = (Application) canonicalObjects.get(sourceApplication);
            sourceApplication = canonicalValue;
        } else {
            canonicalObjects.put(sourceApplication, sourceApplication);
        }
        final Application application = (Application) canonicalObjects.get(sourceApplication);
        // ApplicationSource does not go through canonicalObjects, so each call makes a new one
        // around the shared sender and application.
        final ApplicationSource source = new ApplicationSource(sender, application);
        Timestamp timestampTimestamp = null;
        if (jsonNode.hasNonNull("timeContext.timestamp")) {
            final JsonNode node = jsonNode.get("timeContext.timestamp");
            // The timestamp is a long parsed from the text form, so both a quoted "1500000000000"
            // and a bare number work; it stays null when the path is absent.
            timestampTimestamp = new Timestamp(Long.parseLong(node.asText()));
        }
        TimeZone timestampTz = null;
        if (jsonNode.hasNonNull("timeContext.tz")) {
            String value = jsonNode.get("timeContext.tz").asText();
            if (strings.containsKey(value)) {
                value = strings.get(value);
            } else {
                strings.put(value, value);
            }
            timestampTz = new TimeZone(value);
        }
        // TimeContext is built even when both parts are missing, giving (null, null), and that
        // pair is canonicalized to one shared instance.
        TimeContext timeContext = new TimeContext(timestampTimestamp, timestampTz);
        // canonicalize object
        if (canonicalObjects.containsKey(timeContext)) {
            @SuppressWarnings("SuspiciousMethodCalls")
            final TimeContext canonicalValue = (TimeContext) canonicalObjects.get(timeContext);
            timeContext = canonicalValue;
        } else {
            canonicalObjects.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) canonicalObjects.get(timeContext);
        // The tags.version block repeats the application-version parsing under its own prefix,
        // with the same zero defaults, the same narrowing and the same always-present tag.
        int tagsVerMajor = 0;
        if (jsonNode.hasNonNull("tags.version.majorVersion")) {
            tagsVerMajor = (int) Long.parseLong(jsonNode.get("tags.version.majorVersion").asText());
        }
        int tagsVerMinor = 0;
        if (jsonNode.hasNonNull("tags.version.minorVersion")) {
            tagsVerMinor = (int) Long.parseLong(jsonNode.get("tags.version.minorVersion").asText());
        }
        int tagsVerRevision = 0;
        if (jsonNode.hasNonNull("tags.version.revision")) {
            tagsVerRevision = (int) Long.parseLong(jsonNode.get("tags.version.revision").asText());
        }
        int tagsVerBuild = 0;
        if (jsonNode.hasNonNull("tags.version.build")) {
            tagsVerBuild = (int) Long.parseLong(jsonNode.get("tags.version.build").asText());
        }
        VersionMeta tagsVerTagTagType = null;
        if (jsonNode.hasNonNull("tags.version.versionTag.tagType")) {
            tagsVerTagTagType = VersionMeta.valueOf(jsonNode.get("tags.version.versionTag.tagType").textValue());
        }
        int tagsVerTagTagIndex = 0;
        if (jsonNode.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagsVerTagTagIndex = (int) Long.parseLong(jsonNode.get("tags.version.versionTag.tagIndex").asText());
        }
        VersionTag tagsVerTag = new VersionTag(tagsVerTagTagType, tagsVerTagTagIndex);
        // canonicalize object
        if (canonicalObjects.containsKey(tagsVerTag)) {
            @SuppressWarnings("SuspiciousMethodCalls")
            final VersionTag canonicalValue = (VersionTag) canonicalObjects.get(tagsVerTag);
            tagsVerTag = canonicalValue;
        } else {
            canonicalObjects.put(tagsVerTag, tagsVerTag);
        }
        tagsVerTag = (VersionTag) canonicalObjects.get(tagsVerTag);
        Version tagsVer = new Version(tagsVerMajor, tagsVerMinor, tagsVerRevision, tagsVerBuild, tagsVerTag);
        // canonicalize object
        if (canonicalObjects.containsKey(tagsVer)) {
            @SuppressWarnings("SuspiciousMethodCalls")
            final Version canonicalValue = (Version) canonicalObjects.get(tagsVer);
            tagsVer = canonicalValue;
        } else {
            canonicalObjects.put(tagsVer, tagsVer);
        }
        tagsVer = (Version) canonicalObjects.get(tagsVer);
        boolean tagsDeprecated = false;
        if (jsonNode.hasNonNull("tags.deprecated")) {
            // parseBoolean yields true only for the text "true", in any letter case; any other
            // value, including "1" or "yes", gives false.
            tagsDeprecated = Boolean.parseBoolean(jsonNode.get("tags.deprecated").asText());
        }
        EventPriority tagsPriority = null;
        if (jsonNode.hasNonNull("tags.priority")) {
            final JsonNode node = jsonNode.get("tags.priority");
            // Priority goes through the same long-then-int narrowing and stays null, not zero,
            // when the path is missing.
            tagsPriority = new EventPriority((int) Long.parseLong(node.asText()));
        }
        // The tag set is canonicalized on its canonical version, deprecated flag and priority
        // together, so events with equal tags share one EventTagType.
        EventTagType tags = new EventTagType(tagsVer, tagsDeprecated, tagsPriority);
        // canonicalize object
        if (canonicalObjects.containsKey(tags)) {
            @SuppressWarnings("SuspiciousMethodCalls")
            final EventTagType canonicalValue = (EventTagType) canonicalObjects.get(tags);
            tags = canonicalValue;
        } else {
            canonicalObjects.put(tags, tags);
        }
        tags = (EventTagType) canonicalObjects.get(tags);
        long sequenceNumber = 0;
        if (jsonNode.hasNonNull("sequenceNumber")) {
            // sequenceNumber keeps the full long range and defaults to 0 when absent.
            sequenceNumber = Long.parseLong(jsonNode.get("sequenceNumber").asText());
        }
        MordaErrorMessageType message = null;
        if (jsonNode.hasNonNull("message")) {
            final String messageText = jsonNode.get("message").textValue();
            // message is optional; when the path is absent or null the builder gets null, while an
            // unknown name throws like the other enums.
            message = MordaErrorMessageType.valueOf(messageText);
        }
        // All five fields go to the builder as read, nulls included, and the built event is
        // returned as a BaseEvent.
        return new MordaErrorMessageShown$Builder()
        .source(source)
        .timeContext(timeContext)
        .tags(tags)
        .sequenceNumber(sequenceNumber)
        .message(message)
        .build();
    }

}
