/*
 * Builds a WidgetCardStubClickEvent from a nested JSON tree by walking the objects under "source",
 * "timeContext" and "tags", then reading four top-level scalar fields, all inside one static parse
 * method. Each nested object is built bottom-up: leaf values first, then the holder that takes
 * them as constructor arguments, so inner parts are already canonical when the outer object is
 * looked up. The two maps passed in keep state across calls, so parses that share those maps reuse
 * the same String and value-object instances for equal content. Absent or JSON-null fields leave
 * object references null, ints and longs 0 and booleans false.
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
import ru.yandex.se.log.WidgetCardStubClickEvent;
import ru.yandex.se.log.WidgetCardStubClickEvent$Builder;
import ru.yandex.se.log.WidgetCardType;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.YandexUserId;

/**
 * Has no instance state; the two maps handed to parse are the only state that lasts from one call
 * to the next.
 */
public final class WidgetCardStubClickEventJsonParserHelper {
    // Strings are interned through mp and value objects through cm, so equal values share one instance.
    public static BaseEvent parse(JsonNode rootNode, Map<String, String> mp, Map<Object, Object> cm) {
        // Stays null until the builder runs at the end; no path returns early, so the method
        // either returns the built event or lets an exception, such as one from an enum valueOf,
        // escape.
        WidgetCardStubClickEvent ob = null;
        UiSource source = null;
        // hasNonNull is false both for a missing key and for an explicit JSON null, so {"source":
        // null} and an event with no source both give the builder a null source.
        if (rootNode.hasNonNull("source")) {
            JsonNode child = rootNode.get("source");
            UserId source_sender = null;
            if (child.hasNonNull("sender")) {
                JsonNode child1 = child.get("sender");
                UniversalUserId source_sender_uuid = null;
                if (child1.hasNonNull("uuid")) {
                    // textValue returns text only for JSON string nodes, so a uuid sent as the
                    // number 42 reads as null here rather than "42".
                    String child2 = child1.get("uuid").textValue();
                    // The first occurrence of a text becomes both key and value, and later equal
                    // texts are swapped for that stored instance; for example, two events with
                    // uuid "a1" end up holding one String object.
                    if (mp.containsKey(child2)) {
                        child2 = mp.get(child2);
                    } else {
                        mp.put(child2, child2);
                    }
                    source_sender_uuid = new UniversalUserId(child2);
                }
                YandexUserId source_sender_yuid = null;
                if (child1.hasNonNull("yuid")) {
                    String child2 = child1.get("yuid").textValue();
                    if (mp.containsKey(child2)) {
                        child2 = mp.get(child2);
                    } else {
                        mp.put(child2, child2);
                    }
                    source_sender_yuid = new YandexUserId(child2);
                }
                PlatformId source_sender_pid = null;
                if (child1.hasNonNull("pid")) {
                    String child2 = child1.get("pid").textValue();
                    if (mp.containsKey(child2)) {
                        child2 = mp.get(child2);
                    } else {
                        mp.put(child2, child2);
                    }
                    source_sender_pid = new PlatformId(child2);
                }
                DeviceId source_sender_did = null;
                if (child1.hasNonNull("did")) {
                    String child2 = child1.get("did").textValue();
                    if (mp.containsKey(child2)) {
                        child2 = mp.get(child2);
                    } else {
                        mp.put(child2, child2);
                    }
                    source_sender_did = new DeviceId(child2);
                }
                FlashId source_sender_fuid = null;
                if (child1.hasNonNull("fuid")) {
                    String child2 = child1.get("fuid").textValue();
                    if (mp.containsKey(child2)) {
                        child2 = mp.get(child2);
                    } else {
                        mp.put(child2, child2);
                    }
                    source_sender_fuid = new FlashId(child2);
                }
                PlatformId2 source_sender_pid2 = null;
                if (child1.hasNonNull("pid2")) {
                    String child2 = child1.get("pid2").textValue();
                    if (mp.containsKey(child2)) {
                        child2 = mp.get(child2);
                    } else {
                        mp.put(child2, child2);
                    }
                    source_sender_pid2 = new PlatformId2(child2);
                }
                // A UserId is created whenever "sender" is present, even if none of the six ids
                // are, in which case all six of its fields are null.
                UserId ob0 = new UserId(source_sender_uuid, source_sender_yuid,
                        source_sender_pid, source_sender_did,
                        source_sender_fuid, source_sender_pid2);
                // Canonicalization depends on UserId's equals and hashCode: an equal cached
                // instance replaces the fresh object, otherwise the fresh object is stored as its
                // own canonical entry.
                if (cm.containsKey(ob0)) {
                    ob0 = (UserId) cm.get(ob0);
                } else {
                    cm.put(ob0, ob0);
                }
                // In both branches this get returns the canonical instance, because after put the
                // stored value is the new object itself.
                source_sender = (UserId) cm.get(ob0);
            }
            Application source_application = null;
            if (child.hasNonNull("application")) {
                JsonNode child1 = child.get("application");
                String source_application_name = null;
                if (child1.hasNonNull("name")) {
                    String child2 = child1.get("name").textValue();
                    if (mp.containsKey(child2)) {
                        child2 = mp.get(child2);
                    } else {
                        mp.put(child2, child2);
                    }
                    // The application name stays a plain interned String rather than being wrapped
                    // in an id type.
                    source_application_name = child2;
                }
                Version source_application_version = null;
                if (child1.hasNonNull("version")) {
                    JsonNode child2 = child1.get("version");
                    int source_application_version_majorVersion = 0;
                    if (child2.hasNonNull("majorVersion")) {
                        // asInt(0) converts numbers and numeric text, so 7 or "7" give 7, while
                        // "x" or an object fall back to 0, the same value as an absent field.
                        source_application_version_majorVersion = child2.get("majorVersion").asInt(0);
                    }
                    int source_application_version_minorVersion = 0;
                    if (child2.hasNonNull("minorVersion")) {
                        source_application_version_minorVersion = child2.get("minorVersion").asInt(0);
                    }
                    int source_application_version_revision = 0;
                    if (child2.hasNonNull("revision")) {
                        source_application_version_revision = child2.get("revision").asInt(0);
                    }
                    int source_application_version_build = 0;
                    if (child2.hasNonNull("build")) {
                        source_application_version_build = child2.get("build").asInt(0);
                    }
                    VersionTag source_application_version_versionTag = null;
                    if (child2.hasNonNull("versionTag")) {
                        JsonNode child3 = child2.get("versionTag");
                        VersionMeta source_application_version_versionTag_tagType = null;
                        if (child3.hasNonNull("tagType")) {
                            // valueOf needs the exact constant name: an unknown name throws
                            // IllegalArgumentException, and a non-string node gives null from
                            // textValue, which makes valueOf throw NullPointerException and aborts
                            // the whole parse.
                            source_application_version_versionTag_tagType = VersionMeta.valueOf(child3.get("tagType").textValue());
                        }
                        int source_application_version_versionTag_tagIndex = 0;
                        if (child3.hasNonNull("tagIndex")) {
                            source_application_version_versionTag_tagIndex = child3.get("tagIndex").asInt(0);
                        }
                        // The tag is canonicalized before the Version is built, so equal Versions
                        // also hold the same VersionTag instance.
                        VersionTag ob0 = new VersionTag(source_application_version_versionTag_tagType,
                                source_application_version_versionTag_tagIndex);
                        if (cm.containsKey(ob0)) {
                            ob0 = (VersionTag) cm.get(ob0);
                        } else {
                            cm.put(ob0, ob0);
                        }
                        source_application_version_versionTag = (VersionTag) cm.get(ob0);
                    }
                    Version ob0 = new Version(source_application_version_majorVersion,
                            source_application_version_minorVersion, source_application_version_revision,
                            source_application_version_build, source_application_version_versionTag);
                    if (cm.containsKey(ob0)) {
                        ob0 = (Version) cm.get(ob0);
                    } else {
                        cm.put(ob0, ob0);
                    }
                    source_application_version = (Version) cm.get(ob0);
                }
                ApplicationType source_application_type = null;
                if (child1.hasNonNull("type")) {
                    // ApplicationType follows the same enum rules as VersionMeta, so an unknown or
                    // non-string type aborts the parse.
                    source_application_type = ApplicationType.valueOf(child1.get("type").textValue());
                }
                Application ob0 = new Application(source_application_name, source_application_version,
                        source_application_type);
                if (cm.containsKey(ob0)) {
                    ob0 = (Application) cm.get(ob0);
                } else {
                    cm.put(ob0, ob0);
                }
                source_application = (Application) cm.get(ob0);
            }
            // Unlike its sender and application parts, the UiSource wrapper is not canonicalized,
            // so each parse gets a new wrapper even for identical sources.
            UiSource ob0 = new UiSource(source_sender, source_application);
            source = ob0;
        }
        TimeContext timeContext = null;
        if (rootNode.hasNonNull("timeContext")) {
            JsonNode child = rootNode.get("timeContext");
            Timestamp timeContext_timestamp = null;
            if (child.hasNonNull("timestamp")) {
                JsonNode child1 = child.get("timestamp");
                // asLong(0L) accepts a number or numeric text, and anything else gives timestamp
                // 0; neither Timestamp nor TimeZone is canonicalized, only the TimeContext holding
                // them.
                Timestamp ob0 = new Timestamp(child1.asLong(0L));
                timeContext_timestamp = ob0;
            }
            TimeZone timeContext_tz = null;
            if (child.hasNonNull("tz")) {
                String child1 = child.get("tz").textValue();
                if (mp.containsKey(child1)) {
                    child1 = mp.get(child1);
                } else {
                    mp.put(child1, child1);
                }
                TimeZone ob0 = new TimeZone(child1);
                timeContext_tz = ob0;
            }
            // The TimeContext is created whenever "timeContext" exists, even if both of its parts
            // are null.
            TimeContext ob0 = new TimeContext(timeContext_timestamp, timeContext_tz);
            if (cm.containsKey(ob0)) {
                ob0 = (TimeContext) cm.get(ob0);
            } else {
                cm.put(ob0, ob0);
            }
            timeContext = (TimeContext) cm.get(ob0);
        }
        EventTagType tags = null;
        if (rootNode.hasNonNull("tags")) {
            JsonNode child = rootNode.get("tags");
            // This repeats the application-version logic, and because the same object map is used,
            // a tags version and an application version with equal components resolve to one
            // Version instance.
            Version tags_version = null;
            if (child.hasNonNull("version")) {
                JsonNode child1 = child.get("version");
                int tags_version_majorVersion = 0;
                if (child1.hasNonNull("majorVersion")) {
                    tags_version_majorVersion = child1.get("majorVersion").asInt(0);
                }
                int tags_version_minorVersion = 0;
                if (child1.hasNonNull("minorVersion")) {
                    tags_version_minorVersion = child1.get("minorVersion").asInt(0);
                }
                int tags_version_revision = 0;
                if (child1.hasNonNull("revision")) {
                    tags_version_revision = child1.get("revision").asInt(0);
                }
                int tags_version_build = 0;
                if (child1.hasNonNull("build")) {
                    tags_version_build = child1.get("build").asInt(0);
                }
                VersionTag tags_version_versionTag = null;
                if (child1.hasNonNull("versionTag")) {
                    JsonNode child2 = child1.get("versionTag");
                    VersionMeta tags_version_versionTag_tagType = null;
                    if (child2.hasNonNull("tagType")) {
                        tags_version_versionTag_tagType = VersionMeta.valueOf(child2.get("tagType").textValue());
                    }
                    int tags_version_versionTag_tagIndex = 0;
                    if (child2.hasNonNull("tagIndex")) {
                        tags_version_versionTag_tagIndex = child2.get("tagIndex").asInt(0);
                    }
                    VersionTag ob0 = new VersionTag(tags_version_versionTag_tagType,
                            tags_version_versionTag_tagIndex);
                    if (cm.containsKey(ob0)) {
                        ob0 = (VersionTag) cm.get(ob0);
                    } else {
                        cm.put(ob0, ob0);
                    }
                    tags_version_versionTag = (VersionTag) cm.get(ob0);
                }
                Version ob0 = new Version(tags_version_majorVersion,
                        tags_version_minorVersion, tags_version_revision,
                        tags_version_build, tags_version_versionTag);
                if (cm.containsKey(ob0)) {
                    ob0 = (Version) cm.get(ob0);
                } else {
                    cm.put(ob0, ob0);
                }
                tags_version = (Version) cm.get(ob0);
            }
            boolean tags_deprecated = false;
            if (child.hasNonNull("deprecated")) {
                // asBoolean(false) gives true for JSON true, for the text "true" and for a
                // non-zero number, and false for anything else.
                tags_deprecated = child.get("deprecated").asBoolean(false);
            }
            EventPriority tags_priority = null;
            if (child.hasNonNull("priority")) {
                JsonNode child1 = child.get("priority");
                // intValue, unlike asInt, does not parse text: a numeric node is converted to int,
                // while a string such as "5" gives 0. EventPriority is not canonicalized.
                EventPriority ob0 = new EventPriority(child1.intValue());
                tags_priority = ob0;
            }
            EventTagType ob0 = new EventTagType(tags_version, tags_deprecated, tags_priority);
            if (cm.containsKey(ob0)) {
                ob0 = (EventTagType) cm.get(ob0);
            } else {
                cm.put(ob0, ob0);
            }
            tags = (EventTagType) cm.get(ob0);
        }
        long sequenceNumber = 0L;
        if (rootNode.hasNonNull("sequenceNumber")) {
            // A missing or unparsable sequence number gives 0, the same value.
            sequenceNumber = rootNode.get("sequenceNumber").asLong(0L);
        }
        ScopeType scope = null;
        if (rootNode.hasNonNull("scope")) {
            // The scope, size and widgetCardType enums all use valueOf with the same rules: an
            // unknown name or a non-string node aborts the parse.
            scope = ScopeType.valueOf(rootNode.get("scope").textValue());
        }
        WidgetSize size = null;
        if (rootNode.hasNonNull("size")) {
            size = WidgetSize.valueOf(rootNode.get("size").textValue());
        }
        WidgetCardType widgetCardType = null;
        if (rootNode.hasNonNull("widgetCardType")) {
            widgetCardType = WidgetCardType.valueOf(rootNode.get("widgetCardType").textValue());
        }
        // All seven values go to the builder, including null or 0 for input that was absent.
        ob = new WidgetCardStubClickEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .scope(scope)
                .size(size)
                .widgetCardType(widgetCardType)
                .build();
        return ob;
    }
}
