/*
 * Builds a ScopedApplicationEvent from nested JSON by walking the source, timeContext and tags
 * objects and their children, rather than reading dotted field names. The single parse method
 * descends group by group and creates a composite value only when its JSON object is present and
 * non-null. An absent group therefore leaves the matching part null instead of filling it with
 * defaults. Each string and composite is interned through the caller's maps as it is built,
 * innermost first: VersionTag, then Version, then Application or EventTagType. Numbers go through
 * Jackson's lenient asInt and asLong with 0 fallbacks instead of strict parsing.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.ScopedApplicationEvent;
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
import ru.yandex.se.log.YandexUserId;

/**
 * Stateless; all sharing happens through the maps passed to parse, which it both reads and
 * extends.
 */
public final class ScopedApplicationEventJsonParserHelper {

    // Strings and value objects are interned through the given maps so equal values share one instance.
    public static BaseEvent parse(JsonNode node, Map<String, String> strings, Map<Object, Object> objects) {
        // applicationSource stays null when there is no source object. When source is present, it
        // is always built, even if both sender and application are missing, giving (null, null).
        ApplicationSource applicationSource = null;
        if (node.hasNonNull("source")) {
            JsonNode sourceNode = node.get("source");

            UserId userId = null;
            // UserId is created only when a sender object exists; an empty sender object still
            // yields a UserId of six nulls.
            if (sourceNode.hasNonNull("sender")) {
                JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId universalUserId = null;
                if (senderNode.hasNonNull("uuid")) {
                    // textValue returns null for a non-text node, so a numeric uuid such as 42 is
                    // not turned into "42" the way the flat parser's asText would turn it.
                    String str = senderNode.get("uuid").textValue();
                    // Interning step: the first occurrence of a string is stored as both key and
                    // value, and later equal strings are swapped for that stored instance.
                    if (strings.containsKey(str)) {
                        str = strings.get(str);
                    } else {
                        strings.put(str, str);
                    }
                    universalUserId = new UniversalUserId(str);
                }

                YandexUserId yandexUserId = null;
                if (senderNode.hasNonNull("yuid")) {
                    String str = senderNode.get("yuid").textValue();
                    if (strings.containsKey(str)) {
                        str = strings.get(str);
                    } else {
                        strings.put(str, str);
                    }
                    yandexUserId = new YandexUserId(str);
                }

                PlatformId platformId = null;
                if (senderNode.hasNonNull("pid")) {
                    String str = senderNode.get("pid").textValue();
                    if (strings.containsKey(str)) {
                        str = strings.get(str);
                    } else {
                        strings.put(str, str);
                    }
                    platformId = new PlatformId(str);
                }

                DeviceId deviceId = null;
                if (senderNode.hasNonNull("did")) {
                    String str = senderNode.get("did").textValue();
                    if (strings.containsKey(str)) {
                        str = strings.get(str);
                    } else {
                        strings.put(str, str);
                    }
                    deviceId = new DeviceId(str);
                }

                FlashId flashId = null;
                if (senderNode.hasNonNull("fuid")) {
                    String str = senderNode.get("fuid").textValue();
                    if (strings.containsKey(str)) {
                        str = strings.get(str);
                    } else {
                        strings.put(str, str);
                    }
                    flashId = new FlashId(str);
                }

                PlatformId2 platformId2 = null;
                if (senderNode.hasNonNull("pid2")) {
                    String str = senderNode.get("pid2").textValue();
                    if (strings.containsKey(str)) {
                        str = strings.get(str);
                    } else {
                        strings.put(str, str);
                    }
                    platformId2 = new PlatformId2(str);
                }

                userId = new UserId(
                        universalUserId,
                        yandexUserId,
                        platformId,
                        deviceId,
                        flashId,
                        platformId2
                );
                // Lookup uses the map's key equality, so the second event with identical ids
                // receives the instance that the first event stored.
                if (objects.containsKey(userId)) {
                    userId = (UserId) objects.get(userId);
                } else {
                    objects.put(userId, userId);
                }
                userId = (UserId) objects.get(userId);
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
                // version stays null when application has no version object, whereas the flat
                // parser always builds a Version of zeros.
                Version version = null;
                if (applicationNode.hasNonNull("version")) {
                    JsonNode versionNode = applicationNode.get("version");

                    int majorVersion = 0;
                    if (versionNode.hasNonNull("majorVersion")) {
                        // asInt(0) accepts a number or numeric text, so 3 and "3" both give 3,
                        // while non-numeric text such as "x" gives 0 instead of throwing.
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

                    // versionTag stays null without a versionTag object, so the Version built
                    // below may carry a null tag.
                    VersionTag versionTag = null;
                    if (versionNode.hasNonNull("versionTag")) {
                        JsonNode versionTagNode = versionNode.get("versionTag");

                        VersionMeta tagType = null;
                        if (versionTagNode.hasNonNull("tagType")) {
                            // An unknown tagType name makes valueOf throw IllegalArgumentException
                            // and ends the parse; unlike the numeric fields, there is no fallback.
                            tagType = VersionMeta.valueOf(
                                    versionTagNode.get("tagType").textValue()
                            );
                        }
                        int tagIndex = 0;
                        if (versionTagNode.hasNonNull("tagIndex")) {
                            tagIndex = versionTagNode.get("tagIndex").asInt(0);
                        }

                        // The tag is interned before the Version that embeds it, so equal versions
                        // built later hold the shared tag instance.
                        versionTag = new VersionTag(tagType, tagIndex);
                        if (objects.containsKey(versionTag)) {
                            versionTag = (VersionTag) objects.get(versionTag);
                        } else {
                            objects.put(versionTag, versionTag);
                        }
                        versionTag = (VersionTag) objects.get(versionTag);
                    }

                    version = new Version(
                            majorVersion,
                            minorVersion,
                            revision,
                            build,
                            versionTag
                    );
                    if (objects.containsKey(version)) {
                        version = (Version) objects.get(version);
                    } else {
                        objects.put(version, version);
                    }
                    version = (Version) objects.get(version);
                }

                ApplicationType type = null;
                if (applicationNode.hasNonNull("type")) {
                    type = ApplicationType.valueOf(applicationNode.get("type").textValue());
                }

                // Application is built as soon as an application object exists, even if name,
                // version and type are all absent.
                application = new Application(name, version, type);
                if (objects.containsKey(application)) {
                    application = (Application) objects.get(application);
                } else {
                    objects.put(application, application);
                }
                application = (Application) objects.get(application);
            }

            // Not interned: every event gets a fresh ApplicationSource around the shared UserId
            // and Application.
            applicationSource = new ApplicationSource(
                    userId,
                    application
            );
        }

        TimeContext timeContext = null;
        // Each top-level group is looked up by name on its own, so the order of source,
        // timeContext and tags in the JSON has no effect.
        if (node.hasNonNull("timeContext")) {
            JsonNode timeContextNode = node.get("timeContext");

            Timestamp timestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0L) turns both 1700000000000 and the text "1700000000000" into that long.
                // Unparsable text gives a Timestamp of 0 rather than a null timestamp.
                timestamp = new Timestamp(timestampNode.asLong(0L));
            }

            TimeZone timeZone = null;
            if (timeContextNode.hasNonNull("tz")) {
                String str = timeContextNode.get("tz").textValue();
                if (strings.containsKey(str)) {
                    str = strings.get(str);
                } else {
                    strings.put(str, str);
                }
                timeZone = new TimeZone(str);
            }

            // TimeContext is built whenever the timeContext object exists, so {} gives
            // TimeContext(null, null).
            timeContext = new TimeContext(timestamp, timeZone);
            if (objects.containsKey(timeContext)) {
                timeContext = (TimeContext) objects.get(timeContext);
            } else {
                objects.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) objects.get(timeContext);
        }

        EventTagType tags = null;
        if (node.hasNonNull("tags")) {
            JsonNode tagsNode = node.get("tags");

            // tags.version repeats the application version steps against the same objects map, so
            // a tag version equal to the application's version resolves to the same instance.
            Version version = null;
            if (tagsNode.hasNonNull("version")) {
                JsonNode versionNode = tagsNode.get("version");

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
                        tagType = VersionMeta.valueOf(
                                versionTagNode.get("tagType").textValue()
                        );
                    }
                    int tagIndex = 0;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                    }

                    versionTag = new VersionTag(tagType, tagIndex);
                    if (objects.containsKey(versionTag)) {
                        versionTag = (VersionTag) objects.get(versionTag);
                    } else {
                        objects.put(versionTag, versionTag);
                    }
                    versionTag = (VersionTag) objects.get(versionTag);
                }

                version = new Version(
                        majorVersion,
                        minorVersion,
                        revision,
                        build,
                        versionTag
                );
                if (objects.containsKey(version)) {
                    version = (Version) objects.get(version);
                } else {
                    objects.put(version, version);
                }
                version = (Version) objects.get(version);
            }


            boolean deprecated = false;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) gives true for a JSON true and for the text "true"; an absent
                // field leaves deprecated false.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            }
            EventPriority priority = null;
            if (tagsNode.hasNonNull("priority")) {
                JsonNode priorityNode = tagsNode.get("priority");
                // intValue, unlike asInt, does not parse text: a numeric 5 gives 5, but the string
                // "5" gives 0, whereas the flat parser would read it as 5.
                priority = new EventPriority(priorityNode.intValue());
            }

            // tags is built whenever the tags object exists, so {} gives (null, false, null).
            tags = new EventTagType(
                    version,
                    deprecated,
                    priority
            );
            if (objects.containsKey(tags)) {
                tags = (EventTagType) objects.get(tags);
            } else {
                objects.put(tags, tags);
            }
            tags = (EventTagType) objects.get(tags);
        }

        long sequenceNumber = 0L;
        if (node.hasNonNull("sequenceNumber")) {
            // asLong(0L) also accepts numeric text, and a missing or unparsable value both give 0.
            sequenceNumber = node.get("sequenceNumber").asLong(0L);
        }
        ScopeType scope = null;
        if (node.hasNonNull("scope")) {
            // The scope text must name a ScopeType constant exactly; when the field is absent,
            // scope stays null.
            scope = ScopeType.valueOf(node.get("scope").textValue());
        }

        // Any of source, timeContext, tags and scope may be null here, depending on which
        // top-level fields were present in the JSON.
        return new ScopedApplicationEvent.Builder()
                .source(applicationSource)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .scope(scope)
                .build();
    }
}
