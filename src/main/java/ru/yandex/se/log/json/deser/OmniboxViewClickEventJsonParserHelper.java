/*
 * Turns one nested JSON event object into an OmniboxViewClickEvent by reading its source,
 * timeContext, tags, sequenceNumber, scope and view, any of which may be absent. The single static
 * parse method walks the tree top-down but assembles bottom-up: leaf values are read first,
 * wrapped into value objects, and then each composite is looked up in the caller-supplied
 * objectPool so equal objects across events share one instance. Strings are deduplicated the same
 * way through stringPool. Both maps are written to on every call and are never cleared here, so
 * sharing builds up for as long as a caller passes in the same maps.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.OmniboxViewClickEvent;
import ru.yandex.se.log.OmniboxViewClickEvent$Builder;
import ru.yandex.se.log.OmniboxViewType;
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

public final class OmniboxViewClickEventJsonParserHelper {

    /**
     * Returns the built event. A missing top-level field stays null for objects and enums, or 0
     * for sequenceNumber, and a JSON null counts as missing because every check uses hasNonNull.
     * Enum lookups are the only steps here that can throw, and their exceptions propagate to the
     * caller.
     */
    public static BaseEvent parse(final JsonNode eventRoot, final Map<String, String> stringPool, final Map<Object, Object> objectPool) {
        UiSource source = null;
        // source stays null when the key is missing. When it is present, sender and application
        // are each optional, so the UiSource may hold a null user, a null application or both.
        if (eventRoot.hasNonNull("source")) {
            final JsonNode root__ = eventRoot.get("source");
            UserId user = null;
            if (root__.hasNonNull("sender")) {
                final JsonNode root__userId = root__.get("sender");
                UniversalUserId uuid = null;
                if (root__userId.hasNonNull("uuid")) {
                    // textValue yields a string only for JSON string nodes, unlike the asText
                    // calls in the flat parser.
                    String value__uuid__String = root__userId.get("uuid").textValue();
                    // Interning: the first time a string is seen it is stored as its own key, and
                    // later equal strings are swapped for that stored instance. For example, the
                    // same uuid in a thousand events ends up as one String object referenced by
                    // all of them.
                    if (stringPool.containsKey(value__uuid__String)) {
                        value__uuid__String = stringPool.get(value__uuid__String);
                    } else {
                        stringPool.put(value__uuid__String, value__uuid__String);
                    }
                    uuid = new UniversalUserId(value__uuid__String);
                }
                // The five ids below follow the same intern-then-wrap pattern as uuid. Each one is
                // independent, so any subset of the six may be null.
                YandexUserId yuid = null;
                if (root__userId.hasNonNull("yuid")) {
                    String value__yuid__String = root__userId.get("yuid").textValue();
                    if (stringPool.containsKey(value__yuid__String)) {
                        value__yuid__String = stringPool.get(value__yuid__String);
                    } else {
                        stringPool.put(value__yuid__String, value__yuid__String);
                    }
                    yuid = new YandexUserId(value__yuid__String);
                }
                PlatformId pid = null;
                if (root__userId.hasNonNull("pid")) {
                    String value__pid__String = root__userId.get("pid").textValue();
                    if (stringPool.containsKey(value__pid__String)) {
                        value__pid__String = stringPool.get(value__pid__String);
                    } else {
                        stringPool.put(value__pid__String, value__pid__String);
                    }
                    pid = new PlatformId(value__pid__String);
                }
                DeviceId did = null;
                if (root__userId.hasNonNull("did")) {
                    String value__did__String = root__userId.get("did").textValue();
                    if (stringPool.containsKey(value__did__String)) {
                        value__did__String = stringPool.get(value__did__String);
                    } else {
                        stringPool.put(value__did__String, value__did__String);
                    }
                    did = new DeviceId(value__did__String);
                }
                FlashId fuid = null;
                if (root__userId.hasNonNull("fuid")) {
                    String value__fuid__String = root__userId.get("fuid").textValue();
                    if (stringPool.containsKey(value__fuid__String)) {
                        value__fuid__String = stringPool.get(value__fuid__String);
                    } else {
                        stringPool.put(value__fuid__String, value__fuid__String);
                    }
                    fuid = new FlashId(value__fuid__String);
                }
                PlatformId2 pid2 = null;
                if (root__userId.hasNonNull("pid2")) {
                    String value__pid2__String = root__userId.get("pid2").textValue();
                    if (stringPool.containsKey(value__pid2__String)) {
                        value__pid2__String = stringPool.get(value__pid2__String);
                    } else {
                        stringPool.put(value__pid2__String, value__pid2__String);
                    }
                    pid2 = new PlatformId2(value__pid2__String);
                }
                
                // The UserId is built only after all six parts are interned, and then pooled. If
                // objectPool already holds an equal UserId, judged by the map's key equality, that
                // instance replaces the new one; otherwise the new one becomes the shared
                // instance. Children are always pooled before their parent, so a pooled parent is
                // built from shared child instances.
                UserId candidate_user = new UserId(uuid, yuid, pid, did, fuid, pid2);
                if (objectPool.containsKey(candidate_user)) {
                    candidate_user = (UserId)objectPool.get(candidate_user);
                } else {
                    objectPool.put(candidate_user, candidate_user);
                }
                
                user = (UserId)objectPool.get(candidate_user);
            }
            Application application = null;
            if (root__.hasNonNull("application")) {
                final JsonNode root__application = root__.get("application");
                // The name stays a plain pooled String, not a wrapper, and it is null when absent.
                String application_name = null;
                if (root__application.hasNonNull("name")) {
                    String value__name__String = root__application.get("name").textValue();
                    if (stringPool.containsKey(value__name__String)) {
                        value__name__String = stringPool.get(value__name__String);
                    } else {
                        stringPool.put(value__name__String, value__name__String);
                    }
                    application_name = value__name__String;
                }
                Version application_version = null;
                if (root__application.hasNonNull("version")) {
                    final JsonNode root__name__version = root__application.get("version");
                    // Version parts default to 0 when missing. asInt(0) also turns a textual
                    // number such as "3" into 3 and non-numeric text into 0, so a malformed part
                    // gives 0 instead of throwing.
                    int majorversion = 0;
                    if (root__name__version.hasNonNull("majorVersion")) {
                        
                        final int value__majorversion__int = root__name__version.get("majorVersion").asInt(0);
                        
                        majorversion = value__majorversion__int;
                    }
                    int minorversion = 0;
                    if (root__name__version.hasNonNull("minorVersion")) {
                        
                        final int value__minorversion__int = root__name__version.get("minorVersion").asInt(0);
                        
                        minorversion = value__minorversion__int;
                    }
                    int revision = 0;
                    if (root__name__version.hasNonNull("revision")) {
                        
                        final int value__revision__int = root__name__version.get("revision").asInt(0);
                        
                        revision = value__revision__int;
                    }
                    int build = 0;
                    if (root__name__version.hasNonNull("build")) {
                        
                        final int value__build__int = root__name__version.get("build").asInt(0);
                        
                        build = value__build__int;
                    }
                    VersionTag versiontag = null;
                    // versionTag is optional. When it is missing, versiontag stays null and the
                    // Version carries no tag, whereas the flat parser always builds one.
                    if (root__name__version.hasNonNull("versionTag")) {
                        final JsonNode root__name__version__name__versiontag = root__name__version.get("versionTag");
                        VersionMeta tagtype = null;
                        if (root__name__version__name__versiontag.hasNonNull("tagType")) {
                            // Enum valueOf needs the exact constant name. Any other text throws
                            // IllegalArgumentException and aborts the whole parse, and a
                            // non-string tagType gives valueOf a null name, which also throws.
                            final ru.yandex.se.log.VersionMeta value__tagtype__VersionMeta = ru.yandex.se.log.VersionMeta.valueOf(root__name__version__name__versiontag.get("tagType").textValue());
                            tagtype = value__tagtype__VersionMeta;
                        }
                        int tagindex = 0;
                        if (root__name__version__name__versiontag.hasNonNull("tagIndex")) {
                            
                            final int value__tagindex__int = root__name__version__name__versiontag.get("tagIndex").asInt(0);
                            
                            tagindex = value__tagindex__int;
                        }
                        
                        // A missing tagType leaves null and a missing tagIndex leaves 0, so
                        // {"tagIndex":2} alone yields VersionTag(null, 2).
                        VersionTag candidate_versiontag = new VersionTag(tagtype, tagindex);
                        if (objectPool.containsKey(candidate_versiontag)) {
                            candidate_versiontag = (VersionTag)objectPool.get(candidate_versiontag);
                        } else {
                            objectPool.put(candidate_versiontag, candidate_versiontag);
                        }
                        
                        versiontag = (VersionTag)objectPool.get(candidate_versiontag);
                    }
                    
                    // Example: {"majorVersion":2,"minorVersion":1} with no revision, build or
                    // versionTag yields Version(2, 1, 0, 0, null). A later event with the same
                    // numbers gets this exact pooled instance back.
                    Version candidate_version = new Version(majorversion, minorversion, revision, build, versiontag);
                    if (objectPool.containsKey(candidate_version)) {
                        candidate_version = (Version)objectPool.get(candidate_version);
                    } else {
                        objectPool.put(candidate_version, candidate_version);
                    }
                    
                    application_version = (Version)objectPool.get(candidate_version);
                }
                
                ApplicationType type__application = null;
                if (root__application.hasNonNull("type")) {
                    // The same exact-name rule applies here: unknown text throws instead of
                    // leaving the type null.
                    final ru.yandex.se.log.ApplicationType value__type__application__ApplicationType = ru.yandex.se.log.ApplicationType.valueOf(root__application.get("type").textValue());
                    type__application = value__type__application__ApplicationType;
                }
                
                // The Application is pooled from its already pooled name and version plus the
                // enum, so its equality rests on those shared parts.
                Application candidate_application = new Application(application_name, application_version, type__application);
                if (objectPool.containsKey(candidate_application)) {
                    candidate_application = (Application)objectPool.get(candidate_application);
                } else {
                    objectPool.put(candidate_application, candidate_application);
                }
                
                application = (Application)objectPool.get(candidate_application);
            }
            
            // UiSource itself is not pooled, unlike its parts, so each call creates a new
            // UiSource.
            source = new UiSource(user, application);
        }
        TimeContext timeContext = null;
        if (eventRoot.hasNonNull("timeContext")) {
            final JsonNode root__source = eventRoot.get("timeContext");
            Timestamp timestamp__timeContext = null;
            if (root__source.hasNonNull("timestamp")) {
                final JsonNode root__source__timestamp__timeContext = root__source.get("timestamp");
                
                // asLong(0) accepts a number or numeric text. Anything else gives a Timestamp of 0
                // rather than an exception.
                final long value__timestamp__long = root__source__timestamp__timeContext.asLong(0);
                
                timestamp__timeContext = new Timestamp(value__timestamp__long);
            }
            TimeZone tz = null;
            if (root__source.hasNonNull("tz")) {
                String value__tz__String = root__source.get("tz").textValue();
                if (stringPool.containsKey(value__tz__String)) {
                    value__tz__String = stringPool.get(value__tz__String);
                } else {
                    stringPool.put(value__tz__String, value__tz__String);
                }
                tz = new TimeZone(value__tz__String);
            }
            
            // Both parts may be null here. An empty timeContext object still yields a pooled
            // TimeContext(null, null), while a missing key leaves timeContext null.
            TimeContext candidate_timeContext = new TimeContext(timestamp__timeContext, tz);
            if (objectPool.containsKey(candidate_timeContext)) {
                candidate_timeContext = (TimeContext)objectPool.get(candidate_timeContext);
            } else {
                objectPool.put(candidate_timeContext, candidate_timeContext);
            }
            
            timeContext = (TimeContext)objectPool.get(candidate_timeContext);
        }
        EventTagType tags = null;
        // The tags version repeats the application-version logic above and shares the same
        // objectPool. A tags Version equal to the application Version therefore resolves to the
        // very same instance.
        if (eventRoot.hasNonNull("tags")) {
            final JsonNode root__source = eventRoot.get("tags");
            Version version__tags = null;
            if (root__source.hasNonNull("version")) {
                final JsonNode root__source__version__tags = root__source.get("version");
                int majorversion = 0;
                if (root__source__version__tags.hasNonNull("majorVersion")) {
                    
                    final int value__majorversion__int = root__source__version__tags.get("majorVersion").asInt(0);
                    
                    majorversion = value__majorversion__int;
                }
                int minorversion = 0;
                if (root__source__version__tags.hasNonNull("minorVersion")) {
                    
                    final int value__minorversion__int = root__source__version__tags.get("minorVersion").asInt(0);
                    
                    minorversion = value__minorversion__int;
                }
                int revision = 0;
                if (root__source__version__tags.hasNonNull("revision")) {
                    
                    final int value__revision__int = root__source__version__tags.get("revision").asInt(0);
                    
                    revision = value__revision__int;
                }
                int build = 0;
                if (root__source__version__tags.hasNonNull("build")) {
                    
                    final int value__build__int = root__source__version__tags.get("build").asInt(0);
                    
                    build = value__build__int;
                }
                VersionTag versiontag = null;
                if (root__source__version__tags.hasNonNull("versionTag")) {
                    final JsonNode root__source__version__versiontag__tags = root__source__version__tags.get("versionTag");
                    VersionMeta tagtype = null;
                    if (root__source__version__versiontag__tags.hasNonNull("tagType")) {
                        final ru.yandex.se.log.VersionMeta value__tagtype__VersionMeta = ru.yandex.se.log.VersionMeta.valueOf(root__source__version__versiontag__tags.get("tagType").textValue());
                        tagtype = value__tagtype__VersionMeta;
                    }
                    int tagindex = 0;
                    if (root__source__version__versiontag__tags.hasNonNull("tagIndex")) {
                        
                        final int value__tagindex__int = root__source__version__versiontag__tags.get("tagIndex").asInt(0);
                        
                        tagindex = value__tagindex__int;
                    }
                    
                    VersionTag candidate_versiontag = new VersionTag(tagtype, tagindex);
                    if (objectPool.containsKey(candidate_versiontag)) {
                        candidate_versiontag = (VersionTag)objectPool.get(candidate_versiontag);
                    } else {
                        objectPool.put(candidate_versiontag, candidate_versiontag);
                    }
                    
                    versiontag = (VersionTag)objectPool.get(candidate_versiontag);
                }
                
                Version candidate_version = new Version(majorversion, minorversion, revision, build, versiontag);
                if (objectPool.containsKey(candidate_version)) {
                    candidate_version = (Version)objectPool.get(candidate_version);
                } else {
                    objectPool.put(candidate_version, candidate_version);
                }
                
                version__tags = (Version)objectPool.get(candidate_version);
            }
            boolean deprecated = false;
            if (root__source.hasNonNull("deprecated")) {
                
                // asBoolean(false) maps the true/false literals and the text "true"/"false", and
                // treats a number as true when it is non-zero. Anything else falls back to false,
                // the same as a missing key.
                final boolean value__deprecated__boolean = root__source.get("deprecated").asBoolean(false);
                
                deprecated = value__deprecated__boolean;
            }
            EventPriority priority__tags = null;
            if (root__source.hasNonNull("priority")) {
                final JsonNode root__source__priority__tags = root__source.get("priority");
                
                // intValue, unlike asInt, converts only numeric nodes. A priority given as text
                // such as "5" yields 0, and a fractional number is truncated toward zero.
                final int value__priority__int = root__source__priority__tags.intValue();
                
                priority__tags = new EventPriority(value__priority__int);
            }
            
            // deprecated is a primitive defaulting to false, so a tags object holding only a
            // version still builds an EventTagType with deprecated false and a null priority.
            EventTagType candidate_tags = new EventTagType(version__tags, deprecated, priority__tags);
            if (objectPool.containsKey(candidate_tags)) {
                candidate_tags = (EventTagType)objectPool.get(candidate_tags);
            } else {
                objectPool.put(candidate_tags, candidate_tags);
            }
            
            tags = (EventTagType)objectPool.get(candidate_tags);
        }
        long sequenceNumber = 0;
        // sequenceNumber is a primitive that is neither interned nor pooled. 0 stands for a
        // missing value.
        if (eventRoot.hasNonNull("sequenceNumber")) {
            
            final long value__sequenceNumber__long = eventRoot.get("sequenceNumber").asLong(0);
            
            sequenceNumber = value__sequenceNumber__long;
        }
        ScopeType scope = null;
        if (eventRoot.hasNonNull("scope")) {
            // scope and view use the exact-name enum rule. A value that is present but unknown
            // throws rather than leaving the field null.
            final ru.yandex.se.log.ScopeType value__scope__ScopeType = ru.yandex.se.log.ScopeType.valueOf(eventRoot.get("scope").textValue());
            scope = value__scope__ScopeType;
        }
        OmniboxViewType view = null;
        if (eventRoot.hasNonNull("view")) {
            final ru.yandex.se.log.OmniboxViewType value__view__OmniboxViewType = ru.yandex.se.log.OmniboxViewType.valueOf(eventRoot.get("view").textValue());
            view = value__view__OmniboxViewType;
        }
        
        return new OmniboxViewClickEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .scope(scope)
            .view(view)
            .build();
    }
}
