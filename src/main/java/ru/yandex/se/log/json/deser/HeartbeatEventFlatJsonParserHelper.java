/*
 * Builds a heartbeat event from one flat JSON object with dotted keys. It reads the sender, time
 * and tags the same way as the flat headset reader and adds an application part read from
 * source.application.*. Strings are interned through the shared string map. The user id,
 * application, both versions, both version tags, the time context and the tags are each replaced
 * by an equal instance from the shared object cache, inner values before the outer ones that hold
 * them. Absent keys give null objects, 0 numbers and false flags, and since every part is built
 * regardless, an input with no source keys still yields an ApplicationSource of empty parts.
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
import ru.yandex.se.log.HeartbeatEvent$Builder;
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
 * Holds no state of its own; everything that persists between calls lives in the two maps passed
 * to parse.
 */
public final class HeartbeatEventFlatJsonParserHelper {
    /**
     * The string map and the object cache are both read and written. A present key with
     * non-numeric text in a number field throws NumberFormatException, and an unknown enum name
     * throws IllegalArgumentException.
     */
    public static BaseEvent parse(final JsonNode node, final Map<String, String> map, final Map<Object, Object> cache) {
        final UserId userId;
        {
            final UniversalUserId idUniversalUserId;
            // hasNonNull is false both for a missing key and for a JSON null; either case leaves
            // this id part null.
            if (node.hasNonNull("source.sender.uuid")) {
                String idUniversalUserIdUuid = node.get("source.sender.uuid").asText();
                // Interning step. The first equal string seen is stored as its own value, and
                // later equal strings are swapped for it, so events with the same id share one
                // String.
                if (map.containsKey(idUniversalUserIdUuid)) {
                    idUniversalUserIdUuid = map.get(idUniversalUserIdUuid);
                } else {
                    map.put(idUniversalUserIdUuid, idUniversalUserIdUuid);
                }
                idUniversalUserId = new UniversalUserId(idUniversalUserIdUuid);
            } else {
                idUniversalUserId = null;
            }
            // The other five id parts repeat the same read, intern and wrap steps.
            final YandexUserId idYandexUserId;
            if (node.hasNonNull("source.sender.yuid")) {
                String idYandexUserIdYuid = node.get("source.sender.yuid").asText();
                if (map.containsKey(idYandexUserIdYuid)) {
                    idYandexUserIdYuid = map.get(idYandexUserIdYuid);
                } else {
                    map.put(idYandexUserIdYuid, idYandexUserIdYuid);
                }
                idYandexUserId = new YandexUserId(idYandexUserIdYuid);
            } else {
                idYandexUserId = null;
            }
            final PlatformId idPlatformId;
            if (node.hasNonNull("source.sender.pid")) {
                String idPlatformIdPid = node.get("source.sender.pid").asText();
                if (map.containsKey(idPlatformIdPid)) {
                    idPlatformIdPid = map.get(idPlatformIdPid);
                } else {
                    map.put(idPlatformIdPid, idPlatformIdPid);
                }
                idPlatformId = new PlatformId(idPlatformIdPid);
            } else {
                idPlatformId = null;
            }
            final DeviceId idDeviceId;
            if (node.hasNonNull("source.sender.did")) {
                String idDeviceIdDid = node.get("source.sender.did").asText();
                if (map.containsKey(idDeviceIdDid)) {
                    idDeviceIdDid = map.get(idDeviceIdDid);
                } else {
                    map.put(idDeviceIdDid, idDeviceIdDid);
                }
                idDeviceId = new DeviceId(idDeviceIdDid);
            } else {
                idDeviceId = null;
            }
            final FlashId idFlashId;
            if (node.hasNonNull("source.sender.fuid")) {
                String idFlashIdFuid = node.get("source.sender.fuid").asText();
                if (map.containsKey(idFlashIdFuid)) {
                    idFlashIdFuid = map.get(idFlashIdFuid);
                } else {
                    map.put(idFlashIdFuid, idFlashIdFuid);
                }
                idFlashId = new FlashId(idFlashIdFuid);
            } else {
                idFlashId = null;
            }
            final PlatformId2 idPlatformId2;
            if (node.hasNonNull("source.sender.pid2")) {
                String idPlatformId2Pid2 = node.get("source.sender.pid2").asText();
                if (map.containsKey(idPlatformId2Pid2)) {
                    idPlatformId2Pid2 = map.get(idPlatformId2Pid2);
                } else {
                    map.put(idPlatformId2Pid2, idPlatformId2Pid2);
                }
                idPlatformId2 = new PlatformId2(idPlatformId2Pid2);
            } else {
                idPlatformId2 = null;
            }
            // The UserId is built even when all six parts are null. The cache then returns the
            // first stored instance equal to it.
            final UserId userId2 = new UserId(idUniversalUserId, idYandexUserId, idPlatformId, idDeviceId, idFlashId, idPlatformId2);
            if (cache.containsKey(userId2)) {
                userId = (UserId)cache.get(userId2);
            } else {
                cache.put(userId2, userId2);
                userId = userId2;
            }
        }
        // The application source is assembled from the shared UserId above plus an Application
        // built from source.application keys.
        final ApplicationSource source;
        {
            final String applicationName;
            if (node.hasNonNull("source.application.name")) {
                // The application name is read with textValue and interned through the same string
                // map as the ids.
                String applicationName0 = node.get("source.application.name").textValue();
                if (map.containsKey(applicationName0)) {
                    applicationName0 = map.get(applicationName0);
                } else {
                    map.put(applicationName0, applicationName0);
                }
                applicationName = applicationName0;
            } else {
                applicationName = null;
            }
            // This block builds the application's own version. It is separate from the event's tag
            // version below, but it is parsed and cached the same way.
            final Version gApplicationVersion;
            {
                final int gApplicationVersionMajorVersion;
                if (node.hasNonNull("source.application.version.majorVersion")) {
                    final String gApplicationVersionMajorVersion0 = node.get("source.application.version.majorVersion").asText();
                    // Long.parseLong followed by an int cast keeps only the low 32 bits, so
                    // "4294967297" becomes 1; a missing field is 0.
                    gApplicationVersionMajorVersion = (int)Long.parseLong(gApplicationVersionMajorVersion0);
                } else {
                    gApplicationVersionMajorVersion = 0;
                }
                final int gApplicationVersionMinorVersion;
                if (node.hasNonNull("source.application.version.minorVersion")) {
                    final String gApplicationVersionMinorVersion0 = node.get("source.application.version.minorVersion").asText();
                    gApplicationVersionMinorVersion = (int)Long.parseLong(gApplicationVersionMinorVersion0);
                } else {
                    gApplicationVersionMinorVersion = 0;
                }
                final int gApplicationVersionRevision;
                if (node.hasNonNull("source.application.version.revision")) {
                    final String gApplicationVersionRevision0 = node.get("source.application.version.revision").asText();
                    gApplicationVersionRevision = (int)Long.parseLong(gApplicationVersionRevision0);
                } else {
                    gApplicationVersionRevision = 0;
                }
                final int gApplicationVersionBuild;
                if (node.hasNonNull("source.application.version.build")) {
                    final String gApplicationVersionBuild0 = node.get("source.application.version.build").asText();
                    gApplicationVersionBuild = (int)Long.parseLong(gApplicationVersionBuild0);
                } else {
                    gApplicationVersionBuild = 0;
                }
                final VersionMeta gApplicationVersionVersionTagTagType;
                // A missing tag type stays null, but the VersionTag is still built.
                if (node.hasNonNull("source.application.version.versionTag.tagType")) {
                    gApplicationVersionVersionTagTagType = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
                } else {
                    gApplicationVersionVersionTagTagType = null;
                }
                final int gApplicationVersionVersionTagTagIndex;
                if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
                    final String gApplicationVersionVersionTagTagIndex0 = node.get("source.application.version.versionTag.tagIndex").asText();
                    gApplicationVersionVersionTagTagIndex = (int)Long.parseLong(gApplicationVersionVersionTagTagIndex0);
                } else {
                    gApplicationVersionVersionTagTagIndex = 0;
                }
                // The version tag is canonicalized first so the application Version built next
                // holds the shared instance.
                final VersionTag gApplicationVersionVersionTag0 = new VersionTag(gApplicationVersionVersionTagTagType, gApplicationVersionVersionTagTagIndex);
                final VersionTag gApplicationVersionVersionTag;
                if (cache.containsKey(gApplicationVersionVersionTag0)) {
                    gApplicationVersionVersionTag = (VersionTag)cache.get(gApplicationVersionVersionTag0);
                } else {
                    cache.put(gApplicationVersionVersionTag0, gApplicationVersionVersionTag0);
                    gApplicationVersionVersionTag = gApplicationVersionVersionTag0;
                }
                // With no application version keys at all, this is Version(0, 0, 0, 0,
                // VersionTag(null, 0)). Every such event shares the one cached instance.
                final Version gApplicationVersion0 = new Version(gApplicationVersionMajorVersion, gApplicationVersionMinorVersion, gApplicationVersionRevision, gApplicationVersionBuild, gApplicationVersionVersionTag);
                if (cache.containsKey(gApplicationVersion0)) {
                    gApplicationVersion = (Version)cache.get(gApplicationVersion0);
                } else {
                    cache.put(gApplicationVersion0, gApplicationVersion0);
                    gApplicationVersion = gApplicationVersion0;
                }
            }
            final ApplicationType applicationType;
            if (node.hasNonNull("source.application.type")) {
                // An unknown application type name throws rather than becoming null.
                applicationType = ApplicationType.valueOf(node.get("source.application.type").textValue());
            } else {
                applicationType = null;
            }
            // The Application is cached after its version, so it holds the shared Version. The
            // ApplicationSource built from it is not cached.
            final Application source0 = new Application(applicationName, gApplicationVersion, applicationType);
            final Application source1;
            if (cache.containsKey(source0)) {
                source1 = (Application)cache.get(source0);
            } else {
                cache.put(source0, source0);
                source1 = source0;
            }
            source = new ApplicationSource(userId, source1);
        }
        final Timestamp timestamp;
        if (node.hasNonNull("timeContext.timestamp")) {
            final JsonNode timeContextTimestamp = node.get("timeContext.timestamp");
            // The timestamp is parsed from its text form, so both 1500 and "1500" give 1500, while
            // a fraction throws NumberFormatException.
            timestamp = new Timestamp(Long.parseLong(timeContextTimestamp.asText()));
        } else {
            timestamp = null;
        }
        final TimeZone timeContextTimeZone;
        if (node.hasNonNull("timeContext.tz")) {
            // The time zone text is interned before it is wrapped.
            String timeContextTimeZoneTz = node.get("timeContext.tz").asText();
            if (map.containsKey(timeContextTimeZoneTz)) {
                timeContextTimeZoneTz = map.get(timeContextTimeZoneTz);
            } else {
                map.put(timeContextTimeZoneTz, timeContextTimeZoneTz);
            }
            timeContextTimeZone = new TimeZone(timeContextTimeZoneTz);
        } else {
            timeContextTimeZone = null;
        }
        // The time context is built and canonicalized even when both parts are null.
        final TimeContext timeContext0 = new TimeContext(timestamp, timeContextTimeZone);
        final TimeContext timeContext;
        if (cache.containsKey(timeContext0)) {
            timeContext = (TimeContext)cache.get(timeContext0);
        } else {
            cache.put(timeContext0, timeContext0);
            timeContext = timeContext0;
        }
        final int majorVersion;
        if (node.hasNonNull("tags.version.majorVersion")) {
            // The event's tag version uses the same parse, truncate and default-0 rules as the
            // application version.
            final String tagsVersionMajorVersion = node.get("tags.version.majorVersion").asText();
            majorVersion = (int)Long.parseLong(tagsVersionMajorVersion);
        } else {
            majorVersion = 0;
        }
        final int minorVersion;
        if (node.hasNonNull("tags.version.minorVersion")) {
            final String tagsVersionMinorVersion = node.get("tags.version.minorVersion").asText();
            minorVersion = (int)Long.parseLong(tagsVersionMinorVersion);
        } else {
            minorVersion = 0;
        }
        final int revision;
        if (node.hasNonNull("tags.version.revision")) {
            final String tagsVersionRevision = node.get("tags.version.revision").asText();
            revision = (int)Long.parseLong(tagsVersionRevision);
        } else {
            revision = 0;
        }
        final int build;
        if (node.hasNonNull("tags.version.build")) {
            final String tagsVersionBuild = node.get("tags.version.build").asText();
            build = (int)Long.parseLong(tagsVersionBuild);
        } else {
            build = 0;
        }
        final VersionMeta tagsVersionVersionTagTagType;
        // A missing tag type leaves it null, but the tag below is still built.
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            tagsVersionVersionTagTagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        } else {
            tagsVersionVersionTagTagType = null;
        }
        final int tagIndex;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            final String tagsVersionVersionTagTagIndex = node.get("tags.version.versionTag.tagIndex").asText();
            tagIndex = (int)Long.parseLong(tagsVersionVersionTagTagIndex);
        } else {
            tagIndex = 0;
        }
        // Tag first, then Version, then EventTagType: each outer value is built from the shared
        // instance of the one inside it.
        final VersionTag tagsVersionVersionTag0 = new VersionTag(tagsVersionVersionTagTagType, tagIndex);
        final VersionTag tagsVersionVersionTag;
        if (cache.containsKey(tagsVersionVersionTag0)) {
            tagsVersionVersionTag = (VersionTag)cache.get(tagsVersionVersionTag0);
        } else {
            cache.put(tagsVersionVersionTag0, tagsVersionVersionTag0);
            tagsVersionVersionTag = tagsVersionVersionTag0;
        }
        final Version tagsVersion0 = new Version(majorVersion, minorVersion, revision, build, tagsVersionVersionTag);
        final Version tagsVersion;
        if (cache.containsKey(tagsVersion0)) {
            tagsVersion = (Version)cache.get(tagsVersion0);
        } else {
            cache.put(tagsVersion0, tagsVersion0);
            tagsVersion = tagsVersion0;
        }
        final boolean deprecated;
        if (node.hasNonNull("tags.deprecated")) {
            final String tagsDeprecated = node.get("tags.deprecated").asText();
            // Boolean.parseBoolean yields true only for "true" in any letter case; any other text
            // gives false without an error.
            deprecated = Boolean.parseBoolean(tagsDeprecated);
        } else {
            deprecated = false;
        }
        final EventPriority tagsPriority;
        if (node.hasNonNull("tags.priority")) {
            final JsonNode tagsPriority0 = node.get("tags.priority");
            // Priority is null when absent, unlike the numeric version fields. A present value is
            // parsed and cut to an int.
            tagsPriority = new EventPriority((int)Long.parseLong(tagsPriority0.asText()));
        } else {
            tagsPriority = null;
        }
        // EventTagType is cached last because it contains the Version that has already been
        // shared.
        final EventTagType tags0 = new EventTagType(tagsVersion, deprecated, tagsPriority);
        final EventTagType tags;
        if (cache.containsKey(tags0)) {
            tags = (EventTagType)cache.get(tags0);
        } else {
            cache.put(tags0, tags0);
            tags = tags0;
        }
        final long sequenceNumber;
        if (node.hasNonNull("sequenceNumber")) {
            final JsonNode sequenceNumber0 = node.get("sequenceNumber");
            // A missing sequence number becomes 0L, which cannot be told apart from a real zero.
            sequenceNumber = Long.parseLong(sequenceNumber0.asText());
        } else {
            sequenceNumber = 0L;
        }
        // A heartbeat carries only the source, time context, tags and sequence number; there are
        // no headset fields here.
        return (new HeartbeatEvent$Builder()).source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).build();
    }
}
