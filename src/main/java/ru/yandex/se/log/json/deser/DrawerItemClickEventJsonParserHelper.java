/*
 * Builds a DrawerItemClickEvent from JSON that mirrors the event's structure as nested objects:
 * source with sender and application, the application's version and versionTag, timeContext, and
 * tags with its own version. The one static method walks the tree top-down but builds values
 * bottom-up. Each nested object is parsed only if present and non-null, its leaf values are
 * converted, and the resulting value object is interned before it is placed in its parent. A
 * missing or null sub-object yields a null field rather than a default-filled one. The caller's
 * two maps persist across calls, keeping one String per distinct text and one instance per equal
 * value object.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DrawerItemClickEvent;
import ru.yandex.se.log.DrawerItemClickEvent$Builder;
import ru.yandex.se.log.DrawerItemType;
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

/**
 * Holds no state of its own; the shared intern maps come in as arguments.
 */
public final class DrawerItemClickEventJsonParserHelper {
    /**
     * Returns the built event. Numbers use Jackson's lenient as-conversions, which fall back to 0
     * instead of throwing, but enum fields still throw on an unknown name. Both maps gain an entry
     * for each value not seen before.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringIntern, Map<Object, Object> objectsIntern) {
        UiSource source;
        // A missing or null source leaves the event without one. A present but empty object still
        // gives a UiSource whose sender and application are both null.
        if(node.hasNonNull("source")) {
            JsonNode source_0 = node.get("source");
            UserId sender;
            // The sender is null only when its key is missing or null. An empty object gives a
            // UserId with six null ids, which is then interned like any other.
            if(source_0.hasNonNull("sender")) {
                JsonNode sender_0 = source_0.get("sender");
                String UUID;
                UniversalUserId universalUserId;
                if(sender_0.hasNonNull("uuid")) {
                    // textValue, unlike asText, gives null for a non-text node, so an id written
                    // as a JSON number is not turned into its digits.
                    UUID = sender_0.get("uuid").textValue();
                    // The first sighting stores the string as its own canonical copy, and later
                    // equal strings are swapped for it. For example, every event with uuid "abc"
                    // ends up sharing one String.
                    if (stringIntern.containsKey(UUID)) {
                        UUID = stringIntern.get(UUID);
                    } else {
                       stringIntern.put(UUID, UUID);
                    }
                    universalUserId = new UniversalUserId(UUID);
                } else {
                    universalUserId = null;
                }
                String YUID;
                YandexUserId yandexUserId;
                if(sender_0.hasNonNull("yuid")) {
                    YUID = sender_0.get("yuid").textValue();
                    if (stringIntern.containsKey(YUID)) {
                        YUID = stringIntern.get(YUID);
                    } else {
                       stringIntern.put(YUID, YUID);
                    }
                    yandexUserId = new YandexUserId(YUID);
                } else {
                    yandexUserId = null;
                }
                String PID;
                PlatformId platformId;
                if(sender_0.hasNonNull("pid")) {
                    PID = sender_0.get("pid").textValue();
                    if (stringIntern.containsKey(PID)) {
                        PID = stringIntern.get(PID);
                    } else {
                       stringIntern.put(PID, PID);
                    }
                    platformId = new PlatformId(PID);
                } else {
                    platformId = null;
                }
                String DID;
                DeviceId deviceId;
                if(sender_0.hasNonNull("did")) {
                    DID = sender_0.get("did").textValue();
                    if (stringIntern.containsKey(DID)) {
                        DID = stringIntern.get(DID);
                    } else {
                       stringIntern.put(DID, DID);
                    }
                    deviceId = new DeviceId(DID);
                } else {
                    deviceId = null;
                }
                String FUID;
                FlashId flashId;
                if(sender_0.hasNonNull("fuid")) {
                    FUID = sender_0.get("fuid").textValue();
                    if (stringIntern.containsKey(FUID)) {
                        FUID = stringIntern.get(FUID);
                    } else {
                       stringIntern.put(FUID, FUID);
                    }
                    flashId = new FlashId(FUID);
                } else {
                    flashId = null;
                }
                String PID2;
                PlatformId2 platformId2;
                if(sender_0.hasNonNull("pid2")) {
                    PID2 = sender_0.get("pid2").textValue();
                    if (stringIntern.containsKey(PID2)) {
                        PID2 = stringIntern.get(PID2);
                    } else {
                       stringIntern.put(PID2, PID2);
                    }
                    platformId2 = new PlatformId2(PID2);
                } else {
                    platformId2 = null;
                }
                // Interned by the map's key equality, so senders with the same six ids share one
                // UserId. The get that follows returns that shared instance whether it was found
                // or just stored.
                sender = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
                if (objectsIntern.containsKey(sender)) {
                    sender = (UserId)objectsIntern.get(sender);
                } else {
                   objectsIntern.put(sender, sender);
                }
                sender = (UserId)objectsIntern.get(sender);
            } else {
                sender = null;
            }
            String APPNAME;
            Version version;
            ApplicationType APPTYPE;
            Application application;
            // The application follows the same pattern one level deeper: name, then an optional
            // version, then type.
            if(source_0.hasNonNull("application")) {
                JsonNode application_0 = source_0.get("application");
                if(application_0.hasNonNull("name")) {
                    APPNAME = application_0.get("name").textValue();
                    if (stringIntern.containsKey(APPNAME)) {
                        APPNAME = stringIntern.get(APPNAME);
                    } else {
                       stringIntern.put(APPNAME, APPNAME);
                    }
                } else {
                    APPNAME = null;
                }
                if(application_0.hasNonNull("version")) {
                    JsonNode version_0 = application_0.get("version");
                    int MAJORVERSION;
                    if(version_0.hasNonNull("majorVersion")) {
                        // asInt(0) converts a numeric node or numeric text to int, and gives 0
                        // where the text cannot be parsed. For example, 7 and "7" both give 7,
                        // while "x" gives 0.
                        MAJORVERSION = version_0.get("majorVersion").asInt(0);
                    } else {
                        MAJORVERSION = 0;
                    }
                    int MINORVERSION;
                    if(version_0.hasNonNull("minorVersion")) {
                        MINORVERSION = version_0.get("minorVersion").asInt(0);
                    } else {
                        MINORVERSION = 0;
                    }
                    int REVISION;
                    if(version_0.hasNonNull("revision")) {
                        REVISION = version_0.get("revision").asInt(0);
                    } else {
                        REVISION = 0;
                    }
                    int BUILD;
                    if(version_0.hasNonNull("build")) {
                        BUILD = version_0.get("build").asInt(0);
                    } else {
                        BUILD = 0;
                    }
                    VersionTag versionTag;
                    // Without a versionTag object the Version holds a null tag rather than a tag
                    // of null type and index 0.
                    if(version_0.hasNonNull("versionTag")) {
                        JsonNode versionTag_0 = version_0.get("versionTag");
                        VersionMeta TAGTYPE;
                        if(versionTag_0.hasNonNull("tagType")) {
                            // valueOf takes only an exact constant name; other text throws
                            // IllegalArgumentException, and a non-text node makes textValue return
                            // null, which valueOf rejects with NullPointerException.
                            TAGTYPE = VersionMeta.valueOf(versionTag_0.get("tagType").textValue());
                        } else {
                            TAGTYPE = null;
                        }
                        int TAGINDEX;
                        if(versionTag_0.hasNonNull("tagIndex")) {
                            TAGINDEX = versionTag_0.get("tagIndex").asInt(0);
                        } else {
                            TAGINDEX = 0;
                        }
                        // The tag is interned before the Version is built, so the Version holds
                        // the shared tag instance.
                        VersionTag versionTag_1 = new VersionTag(TAGTYPE, TAGINDEX);
                        if (objectsIntern.containsKey(versionTag_1)) {
                            versionTag_1 = (VersionTag)objectsIntern.get(versionTag_1);
                        } else {
                           objectsIntern.put(versionTag_1, versionTag_1);
                        }
                        versionTag = (VersionTag)objectsIntern.get(versionTag_1);
                    } else {
                        versionTag = null;
                    }
                    Version version_1 = new Version(MAJORVERSION, MINORVERSION, REVISION, BUILD, versionTag);
                    if (objectsIntern.containsKey(version_1)) {
                        version_1 = (Version)objectsIntern.get(version_1);
                    } else {
                       objectsIntern.put(version_1, version_1);
                    }
                    version = (Version)objectsIntern.get(version_1);
                } else {
                    version = null;
                }
                if(application_0.hasNonNull("type")) {
                    // The type follows the same strict enum rules as tagType.
                    APPTYPE = ApplicationType.valueOf(application_0.get("type").textValue());
                } else {
                    APPTYPE = null;
                }
                // An empty application object still yields an Application with null name, version
                // and type.
                application = new Application(APPNAME, version, APPTYPE);
                if (objectsIntern.containsKey(application)) {
                    application = (Application)objectsIntern.get(application);
                } else {
                   objectsIntern.put(application, application);
                }
                application = (Application)objectsIntern.get(application);
            } else {
                application = null;
            }
            // Not interned: each call creates a fresh UiSource around the shared sender and
            // application.
            source = new UiSource(sender, application);
        } else {
            source = null;
        }
        TimeContext timeContext;
        if(node.hasNonNull("timeContext")) {
            JsonNode timeContext_0 = node.get("timeContext");
            Timestamp timestamp;
            if(timeContext_0.hasNonNull("timestamp")) {
                JsonNode timestamp_0 = timeContext_0.get("timestamp");
                // asLong(0l) keeps the full 64-bit value, but text that is not a number gives 0,
                // so a bad timestamp becomes Timestamp(0) rather than an error. The Timestamp
                // itself is not interned.
                timestamp = new Timestamp(timestamp_0.asLong(0l));
            } else {
                timestamp = null;
            }
            String TZ;
            TimeZone timeZone;
            if(timeContext_0.hasNonNull("tz")) {
                TZ = timeContext_0.get("tz").textValue();
                if (stringIntern.containsKey(TZ)) {
                    TZ = stringIntern.get(TZ);
                } else {
                   stringIntern.put(TZ, TZ);
                }
                timeZone = new TimeZone(TZ);
            } else {
                timeZone = null;
            }
            // Interned as a pair, so events with equal timestamp and zone share one TimeContext.
            TimeContext timeContext_1 = new TimeContext(timestamp, timeZone);
            if (objectsIntern.containsKey(timeContext_1)) {
                timeContext_1 = (TimeContext)objectsIntern.get(timeContext_1);
            } else {
               objectsIntern.put(timeContext_1, timeContext_1);
            }
            timeContext = (TimeContext)objectsIntern.get(timeContext_1);
        } else {
            timeContext = null;
        }
        EventTagType tags;
        if(node.hasNonNull("tags")) {
            JsonNode tags_0 = node.get("tags");
            // The tags version repeats the application version's parsing with locally scoped
            // names. It is a separate value, but equal values intern to the same Version instance.
            Version version;
            if(tags_0.hasNonNull("version")) {
                JsonNode version_0 = tags_0.get("version");
                int MAJORVERSION;
                if(version_0.hasNonNull("majorVersion")) {
                    MAJORVERSION = version_0.get("majorVersion").asInt(0);
                } else {
                    MAJORVERSION = 0;
                }
                int MINORVERSION;
                if(version_0.hasNonNull("minorVersion")) {
                    MINORVERSION = version_0.get("minorVersion").asInt(0);
                } else {
                    MINORVERSION = 0;
                }
                int REVISION;
                if(version_0.hasNonNull("revision")) {
                    REVISION = version_0.get("revision").asInt(0);
                } else {
                    REVISION = 0;
                }
                int BUILD;
                if(version_0.hasNonNull("build")) {
                    BUILD = version_0.get("build").asInt(0);
                } else {
                    BUILD = 0;
                }
                VersionTag versionTag;
                if(version_0.hasNonNull("versionTag")) {
                    JsonNode versionTag_0 = version_0.get("versionTag");
                    VersionMeta TAGTYPE;
                    if(versionTag_0.hasNonNull("tagType")) {
                        TAGTYPE = VersionMeta.valueOf(versionTag_0.get("tagType").textValue());
                    } else {
                        TAGTYPE = null;
                    }
                    int TAGINDEX;
                    if(versionTag_0.hasNonNull("tagIndex")) {
                        TAGINDEX = versionTag_0.get("tagIndex").asInt(0);
                    } else {
                        TAGINDEX = 0;
                    }
                    VersionTag versionTag_1 = new VersionTag(TAGTYPE, TAGINDEX);
                    if (objectsIntern.containsKey(versionTag_1)) {
                        versionTag_1 = (VersionTag)objectsIntern.get(versionTag_1);
                    } else {
                       objectsIntern.put(versionTag_1, versionTag_1);
                    }
                    versionTag = (VersionTag)objectsIntern.get(versionTag_1);
                } else {
                    versionTag = null;
                }
                Version version_1 = new Version(MAJORVERSION, MINORVERSION, REVISION, BUILD, versionTag);
                if (objectsIntern.containsKey(version_1)) {
                    version_1 = (Version)objectsIntern.get(version_1);
                } else {
                   objectsIntern.put(version_1, version_1);
                }
                version = (Version)objectsIntern.get(version_1);
            } else {
                version = null;
            }
            boolean DEPRECATED;
            if(tags_0.hasNonNull("deprecated")) {
                // asBoolean(false) reads a boolean node or convertible text such as "true", and
                // falls back to false when the node cannot be read as a boolean.
                DEPRECATED = tags_0.get("deprecated").asBoolean(false);
            } else {
                DEPRECATED = false;
            }
            EventPriority priority;
            if(tags_0.hasNonNull("priority")) {
                JsonNode priority_0 = tags_0.get("priority");
                // intValue, unlike the as-methods, does no text conversion: a priority written as
                // "5" gives EventPriority(0), while 5 gives 5. A long outside int range is
                // narrowed.
                priority = new EventPriority(priority_0.intValue());
            } else {
                priority = null;
            }
            // Built even from an empty tags object, with a null version, deprecated false and a
            // null priority.
            EventTagType tags_1 = new EventTagType(version, DEPRECATED, priority);
            if (objectsIntern.containsKey(tags_1)) {
                tags_1 = (EventTagType)objectsIntern.get(tags_1);
            } else {
               objectsIntern.put(tags_1, tags_1);
            }
            tags = (EventTagType)objectsIntern.get(tags_1);
        } else {
            tags = null;
        }
        long SEQUENCENUMBER;
        if(node.hasNonNull("sequenceNumber")) {
            // Same lenient rule as the timestamp: an absent or unparseable value gives 0.
            SEQUENCENUMBER = node.get("sequenceNumber").asLong(0l);
        } else {
            SEQUENCENUMBER = 0l;
        }
        ScopeType SCOPE;
        if(node.hasNonNull("scope")) {
            // scope and itemType use the same strict enum rules as tagType and are null when
            // absent.
            SCOPE = ScopeType.valueOf(node.get("scope").textValue());
        } else {
            SCOPE = null;
        }
        DrawerItemType ITEMTYPE;
        if(node.hasNonNull("itemType")) {
            ITEMTYPE = DrawerItemType.valueOf(node.get("itemType").textValue());
        } else {
            ITEMTYPE = null;
        }
        // Any field reaching the builder may be null except the sequence number, which is a
        // primitive long defaulting to 0.
        return new DrawerItemClickEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(SEQUENCENUMBER)
            .scope(SCOPE)
            .itemType(ITEMTYPE)
        .build();
    }
}
