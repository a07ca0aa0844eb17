/*
 * Builds a WidgetAppClickEvent from a JSON tree by reading each field of the event and its nested
 * documents, then passing the pieces to the event's builder. Each value is taken from the JSON
 * node when the node holds a non-null value for that key; otherwise it comes from a ParsingHelper
 * header with the same bare name. A nested document found in neither place falls back to a value
 * the helper has registered for that class and field name, and then to the helper's macro
 * expansion of the parent node. Nested objects are built bottom-up, leaf fields first. Each
 * top-level part reaches the builder only if it is not null, zero or false.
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
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetAppClickEvent;
import ru.yandex.se.log.WidgetAppClickEvent$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds a single static parse method and no fields, so calls with different nodes and helpers do
 * not affect each other.
 */
public class WidgetAppClickEventJsonDeser2 {

    /**
     * Resolves source, timeContext, tags, sequenceNumber, packageName and fromRecommended in that
     * order and returns the built event typed as BaseEvent. A null node is allowed because every
     * lookup checks node before using it; the result then comes entirely from headers, registered
     * types and macros. An exception raised while parsing, such as an unknown enum name,
     * propagates to the caller, and no partly built event is returned.
     */
    public static BaseEvent parseWidgetAppClickEvent(
        JsonNode node,
        ParsingHelper helper
    )
    {
        // The builder collects only the top-level parts. A part skipped below keeps the builder's
        // own default when build is called.
        WidgetAppClickEvent$Builder  widgetappclickeventBuilder = new WidgetAppClickEvent$Builder();
        // Ends up null only if every route below yields null, and a null source is then never
        // passed to the builder.
        ApplicationSource source;
            
        // parsing field               source
        // optional sub document
        if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
            JsonNode subnodesource;
            // The node's own value wins over a header with the same name. The header is read only
            // when the node lacks the key or holds JSON null, because hasNonNull treats an
            // explicit null as absent.
            if (node != null && node.hasNonNull("source")) {
                subnodesource = node.get("source");
            } else {
                subnodesource = helper.getHeader("source");
            }
            
            // Sender resolution follows the three-step order used for every sub-document here.
            // First, a JSON object taken from the node or a header is parsed field by field.
            // Otherwise, a UserId registered in the helper under "sender" is used. Otherwise, the
            // helper expands a macro against the enclosing source node.
            UserId sender;
                
            // parsing field               sender
            // optional sub document
            if ((subnodesource != null && subnodesource.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode subnodesender;
                if (subnodesource != null && subnodesource.hasNonNull("sender")) {
                    subnodesender = subnodesource.get("sender");
                } else {
                    subnodesender = helper.getHeader("sender");
                }
                
                UniversalUserId  uuid;
                // parsing field               uuid
                // optional standart field
                if ((subnodesender != null && subnodesender.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    // Headers are keyed by the bare field name, not by its path. A "uuid" header
                    // therefore fills this slot whenever the sender object lacks uuid, even when
                    // the sender object itself came from a header.
                    JsonNode fieldnode = (subnodesender != null && subnodesender.hasNonNull("uuid")) ? subnodesender.get("uuid") : helper.getHeader("uuid");
                    // asText turns the node into a string for the id wrapper. A numeric value such
                    // as 42 becomes the text 42, so ids are accepted in either JSON form.
                    uuid = new UniversalUserId(fieldnode.asText());
                } else {
                    // An absent id stays null and is passed as null into the UserId constructor
                    // rather than being skipped.
                    uuid = null;
                }
                
                YandexUserId  yuid;
                // parsing field               yuid
                // optional standart field
                if ((subnodesender != null && subnodesender.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode fieldnode = (subnodesender != null && subnodesender.hasNonNull("yuid")) ? subnodesender.get("yuid") : helper.getHeader("yuid");
                    yuid = new YandexUserId(fieldnode.asText());
                } else {
                    yuid = null;
                }
                
                PlatformId  pid;
                // parsing field               pid
                // optional standart field
                if ((subnodesender != null && subnodesender.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode fieldnode = (subnodesender != null && subnodesender.hasNonNull("pid")) ? subnodesender.get("pid") : helper.getHeader("pid");
                    pid = new PlatformId(fieldnode.asText());
                } else {
                    pid = null;
                }
                
                DeviceId  did;
                // parsing field               did
                // optional standart field
                if ((subnodesender != null && subnodesender.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode fieldnode = (subnodesender != null && subnodesender.hasNonNull("did")) ? subnodesender.get("did") : helper.getHeader("did");
                    did = new DeviceId(fieldnode.asText());
                } else {
                    did = null;
                }
                
                FlashId  fuid;
                // parsing field               fuid
                // optional standart field
                if ((subnodesender != null && subnodesender.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode fieldnode = (subnodesender != null && subnodesender.hasNonNull("fuid")) ? subnodesender.get("fuid") : helper.getHeader("fuid");
                    fuid = new FlashId(fieldnode.asText());
                } else {
                    fuid = null;
                }
                
                PlatformId2  pid2;
                // parsing field               pid2
                // optional standart field
                if ((subnodesender != null && subnodesender.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode fieldnode = (subnodesender != null && subnodesender.hasNonNull("pid2")) ? subnodesender.get("pid2") : helper.getHeader("pid2");
                    pid2 = new PlatformId2(fieldnode.asText());
                } else {
                    pid2 = null;
                }
                // A UserId is built whenever a sender object was found, even if all six ids are
                // null. A sender object with no recognised keys therefore still yields a non-null
                // UserId.
                sender = new UserId(
                	uuid,
                	yuid,
                	pid,
                	did,
                	fuid,
                	pid2
                );
                
            } else if (helper.hasType(UserId.class, "sender")) {
                // Reached only when neither the source node nor the headers hold a non-null
                // sender. If no UserId is registered either, the macro expansion receives
                // subnodesource, the parent object, not a sender node.
                sender = helper.getType(UserId.class, "sender");
            } else {
                // try to expand
                sender = helper.expandMacro(UserId.class, subnodesource);
            }
            
            // The application is resolved in the same order as the sender: node, header,
            // registered type, macro. The source node is the parent given to the macro fallback.
            Application  application;
                
            // parsing field               application
            // optional sub document
            if ((subnodesource != null && subnodesource.hasNonNull("application")) || helper.hasHeader("application")) {
                // This node may come from a header when the source object has no application. Its
                // children are then read from that header object, with further header fallbacks
                // applying at every level.
                JsonNode subnodeapplication;
                if (subnodesource != null && subnodesource.hasNonNull("application")) {
                    subnodeapplication = subnodesource.get("application");
                } else {
                    subnodeapplication = helper.getHeader("application");
                }
                
                String name;
                // parsing field               name
                // optional standart field
                if ((subnodeapplication != null && subnodeapplication.hasNonNull("name")) || helper.hasHeader("name")) {
                    // As with the ids, a "name" header applies to any application object that
                    // lacks its own name.
                    JsonNode fieldnode = (subnodeapplication != null && subnodeapplication.hasNonNull("name")) ? subnodeapplication.get("name") : helper.getHeader("name");
                    // Stays null when missing; no default text is put in its place.
                    name = fieldnode.asText();
                } else {
                    name = null;
                }
                
                // This Version block is repeated field for field under tags, and both copies read
                // the same bare header names. One "version" header, or one "majorVersion" header,
                // can therefore feed both the application version and the tag version.
                Version  version;
                    
                // parsing field               version
                // optional sub document
                if ((subnodeapplication != null && subnodeapplication.hasNonNull("version")) || helper.hasHeader("version")) {
                    // Either the version object inside the application node or a "version" header
                    // object. All four numbers and the tag are then read from it, each with its
                    // own header fallback.
                    JsonNode subnodeversion;
                    if (subnodeapplication != null && subnodeapplication.hasNonNull("version")) {
                        subnodeversion = subnodeapplication.get("version");
                    } else {
                        subnodeversion = helper.getHeader("version");
                    }
                    
                    // Version numbers default to 0 when missing, so an absent number and an
                    // explicit 0 produce the same Version.
                    int majorVersion;
                    // parsing field               majorVersion
                    // optional standart field
                    if ((subnodeversion != null && subnodeversion.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode fieldnode = (subnodeversion != null && subnodeversion.hasNonNull("majorVersion")) ? subnodeversion.get("majorVersion") : helper.getHeader("majorVersion");
                        // Jackson's asInt returns the int of a numeric node and truncates a
                        // decimal such as 2.9 to 2. It parses textual numbers such as "3" to 3 and
                        // returns 0 for text it cannot parse, so a malformed number becomes 0
                        // instead of failing.
                        majorVersion = fieldnode.asInt();
                    } else {
                        majorVersion = 0;
                    }
                    
                    int minorVersion;
                    // parsing field               minorVersion
                    // optional standart field
                    if ((subnodeversion != null && subnodeversion.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode fieldnode = (subnodeversion != null && subnodeversion.hasNonNull("minorVersion")) ? subnodeversion.get("minorVersion") : helper.getHeader("minorVersion");
                        minorVersion = fieldnode.asInt();
                    } else {
                        minorVersion = 0;
                    }
                    
                    int revision;
                    // parsing field               revision
                    // optional standart field
                    if ((subnodeversion != null && subnodeversion.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode fieldnode = (subnodeversion != null && subnodeversion.hasNonNull("revision")) ? subnodeversion.get("revision") : helper.getHeader("revision");
                        revision = fieldnode.asInt();
                    } else {
                        revision = 0;
                    }
                    
                    int build;
                    // parsing field               build
                    // optional standart field
                    if ((subnodeversion != null && subnodeversion.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode fieldnode = (subnodeversion != null && subnodeversion.hasNonNull("build")) ? subnodeversion.get("build") : helper.getHeader("build");
                        build = fieldnode.asInt();
                    } else {
                        build = 0;
                    }
                    
                    // The version tag is the innermost sub-document here, and its macro fallback
                    // receives the version node as its parent.
                    VersionTag  versionTag;
                        
                    // parsing field               versionTag
                    // optional sub document
                    if ((subnodeversion != null && subnodeversion.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        // When the version object has no versionTag, a "versionTag" header object
                        // is used. Its tagType and tagIndex may in turn come from headers of their
                        // own.
                        JsonNode subnodeversionTag;
                        if (subnodeversion != null && subnodeversion.hasNonNull("versionTag")) {
                            subnodeversionTag = subnodeversion.get("versionTag");
                        } else {
                            subnodeversionTag = helper.getHeader("versionTag");
                        }
                        
                        // A missing tag type becomes null, while a missing tagIndex becomes 0. An
                        // absent type is therefore distinguishable from any real constant, but an
                        // absent index looks the same as index 0.
                        VersionMeta  tagType;
                        // parsing field               tagType
                        // optional standart field
                        if ((subnodeversionTag != null && subnodeversionTag.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode fieldnode = (subnodeversionTag != null && subnodeversionTag.hasNonNull("tagType")) ? subnodeversionTag.get("tagType") : helper.getHeader("tagType");
                            // The text is upper-cased with Locale.ROOT before the enum lookup.
                            // Input case therefore does not matter, and locale-specific rules,
                            // such as those for the Turkish dotted and dotless i, cannot alter the
                            // name. Text that names no VersionMeta constant makes valueOf throw
                            // IllegalArgumentException, which is not caught here.
                            tagType = VersionMeta.valueOf(fieldnode.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            tagType = null;
                        }
                        
                        int tagIndex;
                        // parsing field               tagIndex
                        // optional standart field
                        if ((subnodeversionTag != null && subnodeversionTag.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode fieldnode = (subnodeversionTag != null && subnodeversionTag.hasNonNull("tagIndex")) ? subnodeversionTag.get("tagIndex") : helper.getHeader("tagIndex");
                            tagIndex = fieldnode.asInt();
                        } else {
                            tagIndex = 0;
                        }
                        // A VersionTag is built whenever a tag object exists, even one with a null
                        // type and index 0.
                        versionTag = new VersionTag(
                        	tagType,
                        	tagIndex
                        );
                        
                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // try to expand
                        versionTag = helper.expandMacro(VersionTag.class, subnodeversion);
                    }
                    // The four numbers and the tag are passed in this order. The tag may be null
                    // if its registered-type and macro fallbacks both returned null.
                    version = new Version(
                    	majorVersion,
                    	minorVersion,
                    	revision,
                    	build,
                    	versionTag
                    );
                    
                } else if (helper.hasType(Version.class, "version")) {
                    // A registered Version is used only when no version object exists in the
                    // application node or in the headers.
                    version = helper.getType(Version.class, "version");
                } else {
                    // try to expand
                    version = helper.expandMacro(Version.class, subnodeapplication);
                }
                
                ApplicationType  type;
                // parsing field               type
                // optional standart field
                if ((subnodeapplication != null && subnodeapplication.hasNonNull("type")) || helper.hasHeader("type")) {
                    JsonNode fieldnode = (subnodeapplication != null && subnodeapplication.hasNonNull("type")) ? subnodeapplication.get("type") : helper.getHeader("type");
                    // Uses the same upper-cased, locale-independent enum lookup as tagType, with
                    // the same exception on an unknown name.
                    type = ApplicationType.valueOf(fieldnode.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    type = null;
                }
                // The application is built from whatever name, version and type were resolved,
                // nulls included.
                application = new Application(
                	name,
                	version,
                	type
                );
                
            } else if (helper.hasType(Application.class, "application")) {
                application = helper.getType(Application.class, "application");
            } else {
                // try to expand
                application = helper.expandMacro(Application.class, subnodesource);
            }
            // The source wraps the resolved sender and application, and either may be null when
            // its fallbacks produce nothing.
            source = new ApplicationSource(
            	sender,
            	application
            );
            
        } else if (helper.hasType(ApplicationSource.class, "source")) {
            // For top-level parts, the macro fallback receives the whole event node, which may
            // itself be null.
            source = helper.getType(ApplicationSource.class, "source");
        } else {
            // try to expand
            source = helper.expandMacro(ApplicationSource.class, node);
        }
        // Only a non-null source reaches the builder; a missing source leaves the builder's
        // default in place.
        if (source != null) {
            widgetappclickeventBuilder.source(
                source
            );
        }
        // timeContext uses the same node, header, registered type, macro order as source, with the
        // event node as parent.
        TimeContext timeContext;
            
        // parsing field               timeContext
        // optional sub document
        if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            // A "timeContext" header object is used when the node has none. Its timestamp and tz
            // can still be overridden field by field by "timestamp" and "tz" headers only if the
            // header object lacks them.
            JsonNode subnodetimeContext;
            if (node != null && node.hasNonNull("timeContext")) {
                subnodetimeContext = node.get("timeContext");
            } else {
                subnodetimeContext = helper.getHeader("timeContext");
            }
            
            Timestamp  timestamp;
            // parsing field               timestamp
            // optional standart field
            if ((subnodetimeContext != null && subnodetimeContext.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode fieldnode = (subnodetimeContext != null && subnodetimeContext.hasNonNull("timestamp")) ? subnodetimeContext.get("timestamp") : helper.getHeader("timestamp");
                // asLong keeps the full 64-bit range, so a count beyond int range is not
                // truncated. Text that cannot be parsed gives 0, which still yields a Timestamp of
                // 0 rather than null.
                timestamp = new Timestamp(fieldnode.asLong());
            } else {
                timestamp = null;
            }
            
            TimeZone  tz;
            // parsing field               tz
            // optional standart field
            if ((subnodetimeContext != null && subnodetimeContext.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode fieldnode = (subnodetimeContext != null && subnodetimeContext.hasNonNull("tz")) ? subnodetimeContext.get("tz") : helper.getHeader("tz");
                // The zone is kept as raw text, and its form is not checked here.
                tz = new TimeZone(fieldnode.asText());
            } else {
                tz = null;
            }
            // A TimeContext is built whenever a timeContext object was found, even if both of its
            // parts are null.
            timeContext = new TimeContext(
            	timestamp,
            	tz
            );
            
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            // try to expand
            timeContext = helper.expandMacro(TimeContext.class, node);
        }
        // Only a non-null context is passed to the builder.
        if (timeContext != null) {
            widgetappclickeventBuilder.timeContext(
                timeContext
            );
        }
        // tags combines a nested Version with two plain fields. Its Version block mirrors the
        // application version above and shares the same header names and registered-type keys.
        EventTagType tags;
            
        // parsing field               tags
        // optional sub document
        if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            // The tags object comes from the node or from a "tags" header. The nested version,
            // deprecated and priority are then each looked up in it first, and in headers second.
            JsonNode subnodetags;
            if (node != null && node.hasNonNull("tags")) {
                subnodetags = node.get("tags");
            } else {
                subnodetags = helper.getHeader("tags");
            }
            
            Version  version;
                
            // parsing field               version
            // optional sub document
            if ((subnodetags != null && subnodetags.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode subnodeversion;
                if (subnodetags != null && subnodetags.hasNonNull("version")) {
                    subnodeversion = subnodetags.get("version");
                } else {
                    subnodeversion = helper.getHeader("version");
                }
                
                int majorVersion;
                // parsing field               majorVersion
                // optional standart field
                if ((subnodeversion != null && subnodeversion.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode fieldnode = (subnodeversion != null && subnodeversion.hasNonNull("majorVersion")) ? subnodeversion.get("majorVersion") : helper.getHeader("majorVersion");
                    majorVersion = fieldnode.asInt();
                } else {
                    majorVersion = 0;
                }
                
                int minorVersion;
                // parsing field               minorVersion
                // optional standart field
                if ((subnodeversion != null && subnodeversion.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode fieldnode = (subnodeversion != null && subnodeversion.hasNonNull("minorVersion")) ? subnodeversion.get("minorVersion") : helper.getHeader("minorVersion");
                    minorVersion = fieldnode.asInt();
                } else {
                    minorVersion = 0;
                }
                
                int revision;
                // parsing field               revision
                // optional standart field
                if ((subnodeversion != null && subnodeversion.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode fieldnode = (subnodeversion != null && subnodeversion.hasNonNull("revision")) ? subnodeversion.get("revision") : helper.getHeader("revision");
                    revision = fieldnode.asInt();
                } else {
                    revision = 0;
                }
                
                int build;
                // parsing field               build
                // optional standart field
                if ((subnodeversion != null && subnodeversion.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode fieldnode = (subnodeversion != null && subnodeversion.hasNonNull("build")) ? subnodeversion.get("build") : helper.getHeader("build");
                    build = fieldnode.asInt();
                } else {
                    build = 0;
                }
                
                VersionTag  versionTag;
                    
                // parsing field               versionTag
                // optional sub document
                if ((subnodeversion != null && subnodeversion.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode subnodeversionTag;
                    if (subnodeversion != null && subnodeversion.hasNonNull("versionTag")) {
                        subnodeversionTag = subnodeversion.get("versionTag");
                    } else {
                        subnodeversionTag = helper.getHeader("versionTag");
                    }
                    
                    VersionMeta  tagType;
                    // parsing field               tagType
                    // optional standart field
                    if ((subnodeversionTag != null && subnodeversionTag.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode fieldnode = (subnodeversionTag != null && subnodeversionTag.hasNonNull("tagType")) ? subnodeversionTag.get("tagType") : helper.getHeader("tagType");
                        tagType = VersionMeta.valueOf(fieldnode.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }
                    
                    int tagIndex;
                    // parsing field               tagIndex
                    // optional standart field
                    if ((subnodeversionTag != null && subnodeversionTag.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode fieldnode = (subnodeversionTag != null && subnodeversionTag.hasNonNull("tagIndex")) ? subnodeversionTag.get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex = fieldnode.asInt();
                    } else {
                        tagIndex = 0;
                    }
                    versionTag = new VersionTag(
                    	tagType,
                    	tagIndex
                    );
                    
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    // try to expand
                    versionTag = helper.expandMacro(VersionTag.class, subnodeversion);
                }
                version = new Version(
                	majorVersion,
                	minorVersion,
                	revision,
                	build,
                	versionTag
                );
                
            } else if (helper.hasType(Version.class, "version")) {
                // Registered types are looked up by class and field name. A Version registered
                // under "version" therefore serves both this tag version and the application
                // version when neither has an object of its own.
                version = helper.getType(Version.class, "version");
            } else {
                // try to expand
                version = helper.expandMacro(Version.class, subnodetags);
            }
            
            boolean deprecated;
            // parsing field               deprecated
            // optional standart field
            if ((subnodetags != null && subnodetags.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode fieldnode = (subnodetags != null && subnodetags.hasNonNull("deprecated")) ? subnodetags.get("deprecated") : helper.getHeader("deprecated");
                // Jackson's asBoolean returns false for values it does not read as true, so a
                // malformed flag counts as not deprecated.
                deprecated = fieldnode.asBoolean();
            } else {
                // An absent flag and an explicit false give the same EventTagType.
                deprecated = false;
            }
            
            EventPriority  priority;
            // parsing field               priority
            // optional standart field
            if ((subnodetags != null && subnodetags.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode fieldnode = (subnodetags != null && subnodetags.hasNonNull("priority")) ? subnodetags.get("priority") : helper.getHeader("priority");
                // The priority int is wrapped in EventPriority. A missing priority stays null
                // rather than 0, unlike the version numbers.
                priority = new EventPriority(fieldnode.asInt());
            } else {
                priority = null;
            }
            // Built from version, flag and priority. deprecated is a primitive, so it is never
            // null here, while version and priority may be.
            tags = new EventTagType(
            	version,
            	deprecated,
            	priority
            );
            
        } else if (helper.hasType(EventTagType.class, "tags")) {
            tags = helper.getType(EventTagType.class, "tags");
        } else {
            // try to expand
            tags = helper.expandMacro(EventTagType.class, node);
        }
        // Only non-null tags are passed to the builder.
        if (tags != null) {
            widgetappclickeventBuilder.tags(
                tags
            );
        }
        // sequenceNumber is a plain value, so it is read only from the node or a header. It has no
        // registered-type or macro fallback.
        long sequenceNumber;
        // parsing field               sequenceNumber
        // primitive standart
        
        if ((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode fieldnode = (node != null && node.hasNonNull("sequenceNumber")) ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            // Read as a long, so values beyond int range are kept whole. Unparseable text becomes
            // 0.
            sequenceNumber = fieldnode.asLong();
        } else {
            // A missing key gives 0, the same value the check below treats as absent.
            sequenceNumber = 0;
        }
        // A value of 0 counts as absent. With {"sequenceNumber": 0} the lookup succeeds and yields
        // 0, yet the builder is not called, exactly as when the key is missing. Non-numeric text
        // that parses to 0 is skipped in the same way.
        if (sequenceNumber != 0) {
            widgetappclickeventBuilder.sequenceNumber(
                sequenceNumber
            );
        }
        String packageName;
        // parsing field               packageName
        // primitive standart
        
        if ((node != null && node.hasNonNull("packageName")) || helper.hasHeader("packageName")) {
            JsonNode fieldnode = (node != null && node.hasNonNull("packageName")) ? node.get("packageName") : helper.getHeader("packageName");
            // The text is taken as is, with no trimming or case change.
            packageName = fieldnode.asText();
        } else {
            packageName = null;
        }
        // Null means the key was missing, or JSON null, in both the node and the headers. In that
        // case the builder keeps its default.
        if (packageName != null) {
            widgetappclickeventBuilder.packageName(
                packageName
            );
        }
        boolean fromRecommended;
        // parsing field               fromRecommended
        // primitive standart
        
        if ((node != null && node.hasNonNull("fromRecommended")) || helper.hasHeader("fromRecommended")) {
            JsonNode fieldnode = (node != null && node.hasNonNull("fromRecommended")) ? node.get("fromRecommended") : helper.getHeader("fromRecommended");
            // Read with asBoolean, so a value it cannot read as true counts as false.
            fromRecommended = fieldnode.asBoolean();
        } else {
            // A missing flag becomes false, which the check below treats the same as an explicit
            // false.
            fromRecommended = false;
        }
        // Only true is passed to the builder. A false or missing flag leaves the builder's default
        // untouched.
        if (fromRecommended) {
            widgetappclickeventBuilder.fromRecommended(
                fromRecommended
            );
        }
        // build combines only the parts set above; every skipped part keeps the builder's default.
        return widgetappclickeventBuilder.build();
    }
}
