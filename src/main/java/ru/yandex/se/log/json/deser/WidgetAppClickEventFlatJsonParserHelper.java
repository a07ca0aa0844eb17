/*
 * Builds a WidgetAppClickEvent from a flat Jackson object whose field names are dotted paths such
 * as "source.sender.uuid" or "tags.version.build" rather than nested objects. Strings go through
 * the inpools map and composed values (UserId, VersionTag, Version, Application, TimeContext,
 * EventTagType) through the cache map, so equal values share one instance; each child is
 * canonicalized before the parent that embeds it. Unlike the nested layout, source, timeContext
 * and tags are always built, from defaults when none of their fields are present. Numbers and
 * booleans are read from each node's text with Long.parseLong and Boolean.parseBoolean.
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
 * Holds a single static method and no fields; all mutable state lives in the caller's maps.
 */
public final class WidgetAppClickEventFlatJsonParserHelper {
    
    /**
     * hasNonNull and get look up one top-level field whose name contains the dots literally, not a
     * path. A record in the nested layout therefore yields an event built from defaults, apart
     * from sequenceNumber, packageName and fromRecommended, which are top-level here too. Parse
     * failures such as NumberFormatException or IllegalArgumentException from valueOf escape and
     * abort the call.
     */
    public static BaseEvent parse(JsonNode rootNode, Map<String, String> inpools, Map<Object, Object> cache) {
        
        // Always assigned a cached UserId below; when no sender field is present, it is the one
        // UserId with six null parts.
        UserId senderPool = null;
        
            UniversalUserId universalUid = null;
                
                // The sender ids are read with asText(), so a numeric id such as 12345 becomes the
                // string "12345" instead of being skipped.
                if (rootNode.hasNonNull("source.sender.uuid")) {
                    {
                        // Reuse an already pooled equal string instance if there is one
                        String keytmp = rootNode.get("source.sender.uuid").asText();
                        if (inpools.containsKey(keytmp)) {
                            keytmp = inpools.get(keytmp);
                        } else {
                            inpools.put(keytmp, keytmp);
                        }
                                
                        universalUid = new UniversalUserId(keytmp);
                    }
                            
                            
                }
            YandexUserId yandexUid = null;
                
                if (rootNode.hasNonNull("source.sender.yuid")) {
                    {
                        String keytmp = rootNode.get("source.sender.yuid").asText();
                        if (inpools.containsKey(keytmp)) {
                            keytmp = inpools.get(keytmp);
                        } else {
                            inpools.put(keytmp, keytmp);
                        }
                                
                        yandexUid = new YandexUserId(keytmp);
                    }
                            
                            
                }
            PlatformId pid = null;
                
                if (rootNode.hasNonNull("source.sender.pid")) {
                    {
                        String keytmp = rootNode.get("source.sender.pid").asText();
                        if (inpools.containsKey(keytmp)) {
                            keytmp = inpools.get(keytmp);
                        } else {
                            inpools.put(keytmp, keytmp);
                        }
                                
                        pid = new PlatformId(keytmp);
                    }
                            
                            
                }
            DeviceId did = null;
                
                if (rootNode.hasNonNull("source.sender.did")) {
                    {
                        String keytmp = rootNode.get("source.sender.did").asText();
                        if (inpools.containsKey(keytmp)) {
                            keytmp = inpools.get(keytmp);
                        } else {
                            inpools.put(keytmp, keytmp);
                        }
                                
                        did = new DeviceId(keytmp);
                    }
                            
                            
                }
            FlashId fuid = null;
                
                if (rootNode.hasNonNull("source.sender.fuid")) {
                    {
                        String keytmp = rootNode.get("source.sender.fuid").asText();
                        if (inpools.containsKey(keytmp)) {
                            keytmp = inpools.get(keytmp);
                        } else {
                            inpools.put(keytmp, keytmp);
                        }
                                
                        fuid = new FlashId(keytmp);
                    }
                            
                            
                }
            PlatformId2 pid2 = null;
                
                if (rootNode.hasNonNull("source.sender.pid2")) {
                    {
                        String keytmp = rootNode.get("source.sender.pid2").asText();
                        if (inpools.containsKey(keytmp)) {
                            keytmp = inpools.get(keytmp);
                        } else {
                            inpools.put(keytmp, keytmp);
                        }
                                
                        pid2 = new PlatformId2(keytmp);
                    }
                            
                            
                }
                {
                    // The UserId is swapped for an equal cached instance if one exists; otherwise
                    // it becomes the canonical entry.
                    UserId senderTempKey = new UserId(universalUid, yandexUid, pid, did, fuid, pid2);
                    if (cache.containsKey(senderTempKey)) {
                        senderTempKey = (UserId) cache.get(senderTempKey);
                    } else {
                        cache.put(senderTempKey, senderTempKey);
                    }   
                    senderPool = (UserId) cache.get(senderTempKey);
                }
                        
                    
                
        
            
                    String name = null;
                
                        if (rootNode.hasNonNull("source.application.name")) {
                            {
                                // Unlike the sender ids, name is read with textValue(), which
                                // returns text only for JSON string nodes.
                                String keytmp = rootNode.get("source.application.name").textValue();
                                if (inpools.containsKey(keytmp)) {
                                    keytmp = inpools.get(keytmp);
                                } else {
                                    inpools.put(keytmp, keytmp);
                                }
                                
                                name = keytmp;
                            }
                            
                            
                        }
                    int _majorVersion = 0;
                
                        if (rootNode.hasNonNull("source.application.version.majorVersion")) {
                            {
                                // Long.parseLong on the node's text accepts both 7 and "7" but
                                // throws NumberFormatException for "7.0" or "abc". The int cast
                                // keeps only the low 32 bits, so 4294967303 becomes 7.
                                _majorVersion = (int) Long.parseLong(rootNode.get("source.application.version.majorVersion").asText());
                            }
                            
                            
                        }
                    int _minorVersion = 0;
                
                        if (rootNode.hasNonNull("source.application.version.minorVersion")) {
                            {
                                _minorVersion = (int) Long.parseLong(rootNode.get("source.application.version.minorVersion").asText());
                            }
                            
                            
                        }
                    int revision = 0;
                
                        if (rootNode.hasNonNull("source.application.version.revision")) {
                            {
                                revision = (int) Long.parseLong(rootNode.get("source.application.version.revision").asText());
                            }
                            
                            
                        }
                    int build = 0;
                
                        if (rootNode.hasNonNull("source.application.version.build")) {
                            {
                                build = (int) Long.parseLong(rootNode.get("source.application.version.build").asText());
                            }
                            
                            
                        }
                    
                        
                    
                        
                                
                            // A VersionTag is built even when no versionTag fields exist, so such
                            // a record's Version embeds VersionTag(null, 0), whereas the nested
                            // parser leaves the tag null in that case.
                            VersionMeta tagType = null;
                                                
                            if (rootNode.hasNonNull("source.application.version.versionTag.tagType")) {
                                {
                                    tagType = VersionMeta.valueOf(rootNode.get("source.application.version.versionTag.tagType").textValue());
                                }
                                            
                                            
                            }
                        
                        
                            
                                        
                            int tagIndex = 0;
                                                
                            if (rootNode.hasNonNull("source.application.version.versionTag.tagIndex")) {
                                {
                                    tagIndex = (int) Long.parseLong(rootNode.get("source.application.version.versionTag.tagIndex").asText());
                                }
                                            
                                            
                            }
                        
                        {
                            // The tag is stored as its own canonical entry if no equal one is
                            // cached yet.
                            VersionTag versionTagTempKey = new VersionTag(tagType, tagIndex);
                            if (cache.containsKey(versionTagTempKey)) {
                                versionTagTempKey = (VersionTag) cache.get(versionTagTempKey);
                            } else {
                                cache.put(versionTagTempKey, versionTagTempKey);
                            }   
                        }      
                        
                    // The canonical tag is fetched with a freshly built equal key. The block above
                    // has already put an entry, so this returns the stored instance, not the new
                    // key.
                    VersionTag versionTagPool = (VersionTag) cache.get(new VersionTag(tagType, tagIndex));
                    
                    {
                        Version versionTempKey = new Version(_majorVersion, _minorVersion, revision, build, versionTagPool);
                        if (cache.containsKey(versionTempKey)) {
                            versionTempKey = (Version) cache.get(versionTempKey);
                        } else {
                            cache.put(versionTempKey, versionTempKey);
                        }  
                    }     
                    
                    
                // The lookup key must have exactly the parts used in the block above, or get would
                // miss the entry that was just ensured and return null.
                Version versionPool = (Version) cache.get(new Version(_majorVersion, _minorVersion, revision, build, versionTagPool));
                    
                    ApplicationType type = null;
                
                        if (rootNode.hasNonNull("source.application.type")) {
                            {
                                // The text must match an ApplicationType constant exactly; when
                                // the field is missing, the Application gets a null type.
                                type = ApplicationType.valueOf(rootNode.get("source.application.type").textValue());
                            }
                            
                            
                        }
                    {
                        Application applicationTempKey = new Application(name, versionPool, type);
                        if (cache.containsKey(applicationTempKey)) {
                            applicationTempKey = (Application) cache.get(applicationTempKey);
                        } else {
                            cache.put(applicationTempKey, applicationTempKey);
                        }   
                    }
                // As with the tag and the version, the canonical Application is fetched by an
                // equal key. The ApplicationSource on the next line is built fresh for each event
                // and is not cached.
                Application applicationPool = (Application) cache.get(new Application(name, versionPool, type));
                ApplicationSource source = (new ApplicationSource(senderPool, applicationPool));
        
        
            Timestamp timestamp = null;
        
            if (rootNode.hasNonNull("timeContext.timestamp")) {
                {
                    JsonNode timestampNode = rootNode.get("timeContext.timestamp");
                    // There is no int cast here, so the full long is kept; 1500000000000 and
                    // "1500000000000" give the same Timestamp.
                    timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
                }
                
                
            }
        TimeZone timeZone = null;
    
        if (rootNode.hasNonNull("timeContext.tz")) {
            {
                // The zone is read with asText() and pooled like the sender ids.
                String keytmp = rootNode.get("timeContext.tz").asText();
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
        // Built even when both fields are absent, giving a TimeContext(null, null) that all such
        // events share.
        timeContextTempKey = new TimeContext(timestamp, timeZone);
        if (cache.containsKey(timeContextTempKey)) {
            timeContextTempKey = (TimeContext) cache.get(timeContextTempKey);
        } else {
            cache.put(timeContextTempKey, timeContextTempKey);
        }       
    }
    TimeContext timeContext = (TimeContext) cache.get(timeContextTempKey);
        
    
    
                // The tags.version parts use names prefixed with "tags" so they stay apart from
                // the application version locals above; parsing and int truncation follow the same
                // rules.
                int tagsMajorVersion = 0;
                
                    if (rootNode.hasNonNull("tags.version.majorVersion")) {
                        {
                            tagsMajorVersion = (int) Long.parseLong(rootNode.get("tags.version.majorVersion").asText());
                        }
                            
                            
                    }
                int tagsMinorVersion = 0;
                
                    if (rootNode.hasNonNull("tags.version.minorVersion")) {
                        {
                            tagsMinorVersion = (int) Long.parseLong(rootNode.get("tags.version.minorVersion").asText());
                        }
                            
                            
                    }
                int tagsRevision = 0;
                
                    if (rootNode.hasNonNull("tags.version.revision")) {
                        {
                            tagsRevision = (int) Long.parseLong(rootNode.get("tags.version.revision").asText());
                        }
                            
                            
                    }
                int tagsBuild = 0;
                
                    if (rootNode.hasNonNull("tags.version.build")) {
                        {
                            tagsBuild = (int) Long.parseLong(rootNode.get("tags.version.build").asText());
                        }
                            
                            
                    }
                
                    
                    
                        VersionMeta tagsTagType = null;
                        
                            if (rootNode.hasNonNull("tags.version.versionTag.tagType")) {
                                {
                                    tagsTagType = VersionMeta.valueOf(rootNode.get("tags.version.versionTag.tagType").textValue());
                                }
                                            
                                            
                            }
                        
                    
                            
                                
                            int tagsTagIndex = 0;
                                                
                                if (rootNode.hasNonNull("tags.version.versionTag.tagIndex")) {
                                    {
                                        tagsTagIndex = (int) Long.parseLong(rootNode.get("tags.version.versionTag.tagIndex").asText());
                                    }
                                            
                                            
                                }

                        {
                            // Same canonicalization as for the application's tag; the key may
                            // equal that one, in which case both versions embed one shared
                            // VersionTag.
                            VersionTag versionTagTempKey = new VersionTag(tagsTagType, tagsTagIndex);
                            if (cache.containsKey(versionTagTempKey)) {
                                versionTagTempKey = (VersionTag) cache.get(versionTagTempKey);
                            } else {
                                cache.put(versionTagTempKey, versionTagTempKey);
                            }   
                        }
                        
                    VersionTag tagsVersionTagPool = (VersionTag) cache.get(new VersionTag(tagsTagType, tagsTagIndex));
                    
                    {
                        Version versionTempKey = new Version(tagsMajorVersion, tagsMinorVersion, tagsRevision, tagsBuild, tagsVersionTagPool);
                        if (cache.containsKey(versionTempKey)) {
                            versionTempKey = (Version) cache.get(versionTempKey);
                        } else {
                            cache.put(versionTempKey, versionTempKey);
                        }  
                    }     
                    
                    
                // Fetched by an equal key; with no tags fields at all this is Version(0, 0, 0, 0,
                // VersionTag(null, 0)).
                Version tagsVersionPool = (Version) cache.get(new Version(tagsMajorVersion, tagsMinorVersion, tagsRevision, tagsBuild, tagsVersionTagPool));
                
            
            
        
            boolean deprecated = false;
        
            if (rootNode.hasNonNull("tags.deprecated")) {
                {
                    // Boolean.parseBoolean returns true only for text equal to "true" ignoring
                    // case, so true and "TRUE" give true, while "1" or "yes" give false.
                    deprecated = Boolean.parseBoolean(rootNode.get("tags.deprecated").asText());
                }
                
                
            }
        
            EventPriority priority = null;
        
            if (rootNode.hasNonNull("tags.priority")) {
                {
                    JsonNode _priorityNode = rootNode.get("tags.priority");
                    // The priority text is parsed and truncated to int like the version parts.
                    priority = new EventPriority((int) Long.parseLong(_priorityNode.asText()));
                }   
            }
            EventTagType tags = null;
            {
                // The key embeds the canonical Version, the flag and the priority; it is built
                // even with no tags fields, so such events share one EventTagType.
                EventTagType tagTempKey = new EventTagType(tagsVersionPool, deprecated, priority);
                if (cache.containsKey(tagTempKey)) {
                    tagTempKey = (EventTagType) cache.get(tagTempKey);
                } else {
                    cache.put(tagTempKey, tagTempKey);
                }   
                tags = (EventTagType) cache.get(tagTempKey);
            }
            
                
            
        
        
    
    
    
        long sequenceNumber = 0L;
    
        if (rootNode.hasNonNull("sequenceNumber")) {
            {
                // Parsed as a full long with no truncation; a missing field gives 0, and
                // non-numeric text throws NumberFormatException.
                sequenceNumber = Long.parseLong(rootNode.get("sequenceNumber").asText());
            }
            
            
        }
    
        String packageName = null;
    
        if (rootNode.hasNonNull("packageName")) {
            {
                // Read with textValue() and pooled, like the application name.
                String keytmp = rootNode.get("packageName").textValue();
                if (inpools.containsKey(keytmp)) {
                    keytmp = inpools.get(keytmp);
                } else {
                    inpools.put(keytmp, keytmp);
                }
                
                packageName = keytmp;
            }
            
            
        }
    
        boolean fromRecommended = false;
    
        if (rootNode.hasNonNull("fromRecommended")) {
            {
                // Same parseBoolean rule as tags.deprecated; a missing field gives false.
                fromRecommended = Boolean.parseBoolean(rootNode.get("fromRecommended").asText());
            }
            
            
        }
    // Every part passed here is non-null except packageName, and priority and field parts that
    // were absent; sequenceNumber and fromRecommended are not cached.
    return (new WidgetAppClickEvent$Builder()
.source(source)
.timeContext(timeContext)
.tags(tags)
.sequenceNumber(sequenceNumber)
.packageName(packageName)
.fromRecommended(fromRecommended)
.build());
    }
    
}
