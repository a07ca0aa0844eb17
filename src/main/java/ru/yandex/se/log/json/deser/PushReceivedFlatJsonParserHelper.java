/*
 * Turns one flat JSON object, whose keys are whole dotted paths such as "source.sender.uuid", into
 * a PushReceived event returned as a BaseEvent. Values are read one key at a time, and strings are
 * interned through stringVocabulary. Each composite value (sender, version tag, version,
 * application, time context, tags) is then built and interned through objectVocabulary before the
 * object that contains it. Unlike the nested form, every composite here is built even when all of
 * its keys are absent, so the event always carries a source, time context and tags object. Numbers
 * are read as text and parsed with Long.parseLong.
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
import ru.yandex.se.log.NotificationStatus;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.PushReceived;
import ru.yandex.se.log.PushReceived$Builder;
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
 * Stateless; parse shares data with other calls only through the maps it is given.
 */
public final class PushReceivedFlatJsonParserHelper {

    /**
     * Mutates both vocabularies. A value that cannot be parsed as a number makes Long.parseLong
     * throw, and that exception leaves this method with no event returned.
     */
    public static  BaseEvent parse(JsonNode rootNode, Map<String, String> stringVocabulary, Map<Object, Object> objectVocabulary) {

        // JSON Path: source.sender.uuid
        UniversalUserId _uuid = null;
        // The dotted string is one literal field name, not a path, so a nested object
        // {"source":{"sender":{"uuid":...}}} does not match it.
        if(rootNode.hasNonNull("source.sender.uuid")) {
            // asText turns a number into its text, so uuid 42 is read as "42", unlike the
            // textValue reads used for name and id below.
            String uuid = rootNode.get("source.sender.uuid").asText();
            // looking for string in the vocabulary:
            if(stringVocabulary.containsKey(uuid)) {
                uuid = stringVocabulary.get(uuid);
            } else {
                stringVocabulary.put(uuid, uuid);
            }
            _uuid = new UniversalUserId(uuid);
        }


        // JSON Path: source.sender.yuid
        YandexUserId _yuid = null;
        if(rootNode.hasNonNull("source.sender.yuid")) {
            String yuid = rootNode.get("source.sender.yuid").asText();
            // looking for string in the vocabulary:
            if(stringVocabulary.containsKey(yuid)) {
                yuid = stringVocabulary.get(yuid);
            } else {
                stringVocabulary.put(yuid, yuid);
            }
            _yuid = new YandexUserId(yuid);
        }


        // JSON Path: source.sender.pid
        PlatformId _pid = null;
        if(rootNode.hasNonNull("source.sender.pid")) {
            String pid = rootNode.get("source.sender.pid").asText();
            // looking for string in the vocabulary:
            if(stringVocabulary.containsKey(pid)) {
                pid = stringVocabulary.get(pid);
            } else {
                stringVocabulary.put(pid, pid);
            }
            _pid = new PlatformId(pid);
        }


        // JSON Path: source.sender.did
        DeviceId _did = null;
        if(rootNode.hasNonNull("source.sender.did")) {
            String did = rootNode.get("source.sender.did").asText();
            // looking for string in the vocabulary:
            if(stringVocabulary.containsKey(did)) {
                did = stringVocabulary.get(did);
            } else {
                stringVocabulary.put(did, did);
            }
            _did = new DeviceId(did);
        }


        // JSON Path: source.sender.fuid
        FlashId _fuid = null;
        if(rootNode.hasNonNull("source.sender.fuid")) {
            String fuid = rootNode.get("source.sender.fuid").asText();
            // looking for string in the vocabulary:
            if(stringVocabulary.containsKey(fuid)) {
                fuid = stringVocabulary.get(fuid);
            } else {
                stringVocabulary.put(fuid, fuid);
            }
            _fuid = new FlashId(fuid);
        }


        // JSON Path: source.sender.pid2
        PlatformId2 _pid2 = null;
        if(rootNode.hasNonNull("source.sender.pid2")) {
            String pid2 = rootNode.get("source.sender.pid2").asText();
            // looking for string in the vocabulary:
            if(stringVocabulary.containsKey(pid2)) {
                pid2 = stringVocabulary.get(pid2);
            } else {
                stringVocabulary.put(pid2, pid2);
            }
            _pid2 = new PlatformId2(pid2);
        }

        // A UserId is always built here; with none of the six keys present it holds six nulls and
        // is interned like any other.
        UserId sender = new UserId(_uuid, _yuid, _pid, _did, _fuid, _pid2);
        if(objectVocabulary.containsKey(sender)) {
            sender = (UserId) objectVocabulary.get(sender);
        } else {
            objectVocabulary.put(sender, sender);
        }
        // The map now holds an entry equal to sender, so this read returns the canonical instance.
        sender = (UserId) objectVocabulary.get(sender);
        

        // JSON Path: source.application.name
        String name = null;
        if(rootNode.hasNonNull("source.application.name")) {
            JsonNode nameNode = rootNode.get("source.application.name");
            // textValue gives null for a non-text node, so a numeric application name becomes
            // null.
            name = nameNode.textValue();
            if(stringVocabulary.containsKey(name)) {
                name = stringVocabulary.get(name);
            } else {
                stringVocabulary.put(name, name);
            }
        }


        // JSON Path: source.application.version.majorVersion
        int majorVersion = 0;
        if(rootNode.hasNonNull("source.application.version.majorVersion")) {
            // The text is parsed as a long and then cast, keeping only the low 32 bits, so
            // "4294967297" becomes 1; "1.5" makes parseLong throw NumberFormatException.
            majorVersion = (int)Long.parseLong(rootNode.get("source.application.version.majorVersion").asText());
        }


        // JSON Path: source.application.version.minorVersion
        int minorVersion = 0;
        if(rootNode.hasNonNull("source.application.version.minorVersion")) {
            minorVersion = (int)Long.parseLong(rootNode.get("source.application.version.minorVersion").asText());
        }


        // JSON Path: source.application.version.revision
        int revision = 0;
        if(rootNode.hasNonNull("source.application.version.revision")) {
            revision = (int)Long.parseLong(rootNode.get("source.application.version.revision").asText());
        }


        // JSON Path: source.application.version.build
        int build = 0;
        if(rootNode.hasNonNull("source.application.version.build")) {
            build = (int)Long.parseLong(rootNode.get("source.application.version.build").asText());
        }

        // JSON Path: source.application.version.versionTag.tagType
        VersionMeta tagType = null;
        if(rootNode.hasNonNull("source.application.version.versionTag.tagType")) {
            tagType = VersionMeta.valueOf(rootNode.get("source.application.version.versionTag.tagType").textValue());
        }


        // JSON Path: source.application.version.versionTag.tagIndex
        int tagIndex = 0;
        if(rootNode.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex = (int)Long.parseLong(rootNode.get("source.application.version.versionTag.tagIndex").asText());
        }

        // Built even when both tag keys are absent, giving VersionTag(null, 0), so the Version
        // below never holds a null tag.
        VersionTag versionTag = new VersionTag(tagType, tagIndex);
        if(objectVocabulary.containsKey(versionTag)) {
            versionTag = (VersionTag) objectVocabulary.get(versionTag);
        } else {
            objectVocabulary.put(versionTag, versionTag);
        }
        versionTag = (VersionTag) objectVocabulary.get(versionTag);
        

        // Always built, so a record with no version keys still gets Version(0, 0, 0, 0,
        // VersionTag(null, 0)).
        Version version = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if(objectVocabulary.containsKey(version)) {
            version = (Version) objectVocabulary.get(version);
        } else {
            objectVocabulary.put(version, version);
        }
        version = (Version) objectVocabulary.get(version);
        

        // JSON Path: source.application.type
        ApplicationType type = null;
        if(rootNode.hasNonNull("source.application.type")) {
            type = ApplicationType.valueOf(rootNode.get("source.application.type").textValue());
        }

        Application application = new Application(name, version, type);
        if(objectVocabulary.containsKey(application)) {
            application = (Application) objectVocabulary.get(application);
        } else {
            objectVocabulary.put(application, application);
        }
        application = (Application) objectVocabulary.get(application);
        

        // The ApplicationSource is the only composite that is not interned; each call creates a
        // new one.
        ApplicationSource source = new ApplicationSource(sender, application);
        

        // JSON Path: timeContext.timestamp
        Timestamp timestamp = null;
        if(rootNode.hasNonNull("timeContext.timestamp")) {
            JsonNode timestampNode = rootNode.get("timeContext.timestamp");
            // Parsed as a full long with no cast, so a large timestamp keeps all its digits.
            timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
        }


        // JSON Path: timeContext.tz
        TimeZone tz = null;
        if(rootNode.hasNonNull("timeContext.tz")) {
            String tzName = rootNode.get("timeContext.tz").asText();
            // looking for string in the vocabulary:
            if(stringVocabulary.containsKey(tzName)) {
                tzName = stringVocabulary.get(tzName);
            } else {
                stringVocabulary.put(tzName, tzName);
            }
            tz = new TimeZone(tzName);
        }

        // Always built, with null parts when the time keys are absent, and then interned.
        TimeContext timeContext = new TimeContext(timestamp, tz);
        if(objectVocabulary.containsKey(timeContext)) {
            timeContext = (TimeContext) objectVocabulary.get(timeContext);
        } else {
            objectVocabulary.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) objectVocabulary.get(timeContext);
        

        // JSON Path: tags.version.majorVersion
        int tagsMajorVersion = 0;
        if(rootNode.hasNonNull("tags.version.majorVersion")) {
            tagsMajorVersion = (int)Long.parseLong(rootNode.get("tags.version.majorVersion").asText());
        }


        // JSON Path: tags.version.minorVersion
        int tagsMinorVersion = 0;
        if(rootNode.hasNonNull("tags.version.minorVersion")) {
            tagsMinorVersion = (int)Long.parseLong(rootNode.get("tags.version.minorVersion").asText());
        }


        // JSON Path: tags.version.revision
        int tagsRevision = 0;
        if(rootNode.hasNonNull("tags.version.revision")) {
            tagsRevision = (int)Long.parseLong(rootNode.get("tags.version.revision").asText());
        }


        // JSON Path: tags.version.build
        int tagsBuild = 0;
        if(rootNode.hasNonNull("tags.version.build")) {
            tagsBuild = (int)Long.parseLong(rootNode.get("tags.version.build").asText());
        }

        // JSON Path: tags.version.versionTag.tagType
        VersionMeta tagsTagType = null;
        if(rootNode.hasNonNull("tags.version.versionTag.tagType")) {
            tagsTagType = VersionMeta.valueOf(rootNode.get("tags.version.versionTag.tagType").textValue());
        }


        // JSON Path: tags.version.versionTag.tagIndex
        int tagsTagIndex = 0;
        if(rootNode.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagsTagIndex = (int)Long.parseLong(rootNode.get("tags.version.versionTag.tagIndex").asText());
        }

        // The tags version reuses the same steps as the application version under tags-prefixed
        // local names, so both can exist in one method, and equal ones share an instance.
        VersionTag tagsVersionTag = new VersionTag(tagsTagType, tagsTagIndex);
        if(objectVocabulary.containsKey(tagsVersionTag)) {
            tagsVersionTag = (VersionTag) objectVocabulary.get(tagsVersionTag);
        } else {
            objectVocabulary.put(tagsVersionTag, tagsVersionTag);
        }
        tagsVersionTag = (VersionTag) objectVocabulary.get(tagsVersionTag);
        

        Version tagsVersion = new Version(tagsMajorVersion, tagsMinorVersion, tagsRevision, tagsBuild, tagsVersionTag);
        if(objectVocabulary.containsKey(tagsVersion)) {
            tagsVersion = (Version) objectVocabulary.get(tagsVersion);
        } else {
            objectVocabulary.put(tagsVersion, tagsVersion);
        }
        tagsVersion = (Version) objectVocabulary.get(tagsVersion);
        

        // JSON Path: tags.deprecated
        boolean deprecated = false;
        if(rootNode.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean is true only for the text "true" in any letter case, so "TRUE"
            // is true while "1" or "yes" is false.
            deprecated = Boolean.parseBoolean(rootNode.get("tags.deprecated").asText());
        }


        // JSON Path: tags.priority
        EventPriority priority = null;
        if(rootNode.hasNonNull("tags.priority")) {
            JsonNode priorityNode = rootNode.get("tags.priority");
            // Priority is parsed from text and cast to int like the version numbers; an absent key
            // leaves it null rather than 0.
            priority = new EventPriority((int)Long.parseLong(priorityNode.asText()));
        }

        EventTagType eventTagType = new EventTagType(tagsVersion, deprecated, priority);
        if(objectVocabulary.containsKey(eventTagType)) {
            eventTagType = (EventTagType) objectVocabulary.get(eventTagType);
        } else {
            objectVocabulary.put(eventTagType, eventTagType);
        }
        eventTagType = (EventTagType) objectVocabulary.get(eventTagType);
        

        // JSON Path: sequenceNumber
        long sequenceNumber = 0;
        if(rootNode.hasNonNull("sequenceNumber")) {
            // Kept as a full long; text that is not an integer makes parseLong throw.
            sequenceNumber = Long.parseLong(rootNode.get("sequenceNumber").asText());
        }


        // JSON Path: id
        String id = null;
        if(rootNode.hasNonNull("id")) {
            JsonNode idNode = rootNode.get("id");
            // Read with textValue, so a numeric id becomes null before interning.
            id = idNode.textValue();
            if(stringVocabulary.containsKey(id)) {
                id = stringVocabulary.get(id);
            } else {
                stringVocabulary.put(id, id);
            }
        }


        // JSON Path: notificationStatus
        NotificationStatus notificationStatus = null;
        if(rootNode.hasNonNull("notificationStatus")) {
            // Converted by name with NotificationStatus.valueOf; not interned.
            notificationStatus = NotificationStatus.valueOf(rootNode.get("notificationStatus").textValue());
        }

        // Passes all six parsed values, nulls included, to the builder and returns the built
        // PushReceived through its BaseEvent type.
        return new PushReceived$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(eventTagType)
            .sequenceNumber(sequenceNumber)
            .id(id)
            .notificationStatus(notificationStatus)
            .build();
    }
}
