/*
 * Turns one flat JSON object, whose keys are dotted paths such as source.sender.uuid, into a
 * CurrentCdmaCell event. The static parse method reads each path in turn, builds the sender, time
 * context and tag objects from the bottom up, and passes them with the cell fields to the
 * CurrentCdmaCell builder. The two maps supplied by the caller are read and written on every call,
 * so all events parsed with the same maps share one instance per equal string or equal object.
 * Every numeric field is read as text and then parsed, so numbers may arrive as JSON numbers or as
 * quoted strings.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CurrentCdmaCell;
import ru.yandex.se.log.CurrentCdmaCell$Builder;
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

public final class CurrentCdmaCellFlatJsonParserHelper {

    /**
     * Returns the built event; a missing or JSON-null key leaves its field at null, 0, 0.0 or
     * false. Malformed numbers are not caught: Long.parseLong or Double.parseDouble throw
     * NumberFormatException out of this method, so one bad field aborts the whole event, and any
     * entries already added to the intern maps stay there.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringsIntern, Map<Object, Object> objIntern) {
        // Strings and value objects are deduplicated through the shared intern maps.
        UniversalUserId uuid = null;
        String uuid_temp;
        // Keys are looked up literally, dots included; a nested object such as
        // {"source":{"sender":{...}}} is not searched here and leaves every sender field null.
        if (node.has("source.sender.uuid") && !node.get("source.sender.uuid").isNull()) {
            // asText renders any scalar node as text, so a numeric uuid 42 becomes the string "42"
            // instead of failing.
            uuid_temp = node.get("source.sender.uuid").asText();
            // The first occurrence stores the string as its own canonical copy; later equal
            // strings are swapped for that copy, so identical ids across many events point to one
            // String.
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
        // The sender is built even when all six ids are absent, which gives a UserId whose fields
        // are all null, not a null sender.
        UserId sender = new UserId(
                uuid,
                yuid,
                pid,
                did,
                fuid,
                pid2
        );
        // The lookup uses UserId's equals and hashCode, so an equal sender stored by an earlier
        // call replaces this new one; the first instance stored stays canonical for as long as the
        // map is kept.
        if (objIntern.containsKey(sender)) {
            sender = (UserId) objIntern.get(sender);
        } else {
            objIntern.put(sender, sender);
        }
        sender = (UserId) objIntern.get(sender);
        // Unlike the nested helper, source is never null here because sender is always
        // constructed.
        SysSource source = new SysSource(sender);
        Timestamp timestamp;
        if (node.has("timeContext.timestamp") && !node.get("timeContext.timestamp").isNull()) {
            JsonNode timestamp_node = node.get("timeContext.timestamp");
            // The value must be a whole number in long range; text such as "1.5e12" or "abc"
            // throws NumberFormatException.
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
        // Built even when both parts are null, so timeContext is never null in the result.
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
            // Parsing as long and then casting keeps only the low 32 bits: 4294967297 becomes 1
            // and 2147483648 becomes -2147483648, with no error.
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
            // textValue gives null for a non-text node, and valueOf then throws
            // NullPointerException; text that does not match a VersionMeta constant name exactly,
            // case included, throws IllegalArgumentException.
            tagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (node.has("tags.version.versionTag.tagIndex") && !node.get("tags.version.versionTag.tagIndex").isNull()) {
            tagIndex = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }
        // The tag is interned before Version is built, so the Version compared and stored next
        // holds the canonical VersionTag; the same bottom-up order puts the canonical Version
        // inside EventTagType.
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
            // parseBoolean gives true only for the text "true" in any letter case; "1", "yes" or a
            // misspelling all give false without error.
            deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }
        EventPriority priority = null;
        int priority_temp;
        JsonNode priority_node;
        // Priority stays null when absent, so unlike the version numbers a missing priority can be
        // told apart from 0.
        if (node.has("tags.priority") && !node.get("tags.priority").isNull()) {
            priority_node = node.get("tags.priority");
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
            // Parsed as long with no cast, so the full 64-bit range is kept.
            sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
        }
        int bid = 0;
        if (node.has("bid") && !node.get("bid").isNull()) {
            bid = (int) Long.parseLong(node.get("bid").asText());
        }
        double latitude = 0;
        if (node.has("latitude") && !node.get("latitude").isNull()) {
            // Double.parseDouble also accepts text such as "NaN" or "Infinity", which passes
            // straight into the event.
            latitude = Double.parseDouble(node.get("latitude").asText());
        }
        double longitude = 0;
        if (node.has("longitude") && !node.get("longitude").isNull()) {
            longitude = Double.parseDouble(node.get("longitude").asText());
        }
        int nid = 0;
        if (node.has("nid") && !node.get("nid").isNull()) {
            nid = (int) Long.parseLong(node.get("nid").asText());
        }
        int sid = 0;
        if (node.has("sid") && !node.get("sid").isNull()) {
            sid = (int) Long.parseLong(node.get("sid").asText());
        }
        // Every field is set whether or not it was present, so the builder receives defaults for
        // anything the input left out; tags is never null on this flat path.
        return new CurrentCdmaCell$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .bid(bid)
                .latitude(latitude)
                .longitude(longitude)
                .nid(nid)
                .sid(sid)
                .build();
    }
}
