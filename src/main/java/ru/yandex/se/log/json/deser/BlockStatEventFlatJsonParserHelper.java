/*
 * Turns one flattened event record into a BlockStatEvent; the record's nested fields are stored as
 * top-level keys with dotted names such as "source.sender.uuid". The single parse method reads the
 * sender ids, the application name and version, the time context, the tag block, the sequence
 * number and the url. It assembles them bottom-up: leaf values first, then the UserId, VersionTag,
 * Version, Application, TimeContext and EventTagType that hold them. Strings go through the
 * caller's stringPool and composite values through its interningPool, so equal values seen across
 * many calls end up as one shared instance. Both pools grow with each distinct value and are never
 * pruned here.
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
 * Stateless holder for the static parse method; all state lives in the two maps the caller passes
 * in.
 */
public final class BlockStatEventFlatJsonParserHelper {
    
    /**
     * Every lookup is made on jsonNode itself and nested objects are never descended. A record
     * with a real "source" object and no dotted keys therefore yields an event built only from
     * nulls and zeros. Reuse of pooled composites rests on the equals and hashCode of the pooled
     * types.
     */
    public static BaseEvent parse(final JsonNode jsonNode, final Map<String, String> stringPool, final Map<Object, Object> interningPool) {
                
        UniversalUserId uuserId = null;
        // hasNonNull is false both when the key is missing and when it holds JSON null, so either
        // case leaves this id null.
        if(jsonNode.hasNonNull("source.sender.uuid")) {
            String uuidString = jsonNode.get("source.sender.uuid").asText();
            // The first sighting stores the string as its own canonical copy. Later equal strings
            // are swapped for that stored instance, so each distinct id is held once across
            // events.
            if (stringPool.containsKey(uuidString)) {
                uuidString = stringPool.get(uuidString);
            } else {
                stringPool.put(uuidString, uuidString);
            }
            uuserId = new UniversalUserId(uuidString);
        }
        YandexUserId yandexUserId = null;
        if(jsonNode.hasNonNull("source.sender.yuid")) {
            String yuidString = jsonNode.get("source.sender.yuid").asText();
            if (stringPool.containsKey(yuidString)) {
                yuidString = stringPool.get(yuidString);
            } else {
                stringPool.put(yuidString, yuidString);
            }
            yandexUserId = new YandexUserId(yuidString);
        }
        PlatformId platformId = null;
        if(jsonNode.hasNonNull("source.sender.pid")) {
            String pidString = jsonNode.get("source.sender.pid").asText();
            if (stringPool.containsKey(pidString)) {
                pidString = stringPool.get(pidString);
            } else {
                stringPool.put(pidString, pidString);
            }
            platformId = new PlatformId(pidString);
        }
        DeviceId deviceId = null;
        if(jsonNode.hasNonNull("source.sender.did")) {
            String didString = jsonNode.get("source.sender.did").asText();
            if (stringPool.containsKey(didString)) {
                didString = stringPool.get(didString);
            } else {
                stringPool.put(didString, didString);
            }
            deviceId = new DeviceId(didString);
        }
        FlashId flashId = null;
        if(jsonNode.hasNonNull("source.sender.fuid")) {
            String fuidString = jsonNode.get("source.sender.fuid").asText();
            if (stringPool.containsKey(fuidString)) {
                fuidString = stringPool.get(fuidString);
            } else {
                stringPool.put(fuidString, fuidString);
            }
            flashId = new FlashId(fuidString);
        }
        PlatformId2 platformId2 = null;
        if(jsonNode.hasNonNull("source.sender.pid2")) {
            String pid2String = jsonNode.get("source.sender.pid2").asText();
            if (stringPool.containsKey(pid2String)) {
                pid2String = stringPool.get(pid2String);
            } else {
                stringPool.put(pid2String, pid2String);
            }
            platformId2 = new PlatformId2(pid2String);
        }
        
        // The UserId is built even when all six ids are absent, giving an object whose parts are
        // all null rather than a null UserId.
        UserId userIdTemp = new UserId(uuserId, yandexUserId, platformId, deviceId, flashId, platformId2);
        
        UserId userId = null;
        
        // An equal UserId already in the pool replaces the new one; otherwise the new one becomes
        // the pooled entry, and the lookup that follows returns that same entry.
        if (interningPool.containsKey(userIdTemp)) {
            userId = (UserId) interningPool.get(userIdTemp);
        } else {
            interningPool.put(userIdTemp, userIdTemp);
            userId = userIdTemp;
        }
        
        // lookup after put
        
        userId = (UserId) interningPool.get(userId);
        
        String appNameTemp = null;
        if (jsonNode.hasNonNull("source.application.name")) {
            // textValue, unlike the asText calls above, gives the text only for a JSON string node
            // and returns null for a numeric one.
            appNameTemp = jsonNode.get("source.application.name").textValue();
            if (stringPool.containsKey(appNameTemp)) {
                appNameTemp = stringPool.get(appNameTemp);
            } else {
                stringPool.put(appNameTemp, appNameTemp);
            }
        }
        
        int major = 0;
        if (jsonNode.hasNonNull("source.application.version.majorVersion")) {
            // A missing part stays 0. A present part is read as text, parsed as a long and then
            // narrowed to int, so out-of-range values wrap: "3000000000" becomes -1294967296. Text
            // that is not a plain integer, such as "1.5", throws NumberFormatException and aborts
            // the whole parse.
            major = (int) Long.parseLong(jsonNode.get("source.application.version.majorVersion").asText());
        }
                
        int minor = 0;
        if (jsonNode.hasNonNull("source.application.version.minorVersion")) {
            minor = (int) Long.parseLong(jsonNode.get("source.application.version.minorVersion").asText());
        }
        
        int revision = 0;
        if (jsonNode.hasNonNull("source.application.version.revision")) {
            revision = (int) Long.parseLong(jsonNode.get("source.application.version.revision").asText());
        }
        
        int build = 0;
        if (jsonNode.hasNonNull("source.application.version.build")) {
            build = (int) Long.parseLong(jsonNode.get("source.application.version.build").asText());
        }
        
        VersionMeta versionMetaTemp = null;
        if (jsonNode.hasNonNull("source.application.version.versionTag.tagType")) {
            // Enum valueOf needs an exact constant name, and any other text throws
            // IllegalArgumentException; an absent key leaves the meta null.
            versionMetaTemp = VersionMeta.valueOf(jsonNode.get("source.application.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (jsonNode.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(jsonNode.get("source.application.version.versionTag.tagIndex").asText());
        }
        
        // The VersionTag is always created, as (null, 0) when no tag keys exist. It is interned
        // before the Version so that the Version built next holds the canonical tag.
        VersionTag versionTagTemp =  new VersionTag(versionMetaTemp, tagIndex);
        
        VersionTag versionTag = null;
        
        if (interningPool.containsKey(versionTagTemp)) {
            versionTag = (VersionTag) interningPool.get(versionTagTemp);
        } else {
            interningPool.put(versionTagTemp, versionTagTemp);
            versionTag = versionTagTemp;
        }
        
        versionTag = (VersionTag) interningPool.get(versionTag);
        
        // Because the tag is already canonical, two events with the same numbers and tag pool to
        // one Version.
        Version versionTemp = new Version(major, minor, revision, build, versionTag);
        
        Version version = null;
        
        if (interningPool.containsKey(versionTemp)) {
            version = (Version) interningPool.get(versionTemp);
        } else {
            interningPool.put(versionTemp, versionTemp);
            version = versionTemp;
        }
        
        version = (Version) interningPool.get(version);
        
        ApplicationType appTypeTemp = null;
        if (jsonNode.hasNonNull("source.application.type")) {
            // Same exact-name rule as the tag type: an unknown type name throws, and a missing one
            // leaves the type null.
            appTypeTemp = ApplicationType.valueOf(jsonNode.get("source.application.type").textValue());
        }
        
        Application applicationTemp = new Application(appNameTemp, version, appTypeTemp);
        Application application = null;
        
        if (interningPool.containsKey(applicationTemp)) {
            application = (Application) interningPool.get(applicationTemp);
        } else {
            interningPool.put(applicationTemp, applicationTemp);
            application = applicationTemp;
        }
        
        application = (Application) interningPool.get(application);
        
        
        // The SearchSource itself is not pooled; each event gets its own, pointing at shared user
        // and application instances.
        SearchSource source = new SearchSource(userId, application);
        
        Timestamp timestamp = null;
        if (jsonNode.hasNonNull("timeContext.timestamp")) {
            final JsonNode timestampJsonNode = jsonNode.get("timeContext.timestamp");
            
            // The timestamp is parsed from text as a full long with no narrowing; a missing key
            // leaves it null rather than 0.
            timestamp = new Timestamp(Long.parseLong(timestampJsonNode.asText()));
        }
                
        TimeZone timeZone = null;
        if (jsonNode.hasNonNull("timeContext.tz")) {
            String tzTmp = jsonNode.get("timeContext.tz").asText();
            if (stringPool.containsKey(tzTmp)) {
                tzTmp = stringPool.get(tzTmp);
            } else {
                stringPool.put(tzTmp, tzTmp);
            }
            timeZone = new TimeZone(tzTmp);
        }
        
        // This pools in place: timeContext is reassigned to the canonical instance when an equal
        // one exists, instead of using a separate temporary.
        TimeContext timeContext = new TimeContext(timestamp, timeZone);
        
        if (interningPool.containsKey(timeContext)) {
            timeContext = (TimeContext) interningPool.get(timeContext);
        } else {
            interningPool.put(timeContext, timeContext);
        }
        
        timeContext = (TimeContext) interningPool.get(timeContext);
        
        // The tag block repeats the application version parsing under the "tags.version." prefix,
        // with the same zero defaults and int narrowing. It uses the same pool, so an application
        // version and a tag version with equal parts share one Version instance.
        int majorTags = 0;
        if (jsonNode.hasNonNull("tags.version.majorVersion")) {
            majorTags = (int) Long.parseLong(jsonNode.get("tags.version.majorVersion").asText());
        }
                
        int minorTags = 0;
        if (jsonNode.hasNonNull("tags.version.minorVersion")) {
            minorTags = (int) Long.parseLong(jsonNode.get("tags.version.minorVersion").asText());
        }
        
        int revisionTags = 0;
        if (jsonNode.hasNonNull("tags.version.revision")) {
            revisionTags = (int) Long.parseLong(jsonNode.get("tags.version.revision").asText());
        }
        
        int buildTags = 0;
        if (jsonNode.hasNonNull("tags.version.build")) {
            buildTags = (int) Long.parseLong(jsonNode.get("tags.version.build").asText());
        }
        
        VersionMeta versionMetaTagsTemp = null;
        if (jsonNode.hasNonNull("tags.version.versionTag.tagType")) {
            versionMetaTagsTemp = VersionMeta.valueOf(jsonNode.get("tags.version.versionTag.tagType").textValue());
        }
        int tagTagsIndex = 0;
        if (jsonNode.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagTagsIndex = (int) Long.parseLong(jsonNode.get("tags.version.versionTag.tagIndex").asText());
        }
        
        VersionTag versionTagTagsTemp = new VersionTag(versionMetaTagsTemp, tagTagsIndex);
        VersionTag versionTagTags = null;
        
        if (interningPool.containsKey(versionTagTagsTemp)) {
            versionTagTags = (VersionTag) interningPool.get(versionTagTagsTemp);
        } else {
            interningPool.put(versionTagTagsTemp, versionTagTagsTemp);
            versionTagTags = versionTagTagsTemp;
        }
        
        versionTagTags = (VersionTag) interningPool.get(versionTagTags);
        
        Version versionTagsTemp = new Version(majorTags, minorTags, revisionTags, buildTags, versionTagTags);
        
        Version versionTags = null;
        
        if (interningPool.containsKey(versionTagsTemp)) {
            versionTags = (Version) interningPool.get(versionTagsTemp);
        } else {
            interningPool.put(versionTagsTemp, versionTagsTemp);
            versionTags = versionTagsTemp; 
        }
        
        versionTags = (Version) interningPool.get(versionTags);

        boolean deprecated = false;
        if (jsonNode.hasNonNull("tags.deprecated")) {
            // parseBoolean is true only for the text "true" in any letter case; "yes", "1" or an
            // absent key all give false.
            deprecated = Boolean.parseBoolean(jsonNode.get("tags.deprecated").asText());
        }
        
        EventPriority eventPriority = null;
        if (jsonNode.hasNonNull("tags.priority")) {
            final JsonNode priorityJsonNode = jsonNode.get("tags.priority");
                    
            // The priority is parsed as a long and narrowed to int like the version parts; an
            // absent key leaves the priority null, not 0.
            eventPriority = new EventPriority((int) Long.parseLong(priorityJsonNode.asText()));
        }
        
        EventTagType eventTafgTagsTemp = new EventTagType(versionTags, deprecated, eventPriority);
        EventTagType eventTafgTags = null;
        
        if (interningPool.containsKey(eventTafgTagsTemp)) {
            eventTafgTags = (EventTagType) interningPool.get(eventTafgTagsTemp);
        } else {
            interningPool.put(eventTafgTagsTemp, eventTafgTagsTemp);
            eventTafgTags = eventTafgTagsTemp;
        }
        
        eventTafgTags = (EventTagType) interningPool.get(eventTafgTags);

        long sequenceNumber = 0;
        if (jsonNode.hasNonNull("sequenceNumber")) {
            // Parsed as a full long; an absent key gives 0, so it cannot be told apart from an
            // explicit 0.
            sequenceNumber = Long.parseLong(jsonNode.get("sequenceNumber").asText());           
        }
        
        String urlString = null;
        if (jsonNode.hasNonNull("url")) {
            // Like the application name, only a JSON string node yields a url. The value is
            // pooled, so events with the same url share one string.
            urlString = jsonNode.get("url").textValue();           
            
            if (stringPool.containsKey(urlString)) {
                urlString = stringPool.get(urlString);
            } else {
                stringPool.put(urlString, urlString);
            }
            
        }
        
        // Every part except the SearchSource is a pooled instance shared across events, so any
        // change to one of them affects every event that holds it.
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
