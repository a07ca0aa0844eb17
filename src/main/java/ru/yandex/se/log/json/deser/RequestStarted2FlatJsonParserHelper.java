/*
 * Builds a request-started event from a JSON object whose nested fields are stored under dotted
 * key names, such as "source.sender.uuid", all read from the one node. Strings pass through
 * innerStringCache. The user id, version tag, version, application, time context and tags pass
 * through innerObjectCache. Equal values across calls therefore end up as one shared instance, and
 * both caller-owned maps gain an entry for each value they have not seen. A missing key leaves its
 * default (null, 0 or false), yet these composite objects are still built, so an empty node gives
 * objects with default fields rather than nulls. Inner values are cached before the objects that
 * hold them.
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
 * Класс представляем случай, когда весь JSON лежит плоско, т.е., раскрыты все
 * вложенные структуры.
 */
public final class RequestStarted2FlatJsonParserHelper {


    /**
     * Returns the event built from the flat node. Both maps must be mutable because unseen strings
     * and objects are stored into them, and passing the same maps to many calls is what lets
     * events share instances. Numeric fields holding non-numeric text throw NumberFormatException,
     * and enum fields holding unknown names throw.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> innerStringCache, Map<Object, Object> innerObjectCache) {
        // Unlike the nested helper, a UserId is always created here, with a null part for every
        // absent sender key.
        UserId userId = null;
        {
            UniversalUserId universalUserId = null;
            {
                // hasNonNull is false both for an absent key and for an explicit JSON null, and
                // either leaves the id null. asText turns a numeric node into its decimal text, so
                // 123 and "123" yield the same id.
                if (node.hasNonNull("source.sender.uuid")) {
                    String v = node.get("source.sender.uuid").asText();
                    // Interning: the first occurrence of a string becomes the stored instance, and
                    // each later equal string is swapped for it, so ids repeated across events
                    // share memory. Every string field below follows these same steps.
                    if (innerStringCache.containsKey(v)) {
                        v = innerStringCache.get(v);
                    } else {
                        innerStringCache.put(v, v);
                    }
                    universalUserId = new UniversalUserId(v);
                }
            }

            YandexUserId yandexUserId = null;
            {
                if (node.hasNonNull("source.sender.yuid")) {
                    String v = node.get("source.sender.yuid").asText();
                    if (innerStringCache.containsKey(v)) {
                        v = innerStringCache.get(v);
                    } else {
                        innerStringCache.put(v, v);
                    }
                    yandexUserId = new YandexUserId(v);
                }
            }

            PlatformId platformId = null;
            {
                if (node.hasNonNull("source.sender.pid")) {
                    String v = node.get("source.sender.pid").asText();
                    if (innerStringCache.containsKey(v)) {
                        v = innerStringCache.get(v);
                    } else {
                        innerStringCache.put(v, v);
                    }
                    platformId = new PlatformId(v);
                }
            }

            DeviceId deviceId = null;
            {
                if (node.hasNonNull("source.sender.did")) {
                    String v = node.get("source.sender.did").asText();
                    if (innerStringCache.containsKey(v)) {
                        v = innerStringCache.get(v);
                    } else {
                        innerStringCache.put(v, v);
                    }
                    deviceId = new DeviceId(v);
                }
            }
            FlashId flashId = null;
            {
                if (node.hasNonNull("source.sender.fuid")) {
                    String v = node.get("source.sender.fuid").asText();
                    if (innerStringCache.containsKey(v)) {
                        v = innerStringCache.get(v);
                    } else {
                        innerStringCache.put(v, v);
                    }
                    flashId = new FlashId(v);
                }
            }
            PlatformId2 platformId2 = null;
            {
                if (node.hasNonNull("source.sender.pid2")) {
                    String v = node.get("source.sender.pid2").asText();
                    if (innerStringCache.containsKey(v)) {
                        v = innerStringCache.get(v);
                    } else {
                        innerStringCache.put(v, v);
                    }
                    platformId2 = new PlatformId2(v);
                }
            }
            userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);

            // The lookup uses the equality of UserId, so a freshly built UserId equal to one
            // cached by this or an earlier call is dropped in favour of the cached one.
            if (innerObjectCache.containsKey(userId)) {
                userId = (UserId)innerObjectCache.get(userId);
            } else {
                innerObjectCache.put(userId, userId);
            }
            userId = (UserId)innerObjectCache.get(userId);

        }

        Application application = null;
        {
            String name = null;
            {
                if (node.hasNonNull("source.application.name")) {
                    // textValue, unlike the asText used for sender ids, returns null for a
                    // non-text node such as a number, and that null then goes to the cache lookup.
                    String v = node.get("source.application.name").textValue();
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
                int majorVersion = 0;
                {
                    // The text is parsed as a long and narrowed to int, so a value outside int
                    // range wraps: 4294967297 becomes 1. Non-numeric text throws, and an absent
                    // key keeps 0. The other version numbers below follow the same rule.
                    if (node.hasNonNull("source.application.version.majorVersion")) {
                        long v = Long.parseLong(node.get("source.application.version.majorVersion").asText());
                        majorVersion = (int) v;
                    }
                }
                int minorVersion = 0;
                {
                    if (node.hasNonNull("source.application.version.minorVersion")) {
                        long v = Long.parseLong(node.get("source.application.version.minorVersion").asText());
                        minorVersion = (int) v;
                    }
                }
                int revision = 0;
                {
                    if (node.hasNonNull("source.application.version.revision")) {
                        long v = Long.parseLong(node.get("source.application.version.revision").asText());
                        revision = (int) v;
                    }
                }
                int build = 0;
                {
                    if (node.hasNonNull("source.application.version.build")) {
                        long v = Long.parseLong(node.get("source.application.version.build").asText());
                        build = (int) v;
                    }
                }
                VersionTag versionTag = null;
                {
                    VersionMeta tagType = null;
                    {
                        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
                            // valueOf needs the exact constant name, and an unknown name throws
                            // IllegalArgumentException. A non-text node gives null from textValue,
                            // which makes valueOf throw NullPointerException.
                            VersionMeta v = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
                            tagType = v;
                        }
                    }
                    int tagIndex = 0;
                    {
                        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
                            long v = Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
                            tagIndex = (int) v;
                        }
                    }
                    // Built even when both tag keys are absent, which gives a tag with a null type
                    // and index 0. It is cached before the enclosing Version is created, so that
                    // Version holds the stored tag instance.
                    versionTag = new VersionTag(tagType, tagIndex);

                    if (innerObjectCache.containsKey(versionTag)) {
                        versionTag = (VersionTag)innerObjectCache.get(versionTag);
                    } else {
                        innerObjectCache.put(versionTag, versionTag);
                    }
                    versionTag = (VersionTag)innerObjectCache.get(versionTag);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);

                if (innerObjectCache.containsKey(version)) {
                    version = (Version)innerObjectCache.get(version);
                } else {
                    innerObjectCache.put(version, version);
                }
                version = (Version)innerObjectCache.get(version);
            }
            ApplicationType type = null;
            {
                if (node.hasNonNull("source.application.type")) {
                    ApplicationType v = ApplicationType.valueOf(node.get("source.application.type").textValue());
                    type = v;
                }
            }
            // Created even when name, version keys and type are all missing, then resolved to the
            // cached equal instance if one exists.
            application = new Application(name, version, type);

            if (innerObjectCache.containsKey(application)) {
                application = (Application)innerObjectCache.get(application);
            } else {
                innerObjectCache.put(application, application);
            }
            application = (Application)innerObjectCache.get(application);
        }

        // SearchSource itself is never cached; only its parts are shared.
        SearchSource source = new SearchSource(userId, application);


        TimeContext timeContext = null;
        {
            Timestamp timestamp = null;
            {
                if (node.hasNonNull("timeContext.timestamp")) {
                    JsonNode n = node.get("timeContext.timestamp");
                    // Parsed with Long.parseLong from the node's text, so a fractional value such
                    // as 1.5 or non-numeric text throws instead of defaulting.
                    Timestamp v = new Timestamp(Long.parseLong(n.asText()));
                    timestamp = v;
                }
            }
            TimeZone tz = null;
            {
                if (node.hasNonNull("timeContext.tz")) {
                    String v = node.get("timeContext.tz").asText();
                    if (innerStringCache.containsKey(v)) {
                        v = innerStringCache.get(v);
                    } else {
                        innerStringCache.put(v, v);
                    }
                    // The zone text is interned like the ids, so the few distinct zone names are
                    // stored once.
                    tz = new TimeZone(v);
                }
            }
            // Created even with no time keys, holding a null timestamp and a null zone.
            timeContext = new TimeContext(timestamp, tz);

            if (innerObjectCache.containsKey(timeContext)) {
                timeContext = (TimeContext)innerObjectCache.get(timeContext);
            } else {
                innerObjectCache.put(timeContext, timeContext);
            }
            timeContext = (TimeContext)innerObjectCache.get(timeContext);
        }

        EventTagType tags = null;
        {
            // The tag version is read from keys under the "tags." prefix and parsed and narrowed
            // exactly like the application version. Because it goes into the same cache, an equal
            // version from either place resolves to one instance.
            Version version = null;
            {
                int majorVersion = 0;
                {
                    if (node.hasNonNull("tags.version.majorVersion")) {
                        long v = Long.parseLong(node.get("tags.version.majorVersion").asText());
                        majorVersion = (int) v;
                    }
                }
                int minorVersion = 0;
                {
                    if (node.hasNonNull("tags.version.minorVersion")) {
                        long v = Long.parseLong(node.get("tags.version.minorVersion").asText());
                        minorVersion = (int) v;
                    }
                }
                int revision = 0;
                {
                    if (node.hasNonNull("tags.version.revision")) {
                        long v = Long.parseLong(node.get("tags.version.revision").asText());
                        revision = (int) v;
                    }
                }
                int build = 0;
                {
                    if (node.hasNonNull("tags.version.build")) {
                        long v = Long.parseLong(node.get("tags.version.build").asText());
                        build = (int) v;
                    }
                }
                VersionTag versionTag = null;
                {
                    VersionMeta tagType = null;
                    {
                        if (node.hasNonNull("tags.version.versionTag.tagType")) {
                            VersionMeta v = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
                            tagType = v;
                        }
                    }
                    int tagIndex = 0;
                    {
                        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
                            long v = Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
                            tagIndex = (int) v;
                        }
                    }
                    versionTag = new VersionTag(tagType, tagIndex);

                    if (innerObjectCache.containsKey(versionTag)) {
                        versionTag = (VersionTag) innerObjectCache.get(versionTag);
                    } else {
                        innerObjectCache.put(versionTag, versionTag);
                    }
                    versionTag = (VersionTag) innerObjectCache.get(versionTag);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);

                if (innerObjectCache.containsKey(version)) {
                    version = (Version) innerObjectCache.get(version);
                } else {
                    innerObjectCache.put(version, version);
                }
                version = (Version) innerObjectCache.get(version);
            }
            final boolean deprecatedB;
            {
                boolean deprecated = false;
                {
                    if (node.hasNonNull("tags.deprecated")) {
                        // parseBoolean yields true only for the text "true" in any letter case.
                        // Other text, such as "1" or "yes", gives false, and an absent key also
                        // gives false.
                        boolean v = Boolean.parseBoolean(node.get("tags.deprecated").asText());
                        deprecated = v;
                    }
                }
                deprecatedB = deprecated;
            }
            EventPriority priority = null;
            {
                if (node.hasNonNull("tags.priority")) {
                    JsonNode n = node.get("tags.priority");
                    // The priority text is parsed as a long and cast to int, so it wraps outside
                    // int range just like the version numbers.
                    EventPriority v = new EventPriority((int) Long.parseLong(n.asText()));
                    priority = v;
                }
            }
            tags = new EventTagType(version, deprecatedB, priority);

            if (innerObjectCache.containsKey(tags)) {
                tags = (EventTagType)innerObjectCache.get(tags);
            } else {
                innerObjectCache.put(tags, tags);
            }
            tags = (EventTagType)innerObjectCache.get(tags);
        }
        // Kept as a full long with no narrowing, and left at 0 when the key is absent.
        long sequenceNumber = 0;
        {
            if (node.hasNonNull("sequenceNumber")) {
                long v = Long.parseLong(node.get("sequenceNumber").asText());
                sequenceNumber = v;
            }
        }
        RequestType requestType = null;
        {
            if (node.hasNonNull("requestType")) {
                // Same enum rule as above: an unknown name throws, and an absent key leaves
                // requestType null.
                RequestType v = RequestType.valueOf(node.get("requestType").textValue());
                requestType = v;
            }
        }
        String url = null;
        {
            if (node.hasNonNull("url")) {
                // URLs are interned too, so the string cache gets one entry for every distinct URL
                // seen.
                String v = node.get("url").textValue();
                if (innerStringCache.containsKey(v)) {
                    v = innerStringCache.get(v);
                } else {
                    innerStringCache.put(v, v);
                }
                url = v;
            }
        }

        // Only the top-level values can reach the builder as null (requestType, url) or 0
        // (sequenceNumber). source, timeContext and tags are always non-null here.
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
