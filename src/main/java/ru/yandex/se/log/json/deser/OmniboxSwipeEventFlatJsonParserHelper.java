/*
 * Turns one flat JSON event into an OmniboxSwipeEvent through its builder. Every field is a
 * top-level key spelled as a dotted path, such as "source.sender.uuid", looked up literally in
 * rootNode rather than by walking nested objects. A key that is absent or JSON null falls back to
 * null, 0 or false. Numbers are parsed from their text form, identifiers and names are interned
 * through the caller's stringCache, and composite values through objectCache. Every composite
 * (sender, version tag, version, application, time context and tags) is always built, so none of
 * them is null even when all its keys are missing.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.OmniboxSwipeEvent$Builder;
import ru.yandex.se.log.BaseEvent;

/**
 * Holds one static parser and no fields; the caches passed in are the only state it touches.
 */
public final class OmniboxSwipeEventFlatJsonParserHelper {

    /**
     * Reads each expected key in a fixed order, builds the leaf values, then wraps them in
     * composites from the inside out. The caller owns both maps, and entries are only added here,
     * never removed. A number that will not parse or an enum name that does not match ends the
     * call with that exception, and no event is built.
     */
    public static BaseEvent parse(JsonNode rootNode, Map<String, String> stringCache, Map<Object, Object> objectCache) {
        final ru.yandex.se.log.UniversalUserId source_sender_uuid;
        if (rootNode.hasNonNull("source.sender.uuid")) {
            final JsonNode uuidNode = rootNode.get("source.sender.uuid");
            // asText renders any scalar as text, so a numeric id such as 42 becomes "42" before
            // interning; textValue would give null for it instead.
            String uuid_string = uuidNode.asText();
            if (stringCache.containsKey(uuid_string)) {
                uuid_string = stringCache.get(uuid_string);
            } else {
                stringCache.put(uuid_string, uuid_string);
            }
            source_sender_uuid = new ru.yandex.se.log.UniversalUserId(uuid_string);
        } else {
            // The __UNDEFINED_ locals only name the fallback value: null for object fields, 0 for
            // the int and long fields, and false for the flag.
            final ru.yandex.se.log.UniversalUserId __UNDEFINED_source_sender_uuid = null;
            source_sender_uuid = __UNDEFINED_source_sender_uuid;
        }
        final ru.yandex.se.log.YandexUserId source_sender_yuid;
        if (rootNode.hasNonNull("source.sender.yuid")) {
            final JsonNode yuidNode = rootNode.get("source.sender.yuid");
            String yuid_string = yuidNode.asText();
            if (stringCache.containsKey(yuid_string)) {
                yuid_string = stringCache.get(yuid_string);
            } else {
                stringCache.put(yuid_string, yuid_string);
            }
            source_sender_yuid = new ru.yandex.se.log.YandexUserId(yuid_string);
        } else {
            final ru.yandex.se.log.YandexUserId __UNDEFINED_source_sender_yuid = null;
            source_sender_yuid = __UNDEFINED_source_sender_yuid;
        }
        final ru.yandex.se.log.PlatformId source_sender_pid;
        if (rootNode.hasNonNull("source.sender.pid")) {
            final JsonNode pidNode = rootNode.get("source.sender.pid");
            String pid_string = pidNode.asText();
            if (stringCache.containsKey(pid_string)) {
                pid_string = stringCache.get(pid_string);
            } else {
                stringCache.put(pid_string, pid_string);
            }
            source_sender_pid = new ru.yandex.se.log.PlatformId(pid_string);
        } else {
            final ru.yandex.se.log.PlatformId __UNDEFINED_source_sender_pid = null;
            source_sender_pid = __UNDEFINED_source_sender_pid;
        }
        final ru.yandex.se.log.DeviceId source_sender_did;
        if (rootNode.hasNonNull("source.sender.did")) {
            final JsonNode didNode = rootNode.get("source.sender.did");
            String did_string = didNode.asText();
            if (stringCache.containsKey(did_string)) {
                did_string = stringCache.get(did_string);
            } else {
                stringCache.put(did_string, did_string);
            }
            source_sender_did = new ru.yandex.se.log.DeviceId(did_string);
        } else {
            final ru.yandex.se.log.DeviceId __UNDEFINED_source_sender_did = null;
            source_sender_did = __UNDEFINED_source_sender_did;
        }
        final ru.yandex.se.log.FlashId source_sender_fuid;
        if (rootNode.hasNonNull("source.sender.fuid")) {
            final JsonNode fuidNode = rootNode.get("source.sender.fuid");
            String fuid_string = fuidNode.asText();
            if (stringCache.containsKey(fuid_string)) {
                fuid_string = stringCache.get(fuid_string);
            } else {
                stringCache.put(fuid_string, fuid_string);
            }
            source_sender_fuid = new ru.yandex.se.log.FlashId(fuid_string);
        } else {
            final ru.yandex.se.log.FlashId __UNDEFINED_source_sender_fuid = null;
            source_sender_fuid = __UNDEFINED_source_sender_fuid;
        }
        final ru.yandex.se.log.PlatformId2 source_sender_pid2;
        if (rootNode.hasNonNull("source.sender.pid2")) {
            final JsonNode pid2Node = rootNode.get("source.sender.pid2");
            String pid2_string = pid2Node.asText();
            if (stringCache.containsKey(pid2_string)) {
                pid2_string = stringCache.get(pid2_string);
            } else {
                stringCache.put(pid2_string, pid2_string);
            }
            source_sender_pid2 = new ru.yandex.se.log.PlatformId2(pid2_string);
        } else {
            final ru.yandex.se.log.PlatformId2 __UNDEFINED_source_sender_pid2 = null;
            source_sender_pid2 = __UNDEFINED_source_sender_pid2;
        }
        // The sender is always built, so with no sender keys at all it is a UserId of six nulls.
        // That empty sender is interned, and every such event shares the one instance.
        ru.yandex.se.log.UserId source_sender = new ru.yandex.se.log.UserId(source_sender_uuid, source_sender_yuid, source_sender_pid, source_sender_did, source_sender_fuid, source_sender_pid2);
        if (objectCache.containsKey(source_sender)) {
            source_sender = (ru.yandex.se.log.UserId) objectCache.get(source_sender);
        } else {
            objectCache.put(source_sender, source_sender);
        }
        // After the if, source_sender already holds the stored instance. This lookup returns it
        // again, and the result may be shared with other parsed events.
        source_sender = (ru.yandex.se.log.UserId) objectCache.get(source_sender);
        final String source_application_name;
        if (rootNode.hasNonNull("source.application.name")) {
            final JsonNode sourceNameNode = rootNode.get("source.application.name");
            // The application name is read with textValue, not with asText as the ids are, so a
            // numeric name is not turned into text.
            String source_application_name_string = sourceNameNode.textValue();
            if (stringCache.containsKey(source_application_name_string)) {
                source_application_name_string = stringCache.get(source_application_name_string);
            } else {
                stringCache.put(source_application_name_string, source_application_name_string);
            }
            source_application_name = source_application_name_string;
        } else {
            final String __UNDEFINED_source_application_name = null;
            source_application_name = __UNDEFINED_source_application_name;
        }
        final int source_application_version_majorVersion;
        if (rootNode.hasNonNull("source.application.version.majorVersion")) {
            final JsonNode sourceMajorVersionNode = rootNode.get("source.application.version.majorVersion");
            // Integer fields go through text: asText, then Long.parseLong, then a cast to int. A
            // JSON 7 or "7" gives 7. A value like 7.0 or "x" throws NumberFormatException.
            // 4294967297 parses as a long, and the cast keeps only its low 32 bits, giving 1.
            int source_application_version_majorVersion_num = (int) Long.parseLong(sourceMajorVersionNode.asText());
            source_application_version_majorVersion = source_application_version_majorVersion_num;
        } else {
            source_application_version_majorVersion = 0;
        }
        final int source_application_version_minorVersion;
        if (rootNode.hasNonNull("source.application.version.minorVersion")) {
            final JsonNode sourceMinorVersionNode = rootNode.get("source.application.version.minorVersion");
            int source_application_version_minorVersion_num = (int) Long.parseLong(sourceMinorVersionNode.asText());
            source_application_version_minorVersion = source_application_version_minorVersion_num;
        } else {
            source_application_version_minorVersion = 0;
        }
        final int source_application_version_revision;
        if (rootNode.hasNonNull("source.application.version.revision")) {
            final JsonNode sourceRevisionNode = rootNode.get("source.application.version.revision");
            int source_application_version_revision_num = (int) Long.parseLong(sourceRevisionNode.asText());
            source_application_version_revision = source_application_version_revision_num;
        } else {
            source_application_version_revision = 0;
        }
        final int source_application_version_build;
        if (rootNode.hasNonNull("source.application.version.build")) {
            final JsonNode sourceBuildNode = rootNode.get("source.application.version.build");
            int source_application_version_build_num = (int) Long.parseLong(sourceBuildNode.asText());
            source_application_version_build = source_application_version_build_num;
        } else {
            source_application_version_build = 0;
        }
        final ru.yandex.se.log.VersionMeta source_application_version_versionTag_tagType;
        if (rootNode.hasNonNull("source.application.version.versionTag.tagType")) {
            final JsonNode sourceTagTypeNode = rootNode.get("source.application.version.versionTag.tagType");
            // The tag type is matched by exact name through valueOf on textValue. The text is not
            // interned, and a failed lookup is not caught.
            source_application_version_versionTag_tagType = ru.yandex.se.log.VersionMeta.valueOf(sourceTagTypeNode.textValue());
        } else {
            final ru.yandex.se.log.VersionMeta __UNDEFINED_source_application_version_versionTag_tagType = null;
            source_application_version_versionTag_tagType = __UNDEFINED_source_application_version_versionTag_tagType;
        }
        final int source_application_version_versionTag_tagIndex;
        if (rootNode.hasNonNull("source.application.version.versionTag.tagIndex")) {
            final JsonNode sourceTagIndexNode = rootNode.get("source.application.version.versionTag.tagIndex");
            int source_application_version_versionTag_tagIndex_num = (int) Long.parseLong(sourceTagIndexNode.asText());
            source_application_version_versionTag_tagIndex = source_application_version_versionTag_tagIndex_num;
        } else {
            final int __UNDEFINED_source_application_version_versionTag_tagIndex = 0;
            source_application_version_versionTag_tagIndex = __UNDEFINED_source_application_version_versionTag_tagIndex;
        }
        // The version tag is created even when both of its keys are missing, as VersionTag(null,
        // 0), so the version below always carries a tag object.
        ru.yandex.se.log.VersionTag source_application_version_versionTag = new ru.yandex.se.log.VersionTag(source_application_version_versionTag_tagType, source_application_version_versionTag_tagIndex);
        if (objectCache.containsKey(source_application_version_versionTag)) {
            source_application_version_versionTag = (ru.yandex.se.log.VersionTag) objectCache.get(source_application_version_versionTag);
        } else {
            objectCache.put(source_application_version_versionTag, source_application_version_versionTag);
        }
        source_application_version_versionTag = (ru.yandex.se.log.VersionTag) objectCache.get(source_application_version_versionTag);
        // The version receives the already-interned tag and is then interned itself. With no
        // version keys at all it is Version(0, 0, 0, 0, VersionTag(null, 0)).
        ru.yandex.se.log.Version source_application_version = new ru.yandex.se.log.Version(source_application_version_majorVersion, source_application_version_minorVersion, source_application_version_revision, source_application_version_build, source_application_version_versionTag);
        if (objectCache.containsKey(source_application_version)) {
            source_application_version = (ru.yandex.se.log.Version) objectCache.get(source_application_version);
        } else {
            objectCache.put(source_application_version, source_application_version);
        }
        source_application_version = (ru.yandex.se.log.Version) objectCache.get(source_application_version);
        final ru.yandex.se.log.ApplicationType source_application_type;
        if (rootNode.hasNonNull("source.application.type")) {
            final JsonNode sourceTypeNode = rootNode.get("source.application.type");
            source_application_type = ru.yandex.se.log.ApplicationType.valueOf(sourceTypeNode.textValue());
        } else {
            final ru.yandex.se.log.ApplicationType __UNDEFINED_source_application_type = null;
            source_application_type = __UNDEFINED_source_application_type;
        }
        // Application is interned last in the source chain, after the version it holds, so equal
        // applications share both the outer object and its parts.
        ru.yandex.se.log.Application source_application = new ru.yandex.se.log.Application(source_application_name, source_application_version, source_application_type);
        if (objectCache.containsKey(source_application)) {
            source_application = (ru.yandex.se.log.Application) objectCache.get(source_application);
        } else {
            objectCache.put(source_application, source_application);
        }
        source_application = (ru.yandex.se.log.Application) objectCache.get(source_application);
        // The UiSource itself is not put in objectCache; each call creates a new one around the
        // shared sender and application.
        ru.yandex.se.log.UiSource source = new ru.yandex.se.log.UiSource(source_sender, source_application);
        final ru.yandex.se.log.Timestamp timeContext_timestamp;
        if (rootNode.hasNonNull("timeContext.timestamp")) {
            final JsonNode timestampNode = rootNode.get("timeContext.timestamp");
            // The timestamp is parsed as a full long with no int cast, so values beyond the int
            // range keep their value. Text that is not an integer throws.
            timeContext_timestamp = new ru.yandex.se.log.Timestamp(Long.parseLong(timestampNode.asText()));
        } else {
            final ru.yandex.se.log.Timestamp __UNDEFINED_timeContext_timestamp = null;
            timeContext_timestamp = __UNDEFINED_timeContext_timestamp;
        }
        final ru.yandex.se.log.TimeZone timeContext_tz;
        if (rootNode.hasNonNull("timeContext.tz")) {
            final JsonNode tzNode = rootNode.get("timeContext.tz");
            String tz_string = tzNode.asText();
            if (stringCache.containsKey(tz_string)) {
                tz_string = stringCache.get(tz_string);
            } else {
                stringCache.put(tz_string, tz_string);
            }
            timeContext_tz = new ru.yandex.se.log.TimeZone(tz_string);
        } else {
            final ru.yandex.se.log.TimeZone __UNDEFINED_timeContext_tz = null;
            timeContext_tz = __UNDEFINED_timeContext_tz;
        }
        // The time context is built even when both parts are missing, giving TimeContext(null,
        // null), which is then interned.
        ru.yandex.se.log.TimeContext timeContext = new ru.yandex.se.log.TimeContext(timeContext_timestamp, timeContext_tz);
        if (objectCache.containsKey(timeContext)) {
            timeContext = (ru.yandex.se.log.TimeContext) objectCache.get(timeContext);
        } else {
            objectCache.put(timeContext, timeContext);
        }
        timeContext = (ru.yandex.se.log.TimeContext) objectCache.get(timeContext);
        // The tags version repeats the source version steps under the same rules and the same
        // objectCache. Equal versions from source and tags therefore resolve to one instance.
        final int tags_version_majorVersion;
        if (rootNode.hasNonNull("tags.version.majorVersion")) {
            final JsonNode tagsMajorVersionNode = rootNode.get("tags.version.majorVersion");
            int tags_version_majorVersion_num = (int) Long.parseLong(tagsMajorVersionNode.asText());
            tags_version_majorVersion = tags_version_majorVersion_num;
        } else {
            tags_version_majorVersion = 0;
        }
        final int tags_version_minorVersion;
        if (rootNode.hasNonNull("tags.version.minorVersion")) {
            final JsonNode tagsMinorVersionNode = rootNode.get("tags.version.minorVersion");
            int tags_version_minorVersion_num = (int) Long.parseLong(tagsMinorVersionNode.asText());
            tags_version_minorVersion = tags_version_minorVersion_num;
        } else {
            tags_version_minorVersion = 0;
        }
        final int tags_version_revision;
        if (rootNode.hasNonNull("tags.version.revision")) {
            final JsonNode tagsRevisionNode = rootNode.get("tags.version.revision");
            int tags_version_revision_num = (int) Long.parseLong(tagsRevisionNode.asText());
            tags_version_revision = tags_version_revision_num;
        } else {
            tags_version_revision = 0;
        }
        final int tags_version_build;
        if (rootNode.hasNonNull("tags.version.build")) {
            final JsonNode tagsBuildNode = rootNode.get("tags.version.build");
            int tags_version_build_num = (int) Long.parseLong(tagsBuildNode.asText());
            tags_version_build = tags_version_build_num;
        } else {
            tags_version_build = 0;
        }
        final ru.yandex.se.log.VersionMeta tags_version_versionTag_tagType;
        if (rootNode.hasNonNull("tags.version.versionTag.tagType")) {
            final JsonNode tagsTagTypeNode = rootNode.get("tags.version.versionTag.tagType");
            tags_version_versionTag_tagType = ru.yandex.se.log.VersionMeta.valueOf(tagsTagTypeNode.textValue());
        } else {
            final ru.yandex.se.log.VersionMeta __UNDEFINED_tags_version_versionTag_tagType = null;
            tags_version_versionTag_tagType = __UNDEFINED_tags_version_versionTag_tagType;
        }
        final int tags_version_versionTag_tagIndex;
        if (rootNode.hasNonNull("tags.version.versionTag.tagIndex")) {
            final JsonNode tagsTagIndexNode = rootNode.get("tags.version.versionTag.tagIndex");
            int tags_version_versionTag_tagIndex_num = (int) Long.parseLong(tagsTagIndexNode.asText());
            tags_version_versionTag_tagIndex = tags_version_versionTag_tagIndex_num;
        } else {
            final int __UNDEFINED_tags_version_versionTag_tagIndex = 0;
            tags_version_versionTag_tagIndex = __UNDEFINED_tags_version_versionTag_tagIndex;
        }
        ru.yandex.se.log.VersionTag tags_version_versionTag = new ru.yandex.se.log.VersionTag(tags_version_versionTag_tagType, tags_version_versionTag_tagIndex);
        if (objectCache.containsKey(tags_version_versionTag)) {
            tags_version_versionTag = (ru.yandex.se.log.VersionTag) objectCache.get(tags_version_versionTag);
        } else {
            objectCache.put(tags_version_versionTag, tags_version_versionTag);
        }
        tags_version_versionTag = (ru.yandex.se.log.VersionTag) objectCache.get(tags_version_versionTag);
        ru.yandex.se.log.Version tags_version = new ru.yandex.se.log.Version(tags_version_majorVersion, tags_version_minorVersion, tags_version_revision, tags_version_build, tags_version_versionTag);
        if (objectCache.containsKey(tags_version)) {
            tags_version = (ru.yandex.se.log.Version) objectCache.get(tags_version);
        } else {
            objectCache.put(tags_version, tags_version);
        }
        tags_version = (ru.yandex.se.log.Version) objectCache.get(tags_version);
        final boolean tags_deprecated;
        if (rootNode.hasNonNull("tags.deprecated")) {
            final JsonNode deprecatedNode = rootNode.get("tags.deprecated");
            // Boolean.parseBoolean returns true only for the text "true" in any letter case. A
            // JSON true, rendered as "true", gives true, while "1", "yes" or any number give false
            // without error.
            tags_deprecated = Boolean.parseBoolean(deprecatedNode.asText());
        } else {
            final boolean __UNDEFINED_tags_deprecated = false;
            tags_deprecated = __UNDEFINED_tags_deprecated;
        }
        final ru.yandex.se.log.EventPriority tags_priority;
        if (rootNode.hasNonNull("tags.priority")) {
            final JsonNode priorityNode = rootNode.get("tags.priority");
            // Priority uses the same parse-and-cast path as the version numbers, so "5" and 5 both
            // give EventPriority(5). The priority object is not interned itself, only the tags
            // that hold it.
            tags_priority = new ru.yandex.se.log.EventPriority((int) Long.parseLong(priorityNode.asText()));
        } else {
            final ru.yandex.se.log.EventPriority __UNDEFINED_tags_priority = null;
            tags_priority = __UNDEFINED_tags_priority;
        }
        // The tags value is always built. With no tag keys it holds the default version, false and
        // a null priority.
        ru.yandex.se.log.EventTagType tags = new ru.yandex.se.log.EventTagType(tags_version, tags_deprecated, tags_priority);
        if (objectCache.containsKey(tags)) {
            tags = (ru.yandex.se.log.EventTagType) objectCache.get(tags);
        } else {
            objectCache.put(tags, tags);
        }
        tags = (ru.yandex.se.log.EventTagType) objectCache.get(tags);
        final long sequenceNumber;
        if (rootNode.hasNonNull("sequenceNumber")) {
            final JsonNode sequenceNumberNode = rootNode.get("sequenceNumber");
            // The sequence number is parsed as a long. A missing or null key gives 0, the same as
            // a real zero.
            sequenceNumber = Long.parseLong(sequenceNumberNode.asText());
        } else {
            final long __UNDEFINED_sequenceNumber = 0;
            sequenceNumber = __UNDEFINED_sequenceNumber;
        }
        final ru.yandex.se.log.ScopeType scope;
        if (rootNode.hasNonNull("scope")) {
            final JsonNode scopeNode = rootNode.get("scope");
            // scope is resolved by exact name through valueOf and is not interned; a failed lookup
            // propagates out of parse.
            scope = ru.yandex.se.log.ScopeType.valueOf(scopeNode.textValue());
        } else {
            final ru.yandex.se.log.ScopeType __UNDEFINED_scope = null;
            scope = __UNDEFINED_scope;
        }
        // Source, timeContext and tags always refer to built objects here. Among the object values
        // only scope can be null, and sequenceNumber always carries a number.
        return new ru.yandex.se.log.OmniboxSwipeEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .scope(scope)
            .build();
    }
}
