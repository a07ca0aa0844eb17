/*
 * Builds a system default browser event from a flat JSON object whose field names are dotted paths
 * such as source.sender.uuid, read as literal keys of one object rather than nested objects. It
 * reads each leaf with a default for missing ones, assembles the sender, the version tag and
 * version, the application, the source, the time context and the tags, and passes them with the
 * scalar fields to SystemDefaultBrowserEvent$Builder. Numeric leaves are read as text and parsed
 * with Long.parseLong, so numbers may arrive as JSON numbers or as strings. The caller-owned
 * parsedStrings and internedObjects maps collapse equal strings and equal value objects to the
 * first instance seen, as in SuggestEventJsonParserHelper. Unlike that parser, every composite is
 * built even when none of its leaves is present.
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
import ru.yandex.se.log.SystemDefaultBrowserEvent$Builder;
import ru.yandex.se.log.SystemDefaultBrowserType;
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
 * Stateless holder for parse; all reuse between calls goes through the maps the caller passes.
 */
public final class SystemDefaultBrowserEventFlatJsonParserHelper {
    /**
     * Never yields a null source, time context or tags, because missing leaves produce composites
     * filled with nulls, zeros and false. Malformed numeric text throws NumberFormatException and
     * unknown enum names throw from valueOf, aborting the whole event.
     */
    public static BaseEvent parse(
        JsonNode node,
        Map<String, String> parsedStrings,
        Map<Object, Object> internedObjects
    ) {
        // Declared here but assigned only after all six identifier leaves have been read.
        UserId sourceSenderNode__flattened = null;
        UniversalUserId sourceSenderNodeUuid__flattened = null;
        // The whole dotted path is a single key of the top-level object; a nested {"source":{...}}
        // shape does not match it, so every leaf would stay at its default.
        if (node.hasNonNull("source.sender.uuid")) {
            // asText turns any scalar into text, so a numeric identifier such as 42 becomes "42"
            // rather than null; the application name, package name and enum leaves use textValue
            // and accept only JSON strings.
            String sourceSenderNodeUuid_value__flattened = node.get("source.sender.uuid").asText();
            // First instance of each string becomes the canonical one; later equal strings are
            // replaced by it.
            if (parsedStrings.containsKey(sourceSenderNodeUuid_value__flattened)) {
                sourceSenderNodeUuid_value__flattened = parsedStrings.get(sourceSenderNodeUuid_value__flattened);
            } else {
                parsedStrings.put(sourceSenderNodeUuid_value__flattened, sourceSenderNodeUuid_value__flattened);
            }
            sourceSenderNodeUuid__flattened = new UniversalUserId(sourceSenderNodeUuid_value__flattened);
        }
        YandexUserId sourceSenderNodeYuid__flattened = null;
        if (node.hasNonNull("source.sender.yuid")) {
            String sourceSenderNodeYuid_value__flattened = node.get("source.sender.yuid").asText();
            if (parsedStrings.containsKey(sourceSenderNodeYuid_value__flattened)) {
                sourceSenderNodeYuid_value__flattened = parsedStrings.get(sourceSenderNodeYuid_value__flattened);
            } else {
                parsedStrings.put(sourceSenderNodeYuid_value__flattened, sourceSenderNodeYuid_value__flattened);
            }
            sourceSenderNodeYuid__flattened = new YandexUserId(sourceSenderNodeYuid_value__flattened);
        }
        PlatformId sourceSenderNodePid__flattened = null;
        if (node.hasNonNull("source.sender.pid")) {
            String sourceSenderNodePid_value__flattened = node.get("source.sender.pid").asText();
            if (parsedStrings.containsKey(sourceSenderNodePid_value__flattened)) {
                sourceSenderNodePid_value__flattened = parsedStrings.get(sourceSenderNodePid_value__flattened);
            } else {
                parsedStrings.put(sourceSenderNodePid_value__flattened, sourceSenderNodePid_value__flattened);
            }
            sourceSenderNodePid__flattened = new PlatformId(sourceSenderNodePid_value__flattened);
        }
        DeviceId sourceSenderNodeDid__flattened = null;
        if (node.hasNonNull("source.sender.did")) {
            String sourceSenderNodeDid_value__flattened = node.get("source.sender.did").asText();
            if (parsedStrings.containsKey(sourceSenderNodeDid_value__flattened)) {
                sourceSenderNodeDid_value__flattened = parsedStrings.get(sourceSenderNodeDid_value__flattened);
            } else {
                parsedStrings.put(sourceSenderNodeDid_value__flattened, sourceSenderNodeDid_value__flattened);
            }
            sourceSenderNodeDid__flattened = new DeviceId(sourceSenderNodeDid_value__flattened);
        }
        FlashId sourceSenderNodeFuid__flattened = null;
        if (node.hasNonNull("source.sender.fuid")) {
            String sourceSenderNodeFuid_value__flattened = node.get("source.sender.fuid").asText();
            if (parsedStrings.containsKey(sourceSenderNodeFuid_value__flattened)) {
                sourceSenderNodeFuid_value__flattened = parsedStrings.get(sourceSenderNodeFuid_value__flattened);
            } else {
                parsedStrings.put(sourceSenderNodeFuid_value__flattened, sourceSenderNodeFuid_value__flattened);
            }
            sourceSenderNodeFuid__flattened = new FlashId(sourceSenderNodeFuid_value__flattened);
        }
        PlatformId2 sourceSenderNodePid2__flattened = null;
        if (node.hasNonNull("source.sender.pid2")) {
            String sourceSenderNodePid2_value__flattened = node.get("source.sender.pid2").asText();
            if (parsedStrings.containsKey(sourceSenderNodePid2_value__flattened)) {
                sourceSenderNodePid2_value__flattened = parsedStrings.get(sourceSenderNodePid2_value__flattened);
            } else {
                parsedStrings.put(sourceSenderNodePid2_value__flattened, sourceSenderNodePid2_value__flattened);
            }
            sourceSenderNodePid2__flattened = new PlatformId2(sourceSenderNodePid2_value__flattened);
        }
        // Built unconditionally, so an event with no sender leaves at all still gets a UserId
        // whose six components are null, and all such events share one interned instance.
        sourceSenderNode__flattened = new UserId(sourceSenderNodeUuid__flattened, sourceSenderNodeYuid__flattened, sourceSenderNodePid__flattened, sourceSenderNodeDid__flattened, sourceSenderNodeFuid__flattened, sourceSenderNodePid2__flattened);

        // The get that follows this check returns the canonical instance in both branches.
        if (internedObjects.containsKey(sourceSenderNode__flattened)) {
            sourceSenderNode__flattened = (UserId) internedObjects.get(sourceSenderNode__flattened);
        } else {
            internedObjects.put(sourceSenderNode__flattened, sourceSenderNode__flattened);
        }
        sourceSenderNode__flattened = (UserId) internedObjects.get(sourceSenderNode__flattened);

        String sourceApplicationNodeName__flattened = null;
        if (node.hasNonNull("source.application.name")) {
            // textValue returns null for a non-string node, so a numeric name leaves the
            // application name null.
            String sourceApplicationNodeName_value__flattened = node.get("source.application.name").textValue();
            if (parsedStrings.containsKey(sourceApplicationNodeName_value__flattened)) {
                sourceApplicationNodeName_value__flattened = parsedStrings.get(sourceApplicationNodeName_value__flattened);
            } else {
                parsedStrings.put(sourceApplicationNodeName_value__flattened, sourceApplicationNodeName_value__flattened);
            }
            sourceApplicationNodeName__flattened = sourceApplicationNodeName_value__flattened;
        }
        int sourceApplicationNodeVersionMajorVersion__flattened = 0;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            // The leaf is read as text, parsed as a long and cast to int, keeping the low 32 bits:
            // "7" gives 7, "4294967297" (2^32 + 1) gives 1, and "1.5" throws
            // NumberFormatException. The other int leaves follow the same rule.
            sourceApplicationNodeVersionMajorVersion__flattened = (int) Long.parseLong(node.get("source.application.version.majorVersion").asText());
        }
        int sourceApplicationNodeVersionMinorVersion__flattened = 0;
        if (node.hasNonNull("source.application.version.minorVersion")) {
            sourceApplicationNodeVersionMinorVersion__flattened = (int) Long.parseLong(node.get("source.application.version.minorVersion").asText());
        }
        int sourceApplicationNodeVersionRevision__flattened = 0;
        if (node.hasNonNull("source.application.version.revision")) {
            sourceApplicationNodeVersionRevision__flattened = (int) Long.parseLong(node.get("source.application.version.revision").asText());
        }
        int sourceApplicationNodeVersionBuild__flattened = 0;
        if (node.hasNonNull("source.application.version.build")) {
            sourceApplicationNodeVersionBuild__flattened = (int) Long.parseLong(node.get("source.application.version.build").asText());
        }
        // The version tag is always created, defaulting to (null, 0) when both of its leaves are
        // missing, so the Version built below always carries a non-null tag.
        VersionTag sourceApplicationNodeVersionVersionTag__flattened = null;
        VersionMeta sourceApplicationNodeVersionVersionTagTagType__flattened = null;
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            // valueOf needs the exact constant name from a JSON string; a non-string node gives
            // null and throws NullPointerException, and an unknown name throws
            // IllegalArgumentException.
            VersionMeta sourceApplicationNodeVersionVersionTagTagType_value__flattened = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
            sourceApplicationNodeVersionVersionTagTagType__flattened = sourceApplicationNodeVersionVersionTagTagType_value__flattened;
        }
        int sourceApplicationNodeVersionVersionTagTagIndex__flattened = 0;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            sourceApplicationNodeVersionVersionTagTagIndex__flattened = (int) Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
        }
        // Interned before the Version is built, so the Version holds the canonical tag.
        sourceApplicationNodeVersionVersionTag__flattened = new VersionTag(sourceApplicationNodeVersionVersionTagTagType__flattened, sourceApplicationNodeVersionVersionTagTagIndex__flattened);

        if (internedObjects.containsKey(sourceApplicationNodeVersionVersionTag__flattened)) {
            sourceApplicationNodeVersionVersionTag__flattened = (VersionTag) internedObjects.get(sourceApplicationNodeVersionVersionTag__flattened);
        } else {
            internedObjects.put(sourceApplicationNodeVersionVersionTag__flattened, sourceApplicationNodeVersionVersionTag__flattened);
        }
        sourceApplicationNodeVersionVersionTag__flattened = (VersionTag) internedObjects.get(sourceApplicationNodeVersionVersionTag__flattened);

        Version sourceApplicationNodeVersion__flattened = null;
        // Missing version leaves give Version(0, 0, 0, 0, tag), an ordinary value that is interned
        // and shared like any other.
        sourceApplicationNodeVersion__flattened = new Version(sourceApplicationNodeVersionMajorVersion__flattened, sourceApplicationNodeVersionMinorVersion__flattened, sourceApplicationNodeVersionRevision__flattened, sourceApplicationNodeVersionBuild__flattened, sourceApplicationNodeVersionVersionTag__flattened);

        if (internedObjects.containsKey(sourceApplicationNodeVersion__flattened)) {
            sourceApplicationNodeVersion__flattened = (Version) internedObjects.get(sourceApplicationNodeVersion__flattened);
        } else {
            internedObjects.put(sourceApplicationNodeVersion__flattened, sourceApplicationNodeVersion__flattened);
        }
        sourceApplicationNodeVersion__flattened = (Version) internedObjects.get(sourceApplicationNodeVersion__flattened);

        ApplicationType sourceApplicationNodeType__flattened = null;
        if (node.hasNonNull("source.application.type")) {
            ApplicationType sourceApplicationNodeType_value__flattened = ApplicationType.valueOf(node.get("source.application.type").textValue());
            sourceApplicationNodeType__flattened = sourceApplicationNodeType_value__flattened;
        }
        Application sourceApplicationNode__flattened = null;
        // Always created, even with a null name and type and a default version.
        sourceApplicationNode__flattened = new Application(sourceApplicationNodeName__flattened, sourceApplicationNodeVersion__flattened, sourceApplicationNodeType__flattened);

        if (internedObjects.containsKey(sourceApplicationNode__flattened)) {
            sourceApplicationNode__flattened = (Application) internedObjects.get(sourceApplicationNode__flattened);
        } else {
            internedObjects.put(sourceApplicationNode__flattened, sourceApplicationNode__flattened);
        }
        sourceApplicationNode__flattened = (Application) internedObjects.get(sourceApplicationNode__flattened);

        UiSource source__flattened = null;
        // UiSource is not interned; a new one wraps the shared sender and application on every
        // call.
        source__flattened = new UiSource(sourceSenderNode__flattened, sourceApplicationNode__flattened);

        Timestamp timeContextTimestamp__flattened = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode timeContextTimestamp_node__flattened = node.get("timeContext.timestamp");
            // The timestamp keeps the full long with no int cast; a missing leaf leaves Timestamp
            // null inside a still non-null TimeContext.
            timeContextTimestamp__flattened = new Timestamp(Long.parseLong(timeContextTimestamp_node__flattened.asText()));
        }
        TimeZone timeContextTz__flattened = null;
        if (node.hasNonNull("timeContext.tz")) {
            // The zone leaf uses asText, so any scalar becomes its text before interning.
            String timeContextTz_value__flattened = node.get("timeContext.tz").asText();
            if (parsedStrings.containsKey(timeContextTz_value__flattened)) {
                timeContextTz_value__flattened = parsedStrings.get(timeContextTz_value__flattened);
            } else {
                parsedStrings.put(timeContextTz_value__flattened, timeContextTz_value__flattened);
            }
            timeContextTz__flattened = new TimeZone(timeContextTz_value__flattened);
        }
        TimeContext timeContext__flattened = null;
        // Interned by timestamp and zone together; events with neither leaf all share one
        // TimeContext holding two nulls.
        timeContext__flattened = new TimeContext(timeContextTimestamp__flattened, timeContextTz__flattened);

        if (internedObjects.containsKey(timeContext__flattened)) {
            timeContext__flattened = (TimeContext) internedObjects.get(timeContext__flattened);
        } else {
            internedObjects.put(timeContext__flattened, timeContext__flattened);
        }
        timeContext__flattened = (TimeContext) internedObjects.get(timeContext__flattened);

        // The tags version repeats the application version logic under the tags. prefix, with the
        // same parse-then-truncate rule for each int.
        int tagsVersionMajorVersion__flattened = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            tagsVersionMajorVersion__flattened = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        }
        int tagsVersionMinorVersion__flattened = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            tagsVersionMinorVersion__flattened = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        }
        int tagsVersionRevision__flattened = 0;
        if (node.hasNonNull("tags.version.revision")) {
            tagsVersionRevision__flattened = (int) Long.parseLong(node.get("tags.version.revision").asText());
        }
        int tagsVersionBuild__flattened = 0;
        if (node.hasNonNull("tags.version.build")) {
            tagsVersionBuild__flattened = (int) Long.parseLong(node.get("tags.version.build").asText());
        }
        VersionTag tagsVersionVersionTag__flattened = null;
        VersionMeta tagsVersionVersionTagTagType__flattened = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            // Same valueOf rule as the application tag type: exact constant name from a JSON
            // string, otherwise an exception.
            VersionMeta tagsVersionVersionTagTagType_value__flattened = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
            tagsVersionVersionTagTagType__flattened = tagsVersionVersionTagTagType_value__flattened;
        }
        int tagsVersionVersionTagTagIndex__flattened = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagsVersionVersionTagTagIndex__flattened = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }
        tagsVersionVersionTag__flattened = new VersionTag(tagsVersionVersionTagTagType__flattened, tagsVersionVersionTagTagIndex__flattened);

        if (internedObjects.containsKey(tagsVersionVersionTag__flattened)) {
            tagsVersionVersionTag__flattened = (VersionTag) internedObjects.get(tagsVersionVersionTag__flattened);
        } else {
            internedObjects.put(tagsVersionVersionTag__flattened, tagsVersionVersionTag__flattened);
        }
        tagsVersionVersionTag__flattened = (VersionTag) internedObjects.get(tagsVersionVersionTag__flattened);

        Version tagsVersion__flattened = null;
        tagsVersion__flattened = new Version(tagsVersionMajorVersion__flattened, tagsVersionMinorVersion__flattened, tagsVersionRevision__flattened, tagsVersionBuild__flattened, tagsVersionVersionTag__flattened);

        if (internedObjects.containsKey(tagsVersion__flattened)) {
            tagsVersion__flattened = (Version) internedObjects.get(tagsVersion__flattened);
        } else {
            internedObjects.put(tagsVersion__flattened, tagsVersion__flattened);
        }
        tagsVersion__flattened = (Version) internedObjects.get(tagsVersion__flattened);

        boolean tagsDeprecated__flattened = false;
        if (node.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean gives true only for text equal to "true" ignoring case, so JSON
            // true or the string "TRUE" count, while 1 or "yes" give false.
            tagsDeprecated__flattened = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }
        EventPriority tagsPriority__flattened = null;
        if (node.hasNonNull("tags.priority")) {
            JsonNode tagsPriority_node__flattened = node.get("tags.priority");
            // The text is parsed, so both 5 and "5" give priority 5; a missing leaf leaves
            // priority null.
            tagsPriority__flattened = new EventPriority((int) Long.parseLong(tagsPriority_node__flattened.asText()));
        }
        EventTagType tags__flattened = null;
        // Always created, then interned like the other composites.
        tags__flattened = new EventTagType(tagsVersion__flattened, tagsDeprecated__flattened, tagsPriority__flattened);

        if (internedObjects.containsKey(tags__flattened)) {
            tags__flattened = (EventTagType) internedObjects.get(tags__flattened);
        } else {
            internedObjects.put(tags__flattened, tags__flattened);
        }
        tags__flattened = (EventTagType) internedObjects.get(tags__flattened);

        long sequenceNumber__flattened = 0L;
        if (node.hasNonNull("sequenceNumber")) {
            // Parsed as a full long, so "12" gives 12 and any non-integer text throws; a missing
            // leaf leaves 0.
            sequenceNumber__flattened = Long.parseLong(node.get("sequenceNumber").asText());
        }
        String packageName__flattened = null;
        if (node.hasNonNull("packageName")) {
            // textValue, unlike the sender leaves, so a numeric packageName yields null rather
            // than its text.
            String packageName_value__flattened = node.get("packageName").textValue();
            if (parsedStrings.containsKey(packageName_value__flattened)) {
                packageName_value__flattened = parsedStrings.get(packageName_value__flattened);
            } else {
                parsedStrings.put(packageName_value__flattened, packageName_value__flattened);
            }
            packageName__flattened = packageName_value__flattened;
        }
        SystemDefaultBrowserType hasDefaultBrowser__flattened = null;
        if (node.hasNonNull("hasDefaultBrowser")) {
            // hasDefaultBrowser must be the exact name of a SystemDefaultBrowserType constant, or
            // valueOf throws.
            SystemDefaultBrowserType hasDefaultBrowser_value__flattened = SystemDefaultBrowserType.valueOf(node.get("hasDefaultBrowser").textValue());
            hasDefaultBrowser__flattened = hasDefaultBrowser_value__flattened;
        }

        // Passes the six assembled values to the builder and returns the built event as a
        // BaseEvent.
        return new SystemDefaultBrowserEvent$Builder()
            .source(source__flattened)
            .timeContext(timeContext__flattened)
            .tags(tags__flattened)
            .sequenceNumber(sequenceNumber__flattened)
            .packageName(packageName__flattened)
            .hasDefaultBrowser(hasDefaultBrowser__flattened)
            .build();
    }
}
