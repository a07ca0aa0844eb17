/*
 * Builds a back-pressed event from a Jackson tree by walking a fixed nested layout (source,
 * timeContext, tags, sequenceNumber, scope), one field at a time. Each field is resolved in a
 * fixed order: first the value in the current JSON object, then a helper header stored under the
 * bare field name. Composite fields have two more steps: a typed value the helper holds under that
 * name, and finally whatever helper.expandMacro returns for the enclosing node. Leaf fields found
 * nowhere keep null, 0 or false. A part goes to the builder only when it is set, and build() gives
 * the result.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BackPressedEvent;
import ru.yandex.se.log.BackPressedEvent$Builder;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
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
 * Holds no state of its own; each call keeps everything in its own builder and locals, so calls do
 * not share data through this class.
 */
public class BackPressedEventJsonDeser2 {

    /**
     * A null node is allowed: every lookup checks it first, so with a null node every value comes
     * from the helper's headers, typed values or macros. The helper is used whenever a field is
     * missing from the node, so a null helper only survives input that has every field.
     */
    public static BaseEvent parseBackPressedEvent(JsonNode node, ParsingHelper helper)
    {
        // Collects only the parts that resolve to a value; any part left unset keeps whatever
        // default the builder has.
        BackPressedEvent$Builder builder = new BackPressedEvent$Builder();
        
        UiSource source = null;
        // This do-while(false) runs exactly once and works as a breakable block. Each break jumps
        // past it, so the first source that matches wins and the later fallbacks are never tried.
        do {
            // The JSON value beats the header: the header is checked only when node has no
            // non-null "source". The header is keyed by the bare name, not by a path.
            if ((node != null && node.hasNonNull("source"))
                || helper.hasHeader("source")) {
                // Repeats the test to choose where the value comes from. If node carries "source",
                // a header of the same name is ignored.
                JsonNode sourceNode = (node != null && node.hasNonNull("source"))
                    ? node.get("source")
                    : helper.getHeader("source");     
                UserId sender = null;
                do {
                    // Sub-fields are read from sourceNode, which may be the header node rather
                    // than part of node. Their header fallback again uses only the leaf key
                    // ("sender"), wherever in the tree the field sits.
                    if ((sourceNode != null && sourceNode.hasNonNull("sender"))
                        || helper.hasHeader("sender")) {
                        JsonNode senderNode = (sourceNode != null && sourceNode.hasNonNull("sender"))
                            ? sourceNode.get("sender")
                            : helper.getHeader("sender");     
                        // The six identifier parts are plain leaves with no typed or macro
                        // fallback, so any part not found stays null. Example: sender
                        // {"uuid":"a1","did":"d9"} with no matching headers gives UserId("a1",
                        // null, null, "d9", null, null).
                        UniversalUserId uuid = null;
                        do {
                            if ((senderNode != null && senderNode.hasNonNull("uuid"))
                                || helper.hasHeader("uuid")) {
                                JsonNode uuidNode = (senderNode != null && senderNode.hasNonNull("uuid"))
                                    ? senderNode.get("uuid")
                                    : helper.getHeader("uuid");     
                                // asText turns a non-text JSON value into its text form, so a
                                // numeric uuid 42 is stored as "42".
                                uuid = new UniversalUserId(uuidNode.asText());
                                break;
                            }
                            break;
                        } while (false);

                        YandexUserId yuid = null;
                        do {
                            if ((senderNode != null && senderNode.hasNonNull("yuid"))
                                || helper.hasHeader("yuid")) {
                                JsonNode yuidNode = (senderNode != null && senderNode.hasNonNull("yuid"))
                                    ? senderNode.get("yuid")
                                    : helper.getHeader("yuid");     
                                yuid = new YandexUserId(yuidNode.asText());
                                break;
                            }
                            break;
                        } while (false);

                        PlatformId pid = null;
                        do {
                            if ((senderNode != null && senderNode.hasNonNull("pid"))
                                || helper.hasHeader("pid")) {
                                JsonNode pidNode = (senderNode != null && senderNode.hasNonNull("pid"))
                                    ? senderNode.get("pid")
                                    : helper.getHeader("pid");     
                                pid = new PlatformId(pidNode.asText());
                                break;
                            }
                            break;
                        } while (false);

                        DeviceId did = null;
                        do {
                            if ((senderNode != null && senderNode.hasNonNull("did"))
                                || helper.hasHeader("did")) {
                                JsonNode didNode = (senderNode != null && senderNode.hasNonNull("did"))
                                    ? senderNode.get("did")
                                    : helper.getHeader("did");     
                                did = new DeviceId(didNode.asText());
                                break;
                            }
                            break;
                        } while (false);

                        FlashId fuid = null;
                        do {
                            if ((senderNode != null && senderNode.hasNonNull("fuid"))
                                || helper.hasHeader("fuid")) {
                                JsonNode fuidNode = (senderNode != null && senderNode.hasNonNull("fuid"))
                                    ? senderNode.get("fuid")
                                    : helper.getHeader("fuid");     
                                fuid = new FlashId(fuidNode.asText());
                                break;
                            }
                            break;
                        } while (false);

                        PlatformId2 pid2 = null;
                        do {
                            if ((senderNode != null && senderNode.hasNonNull("pid2"))
                                || helper.hasHeader("pid2")) {
                                JsonNode pid2Node = (senderNode != null && senderNode.hasNonNull("pid2"))
                                    ? senderNode.get("pid2")
                                    : helper.getHeader("pid2");     
                                pid2 = new PlatformId2(pid2Node.asText());
                                break;
                            }
                            break;
                        } while (false);

                        // Built as soon as a sender object or header exists, even when none of its
                        // six parts resolved.
                        sender = new UserId(uuid,yuid,pid,did,fuid,pid2);
                        break;
                    }
                    // Reached only when neither the source object nor a header has "sender". The
                    // helper's typed value under "sender" is the next choice.
                    if (helper.hasType(UserId.class, "sender")) {
                        sender = helper.getType(UserId.class, "sender");
                        break;
                    }
                    // Last resort: the enclosing sourceNode, not a sender node, goes to
                    // expandMacro, and the result is stored as returned.
                    sender = helper.expandMacro(UserId.class, sourceNode);
                    break;
                } while (false);
                
                // Resolved with the same three-step order as sender: nested JSON or header, then
                // typed value, then macro.
                Application application = null;
                do {
                    if ((sourceNode != null && sourceNode.hasNonNull("application"))
                        || helper.hasHeader("application")) {
                        JsonNode applicationNode = (sourceNode != null && sourceNode.hasNonNull("application"))
                            ? sourceNode.get("application")
                            : helper.getHeader("application");     
                        // The name is kept as a bare String from asText, with no wrapper type and
                        // no further fallback.
                        String name = null;
                        do {
                            if ((applicationNode != null && applicationNode.hasNonNull("name"))
                                || helper.hasHeader("name")) {
                                JsonNode nameNode = (applicationNode != null && applicationNode.hasNonNull("name"))
                                    ? applicationNode.get("name")
                                    : helper.getHeader("name");     
                                name = nameNode.asText();
                                break;
                            }                            
                            break;
                        } while (false);

                        // Version is composite, so it gets the typed-value and macro fallbacks
                        // that its numeric parts lack.
                        Version version = null;
                        do {
                            if ((applicationNode != null && applicationNode.hasNonNull("version"))
                                || helper.hasHeader("version")) {
                                JsonNode versionNode = (applicationNode != null && applicationNode.hasNonNull("version"))
                                    ? applicationNode.get("version")
                                    : helper.getHeader("version");     
                                // Each number defaults to 0 when absent, and asInt also yields 0
                                // for text Jackson cannot read as a number. Example:
                                // {"majorVersion":2,"build":15} gives Version(2, 0, 0, 15,
                                // versionTag).
                                int majorVersion = 0;
                                do {
                                    if ((versionNode != null && versionNode.hasNonNull("majorVersion"))
                                        || helper.hasHeader("majorVersion")) {
                                        JsonNode majorVersionNode = (versionNode != null && versionNode.hasNonNull("majorVersion"))
                                            ? versionNode.get("majorVersion")
                                            : helper.getHeader("majorVersion");     
                                        majorVersion = majorVersionNode.asInt();                                        
                                        break;
                                    }                                    
                                    break;
                                } while (false);

                                int minorVersion = 0;
                                do {
                                    if ((versionNode != null && versionNode.hasNonNull("minorVersion"))
                                        || helper.hasHeader("minorVersion")) {
                                        JsonNode minorVersionNode = (versionNode != null && versionNode.hasNonNull("minorVersion"))
                                            ? versionNode.get("minorVersion")
                                            : helper.getHeader("minorVersion");     
                                        minorVersion = minorVersionNode.asInt();                                        
                                        break;
                                    }                                    
                                    break;
                                } while (false);

                                int revision = 0;
                                do {
                                    if ((versionNode != null && versionNode.hasNonNull("revision"))
                                        || helper.hasHeader("revision")) {
                                        JsonNode revisionNode = (versionNode != null && versionNode.hasNonNull("revision"))
                                            ? versionNode.get("revision")
                                            : helper.getHeader("revision");     
                                        revision = revisionNode.asInt();                                        
                                        break;
                                    }                                    
                                    break;
                                } while (false);

                                int build = 0;
                                do {
                                    if ((versionNode != null && versionNode.hasNonNull("build"))
                                        || helper.hasHeader("build")) {
                                        JsonNode buildNode = (versionNode != null && versionNode.hasNonNull("build"))
                                            ? versionNode.get("build")
                                            : helper.getHeader("build");     
                                        build = buildNode.asInt();                                        
                                        break;
                                    }                                    
                                    break;
                                } while (false);

                                VersionTag versionTag = null;
                                do {
                                    if ((versionNode != null && versionNode.hasNonNull("versionTag"))
                                        || helper.hasHeader("versionTag")) {
                                        JsonNode versionTagNode = (versionNode != null && versionNode.hasNonNull("versionTag"))
                                            ? versionNode.get("versionTag")
                                            : helper.getHeader("versionTag");     
                                        VersionMeta tagType = null;
                                        do {
                                            if ((versionTagNode != null && versionTagNode.hasNonNull("tagType"))
                                                || helper.hasHeader("tagType")) {
                                                JsonNode tagTypeNode = (versionTagNode != null && versionTagNode.hasNonNull("tagType"))
                                                    ? versionTagNode.get("tagType")
                                                    : helper.getHeader("tagType");     
                                                // The text is upper-cased with Locale.ROOT, so the
                                                // result does not depend on the JVM's default
                                                // locale: "abc" and "Abc" both become "ABC" before
                                                // the lookup. Nothing here catches what valueOf
                                                // throws for an unknown name, so that exception
                                                // leaves the method.
                                                tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                                                break;
                                            }                                            
                                            break;
                                        } while (false);

                                        int tagIndex = 0;
                                        do {
                                            if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex"))
                                                || helper.hasHeader("tagIndex")) {
                                                JsonNode tagIndexNode = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex"))
                                                    ? versionTagNode.get("tagIndex")
                                                    : helper.getHeader("tagIndex");     
                                                tagIndex = tagIndexNode.asInt();                                        
                                                break;
                                            }                                            
                                            break;
                                        } while (false);

                                        // Built whenever a versionTag object or header exists.
                                        // Parts it lacks arrive as tagType null and tagIndex 0.
                                        versionTag = new VersionTag(tagType,tagIndex);
                                        break;
                                    }
                                    if (helper.hasType(VersionTag.class, "versionTag")) {
                                        versionTag = helper.getType(VersionTag.class, "versionTag");
                                        break;
                                    }
                                    // The macro receives versionNode, the object that should have
                                    // held versionTag, and it may be null here.
                                    versionTag = helper.expandMacro(VersionTag.class, versionNode);
                                    break;
                                } while (false);

                                version = new Version(majorVersion,minorVersion,revision,build,versionTag);
                                break;
                            }
                            // The key "version" is shared with tags.version below. One header or
                            // typed value named "version" therefore fills both when the JSON lacks
                            // them.
                            if (helper.hasType(Version.class, "version")) {
                                version = helper.getType(Version.class, "version");
                                break;
                            }
                            version = helper.expandMacro(Version.class, applicationNode);
                            break;
                        } while (false);

                        ApplicationType type = null;
                        do {
                            if ((applicationNode != null && applicationNode.hasNonNull("type"))
                                || helper.hasHeader("type")) {
                                JsonNode typeNode = (applicationNode != null && applicationNode.hasNonNull("type"))
                                    ? applicationNode.get("type")
                                    : helper.getHeader("type");     
                                // Same Locale.ROOT upper-casing and unguarded valueOf as tagType.
                                // Because the header key is just "type", any header with that name
                                // is used here.
                                type = ApplicationType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
                                break;
                            }                            
                            break;
                        } while (false);

                        // Any of name, version and type may be null here, depending on which of
                        // them resolved.
                        application = new Application(name,version,type);
                        break;
                    }
                    if (helper.hasType(Application.class, "application")) {
                        application = helper.getType(Application.class, "application");
                        break;
                    }
                    application = helper.expandMacro(Application.class, sourceNode);
                    break;
                } while (false);

                // sender and application are resolved separately, so each may come from a
                // different fallback step.
                source = new UiSource(sender,application);
                break;
            }
            if (helper.hasType(UiSource.class, "source")) {
                source = helper.getType(UiSource.class, "source");
                break;
            }
            // The top-level node, possibly null, goes to the macro because no "source" was found
            // anywhere.
            source = helper.expandMacro(UiSource.class, node);
            break;
        } while (false);

        // Only a non-null source reaches the builder; otherwise the builder keeps its own default.
        if (source != null) {
            builder.source(source);
        }
        TimeContext timeContext = null;
        do {
            if ((node != null && node.hasNonNull("timeContext"))
                || helper.hasHeader("timeContext")) {
                JsonNode timeContextNode = (node != null && node.hasNonNull("timeContext"))
                    ? node.get("timeContext")
                    : helper.getHeader("timeContext");     
                Timestamp timestamp = null;
                do {
                    if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp"))
                        || helper.hasHeader("timestamp")) {
                        JsonNode timestampNode = (timeContextNode != null && timeContextNode.hasNonNull("timestamp"))
                            ? timeContextNode.get("timestamp")
                            : helper.getHeader("timestamp");     
                        // The timestamp comes from asLong, so a value Jackson cannot read as a
                        // long becomes Timestamp(0) rather than failing.
                        timestamp = new Timestamp(timestampNode.asLong());
                        break;
                    }                    
                    break;
                } while (false);

                TimeZone tz = null;
                do {
                    if ((timeContextNode != null && timeContextNode.hasNonNull("tz"))
                        || helper.hasHeader("tz")) {
                        JsonNode tzNode = (timeContextNode != null && timeContextNode.hasNonNull("tz"))
                            ? timeContextNode.get("tz")
                            : helper.getHeader("tz");     
                        tz = new TimeZone(tzNode.asText());
                        break;
                    }                    
                    break;
                } while (false);

                // Built whenever a timeContext object or header exists, even if timestamp and tz
                // are both still null.
                timeContext = new TimeContext(timestamp,tz);
                break;
            }
            if (helper.hasType(TimeContext.class, "timeContext")) {
                timeContext = helper.getType(TimeContext.class, "timeContext");
                break;
            }
            timeContext = helper.expandMacro(TimeContext.class, node);
            break;
        } while (false);

        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        // Same tags layout and fallback order as in BaseEventJsonDeser2.
        EventTagType tags = null;
        do {
            if ((node != null && node.hasNonNull("tags"))
                || helper.hasHeader("tags")) {
                JsonNode tagsNode = (node != null && node.hasNonNull("tags"))
                    ? node.get("tags")
                    : helper.getHeader("tags");     
                // This repeats the application version parsing. Header keys such as "majorVersion"
                // or "versionTag" are the same as there, so one header fills both versions
                // whenever the JSON lacks the field.
                Version version = null;
                do {
                    if ((tagsNode != null && tagsNode.hasNonNull("version"))
                        || helper.hasHeader("version")) {
                        JsonNode versionNode = (tagsNode != null && tagsNode.hasNonNull("version"))
                            ? tagsNode.get("version")
                            : helper.getHeader("version");     
                        int majorVersion = 0;
                        do {
                            if ((versionNode != null && versionNode.hasNonNull("majorVersion"))
                                || helper.hasHeader("majorVersion")) {
                                JsonNode majorVersionNode = (versionNode != null && versionNode.hasNonNull("majorVersion"))
                                    ? versionNode.get("majorVersion")
                                    : helper.getHeader("majorVersion");     
                                majorVersion = majorVersionNode.asInt();                                        
                                break;
                            }                        
                            
                            break;
                        } while (false);

                        int minorVersion = 0;
                        do {
                            if ((versionNode != null && versionNode.hasNonNull("minorVersion"))
                                || helper.hasHeader("minorVersion")) {
                                JsonNode minorVersionNode = (versionNode != null && versionNode.hasNonNull("minorVersion"))
                                    ? versionNode.get("minorVersion")
                                    : helper.getHeader("minorVersion");     
                                minorVersion = minorVersionNode.asInt();                                        
                                break;
                            }                        
                    
                            break;
                        } while (false);

                        int revision = 0;
                        do {
                            if ((versionNode != null && versionNode.hasNonNull("revision"))
                                || helper.hasHeader("revision")) {
                                JsonNode revisionNode = (versionNode != null && versionNode.hasNonNull("revision"))
                                    ? versionNode.get("revision")
                                    : helper.getHeader("revision");     
                                revision = revisionNode.asInt();                                        
                                break;
                            }                        
            
                            break;
                        } while (false);

                        int build = 0;
                        do {
                            if ((versionNode != null && versionNode.hasNonNull("build"))
                                || helper.hasHeader("build")) {
                                JsonNode buildNode = (versionNode != null && versionNode.hasNonNull("build"))
                                    ? versionNode.get("build")
                                    : helper.getHeader("build");     
                                build = buildNode.asInt();                                        
                                break;
                            }                        
                
                            break;
                        } while (false);

                        VersionTag versionTag = null;
                        do {
                            if ((versionNode != null && versionNode.hasNonNull("versionTag"))
                                || helper.hasHeader("versionTag")) {
                                JsonNode versionTagNode = (versionNode != null && versionNode.hasNonNull("versionTag"))
                                    ? versionNode.get("versionTag")
                                    : helper.getHeader("versionTag");     
                                VersionMeta tagType = null;
                                do {
                                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagType"))
                                        || helper.hasHeader("tagType")) {
                                        JsonNode tagTypeNode = (versionTagNode != null && versionTagNode.hasNonNull("tagType"))
                                            ? versionTagNode.get("tagType")
                                            : helper.getHeader("tagType");     
                                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                                        break;
                                    }                                    
                        
                                    break;
                                } while (false);

                                int tagIndex = 0;
                                do {
                                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex"))
                                        || helper.hasHeader("tagIndex")) {
                                        JsonNode tagIndexNode = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex"))
                                            ? versionTagNode.get("tagIndex")
                                            : helper.getHeader("tagIndex");     
                                        tagIndex = tagIndexNode.asInt();                                        
                                        break;
                                    }                                    
                        
                                    break;
                                } while (false);

                                versionTag = new VersionTag(tagType,tagIndex);
                                break;
                            }                            
                            if (helper.hasType(VersionTag.class, "versionTag")) {
                                versionTag = helper.getType(VersionTag.class, "versionTag");
                                break;
                            }
                            // The macro receives versionNode from the tags branch, not the
                            // application one.
                            versionTag = helper.expandMacro(VersionTag.class, versionNode);
                            break;
                        } while (false);

                        version = new Version(majorVersion,minorVersion,revision,build,versionTag);
                        break;
                    }
                    if (helper.hasType(Version.class, "version")) {
                        version = helper.getType(Version.class, "version");
                        break;
                    }
                    version = helper.expandMacro(Version.class, tagsNode);
                    break;
                } while (false);

                // A missing value leaves deprecated false, so an absent flag cannot be told apart
                // from an explicit false.
                boolean deprecated = false;
                do {
                    if ((tagsNode != null && tagsNode.hasNonNull("deprecated"))
                        || helper.hasHeader("deprecated")) {
                        JsonNode deprecatedNode = (tagsNode != null && tagsNode.hasNonNull("deprecated"))
                            ? tagsNode.get("deprecated")
                            : helper.getHeader("deprecated");     
                        // asBoolean reads JSON booleans directly, treats non-zero integers as
                        // true, and otherwise falls back to false, following Jackson's rules.
                        deprecated = deprecatedNode.asBoolean();                        
                        break;
                    }                    
                    break;
                } while (false);

                EventPriority priority = null;
                do {
                    if ((tagsNode != null && tagsNode.hasNonNull("priority"))
                        || helper.hasHeader("priority")) {
                        JsonNode priorityNode = (tagsNode != null && tagsNode.hasNonNull("priority"))
                            ? tagsNode.get("priority")
                            : helper.getHeader("priority");     
                        // The priority is wrapped from asInt, so a missing field leaves priority
                        // null while a value Jackson cannot read as a number becomes
                        // EventPriority(0).
                        priority = new EventPriority(priorityNode.asInt());
                        break;
                    }                    
                    break;
                } while (false);
    
                // Example: tags {"deprecated":true} with no headers, typed values or macros for
                // version gives EventTagType(version from expandMacro(Version.class, tagsNode),
                // true, null).
                tags = new EventTagType(version,deprecated,priority);
                break;
            }
            if (helper.hasType(EventTagType.class, "tags")) {
                tags = helper.getType(EventTagType.class, "tags");
                break;
            }
            // The top-level node goes to the macro only after the JSON, header and typed lookups
            // all miss.
            tags = helper.expandMacro(EventTagType.class, node);
            break;
        } while (false);

        if (tags != null) {
            builder.tags(tags);
        }
        long sequenceNumber = 0;
        do {
            if ((node != null && node.hasNonNull("sequenceNumber"))
                || helper.hasHeader("sequenceNumber")) {
                JsonNode sequenceNumberNode = (node != null && node.hasNonNull("sequenceNumber"))
                    ? node.get("sequenceNumber")
                    : helper.getHeader("sequenceNumber");     
                // asLong reads the value as a 64-bit number; text it cannot parse becomes 0, which
                // the check below then treats as absent.
                sequenceNumber = sequenceNumberNode.asLong();                
                break;
            }            
            break;
        } while (false);

        // Zero doubles as "not present", so an explicit sequenceNumber of 0 in the input never
        // reaches the builder and the builder default applies.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        ScopeType scope = null;
        do {
            if ((node != null && node.hasNonNull("scope"))
                || helper.hasHeader("scope")) {
                JsonNode scopeNode = (node != null && node.hasNonNull("scope"))
                    ? node.get("scope")
                    : helper.getHeader("scope");     
                // Scope has no typed-value or macro fallback, and an unknown name makes valueOf
                // throw out of the method.
                scope = ScopeType.valueOf(scopeNode.asText().toUpperCase(java.util.Locale.ROOT));
                break;
            }            
            break;
        } while (false);

        if (scope != null) {
            builder.scope(scope);
        }

        // Only parts that passed their null or zero checks were set; build() supplies the rest.
        return builder.build();
    }
}
