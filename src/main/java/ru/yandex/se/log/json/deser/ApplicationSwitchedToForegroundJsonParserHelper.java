/*
 * Rebuilds an ApplicationSwitchedToForeground event from a nested Jackson tree whose root holds
 * the objects source, timeContext and tags plus a numeric sequenceNumber. The single static parse
 * walks each branch depth-first, building leaf values before the objects that contain them, and
 * hands the results to the event's builder. Every id and time-zone string is swapped for an equal
 * string already held in stringsPool, and each UserId, TimeContext, VersionTag, Version and
 * EventTagType for an equal object held in objectsPool, so events parsed with the same two maps
 * share instances. A branch that is absent or JSON null leaves its field null, or 0 and false for
 * primitives.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.ApplicationSwitchedToForeground;
import ru.yandex.se.log.ApplicationSwitchedToForeground$Builder;
import ru.yandex.se.log.BaseEvent;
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

/**
 * Holds no state of its own; everything that survives a call lives in the two maps the caller
 * passes in.
 */
public final class ApplicationSwitchedToForegroundJsonParserHelper {

    /**
     * Requires root to be a JSON object; stringsPool and objectsPool are read and extended on
     * every call, so the caller decides how long deduplication lasts by keeping or replacing them.
     * An unknown enum name throws instead of being skipped.
     */
    public static BaseEvent parse(final JsonNode root, final Map<String, String> stringsPool, final Map<Object, Object> objectsPool) {
        SysSource source = null;
        // hasNonNull is false both for a missing key and for an explicit JSON null, and either
        // case leaves source null.
        if (root.hasNonNull("source")) {
            final JsonNode current = root.get("source");
            
            UserId userId = null;
            // Without a sender the source is still created, wrapping a null UserId.
            if (current.hasNonNull("sender")) {
                final JsonNode current2 = current.get("sender");
                
                UniversalUserId uuid = null;
                if (current2.hasNonNull("uuid")) {
                    final JsonNode current3 = current2.get("uuid");
                    // textValue gives null when the node is not a JSON string, so a numeric uuid
                    // is not converted to text here.
                    String current2Str = current3.textValue();
                    // Interning: the first time a text is seen it becomes its own pool entry; a
                    // later equal text, e.g. the same uuid in a second event, is replaced by that
                    // first instance.
                    if (stringsPool.containsKey(current2Str)) {
                        current2Str = stringsPool.get(current2Str);
                    } else {
                        stringsPool.put(current2Str, current2Str);
                    }
                    
                    uuid = new UniversalUserId(current2Str);
                }
                
                YandexUserId yuid = null;
                // yuid and the remaining ids repeat the same read, intern and wrap steps, each
                // into its own wrapper type.
                if (current2.hasNonNull("yuid")) {
                    final JsonNode current3 = current2.get("yuid");
                    String current2Str = current3.textValue();
                    if (stringsPool.containsKey(current2Str)) {
                        current2Str = stringsPool.get(current2Str);
                    } else {
                        stringsPool.put(current2Str, current2Str);
                    }
                    
                    yuid = new YandexUserId(current2Str);
                }
                
                PlatformId pid = null;
                if (current2.hasNonNull("pid")) {
                    final JsonNode current3 = current2.get("pid");
                    String current2Str = current3.textValue();
                    if (stringsPool.containsKey(current2Str)) {
                        current2Str = stringsPool.get(current2Str);
                    } else {
                        stringsPool.put(current2Str, current2Str);
                    }
                    
                    pid = new PlatformId(current2Str);
                }
                
                DeviceId did = null;
                if (current2.hasNonNull("did")) {
                    final JsonNode current3 = current2.get("did");
                    String current2Str = current3.textValue();
                    if (stringsPool.containsKey(current2Str)) {
                        current2Str = stringsPool.get(current2Str);
                    } else {
                        stringsPool.put(current2Str, current2Str);
                    }
                    
                    did = new DeviceId(current2Str);
                }
                
                FlashId fuid = null;
                if (current2.hasNonNull("fuid")) {
                    final JsonNode current3 = current2.get("fuid");
                    String current2Str = current3.textValue();
                    if (stringsPool.containsKey(current2Str)) {
                        current2Str = stringsPool.get(current2Str);
                    } else {
                        stringsPool.put(current2Str, current2Str);
                    }
                    
                    fuid = new FlashId(current2Str);
                }
                
                PlatformId2 pid2 = null;
                if (current2.hasNonNull("pid2")) {
                    final JsonNode current3 = current2.get("pid2");
                    String current2Str = current3.textValue();
                    if (stringsPool.containsKey(current2Str)) {
                        current2Str = stringsPool.get(current2Str);
                    } else {
                        stringsPool.put(current2Str, current2Str);
                    }
                    
                    pid2 = new PlatformId2(current2Str);
                }
                
                // The UserId is created even when none of the six ids is present, giving an
                // instance whose ids are all null.
                UserId current2Resolved = new UserId(uuid, yuid, pid, did, fuid, pid2);
                // Canonicalises the UserId through objectsPool, keyed by the object itself, so a
                // match depends on how UserId defines equality; a value not seen before becomes
                // its own entry.
                if (objectsPool.containsKey(current2Resolved)) {
                    current2Resolved = (UserId)objectsPool.get(current2Resolved);
                } else {
                    objectsPool.put(current2Resolved, current2Resolved);
                }
                
                // Reads the pooled instance back, which is the same object current2Resolved
                // already refers to after the branch above.
                userId = (UserId)objectsPool.get(current2Resolved);
            }
            
            source = new SysSource(userId);
        }
        
        TimeContext timeContext = null;
        if (root.hasNonNull("timeContext")) {
            final JsonNode current = root.get("timeContext");
            
            Timestamp timestamp = null;
            if (current.hasNonNull("timestamp")) {
                final JsonNode current2 = current.get("timestamp");
                // asLong(0L) returns the value of a numeric node, parses numeric text such as "42"
                // to 42, and falls back to 0 for anything else.
                long current2Number = current2.asLong(0L);
                
                timestamp = new Timestamp(current2Number);
            }
            
            TimeZone tz = null;
            if (current.hasNonNull("tz")) {
                final JsonNode current2 = current.get("tz");
                String current2Str = current2.textValue();
                if (stringsPool.containsKey(current2Str)) {
                    current2Str = stringsPool.get(current2Str);
                } else {
                    stringsPool.put(current2Str, current2Str);
                }
                
                tz = new TimeZone(current2Str);
            }
            
            // The TimeContext is pooled after its Timestamp and TimeZone are built; the Timestamp
            // itself is not pooled, only its enclosing TimeContext.
            TimeContext current2Resolved = new TimeContext(timestamp, tz);
            if (objectsPool.containsKey(current2Resolved)) {
                current2Resolved = (TimeContext)objectsPool.get(current2Resolved);
            } else {
                objectsPool.put(current2Resolved, current2Resolved);
            }
            
            timeContext = (TimeContext)objectsPool.get(current2Resolved);
        }
        
        EventTagType tags = null;
        if (root.hasNonNull("tags")) {
            final JsonNode current = root.get("tags");
            
            Version version = null;
            if (current.hasNonNull("version")) {
                final JsonNode current2 = current.get("version");
                
                // Each version part defaults to 0 when missing; asInt truncates fractional
                // numbers, so 3.9 becomes 3, and non-numeric text gives 0.
                int majorVersion = 0;
                if (current2.hasNonNull("majorVersion")) {
                    final JsonNode current3 = current2.get("majorVersion");
                    int current3Number = current3.asInt((int)0L);
                    
                    majorVersion = current3Number;
                }
                
                int minorVersion = 0;
                if (current2.hasNonNull("minorVersion")) {
                    final JsonNode current3 = current2.get("minorVersion");
                    int current3Number = current3.asInt((int)0L);
                    
                    minorVersion = current3Number;
                }
                
                int revision = 0;
                if (current2.hasNonNull("revision")) {
                    final JsonNode current3 = current2.get("revision");
                    int current3Number = current3.asInt((int)0L);
                    
                    revision = current3Number;
                }
                
                int build = 0;
                if (current2.hasNonNull("build")) {
                    final JsonNode current3 = current2.get("build");
                    int current3Number = current3.asInt((int)0L);
                    
                    build = current3Number;
                }
                
                VersionTag versionTag = null;
                if (current2.hasNonNull("versionTag")) {
                    final JsonNode current3 = current2.get("versionTag");
                    
                    VersionMeta tagType = null;
                    if (current3.hasNonNull("tagType")) {
                        final JsonNode current4 = current3.get("tagType");
                        String current3Enum = current4.textValue();
                        // valueOf needs the exact constant name and throws
                        // IllegalArgumentException for an unknown one, aborting the whole parse; a
                        // non-string tagType gives null from textValue, which makes valueOf throw
                        // NullPointerException.
                        tagType = VersionMeta.valueOf(current3Enum);
                    }
                    
                    int tagIndex = 0;
                    if (current3.hasNonNull("tagIndex")) {
                        final JsonNode current4 = current3.get("tagIndex");
                        int current4Number = current4.asInt((int)0L);
                        
                        tagIndex = current4Number;
                    }
                    
                    // The VersionTag is pooled before the Version is built, so the Version holds
                    // the pooled tag instance.
                    VersionTag current3Resolved = new VersionTag(tagType, tagIndex);
                    if (objectsPool.containsKey(current3Resolved)) {
                        current3Resolved = (VersionTag)objectsPool.get(current3Resolved);
                    } else {
                        objectsPool.put(current3Resolved, current3Resolved);
                    }
                    
                    versionTag = (VersionTag)objectsPool.get(current3Resolved);
                }
                
                Version current2Resolved = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objectsPool.containsKey(current2Resolved)) {
                    current2Resolved = (Version)objectsPool.get(current2Resolved);
                } else {
                    objectsPool.put(current2Resolved, current2Resolved);
                }
                
                version = (Version)objectsPool.get(current2Resolved);
            }
            
            boolean deprecated = false;
            if (current.hasNonNull("deprecated")) {
                final JsonNode current2 = current.get("deprecated");
                // asBoolean(false) reads a JSON boolean directly and also accepts the text "true";
                // any other value leaves deprecated false.
                boolean current2Bool = current2.asBoolean(false);
                
                deprecated = current2Bool;
            }
            
            EventPriority priority = null;
            if (current.hasNonNull("priority")) {
                final JsonNode current2 = current.get("priority");
                // intValue reads numeric nodes only: a priority sent as text such as "5" yields 0
                // rather than being parsed, unlike the asInt calls above.
                int current2Number = current2.intValue();
                
                priority = new EventPriority(current2Number);
            }
            
            // EventTagType is pooled after its version and priority are built, completing the tags
            // branch; the EventPriority itself is not pooled.
            EventTagType current2Resolved = new EventTagType(version, deprecated, priority);
            if (objectsPool.containsKey(current2Resolved)) {
                current2Resolved = (EventTagType)objectsPool.get(current2Resolved);
            } else {
                objectsPool.put(current2Resolved, current2Resolved);
            }
            
            tags = (EventTagType)objectsPool.get(current2Resolved);
        }
        
        // sequenceNumber stays 0 when absent or null; numeric text is parsed by asLong.
        long sequenceNumber = 0;
        if (root.hasNonNull("sequenceNumber")) {
            final JsonNode current = root.get("sequenceNumber");
            long currentNumber = current.asLong(0L);
            
            sequenceNumber = currentNumber;
        }
        
        // Passes every field to the builder, including null branches and zero defaults, and
        // returns the built event typed as BaseEvent.
        return new ApplicationSwitchedToForeground$Builder().source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).build();
    }

}
