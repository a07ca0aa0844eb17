/*
 * Turns one event record laid out as nested JSON objects (source, timeContext, tags) into a
 * MordaCitySettingsChangeEvent. It descends object by object, and a missing or JSON-null object
 * leaves its value null instead of building an empty one. Numbers and booleans are read with
 * Jackson's lenient asInt, asLong and asBoolean defaults, and enum names are read with valueOf.
 * Repeated strings are shared through stringCache. Each composite is built from its
 * already-canonical parts and then swapped for an equal instance held in objectCache. Both maps
 * belong to the caller and keep growing across calls.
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
import ru.yandex.se.log.MordaCitySettingsChangeEvent;
import ru.yandex.se.log.MordaCitySettingsChangeEvent$Builder;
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
 * Holds no state of its own; sharing between events lives only in the maps passed to parse.
 */
public final class MordaCitySettingsChangeEventJsonParserHelper {
    /**
     * Builds one event from a nested root object and adds any new strings and composites to the
     * two caches. It throws only from valueOf on an unknown enum name; malformed numbers fall back
     * to 0 instead of throwing.
     */
    public static BaseEvent parse(JsonNode root, Map<String, String> stringCache, Map<Object, Object> objectCache) {
        String stringForCache;
        JsonNode source_node;
        ApplicationSource source = null;
        // When "source" is absent or null, the event's source stays null. When it is present, an
        // ApplicationSource is built even if both "sender" and "application" are missing, giving
        // ApplicationSource(null, null).
        if (root.hasNonNull("source")) {
            source_node = root.get("source");

            UserId source_sender = null;
            JsonNode source_sender_node;
            // A missing "sender" leaves the sender null; no all-null UserId is created in that
            // case.
            if (source_node.hasNonNull("sender")) {
                source_sender_node = source_node.get("sender");

                UniversalUserId source_sender_uuid = null;
                if (source_sender_node.hasNonNull("uuid")) {
                    // textValue returns the text of a JSON string node. Each id has its own null
                    // check, so {"uuid":"a"} alone gives a UserId with only the uuid set.
                    stringForCache = source_sender_node.get("uuid").textValue();
                    // Interning: the first "a" seen is stored as its own key and value, and later
                    // events reuse that same String instance for the same text.
                    if (stringCache.containsKey(stringForCache)) {
                        stringForCache = stringCache.get(stringForCache);
                    } else {
                        stringCache.put(stringForCache, stringForCache);
                    }
                    source_sender_uuid = new UniversalUserId(stringForCache);
                }
                YandexUserId source_sender_yuid = null;
                if (source_sender_node.hasNonNull("yuid")) {
                    stringForCache = source_sender_node.get("yuid").textValue();
                    if (stringCache.containsKey(stringForCache)) {
                        stringForCache = stringCache.get(stringForCache);
                    } else {
                        stringCache.put(stringForCache, stringForCache);
                    }
                    source_sender_yuid = new YandexUserId(stringForCache);
                }
                PlatformId source_sender_pid = null;
                if (source_sender_node.hasNonNull("pid")) {
                    stringForCache = source_sender_node.get("pid").textValue();
                    if (stringCache.containsKey(stringForCache)) {
                        stringForCache = stringCache.get(stringForCache);
                    } else {
                        stringCache.put(stringForCache, stringForCache);
                    }
                    source_sender_pid = new PlatformId(stringForCache);
                }
                DeviceId source_sender_did = null;
                if (source_sender_node.hasNonNull("did")) {
                    stringForCache = source_sender_node.get("did").textValue();
                    if (stringCache.containsKey(stringForCache)) {
                        stringForCache = stringCache.get(stringForCache);
                    } else {
                        stringCache.put(stringForCache, stringForCache);
                    }
                    source_sender_did = new DeviceId(stringForCache);
                }
                FlashId source_sender_fuid = null;
                if (source_sender_node.hasNonNull("fuid")) {
                    stringForCache = source_sender_node.get("fuid").textValue();
                    if (stringCache.containsKey(stringForCache)) {
                        stringForCache = stringCache.get(stringForCache);
                    } else {
                        stringCache.put(stringForCache, stringForCache);
                    }
                    source_sender_fuid = new FlashId(stringForCache);
                }
                PlatformId2 source_sender_pid2 = null;
                if (source_sender_node.hasNonNull("pid2")) {
                    stringForCache = source_sender_node.get("pid2").textValue();
                    if (stringCache.containsKey(stringForCache)) {
                        stringForCache = stringCache.get(stringForCache);
                    } else {
                        stringCache.put(stringForCache, stringForCache);
                    }
                    source_sender_pid2 = new PlatformId2(stringForCache);
                }
                // Lookup in objectCache uses UserId's equals and hashCode. The first instance
                // stored is kept, and later equal senders are replaced by it.
                source_sender = new UserId(source_sender_uuid, source_sender_yuid, source_sender_pid, source_sender_did, source_sender_fuid, source_sender_pid2);
                if (objectCache.containsKey(source_sender)) {
                    source_sender = (UserId) objectCache.get(source_sender);
                } else {
                    objectCache.put(source_sender, source_sender);
                }

                source_sender = (UserId) objectCache.get(source_sender);
            }

            JsonNode source_application_node;
            Application source_application = null;
            JsonNode source_application_version_node;
            // A missing "application" leaves the application null, while the sender built above is
            // still used.
            if (source_node.hasNonNull("application")) {
                source_application_node = source_node.get("application");

                String source_application_name = null;
                if (source_application_node.hasNonNull("name")) {
                    // The name is interned like the ids; a missing name leaves it null inside the
                    // Application.
                    source_application_name = source_application_node.get("name").textValue();
                    if (stringCache.containsKey(source_application_name)) {
                        source_application_name = stringCache.get(source_application_name);
                    } else {
                        stringCache.put(source_application_name, source_application_name);
                    }
                }
                Version source_application_version = null;
                // A missing "version" leaves the application version null instead of 0.0.0.0.
                if (source_application_node.hasNonNull("version")) {
                    source_application_version_node = source_application_node.get("version");

                    // asInt(0) converts numeric nodes to int and parses number-like text such as
                    // "42". Text that cannot be read as a number gives 0, and a missing field also
                    // gives 0.
                    int source_application_version_majorVersion = source_application_version_node.hasNonNull("majorVersion") ? source_application_version_node.get("majorVersion").asInt(0) : 0;

                    int source_application_version_minorVersion = source_application_version_node.hasNonNull("minorVersion") ? source_application_version_node.get("minorVersion").asInt(0) : 0;

                    int source_application_version_revision = source_application_version_node.hasNonNull("revision") ? source_application_version_node.get("revision").asInt(0) : 0;

                    int source_application_version_build = source_application_version_node.hasNonNull("build") ? source_application_version_node.get("build").asInt(0) : 0;

                    VersionTag source_application_version_versionTag = null;
                    JsonNode source_application_version_versionTag_node;
                    // A missing "versionTag" leaves the Version's tag null, so a null tag here is
                    // a normal case.
                    if (source_application_version_node.hasNonNull("versionTag")) {
                        source_application_version_versionTag_node = source_application_version_node.get("versionTag");

                        VersionMeta source_application_version_versionTag_tagType = null;
                        if (source_application_version_versionTag_node.hasNonNull("tagType")) {
                            // The text must be a name VersionMeta.valueOf accepts, or the call
                            // throws; a missing tagType leaves it null.
                            source_application_version_versionTag_tagType = VersionMeta.valueOf(source_application_version_versionTag_node.get("tagType").textValue());
                        }
                        int source_application_version_versionTag_tagIndex = source_application_version_versionTag_node.hasNonNull("tagIndex") ? source_application_version_versionTag_node.get("tagIndex").asInt(0) : 0;
                        // Built from the parsed type and index, then replaced by an equal instance
                        // from objectCache if one is there.
                        source_application_version_versionTag = new VersionTag(source_application_version_versionTag_tagType, source_application_version_versionTag_tagIndex);
                        if (objectCache.containsKey(source_application_version_versionTag)) {
                            source_application_version_versionTag = (VersionTag) objectCache.get(source_application_version_versionTag);
                        } else {
                            objectCache.put(source_application_version_versionTag, source_application_version_versionTag);
                        }

                        source_application_version_versionTag = (VersionTag) objectCache.get(source_application_version_versionTag);
                    }
                    // Composed from the already-canonical tag before being looked up, so equal
                    // versions share both the Version and its VersionTag.
                    source_application_version = new Version(source_application_version_majorVersion, source_application_version_minorVersion, source_application_version_revision, source_application_version_build, source_application_version_versionTag);
                    if (objectCache.containsKey(source_application_version)) {
                        source_application_version = (Version) objectCache.get(source_application_version);
                    } else {
                        objectCache.put(source_application_version, source_application_version);
                    }

                    source_application_version = (Version) objectCache.get(source_application_version);
                }
                ApplicationType source_application_type = null;
                if (source_application_node.hasNonNull("type")) {
                    // The text must match a name accepted by ApplicationType.valueOf; a missing
                    // type leaves it null.
                    source_application_type = ApplicationType.valueOf(source_application_node.get("type").textValue());
                }
                source_application = new Application(source_application_name, source_application_version, source_application_type);
                if (objectCache.containsKey(source_application)) {
                    source_application = (Application) objectCache.get(source_application);
                } else {
                    objectCache.put(source_application, source_application);
                }

                source_application = (Application) objectCache.get(source_application);
            }
            // ApplicationSource is not put into objectCache, so each event gets its own instance
            // wrapping the shared sender and application.
            source = new ApplicationSource(source_sender, source_application);
        }

        TimeContext timeContext = null;
        JsonNode timeContext_node;
        JsonNode timeContext_timestamp_node;
        // A missing "timeContext" leaves the event's timeContext null.
        if (root.hasNonNull("timeContext")) {
            timeContext_node = root.get("timeContext");

            Timestamp timeContext_timestamp = null;
            if (timeContext_node.hasNonNull("timestamp")) {
                timeContext_timestamp_node = timeContext_node.get("timestamp");

                // asLong(0) takes a numeric timestamp as it is and parses number-like text.
                // Unreadable text gives Timestamp(0), while a missing field gives a null
                // Timestamp.
                timeContext_timestamp = new Timestamp(timeContext_timestamp_node.asLong(0));
            }
            TimeZone timeContext_tz = null;
            // The time zone text is interned the same way as the sender ids.
            if (timeContext_node.hasNonNull("tz")) {
                stringForCache = timeContext_node.get("tz").textValue();
                if (stringCache.containsKey(stringForCache)) {
                    stringForCache = stringCache.get(stringForCache);
                } else {
                    stringCache.put(stringForCache, stringForCache);
                }
                timeContext_tz = new TimeZone(stringForCache);
            }
            // The first TimeContext seen for a given timestamp and zone is kept, and later equal
            // ones are replaced by it.
            timeContext = new TimeContext(timeContext_timestamp, timeContext_tz);
            if (objectCache.containsKey(timeContext)) {
                timeContext = (TimeContext) objectCache.get(timeContext);
            } else {
                objectCache.put(timeContext, timeContext);
            }

            timeContext = (TimeContext) objectCache.get(timeContext);
        }

        EventTagType tags = null;
        JsonNode tags_node;
        // A missing "tags" leaves the event's tags null. A present but empty object gives
        // EventTagType(null, false, null).
        if (root.hasNonNull("tags")) {
            tags_node = root.get("tags");

            Version tags_version = null;
            JsonNode tags_version_node;
            if (tags_node.hasNonNull("version")) {
                tags_version_node = tags_node.get("version");

                // The tag version uses the same asInt defaults and the same null rules for
                // "version" and "versionTag" as the application version.
                int tags_version_majorVersion = tags_version_node.hasNonNull("majorVersion") ? tags_version_node.get("majorVersion").asInt(0) : 0;

                int tags_version_minorVersion = tags_version_node.hasNonNull("minorVersion") ? tags_version_node.get("minorVersion").asInt(0) : 0;

                int tags_version_revision = tags_version_node.hasNonNull("revision") ? tags_version_node.get("revision").asInt(0) : 0;

                int tags_version_build = tags_version_node.hasNonNull("build") ? tags_version_node.get("build").asInt(0) : 0;

                VersionTag tags_version_versionTag = null;
                JsonNode tags_version_versionTag_node;
                if (tags_version_node.hasNonNull("versionTag")) {
                    tags_version_versionTag_node = tags_version_node.get("versionTag");

                    VersionMeta tags_version_versionTag_tagType = null;
                    if (tags_version_versionTag_node.hasNonNull("tagType")) {
                        tags_version_versionTag_tagType = VersionMeta.valueOf(tags_version_versionTag_node.get("tagType").textValue());
                    }
                    int tags_version_versionTag_tagIndex = tags_version_versionTag_node.hasNonNull("tagIndex") ? tags_version_versionTag_node.get("tagIndex").asInt(0) : 0;
                    tags_version_versionTag = new VersionTag(tags_version_versionTag_tagType, tags_version_versionTag_tagIndex);
                    if (objectCache.containsKey(tags_version_versionTag)) {
                        tags_version_versionTag = (VersionTag) objectCache.get(tags_version_versionTag);
                    } else {
                        objectCache.put(tags_version_versionTag, tags_version_versionTag);
                    }

                    tags_version_versionTag = (VersionTag) objectCache.get(tags_version_versionTag);
                }
                tags_version = new Version(tags_version_majorVersion, tags_version_minorVersion, tags_version_revision, tags_version_build, tags_version_versionTag);
                if (objectCache.containsKey(tags_version)) {
                    tags_version = (Version) objectCache.get(tags_version);
                } else {
                    objectCache.put(tags_version, tags_version);
                }

                tags_version = (Version) objectCache.get(tags_version);
            }
            // asBoolean(false) returns the value of a JSON boolean and also accepts the text
            // "true"; a missing field gives false.
            boolean tags_deprecated = tags_node.hasNonNull("deprecated") ? tags_node.get("deprecated").asBoolean(false) : false;

            JsonNode tags_priority_node;
            EventPriority tags_priority = null;
            if (tags_node.hasNonNull("priority")) {
                tags_priority_node = tags_node.get("priority");

                // intValue reads only numeric nodes and returns 0 for any other node, so a
                // priority written as the string "5" becomes EventPriority(0). A missing priority
                // stays null.
                tags_priority = new EventPriority(tags_priority_node.intValue());
            }
            tags = new EventTagType(tags_version, tags_deprecated, tags_priority);
            if (objectCache.containsKey(tags)) {
                tags = (EventTagType) objectCache.get(tags);
            } else {
                objectCache.put(tags, tags);
            }

            tags = (EventTagType) objectCache.get(tags);
        }

        // A missing or unreadable sequenceNumber gives 0.
        long sequenceNumber = root.hasNonNull("sequenceNumber") ? root.get("sequenceNumber").asLong(0) : 0;

        // A missing cityId gives 0, which cannot be told apart from an explicit 0.
        int cityId = root.hasNonNull("cityId") ? root.get("cityId").asInt(0) : 0;

        // A missing isAutoRegion gives false, the same as an explicit false.
        boolean isAutoRegion = root.hasNonNull("isAutoRegion") ? root.get("isAutoRegion").asBoolean(false) : false;

        // source, timeContext and tags can reach the builder as null when their JSON objects were
        // absent.
        BaseEvent r = new MordaCitySettingsChangeEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .cityId(cityId)
            .isAutoRegion(isAutoRegion)
            .build();
        return r;
    }
}
