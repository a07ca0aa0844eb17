/*
 * Turns a nested JSON tree into a WidgetScopedEvent by reading the source, timeContext, tags,
 * sequenceNumber, scope and size members of the root object. Each member is optional. A missing or
 * JSON-null member leaves its field null, or 0 and false for primitives, and an absent parent
 * object skips all of its children. Strings read from the tree are swapped for the first equal
 * string in internedStrings. Composite values are swapped for the first equal instance in
 * internedValues, innermost first, so a VersionTag is canonical before the Version holding it is
 * built. Both maps are filled as a side effect and can be reused across calls.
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
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetScopedEvent;
import ru.yandex.se.log.WidgetScopedEvent$Builder;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.YandexUserId;

/**
 * Has no fields; the only state touched is the two maps handed to parse by the caller.
 */
public final class WidgetScopedEventJsonParserHelper {
    // Strings and value objects are deduplicated through the two caches passed in.
    public static BaseEvent parse(final JsonNode root, Map<String, String> internedStrings, Map<Object, Object> internedValues) {
        // source stays null unless the root has a non-null source object, and a present source
        // still yields an ApplicationSource even when both sender and application are absent, as
        // ApplicationSource(null, null).
        ApplicationSource source = null;
        if (root.hasNonNull("source")) {
            JsonNode source_node_1 = root.get("source");
            UserId user = null;
            if (source_node_1.hasNonNull("sender")) {
                JsonNode sender_node_2 = source_node_1.get("sender");
                UniversalUserId uuid = null;
                if (sender_node_2.hasNonNull("uuid")) {
                    // textValue is non-null only for JSON string nodes, so "uuid": 42 produces a
                    // null string rather than "42"; the other sender ids below read the same way.
                    String str_3 = sender_node_2.get("uuid").textValue();
                    // First-wins interning, repeated for every string: the first occurrence is
                    // stored as both key and value, and later equal strings are replaced by that
                    // stored instance, so many events share one copy.
                    if (internedStrings.containsKey(str_3)) {
                        str_3 = internedStrings.get(str_3);
                    } else {
                        internedStrings.put(str_3,str_3);
                    }
                    uuid = new UniversalUserId(str_3);
                }
                YandexUserId yuid = null;
                if (sender_node_2.hasNonNull("yuid")) {
                    String str_4 = sender_node_2.get("yuid").textValue();
                    if (internedStrings.containsKey(str_4)) {
                        str_4 = internedStrings.get(str_4);
                    } else {
                        internedStrings.put(str_4,str_4);
                    }
                    yuid = new YandexUserId(str_4);
                }
                PlatformId pid = null;
                if (sender_node_2.hasNonNull("pid")) {
                    String str_5 = sender_node_2.get("pid").textValue();
                    if (internedStrings.containsKey(str_5)) {
                        str_5 = internedStrings.get(str_5);
                    } else {
                        internedStrings.put(str_5,str_5);
                    }
                    pid = new PlatformId(str_5);
                }
                DeviceId did = null;
                if (sender_node_2.hasNonNull("did")) {
                    String str_6 = sender_node_2.get("did").textValue();
                    if (internedStrings.containsKey(str_6)) {
                        str_6 = internedStrings.get(str_6);
                    } else {
                        internedStrings.put(str_6,str_6);
                    }
                    did = new DeviceId(str_6);
                }
                FlashId fuid = null;
                if (sender_node_2.hasNonNull("fuid")) {
                    String str_7 = sender_node_2.get("fuid").textValue();
                    if (internedStrings.containsKey(str_7)) {
                        str_7 = internedStrings.get(str_7);
                    } else {
                        internedStrings.put(str_7,str_7);
                    }
                    fuid = new FlashId(str_7);
                }
                PlatformId2 pid2 = null;
                if (sender_node_2.hasNonNull("pid2")) {
                    String str_8 = sender_node_2.get("pid2").textValue();
                    if (internedStrings.containsKey(str_8)) {
                        str_8 = internedStrings.get(str_8);
                    } else {
                        internedStrings.put(str_8,str_8);
                    }
                    pid2 = new PlatformId2(str_8);
                }
                // Each of the six ids may be null, and the UserId is built whenever a sender
                // object exists, even an empty one.
                user = new UserId(uuid,yuid,pid,did,fuid,pid2);
                // Value interning mirrors string interning but rests on the value types' own
                // equality, so equal senders collapse to one instance only as far as UserId
                // compares by content.
                if (internedValues.containsKey(user)) {
                    user = (UserId) internedValues.get(user);
                } else {
                    internedValues.put(user,user);
                }
                // After the branch the map holds this key mapped to its canonical instance, so
                // this lookup returns that instance in both cases.
                user = (UserId) internedValues.get(user);
            }
            Application application = null;
            if (source_node_1.hasNonNull("application")) {
                JsonNode application_node_9 = source_node_1.get("application");
                String name = null;
                if (application_node_9.hasNonNull("name")) {
                    String str_10 = application_node_9.get("name").textValue();
                    if (internedStrings.containsKey(str_10)) {
                        str_10 = internedStrings.get(str_10);
                    } else {
                        internedStrings.put(str_10,str_10);
                    }
                    name = str_10;
                }
                Version version = null;
                if (application_node_9.hasNonNull("version")) {
                    JsonNode version_node_11 = application_node_9.get("version");
                    // Missing version parts default to 0; for example {"majorVersion": 3, "build":
                    // 7} yields Version(3, 0, 0, 7, null).
                    int majorVersion = 0;
                    if (version_node_11.hasNonNull("majorVersion")) {
                        // asInt(0) also converts numeric text such as "12" to 12 and falls back to
                        // 0 for text that is not a number, so a bad version part never throws
                        // here.
                        int int_12 = version_node_11.get("majorVersion").asInt(0);
                        majorVersion = int_12;
                    }
                    int minorVersion = 0;
                    if (version_node_11.hasNonNull("minorVersion")) {
                        int int_13 = version_node_11.get("minorVersion").asInt(0);
                        minorVersion = int_13;
                    }
                    int revision = 0;
                    if (version_node_11.hasNonNull("revision")) {
                        int int_14 = version_node_11.get("revision").asInt(0);
                        revision = int_14;
                    }
                    int build = 0;
                    if (version_node_11.hasNonNull("build")) {
                        int int_15 = version_node_11.get("build").asInt(0);
                        build = int_15;
                    }
                    VersionTag versionTag = null;
                    if (version_node_11.hasNonNull("versionTag")) {
                        JsonNode versionTag_node_16 = version_node_11.get("versionTag");
                        VersionMeta tagType = null;
                        if (versionTag_node_16.hasNonNull("tagType")) {
                            // valueOf needs the exact constant name: an unknown name throws
                            // IllegalArgumentException, and a non-string node gives a null name
                            // and a NullPointerException, either way aborting the whole parse.
                            VersionMeta enum_17 = VersionMeta.valueOf(versionTag_node_16.get("tagType").textValue());
                            tagType = enum_17;
                        }
                        int tagIndex = 0;
                        if (versionTag_node_16.hasNonNull("tagIndex")) {
                            int int_18 = versionTag_node_16.get("tagIndex").asInt(0);
                            tagIndex = int_18;
                        }
                        // A VersionTag is built for any versionTag object, even {} which gives
                        // VersionTag(null, 0). It is interned before the Version so that the
                        // Version holds the canonical tag.
                        versionTag = new VersionTag(tagType,tagIndex);
                        if (internedValues.containsKey(versionTag)) {
                            versionTag = (VersionTag) internedValues.get(versionTag);
                        } else {
                            internedValues.put(versionTag,versionTag);
                        }
                        versionTag = (VersionTag) internedValues.get(versionTag);
                    }
                    version = new Version(majorVersion,minorVersion,revision,build,versionTag);
                    if (internedValues.containsKey(version)) {
                        version = (Version) internedValues.get(version);
                    } else {
                        internedValues.put(version,version);
                    }
                    version = (Version) internedValues.get(version);
                }
                ApplicationType type = null;
                if (application_node_9.hasNonNull("type")) {
                    // Same enum rule as tagType: the text must match an ApplicationType constant
                    // exactly.
                    ApplicationType enum_19 = ApplicationType.valueOf(application_node_9.get("type").textValue());
                    type = enum_19;
                }
                application = new Application(name,version,type);
                if (internedValues.containsKey(application)) {
                    application = (Application) internedValues.get(application);
                } else {
                    internedValues.put(application,application);
                }
                application = (Application) internedValues.get(application);
            }
            source = new ApplicationSource(user,application);
        }
        TimeContext timeContext = null;
        if (root.hasNonNull("timeContext")) {
            JsonNode timeContext_node_20 = root.get("timeContext");
            Timestamp timestamp = null;
            if (timeContext_node_20.hasNonNull("timestamp")) {
                JsonNode timestamp_node_21 = timeContext_node_20.get("timestamp");
                // asLong(0) takes a numeric value as is, parses numeric text, and otherwise falls
                // back to 0, so "timestamp": "abc" becomes Timestamp(0) rather than failing.
                timestamp = new Timestamp(timestamp_node_21.asLong(0));
            }
            TimeZone tz = null;
            if (timeContext_node_20.hasNonNull("tz")) {
                String str_22 = timeContext_node_20.get("tz").textValue();
                if (internedStrings.containsKey(str_22)) {
                    str_22 = internedStrings.get(str_22);
                } else {
                    internedStrings.put(str_22,str_22);
                }
                tz = new TimeZone(str_22);
            }
            // Built whenever the timeContext object exists, so {} gives TimeContext(null, null),
            // which is then interned like any other value.
            timeContext = new TimeContext(timestamp,tz);
            if (internedValues.containsKey(timeContext)) {
                timeContext = (TimeContext) internedValues.get(timeContext);
            } else {
                internedValues.put(timeContext,timeContext);
            }
            timeContext = (TimeContext) internedValues.get(timeContext);
        }
        EventTagType tags = null;
        // tags is read independently of source, so an event may carry tags without a source or the
        // reverse.
        if (root.hasNonNull("tags")) {
            JsonNode tags_node_23 = root.get("tags");
            // Parsed exactly like the application version above, but kept as a separate Version
            // belonging to the tags.
            Version version = null;
            if (tags_node_23.hasNonNull("version")) {
                JsonNode version_node_24 = tags_node_23.get("version");
                int majorVersion = 0;
                if (version_node_24.hasNonNull("majorVersion")) {
                    int int_25 = version_node_24.get("majorVersion").asInt(0);
                    majorVersion = int_25;
                }
                int minorVersion = 0;
                if (version_node_24.hasNonNull("minorVersion")) {
                    int int_26 = version_node_24.get("minorVersion").asInt(0);
                    minorVersion = int_26;
                }
                int revision = 0;
                if (version_node_24.hasNonNull("revision")) {
                    int int_27 = version_node_24.get("revision").asInt(0);
                    revision = int_27;
                }
                int build = 0;
                if (version_node_24.hasNonNull("build")) {
                    int int_28 = version_node_24.get("build").asInt(0);
                    build = int_28;
                }
                VersionTag versionTag = null;
                if (version_node_24.hasNonNull("versionTag")) {
                    JsonNode versionTag_node_29 = version_node_24.get("versionTag");
                    VersionMeta tagType = null;
                    if (versionTag_node_29.hasNonNull("tagType")) {
                        VersionMeta enum_30 = VersionMeta.valueOf(versionTag_node_29.get("tagType").textValue());
                        tagType = enum_30;
                    }
                    int tagIndex = 0;
                    if (versionTag_node_29.hasNonNull("tagIndex")) {
                        int int_31 = versionTag_node_29.get("tagIndex").asInt(0);
                        tagIndex = int_31;
                    }
                    versionTag = new VersionTag(tagType,tagIndex);
                    if (internedValues.containsKey(versionTag)) {
                        versionTag = (VersionTag) internedValues.get(versionTag);
                    } else {
                        internedValues.put(versionTag,versionTag);
                    }
                    versionTag = (VersionTag) internedValues.get(versionTag);
                }
                version = new Version(majorVersion,minorVersion,revision,build,versionTag);
                if (internedValues.containsKey(version)) {
                    version = (Version) internedValues.get(version);
                } else {
                    internedValues.put(version,version);
                }
                version = (Version) internedValues.get(version);
            }
            boolean deprecated = false;
            if (tags_node_23.hasNonNull("deprecated")) {
                // asBoolean(false) reads JSON booleans and treats nonzero numbers and the text
                // "true" as true; anything else gives false.
                boolean boolean_32 = tags_node_23.get("deprecated").asBoolean(false);
                deprecated = boolean_32;
            }
            EventPriority priority = null;
            if (tags_node_23.hasNonNull("priority")) {
                JsonNode priority_node_33 = tags_node_23.get("priority");
                // intValue, unlike asInt, does not parse text: a string node such as "5" yields
                // EventPriority(0), and a fractional number is truncated, so 2.9 gives 2.
                priority = new EventPriority(priority_node_33.intValue());
            }
            // deprecated defaults to false and priority to null when absent; the three parts are
            // interned together as one EventTagType.
            tags = new EventTagType(version,deprecated,priority);
            if (internedValues.containsKey(tags)) {
                tags = (EventTagType) internedValues.get(tags);
            } else {
                internedValues.put(tags,tags);
            }
            tags = (EventTagType) internedValues.get(tags);
        }
        long sequenceNumber = 0;
        if (root.hasNonNull("sequenceNumber")) {
            JsonNode sequenceNumber_node_34 = root.get("sequenceNumber");
            // A missing or unparseable sequence number leaves 0, so an explicit 0 looks the same
            // as an absent one.
            long long_35 = sequenceNumber_node_34.asLong(0);
            sequenceNumber = long_35;
        }
        ScopeType scope = null;
        if (root.hasNonNull("scope")) {
            // scope and size follow the same valueOf rule, so an unrecognised name fails the parse
            // instead of leaving the field null.
            ScopeType enum_36 = ScopeType.valueOf(root.get("scope").textValue());
            scope = enum_36;
        }
        WidgetSize size = null;
        if (root.hasNonNull("size")) {
            WidgetSize enum_37 = WidgetSize.valueOf(root.get("size").textValue());
            size = enum_37;
        }
        // Every field is passed to the builder, nulls included; this method makes no check of its
        // own that any field is present.
        BaseEvent event = new WidgetScopedEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .scope(scope)
            .size(size)
            .build();
        return event;
    }
}
