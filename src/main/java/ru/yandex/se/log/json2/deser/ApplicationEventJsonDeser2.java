/*
 * Turns one application event, given as a Jackson JsonNode tree, into a BaseEvent by filling an
 * ApplicationEvent$Builder with four parts in a fixed order: source, timeContext, tags, then
 * sequenceNumber. The ParsingHelper is shared state for the whole walk: it supplies header values
 * when the tree lacks a key, objects registered by type and key, and macro expansion for whole
 * objects that are absent. Header lookups use only the leaf key, never the path, so one header
 * such as "version" or "majorVersion" can feed several places in the tree. Each part reaches the
 * builder only when it ends up non-null, or non-zero for the sequence number.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationEvent$Builder;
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
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only a static entry point and no state, so concurrent calls share nothing here except what
 * a caller passes in as the helper.
 */
public class ApplicationEventJsonDeser2 {
    
    
    // Each field is read from the node if present, otherwise from the helper's headers;
    // missing objects fall back to a registered type or a macro expansion.
    public static BaseEvent parseApplicationEvent(final JsonNode applicationEventNode, ParsingHelper helper){
        // Builder parts that are never set below keep whatever the builder starts with; build() at
        // the end is the only place the event is created.
        ApplicationEvent$Builder applicationEventBuilder = new ApplicationEvent$Builder();
        
        ApplicationSource source = null;
        // hasNonNull is false for an explicit JSON null, so {"source": null} counts as missing and
        // falls to the header, then to the registered-type or macro branch; a null
        // applicationEventNode likewise leaves only the header path.
        if (((applicationEventNode!=null)&&applicationEventNode.hasNonNull("source"))||helper.hasHeader("source")){
            // The same test is repeated so that the tree's value wins over a header of the same
            // name; when only the header exists, sourceNode is the header node and its own
            // children are read below.
            JsonNode sourceNode = ((applicationEventNode!=null)&&applicationEventNode.hasNonNull("source")) ? applicationEventNode.get("source") : helper.getHeader("source");
            
            UserId userId = null;
            // A "sender" header is consulted only when the source object lacks a non-null sender,
            // and the six id headers below are consulted per key, so tree ids and header ids can
            // mix within one UserId.
            if (((sourceNode!=null)&&sourceNode.hasNonNull("sender"))||helper.hasHeader("sender")){
                JsonNode senderNode = ((sourceNode!=null)&&sourceNode.hasNonNull("sender")) ?  sourceNode.get("sender") : helper.getHeader("sender"); 
                
                UniversalUserId uuid = null;
                if (((senderNode!=null)&&senderNode.hasNonNull("uuid"))||helper.hasHeader("uuid")){
                    JsonNode uuidNode = (((senderNode!=null)&&senderNode.hasNonNull("uuid"))) ? senderNode.get("uuid") : helper.getHeader("uuid");
                    // asText turns a number into its decimal text, so {"uuid": 42} yields an id
                    // built from "42" rather than failing.
                    uuid = new UniversalUserId(uuidNode.asText());
                }
                
                YandexUserId yuid = null;
                if (((senderNode!=null)&&senderNode.hasNonNull("yuid"))||helper.hasHeader("yuid")){
                    JsonNode yuidNode = (((senderNode!=null)&&senderNode.hasNonNull("yuid"))) ? senderNode.get("yuid") : helper.getHeader("yuid");
                    yuid = new YandexUserId(yuidNode.asText());
                }
                
                PlatformId pid = null;
                if (((senderNode!=null)&&senderNode.hasNonNull("pid"))||helper.hasHeader("pid")){
                    JsonNode pidNode = (((senderNode!=null)&&senderNode.hasNonNull("pid"))) ? senderNode.get("pid") : helper.getHeader("pid");
                    pid = new PlatformId(pidNode.asText());
                }
                
                DeviceId did = null;
                if (((senderNode!=null)&&senderNode.hasNonNull("did"))||helper.hasHeader("did")){
                    JsonNode didNode = (((senderNode!=null)&&senderNode.hasNonNull("did"))) ? senderNode.get("did") : helper.getHeader("did");
                    did = new DeviceId(didNode.asText());
                }
                
                FlashId fuid = null;
                if (((senderNode!=null)&&senderNode.hasNonNull("fuid"))||helper.hasHeader("fuid")){
                    JsonNode fuidNode = (((senderNode!=null)&&senderNode.hasNonNull("fuid"))) ? senderNode.get("fuid") : helper.getHeader("fuid");
                    fuid = new FlashId(fuidNode.asText());
                }
                
                PlatformId2 pid2 = null;
                if (((senderNode!=null)&&senderNode.hasNonNull("pid2"))||helper.hasHeader("pid2")){
                    JsonNode pid2Node = (((senderNode!=null)&&senderNode.hasNonNull("pid2"))) ? senderNode.get("pid2") : helper.getHeader("pid2");
                    pid2 = new PlatformId2(pid2Node.asText());
                }
                
                // Entering this branch means a sender object was found, so a UserId is always
                // built even if all six ids stayed null; for example, sender {"uuid":"a"} with no
                // matching headers gives UserId("a", null, null, null, null, null).
                userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else { 
                // With no sender in the tree or headers, an object registered under the key
                // "sender" is used first; only without one is the macro expanded, with the
                // enclosing source node as its input.
                if(helper.hasType(UserId.class, "sender")) {
                    userId = helper.getType(UserId.class, "sender");
                } else {
                    userId = helper.expandMacro(UserId.class, sourceNode);
                }
            }
            
            // Application follows the same three-way order as sender: tree or header object, then
            // registered object, then macro expansion on the source node.
            Application application = null;
            if (((sourceNode!=null)&&sourceNode.hasNonNull("application"))||helper.hasHeader("application")){
                JsonNode applicationNode = ((sourceNode!=null)&&sourceNode.hasNonNull("application")) ? sourceNode.get("application") : helper.getHeader("application"); 
                
                String name = null;
                if (((applicationNode!=null)&&applicationNode.hasNonNull("name"))||helper.hasHeader("name")){
                    JsonNode nameNode = (((applicationNode!=null)&&applicationNode.hasNonNull("name"))) ? applicationNode.get("name") : helper.getHeader("name");
                    name = nameNode.asText();
                }
                
                Version version = null;
                if (((applicationNode!=null)&&applicationNode.hasNonNull("version"))||helper.hasHeader("version")){
                    JsonNode versionNode = ((applicationNode!=null)&&applicationNode.hasNonNull("version")) ? applicationNode.get("version") : helper.getHeader("version"); 
                    
                    int majorVersion = 0;
                    if (((versionNode!=null)&&versionNode.hasNonNull("majorVersion"))||helper.hasHeader("majorVersion")){
                        JsonNode majorVersionNode = (((versionNode!=null)&&versionNode.hasNonNull("majorVersion"))) ? versionNode.get("majorVersion") : helper.getHeader("majorVersion");
                        majorVersion = majorVersionNode.asInt();
                    }

                    int minorVersion = 0;
                    if (((versionNode!=null)&&versionNode.hasNonNull("minorVersion"))||helper.hasHeader("minorVersion")){
                        JsonNode minorVersionNode = (((versionNode!=null)&&versionNode.hasNonNull("minorVersion"))) ? versionNode.get("minorVersion") : helper.getHeader("minorVersion");
                        minorVersion = minorVersionNode.asInt();
                    }

                    int revision = 0;
                    if (((versionNode!=null)&&versionNode.hasNonNull("revision"))||helper.hasHeader("revision")){
                        JsonNode revisionNode = (((versionNode!=null)&&versionNode.hasNonNull("revision"))) ? versionNode.get("revision") : helper.getHeader("revision");
                        revision = revisionNode.asInt();
                    }

                    int build = 0;
                    if (((versionNode!=null)&&versionNode.hasNonNull("build"))||helper.hasHeader("build")){
                        JsonNode buildNode = (((versionNode!=null)&&versionNode.hasNonNull("build"))) ? versionNode.get("build") : helper.getHeader("build");
                        build = buildNode.asInt();
                    }
                    
                    VersionTag versionTag = null;
                    if (((versionNode!=null)&&versionNode.hasNonNull("versionTag"))||helper.hasHeader("versionTag")){
                        JsonNode versionTagNode = ((versionNode!=null)&&versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : helper.getHeader("versionTag"); 
                        
                        VersionMeta tagType = null;
                        if (((versionTagNode!=null)&&versionTagNode.hasNonNull("tagType"))||helper.hasHeader("tagType")){
                            JsonNode tagTypeNode = (((versionTagNode!=null)&&versionTagNode.hasNonNull("tagType"))) ? versionTagNode.get("tagType") : helper.getHeader("tagType");
                            // valueOf needs the exact constant name, so the text is upper-cased
                            // first ("beta" becomes "BETA"); Locale.ROOT keeps that mapping
                            // independent of the default locale, and a name with no matching
                            // constant throws IllegalArgumentException, which is not caught here.
                            tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        }

                        int tagIndex = 0;
                        if (((versionTagNode!=null)&&versionTagNode.hasNonNull("tagIndex"))||helper.hasHeader("tagIndex")){
                            JsonNode tagIndexNode = (((versionTagNode!=null)&&versionTagNode.hasNonNull("tagIndex"))) ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex");
                            tagIndex = tagIndexNode.asInt();
                        }

                        // tagType may still be null and tagIndex 0 when the versionTag object
                        // exists but holds neither key.
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else { 
                        if(helper.hasType(VersionTag.class, "versionTag")) {
                            versionTag = helper.getType(VersionTag.class, "versionTag");
                        } else {
                            // The macro for a missing version tag receives the version node, not
                            // the application node, so its input is the nearest enclosing object.
                            versionTag = helper.expandMacro(VersionTag.class, versionNode);
                        }
                    }
                    
                    // The five parts come from the version object, headers, or defaults, in the
                    // argument order major, minor, revision, build, tag.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else { 
                    if(helper.hasType(Version.class, "version")) {
                        version = helper.getType(Version.class, "version");
                    } else {
                        // A missing application version falls back to the object registered under
                        // "version", which is the same key the tags version below also checks.
                        version = helper.expandMacro(Version.class, applicationNode);
                    }
                }
                
                ApplicationType type = null;
                if (((applicationNode!=null)&&applicationNode.hasNonNull("type"))||helper.hasHeader("type")){
                    JsonNode typeNode = (((applicationNode!=null)&&applicationNode.hasNonNull("type"))) ? applicationNode.get("type") : helper.getHeader("type");   
                    // Same upper-casing and valueOf rule as the tag type: an unknown application
                    // type throws instead of becoming null.
                    type = ApplicationType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
                }
                
                // name, version and type may each be null when neither the application object nor
                // the headers carry them.
                application = new Application(name, version, type);
            } else { 
                if(helper.hasType(Application.class, "application")) {
                    application = helper.getType(Application.class, "application");
                } else {
                    application = helper.expandMacro(Application.class, sourceNode);
                }
            }
            
            
            // Built whenever a source object or header existed, even if both of its parts came out
            // null.
            source = new ApplicationSource(userId, application);
        } else { 
            if(helper.hasType(ApplicationSource.class, "source")) {
                source = helper.getType(ApplicationSource.class, "source");
            } else {
                // The top-level macro gets the event node itself, which may be null when the
                // method was called without one.
                source = helper.expandMacro(ApplicationSource.class, applicationEventNode);
            }
        }
        // A registered object or macro that yields null leaves the builder's source untouched
        // instead of setting it to null.
        if(source != null) {
            applicationEventBuilder.source(source);
        }
        
        TimeContext timeContext = null;
        if (((applicationEventNode!=null)&&applicationEventNode.hasNonNull("timeContext"))||helper.hasHeader("timeContext")){
            JsonNode timeContextNode = ((applicationEventNode!=null)&&applicationEventNode.hasNonNull("timeContext")) ? applicationEventNode.get("timeContext") : helper.getHeader("timeContext"); 

            Timestamp timestamp = null;
            if (((timeContextNode!=null)&&timeContextNode.hasNonNull("timestamp"))||helper.hasHeader("timestamp")){
                JsonNode timestampNode = (((timeContextNode!=null)&&timeContextNode.hasNonNull("timestamp"))) ? timeContextNode.get("timestamp") : helper.getHeader("timestamp");
                // asLong reads the number as is, with no unit conversion, and gives 0 for a value
                // it cannot read as a number.
                timestamp = new Timestamp(timestampNode.asLong());
            }

            TimeZone timeZone = null;
            if (((timeContextNode!=null)&&timeContextNode.hasNonNull("tz"))||helper.hasHeader("tz")){
                JsonNode timeZoneNode = (((timeContextNode!=null)&&timeContextNode.hasNonNull("tz"))) ? timeContextNode.get("tz") : helper.getHeader("tz");
                // The tree key is "tz", and so is the header name, while the local and the
                // TimeZone type use the longer name.
                timeZone = new TimeZone(timeZoneNode.asText());
            }
            // Either part may be null; an empty timeContext object still yields a TimeContext with
            // two nulls.
            timeContext = new TimeContext(timestamp, timeZone);
        } else {
            if(helper.hasType(TimeContext.class, "timeContext")) {
                timeContext = helper.getType(TimeContext.class, "timeContext");
            } else {
                // As with source, the macro for a missing time context receives the whole event
                // node.
                timeContext = helper.expandMacro(TimeContext.class, applicationEventNode);
            }
        }
        if(timeContext != null) {
            applicationEventBuilder.timeContext(timeContext);
        }
        
        EventTagType tags = null; 
        // Tags repeat the version parsing used for the application version, with the same header
        // keys, so a "majorVersion" header fills both versions whenever either tree object lacks
        // that key.
        if (((applicationEventNode!=null)&&applicationEventNode.hasNonNull("tags"))||helper.hasHeader("tags")){
            JsonNode tagsNode = ((applicationEventNode!=null)&&applicationEventNode.hasNonNull("tags")) ? applicationEventNode.get("tags") : helper.getHeader("tags"); 
            
            Version version = null;
            // Here the version is looked up inside the tags object; the application version parsed
            // earlier is not reused.
            if (((tagsNode!=null)&&tagsNode.hasNonNull("version"))||helper.hasHeader("version")){
                JsonNode versionNode = ((tagsNode!=null)&&tagsNode.hasNonNull("version")) ? tagsNode.get("version") : helper.getHeader("version"); 

                int majorVersion = 0;
                if (((versionNode!=null)&&versionNode.hasNonNull("majorVersion"))||helper.hasHeader("majorVersion")){
                    JsonNode majorVersionNode = (((versionNode!=null)&&versionNode.hasNonNull("majorVersion"))) ? versionNode.get("majorVersion") : helper.getHeader("majorVersion");
                    majorVersion = majorVersionNode.asInt();
                }

                int minorVersion = 0;
                if (((versionNode!=null)&&versionNode.hasNonNull("minorVersion"))||helper.hasHeader("minorVersion")){
                    JsonNode minorVersionNode = (((versionNode!=null)&&versionNode.hasNonNull("minorVersion"))) ? versionNode.get("minorVersion") : helper.getHeader("minorVersion");
                    minorVersion = minorVersionNode.asInt();
                }

                int revision = 0;
                if (((versionNode!=null)&&versionNode.hasNonNull("revision"))||helper.hasHeader("revision")){
                    JsonNode revisionNode = (((versionNode!=null)&&versionNode.hasNonNull("revision"))) ? versionNode.get("revision") : helper.getHeader("revision");
                    revision = revisionNode.asInt();
                }

                int build = 0;
                if (((versionNode!=null)&&versionNode.hasNonNull("build"))||helper.hasHeader("build")){
                    JsonNode buildNode = (((versionNode!=null)&&versionNode.hasNonNull("build"))) ? versionNode.get("build") : helper.getHeader("build");
                    build = buildNode.asInt();
                }
                
                VersionTag versionTag = null;
                if (((versionNode!=null)&&versionNode.hasNonNull("versionTag"))||helper.hasHeader("versionTag")){
                    // When versionNode came from a header, its own versionTag child is read here
                    // before the "versionTag" header is consulted.
                    JsonNode versionTagNode = ((versionNode!=null)&&versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : helper.getHeader("versionTag"); 

                    VersionMeta tagType = null;
                    if (((versionTagNode!=null)&&versionTagNode.hasNonNull("tagType"))||helper.hasHeader("tagType")){
                        JsonNode tagTypeNode = (((versionTagNode!=null)&&versionTagNode.hasNonNull("tagType"))) ? versionTagNode.get("tagType") : helper.getHeader("tagType");
                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    }

                    int tagIndex = 0;
                    if (((versionTagNode!=null)&&versionTagNode.hasNonNull("tagIndex"))||helper.hasHeader("tagIndex")){
                        JsonNode tagIndexNode = (((versionTagNode!=null)&&versionTagNode.hasNonNull("tagIndex"))) ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex = tagIndexNode.asInt();
                    }

                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    if(helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // Passing versionNode keeps the macro input consistent with the
                        // application-version branch above.
                        versionTag = helper.expandMacro(VersionTag.class, versionNode);
                    }
                }
                
                
                
                // Uses the same argument order as the application version, so both versions follow
                // one rule.
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else { 
                if(helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    // The fallback macro for the tags version receives the tags node as its
                    // context.
                    version = helper.expandMacro(Version.class, tagsNode);
                }
            }
 
            boolean deprecated = false;
            if (((tagsNode!=null)&&tagsNode.hasNonNull("deprecated"))||helper.hasHeader("deprecated")){
                JsonNode deprecatedNode = (((tagsNode!=null)&&tagsNode.hasNonNull("deprecated"))) ? tagsNode.get("deprecated") : helper.getHeader("deprecated");   
                // Defaults to false when absent; asBoolean also gives false for values it cannot
                // read as a boolean.
                deprecated = deprecatedNode.asBoolean();
            }
            
            EventPriority priority = null;
            if (((tagsNode!=null)&&tagsNode.hasNonNull("priority"))||helper.hasHeader("priority")){
                JsonNode priorityNode = (((tagsNode!=null)&&tagsNode.hasNonNull("priority"))) ? tagsNode.get("priority") : helper.getHeader("priority");   
                // Priority stays null, not 0, when absent, so callers can tell a missing priority
                // from a zero one.
                priority = new EventPriority(priorityNode.asInt());
            }
            
            // version and priority may be null here, while deprecated is always a plain boolean.
            tags = new EventTagType(version, deprecated, priority);
        } else { 
            if(helper.hasType(EventTagType.class, "tags")) {
                tags = helper.getType(EventTagType.class, "tags");
            } else {
                // The last fallback again receives the whole event node, matching source and
                // timeContext.
                tags = helper.expandMacro(EventTagType.class, applicationEventNode);
            }
        }
        if(tags != null) {
            applicationEventBuilder.tags(tags);
        }
        
        // 0 doubles as the missing marker, and asLong gives 0 for a value that cannot be read as a
        // number.
        long sequenceNumber = 0;
        if (((applicationEventNode!=null)&&applicationEventNode.hasNonNull("sequenceNumber"))||helper.hasHeader("sequenceNumber")){
            JsonNode sequenceNumberNode = (((applicationEventNode!=null)&&applicationEventNode.hasNonNull("sequenceNumber"))) ? applicationEventNode.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            sequenceNumber = sequenceNumberNode.asLong();
        }
        // An explicit sequenceNumber of 0 cannot be told apart from a missing one, so in both
        // cases the builder's own value is kept.
        if(sequenceNumber != 0) {
            applicationEventBuilder.sequenceNumber(sequenceNumber);
        }
        
        // The returned event holds whichever of the four parts passed the checks above; nothing
        // after this line changes the helper or the input tree.
        return applicationEventBuilder.build();
        
    }
}
