/*
 * Turns one nested JSON object into an AtomRequest event: each top-level key, and each key inside
 * the timeContext, tags, userId and accessEntry sub-objects, is optional and falls back to null, 0
 * or false when missing or JSON null. Strings are interned through the caller's stringCache.
 * Composite values are interned through objectCache: each one is built from its already-interned
 * parts and then swapped for an equal instance seen on an earlier call, so many parsed records can
 * share one copy. Both maps are only ever added to, so they grow with every distinct value. The
 * finished fields are handed to AtomRequest$Builder in a single chain.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.yandex.se.log.AccessEntry;
import ru.yandex.se.log.AtomRequest$Builder;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserEngine;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HttpMethod;
import ru.yandex.se.log.HttpStatusCodeType;
import ru.yandex.se.log.InetAddress;
import ru.yandex.se.log.JsonedString;
import ru.yandex.se.log.OSFamily;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.ServiceKey;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.URI;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserAgent;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Has no fields; all reuse state lives in the two maps the caller passes, so how long values are
 * shared depends only on how long the caller keeps those maps.
 */
public final class AtomRequestJsonParserHelper {
    /**
     * Expects node to be a JSON object and mutates both maps. Sub-objects are read field by field,
     * bottom-up, so an inner value is always canonical before the outer value that holds it is
     * built and looked up.
     */
    public static BaseEvent parse (JsonNode node, Map<String, String> stringCache, Map<Object, Object> objectCache) {
        // The source is never read from the JSON; every event parsed here carries
        // ServerSource.DEFAULT.
        ServerSource source = ServerSource.DEFAULT;
        TimeContext timeContext = null;
        // If timeContext is missing the result is null, but an empty timeContext object still
        // yields a TimeContext with both parts null.
        if (node.hasNonNull("timeContext")) {
            JsonNode jsnnTimeContext = node.get("timeContext");
            Timestamp timestamp = null;
            if (jsnnTimeContext.hasNonNull("timestamp")) {
                JsonNode jsnnTimestamp = jsnnTimeContext.get("timestamp");
                // asLong(0) returns a numeric node's value, parses numeric text (a text
                // "1500000000" gives 1500000000), and gives 0 for anything else instead of
                // throwing.
                timestamp = new Timestamp(jsnnTimestamp.asLong(0));
            }

            ru.yandex.se.log.TimeZone tz = null;
            if (jsnnTimeContext.hasNonNull("tz")) {
                String s_tz = jsnnTimeContext.get("tz").textValue();
                // String interning: the first time a value is seen it is stored as its own key and
                // value, and later equal strings are replaced by that stored instance. Equal text
                // from many records then shares one String object.
                if (stringCache.containsKey(s_tz)) {
                    s_tz = stringCache.get(s_tz);
                } else {
                    stringCache.put(s_tz, s_tz);
                }

                // Only the string is interned; a new TimeZone wrapper is created on every call.
                tz = new ru.yandex.se.log.TimeZone(s_tz);
            }

            TimeContext newTimeContext = new TimeContext(timestamp, tz);
            // Object interning uses the value itself as the map key, so a hit depends on
            // TimeContext's equals and hashCode. On a miss the fresh object becomes the canonical
            // copy.
            if (objectCache.containsKey(newTimeContext)) {
                newTimeContext = (TimeContext) objectCache.get(newTimeContext);
            } else {
                objectCache.put(newTimeContext, newTimeContext);
            }

            // The get after the branch returns the canonical instance in both cases: on a hit the
            // earlier stored one, on a miss the object just put in.
            timeContext = (TimeContext) objectCache.get(newTimeContext);
        }

        EventTagType tags = null;
        if (node.hasNonNull("tags")) {
            JsonNode jsnnTags = node.get("tags");
            // Version parts default to 0 and the tag defaults to null, so {"majorVersion":3}
            // becomes Version(3, 0, 0, 0, null).
            Version version = null;
            if (jsnnTags.hasNonNull("version")) {
                JsonNode jsnnVersion = jsnnTags.get("version");
                int a_majorVersion = 0;
                if (jsnnVersion.hasNonNull("majorVersion")) {
                    JsonNode jsnnA_majorVersion = jsnnVersion.get("majorVersion");
                    // asInt(0) also parses numeric text, so "minorVersion":"5" gives 5;
                    // non-numeric text gives 0.
                    a_majorVersion = jsnnA_majorVersion.asInt(0);
                }

                int a_minorVersion = 0;
                if (jsnnVersion.hasNonNull("minorVersion")) {
                    JsonNode jsnnA_minorVersion = jsnnVersion.get("minorVersion");
                    a_minorVersion = jsnnA_minorVersion.asInt(0);
                }

                int a_revision = 0;
                if (jsnnVersion.hasNonNull("revision")) {
                    JsonNode jsnnA_revision = jsnnVersion.get("revision");
                    a_revision = jsnnA_revision.asInt(0);
                }

                int a_build = 0;
                if (jsnnVersion.hasNonNull("build")) {
                    JsonNode jsnnA_build = jsnnVersion.get("build");
                    a_build = jsnnA_build.asInt(0);
                }

                // The tag is interned before the Version is built, so the Version key compares
                // against the shared tag instance.
                VersionTag a_versionTag = null;
                if (jsnnVersion.hasNonNull("versionTag")) {
                    JsonNode jsnnA_versionTag = jsnnVersion.get("versionTag");
                    VersionMeta a_tagType = null;
                    if (jsnnA_versionTag.hasNonNull("tagType")) {
                        JsonNode jsnnA_tagType = jsnnA_versionTag.get("tagType");
                        // The raw text goes to valueOf with no trimming or case change; a non-text
                        // node makes textValue return null.
                        a_tagType = VersionMeta.valueOf(jsnnA_tagType.textValue());
                    }

                    int a_tagIndex = 0;
                    if (jsnnA_versionTag.hasNonNull("tagIndex")) {
                        JsonNode jsnnA_tagIndex = jsnnA_versionTag.get("tagIndex");
                        a_tagIndex = jsnnA_tagIndex.asInt(0);
                    }

                    VersionTag newVersionTag = new VersionTag(a_tagType, a_tagIndex);
                    if (objectCache.containsKey(newVersionTag)) {
                        newVersionTag = (VersionTag) objectCache.get(newVersionTag);
                    } else {
                        objectCache.put(newVersionTag, newVersionTag);
                    }

                    a_versionTag = (VersionTag) objectCache.get(newVersionTag);
                }

                // Interned after its parts, so two records with equal versions end up holding the
                // same Version object.
                Version newVersion = new Version(a_majorVersion, a_minorVersion, a_revision, a_build, a_versionTag);
                if (objectCache.containsKey(newVersion)) {
                    newVersion = (Version) objectCache.get(newVersion);
                } else {
                    objectCache.put(newVersion, newVersion);
                }

                version = (Version) objectCache.get(newVersion);
            }

            boolean deprecated = false;
            if (jsnnTags.hasNonNull("deprecated")) {
                JsonNode jsnnDeprecated = jsnnTags.get("deprecated");
                // asBoolean(false) yields true for a boolean true or the text "true"; anything
                // else gives false.
                deprecated = jsnnDeprecated.asBoolean(false);
            }

            EventPriority priority = null;
            if (jsnnTags.hasNonNull("priority")) {
                JsonNode jsnnPriority = jsnnTags.get("priority");
                // Unlike asInt, intValue reads number nodes only, so a text "5" gives
                // EventPriority(0).
                priority = new EventPriority(jsnnPriority.intValue());
            }

            // Built last in the tags block because its lookup key contains the already-canonical
            // version.
            EventTagType newTags = new EventTagType(version, deprecated, priority);
            if (objectCache.containsKey(newTags)) {
                newTags = (EventTagType) objectCache.get(newTags);
            } else {
                objectCache.put(newTags, newTags);
            }

            // Same hit-or-miss pattern as timeContext: tags ends up as the shared instance either
            // way.
            tags = (EventTagType) objectCache.get(newTags);
        }

        RequestId requestId = null;
        if (node.hasNonNull("requestId")) {
            // The id text is interned, but the RequestId wrapper itself is not cached and is
            // created on every call.
            String s_requestId = node.get("requestId").textValue();
            if (stringCache.containsKey(s_requestId)) {
                s_requestId = stringCache.get(s_requestId);
            } else {
                stringCache.put(s_requestId, s_requestId);
            }

            requestId = new RequestId(s_requestId);
        }

        // Each of the six ids is an optional, interned string; an empty userId object still
        // produces a UserId with all six null.
        UserId userId = null;
        if (node.hasNonNull("userId")) {
            JsonNode jsnnUserId = node.get("userId");
            UniversalUserId uuid = null;
            if (jsnnUserId.hasNonNull("uuid")) {
                String s_uuid = jsnnUserId.get("uuid").textValue();
                if (stringCache.containsKey(s_uuid)) {
                    s_uuid = stringCache.get(s_uuid);
                } else {
                    stringCache.put(s_uuid, s_uuid);
                }

                uuid = new UniversalUserId(s_uuid);
            }

            YandexUserId yuid = null;
            if (jsnnUserId.hasNonNull("yuid")) {
                String s_yuid = jsnnUserId.get("yuid").textValue();
                if (stringCache.containsKey(s_yuid)) {
                    s_yuid = stringCache.get(s_yuid);
                } else {
                    stringCache.put(s_yuid, s_yuid);
                }

                yuid = new YandexUserId(s_yuid);
            }

            PlatformId pid = null;
            if (jsnnUserId.hasNonNull("pid")) {
                String s_pid = jsnnUserId.get("pid").textValue();
                if (stringCache.containsKey(s_pid)) {
                    s_pid = stringCache.get(s_pid);
                } else {
                    stringCache.put(s_pid, s_pid);
                }

                pid = new PlatformId(s_pid);
            }

            DeviceId did = null;
            if (jsnnUserId.hasNonNull("did")) {
                String s_did = jsnnUserId.get("did").textValue();
                if (stringCache.containsKey(s_did)) {
                    s_did = stringCache.get(s_did);
                } else {
                    stringCache.put(s_did, s_did);
                }

                did = new DeviceId(s_did);
            }

            FlashId fuid = null;
            if (jsnnUserId.hasNonNull("fuid")) {
                String s_fuid = jsnnUserId.get("fuid").textValue();
                if (stringCache.containsKey(s_fuid)) {
                    s_fuid = stringCache.get(s_fuid);
                } else {
                    stringCache.put(s_fuid, s_fuid);
                }

                fuid = new FlashId(s_fuid);
            }

            PlatformId2 pid2 = null;
            if (jsnnUserId.hasNonNull("pid2")) {
                String s_pid2 = jsnnUserId.get("pid2").textValue();
                if (stringCache.containsKey(s_pid2)) {
                    s_pid2 = stringCache.get(s_pid2);
                } else {
                    stringCache.put(s_pid2, s_pid2);
                }

                pid2 = new PlatformId2(s_pid2);
            }

            // The whole UserId is interned, so records from the same user with identical id sets
            // share one object.
            UserId newUserId = new UserId(uuid, yuid, pid, did, fuid, pid2);
            if (objectCache.containsKey(newUserId)) {
                newUserId = (UserId) objectCache.get(newUserId);
            } else {
                objectCache.put(newUserId, newUserId);
            }

            userId = (UserId) objectCache.get(newUserId);
        }

        ServiceKey serviceKey = null;
        if (node.hasNonNull("serviceKey")) {
            JsonNode jsnnServiceKey = node.get("serviceKey");
            // A missing serviceKey leaves null; a present value is passed as raw text to valueOf.
            serviceKey = ServiceKey.valueOf(jsnnServiceKey.textValue());
        }

        // The deepest block: access URL, then a UserAgent with its own OS version, then scalar
        // fields, and finally the AccessEntry that holds them all.
        AccessEntry accessEntry = null;
        if (node.hasNonNull("accessEntry")) {
            JsonNode jsnnAccessEntry = node.get("accessEntry");
            ru.yandex.se.log.URL access = null;
            if (jsnnAccessEntry.hasNonNull("access")) {
                String s_access = jsnnAccessEntry.get("access").textValue();
                if (stringCache.containsKey(s_access)) {
                    s_access = stringCache.get(s_access);
                } else {
                    stringCache.put(s_access, s_access);
                }

                // The string is interned; the URL wrapper is new on every call.
                access = new ru.yandex.se.log.URL(s_access);
            }

            UserAgent userAgent = null;
            if (jsnnAccessEntry.hasNonNull("userAgent")) {
                JsonNode jsnnUserAgent = jsnnAccessEntry.get("userAgent");
                // Each of the four user-agent parts is optional and left null when missing.
                OSFamily ua_osFamily = null;
                if (jsnnUserAgent.hasNonNull("osFamily")) {
                    JsonNode jsnnUA_osFamily = jsnnUserAgent.get("osFamily");
                    ua_osFamily = OSFamily.valueOf(jsnnUA_osFamily.textValue());
                }

                Version ua_osVersion = null;
                // Parsed exactly like the tags version and stored in the same objectCache, so an
                // OS version equal to some tags version becomes the same instance.
                if (jsnnUserAgent.hasNonNull("osVersion")) {
                    JsonNode jsnnUA_osVersion = jsnnUserAgent.get("osVersion");
                    int ua_os_majorVersion = 0;
                    if (jsnnUA_osVersion.hasNonNull("majorVersion")) {
                        JsonNode jsnnUA_os_majorVersion = jsnnUA_osVersion.get("majorVersion");
                        ua_os_majorVersion = jsnnUA_os_majorVersion.asInt(0);
                    }

                    int ua_os_minorVersion = 0;
                    if (jsnnUA_osVersion.hasNonNull("minorVersion")) {
                        JsonNode jsnnUA_os_minorVersion = jsnnUA_osVersion.get("minorVersion");
                        ua_os_minorVersion = jsnnUA_os_minorVersion.asInt(0);
                    }

                    int ua_os_revision = 0;
                    if (jsnnUA_osVersion.hasNonNull("revision")) {
                        JsonNode jsnnUA_os_revision = jsnnUA_osVersion.get("revision");
                        ua_os_revision = jsnnUA_os_revision.asInt(0);
                    }

                    int ua_os_build = 0;
                    if (jsnnUA_osVersion.hasNonNull("build")) {
                        JsonNode jsnnUA_os_build = jsnnUA_osVersion.get("build");
                        ua_os_build = jsnnUA_os_build.asInt(0);
                    }

                    VersionTag ua_os_versionTag = null;
                    if (jsnnUA_osVersion.hasNonNull("versionTag")) {
                        JsonNode jsnnUA_os_versionTag = jsnnUA_osVersion.get("versionTag");
                        VersionMeta ua_os_tagType = null;
                        if (jsnnUA_os_versionTag.hasNonNull("tagType")) {
                            JsonNode jsnnUA_os_tagType = jsnnUA_os_versionTag.get("tagType");
                            ua_os_tagType = VersionMeta.valueOf(jsnnUA_os_tagType.textValue());
                        }

                        int ua_os_tagIndex = 0;
                        if (jsnnUA_os_versionTag.hasNonNull("tagIndex")) {
                            JsonNode jsnnUA_os_tagIndex = jsnnUA_os_versionTag.get("tagIndex");
                            ua_os_tagIndex = jsnnUA_os_tagIndex.asInt(0);
                        }

                        VersionTag newVersionTag = new VersionTag(ua_os_tagType, ua_os_tagIndex);
                        if (objectCache.containsKey(newVersionTag)) {
                            newVersionTag = (VersionTag) objectCache.get(newVersionTag);
                        } else {
                            objectCache.put(newVersionTag, newVersionTag);
                        }

                        // Reuses the shared VersionTag if an equal tag was already seen anywhere,
                        // in tags or in another user agent.
                        ua_os_versionTag = (VersionTag) objectCache.get(newVersionTag);
                    }

                    Version newUA_osVersion = new Version(ua_os_majorVersion, ua_os_minorVersion,
                            ua_os_revision, ua_os_build, ua_os_versionTag);
                    if (objectCache.containsKey(newUA_osVersion)) {
                        newUA_osVersion = (Version) objectCache.get(newUA_osVersion);
                    } else {
                        objectCache.put(newUA_osVersion, newUA_osVersion);
                    }

                    ua_osVersion = (Version) objectCache.get(newUA_osVersion);
                }

                BrowserEngine ua_browserEngine = null;
                if (jsnnUserAgent.hasNonNull("browserEngine")) {
                    JsonNode jsnnUA_browserEngine = jsnnUserAgent.get("browserEngine");
                    ua_browserEngine = BrowserEngine.valueOf(jsnnUA_browserEngine.textValue());
                }

                Platform ua_platform = null;
                if (jsnnUserAgent.hasNonNull("platform")) {
                    JsonNode jsnnUA_platform = jsnnUserAgent.get("platform");
                    ua_platform = Platform.valueOf(jsnnUA_platform.textValue());
                }

                // Interned only after its osVersion is canonical, so equal user agents across
                // records collapse to one object.
                UserAgent newUserAgent = new UserAgent(ua_osFamily, ua_osVersion, ua_browserEngine, ua_platform);
                if (objectCache.containsKey(newUserAgent)) {
                    newUserAgent = (UserAgent) objectCache.get(newUserAgent);
                } else {
                    objectCache.put(newUserAgent, newUserAgent);
                }

                userAgent = (UserAgent) objectCache.get(newUserAgent);
            }

            HttpStatusCodeType httpStatus = null;
            if (jsnnAccessEntry.hasNonNull("httpStatus")) {
                JsonNode jsnnHttpStatus = jsnnAccessEntry.get("httpStatus");
                // intValue reads numbers only: a text "404" becomes HttpStatusCodeType(0).
                httpStatus = new HttpStatusCodeType(jsnnHttpStatus.intValue());
            }

            HttpMethod httpMethod = null;
            if (jsnnAccessEntry.hasNonNull("httpMethod")) {
                JsonNode jsnnHttpMethod = jsnnAccessEntry.get("httpMethod");
                httpMethod = HttpMethod.valueOf(jsnnHttpMethod.textValue());
            }

            URI httpReferer = null;
            if (jsnnAccessEntry.hasNonNull("httpReferer")) {
                String s_httpReferer = jsnnAccessEntry.get("httpReferer").textValue();
                if (stringCache.containsKey(s_httpReferer)) {
                    s_httpReferer = stringCache.get(s_httpReferer);
                } else {
                    stringCache.put(s_httpReferer, s_httpReferer);
                }

                httpReferer = new URI(s_httpReferer);
            }

            // vHost is interned but kept as a plain String, unlike the other strings here, which
            // get wrapped.
            String vHost = null;
            if (jsnnAccessEntry.hasNonNull("vHost")) {
                String s_vHost = jsnnAccessEntry.get("vHost").textValue();
                if (stringCache.containsKey(s_vHost)) {
                    s_vHost = stringCache.get(s_vHost);
                } else {
                    stringCache.put(s_vHost, s_vHost);
                }

                vHost = s_vHost;
            }

            int httpClientPort = 0;
            if (jsnnAccessEntry.hasNonNull("httpClientPort")) {
                JsonNode jsnnHttpClientPort = jsnnAccessEntry.get("httpClientPort");
                httpClientPort = jsnnHttpClientPort.asInt(0);
            }

            // The two answer times are read as long with asLong(0), while the ports, cluster and
            // process ids are read as int.
            long timeOfAnswerInSeconds = 0;
            if (jsnnAccessEntry.hasNonNull("timeOfAnswerInSeconds")) {
                JsonNode jsnnTimeOfAnswerInSeconds = jsnnAccessEntry.get("timeOfAnswerInSeconds");
                timeOfAnswerInSeconds = jsnnTimeOfAnswerInSeconds.asLong(0);
            }

            long timeOfAnswerInMicroSeconds = 0;
            if (jsnnAccessEntry.hasNonNull("timeOfAnswerInMicroSeconds")) {
                JsonNode jsnnTimeOfAnswerInMicroSeconds = jsnnAccessEntry.get("timeOfAnswerInMicroSeconds");
                timeOfAnswerInMicroSeconds = jsnnTimeOfAnswerInMicroSeconds.asLong(0);
            }

            int clusterNumber = 0;
            if (jsnnAccessEntry.hasNonNull("clusterNumber")) {
                JsonNode jsnnClusterNumber = jsnnAccessEntry.get("clusterNumber");
                clusterNumber = jsnnClusterNumber.asInt(0);
            }

            int apacheProcessId = 0;
            if (jsnnAccessEntry.hasNonNull("apacheProcessId")) {
                JsonNode jsnnApacheProcessId = jsnnAccessEntry.get("apacheProcessId");
                apacheProcessId = jsnnApacheProcessId.asInt(0);
            }

            boolean isInternal = false;
            if (jsnnAccessEntry.hasNonNull("isInternal")) {
                JsonNode jsnnIsInternal = jsnnAccessEntry.get("isInternal");
                isInternal = jsnnIsInternal.asBoolean(false);
            }

            InetAddress realUserIp = null;
            if (jsnnAccessEntry.hasNonNull("realUserIp")) {
                String s_realUserIp = jsnnAccessEntry.get("realUserIp").textValue();
                if (stringCache.containsKey(s_realUserIp)) {
                    s_realUserIp = stringCache.get(s_realUserIp);
                } else {
                    stringCache.put(s_realUserIp, s_realUserIp);
                }

                realUserIp = new InetAddress(s_realUserIp);
            }

            // Every field is passed, with missing ones as 0, false or null, and the whole entry is
            // interned; two requests identical in all thirteen fields share one AccessEntry.
            AccessEntry newAccessEntry = new AccessEntry(access, userAgent, httpStatus, httpMethod,
                    httpReferer, vHost, httpClientPort, timeOfAnswerInSeconds, timeOfAnswerInMicroSeconds,
                    clusterNumber, apacheProcessId, isInternal, realUserIp);
            if (objectCache.containsKey(newAccessEntry)) {
                newAccessEntry = (AccessEntry) objectCache.get(newAccessEntry);
            } else {
                objectCache.put(newAccessEntry, newAccessEntry);
            }

            accessEntry = (AccessEntry) objectCache.get(newAccessEntry);
        }

        // Plain strings like client are interned and kept without a wrapper.
        String client = null;
        if (node.hasNonNull("client")) {
            client = node.get("client").textValue();
            if (stringCache.containsKey(client)) {
                client = stringCache.get(client);
            } else {
                stringCache.put(client, client);
            }
        }

        String clientReqid = null;
        if (node.hasNonNull("clientReqid")) {
            clientReqid = node.get("clientReqid").textValue();
            if (stringCache.containsKey(clientReqid)) {
                clientReqid = stringCache.get(clientReqid);
            } else {
                stringCache.put(clientReqid, clientReqid);
            }
        }

        // A missing clientBucket reads as 0, the same value as an explicit 0.
        int clientBucket = 0;
        if (node.hasNonNull("clientBucket")) {
            JsonNode jsnnClientBucket = node.get("clientBucket");
            clientBucket = jsnnClientBucket.asInt(0);
        }

        String testId = null;
        if (node.hasNonNull("testId")) {
            testId = node.get("testId").textValue();
            if (stringCache.containsKey(testId)) {
                testId = stringCache.get(testId);
            } else {
                stringCache.put(testId, testId);
            }
        }

        String dbg = null;
        if (node.hasNonNull("dbg")) {
            dbg = node.get("dbg").textValue();
            if (stringCache.containsKey(dbg)) {
                dbg = stringCache.get(dbg);
            } else {
                stringCache.put(dbg, dbg);
            }
        }

        String urlsId = null;
        if (node.hasNonNull("urlsId")) {
            urlsId = node.get("urlsId").textValue();
            if (stringCache.containsKey(urlsId)) {
                urlsId = stringCache.get(urlsId);
            } else {
                stringCache.put(urlsId, urlsId);
            }
        }

        // The three use* flags are false unless the key holds true or the text "true".
        boolean useRt = false;
        if (node.hasNonNull("useRt")) {
            JsonNode jsnnUseRt = node.get("useRt");
            useRt = jsnnUseRt.asBoolean(false);
        }

        boolean useSpylog = false;
        if (node.hasNonNull("useSpylog")) {
            JsonNode jsnnUseSpylog = node.get("useSpylog");
            useSpylog = jsnnUseSpylog.asBoolean(false);
        }

        boolean useGeneric = false;
        if (node.hasNonNull("useGeneric")) {
            JsonNode jsnnUseGeneric = node.get("useGeneric");
            useGeneric = jsnnUseGeneric.asBoolean(false);
        }

        // Jackson's binaryValue decodes a text node as Base64 and returns a binary node's bytes
        // directly; the bytes go to fromZippedBytes, and the resulting JsonedString is interned
        // like the other composites.
        JsonedString boost = null;
        if (node.hasNonNull("boost")) {
            try {
                Object newBoost = JsonedString.fromZippedBytes(node.get("boost").binaryValue());
                if (objectCache.containsKey(newBoost)) {
                    newBoost = objectCache.get(newBoost);
                } else {
                    objectCache.put(newBoost, newBoost);
                }

                boost = (JsonedString) objectCache.get(newBoost);
            } catch (IOException e) {
                // The checked IOException is rethrown unchecked, so one unreadable boost aborts
                // the whole record while parse keeps a signature with no throws clause.
                throw new RuntimeException(e);
            }
        }

        String positionBoost = null;
        if (node.hasNonNull("positionBoost")) {
            positionBoost = node.get("positionBoost").textValue();
            if (stringCache.containsKey(positionBoost)) {
                positionBoost = stringCache.get(positionBoost);
            } else {
                stringCache.put(positionBoost, positionBoost);
            }
        }

        double positionBoostWeight = 0;
        if (node.hasNonNull("positionBoostWeight")) {
            JsonNode jsnnPositionBoostWeight = node.get("positionBoostWeight");
            // asDouble(0) also parses numeric text, so "0.25" gives 0.25; non-numeric text gives
            // 0.
            positionBoostWeight = jsnnPositionBoostWeight.asDouble(0);
        }

        int boostPriorPower = 0;
        if (node.hasNonNull("boostPriorPower")) {
            JsonNode jsnnBoostPriorPower = node.get("boostPriorPower");
            boostPriorPower = jsnnBoostPriorPower.asInt(0);
        }

        String fml = null;
        if (node.hasNonNull("fml")) {
            fml = node.get("fml").textValue();
            if (stringCache.containsKey(fml)) {
                fml = stringCache.get(fml);
            } else {
                stringCache.put(fml, fml);
            }
        }

        // Handled the same way as boost: decoded, unzipped, interned, and any IOException is
        // rethrown unchecked.
        JsonedString fmlBoost = null;
        if (node.hasNonNull("fmlBoost")) {
            try {
                Object newFmlBoost = JsonedString.fromZippedBytes(node.get("fmlBoost").binaryValue());
                if (objectCache.containsKey(newFmlBoost)) {
                    newFmlBoost = objectCache.get(newFmlBoost);
                } else {
                    objectCache.put(newFmlBoost, newFmlBoost);
                }

                fmlBoost = (JsonedString) objectCache.get(newFmlBoost);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        boolean useSeparateWLFormula = false;
        if (node.hasNonNull("useSeparateWLFormula")) {
            JsonNode jsnnUseSeparateWLFormula = node.get("useSeparateWLFormula");
            useSeparateWLFormula = jsnnUseSeparateWLFormula.asBoolean(false);
        }

        // Every field is set explicitly, including the ones left at their defaults, so the builder
        // always receives the full set.
        return new AtomRequest$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .requestId(requestId)
            .userId(userId)
            .serviceKey(serviceKey)
            .accessEntry(accessEntry)
            .client(client)
            .clientReqid(clientReqid)
            .clientBucket(clientBucket)
            .testId(testId)
            .dbg(dbg)
            .urlsId(urlsId)
            .useRt(useRt)
            .useSpylog(useSpylog)
            .useGeneric(useGeneric)
            .boost(boost)
            .positionBoost(positionBoost)
            .positionBoostWeight(positionBoostWeight)
            .boostPriorPower(boostPriorPower)
            .fml(fml)
            .fmlBoost(fmlBoost)
            .useSeparateWLFormula(useSeparateWLFormula)
            .build();
    }
}
