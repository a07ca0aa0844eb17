/*
 * Turns one event record with nested JSON objects ("source" holding "sender" and "application",
 * then "timeContext" and "tags") into a BlockStatEvent. The parse method walks each object in
 * turn, reads its leaf values and builds the value object for that level. It swaps that object for
 * a canonical instance from the caller's pools before the enclosing level uses it. Strings are
 * pooled in stringPool and composite values in interningPool, both kept by the caller across
 * calls. A missing object leaves the matching part of the event null rather than filled with
 * defaults.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BlockStatEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SearchSource;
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
 * Stateless holder for the static parse method; the pools passed in carry all state between calls.
 */
public final class BlockStatEventJsonParserHelper {
    
    /**
     * Numeric leaves are read with Jackson's as-methods, which also parse numeric text and fall
     * back to the given default instead of throwing. Enum names still go through valueOf and throw
     * on an unknown name. Reuse of pooled values rests on the equals and hashCode of the pooled
     * types.
     */
    public static BaseEvent parse(final JsonNode jsonNode, final Map<String, String> stringPool, final Map<Object, Object> interningPool) {
        
        SearchSource source = null;
        // hasNonNull is false for an absent key and for JSON null alike, so "source": null is
        // treated as no source.
        if (jsonNode.hasNonNull("source")) {
            final JsonNode sourceJsonNode = jsonNode.get("source");
            
            UserId userId = null;
            // Without a "sender" object userId stays null, but the SearchSource is still built
            // with whatever application was found.
            if (sourceJsonNode.hasNonNull("sender")) {
                final JsonNode senderJsonNode = sourceJsonNode.get("sender");
                
                UniversalUserId uuserId = null;
                if(senderJsonNode.hasNonNull("uuid")) {
                    // textValue gives the string only for a JSON string node, so an id written as
                    // a number yields null here.
                    String uuidString = senderJsonNode.get("uuid").textValue();
                    // The first copy of a string becomes canonical; equal strings in later events
                    // are replaced by it, so each distinct id is held once.
                    if (stringPool.containsKey(uuidString)) {
                        uuidString = stringPool.get(uuidString);
                    } else {
                        stringPool.put(uuidString, uuidString);
                    }
                    uuserId = new UniversalUserId(uuidString);
                }
                YandexUserId yandexUserId = null;
                if(senderJsonNode.hasNonNull("yuid")) {
                    String yuidString = senderJsonNode.get("yuid").textValue();
                    if (stringPool.containsKey(yuidString)) {
                        yuidString = stringPool.get(yuidString);
                    } else {
                        stringPool.put(yuidString, yuidString);
                    }
                    yandexUserId = new YandexUserId(yuidString);
                }
                PlatformId platformId = null;
                if(senderJsonNode.hasNonNull("pid")) {
                    String pidString = senderJsonNode.get("pid").textValue();
                    if (stringPool.containsKey(pidString)) {
                        pidString = stringPool.get(pidString);
                    } else {
                        stringPool.put(pidString, pidString);
                    }
                    platformId = new PlatformId(pidString);
                }
                DeviceId deviceId = null;
                if(senderJsonNode.hasNonNull("did")) {
                    String didString = senderJsonNode.get("did").textValue();
                    if (stringPool.containsKey(didString)) {
                        didString = stringPool.get(didString);
                    } else {
                        stringPool.put(didString, didString);
                    }
                    deviceId = new DeviceId(didString);
                }
                FlashId flashId = null;
                if(senderJsonNode.hasNonNull("fuid")) {
                    String fuidString = senderJsonNode.get("fuid").textValue();
                    if (stringPool.containsKey(fuidString)) {
                        fuidString = stringPool.get(fuidString);
                    } else {
                        stringPool.put(fuidString, fuidString);
                    }
                    flashId = new FlashId(fuidString);
                }
                PlatformId2 platformId2 = null;
                if(senderJsonNode.hasNonNull("pid2")) {
                    String pid2String = senderJsonNode.get("pid2").textValue();
                    if (stringPool.containsKey(pid2String)) {
                        pid2String = stringPool.get(pid2String);
                    } else {
                        stringPool.put(pid2String, pid2String);
                    }
                    platformId2 = new PlatformId2(pid2String);
                }
                
                // Built once a sender object exists, even an empty one, in which case all six ids
                // are null.
                UserId userIdTemp = new UserId(uuserId, yandexUserId, platformId, deviceId, flashId, platformId2);
                
                // An equal UserId already stored is reused; otherwise this one becomes its own
                // canonical entry, and the lookup that follows returns that same entry.
                if (interningPool.containsKey(userIdTemp)) {
                    userId = (UserId) interningPool.get(userIdTemp);
                } else {
                    interningPool.put(userIdTemp, userIdTemp);
                    userId = userIdTemp;
                }
            
                // lookup after put
                
                userId = (UserId) interningPool.get(userId);
                
            }
            
            Application application = null;
            if (sourceJsonNode.hasNonNull("application")) {
                
                final JsonNode applicationJsonNode = sourceJsonNode.get("application");
                String appName = null;
                if (applicationJsonNode.hasNonNull("name")) {
                    appName = applicationJsonNode.get("name").textValue();
                    if (stringPool.containsKey(appName)) {
                        appName = stringPool.get(appName);
                    } else {
                        stringPool.put(appName, appName);
                    }
                }
                
                // Version stays null when there is no "version" object, whereas a present but
                // empty object produces a zero-filled Version.
                Version version = null;
                if (applicationJsonNode.hasNonNull("version")) {
                    
                    final JsonNode versionJsonNode = applicationJsonNode.get("version");
                
                    
                    int major = 0;
                    if (versionJsonNode.hasNonNull("majorVersion")) {
                        // asInt(0) also parses numeric text, so "7" and 7 both give 7. Text that
                        // is not a number, such as "beta", gives the default 0, and a fractional
                        // number node is truncated, 3.9 giving 3.
                        major = versionJsonNode.get("majorVersion").asInt(0);
                    }
                    
                    int minor = 0;
                    if (versionJsonNode.hasNonNull("minorVersion")) {
                        minor = versionJsonNode.get("minorVersion").asInt(0);
                    }
                    
                    int revision = 0;
                    if (versionJsonNode.hasNonNull("revision")) {
                        revision = versionJsonNode.get("revision").asInt(0);
                    }
                    
                    int build = 0;
                    if (versionJsonNode.hasNonNull("build")) {
                        build = versionJsonNode.get("build").asInt(0);
                    }
                    
                    // A missing "versionTag" leaves the tag null, so the Version may hold a null
                    // tag; a present one is built from the enum meta and the index.
                    VersionTag versionTag = null;
                    if (versionJsonNode.hasNonNull("versionTag")) {
                        final JsonNode versionTagJsonNode = versionJsonNode.get("versionTag");
                        
                        VersionMeta versionMeta = null;
                        if (versionTagJsonNode.hasNonNull("tagType")) {
                            // valueOf needs an exact constant name, and unknown text throws
                            // IllegalArgumentException and aborts the parse; a missing tagType
                            // leaves the meta null.
                            versionMeta = VersionMeta.valueOf(versionTagJsonNode.get("tagType").textValue());
                        }
                        int tagIndex = 0;
                        if (versionTagJsonNode.hasNonNull("tagIndex")) {
                            tagIndex = versionTagJsonNode.get("tagIndex").asInt(0);
                        }
                        
                        // The tag is pooled before the Version is built, so the Version compares
                        // and stores the canonical tag.
                        VersionTag versionTagTmp = new VersionTag(versionMeta, tagIndex);
                        
                        if (interningPool.containsKey(versionTagTmp)) {
                            versionTagTmp = (VersionTag) interningPool.get(versionTagTmp);
                        } else {
                            interningPool.put(versionTagTmp, versionTagTmp);
                        }
                
                        versionTag = (VersionTag) interningPool.get(versionTagTmp);
                    }
                    
                    Version versionTmp = new Version(major, minor, revision, build, versionTag);
                    
                    if (interningPool.containsKey(versionTmp)) {
                        versionTmp = (Version) interningPool.get(versionTmp);
                    } else {
                        interningPool.put(versionTmp, versionTmp);
                    }

                    version = (Version) interningPool.get(versionTmp);
                }
                
                ApplicationType appType = null;
                if (applicationJsonNode.hasNonNull("type")) {
                    // Same exact-name rule as tagType: an unknown type throws, and a missing one
                    // leaves appType null.
                    appType = ApplicationType.valueOf(applicationJsonNode.get("type").textValue());
                }
                
                // Built from the pooled name and Version, then pooled itself.
                Application applicationTmp = new Application(appName, version, appType);
                
                
                if (interningPool.containsKey(applicationTmp)) {
                    applicationTmp = (Application) interningPool.get(applicationTmp);
                } else {
                    interningPool.put(applicationTmp, applicationTmp);
                }

                application = (Application) interningPool.get(applicationTmp);
            }
            // The SearchSource is not pooled; each event gets its own, which may hold a null user,
            // a null application, or both.
            source = new SearchSource(userId, application);
        }
        
        TimeContext timeContext = null;
        if (jsonNode.hasNonNull("timeContext")) {
            final JsonNode timeContextJsonNode = jsonNode.get("timeContext");
                
            Timestamp timestamp = null;
            if (timeContextJsonNode.hasNonNull("timestamp")) {
                JsonNode timestampJsonNode = timeContextJsonNode.get("timestamp");
                
                // asLong(0) reads the full 64-bit value, also from numeric text; non-numeric text
                // gives 0.
                timestamp = new Timestamp(timestampJsonNode.asLong(0));
            }
                    
            TimeZone timeZone = null;
            if (timeContextJsonNode.hasNonNull("tz")) {
                // The zone name is pooled as given; a non-string node yields null.
                String tzTmp = timeContextJsonNode.get("tz").textValue();
                if (stringPool.containsKey(tzTmp)) {
                    tzTmp = stringPool.get(tzTmp);
                } else {
                    stringPool.put(tzTmp, tzTmp);
                }
                timeZone = new TimeZone(tzTmp);
            }
            
            // Built whenever a timeContext object exists, even one with neither field.
            TimeContext timeContextTmp = new TimeContext(timestamp, timeZone);
            
            if (interningPool.containsKey(timeContextTmp)) {
                timeContextTmp = (TimeContext) interningPool.get(timeContextTmp);
            } else {
                interningPool.put(timeContextTmp, timeContextTmp);
            }
    
            timeContext = (TimeContext) interningPool.get(timeContextTmp);
        }
        
        EventTagType eventTafgTags = null;
        if (jsonNode.hasNonNull("tags")) {
            final JsonNode tagsJsonNode = jsonNode.get("tags");
            
            // The tag block repeats the application version steps with the same defaults and the
            // same pool, so an application version and a tag version with equal parts share one
            // instance.
            Version versionTags = null;
            if (tagsJsonNode.hasNonNull("version")) {
                
                final JsonNode versionJsonNode = tagsJsonNode.get("version");

                    int major = 0;
                    if (versionJsonNode.hasNonNull("majorVersion")) {
                        major = versionJsonNode.get("majorVersion").asInt(0);
                    }
                    
                    int minor = 0;
                    if (versionJsonNode.hasNonNull("minorVersion")) {
                        minor = versionJsonNode.get("minorVersion").asInt(0);
                    }
                    
                    int revision = 0;
                    if (versionJsonNode.hasNonNull("revision")) {
                        revision = versionJsonNode.get("revision").asInt(0);
                    }
                    
                    int build = 0;
                    if (versionJsonNode.hasNonNull("build")) {
                        build = versionJsonNode.get("build").asInt(0);
                    }
                    
                    VersionTag versionTag = null;
                    if (versionJsonNode.hasNonNull("versionTag")) {
                    final JsonNode versionTagJsonNode = versionJsonNode.get("versionTag");
                        
                        VersionMeta versionMeta = null;
                        if (versionTagJsonNode.hasNonNull("tagType")) {
                            versionMeta = VersionMeta.valueOf(versionTagJsonNode.get("tagType").textValue());
                        }
                        int tagIndex = 0;
                        if (versionTagJsonNode.hasNonNull("tagIndex")) {
                            tagIndex = versionTagJsonNode.get("tagIndex").asInt(0);
                        }
                        
                        VersionTag versionTagTmp = new VersionTag(versionMeta, tagIndex);
                        
                        if (interningPool.containsKey(versionTagTmp)) {
                            versionTagTmp = (VersionTag) interningPool.get(versionTagTmp);
                        } else {
                            interningPool.put(versionTagTmp, versionTagTmp);
                        }
                
                        versionTag = (VersionTag) interningPool.get(versionTagTmp);
                    }
                    
                    Version versionTmp = new Version(major, minor, revision, build, versionTag);
                    
                    if (interningPool.containsKey(versionTmp)) {
                        versionTmp = (Version) interningPool.get(versionTmp);
                    } else {
                        interningPool.put(versionTmp, versionTmp);
                    }

                    versionTags = (Version) interningPool.get(versionTmp);
            }
            
            boolean deprecated = false;
            if (tagsJsonNode.hasNonNull("deprecated")) {
                JsonNode deprecatedJsonNode = tagsJsonNode.get("deprecated");
                
                // A JSON true gives true and an absent key false; other node kinds follow
                // Jackson's asBoolean coercion with false as the fallback.
                deprecated = deprecatedJsonNode.asBoolean(false);
            }
            
            EventPriority eventPriority = null;
            if (tagsJsonNode.hasNonNull("priority")) {
                final JsonNode priorityJsonNode = tagsJsonNode.get("priority");
                        
                // intValue, unlike the asInt calls above, does not parse text, so a priority
                // written as a string gives 0 rather than its number; an absent key leaves the
                // priority null.
                eventPriority = new EventPriority(priorityJsonNode.intValue());
            }
            
            // Built whenever a tags object exists; versionTags is null here if that object has no
            // version.
            EventTagType eventTafgTagsTmp = new EventTagType(versionTags, deprecated, eventPriority);
            
            if (interningPool.containsKey(eventTafgTagsTmp)) {
                eventTafgTagsTmp = (EventTagType) interningPool.get(eventTafgTagsTmp);
            } else {
                interningPool.put(eventTafgTagsTmp, eventTafgTagsTmp);
            }

            eventTafgTags = (EventTagType) interningPool.get(eventTafgTagsTmp);
        }
        
        long sequenceNumber = 0;
        if (jsonNode.hasNonNull("sequenceNumber")) {
            final JsonNode sequenceNumberJsonNode = jsonNode.get("sequenceNumber");
            
            // An absent key gives 0, the same as an explicit 0.
            sequenceNumber = sequenceNumberJsonNode.asLong(0);             
        }
        
        String urlString = null;
        if (jsonNode.hasNonNull("url")) {
            // Only a JSON string node gives a url. It is pooled, so equal urls across events share
            // one string.
            urlString = jsonNode.get("url").textValue();           
            
            if (stringPool.containsKey(urlString)) {
                urlString = stringPool.get(urlString);
            } else {
                stringPool.put(urlString, urlString);
            }
            
        }
        
        
        // Every part except the SearchSource comes from the shared pools, so any change to one of
        // them affects every event that holds it.
        BaseEvent blockStatEvent = new BlockStatEvent.Builder()
                                            .source(source)
                                            .timeContext(timeContext)
                                            .tags(eventTafgTags)
                                            .sequenceNumber(sequenceNumber)
                                            .url(urlString)
                                            .build();
        
        return blockStatEvent;
    }
    
}
