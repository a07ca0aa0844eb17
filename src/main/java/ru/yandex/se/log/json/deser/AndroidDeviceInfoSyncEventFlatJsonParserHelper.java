/*
 * Turns one flat JSON object, whose keys are whole dotted paths such as "source.sender.uuid", into
 * an AndroidDeviceInfoSyncEvent through its builder. Each value is read straight from the root by
 * its full path and converted, and the event is assembled from the inside out: identifier strings
 * go into wrapper types, then into a UserId and a DeviceSource; timestamp and zone go into a
 * TimeContext; version parts go into a VersionTag, then a Version, then an EventTagType. Strings
 * and composite values pass through two caller-owned maps, which keep the first instance seen for
 * each value and hand it back for later equal ones. Those maps therefore grow across calls. Unlike
 * the nested parser, composite parts are built even when none of their keys are present.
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
 * Deserialization helper to parse JSON logs whose keys are dotted field paths.
 */
public final class AndroidDeviceInfoSyncEventFlatJsonParserHelper {
    /**
     * Reads each field of the event from root by its full dotted key and returns the built event.
     * Both maps are read and written, so they must be mutable, and the caller has to reuse them if
     * values are to be shared between events. A malformed number or an unknown enum name makes the
     * whole call throw rather than skip that field.
     */
    public static BaseEvent parse(final JsonNode root, final Map<String, String> stringInterner,
            final Map<Object, Object> objectInterner) {
        // Each sender identifier follows the same three steps. The text is read if the key is
        // present and not JSON null. It is then swapped for the canonical instance in
        // stringInterner, and stored there on first sight. Finally it is wrapped. An absent key
        // leaves the wrapper null rather than wrapping a null.
        final UniversalUserId universalUserId_builtValue;
        {
            final String universalUserId_intermediateValue;
            if (root.hasNonNull("source.sender.uuid")) {
                // asText is used here, so a numeric value such as 12345 is accepted and becomes
                // the string "12345".
                universalUserId_intermediateValue = root.get("source.sender.uuid").asText();
            } else {
                universalUserId_intermediateValue = null;
            }
            String universalUserId;
            if (universalUserId_intermediateValue != null) {
                // The first string seen for a value becomes the map entry. A later equal string
                // from another event is replaced by that stored instance, so events share one
                // object per distinct identifier.
                if (stringInterner.containsKey(universalUserId_intermediateValue)) {
                    universalUserId = stringInterner.get(universalUserId_intermediateValue);
                } else {
                    stringInterner.put(universalUserId_intermediateValue, universalUserId_intermediateValue);
                    universalUserId = universalUserId_intermediateValue;
                }
            } else {
                universalUserId = null;
            }
            if (universalUserId != null) {
                universalUserId_builtValue = new UniversalUserId(universalUserId);
            } else {
                universalUserId_builtValue = null;
            }
        }
        final YandexUserId yandexUserId_builtValue;
        {
            final String yandexUserId_intermediateValue;
            if (root.hasNonNull("source.sender.yuid")) {
                yandexUserId_intermediateValue = root.get("source.sender.yuid").asText();
            } else {
                yandexUserId_intermediateValue = null;
            }
            String yandexUserId;
            if (yandexUserId_intermediateValue != null) {
                if (stringInterner.containsKey(yandexUserId_intermediateValue)) {
                    yandexUserId = stringInterner.get(yandexUserId_intermediateValue);
                } else {
                    stringInterner.put(yandexUserId_intermediateValue, yandexUserId_intermediateValue);
                    yandexUserId = yandexUserId_intermediateValue;
                }
            } else {
                yandexUserId = null;
            }
            if (yandexUserId != null) {
                yandexUserId_builtValue = new YandexUserId(yandexUserId);
            } else {
                yandexUserId_builtValue = null;
            }
        }
        final PlatformId platformId_builtValue;
        {
            final String platformId_intermediateValue;
            if (root.hasNonNull("source.sender.pid")) {
                platformId_intermediateValue = root.get("source.sender.pid").asText();
            } else {
                platformId_intermediateValue = null;
            }
            String platformId;
            if (platformId_intermediateValue != null) {
                if (stringInterner.containsKey(platformId_intermediateValue)) {
                    platformId = stringInterner.get(platformId_intermediateValue);
                } else {
                    stringInterner.put(platformId_intermediateValue, platformId_intermediateValue);
                    platformId = platformId_intermediateValue;
                }
            } else {
                platformId = null;
            }
            if (platformId != null) {
                platformId_builtValue = new PlatformId(platformId);
            } else {
                platformId_builtValue = null;
            }
        }
        final DeviceId deviceId_builtValue;
        {
            final String deviceId_intermediateValue;
            if (root.hasNonNull("source.sender.did")) {
                deviceId_intermediateValue = root.get("source.sender.did").asText();
            } else {
                deviceId_intermediateValue = null;
            }
            String deviceId;
            if (deviceId_intermediateValue != null) {
                if (stringInterner.containsKey(deviceId_intermediateValue)) {
                    deviceId = stringInterner.get(deviceId_intermediateValue);
                } else {
                    stringInterner.put(deviceId_intermediateValue, deviceId_intermediateValue);
                    deviceId = deviceId_intermediateValue;
                }
            } else {
                deviceId = null;
            }
            if (deviceId != null) {
                deviceId_builtValue = new DeviceId(deviceId);
            } else {
                deviceId_builtValue = null;
            }
        }
        final FlashId flashId_builtValue;
        {
            final String flashId_intermediateValue;
            if (root.hasNonNull("source.sender.fuid")) {
                flashId_intermediateValue = root.get("source.sender.fuid").asText();
            } else {
                flashId_intermediateValue = null;
            }
            String flashId;
            if (flashId_intermediateValue != null) {
                if (stringInterner.containsKey(flashId_intermediateValue)) {
                    flashId = stringInterner.get(flashId_intermediateValue);
                } else {
                    stringInterner.put(flashId_intermediateValue, flashId_intermediateValue);
                    flashId = flashId_intermediateValue;
                }
            } else {
                flashId = null;
            }
            if (flashId != null) {
                flashId_builtValue = new FlashId(flashId);
            } else {
                flashId_builtValue = null;
            }
        }
        final PlatformId2 platformId2_builtValue;
        {
            final String platformId2_intermediateValue;
            if (root.hasNonNull("source.sender.pid2")) {
                platformId2_intermediateValue = root.get("source.sender.pid2").asText();
            } else {
                platformId2_intermediateValue = null;
            }
            String platformId2;
            if (platformId2_intermediateValue != null) {
                if (stringInterner.containsKey(platformId2_intermediateValue)) {
                    platformId2 = stringInterner.get(platformId2_intermediateValue);
                } else {
                    stringInterner.put(platformId2_intermediateValue, platformId2_intermediateValue);
                    platformId2 = platformId2_intermediateValue;
                }
            } else {
                platformId2 = null;
            }
            if (platformId2 != null) {
                platformId2_builtValue = new PlatformId2(platformId2);
            } else {
                platformId2_builtValue = null;
            }
        }
        UserId sender;
        // The UserId is built even when all six identifiers are absent, giving a sender whose
        // fields are all null instead of a null sender.
        sender = new UserId(universalUserId_builtValue,
                yandexUserId_builtValue,
                platformId_builtValue,
                deviceId_builtValue,
                flashId_builtValue,
                platformId2_builtValue);
        // Interning happens after the wrapped strings are already canonical, so a later sender
        // equal to a stored one is replaced by the instance stored first in objectInterner.
        if (objectInterner.containsKey(sender)) {
            sender = (UserId)objectInterner.get(sender);
        } else {
            objectInterner.put(sender, sender);
        }
        final Platform platform;
        if (root.hasNonNull("source.platform")) {
            // Enum.valueOf needs the exact constant name, so a different letter case or an unknown
            // name throws IllegalArgumentException.
            platform = Platform.valueOf(root.get("source.platform").textValue());
        } else {
            platform = null;
        }
        DeviceSource source;
        // DeviceSource is not put through objectInterner, so each event gets its own source object
        // even when sender and platform repeat.
        source = new DeviceSource(sender,
                platform);
        final Timestamp timestamp_builtValue;
        if (root.hasNonNull("timeContext.timestamp")) {
            final JsonNode timestamp_intermediateValue = root.get("timeContext.timestamp");
            // The timestamp text must be a plain integer. "1500000000000" parses, while "150.0"
            // throws NumberFormatException.
            timestamp_builtValue = new Timestamp(Long.parseLong(timestamp_intermediateValue.asText()));
        } else {
            timestamp_builtValue = null;
        }
        final TimeZone tz_builtValue;
        {
            final String tz_intermediateValue;
            if (root.hasNonNull("timeContext.tz")) {
                tz_intermediateValue = root.get("timeContext.tz").asText();
            } else {
                tz_intermediateValue = null;
            }
            String tz;
            if (tz_intermediateValue != null) {
                if (stringInterner.containsKey(tz_intermediateValue)) {
                    tz = stringInterner.get(tz_intermediateValue);
                } else {
                    stringInterner.put(tz_intermediateValue, tz_intermediateValue);
                    tz = tz_intermediateValue;
                }
            } else {
                tz = null;
            }
            if (tz != null) {
                tz_builtValue = new TimeZone(tz);
            } else {
                tz_builtValue = null;
            }
        }
        TimeContext timeContext;
        // TimeContext is always created, so an event with neither time key still gets a non-null
        // TimeContext holding two nulls, and it is interned like the sender.
        timeContext = new TimeContext(timestamp_builtValue,
                tz_builtValue);
        if (objectInterner.containsKey(timeContext)) {
           timeContext = (TimeContext)objectInterner.get(timeContext);
        } else {
            objectInterner.put(timeContext, timeContext);
        }
        int majorVersion;
        if (root.hasNonNull("tags.version.majorVersion")) {
            final JsonNode majorVersion_intermediateValue;
            majorVersion_intermediateValue = root.get("tags.version.majorVersion");
            // The value is parsed as a long and then narrowed to int, which keeps only the low 32
            // bits. "7" gives 7, but "4294967297" gives 1. A missing key gives 0, which cannot be
            // told apart from an explicit 0.
            majorVersion = (int)Long.parseLong(majorVersion_intermediateValue.asText());
        } else {
            majorVersion = 0;
        }
        int minorVersion;
        if (root.hasNonNull("tags.version.minorVersion")) {
            final JsonNode minorVersion_intermediateValue;
            minorVersion_intermediateValue = root.get("tags.version.minorVersion");
            minorVersion = (int)Long.parseLong(minorVersion_intermediateValue.asText());
        } else {
            minorVersion = 0;
        }
        int revision;
        if (root.hasNonNull("tags.version.revision")) {
            final JsonNode revision_intermediateValue;
            revision_intermediateValue = root.get("tags.version.revision");
            revision = (int)Long.parseLong(revision_intermediateValue.asText());
        } else {
            revision = 0;
        }
        int build;
        if (root.hasNonNull("tags.version.build")) {
            final JsonNode build_intermediateValue;
            build_intermediateValue = root.get("tags.version.build");
            build = (int)Long.parseLong(build_intermediateValue.asText());
        } else {
            build = 0;
        }
        final VersionMeta tagType;
        if (root.hasNonNull("tags.version.versionTag.tagType")) {
            // tagType is null when absent, while tagIndex below defaults to 0, so the VersionTag
            // exists even when there are no tag keys at all.
            tagType = VersionMeta.valueOf(root.get("tags.version.versionTag.tagType").textValue());
        } else {
            tagType = null;
        }
        int tagIndex;
        if (root.hasNonNull("tags.version.versionTag.tagIndex")) {
            final JsonNode tagIndex_intermediateValue;
            tagIndex_intermediateValue = root.get("tags.version.versionTag.tagIndex");
            tagIndex = (int)Long.parseLong(tagIndex_intermediateValue.asText());
        } else {
            tagIndex = 0;
        }
        VersionTag versionTag;
        versionTag = new VersionTag(tagType,
                tagIndex);
        // VersionTag is interned before it is passed into Version. Each Version key in
        // objectInterner therefore holds an already canonical tag. Version is then interned before
        // EventTagType, keeping the same inner-to-outer order.
        if (objectInterner.containsKey(versionTag)) {
           versionTag = (VersionTag)objectInterner.get(versionTag);
        } else {
            objectInterner.put(versionTag, versionTag);
        }
        Version version;
        version = new Version(majorVersion,
                minorVersion,
                revision,
                build,
                versionTag);
        if (objectInterner.containsKey(version)) {
            version = (Version)objectInterner.get(version);
        } else {
            objectInterner.put(version, version);
        }
        boolean deprecated;
        if (root.hasNonNull("tags.deprecated")) {
            final String deprecated_intermediateValue;
            deprecated_intermediateValue = root.get("tags.deprecated").asText();
            // Boolean.parseBoolean returns true only for the text "true" in any letter case. A
            // JSON true or the string "TRUE" gives true, while 1 or "yes" gives false.
            deprecated = Boolean.parseBoolean(deprecated_intermediateValue);
        } else {
            deprecated = false;
        }
        final EventPriority eventPriority_builtValue;
        if (root.hasNonNull("tags.priority")) {
            final JsonNode eventPriority_intermediateValue = root.get("tags.priority");
            // Priority is wrapped only when present, and absence leaves it null, unlike the
            // numeric fields that default to 0. The parsed long is narrowed to int in the same way
            // as the version parts.
            eventPriority_builtValue = new EventPriority((int)Long.parseLong(eventPriority_intermediateValue.asText()));
        } else {
            eventPriority_builtValue = null;
        }
        EventTagType tags;
        tags = new EventTagType(version,
                deprecated,
                eventPriority_builtValue);
        // Tags are interned last, so events with equal version, deprecation flag and priority end
        // up holding one EventTagType instance.
        if (objectInterner.containsKey(tags)) {
            tags = (EventTagType)objectInterner.get(tags);
        } else {
            objectInterner.put(tags, tags);
        }
        long sequenceNumber;
        // sequenceNumber keeps the full long range without narrowing, and defaults to 0 when
        // missing.
        if (root.hasNonNull("sequenceNumber")) {
            final String sequenceNumber_intermediateValue;
            sequenceNumber_intermediateValue = root.get("sequenceNumber").asText();
            sequenceNumber = Long.parseLong(sequenceNumber_intermediateValue);
        } else {
            sequenceNumber = 0L;
        }
        int screenWidth;
        if (root.hasNonNull("screenWidth")) {
            final JsonNode screenWidth_intermediateValue;
            screenWidth_intermediateValue = root.get("screenWidth");
            // screenWidth, screenHeight, dpi and apiLevel all use the parse-then-narrow pattern
            // and default to 0, so a missing dimension cannot be told apart from a reported 0.
            screenWidth = (int)Long.parseLong(screenWidth_intermediateValue.asText());
        } else {
            screenWidth = 0;
        }
        int screenHeight;
        if (root.hasNonNull("screenHeight")) {
            final JsonNode screenHeight_intermediateValue;
            screenHeight_intermediateValue = root.get("screenHeight");
            screenHeight = (int)Long.parseLong(screenHeight_intermediateValue.asText());
        } else {
            screenHeight = 0;
        }
        int dpi;
        if (root.hasNonNull("dpi")) {
            final JsonNode dpi_intermediateValue;
            dpi_intermediateValue = root.get("dpi");
            dpi = (int)Long.parseLong(dpi_intermediateValue.asText());
        } else {
            dpi = 0;
        }
        final String manufacturer_builtValue;
        if (root.hasNonNull("manufacturer")) {
            final String manufacturer_intermediateValue;
            // Unlike the sender identifiers, the device strings use textValue. It returns text
            // only for a JSON string node and returns null for numbers or booleans.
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
        int apiLevel;
        if (root.hasNonNull("apiLevel")) {
            final JsonNode apiLevel_intermediateValue;
            apiLevel_intermediateValue = root.get("apiLevel");
            apiLevel = (int)Long.parseLong(apiLevel_intermediateValue.asText());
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
            // This top-level "platform" key is read independently of "source.platform" above. Both
            // are parsed the same way, but the two values may differ.
            platform_enumValue = Platform.valueOf(root.get("platform").textValue());
        } else {
            platform_enumValue = null;
        }
        // Each argument here is already canonical where it was interned, and build() produces the
        // event that is returned.
        return new AndroidDeviceInfoSyncEvent$Builder().source(source)
                .timeContext(timeContext)
                .tags(tags)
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
