/*
 * Builds a CreationServerEventErrorEvent from a nested JSON tree, descending into the timeContext,
 * tags (with version and versionTag), userId and errorContext (with errorUserId) objects. Each
 * level is read only if its key is present and non-null. Leaf values are converted with Jackson's
 * lenient as* accessors or with textValue. Identifier strings are interned in stringPool, and each
 * composite and the zipped message is replaced by an equal instance from objectPool. The pools are
 * owned by the caller and mutated here, so sharing them across calls makes equal sub-objects of
 * different events one instance. An absent or null parent object leaves that whole composite null
 * rather than empty.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CreationServerEventErrorEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.ErrorContext;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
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
import ru.yandex.se.log.ZippedString;

// Nested-JSON parser; strings and value objects are deduplicated through the given pools
public final class CreationServerEventErrorEventJsonParserHelper {

    /**
     * Only absent or JSON-null fields are skipped. A present field of the wrong kind is mostly
     * coerced rather than rejected: a non-numeric timestamp or version part becomes 0, and a
     * non-string identifier becomes null through textValue. Exceptions can still come from
     * VersionMeta.valueOf and from decoding the message. Both pools must be non-null and writable.
     */
    public static BaseEvent parse(JsonNode jsonNode, Map<String, String> stringPool, Map<Object, Object> objectPool) {
        
        // The source is fixed to ServerSource.DEFAULT regardless of the input.
        ServerSource source = ServerSource.DEFAULT;
        
        TimeContext timeContext = null;
        // The whole time context is optional: if "timeContext" is absent or null, timeContext
        // stays null and reaches the builder as null. If it is present but empty, a
        // TimeContext(null, null) is still created and pooled.
        if (jsonNode.hasNonNull("timeContext")) {
            JsonNode json_timeContext = jsonNode.get("timeContext");
            Timestamp ts_timestamp = null;
            if (json_timeContext.hasNonNull("timestamp")) {
                JsonNode json_timestamp = json_timeContext.get("timestamp");
                // asLong(0L) takes numbers directly and parses numeric strings; a fractional
                // number such as 12.9 is truncated to 12. Text that does not parse, or an object
                // or array node, gives 0 instead of throwing.
                long ts_longVal = json_timestamp.asLong(0L);
                ts_timestamp = new Timestamp(ts_longVal);
            }
            
            TimeZone ts_tz = null;
            if (json_timeContext.hasNonNull("tz")) {
                JsonNode json_tz = json_timeContext.get("tz");
                // textValue returns the string only for a JSON string node. A numeric tz gives
                // null, which is then passed as null to the pool lookup and to TimeZone.
                String tz_timeZoneVal = json_tz.textValue();
                if (stringPool.containsKey(tz_timeZoneVal)) {
                    tz_timeZoneVal = stringPool.get(tz_timeZoneVal);
                } else {
                    stringPool.put(tz_timeZoneVal, tz_timeZoneVal);
                }
                ts_tz = new TimeZone(tz_timeZoneVal);
            }
            
            timeContext = new TimeContext(ts_timestamp, ts_tz);
            if (objectPool.containsKey(timeContext)) {
                timeContext = (TimeContext) objectPool.get(timeContext);
            } else {
                objectPool.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) objectPool.get(timeContext);
        }
        
        EventTagType tags = null;
        // Tags are optional as a unit, and inside them the version is optional too, so an
        // EventTagType may hold a null Version.
        if (jsonNode.hasNonNull("tags")) {
            JsonNode json_tags = jsonNode.get("tags");
            Version v = null;
            if (json_tags.hasNonNull("version")) {
                JsonNode json_version = json_tags.get("version");
                int v_majorVersion = 0;
                if (json_version.hasNonNull("majorVersion")) {
                    JsonNode json_majorVersion = json_version.get("majorVersion");
                    // asInt(0) narrows numeric values to int and parses numeric strings; anything
                    // unparsable becomes 0, the same as a missing field. A zero version part
                    // therefore cannot be told apart from bad input. minorVersion, revision, build
                    // and tagIndex are read the same way.
                    v_majorVersion = json_majorVersion.asInt(0);
                }
                
                int v_minorVersion = 0;
                if (json_version.hasNonNull("minorVersion")) {
                    JsonNode json_minorVersion = json_version.get("minorVersion");
                    v_minorVersion = json_minorVersion.asInt(0);
                }
                
                int v_revision = 0;
                if (json_version.hasNonNull("revision")) {
                    JsonNode json_revision = json_version.get("revision");
                    v_revision = json_revision.asInt(0);
                }
                
                int v_build = 0;
                if (json_version.hasNonNull("build")) {
                    JsonNode json_build = json_version.get("build");
                    v_build = json_build.asInt(0);
                }
                
                // versionTag stays null when absent, so a Version can carry a null tag. When the
                // tag is present, a missing tagType leaves the type null and a missing tagIndex
                // gives 0.
                VersionTag v_versionTag = null;
                if (json_version.hasNonNull("versionTag")) {
                    JsonNode json_versionTag = json_version.get("versionTag");
                    VersionMeta versionTag_tagType = null;
                    if (json_versionTag.hasNonNull("tagType")) {
                        JsonNode json_tagType = json_versionTag.get("tagType");
                        // A missing tagType is tolerated, but a present one goes to
                        // VersionMeta.valueOf as text; a non-string node yields null from
                        // textValue.
                        versionTag_tagType = VersionMeta.valueOf(json_tagType.textValue());
                    }
                    
                    int versionTag_tagIndex = 0;
                    if (json_versionTag.hasNonNull("tagIndex")) {
                        JsonNode json_tagIndex = json_versionTag.get("tagIndex");
                        versionTag_tagIndex = json_tagIndex.asInt(0);
                    }
                    
                    // The pool lookup uses VersionTag equality: an equal tag already in objectPool
                    // is used, otherwise this one becomes the canonical entry. Version,
                    // EventTagType, UserId and ErrorContext follow the same pattern. Because each
                    // is built from already pooled children, equal subtrees from different events
                    // collapse to one object.
                    v_versionTag = new VersionTag(versionTag_tagType, versionTag_tagIndex);
                    if (objectPool.containsKey(v_versionTag)) {
                        v_versionTag = (VersionTag) objectPool.get(v_versionTag);
                    } else {
                        objectPool.put(v_versionTag, v_versionTag);
                    }
                    v_versionTag = (VersionTag) objectPool.get(v_versionTag);
                }
                
                v = new Version(v_majorVersion, v_minorVersion, v_revision, v_build, v_versionTag);
                if (objectPool.containsKey(v)) {
                    v = (Version) objectPool.get(v);
                } else {
                    objectPool.put(v, v);
                }
                v = (Version) objectPool.get(v);
            }
            
            boolean tagType_deprecated = false;
            if (json_tags.hasNonNull("deprecated")) {
                JsonNode json_deprecated = json_tags.get("deprecated");
                // asBoolean(false) accepts a JSON boolean, the strings "true" and "false", and
                // integer numbers, where non-zero means true. Any other text falls back to false
                // without an error.
                tagType_deprecated = json_deprecated.asBoolean(false);
            }
            
            EventPriority tagType_priority = null;
            if (json_tags.hasNonNull("priority")) {
                JsonNode json_priority = json_tags.get("priority");
                // intValue, unlike the as* accessors, does not parse strings: a priority given as
                // text such as "5" yields 0, while a JSON number is read directly. The long
                // variable is cast straight back to int, so it adds no range.
                long priority_priorityVal = json_priority.intValue();
                tagType_priority = new EventPriority((int) priority_priorityVal);
            }
            
            // An EventTagType is built whenever "tags" exists, even if empty, giving a null
            // version, false and a null priority.
            tags = new EventTagType(v, tagType_deprecated, tagType_priority);
            if (objectPool.containsKey(tags)) {
                tags = (EventTagType) objectPool.get(tags);
            } else {
                objectPool.put(tags, tags);
            }
            tags = (EventTagType) objectPool.get(tags);
        }
        
        RequestId requestId = null;
        if (jsonNode.hasNonNull("requestId")) {
            JsonNode json_requestId = jsonNode.get("requestId");
            // Identifiers use textValue, so only JSON strings survive: a request id sent as a
            // number becomes null before interning. Present strings are interned so repeated ids
            // share one String. The RequestId wrapper itself is not pooled.
            String requestId_requestIdVal = json_requestId.textValue();
            if (stringPool.containsKey(requestId_requestIdVal)) {
                requestId_requestIdVal = stringPool.get(requestId_requestIdVal);
            } else {
                stringPool.put(requestId_requestIdVal, requestId_requestIdVal);
            }
            requestId = new RequestId(requestId_requestIdVal);
        }
        
        UserId userId = null;
        // userId is optional as a whole. When it is present, each of the six parts is
        // independently optional and read the same way, and the resulting UserId is pooled even if
        // every part is null.
        if (jsonNode.hasNonNull("userId")) {
            JsonNode json_userId = jsonNode.get("userId");
            UniversalUserId userId_uuid = null;
            if (json_userId.hasNonNull("uuid")) {
                JsonNode json_uuid = json_userId.get("uuid");
                String uuid_uuidVal = json_uuid.textValue();
                if (stringPool.containsKey(uuid_uuidVal)) {
                    uuid_uuidVal = stringPool.get(uuid_uuidVal);
                } else {
                    stringPool.put(uuid_uuidVal, uuid_uuidVal);
                }
                userId_uuid = new UniversalUserId(uuid_uuidVal);
            }
            
            YandexUserId userId_yuid = null;
            if (json_userId.hasNonNull("yuid")) {
                JsonNode json_yuid = json_userId.get("yuid");
                String yuid_yuidVal = json_yuid.textValue();
                if (stringPool.containsKey(yuid_yuidVal)) {
                    yuid_yuidVal = stringPool.get(yuid_yuidVal);
                } else {
                    stringPool.put(yuid_yuidVal, yuid_yuidVal);
                }
                userId_yuid = new YandexUserId(yuid_yuidVal);
            }
            
            PlatformId userId_pid = null;
            if (json_userId.hasNonNull("pid")) {
                JsonNode json_pid = json_userId.get("pid");
                String pid_pidVal = json_pid.textValue();
                if (stringPool.containsKey(pid_pidVal)) {
                    pid_pidVal = stringPool.get(pid_pidVal);
                } else {
                    stringPool.put(pid_pidVal, pid_pidVal);
                }
                userId_pid = new PlatformId(pid_pidVal);
            }
            
            DeviceId userId_did = null;
            if (json_userId.hasNonNull("did")) {
                JsonNode json_did = json_userId.get("did");
                String did_didVal = json_did.textValue();
                if (stringPool.containsKey(did_didVal)) {
                    did_didVal = stringPool.get(did_didVal);
                } else {
                    stringPool.put(did_didVal, did_didVal);
                }
                userId_did = new DeviceId(did_didVal);
            }
            
            FlashId userId_fuid = null;
            if (json_userId.hasNonNull("fuid")) {
                JsonNode json_fuid = json_userId.get("fuid");
                String fuid_flashIdVal = json_fuid.textValue();
                if (stringPool.containsKey(fuid_flashIdVal)) {
                    fuid_flashIdVal = stringPool.get(fuid_flashIdVal);
                } else {
                    stringPool.put(fuid_flashIdVal, fuid_flashIdVal);
                }
                userId_fuid = new FlashId(fuid_flashIdVal);
            }
            
            PlatformId2 userId_pid2 = null;
            if (json_userId.hasNonNull("pid2")) {
                JsonNode json_pid2 = json_userId.get("pid2");
                String pid2_pid2Val = json_pid2.textValue();
                if (stringPool.containsKey(pid2_pid2Val)) {
                    pid2_pid2Val = stringPool.get(pid2_pid2Val);
                } else {
                    stringPool.put(pid2_pid2Val, pid2_pid2Val);
                }
                userId_pid2 = new PlatformId2(pid2_pid2Val);
            }
            
            userId = new UserId(userId_uuid, userId_yuid, userId_pid, userId_did, userId_fuid, userId_pid2);
            if (objectPool.containsKey(userId)) {
                userId = (UserId) objectPool.get(userId);
            } else {
                objectPool.put(userId, userId);
            }
            userId = (UserId) objectPool.get(userId);
        }
        
        ErrorContext errorContext = null;
        if (jsonNode.hasNonNull("errorContext")) {
            JsonNode json_errorContext = jsonNode.get("errorContext");
            ZippedString errorContext_message = null;
            if (json_errorContext.hasNonNull("message")) {
                JsonNode json_message = json_errorContext.get("message");
                try {
                    // Jackson's binaryValue decodes a JSON string node as Base64 and returns the
                    // raw bytes of a binary node. The bytes go to ZippedString.fromZippedBytes,
                    // and the result is pooled by equality.
                    Object messageVal = ZippedString.fromZippedBytes(json_message.binaryValue());
                    if (objectPool.containsKey(messageVal)) {
                        messageVal = objectPool.get(messageVal);
                    } else {
                        objectPool.put(messageVal, messageVal);
                    }
                    messageVal = objectPool.get(messageVal);
                    
                    errorContext_message = (ZippedString) messageVal;
                } catch (IOException ex) {
                    // An IOException from decoding is rethrown unchecked, so a bad message stops
                    // the whole parse rather than dropping just the message.
                    throw new RuntimeException(ex);
                }
            }
            
            UserId errorContext_errorUserId = null;
            // errorUserId repeats the userId parsing, with keys relative to the errorUserId
            // object. Its strings go into the same stringPool, so an id equal to one under userId
            // becomes the same String instance.
            if (json_errorContext.hasNonNull("errorUserId")) {
                JsonNode json_errorUserId = json_errorContext.get("errorUserId");
                UniversalUserId errorContext_errorUserId_uuid = null;
                if (json_errorUserId.hasNonNull("uuid")) {
                    JsonNode json_errorContext_errorUserId_uuid = json_errorUserId.get("uuid");
                    String errorContext_errorUserId_uuid_uuidVal = json_errorContext_errorUserId_uuid.textValue();
                    if (stringPool.containsKey(errorContext_errorUserId_uuid_uuidVal)) {
                        errorContext_errorUserId_uuid_uuidVal = stringPool.get(errorContext_errorUserId_uuid_uuidVal);
                    } else {
                        stringPool.put(errorContext_errorUserId_uuid_uuidVal, errorContext_errorUserId_uuid_uuidVal);
                    }
                    errorContext_errorUserId_uuid = new UniversalUserId(errorContext_errorUserId_uuid_uuidVal);
                }
                
                YandexUserId errorContext_errorUserId_yuid = null;
                if (json_errorUserId.hasNonNull("yuid")) {
                    JsonNode json_errorContext_errorUserId_yuid = json_errorUserId.get("yuid");
                    String errorContext_errorUserId_yuid_yuidVal = json_errorContext_errorUserId_yuid.textValue();
                    if (stringPool.containsKey(errorContext_errorUserId_yuid_yuidVal)) {
                        errorContext_errorUserId_yuid_yuidVal = stringPool.get(errorContext_errorUserId_yuid_yuidVal);
                    } else {
                        stringPool.put(errorContext_errorUserId_yuid_yuidVal, errorContext_errorUserId_yuid_yuidVal);
                    }
                    errorContext_errorUserId_yuid = new YandexUserId(errorContext_errorUserId_yuid_yuidVal);
                }
                
                PlatformId errorContext_errorUserId_pid = null;
                if (json_errorUserId.hasNonNull("pid")) {
                    JsonNode json_errorContext_errorUserId_pid = json_errorUserId.get("pid");
                    String errorContext_errorUserId_pid_pidVal = json_errorContext_errorUserId_pid.textValue();
                    if (stringPool.containsKey(errorContext_errorUserId_pid_pidVal)) {
                        errorContext_errorUserId_pid_pidVal = stringPool.get(errorContext_errorUserId_pid_pidVal);
                    } else {
                        stringPool.put(errorContext_errorUserId_pid_pidVal, errorContext_errorUserId_pid_pidVal);
                    }
                    errorContext_errorUserId_pid = new PlatformId(errorContext_errorUserId_pid_pidVal);
                }
                
                DeviceId errorContext_errorUserId_did = null;
                if (json_errorUserId.hasNonNull("did")) {
                    JsonNode json_errorContext_errorUserId_did = json_errorUserId.get("did");
                    String errorContext_errorUserId_did_didVal = json_errorContext_errorUserId_did.textValue();
                    if (stringPool.containsKey(errorContext_errorUserId_did_didVal)) {
                        errorContext_errorUserId_did_didVal = stringPool.get(errorContext_errorUserId_did_didVal);
                    } else {
                        stringPool.put(errorContext_errorUserId_did_didVal, errorContext_errorUserId_did_didVal);
                    }
                    errorContext_errorUserId_did = new DeviceId(errorContext_errorUserId_did_didVal);
                }
                
                FlashId errorContext_errorUserId_fuid = null;
                if (json_errorUserId.hasNonNull("fuid")) {
                    JsonNode json_errorContext_errorUserId_fuid = json_errorUserId.get("fuid");
                    String errorContext_errorUserId_fuid_fuidVal = json_errorContext_errorUserId_fuid.textValue();
                    if (stringPool.containsKey(errorContext_errorUserId_fuid_fuidVal)) {
                        errorContext_errorUserId_fuid_fuidVal = stringPool.get(errorContext_errorUserId_fuid_fuidVal);
                    } else {
                        stringPool.put(errorContext_errorUserId_fuid_fuidVal, errorContext_errorUserId_fuid_fuidVal);
                    }
                    errorContext_errorUserId_fuid = new FlashId(errorContext_errorUserId_fuid_fuidVal);
                }
                
                PlatformId2 errorContext_errorUserId_pid2 = null;
                if (json_errorUserId.hasNonNull("pid2")) {
                    JsonNode json_errorContext_errorUserId_pid2 = json_errorUserId.get("pid2");
                    String errorContext_errorUserId_pid2_pid2Val = json_errorContext_errorUserId_pid2.textValue();
                    if (stringPool.containsKey(errorContext_errorUserId_pid2_pid2Val)) {
                        errorContext_errorUserId_pid2_pid2Val = stringPool.get(errorContext_errorUserId_pid2_pid2Val);
                    } else {
                        stringPool.put(errorContext_errorUserId_pid2_pid2Val, errorContext_errorUserId_pid2_pid2Val);
                    }
                    errorContext_errorUserId_pid2 = new PlatformId2(errorContext_errorUserId_pid2_pid2Val);
                }
                
                errorContext_errorUserId = new UserId(errorContext_errorUserId_uuid, errorContext_errorUserId_yuid, errorContext_errorUserId_pid, errorContext_errorUserId_did, errorContext_errorUserId_fuid, errorContext_errorUserId_pid2);
                if (objectPool.containsKey(errorContext_errorUserId)) {
                    errorContext_errorUserId = (UserId) objectPool.get(errorContext_errorUserId);
                } else {
                    objectPool.put(errorContext_errorUserId, errorContext_errorUserId);
                }
                errorContext_errorUserId = (UserId) objectPool.get(errorContext_errorUserId);
            }
            
            // An ErrorContext is built whenever "errorContext" exists, so it may hold a null
            // message and a null error user id.
            errorContext = new ErrorContext(errorContext_message, errorContext_errorUserId);
            if (objectPool.containsKey(errorContext)) {
                errorContext = (ErrorContext) objectPool.get(errorContext);
            } else {
                objectPool.put(errorContext, errorContext);
            }
            errorContext = (ErrorContext) objectPool.get(errorContext);
        }
        // A new event is built on every call and only its parts come from the pools. Any of
        // timeContext, tags, requestId, userId and errorContext may be null here when its key was
        // absent.
        return new CreationServerEventErrorEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .requestId(requestId)
            .userId(userId)
            .errorContext(errorContext)
            .build();
            
    }

}
