/*
 * Turns one flat JSON object, whose field names are dotted paths such as "source.sender.uuid" or
 * "tags.version.build", into an application client-id event. Each path is read straight from the
 * top-level node, converted to its Java type or left at a default (null, 0, false), and the parts
 * are assembled from the inside out: ids into a UserId, version fields into a VersionTag and a
 * Version, those into an Application and then an ApplicationSource, alongside a TimeContext and
 * EventTagType. Strings and composite values are passed through two caller-owned maps, so equal
 * values seen in earlier calls are replaced by the instances stored then. All parts feed one
 * builder whose result is returned.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationClientIdEvent$Builder;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class ApplicationClientIdEventFlatJsonParserHelper {
    // Both maps are read and written here and are meant to outlive the call: deserializedStrings
    // maps each text to its first-seen instance, and deserializedObjects does the same for
    // composite values, so passing the same maps across many events makes equal values share one
    // object.
    public static BaseEvent parse(JsonNode tree, Map<String, String> deserializedStrings, Map<Object, Object> deserializedObjects) {
        UniversalUserId sourceSenderUuid = null;
        // A missing key and a JSON null are treated alike and leave the id null; asText also
        // renders a numeric node as text, so an id written as 42 becomes the string "42".
        if (tree.hasNonNull("source.sender.uuid")) {
            String uuid = tree.get("source.sender.uuid").asText(); /* String */
            // The first occurrence of a text is stored mapped to itself; any later equal text is
            // swapped for that stored instance before being wrapped.
            if (deserializedStrings.containsKey(uuid)) {
                uuid = deserializedStrings.get(uuid);
            } else {
                deserializedStrings.put(uuid, uuid);
            }
            sourceSenderUuid = new UniversalUserId(uuid);
        }
        YandexUserId sourceSenderYuid = null;
        if (tree.hasNonNull("source.sender.yuid")) {
            String yuid = tree.get("source.sender.yuid").asText(); /* String */
            if (deserializedStrings.containsKey(yuid)) {
                yuid = deserializedStrings.get(yuid);
            } else {
                deserializedStrings.put(yuid, yuid);
            }
            sourceSenderYuid = new YandexUserId(yuid);
        }
        PlatformId sourceSenderPid = null;
        if (tree.hasNonNull("source.sender.pid")) {
            String pid = tree.get("source.sender.pid").asText(); /* String */
            if (deserializedStrings.containsKey(pid)) {
                pid = deserializedStrings.get(pid);
            } else {
                deserializedStrings.put(pid, pid);
            }
            sourceSenderPid = new PlatformId(pid);
        }
        DeviceId sourceSenderDid = null;
        if (tree.hasNonNull("source.sender.did")) {
            String did = tree.get("source.sender.did").asText(); /* String */
            if (deserializedStrings.containsKey(did)) {
                did = deserializedStrings.get(did);
            } else {
                deserializedStrings.put(did, did);
            }
            sourceSenderDid = new DeviceId(did);
        }
        FlashId sourceSenderFuid = null;
        if (tree.hasNonNull("source.sender.fuid")) {
            String fuid = tree.get("source.sender.fuid").asText(); /* String */
            if (deserializedStrings.containsKey(fuid)) {
                fuid = deserializedStrings.get(fuid);
            } else {
                deserializedStrings.put(fuid, fuid);
            }
            sourceSenderFuid = new FlashId(fuid);
        }
        PlatformId2 sourceSenderPid2 = null;
        if (tree.hasNonNull("source.sender.pid2")) {
            String pid2 = tree.get("source.sender.pid2").asText(); /* String */
            if (deserializedStrings.containsKey(pid2)) {
                pid2 = deserializedStrings.get(pid2);
            } else {
                deserializedStrings.put(pid2, pid2);
            }
            sourceSenderPid2 = new PlatformId2(pid2);
        }
        // Built even when none of the six sender keys exist, in which case every field of the
        // UserId is null; the flat form has no way to say the sender itself is absent.
        UserId sourceSender = new UserId (
            sourceSenderUuid,
            sourceSenderYuid,
            sourceSenderPid,
            sourceSenderDid,
            sourceSenderFuid,
            sourceSenderPid2
        );
        // The lookup uses the map's key equality, so if an equal UserId was stored by an earlier
        // call, this new one is dropped in favour of the stored instance.
        if (deserializedObjects.containsKey(sourceSender)) {
            sourceSender = (UserId) deserializedObjects.get(sourceSender);
        } else {
            deserializedObjects.put(sourceSender, sourceSender);
        }
        // Whichever branch ran, sourceSender now refers to the instance held in the map.
        sourceSender = (UserId) deserializedObjects.get(sourceSender);

        String sourceApplicationName = null;
        if (tree.hasNonNull("source.application.name")) {
            // textValue, unlike the asText used for the ids, yields null for a node that is not a
            // JSON string, so a numeric name leaves sourceApplicationName null.
            sourceApplicationName = tree.get("source.application.name").textValue(); /* String */
            if (deserializedStrings.containsKey(sourceApplicationName)) {
                sourceApplicationName = deserializedStrings.get(sourceApplicationName);
            } else {
                deserializedStrings.put(sourceApplicationName, sourceApplicationName);
            }
        }
        int sourceApplicationVersionMajorVersion = 0;
        if (tree.hasNonNull("source.application.version.majorVersion")) {
            // The text is parsed as a long and then narrowed, keeping only the low 32 bits:
            // "4294967297" parses to 4294967297 and becomes 1. Text that is not an integer, such
            // as "1.5", throws NumberFormatException and aborts the whole parse.
            sourceApplicationVersionMajorVersion = (int) Long.parseLong(tree.get("source.application.version.majorVersion").asText()); /* int */
        }
        int sourceApplicationVersionMinorVersion = 0;
        if (tree.hasNonNull("source.application.version.minorVersion")) {
            sourceApplicationVersionMinorVersion = (int) Long.parseLong(tree.get("source.application.version.minorVersion").asText()); /* int */
        }
        int sourceApplicationVersionRevision = 0;
        if (tree.hasNonNull("source.application.version.revision")) {
            sourceApplicationVersionRevision = (int) Long.parseLong(tree.get("source.application.version.revision").asText()); /* int */
        }
        int sourceApplicationVersionBuild = 0;
        if (tree.hasNonNull("source.application.version.build")) {
            sourceApplicationVersionBuild = (int) Long.parseLong(tree.get("source.application.version.build").asText()); /* int */
        }
        VersionMeta sourceApplicationVersionVersionTagTagType = null;
        if (tree.hasNonNull("source.application.version.versionTag.tagType")) {
            // The exact text must be a name VersionMeta.valueOf accepts; otherwise the call throws
            // and no event is produced.
            sourceApplicationVersionVersionTagTagType = VersionMeta.valueOf(tree.get("source.application.version.versionTag.tagType").textValue()); /* VersionMeta */
        }
        int sourceApplicationVersionVersionTagTagIndex = 0;
        if (tree.hasNonNull("source.application.version.versionTag.tagIndex")) {
            sourceApplicationVersionVersionTagTagIndex = (int) Long.parseLong(tree.get("source.application.version.versionTag.tagIndex").asText()); /* int */
        }
        // Inner values are interned before the value that holds them is built, so the Version
        // built next receives the stored tag instance rather than a fresh copy.
        VersionTag sourceApplicationVersionVersionTag = new VersionTag (
            sourceApplicationVersionVersionTagTagType,
            sourceApplicationVersionVersionTagTagIndex
        );
        if (deserializedObjects.containsKey(sourceApplicationVersionVersionTag)) {
            sourceApplicationVersionVersionTag = (VersionTag) deserializedObjects.get(sourceApplicationVersionVersionTag);
        } else {
            deserializedObjects.put(sourceApplicationVersionVersionTag, sourceApplicationVersionVersionTag);
        }
        sourceApplicationVersionVersionTag = (VersionTag) deserializedObjects.get(sourceApplicationVersionVersionTag);

        // Always created, even with no version keys at all: then it holds 0, 0, 0, 0 and a tag
        // with a null type and index 0.
        Version sourceApplicationVersion = new Version (
            sourceApplicationVersionMajorVersion,
            sourceApplicationVersionMinorVersion,
            sourceApplicationVersionRevision,
            sourceApplicationVersionBuild,
            sourceApplicationVersionVersionTag
        );
        if (deserializedObjects.containsKey(sourceApplicationVersion)) {
            sourceApplicationVersion = (Version) deserializedObjects.get(sourceApplicationVersion);
        } else {
            deserializedObjects.put(sourceApplicationVersion, sourceApplicationVersion);
        }
        sourceApplicationVersion = (Version) deserializedObjects.get(sourceApplicationVersion);
        ApplicationType sourceApplicationType = null;
        if (tree.hasNonNull("source.application.type")) {
            // Same rule as the tag type: the text must match a name ApplicationType.valueOf
            // accepts.
            sourceApplicationType = ApplicationType.valueOf(tree.get("source.application.type").textValue()); /* ApplicationType */
        }
        Application sourceApplication = new Application (
            sourceApplicationName,
            sourceApplicationVersion,
            sourceApplicationType
        );
        if (deserializedObjects.containsKey(sourceApplication)) {
            sourceApplication = (Application) deserializedObjects.get(sourceApplication);
        } else {
            deserializedObjects.put(sourceApplication, sourceApplication);
        }
        sourceApplication = (Application) deserializedObjects.get(sourceApplication);
        // ApplicationSource itself is not passed through deserializedObjects, so each call makes a
        // new one around the interned sender and application.
        ApplicationSource source = new ApplicationSource (
            sourceSender,
            sourceApplication
        );

        Timestamp timeContextTimestamp = null;
        if (tree.hasNonNull("timeContext.timestamp")) {
            JsonNode timestamp = tree.get("timeContext.timestamp"); /* Timestamp */
            // The timestamp is parsed from the node's text as a full long with no narrowing;
            // non-integer text throws NumberFormatException.
            timeContextTimestamp = new Timestamp(Long.parseLong(timestamp.asText()));
        }
        TimeZone timeContextTz = null;
        if (tree.hasNonNull("timeContext.tz")) {
            String tz = tree.get("timeContext.tz").asText(); /* String */
            if (deserializedStrings.containsKey(tz)) {
                tz = deserializedStrings.get(tz);
            } else {
                deserializedStrings.put(tz, tz);
            }
            // Only created when "timeContext.tz" is present; otherwise the TimeContext below holds
            // a null zone.
            timeContextTz = new TimeZone(tz);
        }
        TimeContext timeContext = new TimeContext (
            timeContextTimestamp,
            timeContextTz
        );
        if (deserializedObjects.containsKey(timeContext)) {
            timeContext = (TimeContext) deserializedObjects.get(timeContext);
        } else {
            deserializedObjects.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) deserializedObjects.get(timeContext);

        // The tags version is read with the same conversions as the application version, from its
        // own "tags." prefix; if both end up equal, interning makes them the same Version
        // instance.
        int tagsVersionMajorVersion = 0;
        if (tree.hasNonNull("tags.version.majorVersion")) {
            tagsVersionMajorVersion = (int) Long.parseLong(tree.get("tags.version.majorVersion").asText()); /* int */
        }
        int tagsVersionMinorVersion = 0;
        if (tree.hasNonNull("tags.version.minorVersion")) {
            tagsVersionMinorVersion = (int) Long.parseLong(tree.get("tags.version.minorVersion").asText()); /* int */
        }
        int tagsVersionRevision = 0;
        if (tree.hasNonNull("tags.version.revision")) {
            tagsVersionRevision = (int) Long.parseLong(tree.get("tags.version.revision").asText()); /* int */
        }
        int tagsVersionBuild = 0;
        if (tree.hasNonNull("tags.version.build")) {
            tagsVersionBuild = (int) Long.parseLong(tree.get("tags.version.build").asText()); /* int */
        }
        VersionMeta tagsVersionVersionTagTagType = null;
        if (tree.hasNonNull("tags.version.versionTag.tagType")) {
            tagsVersionVersionTagTagType = VersionMeta.valueOf(tree.get("tags.version.versionTag.tagType").textValue()); /* VersionMeta */
        }
        int tagsVersionVersionTagTagIndex = 0;
        if (tree.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagsVersionVersionTagTagIndex = (int) Long.parseLong(tree.get("tags.version.versionTag.tagIndex").asText()); /* int */
        }
        VersionTag tagsVersionVersionTag = new VersionTag (
            tagsVersionVersionTagTagType,
            tagsVersionVersionTagTagIndex
        );
        if (deserializedObjects.containsKey(tagsVersionVersionTag)) {
            tagsVersionVersionTag = (VersionTag) deserializedObjects.get(tagsVersionVersionTag);
        } else {
            deserializedObjects.put(tagsVersionVersionTag, tagsVersionVersionTag);
        }
        tagsVersionVersionTag = (VersionTag) deserializedObjects.get(tagsVersionVersionTag);

        Version tagsVersion = new Version (
            tagsVersionMajorVersion,
            tagsVersionMinorVersion,
            tagsVersionRevision,
            tagsVersionBuild,
            tagsVersionVersionTag
        );
        if (deserializedObjects.containsKey(tagsVersion)) {
            tagsVersion = (Version) deserializedObjects.get(tagsVersion);
        } else {
            deserializedObjects.put(tagsVersion, tagsVersion);
        }
        tagsVersion = (Version) deserializedObjects.get(tagsVersion);
        boolean tagsDeprecated = false;
        if (tree.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean gives true only for the text "true" in any letter case; any
            // other value, including "1", gives false.
            tagsDeprecated = Boolean.parseBoolean(tree.get("tags.deprecated").asText()); /* boolean */
        }
        EventPriority tagsPriority = null;
        if (tree.hasNonNull("tags.priority")) {
            JsonNode priority = tree.get("tags.priority"); /* EventPriority */
            // Narrowed to int the same way as the version numbers, so values beyond the int range
            // wrap.
            tagsPriority = new EventPriority((int) Long.parseLong(priority.asText()));
        }
        EventTagType tags = new EventTagType (
            tagsVersion,
            tagsDeprecated,
            tagsPriority
        );
        if (deserializedObjects.containsKey(tags)) {
            tags = (EventTagType) deserializedObjects.get(tags);
        } else {
            deserializedObjects.put(tags, tags);
        }
        tags = (EventTagType) deserializedObjects.get(tags);

        long sequenceNumber = 0L;
        if (tree.hasNonNull("sequenceNumber")) {
            // Read as a full long, so no narrowing applies here, unlike the int fields above.
            sequenceNumber = Long.parseLong(tree.get("sequenceNumber").asText()); /* long */
        }
        long appInstallTime = 0L;
        if (tree.hasNonNull("appInstallTime")) {
            appInstallTime = Long.parseLong(tree.get("appInstallTime").asText()); /* long */
        }
        String startupClid = null;
        if (tree.hasNonNull("startupClid")) {
            // The four client-id strings are optional and interned like the other strings; a
            // non-string node leaves them null.
            startupClid = tree.get("startupClid").textValue(); /* String */
            if (deserializedStrings.containsKey(startupClid)) {
                startupClid = deserializedStrings.get(startupClid);
            } else {
                deserializedStrings.put(startupClid, startupClid);
            }
        }
        String widgetClid = null;
        if (tree.hasNonNull("widgetClid")) {
            widgetClid = tree.get("widgetClid").textValue(); /* String */
            if (deserializedStrings.containsKey(widgetClid)) {
                widgetClid = deserializedStrings.get(widgetClid);
            } else {
                deserializedStrings.put(widgetClid, widgetClid);
            }
        }
        String searchBarClid = null;
        if (tree.hasNonNull("searchBarClid")) {
            searchBarClid = tree.get("searchBarClid").textValue(); /* String */
            if (deserializedStrings.containsKey(searchBarClid)) {
                searchBarClid = deserializedStrings.get(searchBarClid);
            } else {
                deserializedStrings.put(searchBarClid, searchBarClid);
            }
        }
        String appClid = null;
        if (tree.hasNonNull("appClid")) {
            appClid = tree.get("appClid").textValue(); /* String */
            if (deserializedStrings.containsKey(appClid)) {
                appClid = deserializedStrings.get(appClid);
            } else {
                deserializedStrings.put(appClid, appClid);
            }
        }
        // Absent strings and objects reach the builder as null and absent numbers as 0.
        ApplicationClientIdEvent$Builder builder = new ApplicationClientIdEvent$Builder();
        builder.source
            (source)
            .timeContext
            (timeContext)
            .tags
            (tags)
            .sequenceNumber
            (sequenceNumber)
            .appInstallTime
            (appInstallTime)
            .startupClid
            (startupClid)
            .widgetClid
            (widgetClid)
            .searchBarClid
            (searchBarClid)
            .appClid
            (appClid);
        // The built event is returned typed as BaseEvent.
        return builder.build();
    }
}
