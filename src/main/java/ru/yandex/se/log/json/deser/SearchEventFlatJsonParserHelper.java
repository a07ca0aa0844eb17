/*
 * Builds a SearchEvent from a flat JSON object whose top-level keys are dotted paths such as
 * "source.sender.uuid" and "tags.version.build", not nested objects. The single parse method reads
 * each path, parses numbers and booleans from their text, and assembles UserId, VersionTag,
 * Version, Application, SearchSource, TimeContext and EventTagType from the inside out before
 * passing them to the builder. Every composite is always constructed, so a missing group yields an
 * object of nulls and zeros rather than null. The caller-owned stringCache and objectCache are
 * shared across calls and gain an entry for each new distinct value.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SearchEvent$Builder;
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
 * Has no fields; the only state shared between calls is the two cache maps passed in.
 */
public final class SearchEventFlatJsonParserHelper {

    /**
     * Number and boolean fields are read as text and parsed, so they accept both JSON numbers and
     * numeric strings. Text that is not a whole number throws NumberFormatException, and no event
     * is built.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringCache, Map<Object, Object> objectCache) {
        // The braces after each declaration only scope that field's temporaries, which lets the
        // next block reuse the names lvalue and fieldValue.
        UniversalUserId tmpSourceUser_UniversalId = null; {
            // The dotted key is looked up as one literal field name; a nested
            // {"source":{"sender":...}} object is not found by it. asText() turns non-string
            // values into text, so a numeric uuid 123 becomes "123".
            if (node.hasNonNull("source.sender.uuid")) {
                // parsing string field 'uuid'
                String fieldValue = node.get("source.sender.uuid").asText();
                final String lvalue = fieldValue;
                // The first text seen is kept as its own value, and later equal texts are replaced
                // by it, so events share one String per id.
                if (stringCache.containsKey(lvalue)) {
                    fieldValue = stringCache.get(lvalue);
                } else {
                    stringCache.put(lvalue, lvalue);
                }
                tmpSourceUser_UniversalId = new UniversalUserId(fieldValue);
            }
        }
        YandexUserId tmpSourceUser_YandexId = null; {
            if (node.hasNonNull("source.sender.yuid")) {
                // parsing string field 'yuid'
                String fieldValue = node.get("source.sender.yuid").asText();
                final String lvalue = fieldValue;
                if (stringCache.containsKey(lvalue)) {
                    fieldValue = stringCache.get(lvalue);
                } else {
                    stringCache.put(lvalue, lvalue);
                }
                tmpSourceUser_YandexId = new YandexUserId(fieldValue);
            }
        }
        PlatformId tmpSourceUser_PlatformId = null; {
            if (node.hasNonNull("source.sender.pid")) {
                // parsing string field 'pid'
                String fieldValue = node.get("source.sender.pid").asText();
                final String lvalue = fieldValue;
                if (stringCache.containsKey(lvalue)) {
                    fieldValue = stringCache.get(lvalue);
                } else {
                    stringCache.put(lvalue, lvalue);
                }
                tmpSourceUser_PlatformId = new PlatformId(fieldValue);
            }
        }
        DeviceId tmpSourceUser_DeviceId = null; {
            if (node.hasNonNull("source.sender.did")) {
                // parsing string field 'did'
                String fieldValue = node.get("source.sender.did").asText();
                final String lvalue = fieldValue;
                if (stringCache.containsKey(lvalue)) {
                    fieldValue = stringCache.get(lvalue);
                } else {
                    stringCache.put(lvalue, lvalue);
                }
                tmpSourceUser_DeviceId = new DeviceId(fieldValue);
            }
        }
        FlashId tmpSourceUser_FlashId = null; {
            if (node.hasNonNull("source.sender.fuid")) {
                // parsing string field 'fuid'
                String fieldValue = node.get("source.sender.fuid").asText();
                final String lvalue = fieldValue;
                if (stringCache.containsKey(lvalue)) {
                    fieldValue = stringCache.get(lvalue);
                } else {
                    stringCache.put(lvalue, lvalue);
                }
                tmpSourceUser_FlashId = new FlashId(fieldValue);
            }
        }
        PlatformId2 tmpSourceUser_PlatformId2 = null; {
            if (node.hasNonNull("source.sender.pid2")) {
                // parsing string field 'pid2'
                String fieldValue = node.get("source.sender.pid2").asText();
                final String lvalue = fieldValue;
                if (stringCache.containsKey(lvalue)) {
                    fieldValue = stringCache.get(lvalue);
                } else {
                    stringCache.put(lvalue, lvalue);
                }
                tmpSourceUser_PlatformId2 = new PlatformId2(fieldValue);
            }
        }

        // Built unconditionally, even when no sender key exists, giving a UserId whose six ids are
        // all null.
        UserId tmpSourceUser = new UserId(tmpSourceUser_UniversalId,tmpSourceUser_YandexId,tmpSourceUser_PlatformId,tmpSourceUser_DeviceId,tmpSourceUser_FlashId,tmpSourceUser_PlatformId2);
        {
            final UserId lvalue = tmpSourceUser;
            // A hit swaps the new UserId for the cached instance, matched through the type's
            // equals and hashCode. The read after the if/else returns that canonical instance in
            // both branches.
            if (objectCache.containsKey(lvalue)) {
                tmpSourceUser = (UserId) objectCache.get(lvalue);
            } else {
                objectCache.put(lvalue,lvalue);
            }
            tmpSourceUser = (UserId) objectCache.get(tmpSourceUser);
        }
        String tmpApp_Name = null; {
            if (node.hasNonNull("source.application.name")) {
                // parsing string field 'name'
                tmpApp_Name = node.get("source.application.name").textValue();
                final String lvalue = tmpApp_Name;
                if (stringCache.containsKey(lvalue)) {
                    tmpApp_Name = stringCache.get(lvalue);
                } else {
                    stringCache.put(lvalue, lvalue);
                }
            }
        }
        int tmpVersion_MajorVersion = 0; {
            // Parsed as a long and then narrowed to int, so out-of-range input wraps instead of
            // failing: 4294967297 (2^32 + 1) becomes 1.
            if (node.hasNonNull("source.application.version.majorVersion")) {
                // parsing integer field 'majorVersion'
                tmpVersion_MajorVersion = (int) Long.parseLong(node.get("source.application.version.majorVersion").asText());
            }
        }
        int tmpVersion_MinorVersion = 0; {
            if (node.hasNonNull("source.application.version.minorVersion")) {
                // parsing integer field 'minorVersion'
                tmpVersion_MinorVersion = (int) Long.parseLong(node.get("source.application.version.minorVersion").asText());
            }
        }
        int tmpVersion_Revision = 0; {
            if (node.hasNonNull("source.application.version.revision")) {
                // parsing integer field 'revision'
                tmpVersion_Revision = (int) Long.parseLong(node.get("source.application.version.revision").asText());
            }
        }
        int tmpVersion_Build = 0; {
            if (node.hasNonNull("source.application.version.build")) {
                // parsing integer field 'build'
                tmpVersion_Build = (int) Long.parseLong(node.get("source.application.version.build").asText());
            }
        }
        VersionMeta tmpVersionTag_TagType = null; {
            if (node.hasNonNull("source.application.version.versionTag.tagType")) {
                // parsing enum field 'tagType'
                String tmpVersionTag_TagTypeValue = node.get("source.application.version.versionTag.tagType").textValue();
                // valueOf throws IllegalArgumentException for an unknown name and
                // NullPointerException when textValue() gave null.
                tmpVersionTag_TagType = VersionMeta.valueOf(tmpVersionTag_TagTypeValue);
            }
        }
        int tmpVersionTag_TagIndex = 0; {
            if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
                // parsing integer field 'tagIndex'
                tmpVersionTag_TagIndex = (int) Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
            }
        }

        // With no versionTag keys this is a tag with a null type and index 0, which is still
        // cached and shared like any other value.
        VersionTag tmpVersion_VersionTag = new VersionTag(tmpVersionTag_TagType,tmpVersionTag_TagIndex);
        {
            final VersionTag lvalue = tmpVersion_VersionTag;
            if (objectCache.containsKey(lvalue)) {
                tmpVersion_VersionTag = (VersionTag) objectCache.get(lvalue);
            } else {
                objectCache.put(lvalue,lvalue);
            }
            tmpVersion_VersionTag = (VersionTag) objectCache.get(tmpVersion_VersionTag);
        }

        // The version is built after its tag has been canonicalized, so the cached Version holds
        // the shared tag instance.
        Version tmpApp_Version = new Version(tmpVersion_MajorVersion,tmpVersion_MinorVersion,tmpVersion_Revision,tmpVersion_Build,tmpVersion_VersionTag);
        {
            final Version lvalue = tmpApp_Version;
            if (objectCache.containsKey(lvalue)) {
                tmpApp_Version = (Version) objectCache.get(lvalue);
            } else {
                objectCache.put(lvalue,lvalue);
            }
            tmpApp_Version = (Version) objectCache.get(tmpApp_Version);
        }
        ApplicationType tmpApp_Type = null; {
            if (node.hasNonNull("source.application.type")) {
                // parsing enum field 'type'
                String tmpApp_TypeValue = node.get("source.application.type").textValue();
                tmpApp_Type = ApplicationType.valueOf(tmpApp_TypeValue);
            }
        }

        Application tmpSourceApplication = new Application(tmpApp_Name,tmpApp_Version,tmpApp_Type);
        {
            final Application lvalue = tmpSourceApplication;
            if (objectCache.containsKey(lvalue)) {
                tmpSourceApplication = (Application) objectCache.get(lvalue);
            } else {
                objectCache.put(lvalue,lvalue);
            }
            tmpSourceApplication = (Application) objectCache.get(tmpSourceApplication);
        }

        // The SearchSource wrapper is created for each event and is not cached, unlike its two
        // parts.
        SearchSource tmpSource = new SearchSource(tmpSourceUser,tmpSourceApplication);
        Timestamp tmpTimeContext_Timestamp = null; {
            if (node.hasNonNull("timeContext.timestamp")) {
                // parsing unlogicalType field 'timestamp'
                JsonNode tmpTimeContext_TimestampNode = node.get("timeContext.timestamp");
                // The timestamp keeps the full long range. Numeric text works, but decimals or
                // other text throw.
                long tmpTimeContext_TimestampValue = Long.parseLong(tmpTimeContext_TimestampNode.asText());

                tmpTimeContext_Timestamp = new Timestamp(tmpTimeContext_TimestampValue);
            }
        }
        TimeZone tmpTimeContext_TZ = null; {
            if (node.hasNonNull("timeContext.tz")) {
                // parsing string field 'tz'
                String fieldValue = node.get("timeContext.tz").asText();
                final String lvalue = fieldValue;
                if (stringCache.containsKey(lvalue)) {
                    fieldValue = stringCache.get(lvalue);
                } else {
                    stringCache.put(lvalue, lvalue);
                }
                tmpTimeContext_TZ = new TimeZone(fieldValue);
            }
        }

        // Always built, even without any timeContext keys, in which case both parts are null.
        TimeContext tmpTimeContext = new TimeContext(tmpTimeContext_Timestamp,tmpTimeContext_TZ);
        {
            final TimeContext lvalue = tmpTimeContext;
            if (objectCache.containsKey(lvalue)) {
                tmpTimeContext = (TimeContext) objectCache.get(lvalue);
            } else {
                objectCache.put(lvalue,lvalue);
            }
            tmpTimeContext = (TimeContext) objectCache.get(tmpTimeContext);
        }
        // The $1 variables keep the tags version fields apart from the application version fields
        // above that share the same base names.
        int tmpVersion_MajorVersion$1 = 0; {
            if (node.hasNonNull("tags.version.majorVersion")) {
                // parsing integer field 'majorVersion'
                tmpVersion_MajorVersion$1 = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
            }
        }
        int tmpVersion_MinorVersion$1 = 0; {
            if (node.hasNonNull("tags.version.minorVersion")) {
                // parsing integer field 'minorVersion'
                tmpVersion_MinorVersion$1 = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
            }
        }
        int tmpVersion_Revision$1 = 0; {
            if (node.hasNonNull("tags.version.revision")) {
                // parsing integer field 'revision'
                tmpVersion_Revision$1 = (int) Long.parseLong(node.get("tags.version.revision").asText());
            }
        }
        int tmpVersion_Build$1 = 0; {
            if (node.hasNonNull("tags.version.build")) {
                // parsing integer field 'build'
                tmpVersion_Build$1 = (int) Long.parseLong(node.get("tags.version.build").asText());
            }
        }
        VersionMeta tmpVersionTag_TagType$1 = null; {
            if (node.hasNonNull("tags.version.versionTag.tagType")) {
                // parsing enum field 'tagType'
                String tmpVersionTag_TagTypeValue$1 = node.get("tags.version.versionTag.tagType").textValue();
                tmpVersionTag_TagType$1 = VersionMeta.valueOf(tmpVersionTag_TagTypeValue$1);
            }
        }
        int tmpVersionTag_TagIndex$1 = 0; {
            if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
                // parsing integer field 'tagIndex'
                tmpVersionTag_TagIndex$1 = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
            }
        }

        VersionTag tmpVersion_VersionTag$1 = new VersionTag(tmpVersionTag_TagType$1,tmpVersionTag_TagIndex$1);
        {
            final VersionTag lvalue = tmpVersion_VersionTag$1;
            if (objectCache.containsKey(lvalue)) {
                tmpVersion_VersionTag$1 = (VersionTag) objectCache.get(lvalue);
            } else {
                objectCache.put(lvalue,lvalue);
            }
            tmpVersion_VersionTag$1 = (VersionTag) objectCache.get(tmpVersion_VersionTag$1);
        }

        // Uses the same Version type and cache as the application version, so equal versions from
        // both paths share one instance.
        Version tmpTags_MinSupportedVersion = new Version(tmpVersion_MajorVersion$1,tmpVersion_MinorVersion$1,tmpVersion_Revision$1,tmpVersion_Build$1,tmpVersion_VersionTag$1);
        {
            final Version lvalue = tmpTags_MinSupportedVersion;
            if (objectCache.containsKey(lvalue)) {
                tmpTags_MinSupportedVersion = (Version) objectCache.get(lvalue);
            } else {
                objectCache.put(lvalue,lvalue);
            }
            tmpTags_MinSupportedVersion = (Version) objectCache.get(tmpTags_MinSupportedVersion);
        }
        boolean tmpTags_UseInEventPackCollector = false; {
            // The second EventTagType argument is read from "tags.deprecated".
            // Boolean.parseBoolean yields true only for the text "true" in any case; "1" or "yes"
            // give false without error.
            if (node.hasNonNull("tags.deprecated")) {
                // parsing boolean field 'deprecated'
                tmpTags_UseInEventPackCollector = Boolean.parseBoolean(node.get("tags.deprecated").asText());
            }
        }
        EventPriority tmpTags_Priority = null; {
            if (node.hasNonNull("tags.priority")) {
                // parsing unlogicalType field 'priority'
                JsonNode tmpTags_PriorityNode = node.get("tags.priority");
                // Narrowed from long like the version parts, so an out-of-range priority wraps
                // instead of failing.
                int tmpTags_PriorityValue = (int) Long.parseLong(tmpTags_PriorityNode.asText());

                tmpTags_Priority = new EventPriority(tmpTags_PriorityValue);
            }
        }

        EventTagType tmpTag = new EventTagType(tmpTags_MinSupportedVersion,tmpTags_UseInEventPackCollector,tmpTags_Priority);
        {
            final EventTagType lvalue = tmpTag;
            if (objectCache.containsKey(lvalue)) {
                tmpTag = (EventTagType) objectCache.get(lvalue);
            } else {
                objectCache.put(lvalue,lvalue);
            }
            tmpTag = (EventTagType) objectCache.get(tmpTag);
        }
        // Parsed as a full long from the node's text, and 0 when the key is absent or null.
        long tmpSequenceNumber = 0; {
            if (node.hasNonNull("sequenceNumber")) {
                // parsing long field 'sequenceNumber'
                tmpSequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
            }
        }

        // This event type takes only source, time context, tags and sequence number, each always
        // non-null except where a leaf value was absent.
        final BaseEvent e = new SearchEvent$Builder()
                .source(tmpSource)
                .timeContext(tmpTimeContext)
                .tags(tmpTag)
                .sequenceNumber(tmpSequenceNumber)
                .build()
                ;
        return e;
    }
}
