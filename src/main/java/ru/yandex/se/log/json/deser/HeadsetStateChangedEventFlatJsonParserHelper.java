/*
 * Turns one flat JSON object, whose keys are dotted paths such as "source.sender.uuid" or
 * "tags.version.build", into a headset state change event. Each string id, time zone and name is
 * passed through the shared string map, which hands back the first equal string it has seen. The
 * user id, time context, version tag, version and tags are each looked up in the shared object
 * cache and replaced by an equal instance already stored there. Inner values are canonicalized
 * before the value that holds them is built, and both maps grow as a side effect, so callers that
 * reuse them across events get shared objects.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HeadphoneState;
import ru.yandex.se.log.HeadsetStateChangedEvent$Builder;
import ru.yandex.se.log.Platform;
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
public final class HeadsetStateChangedEventFlatJsonParserHelper {
    /**
     * Absent keys give null objects, 0 for numbers and false for flags. A present key whose text
     * is not a number throws NumberFormatException, and an unknown enum name throws
     * IllegalArgumentException.
     */
    public static BaseEvent parse(final JsonNode node, final Map<String, String> map, final Map<Object, Object> cache) {
        final UserId userId;
        {
            final UniversalUserId idUniversalUserId;
            // hasNonNull is false both for a missing key and for a JSON null, so either case
            // leaves this id part null.
            if (node.hasNonNull("source.sender.uuid")) {
                String idUniversalUserIdUuid = node.get("source.sender.uuid").asText();
                // Interning step. The first time a string is seen it is stored as its own value.
                // If a later event carries an equal uuid "abc", that event's string is swapped for
                // the first instance, so all equal ids share one String.
                if (map.containsKey(idUniversalUserIdUuid)) {
                    idUniversalUserIdUuid = map.get(idUniversalUserIdUuid);
                } else {
                    map.put(idUniversalUserIdUuid, idUniversalUserIdUuid);
                }
                idUniversalUserId = new UniversalUserId(idUniversalUserIdUuid);
            } else {
                idUniversalUserId = null;
            }
            // The other five id parts repeat the same read, intern and wrap steps, and each is
            // optional on its own.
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
            // A UserId is built even when all six parts are null. The cache lookup uses UserId's
            // equals and hashCode, and whichever instance was stored first is returned for every
            // later equal key.
            final UserId userId2 = new UserId(idUniversalUserId, idYandexUserId, idPlatformId, idDeviceId, idFlashId, idPlatformId2);
            if (cache.containsKey(userId2)) {
                userId = (UserId)cache.get(userId2);
            } else {
                cache.put(userId2, userId2);
                userId = userId2;
            }
        }
        final Platform senderPlatform;
        if (node.hasNonNull("source.platform")) {
            // valueOf needs the exact name of a Platform constant and throws for anything else.
            senderPlatform = Platform.valueOf(node.get("source.platform").textValue());
        } else {
            senderPlatform = null;
        }
        final DeviceSource source;
        // DeviceSource is always built here, even around an all-null sender, and it is not put in
        // the cache.
        source = new DeviceSource(userId, senderPlatform);
        final Timestamp timestamp;
        if (node.hasNonNull("timeContext.timestamp")) {
            final JsonNode timeContextTimestamp = node.get("timeContext.timestamp");
            // The timestamp is parsed from its text form, so both 1500 and "1500" give 1500, while
            // a fraction such as 1.5 throws NumberFormatException.
            timestamp = new Timestamp(Long.parseLong(timeContextTimestamp.asText()));
        } else {
            timestamp = null;
        }
        final TimeZone timeContextTimeZone;
        if (node.hasNonNull("timeContext.tz")) {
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
        // The timestamp and zone are combined and canonicalized even when both are null, so every
        // event gets a non-null TimeContext.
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
            final String tagsVersionMajorVersion = node.get("tags.version.majorVersion").asText();
            // Long.parseLong followed by an int cast keeps only the low 32 bits, so "4294967297"
            // becomes 1; a missing field is 0.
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
        // A missing tag type stays null, but a VersionTag is still built around it.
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
        // The tag is canonicalized first so the Version built next holds the shared tag instance.
        // For example, if only majorVersion "3" is present, the result is Version(3, 0, 0, 0,
        // VersionTag(null, 0)).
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
            // Boolean.parseBoolean yields true only for "true" in any letter case; "1", "yes" or
            // any other text gives false rather than an error.
            deprecated = Boolean.parseBoolean(tagsDeprecated);
        } else {
            deprecated = false;
        }
        final EventPriority tagsPriority;
        if (node.hasNonNull("tags.priority")) {
            final JsonNode tagsPriority0 = node.get("tags.priority");
            // Priority is null when absent, unlike the version numbers, which fall back to 0. A
            // present value goes through the same parse and int cast.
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
        final HeadphoneState headsetState;
        if (node.hasNonNull("headsetState")) {
            // An unknown state name throws instead of mapping to null.
            headsetState = HeadphoneState.valueOf(node.get("headsetState").textValue());
        } else {
            headsetState = null;
        }
        final String name;
        if (node.hasNonNull("name")) {
            final String name0 = node.get("name").textValue();
            // The name is interned through the same string map as the ids and the time zone.
            if (map.containsKey(name0)) {
                name = map.get(name0);
            } else {
                map.put(name0, name0);
                name = name0;
            }
        } else {
            name = null;
        }
        final boolean hasMicrophone;
        if (node.hasNonNull("hasMicrophone")) {
            final String hasMicrophone0 = node.get("hasMicrophone").asText();
            // The same parseBoolean rule as for the deprecated flag: only "true", in any case,
            // gives true.
            hasMicrophone = Boolean.parseBoolean(hasMicrophone0);
        } else {
            hasMicrophone = false;
        }
        // The builder receives every parsed value, including nulls for the parts that were absent.
        return (new HeadsetStateChangedEvent$Builder()).source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).headsetState(headsetState).name(name).hasMicrophone(hasMicrophone).build();
    }
}
