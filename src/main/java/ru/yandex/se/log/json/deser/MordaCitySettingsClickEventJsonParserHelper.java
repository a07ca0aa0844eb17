/*
 * Turns one nested JSON record, with child objects under "source", "timeContext" and "tags", into
 * a MordaCitySettingsClickEvent. The static parse method walks the tree from the top and enters a
 * child node only when it is present and not null. It builds each value from its innermost parts
 * outward. Strings and built value objects are shared through caller-supplied maps that last
 * across calls, the same way as in the flattened-record parser. Numbers are read with Jackson's
 * lenient conversions, so malformed numbers fall back to defaults instead of throwing.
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
import ru.yandex.se.log.MordaCitySettingsClickEvent;
import ru.yandex.se.log.MordaCitySettingsClickEvent$Builder;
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
 * Holds only the static parse method and keeps no state of its own; sharing happens only through
 * the caller's maps.
 */
public final class MordaCitySettingsClickEventJsonParserHelper {
    // Equal strings and value objects are shared through the two caches.
    public static BaseEvent parse(JsonNode node, Map<String, String> stringCache, Map<Object, Object> objectCache) {
        // Stays null when "source" is missing or JSON null; unlike the flattened parser, absent
        // groups here are left null rather than built from defaults.
        UiSource source = null;
        if (node.hasNonNull("source")) {
            JsonNode sourceNode = node.get("source");
            UserId source_sender = null;
            // A present but empty "sender" object still yields a UserId with all six parts null;
            // only a missing or null one leaves source_sender null.
            if (sourceNode.hasNonNull("sender")) {
                JsonNode source_senderNode = sourceNode.get("sender");
                UniversalUserId source_sender_uuid = null;
                if (source_senderNode.hasNonNull("uuid")) {
                    JsonNode source_sender_uuidNode = source_senderNode.get("uuid");
                    // textValue returns null for any non-text node, so a numeric uuid such as 42
                    // is not turned into "42" here.
                    String value = source_sender_uuidNode.textValue();
                    // The first occurrence of a string is stored as its own key; later equal
                    // strings from any record are replaced by it, so one String instance serves
                    // every repeat.
                    if (stringCache.containsKey(value)) {
                        value = stringCache.get(value);
                    } else {
                        stringCache.put(value, value);
                    }
                    source_sender_uuid = new UniversalUserId(value);
                }
                YandexUserId source_sender_yuid = null;
                // The yuid, pid, did, fuid and pid2 blocks repeat the same read, intern and wrap
                // steps on their own keys.
                if (source_senderNode.hasNonNull("yuid")) {
                    JsonNode source_sender_yuidNode = source_senderNode.get("yuid");
                    String value = source_sender_yuidNode.textValue();
                    if (stringCache.containsKey(value)) {
                        value = stringCache.get(value);
                    } else {
                        stringCache.put(value, value);
                    }
                    source_sender_yuid = new YandexUserId(value);
                }
                PlatformId source_sender_pid = null;
                if (source_senderNode.hasNonNull("pid")) {
                    JsonNode source_sender_pidNode = source_senderNode.get("pid");
                    String value = source_sender_pidNode.textValue();
                    if (stringCache.containsKey(value)) {
                        value = stringCache.get(value);
                    } else {
                        stringCache.put(value, value);
                    }
                    source_sender_pid = new PlatformId(value);
                }
                DeviceId source_sender_did = null;
                if (source_senderNode.hasNonNull("did")) {
                    JsonNode source_sender_didNode = source_senderNode.get("did");
                    String value = source_sender_didNode.textValue();
                    if (stringCache.containsKey(value)) {
                        value = stringCache.get(value);
                    } else {
                        stringCache.put(value, value);
                    }
                    source_sender_did = new DeviceId(value);
                }
                FlashId source_sender_fuid = null;
                if (source_senderNode.hasNonNull("fuid")) {
                    JsonNode source_sender_fuidNode = source_senderNode.get("fuid");
                    String value = source_sender_fuidNode.textValue();
                    if (stringCache.containsKey(value)) {
                        value = stringCache.get(value);
                    } else {
                        stringCache.put(value, value);
                    }
                    source_sender_fuid = new FlashId(value);
                }
                PlatformId2 source_sender_pid2 = null;
                if (source_senderNode.hasNonNull("pid2")) {
                    JsonNode source_sender_pid2Node = source_senderNode.get("pid2");
                    String value = source_sender_pid2Node.textValue();
                    if (stringCache.containsKey(value)) {
                        value = stringCache.get(value);
                    } else {
                        stringCache.put(value, value);
                    }
                    source_sender_pid2 = new PlatformId2(value);
                }
                source_sender = new UserId(source_sender_uuid, source_sender_yuid, source_sender_pid, source_sender_did, source_sender_fuid, source_sender_pid2);
                // Interned by value: an equal UserId already in objectCache replaces this one, or
                // else this one is stored. The lookup that follows makes both branches end with
                // the stored instance.
                if (objectCache.containsKey(source_sender)) {
                    source_sender = (UserId) objectCache.get(source_sender);
                } else {
                    objectCache.put(source_sender, source_sender);
                }
                source_sender = (UserId) objectCache.get(source_sender);
            }
            Application source_application = null;
            if (sourceNode.hasNonNull("application")) {
                JsonNode source_applicationNode = sourceNode.get("application");
                String source_application_name = null;
                if (source_applicationNode.hasNonNull("name")) {
                    JsonNode source_application_nameNode = source_applicationNode.get("name");
                    source_application_name = source_application_nameNode.textValue();
                    if (stringCache.containsKey(source_application_name)) {
                        source_application_name = stringCache.get(source_application_name);
                    } else {
                        stringCache.put(source_application_name, source_application_name);
                    }
                }
                // Version is null when "version" is missing, while the fields inside a present
                // version default to 0.
                Version source_application_version = null;
                if (source_applicationNode.hasNonNull("version")) {
                    JsonNode source_application_versionNode = source_applicationNode.get("version");
                    int source_application_version_majorVersion = 0;
                    if (source_application_versionNode.hasNonNull("majorVersion")) {
                        JsonNode source_application_version_majorVersionNode = source_application_versionNode.get("majorVersion");
                        // asInt(0) converts leniently: a number is narrowed to int, numeric text
                        // such as "7" is parsed to 7, and text that is not a number gives the
                        // default 0 instead of throwing.
                        source_application_version_majorVersion = source_application_version_majorVersionNode.asInt(0);
                    }
                    int source_application_version_minorVersion = 0;
                    if (source_application_versionNode.hasNonNull("minorVersion")) {
                        JsonNode source_application_version_minorVersionNode = source_application_versionNode.get("minorVersion");
                        source_application_version_minorVersion = source_application_version_minorVersionNode.asInt(0);
                    }
                    int source_application_version_revision = 0;
                    if (source_application_versionNode.hasNonNull("revision")) {
                        JsonNode source_application_version_revisionNode = source_application_versionNode.get("revision");
                        source_application_version_revision = source_application_version_revisionNode.asInt(0);
                    }
                    int source_application_version_build = 0;
                    if (source_application_versionNode.hasNonNull("build")) {
                        JsonNode source_application_version_buildNode = source_application_versionNode.get("build");
                        source_application_version_build = source_application_version_buildNode.asInt(0);
                    }
                    VersionTag source_application_version_versionTag = null;
                    // versionTag is optional inside version; when it is absent the Version is
                    // built with a null tag.
                    if (source_application_versionNode.hasNonNull("versionTag")) {
                        JsonNode source_application_version_versionTagNode = source_application_versionNode.get("versionTag");
                        VersionMeta source_application_version_versionTag_tagType = null;
                        if (source_application_version_versionTagNode.hasNonNull("tagType")) {
                            JsonNode source_application_version_versionTag_tagTypeNode = source_application_version_versionTagNode.get("tagType");
                            // The tag type must be text that exactly names a VersionMeta constant;
                            // valueOf does the lookup by name.
                            source_application_version_versionTag_tagType = VersionMeta.valueOf(source_application_version_versionTag_tagTypeNode.textValue());
                        }
                        int source_application_version_versionTag_tagIndex = 0;
                        if (source_application_version_versionTagNode.hasNonNull("tagIndex")) {
                            JsonNode source_application_version_versionTag_tagIndexNode = source_application_version_versionTagNode.get("tagIndex");
                            source_application_version_versionTag_tagIndex = source_application_version_versionTag_tagIndexNode.asInt(0);
                        }
                        // The tag is cached first, so the enclosing Version is built around the
                        // shared tag instance.
                        source_application_version_versionTag = new VersionTag(source_application_version_versionTag_tagType, source_application_version_versionTag_tagIndex);
                        if (objectCache.containsKey(source_application_version_versionTag)) {
                            source_application_version_versionTag = (VersionTag) objectCache.get(source_application_version_versionTag);
                        } else {
                            objectCache.put(source_application_version_versionTag, source_application_version_versionTag);
                        }
                        source_application_version_versionTag = (VersionTag) objectCache.get(source_application_version_versionTag);
                    }
                    source_application_version = new Version(source_application_version_majorVersion, source_application_version_minorVersion, source_application_version_revision, source_application_version_build, source_application_version_versionTag);
                    if (objectCache.containsKey(source_application_version)) {
                        source_application_version = (Version) objectCache.get(source_application_version);
                    } else {
                        objectCache.put(source_application_version, source_application_version);
                    }
                    source_application_version = (Version) objectCache.get(source_application_version);
                }
                ApplicationType source_application_type = null;
                if (source_applicationNode.hasNonNull("type")) {
                    JsonNode source_application_typeNode = source_applicationNode.get("type");
                    // The application type is resolved by exact constant name, like the tag type.
                    source_application_type = ApplicationType.valueOf(source_application_typeNode.textValue());
                }
                // The application is cached after its version and may hold a null name, version or
                // type, depending on which keys were present.
                source_application = new Application(source_application_name, source_application_version, source_application_type);
                if (objectCache.containsKey(source_application)) {
                    source_application = (Application) objectCache.get(source_application);
                } else {
                    objectCache.put(source_application, source_application);
                }
                source_application = (Application) objectCache.get(source_application);
            }
            // UiSource itself bypasses objectCache, so each record gets a new one even when its
            // sender and application are shared instances.
            source = new UiSource(source_sender, source_application);
        }
        TimeContext timeContext = null;
        if (node.hasNonNull("timeContext")) {
            JsonNode timeContextNode = node.get("timeContext");
            Timestamp timeContext_timestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                JsonNode timeContext_timestampNode = timeContextNode.get("timestamp");
                // asLong(0L) accepts a number or numeric text; anything else yields a Timestamp of
                // 0 rather than an error, while a missing key keeps the timestamp null.
                timeContext_timestamp = new Timestamp(timeContext_timestampNode.asLong(0L));
            }
            ru.yandex.se.log.TimeZone timeContext_tz = null;
            if (timeContextNode.hasNonNull("tz")) {
                JsonNode timeContext_tzNode = timeContextNode.get("tz");
                // The zone string is interned before it is wrapped, so records in the same zone
                // share one String.
                String value = timeContext_tzNode.textValue();
                if (stringCache.containsKey(value)) {
                    value = stringCache.get(value);
                } else {
                    stringCache.put(value, value);
                }
                timeContext_tz = new ru.yandex.se.log.TimeZone(value);
            }
            // Built only when "timeContext" is present; an empty object gives a TimeContext with
            // both parts null, which is then cached like any other.
            timeContext = new TimeContext(timeContext_timestamp, timeContext_tz);
            if (objectCache.containsKey(timeContext)) {
                timeContext = (TimeContext) objectCache.get(timeContext);
            } else {
                objectCache.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) objectCache.get(timeContext);
        }
        EventTagType tags = null;
        if (node.hasNonNull("tags")) {
            JsonNode tagsNode = node.get("tags");
            Version tags_version = null;
            // The tags version is read by the same steps as the application version and uses the
            // same objectCache, so equal Versions from both places resolve to one instance.
            if (tagsNode.hasNonNull("version")) {
                JsonNode tags_versionNode = tagsNode.get("version");
                int tags_version_majorVersion = 0;
                if (tags_versionNode.hasNonNull("majorVersion")) {
                    JsonNode tags_version_majorVersionNode = tags_versionNode.get("majorVersion");
                    tags_version_majorVersion = tags_version_majorVersionNode.asInt(0);
                }
                int tags_version_minorVersion = 0;
                if (tags_versionNode.hasNonNull("minorVersion")) {
                    JsonNode tags_version_minorVersionNode = tags_versionNode.get("minorVersion");
                    tags_version_minorVersion = tags_version_minorVersionNode.asInt(0);
                }
                int tags_version_revision = 0;
                if (tags_versionNode.hasNonNull("revision")) {
                    JsonNode tags_version_revisionNode = tags_versionNode.get("revision");
                    tags_version_revision = tags_version_revisionNode.asInt(0);
                }
                int tags_version_build = 0;
                if (tags_versionNode.hasNonNull("build")) {
                    JsonNode tags_version_buildNode = tags_versionNode.get("build");
                    tags_version_build = tags_version_buildNode.asInt(0);
                }
                VersionTag tags_version_versionTag = null;
                if (tags_versionNode.hasNonNull("versionTag")) {
                    JsonNode tags_version_versionTagNode = tags_versionNode.get("versionTag");
                    VersionMeta tags_version_versionTag_tagType = null;
                    if (tags_version_versionTagNode.hasNonNull("tagType")) {
                        JsonNode tags_version_versionTag_tagTypeNode = tags_version_versionTagNode.get("tagType");
                        tags_version_versionTag_tagType = VersionMeta.valueOf(tags_version_versionTag_tagTypeNode.textValue());
                    }
                    int tags_version_versionTag_tagIndex = 0;
                    if (tags_version_versionTagNode.hasNonNull("tagIndex")) {
                        JsonNode tags_version_versionTag_tagIndexNode = tags_version_versionTagNode.get("tagIndex");
                        tags_version_versionTag_tagIndex = tags_version_versionTag_tagIndexNode.asInt(0);
                    }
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
            boolean tags_deprecated = false;
            if (tagsNode.hasNonNull("deprecated")) {
                JsonNode tags_deprecatedNode = tagsNode.get("deprecated");
                // asBoolean(false) gives true for JSON true, for the text "true" and for a nonzero
                // integer; any other value gives false.
                tags_deprecated = tags_deprecatedNode.asBoolean(false);
            }
            EventPriority tags_priority = null;
            if (tagsNode.hasNonNull("priority")) {
                JsonNode tags_priorityNode = tagsNode.get("priority");
                // intValue, unlike asInt, does no text parsing: a textual priority such as "5"
                // becomes 0, while a numeric one is narrowed to int.
                tags_priority = new EventPriority(tags_priorityNode.intValue());
            }
            // Version, deprecated flag and priority together form the cache key; the priority is
            // null when absent.
            tags = new EventTagType(tags_version, tags_deprecated, tags_priority);
            if (objectCache.containsKey(tags)) {
                tags = (EventTagType) objectCache.get(tags);
            } else {
                objectCache.put(tags, tags);
            }
            tags = (EventTagType) objectCache.get(tags);
        }
        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            JsonNode sequenceNumberNode = node.get("sequenceNumber");
            // sequenceNumber defaults to 0 both when it is missing and when its value cannot be
            // read as a long.
            sequenceNumber = sequenceNumberNode.asLong(0L);
        }
        // Any of source, timeContext and tags may be null here; the builder receives them exactly
        // as read.
        MordaCitySettingsClickEvent result = (new MordaCitySettingsClickEvent$Builder()).source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).build();
        return result;
    }
}
