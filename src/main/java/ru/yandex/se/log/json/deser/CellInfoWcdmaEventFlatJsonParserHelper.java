/*
 * Builds a CellInfoWcdmaEvent from one flat JSON object whose keys are dotted paths such as
 * "source.sender.did" or "tags.version.revision". It follows the same sequence as the flat LTE
 * helper. Sender ids are assembled into a UserId and a SysSource, and timestamp and zone into a
 * TimeContext. VersionTag, Version and EventTagType are then built from the inside out. Last, the
 * WCDMA cell fields (dB, identity, lac, mcc, mnc, psc) go to the builder. The caller-owned
 * stringCache and objectCache share equal strings and value objects across calls. Missing keys
 * give null, 0 or false, while the nested objects are still built.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CellInfoWcdmaEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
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
 * Holds no state of its own; reuse across events depends on the caller passing the same two maps
 * each time.
 */
public final class CellInfoWcdmaEventFlatJsonParserHelper {

    // Equal strings and value objects are shared through the two caches.
    public static BaseEvent parse(final JsonNode node, final Map<String, String> stringCache, final Map<Object, Object> objectCache) {
        UserId source$sender;
        YandexUserId $yuid;
        PlatformId $pid;
        DeviceId $did;
        FlashId $fuid;
        PlatformId2 $pid2;
        UniversalUserId $uuid;
        SysSource source;
        // Each id starts null and is set only when its dotted key holds a non-null value;
        // hasNonNull treats an absent key and an explicit JSON null alike.
        $uuid = null;
        if (node.hasNonNull("source.sender.uuid")) {
            String sender$uuid;
            // asText turns any scalar into text, so a numeric id of 7 is stored as "7".
            sender$uuid = node.get("source.sender.uuid").asText();
            // The first occurrence of a string is stored mapped to itself, and later equal strings
            // are swapped for that instance; entries are never removed here, so the map grows with
            // each distinct value.
            if (stringCache.containsKey(sender$uuid)) {
                sender$uuid = stringCache.get(sender$uuid);
            } else {
                stringCache.put(sender$uuid, sender$uuid);
            }
            $uuid = new UniversalUserId(sender$uuid);
        }
        $yuid = null;
        if (node.hasNonNull("source.sender.yuid")) {
            String sender$yuid;
            sender$yuid = node.get("source.sender.yuid").asText();
            if (stringCache.containsKey(sender$yuid)) {
                sender$yuid = stringCache.get(sender$yuid);
            } else {
                stringCache.put(sender$yuid, sender$yuid);
            }
            $yuid = new YandexUserId(sender$yuid);
        }
        $pid = null;
        if (node.hasNonNull("source.sender.pid")) {
            String sender$pid;
            sender$pid = node.get("source.sender.pid").asText();
            if (stringCache.containsKey(sender$pid)) {
                sender$pid = stringCache.get(sender$pid);
            } else {
                stringCache.put(sender$pid, sender$pid);
            }
            $pid = new PlatformId(sender$pid);
        }
        $did = null;
        if (node.hasNonNull("source.sender.did")) {
            String sender$did;
            sender$did = node.get("source.sender.did").asText();
            if (stringCache.containsKey(sender$did)) {
                sender$did = stringCache.get(sender$did);
            } else {
                stringCache.put(sender$did, sender$did);
            }
            $did = new DeviceId(sender$did);
        }
        $fuid = null;
        if (node.hasNonNull("source.sender.fuid")) {
            String sender$fuid;
            sender$fuid = node.get("source.sender.fuid").asText();
            if (stringCache.containsKey(sender$fuid)) {
                sender$fuid = stringCache.get(sender$fuid);
            } else {
                stringCache.put(sender$fuid, sender$fuid);
            }
            $fuid = new FlashId(sender$fuid);
        }
        $pid2 = null;
        if (node.hasNonNull("source.sender.pid2")) {
            String sender$pid2;
            sender$pid2 = node.get("source.sender.pid2").asText();
            if (stringCache.containsKey(sender$pid2)) {
                sender$pid2 = stringCache.get(sender$pid2);
            } else {
                stringCache.put(sender$pid2, sender$pid2);
            }
            $pid2 = new PlatformId2(sender$pid2);
        }
        // Built even when all six sender keys are absent, with every part null, so source is never
        // null in this format.
        source$sender = new UserId($uuid, $yuid, $pid, $did, $fuid, $pid2);
        // An equal UserId already in objectCache replaces the new one; after the if/else the key
        // is present, so the get returns the shared instance.
        if (objectCache.containsKey(source$sender)) {
            source$sender= (UserId) objectCache.get(source$sender);
        } else {
            objectCache.put(source$sender, source$sender);
        }
        source$sender = (UserId) objectCache.get(source$sender);
        source = new SysSource(source$sender);
        TimeContext timeContext0;
        final Timestamp timeContext$timestamp;
        if (node.hasNonNull("timeContext.timestamp")) {
            // Long.parseLong throws NumberFormatException for text such as "1.5" or "abc", which
            // ends the whole parse.
            timeContext$timestamp = new Timestamp(Long.parseLong(node.get("timeContext.timestamp").asText()));
        } else {
            timeContext$timestamp = null;
        }
        TimeZone timeContext$tz;
        String timeContext$tz0;
        timeContext$tz = null;
        if (node.hasNonNull("timeContext.tz")) {
            timeContext$tz0 = node.get("timeContext.tz").asText();
            if (stringCache.containsKey(timeContext$tz0)) {
                timeContext$tz0 = stringCache.get(timeContext$tz0);
            } else {
                stringCache.put(timeContext$tz0, timeContext$tz0);
            }
            timeContext$tz = new TimeZone(timeContext$tz0);
        }
        // Built and interned even when both parts are null, so events without time data share one
        // empty TimeContext.
        timeContext0 = new TimeContext(timeContext$timestamp, timeContext$tz);
        if (objectCache.containsKey(timeContext0)) {
            timeContext0= (TimeContext) objectCache.get(timeContext0);
        } else {
            objectCache.put(timeContext0, timeContext0);
        }
        final TimeContext timeContext = (TimeContext) objectCache.get(timeContext0);
        final int tags$version$majorVersion;
        // Parsing as long and narrowing to int keeps the low 32 bits: "-1" stays -1, but
        // "2147483648" (2^31) becomes -2147483648 without an error.
        tags$version$majorVersion = node.hasNonNull("tags.version.majorVersion") ? (int) Long.parseLong(node.get("tags.version.majorVersion").asText()) : 0;
        final int tags$version$minorVersion;
        tags$version$minorVersion = node.hasNonNull("tags.version.minorVersion") ? (int) Long.parseLong(node.get("tags.version.minorVersion").asText()) : 0;
        final int tags$version$revision;
        tags$version$revision = node.hasNonNull("tags.version.revision") ? (int) Long.parseLong(node.get("tags.version.revision").asText()) : 0;
        final int tags$version$build;
        tags$version$build = node.hasNonNull("tags.version.build") ? (int) Long.parseLong(node.get("tags.version.build").asText()) : 0;
        Version tags$version0;
        VersionTag tags$version$versionTag0;
        final VersionMeta tags$version$versionTag$tagType;
        // textValue is null unless the value is a JSON string, and the result is passed to
        // VersionMeta.valueOf unchanged.
        tags$version$versionTag$tagType = node.hasNonNull("tags.version.versionTag.tagType") ? VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue()) : null;
        final int tags$version$versionTag$tagIndex;
        tags$version$versionTag$tagIndex = node.hasNonNull("tags.version.versionTag.tagIndex") ? (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText()) : 0;
        // A VersionTag is always created, with a null type and index 0 when its keys are absent.
        // It is interned before the Version that holds it, as the Version is before the
        // EventTagType.
        tags$version$versionTag0 = new VersionTag(tags$version$versionTag$tagType, tags$version$versionTag$tagIndex);
        if (objectCache.containsKey(tags$version$versionTag0)) {
            tags$version$versionTag0= (VersionTag) objectCache.get(tags$version$versionTag0);
        } else {
            objectCache.put(tags$version$versionTag0, tags$version$versionTag0);
        }
        final VersionTag tags$version$versionTag = (VersionTag) objectCache.get(tags$version$versionTag0);
        tags$version0 = new Version(tags$version$majorVersion, tags$version$minorVersion, tags$version$revision, tags$version$build, tags$version$versionTag);
        if (objectCache.containsKey(tags$version0)) {
            tags$version0= (Version) objectCache.get(tags$version0);
        } else {
            objectCache.put(tags$version0, tags$version0);
        }
        final Version tags$version = (Version) objectCache.get(tags$version0);
        final boolean tags$deprecated;
        // Only the text "true" in any letter case gives true; "1", "yes" and an absent key give
        // false.
        tags$deprecated = node.hasNonNull("tags.deprecated") ? Boolean.parseBoolean(node.get("tags.deprecated").asText()) : false;
        final EventPriority tags$priority0;
        if (node.hasNonNull("tags.priority")) {
            // An absent priority stays null rather than 0, while text such as "7.0" throws
            // NumberFormatException.
            tags$priority0 = new EventPriority((int) Long.parseLong(node.get("tags.priority").asText()));
        } else {
            tags$priority0 = null;
        }
        EventTagType tags0;
        tags0 = new EventTagType(tags$version, tags$deprecated, tags$priority0);
        if (objectCache.containsKey(tags0)) {
            tags0= (EventTagType) objectCache.get(tags0);
        } else {
            objectCache.put(tags0, tags0);
        }
        final EventTagType tags = (EventTagType) objectCache.get(tags0);
        final long sequenceNumber;
        // sequenceNumber stays a long, so a value beyond the int range such as "3000000000" is
        // kept exactly.
        sequenceNumber = node.hasNonNull("sequenceNumber") ? Long.parseLong(node.get("sequenceNumber").asText()) : 0;
        final int dB;
        dB = node.hasNonNull("dB") ? (int) Long.parseLong(node.get("dB").asText()) : 0;
        final int identity;
        identity = node.hasNonNull("identity") ? (int) Long.parseLong(node.get("identity").asText()) : 0;
        final int lac;
        // lac, mcc, mnc and psc follow the same narrowing as the other int fields, and an absent
        // key gives 0.
        lac = node.hasNonNull("lac") ? (int) Long.parseLong(node.get("lac").asText()) : 0;
        final int mcc;
        mcc = node.hasNonNull("mcc") ? (int) Long.parseLong(node.get("mcc").asText()) : 0;
        final int mnc;
        mnc = node.hasNonNull("mnc") ? (int) Long.parseLong(node.get("mnc").asText()) : 0;
        final int psc;
        psc = node.hasNonNull("psc") ? (int) Long.parseLong(node.get("psc").asText()) : 0;
        // Every field is passed, including zero defaults, so an absent cell field and one sent as
        // 0 end up the same in the event.
        return new CellInfoWcdmaEvent$Builder()
                .source(source)
                    .timeContext(timeContext)
                            .tags(tags)
                .sequenceNumber(sequenceNumber)
                .dB(dB)
                .identity(identity)
                .lac(lac)
                .mcc(mcc)
                .mnc(mnc)
                .psc(psc)
            .build();
    }

}
