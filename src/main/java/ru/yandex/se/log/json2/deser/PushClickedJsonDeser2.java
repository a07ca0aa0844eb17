/*
 * Builds a push-click event from a JSON tree by walking a fixed nesting of fields: source (sender
 * ids, plus application with name, version and type), then timeContext, tags, sequenceNumber and
 * id. Each assembled value is handed to a PushClicked$Builder before build() is called. For every
 * field the method prefers a non-null child of the current JSON object, then a ParsingHelper
 * header with the same leaf name, and only then a default. Scalars default to zero, false or null;
 * composite objects fall back to a value the helper returns by type and field name, or to a macro
 * expanded over the enclosing node. The node argument may be null, in which case every value comes
 * from headers or helper fallbacks.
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
import ru.yandex.se.log.PushClicked$Builder;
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

/*
 * Файл определения парсера PushClicked в JSON
 */

public class PushClickedJsonDeser2 {
    /**
     * Returns whatever build() yields for the collected fields. Top-level values that come out
     * null (or zero for sequenceNumber) are not passed to the builder at all. Header lookups use
     * the bare field name, not its path. So one header such as "version" or "majorVersion" feeds
     * every place in the tree that uses that name, including both application.version and
     * tags.version.
     */
    public static BaseEvent parsePushClicked(JsonNode node, ParsingHelper helper) {
        // A new builder is made on each call, so separate calls share no state through it.
        PushClicked$Builder builder = new PushClicked$Builder();
        
        UiSource source;
        // Since && binds tighter than ||, this reads as (node has a non-null "source") OR (a
        // "source" header exists). A JSON null counts as absent, so {"source": null} falls through
        // to the header or to the helper fallback.
        if (node != null && node.hasNonNull("source") || helper.hasHeader("source")) {
            // The JSON child wins over the header when both exist; the header is used only when
            // node is null or lacks the key. _node may therefore be the header node, and its
            // children are then read exactly as if they came from the event JSON.
            JsonNode _node = node != null && node.hasNonNull("source") ? node.get("source") : helper.getHeader("source");
            // Parse field source
            
            UserId _sender;
            // The same lookup pattern is repeated one level deeper. A "sender" header is found by
            // its leaf name alone, whatever object it would sit under.
            if (_node != null && _node.hasNonNull("sender") || helper.hasHeader("sender")) {
                JsonNode __node = _node != null && _node.hasNonNull("sender") ? _node.get("sender") : helper.getHeader("sender");
                // Parse field sender
                
                UniversalUserId uuid;
                // Each id leaf is wrapped from its text form via asText, so a numeric 123 becomes
                // the text "123". A missing id leaves null instead of failing, so UserId can
                // receive any mix of set and null ids.
                if (__node != null && __node.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                    JsonNode ___node = __node != null && __node.hasNonNull("uuid") ? __node.get("uuid") : helper.getHeader("uuid");
                    // Parse field uuid
                    
                    uuid = new UniversalUserId(___node.asText());
                } else {
                    // Absent here means neither a non-null JSON child nor a "uuid" header exists.
                    uuid = null;
                }
                
                YandexUserId yuid;
                if (__node != null && __node.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                    JsonNode ___node = __node != null && __node.hasNonNull("yuid") ? __node.get("yuid") : helper.getHeader("yuid");
                    // Parse field yuid
                    
                    yuid = new YandexUserId(___node.asText());
                } else {
                    yuid = null;
                }
                
                PlatformId pid;
                if (__node != null && __node.hasNonNull("pid") || helper.hasHeader("pid")) {
                    JsonNode ___node = __node != null && __node.hasNonNull("pid") ? __node.get("pid") : helper.getHeader("pid");
                    // Parse field pid
                    
                    pid = new PlatformId(___node.asText());
                } else {
                    pid = null;
                }
                
                DeviceId did;
                if (__node != null && __node.hasNonNull("did") || helper.hasHeader("did")) {
                    JsonNode ___node = __node != null && __node.hasNonNull("did") ? __node.get("did") : helper.getHeader("did");
                    // Parse field did
                    
                    did = new DeviceId(___node.asText());
                } else {
                    did = null;
                }
                
                FlashId fuid;
                if (__node != null && __node.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                    JsonNode ___node = __node != null && __node.hasNonNull("fuid") ? __node.get("fuid") : helper.getHeader("fuid");
                    // Parse field fuid
                    
                    fuid = new FlashId(___node.asText());
                } else {
                    fuid = null;
                }
                
                PlatformId2 pid2;
                if (__node != null && __node.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                    JsonNode ___node = __node != null && __node.hasNonNull("pid2") ? __node.get("pid2") : helper.getHeader("pid2");
                    // Parse field pid2
                    
                    pid2 = new PlatformId2(___node.asText());
                } else {
                    pid2 = null;
                }
                
                // The six ids are passed by position in the order uuid, yuid, pid, did, fuid,
                // pid2. Reordering these arguments would silently put ids in the wrong slots.
                _sender = new UserId(uuid,
                                     yuid,
                                     pid,
                                     did,
                                     fuid,
                                     pid2);
            } else {
                // With no "sender" in JSON or headers, a UserId the helper holds for the name
                // "sender" is used first. Otherwise expandMacro is given the enclosing source node
                // (_node), not a sender node, so any macro works from the parent object.
                _sender = helper.hasType(UserId.class, "sender") ?
                    helper.getType(UserId.class, "sender") :
                    helper.expandMacro(UserId.class, _node);
            }
                
            Application _application;
            if (_node != null && _node.hasNonNull("application") || helper.hasHeader("application")) {
                JsonNode __node = _node != null && _node.hasNonNull("application") ? _node.get("application") : helper.getHeader("application");
                // Parse field application
                
                String name;
                // name stays a plain String; when absent it is null, not empty.
                if (__node != null && __node.hasNonNull("name") || helper.hasHeader("name")) {
                    JsonNode ___node = __node != null && __node.hasNonNull("name") ? __node.get("name") : helper.getHeader("name");
                    // Parse field name
                    
                    name = ___node.asText();
                } else {
                    name = null;
                }
                
                Version _version;
                if (__node != null && __node.hasNonNull("version") || helper.hasHeader("version")) {
                    JsonNode ___node = __node != null && __node.hasNonNull("version") ? __node.get("version") : helper.getHeader("version");
                    // Parse field version
                    
                    int majorVersion;
                    // Version parts are ints read with asInt, which gives 0 for non-numeric text,
                    // while a numeric string such as "4" gives 4. Absent parts also default to 0.
                    // For example, {"majorVersion": 3, "minorVersion": 1} with no matching headers
                    // gives Version(3, 1, 0, 0, tag).
                    if (___node != null && ___node.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                        JsonNode ____node = ___node != null && ___node.hasNonNull("majorVersion") ? ___node.get("majorVersion") : helper.getHeader("majorVersion");
                        // Parse field majorVersion
                        
                        majorVersion = ____node.asInt();
                    } else {
                        // A zero default cannot be told apart from an explicit 0 once it reaches
                        // Version.
                        majorVersion = 0;
                    }
                    
                    int minorVersion;
                    if (___node != null && ___node.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                        JsonNode ____node = ___node != null && ___node.hasNonNull("minorVersion") ? ___node.get("minorVersion") : helper.getHeader("minorVersion");
                        // Parse field minorVersion
                        
                        minorVersion = ____node.asInt();
                    } else {
                        minorVersion = 0;
                    }
                    
                    int revision;
                    if (___node != null && ___node.hasNonNull("revision") || helper.hasHeader("revision")) {
                        JsonNode ____node = ___node != null && ___node.hasNonNull("revision") ? ___node.get("revision") : helper.getHeader("revision");
                        // Parse field revision
                        
                        revision = ____node.asInt();
                    } else {
                        revision = 0;
                    }
                    
                    int build;
                    if (___node != null && ___node.hasNonNull("build") || helper.hasHeader("build")) {
                        JsonNode ____node = ___node != null && ___node.hasNonNull("build") ? ___node.get("build") : helper.getHeader("build");
                        // Parse field build
                        
                        build = ____node.asInt();
                    } else {
                        build = 0;
                    }
                    
                    VersionTag versionTag;
                    // versionTag is a nested object with its own tagType and tagIndex, resolved by
                    // the same precedence of JSON child, header, then helper.
                    if (___node != null && ___node.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                        JsonNode ____node = ___node != null && ___node.hasNonNull("versionTag") ? ___node.get("versionTag") : helper.getHeader("versionTag");
                        // Parse field versionTag
                        
                        VersionMeta tagType;
                        if (____node != null && ____node.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                            // The text is upper-cased with Locale.ROOT so the result does not
                            // depend on the default locale; for example, "abc" becomes "ABC". That
                            // text must equal a VersionMeta constant name exactly, or valueOf
                            // throws IllegalArgumentException, which escapes this method.
                            JsonNode _____node = ____node != null && ____node.hasNonNull("tagType") ? ____node.get("tagType") : helper.getHeader("tagType");
                            // Parse field tagType
                            
                            tagType = VersionMeta.valueOf(_____node.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            // An absent tagType is null, not an exception; only present but
                            // unmatched text throws.
                            tagType = null;
                        }
                        
                        int tagIndex;
                        // tagIndex follows the int rule: absent or non-numeric gives 0.
                        if (____node != null && ____node.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                            JsonNode _____node = ____node != null && ____node.hasNonNull("tagIndex") ? ____node.get("tagIndex") : helper.getHeader("tagIndex");
                            // Parse field tagIndex
                            
                            tagIndex = _____node.asInt();
                        } else {
                            tagIndex = 0;
                        }
                        
                        // Built even when both parts are defaults, i.e. VersionTag(null, 0).
                        versionTag = new VersionTag(tagType,
                                                    tagIndex);
                    } else {
                        // A missing versionTag does not become null here directly. The helper's
                        // registered value, or a macro over the enclosing version node, is used
                        // instead, and whatever that returns goes into Version.
                        versionTag = helper.hasType(VersionTag.class, "versionTag") ?
                            helper.getType(VersionTag.class, "versionTag") :
                            helper.expandMacro(VersionTag.class, ___node);
                    }
                    
                    // Argument order is major, minor, revision, build, tag.
                    _version = new Version(majorVersion,
                                           minorVersion,
                                           revision,
                                           build,
                                           versionTag);
                } else {
                    // The same fallback applies to version, with the application node passed to
                    // expandMacro.
                    _version = helper.hasType(Version.class, "version") ?
                        helper.getType(Version.class, "version") :
                        helper.expandMacro(Version.class, __node);
                }
                
                ApplicationType type;
                if (__node != null && __node.hasNonNull("type") || helper.hasHeader("type")) {
                    // type is upper-cased and passed to valueOf like tagType, so an unrecognised
                    // ApplicationType name throws, while an absent one yields null.
                    JsonNode ___node = __node != null && __node.hasNonNull("type") ? __node.get("type") : helper.getHeader("type");
                    // Parse field type
                    
                    type = ApplicationType.valueOf(___node.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    type = null;
                }
                
                // Application is constructed even if name, version and type are all null or
                // fallback values.
                _application = new Application(name,
                                               _version,
                                               type);
            } else {
                _application = helper.hasType(Application.class, "application") ?
                    helper.getType(Application.class, "application") :
                    helper.expandMacro(Application.class, _node);
            }
                
            source = new UiSource(_sender,
                                  _application);
        } else {
            // At the top level expandMacro receives node itself, which may be null.
            source = helper.hasType(UiSource.class, "source") ?
                    helper.getType(UiSource.class, "source") :
                    helper.expandMacro(UiSource.class, node);
        }
        
        // A null source is not set on the builder, so a missing source cannot overwrite whatever
        // the builder already holds.
        if (source != null) {
            builder.source(source);
        }

        TimeContext timeContext;
        // timeContext follows the same pattern, with timestamp and tz as its only two parts.
        if (node != null && node.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            JsonNode _node = node != null && node.hasNonNull("timeContext") ? node.get("timeContext") : helper.getHeader("timeContext");
            // Parse field timeContext
            
            Timestamp _timestamp;
            // The timestamp is read with asLong, so a numeric string such as "1500" becomes 1500.
            // Non-numeric text gives 0 and still produces a Timestamp, unlike the absent case,
            // which leaves null.
            if (_node != null && _node.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                JsonNode __node = _node != null && _node.hasNonNull("timestamp") ? _node.get("timestamp") : helper.getHeader("timestamp");
                // Parse field timestamp
                
                _timestamp = new Timestamp(__node.asLong());
            } else {
                _timestamp = null;
            }
                
            TimeZone _tz;
            // tz is kept as raw text inside TimeZone; nothing here checks it against known zones.
            if (_node != null && _node.hasNonNull("tz") || helper.hasHeader("tz")) {
                JsonNode __node = _node != null && _node.hasNonNull("tz") ? _node.get("tz") : helper.getHeader("tz");
                // Parse field tz
                
                _tz = new TimeZone(__node.asText());
            } else {
                _tz = null;
            }
                
            // The resulting TimeContext may hold a null timestamp, a null tz, or both.
            timeContext = new TimeContext(_timestamp,
                                          _tz);
        } else {
            // The fallback macro is expanded over the top-level node, not a timeContext node.
            timeContext = helper.hasType(TimeContext.class, "timeContext") ?
                    helper.getType(TimeContext.class, "timeContext") :
                    helper.expandMacro(TimeContext.class, node);
        }
        
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }

        EventTagType tags;
        // The tags section repeats the version parsing from application, starting from the tags
        // object. Because headers are keyed by leaf name, a "majorVersion" header that fills
        // application's version also fills this one when the tags version lacks the field.
        if (node != null && node.hasNonNull("tags") || helper.hasHeader("tags")) {
            JsonNode _node = node != null && node.hasNonNull("tags") ? node.get("tags") : helper.getHeader("tags");
            // Parse field tags
            
            Version _version;
            if (_node != null && _node.hasNonNull("version") || helper.hasHeader("version")) {
                // An object here is read independently of application.version; the two versions
                // are not linked except through shared header names.
                JsonNode __node = _node != null && _node.hasNonNull("version") ? _node.get("version") : helper.getHeader("version");
                // Parse field version
                
                int majorVersion;
                if (__node != null && __node.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                    JsonNode ___node = __node != null && __node.hasNonNull("majorVersion") ? __node.get("majorVersion") : helper.getHeader("majorVersion");
                    // Parse field majorVersion
                    
                    majorVersion = ___node.asInt();
                } else {
                    majorVersion = 0;
                }
                
                int minorVersion;
                if (__node != null && __node.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                    JsonNode ___node = __node != null && __node.hasNonNull("minorVersion") ? __node.get("minorVersion") : helper.getHeader("minorVersion");
                    // Parse field minorVersion
                    
                    minorVersion = ___node.asInt();
                } else {
                    minorVersion = 0;
                }
                
                int revision;
                if (__node != null && __node.hasNonNull("revision") || helper.hasHeader("revision")) {
                    JsonNode ___node = __node != null && __node.hasNonNull("revision") ? __node.get("revision") : helper.getHeader("revision");
                    // Parse field revision
                    
                    revision = ___node.asInt();
                } else {
                    revision = 0;
                }
                
                int build;
                if (__node != null && __node.hasNonNull("build") || helper.hasHeader("build")) {
                    JsonNode ___node = __node != null && __node.hasNonNull("build") ? __node.get("build") : helper.getHeader("build");
                    // Parse field build
                    
                    build = ___node.asInt();
                } else {
                    build = 0;
                }
                
                VersionTag versionTag;
                if (__node != null && __node.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    JsonNode ___node = __node != null && __node.hasNonNull("versionTag") ? __node.get("versionTag") : helper.getHeader("versionTag");
                    // Parse field versionTag
                    
                    VersionMeta tagType;
                    if (___node != null && ___node.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                        JsonNode ____node = ___node != null && ___node.hasNonNull("tagType") ? ___node.get("tagType") : helper.getHeader("tagType");
                        // Parse field tagType
                        
                        tagType = VersionMeta.valueOf(____node.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }
                    
                    int tagIndex;
                    if (___node != null && ___node.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                        JsonNode ____node = ___node != null && ___node.hasNonNull("tagIndex") ? ___node.get("tagIndex") : helper.getHeader("tagIndex");
                        // Parse field tagIndex
                        
                        tagIndex = ____node.asInt();
                    } else {
                        tagIndex = 0;
                    }
                    
                    versionTag = new VersionTag(tagType,
                                                tagIndex);
                } else {
                    // A missing tags versionTag falls back to the helper, with the tags version
                    // node passed to expandMacro.
                    versionTag = helper.hasType(VersionTag.class, "versionTag") ?
                        helper.getType(VersionTag.class, "versionTag") :
                        helper.expandMacro(VersionTag.class, __node);
                }
                
                _version = new Version(majorVersion,
                                       minorVersion,
                                       revision,
                                       build,
                                       versionTag);
            } else {
                // The fallback for the tags version expands a macro over the tags node.
                _version = helper.hasType(Version.class, "version") ?
                    helper.getType(Version.class, "version") :
                    helper.expandMacro(Version.class, _node);
            }
                
            boolean deprecated;
            // asBoolean is true for JSON true and for the text "true", and a number counts as true
            // when it is nonzero. Absence gives false.
            if (_node != null && _node.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
                JsonNode __node = _node != null && _node.hasNonNull("deprecated") ? _node.get("deprecated") : helper.getHeader("deprecated");
                // Parse field deprecated
                
                deprecated = __node.asBoolean();
            } else {
                deprecated = false;
            }
            
            EventPriority priority;
            if (_node != null && _node.hasNonNull("priority") || helper.hasHeader("priority")) {
                // priority wraps asInt, so 5 or "5" both give EventPriority(5). Unlike the version
                // parts, an absent priority is null rather than a zero priority.
                JsonNode __node = _node != null && _node.hasNonNull("priority") ? _node.get("priority") : helper.getHeader("priority");
                // Parse field priority
                
                priority = new EventPriority(__node.asInt());
            } else {
                priority = null;
            }
            
            // Argument order is version, deprecated, priority.
            tags = new EventTagType(_version,
                                    deprecated,
                                    priority);
        } else {
            // The helper fallback for tags uses the top-level node for macro expansion.
            tags = helper.hasType(EventTagType.class, "tags") ?
                    helper.getType(EventTagType.class, "tags") :
                    helper.expandMacro(EventTagType.class, node);
        }
        
        if (tags != null) {
            builder.tags(tags);
        }

        long sequenceNumber;
        // sequenceNumber is read as a long, so values beyond the int range survive.
        if (node != null && node.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            JsonNode _node = node != null && node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            // Parse field sequenceNumber
            
            sequenceNumber = _node.asLong();
        } else {
            // The default is 0, which the check below treats as not set.
            sequenceNumber = 0;
        }
        
        // Zero means "not set": an explicit 0, a missing field and non-numeric text all skip
        // builder.sequenceNumber. For example, 42 is passed on, but 0 is not.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }

        String id;
        // A JSON null id counts as absent through hasNonNull, so the id header, if any, is used
        // instead.
        if (node != null && node.hasNonNull("id") || helper.hasHeader("id")) {
            JsonNode _node = node != null && node.hasNonNull("id") ? node.get("id") : helper.getHeader("id");
            // Parse field id
            
            id = _node.asText();
        } else {
            id = null;
        }
        
        // id is set only when it is present; an empty string still counts as present and is passed
        // on.
        if (id != null) {
            builder.id(id);
        }

        // This method checks no field for presence itself; whatever build() does with unset fields
        // decides the result.
        return builder.build();
    }
}
