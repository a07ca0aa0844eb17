/*
 * Turns one JSON event record into an OpenLinkFromWebViewEvent by resolving five top-level parts
 * (source, timeContext, tags, sequenceNumber and uri) and handing each one to a builder. Each
 * value is looked up first under its own key in the current JSON object. When that key is missing
 * or JSON null, it is looked up under a header of the same leaf name held by the ParsingHelper, so
 * headers act as defaults for every record. A nested object found by neither route comes from ph's
 * stored typed value for that key or, failing that, from ph's macro expansion of the enclosing
 * node. Composite objects are assembled bottom-up, leaves before the object that holds them.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.OpenLinkFromWebViewEvent;
import ru.yandex.se.log.OpenLinkFromWebViewEvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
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
 * Holds only a static entry point and keeps no state between calls, so all per-parse context comes
 * from the ParsingHelper argument.
 */
public class OpenLinkFromWebViewEventJsonDeser2 {
    /**
     * Returns the built event. node may be null, in which case every value comes from ph's
     * headers, typed values or macros. Parts that resolve to null, a sequenceNumber of 0 and a
     * null uri are not passed to the builder, so whatever the builder holds by default stands for
     * them.
     */
    public static BaseEvent parseOpenLinkFromWebViewEvent(JsonNode node,ParsingHelper ph){
        OpenLinkFromWebViewEvent$Builder b=new OpenLinkFromWebViewEvent$Builder();
        
        // Starts as null and stays null only if the typed-value or macro fallback below yields
        // nothing.
        UiSource source2=null;
       
        // The condition and the branch below test the same two sources in the same order. If node
        // holds a non-null source, that subtree wins. Otherwise the source header serves as the
        // whole source object, and sender and application are then read from inside that header
        // node.
        if((node!=null && node.hasNonNull("source")) || ph.hasHeader("source")){
            JsonNode sourceNode=null;
            if (node != null && node.hasNonNull("source"))
                sourceNode = node.get("source"); 
            else
                sourceNode = ph.getHeader("source");
            UserId sender2=null;
           
            // Header fallback is keyed by the leaf name alone. A sender header therefore fills a
            // missing sender whether sourceNode came from the record or from the source header.
            if((sourceNode!=null && sourceNode.hasNonNull("sender")) || ph.hasHeader("sender")){
                JsonNode senderNode=null;
                if (sourceNode != null && sourceNode.hasNonNull("sender"))
                    senderNode = sourceNode.get("sender"); 
                else
                    senderNode = ph.getHeader("sender");
                // Each of the six identifiers is optional. If neither senderNode nor the matching
                // header has it, the local stays null and UserId receives null in that slot.
                // asText turns a JSON number into its decimal text, so 42 becomes "42".
                UniversalUserId uuid2=null;
               
                if((senderNode!=null && senderNode.hasNonNull("uuid")) || ph.hasHeader("uuid")){
                    JsonNode uuidNode=null;
                    if (senderNode != null && senderNode.hasNonNull("uuid"))
                        uuidNode = senderNode.get("uuid"); 
                    else
                        uuidNode = ph.getHeader("uuid");
                        
                    uuid2=new UniversalUserId(uuidNode.asText());
                }
            
                YandexUserId yuid2=null;
               
                if((senderNode!=null && senderNode.hasNonNull("yuid")) || ph.hasHeader("yuid")){
                    JsonNode yuidNode=null;
                    if (senderNode != null && senderNode.hasNonNull("yuid"))
                        yuidNode = senderNode.get("yuid"); 
                    else
                        yuidNode = ph.getHeader("yuid");
                        
                    yuid2=new YandexUserId(yuidNode.asText());
                }
            
                PlatformId pid2=null;
               
                if((senderNode!=null && senderNode.hasNonNull("pid")) || ph.hasHeader("pid")){
                    JsonNode pidNode=null;
                    if (senderNode != null && senderNode.hasNonNull("pid"))
                        pidNode = senderNode.get("pid"); 
                    else
                        pidNode = ph.getHeader("pid");
                        
                    pid2=new PlatformId(pidNode.asText());
                }
            
                DeviceId did2=null;
               
                if((senderNode!=null && senderNode.hasNonNull("did")) || ph.hasHeader("did")){
                    JsonNode didNode=null;
                    if (senderNode != null && senderNode.hasNonNull("did"))
                        didNode = senderNode.get("did"); 
                    else
                        didNode = ph.getHeader("did");
                        
                    did2=new DeviceId(didNode.asText());
                }
            
                FlashId fuid2=null;
               
                if((senderNode!=null && senderNode.hasNonNull("fuid")) || ph.hasHeader("fuid")){
                    JsonNode fuidNode=null;
                    if (senderNode != null && senderNode.hasNonNull("fuid"))
                        fuidNode = senderNode.get("fuid"); 
                    else
                        fuidNode = ph.getHeader("fuid");
                        
                    fuid2=new FlashId(fuidNode.asText());
                }
            
                PlatformId2 pid22=null;
               
                if((senderNode!=null && senderNode.hasNonNull("pid2")) || ph.hasHeader("pid2")){
                    JsonNode pid2Node=null;
                    if (senderNode != null && senderNode.hasNonNull("pid2"))
                        pid2Node = senderNode.get("pid2"); 
                    else
                        pid2Node = ph.getHeader("pid2");
                        
                    pid22=new PlatformId2(pid2Node.asText());
                }
            
                // Built whenever a sender object or sender header exists, even if none of the six
                // ids was found. In that case all six arguments are null.
                sender2=new UserId(uuid2,yuid2,pid2,did2,fuid2,pid22);
            }else{
                // Reached only when no sender was found. A typed value that ph holds under the key
                // sender takes precedence. Otherwise the macro is expanded against sourceNode, the
                // enclosing object, because there is no sender node to pass.
                if(ph.hasType(UserId.class,"sender"))
                    sender2=ph.getType(UserId.class,"sender");
                else
                    sender2=ph.expandMacro(UserId.class,sourceNode);
            }
        
            Application application2=null;
           
            if((sourceNode!=null && sourceNode.hasNonNull("application")) || ph.hasHeader("application")){
                JsonNode applicationNode=null;
                if (sourceNode != null && sourceNode.hasNonNull("application"))
                    applicationNode = sourceNode.get("application"); 
                else
                    applicationNode = ph.getHeader("application");
                String name2=null;
               
                // The name header is looked up by the bare key name, so any other field called
                // name elsewhere in an event would draw on the same header.
                if((applicationNode!=null && applicationNode.hasNonNull("name")) || ph.hasHeader("name")){
                    JsonNode nameNode=null;
                    if (applicationNode != null && applicationNode.hasNonNull("name"))
                        nameNode = applicationNode.get("name"); 
                    else
                        nameNode = ph.getHeader("name");
                        
                    name2=nameNode.asText();
                }
            
                Version version2=null;
               
                // Resolves version in the same way as the block under tags further down. Both
                // consult the same version header, so a header meant for one also fills the other
                // whenever the JSON lacks it.
                if((applicationNode!=null && applicationNode.hasNonNull("version")) || ph.hasHeader("version")){
                    JsonNode versionNode=null;
                    if (applicationNode != null && applicationNode.hasNonNull("version"))
                        versionNode = applicationNode.get("version"); 
                    else
                        versionNode = ph.getHeader("version");
                    // The four numeric parts default to 0 when absent. asInt yields 0 for a value
                    // it cannot read as a number: "7" gives 7, but "seven" gives 0. A bad value
                    // and a missing one therefore end up alike.
                    int majorVersion2=0;
               
                    if((versionNode!=null && versionNode.hasNonNull("majorVersion")) || ph.hasHeader("majorVersion")){
                        JsonNode majorVersionNode=null;
                        if (versionNode != null && versionNode.hasNonNull("majorVersion"))
                            majorVersionNode = versionNode.get("majorVersion"); 
                        else
                            majorVersionNode = ph.getHeader("majorVersion");
                        
                        majorVersion2=majorVersionNode.asInt();
                    }
            
                    int minorVersion2=0;
               
                    if((versionNode!=null && versionNode.hasNonNull("minorVersion")) || ph.hasHeader("minorVersion")){
                        JsonNode minorVersionNode=null;
                        if (versionNode != null && versionNode.hasNonNull("minorVersion"))
                            minorVersionNode = versionNode.get("minorVersion"); 
                        else
                            minorVersionNode = ph.getHeader("minorVersion");
                        
                        minorVersion2=minorVersionNode.asInt();
                    }
            
                    int revision2=0;
               
                    if((versionNode!=null && versionNode.hasNonNull("revision")) || ph.hasHeader("revision")){
                        JsonNode revisionNode=null;
                        if (versionNode != null && versionNode.hasNonNull("revision"))
                            revisionNode = versionNode.get("revision"); 
                        else
                            revisionNode = ph.getHeader("revision");
                        
                        revision2=revisionNode.asInt();
                    }
            
                    int build2=0;
               
                    if((versionNode!=null && versionNode.hasNonNull("build")) || ph.hasHeader("build")){
                        JsonNode buildNode=null;
                        if (versionNode != null && versionNode.hasNonNull("build"))
                            buildNode = versionNode.get("build"); 
                        else
                            buildNode = ph.getHeader("build");
                        
                        build2=buildNode.asInt();
                    }
            
                    VersionTag versionTag2=null;
               
                    if((versionNode!=null && versionNode.hasNonNull("versionTag")) || ph.hasHeader("versionTag")){
                        JsonNode versionTagNode=null;
                        if (versionNode != null && versionNode.hasNonNull("versionTag"))
                            versionTagNode = versionNode.get("versionTag"); 
                        else
                            versionTagNode = ph.getHeader("versionTag");
                        // tagType2 stays null when neither versionTagNode nor the tagType header
                        // has it, so VersionTag can receive a null meta together with index 0.
                        VersionMeta tagType2=null;
               
                        if((versionTagNode!=null && versionTagNode.hasNonNull("tagType")) || ph.hasHeader("tagType")){
                            JsonNode tagTypeNode=null;
                            if (versionTagNode != null && versionTagNode.hasNonNull("tagType"))
                                tagTypeNode = versionTagNode.get("tagType"); 
                            else
                                tagTypeNode = ph.getHeader("tagType");
                        
                            // The text is upper-cased with Locale.ROOT before valueOf, so "beta"
                            // looks up the constant BETA whatever the default locale is. A name
                            // with no matching VersionMeta constant makes valueOf throw
                            // IllegalArgumentException, which aborts the whole parse.
                            tagType2=VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        }
            
                        int tagIndex2=0;
               
                        if((versionTagNode!=null && versionTagNode.hasNonNull("tagIndex")) || ph.hasHeader("tagIndex")){
                            JsonNode tagIndexNode=null;
                            if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex"))
                                tagIndexNode = versionTagNode.get("tagIndex"); 
                            else
                                tagIndexNode = ph.getHeader("tagIndex");
                        
                            tagIndex2=tagIndexNode.asInt();
                        }
            
                        versionTag2=new VersionTag(tagType2,tagIndex2);
                    }else{
                        // No versionTag in the JSON or headers. Here the macro receives
                        // versionNode, the object that would have held it.
                        if(ph.hasType(VersionTag.class,"versionTag"))
                            versionTag2=ph.getType(VersionTag.class,"versionTag");
                        else
                            versionTag2=ph.expandMacro(VersionTag.class,versionNode);
                    }
            
                    // Arguments go in the order major, minor, revision, build, tag. For example,
                    // {"majorVersion":1,"minorVersion":2} with no other keys or headers gives
                    // Version(1,2,0,0,tag).
                    version2=new Version(majorVersion2,minorVersion2,revision2,build2,versionTag2);
                }else{
                    // The macro fallback for version expands against applicationNode, which may
                    // itself have come from the application header.
                    if(ph.hasType(Version.class,"version"))
                        version2=ph.getType(Version.class,"version");
                    else
                        version2=ph.expandMacro(Version.class,applicationNode);
                }
            
                ApplicationType type2=null;
               
                if((applicationNode!=null && applicationNode.hasNonNull("type")) || ph.hasHeader("type")){
                    JsonNode typeNode=null;
                    if (applicationNode != null && applicationNode.hasNonNull("type"))
                        typeNode = applicationNode.get("type"); 
                    else
                        typeNode = ph.getHeader("type");
                        
                    // Same upper-casing and valueOf lookup as tagType, applied to ApplicationType.
                    // An unknown type name throws and aborts the parse.
                    type2=ApplicationType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
                }
            
                // Built whenever an application object or header exists. Missing name and type
                // stay null, and a missing version falls back as above.
                application2=new Application(name2,version2,type2);
            }else{
                // Reached only when there is no application object or header. The macro sees
                // sourceNode.
                if(ph.hasType(Application.class,"application"))
                    application2=ph.getType(Application.class,"application");
                else
                    application2=ph.expandMacro(Application.class,sourceNode);
            }
        
            // Assembled only after both parts are resolved. A part that resolved to null is passed
            // as null.
            source2=new UiSource(sender2,application2);
        }else{
            // With no source anywhere, node is handed to the macro as is, even when node is null.
            if(ph.hasType(UiSource.class,"source"))
                source2=ph.getType(UiSource.class,"source");
            else
                source2=ph.expandMacro(UiSource.class,node);
        }
        // The guard keeps a null source from reaching the builder, so an unresolved source leaves
        // the builder's field untouched instead of setting it to null.
        if(source2!=null)
            b.source(source2);
      
        TimeContext timeContext=null;
       
        if((node!=null && node.hasNonNull("timeContext")) || ph.hasHeader("timeContext")){
            JsonNode timeContextNode=null;
            if (node != null && node.hasNonNull("timeContext"))
                timeContextNode = node.get("timeContext"); 
            else
                timeContextNode = ph.getHeader("timeContext");
            // asLong reads a JSON number or numeric text as a long: 1500000000000 stays
            // 1500000000000, while unreadable text gives 0.
            Timestamp timestamp=null;
               
            if((timeContextNode!=null && timeContextNode.hasNonNull("timestamp")) || ph.hasHeader("timestamp")){
                JsonNode timestampNode=null;
                if (timeContextNode != null && timeContextNode.hasNonNull("timestamp"))
                    timestampNode = timeContextNode.get("timestamp"); 
                else
                    timestampNode = ph.getHeader("timestamp");
                        
                timestamp=new Timestamp(timestampNode.asLong());
            }
            // tz is kept as raw text. No zone lookup or validation happens here.
            TimeZone tz=null;
               
            if((timeContextNode!=null && timeContextNode.hasNonNull("tz")) || ph.hasHeader("tz")){
                JsonNode tzNode=null;
                if (timeContextNode != null && timeContextNode.hasNonNull("tz"))
                    tzNode = timeContextNode.get("tz"); 
                else
                    tzNode = ph.getHeader("tz");
                        
                tz=new TimeZone(tzNode.asText());
            }
            // Built whenever a timeContext object or header exists, with null for a missing
            // timestamp or tz.
            timeContext=new TimeContext(timestamp,tz);
        }else{
            // Same fallback order as for source. A typed value stored under timeContext comes
            // first, then a macro over node.
            if(ph.hasType(TimeContext.class,"timeContext"))
                timeContext=ph.getType(TimeContext.class,"timeContext");
            else
                timeContext=ph.expandMacro(TimeContext.class,node);
        }
        if(timeContext!=null)
            b.timeContext(timeContext);
      
        EventTagType tags=null;
       
        if((node!=null && node.hasNonNull("tags")) || ph.hasHeader("tags")){
            JsonNode tagsNode=null;
            if (node != null && node.hasNonNull("tags"))
                tagsNode = node.get("tags"); 
            else
                tagsNode = ph.getHeader("tags");
            // Same steps as the application's version, except that the final macro fallback
            // expands against tagsNode. The numeric parts again default to 0 and the enum names
            // again must match exactly after upper-casing.
            Version version2=null;
               
            if((tagsNode!=null && tagsNode.hasNonNull("version")) || ph.hasHeader("version")){
                JsonNode versionNode=null;
                if (tagsNode != null && tagsNode.hasNonNull("version"))
                    versionNode = tagsNode.get("version"); 
                else
                    versionNode = ph.getHeader("version");
                int majorVersion2=0;
               
                if((versionNode!=null && versionNode.hasNonNull("majorVersion")) || ph.hasHeader("majorVersion")){
                    JsonNode majorVersionNode=null;
                    if (versionNode != null && versionNode.hasNonNull("majorVersion"))
                        majorVersionNode = versionNode.get("majorVersion"); 
                    else
                        majorVersionNode = ph.getHeader("majorVersion");
                        
                    majorVersion2=majorVersionNode.asInt();
                }
            
                int minorVersion2=0;
               
                if((versionNode!=null && versionNode.hasNonNull("minorVersion")) || ph.hasHeader("minorVersion")){
                    JsonNode minorVersionNode=null;
                    if (versionNode != null && versionNode.hasNonNull("minorVersion"))
                        minorVersionNode = versionNode.get("minorVersion"); 
                    else
                        minorVersionNode = ph.getHeader("minorVersion");
                        
                    minorVersion2=minorVersionNode.asInt();
                }
            
                int revision2=0;
               
                if((versionNode!=null && versionNode.hasNonNull("revision")) || ph.hasHeader("revision")){
                    JsonNode revisionNode=null;
                    if (versionNode != null && versionNode.hasNonNull("revision"))
                        revisionNode = versionNode.get("revision"); 
                    else
                        revisionNode = ph.getHeader("revision");
                        
                    revision2=revisionNode.asInt();
                }
            
                int build2=0;
               
                if((versionNode!=null && versionNode.hasNonNull("build")) || ph.hasHeader("build")){
                    JsonNode buildNode=null;
                    if (versionNode != null && versionNode.hasNonNull("build"))
                        buildNode = versionNode.get("build"); 
                    else
                        buildNode = ph.getHeader("build");
                        
                    build2=buildNode.asInt();
                }
            
                VersionTag versionTag2=null;
               
                if((versionNode!=null && versionNode.hasNonNull("versionTag")) || ph.hasHeader("versionTag")){
                    JsonNode versionTagNode=null;
                    if (versionNode != null && versionNode.hasNonNull("versionTag"))
                        versionTagNode = versionNode.get("versionTag"); 
                    else
                        versionTagNode = ph.getHeader("versionTag");
                    VersionMeta tagType2=null;
               
                    if((versionTagNode!=null && versionTagNode.hasNonNull("tagType")) || ph.hasHeader("tagType")){
                        JsonNode tagTypeNode=null;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagType"))
                            tagTypeNode = versionTagNode.get("tagType"); 
                        else
                            tagTypeNode = ph.getHeader("tagType");
                        
                        // An unknown tag meta name throws here just as it does under application.
                        tagType2=VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    }
            
                    int tagIndex2=0;
               
                    if((versionTagNode!=null && versionTagNode.hasNonNull("tagIndex")) || ph.hasHeader("tagIndex")){
                        JsonNode tagIndexNode=null;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex"))
                            tagIndexNode = versionTagNode.get("tagIndex"); 
                        else
                            tagIndexNode = ph.getHeader("tagIndex");
                        
                        tagIndex2=tagIndexNode.asInt();
                    }
            
                    versionTag2=new VersionTag(tagType2,tagIndex2);
                }else{
                    // Fallback when no versionTag is found under the tags' version. The macro
                    // receives this block's versionNode.
                    if(ph.hasType(VersionTag.class,"versionTag"))
                        versionTag2=ph.getType(VersionTag.class,"versionTag");
                    else
                        versionTag2=ph.expandMacro(VersionTag.class,versionNode);
                }
            
                // Same argument order as the application's Version: major, minor, revision, build,
                // tag.
                version2=new Version(majorVersion2,minorVersion2,revision2,build2,versionTag2);
            }else{
                if(ph.hasType(Version.class,"version"))
                    version2=ph.getType(Version.class,"version");
                else
                    version2=ph.expandMacro(Version.class,tagsNode);
            }
        
            // A primitive, so an absent value and an explicit false both give false.
            boolean deprecated2=false;
               
            if((tagsNode!=null && tagsNode.hasNonNull("deprecated")) || ph.hasHeader("deprecated")){
                JsonNode deprecatedNode=null;
                if (tagsNode != null && tagsNode.hasNonNull("deprecated"))
                    deprecatedNode = tagsNode.get("deprecated"); 
                else
                    deprecatedNode = ph.getHeader("deprecated");
                        
                // asBoolean gives true for JSON true or the text "true", and for a number it gives
                // true when the number is non-zero. Anything else gives false.
                deprecated2=deprecatedNode.asBoolean();
            }
            // Unlike deprecated2, priority stays null when absent, so EventTagType can tell a
            // missing priority from priority 0.
            EventPriority priority=null;
               
            if((tagsNode!=null && tagsNode.hasNonNull("priority")) || ph.hasHeader("priority")){
                JsonNode priorityNode=null;
                if (tagsNode != null && tagsNode.hasNonNull("priority"))
                    priorityNode = tagsNode.get("priority"); 
                else
                    priorityNode = ph.getHeader("priority");
                        
                // asInt gives 0 for text it cannot parse, so "high" becomes EventPriority(0).
                priority=new EventPriority(priorityNode.asInt());
            }
            // Built whenever a tags object or header exists, with version, deprecated flag and
            // priority in that order.
            tags=new EventTagType(version2,deprecated2,priority);
        }else{
            // Same typed-value-then-macro fallback as the other top-level parts, keyed by tags and
            // expanding over node.
            if(ph.hasType(EventTagType.class,"tags"))
                tags=ph.getType(EventTagType.class,"tags");
            else
                tags=ph.expandMacro(EventTagType.class,node);
        }
        if(tags!=null)
            b.tags(tags);
      
        // 0 doubles as the absent marker. An explicit sequenceNumber of 0, or text that asLong
        // cannot read, is treated exactly like a missing one.
        long sequenceNumber=0L;
               
        if((node!=null && node.hasNonNull("sequenceNumber")) || ph.hasHeader("sequenceNumber")){
            JsonNode sequenceNumberNode=null;
            if (node != null && node.hasNonNull("sequenceNumber"))
                sequenceNumberNode = node.get("sequenceNumber"); 
            else
                sequenceNumberNode = ph.getHeader("sequenceNumber");
                        
            sequenceNumber=sequenceNumberNode.asLong();
        }
        // The setter is skipped for 0, so the builder keeps whatever value it already has.
        if(sequenceNumber!=0L)
            b.sequenceNumber(sequenceNumber);
      
        // The uri is taken as plain text and passed on as read, without parsing. A non-text JSON
        // value is turned into its textual form by asText.
        String uri=null;
               
        if((node!=null && node.hasNonNull("uri")) || ph.hasHeader("uri")){
            JsonNode uriNode=null;
            if (node != null && node.hasNonNull("uri"))
                uriNode = node.get("uri"); 
            else
                uriNode = ph.getHeader("uri");
                        
            uri=uriNode.asText();
        }
        // Only a found uri is set. A missing one leaves the builder's field untouched.
        if(uri!=null)
            b.uri(uri);
      
        // Called once, after every part that resolved has been set. Which parts must be present
        // for the build to succeed is left to the builder.
        return b.build();
    }
}
