/*
 * Builds an AvailableIdEvent from a flat JSON object whose keys are literal dotted names such as
 * "source.sender.uuid", rather than nested objects. Unlike the nested-object parsers, it always
 * constructs the sender UserId, TimeContext, VersionTag, Version and EventTagType, even when none
 * of their keys are present, with nulls and zeros in place of missing parts. Numbers are read as
 * text and parsed with Long.parseLong, so bad input throws instead of falling back to 0. Strings
 * are interned through stringCache and composites through objectCache.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AvailableIdEvent$Builder;
import ru.yandex.se.log.AvailableIdType;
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
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class AvailableIdEventFlatJsonParserHelper {
    /**
     * Mutates both caches; each key is looked up as one literal field name on the top-level
     * object, so a nested "source": {...} object is never found.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringCache, Map<Object, Object> objectCache) {
        UniversalUserId uuid = null;
        if (node.hasNonNull("source.sender.uuid")) {
            // asText turns a number node into its decimal text, so a numeric uuid is still read
            // and interned as a string.
            String s_uuid = node.get("source.sender.uuid").asText();
            if (stringCache.containsKey(s_uuid)) {
                s_uuid = stringCache.get(s_uuid);
            } else {
                stringCache.put(s_uuid, s_uuid);
            }

            uuid = new UniversalUserId(s_uuid);
        }

        YandexUserId yuid = null;
        if (node.hasNonNull("source.sender.yuid")) {
            String s_yuid = node.get("source.sender.yuid").asText();
            if (stringCache.containsKey(s_yuid)) {
                s_yuid = stringCache.get(s_yuid);
            } else {
                stringCache.put(s_yuid, s_yuid);
            }

            yuid = new YandexUserId(s_yuid);
        }

        PlatformId pid = null;
        if (node.hasNonNull("source.sender.pid")) {
            String s_pid = node.get("source.sender.pid").asText();
            if (stringCache.containsKey(s_pid)) {
                s_pid = stringCache.get(s_pid);
            } else {
                stringCache.put(s_pid, s_pid);
            }

            pid = new PlatformId(s_pid);
        }

        DeviceId did = null;
        if (node.hasNonNull("source.sender.did")) {
            String s_did = node.get("source.sender.did").asText();
            if (stringCache.containsKey(s_did)) {
                s_did = stringCache.get(s_did);
            } else {
                stringCache.put(s_did, s_did);
            }

            did = new DeviceId(s_did);
        }

        FlashId fuid = null;
        if (node.hasNonNull("source.sender.fuid")) {
            String s_fuid = node.get("source.sender.fuid").asText();
            if (stringCache.containsKey(s_fuid)) {
                s_fuid = stringCache.get(s_fuid);
            } else {
                stringCache.put(s_fuid, s_fuid);
            }

            fuid = new FlashId(s_fuid);
        }

        PlatformId2 pid2 = null;
        if (node.hasNonNull("source.sender.pid2")) {
            String s_pid2 = node.get("source.sender.pid2").asText();
            if (stringCache.containsKey(s_pid2)) {
                s_pid2 = stringCache.get(s_pid2);
            } else {
                stringCache.put(s_pid2, s_pid2);
            }

            pid2 = new PlatformId2(s_pid2);
        }

        // Always built: with no sender keys this is a UserId of six nulls, interned like any
        // other, so all such records share it.
        UserId newSender = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (objectCache.containsKey(newSender)) {
            newSender = (UserId) objectCache.get(newSender);
        } else {
            objectCache.put(newSender, newSender);
        }

        UserId sender = (UserId) objectCache.get(newSender);

        ru.yandex.se.log.Platform platform = null;
        if (node.hasNonNull("source.platform")) {
            String textValue = node.get("source.platform").textValue();
            // textValue returns null for a non-text node, and that null goes straight to valueOf.
            platform = Platform.valueOf(textValue);
        }

        // The DeviceSource itself is not interned; each call creates a new one around the shared
        // sender.
        DeviceSource newSource = new DeviceSource(sender, platform);

        DeviceSource source = newSource;

        Timestamp timestamp = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode jsnnTimestamp = node.get("timeContext.timestamp");
            // Long.parseLong accepts a number node or numeric text, but text like "abc" or "1.5"
            // throws NumberFormatException instead of defaulting to 0.
            timestamp = new Timestamp(Long.parseLong(jsnnTimestamp.asText()));
        }

        ru.yandex.se.log.TimeZone newTz = null;
        if (node.hasNonNull("timeContext.tz")) {
            String tz = node.get("timeContext.tz").asText();
            if (stringCache.containsKey(tz)) {
                tz = stringCache.get(tz);
            } else {
                stringCache.put(tz, tz);
            }

            newTz = new ru.yandex.se.log.TimeZone(tz);
        }

        // Created even when both keys are missing, giving a shared TimeContext(null, null).
        TimeContext newTimeContext = new TimeContext(timestamp, newTz);
        if (objectCache.containsKey(newTimeContext)) {
            newTimeContext = (TimeContext) objectCache.get(newTimeContext);
        } else {
            objectCache.put(newTimeContext, newTimeContext);
        }

        TimeContext timeContext = (TimeContext) objectCache.get(newTimeContext);

        int majorVersion = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            // Parsed as long and then narrowed to int, so only the low 32 bits are kept:
            // "4294967298" becomes 2.
            majorVersion = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        }

        int minorVersion = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        }

        int revision = 0;
        if (node.hasNonNull("tags.version.revision")) {
            revision = (int) Long.parseLong(node.get("tags.version.revision").asText());
        }

        int build = 0;
        if (node.hasNonNull("tags.version.build")) {
            build = (int) Long.parseLong(node.get("tags.version.build").asText());
        }

        ru.yandex.se.log.VersionMeta tagType = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            JsonNode jsnnTagType = node.get("tags.version.versionTag.tagType");
            tagType = VersionMeta.valueOf(jsnnTagType.textValue());
        }

        int tagIndex = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }

        // Always created, so missing tag keys give VersionTag(null, 0) and never a null tag; this
        // is the opposite of the nested form, where a missing versionTag leaves null.
        VersionTag newVersionTag = new VersionTag(tagType, tagIndex);
        if (objectCache.containsKey(newVersionTag)) {
            newVersionTag = (VersionTag) objectCache.get(newVersionTag);
        } else {
            objectCache.put(newVersionTag, newVersionTag);
        }

        VersionTag versionTag = (VersionTag) objectCache.get(newVersionTag);

        // Missing version keys produce Version(0, 0, 0, 0, VersionTag(null, 0)), again interned.
        Version newVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (objectCache.containsKey(newVersion)) {
            newVersion = (Version) objectCache.get(newVersion);
        } else {
            objectCache.put(newVersion, newVersion);
        }

        Version version = (Version) objectCache.get(newVersion);

        boolean deprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean ignores case: "TRUE" gives true, while "yes" or "1" gives
            // false.
            deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }

        EventPriority priority = null;
        if (node.hasNonNull("tags.priority")) {
            JsonNode jsnnPriority = node.get("tags.priority");
            priority = new EventPriority((int) Long.parseLong(jsnnPriority.asText()));
        }

        // Interned after version, so its key holds the canonical Version instance.
        EventTagType newTags = new EventTagType(version, deprecated, priority);
        if (objectCache.containsKey(newTags)) {
            newTags = (EventTagType) objectCache.get(newTags);
        } else {
            objectCache.put(newTags, newTags);
        }

        EventTagType tags = (EventTagType) objectCache.get(newTags);

        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            // Kept as a full long with no narrowing; non-numeric text throws.
            sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
        }

        String id = null;
        if (node.hasNonNull("id")) {
            // Unlike the sender ids, this uses textValue, so a numeric id node yields null rather
            // than its digits.
            id = node.get("id").textValue();
            if (stringCache.containsKey(id)) {
                id = stringCache.get(id);
            } else {
                stringCache.put(id, id);
            }
        }

        AvailableIdType idType = null;
        if (node.hasNonNull("idType")) {
            JsonNode jsnnIdType = node.get("idType");
            idType = AvailableIdType.valueOf(jsnnIdType.textValue());
        }

        // source, timeContext and tags are never null here, because they are built unconditionally
        // above.
        return new AvailableIdEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .id(id)
            .idType(idType)
            .build();
    }
}
