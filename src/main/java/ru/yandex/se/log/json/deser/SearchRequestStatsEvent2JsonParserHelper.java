/*
 * Turns one nested JSON object, with source, timeContext and tags given as sub-objects, into a
 * SearchRequestStatsEvent2. It uses the same caller-owned string and object maps as the flat
 * reader. parse walks each sub-object from the top down and descends only where a child is present
 * and non-null. It builds and interns value objects from the innermost VersionTag outwards, then
 * passes everything to the event builder. Unlike the flat reader, a missing sub-object yields null
 * for that whole composite. Numbers are read with Jackson's converting accessors instead of
 * parseLong, so unparsable numeric text falls back to the default instead of throwing.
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
import ru.yandex.se.log.NetworkConnectionType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.QuerySource;
import ru.yandex.se.log.SearchRequestState;
import ru.yandex.se.log.SearchRequestStatsEvent2;
import ru.yandex.se.log.SearchRequestStatsEvent2$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only the static parse method; all state that persists between calls lives in the strings
 * and objects maps supplied by the caller.
 */
public final class SearchRequestStatsEvent2JsonParserHelper {

    /**
     * Every local is declared up front so each nested branch can assign it. Each absent-subtree
     * branch sets the values that code after it still reads, so the compiler's definite-assignment
     * rule holds. Both maps are written to and shared across calls. Absent or null keys give null,
     * 0 or false. An unknown enum name still throws, but malformed numbers do not.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static BaseEvent parse(JsonNode root, Map<String, String> strings, Map<Object, Object> objects) {
        com.fasterxml.jackson.databind.JsonNode source_node;
        com.fasterxml.jackson.databind.JsonNode source_sender_node; 
        UniversalUserId source_sender_uuid;
        YandexUserId source_sender_yuid;
        PlatformId source_sender_pid;
        DeviceId source_sender_did;
        FlashId source_sender_fuid;
        PlatformId2 source_sender_pid2;
        UserId source_sender_cache; 
        UserId source_sender;
        com.fasterxml.jackson.databind.JsonNode source_application_node; 
        String source_application_name;
        Version source_application_version_cache; 
        int source_application_version_majorVersion;
        int source_application_version_minorVersion;
        int source_application_version_revision;
        int source_application_version_build;
        com.fasterxml.jackson.databind.JsonNode source_application_version_node; 
        VersionTag source_application_version_versionTag_cache; 
        VersionMeta source_application_version_versionTag_tagType;
        int source_application_version_versionTag_tagIndex;
        com.fasterxml.jackson.databind.JsonNode source_application_version_versionTag_node; 
        VersionTag source_application_version_versionTag;
        Version source_application_version;
        ApplicationType source_application_type;
        Application source_application_cache; 
        Application source_application;
        ApplicationSource source;
        com.fasterxml.jackson.databind.JsonNode timeContext_node; 
        Timestamp timeContext_timestamp;
        TimeZone timeContext_tz;
        TimeContext timeContext_cache; 
        TimeContext timeContext;
        com.fasterxml.jackson.databind.JsonNode tags_node; 
        Version tags_version_cache; 
        int tags_version_majorVersion;
        int tags_version_minorVersion;
        int tags_version_revision;
        int tags_version_build;
        com.fasterxml.jackson.databind.JsonNode tags_version_node; 
        VersionTag tags_version_versionTag_cache; 
        VersionMeta tags_version_versionTag_tagType;
        int tags_version_versionTag_tagIndex;
        com.fasterxml.jackson.databind.JsonNode tags_version_versionTag_node; 
        VersionTag tags_version_versionTag;
        Version tags_version;
        boolean tags_deprecated;
        EventPriority tags_priority;
        EventTagType tags_cache; 
        EventTagType tags;
        long sequenceNumber;
        String state;
        String querySource;
        long totalTime;
        long requestStartedTime;
        long responseStartedTime;
        long responseFinishedTime;
        long gotMetaJSONTime;
        long pageStartedTime;
        long pageWasReadTime;
        String request;
        String connection;
        SearchRequestState state2;
        QuerySource querySource2;
        NetworkConnectionType connection2;
        long pageReadyTime;
        // With no usable source object the event gets a null source, and no sender or application
        // value is read or interned.
        if(!root.hasNonNull("source")) {
            source = null;
        } else {
            source_node = root.get("source");
            // A missing sender sets every sender value to null, so the ApplicationSource built
            // below still exists, just with a null sender.
            if(!source_node.hasNonNull("sender")) {
                source_sender_node = null; 
                source_sender = null;
                source_sender_uuid = null;
                source_sender_yuid = null;
                source_sender_pid = null;
                source_sender_did = null;
                source_sender_fuid = null;
                source_sender_pid2 = null;
                source_sender_cache = null; 
            } else {
                source_sender_node = source_node.get("sender"); 
                if(!source_sender_node.hasNonNull("uuid")) {
                    source_sender_uuid = null;
                } else {
                    // The ids here use textValue, so only a JSON string counts. A numeric id such
                    // as 42 gives null text, whereas the flat reader takes its digits. The text is
                    // then interned as the first-seen instance.
                    String valueString = source_sender_node.get("uuid").textValue();
                    if(strings.containsKey(valueString)) {
                        valueString = strings.get(valueString);
                    } else {
                        strings.put(valueString, valueString);
                    }
                    source_sender_uuid = new UniversalUserId(valueString);
                }
                if(!source_sender_node.hasNonNull("yuid")) {
                    source_sender_yuid = null;
                } else {
                    String valueString = source_sender_node.get("yuid").textValue();
                    if(strings.containsKey(valueString)) {
                        valueString = strings.get(valueString);
                    } else {
                        strings.put(valueString, valueString);
                    }
                    source_sender_yuid = new YandexUserId(valueString);
                }
                if(!source_sender_node.hasNonNull("pid")) {
                    source_sender_pid = null;
                } else {
                    String valueString = source_sender_node.get("pid").textValue();
                    if(strings.containsKey(valueString)) {
                        valueString = strings.get(valueString);
                    } else {
                        strings.put(valueString, valueString);
                    }
                    source_sender_pid = new PlatformId(valueString);
                }
                if(!source_sender_node.hasNonNull("did")) {
                    source_sender_did = null;
                } else {
                    String valueString = source_sender_node.get("did").textValue();
                    if(strings.containsKey(valueString)) {
                        valueString = strings.get(valueString);
                    } else {
                        strings.put(valueString, valueString);
                    }
                    source_sender_did = new DeviceId(valueString);
                }
                if(!source_sender_node.hasNonNull("fuid")) {
                    source_sender_fuid = null;
                } else {
                    String valueString = source_sender_node.get("fuid").textValue();
                    if(strings.containsKey(valueString)) {
                        valueString = strings.get(valueString);
                    } else {
                        strings.put(valueString, valueString);
                    }
                    source_sender_fuid = new FlashId(valueString);
                }
                if(!source_sender_node.hasNonNull("pid2")) {
                    source_sender_pid2 = null;
                } else {
                    String valueString = source_sender_node.get("pid2").textValue();
                    if(strings.containsKey(valueString)) {
                        valueString = strings.get(valueString);
                    } else {
                        strings.put(valueString, valueString);
                    }
                    source_sender_pid2 = new PlatformId2(valueString);
                }
                // Interned only when the sender object exists. The lookup returns an equal
                // instance stored earlier or stores this one, so later events with the same ids
                // share one UserId.
                source_sender = new UserId(source_sender_uuid, source_sender_yuid, source_sender_pid, source_sender_did, source_sender_fuid, source_sender_pid2);
                if(objects.containsKey(source_sender)) {
                    source_sender = (UserId) objects.get(source_sender);
                } else {
                    objects.put(source_sender, source_sender);
                }
                source_sender_cache = (UserId)objects.get(source_sender);
            }
            // A missing application leaves the Application null and resets every version value to
            // its default, keeping all these variables assigned on this path.
            if(!source_node.hasNonNull("application")) {
                source_application_node = null; 
                source_application = null;
                source_application_name = null;
                source_application_version = null;
                source_application_version_majorVersion = (int)0l;
                source_application_version_minorVersion = (int)0l;
                source_application_version_revision = (int)0l;
                source_application_version_build = (int)0l;
                source_application_version_node = null; 
                source_application_version_versionTag = null;
                source_application_version_versionTag_tagType = null;
                source_application_version_versionTag_tagIndex = (int)0l;
                source_application_version_versionTag_node = null; 
                source_application_version_versionTag_cache = null; 
                source_application_version_cache = null; 
                source_application_type = null;
                source_application_cache = null; 
            } else {
                source_application_node = source_node.get("application"); 
                if(!source_application_node.hasNonNull("name")) {
                    source_application_name = null;
                } else {
                    String valueString = source_application_node.get("name").textValue();
                    if(strings.containsKey(valueString)) {
                        valueString = strings.get(valueString);
                    } else {
                        strings.put(valueString, valueString);
                    }
                    source_application_name = valueString;
                }
                // A missing version makes the Application hold a null version, not a Version of
                // zeros as the flat reader would build.
                if(!source_application_node.hasNonNull("version")) {
                    source_application_version_node = null; 
                    source_application_version_cache = null; 
                    source_application_version = null;
                    source_application_version_majorVersion = (int)0l;
                    source_application_version_minorVersion = (int)0l;
                    source_application_version_revision = (int)0l;
                    source_application_version_build = (int)0l;
                    source_application_version_versionTag_node = null; 
                    source_application_version_versionTag = null;
                    source_application_version_versionTag_tagType = null;
                    source_application_version_versionTag_tagIndex = (int)0l;
                    source_application_version_versionTag_cache = null; 
                } else {
                    source_application_version_node = source_application_node.get("version"); 
                    if(!source_application_version_node.hasNonNull("majorVersion")) {
                        source_application_version_majorVersion = (int)0l;
                    } else {
                        // asInt(0) converts the node in Jackson's way. The number 7 and the text
                        // "7" both give 7. Text that cannot be read as a number, such as "x",
                        // gives the default 0. A long such as 4294967297 is narrowed to its low 32
                        // bits, giving 1.
                        source_application_version_majorVersion = source_application_version_node.get("majorVersion").asInt(0);
                    }
                    if(!source_application_version_node.hasNonNull("minorVersion")) {
                        source_application_version_minorVersion = (int)0l;
                    } else {
                        source_application_version_minorVersion = source_application_version_node.get("minorVersion").asInt(0);
                    }
                    if(!source_application_version_node.hasNonNull("revision")) {
                        source_application_version_revision = (int)0l;
                    } else {
                        source_application_version_revision = source_application_version_node.get("revision").asInt(0);
                    }
                    if(!source_application_version_node.hasNonNull("build")) {
                        source_application_version_build = (int)0l;
                    } else {
                        source_application_version_build = source_application_version_node.get("build").asInt(0);
                    }
                    // Without a versionTag object the Version is built with a null tag, while the
                    // flat reader always supplies a VersionTag.
                    if(!source_application_version_node.hasNonNull("versionTag")) {
                        source_application_version_versionTag_node = null; 
                        source_application_version_versionTag = null;
                        source_application_version_versionTag_tagType = null;
                        source_application_version_versionTag_tagIndex = (int)0l;
                        source_application_version_versionTag_cache = null; 
                    } else {
                        source_application_version_versionTag_node = source_application_version_node.get("versionTag"); 
                        if(!source_application_version_versionTag_node.hasNonNull("tagType")) {
                            source_application_version_versionTag_tagType = null;
                        } else {
                            String stringValue =  source_application_version_versionTag_node.get("tagType").textValue();
                            // The text must be an exact VersionMeta constant name; otherwise
                            // valueOf throws IllegalArgumentException, and a non-string node gives
                            // null text and a NullPointerException.
                            source_application_version_versionTag_tagType = VersionMeta.valueOf(stringValue);
                        }
                        if(!source_application_version_versionTag_node.hasNonNull("tagIndex")) {
                            source_application_version_versionTag_tagIndex = (int)0l;
                        } else {
                            source_application_version_versionTag_tagIndex = source_application_version_versionTag_node.get("tagIndex").asInt(0);
                        }
                        // The tag is interned first so that the Version built next holds the
                        // shared tag instance; the Version and Application then follow the same
                        // store-or-reuse step.
                        source_application_version_versionTag = new VersionTag(source_application_version_versionTag_tagType, source_application_version_versionTag_tagIndex);
                        if(objects.containsKey(source_application_version_versionTag)) {
                            source_application_version_versionTag = (VersionTag) objects.get(source_application_version_versionTag);
                        } else {
                            objects.put(source_application_version_versionTag, source_application_version_versionTag);
                        }
                        source_application_version_versionTag_cache = (VersionTag)objects.get(source_application_version_versionTag);
                    }
                    // A present but empty version object, "version":{}, still yields Version(0, 0,
                    // 0, 0, null), which is interned like any other.
                    source_application_version = new Version(source_application_version_majorVersion, source_application_version_minorVersion, source_application_version_revision, source_application_version_build, source_application_version_versionTag_cache);
                    if(objects.containsKey(source_application_version)) {
                        source_application_version = (Version) objects.get(source_application_version);
                    } else {
                        objects.put(source_application_version, source_application_version);
                    }
                    source_application_version_cache = (Version)objects.get(source_application_version);
                }
                if(!source_application_node.hasNonNull("type")) {
                    source_application_type = null;
                } else {
                    String stringValue = source_application_node.get("type").textValue();
                    // Same exact-name rule as the tag type, applied to ApplicationType.
                    source_application_type = ApplicationType.valueOf(stringValue);
                }
                source_application = new Application(source_application_name, source_application_version_cache, source_application_type);
                if(objects.containsKey(source_application)) {
                    source_application = (Application) objects.get(source_application);
                } else {
                    objects.put(source_application, source_application);
                }
                source_application_cache = (Application)objects.get(source_application);
            }
            // Built whenever the source object exists, even as "source":{}, which gives an
            // ApplicationSource of two nulls; unlike its parts it is never put into the objects
            // map.
            source = new ApplicationSource(source_sender_cache, source_application_cache);
        }
        if(!root.hasNonNull("timeContext")) {
            timeContext_node = null; 
            timeContext = null;
            timeContext_timestamp = null;
            timeContext_tz = null;
            timeContext_cache = null; 
        } else {
            timeContext_node = root.get("timeContext"); 
            if(!timeContext_node.hasNonNull("timestamp")) {
                timeContext_timestamp = null;
            } else {
                final com.fasterxml.jackson.databind.JsonNode jsonNode = timeContext_node.get("timestamp");
                // asLong(0l) keeps the full 64-bit value; a digit string converts the same as a
                // number, and text that cannot be converted gives a timestamp of 0, not null.
                timeContext_timestamp = new Timestamp(jsonNode.asLong(0l));
            }
            if(!timeContext_node.hasNonNull("tz")) {
                timeContext_tz = null;
            } else {
                // textValue gives text only for a JSON string, which is interned before being
                // wrapped as the zone.
                String stringValue = timeContext_node.get("tz").textValue();
                if(strings.containsKey(stringValue)) {
                    stringValue = strings.get(stringValue);
                } else {
                    strings.put(stringValue, stringValue);
                }
                timeContext_tz = new TimeZone(stringValue);
            }
            // Interned like the other composites, so events with equal timestamp and zone share
            // one TimeContext.
            timeContext = new TimeContext(timeContext_timestamp, timeContext_tz);
            if(objects.containsKey(timeContext)) {
                timeContext = (TimeContext) objects.get(timeContext);
            } else {
                objects.put(timeContext, timeContext);
            }
            timeContext_cache = (TimeContext)objects.get(timeContext);
        }
        // A missing tags object makes the event's tags null, and the inner values take their
        // defaults only to keep them assigned.
        if(!root.hasNonNull("tags")) {
            tags_node = null; 
            tags_cache = null; 
            tags = null;
            tags_version_node = null; 
            tags_version_cache = null; 
            tags_version = null;
            tags_version_majorVersion = (int)0l;
            tags_version_minorVersion = (int)0l;
            tags_version_revision = (int)0l;
            tags_version_build = (int)0l;
            tags_version_versionTag_node = null; 
            tags_version_versionTag = null;
            tags_version_versionTag_tagType = null;
            tags_version_versionTag_tagIndex = (int)0l;
            tags_version_versionTag_cache = null; 
            tags_deprecated = false;
            tags_priority = null;
        } else {
            tags_node = root.get("tags"); 
            // Without a version object the tag set holds a null version.
            if(!tags_node.hasNonNull("version")) {
                tags_version_node = null; 
                tags_version_cache = null; 
                tags_version = null;
                tags_version_majorVersion = (int)0l;
                tags_version_minorVersion = (int)0l;
                tags_version_revision = (int)0l;
                tags_version_build = (int)0l;
                tags_version_versionTag_node = null; 
                tags_version_versionTag = null;
                tags_version_versionTag_tagType = null;
                tags_version_versionTag_tagIndex = (int)0l;
                tags_version_versionTag_cache = null; 
            } else {
                tags_version_node = tags_node.get("version"); 
                if(!tags_version_node.hasNonNull("majorVersion")) {
                    tags_version_majorVersion = (int)0l;
                } else {
                    tags_version_majorVersion = tags_version_node.get("majorVersion").asInt(0);
                }
                if(!tags_version_node.hasNonNull("minorVersion")) {
                    tags_version_minorVersion = (int)0l;
                } else {
                    tags_version_minorVersion = tags_version_node.get("minorVersion").asInt(0);
                }
                if(!tags_version_node.hasNonNull("revision")) {
                    tags_version_revision = (int)0l;
                } else {
                    tags_version_revision = tags_version_node.get("revision").asInt(0);
                }
                if(!tags_version_node.hasNonNull("build")) {
                    tags_version_build = (int)0l;
                } else {
                    tags_version_build = tags_version_node.get("build").asInt(0);
                }
                if(!tags_version_node.hasNonNull("versionTag")) {
                    tags_version_versionTag_node = null; 
                    tags_version_versionTag = null;
                    tags_version_versionTag_tagType = null;
                    tags_version_versionTag_tagIndex = (int)0l;
                    tags_version_versionTag_cache = null; 
                } else {
                    tags_version_versionTag_node = tags_version_node.get("versionTag"); 
                    if(!tags_version_versionTag_node.hasNonNull("tagType")) {
                        tags_version_versionTag_tagType = null;
                    } else {
                        String stringValue =  tags_version_versionTag_node.get("tagType").textValue();
                        tags_version_versionTag_tagType = VersionMeta.valueOf(stringValue);
                    }
                    if(!tags_version_versionTag_node.hasNonNull("tagIndex")) {
                        tags_version_versionTag_tagIndex = (int)0l;
                    } else {
                        tags_version_versionTag_tagIndex = tags_version_versionTag_node.get("tagIndex").asInt(0);
                    }
                    tags_version_versionTag = new VersionTag(tags_version_versionTag_tagType, tags_version_versionTag_tagIndex);
                    if(objects.containsKey(tags_version_versionTag)) {
                        tags_version_versionTag = (VersionTag) objects.get(tags_version_versionTag);
                    } else {
                        objects.put(tags_version_versionTag, tags_version_versionTag);
                    }
                    tags_version_versionTag_cache = (VersionTag)objects.get(tags_version_versionTag);
                }
                // Built and interned only inside a present version object. The objects map is
                // shared with the application path, so a tags version equal to the application's
                // version resolves to the same instance.
                tags_version = new Version(tags_version_majorVersion, tags_version_minorVersion, tags_version_revision, tags_version_build, tags_version_versionTag_cache);
                if(objects.containsKey(tags_version)) {
                    tags_version = (Version) objects.get(tags_version);
                } else {
                    objects.put(tags_version, tags_version);
                }
                tags_version_cache = (Version)objects.get(tags_version);
            }
            if(!tags_node.hasNonNull("deprecated")) {
                tags_deprecated = false;
            } else {
                // A JSON boolean gives its value. Other scalars are converted by Jackson, with
                // false as the fallback.
                tags_deprecated = tags_node.get("deprecated").asBoolean(false);
            }
            if(!tags_node.hasNonNull("priority")) {
                tags_priority = null;
            } else {
                com.fasterxml.jackson.databind.JsonNode jsonNode = tags_node.get("priority");
                // intValue returns a number only for numeric nodes and 0 for others. For example,
                // a priority given as the text "5" becomes EventPriority(0), while the flat reader
                // would parse it to 5.
                tags_priority = new EventPriority(jsonNode.intValue());
            }
            // Interned after its version, so it holds the shared Version; events with equal
            // version, flag and priority share one EventTagType.
            tags = new EventTagType(tags_version_cache, tags_deprecated, tags_priority);
            if(objects.containsKey(tags)) {
                tags = (EventTagType) objects.get(tags);
            } else {
                objects.put(tags, tags);
            }
            tags_cache = (EventTagType)objects.get(tags);
        }
        if(!root.hasNonNull("sequenceNumber")) {
            sequenceNumber = 0l;
        } else {
            // asLong(0l) converts a number or digit text, and falls back to 0 for text it cannot
            // convert. The timing fields below follow the same rule, so an absent or unreadable
            // value is indistinguishable from an explicit 0.
            sequenceNumber = root.get("sequenceNumber").asLong(0l);
        }
        if(!root.hasNonNull("state")) {
            state = null;
        } else {
            // As in the flat reader, state and querySource keep interned text, while the separate
            // keys state2, querySource2 and connection2 become enum constants.
            String valueString = root.get("state").textValue();
            if(strings.containsKey(valueString)) {
                valueString = strings.get(valueString);
            } else {
                strings.put(valueString, valueString);
            }
            state = valueString;
        }
        if(!root.hasNonNull("querySource")) {
            querySource = null;
        } else {
            String valueString = root.get("querySource").textValue();
            if(strings.containsKey(valueString)) {
                valueString = strings.get(valueString);
            } else {
                strings.put(valueString, valueString);
            }
            querySource = valueString;
        }
        if(!root.hasNonNull("totalTime")) {
            totalTime = 0l;
        } else {
            totalTime = root.get("totalTime").asLong(0l);
        }
        if(!root.hasNonNull("requestStartedTime")) {
            requestStartedTime = 0l;
        } else {
            requestStartedTime = root.get("requestStartedTime").asLong(0l);
        }
        if(!root.hasNonNull("responseStartedTime")) {
            responseStartedTime = 0l;
        } else {
            responseStartedTime = root.get("responseStartedTime").asLong(0l);
        }
        if(!root.hasNonNull("responseFinishedTime")) {
            responseFinishedTime = 0l;
        } else {
            responseFinishedTime = root.get("responseFinishedTime").asLong(0l);
        }
        if(!root.hasNonNull("gotMetaJSONTime")) {
            gotMetaJSONTime = 0l;
        } else {
            gotMetaJSONTime = root.get("gotMetaJSONTime").asLong(0l);
        }
        if(!root.hasNonNull("pageStartedTime")) {
            pageStartedTime = 0l;
        } else {
            pageStartedTime = root.get("pageStartedTime").asLong(0l);
        }
        if(!root.hasNonNull("pageWasReadTime")) {
            pageWasReadTime = 0l;
        } else {
            pageWasReadTime = root.get("pageWasReadTime").asLong(0l);
        }
        if(!root.hasNonNull("request")) {
            request = null;
        } else {
            String valueString = root.get("request").textValue();
            if(strings.containsKey(valueString)) {
                valueString = strings.get(valueString);
            } else {
                strings.put(valueString, valueString);
            }
            request = valueString;
        }
        if(!root.hasNonNull("connection")) {
            connection = null;
        } else {
            String valueString = root.get("connection").textValue();
            if(strings.containsKey(valueString)) {
                valueString = strings.get(valueString);
            } else {
                strings.put(valueString, valueString);
            }
            connection = valueString;
        }
        if(!root.hasNonNull("state2")) {
            state2 = null;
        } else {
            String valueString = root.get("state2").textValue();
            // An unknown constant name throws IllegalArgumentException and a non-string node leads
            // to a NullPointerException, which aborts the whole event.
            state2 = SearchRequestState.valueOf(valueString);
        }
        if(!root.hasNonNull("querySource2")) {
            querySource2 = null;
        } else {
            String valueString = root.get("querySource2").textValue();
            querySource2 = QuerySource.valueOf(valueString);
        }
        if(!root.hasNonNull("connection2")) {
            connection2 = null;
        } else {
            String valueString = root.get("connection2").textValue();
            connection2 = NetworkConnectionType.valueOf(valueString);
        }
        if(!root.hasNonNull("pageReadyTime")) {
            pageReadyTime = 0l;
        } else {
            pageReadyTime = root.get("pageReadyTime").asLong(0l);
        }
        // The interned timeContext and tags and the fresh source go to the builder together with
        // the scalar fields, and the built event is returned as a BaseEvent.
        return new SearchRequestStatsEvent2$Builder()
        .source(source)
        .timeContext(timeContext_cache)
        .tags(tags_cache)
        .sequenceNumber(sequenceNumber)
        .state(state)
        .querySource(querySource)
        .totalTime(totalTime)
        .requestStartedTime(requestStartedTime)
        .responseStartedTime(responseStartedTime)
        .responseFinishedTime(responseFinishedTime)
        .gotMetaJSONTime(gotMetaJSONTime)
        .pageStartedTime(pageStartedTime)
        .pageWasReadTime(pageWasReadTime)
        .request(request)
        .connection(connection)
        .state2(state2)
        .querySource2(querySource2)
        .connection2(connection2)
        .pageReadyTime(pageReadyTime)
        .build();
    }

}
