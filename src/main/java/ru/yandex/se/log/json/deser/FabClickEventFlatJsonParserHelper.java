/*
 * Turns one flat JSON object, whose field names are whole dotted paths such as source.sender.uuid,
 * into a fab-click event carrying a UI source, time context, tags, sequence number and from text.
 * Unlike the nested form, every composite is built whether or not any of its keys exist. An empty
 * object therefore still yields a sender, application, version, version tag, time context and
 * event tags filled with nulls and zeros. Strings and composites are interned through the caller's
 * two maps with first-seen-wins lookups, shared by every call that passes the same maps. Numbers
 * are taken from the field's text and parsed, not read as JSON numbers.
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
import ru.yandex.se.log.FabClickEvent$Builder;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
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

public final class FabClickEventFlatJsonParserHelper {

    // Reads dotted flat keys; strings and value objects are interned through the two caches.
    public static BaseEvent parse(JsonNode node, Map<String, String> stringCache, Map<Object, Object> objectCache) {
        // These hold the raw text before interning; each is assigned only inside its own branch.
        String uuidValue;
        String yuidValue;
        String pidValue;
        String didValue;
        String fuidValue;
        String pid2Value;
    final UniversalUserId uuid;
        // The dot is part of the key: hasNonNull looks up one field literally named
        // source.sender.uuid, not a nested path.
        if (node.hasNonNull("source.sender.uuid")) {
            // asText, unlike textValue, also renders numbers and booleans as text, so a numeric id
            // 42 is kept as "42".
            uuidValue = node.get("source.sender.uuid").asText();
            if (stringCache.containsKey(uuidValue)) {
                uuidValue = stringCache.get(uuidValue);
            } else {
                stringCache.put(uuidValue, uuidValue);
            }
            uuid = new UniversalUserId(uuidValue);
        } else {
            uuid = null;
        }
    final YandexUserId yuid;
        if (node.hasNonNull("source.sender.yuid")) {
            yuidValue = node.get("source.sender.yuid").asText();
            if (stringCache.containsKey(yuidValue)) {
                yuidValue = stringCache.get(yuidValue);
            } else {
                stringCache.put(yuidValue, yuidValue);
            }
            yuid = new YandexUserId(yuidValue);
        } else {
            yuid = null;
        }
    final PlatformId pid;
        if (node.hasNonNull("source.sender.pid")) {
            pidValue = node.get("source.sender.pid").asText();
            if (stringCache.containsKey(pidValue)) {
                pidValue = stringCache.get(pidValue);
            } else {
                stringCache.put(pidValue, pidValue);
            }
            pid = new PlatformId(pidValue);
        } else {
            pid = null;
        }
    final DeviceId did;
        if (node.hasNonNull("source.sender.did")) {
            didValue = node.get("source.sender.did").asText();
            if (stringCache.containsKey(didValue)) {
                didValue = stringCache.get(didValue);
            } else {
                stringCache.put(didValue, didValue);
            }
            did = new DeviceId(didValue);
        } else {
            did = null;
        }
    final FlashId fuid;
        if (node.hasNonNull("source.sender.fuid")) {
            fuidValue = node.get("source.sender.fuid").asText();
            if (stringCache.containsKey(fuidValue)) {
                fuidValue = stringCache.get(fuidValue);
            } else {
                stringCache.put(fuidValue, fuidValue);
            }
            fuid = new FlashId(fuidValue);
        } else {
            fuid = null;
        }
    final PlatformId2 pid2;
        if (node.hasNonNull("source.sender.pid2")) {
            pid2Value = node.get("source.sender.pid2").asText();
            if (stringCache.containsKey(pid2Value)) {
                pid2Value = stringCache.get(pid2Value);
            } else {
                stringCache.put(pid2Value, pid2Value);
            }
            pid2 = new PlatformId2(pid2Value);
        } else {
            pid2 = null;
        }
        // The sender is built and cached even when all six ids are absent, so an empty object
        // gives UserId(null, null, null, null, null, null) and never a null sender.
        UserId objUserId = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (objectCache.containsKey(objUserId)) {
            objUserId = (UserId) objectCache.get(objUserId);
        } else {
            objectCache.put(objUserId, objUserId);
        }
        objUserId = (UserId) objectCache.get(objUserId);
    final UserId sender = objUserId;
    final String appName;
        if (node.hasNonNull("source.application.name")) {
            // The application name uses textValue, so a non-text value becomes null instead of its
            // text form.
            String nameValue = node.get("source.application.name").textValue();
            if (stringCache.containsKey(nameValue)) {
                nameValue = stringCache.get(nameValue);
            } else {
                stringCache.put(nameValue, nameValue);
            }
            appName = nameValue;
        } else {
            appName = null;
        }
    int majorVersion;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            // The field's text goes through Long.parseLong, then an int cast that keeps the low 32
            // bits: "3" gives 3 and 4294967299 also gives 3. Text such as "3.0" or "abc" throws
            // NumberFormatException, ending the parse.
            majorVersion = (int) Long.parseLong(node.get("source.application.version.majorVersion").asText());
        } else {
            majorVersion = 0;
        }
    int minorVersion;
        if (node.hasNonNull("source.application.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(node.get("source.application.version.minorVersion").asText());
        } else {
            minorVersion = 0;
        }
    int revision;
        if (node.hasNonNull("source.application.version.revision")) {
            revision = (int) Long.parseLong(node.get("source.application.version.revision").asText());
        } else {
            revision = 0;
        }
    int build;
        if (node.hasNonNull("source.application.version.build")) {
            build = (int) Long.parseLong(node.get("source.application.version.build").asText());
        } else {
            build = 0;
        }
    final VersionMeta tagType;
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            // tagType must be an exact VersionMeta constant name; other text throws
            // IllegalArgumentException.
            tagType = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
        } else {
            tagType = null;
        }
    int tagIndex;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
        } else {
            tagIndex = 0;
        }
        // A VersionTag is always made, so missing tag keys give VersionTag(null, 0) rather than no
        // tag.
        VersionTag objVersionTag = new VersionTag(tagType, tagIndex);
        if (objectCache.containsKey(objVersionTag)) {
            objVersionTag = (VersionTag) objectCache.get(objVersionTag);
        } else {
            objectCache.put(objVersionTag, objVersionTag);
        }
        objVersionTag = (VersionTag) objectCache.get(objVersionTag);
    final VersionTag versionTag = objVersionTag;
        // With no version keys at all, this gives Version(0, 0, 0, 0, VersionTag(null, 0)).
        Version objVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (objectCache.containsKey(objVersion)) {
            objVersion = (Version) objectCache.get(objVersion);
        } else {
            objectCache.put(objVersion, objVersion);
        }
        objVersion = (Version) objectCache.get(objVersion);
    final Version version = objVersion;
    final ApplicationType type;
        if (node.hasNonNull("source.application.type")) {
            type = ApplicationType.valueOf(node.get("source.application.type").textValue());
        } else {
            type = null;
        }
        Application objApplication = new Application(appName, version, type);
        if (objectCache.containsKey(objApplication)) {
            objApplication = (Application) objectCache.get(objApplication);
        } else {
            objectCache.put(objApplication, objApplication);
        }
        objApplication = (Application) objectCache.get(objApplication);
    final Application application = objApplication;
        // UiSource is not put in objectCache; each event gets its own wrapper around the shared
        // sender and application.
        UiSource objUiSource = new UiSource(sender, application);
    final UiSource source = objUiSource;
        String tzValue;
    final Timestamp timestamp;
        if (node.hasNonNull("timeContext.timestamp")) {
            final JsonNode timestampNode = node.get("timeContext.timestamp");
            // Long.parseLong accepts only integer text; a JSON number 1.5 renders as "1.5" and
            // throws.
            Timestamp objTimestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
            timestamp = objTimestamp;
        } else {
            timestamp = null;
        }
        final TimeZone tz;
        if (node.hasNonNull("timeContext.tz")) {
            // tz is interned like the ids, while the TimeZone wrapper itself is left uncached.
            tzValue = node.get("timeContext.tz").asText();
            if (stringCache.containsKey(tzValue)) {
                tzValue = stringCache.get(tzValue);
            } else {
                stringCache.put(tzValue, tzValue);
            }
            TimeZone objTimeZone = new TimeZone(tzValue);
            tz = objTimeZone;
        } else {
            tz = null;
        }
        // Built even without timestamp or tz, so absent time data gives a shared TimeContext(null,
        // null).
        TimeContext objTimeContext = new TimeContext(timestamp, tz);
        if (objectCache.containsKey(objTimeContext)) {
            objTimeContext = (TimeContext) objectCache.get(objTimeContext);
        } else {
            objectCache.put(objTimeContext, objTimeContext);
        }
        objTimeContext = (TimeContext) objectCache.get(objTimeContext);
    final TimeContext timeContext = objTimeContext;
    // The tags version repeats the application version parse under the tags. prefix; equal values
    // resolve to the same cached objects.
    int majorVersion2;
        if (node.hasNonNull("tags.version.majorVersion")) {
            majorVersion2 = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        } else {
            majorVersion2 = 0;
        }
    int minorVersion2;
        if (node.hasNonNull("tags.version.minorVersion")) {
            minorVersion2 = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        } else {
            minorVersion2 = 0;
        }
    int revision2;
        if (node.hasNonNull("tags.version.revision")) {
            revision2 = (int) Long.parseLong(node.get("tags.version.revision").asText());
        } else {
            revision2 = 0;
        }
    int build2;
        if (node.hasNonNull("tags.version.build")) {
            build2 = (int) Long.parseLong(node.get("tags.version.build").asText());
        } else {
            build2 = 0;
        }
    final VersionMeta tagType2;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            tagType2 = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        } else {
            tagType2 = null;
        }
    int tagIndex2;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex2 = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        } else {
            tagIndex2 = 0;
        }
        VersionTag objVersionTag2 = new VersionTag(tagType2, tagIndex2);
        if (objectCache.containsKey(objVersionTag2)) {
            objVersionTag2 = (VersionTag) objectCache.get(objVersionTag2);
        } else {
            objectCache.put(objVersionTag2, objVersionTag2);
        }
        objVersionTag2 = (VersionTag) objectCache.get(objVersionTag2);
    final VersionTag versionTag2 = objVersionTag2;
        Version objVersion2 = new Version(majorVersion2, minorVersion2, revision2, build2, versionTag2);
        if (objectCache.containsKey(objVersion2)) {
            objVersion2 = (Version) objectCache.get(objVersion2);
        } else {
            objectCache.put(objVersion2, objVersion2);
        }
        objVersion2 = (Version) objectCache.get(objVersion2);
    final Version version2 = objVersion2;
    final boolean deprecated;
        if (node.hasNonNull("tags.deprecated")) {
            // parseBoolean is true only for the text true in any letter case; "1" or "yes" gives
            // false.
            deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        } else {
            deprecated = false;
        }
    final EventPriority priority;
        if (node.hasNonNull("tags.priority")) {
            final JsonNode priorityNode = node.get("tags.priority");
            // Priority uses the same text parse and int cast as the version numbers, e.g. "2"
            // gives EventPriority(2).
            EventPriority objEventPriority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
            priority = objEventPriority;
        } else {
            priority = null;
        }
        // Cached as a whole, keyed by the version, the deprecated flag and the priority together.
        EventTagType objEventTagType = new EventTagType(version2, deprecated, priority);
        if (objectCache.containsKey(objEventTagType)) {
            objEventTagType = (EventTagType) objectCache.get(objEventTagType);
        } else {
            objectCache.put(objEventTagType, objEventTagType);
        }
        objEventTagType = (EventTagType) objectCache.get(objEventTagType);
    final EventTagType tags = objEventTagType;
    final long sequenceNumber;
        if (node.hasNonNull("sequenceNumber")) {
            // Parsed as a full long with no cast; non-integer text throws NumberFormatException.
            sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
        } else {
            sequenceNumber = 0;
        }
    String fromValue;
    final String from;
        if (node.hasNonNull("from")) {
            // from uses textValue and is interned, staying null when the key is missing.
            fromValue = node.get("from").textValue();
            if (stringCache.containsKey(fromValue)) {
                fromValue = stringCache.get(fromValue);
            } else {
                stringCache.put(fromValue, fromValue);
            }
            from = fromValue;
        } else {
            from = null;
        }
        // The builder receives each component as parsed, nulls and zero defaults included, and its
        // build result is the returned event.
        BaseEvent objFabClickEvent = new FabClickEvent$Builder().source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).from(from).build();
        return objFabClickEvent;
    }
}
