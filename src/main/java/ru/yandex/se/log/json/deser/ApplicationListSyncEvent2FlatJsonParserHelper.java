/*
 * Builds an application-list sync event from a flat JSON object whose field names are whole dotted
 * paths, such as a literal key "source.sender.uuid", rather than nested objects. The one static
 * parse method reads each path, turns it into a typed value and assembles the event through
 * ApplicationListSyncEvent2$Builder. Two maps supplied by the caller are shared across calls.
 * stringPool hands back one String instance per distinct text. objectPool hands back one instance
 * per equal composite value (user id, time context, version tag, version, tags, application), so
 * repeated events reuse the same objects. Composites are built bottom-up, and each child is
 * resolved through the pool before its parent is built.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationListSyncEvent2;
import ru.yandex.se.log.ApplicationListSyncEvent2$Builder;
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
 * Holds only the static parse method and no instance state, so all state shared between calls
 * lives in the two pool maps passed in.
 */
public final class ApplicationListSyncEvent2FlatJsonParserHelper {
    /**
     * Needs a non-null node and both pools, and adds an entry to a pool for each new string or
     * composite it sees. Every group is built even when none of its keys is present: source wraps
     * a UserId of six nulls, tags holds a Version of zeros, and application holds nulls and a zero
     * version. A malformed number or an unknown enum name throws instead of falling back to a
     * default.
     */
    public static BaseEvent parse(final JsonNode node, final Map<String, String> stringPool, final Map<Object, Object> objectPool) {
        final SysSource source;
        final UniversalUserId sourceSenderUuid;

        // Keys are looked up as literal dotted names on this one object. hasNonNull treats an
        // absent key and an explicit JSON null alike, and both give null here.
        if (node.hasNonNull("source.sender.uuid")) {
            // asText also accepts nodes that are not strings, so a numeric value 42 becomes the
            // string "42" rather than null.
            final String value = node.get("source.sender.uuid").asText();

            // The first time a text appears it is stored as both key and value. Later equal texts
            // are replaced by that first instance, so events parsed with the same pool share one
            // String per distinct id.
            if (stringPool.containsKey(value)) {
                sourceSenderUuid = new UniversalUserId(stringPool.get(value));
            } else {
                stringPool.put(value, value);
                sourceSenderUuid = new UniversalUserId(value);
            }
        } else {
            sourceSenderUuid = null;
        }

        final YandexUserId sourceSenderYuid;

        if (node.hasNonNull("source.sender.yuid")) {
            final String value = node.get("source.sender.yuid").asText();

            if (stringPool.containsKey(value)) {
                sourceSenderYuid = new YandexUserId(stringPool.get(value));
            } else {
                stringPool.put(value, value);
                sourceSenderYuid = new YandexUserId(value);
            }
        } else {
            sourceSenderYuid = null;
        }

        final PlatformId sourceSenderPid;

        if (node.hasNonNull("source.sender.pid")) {
            final String value = node.get("source.sender.pid").asText();

            if (stringPool.containsKey(value)) {
                sourceSenderPid = new PlatformId(stringPool.get(value));
            } else {
                stringPool.put(value, value);
                sourceSenderPid = new PlatformId(value);
            }
        } else {
            sourceSenderPid = null;
        }

        final DeviceId sourceSenderDid;

        if (node.hasNonNull("source.sender.did")) {
            final String value = node.get("source.sender.did").asText();

            if (stringPool.containsKey(value)) {
                sourceSenderDid = new DeviceId(stringPool.get(value));
            } else {
                stringPool.put(value, value);
                sourceSenderDid = new DeviceId(value);
            }
        } else {
            sourceSenderDid = null;
        }

        final FlashId sourceSenderFuid;

        if (node.hasNonNull("source.sender.fuid")) {
            final String value = node.get("source.sender.fuid").asText();

            if (stringPool.containsKey(value)) {
                sourceSenderFuid = new FlashId(stringPool.get(value));
            } else {
                stringPool.put(value, value);
                sourceSenderFuid = new FlashId(value);
            }
        } else {
            sourceSenderFuid = null;
        }

        final PlatformId2 sourceSenderPid2;

        if (node.hasNonNull("source.sender.pid2")) {
            final String value = node.get("source.sender.pid2").asText();

            if (stringPool.containsKey(value)) {
                sourceSenderPid2 = new PlatformId2(stringPool.get(value));
            } else {
                stringPool.put(value, value);
                sourceSenderPid2 = new PlatformId2(value);
            }
        } else {
            sourceSenderPid2 = null;
        }

        final UserId sourceSender;

        // The sender is built unconditionally, so an event with no sender keys still gets a UserId
        // whose six parts are null, and that all-null id is pooled like any other.
        UserId userId = new UserId(sourceSenderUuid, sourceSenderYuid, sourceSenderPid, sourceSenderDid, sourceSenderFuid, sourceSenderPid2);

        // Pool lookups rely on the key type's equality. If an equal UserId is already stored, it
        // is returned and the new one is dropped; otherwise the new one becomes the pooled entry.
        if (objectPool.containsKey(userId)) {
            userId = (UserId) objectPool.get(userId);
        } else {
            objectPool.put(userId, userId);
        }

        // Reading the pool again returns the pooled instance whichever branch ran, so sourceSender
        // is the shared object.
        sourceSender = (UserId) objectPool.get(userId);
        // SysSource wraps the pooled sender but is itself created fresh and not pooled, so each
        // event gets its own SysSource.
        source = new SysSource(sourceSender);

        final TimeContext timeContext;
        final Timestamp timeContextTimestamp;

        if (node.hasNonNull("timeContext.timestamp")) {
            final JsonNode timeContextTimestampNode = node.get("timeContext.timestamp");
            // Long.parseLong parses the text, so "1500000000000" works but a fractional or
            // non-numeric value throws NumberFormatException. The Timestamp itself is not pooled.
            timeContextTimestamp = new Timestamp(Long.parseLong(timeContextTimestampNode.asText()));
        } else {
            timeContextTimestamp = null;
        }

        final TimeZone timeContextTz;

        if (node.hasNonNull("timeContext.tz")) {
            final String value = node.get("timeContext.tz").asText();

            if (stringPool.containsKey(value)) {
                timeContextTz = new TimeZone(stringPool.get(value));
            } else {
                stringPool.put(value, value);
                timeContextTz = new TimeZone(value);
            }
        } else {
            timeContextTz = null;
        }

        // TimeContext is pooled by the pair (timestamp, tz), so two events with the same instant
        // and zone share one object. With both keys absent the pooled pair is (null, null).
        TimeContext cachedTimeContext = new TimeContext(timeContextTimestamp, timeContextTz);

        if (objectPool.containsKey(cachedTimeContext)) {
            cachedTimeContext = (TimeContext) objectPool.get(cachedTimeContext);
        } else {
            objectPool.put(cachedTimeContext, cachedTimeContext);
        }

        timeContext = (TimeContext) objectPool.get(cachedTimeContext);

        final EventTagType tags;
        Version version;
        final int versionMajorVersion;

        if (node.hasNonNull("tags.version.majorVersion")) {
            final JsonNode versionMajorVersionNode = node.get("tags.version.majorVersion");
            // The text is parsed as a long and then narrowed, so values outside int range wrap
            // silently: "4294967297" gives 1, and "2147483648" gives -2147483648.
            versionMajorVersion = (int) Long.parseLong(versionMajorVersionNode.asText());
        } else {
            // An absent part defaults to 0, the same value as an explicit 0, so the two cases
            // cannot be told apart later.
            versionMajorVersion = 0;
        }

        final int versionMinorVersion;

        if (node.hasNonNull("tags.version.minorVersion")) {
            final JsonNode versionMinorVersionNode = node.get("tags.version.minorVersion");
            versionMinorVersion = (int) Long.parseLong(versionMinorVersionNode.asText());
        } else {
            versionMinorVersion = 0;
        }

        final int versionRevision;

        if (node.hasNonNull("tags.version.revision")) {
            final JsonNode versionRevisionNode = node.get("tags.version.revision");
            versionRevision = (int) Long.parseLong(versionRevisionNode.asText());
        } else {
            versionRevision = 0;
        }

        final int versionBuild;

        if (node.hasNonNull("tags.version.build")) {
            final JsonNode versionBuildNode = node.get("tags.version.build");
            versionBuild = (int) Long.parseLong(versionBuildNode.asText());
        } else {
            versionBuild = 0;
        }

        final VersionMeta versionVersionTagTagType;

        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            final JsonNode versionVersionTagTagTypeNode = node.get("tags.version.versionTag.tagType");
            // Enum.valueOf needs the exact constant name. An unknown name throws
            // IllegalArgumentException. A node that is not a string has a null textValue, which
            // makes valueOf throw NullPointerException.
            versionVersionTagTagType = VersionMeta.valueOf(versionVersionTagTagTypeNode.textValue());
        } else {
            versionVersionTagTagType = null;
        }

        final int versionVersionTagTagIndex;

        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            final JsonNode versionVersionTagTagIndexNode = node.get("tags.version.versionTag.tagIndex");
            versionVersionTagTagIndex = (int) Long.parseLong(versionVersionTagTagIndexNode.asText());
        } else {
            versionVersionTagTagIndex = 0;
        }

        // The tag is resolved through the pool before the Version is built, so the Version that
        // enters the pool holds the pooled tag. The same order repeats for Version before
        // EventTagType.
        VersionTag versionVersionTag = new VersionTag(versionVersionTagTagType, versionVersionTagTagIndex);

        if (objectPool.containsKey(versionVersionTag)) {
            versionVersionTag = (VersionTag) objectPool.get(versionVersionTag);
        } else {
            objectPool.put(versionVersionTag, versionVersionTag);
        }

        versionVersionTag = (VersionTag) objectPool.get(versionVersionTag);
        version = new Version(versionMajorVersion, versionMinorVersion, versionRevision, versionBuild, versionVersionTag);
        // The tags version and the application version share this pool, so an application whose
        // version equals a tags version, in this or any earlier event, gets that same Version
        // instance.
        if (objectPool.containsKey(version)) {
            version = (Version) objectPool.get(version);
        } else {
            objectPool.put(version, version);
        }

        version = (Version) objectPool.get(version);

        final boolean tagsDeprecated;

        if (node.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean is true only for text equal to "true", ignoring case. Any other
            // value, including "1" or "yes", gives false.
            tagsDeprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        } else {
            tagsDeprecated = false;
        }

        final EventPriority tagsPriority;

        if (node.hasNonNull("tags.priority")) {
            final JsonNode tagsPriorityNode = node.get("tags.priority");
            // Priority stays null when absent, unlike the int parts above, which default to 0. A
            // present value gets the same long-then-int narrowing.
            tagsPriority = new EventPriority((int) Long.parseLong(tagsPriorityNode.asText()));
        } else {
            tagsPriority = null;
        }

        // The tags value is pooled by (version, deprecated, priority). Because version is already
        // pooled, equal tag sets across events collapse to one instance.
        EventTagType cachedTags = new EventTagType(version, tagsDeprecated, tagsPriority);

        if (objectPool.containsKey(cachedTags)) {
            cachedTags = (EventTagType) objectPool.get(cachedTags);
        } else {
            objectPool.put(cachedTags, cachedTags);
        }

        tags = (EventTagType) objectPool.get(cachedTags);
        final long sequenceNumber;

        if (node.hasNonNull("sequenceNumber")) {
            final JsonNode sequenceNumberNode = node.get("sequenceNumber");
            // An absent sequence number becomes 0, which cannot be told apart from an explicit 0.
            sequenceNumber = Long.parseLong(sequenceNumberNode.asText());
        } else {
            sequenceNumber = 0;
        }

        final Application application;
        String applicationName;

        if (node.hasNonNull("application.name")) {
            final JsonNode applicationNameNode = node.get("application.name");
            // Unlike the sender ids, the name is read with textValue, so a numeric name such as 7
            // yields null rather than "7".
            applicationName = applicationNameNode.textValue();

            if (stringPool.containsKey(applicationName)) {
                applicationName = stringPool.get(applicationName);
            } else {
                stringPool.put(applicationName, applicationName);
            }
        } else {
            applicationName = null;
        }

        Version applicationVersion;
        final int applicationVersionMajorVersion;

        // The application version repeats the tags version steps on the application.version.*
        // keys, with the same zero defaults and int narrowing.
        if (node.hasNonNull("application.version.majorVersion")) {
            final JsonNode applicationVersionMajorVersionNode = node.get("application.version.majorVersion");
            applicationVersionMajorVersion = (int) Long.parseLong(applicationVersionMajorVersionNode.asText());
        } else {
            applicationVersionMajorVersion = 0;
        }

        final int applicationVersionMinorVersion;

        if (node.hasNonNull("application.version.minorVersion")) {
            final JsonNode applicationVersionMinorVersionNode = node.get("application.version.minorVersion");
            applicationVersionMinorVersion = (int) Long.parseLong(applicationVersionMinorVersionNode.asText());
        } else {
            applicationVersionMinorVersion = 0;
        }

        final int applicationVersionRevision;

        if (node.hasNonNull("application.version.revision")) {
            final JsonNode applicationVersionRevisionNode = node.get("application.version.revision");
            applicationVersionRevision = (int) Long.parseLong(applicationVersionRevisionNode.asText());
        } else {
            applicationVersionRevision = 0;
        }

        final int applicationVersionBuild;

        if (node.hasNonNull("application.version.build")) {
            final JsonNode applicationVersionBuildNode = node.get("application.version.build");
            applicationVersionBuild = (int) Long.parseLong(applicationVersionBuildNode.asText());
        } else {
            applicationVersionBuild = 0;
        }

        final VersionMeta applicationVersionVersionTagTagType;

        if (node.hasNonNull("application.version.versionTag.tagType")) {
            final JsonNode applicationVersionVersionTagTagTypeNode = node.get("application.version.versionTag.tagType");
            applicationVersionVersionTagTagType = VersionMeta.valueOf(applicationVersionVersionTagTagTypeNode.textValue());
        } else {
            applicationVersionVersionTagTagType = null;
        }

        final int applicationVersionVersionTagTagIndex;

        if (node.hasNonNull("application.version.versionTag.tagIndex")) {
            final JsonNode applicationVersionVersionTagTagIndexNode = node.get("application.version.versionTag.tagIndex");
            applicationVersionVersionTagTagIndex = (int) Long.parseLong(applicationVersionVersionTagTagIndexNode.asText());
        } else {
            applicationVersionVersionTagTagIndex = 0;
        }

        VersionTag applicationVersionVersionTag = new VersionTag(applicationVersionVersionTagTagType, applicationVersionVersionTagTagIndex);

        if (objectPool.containsKey(applicationVersionVersionTag)) {
            applicationVersionVersionTag = (VersionTag) objectPool.get(applicationVersionVersionTag);
        } else {
            objectPool.put(applicationVersionVersionTag, applicationVersionVersionTag);
        }

        applicationVersionVersionTag = (VersionTag) objectPool.get(applicationVersionVersionTag);
        applicationVersion = new Version(applicationVersionMajorVersion, applicationVersionMinorVersion, applicationVersionRevision, applicationVersionBuild, applicationVersionVersionTag);
        if (objectPool.containsKey(applicationVersion)) {
            applicationVersion = (Version) objectPool.get(applicationVersion);
        } else {
            objectPool.put(applicationVersion, applicationVersion);
        }

        applicationVersion = (Version) objectPool.get(applicationVersion);

        final ApplicationType applicationType;

        if (node.hasNonNull("application.type")) {
            final JsonNode applicationTypeNode = node.get("application.type");
            // ApplicationType follows the same exact-name rule as VersionMeta, so an unknown name
            // throws IllegalArgumentException.
            applicationType = ApplicationType.valueOf(applicationTypeNode.textValue());
        } else {
            applicationType = null;
        }

        // The application is pooled by (name, version, type). The name and version are already
        // pooled at this point.
        Application cachedApplication = new Application(applicationName, applicationVersion, applicationType);

        if (objectPool.containsKey(cachedApplication)) {
            cachedApplication = (Application) objectPool.get(cachedApplication);
        } else {
            objectPool.put(cachedApplication, cachedApplication);
        }

        application = (Application) objectPool.get(cachedApplication);

        final Timestamp installTime;
        final Timestamp installTimeNodeTimestamp;

        if (node.hasNonNull("installTime")) {
            final JsonNode installTimeNode = node.get("installTime");
            // installTime and lastUpdateTime are plain Timestamps that are not pooled. They stay
            // null when absent, so the builder sees null rather than 0 for a missing time.
            installTimeNodeTimestamp = new Timestamp(Long.parseLong(installTimeNode.asText()));
        } else {
            installTimeNodeTimestamp = null;
        }

        installTime = installTimeNodeTimestamp;
        final Timestamp lastUpdateTime;
        final Timestamp lastUpdateTimeNodeTimestamp;

        if (node.hasNonNull("lastUpdateTime")) {
            final JsonNode lastUpdateTimeNode = node.get("lastUpdateTime");
            lastUpdateTimeNodeTimestamp = new Timestamp(Long.parseLong(lastUpdateTimeNode.asText()));
        } else {
            lastUpdateTimeNodeTimestamp = null;
        }

        lastUpdateTime = lastUpdateTimeNodeTimestamp;

        // All seven fields go to the builder in one chain. source is always a new SysSource, and
        // timeContext, tags and application are the pooled instances. Only installTime and
        // lastUpdateTime can be null at this level.
        return new ApplicationListSyncEvent2$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .application(application)
            .installTime(installTime)
            .lastUpdateTime(lastUpdateTime)
            .build();
    }

}
