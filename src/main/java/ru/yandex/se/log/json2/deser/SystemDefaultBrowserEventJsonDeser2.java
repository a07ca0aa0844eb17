/*
 * Turns a Jackson JSON tree into a SystemDefaultBrowserEvent by walking a fixed schema: source
 * (sender ids, plus an application with its version), timeContext, tags, sequenceNumber,
 * packageName and hasDefaultBrowser. For every key the value inside the event node wins, and a
 * header of the same bare key from the ParsingHelper is used otherwise. A composite object missing
 * from both is taken from a type registered on the helper, and failing that from
 * helper.expandMacro on the enclosing node. The helper is consulted only through hasHeader,
 * getHeader, hasType, getType and expandMacro. Resolved top-level values go to the builder one at
 * a time, and build() comes last.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SystemDefaultBrowserEvent;
import ru.yandex.se.log.SystemDefaultBrowserEvent$Builder;
import ru.yandex.se.log.SystemDefaultBrowserType;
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
 * The class holds no state; its single static method is the whole entry point, so no instance is
 * ever needed.
 */
@SuppressWarnings("unused")
public class SystemDefaultBrowserEventJsonDeser2 {
    
    /**
     * node may be null, because every read from it is guarded, and then all values come from
     * headers, registered types or macros; helper is dereferenced without a check and must be
     * non-null. An enum name with no matching constant makes valueOf throw
     * IllegalArgumentException, and nothing here catches it, so it reaches the caller.
     */
    public static BaseEvent parseSystemDefaultBrowserEvent(final JsonNode node, final ParsingHelper helper){
        // Every field is read from the event node first and falls back to the helper's headers;
        // composite fields may also come from registered types or macro expansion.
        final SystemDefaultBrowserEvent$Builder resultBuilder = new SystemDefaultBrowserEvent$Builder();
        
        // Each composite follows the same three-way choice. An object present in the node or a
        // header is parsed field by field; otherwise a type registered under the key is used;
        // otherwise expandMacro gets the parent node, which here is the event node itself.
        final UiSource source;
        // hasNonNull is false both for a missing key and for an explicit JSON null, so {"source":
        // null} counts as absent and the "source" header is tried next.
        if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
            final JsonNode sourceNode;
            // The node is checked a second time to choose where to read from: the header is only
            // read when the node has no non-null value, so event data always overrides a header
            // with the same key.
            if (node != null && node.hasNonNull("source"))
                sourceNode = node.get("source");
            else 
                sourceNode = helper.getHeader("source");
            
            
            // Header keys are bare field names with no path, so a "sender" header is used whenever
            // the chosen source node lacks a sender, whether that source came from the event or
            // from a header.
            final UserId sender;
            if ((sourceNode != null && sourceNode.hasNonNull("sender")) || helper.hasHeader("sender")) {
                final JsonNode senderNode;
                if (sourceNode != null && sourceNode.hasNonNull("sender"))
                    senderNode = sourceNode.get("sender");
                else 
                    senderNode = helper.getHeader("sender");
                
                                
                // Every id is optional. When it is absent from both the sender node and the
                // headers it stays null, and UserId receives null in that slot.
                final UniversalUserId uUserId;
                if ((senderNode != null && senderNode.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    final JsonNode tmpNode;
                    if (senderNode != null && senderNode.hasNonNull("uuid"))
                        tmpNode = senderNode.get("uuid");
                    else 
                        tmpNode = helper.getHeader("uuid");
                    // asText gives the textual form of scalar nodes, so a numeric 42 becomes "42";
                    // an object or array node gives an empty string, not null.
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
                
                
                // A UserId is created even if all six ids came out null, as long as a sender
                // object or header existed. When the sender is missing entirely, the
                // registered-type and macro fallbacks get the source node, not a sender node.
                sender = new UserId(uUserId, yUserId, platformId, deviceId, flashId, platformId2);
            } else if (helper.hasType(UserId.class, "sender"))
                sender = helper.getType(UserId.class, "sender");
            else
                sender = helper.expandMacro(UserId.class, sourceNode);
                
                
            
            // application uses the same three-way resolution, and its macro fallback receives the
            // source node.
            final Application application;
            if ((sourceNode != null && sourceNode.hasNonNull("application")) || helper.hasHeader("application")) {
                final JsonNode innerNode;
                if (sourceNode != null && sourceNode.hasNonNull("application"))
                    innerNode = sourceNode.get("application");
                else 
                    innerNode = helper.getHeader("application");
                
                
                // name and type are read from bare "name" and "type" headers when the application
                // node lacks them, and stay null when neither source has them.
                final String name;
                if ((innerNode != null && innerNode.hasNonNull("name")) || helper.hasHeader("name")) {
                    final JsonNode tmpNode;
                    if (innerNode != null && innerNode.hasNonNull("name"))
                        tmpNode = innerNode.get("name");
                    else 
                        tmpNode = helper.getHeader("name");
                    name = tmpNode.asText();
                } 
                else
                    name = null;
                
                
                // The "version" header, like every nested key below it, is shared: it feeds this
                // application version and also the tags version further down whenever either
                // parent node lacks its own version.
                final Version version;
                if ((innerNode != null && innerNode.hasNonNull("version")) || helper.hasHeader("version")) {
                    final JsonNode versionNode;
                    if (innerNode != null && innerNode.hasNonNull("version"))
                        versionNode = innerNode.get("version");
                    else 
                        versionNode = helper.getHeader("version");
                    
                    // Each numeric part defaults to 0, so a missing part and an explicit 0 produce
                    // the same Version.
                    int majorVersion = 0;
                    if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        final JsonNode tmpNode;
                        if (versionNode != null && versionNode.hasNonNull("majorVersion"))
                            tmpNode = versionNode.get("majorVersion");
                        else 
                            tmpNode = helper.getHeader("majorVersion");
                        // asInt parses numeric text and returns 0 for anything it cannot convert.
                        // For example, {"majorVersion":"3","minorVersion":7} yields major 3 and
                        // minor 7, while revision and build stay 0.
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
                    
                    
                    // versionTag is resolved inside the version; if it is absent everywhere and no
                    // type is registered, expandMacro receives the version node.
                    final VersionTag versionTag;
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
                            // Text is uppercased with Locale.ROOT so that matching does not depend
                            // on the JVM default locale (the default locale can change letters
                            // such as i). Lowercase input therefore matches an uppercase constant,
                            // and a name that matches no constant throws IllegalArgumentException.
                            tagType = VersionMeta.valueOf(tmpNode.asText().toUpperCase(java.util.Locale.ROOT));
                        } 
                        else
                            tagType = null;
                        
                        
                        // tagIndex defaults to 0 when absent, so absence cannot be told apart from
                        // index 0.
                        int tagIndex = 0;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            final JsonNode tmpNode;
                            if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex"))
                                tmpNode = versionTagNode.get("tagIndex");
                            else 
                                tmpNode = helper.getHeader("tagIndex");
                            tagIndex = tmpNode.asInt();
                        }
                        
                        
                        // A VersionTag is built even when tagType stayed null, as long as a
                        // versionTag object or header was present.
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else if (helper.hasType(VersionTag.class, "versionTag"))
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    else
                        versionTag = helper.expandMacro(VersionTag.class, versionNode);
                    
                    
                    // Arguments go in the order major, minor, revision, build, tag; all five are
                    // fully resolved before this point.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else if (helper.hasType(Version.class, "version"))
                    version = helper.getType(Version.class, "version");
                else
                    version = helper.expandMacro(Version.class, innerNode);
                
                
                final ApplicationType type;
                if ((innerNode != null && innerNode.hasNonNull("type")) || helper.hasHeader("type")) {
                    final JsonNode tmpNode;
                    if (innerNode != null && innerNode.hasNonNull("type"))
                        tmpNode = innerNode.get("type");
                    else 
                        tmpNode = helper.getHeader("type");
                    // Same case-insensitive enum lookup as tagType: a "type" value with no
                    // matching ApplicationType constant throws.
                    type = ApplicationType.valueOf(tmpNode.asText().toUpperCase(java.util.Locale.ROOT));
                } 
                else
                    type = null;
                
                
                // Application may carry a null name, version or type; nothing here rejects a
                // partly filled application.
                application = new Application(name, version, type);
            } else if (helper.hasType(Application.class, "application"))
                application = helper.getType(Application.class, "application");
            else
                application = helper.expandMacro(Application.class, sourceNode);
            
                
            // UiSource is built whenever a source object or header exists, even if none of its
            // inner keys were found.
            source = new UiSource(sender, application);
        } else if (helper.hasType(UiSource.class, "source"))
            source = helper.getType(UiSource.class, "source");
        else
            source = helper.expandMacro(UiSource.class, node);
        // A directly parsed source is never null, so this check only matters for values returned
        // by getType or expandMacro.
        if (source != null)
            resultBuilder.source(source);
        
        
        // timeContext is resolved the same way; timestamp and tz are each optional and stay null
        // when absent.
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
                // asLong turns a numeric 1000 or the text "1000" into 1000. Unparseable text gives
                // 0 and still produces a Timestamp, not null.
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
                // tz is wrapped as raw text with no validation of the zone name.
                tz = new TimeZone(tmpNode.asText());
            } 
            else
                tz = null;
            
            
            timeContext = new TimeContext(timestamp, tz);
        } else if (helper.hasType(TimeContext.class, "timeContext"))
            timeContext = helper.getType(TimeContext.class, "timeContext");
        else
            timeContext = helper.expandMacro(TimeContext.class, node);
        // Set only when something resolved, so the builder keeps its own default otherwise.
        if (timeContext != null)
            resultBuilder.timeContext(timeContext);
        
        
        // tags resolves a version, a deprecated flag and a priority, and falls back to a
        // registered type or a macro on the event node.
        final EventTagType tags;
        if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            final JsonNode tagsNode;
            if (node != null && node.hasNonNull("tags"))
                tagsNode = node.get("tags");
            else 
                tagsNode = helper.getHeader("tags");
            
            
            // This version block reads the same bare headers as the application version, so one
            // set of majorVersion, minorVersion, revision, build and versionTag headers can fill
            // both.
            final Version version;
            if ((tagsNode != null && tagsNode.hasNonNull("version")) || helper.hasHeader("version")) {
                final JsonNode versionNode;
                if (tagsNode != null && tagsNode.hasNonNull("version"))
                    versionNode = tagsNode.get("version");
                else 
                    versionNode = helper.getHeader("version");
                
                // As above, absent parts default to 0.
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
                
                
                // If no versionTag is found, the macro fallback gets this tags-level version node.
                final VersionTag versionTag;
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
                        // An unknown tagType name throws here just as it does in the application
                        // version.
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
                    
                    
                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag"))
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                else
                    versionTag = helper.expandMacro(VersionTag.class, versionNode);
                
               
                // The tags version is independent of the application version; they match only when
                // both were filled from the same headers.
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (helper.hasType(Version.class, "version"))
                version = helper.getType(Version.class, "version");
            else
                version = helper.expandMacro(Version.class, tagsNode);
            
            
            // deprecated defaults to false. asBoolean returns true for boolean true, for the text
            // "true" and for non-zero integers, and false for other values.
            final boolean deprecated;
            if ((tagsNode != null && tagsNode.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                final JsonNode tmpNode;
                if (tagsNode != null && tagsNode.hasNonNull("deprecated"))
                    tmpNode = tagsNode.get("deprecated");
                else 
                    tmpNode = helper.getHeader("deprecated");
                deprecated = tmpNode.asBoolean();
            }
            else
                deprecated = false;
            
            
            // priority is null only when the key is absent everywhere. A non-numeric value still
            // yields EventPriority(0) through asInt.
            final EventPriority priority;
            if ((tagsNode != null && tagsNode.hasNonNull("priority")) || helper.hasHeader("priority")) {
                final JsonNode tmpNode;
                if (tagsNode != null && tagsNode.hasNonNull("priority"))
                    tmpNode = tagsNode.get("priority");
                else 
                    tmpNode = helper.getHeader("priority");
                priority = new EventPriority(tmpNode.asInt());
            } 
            else
                priority = null;
                
            // EventTagType is created even when version or priority are null.
            tags = new EventTagType(version, deprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags"))
            tags = helper.getType(EventTagType.class, "tags");
        else
            tags = helper.expandMacro(EventTagType.class, node);
        // Only fallback results can be null here, so the check matters only for getType and
        // expandMacro.
        if (tags != null)
            resultBuilder.tags(tags);


        // Zero stands for unset: an absent key and an explicit 0 both skip the builder call below.
        final long sequenceNumber;
        if ((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            final JsonNode tmpNode;
            if (node != null && node.hasNonNull("sequenceNumber"))
                tmpNode = node.get("sequenceNumber");
            else
                tmpNode = helper.getHeader("sequenceNumber");
            // Text such as "17" parses to 17, while unparseable text becomes 0 and so is treated
            // as unset.
            sequenceNumber = tmpNode.asLong();
        }
        else
            sequenceNumber = 0;
        if (sequenceNumber != 0)
            resultBuilder.sequenceNumber(sequenceNumber);
        
        
        // packageName stays null when absent; an empty string is still passed to the builder,
        // because only null is skipped.
        final String packageName;
        if ((node != null && node.hasNonNull("packageName")) || helper.hasHeader("packageName")) {
            final JsonNode tmpNode;
            if (node != null && node.hasNonNull("packageName"))
                tmpNode = node.get("packageName");
            else 
                tmpNode = helper.getHeader("packageName");
            // An object or array here gives an empty string from asText, which is then set as the
            // package name.
            packageName = tmpNode.asText();
        } 
        else
            packageName = null;
        if (packageName != null)
            resultBuilder.packageName(packageName);
        
        
        // The hasDefaultBrowser text is mapped to a SystemDefaultBrowserType constant with the
        // same Locale.ROOT uppercase rule. A name with no matching constant throws instead of
        // being left unset.
        final SystemDefaultBrowserType hasDefaultBrowser;
        if ((node != null && node.hasNonNull("hasDefaultBrowser")) || helper.hasHeader("hasDefaultBrowser")) {
            final JsonNode tmpNode;
            if (node != null && node.hasNonNull("hasDefaultBrowser"))
                tmpNode = node.get("hasDefaultBrowser");
            else 
                tmpNode = helper.getHeader("hasDefaultBrowser");
            hasDefaultBrowser = SystemDefaultBrowserType.valueOf(tmpNode.asText().toUpperCase(java.util.Locale.ROOT));
        } 
        else
            hasDefaultBrowser = null;        
        // When the value is absent the builder call is skipped, leaving the builder's default.
        if (hasDefaultBrowser != null)
            resultBuilder.hasDefaultBrowser(hasDefaultBrowser);
        
        
        // build() runs after every setter; fields that were never set keep whatever the builder
        // provides.
        return resultBuilder.build();
    }
}
