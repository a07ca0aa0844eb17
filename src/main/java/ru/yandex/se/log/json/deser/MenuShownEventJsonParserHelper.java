/*
 * Turns one nested JSON event tree into a menu-shown event built by its builder. It walks the
 * optional "source", "timeContext" and "tags" subtrees plus a top-level "sequenceNumber", leaving
 * null or zero for anything absent or JSON null. Two caller-owned maps are shared across calls and
 * filled as a side effect. The strings map canonicalizes text values, and the objects map
 * canonicalizes value objects by their own equality, so equal user ids, versions, time contexts
 * and tag sets parsed from many events end up as one shared instance. Inner objects are
 * canonicalized before the objects that contain them.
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
import ru.yandex.se.log.MenuShownEvent;
import ru.yandex.se.log.MenuShownEvent$Builder;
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

public final class MenuShownEventJsonParserHelper {

    /**
     * Both maps must be non-null and writable, because they are read and extended on every call.
     * Passing the same maps to successive calls is what lets equal values from different events
     * collapse into shared instances.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> strings, Map<Object, Object> objects) {
        // Stays null when "source" is absent or JSON null. The UiSource object is not put in the
        // objects map; only its user id and application parts are.
        UiSource source = null;
        if (node.hasNonNull("source")) {
            JsonNode sourceNode = node.get("source");
            UserId userId = null;
            if (sourceNode.hasNonNull("sender")) {
                JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId universalUserId = null;
                if (senderNode.hasNonNull("uuid")) {
                    String tmp = senderNode.get("uuid").textValue();
                    // The interning step: the first time a text appears it is stored mapped to
                    // itself, and later equal texts are swapped for that stored String. For
                    // example, the second event carrying the same uuid text reuses the first
                    // event's String object. Every other string field below follows the same
                    // pattern.
                    if (strings.containsKey(tmp)) {
                        tmp = strings.get(tmp);
                    } else {
                        strings.put(tmp, tmp);
                    }
                    universalUserId = new UniversalUserId(tmp);
                }
                YandexUserId yandexUserId = null;
                if (senderNode.hasNonNull("yuid")) {
                    String tmp = senderNode.get("yuid").textValue();
                    if (strings.containsKey(tmp)) {
                        tmp = strings.get(tmp);
                    } else {
                        strings.put(tmp, tmp);
                    }
                    yandexUserId = new YandexUserId(tmp);
                }
                PlatformId platformId = null;
                if (senderNode.hasNonNull("pid")) {
                    String tmp = senderNode.get("pid").textValue();
                    if (strings.containsKey(tmp)) {
                        tmp = strings.get(tmp);
                    } else {
                        strings.put(tmp, tmp);
                    }
                    platformId = new PlatformId(tmp);
                }
                DeviceId deviceId = null;
                if (senderNode.hasNonNull("did")) {
                    String tmp = senderNode.get("did").textValue();
                    if (strings.containsKey(tmp)) {
                        tmp = strings.get(tmp);
                    } else {
                        strings.put(tmp, tmp);
                    }
                    deviceId = new DeviceId(tmp);
                }
                FlashId flashId = null;
                if (senderNode.hasNonNull("fuid")) {
                    String tmp = senderNode.get("fuid").textValue();
                    if (strings.containsKey(tmp)) {
                        tmp = strings.get(tmp);
                    } else {
                        strings.put(tmp, tmp);
                    }
                    flashId = new FlashId(tmp);
                }
                PlatformId2 platformId2 = null;
                if (senderNode.hasNonNull("pid2")) {
                    String tmp = senderNode.get("pid2").textValue();
                    if (strings.containsKey(tmp)) {
                        tmp = strings.get(tmp);
                    } else {
                        strings.put(tmp, tmp);
                    }
                    platformId2 = new PlatformId2(tmp);
                }
                // A UserId is built whenever "sender" is present, even if all six id fields are
                // missing, in which case every component is null. It is then looked up in the
                // objects map using UserId's own equality.
                UserId tmpUserId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
                if (objects.containsKey(tmpUserId)) {
                    tmpUserId = (UserId) objects.get(tmpUserId);
                } else {
                    objects.put(tmpUserId, tmpUserId);
                }
                // At this point the map holds either the instance stored by an earlier call or the
                // tmpUserId just put, so userId is always the canonical instance.
                userId = (UserId) objects.get(tmpUserId);
            }
            Application application = null;
            if (sourceNode.hasNonNull("application")) {
                JsonNode applicationNode = sourceNode.get("application");
                String name = null;
                if (applicationNode.hasNonNull("name")) {
                    name = applicationNode.get("name").textValue();
                    if (strings.containsKey(name)) {
                        name = strings.get(name);
                    } else {
                        strings.put(name, name);
                    }
                }
                // Stays null without a "version" node. When the node exists but some numeric parts
                // are missing, those parts default to 0.
                Version version = null;
                if (applicationNode.hasNonNull("version")) {
                    JsonNode versionNode = applicationNode.get("version");
                    int majorVersion = 0;
                    if (versionNode.hasNonNull("majorVersion")) {
                        // asInt(0) converts numeric nodes and numeric text, so "3" becomes 3,
                        // while text that cannot be converted, such as "x", yields 0.
                        majorVersion = versionNode.get("majorVersion").asInt(0);
                    }
                    int minorVersion = 0;
                    if (versionNode.hasNonNull("minorVersion")) {
                        minorVersion = versionNode.get("minorVersion").asInt(0);
                    }
                    int revision = 0;
                    if (versionNode.hasNonNull("revision")) {
                        revision = versionNode.get("revision").asInt(0);
                    }
                    int build = 0;
                    if (versionNode.hasNonNull("build")) {
                        build = versionNode.get("build").asInt(0);
                    }
                    VersionTag versionTag = null;
                    if (versionNode.hasNonNull("versionTag")) {
                        JsonNode versionTagNode = versionNode.get("versionTag");
                        VersionMeta tagType = null;
                        if (versionTagNode.hasNonNull("tagType")) {
                            // The raw text is passed straight to valueOf. A missing or null
                            // "tagType" leaves tagType null rather than calling valueOf.
                            tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                        }
                        int tagIndex = 0;
                        if (versionTagNode.hasNonNull("tagIndex")) {
                            tagIndex = versionTagNode.get("tagIndex").asInt(0);
                        }
                        // The tag is canonicalized before the Version is built, so the Version
                        // used as a map key already contains the shared tag instance.
                        VersionTag tmpVersionTag = new VersionTag(tagType, tagIndex);
                        if (objects.containsKey(tmpVersionTag)) {
                            tmpVersionTag = (VersionTag) objects.get(tmpVersionTag);
                        } else {
                            objects.put(tmpVersionTag, tmpVersionTag);
                        }
                        versionTag = (VersionTag) objects.get(tmpVersionTag);
                    }
                    Version tmpVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objects.containsKey(tmpVersion)) {
                        tmpVersion = (Version) objects.get(tmpVersion);
                    } else {
                        objects.put(tmpVersion, tmpVersion);
                    }
                    version = (Version) objects.get(tmpVersion);
                }
                ApplicationType type = null;
                if (applicationNode.hasNonNull("type")) {
                    // As with tagType, the raw "type" text goes to valueOf only when the field is
                    // present and non-null.
                    type = ApplicationType.valueOf(applicationNode.get("type").textValue());
                }
                Application tmpApplication = new Application(name, version, type);
                if (objects.containsKey(tmpApplication)) {
                    tmpApplication = (Application) objects.get(tmpApplication);
                } else {
                    objects.put(tmpApplication, tmpApplication);
                }
                application = (Application) objects.get(tmpApplication);
            }
            // Built whenever "source" exists, even if both "sender" and "application" are absent,
            // giving a UiSource with two null parts.
            source = new UiSource(userId, application);
        }
        TimeContext timeContext = null;
        if (node.hasNonNull("timeContext")) {
            JsonNode timeContextNode = node.get("timeContext");
            Timestamp timestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                JsonNode timeStampNode = timeContextNode.get("timestamp");
                // asLong(0L) accepts a number or numeric text. Anything non-convertible becomes a
                // timestamp of 0.
                timestamp = new Timestamp(timeStampNode.asLong(0L));
            }
            TimeZone tz = null;
            if (timeContextNode.hasNonNull("tz")) {
                String tmp = timeContextNode.get("tz").textValue();
                if (strings.containsKey(tmp)) {
                    tmp = strings.get(tmp);
                } else {
                    strings.put(tmp, tmp);
                }
                tz = new TimeZone(tmp);
            }
            // A TimeContext is created once "timeContext" exists, even if both timestamp and tz
            // are null. Such empty contexts then share one canonical instance.
            TimeContext tmpTimeContext = new TimeContext(timestamp, tz);
            if (objects.containsKey(tmpTimeContext)) {
                tmpTimeContext = (TimeContext) objects.get(tmpTimeContext);
            } else {
                objects.put(tmpTimeContext, tmpTimeContext);
            }
            timeContext = (TimeContext) objects.get(tmpTimeContext);
        }
        // The version parsing here repeats the application-version steps against the same objects
        // map. A tags version equal to an application version therefore resolves to the same
        // Version object.
        EventTagType tags = null;
        if (node.hasNonNull("tags")) {
            JsonNode tagTypeNode = node.get("tags");
            Version version = null;
            if (tagTypeNode.hasNonNull("version")) {
                JsonNode versionNode = tagTypeNode.get("version");
                int majorVersion = 0;
                if (versionNode.hasNonNull("majorVersion")) {
                    majorVersion = versionNode.get("majorVersion").asInt(0);
                }
                int minorVersion = 0;
                if (versionNode.hasNonNull("minorVersion")) {
                    minorVersion = versionNode.get("minorVersion").asInt(0);
                }
                int revision = 0;
                if (versionNode.hasNonNull("revision")) {
                    revision = versionNode.get("revision").asInt(0);
                }
                int build = 0;
                if (versionNode.hasNonNull("build")) {
                    build = versionNode.get("build").asInt(0);
                }
                VersionTag versionTag = null;
                if (versionNode.hasNonNull("versionTag")) {
                    JsonNode versionTagNode = versionNode.get("versionTag");
                    VersionMeta tagType = null;
                    if (versionTagNode.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                    }
                    VersionTag tmpVersionTag = new VersionTag(tagType, tagIndex);
                    if (objects.containsKey(tmpVersionTag)) {
                        tmpVersionTag = (VersionTag) objects.get(tmpVersionTag);
                    } else {
                        objects.put(tmpVersionTag, tmpVersionTag);
                    }
                    versionTag = (VersionTag) objects.get(tmpVersionTag);
                }
                Version tmpVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objects.containsKey(tmpVersion)) {
                    tmpVersion = (Version) objects.get(tmpVersion);
                } else {
                    objects.put(tmpVersion, tmpVersion);
                }
                version = (Version) objects.get(tmpVersion);
            }
            boolean deprecated = false;
            if (tagTypeNode.hasNonNull("deprecated")) {
                // asBoolean(false) yields true for a boolean true, for the text "true" or for a
                // non-zero number. Other values yield false.
                deprecated = tagTypeNode.get("deprecated").asBoolean(false);
            }
            EventPriority priority = null;
            if (tagTypeNode.hasNonNull("priority")) {
                JsonNode tmpNode = tagTypeNode.get("priority");
                // intValue, unlike the asInt calls above, gives 0 for any non-numeric node, so a
                // priority written as the text "5" becomes priority 0.
                priority = new EventPriority(tmpNode.intValue());
            }
            EventTagType tmpTags = new EventTagType(version, deprecated, priority);
            if (objects.containsKey(tmpTags)) {
                tmpTags = (EventTagType) objects.get(tmpTags);
            } else {
                objects.put(tmpTags, tmpTags);
            }
            tags = (EventTagType) objects.get(tmpTags);
        }
        long sequenceNumber = 0L;
        // Read with asLong(0L), so numeric text is converted and unconvertible values leave 0. The
        // value is not interned, since it is a primitive.
        if (node.hasNonNull("sequenceNumber")) {
            sequenceNumber =node.get("sequenceNumber").asLong(0L);
        }

        // Fields that were absent reach the builder as null, or as 0 for sequenceNumber. No checks
        // are applied here before build().
        return new MenuShownEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .build();
    }
}
