/*
 * Builds an ApplicationPerformanceEvent from nested JSON, descending from rootNode into the
 * source, sender, application, version, versionTag, timeContext and tags objects. A composite is
 * created only when its object is present and non-null, so a missing branch leaves that part of
 * the event null instead of filling it with defaults. Strings pass through the caller's cache map
 * and composites through canonicalHolder, the same way as in the flat parser, so both parsers fed
 * the same maps share instances. Numbers are read with Jackson's converters that take a default,
 * so a value that cannot be converted becomes 0 instead of throwing.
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
 * Holds no state of its own: parse shares state between calls only through the two maps passed to
 * it.
 */
public final class ApplicationPerformanceEventJsonParserHelper {
    /**
     * Returns the event typed as BaseEvent. Parts are read in the order source, timeContext, tags,
     * then the three scalars. Each finished part is recorded in cache and canonicalHolder at once,
     * so if a later step throws, the entries added earlier remain.
     */
    public static BaseEvent parse(JsonNode rootNode, Map<String, String> cache, Map<Object, Object> canonicalHolder) {
        // Stays null when there is no non-null source object. When source exists, the
        // ApplicationSource is always built, even without sender or application, giving
        // ApplicationSource(null, null).
        ApplicationSource appSource = null;
        if (rootNode.hasNonNull("source")) {
            JsonNode jsonNodeSource = rootNode.get("source");
            UserId sender = null;
            if (jsonNodeSource.hasNonNull("sender")) {
                JsonNode jsonNodeSourceSender = jsonNodeSource.get("sender");
                UniversalUserId senderUuid = null;
                if (jsonNodeSourceSender.hasNonNull("uuid")) {
                    // textValue returns null for a node that is not a string, so a numeric uuid
                    // such as 42 yields null here, where the flat parser's asText would produce
                    // "42".
                    String senderUuidTempVal = jsonNodeSourceSender.get("uuid").textValue();
                    // Interning step: the first occurrence is stored mapped to itself, and a later
                    // equal string is swapped for that stored instance, so repeated ids across
                    // events share one String object. Every string field below does the same.
                    if (cache.containsKey(senderUuidTempVal)) {
                        senderUuidTempVal = cache.get(senderUuidTempVal);
                    } else {
                        cache.put(senderUuidTempVal, senderUuidTempVal);
                    }
                    senderUuid = new UniversalUserId(senderUuidTempVal);
                }
                YandexUserId senderYuid = null;
                if (jsonNodeSourceSender.hasNonNull("yuid")) {
                    String senderYuidTempVal = jsonNodeSourceSender.get("yuid").textValue();
                    if (cache.containsKey(senderYuidTempVal)) {
                        senderYuidTempVal = cache.get(senderYuidTempVal);
                    } else {
                        cache.put(senderYuidTempVal, senderYuidTempVal);
                    }
                    senderYuid = new YandexUserId(senderYuidTempVal);
                }
                PlatformId senderPid = null;
                if (jsonNodeSourceSender.hasNonNull("pid")) {
                    String senderPidTempVal = jsonNodeSourceSender.get("pid").textValue();
                    if (cache.containsKey(senderPidTempVal)) {
                        senderPidTempVal = cache.get(senderPidTempVal);
                    } else {
                        cache.put(senderPidTempVal, senderPidTempVal);
                    }
                    senderPid = new PlatformId(senderPidTempVal);
                }
                DeviceId senderDid = null;
                if (jsonNodeSourceSender.hasNonNull("did")) {
                    String senderDidTempVal = jsonNodeSourceSender.get("did").textValue();
                    if (cache.containsKey(senderDidTempVal)) {
                        senderDidTempVal = cache.get(senderDidTempVal);
                    } else {
                        cache.put(senderDidTempVal, senderDidTempVal);
                    }
                    senderDid = new DeviceId(senderDidTempVal);
                }
                FlashId senderFuid = null;
                if (jsonNodeSourceSender.hasNonNull("fuid")) {
                    String senderFuidTempVal = jsonNodeSourceSender.get("fuid").textValue();
                    if (cache.containsKey(senderFuidTempVal)) {
                        senderFuidTempVal = cache.get(senderFuidTempVal);
                    } else {
                        cache.put(senderFuidTempVal, senderFuidTempVal);
                    }
                    senderFuid = new FlashId(senderFuidTempVal);
                }
                PlatformId2 senderPid2 = null;
                if (jsonNodeSourceSender.hasNonNull("pid2")) {
                    String senderPid2TempVal = jsonNodeSourceSender.get("pid2").textValue();
                    if (cache.containsKey(senderPid2TempVal)) {
                        senderPid2TempVal = cache.get(senderPid2TempVal);
                    } else {
                        cache.put(senderPid2TempVal, senderPid2TempVal);
                    }
                    senderPid2 = new PlatformId2(senderPid2TempVal);
                }
                // Built only inside the sender branch, so an event without source.sender gets a
                // null sender rather than a UserId whose parts are all null.
                sender = new UserId(senderUuid, senderYuid, senderPid, senderDid, senderFuid, senderPid2);
                // Canonicalizes by value. An equal UserId already held replaces this one,
                // otherwise this one becomes the shared instance. Equality is whatever UserId's
                // equals and hashCode define.
                if (canonicalHolder.containsKey(sender)) {
                    sender = (UserId)canonicalHolder.get(sender);
                } else {
                    canonicalHolder.put(sender, sender);
                }
                sender = (UserId)canonicalHolder.get(sender);
            }
            Application application = null;
            if (jsonNodeSource.hasNonNull("application")) {
                JsonNode jsonNodeSourceApplication = jsonNodeSource.get("application");
                String applicationName = null;
                if (jsonNodeSourceApplication.hasNonNull("name")) {
                    String applicationNameTempVal = jsonNodeSourceApplication.get("name").textValue();
                    if (cache.containsKey(applicationNameTempVal)) {
                        applicationNameTempVal = cache.get(applicationNameTempVal);
                    } else {
                        cache.put(applicationNameTempVal, applicationNameTempVal);
                    }
                    applicationName = applicationNameTempVal;
                }
                Version applicationVersion = null;
                if (jsonNodeSourceApplication.hasNonNull("version")) {
                    JsonNode jsonNodeSourceApplicationVersion = jsonNodeSourceApplication.get("version");
                    int versionMajorVersion = 0;
                    if (jsonNodeSourceApplicationVersion.hasNonNull("majorVersion")) {
                        // asInt(0) converts numbers and numeric text and falls back to 0
                        // otherwise. So "7" gives 7 and "seven" gives 0, where the flat parser's
                        // Long.parseLong would throw.
                        versionMajorVersion = jsonNodeSourceApplicationVersion.get("majorVersion").asInt(0);
                    }
                    int versionMinorVersion = 0;
                    if (jsonNodeSourceApplicationVersion.hasNonNull("minorVersion")) {
                        versionMinorVersion = jsonNodeSourceApplicationVersion.get("minorVersion").asInt(0);
                    }
                    int versionRevision = 0;
                    if (jsonNodeSourceApplicationVersion.hasNonNull("revision")) {
                        versionRevision = jsonNodeSourceApplicationVersion.get("revision").asInt(0);
                    }
                    int versionBuild = 0;
                    if (jsonNodeSourceApplicationVersion.hasNonNull("build")) {
                        versionBuild = jsonNodeSourceApplicationVersion.get("build").asInt(0);
                    }
                    // Null unless a versionTag object exists, so a Version here may carry a null
                    // tag, whereas the flat parser always supplies one.
                    VersionTag versionVersionTag = null;
                    if (jsonNodeSourceApplicationVersion.hasNonNull("versionTag")) {
                        JsonNode jsonNodeSourceApplicationVersionVersionTag = jsonNodeSourceApplicationVersion.get("versionTag");
                        VersionMeta versionTagTagType = null;
                        if (jsonNodeSourceApplicationVersionVersionTag.hasNonNull("tagType")) {
                            versionTagTagType = VersionMeta.valueOf(jsonNodeSourceApplicationVersionVersionTag.get("tagType").textValue());
                        }
                        int versionTagTagIndex = 0;
                        if (jsonNodeSourceApplicationVersionVersionTag.hasNonNull("tagIndex")) {
                            versionTagTagIndex = jsonNodeSourceApplicationVersionVersionTag.get("tagIndex").asInt(0);
                        }
                        versionVersionTag = new VersionTag(versionTagTagType, versionTagTagIndex);
                        if (canonicalHolder.containsKey(versionVersionTag)) {
                            versionVersionTag = (VersionTag)canonicalHolder.get(versionVersionTag);
                        } else {
                            canonicalHolder.put(versionVersionTag, versionVersionTag);
                        }
                        versionVersionTag = (VersionTag)canonicalHolder.get(versionVersionTag);
                    }
                    // The version is built from the already-canonical tag, so a parent found in
                    // canonicalHolder and a freshly built one hold the same tag instance.
                    applicationVersion = new Version(versionMajorVersion, versionMinorVersion, versionRevision, versionBuild, versionVersionTag);
                    if (canonicalHolder.containsKey(applicationVersion)) {
                        applicationVersion = (Version)canonicalHolder.get(applicationVersion);
                    } else {
                        canonicalHolder.put(applicationVersion, applicationVersion);
                    }
                    applicationVersion = (Version)canonicalHolder.get(applicationVersion);
                }
                ApplicationType applicationType = null;
                if (jsonNodeSourceApplication.hasNonNull("type")) {
                    applicationType = ApplicationType.valueOf(jsonNodeSourceApplication.get("type").textValue());
                }
                // The application may combine a null name, a null version and a null type when its
                // object is empty, and that value is canonicalized all the same.
                application = new Application(applicationName, applicationVersion, applicationType);
                if (canonicalHolder.containsKey(application)) {
                    application = (Application)canonicalHolder.get(application);
                } else {
                    canonicalHolder.put(application, application);
                }
                application = (Application)canonicalHolder.get(application);
            }
            // Not put through canonicalHolder: each event gets its own ApplicationSource that
            // wraps the shared sender and application.
            appSource = new ApplicationSource(sender, application);
        }
        TimeContext time = null;
        if (rootNode.hasNonNull("timeContext")) {
            JsonNode jsonNodeTimeContext = rootNode.get("timeContext");
            Timestamp timeContextTimestamp = null;
            if (jsonNodeTimeContext.hasNonNull("timestamp")) {
                JsonNode jsonNodeTimeContextTimestamp = jsonNodeTimeContext.get("timestamp");
                // asLong(0L) accepts numeric or numeric-text timestamps and uses 0 for anything
                // else. A malformed timestamp therefore becomes a Timestamp of 0, not an error or
                // null.
                timeContextTimestamp = new Timestamp(jsonNodeTimeContextTimestamp.asLong(0L));
            }
            TimeZone timeContextTz = null;
            if (jsonNodeTimeContext.hasNonNull("tz")) {
                String timeContextTzTempVal = jsonNodeTimeContext.get("tz").textValue();
                if (cache.containsKey(timeContextTzTempVal)) {
                    timeContextTzTempVal = cache.get(timeContextTzTempVal);
                } else {
                    cache.put(timeContextTzTempVal, timeContextTzTempVal);
                }
                timeContextTz = new TimeZone(timeContextTzTempVal);
            }
            // The TimeContext is built whenever timeContext exists, even with both parts null, and
            // then shared through canonicalHolder.
            time = new TimeContext(timeContextTimestamp, timeContextTz);
            if (canonicalHolder.containsKey(time)) {
                time = (TimeContext)canonicalHolder.get(time);
            } else {
                canonicalHolder.put(time, time);
            }
            time = (TimeContext)canonicalHolder.get(time);
        }
        EventTagType tags = null;
        if (rootNode.hasNonNull("tags")) {
            JsonNode jsonNodeTags = rootNode.get("tags");
            // Same version parsing as under source.application, using its own nested object. Both
            // write to the same canonicalHolder, so equal versions from either place end up as one
            // instance.
            Version tagsVersion = null;
            if (jsonNodeTags.hasNonNull("version")) {
                JsonNode jsonNodeTagsVersion = jsonNodeTags.get("version");
                int versionMajorVersion = 0;
                if (jsonNodeTagsVersion.hasNonNull("majorVersion")) {
                    versionMajorVersion = jsonNodeTagsVersion.get("majorVersion").asInt(0);
                }
                int versionMinorVersion = 0;
                if (jsonNodeTagsVersion.hasNonNull("minorVersion")) {
                    versionMinorVersion = jsonNodeTagsVersion.get("minorVersion").asInt(0);
                }
                int versionRevision = 0;
                if (jsonNodeTagsVersion.hasNonNull("revision")) {
                    versionRevision = jsonNodeTagsVersion.get("revision").asInt(0);
                }
                int versionBuild = 0;
                if (jsonNodeTagsVersion.hasNonNull("build")) {
                    versionBuild = jsonNodeTagsVersion.get("build").asInt(0);
                }
                VersionTag versionVersionTag = null;
                if (jsonNodeTagsVersion.hasNonNull("versionTag")) {
                    JsonNode jsonNodeTagsVersionVersionTag = jsonNodeTagsVersion.get("versionTag");
                    VersionMeta versionTagTagType = null;
                    if (jsonNodeTagsVersionVersionTag.hasNonNull("tagType")) {
                        versionTagTagType = VersionMeta.valueOf(jsonNodeTagsVersionVersionTag.get("tagType").textValue());
                    }
                    int versionTagTagIndex = 0;
                    if (jsonNodeTagsVersionVersionTag.hasNonNull("tagIndex")) {
                        versionTagTagIndex = jsonNodeTagsVersionVersionTag.get("tagIndex").asInt(0);
                    }
                    versionVersionTag = new VersionTag(versionTagTagType, versionTagTagIndex);
                    if (canonicalHolder.containsKey(versionVersionTag)) {
                        versionVersionTag = (VersionTag)canonicalHolder.get(versionVersionTag);
                    } else {
                        canonicalHolder.put(versionVersionTag, versionVersionTag);
                    }
                    versionVersionTag = (VersionTag)canonicalHolder.get(versionVersionTag);
                }
                tagsVersion = new Version(versionMajorVersion, versionMinorVersion, versionRevision, versionBuild, versionVersionTag);
                if (canonicalHolder.containsKey(tagsVersion)) {
                    tagsVersion = (Version)canonicalHolder.get(tagsVersion);
                } else {
                    canonicalHolder.put(tagsVersion, tagsVersion);
                }
                tagsVersion = (Version)canonicalHolder.get(tagsVersion);
            }
            boolean tagsDeprecated = false;
            if (jsonNodeTags.hasNonNull("deprecated")) {
                // asBoolean(false): a boolean node gives its own value, a number gives true when
                // it is non-zero, and text gives true for "true". A missing or null node keeps
                // false.
                tagsDeprecated = jsonNodeTags.get("deprecated").asBoolean(false);
            }
            EventPriority tagsPriority = null;
            if (jsonNodeTags.hasNonNull("priority")) {
                JsonNode jsonNodeTagsPriority = jsonNodeTags.get("priority");
                // intValue, unlike the asInt calls above, does no text parsing. A numeric node
                // gives its int value, and any other node, including the string "5", gives 0, so
                // the priority then becomes EventPriority(0) rather than null.
                tagsPriority = new EventPriority(jsonNodeTagsPriority.intValue());
            }
            // Built only when a tags object exists; otherwise the event's tags stay null, not
            // default-filled as in the flat parser.
            tags = new EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
            if (canonicalHolder.containsKey(tags)) {
                tags = (EventTagType)canonicalHolder.get(tags);
            } else {
                canonicalHolder.put(tags, tags);
            }
            tags = (EventTagType)canonicalHolder.get(tags);
        }
        long sequenceNumber = 0L;
        if (rootNode.hasNonNull("sequenceNumber")) {
            // Uses the same asLong(0L) rule as the timestamp: "12" gives 12, and non-numeric input
            // gives 0.
            sequenceNumber = rootNode.get("sequenceNumber").asLong(0L);
        }
        String perfEventName = null;
        if (rootNode.hasNonNull("perfEventName")) {
            // textValue again: a non-string perfEventName yields null instead of being converted.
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
            perfEventTimestamp = rootNode.get("perfEventTimestamp").asLong(0L);
        }
        // Every part goes to the builder as is, including nulls from absent objects, so a bare {}
        // input produces an event with null source, timeContext, tags and name, and zeros for the
        // two longs.
        ApplicationPerformanceEvent applicationPerformanceEvent = new ApplicationPerformanceEvent$Builder().source(appSource).timeContext(time).tags(tags).sequenceNumber(sequenceNumber).perfEventName(perfEventName).perfEventTimestamp(perfEventTimestamp).build();
        return applicationPerformanceEvent;
    }
}
