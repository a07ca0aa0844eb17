/*
 * Builds a query-omnibox event from a flat JSON object whose field names are dotted paths, such as
 * "source.sender.uuid" or "tags.version.build". Each value is read with a single field lookup
 * rather than by walking nested objects. The code assembles the sender, application, UiSource,
 * time context and tags bottom-up, then reads sequenceNumber, scope and eventType and passes them
 * all to the builder. Strings are interned through memPool and composite values through
 * objectMemPool; both are owned by the caller and shared across calls. Because intermediate
 * objects are built unconditionally, source, timeContext and tags are never null here; only their
 * leaf parts can be.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.QueryOmniboxEvent$Builder;
import ru.yandex.se.log.QueryOmniboxEventType;
import ru.yandex.se.log.ScopeType;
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
 * Has no fields; the two pools passed to parse carry all shared state.
 */
public final class QueryOmniboxEventFlatJsonParserHelper {
    /**
     * Every numeric field is read as text and parsed with Long.parseLong, so both 42 and "42"
     * work, but a fractional or non-numeric value throws NumberFormatException instead of
     * defaulting. Int fields are then narrowed with a cast, so a value outside int range wraps:
     * 4294967297 becomes 1.
     */
    public static BaseEvent parse(JsonNode root, Map<String, String> memPool, Map<Object, Object> objectMemPool) {
        final UserId sender;
        final UniversalUserId uuid;

        // hasNonNull tests one literal key that contains dots. A nested {"source":{"sender":...}}
        // object is not found by this lookup, so the id stays null.
        if (root.hasNonNull("source.sender.uuid")) {
            String tempUuid;
            // asText gives the text form of any scalar, so a numeric id 123 becomes "123". The
            // application name and the enum fields below use textValue instead, which yields null
            // for non-text nodes.
            tempUuid = root.get("source.sender.uuid").asText();
            // Interning step: the first string seen is stored mapping to itself, and later equal
            // strings are replaced by it, so identical ids across events share one instance.
            if (memPool.containsKey(tempUuid)) {
                tempUuid = memPool.get(tempUuid);
            } else {
                memPool.put(tempUuid, tempUuid);
            }
            final UniversalUserId tempUuid2 = new UniversalUserId(tempUuid);
            // Only the string is shared. The wrapper is new each time, and pooling happens on the
            // enclosing UserId.
            uuid = tempUuid2;
        } else {
            uuid = null;
        }

        final YandexUserId yuid;
        if (root.hasNonNull("source.sender.yuid")) {
            String tempYuid;
            tempYuid = root.get("source.sender.yuid").asText();
            if (memPool.containsKey(tempYuid)) {
                tempYuid = memPool.get(tempYuid);
            } else {
                memPool.put(tempYuid, tempYuid);
            }
            final YandexUserId tempYuid2 = new YandexUserId(tempYuid);
            yuid = tempYuid2;
        } else {
            yuid = null;
        }

        final PlatformId pid;
        if (root.hasNonNull("source.sender.pid")) {
            String tempPid;
            tempPid = root.get("source.sender.pid").asText();
            if (memPool.containsKey(tempPid)) {
                tempPid = memPool.get(tempPid);
            } else {
                memPool.put(tempPid, tempPid);
            }
            final PlatformId tempPid2 = new PlatformId(tempPid);
            pid = tempPid2;
        } else {
            pid = null;
        }

        final DeviceId did;
        if (root.hasNonNull("source.sender.did")) {
            String tempDid;
            tempDid = root.get("source.sender.did").asText();
            if (memPool.containsKey(tempDid)) {
                tempDid = memPool.get(tempDid);
            } else {
                memPool.put(tempDid, tempDid);
            }
            final DeviceId tempDid2 = new DeviceId(tempDid);
            did = tempDid2;
        } else {
            did = null;
        }

        final FlashId fuid;
        if (root.hasNonNull("source.sender.fuid")) {
            String tempFuid;
            tempFuid = root.get("source.sender.fuid").asText();
            if (memPool.containsKey(tempFuid)) {
                tempFuid = memPool.get(tempFuid);
            } else {
                memPool.put(tempFuid, tempFuid);
            }
            final FlashId tempFuid2 = new FlashId(tempFuid);
            fuid = tempFuid2;
        } else {
            fuid = null;
        }

        final PlatformId2 pid2;
        if (root.hasNonNull("source.sender.pid2")) {
            String tempPid2;
            tempPid2 = root.get("source.sender.pid2").asText();
            if (memPool.containsKey(tempPid2)) {
                tempPid2 = memPool.get(tempPid2);
            } else {
                memPool.put(tempPid2, tempPid2);
            }
            final PlatformId2 tempPid22 = new PlatformId2(tempPid2);
            pid2 = tempPid22;
        } else {
            pid2 = null;
        }

        // UserId is built and pooled even when none of the six keys is present, so the sender is
        // an all-null UserId rather than null.
        UserId tempSender = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (objectMemPool.containsKey(tempSender)) {
            tempSender = (UserId) objectMemPool.get(tempSender);
        } else {
            objectMemPool.put(tempSender, tempSender);
        }
        // Returns the pooled instance on both paths: the one found earlier or the one just stored.
        final UserId tempSender2 = (UserId) objectMemPool.get(tempSender);
        sender = tempSender2;

        final Application application;

        final String name;
        if (root.hasNonNull("source.application.name")) {
            String tempName;
            tempName = root.get("source.application.name").textValue();
            if (memPool.containsKey(tempName)) {
                tempName = memPool.get(tempName);
            } else {
                memPool.put(tempName, tempName);
            }
            final String tempName2 = tempName;
            name = tempName2;
        } else {
            name = null;
        }

        final int majorVersion;
        if (root.hasNonNull("source.application.version.majorVersion")) {
            int tempMajorVersion;
            // Example: "source.application.version.majorVersion": "12" gives 12. An absent key
            // gives 0, which cannot be told apart from an explicit 0.
            tempMajorVersion = (int) Long.parseLong(root.get("source.application.version.majorVersion").asText());
            final int tempMajorVersion2 = tempMajorVersion;
            majorVersion = tempMajorVersion2;
        } else {
            majorVersion = 0;
        }

        final int minorVersion;
        if (root.hasNonNull("source.application.version.minorVersion")) {
            int tempMinorVersion;
            tempMinorVersion = (int) Long.parseLong(root.get("source.application.version.minorVersion").asText());
            final int tempMinorVersion2 = tempMinorVersion;
            minorVersion = tempMinorVersion2;
        } else {
            minorVersion = 0;
        }

        final int revision;
        if (root.hasNonNull("source.application.version.revision")) {
            int tempRevision;
            tempRevision = (int) Long.parseLong(root.get("source.application.version.revision").asText());
            final int tempRevision2 = tempRevision;
            revision = tempRevision2;
        } else {
            revision = 0;
        }

        final int build;
        if (root.hasNonNull("source.application.version.build")) {
            int tempBuild;
            tempBuild = (int) Long.parseLong(root.get("source.application.version.build").asText());
            final int tempBuild2 = tempBuild;
            build = tempBuild2;
        } else {
            build = 0;
        }

        final VersionMeta versionMeta;
        if (root.hasNonNull("source.application.version.versionTag.tagType")) {
            VersionMeta tempVersionMeta;
            // Enum lookup requires the exact constant name. An unknown name throws
            // IllegalArgumentException, and a non-text node passes null, which throws
            // NullPointerException.
            tempVersionMeta = VersionMeta.valueOf(root.get("source.application.version.versionTag.tagType").textValue());
            final VersionMeta tempVersionMeta2 = tempVersionMeta;
            versionMeta = tempVersionMeta2;
        } else {
            versionMeta = null;
        }

        final int tagIndex;
        if (root.hasNonNull("source.application.version.versionTag.tagIndex")) {
            int tempTagIndex;
            tempTagIndex = (int) Long.parseLong(root.get("source.application.version.versionTag.tagIndex").asText());
            final int tempTagIndex2 = tempTagIndex;
            tagIndex = tempTagIndex2;
        } else {
            tagIndex = 0;
        }

        // VersionTag is always built, so a missing tag becomes VersionTag(null, 0) rather than
        // null, and the Version below always holds a tag object.
        VersionTag tempVersionTag = new VersionTag(versionMeta, tagIndex);
        if (objectMemPool.containsKey(tempVersionTag)) {
            tempVersionTag = (VersionTag) objectMemPool.get(tempVersionTag);
        } else {
            objectMemPool.put(tempVersionTag, tempVersionTag);
        }
        final VersionTag tempVersionTag2 = (VersionTag) objectMemPool.get(tempVersionTag);
        final VersionTag versionTag = tempVersionTag2;

        // Version is pooled after its tag, so the key already holds a canonical VersionTag.
        Version tempVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (objectMemPool.containsKey(tempVersion)) {
            tempVersion = (Version) objectMemPool.get(tempVersion);
        } else {
            objectMemPool.put(tempVersion, tempVersion);
        }
        final Version tempVersion2 = (Version) objectMemPool.get(tempVersion);
        final Version version = tempVersion2;

        final ApplicationType type;
        if (root.hasNonNull("source.application.type")) {
            ApplicationType tempType;
            tempType = ApplicationType.valueOf(root.get("source.application.type").textValue());
            final ApplicationType tempType2 = tempType;
            type = tempType2;
        } else {
            type = null;
        }

        // With every application key absent, this pools Application(null, Version(0, 0, 0, 0,
        // VersionTag(null, 0)), null).
        Application tempApplication = new Application(name, version, type);
        if (objectMemPool.containsKey(tempApplication)) {
            tempApplication = (Application) objectMemPool.get(tempApplication);
        } else {
            objectMemPool.put(tempApplication, tempApplication);
        }
        final Application tempApplication2 = (Application) objectMemPool.get(tempApplication);
        application = tempApplication2;


        // The UiSource wrapper is created per event and is not pooled.
        UiSource tempSource = new UiSource(sender, application);
        final UiSource source = tempSource;

        final TimeContext timeContext;

        final Timestamp timestamp;
        if (root.hasNonNull("timeContext.timestamp")) {
            final JsonNode tempTimestamp;
            tempTimestamp = root.get("timeContext.timestamp");
            // The timestamp is parsed strictly: a non-numeric or fractional value throws instead
            // of defaulting.
            Timestamp tempTimestamp2 = new Timestamp(Long.parseLong(tempTimestamp.asText()));
            timestamp = tempTimestamp2;
        } else {
            timestamp = null;
        }

        final TimeZone tz;
        if (root.hasNonNull("timeContext.tz")) {
            String tempTz;
            tempTz = root.get("timeContext.tz").asText();
            if (memPool.containsKey(tempTz)) {
                tempTz = memPool.get(tempTz);
            } else {
                memPool.put(tempTz, tempTz);
            }
            final TimeZone tempTz2 = new TimeZone(tempTz);
            tz = tempTz2;
        } else {
            tz = null;
        }

        // TimeContext is pooled on the pair of timestamp and zone, so the pool gains one entry per
        // distinct pair seen. An event with neither key yields TimeContext(null, null).
        TimeContext tempTimeContext = new TimeContext(timestamp, tz);
        if (objectMemPool.containsKey(tempTimeContext)) {
            tempTimeContext = (TimeContext) objectMemPool.get(tempTimeContext);
        } else {
            objectMemPool.put(tempTimeContext, tempTimeContext);
        }
        final TimeContext tempTimeContext2 = (TimeContext) objectMemPool.get(tempTimeContext);
        timeContext = tempTimeContext2;

        final EventTagType tags;

        final Version version2;

        final int majorVersion2;
        // The tag version repeats the application-version rules with its own keys. Because it
        // shares objectMemPool, an equal tag version reuses the same Version instance as the
        // application.
        if (root.hasNonNull("tags.version.majorVersion")) {
            int tempMajorVersion;
            tempMajorVersion = (int) Long.parseLong(root.get("tags.version.majorVersion").asText());
            final int tempMajorVersion2 = tempMajorVersion;
            majorVersion2 = tempMajorVersion2;
        } else {
            majorVersion2 = 0;
        }

        final int minorVersion2;
        if (root.hasNonNull("tags.version.minorVersion")) {
            int tempMinorVersion;
            tempMinorVersion = (int) Long.parseLong(root.get("tags.version.minorVersion").asText());
            final int tempMinorVersion2 = tempMinorVersion;
            minorVersion2 = tempMinorVersion2;
        } else {
            minorVersion2 = 0;
        }

        final int revision2;
        if (root.hasNonNull("tags.version.revision")) {
            int tempRevision;
            tempRevision = (int) Long.parseLong(root.get("tags.version.revision").asText());
            final int tempRevision2 = tempRevision;
            revision2 = tempRevision2;
        } else {
            revision2 = 0;
        }

        final int build2;
        if (root.hasNonNull("tags.version.build")) {
            int tempBuild;
            tempBuild = (int) Long.parseLong(root.get("tags.version.build").asText());
            final int tempBuild2 = tempBuild;
            build2 = tempBuild2;
        } else {
            build2 = 0;
        }

        final VersionMeta versionMeta2;
        if (root.hasNonNull("tags.version.versionTag.tagType")) {
            VersionMeta tempVersionMeta;
            tempVersionMeta = VersionMeta.valueOf(root.get("tags.version.versionTag.tagType").textValue());
            final VersionMeta tempVersionMeta2 = tempVersionMeta;
            versionMeta2 = tempVersionMeta2;
        } else {
            versionMeta2 = null;
        }

        final int tagIndex2;
        if (root.hasNonNull("tags.version.versionTag.tagIndex")) {
            int tempTagIndex;
            tempTagIndex = (int) Long.parseLong(root.get("tags.version.versionTag.tagIndex").asText());
            final int tempTagIndex2 = tempTagIndex;
            tagIndex2 = tempTagIndex2;
        } else {
            tagIndex2 = 0;
        }

        VersionTag tempVersionTag3 = new VersionTag(versionMeta2, tagIndex2);
        if (objectMemPool.containsKey(tempVersionTag3)) {
            tempVersionTag3 = (VersionTag) objectMemPool.get(tempVersionTag3);
        } else {
            objectMemPool.put(tempVersionTag3, tempVersionTag3);
        }
        final VersionTag tempVersionTag4 = (VersionTag) objectMemPool.get(tempVersionTag3);
        final VersionTag versionTag2 = tempVersionTag4;

        Version tempVersion3 = new Version(majorVersion2, minorVersion2, revision2, build2, versionTag2);
        if (objectMemPool.containsKey(tempVersion3)) {
            tempVersion3 = (Version) objectMemPool.get(tempVersion3);
        } else {
            objectMemPool.put(tempVersion3, tempVersion3);
        }
        final Version tempVersion4 = (Version) objectMemPool.get(tempVersion3);
        version2 = tempVersion4;

        final boolean deprecated;
        if (root.hasNonNull("tags.deprecated")) {
            boolean tempDeprecated;
            // parseBoolean accepts "true" in any letter case, which includes a JSON true rendered
            // as text. Every other value, such as "1" or "yes", gives false.
            tempDeprecated = Boolean.parseBoolean(root.get("tags.deprecated").asText());
            final boolean tempDeprecated2 = tempDeprecated;
            deprecated = tempDeprecated2;
        } else {
            deprecated = false;
        }

        final EventPriority priority;
        if (root.hasNonNull("tags.priority")) {
            final JsonNode tempPriority;
            tempPriority = root.get("tags.priority");
            // Priority follows the same parse-then-narrow rule. When the key is absent, priority
            // is null rather than 0.
            EventPriority tempPriority2 = new EventPriority((int) Long.parseLong(tempPriority.asText()));
            priority = tempPriority2;
        } else {
            priority = null;
        }

        // Tags are always built and pooled, even when no tags key of any kind exists.
        EventTagType tempEventTagType = new EventTagType(version2, deprecated, priority);
        if (objectMemPool.containsKey(tempEventTagType)) {
            tempEventTagType = (EventTagType) objectMemPool.get(tempEventTagType);
        } else {
            objectMemPool.put(tempEventTagType, tempEventTagType);
        }
        final EventTagType tempEventTagType2 = (EventTagType) objectMemPool.get(tempEventTagType);
        tags = tempEventTagType2;

        final long sequenceNumber;
        if (root.hasNonNull("sequenceNumber")) {
            long tempSequenceNumber;
            // sequenceNumber keeps the full long range, with no narrowing cast.
            tempSequenceNumber = Long.parseLong(root.get("sequenceNumber").asText());
            final long tempSequenceNumber2 = tempSequenceNumber;
            sequenceNumber = tempSequenceNumber2;
        } else {
            sequenceNumber = 0;
        }

        final ScopeType scope;
        if (root.hasNonNull("scope")) {
            ScopeType tempScope;
            // scope and eventType must each match an enum constant by exact name, otherwise the
            // parse throws.
            tempScope = ScopeType.valueOf(root.get("scope").textValue());
            final ScopeType tempScope2 = tempScope;
            scope = tempScope2;
        } else {
            scope = null;
        }

        final QueryOmniboxEventType eventType;
        if (root.hasNonNull("eventType")) {
            QueryOmniboxEventType tempEventType;
            tempEventType = QueryOmniboxEventType.valueOf(root.get("eventType").textValue());
            final QueryOmniboxEventType tempEventType2 = tempEventType;
            eventType = tempEventType2;
        } else {
            eventType = null;
        }


        // Passes six values to the builder. scope and eventType may be null, while source,
        // timeContext and tags are always set.
        final BaseEvent out = new QueryOmniboxEvent$Builder().source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .scope(scope)
            .eventType(eventType)
            .build();
        return out;
    }
}
