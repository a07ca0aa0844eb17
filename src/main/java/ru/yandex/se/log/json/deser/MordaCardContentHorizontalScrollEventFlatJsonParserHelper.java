/*
 * Builds one horizontal-scroll card event from a JSON object whose members are named by full
 * dotted paths such as "source.sender.uuid". Each value is read with a single lookup on the
 * top-level node rather than by walking nested objects. Each string passes through a map that
 * keeps the first instance seen for each value. Each composite value object passes through a
 * second map keyed by the object itself, so events parsed with the same two maps share equal
 * parts. Inner parts are canonicalized before the objects that hold them are built, and the
 * finished parts go into the event builder in one chained call.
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
import ru.yandex.se.log.MordaCardContentHorizontalScrollEvent$Builder;
import ru.yandex.se.log.MordaCardType;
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

/**
 * Has no state of its own; all state lives in the two caller-owned maps, which persist across
 * calls and gain one entry for each distinct string or value object not seen before.
 */
public final class MordaCardContentHorizontalScrollEventFlatJsonParserHelper {

    
    // Reads dotted flat keys; strings and value objects are deduplicated through the interning caches.
    public static BaseEvent parse(final JsonNode node, Map<String, String> interningCache, Map<Object, Object> commonInterningCache) {
// Each sender identifier stays null when its key is missing or holds JSON null, because hasNonNull
// is false in both cases.
UniversalUserId uuid = null;
if (node.hasNonNull("source.sender.uuid")) {
    String value = node.get("source.sender.uuid").asText();
    // The first occurrence of a string is stored mapped to itself, and later equal strings are
    // swapped for that stored instance, so a second "abc" read from another event yields the
    // object stored first.
    if (interningCache.containsKey(value)) {
        value = interningCache.get(value);
    } else {
        interningCache.put(value, value);
    }
    // asText turns a non-text node into its text form, so a numeric uuid 42 becomes the string
    // "42" here.
    uuid = new UniversalUserId(value);
}
YandexUserId yuid = null;
if (node.hasNonNull("source.sender.yuid")) {
    String value = node.get("source.sender.yuid").asText();
    if (interningCache.containsKey(value)) {
        value = interningCache.get(value);
    } else {
        interningCache.put(value, value);
    }
    yuid = new YandexUserId(value);
}
PlatformId pid = null;
if (node.hasNonNull("source.sender.pid")) {
    String value = node.get("source.sender.pid").asText();
    if (interningCache.containsKey(value)) {
        value = interningCache.get(value);
    } else {
        interningCache.put(value, value);
    }
    pid = new PlatformId(value);
}
DeviceId did = null;
if (node.hasNonNull("source.sender.did")) {
    String value = node.get("source.sender.did").asText();
    if (interningCache.containsKey(value)) {
        value = interningCache.get(value);
    } else {
        interningCache.put(value, value);
    }
    did = new DeviceId(value);
}
FlashId fuid = null;
if (node.hasNonNull("source.sender.fuid")) {
    String value = node.get("source.sender.fuid").asText();
    if (interningCache.containsKey(value)) {
        value = interningCache.get(value);
    } else {
        interningCache.put(value, value);
    }
    fuid = new FlashId(value);
}
PlatformId2 pid2 = null;
if (node.hasNonNull("source.sender.pid2")) {
    String value = node.get("source.sender.pid2").asText();
    if (interningCache.containsKey(value)) {
        value = interningCache.get(value);
    } else {
        interningCache.put(value, value);
    }
    pid2 = new PlatformId2(value);
}
// The UserId is built even when all six keys are absent, giving an object with six null parts
// rather than a null sender.
UserId user = new UserId(uuid, yuid, pid, did, fuid, pid2);
// Value objects use the same pattern: a UserId that the map finds as an existing key is replaced
// by the stored instance.
if (commonInterningCache.containsKey(user)) {
    user = (UserId) commonInterningCache.get(user);
} else {
    commonInterningCache.put(user, user);
}
// The second lookup returns the canonical instance just stored or found, the same object now held
// in user.
UserId internedUser = (UserId)commonInterningCache.get(user);
String name = null;
if (node.hasNonNull("source.application.name")) {
    // Unlike the sender ids, the name is read with textValue, which gives the string only when the
    // node is a JSON string.
    String value = node.get("source.application.name").textValue();
    if (interningCache.containsKey(value)) {
        value = interningCache.get(value);
    } else {
        interningCache.put(value, value);
    }
    name = value;
}
int majorVersion = 0;
if (node.hasNonNull("source.application.version.majorVersion")) {
    // Version numbers are read as text, parsed as long and then cast to int. Text that is not a
    // whole number, such as "1.5", throws NumberFormatException, and an absent key leaves 0.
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
    // The tag type must match a VersionMeta constant name exactly; Enum.valueOf throws
    // IllegalArgumentException for any other name.
    tagType = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
}
int tagIndex = 0;
if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
    tagIndex = (int) Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
}
// The tag is interned before the Version is built, so the Version holds the canonical tag instance
// and equal versions from different events can collapse to one cached object.
VersionTag versionTag = new VersionTag(tagType, tagIndex);
if (commonInterningCache.containsKey(versionTag)) {
    versionTag = (VersionTag) commonInterningCache.get(versionTag);
} else {
    commonInterningCache.put(versionTag, versionTag);
}
VersionTag internedVersionTag = (VersionTag)commonInterningCache.get(versionTag);
Version version = new Version(majorVersion, minorVersion, revision, build, internedVersionTag);
if (commonInterningCache.containsKey(version)) {
    version = (Version) commonInterningCache.get(version);
} else {
    commonInterningCache.put(version, version);
}
Version internedVersion = (Version)commonInterningCache.get(version);
ApplicationType type = null;
if (node.hasNonNull("source.application.type")) {
    type = ApplicationType.valueOf(node.get("source.application.type").textValue());
}
// Application is always built, with a null name or type when those keys are absent, and with the
// canonical Version in either case.
Application application = new Application(name, internedVersion, type);
if (commonInterningCache.containsKey(application)) {
    application = (Application) commonInterningCache.get(application);
} else {
    commonInterningCache.put(application, application);
}
Application internedApplication = (Application)commonInterningCache.get(application);
// UiSource itself is not interned; only its two parts are.
UiSource source = new UiSource(internedUser, internedApplication);
Timestamp timestamp_1 = null;
if (node.hasNonNull("timeContext.timestamp")) {
    JsonNode child = node.get("timeContext.timestamp");
    // The timestamp is a long parsed from the node's text, so both 1234 and "1234" give the same
    // value; without the key it stays null.
    timestamp_1 = new Timestamp(Long.parseLong(child.asText()));
}
TimeZone tz = null;
if (node.hasNonNull("timeContext.tz")) {
    String value = node.get("timeContext.tz").asText();
    if (interningCache.containsKey(value)) {
        value = interningCache.get(value);
    } else {
        interningCache.put(value, value);
    }
    tz = new TimeZone(value);
}
TimeContext timeContext = new TimeContext(timestamp_1, tz);
if (commonInterningCache.containsKey(timeContext)) {
    timeContext = (TimeContext) commonInterningCache.get(timeContext);
} else {
    commonInterningCache.put(timeContext, timeContext);
}
TimeContext internedTimeContext = (TimeContext)commonInterningCache.get(timeContext);
// The tags block repeats the version parsing under "tags.version" keys. Its VersionTag and Version
// go into the same shared map as the application's, so equal versions in both places resolve to
// one instance.
int majorVersion_1 = 0;
if (node.hasNonNull("tags.version.majorVersion")) {
    majorVersion_1 = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
}
int minorVersion_1 = 0;
if (node.hasNonNull("tags.version.minorVersion")) {
    minorVersion_1 = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
}
int revision_1 = 0;
if (node.hasNonNull("tags.version.revision")) {
    revision_1 = (int) Long.parseLong(node.get("tags.version.revision").asText());
}
int build_1 = 0;
if (node.hasNonNull("tags.version.build")) {
    build_1 = (int) Long.parseLong(node.get("tags.version.build").asText());
}
VersionMeta tagType_1 = null;
if (node.hasNonNull("tags.version.versionTag.tagType")) {
    tagType_1 = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
}
int tagIndex_1 = 0;
if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
    tagIndex_1 = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
}
VersionTag versionTag_1 = new VersionTag(tagType_1, tagIndex_1);
if (commonInterningCache.containsKey(versionTag_1)) {
    versionTag_1 = (VersionTag) commonInterningCache.get(versionTag_1);
} else {
    commonInterningCache.put(versionTag_1, versionTag_1);
}
VersionTag internedTagsVersionTag = (VersionTag)commonInterningCache.get(versionTag_1);
Version version_1 = new Version(majorVersion_1, minorVersion_1, revision_1, build_1, internedTagsVersionTag);
if (commonInterningCache.containsKey(version_1)) {
    version_1 = (Version) commonInterningCache.get(version_1);
} else {
    commonInterningCache.put(version_1, version_1);
}
Version internedTagsVersion = (Version)commonInterningCache.get(version_1);
boolean deprecated = false;
if (node.hasNonNull("tags.deprecated")) {
    // Boolean.parseBoolean yields true only for the text "true" in any letter case; "1", "yes" or
    // any other text gives false.
    deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
}
EventPriority priority = null;
if (node.hasNonNull("tags.priority")) {
    JsonNode child_1 = node.get("tags.priority");
    // Priority stays null when absent; when present its text is parsed as long and cast to int, so
    // "5" gives EventPriority(5).
    priority = new EventPriority((int) Long.parseLong(child_1.asText()));
}
EventTagType evType = new EventTagType(internedTagsVersion, deprecated, priority);
if (commonInterningCache.containsKey(evType)) {
    evType = (EventTagType) commonInterningCache.get(evType);
} else {
    commonInterningCache.put(evType, evType);
}
EventTagType internedTags = (EventTagType)commonInterningCache.get(evType);
long sequenceNumber = 0;
if (node.hasNonNull("sequenceNumber")) {
    // sequenceNumber keeps its full long range with no cast, and is 0 when absent.
    sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
}
MordaCardType cardType = null;
if (node.hasNonNull("cardType")) {
    // As with the tag type, an unknown card type name throws from valueOf.
    cardType = MordaCardType.valueOf(node.get("cardType").textValue());
}
boolean scrollable = false;
if (node.hasNonNull("scrollable")) {
    scrollable = Boolean.parseBoolean(node.get("scrollable").asText());
}
String id = null;
if (node.hasNonNull("id")) {
    // id is interned as a plain string with no wrapper type.
    String value = node.get("id").textValue();
    if (interningCache.containsKey(value)) {
        value = interningCache.get(value);
    } else {
        interningCache.put(value, value);
    }
    id = value;
}
// The time context and tags passed here are the canonical instances, while source is the freshly
// built UiSource.
return new MordaCardContentHorizontalScrollEvent$Builder().source(source).timeContext(internedTimeContext).tags(internedTags).sequenceNumber(sequenceNumber).cardType(cardType).scrollable(scrollable).id(id).build();
    }

    
}
