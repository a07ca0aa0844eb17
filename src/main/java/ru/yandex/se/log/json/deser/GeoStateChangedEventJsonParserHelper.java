/*
 * Builds the same geo-state event from nested JSON, where "source", "sender", "application",
 * "version", "timeContext", "tags" and "location" are child objects walked one level at a time. A
 * missing or null object makes its whole component null instead of a value full of defaults.
 * Numbers are read with Jackson's lenient as-methods, which fall back to 0 rather than throw. Enum
 * names are still checked strictly. Identifier texts are interned through the caller's strings
 * map, and each composite is replaced by an equal instance from the caller's canon map; both maps
 * are only added to here.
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
import ru.yandex.se.log.GeoDataProviderType;
import ru.yandex.se.log.GeoStateChangedEvent;
import ru.yandex.se.log.GeoStateChangedEvent$Builder;
import ru.yandex.se.log.Location;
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
 * Holds one static method and no fields; all state shared between calls lives in the two maps
 * passed in.
 */
public final class GeoStateChangedEventJsonParserHelper {
    /**
     * Handles each top-level component in turn: source, time context, tags, the scalar fields,
     * location, sample time and provider type. Each one is null or a default when its key is
     * missing or JSON null. Only the enum conversions can throw here; malformed numbers quietly
     * become 0, so a bad version field and an absent one give the same result.
     */
    public static BaseEvent parse(JsonNode node,
                                  Map<String, String> strings,
                                  Map<Object, Object> canon) {

        ApplicationSource source;
        // A missing or null "source" leaves source null. A present but empty object gives an
        // ApplicationSource with a null sender and a null application.
        if (node.hasNonNull("source")) {
            JsonNode sourceNode = node.get("source");
            UserId sender;
            if (sourceNode.hasNonNull("sender")) {
                JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId uniqUserId;
                if (senderNode.hasNonNull("uuid")) {
                    // textValue gives text only for a JSON string; a number or boolean id gives
                    // null here instead of its digits.
                    String uuid = senderNode.get("uuid").textValue();
                    // The first occurrence of a text is stored as its own key and value. Later
                    // equal texts are replaced by that stored instance, so repeated ids share one
                    // String.
                    if (strings.containsKey(uuid)) {
                        uuid = strings.get(uuid);
                    }
                    else {
                        strings.put(uuid, uuid);
                    }
                    uniqUserId = new UniversalUserId(uuid);
                } else {
                    uniqUserId = null;
                }
                YandexUserId userId;
                if (senderNode.hasNonNull("yuid")) {
                    String yuid = senderNode.get("yuid").textValue();
                    if (strings.containsKey(yuid)) {
                        yuid = strings.get(yuid);
                    }
                    else {
                        strings.put(yuid, yuid);
                    }
                    userId = new YandexUserId(yuid);
                } else {
                    userId = null;
                }
                PlatformId platformId;
                if (senderNode.hasNonNull("pid")) {
                    String pid = senderNode.get("pid").textValue();
                    if (strings.containsKey(pid)) {
                        pid = strings.get(pid);
                    }
                    else {
                        strings.put(pid, pid);
                    }
                    platformId = new PlatformId(pid);
                } else {
                    platformId = null;
                }
                DeviceId deviceId2;
                if (senderNode.hasNonNull("did")) {
                    String did = senderNode.get("did").textValue();
                    if (strings.containsKey(did)) {
                        did = strings.get(did);
                    }
                    else {
                        strings.put(did, did);
                    }
                    deviceId2 = new DeviceId(did);
                } else {
                    deviceId2 = null;
                }
                FlashId flashId;
                if (senderNode.hasNonNull("fuid")) {
                    String fuid = senderNode.get("fuid").textValue();
                    if (strings.containsKey(fuid)) {
                        fuid = strings.get(fuid);
                    }
                    else {
                        strings.put(fuid, fuid);
                    }
                    flashId = new FlashId(fuid);
                } else {
                    flashId = null;
                }
                PlatformId2 platformId2;
                if (senderNode.hasNonNull("pid2")) {
                    String pid2 = senderNode.get("pid2").textValue();
                    if (strings.containsKey(pid2)) {
                        pid2 = strings.get(pid2);
                    }
                    else {
                        strings.put(pid2, pid2);
                    }
                    platformId2 = new PlatformId2(pid2);
                } else {
                    platformId2 = null;
                }
                // The sender holds whichever of the six ids were present, with null for the rest.
                // It is then deduplicated through canon by the equals and hashCode of UserId.
                sender = new UserId(uniqUserId, userId, platformId, deviceId2, flashId, platformId2);
                if (canon.containsKey(sender)) {
                    sender = (UserId) canon.get(sender);
                }
                else {
                    canon.put(sender, sender);
                }
                // Both branches leave an entry for this value in canon, so this lookup returns the
                // shared instance.
                sender = (UserId) canon.get(sender);

            } else {
                sender = null;
            }
            Application application;
            if (sourceNode.hasNonNull("application")) {
                JsonNode applicationNode = sourceNode.get("application");
                String name;
                if (applicationNode.hasNonNull("name")) {
                    name = applicationNode.get("name").textValue();
                    if (strings.containsKey(name)) {
                        name = strings.get(name);
                    }
                    else {
                        strings.put(name, name);
                    }
                } else {
                    name = null;
                }
                Version version;
                if (applicationNode.hasNonNull("version")) {
                    JsonNode versionNode = applicationNode.get("version");
                    Integer majorVersion;
                    if (versionNode.hasNonNull("majorVersion")) {
                        // asInt(0) gives a numeric node's int value, dropping any fraction, so 3.9
                        // becomes 3. It parses a text node such as "12" to 12, and gives the
                        // default 0 for text it cannot parse.
                        majorVersion = versionNode.get("majorVersion").asInt(0);
                    } else {
                        majorVersion = 0;
                    }
                    Integer minorVersion;
                    if (versionNode.hasNonNull("minorVersion")) {
                        minorVersion = versionNode.get("minorVersion").asInt(0);
                    } else {
                        minorVersion = 0;
                    }
                    Integer revision;
                    if (versionNode.hasNonNull("revision")) {
                        revision = versionNode.get("revision").asInt(0);
                    } else {
                        revision = 0;
                    }
                    Integer build;
                    if (versionNode.hasNonNull("build")) {
                        build = versionNode.get("build").asInt(0);
                    } else {
                        build = 0;
                    }
                    // Unlike the flat reader, a missing "versionTag" object gives a null tag
                    // rather than a (null, 0) tag.
                    VersionTag versionTag;
                    if (versionNode.hasNonNull("versionTag")) {
                        JsonNode versionTagNode = versionNode.get("versionTag");
                        VersionMeta tagType;
                        if (versionTagNode.hasNonNull("tagType")) {
                            // Must name a VersionMeta constant exactly, or valueOf throws
                            // IllegalArgumentException. A non-string node gives null, and valueOf
                            // then throws NullPointerException.
                            tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                        } else {
                            tagType = null;
                        }
                        Integer tagIndex;
                        if (versionTagNode.hasNonNull("tagIndex")) {
                            tagIndex = versionTagNode.get("tagIndex").asInt(0);
                        } else {
                            tagIndex = 0;
                        }
                        versionTag = new VersionTag(tagType, tagIndex);
                        if (canon.containsKey(versionTag)) {
                            versionTag = (VersionTag) canon.get(versionTag);
                        }
                        else {
                            canon.put(versionTag, versionTag);
                        }
                        versionTag = (VersionTag) canon.get(versionTag);

                    } else {
                        versionTag = null;
                    }
                    // The tag was canonicalized first, so each stored Version refers to a shared
                    // VersionTag.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (canon.containsKey(version)) {
                        version = (Version) canon.get(version);
                    }
                    else {
                        canon.put(version, version);
                    }
                    version = (Version) canon.get(version);

                } else {
                    version = null;
                }
                ApplicationType type;
                if (applicationNode.hasNonNull("type")) {
                    // Enum names are checked strictly here, unlike the numeric fields: an unknown
                    // name throws instead of defaulting.
                    type = ApplicationType.valueOf(applicationNode.get("type").textValue());
                } else {
                    type = null;
                }
                application = new Application(name, version, type);
                if (canon.containsKey(application)) {
                    application = (Application) canon.get(application);
                }
                else {
                    canon.put(application, application);
                }
                application = (Application) canon.get(application);

            } else {
                application = null;
            }
            // ApplicationSource is not put through canon, so every call creates a new one.
            source = new ApplicationSource(sender, application);
        } else {
            source = null;
        }
        TimeContext timeContext;
        if (node.hasNonNull("timeContext")) {
            JsonNode timeContextNode = node.get("timeContext");
            Timestamp timestamp;
            if (timeContextNode.hasNonNull("timestamp")) {
                JsonNode timestampNode = timeContextNode.get("timestamp");
            // asLong(0) gives 12345 for a number 12345. For unparsable text it gives 0, which
            // makes a Timestamp of 0 rather than a null timestamp.
            timestamp = new Timestamp(timestampNode.asLong(0));
            } else {
                timestamp = null;
            }
            TimeZone tz;
            if (timeContextNode.hasNonNull("tz")) {
                // Interned the same way as the sender ids; a non-string tz gives null from
                // textValue.
                String tzValue = timeContextNode.get("tz").textValue();
                if (strings.containsKey(tzValue)) {
                    tzValue = strings.get(tzValue);
                }
                else {
                    strings.put(tzValue, tzValue);
                }
            tz = new TimeZone(tzValue);
            } else {
                tz = null;
            }
            // Either part may be null. The pair is canonicalized like the other composites.
            timeContext = new TimeContext(timestamp, tz);
            if (canon.containsKey(timeContext)) {
                timeContext = (TimeContext) canon.get(timeContext);
            }
            else {
                canon.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) canon.get(timeContext);

        } else {
            timeContext = null;
        }
        EventTagType tags;
        if (node.hasNonNull("tags")) {
            JsonNode tagsNode = node.get("tags");
            // The tag version has the same shape as the application version and uses the same
            // canon map, so equal versions from both places end up as one instance.
            Version version;
            if (tagsNode.hasNonNull("version")) {
                JsonNode versionNode = tagsNode.get("version");
                Integer majorVersion;
                if (versionNode.hasNonNull("majorVersion")) {
                    majorVersion = versionNode.get("majorVersion").asInt(0);
                } else {
                    majorVersion = 0;
                }
                Integer minorVersion;
                if (versionNode.hasNonNull("minorVersion")) {
                    minorVersion = versionNode.get("minorVersion").asInt(0);
                } else {
                    minorVersion = 0;
                }
                Integer revision;
                if (versionNode.hasNonNull("revision")) {
                    revision = versionNode.get("revision").asInt(0);
                } else {
                    revision = 0;
                }
                Integer build;
                if (versionNode.hasNonNull("build")) {
                    build = versionNode.get("build").asInt(0);
                } else {
                    build = 0;
                }
                VersionTag versionTag;
                if (versionNode.hasNonNull("versionTag")) {
                    JsonNode versionTagNode = versionNode.get("versionTag");
                    VersionMeta tagType;
                    if (versionTagNode.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    } else {
                        tagType = null;
                    }
                    Integer tagIndex;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                    } else {
                        tagIndex = 0;
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                    if (canon.containsKey(versionTag)) {
                        versionTag = (VersionTag) canon.get(versionTag);
                    }
                    else {
                        canon.put(versionTag, versionTag);
                    }
                    versionTag = (VersionTag) canon.get(versionTag);

                } else {
                    versionTag = null;
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (canon.containsKey(version)) {
                    version = (Version) canon.get(version);
                }
                else {
                    canon.put(version, version);
                }
                version = (Version) canon.get(version);

            } else {
                version = null;
            }
            boolean deprecated;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) gives true for a JSON true and for the text "true". Other text
                // gives the default false.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            } else {
                deprecated = false;
            }
            EventPriority priority;
            if (tagsNode.hasNonNull("priority")) {
                JsonNode priorityNode = tagsNode.get("priority");
            // intValue does no text parsing, unlike asInt. A numeric node gives its int value, but
            // the string "5" gives 0.
            priority = new EventPriority(priorityNode.intValue());
            } else {
                priority = null;
            }
            // The deprecated flag and priority are part of the value that canon compares, so tags
            // differing only in priority stay separate.
            tags = new EventTagType(version, deprecated, priority);
            if (canon.containsKey(tags)) {
                tags = (EventTagType) canon.get(tags);
            }
            else {
                canon.put(tags, tags);
            }
            tags = (EventTagType) canon.get(tags);

        } else {
            tags = null;
        }
        long sequenceNumber;
        if (node.hasNonNull("sequenceNumber")) {
            // asLong keeps the full long range. A text such as "42" is parsed, and unparsable text
            // gives 0.
            sequenceNumber = node.get("sequenceNumber").asLong(0);
        } else {
            sequenceNumber = 0L;
        }
        int cellSignalStrength;
        if (node.hasNonNull("cellSignalStrength")) {
            // Read with the same lenient asInt rules as the version parts.
            cellSignalStrength = node.get("cellSignalStrength").asInt(0);
        } else {
            cellSignalStrength = 0;
        }
        Location location;
        // A missing "location" gives null. A present but empty object gives a (0.0, 0.0, 0.0)
        // location shared through canon.
        if (node.hasNonNull("location")) {
            JsonNode locationNode = node.get("location");
            double latitude;
            if (locationNode.hasNonNull("latitude")) {
                // asDouble(0) gives a numeric node's value, parses text such as "55.75", and gives
                // 0.0 for text it cannot parse.
                latitude = locationNode.get("latitude").asDouble(0);
            } else {
                latitude = 0.0D;
            }
            double longitude;
            if (locationNode.hasNonNull("longitude")) {
                longitude = locationNode.get("longitude").asDouble(0);
            } else {
                longitude = 0.0D;
            }
            double accuracy;
            if (locationNode.hasNonNull("accuracy")) {
                accuracy = locationNode.get("accuracy").asDouble(0);
            } else {
                accuracy = 0.0D;
            }
            location = new Location(latitude, longitude, accuracy);
            if (canon.containsKey(location)) {
                location = (Location) canon.get(location);
            }
            else {
                canon.put(location, location);
            }
            location = (Location) canon.get(location);

        } else {
            location = null;
        }
        Timestamp sampleTime;
        if (node.hasNonNull("sampleTime")) {
            JsonNode sampleTimeNode = node.get("sampleTime");
        // Read like the time-context timestamp: unparsable text gives Timestamp 0, and a missing
        // key gives null.
        sampleTime = new Timestamp(sampleTimeNode.asLong(0));
        } else {
            sampleTime = null;
        }
        double speed;
        if (node.hasNonNull("speed")) {
            // Speed, like sequenceNumber and cellSignalStrength, is a plain value and is not put
            // through canon.
            speed = node.get("speed").asDouble(0);
        } else {
            speed = 0.0D;
        }
        GeoDataProviderType providerType;
        if (node.hasNonNull("providerType")) {
            // Must name a GeoDataProviderType constant exactly; any other string throws
            // IllegalArgumentException.
            providerType = GeoDataProviderType.valueOf(node.get("providerType").textValue());
        } else {
            providerType = null;
        }
        // The builder receives every part read above, and the built event is returned typed as
        // BaseEvent.
        return new GeoStateChangedEvent$Builder().source(source).timeContext(timeContext).tags(tags)
            .sequenceNumber(sequenceNumber).cellSignalStrength(cellSignalStrength).location(location).sampleTime(sampleTime).speed(speed).providerType(providerType).build();
    }
}
