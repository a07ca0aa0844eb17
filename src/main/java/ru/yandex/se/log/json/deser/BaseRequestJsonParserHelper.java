/*
 * Converts one nested JSON object into a base request event. Each known sub-object (timeContext,
 * tags, userId, accessEntry) is read field by field into value objects, and the results are handed
 * to BaseRequest$Builder. Two caller-owned maps are shared across calls. stringCache maps each
 * string to its first-seen instance, so repeated identifiers share one String. objectCache maps
 * each composite value object to the first equal instance stored, so repeated sub-objects are
 * shared too. Inner objects are interned before the objects that contain them, so a cached outer
 * object holds cached inner ones, and absent or JSON-null fields become null, 0 or false.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AccessEntry;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BaseRequest$Builder;
import ru.yandex.se.log.BrowserEngine;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HttpMethod;
import ru.yandex.se.log.HttpStatusCodeType;
import ru.yandex.se.log.InetAddress;
import ru.yandex.se.log.OSFamily;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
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

final public class BaseRequestJsonParserHelper {

    /**
     * Reads only the keys named below and ignores any other key in node. Both maps are read and
     * written on every call, so the caller must keep them between calls for reuse to happen. The
     * method does no locking of its own around its check-then-put sequences.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringCache, Map<Object, Object> objectCache) {
        // The source is never read from the JSON, so every event from this parser gets
        // ServerSource.DEFAULT.
        ServerSource source = ServerSource.DEFAULT;

        TimeContext timeContext;
        // hasNonNull is false both for a missing key and for an explicit JSON null, so either case
        // leaves timeContext null rather than producing an empty TimeContext.
        if (node.hasNonNull("timeContext")) {
            final JsonNode timeContextJ = node.get("timeContext");

            Timestamp timestamp = null;
            if (timeContextJ.hasNonNull("timestamp")) {
                final JsonNode timestampJ = timeContextJ.get("timestamp");
                // asLong(0) accepts a number or numeric text, so both 1500 and "1500" give 1500,
                // while text that is not a number gives 0 instead of failing.
                timestamp = new Timestamp(timestampJ.asLong(0));
            }

            TimeZone tz = null;
            if (timeContextJ.hasNonNull("tz")) {
                final JsonNode tzJ = timeContextJ.get("tz");
                String tzJValue = tzJ.textValue();
                // String interning: the first time a value is seen it is stored as its own key,
                // and later equal strings are swapped for that stored instance, so a thousand
                // events with the same zone name share one String.
                if (stringCache.containsKey(tzJValue)) {
                    tzJValue = stringCache.get(tzJValue);
                } else {
                    stringCache.put(tzJValue, tzJValue);
                }
                tz = new TimeZone(tzJValue);
            }

            // Object interning works the same way on whole value objects and relies on their
            // equals and hashCode. The final get returns the instance held by the cache, whether
            // it was just stored or already there.
            TimeContext newTimeContext = new TimeContext(timestamp, tz);
            if (objectCache.containsKey(newTimeContext)) {
                newTimeContext  = (TimeContext) objectCache.get(newTimeContext);
            } else {
                objectCache.put(newTimeContext, newTimeContext);
            }
            timeContext = (TimeContext) objectCache.get(newTimeContext);
        } else {
            timeContext = null;
        }

        EventTagType tags;
        if (node.hasNonNull("tags")) {
            final JsonNode tagsJ = node.get("tags");

            Version version = null;
            if (tagsJ.hasNonNull("version")) {
                final JsonNode versionJ = tagsJ.get("version");
                // Version parts default to 0 when missing, and asInt(0) also parses numeric text,
                // so a version object holding only {"majorVersion":"3"} gives Version(3, 0, 0, 0,
                // null).
                int majorVersion = 0;
                if (versionJ.hasNonNull("majorVersion")) {
                    final JsonNode majorVersionJ = versionJ.get("majorVersion");
                    majorVersion = majorVersionJ.asInt(0);
                }
                int minorVersion = 0;
                if (versionJ.hasNonNull("minorVersion")) {
                    final JsonNode minorVersionJ = versionJ.get("minorVersion");
                    minorVersion = minorVersionJ.asInt(0);
                }
                int revision = 0;
                if (versionJ.hasNonNull("revision")) {
                    final JsonNode revisionJ = versionJ.get("revision");
                    revision = revisionJ.asInt(0);
                }
                int build = 0;
                if (versionJ.hasNonNull("build")) {
                    final JsonNode buildJ = versionJ.get("build");
                    build = buildJ.asInt(0);
                }
                VersionTag versionTag = null;
                if (versionJ.hasNonNull("versionTag")) {
                    final JsonNode versionTagJ = versionJ.get("versionTag");
                    VersionMeta tagType = null;
                    if (versionTagJ.hasNonNull("tagType")) {
                        final JsonNode tagTypeJ = versionTagJ.get("tagType");
                        // The tag type text is passed straight to valueOf with no fallback, so it
                        // must be a name that valueOf accepts.
                        tagType = VersionMeta.valueOf(tagTypeJ.textValue());
                    }
                    int tagIndex = 0;
                    if (versionTagJ.hasNonNull("tagIndex")) {
                        final JsonNode tagIndexJ = versionTagJ.get("tagIndex");
                        tagIndex = tagIndexJ.asInt(0);
                    }

                    // The tag is interned before the Version is built, so the Version that goes
                    // into the cache references the shared tag instance.
                    VersionTag newVersionTag = new VersionTag(tagType, tagIndex);
                    if (objectCache.containsKey(newVersionTag)) {
                        newVersionTag  = (VersionTag) objectCache.get(newVersionTag);
                    } else {
                        objectCache.put(newVersionTag, newVersionTag);
                    }
                    versionTag = (VersionTag) objectCache.get(newVersionTag);
                }

                // Missing parts still produce a Version, so an empty version object gives
                // Version(0, 0, 0, 0, null), which is interned like any other.
                Version newVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (objectCache.containsKey(newVersion)) {
                    newVersion  = (Version) objectCache.get(newVersion);
                } else {
                    objectCache.put(newVersion, newVersion);
                }
                version = (Version) objectCache.get(newVersion);
            }

            boolean deprecated = false;
            if (tagsJ.hasNonNull("deprecated")) {
                final JsonNode deprecatedJ = tagsJ.get("deprecated");
                // deprecated defaults to false, and asBoolean(false) also falls back to false for
                // a value it cannot read as a boolean.
                deprecated = deprecatedJ.asBoolean(false);
            }

            EventPriority priority = null;
            if (tagsJ.hasNonNull("priority")) {
                final JsonNode priorityJ = tagsJ.get("priority");
                // priority is read with intValue rather than asInt, so it takes a numeric node
                // directly and does not parse a quoted number the way the version parts do.
                priority = new EventPriority(priorityJ.intValue());
            }

            // EventTagType is interned after its Version, so cached tag sets point at cached
            // versions. A present but empty tags object yields EventTagType(null, false, null).
            EventTagType newTags = new EventTagType(version, deprecated, priority);
            if (objectCache.containsKey(newTags)) {
                newTags  = (EventTagType) objectCache.get(newTags);
            } else {
                objectCache.put(newTags, newTags);
            }
            tags = (EventTagType) objectCache.get(newTags);
        } else {
            tags = null;
        }

        RequestId requestId;
        if (node.hasNonNull("requestId")) {
            final JsonNode requestIdJ = node.get("requestId");
            String requestIdJValue = requestIdJ.textValue();
            if (stringCache.containsKey(requestIdJValue)) {
                requestIdJValue = stringCache.get(requestIdJValue);
            } else {
                stringCache.put(requestIdJValue, requestIdJValue);
            }
            // Single-string wrappers such as RequestId are not put in objectCache; only their text
            // is interned, so each event gets its own wrapper around a shared String.
            requestId = new RequestId(requestIdJValue);
        } else {
            requestId = null;
        }

        UserId userId = null;
        if (node.hasNonNull("userId")) {
            final JsonNode userIdJ = node.get("userId");

            // Each id below is optional inside userId, and a missing or null key leaves that slot
            // null in the UserId.
            UniversalUserId uuid = null;
            if (userIdJ.hasNonNull("uuid")) {
                final JsonNode uuidJ = userIdJ.get("uuid");
                String uuidJValue = uuidJ.textValue();
                if (stringCache.containsKey(uuidJValue)) {
                    uuidJValue = stringCache.get(uuidJValue);
                } else {
                    stringCache.put(uuidJValue, uuidJValue);
                }
                uuid = new UniversalUserId(uuidJValue);
            }

            YandexUserId yuid = null;
            if (userIdJ.hasNonNull("yuid")) {
                final JsonNode yuidJ = userIdJ.get("yuid");
                String yuidJValue = yuidJ.textValue();
                if (stringCache.containsKey(yuidJValue)) {
                    yuidJValue = stringCache.get(yuidJValue);
                } else {
                    stringCache.put(yuidJValue, yuidJValue);
                }
                yuid = new YandexUserId(yuidJValue);
            }

            PlatformId pid = null;
            if (userIdJ.hasNonNull("pid")) {
                final JsonNode pidJ = userIdJ.get("pid");
                String pidJValue = pidJ.textValue();
                if (stringCache.containsKey(pidJValue)) {
                    pidJValue = stringCache.get(pidJValue);
                } else {
                    stringCache.put(pidJValue, pidJValue);
                }
                pid = new PlatformId(pidJValue);
            }

            DeviceId did = null;
            if (userIdJ.hasNonNull("did")) {
                final JsonNode didJ = userIdJ.get("did");
                String didJValue = didJ.textValue();
                if (stringCache.containsKey(didJValue)) {
                    didJValue = stringCache.get(didJValue);
                } else {
                    stringCache.put(didJValue, didJValue);
                }
                did = new DeviceId(didJValue);
            }

            FlashId fuid = null;
            if (userIdJ.hasNonNull("fuid")) {
                final JsonNode fuidJ = userIdJ.get("fuid");
                String fuidJValue = fuidJ.textValue();
                if (stringCache.containsKey(fuidJValue)) {
                    fuidJValue = stringCache.get(fuidJValue);
                } else {
                    stringCache.put(fuidJValue, fuidJValue);
                }
                fuid = new FlashId(fuidJValue);
            }

            PlatformId2 pid2 = null;
            if (userIdJ.hasNonNull("pid2")) {
                final JsonNode pid2J = userIdJ.get("pid2");
                String pid2JValue = pid2J.textValue();
                if (stringCache.containsKey(pid2JValue)) {
                    pid2JValue = stringCache.get(pid2JValue);
                } else {
                    stringCache.put(pid2JValue, pid2JValue);
                }
                pid2 = new PlatformId2(pid2JValue);
            }

            // A UserId is built even when every id key inside a present userId object is missing,
            // which gives a UserId of six nulls. Only an absent or null userId key leaves userId
            // null.
            UserId newUserId = new UserId(uuid, yuid, pid, did, fuid, pid2);
            if (objectCache.containsKey(newUserId)) {
                newUserId  = (UserId) objectCache.get(newUserId);
            } else {
                objectCache.put(newUserId, newUserId);
            }
            userId = (UserId) objectCache.get(newUserId);
        }

        ServiceKey serviceKey = null;
        if (node.hasNonNull("serviceKey")) {
            final JsonNode serviceKeyJ = node.get("serviceKey");
            // Values read through valueOf, here and for the user agent and HTTP method below, go
            // through neither cache.
            serviceKey = ServiceKey.valueOf(serviceKeyJ.textValue());
        }

        AccessEntry accessEntry = null;
        if (node.hasNonNull("accessEntry")) {
            final JsonNode accessEntryJ = node.get("accessEntry");

            URL access = null;
            if (accessEntryJ.hasNonNull("access")) {
                final JsonNode accessJ = accessEntryJ.get("access");
                String accessJValue = accessJ.textValue();
                if (stringCache.containsKey(accessJValue)) {
                    accessJValue = stringCache.get(accessJValue);
                } else {
                    stringCache.put(accessJValue, accessJValue);
                }
                // The access URL is wrapped as given; only its text is interned, not the URL
                // object.
                access = new URL(accessJValue);
            }

            UserAgent userAgent = null;
            if (accessEntryJ.hasNonNull("userAgent")) {
                final JsonNode userAgentJ = accessEntryJ.get("userAgent");

                OSFamily osFamily = null;
                if (userAgentJ.hasNonNull("osFamily")) {
                    final JsonNode osFamilyJ = userAgentJ.get("osFamily");
                    osFamily = OSFamily.valueOf(osFamilyJ.textValue());
                }

                // This repeats the tags.version parsing against the same objectCache, so an OS
                // version equal to an event version resolves to the same Version instance.
                Version osVersion = null;
                if (userAgentJ.hasNonNull("osVersion")) {
                    final JsonNode osVersionJ = userAgentJ.get("osVersion");
                    int majorVersion = 0;
                    if (osVersionJ.hasNonNull("majorVersion")) {
                        final JsonNode majorVersionJ = osVersionJ.get("majorVersion");
                        majorVersion = majorVersionJ.asInt(0);
                    }
                    int minorVersion = 0;
                    if (osVersionJ.hasNonNull("minorVersion")) {
                        final JsonNode minorVersionJ = osVersionJ.get("minorVersion");
                        minorVersion = minorVersionJ.asInt(0);
                    }
                    int revision = 0;
                    if (osVersionJ.hasNonNull("revision")) {
                        final JsonNode revisionJ = osVersionJ.get("revision");
                        revision = revisionJ.asInt(0);
                    }
                    int build = 0;
                    if (osVersionJ.hasNonNull("build")) {
                        final JsonNode buildJ = osVersionJ.get("build");
                        build = buildJ.asInt(0);
                    }
                    VersionTag versionTag = null;
                    if (osVersionJ.hasNonNull("versionTag")) {
                        final JsonNode versionTagJ = osVersionJ.get("versionTag");
                        VersionMeta tagType = null;
                        if (versionTagJ.hasNonNull("tagType")) {
                            final JsonNode tagTypeJ = versionTagJ.get("tagType");
                            tagType = VersionMeta.valueOf(tagTypeJ.textValue());
                        }
                        int tagIndex = 0;
                        if (versionTagJ.hasNonNull("tagIndex")) {
                            final JsonNode tagIndexJ = versionTagJ.get("tagIndex");
                            tagIndex = tagIndexJ.asInt(0);
                        }

                        VersionTag newVersionTag = new VersionTag(tagType, tagIndex);
                        if (objectCache.containsKey(newVersionTag)) {
                            newVersionTag  = (VersionTag) objectCache.get(newVersionTag);
                        } else {
                            objectCache.put(newVersionTag, newVersionTag);
                        }
                        versionTag = (VersionTag) objectCache.get(newVersionTag);
                    }

                    Version newVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objectCache.containsKey(newVersion)) {
                        newVersion  = (Version) objectCache.get(newVersion);
                    } else {
                        objectCache.put(newVersion, newVersion);
                    }
                    osVersion = (Version) objectCache.get(newVersion);
                }

                BrowserEngine browserEngine = null;
                if (userAgentJ.hasNonNull("browserEngine")) {
                    final JsonNode browserEngineJ = userAgentJ.get("browserEngine");
                    browserEngine = BrowserEngine.valueOf(browserEngineJ.textValue());
                }

                Platform platform = null;
                if (userAgentJ.hasNonNull("platform")) {
                    final JsonNode platfromJ = userAgentJ.get("platform");
                    platform = Platform.valueOf(platfromJ.textValue());
                }

                // UserAgent is interned after its Version, so cached user agents point at cached
                // versions.
                UserAgent newUserAgent = new UserAgent(osFamily, osVersion, browserEngine, platform);
                if (objectCache.containsKey(newUserAgent)) {
                    newUserAgent  = (UserAgent) objectCache.get(newUserAgent);
                } else {
                    objectCache.put(newUserAgent, newUserAgent);
                }
                userAgent = (UserAgent) objectCache.get(newUserAgent);
            }

            HttpStatusCodeType httpStatus = null;
            if (accessEntryJ.hasNonNull("httpStatus")) {
                final JsonNode httpStatusJ = accessEntryJ.get("httpStatus");
                // Like priority, httpStatus reads the node with intValue, so a quoted status code
                // is not parsed.
                httpStatus = new HttpStatusCodeType(httpStatusJ.intValue());
            }

            HttpMethod httpMethod = null;
            if (accessEntryJ.hasNonNull("httpMethod")) {
                final JsonNode httpMethodJ = accessEntryJ.get("httpMethod");
                httpMethod = HttpMethod.valueOf(httpMethodJ.textValue());
            }

            URI httpReferer = null;
            if (accessEntryJ.hasNonNull("httpReferer")) {
                final JsonNode httpRefererJ = accessEntryJ.get("httpReferer");
                String httpRefererJValue = httpRefererJ.textValue();
                if (stringCache.containsKey(httpRefererJValue)) {
                    httpRefererJValue = stringCache.get(httpRefererJValue);
                } else {
                    stringCache.put(httpRefererJValue, httpRefererJValue);
                }
                httpReferer = new URI(httpRefererJValue);
            }

            // vHost stays a plain String: it is interned through stringCache but wrapped in no
            // value type.
            String vHost = null;
            if (accessEntryJ.hasNonNull("vHost")) {
                final JsonNode vHostJ = accessEntryJ.get("vHost");
                vHost = vHostJ.textValue();
                if (stringCache.containsKey(vHost)) {
                    vHost = stringCache.get(vHost);
                } else {
                    stringCache.put(vHost, vHost);
                }
            }

            // The numeric access fields default to 0 when missing, and asInt/asLong give 0 for
            // text that is not a number. So a 0 in these fields does not distinguish a missing
            // value from an unreadable one.
            int httpClientPort = 0;
            if (accessEntryJ.hasNonNull("httpClientPort")) {
                final JsonNode httpClientPortJ = accessEntryJ.get("httpClientPort");
                httpClientPort = httpClientPortJ.asInt(0);
            }

            long timeOfAnswerInSeconds = 0;
            if (accessEntryJ.hasNonNull("timeOfAnswerInSeconds")) {
                final JsonNode timeOfAnswerInSecondsJ = accessEntryJ.get("timeOfAnswerInSeconds");
                // Seconds and microseconds are read independently, each defaulting to 0. This
                // method neither combines them nor checks their ranges.
                timeOfAnswerInSeconds = timeOfAnswerInSecondsJ.asLong(0);
            }

            long timeOfAnswerInMicroSeconds = 0;
            if (accessEntryJ.hasNonNull("timeOfAnswerInMicroSeconds")) {
                final JsonNode timeOfAnswerInMicroSecondsJ = accessEntryJ.get("timeOfAnswerInMicroSeconds");
                timeOfAnswerInMicroSeconds = timeOfAnswerInMicroSecondsJ.asLong(0);
            }

            int clusterNumber = 0;
            if (accessEntryJ.hasNonNull("clusterNumber")) {
                final JsonNode clusterNumberJ = accessEntryJ.get("clusterNumber");
                clusterNumber = clusterNumberJ.asInt(0);
            }

            int apacheProcessId = 0;
            if (accessEntryJ.hasNonNull("apacheProcessId")) {
                final JsonNode apacheProcessIdJ = accessEntryJ.get("apacheProcessId");
                apacheProcessId = apacheProcessIdJ.asInt(0);
            }

            boolean isInternal = false;
            if (accessEntryJ.hasNonNull("isInternal")) {
                final JsonNode isInternalJ = accessEntryJ.get("isInternal");
                isInternal = isInternalJ.asBoolean(false);
            }

            InetAddress realUserIp = null;
            if (accessEntryJ.hasNonNull("realUserIp")) {
                final JsonNode realUserIpJ = accessEntryJ.get("realUserIp");
                String realUserIpJValue = realUserIpJ.textValue();
                if (stringCache.containsKey(realUserIpJValue)) {
                    realUserIpJValue = stringCache.get(realUserIpJValue);
                } else {
                    stringCache.put(realUserIpJValue, realUserIpJValue);
                }
                // The address text is wrapped as given, and nothing in this method checks its
                // format.
                realUserIp = new InetAddress(realUserIpJValue);
            }

            // AccessEntry is interned after its UserAgent, so two requests with identical access
            // data share one AccessEntry. The thirteen arguments are positional and must stay in
            // the constructor's order.
            AccessEntry newAccessEntry = new AccessEntry(access, userAgent, httpStatus, httpMethod, httpReferer, vHost, httpClientPort, timeOfAnswerInSeconds, timeOfAnswerInMicroSeconds, clusterNumber, apacheProcessId, isInternal, realUserIp);
            if (objectCache.containsKey(newAccessEntry)) {
                newAccessEntry  = (AccessEntry) objectCache.get(newAccessEntry);
            } else {
                objectCache.put(newAccessEntry, newAccessEntry);
            }
            accessEntry = (AccessEntry) objectCache.get(newAccessEntry);
        }

        // Each builder setter receives null for a section that was absent.
        return new BaseRequest$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .requestId(requestId)
            .userId(userId)
            .serviceKey(serviceKey)
            .accessEntry(accessEntry)
            .build();
    }

}
