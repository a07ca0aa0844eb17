/*
 * Builds an ApplicationPerformanceEvent from a flat JSON object whose keys are whole dotted paths
 * such as "source.sender.uuid", which are looked up as literal field names, not as nested lookups.
 * Each value that is present and non-null is converted by parsing its text, so numbers and
 * booleans may arrive either as JSON values or as strings. Strings are deduplicated through the
 * caller's cache map and composite values through canonicalHolder, so events parsed with the same
 * two maps share equal instances. The caller must keep both maps across calls, because each call
 * adds to them. Unlike the nested parser, the sender, both versions, the application, the time
 * context and the tags are always built, with null or zero members for missing keys.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationPerformanceEvent;
import ru.yandex.se.log.ApplicationPerformanceEvent$Builder;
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
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state of its own: all state shared between calls lives in the two maps passed to parse.
 */
public final class ApplicationPerformanceEventFlatJsonParserHelper {
    /**
     * Returns the built event typed as BaseEvent. rootNode must be the flat object itself. cache
     * maps each string seen to the first instance of it, and canonicalHolder does the same for
     * each composite value, so both grow with every distinct value. Malformed numeric text throws
     * NumberFormatException part-way through, and any entries already added to the two maps stay
     * there.
     */
    public static BaseEvent parse(JsonNode rootNode, Map<String, String> cache, Map<Object, Object> canonicalHolder) {
        // Assigned inside the following block so that the six id locals stay scoped to it. The
        // UserId is created even when no source.sender.* key exists, and then all six of its parts
        // are null.
        UserId senderSender;
        {
            UniversalUserId senderSenderUuid = null;
            if (rootNode.hasNonNull("source.sender.uuid")) {
                // asText turns any scalar into a string, so a numeric uuid such as 42 becomes
                // "42". The application name and perfEventName below use textValue instead, which
                // does not convert.
                String senderSenderUuidTempVal = rootNode.get("source.sender.uuid").asText();
                // Interning step: the first occurrence is stored mapped to itself, and a later
                // equal string is replaced by that stored instance, so repeated ids across events
                // share one String object.
                if (cache.containsKey(senderSenderUuidTempVal)) {
                    senderSenderUuidTempVal = cache.get(senderSenderUuidTempVal);
                } else {
                    cache.put(senderSenderUuidTempVal, senderSenderUuidTempVal);
                }
                senderSenderUuid = new UniversalUserId(senderSenderUuidTempVal);
            }
            YandexUserId senderSenderYuid = null;
            if (rootNode.hasNonNull("source.sender.yuid")) {
                String senderSenderYuidTempVal = rootNode.get("source.sender.yuid").asText();
                // Same interning as for uuid, and likewise for every other string field below.
                if (cache.containsKey(senderSenderYuidTempVal)) {
                    senderSenderYuidTempVal = cache.get(senderSenderYuidTempVal);
                } else {
                    cache.put(senderSenderYuidTempVal, senderSenderYuidTempVal);
                }
                senderSenderYuid = new YandexUserId(senderSenderYuidTempVal);
            }
            PlatformId senderSenderPid = null;
            if (rootNode.hasNonNull("source.sender.pid")) {
                String senderSenderPidTempVal = rootNode.get("source.sender.pid").asText();
                if (cache.containsKey(senderSenderPidTempVal)) {
                    senderSenderPidTempVal = cache.get(senderSenderPidTempVal);
                } else {
                    cache.put(senderSenderPidTempVal, senderSenderPidTempVal);
                }
                senderSenderPid = new PlatformId(senderSenderPidTempVal);
            }
            DeviceId senderSenderDid = null;
            if (rootNode.hasNonNull("source.sender.did")) {
                String senderSenderDidTempVal = rootNode.get("source.sender.did").asText();
                if (cache.containsKey(senderSenderDidTempVal)) {
                    senderSenderDidTempVal = cache.get(senderSenderDidTempVal);
                } else {
                    cache.put(senderSenderDidTempVal, senderSenderDidTempVal);
                }
                senderSenderDid = new DeviceId(senderSenderDidTempVal);
            }
            FlashId senderSenderFuid = null;
            if (rootNode.hasNonNull("source.sender.fuid")) {
                String senderSenderFuidTempVal = rootNode.get("source.sender.fuid").asText();
                if (cache.containsKey(senderSenderFuidTempVal)) {
                    senderSenderFuidTempVal = cache.get(senderSenderFuidTempVal);
                } else {
                    cache.put(senderSenderFuidTempVal, senderSenderFuidTempVal);
                }
                senderSenderFuid = new FlashId(senderSenderFuidTempVal);
            }
            PlatformId2 senderSenderPid2 = null;
            if (rootNode.hasNonNull("source.sender.pid2")) {
                String senderSenderPid2TempVal = rootNode.get("source.sender.pid2").asText();
                if (cache.containsKey(senderSenderPid2TempVal)) {
                    senderSenderPid2TempVal = cache.get(senderSenderPid2TempVal);
                } else {
                    cache.put(senderSenderPid2TempVal, senderSenderPid2TempVal);
                }
                senderSenderPid2 = new PlatformId2(senderSenderPid2TempVal);
            }
            senderSender = new UserId(senderSenderUuid, senderSenderYuid, senderSenderPid, senderSenderDid, senderSenderFuid, senderSenderPid2);
            // Canonicalizes by value. An equal UserId already in canonicalHolder replaces the new
            // one, otherwise the new one becomes the shared instance. What counts as equal is
            // decided by UserId's own equals and hashCode.
            if (canonicalHolder.containsKey(senderSender)) {
                senderSender = (UserId)canonicalHolder.get(senderSender);
            } else {
                canonicalHolder.put(senderSender, senderSender);
            }
        }
        senderSender = (UserId)canonicalHolder.get(senderSender);
        String sourceApplicationName = null;
        if (rootNode.hasNonNull("source.application.name")) {
            // textValue, unlike asText, yields null for a node that is not a string, so a numeric
            // name is not turned into text here.
            String sourceApplicationNameTempVal = rootNode.get("source.application.name").textValue();
            if (cache.containsKey(sourceApplicationNameTempVal)) {
                sourceApplicationNameTempVal = cache.get(sourceApplicationNameTempVal);
            } else {
                cache.put(sourceApplicationNameTempVal, sourceApplicationNameTempVal);
            }
            sourceApplicationName = sourceApplicationNameTempVal;
        }
        // A missing version part defaults to 0. The text is parsed as a long and then narrowed to
        // int, so out-of-range input wraps: "4294967297" parses to 4294967297 and becomes 1.
        // Non-integer text such as "1.5" throws NumberFormatException.
        int sourceApplicationVersionMajorVersion = 0;
        if (rootNode.hasNonNull("source.application.version.majorVersion")) {
            sourceApplicationVersionMajorVersion = (int)Long.parseLong(rootNode.get("source.application.version.majorVersion").asText());
        }
        int sourceApplicationVersionMinorVersion = 0;
        if (rootNode.hasNonNull("source.application.version.minorVersion")) {
            sourceApplicationVersionMinorVersion = (int)Long.parseLong(rootNode.get("source.application.version.minorVersion").asText());
        }
        int sourceApplicationVersionRevision = 0;
        if (rootNode.hasNonNull("source.application.version.revision")) {
            sourceApplicationVersionRevision = (int)Long.parseLong(rootNode.get("source.application.version.revision").asText());
        }
        int sourceApplicationVersionBuild = 0;
        if (rootNode.hasNonNull("source.application.version.build")) {
            sourceApplicationVersionBuild = (int)Long.parseLong(rootNode.get("source.application.version.build").asText());
        }
        VersionTag sourceApplicationVersionVersionTag;
        {
            VersionMeta sourceApplicationVersionVersionTagTagType = null;
            // A JSON null counts as absent, so only a non-null tagType reaches
            // VersionMeta.valueOf; otherwise the type stays null.
            if (rootNode.hasNonNull("source.application.version.versionTag.tagType")) {
                sourceApplicationVersionVersionTagTagType = VersionMeta.valueOf(rootNode.get("source.application.version.versionTag.tagType").textValue());
            }
            int sourceApplicationVersionVersionTagTagIndex = 0;
            if (rootNode.hasNonNull("source.application.version.versionTag.tagIndex")) {
                sourceApplicationVersionVersionTagTagIndex = (int)Long.parseLong(rootNode.get("source.application.version.versionTag.tagIndex").asText());
            }
            sourceApplicationVersionVersionTag = new VersionTag(sourceApplicationVersionVersionTagTagType, sourceApplicationVersionVersionTagTagIndex);
            if (canonicalHolder.containsKey(sourceApplicationVersionVersionTag)) {
                sourceApplicationVersionVersionTag = (VersionTag)canonicalHolder.get(sourceApplicationVersionVersionTag);
            } else {
                canonicalHolder.put(sourceApplicationVersionVersionTag, sourceApplicationVersionVersionTag);
            }
        }
        sourceApplicationVersionVersionTag = (VersionTag)canonicalHolder.get(sourceApplicationVersionVersionTag);
        // Children are canonicalized before the parent is built. A Version taken from
        // canonicalHolder and a freshly built one therefore hold the same tag instance, and
        // sharing works from the leaves up.
        Version sourceApplicationVersion = new Version(sourceApplicationVersionMajorVersion, sourceApplicationVersionMinorVersion, sourceApplicationVersionRevision, sourceApplicationVersionBuild, sourceApplicationVersionVersionTag);
        if (canonicalHolder.containsKey(sourceApplicationVersion)) {
            sourceApplicationVersion = (Version)canonicalHolder.get(sourceApplicationVersion);
        } else {
            canonicalHolder.put(sourceApplicationVersion, sourceApplicationVersion);
        }
        sourceApplicationVersion = (Version)canonicalHolder.get(sourceApplicationVersion);
        ApplicationType sourceApplicationType = null;
        if (rootNode.hasNonNull("source.application.type")) {
            sourceApplicationType = ApplicationType.valueOf(rootNode.get("source.application.type").textValue());
        }
        // With every source.application.* key missing, this still yields Application(null,
        // Version(0, 0, 0, 0, tag with null type and index 0), null), and that value is
        // canonicalized too.
        Application sourceApplication = new Application(sourceApplicationName, sourceApplicationVersion, sourceApplicationType);
        if (canonicalHolder.containsKey(sourceApplication)) {
            sourceApplication = (Application)canonicalHolder.get(sourceApplication);
        } else {
            canonicalHolder.put(sourceApplication, sourceApplication);
        }
        sourceApplication = (Application)canonicalHolder.get(sourceApplication);
        // ApplicationSource is not put through canonicalHolder, so each event gets its own
        // instance that wraps the shared sender and application.
        ApplicationSource source = new ApplicationSource(senderSender, sourceApplication);
        Timestamp timeContextTimestamp = null;
        // The timestamp is parsed as a full long with no narrowing, so "1234567890123" stays
        // intact. The Timestamp itself is shared only through the enclosing TimeContext.
        if (rootNode.hasNonNull("timeContext.timestamp")) {
            long timeContextTimestampTempVal = Long.parseLong(rootNode.get("timeContext.timestamp").asText());
            timeContextTimestamp = new Timestamp(timeContextTimestampTempVal);
        }
        TimeZone timeContextTz = null;
        if (rootNode.hasNonNull("timeContext.tz")) {
            String timeContextTzTempVal = rootNode.get("timeContext.tz").asText();
            if (cache.containsKey(timeContextTzTempVal)) {
                timeContextTzTempVal = cache.get(timeContextTzTempVal);
            } else {
                cache.put(timeContextTzTempVal, timeContextTzTempVal);
            }
            timeContextTz = new TimeZone(timeContextTzTempVal);
        }
        TimeContext timeContext = new TimeContext(timeContextTimestamp, timeContextTz);
        if (canonicalHolder.containsKey(timeContext)) {
            timeContext = (TimeContext)canonicalHolder.get(timeContext);
        } else {
            canonicalHolder.put(timeContext, timeContext);
        }
        timeContext = (TimeContext)canonicalHolder.get(timeContext);
        // The tags.version.* block repeats the source.application.version.* parsing under its own
        // keys. Both feed the same canonicalHolder, so equal versions from either place end up as
        // one instance.
        int tagsVersionMajorVersion = 0;
        if (rootNode.hasNonNull("tags.version.majorVersion")) {
            tagsVersionMajorVersion = (int)Long.parseLong(rootNode.get("tags.version.majorVersion").asText());
        }
        int tagsVersionMinorVersion = 0;
        if (rootNode.hasNonNull("tags.version.minorVersion")) {
            tagsVersionMinorVersion = (int)Long.parseLong(rootNode.get("tags.version.minorVersion").asText());
        }
        int tagsVersionRevision = 0;
        if (rootNode.hasNonNull("tags.version.revision")) {
            tagsVersionRevision = (int)Long.parseLong(rootNode.get("tags.version.revision").asText());
        }
        int tagsVersionBuild = 0;
        if (rootNode.hasNonNull("tags.version.build")) {
            tagsVersionBuild = (int)Long.parseLong(rootNode.get("tags.version.build").asText());
        }
        VersionTag tagsVersionVersionTag;
        {
            VersionMeta tagsVersionVersionTagTagType = null;
            if (rootNode.hasNonNull("tags.version.versionTag.tagType")) {
                tagsVersionVersionTagTagType = VersionMeta.valueOf(rootNode.get("tags.version.versionTag.tagType").textValue());
            }
            int tagsVersionVersionTagTagIndex = 0;
            if (rootNode.hasNonNull("tags.version.versionTag.tagIndex")) {
                tagsVersionVersionTagTagIndex = (int)Long.parseLong(rootNode.get("tags.version.versionTag.tagIndex").asText());
            }
            tagsVersionVersionTag = new VersionTag(tagsVersionVersionTagTagType, tagsVersionVersionTagTagIndex);
            if (canonicalHolder.containsKey(tagsVersionVersionTag)) {
                tagsVersionVersionTag = (VersionTag)canonicalHolder.get(tagsVersionVersionTag);
            } else {
                canonicalHolder.put(tagsVersionVersionTag, tagsVersionVersionTag);
            }
        }
        tagsVersionVersionTag = (VersionTag)canonicalHolder.get(tagsVersionVersionTag);
        Version tagsVersion = new Version(tagsVersionMajorVersion, tagsVersionMinorVersion, tagsVersionRevision, tagsVersionBuild, tagsVersionVersionTag);
        if (canonicalHolder.containsKey(tagsVersion)) {
            tagsVersion = (Version)canonicalHolder.get(tagsVersion);
        } else {
            canonicalHolder.put(tagsVersion, tagsVersion);
        }
        tagsVersion = (Version)canonicalHolder.get(tagsVersion);
        boolean tagsDeprecated = false;
        if (rootNode.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean gives true only for the text "true" in any letter case. "1",
            // "yes" or a misspelling all give false, not an error.
            tagsDeprecated = Boolean.parseBoolean(rootNode.get("tags.deprecated").asText());
        }
        EventPriority tagsPriority = null;
        if (rootNode.hasNonNull("tags.priority")) {
            // Priority is narrowed to int like the version parts. It stays null when the key is
            // absent, whereas deprecated falls back to false.
            int tagsPriorityTempVal = (int)Long.parseLong(rootNode.get("tags.priority").asText());
            tagsPriority = new EventPriority(tagsPriorityTempVal);
        }
        EventTagType tags = new EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
        if (canonicalHolder.containsKey(tags)) {
            tags = (EventTagType)canonicalHolder.get(tags);
        } else {
            canonicalHolder.put(tags, tags);
        }
        tags = (EventTagType)canonicalHolder.get(tags);
        // sequenceNumber and perfEventTimestamp default to 0 when missing and are parsed as full
        // longs, with no narrowing.
        long sequenceNumber = 0L;
        if (rootNode.hasNonNull("sequenceNumber")) {
            sequenceNumber = Long.parseLong(rootNode.get("sequenceNumber").asText());
        }
        String perfEventName = null;
        if (rootNode.hasNonNull("perfEventName")) {
            String perfEventNameTempVal = rootNode.get("perfEventName").textValue();
            if (cache.containsKey(perfEventNameTempVal)) {
                perfEventNameTempVal = cache.get(perfEventNameTempVal);
            } else {
                cache.put(perfEventNameTempVal, perfEventNameTempVal);
            }
            perfEventName = perfEventNameTempVal;
        }
        long perfEventTimestamp = 0L;
        if (rootNode.hasNonNull("perfEventTimestamp")) {
            perfEventTimestamp = Long.parseLong(rootNode.get("perfEventTimestamp").asText());
        }
        // Every value goes to the builder, including nulls and zeros that stand for missing keys;
        // none of them is rejected in this method.
        ApplicationPerformanceEvent applicationPerformanceEvent = new ApplicationPerformanceEvent$Builder().source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).perfEventName(perfEventName).perfEventTimestamp(perfEventTimestamp).build();
        return applicationPerformanceEvent;
    }
}
