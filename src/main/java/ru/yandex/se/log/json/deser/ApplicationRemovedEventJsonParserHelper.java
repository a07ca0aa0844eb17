/*
 * Turns one nested JSON object, shaped like
 * {"source":{"sender":{...}},"timeContext":{...},"tags":{"version":{...}},"info":{...}}, into an
 * ApplicationRemovedEvent. parse enters each sub-object only when its key holds a non-null value
 * and builds value objects from the innermost fields outwards. It then passes source, timeContext,
 * tags, sequenceNumber and info to the event builder. Strings are interned in stringPool and
 * composite values in objectPool; both maps belong to the caller and keep growing across calls.
 * Compared with ApplicationRemovedEventFlatJsonParserHelper, a missing parent object leaves its
 * whole branch null, and most numbers go through Jackson's lenient asInt and asLong, which fall
 * back to 0 instead of throwing.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.ApplicationRemovedEvent$Builder;
import ru.yandex.se.log.BaseEvent;

/**
 * Declares no fields, so the only state parse touches is the two caller-supplied pool maps, which
 * gain an entry for each new distinct value.
 */
public final class ApplicationRemovedEventJsonParserHelper {

    // Strings and value objects are deduplicated through the given pools.
    public static BaseEvent parse(JsonNode jn, Map<String, String> stringPool, Map<Object, Object> objectPool) {
        // source stays null when the key is absent or JSON null. When source is present but has no
        // sender, it becomes a SysSource around a null sender.
        ru.yandex.se.log.SysSource c_source = null;
        if (jn.hasNonNull("source")) {
            JsonNode c_source_JNode = jn.get("source");
            ru.yandex.se.log.UserId c_source_sender = null;
            if (c_source_JNode.hasNonNull("sender")) {
                JsonNode c_source_sender_JNode = c_source_JNode.get("sender");
                ru.yandex.se.log.UniversalUserId c_source_sender_universalUserId_uuid = null;
                if (c_source_sender_JNode.hasNonNull("uuid")) {
                    // textValue returns the text only for JSON string nodes and gives null for
                    // numbers or other node types, unlike the asText conversion used by the flat
                    // parser.
                    String c_source_sender_universalUserId_uuid_uuid = c_source_sender_JNode.get("uuid").textValue();
                    // Interning: the first occurrence of a text is stored as its own key and
                    // value. Later equal texts are swapped for that first instance, so repeated
                    // ids across events share one String object.
                    if (stringPool.containsKey(c_source_sender_universalUserId_uuid_uuid)) {
                        c_source_sender_universalUserId_uuid_uuid = stringPool.get(c_source_sender_universalUserId_uuid_uuid);
                    } else {
                        stringPool.put(c_source_sender_universalUserId_uuid_uuid, c_source_sender_universalUserId_uuid_uuid);
                    }
                    c_source_sender_universalUserId_uuid = new ru.yandex.se.log.UniversalUserId(c_source_sender_universalUserId_uuid_uuid);
                }
                ru.yandex.se.log.YandexUserId c_source_sender_yandexUserId_yuid = null;
                if (c_source_sender_JNode.hasNonNull("yuid")) {
                    String c_source_sender_yandexUserId_yuid_uuid = c_source_sender_JNode.get("yuid").textValue();
                    if (stringPool.containsKey(c_source_sender_yandexUserId_yuid_uuid)) {
                        c_source_sender_yandexUserId_yuid_uuid = stringPool.get(c_source_sender_yandexUserId_yuid_uuid);
                    } else {
                        stringPool.put(c_source_sender_yandexUserId_yuid_uuid, c_source_sender_yandexUserId_yuid_uuid);
                    }
                    c_source_sender_yandexUserId_yuid = new ru.yandex.se.log.YandexUserId(c_source_sender_yandexUserId_yuid_uuid);
                }
                ru.yandex.se.log.PlatformId c_source_sender_platformId_pid = null;
                if (c_source_sender_JNode.hasNonNull("pid")) {
                    String c_source_sender_platformId_pid_uuid = c_source_sender_JNode.get("pid").textValue();
                    if (stringPool.containsKey(c_source_sender_platformId_pid_uuid)) {
                        c_source_sender_platformId_pid_uuid = stringPool.get(c_source_sender_platformId_pid_uuid);
                    } else {
                        stringPool.put(c_source_sender_platformId_pid_uuid, c_source_sender_platformId_pid_uuid);
                    }
                    c_source_sender_platformId_pid = new ru.yandex.se.log.PlatformId(c_source_sender_platformId_pid_uuid);
                }
                ru.yandex.se.log.DeviceId c_source_sender_deviceId_did = null;
                if (c_source_sender_JNode.hasNonNull("did")) {
                    String c_source_sender_deviceId_did_uuid = c_source_sender_JNode.get("did").textValue();
                    if (stringPool.containsKey(c_source_sender_deviceId_did_uuid)) {
                        c_source_sender_deviceId_did_uuid = stringPool.get(c_source_sender_deviceId_did_uuid);
                    } else {
                        stringPool.put(c_source_sender_deviceId_did_uuid, c_source_sender_deviceId_did_uuid);
                    }
                    c_source_sender_deviceId_did = new ru.yandex.se.log.DeviceId(c_source_sender_deviceId_did_uuid);
                }
                ru.yandex.se.log.FlashId c_source_sender_flashId_fuid = null;
                if (c_source_sender_JNode.hasNonNull("fuid")) {
                    String c_source_sender_flashId_fuid_uuid = c_source_sender_JNode.get("fuid").textValue();
                    if (stringPool.containsKey(c_source_sender_flashId_fuid_uuid)) {
                        c_source_sender_flashId_fuid_uuid = stringPool.get(c_source_sender_flashId_fuid_uuid);
                    } else {
                        stringPool.put(c_source_sender_flashId_fuid_uuid, c_source_sender_flashId_fuid_uuid);
                    }
                    c_source_sender_flashId_fuid = new ru.yandex.se.log.FlashId(c_source_sender_flashId_fuid_uuid);
                }
                ru.yandex.se.log.PlatformId2 c_source_sender_platformId2_pid2 = null;
                if (c_source_sender_JNode.hasNonNull("pid2")) {
                    String c_source_sender_platformId2_pid2_uuid = c_source_sender_JNode.get("pid2").textValue();
                    if (stringPool.containsKey(c_source_sender_platformId2_pid2_uuid)) {
                        c_source_sender_platformId2_pid2_uuid = stringPool.get(c_source_sender_platformId2_pid2_uuid);
                    } else {
                        stringPool.put(c_source_sender_platformId2_pid2_uuid, c_source_sender_platformId2_pid2_uuid);
                    }
                    c_source_sender_platformId2_pid2 = new ru.yandex.se.log.PlatformId2(c_source_sender_platformId2_pid2_uuid);
                }
                // The UserId is built only when sender is present. All six ids can still be null
                // if sender is an empty object {}, and such a UserId is pooled like any other.
                c_source_sender = new ru.yandex.se.log.UserId(c_source_sender_universalUserId_uuid, c_source_sender_yandexUserId_yuid, c_source_sender_platformId_pid, c_source_sender_deviceId_did, c_source_sender_flashId_fuid, c_source_sender_platformId2_pid2);
                // The pool is keyed by the value itself, so a hit depends on UserId's equals and
                // hashCode. On a hit, the earlier equal instance replaces the one just built.
                if (objectPool.containsKey(c_source_sender)) {
                    c_source_sender = (ru.yandex.se.log.UserId) objectPool.get(c_source_sender);
                } else {
                    objectPool.put(c_source_sender, c_source_sender);
                }
                // Whichever branch ran, the pool now maps the candidate to an equal stored
                // instance, so this get returns the shared one.
                c_source_sender = (ru.yandex.se.log.UserId) objectPool.get(c_source_sender);
            }
            // The SysSource is never put into objectPool, so each parse creates a fresh one around
            // the possibly shared sender.
            c_source = new ru.yandex.se.log.SysSource(c_source_sender);
        }
        ru.yandex.se.log.TimeContext c_timeContext = null;
        if (jn.hasNonNull("timeContext")) {
            JsonNode c_timeContext_JNode = jn.get("timeContext");
            ru.yandex.se.log.Timestamp c_timeContext_timestamp = null;
            if (c_timeContext_JNode.hasNonNull("timestamp")) {
                JsonNode c_timeContext_timestamp_timestamp_T_node = c_timeContext_JNode.get("timestamp");
                long c_timeContext_timestamp_timestamp = 0;
                // asLong(0) converts leniently. A numeric 1.9 truncates to 1, the string "123"
                // parses to 123, and non-numeric text such as "abc" falls back to 0 instead of
                // throwing.
                c_timeContext_timestamp_timestamp = c_timeContext_timestamp_timestamp_T_node.asLong(0);
                c_timeContext_timestamp = new ru.yandex.se.log.Timestamp(c_timeContext_timestamp_timestamp);
            }
            ru.yandex.se.log.TimeZone c_timeContext_tz = null;
            if (c_timeContext_JNode.hasNonNull("tz")) {
                String c_timeContext_tz_timezone = c_timeContext_JNode.get("tz").textValue();
                if (stringPool.containsKey(c_timeContext_tz_timezone)) {
                    c_timeContext_tz_timezone = stringPool.get(c_timeContext_tz_timezone);
                } else {
                    stringPool.put(c_timeContext_tz_timezone, c_timeContext_tz_timezone);
                }
                c_timeContext_tz = new ru.yandex.se.log.TimeZone(c_timeContext_tz_timezone);
            }
            // The TimeContext is created whenever the timeContext object exists. An empty {} gives
            // one holding two nulls, which is then shared through the pool.
            c_timeContext = new ru.yandex.se.log.TimeContext(c_timeContext_timestamp, c_timeContext_tz);
            if (objectPool.containsKey(c_timeContext)) {
                c_timeContext = (ru.yandex.se.log.TimeContext) objectPool.get(c_timeContext);
            } else {
                objectPool.put(c_timeContext, c_timeContext);
            }
            c_timeContext = (ru.yandex.se.log.TimeContext) objectPool.get(c_timeContext);
        }
        ru.yandex.se.log.EventTagType c_tags = null;
        if (jn.hasNonNull("tags")) {
            JsonNode c_tags_JNode = jn.get("tags");
            ru.yandex.se.log.Version c_tags_version = null;
            if (c_tags_JNode.hasNonNull("version")) {
                JsonNode c_tags_version_JNode = c_tags_JNode.get("version");
                int c_tags_version_majorVersion = 0;
                if (c_tags_version_JNode.hasNonNull("majorVersion")) {
                    // asInt(0) accepts JSON numbers and numeric strings and falls back to 0 for
                    // text it cannot parse, so a bad version part gives 0 rather than an
                    // exception.
                    c_tags_version_majorVersion = c_tags_version_JNode.get("majorVersion").asInt(0);
                }
                int c_tags_version_minorVersion = 0;
                if (c_tags_version_JNode.hasNonNull("minorVersion")) {
                    c_tags_version_minorVersion = c_tags_version_JNode.get("minorVersion").asInt(0);
                }
                int c_tags_version_revision = 0;
                if (c_tags_version_JNode.hasNonNull("revision")) {
                    c_tags_version_revision = c_tags_version_JNode.get("revision").asInt(0);
                }
                int c_tags_version_build = 0;
                if (c_tags_version_JNode.hasNonNull("build")) {
                    c_tags_version_build = c_tags_version_JNode.get("build").asInt(0);
                }
                // versionTag stays null when the version object has no versionTag key, so the
                // Version built below can hold a null tag. The flat parser always supplies one.
                ru.yandex.se.log.VersionTag c_tags_version_versionTag = null;
                if (c_tags_version_JNode.hasNonNull("versionTag")) {
                    JsonNode c_tags_version_versionTag_JNode = c_tags_version_JNode.get("versionTag");
                    ru.yandex.se.log.VersionMeta c_tags_version_versionTag_tagType = null;
                    if (c_tags_version_versionTag_JNode.hasNonNull("tagType")) {
                        String c_tags_version_versionTag_tagType_meta = c_tags_version_versionTag_JNode.get("tagType").textValue();
                        // The tag type must be a JSON string whose text matches a VersionMeta name
                        // exactly. A non-string node reaches valueOf as null.
                        c_tags_version_versionTag_tagType = ru.yandex.se.log.VersionMeta.valueOf(c_tags_version_versionTag_tagType_meta);
                    }
                    int c_tags_version_versionTag_tagIndex = 0;
                    if (c_tags_version_versionTag_JNode.hasNonNull("tagIndex")) {
                        c_tags_version_versionTag_tagIndex = c_tags_version_versionTag_JNode.get("tagIndex").asInt(0);
                    }
                    // The tag is pooled before the Version is built, so the Version holds the
                    // shared tag instance and equal versions can compare and pool as equal.
                    c_tags_version_versionTag = new ru.yandex.se.log.VersionTag(c_tags_version_versionTag_tagType, c_tags_version_versionTag_tagIndex);
                    if (objectPool.containsKey(c_tags_version_versionTag)) {
                        c_tags_version_versionTag = (ru.yandex.se.log.VersionTag) objectPool.get(c_tags_version_versionTag);
                    } else {
                        objectPool.put(c_tags_version_versionTag, c_tags_version_versionTag);
                    }
                    c_tags_version_versionTag = (ru.yandex.se.log.VersionTag) objectPool.get(c_tags_version_versionTag);
                }
                // A version object containing only {"majorVersion":2} gives Version(2, 0, 0, 0,
                // null), with each absent part left at its default.
                c_tags_version = new ru.yandex.se.log.Version(c_tags_version_majorVersion, c_tags_version_minorVersion, c_tags_version_revision, c_tags_version_build, c_tags_version_versionTag);
                if (objectPool.containsKey(c_tags_version)) {
                    c_tags_version = (ru.yandex.se.log.Version) objectPool.get(c_tags_version);
                } else {
                    objectPool.put(c_tags_version, c_tags_version);
                }
                c_tags_version = (ru.yandex.se.log.Version) objectPool.get(c_tags_version);
            }
            boolean c_tags_deprecated = false;
            // This false is the fallback asBoolean returns when the node cannot be read as a
            // boolean. Text other than "true" and array or object nodes give false rather than an
            // error.
            final boolean bnn_c_tags_deprecated = false;
            if (c_tags_JNode.hasNonNull("deprecated")) {
                c_tags_deprecated = c_tags_JNode.get("deprecated").asBoolean(bnn_c_tags_deprecated);
            }
            ru.yandex.se.log.EventPriority c_tags_priority = null;
            if (c_tags_JNode.hasNonNull("priority")) {
                JsonNode c_tags_priority_value_T_node = c_tags_JNode.get("priority");
                int c_tags_priority_value = 0;
                // intValue, unlike asInt, does no text conversion. A JSON number 5 gives 5 and 5.7
                // gives 5, but the string "5" gives 0, so priority only carries through when sent
                // as a number.
                c_tags_priority_value = c_tags_priority_value_T_node.intValue();
                c_tags_priority = new ru.yandex.se.log.EventPriority(c_tags_priority_value);
            }
            // The EventTagType is built whenever the tags object exists, even an empty one, which
            // yields a null version, deprecated false and a null priority.
            c_tags = new ru.yandex.se.log.EventTagType(c_tags_version, c_tags_deprecated, c_tags_priority);
            if (objectPool.containsKey(c_tags)) {
                c_tags = (ru.yandex.se.log.EventTagType) objectPool.get(c_tags);
            } else {
                objectPool.put(c_tags, c_tags);
            }
            c_tags = (ru.yandex.se.log.EventTagType) objectPool.get(c_tags);
        }
        long c_sequenceNumber = 0;
        if (jn.hasNonNull("sequenceNumber")) {
            // asLong(0) means an absent key, an unparsable string and a real 0 all give sequence
            // number 0.
            c_sequenceNumber = jn.get("sequenceNumber").asLong(0);
        }
        ru.yandex.se.log.Application c_info = null;
        if (jn.hasNonNull("info")) {
            JsonNode c_info_JNode = jn.get("info");
            String c_info_name = null;
            if (c_info_JNode.hasNonNull("name")) {
                // A non-string name node yields null through textValue. That null then goes to the
                // pool lookup before the null check that assignment alone would imply.
                String c_info_name_value = c_info_JNode.get("name").textValue();
                if (stringPool.containsKey(c_info_name_value)) {
                    c_info_name_value = stringPool.get(c_info_name_value);
                } else {
                    stringPool.put(c_info_name_value, c_info_name_value);
                }
                c_info_name = c_info_name_value;
            }
            // info.version goes through the same steps as tags.version. Both use the same
            // objectPool, so an equal version from either branch resolves to one instance.
            ru.yandex.se.log.Version c_info_version = null;
            if (c_info_JNode.hasNonNull("version")) {
                JsonNode c_info_version_JNode = c_info_JNode.get("version");
                int c_info_version_majorVersion = 0;
                if (c_info_version_JNode.hasNonNull("majorVersion")) {
                    c_info_version_majorVersion = c_info_version_JNode.get("majorVersion").asInt(0);
                }
                int c_info_version_minorVersion = 0;
                if (c_info_version_JNode.hasNonNull("minorVersion")) {
                    c_info_version_minorVersion = c_info_version_JNode.get("minorVersion").asInt(0);
                }
                int c_info_version_revision = 0;
                if (c_info_version_JNode.hasNonNull("revision")) {
                    c_info_version_revision = c_info_version_JNode.get("revision").asInt(0);
                }
                int c_info_version_build = 0;
                if (c_info_version_JNode.hasNonNull("build")) {
                    c_info_version_build = c_info_version_JNode.get("build").asInt(0);
                }
                ru.yandex.se.log.VersionTag c_info_version_versionTag = null;
                if (c_info_version_JNode.hasNonNull("versionTag")) {
                    JsonNode c_info_version_versionTag_JNode = c_info_version_JNode.get("versionTag");
                    ru.yandex.se.log.VersionMeta c_info_version_versionTag_tagType = null;
                    if (c_info_version_versionTag_JNode.hasNonNull("tagType")) {
                        String c_info_version_versionTag_tagType_meta = c_info_version_versionTag_JNode.get("tagType").textValue();
                        c_info_version_versionTag_tagType = ru.yandex.se.log.VersionMeta.valueOf(c_info_version_versionTag_tagType_meta);
                    }
                    int c_info_version_versionTag_tagIndex = 0;
                    if (c_info_version_versionTag_JNode.hasNonNull("tagIndex")) {
                        c_info_version_versionTag_tagIndex = c_info_version_versionTag_JNode.get("tagIndex").asInt(0);
                    }
                    c_info_version_versionTag = new ru.yandex.se.log.VersionTag(c_info_version_versionTag_tagType, c_info_version_versionTag_tagIndex);
                    if (objectPool.containsKey(c_info_version_versionTag)) {
                        c_info_version_versionTag = (ru.yandex.se.log.VersionTag) objectPool.get(c_info_version_versionTag);
                    } else {
                        objectPool.put(c_info_version_versionTag, c_info_version_versionTag);
                    }
                    c_info_version_versionTag = (ru.yandex.se.log.VersionTag) objectPool.get(c_info_version_versionTag);
                }
                c_info_version = new ru.yandex.se.log.Version(c_info_version_majorVersion, c_info_version_minorVersion, c_info_version_revision, c_info_version_build, c_info_version_versionTag);
                if (objectPool.containsKey(c_info_version)) {
                    c_info_version = (ru.yandex.se.log.Version) objectPool.get(c_info_version);
                } else {
                    objectPool.put(c_info_version, c_info_version);
                }
                c_info_version = (ru.yandex.se.log.Version) objectPool.get(c_info_version);
            }
            ru.yandex.se.log.ApplicationType c_info_type = null;
            if (c_info_JNode.hasNonNull("type")) {
                String c_info_type_meta = c_info_JNode.get("type").textValue();
                // The application type must be a JSON string whose text is passed verbatim to
                // ApplicationType.valueOf.
                c_info_type = ru.yandex.se.log.ApplicationType.valueOf(c_info_type_meta);
            }
            // The Application is built whenever the info object exists. Its name, version and type
            // may each be null, and the result is shared through objectPool.
            c_info = new ru.yandex.se.log.Application(c_info_name, c_info_version, c_info_type);
            if (objectPool.containsKey(c_info)) {
                c_info = (ru.yandex.se.log.Application) objectPool.get(c_info);
            } else {
                objectPool.put(c_info, c_info);
            }
            c_info = (ru.yandex.se.log.Application) objectPool.get(c_info);
        }
        // For an empty input {}, source, timeContext, tags and info are all null and
        // sequenceNumber is 0. The flat parser, by contrast, fills every object part.
        return new ru.yandex.se.log.ApplicationRemovedEvent$Builder()
                .source(c_source)
                .timeContext(c_timeContext)
                .tags(c_tags)
                .sequenceNumber(c_sequenceNumber)
                .info(c_info)
                .build();
    }
}
