/*
 * Builds a CreationServerEventErrorEvent from one flat JSON object whose field names are whole
 * dotted paths such as "timeContext.tz" or "errorContext.errorUserId.pid2", not nested objects.
 * The single parse method reads each leaf, wraps it in its value type, then assembles the
 * composites from the bottom up: time context; version tag into version into tags; user id; and
 * error user id plus zipped message into error context. It then hands them to the event builder.
 * Both maps belong to the caller and are mutated here. stringPool canonicalises identifier
 * strings, and objectPool canonicalises the composites and the message, so equal values from
 * different records become one shared instance.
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

//действительно плоский парсер, без всякой иерархии, тогда, когда она есть
public final class CreationServerEventErrorEventFlatJsonParserHelper {

    /**
     * A missing or JSON-null key never stops parsing: scalars fall back to null, 0 or false. Every
     * composite is still built, so the event always carries non-null timeContext, tags, userId and
     * errorContext objects even when the record has none of those keys. Number parse failures are
     * not caught: a non-integer timestamp, version part, tag index or priority throws
     * NumberFormatException. Both pools must be non-null and writable, and reusing them across
     * records is what makes instances shared.
     */
    public static BaseEvent parse(JsonNode jsonNode, Map<String, String> stringPool, Map<Object, Object> objectPool) {
        
        // The source is not read from the JSON; every event from this parser gets
        // ServerSource.DEFAULT.
        ServerSource source = ServerSource.DEFAULT;
        
        Timestamp ts_timestamp = null;
        // hasNonNull is false both for an absent key and for an explicit JSON null, so either
        // leaves the timestamp null. The key is matched literally as one field name, so a nested
        // {"timeContext":{"timestamp":...}} object is not looked into.
        if (jsonNode.hasNonNull("timeContext.timestamp")) {
            JsonNode json_timestamp = jsonNode.get("timeContext.timestamp");
            // Going through asText accepts both a JSON number and the same digits as a JSON
            // string; a fraction such as 1.5, a boolean or any non-digit text makes parseLong
            // throw.
            long ts_longVal = Long.parseLong(json_timestamp.asText());
            ts_timestamp = new Timestamp(ts_longVal);
        }
        
        TimeZone ts_tz = null;
        if (jsonNode.hasNonNull("timeContext.tz")) {
            JsonNode json_tz = jsonNode.get("timeContext.tz");
            String tz_timeZoneVal = json_tz.asText();
            // The shared pool interns strings: the first occurrence of a value is stored as its
            // own key, and later equal strings are swapped for that first instance. If record one
            // stores zone text A, record two's separately allocated copy of A is replaced by
            // record one's String object.
            if (stringPool.containsKey(tz_timeZoneVal)) {
                tz_timeZoneVal = stringPool.get(tz_timeZoneVal);
            } else {
                stringPool.put(tz_timeZoneVal, tz_timeZoneVal);
            }
            ts_tz = new TimeZone(tz_timeZoneVal);
        }
        
        TimeContext timeContext = new TimeContext(ts_timestamp, ts_tz);
        // The pool lookup uses TimeContext equality: if an equal instance is already pooled, it
        // replaces the fresh one; otherwise the fresh one becomes the canonical entry. The later
        // composites follow the same pattern. Because each is built from pooled children, equal
        // subtrees from different records collapse to one object.
        if (objectPool.containsKey(timeContext)) {
            timeContext = (TimeContext) objectPool.get(timeContext);
        } else {
            objectPool.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) objectPool.get(timeContext);
        
        int v_majorVersion = 0;
        if (jsonNode.hasNonNull("tags.version.majorVersion")) {
            JsonNode json_majorVersion = jsonNode.get("tags.version.majorVersion");
            // The long is narrowed by an int cast that keeps only the low 32 bits, with no error:
            // 4294967297 becomes 1 and 2147483648 becomes -2147483648. The same silent narrowing
            // applies to minorVersion, revision, build, tagIndex and priority.
            v_majorVersion = (int) Long.parseLong(json_majorVersion.asText());
        }
        
        int v_minorVersion = 0;
        if (jsonNode.hasNonNull("tags.version.minorVersion")) {
            JsonNode json_minorVersion = jsonNode.get("tags.version.minorVersion");
            v_minorVersion = (int) Long.parseLong(json_minorVersion.asText());
        }
        
        int v_revision = 0;
        if (jsonNode.hasNonNull("tags.version.revision")) {
            JsonNode json_revision = jsonNode.get("tags.version.revision");
            v_revision = (int) Long.parseLong(json_revision.asText());
        }
        
        int v_build = 0;
        if (jsonNode.hasNonNull("tags.version.build")) {
            JsonNode json_build = jsonNode.get("tags.version.build");
            v_build = (int) Long.parseLong(json_build.asText());
        }
        
        VersionMeta versionTag_tagType = null;
        if (jsonNode.hasNonNull("tags.version.versionTag.tagType")) {
            JsonNode json_tagType = jsonNode.get("tags.version.versionTag.tagType");
            // Unlike the numeric fields, this reads textValue, which is null for any node that is
            // not a JSON string, so a tagType given as a number reaches VersionMeta.valueOf as
            // null.
            versionTag_tagType = VersionMeta.valueOf(json_tagType.textValue());
        }
        
        int versionTag_tagIndex = 0;
        if (jsonNode.hasNonNull("tags.version.versionTag.tagIndex")) {
            JsonNode json_tagIndex = jsonNode.get("tags.version.versionTag.tagIndex");
            versionTag_tagIndex = (int) Long.parseLong(json_tagIndex.asText());
        }
        
        // The VersionTag is created even when neither tag key is present, giving (null, 0), and
        // pooling then collapses equal tags from different records into one instance.
        VersionTag v_versionTag = new VersionTag(versionTag_tagType, versionTag_tagIndex);
        if (objectPool.containsKey(v_versionTag)) {
            v_versionTag = (VersionTag) objectPool.get(v_versionTag);
        } else {
            objectPool.put(v_versionTag, v_versionTag);
        }
        v_versionTag = (VersionTag) objectPool.get(v_versionTag);
        
        Version v = new Version(v_majorVersion, v_minorVersion, v_revision, v_build, v_versionTag);
        if (objectPool.containsKey(v)) {
            v = (Version) objectPool.get(v);
        } else {
            objectPool.put(v, v);
        }
        v = (Version) objectPool.get(v);
        
        boolean tagType_deprecated = false;
        if (jsonNode.hasNonNull("tags.deprecated")) {
            JsonNode json_deprecated = jsonNode.get("tags.deprecated");
            // Boolean.parseBoolean gives true only for the text "true" in any letter case; "1",
            // "yes" or any malformed value silently gives false rather than an error.
            tagType_deprecated = Boolean.parseBoolean(json_deprecated.asText());
        }
        
        EventPriority tagType_priority = null;
        if (jsonNode.hasNonNull("tags.priority")) {
            JsonNode json_priority = jsonNode.get("tags.priority");
            // Priority is parsed as a long and cast to int, so it has the same silent 32-bit
            // truncation as the version fields. EventPriority is created whenever the key is
            // present and is not pooled.
            long priority_priorityVal = Long.parseLong(json_priority.asText());
            tagType_priority = new EventPriority((int) priority_priorityVal);
        }
        
        // Tags are assembled from the pooled Version, so two records with equal version,
        // deprecated flag and priority resolve to the same pooled EventTagType.
        EventTagType tags = new EventTagType(v, tagType_deprecated, tagType_priority);
        if (objectPool.containsKey(tags)) {
            tags = (EventTagType) objectPool.get(tags);
        } else {
            objectPool.put(tags, tags);
        }
        tags = (EventTagType) objectPool.get(tags);
        
        RequestId requestId = null;
        if (jsonNode.hasNonNull("requestId")) {
            JsonNode json_requestId = jsonNode.get("requestId");
            // The request id string is interned in stringPool, but the RequestId wrapper is not
            // added to objectPool, so each event gets its own wrapper around a shared string.
            String requestId_requestIdVal = json_requestId.asText();
            if (stringPool.containsKey(requestId_requestIdVal)) {
                requestId_requestIdVal = stringPool.get(requestId_requestIdVal);
            } else {
                stringPool.put(requestId_requestIdVal, requestId_requestIdVal);
            }
            requestId = new RequestId(requestId_requestIdVal);
        }
        
        // The six user id parts are optional and independent of each other. Each is read with
        // asText, so a numeric id such as 12345 becomes the string "12345" rather than being
        // rejected.
        UniversalUserId userId_uuid = null;
        if (jsonNode.hasNonNull("userId.uuid")) {
            JsonNode json_uuid = jsonNode.get("userId.uuid");
            String uuid_uuidVal = json_uuid.asText();
            if (stringPool.containsKey(uuid_uuidVal)) {
                uuid_uuidVal = stringPool.get(uuid_uuidVal);
            } else {
                stringPool.put(uuid_uuidVal, uuid_uuidVal);
            }
            userId_uuid = new UniversalUserId(uuid_uuidVal);
        }
        
        YandexUserId userId_yuid = null;
        if (jsonNode.hasNonNull("userId.yuid")) {
            JsonNode json_yuid = jsonNode.get("userId.yuid");
            String yuid_yuidVal = json_yuid.asText();
            if (stringPool.containsKey(yuid_yuidVal)) {
                yuid_yuidVal = stringPool.get(yuid_yuidVal);
            } else {
                stringPool.put(yuid_yuidVal, yuid_yuidVal);
            }
            userId_yuid = new YandexUserId(yuid_yuidVal);
        }
        
        PlatformId userId_pid = null;
        if (jsonNode.hasNonNull("userId.pid")) {
            JsonNode json_pid = jsonNode.get("userId.pid");
            String pid_pidVal = json_pid.asText();
            if (stringPool.containsKey(pid_pidVal)) {
                pid_pidVal = stringPool.get(pid_pidVal);
            } else {
                stringPool.put(pid_pidVal, pid_pidVal);
            }
            userId_pid = new PlatformId(pid_pidVal);
        }
        
        DeviceId userId_did = null;
        if (jsonNode.hasNonNull("userId.did")) {
            JsonNode json_did = jsonNode.get("userId.did");
            String did_didVal = json_did.asText();
            if (stringPool.containsKey(did_didVal)) {
                did_didVal = stringPool.get(did_didVal);
            } else {
                stringPool.put(did_didVal, did_didVal);
            }
            userId_did = new DeviceId(did_didVal);
        }
        
        FlashId userId_fuid = null;
        if (jsonNode.hasNonNull("userId.fuid")) {
            JsonNode json_fuid = jsonNode.get("userId.fuid");
            String fuid_flashIdVal = json_fuid.asText();
            if (stringPool.containsKey(fuid_flashIdVal)) {
                fuid_flashIdVal = stringPool.get(fuid_flashIdVal);
            } else {
                stringPool.put(fuid_flashIdVal, fuid_flashIdVal);
            }
            userId_fuid = new FlashId(fuid_flashIdVal);
        }
        
        PlatformId2 userId_pid2 = null;
        if (jsonNode.hasNonNull("userId.pid2")) {
            JsonNode json_pid2 = jsonNode.get("userId.pid2");
            String pid2_pid2Val = json_pid2.asText();
            if (stringPool.containsKey(pid2_pid2Val)) {
                pid2_pid2Val = stringPool.get(pid2_pid2Val);
            } else {
                stringPool.put(pid2_pid2Val, pid2_pid2Val);
            }
            userId_pid2 = new PlatformId2(pid2_pid2Val);
        }
        
        // The UserId is built even when all six parts are null, and pooling lets such empty ids be
        // shared between records.
        UserId userId = new UserId(userId_uuid, userId_yuid, userId_pid, userId_did, userId_fuid, userId_pid2);
        if (objectPool.containsKey(userId)) {
            userId = (UserId) objectPool.get(userId);
        } else {
            objectPool.put(userId, userId);
        }
        userId = (UserId) objectPool.get(userId);
        
        ZippedString errorContext_message = null;
        if (jsonNode.hasNonNull("errorContext.message")) {
            JsonNode json_message = jsonNode.get("errorContext.message");
            try {
                // For a JSON string node, Jackson's binaryValue decodes the text as Base64, so the
                // message arrives as Base64 text of zipped bytes. The resulting ZippedString is
                // pooled by equality like the composites.
                Object messageVal = ZippedString.fromZippedBytes(json_message.binaryValue());
                if (objectPool.containsKey(messageVal)) {
                    messageVal = objectPool.get(messageVal);
                } else {
                    objectPool.put(messageVal, messageVal);
                }
                messageVal = objectPool.get(messageVal);
                
                errorContext_message = (ZippedString) messageVal;
            } catch (IOException ex) {
                // An IOException from decoding the message is rethrown unchecked, so a malformed
                // message aborts the whole record instead of leaving just the message null.
                throw new RuntimeException(ex);
            }
        }
        
        // The error user id repeats the userId fields under the errorContext.errorUserId prefix,
        // with the same per-field asText reading and interning. Because the string pool is shared,
        // a value equal to one in userId ends up as the same String instance.
        UniversalUserId errorContext_errorUserId_uuid = null;
        if (jsonNode.hasNonNull("errorContext.errorUserId.uuid")) {
            JsonNode json_errorContext_errorUserId_uuid = jsonNode.get("errorContext.errorUserId.uuid");
            String errorContext_errorUserId_uuid_uuidVal = json_errorContext_errorUserId_uuid.asText();
            if (stringPool.containsKey(errorContext_errorUserId_uuid_uuidVal)) {
                errorContext_errorUserId_uuid_uuidVal = stringPool.get(errorContext_errorUserId_uuid_uuidVal);
            } else {
                stringPool.put(errorContext_errorUserId_uuid_uuidVal, errorContext_errorUserId_uuid_uuidVal);
            }
            errorContext_errorUserId_uuid = new UniversalUserId(errorContext_errorUserId_uuid_uuidVal);
        }
        
        YandexUserId errorContext_errorUserId_yuid = null;
        if (jsonNode.hasNonNull("errorContext.errorUserId.yuid")) {
            JsonNode json_errorContext_errorUserId_yuid = jsonNode.get("errorContext.errorUserId.yuid");
            String errorContext_errorUserId_yuid_yuidVal = json_errorContext_errorUserId_yuid.asText();
            if (stringPool.containsKey(errorContext_errorUserId_yuid_yuidVal)) {
                errorContext_errorUserId_yuid_yuidVal = stringPool.get(errorContext_errorUserId_yuid_yuidVal);
            } else {
                stringPool.put(errorContext_errorUserId_yuid_yuidVal, errorContext_errorUserId_yuid_yuidVal);
            }
            errorContext_errorUserId_yuid = new YandexUserId(errorContext_errorUserId_yuid_yuidVal);
        }
        
        PlatformId errorContext_errorUserId_pid = null;
        if (jsonNode.hasNonNull("errorContext.errorUserId.pid")) {
            JsonNode json_errorContext_errorUserId_pid = jsonNode.get("errorContext.errorUserId.pid");
            String errorContext_errorUserId_pid_pidVal = json_errorContext_errorUserId_pid.asText();
            if (stringPool.containsKey(errorContext_errorUserId_pid_pidVal)) {
                errorContext_errorUserId_pid_pidVal = stringPool.get(errorContext_errorUserId_pid_pidVal);
            } else {
                stringPool.put(errorContext_errorUserId_pid_pidVal, errorContext_errorUserId_pid_pidVal);
            }
            errorContext_errorUserId_pid = new PlatformId(errorContext_errorUserId_pid_pidVal);
        }
        
        DeviceId errorContext_errorUserId_did = null;
        if (jsonNode.hasNonNull("errorContext.errorUserId.did")) {
            JsonNode json_errorContext_errorUserId_did = jsonNode.get("errorContext.errorUserId.did");
            String errorContext_errorUserId_did_didVal = json_errorContext_errorUserId_did.asText();
            if (stringPool.containsKey(errorContext_errorUserId_did_didVal)) {
                errorContext_errorUserId_did_didVal = stringPool.get(errorContext_errorUserId_did_didVal);
            } else {
                stringPool.put(errorContext_errorUserId_did_didVal, errorContext_errorUserId_did_didVal);
            }
            errorContext_errorUserId_did = new DeviceId(errorContext_errorUserId_did_didVal);
        }
        
        FlashId errorContext_errorUserId_fuid = null;
        if (jsonNode.hasNonNull("errorContext.errorUserId.fuid")) {
            JsonNode json_errorContext_errorUserId_fuid = jsonNode.get("errorContext.errorUserId.fuid");
            String errorContext_errorUserId_fuid_fuidVal = json_errorContext_errorUserId_fuid.asText();
            if (stringPool.containsKey(errorContext_errorUserId_fuid_fuidVal)) {
                errorContext_errorUserId_fuid_fuidVal = stringPool.get(errorContext_errorUserId_fuid_fuidVal);
            } else {
                stringPool.put(errorContext_errorUserId_fuid_fuidVal, errorContext_errorUserId_fuid_fuidVal);
            }
            errorContext_errorUserId_fuid = new FlashId(errorContext_errorUserId_fuid_fuidVal);
        }
        
        PlatformId2 errorContext_errorUserId_pid2 = null;
        if (jsonNode.hasNonNull("errorContext.errorUserId.pid2")) {
            JsonNode json_errorContext_errorUserId_pid2 = jsonNode.get("errorContext.errorUserId.pid2");
            String errorContext_errorUserId_pid2_pid2Val = json_errorContext_errorUserId_pid2.asText();
            if (stringPool.containsKey(errorContext_errorUserId_pid2_pid2Val)) {
                errorContext_errorUserId_pid2_pid2Val = stringPool.get(errorContext_errorUserId_pid2_pid2Val);
            } else {
                stringPool.put(errorContext_errorUserId_pid2_pid2Val, errorContext_errorUserId_pid2_pid2Val);
            }
            errorContext_errorUserId_pid2 = new PlatformId2(errorContext_errorUserId_pid2_pid2Val);
        }
        
        UserId errorContext_errorUserId = new UserId(errorContext_errorUserId_uuid, errorContext_errorUserId_yuid, errorContext_errorUserId_pid, errorContext_errorUserId_did, errorContext_errorUserId_fuid, errorContext_errorUserId_pid2);
        if (objectPool.containsKey(errorContext_errorUserId)) {
            errorContext_errorUserId = (UserId) objectPool.get(errorContext_errorUserId);
        } else {
            objectPool.put(errorContext_errorUserId, errorContext_errorUserId);
        }
        errorContext_errorUserId = (UserId) objectPool.get(errorContext_errorUserId);
        
        // The ErrorContext is always created, holding a possibly null message and the always
        // non-null error user id.
        ErrorContext errorContext = new ErrorContext(errorContext_message, errorContext_errorUserId);
        if (objectPool.containsKey(errorContext)) {
            errorContext = (ErrorContext) objectPool.get(errorContext);
        } else {
            objectPool.put(errorContext, errorContext);
        }
        errorContext = (ErrorContext) objectPool.get(errorContext);
        // The event itself is new on every call and is not pooled; only its parts may be shared
        // with other events.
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
