/*
 * Builds an application-start event from nested JSON shaped as source{sender,
 * application{version{versionTag}}}, timeContext, tags{version{versionTag}}, sequenceNumber and
 * from. Each level is read only when its node exists and is not JSON null; otherwise that part of
 * the event stays null. Text values go through the shared `strings` map and composite values
 * through the shared `objects` map, so equal values reuse one instance across calls that reuse the
 * maps. Inner values are built before the objects that contain them, and the results go to the
 * event builder. Numbers and booleans are read with Jackson's lenient accessors, which fall back
 * to defaults instead of throwing.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationStartEvent$Builder;
import ru.yandex.se.log.ApplicationStartSource;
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
 * Stateless holder of one static routine; state exists only in the maps supplied per call.
 */
public final class ApplicationStartEventJsonParserHelper {
    /**
     * Both maps are changed as a side effect. Missing or null nodes produce null or default parts
     * rather than errors, and only enum names and string-keyed map lookups can make the call fail
     * on bad input.
     */
    public static BaseEvent parse(JsonNode rootNode, Map<String, String> strings, Map<Object, Object> objects) {
        ApplicationSource source = null;
        // When "source" is absent the whole ApplicationSource stays null. When it is present, the
        // source is still built even if both sender and application are missing.
        if (rootNode.hasNonNull("source")) {
            final JsonNode sourceNode = rootNode.get("source");
            UserId sender = null;
            // A missing "sender" leaves sender null, not a UserId of nulls; this differs from the
            // flat layout, which always builds one.
            if (sourceNode.hasNonNull("sender")) {
                final JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId uuid = null;
                if (senderNode.hasNonNull("uuid")) {
                    // textValue gives null for a non-string node, such as a number, so such a uuid
                    // becomes a null string handed to the map lookup and the id constructor.
                    String stringValue = senderNode.get("uuid").textValue();
                    // Interning: an equal string already in the map is swapped for the stored
                    // instance; otherwise this one is stored, keyed by itself.
                    if (strings.containsKey(stringValue)) {
                        stringValue = strings.get(stringValue);
                    } else {
                        strings.put(stringValue, stringValue);
                    }
                    uuid = new UniversalUserId(stringValue);
                }
                YandexUserId yuid = null;
                if (senderNode.hasNonNull("yuid")) {
                    String stringValue = senderNode.get("yuid").textValue();
                    if (strings.containsKey(stringValue)) {
                        stringValue = strings.get(stringValue);
                    } else {
                        strings.put(stringValue, stringValue);
                    }
                    yuid = new YandexUserId(stringValue);
                }
                PlatformId pid = null;
                if (senderNode.hasNonNull("pid")) {
                    String stringValue = senderNode.get("pid").textValue();
                    if (strings.containsKey(stringValue)) {
                        stringValue = strings.get(stringValue);
                    } else {
                        strings.put(stringValue, stringValue);
                    }
                    pid = new PlatformId(stringValue);
                }
                DeviceId did = null;
                if (senderNode.hasNonNull("did")) {
                    String stringValue = senderNode.get("did").textValue();
                    if (strings.containsKey(stringValue)) {
                        stringValue = strings.get(stringValue);
                    } else {
                        strings.put(stringValue, stringValue);
                    }
                    did = new DeviceId(stringValue);
                }
                FlashId fuid = null;
                if (senderNode.hasNonNull("fuid")) {
                    String stringValue = senderNode.get("fuid").textValue();
                    if (strings.containsKey(stringValue)) {
                        stringValue = strings.get(stringValue);
                    } else {
                        strings.put(stringValue, stringValue);
                    }
                    fuid = new FlashId(stringValue);
                }
                PlatformId2 pid2 = null;
                if (senderNode.hasNonNull("pid2")) {
                    String stringValue = senderNode.get("pid2").textValue();
                    if (strings.containsKey(stringValue)) {
                        stringValue = strings.get(stringValue);
                    } else {
                        strings.put(stringValue, stringValue);
                    }
                    pid2 = new PlatformId2(stringValue);
                }
                {
                    // Interned by equality, so two events from the same sender end up holding one
                    // shared UserId instance.
                    UserId object = new UserId(uuid, yuid, pid, did, fuid, pid2);
                    if (objects.containsKey(object)) {
                        object = (UserId) objects.get(object);
                    } else {
                        objects.put(object, object);
                    }
                    // Fetched again after the put, so `sender` is always the canonical instance
                    // held by `objects`.
                    sender = (UserId) objects.get(object);
                }
            }
            Application application = null;
            if (sourceNode.hasNonNull("application")) {
                final JsonNode applicationNode = sourceNode.get("application");
                String name = null;
                if (applicationNode.hasNonNull("name")) {
                    String stringValue = applicationNode.get("name").textValue();
                    if (strings.containsKey(stringValue)) {
                        stringValue = strings.get(stringValue);
                    } else {
                        strings.put(stringValue, stringValue);
                    }
                    name = stringValue;
                }
                Version version = null;
                // The version is built only when its node exists, so an application with no
                // "version" has a null version rather than one of zeros.
                if (applicationNode.hasNonNull("version")) {
                    final JsonNode versionNode = applicationNode.get("version");
                    int majorVersion = 0;
                    if (versionNode.hasNonNull("majorVersion")) {
                        // asInt(0) takes an int from a number node or from numeric text, and gives
                        // 0 when the text is not a number. Thus "7" and 7 both yield 7, and "x"
                        // yields 0.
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
                    // Without a "versionTag" node the version carries a null tag; the flat layout
                    // would instead carry a (null, 0) tag.
                    if (versionNode.hasNonNull("versionTag")) {
                        final JsonNode versionTagNode = versionNode.get("versionTag");
                        VersionMeta tagType = null;
                        if (versionTagNode.hasNonNull("tagType")) {
                            // valueOf needs the exact constant name. An unknown name throws
                            // IllegalArgumentException, and a non-string node gives a null name,
                            // which valueOf rejects with NullPointerException.
                            tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                        }
                        int tagIndex = 0;
                        if (versionTagNode.hasNonNull("tagIndex")) {
                            tagIndex = versionTagNode.get("tagIndex").asInt(0);
                        }
                        {
                            VersionTag object = new VersionTag(tagType, tagIndex);
                            if (objects.containsKey(object)) {
                                object = (VersionTag) objects.get(object);
                            } else {
                                objects.put(object, object);
                            }
                            versionTag = (VersionTag) objects.get(object);
                        }
                    }
                    {
                        Version object = new Version(majorVersion, minorVersion, revision, build, versionTag);
                        if (objects.containsKey(object)) {
                            object = (Version) objects.get(object);
                        } else {
                            objects.put(object, object);
                        }
                        version = (Version) objects.get(object);
                    }
                }
                ApplicationType type = null;
                if (applicationNode.hasNonNull("type")) {
                    type = ApplicationType.valueOf(applicationNode.get("type").textValue());
                }
                {
                    // Name, version and type may each be null here; interning still applies, so
                    // equal combinations share one Application.
                    Application object = new Application(name, version, type);
                    if (objects.containsKey(object)) {
                        object = (Application) objects.get(object);
                    } else {
                        objects.put(object, object);
                    }
                    application = (Application) objects.get(object);
                }
            }
            {
                // The source is the one composite not passed through `objects`, so each event gets
                // its own ApplicationSource instance.
                source = new ApplicationSource(sender, application);
            }
        }
        TimeContext timeContext = null;
        // Missing "timeContext" leaves it null. If the node is present but empty, the result is an
        // interned TimeContext of (null, null).
        if (rootNode.hasNonNull("timeContext")) {
            final JsonNode timeContextNode = rootNode.get("timeContext");
            Timestamp timestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                final JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0L) accepts a number or numeric text and falls back to 0 for anything
                // else. The result is a Timestamp of 0, not a null timestamp.
                timestamp = new Timestamp(timestampNode.asLong(0L));
            }
            TimeZone tz = null;
            if (timeContextNode.hasNonNull("tz")) {
                String stringValue = timeContextNode.get("tz").textValue();
                if (strings.containsKey(stringValue)) {
                    stringValue = strings.get(stringValue);
                } else {
                    strings.put(stringValue, stringValue);
                }
                tz = new TimeZone(stringValue);
            }
            {
                TimeContext object = new TimeContext(timestamp, tz);
                if (objects.containsKey(object)) {
                    object = (TimeContext) objects.get(object);
                } else {
                    objects.put(object, object);
                }
                timeContext = (TimeContext) objects.get(object);
            }
        }
        EventTagType tags = null;
        // The tags block mirrors the application version parsing but reads its own "version"
        // subnode, so the two versions are built independently before interning may merge equal
        // ones.
        if (rootNode.hasNonNull("tags")) {
            final JsonNode tagsNode = rootNode.get("tags");
            Version version = null;
            if (tagsNode.hasNonNull("version")) {
                final JsonNode versionNode = tagsNode.get("version");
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
                    final JsonNode versionTagNode = versionNode.get("versionTag");
                    VersionMeta tagType = null;
                    if (versionTagNode.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                    }
                    {
                        VersionTag object = new VersionTag(tagType, tagIndex);
                        if (objects.containsKey(object)) {
                            object = (VersionTag) objects.get(object);
                        } else {
                            objects.put(object, object);
                        }
                        versionTag = (VersionTag) objects.get(object);
                    }
                }
                {
                    Version object = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objects.containsKey(object)) {
                        object = (Version) objects.get(object);
                    } else {
                        objects.put(object, object);
                    }
                    version = (Version) objects.get(object);
                }
            }
            boolean deprecated = false;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) uses the node's boolean reading and falls back to false when
                // the node cannot be read as one.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            }
            EventPriority priority = null;
            if (tagsNode.hasNonNull("priority")) {
                final JsonNode priorityNode = tagsNode.get("priority");
                // intValue does not parse text: for a numeric node it gives the number as int, and
                // for a string like "5" it gives 0. This is stricter than the asInt used for the
                // version fields.
                priority = new EventPriority(priorityNode.intValue());
            }
            {
                // Interned even when its version and priority are null, so events with equal tag
                // sets share one EventTagType.
                EventTagType object = new EventTagType(version, deprecated, priority);
                if (objects.containsKey(object)) {
                    object = (EventTagType) objects.get(object);
                } else {
                    objects.put(object, object);
                }
                tags = (EventTagType) objects.get(object);
            }
        }
        long sequenceNumber = 0L;
        if (rootNode.hasNonNull("sequenceNumber")) {
            // Defaults to 0 both when the field is absent and when its text is not a number.
            sequenceNumber = rootNode.get("sequenceNumber").asLong(0L);
        }
        ApplicationStartSource from = null;
        if (rootNode.hasNonNull("from")) {
            // Same rule as the other enums: an unknown or non-string value throws instead of
            // defaulting.
            from = ApplicationStartSource.valueOf(rootNode.get("from").textValue());
        }
        // Any of source, timeContext, tags and from may reach the builder as null here, depending
        // on which top-level nodes the input had.
        return new ApplicationStartEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .from(from)
                .build();
    }
}
