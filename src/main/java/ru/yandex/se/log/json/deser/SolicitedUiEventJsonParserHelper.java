/*
 * Turns one nested JSON object into a SolicitedUiEvent. It walks the source, timeContext and tags
 * subtrees and reads two top-level scalars, then hands every part to the builder. Two caller-owned
 * maps are shared across calls. stringCache returns one stored String for each distinct text, and
 * cache returns one stored instance for each equal value object, so repeated events reuse the same
 * identifiers, versions and contexts. A subtree that is absent or JSON null leaves its part null,
 * and an absent or null scalar keeps its default of zero, false or null. Both maps gain entries
 * whenever a call meets a string or value it has not seen before.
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
import ru.yandex.se.log.SolicitedUiEvent;
import ru.yandex.se.log.SolicitedUiEvent$Builder;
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
 * Has no fields and one static method, so all state between calls lives in the two maps the caller
 * passes in.
 */
public final class SolicitedUiEventJsonParserHelper {

    /**
     * node, stringCache and cache must all be non-null, because each is dereferenced before any
     * check. Entries are only ever added to the maps here, never removed, so the caller decides
     * how long shared strings and value objects stay alive.
     */
    public static BaseEvent parse(final JsonNode node, final Map<String, String> stringCache, final Map<Object, Object> cache) {
        UiSource source = null;
        // Once source is present, a UiSource is always created, even if neither sender nor
        // application is present. In that case it holds two nulls rather than being null itself.
        if (node.hasNonNull("source")) {
            final JsonNode subnode = node.get("source");
            UserId userId = null;
            if (subnode.hasNonNull("sender")) {
                final JsonNode subsubnode = subnode.get("sender");
                UniversalUserId universalUserId = null;
                // This lookup-or-insert step repeats for every string field. The first time "abc"
                // is seen, the map stores "abc" under itself and the current instance is kept. A
                // later event with an equal "abc" gets back that first instance, so equal texts
                // end up as one shared object.
                if (subsubnode.hasNonNull("uuid")) {
                    final String stringValue = subsubnode.get("uuid").textValue();
                    String cachedValue = stringValue;
                    if (stringCache.containsKey(cachedValue)) {
                        cachedValue = stringCache.get(cachedValue);
                    } else {
                        stringCache.put(cachedValue, cachedValue);
                    }
                    universalUserId = new UniversalUserId(cachedValue);
                }
                YandexUserId yandexUserId = null;
                if (subsubnode.hasNonNull("yuid")) {
                    final String stringValue = subsubnode.get("yuid").textValue();
                    String cachedValue = stringValue;
                    if (stringCache.containsKey(cachedValue)) {
                        cachedValue = stringCache.get(cachedValue);
                    } else {
                        stringCache.put(cachedValue, cachedValue);
                    }
                    yandexUserId = new YandexUserId(cachedValue);
                }
                PlatformId platformId = null;
                if (subsubnode.hasNonNull("pid")) {
                    final String stringValue = subsubnode.get("pid").textValue();
                    String cachedValue = stringValue;
                    if (stringCache.containsKey(cachedValue)) {
                        cachedValue = stringCache.get(cachedValue);
                    } else {
                        stringCache.put(cachedValue, cachedValue);
                    }
                    platformId = new PlatformId(cachedValue);
                }
                DeviceId deviceId = null;
                if (subsubnode.hasNonNull("did")) {
                    final String stringValue = subsubnode.get("did").textValue();
                    String cachedValue = stringValue;
                    if (stringCache.containsKey(cachedValue)) {
                        cachedValue = stringCache.get(cachedValue);
                    } else {
                        stringCache.put(cachedValue, cachedValue);
                    }
                    deviceId = new DeviceId(cachedValue);
                }
                FlashId flashId = null;
                if (subsubnode.hasNonNull("fuid")) {
                    final String stringValue = subsubnode.get("fuid").textValue();
                    String cachedValue = stringValue;
                    if (stringCache.containsKey(cachedValue)) {
                        cachedValue = stringCache.get(cachedValue);
                    } else {
                        stringCache.put(cachedValue, cachedValue);
                    }
                    flashId = new FlashId(cachedValue);
                }
                PlatformId2 platformId2 = null;
                if (subsubnode.hasNonNull("pid2")) {
                    final String stringValue = subsubnode.get("pid2").textValue();
                    String cachedValue = stringValue;
                    if (stringCache.containsKey(cachedValue)) {
                        cachedValue = stringCache.get(cachedValue);
                    } else {
                        stringCache.put(cachedValue, cachedValue);
                    }
                    platformId2 = new PlatformId2(cachedValue);
                }
                {
                    // UserId is built whenever sender exists, even if all six ids are absent and
                    // therefore null. If the cache already holds an equal UserId, that earlier
                    // instance is used and this fresh one is dropped.
                    UserId value = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
                    if (cache.containsKey(value)) {
                        value = (UserId)cache.get(value);
                    } else {
                        cache.put(value, value);
                    }
                    // Reading back from the cache after the put returns the stored instance in
                    // both branches: the one just inserted, or the equal one that was already
                    // there.
                    userId = (UserId)cache.get(value);
                }
            }
            Application application = null;
            if (subnode.hasNonNull("application")) {
                final JsonNode subsubnode = subnode.get("application");
                String name = null;
                if (subsubnode.hasNonNull("name")) {
                    final String stringValue = subsubnode.get("name").textValue();
                    String cachedValue = stringValue;
                    if (stringCache.containsKey(cachedValue)) {
                        cachedValue = stringCache.get(cachedValue);
                    } else {
                        stringCache.put(cachedValue, cachedValue);
                    }
                    name = cachedValue;
                }
                Version version = null;
                if (subsubnode.hasNonNull("version")) {
                    final JsonNode subsubsubnode = subsubnode.get("version");
                    // Each version part defaults to 0 when missing. asInt(0) also converts numeric
                    // text, so "7" becomes 7, and it falls back to 0 for values it cannot convert,
                    // so a malformed part reads as 0 rather than failing.
                    int majorVersion = 0;
                    if (subsubsubnode.hasNonNull("majorVersion")) {
                        majorVersion = subsubsubnode.get("majorVersion").asInt(0);
                    }
                    int minorVersion = 0;
                    if (subsubsubnode.hasNonNull("minorVersion")) {
                        minorVersion = subsubsubnode.get("minorVersion").asInt(0);
                    }
                    int revision = 0;
                    if (subsubsubnode.hasNonNull("revision")) {
                        revision = subsubsubnode.get("revision").asInt(0);
                    }
                    int build = 0;
                    if (subsubsubnode.hasNonNull("build")) {
                        build = subsubsubnode.get("build").asInt(0);
                    }
                    VersionTag versionTag = null;
                    if (subsubsubnode.hasNonNull("versionTag")) {
                        final JsonNode subsubsubsubnode = subsubsubnode.get("versionTag");
                        VersionMeta tagType = null;
                        if (subsubsubsubnode.hasNonNull("tagType")) {
                            // tagType is looked up by its exact name through valueOf. It stays
                            // null when the field is absent, while tagIndex defaults to 0.
                            tagType = VersionMeta.valueOf(subsubsubsubnode.get("tagType").textValue());
                        }
                        int tagIndex = 0;
                        if (subsubsubsubnode.hasNonNull("tagIndex")) {
                            tagIndex = subsubsubsubnode.get("tagIndex").asInt(0);
                        }
                        {
                            // The inner VersionTag is resolved through the cache before Version is
                            // built, so cached Version objects are made from shared VersionTag
                            // instances rather than per-event copies.
                            VersionTag value = new VersionTag(tagType, tagIndex);
                            if (cache.containsKey(value)) {
                                value = (VersionTag)cache.get(value);
                            } else {
                                cache.put(value, value);
                            }
                            versionTag = (VersionTag)cache.get(value);
                        }
                    }
                    {
                        Version value = new Version(majorVersion, minorVersion, revision, build, versionTag);
                        if (cache.containsKey(value)) {
                            value = (Version)cache.get(value);
                        } else {
                            cache.put(value, value);
                        }
                        version = (Version)cache.get(value);
                    }
                }
                ApplicationType type = null;
                if (subsubnode.hasNonNull("type")) {
                    // The application type is resolved by exact name through valueOf and stays
                    // null when absent.
                    type = ApplicationType.valueOf(subsubnode.get("type").textValue());
                }
                {
                    // An application node that has none of name, version or type still yields an
                    // Application holding three nulls, shared with every other such event through
                    // the cache.
                    Application value = new Application(name, version, type);
                    if (cache.containsKey(value)) {
                        value = (Application)cache.get(value);
                    } else {
                        cache.put(value, value);
                    }
                    application = (Application)cache.get(value);
                }
            }
            // UiSource itself does not go through the cache, so each event gets its own UiSource
            // even when its UserId and Application are shared.
            source = new UiSource(userId, application);
        }
        TimeContext timeContext = null;
        if (node.hasNonNull("timeContext")) {
            final JsonNode subnode = node.get("timeContext");
            Timestamp timestamp = null;
            if (subnode.hasNonNull("timestamp")) {
                final JsonNode subsubnode = subnode.get("timestamp");
                // asLong(0) converts numeric text as well as numbers, and turns anything it cannot
                // convert into 0. So a timestamp given as "1500" becomes 1500, while "later"
                // becomes 0.
                timestamp = new Timestamp(subsubnode.asLong(0));
            }
            TimeZone tz = null;
            if (subnode.hasNonNull("tz")) {
                final String stringValue = subnode.get("tz").textValue();
                String cachedValue = stringValue;
                if (stringCache.containsKey(cachedValue)) {
                    cachedValue = stringCache.get(cachedValue);
                } else {
                    stringCache.put(cachedValue, cachedValue);
                }
                tz = new TimeZone(cachedValue);
            }
            {
                // TimeContext is built from whichever of timestamp and tz were present. If
                // timeContext exists but has neither, it is a shared pair of nulls.
                TimeContext value = new TimeContext(timestamp, tz);
                if (cache.containsKey(value)) {
                    value = (TimeContext)cache.get(value);
                } else {
                    cache.put(value, value);
                }
                timeContext = (TimeContext)cache.get(value);
            }
        }
        EventTagType tags = null;
        if (node.hasNonNull("tags")) {
            final JsonNode subnode = node.get("tags");
            // tags.version is decoded and canonicalised exactly as source.application.version is
            // above, and the results share the same cache. A Version equal to an application
            // version therefore comes back as the very same instance.
            Version version = null;
            if (subnode.hasNonNull("version")) {
                final JsonNode subsubnode = subnode.get("version");
                int majorVersion = 0;
                if (subsubnode.hasNonNull("majorVersion")) {
                    majorVersion = subsubnode.get("majorVersion").asInt(0);
                }
                int minorVersion = 0;
                if (subsubnode.hasNonNull("minorVersion")) {
                    minorVersion = subsubnode.get("minorVersion").asInt(0);
                }
                int revision = 0;
                if (subsubnode.hasNonNull("revision")) {
                    revision = subsubnode.get("revision").asInt(0);
                }
                int build = 0;
                if (subsubnode.hasNonNull("build")) {
                    build = subsubnode.get("build").asInt(0);
                }
                VersionTag versionTag = null;
                if (subsubnode.hasNonNull("versionTag")) {
                    final JsonNode subsubsubnode = subsubnode.get("versionTag");
                    VersionMeta tagType = null;
                    if (subsubsubnode.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(subsubsubnode.get("tagType").textValue());
                    }
                    int tagIndex = 0;
                    if (subsubsubnode.hasNonNull("tagIndex")) {
                        tagIndex = subsubsubnode.get("tagIndex").asInt(0);
                    }
                    {
                        VersionTag value = new VersionTag(tagType, tagIndex);
                        if (cache.containsKey(value)) {
                            value = (VersionTag)cache.get(value);
                        } else {
                            cache.put(value, value);
                        }
                        versionTag = (VersionTag)cache.get(value);
                    }
                }
                {
                    Version value = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (cache.containsKey(value)) {
                        value = (Version)cache.get(value);
                    } else {
                        cache.put(value, value);
                    }
                    version = (Version)cache.get(value);
                }
            }
            boolean deprecated = false;
            if (subnode.hasNonNull("deprecated")) {
                // asBoolean(false) maps a JSON true to true and falls back to false for values it
                // cannot interpret as a boolean.
                deprecated = subnode.get("deprecated").asBoolean(false);
            }
            EventPriority priority = null;
            if (subnode.hasNonNull("priority")) {
                final JsonNode subsubnode = subnode.get("priority");
                // intValue does not parse text, unlike the asInt calls elsewhere in this method. A
                // JSON number 5 gives priority 5, while a JSON string "5" gives 0.
                priority = new EventPriority(subsubnode.intValue());
            }
            {
                EventTagType value = new EventTagType(version, deprecated, priority);
                if (cache.containsKey(value)) {
                    value = (EventTagType)cache.get(value);
                } else {
                    cache.put(value, value);
                }
                tags = (EventTagType)cache.get(value);
            }
        }
        // sequenceNumber stays 0 when absent or null. asLong(0) also accepts numeric text and
        // yields 0 for anything it cannot convert.
        long sequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            sequenceNumber = node.get("sequenceNumber").asLong(0);
        }
        // requestId is interned like the sender ids and stays null when the field is absent.
        RequestId requestId = null;
        if (node.hasNonNull("requestId")) {
            final String stringValue = node.get("requestId").textValue();
            String cachedValue = stringValue;
            if (stringCache.containsKey(cachedValue)) {
                cachedValue = stringCache.get(cachedValue);
            } else {
                stringCache.put(cachedValue, cachedValue);
            }
            requestId = new RequestId(cachedValue);
        }
        // Every part goes to the builder as decoded, including null sources, contexts, tags and
        // requestId, and a zero sequence number.
        return new SolicitedUiEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .requestId(requestId)
            .build();
    }
}

// kate: indent-width 4
