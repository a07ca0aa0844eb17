/*
 * Builds a battery event from a flat JSON object whose keys are dotted names such as
 * "source.sender.uuid" and "tags.version.build". These are single literal keys read with get, not
 * paths into nested objects. Sender ids go into a UserId wrapped in a BatterySource; then the time
 * context and tag version are read, and all parts go to BatteryEvent$Builder with the sequence
 * number. Strings and composite objects are reused through the caller's stringCache and
 * objectCache as in the nested parser, but every composite here is always created, even when none
 * of its keys is present.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BatteryEvent$Builder;
import ru.yandex.se.log.BatterySource;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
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

final public class BatteryEventFlatJsonParserHelper {

    /**
     * Values are read with asText, so a numeric or boolean node is accepted in its text form.
     * Numbers are then parsed with Long.parseLong, which throws NumberFormatException for text
     * that is not an integer, such as "3.5" or "abc".
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringCache, Map<Object, Object> objectCache) {
        UniversalUserId uuid = null;
        if (node.hasNonNull("source.sender.uuid")) {
            final JsonNode uuidJ = node.get("source.sender.uuid");
            // asText turns a numeric id such as 42 into "42" before interning, so numeric and
            // quoted ids end up as the same cached string.
            String uuidJValue = uuidJ.asText();
            if (stringCache.containsKey(uuidJValue)) {
                uuidJValue = stringCache.get(uuidJValue);
            } else {
                stringCache.put(uuidJValue, uuidJValue);
            }
            uuid = new UniversalUserId(uuidJValue);
        }

        YandexUserId yuid = null;
        if (node.hasNonNull("source.sender.yuid")) {
            final JsonNode yuidJ = node.get("source.sender.yuid");
            String yuidJValue = yuidJ.asText();
            if (stringCache.containsKey(yuidJValue)) {
                yuidJValue = stringCache.get(yuidJValue);
            } else {
                stringCache.put(yuidJValue, yuidJValue);
            }
            yuid = new YandexUserId(yuidJValue);
        }

        PlatformId pid = null;
        if (node.hasNonNull("source.sender.pid")) {
            final JsonNode pidJ = node.get("source.sender.pid");
            String pidJValue = pidJ.asText();
            if (stringCache.containsKey(pidJValue)) {
                pidJValue = stringCache.get(pidJValue);
            } else {
                stringCache.put(pidJValue, pidJValue);
            }
            pid = new PlatformId(pidJValue);
        }

        DeviceId did = null;
        if (node.hasNonNull("source.sender.did")) {
            final JsonNode didJ = node.get("source.sender.did");
            String didJValue = didJ.asText();
            if (stringCache.containsKey(didJValue)) {
                didJValue = stringCache.get(didJValue);
            } else {
                stringCache.put(didJValue, didJValue);
            }
            did = new DeviceId(didJValue);
        }

        FlashId fuid = null;
        if (node.hasNonNull("source.sender.fuid")) {
            final JsonNode fuidJ = node.get("source.sender.fuid");
            String fuidJValue = fuidJ.asText();
            if (stringCache.containsKey(fuidJValue)) {
                fuidJValue = stringCache.get(fuidJValue);
            } else {
                stringCache.put(fuidJValue, fuidJValue);
            }
            fuid = new FlashId(fuidJValue);
        }

        PlatformId2 pid2 = null;
        if (node.hasNonNull("source.sender.pid2")) {
            final JsonNode pid2J = node.get("source.sender.pid2");
            String pid2JValue = pid2J.asText();
            if (stringCache.containsKey(pid2JValue)) {
                pid2JValue = stringCache.get(pid2JValue);
            } else {
                stringCache.put(pid2JValue, pid2JValue);
            }
            pid2 = new PlatformId2(pid2JValue);
        }

        // With no sender keys at all, this still yields a UserId of six nulls, which is interned
        // like any other.
        UserId newUserId = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (objectCache.containsKey(newUserId)) {
            newUserId = (UserId) objectCache.get(newUserId);
        } else {
            objectCache.put(newUserId, newUserId);
        }
        UserId userId = (UserId) objectCache.get(newUserId);

        // The source wraps the interned UserId, so events from the same sender share one UserId
        // instance. BatterySource itself is not cached.
        BatterySource source = new BatterySource(userId);

        Timestamp timestamp = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            final JsonNode timestampJ = node.get("timeContext.timestamp");
            // The timestamp is parsed as a long from its text, so 1500 and "1500" both give 1500.
            timestamp = new Timestamp(Long.parseLong(timestampJ.asText()));
        }

        TimeZone tz = null;
        if (node.hasNonNull("timeContext.tz")) {
            final JsonNode tzJ = node.get("timeContext.tz");
            String tzJValue = tzJ.asText();
            if (stringCache.containsKey(tzJValue)) {
                tzJValue = stringCache.get(tzJValue);
            } else {
                stringCache.put(tzJValue, tzJValue);
            }
            tz = new TimeZone(tzJValue);
        }

        // TimeContext is always built, so with neither time key present the event still gets the
        // cached TimeContext(null, null).
        TimeContext newTimeContext = new TimeContext(timestamp, tz);
        if (objectCache.containsKey(newTimeContext)) {
            newTimeContext  = (TimeContext) objectCache.get(newTimeContext);
        } else {
            objectCache.put(newTimeContext, newTimeContext);
        }
        TimeContext timeContext = (TimeContext) objectCache.get(newTimeContext);

        // Integer fields are parsed as long and then cast, so values beyond int range wrap:
        // 4294967297 (2^32 + 1) becomes 1. A missing key gives 0.
        int majorVersion = node.hasNonNull("tags.version.majorVersion")
            ? (int) Long.parseLong(node.get("tags.version.majorVersion").asText())
            : 0;

        int minorVersion = node.hasNonNull("tags.version.minorVersion")
            ? (int) Long.parseLong(node.get("tags.version.minorVersion").asText())
            : 0;

        int revision = node.hasNonNull("tags.version.revision")
            ? (int) Long.parseLong(node.get("tags.version.revision").asText())
            : 0;

        int build = node.hasNonNull("tags.version.build")
            ? (int) Long.parseLong(node.get("tags.version.build").asText())
            : 0;

        VersionMeta tagType = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            // tagType uses textValue, not asText, so only a JSON string node supplies the name
            // passed to valueOf.
            tagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex = node.hasNonNull("tags.version.versionTag.tagIndex")
            ? (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText())
            : 0;

        // A VersionTag is created even when both tag keys are missing, as VersionTag(null, 0), so
        // the Version here never gets a null tag.
        VersionTag newVersionTag = new VersionTag(tagType, tagIndex);
        if (objectCache.containsKey(newVersionTag)) {
            newVersionTag  = (VersionTag) objectCache.get(newVersionTag);
        } else {
            objectCache.put(newVersionTag, newVersionTag);
        }
        VersionTag versionTag = (VersionTag) objectCache.get(newVersionTag);

        // Version is interned after its tag and before EventTagType. This keeps inner objects
        // interned before outer ones, so cached outer objects hold cached inner ones.
        Version newVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (objectCache.containsKey(newVersion)) {
            newVersion  = (Version) objectCache.get(newVersion);
        } else {
            objectCache.put(newVersion, newVersion);
        }
        Version version = (Version) objectCache.get(newVersion);

        // Boolean.parseBoolean is true only for text equal to "true" ignoring case, so a JSON true
        // works but "1" or "yes" gives false.
        boolean deprecated = node.hasNonNull("tags.deprecated")
            ? Boolean.parseBoolean(node.get("tags.deprecated").asText())
            : false;

        EventPriority priority = null;
        if (node.hasNonNull("tags.priority")) {
            final JsonNode priorityJ = node.get("tags.priority");
            // Unlike the nested parser, priority is parsed from text, so a quoted "5" and a number
            // 5 both give priority 5.
            priority = new EventPriority((int) Long.parseLong(priorityJ.asText()));
        }

        EventTagType newTags = new EventTagType(version, deprecated, priority);
        if (objectCache.containsKey(newTags)) {
            newTags  = (EventTagType) objectCache.get(newTags);
        } else {
            objectCache.put(newTags, newTags);
        }
        EventTagType tags = (EventTagType) objectCache.get(newTags);

        // sequenceNumber stays a full long with no cast, and defaults to 0 when missing.
        long sequenceNumber = node.hasNonNull("sequenceNumber")
            ? Long.parseLong(node.get("sequenceNumber").asText())
            : 0;

        return new BatteryEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .build();
    }

}
