/*
 * Builds a search vertical switch event from JSON whose layout mirrors the event: nested "source"
 * (with "sender" and "application"), "timeContext" and "tags" objects, plus top-level
 * "sequenceNumber", "from", "to", "requestId" and "switchReason". The static parse walks each
 * subtree only when it is present and non-null. It builds and interns inner values first, then the
 * enclosing object, and hands the results to the event builder. The caller's uncommonStrings map
 * canonicalizes text and commonObjects canonicalizes composite values. Both are read and written
 * on every call, so equal values across events become one shared instance. An absent subtree
 * leaves its whole component null.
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
import ru.yandex.se.log.SearchVerticalSwitchEvent;
import ru.yandex.se.log.SearchVerticalSwitchEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.VerticalSwitchReason;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state of its own; all retained state is in the two maps passed to parse.
 */
public final class SearchVerticalSwitchEventJsonParserHelper {
    
    // Strings are interned through uncommonStrings, value objects through commonObjects.
    public static BaseEvent parse(JsonNode root, Map<String, String> uncommonStrings, Map<Object, Object> commonObjects) {
        // When "source" is missing or JSON null, the source stays null. When it is present but
        // lacks "sender" or "application", the ApplicationSource is still built with that part
        // null.
        ApplicationSource source_58 = null;
        if (root.hasNonNull("source")) {
            JsonNode rootForNested_60 = root.get("source");
            UserId sender_61 = null;
            if (rootForNested_60.hasNonNull("sender")) {
                JsonNode rootForNested_62 = rootForNested_60.get("sender");
                UniversalUserId uuid_64 = null;
                if (rootForNested_62.hasNonNull("uuid")) {
                    // Identifiers are read with textValue, which gives null for a non-text node,
                    // so a numeric uuid is not turned into text here. The string is then swapped
                    // for the canonical copy in uncommonStrings, or becomes that copy if first
                    // seen.
                    String uncommonString_66 = rootForNested_62.get("uuid").textValue();
                    if (uncommonStrings.containsKey(uncommonString_66)) {
                        uncommonString_66 = uncommonStrings.get(uncommonString_66);
                    } else {
                        uncommonStrings.put(uncommonString_66, uncommonString_66);
                    }
                    uuid_64 = new UniversalUserId(uncommonString_66);
                }
                
                YandexUserId yuid_67 = null;
                if (rootForNested_62.hasNonNull("yuid")) {
                    String uncommonString_69 = rootForNested_62.get("yuid").textValue();
                    if (uncommonStrings.containsKey(uncommonString_69)) {
                        uncommonString_69 = uncommonStrings.get(uncommonString_69);
                    } else {
                        uncommonStrings.put(uncommonString_69, uncommonString_69);
                    }
                    yuid_67 = new YandexUserId(uncommonString_69);
                }
                
                PlatformId pid_70 = null;
                if (rootForNested_62.hasNonNull("pid")) {
                    String uncommonString_72 = rootForNested_62.get("pid").textValue();
                    if (uncommonStrings.containsKey(uncommonString_72)) {
                        uncommonString_72 = uncommonStrings.get(uncommonString_72);
                    } else {
                        uncommonStrings.put(uncommonString_72, uncommonString_72);
                    }
                    pid_70 = new PlatformId(uncommonString_72);
                }
                
                DeviceId did_73 = null;
                if (rootForNested_62.hasNonNull("did")) {
                    String uncommonString_75 = rootForNested_62.get("did").textValue();
                    if (uncommonStrings.containsKey(uncommonString_75)) {
                        uncommonString_75 = uncommonStrings.get(uncommonString_75);
                    } else {
                        uncommonStrings.put(uncommonString_75, uncommonString_75);
                    }
                    did_73 = new DeviceId(uncommonString_75);
                }
                
                FlashId fuid_76 = null;
                if (rootForNested_62.hasNonNull("fuid")) {
                    String uncommonString_78 = rootForNested_62.get("fuid").textValue();
                    if (uncommonStrings.containsKey(uncommonString_78)) {
                        uncommonString_78 = uncommonStrings.get(uncommonString_78);
                    } else {
                        uncommonStrings.put(uncommonString_78, uncommonString_78);
                    }
                    fuid_76 = new FlashId(uncommonString_78);
                }
                
                PlatformId2 pid2_79 = null;
                if (rootForNested_62.hasNonNull("pid2")) {
                    String uncommonString_81 = rootForNested_62.get("pid2").textValue();
                    if (uncommonStrings.containsKey(uncommonString_81)) {
                        uncommonString_81 = uncommonStrings.get(uncommonString_81);
                    } else {
                        uncommonStrings.put(uncommonString_81, uncommonString_81);
                    }
                    pid2_79 = new PlatformId2(uncommonString_81);
                }
                // Built whenever "sender" exists, even as an empty object, in which case all six
                // identifiers are null. It is replaced by an equal instance from commonObjects
                // when one is present; equality is whatever UserId defines.
                sender_61 = new UserId(uuid_64,
                    yuid_67,
                    pid_70,
                    did_73,
                    fuid_76,
                    pid2_79);
                if (!commonObjects.containsKey(sender_61)) {
                    commonObjects.put(sender_61, sender_61);
                } else {
                    sender_61 = (UserId) commonObjects.get(sender_61);
                }
            }
            
            Application application_83 = null;
            if (rootForNested_60.hasNonNull("application")) {
                JsonNode rootForNested_82 = rootForNested_60.get("application");
                String name_84 = null;
                if (rootForNested_82.hasNonNull("name")) {
                    // The name is canonicalized in place: the same variable first holds the raw
                    // text and then the canonical instance.
                    name_84 = rootForNested_82.get("name").textValue();
                    if (uncommonStrings.containsKey(name_84)) {
                        name_84 = uncommonStrings.get(name_84);
                    } else {
                        uncommonStrings.put(name_84, name_84);
                    }
                }
                
                Version version_35 = null;
                if (rootForNested_82.hasNonNull("version")) {
                    JsonNode rootForNested_85 = rootForNested_82.get("version");
                    // asInt(0) converts both numeric nodes and numeric text, so 3 and "3" both
                    // give 3. Text such as "abc" falls back to the default 0, as do missing or
                    // null fields. Unlike the flat parser, malformed numbers never throw here.
                    int majorVersion_93 = rootForNested_85.hasNonNull("majorVersion") ? rootForNested_85.get("majorVersion").asInt(0) : 0;
                    int minorVersion_95 = rootForNested_85.hasNonNull("minorVersion") ? rootForNested_85.get("minorVersion").asInt(0) : 0;
                    int revision_97 = rootForNested_85.hasNonNull("revision") ? rootForNested_85.get("revision").asInt(0) : 0;
                    int build_99 = rootForNested_85.hasNonNull("build") ? rootForNested_85.get("build").asInt(0) : 0;
                    VersionTag versionTag_44 = null;
                    // Without a "versionTag" object the Version gets a null tag. With one, even an
                    // empty one, it gets a tag whose type is null and whose index is 0.
                    if (rootForNested_85.hasNonNull("versionTag")) {
                        JsonNode rootForNested_87 = rootForNested_85.get("versionTag");
                        VersionMeta enum_89 = null;
                        if (rootForNested_87.hasNonNull("tagType")) {
                            String enumString_90 = rootForNested_87.get("tagType").textValue();
                            // valueOf accepts only an exact constant name; anything else throws
                            // IllegalArgumentException and aborts the parse.
                            enum_89 = VersionMeta.valueOf(enumString_90);
                        }
                        
                        int tagIndex_91 = rootForNested_87.hasNonNull("tagIndex") ? rootForNested_87.get("tagIndex").asInt(0) : 0;
                        versionTag_44 = new VersionTag(enum_89, tagIndex_91);
                        if (!commonObjects.containsKey(versionTag_44)) {
                            commonObjects.put(versionTag_44, versionTag_44);
                        } else {
                            versionTag_44 = (VersionTag) commonObjects.get(versionTag_44);
                        }
                    }
                    // The tag is interned before it is passed in, and this Version is interned
                    // before it goes into Application. As a result, equal versions from different
                    // events share both the version and its tag instance.
                    version_35 = new Version(majorVersion_93,
                        minorVersion_95,
                        revision_97,
                        build_99,
                        versionTag_44);
                    if (!commonObjects.containsKey(version_35)) {
                        commonObjects.put(version_35, version_35);
                    } else {
                        version_35 = (Version) commonObjects.get(version_35);
                    }
                }
                
                ApplicationType type_101 = null;
                if (rootForNested_82.hasNonNull("type")) {
                    String enumString_103 = rootForNested_82.get("type").textValue();
                    type_101 = ApplicationType.valueOf(enumString_103);
                }
                application_83 = new Application(name_84,
                    version_35,
                    type_101);
                if (!commonObjects.containsKey(application_83)) {
                    commonObjects.put(application_83, application_83);
                } else {
                    application_83 = (Application) commonObjects.get(application_83);
                }
            }
            // The ApplicationSource is not interned, so each call creates a new one around
            // possibly shared sender and application instances.
            source_58 = new ApplicationSource(sender_61,
                application_83);
        }
        
        TimeContext timeContext_104 = null;
        if (root.hasNonNull("timeContext")) {
            JsonNode rootForNested_105 = root.get("timeContext");
            Timestamp timestamp_106 = null;
            if (rootForNested_105.hasNonNull("timestamp")) {
                // asLong(0L) returns 0 for text that is not a number, so a malformed timestamp
                // becomes Timestamp 0 instead of failing. Only a missing or null key leaves the
                // timestamp null.
                timestamp_106 = new Timestamp(rootForNested_105.get("timestamp").asLong(0L));
            }
            
            TimeZone tz_110 = null;
            if (rootForNested_105.hasNonNull("tz")) {
                String uncommonString_112 = rootForNested_105.get("tz").textValue();
                if (uncommonStrings.containsKey(uncommonString_112)) {
                    uncommonString_112 = uncommonStrings.get(uncommonString_112);
                } else {
                    uncommonStrings.put(uncommonString_112, uncommonString_112);
                }
                tz_110 = new TimeZone(uncommonString_112);
            }
            // Built whenever the "timeContext" object is present, even when both of its members
            // are null, and then replaced by an equal cached instance if one exists.
            timeContext_104 = new TimeContext(timestamp_106,
                tz_110);
            if (!commonObjects.containsKey(timeContext_104)) {
                commonObjects.put(timeContext_104, timeContext_104);
            } else {
                timeContext_104 = (TimeContext) commonObjects.get(timeContext_104);
            }
        }
        
        EventTagType eventTagType_1 = null;
        if (root.hasNonNull("tags")) {
            JsonNode rootForNested_8 = root.get("tags");
            Version version_36 = null;
            if (rootForNested_8.hasNonNull("version")) {
                JsonNode rootForNested_9 = rootForNested_8.get("version");
                // Same reading rules as the application version: numeric text is converted, and
                // malformed, missing or null parts become 0.
                int majorVersion_42 = rootForNested_9.hasNonNull("majorVersion") ? rootForNested_9.get("majorVersion").asInt(0) : 0;
                int minorVersion_44 = rootForNested_9.hasNonNull("minorVersion") ? rootForNested_9.get("minorVersion").asInt(0) : 0;
                int revision_46 = rootForNested_9.hasNonNull("revision") ? rootForNested_9.get("revision").asInt(0) : 0;
                int build_48 = rootForNested_9.hasNonNull("build") ? rootForNested_9.get("build").asInt(0) : 0;
                VersionTag versionTag_41 = null;
                if (rootForNested_9.hasNonNull("versionTag")) {
                    JsonNode rootForNested_10 = rootForNested_9.get("versionTag");
                    VersionMeta enum_37 = null;
                    if (rootForNested_10.hasNonNull("tagType")) {
                        String enumString_38 = rootForNested_10.get("tagType").textValue();
                        enum_37 = VersionMeta.valueOf(enumString_38);
                    }
                    
                    int tagIndex_39 = rootForNested_10.hasNonNull("tagIndex") ? rootForNested_10.get("tagIndex").asInt(0) : 0;
                    versionTag_41 = new VersionTag(enum_37, tagIndex_39);
                    if (!commonObjects.containsKey(versionTag_41)) {
                        commonObjects.put(versionTag_41, versionTag_41);
                    } else {
                        versionTag_41 = (VersionTag) commonObjects.get(versionTag_41);
                    }
                }
                version_36 = new Version(majorVersion_42,
                    minorVersion_44,
                    revision_46,
                    build_48,
                    versionTag_41);
                if (!commonObjects.containsKey(version_36)) {
                    commonObjects.put(version_36, version_36);
                } else {
                    version_36 = (Version) commonObjects.get(version_36);
                }
            }
            
            // asBoolean(false) gives true for boolean true, for the text "true" and for non-zero
            // numbers; other text and a missing field give false.
            boolean deprecated_50 = rootForNested_8.hasNonNull("deprecated") ? rootForNested_8.get("deprecated").asBoolean(false) : false;
            
            EventPriority priority_51 = null;
            if (rootForNested_8.hasNonNull("priority")) {
                // intValue, unlike asInt, does not convert text: a priority written as "5" yields
                // 0, because Jackson returns 0 for non-numeric nodes. A fractional number is
                // truncated, so 5.9 becomes 5.
                priority_51 = new EventPriority(rootForNested_8.get("priority").intValue());
            }
            
            // Built whenever "tags" is present; its version is null if "version" is absent, and
            // priority is null if "priority" is absent.
            eventTagType_1 = new EventTagType(version_36,
                deprecated_50,
                priority_51);
            if (!commonObjects.containsKey(eventTagType_1)) {
                commonObjects.put(eventTagType_1, eventTagType_1);
            } else {
                eventTagType_1 = (EventTagType) commonObjects.get(eventTagType_1);
            }
        }
        
        // asLong converts numeric text and falls back to 0 otherwise, so missing, null and
        // malformed sequence numbers all end up as 0.
        long sequenceNumber_2 = root.hasNonNull("sequenceNumber") ? root.get("sequenceNumber").asLong(0L) : 0L;
        
        String string_53 = null;
        if (root.hasNonNull("from")) {
            // from, to and requestId are read with textValue and canonicalized through
            // uncommonStrings; a non-text node gives null.
            string_53 = root.get("from").textValue();
            if (uncommonStrings.containsKey(string_53)) {
                string_53 = uncommonStrings.get(string_53);
            } else {
                uncommonStrings.put(string_53, string_53);
            }
        }
        
        String string_54 = null;
        if (root.hasNonNull("to")) {
            string_54 = root.get("to").textValue();
            if (uncommonStrings.containsKey(string_54)) {
                string_54 = uncommonStrings.get(string_54);
            } else {
                uncommonStrings.put(string_54, string_54);
            }
        }
        
        String string_55 = null;
        if (root.hasNonNull("requestId")) {
            string_55 = root.get("requestId").textValue();
            if (uncommonStrings.containsKey(string_55)) {
                string_55 = uncommonStrings.get(string_55);
            } else {
                uncommonStrings.put(string_55, string_55);
            }
        }
        
        VerticalSwitchReason switchReason_56 = null;
        if (root.hasNonNull("switchReason")) {
            String enumString_58 = root.get("switchReason").textValue();
            // Enum names must match exactly; any other text throws IllegalArgumentException.
            switchReason_56 = VerticalSwitchReason.valueOf(enumString_58);
        }
        
        // Any of source, timeContext and tags may be null here when its subtree was absent from
        // the input.
        return new SearchVerticalSwitchEvent$Builder()
            .source(source_58)
            .timeContext(timeContext_104)
            .tags(eventTagType_1)
            .sequenceNumber(sequenceNumber_2)
            .from(string_53)
            .to(string_54)
            .requestId(string_55)
            .switchReason(switchReason_56)
            .build();
    }
}
