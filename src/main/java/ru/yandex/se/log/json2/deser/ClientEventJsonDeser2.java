/*
 * Turns one JSON object describing a client event into a BaseEvent through its generated builder,
 * filling source, timeContext, tags and sequenceNumber. The lookup order matches the block-stat
 * parser: a non-null child field first, then a ParsingHelper header with the same leaf name. For
 * nested records, a stored instance by type and name comes next, then macro expansion over the
 * parent node. Here the source is a ClientSource holding only the sender, and no request or
 * element id is read. Only non-null records and a non-zero sequence number are set before build.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.ClientEvent$Builder;
import ru.yandex.se.log.ClientSource;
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

// clientEvent: optional ...:
//	#source, timeContext, tags, sequenceNumber
public class ClientEventJsonDeser2 {
    /**
     * json may be null, and each field test checks it first, so with a null object values come
     * only from headers, stored types or macros. Headers are matched by leaf name alone, so a
     * "sender" or "version" header applies wherever that key is missing from the object.
     */
    public static BaseEvent parseClientEvent(JsonNode json, ParsingHelper h) {
        // Setters run only for values resolved below; nothing is set for parts that the fallbacks
        // leave null.
        ClientEvent$Builder b = new ClientEvent$Builder();

        // Unlike ApplicationSource, ClientSource wraps only the sender, and an "application" key
        // in the source object is never read.
        ClientSource source = null;
        // source: optional ...: #sender
        if ((null != json && json.hasNonNull("source")) || h.hasHeader("source")) {
            // A JSON null in "source" fails hasNonNull, so the header named "source" is used
            // instead when present.
            JsonNode sourceNode = (null != json && json.hasNonNull("source")) ? json.get("source") : h.getHeader("source");

            
            // The sender is resolved in three steps: a sender node from the field or header, else
            // a stored UserId named "sender", else a macro over the source node.
            UserId sender = null;
            // sender: optional ...:
            //	.uuid, .yuid, .pid, .did, .fuid, .pid2
            if ((null != sourceNode && sourceNode.hasNonNull("sender")) || h.hasHeader("sender")) {
                JsonNode senderNode = (null != sourceNode && sourceNode.hasNonNull("sender")) ? sourceNode.get("sender") : h.getHeader("sender");

                
                // Each of the six ids is taken from the sender node, then from a header of the
                // same name, and otherwise stays null with no other fallback.
                UniversalUserId uuid = null;
                // uuid: optional string
                if ((null != senderNode && senderNode.hasNonNull("uuid")) || h.hasHeader("uuid")) {
                    JsonNode uuidNode = (null != senderNode && senderNode.hasNonNull("uuid")) ? senderNode.get("uuid") : h.getHeader("uuid");

                    
                    // asText gives the node's text form, so numeric ids are stored as their
                    // decimal text.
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

                
                // An empty sender object with no id headers yields a UserId with all six arguments
                // null.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
                
            } else if (h.hasType(UserId.class, "sender")) {
                sender = h.getType(UserId.class, "sender");
            } else {
                // sourceNode, not the top-level object, is handed to the macro, so the expansion
                // sees only the source record.
                sender = h.expandMacro(UserId.class, sourceNode);
            }
            
            // A null sender from the fallbacks is still wrapped, which gives a non-null
            // ClientSource.
            source = new ClientSource(sender);
        } else if (h.hasType(ClientSource.class, "source")) {
            source = h.getType(ClientSource.class, "source");
        } else {
            // Only when there is no "source" field, header or stored ClientSource does the macro
            // expand over the whole object, which may be null.
            source = h.expandMacro(ClientSource.class, json);
        }

        // The null guard keeps a null result from the helper's fallbacks off the builder.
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

                
                // asLong reads the timestamp as a 64-bit value, and an unreadable value becomes 0
                // inside a non-null Timestamp.
                timestamp = new Timestamp(timestampNode.asLong());
                
            }

            TimeZone tz = null;
            // tz: optional string
            if ((null != timeContextNode && timeContextNode.hasNonNull("tz")) || h.hasHeader("tz")) {
                JsonNode tzNode = (null != timeContextNode && timeContextNode.hasNonNull("tz")) ? timeContextNode.get("tz") : h.getHeader("tz");

                
                tz = new TimeZone(tzNode.asText());
                
            }

            
            // A missing timestamp and tz stay null, so {} produces TimeContext(null, null).
            timeContext = new TimeContext(timestamp, tz);
            
        } else if (h.hasType(TimeContext.class, "timeContext")) {
            timeContext = h.getType(TimeContext.class, "timeContext");
        } else {
            // The fallbacks are a stored TimeContext named "timeContext", then a macro over the
            // top-level object.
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
                // A "version" header fills tags.version when the tags node lacks it, and the child
                // headers of the same names fill its numeric parts.
                JsonNode versionNode = (null != tagsNode && tagsNode.hasNonNull("version")) ? tagsNode.get("version") : h.getHeader("version");

                
                // Absent numbers default to 0, so {"majorVersion":1,"minorVersion":4} becomes
                // Version(1, 4, 0, 0, versionTag).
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

                        
                        // The text is upper-cased with Locale.ROOT before Enum.valueOf, so
                        // lower-case input matches upper-case constant names under any default
                        // locale. Unknown text throws IllegalArgumentException and ends the parse.
                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        
                    }

                    int tagIndex = 0;
                    // tagIndex: optional int
                    if ((null != versionTagNode && versionTagNode.hasNonNull("tagIndex")) || h.hasHeader("tagIndex")) {
                        JsonNode tagIndexNode = (null != versionTagNode && versionTagNode.hasNonNull("tagIndex")) ? versionTagNode.get("tagIndex") : h.getHeader("tagIndex");

                        
                        tagIndex = tagIndexNode.asInt();
                        
                    }

                    
                    // An empty versionTag object gives VersionTag(null, 0).
                    versionTag = new VersionTag(tagType, tagIndex);
                    
                } else if (h.hasType(VersionTag.class, "versionTag")) {
                    versionTag = h.getType(VersionTag.class, "versionTag");
                } else {
                    // The macro receives the version node as its context.
                    versionTag = h.expandMacro(VersionTag.class, versionNode);
                }
                
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                
            } else if (h.hasType(Version.class, "version")) {
                version = h.getType(Version.class, "version");
            } else {
                // Macro expansion for a missing version uses the tags node.
                version = h.expandMacro(Version.class, tagsNode);
            }
            
            boolean deprecated = false;
            // deprecated: optional boolean
            if ((null != tagsNode && tagsNode.hasNonNull("deprecated")) || h.hasHeader("deprecated")) {
                JsonNode deprecatedNode = (null != tagsNode && tagsNode.hasNonNull("deprecated")) ? tagsNode.get("deprecated") : h.getHeader("deprecated");

                
                // asBoolean returns the default false for values it cannot convert, the same
                // result as an absent field.
                deprecated = deprecatedNode.asBoolean();
                
            }

            EventPriority priority = null;
            // priority: optional int
            if ((null != tagsNode && tagsNode.hasNonNull("priority")) || h.hasHeader("priority")) {
                JsonNode priorityNode = (null != tagsNode && tagsNode.hasNonNull("priority")) ? tagsNode.get("priority") : h.getHeader("priority");

                
                // An absent priority stays null rather than becoming EventPriority(0).
                priority = new EventPriority(priorityNode.asInt());
                
            }

            
            // deprecated is a primitive and always present, while version and priority may be
            // null.
            tags = new EventTagType(version, deprecated, priority);
            
        } else if (h.hasType(EventTagType.class, "tags")) {
            tags = h.getType(EventTagType.class, "tags");
        } else {
            // The fallbacks for tags are a stored EventTagType named "tags", then a macro over the
            // top-level object.
            tags = h.expandMacro(EventTagType.class, json);
        }

        if (null != tags) {
            b.tags(tags);
        }
        long sequenceNumber = 0;
        // sequenceNumber: optional long
        if ((null != json && json.hasNonNull("sequenceNumber")) || h.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberNode = (null != json && json.hasNonNull("sequenceNumber")) ? json.get("sequenceNumber") : h.getHeader("sequenceNumber");

            
            // Plain numbers have no stored-type or macro step, so when both the field and the
            // header are absent, the value stays 0.
            sequenceNumber = sequenceNumberNode.asLong();
            
        }

        // Zero means "not set", so "sequenceNumber": 0 is never forwarded, exactly like an absent
        // value.
        if (0 != sequenceNumber) {
            b.sequenceNumber(sequenceNumber);
        }

        // build runs after every found part is set, and the event is returned as a BaseEvent.
        return b.build();
    }
}
