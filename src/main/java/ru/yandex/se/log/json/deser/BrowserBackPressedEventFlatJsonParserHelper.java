/*
 * Turns a flat JSON object, whose field names are whole dotted paths such as "source.sender.uuid"
 * or "tags.version.build", into a BrowserBackPressedEvent. Leaves are read one by one and
 * assembled bottom-up: the sender ids into a UserId, a version tag into a Version and then an
 * Application, those two into a UiSource, then a TimeContext and an EventTagType, and finally the
 * event builder. The two caller-supplied maps are shared across calls and canonicalise strings and
 * composite values, so equal values from many events share one instance. Every composite is
 * created even when all its leaves are missing, with null, 0 or false in their place.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BrowserBackPressedEvent;
import ru.yandex.se.log.Application;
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
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only a static parse method and keeps no state of its own; everything shared between calls
 * lives in the maps the caller passes in.
 */
public final class BrowserBackPressedEventFlatJsonParserHelper {

    /**
     * Expects tree to be an object node whose fields carry the dotted names literally; tree.get is
     * not a path lookup, so a nested {"source":{...}} input leaves the source, time and tag leaves
     * at their defaults. Both maps are mutated and only grow: each distinct string or composite
     * value seen is added and never removed here. Any unparseable number or unknown enum name
     * throws, and no event is returned.
     */
    public static BaseEvent parse(final JsonNode tree, final Map<String, String> stringDeduplicationMap,
            final Map<java.lang.Object, java.lang.Object> generalDeduplicationMap) {
        UniversalUserId _uuid = null;
        // hasNonNull is false both for a missing field and for an explicit JSON null, so either
        // case leaves the id null; asText means a numeric value such as 42 is taken as the string
        // "42".
        if (tree.hasNonNull("source.sender.uuid")) {
            String uuid = tree.get("source.sender.uuid").asText();
            // Interns the string: the first occurrence is stored mapped to itself, and any later
            // equal string is swapped for that stored instance, so ten thousand events from one
            // user end up sharing a single uuid String.
            if (stringDeduplicationMap.containsKey(uuid)) {
                uuid = stringDeduplicationMap.get(uuid);
            } else {
                stringDeduplicationMap.put(uuid, uuid);
            }
            _uuid = new UniversalUserId(uuid);
        }
        YandexUserId _yuid = null;
        if (tree.hasNonNull("source.sender.yuid")) {
            String yuid = tree.get("source.sender.yuid").asText();
            if (stringDeduplicationMap.containsKey(yuid)) {
                yuid = stringDeduplicationMap.get(yuid);
            } else {
                stringDeduplicationMap.put(yuid, yuid);
            }
            _yuid = new YandexUserId(yuid);
        }
        PlatformId _pid = null;
        if (tree.hasNonNull("source.sender.pid")) {
            String pid = tree.get("source.sender.pid").asText();
            if (stringDeduplicationMap.containsKey(pid)) {
                pid = stringDeduplicationMap.get(pid);
            } else {
                stringDeduplicationMap.put(pid, pid);
            }
            _pid = new PlatformId(pid);
        }
        DeviceId _did = null;
        if (tree.hasNonNull("source.sender.did")) {
            String did = tree.get("source.sender.did").asText();
            if (stringDeduplicationMap.containsKey(did)) {
                did = stringDeduplicationMap.get(did);
            } else {
                stringDeduplicationMap.put(did, did);
            }
            _did = new DeviceId(did);
        }
        FlashId _fuid = null;
        if (tree.hasNonNull("source.sender.fuid")) {
            String fuid = tree.get("source.sender.fuid").asText();
            if (stringDeduplicationMap.containsKey(fuid)) {
                fuid = stringDeduplicationMap.get(fuid);
            } else {
                stringDeduplicationMap.put(fuid, fuid);
            }
            _fuid = new FlashId(fuid);
        }
        PlatformId2 _pid2 = null;
        if (tree.hasNonNull("source.sender.pid2")) {
            String pid2 = tree.get("source.sender.pid2").asText();
            if (stringDeduplicationMap.containsKey(pid2)) {
                pid2 = stringDeduplicationMap.get(pid2);
            } else {
                stringDeduplicationMap.put(pid2, pid2);
            }
            _pid2 = new PlatformId2(pid2);
        }
        // Built unconditionally, so an event with no sender fields still gets a UserId holding six
        // nulls, and that all-null instance is canonicalised like any other.
        UserId userId = new UserId(_uuid, _yuid, _pid, _did, _fuid, _pid2);
        // Same interning as for strings but keyed on the object itself, so it depends on UserId's
        // equals and hashCode; events with identical ids all end up referencing the first UserId
        // stored.
        if (generalDeduplicationMap.containsKey(userId)) {
            userId = (UserId) generalDeduplicationMap.get(userId);
        } else {
            generalDeduplicationMap.put(userId, userId);
        }
        userId = (UserId) generalDeduplicationMap.get(userId);
        String _name = null;
        if (tree.hasNonNull("source.application.name")) {
            // textValue, unlike the asText used for the ids, gives null when the node is not a
            // JSON string, so a numeric name leaves _name null.
            _name = tree.get("source.application.name").textValue();
            if (stringDeduplicationMap.containsKey(_name)) {
                _name = stringDeduplicationMap.get(_name);
            } else {
                stringDeduplicationMap.put(_name, _name);
            }
        }
        int _majorVersion = 0;
        if (tree.hasNonNull("source.application.version.majorVersion")) {
            // Numbers go through text: 7 and "7" both give 7, "7.5" or "abc" throw
            // NumberFormatException, and a value that fits a long but not an int keeps only its
            // low 32 bits, e.g. 4294967298 becomes 2.
            _majorVersion = (int) Long.parseLong(tree.get("source.application.version.majorVersion").asText());
        }
        int _minorVersion = 0;
        if (tree.hasNonNull("source.application.version.minorVersion")) {
            _minorVersion = (int) Long.parseLong(tree.get("source.application.version.minorVersion").asText());
        }
        int _revision = 0;
        if (tree.hasNonNull("source.application.version.revision")) {
            _revision = (int) Long.parseLong(tree.get("source.application.version.revision").asText());
        }
        int _build = 0;
        if (tree.hasNonNull("source.application.version.build")) {
            _build = (int) Long.parseLong(tree.get("source.application.version.build").asText());
        }
        VersionMeta _tagType = null;
        if (tree.hasNonNull("source.application.version.versionTag.tagType")) {
            // valueOf needs the exact constant name; an unknown or differently cased name throws
            // IllegalArgumentException and aborts the whole parse.
            _tagType = VersionMeta.valueOf(tree.get("source.application.version.versionTag.tagType").textValue());
        }
        int _tagIndex = 0;
        if (tree.hasNonNull("source.application.version.versionTag.tagIndex")) {
            _tagIndex = (int) Long.parseLong(tree.get("source.application.version.versionTag.tagIndex").asText());
        }
        // Created even with no tag fields, holding null and 0.
        VersionTag _versionTag = new VersionTag(_tagType, _tagIndex);
        if (generalDeduplicationMap.containsKey(_versionTag)) {
            _versionTag = (VersionTag) generalDeduplicationMap.get(_versionTag);
        } else {
            generalDeduplicationMap.put(_versionTag, _versionTag);
        }
        _versionTag = (VersionTag) generalDeduplicationMap.get(_versionTag);
        // The tag is canonicalised before it goes into the Version, and the Version before the
        // Application, so cached outer objects point at the canonical inner instances rather than
        // at per-event copies.
        Version _version = new Version(_majorVersion, _minorVersion, _revision, _build, _versionTag);
        if (generalDeduplicationMap.containsKey(_version)) {
            _version = (Version) generalDeduplicationMap.get(_version);
        } else {
            generalDeduplicationMap.put(_version, _version);
        }
        _version = (Version) generalDeduplicationMap.get(_version);
        ApplicationType _type = null;
        if (tree.hasNonNull("source.application.type")) {
            _type = ApplicationType.valueOf(tree.get("source.application.type").textValue());
        }
        // _name and _type may be null here; the Application is still built and canonicalised.
        Application application = new Application(_name, _version, _type);
        if (generalDeduplicationMap.containsKey(application)) {
            application = (Application) generalDeduplicationMap.get(application);
        } else {
            generalDeduplicationMap.put(application, application);
        }
        application = (Application) generalDeduplicationMap.get(application);
        // UiSource is the one composite built here that is not put through the general map, so
        // each event gets its own instance wrapping the shared parts.
        UiSource source = new UiSource(userId, application);
        Timestamp _timestamp = null;
        // A timestamp given as 1500000000000 or "1500000000000" parses to that long; a missing one
        // leaves the Timestamp null.
        if (tree.hasNonNull("timeContext.timestamp")) {
            JsonNode timestamp = tree.get("timeContext.timestamp");
            _timestamp = new Timestamp(Long.parseLong(timestamp.asText()));
        }
        TimeZone _tz = null;
        if (tree.hasNonNull("timeContext.tz")) {
            String tz = tree.get("timeContext.tz").asText();
            if (stringDeduplicationMap.containsKey(tz)) {
                tz = stringDeduplicationMap.get(tz);
            } else {
                stringDeduplicationMap.put(tz, tz);
            }
            _tz = new TimeZone(tz);
        }
        TimeContext timeContext = new TimeContext(_timestamp, _tz);
        if (generalDeduplicationMap.containsKey(timeContext)) {
            timeContext = (TimeContext) generalDeduplicationMap.get(timeContext);
        } else {
            generalDeduplicationMap.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) generalDeduplicationMap.get(timeContext);
        // The tags version repeats the application-version block with its own leaves under
        // "tags.version" and goes through the same map, so identical versions in both places share
        // one Version instance.
        int __majorVersion = 0;
        if (tree.hasNonNull("tags.version.majorVersion")) {
            __majorVersion = (int) Long.parseLong(tree.get("tags.version.majorVersion").asText());
        }
        int __minorVersion = 0;
        if (tree.hasNonNull("tags.version.minorVersion")) {
            __minorVersion = (int) Long.parseLong(tree.get("tags.version.minorVersion").asText());
        }
        int __revision = 0;
        if (tree.hasNonNull("tags.version.revision")) {
            __revision = (int) Long.parseLong(tree.get("tags.version.revision").asText());
        }
        int __build = 0;
        if (tree.hasNonNull("tags.version.build")) {
            __build = (int) Long.parseLong(tree.get("tags.version.build").asText());
        }
        VersionMeta __tagType = null;
        if (tree.hasNonNull("tags.version.versionTag.tagType")) {
            __tagType = VersionMeta.valueOf(tree.get("tags.version.versionTag.tagType").textValue());
        }
        int __tagIndex = 0;
        if (tree.hasNonNull("tags.version.versionTag.tagIndex")) {
            __tagIndex = (int) Long.parseLong(tree.get("tags.version.versionTag.tagIndex").asText());
        }
        VersionTag __versionTag = new VersionTag(__tagType, __tagIndex);
        if (generalDeduplicationMap.containsKey(__versionTag)) {
            __versionTag = (VersionTag) generalDeduplicationMap.get(__versionTag);
        } else {
            generalDeduplicationMap.put(__versionTag, __versionTag);
        }
        __versionTag = (VersionTag) generalDeduplicationMap.get(__versionTag);
        Version _version_ = new Version(__majorVersion, __minorVersion, __revision, __build, __versionTag);
        if (generalDeduplicationMap.containsKey(_version_)) {
            _version_ = (Version) generalDeduplicationMap.get(_version_);
        } else {
            generalDeduplicationMap.put(_version_, _version_);
        }
        _version_ = (Version) generalDeduplicationMap.get(_version_);
        boolean _deprecated = false;
        if (tree.hasNonNull("tags.deprecated")) {
            // parseBoolean gives true only for the text "true" in any case, so true and "TRUE"
            // give true while "yes", "1" or 1 give false.
            _deprecated = Boolean.parseBoolean(tree.get("tags.deprecated").asText());
        }
        EventPriority _priority = null;
        if (tree.hasNonNull("tags.priority")) {
            JsonNode priority = tree.get("tags.priority");
            // Wrapped only when present; the parsed long is truncated to int as for the version
            // numbers.
            _priority = new EventPriority((int) Long.parseLong(priority.asText()));
        }
        EventTagType tags = new EventTagType(_version_, _deprecated, _priority);
        if (generalDeduplicationMap.containsKey(tags)) {
            tags = (EventTagType) generalDeduplicationMap.get(tags);
        } else {
            generalDeduplicationMap.put(tags, tags);
        }
        tags = (EventTagType) generalDeduplicationMap.get(tags);

        // Kept as a full long with no int cast; absent means 0.
        long sequenceNumber = 0;
        if (tree.hasNonNull("sequenceNumber")) {
            sequenceNumber = Long.parseLong(tree.get("sequenceNumber").asText());
        }

        ru.yandex.se.log.ScopeType scope = null;
        // An absent scope or backAction stays null; a present one must match a constant name
        // exactly or valueOf throws.
        if (tree.hasNonNull("scope")) {
            scope = ru.yandex.se.log.ScopeType.valueOf(tree.get("scope").textValue());
        }
        ru.yandex.se.log.BrowserBackAction backAction = null;
        if (tree.hasNonNull("backAction")) {
            backAction = ru.yandex.se.log.BrowserBackAction.valueOf(tree.get("backAction").textValue());
        }
        // The builder receives every field, nulls and zero defaults included.
        ru.yandex.se.log.BrowserBackPressedEvent event = new ru.yandex.se.log.BrowserBackPressedEvent.Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .scope(scope)
                .backAction(backAction)
                .build();
        return event;
    }

}
