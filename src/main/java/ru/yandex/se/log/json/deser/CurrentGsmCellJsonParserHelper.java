/*
 * Turns one JSON object tree into a current-GSM-cell event by reading its nested "source",
 * "timeContext" and "tags" objects plus the top-level "sequenceNumber", "cid", "lac" and "psc"
 * fields, then passing them to CurrentGsmCell$Builder. Every identifier string is routed through
 * the caller's strings map, and every composite value object through the objects map, so repeated
 * values across many parsed events share one instance. Children are built and made canonical
 * before their parents, so each parent is built from shared parts. Absent or JSON-null fields
 * leave objects null and numbers at zero or false.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CurrentGsmCell$Builder;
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

public final class CurrentGsmCellJsonParserHelper {

    /**
     * The strings and objects maps are owned by the caller and grow on every call. They are meant
     * to be reused across events so that equal values are shared. Lookups in objects rely on the
     * equals and hashCode of the value classes used as keys. An unknown enum name in a version tag
     * type throws out of this method and no event is built.
     */
    public static BaseEvent parse(JsonNode rootNode, Map<String, String> strings, Map<Object, Object> objects) {
        SysSource source = null;
        // hasNonNull is false both for a missing key and for an explicit JSON null, so the two
        // cases are treated the same and source stays null.
        if (rootNode.hasNonNull("source")) {
            JsonNode source_node = rootNode.get("source");
            UserId source_sender = null;
            if (source_node.hasNonNull("sender")) {
                JsonNode source_sender_node = source_node.get("sender");
                UniversalUserId source_sender_uuid = null;
                if (source_sender_node.hasNonNull("uuid")) {
                    String source_sender_uuid_value = source_sender_node.get("uuid").textValue();
                    // Interning step: the first time a string such as "abc" is seen it is stored
                    // as its own key and value. A later event carrying an equal "abc" swaps in
                    // that first instance, so only one copy stays referenced. The same pattern
                    // repeats for every string field below.
                    if (strings.containsKey(source_sender_uuid_value)) {
                        source_sender_uuid_value = strings.get(source_sender_uuid_value);
                    } else {
                        strings.put(source_sender_uuid_value, source_sender_uuid_value);
                    }
                    source_sender_uuid = new UniversalUserId(source_sender_uuid_value);
                }
                YandexUserId source_sender_yuid = null;
                if (source_sender_node.hasNonNull("yuid")) {
                    String source_sender_yuid_value = source_sender_node.get("yuid").textValue();
                    if (strings.containsKey(source_sender_yuid_value)) {
                        source_sender_yuid_value = strings.get(source_sender_yuid_value);
                    } else {
                        strings.put(source_sender_yuid_value, source_sender_yuid_value);
                    }
                    source_sender_yuid = new YandexUserId(source_sender_yuid_value);
                }
                PlatformId source_sender_pid = null;
                if (source_sender_node.hasNonNull("pid")) {
                    String source_sender_pid_value = source_sender_node.get("pid").textValue();
                    if (strings.containsKey(source_sender_pid_value)) {
                        source_sender_pid_value = strings.get(source_sender_pid_value);
                    } else {
                        strings.put(source_sender_pid_value, source_sender_pid_value);
                    }
                    source_sender_pid = new PlatformId(source_sender_pid_value);
                }
                DeviceId source_sender_did = null;
                if (source_sender_node.hasNonNull("did")) {
                    String source_sender_did_value = source_sender_node.get("did").textValue();
                    if (strings.containsKey(source_sender_did_value)) {
                        source_sender_did_value = strings.get(source_sender_did_value);
                    } else {
                        strings.put(source_sender_did_value, source_sender_did_value);
                    }
                    source_sender_did = new DeviceId(source_sender_did_value);
                }
                FlashId source_sender_fuid = null;
                if (source_sender_node.hasNonNull("fuid")) {
                    String source_sender_fuid_value = source_sender_node.get("fuid").textValue();
                    if (strings.containsKey(source_sender_fuid_value)) {
                        source_sender_fuid_value = strings.get(source_sender_fuid_value);
                    } else {
                        strings.put(source_sender_fuid_value, source_sender_fuid_value);
                    }
                    source_sender_fuid = new FlashId(source_sender_fuid_value);
                }
                PlatformId2 source_sender_pid2 = null;
                if (source_sender_node.hasNonNull("pid2")) {
                    String source_sender_pid2_value = source_sender_node.get("pid2").textValue();
                    if (strings.containsKey(source_sender_pid2_value)) {
                        source_sender_pid2_value = strings.get(source_sender_pid2_value);
                    } else {
                        strings.put(source_sender_pid2_value, source_sender_pid2_value);
                    }
                    source_sender_pid2 = new PlatformId2(source_sender_pid2_value);
                }
                // A "sender" given as an empty object still produces a UserId whose six parts are
                // all null.
                source_sender = new UserId(
                    source_sender_uuid
                    , source_sender_yuid
                    , source_sender_pid
                    , source_sender_did
                    , source_sender_fuid
                    , source_sender_pid2
                    );
                // Canonicalization through objects: an equal UserId already stored replaces the
                // one just built. Otherwise this one becomes the stored instance for later events.
                if (objects.containsKey(source_sender)) {
                    source_sender = (UserId)objects.get(source_sender);
                } else {
                    objects.put(source_sender, source_sender);
                }
                source_sender = (UserId)objects.get(source_sender);
            }
            // Unlike its parts, the SysSource wrapper is not looked up in objects, so each call
            // creates a new one.
            source = new SysSource(
                source_sender
                );
        }
        TimeContext timeContext = null;
        if (rootNode.hasNonNull("timeContext")) {
            JsonNode timeContext_node = rootNode.get("timeContext");
            Timestamp timeContext_timestamp = null;
            if (timeContext_node.hasNonNull("timestamp")) {
                JsonNode timeContext_timestamp_node = timeContext_node.get("timestamp");
                // asLong(0L) accepts a JSON number or a numeric string. For example, 1500 and
                // "1500" both give 1500, while "abc" or a boolean falls back to 0.
                timeContext_timestamp = new Timestamp(
                    timeContext_timestamp_node.asLong(0L)
                    );
            }
            TimeZone timeContext_tz = null;
            if (timeContext_node.hasNonNull("tz")) {
                String timeContext_tz_value = timeContext_node.get("tz").textValue();
                if (strings.containsKey(timeContext_tz_value)) {
                    timeContext_tz_value = strings.get(timeContext_tz_value);
                } else {
                    strings.put(timeContext_tz_value, timeContext_tz_value);
                }
                timeContext_tz = new TimeZone(timeContext_tz_value);
            }
            timeContext = new TimeContext(
                timeContext_timestamp
                , timeContext_tz
                );
            // Interned only after both parts are canonical, so equal time contexts from different
            // events resolve to one shared object.
            if (objects.containsKey(timeContext)) {
                timeContext = (TimeContext)objects.get(timeContext);
            } else {
                objects.put(timeContext, timeContext);
            }
            timeContext = (TimeContext)objects.get(timeContext);
        }
        EventTagType tags = null;
        if (rootNode.hasNonNull("tags")) {
            JsonNode tags_node = rootNode.get("tags");
            Version tags_version = null;
            if (tags_node.hasNonNull("version")) {
                JsonNode tags_version_node = tags_node.get("version");
                // Version numbers default to 0. asInt(0) converts numeric strings as well, for
                // example "3" gives 3, and falls back to 0 for text that is not a number.
                int tags_version_majorVersion = 0;
                if (tags_version_node.hasNonNull("majorVersion")) {
                    tags_version_majorVersion = tags_version_node.get("majorVersion").asInt(0);
                }
                int tags_version_minorVersion = 0;
                if (tags_version_node.hasNonNull("minorVersion")) {
                    tags_version_minorVersion = tags_version_node.get("minorVersion").asInt(0);
                }
                int tags_version_revision = 0;
                if (tags_version_node.hasNonNull("revision")) {
                    tags_version_revision = tags_version_node.get("revision").asInt(0);
                }
                int tags_version_build = 0;
                if (tags_version_node.hasNonNull("build")) {
                    tags_version_build = tags_version_node.get("build").asInt(0);
                }
                VersionTag tags_version_versionTag = null;
                if (tags_version_node.hasNonNull("versionTag")) {
                    JsonNode tags_version_versionTag_node = tags_version_node.get("versionTag");
                    VersionMeta tags_version_versionTag_tagType = null;
                    if (tags_version_versionTag_node.hasNonNull("tagType")) {
                        // Enum.valueOf requires the exact constant name. Any other string throws
                        // IllegalArgumentException, and a non-string node yields a null name from
                        // textValue, which valueOf rejects with NullPointerException.
                        tags_version_versionTag_tagType = VersionMeta.valueOf(tags_version_versionTag_node.get("tagType").textValue());
                    }
                    int tags_version_versionTag_tagIndex = 0;
                    if (tags_version_versionTag_node.hasNonNull("tagIndex")) {
                        tags_version_versionTag_tagIndex = tags_version_versionTag_node.get("tagIndex").asInt(0);
                    }
                    tags_version_versionTag = new VersionTag(
                        tags_version_versionTag_tagType
                        , tags_version_versionTag_tagIndex
                        );
                    // The VersionTag is made canonical before the Version that contains it is
                    // built, so equal versions hold the same tag instance.
                    if (objects.containsKey(tags_version_versionTag)) {
                        tags_version_versionTag = (VersionTag)objects.get(tags_version_versionTag);
                    } else {
                        objects.put(tags_version_versionTag, tags_version_versionTag);
                    }
                    tags_version_versionTag = (VersionTag)objects.get(tags_version_versionTag);
                }
                tags_version = new Version(
                    tags_version_majorVersion
                    , tags_version_minorVersion
                    , tags_version_revision
                    , tags_version_build
                    , tags_version_versionTag
                    );
                if (objects.containsKey(tags_version)) {
                    tags_version = (Version)objects.get(tags_version);
                } else {
                    objects.put(tags_version, tags_version);
                }
                tags_version = (Version)objects.get(tags_version);
            }
            boolean tags_deprecated = false;
            if (tags_node.hasNonNull("deprecated")) {
                // asBoolean(false) gives true for JSON true, for a non-zero number, and for the
                // string "true". Anything else stays false.
                tags_deprecated = tags_node.get("deprecated").asBoolean(false);
            }
            EventPriority tags_priority = null;
            if (tags_node.hasNonNull("priority")) {
                JsonNode tags_priority_node = tags_node.get("priority");
                // intValue only reads real JSON numbers. A string such as "5" yields 0 here,
                // unlike the asInt conversions used for the other integers.
                tags_priority = new EventPriority(
                    tags_priority_node.intValue()
                    );
            }
            tags = new EventTagType(
                tags_version
                , tags_deprecated
                , tags_priority
                );
            // The whole tag set is interned last, after its version has been made canonical.
            if (objects.containsKey(tags)) {
                tags = (EventTagType)objects.get(tags);
            } else {
                objects.put(tags, tags);
            }
            tags = (EventTagType)objects.get(tags);
        }
        long sequenceNumber = 0L;
        if (rootNode.hasNonNull("sequenceNumber")) {
            // A missing sequenceNumber and an explicit 0 produce the same value, so downstream
            // code cannot tell them apart.
            sequenceNumber = rootNode.get("sequenceNumber").asLong(0L);
        }
        int cid = 0;
        if (rootNode.hasNonNull("cid")) {
            // cid, lac and psc follow the same rule: absent, null or non-numeric input all become
            // 0.
            cid = rootNode.get("cid").asInt(0);
        }
        int lac = 0;
        if (rootNode.hasNonNull("lac")) {
            lac = rootNode.get("lac").asInt(0);
        }
        int psc = 0;
        if (rootNode.hasNonNull("psc")) {
            psc = rootNode.get("psc").asInt(0);
        }
        // The builder receives possibly null source, timeContext and tags. Any checks on required
        // fields happen in build().
        return new CurrentGsmCell$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .cid(cid)
            .lac(lac)
            .psc(psc)
            .build();
    }

}
