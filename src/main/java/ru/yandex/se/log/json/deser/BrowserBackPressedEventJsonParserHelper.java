/*
 * Turns a nested JSON event, with objects under "source", "timeContext" and "tags" plus plain
 * top-level fields, into a BrowserBackPressedEvent by walking down object by object. Each
 * composite is built only when its own JSON object is present and non-null; otherwise null is
 * passed up, so a missing "sender" or "versionTag" yields null where the flat variant would build
 * an empty value. Strings and composites go through the same pair of caller-shared maps, interned
 * innermost first. Numbers are read with Jackson's lenient asInt/asLong defaults, so bad numeric
 * text becomes 0, while enum names must still match exactly.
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
 * Stateless holder for the static parse; shared state lives only in the two maps passed in.
 */
public final class BrowserBackPressedEventJsonParserHelper {

    /**
     * Expects an object node with nested objects; dotted field names as read by the flat variant
     * are not matched and leave source, timeContext and tags null. Both maps are mutated and grow
     * with each new distinct value. Unknown enum names throw; malformed numbers do not.
     */
    public static BaseEvent parse(final JsonNode tree, final Map<String, String> stringDeduplicationMap,
            final Map<java.lang.Object, java.lang.Object> generalDeduplicationMap) {
        UiSource source = null;
        // A missing or null "source" leaves source null; an empty object {} gives a UiSource
        // holding a null sender and a null application.
        if (tree.hasNonNull("source")) {
            JsonNode source_ = tree.get("source");
            UserId sender = null;
            // Only a present sender object yields a UserId; without it sender stays null, whereas
            // the flat variant always builds one.
            if (source_.hasNonNull("sender")) {
                JsonNode sender_ = source_.get("sender");
                UniversalUserId _uuid = null;
                if (sender_.hasNonNull("uuid")) {
                    // textValue only returns text for JSON strings; an id written as a number such
                    // as 123 gives null here, where the flat variant's asText would give "123".
                    String uuid = sender_.get("uuid").textValue();
                    // Interning: the first occurrence of a string is stored mapped to itself and
                    // later equal strings are replaced by that instance, so repeated ids across
                    // events share one String.
                    if (stringDeduplicationMap.containsKey(uuid)) {
                        uuid = stringDeduplicationMap.get(uuid);
                    } else {
                        stringDeduplicationMap.put(uuid, uuid);
                    }
                    _uuid = new UniversalUserId(uuid);
                }
                YandexUserId _yuid = null;
                if (sender_.hasNonNull("yuid")) {
                    String yuid = sender_.get("yuid").textValue();
                    if (stringDeduplicationMap.containsKey(yuid)) {
                        yuid = stringDeduplicationMap.get(yuid);
                    } else {
                        stringDeduplicationMap.put(yuid, yuid);
                    }
                    _yuid = new YandexUserId(yuid);
                }
                PlatformId _pid = null;
                if (sender_.hasNonNull("pid")) {
                    String pid = sender_.get("pid").textValue();
                    if (stringDeduplicationMap.containsKey(pid)) {
                        pid = stringDeduplicationMap.get(pid);
                    } else {
                        stringDeduplicationMap.put(pid, pid);
                    }
                    _pid = new PlatformId(pid);
                }
                DeviceId _did = null;
                if (sender_.hasNonNull("did")) {
                    String did = sender_.get("did").textValue();
                    if (stringDeduplicationMap.containsKey(did)) {
                        did = stringDeduplicationMap.get(did);
                    } else {
                        stringDeduplicationMap.put(did, did);
                    }
                    _did = new DeviceId(did);
                }
                FlashId _fuid = null;
                if (sender_.hasNonNull("fuid")) {
                    String fuid = sender_.get("fuid").textValue();
                    if (stringDeduplicationMap.containsKey(fuid)) {
                        fuid = stringDeduplicationMap.get(fuid);
                    } else {
                        stringDeduplicationMap.put(fuid, fuid);
                    }
                    _fuid = new FlashId(fuid);
                }
                PlatformId2 _pid2 = null;
                if (sender_.hasNonNull("pid2")) {
                    String pid2 = sender_.get("pid2").textValue();
                    if (stringDeduplicationMap.containsKey(pid2)) {
                        pid2 = stringDeduplicationMap.get(pid2);
                    } else {
                        stringDeduplicationMap.put(pid2, pid2);
                    }
                    _pid2 = new PlatformId2(pid2);
                }
                // Built from whatever ids were found, possibly all null, and then canonicalised by
                // equals and hashCode so identical senders across events share the first UserId
                // stored.
                sender = new UserId(_uuid, _yuid, _pid, _did, _fuid, _pid2);
                if (generalDeduplicationMap.containsKey(sender)) {
                    sender = (UserId) generalDeduplicationMap.get(sender);
                } else {
                    generalDeduplicationMap.put(sender, sender);
                }
                sender = (UserId) generalDeduplicationMap.get(sender);
            }
            Application application = null;
            if (source_.hasNonNull("application")) {
                JsonNode application_ = source_.get("application");
                String _name = null;
                if (application_.hasNonNull("name")) {
                    _name = application_.get("name").textValue();
                    if (stringDeduplicationMap.containsKey(_name)) {
                        _name = stringDeduplicationMap.get(_name);
                    } else {
                        stringDeduplicationMap.put(_name, _name);
                    }
                }
                // Version stays null unless the application object contains a version object.
                Version _version = null;
                if (application_.hasNonNull("version")) {
                    JsonNode version_ = application_.get("version");
                    int _majorVersion = 0;
                    if (version_.hasNonNull("majorVersion")) {
                        // asInt(0) is lenient: a number gives its int value, a string like "12" is
                        // parsed to 12, and text that is not an integer, such as "x", gives 0
                        // instead of throwing.
                        _majorVersion = version_.get("majorVersion").asInt(0);
                    }
                    int _minorVersion = 0;
                    if (version_.hasNonNull("minorVersion")) {
                        _minorVersion = version_.get("minorVersion").asInt(0);
                    }
                    int _revision = 0;
                    if (version_.hasNonNull("revision")) {
                        _revision = version_.get("revision").asInt(0);
                    }
                    int _build = 0;
                    if (version_.hasNonNull("build")) {
                        _build = version_.get("build").asInt(0);
                    }
                    // An absent versionTag leaves the tag null inside the Version, unlike the flat
                    // variant's tag of null and 0.
                    VersionTag _versionTag = null;
                    if (version_.hasNonNull("versionTag")) {
                        JsonNode versionTag_ = version_.get("versionTag");
                        VersionMeta _tagType = null;
                        if (versionTag_.hasNonNull("tagType")) {
                            // valueOf needs the exact constant name; an unknown name throws
                            // IllegalArgumentException, and a non-string tagType makes textValue
                            // null so valueOf throws NullPointerException.
                            _tagType = VersionMeta.valueOf(versionTag_.get("tagType").textValue());
                        }
                        int _tagIndex = 0;
                        if (versionTag_.hasNonNull("tagIndex")) {
                            _tagIndex = versionTag_.get("tagIndex").asInt(0);
                        }
                        // The tag is canonicalised before the Version is built around it, and the
                        // Version before the Application, so cached outer objects refer to
                        // canonical inner instances rather than per-event copies.
                        _versionTag = new VersionTag(_tagType, _tagIndex);
                        if (generalDeduplicationMap.containsKey(_versionTag)) {
                            _versionTag = (VersionTag) generalDeduplicationMap.get(_versionTag);
                        } else {
                            generalDeduplicationMap.put(_versionTag, _versionTag);
                        }
                        _versionTag = (VersionTag) generalDeduplicationMap.get(_versionTag);
                    }
                    _version = new Version(_majorVersion, _minorVersion, _revision, _build, _versionTag);
                    if (generalDeduplicationMap.containsKey(_version)) {
                        _version = (Version) generalDeduplicationMap.get(_version);
                    } else {
                        generalDeduplicationMap.put(_version, _version);
                    }
                    _version = (Version) generalDeduplicationMap.get(_version);
                }
                ApplicationType _type = null;
                if (application_.hasNonNull("type")) {
                    _type = ApplicationType.valueOf(application_.get("type").textValue());
                }
                // _name, _version and _type may each be null; the Application is still built and
                // shared.
                application = new Application(_name, _version, _type);
                if (generalDeduplicationMap.containsKey(application)) {
                    application = (Application) generalDeduplicationMap.get(application);
                } else {
                    generalDeduplicationMap.put(application, application);
                }
                application = (Application) generalDeduplicationMap.get(application);
            }
            // UiSource itself is not put through the general map, so every event gets a fresh one
            // around the shared sender and application.
            source = new UiSource(sender, application);
        }
        TimeContext timeContext = null;
        if (tree.hasNonNull("timeContext")) {
            JsonNode timeContext_ = tree.get("timeContext");
            Timestamp _timestamp = null;
            if (timeContext_.hasNonNull("timestamp")) {
                JsonNode timestamp = timeContext_.get("timestamp");
                // asLong(0): 1500000000000 or "1500000000000" give that value and unparseable text
                // gives 0; the Timestamp is created whenever the field is non-null.
                _timestamp = new Timestamp(timestamp.asLong(0));
            }
            TimeZone _tz = null;
            if (timeContext_.hasNonNull("tz")) {
                String tz = timeContext_.get("tz").textValue();
                if (stringDeduplicationMap.containsKey(tz)) {
                    tz = stringDeduplicationMap.get(tz);
                } else {
                    stringDeduplicationMap.put(tz, tz);
                }
                _tz = new TimeZone(tz);
            }
            timeContext = new TimeContext(_timestamp, _tz);
            if (generalDeduplicationMap.containsKey(timeContext)) {
                timeContext = (TimeContext) generalDeduplicationMap.get(timeContext);
            } else {
                generalDeduplicationMap.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) generalDeduplicationMap.get(timeContext);
        }
        EventTagType tags = null;
        // The tags version follows the same rules as the application version and uses the same
        // map, so an identical version in both places resolves to one shared Version.
        if (tree.hasNonNull("tags")) {
            JsonNode tags_ = tree.get("tags");
            Version version = null;
            if (tags_.hasNonNull("version")) {
                JsonNode version_ = tags_.get("version");
                int _majorVersion = 0;
                if (version_.hasNonNull("majorVersion")) {
                    _majorVersion = version_.get("majorVersion").asInt(0);
                }
                int _minorVersion = 0;
                if (version_.hasNonNull("minorVersion")) {
                    _minorVersion = version_.get("minorVersion").asInt(0);
                }
                int _revision = 0;
                if (version_.hasNonNull("revision")) {
                    _revision = version_.get("revision").asInt(0);
                }
                int _build = 0;
                if (version_.hasNonNull("build")) {
                    _build = version_.get("build").asInt(0);
                }
                VersionTag _versionTag = null;
                if (version_.hasNonNull("versionTag")) {
                    JsonNode versionTag_ = version_.get("versionTag");
                    VersionMeta _tagType = null;
                    if (versionTag_.hasNonNull("tagType")) {
                        _tagType = VersionMeta.valueOf(versionTag_.get("tagType").textValue());
                    }
                    int _tagIndex = 0;
                    if (versionTag_.hasNonNull("tagIndex")) {
                        _tagIndex = versionTag_.get("tagIndex").asInt(0);
                    }
                    _versionTag = new VersionTag(_tagType, _tagIndex);
                    if (generalDeduplicationMap.containsKey(_versionTag)) {
                        _versionTag = (VersionTag) generalDeduplicationMap.get(_versionTag);
                    } else {
                        generalDeduplicationMap.put(_versionTag, _versionTag);
                    }
                    _versionTag = (VersionTag) generalDeduplicationMap.get(_versionTag);
                }
                version = new Version(_majorVersion, _minorVersion, _revision, _build, _versionTag);
                if (generalDeduplicationMap.containsKey(version)) {
                    version = (Version) generalDeduplicationMap.get(version);
                } else {
                    generalDeduplicationMap.put(version, version);
                }
                version = (Version) generalDeduplicationMap.get(version);
            }
            boolean _deprecated = false;
            if (tags_.hasNonNull("deprecated")) {
                // asBoolean(false): a JSON true or false gives its value, the string "true" gives
                // true, and other text gives false.
                _deprecated = tags_.get("deprecated").asBoolean(false);
            }
            EventPriority _priority = null;
            if (tags_.hasNonNull("priority")) {
                JsonNode priority = tags_.get("priority");
                // intValue, unlike the asInt used elsewhere, reads only numeric nodes: a priority
                // of 5 gives 5, while the string "5" gives 0.
                _priority = new EventPriority(priority.intValue());
            }
            tags = new EventTagType(version, _deprecated, _priority);
            if (generalDeduplicationMap.containsKey(tags)) {
                tags = (EventTagType) generalDeduplicationMap.get(tags);
            } else {
                generalDeduplicationMap.put(tags, tags);
            }
            tags = (EventTagType) generalDeduplicationMap.get(tags);
        }

        long sequenceNumber = 0;
        if (tree.hasNonNull("sequenceNumber")) {
            // Absent gives 0; asLong(0) also turns unparseable text into 0 rather than throwing.
            sequenceNumber = tree.get("sequenceNumber").asLong(0);
        }

        ru.yandex.se.log.ScopeType scope = null;
        // scope and backAction stay null when absent; present values must be exact constant names
        // or valueOf throws.
        if (tree.hasNonNull("scope")) {
            scope = ru.yandex.se.log.ScopeType.valueOf(tree.get("scope").textValue());
        }
        ru.yandex.se.log.BrowserBackAction backAction = null;
        if (tree.hasNonNull("backAction")) {
            backAction = ru.yandex.se.log.BrowserBackAction.valueOf(tree.get("backAction").textValue());
        }
        // All six fields go to the builder as they stand, including any nulls from missing
        // sections.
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
