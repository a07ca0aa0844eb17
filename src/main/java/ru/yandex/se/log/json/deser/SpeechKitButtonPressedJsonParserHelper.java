/*
 * Turns one nested JSON event node into a SpeechKitButtonPressed event by reading the source,
 * timeContext and tags objects, a sequence number and two enum names, then passing them all to the
 * builder. Each nested object is built only when its key is present and non-null; otherwise that
 * slot stays null, and a missing number or flag falls back to 0 or false. Strings and composite
 * values go through two caller-owned maps that map each value to itself, so a value equal to one
 * seen in an earlier call is replaced by the instance stored first, and both maps grow with every
 * new value. Inner values are cached before the objects that hold them, so a cached parent is
 * built from cached children.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SpeechKitButton;
import ru.yandex.se.log.SpeechKitButtonPressed;
import ru.yandex.se.log.SpeechKitButtonPressed$Builder;
import ru.yandex.se.log.SpeechKitFragment;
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
 * Keeps no state of its own; everything that persists between calls lives in the two maps the
 * caller passes in.
 */
public final class SpeechKitButtonPressedJsonParserHelper {

    /**
     * Reads every field from jsonObj and mutates stringCache and objectCache, which must stay the
     * same maps across calls for any sharing to happen; a malformed enum name makes the whole call
     * fail instead of yielding a partial event.
     */
    public static BaseEvent parse(final JsonNode jsonObj, final Map<String, String> stringCache,
                                  final Map<Object, Object> objectCache) {
        UiSource source = null;
        // An absent or JSON-null "source" leaves source null; when it is present, sender and
        // application are each still optional inside it.
        if (jsonObj.hasNonNull("source")) {
            final JsonNode obj = jsonObj.get("source");
            UserId sender = null;
            if (obj.hasNonNull("sender")) {
                final JsonNode obj1 = obj.get("sender");
                UniversalUserId uuid = null;
                // Each id below reads its string and swaps it for the instance already in
                // stringCache, or stores it there as its own canonical copy when it is new; two
                // events with the uuid "abc" then hold the same String object.
                if (obj1.hasNonNull("uuid")) {
                    String str = obj1.get("uuid").textValue();
                    if (stringCache.containsKey(str)) {
                        str = stringCache.get(str);
                    } else {
                        stringCache.put(str, str);
                    }
                    uuid = new UniversalUserId(str);
                }
                YandexUserId yuid = null;
                if (obj1.hasNonNull("yuid")) {
                    String str = obj1.get("yuid").textValue();
                    if (stringCache.containsKey(str)) {
                        str = stringCache.get(str);
                    } else {
                        stringCache.put(str, str);
                    }
                    yuid = new YandexUserId(str);
                }
                PlatformId pid = null;
                if (obj1.hasNonNull("pid")) {
                    String str = obj1.get("pid").textValue();
                    if (stringCache.containsKey(str)) {
                        str = stringCache.get(str);
                    } else {
                        stringCache.put(str, str);
                    }
                    pid = new PlatformId(str);
                }
                DeviceId did = null;
                if (obj1.hasNonNull("did")) {
                    String str = obj1.get("did").textValue();
                    if (stringCache.containsKey(str)) {
                        str = stringCache.get(str);
                    } else {
                        stringCache.put(str, str);
                    }
                    did = new DeviceId(str);
                }
                FlashId fuid = null;
                if (obj1.hasNonNull("fuid")) {
                    String str = obj1.get("fuid").textValue();
                    if (stringCache.containsKey(str)) {
                        str = stringCache.get(str);
                    } else {
                        stringCache.put(str, str);
                    }
                    fuid = new FlashId(str);
                }
                PlatformId2 pid2 = null;
                if (obj1.hasNonNull("pid2")) {
                    String str = obj1.get("pid2").textValue();
                    if (stringCache.containsKey(str)) {
                        str = stringCache.get(str);
                    } else {
                        stringCache.put(str, str);
                    }
                    pid2 = new PlatformId2(str);
                }
                // Built whenever "sender" exists, even if none of the six id keys do, in which
                // case every field is null.
                UserId innerObj = new UserId(uuid, yuid, pid, did, fuid, pid2);
                // Lookup is by value equality on UserId, so an equal sender from an earlier event
                // is reused and this new object is dropped.
                if (objectCache.containsKey(innerObj)) {
                    innerObj = (UserId) objectCache.get(innerObj);
                } else {
                    objectCache.put(innerObj, innerObj);
                }
                // After the branch above the key is always present, so this fetches the canonical
                // instance, whether it was found or just stored.
                sender = (UserId) objectCache.get(innerObj);
            }
            Application application = null;
            if (obj.hasNonNull("application")) {
                final JsonNode obj1 = obj.get("application");
                String name = null;
                if (obj1.hasNonNull("name")) {
                    name = obj1.get("name").textValue();
                    // The application name is interned like the ids, but into a variable that
                    // stays null when the key is missing.
                    if (stringCache.containsKey(name)) {
                        name = stringCache.get(name);
                    } else {
                        stringCache.put(name, name);
                    }
                }
                Version version = null;
                if (obj1.hasNonNull("version")) {
                    final JsonNode obj2 = obj1.get("version");
                    // Each version part defaults to 0; asInt(0) also parses a text node such as
                    // "12" into 12 and returns 0 for text it cannot parse.
                    int majorVersion = 0;
                    if (obj2.hasNonNull("majorVersion")) {
                        majorVersion = obj2.get("majorVersion").asInt(0);
                    }
                    int minorVersion = 0;
                    if (obj2.hasNonNull("minorVersion")) {
                        minorVersion = obj2.get("minorVersion").asInt(0);
                    }
                    int revision = 0;
                    if (obj2.hasNonNull("revision")) {
                        revision = obj2.get("revision").asInt(0);
                    }
                    int build = 0;
                    if (obj2.hasNonNull("build")) {
                        build = obj2.get("build").asInt(0);
                    }
                    VersionTag versionTag = null;
                    if (obj2.hasNonNull("versionTag")) {
                        final JsonNode obj3 = obj2.get("versionTag");
                        VersionMeta tagType = null;
                        if (obj3.hasNonNull("tagType")) {
                            // The text must match a VersionMeta constant name exactly; any other
                            // string makes valueOf throw IllegalArgumentException.
                            tagType = VersionMeta.valueOf(obj3.get("tagType").textValue());
                        }
                        int tagIndex = 0;
                        if (obj3.hasNonNull("tagIndex")) {
                            tagIndex = obj3.get("tagIndex").asInt(0);
                        }
                        // The tag is cached before the Version that holds it, so equal Versions
                        // share one VersionTag instance.
                        VersionTag innerObj2 = new VersionTag(tagType, tagIndex);
                        if (objectCache.containsKey(innerObj2)) {
                            innerObj2 = (VersionTag) objectCache.get(innerObj2);
                        } else {
                            objectCache.put(innerObj2, innerObj2);
                        }
                        versionTag = (VersionTag) objectCache.get(innerObj2);
                    }
                    Version innerObj3 = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objectCache.containsKey(innerObj3)) {
                        innerObj3 = (Version) objectCache.get(innerObj3);
                    } else {
                        objectCache.put(innerObj3, innerObj3);
                    }
                    version = (Version) objectCache.get(innerObj3);
                }
                ApplicationType type = null;
                if (obj1.hasNonNull("type")) {
                    // Same exact-name rule as tagType: an unknown application type name aborts the
                    // parse with IllegalArgumentException.
                    type = ApplicationType.valueOf(obj1.get("type").textValue());
                }
                Application innerObj4 = new Application(name, version, type);
                if (objectCache.containsKey(innerObj4)) {
                    innerObj4 = (Application) objectCache.get(innerObj4);
                } else {
                    objectCache.put(innerObj4, innerObj4);
                }
                application = (Application) objectCache.get(innerObj4);
            }
            // The UiSource wrapper itself is not cached; a new one is made each call around the
            // cached sender and application.
            source = new UiSource(sender, application);
        }
        TimeContext timeContext = null;
        if (jsonObj.hasNonNull("timeContext")) {
            final JsonNode obj5 = jsonObj.get("timeContext");
            Timestamp timestamp = null;
            if (obj5.hasNonNull("timestamp")) {
                final JsonNode obj6 = obj5.get("timestamp");
                // asLong(0L) returns the node's long value, or 0 when a text node cannot be parsed
                // as a number.
                timestamp = new Timestamp(obj6.asLong(0L));
            }
            TimeZone tz = null;
            if (obj5.hasNonNull("tz")) {
                // The zone string is interned before wrapping, so equal TimeContexts share both
                // the string and the TimeZone's contents.
                String timezone = obj5.get("tz").textValue();
                if (stringCache.containsKey(timezone)) {
                    timezone = stringCache.get(timezone);
                } else {
                    stringCache.put(timezone, timezone);
                }
                tz = new TimeZone(timezone);
            }
            TimeContext innerObj5 = new TimeContext(timestamp, tz);
            if (objectCache.containsKey(innerObj5)) {
                innerObj5 = (TimeContext) objectCache.get(innerObj5);
            } else {
                objectCache.put(innerObj5, innerObj5);
            }
            timeContext = (TimeContext) objectCache.get(innerObj5);
        }
        EventTagType tags = null;
        // Tags repeat the version parsing used for the application, with their own cache entries
        // looked up in the same map.
        if (jsonObj.hasNonNull("tags")) {
            final JsonNode obj5 = jsonObj.get("tags");
            Version version2 = null;
            if (obj5.hasNonNull("version")) {
                final JsonNode obj6 = obj5.get("version");
                int majorVersion = 0;
                if (obj6.hasNonNull("majorVersion")) {
                    majorVersion = obj6.get("majorVersion").asInt(0);
                }
                int minorVersion = 0;
                if (obj6.hasNonNull("minorVersion")) {
                    minorVersion = obj6.get("minorVersion").asInt(0);
                }
                int revision = 0;
                if (obj6.hasNonNull("revision")) {
                    revision = obj6.get("revision").asInt(0);
                }
                int build = 0;
                if (obj6.hasNonNull("build")) {
                    build = obj6.get("build").asInt(0);
                }
                VersionTag versionTag = null;
                if (obj6.hasNonNull("versionTag")) {
                    final JsonNode obj3 = obj6.get("versionTag");
                    VersionMeta tagType = null;
                    if (obj3.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(obj3.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (obj3.hasNonNull("tagIndex")) {
                        tagIndex = obj3.get("tagIndex").asInt(0);
                    }
                    VersionTag innerObj2 = new VersionTag(tagType, tagIndex);
                    if (objectCache.containsKey(innerObj2)) {
                        innerObj2 = (VersionTag) objectCache.get(innerObj2);
                    } else {
                        objectCache.put(innerObj2, innerObj2);
                    }
                    versionTag = (VersionTag) objectCache.get(innerObj2);
                }
                Version innerObj3 = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objectCache.containsKey(innerObj3)) {
                    innerObj3 = (Version) objectCache.get(innerObj3);
                } else {
                    objectCache.put(innerObj3, innerObj3);
                }
                version2 = (Version) objectCache.get(innerObj3);
            }
            boolean deprecated = false;
            if (obj5.hasNonNull("deprecated")) {
                // asBoolean(false) maps a boolean node directly and falls back to false for values
                // it cannot read as a boolean.
                deprecated = obj5.get("deprecated").asBoolean(false);
            }
            EventPriority priority = null;
            if (obj5.hasNonNull("priority")) {
                final JsonNode obj7 = obj5.get("priority");
                // intValue() gives the number for a numeric node and 0 for any other node type, so
                // a quoted "5" becomes priority 0.
                priority = new EventPriority(obj7.intValue());
            }
            EventTagType innerObj6 = new EventTagType(version2, deprecated, priority);
            if (objectCache.containsKey(innerObj6)) {
                innerObj6 = (EventTagType) objectCache.get(innerObj6);
            } else {
                objectCache.put(innerObj6, innerObj6);
            }
            tags = (EventTagType) objectCache.get(innerObj6);
        }
        long sequenceNumber = 0L;
        if (jsonObj.hasNonNull("sequenceNumber")) {
            // A missing sequence number becomes 0, so an event without it cannot be told apart
            // from one that really carries 0.
            sequenceNumber = jsonObj.get("sequenceNumber").asLong(0L);
        }
        SpeechKitFragment fragment = null;
        if (jsonObj.hasNonNull("fragment")) {
            // Both enum fields use exact constant names; absent keys leave them null rather than
            // picking a default constant.
            fragment = SpeechKitFragment.valueOf(jsonObj.get("fragment").textValue());
        }
        SpeechKitButton button = null;
        if (jsonObj.hasNonNull("button")) {
            button = SpeechKitButton.valueOf(jsonObj.get("button").textValue());
        }
        // The builder receives null for every section whose key was missing; how it treats those
        // nulls is decided inside the builder.
        return new SpeechKitButtonPressed$Builder().source(source).timeContext(timeContext).tags(tags)
                .sequenceNumber(sequenceNumber).fragment(fragment)
                .button(button).build();
    }

}
