/*
 * Turns one JSON object into a YellowSkinMockButtonPressedEvent via its builder, filling five
 * fields in order: source, timeContext, tags, sequenceNumber and scope. For every field and every
 * nested member it first looks for a non-null key in the current JSON node and otherwise falls
 * back to a header of the same leaf name held by ParsingHelper. Composite values that are found
 * neither way are taken from a type ParsingHelper holds under the field name, or else from
 * ParsingHelper.expandMacro applied to the enclosing node. Only non-null or non-zero results reach
 * the builder.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.YellowSkinMockButtonPressedEvent$Builder;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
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
 * Holds no state; all lookups go through the ParsingHelper passed in, so the same helper decides
 * header and type fallbacks for every nested level.
 */
public class YellowSkinMockButtonPressedEventJsonDeser2 {
    
    /**
     * jsonNode may be null, and then every value comes from headers, held types or macro
     * expansion. The helper must not be null, because it is dereferenced in every condition. Enum
     * fields throw IllegalArgumentException from valueOf when the upper-cased text matches no
     * constant.
     */
    public static BaseEvent parseYellowSkinMockButtonPressedEvent(JsonNode jsonNode, ParsingHelper parsingHelper) {
        // Each section below sets at most one builder property. A property whose parsed value is
        // null, or zero for sequenceNumber, is never set, so the builder keeps whatever default it
        // has.
        ru.yandex.se.log.YellowSkinMockButtonPressedEvent$Builder builder = new ru.yandex.se.log.YellowSkinMockButtonPressedEvent$Builder();
        // Stays null only when the held-type or macro path returns null, and then the builder's
        // source is left unset.
        UiSource source = null;
        // The condition groups as (jsonNode has a non-null "source") OR (a "source" header
        // exists), so a header is consulted even when jsonNode is present but lacks the key. When
        // both exist, the JSON value wins, as the inner branch shows.
        if (jsonNode != null && jsonNode.hasNonNull("source") || (parsingHelper.hasHeader("source"))) {
            JsonNode sub;
            // hasNonNull is false both for a missing key and for an explicit JSON null, so
            // {"source": null} falls through to the header.
            if (jsonNode != null && jsonNode.hasNonNull("source")) {
                sub = jsonNode.get("source");
            } else {
                sub = parsingHelper.getHeader("source");
            }
            
            // Header fallbacks use only the leaf name, not the path, so a "sender" header is used
            // here whatever its parent would be. The same holds for every nested key below, such
            // as "version", which is shared by application and tags.
            UserId sender = null;
            // sub may be a header node, so sender and its members can come from a header tree even
            // when the event JSON has no source at all.
            if (sub != null && sub.hasNonNull("sender") || (parsingHelper.hasHeader("sender"))) {
                JsonNode sub2;
                if (sub != null && sub.hasNonNull("sender")) {
                    sub2 = sub.get("sender");
                } else {
                    sub2 = parsingHelper.getHeader("sender");
                }
                
                // Each of the six sender members is optional and stays null when neither the JSON
                // node nor a header of that name supplies it. UserId is still built, with nulls in
                // the gaps.
                UniversalUserId uuid = null;
                if (sub2 != null && sub2.hasNonNull("uuid") || (parsingHelper.hasHeader("uuid"))) {
                    JsonNode sub3;
                    if (sub2 != null && sub2.hasNonNull("uuid")) {
                        sub3 = sub2.get("uuid");
                    } else {
                        sub3 = parsingHelper.getHeader("uuid");
                    }
                    
                    // asText returns a number node's textual form, so a numeric uuid such as 42
                    // becomes "42" rather than failing.
                    uuid = new UniversalUserId(sub3.asText());
                }
                
                YandexUserId yuid = null;
                if (sub2 != null && sub2.hasNonNull("yuid") || (parsingHelper.hasHeader("yuid"))) {
                    JsonNode sub3;
                    if (sub2 != null && sub2.hasNonNull("yuid")) {
                        sub3 = sub2.get("yuid");
                    } else {
                        sub3 = parsingHelper.getHeader("yuid");
                    }
                    
                    yuid = new YandexUserId(sub3.asText());
                }
                
                PlatformId pid = null;
                if (sub2 != null && sub2.hasNonNull("pid") || (parsingHelper.hasHeader("pid"))) {
                    JsonNode sub3;
                    if (sub2 != null && sub2.hasNonNull("pid")) {
                        sub3 = sub2.get("pid");
                    } else {
                        sub3 = parsingHelper.getHeader("pid");
                    }
                    
                    pid = new PlatformId(sub3.asText());
                }
                
                DeviceId did = null;
                if (sub2 != null && sub2.hasNonNull("did") || (parsingHelper.hasHeader("did"))) {
                    JsonNode sub3;
                    if (sub2 != null && sub2.hasNonNull("did")) {
                        sub3 = sub2.get("did");
                    } else {
                        sub3 = parsingHelper.getHeader("did");
                    }
                    
                    did = new DeviceId(sub3.asText());
                }
                
                FlashId fuid = null;
                if (sub2 != null && sub2.hasNonNull("fuid") || (parsingHelper.hasHeader("fuid"))) {
                    JsonNode sub3;
                    if (sub2 != null && sub2.hasNonNull("fuid")) {
                        sub3 = sub2.get("fuid");
                    } else {
                        sub3 = parsingHelper.getHeader("fuid");
                    }
                    
                    fuid = new FlashId(sub3.asText());
                }
                
                PlatformId2 pid2 = null;
                if (sub2 != null && sub2.hasNonNull("pid2") || (parsingHelper.hasHeader("pid2"))) {
                    JsonNode sub3;
                    if (sub2 != null && sub2.hasNonNull("pid2")) {
                        sub3 = sub2.get("pid2");
                    } else {
                        sub3 = parsingHelper.getHeader("pid2");
                    }
                    
                    pid2 = new PlatformId2(sub3.asText());
                }
                
                // The constructor argument order is uuid, yuid, pid, did, fuid, pid2. Reordering
                // these lines is harmless, but the arguments must keep this order.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // Reached only when neither JSON nor header has "sender". A held UserId type under
                // that name takes priority over macro expansion of the enclosing source node.
                if (parsingHelper.hasType(UserId.class, "sender")) {
                    sender = parsingHelper.getType(UserId.class, "sender");
                } else {
                    // The node passed is the parent (source), not a sender node, because no sender
                    // node exists on this path. It may be null if the source came from a null
                    // header.
                    sender = parsingHelper.expandMacro(UserId.class, sub);
                }
            }
            
            // Application is resolved after sender, so header lookups for its leaves run
            // independently of anything found for sender.
            Application application = null;
            if (sub != null && sub.hasNonNull("application") || (parsingHelper.hasHeader("application"))) {
                JsonNode sub2;
                if (sub != null && sub.hasNonNull("application")) {
                    sub2 = sub.get("application");
                } else {
                    sub2 = parsingHelper.getHeader("application");
                }
                
                // name is kept as plain text and stays null when absent. A header named "name"
                // will fill it whenever the application node lacks the key.
                String name = null;
                if (sub2 != null && sub2.hasNonNull("name") || (parsingHelper.hasHeader("name"))) {
                    JsonNode sub3;
                    if (sub2 != null && sub2.hasNonNull("name")) {
                        sub3 = sub2.get("name");
                    } else {
                        sub3 = parsingHelper.getHeader("name");
                    }
                    
                    name = sub3.asText();
                }
                
                Version version = null;
                if (sub2 != null && sub2.hasNonNull("version") || (parsingHelper.hasHeader("version"))) {
                    JsonNode sub3;
                    if (sub2 != null && sub2.hasNonNull("version")) {
                        sub3 = sub2.get("version");
                    } else {
                        sub3 = parsingHelper.getHeader("version");
                    }
                    
                    // asInt returns 0 for text that is not a number, so "abc" and a missing key
                    // both give 0 here.
                    int majorVersion = 0;
                    if (sub3 != null && sub3.hasNonNull("majorVersion") || (parsingHelper.hasHeader("majorVersion"))) {
                        JsonNode sub4;
                        if (sub3 != null && sub3.hasNonNull("majorVersion")) {
                            sub4 = sub3.get("majorVersion");
                        } else {
                            sub4 = parsingHelper.getHeader("majorVersion");
                        }
                        
                        majorVersion = sub4.asInt();
                    }
                    
                    int minorVersion = 0;
                    if (sub3 != null && sub3.hasNonNull("minorVersion") || (parsingHelper.hasHeader("minorVersion"))) {
                        JsonNode sub4;
                        if (sub3 != null && sub3.hasNonNull("minorVersion")) {
                            sub4 = sub3.get("minorVersion");
                        } else {
                            sub4 = parsingHelper.getHeader("minorVersion");
                        }
                        
                        minorVersion = sub4.asInt();
                    }
                    
                    int revision = 0;
                    if (sub3 != null && sub3.hasNonNull("revision") || (parsingHelper.hasHeader("revision"))) {
                        JsonNode sub4;
                        if (sub3 != null && sub3.hasNonNull("revision")) {
                            sub4 = sub3.get("revision");
                        } else {
                            sub4 = parsingHelper.getHeader("revision");
                        }
                        
                        revision = sub4.asInt();
                    }
                    
                    int build = 0;
                    if (sub3 != null && sub3.hasNonNull("build") || (parsingHelper.hasHeader("build"))) {
                        JsonNode sub4;
                        if (sub3 != null && sub3.hasNonNull("build")) {
                            sub4 = sub3.get("build");
                        } else {
                            sub4 = parsingHelper.getHeader("build");
                        }
                        
                        build = sub4.asInt();
                    }
                    
                    // The tag is a nested composite, resolved the same way as the other
                    // composites. When no node is found it comes from a held VersionTag type or
                    // from expandMacro on the version node.
                    VersionTag versionTag = null;
                    if (sub3 != null && sub3.hasNonNull("versionTag") || (parsingHelper.hasHeader("versionTag"))) {
                        JsonNode sub4;
                        if (sub3 != null && sub3.hasNonNull("versionTag")) {
                            sub4 = sub3.get("versionTag");
                        } else {
                            sub4 = parsingHelper.getHeader("versionTag");
                        }
                        
                        // Without tagType the tag is still built, with a null type and whatever
                        // tagIndex resolves to.
                        VersionMeta tagType = null;
                        if (sub4 != null && sub4.hasNonNull("tagType") || (parsingHelper.hasHeader("tagType"))) {
                            JsonNode sub5;
                            if (sub4 != null && sub4.hasNonNull("tagType")) {
                                sub5 = sub4.get("tagType");
                            } else {
                                sub5 = parsingHelper.getHeader("tagType");
                            }
                            
                            // Text is upper-cased with Locale.ROOT so that lowercase input such as
                            // "beta" matches the constant BETA, if one exists, and locale rules
                            // such as the Turkish dotless i do not change the letters.
                            tagType = VersionMeta.valueOf(sub5.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        
                        // tagIndex defaults to 0, so a tag given only as {"tagType": "rc"} ends up
                        // with index 0.
                        int tagIndex = 0;
                        if (sub4 != null && sub4.hasNonNull("tagIndex") || (parsingHelper.hasHeader("tagIndex"))) {
                            JsonNode sub5;
                            if (sub4 != null && sub4.hasNonNull("tagIndex")) {
                                sub5 = sub4.get("tagIndex");
                            } else {
                                sub5 = parsingHelper.getHeader("tagIndex");
                            }
                            
                            tagIndex = sub5.asInt();
                        }
                        
                        // The tag pairs the possibly null type with the index.
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else {
                        if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                            versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                        } else {
                            versionTag = parsingHelper.expandMacro(VersionTag.class, sub3);
                        }
                    }
                    
                    // Argument order is major, minor, revision, build, tag. The ints are never
                    // null, so a Version is always built once this branch is entered.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    // Both version lookups in this method use the held-type name "version", so a
                    // single registered Version serves application.version and tags.version alike.
                    if (parsingHelper.hasType(Version.class, "version")) {
                        version = parsingHelper.getType(Version.class, "version");
                    } else {
                        version = parsingHelper.expandMacro(Version.class, sub2);
                    }
                }
                
                // Application type is an enum parsed like tagType. It stays null when absent, and
                // an unknown name throws.
                ApplicationType type = null;
                if (sub2 != null && sub2.hasNonNull("type") || (parsingHelper.hasHeader("type"))) {
                    JsonNode sub3;
                    if (sub2 != null && sub2.hasNonNull("type")) {
                        sub3 = sub2.get("type");
                    } else {
                        sub3 = parsingHelper.getHeader("type");
                    }
                    
                    // For example, "browser" becomes "BROWSER" before valueOf, if that constant
                    // exists. Mixed or lower case in the input is therefore accepted.
                    type = ApplicationType.valueOf(sub3.asText().toUpperCase(java.util.Locale.ROOT));
                }
                
                // All three parts may be null; Application is built as long as this branch is
                // entered.
                application = new Application(name, version, type);
            } else {
                if (parsingHelper.hasType(Application.class, "application")) {
                    application = parsingHelper.getType(Application.class, "application");
                } else {
                    application = parsingHelper.expandMacro(Application.class, sub);
                }
            }
            
            // UiSource is built even when both sender and application are null, since only the
            // outer presence check decides this branch.
            source = new UiSource(sender, application);
        } else {
            // Reached when neither JSON nor header has "source". A held UiSource type takes
            // priority over macro expansion.
            if (parsingHelper.hasType(UiSource.class, "source")) {
                source = parsingHelper.getType(UiSource.class, "source");
            } else {
                // Receives the whole event node, possibly null, because no source node exists on
                // this path.
                source = parsingHelper.expandMacro(UiSource.class, jsonNode);
            }
        }
        
        // Guards against a null from getType or expandMacro. The builder's source is only assigned
        // with a real value.
        if (source != null) {
            builder.source(source);
        }
        
        // timeContext is resolved the same way as source, from JSON, then header, then held type,
        // then macro on the event node.
        TimeContext timeContext = null;
        if (jsonNode != null && jsonNode.hasNonNull("timeContext") || (parsingHelper.hasHeader("timeContext"))) {
            JsonNode sub;
            if (jsonNode != null && jsonNode.hasNonNull("timeContext")) {
                sub = jsonNode.get("timeContext");
            } else {
                sub = parsingHelper.getHeader("timeContext");
            }
            
            Timestamp timestamp = null;
            if (sub != null && sub.hasNonNull("timestamp") || (parsingHelper.hasHeader("timestamp"))) {
                JsonNode sub2;
                if (sub != null && sub.hasNonNull("timestamp")) {
                    sub2 = sub.get("timestamp");
                } else {
                    sub2 = parsingHelper.getHeader("timestamp");
                }
                
                // asLong reads the raw number. A timestamp that is not numeric text becomes 0
                // rather than failing, and the Timestamp is still built.
                timestamp = new Timestamp(sub2.asLong());
            }
            
            TimeZone timeZone = null;
            if (sub != null && sub.hasNonNull("tz") || (parsingHelper.hasHeader("tz"))) {
                JsonNode sub2;
                if (sub != null && sub.hasNonNull("tz")) {
                    sub2 = sub.get("tz");
                } else {
                    sub2 = parsingHelper.getHeader("tz");
                }
                
                // The time zone is stored as whatever text was given; no check is made here that
                // it names a real zone.
                timeZone = new TimeZone(sub2.asText());
            } 
            
            // Either part may be null, for example an object holding only "tz" gives a null
            // timestamp.
            timeContext = new TimeContext(timestamp, timeZone);
        } else {
            if (parsingHelper.hasType(TimeContext.class, "timeContext")) {
                timeContext = parsingHelper.getType(TimeContext.class, "timeContext");
            } else {
                // As for source, the whole event node is handed to expandMacro when no timeContext
                // can be found.
                timeContext = parsingHelper.expandMacro(TimeContext.class, jsonNode);
            }
        }
        
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        
        // Tags repeat the version parsing used for application but read from the tags node, so
        // both version blocks must be changed together to stay consistent.
        EventTagType tags = null;
        if (jsonNode != null && jsonNode.hasNonNull("tags") || (parsingHelper.hasHeader("tags"))) {
            JsonNode sub;
            if (jsonNode != null && jsonNode.hasNonNull("tags")) {
                sub = jsonNode.get("tags");
            } else {
                sub = parsingHelper.getHeader("tags");
            }
            
            // Shares every header and held-type name with the application version, so a "version"
            // header fills both when the JSON lacks them.
            Version version = null;
            if (sub != null && sub.hasNonNull("version") || (parsingHelper.hasHeader("version"))) {
                JsonNode sub2;
                if (sub != null && sub.hasNonNull("version")) {
                    sub2 = sub.get("version");
                } else {
                    sub2 = parsingHelper.getHeader("version");
                }
                
                int majorVersion = 0;
                if (sub2 != null && sub2.hasNonNull("majorVersion") || (parsingHelper.hasHeader("majorVersion"))) {
                    JsonNode sub3;
                    if (sub2 != null && sub2.hasNonNull("majorVersion")) {
                        sub3 = sub2.get("majorVersion");
                    } else {
                        sub3 = parsingHelper.getHeader("majorVersion");
                    }
                    
                    majorVersion = sub3.asInt();
                }
                
                int minorVersion = 0;
                if (sub2 != null && sub2.hasNonNull("minorVersion") || (parsingHelper.hasHeader("minorVersion"))) {
                    JsonNode sub3;
                    if (sub2 != null && sub2.hasNonNull("minorVersion")) {
                        sub3 = sub2.get("minorVersion");
                    } else {
                        sub3 = parsingHelper.getHeader("minorVersion");
                    }
                    
                    minorVersion = sub3.asInt();
                }
                
                int revision = 0;
                if (sub2 != null && sub2.hasNonNull("revision") || (parsingHelper.hasHeader("revision"))) {
                    JsonNode sub3;
                    if (sub2 != null && sub2.hasNonNull("revision")) {
                        sub3 = sub2.get("revision");
                    } else {
                        sub3 = parsingHelper.getHeader("revision");
                    }
                    
                    revision = sub3.asInt();
                }
                
                int build = 0;
                if (sub2 != null && sub2.hasNonNull("build") || (parsingHelper.hasHeader("build"))) {
                    JsonNode sub3;
                    if (sub2 != null && sub2.hasNonNull("build")) {
                        sub3 = sub2.get("build");
                    } else {
                        sub3 = parsingHelper.getHeader("build");
                    }
                    
                    build = sub3.asInt();
                }
                
                VersionTag versionTag = null;
                if (sub2 != null && sub2.hasNonNull("versionTag") || (parsingHelper.hasHeader("versionTag"))) {
                    JsonNode sub3;
                    if (sub2 != null && sub2.hasNonNull("versionTag")) {
                        sub3 = sub2.get("versionTag");
                    } else {
                        sub3 = parsingHelper.getHeader("versionTag");
                    }
                    
                    VersionMeta tagType = null;
                    if (sub3 != null && sub3.hasNonNull("tagType") || (parsingHelper.hasHeader("tagType"))) {
                        JsonNode sub4;
                        if (sub3 != null && sub3.hasNonNull("tagType")) {
                            sub4 = sub3.get("tagType");
                        } else {
                            sub4 = parsingHelper.getHeader("tagType");
                        }
                        
                        tagType = VersionMeta.valueOf(sub4.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    
                    int tagIndex = 0;
                    if (sub3 != null && sub3.hasNonNull("tagIndex") || (parsingHelper.hasHeader("tagIndex"))) {
                        JsonNode sub4;
                        if (sub3 != null && sub3.hasNonNull("tagIndex")) {
                            sub4 = sub3.get("tagIndex");
                        } else {
                            sub4 = parsingHelper.getHeader("tagIndex");
                        }
                        
                        tagIndex = sub4.asInt();
                    }
                    
                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                    } else {
                        versionTag = parsingHelper.expandMacro(VersionTag.class, sub2);
                    }
                }
                
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                if (parsingHelper.hasType(Version.class, "version")) {
                    version = parsingHelper.getType(Version.class, "version");
                } else {
                    version = parsingHelper.expandMacro(Version.class, sub);
                }
            }
            
            // deprecated defaults to false, which cannot be told apart from an explicit false.
            boolean deprecated = false;
            if (sub != null && sub.hasNonNull("deprecated") || (parsingHelper.hasHeader("deprecated"))) {
                JsonNode sub2;
                if (sub != null && sub.hasNonNull("deprecated")) {
                    sub2 = sub.get("deprecated");
                } else {
                    sub2 = parsingHelper.getHeader("deprecated");
                }
                
                // asBoolean gives true for a JSON true or the text "true" and false for other
                // non-boolean values, so "yes" reads as false.
                deprecated = sub2.asBoolean();
            }
            
            EventPriority priority = null;
            if (sub != null && sub.hasNonNull("priority") || (parsingHelper.hasHeader("priority"))) {
                JsonNode sub2;
                if (sub != null && sub.hasNonNull("priority")) {
                    sub2 = sub.get("priority");
                } else {
                    sub2 = parsingHelper.getHeader("priority");
                }
                
                // Priority wraps an int. A missing key leaves priority null, while a non-numeric
                // value gives a priority of 0.
                priority = new EventPriority(sub2.asInt());
            }
            
            // Built whenever this branch is entered, so a tags object with no known keys still
            // yields tags with null version, false and null priority.
            tags = new EventTagType(version, deprecated, priority);
        } else {
            if (parsingHelper.hasType(EventTagType.class, "tags")) {
                tags = parsingHelper.getType(EventTagType.class, "tags");
            } else {
                // The fallback again receives the whole event node, because no tags node exists on
                // this path.
                tags = parsingHelper.expandMacro(EventTagType.class, jsonNode);
            }
        }
        
        if (tags != null) {
            builder.tags(tags);
        }
        
        // Unlike the composites, a scalar has no held-type or macro fallback, only JSON then
        // header.
        long sequenceNumber = 0;
        if (jsonNode != null && jsonNode.hasNonNull("sequenceNumber") || (parsingHelper.hasHeader("sequenceNumber"))) {
            JsonNode sub;
            if (jsonNode != null && jsonNode.hasNonNull("sequenceNumber")) {
                sub = jsonNode.get("sequenceNumber");
            } else {
                sub = parsingHelper.getHeader("sequenceNumber");
            }
            
            // asLong returns 0 for text that is not a number, which then reads as absent at the
            // next check.
            sequenceNumber = sub.asLong();
        }
        
        // Zero doubles as absent. An explicit "sequenceNumber": 0 is never passed to the builder,
        // same as a missing key.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        
        // Scope has no held-type or macro fallback either; it is null unless JSON or a header
        // supplies it.
        ScopeType scope = null;
        if (jsonNode != null && jsonNode.hasNonNull("scope") || (parsingHelper.hasHeader("scope"))) {
            JsonNode sub;
            if (jsonNode != null && jsonNode.hasNonNull("scope")) {
                sub = jsonNode.get("scope");
            } else {
                sub = parsingHelper.getHeader("scope");
            }
            
            // Upper-cased with Locale.ROOT before valueOf, so "session" matches SESSION if that
            // constant exists. Unknown text throws IllegalArgumentException and ends the parse.
            scope = ScopeType.valueOf(sub.asText().toUpperCase(java.util.Locale.ROOT));
        }
        
        // Only a parsed scope reaches the builder; otherwise the builder's own default stays.
        if (scope != null) {
            builder.scope(scope);
        }
        
        // Builds after all five sections, so any exception above means no event is returned.
        return builder.build();
    }
    
}
