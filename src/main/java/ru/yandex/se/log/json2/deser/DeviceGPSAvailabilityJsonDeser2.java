/*
 * Builds a DeviceGPSAvailability event from a JSON tree and a ParsingHelper, filling one builder
 * section by section: source (a sender with six id strings), time context, tags (a version with a
 * nested version tag, a deprecated flag and a priority), sequence number, then the hasGps flag.
 * Each value is read from its place in the tree or, failing that, from a helper header named after
 * the bare field. A composite found in neither place comes from a typed helper value and then from
 * macro expansion. The sections do not depend on each other, and the builder only receives values
 * other than null, zero or false before build() is called.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceGPSAvailability$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class DeviceGPSAvailabilityJsonDeser2 {
    /**
     * root may be null, and then every lookup goes to the helper. A root that holds every field
     * never reaches the helper at all, because each check tests root first and short-circuits.
     */
    public static BaseEvent parseDeviceGPSAvailability(JsonNode root, ParsingHelper helper) {

        // Every field is taken from the node if present, otherwise from the helper's headers.
        ru.yandex.se.log.DeviceGPSAvailability$Builder builder = new ru.yandex.se.log.DeviceGPSAvailability$Builder();
        
        // The SysSource is assembled from parts only when a "source" object exists in root or as a
        // header. Otherwise the else branch asks the helper for a ready-made one.
        SysSource source;
        // hasNonNull treats a JSON null as absent, so {"source": null} in root falls through to a
        // "source" header exactly as if the key were missing.
        if ((root!=null && root.hasNonNull("source"))||(helper.hasHeader("source"))) {
            com.fasterxml.jackson.databind.JsonNode sourceNode;
            // The root's own object wins outright. A "source" header is then ignored even for
            // fields that the root object lacks, although leaf headers such as "uuid" still apply
            // further down.
            if ((root!=null && root.hasNonNull("source"))) {
                sourceNode = root.get("source");
            } else {
                sourceNode = helper.getHeader("source");
            }
            
            UserId sender;
            if ((sourceNode!=null && sourceNode.hasNonNull("sender"))||(helper.hasHeader("sender"))) {
                com.fasterxml.jackson.databind.JsonNode senderNode;
                if ((sourceNode!=null && sourceNode.hasNonNull("sender"))) {
                    senderNode = sourceNode.get("sender");
                } else {
                    senderNode = helper.getHeader("sender");
                }
                
                UniversalUserId uuid;
                // Leaf headers are looked up by bare name, not by path, so a "uuid" header fills
                // the sender's uuid whenever the sender node lacks one. Example: root
                // {"source":{"sender":{"yuid":"y1"}}} plus a header uuid holding "u1" yields a
                // UserId with uuid "u1", yuid "y1" and the other four ids null.
                if ((senderNode!=null && senderNode.hasNonNull("uuid"))||(helper.hasHeader("uuid"))) {
                    com.fasterxml.jackson.databind.JsonNode uuidNode;
                    if ((senderNode!=null && senderNode.hasNonNull("uuid"))) {
                        uuidNode = senderNode.get("uuid");
                    } else {
                        uuidNode = helper.getHeader("uuid");
                    }
                    
                    // asText renders any scalar as text, so a numeric uuid 123 becomes "123".
                    // Jackson gives an empty string for an object or array node.
                    uuid = new UniversalUserId(uuidNode.asText());
                } else {
                    uuid = null;
                }
                
                YandexUserId yuid;
                if ((senderNode!=null && senderNode.hasNonNull("yuid"))||(helper.hasHeader("yuid"))) {
                    com.fasterxml.jackson.databind.JsonNode yuidNode;
                    if ((senderNode!=null && senderNode.hasNonNull("yuid"))) {
                        yuidNode = senderNode.get("yuid");
                    } else {
                        yuidNode = helper.getHeader("yuid");
                    }
                    
                    yuid = new YandexUserId(yuidNode.asText());
                } else {
                    yuid = null;
                }
                
                PlatformId pid;
                if ((senderNode!=null && senderNode.hasNonNull("pid"))||(helper.hasHeader("pid"))) {
                    com.fasterxml.jackson.databind.JsonNode pidNode;
                    if ((senderNode!=null && senderNode.hasNonNull("pid"))) {
                        pidNode = senderNode.get("pid");
                    } else {
                        pidNode = helper.getHeader("pid");
                    }
                    
                    pid = new PlatformId(pidNode.asText());
                } else {
                    pid = null;
                }
                
                DeviceId did;
                if ((senderNode!=null && senderNode.hasNonNull("did"))||(helper.hasHeader("did"))) {
                    com.fasterxml.jackson.databind.JsonNode didNode;
                    if ((senderNode!=null && senderNode.hasNonNull("did"))) {
                        didNode = senderNode.get("did");
                    } else {
                        didNode = helper.getHeader("did");
                    }
                    
                    did = new DeviceId(didNode.asText());
                } else {
                    did = null;
                }
                
                FlashId fuid;
                if ((senderNode!=null && senderNode.hasNonNull("fuid"))||(helper.hasHeader("fuid"))) {
                    com.fasterxml.jackson.databind.JsonNode fuidNode;
                    if ((senderNode!=null && senderNode.hasNonNull("fuid"))) {
                        fuidNode = senderNode.get("fuid");
                    } else {
                        fuidNode = helper.getHeader("fuid");
                    }
                    
                    fuid = new FlashId(fuidNode.asText());
                } else {
                    fuid = null;
                }
                
                PlatformId2 pid2;
                if ((senderNode!=null && senderNode.hasNonNull("pid2"))||(helper.hasHeader("pid2"))) {
                    com.fasterxml.jackson.databind.JsonNode pid2Node;
                    if ((senderNode!=null && senderNode.hasNonNull("pid2"))) {
                        pid2Node = senderNode.get("pid2");
                    } else {
                        pid2Node = helper.getHeader("pid2");
                    }
                    
                    pid2 = new PlatformId2(pid2Node.asText());
                } else {
                    pid2 = null;
                }
                
                // The UserId is created even when all six ids are null, so an empty sender object
                // still produces a non-null sender.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // Reached only when neither the source node nor the headers have "sender". A typed
                // value registered under "sender" takes precedence, and only without one is a
                // macro expanded.
                if (helper.hasType(UserId.class, "sender")) {
                    sender = helper.getType(UserId.class, "sender");
                } else {
                    // The macro receives the source node, not root, so it sees only the fields of
                    // the source object, which may be null when the source came from a header.
                    sender = helper.expandMacro(UserId.class, sourceNode);
                }
            }
            
            
            source = new SysSource(sender);
        } else {
            // With no "source" object anywhere, a typed SysSource registered as "source" is
            // preferred. Only after that does a macro get expanded against root, which may itself
            // be null here.
            if (helper.hasType(SysSource.class, "source")) {
                source = helper.getType(SysSource.class, "source");
            } else {
                source = helper.expandMacro(SysSource.class, root);
            }
        }
        // A SysSource built from parts is always non-null, so this guard only filters what the
        // typed lookup or the macro returned. When it skips the call, the builder keeps its own
        // default.
        if (source != null)
        builder.source(source);
        
        TimeContext timeContext;
        // Inner headers such as "timestamp" or "tz" are consulted only inside this branch. A
        // timestamp header alone, with no timeContext object in root or headers, does not build a
        // TimeContext; the typed or macro path is used instead.
        if ((root!=null && root.hasNonNull("timeContext"))||(helper.hasHeader("timeContext"))) {
            com.fasterxml.jackson.databind.JsonNode timeContextNode;
            if ((root!=null && root.hasNonNull("timeContext"))) {
                timeContextNode = root.get("timeContext");
            } else {
                timeContextNode = helper.getHeader("timeContext");
            }
            
            Timestamp timestamp;
            if ((timeContextNode!=null && timeContextNode.hasNonNull("timestamp"))||(helper.hasHeader("timestamp"))) {
                com.fasterxml.jackson.databind.JsonNode timestampNode;
                if ((timeContextNode!=null && timeContextNode.hasNonNull("timestamp"))) {
                    timestampNode = timeContextNode.get("timestamp");
                } else {
                    timestampNode = helper.getHeader("timestamp");
                }
                
                // asLong also parses numeric text, so "1500000000" and 1500000000 give the same
                // Timestamp. Text that is not a number yields 0 rather than an exception, and that
                // 0 is still wrapped.
                timestamp = new Timestamp(timestampNode.asLong());
            } else {
                timestamp = null;
            }
            
            TimeZone tz;
            if ((timeContextNode!=null && timeContextNode.hasNonNull("tz"))||(helper.hasHeader("tz"))) {
                com.fasterxml.jackson.databind.JsonNode tzNode;
                if ((timeContextNode!=null && timeContextNode.hasNonNull("tz"))) {
                    tzNode = timeContextNode.get("tz");
                } else {
                    tzNode = helper.getHeader("tz");
                }
                
                tz = new TimeZone(tzNode.asText());
            } else {
                tz = null;
            }
            
            
            // Both parts may be null, so {"timeContext":{}} still yields a non-null
            // TimeContext(null, null) that passes the guard below.
            timeContext = new TimeContext(timestamp, tz);
        } else {
            if (helper.hasType(TimeContext.class, "timeContext")) {
                timeContext = helper.getType(TimeContext.class, "timeContext");
            } else {
                timeContext = helper.expandMacro(TimeContext.class, root);
            }
        }
        if (timeContext != null)
        builder.timeContext(timeContext);
        
        EventTagType tags;
        // Tags nest three levels: tags, version, versionTag. Every level repeats the same order:
        // node field, same-named header, and, for composites only, a typed value and then a macro
        // over the enclosing node.
        if ((root!=null && root.hasNonNull("tags"))||(helper.hasHeader("tags"))) {
            com.fasterxml.jackson.databind.JsonNode tagsNode;
            if ((root!=null && root.hasNonNull("tags"))) {
                tagsNode = root.get("tags");
            } else {
                tagsNode = helper.getHeader("tags");
            }
            
            Version version;
            if ((tagsNode!=null && tagsNode.hasNonNull("version"))||(helper.hasHeader("version"))) {
                com.fasterxml.jackson.databind.JsonNode versionNode;
                if ((tagsNode!=null && tagsNode.hasNonNull("version"))) {
                    versionNode = tagsNode.get("version");
                } else {
                    versionNode = helper.getHeader("version");
                }
                
                int majorVersion;
                // The version parts are primitive ints, so an absent part defaults to 0 and cannot
                // be told apart from an explicit 0 once the Version is built.
                if ((versionNode!=null && versionNode.hasNonNull("majorVersion"))||(helper.hasHeader("majorVersion"))) {
                    com.fasterxml.jackson.databind.JsonNode majorVersionNode;
                    if ((versionNode!=null && versionNode.hasNonNull("majorVersion"))) {
                        majorVersionNode = versionNode.get("majorVersion");
                    } else {
                        majorVersionNode = helper.getHeader("majorVersion");
                    }
                    
                    // asInt parses text such as "7" to 7, while non-numeric text or an object node
                    // gives 0, the same as absent.
                    majorVersion = majorVersionNode.asInt();
                } else {
                    majorVersion = 0;
                }
                
                int minorVersion;
                if ((versionNode!=null && versionNode.hasNonNull("minorVersion"))||(helper.hasHeader("minorVersion"))) {
                    com.fasterxml.jackson.databind.JsonNode minorVersionNode;
                    if ((versionNode!=null && versionNode.hasNonNull("minorVersion"))) {
                        minorVersionNode = versionNode.get("minorVersion");
                    } else {
                        minorVersionNode = helper.getHeader("minorVersion");
                    }
                    
                    minorVersion = minorVersionNode.asInt();
                } else {
                    minorVersion = 0;
                }
                
                int revision;
                if ((versionNode!=null && versionNode.hasNonNull("revision"))||(helper.hasHeader("revision"))) {
                    com.fasterxml.jackson.databind.JsonNode revisionNode;
                    if ((versionNode!=null && versionNode.hasNonNull("revision"))) {
                        revisionNode = versionNode.get("revision");
                    } else {
                        revisionNode = helper.getHeader("revision");
                    }
                    
                    revision = revisionNode.asInt();
                } else {
                    revision = 0;
                }
                
                int build;
                if ((versionNode!=null && versionNode.hasNonNull("build"))||(helper.hasHeader("build"))) {
                    com.fasterxml.jackson.databind.JsonNode buildNode;
                    if ((versionNode!=null && versionNode.hasNonNull("build"))) {
                        buildNode = versionNode.get("build");
                    } else {
                        buildNode = helper.getHeader("build");
                    }
                    
                    build = buildNode.asInt();
                } else {
                    build = 0;
                }
                
                VersionTag versionTag;
                if ((versionNode!=null && versionNode.hasNonNull("versionTag"))||(helper.hasHeader("versionTag"))) {
                    com.fasterxml.jackson.databind.JsonNode versionTagNode;
                    if ((versionNode!=null && versionNode.hasNonNull("versionTag"))) {
                        versionTagNode = versionNode.get("versionTag");
                    } else {
                        versionTagNode = helper.getHeader("versionTag");
                    }
                    
                    VersionMeta tagType;
                    if ((versionTagNode!=null && versionTagNode.hasNonNull("tagType"))||(helper.hasHeader("tagType"))) {
                        com.fasterxml.jackson.databind.JsonNode tagTypeNode;
                        if ((versionTagNode!=null && versionTagNode.hasNonNull("tagType"))) {
                            tagTypeNode = versionTagNode.get("tagType");
                        } else {
                            tagTypeNode = helper.getHeader("tagType");
                        }
                        
                        // Upper-casing with Locale.ROOT lets lower- or mixed-case text match the
                        // constant name whatever the default locale is. Text that matches no
                        // VersionMeta constant makes valueOf throw IllegalArgumentException, and
                        // that exception leaves this method uncaught.
                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }
                    
                    int tagIndex;
                    if ((versionTagNode!=null && versionTagNode.hasNonNull("tagIndex"))||(helper.hasHeader("tagIndex"))) {
                        com.fasterxml.jackson.databind.JsonNode tagIndexNode;
                        if ((versionTagNode!=null && versionTagNode.hasNonNull("tagIndex"))) {
                            tagIndexNode = versionTagNode.get("tagIndex");
                        } else {
                            tagIndexNode = helper.getHeader("tagIndex");
                        }
                        
                        tagIndex = tagIndexNode.asInt();
                    } else {
                        tagIndex = 0;
                    }
                    
                    
                    // An empty versionTag object still yields a VersionTag, with a null tagType
                    // and a tagIndex of 0.
                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // The macro here is expanded over the version node, so it sees only the
                        // fields of the version object.
                        versionTag = helper.expandMacro(VersionTag.class, versionNode);
                    }
                }
                
                
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                if (helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    // The same fallback one level up: a missing version is expanded over the tags
                    // node, not root.
                    version = helper.expandMacro(Version.class, tagsNode);
                }
            }
            
            boolean deprecated;
            if ((tagsNode!=null && tagsNode.hasNonNull("deprecated"))||(helper.hasHeader("deprecated"))) {
                com.fasterxml.jackson.databind.JsonNode deprecatedNode;
                if ((tagsNode!=null && tagsNode.hasNonNull("deprecated"))) {
                    deprecatedNode = tagsNode.get("deprecated");
                } else {
                    deprecatedNode = helper.getHeader("deprecated");
                }
                
                // asBoolean is true for boolean true, for the text "true" and for non-zero
                // numbers. Anything else, such as "yes", gives false, the same as an absent flag.
                deprecated = deprecatedNode.asBoolean();
            } else {
                deprecated = false;
            }
            
            EventPriority priority;
            if ((tagsNode!=null && tagsNode.hasNonNull("priority"))||(helper.hasHeader("priority"))) {
                com.fasterxml.jackson.databind.JsonNode priorityNode;
                if ((tagsNode!=null && tagsNode.hasNonNull("priority"))) {
                    priorityNode = tagsNode.get("priority");
                } else {
                    priorityNode = helper.getHeader("priority");
                }
                
                // Unlike the version parts, an absent priority becomes null rather than an
                // EventPriority holding 0.
                priority = new EventPriority(priorityNode.asInt());
            } else {
                priority = null;
            }
            
            
            tags = new EventTagType(version, deprecated, priority);
        } else {
            if (helper.hasType(EventTagType.class, "tags")) {
                tags = helper.getType(EventTagType.class, "tags");
            } else {
                tags = helper.expandMacro(EventTagType.class, root);
            }
        }
        if (tags != null)
        builder.tags(tags);
        
        long sequenceNumber;
        if ((root!=null && root.hasNonNull("sequenceNumber"))||(helper.hasHeader("sequenceNumber"))) {
            com.fasterxml.jackson.databind.JsonNode sequenceNumberNode;
            if ((root!=null && root.hasNonNull("sequenceNumber"))) {
                sequenceNumberNode = root.get("sequenceNumber");
            } else {
                sequenceNumberNode = helper.getHeader("sequenceNumber");
            }
            
            // Numeric text is parsed, and text that cannot be parsed becomes 0.
            sequenceNumber = sequenceNumberNode.asLong();
        } else {
            sequenceNumber = 0l;
        }
        // Zero doubles as "absent": an explicit 0, a missing field and unparsable text all leave
        // the builder's sequence number unset.
        if (sequenceNumber != 0l)
        builder.sequenceNumber(sequenceNumber);
        
        boolean hasGps;
        if ((root!=null && root.hasNonNull("hasGps"))||(helper.hasHeader("hasGps"))) {
            com.fasterxml.jackson.databind.JsonNode hasGpsNode;
            if ((root!=null && root.hasNonNull("hasGps"))) {
                hasGpsNode = root.get("hasGps");
            } else {
                hasGpsNode = helper.getHeader("hasGps");
            }
            
            // A boolean true, the text "true" or a non-zero number such as 1 all give true here.
            hasGps = hasGpsNode.asBoolean();
        } else {
            hasGps = false;
        }
        // Only true is passed on, so an explicit false and a missing flag both leave the builder's
        // default in place.
        if (hasGps)
        builder.hasGps(hasGps);
        
        // build() runs once, after every section has been offered to the builder. The concrete
        // event is returned as its BaseEvent supertype.
        ru.yandex.se.log.DeviceGPSAvailability event = builder.build();
        
        return event;
    }
}
