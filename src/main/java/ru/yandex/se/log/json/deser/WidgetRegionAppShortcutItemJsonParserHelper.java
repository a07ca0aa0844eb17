/*
 * Converts one nested JSON object tree into a WidgetRegionAppShortcutItem event. The single static
 * parse method first walks the sub-objects source (sender and application), timeContext and tags.
 * It then reads the top-level scalars sequenceNumber, cityId and isAutoRegion and passes
 * everything to the item's builder. Both maps are caller-owned caches that persist across calls
 * and are written to. stringSet maps each seen string to the first instance stored for it, and
 * objectSet does the same for composed value objects, so repeated events can share instances. A
 * missing or JSON-null field becomes null for an object and 0 or false for a primitive.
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
import ru.yandex.se.log.WidgetRegionAppShortcutItem;
import ru.yandex.se.log.WidgetRegionAppShortcutItem$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only the static parse method and no fields, so all state carried between calls lives in
 * the two maps that callers pass in.
 */
public final class WidgetRegionAppShortcutItemJsonParserHelper {

    /**
     * Reads node top-down and never fails on an absent field, but a present field that valueOf
     * rejects propagates out. Callers must pass the same two mutable maps on every call to get
     * sharing, and nothing here synchronizes access to them.
     */
    public static BaseEvent parse(final JsonNode node,
                                  final Map<String, String> stringSet,
                                  final Map<Object, Object> objectSet) {

        // Stays null when source is missing or JSON null, so the built item then has no source at
        // all rather than an empty one.
        ApplicationSource applicationSource = null;
        if (node.hasNonNull("source")) {
            final JsonNode innerNode = node.get("source");
            // Null unless a sender object is present; an application may still be read without a
            // sender.
            UserId userId = null;
            if (innerNode.hasNonNull("sender")) {
                final JsonNode innermostNode = innerNode.get("sender");
                UniversalUserId uuid = null;
                if (innermostNode.hasNonNull("uuid")) {
                    // textValue yields a string only for a JSON text node. The lookup-or-put below
                    // is the interning step repeated for every string field. The first time "abc"
                    // is seen, it is stored as its own key and value; a later event carrying an
                    // equal "abc" gets the stored instance back.
                    String value = innermostNode.get("uuid").textValue();
                    if (stringSet.containsKey(value)) {
                        value = stringSet.get(value);
                    } else {
                        stringSet.put(value, value);
                    }
                    uuid = new UniversalUserId(value);
                }
                YandexUserId yuid = null;
                if (innermostNode.hasNonNull("yuid")) {
                    String value = innermostNode.get("yuid").textValue();
                    if (stringSet.containsKey(value)) {
                        value = stringSet.get(value);
                    } else {
                        stringSet.put(value, value);
                    }
                    yuid = new YandexUserId(value);
                }
                PlatformId pid = null;
                if (innermostNode.hasNonNull("pid")) {
                    String value = innermostNode.get("pid").textValue();
                    if (stringSet.containsKey(value)) {
                        value = stringSet.get(value);
                    } else {
                        stringSet.put(value, value);
                    }
                    pid = new PlatformId(value);
                }
                DeviceId did = null;
                if (innermostNode.hasNonNull("did")) {
                    String value = innermostNode.get("did").textValue();
                    if (stringSet.containsKey(value)) {
                        value = stringSet.get(value);
                    } else {
                        stringSet.put(value, value);
                    }
                    did = new DeviceId(value);
                }
                FlashId fuid = null;
                if (innermostNode.hasNonNull("fuid")) {
                    String value = innermostNode.get("fuid").textValue();
                    if (stringSet.containsKey(value)) {
                        value = stringSet.get(value);
                    } else {
                        stringSet.put(value, value);
                    }
                    fuid = new FlashId(value);
                }
                PlatformId2 pid2 = null;
                if (innermostNode.hasNonNull("pid2")) {
                    String value = innermostNode.get("pid2").textValue();
                    if (stringSet.containsKey(value)) {
                        value = stringSet.get(value);
                    } else {
                        stringSet.put(value, value);
                    }
                    pid2 = new PlatformId2(value);
                }
                // Built from whatever sender ids were found, nulls included. It is then swapped
                // for an instance already in objectSet that matches it as a key, so events with
                // identical senders hold one UserId object.
                UserId tmpUserId = new UserId(uuid, yuid, pid, did, fuid, pid2);
                if (objectSet.containsKey(tmpUserId)) {
                    tmpUserId = (UserId) objectSet.get(tmpUserId);
                } else {
                    objectSet.put(tmpUserId, tmpUserId);
                }
                // Read back from objectSet in both branches, which returns the stored instance
                // whether it was just inserted or already there.
                userId = (UserId) objectSet.get(tmpUserId);
            }
            Application applicationModel = null;
            if (innerNode.hasNonNull("application")) {
                final JsonNode innermostNode = innerNode.get("application");
                // The application name is interned the same way as the sender ids but stays a
                // plain String.
                String name = null;
                if (innermostNode.hasNonNull("name")) {
                    name = innermostNode.get("name").textValue();
                    if (stringSet.containsKey(name)) {
                        name = stringSet.get(name);
                    } else {
                        stringSet.put(name, name);
                    }
                }
                Version version = null;
                if (innermostNode.hasNonNull("version")) {
                    final JsonNode innermostestNode = innermostNode.get("version");
                    // Each version part defaults to 0 when absent; asInt(0) also converts a
                    // numeric string such as "3" to 3 and yields 0 for a value it cannot convert.
                    int majorVersion = 0;
                    if (innermostestNode.hasNonNull("majorVersion")) {
                        majorVersion = innermostestNode.get("majorVersion").asInt(0);
                    }
                    int minorVersion = 0;
                    if (innermostestNode.hasNonNull("minorVersion")) {
                        minorVersion = innermostestNode.get("minorVersion").asInt(0);
                    }
                    int revision = 0;
                    if (innermostestNode.hasNonNull("revision")) {
                        revision = innermostestNode.get("revision").asInt(0);
                    }
                    int build = 0;
                    if (innermostestNode.hasNonNull("build")) {
                        build = innermostestNode.get("build").asInt(0);
                    }
                    VersionTag versionTag = null;
                    if (innermostestNode.hasNonNull("versionTag")) {
                        final JsonNode mostInnermostNode = innermostestNode.get("versionTag");
                        VersionMeta tagType = null;
                        if (mostInnermostNode.hasNonNull("tagType")) {
                            String value = mostInnermostNode.get("tagType").textValue();
                            // The tag type is looked up by name with valueOf and no fallback, so
                            // an unrecognized name makes the whole parse fail rather than leaving
                            // the field null.
                            tagType = VersionMeta.valueOf(value);
                        }
                        int tagIndex = 0;
                        if (mostInnermostNode.hasNonNull("tagIndex")) {
                            tagIndex = mostInnermostNode.get("tagIndex").asInt(0);
                        }
                        // Interned before the enclosing Version is built, so the Version used as
                        // an objectSet key already holds the shared tag instance.
                        VersionTag tmpVersionTag = new VersionTag(tagType, tagIndex);
                        if (objectSet.containsKey(tmpVersionTag)) {
                            tmpVersionTag = (VersionTag) objectSet.get(tmpVersionTag);
                        } else {
                            objectSet.put(tmpVersionTag, tmpVersionTag);
                        }
                        versionTag = (VersionTag) objectSet.get(tmpVersionTag);
                    }
                    // A version object with none of its sub-fields still yields Version(0, 0, 0,
                    // 0, null), because only the presence of version itself is checked.
                    Version tmpVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objectSet.containsKey(tmpVersion)) {
                        tmpVersion = (Version) objectSet.get(tmpVersion);
                    } else {
                        objectSet.put(tmpVersion, tmpVersion);
                    }
                    version = (Version) objectSet.get(tmpVersion);
                }
                ApplicationType type = null;
                if (innermostNode.hasNonNull("type")) {
                    String value = innermostNode.get("type").textValue();
                    // As with tagType, an unknown application type name is not caught here.
                    type = ApplicationType.valueOf(value);
                }
                Application tmpApplication = new Application(name, version, type);
                if (objectSet.containsKey(tmpApplication)) {
                    tmpApplication = (Application) objectSet.get(tmpApplication);
                } else {
                    objectSet.put(tmpApplication, tmpApplication);
                }
                applicationModel = (Application) objectSet.get(tmpApplication);
            }
            // Unlike the other composed values, the source wrapper is not looked up in objectSet,
            // so each event gets its own ApplicationSource even when its sender and application
            // are shared.
            ApplicationSource tmpApplicationSource = new ApplicationSource(userId, applicationModel);
            applicationSource = tmpApplicationSource;
        }
        TimeContext timeContext = null;
        if (node.hasNonNull("timeContext")) {
            final JsonNode innerNode = node.get("timeContext");
            Timestamp timestamp = null;
            if (innerNode.hasNonNull("timestamp")) {
                final JsonNode innermostNode = innerNode.get("timestamp");
                // The timestamp node itself is read as a long; a numeric string is parsed, and
                // anything asLong cannot convert becomes 0.
                long value = innermostNode.asLong(0L);
                timestamp = new Timestamp(value);
            }
            TimeZone timeZone = null;
            if (innerNode.hasNonNull("tz")) {
                // The time zone string is interned before wrapping, like the sender ids.
                String value = innerNode.get("tz").textValue();
                if (stringSet.containsKey(value)) {
                    value = stringSet.get(value);
                } else {
                    stringSet.put(value, value);
                }
                timeZone = new TimeZone(value);
            }
            // Interned as a pair, so events with the same timestamp and zone share one
            // TimeContext; a timeContext object with neither field yields TimeContext(null, null).
            TimeContext tmpTimeContext = new TimeContext(timestamp, timeZone);
            if (objectSet.containsKey(tmpTimeContext)) {
                tmpTimeContext = (TimeContext) objectSet.get(tmpTimeContext);
            } else {
                objectSet.put(tmpTimeContext, tmpTimeContext);
            }
            timeContext = (TimeContext) objectSet.get(tmpTimeContext);
        }
        EventTagType tags = null;
        if (node.hasNonNull("tags")) {
            final JsonNode innerNode = node.get("tags");
            // Tags repeat the version parsing used for the application above and intern into the
            // same objectSet, so an application version and a tags version with equal parts can
            // resolve to one stored instance.
            Version version = null;
            if (innerNode.hasNonNull("version")) {
                final JsonNode innermostNode = innerNode.get("version");
                int majorVersion = 0;
                if (innermostNode.hasNonNull("majorVersion")) {
                    majorVersion = innermostNode.get("majorVersion").asInt(0);
                }
                int minorVersion = 0;
                if (innermostNode.hasNonNull("minorVersion")) {
                    minorVersion = innermostNode.get("minorVersion").asInt(0);
                }
                int revision = 0;
                if (innermostNode.hasNonNull("revision")) {
                    revision = innermostNode.get("revision").asInt(0);
                }
                int build = 0;
                if (innermostNode.hasNonNull("build")) {
                    build = innermostNode.get("build").asInt(0);
                }
                VersionTag versionTag = null;
                if (innermostNode.hasNonNull("versionTag")) {
                    final JsonNode mostInnermostNode = innermostNode.get("versionTag");
                    VersionMeta tagType = null;
                    if (mostInnermostNode.hasNonNull("tagType")) {
                        String value = mostInnermostNode.get("tagType").textValue();
                        tagType = VersionMeta.valueOf(value);
                    }
                    int tagIndex = 0;
                    if (mostInnermostNode.hasNonNull("tagIndex")) {
                        tagIndex = mostInnermostNode.get("tagIndex").asInt(0);
                    }
                    VersionTag tmpVersionTag = new VersionTag(tagType, tagIndex);
                    if (objectSet.containsKey(tmpVersionTag)) {
                        tmpVersionTag = (VersionTag) objectSet.get(tmpVersionTag);
                    } else {
                        objectSet.put(tmpVersionTag, tmpVersionTag);
                    }
                    versionTag = (VersionTag) objectSet.get(tmpVersionTag);
                }
                Version tmpVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objectSet.containsKey(tmpVersion)) {
                    tmpVersion = (Version) objectSet.get(tmpVersion);
                } else {
                    objectSet.put(tmpVersion, tmpVersion);
                }
                version = (Version) objectSet.get(tmpVersion);
            }
            boolean deprecated = false;
            if (innerNode.hasNonNull("deprecated")) {
                // asBoolean(false) gives true for a JSON true and for the text "true"; other
                // values are converted where Jackson can, otherwise false.
                deprecated = innerNode.get("deprecated").asBoolean(false);
            }
            EventPriority eventPriority = null;
            if (innerNode.hasNonNull("priority")) {
                final JsonNode innermostNode = innerNode.get("priority");
                // Unlike the asInt calls, intValue does not parse text: a numeric node gives its
                // int value, while a text node such as "5" gives 0.
                int priority = innermostNode.intValue();
                eventPriority = new EventPriority(priority);
            }
            // The tag set is interned as a whole after its version and priority; a tags object
            // holding only deprecated true, for example, yields EventTagType(null, true, null).
            EventTagType tmpTags = new EventTagType(version, deprecated, eventPriority);
            if (objectSet.containsKey(tmpTags)) {
                tmpTags = (EventTagType) objectSet.get(tmpTags);
            } else {
                objectSet.put(tmpTags, tmpTags);
            }
            tags = (EventTagType) objectSet.get(tmpTags);
        }
        // Top-level scalars default to 0 or false when absent or JSON null, and are not interned.
        long sequenceNumber = 0L;
        if (node.hasNonNull("sequenceNumber")) {
            sequenceNumber = node.get("sequenceNumber").asLong(0L);
        }
        int cityId = 0;
        if (node.hasNonNull("cityId")) {
            cityId = node.get("cityId").asInt(0);
        }
        boolean isAutoRegion = false;
        if (node.hasNonNull("isAutoRegion")) {
            isAutoRegion = node.get("isAutoRegion").asBoolean(false);
        }
        // The builder receives null for each absent section and the defaults for absent scalars; a
        // new builder is made on every call, so nothing carries over between events.
        final WidgetRegionAppShortcutItem$Builder resultBuilder = new WidgetRegionAppShortcutItem$Builder()
                .source(applicationSource)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .cityId(cityId)
                .isAutoRegion(isAutoRegion);
        return resultBuilder.build();
    }

}
