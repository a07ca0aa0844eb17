/*
 * Turns one flattened JSON record, whose field names are whole dotted paths such as
 * "source.sender.uuid", into an AllServicesNativeShownEvent. parse reads every field from the
 * single top-level node and builds each part from the leaves up: sender identifiers, then
 * application version, then application, then time context and tags, before handing them to the
 * event builder. Text values pass through stringCache and composite value objects through
 * identityCache, so calls that share the same two maps reuse one instance for equal strings and
 * equal objects. Missing or null fields become null or zero, yet every composite part is still
 * built, so the builder always receives a source, a time context and tags even when the record
 * carries none of their fields.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AllServicesNativeShownEvent;
import ru.yandex.se.log.AllServicesNativeShownEvent$Builder;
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
 * Parser of AllServicesNativeShownEvent from flat JsonNode
 */
public final class AllServicesNativeShownEventFlatJsonParserHelper {

    /**
     * Takes the flat node plus two caller-owned caches and returns the built event. The maps are
     * only read and added to, never cleared, so their size grows with the number of distinct
     * values seen across calls.
     */
    public static BaseEvent parse(
        final JsonNode node,
        final Map<String, String> stringCache,
        final Map<Object, Object> identityCache
    ) {
        // equal strings and value objects are shared through the caches
        UniversalUserId universalUserId = null;
        // hasNonNull is false both for an absent key and for an explicit JSON null, so either case
        // leaves the identifier null. asText turns a numeric value into its decimal text rather
        // than failing, so 42 becomes "42".
        if (node.hasNonNull("source.sender.uuid")) {
            String propVal0 = node.get("source.sender.uuid").asText();
            // Interning step: the first occurrence of a string is stored as its own key and value,
            // and later equal strings are swapped for that stored instance, so many events share
            // one String object.
            if (stringCache.containsKey(propVal0)) {
                propVal0 = stringCache.get(propVal0);
            } else {
                stringCache.put(propVal0, propVal0);
            }
            universalUserId = new UniversalUserId(propVal0);
        }
        YandexUserId yandexUserId = null;
        if (node.hasNonNull("source.sender.yuid")) {
            String propVal0 = node.get("source.sender.yuid").asText();
            if (stringCache.containsKey(propVal0)) {
                propVal0 = stringCache.get(propVal0);
            } else {
                stringCache.put(propVal0, propVal0);
            }
            yandexUserId = new YandexUserId(propVal0);
        }
        PlatformId platformId = null;
        if (node.hasNonNull("source.sender.pid")) {
            String propVal0 = node.get("source.sender.pid").asText();
            if (stringCache.containsKey(propVal0)) {
                propVal0 = stringCache.get(propVal0);
            } else {
                stringCache.put(propVal0, propVal0);
            }
            platformId = new PlatformId(propVal0);
        }
        DeviceId deviceId = null;
        if (node.hasNonNull("source.sender.did")) {
            String propVal0 = node.get("source.sender.did").asText();
            if (stringCache.containsKey(propVal0)) {
                propVal0 = stringCache.get(propVal0);
            } else {
                stringCache.put(propVal0, propVal0);
            }
            deviceId = new DeviceId(propVal0);
        }
        FlashId flashId = null;
        if (node.hasNonNull("source.sender.fuid")) {
            String propVal0 = node.get("source.sender.fuid").asText();
            if (stringCache.containsKey(propVal0)) {
                propVal0 = stringCache.get(propVal0);
            } else {
                stringCache.put(propVal0, propVal0);
            }
            flashId = new FlashId(propVal0);
        }
        PlatformId2 platformId2 = null;
        if (node.hasNonNull("source.sender.pid2")) {
            String propVal0 = node.get("source.sender.pid2").asText();
            if (stringCache.containsKey(propVal0)) {
                propVal0 = stringCache.get(propVal0);
            } else {
                stringCache.put(propVal0, propVal0);
            }
            platformId2 = new PlatformId2(propVal0);
        }

        // The UserId is built even when all six identifiers are null, so the sender is never null
        // in this flat form.
        UserId userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
        // identityCache works through the equals and hashCode of each value class. If an equal
        // UserId was cached by an earlier call, that earlier instance replaces the new one;
        // otherwise the new one becomes the shared copy.
        if (identityCache.containsKey(userId)) {
            userId = (UserId) identityCache.get(userId);
        } else {
            identityCache.put(userId, userId);
        }
        // After the if/else the map holds an entry for this key, so this lookup yields the shared
        // instance in either branch. The same pair of steps recurs for every cached object below.
        userId = (UserId) identityCache.get(userId);
        String propVal0 = null;
        if (node.hasNonNull("source.application.name")) {
            // Unlike the identifier fields, the name uses textValue, which gives text only for a
            // JSON string node.
            propVal0 = node.get("source.application.name").textValue();
            if (stringCache.containsKey(propVal0)) {
                propVal0 = stringCache.get(propVal0);
            } else {
                stringCache.put(propVal0, propVal0);
            }
        }

        int versionMajorVersion0 = 0;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            // The text must be a whole number: Long.parseLong throws NumberFormatException on
            // "1.5" or "". The cast then keeps only the low 32 bits, so "3000000000" becomes
            // -1294967296. The same rule holds for every int field below.
            versionMajorVersion0 = (int)Long.parseLong(node.get("source.application.version.majorVersion").asText());
        }

        int versionMinorVersion0 = 0;
        if (node.hasNonNull("source.application.version.minorVersion")) {
            versionMinorVersion0 = (int)Long.parseLong(node.get("source.application.version.minorVersion").asText());
        }

        int versionRevision0 = 0;
        if (node.hasNonNull("source.application.version.revision")) {
            versionRevision0 = (int)Long.parseLong(node.get("source.application.version.revision").asText());
        }

        int versionBuild0 = 0;
        if (node.hasNonNull("source.application.version.build")) {
            versionBuild0 = (int)Long.parseLong(node.get("source.application.version.build").asText());
        }

        VersionMeta versionVersionTagTagType0 = null;
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            // VersionMeta.valueOf needs the exact constant name and throws
            // IllegalArgumentException for any other text. Without the key, the tag type stays
            // null.
            versionVersionTagTagType0 = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
        }

        int versionVersionTagTagIndex0 = 0;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            versionVersionTagTagIndex0 = (int)Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
        }

        VersionTag version = null;
        // A VersionTag is built and cached even when neither tagType nor tagIndex is present,
        // giving (null, 0).
        version = new VersionTag(versionVersionTagTagType0, versionVersionTagTagIndex0);
        if (identityCache.containsKey(version)) {
            version = (VersionTag) identityCache.get(version);
        } else {
            identityCache.put(version, version);
        }
        version = (VersionTag) identityCache.get(version);

        Version version2 = null;
        // The Version is built after its VersionTag so that it embeds the shared tag instance
        // rather than a fresh copy.
        version2 = new Version(versionMajorVersion0, versionMinorVersion0, versionRevision0, versionBuild0, version);
        if (identityCache.containsKey(version2)) {
            version2 = (Version) identityCache.get(version2);
        } else {
            identityCache.put(version2, version2);
        }
        version2 = (Version) identityCache.get(version2);

        ApplicationType applicationType0 = null;
        if (node.hasNonNull("source.application.type")) {
            applicationType0 = ApplicationType.valueOf(node.get("source.application.type").textValue());
        }

        Application application0 = null;
        // The Application combines the interned name, the shared Version and the type. A missing
        // name, missing version fields or a missing type still yields an Application, with null or
        // zero parts.
        application0 = new Application(propVal0, version2, applicationType0);
        if (identityCache.containsKey(application0)) {
            application0 = (Application) identityCache.get(application0);
        } else {
            identityCache.put(application0, application0);
        }
        application0 = (Application) identityCache.get(application0);

        UiSource source = null;
        // Unlike its parts, the UiSource is not looked up in identityCache, so each call creates a
        // new one around the shared UserId and Application.
        source = new UiSource(userId, application0);

        Timestamp timestamp1 = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            final JsonNode node1 = node.get("timeContext.timestamp");
            // The timestamp keeps the full long range, since no int cast happens here. Non-integer
            // text throws NumberFormatException.
            timestamp1 = new Timestamp(Long.parseLong(node1.asText()));
        }

        TimeZone tz1 = null;
        if (node.hasNonNull("timeContext.tz")) {
            String propVal1 = node.get("timeContext.tz").asText();
            if (stringCache.containsKey(propVal1)) {
                propVal1 = stringCache.get(propVal1);
            } else {
                stringCache.put(propVal1, propVal1);
            }
            tz1 = new TimeZone(propVal1);
        }

        TimeContext timeContext = null;
        // Both the timestamp and the zone may be null, and the TimeContext is still built and
        // cached.
        timeContext = new TimeContext(timestamp1, tz1);
        if (identityCache.containsKey(timeContext)) {
            timeContext = (TimeContext) identityCache.get(timeContext);
        } else {
            identityCache.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) identityCache.get(timeContext);

        int versionMajorVersion1 = 0;
        // The tags.version group repeats the application version parsing with its own keys and
        // variables, so the two versions are independent. Equal ones still resolve to the same
        // cached instance.
        if (node.hasNonNull("tags.version.majorVersion")) {
            versionMajorVersion1 = (int)Long.parseLong(node.get("tags.version.majorVersion").asText());
        }

        int versionMinorVersion1 = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            versionMinorVersion1 = (int)Long.parseLong(node.get("tags.version.minorVersion").asText());
        }

        int versionRevision1 = 0;
        if (node.hasNonNull("tags.version.revision")) {
            versionRevision1 = (int)Long.parseLong(node.get("tags.version.revision").asText());
        }

        int versionBuild1 = 0;
        if (node.hasNonNull("tags.version.build")) {
            versionBuild1 = (int)Long.parseLong(node.get("tags.version.build").asText());
        }

        VersionMeta versionVersionTagTagType1 = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            versionVersionTagTagType1 = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }

        int versionVersionTagTagIndex1 = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            versionVersionTagTagIndex1 = (int)Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }

        VersionTag version3 = null;
        version3 = new VersionTag(versionVersionTagTagType1, versionVersionTagTagIndex1);
        if (identityCache.containsKey(version3)) {
            version3 = (VersionTag) identityCache.get(version3);
        } else {
            identityCache.put(version3, version3);
        }
        version3 = (VersionTag) identityCache.get(version3);

        Version version4 = null;
        version4 = new Version(versionMajorVersion1, versionMinorVersion1, versionRevision1, versionBuild1, version3);
        if (identityCache.containsKey(version4)) {
            version4 = (Version) identityCache.get(version4);
        } else {
            identityCache.put(version4, version4);
        }
        version4 = (Version) identityCache.get(version4);

        boolean deprecated0 = false;
        if (node.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean is true only for the text "true" in any letter case; "1", "yes"
            // or any other value gives false.
            deprecated0 = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }

        EventPriority priority = null;
        if (node.hasNonNull("tags.priority")) {
            final JsonNode node1 = node.get("tags.priority");
            // Priority is optional: without the key it stays null. A present value goes through
            // the same parse-and-cast as the version numbers.
            priority = new EventPriority((int)Long.parseLong(node1.asText()));
        }

        EventTagType tags = null;
        // EventTagType is built from the shared tags Version, the flag and the possibly null
        // priority, then deduplicated like the other value objects.
        tags = new EventTagType(version4, deprecated0, priority);
        if (identityCache.containsKey(tags)) {
            tags = (EventTagType) identityCache.get(tags);
        } else {
            identityCache.put(tags, tags);
        }
        tags = (EventTagType) identityCache.get(tags);

        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            // sequenceNumber defaults to 0 when absent and, like the timestamp, is parsed as a
            // full long.
            sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
        }

        // The builder receives only the three composite parts and the sequence number; no other
        // event field is set here.
        final AllServicesNativeShownEvent event =
            new AllServicesNativeShownEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .build();
        return event;
    }
}
