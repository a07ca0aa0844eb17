/*
 * Turns one nested JSON event tree into a WidgetLifecycleEvent by walking the source, timeContext
 * and tags objects and then the scalar fields at the root. Each identifier string and the
 * application name goes through the caller's dictionary, so equal strings share one instance. Each
 * composite value object built (user id, version tag, version, application, time context, tag set)
 * goes through the caller's cache, so equal objects share one instance. Both maps are read and
 * written on every call, so the caller decides how long that sharing lasts.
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
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetLifecycleEvent;
import ru.yandex.se.log.WidgetLifecycleEvent$Builder;
import ru.yandex.se.log.WidgetLifecycleEventType;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.YandexUserId;

public final class WidgetLifecycleEventJsonParserHelper {
    /**
     * Reads root and fills dictionary and cache as a side effect, so passing the same two maps to
     * many calls is what makes repeated strings and objects share instances across events. Any
     * child object or field that is missing or JSON null leaves its value null, 0 or false rather
     * than failing. An unknown enum name makes valueOf throw IllegalArgumentException.
     */
    public static BaseEvent parse(final JsonNode root, final Map<String, String> dictionary, final Map<Object, Object> cache) {
        ApplicationSource source = null;

        // Without a source object the event gets a null source. With one, an ApplicationSource is
        // built even when both sender and application are missing, in which case both of its parts
        // are null.
        if (root.hasNonNull("source")) {
            JsonNode tempNode = root.get("source");
            UserId sender = null;

            if (tempNode.hasNonNull("sender")) {
                JsonNode tempNode2 = tempNode.get("sender");
                UniversalUserId uuid = null;

                if (tempNode2.hasNonNull("uuid")) {
                    JsonNode tempNode3 = tempNode2.get("uuid");
                    // textValue returns the string only for a JSON text node and null for any
                    // other node type, so a numeric id is not turned into text here.
                    String tempString = tempNode3.textValue();

                    // String interning: the first time a value is seen it is stored mapped to
                    // itself, and later equal values are swapped for that stored instance. For
                    // example, two events with uuid "abc" end up holding the same String object.
                    if (dictionary.containsKey(tempString)) {
                        tempString = dictionary.get(tempString);
                    } else {
                        dictionary.put(tempString, tempString);
                    }

                    uuid = new UniversalUserId(tempString);
                }

                YandexUserId yuid = null;

                if (tempNode2.hasNonNull("yuid")) {
                    JsonNode tempNode3 = tempNode2.get("yuid");
                    String tempString = tempNode3.textValue();

                    if (dictionary.containsKey(tempString)) {
                        tempString = dictionary.get(tempString);
                    } else {
                        dictionary.put(tempString, tempString);
                    }

                    yuid = new YandexUserId(tempString);
                }

                PlatformId pid = null;

                if (tempNode2.hasNonNull("pid")) {
                    JsonNode tempNode3 = tempNode2.get("pid");
                    String tempString = tempNode3.textValue();

                    if (dictionary.containsKey(tempString)) {
                        tempString = dictionary.get(tempString);
                    } else {
                        dictionary.put(tempString, tempString);
                    }

                    pid = new PlatformId(tempString);
                }

                DeviceId did = null;

                if (tempNode2.hasNonNull("did")) {
                    JsonNode tempNode3 = tempNode2.get("did");
                    String tempString = tempNode3.textValue();

                    if (dictionary.containsKey(tempString)) {
                        tempString = dictionary.get(tempString);
                    } else {
                        dictionary.put(tempString, tempString);
                    }

                    did = new DeviceId(tempString);
                }

                FlashId fuid = null;

                if (tempNode2.hasNonNull("fuid")) {
                    JsonNode tempNode3 = tempNode2.get("fuid");
                    String tempString = tempNode3.textValue();

                    if (dictionary.containsKey(tempString)) {
                        tempString = dictionary.get(tempString);
                    } else {
                        dictionary.put(tempString, tempString);
                    }

                    fuid = new FlashId(tempString);
                }

                PlatformId2 pid2 = null;

                if (tempNode2.hasNonNull("pid2")) {
                    JsonNode tempNode3 = tempNode2.get("pid2");
                    String tempString = tempNode3.textValue();

                    if (dictionary.containsKey(tempString)) {
                        tempString = dictionary.get(tempString);
                    } else {
                        dictionary.put(tempString, tempString);
                    }

                    pid2 = new PlatformId2(tempString);
                }

                // The UserId carries only the ids present in the sender object; each absent one
                // stays null.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);

                // Canonicalisation through the shared cache: a UserId equal to one already stored,
                // as judged by the type's equals and hashCode, is replaced by the stored instance;
                // otherwise this one becomes the stored instance.
                if (cache.containsKey(sender)) {
                    sender = (UserId) cache.get(sender);
                } else {
                    cache.put(sender, sender);
                }

                // After either branch the cache holds an entry for this key, so this lookup yields
                // the canonical instance in both cases.
                sender = (UserId) cache.get(sender);
            }

            Application application = null;

            if (tempNode.hasNonNull("application")) {
                JsonNode tempNode2 = tempNode.get("application");
                String name = null;

                if (tempNode2.hasNonNull("name")) {
                    JsonNode tempNode3 = tempNode2.get("name");
                    name = tempNode3.textValue();

                    if (dictionary.containsKey(name)) {
                        name = dictionary.get(name);
                    } else {
                        dictionary.put(name, name);
                    }
                }

                Version version = null;

                if (tempNode2.hasNonNull("version")) {
                    JsonNode tempNode3 = tempNode2.get("version");
                    // asInt(0) converts a numeric node and parses a text node. It falls back to 0
                    // when the text is not a number, so "7" gives 7 and "x" gives 0. A missing
                    // field also gives 0.
                    int majorVersion = (tempNode3.hasNonNull("majorVersion") ? tempNode3.get("majorVersion").asInt(0) : 0);
                    int minorVersion = (tempNode3.hasNonNull("minorVersion") ? tempNode3.get("minorVersion").asInt(0) : 0);
                    int revision = (tempNode3.hasNonNull("revision") ? tempNode3.get("revision").asInt(0) : 0);
                    int build = (tempNode3.hasNonNull("build") ? tempNode3.get("build").asInt(0) : 0);
                    VersionTag versionTag = null;

                    if (tempNode3.hasNonNull("versionTag")) {
                        JsonNode tempNode4 = tempNode3.get("versionTag");
                        // A tagType that is present must be text naming a VersionMeta constant. A
                        // non-text node yields a null name, and valueOf then throws
                        // NullPointerException.
                        VersionMeta tagType = (tempNode4.hasNonNull("tagType") ? VersionMeta.valueOf(tempNode4.get("tagType").textValue()) : null);
                        int tagIndex = (tempNode4.hasNonNull("tagIndex") ? tempNode4.get("tagIndex").asInt(0) : 0);
                        versionTag = new VersionTag(tagType, tagIndex);

                        if (cache.containsKey(versionTag)) {
                            versionTag = (VersionTag) cache.get(versionTag);
                        } else {
                            cache.put(versionTag, versionTag);
                        }

                        versionTag = (VersionTag) cache.get(versionTag);
                    }

                    // The version object is only built when a version node exists. The same cache
                    // also serves tags.version below, so equal versions from both places share one
                    // instance.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);

                    if (cache.containsKey(version)) {
                        version = (Version) cache.get(version);
                    } else {
                        cache.put(version, version);
                    }

                    version = (Version) cache.get(version);
                }

                // A missing type leaves the application type null. The Application is still built
                // and cached even if name and version are null too.
                ApplicationType type = (tempNode2.hasNonNull("type") ? ApplicationType.valueOf(tempNode2.get("type").textValue()) : null);
                application = new Application(name, version, type);

                if (cache.containsKey(application)) {
                    application = (Application) cache.get(application);
                } else {
                    cache.put(application, application);
                }

                application = (Application) cache.get(application);
            }

            source = new ApplicationSource(sender, application);
        }

        TimeContext timeContext = null;

        if (root.hasNonNull("timeContext")) {
            JsonNode tempNode = root.get("timeContext");
            Timestamp timestamp = null;

            if (tempNode.hasNonNull("timestamp")) {
                JsonNode tempNode2 = tempNode.get("timestamp");
                // asLong(0) takes a numeric value or parseable text and gives 0 otherwise, so a
                // timestamp field that is present but unreadable becomes Timestamp(0), not null.
                timestamp = new Timestamp(tempNode2.asLong(0));
            }

            TimeZone tz = null;

            if (tempNode.hasNonNull("tz")) {
                JsonNode tempNode2 = tempNode.get("tz");
                String tempString = tempNode2.textValue();

                if (dictionary.containsKey(tempString)) {
                    tempString = dictionary.get(tempString);
                } else {
                    dictionary.put(tempString, tempString);
                }

                tz = new TimeZone(tempString);
            }

            // A timeContext object that is present always yields a TimeContext, even with both
            // timestamp and tz null.
            timeContext = new TimeContext(timestamp, tz);

            if (cache.containsKey(timeContext)) {
                timeContext = (TimeContext) cache.get(timeContext);
            } else {
                cache.put(timeContext, timeContext);
            }

            timeContext = (TimeContext) cache.get(timeContext);
        }

        EventTagType tags = null;

        if (root.hasNonNull("tags")) {
            JsonNode tempNode = root.get("tags");
            Version version = null;

            // This parses the same version layout as the application version, but from the tags
            // object; cached instances are shared between the two.
            if (tempNode.hasNonNull("version")) {
                JsonNode tempNode2 = tempNode.get("version");
                int majorVersion = (tempNode2.hasNonNull("majorVersion") ? tempNode2.get("majorVersion").asInt(0) : 0);
                int minorVersion = (tempNode2.hasNonNull("minorVersion") ? tempNode2.get("minorVersion").asInt(0) : 0);
                int revision = (tempNode2.hasNonNull("revision") ? tempNode2.get("revision").asInt(0) : 0);
                int build = (tempNode2.hasNonNull("build") ? tempNode2.get("build").asInt(0) : 0);
                VersionTag versionTag = null;

                if (tempNode2.hasNonNull("versionTag")) {
                    JsonNode tempNode3 = tempNode2.get("versionTag");
                    VersionMeta tagType = (tempNode3.hasNonNull("tagType") ? VersionMeta.valueOf(tempNode3.get("tagType").textValue()) : null);
                    int tagIndex = (tempNode3.hasNonNull("tagIndex") ? tempNode3.get("tagIndex").asInt(0) : 0);
                    versionTag = new VersionTag(tagType, tagIndex);

                    if (cache.containsKey(versionTag)) {
                        versionTag = (VersionTag) cache.get(versionTag);
                    } else {
                        cache.put(versionTag, versionTag);
                    }

                    versionTag = (VersionTag) cache.get(versionTag);
                }

                version = new Version(majorVersion, minorVersion, revision, build, versionTag);

                if (cache.containsKey(version)) {
                    version = (Version) cache.get(version);
                } else {
                    cache.put(version, version);
                }

                version = (Version) cache.get(version);
            }

            // asBoolean(false) returns the value of a boolean node and falls back to false for
            // content it cannot convert.
            boolean deprecated = (tempNode.hasNonNull("deprecated") ? tempNode.get("deprecated").asBoolean(false) : false);
            EventPriority priority = null;

            if (tempNode.hasNonNull("priority")) {
                JsonNode tempNode2 = tempNode.get("priority");
                // intValue, unlike asInt, does not parse text: it yields 0 for a non-numeric node,
                // so a priority given as "5" becomes EventPriority(0).
                priority = new EventPriority(tempNode2.intValue());
            }

            tags = new EventTagType(version, deprecated, priority);

            if (cache.containsKey(tags)) {
                tags = (EventTagType) cache.get(tags);
            } else {
                cache.put(tags, tags);
            }

            tags = (EventTagType) cache.get(tags);
        }

        // A missing sequenceNumber gives 0, and a missing scope, size or eventType gives null.
        // Like the other enum fields, these three throw for a name that matches no constant.
        long sequenceNumber = (root.hasNonNull("sequenceNumber") ? root.get("sequenceNumber").asLong(0) : 0);
        ScopeType scope = (root.hasNonNull("scope") ? ScopeType.valueOf(root.get("scope").textValue()) : null);
        WidgetSize size = (root.hasNonNull("size") ? WidgetSize.valueOf(root.get("size").textValue()) : null);
        WidgetLifecycleEventType eventType = (root.hasNonNull("eventType") ? WidgetLifecycleEventType.valueOf(root.get("eventType").textValue()) : null);

        // The builder receives every field, null ones included, so build gets each value parsed
        // above.
        return new WidgetLifecycleEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .scope(scope)
            .size(size)
            .eventType(eventType)
            .build();
    }
}
