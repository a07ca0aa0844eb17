/*
 * Turns one flat JSON object, whose field names are dotted paths such as "source.sender.uuid" or
 * "info.version.build", into an ApplicationRemovedEvent. The single static parse method reads each
 * leaf key and builds the nested value objects from the bottom up. The sender ids form a UserId
 * and then a SysSource, the timestamp and zone form a TimeContext, and the version fields form a
 * VersionTag, a Version and then an EventTagType or Application. It then hands the five top-level
 * parts to the event builder. Text values are interned through stringPool and composite values
 * through objectPool, and callers can reuse both maps across many parse calls so that equal values
 * share one instance. A missing or JSON-null key becomes null for objects and 0 or false for
 * primitives.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.ApplicationRemovedEvent;
import ru.yandex.se.log.ApplicationRemovedEvent$Builder;
import ru.yandex.se.log.BaseEvent;

/**
 * Declares no fields, so the only state parse reads or changes is the two pool maps the caller
 * passes in, and those maps keep growing with every new distinct value.
 */
public final class ApplicationRemovedEventFlatJsonParserHelper {

    // Strings and value objects are deduplicated through the given pools.
    public static BaseEvent parse(JsonNode jn, Map<String, String> stringPool, Map<Object, Object> objectPool) {
        // Each sender id is optional and stays null unless its key exists with a non-null value.
        // hasNonNull treats the whole dotted string as one literal field name, so a nested
        // {"source":{"sender":...}} input matches none of these keys.
        ru.yandex.se.log.UniversalUserId c_source_sender_universalUserId_uuid = null;
        if (jn.hasNonNull("source.sender.uuid")) {
            // asText turns any scalar into text, so a numeric id such as 42 is kept as "42"
            // instead of being rejected.
            String c_source_sender_universalUserId_uuid_uuid = jn.get("source.sender.uuid").asText();
            // Interning: the first time a text appears it is stored as both key and value. Each
            // later equal text is replaced by that first instance, so many parsed events hold one
            // String object per distinct id.
            if (stringPool.containsKey(c_source_sender_universalUserId_uuid_uuid)) {
                c_source_sender_universalUserId_uuid_uuid = stringPool.get(c_source_sender_universalUserId_uuid_uuid);
            } else {
                stringPool.put(c_source_sender_universalUserId_uuid_uuid, c_source_sender_universalUserId_uuid_uuid);
            }
            c_source_sender_universalUserId_uuid = new ru.yandex.se.log.UniversalUserId(c_source_sender_universalUserId_uuid_uuid);
        }
        ru.yandex.se.log.YandexUserId c_source_sender_yandexUserId_yuid = null;
        if (jn.hasNonNull("source.sender.yuid")) {
            String c_source_sender_yandexUserId_yuid_uuid = jn.get("source.sender.yuid").asText();
            if (stringPool.containsKey(c_source_sender_yandexUserId_yuid_uuid)) {
                c_source_sender_yandexUserId_yuid_uuid = stringPool.get(c_source_sender_yandexUserId_yuid_uuid);
            } else {
                stringPool.put(c_source_sender_yandexUserId_yuid_uuid, c_source_sender_yandexUserId_yuid_uuid);
            }
            c_source_sender_yandexUserId_yuid = new ru.yandex.se.log.YandexUserId(c_source_sender_yandexUserId_yuid_uuid);
        }
        ru.yandex.se.log.PlatformId c_source_sender_platformId_pid = null;
        if (jn.hasNonNull("source.sender.pid")) {
            String c_source_sender_platformId_pid_uuid = jn.get("source.sender.pid").asText();
            if (stringPool.containsKey(c_source_sender_platformId_pid_uuid)) {
                c_source_sender_platformId_pid_uuid = stringPool.get(c_source_sender_platformId_pid_uuid);
            } else {
                stringPool.put(c_source_sender_platformId_pid_uuid, c_source_sender_platformId_pid_uuid);
            }
            c_source_sender_platformId_pid = new ru.yandex.se.log.PlatformId(c_source_sender_platformId_pid_uuid);
        }
        ru.yandex.se.log.DeviceId c_source_sender_deviceId_did = null;
        if (jn.hasNonNull("source.sender.did")) {
            String c_source_sender_deviceId_did_uuid = jn.get("source.sender.did").asText();
            if (stringPool.containsKey(c_source_sender_deviceId_did_uuid)) {
                c_source_sender_deviceId_did_uuid = stringPool.get(c_source_sender_deviceId_did_uuid);
            } else {
                stringPool.put(c_source_sender_deviceId_did_uuid, c_source_sender_deviceId_did_uuid);
            }
            c_source_sender_deviceId_did = new ru.yandex.se.log.DeviceId(c_source_sender_deviceId_did_uuid);
        }
        ru.yandex.se.log.FlashId c_source_sender_flashId_fuid = null;
        if (jn.hasNonNull("source.sender.fuid")) {
            String c_source_sender_flashId_fuid_uuid = jn.get("source.sender.fuid").asText();
            if (stringPool.containsKey(c_source_sender_flashId_fuid_uuid)) {
                c_source_sender_flashId_fuid_uuid = stringPool.get(c_source_sender_flashId_fuid_uuid);
            } else {
                stringPool.put(c_source_sender_flashId_fuid_uuid, c_source_sender_flashId_fuid_uuid);
            }
            c_source_sender_flashId_fuid = new ru.yandex.se.log.FlashId(c_source_sender_flashId_fuid_uuid);
        }
        // Uses the same intern-then-wrap steps as the ids above, for the pid2 key.
        ru.yandex.se.log.PlatformId2 c_source_sender_platformId2_pid2 = null;
        if (jn.hasNonNull("source.sender.pid2")) {
            String c_source_sender_platformId2_pid2_uuid = jn.get("source.sender.pid2").asText();
            if (stringPool.containsKey(c_source_sender_platformId2_pid2_uuid)) {
                c_source_sender_platformId2_pid2_uuid = stringPool.get(c_source_sender_platformId2_pid2_uuid);
            } else {
                stringPool.put(c_source_sender_platformId2_pid2_uuid, c_source_sender_platformId2_pid2_uuid);
            }
            c_source_sender_platformId2_pid2 = new ru.yandex.se.log.PlatformId2(c_source_sender_platformId2_pid2_uuid);
        }
        // The UserId is built even when all six ids are absent, so the event always has a sender.
        // A sender whose ids are all null is pooled like any other value.
        ru.yandex.se.log.UserId c_source_sender = new ru.yandex.se.log.UserId(c_source_sender_universalUserId_uuid, c_source_sender_yandexUserId_yuid, c_source_sender_platformId_pid, c_source_sender_deviceId_did, c_source_sender_flashId_fuid, c_source_sender_platformId2_pid2);
        // The pool is keyed by the value itself, so whether this is a hit depends on UserId's
        // equals and hashCode. On a hit, the earlier equal instance replaces the one just built.
        if (objectPool.containsKey(c_source_sender)) {
            c_source_sender = (ru.yandex.se.log.UserId) objectPool.get(c_source_sender);
        } else {
            objectPool.put(c_source_sender, c_source_sender);
        }
        // After either branch the pool holds an entry equal to the candidate, so this get returns
        // the shared instance in both cases.
        c_source_sender = (ru.yandex.se.log.UserId) objectPool.get(c_source_sender);
        // The SysSource wraps the pooled sender but is never put into objectPool, so each event
        // gets its own SysSource.
        ru.yandex.se.log.SysSource c_source = new ru.yandex.se.log.SysSource(c_source_sender);
        ru.yandex.se.log.Timestamp c_timeContext_timestamp = null;
        if (jn.hasNonNull("timeContext.timestamp")) {
            JsonNode c_timeContext_timestamp_timestamp_T_node = jn.get("timeContext.timestamp");
            // The timestamp must be integral text. A numeric 1700000000000 or the string
            // "1700000000000" both parse. The value 1.5 becomes "1.5", so Long.parseLong throws
            // NumberFormatException and the whole parse fails.
            long c_timeContext_timestamp_timestamp = Long.parseLong(c_timeContext_timestamp_timestamp_T_node.asText());
            c_timeContext_timestamp = new ru.yandex.se.log.Timestamp(c_timeContext_timestamp_timestamp);
        }
        ru.yandex.se.log.TimeZone c_timeContext_tz = null;
        if (jn.hasNonNull("timeContext.tz")) {
            String c_timeContext_tz_timezone = jn.get("timeContext.tz").asText();
            if (stringPool.containsKey(c_timeContext_tz_timezone)) {
                c_timeContext_tz_timezone = stringPool.get(c_timeContext_tz_timezone);
            } else {
                stringPool.put(c_timeContext_tz_timezone, c_timeContext_tz_timezone);
            }
            c_timeContext_tz = new ru.yandex.se.log.TimeZone(c_timeContext_tz_timezone);
        }
        // The TimeContext is always created. With both keys absent it holds two nulls and still
        // goes through the pool, so every such event shares one instance.
        ru.yandex.se.log.TimeContext c_timeContext = new ru.yandex.se.log.TimeContext(c_timeContext_timestamp, c_timeContext_tz);
        if (objectPool.containsKey(c_timeContext)) {
            c_timeContext = (ru.yandex.se.log.TimeContext) objectPool.get(c_timeContext);
        } else {
            objectPool.put(c_timeContext, c_timeContext);
        }
        c_timeContext = (ru.yandex.se.log.TimeContext) objectPool.get(c_timeContext);
        int c_tags_version_majorVersion = 0;
        if (jn.hasNonNull("tags.version.majorVersion")) {
            // Version parts are parsed as long and then narrowed by the (int) cast, which keeps
            // only the low 32 bits, so "4294967297" becomes 1. Text that is not an integer throws
            // NumberFormatException.
            c_tags_version_majorVersion = (int)Long.parseLong(jn.get("tags.version.majorVersion").asText());
        }
        int c_tags_version_minorVersion = 0;
        if (jn.hasNonNull("tags.version.minorVersion")) {
            c_tags_version_minorVersion = (int)Long.parseLong(jn.get("tags.version.minorVersion").asText());
        }
        int c_tags_version_revision = 0;
        if (jn.hasNonNull("tags.version.revision")) {
            c_tags_version_revision = (int)Long.parseLong(jn.get("tags.version.revision").asText());
        }
        int c_tags_version_build = 0;
        if (jn.hasNonNull("tags.version.build")) {
            c_tags_version_build = (int)Long.parseLong(jn.get("tags.version.build").asText());
        }
        ru.yandex.se.log.VersionMeta c_tags_version_versionTag_tagType = null;
        if (jn.hasNonNull("tags.version.versionTag.tagType")) {
            // Unlike the id fields, this uses textValue, which gives null for a non-string node
            // instead of converting it. The name reaches valueOf exactly as written, so case
            // matters.
            String c_tags_version_versionTag_tagType_meta = jn.get("tags.version.versionTag.tagType").textValue();
            c_tags_version_versionTag_tagType = ru.yandex.se.log.VersionMeta.valueOf(c_tags_version_versionTag_tagType_meta);
        }
        int c_tags_version_versionTag_tagIndex = 0;
        if (jn.hasNonNull("tags.version.versionTag.tagIndex")) {
            c_tags_version_versionTag_tagIndex = (int)Long.parseLong(jn.get("tags.version.versionTag.tagIndex").asText());
        }
        // The VersionTag is always built, with a null tagType and index 0 when both keys are
        // missing. It is pooled before the Version is built, so the Version holds the shared tag.
        ru.yandex.se.log.VersionTag c_tags_version_versionTag = new ru.yandex.se.log.VersionTag(c_tags_version_versionTag_tagType, c_tags_version_versionTag_tagIndex);
        if (objectPool.containsKey(c_tags_version_versionTag)) {
            c_tags_version_versionTag = (ru.yandex.se.log.VersionTag) objectPool.get(c_tags_version_versionTag);
        } else {
            objectPool.put(c_tags_version_versionTag, c_tags_version_versionTag);
        }
        c_tags_version_versionTag = (ru.yandex.se.log.VersionTag) objectPool.get(c_tags_version_versionTag);
        // The Version takes the pooled tag as input, so the tag must be resolved first. Pooling
        // the Version afterwards lets identical versions across events share one object.
        ru.yandex.se.log.Version c_tags_version = new ru.yandex.se.log.Version(c_tags_version_majorVersion, c_tags_version_minorVersion, c_tags_version_revision, c_tags_version_build, c_tags_version_versionTag);
        if (objectPool.containsKey(c_tags_version)) {
            c_tags_version = (ru.yandex.se.log.Version) objectPool.get(c_tags_version);
        } else {
            objectPool.put(c_tags_version, c_tags_version);
        }
        c_tags_version = (ru.yandex.se.log.Version) objectPool.get(c_tags_version);
        boolean c_tags_deprecated = false;
        if (jn.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean gives true only for the text "true" in any letter case. "1",
            // "yes" or any other text gives false rather than an error.
            c_tags_deprecated = Boolean.parseBoolean(jn.get("tags.deprecated").asText());
        }
        ru.yandex.se.log.EventPriority c_tags_priority = null;
        if (jn.hasNonNull("tags.priority")) {
            JsonNode c_tags_priority_value_T_node = jn.get("tags.priority");
            // Narrowed to int with the same low-32-bit behaviour as the version parts. Non-integer
            // text throws.
            int c_tags_priority_value = (int)Long.parseLong(c_tags_priority_value_T_node.asText());
            c_tags_priority = new ru.yandex.se.log.EventPriority(c_tags_priority_value);
        }
        // The EventTagType is always built and pooled, even when every tags.* key is absent.
        ru.yandex.se.log.EventTagType c_tags = new ru.yandex.se.log.EventTagType(c_tags_version, c_tags_deprecated, c_tags_priority);
        if (objectPool.containsKey(c_tags)) {
            c_tags = (ru.yandex.se.log.EventTagType) objectPool.get(c_tags);
        } else {
            objectPool.put(c_tags, c_tags);
        }
        c_tags = (ru.yandex.se.log.EventTagType) objectPool.get(c_tags);
        long c_sequenceNumber = 0L;
        if (jn.hasNonNull("sequenceNumber")) {
            // Defaults to 0 when absent, so an event with no sequence number cannot be told apart
            // from one numbered 0.
            c_sequenceNumber = Long.parseLong(jn.get("sequenceNumber").asText());
        }
        String c_info_name = null;
        if (jn.hasNonNull("info.name")) {
            // textValue gives null for a non-string node, which leaves the name null rather than
            // converting the node to text.
            String c_info_name_value = jn.get("info.name").textValue();
            if (stringPool.containsKey(c_info_name_value)) {
                c_info_name_value = stringPool.get(c_info_name_value);
            } else {
                stringPool.put(c_info_name_value, c_info_name_value);
            }
            c_info_name = c_info_name_value;
        }
        // The info.version.* keys go through the same steps as tags.version.*. Both use the same
        // objectPool, so equal versions from either branch resolve to one instance.
        int c_info_version_majorVersion = 0;
        if (jn.hasNonNull("info.version.majorVersion")) {
            c_info_version_majorVersion = (int)Long.parseLong(jn.get("info.version.majorVersion").asText());
        }
        int c_info_version_minorVersion = 0;
        if (jn.hasNonNull("info.version.minorVersion")) {
            c_info_version_minorVersion = (int)Long.parseLong(jn.get("info.version.minorVersion").asText());
        }
        int c_info_version_revision = 0;
        if (jn.hasNonNull("info.version.revision")) {
            c_info_version_revision = (int)Long.parseLong(jn.get("info.version.revision").asText());
        }
        int c_info_version_build = 0;
        if (jn.hasNonNull("info.version.build")) {
            c_info_version_build = (int)Long.parseLong(jn.get("info.version.build").asText());
        }
        ru.yandex.se.log.VersionMeta c_info_version_versionTag_tagType = null;
        if (jn.hasNonNull("info.version.versionTag.tagType")) {
            String c_info_version_versionTag_tagType_meta = jn.get("info.version.versionTag.tagType").textValue();
            c_info_version_versionTag_tagType = ru.yandex.se.log.VersionMeta.valueOf(c_info_version_versionTag_tagType_meta);
        }
        int c_info_version_versionTag_tagIndex = 0;
        if (jn.hasNonNull("info.version.versionTag.tagIndex")) {
            c_info_version_versionTag_tagIndex = (int)Long.parseLong(jn.get("info.version.versionTag.tagIndex").asText());
        }
        ru.yandex.se.log.VersionTag c_info_version_versionTag = new ru.yandex.se.log.VersionTag(c_info_version_versionTag_tagType, c_info_version_versionTag_tagIndex);
        if (objectPool.containsKey(c_info_version_versionTag)) {
            c_info_version_versionTag = (ru.yandex.se.log.VersionTag) objectPool.get(c_info_version_versionTag);
        } else {
            objectPool.put(c_info_version_versionTag, c_info_version_versionTag);
        }
        c_info_version_versionTag = (ru.yandex.se.log.VersionTag) objectPool.get(c_info_version_versionTag);
        ru.yandex.se.log.Version c_info_version = new ru.yandex.se.log.Version(c_info_version_majorVersion, c_info_version_minorVersion, c_info_version_revision, c_info_version_build, c_info_version_versionTag);
        if (objectPool.containsKey(c_info_version)) {
            c_info_version = (ru.yandex.se.log.Version) objectPool.get(c_info_version);
        } else {
            objectPool.put(c_info_version, c_info_version);
        }
        c_info_version = (ru.yandex.se.log.Version) objectPool.get(c_info_version);
        ru.yandex.se.log.ApplicationType c_info_type = null;
        if (jn.hasNonNull("info.type")) {
            String c_info_type_meta = jn.get("info.type").textValue();
            // The type name is taken verbatim from a JSON string node and resolved by
            // ApplicationType.valueOf.
            c_info_type = ru.yandex.se.log.ApplicationType.valueOf(c_info_type_meta);
        }
        // The Application is always built, so info is never null, even for an input with none of
        // the info.* keys.
        ru.yandex.se.log.Application c_info = new ru.yandex.se.log.Application(c_info_name, c_info_version, c_info_type);
        if (objectPool.containsKey(c_info)) {
            c_info = (ru.yandex.se.log.Application) objectPool.get(c_info);
        } else {
            objectPool.put(c_info, c_info);
        }
        c_info = (ru.yandex.se.log.Application) objectPool.get(c_info);
        return new ApplicationRemovedEvent$Builder()
                .source(c_source)
                .timeContext(c_timeContext)
                .tags(c_tags)
                .sequenceNumber(c_sequenceNumber)
                .info(c_info)
                .build();
    }
}
