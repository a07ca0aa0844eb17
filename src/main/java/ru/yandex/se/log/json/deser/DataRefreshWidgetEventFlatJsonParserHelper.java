/*
 * Builds a data-refresh widget event from a flat JSON object whose keys are dotted paths such as
 * "source.sender.uuid", rather than from nested objects. Each nested value (sender, application
 * with version and version tag, time context, tags with version) is assembled inside its own block
 * from those flat keys. Identifier strings are interned through the strings map and composite
 * values through the objects map, with children made canonical before their parents. Unlike the
 * nested-object parsers, every group is always built, even when none of its keys is present.
 * Numbers are parsed from the text form of each field and throw on malformed text.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DataRefreshWidgetEvent$Builder;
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
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.YandexUserId;

public final class DataRefreshWidgetEventFlatJsonParserHelper {

    /**
     * strings and objects are caller-owned caches shared across calls, so equal strings and equal
     * value objects from different events end up as one instance. Malformed numbers or unknown
     * enum names throw NumberFormatException or IllegalArgumentException, and no event is
     * returned.
     */
    public static BaseEvent parse(JsonNode rootNode, Map<String, String> strings, Map<Object, Object> objects) {
        // Declared outside the block so that only the finished, canonical sender escapes the
        // block's scratch variables.
        UserId source_sender;
        {
            UniversalUserId source_sender_uuid = null;
            // get with a dotted string looks up one top-level field with exactly that name. It
            // does not walk nested objects, so input shaped as {"source":{"sender":{...}}} matches
            // none of these keys.
            if (rootNode.hasNonNull("source.sender.uuid")) {
                // asText accepts any scalar, so a numeric uuid such as 42 is read as the string
                // "42" instead of being dropped.
                String source_sender_uuid_value = rootNode.get("source.sender.uuid").asText();
                if (strings.containsKey(source_sender_uuid_value)) {
                    source_sender_uuid_value = strings.get(source_sender_uuid_value);
                } else {
                    strings.put(source_sender_uuid_value, source_sender_uuid_value);
                }
                source_sender_uuid = new UniversalUserId(source_sender_uuid_value);
            }
            YandexUserId source_sender_yuid = null;
            if (rootNode.hasNonNull("source.sender.yuid")) {
                String source_sender_yuid_value = rootNode.get("source.sender.yuid").asText();
                if (strings.containsKey(source_sender_yuid_value)) {
                    source_sender_yuid_value = strings.get(source_sender_yuid_value);
                } else {
                    strings.put(source_sender_yuid_value, source_sender_yuid_value);
                }
                source_sender_yuid = new YandexUserId(source_sender_yuid_value);
            }
            PlatformId source_sender_pid = null;
            if (rootNode.hasNonNull("source.sender.pid")) {
                String source_sender_pid_value = rootNode.get("source.sender.pid").asText();
                if (strings.containsKey(source_sender_pid_value)) {
                    source_sender_pid_value = strings.get(source_sender_pid_value);
                } else {
                    strings.put(source_sender_pid_value, source_sender_pid_value);
                }
                source_sender_pid = new PlatformId(source_sender_pid_value);
            }
            DeviceId source_sender_did = null;
            if (rootNode.hasNonNull("source.sender.did")) {
                String source_sender_did_value = rootNode.get("source.sender.did").asText();
                if (strings.containsKey(source_sender_did_value)) {
                    source_sender_did_value = strings.get(source_sender_did_value);
                } else {
                    strings.put(source_sender_did_value, source_sender_did_value);
                }
                source_sender_did = new DeviceId(source_sender_did_value);
            }
            FlashId source_sender_fuid = null;
            if (rootNode.hasNonNull("source.sender.fuid")) {
                String source_sender_fuid_value = rootNode.get("source.sender.fuid").asText();
                if (strings.containsKey(source_sender_fuid_value)) {
                    source_sender_fuid_value = strings.get(source_sender_fuid_value);
                } else {
                    strings.put(source_sender_fuid_value, source_sender_fuid_value);
                }
                source_sender_fuid = new FlashId(source_sender_fuid_value);
            }
            PlatformId2 source_sender_pid2 = null;
            if (rootNode.hasNonNull("source.sender.pid2")) {
                String source_sender_pid2_value = rootNode.get("source.sender.pid2").asText();
                if (strings.containsKey(source_sender_pid2_value)) {
                    source_sender_pid2_value = strings.get(source_sender_pid2_value);
                } else {
                    strings.put(source_sender_pid2_value, source_sender_pid2_value);
                }
                source_sender_pid2 = new PlatformId2(source_sender_pid2_value);
            }
            // Built unconditionally: with no sender keys at all, the result is a UserId whose six
            // parts are all null, never a null sender.
            source_sender = new UserId(
                source_sender_uuid
                , source_sender_yuid
                , source_sender_pid
                , source_sender_did
                , source_sender_fuid
                , source_sender_pid2
                );
            // An equal UserId already in objects replaces the new one. Otherwise the new one
            // becomes the shared instance.
            if (objects.containsKey(source_sender)) {
                source_sender = (UserId)objects.get(source_sender);
            } else {
                objects.put(source_sender, source_sender);
            }
            source_sender = (UserId)objects.get(source_sender);
        }
        Application source_application;
        {
            String source_application_name = null;
            if (rootNode.hasNonNull("source.application.name")) {
                // The name uses textValue rather than asText, so only a JSON string gives a name.
                // A numeric value here yields null instead of its text.
                source_application_name = rootNode.get("source.application.name").textValue();
                if (strings.containsKey(source_application_name)) {
                    source_application_name = strings.get(source_application_name);
                } else {
                    strings.put(source_application_name, source_application_name);
                }
            }
            Version source_application_version;
            {
                int source_application_version_majorVersion = 0;
                if (rootNode.hasNonNull("source.application.version.majorVersion")) {
                    // The value is read as text and parsed as a long, then cast to int, which
                    // keeps only the low 32 bits. For example, "4294967297" becomes 1. Text such
                    // as "1.5", or a JSON float whose text is "1.0", throws NumberFormatException.
                    source_application_version_majorVersion = (int)Long.parseLong(rootNode.get("source.application.version.majorVersion").asText());
                }
                int source_application_version_minorVersion = 0;
                if (rootNode.hasNonNull("source.application.version.minorVersion")) {
                    source_application_version_minorVersion = (int)Long.parseLong(rootNode.get("source.application.version.minorVersion").asText());
                }
                int source_application_version_revision = 0;
                if (rootNode.hasNonNull("source.application.version.revision")) {
                    source_application_version_revision = (int)Long.parseLong(rootNode.get("source.application.version.revision").asText());
                }
                int source_application_version_build = 0;
                if (rootNode.hasNonNull("source.application.version.build")) {
                    source_application_version_build = (int)Long.parseLong(rootNode.get("source.application.version.build").asText());
                }
                VersionTag source_application_version_versionTag;
                {
                    VersionMeta source_application_version_versionTag_tagType = null;
                    if (rootNode.hasNonNull("source.application.version.versionTag.tagType")) {
                        // The tag type must be an exact VersionMeta constant name. Any other
                        // string throws IllegalArgumentException out of parse.
                        source_application_version_versionTag_tagType = VersionMeta.valueOf(rootNode.get("source.application.version.versionTag.tagType").textValue());
                    }
                    int source_application_version_versionTag_tagIndex = 0;
                    if (rootNode.hasNonNull("source.application.version.versionTag.tagIndex")) {
                        source_application_version_versionTag_tagIndex = (int)Long.parseLong(rootNode.get("source.application.version.versionTag.tagIndex").asText());
                    }
                    // Always created, so with no version-tag keys the application version still
                    // carries a tag with a null type and index 0.
                    source_application_version_versionTag = new VersionTag(
                        source_application_version_versionTag_tagType
                        , source_application_version_versionTag_tagIndex
                        );
                    if (objects.containsKey(source_application_version_versionTag)) {
                        source_application_version_versionTag = (VersionTag)objects.get(source_application_version_versionTag);
                    } else {
                        objects.put(source_application_version_versionTag, source_application_version_versionTag);
                    }
                    source_application_version_versionTag = (VersionTag)objects.get(source_application_version_versionTag);
                }
                source_application_version = new Version(
                    source_application_version_majorVersion
                    , source_application_version_minorVersion
                    , source_application_version_revision
                    , source_application_version_build
                    , source_application_version_versionTag
                    );
                // The tag was made canonical first, so equal versions compare and share through
                // already-shared tag instances.
                if (objects.containsKey(source_application_version)) {
                    source_application_version = (Version)objects.get(source_application_version);
                } else {
                    objects.put(source_application_version, source_application_version);
                }
                source_application_version = (Version)objects.get(source_application_version);
            }
            ApplicationType source_application_type = null;
            if (rootNode.hasNonNull("source.application.type")) {
                // Same exact-name rule as the version tag type. An unknown application type aborts
                // the whole parse.
                source_application_type = ApplicationType.valueOf(rootNode.get("source.application.type").textValue());
            }
            source_application = new Application(
                source_application_name
                , source_application_version
                , source_application_type
                );
            // The application is interned after its name string and version are canonical, so
            // events from the same application build share one Application.
            if (objects.containsKey(source_application)) {
                source_application = (Application)objects.get(source_application);
            } else {
                objects.put(source_application, source_application);
            }
            source_application = (Application)objects.get(source_application);
        }
        // The outer ApplicationSource is not looked up in objects, so each event gets its own
        // wrapper around the shared sender and application.
        ApplicationSource source = new ApplicationSource(
            source_sender
            , source_application
            );
        TimeContext timeContext;
        {
            Timestamp timeContext_timestamp = null;
            if (rootNode.hasNonNull("timeContext.timestamp")) {
                JsonNode timeContext_timestamp_node = rootNode.get("timeContext.timestamp");
                // The timestamp is parsed as a full long with no int cast, so millisecond-size
                // values such as "1500000000000" keep their size.
                timeContext_timestamp = new Timestamp(
                    Long.parseLong(timeContext_timestamp_node.asText())
                    );
            }
            TimeZone timeContext_tz = null;
            if (rootNode.hasNonNull("timeContext.tz")) {
                String timeContext_tz_value = rootNode.get("timeContext.tz").asText();
                if (strings.containsKey(timeContext_tz_value)) {
                    timeContext_tz_value = strings.get(timeContext_tz_value);
                } else {
                    strings.put(timeContext_tz_value, timeContext_tz_value);
                }
                timeContext_tz = new TimeZone(timeContext_tz_value);
            }
            // Always non-null: without either timeContext key this is a TimeContext with a null
            // timestamp and a null zone, and it is still interned.
            timeContext = new TimeContext(
                timeContext_timestamp
                , timeContext_tz
                );
            if (objects.containsKey(timeContext)) {
                timeContext = (TimeContext)objects.get(timeContext);
            } else {
                objects.put(timeContext, timeContext);
            }
            timeContext = (TimeContext)objects.get(timeContext);
        }
        EventTagType tags;
        {
            Version tags_version;
            {
                int tags_version_majorVersion = 0;
                if (rootNode.hasNonNull("tags.version.majorVersion")) {
                    // The tags version follows the same text-to-long-to-int rule as the
                    // application version, including the 32-bit truncation.
                    tags_version_majorVersion = (int)Long.parseLong(rootNode.get("tags.version.majorVersion").asText());
                }
                int tags_version_minorVersion = 0;
                if (rootNode.hasNonNull("tags.version.minorVersion")) {
                    tags_version_minorVersion = (int)Long.parseLong(rootNode.get("tags.version.minorVersion").asText());
                }
                int tags_version_revision = 0;
                if (rootNode.hasNonNull("tags.version.revision")) {
                    tags_version_revision = (int)Long.parseLong(rootNode.get("tags.version.revision").asText());
                }
                int tags_version_build = 0;
                if (rootNode.hasNonNull("tags.version.build")) {
                    tags_version_build = (int)Long.parseLong(rootNode.get("tags.version.build").asText());
                }
                VersionTag tags_version_versionTag;
                {
                    VersionMeta tags_version_versionTag_tagType = null;
                    if (rootNode.hasNonNull("tags.version.versionTag.tagType")) {
                        tags_version_versionTag_tagType = VersionMeta.valueOf(rootNode.get("tags.version.versionTag.tagType").textValue());
                    }
                    int tags_version_versionTag_tagIndex = 0;
                    if (rootNode.hasNonNull("tags.version.versionTag.tagIndex")) {
                        tags_version_versionTag_tagIndex = (int)Long.parseLong(rootNode.get("tags.version.versionTag.tagIndex").asText());
                    }
                    tags_version_versionTag = new VersionTag(
                        tags_version_versionTag_tagType
                        , tags_version_versionTag_tagIndex
                        );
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
            if (rootNode.hasNonNull("tags.deprecated")) {
                // Boolean.parseBoolean is true only for "true", in any letter case. Both JSON true
                // and the string "TRUE" give true, while "1" or "yes" give false.
                tags_deprecated = Boolean.parseBoolean(rootNode.get("tags.deprecated").asText());
            }
            EventPriority tags_priority = null;
            if (rootNode.hasNonNull("tags.priority")) {
                JsonNode tags_priority_node = rootNode.get("tags.priority");
                // Priority is parsed from text and cast to int. A value of "7" gives priority 7,
                // and "7.0" throws NumberFormatException.
                tags_priority = new EventPriority(
                    (int)Long.parseLong(tags_priority_node.asText())
                    );
            }
            tags = new EventTagType(
                tags_version
                , tags_deprecated
                , tags_priority
                );
            // The tag set is interned only after its version, so identical tag sets across events
            // resolve to one object.
            if (objects.containsKey(tags)) {
                tags = (EventTagType)objects.get(tags);
            } else {
                objects.put(tags, tags);
            }
            tags = (EventTagType)objects.get(tags);
        }
        long sequenceNumber = 0L;
        if (rootNode.hasNonNull("sequenceNumber")) {
            // An absent or null sequenceNumber stays 0, while present non-numeric text throws
            // instead of defaulting.
            sequenceNumber = Long.parseLong(rootNode.get("sequenceNumber").asText());
        }
        ScopeType scope = null;
        if (rootNode.hasNonNull("scope")) {
            // Top-level enums use textValue, so a non-string value gives a null name, which
            // valueOf rejects. An absent key leaves scope null.
            scope = ScopeType.valueOf(rootNode.get("scope").textValue());
        }
        WidgetSize size = null;
        if (rootNode.hasNonNull("size")) {
            // Size follows the same rule: absent means null, while an unknown constant name
            // throws.
            size = WidgetSize.valueOf(rootNode.get("size").textValue());
        }
        boolean automatically = false;
        if (rootNode.hasNonNull("automatically")) {
            // Parsed from text like tags.deprecated, so a JSON true and the string "true" both
            // count, and any other text means false.
            automatically = Boolean.parseBoolean(rootNode.get("automatically").asText());
        }
        // source, timeContext and tags are never null here, while scope and size may be.
        return new DataRefreshWidgetEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .scope(scope)
            .size(size)
            .automatically(automatically)
            .build();
    }

}
