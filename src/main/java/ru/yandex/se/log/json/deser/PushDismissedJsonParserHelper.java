/*
 * Turns one nested JSON tree into a PushDismissed event and returns it as a BaseEvent. It reads
 * the source (sender ids and application), time context, tags, sequence number and id objects, and
 * uses a default for each field that is missing or JSON null. Every string read passes through
 * stringVocabulary, and each composite value object passes through objectVocabulary. Both maps are
 * mutated, so when the same maps are given to many calls, equal strings and equal value objects
 * from different events end up as one shared instance.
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
import ru.yandex.se.log.PushDismissed;
import ru.yandex.se.log.PushDismissed$Builder;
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
 * Has no fields or state of its own; the only state it touches is the two maps handed to parse.
 */
public final class PushDismissedJsonParserHelper {

    /**
     * Builds the event bottom-up: leaf values first, then the objects that hold them, each
     * interned before its parent is built, so a parent is constructed from canonical children.
     * Absent sections leave their variable null, and the builder receives that null.
     */
    public static  BaseEvent parse(JsonNode rootNode, Map<String, String> stringVocabulary, Map<Object, Object> objectVocabulary) {

        UiSource source = null;
        // hasNonNull is false both when the key is missing and when it maps to JSON null, so the
        // two cases are handled the same.
        if(rootNode.hasNonNull("source")) {
            JsonNode sourceNode = rootNode.get("source");
            UserId sender = null;
            if(sourceNode.hasNonNull("sender")) {
                JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId uuid_ = null;
                if(senderNode.hasNonNull("uuid")) {
                    JsonNode uuidNode = senderNode.get("uuid");
                    // textValue gives null for a non-text node, so an id written as the number 42
                    // becomes null here, not "42".
                    String uuid = uuidNode.textValue();
                    // Interning step used for every string: on first sight the string is stored as
                    // its own key and value, and later equal strings are swapped for that stored
                    // instance. Two events with uuid "abc" therefore share one String object.
                    if(stringVocabulary.containsKey(uuid)) {
                        uuid = stringVocabulary.get(uuid);
                    } else {
                        stringVocabulary.put(uuid, uuid);
                    }
                    uuid_ = new UniversalUserId(uuid);
                }
                YandexUserId yuid_ = null;
                if(senderNode.hasNonNull("yuid")) {
                    JsonNode yuidNode = senderNode.get("yuid");
                    String yuid = yuidNode.textValue();
                    if(stringVocabulary.containsKey(yuid)) {
                        yuid = stringVocabulary.get(yuid);
                    } else {
                        stringVocabulary.put(yuid, yuid);
                    }
                    yuid_ = new YandexUserId(yuid);
                }
                PlatformId pid_ = null;
                if(senderNode.hasNonNull("pid")) {
                    JsonNode pidNode = senderNode.get("pid");
                    String pid = pidNode.textValue();
                    if(stringVocabulary.containsKey(pid)) {
                        pid = stringVocabulary.get(pid);
                    } else {
                        stringVocabulary.put(pid, pid);
                    }
                    pid_ = new PlatformId(pid);
                }
                DeviceId did_ = null;
                if(senderNode.hasNonNull("did")) {
                    JsonNode didNode = senderNode.get("did");
                    String did = didNode.textValue();
                    if(stringVocabulary.containsKey(did)) {
                        did = stringVocabulary.get(did);
                    } else {
                        stringVocabulary.put(did, did);
                    }
                    did_ = new DeviceId(did);
                }
                FlashId fuid_ = null;
                if(senderNode.hasNonNull("fuid")) {
                    JsonNode fuidNode = senderNode.get("fuid");
                    String fuid = fuidNode.textValue();
                    if(stringVocabulary.containsKey(fuid)) {
                        fuid = stringVocabulary.get(fuid);
                    } else {
                        stringVocabulary.put(fuid, fuid);
                    }
                    fuid_ = new FlashId(fuid);
                }
                PlatformId2 pid2_ = null;
                if(senderNode.hasNonNull("pid2")) {
                    JsonNode pid2Node = senderNode.get("pid2");
                    String pid2 = pid2Node.textValue();
                    if(stringVocabulary.containsKey(pid2)) {
                        pid2 = stringVocabulary.get(pid2);
                    } else {
                        stringVocabulary.put(pid2, pid2);
                    }
                    pid2_ = new PlatformId2(pid2);
                }
                // A UserId is built whenever "sender" is present, even if none of the six ids are,
                // in which case all its fields are null.
                sender = new UserId(uuid_, yuid_, pid_, did_, fuid_, pid2_);
                // Same interning as for strings, but keyed by object equality, so an equal UserId
                // seen earlier replaces this new one.
                if(objectVocabulary.containsKey(sender)) {
                    sender = (UserId) objectVocabulary.get(sender);
                } else {
                    objectVocabulary.put(sender, sender);
                }
                // After either branch the map holds an entry equal to sender, so this read returns
                // the stored canonical instance.
                sender = (UserId) objectVocabulary.get(sender);
            }
            Application application = null;
            if(sourceNode.hasNonNull("application")) {
                JsonNode applicationNode = sourceNode.get("application");
                String name = null;
                if(applicationNode.hasNonNull("name")) {
                    JsonNode nameNode = applicationNode.get("name");
                    name = nameNode.textValue();
                    if(stringVocabulary.containsKey(name)) {
                        name = stringVocabulary.get(name);
                    } else {
                        stringVocabulary.put(name, name);
                    }
                }
                Version version = null;
                if(applicationNode.hasNonNull("version")) {
                    JsonNode versionNode = applicationNode.get("version");
                    // Each version number defaults to 0 when absent. asInt(0) also parses numeric
                    // text, so "7" gives 7, while text such as "beta" gives 0.
                    int majorVersion = 0;
                    if(versionNode.hasNonNull("majorVersion")) {
                        JsonNode majorVersionNode = versionNode.get("majorVersion");
                        majorVersion = majorVersionNode.asInt(0);
                    }
                    int minorVersion = 0;
                    if(versionNode.hasNonNull("minorVersion")) {
                        JsonNode minorVersionNode = versionNode.get("minorVersion");
                        minorVersion = minorVersionNode.asInt(0);
                    }
                    int revision = 0;
                    if(versionNode.hasNonNull("revision")) {
                        JsonNode revisionNode = versionNode.get("revision");
                        revision = revisionNode.asInt(0);
                    }
                    int build = 0;
                    if(versionNode.hasNonNull("build")) {
                        JsonNode buildNode = versionNode.get("build");
                        build = buildNode.asInt(0);
                    }
                    VersionTag versionTag = null;
                    if(versionNode.hasNonNull("versionTag")) {
                        JsonNode versionTagNode = versionNode.get("versionTag");
                        VersionMeta tagType = null;
                        if(versionTagNode.hasNonNull("tagType")) {
                            JsonNode tagTypeNode = versionTagNode.get("tagType");
                            // The tag type is converted by name with VersionMeta.valueOf; a
                            // non-text node would pass null here, because textValue gives null for
                            // it.
                            tagType = VersionMeta.valueOf(tagTypeNode.textValue());
                        }
                        int tagIndex = 0;
                        if(versionTagNode.hasNonNull("tagIndex")) {
                            JsonNode tagIndexNode = versionTagNode.get("tagIndex");
                            tagIndex = tagIndexNode.asInt(0);
                        }
                        // A VersionTag exists only when "versionTag" is present; otherwise the
                        // Version below is built with a null tag.
                        versionTag = new VersionTag(tagType, tagIndex);
                        if(objectVocabulary.containsKey(versionTag)) {
                            versionTag = (VersionTag) objectVocabulary.get(versionTag);
                        } else {
                            objectVocabulary.put(versionTag, versionTag);
                        }
                        versionTag = (VersionTag) objectVocabulary.get(versionTag);
                    }
                    // The Version is built from the already-interned tag, so equal versions
                    // compare by their canonical parts before being interned themselves.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if(objectVocabulary.containsKey(version)) {
                        version = (Version) objectVocabulary.get(version);
                    } else {
                        objectVocabulary.put(version, version);
                    }
                    version = (Version) objectVocabulary.get(version);
                }
                ApplicationType type = null;
                if(applicationNode.hasNonNull("type")) {
                    JsonNode typeNode = applicationNode.get("type");
                    // The application type is converted by name in the same way as the tag type.
                    type = ApplicationType.valueOf(typeNode.textValue());
                }
                application = new Application(name, version, type);
                if(objectVocabulary.containsKey(application)) {
                    application = (Application) objectVocabulary.get(application);
                } else {
                    objectVocabulary.put(application, application);
                }
                application = (Application) objectVocabulary.get(application);
            }
            // The UiSource is not put into objectVocabulary, so each call makes a fresh one,
            // although its sender and application may be shared instances.
            source = new UiSource(sender, application);
        }

        TimeContext timeContext = null;
        if(rootNode.hasNonNull("timeContext")) {
            JsonNode timeContextNode = rootNode.get("timeContext");
            Timestamp timestamp = null;
            if(timeContextNode.hasNonNull("timestamp")) {
                JsonNode timestampNode = timeContextNode.get("timestamp");
                // A missing timestamp leaves timestamp null, but a present one with non-numeric
                // text gives Timestamp(0) through asLong(0).
                timestamp = new Timestamp(timestampNode.asLong(0));
            }
            TimeZone tz = null;
            if(timeContextNode.hasNonNull("tz")) {
                JsonNode tzNode = timeContextNode.get("tz");
                String name = tzNode.textValue();
                if(stringVocabulary.containsKey(name)) {
                    name = stringVocabulary.get(name);
                } else {
                    stringVocabulary.put(name, name);
                }
                tz = new TimeZone(name);
            }
            // The TimeContext is built whenever "timeContext" is present, even if both of its
            // parts are null, and then interned.
            timeContext = new TimeContext(timestamp, tz);
            if(objectVocabulary.containsKey(timeContext)) {
                timeContext = (TimeContext) objectVocabulary.get(timeContext);
            } else {
                objectVocabulary.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) objectVocabulary.get(timeContext);
        }

        EventTagType tags = null;
        if(rootNode.hasNonNull("tags")) {
            JsonNode tagsNode = rootNode.get("tags");
            // Parsed exactly like the application version and interned in the same map, so a tags
            // version equal to an application version becomes the same object.
            Version version = null;
            if(tagsNode.hasNonNull("version")) {
                JsonNode versionNode = tagsNode.get("version");
                int majorVersion = 0;
                if(versionNode.hasNonNull("majorVersion")) {
                    JsonNode majorVersionNode = versionNode.get("majorVersion");
                    majorVersion = majorVersionNode.asInt(0);
                }
                int minorVersion = 0;
                if(versionNode.hasNonNull("minorVersion")) {
                    JsonNode minorVersionNode = versionNode.get("minorVersion");
                    minorVersion = minorVersionNode.asInt(0);
                }
                int revision = 0;
                if(versionNode.hasNonNull("revision")) {
                    JsonNode revisionNode = versionNode.get("revision");
                    revision = revisionNode.asInt(0);
                }
                int build = 0;
                if(versionNode.hasNonNull("build")) {
                    JsonNode buildNode = versionNode.get("build");
                    build = buildNode.asInt(0);
                }
                VersionTag versionTag = null;
                if(versionNode.hasNonNull("versionTag")) {
                    JsonNode versionTagNode = versionNode.get("versionTag");
                    VersionMeta tagType = null;
                    if(versionTagNode.hasNonNull("tagType")) {
                        JsonNode tagTypeNode = versionTagNode.get("tagType");
                        tagType = VersionMeta.valueOf(tagTypeNode.textValue());
                    }
                    int tagIndex = 0;
                    if(versionTagNode.hasNonNull("tagIndex")) {
                        JsonNode tagIndexNode = versionTagNode.get("tagIndex");
                        tagIndex = tagIndexNode.asInt(0);
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                    if(objectVocabulary.containsKey(versionTag)) {
                        versionTag = (VersionTag) objectVocabulary.get(versionTag);
                    } else {
                        objectVocabulary.put(versionTag, versionTag);
                    }
                    versionTag = (VersionTag) objectVocabulary.get(versionTag);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if(objectVocabulary.containsKey(version)) {
                    version = (Version) objectVocabulary.get(version);
                } else {
                    objectVocabulary.put(version, version);
                }
                version = (Version) objectVocabulary.get(version);
            }
            boolean deprecated = false;
            if(tagsNode.hasNonNull("deprecated")) {
                JsonNode deprecatedNode = tagsNode.get("deprecated");
                // asBoolean(false) gives true for JSON true and for the text "true", and for a
                // number it gives true when it is non-zero, e.g. 1 is true and 0 is false.
                deprecated = deprecatedNode.asBoolean(false);
            }
            EventPriority priority = null;
            if(tagsNode.hasNonNull("priority")) {
                JsonNode priorityNode = tagsNode.get("priority");
                // Unlike asInt, intValue reads only numeric nodes and gives 0 for anything else,
                // so a priority written as the text "5" becomes EventPriority(0).
                priority = new EventPriority(priorityNode.intValue());
            }
            tags = new EventTagType(version, deprecated, priority);
            if(objectVocabulary.containsKey(tags)) {
                tags = (EventTagType) objectVocabulary.get(tags);
            } else {
                objectVocabulary.put(tags, tags);
            }
            tags = (EventTagType) objectVocabulary.get(tags);
        }
        long sequenceNumber = 0;
        if(rootNode.hasNonNull("sequenceNumber")) {
            JsonNode sequenceNumberNode = rootNode.get("sequenceNumber");
            // Stays 0 when absent; numeric text such as "12" is parsed by asLong.
            sequenceNumber = sequenceNumberNode.asLong(0);
        }
        String id = null;
        if(rootNode.hasNonNull("id")) {
            JsonNode idNode = rootNode.get("id");
            // The event id is interned like the sender ids and, like them, is null for a non-text
            // node.
            id = idNode.textValue();
            if(stringVocabulary.containsKey(id)) {
                id = stringVocabulary.get(id);
            } else {
                stringVocabulary.put(id, id);
            }
        }
        // Every setter receives whatever was parsed, null or 0 included; the built PushDismissed
        // is returned through its BaseEvent type.
        return new PushDismissed$Builder()
            .source(source)
        .timeContext(timeContext)
        .tags(tags)
        .sequenceNumber(sequenceNumber)
        .id(id)
        .build();
    }
}
