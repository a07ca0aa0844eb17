/*
 * Builds a WidgetHeartbeatEvent from a single-level JSON object whose keys are dotted paths such
 * as "source.sender.uuid", rebuilding the nested structure inside one static parse method. Unlike
 * the nested reader, it creates every intermediate object whatever the input holds: an empty
 * object still yields a UserId with six null ids, a VersionTag with null type and index 0,
 * Versions whose four components are 0, a TimeContext of two nulls and an ApplicationSource
 * wrapping them. Scalars are read as text and converted with Long.parseLong or
 * Boolean.parseBoolean, so numbers may arrive as JSON numbers or as numeric strings. Leaf objects
 * are built first and canonicalized through the object map before they go into their holders.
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetHeartbeatEvent;
import ru.yandex.se.log.WidgetHeartbeatEvent$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Has no instance state; sharing between calls comes only from the maps the caller passes in.
 */
public final class WidgetHeartbeatEventFlatJsonParserHelper {
    // Reads dotted flat keys; strings are interned through mp and value objects through cm.
    public static BaseEvent parse(JsonNode rootNode, Map<String, String> mp, Map<Object, Object> cm) {
        // Assigned only by the builder at the end; a parse error from a number or enum field
        // escapes before that point.
        WidgetHeartbeatEvent ob = null;
        String source_sender_uuid = null;
        UniversalUserId source_sender_uuid0 = null;
        // Each dotted key is matched as one literal field name and hasNonNull does not follow
        // paths, so a nested {"source":{"sender":...}} input matches none of these keys and yields
        // all-default fields.
        if (rootNode.hasNonNull("source.sender.uuid")) {
            // asText renders a numeric node as its digits, so an id sent as the number 42 becomes
            // the text "42".
            source_sender_uuid = rootNode.get("source.sender.uuid").asText();
            if (mp.containsKey(source_sender_uuid)) {
                source_sender_uuid = mp.get(source_sender_uuid);
            } else {
                mp.put(source_sender_uuid, source_sender_uuid);
            }
            UniversalUserId ob1 = new UniversalUserId(source_sender_uuid);
            source_sender_uuid0 = ob1;
        }
        String source_sender_yuid = null;
        YandexUserId source_sender_yuid0 = null;
        if (rootNode.hasNonNull("source.sender.yuid")) {
            source_sender_yuid = rootNode.get("source.sender.yuid").asText();
            if (mp.containsKey(source_sender_yuid)) {
                source_sender_yuid = mp.get(source_sender_yuid);
            } else {
                mp.put(source_sender_yuid, source_sender_yuid);
            }
            YandexUserId ob2 = new YandexUserId(source_sender_yuid);
            source_sender_yuid0 = ob2;
        }
        String source_sender_pid = null;
        PlatformId source_sender_pid0 = null;
        if (rootNode.hasNonNull("source.sender.pid")) {
            source_sender_pid = rootNode.get("source.sender.pid").asText();
            if (mp.containsKey(source_sender_pid)) {
                source_sender_pid = mp.get(source_sender_pid);
            } else {
                mp.put(source_sender_pid, source_sender_pid);
            }
            PlatformId ob3 = new PlatformId(source_sender_pid);
            source_sender_pid0 = ob3;
        }
        String source_sender_did = null;
        DeviceId source_sender_did0 = null;
        if (rootNode.hasNonNull("source.sender.did")) {
            source_sender_did = rootNode.get("source.sender.did").asText();
            if (mp.containsKey(source_sender_did)) {
                source_sender_did = mp.get(source_sender_did);
            } else {
                mp.put(source_sender_did, source_sender_did);
            }
            DeviceId ob4 = new DeviceId(source_sender_did);
            source_sender_did0 = ob4;
        }
        String source_sender_fuid = null;
        FlashId source_sender_fuid0 = null;
        if (rootNode.hasNonNull("source.sender.fuid")) {
            source_sender_fuid = rootNode.get("source.sender.fuid").asText();
            if (mp.containsKey(source_sender_fuid)) {
                source_sender_fuid = mp.get(source_sender_fuid);
            } else {
                mp.put(source_sender_fuid, source_sender_fuid);
            }
            FlashId ob5 = new FlashId(source_sender_fuid);
            source_sender_fuid0 = ob5;
        }
        String source_sender_pid2 = null;
        PlatformId2 source_sender_pid20 = null;
        if (rootNode.hasNonNull("source.sender.pid2")) {
            source_sender_pid2 = rootNode.get("source.sender.pid2").asText();
            if (mp.containsKey(source_sender_pid2)) {
                source_sender_pid2 = mp.get(source_sender_pid2);
            } else {
                mp.put(source_sender_pid2, source_sender_pid2);
            }
            PlatformId2 ob6 = new PlatformId2(source_sender_pid2);
            source_sender_pid20 = ob6;
        }
        // Built whether or not any sender key exists; with none present, all six fields are null,
        // and that one canonical instance is shared by every such event parsed with the same map.
        UserId ob7 = new UserId(source_sender_uuid0, source_sender_yuid0,
                source_sender_pid0, source_sender_did0,
                source_sender_fuid0, source_sender_pid20);
        if (cm.containsKey(ob7)) {
            ob7 = (UserId) cm.get(ob7);
        } else {
            cm.put(ob7, ob7);
        }
        UserId source_sender = (UserId) cm.get(ob7);
        String source_application_name = null;
        if (rootNode.hasNonNull("source.application.name")) {
            // Unlike the id keys, this read uses textValue, so only a JSON string gives text, and
            // a numeric node gives null rather than its digits.
            source_application_name = rootNode.get("source.application.name").textValue();
            if (mp.containsKey(source_application_name)) {
                source_application_name = mp.get(source_application_name);
            } else {
                mp.put(source_application_name, source_application_name);
            }
        }
        int source_application_version_majorVersion = 0;
        if (rootNode.hasNonNull("source.application.version.majorVersion")) {
            // The value is parsed as a long and then cast. For example, 3 or "3" gives 3;
            // 4294967297 (2^32 + 1) parses as a long, and the cast keeps only the low 32 bits,
            // giving 1; "1.5" or "abc" throws NumberFormatException.
            source_application_version_majorVersion = (int) Long.parseLong(rootNode.get("source.application.version.majorVersion").asText());
        }
        int source_application_version_minorVersion = 0;
        if (rootNode.hasNonNull("source.application.version.minorVersion")) {
            source_application_version_minorVersion = (int) Long.parseLong(rootNode.get("source.application.version.minorVersion").asText());
        }
        int source_application_version_revision = 0;
        if (rootNode.hasNonNull("source.application.version.revision")) {
            source_application_version_revision = (int) Long.parseLong(rootNode.get("source.application.version.revision").asText());
        }
        int source_application_version_build = 0;
        if (rootNode.hasNonNull("source.application.version.build")) {
            source_application_version_build = (int) Long.parseLong(rootNode.get("source.application.version.build").asText());
        }
        VersionMeta source_application_version_versionTag_tagType = null;
        if (rootNode.hasNonNull("source.application.version.versionTag.tagType")) {
            source_application_version_versionTag_tagType = VersionMeta.valueOf(rootNode.get("source.application.version.versionTag.tagType").textValue());
        }
        int source_application_version_versionTag_tagIndex = 0;
        if (rootNode.hasNonNull("source.application.version.versionTag.tagIndex")) {
            source_application_version_versionTag_tagIndex = (int) Long.parseLong(rootNode.get("source.application.version.versionTag.tagIndex").asText());
        }
        // This VersionTag is made even when neither tag key is present, with null type and index
        // 0, and it is canonicalized like any other.
        VersionTag ob8 = new VersionTag(source_application_version_versionTag_tagType,
                source_application_version_versionTag_tagIndex);
        if (cm.containsKey(ob8)) {
            ob8 = (VersionTag) cm.get(ob8);
        } else {
            cm.put(ob8, ob8);
        }
        VersionTag source_application_version_versionTag = (VersionTag) cm.get(ob8);
        Version ob9 = new Version(source_application_version_majorVersion,
                source_application_version_minorVersion, source_application_version_revision,
                source_application_version_build, source_application_version_versionTag);
        if (cm.containsKey(ob9)) {
            ob9 = (Version) cm.get(ob9);
        } else {
            cm.put(ob9, ob9);
        }
        Version source_application_version = (Version) cm.get(ob9);
        ApplicationType source_application_type = null;
        if (rootNode.hasNonNull("source.application.type")) {
            source_application_type = ApplicationType.valueOf(rootNode.get("source.application.type").textValue());
        }
        // The Application is always created, even if name, version and type are all defaults.
        Application ob10 = new Application(source_application_name, source_application_version,
                source_application_type);
        if (cm.containsKey(ob10)) {
            ob10 = (Application) cm.get(ob10);
        } else {
            cm.put(ob10, ob10);
        }
        Application source_application = (Application) cm.get(ob10);
        ApplicationSource source = null;
        // The ApplicationSource is not canonicalized, but it is never null, so the builder always
        // receives a source object.
        ApplicationSource ob11 = new ApplicationSource(source_sender, source_application);
        source = ob11;
        Timestamp timeContext_timestamp = null;
        if (rootNode.hasNonNull("timeContext.timestamp")) {
            JsonNode child = rootNode.get("timeContext.timestamp");
            // The timestamp is not cast, so it keeps the full long range; non-numeric text throws
            // NumberFormatException.
            Timestamp ob0 = new Timestamp(Long.parseLong(child.asText()));
            timeContext_timestamp = ob0;
        }
        TimeZone timeContext_tz = null;
        if (rootNode.hasNonNull("timeContext.tz")) {
            // asText means a numeric tz node is kept as its digits rather than dropped.
            String timeContext_tz0 = rootNode.get("timeContext.tz").asText();
            if (mp.containsKey(timeContext_tz0)) {
                timeContext_tz0 = mp.get(timeContext_tz0);
            } else {
                mp.put(timeContext_tz0, timeContext_tz0);
            }
            TimeZone ob1 = new TimeZone(timeContext_tz0);
            timeContext_tz = ob1;
        }
        // The TimeContext is always built, with null parts when neither timeContext key is
        // present.
        TimeContext ob12 = new TimeContext(timeContext_timestamp, timeContext_tz);
        if (cm.containsKey(ob12)) {
            ob12 = (TimeContext) cm.get(ob12);
        } else {
            cm.put(ob12, ob12);
        }
        TimeContext timeContext = (TimeContext) cm.get(ob12);
        // The tags version repeats the application-version steps on the same object map, so equal
        // components on both sides resolve to one Version instance.
        int tags_version_majorVersion = 0;
        if (rootNode.hasNonNull("tags.version.majorVersion")) {
            tags_version_majorVersion = (int) Long.parseLong(rootNode.get("tags.version.majorVersion").asText());
        }
        int tags_version_minorVersion = 0;
        if (rootNode.hasNonNull("tags.version.minorVersion")) {
            tags_version_minorVersion = (int) Long.parseLong(rootNode.get("tags.version.minorVersion").asText());
        }
        int tags_version_revision = 0;
        if (rootNode.hasNonNull("tags.version.revision")) {
            tags_version_revision = (int) Long.parseLong(rootNode.get("tags.version.revision").asText());
        }
        int tags_version_build = 0;
        if (rootNode.hasNonNull("tags.version.build")) {
            tags_version_build = (int) Long.parseLong(rootNode.get("tags.version.build").asText());
        }
        VersionMeta tags_version_versionTag_tagType = null;
        if (rootNode.hasNonNull("tags.version.versionTag.tagType")) {
            tags_version_versionTag_tagType = VersionMeta.valueOf(rootNode.get("tags.version.versionTag.tagType").textValue());
        }
        int tags_version_versionTag_tagIndex = 0;
        if (rootNode.hasNonNull("tags.version.versionTag.tagIndex")) {
            tags_version_versionTag_tagIndex = (int) Long.parseLong(rootNode.get("tags.version.versionTag.tagIndex").asText());
        }
        VersionTag ob13 = new VersionTag(tags_version_versionTag_tagType,
                tags_version_versionTag_tagIndex);
        if (cm.containsKey(ob13)) {
            ob13 = (VersionTag) cm.get(ob13);
        } else {
            cm.put(ob13, ob13);
        }
        VersionTag tags_version_versionTag = (VersionTag) cm.get(ob13);
        Version ob14 = new Version(tags_version_majorVersion,
                tags_version_minorVersion, tags_version_revision,
                tags_version_build, tags_version_versionTag);
        if (cm.containsKey(ob14)) {
            ob14 = (Version) cm.get(ob14);
        } else {
            cm.put(ob14, ob14);
        }
        Version tags_version = (Version) cm.get(ob14);
        boolean tags_deprecated = false;
        if (rootNode.hasNonNull("tags.deprecated")) {
            // parseBoolean is true only for the text "true" in any letter case; JSON true renders
            // as "true", while "1" or "yes" give false.
            tags_deprecated = Boolean.parseBoolean(rootNode.get("tags.deprecated").asText());
        }
        EventPriority tags_priority = null;
        if (rootNode.hasNonNull("tags.priority")) {
            JsonNode child = rootNode.get("tags.priority");
            // The priority is cast to int the same way as the version parts, so values beyond the
            // int range wrap.
            EventPriority ob0 = new EventPriority((int) Long.parseLong(child.asText()));
            tags_priority = ob0;
        }
        EventTagType ob15 = new EventTagType(tags_version, tags_deprecated, tags_priority);
        if (cm.containsKey(ob15)) {
            ob15 = (EventTagType) cm.get(ob15);
        } else {
            cm.put(ob15, ob15);
        }
        EventTagType tags = (EventTagType) cm.get(ob15);
        long sequenceNumber = 0L;
        if (rootNode.hasNonNull("sequenceNumber")) {
            // The sequence number is kept as a full long with no cast, and text that is not
            // numeric throws instead of defaulting to 0.
            sequenceNumber = Long.parseLong(rootNode.get("sequenceNumber").asText());
        }
        String widgetType = null;
        if (rootNode.hasNonNull("widgetType")) {
            // widgetType is read with textValue and interned as a plain String; no enum check is
            // applied.
            widgetType = rootNode.get("widgetType").textValue();
            if (mp.containsKey(widgetType)) {
                widgetType = mp.get(widgetType);
            } else {
                mp.put(widgetType, widgetType);
            }
        }
        // Unlike the nested parser, the source passed here is never null, because the
        // ApplicationSource was built unconditionally.
        ob = new WidgetHeartbeatEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .widgetType(widgetType)
                .build();
        return ob;
    }
}
