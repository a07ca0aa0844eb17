/*
 * Turns one nested JSON object into a RedirectEvent, reading the optional members timeContext,
 * tags, requestId, userId and redirectLink, and always setting the default server source. Two maps
 * owned by the caller keep state from one call to the next. strings maps each string seen so far
 * to the first equal instance, and canons does the same for value objects, so repeated events
 * share instances instead of holding copies. Each nested object is built from its leaves up, and
 * each composite is swapped for its canonical equal before it is passed to its parent. An absent
 * or JSON-null member leaves its field null, or 0 or false for primitives.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RedirectEvent;
import ru.yandex.se.log.RedirectEvent$Builder;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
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
 * Holds only the static parse method; everything remembered between calls lives in the two maps
 * the caller passes in.
 */
public final class RedirectEventJsonParserHelper {

    /**
     * Both maps get new entries for each unseen string or value, so they must be writable; an
     * unmodifiable map throws UnsupportedOperationException on the first insert. A missing member
     * never throws, but a present tagType with an unknown name does.
     */
    public static BaseEvent parse(JsonNode json,
                                  Map<String, String> strings,
                                  Map<Object, Object> canons) {
        // The JSON never supplies the source, so every event from this parser gets
        // ServerSource.DEFAULT whatever the input holds.
        ServerSource source =  ru.yandex.se.log.ServerSource.DEFAULT;

        TimeContext timecontext = null;
        // hasNonNull is false both for an absent key and for an explicit JSON null, so either case
        // leaves timecontext null.
        if (json.hasNonNull("timeContext")) {
            JsonNode timecontextNode = json.get("timeContext");
            Timestamp timecontext_timestamp = null;
            if (timecontextNode.hasNonNull("timestamp")) {
                JsonNode timecontext_timestampNode = timecontextNode.get("timestamp");
                // asLong(0L) also parses numeric text, so "1500" and 1500 both give 1500, while
                // non-numeric text gives 0.
                timecontext_timestamp = new Timestamp(
                        timecontext_timestampNode.asLong(0L)
                );
            }
            
            TimeZone timecontext_tz = null;
            if ( timecontextNode.hasNonNull("tz") ) {
                String timecontext_tz_p = timecontextNode.get("tz").textValue();
                // Interning: the first occurrence of a string is stored as its own key and value,
                // and later equal strings are replaced by that stored instance, so a second "UTC"
                // reuses the first event's String.
                if (strings.containsKey(timecontext_tz_p)) {
                    timecontext_tz_p = strings.get(timecontext_tz_p);
                } else {
                    strings.put(timecontext_tz_p, timecontext_tz_p);
                }
                
                // Only the string is shared here; a new TimeZone wraps it on each call, and the
                // enclosing TimeContext is what gets canonicalized.
                timecontext_tz = new TimeZone(timecontext_tz_p);
            }
            
            // A TimeContext is built even when the object has neither timestamp nor tz, giving one
            // with two null parts.
            TimeContext timecontext_p = new TimeContext(timecontext_timestamp, timecontext_tz);
            // The same lookup-or-insert scheme as strings, keyed by value equality, so the map
            // holds one instance for each distinct TimeContext.
            if (canons.containsKey(timecontext_p)) {
                timecontext_p = (TimeContext)canons.get(timecontext_p);
            } else {
                canons.put(timecontext_p, timecontext_p);
            }
            
            // Reads back the entry just found or just inserted, so timecontext is the canonical
            // instance either way.
            timecontext = (TimeContext)canons.get(timecontext_p);
        }
        
        EventTagType tags = null;
        if (json.hasNonNull("tags")) {
            JsonNode tagsNode = json.get("tags");
            
            Version tags_version = null;
            if (tagsNode.hasNonNull("version")) {
                JsonNode tags_versionNode = tagsNode.get("version");
                
                // A missing version part defaults to 0; asInt(0) also turns text such as "7" into
                // 7 and any other text into 0.
                int tags_version_majorVersion = 0;
                if (tags_versionNode.hasNonNull("majorVersion")) {
                    tags_version_majorVersion = tags_versionNode.get("majorVersion").asInt(0);
                }
                
                int tags_version_minorVersion = 0;
                if ( tags_versionNode.hasNonNull("minorVersion") ) {
                    tags_version_minorVersion = tags_versionNode.get("minorVersion").asInt(0);
                }
                
                int tags_version_revision = 0;
                if ( tags_versionNode.hasNonNull("revision") ) {
                    tags_version_revision = tags_versionNode.get("revision").asInt(0);
                }
                
                int tags_version_build = 0;
                if ( tags_versionNode.hasNonNull("build") ) {
                    tags_version_build = tags_versionNode.get("build").asInt(0);
                }
                
                VersionTag tags_version_versionTag = null;
                if (tags_versionNode.hasNonNull("versionTag")) {
                    JsonNode tags_version_versionTagNode = tags_versionNode.get("versionTag");
                    
                    VersionMeta tags_version_versionTag_p = null;
                    if (tags_version_versionTagNode.hasNonNull("tagType")) {
                        // valueOf needs an exact enum constant name. An unknown name throws
                        // IllegalArgumentException, and a non-string tagType makes textValue
                        // return null, so valueOf throws NullPointerException and the whole parse
                        // fails.
                        tags_version_versionTag_p = ru.yandex.se.log.VersionMeta.valueOf( tags_version_versionTagNode.get("tagType").textValue() );
                    }
                    
                    int tags_version_versionTag_p_tagIndex = 0;
                    if ( tags_version_versionTagNode.hasNonNull("tagIndex") ) {
                        tags_version_versionTag_p_tagIndex = tags_version_versionTagNode.get("tagIndex").asInt(0);
                    }
                    
                    // A versionTag object with neither member still yields a VersionTag of (null,
                    // 0).
                    VersionTag tags_version_versionTag_p_p = new VersionTag(tags_version_versionTag_p, tags_version_versionTag_p_tagIndex);
                    if (canons.containsKey(tags_version_versionTag_p_p)) {
                        tags_version_versionTag_p_p = (VersionTag)canons.get(tags_version_versionTag_p_p);
                    } else {
                        canons.put(tags_version_versionTag_p_p, tags_version_versionTag_p_p);
                    }
                    
                    tags_version_versionTag = (VersionTag)canons.get(tags_version_versionTag_p_p);
                }
                
                // The VersionTag passed here is already canonical, so equal versions from
                // different events point to one shared tag.
                Version tags_version_p = new Version(tags_version_majorVersion, tags_version_minorVersion, tags_version_revision, tags_version_build, tags_version_versionTag);
                if (canons.containsKey(tags_version_p)) {
                    tags_version_p = (Version)canons.get(tags_version_p);
                } else {
                    canons.put(tags_version_p, tags_version_p);
                }
                
                tags_version = (Version)canons.get(tags_version_p);
            }
            
            boolean tags_deprecated = false;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) accepts a JSON boolean and also the text "true"; anything else
                // gives false.
                tags_deprecated = tagsNode.get("deprecated").asBoolean(false);
            }
            
            EventPriority tags_priority = null;
            if ( tagsNode.hasNonNull("priority") )
            {
                JsonNode tags_priorityNode = tagsNode.get("priority");
                // intValue does not parse text, unlike the asInt calls above, so a quoted priority
                // such as "2" gives priority 0.
                tags_priority = new EventPriority(tags_priorityNode.intValue());
            }
            
            EventTagType tags_p = new EventTagType(tags_version, tags_deprecated, tags_priority);
            if (canons.containsKey(tags_p)) {
                tags_p = (EventTagType)canons.get(tags_p);
            } else {
                canons.put(tags_p, tags_p);
            }
            
            tags = (EventTagType)canons.get(tags_p);
        }
        
        RequestId requestId = null;
        if (json.hasNonNull("requestId"))
        {
            // textValue returns null when requestId is not a JSON string, and that null is then
            // the interning key.
            String requestId_requestId = json.get("requestId").textValue();
            if (strings.containsKey(requestId_requestId)) {
                requestId_requestId = strings.get(requestId_requestId);
            } else {
                strings.put(requestId_requestId, requestId_requestId);
            }
            
            requestId = new RequestId(requestId_requestId);
        }
        
        // Each of the six ids is optional and interned on its own; the UserId is built even when
        // none is present, giving six null parts.
        UserId userId = null;
        if (json.hasNonNull("userId")) {
            JsonNode userIdNode = json.get("userId");
            
            UniversalUserId userId_uuid = null;
            if (userIdNode.hasNonNull("uuid")) {
                String userId_uuid_p = userIdNode.get("uuid").textValue();
                if (strings.containsKey(userId_uuid_p)) {
                    userId_uuid_p = strings.get(userId_uuid_p);
                } else {
                    strings.put(userId_uuid_p, userId_uuid_p);
                }
                
                userId_uuid = new UniversalUserId(userId_uuid_p);
            }
            
            YandexUserId userId_yuid = null;
            if (userIdNode.hasNonNull("yuid")) {
                String userId_yuid_p = userIdNode.get("yuid").textValue();
                if (strings.containsKey(userId_yuid_p)) {
                    userId_yuid_p = strings.get(userId_yuid_p);
                } else {
                    strings.put(userId_yuid_p, userId_yuid_p);
                }
                
                userId_yuid = new YandexUserId(userId_yuid_p);
            }
            
            PlatformId userId_pid = null;
            if (userIdNode.hasNonNull("pid")) {
                String userId_pid_p = userIdNode.get("pid").textValue();
                if (strings.containsKey(userId_pid_p)) {
                    userId_pid_p = strings.get(userId_pid_p);
                } else {
                    strings.put(userId_pid_p, userId_pid_p);
                }
                
                userId_pid = new PlatformId(userId_pid_p);
            }
            
            DeviceId userId_did = null;
            if (userIdNode.hasNonNull("did")) {
                String userId_did_p = userIdNode.get("did").textValue();
                if (strings.containsKey(userId_did_p)) {
                    userId_did_p = strings.get(userId_did_p);
                } else {
                    strings.put(userId_did_p, userId_did_p);
                }
                
                userId_did = new DeviceId(userId_did_p);
            }
            
            FlashId userId_fuid = null;
            if (userIdNode.hasNonNull("fuid")) {
                String userId_fuid_p = userIdNode.get("fuid").textValue();
                if (strings.containsKey(userId_fuid_p)) {
                    userId_fuid_p = strings.get(userId_fuid_p);
                } else {
                    strings.put(userId_fuid_p, userId_fuid_p);
                }
                
                userId_fuid = new FlashId(userId_fuid_p);
            }
            
            PlatformId2 userId_pid2 = null;
            if (userIdNode.hasNonNull("pid2")) {
                String userId_pid2_p = userIdNode.get("pid2").textValue();
                
                if (strings.containsKey(userId_pid2_p)) {
                    userId_pid2_p = strings.get(userId_pid2_p);
                } else {
                    strings.put(userId_pid2_p, userId_pid2_p);
                }
                
                userId_pid2 = new PlatformId2(userId_pid2_p);
            }
            
            // Canonicalized only after all six parts are set, so two events with the same ids
            // share one UserId.
            UserId userId_p = new UserId(userId_uuid, userId_yuid, userId_pid, userId_did, userId_fuid, userId_pid2);
            if (canons.containsKey(userId_p)) {
                userId_p = (UserId)canons.get(userId_p);
            } else {
                canons.put(userId_p, userId_p);
            }
            
            userId = (UserId)canons.get(userId_p);
        }
        
        // redirectLink stays a bare String: it is interned but neither wrapped nor put in canons.
        String redirectLink = null;
        if (json.hasNonNull("redirectLink")) {
            String redirectLink_p =  json.get("redirectLink").textValue();
            if (strings.containsKey(redirectLink_p)) {
                redirectLink_p = strings.get(redirectLink_p);
            } else {
                strings.put(redirectLink_p, redirectLink_p);
            }
            
            redirectLink = redirectLink_p;
        }

        // Sections left null above go to the builder as they are; apart from the source, this
        // method adds no defaults.
        return new RedirectEvent$Builder()
                .source(source)
                .timeContext(timecontext)
                .tags(tags)
                .requestId(requestId)
                .userId(userId)
                .redirectLink(redirectLink)
                .build();
    }

}
