/*
 * Turns one flat JSON object, whose field names are dotted paths such as source.sender.uuid, into
 * an ApplicationUpdateSuggestShownEvent. Each leaf is read by its full path at the top level, and
 * the value objects are then assembled bottom-up: ids into a UserId, tag and numbers into a
 * Version, those into Application and UiSource, and the same way for TimeContext and EventTagType.
 * Strings pass through internTable and value objects through objTable, both shared across calls.
 * Unlike the nested form, every intermediate object is always built, even when all of its fields
 * are absent.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.ApplicationUpdateSuggestShownEvent;
import ru.yandex.se.log.ApplicationUpdateSuggestShownEvent$Builder;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only the static parse entry point and keeps no state; sharing lives in the two maps
 * supplied by the caller.
 */
public final class ApplicationUpdateSuggestShownEventFlatJsonParserHelper {

    /**
     * Numbers are read as text and parsed, so JSON numbers and numeric strings are both accepted.
     * Non-integer text such as "3.5" or "" throws NumberFormatException and ends the parse.
     */
    public static BaseEvent parse(JsonNode jsonNode,
                                  Map<String, String> internTable,
                                  Map<Object, Object> objTable) {

        String tmp1;
        UniversalUserId uuid;
        // get treats the dotted string as one literal field name and does not walk into nested
        // objects. Nested input therefore finds nothing here and yields nulls and zeros.
        if (jsonNode.hasNonNull("source.sender.uuid")) {
            // asText also accepts a numeric node and gives its decimal text, so an id stored as
            // 123 becomes "123" before interning.
            tmp1 = jsonNode.get("source.sender.uuid").asText();
            if (internTable.containsKey(tmp1)) {
                tmp1 = internTable.get(tmp1);
            } else {
                internTable.put(tmp1, tmp1);
            }
            uuid = new UniversalUserId(tmp1);
        } else {
            uuid = null;
        }

        YandexUserId yuid;
        if (jsonNode.hasNonNull("source.sender.yuid")) {
            tmp1 = jsonNode.get("source.sender.yuid").asText();
            if (internTable.containsKey(tmp1)) {
                tmp1 = internTable.get(tmp1);
            } else {
                internTable.put(tmp1, tmp1);
            }
            yuid = new YandexUserId(tmp1);
        } else {
            yuid = null;
        }

        PlatformId pid;
        if (jsonNode.hasNonNull("source.sender.pid")) {
            tmp1 = jsonNode.get("source.sender.pid").asText();
            if (internTable.containsKey(tmp1)) {
                tmp1 = internTable.get(tmp1);
            } else {
                internTable.put(tmp1, tmp1);
            }
            pid = new PlatformId(tmp1);
        } else {
            pid = null;
        }

        DeviceId did;
        if (jsonNode.hasNonNull("source.sender.did")) {
            tmp1 = jsonNode.get("source.sender.did").asText();
            if (internTable.containsKey(tmp1)) {
                tmp1 = internTable.get(tmp1);
            } else {
                internTable.put(tmp1, tmp1);
            }
            did = new DeviceId(tmp1);
        } else {
            did = null;
        }

        FlashId fuid;
        if (jsonNode.hasNonNull("source.sender.fuid")) {
            tmp1 = jsonNode.get("source.sender.fuid").asText();
            if (internTable.containsKey(tmp1)) {
                tmp1 = internTable.get(tmp1);
            } else {
                internTable.put(tmp1, tmp1);
            }
            fuid = new FlashId(tmp1);
        } else {
            fuid = null;
        }

        PlatformId2 pid2;
        if (jsonNode.hasNonNull("source.sender.pid2")) {
            tmp1 = jsonNode.get("source.sender.pid2").asText();
            if (internTable.containsKey(tmp1)) {
                tmp1 = internTable.get(tmp1);
            } else {
                internTable.put(tmp1, tmp1);
            }
            pid2 = new PlatformId2(tmp1);
        } else {
            pid2 = null;
        }

        // The UserId is built whether or not any sender field exists. With none it is UserId(null,
        // null, null, null, null, null), so the sender is never null.
        UserId tmpSender = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (objTable.containsKey(tmpSender)) {
            tmpSender = (UserId)objTable.get(tmpSender);
        } else {
            objTable.put(tmpSender, tmpSender);
        }
        // The table now holds an entry equal to tmpSender, so this get yields the canonical
        // instance.
        UserId sender = (UserId)objTable.get(tmpSender);

        String name;
        if (jsonNode.hasNonNull("source.application.name")) {
            // The name is read with textValue rather than asText, so only a JSON string gives a
            // name; it is interned straight into name.
            name = jsonNode.get("source.application.name").textValue();
            if (internTable.containsKey(name)) {
                name = internTable.get(name);
            } else {
                internTable.put(name, name);
            }
        } else {
            name = null;
        }

        int majorVersion;
        if (jsonNode.hasNonNull("source.application.version.majorVersion")) {
            // Parsing as a long and then casting keeps only the low 32 bits: "4294967297" parses
            // to 4294967297 and casts to 1, while "7" gives 7.
            majorVersion = (int)Long.parseLong(jsonNode.get("source.application.version.majorVersion").asText());
        } else {
            majorVersion = 0;
        }

        int minorVersion;
        if (jsonNode.hasNonNull("source.application.version.minorVersion")) {
            minorVersion = (int)Long.parseLong(jsonNode.get("source.application.version.minorVersion").asText());
        } else {
            minorVersion = 0;
        }

        int revision;
        if (jsonNode.hasNonNull("source.application.version.revision")) {
            revision = (int)Long.parseLong(jsonNode.get("source.application.version.revision").asText());
        } else {
            revision = 0;
        }

        int build;
        if (jsonNode.hasNonNull("source.application.version.build")) {
            build = (int)Long.parseLong(jsonNode.get("source.application.version.build").asText());
        } else {
            build = 0;
        }

        VersionMeta versionTagTagType;
        if (jsonNode.hasNonNull("source.application.version.versionTag.tagType")) {
            // The text must exactly match a VersionMeta constant name, or valueOf throws
            // IllegalArgumentException.
            versionTagTagType = VersionMeta.valueOf(jsonNode.get("source.application.version.versionTag.tagType").textValue());
        } else {
            versionTagTagType = null;
        }

        int versionTagTagIndex;
        if (jsonNode.hasNonNull("source.application.version.versionTag.tagIndex")) {
            versionTagTagIndex = (int)Long.parseLong(jsonNode.get("source.application.version.versionTag.tagIndex").asText());
        } else {
            versionTagTagIndex = 0;
        }

        // The VersionTag always exists here; with no tag fields it is VersionTag(null, 0). It is
        // made canonical before the Version so the Version key holds the shared instance.
        VersionTag tmpVersionTag = new VersionTag(versionTagTagType, versionTagTagIndex);
        if (objTable.containsKey(tmpVersionTag)) {
            tmpVersionTag = (VersionTag)objTable.get(tmpVersionTag);
        } else {
            objTable.put(tmpVersionTag, tmpVersionTag);
        }
        VersionTag versionTag = (VersionTag)objTable.get(tmpVersionTag);

        Version tmpVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (objTable.containsKey(tmpVersion)) {
            tmpVersion = (Version)objTable.get(tmpVersion);
        } else {
            objTable.put(tmpVersion, tmpVersion);
        }
        Version version = (Version)objTable.get(tmpVersion);

        ApplicationType type;
        if (jsonNode.hasNonNull("source.application.type")) {
            type = ApplicationType.valueOf(jsonNode.get("source.application.type").textValue());
        } else {
            type = null;
        }

        // The Application is always built, so with no application fields it still holds the shared
        // Version(0, 0, 0, 0, VersionTag(null, 0)) rather than null.
        Application tmpApplication = new Application(name, version, type);
        if (objTable.containsKey(tmpApplication)) {
            tmpApplication = (Application)objTable.get(tmpApplication);
        } else {
            objTable.put(tmpApplication, tmpApplication);
        }
        Application application = (Application)objTable.get(tmpApplication);

        // The UiSource is always created and is not put in objTable, so each event owns a distinct
        // UiSource over shared parts.
        UiSource tmpSource = new UiSource(sender, application);
        UiSource source = tmpSource;

        Timestamp timestamp;
        if (jsonNode.hasNonNull("timeContext.timestamp")) {
            JsonNode timestampNode = jsonNode.get("timeContext.timestamp");
            // The timestamp is parsed as a full long with no narrowing cast.
            timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
        } else {
            timestamp = null;
        }

        TimeZone tz;
        if (jsonNode.hasNonNull("timeContext.tz")) {
            tmp1 = jsonNode.get("timeContext.tz").asText();
            if (internTable.containsKey(tmp1)) {
                tmp1 = internTable.get(tmp1);
            } else {
                internTable.put(tmp1, tmp1);
            }
            tz = new TimeZone(tmp1);
        } else {
            tz = null;
        }

        TimeContext tmpTimeContext = new TimeContext(timestamp, tz);
        if (objTable.containsKey(tmpTimeContext)) {
            tmpTimeContext = (TimeContext)objTable.get(tmpTimeContext);
        } else {
            objTable.put(tmpTimeContext, tmpTimeContext);
        }
        TimeContext timeContext = (TimeContext)objTable.get(tmpTimeContext);

        // The tags version repeats the application version steps with names ending in 2. An equal
        // version in both places maps to the same objTable entry.
        int majorVersion2;
        if (jsonNode.hasNonNull("tags.version.majorVersion")) {
            majorVersion2 = (int)Long.parseLong(jsonNode.get("tags.version.majorVersion").asText());
        } else {
            majorVersion2 = 0;
        }

        int minorVersion2;
        if (jsonNode.hasNonNull("tags.version.minorVersion")) {
            minorVersion2 = (int)Long.parseLong(jsonNode.get("tags.version.minorVersion").asText());
        } else {
            minorVersion2 = 0;
        }

        int revision2;
        if (jsonNode.hasNonNull("tags.version.revision")) {
            revision2 = (int)Long.parseLong(jsonNode.get("tags.version.revision").asText());
        } else {
            revision2 = 0;
        }

        int build2;
        if (jsonNode.hasNonNull("tags.version.build")) {
            build2 = (int)Long.parseLong(jsonNode.get("tags.version.build").asText());
        } else {
            build2 = 0;
        }

        VersionMeta versionTagTagType2;
        if (jsonNode.hasNonNull("tags.version.versionTag.tagType")) {
            versionTagTagType2 = VersionMeta.valueOf(jsonNode.get("tags.version.versionTag.tagType").textValue());
        } else {
            versionTagTagType2 = null;
        }

        int versionTagTagIndex2;
        if (jsonNode.hasNonNull("tags.version.versionTag.tagIndex")) {
            versionTagTagIndex2 = (int)Long.parseLong(jsonNode.get("tags.version.versionTag.tagIndex").asText());
        } else {
            versionTagTagIndex2 = 0;
        }

        VersionTag tmpVersionTag2 = new VersionTag(versionTagTagType2, versionTagTagIndex2);
        if (objTable.containsKey(tmpVersionTag2)) {
            tmpVersionTag2 = (VersionTag)objTable.get(tmpVersionTag2);
        } else {
            objTable.put(tmpVersionTag2, tmpVersionTag2);
        }
        VersionTag versionTag2 = (VersionTag)objTable.get(tmpVersionTag2);

        Version tmpVersion2 = new Version(majorVersion2, minorVersion2, revision2, build2, versionTag2);
        if (objTable.containsKey(tmpVersion2)) {
            tmpVersion2 = (Version)objTable.get(tmpVersion2);
        } else {
            objTable.put(tmpVersion2, tmpVersion2);
        }
        Version version2 = (Version)objTable.get(tmpVersion2);

        boolean deprecated;
        if (jsonNode.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean gives true only for the text "true" in any letter case; "1",
            // "yes" or a JSON number 1 all give false.
            deprecated = Boolean.parseBoolean(jsonNode.get("tags.deprecated").asText());
        } else {
            deprecated = false;
        }

        EventPriority priority;
        if (jsonNode.hasNonNull("tags.priority")) {
            JsonNode priorityNode = jsonNode.get("tags.priority");
            // Same long-then-int narrowing as the version numbers; only a missing or null field
            // leaves the priority null.
            priority = new EventPriority((int)Long.parseLong(priorityNode.asText()));
        } else {
            priority = null;
        }

        EventTagType tmpTags = new EventTagType(version2, deprecated, priority);
        if (objTable.containsKey(tmpTags)) {
            tmpTags = (EventTagType)objTable.get(tmpTags);
        } else {
            objTable.put(tmpTags, tmpTags);
        }
        EventTagType tags = (EventTagType)objTable.get(tmpTags);

        long seqNo;
        if (jsonNode.hasNonNull("sequenceNumber")) {
            // The sequence number is kept as a full long; a missing field gives 0.
            seqNo = Long.parseLong(jsonNode.get("sequenceNumber").asText());
        } else {
            seqNo = 0;
        }

        int showTime;
        if (jsonNode.hasNonNull("showTime")) {
            showTime = (int)Long.parseLong(jsonNode.get("showTime").asText());
        } else {
            showTime = 0;
        }

        // This event has no accepted field. The builder gets source, timeContext and tags, which
        // are never null here, plus the two numbers.
        return new ApplicationUpdateSuggestShownEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(seqNo)
                .showTime(showTime)
                .build();
    }

}
