/*
 * Builds a ViewportUsedEvent from a flat JSON object whose keys are dotted names. Fields are read
 * in the order time context, tags, request id, user id, cell id and element id. Number fields are
 * read as text and parsed with Long.parseLong, so a JSON number and a numeric string are treated
 * alike, and anything else throws. Unlike the nested parser, TimeContext, VersionTag, Version,
 * EventTagType and UserId are built and interned through commonObjects on every call, even when
 * none of their keys are present. Text values are interned through the strings map in the same
 * way.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.ViewportUsedEvent$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state; both caches are the caller's maps, which parse mutates, so sharing across events
 * depends on the caller reusing them.
 */
public final class ViewportUsedEventFlatJsonParserHelper {
    /**
     * Parses a flattened event whose keys are dotted paths such as "tags.version.build";
     * the source is always {@link ServerSource#DEFAULT}.
     */
    public static BaseEvent parse(final JsonNode node,
                                  final Map<String, String> strings,
                                  final Map<Object, Object> commonObjects) {
        // The source is a single constant reference, so every event built here holds the same
        // source object and nothing in the node affects it.
        final ServerSource source = ServerSource.DEFAULT;
        /**
         * "timeContext":{"timestamp":1901422345512, "tz":"+05:00"},
         */
        Timestamp timestamp = null;
        // Each dotted key is a literal property name, not a path:
        // node.get("timeContext.timestamp") finds only a top-level field with exactly that name
        // and ignores a nested {"timeContext":{"timestamp":...}}.
        if (node.hasNonNull("timeContext.timestamp")) {
            final JsonNode timestampNode = node.get("timeContext.timestamp");
            // asText followed by parseLong accepts 1901422345512 and "1901422345512" alike, but
            // throws NumberFormatException for text such as "12.5" instead of defaulting to 0.
            timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
        }
        TimeZone tz = null;
        if (node.hasNonNull("timeContext.tz")) {
            final String _tz = node.get("timeContext.tz").asText();
            final String __tz;
            if (strings.containsKey(_tz)) {
                __tz = strings.get(_tz);
            } else {
                strings.put(_tz, _tz);
                __tz = _tz;
            }
            tz = new TimeZone(__tz);
        }
        // Built even when neither key is present, so every event gets a non-null TimeContext, at
        // worst TimeContext(null, null).
        TimeContext _timeContext = new TimeContext(timestamp, tz);
        if (commonObjects.containsKey(_timeContext)) {
            _timeContext = (TimeContext) commonObjects.get(_timeContext);
        } else {
            commonObjects.put(_timeContext, _timeContext);
        }
        final TimeContext timeContext = (TimeContext) commonObjects.get(_timeContext);
        /**
         * "tags":{"version":{"majorVersion":5,"minorVersion":31,"revision":12,"build":56,"versionTag":{"tagType":"BETA","tagIndex":1}},"deprecated":false,"priority":37}
         */
        int majorVersion = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            // The cast keeps only the low 32 bits: a value of 4294967301 parses as a long and
            // becomes 5.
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
        VersionMeta tagType = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            // This is read with textValue, so the value must be a JSON string naming a VersionMeta
            // constant exactly, or valueOf throws.
            tagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }
        // Always built: without tag keys it is VersionTag(null, 0), so the tags version never has
        // a null versionTag here.
        VersionTag _versionTag = new VersionTag(tagType, tagIndex);
        if (commonObjects.containsKey(_versionTag)) {
            _versionTag = (VersionTag) commonObjects.get(_versionTag);
        } else {
            commonObjects.put(_versionTag, _versionTag);
        }
        final VersionTag versionTag = (VersionTag) commonObjects.get(_versionTag);
        Version _version = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (commonObjects.containsKey(_version)) {
            _version = (Version) commonObjects.get(_version);
        } else {
            commonObjects.put(_version, _version);
        }
        final Version version = (Version) commonObjects.get(_version);
        boolean deprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            // parseBoolean is true only for "true" in any letter case: a JSON true becomes "true"
            // via asText and gives true, while "1" or "yes" give false.
            deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }
        EventPriority priority = null;
        if (node.hasNonNull("tags.priority")) {
            final JsonNode priorityNode = node.get("tags.priority");
            // A number or a numeric string is accepted and cast to int with the same truncation as
            // the version fields.
            priority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        }
        // Always built and interned, with priority null when "tags.priority" is absent.
        EventTagType _tags = new EventTagType(version, deprecated, priority);
        if (commonObjects.containsKey(_tags)) {
            _tags = (EventTagType) commonObjects.get(_tags);
        } else {
            commonObjects.put(_tags, _tags);
        }
        final EventTagType tags = (EventTagType) commonObjects.get(_tags);
        /**
         * "requestId":"absdf23432"
         */
        RequestId requestId = null;
        if (node.hasNonNull("requestId")) {
            // asText turns a numeric requestId into its decimal text before it is interned.
            final String _requestId = node.get("requestId").asText();
            final String __requestId;
            if (strings.containsKey(_requestId)) {
                __requestId = strings.get(_requestId);
            } else {
                strings.put(_requestId, _requestId);
                __requestId = _requestId;
            }
            requestId = new RequestId(__requestId);
        }
        /**
         * "userId":{"uuid":"35345345345345345","yuid":"wertwerwe","fuid":"347547547","did":"d4574","pid":"pf64z4","pid2":"pf64za"}
         */
        UniversalUserId uuid = null;
        // The userId keys are also read with asText, so a numeric id such as 347547547 becomes the
        // string "347547547".
        if (node.hasNonNull("userId.uuid")) {
            final String _uuid = node.get("userId.uuid").asText();
            final String __uuid;
            if (strings.containsKey(_uuid)) {
                __uuid = strings.get(_uuid);
            } else {
                strings.put(_uuid, _uuid);
                __uuid = _uuid;
            }
            uuid = new UniversalUserId(__uuid);
        }
        YandexUserId yuid = null;
        if (node.hasNonNull("userId.yuid")) {
            final String _yuid = node.get("userId.yuid").asText();
            final String __yuid;
            if (strings.containsKey(_yuid)) {
                __yuid = strings.get(_yuid);
            } else {
                strings.put(_yuid, _yuid);
                __yuid = _yuid;
            }
            yuid = new YandexUserId(__yuid);
        }
        PlatformId pid = null;
        if (node.hasNonNull("userId.pid")) {
            final String _pid = node.get("userId.pid").asText();
            final String __pid;
            if (strings.containsKey(_pid)) {
                __pid = strings.get(_pid);
            } else {
                strings.put(_pid, _pid);
                __pid = _pid;
            }
            pid = new PlatformId(__pid);
        }
        DeviceId did = null;
        if (node.hasNonNull("userId.did")) {
            final String _did = node.get("userId.did").asText();
            final String __did;
            if (strings.containsKey(_did)) {
                __did = strings.get(_did);
            } else {
                strings.put(_did, _did);
                __did = _did;
            }
            did = new DeviceId(__did);
        }
        FlashId fuid = null;
        if (node.hasNonNull("userId.fuid")) {
            final String _fuid = node.get("userId.fuid").asText();
            final String __fuid;
            if (strings.containsKey(_fuid)) {
                __fuid = strings.get(_fuid);
            } else {
                strings.put(_fuid, _fuid);
                __fuid = _fuid;
            }
            fuid = new FlashId(__fuid);
        }
        PlatformId2 pid2 = null;
        if (node.hasNonNull("userId.pid2")) {
            final String _pid2 = node.get("userId.pid2").asText();
            final String __pid2;
            if (strings.containsKey(_pid2)) {
                __pid2 = strings.get(_pid2);
            } else {
                strings.put(_pid2, _pid2);
                __pid2 = _pid2;
            }
            pid2 = new PlatformId2(__pid2);
        }
        // Always built and interned, so an event with no userId keys still carries a UserId of six
        // nulls.
        UserId _userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (commonObjects.containsKey(_userId)) {
            _userId = (UserId) commonObjects.get(_userId);
        } else {
            commonObjects.put(_userId, _userId);
        }
        final UserId userId = (UserId) commonObjects.get(_userId);
        /**
         * "cellId":"great id of cell1"
         */
        String cellId = null;
        if (node.hasNonNull("cellId")) {
            // textValue yields text only for JSON string values, unlike the asText reads used for
            // the userId fields.
            final String _cellId = node.get("cellId").textValue();
            final String __cellId;
            if (strings.containsKey(_cellId)) {
                __cellId = strings.get(_cellId);
            } else {
                strings.put(_cellId, _cellId);
                __cellId = _cellId;
            }
            cellId = __cellId;
        }
        String elementId = null;
        /**
         * "elementId":"fantastic id of element7"
         */
        if (node.hasNonNull("elementId")) {
            final String _elementId = node.get("elementId").textValue();
            final String __elementId;
            if (strings.containsKey(_elementId)) {
                __elementId = strings.get(_elementId);
            } else {
                strings.put(_elementId, _elementId);
                __elementId = _elementId;
            }
            elementId = __elementId;
        }
        // No sequence number is read from the node, and source, time context, tags and user id are
        // always non-null here.
        return new ViewportUsedEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .requestId(requestId)
                .userId(userId)
                .cellId(cellId)
                .elementId(elementId)
                .build();
    }
}
