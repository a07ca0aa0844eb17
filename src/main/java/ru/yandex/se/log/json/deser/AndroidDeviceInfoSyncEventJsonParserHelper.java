/*
 * Turns one nested JSON object into an AndroidDeviceInfoSyncEvent by walking the same structure
 * the event has: source.sender, timeContext, tags.version.versionTag, then the top-level device
 * fields. A section is only descended into when its key is present and non-null. Otherwise that
 * whole part goes to the builder as null, so an event without "tags" gets null tags rather than an
 * empty tag object. Numbers are read with Jackson's lenient as-conversions, which fall back to the
 * given defaults instead of throwing. Strings and composite objects are canonicalised through the
 * caller's two maps, as the flat parser does.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AndroidDeviceInfoSyncEvent;
import ru.yandex.se.log.AndroidDeviceInfoSyncEvent$Builder;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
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
 * Deserialization helper to parse nested JSON logs.
 */
public final class AndroidDeviceInfoSyncEventJsonParserHelper {
    /**
     * Every field is optional: a missing or JSON-null key yields null for object fields, and 0 or
     * false for primitives. The two maps are shared with the caller and filled as values are first
     * seen, so reusing them across calls makes repeated identifiers, time contexts and tags share
     * one instance. Numeric conversions here do not throw on bad text, but enum names must still
     * match a constant exactly.
     */
    public static BaseEvent parse(final JsonNode root, final Map<String, String> stringInterner,
            final Map<Object, Object> objectInterner)  {
        final DeviceSource source_builtValue;
        // The source section is entered only when present. Without it, the event's source is null
        // and nothing inside it is read.
        if (root.hasNonNull("source")) {
            final JsonNode source_mergedValue;
            source_mergedValue = root.get("source");
            final UserId sender_builtValue;
            if (source_mergedValue.hasNonNull("sender")) {
                final JsonNode sender_mergedValue;
                sender_mergedValue = source_mergedValue.get("sender");
                final UniversalUserId universalUserId_builtValue;
                if (sender_mergedValue.hasNonNull("uuid")) {
                    final String uuid_intermediateValue;
                    // textValue returns the string only for a JSON string node. A numeric uuid
                    // such as 12345 therefore yields null here, rather than the "12345" that
                    // asText would give.
                    uuid_intermediateValue = sender_mergedValue.get("uuid").textValue();
                    String uuid;
                    // The first instance of each distinct string is stored as both key and value.
                    // Later equal strings are replaced by it, so identifiers repeated across many
                    // events are held once.
                    if (stringInterner.containsKey(uuid_intermediateValue)) {
                        uuid = stringInterner.get(uuid_intermediateValue);
                    } else {
                        stringInterner.put(uuid_intermediateValue, uuid_intermediateValue);
                        uuid = uuid_intermediateValue;
                    }
                    universalUserId_builtValue = new UniversalUserId(uuid);
                } else {
                    universalUserId_builtValue = null;
                }
                final YandexUserId yandexUserId_builtValue;
                if (sender_mergedValue.hasNonNull("yuid")) {
                    final String yuid_intermediateValue;
                    yuid_intermediateValue = sender_mergedValue.get("yuid").textValue();
                    String yuid;
                    if (stringInterner.containsKey(yuid_intermediateValue)) {
                        yuid = stringInterner.get(yuid_intermediateValue);
                    } else {
                        stringInterner.put(yuid_intermediateValue, yuid_intermediateValue);
                        yuid = yuid_intermediateValue;
                    }
                    yandexUserId_builtValue = new YandexUserId(yuid);
                } else {
                    yandexUserId_builtValue = null;
                }
                final PlatformId platformId_builtValue;
                if (sender_mergedValue.hasNonNull("pid")) {
                    final String platformId_intermediateValue;
                    platformId_intermediateValue = sender_mergedValue.get("pid").textValue();
                    String platformId;
                    if (stringInterner.containsKey(platformId_intermediateValue)) {
                        platformId = stringInterner.get(platformId_intermediateValue);
                    } else {
                        stringInterner.put(platformId_intermediateValue, platformId_intermediateValue);
                        platformId = platformId_intermediateValue;
                    }
                    platformId_builtValue = new PlatformId(platformId);
                } else {
                    platformId_builtValue = null;
                }
                final DeviceId deviceId_builtValue;
                if (sender_mergedValue.hasNonNull("did")) {
                    final String deviceId_intermediateValue;
                    deviceId_intermediateValue = sender_mergedValue.get("did").textValue();
                    String deviceId;
                    if (stringInterner.containsKey(deviceId_intermediateValue)) {
                        deviceId = stringInterner.get(deviceId_intermediateValue);
                    } else {
                        stringInterner.put(deviceId_intermediateValue, deviceId_intermediateValue);
                        deviceId = deviceId_intermediateValue;
                    }
                    deviceId_builtValue = new DeviceId(deviceId);
                } else {
                    deviceId_builtValue = null;
                }
                final FlashId flashId_builtValue;
                if (sender_mergedValue.hasNonNull("fuid")) {
                    final String flashId_intermediateValue;
                    flashId_intermediateValue = sender_mergedValue.get("fuid").textValue();
                    String flashId;
                    if (stringInterner.containsKey(flashId_intermediateValue)) {
                        flashId = stringInterner.get(flashId_intermediateValue);
                    } else {
                        stringInterner.put(flashId_intermediateValue, flashId_intermediateValue);
                        flashId = flashId_intermediateValue;
                    }
                    flashId_builtValue = new FlashId(flashId);
                } else {
                    flashId_builtValue = null;
                }
                final PlatformId2 platformId2_builtValue;
                if (sender_mergedValue.hasNonNull("pid2")) {
                    final String platformId2_intermediateValue;
                    platformId2_intermediateValue = sender_mergedValue.get("pid2").textValue();
                    String platformId2;
                    if (stringInterner.containsKey(platformId2_intermediateValue)) {
                        platformId2 = stringInterner.get(platformId2_intermediateValue);
                    } else {
                        stringInterner.put(platformId2_intermediateValue, platformId2_intermediateValue);
                        platformId2 = platformId2_intermediateValue;
                    }
                    platformId2_builtValue = new PlatformId2(platformId2);
                } else {
                    platformId2_builtValue = null;
                }
                UserId sender;
                // A sender is built whenever the "sender" object exists, even if it holds none of
                // the six keys; in that case all its identifiers are null.
                sender = new UserId(universalUserId_builtValue,
                        yandexUserId_builtValue,
                        platformId_builtValue,
                        deviceId_builtValue,
                        flashId_builtValue,
                        platformId2_builtValue);
                // The whole UserId is looked up in objectInterner. Because its wrapped strings
                // were interned first, the stored sender and a later equal one refer to the same
                // string instances.
                if (objectInterner.containsKey(sender)) {
                    sender = (UserId)objectInterner.get(sender);
                } else {
                    objectInterner.put(sender, sender);
                }
                sender_builtValue = sender;
            } else {
                sender_builtValue = null;
            }
            final Platform platform_enumValue;
            if (source_mergedValue.hasNonNull("platform")) {
                // Enum.valueOf requires an exact constant name, so a wrong letter case or an
                // unknown value throws IllegalArgumentException and aborts the whole parse.
                platform_enumValue = Platform.valueOf(source_mergedValue.get("platform").textValue());
            } else {
                platform_enumValue = null;
            }
            DeviceSource source;
            // DeviceSource itself is not interned, so each event gets a distinct source object
            // even when its parts are shared.
            source = new DeviceSource(sender_builtValue,
                    platform_enumValue);
            source_builtValue = source;
        } else {
            source_builtValue = null;
        }
        final TimeContext timeContext_builtValue;
        if (root.hasNonNull("timeContext")) {
            final JsonNode timeContext_mergedValue;
            timeContext_mergedValue = root.get("timeContext");
            final Timestamp timestamp_builtValue;
            if (timeContext_mergedValue.hasNonNull("timestamp")) {
                final JsonNode timestamp_intermediateValue;
                timestamp_intermediateValue = timeContext_mergedValue.get("timestamp");
                // asLong converts numbers and numeric text and returns the default 0 for anything
                // else. "abc" therefore still produces a Timestamp holding 0, rather than a null
                // timestamp.
                timestamp_builtValue = new Timestamp(timestamp_intermediateValue.asLong(0L));
            } else {
                timestamp_builtValue = null;
            }
            final TimeZone tz_builtValue;
            if (timeContext_mergedValue.hasNonNull("tz")) {
                final String tz_intermediateValue;
                tz_intermediateValue = timeContext_mergedValue.get("tz").textValue();
                String tz;
                if (stringInterner.containsKey(tz_intermediateValue)) {
                    tz = stringInterner.get(tz_intermediateValue);
                } else {
                    stringInterner.put(tz_intermediateValue, tz_intermediateValue);
                    tz = tz_intermediateValue;
                }
                tz_builtValue = new TimeZone(tz);
            } else {
                tz_builtValue = null;
            }
            TimeContext timeContext;
            timeContext = new TimeContext(timestamp_builtValue,
                    tz_builtValue);
            // TimeContext is interned only when the timeContext section exists; with the section
            // missing, the event's time context stays null.
            if (objectInterner.containsKey(timeContext)) {
                timeContext = (TimeContext)objectInterner.get(timeContext);
            } else {
                objectInterner.put(timeContext, timeContext);
            }
            timeContext_builtValue = timeContext;
        } else {
            timeContext_builtValue = null;
        }
        final EventTagType tags_builtValue;
        if (root.hasNonNull("tags")) {
            final JsonNode tags_mergedValue;
            tags_mergedValue = root.get("tags");
            final Version version_builtValue;
            if (tags_mergedValue.hasNonNull("version")) {
                final JsonNode version_mergedValue;
                version_mergedValue = tags_mergedValue.get("version");
                final int majorVersion;
                if (version_mergedValue.hasNonNull("majorVersion")) {
                    final int majorVersion_intermediateValue;
                    // asInt takes a JSON number or numeric text, so 3 and "3" both give 3. "x"
                    // gives the default 0, the same as a missing key.
                    majorVersion_intermediateValue = version_mergedValue.get("majorVersion").asInt(0);
                    majorVersion = majorVersion_intermediateValue;
                } else {
                    majorVersion = 0;
                }
                final int minorVersion;
                if (version_mergedValue.hasNonNull("minorVersion")) {
                    final int minorVersion_intermediateValue;
                    minorVersion_intermediateValue = version_mergedValue.get("minorVersion").asInt(0);
                    minorVersion = minorVersion_intermediateValue;
                } else {
                    minorVersion = 0;
                }
                final int revision;
                if (version_mergedValue.hasNonNull("revision")) {
                    final int revision_intermediateValue;
                    revision_intermediateValue = version_mergedValue.get("revision").asInt(0);
                    revision = revision_intermediateValue;
                } else {
                    revision = 0;
                }
                final int build;
                if (version_mergedValue.hasNonNull("build")) {
                    final int build_intermediateValue;
                    build_intermediateValue = version_mergedValue.get("build").asInt(0);
                    build = build_intermediateValue;
                } else {
                    build = 0;
                }
                final VersionTag versionTag_builtValue;
                // versionTag is optional inside version. When it is absent, Version receives a
                // null tag. A present but empty versionTag object instead yields a tag with a null
                // type and index 0.
                if (version_mergedValue.hasNonNull("versionTag")) {
                    final JsonNode versionTag_mergedValue;
                    versionTag_mergedValue = version_mergedValue.get("versionTag");
                    final VersionMeta tagType;
                    if (versionTag_mergedValue.hasNonNull("tagType")) {
                        final VersionMeta tagType_enumValue;
                        tagType_enumValue = VersionMeta.valueOf(versionTag_mergedValue.get("tagType").textValue());
                        tagType = tagType_enumValue;
                    } else {
                        tagType = null;
                    }
                    final int tagIndex;
                    if (versionTag_mergedValue.hasNonNull("tagIndex")) {
                        final int tagIndex_intermediateValue;
                        tagIndex_intermediateValue = versionTag_mergedValue.get("tagIndex").asInt(0);
                        tagIndex = tagIndex_intermediateValue;
                    } else {
                        tagIndex = 0;
                    }
                    VersionTag versionTag;
                    versionTag = new VersionTag(tagType,
                            tagIndex);
                    // The tag is interned before Version is built, and Version before
                    // EventTagType. Each outer key in objectInterner therefore already references
                    // canonical inner objects.
                    if (objectInterner.containsKey(versionTag)) {
                        versionTag = (VersionTag)objectInterner.get(versionTag);
                    } else {
                        objectInterner.put(versionTag, versionTag);
                    }
                    versionTag_builtValue = versionTag;
                } else {
                    versionTag_builtValue = null;
                }
                Version version;
                version = new Version(majorVersion,
                        minorVersion,
                        revision,
                        build,
                        versionTag_builtValue);
                if (objectInterner.containsKey(version)) {
                    version = (Version)objectInterner.get(version);
                } else {
                    objectInterner.put(version, version);
                }
                version_builtValue = version;
            } else {
                version_builtValue = null;
            }
            final boolean deprecated;
            if (tags_mergedValue.hasNonNull("deprecated")) {
                final boolean deprecated_intermediateValue;
                // asBoolean(false) gives true for a JSON true and for the text "true". Other text,
                // such as "yes", gives false, the same as a missing key.
                deprecated_intermediateValue = tags_mergedValue.get("deprecated").asBoolean(false);
                deprecated = deprecated_intermediateValue;
            } else {
                deprecated = false;
            }
            final EventPriority eventPriority_builtValue;
            if (tags_mergedValue.hasNonNull("priority")) {
                final JsonNode eventPriority_intermediateValue;
                eventPriority_intermediateValue = tags_mergedValue.get("priority");
                // intValue is read without a default. For a non-numeric node such as the text "5"
                // it returns 0, so the priority becomes 0 rather than null.
                eventPriority_builtValue = new EventPriority(eventPriority_intermediateValue.intValue());
            } else {
                eventPriority_builtValue = null;
            }
            EventTagType tags;
            tags = new EventTagType(version_builtValue,
                    deprecated,
                    eventPriority_builtValue);
            // Tags are canonicalised last, so events with equal version, deprecation flag and
            // priority share one EventTagType.
            if (objectInterner.containsKey(tags)) {
                tags = (EventTagType)objectInterner.get(tags);
            } else {
                objectInterner.put(tags, tags);
            }
            tags_builtValue = tags;
        } else {
            tags_builtValue = null;
        }
        final long sequenceNumber;
        if (root.hasNonNull("sequenceNumber")) {
            final JsonNode sequenceNumber_intermediateValue;
            sequenceNumber_intermediateValue = root.get("sequenceNumber");
            // Top-level primitives use the lenient conversions with default 0, so a missing key
            // and unparsable text both give 0. sequenceNumber keeps its full long range.
            sequenceNumber = sequenceNumber_intermediateValue.asLong(0L);
        } else {
            sequenceNumber = 0L;
        }
        final int screenWidth;
        if (root.hasNonNull("screenWidth")) {
            final JsonNode screenWidth_intermediateValue;
            screenWidth_intermediateValue = root.get("screenWidth");
            screenWidth = screenWidth_intermediateValue.asInt(0);
        } else {
            screenWidth = 0;
        }
        final int screenHeight;
        if (root.hasNonNull("screenHeight")) {
            final JsonNode screenHeight_intermediateValue;
            screenHeight_intermediateValue = root.get("screenHeight");
            screenHeight = screenHeight_intermediateValue.asInt(0);
        } else {
            screenHeight = 0;
        }
        final int dpi;
        if (root.hasNonNull("dpi")) {
            final JsonNode dpi_intermediateValue;
            dpi_intermediateValue = root.get("dpi");
            dpi = dpi_intermediateValue.asInt(0);
        } else {
            dpi = 0;
        }
        final String manufacturer_builtValue;
        if (root.hasNonNull("manufacturer")) {
            final String manufacturer_intermediateValue;
            // Device strings are interned the same way as the identifiers. A non-string value,
            // such as a number for model, gives null from textValue.
            manufacturer_intermediateValue = root.get("manufacturer").textValue();
            if (stringInterner.containsKey(manufacturer_intermediateValue)) {
                manufacturer_builtValue = stringInterner.get(manufacturer_intermediateValue);
            } else {
                stringInterner.put(manufacturer_intermediateValue, manufacturer_intermediateValue);
                manufacturer_builtValue = manufacturer_intermediateValue;
            }
        } else {
            manufacturer_builtValue = null;
        }
        final String model_builtValue;
        if (root.hasNonNull("model")) {
            final String model_intermediateValue;
            model_intermediateValue = root.get("model").textValue();
            if (stringInterner.containsKey(model_intermediateValue)) {
                model_builtValue = stringInterner.get(model_intermediateValue);
            } else {
                stringInterner.put(model_intermediateValue, model_intermediateValue);
                model_builtValue = model_intermediateValue;
            }
        } else {
            model_builtValue = null;
        }
        final int apiLevel;
        if (root.hasNonNull("apiLevel")) {
            final JsonNode apiLevel_intermediateValue;
            apiLevel_intermediateValue = root.get("apiLevel");
            apiLevel = apiLevel_intermediateValue.asInt(0);
        } else {
            apiLevel = 0;
        }
        final String platformVersion_builtValue;
        if (root.hasNonNull("platformVersion")) {
            final String platformVersion_intermediateValue;
            platformVersion_intermediateValue = root.get("platformVersion").textValue();
            if (stringInterner.containsKey(platformVersion_intermediateValue)) {
                platformVersion_builtValue = stringInterner.get(platformVersion_intermediateValue);
            } else {
                stringInterner.put(platformVersion_intermediateValue, platformVersion_intermediateValue);
                platformVersion_builtValue = platformVersion_intermediateValue;
            }
        } else {
            platformVersion_builtValue = null;
        }
        final Platform platform_enumValue;
        if (root.hasNonNull("platform")) {
            // The top-level "platform" is parsed independently of "source.platform", with the same
            // exact-name requirement.
            platform_enumValue = Platform.valueOf(root.get("platform").textValue());
        } else {
            platform_enumValue = null;
        }
        // Each section that was absent is passed to the builder as null, and build() then creates
        // the event that is returned.
        return new AndroidDeviceInfoSyncEvent$Builder().source(source_builtValue)
                .timeContext(timeContext_builtValue)
                .tags(tags_builtValue)
                .sequenceNumber(sequenceNumber)
                .screenWidth(screenWidth)
                .screenHeight(screenHeight)
                .dpi(dpi)
                .manufacturer(manufacturer_builtValue)
                .model(model_builtValue)
                .apiLevel(apiLevel)
                .platformVersion(platformVersion_builtValue)
                .platform(platform_enumValue)
                .build();
    }
}
