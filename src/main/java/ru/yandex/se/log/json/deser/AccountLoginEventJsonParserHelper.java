/*
 * Builds an AccountLoginEvent from a nested JSON object in which source, timeContext and tags are
 * child objects, descending into each level only when its key is present and non-null. Strings and
 * composite values are canonicalised through the caller's two maps as in the flat helper, with
 * inner values interned before the outer values that contain them. Here, however, an absent or
 * JSON-null object makes that whole part null instead of producing a composite of defaults.
 * Numeric and boolean values go through Jackson's asInt, asLong and asBoolean with explicit
 * defaults, so values that cannot be converted fall back to 0 or false instead of throwing. Enum
 * names still must match exactly.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AccountLoginEvent;
import ru.yandex.se.log.AccountLoginEvent$Builder;
import ru.yandex.se.log.Application;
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
 * A stateless holder for parse; all sharing happens in the maps the caller passes in.
 */
public final class AccountLoginEventJsonParserHelper {

    // Equal strings and value objects are shared through the two lookup maps.
    public static BaseEvent parse(final JsonNode jNode, Map<String, String> strings, Map<Object, Object> objects) {
        String currentStr;
        // Scratch variables reused by each lookup block; no value in them carries over between
        // blocks.
        Object currentObj;

        ApplicationSource source;
        // A missing or null "source" leaves the whole ApplicationSource null and skips both sender
        // and application parsing.
        if (jNode.hasNonNull("source")) {
            JsonNode sourceNode = jNode.get("source");
            UserId userId_source;
            // Without a "sender" object the UserId is null. With one, even an empty object, a
            // UserId of whichever ids are present is built and interned.
            if (sourceNode.hasNonNull("sender")) {
                JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId universalUserId_source_sender;
                if (senderNode.hasNonNull("uuid")) {
                    // Ids are read with textValue(), which returns null for a non-string node, so
                    // a numeric uuid such as 42 is not converted to text the way asText() would
                    // convert it.
                    currentStr = senderNode.get("uuid").textValue();
                    if (strings.containsKey(currentStr)) {
                        currentStr = strings.get(currentStr);
                    } else {
                        // The first occurrence becomes the canonical string for all later equal
                        // ids, zone names and application names.
                        strings.put(currentStr, currentStr);
                    }
                    universalUserId_source_sender = new UniversalUserId(currentStr);
                } else {
                    universalUserId_source_sender = null;
                }
                YandexUserId yandexUserId_source_sender;
                if (senderNode.hasNonNull("yuid")) {
                    currentStr = senderNode.get("yuid").textValue();
                    if (strings.containsKey(currentStr)) {
                        currentStr = strings.get(currentStr);
                    } else {
                        strings.put(currentStr, currentStr);
                    }
                    yandexUserId_source_sender = new YandexUserId(currentStr);
                } else {
                    yandexUserId_source_sender = null;
                }
                PlatformId platformId_source_sender;
                if (senderNode.hasNonNull("pid")) {
                    currentStr = senderNode.get("pid").textValue();
                    if (strings.containsKey(currentStr)) {
                        currentStr = strings.get(currentStr);
                    } else {
                        strings.put(currentStr, currentStr);
                    }
                    platformId_source_sender = new PlatformId(currentStr);
                } else {
                    platformId_source_sender = null;
                }
                DeviceId deviceId_source_sender;
                if (senderNode.hasNonNull("did")) {
                    currentStr = senderNode.get("did").textValue();
                    if (strings.containsKey(currentStr)) {
                        currentStr = strings.get(currentStr);
                    } else {
                        strings.put(currentStr, currentStr);
                    }
                    deviceId_source_sender = new DeviceId(currentStr);
                } else {
                    deviceId_source_sender = null;
                }
                FlashId flashId_source_sender;
                if (senderNode.hasNonNull("fuid")) {
                    currentStr = senderNode.get("fuid").textValue();
                    if (strings.containsKey(currentStr)) {
                        currentStr = strings.get(currentStr);
                    } else {
                        strings.put(currentStr, currentStr);
                    }
                    flashId_source_sender = new FlashId(currentStr);
                } else {
                    flashId_source_sender = null;
                }
                PlatformId2 platformId2_source_sender;
                if (senderNode.hasNonNull("pid2")) {
                    currentStr = senderNode.get("pid2").textValue();
                    if (strings.containsKey(currentStr)) {
                        currentStr = strings.get(currentStr);
                    } else {
                        strings.put(currentStr, currentStr);
                    }
                    platformId2_source_sender = new PlatformId2(currentStr);
                } else {
                    platformId2_source_sender = null;
                }
                // The UserId is interned by equality, so equal senders across events share one
                // instance; this relies on UserId's equals and hashCode.
                UserId userId = new UserId(universalUserId_source_sender, yandexUserId_source_sender, platformId_source_sender, deviceId_source_sender, flashId_source_sender, platformId2_source_sender);
                if (objects.containsKey(userId)) {
                    currentObj = objects.get(userId);
                    userId = (UserId) currentObj;
                } else {
                    currentObj = userId;
                    objects.put(currentObj, currentObj);
                }
                // Reading the map back yields the canonical instance whichever branch ran above.
                userId_source = (UserId) objects.get(userId);
            } else {
                userId_source = null;
            }

            Application application_source;
            if (sourceNode.hasNonNull("application")) {
                JsonNode applicationNode = sourceNode.get("application");
                String name_source_application;
                if (applicationNode.hasNonNull("name")) {
                    name_source_application = applicationNode.get("name").textValue();
                    if (strings.containsKey(name_source_application)) {
                        name_source_application = strings.get(name_source_application);
                    } else {
                        strings.put(name_source_application, name_source_application);
                    }
                } else {
                    name_source_application = null;
                }
                Version version_source_application;
                // A missing version gives a null Version. When the version is present, each
                // missing part defaults to 0.
                if (applicationNode.hasNonNull("version")) {
                    JsonNode versionNode = applicationNode.get("version");
                    // asInt(0) converts a JSON number or numeric text, so 3 and "3" both give 3.
                    // It falls back to 0 for text it cannot parse, such as "beta".
                    int majorVersion = versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion").asInt(0) : 0;
                    int minorVersion = versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion").asInt(0) : 0;
                    int revision = versionNode.hasNonNull("revision") ? versionNode.get("revision").asInt(0) : 0;
                    int build = versionNode.hasNonNull("build") ? versionNode.get("build").asInt(0) : 0;
                    VersionTag versionTag;
                    // Without a "versionTag" object the tag is null, whereas an empty object gives
                    // a tag of (null, 0).
                    if (versionNode.hasNonNull("versionTag")) {
                        JsonNode versionTagNode = versionNode.get("versionTag");
                        // The tag type must match a VersionMeta constant name exactly, or valueOf
                        // throws; it is the one value in the version block with no fallback
                        // default.
                        VersionMeta tagType = versionTagNode.hasNonNull("tagType")
                                ? VersionMeta.valueOf(versionTagNode.get("tagType").textValue()) : null;
                        int tagIndex = versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex").asInt(0) : 0;
                        VersionTag newTag = new VersionTag(tagType, tagIndex);
                        if (objects.containsKey(newTag)) {
                            currentObj = objects.get(newTag);
                            newTag = (VersionTag) currentObj;
                        } else {
                            currentObj = newTag;
                            objects.put(currentObj, currentObj);
                        }
                        versionTag = (VersionTag) objects.get(newTag);
                    } else {
                        versionTag = null;
                    }
                    // The tag is interned before the Version, so the interned Version refers to
                    // the shared tag.
                    Version newVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objects.containsKey(newVersion)) {
                        currentObj = objects.get(newVersion);
                        newVersion = (Version) currentObj;
                    } else {
                        currentObj = newVersion;
                        objects.put(currentObj, currentObj);
                    }
                    version_source_application = (Version) objects.get(newVersion);
                } else {
                    version_source_application = null;
                }
                // ApplicationType is resolved by exact name and throws for an unknown one, like
                // the tag type.
                ApplicationType type_source_application = applicationNode.hasNonNull("type")
                        ? ApplicationType.valueOf(applicationNode.get("type").textValue()) : null;
                // An empty "application" object still produces an Application of (null, null,
                // null), which is interned like any other.
                Application application = new Application(name_source_application, version_source_application, type_source_application);
                if (objects.containsKey(application)) {
                    currentObj = objects.get(application);
                    application = (Application) currentObj;
                } else {
                    currentObj = application;
                    objects.put(currentObj, currentObj);
                }
                application_source = (Application) objects.get(application);
            } else {
                application_source = null;
            }

            // ApplicationSource is not interned, so each event gets its own wrapper around the
            // shared UserId and Application, and either of those may be null.
            source = new ApplicationSource(userId_source, application_source);
        } else {
            source = null;
        }

        TimeContext timeContext;
        if (jNode.hasNonNull("timeContext")) {
            JsonNode timeContextNode = jNode.get("timeContext");
            Timestamp timestamp_timeContext;
            if (timeContextNode.hasNonNull("timestamp")) {
                JsonNode node = timeContextNode.get("timestamp");
                // asLong(0L) turns an unparsable timestamp into 0 rather than failing. So a
                // present but bad value yields Timestamp(0), while an absent one yields null.
                timestamp_timeContext = new Timestamp(node.asLong(0L));
            } else {
                timestamp_timeContext = null;
            }
            TimeZone tz_timeContext;
            if (timeContextNode.hasNonNull("tz")) {
                // The zone name goes through the strings map, so a zone that repeats across events
                // is stored once.
                currentStr = timeContextNode.get("tz").textValue();
                if (strings.containsKey(currentStr)) {
                    currentStr = strings.get(currentStr);
                } else {
                    strings.put(currentStr, currentStr);
                }
                tz_timeContext = new TimeZone(currentStr);
            } else {
                tz_timeContext = null;
            }
            // TimeContext is interned by equality of timestamp and zone, after the zone string has
            // itself been interned.
            TimeContext newContext = new TimeContext(timestamp_timeContext, tz_timeContext);
            if (objects.containsKey(newContext)) {
                currentObj = objects.get(newContext);
                newContext = (TimeContext) currentObj;
            } else {
                currentObj = newContext;
                objects.put(currentObj, currentObj);
            }
            timeContext = (TimeContext) objects.get(newContext);
        } else {
            timeContext = null;
        }

        EventTagType tags;
        if (jNode.hasNonNull("tags")) {
            JsonNode tagsNode = jNode.get("tags");
            Version version_tags;
            // The tag version is parsed with the same rules as the application version and
            // interned through the same map, so equal versions from both places can resolve to one
            // instance.
            if (tagsNode.hasNonNull("version")) {
                JsonNode versionNode = tagsNode.get("version");
                int majorVersion = versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion").asInt(0) : 0;
                int minorVersion = versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion").asInt(0) : 0;
                int revision = versionNode.hasNonNull("revision") ? versionNode.get("revision").asInt(0) : 0;
                int build = versionNode.hasNonNull("build") ? versionNode.get("build").asInt(0) : 0;
                VersionTag versionTag;
                if (versionNode.hasNonNull("versionTag")) {
                    JsonNode versionTagNode = versionNode.get("versionTag");
                    VersionMeta tagType = versionTagNode.hasNonNull("tagType")
                            ? VersionMeta.valueOf(versionTagNode.get("tagType").textValue()) : null;
                    int tagIndex = versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex").asInt(0) : 0;
                    VersionTag newTag = new VersionTag(tagType, tagIndex);
                    if (objects.containsKey(newTag)) {
                        currentObj = objects.get(newTag);
                        newTag = (VersionTag) currentObj;
                    } else {
                        currentObj = newTag;
                        objects.put(currentObj, currentObj);
                    }
                    versionTag = (VersionTag) objects.get(newTag);
                } else {
                    versionTag = null;
                }
                Version newVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objects.containsKey(newVersion)) {
                    currentObj = objects.get(newVersion);
                    newVersion = (Version) currentObj;
                } else {
                    currentObj = newVersion;
                    objects.put(currentObj, currentObj);
                }
                version_tags = (Version) objects.get(newVersion);
            } else {
                version_tags = null;
            }
            // asBoolean(false) gives true for a JSON true, the text "true" or a non-zero number,
            // and false for anything else.
            boolean deprecated_tags = tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated").asBoolean(false) : false;
            EventPriority priority_tags;
            if (tagsNode.hasNonNull("priority")) {
                JsonNode node = tagsNode.get("priority");
                // intValue() converts only numeric nodes. A textual priority such as "5" yields
                // EventPriority(0) here, whereas the flat helper parses that text to 5.
                priority_tags = new EventPriority(node.intValue());
            } else {
                priority_tags = null;
            }
            // EventTagType is interned after its Version, completing the order from inner to outer
            // used throughout.
            EventTagType newTags = new EventTagType(version_tags, deprecated_tags, priority_tags);
            if (objects.containsKey(newTags)) {
                currentObj = objects.get(newTags);
                newTags = (EventTagType) currentObj;
            } else {
                currentObj = newTags;
                objects.put(currentObj, currentObj);
            }
            tags = (EventTagType) objects.get(newTags);
        } else {
            tags = null;
        }

        // sequenceNumber defaults to 0 both when absent and when its value cannot be converted.
        long sequenceNumber = (jNode.hasNonNull("sequenceNumber")) ?
                jNode.get("sequenceNumber").asLong(0L) : 0L;

        // autoLogin defaults to false when absent or unconvertible and follows the same asBoolean
        // rules as tags.deprecated.
        boolean autoLogin = (jNode.hasNonNull("autoLogin")) ?
                jNode.get("autoLogin").asBoolean(false) : false;

        // The builder receives the shared composites, any of which may be null here, and the
        // result is returned through the BaseEvent return type.
        return new AccountLoginEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .autoLogin(autoLogin)
                .build();
    }
}
