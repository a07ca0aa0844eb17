/*
 * Turns a Jackson JSON tree into a SystemEvent by resolving a source holding only a sender, then
 * timeContext, tags and sequenceNumber. Each key is read from the event node first and from a
 * ParsingHelper header of the same bare name second. When a composite object is absent from both,
 * the helper is asked for a registered type, and otherwise expandMacro is called on the enclosing
 * node. Resolved top-level values are set on the builder one by one, and build() comes last.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.SystemEvent;
import ru.yandex.se.log.SystemEvent$Builder;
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
 * The class is stateless; callers use only its static method.
 */
@SuppressWarnings("unused")
public class SystemEventJsonDeser2 {
    
    /**
     * node may be null, since every access to it is guarded; helper is used without a check and
     * must be non-null. An unknown tagType name makes VersionMeta.valueOf throw
     * IllegalArgumentException, which is not caught here.
     */
    public static BaseEvent parseSystemEvent(final JsonNode node, final ParsingHelper helper){
        // Every field is read from the event node first and falls back to the helper's headers;
        // composite fields may also come from registered types or macro expansion.
        final SystemEvent$Builder resultBuilder = new SystemEvent$Builder();
        
        // The source resolves in order: an object from the node, then a "source" header, then a
        // type registered as "source", then expandMacro on the event node. A JSON null counts as
        // absent because hasNonNull is false for it.
        final SysSource source;
        if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
            final JsonNode sourceNode;
            if (node != null && node.hasNonNull("source"))
                sourceNode = node.get("source");
            else 
                sourceNode = helper.getHeader("source");
            
            
            // "sender" and the id keys below are bare header names, so a header fills in whichever
            // level lacks its own value; node values always take precedence.
            final UserId sender;
            if ((sourceNode != null && sourceNode.hasNonNull("sender")) || helper.hasHeader("sender")) {
                final JsonNode senderNode;
                if (sourceNode != null && sourceNode.hasNonNull("sender"))
                    senderNode = sourceNode.get("sender");
                else 
                    senderNode = helper.getHeader("sender");
                
                                
                // Each id stays null when missing from both the sender node and the headers.
                // asText turns a numeric 42 into "42", and an object node into an empty string.
                final UniversalUserId uUserId;
                if ((senderNode != null && senderNode.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    final JsonNode tmpNode;
                    if (senderNode != null && senderNode.hasNonNull("uuid"))
                        tmpNode = senderNode.get("uuid");
                    else 
                        tmpNode = helper.getHeader("uuid");
                    uUserId = new UniversalUserId(tmpNode.asText());
                } 
                else
                    uUserId = null;
                
                
                final YandexUserId yUserId;
                if ((senderNode != null && senderNode.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    final JsonNode tmpNode;
                    if (senderNode != null && senderNode.hasNonNull("yuid"))
                        tmpNode = senderNode.get("yuid");
                    else 
                        tmpNode = helper.getHeader("yuid");
                    yUserId = new YandexUserId(tmpNode.asText());
                } 
                else
                    yUserId = null;
                
                
                final PlatformId platformId;
                if ((senderNode != null && senderNode.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    final JsonNode tmpNode;
                    if (senderNode != null && senderNode.hasNonNull("pid"))
                        tmpNode = senderNode.get("pid");
                    else 
                        tmpNode = helper.getHeader("pid");
                    platformId = new PlatformId(tmpNode.asText());
                } 
                else
                    platformId = null;
                
                
                final DeviceId deviceId;
                if ((senderNode != null && senderNode.hasNonNull("did")) || helper.hasHeader("did")) {
                    final JsonNode tmpNode;
                    if (senderNode != null && senderNode.hasNonNull("did"))
                        tmpNode = senderNode.get("did");
                    else 
                        tmpNode = helper.getHeader("did");
                    deviceId = new DeviceId(tmpNode.asText());
                } 
                else
                    deviceId = null;
                
                
                final FlashId flashId;
                if ((senderNode != null && senderNode.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    final JsonNode tmpNode;
                    if (senderNode != null && senderNode.hasNonNull("fuid"))
                        tmpNode = senderNode.get("fuid");
                    else 
                        tmpNode = helper.getHeader("fuid");
                    flashId = new FlashId(tmpNode.asText());
                } 
                else
                    flashId = null;
                
                
                final PlatformId2 platformId2;
                if ((senderNode != null && senderNode.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    final JsonNode tmpNode;
                    if (senderNode != null && senderNode.hasNonNull("pid2"))
                        tmpNode = senderNode.get("pid2");
                    else 
                        tmpNode = helper.getHeader("pid2");
                    platformId2 = new PlatformId2(tmpNode.asText());
                } 
                else
                    platformId2 = null;
                
                
                // A UserId is built whenever a sender object or header existed, even with every id
                // null. Without one, the fallbacks receive the source node.
                sender = new UserId(uUserId, yUserId, platformId, deviceId, flashId, platformId2);
            } else if (helper.hasType(UserId.class, "sender"))
                sender = helper.getType(UserId.class, "sender");
            else
                sender = helper.expandMacro(UserId.class, sourceNode);
            
            // SysSource wraps only the sender; any other keys in the source node are ignored.
            source = new SysSource(sender);
        } else if (helper.hasType(SysSource.class, "source"))
            source = helper.getType(SysSource.class, "source");
        else
            source = helper.expandMacro(SysSource.class, node);
        // A directly built source is never null, so this check only affects values returned by
        // getType or expandMacro.
        if (source != null)
            resultBuilder.source(source);
        
        
        // timeContext has two optional parts that default to null when absent.
        final TimeContext timeContext;
        if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            final JsonNode timeContextNode;
            if (node != null && node.hasNonNull("timeContext"))
                timeContextNode = node.get("timeContext");
            else 
                timeContextNode = helper.getHeader("timeContext");
            
            
            final Timestamp timestamp;
            if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                final JsonNode tmpNode;
                if (timeContextNode != null && timeContextNode.hasNonNull("timestamp"))
                    tmpNode = timeContextNode.get("timestamp");
                else 
                    tmpNode = helper.getHeader("timestamp");
                // asLong parses numeric text, so "1000" becomes 1000, and unparseable text gives
                // 0, so a Timestamp is still created.
                timestamp = new Timestamp(tmpNode.asLong());
            } 
            else
                timestamp = null;
            
            
            final TimeZone tz;
            if ((timeContextNode != null && timeContextNode.hasNonNull("tz")) || helper.hasHeader("tz")) {
                final JsonNode tmpNode;
                if (timeContextNode != null && timeContextNode.hasNonNull("tz"))
                    tmpNode = timeContextNode.get("tz");
                else 
                    tmpNode = helper.getHeader("tz");
                // The zone text is stored as given, with no check that it names a real zone.
                tz = new TimeZone(tmpNode.asText());
            } 
            else
                tz = null;
            
            
            timeContext = new TimeContext(timestamp, tz);
        } else if (helper.hasType(TimeContext.class, "timeContext"))
            timeContext = helper.getType(TimeContext.class, "timeContext");
        else
            timeContext = helper.expandMacro(TimeContext.class, node);
        if (timeContext != null)
            resultBuilder.timeContext(timeContext);
        
        
        // Inside tags, the version, deprecated and priority keys fall back to bare headers too, so
        // a "version" header applies whenever the tags node lacks one.
        final EventTagType tags;
        if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            final JsonNode tagsNode;
            if (node != null && node.hasNonNull("tags"))
                tagsNode = node.get("tags");
            else 
                tagsNode = helper.getHeader("tags");
            
            
            final Version version;
            if ((tagsNode != null && tagsNode.hasNonNull("version")) || helper.hasHeader("version")) {
                final JsonNode versionNode;
                if (tagsNode != null && tagsNode.hasNonNull("version"))
                    versionNode = tagsNode.get("version");
                else 
                    versionNode = helper.getHeader("version");
                
                // Missing numeric parts stay 0. asInt also yields 0 for text it cannot parse; for
                // example "2" becomes 2, while "x" becomes 0.
                int majorVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    final JsonNode tmpNode;
                    if (versionNode != null && versionNode.hasNonNull("majorVersion"))
                            tmpNode = versionNode.get("majorVersion");
                    else 
                        tmpNode = helper.getHeader("majorVersion");
                    majorVersion = tmpNode.asInt();
                }
                
                
                int minorVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    final JsonNode tmpNode;
                    if (versionNode != null && versionNode.hasNonNull("minorVersion"))
                        tmpNode = versionNode.get("minorVersion");
                    else 
                        tmpNode = helper.getHeader("minorVersion");
                    minorVersion = tmpNode.asInt();
                }
                
                
                int revision = 0;
                if ((versionNode != null && versionNode.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    final JsonNode tmpNode;
                    if (versionNode != null && versionNode.hasNonNull("revision"))
                        tmpNode = versionNode.get("revision");
                    else 
                        tmpNode = helper.getHeader("revision");
                    revision = tmpNode.asInt();
                }
                
                
                int build = 0;
                if ((versionNode != null && versionNode.hasNonNull("build")) || helper.hasHeader("build")) {
                    final JsonNode tmpNode;
                    if (versionNode != null && versionNode.hasNonNull("build"))
                        tmpNode = versionNode.get("build");
                    else 
                        tmpNode = helper.getHeader("build");
                    build = tmpNode.asInt();
                }
                
                
                final VersionTag versionTag;
                // If versionTag is absent in both places and no type is registered, expandMacro
                // gets the version node.
                if ((versionNode != null && versionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    final JsonNode versionTagNode;
                    if (versionNode != null && versionNode.hasNonNull("versionTag"))
                        versionTagNode = versionNode.get("versionTag");
                    else 
                        versionTagNode = helper.getHeader("versionTag");
                    
                    
                    final VersionMeta tagType;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        final JsonNode tmpNode;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagType"))
                            tmpNode = versionTagNode.get("tagType");
                        else 
                            tmpNode = helper.getHeader("tagType");
                        // Uppercasing with Locale.ROOT keeps the match independent of the default
                        // locale; a name with no VersionMeta constant throws.
                        tagType = VersionMeta.valueOf(tmpNode.asText().toUpperCase(java.util.Locale.ROOT));
                    } 
                    else
                        tagType = null;
                    
                    
                    int tagIndex = 0;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        final JsonNode tmpNode;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex"))
                            tmpNode = versionTagNode.get("tagIndex");
                        else 
                            tmpNode = helper.getHeader("tagIndex");
                        tagIndex = tmpNode.asInt();
                    }
                    
                    
                    // A VersionTag is created even when tagType is null and tagIndex is 0.
                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag"))
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                else
                    versionTag = helper.expandMacro(VersionTag.class, versionNode);
                
                
                // Arguments are ordered major, minor, revision, build, tag.
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (helper.hasType(Version.class, "version"))
                version = helper.getType(Version.class, "version");
            else
                version = helper.expandMacro(Version.class, tagsNode);
            
            
            // Starts false and changes only when a value is found. asBoolean maps true, the text
            // "true" and non-zero integers to true, and anything else to false.
            boolean deprecated = false;
            if ((tagsNode != null && tagsNode.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                final JsonNode tmpNode;
                if (tagsNode != null && tagsNode.hasNonNull("deprecated"))
                    tmpNode = tagsNode.get("deprecated");
                else 
                    tmpNode = helper.getHeader("deprecated");
                deprecated = tmpNode.asBoolean();
            }
            
            
            // Stays null only when "priority" is absent everywhere; a non-numeric value becomes
            // EventPriority(0).
            EventPriority priority = null;
            if ((tagsNode != null && tagsNode.hasNonNull("priority")) || helper.hasHeader("priority")) {
                final JsonNode tmpNode;
                if (tagsNode != null && tagsNode.hasNonNull("priority"))
                    tmpNode = tagsNode.get("priority");
                else 
                    tmpNode = helper.getHeader("priority");
                priority = new EventPriority(tmpNode.asInt());
            }
            
                
            // EventTagType accepts a null version or priority; only deprecated always has a
            // definite value.
            tags = new EventTagType(version, deprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags"))
            tags = helper.getType(EventTagType.class, "tags");
        else
            tags = helper.expandMacro(EventTagType.class, node);
        if (tags != null)
            resultBuilder.tags(tags);


        // 0 means unset, so an explicit 0 and a missing key are indistinguishable to the builder.
        final long sequenceNumber;
        if ((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            final JsonNode tmpNode;
            if (node != null && node.hasNonNull("sequenceNumber"))
                tmpNode = node.get("sequenceNumber");
            else
                tmpNode = helper.getHeader("sequenceNumber");
            sequenceNumber = tmpNode.asLong();
        }
        else
            sequenceNumber = 0;
        // Skipped for 0, which leaves the builder's own default for the sequence number.
        if (sequenceNumber != 0)
            resultBuilder.sequenceNumber(sequenceNumber);
        
        
        // All setters have run by now, so build() sees every resolved value.
        return resultBuilder.build();
    }
}
