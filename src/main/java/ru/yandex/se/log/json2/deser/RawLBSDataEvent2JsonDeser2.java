/*
 * Builds a RawLBSDataEvent2 event from a Jackson JSON tree, reading every field through one
 * repeated lookup rule. For each field the current JSON node is checked first. When it has no
 * non-null value there, a parser header with the same bare key is used, so headers can fill gaps
 * at any nesting depth. A nested object (source, timeContext, tags and their children) that
 * neither supplies is taken from a type registered on the ParsingHelper under the field name, or
 * else from expandMacro over the parent node. Fields are resolved top to bottom, each result goes
 * to one builder, and build() runs once at the end.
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
import ru.yandex.se.log.RawLBSDataEvent2$Builder;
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
 * Holds only a static entry point and keeps no state between calls, so each parse depends only on
 * its arguments and on what the ParsingHelper holds.
 */
public class RawLBSDataEvent2JsonDeser2 {
    /**
     * Returns the built event; root may be null, and then every value comes from deserParser
     * headers, registered types or macro expansion. An exception from a value conversion, such as
     * an unknown enum name, propagates out of this method and no event is returned.
     */
    public static BaseEvent parseRawLBSDataEvent2(JsonNode root, ParsingHelper deserParser) {
        // One builder collects the fields as they are resolved; a setter is called only after its
        // value has been found present.
        RawLBSDataEvent2$Builder builder = new RawLBSDataEvent2$Builder();
        // Stays null until one of the three resolution paths below assigns it; a null result is
        // never passed to the builder.
        ApplicationSource source = null;
        // Java precedence groups this as (root has a non-null source) OR (a source header exists),
        // so a "source" header alone is enough to enter this branch even when root is null; every
        // field below repeats this shape.
        if (root != null && root.hasNonNull("source") || deserParser.hasHeader("source")) {
            JsonNode sourceNode = null;
            
            // The JSON wins over the header; the header is read only when the JSON lacks a
            // non-null value, e.g. {"source":null} together with a "source" header takes the
            // header node.
            if (root != null && root.hasNonNull("source")) {
                sourceNode = root.get("source");
            } else {
                sourceNode = deserParser.getHeader("source");
            }
            UserId senderId = null;
            // Header keys are matched by bare field name, not by path, so a "sender" header is
            // used here whenever the source node lacks a non-null sender.
            if (sourceNode != null && sourceNode.hasNonNull("sender") || deserParser.hasHeader("sender")) {
                JsonNode senderNode = null;
                
                if (sourceNode != null && sourceNode.hasNonNull("sender")) {
                    senderNode = sourceNode.get("sender");
                } else {
                    senderNode = deserParser.getHeader("sender");
                }
                // Each identifier stays null when neither the sender node nor a header of the same
                // name supplies it, and UserId then receives that null.
                UniversalUserId uuid = null;
                if (senderNode != null && senderNode.hasNonNull("uuid") || deserParser.hasHeader("uuid")) {
                    JsonNode uuidNode = null;
                    
                    if (senderNode != null && senderNode.hasNonNull("uuid")) {
                        uuidNode = senderNode.get("uuid");
                    } else {
                        uuidNode = deserParser.getHeader("uuid");
                    }
                    
                    // asText turns any scalar into its text form, e.g. a JSON number 42 becomes
                    // "42"; the same conversion is used for the five identifiers that follow.
                    uuid = new UniversalUserId(uuidNode.asText());
                }
                YandexUserId yuid = null;
                if (senderNode != null && senderNode.hasNonNull("yuid") || deserParser.hasHeader("yuid")) {
                    JsonNode yuidNode = null;
                    
                    if (senderNode != null && senderNode.hasNonNull("yuid")) {
                        yuidNode = senderNode.get("yuid");
                    } else {
                        yuidNode = deserParser.getHeader("yuid");
                    }
                    
                    yuid = new YandexUserId(yuidNode.asText());
                }
                PlatformId pid = null;
                if (senderNode != null && senderNode.hasNonNull("pid") || deserParser.hasHeader("pid")) {
                    JsonNode pidNode = null;
                    
                    if (senderNode != null && senderNode.hasNonNull("pid")) {
                        pidNode = senderNode.get("pid");
                    } else {
                        pidNode = deserParser.getHeader("pid");
                    }
                    
                    pid = new PlatformId(pidNode.asText());
                }
                DeviceId did = null;
                if (senderNode != null && senderNode.hasNonNull("did") || deserParser.hasHeader("did")) {
                    JsonNode didNode = null;
                    
                    if (senderNode != null && senderNode.hasNonNull("did")) {
                        didNode = senderNode.get("did");
                    } else {
                        didNode = deserParser.getHeader("did");
                    }
                    
                    did = new DeviceId(didNode.asText());
                }
                FlashId fuid = null;
                if (senderNode != null && senderNode.hasNonNull("fuid") || deserParser.hasHeader("fuid")) {
                    JsonNode fuidNode = null;
                    
                    if (senderNode != null && senderNode.hasNonNull("fuid")) {
                        fuidNode = senderNode.get("fuid");
                    } else {
                        fuidNode = deserParser.getHeader("fuid");
                    }
                    
                    fuid = new FlashId(fuidNode.asText());
                }
                PlatformId2 pid2 = null;
                if (senderNode != null && senderNode.hasNonNull("pid2") || deserParser.hasHeader("pid2")) {
                    JsonNode pid2Node = null;
                    
                    if (senderNode != null && senderNode.hasNonNull("pid2")) {
                        pid2Node = senderNode.get("pid2");
                    } else {
                        pid2Node = deserParser.getHeader("pid2");
                    }
                    
                    pid2 = new PlatformId2(pid2Node.asText());
                }
                // Built from whatever subset was found; all six arguments are null when neither
                // the sender node nor any matching header carries them.
                senderId = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // Reached only when neither the source node nor a "sender" header provides a
                // sender: a UserId registered under "sender" comes next, and expandMacro is the
                // last resort.
                if (deserParser.hasType(UserId.class, "sender")) {
                    senderId = deserParser.getType(UserId.class, "sender");
                } else {
                    // No sender node exists on this path, so the enclosing source node is what the
                    // macro expansion receives.
                    senderId = deserParser.expandMacro(UserId.class, sourceNode);
                }
            }
            // The application object uses the same JSON, header, registered type, macro order as
            // the sender, applied again to each of its own children.
            Application application = null;
            if (sourceNode != null && sourceNode.hasNonNull("application") || deserParser.hasHeader("application")) {
                JsonNode applicationNode = null;
                
                if (sourceNode != null && sourceNode.hasNonNull("application")) {
                    applicationNode = sourceNode.get("application");
                } else {
                    applicationNode = deserParser.getHeader("application");
                }
                String name = null;
                // A header named "name" matches this field by bare key, so it would equally fill
                // any other nested field called name.
                if (applicationNode != null && applicationNode.hasNonNull("name") || deserParser.hasHeader("name")) {
                    JsonNode nameNode = null;
                    
                    if (applicationNode != null && applicationNode.hasNonNull("name")) {
                        nameNode = applicationNode.get("name");
                    } else {
                        nameNode = deserParser.getHeader("name");
                    }
                    
                    name = nameNode.asText();
                }
                // This version block is repeated under tags below, and both read the same header
                // keys, so a "version" header (or "majorVersion", "build" and so on) feeds the
                // application version and the tags version alike.
                Version version = null;
                if (applicationNode != null && applicationNode.hasNonNull("version") || deserParser.hasHeader("version")) {
                    JsonNode versionNode = null;
                    
                    if (applicationNode != null && applicationNode.hasNonNull("version")) {
                        versionNode = applicationNode.get("version");
                    } else {
                        versionNode = deserParser.getHeader("version");
                    }
                    // The four numeric parts default to 0 when missing; asInt also parses numeric
                    // text, so "7" becomes 7, while text that is not a number yields 0, the same
                    // as an absent field.
                    int majorVersion = 0;
                    if (versionNode != null && versionNode.hasNonNull("majorVersion") || deserParser.hasHeader("majorVersion")) {
                        JsonNode majorVersionNode = null;
                        
                        if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
                            majorVersionNode = versionNode.get("majorVersion");
                        } else {
                            majorVersionNode = deserParser.getHeader("majorVersion");
                        }
                        
                        majorVersion = majorVersionNode.asInt();
                    }
                    int minorVersion = 0;
                    if (versionNode != null && versionNode.hasNonNull("minorVersion") || deserParser.hasHeader("minorVersion")) {
                        JsonNode minorVersionNode = null;
                        
                        if (versionNode != null && versionNode.hasNonNull("minorVersion")) {
                            minorVersionNode = versionNode.get("minorVersion");
                        } else {
                            minorVersionNode = deserParser.getHeader("minorVersion");
                        }
                        
                        minorVersion = minorVersionNode.asInt();
                    }
                    int revision = 0;
                    if (versionNode != null && versionNode.hasNonNull("revision") || deserParser.hasHeader("revision")) {
                        JsonNode revisionNode = null;
                        
                        if (versionNode != null && versionNode.hasNonNull("revision")) {
                            revisionNode = versionNode.get("revision");
                        } else {
                            revisionNode = deserParser.getHeader("revision");
                        }
                        
                        revision = revisionNode.asInt();
                    }
                    int build = 0;
                    if (versionNode != null && versionNode.hasNonNull("build") || deserParser.hasHeader("build")) {
                        JsonNode buildNode = null;
                        
                        if (versionNode != null && versionNode.hasNonNull("build")) {
                            buildNode = versionNode.get("build");
                        } else {
                            buildNode = deserParser.getHeader("build");
                        }
                        
                        build = buildNode.asInt();
                    }
                    // The tag is itself a nested object, resolved one level deeper with the same
                    // four-step order.
                    VersionTag versionTag = null;
                    if (versionNode != null && versionNode.hasNonNull("versionTag") || deserParser.hasHeader("versionTag")) {
                        JsonNode versionTagNode = null;
                        
                        if (versionNode != null && versionNode.hasNonNull("versionTag")) {
                            versionTagNode = versionNode.get("versionTag");
                        } else {
                            versionTagNode = deserParser.getHeader("versionTag");
                        }
                        // tagType stays null when absent, so a VersionTag can be built with a null
                        // type and an index of 0.
                        VersionMeta tagType = null;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagType") || deserParser.hasHeader("tagType")) {
                            JsonNode tagTypeNode = null;
                            
                            if (versionTagNode != null && versionTagNode.hasNonNull("tagType")) {
                                tagTypeNode = versionTagNode.get("tagType");
                            } else {
                                tagTypeNode = deserParser.getHeader("tagType");
                            }
                            
                            // The text is upper-cased with Locale.ROOT before Enum.valueOf, so
                            // "abc" is looked up as "ABC" whatever the default locale is; text
                            // with no matching constant name throws IllegalArgumentException.
                            tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        int tagIndex = 0;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || deserParser.hasHeader("tagIndex")) {
                            JsonNode tagIndexNode = null;
                            
                            if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
                                tagIndexNode = versionTagNode.get("tagIndex");
                            } else {
                                tagIndexNode = deserParser.getHeader("tagIndex");
                            }
                            
                            // Same int rule as the version parts: absent or non-numeric text
                            // leaves 0.
                            tagIndex = tagIndexNode.asInt();
                        }
                        // Constructed from both parts as resolved; neither is checked for presence
                        // first.
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else {
                        // Reached only when the version node and headers give no versionTag: a
                        // registered VersionTag comes first, then expandMacro over the enclosing
                        // version node.
                        if (deserParser.hasType(VersionTag.class, "versionTag")) {
                            versionTag = deserParser.getType(VersionTag.class, "versionTag");
                        } else {
                            versionTag = deserParser.expandMacro(VersionTag.class, versionNode);
                        }
                    }
                    // Assembled even if every part fell back to its default; e.g. an empty {}
                    // version with no matching headers yields 0, 0, 0, 0 plus whatever tag the
                    // fallback produced.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    // Used when neither the application node nor a "version" header has a version;
                    // the macro receives the application node.
                    if (deserParser.hasType(Version.class, "version")) {
                        version = deserParser.getType(Version.class, "version");
                    } else {
                        version = deserParser.expandMacro(Version.class, applicationNode);
                    }
                }
                // A "type" header is matched by bare key as well, so it is shared with any other
                // field of that name.
                ApplicationType type = null;
                if (applicationNode != null && applicationNode.hasNonNull("type") || deserParser.hasHeader("type")) {
                    JsonNode typeNode = null;
                    
                    if (applicationNode != null && applicationNode.hasNonNull("type")) {
                        typeNode = applicationNode.get("type");
                    } else {
                        typeNode = deserParser.getHeader("type");
                    }
                    
                    // Uses the same upper-casing and valueOf lookup as tagType, and throws the
                    // same exception for an unknown name.
                    type = ApplicationType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
                }
                // name, version and type may each be null here; Application is constructed
                // regardless.
                application = new Application(name, version, type);
            } else {
                if (deserParser.hasType(Application.class, "application")) {
                    application = deserParser.getType(Application.class, "application");
                } else {
                    application = deserParser.expandMacro(Application.class, sourceNode);
                }
            }
            // Combines the sender and application, each taken from the JSON, headers or the
            // parser's fallbacks in that order.
            source = new ApplicationSource(senderId, application);
        } else {
            // Reached only when root has no non-null source and there is no "source" header.
            if (deserParser.hasType(ApplicationSource.class, "source")) {
                source = deserParser.getType(ApplicationSource.class, "source");
            } else {
                // root is passed as the parent node and may be null on this path.
                source = deserParser.expandMacro(ApplicationSource.class, root);
            }
        }
        // Only a non-null source reaches the builder, so a null fallback result leaves the
        // builder's own default in place.
        if (source != null) {
            builder.source(source);
        }
        // The time context follows the same pattern: JSON, then header, then a registered
        // TimeContext, then expandMacro over root.
        TimeContext timeContext = null;
        if (root != null && root.hasNonNull("timeContext") || deserParser.hasHeader("timeContext")) {
            JsonNode timeContextNode = null;
            
            if (root != null && root.hasNonNull("timeContext")) {
                timeContextNode = root.get("timeContext");
            } else {
                timeContextNode = deserParser.getHeader("timeContext");
            }
            Timestamp timestamp = null;
            if (timeContextNode != null && timeContextNode.hasNonNull("timestamp") || deserParser.hasHeader("timestamp")) {
                JsonNode timestampNode = null;
                
                if (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) {
                    timestampNode = timeContextNode.get("timestamp");
                } else {
                    timestampNode = deserParser.getHeader("timestamp");
                }
                
                // asLong reads the value as a 64-bit number; when no timestamp is found the
                // variable stays null and TimeContext receives null, not zero.
                timestamp = new Timestamp(timestampNode.asLong());
            }
            TimeZone tz = null;
            if (timeContextNode != null && timeContextNode.hasNonNull("tz") || deserParser.hasHeader("tz")) {
                JsonNode tzNode = null;
                
                if (timeContextNode != null && timeContextNode.hasNonNull("tz")) {
                    tzNode = timeContextNode.get("tz");
                } else {
                    tzNode = deserParser.getHeader("tz");
                }
                
                // Read as text in the same way as the sender identifiers, and left null when
                // absent.
                tz = new TimeZone(tzNode.asText());
            }
            // Either part may be null when neither the node nor a header carried it.
            timeContext = new TimeContext(timestamp, tz);
        } else {
            if (deserParser.hasType(TimeContext.class, "timeContext")) {
                timeContext = deserParser.getType(TimeContext.class, "timeContext");
            } else {
                timeContext = deserParser.expandMacro(TimeContext.class, root);
            }
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        // Tags repeat the version logic used for the application, under the tags node, and add a
        // deprecated flag and a priority.
        EventTagType tags = null;
        if (root != null && root.hasNonNull("tags") || deserParser.hasHeader("tags")) {
            JsonNode tagsNode = null;
            
            if (root != null && root.hasNonNull("tags")) {
                tagsNode = root.get("tags");
            } else {
                tagsNode = deserParser.getHeader("tags");
            }
            // Resolved independently of the application version, but through the same header keys,
            // so a header value lands in both versions the same way.
            Version version = null;
            if (tagsNode != null && tagsNode.hasNonNull("version") || deserParser.hasHeader("version")) {
                JsonNode versionNode = null;
                
                if (tagsNode != null && tagsNode.hasNonNull("version")) {
                    versionNode = tagsNode.get("version");
                } else {
                    versionNode = deserParser.getHeader("version");
                }
                int majorVersion = 0;
                if (versionNode != null && versionNode.hasNonNull("majorVersion") || deserParser.hasHeader("majorVersion")) {
                    JsonNode majorVersionNode = null;
                    
                    if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
                        majorVersionNode = versionNode.get("majorVersion");
                    } else {
                        majorVersionNode = deserParser.getHeader("majorVersion");
                    }
                    
                    majorVersion = majorVersionNode.asInt();
                }
                int minorVersion = 0;
                if (versionNode != null && versionNode.hasNonNull("minorVersion") || deserParser.hasHeader("minorVersion")) {
                    JsonNode minorVersionNode = null;
                    
                    if (versionNode != null && versionNode.hasNonNull("minorVersion")) {
                        minorVersionNode = versionNode.get("minorVersion");
                    } else {
                        minorVersionNode = deserParser.getHeader("minorVersion");
                    }
                    
                    minorVersion = minorVersionNode.asInt();
                }
                int revision = 0;
                if (versionNode != null && versionNode.hasNonNull("revision") || deserParser.hasHeader("revision")) {
                    JsonNode revisionNode = null;
                    
                    if (versionNode != null && versionNode.hasNonNull("revision")) {
                        revisionNode = versionNode.get("revision");
                    } else {
                        revisionNode = deserParser.getHeader("revision");
                    }
                    
                    revision = revisionNode.asInt();
                }
                int build = 0;
                if (versionNode != null && versionNode.hasNonNull("build") || deserParser.hasHeader("build")) {
                    JsonNode buildNode = null;
                    
                    if (versionNode != null && versionNode.hasNonNull("build")) {
                        buildNode = versionNode.get("build");
                    } else {
                        buildNode = deserParser.getHeader("build");
                    }
                    
                    build = buildNode.asInt();
                }
                VersionTag versionTag = null;
                if (versionNode != null && versionNode.hasNonNull("versionTag") || deserParser.hasHeader("versionTag")) {
                    JsonNode versionTagNode = null;
                    
                    if (versionNode != null && versionNode.hasNonNull("versionTag")) {
                        versionTagNode = versionNode.get("versionTag");
                    } else {
                        versionTagNode = deserParser.getHeader("versionTag");
                    }
                    VersionMeta tagType = null;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagType") || deserParser.hasHeader("tagType")) {
                        JsonNode tagTypeNode = null;
                        
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagType")) {
                            tagTypeNode = versionTagNode.get("tagType");
                        } else {
                            tagTypeNode = deserParser.getHeader("tagType");
                        }
                        
                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex = 0;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || deserParser.hasHeader("tagIndex")) {
                        JsonNode tagIndexNode = null;
                        
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
                            tagIndexNode = versionTagNode.get("tagIndex");
                        } else {
                            tagIndexNode = deserParser.getHeader("tagIndex");
                        }
                        
                        tagIndex = tagIndexNode.asInt();
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    if (deserParser.hasType(VersionTag.class, "versionTag")) {
                        versionTag = deserParser.getType(VersionTag.class, "versionTag");
                    } else {
                        versionTag = deserParser.expandMacro(VersionTag.class, versionNode);
                    }
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                if (deserParser.hasType(Version.class, "version")) {
                    version = deserParser.getType(Version.class, "version");
                } else {
                    // When tags has no version, the macro receives the tags node rather than root.
                    version = deserParser.expandMacro(Version.class, tagsNode);
                }
            }
            // Defaults to false and stays a primitive, so tags always carries a concrete flag.
            boolean deprecated = false;
            if (tagsNode != null && tagsNode.hasNonNull("deprecated") || deserParser.hasHeader("deprecated")) {
                JsonNode deprecatedNode = null;
                
                if (tagsNode != null && tagsNode.hasNonNull("deprecated")) {
                    deprecatedNode = tagsNode.get("deprecated");
                } else {
                    deprecatedNode = deserParser.getHeader("deprecated");
                }
                
                // asBoolean gives true for a JSON true and for the text "true"; an absent field
                // keeps false.
                deprecated = deprecatedNode.asBoolean();
            }
            // Stays null when absent rather than defaulting to a number, because EventPriority is
            // created only when a value is found.
            EventPriority priority = null;
            if (tagsNode != null && tagsNode.hasNonNull("priority") || deserParser.hasHeader("priority")) {
                JsonNode priorityNode = null;
                
                if (tagsNode != null && tagsNode.hasNonNull("priority")) {
                    priorityNode = tagsNode.get("priority");
                } else {
                    priorityNode = deserParser.getHeader("priority");
                }
                
                // asInt yields 0 for non-numeric text, so a text priority that is not a number
                // produces a priority wrapping 0.
                priority = new EventPriority(priorityNode.asInt());
            }
            // deprecated is always a concrete boolean here, while version and priority may be
            // null.
            tags = new EventTagType(version, deprecated, priority);
        } else {
            if (deserParser.hasType(EventTagType.class, "tags")) {
                tags = deserParser.getType(EventTagType.class, "tags");
            } else {
                // Last resort for tags: the macro works from root, which may be null.
                tags = deserParser.expandMacro(EventTagType.class, root);
            }
        }
        if (tags != null) {
            builder.tags(tags);
        }
        // Numeric top-level fields use 0 both as the default and as the absent marker.
        long sequenceNumber = 0;
        if (root != null && root.hasNonNull("sequenceNumber") || deserParser.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberNode = null;
            
            if (root != null && root.hasNonNull("sequenceNumber")) {
                sequenceNumberNode = root.get("sequenceNumber");
            } else {
                sequenceNumberNode = deserParser.getHeader("sequenceNumber");
            }
            
            // asLong also parses numeric text, e.g. "1500" becomes 1500.
            sequenceNumber = sequenceNumberNode.asLong();
        }
        // An explicit "sequenceNumber": 0 is treated like a missing field and the setter is not
        // called, so zero never reaches the builder through this method; every numeric field below
        // behaves the same way.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        // Same lookup and zero-skipping as sequenceNumber, but read as an int.
        int locationAreaCode = 0;
        if (root != null && root.hasNonNull("locationAreaCode") || deserParser.hasHeader("locationAreaCode")) {
            JsonNode locationAreaCodeNode = null;
            
            if (root != null && root.hasNonNull("locationAreaCode")) {
                locationAreaCodeNode = root.get("locationAreaCode");
            } else {
                locationAreaCodeNode = deserParser.getHeader("locationAreaCode");
            }
            
            // asInt narrows a larger JSON number to int, so a value outside the int range does not
            // come through unchanged.
            locationAreaCode = locationAreaCodeNode.asInt();
        }
        if (locationAreaCode != 0) {
            builder.locationAreaCode(locationAreaCode);
        }
        // Same int rule: e.g. "clientId": "15" as text parses to 15 and is set, while "clientId":
        // "x" becomes 0 and is skipped.
        int clientId = 0;
        if (root != null && root.hasNonNull("clientId") || deserParser.hasHeader("clientId")) {
            JsonNode clientIdNode = null;
            
            if (root != null && root.hasNonNull("clientId")) {
                clientIdNode = root.get("clientId");
            } else {
                clientIdNode = deserParser.getHeader("clientId");
            }
            
            clientId = clientIdNode.asInt();
        }
        if (clientId != 0) {
            builder.clientId(clientId);
        }
        // Read independently of mobileNetworkCode; a zero in one drops only that field, not the
        // other.
        int mobileCountryCode = 0;
        if (root != null && root.hasNonNull("mobileCountryCode") || deserParser.hasHeader("mobileCountryCode")) {
            JsonNode mobileCountryCodeNode = null;
            
            if (root != null && root.hasNonNull("mobileCountryCode")) {
                mobileCountryCodeNode = root.get("mobileCountryCode");
            } else {
                mobileCountryCodeNode = deserParser.getHeader("mobileCountryCode");
            }
            
            mobileCountryCode = mobileCountryCodeNode.asInt();
        }
        if (mobileCountryCode != 0) {
            builder.mobileCountryCode(mobileCountryCode);
        }
        int mobileNetworkCode = 0;
        if (root != null && root.hasNonNull("mobileNetworkCode") || deserParser.hasHeader("mobileNetworkCode")) {
            JsonNode mobileNetworkCodeNode = null;
            
            if (root != null && root.hasNonNull("mobileNetworkCode")) {
                mobileNetworkCodeNode = root.get("mobileNetworkCode");
            } else {
                mobileNetworkCodeNode = deserParser.getHeader("mobileNetworkCode");
            }
            
            mobileNetworkCode = mobileNetworkCodeNode.asInt();
        }
        if (mobileNetworkCode != 0) {
            builder.mobileNetworkCode(mobileNetworkCode);
        }
        // db uses the same int read and zero skip as the fields above.
        int db = 0;
        if (root != null && root.hasNonNull("db") || deserParser.hasHeader("db")) {
            JsonNode dbNode = null;
            
            if (root != null && root.hasNonNull("db")) {
                dbNode = root.get("db");
            } else {
                dbNode = deserParser.getHeader("db");
            }
            
            db = dbNode.asInt();
        }
        if (db != 0) {
            builder.db(db);
        }
        // Strings use null, not zero, as the absent marker, so every value found in the JSON or a
        // header reaches the builder.
        String wifis = null;
        if (root != null && root.hasNonNull("wifis") || deserParser.hasHeader("wifis")) {
            JsonNode wifisNode = null;
            
            if (root != null && root.hasNonNull("wifis")) {
                wifisNode = root.get("wifis");
            } else {
                wifisNode = deserParser.getHeader("wifis");
            }
            
            // asText gives the textual form of a non-text scalar, so a numeric wifis value is
            // passed on as its digits.
            wifis = wifisNode.asText();
        }
        if (wifis != null) {
            builder.wifis(wifis);
        }
        // Resolved and passed on as text like wifis, independently of whether wifis itself was
        // found.
        String singleWifiPointDelimiter = null;
        if (root != null && root.hasNonNull("singleWifiPointDelimiter") || deserParser.hasHeader("singleWifiPointDelimiter")) {
            JsonNode singleWifiPointDelimiterNode = null;
            
            if (root != null && root.hasNonNull("singleWifiPointDelimiter")) {
                singleWifiPointDelimiterNode = root.get("singleWifiPointDelimiter");
            } else {
                singleWifiPointDelimiterNode = deserParser.getHeader("singleWifiPointDelimiter");
            }
            
            singleWifiPointDelimiter = singleWifiPointDelimiterNode.asText();
        }
        if (singleWifiPointDelimiter != null) {
            builder.singleWifiPointDelimiter(singleWifiPointDelimiter);
        }
        // Same text rule as the other delimiter; each delimiter is set on its own, with no check
        // that wifis is present.
        String internalWifiDelimiter = null;
        if (root != null && root.hasNonNull("internalWifiDelimiter") || deserParser.hasHeader("internalWifiDelimiter")) {
            JsonNode internalWifiDelimiterNode = null;
            
            if (root != null && root.hasNonNull("internalWifiDelimiter")) {
                internalWifiDelimiterNode = root.get("internalWifiDelimiter");
            } else {
                internalWifiDelimiterNode = deserParser.getHeader("internalWifiDelimiter");
            }
            
            internalWifiDelimiter = internalWifiDelimiterNode.asText();
        }
        if (internalWifiDelimiter != null) {
            builder.internalWifiDelimiter(internalWifiDelimiter);
        }
        // cellTs and wifiTs are read as long and skipped when 0, matching sequenceNumber.
        long cellTs = 0;
        if (root != null && root.hasNonNull("cellTs") || deserParser.hasHeader("cellTs")) {
            JsonNode cellTsNode = null;
            
            if (root != null && root.hasNonNull("cellTs")) {
                cellTsNode = root.get("cellTs");
            } else {
                cellTsNode = deserParser.getHeader("cellTs");
            }
            
            // Numeric text is parsed, e.g. "1500" becomes 1500, while unparsable text yields 0 and
            // the setter is skipped.
            cellTs = cellTsNode.asLong();
        }
        if (cellTs != 0) {
            builder.cellTs(cellTs);
        }
        long wifiTs = 0;
        if (root != null && root.hasNonNull("wifiTs") || deserParser.hasHeader("wifiTs")) {
            JsonNode wifiTsNode = null;
            
            if (root != null && root.hasNonNull("wifiTs")) {
                wifiTsNode = root.get("wifiTs");
            } else {
                wifiTsNode = deserParser.getHeader("wifiTs");
            }
            
            wifiTs = wifiTsNode.asLong();
        }
        if (wifiTs != 0) {
            builder.wifiTs(wifiTs);
        }
        // Builds the event from whatever setters were called; a field never set keeps the
        // builder's default.
        return builder.build();
    }
}
