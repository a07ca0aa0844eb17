/*
 * Turns one flat JSON record, whose nested fields sit under dotted keys, into a
 * battery-power-disconnected event. It follows the same steps as the flat connected-event parser
 * but carries no connection type. Sender ids, time context and tags are read, converted from text
 * and assembled bottom-up, then passed to the builder with the sequence number. The caller's
 * stringPool and objectPool persist across calls: each string or composite value is looked up
 * there and replaced by the first equal instance stored, or stored itself on a miss.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BatteryPowerDisconnectedEvent$Builder;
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

public final class BatteryPowerDisconnectedEventFlatJsonParserHelper {

    // Flat format: nested fields are stored under dotted keys with textual values.
    public static BaseEvent parse(JsonNode t, Map<String, String> stringPool, Map<Object, Object> objectPool) {
        JsonNode n;
        // source, timeContext and tags are always created here. A record lacking every key still
        // yields a source whose sender has six null ids, a TimeContext(null, null), and tags with
        // version 0.0.0.0.
        BatterySource source = null;
        UserId sourceSender = null;
        UniversalUserId sourceSenderUniversalUserId = null;
        if (t.hasNonNull("source.sender.uuid")) {
            n = t.get("source.sender.uuid");
            // asText accepts any scalar node, so a numeric id 42 becomes "42"; a missing or
            // JSON-null key leaves the id null.
            String v = n.asText();
            // On a miss the string is stored as its own value; on a hit the stored instance
            // replaces v, so equal ids from many records share one String.
            if (stringPool.containsKey(v)) {
                v = stringPool.get(v);
            } else {
                stringPool.put(v, v);
            }
            sourceSenderUniversalUserId = new UniversalUserId(v);
        }
        YandexUserId sourceSenderYandexUserId = null;
        if (t.hasNonNull("source.sender.yuid")) {
            n = t.get("source.sender.yuid");
            String v = n.asText();
            if (stringPool.containsKey(v)) {
                v = stringPool.get(v);
            } else {
                stringPool.put(v, v);
            }
            sourceSenderYandexUserId = new YandexUserId(v);
        }
        PlatformId sourceSenderPlatformId = null;
        if (t.hasNonNull("source.sender.pid")) {
            n = t.get("source.sender.pid");
            String v = n.asText();
            if (stringPool.containsKey(v)) {
                v = stringPool.get(v);
            } else {
                stringPool.put(v, v);
            }
            sourceSenderPlatformId = new PlatformId(v);
        }
        DeviceId sourceSenderDeviceId = null;
        if (t.hasNonNull("source.sender.did")) {
            n = t.get("source.sender.did");
            String v = n.asText();
            if (stringPool.containsKey(v)) {
                v = stringPool.get(v);
            } else {
                stringPool.put(v, v);
            }
            sourceSenderDeviceId = new DeviceId(v);
        }
        FlashId sourceSenderFlashId = null;
        if (t.hasNonNull("source.sender.fuid")) {
            n = t.get("source.sender.fuid");
            String v = n.asText();
            if (stringPool.containsKey(v)) {
                v = stringPool.get(v);
            } else {
                stringPool.put(v, v);
            }
            sourceSenderFlashId = new FlashId(v);
        }
        PlatformId2 sourceSenderPlatformId2 = null;
        if (t.hasNonNull("source.sender.pid2")) {
            n = t.get("source.sender.pid2");
            String v = n.asText();
            if (stringPool.containsKey(v)) {
                v = stringPool.get(v);
            } else {
                stringPool.put(v, v);
            }
            sourceSenderPlatformId2 = new PlatformId2(v);
        }
        // The sender is built only after all six ids are read, and those ids are already pooled
        // strings.
        sourceSender = new UserId(sourceSenderUniversalUserId, sourceSenderYandexUserId, sourceSenderPlatformId, sourceSenderDeviceId, sourceSenderFlashId,
                sourceSenderPlatformId2);
        // An equal UserId already in objectPool replaces this one; otherwise this one becomes the
        // stored instance that the following get returns.
        if (objectPool.containsKey(sourceSender)) {
            sourceSender = (UserId) objectPool.get(sourceSender);
        } else {
            objectPool.put(sourceSender, sourceSender);
        }
        sourceSender = (UserId) objectPool.get(sourceSender);
        source = new BatterySource(sourceSender);

        TimeContext timeContext = null;
        Timestamp timeContextTimestamp = null;
        if (t.hasNonNull("timeContext.timestamp")) {
            n = t.get("timeContext.timestamp");
            // Long.parseLong needs plain decimal text, so a stored "1.5e3" or "abc" throws
            // NumberFormatException and aborts the whole parse.
            timeContextTimestamp = new Timestamp(Long.parseLong(n.asText()));
        }
        TimeZone timeContextTz = null;
        if (t.hasNonNull("timeContext.tz")) {
            n = t.get("timeContext.tz");
            String v = n.asText();
            if (stringPool.containsKey(v)) {
                v = stringPool.get(v);
            } else {
                stringPool.put(v, v);
            }
            timeContextTz = new TimeZone(v);
        }
        // The time context is pooled like the sender, so equal timestamp and zone pairs across
        // records resolve to one instance.
        timeContext = new TimeContext(timeContextTimestamp, timeContextTz);
        if (objectPool.containsKey(timeContext)) {
            timeContext = (TimeContext) objectPool.get(timeContext);
        } else {
            objectPool.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) objectPool.get(timeContext);

        EventTagType tags = null;
        Version tagsVersion = null;

        int tagsVersionMajorVersion = 0;
        if (t.hasNonNull("tags.version.majorVersion")) {
            n = t.get("tags.version.majorVersion");
            // Each version part is parsed as a long, then narrowed to int, keeping the low 32
            // bits: "4294967298" becomes 2, while "-1" stays -1.
            tagsVersionMajorVersion = (int) Long.parseLong(n.asText());
        }
        int tagsVersionMinorVersion = 0;
        if (t.hasNonNull("tags.version.minorVersion")) {
            n = t.get("tags.version.minorVersion");
            tagsVersionMinorVersion = (int) Long.parseLong(n.asText());
        }
        int tagsVersionRevision = 0;
        if (t.hasNonNull("tags.version.revision")) {
            n = t.get("tags.version.revision");
            tagsVersionRevision = (int) Long.parseLong(n.asText());
        }
        int tagsVersionBuild = 0;
        if (t.hasNonNull("tags.version.build")) {
            n = t.get("tags.version.build");
            tagsVersionBuild = (int) Long.parseLong(n.asText());
        }
        VersionTag tagsVersionVersionTag = null;
        VersionMeta tagsVersionVersionTagTagType = null;
        if (t.hasNonNull("tags.version.versionTag.tagType")) {
            n = t.get("tags.version.versionTag.tagType");
            // textValue returns null for non-string nodes, so the tag type must be stored as a
            // JSON string.
            tagsVersionVersionTagTagType = VersionMeta.valueOf(n.textValue());
        }
        int tagsVersionVersionTagTagIndex = 0;
        if (t.hasNonNull("tags.version.versionTag.tagIndex")) {
            n = t.get("tags.version.versionTag.tagIndex");
            tagsVersionVersionTagTagIndex = (int) Long.parseLong(n.asText());
        }
        // The VersionTag is created even when its keys are absent, as (null, 0), and is pooled
        // before the Version that holds it.
        tagsVersionVersionTag = new VersionTag(tagsVersionVersionTagTagType, tagsVersionVersionTagTagIndex);
        if (objectPool.containsKey(tagsVersionVersionTag)) {
            tagsVersionVersionTag = (VersionTag) objectPool.get(tagsVersionVersionTag);
        } else {
            objectPool.put(tagsVersionVersionTag, tagsVersionVersionTag);
        }
        tagsVersionVersionTag = (VersionTag) objectPool.get(tagsVersionVersionTag);

        // With only "tags.version.majorVersion": "3" present, this yields Version(3, 0, 0, 0,
        // tag), where tag is the pooled VersionTag(null, 0).
        tagsVersion = new Version(tagsVersionMajorVersion, tagsVersionMinorVersion, tagsVersionRevision, tagsVersionBuild, tagsVersionVersionTag);
        if (objectPool.containsKey(tagsVersion)) {
            tagsVersion = (Version) objectPool.get(tagsVersion);
        } else {
            objectPool.put(tagsVersion, tagsVersion);
        }
        tagsVersion = (Version) objectPool.get(tagsVersion);

        boolean tagsDeprecated = false;
        if (t.hasNonNull("tags.deprecated")) {
            n = t.get("tags.deprecated");
            // Boolean.parseBoolean gives true only for "true" in any letter case; any other text,
            // such as "1", gives false.
            tagsDeprecated = Boolean.parseBoolean(n.asText());
        }
        EventPriority tagsPriority = null;
        if (t.hasNonNull("tags.priority")) {
            n = t.get("tags.priority");
            // An absent priority stays null; a present one is parsed as a long and narrowed to int
            // like the version parts.
            tagsPriority = new EventPriority((int) Long.parseLong(n.asText()));
        }
        tags = new EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
        if (objectPool.containsKey(tags)) {
            tags = (EventTagType) objectPool.get(tags);
        } else {
            objectPool.put(tags, tags);
        }
        tags = (EventTagType) objectPool.get(tags);

        long sequenceNumber = 0L;
        if (t.hasNonNull("sequenceNumber")) {
            n = t.get("sequenceNumber");
            // The sequence number stays 0 when absent and must otherwise be decimal long text.
            sequenceNumber = Long.parseLong(n.asText());
        }
        // Unlike the connected-event parsers, no connection type is set; the four values are
        // passed to the builder as read.
        return new BatteryPowerDisconnectedEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .build();
    }
}
