package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BackPressedEvent$Builder;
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
import ru.yandex.se.log.YandexUserId;

/**
 * Разбирает BackPressedEvent из плоского JSON, где вложенные поля заданы ключами через точку.
 */
public final class BackPressedEventFlatJsonParserHelper {
    /**
     * Builds a BackPressedEvent from flat JSON whose keys are full dotted paths such as
     * "source.sender.uuid". Unlike the nested parser, sender, application, version, timeContext
     * and tags are always built and cached here, even when none of their keys are present, so the
     * event never has a null source, timeContext or tags. Both caches are mutated and must not be
     * shared across threads without outside locking.
     */
    public static BaseEvent parse(
            JsonNode node, Map<String, String> stringCache, Map<Object, Object> objectCache) {
        UniversalUserId uuid = null;
        if (node.hasNonNull("source.sender.uuid")) {
            // asText() turns numbers and booleans into their text form, so a numeric id is kept as
            // a string instead of becoming null as with textValue().
            String uuidValue = node.get("source.sender.uuid").asText();
            if (stringCache.containsKey(uuidValue)) {
                // если такая же строка была раньше, то используем ее, чтоб не создавать новую
                uuidValue = stringCache.get(uuidValue);
            } else {
                // если такой строчки не было, то запоминаем ее для будущего использования
                stringCache.put(uuidValue, uuidValue);
            }
            uuid = new UniversalUserId(uuidValue);
        }
        YandexUserId yuid = null;
        if (node.hasNonNull("source.sender.yuid")) {
            String yuidValue = node.get("source.sender.yuid").asText();
            if (stringCache.containsKey(yuidValue)) {
                // если такая же строка была раньше, то используем ее, чтоб не создавать новую
                yuidValue = stringCache.get(yuidValue);
            } else {
                // если такой строчки не было, то запоминаем ее для будущего использования
                stringCache.put(yuidValue, yuidValue);
            }
            yuid = new YandexUserId(yuidValue);
        }
        PlatformId pid = null;
        if (node.hasNonNull("source.sender.pid")) {
            String pidValue = node.get("source.sender.pid").asText();
            if (stringCache.containsKey(pidValue)) {
                // если такая же строка была раньше, то используем ее, чтоб не создавать новую
                pidValue = stringCache.get(pidValue);
            } else {
                // если такой строчки не было, то запоминаем ее для будущего использования
                stringCache.put(pidValue, pidValue);
            }
            pid = new PlatformId(pidValue);
        }
        DeviceId did = null;
        if (node.hasNonNull("source.sender.did")) {
            String didValue = node.get("source.sender.did").asText();
            if (stringCache.containsKey(didValue)) {
                // если такая же строка была раньше, то используем ее, чтоб не создавать новую
                didValue = stringCache.get(didValue);
            } else {
                // если такой строчки не было, то запоминаем ее для будущего использования
                stringCache.put(didValue, didValue);
            }
            did = new DeviceId(didValue);
        }

        FlashId fuid = null;
        if (node.hasNonNull("source.sender.fuid")) {
            String fuidValue = node.get("source.sender.fuid").asText();
            if (stringCache.containsKey(fuidValue)) {
                // если такая же строка была раньше, то используем ее, чтоб не создавать новую
                fuidValue = stringCache.get(fuidValue);
            } else {
                // если такой строчки не было, то запоминаем ее для будущего использования
                stringCache.put(fuidValue, fuidValue);
            }
            fuid = new FlashId(fuidValue);
        }

        PlatformId2 pid2 = null;
        if (node.hasNonNull("source.sender.pid2")) {
            String pid2Value = node.get("source.sender.pid2").asText();
            if (stringCache.containsKey(pid2Value)) {
                // если такая же строка была раньше, то используем ее, чтоб не создавать новую
                pid2Value = stringCache.get(pid2Value);
            } else {
                // если такой строчки не было, то запоминаем ее для будущего использования
                stringCache.put(pid2Value, pid2Value);
            }
            pid2 = new PlatformId2(pid2Value);
        }
        // All six sender ids may be null here. An event with no sender keys still gets a cached
        // UserId whose fields are all null.
        UserId userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (objectCache.containsKey(userId)) {
            // если такой userId был раньше, то используем его
            userId = (UserId) objectCache.get(userId);
        } else {
            // если такого userId не было, то запоминаем его для будущего использования
            objectCache.put(userId, userId);
        }
        UserId sender = (UserId) objectCache.get(userId);
        String applicationName = null;
        if (node.hasNonNull("source.application.name")) {
            // This uses textValue(), unlike the sender ids, so a numeric application name becomes
            // null and is then passed to the string cache.
            applicationName = node.get("source.application.name").textValue();
            if (stringCache.containsKey(applicationName)) {
                // если такая же строка была раньше, то используем ее, чтоб не создавать новую
                applicationName = stringCache.get(applicationName);
            } else {
                // если такой строчки не было, то запоминаем ее для будущего использования
                stringCache.put(applicationName, applicationName);
            }
        }
        int majorVersion = 0;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            // The value is parsed as a long and then narrowed. A value beyond the int range wraps
            // silently, for example 4294967297 becomes 1. Non-numeric text throws
            // NumberFormatException, so here a bad version fails the event instead of defaulting
            // to 0.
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
        VersionMeta versionMeta = null;
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            versionMeta = VersionMeta.valueOf(
                    node.get("source.application.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(
                    node.get("source.application.version.versionTag.tagIndex").asText());
        }
        // A VersionTag is created even when neither tagType nor tagIndex is given, so versions
        // without a tag still carry VersionTag(null, 0) instead of null.
        VersionTag versionTag = new VersionTag(versionMeta, tagIndex);
        if (objectCache.containsKey(versionTag)) {
            // если такой versionTag был раньше, то используем его
            versionTag = (VersionTag) objectCache.get(versionTag);
        } else {
            // если такого versionTag не было, то запоминаем его для будущего использования
            objectCache.put(versionTag, versionTag);
        }
        // Re-reading from the cache after the if/else has no effect on the result, since both
        // branches already leave the canonical instance in versionTag.
        versionTag = (VersionTag) objectCache.get(versionTag);
        Version version = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (objectCache.containsKey(version)) {
            // если такой version был раньше, то используем его
            version = (Version) objectCache.get(version);
        } else {
            // если такого version не было, то запоминаем его для будущего использования
            objectCache.put(version, version);
        }
        version = (Version) objectCache.get(version);
        ApplicationType type = null;
        if (node.hasNonNull("source.application.type")) {
            type = ApplicationType.valueOf(node.get("source.application.type").textValue());
        }
        Application application = new Application(applicationName, version, type);
        if (objectCache.containsKey(application)) {
            // если такой application был раньше, то используем его
            application = (Application) objectCache.get(application);
        } else {
            // если такого application не было, то запоминаем его для будущего использования
            objectCache.put(application, application);
        }
        application = (Application) objectCache.get(application);
        // UiSource is not put through the object cache, unlike its sender and application parts,
        // so each event gets its own UiSource instance.
        UiSource source = new UiSource(sender, application);
        Timestamp timestamp = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            final JsonNode timestampNode = node.get("timeContext.timestamp");
            // Quoted and unquoted timestamps are both accepted because the text is parsed. Empty
            // or non-numeric text throws instead of defaulting.
            timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
        }
        TimeZone timeZone = null;
        if (node.hasNonNull("timeContext.tz")) {
            String tz = node.get("timeContext.tz").asText();
            if (stringCache.containsKey(tz)) {
                // если такая же строка была раньше, то используем ее, чтоб не создавать новую
                tz = stringCache.get(tz);
            } else {
                // если такой строчки не было, то запоминаем ее для будущего использования
                stringCache.put(tz, tz);
            }
            timeZone = new TimeZone(tz);
        }
        TimeContext timeContextFromJson = new TimeContext(timestamp, timeZone);
        if (objectCache.containsKey(timeContextFromJson)) {
            // если такой timeContext был раньше, то используем его
            timeContextFromJson = (TimeContext) objectCache.get(timeContextFromJson);
        } else {
            // если такого timeContext не было, то запоминаем его для будущего использования
            objectCache.put(timeContextFromJson, timeContextFromJson);
        }
        TimeContext timeContext = (TimeContext) objectCache.get(timeContextFromJson);
        // The tags version is parsed independently of the application version, with the same
        // int-narrowing rule. Equal values from both places resolve to one cached Version
        // instance.
        int tagsMajorVersion = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            tagsMajorVersion = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        }
        int tagsMinorVersion = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            tagsMinorVersion = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        }
        int tagsRevision = 0;
        if (node.hasNonNull("tags.version.revision")) {
            tagsRevision = (int) Long.parseLong(node.get("tags.version.revision").asText());
        }
        int tagsBuild = 0;
        if (node.hasNonNull("tags.version.build")) {
            tagsBuild = (int) Long.parseLong(node.get("tags.version.build").asText());
        }
        VersionMeta tagsVersionMeta = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            tagsVersionMeta = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }
        int tagsTagIndex = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagsTagIndex = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }
        VersionTag tagsVersionTag = new VersionTag(tagsVersionMeta, tagsTagIndex);
        if (objectCache.containsKey(tagsVersionTag)) {
            // если такой versionTag был раньше, то используем его
            tagsVersionTag = (VersionTag) objectCache.get(tagsVersionTag);
        } else {
            // если такого versionTag не было, то запоминаем его для будущего использования
            objectCache.put(tagsVersionTag, tagsVersionTag);
        }
        tagsVersionTag = (VersionTag) objectCache.get(tagsVersionTag);
        Version tagsVersion = new Version(tagsMajorVersion, tagsMinorVersion,
                tagsRevision, tagsBuild, tagsVersionTag);
        if (objectCache.containsKey(tagsVersion)) {
            // если такой tagsVersion был раньше, то используем его
            tagsVersion = (Version) objectCache.get(tagsVersion);
        } else {
            // если такого tagsVersion не было, то запоминаем его для будущего использования
            objectCache.put(tagsVersion, tagsVersion);
        }
        tagsVersion = (Version) objectCache.get(tagsVersion);
        boolean deprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            // parseBoolean accepts only "true", ignoring case. Any other text, including "1" or
            // "yes", gives false without error.
            deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }
        EventPriority priority = null;
        if (node.hasNonNull("tags.priority")) {
            final JsonNode priorityNode = node.get("tags.priority");
            // The priority is narrowed from long to int the same way as version parts, so
            // out-of-range values wrap.
            priority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        }
        EventTagType tags = new EventTagType(tagsVersion, deprecated, priority);
        if (objectCache.containsKey(tags)) {
            // если такой tags был раньше, то используем его
            tags = (EventTagType) objectCache.get(tags);
        } else {
            // если такого tags не было, то запоминаем его для будущего использования
            objectCache.put(tags, tags);
        }
        tags = (EventTagType) objectCache.get(tags);
        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            // A missing key leaves 0, but present non-numeric text throws. This is stricter than
            // the nested parser, which falls back to 0.
            sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
        }
        ScopeType scope = null;
        if (node.hasNonNull("scope")) {
            // An unknown scope name throws IllegalArgumentException from valueOf and aborts the
            // whole event.
            scope = ScopeType.valueOf(node.get("scope").textValue());
        }
        return new BackPressedEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .scope(scope)
                .build();
    }
}
