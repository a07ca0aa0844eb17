/*
 * Turns one flat JSON record, where every nested field sits under a dotted key such as
 * "source.sender.uuid", into a battery-power-connected event. The single parse method reads each
 * key with hasNonNull and converts its text. It then builds the value objects bottom-up: sender
 * ids into a sender, timestamp and zone into a time context, and version parts into a version and
 * tags. All of these go to the event builder together with the sequence number and connection
 * type. Both pools belong to the caller and persist across calls: stringPool maps each string to
 * the first equal instance seen, and objectPool does the same for composite values, so repeated
 * records reuse one instance per distinct value.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BatteryPowerConnectedEvent$Builder;
import ru.yandex.se.log.BatteryPowerConnectionType;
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

public final class BatteryPowerConnectedEventFlatJsonParserHelper {

    // Flat format: nested fields are stored under dotted keys with textual values.
    public static BaseEvent parse(JsonNode t, Map<String, String> stringPool, Map<Object, Object> objectPool) {
        JsonNode n;
        BatterySource source = null;
        UserId sourceSender = null;
        UniversalUserId sourceSenderUniversalUserId = null;
        // hasNonNull skips both a missing key and an explicit JSON null, and in either case the id
        // stays null.
        if (t.hasNonNull("source.sender.uuid")) {
            n = t.get("source.sender.uuid");
            // asText gives the text of any scalar node, so a number stored as 123 becomes the id
            // "123".
            String v = n.asText();
            // String interning: the first occurrence of a value is stored as its own key, and any
            // later equal string is swapped for that stored instance, so equal ids across records
            // share one String.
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
        // The sender is created from whatever ids were found, with no check for presence, and its
        // ids are already pooled strings.
        sourceSender = new UserId(sourceSenderUniversalUserId, sourceSenderYandexUserId, sourceSenderPlatformId, sourceSenderDeviceId, sourceSenderFlashId,
                sourceSenderPlatformId2);
        // Composite interning: if an equal UserId is already pooled, that instance replaces the
        // new one; otherwise the new one becomes the entry later records will resolve to.
        if (objectPool.containsKey(sourceSender)) {
            sourceSender = (UserId) objectPool.get(sourceSender);
        } else {
            objectPool.put(sourceSender, sourceSender);
        }
        // After the if/else the pool holds an entry for this value in either branch, so this
        // lookup returns the pooled instance.
        sourceSender = (UserId) objectPool.get(sourceSender);
        source = new BatterySource(sourceSender);

        TimeContext timeContext = null;
        Timestamp timeContextTimestamp = null;
        if (t.hasNonNull("timeContext.timestamp")) {
            n = t.get("timeContext.timestamp");
            // The text must be a plain decimal long; Long.parseLong throws NumberFormatException
            // on text such as "12.5" or "abc", and the whole parse fails.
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
        timeContext = new TimeContext(timeContextTimestamp, timeContextTz);
        if (objectPool.containsKey(timeContext)) {
            timeContext = (TimeContext) objectPool.get(timeContext);
        } else {
            objectPool.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) objectPool.get(timeContext);

        EventTagType tags = null;
        Version tagsVersion = null;

        // Version parts default to 0 when absent. Each one is parsed as a long and then narrowed
        // to int, which keeps the low 32 bits: "4294967297" (2^32 + 1) becomes 1.
        int tagsVersionMajorVersion = 0;
        if (t.hasNonNull("tags.version.majorVersion")) {
            n = t.get("tags.version.majorVersion");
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
            // textValue, unlike asText, returns null for a non-string node, so the tag type has to
            // be stored as a JSON string naming a value that VersionMeta.valueOf accepts.
            tagsVersionVersionTagTagType = VersionMeta.valueOf(n.textValue());
        }
        int tagsVersionVersionTagTagIndex = 0;
        if (t.hasNonNull("tags.version.versionTag.tagIndex")) {
            n = t.get("tags.version.versionTag.tagIndex");
            tagsVersionVersionTagTagIndex = (int) Long.parseLong(n.asText());
        }
        // Children are pooled before their parent is built, so the Version below is made from the
        // pooled VersionTag and pooled parents hold pooled children.
        tagsVersionVersionTag = new VersionTag(tagsVersionVersionTagTagType, tagsVersionVersionTagTagIndex);
        if (objectPool.containsKey(tagsVersionVersionTag)) {
            tagsVersionVersionTag = (VersionTag) objectPool.get(tagsVersionVersionTag);
        } else {
            objectPool.put(tagsVersionVersionTag, tagsVersionVersionTag);
        }
        tagsVersionVersionTag = (VersionTag) objectPool.get(tagsVersionVersionTag);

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
            // Boolean.parseBoolean yields true only for "true" in any letter case; "1", "yes" or
            // any other text gives false.
            tagsDeprecated = Boolean.parseBoolean(n.asText());
        }
        EventPriority tagsPriority = null;
        if (t.hasNonNull("tags.priority")) {
            n = t.get("tags.priority");
            // The priority is parsed as a long and narrowed to int, like the version parts. When
            // the key is absent the priority stays null rather than becoming 0.
            tagsPriority = new EventPriority((int) Long.parseLong(n.asText()));
        }
        tags = new EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
        if (objectPool.containsKey(tags)) {
            tags = (EventTagType) objectPool.get(tags);
        } else {
            objectPool.put(tags, tags);
        }
        tags = (EventTagType) objectPool.get(tags);

        // sequenceNumber defaults to 0 when absent; when present, its text must parse as a long or
        // the parse throws.
        long sequenceNumber = 0L;
        if (t.hasNonNull("sequenceNumber")) {
            n = t.get("sequenceNumber");
            sequenceNumber = Long.parseLong(n.asText());
        }
        BatteryPowerConnectionType batteryConnectionType = null;
        if (t.hasNonNull("batteryConnectionType")) {
            n = t.get("batteryConnectionType");
            // As with the tag type, the connection type is read through textValue and must be a
            // JSON string; when the key is absent the builder receives null.
            batteryConnectionType = BatteryPowerConnectionType.valueOf(n.textValue());
        }
        // All five values go to the builder, including nulls and zeros that came from absent keys.
        return new BatteryPowerConnectedEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .batteryConnectionType(batteryConnectionType)
            .build();
    }
}
