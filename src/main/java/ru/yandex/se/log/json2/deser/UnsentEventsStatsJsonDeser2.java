/*
 * Builds an UnsentEventsStats event from a JSON node by walking a fixed tree of nested fields and
 * handing each result to the generated builder. The tree covers source (sender ids, and an
 * application with its version and tag), timeContext, tags and four long counters. Every field is
 * read from the JSON object at its place in the tree when present and non-null, otherwise from a
 * ParsingHelper header looked up by the bare field name. Composite fields missing from both get a
 * second fallback: a value registered on the helper under that name, then a macro expansion of the
 * parent JSON node. Scalars missing from both keep a zero, false or null default.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UnsentEventsStats;
import ru.yandex.se.log.UnsentEventsStats$Builder;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Stateless holder for one static parse method; everything it reads comes from its two arguments.
 */
public class UnsentEventsStatsJsonDeser2 {
    /**
     * json may be null, because every lookup tests json != null first. In that case the whole
     * event comes from headers, registered types and macros of ph. The built event is returned
     * typed as BaseEvent.
     */
    public static BaseEvent parseUnsentEventsStats(JsonNode json, ParsingHelper ph) {
        
        // A fresh builder is used per call, and a field is set on it only when a value was found,
        // so unset fields keep whatever the builder holds by default.
        UnsentEventsStats$Builder builder = new UnsentEventsStats$Builder();
        
        //source
        ApplicationSource source = null;
        // The JSON value wins over the header. The header is consulted only when the key is
        // missing or holds JSON null, since hasNonNull is false for an explicit null. The same
        // condition and ternary repeat for every field below.
        if((json != null && json.hasNonNull("source"))||ph.hasHeader("source")) {
            JsonNode sourceJson = (json != null && json.hasNonNull("source"))? json.get("source"):ph.getHeader("source");
            //sender
            UserId sender = null;
            // Headers are keyed by leaf name alone, so a header named "sender" is used here
            // regardless of nesting. The nested lookups likewise test "uuid", "yuid" and the
            // others directly on ph.
            if((sourceJson != null && sourceJson.hasNonNull("sender"))||ph.hasHeader("sender")) {
                JsonNode senderJson = (sourceJson != null && sourceJson.hasNonNull("sender"))? sourceJson.get("sender"):ph.getHeader("sender");
                //uuid
                UniversalUserId uuid = null;
                if((senderJson != null && senderJson.hasNonNull("uuid"))||ph.hasHeader("uuid")) {
                    JsonNode uuidJson = (senderJson != null && senderJson.hasNonNull("uuid"))? senderJson.get("uuid"):ph.getHeader("uuid");
                    // asText turns a numeric node into its decimal text, so an id sent as the
                    // number 12345 becomes "12345" instead of being rejected.
                    uuid = new UniversalUserId(uuidJson.asText());
                }
                //yuid
                YandexUserId yuid = null;
                if((senderJson != null && senderJson.hasNonNull("yuid"))||ph.hasHeader("yuid")) {
                    JsonNode yuidJson = (senderJson != null && senderJson.hasNonNull("yuid"))? senderJson.get("yuid"):ph.getHeader("yuid");
                    yuid = new YandexUserId(yuidJson.asText());
                }
                //pid
                PlatformId pid = null;
                if((senderJson != null && senderJson.hasNonNull("pid"))||ph.hasHeader("pid")) {
                    JsonNode pidJson = (senderJson != null && senderJson.hasNonNull("pid"))? senderJson.get("pid"):ph.getHeader("pid");
                    pid = new PlatformId(pidJson.asText());
                }
                //did
                DeviceId did = null;
                if((senderJson != null && senderJson.hasNonNull("did"))||ph.hasHeader("did")) {
                    JsonNode didJson = (senderJson != null && senderJson.hasNonNull("did"))? senderJson.get("did"):ph.getHeader("did");
                    did = new DeviceId(didJson.asText());
                }
                //fuid
                FlashId fuid = null;
                if((senderJson != null && senderJson.hasNonNull("fuid"))||ph.hasHeader("fuid")) {
                    JsonNode fuidJson = (senderJson != null && senderJson.hasNonNull("fuid"))? senderJson.get("fuid"):ph.getHeader("fuid");
                    fuid = new FlashId(fuidJson.asText());
                }
                //pid2
                PlatformId2 pid2 = null;
                if((senderJson != null && senderJson.hasNonNull("pid2"))||ph.hasHeader("pid2")) {
                    JsonNode pid2Json = (senderJson != null && senderJson.hasNonNull("pid2"))? senderJson.get("pid2"):ph.getHeader("pid2");
                    pid2 = new PlatformId2(pid2Json.asText());
                }
                // Each of the six ids stays null when neither the sender object nor a header
                // supplies it. UserId is then built with those nulls in place rather than being
                // skipped.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // Reached when no sender object or header exists. A UserId registered on the
                // helper under "sender" is preferred, and only without it does expandMacro derive
                // one from the source node. That node may itself have come from a header.
                if(ph.hasType(UserId.class,"sender")) {
                    sender = ph.getType(UserId.class, "sender");
                } else {
                    sender = ph.expandMacro(UserId.class, sourceJson);
                }
            }
            
            //application
            Application application = null;
            if((sourceJson != null && sourceJson.hasNonNull("application"))||ph.hasHeader("application")) {
                JsonNode applicationJson = (sourceJson != null && sourceJson.hasNonNull("application"))? sourceJson.get("application"):ph.getHeader("application");
                //name
                String name = null;
                if((applicationJson != null && applicationJson.hasNonNull("name"))||ph.hasHeader("name")) {
                    JsonNode nameJson = (applicationJson != null && applicationJson.hasNonNull("name"))? applicationJson.get("name"):ph.getHeader("name");
                    // Unlike the id fields, name is kept as a raw string; a non-text node still
                    // yields its text form through asText.
                    name = nameJson.asText();
                }
                //version
                Version version = null;
                if((applicationJson != null && applicationJson.hasNonNull("version"))||ph.hasHeader("version")) {
                    JsonNode versionJson = (applicationJson != null && applicationJson.hasNonNull("version"))? applicationJson.get("version"):ph.getHeader("version");
                    //majorVersion
                    int majorVersion = 0;
                    if((versionJson != null && versionJson.hasNonNull("majorVersion"))||ph.hasHeader("majorVersion")) {
                        JsonNode majorVersionJson = (versionJson != null && versionJson.hasNonNull("majorVersion"))? versionJson.get("majorVersion"):ph.getHeader("majorVersion");
                        // asInt also parses numeric text, so "7" gives 7, while text that is not a
                        // number gives 0 instead of failing.
                        majorVersion = majorVersionJson.asInt();
                    }
                    //minorVersion
                    int minorVersion = 0;
                    if((versionJson != null && versionJson.hasNonNull("minorVersion"))||ph.hasHeader("minorVersion")) {
                        JsonNode minorVersionJson = (versionJson != null && versionJson.hasNonNull("minorVersion"))? versionJson.get("minorVersion"):ph.getHeader("minorVersion");
                        minorVersion = minorVersionJson.asInt();
                    }
                    //revision
                    int revision = 0;
                    if((versionJson != null && versionJson.hasNonNull("revision"))||ph.hasHeader("revision")) {
                        JsonNode revisionJson = (versionJson != null && versionJson.hasNonNull("revision"))? versionJson.get("revision"):ph.getHeader("revision");
                        revision = revisionJson.asInt();
                    }
                    //build
                    int build = 0;
                    if((versionJson != null && versionJson.hasNonNull("build"))||ph.hasHeader("build")) {
                        JsonNode buildJson = (versionJson != null && versionJson.hasNonNull("build"))? versionJson.get("build"):ph.getHeader("build");
                        build = buildJson.asInt();
                    }
                    //versionTag
                    VersionTag versionTag = null;
                    // versionTag nests one level deeper. Its fields follow the same
                    // JSON-then-header rule, and its fallback chain mirrors the one for version.
                    if((versionJson != null && versionJson.hasNonNull("versionTag"))||ph.hasHeader("versionTag")) {
                        JsonNode versionTagJson = (versionJson != null && versionJson.hasNonNull("versionTag"))? versionJson.get("versionTag"):ph.getHeader("versionTag");
                        //tagType
                        VersionMeta tagType = null;
                        if((versionTagJson != null && versionTagJson.hasNonNull("tagType"))||ph.hasHeader("tagType")) {
                            JsonNode tagTypeJson = (versionTagJson != null && versionTagJson.hasNonNull("tagType"))? versionTagJson.get("tagType"):ph.getHeader("tagType");
                            // Enum text is upper-cased with Locale.ROOT so the mapping does not
                            // depend on the default locale; "abc" is looked up as "ABC". A name
                            // with no matching constant makes valueOf throw
                            // IllegalArgumentException, which ends the whole parse.
                            tagType = VersionMeta.valueOf(tagTypeJson.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        //tagIndex
                        int tagIndex = 0;
                        if((versionTagJson != null && versionTagJson.hasNonNull("tagIndex"))||ph.hasHeader("tagIndex")) {
                            JsonNode tagIndexJson = (versionTagJson != null && versionTagJson.hasNonNull("tagIndex"))? versionTagJson.get("tagIndex"):ph.getHeader("tagIndex");
                            tagIndex = tagIndexJson.asInt();
                        }
                        // tagType is still null here when no tagType was given, while tagIndex
                        // falls back to 0.
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else {
                        if(ph.hasType(VersionTag.class,"versionTag")) {
                            versionTag = ph.getType(VersionTag.class, "versionTag");
                        } else {
                            // Without a registered VersionTag, the tag is derived by expandMacro
                            // from the version node that was just found.
                            versionTag = ph.expandMacro(VersionTag.class, versionJson);
                        }
                    }
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    if(ph.hasType(Version.class,"version")) {
                        version = ph.getType(Version.class, "version");
                    } else {
                        // The macro receives the application node, so the derived version depends
                        // on that object rather than on the whole event.
                        version = ph.expandMacro(Version.class, applicationJson);
                    }
                }
                //type
                ApplicationType type = null;
                if((applicationJson != null && applicationJson.hasNonNull("type"))||ph.hasHeader("type")) {
                    JsonNode typeJson = (applicationJson != null && applicationJson.hasNonNull("type"))? applicationJson.get("type"):ph.getHeader("type");
                    // type uses the same upper-casing rule as tagType. An unknown name throws
                    // rather than leaving type null.
                    type = ApplicationType.valueOf(typeJson.asText().toUpperCase(java.util.Locale.ROOT));
                }
                // Application accepts nulls for any missing part, and its version may have come
                // from the helper rather than from the JSON.
                application = new Application(name, version, type);
            } else {
                if(ph.hasType(Application.class,"application")) {
                    application = ph.getType(Application.class, "application");
                } else {
                    application = ph.expandMacro(Application.class, sourceJson);
                }
            }
            // source is built whenever the outer check passed, even if both of its parts ended up
            // null.
            source = new ApplicationSource(sender, application);
        } else {
            if(ph.hasType(ApplicationSource.class,"source")) {
                source = ph.getType(ApplicationSource.class, "source");
            } else {
                // At the top level the macro receives the whole event node, which is null when
                // json was null.
                source = ph.expandMacro(ApplicationSource.class, json);
            }
        }
        // source is null here only when the registered type or the macro produced nothing, so the
        // builder setter is skipped.
        if(source != null){
            builder.source(source);
        }
        
        //timeContext
        TimeContext timeContext = null;
        // timeContext uses the same three-level fallback as source: JSON or header, then a
        // registered type, then a macro over the event node.
        if((json != null && json.hasNonNull("timeContext"))||ph.hasHeader("timeContext")) {
            JsonNode timeContextJson = (json != null && json.hasNonNull("timeContext"))? json.get("timeContext"):ph.getHeader("timeContext");
            //timestamp
            Timestamp timestamp = null;
            if((timeContextJson != null && timeContextJson.hasNonNull("timestamp"))||ph.hasHeader("timestamp")) {
                JsonNode timestampJson = (timeContextJson != null && timeContextJson.hasNonNull("timestamp"))? timeContextJson.get("timestamp"):ph.getHeader("timestamp");
                // asLong also parses numeric text and yields 0 for non-numeric text. Either way a
                // Timestamp object is still created rather than null.
                timestamp = new Timestamp(timestampJson.asLong());
            }
            //tz
            TimeZone tz = null;
            if((timeContextJson != null && timeContextJson.hasNonNull("tz"))||ph.hasHeader("tz")) {
                JsonNode tzJson = (timeContextJson != null && timeContextJson.hasNonNull("tz"))? timeContextJson.get("tz"):ph.getHeader("tz");
                tz = new TimeZone(tzJson.asText());
            }
            // Either part may be null when neither JSON nor a header supplied it.
            timeContext = new TimeContext(timestamp, tz);
        } else {
            if(ph.hasType(TimeContext.class,"timeContext")) {
                timeContext = ph.getType(TimeContext.class, "timeContext");
            } else {
                timeContext = ph.expandMacro(TimeContext.class, json);
            }
        }
        if(timeContext != null){
            builder.timeContext(timeContext);
        }
        
        //tags
        EventTagType tags = null;
        // tags follows the same pattern as source and timeContext.
        if((json != null && json.hasNonNull("tags"))||ph.hasHeader("tags")) {
            JsonNode tagsJson = (json != null && json.hasNonNull("tags"))? json.get("tags"):ph.getHeader("tags");
            //version
            Version version = null;
            // The "version" header checked here is the same one checked for the application
            // version. One header therefore fills both when neither JSON object carries its own
            // version.
            if((tagsJson != null && tagsJson.hasNonNull("version"))||ph.hasHeader("version")) {
                JsonNode versionJson = (tagsJson != null && tagsJson.hasNonNull("version"))? tagsJson.get("version"):ph.getHeader("version");
                //majorVersion
                int majorVersion = 0;
                if((versionJson != null && versionJson.hasNonNull("majorVersion"))||ph.hasHeader("majorVersion")) {
                    JsonNode majorVersionJson = (versionJson != null && versionJson.hasNonNull("majorVersion"))? versionJson.get("majorVersion"):ph.getHeader("majorVersion");
                    majorVersion = majorVersionJson.asInt();
                }
                //minorVersion
                int minorVersion = 0;
                if((versionJson != null && versionJson.hasNonNull("minorVersion"))||ph.hasHeader("minorVersion")) {
                    JsonNode minorVersionJson = (versionJson != null && versionJson.hasNonNull("minorVersion"))? versionJson.get("minorVersion"):ph.getHeader("minorVersion");
                    minorVersion = minorVersionJson.asInt();
                }
                //revision
                int revision = 0;
                if((versionJson != null && versionJson.hasNonNull("revision"))||ph.hasHeader("revision")) {
                    JsonNode revisionJson = (versionJson != null && versionJson.hasNonNull("revision"))? versionJson.get("revision"):ph.getHeader("revision");
                    revision = revisionJson.asInt();
                }
                //build
                int build = 0;
                if((versionJson != null && versionJson.hasNonNull("build"))||ph.hasHeader("build")) {
                    JsonNode buildJson = (versionJson != null && versionJson.hasNonNull("build"))? versionJson.get("build"):ph.getHeader("build");
                    build = buildJson.asInt();
                }
                //versionTag
                VersionTag versionTag = null;
                if((versionJson != null && versionJson.hasNonNull("versionTag"))||ph.hasHeader("versionTag")) {
                    JsonNode versionTagJson = (versionJson != null && versionJson.hasNonNull("versionTag"))? versionJson.get("versionTag"):ph.getHeader("versionTag");
                    //tagType
                    VersionMeta tagType = null;
                    if((versionTagJson != null && versionTagJson.hasNonNull("tagType"))||ph.hasHeader("tagType")) {
                        JsonNode tagTypeJson = (versionTagJson != null && versionTagJson.hasNonNull("tagType"))? versionTagJson.get("tagType"):ph.getHeader("tagType");
                        tagType = VersionMeta.valueOf(tagTypeJson.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    //tagIndex
                    int tagIndex = 0;
                    if((versionTagJson != null && versionTagJson.hasNonNull("tagIndex"))||ph.hasHeader("tagIndex")) {
                        JsonNode tagIndexJson = (versionTagJson != null && versionTagJson.hasNonNull("tagIndex"))? versionTagJson.get("tagIndex"):ph.getHeader("tagIndex");
                        tagIndex = tagIndexJson.asInt();
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    if(ph.hasType(VersionTag.class,"versionTag")) {
                        versionTag = ph.getType(VersionTag.class, "versionTag");
                    } else {
                        versionTag = ph.expandMacro(VersionTag.class, versionJson);
                    }
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                if(ph.hasType(Version.class,"version")) {
                    version = ph.getType(Version.class, "version");
                } else {
                    // This fallback macro expands from the tags node, not the application node, so
                    // the two versions can differ even when neither is given in JSON.
                    version = ph.expandMacro(Version.class, tagsJson);
                }
            }
            //deprecated
            boolean deprecated = false;
            if((tagsJson != null && tagsJson.hasNonNull("deprecated"))||ph.hasHeader("deprecated")) {
                JsonNode deprecatedJson = (tagsJson != null && tagsJson.hasNonNull("deprecated"))? tagsJson.get("deprecated"):ph.getHeader("deprecated");
                // asBoolean is true for JSON true, for the text "true" and for a non-zero number.
                // Anything else, including an absent value, leaves false.
                deprecated = deprecatedJson.asBoolean();
            }
            //priority
            EventPriority priority = null;
            if((tagsJson != null && tagsJson.hasNonNull("priority"))||ph.hasHeader("priority")) {
                JsonNode priorityJson = (tagsJson != null && tagsJson.hasNonNull("priority"))? tagsJson.get("priority"):ph.getHeader("priority");
                // priority is wrapped from an int, so numeric text such as "3" also works. A
                // missing priority stays null.
                priority = new EventPriority(priorityJson.asInt());
            }
            // An EventTagType is built whenever the tags check passed, with false and null for any
            // parts not found.
            tags = new EventTagType(version, deprecated, priority);
        } else {
            if(ph.hasType(EventTagType.class,"tags")) {
                tags = ph.getType(EventTagType.class, "tags");
            } else {
                tags = ph.expandMacro(EventTagType.class, json);
            }
        }
        // Null here means neither a registered type nor the macro produced tags, so the setter is
        // skipped.
        if(tags != null){
            builder.tags(tags);
        }
        
        //sequenceNumber
        long sequenceNumber = 0;
        if((json != null && json.hasNonNull("sequenceNumber"))||ph.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberJson = (json != null && json.hasNonNull("sequenceNumber"))? json.get("sequenceNumber"):ph.getHeader("sequenceNumber");
            sequenceNumber = sequenceNumberJson.asLong();
        }
        // Zero doubles as absent: an explicit 0 in the JSON is not passed to the builder either,
        // so the builder's default is used.
        if(sequenceNumber != 0){
            builder.sequenceNumber(sequenceNumber);
        }
        
        //lastEventTs
        long lastEventTs = 0;
        if((json != null && json.hasNonNull("lastEventTs"))||ph.hasHeader("lastEventTs")) {
            JsonNode lastEventTsJson = (json != null && json.hasNonNull("lastEventTs"))? json.get("lastEventTs"):ph.getHeader("lastEventTs");
            lastEventTs = lastEventTsJson.asLong();
        }
        // Same zero-as-absent rule applies: a lastEventTs of 0 is never set on the builder.
        if(lastEventTs != 0){
            builder.lastEventTs(lastEventTs);
        }
        
        //eventsSize
        long eventsSize = 0;
        if((json != null && json.hasNonNull("eventsSize"))||ph.hasHeader("eventsSize")) {
            JsonNode eventsSizeJson = (json != null && json.hasNonNull("eventsSize"))? json.get("eventsSize"):ph.getHeader("eventsSize");
            eventsSize = eventsSizeJson.asLong();
        }
        // asLong keeps values beyond int range intact, so 5000000000 is set as 5000000000.
        if(eventsSize != 0){
            builder.eventsSize(eventsSize);
        }
        
        //eventsCount
        long eventsCount = 0;
        if((json != null && json.hasNonNull("eventsCount"))||ph.hasHeader("eventsCount")) {
            JsonNode eventsCountJson = (json != null && json.hasNonNull("eventsCount"))? json.get("eventsCount"):ph.getHeader("eventsCount");
            eventsCount = eventsCountJson.asLong();
        }
        // Only 0 is filtered, so a negative count such as -1 is still passed to the builder.
        if(eventsCount != 0){
            builder.eventsCount(eventsCount);
        }
        
        // Whatever subset of fields was set is built here. This method checks no field for
        // presence before building.
        return builder.build();
        
    }
}
