/*
 * Turns one flat JSON object, whose field names spell out whole dotted paths such as
 * "source.sender.uuid", into a session event assembled with MordaSessionEvent$Builder. The single
 * parse method reads, in order, the sender identifiers, the application name and version, the time
 * context, the event tags and the session counters, looking each one up as a literal top-level
 * key. Every string it reads is canonicalised through the caller's stringPool, and every value
 * object through objectPool, so both maps are filled in place and carry their contents from one
 * call to the next. Numbers are read as text and then parsed, so numeric and quoted-numeric fields
 * both work, but malformed text throws instead of defaulting.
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
import ru.yandex.se.log.MordaSessionEvent;
import ru.yandex.se.log.MordaSessionEvent$Builder;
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
 * Holds no state of its own; everything that outlives a call lives in the two maps the caller
 * passes to parse.
 */
public final class MordaSessionEventFlatJsonParserHelper {
    /**
     * Needs a non-null node and two mutable maps, and returns the built event; parse errors in
     * numeric or enum fields propagate out as runtime exceptions.
     */
    public static BaseEvent parse(JsonNode jsonBaseEvent, Map<String, String> stringPool, Map<Object, Object> objectPool) {
        // read ApplicationSource
        UniversalUserId uuid = null;
        // hasNonNull with a dotted name checks one field whose name is exactly that string, not a
        // nested path; a missing key or a JSON null leaves uuid null.
        if (jsonBaseEvent.hasNonNull("source.sender.uuid")) {
            String uuidStr = jsonBaseEvent.get("source.sender.uuid").asText();
            // String interning: the first occurrence of a value is stored as its own key, and
            // later equal values are swapped for that stored instance, so two events with uuid
            // "a1" share one String object.
            if (stringPool.containsKey(uuidStr)) {
                uuidStr = stringPool.get(uuidStr);
            } else {
                stringPool.put(uuidStr, uuidStr);
            }
            uuid = new UniversalUserId(uuidStr);
        }
        YandexUserId yandexUid = null;
        if (jsonBaseEvent.hasNonNull("source.sender.yuid")) {
            String yandexUidStr = jsonBaseEvent.get("source.sender.yuid").asText();
            if (stringPool.containsKey(yandexUidStr)) {
                yandexUidStr = stringPool.get(yandexUidStr);
            } else {
                stringPool.put(yandexUidStr, yandexUidStr);
            }
            yandexUid = new YandexUserId(yandexUidStr);
        }
        PlatformId pid = null;
        if (jsonBaseEvent.hasNonNull("source.sender.pid")) {
            String pidStr = jsonBaseEvent.get("source.sender.pid").asText();
            if (stringPool.containsKey(pidStr)) {
                pidStr = stringPool.get(pidStr);
            } else {
                stringPool.put(pidStr, pidStr);
            }
            pid = new PlatformId(pidStr);
        }
        DeviceId did = null;
        if (jsonBaseEvent.hasNonNull("source.sender.did")) {
            String didStr = jsonBaseEvent.get("source.sender.did").asText();
            if (stringPool.containsKey(didStr)) {
                didStr = stringPool.get(didStr);
            } else {
                stringPool.put(didStr, didStr);
            }
            did = new DeviceId(didStr);
        }
        FlashId flashUid = null;
        if (jsonBaseEvent.hasNonNull("source.sender.fuid")) {
            String flashUidStr = jsonBaseEvent.get("source.sender.fuid").asText();
            if (stringPool.containsKey(flashUidStr)) {
                flashUidStr = stringPool.get(flashUidStr);
            } else {
                stringPool.put(flashUidStr, flashUidStr);
            }
            flashUid = new FlashId(flashUidStr);
        }
        PlatformId2 pid2 = null;
        if (jsonBaseEvent.hasNonNull("source.sender.pid2")) {
            String pid2Str = jsonBaseEvent.get("source.sender.pid2").asText();
            if (stringPool.containsKey(pid2Str)) {
                pid2Str = stringPool.get(pid2Str);
            } else {
                stringPool.put(pid2Str, pid2Str);
            }
            pid2 = new PlatformId2(pid2Str);
        }
        // Built even when every sender key is missing, in which case all six parts are null; the
        // flat format never yields a null UserId.
        UserId userId = new UserId(uuid, yandexUid, pid, did, flashUid, pid2);
        // Lookup depends on equals and hashCode of UserId, and the first equal instance seen
        // becomes the canonical one that later events reuse.
        if (objectPool.containsKey(userId)) {
            userId = (UserId)objectPool.get(userId);
        } else {
            objectPool.put(userId, userId);
        }
        // After either branch the map holds an entry equal to userId, so this read always returns
        // the canonical pooled instance.
        userId = (UserId)objectPool.get(userId);

        String appName = null;
        if (jsonBaseEvent.hasNonNull("source.application.name")) {
            // textValue gives text only for a JSON string node; a number stored here yields null
            // rather than its digits.
            appName = jsonBaseEvent.get("source.application.name").textValue();
            if (stringPool.containsKey(appName)) {
                appName = stringPool.get(appName);
            } else {
                stringPool.put(appName, appName);
            }
        }
        int majorVersion = 0;
        if (jsonBaseEvent.hasNonNull("source.application.version.majorVersion")) {
            // Parsed as long and then narrowed to int, so "4294967297" becomes 1, while "1.5" or
            // "abc" throws NumberFormatException.
            majorVersion = (int) Long.parseLong(jsonBaseEvent.get("source.application.version.majorVersion").asText());
        }
        int minorVersion = 0;
        if (jsonBaseEvent.hasNonNull("source.application.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(jsonBaseEvent.get("source.application.version.minorVersion").asText());
        }
        int revision = 0;
        if (jsonBaseEvent.hasNonNull("source.application.version.revision")) {
            revision = (int) Long.parseLong(jsonBaseEvent.get("source.application.version.revision").asText());
        }
        int build = 0;
        if (jsonBaseEvent.hasNonNull("source.application.version.build")) {
            build = (int) Long.parseLong(jsonBaseEvent.get("source.application.version.build").asText());
        }
        VersionMeta tagType = null;
        if (jsonBaseEvent.hasNonNull("source.application.version.versionTag.tagType")) {
            // The text must equal a VersionMeta constant name exactly; any other name throws
            // IllegalArgumentException, and a non-string node gives null, which valueOf rejects
            // with NullPointerException.
            tagType = VersionMeta.valueOf(jsonBaseEvent.get("source.application.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (jsonBaseEvent.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(jsonBaseEvent.get("source.application.version.versionTag.tagIndex").asText());
        }
        // Always built, with a null type and index 0 when both keys are absent, and pooled before
        // Version so the stored Version refers to the canonical tag.
        VersionTag versionTag = new VersionTag(tagType, tagIndex);
        if (objectPool.containsKey(versionTag)) {
            versionTag = (VersionTag)objectPool.get(versionTag);
        } else {
            objectPool.put(versionTag, versionTag);
        }
        versionTag = (VersionTag)objectPool.get(versionTag);
        Version version = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (objectPool.containsKey(version)) {
            version = (Version)objectPool.get(version);
        } else {
            objectPool.put(version, version);
        }
        version = (Version)objectPool.get(version);
        ApplicationType type = null;
        if (jsonBaseEvent.hasNonNull("source.application.type")) {
            type = ApplicationType.valueOf(jsonBaseEvent.get("source.application.type").textValue());
        }
        // Always non-null here: missing name, version parts or type only leave those fields null
        // or zero.
        Application application = new Application(appName, version, type);
        if (objectPool.containsKey(application)) {
            application = (Application)objectPool.get(application);
        } else {
            objectPool.put(application, application);
        }
        application = (Application)objectPool.get(application);
        // The source wrapper itself is not pooled, so each event gets its own ApplicationSource
        // holding pooled parts.
        ApplicationSource sourceField = new ApplicationSource(userId, application);

        // read TimeContext
        Timestamp timestamp = null;
        if (jsonBaseEvent.hasNonNull("timeContext.timestamp")) {
            JsonNode timestampJsonNode = jsonBaseEvent.get("timeContext.timestamp");
            // Kept as a full long with no int narrowing, unlike the version numbers.
            timestamp = new Timestamp(Long.parseLong(timestampJsonNode.asText()));
        }
        TimeZone tz = null;
        if (jsonBaseEvent.hasNonNull("timeContext.tz")) {
            String tzStr = jsonBaseEvent.get("timeContext.tz").asText();
            if (stringPool.containsKey(tzStr)) {
                tzStr = stringPool.get(tzStr);
            } else {
                stringPool.put(tzStr, tzStr);
            }
            tz = new TimeZone(tzStr);
        }
        // Always created, even with both parts null, and pooled like the other value objects.
        TimeContext timeContext = new TimeContext(timestamp, tz);
        if (objectPool.containsKey(timeContext)) {
            timeContext = (TimeContext)objectPool.get(timeContext);
        } else {
            objectPool.put(timeContext, timeContext);
        }
        timeContext = (TimeContext)objectPool.get(timeContext);

        // read TagsField
        majorVersion = 0;
        if (jsonBaseEvent.hasNonNull("tags.version.majorVersion")) {
            majorVersion = (int) Long.parseLong(jsonBaseEvent.get("tags.version.majorVersion").asText());
        }
        minorVersion = 0;
        if (jsonBaseEvent.hasNonNull("tags.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(jsonBaseEvent.get("tags.version.minorVersion").asText());
        }
        revision = 0;
        if (jsonBaseEvent.hasNonNull("tags.version.revision")) {
            revision = (int) Long.parseLong(jsonBaseEvent.get("tags.version.revision").asText());
        }
        build = 0;
        if (jsonBaseEvent.hasNonNull("tags.version.build")) {
            build = (int) Long.parseLong(jsonBaseEvent.get("tags.version.build").asText());
        }
        tagType = null;
        if (jsonBaseEvent.hasNonNull("tags.version.versionTag.tagType")) {
            tagType = VersionMeta.valueOf(jsonBaseEvent.get("tags.version.versionTag.tagType").textValue());
        }
        tagIndex = 0;
        if (jsonBaseEvent.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(jsonBaseEvent.get("tags.version.versionTag.tagIndex").asText());
        }
        versionTag = new VersionTag(tagType, tagIndex);
        if (objectPool.containsKey(versionTag)) {
            versionTag = (VersionTag)objectPool.get(versionTag);
        } else {
            objectPool.put(versionTag, versionTag);
        }
        versionTag = (VersionTag)objectPool.get(versionTag);
        version = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (objectPool.containsKey(version)) {
            version = (Version)objectPool.get(version);
        } else {
            objectPool.put(version, version);
        }
        version = (Version)objectPool.get(version);
        boolean deprecated = false;
        if (jsonBaseEvent.hasNonNull("tags.deprecated")) {
            // parseBoolean yields true only for "true" in any letter case, so "1" or "yes" gives
            // false.
            deprecated = Boolean.parseBoolean(jsonBaseEvent.get("tags.deprecated").asText());
        }
        EventPriority priority = null;
        if (jsonBaseEvent.hasNonNull("tags.priority")) {
            JsonNode number = jsonBaseEvent.get("tags.priority");
            // Parsed as long and narrowed to int, with the same overflow and exception behaviour
            // as the version numbers.
            priority = new EventPriority((int) Long.parseLong(number.asText()));
        }
        // Like the other groups, the tags object is always built, here from the pooled Version,
        // the flag and a possibly null priority.
        EventTagType tagsField = new EventTagType(version, deprecated, priority);
        if (objectPool.containsKey(tagsField)) {
            tagsField = (EventTagType)objectPool.get(tagsField);
        } else {
            objectPool.put(tagsField, tagsField);
        }
        tagsField = (EventTagType)objectPool.get(tagsField);
        // The four counters default to 0 when absent and keep the full long range.
        long sequenceNumber = 0L;
        if (jsonBaseEvent.hasNonNull("sequenceNumber")) {
            sequenceNumber = Long.parseLong(jsonBaseEvent.get("sequenceNumber").asText());
        }
        long startTimestamp = 0;
        if (jsonBaseEvent.hasNonNull("startTimestamp")) {
            startTimestamp = Long.parseLong(jsonBaseEvent.get("startTimestamp").asText());
        }
        long endTimestamp = 0;
        if (jsonBaseEvent.hasNonNull("endTimestamp")) {
            endTimestamp = Long.parseLong(jsonBaseEvent.get("endTimestamp").asText());
        }
        long sessionTime = 0;
        if (jsonBaseEvent.hasNonNull("sessionTime")) {
            sessionTime = Long.parseLong(jsonBaseEvent.get("sessionTime").asText());
        }
        String shownCards = null;
        if (jsonBaseEvent.hasNonNull("shownCards")) {
            // As with the application name, only a JSON string yields text here; other node types
            // give null.
            shownCards = jsonBaseEvent.get("shownCards").textValue();
            if (stringPool.containsKey(shownCards)) {
                shownCards = stringPool.get(shownCards);
            } else {
                stringPool.put(shownCards, shownCards);
            }
        }
        // Every part is passed to the builder, including nulls from absent keys; what build() does
        // with them is up to the builder.
        MordaSessionEvent$Builder mordaSessionEventBuilder = new MordaSessionEvent$Builder();
        mordaSessionEventBuilder
                .source(sourceField)
                .timeContext(timeContext)
                .tags(tagsField)
                .sequenceNumber(sequenceNumber)
                .startTimestamp(startTimestamp)
                .endTimestamp(endTimestamp)
                .sessionTime(sessionTime)
                .shownCards(shownCards);
        return mordaSessionEventBuilder.build();
    }
}
