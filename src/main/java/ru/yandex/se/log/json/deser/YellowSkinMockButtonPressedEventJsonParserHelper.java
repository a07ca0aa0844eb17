/*
 * Builds a YellowSkinMockButtonPressedEvent from a nested JSON tree whose top-level objects are
 * source (with sender and application), timeContext and tags, plus the scalars sequenceNumber and
 * scope. Every string read is first passed through the caller's strings map, and most composite
 * values are passed through the objects map. In both maps the first instance seen for a key is
 * stored and later equal values are swapped for it, so repeated events share one object. Inner
 * values are resolved before the objects that contain them, so each outer key is built from parts
 * that have already been swapped for their stored instances. Absent or null JSON members leave
 * references null, ints at 0 and booleans false, and those defaults go straight into the builder.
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
import ru.yandex.se.log.ScopeType;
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
import ru.yandex.se.log.YellowSkinMockButtonPressedEvent$Builder;

/**
 * Holds no state of its own; all sharing between calls goes through the two maps the caller passes
 * to parse.
 */
public final class YellowSkinMockButtonPressedEventJsonParserHelper {
    /**
     * The caller owns strings and objects and keeps them across calls; parse adds to both for each
     * value not seen before, so they grow with the number of distinct values. An enum name that
     * does not match a constant makes valueOf throw, which aborts the whole parse and returns no
     * event.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> strings, Map<Object, Object> objects) {
        UiSource source = null;
        // When source is missing or JSON null, no UiSource is built and the builder receives null.
        // The same applies to timeContext and tags below.
        if (node.hasNonNull("source")) {
            JsonNode comp0 = node.get("source");
            // Parse 'UserId source.sender'
            UserId sender = null;
            if (comp0.hasNonNull("sender")) {
                JsonNode comp1 = comp0.get("sender");
                // Parse 'UniversalUserId sender'
                UniversalUserId universalUserId = null;
                if (comp1.hasNonNull("uuid")) {
                    String arg0 = comp1.get("uuid").textValue();
                    // Interning: the first occurrence of a text, e.g. "abc", is stored as its own
                    // key and value. A later equal but distinct "abc" is replaced by that stored
                    // instance, so every wrapper built from it holds the same String object.
                    if (strings.containsKey(arg0)) {
                        arg0 = strings.get(arg0);
                    } else {
                        strings.put(arg0, arg0);
                    }
                    // Only the string inside is shared; each call creates a new UniversalUserId
                    // wrapper, and the other identifier wrappers below behave the same way.
                    UniversalUserId comp2 = new UniversalUserId(arg0);
                    universalUserId = comp2;
                }
                // Parse 'YandexUserId sender'
                YandexUserId yandexUserId = null;
                if (comp1.hasNonNull("yuid")) {
                    String arg0 = comp1.get("yuid").textValue();
                    if (strings.containsKey(arg0)) {
                        arg0 = strings.get(arg0);
                    } else {
                        strings.put(arg0, arg0);
                    }
                    YandexUserId comp2 = new YandexUserId(arg0);
                    yandexUserId = comp2;
                }
                // Parse 'PlatformId sender'
                PlatformId platformId = null;
                if (comp1.hasNonNull("pid")) {
                    String arg0 = comp1.get("pid").textValue();
                    if (strings.containsKey(arg0)) {
                        arg0 = strings.get(arg0);
                    } else {
                        strings.put(arg0, arg0);
                    }
                    PlatformId comp2 = new PlatformId(arg0);
                    platformId = comp2;
                }
                // Parse 'DeviceId sender'
                DeviceId deviceId = null;
                if (comp1.hasNonNull("did")) {
                    String arg0 = comp1.get("did").textValue();
                    if (strings.containsKey(arg0)) {
                        arg0 = strings.get(arg0);
                    } else {
                        strings.put(arg0, arg0);
                    }
                    DeviceId comp2 = new DeviceId(arg0);
                    deviceId = comp2;
                }
                // Parse 'FlashId sender'
                FlashId flashId = null;
                if (comp1.hasNonNull("fuid")) {
                    String arg0 = comp1.get("fuid").textValue();
                    if (strings.containsKey(arg0)) {
                        arg0 = strings.get(arg0);
                    } else {
                        strings.put(arg0, arg0);
                    }
                    FlashId comp2 = new FlashId(arg0);
                    flashId = comp2;
                }
                // Parse 'PlatformId2 sender'
                PlatformId2 platformId2 = null;
                if (comp1.hasNonNull("pid2")) {
                    String arg0 = comp1.get("pid2").textValue();
                    if (strings.containsKey(arg0)) {
                        arg0 = strings.get(arg0);
                    } else {
                        strings.put(arg0, arg0);
                    }
                    PlatformId2 comp2 = new PlatformId2(arg0);
                    platformId2 = comp2;
                }
                // Built whenever a sender object is present, even if none of the six id fields is,
                // in which case all its parts are null.
                UserId comp2 = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
                // Canonicalization by the Map's equals/hashCode contract: if an equal UserId was
                // stored by an earlier call, that stored instance replaces the new one. Otherwise
                // the new one becomes the stored instance for later calls.
                if (objects.containsKey(comp2)) {
                    comp2 = (UserId) objects.get(comp2);
                } else {
                    objects.put(comp2, comp2);
                }
                comp2 = (UserId) objects.get(comp2);
                sender = comp2;
            }
            // Parse 'Application source.application'
            Application application = null;
            if (comp0.hasNonNull("application")) {
                JsonNode comp1 = comp0.get("application");
                // Parse 'String source.application.name'
                String name = null;
                // The application name is interned like the identifiers but kept as a bare String.
                if (comp1.hasNonNull("name")) {
                    String arg0 = comp1.get("name").textValue();
                    if (strings.containsKey(arg0)) {
                        arg0 = strings.get(arg0);
                    } else {
                        strings.put(arg0, arg0);
                    }
                    name = arg0;
                }
                // Parse 'Version source.application.version'
                Version version = null;
                if (comp1.hasNonNull("version")) {
                    JsonNode comp2 = comp1.get("version");
                    // Parse 'int version.majorVersion'
                    int majorVersion = 0;
                    if (comp2.hasNonNull("majorVersion")) {
                        // asInt(0) also converts numeric text such as "12"; values Jackson cannot
                        // convert to an int yield 0, the same as an absent field.
                        int arg0 = comp2.get("majorVersion").asInt(0);
                        majorVersion = arg0;
                    }
                    // Parse 'int version.minorVersion'
                    int minorVersion = 0;
                    if (comp2.hasNonNull("minorVersion")) {
                        int arg0 = comp2.get("minorVersion").asInt(0);
                        minorVersion = arg0;
                    }
                    // Parse 'int version.revision'
                    int revision = 0;
                    if (comp2.hasNonNull("revision")) {
                        int arg0 = comp2.get("revision").asInt(0);
                        revision = arg0;
                    }
                    // Parse 'int version.build'
                    int build = 0;
                    if (comp2.hasNonNull("build")) {
                        int arg0 = comp2.get("build").asInt(0);
                        build = arg0;
                    }
                    // Parse 'VersionTag version.versionTag'
                    VersionTag versionTag = null;
                    // Without a versionTag object, the Version is built with a null tag rather
                    // than a default VersionTag.
                    if (comp2.hasNonNull("versionTag")) {
                        JsonNode comp3 = comp2.get("versionTag");
                        // Parse 'VersionMeta versionTag.tagType'
                        VersionMeta tagType = null;
                        if (comp3.hasNonNull("tagType")) {
                            // VersionMeta.valueOf needs the exact constant name and throws on any
                            // other text.
                            VersionMeta arg0 = VersionMeta.valueOf(comp3.get("tagType").textValue());
                            tagType = arg0;
                        }
                        // Parse 'int versionTag.tagIndex'
                        int tagIndex = 0;
                        if (comp3.hasNonNull("tagIndex")) {
                            int arg0 = comp3.get("tagIndex").asInt(0);
                            tagIndex = arg0;
                        }
                        // Resolved before the Version so that the Version key, and any Version
                        // later found equal to it, refers to the stored VersionTag.
                        VersionTag comp4 = new VersionTag(tagType, tagIndex);
                        if (objects.containsKey(comp4)) {
                            comp4 = (VersionTag) objects.get(comp4);
                        } else {
                            objects.put(comp4, comp4);
                        }
                        comp4 = (VersionTag) objects.get(comp4);
                        versionTag = comp4;
                    }
                    Version comp3 = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objects.containsKey(comp3)) {
                        comp3 = (Version) objects.get(comp3);
                    } else {
                        objects.put(comp3, comp3);
                    }
                    comp3 = (Version) objects.get(comp3);
                    version = comp3;
                }
                // Parse 'ApplicationType source.application.type'
                ApplicationType applicationType = null;
                if (comp1.hasNonNull("type")) {
                    ApplicationType arg0 = ApplicationType.valueOf(comp1.get("type").textValue());
                    applicationType = arg0;
                }
                // Application is pooled last, after its Version has been resolved, so equal
                // applications from different events resolve to a single instance.
                Application comp2 = new Application(name, version, applicationType);
                if (objects.containsKey(comp2)) {
                    comp2 = (Application) objects.get(comp2);
                } else {
                    objects.put(comp2, comp2);
                }
                comp2 = (Application) objects.get(comp2);
                application = comp2;
            }
            // UiSource is not passed through the objects map; each event gets a new UiSource,
            // although its sender and application may be shared.
            UiSource comp1 = new UiSource(sender, application);
            source = comp1;
        }
        TimeContext timeContext = null;
        if (node.hasNonNull("timeContext")) {
            JsonNode comp0 = node.get("timeContext");
            // Parse 'Timestamp timeContext.timestamp'
            Timestamp timestamp = null;
            if (comp0.hasNonNull("timestamp")) {
                JsonNode comp1 = comp0.get("timestamp");
                // asLong(0) keeps the full 64-bit value; a value Jackson cannot convert gives
                // timestamp 0. Timestamp itself is not pooled.
                long arg0 = comp1.asLong(0);
                Timestamp comp2 = new Timestamp(arg0);
                timestamp = comp2;
            }
            // Parse 'TimeZone timeContext.tz'
            TimeZone tz = null;
            // The time-zone text is interned, and a new TimeZone wrapper is built around the
            // stored string.
            if (comp0.hasNonNull("tz")) {
                String arg0 = comp0.get("tz").textValue();
                if (strings.containsKey(arg0)) {
                    arg0 = strings.get(arg0);
                } else {
                    strings.put(arg0, arg0);
                }
                TimeZone comp1 = new TimeZone(arg0);
                tz = comp1;
            }
            // The pair is pooled, so events with the same timestamp and zone share one
            // TimeContext.
            TimeContext comp1 = new TimeContext(timestamp, tz);
            if (objects.containsKey(comp1)) {
                comp1 = (TimeContext) objects.get(comp1);
            } else {
                objects.put(comp1, comp1);
            }
            comp1 = (TimeContext) objects.get(comp1);
            timeContext = comp1;
        }
        EventTagType tags = null;
        if (node.hasNonNull("tags")) {
            JsonNode comp0 = node.get("tags");
            // Parse 'Version tags.version'
            Version version = null;
            // Parsed with the same steps as the application version and stored in the same objects
            // map, so a tags version equal to an application version resolves to the same
            // instance.
            if (comp0.hasNonNull("version")) {
                JsonNode comp1 = comp0.get("version");
                // Parse 'int version.majorVersion'
                int majorVersion = 0;
                if (comp1.hasNonNull("majorVersion")) {
                    int arg0 = comp1.get("majorVersion").asInt(0);
                    majorVersion = arg0;
                }
                // Parse 'int version.minorVersion'
                int minorVersion = 0;
                if (comp1.hasNonNull("minorVersion")) {
                    int arg0 = comp1.get("minorVersion").asInt(0);
                    minorVersion = arg0;
                }
                // Parse 'int version.revision'
                int revision = 0;
                if (comp1.hasNonNull("revision")) {
                    int arg0 = comp1.get("revision").asInt(0);
                    revision = arg0;
                }
                // Parse 'int version.build'
                int build = 0;
                if (comp1.hasNonNull("build")) {
                    int arg0 = comp1.get("build").asInt(0);
                    build = arg0;
                }
                // Parse 'VersionTag version.versionTag'
                VersionTag versionTag = null;
                if (comp1.hasNonNull("versionTag")) {
                    JsonNode comp2 = comp1.get("versionTag");
                    // Parse 'VersionMeta versionTag.tagType'
                    VersionMeta tagType = null;
                    if (comp2.hasNonNull("tagType")) {
                        VersionMeta arg0 = VersionMeta.valueOf(comp2.get("tagType").textValue());
                        tagType = arg0;
                    }
                    // Parse 'int versionTag.tagIndex'
                    int tagIndex = 0;
                    if (comp2.hasNonNull("tagIndex")) {
                        int arg0 = comp2.get("tagIndex").asInt(0);
                        tagIndex = arg0;
                    }
                    VersionTag comp3 = new VersionTag(tagType, tagIndex);
                    if (objects.containsKey(comp3)) {
                        comp3 = (VersionTag) objects.get(comp3);
                    } else {
                        objects.put(comp3, comp3);
                    }
                    comp3 = (VersionTag) objects.get(comp3);
                    versionTag = comp3;
                }
                Version comp2 = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objects.containsKey(comp2)) {
                    comp2 = (Version) objects.get(comp2);
                } else {
                    objects.put(comp2, comp2);
                }
                comp2 = (Version) objects.get(comp2);
                version = comp2;
            }
            // Parse 'boolean tags.deprecated'
            boolean deprecated = false;
            if (comp0.hasNonNull("deprecated")) {
                // asBoolean(false) turns a value it cannot read as a boolean into false.
                boolean arg0 = comp0.get("deprecated").asBoolean(false);
                deprecated = arg0;
            }
            // Parse 'EventPriority tags.priority'
            EventPriority priority = null;
            if (comp0.hasNonNull("priority")) {
                JsonNode comp1 = comp0.get("priority");
                // intValue reads a numeric node directly and, for a non-numeric node, returns 0
                // rather than parsing text. EventPriority is not pooled.
                int arg0 = comp1.intValue();
                EventPriority comp2 = new EventPriority(arg0);
                priority = comp2;
            }
            // The key combines the resolved version, the flag and the priority, so tags that
            // differ only in priority are stored separately.
            EventTagType comp1 = new EventTagType(version, deprecated, priority);
            if (objects.containsKey(comp1)) {
                comp1 = (EventTagType) objects.get(comp1);
            } else {
                objects.put(comp1, comp1);
            }
            comp1 = (EventTagType) objects.get(comp1);
            tags = comp1;
        }
        // Parse 'long sequenceNumber'
        long sequenceNumber = 0L;
        if (node.hasNonNull("sequenceNumber")) {
            // A missing sequenceNumber gives 0, so an absent value and an explicit 0 look the
            // same.
            long arg0 = node.get("sequenceNumber").asLong(0);
            sequenceNumber = arg0;
        }
        // Parse 'ScopeType scope'
        ScopeType scope = null;
        if (node.hasNonNull("scope")) {
            // Unlike the other text fields, scope is not interned; the enum constant is shared
            // anyway.
            ScopeType arg0 = ScopeType.valueOf(node.get("scope").textValue());
            scope = arg0;
        }
        // All five values go to the builder as resolved, so absent groups arrive as null and
        // absent scalars as 0.
        BaseEvent retValue = new YellowSkinMockButtonPressedEvent$Builder().source(source)
                .timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).scope(scope).build();
        return retValue;
    }
}
