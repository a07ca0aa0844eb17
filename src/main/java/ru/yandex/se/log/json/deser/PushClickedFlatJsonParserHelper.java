/*
 * Builds a push-clicked event from a flat JsonNode in which nested fields sit under dotted keys
 * such as "source.sender.uuid" on a single object. It reads the sender ids, application, time
 * context, tags, sequence number and id in that order, and rebuilds the nested value objects
 * bottom-up. Strings are interned through stringDeduplicationMap and composite objects through
 * genericDeduplicationMap, both owned by the caller and kept across calls. Numbers are read as
 * text and parsed with Long.parseLong, so a malformed number throws, whereas the tree-based parser
 * above defaults it. Composite objects are created even when none of their keys are present.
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
import ru.yandex.se.log.PushClicked$Builder;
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

/**
 * Holds only the static parse method and no state of its own.
 */
public final class PushClickedFlatJsonParserHelper {
    // Reads a flattened event whose nested fields are stored under dotted keys.
    public static BaseEvent parse(JsonNode node, Map<String, String> stringDeduplicationMap, Map<Object, Object> genericDeduplicationMap) {

        // Each sender id is read with asText(), so a numeric node becomes its decimal text instead
        // of being rejected; the string is then interned before wrapping.
        UniversalUserId uuid = null;

        // Keys are matched literally: hasNonNull looks up "source.sender.uuid" as one field name,
        // not as a path.
        if (node.hasNonNull("source.sender.uuid")) {
            String uuidValue = node.get("source.sender.uuid").asText();
            if (stringDeduplicationMap.containsKey(uuidValue)) {
                uuidValue = stringDeduplicationMap.get(uuidValue);
            } else {
                stringDeduplicationMap.put(uuidValue, uuidValue);
            }
            uuid = new UniversalUserId(uuidValue);
        }

        YandexUserId yuid = null;

        if (node.hasNonNull("source.sender.yuid")) {
            String yuidValue = node.get("source.sender.yuid").asText();
            if (stringDeduplicationMap.containsKey(yuidValue)) {
                yuidValue = stringDeduplicationMap.get(yuidValue);
            } else {
                stringDeduplicationMap.put(yuidValue, yuidValue);
            }
            yuid = new YandexUserId(yuidValue);
        }

        PlatformId pid = null;

        if (node.hasNonNull("source.sender.pid")) {
            String pidValue = node.get("source.sender.pid").asText();
            if (stringDeduplicationMap.containsKey(pidValue)) {
                pidValue = stringDeduplicationMap.get(pidValue);
            } else {
                stringDeduplicationMap.put(pidValue, pidValue);
            }
            pid = new PlatformId(pidValue);
        }

        DeviceId did = null;

        if (node.hasNonNull("source.sender.did")) {
            String didValue = node.get("source.sender.did").asText();
            if (stringDeduplicationMap.containsKey(didValue)) {
                didValue = stringDeduplicationMap.get(didValue);
            } else {
                stringDeduplicationMap.put(didValue, didValue);
            }
            did = new DeviceId(didValue);
        }

        FlashId fuid = null;

        if (node.hasNonNull("source.sender.fuid")) {
            String fuidValue = node.get("source.sender.fuid").asText();
            if (stringDeduplicationMap.containsKey(fuidValue)) {
                fuidValue = stringDeduplicationMap.get(fuidValue);
            } else {
                stringDeduplicationMap.put(fuidValue, fuidValue);
            }
            fuid = new FlashId(fuidValue);
        }

        PlatformId2 pid2 = null;

        if (node.hasNonNull("source.sender.pid2")) {
            String pid2Value = node.get("source.sender.pid2").asText();
            if (stringDeduplicationMap.containsKey(pid2Value)) {
                pid2Value = stringDeduplicationMap.get(pid2Value);
            } else {
                stringDeduplicationMap.put(pid2Value, pid2Value);
            }
            pid2 = new PlatformId2(pid2Value);
        }

        // Built unconditionally, so an event with no sender keys still gets a UserId whose six
        // parts are null; that UserId is canonicalized and shared by every such event.
        UserId senderCandidate = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (genericDeduplicationMap.containsKey(senderCandidate)) {
            senderCandidate = (UserId) genericDeduplicationMap.get(senderCandidate);
        } else {
            genericDeduplicationMap.put(senderCandidate, senderCandidate);
        }
        // The canonical instance is read back from the map after the lookup-or-store step.
        UserId sender = (UserId) genericDeduplicationMap.get(senderCandidate);

        String name = null;

        if (node.hasNonNull("source.application.name")) {
            // name, tagType, type and id use textValue(), which yields a string only for textual
            // nodes; the other string fields use asText().
            String nameValue = node.get("source.application.name").textValue();
            if (stringDeduplicationMap.containsKey(nameValue)) {
                nameValue = stringDeduplicationMap.get(nameValue);
            } else {
                stringDeduplicationMap.put(nameValue, nameValue);
            }
            name = nameValue;
        }

        // Parsed as a long and then narrowed to int, so values outside the int range wrap instead
        // of failing: "4294967297" becomes 1. Text such as "1.5" or "abc" throws
        // NumberFormatException.
        int majorVersion = 0;

        if (node.hasNonNull("source.application.version.majorVersion")) {
            majorVersion = (int) Long.parseLong(node.get("source.application.version.majorVersion").asText());
        }

        int minorVersion = 0;

        if (node.hasNonNull("source.application.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(node.get("source.application.version.minorVersion").asText());
        }

        int revision = 0;

        if (node.hasNonNull("source.application.version.revision")) {
            revision = (int) Long.parseLong(node.get("source.application.version.revision").asText());
        }

        int build = 0;

        if (node.hasNonNull("source.application.version.build")) {
            build = (int) Long.parseLong(node.get("source.application.version.build").asText());
        }

        // Must match an enum constant name exactly, or valueOf throws IllegalArgumentException and
        // the parse stops.
        VersionMeta tagType = null;

        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            tagType = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
        }

        int tagIndex = 0;

        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
        }

        // Created even when both tag keys are absent, giving the shared VersionTag(null, 0). The
        // tag is canonicalized before the Version that holds it.
        VersionTag versionTagCandidate = new VersionTag(tagType, tagIndex);
        if (genericDeduplicationMap.containsKey(versionTagCandidate)) {
            versionTagCandidate = (VersionTag) genericDeduplicationMap.get(versionTagCandidate);
        } else {
            genericDeduplicationMap.put(versionTagCandidate, versionTagCandidate);
        }
        VersionTag versionTag = (VersionTag) genericDeduplicationMap.get(versionTagCandidate);

        // Never null: with no version keys present it is Version(0, 0, 0, 0) holding the canonical
        // empty tag.
        Version versionCandidate = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (genericDeduplicationMap.containsKey(versionCandidate)) {
            versionCandidate = (Version) genericDeduplicationMap.get(versionCandidate);
        } else {
            genericDeduplicationMap.put(versionCandidate, versionCandidate);
        }
        Version version = (Version) genericDeduplicationMap.get(versionCandidate);

        ApplicationType type = null;

        if (node.hasNonNull("source.application.type")) {
            type = ApplicationType.valueOf(node.get("source.application.type").textValue());
        }

        // Also never null; it combines the name and type, either of which may be null, with the
        // canonical version.
        Application applicationCandidate = new Application(name, version, type);
        if (genericDeduplicationMap.containsKey(applicationCandidate)) {
            applicationCandidate = (Application) genericDeduplicationMap.get(applicationCandidate);
        } else {
            genericDeduplicationMap.put(applicationCandidate, applicationCandidate);
        }
        Application application = (Application) genericDeduplicationMap.get(applicationCandidate);

        // Never null here, and the UiSource itself is not canonicalized.
        UiSource sourceCandidate = new UiSource(sender, application);
        UiSource source = sourceCandidate;

        Timestamp timestamp = null;

        // Because Long.parseLong runs on the text, a timestamp that is not a plain integer, such
        // as "12.0", throws rather than becoming 0.
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode timestampParent = node.get("timeContext.timestamp");

            Timestamp timestampCandidate = new Timestamp(Long.parseLong(timestampParent.asText()));
            timestamp = timestampCandidate;
        }

        TimeZone tz = null;

        // The timezone text is interned before wrapping.
        if (node.hasNonNull("timeContext.tz")) {
            String tzValue = node.get("timeContext.tz").asText();
            if (stringDeduplicationMap.containsKey(tzValue)) {
                tzValue = stringDeduplicationMap.get(tzValue);
            } else {
                stringDeduplicationMap.put(tzValue, tzValue);
            }
            tz = new TimeZone(tzValue);
        }

        // Canonicalized even when both parts are absent, so all such events share one
        // TimeContext(null, null).
        TimeContext timeContextCandidate = new TimeContext(timestamp, tz);
        if (genericDeduplicationMap.containsKey(timeContextCandidate)) {
            timeContextCandidate = (TimeContext) genericDeduplicationMap.get(timeContextCandidate);
        } else {
            genericDeduplicationMap.put(timeContextCandidate, timeContextCandidate);
        }
        TimeContext timeContext = (TimeContext) genericDeduplicationMap.get(timeContextCandidate);

        // The tags version uses variables suffixed 0 because the application version's names are
        // already in scope; parsing and canonicalization follow the same steps.
        int majorVersion0 = 0;

        if (node.hasNonNull("tags.version.majorVersion")) {
            majorVersion0 = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        }

        int minorVersion0 = 0;

        if (node.hasNonNull("tags.version.minorVersion")) {
            minorVersion0 = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        }

        int revision0 = 0;

        if (node.hasNonNull("tags.version.revision")) {
            revision0 = (int) Long.parseLong(node.get("tags.version.revision").asText());
        }

        int build0 = 0;

        if (node.hasNonNull("tags.version.build")) {
            build0 = (int) Long.parseLong(node.get("tags.version.build").asText());
        }

        VersionMeta tagType0 = null;

        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            tagType0 = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }

        int tagIndex0 = 0;

        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex0 = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }

        // Uses the same genericDeduplicationMap as the application version tag, so equal tags from
        // both places resolve to one instance.
        VersionTag versionTagCandidate0 = new VersionTag(tagType0, tagIndex0);
        if (genericDeduplicationMap.containsKey(versionTagCandidate0)) {
            versionTagCandidate0 = (VersionTag) genericDeduplicationMap.get(versionTagCandidate0);
        } else {
            genericDeduplicationMap.put(versionTagCandidate0, versionTagCandidate0);
        }
        VersionTag versionTag0 = (VersionTag) genericDeduplicationMap.get(versionTagCandidate0);

        Version versionCandidate0 = new Version(majorVersion0, minorVersion0, revision0, build0, versionTag0);
        if (genericDeduplicationMap.containsKey(versionCandidate0)) {
            versionCandidate0 = (Version) genericDeduplicationMap.get(versionCandidate0);
        } else {
            genericDeduplicationMap.put(versionCandidate0, versionCandidate0);
        }
        Version version0 = (Version) genericDeduplicationMap.get(versionCandidate0);

        // Boolean.parseBoolean returns true only for the text "true" in any letter case; any other
        // text, including "1" or "yes", gives false.
        boolean deprecated = false;

        if (node.hasNonNull("tags.deprecated")) {
            deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }

        EventPriority priority = null;

        // The priority text is parsed as a long and narrowed to int, with the same wrap-around as
        // the version parts. EventPriority is not canonicalized.
        if (node.hasNonNull("tags.priority")) {
            JsonNode priorityParent = node.get("tags.priority");

            EventPriority priorityCandidate = new EventPriority((int) Long.parseLong(priorityParent.asText()));
            priority = priorityCandidate;
        }

        // Canonicalized after its version, so events with equal tag contents share one
        // EventTagType.
        EventTagType tagsCandidate = new EventTagType(version0, deprecated, priority);
        if (genericDeduplicationMap.containsKey(tagsCandidate)) {
            tagsCandidate = (EventTagType) genericDeduplicationMap.get(tagsCandidate);
        } else {
            genericDeduplicationMap.put(tagsCandidate, tagsCandidate);
        }
        EventTagType tags = (EventTagType) genericDeduplicationMap.get(tagsCandidate);

        // A missing key leaves 0, while a value that is present but not an integer throws
        // NumberFormatException.
        long sequenceNumber = 0L;

        if (node.hasNonNull("sequenceNumber")) {
            sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
        }

        // Stays null when absent; when present it is interned like the other strings.
        String id = null;

        if (node.hasNonNull("id")) {
            String idValue = node.get("id").textValue();
            if (stringDeduplicationMap.containsKey(idValue)) {
                idValue = stringDeduplicationMap.get(idValue);
            } else {
                stringDeduplicationMap.put(idValue, idValue);
            }
            id = idValue;
        }

        // source, timeContext and tags are always non-null here, while the id passed to the
        // builder may be null.
        BaseEvent value = new PushClicked$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .id(id)
                .build();

        return value;
    }
}
