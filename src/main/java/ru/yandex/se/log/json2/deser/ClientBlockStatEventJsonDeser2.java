/*
 * Turns one JSON object describing a client block-stat event into a BaseEvent through its
 * generated builder, filling source, timeContext, tags, sequenceNumber, requestId and elementId.
 * Each value is looked up first as a non-null child field of its parent node, and otherwise as a
 * ParsingHelper header with the same leaf name, so headers can supply data the object lacks.
 * Nested records (sender, application, version, versionTag, timeContext, tags) are built from
 * their children. When neither the field nor the header exists, the helper is asked for a stored
 * instance of that type by name, and failing that, to expand a macro from the parent node. Only
 * non-null records and a non-zero sequence number reach the builder before build is called.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.ClientBlockStatEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

// clientBlockStatEvent: optional ...:
//	#source, timeContext, tags, sequenceNumber, requestId, elementId
public class ClientBlockStatEventJsonDeser2 {
    /**
     * json may be null, and every field test checks it first, so with a null object each value
     * comes from headers, stored types or macros. Header lookups use only the leaf name, not the
     * path. A header named "version" therefore feeds both source.application.version and
     * tags.version, and headers named "name" or "type" feed application wherever the object lacks
     * those keys.
     */
    public static BaseEvent parseClientBlockStatEvent(JsonNode json, ParsingHelper h) {
        // Setters are called only for values that were found; parts left unresolved are never
        // passed to the builder.
        ClientBlockStatEvent$Builder b = new ClientBlockStatEvent$Builder();

        // This stays null only if the stored-type or macro fallback yields null, and the guard
        // before b.source then skips it.
        ApplicationSource source = null;
        // source: optional ...:
        //	.sender, .application
        if ((null != json && json.hasNonNull("source")) || h.hasHeader("source")) {
            // The same non-null test picks the node, so an explicit JSON null in "source" counts
            // as absent and the "source" header is used instead.
            JsonNode sourceNode = (null != json && json.hasNonNull("source")) ? json.get("source") : h.getHeader("source");

            
            // Built from six optional string ids, and any id missing from both the sender node and
            // the headers is passed to UserId as null.
            UserId sender = null;
            // sender: optional ...:
            //	.uuid, .yuid, .pid, .did, .fuid, .pid2
            if ((null != sourceNode && sourceNode.hasNonNull("sender")) || h.hasHeader("sender")) {
                JsonNode senderNode = (null != sourceNode && sourceNode.hasNonNull("sender")) ? sourceNode.get("sender") : h.getHeader("sender");

                
                // Each id below follows one pattern: the child field of senderNode first, then a
                // header of the same name, else it stays null with no further fallback. For
                // example, {"sender":{"yuid":"42"}} with no headers gives a UserId whose only
                // non-null part is a YandexUserId built from "42".
                UniversalUserId uuid = null;
                // uuid: optional string
                if ((null != senderNode && senderNode.hasNonNull("uuid")) || h.hasHeader("uuid")) {
                    JsonNode uuidNode = (null != senderNode && senderNode.hasNonNull("uuid")) ? senderNode.get("uuid") : h.getHeader("uuid");

                    
                    // asText returns the node's text form, so a numeric uuid such as 123 becomes
                    // "123".
                    uuid = new UniversalUserId(uuidNode.asText());
                    
                }

                YandexUserId yuid = null;
                // yuid: optional string
                if ((null != senderNode && senderNode.hasNonNull("yuid")) || h.hasHeader("yuid")) {
                    JsonNode yuidNode = (null != senderNode && senderNode.hasNonNull("yuid")) ? senderNode.get("yuid") : h.getHeader("yuid");

                    
                    yuid = new YandexUserId(yuidNode.asText());
                    
                }

                PlatformId pid = null;
                // pid: optional string
                if ((null != senderNode && senderNode.hasNonNull("pid")) || h.hasHeader("pid")) {
                    JsonNode pidNode = (null != senderNode && senderNode.hasNonNull("pid")) ? senderNode.get("pid") : h.getHeader("pid");

                    
                    pid = new PlatformId(pidNode.asText());
                    
                }

                DeviceId did = null;
                // did: optional string
                if ((null != senderNode && senderNode.hasNonNull("did")) || h.hasHeader("did")) {
                    JsonNode didNode = (null != senderNode && senderNode.hasNonNull("did")) ? senderNode.get("did") : h.getHeader("did");

                    
                    did = new DeviceId(didNode.asText());
                    
                }

                FlashId fuid = null;
                // fuid: optional string
                if ((null != senderNode && senderNode.hasNonNull("fuid")) || h.hasHeader("fuid")) {
                    JsonNode fuidNode = (null != senderNode && senderNode.hasNonNull("fuid")) ? senderNode.get("fuid") : h.getHeader("fuid");

                    
                    fuid = new FlashId(fuidNode.asText());
                    
                }

                PlatformId2 pid2 = null;
                // pid2: optional string
                if ((null != senderNode && senderNode.hasNonNull("pid2")) || h.hasHeader("pid2")) {
                    JsonNode pid2Node = (null != senderNode && senderNode.hasNonNull("pid2")) ? senderNode.get("pid2") : h.getHeader("pid2");

                    
                    pid2 = new PlatformId2(pid2Node.asText());
                    
                }

                
                // A sender node with none of the six keys still yields a UserId with every
                // argument null, unless headers fill some of them.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
                
            } else if (h.hasType(UserId.class, "sender")) {
                // Reached only when neither the source node nor the headers contain "sender"; the
                // UserId stored in the helper under that name is used as returned.
                sender = h.getType(UserId.class, "sender");
            } else {
                // As a last resort, the helper builds the UserId by macro expansion over the
                // enclosing source node, and its result goes to ApplicationSource unchanged, even
                // if null.
                sender = h.expandMacro(UserId.class, sourceNode);
            }
            
            Application application = null;
            // application: optional ...:
            //	.name, .version, .type
            if ((null != sourceNode && sourceNode.hasNonNull("application")) || h.hasHeader("application")) {
                JsonNode applicationNode = (null != sourceNode && sourceNode.hasNonNull("application")) ? sourceNode.get("application") : h.getHeader("application");

                
                String name = null;
                // name: optional string
                if ((null != applicationNode && applicationNode.hasNonNull("name")) || h.hasHeader("name")) {
                    JsonNode nameNode = (null != applicationNode && applicationNode.hasNonNull("name")) ? applicationNode.get("name") : h.getHeader("name");

                    
                    name = nameNode.asText();
                    
                }

                Version version = null;
                // version: optional ...:
                //	.majorVersion, .minorVersion, .revision, .build, .versionTag
                if ((null != applicationNode && applicationNode.hasNonNull("version")) || h.hasHeader("version")) {
                    JsonNode versionNode = (null != applicationNode && applicationNode.hasNonNull("version")) ? applicationNode.get("version") : h.getHeader("version");

                    
                    // Numeric parts default to 0 when absent, so {"majorVersion":2,"build":15}
                    // becomes Version(2, 0, 0, 15, versionTag).
                    int majorVersion = 0;
                    // majorVersion: optional int
                    if ((null != versionNode && versionNode.hasNonNull("majorVersion")) || h.hasHeader("majorVersion")) {
                        JsonNode majorVersionNode = (null != versionNode && versionNode.hasNonNull("majorVersion")) ? versionNode.get("majorVersion") : h.getHeader("majorVersion");

                        
                        // asInt converts a numeric or numeric-text node and gives 0 when the value
                        // cannot be read as an int.
                        majorVersion = majorVersionNode.asInt();
                        
                    }

                    int minorVersion = 0;
                    // minorVersion: optional int
                    if ((null != versionNode && versionNode.hasNonNull("minorVersion")) || h.hasHeader("minorVersion")) {
                        JsonNode minorVersionNode = (null != versionNode && versionNode.hasNonNull("minorVersion")) ? versionNode.get("minorVersion") : h.getHeader("minorVersion");

                        
                        minorVersion = minorVersionNode.asInt();
                        
                    }

                    int revision = 0;
                    // revision: optional int
                    if ((null != versionNode && versionNode.hasNonNull("revision")) || h.hasHeader("revision")) {
                        JsonNode revisionNode = (null != versionNode && versionNode.hasNonNull("revision")) ? versionNode.get("revision") : h.getHeader("revision");

                        
                        revision = revisionNode.asInt();
                        
                    }

                    int build = 0;
                    // build: optional int
                    if ((null != versionNode && versionNode.hasNonNull("build")) || h.hasHeader("build")) {
                        JsonNode buildNode = (null != versionNode && versionNode.hasNonNull("build")) ? versionNode.get("build") : h.getHeader("build");

                        
                        build = buildNode.asInt();
                        
                    }

                    VersionTag versionTag = null;
                    // versionTag: optional ...:
                    //	.tagType, .tagIndex
                    if ((null != versionNode && versionNode.hasNonNull("versionTag")) || h.hasHeader("versionTag")) {
                        JsonNode versionTagNode = (null != versionNode && versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : h.getHeader("versionTag");

                        
                        VersionMeta tagType = null;
                        // tagType: optional ...
                        if ((null != versionTagNode && versionTagNode.hasNonNull("tagType")) || h.hasHeader("tagType")) {
                            JsonNode tagTypeNode = (null != versionTagNode && versionTagNode.hasNonNull("tagType")) ? versionTagNode.get("tagType") : h.getHeader("tagType");

                            
                            // The text is upper-cased with Locale.ROOT so that lower-case input
                            // matches upper-case constant names under any default locale.
                            // Enum.valueOf throws IllegalArgumentException for text that names no
                            // constant, which ends the whole parse.
                            tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                            
                        }

                        int tagIndex = 0;
                        // tagIndex: optional int
                        if ((null != versionTagNode && versionTagNode.hasNonNull("tagIndex")) || h.hasHeader("tagIndex")) {
                            JsonNode tagIndexNode = (null != versionTagNode && versionTagNode.hasNonNull("tagIndex")) ? versionTagNode.get("tagIndex") : h.getHeader("tagIndex");

                            
                            tagIndex = tagIndexNode.asInt();
                            
                        }

                        
                        // A versionTag object with neither key gives VersionTag(null, 0).
                        versionTag = new VersionTag(tagType, tagIndex);
                        
                    } else if (h.hasType(VersionTag.class, "versionTag")) {
                        versionTag = h.getType(VersionTag.class, "versionTag");
                    } else {
                        // Macro expansion here receives the version node, not the top-level
                        // object, so the macro is resolved against the record that should have
                        // held the tag.
                        versionTag = h.expandMacro(VersionTag.class, versionNode);
                    }
                    
                    // One of the three branches above has resolved versionTag by this point, so
                    // Version receives either a built VersionTag or the helper's result, which may
                    // be null.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    
                } else if (h.hasType(Version.class, "version")) {
                    version = h.getType(Version.class, "version");
                } else {
                    // When there is no version field, header or stored Version, the helper expands
                    // one from the application node.
                    version = h.expandMacro(Version.class, applicationNode);
                }
                
                ApplicationType type = null;
                // type: optional ...
                if ((null != applicationNode && applicationNode.hasNonNull("type")) || h.hasHeader("type")) {
                    JsonNode typeNode = (null != applicationNode && applicationNode.hasNonNull("type")) ? applicationNode.get("type") : h.getHeader("type");

                    
                    // type uses the same upper-casing valueOf lookup as tagType, this time against
                    // ApplicationType.
                    type = ApplicationType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    
                }

                
                // Application is assembled even when name, version and type are all missing from
                // the node and headers, with name and type left null.
                application = new Application(name, version, type);
                
            } else if (h.hasType(Application.class, "application")) {
                // If the source has no application field and no "application" header, a stored
                // Application is used, and failing that, a macro expanded over the source node.
                application = h.getType(Application.class, "application");
            } else {
                application = h.expandMacro(Application.class, sourceNode);
            }
            
            // The source pairs the resolved sender and application; either one may be null if its
            // fallback produced nothing.
            source = new ApplicationSource(sender, application);
            
        } else if (h.hasType(ApplicationSource.class, "source")) {
            source = h.getType(ApplicationSource.class, "source");
        } else {
            // With no "source" field, header or stored ApplicationSource, the macro is expanded
            // against the top-level object, which may itself be null.
            source = h.expandMacro(ApplicationSource.class, json);
        }

        // A null result from the fallbacks leaves source unset on the builder rather than passing
        // null to it.
        if (null != source) {
            b.source(source);
        }
        TimeContext timeContext = null;
        // timeContext: optional ...:
        //	.timestamp, .tz
        if ((null != json && json.hasNonNull("timeContext")) || h.hasHeader("timeContext")) {
            JsonNode timeContextNode = (null != json && json.hasNonNull("timeContext")) ? json.get("timeContext") : h.getHeader("timeContext");

            
            Timestamp timestamp = null;
            // timestamp: optional long
            if ((null != timeContextNode && timeContextNode.hasNonNull("timestamp")) || h.hasHeader("timestamp")) {
                JsonNode timestampNode = (null != timeContextNode && timeContextNode.hasNonNull("timestamp")) ? timeContextNode.get("timestamp") : h.getHeader("timestamp");

                
                // asLong keeps values beyond the int range that asInt would lose.
                timestamp = new Timestamp(timestampNode.asLong());
                
            }

            TimeZone tz = null;
            // tz: optional string
            if ((null != timeContextNode && timeContextNode.hasNonNull("tz")) || h.hasHeader("tz")) {
                JsonNode tzNode = (null != timeContextNode && timeContextNode.hasNonNull("tz")) ? timeContextNode.get("tz") : h.getHeader("tz");

                
                tz = new TimeZone(tzNode.asText());
                
            }

            
            // Both parts default to null, so an empty timeContext object gives TimeContext(null,
            // null).
            timeContext = new TimeContext(timestamp, tz);
            
        } else if (h.hasType(TimeContext.class, "timeContext")) {
            timeContext = h.getType(TimeContext.class, "timeContext");
        } else {
            // The fallback order is the same as for source: a stored TimeContext named
            // "timeContext", then a macro over the top-level object.
            timeContext = h.expandMacro(TimeContext.class, json);
        }

        if (null != timeContext) {
            b.timeContext(timeContext);
        }
        EventTagType tags = null;
        // tags: optional ...:
        //	.version, .deprecated, .priority
        if ((null != json && json.hasNonNull("tags")) || h.hasHeader("tags")) {
            JsonNode tagsNode = (null != json && json.hasNonNull("tags")) ? json.get("tags") : h.getHeader("tags");

            
            Version version = null;
            // version: optional ...:
            //	.majorVersion, .minorVersion, .revision, .build, .versionTag
            if ((null != tagsNode && tagsNode.hasNonNull("version")) || h.hasHeader("version")) {
                // The same leaf-name header lookup as under application applies, so one "version"
                // header, and the "majorVersion" to "tagIndex" headers, serve both places.
                JsonNode versionNode = (null != tagsNode && tagsNode.hasNonNull("version")) ? tagsNode.get("version") : h.getHeader("version");

                
                int majorVersion = 0;
                // majorVersion: optional int
                if ((null != versionNode && versionNode.hasNonNull("majorVersion")) || h.hasHeader("majorVersion")) {
                    JsonNode majorVersionNode = (null != versionNode && versionNode.hasNonNull("majorVersion")) ? versionNode.get("majorVersion") : h.getHeader("majorVersion");

                    
                    majorVersion = majorVersionNode.asInt();
                    
                }

                int minorVersion = 0;
                // minorVersion: optional int
                if ((null != versionNode && versionNode.hasNonNull("minorVersion")) || h.hasHeader("minorVersion")) {
                    JsonNode minorVersionNode = (null != versionNode && versionNode.hasNonNull("minorVersion")) ? versionNode.get("minorVersion") : h.getHeader("minorVersion");

                    
                    minorVersion = minorVersionNode.asInt();
                    
                }

                int revision = 0;
                // revision: optional int
                if ((null != versionNode && versionNode.hasNonNull("revision")) || h.hasHeader("revision")) {
                    JsonNode revisionNode = (null != versionNode && versionNode.hasNonNull("revision")) ? versionNode.get("revision") : h.getHeader("revision");

                    
                    revision = revisionNode.asInt();
                    
                }

                int build = 0;
                // build: optional int
                if ((null != versionNode && versionNode.hasNonNull("build")) || h.hasHeader("build")) {
                    JsonNode buildNode = (null != versionNode && versionNode.hasNonNull("build")) ? versionNode.get("build") : h.getHeader("build");

                    
                    build = buildNode.asInt();
                    
                }

                VersionTag versionTag = null;
                // versionTag: optional ...:
                //	.tagType, .tagIndex
                if ((null != versionNode && versionNode.hasNonNull("versionTag")) || h.hasHeader("versionTag")) {
                    JsonNode versionTagNode = (null != versionNode && versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : h.getHeader("versionTag");

                    
                    VersionMeta tagType = null;
                    // tagType: optional ...
                    if ((null != versionTagNode && versionTagNode.hasNonNull("tagType")) || h.hasHeader("tagType")) {
                        JsonNode tagTypeNode = (null != versionTagNode && versionTagNode.hasNonNull("tagType")) ? versionTagNode.get("tagType") : h.getHeader("tagType");

                        
                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        
                    }

                    int tagIndex = 0;
                    // tagIndex: optional int
                    if ((null != versionTagNode && versionTagNode.hasNonNull("tagIndex")) || h.hasHeader("tagIndex")) {
                        JsonNode tagIndexNode = (null != versionTagNode && versionTagNode.hasNonNull("tagIndex")) ? versionTagNode.get("tagIndex") : h.getHeader("tagIndex");

                        
                        tagIndex = tagIndexNode.asInt();
                        
                    }

                    
                    versionTag = new VersionTag(tagType, tagIndex);
                    
                } else if (h.hasType(VersionTag.class, "versionTag")) {
                    versionTag = h.getType(VersionTag.class, "versionTag");
                } else {
                    versionTag = h.expandMacro(VersionTag.class, versionNode);
                }
                
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                
            } else if (h.hasType(Version.class, "version")) {
                version = h.getType(Version.class, "version");
            } else {
                // Here the macro expands from the tags node rather than from the application node.
                version = h.expandMacro(Version.class, tagsNode);
            }
            
            boolean deprecated = false;
            // deprecated: optional boolean
            if ((null != tagsNode && tagsNode.hasNonNull("deprecated")) || h.hasHeader("deprecated")) {
                JsonNode deprecatedNode = (null != tagsNode && tagsNode.hasNonNull("deprecated")) ? tagsNode.get("deprecated") : h.getHeader("deprecated");

                
                // asBoolean gives the default false when the value cannot be converted, which
                // matches the result for an absent field.
                deprecated = deprecatedNode.asBoolean();
                
            }

            EventPriority priority = null;
            // priority: optional int
            if ((null != tagsNode && tagsNode.hasNonNull("priority")) || h.hasHeader("priority")) {
                JsonNode priorityNode = (null != tagsNode && tagsNode.hasNonNull("priority")) ? tagsNode.get("priority") : h.getHeader("priority");

                
                // Priority is read as an int and wrapped; an absent priority stays null rather
                // than becoming 0.
                priority = new EventPriority(priorityNode.asInt());
                
            }

            
            // deprecated is a primitive, so EventTagType always receives true or false, while
            // version and priority can be null.
            tags = new EventTagType(version, deprecated, priority);
            
        } else if (h.hasType(EventTagType.class, "tags")) {
            tags = h.getType(EventTagType.class, "tags");
        } else {
            // A stored EventTagType named "tags", then a macro over the top-level object, stand in
            // for a missing tags field and header.
            tags = h.expandMacro(EventTagType.class, json);
        }

        if (null != tags) {
            b.tags(tags);
        }
        long sequenceNumber = 0;
        // sequenceNumber: optional long
        if ((null != json && json.hasNonNull("sequenceNumber")) || h.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberNode = (null != json && json.hasNonNull("sequenceNumber")) ? json.get("sequenceNumber") : h.getHeader("sequenceNumber");

            
            // Plain values such as this one have only the field and header steps, with no
            // stored-type or macro fallback.
            sequenceNumber = sequenceNumberNode.asLong();
            
        }

        // Zero doubles as "not set": an explicit "sequenceNumber": 0 is not passed to the builder,
        // just like an absent field.
        if (0 != sequenceNumber) {
            b.sequenceNumber(sequenceNumber);
        }
        RequestId requestId = null;
        // requestId: optional ...
        if ((null != json && json.hasNonNull("requestId")) || h.hasHeader("requestId")) {
            JsonNode requestIdNode = (null != json && json.hasNonNull("requestId")) ? json.get("requestId") : h.getHeader("requestId");

            
            // requestId is read as text and wrapped; like other plain values, it has no
            // stored-type or macro fallback.
            requestId = new RequestId(requestIdNode.asText());
            
        }

        if (null != requestId) {
            b.requestId(requestId);
        }
        String elementId = null;
        // elementId: optional string
        if ((null != json && json.hasNonNull("elementId")) || h.hasHeader("elementId")) {
            JsonNode elementIdNode = (null != json && json.hasNonNull("elementId")) ? json.get("elementId") : h.getHeader("elementId");

            
            // Any text is set on the builder, including empty text; only a missing or JSON-null
            // field with no header leaves elementId unset.
            elementId = elementIdNode.asText();
            
        }

        if (null != elementId) {
            b.elementId(elementId);
        }

        // build runs after every found value is set, and the event is returned typed as BaseEvent,
        // the common return type of both parse methods.
        return b.build();
    }
}
