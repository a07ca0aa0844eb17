/*
 * Builds a ViewportCardShownEvent from a nested Jackson JSON tree, where source, timeContext and
 * tags are sub-objects and sequenceNumber, requestId and elementId sit at the top level. The
 * single static parse walks the tree from the top down. Each present, non-null field becomes a
 * value object, absent ones stay null, zero or false, and everything is then handed to the event
 * builder. Two caller-owned maps are shared across calls and changed by them: strings pools text
 * so equal strings reuse one instance, and objects pools composite values (UserId, VersionTag,
 * Version, Application, TimeContext, EventTagType) so equal ones reuse one instance.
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
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.ViewportCardShownEvent;
import ru.yandex.se.log.ViewportCardShownEvent$Builder;
import ru.yandex.se.log.ViewportSource;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state of its own; all pooling lives in the maps the caller passes to parse.
 */
public final class ViewportCardShownEventJsonParserHelper {
    /**
     * Returns the built event typed as BaseEvent. root must be the event's JSON object, and
     * strings and objects must be non-null and writable, since text fields and composite values
     * are looked up and possibly inserted there. Because the maps outlive the call, values from
     * earlier events are reused: a second event with the same sender gets the very UserId instance
     * stored for the first.
     */
    public static BaseEvent parse(
            final JsonNode root,
            final Map<String, String> strings,
            final Map<Object, Object> objects) {
        // source stays null when the key is missing or JSON null. When it is present, sender and
        // application inside it are each optional in the same way, so an empty object {} yields a
        // ViewportSource with both parts null.
        ViewportSource source = null;
        if (root.hasNonNull("source")) {
            JsonNode value = root.get("source");
            UserId sender = null;
            {
                // A present sender always produces a UserId, even when none of its six id fields
                // are set; in that case all six constructor arguments are null.
                if (value.hasNonNull("sender")) {
                    JsonNode value_ = value.get("sender");
                    UniversalUserId uuid = null;
                    {
                        if (value_.hasNonNull("uuid")) {
                            // textValue() returns the string only for a JSON text node; any other
                            // node kind reads as null.
                            String value__ = value_.get("uuid").textValue();

                            // String pooling: the first time a text is seen it is stored as its
                            // own key and value, and later equal texts are swapped for that stored
                            // instance, so many events with the same uuid share one String.
                            if (strings.containsKey(value__)) {
                                value__ = strings.get(value__);
                            } else {
                                strings.put(value__, value__);
                            }

                            uuid = new UniversalUserId(value__);
                        }
                    }

                    YandexUserId yuid = null;
                    {
                        if (value_.hasNonNull("yuid")) {
                            String value__ = value_.get("yuid").textValue();

                            if (strings.containsKey(value__)) {
                                value__ = strings.get(value__);
                            } else {
                                strings.put(value__, value__);
                            }

                            yuid = new YandexUserId(value__);
                        }
                    }

                    PlatformId pid = null;
                    {
                        if (value_.hasNonNull("pid")) {
                            String value__ = value_.get("pid").textValue();

                            if (strings.containsKey(value__)) {
                                value__ = strings.get(value__);
                            } else {
                                strings.put(value__, value__);
                            }

                            pid = new PlatformId(value__);
                        }
                    }

                    DeviceId did = null;
                    {
                        if (value_.hasNonNull("did")) {
                            String value__ = value_.get("did").textValue();

                            if (strings.containsKey(value__)) {
                                value__ = strings.get(value__);
                            } else {
                                strings.put(value__, value__);
                            }

                            did = new DeviceId(value__);
                        }
                    }

                    FlashId fuid = null;
                    {
                        if (value_.hasNonNull("fuid")) {
                            String value__ = value_.get("fuid").textValue();

                            if (strings.containsKey(value__)) {
                                value__ = strings.get(value__);
                            } else {
                                strings.put(value__, value__);
                            }

                            fuid = new FlashId(value__);
                        }
                    }

                    PlatformId2 pid2 = null;
                    {
                        if (value_.hasNonNull("pid2")) {
                            String value__ = value_.get("pid2").textValue();

                            if (strings.containsKey(value__)) {
                                value__ = strings.get(value__);
                            } else {
                                strings.put(value__, value__);
                            }

                            pid2 = new PlatformId2(value__);
                        }
                    }

                    // The UserId is pooled by its own equality: if an equal one is already stored,
                    // that one replaces this fresh instance; otherwise this instance becomes the
                    // stored one.
                    UserId value__ = new UserId(uuid, yuid, pid, did, fuid, pid2);

                    if (objects.containsKey(value__)) {
                        value__ = (UserId) objects.get(value__);
                    } else {
                        objects.put(value__, value__);
                    }

                    // Reading back from the map yields the pooled instance in both branches, so
                    // sender holds the instance kept in objects.
                    sender = (UserId) objects.get(value__);
                }
            }

            Application application = null;
            {
                if (value.hasNonNull("application")) {
                    JsonNode value_ = value.get("application");
                    String name = null;
                    {
                        if (value_.hasNonNull("name")) {
                            String value__ = value_.get("name").textValue();

                            if (strings.containsKey(value__)) {
                                value__ = strings.get(value__);
                            } else {
                                strings.put(value__, value__);
                            }

                            name = value__;
                        }
                    }

                    Version version = null;
                    {
                        if (value_.hasNonNull("version")) {
                            JsonNode value__ = value_.get("version");
                            // Each version part defaults to 0 when absent or null. asInt(0) also
                            // converts numeric text, so "majorVersion": "3" gives 3, and it falls
                            // back to 0 for text that is not a number.
                            int majorVersion;
                            {
                                if (value__.hasNonNull("majorVersion")) {
                                    majorVersion = value__.get("majorVersion").asInt(0);
                                } else {
                                    majorVersion = 0;
                                }
                            }

                            int minorVersion;
                            {
                                if (value__.hasNonNull("minorVersion")) {
                                    minorVersion = value__.get("minorVersion").asInt(0);
                                } else {
                                    minorVersion = 0;
                                }
                            }

                            int revision;
                            {
                                if (value__.hasNonNull("revision")) {
                                    revision = value__.get("revision").asInt(0);
                                } else {
                                    revision = 0;
                                }
                            }

                            int build;
                            {
                                if (value__.hasNonNull("build")) {
                                    build = value__.get("build").asInt(0);
                                } else {
                                    build = 0;
                                }
                            }

                            VersionTag versionTag = null;
                            {
                                if (value__.hasNonNull("versionTag")) {
                                    JsonNode value___ = value__.get("versionTag");
                                    VersionMeta tagType = null;
                                    {
                                        if (value___.hasNonNull("tagType")) {
                                            // Enum.valueOf needs the exact constant name and
                                            // throws IllegalArgumentException for an unknown one,
                                            // so an unrecognised tagType aborts the whole parse;
                                            // an absent tagType leaves it null.
                                            tagType = VersionMeta.valueOf(value___.get("tagType").textValue());
                                        }
                                    }

                                    int tagIndex;
                                    {
                                        if (value___.hasNonNull("tagIndex")) {
                                            tagIndex = value___.get("tagIndex").asInt(0);
                                        } else {
                                            tagIndex = 0;
                                        }
                                    }

                                    // The tag is pooled before the Version that contains it, so
                                    // equal versions end up pointing at the same VersionTag
                                    // instance.
                                    VersionTag value___2 = new VersionTag(tagType, tagIndex);

                                    if (objects.containsKey(value___2)) {
                                        value___2 = (VersionTag) objects.get(value___2);
                                    } else {
                                        objects.put(value___2, value___2);
                                    }

                                    versionTag = (VersionTag) objects.get(value___2);
                                }
                            }

                            // Version is pooled after its parts; when versionTag is absent it is
                            // built with a null tag.
                            Version value___2 = new Version(majorVersion, minorVersion, revision, build, versionTag);

                            if (objects.containsKey(value___2)) {
                                value___2 = (Version) objects.get(value___2);
                            } else {
                                objects.put(value___2, value___2);
                            }

                            version = (Version) objects.get(value___2);
                        }
                    }

                    ApplicationType type = null;
                    {
                        if (value_.hasNonNull("type")) {
                            // Same rule as tagType: the text must match an ApplicationType
                            // constant exactly.
                            type = ApplicationType.valueOf(value_.get("type").textValue());
                        }
                    }

                    // Pooled like UserId, and built from the already pooled version, so matching
                    // compares pooled parts.
                    Application value__ = new Application(name, version, type);

                    if (objects.containsKey(value__)) {
                        value__ = (Application) objects.get(value__);
                    } else {
                        objects.put(value__, value__);
                    }

                    application = (Application) objects.get(value__);
                }
            }

            // The ViewportSource itself is not put into objects: a new instance is made per event,
            // though it holds the pooled sender and application.
            ViewportSource value_ = new ViewportSource(sender, application);

            source = value_;
        }
        // timeContext is optional as a whole; inside it, timestamp and tz are each optional.
        TimeContext timeContext = null;
        {
            if (root.hasNonNull("timeContext")) {
                JsonNode value = root.get("timeContext");
                Timestamp timestamp = null;
                {
                    if (value.hasNonNull("timestamp")) {
                        JsonNode value_ = value.get("timestamp");
                        // asLong(0) keeps the full 64-bit value, so a large number such as
                        // 1500000000000 survives intact; non-numeric text falls back to 0.
                        timestamp = new Timestamp(value_.asLong(0));
                    }
                }

                TimeZone tz = null;
                {
                    if (value.hasNonNull("tz")) {
                        String value_ = value.get("tz").textValue();

                        if (strings.containsKey(value_)) {
                            value_ = strings.get(value_);
                        } else {
                            strings.put(value_, value_);
                        }

                        tz = new TimeZone(value_);
                    }
                }

                // Pooled like the others; with neither key present this is a TimeContext of two
                // nulls, shared by every such event.
                TimeContext value_ = new TimeContext(timestamp, tz);

                if (objects.containsKey(value_)) {
                    value_ = (TimeContext) objects.get(value_);
                } else {
                    objects.put(value_, value_);
                }

                timeContext = (TimeContext) objects.get(value_);
            }
        }

        // tags repeat the version parsing used for the application, with the same keys, zero
        // defaults and pooling, so an equal version here and under source.application share one
        // instance.
        EventTagType tags = null;
        {
            if (root.hasNonNull("tags")) {
                JsonNode value = root.get("tags");
                Version version = null;
                {
                    if (value.hasNonNull("version")) {
                        JsonNode value_ = value.get("version");
                        int majorVersion;
                        {
                            if (value_.hasNonNull("majorVersion")) {
                                majorVersion = value_.get("majorVersion").asInt(0);
                            } else {
                                majorVersion = 0;
                            }
                        }

                        int minorVersion;
                        {
                            if (value_.hasNonNull("minorVersion")) {
                                minorVersion = value_.get("minorVersion").asInt(0);
                            } else {
                                minorVersion = 0;
                            }
                        }

                        int revision;
                        {
                            if (value_.hasNonNull("revision")) {
                                revision = value_.get("revision").asInt(0);
                            } else {
                                revision = 0;
                            }
                        }

                        int build;
                        {
                            if (value_.hasNonNull("build")) {
                                build = value_.get("build").asInt(0);
                            } else {
                                build = 0;
                            }
                        }

                        VersionTag versionTag = null;
                        {
                            if (value_.hasNonNull("versionTag")) {
                                JsonNode value__ = value_.get("versionTag");
                                VersionMeta tagType = null;
                                {
                                    if (value__.hasNonNull("tagType")) {
                                        tagType = VersionMeta.valueOf(value__.get("tagType").textValue());
                                    }
                                }

                                int tagIndex;
                                {
                                    if (value__.hasNonNull("tagIndex")) {
                                        tagIndex = value__.get("tagIndex").asInt(0);
                                    } else {
                                        tagIndex = 0;
                                    }
                                }

                                VersionTag value___ = new VersionTag(tagType, tagIndex);

                                if (objects.containsKey(value___)) {
                                    value___ = (VersionTag) objects.get(value___);
                                } else {
                                    objects.put(value___, value___);
                                }

                                versionTag = (VersionTag) objects.get(value___);
                            }
                        }

                        Version value__ = new Version(majorVersion, minorVersion, revision, build, versionTag);

                        if (objects.containsKey(value__)) {
                            value__ = (Version) objects.get(value__);
                        } else {
                            objects.put(value__, value__);
                        }

                        version = (Version) objects.get(value__);
                    }
                }

                boolean deprecated;
                {
                    if (value.hasNonNull("deprecated")) {
                        // asBoolean(false) reads JSON true/false and also the text "true"; other
                        // values read as false, as does an absent key.
                        deprecated = value.get("deprecated").asBoolean(false);
                    } else {
                        deprecated = false;
                    }
                }

                EventPriority priority = null;
                {
                    if (value.hasNonNull("priority")) {
                        JsonNode value_ = value.get("priority");
                        // priority uses intValue() on the node; an absent or null priority leaves
                        // the field null rather than zero.
                        priority = new EventPriority(value_.intValue());
                    }
                }

                // Pooled after its version, so tags from many events can share one EventTagType.
                EventTagType value_ = new EventTagType(version, deprecated, priority);

                if (objects.containsKey(value_)) {
                    value_ = (EventTagType) objects.get(value_);
                } else {
                    objects.put(value_, value_);
                }

                tags = (EventTagType) objects.get(value_);
            }
        }

        long sequenceNumber;
        {
            if (root.hasNonNull("sequenceNumber")) {
                // sequenceNumber is a primitive, so an absent key cannot be told apart from an
                // explicit 0.
                sequenceNumber = root.get("sequenceNumber").asLong(0);
            } else {
                sequenceNumber = 0;
            }
        }

        RequestId requestId = null;
        {
            if (root.hasNonNull("requestId")) {
                // The requestId text is pooled like the sender ids, but the RequestId wrapper
                // itself is created anew for each event.
                String value = root.get("requestId").textValue();

                if (strings.containsKey(value)) {
                    value = strings.get(value);
                } else {
                    strings.put(value, value);
                }

                requestId = new RequestId(value);
            }
        }

        String elementId = null;
        {
            if (root.hasNonNull("elementId")) {
                // elementId is kept as a plain pooled String, with no wrapper type.
                String value = root.get("elementId").textValue();

                if (strings.containsKey(value)) {
                    value = strings.get(value);
                } else {
                    strings.put(value, value);
                }

                elementId = value;
            }
        }

        // Every field is passed to the builder, including nulls for absent parts.
        return new ViewportCardShownEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .requestId(requestId)
                .elementId(elementId)
                .build();
    }
}
