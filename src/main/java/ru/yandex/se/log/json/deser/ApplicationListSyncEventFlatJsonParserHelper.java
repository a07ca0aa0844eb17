/*
 * Builds an ApplicationListSyncEvent from a flat JSON object whose field names are whole dotted
 * paths such as "source.sender.uuid". Each path is read as one literal key, not by walking nested
 * objects. parse works bottom-up: it reads the leaf values, then builds each composite (UserId,
 * TimeContext, VersionTag, Version, EventTagType, Application) from them and swaps it for an equal
 * instance from structCache. The builder then assembles the event. Both maps come from the caller
 * and are only added to here, so their contents carry over from call to call. Every composite is
 * built even when all of its keys are absent, so source, timeContext, tags and application are
 * always objects, never null.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationListSyncEvent;
import ru.yandex.se.log.ApplicationListSyncEvent$Builder;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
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
 * Holds only the static parse method and no fields, so it keeps no state between calls; all shared
 * state lives in the two maps passed in.
 */
public final class ApplicationListSyncEventFlatJsonParserHelper {

    // Strings and structures go through the caches so that equal values share one instance.
    public static BaseEvent parse(JsonNode payload, Map<String, String> stringCache, Map<Object, Object> structCache) {

        // Each id follows the same steps. If the key is absent or JSON null, hasNonNull fails and
        // the id stays null. Otherwise asText turns any scalar into text, so the number 42 becomes
        // "42". That text is then swapped for the first equal string stored in stringCache, or
        // stored as that first instance.
        UniversalUserId universalUserId = null;
        if (payload.hasNonNull("source.sender.uuid")) {
            String localString = payload.get("source.sender.uuid").asText();
            if (stringCache.containsKey(localString)) {
                localString = stringCache.get(localString);
            } else {
                stringCache.put(localString, localString);
            }
            universalUserId = new UniversalUserId(localString);
        }

        YandexUserId yandexUserId = null;
        if (payload.hasNonNull("source.sender.yuid")) {
            String localString = payload.get("source.sender.yuid").asText();
            if (stringCache.containsKey(localString)) {
                localString = stringCache.get(localString);
            } else {
                stringCache.put(localString, localString);
            }
            yandexUserId = new YandexUserId(localString);
        }

        PlatformId platformId = null;
        if (payload.hasNonNull("source.sender.pid")) {
            String localString = payload.get("source.sender.pid").asText();
            if (stringCache.containsKey(localString)) {
                localString = stringCache.get(localString);
            } else {
                stringCache.put(localString, localString);
            }
            platformId = new PlatformId(localString);
        }

        DeviceId deviceId = null;
        if (payload.hasNonNull("source.sender.did")) {
            String localString = payload.get("source.sender.did").asText();
            if (stringCache.containsKey(localString)) {
                localString = stringCache.get(localString);
            } else {
                stringCache.put(localString, localString);
            }
            deviceId = new DeviceId(localString);
        }

        FlashId flashId = null;
        if (payload.hasNonNull("source.sender.fuid")) {
            String localString = payload.get("source.sender.fuid").asText();
            if (stringCache.containsKey(localString)) {
                localString = stringCache.get(localString);
            } else {
                stringCache.put(localString, localString);
            }
            flashId = new FlashId(localString);
        }

        PlatformId2 platformId2 = null;
        if (payload.hasNonNull("source.sender.pid2")) {
            String localString = payload.get("source.sender.pid2").asText();
            if (stringCache.containsKey(localString)) {
                localString = stringCache.get(localString);
            } else {
                stringCache.put(localString, localString);
            }
            platformId2 = new PlatformId2(localString);
        }

        // The UserId is built even when all six ids are null, so a payload with no sender keys
        // still gets a sender object whose fields are all null.
        UserId tempStruct = new UserId(
                universalUserId,
                yandexUserId,
                platformId,
                deviceId,
                flashId,
                platformId2
        );

        // This is a lookup by equality. If an equal UserId was cached by an earlier call, that
        // instance replaces the new one and the new one is dropped. Otherwise the new one becomes
        // the cached instance. Which structs count as equal depends on the equals and hashCode of
        // these types.
        if (structCache.containsKey(tempStruct)) {
            tempStruct = (UserId) structCache.get(tempStruct);
        } else {
            structCache.put(tempStruct, tempStruct);
        }

        // Reads back the instance just found or stored, so sender is the cached instance in both
        // branches.
        UserId sender = (UserId) structCache.get(tempStruct);

        // SysSource wraps the sender directly and is not put through structCache, so each event
        // gets its own.
        SysSource source = new SysSource(sender);
        Timestamp timestamp = null;
        // The timestamp is parsed from its text form, so both a JSON number and a numeric string
        // work. Text that is not a whole decimal number, such as "1.5", makes Long.parseLong throw
        // NumberFormatException, and the exception ends the whole parse.
        if (payload.hasNonNull("timeContext.timestamp")) {
            JsonNode timestampNode = payload.get("timeContext.timestamp");
            timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
        }

        TimeZone tz = null;
        if (payload.hasNonNull("timeContext.tz")) {
            String localString = payload.get("timeContext.tz").asText();
            if (stringCache.containsKey(localString)) {
                localString = stringCache.get(localString);
            } else {
                stringCache.put(localString, localString);
            }
            tz = new TimeZone(localString);
        }

        TimeContext tempStruct2 = new TimeContext(
                timestamp,
                tz
        );

        if (structCache.containsKey(tempStruct2)) {
            tempStruct2 = (TimeContext) structCache.get(tempStruct2);
        } else {
            structCache.put(tempStruct2, tempStruct2);
        }

        TimeContext timeContext = (TimeContext) structCache.get(tempStruct2);
        // Version numbers default to 0 when absent or null. They are parsed as a long and then
        // cast, which keeps only the low 32 bits: "4294967298" parses to 4294967298 and becomes 2.
        // Text too large for a long throws instead.
        int majorVersion = 0;
        if (payload.hasNonNull("tags.version.majorVersion")) {
            majorVersion = (int) Long.parseLong(payload.get("tags.version.majorVersion").asText());
        }

        int minorVersion = 0;
        if (payload.hasNonNull("tags.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(payload.get("tags.version.minorVersion").asText());
        }

        int revision = 0;
        if (payload.hasNonNull("tags.version.revision")) {
            revision = (int) Long.parseLong(payload.get("tags.version.revision").asText());
        }

        int build = 0;
        if (payload.hasNonNull("tags.version.build")) {
            build = (int) Long.parseLong(payload.get("tags.version.build").asText());
        }


        // The tagType text goes to VersionMeta.valueOf unchanged. textValue gives null for a
        // non-text node, so a numeric tagType reaches valueOf as null.
        VersionMeta versionMeta3 = null;
        if (payload.hasNonNull("tags.version.versionTag.tagType")) {
            versionMeta3 = VersionMeta.valueOf(payload.get("tags.version.versionTag.tagType").textValue());
        }

        int tagIndex = 0;
        if (payload.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(payload.get("tags.version.versionTag.tagIndex").asText());
        }

        // Like UserId, the VersionTag is built even when both keys are absent. The result is a tag
        // with a null type and index 0, not a missing tag.
        VersionTag tempStruct3 = new VersionTag(
                versionMeta3,
                tagIndex
        );

        if (structCache.containsKey(tempStruct3)) {
            tempStruct3 = (VersionTag) structCache.get(tempStruct3);
        } else {
            structCache.put(tempStruct3, tempStruct3);
        }

        VersionTag versionTag = (VersionTag) structCache.get(tempStruct3);
        // The Version is built after its VersionTag has been swapped for the cached instance, so
        // the Version being looked up already holds the shared tag.
        Version tempStruct4 = new Version(
                majorVersion,
                minorVersion,
                revision,
                build,
                versionTag
        );

        if (structCache.containsKey(tempStruct4)) {
            tempStruct4 = (Version) structCache.get(tempStruct4);
        } else {
            structCache.put(tempStruct4, tempStruct4);
        }

        Version version = (Version) structCache.get(tempStruct4);
        // Boolean.parseBoolean accepts "true" in any letter case. Any other text, including "1" or
        // "yes", gives false, the same as an absent key.
        boolean deprecated = false;
        if (payload.hasNonNull("tags.deprecated")) {
            deprecated = Boolean.parseBoolean(payload.get("tags.deprecated").asText());
        }

        // Priority stays null when absent rather than defaulting to 0. When present it goes
        // through the same parse-then-cast as the version numbers.
        EventPriority priority = null;
        if (payload.hasNonNull("tags.priority")) {
            JsonNode priorityNode = payload.get("tags.priority");
            priority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        }

        EventTagType tempStruct5 = new EventTagType(
                version,
                deprecated,
                priority
        );

        if (structCache.containsKey(tempStruct5)) {
            tempStruct5 = (EventTagType) structCache.get(tempStruct5);
        } else {
            structCache.put(tempStruct5, tempStruct5);
        }

        EventTagType tags = (EventTagType) structCache.get(tempStruct5);
        // sequenceNumber is kept as a full long with no cast and defaults to 0.
        long sequenceNumber = 0;
        if (payload.hasNonNull("sequenceNumber")) {
            sequenceNumber = Long.parseLong(payload.get("sequenceNumber").asText());
        }

        String name = null;
        if (payload.hasNonNull("application.name")) {
            // Unlike the ids above, the name is read with textValue, so a numeric name becomes
            // null before it reaches stringCache.
            name = payload.get("application.name").textValue();
            if (stringCache.containsKey(name)) {
                name = stringCache.get(name);
            } else {
                stringCache.put(name, name);
            }
        }


        // The application version repeats the tag-version steps under the "application.version."
        // prefix. Because structCache is shared, an application version equal to the tags version
        // resolves to the same Version instance.
        int majorVersion2 = 0;
        if (payload.hasNonNull("application.version.majorVersion")) {
            majorVersion2 = (int) Long.parseLong(payload.get("application.version.majorVersion").asText());
        }

        int minorVersion2 = 0;
        if (payload.hasNonNull("application.version.minorVersion")) {
            minorVersion2 = (int) Long.parseLong(payload.get("application.version.minorVersion").asText());
        }

        int revision2 = 0;
        if (payload.hasNonNull("application.version.revision")) {
            revision2 = (int) Long.parseLong(payload.get("application.version.revision").asText());
        }

        int build2 = 0;
        if (payload.hasNonNull("application.version.build")) {
            build2 = (int) Long.parseLong(payload.get("application.version.build").asText());
        }


        VersionMeta versionMeta4 = null;
        if (payload.hasNonNull("application.version.versionTag.tagType")) {
            versionMeta4 = VersionMeta.valueOf(payload.get("application.version.versionTag.tagType").textValue());
        }

        int tagIndex2 = 0;
        if (payload.hasNonNull("application.version.versionTag.tagIndex")) {
            tagIndex2 = (int) Long.parseLong(payload.get("application.version.versionTag.tagIndex").asText());
        }

        VersionTag tempStruct6 = new VersionTag(
                versionMeta4,
                tagIndex2
        );

        if (structCache.containsKey(tempStruct6)) {
            tempStruct6 = (VersionTag) structCache.get(tempStruct6);
        } else {
            structCache.put(tempStruct6, tempStruct6);
        }

        VersionTag versionTag2 = (VersionTag) structCache.get(tempStruct6);
        Version tempStruct7 = new Version(
                majorVersion2,
                minorVersion2,
                revision2,
                build2,
                versionTag2
        );

        if (structCache.containsKey(tempStruct7)) {
            tempStruct7 = (Version) structCache.get(tempStruct7);
        } else {
            structCache.put(tempStruct7, tempStruct7);
        }

        Version version2 = (Version) structCache.get(tempStruct7);
        // ApplicationType.valueOf gets the raw text, as the tag types do. Any exception it throws
        // for text it does not accept ends the whole parse.
        ApplicationType applicationType = null;
        if (payload.hasNonNull("application.type")) {
            applicationType = ApplicationType.valueOf(payload.get("application.type").textValue());
        }

        Application tempStruct8 = new Application(
                name,
                version2,
                applicationType
        );

        if (structCache.containsKey(tempStruct8)) {
            tempStruct8 = (Application) structCache.get(tempStruct8);
        } else {
            structCache.put(tempStruct8, tempStruct8);
        }

        Application application = (Application) structCache.get(tempStruct8);
        // The builder receives cached instances for every composite except source, which was
        // created just for this event.
        return new ApplicationListSyncEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .application(application)
                .build();

    }
}
