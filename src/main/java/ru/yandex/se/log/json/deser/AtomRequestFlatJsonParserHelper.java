/*
 * Builds one AtomRequest event from a flat JSON object whose field names are dotted paths such as
 * timeContext.timestamp or accessEntry.userAgent.osVersion.build, instead of from nested objects.
 * The single static parse method reads each key in turn and wraps the leaf values. It then
 * assembles composite values from the inside out: version tag into version, version into tags,
 * user agent into access entry. Finally it feeds everything to an AtomRequest$Builder. Strings are
 * interned in the caller's stringPool and composite values in objectPool. Both maps must be
 * mutable and act as shared state that grows across calls, carrying repeated values from one
 * parsed record to the next.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.yandex.se.log.AccessEntry;
import ru.yandex.se.log.AtomRequest;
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
 * Has no fields; any state kept between calls lives in the two maps the caller passes to parse.
 */
public final class AtomRequestFlatJsonParserHelper {
    // Equal strings and value objects are shared through the given pools.
    public static BaseEvent parse(
        JsonNode node,
        Map<String, String> stringPool,
        Map<Object, Object> objectPool
    ) {
        // The source is never read from the node, so every event built here gets
        // ServerSource.DEFAULT.
        ServerSource source = ServerSource.DEFAULT;
        Timestamp timeContextTimestamp = null;
        // Keys are looked up as literal field names that contain dots, not as nested paths.
        // hasNonNull is false both for an absent key and for a JSON null, and either case leaves
        // the wrapper null. The value goes through asText, so the JSON number 12345 and the string
        // "12345" parse the same, while non-integer text throws NumberFormatException.
        if (node.hasNonNull("timeContext.timestamp")) {
            timeContextTimestamp = new Timestamp(Long.parseLong(node.get("timeContext.timestamp").asText()));
        }
        TimeZone timeContextTz = null;
        if (node.hasNonNull("timeContext.tz")) {
            String tmp = node.get("timeContext.tz").asText();
            // If an equal string was seen before, the earlier instance replaces this one;
            // otherwise this string becomes the pooled instance. The same lookup pattern repeats
            // for every text field below.
            if (stringPool.containsKey(tmp)) {
                tmp = stringPool.get(tmp);
            } else {
                stringPool.put(tmp, tmp);
            }
            timeContextTz = new TimeZone(tmp);
        }
        // A TimeContext is built even when both parts are null, so the event's timeContext is
        // never null; only its fields can be.
        TimeContext timeContext = new TimeContext(timeContextTimestamp, timeContextTz);
        // Pooling by equality depends on the value type's equals and hashCode. After either branch
        // the pool holds an entry equal to timeContext.
        if (objectPool.containsKey(timeContext)) {
            timeContext = (TimeContext) objectPool.get(timeContext);
        } else {
            objectPool.put(timeContext, timeContext);
        }
        // Reading back through the pool yields the pooled instance in both branches. The same
        // get-after-put step follows every pooled value below.
        timeContext = (TimeContext) objectPool.get(timeContext);
        // A missing version part defaults to 0. Each part is parsed as a long and then cast to
        // int, which keeps only the low 32 bits: "4294967297" becomes 1, while "7" stays 7.
        int tagsVersionMajorversion = (int) (node.hasNonNull("tags.version.majorVersion") ?  Long.parseLong(node.get("tags.version.majorVersion").asText()) : 0);
        int tagsVersionMinorversion = (int) (node.hasNonNull("tags.version.minorVersion") ?  Long.parseLong(node.get("tags.version.minorVersion").asText()) : 0);
        int tagsVersionRevision = (int) (node.hasNonNull("tags.version.revision") ?  Long.parseLong(node.get("tags.version.revision").asText()) : 0);
        int tagsVersionBuild = (int) (node.hasNonNull("tags.version.build") ?  Long.parseLong(node.get("tags.version.build").asText()) : 0);
        // tagType uses textValue, which, unlike asText, is null for a non-text JSON node. The text
        // is passed to VersionMeta.valueOf, and a missing key leaves the tag type null.
        VersionMeta versionTagType = node.hasNonNull("tags.version.versionTag.tagType") ? VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue()) : null;
        int versionTagTagIndex = (int) (node.hasNonNull("tags.version.versionTag.tagIndex") ?  Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText()) : 0);
        // The VersionTag is pooled before the Version that contains it, so equal versions from
        // different records refer to one shared tag instance.
        VersionTag tagsVersionVersionTag = new VersionTag(versionTagType, versionTagTagIndex);
        if (objectPool.containsKey(tagsVersionVersionTag)) {
            tagsVersionVersionTag = (VersionTag) objectPool.get(tagsVersionVersionTag);
        } else {
            objectPool.put(tagsVersionVersionTag, tagsVersionVersionTag);
        }
        tagsVersionVersionTag = (VersionTag) objectPool.get(tagsVersionVersionTag);
        // Four zero parts and a default tag still form a Version, so tags.version is never null.
        Version tagsVersion = new Version(tagsVersionMajorversion, tagsVersionMinorversion, tagsVersionRevision, tagsVersionBuild, tagsVersionVersionTag);
        if (objectPool.containsKey(tagsVersion)) {
            tagsVersion = (Version) objectPool.get(tagsVersion);
        } else {
            objectPool.put(tagsVersion, tagsVersion);
        }
        tagsVersion = (Version) objectPool.get(tagsVersion);
        // Boolean.parseBoolean is true only for the text "true" in any letter case. "TRUE" gives
        // true, while "1", "yes" or a missing key give false.
        boolean tagsDeprecated = node.hasNonNull("tags.deprecated") ?  Boolean.parseBoolean(node.get("tags.deprecated").asText()) : false;
        EventPriority tagsPriority = null;
        if (node.hasNonNull("tags.priority")) {
            // Priority is cast to int in the same way as the version parts. A missing key leaves
            // the priority null rather than zero.
            tagsPriority = new EventPriority((int) Long.parseLong(node.get("tags.priority").asText()));
        }
        EventTagType tags = new EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
        if (objectPool.containsKey(tags)) {
            tags = (EventTagType) objectPool.get(tags);
        } else {
            objectPool.put(tags, tags);
        }
        tags = (EventTagType) objectPool.get(tags);
        // Each identifier below is interned in the string pool before it is wrapped. The wrapper
        // objects are new on every call, while their text is shared.
        RequestId requestId = null;
        if (node.hasNonNull("requestId")) {
            String tmp = node.get("requestId").asText();
            if (stringPool.containsKey(tmp)) {
                tmp = stringPool.get(tmp);
            } else {
                stringPool.put(tmp, tmp);
            }
            requestId = new RequestId(tmp);
        }
        UniversalUserId userIdUuid = null;
        if (node.hasNonNull("userId.uuid")) {
            String tmp2 = node.get("userId.uuid").asText();
            if (stringPool.containsKey(tmp2)) {
                tmp2 = stringPool.get(tmp2);
            } else {
                stringPool.put(tmp2, tmp2);
            }
            userIdUuid = new UniversalUserId(tmp2);
        }
        YandexUserId userIdYuid = null;
        if (node.hasNonNull("userId.yuid")) {
            String tmp3 = node.get("userId.yuid").asText();
            if (stringPool.containsKey(tmp3)) {
                tmp3 = stringPool.get(tmp3);
            } else {
                stringPool.put(tmp3, tmp3);
            }
            userIdYuid = new YandexUserId(tmp3);
        }
        PlatformId userIdPid = null;
        if (node.hasNonNull("userId.pid")) {
            String tmp4 = node.get("userId.pid").asText();
            if (stringPool.containsKey(tmp4)) {
                tmp4 = stringPool.get(tmp4);
            } else {
                stringPool.put(tmp4, tmp4);
            }
            userIdPid = new PlatformId(tmp4);
        }
        DeviceId userIdDid = null;
        if (node.hasNonNull("userId.did")) {
            String tmp5 = node.get("userId.did").asText();
            if (stringPool.containsKey(tmp5)) {
                tmp5 = stringPool.get(tmp5);
            } else {
                stringPool.put(tmp5, tmp5);
            }
            userIdDid = new DeviceId(tmp5);
        }
        FlashId userIdFuid = null;
        if (node.hasNonNull("userId.fuid")) {
            String tmp6 = node.get("userId.fuid").asText();
            if (stringPool.containsKey(tmp6)) {
                tmp6 = stringPool.get(tmp6);
            } else {
                stringPool.put(tmp6, tmp6);
            }
            userIdFuid = new FlashId(tmp6);
        }
        PlatformId2 userIdPid2 = null;
        if (node.hasNonNull("userId.pid2")) {
            String tmp7 = node.get("userId.pid2").asText();
            if (stringPool.containsKey(tmp7)) {
                tmp7 = stringPool.get(tmp7);
            } else {
                stringPool.put(tmp7, tmp7);
            }
            userIdPid2 = new PlatformId2(tmp7);
        }
        // UserId is created and pooled even when all six identifiers are absent, so every record
        // without any id shares one UserId that holds only nulls.
        UserId userId = new UserId(userIdUuid, userIdYuid, userIdPid, userIdDid, userIdFuid, userIdPid2);
        if (objectPool.containsKey(userId)) {
            userId = (UserId) objectPool.get(userId);
        } else {
            objectPool.put(userId, userId);
        }
        userId = (UserId) objectPool.get(userId);
        // The serviceKey text goes to ServiceKey.valueOf; a missing key gives null.
        ServiceKey serviceKey = node.hasNonNull("serviceKey") ? ServiceKey.valueOf(node.get("serviceKey").textValue()) : null;
        URL accessEntryAccess = null;
        if (node.hasNonNull("accessEntry.access")) {
            // From here the string fields use textValue, which returns null for a JSON number or
            // boolean. The identifier fields above use asText and so accept any scalar.
            String tmp8 = node.get("accessEntry.access").textValue();
            if (stringPool.containsKey(tmp8)) {
                tmp8 = stringPool.get(tmp8);
            } else {
                stringPool.put(tmp8, tmp8);
            }
            accessEntryAccess = new URL(tmp8);
        }
        // The OS version repeats the tags.version pattern using keys under
        // accessEntry.userAgent.osVersion. Its VersionTag and Version go into the same objectPool,
        // so an OS version equal to the event's tags version becomes the same instance.
        OSFamily accessEntryUserAgentOSFamily = node.hasNonNull("accessEntry.userAgent.osFamily") ? OSFamily.valueOf(node.get("accessEntry.userAgent.osFamily").textValue()) : null;
        int versionTagOSFamilyVersionMajorversion = (int) (node.hasNonNull("accessEntry.userAgent.osVersion.majorVersion") ?  Long.parseLong(node.get("accessEntry.userAgent.osVersion.majorVersion").asText()) : 0);
        int versionTagOSFamilyVersionMinorversion = (int) (node.hasNonNull("accessEntry.userAgent.osVersion.minorVersion") ?  Long.parseLong(node.get("accessEntry.userAgent.osVersion.minorVersion").asText()) : 0);
        int versionTagOSFamilyVersionRevision = (int) (node.hasNonNull("accessEntry.userAgent.osVersion.revision") ?  Long.parseLong(node.get("accessEntry.userAgent.osVersion.revision").asText()) : 0);
        int versionTagOSFamilyVersionBuild = (int) (node.hasNonNull("accessEntry.userAgent.osVersion.build") ?  Long.parseLong(node.get("accessEntry.userAgent.osVersion.build").asText()) : 0);
        VersionMeta versionTagOSFamilyVersionVersionTagType = node.hasNonNull("accessEntry.userAgent.osVersion.versionTag.tagType") ? VersionMeta.valueOf(node.get("accessEntry.userAgent.osVersion.versionTag.tagType").textValue()) : null;
        int versionTagOSFamilyVersionVersionTagTagIndex = (int) (node.hasNonNull("accessEntry.userAgent.osVersion.versionTag.tagIndex") ?  Long.parseLong(node.get("accessEntry.userAgent.osVersion.versionTag.tagIndex").asText()) : 0);
        VersionTag versionTagOSFamilyVersionVersionTag = new VersionTag(versionTagOSFamilyVersionVersionTagType, versionTagOSFamilyVersionVersionTagTagIndex);
        if (objectPool.containsKey(versionTagOSFamilyVersionVersionTag)) {
            versionTagOSFamilyVersionVersionTag = (VersionTag) objectPool.get(versionTagOSFamilyVersionVersionTag);
        } else {
            objectPool.put(versionTagOSFamilyVersionVersionTag, versionTagOSFamilyVersionVersionTag);
        }
        versionTagOSFamilyVersionVersionTag = (VersionTag) objectPool.get(versionTagOSFamilyVersionVersionTag);
        Version accessEntryUserAgentOSVersion = new Version(versionTagOSFamilyVersionMajorversion, versionTagOSFamilyVersionMinorversion, versionTagOSFamilyVersionRevision, versionTagOSFamilyVersionBuild, versionTagOSFamilyVersionVersionTag);
        if (objectPool.containsKey(accessEntryUserAgentOSVersion)) {
            accessEntryUserAgentOSVersion = (Version) objectPool.get(accessEntryUserAgentOSVersion);
        } else {
            objectPool.put(accessEntryUserAgentOSVersion, accessEntryUserAgentOSVersion);
        }
        accessEntryUserAgentOSVersion = (Version) objectPool.get(accessEntryUserAgentOSVersion);
        BrowserEngine accessEntryUserAgentBrowserEngine = node.hasNonNull("accessEntry.userAgent.browserEngine") ? BrowserEngine.valueOf(node.get("accessEntry.userAgent.browserEngine").textValue()) : null;
        Platform accessEntryUserAgentPlatform = node.hasNonNull("accessEntry.userAgent.platform") ? Platform.valueOf(node.get("accessEntry.userAgent.platform").textValue()) : null;
        // UserAgent is assembled from the pooled OS version plus three optional text lookups, and
        // is pooled before it is nested into the AccessEntry.
        UserAgent accessEntryUserAgent = new UserAgent(accessEntryUserAgentOSFamily, accessEntryUserAgentOSVersion, accessEntryUserAgentBrowserEngine, accessEntryUserAgentPlatform);
        if (objectPool.containsKey(accessEntryUserAgent)) {
            accessEntryUserAgent = (UserAgent) objectPool.get(accessEntryUserAgent);
        } else {
            objectPool.put(accessEntryUserAgent, accessEntryUserAgent);
        }
        accessEntryUserAgent = (UserAgent) objectPool.get(accessEntryUserAgent);
        HttpStatusCodeType accessEntryHttpStatus = null;
        if (node.hasNonNull("accessEntry.httpStatus")) {
            // A status such as "404" becomes HttpStatusCodeType(404); a missing key leaves null
            // rather than 0.
            accessEntryHttpStatus = new HttpStatusCodeType((int) Long.parseLong(node.get("accessEntry.httpStatus").asText()));
        }
        HttpMethod accessEntryHttpMethod = node.hasNonNull("accessEntry.httpMethod") ? HttpMethod.valueOf(node.get("accessEntry.httpMethod").textValue()) : null;
        URI accessEntryHttpReferer = null;
        if (node.hasNonNull("accessEntry.httpReferer")) {
            String tmp9 = node.get("accessEntry.httpReferer").textValue();
            if (stringPool.containsKey(tmp9)) {
                tmp9 = stringPool.get(tmp9);
            } else {
                stringPool.put(tmp9, tmp9);
            }
            accessEntryHttpReferer = new URI(tmp9);
        }
        // vHost stays a plain String but is still interned in the string pool, like the wrapped
        // fields.
        String accessEntryVHost = null;
        if (node.hasNonNull("accessEntry.vHost")) {
            accessEntryVHost = node.get("accessEntry.vHost").textValue();
            if (stringPool.containsKey(accessEntryVHost)) {
                accessEntryVHost = stringPool.get(accessEntryVHost);
            } else {
                stringPool.put(accessEntryVHost, accessEntryVHost);
            }
        }
        // Port, cluster number and process id are parsed as long and cast to int, each defaulting
        // to 0. The two answer-time fields stay long and also default to 0.
        int accessEntryHttpClientPort = (int) (node.hasNonNull("accessEntry.httpClientPort") ?  Long.parseLong(node.get("accessEntry.httpClientPort").asText()) : 0);
        long accessEntryTimeOfAnswerInSeconds = node.hasNonNull("accessEntry.timeOfAnswerInSeconds") ?  Long.parseLong(node.get("accessEntry.timeOfAnswerInSeconds").asText()) : 0L;
        long accessEntryTimeOfAnswerInMicroSeconds = node.hasNonNull("accessEntry.timeOfAnswerInMicroSeconds") ?  Long.parseLong(node.get("accessEntry.timeOfAnswerInMicroSeconds").asText()) : 0L;
        int accessEntryClusterNumber = (int) (node.hasNonNull("accessEntry.clusterNumber") ?  Long.parseLong(node.get("accessEntry.clusterNumber").asText()) : 0);
        int accessEntryApacheProcessId = (int) (node.hasNonNull("accessEntry.apacheProcessId") ?  Long.parseLong(node.get("accessEntry.apacheProcessId").asText()) : 0);
        // isInternal follows the same rule as tags.deprecated: only the text "true", in any case,
        // gives true.
        boolean accessEntryIsInternal = node.hasNonNull("accessEntry.isInternal") ?  Boolean.parseBoolean(node.get("accessEntry.isInternal").asText()) : false;
        InetAddress accessEntryRealUserIp = null;
        if (node.hasNonNull("accessEntry.realUserIp")) {
            String tmp10 = node.get("accessEntry.realUserIp").textValue();
            if (stringPool.containsKey(tmp10)) {
                tmp10 = stringPool.get(tmp10);
            } else {
                stringPool.put(tmp10, tmp10);
            }
            accessEntryRealUserIp = new InetAddress(tmp10);
        }
        // Like UserId, an AccessEntry always exists. It is pooled only after all thirteen
        // constructor arguments are resolved, including the already pooled user agent.
        AccessEntry accessEntry = new AccessEntry(accessEntryAccess, accessEntryUserAgent, accessEntryHttpStatus, accessEntryHttpMethod, accessEntryHttpReferer, accessEntryVHost, accessEntryHttpClientPort, accessEntryTimeOfAnswerInSeconds, accessEntryTimeOfAnswerInMicroSeconds, accessEntryClusterNumber, accessEntryApacheProcessId, accessEntryIsInternal, accessEntryRealUserIp);
        if (objectPool.containsKey(accessEntry)) {
            accessEntry = (AccessEntry) objectPool.get(accessEntry);
        } else {
            objectPool.put(accessEntry, accessEntry);
        }
        accessEntry = (AccessEntry) objectPool.get(accessEntry);
        // The request-level strings client, clientReqid, testId, dbg, urlsId, positionBoost and
        // fml are each optional and interned; a missing key leaves null.
        String client = null;
        if (node.hasNonNull("client")) {
            client = node.get("client").textValue();
            if (stringPool.containsKey(client)) {
                client = stringPool.get(client);
            } else {
                stringPool.put(client, client);
            }
        }
        String clientReqid = null;
        if (node.hasNonNull("clientReqid")) {
            clientReqid = node.get("clientReqid").textValue();
            if (stringPool.containsKey(clientReqid)) {
                clientReqid = stringPool.get(clientReqid);
            } else {
                stringPool.put(clientReqid, clientReqid);
            }
        }
        // clientBucket defaults to 0 and is cast to int after long parsing.
        int clientBucket = (int) (node.hasNonNull("clientBucket") ?  Long.parseLong(node.get("clientBucket").asText()) : 0);
        String testId = null;
        if (node.hasNonNull("testId")) {
            testId = node.get("testId").textValue();
            if (stringPool.containsKey(testId)) {
                testId = stringPool.get(testId);
            } else {
                stringPool.put(testId, testId);
            }
        }
        String dbg = null;
        if (node.hasNonNull("dbg")) {
            dbg = node.get("dbg").textValue();
            if (stringPool.containsKey(dbg)) {
                dbg = stringPool.get(dbg);
            } else {
                stringPool.put(dbg, dbg);
            }
        }
        String urlsId = null;
        if (node.hasNonNull("urlsId")) {
            urlsId = node.get("urlsId").textValue();
            if (stringPool.containsKey(urlsId)) {
                urlsId = stringPool.get(urlsId);
            } else {
                stringPool.put(urlsId, urlsId);
            }
        }
        // The three flags default to false and use the same parseBoolean rule as the other
        // booleans.
        boolean useRt = node.hasNonNull("useRt") ?  Boolean.parseBoolean(node.get("useRt").asText()) : false;
        boolean useSpylog = node.hasNonNull("useSpylog") ?  Boolean.parseBoolean(node.get("useSpylog").asText()) : false;
        boolean useGeneric = node.hasNonNull("useGeneric") ?  Boolean.parseBoolean(node.get("useGeneric").asText()) : false;
        JsonedString boost = null;
        // boost is read as binary. binaryValue gives the node's bytes, Base64-decoding a text
        // node, and those bytes are handed to JsonedString.fromZippedBytes.
        if (node.hasNonNull("boost")) {
            try {
                boost = JsonedString.fromZippedBytes(node.get("boost").binaryValue());
            } catch (IOException e) {
                // An IOException while reading the bytes is rethrown unchecked. As a result parse
                // declares no checked exception, and one bad record aborts the whole call.
                throw new RuntimeException(e);
            }
            // Unlike TimeContext or UserId, boost is pooled only when present, so an absent boost
            // stays null.
            if (objectPool.containsKey(boost)) {
                boost = (JsonedString) objectPool.get(boost);
            } else {
                objectPool.put(boost, boost);
            }
            boost = (JsonedString) objectPool.get(boost);
        }
        String positionBoost = null;
        if (node.hasNonNull("positionBoost")) {
            positionBoost = node.get("positionBoost").textValue();
            if (stringPool.containsKey(positionBoost)) {
                positionBoost = stringPool.get(positionBoost);
            } else {
                stringPool.put(positionBoost, positionBoost);
            }
        }
        // positionBoostWeight goes through Double.parseDouble, so "0.25" gives 0.25 and a missing
        // key gives 0.0. Non-numeric text throws NumberFormatException.
        double positionBoostWeight = node.hasNonNull("positionBoostWeight") ?  Double.parseDouble(node.get("positionBoostWeight").asText()) : 0.0d;
        int boostPriorPower = (int) (node.hasNonNull("boostPriorPower") ?  Long.parseLong(node.get("boostPriorPower").asText()) : 0);
        String fml = null;
        if (node.hasNonNull("fml")) {
            fml = node.get("fml").textValue();
            if (stringPool.containsKey(fml)) {
                fml = stringPool.get(fml);
            } else {
                stringPool.put(fml, fml);
            }
        }
        JsonedString fmlBoost = null;
        // fmlBoost follows the boost path exactly: binary read, unchecked rethrow on IOException,
        // and pooling only when present.
        if (node.hasNonNull("fmlBoost")) {
            try {
                fmlBoost = JsonedString.fromZippedBytes(node.get("fmlBoost").binaryValue());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            if (objectPool.containsKey(fmlBoost)) {
                fmlBoost = (JsonedString) objectPool.get(fmlBoost);
            } else {
                objectPool.put(fmlBoost, fmlBoost);
            }
            fmlBoost = (JsonedString) objectPool.get(fmlBoost);
        }
        boolean useSeparateWLFormula = node.hasNonNull("useSeparateWLFormula") ?  Boolean.parseBoolean(node.get("useSeparateWLFormula").asText()) : false;
        // A fresh builder is made on every call, so nothing from the builder carries over between
        // records; only the two pools do.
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
