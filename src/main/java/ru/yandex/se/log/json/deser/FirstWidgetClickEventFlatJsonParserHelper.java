/*
 * Builds a FirstWidgetClickEvent from a flat JSON object whose field names are whole dotted paths
 * such as "source.sender.uuid". Jackson's hasNonNull and get treat each path as one literal field
 * name, so nested "source" or "tags" objects are not read. Strings are interned through
 * stringPool, and every composite except ApplicationSource goes through objectPool. Every
 * composite is always built: absent fields only zero or null its parts. Numeric fields are read as
 * text and parsed with Long.parseLong, so they may arrive as JSON numbers or as numeric strings.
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
import ru.yandex.se.log.FirstWidgetClickEvent$Builder;
import ru.yandex.se.log.FlashId;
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
 * Holds no state of its own: all shared state is the two pools the caller passes to parse.
 */
public final class FirstWidgetClickEventFlatJsonParserHelper {

    /**
     * The caller owns both pools. Entries are only added, so reusing the maps across events lets
     * equal ids, versions and contexts share instances.
     */
    public static BaseEvent parse(final JsonNode eventNode,
                                  final Map<String, String> stringPool,
                                  final Map<Object, Object> objectPool)
    {
        UniversalUserId uuid = null;
        // asText turns a JSON number into its digits as well, so the id is kept as text either
        // way. It is then interned: a pool hit swaps in the stored String, and a miss stores this
        // one as canonical.
        if (eventNode.hasNonNull("source.sender.uuid")) {
            String uuidStr = eventNode.get("source.sender.uuid").asText();
            if (stringPool.containsKey(uuidStr)) {
                uuidStr = stringPool.get(uuidStr);
            } else {
                stringPool.put(uuidStr, uuidStr);
            }
            uuid = new UniversalUserId(uuidStr);
        }

        YandexUserId yandexUserId = null;
        if (eventNode.hasNonNull("source.sender.yuid")) {
            String yandexUserIdStr = eventNode.get("source.sender.yuid").asText();
            if (stringPool.containsKey(yandexUserIdStr)) {
                yandexUserIdStr = stringPool.get(yandexUserIdStr);
            } else {
                stringPool.put(yandexUserIdStr, yandexUserIdStr);
            }
            yandexUserId = new YandexUserId(yandexUserIdStr);
        }

        PlatformId platformId = null;
        if (eventNode.hasNonNull("source.sender.pid")) {
            String platformIdStr = eventNode.get("source.sender.pid").asText();
            if (stringPool.containsKey(platformIdStr)) {
                platformIdStr = stringPool.get(platformIdStr);
            } else {
                stringPool.put(platformIdStr, platformIdStr);
            }
            platformId = new PlatformId(platformIdStr);
        }

        DeviceId deviceId = null;
        if (eventNode.hasNonNull("source.sender.did")) {
            String deviceIdStr = eventNode.get("source.sender.did").asText();
            if (stringPool.containsKey(deviceIdStr)) {
                deviceIdStr = stringPool.get(deviceIdStr);
            } else {
                stringPool.put(deviceIdStr, deviceIdStr);
            }
            deviceId = new DeviceId(deviceIdStr);
        }

        FlashId flashId = null;
        if (eventNode.hasNonNull("source.sender.fuid")) {
            String flashIdStr = eventNode.get("source.sender.fuid").asText();
            if (stringPool.containsKey(flashIdStr)) {
                flashIdStr = stringPool.get(flashIdStr);
            } else {
                stringPool.put(flashIdStr, flashIdStr);
            }
            flashId = new FlashId(flashIdStr);
        }

        PlatformId2 platformId2 = null;
        if (eventNode.hasNonNull("source.sender.pid2")) {
            String platformId2Str = eventNode.get("source.sender.pid2").asText();
            if (stringPool.containsKey(platformId2Str)) {
                platformId2Str = stringPool.get(platformId2Str);
            } else {
                stringPool.put(platformId2Str, platformId2Str);
            }
            platformId2 = new PlatformId2(platformId2Str);
        }


        // The sender is built unconditionally: an event with none of the six sender fields still
        // gets a pooled UserId holding six nulls, never a null sender.
        UserId sender = new UserId(uuid,
                yandexUserId,
                platformId,
                deviceId,
                flashId,
                platformId2);
        if (objectPool.containsKey(sender)) {
            sender = (UserId) objectPool.get(sender);
        } else {
            objectPool.put(sender, sender);
        }

        // The pool now holds an entry equal to sender, so this get returns the canonical instance.
        sender = (UserId) objectPool.get(sender);

        String name = null;
        if (eventNode.hasNonNull("source.application.name")) {
            // Unlike the asText calls used for the ids, textValue turns a non-text name such as a
            // number into null.
            name = eventNode.get("source.application.name").textValue();
            if (stringPool.containsKey(name)) {
                name = stringPool.get(name);
            } else {
                stringPool.put(name, name);
            }
        }


        int majorVersion = 0;
        if (eventNode.hasNonNull("source.application.version.majorVersion")) {
            // The text is parsed as a long and then narrowed to int, which keeps only the low 32
            // bits: "4294967297" parses to 4294967297 and becomes 1. Text that is not a plain
            // integer, such as "1.5", "" or the asText form "1.0" of a JSON double, throws
            // NumberFormatException.
            majorVersion = (int) Long.parseLong(eventNode.get("source.application.version.majorVersion").asText());
        }

        int minorVersion = 0;
        if (eventNode.hasNonNull("source.application.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(eventNode.get("source.application.version.minorVersion").asText());
        }

        int revision = 0;
        if (eventNode.hasNonNull("source.application.version.revision")) {
            revision = (int) Long.parseLong(eventNode.get("source.application.version.revision").asText());
        }

        int build = 0;
        if (eventNode.hasNonNull("source.application.version.build")) {
            build = (int) Long.parseLong(eventNode.get("source.application.version.build").asText());
        }


        VersionMeta vTagType = null;
        if (eventNode.hasNonNull("source.application.version.versionTag.tagType")) {
            vTagType = VersionMeta.valueOf(eventNode.get("source.application.version.versionTag.tagType").textValue());
        }

        int vTagIndex = 0;
        if (eventNode.hasNonNull("source.application.version.versionTag.tagIndex")) {
            vTagIndex = (int) Long.parseLong(eventNode.get("source.application.version.versionTag.tagIndex").asText());
        }

        // The VersionTag is always built, with a null type and index 0 when both fields are
        // missing, so the Version never carries a null tag.
        VersionTag vTag = new VersionTag(vTagType, vTagIndex);

        if (objectPool.containsKey(vTag)) {
            vTag = (VersionTag) objectPool.get(vTag);
        } else {
            objectPool.put(vTag, vTag);
        }
        vTag = (VersionTag) objectPool.get(vTag);

        Version version = new Version(majorVersion, minorVersion, revision, build, vTag);
        if (objectPool.containsKey(version)) {
            version = (Version) objectPool.get(version);
        } else {
            objectPool.put(version, version);
        }

        version = (Version) objectPool.get(version);

        ApplicationType type = null;
        if (eventNode.hasNonNull("source.application.type")) {
            type = ApplicationType.valueOf(eventNode.get("source.application.type").textValue());
        }

        // The Application is built from the pooled name String and the canonical Version, so equal
        // applications across events resolve to one instance.
        Application app = new Application(name, version, type);
        if (objectPool.containsKey(app)) {
            app = (Application) objectPool.get(app);
        } else {
            objectPool.put(app, app);
        }
        app = (Application) objectPool.get(app);

        // The source is not pooled; each event gets a new ApplicationSource around the shared
        // sender and application.
        ApplicationSource source = new ApplicationSource(sender, app);


        Timestamp ts = null;
        if (eventNode.hasNonNull("timeContext.timestamp")) {
            final JsonNode timestampNode = eventNode.get("timeContext.timestamp");
            // The timestamp has no fallback value: a present but non-numeric timestamp throws
            // NumberFormatException instead of defaulting.
            ts = new Timestamp(Long.parseLong(timestampNode.asText()));
        }

        TimeZone tz = null;
        if (eventNode.hasNonNull("timeContext.tz")) {
            String tzStr = eventNode.get("timeContext.tz").asText();
            if (stringPool.containsKey(tzStr)) {
                tzStr = stringPool.get(tzStr);
            } else {
                stringPool.put(tzStr, tzStr);
            }
            tz = new TimeZone(tzStr);
        }


        // A TimeContext is always built and pooled, even when ts and tz are both null.
        TimeContext timeContext = new TimeContext(ts, tz);
        if (objectPool.containsKey(timeContext)) {
            timeContext = (TimeContext) objectPool.get(timeContext);
        } else {
            objectPool.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) objectPool.get(timeContext);

        // The application-version locals are reset before reuse. Without the reset, a missing tags
        // field would inherit the application's value: a majorVersion of 3 would carry into the
        // tags version.
        majorVersion = 0;
        if (eventNode.hasNonNull("tags.version.majorVersion")) {
            majorVersion = (int) Long.parseLong(eventNode.get("tags.version.majorVersion").asText());
        }

        minorVersion = 0;
        if (eventNode.hasNonNull("tags.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(eventNode.get("tags.version.minorVersion").asText());
        }

        revision = 0;
        if (eventNode.hasNonNull("tags.version.revision")) {
            revision = (int) Long.parseLong(eventNode.get("tags.version.revision").asText());
        }

        build = 0;
        if (eventNode.hasNonNull("tags.version.build")) {
            build = (int) Long.parseLong(eventNode.get("tags.version.build").asText());
        }


        // The tag type and index are reset for the same reason as the version numbers.
        vTagType = null;
        if (eventNode.hasNonNull("tags.version.versionTag.tagType")) {
            vTagType = VersionMeta.valueOf(eventNode.get("tags.version.versionTag.tagType").textValue());
        }

        vTagIndex = 0;
        if (eventNode.hasNonNull("tags.version.versionTag.tagIndex")) {
            vTagIndex = (int) Long.parseLong(eventNode.get("tags.version.versionTag.tagIndex").asText());
        }

        vTag = new VersionTag(vTagType, vTagIndex);

        if (objectPool.containsKey(vTag)) {
            vTag = (VersionTag) objectPool.get(vTag);
        } else {
            objectPool.put(vTag, vTag);
        }
        vTag = (VersionTag) objectPool.get(vTag);

        // Shares objectPool with the application version, so a tags version equal to it becomes
        // the same instance.
        version = new Version(majorVersion, minorVersion, revision, build, vTag);
        if (objectPool.containsKey(version)) {
            version = (Version) objectPool.get(version);
        } else {
            objectPool.put(version, version);
        }

        version = (Version) objectPool.get(version);

        boolean deprecated = false;
        if (eventNode.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean returns true only for "true", ignoring case. JSON true reads as
            // "true"; anything else, including "1", gives false.
            deprecated = Boolean.parseBoolean(eventNode.get("tags.deprecated").asText());
        }

        EventPriority ep = null;
        if (eventNode.hasNonNull("tags.priority")) {
            final JsonNode priorityNode = eventNode.get("tags.priority");
            // The priority is narrowed to int like the version parts; when absent, ep stays null.
            ep = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        }

        EventTagType tags = new EventTagType(version, deprecated, ep);
        if (objectPool.containsKey(tags)) {
            tags = (EventTagType) objectPool.get(tags);
        } else {
            objectPool.put(tags, tags);
        }
        tags = (EventTagType) objectPool.get(tags);

        long seq_number = 0;
        if (eventNode.hasNonNull("sequenceNumber")) {
            // The sequence number is parsed as a full long without narrowing and defaults to 0
            // when absent.
            seq_number = Long.parseLong(eventNode.get("sequenceNumber").asText());
        }

        // Only source, time context, tags and sequence number are given to the builder.
        return new FirstWidgetClickEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(seq_number)
                .build();
    }
}
