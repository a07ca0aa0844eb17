/*
 * Turns one flat JSON object, whose keys are dotted paths such as "source.sender.uuid", into an
 * UnsentEventsStats event. The dots are part of the literal field names read from root, and
 * nothing descends into nested objects. Every composite (UserId, VersionTag, Version, Application,
 * TimeContext and EventTagType) is built and interned even when none of its keys are present,
 * while the ApplicationSource is built but not interned. Numbers are read as text and parsed with
 * Long.parseLong, so they may arrive as JSON numbers or as numeric strings. Strings are shared
 * through stringInternMap and composites through objectInternMap; both belong to the caller and
 * are written on each call.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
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
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UnsentEventsStats;
import ru.yandex.se.log.UnsentEventsStats$Builder;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only the static parse method, so all state carried between calls is in the two maps passed
 * in.
 */
public final class UnsentEventsStatsFlatJsonParserHelper {
	/**
	 * Parts are built and interned in a fixed inner-before-outer order: sender, tag, version,
	 * application, time context, then tag, version and tags, followed by the three counters. Any
	 * NumberFormatException or enum valueOf failure aborts the whole event.
	 */
	public static BaseEvent parse(JsonNode root, Map<String, String> stringInternMap,
                                  Map<Object, Object> objectInternMap) {
        // This is never null by the time it is used, because the UserId is constructed
        // unconditionally below even when all six sender keys are absent.
        UserId _source__sender = null;
        UniversalUserId _source__sender__uuid = null;
        if (root.hasNonNull("source.sender.uuid")) {
            // asText gives the decimal text of a number node, so a numeric id such as 42 becomes
            // the string "42".
            String __uuid_str = root.get("source.sender.uuid").asText();
            String interned__uuid_str;
            // The first instance of each distinct string is stored as its own key and value, and
            // later equal strings parsed with the same map are replaced by it.
            if (stringInternMap.containsKey(__uuid_str)) {
                interned__uuid_str = stringInternMap.get(__uuid_str);
            } else {
                interned__uuid_str = __uuid_str;
                stringInternMap.put(interned__uuid_str, interned__uuid_str);
            }
            _source__sender__uuid = new UniversalUserId(interned__uuid_str);
        }
        YandexUserId _source__sender__yuid = null;
        if (root.hasNonNull("source.sender.yuid")) {
            String __yuid_str = root.get("source.sender.yuid").asText();
            String interned__yuid_str;
            if (stringInternMap.containsKey(__yuid_str)) {
                interned__yuid_str = stringInternMap.get(__yuid_str);
            } else {
                interned__yuid_str = __yuid_str;
                stringInternMap.put(interned__yuid_str, interned__yuid_str);
            }
            _source__sender__yuid = new YandexUserId(interned__yuid_str);
        }
        PlatformId _source__sender__pid = null;
        if (root.hasNonNull("source.sender.pid")) {
            String __pid_str = root.get("source.sender.pid").asText();
            String interned__pid_str;
            if (stringInternMap.containsKey(__pid_str)) {
                interned__pid_str = stringInternMap.get(__pid_str);
            } else {
                interned__pid_str = __pid_str;
                stringInternMap.put(interned__pid_str, interned__pid_str);
            }
            _source__sender__pid = new PlatformId(interned__pid_str);
        }
        DeviceId _source__sender__did = null;
        if (root.hasNonNull("source.sender.did")) {
            String __did_str = root.get("source.sender.did").asText();
            String interned__did_str;
            if (stringInternMap.containsKey(__did_str)) {
                interned__did_str = stringInternMap.get(__did_str);
            } else {
                interned__did_str = __did_str;
                stringInternMap.put(interned__did_str, interned__did_str);
            }
            _source__sender__did = new DeviceId(interned__did_str);
        }
        FlashId _source__sender__fuid = null;
        if (root.hasNonNull("source.sender.fuid")) {
            String __fuid_str = root.get("source.sender.fuid").asText();
            String interned__fuid_str;
            if (stringInternMap.containsKey(__fuid_str)) {
                interned__fuid_str = stringInternMap.get(__fuid_str);
            } else {
                interned__fuid_str = __fuid_str;
                stringInternMap.put(interned__fuid_str, interned__fuid_str);
            }
            _source__sender__fuid = new FlashId(interned__fuid_str);
        }
        PlatformId2 _source__sender__pid2 = null;
        if (root.hasNonNull("source.sender.pid2")) {
            String __pid2_str = root.get("source.sender.pid2").asText();
            String interned__pid2_str;
            if (stringInternMap.containsKey(__pid2_str)) {
                interned__pid2_str = stringInternMap.get(__pid2_str);
            } else {
                interned__pid2_str = __pid2_str;
                stringInternMap.put(interned__pid2_str, interned__pid2_str);
            }
            _source__sender__pid2 = new PlatformId2(interned__pid2_str);
        }
        // With no sender keys this yields a UserId of six nulls. That UserId is still interned, so
        // every such event shares one instance.
        _source__sender = new UserId(_source__sender__uuid, _source__sender__yuid, _source__sender__pid, _source__sender__did, _source__sender__fuid, _source__sender__pid2);

        UserId interned__source__sender;
        if (objectInternMap.containsKey(_source__sender)) {
            interned__source__sender = (UserId) objectInternMap.get(_source__sender);
        } else {
            interned__source__sender = _source__sender;
            objectInternMap.put(interned__source__sender, interned__source__sender);
        }
        _source__sender = interned__source__sender;
        String _source__application__name = null;
        if (root.hasNonNull("source.application.name")) {
            // Name, tagType and type use textValue rather than asText, so a non-string value gives
            // null instead of its digits.
            String __name_str = root.get("source.application.name").textValue();
            String interned__name_str;
            if (stringInternMap.containsKey(__name_str)) {
                interned__name_str = stringInternMap.get(__name_str);
            } else {
                interned__name_str = __name_str;
                stringInternMap.put(interned__name_str, interned__name_str);
            }
            _source__application__name = interned__name_str;
        }
        int _source__application__version__majorVersion = 0;
        if (root.hasNonNull("source.application.version.majorVersion")) {
            // asText followed by Long.parseLong accepts 7 or "7" but throws NumberFormatException
            // on "", "7.0" or 7.5. The int cast keeps only the low 32 bits, so 4294967298 becomes
            // 2.
            _source__application__version__majorVersion = (int) Long.parseLong(root.get("source.application.version.majorVersion").asText());
        }
        int _source__application__version__minorVersion = 0;
        if (root.hasNonNull("source.application.version.minorVersion")) {
            _source__application__version__minorVersion = (int) Long.parseLong(root.get("source.application.version.minorVersion").asText());
        }
        int _source__application__version__revision = 0;
        if (root.hasNonNull("source.application.version.revision")) {
            _source__application__version__revision = (int) Long.parseLong(root.get("source.application.version.revision").asText());
        }
        int _source__application__version__build = 0;
        if (root.hasNonNull("source.application.version.build")) {
            _source__application__version__build = (int) Long.parseLong(root.get("source.application.version.build").asText());
        }
        VersionMeta _source__application__version__versionTag__tagType = null;
        if (root.hasNonNull("source.application.version.versionTag.tagType")) {
            // An unknown tagType name throws IllegalArgumentException from VersionMeta.valueOf.
            _source__application__version__versionTag__tagType = VersionMeta.valueOf(root.get("source.application.version.versionTag.tagType").textValue());
        }
        int _source__application__version__versionTag__tagIndex = 0;
        if (root.hasNonNull("source.application.version.versionTag.tagIndex")) {
            _source__application__version__versionTag__tagIndex = (int) Long.parseLong(root.get("source.application.version.versionTag.tagIndex").asText());
        }
        // The tag is built even without tag keys, as VersionTag(null, 0), so the Version below
        // always carries a tag.
        VersionTag _source__application__version__versionTag = new VersionTag(_source__application__version__versionTag__tagType, _source__application__version__versionTag__tagIndex);

        VersionTag interned__source__application__version__versionTag;
        if (objectInternMap.containsKey(_source__application__version__versionTag)) {
            interned__source__application__version__versionTag = (VersionTag) objectInternMap.get(_source__application__version__versionTag);
        } else {
            interned__source__application__version__versionTag = _source__application__version__versionTag;
            objectInternMap.put(interned__source__application__version__versionTag, interned__source__application__version__versionTag);
        }
        _source__application__version__versionTag = interned__source__application__version__versionTag;
        // When all its keys are absent this gives Version(0, 0, 0, 0, tag) with the shared default
        // tag.
        Version _source__application__version = new Version(_source__application__version__majorVersion, _source__application__version__minorVersion, _source__application__version__revision, _source__application__version__build, _source__application__version__versionTag);

        Version interned__source__application__version;
        if (objectInternMap.containsKey(_source__application__version)) {
            interned__source__application__version = (Version) objectInternMap.get(_source__application__version);
        } else {
            interned__source__application__version = _source__application__version;
            objectInternMap.put(interned__source__application__version, interned__source__application__version);
        }
        _source__application__version = interned__source__application__version;
        ApplicationType _source__application__type = null;
        if (root.hasNonNull("source.application.type")) {
            _source__application__type = ApplicationType.valueOf(root.get("source.application.type").textValue());
        }
        // The Application always gets a Version, even if no version key was sent.
        Application _source__application = new Application(_source__application__name, _source__application__version, _source__application__type);

        Application interned__source__application;
        if (objectInternMap.containsKey(_source__application)) {
            interned__source__application = (Application) objectInternMap.get(_source__application);
        } else {
            interned__source__application = _source__application;
            objectInternMap.put(interned__source__application, interned__source__application);
        }
        _source__application = interned__source__application;
        // The ApplicationSource is not interned, so each event gets its own wrapper around a
        // shared sender and application.
        ApplicationSource _source = new ApplicationSource(_source__sender, _source__application);
        Timestamp _timeContext__timestamp = null;
        if (root.hasNonNull("timeContext.timestamp")) {
            JsonNode __timestamp___timestampNode = root.get("timeContext.timestamp");
            // The timestamp stays null when its key is absent, but a present value must be integer
            // text. It is kept as a full long, with no int cast.
            _timeContext__timestamp = new Timestamp(Long.parseLong(__timestamp___timestampNode.asText()));
        }
        TimeZone _timeContext__tz = null;
        if (root.hasNonNull("timeContext.tz")) {
            String __tz_str = root.get("timeContext.tz").asText();
            String interned__tz_str;
            if (stringInternMap.containsKey(__tz_str)) {
                interned__tz_str = stringInternMap.get(__tz_str);
            } else {
                interned__tz_str = __tz_str;
                stringInternMap.put(interned__tz_str, interned__tz_str);
            }
            _timeContext__tz = new TimeZone(interned__tz_str);
        }
        // With no time keys this is TimeContext(null, null), which is still interned.
        TimeContext _timeContext = new TimeContext(_timeContext__timestamp, _timeContext__tz);

        TimeContext interned__timeContext;
        if (objectInternMap.containsKey(_timeContext)) {
            interned__timeContext = (TimeContext) objectInternMap.get(_timeContext);
        } else {
            interned__timeContext = _timeContext;
            objectInternMap.put(interned__timeContext, interned__timeContext);
        }
        _timeContext = interned__timeContext;
        // The tags version is read like the application version and interned in the same map, so
        // equal values from both places resolve to one instance.
        int _tags__version__majorVersion = 0;
        if (root.hasNonNull("tags.version.majorVersion")) {
            _tags__version__majorVersion = (int) Long.parseLong(root.get("tags.version.majorVersion").asText());
        }
        int _tags__version__minorVersion = 0;
        if (root.hasNonNull("tags.version.minorVersion")) {
            _tags__version__minorVersion = (int) Long.parseLong(root.get("tags.version.minorVersion").asText());
        }
        int _tags__version__revision = 0;
        if (root.hasNonNull("tags.version.revision")) {
            _tags__version__revision = (int) Long.parseLong(root.get("tags.version.revision").asText());
        }
        int _tags__version__build = 0;
        if (root.hasNonNull("tags.version.build")) {
            _tags__version__build = (int) Long.parseLong(root.get("tags.version.build").asText());
        }
        VersionMeta _tags__version__versionTag__tagType = null;
        if (root.hasNonNull("tags.version.versionTag.tagType")) {
            _tags__version__versionTag__tagType = VersionMeta.valueOf(root.get("tags.version.versionTag.tagType").textValue());
        }
        int _tags__version__versionTag__tagIndex = 0;
        if (root.hasNonNull("tags.version.versionTag.tagIndex")) {
            _tags__version__versionTag__tagIndex = (int) Long.parseLong(root.get("tags.version.versionTag.tagIndex").asText());
        }
        VersionTag _tags__version__versionTag = new VersionTag(_tags__version__versionTag__tagType, _tags__version__versionTag__tagIndex);

        VersionTag interned__tags__version__versionTag;
        if (objectInternMap.containsKey(_tags__version__versionTag)) {
            interned__tags__version__versionTag = (VersionTag) objectInternMap.get(_tags__version__versionTag);
        } else {
            interned__tags__version__versionTag = _tags__version__versionTag;
            objectInternMap.put(interned__tags__version__versionTag, interned__tags__version__versionTag);
        }
        _tags__version__versionTag = interned__tags__version__versionTag;
        Version _tags__version = new Version(_tags__version__majorVersion, _tags__version__minorVersion, _tags__version__revision, _tags__version__build, _tags__version__versionTag);

        Version interned__tags__version;
        if (objectInternMap.containsKey(_tags__version)) {
            interned__tags__version = (Version) objectInternMap.get(_tags__version);
        } else {
            interned__tags__version = _tags__version;
            objectInternMap.put(interned__tags__version, interned__tags__version);
        }
        _tags__version = interned__tags__version;
        boolean _tags__deprecated = false;
        if (root.hasNonNull("tags.deprecated")) {
            // parseBoolean returns true only for "true" in any letter case; "1" or "yes" give
            // false.
            _tags__deprecated = Boolean.parseBoolean(root.get("tags.deprecated").asText());
        }
        EventPriority _tags__priority = null;
        if (root.hasNonNull("tags.priority")) {
            JsonNode __priority___priorityNode = root.get("tags.priority");
            // The priority is cast to int like the version parts, while the counters below stay
            // long.
            _tags__priority = new EventPriority((int) Long.parseLong(__priority___priorityNode.asText()));
        }
        // deprecated defaults to false and priority to null when their keys are absent.
        EventTagType _tags = new EventTagType(_tags__version, _tags__deprecated, _tags__priority);

        EventTagType interned__tags;
        if (objectInternMap.containsKey(_tags)) {
            interned__tags = (EventTagType) objectInternMap.get(_tags);
        } else {
            interned__tags = _tags;
            objectInternMap.put(interned__tags, interned__tags);
        }
        _tags = interned__tags;
        long _sequenceNumber = 0;
        if (root.hasNonNull("sequenceNumber")) {
            JsonNode sequenceNumberNode = root.get("sequenceNumber");
            // The three counters and the sequence number parse as full longs with no cast, and
            // each absent key gives 0.
            _sequenceNumber = Long.parseLong(sequenceNumberNode.asText());
        }
        long _lastEventTs = 0;
        if (root.hasNonNull("lastEventTs")) {
            JsonNode lastEventTsNode = root.get("lastEventTs");
            _lastEventTs = Long.parseLong(lastEventTsNode.asText());
        }
        long _eventsSize = 0;
        if (root.hasNonNull("eventsSize")) {
            JsonNode eventsSizeNode = root.get("eventsSize");
            _eventsSize = Long.parseLong(eventsSizeNode.asText());
        }
        long _eventsCount = 0;
        if (root.hasNonNull("eventsCount")) {
            JsonNode eventsCountNode = root.get("eventsCount");
            _eventsCount = Long.parseLong(eventsCountNode.asText());
        }
        // The builder is handed non-null source, timeContext and tags even for an empty root
        // object, since each was built unconditionally above.
        return new UnsentEventsStats$Builder().source(_source).timeContext(_timeContext).tags(_tags)
                                              .sequenceNumber(_sequenceNumber).lastEventTs(_lastEventTs)
                                              .eventsSize(_eventsSize).eventsCount(_eventsCount).build();
	}

}
