/*
 * Builds a RequestCompletedEvent from a flat JSON object whose fields are named by dotted paths
 * such as "source.sender.uuid". Each path is looked up as one literal top-level key rather than
 * walked as nested objects. Reading runs leaf by leaf and inner records first: sender ids form a
 * UserId, application name and version form an Application, then come the time context, the tags
 * and the request's own fields, and finally the builder. Both caller-supplied maps are read and
 * written on every call, so equal values shared between events come back as the same instances.
 * Absent or null keys leave nulls, zeros or false, but every composite record is still built.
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
import ru.yandex.se.log.RequestCompletedEvent;
import ru.yandex.se.log.RequestCompletedEvent$Builder;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.RequestType;
import ru.yandex.se.log.ReturnCodeType;
import ru.yandex.se.log.SearchSource;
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
 * Holds only a static method and no instance state; the two maps passed in carry all state from
 * one call to the next.
 */
public final class RequestCompletedEventFlatJsonParserHelper {

    /**
     * Returns the built event typed as BaseEvent. Malformed input aborts the whole parse instead
     * of being skipped: NumberFormatException when a numeric field's text is not a whole number,
     * and IllegalArgumentException from valueOf when an enum field names no constant.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringInterner, Map<Object, Object> immutableInterner) {
        UniversalUserId uuuid = null;
        // Each id follows the same steps. hasNonNull treats a missing key and an explicit JSON
        // null alike. asText renders any scalar as text. The text is then swapped for the equal
        // string already stored in stringInterner, or stored itself if it is new, so repeated ids
        // across events share one String.
        if (node.hasNonNull("source.sender.uuid")) {
            String v = node.get("source.sender.uuid").asText();

            if (stringInterner.containsKey(v)) {
                v = stringInterner.get(v);
            } else {
                stringInterner.put(v, v);
            }
            uuuid = new UniversalUserId(v);
        }

        YandexUserId yuid = null;
        if (node.hasNonNull("source.sender.yuid")) {
            String v = node.get("source.sender.yuid").asText();

            if (stringInterner.containsKey(v)) {
                v = stringInterner.get(v);
            } else {
                stringInterner.put(v, v);
            }
            yuid = new YandexUserId(v);
        }

        PlatformId pid = null;
        if (node.hasNonNull("source.sender.pid")) {
            String v = node.get("source.sender.pid").asText();

            if (stringInterner.containsKey(v)) {
                v = stringInterner.get(v);
            } else {
                stringInterner.put(v, v);
            }
            pid = new PlatformId(v);
        }

        DeviceId did = null;
        if (node.hasNonNull("source.sender.did")) {
            String v = node.get("source.sender.did").asText();

            if (stringInterner.containsKey(v)) {
                v = stringInterner.get(v);
            } else {
                stringInterner.put(v, v);
            }
            did = new DeviceId(v);
        }

        FlashId fuid = null;
        if (node.hasNonNull("source.sender.fuid")) {
            String v = node.get("source.sender.fuid").asText();

            if (stringInterner.containsKey(v)) {
                v = stringInterner.get(v);
            } else {
                stringInterner.put(v, v);
            }
            fuid = new FlashId(v);
        }

        PlatformId2 pid2 = null;
        if (node.hasNonNull("source.sender.pid2")) {
            String v = node.get("source.sender.pid2").asText();

            if (stringInterner.containsKey(v)) {
                v = stringInterner.get(v);
            } else {
                stringInterner.put(v, v);
            }
            pid2 = new PlatformId2(v);
        }

        UserId sender;

        // The UserId is built even when all six ids were absent, giving a record of nulls; this
        // flat format cannot tell an absent sender from an empty one.
        sender = new UserId(uuuid, yuid, pid, did, fuid, pid2);

        // Interning by equality: if an equal UserId is already a key, its stored instance replaces
        // the new one; otherwise the new one becomes the canonical instance. The lookup after the
        // branch returns that same canonical object on both paths. The result depends on UserId's
        // equals and hashCode.
        if (immutableInterner.containsKey(sender)) {
            sender = (UserId) immutableInterner.get(sender);
        } else {
            immutableInterner.put(sender, sender);
        }
        sender = (UserId) immutableInterner.get(sender);

        String name = null;
        if (node.hasNonNull("source.application.name")) {
            // textValue, unlike the asText used for the ids, gives null for a node that is not a
            // JSON string.
            name = node.get("source.application.name").textValue();

            if (stringInterner.containsKey(name)) {
                name = stringInterner.get(name);
            } else {
                stringInterner.put(name, name);
            }
        }

        int majorVersion = 0;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            // Reading through asText and Long.parseLong accepts both a JSON number and a numeric
            // string, so 7 and "7" both give 7, while "7.1" or "abc" throws. The cast keeps the
            // low 32 bits of the long, so 4294967297 becomes 1.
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

        VersionMeta tagType = null;
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            // The text must match a VersionMeta constant name exactly, letter case included.
            tagType = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
        }

        int tagIndex = 0;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
        }

        VersionTag versionTag;

        // The tag is interned before the Version is built, so the Version holds the canonical tag.
        // The Version and then the Application are interned in turn, inner to outer.
        versionTag = new VersionTag(tagType, tagIndex);

        if (immutableInterner.containsKey(versionTag)) {
            versionTag = (VersionTag) immutableInterner.get(versionTag);
        } else {
            immutableInterner.put(versionTag, versionTag);
        }
        versionTag = (VersionTag) immutableInterner.get(versionTag);

        Version version;

        version = new Version(majorVersion, minorVersion, revision, build, versionTag);

        if (immutableInterner.containsKey(version)) {
            version = (Version) immutableInterner.get(version);
        } else {
            immutableInterner.put(version, version);
        }
        version = (Version) immutableInterner.get(version);

        ApplicationType type = null;
        if (node.hasNonNull("source.application.type")) {
            type = ApplicationType.valueOf(node.get("source.application.type").textValue());
        }

        Application application;

        application = new Application(name, version, type);

        if (immutableInterner.containsKey(application)) {
            application = (Application) immutableInterner.get(application);
        } else {
            immutableInterner.put(application, application);
        }
        application = (Application) immutableInterner.get(application);

        SearchSource source;

        // SearchSource is the one composite here that does not pass through immutableInterner;
        // each call creates a new one.
        source = new SearchSource(sender, application);

        Timestamp timestamp = null;
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode myJsonNode = node.get("timeContext.timestamp");

            // The timestamp stays null when the key is absent, whereas the numeric version fields
            // default to 0. A decimal such as "1.5" throws.
            timestamp = new Timestamp(Long.parseLong(myJsonNode.asText()));
        }

        TimeZone tz = null;
        if (node.hasNonNull("timeContext.tz")) {
            String v = node.get("timeContext.tz").asText();

            if (stringInterner.containsKey(v)) {
                v = stringInterner.get(v);
            } else {
                stringInterner.put(v, v);
            }
            tz = new TimeZone(v);
        }

        TimeContext timeContext;

        // TimeContext is built and interned even when both of its parts are null.
        timeContext = new TimeContext(timestamp, tz);

        if (immutableInterner.containsKey(timeContext)) {
            timeContext = (TimeContext) immutableInterner.get(timeContext);
        } else {
            immutableInterner.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) immutableInterner.get(timeContext);

        // The tags.* block repeats the version parsing under its own prefix, producing a second
        // Version that is independent of the application version.
        int majorVersion2 = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            majorVersion2 = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        }

        int minorVersion2 = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            minorVersion2 = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        }

        int revision2 = 0;
        if (node.hasNonNull("tags.version.revision")) {
            revision2 = (int) Long.parseLong(node.get("tags.version.revision").asText());
        }

        int build2 = 0;
        if (node.hasNonNull("tags.version.build")) {
            build2 = (int) Long.parseLong(node.get("tags.version.build").asText());
        }

        VersionMeta tagType2 = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            tagType2 = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }

        int tagIndex2 = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex2 = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }

        VersionTag versionTag2;

        versionTag2 = new VersionTag(tagType2, tagIndex2);

        if (immutableInterner.containsKey(versionTag2)) {
            versionTag2 = (VersionTag) immutableInterner.get(versionTag2);
        } else {
            immutableInterner.put(versionTag2, versionTag2);
        }
        versionTag2 = (VersionTag) immutableInterner.get(versionTag2);

        Version version2;

        version2 = new Version(majorVersion2, minorVersion2, revision2, build2, versionTag2);

        if (immutableInterner.containsKey(version2)) {
            version2 = (Version) immutableInterner.get(version2);
        } else {
            immutableInterner.put(version2, version2);
        }
        version2 = (Version) immutableInterner.get(version2);

        boolean isDeprecated;
        isDeprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean returns true only for the text "true" in any letter case; "1",
            // "yes" or a typo all give false without error.
            isDeprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }

        EventPriority prio = null;
        if (node.hasNonNull("tags.priority")) {
            JsonNode myJsonNode = node.get("tags.priority");

            // Priority is read as a long and cast, so an out-of-range value wraps as the version
            // fields do.
            prio = new EventPriority((int) Long.parseLong(myJsonNode.asText()));
        }

        EventTagType tags;

        tags = new EventTagType(version2, isDeprecated, prio);

        if (immutableInterner.containsKey(tags)) {
            tags = (EventTagType) immutableInterner.get(tags);
        } else {
            immutableInterner.put(tags, tags);
        }
        tags = (EventTagType) immutableInterner.get(tags);

        // sequenceNumber and duration stay full longs with no truncation; each is 0 when absent.
        long sequenceNumber = 0L;
        if (node.hasNonNull("sequenceNumber")) {
            sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
        }

        RequestType requestType = null;
        if (node.hasNonNull("requestType")) {
            // An unknown name throws IllegalArgumentException, which ends the parse for this node.
            requestType = RequestType.valueOf(node.get("requestType").textValue());
        }

        ReturnCodeType returnCode = null;
        if (node.hasNonNull("returnCode")) {
            returnCode = ReturnCodeType.valueOf(node.get("returnCode").textValue());
        }

        String url = null;
        if (node.hasNonNull("url")) {
            // The whole URL is interned, so each distinct URL stays a key in stringInterner for as
            // long as the caller keeps the map.
            url = node.get("url").textValue();

            if (stringInterner.containsKey(url)) {
                url = stringInterner.get(url);
            } else {
                stringInterner.put(url, url);
            }
        }

        long duration = 0L;
        if (node.hasNonNull("duration")) {
            duration = Long.parseLong(node.get("duration").asText());
        }

        // requestId and appRequestId share the RequestId type and the same string map, so equal
        // text in both fields maps to one String instance.
        RequestId requestId = null;
        if (node.hasNonNull("requestId")) {
            String v = node.get("requestId").asText();

            if (stringInterner.containsKey(v)) {
                v = stringInterner.get(v);
            } else {
                stringInterner.put(v, v);
            }
            requestId = new RequestId(v);
        }

        RequestId appRequestId = null;
        if (node.hasNonNull("appRequestId")) {
            String v = node.get("appRequestId").asText();

            if (stringInterner.containsKey(v)) {
                v = stringInterner.get(v);
            } else {
                stringInterner.put(v, v);
            }
            appRequestId = new RequestId(v);
        }

        BaseEvent finishedBuild;

        // Every value goes to the builder, nulls and defaults included; the built event itself
        // does not pass through immutableInterner.
        finishedBuild = new RequestCompletedEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .requestType(requestType)
                .returnCode(returnCode)
                .url(url)
                .duration(duration)
                .requestId(requestId)
                .appRequestId(appRequestId)
                .build();

        return finishedBuild;
    }
}
