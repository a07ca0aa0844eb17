/*
 * Turns one JSON tree into a RemoveWidgetFromHomeScreenEvent by walking the nested objects source,
 * timeContext, tags and widgetApp and the scalar fields sequenceNumber, screenId, spanX and spanY.
 * Each value is built bottom-up: leaf strings and numbers first, then the value objects that hold
 * them, and finally the event builder. Two caller-owned maps are shared across calls. stringsMap
 * interns text values, and objectsMap interns composite values, so events parsed with the same
 * maps reuse one instance for equal data. A key that is absent or JSON null leaves its Java value
 * at null, 0 or false.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RemoveWidgetFromHomeScreenEvent$Builder;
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
 * Stateless holder for the static parse method; all cross-call state lives in the two maps the
 * caller passes in.
 */
public final class RemoveWidgetFromHomeScreenEventJsonParserHelper {

    /**
     * Returns the built event and mutates both maps by adding every newly seen string or value
     * object. The caller should reuse the same maps across events to get sharing; fresh maps per
     * call still parse correctly but share nothing. The maps are read and written without locking,
     * so concurrent calls need maps that allow that.
     */
    public static BaseEvent parse(JsonNode json, Map<String, String> stringsMap, Map<Object, Object> objectsMap) {
        // Stays null when the event has no usable "source" object; the builder then receives null
        // for it.
        UiSource source = null;
        if (json.hasNonNull("source")) {
            JsonNode node2 = json.get("source");
            
            UserId userId = null;
            // hasNonNull is false both for a missing key and for an explicit JSON null, so both
            // cases leave userId null.
            if (node2.hasNonNull("sender")) {
                JsonNode node3 = node2.get("sender");
                
                UniversalUserId externalUserId = null;
                if (node3.hasNonNull("uuid")) {
                    JsonNode node4 = node3.get("uuid");
                    String val = node4.textValue();
                    // String interning: the first time a text is seen it is stored as its own key
                    // and value, and later equal texts are swapped for that stored instance. For
                    // example, if two events carry uuid "abc", the second call returns the first
                    // call's String object. textValue gives null for non-text nodes, so a numeric
                    // uuid reaches this lookup as null.
                    if (stringsMap.containsKey(val)) {
                        val = stringsMap.get(val);
                    } else {
                        stringsMap.put(val, val);
                    }
                    
                    externalUserId = new UniversalUserId(val);
                }
                
                YandexUserId passportUserId = null;
                if (node3.hasNonNull("yuid")) {
                    JsonNode node4 = node3.get("yuid");
                    String val = node4.textValue();
                    if (stringsMap.containsKey(val)) {
                        val = stringsMap.get(val);
                    } else {
                        stringsMap.put(val, val);
                    }
                    
                    passportUserId = new YandexUserId(val);
                }
                
                PlatformId platformUserId = null;
                if (node3.hasNonNull("pid")) {
                    JsonNode node4 = node3.get("pid");
                    String val = node4.textValue();
                    if (stringsMap.containsKey(val)) {
                        val = stringsMap.get(val);
                    } else {
                        stringsMap.put(val, val);
                    }
                    
                    platformUserId = new PlatformId(val);
                }
                
                DeviceId appmetricaDeviceId = null;
                if (node3.hasNonNull("did")) {
                    JsonNode node4 = node3.get("did");
                    String val = node4.textValue();
                    if (stringsMap.containsKey(val)) {
                        val = stringsMap.get(val);
                    } else {
                        stringsMap.put(val, val);
                    }
                    
                    appmetricaDeviceId = new DeviceId(val);
                }
                
                FlashId flashUserId = null;
                if (node3.hasNonNull("fuid")) {
                    JsonNode node4 = node3.get("fuid");
                    String val = node4.textValue();
                    if (stringsMap.containsKey(val)) {
                        val = stringsMap.get(val);
                    } else {
                        stringsMap.put(val, val);
                    }
                    
                    flashUserId = new FlashId(val);
                }
                
                PlatformId2 platformUserId2 = null;
                if (node3.hasNonNull("pid2")) {
                    JsonNode node4 = node3.get("pid2");
                    String val = node4.textValue();
                    if (stringsMap.containsKey(val)) {
                        val = stringsMap.get(val);
                    } else {
                        stringsMap.put(val, val);
                    }
                    
                    platformUserId2 = new PlatformId2(val);
                }
                
                // The six ids are combined whether or not each was present, so a sender object
                // with none of the keys still yields a UserId whose parts are all null.
                UserId obj = new UserId(externalUserId, passportUserId, platformUserId, appmetricaDeviceId, flashUserId, platformUserId2);
                // Object interning follows the same pattern as the strings. It relies on UserId's
                // equals and hashCode to find an earlier equal instance, and on the maps being
                // shared.
                if (objectsMap.containsKey(obj)) {
                    obj = (UserId) objectsMap.get(obj);
                } else {
                    objectsMap.put(obj, obj);
                }
                
                // Reads the canonical entry back from the map; after the branch above this is the
                // same instance held in obj.
                userId = (UserId) objectsMap.get(obj);
            }
            
            Application application = null;
            if (node2.hasNonNull("application")) {
                JsonNode node3 = node2.get("application");
                
                // "name" stays null if absent. Version and type are filled independently, so an
                // application object may be partly empty.
                String applicationPackage = null;
                if (node3.hasNonNull("name")) {
                    JsonNode node4 = node3.get("name");
                    String val = node4.textValue();
                    if (stringsMap.containsKey(val)) {
                        val = stringsMap.get(val);
                    } else {
                        stringsMap.put(val, val);
                    }
                    
                    applicationPackage = val;
                }
                
                // Each "version" object becomes a Version whose four numbers default to 0 when
                // their keys are missing.
                Version applicationVersion = null;
                if (node3.hasNonNull("version")) {
                    JsonNode node4 = node3.get("version");
                    
                    // asInt(0) converts numbers and numeric text and falls back to 0 for anything
                    // else. For example, {"majorVersion":3,"build":"12"} gives major 3, minor 0,
                    // revision 0 and build 12.
                    int majorVersionCode = 0;
                    if (node4.hasNonNull("majorVersion")) {
                        JsonNode node5 = node4.get("majorVersion");
                        int val = node5.asInt(0);
                        
                        majorVersionCode = val;
                    }
                    
                    int minorVersionCode = 0;
                    if (node4.hasNonNull("minorVersion")) {
                        JsonNode node5 = node4.get("minorVersion");
                        int val = node5.asInt(0);
                        
                        minorVersionCode = val;
                    }
                    
                    int versionName = 0;
                    if (node4.hasNonNull("revision")) {
                        JsonNode node5 = node4.get("revision");
                        int val = node5.asInt(0);
                        
                        versionName = val;
                    }
                    
                    int buildNumber = 0;
                    if (node4.hasNonNull("build")) {
                        JsonNode node5 = node4.get("build");
                        int val = node5.asInt(0);
                        
                        buildNumber = val;
                    }
                    
                    // The optional versionTag is interned before the Version that contains it, so
                    // equal Versions also point at the same VersionTag instance.
                    VersionTag revisionName = null;
                    if (node4.hasNonNull("versionTag")) {
                        JsonNode node5 = node4.get("versionTag");
                        
                        VersionMeta tagType = null;
                        if (node5.hasNonNull("tagType")) {
                            JsonNode node6 = node5.get("tagType");
                            String val = node6.textValue();
                            // The raw text goes straight to valueOf without a null check. It must
                            // match a name VersionMeta accepts, or the exception ends the whole
                            // parse.
                            tagType = VersionMeta.valueOf(val);
                        }
                        
                        int tagVersion = 0;
                        if (node5.hasNonNull("tagIndex")) {
                            JsonNode node6 = node5.get("tagIndex");
                            int val = node6.asInt(0);
                            
                            tagVersion = val;
                        }
                        
                        // tagVersion defaults to 0 when tagIndex is absent, so a missing index and
                        // an explicit 0 produce equal tags.
                        VersionTag obj = new VersionTag(tagType, tagVersion);
                        if (objectsMap.containsKey(obj)) {
                            obj = (VersionTag) objectsMap.get(obj);
                        } else {
                            objectsMap.put(obj, obj);
                        }
                        
                        revisionName = (VersionTag) objectsMap.get(obj);
                    }
                    
                    // Interned only after its nested tag has been interned, so the map key's
                    // equality includes the canonical tag.
                    Version obj = new Version(majorVersionCode, minorVersionCode, versionName, buildNumber, revisionName);
                    if (objectsMap.containsKey(obj)) {
                        obj = (Version) objectsMap.get(obj);
                    } else {
                        objectsMap.put(obj, obj);
                    }
                    
                    applicationVersion = (Version) objectsMap.get(obj);
                }
                
                ApplicationType platformType = null;
                if (node3.hasNonNull("type")) {
                    JsonNode node4 = node3.get("type");
                    String val = node4.textValue();
                    // As with tagType, the text is passed unchecked to ApplicationType.valueOf, so
                    // an unmatched value aborts parsing of this event.
                    platformType = ApplicationType.valueOf(val);
                }
                
                // The Application is interned last, after its name string and Version, and is
                // reused for any later equal package, version and type.
                Application obj = new Application(applicationPackage, applicationVersion, platformType);
                if (objectsMap.containsKey(obj)) {
                    obj = (Application) objectsMap.get(obj);
                } else {
                    objectsMap.put(obj, obj);
                }
                
                application = (Application) objectsMap.get(obj);
            }
            
            // Unlike the other composites, UiSource is not put into objectsMap, so every event
            // gets its own instance, though its parts may be shared.
            UiSource obj = new UiSource(userId, application);
            source = obj;
        }
        
        // The time context is interned as a whole, but its Timestamp and TimeZone parts are
        // created fresh and are not themselves put into objectsMap.
        TimeContext timeContext = null;
        if (json.hasNonNull("timeContext")) {
            JsonNode node2 = json.get("timeContext");
            
            Timestamp timestamp = null;
            if (node2.hasNonNull("timestamp")) {
                JsonNode node3 = node2.get("timestamp");
                // A non-numeric timestamp yields 0 rather than an error, through the asLong
                // default.
                long val = node3.asLong(0);
                
                Timestamp obj = new Timestamp(val);
                timestamp = obj;
            }
            
            TimeZone timezone = null;
            if (node2.hasNonNull("tz")) {
                JsonNode node3 = node2.get("tz");
                // The zone text is interned through stringsMap even though the TimeZone wrapping
                // it is not.
                String val = node3.textValue();
                if (stringsMap.containsKey(val)) {
                    val = stringsMap.get(val);
                } else {
                    stringsMap.put(val, val);
                }
                
                TimeZone obj = new TimeZone(val);
                timezone = obj;
            }
            
            // A timeContext object with neither key still yields a TimeContext holding two nulls,
            // which is then interned.
            TimeContext obj = new TimeContext(timestamp, timezone);
            if (objectsMap.containsKey(obj)) {
                obj = (TimeContext) objectsMap.get(obj);
            } else {
                objectsMap.put(obj, obj);
            }
            
            timeContext = (TimeContext) objectsMap.get(obj);
        }
        
        EventTagType tags = null;
        if (json.hasNonNull("tags")) {
            JsonNode node2 = json.get("tags");
            
            // This is the same Version decoding as in the application block and in widgetApp, and
            // it uses the same objectsMap. Equal versions found in any of the three places share
            // one instance.
            Version version = null;
            if (node2.hasNonNull("version")) {
                JsonNode node3 = node2.get("version");
                
                int majorVersionCode = 0;
                if (node3.hasNonNull("majorVersion")) {
                    JsonNode node4 = node3.get("majorVersion");
                    int val = node4.asInt(0);
                    
                    majorVersionCode = val;
                }
                
                int minorVersionCode = 0;
                if (node3.hasNonNull("minorVersion")) {
                    JsonNode node4 = node3.get("minorVersion");
                    int val = node4.asInt(0);
                    
                    minorVersionCode = val;
                }
                
                int versionName = 0;
                if (node3.hasNonNull("revision")) {
                    JsonNode node4 = node3.get("revision");
                    int val = node4.asInt(0);
                    
                    versionName = val;
                }
                
                int buildNumber = 0;
                if (node3.hasNonNull("build")) {
                    JsonNode node4 = node3.get("build");
                    int val = node4.asInt(0);
                    
                    buildNumber = val;
                }
                
                VersionTag revisionName = null;
                if (node3.hasNonNull("versionTag")) {
                    JsonNode node4 = node3.get("versionTag");
                    
                    VersionMeta tagType = null;
                    if (node4.hasNonNull("tagType")) {
                        JsonNode node5 = node4.get("tagType");
                        String val = node5.textValue();
                        tagType = VersionMeta.valueOf(val);
                    }
                    
                    int tagVersion = 0;
                    if (node4.hasNonNull("tagIndex")) {
                        JsonNode node5 = node4.get("tagIndex");
                        int val = node5.asInt(0);
                        
                        tagVersion = val;
                    }
                    
                    VersionTag obj = new VersionTag(tagType, tagVersion);
                    if (objectsMap.containsKey(obj)) {
                        obj = (VersionTag) objectsMap.get(obj);
                    } else {
                        objectsMap.put(obj, obj);
                    }
                    
                    revisionName = (VersionTag) objectsMap.get(obj);
                }
                
                Version obj = new Version(majorVersionCode, minorVersionCode, versionName, buildNumber, revisionName);
                if (objectsMap.containsKey(obj)) {
                    obj = (Version) objectsMap.get(obj);
                } else {
                    objectsMap.put(obj, obj);
                }
                
                version = (Version) objectsMap.get(obj);
            }
            
            // Defaults to false when absent. asBoolean(false) also turns textual "true" into true
            // and gives false for values it cannot read.
            boolean deprecated = false;
            if (node2.hasNonNull("deprecated")) {
                JsonNode node3 = node2.get("deprecated");
                boolean val = node3.asBoolean(false);
                
                deprecated = val;
            }
            
            EventPriority priority = null;
            if (node2.hasNonNull("priority")) {
                JsonNode node3 = node2.get("priority");
                // intValue, unlike asInt, does not parse text: a textual priority such as "5"
                // becomes 0, while a numeric 5 stays 5.
                int val = node3.intValue();
                
                EventPriority obj = new EventPriority(val);
                priority = obj;
            }
            
            // The tags object is interned as a whole. Events with the same version, deprecated
            // flag and priority share one EventTagType, provided EventPriority compares by value.
            EventTagType obj = new EventTagType(version, deprecated, priority);
            if (objectsMap.containsKey(obj)) {
                obj = (EventTagType) objectsMap.get(obj);
            } else {
                objectsMap.put(obj, obj);
            }
            
            tags = (EventTagType) objectsMap.get(obj);
        }
        
        // Top-level scalars default to 0 when absent, null or non-numeric, so a parsed 0 cannot be
        // told apart from a missing field.
        long sequenceNumber = 0;
        if (json.hasNonNull("sequenceNumber")) {
            JsonNode node2 = json.get("sequenceNumber");
            long val = node2.asLong(0);
            
            sequenceNumber = val;
        }
        
        // screenId, spanX and spanY are read as int with asInt(0). Numeric text such as "2" is
        // parsed, and any other non-numeric value gives 0.
        int screenId = 0;
        if (json.hasNonNull("screenId")) {
            JsonNode node2 = json.get("screenId");
            int val = node2.asInt(0);
            
            screenId = val;
        }
        
        int spanX = 0;
        if (json.hasNonNull("spanX")) {
            JsonNode node2 = json.get("spanX");
            int val = node2.asInt(0);
            
            spanX = val;
        }
        
        int spanY = 0;
        if (json.hasNonNull("spanY")) {
            JsonNode node2 = json.get("spanY");
            int val = node2.asInt(0);
            
            spanY = val;
        }
        
        // widgetApp repeats the source.application decoding and interns into the same maps, so a
        // widget app equal to the reporting application shares its Application instance.
        Application widgetApp = null;
        if (json.hasNonNull("widgetApp")) {
            JsonNode node2 = json.get("widgetApp");
            
            String applicationPackage = null;
            if (node2.hasNonNull("name")) {
                JsonNode node3 = node2.get("name");
                String val = node3.textValue();
                if (stringsMap.containsKey(val)) {
                    val = stringsMap.get(val);
                } else {
                    stringsMap.put(val, val);
                }
                
                applicationPackage = val;
            }
            
            Version applicationVersion = null;
            if (node2.hasNonNull("version")) {
                JsonNode node3 = node2.get("version");
                
                int majorVersionCode = 0;
                if (node3.hasNonNull("majorVersion")) {
                    JsonNode node4 = node3.get("majorVersion");
                    int val = node4.asInt(0);
                    
                    majorVersionCode = val;
                }
                
                int minorVersionCode = 0;
                if (node3.hasNonNull("minorVersion")) {
                    JsonNode node4 = node3.get("minorVersion");
                    int val = node4.asInt(0);
                    
                    minorVersionCode = val;
                }
                
                int versionName = 0;
                if (node3.hasNonNull("revision")) {
                    JsonNode node4 = node3.get("revision");
                    int val = node4.asInt(0);
                    
                    versionName = val;
                }
                
                int buildNumber = 0;
                if (node3.hasNonNull("build")) {
                    JsonNode node4 = node3.get("build");
                    int val = node4.asInt(0);
                    
                    buildNumber = val;
                }
                
                VersionTag revisionName = null;
                if (node3.hasNonNull("versionTag")) {
                    JsonNode node4 = node3.get("versionTag");
                    
                    VersionMeta tagType = null;
                    if (node4.hasNonNull("tagType")) {
                        JsonNode node5 = node4.get("tagType");
                        String val = node5.textValue();
                        tagType = VersionMeta.valueOf(val);
                    }
                    
                    int tagVersion = 0;
                    if (node4.hasNonNull("tagIndex")) {
                        JsonNode node5 = node4.get("tagIndex");
                        int val = node5.asInt(0);
                        
                        tagVersion = val;
                    }
                    
                    VersionTag obj = new VersionTag(tagType, tagVersion);
                    if (objectsMap.containsKey(obj)) {
                        obj = (VersionTag) objectsMap.get(obj);
                    } else {
                        objectsMap.put(obj, obj);
                    }
                    
                    revisionName = (VersionTag) objectsMap.get(obj);
                }
                
                Version obj = new Version(majorVersionCode, minorVersionCode, versionName, buildNumber, revisionName);
                if (objectsMap.containsKey(obj)) {
                    obj = (Version) objectsMap.get(obj);
                } else {
                    objectsMap.put(obj, obj);
                }
                
                applicationVersion = (Version) objectsMap.get(obj);
            }
            
            ApplicationType platformType = null;
            if (node2.hasNonNull("type")) {
                JsonNode node3 = node2.get("type");
                String val = node3.textValue();
                // An unmatched or non-text type value stops the parse here, before the builder is
                // created, so no partial event is returned.
                platformType = ApplicationType.valueOf(val);
            }
            
            // Built even when widgetApp has none of its keys, giving an Application of three nulls
            // that is interned like any other.
            Application obj = new Application(applicationPackage, applicationVersion, platformType);
            if (objectsMap.containsKey(obj)) {
                obj = (Application) objectsMap.get(obj);
            } else {
                objectsMap.put(obj, obj);
            }
            
            widgetApp = (Application) objectsMap.get(obj);
        }
        
        // All fields are resolved before the builder is created, so the builder only receives
        // final, already interned values, including nulls and zeros for absent input.
        RemoveWidgetFromHomeScreenEvent$Builder builder = new RemoveWidgetFromHomeScreenEvent$Builder();
        builder.source(source);
        builder.timeContext(timeContext);
        builder.tags(tags);
        builder.sequenceNumber(sequenceNumber);
        builder.screenId(screenId);
        builder.spanX(spanX);
        builder.spanY(spanY);
        builder.widgetApp(widgetApp);
        // Whatever checks build() applies to null or zero fields decide whether a sparse JSON
        // object still yields an event.
        return builder.build();
    }

}
