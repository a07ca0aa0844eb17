/*
 * Builds a suggest event from a flat JSON object whose keys are full dotted paths such as
 * source.sender.uuid, instead of nested objects. `JsonNode.get` and `hasNonNull` match a key
 * literally, so each dotted path must appear verbatim as one key. Values are read mostly through
 * `asText` and `Long.parseLong`, then assembled bottom-up into UserId, VersionTag, Version,
 * Application, UiSource, TimeContext and EventTagType. Each of these except UiSource is
 * canonicalized through the caller's `shared` map before the builder receives them, and text
 * values are interned through the caller's `strings` map.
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
import ru.yandex.se.log.SuggestActionType;
import ru.yandex.se.log.SuggestEvent$Builder;
import ru.yandex.se.log.SuggestSourceType;
import ru.yandex.se.log.SuggestType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class SuggestEventFlatJsonParserHelper {
    /**
     * Unlike a nested parse, every composite is built even when none of its keys are present. A
     * record with no source keys still gets a UiSource holding an all-null UserId and an
     * Application whose version is Version(0, 0, 0, 0, VersionTag(null, 0)).
     */
    public static BaseEvent parse(JsonNode tree, Map<String, String> strings, Map<Object, Object> shared) {
        UniversalUserId uuid = null;
        if (tree.hasNonNull("source.sender.uuid")) {
            // `asText` turns any scalar into text, so the numeric uuid 42 becomes "42" instead of
            // null.
            String text = tree.get("source.sender.uuid").asText();
            if (strings.containsKey(text)) text = strings.get(text); else strings.put(text, text);
            uuid = new UniversalUserId(text);
        }

        YandexUserId yuid = null;
        if (tree.hasNonNull("source.sender.yuid")) {
            String text = tree.get("source.sender.yuid").asText();
            if (strings.containsKey(text)) text = strings.get(text); else strings.put(text, text);
            yuid = new YandexUserId(text);
        }

        PlatformId pid = null;
        if (tree.hasNonNull("source.sender.pid")) {
            String text = tree.get("source.sender.pid").asText();
            if (strings.containsKey(text)) text = strings.get(text); else strings.put(text, text);
            pid = new PlatformId(text);
        }

        DeviceId did = null;
        if (tree.hasNonNull("source.sender.did")) {
            String text = tree.get("source.sender.did").asText();
            if (strings.containsKey(text)) text = strings.get(text); else strings.put(text, text);
            did = new DeviceId(text);
        }

        FlashId fuid = null;
        if (tree.hasNonNull("source.sender.fuid")) {
            String text = tree.get("source.sender.fuid").asText();
            if (strings.containsKey(text)) text = strings.get(text); else strings.put(text, text);
            fuid = new FlashId(text);
        }

        PlatformId2 pid2 = null;
        if (tree.hasNonNull("source.sender.pid2")) {
            String text = tree.get("source.sender.pid2").asText();
            if (strings.containsKey(text)) text = strings.get(text); else strings.put(text, text);
            pid2 = new PlatformId2(text);
        }

        // Built and canonicalized unconditionally, even when all six ids are null.
        UserId sender_candidate4 = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (shared.containsKey(sender_candidate4)) sender_candidate4 = (UserId)shared.get(sender_candidate4); else shared.put(sender_candidate4, sender_candidate4);
        sender_candidate4 = (UserId)shared.get(sender_candidate4);

        String name = null;
        if (tree.hasNonNull("source.application.name")) {
            // The name uses `textValue`, not `asText`, so a non-string name yields null text
            // rather than its string form.
            String text = tree.get("source.application.name").textValue();
            if (strings.containsKey(text)) text = strings.get(text); else strings.put(text, text);
            name = text;
        }

        int majorVersion = 0;
        if (tree.hasNonNull("source.application.version.majorVersion")) {
            // Numbers are parsed from their text and narrowed to int. "12" gives 12, while "1.5"
            // or "abc" makes `parseLong` throw NumberFormatException. A value beyond the int range
            // keeps only its low 32 bits, so 4294967297 gives 1.
            majorVersion = (int)Long.parseLong(tree.get("source.application.version.majorVersion").asText());
        }

        int minorVersion = 0;
        if (tree.hasNonNull("source.application.version.minorVersion")) {
            minorVersion = (int)Long.parseLong(tree.get("source.application.version.minorVersion").asText());
        }

        int revision = 0;
        if (tree.hasNonNull("source.application.version.revision")) {
            revision = (int)Long.parseLong(tree.get("source.application.version.revision").asText());
        }

        int build = 0;
        if (tree.hasNonNull("source.application.version.build")) {
            build = (int)Long.parseLong(tree.get("source.application.version.build").asText());
        }

        VersionMeta tagType = null;
        if (tree.hasNonNull("source.application.version.versionTag.tagType")) {
            tagType = VersionMeta.valueOf(tree.get("source.application.version.versionTag.tagType").textValue());
        }

        int tagIndex = 0;
        if (tree.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex = (int)Long.parseLong(tree.get("source.application.version.versionTag.tagIndex").asText());
        }

        // With no tag keys this is VersionTag(null, 0), and that instance, not null, goes into the
        // Version.
        VersionTag versionTag_candidate4 = new VersionTag(tagType, tagIndex);
        if (shared.containsKey(versionTag_candidate4)) versionTag_candidate4 = (VersionTag)shared.get(versionTag_candidate4); else shared.put(versionTag_candidate4, versionTag_candidate4);
        versionTag_candidate4 = (VersionTag)shared.get(versionTag_candidate4);
        VersionTag versionTag = versionTag_candidate4;
        Version version_candidate4 = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (shared.containsKey(version_candidate4)) version_candidate4 = (Version)shared.get(version_candidate4); else shared.put(version_candidate4, version_candidate4);
        version_candidate4 = (Version)shared.get(version_candidate4);
        Version version = version_candidate4;
        ApplicationType type = null;
        if (tree.hasNonNull("source.application.type")) {
            type = ApplicationType.valueOf(tree.get("source.application.type").textValue());
        }

        Application application_candidate4 = new Application(name, version, type);
        if (shared.containsKey(application_candidate4)) application_candidate4 = (Application)shared.get(application_candidate4); else shared.put(application_candidate4, application_candidate4);
        application_candidate4 = (Application)shared.get(application_candidate4);
        // UiSource is constructed directly from the canonical sender and application and is not
        // itself canonicalized.
        UiSource source_candidate4 = new UiSource(sender_candidate4, application_candidate4);

        Timestamp timestamp = null;
        if (tree.hasNonNull("timeContext.timestamp")) {
            // The timestamp is parsed as a full long with no narrowing; text that is not an
            // integer throws NumberFormatException.
            timestamp = new Timestamp(Long.parseLong(tree.get("timeContext.timestamp").asText()));
        }

        TimeZone tz = null;
        if (tree.hasNonNull("timeContext.tz")) {
            String text = tree.get("timeContext.tz").asText();
            if (strings.containsKey(text)) text = strings.get(text); else strings.put(text, text);
            tz = new TimeZone(text);
        }

        TimeContext timeContext_candidate4 = new TimeContext(timestamp, tz);
        if (shared.containsKey(timeContext_candidate4)) timeContext_candidate4 = (TimeContext)shared.get(timeContext_candidate4); else shared.put(timeContext_candidate4, timeContext_candidate4);
        timeContext_candidate4 = (TimeContext)shared.get(timeContext_candidate4);
        TimeContext timeContext = timeContext_candidate4;

        // The tags.version keys are read independently of the application version keys. They form
        // a second Version, canonicalized through the same `shared` map.
        int majorVersion2 = 0;
        if (tree.hasNonNull("tags.version.majorVersion")) {
            majorVersion2 = (int)Long.parseLong(tree.get("tags.version.majorVersion").asText());
        }

        int minorVersion2 = 0;
        if (tree.hasNonNull("tags.version.minorVersion")) {
            minorVersion2 = (int)Long.parseLong(tree.get("tags.version.minorVersion").asText());
        }

        int revision2 = 0;
        if (tree.hasNonNull("tags.version.revision")) {
            revision2 = (int)Long.parseLong(tree.get("tags.version.revision").asText());
        }

        int build2 = 0;
        if (tree.hasNonNull("tags.version.build")) {
            build2 = (int)Long.parseLong(tree.get("tags.version.build").asText());
        }

        VersionMeta tagType2 = null;
        if (tree.hasNonNull("tags.version.versionTag.tagType")) {
            tagType2 = VersionMeta.valueOf(tree.get("tags.version.versionTag.tagType").textValue());
        }

        int tagIndex2 = 0;
        if (tree.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex2 = (int)Long.parseLong(tree.get("tags.version.versionTag.tagIndex").asText());
        }

        VersionTag versionTag_candidate5 = new VersionTag(tagType2, tagIndex2);
        if (shared.containsKey(versionTag_candidate5)) versionTag_candidate5 = (VersionTag)shared.get(versionTag_candidate5); else shared.put(versionTag_candidate5, versionTag_candidate5);
        versionTag_candidate5 = (VersionTag)shared.get(versionTag_candidate5);
        VersionTag versionTag2 = versionTag_candidate5;
        Version version_candidate5 = new Version(majorVersion2, minorVersion2, revision2, build2, versionTag2);
        if (shared.containsKey(version_candidate5)) version_candidate5 = (Version)shared.get(version_candidate5); else shared.put(version_candidate5, version_candidate5);
        version_candidate5 = (Version)shared.get(version_candidate5);
        Version version2 = version_candidate5;
        boolean deprecated = false;
        if (tree.hasNonNull("tags.deprecated")) {
            // `Boolean.parseBoolean` yields true only for the text "true" in any letter case, so
            // "1" or "yes" give false.
            deprecated = Boolean.parseBoolean(tree.get("tags.deprecated").asText());
        }

        EventPriority priority = null;
        if (tree.hasNonNull("tags.priority")) {
            JsonNode priority_tree_candidate1 = tree.get("tags.priority");
            // Same parse-then-narrow rule as the version parts; a non-integer priority text throws
            // NumberFormatException.
            priority = new EventPriority((int)Long.parseLong(priority_tree_candidate1.asText()));
        }

        EventTagType tags_candidate4 = new EventTagType(version2, deprecated, priority);
        if (shared.containsKey(tags_candidate4)) tags_candidate4 = (EventTagType)shared.get(tags_candidate4); else shared.put(tags_candidate4, tags_candidate4);
        tags_candidate4 = (EventTagType)shared.get(tags_candidate4);
        EventTagType tags = tags_candidate4;

        long sequenceNumber_candidate1 = 0L;
        if (tree.hasNonNull("sequenceNumber")) {
            // Kept as a long without narrowing; an absent or null key leaves 0.
            long sequenceNumber = Long.parseLong(tree.get("sequenceNumber").asText());
            sequenceNumber_candidate1 = sequenceNumber;
        }

        SuggestType suggestType_candidate1 = null;
        if (tree.hasNonNull("suggestType")) {
            // The text must be an exact constant name; otherwise `valueOf` throws and no event is
            // returned.
            SuggestType suggestType = SuggestType.valueOf(tree.get("suggestType").textValue());
            suggestType_candidate1 = suggestType;
        }

        SuggestActionType suggestActionType_candidate1 = null;
        if (tree.hasNonNull("suggestActionType")) {
            SuggestActionType suggestActionType = SuggestActionType.valueOf(tree.get("suggestActionType").textValue());
            suggestActionType_candidate1 = suggestActionType;
        }

        SuggestSourceType suggestSourceType_candidate1 = null;
        if (tree.hasNonNull("suggestSourceType")) {
            SuggestSourceType suggestSourceType = SuggestSourceType.valueOf(tree.get("suggestSourceType").textValue());
            suggestSourceType_candidate1 = suggestSourceType;
        }

        String query_candidate1 = null;
        if (tree.hasNonNull("query")) {
            // The query uses `textValue`, so only a JSON string is kept. It is then interned like
            // the other strings.
            String text = tree.get("query").textValue();
            if (strings.containsKey(text)) text = strings.get(text); else strings.put(text, text);
            String query = text;
            query_candidate1 = query;
        }

        // Every assembled value is handed to the builder and `build` is called once; the result is
        // returned as its BaseEvent supertype.
        SuggestEvent$Builder event_builder_candidate1 = new SuggestEvent$Builder();
        event_builder_candidate1.source(source_candidate4);
        event_builder_candidate1.timeContext(timeContext);
        event_builder_candidate1.tags(tags);
        event_builder_candidate1.sequenceNumber(sequenceNumber_candidate1);
        event_builder_candidate1.suggestType(suggestType_candidate1);
        event_builder_candidate1.suggestActionType(suggestActionType_candidate1);
        event_builder_candidate1.suggestSourceType(suggestSourceType_candidate1);
        event_builder_candidate1.query(query_candidate1);
        BaseEvent event_candidate1 = event_builder_candidate1.build();

        return event_candidate1;
    }
}
