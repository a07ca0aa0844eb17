/*
 * Turns one nested JSON object into a WifiPointInfo event. It reads the source, timeContext and
 * tags sub-objects, then the remaining top-level fields sSID, mAC, capabilities, frequency, rSSI
 * and lastSeen. A key is read only when it is present and not JSON null, so a missing key leaves
 * an object null and a number at zero or false. Each string read is swapped for its stringPool
 * copy. The built UserId, TimeContext, VersionTag, Version and EventTagType are swapped for their
 * canonPool copies, so both caller-supplied maps are mutated and grow across calls, and equal
 * values share one instance for as long as the same maps are passed.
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
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WifiPointInfo;
import ru.yandex.se.log.WifiPointInfo$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Has no state of its own; the only state parse touches is the pair of pool maps passed in with
 * each call.
 */
public final class WifiPointInfoJsonParserHelper {
    // stringPool and canonPool hand back an already seen equal string or value object instead of a new one
    public static BaseEvent parse(JsonNode john, Map<String, String> stringPool, Map<Object, Object> canonPool) {
        // Stays null when the event has no usable source object. When source exists but sender
        // does not, a SysSource wrapping a null sender is still built.
        SysSource source = null;
        if (john.hasNonNull("source")) {
            JsonNode child = john.get("source");
            UserId sender = null;
            if (child.hasNonNull("sender")) {
                JsonNode child2 = child.get("sender");
                UniversalUserId universalUserId = null;
                if (child2.hasNonNull("uuid")) {
                    JsonNode child3 = child2.get("uuid");
                    // textValue yields the string only for a JSON string node. The pool lookup
                    // then returns the first equal string these maps have seen, or records this
                    // one as that first copy; the same pattern repeats for each id below.
                    String parsedValue = child3.textValue();
                    if (stringPool.containsKey(parsedValue)) {
                        parsedValue = stringPool.get(parsedValue);
                    } else {
                        stringPool.put(parsedValue, parsedValue);
                    }
                    universalUserId = new UniversalUserId(parsedValue);
                }
                YandexUserId yandexUserId = null;
                if (child2.hasNonNull("yuid")) {
                    JsonNode child3 = child2.get("yuid");
                    String parsedValue = child3.textValue();
                    if (stringPool.containsKey(parsedValue)) {
                        parsedValue = stringPool.get(parsedValue);
                    } else {
                        stringPool.put(parsedValue, parsedValue);
                    }
                    yandexUserId = new YandexUserId(parsedValue);
                }
                PlatformId platformId = null;
                if (child2.hasNonNull("pid")) {
                    JsonNode child3 = child2.get("pid");
                    String parsedValue = child3.textValue();
                    if (stringPool.containsKey(parsedValue)) {
                        parsedValue = stringPool.get(parsedValue);
                    } else {
                        stringPool.put(parsedValue, parsedValue);
                    }
                    platformId = new PlatformId(parsedValue);
                }
                DeviceId deviceId = null;
                if (child2.hasNonNull("did")) {
                    JsonNode child3 = child2.get("did");
                    String parsedValue = child3.textValue();
                    if (stringPool.containsKey(parsedValue)) {
                        parsedValue = stringPool.get(parsedValue);
                    } else {
                        stringPool.put(parsedValue, parsedValue);
                    }
                    deviceId = new DeviceId(parsedValue);
                }
                FlashId flashId = null;
                if (child2.hasNonNull("fuid")) {
                    JsonNode child3 = child2.get("fuid");
                    String parsedValue = child3.textValue();
                    if (stringPool.containsKey(parsedValue)) {
                        parsedValue = stringPool.get(parsedValue);
                    } else {
                        stringPool.put(parsedValue, parsedValue);
                    }
                    flashId = new FlashId(parsedValue);
                }
                PlatformId2 platformId2 = null;
                if (child2.hasNonNull("pid2")) {
                    JsonNode child3 = child2.get("pid2");
                    String parsedValue = child3.textValue();
                    if (stringPool.containsKey(parsedValue)) {
                        parsedValue = stringPool.get(parsedValue);
                    } else {
                        stringPool.put(parsedValue, parsedValue);
                    }
                    platformId2 = new PlatformId2(parsedValue);
                }
                // The UserId is built from whichever of the six ids were present, even if all of
                // them are null, as long as the sender object itself exists.
                sender = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
                // After this if/else the pool always holds an entry equal to sender, so the
                // following get returns the pooled instance. The first equal UserId stored in
                // these maps is the one every later event shares.
                if (canonPool.containsKey(sender)) {
                    sender = (UserId)canonPool.get(sender);
                } else {
                    canonPool.put(sender, sender);
                }
                sender = (UserId)canonPool.get(sender);
            }
            source = new SysSource(sender);
        }
        TimeContext timeContext = null;
        if (john.hasNonNull("timeContext")) {
            JsonNode child = john.get("timeContext");
            Timestamp timestamp = null;
            if (child.hasNonNull("timestamp")) {
                JsonNode child2 = child.get("timestamp");
                // asLong(0) accepts a JSON number or numeric text, so both 42 and "42" give 42. It
                // falls back to 0 for anything it cannot convert, so a bad value becomes
                // Timestamp(0) rather than an error.
                timestamp = new Timestamp(child2.asLong(0));
            }
            TimeZone tz = null;
            if (child.hasNonNull("tz")) {
                JsonNode child2 = child.get("tz");
                String parsedValue = child2.textValue();
                if (stringPool.containsKey(parsedValue)) {
                    parsedValue = stringPool.get(parsedValue);
                } else {
                    stringPool.put(parsedValue, parsedValue);
                }
                tz = new TimeZone(parsedValue);
            }
            // Whenever the timeContext object exists, a TimeContext is built and pooled, even if
            // both of its parts are null.
            timeContext = new TimeContext(timestamp, tz);
            if (canonPool.containsKey(timeContext)) {
                timeContext = (TimeContext)canonPool.get(timeContext);
            } else {
                canonPool.put(timeContext, timeContext);
            }
            timeContext = (TimeContext)canonPool.get(timeContext);
        }
        EventTagType tags = null;
        if (john.hasNonNull("tags")) {
            JsonNode child = john.get("tags");
            Version version = null;
            if (child.hasNonNull("version")) {
                JsonNode child2 = child.get("version");
                // Each version part defaults to 0 when absent. asInt(0) also gives 0 for values it
                // cannot convert, such as "abc", so a missing part and a bad part look the same.
                int majorVersion = 0;
                if (child2.hasNonNull("majorVersion")) {
                    JsonNode child3 = child2.get("majorVersion");
                    majorVersion = child3.asInt(0);
                }
                int minorVersion = 0;
                if (child2.hasNonNull("minorVersion")) {
                    JsonNode child3 = child2.get("minorVersion");
                    minorVersion = child3.asInt(0);
                }
                int revision = 0;
                if (child2.hasNonNull("revision")) {
                    JsonNode child3 = child2.get("revision");
                    revision = child3.asInt(0);
                }
                int build = 0;
                if (child2.hasNonNull("build")) {
                    JsonNode child3 = child2.get("build");
                    build = child3.asInt(0);
                }
                VersionTag versionTag = null;
                if (child2.hasNonNull("versionTag")) {
                    JsonNode child3 = child2.get("versionTag");
                    VersionMeta tagType = null;
                    if (child3.hasNonNull("tagType")) {
                        JsonNode child4 = child3.get("tagType");
                        String enumString = child4.textValue();
                        // The name goes to VersionMeta.valueOf exactly as read, with no fallback.
                        // textValue gives null for a non-string node, so what happens with null or
                        // an unknown name is decided by VersionMeta.
                        tagType = VersionMeta.valueOf(enumString);
                    }
                    int tagIndex = 0;
                    if (child3.hasNonNull("tagIndex")) {
                        JsonNode child4 = child3.get("tagIndex");
                        tagIndex = child4.asInt(0);
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                    // The VersionTag is pooled before the Version is built, so equal Versions
                    // created later hold the same VersionTag instance.
                    if (canonPool.containsKey(versionTag)) {
                        versionTag = (VersionTag)canonPool.get(versionTag);
                    } else {
                        canonPool.put(versionTag, versionTag);
                    }
                    versionTag = (VersionTag)canonPool.get(versionTag);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (canonPool.containsKey(version)) {
                    version = (Version)canonPool.get(version);
                } else {
                    canonPool.put(version, version);
                }
                version = (Version)canonPool.get(version);
            }
            boolean deprecated = false;
            if (child.hasNonNull("deprecated")) {
                JsonNode child2 = child.get("deprecated");
                deprecated = child2.asBoolean(false);
            }
            EventPriority priority = null;
            if (child.hasNonNull("priority")) {
                JsonNode child2 = child.get("priority");
                // intValue reads only numeric nodes, unlike the asInt calls above. A value of 5
                // gives 5, but the string "5" gives 0, and an EventPriority is still created in
                // both cases.
                int value = child2.intValue();
                priority = new EventPriority(value);
            }
            // The EventTagType is pooled after its Version. When a new EventTagType is stored, it
            // therefore already refers to the pooled Version and VersionTag.
            tags = new EventTagType(version, deprecated, priority);
            if (canonPool.containsKey(tags)) {
                tags = (EventTagType)canonPool.get(tags);
            } else {
                canonPool.put(tags, tags);
            }
            tags = (EventTagType)canonPool.get(tags);
        }
        long sequenceNumber = 0;
        if (john.hasNonNull("sequenceNumber")) {
            JsonNode child = john.get("sequenceNumber");
            sequenceNumber = child.asLong(0);
        }
        String sSID = null;
        // The top-level strings are pooled the same way as the ids, but they are kept as plain
        // Strings rather than wrapped in value objects.
        if (john.hasNonNull("sSID")) {
            JsonNode child = john.get("sSID");
            sSID = child.textValue();
            if (stringPool.containsKey(sSID)) {
                sSID = stringPool.get(sSID);
            } else {
                stringPool.put(sSID, sSID);
            }
        }
        String mAC = null;
        if (john.hasNonNull("mAC")) {
            JsonNode child = john.get("mAC");
            mAC = child.textValue();
            if (stringPool.containsKey(mAC)) {
                mAC = stringPool.get(mAC);
            } else {
                stringPool.put(mAC, mAC);
            }
        }
        String capabilities = null;
        if (john.hasNonNull("capabilities")) {
            JsonNode child = john.get("capabilities");
            capabilities = child.textValue();
            if (stringPool.containsKey(capabilities)) {
                capabilities = stringPool.get(capabilities);
            } else {
                stringPool.put(capabilities, capabilities);
            }
        }
        // frequency, rSSI and lastSeen default to 0 when missing or unconvertible, so a 0 in the
        // result cannot be told apart from an absent value.
        int frequency = 0;
        if (john.hasNonNull("frequency")) {
            JsonNode child = john.get("frequency");
            frequency = child.asInt(0);
        }
        int rSSI = 0;
        if (john.hasNonNull("rSSI")) {
            JsonNode child = john.get("rSSI");
            rSSI = child.asInt(0);
        }
        long lastSeen = 0;
        if (john.hasNonNull("lastSeen")) {
            JsonNode child = john.get("lastSeen");
            lastSeen = child.asLong(0);
        }
        // Every field is handed to the builder, nulls included. The built event is returned
        // through the BaseEvent return type.
        WifiPointInfo result = new WifiPointInfo$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .sSID(sSID)
            .mAC(mAC)
            .capabilities(capabilities)
            .frequency(frequency)
            .rSSI(rSSI)
            .lastSeen(lastSeen)
            .build();
        return result;
    }
}
