/*
 * Builds a headset state change event from nested JSON. The sender sits under source.sender, time
 * data under timeContext, and version data under tags.version.versionTag. It uses the same sharing
 * scheme as the flat reader: strings go through the string map and composite values through the
 * object cache, inner values first. Unlike the flat reader, a missing or null parent object makes
 * the whole value null rather than one built from defaults. Numbers and flags are read with
 * Jackson's typed accessors instead of by parsing text.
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

public final class HeadsetStateChangedEventJsonParserHelper {
    /**
     * asLong, asInt and asBoolean never throw; they return the default they are given. Enum reads,
     * however, throw when the text is not a constant name.
     */
    public static BaseEvent parse(final JsonNode node, final Map<String, String> map, final Map<Object, Object> cache) {
        final DeviceSource source;
        // Without a source object the event gets a null source, not a DeviceSource of nulls as in
        // the flat reader.
        if (node.hasNonNull("source")) {
            final JsonNode source0 = node.get("source");
            final UserId sourceSender;
            // A missing sender likewise gives a null UserId; a UserId is built and canonicalized
            // only when a sender object is present.
            if (source0.hasNonNull("sender")) {
                final JsonNode sourceSender0 = source0.get("sender");
                final UniversalUserId idUniversalUserId;
                if (sourceSender0.hasNonNull("uuid")) {
                    // Ids are read with textValue, so a JSON string is expected. The text is
                    // interned: the first equal string seen is stored as its own value and reused
                    // afterwards.
                    String idUniversalUserIdUuid = sourceSender0.get("uuid").textValue();
                    if (map.containsKey(idUniversalUserIdUuid)) {
                        idUniversalUserIdUuid = map.get(idUniversalUserIdUuid);
                    } else {
                        map.put(idUniversalUserIdUuid, idUniversalUserIdUuid);
                    }
                    idUniversalUserId = new UniversalUserId(idUniversalUserIdUuid);
                } else {
                    idUniversalUserId = null;
                }
                // The remaining five id parts follow the same pattern, and each one is optional on
                // its own.
                final YandexUserId idYandexUserId;
                if (sourceSender0.hasNonNull("yuid")) {
                    String idYandexUserIdYuid = sourceSender0.get("yuid").textValue();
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
                if (sourceSender0.hasNonNull("pid")) {
                    String idPlatformIdPid = sourceSender0.get("pid").textValue();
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
                if (sourceSender0.hasNonNull("did")) {
                    String idDeviceIdDid = sourceSender0.get("did").textValue();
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
                if (sourceSender0.hasNonNull("fuid")) {
                    String idFlashIdFuid = sourceSender0.get("fuid").textValue();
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
                if (sourceSender0.hasNonNull("pid2")) {
                    String idPlatformId2Pid2 = sourceSender0.get("pid2").textValue();
                    if (map.containsKey(idPlatformId2Pid2)) {
                        idPlatformId2Pid2 = map.get(idPlatformId2Pid2);
                    } else {
                        map.put(idPlatformId2Pid2, idPlatformId2Pid2);
                    }
                    idPlatformId2 = new PlatformId2(idPlatformId2Pid2);
                } else {
                    idPlatformId2 = null;
                }
                final UserId sourceSender1 = new UserId(idUniversalUserId, idYandexUserId, idPlatformId, idDeviceId, idFlashId, idPlatformId2);
                // The cache returns the first stored UserId equal to this one, compared through
                // UserId's equals and hashCode.
                if (cache.containsKey(sourceSender1)) {
                    sourceSender = (UserId)cache.get(sourceSender1);
                } else {
                    cache.put(sourceSender1, sourceSender1);
                    sourceSender = sourceSender1;
                }
            } else {
                sourceSender = null;
            }
            final Platform sourcePlatform;
            if (source0.hasNonNull("platform")) {
                sourcePlatform = Platform.valueOf(source0.get("platform").textValue());
            } else {
                sourcePlatform = null;
            }
            // DeviceSource itself is not cached, so each event gets its own wrapper around the
            // shared parts.
            source = new DeviceSource(sourceSender, sourcePlatform);
        } else {
            source = null;
        }
        final TimeContext timeContext;
        // A missing timeContext object gives a null TimeContext; the flat reader always builds
        // one.
        if (node.hasNonNull("timeContext")) {
            final JsonNode timeContext0 = node.get("timeContext");
            final Timestamp timeContextTimestamp;
            if (timeContext0.hasNonNull("timestamp")) {
                final JsonNode timeContextTimestamp0 = timeContext0.get("timestamp");
                // asLong(0L) accepts a JSON number or numeric text. It yields 0 when the value
                // cannot be read as a long, so an unreadable timestamp becomes Timestamp(0) rather
                // than an error.
                timeContextTimestamp = new Timestamp(timeContextTimestamp0.asLong(0L));
            } else {
                timeContextTimestamp = null;
            }
            final TimeZone timeContextTimeZone;
            if (timeContext0.hasNonNull("tz")) {
                String timeContextTimeZoneTz = timeContext0.get("tz").textValue();
                if (map.containsKey(timeContextTimeZoneTz)) {
                    timeContextTimeZoneTz = map.get(timeContextTimeZoneTz);
                } else {
                    map.put(timeContextTimeZoneTz, timeContextTimeZoneTz);
                }
                timeContextTimeZone = new TimeZone(timeContextTimeZoneTz);
            } else {
                timeContextTimeZone = null;
            }
            // The time context is canonicalized only when the timeContext object exists, even if
            // both of its parts are null.
            final TimeContext timeContext1 = new TimeContext(timeContextTimestamp, timeContextTimeZone);
            if (cache.containsKey(timeContext1)) {
                timeContext = (TimeContext)cache.get(timeContext1);
            } else {
                cache.put(timeContext1, timeContext1);
                timeContext = timeContext1;
            }
        } else {
            timeContext = null;
        }
        final EventTagType tags;
        // The tags object is optional as a whole; when it is absent, the version, flag and
        // priority are all skipped.
        if (node.hasNonNull("tags")) {
            final JsonNode tags0 = node.get("tags");
            final Version tagsVersion;
            if (tags0.hasNonNull("version")) {
                final JsonNode tagsVersion0 = tags0.get("version");
                final int majorVersion;
                if (tagsVersion0.hasNonNull("majorVersion")) {
                    final JsonNode tagsVersionMajorVersion = tagsVersion0.get("majorVersion");
                    // asInt(0) reads numbers and numeric text and falls back to 0, so a missing
                    // field and an unreadable one give the same result.
                    majorVersion = tagsVersionMajorVersion.asInt(0);
                } else {
                    majorVersion = 0;
                }
                final int minorVersion;
                if (tagsVersion0.hasNonNull("minorVersion")) {
                    final JsonNode tagsVersionMinorVersion = tagsVersion0.get("minorVersion");
                    minorVersion = tagsVersionMinorVersion.asInt(0);
                } else {
                    minorVersion = 0;
                }
                final int revision;
                if (tagsVersion0.hasNonNull("revision")) {
                    final JsonNode tagsVersionRevision = tagsVersion0.get("revision");
                    revision = tagsVersionRevision.asInt(0);
                } else {
                    revision = 0;
                }
                final int build;
                if (tagsVersion0.hasNonNull("build")) {
                    final JsonNode tagsVersionBuild = tagsVersion0.get("build");
                    build = tagsVersionBuild.asInt(0);
                } else {
                    build = 0;
                }
                final VersionTag tagsVersionVersionTag;
                // A missing versionTag gives a null tag, whereas the flat reader always builds
                // VersionTag(null, 0).
                if (tagsVersion0.hasNonNull("versionTag")) {
                    final JsonNode tagsVersionVersionTag0 = tagsVersion0.get("versionTag");
                    final VersionMeta tagsVersionVersionTagTagType;
                    if (tagsVersionVersionTag0.hasNonNull("tagType")) {
                        tagsVersionVersionTagTagType = VersionMeta.valueOf(tagsVersionVersionTag0.get("tagType").textValue());
                    } else {
                        tagsVersionVersionTagTagType = null;
                    }
                    final int tagIndex;
                    if (tagsVersionVersionTag0.hasNonNull("tagIndex")) {
                        final JsonNode tagsVersionVersionTagTagIndex = tagsVersionVersionTag0.get("tagIndex");
                        tagIndex = tagsVersionVersionTagTagIndex.asInt(0);
                    } else {
                        tagIndex = 0;
                    }
                    // The tag is canonicalized before the Version is built so the Version holds
                    // the shared instance. For example, {"majorVersion":2,"build":7} with no
                    // versionTag gives Version(2, 0, 0, 7, null).
                    final VersionTag tagsVersionVersionTag1 = new VersionTag(tagsVersionVersionTagTagType, tagIndex);
                    if (cache.containsKey(tagsVersionVersionTag1)) {
                        tagsVersionVersionTag = (VersionTag)cache.get(tagsVersionVersionTag1);
                    } else {
                        cache.put(tagsVersionVersionTag1, tagsVersionVersionTag1);
                        tagsVersionVersionTag = tagsVersionVersionTag1;
                    }
                } else {
                    tagsVersionVersionTag = null;
                }
                final Version tagsVersion1 = new Version(majorVersion, minorVersion, revision, build, tagsVersionVersionTag);
                if (cache.containsKey(tagsVersion1)) {
                    tagsVersion = (Version)cache.get(tagsVersion1);
                } else {
                    cache.put(tagsVersion1, tagsVersion1);
                    tagsVersion = tagsVersion1;
                }
            } else {
                tagsVersion = null;
            }
            final boolean deprecated;
            if (tags0.hasNonNull("deprecated")) {
                final JsonNode tagsDeprecated = tags0.get("deprecated");
                // asBoolean(false) gives true for a JSON true or the text "true", and false for
                // any value it cannot read as a boolean.
                deprecated = tagsDeprecated.asBoolean(false);
            } else {
                deprecated = false;
            }
            final EventPriority tagsPriority;
            if (tags0.hasNonNull("priority")) {
                final JsonNode tagsPriority0 = tags0.get("priority");
                // intValue does no text parsing, unlike asInt. A priority sent as a JSON string
                // yields EventPriority(0), and a fractional number is cut to its integer part.
                tagsPriority = new EventPriority(tagsPriority0.intValue());
            } else {
                tagsPriority = null;
            }
            // EventTagType is cached last because it holds the Version that has already been
            // shared.
            final EventTagType tags1 = new EventTagType(tagsVersion, deprecated, tagsPriority);
            if (cache.containsKey(tags1)) {
                tags = (EventTagType)cache.get(tags1);
            } else {
                cache.put(tags1, tags1);
                tags = tags1;
            }
        } else {
            tags = null;
        }
        final long sequenceNumber;
        if (node.hasNonNull("sequenceNumber")) {
            final JsonNode sequenceNumber0 = node.get("sequenceNumber");
            // A missing or unreadable sequence number becomes 0L.
            sequenceNumber = sequenceNumber0.asLong(0L);
        } else {
            sequenceNumber = 0L;
        }
        final HeadphoneState headsetState;
        if (node.hasNonNull("headsetState")) {
            // An unknown state name throws IllegalArgumentException instead of becoming null.
            headsetState = HeadphoneState.valueOf(node.get("headsetState").textValue());
        } else {
            headsetState = null;
        }
        final String name;
        if (node.hasNonNull("name")) {
            // The name is interned through the same string map as the ids and the time zone.
            final String name0 = node.get("name").textValue();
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
            final JsonNode hasMicrophone0 = node.get("hasMicrophone");
            // asBoolean(false) applies the same rule as the deprecated flag above.
            hasMicrophone = hasMicrophone0.asBoolean(false);
        } else {
            hasMicrophone = false;
        }
        // The builder receives every value, including nulls for any parent objects that were
        // absent.
        return (new HeadsetStateChangedEvent$Builder()).source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).headsetState(headsetState).name(name).hasMicrophone(hasMicrophone).build();
    }
}
