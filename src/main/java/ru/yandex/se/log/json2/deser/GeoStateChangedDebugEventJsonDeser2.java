/*
 * Converts one parsed JSON object into a geo-state debug event by filling a
 * GeoStateChangedDebugEvent$Builder and returning what it builds as a BaseEvent. The single static
 * method resolves fields in a fixed order: source (sender and application), timeContext, tags,
 * sequenceNumber, location, sampleTime, providerType and algoId. Every value goes through the same
 * lookup against ParsingHelper, which offers header nodes keyed by bare field name, objects
 * registered by class and name, and macro expansion. The builder is only given values that resolve
 * to non-null (non-zero for the sequence number), and nothing is kept between calls.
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
import ru.yandex.se.log.GeoDataProviderType;
import ru.yandex.se.log.GeoStateChangedDebugEvent$Builder;
import ru.yandex.se.log.Location;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only the static parse method and keeps no state, so concurrent calls share nothing but the
 * helper each caller passes in.
 */
public class GeoStateChangedDebugEventJsonDeser2 {
    // Each field is taken from the JSON node when present, otherwise from the helper's headers,
    // registered types or macro expansion.
    public static BaseEvent parseGeoStateChangedDebugEvent(JsonNode __json, ParsingHelper __helper) {
        // Setters are called only for resolved values, so any field left unresolved keeps whatever
        // default the builder has.
        GeoStateChangedDebugEvent$Builder builder = new GeoStateChangedDebugEvent$Builder();
        
        // Composite fields such as this one use a three-step ladder: a JSON or header node, then
        // an object registered with the helper, then macro expansion.
        ApplicationSource source;
        
        // Because && binds tighter than ||, this branch is taken when the JSON has a non-null
        // "source" or the helper has a "source" header, even when __json itself is null. A field
        // that is explicitly JSON null counts as absent.
        if (__json != null && __json.hasNonNull("source") || __helper.hasHeader("source")) {
            // The JSON value wins over a header of the same name. For example, if both the JSON
            // and a header supply "source", the JSON node is used.
            JsonNode __j0 = (__json != null && __json.hasNonNull("source") ? __json.get("source") : __helper.getHeader("source"));
            UserId sender;
            
            // Header keys are bare field names, not paths, so a "sender" header fills this slot no
            // matter how deeply it is nested.
            if (__j0 != null && __j0.hasNonNull("sender") || __helper.hasHeader("sender")) {
                JsonNode __j1 = (__j0 != null && __j0.hasNonNull("sender") ? __j0.get("sender") : __helper.getHeader("sender"));
                // Leaf identifiers start as null and have no registered-type or macro fallback, so
                // any that are missing stay null inside the UserId.
                UniversalUserId uuid = null;
                
                if (__j1 != null && __j1.hasNonNull("uuid") || __helper.hasHeader("uuid")) {
                    JsonNode __j2 = (__j1 != null && __j1.hasNonNull("uuid") ? __j1.get("uuid") : __helper.getHeader("uuid"));
                    
                    // asText turns any node into text. A numeric node 42, for example, becomes
                    // "42".
                    uuid = new UniversalUserId(__j2.asText());
                }
                
                YandexUserId yuid = null;
                
                if (__j1 != null && __j1.hasNonNull("yuid") || __helper.hasHeader("yuid")) {
                    JsonNode __j2 = (__j1 != null && __j1.hasNonNull("yuid") ? __j1.get("yuid") : __helper.getHeader("yuid"));
                    
                    yuid = new YandexUserId(__j2.asText());
                }
                
                PlatformId pid = null;
                
                if (__j1 != null && __j1.hasNonNull("pid") || __helper.hasHeader("pid")) {
                    JsonNode __j2 = (__j1 != null && __j1.hasNonNull("pid") ? __j1.get("pid") : __helper.getHeader("pid"));
                    
                    pid = new PlatformId(__j2.asText());
                }
                
                DeviceId did = null;
                
                if (__j1 != null && __j1.hasNonNull("did") || __helper.hasHeader("did")) {
                    JsonNode __j2 = (__j1 != null && __j1.hasNonNull("did") ? __j1.get("did") : __helper.getHeader("did"));
                    
                    did = new DeviceId(__j2.asText());
                }
                
                FlashId fuid = null;
                
                if (__j1 != null && __j1.hasNonNull("fuid") || __helper.hasHeader("fuid")) {
                    JsonNode __j2 = (__j1 != null && __j1.hasNonNull("fuid") ? __j1.get("fuid") : __helper.getHeader("fuid"));
                    
                    fuid = new FlashId(__j2.asText());
                }
                
                PlatformId2 pid2 = null;
                
                if (__j1 != null && __j1.hasNonNull("pid2") || __helper.hasHeader("pid2")) {
                    JsonNode __j2 = (__j1 != null && __j1.hasNonNull("pid2") ? __j1.get("pid2") : __helper.getHeader("pid2"));
                    
                    pid2 = new PlatformId2(__j2.asText());
                }
                
                // A UserId is built even when all six identifiers are null, because the sender
                // node or header was present.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            }
            else if (__helper.hasType(UserId.class, "sender")) {
                sender = __helper.getType(UserId.class, "sender");
            }
            else {
                // The macro receives the enclosing source node, not a sender node, and that node
                // may have come from a header.
                sender = __helper.expandMacro(UserId.class, __j0);
            }
            
            Application application;
            
            if (__j0 != null && __j0.hasNonNull("application") || __helper.hasHeader("application")) {
                JsonNode __j1 = (__j0 != null && __j0.hasNonNull("application") ? __j0.get("application") : __helper.getHeader("application"));
                // The application name stays null when it is missing from both the JSON and the
                // headers.
                String name = null;
                
                if (__j1 != null && __j1.hasNonNull("name") || __helper.hasHeader("name")) {
                    JsonNode __j2 = (__j1 != null && __j1.hasNonNull("name") ? __j1.get("name") : __helper.getHeader("name"));
                    
                    name = __j2.asText();
                }
                
                Version version;
                
                // A "version" header is shared by name with the version parsed under tags, so one
                // header can feed both places when the JSON lacks them.
                if (__j1 != null && __j1.hasNonNull("version") || __helper.hasHeader("version")) {
                    JsonNode __j2 = (__j1 != null && __j1.hasNonNull("version") ? __j1.get("version") : __helper.getHeader("version"));
                    // Numeric parts default to 0. asInt also yields 0 for text that is not
                    // numeric, so "x" and a missing field look the same, while "7" gives 7.
                    int majorVersion = 0;
                    
                    if (__j2 != null && __j2.hasNonNull("majorVersion") || __helper.hasHeader("majorVersion")) {
                        JsonNode __j3 = (__j2 != null && __j2.hasNonNull("majorVersion") ? __j2.get("majorVersion") : __helper.getHeader("majorVersion"));
                        
                        majorVersion = __j3.asInt();
                    }
                    
                    int minorVersion = 0;
                    
                    if (__j2 != null && __j2.hasNonNull("minorVersion") || __helper.hasHeader("minorVersion")) {
                        JsonNode __j3 = (__j2 != null && __j2.hasNonNull("minorVersion") ? __j2.get("minorVersion") : __helper.getHeader("minorVersion"));
                        
                        minorVersion = __j3.asInt();
                    }
                    
                    int revision = 0;
                    
                    if (__j2 != null && __j2.hasNonNull("revision") || __helper.hasHeader("revision")) {
                        JsonNode __j3 = (__j2 != null && __j2.hasNonNull("revision") ? __j2.get("revision") : __helper.getHeader("revision"));
                        
                        revision = __j3.asInt();
                    }
                    
                    int build = 0;
                    
                    if (__j2 != null && __j2.hasNonNull("build") || __helper.hasHeader("build")) {
                        JsonNode __j3 = (__j2 != null && __j2.hasNonNull("build") ? __j2.get("build") : __helper.getHeader("build"));
                        
                        build = __j3.asInt();
                    }
                    
                    VersionTag versionTag;
                    
                    // The version tag follows the same three-step ladder, one level deeper.
                    if (__j2 != null && __j2.hasNonNull("versionTag") || __helper.hasHeader("versionTag")) {
                        JsonNode __j3 = (__j2 != null && __j2.hasNonNull("versionTag") ? __j2.get("versionTag") : __helper.getHeader("versionTag"));
                        VersionMeta tagType = null;
                        
                        if (__j3 != null && __j3.hasNonNull("tagType") || __helper.hasHeader("tagType")) {
                            JsonNode __j4 = (__j3 != null && __j3.hasNonNull("tagType") ? __j3.get("tagType") : __helper.getHeader("tagType"));
                            
                            // Upper-casing with Locale.ROOT keeps the result independent of the
                            // default locale, so "abc" becomes "ABC". valueOf throws
                            // IllegalArgumentException when no constant has that name.
                            tagType = VersionMeta.valueOf(__j4.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        
                        int tagIndex = 0;
                        
                        if (__j3 != null && __j3.hasNonNull("tagIndex") || __helper.hasHeader("tagIndex")) {
                            JsonNode __j4 = (__j3 != null && __j3.hasNonNull("tagIndex") ? __j3.get("tagIndex") : __helper.getHeader("tagIndex"));
                            
                            tagIndex = __j4.asInt();
                        }
                        
                        // When both parts are missing, the tag is built with a null tagType and
                        // index 0 rather than being left null.
                        versionTag = new VersionTag(tagType, tagIndex);
                    }
                    else if (__helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = __helper.getType(VersionTag.class, "versionTag");
                    }
                    else {
                        // The macro receives the version node that encloses the tag.
                        versionTag = __helper.expandMacro(VersionTag.class, __j2);
                    }
                    
                    // The Version is built from the four integers and the tag, whichever source
                    // each of them came from.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                }
                else if (__helper.hasType(Version.class, "version")) {
                    version = __helper.getType(Version.class, "version");
                }
                else {
                    // The macro receives the application node, not a version node.
                    version = __helper.expandMacro(Version.class, __j1);
                }
                
                ApplicationType type = null;
                
                if (__j1 != null && __j1.hasNonNull("type") || __helper.hasHeader("type")) {
                    JsonNode __j2 = (__j1 != null && __j1.hasNonNull("type") ? __j1.get("type") : __helper.getHeader("type"));
                    
                    // The same Locale.ROOT upper-casing and valueOf rules apply as for the version
                    // tag type.
                    type = ApplicationType.valueOf(__j2.asText().toUpperCase(java.util.Locale.ROOT));
                }
                
                application = new Application(name, version, type);
            }
            else if (__helper.hasType(Application.class, "application")) {
                application = __helper.getType(Application.class, "application");
            }
            else {
                // The macro is handed the source node that encloses the application.
                application = __helper.expandMacro(Application.class, __j0);
            }
            
            // Either part may be null here if getType or expandMacro returned null, and
            // ApplicationSource is built anyway.
            source = new ApplicationSource(sender, application);
        }
        else if (__helper.hasType(ApplicationSource.class, "source")) {
            source = __helper.getType(ApplicationSource.class, "source");
        }
        else {
            // With no "source" node, header or registered object, the whole event node is handed
            // to the macro, and that node may be null.
            source = __helper.expandMacro(ApplicationSource.class, __json);
        }
        
        // The null check keeps the builder's own default when nothing resolved.
        if (source != null) {
            builder.source(source);
        }
        
        TimeContext timeContext;
        
        if (__json != null && __json.hasNonNull("timeContext") || __helper.hasHeader("timeContext")) {
            JsonNode __j0 = (__json != null && __json.hasNonNull("timeContext") ? __json.get("timeContext") : __helper.getHeader("timeContext"));
            Timestamp timestamp;
            
            // Unlike the composite fields, the timestamp has no registered-type or macro fallback;
            // it falls back only to a "timestamp" header.
            if (__j0 != null && __j0.hasNonNull("timestamp") || __helper.hasHeader("timestamp")) {
                JsonNode __j1 = (__j0 != null && __j0.hasNonNull("timestamp") ? __j0.get("timestamp") : __helper.getHeader("timestamp"));
                
                // asLong reads numeric or numeric-text nodes, so "1500" gives 1500.
                timestamp = new Timestamp(__j1.asLong());
            }
            else {
                timestamp = null;
            }
            
            // The zone is kept as raw text and stays null when it is missing.
            ru.yandex.se.log.TimeZone tz = null;
            
            if (__j0 != null && __j0.hasNonNull("tz") || __helper.hasHeader("tz")) {
                JsonNode __j1 = (__j0 != null && __j0.hasNonNull("tz") ? __j0.get("tz") : __helper.getHeader("tz"));
                
                tz = new ru.yandex.se.log.TimeZone(__j1.asText());
            }
            
            // A TimeContext is built even when both the timestamp and the zone are null.
            timeContext = new TimeContext(timestamp, tz);
        }
        else if (__helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = __helper.getType(TimeContext.class, "timeContext");
        }
        else {
            // The macro is given the top-level event node.
            timeContext = __helper.expandMacro(TimeContext.class, __json);
        }
        
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        
        EventTagType tags;
        
        // The tags block repeats the version parsing used for the application, with the same
        // header keys ("version", "majorVersion", "versionTag" and so on).
        if (__json != null && __json.hasNonNull("tags") || __helper.hasHeader("tags")) {
            JsonNode __j0 = (__json != null && __json.hasNonNull("tags") ? __json.get("tags") : __helper.getHeader("tags"));
            Version version;
            
            if (__j0 != null && __j0.hasNonNull("version") || __helper.hasHeader("version")) {
                JsonNode __j1 = (__j0 != null && __j0.hasNonNull("version") ? __j0.get("version") : __helper.getHeader("version"));
                int majorVersion = 0;
                
                if (__j1 != null && __j1.hasNonNull("majorVersion") || __helper.hasHeader("majorVersion")) {
                    JsonNode __j2 = (__j1 != null && __j1.hasNonNull("majorVersion") ? __j1.get("majorVersion") : __helper.getHeader("majorVersion"));
                    
                    majorVersion = __j2.asInt();
                }
                
                int minorVersion = 0;
                
                if (__j1 != null && __j1.hasNonNull("minorVersion") || __helper.hasHeader("minorVersion")) {
                    JsonNode __j2 = (__j1 != null && __j1.hasNonNull("minorVersion") ? __j1.get("minorVersion") : __helper.getHeader("minorVersion"));
                    
                    minorVersion = __j2.asInt();
                }
                
                int revision = 0;
                
                if (__j1 != null && __j1.hasNonNull("revision") || __helper.hasHeader("revision")) {
                    JsonNode __j2 = (__j1 != null && __j1.hasNonNull("revision") ? __j1.get("revision") : __helper.getHeader("revision"));
                    
                    revision = __j2.asInt();
                }
                
                int build = 0;
                
                if (__j1 != null && __j1.hasNonNull("build") || __helper.hasHeader("build")) {
                    JsonNode __j2 = (__j1 != null && __j1.hasNonNull("build") ? __j1.get("build") : __helper.getHeader("build"));
                    
                    build = __j2.asInt();
                }
                
                VersionTag versionTag;
                
                if (__j1 != null && __j1.hasNonNull("versionTag") || __helper.hasHeader("versionTag")) {
                    JsonNode __j2 = (__j1 != null && __j1.hasNonNull("versionTag") ? __j1.get("versionTag") : __helper.getHeader("versionTag"));
                    VersionMeta tagType = null;
                    
                    if (__j2 != null && __j2.hasNonNull("tagType") || __helper.hasHeader("tagType")) {
                        JsonNode __j3 = (__j2 != null && __j2.hasNonNull("tagType") ? __j2.get("tagType") : __helper.getHeader("tagType"));
                        
                        tagType = VersionMeta.valueOf(__j3.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    
                    int tagIndex = 0;
                    
                    if (__j2 != null && __j2.hasNonNull("tagIndex") || __helper.hasHeader("tagIndex")) {
                        JsonNode __j3 = (__j2 != null && __j2.hasNonNull("tagIndex") ? __j2.get("tagIndex") : __helper.getHeader("tagIndex"));
                        
                        tagIndex = __j3.asInt();
                    }
                    
                    versionTag = new VersionTag(tagType, tagIndex);
                }
                else if (__helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = __helper.getType(VersionTag.class, "versionTag");
                }
                else {
                    // The macro receives the version node that encloses the tag.
                    versionTag = __helper.expandMacro(VersionTag.class, __j1);
                }
                
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            }
            else if (__helper.hasType(Version.class, "version")) {
                version = __helper.getType(Version.class, "version");
            }
            else {
                // The macro is handed the tags node, not a version node.
                version = __helper.expandMacro(Version.class, __j0);
            }
            
            // Deprecated defaults to false. asBoolean returns true for the text "true", and other
            // text gives false.
            boolean deprecated = false;
            
            if (__j0 != null && __j0.hasNonNull("deprecated") || __helper.hasHeader("deprecated")) {
                JsonNode __j1 = (__j0 != null && __j0.hasNonNull("deprecated") ? __j0.get("deprecated") : __helper.getHeader("deprecated"));
                
                deprecated = __j1.asBoolean();
            }
            
            // When it is missing, the priority stays null rather than becoming a priority of 0.
            EventPriority priority = null;
            
            if (__j0 != null && __j0.hasNonNull("priority") || __helper.hasHeader("priority")) {
                JsonNode __j1 = (__j0 != null && __j0.hasNonNull("priority") ? __j0.get("priority") : __helper.getHeader("priority"));
                
                // The integer is wrapped as given, so the text "3" becomes EventPriority(3).
                priority = new EventPriority(__j1.asInt());
            }
            
            // EventTagType is built from whatever resolved, so version and priority may each be
            // null.
            tags = new EventTagType(version, deprecated, priority);
        }
        else if (__helper.hasType(EventTagType.class, "tags")) {
            tags = __helper.getType(EventTagType.class, "tags");
        }
        else {
            // The macro is given the top-level event node.
            tags = __helper.expandMacro(EventTagType.class, __json);
        }
        
        if (tags != null) {
            builder.tags(tags);
        }
        
        // 0 stands for unset. A sequence number that is explicitly 0 cannot be told apart from a
        // missing one.
        long sequenceNumber = 0;
        
        if (__json != null && __json.hasNonNull("sequenceNumber") || __helper.hasHeader("sequenceNumber")) {
            JsonNode __j0 = (__json != null && __json.hasNonNull("sequenceNumber") ? __json.get("sequenceNumber") : __helper.getHeader("sequenceNumber"));
            
            sequenceNumber = __j0.asLong();
        }
        
        // Because of the zero check, an explicit 0 never reaches the builder, which keeps its own
        // value.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        
        Location location;
        
        if (__json != null && __json.hasNonNull("location") || __helper.hasHeader("location")) {
            JsonNode __j0 = (__json != null && __json.hasNonNull("location") ? __json.get("location") : __helper.getHeader("location"));
            // Coordinates default to 0.0. A location node with no fields therefore yields
            // Location(0.0, 0.0, 0.0), not null.
            double latitude = 0.0;
            
            if (__j0 != null && __j0.hasNonNull("latitude") || __helper.hasHeader("latitude")) {
                JsonNode __j1 = (__j0 != null && __j0.hasNonNull("latitude") ? __j0.get("latitude") : __helper.getHeader("latitude"));
                
                // asDouble parses numeric text as well, so "55.5" gives 55.5.
                latitude = __j1.asDouble();
            }
            
            double longitude = 0.0;
            
            if (__j0 != null && __j0.hasNonNull("longitude") || __helper.hasHeader("longitude")) {
                JsonNode __j1 = (__j0 != null && __j0.hasNonNull("longitude") ? __j0.get("longitude") : __helper.getHeader("longitude"));
                
                longitude = __j1.asDouble();
            }
            
            double accuracy = 0.0;
            
            if (__j0 != null && __j0.hasNonNull("accuracy") || __helper.hasHeader("accuracy")) {
                JsonNode __j1 = (__j0 != null && __j0.hasNonNull("accuracy") ? __j0.get("accuracy") : __helper.getHeader("accuracy"));
                
                accuracy = __j1.asDouble();
            }
            
            // The Location is built here even if only one of the three values was present.
            location = new Location(latitude, longitude, accuracy);
        }
        else if (__helper.hasType(Location.class, "location")) {
            location = __helper.getType(Location.class, "location");
        }
        else {
            // The macro is given the top-level event node.
            location = __helper.expandMacro(Location.class, __json);
        }
        
        if (location != null) {
            builder.location(location);
        }
        
        // sampleTime falls back only to a header, with no registered type or macro, so it stays
        // null when both are missing.
        Timestamp sampleTime = null;
        
        if (__json != null && __json.hasNonNull("sampleTime") || __helper.hasHeader("sampleTime")) {
            JsonNode __j0 = (__json != null && __json.hasNonNull("sampleTime") ? __json.get("sampleTime") : __helper.getHeader("sampleTime"));
            
            // The value is read with asLong and wrapped the same way as the timeContext timestamp.
            sampleTime = new Timestamp(__j0.asLong());
        }
        
        if (sampleTime != null) {
            builder.sampleTime(sampleTime);
        }
        
        GeoDataProviderType providerType = null;
        
        if (__json != null && __json.hasNonNull("providerType") || __helper.hasHeader("providerType")) {
            JsonNode __j0 = (__json != null && __json.hasNonNull("providerType") ? __json.get("providerType") : __helper.getHeader("providerType"));
            
            // The provider type is upper-cased with Locale.ROOT. Text matching no
            // GeoDataProviderType constant makes valueOf throw IllegalArgumentException and stops
            // the parse.
            providerType = GeoDataProviderType.valueOf(__j0.asText().toUpperCase(java.util.Locale.ROOT));
        }
        
        if (providerType != null) {
            builder.providerType(providerType);
        }
        
        // algoId has no type or macro fallback and stays null when it is missing.
        String algoId = null;
        
        if (__json != null && __json.hasNonNull("algoId") || __helper.hasHeader("algoId")) {
            JsonNode __j0 = (__json != null && __json.hasNonNull("algoId") ? __json.get("algoId") : __helper.getHeader("algoId"));
            
            // The raw text is kept as is, and a numeric node 3 becomes "3".
            algoId = __j0.asText();
        }
        
        if (algoId != null) {
            builder.algoId(algoId);
        }
        
        // build runs once, after every field has either been set or left at the builder's default.
        return builder.build();
    }
}
