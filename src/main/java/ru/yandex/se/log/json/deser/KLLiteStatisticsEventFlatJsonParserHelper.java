/*
 * Builds a statistics event from a flat JSON object whose keys are full dotted paths such as
 * "source.sender.uuid", so each hasNonNull and get call looks up one literal key instead of
 * walking nested objects. Most values are read as text and converted with Long.parseLong or
 * Boolean.parseBoolean, so a number may be written either as a JSON number or as a string. Every
 * composite record (sender, both versions and version tags, application, source, time context and
 * event tags) is always created, with null or 0 parts when its keys are missing. The caller-owned
 * stringPool and recordPool intern strings and records across calls.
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
import ru.yandex.se.log.KLLiteStatisticsEvent$Builder;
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
 * Stateless holder of the flat-key parse entry point.
 */
public final class KLLiteStatisticsEventFlatJsonParserHelper {
    
    /**
     * A key that is present but malformed stops the parse with an exception. parseLong throws
     * NumberFormatException on text such as "1.5" or "", and valueOf throws
     * IllegalArgumentException on an unknown enum name.
     */
    public static BaseEvent parse(final JsonNode json, final Map<String, String> stringPool, final Map<Object, Object> recordPool) {
        
        UniversalUserId uuid;
        if (json.hasNonNull("source.sender.uuid")) {
            // asText turns any scalar into text, so a numeric id such as 12345 is kept as "12345".
            // The application name and the stat fields below use textValue instead, which returns
            // the string only from text nodes.
            String universalUuid = json.get("source.sender.uuid").asText();
            if (stringPool.containsKey(universalUuid)) {
                universalUuid = stringPool.get(universalUuid);
            } else {
                stringPool.put(universalUuid, universalUuid);
            }
            uuid = new UniversalUserId(universalUuid);
        } else {
            uuid = null;
        }

        YandexUserId yuid;
        if (json.hasNonNull("source.sender.yuid")) {
            String yandexUserId = json.get("source.sender.yuid").asText();
            if (stringPool.containsKey(yandexUserId)) {
                yandexUserId = stringPool.get(yandexUserId);
            } else {
                stringPool.put(yandexUserId, yandexUserId);
            }
            yuid = new YandexUserId(yandexUserId);
        } else {
            yuid = null;
        }

        PlatformId pid;
        if (json.hasNonNull("source.sender.pid")) {
            String platformId = json.get("source.sender.pid").asText();
            if (stringPool.containsKey(platformId)) {
                platformId = stringPool.get(platformId);
            } else {
                stringPool.put(platformId, platformId);
            }
            pid = new PlatformId(platformId);
        } else {
            pid = null;
        }

        DeviceId did;
        if (json.hasNonNull("source.sender.did")) {
            String deviceId = json.get("source.sender.did").asText();
            if (stringPool.containsKey(deviceId)) {
                deviceId = stringPool.get(deviceId);
            } else {
                stringPool.put(deviceId, deviceId);
            }
            did = new DeviceId(deviceId);
        } else {
            did = null;
        }

        FlashId fuid;
        if (json.hasNonNull("source.sender.fuid")) {
            String fuuid = json.get("source.sender.fuid").asText();
            if (stringPool.containsKey(fuuid)) {
                fuuid = stringPool.get(fuuid);
            } else {
                stringPool.put(fuuid, fuuid);
            }
            fuid = new FlashId(fuuid);
        } else {
            fuid = null;
        }

        PlatformId2 pid2;
        if (json.hasNonNull("source.sender.pid2")) {
            String cloudId = json.get("source.sender.pid2").asText();
            if (stringPool.containsKey(cloudId)) {
                cloudId = stringPool.get(cloudId);
            } else {
                stringPool.put(cloudId, cloudId);
            }
            pid2 = new PlatformId2(cloudId);
        } else {
            pid2 = null;
        }

        // Built even when none of the six id keys exist, so sender is never null here; with no ids
        // it is a UserId of six nulls.
        UserId senderRecord = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (recordPool.containsKey(senderRecord)) {
            senderRecord = (UserId) recordPool.get(senderRecord);
        } else {
            recordPool.put(senderRecord, senderRecord);
        }
        UserId sender = (UserId) recordPool.get(senderRecord);

        String name;
        if (json.hasNonNull("source.application.name")) {
            String applicationName = json.get("source.application.name").textValue();
            if (stringPool.containsKey(applicationName)) {
                applicationName = stringPool.get(applicationName);
            } else {
                stringPool.put(applicationName, applicationName);
            }
            name = applicationName;
        } else {
            name = null;
        }

        int majorVersion;
        if (json.hasNonNull("source.application.version.majorVersion")) {
            // Reading through asText and then parseLong accepts both 7 and "7". The (int) cast
            // keeps only the low 32 bits, so "4294967297" becomes 1.
            majorVersion = (int) Long.parseLong(json.get("source.application.version.majorVersion").asText());
        } else {
            majorVersion = 0;
        }

        int minorVersion;
        if (json.hasNonNull("source.application.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(json.get("source.application.version.minorVersion").asText());
        } else {
            minorVersion = 0;
        }

        int revision;
        if (json.hasNonNull("source.application.version.revision")) {
            revision = (int) Long.parseLong(json.get("source.application.version.revision").asText());
        } else {
            revision = 0;
        }

        int build;
        if (json.hasNonNull("source.application.version.build")) {
            build = (int) Long.parseLong(json.get("source.application.version.build").asText());
        } else {
            build = 0;
        }

        VersionMeta tagType;
        if (json.hasNonNull("source.application.version.versionTag.tagType")) {
            tagType = VersionMeta.valueOf(json.get("source.application.version.versionTag.tagType").textValue());
        } else {
            tagType = null;
        }

        int tagIndex;
        if (json.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(json.get("source.application.version.versionTag.tagIndex").asText());
        } else {
            tagIndex = 0;
        }

        // With no versionTag keys this is VersionTag(null, 0), which is interned and shared like
        // any other tag. It is interned before the Version so that the version holds the canonical
        // tag.
        VersionTag versionTagRecord = new VersionTag(tagType, tagIndex);
        if (recordPool.containsKey(versionTagRecord)) {
            versionTagRecord = (VersionTag) recordPool.get(versionTagRecord);
        } else {
            recordPool.put(versionTagRecord, versionTagRecord);
        }
        VersionTag versionTag = (VersionTag) recordPool.get(versionTagRecord);

        Version versionRecord = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (recordPool.containsKey(versionRecord)) {
            versionRecord = (Version) recordPool.get(versionRecord);
        } else {
            recordPool.put(versionRecord, versionRecord);
        }

        Version version = (Version) recordPool.get(versionRecord);

        ApplicationType type;
        if (json.hasNonNull("source.application.type")) {
            type = ApplicationType.valueOf(json.get("source.application.type").textValue());
        } else {
            type = null;
        }

        Application applicationRecord = new Application(name, version, type);
        if (recordPool.containsKey(applicationRecord)) {
            applicationRecord = (Application) recordPool.get(applicationRecord);
        } else {
            recordPool.put(applicationRecord, applicationRecord);
        }
        Application application = (Application) recordPool.get(applicationRecord);

        // The source is not pooled, so each call gets a new ApplicationSource that wraps the
        // shared sender and application.
        ApplicationSource source = new ApplicationSource(sender, application);

        Timestamp timestamp;
        if (json.hasNonNull("timeContext.timestamp")) {
            // A timestamp written as a JSON float such as 1.5E12 has the asText "1.5E12", which
            // parseLong rejects with NumberFormatException.
            timestamp = new Timestamp(Long.parseLong(json.get("timeContext.timestamp").asText()));
        } else {
            timestamp = null;
        }

        TimeZone tz;
        if (json.hasNonNull("timeContext.tz")) {
            String timeZone = json.get("timeContext.tz").asText();
            if (stringPool.containsKey(timeZone)) {
                timeZone = stringPool.get(timeZone);
            } else {
                stringPool.put(timeZone, timeZone);
            }
            tz = new TimeZone(timeZone);
        } else {
            tz = null;
        }

        // Always created, so timeContext is non-null even when both timeContext keys are missing.
        TimeContext timeContextRecord = new TimeContext(timestamp, tz);
        if (recordPool.containsKey(timeContextRecord)) {
            timeContextRecord = (TimeContext) recordPool.get(timeContextRecord);
        } else {
            recordPool.put(timeContextRecord, timeContextRecord);
        }
        TimeContext timeContext = (TimeContext) recordPool.get(timeContextRecord);

        // The tags.version keys mirror the application version keys with their own variables, so
        // the two versions are parsed independently and interned in the same recordPool.
        int majorVersionTypeVersion;
        if (json.hasNonNull("tags.version.majorVersion")) {
            majorVersionTypeVersion = (int) Long.parseLong(json.get("tags.version.majorVersion").asText());
        } else {
            majorVersionTypeVersion = 0;
        }

        int minorVersionTypeVersion;
        if (json.hasNonNull("tags.version.minorVersion")) {
            minorVersionTypeVersion = (int) Long.parseLong(json.get("tags.version.minorVersion").asText());
        } else {
            minorVersionTypeVersion = 0;
        }

        int revisionTypeVersion;
        if (json.hasNonNull("tags.version.revision")) {
            revisionTypeVersion = (int) Long.parseLong(json.get("tags.version.revision").asText());
        } else {
            revisionTypeVersion = 0;
        }

        int buildTypeVersion;
        if (json.hasNonNull("tags.version.build")) {
            buildTypeVersion = (int) Long.parseLong(json.get("tags.version.build").asText());
        } else {
            buildTypeVersion = 0;
        }

        VersionMeta tagTypeTypeVersion;
        if (json.hasNonNull("tags.version.versionTag.tagType")) {
            tagTypeTypeVersion = VersionMeta.valueOf(json.get("tags.version.versionTag.tagType").textValue());
        } else {
            tagTypeTypeVersion = null;
        }

        int tagIndexTypeVersion;
        if (json.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndexTypeVersion = (int) Long.parseLong(json.get("tags.version.versionTag.tagIndex").asText());
        } else {
            tagIndexTypeVersion = 0;
        }

        VersionTag versionTagTypeVersion = new VersionTag(tagTypeTypeVersion, tagIndexTypeVersion);
        if (recordPool.containsKey(versionTagTypeVersion)) {
            versionTagTypeVersion = (VersionTag) recordPool.get(versionTagTypeVersion);
        } else {
            recordPool.put(versionTagTypeVersion, versionTagTypeVersion);
        }
        VersionTag versionTagVersion = (VersionTag) recordPool.get(versionTagTypeVersion);

        Version typeVersionRecord = new Version(majorVersionTypeVersion, minorVersionTypeVersion, revisionTypeVersion, buildTypeVersion, versionTagVersion);
        if (recordPool.containsKey(typeVersionRecord)) {
            typeVersionRecord = (Version) recordPool.get(typeVersionRecord);
        } else {
            recordPool.put(typeVersionRecord, typeVersionRecord);
        }
        Version typeVersion = (Version) recordPool.get(typeVersionRecord);

        boolean deprecated;
        if (json.hasNonNull("tags.deprecated")) {
            // parseBoolean ignores case, so "TRUE" and true both give true. Any other text,
            // including the asText "1" of a numeric 1 or "yes", gives false.
            deprecated = Boolean.parseBoolean(json.get("tags.deprecated").asText());
        } else {
            deprecated = false;
        }

        EventPriority priority;
        if (json.hasNonNull("tags.priority")) {
            final JsonNode priorityNodeBase = json.get("tags.priority");
            // The priority is parsed from its text form, so both 3 and "3" give EventPriority(3).
            // A missing key leaves priority null rather than 0.
            priority = new EventPriority((int) Long.parseLong(priorityNodeBase.asText()));
        } else {
            priority = null;
        }

        // Built even when no tags keys exist. In that case it holds the default Version(0, 0, 0,
        // 0, VersionTag(null, 0)), false and a null priority.
        EventTagType tags = new EventTagType(typeVersion, deprecated, priority);
        if (recordPool.containsKey(tags)) {
            tags = (EventTagType) recordPool.get(tags);
        } else {
            recordPool.put(tags, tags);
        }
        EventTagType tagsRecord = (EventTagType) recordPool.get(tags);

        long sequenceNumber;
        if (json.hasNonNull("sequenceNumber")) {
            // Keeps the full long range and, unlike the version parts, has no int cast. A missing
            // key gives 0.
            sequenceNumber = Long.parseLong(json.get("sequenceNumber").asText());
        } else {
            sequenceNumber = 0L;
        }

        Timestamp date;
        if (json.hasNonNull("date")) {
            final JsonNode dateNode = json.get("date");
            // Uses the same text-then-parseLong rule as timeContext.timestamp, so a numeric or
            // string integer both work and anything else throws.
            Timestamp timestamp2 = new Timestamp(Long.parseLong(dateNode.asText()));
            date = timestamp2;
        } else {
            date = null;
        }

        String statEventName;
        if (json.hasNonNull("statEventName")) {
            // The stat fields are interned in stringPool like the ids. Every distinct content
            // string stays in the pool for as long as the caller keeps the map.
            String name2 = json.get("statEventName").textValue();
            if (stringPool.containsKey(name2)) {
                name2 = stringPool.get(name2);
            } else {
                stringPool.put(name2, name2);
            }
            statEventName = name2;
        } else {
            statEventName = null;
        }

        String statEventContent;
        if (json.hasNonNull("statEventContent")) {
            String content = json.get("statEventContent").textValue();
            if (stringPool.containsKey(content)) {
                content = stringPool.get(content);
            } else {
                stringPool.put(content, content);
            }
            statEventContent = content;
        } else {
            statEventContent = null;
        }

        // Of the seven fields passed here, only date, statEventName and statEventContent can
        // themselves be null, because every record above is always built.
        return new KLLiteStatisticsEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tagsRecord)
            .sequenceNumber(sequenceNumber)
            .date(date)
            .statEventName(statEventName)
            .statEventContent(statEventContent)
            .build();
    }
}
