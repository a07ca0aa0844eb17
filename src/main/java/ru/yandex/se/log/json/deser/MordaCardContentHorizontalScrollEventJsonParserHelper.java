/*
 * Builds the same horizontal-scroll card event from a nested JSON object, descending from "source"
 * into "sender" and "application", then into "timeContext" and "tags", and reading plain keys at
 * each level. Strings and composite value objects are canonicalized through the two
 * caller-supplied maps, innermost parts first, so outer objects hold canonical parts. A composite
 * is only built when its enclosing object is present and not null, so a missing "source",
 * "timeContext" or "tags" leaves that field null in the event. Numbers and booleans are read with
 * Jackson's converting accessors and defaults rather than by parsing text.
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
 * Has no state of its own; every call may add entries to the two maps it is given, one per
 * distinct string or value object not seen before.
 */
public final class MordaCardContentHorizontalScrollEventJsonParserHelper {

    
    // Reads nested objects; strings and value objects are deduplicated through the interning caches.
    public static BaseEvent parse(final JsonNode node, Map<String, String> interningCache, Map<Object, Object> commonInterningCache) {
// source stays null when the "source" member is missing or JSON null. Inside it, sender and
// application are null when their own objects are absent, so a source object holding neither still
// yields a UiSource with two null parts.
UiSource source = null;
if (node.hasNonNull("source")) {
    JsonNode child = node.get("source");
    UserId sender = null;
    if (child.hasNonNull("sender")) {
        JsonNode child_1 = child.get("sender");
        UniversalUserId uuid = null;
        if (child_1.hasNonNull("uuid")) {
            // Sender ids are read with textValue, which gives a string only for JSON string nodes.
            String value = child_1.get("uuid").textValue();
            // The first-seen instance of each string is kept, and later equal strings are replaced
            // by it.
            if (interningCache.containsKey(value)) {
                value = interningCache.get(value);
            } else {
                interningCache.put(value, value);
            }
            uuid = new UniversalUserId(value);
        }
        YandexUserId yuid = null;
        if (child_1.hasNonNull("yuid")) {
            String value = child_1.get("yuid").textValue();
            if (interningCache.containsKey(value)) {
                value = interningCache.get(value);
            } else {
                interningCache.put(value, value);
            }
            yuid = new YandexUserId(value);
        }
        PlatformId pid = null;
        if (child_1.hasNonNull("pid")) {
            String value = child_1.get("pid").textValue();
            if (interningCache.containsKey(value)) {
                value = interningCache.get(value);
            } else {
                interningCache.put(value, value);
            }
            pid = new PlatformId(value);
        }
        DeviceId did = null;
        if (child_1.hasNonNull("did")) {
            String value = child_1.get("did").textValue();
            if (interningCache.containsKey(value)) {
                value = interningCache.get(value);
            } else {
                interningCache.put(value, value);
            }
            did = new DeviceId(value);
        }
        FlashId fuid = null;
        if (child_1.hasNonNull("fuid")) {
            String value = child_1.get("fuid").textValue();
            if (interningCache.containsKey(value)) {
                value = interningCache.get(value);
            } else {
                interningCache.put(value, value);
            }
            fuid = new FlashId(value);
        }
        PlatformId2 pid2 = null;
        if (child_1.hasNonNull("pid2")) {
            String value = child_1.get("pid2").textValue();
            if (interningCache.containsKey(value)) {
                value = interningCache.get(value);
            } else {
                interningCache.put(value, value);
            }
            pid2 = new PlatformId2(value);
        }
        // Once a "sender" object exists, a UserId is built even if none of its six ids are
        // present.
        sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (commonInterningCache.containsKey(sender)) {
            sender = (UserId) commonInterningCache.get(sender);
        } else {
            commonInterningCache.put(sender, sender);
        }
        // Reassigning from the map makes sender the canonical instance, the one stored when the
        // map first received an equal key.
        UserId internedSender = (UserId)commonInterningCache.get(sender);
        sender = internedSender;
    }
    Application application = null;
    if (child.hasNonNull("application")) {
        JsonNode child_1 = child.get("application");
        String name = null;
        if (child_1.hasNonNull("name")) {
            String value = child_1.get("name").textValue();
            if (interningCache.containsKey(value)) {
                value = interningCache.get(value);
            } else {
                interningCache.put(value, value);
            }
            name = value;
        }
        Version version = null;
        if (child_1.hasNonNull("version")) {
            JsonNode child_2 = child_1.get("version");
            int majorVersion = 0;
            if (child_2.hasNonNull("majorVersion")) {
                // asInt(0) accepts numbers and numeric text, so 3 and "3" both give 3, while text
                // like "beta" gives the default 0 rather than throwing.
                majorVersion = child_2.get("majorVersion").asInt(0);
            }
            int minorVersion = 0;
            if (child_2.hasNonNull("minorVersion")) {
                minorVersion = child_2.get("minorVersion").asInt(0);
            }
            int revision = 0;
            if (child_2.hasNonNull("revision")) {
                revision = child_2.get("revision").asInt(0);
            }
            int build = 0;
            if (child_2.hasNonNull("build")) {
                build = child_2.get("build").asInt(0);
            }
            // The tag stays null when "versionTag" is absent, so a Version here can hold a null
            // tag, whereas the flat form always builds a tag.
            VersionTag versionTag = null;
            if (child_2.hasNonNull("versionTag")) {
                JsonNode child_3 = child_2.get("versionTag");
                VersionMeta tagType = null;
                if (child_3.hasNonNull("tagType")) {
                    // An unknown tag type name makes Enum.valueOf throw IllegalArgumentException,
                    // ending the whole parse.
                    tagType = VersionMeta.valueOf(child_3.get("tagType").textValue());
                }
                int tagIndex = 0;
                if (child_3.hasNonNull("tagIndex")) {
                    tagIndex = child_3.get("tagIndex").asInt(0);
                }
                // The tag is interned before the Version that holds it, so equal versions share
                // the same canonical tag and can themselves collapse to one cached instance.
                versionTag = new VersionTag(tagType, tagIndex);
                if (commonInterningCache.containsKey(versionTag)) {
                    versionTag = (VersionTag) commonInterningCache.get(versionTag);
                } else {
                    commonInterningCache.put(versionTag, versionTag);
                }
                VersionTag internedVersionTag = (VersionTag)commonInterningCache.get(versionTag);
                versionTag = internedVersionTag;
            }
            version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            if (commonInterningCache.containsKey(version)) {
                version = (Version) commonInterningCache.get(version);
            } else {
                commonInterningCache.put(version, version);
            }
            Version internedVersion = (Version)commonInterningCache.get(version);
            version = internedVersion;
        }
        ApplicationType type = null;
        if (child_1.hasNonNull("type")) {
            type = ApplicationType.valueOf(child_1.get("type").textValue());
        }
        // Application is built whenever the "application" object exists, with null parts for
        // absent members.
        application = new Application(name, version, type);
        if (commonInterningCache.containsKey(application)) {
            application = (Application) commonInterningCache.get(application);
        } else {
            commonInterningCache.put(application, application);
        }
        Application internedApplication = (Application)commonInterningCache.get(application);
        application = internedApplication;
    }
    // UiSource is not interned; only its parts are.
    source = new UiSource(sender, application);
}
TimeContext timeContext = null;
if (node.hasNonNull("timeContext")) {
    JsonNode child = node.get("timeContext");
    Timestamp timestamp_1 = null;
    if (child.hasNonNull("timestamp")) {
        JsonNode child_1 = child.get("timestamp");
        // asLong(0) converts numbers or numeric text; a non-numeric timestamp becomes 0 rather
        // than an error, while a missing one leaves the timestamp null.
        timestamp_1 = new Timestamp(child_1.asLong(0));
    }
    TimeZone tz = null;
    if (child.hasNonNull("tz")) {
        String value = child.get("tz").textValue();
        if (interningCache.containsKey(value)) {
            value = interningCache.get(value);
        } else {
            interningCache.put(value, value);
        }
        tz = new TimeZone(value);
    }
    // Built whenever a "timeContext" object is present, even an empty one, which gives a
    // TimeContext with both parts null.
    timeContext = new TimeContext(timestamp_1, tz);
    if (commonInterningCache.containsKey(timeContext)) {
        timeContext = (TimeContext) commonInterningCache.get(timeContext);
    } else {
        commonInterningCache.put(timeContext, timeContext);
    }
    TimeContext internedTimeContext = (TimeContext)commonInterningCache.get(timeContext);
    timeContext = internedTimeContext;
}
EventTagType tags = null;
if (node.hasNonNull("tags")) {
    JsonNode child = node.get("tags");
    // The tags version is parsed separately from the application version but interned in the same
    // map, so identical versions in both places end up as one object.
    Version version_1 = null;
    if (child.hasNonNull("version")) {
        JsonNode child_1 = child.get("version");
        int majorVersion_1 = 0;
        if (child_1.hasNonNull("majorVersion")) {
            majorVersion_1 = child_1.get("majorVersion").asInt(0);
        }
        int minorVersion_1 = 0;
        if (child_1.hasNonNull("minorVersion")) {
            minorVersion_1 = child_1.get("minorVersion").asInt(0);
        }
        int revision_1 = 0;
        if (child_1.hasNonNull("revision")) {
            revision_1 = child_1.get("revision").asInt(0);
        }
        int build_1 = 0;
        if (child_1.hasNonNull("build")) {
            build_1 = child_1.get("build").asInt(0);
        }
        VersionTag versionTag_1 = null;
        if (child_1.hasNonNull("versionTag")) {
            JsonNode child_2 = child_1.get("versionTag");
            VersionMeta tagType_1 = null;
            if (child_2.hasNonNull("tagType")) {
                tagType_1 = VersionMeta.valueOf(child_2.get("tagType").textValue());
            }
            int tagIndex_1 = 0;
            if (child_2.hasNonNull("tagIndex")) {
                tagIndex_1 = child_2.get("tagIndex").asInt(0);
            }
            versionTag_1 = new VersionTag(tagType_1, tagIndex_1);
            if (commonInterningCache.containsKey(versionTag_1)) {
                versionTag_1 = (VersionTag) commonInterningCache.get(versionTag_1);
            } else {
                commonInterningCache.put(versionTag_1, versionTag_1);
            }
            VersionTag internedVersionTag = (VersionTag)commonInterningCache.get(versionTag_1);
            versionTag_1 = internedVersionTag;
        }
        version_1 = new Version(majorVersion_1, minorVersion_1, revision_1, build_1, versionTag_1);
        if (commonInterningCache.containsKey(version_1)) {
            version_1 = (Version) commonInterningCache.get(version_1);
        } else {
            commonInterningCache.put(version_1, version_1);
        }
        Version internedVersion = (Version)commonInterningCache.get(version_1);
        version_1 = internedVersion;
    }
    boolean deprecated = false;
    if (child.hasNonNull("deprecated")) {
        // asBoolean(false) converts booleans and text such as "true"; anything it cannot convert
        // gives false.
        deprecated = child.get("deprecated").asBoolean(false);
    }
    EventPriority priority = null;
    if (child.hasNonNull("priority")) {
        JsonNode child_1 = child.get("priority");
        // intValue gives the number only for numeric nodes and 0 otherwise, so a priority written
        // as the text "5" becomes EventPriority(0).
        priority = new EventPriority(child_1.intValue());
    }
    tags = new EventTagType(version_1, deprecated, priority);
    if (commonInterningCache.containsKey(tags)) {
        tags = (EventTagType) commonInterningCache.get(tags);
    } else {
        commonInterningCache.put(tags, tags);
    }
    EventTagType internedTags = (EventTagType)commonInterningCache.get(tags);
    tags = internedTags;
}
long sequenceNumber = 0;
if (node.hasNonNull("sequenceNumber")) {
    // sequenceNumber keeps its full long range, and is 0 when absent or non-numeric.
    sequenceNumber = node.get("sequenceNumber").asLong(0);
}
MordaCardType cardType = null;
if (node.hasNonNull("cardType")) {
    // An unknown card type name throws from valueOf.
    cardType = MordaCardType.valueOf(node.get("cardType").textValue());
}
boolean scrollable = false;
if (node.hasNonNull("scrollable")) {
    scrollable = node.get("scrollable").asBoolean(false);
}
// id is interned as a bare string with no wrapper type.
String id = null;
if (node.hasNonNull("id")) {
    String value = node.get("id").textValue();
    if (interningCache.containsKey(value)) {
        value = interningCache.get(value);
    } else {
        interningCache.put(value, value);
    }
    id = value;
}
// All fields go to the builder in one chain; source, timeContext or tags may be null here when
// their objects were absent.
return new MordaCardContentHorizontalScrollEvent$Builder().source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).cardType(cardType).scrollable(scrollable).id(id).build();
    }

    
}
