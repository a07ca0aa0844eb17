/*
 * Turns a nested Jackson tree for a welcome-screen-shown event into a WelcomeScreenShowedEvent,
 * reading the optional objects source (sender ids and application), timeContext and tags, plus the
 * top-level sequenceNumber and scope. Each string value is canonicalized through the inpools map,
 * and each composed value object (UserId, VersionTag, Version, Application, TimeContext,
 * EventTagType) through the cache map, so equal values parsed across many events share one
 * instance. A child is built and canonicalized before the parent that embeds it, because the
 * parent's cache key contains the canonical child. Absent or JSON-null fields fall back to null, 0
 * or false.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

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
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WelcomeScreenShowedEvent;
import ru.yandex.se.log.WelcomeScreenShowedEvent$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only a static method and no fields, so all mutable state lives in the two maps the caller
 * passes in.
 */
public final class WelcomeScreenShowedEventJsonParserHelper {
    
    /**
     * inpools maps a string to its canonical instance, and cache maps a value object to its
     * canonical equal instance. Both grow with every distinct value seen, and nothing here removes
     * entries or locks them, so their size, lifetime and sharing are the caller's to manage. Keys
     * of many unrelated types share cache, so lookups depend on each type's equals and hashCode.
     * An enum field whose text is not a constant name makes valueOf throw
     * IllegalArgumentException, which escapes and aborts the whole parse.
     */
    public static BaseEvent parse(JsonNode rootNode, Map<String, String> inpools, Map<Object, Object> cache) {
        
        // Stays null when the root has no source field or it is JSON null; once source is present
        // an ApplicationSource is always built, even if both sender and application are missing.
        ApplicationSource source = null;
        
        // hasNonNull is false both for a missing field and for an explicit JSON null, so the two
        // cases are treated the same throughout this method.
        if (rootNode.hasNonNull("source")) {
            JsonNode sourceNode = rootNode.get("source");
        
            // Null when source has no sender, in which case the ApplicationSource carries a null
            // sender.
            UserId senderPool = null;
        
            if (sourceNode.hasNonNull("sender")) {
                JsonNode senderNode = sourceNode.get("sender");
            
                    UniversalUserId universalUid = null;
                
                        // Each of the six id fields is optional and independently left null, so a
                        // sender with only a did still yields a UserId whose other five parts are
                        // null.
                        if (senderNode.hasNonNull("uuid")) {
                            {
                                // Reuse an already pooled equal string instance if there is one
                                String keytmp = senderNode.get("uuid").textValue();
                                if (inpools.containsKey(keytmp)) {
                                    keytmp = inpools.get(keytmp);
                                } else {
                                    inpools.put(keytmp, keytmp);
                                }
                                
                                universalUid = new UniversalUserId(keytmp);
                            }
                            
                            
                        }
                    YandexUserId yandexUid = null;
                
                        if (senderNode.hasNonNull("yuid")) {
                            {
                                // The first time a value such as "abc" is seen, it is stored as
                                // both key and value. A later event carrying an equal but separate
                                // "abc" string gets that stored instance back, so every id wrapper
                                // for the value points at one String.
                                String keytmp = senderNode.get("yuid").textValue();
                                if (inpools.containsKey(keytmp)) {
                                    keytmp = inpools.get(keytmp);
                                } else {
                                    inpools.put(keytmp, keytmp);
                                }
                                
                                yandexUid = new YandexUserId(keytmp);
                            }
                            
                            
                        }
                    PlatformId pid = null;
                
                        if (senderNode.hasNonNull("pid")) {
                            {
                                String keytmp = senderNode.get("pid").textValue();
                                if (inpools.containsKey(keytmp)) {
                                    keytmp = inpools.get(keytmp);
                                } else {
                                    inpools.put(keytmp, keytmp);
                                }
                                
                                pid = new PlatformId(keytmp);
                            }
                            
                            
                        }
                    DeviceId did = null;
                
                        if (senderNode.hasNonNull("did")) {
                            {
                                String keytmp = senderNode.get("did").textValue();
                                if (inpools.containsKey(keytmp)) {
                                    keytmp = inpools.get(keytmp);
                                } else {
                                    inpools.put(keytmp, keytmp);
                                }
                                
                                did = new DeviceId(keytmp);
                            }
                            
                            
                        }
                    FlashId fuid = null;
                
                        if (senderNode.hasNonNull("fuid")) {
                            {
                                String keytmp = senderNode.get("fuid").textValue();
                                if (inpools.containsKey(keytmp)) {
                                    keytmp = inpools.get(keytmp);
                                } else {
                                    inpools.put(keytmp, keytmp);
                                }
                                
                                fuid = new FlashId(keytmp);
                            }
                            
                            
                        }
                    PlatformId2 pid2 = null;
                
                        if (senderNode.hasNonNull("pid2")) {
                            {
                                String keytmp = senderNode.get("pid2").textValue();
                                if (inpools.containsKey(keytmp)) {
                                    keytmp = inpools.get(keytmp);
                                } else {
                                    inpools.put(keytmp, keytmp);
                                }
                                
                                pid2 = new PlatformId2(keytmp);
                            }
                            
                            
                        }
                        {
                            // The UserId is built from the six possibly null parts and then
                            // swapped for an equal instance already in the cache if there is one;
                            // otherwise this new object becomes the canonical entry.
                            UserId senderTempKey = new UserId(universalUid, yandexUid, pid, did, fuid, pid2);
                            if (cache.containsKey(senderTempKey)) {
                                senderTempKey = (UserId) cache.get(senderTempKey);
                            } else {
                                cache.put(senderTempKey, senderTempKey);
                            }   
                            // After the if/else the key is always present in cache, so this get
                            // returns the canonical instance, the same object senderTempKey now
                            // refers to.
                            senderPool = (UserId) cache.get(senderTempKey);
                        }
                        
                    
                
            }
        
            // Null when source has no application; the same optional-object pattern as for sender.
            Application applicationPool = null;
        
            // Inside application, name, version and type are each optional; missing ones stay null
            // and are still combined into one cached Application.
            if (sourceNode.hasNonNull("application")) {
                JsonNode applicationNode = sourceNode.get("application");
            
                    String name = null;
                
                        if (applicationNode.hasNonNull("name")) {
                            {
                                String keytmp = applicationNode.get("name").textValue();
                                if (inpools.containsKey(keytmp)) {
                                    keytmp = inpools.get(keytmp);
                                } else {
                                    inpools.put(keytmp, keytmp);
                                }
                                
                                name = keytmp;
                            }
                            
                            
                        }
                    // Version is parsed with identical code here and under tags.version, and both
                    // go through the same cache, so an application version and a tags version with
                    // equal fields resolve to one Version object.
                    Version versionPool = null;
                
                        if (applicationNode.hasNonNull("version")) {
                            JsonNode versionNode = applicationNode.get("version");
                        
                                // Each version part defaults to 0 when missing. asInt(0) also
                                // gives 0 when the node cannot be read as an int, so
                                // "majorVersion": "abc" gives 0 while "majorVersion": "7" gives 7.
                                int _majorVersion = 0;
                            
                                    if (versionNode.hasNonNull("majorVersion")) {
                                        {
                                            _majorVersion = versionNode.get("majorVersion").asInt(0);
                                        }
                                        
                                        
                                    }
                                int _minorVersion = 0;
                            
                                    if (versionNode.hasNonNull("minorVersion")) {
                                        {
                                            _minorVersion = versionNode.get("minorVersion").asInt(0);
                                        }
                                        
                                        
                                    }
                                int revision = 0;
                            
                                    if (versionNode.hasNonNull("revision")) {
                                        {
                                            revision = versionNode.get("revision").asInt(0);
                                        }
                                        
                                        
                                    }
                                int build = 0;
                            
                                    if (versionNode.hasNonNull("build")) {
                                        {
                                            build = versionNode.get("build").asInt(0);
                                        }
                                        
                                        
                                    }
                                // Null when versionTag is absent, so a Version without a tag
                                // embeds null rather than a VersionTag object.
                                VersionTag versionTagPool = null;
                            
                                    if (versionNode.hasNonNull("versionTag")) {
                                        JsonNode versionTagNode = versionNode.get("versionTag");
                                    
                                            VersionMeta tagType = null;
                                        
                                                if (versionTagNode.hasNonNull("tagType")) {
                                                    {
                                                        // textValue() returns text only for JSON string
                                                        // nodes; for any other kind it returns null, which
                                                        // valueOf rejects with a NullPointerException. The
                                                        // string must be spelled exactly as a VersionMeta
                                                        // constant.
                                                        tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                                                    }
                                                    
                                                    
                                                }
                                            // Missing tagIndex stays 0, so a tag with only tagType
                                            // present is stored as that type with index 0.
                                            int tagIndex = 0;
                                        
                                                if (versionTagNode.hasNonNull("tagIndex")) {
                                                    {
                                                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                                                    }
                                                    
                                                    
                                                }
                                            {
                                                // The tag is canonicalized before the Version is
                                                // built, so Version keys embed the shared tag
                                                // instance; tagType may be null here when its field
                                                // is missing.
                                                VersionTag versionTagTempKey = new VersionTag(tagType, tagIndex);
                                                if (cache.containsKey(versionTagTempKey)) {
                                                    versionTagTempKey = (VersionTag) cache.get(versionTagTempKey);
                                                } else {
                                                    cache.put(versionTagTempKey, versionTagTempKey);
                                                }   
                                                versionTagPool = (VersionTag) cache.get(versionTagTempKey);
                                            }
                                            
                                                
                                            
                                        
                                        
                                    }
                                {
                                    // For example, {"majorVersion":2,"build":15} becomes
                                    // Version(2, 0, 0, 15, null), and any later event with the
                                    // same four numbers and no tag reuses that cached object.
                                    Version versionTempKey = new Version(_majorVersion, _minorVersion, revision, build, versionTagPool);
                                    if (cache.containsKey(versionTempKey)) {
                                        versionTempKey = (Version) cache.get(versionTempKey);
                                    } else {
                                        cache.put(versionTempKey, versionTempKey);
                                    }   
                                    versionPool = (Version) cache.get(versionTempKey);
                                }
                                
                                    
                                
                            
                            
                        }
                    ApplicationType type = null;
                
                        if (applicationNode.hasNonNull("type")) {
                            {
                                // A missing type stays null; otherwise the text must match an
                                // ApplicationType constant exactly, or the parse throws.
                                type = ApplicationType.valueOf(applicationNode.get("type").textValue());
                            }
                            
                            
                        }
                    {
                        // Application is canonicalized last because its key embeds the canonical
                        // Version; name is already the pooled string.
                        Application applicationTempKey = new Application(name, versionPool, type);
                        if (cache.containsKey(applicationTempKey)) {
                            applicationTempKey = (Application) cache.get(applicationTempKey);
                        } else {
                            cache.put(applicationTempKey, applicationTempKey);
                        }   
                        applicationPool = (Application) cache.get(applicationTempKey);
                    }
                    
                        
                    
                
            }
            {
                // ApplicationSource is not cached: a new one is built for each event from the two
                // canonical parts.
                source = new ApplicationSource(senderPool, applicationPool);
            }
            
                
            
        
        }
    
    
    
    // Null when the root has no timeContext. When it is present, a TimeContext is always built and
    // cached, even from a null timestamp and a null zone.
    TimeContext timeContext = null;
    
    if (rootNode.hasNonNull("timeContext")) {
        JsonNode timeContextNode = rootNode.get("timeContext");
    
            Timestamp timestamp = null;
        
            if (timeContextNode.hasNonNull("timestamp")) {
                {
                    JsonNode timestampNode = timeContextNode.get("timestamp");
                    // asLong(0L) gives 0 for text it cannot read as a number, so "oops" becomes
                    // Timestamp(0) rather than an error, while the string "1500000000000" is
                    // parsed to that value.
                    timestamp = new Timestamp(timestampNode.asLong(0L));
                }
                
                
            }
        TimeZone timeZone = null;
    
        // The time zone text is pooled like the ids, so events sharing a zone hold one String.
        if (timeContextNode.hasNonNull("tz")) {
            {
                String keytmp = timeContextNode.get("tz").textValue();
                if (inpools.containsKey(keytmp)) {
                    keytmp = inpools.get(keytmp);
                } else {
                    inpools.put(keytmp, keytmp);
                }
                
                timeZone = new TimeZone(keytmp);
            }
            
            
        }
    TimeContext timeContextTempKey = null;
    {
        // The key includes the timestamp, so each distinct pair of timestamp and zone adds its own
        // entry to cache.
        timeContextTempKey = new TimeContext(timestamp, timeZone);
        if (cache.containsKey(timeContextTempKey)) {
            timeContextTempKey = (TimeContext) cache.get(timeContextTempKey);
        } else {
            cache.put(timeContextTempKey, timeContextTempKey);
        }   
        timeContext = (TimeContext) cache.get(timeContextTempKey);
    }
    
        
    
    
    }

    // Null when the root has no tags. Otherwise an EventTagType is always built, with a null
    // version, false and a null priority for missing parts.
    EventTagType tags = null;
    
    if (rootNode.hasNonNull("tags")) {
        JsonNode tagsNode = rootNode.get("tags");
    
            Version versionPool = null;
        
            // Same Version parsing as under source.application.version, with the same defaults of
            // 0 and a null tag when versionTag is absent.
            if (tagsNode.hasNonNull("version")) {
                JsonNode versionNode = tagsNode.get("version");
            
                    int _majorVersion = 0;
                
                        if (versionNode.hasNonNull("majorVersion")) {
                            {
                                _majorVersion = versionNode.get("majorVersion").asInt(0);
                            }
                            
                            
                        }
                    int _minorVersion = 0;
                
                        if (versionNode.hasNonNull("minorVersion")) {
                            {
                                _minorVersion = versionNode.get("minorVersion").asInt(0);
                            }
                            
                            
                        }
                    int revision = 0;
                
                        if (versionNode.hasNonNull("revision")) {
                            {
                                revision = versionNode.get("revision").asInt(0);
                            }
                            
                            
                        }
                    int build = 0;
                
                        if (versionNode.hasNonNull("build")) {
                            {
                                build = versionNode.get("build").asInt(0);
                            }
                            
                            
                        }
                    VersionTag versionTagPool = null;
                
                        if (versionNode.hasNonNull("versionTag")) {
                            JsonNode versionTagNode = versionNode.get("versionTag");
                        
                                VersionMeta tagType = null;
                            
                                    if (versionTagNode.hasNonNull("tagType")) {
                                        {
                                            tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                                        }
                                        
                                        
                                    }
                                int tagIndex = 0;
                            
                                    if (versionTagNode.hasNonNull("tagIndex")) {
                                        {
                                            tagIndex = versionTagNode.get("tagIndex").asInt(0);
                                        }
                                        
                                        
                                    }
                                {
                                    VersionTag versionTagTempKey = new VersionTag(tagType, tagIndex);
                                    if (cache.containsKey(versionTagTempKey)) {
                                        versionTagTempKey = (VersionTag) cache.get(versionTagTempKey);
                                    } else {
                                        cache.put(versionTagTempKey, versionTagTempKey);
                                    }   
                                    versionTagPool = (VersionTag) cache.get(versionTagTempKey);
                                }
                                
                                    
                                
                            
                            
                        }
                    {
                        // Same order as for the application version: the tag first, then the
                        // Version that embeds it.
                        Version versionTempKey = new Version(_majorVersion, _minorVersion, revision, build, versionTagPool);
                        if (cache.containsKey(versionTempKey)) {
                            versionTempKey = (Version) cache.get(versionTempKey);
                        } else {
                            cache.put(versionTempKey, versionTempKey);
                        }   
                        versionPool = (Version) cache.get(versionTempKey);
                    }
                    
                        
                    
                
            }
        
            boolean deprecated = false;
        
            if (tagsNode.hasNonNull("deprecated")) {
                {
                    // asBoolean(false) keeps false for text it cannot read as a boolean, and
                    // Jackson reads the string "true" as true.
                    deprecated = tagsNode.get("deprecated").asBoolean(false);
                }
                
                
            }
        
            EventPriority priority = null;
        
            if (tagsNode.hasNonNull("priority")) {
                {
                    JsonNode _priorityNode = tagsNode.get("priority");
                    // intValue() gives a value only for numeric nodes and 0 for any other kind. So
                    // "priority": 3 becomes EventPriority(3), but "priority": "3" becomes
                    // EventPriority(0), unlike the version parts, where asInt parses text.
                    priority = new EventPriority(_priorityNode.intValue());
                }
                
                
            }
            {
                // EventTagType is canonicalized last, since its key embeds the canonical Version
                // together with the deprecated flag and the priority object.
                EventTagType tagTempKey = new EventTagType(versionPool, deprecated, priority);
                if (cache.containsKey(tagTempKey)) {
                    tagTempKey = (EventTagType) cache.get(tagTempKey);
                } else {
                    cache.put(tagTempKey, tagTempKey);
                }   
                tags = (EventTagType) cache.get(tagTempKey);
            }
            
                
            
        
        
    }
    
        long sequenceNumber = 0L;
    
        if (rootNode.hasNonNull("sequenceNumber")) {
            {
                // Defaults to 0 when missing or when the node cannot be read as a long.
                sequenceNumber = rootNode.get("sequenceNumber").asLong(0L);
            }
            
            
        }
    
        ScopeType scope = null;
    
        if (rootNode.hasNonNull("scope")) {
            {
                // scope must be the exact name of a ScopeType constant; a missing field leaves it
                // null.
                scope = ScopeType.valueOf(rootNode.get("scope").textValue());
            }
            
            
        }
    // The builder receives each part as parsed, including nulls for absent sections;
    // sequenceNumber and scope are never cached.
    return (new WelcomeScreenShowedEvent$Builder()
.source(source)
.timeContext(timeContext)
.tags(tags)
.sequenceNumber(sequenceNumber)
.scope(scope)
.build());
    }
    
}
