/*
 * Turns one flat JSON object, whose keys are whole dotted paths such as source.sender.uuid, into a
 * click event made by the event builder. The static parse reads each key straight from the top
 * node and builds the value objects from the bottom up. Sender ids go into a UserId, and version
 * parts into a VersionTag, then a Version, an Application and a UiSource. Timestamp and zone go
 * into a TimeContext, and version, deprecation and priority into an EventTagType. These objects
 * and the top-level scalars are then passed to the builder. Both caches come from the caller and
 * are changed on every call, so reusing them across events lets equal strings and equal value
 * objects share one instance.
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
import ru.yandex.se.log.MordaCardContentClickEvent$Builder;
import ru.yandex.se.log.MordaCardType;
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
import ru.yandex.se.log.ViewType;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only the static parse method and keeps no state of its own; all shared state lives in the
 * two maps passed in.
 */
public final class MordaCardContentClickEventFlatJsonParserHelper {
    // Fields are read by dotted paths; equal strings and objects are shared through the caches.
    public static BaseEvent parse(JsonNode topNode, Map<String, String> valuesCache, Map<Object, Object> objectCache) {
        // hasNonNull is false both for a missing key and for an explicit JSON null, so either case
        // leaves the id null. asText turns a number or boolean node into its text form, so a
        // numeric id still gives a string.
        UniversalUserId sourceSenderUuid = null;
        if (topNode.hasNonNull("source.sender.uuid")) {
            String temp_uuid = topNode.get("source.sender.uuid").asText();
            // The first time a string is seen, it is stored as both key and value; later equal
            // strings are swapped for that stored instance. For example, a uuid repeated over
            // 1,000 events ends up as one String object. Every string field below follows the same
            // pattern.
            if (valuesCache.containsKey(temp_uuid)) {
                temp_uuid = valuesCache.get(temp_uuid);
            } else {
                valuesCache.put(temp_uuid, temp_uuid);
            }
            sourceSenderUuid = new UniversalUserId(temp_uuid);
        }
        YandexUserId sourceSenderYuid = null;
        if (topNode.hasNonNull("source.sender.yuid")) {
            String temp_yuid = topNode.get("source.sender.yuid").asText();
            if (valuesCache.containsKey(temp_yuid)) {
                temp_yuid = valuesCache.get(temp_yuid);
            } else {
                valuesCache.put(temp_yuid, temp_yuid);
            }
            sourceSenderYuid = new YandexUserId(temp_yuid);
        }
        PlatformId sourceSenderPid = null;
        if (topNode.hasNonNull("source.sender.pid")) {
            String temp_pid = topNode.get("source.sender.pid").asText();
            if (valuesCache.containsKey(temp_pid)) {
                temp_pid = valuesCache.get(temp_pid);
            } else {
                valuesCache.put(temp_pid, temp_pid);
            }
            sourceSenderPid = new PlatformId(temp_pid);
        }
        DeviceId sourceSenderDid = null;
        if (topNode.hasNonNull("source.sender.did")) {
            String temp_did = topNode.get("source.sender.did").asText();
            if (valuesCache.containsKey(temp_did)) {
                temp_did = valuesCache.get(temp_did);
            } else {
                valuesCache.put(temp_did, temp_did);
            }
            sourceSenderDid = new DeviceId(temp_did);
        }
        FlashId sourceSenderFuid = null;
        if (topNode.hasNonNull("source.sender.fuid")) {
            String temp_fuid = topNode.get("source.sender.fuid").asText();
            if (valuesCache.containsKey(temp_fuid)) {
                temp_fuid = valuesCache.get(temp_fuid);
            } else {
                valuesCache.put(temp_fuid, temp_fuid);
            }
            sourceSenderFuid = new FlashId(temp_fuid);
        }
        PlatformId2 sourceSenderPid2 = null;
        if (topNode.hasNonNull("source.sender.pid2")) {
            String temp_pid2 = topNode.get("source.sender.pid2").asText();
            if (valuesCache.containsKey(temp_pid2)) {
                temp_pid2 = valuesCache.get(temp_pid2);
            } else {
                valuesCache.put(temp_pid2, temp_pid2);
            }
            sourceSenderPid2 = new PlatformId2(temp_pid2);
        }
        // UserId is always built here, even when all six ids are absent, in which case it holds
        // six nulls. The ids were interned first, so a cached UserId points at shared strings.
        UserId sourceSender = new UserId(sourceSenderUuid, sourceSenderYuid, sourceSenderPid, sourceSenderDid, sourceSenderFuid, sourceSenderPid2);
        // Sharing relies on the value type's equals and hashCode: an equal UserId already in
        // objectCache replaces the new one, and otherwise the new one becomes the shared instance
        // for later calls.
        if (objectCache.containsKey(sourceSender)) {
            sourceSender = (UserId) objectCache.get(sourceSender);
        } else {
            objectCache.put(sourceSender, sourceSender);
        }
        sourceSender = (UserId) objectCache.get(sourceSender);
        String sourceApplicationName;
        if (topNode.hasNonNull("source.application.name")) {
            // textValue, unlike the asText used for the sender ids, returns null when the node is
            // not a JSON string, so a numeric name does not become text here.
            sourceApplicationName = topNode.get("source.application.name").textValue();
            if (valuesCache.containsKey(sourceApplicationName)) {
                sourceApplicationName = valuesCache.get(sourceApplicationName);
            } else {
                valuesCache.put(sourceApplicationName, sourceApplicationName);
            }
        } else {
            sourceApplicationName = null;
        }
        // Each version part is read as text, parsed as a long and narrowed to int. Both 7 and "7"
        // give 7, while 4294967297 wraps to 1. Text that is not a whole number, such as "7.0" or
        // "x", makes Long.parseLong throw NumberFormatException and stops the whole parse. An
        // absent or null key gives 0.
        int sourceApplicationVersionMajorVersion = topNode.hasNonNull("source.application.version.majorVersion")
                ? (int) Long.parseLong(topNode.get("source.application.version.majorVersion").asText()) : 0;
        int sourceApplicationVersionMinorVersion = topNode.hasNonNull("source.application.version.minorVersion")
                ? (int) Long.parseLong(topNode.get("source.application.version.minorVersion").asText()) : 0;
        int sourceApplicationVersionRevision = topNode.hasNonNull("source.application.version.revision")
                ? (int) Long.parseLong(topNode.get("source.application.version.revision").asText()) : 0;
        int sourceApplicationVersionBuild = topNode.hasNonNull("source.application.version.build")
                ? (int) Long.parseLong(topNode.get("source.application.version.build").asText()) : 0;
        // The name must match a constant exactly: an unknown name makes valueOf throw
        // IllegalArgumentException. A non-string node gives a null textValue, which valueOf
        // rejects with NullPointerException. An absent key gives a null tag type.
        VersionMeta sourceApplicationVersionVersionTagTagType = topNode.hasNonNull("source.application.version.versionTag.tagType")
                ? VersionMeta.valueOf(topNode.get("source.application.version.versionTag.tagType").textValue()) : null;
        int sourceApplicationVersionVersionTagTagIndex = topNode.hasNonNull("source.application.version.versionTag.tagIndex")
                ? (int) Long.parseLong(topNode.get("source.application.version.versionTag.tagIndex").asText()) : 0;
        // The tag is looked up in objectCache before Version is built, so any Version stored in or
        // taken from the cache refers to a shared tag.
        VersionTag sourceApplicationVersionVersionTag = new VersionTag(sourceApplicationVersionVersionTagTagType, sourceApplicationVersionVersionTagTagIndex);
        if (objectCache.containsKey(sourceApplicationVersionVersionTag)) {
            sourceApplicationVersionVersionTag = (VersionTag) objectCache.get(sourceApplicationVersionVersionTag);
        } else {
            objectCache.put(sourceApplicationVersionVersionTag, sourceApplicationVersionVersionTag);
        }
        sourceApplicationVersionVersionTag = (VersionTag) objectCache.get(sourceApplicationVersionVersionTag);
        // Version is built even when every version key is missing, giving parts 0, 0, 0, 0 and a
        // tag with a null type and index 0; there is no null Version in this parser.
        Version sourceApplicationVersion = new Version(sourceApplicationVersionMajorVersion, sourceApplicationVersionMinorVersion,
                sourceApplicationVersionRevision, sourceApplicationVersionBuild, sourceApplicationVersionVersionTag);
        if (objectCache.containsKey(sourceApplicationVersion)) {
            sourceApplicationVersion = (Version) objectCache.get(sourceApplicationVersion);
        } else {
            objectCache.put(sourceApplicationVersion, sourceApplicationVersion);
        }
        sourceApplicationVersion = (Version) objectCache.get(sourceApplicationVersion);
        // The application type follows the same exact-name rule as the tag type above.
        ApplicationType sourceApplicationType = topNode.hasNonNull("source.application.type")
                ? ApplicationType.valueOf(topNode.get("source.application.type").textValue()) : null;
        // Application combines the interned name, the shared Version and the type. UiSource, built
        // below, is not put through objectCache, so each call gets a new UiSource wrapped around
        // shared parts.
        Application sourceApplication = new Application(sourceApplicationName, sourceApplicationVersion, sourceApplicationType);
        if (objectCache.containsKey(sourceApplication)) {
            sourceApplication = (Application) objectCache.get(sourceApplication);
        } else {
            objectCache.put(sourceApplication, sourceApplication);
        }
        sourceApplication = (Application) objectCache.get(sourceApplication);
        UiSource source = new UiSource(sourceSender, sourceApplication);
        Timestamp timeContextTimestamp;
        // The timestamp is parsed as a full long without narrowing; text that is not a whole
        // number throws NumberFormatException, and an absent key gives a null Timestamp rather
        // than 0.
        if (topNode.hasNonNull("timeContext.timestamp")) {
            JsonNode timestampNode = topNode.get("timeContext.timestamp");
            timeContextTimestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
        } else {
            timeContextTimestamp = null;
        }
        TimeZone timeContextTz = null;
        if (topNode.hasNonNull("timeContext.tz")) {
            String temp_tz = topNode.get("timeContext.tz").asText();
            if (valuesCache.containsKey(temp_tz)) {
                temp_tz = valuesCache.get(temp_tz);
            } else {
                valuesCache.put(temp_tz, temp_tz);
            }
            timeContextTz = new TimeZone(temp_tz);
        }
        // TimeContext is always built, holding null for a missing timestamp or zone, and is shared
        // through objectCache like the other value objects.
        TimeContext timeContext = new TimeContext(timeContextTimestamp, timeContextTz);
        if (objectCache.containsKey(timeContext)) {
            timeContext = (TimeContext) objectCache.get(timeContext);
        } else {
            objectCache.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) objectCache.get(timeContext);
        // The tags block repeats the source version logic with the tags.version keys. Both use the
        // same objectCache, so an application version and a tags version that compare equal
        // resolve to one instance.
        int tagsVersionMajorVersion = topNode.hasNonNull("tags.version.majorVersion")
                ? (int) Long.parseLong(topNode.get("tags.version.majorVersion").asText()) : 0;
        int tagsVersionMinorVersion = topNode.hasNonNull("tags.version.minorVersion")
                ? (int) Long.parseLong(topNode.get("tags.version.minorVersion").asText()) : 0;
        int tagsVersionRevision = topNode.hasNonNull("tags.version.revision")
                ? (int) Long.parseLong(topNode.get("tags.version.revision").asText()) : 0;
        int tagsVersionBuild = topNode.hasNonNull("tags.version.build")
                ? (int) Long.parseLong(topNode.get("tags.version.build").asText()) : 0;
        VersionMeta tagsVersionVersionTagTagType = topNode.hasNonNull("tags.version.versionTag.tagType")
                ? VersionMeta.valueOf(topNode.get("tags.version.versionTag.tagType").textValue()) : null;
        int tagsVersionVersionTagTagIndex = topNode.hasNonNull("tags.version.versionTag.tagIndex")
                ? (int) Long.parseLong(topNode.get("tags.version.versionTag.tagIndex").asText()) : 0;
        VersionTag tagsVersionVersionTag = new VersionTag(tagsVersionVersionTagTagType, tagsVersionVersionTagTagIndex);
        if (objectCache.containsKey(tagsVersionVersionTag)) {
            tagsVersionVersionTag = (VersionTag) objectCache.get(tagsVersionVersionTag);
        } else {
            objectCache.put(tagsVersionVersionTag, tagsVersionVersionTag);
        }
        tagsVersionVersionTag = (VersionTag) objectCache.get(tagsVersionVersionTag);
        Version tagsVersion = new Version(tagsVersionMajorVersion, tagsVersionMinorVersion, tagsVersionRevision,
                tagsVersionBuild, tagsVersionVersionTag);
        if (objectCache.containsKey(tagsVersion)) {
            tagsVersion = (Version) objectCache.get(tagsVersion);
        } else {
            objectCache.put(tagsVersion, tagsVersion);
        }
        tagsVersion = (Version) objectCache.get(tagsVersion);
        // Boolean.parseBoolean is true only for the text true, in any letter case. Values such as
        // "1" or "yes" give false, and so does an absent key.
        boolean tagsDeprecated = topNode.hasNonNull("tags.deprecated")
                ? Boolean.parseBoolean(topNode.get("tags.deprecated").asText()) : false;
        EventPriority tagsPriority;
        // Priority is narrowed from long to int like the version parts; an absent key gives a null
        // priority rather than 0.
        if (topNode.hasNonNull("tags.priority")) {
            JsonNode priorityNode = topNode.get("tags.priority");
            tagsPriority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        } else {
            tagsPriority = null;
        }
        // EventTagType is always built, so tags is never null in this parser.
        EventTagType tags = new EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
        if (objectCache.containsKey(tags)) {
            tags = (EventTagType) objectCache.get(tags);
        } else {
            objectCache.put(tags, tags);
        }
        tags = (EventTagType) objectCache.get(tags);
        // sequenceNumber keeps the full long range and defaults to 0 when absent; non-numeric text
        // throws.
        long sequenceNumber = topNode.hasNonNull("sequenceNumber")
                ? Long.parseLong(topNode.get("sequenceNumber").asText()) : 0L;
        // cardType and viewType use the same exact-name enum lookup, with null when absent.
        MordaCardType cardType = topNode.hasNonNull("cardType")
                ? MordaCardType.valueOf(topNode.get("cardType").textValue()) : null;
        ViewType viewType = topNode.hasNonNull("viewType")
                ? ViewType.valueOf(topNode.get("viewType").textValue()) : null;
        boolean clickable = topNode.hasNonNull("clickable")
                ? Boolean.parseBoolean(topNode.get("clickable").asText()) : false;
        // position and groupPosition follow the same parse-then-narrow-to-int rule and default to
        // 0.
        int position = topNode.hasNonNull("position")
                ? (int) Long.parseLong(topNode.get("position").asText()) : 0;
        int groupPosition = topNode.hasNonNull("groupPosition")
                ? (int) Long.parseLong(topNode.get("groupPosition").asText()) : 0;
        // id uses textValue, so only a JSON string supplies it, and it is interned like the sender
        // ids.
        String id;
        if (topNode.hasNonNull("id")) {
            id = topNode.get("id").textValue();
            if (valuesCache.containsKey(id)) {
                id = valuesCache.get(id);
            } else {
                valuesCache.put(id, id);
            }
        } else {
            id = null;
        }
        // Every field is set on a fresh builder. Absent enum and string fields go in as null and
        // absent scalars as their defaults; the nested objects here are never null.
        return new MordaCardContentClickEvent$Builder().source(source).timeContext(timeContext).tags(tags)
                .sequenceNumber(sequenceNumber).cardType(cardType).viewType(viewType).clickable(clickable)
                .position(position).groupPosition(groupPosition).id(id).build();
    }
}
