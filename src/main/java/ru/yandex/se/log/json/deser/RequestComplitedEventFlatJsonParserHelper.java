/*
 * Builds a request-completed event from a flat JSON object whose keys are dotted paths such as
 * "source.sender.uuid", reading every path from that one node instead of descending into child
 * objects. Strings are pooled through stringMap and assembled value objects through objectMap; the
 * caller supplies and keeps both maps, so equal values across many parsed events share one
 * instance. Every nested value (sender ids, application, version tags, time context, event tags)
 * is always constructed, from defaults when its keys are absent. Inner parts are pooled first,
 * then fed bottom-up into larger values and finally into a RequestComplitedEvent builder. A
 * malformed number or an unknown enum name makes parse throw instead of defaulting.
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
import ru.yandex.se.log.RequestComplitedEvent;
import ru.yandex.se.log.RequestComplitedEvent$Builder;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.RequestType;
import ru.yandex.se.log.ReturnCodeType;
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
 * Holds no state of its own: everything parse remembers between calls lives in the two maps passed
 * in, so the caller decides how widely values are shared by choosing how long it keeps those maps.
 */
public final class RequestComplitedEventFlatJsonParserHelper {

    /**
     * The event is returned typed as BaseEvent. Both maps are read and extended on every call.
     * Each new distinct string or value object adds one entry, so the maps grow with the variety
     * of the input, not with the number of events.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringMap, Map<Object, Object> objectMap) {
        UniversalUserId source_sender_uuid = null;
        // hasNonNull skips both a missing key and an explicit JSON null, leaving the id null.
        // asText() accepts any scalar, so a numeric id 42 becomes the string "42".
        if (node.hasNonNull("source.sender.uuid")) {
            String source_sender_uuid_s = node.get("source.sender.uuid").asText();
            // Interning step: the first occurrence of a string is stored as its own key and value.
            // Later equal strings are swapped for that stored instance, so equal ids from many
            // events point to one String.
            if (stringMap.containsKey(source_sender_uuid_s)) {
                source_sender_uuid_s = stringMap.get(source_sender_uuid_s);
            } else {
                stringMap.put(source_sender_uuid_s, source_sender_uuid_s);
            }
            source_sender_uuid = new UniversalUserId(source_sender_uuid_s);
        }
        YandexUserId source_sender_yuid = null;
        if (node.hasNonNull("source.sender.yuid")) {
            String source_sender_yuid_s = node.get("source.sender.yuid").asText();
            if (stringMap.containsKey(source_sender_yuid_s)) {
                source_sender_yuid_s = stringMap.get(source_sender_yuid_s);
            } else {
                stringMap.put(source_sender_yuid_s, source_sender_yuid_s);
            }
            source_sender_yuid = new YandexUserId(source_sender_yuid_s);
        }
        PlatformId source_sender_pid = null;
        if (node.hasNonNull("source.sender.pid")) {
            String source_sender_pid_s = node.get("source.sender.pid").asText();
            if (stringMap.containsKey(source_sender_pid_s)) {
                source_sender_pid_s = stringMap.get(source_sender_pid_s);
            } else {
                stringMap.put(source_sender_pid_s, source_sender_pid_s);
            }
            source_sender_pid = new PlatformId(source_sender_pid_s);
        }
        DeviceId source_sender_did = null;
        if (node.hasNonNull("source.sender.did")) {
            String source_sender_did_s = node.get("source.sender.did").asText();
            if (stringMap.containsKey(source_sender_did_s)) {
                source_sender_did_s = stringMap.get(source_sender_did_s);
            } else {
                stringMap.put(source_sender_did_s, source_sender_did_s);
            }
            source_sender_did = new DeviceId(source_sender_did_s);
        }
        FlashId source_sender_fuid = null;
        if (node.hasNonNull("source.sender.fuid")) {
            String source_sender_fuid_s = node.get("source.sender.fuid").asText();
            if (stringMap.containsKey(source_sender_fuid_s)) {
                source_sender_fuid_s = stringMap.get(source_sender_fuid_s);
            } else {
                stringMap.put(source_sender_fuid_s, source_sender_fuid_s);
            }
            source_sender_fuid = new FlashId(source_sender_fuid_s);
        }
        PlatformId2 source_sender_pid2 = null;
        if (node.hasNonNull("source.sender.pid2")) {
            String source_sender_pid2_s = node.get("source.sender.pid2").asText();
            if (stringMap.containsKey(source_sender_pid2_s)) {
                source_sender_pid2_s = stringMap.get(source_sender_pid2_s);
            } else {
                stringMap.put(source_sender_pid2_s, source_sender_pid2_s);
            }
            source_sender_pid2 = new PlatformId2(source_sender_pid2_s);
        }
        // UserId is built even when all six ids are absent, in which case it holds six nulls; the
        // sender inside the returned source is therefore never null in this parser.
        UserId source_sender = new UserId(source_sender_uuid, source_sender_yuid, source_sender_pid, source_sender_did, source_sender_fuid, source_sender_pid2);
        // Composite pooling: if an equal UserId is already a key in objectMap, that stored
        // instance replaces the new one; otherwise the new one becomes the stored entry for later
        // calls.
        if (objectMap.containsKey(source_sender)) {
            source_sender = (UserId) objectMap.get(source_sender);
        } else {
            objectMap.put(source_sender, source_sender);
        }
        // After either branch objectMap holds an entry for this key, so this lookup yields the
        // stored instance whichever branch ran.
        source_sender = (UserId) objectMap.get(source_sender);

        String source_application_name = null;
        if (node.hasNonNull("source.application.name")) {
            // textValue() returns text only for JSON string nodes, whereas the id fields above go
            // through asText().
            source_application_name = node.get("source.application.name").textValue();
            if (stringMap.containsKey(source_application_name)) {
                source_application_name = stringMap.get(source_application_name);
            } else {
                stringMap.put(source_application_name, source_application_name);
            }
        }
        // Each version part defaults to 0 when its key is absent or null.
        int source_application_version_majorVersion = 0;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            // The text is parsed as a long and then narrowed to int, keeping only the low 32 bits:
            // "4294967297" gives 1. Text that is not a whole number, such as "1.5" or "abc",
            // throws NumberFormatException.
            source_application_version_majorVersion = (int) Long.parseLong(node.get("source.application.version.majorVersion").asText());
        }
        int source_application_version_minorVersion = 0;
        if (node.hasNonNull("source.application.version.minorVersion")) {
            source_application_version_minorVersion = (int) Long.parseLong(node.get("source.application.version.minorVersion").asText());
        }
        int source_application_version_revision = 0;
        if (node.hasNonNull("source.application.version.revision")) {
            source_application_version_revision = (int) Long.parseLong(node.get("source.application.version.revision").asText());
        }
        int source_application_version_build = 0;
        if (node.hasNonNull("source.application.version.build")) {
            source_application_version_build = (int) Long.parseLong(node.get("source.application.version.build").asText());
        }

        // tagType stays null when absent. A present name must match a VersionMeta constant
        // exactly, case included; otherwise valueOf throws IllegalArgumentException.
        VersionMeta source_application_version_versionTag_tagType = null;
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            source_application_version_versionTag_tagType = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
        }
        int source_application_version_versionTag_tagIndex = 0;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            source_application_version_versionTag_tagIndex = (int) Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
        }
        // VersionTag is always created, with a null type and index 0 when no tag keys exist. It is
        // pooled before Version is built, so the Version stored in objectMap refers to the stored
        // tag instance.
        VersionTag source_application_version_versionTag = new VersionTag(source_application_version_versionTag_tagType, source_application_version_versionTag_tagIndex);
        if (objectMap.containsKey(source_application_version_versionTag)) {
            source_application_version_versionTag = (VersionTag) objectMap.get(source_application_version_versionTag);
        } else {
            objectMap.put(source_application_version_versionTag, source_application_version_versionTag);
        }
        source_application_version_versionTag = (VersionTag) objectMap.get(source_application_version_versionTag);

        Version source_application_version = new Version(source_application_version_majorVersion, source_application_version_minorVersion, source_application_version_revision, source_application_version_build, source_application_version_versionTag);
        if (objectMap.containsKey(source_application_version)) {
            source_application_version = (Version) objectMap.get(source_application_version);
        } else {
            objectMap.put(source_application_version, source_application_version);
        }
        source_application_version = (Version) objectMap.get(source_application_version);

        ApplicationType source_application_type = null;
        if (node.hasNonNull("source.application.type")) {
            source_application_type = ApplicationType.valueOf(node.get("source.application.type").textValue());
        }
        // Application may hold a null name and a null type and is still built and pooled.
        Application source_application = new Application(source_application_name, source_application_version, source_application_type);
        if (objectMap.containsKey(source_application)) {
            source_application = (Application) objectMap.get(source_application);
        } else {
            objectMap.put(source_application, source_application);
        }
        source_application = (Application) objectMap.get(source_application);
        // SearchSource is not pooled; each call creates a new one around the pooled sender and
        // application.
        SearchSource source = new SearchSource(source_sender, source_application);

        Timestamp timeContext_timestamp = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode timeContext_timestamp_node = node.get("timeContext.timestamp");
            // The timestamp text is parsed as a long with no narrowing. A fractional value such as
            // "1.5" or a non-numeric value throws.
            timeContext_timestamp = new Timestamp(Long.parseLong(timeContext_timestamp_node.asText()));
        }
        TimeZone timeContext_tz = null;
        if (node.hasNonNull("timeContext.tz")) {
            String timeContext_tz_s = node.get("timeContext.tz").asText();
            if (stringMap.containsKey(timeContext_tz_s)) {
                timeContext_tz_s = stringMap.get(timeContext_tz_s);
            } else {
                stringMap.put(timeContext_tz_s, timeContext_tz_s);
            }
            timeContext_tz = new TimeZone(timeContext_tz_s);
        }
        // TimeContext is built even when both parts are absent, giving a pooled context holding
        // two nulls.
        TimeContext timeContext = new TimeContext(timeContext_timestamp, timeContext_tz);
        if (objectMap.containsKey(timeContext)) {
            timeContext = (TimeContext) objectMap.get(timeContext);
        } else {
            objectMap.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) objectMap.get(timeContext);

        // The tags.version keys go through the same steps as source.application.version under
        // their own prefix. Both share objectMap, so an equal tag version and application version
        // end up as one instance.
        int tags_version_majorVersion = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            tags_version_majorVersion = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        }
        int tags_version_minorVersion = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            tags_version_minorVersion = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        }
        int tags_version_revision = 0;
        if (node.hasNonNull("tags.version.revision")) {
            tags_version_revision = (int) Long.parseLong(node.get("tags.version.revision").asText());
        }
        int tags_version_build = 0;
        if (node.hasNonNull("tags.version.build")) {
            tags_version_build = (int) Long.parseLong(node.get("tags.version.build").asText());
        }

        VersionMeta tags_version_versionTag_tagType = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            tags_version_versionTag_tagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }
        int tags_version_versionTag_tagIndex = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tags_version_versionTag_tagIndex = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }
        VersionTag tags_version_versionTag = new VersionTag(tags_version_versionTag_tagType, tags_version_versionTag_tagIndex);
        if (objectMap.containsKey(tags_version_versionTag)) {
            tags_version_versionTag = (VersionTag) objectMap.get(tags_version_versionTag);
        } else {
            objectMap.put(tags_version_versionTag, tags_version_versionTag);
        }
        tags_version_versionTag = (VersionTag) objectMap.get(tags_version_versionTag);

        Version tags_version = new Version(tags_version_majorVersion, tags_version_minorVersion, tags_version_revision, tags_version_build, tags_version_versionTag);
        if (objectMap.containsKey(tags_version)) {
            tags_version = (Version) objectMap.get(tags_version);
        } else {
            objectMap.put(tags_version, tags_version);
        }
        tags_version = (Version) objectMap.get(tags_version);

        boolean tags_deprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean returns true only for "true" in any letter case; "yes", "1" or
            // any other text gives false.
            tags_deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }
        EventPriority tags_priority = null;
        if (node.hasNonNull("tags.priority")) {
            JsonNode tags_priority_node = node.get("tags.priority");
            // Priority text is parsed as a long and narrowed to int, so "5" gives
            // EventPriority(5). When the key is absent, priority stays null rather than 0.
            tags_priority = new EventPriority((int) Long.parseLong(tags_priority_node.asText()));
        }
        // The event tags are pooled as a whole after their version is pooled, so equal tag sets
        // from different events share one EventTagType.
        EventTagType tags = new EventTagType(tags_version, tags_deprecated, tags_priority);
        if (objectMap.containsKey(tags)) {
            tags = (EventTagType) objectMap.get(tags);
        } else {
            objectMap.put(tags, tags);
        }
        tags = (EventTagType) objectMap.get(tags);

        // sequenceNumber and duration keep the full long range and default to 0 when absent.
        long sequenceNumber = 0L;
        if (node.hasNonNull("sequenceNumber")) {
            sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
        }

        // requestType and returnCode stay null when absent. A present name with no matching
        // constant throws IllegalArgumentException.
        RequestType requestType = null;
        if (node.hasNonNull("requestType")) {
            requestType = RequestType.valueOf(node.get("requestType").textValue());
        }

        ReturnCodeType returnCode = null;
        if (node.hasNonNull("returnCode")) {
            returnCode = ReturnCodeType.valueOf(node.get("returnCode").textValue());
        }

        // The url is interned like the ids but kept as a plain String, not wrapped.
        String url = null;
        if (node.hasNonNull("url")) {
            url = node.get("url").textValue();
            if (stringMap.containsKey(url)) {
                url = stringMap.get(url);
            } else {
                stringMap.put(url, url);
            }
        }

        long duration = 0L;
        if (node.hasNonNull("duration")) {
            duration = Long.parseLong(node.get("duration").asText());
        }

        RequestId requestId = null;
        if (node.hasNonNull("requestId")) {
            String requestId_s = node.get("requestId").asText();
            if (stringMap.containsKey(requestId_s)) {
                requestId_s = stringMap.get(requestId_s);
            } else {
                stringMap.put(requestId_s, requestId_s);
            }
            requestId = new RequestId(requestId_s);
        }

        // appRequestId is interned through the same stringMap as requestId, so equal values in the
        // two fields share one String. Each field still gets its own RequestId wrapper.
        RequestId appRequestId = null;
        if (node.hasNonNull("appRequestId")) {
            String appRequestId_s = node.get("appRequestId").asText();
            if (stringMap.containsKey(appRequestId_s)) {
                appRequestId_s = stringMap.get(appRequestId_s);
            } else {
                stringMap.put(appRequestId_s, appRequestId_s);
            }
            appRequestId = new RequestId(appRequestId_s);
        }

        // The builder receives all ten fields, nulls and zero defaults included, and build()
        // produces the event returned to the caller.
        RequestComplitedEvent$Builder builder = new RequestComplitedEvent$Builder();
        builder.source(source);
        builder.timeContext(timeContext);
        builder.tags(tags);
        builder.sequenceNumber(sequenceNumber);
        builder.requestType(requestType);
        builder.returnCode(returnCode);
        builder.url(url);
        builder.duration(duration);
        builder.requestId(requestId);
        builder.appRequestId(appRequestId);
        return builder.build();
    }
}
