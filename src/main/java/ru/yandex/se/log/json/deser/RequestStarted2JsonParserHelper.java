/*
 * Builds the same request-started event as the flat helper, but from a JSON tree whose parts are
 * nested objects, such as source, then sender, then uuid. Each level is entered only when its key
 * is present and non-null, so a missing object leaves that whole value null instead of an object
 * with default fields. Strings are interned through innerStringCache. The user id, version tag,
 * version, application, time context and tags are shared through innerObjectCache, with inner
 * values cached before the objects that hold them. Most numbers and the boolean are read with
 * Jackson's lenient as-readers, so malformed values become 0 or false; only enum fields throw on
 * bad input.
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
import ru.yandex.se.log.RequestStarted2$Builder;
import ru.yandex.se.log.RequestType;
import ru.yandex.se.log.SearchSource;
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
 * Разбор события из JSON с вложенными структурами; одинаковые строки и объекты
 * переиспользуются через переданные кэши.
 */
public final class RequestStarted2JsonParserHelper {

    /**
     * Returns the event built from node. The caches must be mutable and are filled as a side
     * effect, so reusing the same maps across calls lets events share identical strings and
     * objects. Numeric and boolean fields never throw here; an unknown or non-text name in
     * tagType, application type or requestType does.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> innerStringCache, Map<Object, Object> innerObjectCache) {

        // source stays null when the key is absent or null. Once the source object exists, a
        // SearchSource is always made, even if both sender and application are missing.
        SearchSource source = null;
        {
            if (node.hasNonNull("source")) {
                JsonNode jsonNSource = node.get("source");
                // sender is null unless a sender object exists. When it does, a UserId is built
                // with null for each id that is missing.
                UserId sender = null;
                {
                    if (jsonNSource.hasNonNull("sender")) {
                        JsonNode jsonNSender = jsonNSource.get("sender");
                        UniversalUserId uuid = null;
                        {
                            if (jsonNSender.hasNonNull("uuid")) {
                                // textValue returns null for a non-text node, so a numeric uuid
                                // reaches the cache and the id as null. The flat helper's asText
                                // would give its digits instead.
                                String v = jsonNSender.get("uuid").textValue();
                                // The first equal string seen becomes the stored instance, and
                                // each later one is replaced by it. Every string field in this
                                // method repeats these steps.
                                if (innerStringCache.containsKey(v)) {
                                    v = innerStringCache.get(v);
                                } else {
                                    innerStringCache.put(v, v);
                                }
                                uuid = new UniversalUserId(v);
                            }
                        }
                        YandexUserId yuid = null;
                        {
                            if (jsonNSender.hasNonNull("yuid")) {
                                String v = jsonNSender.get("yuid").textValue();
                                if (innerStringCache.containsKey(v)) {
                                    v = innerStringCache.get(v);
                                } else {
                                    innerStringCache.put(v, v);
                                }
                                yuid = new YandexUserId(v);
                            }
                        }
                        PlatformId pid = null;
                        {
                            if (jsonNSender.hasNonNull("pid")) {
                                String v = jsonNSender.get("pid").textValue();
                                if (innerStringCache.containsKey(v)) {
                                    v = innerStringCache.get(v);
                                } else {
                                    innerStringCache.put(v, v);
                                }
                                pid = new PlatformId(v);
                            }
                        }
                        DeviceId did = null;
                        {
                            if (jsonNSender.hasNonNull("did")) {
                                String v = jsonNSender.get("did").textValue();
                                if (innerStringCache.containsKey(v)) {
                                    v = innerStringCache.get(v);
                                } else {
                                    innerStringCache.put(v, v);
                                }
                                did = new DeviceId(v);
                            }
                        }
                        FlashId fuid = null;
                        {
                            if (jsonNSender.hasNonNull("fuid")) {
                                String v = jsonNSender.get("fuid").textValue();
                                if (innerStringCache.containsKey(v)) {
                                    v = innerStringCache.get(v);
                                } else {
                                    innerStringCache.put(v, v);
                                }
                                fuid = new FlashId(v);
                            }
                        }
                        PlatformId2 pid2 = null;
                        {
                            if (jsonNSender.hasNonNull("pid2")) {
                                String v = jsonNSender.get("pid2").textValue();
                                if (innerStringCache.containsKey(v)) {
                                    v = innerStringCache.get(v);
                                } else {
                                    innerStringCache.put(v, v);
                                }
                                pid2 = new PlatformId2(v);
                            }
                        }
                        sender = new UserId(uuid, yuid, pid, did, fuid, pid2);

                        // Equality lookup in the shared cache: a new UserId equal to one stored by
                        // this or an earlier call is replaced by the stored one.
                        if (innerObjectCache.containsKey(sender)) {
                            sender = (UserId)innerObjectCache.get(sender);
                        } else {
                            innerObjectCache.put(sender, sender);
                        }
                        sender = (UserId)innerObjectCache.get(sender);
                    }
                }
                Application application = null;
                {
                    if (jsonNSource.hasNonNull("application")) {
                        JsonNode jsonNApplication = jsonNSource.get("application");
                        String name = null;
                        {
                            if (jsonNApplication.hasNonNull("name")) {
                                String v = jsonNApplication.get("name").textValue();
                                if (innerStringCache.containsKey(v)) {
                                    v = innerStringCache.get(v);
                                } else {
                                    innerStringCache.put(v, v);
                                }
                                name = v;
                            }
                        }
                        Version version = null;
                        {
                            // version is null when the key is absent. When it is present, each
                            // missing number inside it defaults to 0.
                            if (jsonNApplication.hasNonNull("version")) {
                                JsonNode jsonNVersion = jsonNApplication.get("version");
                                int majorVersion = 0;
                                {
                                    if (jsonNVersion.hasNonNull("majorVersion")) {
                                        // asInt(0) reads a numeric node directly and a
                                        // numeric-text node by parsing it. Text that is not a
                                        // number gives 0 instead of throwing, unlike
                                        // Long.parseLong in the flat helper.
                                        int v = jsonNVersion.get("majorVersion").asInt(0);
                                        majorVersion = v;
                                    }
                                }
                                int minorVersion = 0;
                                {
                                    if (jsonNVersion.hasNonNull("minorVersion")) {
                                        int v = jsonNVersion.get("minorVersion").asInt(0);
                                        minorVersion = v;
                                    }
                                }
                                int revision = 0;
                                {
                                    if (jsonNVersion.hasNonNull("revision")) {
                                        int v = jsonNVersion.get("revision").asInt(0);
                                        revision = v;
                                    }
                                }
                                int build = 0;
                                {
                                    if (jsonNVersion.hasNonNull("build")) {
                                        int v = jsonNVersion.get("build").asInt(0);
                                        build = v;
                                    }
                                }
                                VersionTag versionTag = null;
                                {
                                    // versionTag is null unless present, so a Version here may
                                    // hold a null tag, whereas the flat helper always builds one.
                                    if (jsonNVersion.hasNonNull("versionTag")) {
                                        JsonNode jsonNVersionTag = jsonNVersion.get("versionTag");
                                        VersionMeta tagType = null;
                                        {
                                            if (jsonNVersionTag.hasNonNull("tagType")) {
                                                // valueOf throws IllegalArgumentException for an
                                                // unknown name. It throws NullPointerException when
                                                // textValue returns null for a non-text node.
                                                VersionMeta v = VersionMeta.valueOf(jsonNVersionTag.get("tagType").textValue());
                                                tagType = v;
                                            }
                                        }
                                        int tagIndex = 0;
                                        {
                                            if (jsonNVersionTag.hasNonNull("tagIndex")) {
                                                int v = jsonNVersionTag.get("tagIndex").asInt(0);
                                                tagIndex = v;
                                            }
                                        }
                                        // Cached before the Version is built, so the Version keeps
                                        // the stored tag instance, which makes later equality
                                        // lookups on Version consistent.
                                        versionTag = new VersionTag(tagType, tagIndex);

                                        if (innerObjectCache.containsKey(versionTag)) {
                                            versionTag = (VersionTag)innerObjectCache.get(versionTag);
                                        } else {
                                            innerObjectCache.put(versionTag, versionTag);
                                        }
                                        versionTag = (VersionTag)innerObjectCache.get(versionTag);
                                    }
                                }
                                // The four numbers and the tag, each defaulted when missing, make
                                // up the cache key, so two events with the same version share one
                                // Version object.
                                version = new Version(majorVersion, minorVersion, revision, build, versionTag);

                                if (innerObjectCache.containsKey(version)) {
                                    version = (Version)innerObjectCache.get(version);
                                } else {
                                    innerObjectCache.put(version, version);
                                }
                                version = (Version)innerObjectCache.get(version);
                            }
                        }
                        ApplicationType type = null;
                        {
                            if (jsonNApplication.hasNonNull("type")) {
                                // Same enum rule as tagType; an absent key leaves type null.
                                ApplicationType v = ApplicationType.valueOf(jsonNApplication.get("type").textValue());
                                type = v;
                            }
                        }
                        // name, version and type may each be null here, and an Application made of
                        // nulls is still cached and shared.
                        application = new Application(name, version, type);

                        if (innerObjectCache.containsKey(application)) {
                            application = (Application)innerObjectCache.get(application);
                        } else {
                            innerObjectCache.put(application, application);
                        }
                        application = (Application)innerObjectCache.get(application);
                    }
                }
                // Built without caching; only the sender and application inside it are shared
                // instances.
                source = new SearchSource(sender, application);

            }
        }
        TimeContext timeContext = null;
        {
            // timeContext stays null when the key is missing, unlike the flat helper, which always
            // builds one.
            if (node.hasNonNull("timeContext")) {
                JsonNode jsonNTimeContext = node.get("timeContext");
                Timestamp timestamp = null;
                {
                    if (jsonNTimeContext.hasNonNull("timestamp")) {
                        JsonNode n = jsonNTimeContext.get("timestamp");
                        // asLong(0) also parses numeric text, so "1500" gives 1500. A value that
                        // cannot be read as a number gives a timestamp of 0 rather than an error.
                        Timestamp v = new Timestamp(n.asLong(0));
                        timestamp = v;
                    }
                }
                TimeZone tz = null;
                {
                    if (jsonNTimeContext.hasNonNull("tz")) {
                        // textValue gives null for a non-text zone, and that null is passed to the
                        // cache and to TimeZone.
                        String v = jsonNTimeContext.get("tz").textValue();
                        if (innerStringCache.containsKey(v)) {
                            v = innerStringCache.get(v);
                        } else {
                            innerStringCache.put(v, v);
                        }
                        tz = new TimeZone(v);
                    }
                }
                // Built whenever the timeContext object exists, even if both of its parts are
                // null.
                timeContext = new TimeContext(timestamp, tz);

                if (innerObjectCache.containsKey(timeContext)) {
                    timeContext = (TimeContext)innerObjectCache.get(timeContext);
                } else {
                    innerObjectCache.put(timeContext, timeContext);
                }
                timeContext = (TimeContext)innerObjectCache.get(timeContext);
            }
        }
        EventTagType tags = null;
        {
            // tags stays null when the key is absent. Once present, an EventTagType is always
            // built from whatever its children supply.
            if (node.hasNonNull("tags")) {
                JsonNode jsonNTags = node.get("tags");
                // Same steps as the application version and the same cache, so equal versions
                // under tags and under source share one instance.
                Version version = null;
                {
                    if (jsonNTags.hasNonNull("version")) {
                        JsonNode jsonNVersion = jsonNTags.get("version");
                        int majorVersion = 0;
                        {
                            if (jsonNVersion.hasNonNull("majorVersion")) {
                                int v = jsonNVersion.get("majorVersion").asInt(0);
                                majorVersion = v;
                            }
                        }
                        int minorVersion = 0;
                        {
                            if (jsonNVersion.hasNonNull("minorVersion")) {
                                int v = jsonNVersion.get("minorVersion").asInt(0);
                                minorVersion = v;
                            }
                        }
                        int revision = 0;
                        {
                            if (jsonNVersion.hasNonNull("revision")) {
                                int v = jsonNVersion.get("revision").asInt(0);
                                revision = v;
                            }
                        }
                        int build = 0;
                        {
                            if (jsonNVersion.hasNonNull("build")) {
                                int v = jsonNVersion.get("build").asInt(0);
                                build = v;
                            }
                        }
                        VersionTag versionTag = null;
                        {
                            if (jsonNVersion.hasNonNull("versionTag")) {
                                JsonNode jsonNVersionTag = jsonNVersion.get("versionTag");
                                VersionMeta tagType = null;
                                {
                                    if (jsonNVersionTag.hasNonNull("tagType")) {
                                        VersionMeta v = VersionMeta.valueOf(jsonNVersionTag.get("tagType").textValue());
                                        tagType = v;
                                    }
                                }
                                int tagIndex = 0;
                                {
                                    if (jsonNVersionTag.hasNonNull("tagIndex")) {
                                        int v = jsonNVersionTag.get("tagIndex").asInt(0);
                                        tagIndex = v;
                                    }
                                }
                                versionTag = new VersionTag(tagType, tagIndex);

                                if (innerObjectCache.containsKey(versionTag)) {
                                    versionTag = (VersionTag)innerObjectCache.get(versionTag);
                                } else {
                                    innerObjectCache.put(versionTag, versionTag);
                                }
                                versionTag = (VersionTag)innerObjectCache.get(versionTag);
                            }
                        }
                        version = new Version(majorVersion, minorVersion, revision, build, versionTag);

                        if (innerObjectCache.containsKey(version)) {
                            version = (Version)innerObjectCache.get(version);
                        } else {
                            innerObjectCache.put(version, version);
                        }
                        version = (Version)innerObjectCache.get(version);

                    }
                }
                final boolean deprecatedB;
                {
                    boolean deprecated = false;
                    {
                        if (jsonNTags.hasNonNull("deprecated")) {
                            // asBoolean(false) returns a JSON boolean's value and treats the text
                            // "true" as true. Values Jackson cannot read as a boolean give false,
                            // the same as an absent key.
                            boolean v = jsonNTags.get("deprecated").asBoolean(false);
                            deprecated = v;
                        }
                    }
                    deprecatedB = deprecated;
                }
                EventPriority priority = null;
                {
                    if (jsonNTags.hasNonNull("priority")) {
                        JsonNode n = jsonNTags.get("priority");
                        // intValue, unlike the asInt used elsewhere, does not parse text: a
                        // priority sent as the string "5" yields 0. Only a numeric node gives its
                        // own value.
                        EventPriority v = new EventPriority(n.intValue());
                        priority = v;
                    }
                }
                // version and priority may be null here, and deprecated defaults to false, so an
                // empty tags object still produces a shared EventTagType.
                tags = new EventTagType(version, deprecatedB, priority);

                if (innerObjectCache.containsKey(tags)) {
                    tags = (EventTagType)innerObjectCache.get(tags);
                } else {
                    innerObjectCache.put(tags, tags);
                }
                tags = (EventTagType)innerObjectCache.get(tags);
            }
        }
        long sequenceNumber = 0;
        {
            if (node.hasNonNull("sequenceNumber")) {
                // asLong(0) reads numbers and numeric text; anything else gives 0, which cannot be
                // told apart from an absent key.
                long v = node.get("sequenceNumber").asLong(0);
                sequenceNumber = v;
            }
        }
        RequestType requestType = null;
        {
            if (node.hasNonNull("requestType")) {
                // requestType is null when absent and throws on an unknown or non-text name.
                RequestType v = RequestType.valueOf(node.get("requestType").textValue());
                requestType = v;
            }
        }
        String url = null;
        {
            if (node.hasNonNull("url")) {
                // A non-text url gives null from textValue; text URLs are interned, so the string
                // cache grows with each distinct URL.
                String v = node.get("url").textValue();
                if (innerStringCache.containsKey(v)) {
                    v = innerStringCache.get(v);
                } else {
                    innerStringCache.put(v, v);
                }
                url = v;
            }
        }

        // Every part whose key was absent arrives at the builder as null, or as 0 for
        // sequenceNumber.
        BaseEvent requestStarted2 = new RequestStarted2$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .requestType(requestType)
            .url(url)
            .build();
            
        return requestStarted2;
    }

}
