/*
 * Rebuilds a debug server request event from a nested JSON tree. Each optional section is read
 * only when its field is present and not JSON null; otherwise the matching builder argument stays
 * null or zero. Strings go through stringHolder and composite values go through records, two
 * caller-owned maps that let equal values parsed in separate calls share one instance. Sections
 * are built inside out: a VersionTag before its Version, a Version before its EventTagType or
 * UserAgent, and every part of an AccessEntry before the entry itself. The source is fixed to the
 * default server source instead of being read from the JSON, and the builder assembles the event
 * last.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.yandex.se.log.AccessEntry;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserEngine;
import ru.yandex.se.log.DebugServerRequest$Builder;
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
import ru.yandex.se.log.ZippedString;

/**
 * Holds a single static entry point and no fields, so all sharing between calls lives in the two
 * maps the caller passes in.
 */
public final class DebugServerRequestJsonParserHelper {

    /**
     * Expects topLevelNode to be the event object itself. Both maps are read and written, so the
     * caller must keep the same maps across calls for values to be shared. A missing or null field
     * only yields a null or zero in the result, while a bad rawAccessEntry ends the whole parse
     * with a RuntimeException.
     */
    public static BaseEvent parse(final JsonNode topLevelNode, final Map<String, String> stringHolder, final Map<Object, Object> records) {
        // Create server source
        ServerSource serverSource = ServerSource.DEFAULT;
        // Stays null when timeContext is absent or JSON null, so the built event then carries no
        // time context at all.
        TimeContext timeContext = null;
        if (topLevelNode.hasNonNull("timeContext")) {
            final JsonNode timeContextNode = topLevelNode.get("timeContext");
            Timestamp timestamp = null;
            if (timeContextNode.hasNonNull("timestamp")) {
                final JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0L) coerces numeric and numeric-text nodes, so "123" gives 123, while a
                // non-numeric value silently becomes timestamp 0 instead of failing.
                timestamp = new Timestamp(timestampNode.asLong(0L));
            }
            TimeZone tz = null;
            if (timeContextNode.hasNonNull("tz")) {
                String tzString = timeContextNode.get("tz").textValue();
                // Interns the zone text: the first occurrence is stored as its own canonical
                // value, and a later equal string, such as a second "UTC", is swapped for the
                // stored instance, so repeated values share memory.
                if (stringHolder.containsKey(tzString)) {
                    tzString = stringHolder.get(tzString);
                } else {
                    stringHolder.put(tzString, tzString);
                }
                tz = new TimeZone(tzString);
            }
            // Built even if the object holds neither timestamp nor tz, which gives
            // TimeContext(null, null).
            TimeContext key = new TimeContext(timestamp, tz);
            // records maps each value to its canonical copy and matches on key equality. If an
            // equal TimeContext was seen in an earlier call, that instance replaces the fresh one,
            // which is then discarded.
            if (records.containsKey(key)) {
                key = (TimeContext) records.get(key);
            } else {
                records.put(key, key);
            }
            // After either branch the map holds an entry for key, so this get yields the canonical
            // instance.
            timeContext = (TimeContext) records.get(key);
        }
        EventTagType tags = null;
        if (topLevelNode.hasNonNull("tags")) {
            final JsonNode tagsNode = topLevelNode.get("tags");
            Version version = null;
            if (tagsNode.hasNonNull("version")) {
                final JsonNode versionNode = tagsNode.get("version");
                // Absent version parts default to 0, so {"majorVersion":2,"minorVersion":5} with
                // no versionTag becomes Version(2, 5, 0, 0, null).
                int majorVersion = 0;
                if (versionNode.hasNonNull("majorVersion")) {
                    final JsonNode majorVersionNode = versionNode.get("majorVersion");
                    majorVersion = majorVersionNode.asInt(0);
                }
                int minorVersion = 0;
                if (versionNode.hasNonNull("minorVersion")) {
                    final JsonNode minorVersionNode = versionNode.get("minorVersion");
                    minorVersion = minorVersionNode.asInt(0);
                }
                int revision = 0;
                if (versionNode.hasNonNull("revision")) {
                    final JsonNode revisionNode = versionNode.get("revision");
                    revision = revisionNode.asInt(0);
                }
                int build = 0;
                if (versionNode.hasNonNull("build")) {
                    final JsonNode buildNode = versionNode.get("build");
                    build = buildNode.asInt(0);
                }
                VersionTag versionTag = null;
                if (versionNode.hasNonNull("versionTag")) {
                    final JsonNode versionTagNode = versionNode.get("versionTag");
                    VersionMeta tagType = null;
                    if (versionTagNode.hasNonNull("tagType")) {
                        final String tagTypeNodeString = versionTagNode.get("tagType").textValue();
                        // The tag type is looked up from the raw text with no normalization, so
                        // the JSON must spell the name exactly as VersionMeta.valueOf expects.
                        tagType = VersionMeta.valueOf(tagTypeNodeString);
                    }
                    int tagIndex = 0;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        final JsonNode tagIndexNode = versionTagNode.get("tagIndex");
                        tagIndex = tagIndexNode.asInt(0);
                    }
                    // The tag is interned before the Version is built, so the Version key is
                    // compared against and stored with the canonical tag.
                    VersionTag key = new VersionTag(tagType, tagIndex);
                    if (records.containsKey(key)) {
                        key = (VersionTag) records.get(key);
                    } else {
                        records.put(key, key);
                    }
                    versionTag = (VersionTag) records.get(key);
                }
                // Built only after its VersionTag is settled. An equal version seen in an earlier
                // event is reused from records.
                Version key = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (records.containsKey(key)) {
                    key = (Version) records.get(key);
                } else {
                    records.put(key, key);
                }
                version = (Version) records.get(key);
            }
            boolean isDeprecated = false;
            if (tagsNode.hasNonNull("deprecated")) {
                final JsonNode isDeprecatedNode = tagsNode.get("deprecated");
                // asBoolean(false) also accepts text such as "true" and nonzero numbers; anything
                // it cannot read as a boolean is false.
                isDeprecated = isDeprecatedNode.asBoolean(false);
            }
            EventPriority priority = null;
            if (tagsNode.hasNonNull("priority")) {
                final JsonNode priorityNode = tagsNode.get("priority");
                // Unlike the other numeric fields, this uses intValue, which yields 0 for a
                // non-numeric node, so a priority given as the text "5" becomes EventPriority(0).
                priority = new EventPriority(priorityNode.intValue());
            }
            // When tags is present but empty, this still builds and interns EventTagType(null,
            // false, null).
            EventTagType key = new EventTagType(version, isDeprecated, priority);
            if (records.containsKey(key)) {
                key = (EventTagType) records.get(key);
            } else {
                records.put(key, key);
            }
            tags = (EventTagType) records.get(key);
        }
        RequestId requestId = null;
        if (topLevelNode.hasNonNull("requestId")) {
            // textValue returns null unless the node is a JSON string, so a numeric requestId is
            // not turned into text here.
            String requestIdString = topLevelNode.get("requestId").textValue();
            if (stringHolder.containsKey(requestIdString)) {
                requestIdString = stringHolder.get(requestIdString);
            } else {
                stringHolder.put(requestIdString, requestIdString);
            }
            // The interned string is wrapped in a new RequestId on each call; the wrapper itself
            // is not passed through records.
            requestId = new RequestId(requestIdString);
        }
        UserId userId = null;
        if (topLevelNode.hasNonNull("userId")) {
            final JsonNode userIdNode = topLevelNode.get("userId");
            UniversalUserId uuid = null;
            if (userIdNode.hasNonNull("uuid")) {
                String uuidString = userIdNode.get("uuid").textValue();
                if (stringHolder.containsKey(uuidString)) {
                    uuidString = stringHolder.get(uuidString);
                } else {
                    stringHolder.put(uuidString, uuidString);
                }
                uuid = new UniversalUserId(uuidString);
            }
            YandexUserId yuid = null;
            if (userIdNode.hasNonNull("yuid")) {
                String yuidString = userIdNode.get("yuid").textValue();
                if (stringHolder.containsKey(yuidString)) {
                    yuidString = stringHolder.get(yuidString);
                } else {
                    stringHolder.put(yuidString, yuidString);
                }
                yuid = new YandexUserId(yuidString);
            }
            PlatformId pid = null;
            if (userIdNode.hasNonNull("pid")) {
                String pidString = userIdNode.get("pid").textValue();
                if (stringHolder.containsKey(pidString)) {
                    pidString = stringHolder.get(pidString);
                } else {
                    stringHolder.put(pidString, pidString);
                }
                pid = new PlatformId(pidString);
            }
            DeviceId did = null;
            if (userIdNode.hasNonNull("did")) {
                String didString = userIdNode.get("did").textValue();
                if (stringHolder.containsKey(didString)) {
                    didString = stringHolder.get(didString);
                } else {
                    stringHolder.put(didString, didString);
                }
                did = new DeviceId(didString);
            }
            FlashId fuid = null;
            if (userIdNode.hasNonNull("fuid")) {
                String fuidString = userIdNode.get("fuid").textValue();
                if (stringHolder.containsKey(fuidString)) {
                    fuidString = stringHolder.get(fuidString);
                } else {
                    stringHolder.put(fuidString, fuidString);
                }
                fuid = new FlashId(fuidString);
            }
            PlatformId2 pid2 = null;
            if (userIdNode.hasNonNull("pid2")) {
                String pid2String = userIdNode.get("pid2").textValue();
                if (stringHolder.containsKey(pid2String)) {
                    pid2String = stringHolder.get(pid2String);
                } else {
                    stringHolder.put(pid2String, pid2String);
                }
                pid2 = new PlatformId2(pid2String);
            }
            // Any subset of the six ids may be null. The composite is interned as a whole, so two
            // events with identical id sets share one UserId.
            UserId key = new UserId(uuid, yuid, pid, did, fuid, pid2);
            if (records.containsKey(key)) {
                key = (UserId) records.get(key);
            } else {
                records.put(key, key);
            }
            userId = (UserId) records.get(key);
        }
        ServiceKey serviceKey = null;
        if (topLevelNode.hasNonNull("serviceKey")) {
            final String serviceKeyNodeString = topLevelNode.get("serviceKey").textValue();
            // The service key is a plain name lookup on the raw text and is not passed through
            // either map.
            serviceKey = ServiceKey.valueOf(serviceKeyNodeString);
        }
        AccessEntry accessEntry = null;
        if (topLevelNode.hasNonNull("accessEntry")) {
            final JsonNode accessEntryNode = topLevelNode.get("accessEntry");
            URL access = null;
            if (accessEntryNode.hasNonNull("access")) {
                String accessString = accessEntryNode.get("access").textValue();
                if (stringHolder.containsKey(accessString)) {
                    accessString = stringHolder.get(accessString);
                } else {
                    stringHolder.put(accessString, accessString);
                }
                access = new URL(accessString);
            }
            UserAgent userAgent = null;
            if (accessEntryNode.hasNonNull("userAgent")) {
                final JsonNode userAgentNode = accessEntryNode.get("userAgent");
                OSFamily osFamily = null;
                if (userAgentNode.hasNonNull("osFamily")) {
                    final String osFamilyNodeString = userAgentNode.get("osFamily").textValue();
                    osFamily = OSFamily.valueOf(osFamilyNodeString);
                }
                Version osVersion = null;
                // osVersion repeats the tags version logic against the same records map, so an OS
                // version equal to an event version resolves to the same Version object.
                if (userAgentNode.hasNonNull("osVersion")) {
                    final JsonNode osVersionNode = userAgentNode.get("osVersion");
                    int majorVersion = 0;
                    if (osVersionNode.hasNonNull("majorVersion")) {
                        final JsonNode majorVersionNode = osVersionNode.get("majorVersion");
                        majorVersion = majorVersionNode.asInt(0);
                    }
                    int minorVersion = 0;
                    if (osVersionNode.hasNonNull("minorVersion")) {
                        final JsonNode minorVersionNode = osVersionNode.get("minorVersion");
                        minorVersion = minorVersionNode.asInt(0);
                    }
                    int revision = 0;
                    if (osVersionNode.hasNonNull("revision")) {
                        final JsonNode revisionNode = osVersionNode.get("revision");
                        revision = revisionNode.asInt(0);
                    }
                    int build = 0;
                    if (osVersionNode.hasNonNull("build")) {
                        final JsonNode buildNode = osVersionNode.get("build");
                        build = buildNode.asInt(0);
                    }
                    VersionTag versionTag = null;
                    if (osVersionNode.hasNonNull("versionTag")) {
                        final JsonNode versionTagNode = osVersionNode.get("versionTag");
                        VersionMeta tagType = null;
                        if (versionTagNode.hasNonNull("tagType")) {
                            final String tagTypeNodeString = versionTagNode.get("tagType").textValue();
                            tagType = VersionMeta.valueOf(tagTypeNodeString);
                        }
                        int tagIndex = 0;
                        if (versionTagNode.hasNonNull("tagIndex")) {
                            final JsonNode tagIndexNode = versionTagNode.get("tagIndex");
                            tagIndex = tagIndexNode.asInt(0);
                        }
                        VersionTag key = new VersionTag(tagType, tagIndex);
                        if (records.containsKey(key)) {
                            key = (VersionTag) records.get(key);
                        } else {
                            records.put(key, key);
                        }
                        versionTag = (VersionTag) records.get(key);
                    }
                    Version key = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (records.containsKey(key)) {
                        key = (Version) records.get(key);
                    } else {
                        records.put(key, key);
                    }
                    osVersion = (Version) records.get(key);
                }
                BrowserEngine browserEngine = null;
                if (userAgentNode.hasNonNull("browserEngine")) {
                    final String browserEngineNodeString = userAgentNode.get("browserEngine").textValue();
                    browserEngine = BrowserEngine.valueOf(browserEngineNodeString);
                }
                Platform platform = null;
                if (userAgentNode.hasNonNull("platform")) {
                    final String platformNodeString = userAgentNode.get("platform").textValue();
                    platform = Platform.valueOf(platformNodeString);
                }
                // The agent is keyed on its four parsed parts. An absent userAgent leaves the
                // entry's agent null rather than building an empty one.
                UserAgent key = new UserAgent(osFamily, osVersion, browserEngine, platform);
                if (records.containsKey(key)) {
                    key = (UserAgent) records.get(key);
                } else {
                    records.put(key, key);
                }
                userAgent = (UserAgent) records.get(key);
            }
            HttpStatusCodeType httpStatus = null;
            if (accessEntryNode.hasNonNull("httpStatus")) {
                final JsonNode httpStatusNode = accessEntryNode.get("httpStatus");
                // Same intValue rule as priority: a status given as text instead of a number gives
                // HttpStatusCodeType(0).
                httpStatus = new HttpStatusCodeType(httpStatusNode.intValue());
            }
            HttpMethod httpMethod = null;
            if (accessEntryNode.hasNonNull("httpMethod")) {
                final String httpMethodNodeString = accessEntryNode.get("httpMethod").textValue();
                httpMethod = HttpMethod.valueOf(httpMethodNodeString);
            }
            URI httpReferer = null;
            if (accessEntryNode.hasNonNull("httpReferer")) {
                String httpRefererString = accessEntryNode.get("httpReferer").textValue();
                if (stringHolder.containsKey(httpRefererString)) {
                    httpRefererString = stringHolder.get(httpRefererString);
                } else {
                    stringHolder.put(httpRefererString, httpRefererString);
                }
                httpReferer = new URI(httpRefererString);
            }
            // vHost stays a bare interned String instead of being wrapped in a type like the other
            // text fields.
            String vHost = null;
            if (accessEntryNode.hasNonNull("vHost")) {
                String vHostString = accessEntryNode.get("vHost").textValue();
                if (stringHolder.containsKey(vHostString)) {
                    vHostString = stringHolder.get(vHostString);
                } else {
                    stringHolder.put(vHostString, vHostString);
                }
                vHost = vHostString;
            }
            // Numeric access fields default to 0 when absent or non-numeric, so a real 0 cannot be
            // told apart from a missing value.
            int httpClientPort = 0;
            if (accessEntryNode.hasNonNull("httpClientPort")) {
                final JsonNode httpClientPortNode = accessEntryNode.get("httpClientPort");
                httpClientPort = httpClientPortNode.asInt(0);
            }
            long timeOfAnswerInSeconds = 0L;
            if (accessEntryNode.hasNonNull("timeOfAnswerInSeconds")) {
                final JsonNode timeOfAnswerInSecondsNode = accessEntryNode.get("timeOfAnswerInSeconds");
                timeOfAnswerInSeconds = timeOfAnswerInSecondsNode.asLong(0L);
            }
            // The answer time arrives as two separate long parts, seconds and microseconds, which
            // are passed on as given without being combined.
            long timeOfAnswerInMicroSeconds = 0L;
            if (accessEntryNode.hasNonNull("timeOfAnswerInMicroSeconds")) {
                final JsonNode timeOfAnswerInMicroSecondsNode = accessEntryNode.get("timeOfAnswerInMicroSeconds");
                timeOfAnswerInMicroSeconds = timeOfAnswerInMicroSecondsNode.asLong(0L);
            }
            int clusterNumber = 0;
            if (accessEntryNode.hasNonNull("clusterNumber")) {
                final JsonNode clusterNumberNode = accessEntryNode.get("clusterNumber");
                clusterNumber = clusterNumberNode.asInt(0);
            }
            int apacheProcessId = 0;
            if (accessEntryNode.hasNonNull("apacheProcessId")) {
                final JsonNode apacheProcessIdNode = accessEntryNode.get("apacheProcessId");
                apacheProcessId = apacheProcessIdNode.asInt(0);
            }
            boolean isInternal = false;
            if (accessEntryNode.hasNonNull("isInternal")) {
                final JsonNode isInternalNode = accessEntryNode.get("isInternal");
                isInternal = isInternalNode.asBoolean(false);
            }
            InetAddress realUserIp = null;
            if (accessEntryNode.hasNonNull("realUserIp")) {
                String realUserIpString = accessEntryNode.get("realUserIp").textValue();
                if (stringHolder.containsKey(realUserIpString)) {
                    realUserIpString = stringHolder.get(realUserIpString);
                } else {
                    stringHolder.put(realUserIpString, realUserIpString);
                }
                realUserIp = new InetAddress(realUserIpString);
            }
            // The whole entry, all thirteen fields, is the interning key, so entries that differ
            // in any field, such as the client port, are stored separately.
            AccessEntry key = new AccessEntry(access, userAgent, httpStatus, httpMethod, httpReferer, vHost, httpClientPort, timeOfAnswerInSeconds, timeOfAnswerInMicroSeconds, clusterNumber, apacheProcessId, isInternal, realUserIp);
            if (records.containsKey(key)) {
                key = (AccessEntry) records.get(key);
            } else {
                records.put(key, key);
            }
            accessEntry = (AccessEntry) records.get(key);
        }
        ZippedString rawAccessEntry = null;
        try {
            if (topLevelNode.hasNonNull("rawAccessEntry")) {
                final JsonNode rawAccessEntryNode = topLevelNode.get("rawAccessEntry");
                // binaryValue returns the node's bytes, base64-decoding a text node, and may throw
                // IOException. The bytes go to ZippedString.fromZippedBytes, and the result is
                // interned like the other composites.
                ZippedString key = ZippedString.fromZippedBytes(rawAccessEntryNode.binaryValue());
                if (records.containsKey(key)) {
                    key = (ZippedString) records.get(key);
                } else {
                    records.put(key, key);
                }
                rawAccessEntry = (ZippedString) records.get(key);
            }
        } catch (final IOException e) {
            // The checked IOException is rethrown unchecked so the signature declares none, and
            // the whole event parse fails with it.
            throw new RuntimeException(e);
        }
        // Build final object
        return new DebugServerRequest$Builder().source(serverSource).timeContext(timeContext).tags(tags).requestId(requestId).userId(userId).serviceKey(serviceKey).accessEntry(accessEntry).rawAccessEntry(rawAccessEntry).build();
    }

}
