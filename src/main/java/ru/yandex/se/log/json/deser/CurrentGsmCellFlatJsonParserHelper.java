/*
 * Turns one flat JSON object with dotted keys such as tags.version.build into a CurrentGsmCell
 * event. The static parse method reads the sender ids, time context and tag fields the same way
 * the flat CDMA helper does. It then reads the three cell numbers cid, lac and psc and passes
 * everything to the CurrentGsmCell builder. Strings and composite objects go through the caller's
 * intern maps, which persist across calls. Every number is taken from the node's text and parsed,
 * so quoted and unquoted numbers both work.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CurrentGsmCell;
import ru.yandex.se.log.CurrentGsmCell$Builder;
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

public final class CurrentGsmCellFlatJsonParserHelper {

    /**
     * An absent or JSON-null key leaves its field at null, 0 or false, but the sender, source,
     * time context, version tag, version and tags objects are built regardless, so source,
     * timeContext and tags are never null in the result. Number and enum parse errors propagate as
     * exceptions.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringsIntern, Map<Object, Object> objIntern) {
        // Strings and value objects are deduplicated through the shared intern maps.
        UniversalUserId uuid = null;
        String uuid_temp;
        // The lookup treats the whole dotted string as one key; the same data nested as objects is
        // not seen by this method.
        if (node.has("source.sender.uuid") && !node.get("source.sender.uuid").isNull()) {
            uuid_temp = node.get("source.sender.uuid").asText();
            // A string seen before is replaced by the copy already in stringsIntern; otherwise
            // this one becomes the stored copy.
            if (stringsIntern.containsKey(uuid_temp)) {
                uuid_temp = stringsIntern.get(uuid_temp);
            } else {
                stringsIntern.put(uuid_temp, uuid_temp);
            }
            uuid = new UniversalUserId(uuid_temp);
        }
        YandexUserId yuid = null;
        String yuid_temp;
        if (node.has("source.sender.yuid") && !node.get("source.sender.yuid").isNull()) {
            yuid_temp = node.get("source.sender.yuid").asText();
            if (stringsIntern.containsKey(yuid_temp)) {
                yuid_temp = stringsIntern.get(yuid_temp);
            } else {
                stringsIntern.put(yuid_temp, yuid_temp);
            }
            yuid = new YandexUserId(yuid_temp);
        }
        PlatformId pid = null;
        String pid_temp;
        if (node.has("source.sender.pid") && !node.get("source.sender.pid").isNull()) {
            pid_temp = node.get("source.sender.pid").asText();
            if (stringsIntern.containsKey(pid_temp)) {
                pid_temp = stringsIntern.get(pid_temp);
            } else {
                stringsIntern.put(pid_temp, pid_temp);
            }
            pid = new PlatformId(pid_temp);
        }
        DeviceId did = null;
        String did_temp;
        if (node.has("source.sender.did") && !node.get("source.sender.did").isNull()) {
            did_temp = node.get("source.sender.did").asText();
            if (stringsIntern.containsKey(did_temp)) {
                did_temp = stringsIntern.get(did_temp);
            } else {
                stringsIntern.put(did_temp, did_temp);
            }
            did = new DeviceId(did_temp);
        }
        FlashId fuid = null;
        String fuid_temp;
        if (node.has("source.sender.fuid") && !node.get("source.sender.fuid").isNull()) {
            fuid_temp = node.get("source.sender.fuid").asText();
            if (stringsIntern.containsKey(fuid_temp)) {
                fuid_temp = stringsIntern.get(fuid_temp);
            } else {
                stringsIntern.put(fuid_temp, fuid_temp);
            }
            fuid = new FlashId(fuid_temp);
        }
        PlatformId2 pid2 = null;
        String pid2_temp;
        if (node.has("source.sender.pid2") && !node.get("source.sender.pid2").isNull()) {
            pid2_temp = node.get("source.sender.pid2").asText();
            if (stringsIntern.containsKey(pid2_temp)) {
                pid2_temp = stringsIntern.get(pid2_temp);
            } else {
                stringsIntern.put(pid2_temp, pid2_temp);
            }
            pid2 = new PlatformId2(pid2_temp);
        }
        // Constructed even if every id is missing, giving a UserId whose ids are all null.
        UserId sender = new UserId(
                uuid,
                yuid,
                pid,
                did,
                fuid,
                pid2
        );
        // UserId's equals and hashCode decide reuse, so two events with an equal sender end up
        // holding one shared object.
        if (objIntern.containsKey(sender)) {
            sender = (UserId) objIntern.get(sender);
        } else {
            objIntern.put(sender, sender);
        }
        sender = (UserId) objIntern.get(sender);
        SysSource source = new SysSource(sender);
        Timestamp timestamp;
        if (node.has("timeContext.timestamp") && !node.get("timeContext.timestamp").isNull()) {
            JsonNode timestamp_node = node.get("timeContext.timestamp");
            // asText followed by parseLong accepts a quoted "1000" as well as the number 1000, but
            // a fractional or exponent form throws NumberFormatException.
            timestamp = new Timestamp(Long.parseLong(timestamp_node.asText()));
        } else {
            timestamp = null;
        }
        TimeZone tz = null;
        String tz_temp;
        if (node.has("timeContext.tz") && !node.get("timeContext.tz").isNull()) {
            tz_temp = node.get("timeContext.tz").asText();
            if (stringsIntern.containsKey(tz_temp)) {
                tz_temp = stringsIntern.get(tz_temp);
            } else {
                stringsIntern.put(tz_temp, tz_temp);
            }
            tz = new TimeZone(tz_temp);
        }
        TimeContext timeContext = new TimeContext(
                timestamp,
                tz
        );
        if (objIntern.containsKey(timeContext)) {
            timeContext = (TimeContext) objIntern.get(timeContext);
        } else {
            objIntern.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) objIntern.get(timeContext);
        int majorVersion = 0;
        if (node.has("tags.version.majorVersion") && !node.get("tags.version.majorVersion").isNull()) {
            // The (int) cast silently wraps values above int range; for example, 2147483648
            // becomes -2147483648.
            majorVersion = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        }
        int minorVersion = 0;
        if (node.has("tags.version.minorVersion") && !node.get("tags.version.minorVersion").isNull()) {
            minorVersion = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        }
        int revision = 0;
        if (node.has("tags.version.revision") && !node.get("tags.version.revision").isNull()) {
            revision = (int) Long.parseLong(node.get("tags.version.revision").asText());
        }
        int build = 0;
        if (node.has("tags.version.build") && !node.get("tags.version.build").isNull()) {
            build = (int) Long.parseLong(node.get("tags.version.build").asText());
        }
        VersionMeta tagType = null;
        if (node.has("tags.version.versionTag.tagType") && !node.get("tags.version.versionTag.tagType").isNull()) {
            // This needs an exact VersionMeta constant name: other text throws
            // IllegalArgumentException, and a non-text node makes textValue return null, which
            // valueOf rejects with NullPointerException.
            tagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (node.has("tags.version.versionTag.tagIndex") && !node.get("tags.version.versionTag.tagIndex").isNull()) {
            tagIndex = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }
        // Always built, so a missing tag type still yields a VersionTag with a null type and index
        // 0, and it is interned before the Version that holds it.
        VersionTag versionTag_version = new VersionTag(
                tagType,
                tagIndex
        );
        if (objIntern.containsKey(versionTag_version)) {
            versionTag_version = (VersionTag) objIntern.get(versionTag_version);
        } else {
            objIntern.put(versionTag_version, versionTag_version);
        }
        versionTag_version = (VersionTag) objIntern.get(versionTag_version);
        Version version = new Version(
                majorVersion,
                minorVersion,
                revision,
                build,
                versionTag_version
        );
        if (objIntern.containsKey(version)) {
            version = (Version) objIntern.get(version);
        } else {
            objIntern.put(version, version);
        }
        version = (Version) objIntern.get(version);
        boolean deprecated = false;
        if (node.has("tags.deprecated") && !node.get("tags.deprecated").isNull()) {
            // Only the text "true", in any letter case, sets this; "1" gives false.
            deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }
        EventPriority priority = null;
        int priority_temp;
        JsonNode priority_node;
        if (node.has("tags.priority") && !node.get("tags.priority").isNull()) {
            priority_node = node.get("tags.priority");
            // Parsed from text and cast to int, so "7" and 7 both give EventPriority(7); when the
            // key is absent, priority stays null, not 0.
            priority_temp = (int) Long.parseLong(priority_node.asText());
            priority = new EventPriority(priority_temp);
        }
        EventTagType tags = new EventTagType(
                version,
                deprecated,
                priority
        );
        if (objIntern.containsKey(tags)) {
            tags = (EventTagType) objIntern.get(tags);
        } else {
            objIntern.put(tags, tags);
        }
        tags = (EventTagType) objIntern.get(tags);
        long sequenceNumber = 0L;
        if (node.has("sequenceNumber") && !node.get("sequenceNumber").isNull()) {
            // Kept as a full long, with no int cast.
            sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
        }
        int cid = 0;
        if (node.has("cid") && !node.get("cid").isNull()) {
            // cid, lac and psc are parsed through long and cast to int, so a value such as
            // 4294967297 is stored as 1, and any missing one is 0.
            cid = (int) Long.parseLong(node.get("cid").asText());
        }
        int lac = 0;
        if (node.has("lac") && !node.get("lac").isNull()) {
            lac = (int) Long.parseLong(node.get("lac").asText());
        }
        int psc = 0;
        if (node.has("psc") && !node.get("psc").isNull()) {
            psc = (int) Long.parseLong(node.get("psc").asText());
        }
        // The builder gets every field, using the defaults set above for anything absent.
        return new CurrentGsmCell$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .cid(cid)
                .lac(lac)
                .psc(psc)
                .build();
    }
}
