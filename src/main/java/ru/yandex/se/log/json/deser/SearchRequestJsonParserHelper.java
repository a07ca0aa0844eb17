/*
 * Turns one JSON object into a search-request event by reading each known field by name, building
 * nested value objects from the innermost outward, and passing everything to a SearchRequest
 * builder. Missing or JSON-null fields leave the matching builder argument null, zero or false
 * instead of failing. Two caller-owned maps are shared across calls: stringsCache maps each string
 * to one canonical instance, and cache maps each value object to a canonical equal instance, so
 * repeated events reuse the same objects. Nothing here removes entries from either map, so both
 * grow with every distinct value parsed.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AccessEntry;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserEngine;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.Experiment;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HttpMethod;
import ru.yandex.se.log.HttpStatusCodeType;
import ru.yandex.se.log.InetAddress;
import ru.yandex.se.log.Locale;
import ru.yandex.se.log.Location;
import ru.yandex.se.log.OSFamily;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.SearchRequest$Builder;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.ServiceKey;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.URI;
import ru.yandex.se.log.URL;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserAgent;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Has no fields and only a static entry point, so all reuse state lives in the two maps the caller
 * passes in. A caller that wants sharing across events must pass the same map instances on every
 * call.
 */
public final class SearchRequestJsonParserHelper {

    /**
     * Reads the top-level object p section by section in a fixed order, then builds the event once
     * at the end. Only the maps are changed as a side effect. If any enum field holds an unknown
     * name, valueOf throws IllegalArgumentException out of this method and no event is returned,
     * though entries added to the maps before that point stay.
     */
    public static BaseEvent parse(JsonNode p, final Map<String, String> stringsCache, final Map<Object, Object> cache) {
        // The source is never read from the JSON, so every event built here carries
        // ServerSource.DEFAULT.
        ServerSource source = ServerSource.DEFAULT;

        TimeContext timeContextO = null;
        // hasNonNull is false both when the key is absent and when it holds JSON null, so either
        // case leaves timeContextO null. The same test guards every optional field below.
        if (p.hasNonNull("timeContext")) {
            JsonNode timeContext = p.get("timeContext");
            Timestamp timestampO = null;
            if (timeContext.hasNonNull("timestamp")) {
                JsonNode timestamp = timeContext.get("timestamp");
                // asLong converts numeric nodes and parses numeric text, so "1000" and 1000 both
                // give 1000. Any other node type falls back to 0.
                timestampO = new Timestamp(timestamp.asLong(0L));
            }
            TimeZone tzO = null;
            if (timeContext.hasNonNull("tz")) {
                // textValue returns text only for a JSON string node. A number stored under this
                // key gives null, not its digits.
                String tz = timeContext.get("tz").textValue();
                // Interning: the first time a string is seen it is stored as its own canonical
                // value, and later equal strings are swapped for that stored instance. For
                // example, the second event carrying "UTC" ends up holding the exact String object
                // from the first.
                if (stringsCache.containsKey(tz)) {
                    tz = stringsCache.get(tz);
                } else {
                    stringsCache.put(tz, tz);
                }
                tzO = new TimeZone(tz);
            }
            // Value objects are canonicalized through cache the same way strings are, which relies
            // on how TimeContext defines equality as the map uses it. Two events with the same
            // timestamp and tz therefore share a single TimeContext.
            TimeContext toCache = new TimeContext(timestampO, tzO);
            if (cache.containsKey(toCache)) {
                toCache = (TimeContext) cache.get(toCache);
            } else {
                cache.put(toCache, toCache);
            }
            // Whichever branch ran, the key now maps to the canonical instance (a new key maps to
            // itself after put), so this lookup always returns the shared object.
            timeContextO = (TimeContext) cache.get(toCache);
        }

        EventTagType tagsO = null;
        if (p.hasNonNull("tags")) {
            JsonNode tags = p.get("tags");
            Version versionO = null;
            if (tags.hasNonNull("version")) {
                JsonNode version = tags.get("version");
                int majorVersion = 0;
                if (version.hasNonNull("majorVersion")) {
                    JsonNode major = version.get("majorVersion");
                    // asInt parses numeric text, so {"majorVersion":2,"minorVersion":"3"} yields
                    // major 2 and minor 3. A value that cannot be converted becomes 0.
                    majorVersion = major.asInt(0);
                }
                int minorVersion = 0;
                if (version.hasNonNull("minorVersion")) {
                    JsonNode minor = version.get("minorVersion");
                    minorVersion = minor.asInt(0);
                }
                int revision = 0;
                if (version.hasNonNull("revision")) {
                    JsonNode rev = version.get("revision");
                    revision = rev.asInt(0);
                }
                int build = 0;
                if (version.hasNonNull("build")) {
                    JsonNode bld = version.get("build");
                    build = bld.asInt(0);
                }
                VersionTag versionTagO = null;
                if (version.hasNonNull("versionTag")) {
                    JsonNode versionTag = version.get("versionTag");
                    VersionMeta tagTypeO = null;
                    if (versionTag.hasNonNull("tagType")) {
                        JsonNode tg = versionTag.get("tagType");
                        // Enum lookup needs the exact, case-sensitive constant name. Any other
                        // text throws IllegalArgumentException and stops the whole parse.
                        tagTypeO = VersionMeta.valueOf(tg.textValue());
                    }
                    int tagIndex = 0;
                    if (versionTag.hasNonNull("tagIndex")) {
                        JsonNode ri = versionTag.get("tagIndex");
                        tagIndex = ri.asInt(0);
                    }
                    // The tag is made canonical before the Version that contains it is built. That
                    // way equal versions build equal keys and all resolve to one cache entry.
                    VersionTag toCache = new VersionTag(tagTypeO, tagIndex);
                    if (cache.containsKey(toCache)) {
                        toCache = (VersionTag) cache.get(toCache);
                    } else {
                        cache.put(toCache, toCache);
                    }
                    versionTagO = (VersionTag) cache.get(toCache);
                }
                Version toCache = new Version(majorVersion, minorVersion, revision, build, versionTagO);
                if (cache.containsKey(toCache)) {
                    toCache = (Version) cache.get(toCache);
                } else {
                    cache.put(toCache, toCache);
                }
                versionO = (Version) cache.get(toCache);
            }
            // A JSON boolean is used as is. Other node types go through asBoolean's conversion,
            // with false as the fallback.
            boolean deprecated = false;
            if (tags.hasNonNull("deprecated")) {
                JsonNode dp = tags.get("deprecated");
                deprecated = dp.asBoolean(false);
            }
            EventPriority priorityO = null;
            if (tags.hasNonNull("priority")) {
                JsonNode priority = tags.get("priority");
                // Unlike asInt, intValue does not parse text: a priority written as "5" gives 0,
                // while a minorVersion written as "5" gives 5.
                priorityO = new EventPriority(priority.intValue());
            }
            // The key is built from the canonical Version, so events whose version, deprecated
            // flag and priority are all equal share one EventTagType.
            EventTagType toCache = new EventTagType(versionO, deprecated, priorityO);
            if (cache.containsKey(toCache)) {
                toCache = (EventTagType) cache.get(toCache);
            } else {
                cache.put(toCache, toCache);
            }
            tagsO = (EventTagType) cache.get(toCache);
        }

        // Only the string inside the RequestId is interned. The RequestId wrapper itself never
        // goes into cache, so each event gets a fresh wrapper.
        RequestId requestIdO = null;
        if (p.hasNonNull("requestId")) {
            String req = p.get("requestId").textValue();
            if (stringsCache.containsKey(req)) {
                req = stringsCache.get(req);
            } else {
                stringsCache.put(req, req);
            }
            requestIdO = new RequestId(req);
        }

        // Each of the six ids is optional on its own, and a missing one stays null inside UserId.
        // Even an empty userId object still produces a UserId whose ids are all null, and that is
        // canonicalized too.
        UserId userIdO = null;
        if (p.hasNonNull("userId")) {
            JsonNode userId = p.get("userId");
            UniversalUserId uuidO = null;
            if (userId.hasNonNull("uuid")) {
                String uuid = userId.get("uuid").textValue();
                if (stringsCache.containsKey(uuid)) {
                    uuid = stringsCache.get(uuid);
                } else {
                    stringsCache.put(uuid, uuid);
                }
                uuidO = new UniversalUserId(uuid);
            }
            YandexUserId yuidO = null;
            if (userId.hasNonNull("yuid")) {
                String yuid = userId.get("yuid").textValue();
                if (stringsCache.containsKey(yuid)) {
                    yuid = stringsCache.get(yuid);
                } else {
                    stringsCache.put(yuid, yuid);
                }
                yuidO = new YandexUserId(yuid);
            }
            PlatformId pidO = null;
            if (userId.hasNonNull("pid")) {
                String pid = userId.get("pid").textValue();
                if (stringsCache.containsKey(pid)) {
                    pid = stringsCache.get(pid);
                } else {
                    stringsCache.put(pid, pid);
                }
                pidO = new PlatformId(pid);
            }
            DeviceId didO = null;
            if (userId.hasNonNull("did")) {
                String did = userId.get("did").textValue();
                if (stringsCache.containsKey(did)) {
                    did = stringsCache.get(did);
                } else {
                    stringsCache.put(did, did);
                }
                didO = new DeviceId(did);
            }
            FlashId fuidO = null;
            if (userId.hasNonNull("fuid")) {
                String fuid = userId.get("fuid").textValue();
                if (stringsCache.containsKey(fuid)) {
                    fuid = stringsCache.get(fuid);
                } else {
                    stringsCache.put(fuid, fuid);
                }
                fuidO = new FlashId(fuid);
            }
            PlatformId2 pid2O = null;
            if (userId.hasNonNull("pid2")) {
                String pid2 = userId.get("pid2").textValue();
                if (stringsCache.containsKey(pid2)) {
                    pid2 = stringsCache.get(pid2);
                } else {
                    stringsCache.put(pid2, pid2);
                }
                pid2O = new PlatformId2(pid2);
            }
            // Equality here covers all six ids, so two users share an instance only when every id,
            // including the nulls, matches.
            UserId toCache = new UserId(uuidO, yuidO, pidO, didO, fuidO, pid2O);
            if (cache.containsKey(toCache)) {
                toCache = (UserId) cache.get(toCache);
            } else {
                cache.put(toCache, toCache);
            }
            userIdO = (UserId) cache.get(toCache);
        }

        ServiceKey serviceKeyO = null;
        if (p.hasNonNull("serviceKey")) {
            JsonNode sk = p.get("serviceKey");
            // Same exact-name rule as other enum fields: an unknown service key name aborts the
            // parse with IllegalArgumentException.
            serviceKeyO = ServiceKey.valueOf(sk.textValue());
        }

        AccessEntry accessEntryO = null;
        if (p.hasNonNull("accessEntry")) {
            JsonNode accessEntry = p.get("accessEntry");
            // The access value is interned as a string and then wrapped in the log package's URL
            // type, not java.net.URL.
            URL accessO = null;
            if (accessEntry.hasNonNull("access")) {
                String access = accessEntry.get("access").textValue();
                if (stringsCache.containsKey(access)) {
                    access = stringsCache.get(access);
                } else {
                    stringsCache.put(access, access);
                }
                accessO = new URL(access);
            }
            UserAgent userAgentO = null;
            if (accessEntry.hasNonNull("userAgent")) {
                JsonNode userAgent = accessEntry.get("userAgent");
                OSFamily osFamilyO = null;
                if (userAgent.hasNonNull("osFamily")) {
                    JsonNode osf = userAgent.get("osFamily");
                    osFamilyO = OSFamily.valueOf(osf.textValue());
                }
                // This is the same version parsing as for tags.version, and it uses the same
                // cache. An OS version equal to a tag version resolves to the very same Version
                // instance.
                Version osVersionO = null;
                if (userAgent.hasNonNull("osVersion")) {
                    JsonNode version = userAgent.get("osVersion");
                    int majorVersion = 0;
                    if (version.hasNonNull("majorVersion")) {
                        JsonNode major = version.get("majorVersion");
                        majorVersion = major.asInt(0);
                    }
                    int minorVersion = 0;
                    if (version.hasNonNull("minorVersion")) {
                        JsonNode minor = version.get("minorVersion");
                        minorVersion = minor.asInt(0);
                    }
                    int revision = 0;
                    if (version.hasNonNull("revision")) {
                        JsonNode rev = version.get("revision");
                        revision = rev.asInt(0);
                    }
                    int build = 0;
                    if (version.hasNonNull("build")) {
                        JsonNode bld = version.get("build");
                        build = bld.asInt(0);
                    }
                    VersionTag versionTagO = null;
                    if (version.hasNonNull("versionTag")) {
                        JsonNode versionTag = version.get("versionTag");
                        VersionMeta tagTypeO = null;
                        if (versionTag.hasNonNull("tagType")) {
                            JsonNode tg = versionTag.get("tagType");
                            tagTypeO = VersionMeta.valueOf(tg.textValue());
                        }
                        int tagIndex = 0;
                        if (versionTag.hasNonNull("tagIndex")) {
                            JsonNode ri = versionTag.get("tagIndex");
                            tagIndex = ri.asInt(0);
                        }
                        VersionTag toCache = new VersionTag(tagTypeO, tagIndex);
                        if (cache.containsKey(toCache)) {
                            toCache = (VersionTag) cache.get(toCache);
                        } else {
                            cache.put(toCache, toCache);
                        }
                        versionTagO = (VersionTag) cache.get(toCache);
                    }
                    Version toCache = new Version(majorVersion, minorVersion, revision, build, versionTagO);
                    if (cache.containsKey(toCache)) {
                        toCache = (Version) cache.get(toCache);
                    } else {
                        cache.put(toCache, toCache);
                    }
                    osVersionO = (Version) cache.get(toCache);
                }
                BrowserEngine browserEngineO = null;
                if (userAgent.hasNonNull("browserEngine")) {
                    JsonNode be = userAgent.get("browserEngine");
                    browserEngineO = BrowserEngine.valueOf(be.textValue());
                }
                Platform platformO = null;
                if (userAgent.hasNonNull("platform")) {
                    JsonNode platform = userAgent.get("platform");
                    platformO = Platform.valueOf(platform.textValue());
                }
                // The user agent is canonicalized only after its nested osVersion, so the cache
                // key already holds the shared Version.
                UserAgent toCache = new UserAgent(osFamilyO, osVersionO, browserEngineO, platformO);
                if (cache.containsKey(toCache)) {
                    toCache = (UserAgent) cache.get(toCache);
                } else {
                    cache.put(toCache, toCache);
                }
                userAgentO = (UserAgent) cache.get(toCache);
            }
            HttpStatusCodeType httpStatusO = null;
            if (accessEntry.hasNonNull("httpStatus")) {
                JsonNode httpStatus = accessEntry.get("httpStatus");
                // intValue gives 0 for a non-numeric node, so a status written as text such as
                // "200" becomes 0.
                httpStatusO = new HttpStatusCodeType(httpStatus.intValue());
            }
            HttpMethod httpMethodO = null;
            if (accessEntry.hasNonNull("httpMethod")) {
                JsonNode httpMethod = accessEntry.get("httpMethod");
                httpMethodO = HttpMethod.valueOf(httpMethod.textValue());
            }
            URI httpRefererO = null;
            if (accessEntry.hasNonNull("httpReferer")) {
                String httpReferer = accessEntry.get("httpReferer").textValue();
                if (stringsCache.containsKey(httpReferer)) {
                    httpReferer = stringsCache.get(httpReferer);
                } else {
                    stringsCache.put(httpReferer, httpReferer);
                }
                httpRefererO = new URI(httpReferer);
            }
            // The virtual host is interned but kept as a plain String rather than wrapped like the
            // other text fields.
            String vHostO = null;
            if (accessEntry.hasNonNull("vHost")) {
                String vHost = accessEntry.get("vHost").textValue();
                if (stringsCache.containsKey(vHost)) {
                    vHost = stringsCache.get(vHost);
                } else {
                    stringsCache.put(vHost, vHost);
                }
                vHostO = vHost;
            }
            // The numeric fields that follow default to 0 or false when absent. They are never
            // wrapped, so they do not add entries to cache themselves.
            int httpClientPort = 0;
            if (accessEntry.hasNonNull("httpClientPort")) {
                JsonNode httpClientPortJS = accessEntry.get("httpClientPort");
                httpClientPort = httpClientPortJS.asInt(0);
            }
            long timeOfAnswerInSeconds = 0L;
            if (accessEntry.hasNonNull("timeOfAnswerInSeconds")) {
                JsonNode tos = accessEntry.get("timeOfAnswerInSeconds");
                // Seconds and microseconds are read as two separate fields, with no conversion or
                // combining between them here.
                timeOfAnswerInSeconds = tos.asLong(0L);
            }
            long timeOfAnswerInMicroSeconds = 0L;
            if (accessEntry.hasNonNull("timeOfAnswerInMicroSeconds")) {
                JsonNode tos = accessEntry.get("timeOfAnswerInMicroSeconds");
                timeOfAnswerInMicroSeconds = tos.asLong(0L);
            }
            int clusterNumber = 0;
            if (accessEntry.hasNonNull("clusterNumber")) {
                JsonNode cn = accessEntry.get("clusterNumber");
                clusterNumber = cn.asInt(0);
            }
            int apacheProcessId = 0;
            if (accessEntry.hasNonNull("apacheProcessId")) {
                JsonNode api = accessEntry.get("apacheProcessId");
                apacheProcessId = api.asInt(0);
            }
            boolean isInternal = false;
            if (accessEntry.hasNonNull("isInternal")) {
                JsonNode internal = accessEntry.get("isInternal");
                isInternal = internal.asBoolean(false);
            }
            InetAddress realUserIpO = null;
            if (accessEntry.hasNonNull("realUserIp")) {
                String realUserIp = accessEntry.get("realUserIp").textValue();
                if (stringsCache.containsKey(realUserIp)) {
                    realUserIp = stringsCache.get(realUserIp);
                } else {
                    stringsCache.put(realUserIp, realUserIp);
                }
                // The address text is interned and then wrapped in the log package's InetAddress
                // type, not java.net.InetAddress, so no hostname resolution is involved here.
                realUserIpO = new InetAddress(realUserIp);
            }
            // The key holds all thirteen values, including the per-request port and timing fields.
            // Two access entries share an instance only when every one of them matches.
            AccessEntry toCache = new AccessEntry(accessO, userAgentO, httpStatusO, httpMethodO, httpRefererO, vHostO, httpClientPort, timeOfAnswerInSeconds, timeOfAnswerInMicroSeconds, clusterNumber, apacheProcessId, isInternal, realUserIpO);
            if (cache.containsKey(toCache)) {
                toCache = (AccessEntry) cache.get(toCache);
            } else {
                cache.put(toCache, toCache);
            }
            accessEntryO = (AccessEntry) cache.get(toCache);
        }

        // The parent id uses the same RequestId type and the same interning as requestId, and it
        // is likewise not put into cache.
        RequestId parentRequestIdO = null;
        if (p.hasNonNull("parentRequestId")) {
            String prid = p.get("parentRequestId").textValue();
            if (stringsCache.containsKey(prid)) {
                prid = stringsCache.get(prid);
            } else {
                stringsCache.put(prid, prid);
            }
            parentRequestIdO = new RequestId(prid);
        }

        Location locationO = null;
        if (p.hasNonNull("location")) {
            JsonNode location = p.get("location");
            // Coordinates default to 0.0 when absent. A location missing latitude cannot be told
            // apart from one at latitude 0.
            double latitude = 0;
            if (location.hasNonNull("latitude")) {
                JsonNode latitudeJS = location.get("latitude");
                latitude = latitudeJS.asDouble(0);
            }
            double longitude = 0;
            if (location.hasNonNull("longitude")) {
                JsonNode longitudeJS = location.get("longitude");
                longitude = longitudeJS.asDouble(0);
            }
            double accuracy = 0;
            if (location.hasNonNull("accuracy")) {
                JsonNode accuracyJS = location.get("accuracy");
                accuracy = accuracyJS.asDouble(0);
            }
            Location toCache = new Location(latitude, longitude, accuracy);
            if (cache.containsKey(toCache)) {
                toCache = (Location) cache.get(toCache);
            } else {
                cache.put(toCache, toCache);
            }
            locationO = (Location) cache.get(toCache);
        }

        Experiment experimentO = null;
        if (p.hasNonNull("experiment")) {
            JsonNode experiment = p.get("experiment");
            // Both ids are read with asLong using an int default widened to long, so missing or
            // unconvertible values give 0.
            long experimentId = 0L;
            if (experiment.hasNonNull("experimentId")) {
                JsonNode experimentIdJS = experiment.get("experimentId");
                experimentId = experimentIdJS.asLong(0);
            }
            long configId = 0L;
            if (experiment.hasNonNull("configId")) {
                JsonNode configIdJS = experiment.get("configId");
                configId = configIdJS.asLong(0);
            }
            Experiment toCache = new Experiment(experimentId, configId);
            if (cache.containsKey(toCache)) {
                toCache = (Experiment) cache.get(toCache);
            } else {
                cache.put(toCache, toCache);
            }
            experimentO = (Experiment) cache.get(toCache);
        }

        // This is a third copy of the version parsing, again sharing cache with tags.version and
        // osVersion.
        Version appVersionO = null;
        if (p.hasNonNull("appVersion")) {
            JsonNode version = p.get("appVersion");
            int majorVersion = 0;
            if (version.hasNonNull("majorVersion")) {
                JsonNode major = version.get("majorVersion");
                majorVersion = major.asInt(0);
            }
            int minorVersion = 0;
            if (version.hasNonNull("minorVersion")) {
                JsonNode minor = version.get("minorVersion");
                minorVersion = minor.asInt(0);
            }
            int revision = 0;
            if (version.hasNonNull("revision")) {
                JsonNode rev = version.get("revision");
                revision = rev.asInt(0);
            }
            int build = 0;
            if (version.hasNonNull("build")) {
                JsonNode bld = version.get("build");
                build = bld.asInt(0);
            }
            VersionTag versionTagO = null;
            if (version.hasNonNull("versionTag")) {
                JsonNode versionTag = version.get("versionTag");
                VersionMeta tagTypeO = null;
                if (versionTag.hasNonNull("tagType")) {
                    JsonNode tg = versionTag.get("tagType");
                    tagTypeO = VersionMeta.valueOf(tg.textValue());
                }
                int tagIndex = 0;
                if (versionTag.hasNonNull("tagIndex")) {
                    JsonNode ri = versionTag.get("tagIndex");
                    tagIndex = ri.asInt(0);
                }
                VersionTag toCache = new VersionTag(tagTypeO, tagIndex);
                if (cache.containsKey(toCache)) {
                    toCache = (VersionTag) cache.get(toCache);
                } else {
                    cache.put(toCache, toCache);
                }
                versionTagO = (VersionTag) cache.get(toCache);
            }
            Version toCache = new Version(majorVersion, minorVersion, revision, build, versionTagO);
            if (cache.containsKey(toCache)) {
                toCache = (Version) cache.get(toCache);
            } else {
                cache.put(toCache, toCache);
            }
            appVersionO = (Version) cache.get(toCache);
        }

        // This top-level platform is separate from userAgent.platform. Both use the same
        // exact-name enum lookup, but they are read from different keys.
        Platform platformO = null;
        if (p.hasNonNull("platform")) {
            JsonNode platform = p.get("platform");
            platformO = Platform.valueOf(platform.textValue());
        }

        // This is separate from timeContext.tz, and each gets its own TimeZone wrapper. Because
        // both texts go through the same stringsCache, equal text still ends up as a single
        // String.
        TimeZone timezoneO = null;
        if (p.hasNonNull("timezone")) {
            String timezone = p.get("timezone").textValue();
            if (stringsCache.containsKey(timezone)) {
                timezone = stringsCache.get(timezone);
            } else {
                stringsCache.put(timezone, timezone);
            }
            timezoneO = new TimeZone(timezone);
        }

        Locale localeO = null;
        if (p.hasNonNull("locale")) {
            String locale = p.get("locale").textValue();
            if (stringsCache.containsKey(locale)) {
                locale = stringsCache.get(locale);
            } else {
                stringsCache.put(locale, locale);
            }
            localeO = new Locale(locale);
        }

        // regionId is not wrapped or cached, and it is 0 when absent or when it cannot be
        // converted by asInt.
        int regionId = 0;
        if (p.hasNonNull("regionId")) {
            JsonNode ri = p.get("regionId");
            regionId = ri.asInt(0);
        }

        // This top-level flag is independent of accessEntry.isInternal. Each is read only from its
        // own key.
        boolean internal = false;
        if (p.hasNonNull("internal")) {
            JsonNode i = p.get("internal");
            internal = i.asBoolean(false);
        }

        String refererO = null;
        if (p.hasNonNull("referer")) {
            String referer = p.get("referer").textValue();
            if (stringsCache.containsKey(referer)) {
                referer = stringsCache.get(referer);
            } else {
                stringsCache.put(referer, referer);
            }
            refererO = referer;
        }

        // The query text is interned too, so every distinct query stays in stringsCache for as
        // long as the caller keeps the map.
        String textO = null;
        if (p.hasNonNull("text")) {
            String text = p.get("text").textValue();
            if (stringsCache.containsKey(text)) {
                text = stringsCache.get(text);
            } else {
                stringsCache.put(text, text);
            }
            textO = text;
        }


        // Every parsed value, including nulls and zero defaults, is passed to its setter, and
        // build produces the event that parse returns as a BaseEvent.
        return new SearchRequest$Builder()
            .source(source)
            .timeContext(timeContextO)
            .tags(tagsO)
            .requestId(requestIdO)
            .userId(userIdO)
            .serviceKey(serviceKeyO)
            .accessEntry(accessEntryO)
            .parentRequestId(parentRequestIdO)
            .location(locationO)
            .experiment(experimentO)
            .appVersion(appVersionO)
            .platform(platformO)
            .timezone(timezoneO)
            .locale(localeO)
            .regionId(regionId)
            .internal(internal)
            .referer(refererO)
            .text(textO)
            .build();
    }

}
