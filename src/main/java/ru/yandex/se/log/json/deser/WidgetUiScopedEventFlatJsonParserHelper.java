/*
 * Turns a flat JSON object, whose member names are dotted paths such as source.sender.uuid, into a
 * WidgetUiScopedEvent. Each composite is built even when all of its keys are absent. With no
 * matching keys the event still gets a UiSource holding an all-null UserId, an Application with a
 * default Version, a VersionTag(null, 0), a TimeContext(null, null) and an EventTagType, each
 * interned. Numbers and booleans are read through their text form, so numeric strings and JSON
 * numbers both work, while malformed text throws and stops the parse. Strings and composites go
 * through the caller's two caches with a first-wins rule.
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
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.WidgetUiScopedEvent$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no fields; the only state touched is the two caller-owned maps.
 */
public final class WidgetUiScopedEventFlatJsonParserHelper {
    // Reads a flattened object whose keys are dotted paths; values are deduplicated through the two caches.
    public static BaseEvent parse(final JsonNode root, Map<String, String> internedStrings, Map<Object, Object> internedValues) {
        // The sender is assembled from six independent keys. A missing key leaves its id null, and
        // the UserId is still built and interned when all six are missing.
        UserId sender = null;
        UniversalUserId uuid = null;
        if (root.hasNonNull("source.sender.uuid")) {
            // asText renders any scalar as text, so "source.sender.uuid": 42 yields the id "42";
            // the other sender ids and tz are read the same way.
            String str_1 = root.get("source.sender.uuid").asText();
            // First-wins interning: a new string is stored as its own key and value, and a
            // repeated one is replaced by the stored copy.
            if (internedStrings.containsKey(str_1)) {
                str_1 = internedStrings.get(str_1);
            } else {
                internedStrings.put(str_1,str_1);
            }
            uuid = new UniversalUserId(str_1);
        }
        YandexUserId yuid = null;
        if (root.hasNonNull("source.sender.yuid")) {
            String str_2 = root.get("source.sender.yuid").asText();
            if (internedStrings.containsKey(str_2)) {
                str_2 = internedStrings.get(str_2);
            } else {
                internedStrings.put(str_2,str_2);
            }
            yuid = new YandexUserId(str_2);
        }
        PlatformId pid = null;
        if (root.hasNonNull("source.sender.pid")) {
            String str_3 = root.get("source.sender.pid").asText();
            if (internedStrings.containsKey(str_3)) {
                str_3 = internedStrings.get(str_3);
            } else {
                internedStrings.put(str_3,str_3);
            }
            pid = new PlatformId(str_3);
        }
        DeviceId did = null;
        if (root.hasNonNull("source.sender.did")) {
            String str_4 = root.get("source.sender.did").asText();
            if (internedStrings.containsKey(str_4)) {
                str_4 = internedStrings.get(str_4);
            } else {
                internedStrings.put(str_4,str_4);
            }
            did = new DeviceId(str_4);
        }
        FlashId fuid = null;
        if (root.hasNonNull("source.sender.fuid")) {
            String str_5 = root.get("source.sender.fuid").asText();
            if (internedStrings.containsKey(str_5)) {
                str_5 = internedStrings.get(str_5);
            } else {
                internedStrings.put(str_5,str_5);
            }
            fuid = new FlashId(str_5);
        }
        PlatformId2 pid2 = null;
        if (root.hasNonNull("source.sender.pid2")) {
            String str_6 = root.get("source.sender.pid2").asText();
            if (internedStrings.containsKey(str_6)) {
                str_6 = internedStrings.get(str_6);
            } else {
                internedStrings.put(str_6,str_6);
            }
            pid2 = new PlatformId2(str_6);
        }
        sender = new UserId(uuid,yuid,pid,did,fuid,pid2);
        if (internedValues.containsKey(sender)) {
            sender = (UserId) internedValues.get(sender);
        } else {
            internedValues.put(sender,sender);
        }
        // Looking up again after the branch returns the canonical instance whether it was just
        // stored or already present.
        sender = (UserId) internedValues.get(sender);
        Application application = null;
        String name_7 = null;
        if (root.hasNonNull("source.application.name")) {
            // The name uses textValue rather than asText, so a non-string name such as 5 becomes
            // null instead of "5".
            String str_8 = root.get("source.application.name").textValue();
            if (internedStrings.containsKey(str_8)) {
                str_8 = internedStrings.get(str_8);
            } else {
                internedStrings.put(str_8,str_8);
            }
            name_7 = str_8;
        }
        Version version_9 = null;
        int majorVersion = 0;
        if (root.hasNonNull("source.application.version.majorVersion")) {
            // Long.parseLong accepts only integer text: "12" and 12 both give 12, while 1.5 (text
            // "1.5") or "abc" throws NumberFormatException. The cast then keeps the low 32 bits,
            // so 4294967298 becomes 2. The other int fields below use the same conversion.
            int int_10 = (int) Long.parseLong(root.get("source.application.version.majorVersion").asText());
            majorVersion = int_10;
        }
        int minorVersion = 0;
        if (root.hasNonNull("source.application.version.minorVersion")) {
            int int_11 = (int) Long.parseLong(root.get("source.application.version.minorVersion").asText());
            minorVersion = int_11;
        }
        int revision = 0;
        if (root.hasNonNull("source.application.version.revision")) {
            int int_12 = (int) Long.parseLong(root.get("source.application.version.revision").asText());
            revision = int_12;
        }
        int build = 0;
        if (root.hasNonNull("source.application.version.build")) {
            int int_13 = (int) Long.parseLong(root.get("source.application.version.build").asText());
            build = int_13;
        }
        VersionTag versionTag = null;
        VersionMeta tagType = null;
        if (root.hasNonNull("source.application.version.versionTag.tagType")) {
            // textValue gives null for a non-string node, and valueOf then throws
            // NullPointerException; an unknown name throws IllegalArgumentException.
            VersionMeta enum_14 = VersionMeta.valueOf(root.get("source.application.version.versionTag.tagType").textValue());
            tagType = enum_14;
        }
        int tagIndex = 0;
        if (root.hasNonNull("source.application.version.versionTag.tagIndex")) {
            int int_15 = (int) Long.parseLong(root.get("source.application.version.versionTag.tagIndex").asText());
            tagIndex = int_15;
        }
        // Built unconditionally, so with no tag keys the version carries an interned
        // VersionTag(null, 0) rather than null.
        versionTag = new VersionTag(tagType,tagIndex);
        if (internedValues.containsKey(versionTag)) {
            versionTag = (VersionTag) internedValues.get(versionTag);
        } else {
            internedValues.put(versionTag,versionTag);
        }
        versionTag = (VersionTag) internedValues.get(versionTag);
        // The version is interned after its tag, so equal versions built from equal tags can
        // collapse to one instance.
        version_9 = new Version(majorVersion,minorVersion,revision,build,versionTag);
        if (internedValues.containsKey(version_9)) {
            version_9 = (Version) internedValues.get(version_9);
        } else {
            internedValues.put(version_9,version_9);
        }
        version_9 = (Version) internedValues.get(version_9);
        ApplicationType type = null;
        if (root.hasNonNull("source.application.type")) {
            ApplicationType enum_16 = ApplicationType.valueOf(root.get("source.application.type").textValue());
            type = enum_16;
        }
        application = new Application(name_7,version_9,type);
        if (internedValues.containsKey(application)) {
            application = (Application) internedValues.get(application);
        } else {
            internedValues.put(application,application);
        }
        application = (Application) internedValues.get(application);
        // UiSource is not interned, so each event gets its own UiSource wrapping the shared sender
        // and application instances.
        UiSource source = new UiSource(sender,application);
        Timestamp timestamp = null;
        if (root.hasNonNull("timeContext.timestamp")) {
            JsonNode timestamp_node_17 = root.get("timeContext.timestamp");
            // This accepts "1700" as text but throws on non-integer text.
            timestamp = new Timestamp(Long.parseLong(timestamp_node_17.asText()));
        }
        TimeZone tz = null;
        if (root.hasNonNull("timeContext.tz")) {
            String str_18 = root.get("timeContext.tz").asText();
            if (internedStrings.containsKey(str_18)) {
                str_18 = internedStrings.get(str_18);
            } else {
                internedStrings.put(str_18,str_18);
            }
            tz = new TimeZone(str_18);
        }
        // Always built, so an event with no time keys still carries TimeContext(null, null).
        TimeContext timeContext = new TimeContext(timestamp,tz);
        if (internedValues.containsKey(timeContext)) {
            timeContext = (TimeContext) internedValues.get(timeContext);
        } else {
            internedValues.put(timeContext,timeContext);
        }
        timeContext = (TimeContext) internedValues.get(timeContext);
        // The tags version repeats the application version steps under its own keys, and missing
        // parts again default to 0.
        Version version_19 = null;
        int majorVersion_1 = 0;
        if (root.hasNonNull("tags.version.majorVersion")) {
            int int_20 = (int) Long.parseLong(root.get("tags.version.majorVersion").asText());
            majorVersion_1 = int_20;
        }
        int minorVersion_1 = 0;
        if (root.hasNonNull("tags.version.minorVersion")) {
            int int_21 = (int) Long.parseLong(root.get("tags.version.minorVersion").asText());
            minorVersion_1 = int_21;
        }
        int revision_1 = 0;
        if (root.hasNonNull("tags.version.revision")) {
            int int_22 = (int) Long.parseLong(root.get("tags.version.revision").asText());
            revision_1 = int_22;
        }
        int build_2 = 0;
        if (root.hasNonNull("tags.version.build")) {
            int int_23 = (int) Long.parseLong(root.get("tags.version.build").asText());
            build_2 = int_23;
        }
        VersionTag versionTag_1 = null;
        VersionMeta tagType_1 = null;
        if (root.hasNonNull("tags.version.versionTag.tagType")) {
            VersionMeta enum_24 = VersionMeta.valueOf(root.get("tags.version.versionTag.tagType").textValue());
            tagType_1 = enum_24;
        }
        int tagIndex_1 = 0;
        if (root.hasNonNull("tags.version.versionTag.tagIndex")) {
            int int_25 = (int) Long.parseLong(root.get("tags.version.versionTag.tagIndex").asText());
            tagIndex_1 = int_25;
        }
        versionTag_1 = new VersionTag(tagType_1,tagIndex_1);
        if (internedValues.containsKey(versionTag_1)) {
            versionTag_1 = (VersionTag) internedValues.get(versionTag_1);
        } else {
            internedValues.put(versionTag_1,versionTag_1);
        }
        versionTag_1 = (VersionTag) internedValues.get(versionTag_1);
        version_19 = new Version(majorVersion_1,minorVersion_1,revision_1,build_2,versionTag_1);
        if (internedValues.containsKey(version_19)) {
            version_19 = (Version) internedValues.get(version_19);
        } else {
            internedValues.put(version_19,version_19);
        }
        version_19 = (Version) internedValues.get(version_19);
        boolean deprecated = false;
        if (root.hasNonNull("tags.deprecated")) {
            // parseBoolean is true only for text equal to "true" ignoring case, so JSON true and
            // "TRUE" give true while 1 or "yes" give false.
            boolean boolean_26 = Boolean.parseBoolean(root.get("tags.deprecated").asText());
            deprecated = boolean_26;
        }
        EventPriority priority = null;
        if (root.hasNonNull("tags.priority")) {
            JsonNode priority_node_27 = root.get("tags.priority");
            // Priority is null when the key is absent but becomes an EventPriority whenever it is
            // present, truncated to int like the version parts.
            priority = new EventPriority((int) Long.parseLong(priority_node_27.asText()));
        }
        EventTagType tags = new EventTagType(version_19,deprecated,priority);
        if (internedValues.containsKey(tags)) {
            tags = (EventTagType) internedValues.get(tags);
        } else {
            internedValues.put(tags,tags);
        }
        tags = (EventTagType) internedValues.get(tags);
        long sequenceNumber = 0;
        if (root.hasNonNull("sequenceNumber")) {
            // sequenceNumber keeps the full long range with no cast, and a missing key gives 0.
            long long_28 = Long.parseLong(root.get("sequenceNumber").asText());
            sequenceNumber = long_28;
        }
        ScopeType scope = null;
        if (root.hasNonNull("scope")) {
            // Enum values must be JSON strings naming a constant exactly, as for tagType.
            ScopeType enum_29 = ScopeType.valueOf(root.get("scope").textValue());
            scope = enum_29;
        }
        WidgetSize size = null;
        if (root.hasNonNull("size")) {
            WidgetSize enum_30 = WidgetSize.valueOf(root.get("size").textValue());
            size = enum_30;
        }
        // All fields reach the builder. source, timeContext and tags are never null here, while
        // scope, size and the priority inside tags may be.
        BaseEvent event = new WidgetUiScopedEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .scope(scope)
            .size(size)
            .build();
        return event;
    }
}
