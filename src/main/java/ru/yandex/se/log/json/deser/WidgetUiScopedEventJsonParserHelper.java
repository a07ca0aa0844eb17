/*
 * Turns one nested JSON tree into a widget UI scoped event. It reads the source, timeContext and
 * tags objects and the top-level sequenceNumber, scope and size fields, builds model objects from
 * the innermost level outward, and passes them to the event builder. A sub-object is built only
 * when its JSON object is present and not JSON null. Otherwise the reference stays null, while
 * missing numbers become 0 and missing booleans become false. Two caller-owned maps persist across
 * calls: stringCache lets equal strings share one String instance, and modelObjectCache does the
 * same for equal model objects.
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
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.WidgetUiScopedEvent$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state of its own. Everything that outlives a call lives in the two maps the caller
 * passes to parse, so their lifetime, size and thread use are the caller's to manage.
 */
public final class WidgetUiScopedEventJsonParserHelper {

    /**
     * Reads rootNode without changing it and grows both caches as a side effect. If rootNode is
     * not a JSON object, every hasNonNull check is false and the event gets only default values.
     * If an exception is thrown partway through, entries already put into the caches stay there.
     */
    public static BaseEvent parse(JsonNode rootNode, Map<String, String> stringCache, Map<Object, Object> modelObjectCache) {
        // Stays null when source is absent or JSON null, and the builder then receives null for
        // it.
        UiSource source = null;
        if (rootNode.hasNonNull("source")) {
            com.fasterxml.jackson.databind.JsonNode sourceNode = rootNode.get("source");
            UserId sender = null;
            // The sender object is optional: without it, sender stays null, while the application
            // can still be built.
            if (sourceNode.hasNonNull("sender")) {
                com.fasterxml.jackson.databind.JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId uuid = null;
                if (senderNode.hasNonNull("uuid")) {
                    // textValue returns text only for JSON strings. A uuid written as a number
                    // yields null, not its digits.
                    String value = senderNode.get("uuid").textValue();
                    // Interning step: the first occurrence of a string is stored as both key and
                    // value, and later equal strings are replaced by that stored instance. Each id
                    // field below repeats this pattern with its own wrapper type.
                    if (stringCache.containsKey(value)) {
                        value = stringCache.get(value);
                    } else {
                        stringCache.put(value, value);
                    }
                    uuid = new UniversalUserId(value);
                }
                YandexUserId yuid = null;
                if (senderNode.hasNonNull("yuid")) {
                    String value = senderNode.get("yuid").textValue();
                    if (stringCache.containsKey(value)) {
                        value = stringCache.get(value);
                    } else {
                        stringCache.put(value, value);
                    }
                    yuid = new YandexUserId(value);
                }
                PlatformId pid = null;
                if (senderNode.hasNonNull("pid")) {
                    String value = senderNode.get("pid").textValue();
                    if (stringCache.containsKey(value)) {
                        value = stringCache.get(value);
                    } else {
                        stringCache.put(value, value);
                    }
                    pid = new PlatformId(value);
                }
                DeviceId did = null;
                if (senderNode.hasNonNull("did")) {
                    String value = senderNode.get("did").textValue();
                    if (stringCache.containsKey(value)) {
                        value = stringCache.get(value);
                    } else {
                        stringCache.put(value, value);
                    }
                    did = new DeviceId(value);
                }
                FlashId fuid = null;
                if (senderNode.hasNonNull("fuid")) {
                    String value = senderNode.get("fuid").textValue();
                    if (stringCache.containsKey(value)) {
                        value = stringCache.get(value);
                    } else {
                        stringCache.put(value, value);
                    }
                    fuid = new FlashId(value);
                }
                PlatformId2 pid2 = null;
                if (senderNode.hasNonNull("pid2")) {
                    String value = senderNode.get("pid2").textValue();
                    if (stringCache.containsKey(value)) {
                        value = stringCache.get(value);
                    } else {
                        stringCache.put(value, value);
                    }
                    pid2 = new PlatformId2(value);
                }
                // Built whenever the sender object exists, even if it held none of the six id
                // fields. In that case the result is a UserId of six nulls, not a null sender.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
                // Equal senders from different events collapse to the first instance stored. The
                // lookup after the branch returns that same instance whichever branch ran.
                if (modelObjectCache.containsKey(sender)) {
                    sender = (UserId)modelObjectCache.get(sender);
                } else {
                    modelObjectCache.put(sender, sender);
                }
                sender = (UserId)modelObjectCache.get(sender);
            }
            Application application = null;
            if (sourceNode.hasNonNull("application")) {
                com.fasterxml.jackson.databind.JsonNode applicationNode = sourceNode.get("application");
                String name = null;
                if (applicationNode.hasNonNull("name")) {
                    name = applicationNode.get("name").textValue();
                    if (stringCache.containsKey(name)) {
                        name = stringCache.get(name);
                    } else {
                        stringCache.put(name, name);
                    }
                }
                Version version = null;
                if (applicationNode.hasNonNull("version")) {
                    com.fasterxml.jackson.databind.JsonNode versionNode = applicationNode.get("version");
                    // Each version part defaults to 0. asInt(0) also parses numeric strings, so
                    // "7" gives 7, but text it cannot read, such as "x", gives 0 rather than
                    // failing.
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
                        com.fasterxml.jackson.databind.JsonNode versionTagNode = versionNode.get("versionTag");
                        VersionMeta tagType = null;
                        if (versionTagNode.hasNonNull("tagType")) {
                            // valueOf needs the exact constant name. An unknown name throws
                            // IllegalArgumentException and aborts the whole parse. A non-string
                            // node makes textValue return null, which valueOf rejects with
                            // NullPointerException.
                            tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                        }
                        int tagIndex = 0;
                        if (versionTagNode.hasNonNull("tagIndex")) {
                            tagIndex = versionTagNode.get("tagIndex").asInt(0);
                        }
                        // The tag is interned before the Version that embeds it is built. The
                        // cached Version therefore refers to the shared VersionTag instance, not
                        // to a fresh duplicate.
                        versionTag = new VersionTag(tagType, tagIndex);
                        if (modelObjectCache.containsKey(versionTag)) {
                            versionTag = (VersionTag)modelObjectCache.get(versionTag);
                        } else {
                            modelObjectCache.put(versionTag, versionTag);
                        }
                        versionTag = (VersionTag)modelObjectCache.get(versionTag);
                    }
                    // Without a versionTag object the Version carries a null tag. This is a
                    // different value from a tag with a null type and index 0.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (modelObjectCache.containsKey(version)) {
                        version = (Version)modelObjectCache.get(version);
                    } else {
                        modelObjectCache.put(version, version);
                    }
                    version = (Version)modelObjectCache.get(version);
                }
                // The application type follows the same enum rule as tagType above: exact constant
                // name or an exception.
                ApplicationType type = null;
                if (applicationNode.hasNonNull("type")) {
                    type = ApplicationType.valueOf(applicationNode.get("type").textValue());
                }
                // Built from whatever parts were present, so name, version and type may each be
                // null. It is interned after its parts, keeping the nesting order: inner objects
                // first, outer last.
                application = new Application(name, version, type);
                if (modelObjectCache.containsKey(application)) {
                    application = (Application)modelObjectCache.get(application);
                } else {
                    modelObjectCache.put(application, application);
                }
                application = (Application)modelObjectCache.get(application);
            }
            // The UiSource wrapper is created fresh on every call and is not cached; only its
            // sender and application parts are shared.
            source = new UiSource(sender, application);
        }
        TimeContext timeContext = null;
        if (rootNode.hasNonNull("timeContext")) {
            com.fasterxml.jackson.databind.JsonNode timeContextNode = rootNode.get("timeContext");
            Timestamp timestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                // asLong(0L) gives 0 for a value it cannot read as a number. The Timestamp then
                // holds 0 instead of staying null, which only happens when the key is missing.
                timestamp = new Timestamp(timeContextNode.get("timestamp").asLong(0L));
            }
            TimeZone tz = null;
            if (timeContextNode.hasNonNull("tz")) {
                String timezone = timeContextNode.get("tz").textValue();
                if (stringCache.containsKey(timezone)) {
                    timezone = stringCache.get(timezone);
                } else {
                    stringCache.put(timezone, timezone);
                }
                tz = new TimeZone(timezone);
            }
            // Built whenever the timeContext object exists, even if both timestamp and tz were
            // missing, giving a TimeContext of two nulls.
            timeContext = new TimeContext(timestamp, tz);
            if (modelObjectCache.containsKey(timeContext)) {
                timeContext = (TimeContext)modelObjectCache.get(timeContext);
            } else {
                modelObjectCache.put(timeContext, timeContext);
            }
            timeContext = (TimeContext)modelObjectCache.get(timeContext);
        }
        EventTagType tags = null;
        if (rootNode.hasNonNull("tags")) {
            com.fasterxml.jackson.databind.JsonNode tagsNode = rootNode.get("tags");
            // The tags version follows the same rules as the application version and goes through
            // the same modelObjectCache. Equal versions in both places therefore end up as one
            // instance.
            Version version = null;
            if (tagsNode.hasNonNull("version")) {
                com.fasterxml.jackson.databind.JsonNode versionNode = tagsNode.get("version");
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
                    com.fasterxml.jackson.databind.JsonNode versionTagNode = versionNode.get("versionTag");
                    VersionMeta tagType = null;
                    if (versionTagNode.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                    if (modelObjectCache.containsKey(versionTag)) {
                        versionTag = (VersionTag)modelObjectCache.get(versionTag);
                    } else {
                        modelObjectCache.put(versionTag, versionTag);
                    }
                    versionTag = (VersionTag)modelObjectCache.get(versionTag);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (modelObjectCache.containsKey(version)) {
                    version = (Version)modelObjectCache.get(version);
                } else {
                    modelObjectCache.put(version, version);
                }
                version = (Version)modelObjectCache.get(version);
            }
            boolean deprecated = false;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) accepts JSON true/false and the strings "true"/"false". A JSON
                // number counts as true when nonzero, and any other value gives false.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            }
            EventPriority priority = null;
            if (tagsNode.hasNonNull("priority")) {
                // intValue, unlike asInt, does not parse strings. A priority written as "5"
                // becomes 0, and a floating value is truncated toward zero, e.g. 2.9 gives 2.
                priority = new EventPriority(tagsNode.get("priority").intValue());
            }
            // Interned like the other composite parts. Its embedded version was interned first, so
            // equal tags share both the EventTagType and its Version.
            tags = new EventTagType(version, deprecated, priority);
            if (modelObjectCache.containsKey(tags)) {
                tags = (EventTagType)modelObjectCache.get(tags);
            } else {
                modelObjectCache.put(tags, tags);
            }
            tags = (EventTagType)modelObjectCache.get(tags);
        }
        long sequenceNumber = 0L;
        if (rootNode.hasNonNull("sequenceNumber")) {
            // Defaults to 0 when absent or unreadable, so a missing sequence number cannot be told
            // apart from an explicit 0.
            sequenceNumber = rootNode.get("sequenceNumber").asLong(0L);
        }
        ScopeType scope = null;
        if (rootNode.hasNonNull("scope")) {
            // scope and size follow the same enum rule as tagType: an exact constant name, or the
            // parse stops with an exception.
            scope = ScopeType.valueOf(rootNode.get("scope").textValue());
        }
        WidgetSize size = null;
        if (rootNode.hasNonNull("size")) {
            size = WidgetSize.valueOf(rootNode.get("size").textValue());
        }
        // Each call returns a new event. Only its parts may be shared with earlier events through
        // modelObjectCache.
        return new WidgetUiScopedEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .scope(scope)
            .size(size)
            .build();
    }
}
