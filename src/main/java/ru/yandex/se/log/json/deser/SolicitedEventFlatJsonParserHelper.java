/*
 * Builds a SolicitedEvent from a flat JSON object whose keys are dotted paths such as
 * "source.sender.uuid". Each path is read as one literal field name. The nested objects are
 * rebuilt bottom-up: sender ids into a UserId, version parts into a VersionTag and Version, then
 * Application, ApplicationSource, TimeContext and EventTagType. Unlike the nested parser helper,
 * every composite is always created, so source, timeContext and tags are never null, and absent
 * parts fall back to null or 0. Strings and value objects are interned through the caller's
 * stringDedup and objDedup maps, which grow with each distinct value.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.SolicitedEvent;
import ru.yandex.se.log.SolicitedEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class SolicitedEventFlatJsonParserHelper {

    /**
     * Both maps belong to the caller and are updated here. The same maps can be shared with the
     * nested-JSON helpers, so equal values from either input form resolve to one instance.
     */
    public static BaseEvent parse(JsonNode value, Map<String, String> stringDedup, Map<Object, Object> objDedup) {

        UniversalUserId _universalUserId = null;
        // JsonNode.get and hasNonNull treat the dotted key as a single field name, not a path, so
        // the input must hold literally a field named "source.sender.uuid".
        if (value.hasNonNull("source.sender.uuid")) {
            JsonNode nodeUniversalUserId = value.get("source.sender.uuid");
            // asText turns a numeric id node into its digits, so an id such as 123 is accepted and
            // stored as the string "123".
            String universalUserId = nodeUniversalUserId.asText();
            if (stringDedup.containsKey(universalUserId)) {
                universalUserId = stringDedup.get(universalUserId);
            } else {
                stringDedup.put(universalUserId, universalUserId);
            }
            UniversalUserId universalUserId2 = new UniversalUserId(universalUserId);
            _universalUserId = universalUserId2;
        }
        YandexUserId _yandexUserId = null;
        if (value.hasNonNull("source.sender.yuid")) {
            JsonNode nodeYandexUserId = value.get("source.sender.yuid");
            String yandexUserId = nodeYandexUserId.asText();
            if (stringDedup.containsKey(yandexUserId)) {
                yandexUserId = stringDedup.get(yandexUserId);
            } else {
                stringDedup.put(yandexUserId, yandexUserId);
            }
            YandexUserId yandexUserId2 = new YandexUserId(yandexUserId);
            _yandexUserId = yandexUserId2;
        }
        PlatformId _platformId = null;
        if (value.hasNonNull("source.sender.pid")) {
            JsonNode nodePlatformId = value.get("source.sender.pid");
            String platformId = nodePlatformId.asText();
            if (stringDedup.containsKey(platformId)) {
                platformId = stringDedup.get(platformId);
            } else {
                stringDedup.put(platformId, platformId);
            }
            PlatformId platformId2 = new PlatformId(platformId);
            _platformId = platformId2;
        }
        DeviceId _deviceId = null;
        if (value.hasNonNull("source.sender.did")) {
            JsonNode nodeDeviceId = value.get("source.sender.did");
            String deviceId = nodeDeviceId.asText();
            if (stringDedup.containsKey(deviceId)) {
                deviceId = stringDedup.get(deviceId);
            } else {
                stringDedup.put(deviceId, deviceId);
            }
            DeviceId deviceId2 = new DeviceId(deviceId);
            _deviceId = deviceId2;
        }
        FlashId _flashId = null;
        if (value.hasNonNull("source.sender.fuid")) {
            JsonNode nodeFlashId = value.get("source.sender.fuid");
            String flashId = nodeFlashId.asText();
            if (stringDedup.containsKey(flashId)) {
                flashId = stringDedup.get(flashId);
            } else {
                stringDedup.put(flashId, flashId);
            }
            FlashId flashId2 = new FlashId(flashId);
            _flashId = flashId2;
        }
        PlatformId2 _platformId2 = null;
        if (value.hasNonNull("source.sender.pid2")) {
            JsonNode nodePlatformId2 = value.get("source.sender.pid2");
            String platformId2 = nodePlatformId2.asText();
            if (stringDedup.containsKey(platformId2)) {
                platformId2 = stringDedup.get(platformId2);
            } else {
                stringDedup.put(platformId2, platformId2);
            }
            PlatformId2 platformId22 = new PlatformId2(platformId2);
            _platformId2 = platformId22;
        }
        // The UserId is built even when no sender key exists, giving an all-null UserId that is
        // interned and shared by every such event.
        UserId sourceSender = new UserId(_universalUserId, _yandexUserId, _platformId, _deviceId, _flashId, _platformId2);
        if (objDedup.containsKey(sourceSender)) {
            sourceSender = (UserId) objDedup.get(sourceSender);
        } else {
            objDedup.put(sourceSender, sourceSender);
        }
        sourceSender = (UserId) objDedup.get(sourceSender);
        String _name = null;
        if (value.hasNonNull("source.application.name")) {
            JsonNode nodeName = value.get("source.application.name");
            // Unlike asText used for the ids above, textValue yields null for a non-textual node,
            // so only a JSON string supplies the name.
            String name = nodeName.textValue();
            if (stringDedup.containsKey(name)) {
                name = stringDedup.get(name);
            } else {
                stringDedup.put(name, name);
            }
            _name = name;
        }
        int appVersion_majorVersion = 0;
        if (value.hasNonNull("source.application.version.majorVersion")) {
            JsonNode nodeMajorVersion = value.get("source.application.version.majorVersion");
            // Numbers are read as text, parsed as long, then cast to int. Both 7 and "7" give 7,
            // while a fraction such as "1.5" or an empty string makes parseLong throw
            // NumberFormatException. Values outside int range keep only their low 32 bits:
            // 4294967298 becomes 2.
            String majorVersion = nodeMajorVersion.asText();
            int majorVersion2 = (int) Long.parseLong(majorVersion);
            appVersion_majorVersion = majorVersion2;
        }
        int appVersion_minorVersion = 0;
        if (value.hasNonNull("source.application.version.minorVersion")) {
            JsonNode nodeMinorVersion = value.get("source.application.version.minorVersion");
            String minorVersion = nodeMinorVersion.asText();
            int minorVersion2 = (int) Long.parseLong(minorVersion);
            appVersion_minorVersion = minorVersion2;
        }
        int appVersion_revision = 0;
        if (value.hasNonNull("source.application.version.revision")) {
            JsonNode nodeRevision = value.get("source.application.version.revision");
            String revision = nodeRevision.asText();
            int revision2 = (int) Long.parseLong(revision);
            appVersion_revision = revision2;
        }
        int appVersion_build = 0;
        if (value.hasNonNull("source.application.version.build")) {
            JsonNode nodeBuild = value.get("source.application.version.build");
            String build = nodeBuild.asText();
            int build2 = (int) Long.parseLong(build);
            appVersion_build = build2;
        }
        VersionMeta appVersionTag_tagType = null;
        if (value.hasNonNull("source.application.version.versionTag.tagType")) {
            JsonNode nodeTagType = value.get("source.application.version.versionTag.tagType");
            String tagType = nodeTagType.textValue();
            VersionMeta meta = VersionMeta.valueOf(tagType);
            appVersionTag_tagType = meta;
        }
        int appVersionTag_tagIndex = 0;
        if (value.hasNonNull("source.application.version.versionTag.tagIndex")) {
            JsonNode nodeTagIndex = value.get("source.application.version.versionTag.tagIndex");
            String tagIndex = nodeTagIndex.asText();
            int tagIndex2 = (int) Long.parseLong(tagIndex);
            appVersionTag_tagIndex = tagIndex2;
        }
        // A VersionTag is always built. With both keys absent it is VersionTag(null, 0), so no
        // event here ends up with a null tag.
        VersionTag appVersionTag = new VersionTag(appVersionTag_tagType, appVersionTag_tagIndex);
        if (objDedup.containsKey(appVersionTag)) {
            appVersionTag = (VersionTag) objDedup.get(appVersionTag);
        } else {
            objDedup.put(appVersionTag, appVersionTag);
        }
        appVersionTag = (VersionTag) objDedup.get(appVersionTag);
        // With every version key absent, this is Version(0, 0, 0, 0, VersionTag(null, 0)).
        // Interning makes all such events share one instance, which the tags version below can
        // also resolve to.
        Version appVersion = new Version(appVersion_majorVersion, appVersion_minorVersion, appVersion_revision, appVersion_build, appVersionTag);
        if (objDedup.containsKey(appVersion)) {
            appVersion = (Version) objDedup.get(appVersion);
        } else {
            objDedup.put(appVersion, appVersion);
        }
        appVersion = (Version) objDedup.get(appVersion);
        ApplicationType appType = null;
        if (value.hasNonNull("source.application.type")) {
            JsonNode nodeType = value.get("source.application.type");
            String type = nodeType.textValue();
            ApplicationType applicationType = ApplicationType.valueOf(type);
            appType = applicationType;
        }
        Application sourceApplication = new Application(_name, appVersion, appType);
        if (objDedup.containsKey(sourceApplication)) {
            sourceApplication = (Application) objDedup.get(sourceApplication);
        } else {
            objDedup.put(sourceApplication, sourceApplication);
        }
        sourceApplication = (Application) objDedup.get(sourceApplication);
        // ApplicationSource is created fresh for each event and is not interned, though its sender
        // and application are.
        ApplicationSource source = new ApplicationSource(sourceSender, sourceApplication);
        Timestamp _timestamp = null;
        if (value.hasNonNull("timeContext.timestamp")) {
            JsonNode nodeTimestamp = value.get("timeContext.timestamp");
            String timestamp = nodeTimestamp.asText();
            // The timestamp is parsed as a full long with no cast, so values beyond int range are
            // kept exactly. A non-integer text throws instead of defaulting.
            long timestamp2 = Long.parseLong(timestamp);
            Timestamp timestamp3 = new Timestamp(timestamp2);
            _timestamp = timestamp3;
        }
        TimeZone _tz = null;
        if (value.hasNonNull("timeContext.tz")) {
            JsonNode nodeTz = value.get("timeContext.tz");
            String tz = nodeTz.asText();
            if (stringDedup.containsKey(tz)) {
                tz = stringDedup.get(tz);
            } else {
                stringDedup.put(tz, tz);
            }
            TimeZone timeZone = new TimeZone(tz);
            _tz = timeZone;
        }
        // Always built, so an event with neither key gets the shared TimeContext(null, null).
        TimeContext timeContext = new TimeContext(_timestamp, _tz);
        if (objDedup.containsKey(timeContext)) {
            timeContext = (TimeContext) objDedup.get(timeContext);
        } else {
            objDedup.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) objDedup.get(timeContext);
        // The tags version uses the same parsing and the same objDedup as the application version.
        // Equal values in the two places become one Version instance.
        int tagsVersion_majorVersion = 0;
        if (value.hasNonNull("tags.version.majorVersion")) {
            JsonNode nodeMajorVersion = value.get("tags.version.majorVersion");
            String majorVersion = nodeMajorVersion.asText();
            int majorVersion2 = (int) Long.parseLong(majorVersion);
            tagsVersion_majorVersion = majorVersion2;
        }
        int tagsVersion_minorVersion = 0;
        if (value.hasNonNull("tags.version.minorVersion")) {
            JsonNode nodeMinorVersion = value.get("tags.version.minorVersion");
            String minorVersion = nodeMinorVersion.asText();
            int minorVersion2 = (int) Long.parseLong(minorVersion);
            tagsVersion_minorVersion = minorVersion2;
        }
        int tagsVersion_revision = 0;
        if (value.hasNonNull("tags.version.revision")) {
            JsonNode nodeRevision = value.get("tags.version.revision");
            String revision = nodeRevision.asText();
            int revision2 = (int) Long.parseLong(revision);
            tagsVersion_revision = revision2;
        }
        int tagsVersion_build = 0;
        if (value.hasNonNull("tags.version.build")) {
            JsonNode nodeBuild = value.get("tags.version.build");
            String build = nodeBuild.asText();
            int build2 = (int) Long.parseLong(build);
            tagsVersion_build = build2;
        }
        VersionMeta tagsVersionTag_tagType = null;
        if (value.hasNonNull("tags.version.versionTag.tagType")) {
            JsonNode nodeTagType = value.get("tags.version.versionTag.tagType");
            String tagType = nodeTagType.textValue();
            VersionMeta meta = VersionMeta.valueOf(tagType);
            tagsVersionTag_tagType = meta;
        }
        int tagsVersionTag_tagIndex = 0;
        if (value.hasNonNull("tags.version.versionTag.tagIndex")) {
            JsonNode nodeTagIndex = value.get("tags.version.versionTag.tagIndex");
            String tagIndex = nodeTagIndex.asText();
            int tagIndex2 = (int) Long.parseLong(tagIndex);
            tagsVersionTag_tagIndex = tagIndex2;
        }
        VersionTag tagsVersionTag = new VersionTag(tagsVersionTag_tagType, tagsVersionTag_tagIndex);
        if (objDedup.containsKey(tagsVersionTag)) {
            tagsVersionTag = (VersionTag) objDedup.get(tagsVersionTag);
        } else {
            objDedup.put(tagsVersionTag, tagsVersionTag);
        }
        tagsVersionTag = (VersionTag) objDedup.get(tagsVersionTag);
        Version tagsVersion = new Version(tagsVersion_majorVersion, tagsVersion_minorVersion, tagsVersion_revision, tagsVersion_build, tagsVersionTag);
        if (objDedup.containsKey(tagsVersion)) {
            tagsVersion = (Version) objDedup.get(tagsVersion);
        } else {
            objDedup.put(tagsVersion, tagsVersion);
        }
        tagsVersion = (Version) objDedup.get(tagsVersion);
        boolean _deprecated = false;
        if (value.hasNonNull("tags.deprecated")) {
            JsonNode nodeDeprecated = value.get("tags.deprecated");
            String deprecated = nodeDeprecated.asText();
            // Boolean.parseBoolean returns true only for "true" in any case. asText of a JSON
            // boolean gives "true" or "false", while "1" or "yes" give false.
            boolean deprecated2 = Boolean.parseBoolean(deprecated);
            _deprecated = deprecated2;
        }
        EventPriority _priority = null;
        if (value.hasNonNull("tags.priority")) {
            JsonNode nodePriority = value.get("tags.priority");
            String priority = nodePriority.asText();
            // Priority follows the same parse-then-cast rule as the version parts, so out-of-range
            // values wrap rather than fail.
            int priority2 = (int) Long.parseLong(priority);
            EventPriority eventPriority = new EventPriority(priority2);
            _priority = eventPriority;
        }
        // EventTagType is always created. Its priority stays null when absent, and deprecated
        // stays false.
        EventTagType _tags = new EventTagType(tagsVersion, _deprecated, _priority);
        if (objDedup.containsKey(_tags)) {
            _tags = (EventTagType) objDedup.get(_tags);
        } else {
            objDedup.put(_tags, _tags);
        }
        _tags = (EventTagType) objDedup.get(_tags);
        long sequenceNumber = 0;
        if (value.hasNonNull("sequenceNumber")) {
            JsonNode nodeSequenceNumber = value.get("sequenceNumber");
            // Parsed as a long, so absent and explicit "0" both give 0, and a non-integer text
            // throws.
            String sequenceNumber2 = nodeSequenceNumber.asText();
            long sequenceNumber3 = Long.parseLong(sequenceNumber2);
            sequenceNumber = sequenceNumber3;
        }
        RequestId _requestId = null;
        if (value.hasNonNull("requestId")) {
            JsonNode nodeRequestId = value.get("requestId");
            // The request id is interned before wrapping, so equal ids across events share one
            // String inside distinct RequestId objects.
            String requestId = nodeRequestId.asText();
            if (stringDedup.containsKey(requestId)) {
                requestId = stringDedup.get(requestId);
            } else {
                stringDedup.put(requestId, requestId);
            }
            RequestId requestId2 = new RequestId(requestId);
            _requestId = requestId2;
        }
        // Every field is set, with requestId possibly null. The built SolicitedEvent is returned
        // under its BaseEvent type.
        SolicitedEvent$Builder rvBuilder = new SolicitedEvent$Builder();
        rvBuilder.source(source);
        rvBuilder.timeContext(timeContext);
        rvBuilder.tags(_tags);
        rvBuilder.sequenceNumber(sequenceNumber);
        rvBuilder.requestId(_requestId);
        SolicitedEvent rv = rvBuilder.build();
        return rv;
    }

}
