/*
 * Builds a WinDeviceInfoSyncEvent from one flat JSON object whose field names are whole dotted
 * paths such as "source.sender.uuid". The UserId, DeviceSource, TimeContext, VersionTag, Version
 * and EventTagType are always built, because no parent object exists whose absence could skip
 * them; absent keys only leave their parts null, 0 or false. Numbers are read as text and parsed
 * with Long.parseLong, so 1920 and "1920" both work, but non-integer text throws. Strings pass
 * through stringPool and composites through canonPool, so equal values share one instance across
 * calls that use the same maps.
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
import ru.yandex.se.log.WinDeviceInfoSyncEvent;
import ru.yandex.se.log.WinDeviceInfoSyncEvent$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Has no state of its own; the only state parse touches is the pair of pool maps passed in with
 * each call.
 */
public final class WinDeviceInfoSyncEventFlatJsonParserHelper {
    // Reads a flattened event whose keys are dotted paths; the pools hand back already seen equal values
    public static BaseEvent parse(JsonNode john, Map<String, String> stringPool, Map<Object, Object> canonPool) {
        UserId sender = null;
        UniversalUserId universalUserId =  null;
        // hasNonNull and get treat the dotted name as one literal field name and do not walk into
        // nested objects. A nested "source" object would therefore be ignored by this parser.
        if (john.hasNonNull("source.sender.uuid")) {
            // asText turns any scalar into text, so a numeric uuid is pooled and stored as its
            // decimal string.
            String uuid = john.get("source.sender.uuid").asText();
            if (stringPool.containsKey(uuid)) {
                uuid = stringPool.get(uuid);
            } else {
                stringPool.put(uuid, uuid);
            }
            universalUserId = new UniversalUserId(uuid);
        }
        YandexUserId yandexUserId = null;
        if (john.hasNonNull("source.sender.yuid")) {
            String yuid = john.get("source.sender.yuid").asText();
            if (stringPool.containsKey(yuid)) {
                yuid = stringPool.get(yuid);
            } else {
                stringPool.put(yuid, yuid);
            }
            yandexUserId = new YandexUserId(yuid);
        }
        PlatformId platformId = null;
        if (john.hasNonNull("source.sender.pid")) {
            String pid = john.get("source.sender.pid").asText();
            if (stringPool.containsKey(pid)) {
                pid = stringPool.get(pid);
            } else {
                stringPool.put(pid, pid);
            }
            platformId = new PlatformId(pid);
        }
        DeviceId deviceId =  null;
        if (john.hasNonNull("source.sender.did")) {
            String did = john.get("source.sender.did").asText();
            if (stringPool.containsKey(did)) {
                did = stringPool.get(did);
            } else {
                stringPool.put(did, did);
            }
            deviceId = new DeviceId(did);
        }
        FlashId flashId = null;
        if (john.hasNonNull("source.sender.fuid")) {
            String fuid = john.get("source.sender.fuid").asText();
            if (stringPool.containsKey(fuid)) {
                fuid = stringPool.get(fuid);
            } else {
                stringPool.put(fuid, fuid);
            }
            flashId = new FlashId(fuid);
        }
        PlatformId2 platformId2 = null;
        if (john.hasNonNull("source.sender.pid2")) {
            String pid2 = john.get("source.sender.pid2").asText();
            if (stringPool.containsKey(pid2)) {
                pid2 = stringPool.get(pid2);
            } else {
                stringPool.put(pid2, pid2);
            }
            platformId2 = new PlatformId2(pid2);
        }
        // The UserId is built and pooled even when all six ids are absent. Every such event then
        // shares one UserId made entirely of nulls.
        sender = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
        if (canonPool.containsKey(sender)) {
            sender = (UserId)canonPool.get(sender);
        } else {
            canonPool.put(sender, sender);
        }
        sender = (UserId)canonPool.get(sender);
        // source.platform feeds the DeviceSource. The top-level platform key read near the end
        // feeds the event's own platform field, and the two are independent.
        Platform platform = null;
        if (john.hasNonNull("source.platform")) {
            String enu = john.get("source.platform").textValue();
            // The name goes to Platform.valueOf as read, with no fallback value substituted.
            platform = Platform.valueOf(enu);
        }
        DeviceSource source = new DeviceSource(sender, platform);
        Timestamp timestamp = null;
        if (john.hasNonNull("timeContext.timestamp")) {
            JsonNode child2 = john.get("timeContext.timestamp");
            // Long.parseLong throws NumberFormatException for text such as "12.5" or "abc", which
            // ends the whole parse with no partial event.
            timestamp = new Timestamp(Long.parseLong(child2.asText()));
        }
        TimeZone tz = null;
        if (john.hasNonNull("timeContext.tz")) {
            String tzStr = john.get("timeContext.tz").asText();
            if (stringPool.containsKey(tzStr)) {
                tzStr = stringPool.get(tzStr);
            } else {
                stringPool.put(tzStr, tzStr);
            }
            tz = new TimeZone(tzStr);
        }
        TimeContext timeContext = new TimeContext(timestamp, tz);
        if (canonPool.containsKey(timeContext)) {
            timeContext = (TimeContext)canonPool.get(timeContext);
        } else {
            canonPool.put(timeContext, timeContext);
        }
        timeContext = (TimeContext)canonPool.get(timeContext);

        int majorVersion = 0;
        if (john.hasNonNull("tags.version.majorVersion")) {
            // The parsed long is cast to int, which keeps the low 32 bits. For example,
            // "4294967297" parses to 4294967297 and becomes 1. The other int fields below are
            // narrowed the same way.
            majorVersion = (int)Long.parseLong(john.get("tags.version.majorVersion").asText());
        }
        int minorVersion = 0;
        if (john.hasNonNull("tags.version.minorVersion")) {
            minorVersion = (int)Long.parseLong(john.get("tags.version.minorVersion").asText());
        }
        int revision = 0;
        if (john.hasNonNull("tags.version.revision")) {
            revision = (int)Long.parseLong(john.get("tags.version.revision").asText());
        }
        int build = 0;
        if (john.hasNonNull("tags.version.build")) {
            build = (int)Long.parseLong(john.get("tags.version.build").asText());
        }
        VersionTag versionTag = null;
        VersionMeta tagType = null;
        if (john.hasNonNull("tags.version.versionTag.tagType")) {
            JsonNode child = john.get("tags.version.versionTag.tagType");
            String vt = child.textValue();
            tagType = VersionMeta.valueOf(vt);
        }
        int tagIndex = 0;
        if (john.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex = (int)Long.parseLong(john.get("tags.version.versionTag.tagIndex").asText());
        }
        // With no version keys at all, this still yields VersionTag(null, 0) and then Version(0,
        // 0, 0, 0, that tag), both taken from the pool.
        versionTag = new VersionTag(tagType, tagIndex);
        if (canonPool.containsKey(versionTag)) {
            versionTag = (VersionTag)canonPool.get(versionTag);
        } else {
            canonPool.put(versionTag, versionTag);
        }
        versionTag = (VersionTag)canonPool.get(versionTag);

        Version version = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (canonPool.containsKey(version)) {
            version = (Version)canonPool.get(version);
        } else {
            canonPool.put(version, version);
        }
        version = (Version)canonPool.get(version);

        boolean deprecated = false;
        if (john.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean is true only for "true" in any letter case, so "1" or "yes"
            // give false.
            deprecated = Boolean.parseBoolean(john.get("tags.deprecated").asText());
        }
        EventPriority priority = null;
        if (john.hasNonNull("tags.priority")) {
            JsonNode child2 = john.get("tags.priority");
            // Any present priority becomes an EventPriority holding the narrowed int. The priority
            // stays null only when the key is missing or JSON null.
            priority = new EventPriority((int) Long.parseLong(child2.asText()));
        }
        EventTagType tags = new EventTagType(version, deprecated, priority);
        if (canonPool.containsKey(tags)) {
            tags = (EventTagType)canonPool.get(tags);
        } else {
            canonPool.put(tags, tags);
        }
        tags = (EventTagType)canonPool.get(tags);

        long sequenceNumber = 0;
        if (john.hasNonNull("sequenceNumber")) {
            JsonNode child = john.get("sequenceNumber");
            sequenceNumber = Long.parseLong(child.asText());
        }
        int screenWidth = 0;
        if (john.hasNonNull("screenWidth")) {
            JsonNode child = john.get("screenWidth");
            screenWidth = (int)Long.parseLong(child.asText());
        }
        int screenHeight = 0;
        if (john.hasNonNull("screenHeight")) {
            JsonNode child = john.get("screenHeight");
            screenHeight = (int)Long.parseLong(child.asText());
        }
        int dpi = 0;
        if (john.hasNonNull("dpi")) {
            JsonNode child = john.get("dpi");
            dpi = (int)Long.parseLong(child.asText());
        }
        String manufacturer = null;
        if (john.hasNonNull("manufacturer")) {
            JsonNode child = john.get("manufacturer");
            // Unlike the asText calls above, textValue gives null for a non-string value such as
            // 123. The same applies to model and platformVersion.
            manufacturer = child.textValue();
            if (stringPool.containsKey(manufacturer)) {
                manufacturer = stringPool.get(manufacturer);
            } else {
                stringPool.put(manufacturer, manufacturer);
            }
        }
        String model = null;
        if (john.hasNonNull("model")) {
            JsonNode child = john.get("model");
            model = child.textValue();
            if (stringPool.containsKey(model)) {
                model = stringPool.get(model);
            } else {
                stringPool.put(model, model);
            }
        }
        int apiLevel = 0;
        if (john.hasNonNull("apiLevel")) {
            JsonNode child = john.get("apiLevel");
            // Narrowed from long to int like the version parts, so values beyond the int range
            // wrap around.
            apiLevel = (int)Long.parseLong(child.asText());
        }
        String platformVersion = null;
        if (john.hasNonNull("platformVersion")) {
            JsonNode child = john.get("platformVersion");
            platformVersion = child.textValue();
            if (stringPool.containsKey(platformVersion)) {
                platformVersion = stringPool.get(platformVersion);
            } else {
                stringPool.put(platformVersion, platformVersion);
            }
        }
        Platform outerPlatform = null;
        if (john.hasNonNull("platform")) {
            JsonNode child = john.get("platform");
            String enu = child.textValue();
            outerPlatform = Platform.valueOf(enu);
        }
        // The source, timeContext and tags objects passed here are always non-null. The top-level
        // strings and the platform may be null.
        WinDeviceInfoSyncEvent result = new WinDeviceInfoSyncEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .screenWidth(screenWidth)
            .screenHeight(screenHeight)
            .dpi(dpi)
            .manufacturer(manufacturer)
            .model(model)
            .apiLevel(apiLevel)
            .platformVersion(platformVersion)
            .platform(outerPlatform)
            .build();
        return result;
    }

}
