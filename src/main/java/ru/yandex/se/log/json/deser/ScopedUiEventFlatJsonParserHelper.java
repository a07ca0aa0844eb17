/*
 * Turns one flat JSON object, whose keys are full dotted paths such as "source.sender.uuid" or
 * "tags.version.build", into a ScopedUiEvent. The single parse method reads each path straight
 * from the top-level node and fills absent or null paths with null or 0. It builds the value
 * objects bottom-up: version tags into versions, versions into the application and the tag record,
 * and ids into a user id. Each sender id, the application name and the time zone are swapped for
 * the matching instance in stringPool. Each composite except the UiSource is swapped for its equal
 * in canonicalPool, so both maps grow across calls and let repeated events share instances. Unlike
 * the nested-tree variant, every composite is built even when none of its keys is present.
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
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.ScopedUiEvent;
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
 * Builds a ScopedUiEvent from a flat JSON node whose keys are dotted paths,
 * interning strings and value objects through the given pools.
 */
public final class ScopedUiEventFlatJsonParserHelper
{
    /**
     * Both maps are read and written on each call, so callers that pass the same maps share
     * everything earlier calls stored; lookups in canonicalPool rely on the equals and hashCode of
     * the value types used as keys.
     */
    public static BaseEvent parse(JsonNode tree, Map<String, String> stringPool,
                               Map<Object, Object> canonicalPool)
    {
        // The six sender ids are each optional, yet a UserId is always constructed and pooled, so
        // an event with no sender keys still gets a UserId whose parts are all null.
        UserId canonicalUserId;
        {
            UniversalUserId uuuid = null;
            // Each id is read with asText, so a numeric JSON value is taken in its text form; the
            // pool check keeps the first String seen for a given text and hands that instance back
            // on later hits, e.g. two events with uuid "abc" end up holding the same String
            // object.
            if (tree.hasNonNull("source.sender.uuid")) {
                JsonNode childNode = tree.get("source.sender.uuid");
                String uuidString = childNode.asText();
                if (stringPool.containsKey(uuidString)) {
                    uuidString = stringPool.get(uuidString);
                } else {
                    stringPool.put(uuidString, uuidString);
                }
                uuuid = new UniversalUserId(uuidString);
            }

            YandexUserId yuid = null;
            if (tree.hasNonNull("source.sender.yuid")) {
                JsonNode childNode = tree.get("source.sender.yuid");
                String yuidString = childNode.asText();
                if (stringPool.containsKey(yuidString)) {
                    yuidString = stringPool.get(yuidString);
                } else {
                    stringPool.put(yuidString, yuidString);
                }
                yuid = new YandexUserId(yuidString);
            }

            PlatformId pid = null;
            if (tree.hasNonNull("source.sender.pid")) {
                JsonNode childNode = tree.get("source.sender.pid");
                String pidString = childNode.asText();
                if (stringPool.containsKey(pidString)) {
                    pidString = stringPool.get(pidString);
                } else {
                    stringPool.put(pidString, pidString);
                }
                pid = new PlatformId(pidString);
            }

            DeviceId did = null;
            if (tree.hasNonNull("source.sender.did")) {
                JsonNode childNode = tree.get("source.sender.did");
                String didString = childNode.asText();
                if (stringPool.containsKey(didString)) {
                    didString = stringPool.get(didString);
                } else {
                    stringPool.put(didString, didString);
                }
                did = new DeviceId(didString);
            }

            FlashId fuid = null;
            if (tree.hasNonNull("source.sender.fuid")) {
                JsonNode childNode = tree.get("source.sender.fuid");
                String fuidString = childNode.asText();
                if (stringPool.containsKey(fuidString)) {
                    fuidString = stringPool.get(fuidString);
                } else {
                    stringPool.put(fuidString, fuidString);
                }
                fuid = new FlashId(fuidString);
            }

            PlatformId2 pid2 = null;
            if (tree.hasNonNull("source.sender.pid2")) {
                JsonNode childNode = tree.get("source.sender.pid2");
                String pid2String = childNode.asText();
                if (stringPool.containsKey(pid2String)) {
                    pid2String = stringPool.get(pid2String);
                } else {
                    stringPool.put(pid2String, pid2String);
                }
                pid2 = new PlatformId2(pid2String);
            }

            // The UserId is built from already pooled strings and is then interned itself, so
            // equal sender tuples across events resolve to one instance.
            UserId userId = new UserId(uuuid, yuid, pid, did, fuid, pid2);
            if (canonicalPool.containsKey(userId)) {
                userId = (UserId) canonicalPool.get(userId);
            } else {
                canonicalPool.put(userId, userId);
            }
            // Reading the pool again returns the stored instance in both branches: the one found
            // on a hit, or the one just inserted on a miss.
            canonicalUserId = (UserId) canonicalPool.get(userId);
        }

        Application canonicalApplication;
        {
            String name = null;
            if (tree.hasNonNull("source.application.name")) {
                JsonNode childNode = tree.get("source.application.name");
                // The name, unlike the sender ids, is read with textValue, which Jackson only
                // fills for a textual node.
                name = childNode.textValue();
                if (stringPool.containsKey(name)) {
                    name = stringPool.get(name);
                } else {
                    stringPool.put(name, name);
                }
            }
            int majorVersion = 0;
            if (tree.hasNonNull("source.application.version.majorVersion")) {
                JsonNode childNode = tree.get("source.application.version.majorVersion");
                // Version parts go through Long.parseLong on the node's text and are then cast to
                // int, so they accept JSON numbers or numeric strings, throw NumberFormatException
                // for anything else, and keep only the low 32 bits past the int range, e.g.
                // 4294967297 becomes 1.
                majorVersion = (int) Long.parseLong(childNode.asText());
            }
            int minorVersion = 0;
            if (tree.hasNonNull("source.application.version.minorVersion")) {
                JsonNode childNode = tree.get("source.application.version.minorVersion");
                minorVersion = (int) Long.parseLong(childNode.asText());
            }
            int revision = 0;
            if (tree.hasNonNull("source.application.version.revision")) {
                JsonNode childNode = tree.get("source.application.version.revision");
                revision = (int) Long.parseLong(childNode.asText());
            }
            int build = 0;
            if (tree.hasNonNull("source.application.version.build")) {
                JsonNode childNode = tree.get("source.application.version.build");
                build = (int) Long.parseLong(childNode.asText());
            }
            VersionMeta tagType = null;
            if (tree.hasNonNull("source.application.version.versionTag.tagType")) {
                JsonNode childNode = tree.get("source.application.version.versionTag.tagType");
                // valueOf needs the exact constant name and throws IllegalArgumentException
                // otherwise; a non-textual value gives a null name and a NullPointerException.
                tagType = VersionMeta.valueOf(childNode.textValue());
            }
            int tagIndex = 0;
            if (tree.hasNonNull("source.application.version.versionTag.tagIndex")) {
                JsonNode childNode = tree.get("source.application.version.versionTag.tagIndex");
                tagIndex = (int) Long.parseLong(childNode.asText());
            }

            VersionTag canonicalVersionTag;
            {
                // The tag is built and pooled even when both tag keys are missing, as
                // VersionTag(null, 0).
                VersionTag versionTag = new VersionTag(tagType, tagIndex);
                if (canonicalPool.containsKey(versionTag)) {
                    versionTag = (VersionTag) canonicalPool.get(versionTag);
                } else {
                    canonicalPool.put(versionTag, versionTag);
                }
                canonicalVersionTag = (VersionTag) canonicalPool.get(versionTag);
            }

            Version canonicalVersion;
            {
                // Built from the pooled tag, so equal Versions reference one VersionTag instance;
                // missing parts stay 0.
                Version version = new Version(majorVersion, minorVersion, revision, build,
                                                         canonicalVersionTag);
                if (canonicalPool.containsKey(version)) {
                    version = (Version) canonicalPool.get(version);
                } else {
                    canonicalPool.put(version, version);
                }
                canonicalVersion = (Version) canonicalPool.get(version);
            }

            ApplicationType applicationType = null;
            if (tree.hasNonNull("source.application.type")) {
                JsonNode childNode = tree.get("source.application.type");
                applicationType = ApplicationType.valueOf(childNode.textValue());
            }

            // Application gets the pooled Version; a missing name or type leaves that field null
            // rather than failing.
            Application application = new Application(name, canonicalVersion, applicationType);
            if (canonicalPool.containsKey(application)) {
                application = (Application) canonicalPool.get(application);
            } else {
                canonicalPool.put(application, application);
            }
            canonicalApplication = (Application) canonicalPool.get(application);
        }

        // The UiSource wrapper is made fresh for each event and never pooled, even though both of
        // its parts are.
        UiSource source = new UiSource(canonicalUserId, canonicalApplication);

        TimeContext canonicalTimeContext;
        {
            Timestamp timestamp = null;
            if (tree.hasNonNull("timeContext.timestamp")) {
                JsonNode childNode = tree.get("timeContext.timestamp");
                // The timestamp keeps the full long parse with no int cast; without the key it
                // stays null while the TimeContext is still created and pooled.
                timestamp = new Timestamp(Long.parseLong(childNode.asText()));
            }

            TimeZone tz = null;
            if (tree.hasNonNull("timeContext.tz")) {
                JsonNode childNode = tree.get("timeContext.tz");
                String tzString = childNode.asText();
                if (stringPool.containsKey(tzString)) {
                    tzString = stringPool.get(tzString);
                } else {
                    stringPool.put(tzString, tzString);
                }
                tz = new TimeZone(tzString);
            }

            TimeContext timeContext = new TimeContext(timestamp, tz);
            if (canonicalPool.containsKey(timeContext)) {
                timeContext = (TimeContext) canonicalPool.get(timeContext);
            } else {
                canonicalPool.put(timeContext, timeContext);
            }
            canonicalTimeContext = (TimeContext) canonicalPool.get(timeContext);
        }

        EventTagType canonicalTags;
        {
            // The tags version is read from its own "tags.version." paths but pooled in the same
            // canonicalPool as the application version, so a tags version equal to the application
            // version resolves to the same pooled instance.
            Version canonicalTagsVersion;
            {
                int majorVersion = 0;
                if (tree.hasNonNull("tags.version.majorVersion")) {
                    JsonNode childNode = tree.get("tags.version.majorVersion");
                    majorVersion = (int) Long.parseLong(childNode.asText());
                }
                int minorVersion = 0;
                if (tree.hasNonNull("tags.version.minorVersion")) {
                    JsonNode childNode = tree.get("tags.version.minorVersion");
                    minorVersion = (int) Long.parseLong(childNode.asText());
                }
                int revision = 0;
                if (tree.hasNonNull("tags.version.revision")) {
                    JsonNode childNode = tree.get("tags.version.revision");
                    revision = (int) Long.parseLong(childNode.asText());
                }
                int build = 0;
                if (tree.hasNonNull("tags.version.build")) {
                    JsonNode childNode = tree.get("tags.version.build");
                    build = (int) Long.parseLong(childNode.asText());
                }

                VersionMeta tagType = null;
                if (tree.hasNonNull("tags.version.versionTag.tagType")) {
                    JsonNode childNode = tree.get("tags.version.versionTag.tagType");
                    tagType = VersionMeta.valueOf(childNode.textValue());
                }

                int tagIndex = 0;
                if (tree.hasNonNull("tags.version.versionTag.tagIndex")) {
                    JsonNode childNode = tree.get("tags.version.versionTag.tagIndex");
                    tagIndex = (int) Long.parseLong(childNode.asText());
                }

                VersionTag canonicalVersionTag;
                {
                    VersionTag versionTag = new VersionTag(tagType, tagIndex);
                    if (canonicalPool.containsKey(versionTag)) {
                        versionTag = (VersionTag) canonicalPool.get(versionTag);
                    } else {
                        canonicalPool.put(versionTag, versionTag);
                    }
                    canonicalVersionTag = (VersionTag) canonicalPool.get(versionTag);
                }
                Version version = new Version(majorVersion, minorVersion, revision, build,
                                              canonicalVersionTag);
                if (canonicalPool.containsKey(version)) {
                    version = (Version) canonicalPool.get(version);
                } else {
                    canonicalPool.put(version, version);
                }
                canonicalTagsVersion = (Version) canonicalPool.get(version);
            }
            boolean deprecated = false;
            if (tree.hasNonNull("tags.deprecated")) {
                JsonNode childNode = tree.get("tags.deprecated");
                // Boolean.parseBoolean yields true only for the text true in any letter case; any
                // other value, including 1, gives false.
                deprecated = Boolean.parseBoolean(childNode.asText());
            }

            EventPriority priority = null;
            if (tree.hasNonNull("tags.priority")) {
                JsonNode childNode = tree.get("tags.priority");
                // Priority stays null when absent and otherwise gets the same
                // parse-then-cast-to-int treatment as the version parts; it is not pooled on its
                // own, only as part of the EventTagType.
                priority = new EventPriority((int) Long.parseLong(childNode.asText()));
            }

            // The tag record is pooled as a whole; with no tags keys at all it is an EventTagType
            // of the pooled all-zero Version, false and null.
            EventTagType eventTagType = new EventTagType(canonicalTagsVersion, deprecated, priority);
            if (canonicalPool.containsKey(eventTagType)) {
                eventTagType = (EventTagType) canonicalPool.get(eventTagType);
            } else {
                canonicalPool.put(eventTagType, eventTagType);
            }
            canonicalTags = (EventTagType) canonicalPool.get(eventTagType);

        }

        long sequenceNumber = 0L;
        if (tree.hasNonNull("sequenceNumber")) {
            JsonNode childNode = tree.get("sequenceNumber");
            // sequenceNumber is parsed as a full long and defaults to 0 when the key is missing or
            // null.
            sequenceNumber = Long.parseLong(childNode.asText());
        }

        ScopeType scope = null;
        if (tree.hasNonNull("scope")) {
            JsonNode childNode = tree.get("scope");
            // scope follows the same valueOf rules as the other enums and is left null when
            // absent.
            scope = ScopeType.valueOf(childNode.textValue());
        }

        // Of the objects passed here, only the UiSource is new per call; the time context and tags
        // are the pooled instances, shared with any earlier event that had equal values.
        return new ScopedUiEvent.Builder()
            .source(source)
            .timeContext(canonicalTimeContext)
            .tags(canonicalTags)
            .sequenceNumber(sequenceNumber)
            .scope(scope)
            .build();
    }
}
