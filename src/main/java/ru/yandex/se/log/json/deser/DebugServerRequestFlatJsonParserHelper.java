/*
 * Builds a debug server-request event from a flat JSON object whose keys are whole dotted paths
 * such as "accessEntry.userAgent.platform", all read from the top-level node. Numbers are taken as
 * text and run through Long.parseLong, and booleans through Boolean.parseBoolean. Either way a
 * value written as a JSON number and one written as a string are read alike. Value objects are
 * built leaf-first: tag, version, user agent, access entry. Each is passed through intern2 so
 * equal ones across calls share one instance, and strings are deduplicated through intern. Apart
 * from the optional ids, enums and rawAccessEntry, every composite is always constructed, with
 * defaults of null or 0 when its keys are absent. The results are handed to the event builder in a
 * single chain.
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

//CHECKSTYLE:OFF
public final class DebugServerRequestFlatJsonParserHelper {
    
    //CHECKSTYLE:ON
    // Fields come as flat dotted keys; strings and value objects are deduplicated through the intern maps.
    public static BaseEvent parse(JsonNode node, Map<String, String> intern, Map<Object, Object> intern2) {

        // The source is never read from the JSON; every event gets ServerSource.DEFAULT.
        ServerSource src = ServerSource.DEFAULT;

        TimeContext tmc = null;
        Timestamp timestamp = null;
        // hasNonNull looks up one field whose name contains the dots; a nested
        // {"timeContext":{"timestamp":...}} is not found here and leaves the timestamp null.
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode timestampNode = node.get("timeContext.timestamp");
            // asText then parseLong accepts both 1500000000000 and "1500000000000", but a decimal
            // such as 1.5 or any non-digit text throws NumberFormatException and aborts the parse.
            Timestamp ts = new Timestamp(Long.parseLong(timestampNode.asText()));
            timestamp = ts;
        }
        TimeZone zone = null;
        if (node.hasNonNull("timeContext.tz")) {
            String tz = node.get("timeContext.tz").asText();
            if (intern.containsKey(tz)) {
                tz = intern.get(tz);
            } else {
                intern.put(tz, tz);
            }
            zone = new TimeZone(tz);
        }
        // Unlike the nested parser, the TimeContext exists even when both keys are missing, as
        // TimeContext(null, null), and is interned.
        TimeContext timeContext = new TimeContext(timestamp, zone);
        if (intern2.containsKey(timeContext)) {
            timeContext = (TimeContext)intern2.get(timeContext);
        } else {
            intern2.put(timeContext, timeContext);
        }
        tmc = (TimeContext)intern2.get(timeContext);
        int major = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            JsonNode majorNode = node.get("tags.version.majorVersion");
            // Parsing as long and then casting keeps only the low 32 bits, so 4294967297 becomes 1
            // and 2147483648 becomes -2147483648 instead of failing.
            major = (int)Long.parseLong(majorNode.asText());
        }
        int minor = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            JsonNode minorNode = node.get("tags.version.minorVersion");
            minor = (int)Long.parseLong(minorNode.asText());
        }
        int revision = 0;
        if (node.hasNonNull("tags.version.revision")) {
            JsonNode revisionNode = node.get("tags.version.revision");
            revision = (int)Long.parseLong(revisionNode.asText());
        }
        int build = 0;
        if (node.hasNonNull("tags.version.build")) {
            JsonNode buildNode = node.get("tags.version.build");
            build = (int)Long.parseLong(buildNode.asText());
        }
        VersionTag versionTag = null;

        VersionMeta tagType = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            // textValue gives null for a non-string node, so tagType must be a JSON string naming
            // a VersionMeta constant; an unknown name makes valueOf throw.
            tagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            JsonNode tagIndexNode = node.get("tags.version.versionTag.tagIndex");
            tagIndex = (int)Long.parseLong(tagIndexNode.asText());
        }
        // The tag is built even with no tag keys, as (null, 0), so the version below always
        // carries a non-null tag object.
        VersionTag tag = new VersionTag(tagType, tagIndex);
        if (intern2.containsKey(tag)) {
            tag = (VersionTag)intern2.get(tag);
        } else {
            intern2.put(tag, tag);
        }
        versionTag = (VersionTag)intern2.get(tag);
        Version version = null;

        Version ver = new Version(major, minor, revision, build, versionTag);
        if (intern2.containsKey(ver)) {
            ver = (Version)intern2.get(ver);
        } else {
            intern2.put(ver, ver);
        }
        version = (Version)intern2.get(ver);

        boolean deprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            String deprecatedText = node.get("tags.deprecated").asText();
            // parseBoolean is true only for "true" in any letter case; "1", "yes" and false all
            // give false.
            deprecated = Boolean.parseBoolean(deprecatedText);
        }
        EventPriority priority = null;
        if (node.hasNonNull("tags.priority")) {
            JsonNode priorityNode = node.get("tags.priority");
            // Priority uses the same long-then-int path, so "7" and 7 both give priority 7.
            EventPriority prio = new EventPriority((int)Long.parseLong(priorityNode.asText()));
            priority = prio;
        }
        EventTagType evtp = new EventTagType(version, deprecated, priority);
        if (intern2.containsKey(evtp)) {
            evtp = (EventTagType)intern2.get(evtp);
        } else {
            intern2.put(evtp, evtp);
        }
        evtp = (EventTagType)intern2.get(evtp);

        RequestId rid = null;
        if (node.hasNonNull("requestId")) {
            // asText turns a numeric id into its decimal digits before interning, so 42 and "42"
            // map to the same RequestId string.
            String requestIdValue = node.get("requestId").asText();
            if (intern.containsKey(requestIdValue)) {
                requestIdValue = intern.get(requestIdValue);
            } else {
                intern.put(requestIdValue, requestIdValue);
            }
            rid = new RequestId(requestIdValue);
        }
        UniversalUserId uuid = null;
        if (node.hasNonNull("userId.uuid")) {
            String uuidValue = node.get("userId.uuid").asText();
            if (intern.containsKey(uuidValue)) {
                uuidValue = intern.get(uuidValue);
            } else {
                intern.put(uuidValue, uuidValue);
            }
            uuid = new UniversalUserId(uuidValue);
        }
        YandexUserId yuid = null;
        if (node.hasNonNull("userId.yuid")) {
            String yuidValue = node.get("userId.yuid").asText();
            if (intern.containsKey(yuidValue)) {
                yuidValue = intern.get(yuidValue);
            } else {
                intern.put(yuidValue, yuidValue);
            }
            yuid = new YandexUserId(yuidValue);
        }
        PlatformId pid = null;
        if (node.hasNonNull("userId.pid")) {
            String pidValue = node.get("userId.pid").asText();
            if (intern.containsKey(pidValue)) {
                pidValue = intern.get(pidValue);
            } else {
                intern.put(pidValue, pidValue);
            }
            pid = new PlatformId(pidValue);
        }
        DeviceId did = null;
        if (node.hasNonNull("userId.did")) {
            String didValue = node.get("userId.did").asText();
            if (intern.containsKey(didValue)) {
                didValue = intern.get(didValue);
            } else {
                intern.put(didValue, didValue);
            }
            did = new DeviceId(didValue);
        }
        FlashId fuid = null;
        if (node.hasNonNull("userId.fuid")) {
            String fuidValue = node.get("userId.fuid").asText();
            if (intern.containsKey(fuidValue)) {
                fuidValue = intern.get(fuidValue);
            } else {
                intern.put(fuidValue, fuidValue);
            }
            fuid = new FlashId(fuidValue);
        }
        PlatformId2 pid2 = null;
        if (node.hasNonNull("userId.pid2")) {
            String pid2Value = node.get("userId.pid2").asText();
            if (intern.containsKey(pid2Value)) {
                pid2Value = intern.get(pid2Value);
            } else {
                intern.put(pid2Value, pid2Value);
            }
            pid2 = new PlatformId2(pid2Value);
        }
        // The UserId is built even if no userId.* key is present, giving six null ids, and that
        // all-null value is interned like any other.
        UserId userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
        if (intern2.containsKey(userId)) {
            userId = (UserId)intern2.get(userId);
        } else {
            intern2.put(userId, userId);
        }
        UserId usid = (UserId)intern2.get(userId);
        ServiceKey sk = null;
        if (node.hasNonNull("serviceKey")) {
            // serviceKey must be a JSON string holding an exact ServiceKey constant name, or
            // valueOf throws.
            sk = ServiceKey.valueOf(node.get("serviceKey").textValue());
        }
        URL access = null;
        if (node.hasNonNull("accessEntry.access")) {
            // Access-entry strings use textValue rather than asText, so a value written as a JSON
            // number reads as null here instead of its digits.
            String accessValue = node.get("accessEntry.access").textValue();
            if (intern.containsKey(accessValue)) {
                accessValue = intern.get(accessValue);
            } else {
                intern.put(accessValue, accessValue);
            }
            access = new URL(accessValue);
        }
        UserAgent userAgent = null;
        OSFamily osFamily = null;
        if (node.hasNonNull("accessEntry.userAgent.osFamily")) {
            osFamily = OSFamily.valueOf(node.get("accessEntry.userAgent.osFamily").textValue());
        }
        Version osVersion = null;
        // The OS version repeats the tags.version steps under the accessEntry.userAgent.osVersion
        // prefix, with the same 0 defaults and 32-bit truncation.
        int osMajor = 0;
        if (node.hasNonNull("accessEntry.userAgent.osVersion.majorVersion")) {
            JsonNode osMajorNode = node.get("accessEntry.userAgent.osVersion.majorVersion");
            osMajor = (int)Long.parseLong(osMajorNode.asText());
        }
        int osMinor = 0;
        if (node.hasNonNull("accessEntry.userAgent.osVersion.minorVersion")) {
            JsonNode osMinorNode = node.get("accessEntry.userAgent.osVersion.minorVersion");
            osMinor = (int)Long.parseLong(osMinorNode.asText());
        }
        int osRevision = 0;
        if (node.hasNonNull("accessEntry.userAgent.osVersion.revision")) {
            JsonNode osRevisionNode = node.get("accessEntry.userAgent.osVersion.revision");
            osRevision = (int)Long.parseLong(osRevisionNode.asText());
        }
        int osBuild = 0;
        if (node.hasNonNull("accessEntry.userAgent.osVersion.build")) {
            JsonNode osBuildNode = node.get("accessEntry.userAgent.osVersion.build");
            osBuild = (int)Long.parseLong(osBuildNode.asText());
        }
        VersionTag osVersionTag = null;

        VersionMeta osTagType = null;
        if (node.hasNonNull("accessEntry.userAgent.osVersion.versionTag.tagType")) {
            osTagType = VersionMeta.valueOf(node.get("accessEntry.userAgent.osVersion.versionTag.tagType").textValue());
        }
        int osTagIndex = 0;
        if (node.hasNonNull("accessEntry.userAgent.osVersion.versionTag.tagIndex")) {
            JsonNode osTagIndexNode = node.get("accessEntry.userAgent.osVersion.versionTag.tagIndex");
            osTagIndex = (int)Long.parseLong(osTagIndexNode.asText());
        }
        // The OS tag and version share intern2 with the event tag version, so an OS version equal
        // to the tags version becomes the same instance.
        VersionTag osTag = new VersionTag(osTagType, osTagIndex);
        if (intern2.containsKey(osTag)) {
            osTag = (VersionTag)intern2.get(osTag);
        } else {
            intern2.put(osTag, osTag);
        }
        osVersionTag = (VersionTag)intern2.get(osTag);

        Version osVer = new Version(osMajor, osMinor, osRevision, osBuild, osVersionTag);
        if (intern2.containsKey(osVer)) {
            osVer = (Version)intern2.get(osVer);
        } else {
            intern2.put(osVer, osVer);
        }
        osVersion = (Version)intern2.get(osVer);

        BrowserEngine browserEngine = null;
        if (node.hasNonNull("accessEntry.userAgent.browserEngine")) {
            browserEngine = BrowserEngine.valueOf(node.get("accessEntry.userAgent.browserEngine").textValue());
        }
        Platform platform = null;
        if (node.hasNonNull("accessEntry.userAgent.platform")) {
            platform = Platform.valueOf(node.get("accessEntry.userAgent.platform").textValue());
        }
        // The user agent is always constructed from its four parts, any of which may be null, and
        // then interned.
        UserAgent agent = new UserAgent(osFamily, osVersion, browserEngine, platform);
        if (intern2.containsKey(agent)) {
            agent = (UserAgent)intern2.get(agent);
        } else {
            intern2.put(agent, agent);
        }
        userAgent = (UserAgent)intern2.get(agent);

        HttpStatusCodeType httpStatus = null;
        if (node.hasNonNull("accessEntry.httpStatus")) {
            JsonNode httpStatusNode = node.get("accessEntry.httpStatus");
            // Status is parsed like the other integers: 404 and "404" both give 404.
            HttpStatusCodeType status = new HttpStatusCodeType((int)Long.parseLong(httpStatusNode.asText()));
            httpStatus = status;
        }
        HttpMethod httpMethod = null;
        if (node.hasNonNull("accessEntry.httpMethod")) {
            httpMethod = HttpMethod.valueOf(node.get("accessEntry.httpMethod").textValue());
        }
        URI httpReferer = null;
        if (node.hasNonNull("accessEntry.httpReferer")) {
            String refererValue = node.get("accessEntry.httpReferer").textValue();
            if (intern.containsKey(refererValue)) {
                refererValue = intern.get(refererValue);
            } else {
                intern.put(refererValue, refererValue);
            }
            httpReferer = new URI(refererValue);
        }
        String vHost = null;
        if (node.hasNonNull("accessEntry.vHost")) {
            // vHost stays a bare interned String, not wrapped in a value type.
            String vHostValue = node.get("accessEntry.vHost").textValue();
            if (intern.containsKey(vHostValue)) {
                vHostValue = intern.get(vHostValue);
            } else {
                intern.put(vHostValue, vHostValue);
            }
            vHost = vHostValue;
        }
        int clientPort = 0;
        if (node.hasNonNull("accessEntry.httpClientPort")) {
            JsonNode clientPortNode = node.get("accessEntry.httpClientPort");
            clientPort = (int)Long.parseLong(clientPortNode.asText());
        }
        // Answer time is kept as two independent longs, seconds and microseconds, with no carrying
        // between them: 2 and 1500000 are stored as given.
        long answerSeconds = 0L;
        if (node.hasNonNull("accessEntry.timeOfAnswerInSeconds")) {
            JsonNode answerSecondsNode = node.get("accessEntry.timeOfAnswerInSeconds");
            answerSeconds = Long.parseLong(answerSecondsNode.asText());
        }
        long answerMicroSeconds = 0L;
        if (node.hasNonNull("accessEntry.timeOfAnswerInMicroSeconds")) {
            JsonNode answerMicroSecondsNode = node.get("accessEntry.timeOfAnswerInMicroSeconds");
            answerMicroSeconds = Long.parseLong(answerMicroSecondsNode.asText());
        }
        int clusterNumber = 0;
        if (node.hasNonNull("accessEntry.clusterNumber")) {
            JsonNode clusterNumberNode = node.get("accessEntry.clusterNumber");
            clusterNumber = (int)Long.parseLong(clusterNumberNode.asText());
        }
        int apacheProcessId = 0;
        if (node.hasNonNull("accessEntry.apacheProcessId")) {
            JsonNode apacheProcessIdNode = node.get("accessEntry.apacheProcessId");
            apacheProcessId = (int)Long.parseLong(apacheProcessIdNode.asText());
        }
        boolean isInternal = false;
        // Like tags.deprecated, only the text "true", in any case, sets isInternal.
        if (node.hasNonNull("accessEntry.isInternal")) {
            String isInternalText = node.get("accessEntry.isInternal").asText();
            isInternal = Boolean.parseBoolean(isInternalText);
        }
        InetAddress realUserIp = null;
        if (node.hasNonNull("accessEntry.realUserIp")) {
            String realUserIpValue = node.get("accessEntry.realUserIp").textValue();
            if (intern.containsKey(realUserIpValue)) {
                realUserIpValue = intern.get(realUserIpValue);
            } else {
                intern.put(realUserIpValue, realUserIpValue);
            }
            realUserIp = new InetAddress(realUserIpValue);
        }
        // Thirteen values feed the access entry, which is built and interned even if every
        // accessEntry.* key is missing; equal entries across events then share one instance.
        AccessEntry accessEntry = new AccessEntry(access, userAgent, httpStatus, httpMethod, httpReferer, vHost, clientPort, answerSeconds, answerMicroSeconds, clusterNumber, apacheProcessId, isInternal, realUserIp);
        if (intern2.containsKey(accessEntry)) {
            accessEntry = (AccessEntry)intern2.get(accessEntry);
        } else {
            intern2.put(accessEntry, accessEntry);
        }
        accessEntry = (AccessEntry)intern2.get(accessEntry);

        ZippedString zstr = null;
        // rawAccessEntry is the only composite left null when its key is absent.
        if (node.hasNonNull("rawAccessEntry")) {
            
            try {
                // binaryValue returns the bytes of a binary node or decodes a base64 string node,
                // throwing IOException on bad base64; those bytes are handed to
                // ZippedString.fromZippedBytes and the result is interned.
                ZippedString zipped = ZippedString.fromZippedBytes(node.get("rawAccessEntry").binaryValue());
                if (intern2.containsKey(zipped)) {
                    zipped = (ZippedString)intern2.get(zipped);
                } else {
                    intern2.put(zipped, zipped);
                }
                zstr = (ZippedString)intern2.get(zipped);
            } catch (IOException ex) {
                // parse declares no checked exceptions, so the IOException is rethrown unchecked,
                // with the original kept as its cause.
                throw new RuntimeException(ex);
            }
        }
        // All parts, including possibly null ids, service key and raw entry, go to the builder;
        // any check on required parts is left to build().
        return new DebugServerRequest$Builder().source(src).timeContext(tmc).tags(evtp).requestId(rid).userId(usid).serviceKey(sk).accessEntry(accessEntry).rawAccessEntry(zstr).build();
    }
}
