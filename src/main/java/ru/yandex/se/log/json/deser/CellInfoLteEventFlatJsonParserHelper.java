/*
 * Builds a CellInfoLteEvent from one flat JSON object whose keys are dotted paths such as
 * "source.sender.uuid" or "tags.version.build", rather than nested objects. The parse method reads
 * leaf values in a fixed order. It assembles the value objects from the inside out: sender ids
 * into a UserId and then a SysSource, timestamp and zone into a TimeContext, and VersionTag into
 * Version into EventTagType. It then hands them to the event builder. Two caller-owned maps carry
 * state across calls: stringCache keeps one String instance per distinct text, and objectCache
 * keeps one instance per equal value object. Missing or JSON-null keys give null references, 0 or
 * false, but the nested objects are still built.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CellInfoLteEvent$Builder;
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
 * Holds no state of its own; all reuse lives in the maps the caller passes, so events share
 * instances only when the same maps are passed to each call.
 */
public final class CellInfoLteEventFlatJsonParserHelper {

    // Equal strings and value objects are shared through the two caches.
    public static BaseEvent parse(final JsonNode node, final Map<String, String> stringCache, final Map<Object, Object> objectCache) {
        // Each sender id starts out null and is replaced only when its dotted key holds a non-null
        // value.
        UserId source$sender;
        YandexUserId $yuid;
        PlatformId $pid;
        DeviceId $did;
        FlashId $fuid;
        PlatformId2 $pid2;
        UniversalUserId $uuid;
        SysSource source;
        $uuid = null;
        // hasNonNull is false both for an absent key and for an explicit JSON null, so either case
        // leaves the id null. asText renders any scalar as text, so a numeric uuid of 42 becomes
        // "42".
        if (node.hasNonNull("source.sender.uuid")) {
            String sender$uuid;
            sender$uuid = node.get("source.sender.uuid").asText();
            // String interning: the first time a value is seen it is stored mapped to itself, and
            // a later equal value is swapped for that stored instance, so all events parsed with
            // the same map hold one copy. Nothing here removes entries, so the map grows with
            // every distinct value.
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
        // The UserId is built even when none of the six sender keys is present, in which case all
        // its parts are null; source is therefore never null in this flat format.
        source$sender = new UserId($uuid, $yuid, $pid, $did, $fuid, $pid2);
        // Object interning works like the string cache but uses the UserId's own equality: an
        // equal sender stored earlier replaces the new instance. After this if/else the key is
        // present, so the following get returns the shared instance.
        if (objectCache.containsKey(source$sender)) {
            source$sender= (UserId) objectCache.get(source$sender);
        } else {
            objectCache.put(source$sender, source$sender);
        }
        source$sender = (UserId) objectCache.get(source$sender);
        source = new SysSource(source$sender);
        TimeContext timeContext0;
        final Timestamp timeContext$timestamp;
        // The timestamp text goes through Long.parseLong, so a value such as "1.5" or "abc" throws
        // NumberFormatException and ends the whole parse; no default is substituted.
        if (node.hasNonNull("timeContext.timestamp")) {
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
        // The TimeContext is built and cached even when both parts are null, so every event
        // lacking time data shares one empty TimeContext.
        timeContext0 = new TimeContext(timeContext$timestamp, timeContext$tz);
        if (objectCache.containsKey(timeContext0)) {
            timeContext0= (TimeContext) objectCache.get(timeContext0);
        } else {
            objectCache.put(timeContext0, timeContext0);
        }
        final TimeContext timeContext = (TimeContext) objectCache.get(timeContext0);
        final int tags$version$majorVersion;
        // Integer fields are parsed as long and then narrowed, which keeps only the low 32 bits:
        // "4294967297" (2^32 + 1) becomes 1 with no error. An absent key gives 0.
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
        // tagType is read with textValue, which is null unless the value is a JSON string; the
        // result goes to VersionMeta.valueOf unchanged.
        tags$version$versionTag$tagType = node.hasNonNull("tags.version.versionTag.tagType") ? VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue()) : null;
        final int tags$version$versionTag$tagIndex;
        tags$version$versionTag$tagIndex = node.hasNonNull("tags.version.versionTag.tagIndex") ? (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText()) : 0;
        // The VersionTag is interned before the Version is built, so the Version holds the shared
        // instance; the Version is likewise interned before the EventTagType is built. A tag is
        // created even when both its keys are absent, with a null type and index 0.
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
        // Boolean.parseBoolean yields true only for the text "true" in any letter case; "1", "yes"
        // or an absent key all give false.
        tags$deprecated = node.hasNonNull("tags.deprecated") ? Boolean.parseBoolean(node.get("tags.deprecated").asText()) : false;
        final EventPriority tags$priority0;
        if (node.hasNonNull("tags.priority")) {
            // Unlike the plain int fields, an absent priority stays null rather than becoming 0,
            // while non-integer text throws as for the other numbers.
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
        // The cell fields follow the same rules: an absent key gives 0, non-integer text throws,
        // and the int fields are narrowed from long, while sequenceNumber keeps the full long.
        sequenceNumber = node.hasNonNull("sequenceNumber") ? Long.parseLong(node.get("sequenceNumber").asText()) : 0;
        final int dB;
        dB = node.hasNonNull("dB") ? (int) Long.parseLong(node.get("dB").asText()) : 0;
        final int identity;
        identity = node.hasNonNull("identity") ? (int) Long.parseLong(node.get("identity").asText()) : 0;
        final int timingAdvance;
        timingAdvance = node.hasNonNull("timingAdvance") ? (int) Long.parseLong(node.get("timingAdvance").asText()) : 0;
        final int mcc;
        mcc = node.hasNonNull("mcc") ? (int) Long.parseLong(node.get("mcc").asText()) : 0;
        final int mnc;
        mnc = node.hasNonNull("mnc") ? (int) Long.parseLong(node.get("mnc").asText()) : 0;
        final int pcid;
        pcid = node.hasNonNull("pcid") ? (int) Long.parseLong(node.get("pcid").asText()) : 0;
        final int tac;
        tac = node.hasNonNull("tac") ? (int) Long.parseLong(node.get("tac").asText()) : 0;
        // The builder receives every field, including the zero defaults, so a cell field that was
        // absent and one sent as 0 end up the same in the event.
        return new CellInfoLteEvent$Builder()
                .source(source)
                    .timeContext(timeContext)
                            .tags(tags)
                .sequenceNumber(sequenceNumber)
                .dB(dB)
                .identity(identity)
                .timingAdvance(timingAdvance)
                .mcc(mcc)
                .mnc(mnc)
                .pcid(pcid)
                .tac(tac)
            .build();
    }

}
