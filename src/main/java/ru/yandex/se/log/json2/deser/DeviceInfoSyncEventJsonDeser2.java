/*
 * Builds a DeviceInfoSyncEvent from a JSON tree and a ParsingHelper: a DeviceSource (sender ids
 * plus a platform), a time context, tags and a sequence number, then flat device fields. These are
 * screen width and height, dpi, manufacturer, model, API level, platform version and platform. A
 * value is taken from its position in the tree when it is non-null there, otherwise from a helper
 * header named after the bare field. A composite found in neither place falls back to a typed
 * helper value and then to a macro expanded over the parent node. Values equal to null or 0 are
 * never handed to the builder, so build() sees only fields that carried data.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceInfoSyncEvent$Builder;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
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

public class DeviceInfoSyncEventJsonDeser2 {
    /**
     * root may be null; every null check then sends the lookup to the helper. Sections are read in
     * a fixed order, but none depends on another, so reordering them does not change the built
     * event.
     */
    public static BaseEvent parseDeviceInfoSyncEvent(JsonNode root, ParsingHelper helper) {

        // Every field is taken from the node if present, otherwise from the helper's headers.
        ru.yandex.se.log.DeviceInfoSyncEvent$Builder builder = new ru.yandex.se.log.DeviceInfoSyncEvent$Builder();
        
        DeviceSource source;
        // A JSON null in root counts as missing, so {"source": null} falls through to a "source"
        // header and then to the typed or macro fallback.
        if ((root!=null && root.hasNonNull("source"))||(helper.hasHeader("source"))) {
            com.fasterxml.jackson.databind.JsonNode sourceNode;
            // When root has a source object, a "source" header is never read. Missing inner fields
            // are then filled from leaf headers such as "uuid" or "platform", not from that
            // header's object.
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
                // Leaf headers are matched by bare name, so one "uuid" header serves any sender
                // node that lacks a uuid. Example: root {"source":{"sender":{"did":"d1"}}} with a
                // uuid header holding "u1" gives UserId(uuid "u1", did "d1", the other four null).
                if ((senderNode!=null && senderNode.hasNonNull("uuid"))||(helper.hasHeader("uuid"))) {
                    com.fasterxml.jackson.databind.JsonNode uuidNode;
                    if ((senderNode!=null && senderNode.hasNonNull("uuid"))) {
                        uuidNode = senderNode.get("uuid");
                    } else {
                        uuidNode = helper.getHeader("uuid");
                    }
                    
                    // asText turns a numeric id such as 42 into "42". Jackson returns an empty
                    // string for object or array nodes rather than null.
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
                
                // The sender is created even if all six ids are null, so an empty sender object
                // still yields a non-null UserId.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // Only when the sender is missing from both the node and the headers: a typed
                // UserId registered as "sender" is preferred over macro expansion.
                if (helper.hasType(UserId.class, "sender")) {
                    sender = helper.getType(UserId.class, "sender");
                } else {
                    // The macro is expanded over the source node, not root, and that node may be a
                    // header value or null.
                    sender = helper.expandMacro(UserId.class, sourceNode);
                }
            }
            
            Platform sourcePlatform;
            // The header name "platform" is shared. When the source node has no platform, a
            // "platform" header fills this one, and the same header also fills the top-level
            // platform below when root lacks that field. One header can therefore set both.
            if ((sourceNode!=null && sourceNode.hasNonNull("platform"))||(helper.hasHeader("platform"))) {
                com.fasterxml.jackson.databind.JsonNode sourcePlatformNode;
                if ((sourceNode!=null && sourceNode.hasNonNull("platform"))) {
                    sourcePlatformNode = sourceNode.get("platform");
                } else {
                    sourcePlatformNode = helper.getHeader("platform");
                }
                
                // Upper-casing with Locale.ROOT makes the match case-insensitive regardless of the
                // default locale. Text naming no Platform constant makes valueOf throw
                // IllegalArgumentException, which is not caught here, so the whole parse fails.
                sourcePlatform = Platform.valueOf(sourcePlatformNode.asText().toUpperCase(java.util.Locale.ROOT));
            } else {
                sourcePlatform = null;
            }
            
            
            // DeviceSource pairs the sender with the platform, and either may be null when its
            // data was absent.
            source = new DeviceSource(sender, sourcePlatform);
        } else {
            if (helper.hasType(DeviceSource.class, "source")) {
                source = helper.getType(DeviceSource.class, "source");
            } else {
                // With no source object anywhere, a typed DeviceSource registered as "source"
                // wins. Otherwise a macro is expanded against root, which may be null here.
                source = helper.expandMacro(DeviceSource.class, root);
            }
        }
        // A DeviceSource built from parts is never null, so this guard only filters the typed or
        // macro result.
        if (source != null)
        builder.source(source);
        
        TimeContext timeContext;
        // The "timestamp" and "tz" headers are read only inside this branch. Without a timeContext
        // object in root or headers, those leaf headers are ignored and the typed or macro
        // fallback decides.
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
                
                // asLong parses numeric text, so "1700" and 1700 are equal. Unparsable text
                // becomes 0 and is still wrapped in a Timestamp.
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
            
            
            // Built even when both parts are null, so an empty timeContext object still reaches
            // the builder as TimeContext(null, null).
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
        // The tags section repeats the lookup order at each of three nested levels (tags, version,
        // versionTag). Each missing composite falls back to a typed value and then to a macro over
        // its immediate parent node.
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
                // The version parts are primitive ints defaulting to 0, so a missing part and an
                // explicit 0 build the same Version.
                if ((versionNode!=null && versionNode.hasNonNull("majorVersion"))||(helper.hasHeader("majorVersion"))) {
                    com.fasterxml.jackson.databind.JsonNode majorVersionNode;
                    if ((versionNode!=null && versionNode.hasNonNull("majorVersion"))) {
                        majorVersionNode = versionNode.get("majorVersion");
                    } else {
                        majorVersionNode = helper.getHeader("majorVersion");
                    }
                    
                    // asInt parses text such as "3" and returns 0 for text it cannot parse.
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
                        
                        // Text is matched to a VersionMeta constant after upper-casing with
                        // Locale.ROOT. An unknown name throws IllegalArgumentException out of this
                        // method.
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
                    
                    
                    // An empty versionTag object yields VersionTag(null, 0) rather than no tag.
                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // The macro sees only the version node, not the tags node or root.
                        versionTag = helper.expandMacro(VersionTag.class, versionNode);
                    }
                }
                
                
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                if (helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    // A missing version is expanded from the tags node, one level up from where
                    // the versionTag macro looks.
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
                
                // true for boolean true, the text "true" or a non-zero number. Any other value
                // gives false, the same as absent.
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
                
                // An absent priority stays null instead of becoming an EventPriority of 0.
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
            
            // Numeric text is parsed; text that is not a number yields 0.
            sequenceNumber = sequenceNumberNode.asLong();
        } else {
            sequenceNumber = 0l;
        }
        // Zero stands for "absent", so an explicit 0 and unparsable text are dropped just like a
        // missing field.
        if (sequenceNumber != 0l)
        builder.sequenceNumber(sequenceNumber);
        
        int screenWidth;
        if ((root!=null && root.hasNonNull("screenWidth"))||(helper.hasHeader("screenWidth"))) {
            com.fasterxml.jackson.databind.JsonNode screenWidthNode;
            if ((root!=null && root.hasNonNull("screenWidth"))) {
                screenWidthNode = root.get("screenWidth");
            } else {
                screenWidthNode = helper.getHeader("screenWidth");
            }
            
            // Non-numeric text gives 0, which the guard below then drops.
            screenWidth = screenWidthNode.asInt();
        } else {
            screenWidth = 0;
        }
        // Zero is treated as "not reported": {"screenWidth":0} leaves the builder's default,
        // exactly as a missing field does.
        if (screenWidth != 0)
        builder.screenWidth(screenWidth);
        
        int screenHeight;
        if ((root!=null && root.hasNonNull("screenHeight"))||(helper.hasHeader("screenHeight"))) {
            com.fasterxml.jackson.databind.JsonNode screenHeightNode;
            if ((root!=null && root.hasNonNull("screenHeight"))) {
                screenHeightNode = root.get("screenHeight");
            } else {
                screenHeightNode = helper.getHeader("screenHeight");
            }
            
            screenHeight = screenHeightNode.asInt();
        } else {
            screenHeight = 0;
        }
        // Same zero rule as the width: a height of 0 or unparsable text is never passed on.
        if (screenHeight != 0)
        builder.screenHeight(screenHeight);
        
        int dpi;
        if ((root!=null && root.hasNonNull("dpi"))||(helper.hasHeader("dpi"))) {
            com.fasterxml.jackson.databind.JsonNode dpiNode;
            if ((root!=null && root.hasNonNull("dpi"))) {
                dpiNode = root.get("dpi");
            } else {
                dpiNode = helper.getHeader("dpi");
            }
            
            dpi = dpiNode.asInt();
        } else {
            dpi = 0;
        }
        // A dpi of 0 or a non-numeric dpi is skipped.
        if (dpi != 0)
        builder.dpi(dpi);
        
        String manufacturer;
        if ((root!=null && root.hasNonNull("manufacturer"))||(helper.hasHeader("manufacturer"))) {
            com.fasterxml.jackson.databind.JsonNode manufacturerNode;
            if ((root!=null && root.hasNonNull("manufacturer"))) {
                manufacturerNode = root.get("manufacturer");
            } else {
                manufacturerNode = helper.getHeader("manufacturer");
            }
            
            // For a Jackson node, asText does not return null, so this branch always yields a
            // string. An object node gives "", and that empty string passes the guard below.
            manufacturer = manufacturerNode.asText();
        } else {
            manufacturer = null;
        }
        // The null check only filters the absent case: any present manufacturer, even "", is set.
        if (manufacturer != null)
        builder.manufacturer(manufacturer);
        
        String model;
        if ((root!=null && root.hasNonNull("model"))||(helper.hasHeader("model"))) {
            com.fasterxml.jackson.databind.JsonNode modelNode;
            if ((root!=null && root.hasNonNull("model"))) {
                modelNode = root.get("model");
            } else {
                modelNode = helper.getHeader("model");
            }
            
            model = modelNode.asText();
        } else {
            model = null;
        }
        // As with manufacturer, only an absent model is skipped; a present but empty one is set.
        if (model != null)
        builder.model(model);
        
        int apiLevel;
        if ((root!=null && root.hasNonNull("apiLevel"))||(helper.hasHeader("apiLevel"))) {
            com.fasterxml.jackson.databind.JsonNode apiLevelNode;
            if ((root!=null && root.hasNonNull("apiLevel"))) {
                apiLevelNode = root.get("apiLevel");
            } else {
                apiLevelNode = helper.getHeader("apiLevel");
            }
            
            apiLevel = apiLevelNode.asInt();
        } else {
            apiLevel = 0;
        }
        // An apiLevel of 0, an absent one and non-numeric text all leave the builder untouched.
        if (apiLevel != 0)
        builder.apiLevel(apiLevel);
        
        String platformVersion;
        if ((root!=null && root.hasNonNull("platformVersion"))||(helper.hasHeader("platformVersion"))) {
            com.fasterxml.jackson.databind.JsonNode platformVersionNode;
            if ((root!=null && root.hasNonNull("platformVersion"))) {
                platformVersionNode = root.get("platformVersion");
            } else {
                platformVersionNode = helper.getHeader("platformVersion");
            }
            
            platformVersion = platformVersionNode.asText();
        } else {
            platformVersion = null;
        }
        // Skipped only when absent from both root and headers; numeric values arrive as their
        // text, for example 12 becomes "12".
        if (platformVersion != null)
        builder.platformVersion(platformVersion);
        
        Platform platform;
        // The root's top-level "platform" is separate from source.platform: a root platform field
        // never fills the source platform. Only a "platform" header can reach both.
        if ((root!=null && root.hasNonNull("platform"))||(helper.hasHeader("platform"))) {
            com.fasterxml.jackson.databind.JsonNode platformNode;
            if ((root!=null && root.hasNonNull("platform"))) {
                platformNode = root.get("platform");
            } else {
                platformNode = helper.getHeader("platform");
            }
            
            // Case is folded with Locale.ROOT before valueOf. An unknown platform name throws
            // IllegalArgumentException after all earlier sections have been built but before
            // build() runs.
            platform = Platform.valueOf(platformNode.asText().toUpperCase(java.util.Locale.ROOT));
        } else {
            platform = null;
        }
        // Always non-null when the field or header existed, because valueOf either returns a
        // constant or throws.
        if (platform != null)
        builder.platform(platform);
        
        // The assembled event is returned as BaseEvent, and nothing here calls the builder after
        // build().
        ru.yandex.se.log.DeviceInfoSyncEvent event = builder.build();
        
        return event;
    }
}
