/*
 * Builds a BaseRequest event from one flat JSON object whose field names are dotted paths such as
 * "accessEntry.userAgent.osFamily", read as literal keys rather than by walking nested objects.
 * The single static parse method reads each path and falls back to null, zero or false when the
 * field is absent or JSON null. It then assembles the nested value objects from the innermost
 * outward. Two caller-owned maps carry state across calls: strMap hands back one shared String
 * instance per distinct text, and objMap hands back one shared instance per equal value object.
 * Both maps only ever grow here.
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

public final class BaseRequestFlatJsonParserHelper {
    /**
     * Callers must pass the same strMap and objMap on every call for instances to be shared across
     * events; fresh maps give sharing only within one event. Nothing here catches exceptions, so
     * any exception from Long.parseLong or a valueOf call propagates and the whole event is lost.
     */
    public static BaseEvent parse(
            JsonNode node,
            Map<String, String> strMap,
            Map<Object, Object> objMap)
    {
        // The source is fixed to DEFAULT; no JSON field feeds it.
        ServerSource source = ServerSource.DEFAULT;

        Timestamp timestamp = null;
        // hasNonNull is false both for a missing key and for an explicit JSON null, so either case
        // leaves timestamp null. asText lets the value arrive as a JSON number or as a quoted
        // string: 12345 and "12345" parse the same, while "1.5" throws NumberFormatException.
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode subnode = node.get("timeContext.timestamp");
            timestamp = new Timestamp(Long.parseLong(subnode.asText()));
        }

        TimeZone tz = null;
        if (node.hasNonNull("timeContext.tz")) {
            String str = node.get("timeContext.tz").asText();
            // Interning step: the first time a text is seen it is stored as its own key, and any
            // later equal text is swapped for that stored instance. All TimeZone objects built
            // from the same zone text therefore share one String.
            if (strMap.containsKey(str)) {
                str = strMap.get(str);
            } else {
                strMap.put(str, str);
            }
            tz = new TimeZone(str);
        }

        // TimeContext is always built, even with both parts null. It is then swapped for an equal
        // instance already in objMap if one exists, so afterwards timeContext refers to the
        // instance the map holds.
        TimeContext timeContext = new TimeContext(timestamp, tz);
        if (objMap.containsKey(timeContext)) {
            timeContext = (TimeContext) objMap.get(timeContext);
        } else {
            objMap.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) objMap.get(timeContext);

        int majorVersion = 0;
        if (node.hasNonNull("tags.version.majorVersion")) {
            // The value is parsed as a long and then cast, which keeps only the low 32 bits. For
            // example, 4294967297 becomes 1 and 2147483648 becomes -2147483648, with no error
            // raised. Every (int) cast below behaves the same way.
            majorVersion = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
        }

        int minorVersion = 0;
        if (node.hasNonNull("tags.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
        }

        int revision = 0;
        if (node.hasNonNull("tags.version.revision")) {
            revision = (int) Long.parseLong(node.get("tags.version.revision").asText());
        }

        int build = 0;
        if (node.hasNonNull("tags.version.build")) {
            build = (int) Long.parseLong(node.get("tags.version.build").asText());
        }

        VersionMeta tagType = null;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            // textValue, unlike asText, returns null when the field is not a JSON string, so a
            // numeric tagType reaches valueOf as null.
            tagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        }

        int tagIndex = 0;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
        }

        // An absent version tag still yields VersionTag(null, 0), so every Version below has a tag
        // object.
        VersionTag versionTag = new VersionTag(tagType, tagIndex);
        if (objMap.containsKey(versionTag)) {
            versionTag = (VersionTag) objMap.get(versionTag);
        } else {
            objMap.put(versionTag, versionTag);
        }
        versionTag = (VersionTag) objMap.get(versionTag);

        // Components are deduplicated before the Version that holds them, so equal Versions from
        // separate calls hold the same VersionTag instance. The same inside-out order repeats for
        // tags, userId, userAgent and accessEntry.
        Version version = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (objMap.containsKey(version)) {
            version = (Version) objMap.get(version);
        } else {
            objMap.put(version, version);
        }
        version = (Version) objMap.get(version);

        boolean deprecated = false;
        if (node.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean gives true only for "true" in any letter case; "1", "yes" or
            // any other text gives false.
            deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
        }

        EventPriority priority = null;
        if (node.hasNonNull("tags.priority")) {
            JsonNode subnode = node.get("tags.priority");
            priority = new EventPriority((int) Long.parseLong(subnode.asText()));
        }

        // EventTagType combines the deduplicated Version with the deprecated flag and the optional
        // priority. With no tag fields at all it still carries Version(0, 0, 0, 0,
        // VersionTag(null, 0)) and deprecated false.
        EventTagType tags = new EventTagType(version, deprecated, priority);
        if (objMap.containsKey(tags)) {
            tags = (EventTagType) objMap.get(tags);
        } else {
            objMap.put(tags, tags);
        }
        tags = (EventTagType) objMap.get(tags);

        // Each identifier string goes through strMap before being wrapped, so wrappers of equal
        // ids share their text. The wrapper objects themselves are new on every call and are not
        // placed in objMap.
        RequestId requestId = null;
        if (node.hasNonNull("requestId")) {
            String str = node.get("requestId").asText();
            if (strMap.containsKey(str)) {
                str = strMap.get(str);
            } else {
                strMap.put(str, str);
            }
            requestId = new RequestId(str);
        }

        // The six optional ids are read independently, so any subset may be present, and UserId is
        // built even when all six are null.
        UniversalUserId userId0 = null;
        if (node.hasNonNull("userId.uuid")) {
            String str = node.get("userId.uuid").asText();
            if (strMap.containsKey(str)) {
                str = strMap.get(str);
            } else {
                strMap.put(str, str);
            }
            userId0 = new UniversalUserId(str);
        }

        YandexUserId userId1 = null;
        if (node.hasNonNull("userId.yuid")) {
            String str = node.get("userId.yuid").asText();
            if (strMap.containsKey(str)) {
                str = strMap.get(str);
            } else {
                strMap.put(str, str);
            }
            userId1 = new YandexUserId(str);
        }

        PlatformId userId2 = null;
        if (node.hasNonNull("userId.pid")) {
            String str = node.get("userId.pid").asText();
            if (strMap.containsKey(str)) {
                str = strMap.get(str);
            } else {
                strMap.put(str, str);
            }
            userId2 = new PlatformId(str);
        }

        DeviceId userId3 = null;
        if (node.hasNonNull("userId.did")) {
            String str = node.get("userId.did").asText();
            if (strMap.containsKey(str)) {
                str = strMap.get(str);
            } else {
                strMap.put(str, str);
            }
            userId3 = new DeviceId(str);
        }

        FlashId userId4 = null;
        if (node.hasNonNull("userId.fuid")) {
            String str = node.get("userId.fuid").asText();
            if (strMap.containsKey(str)) {
                str = strMap.get(str);
            } else {
                strMap.put(str, str);
            }
            userId4 = new FlashId(str);
        }

        PlatformId2 userId5 = null;
        if (node.hasNonNull("userId.pid2")) {
            String str = node.get("userId.pid2").asText();
            if (strMap.containsKey(str)) {
                str = strMap.get(str);
            } else {
                strMap.put(str, str);
            }
            userId5 = new PlatformId2(str);
        }

        // A UserId is equal to a cached one only as a whole, so two events that differ in a single
        // id get separate UserId instances.
        UserId userId = new UserId(userId0, userId1, userId2, userId3, userId4, userId5);
        if (objMap.containsKey(userId)) {
            userId = (UserId) objMap.get(userId);
        } else {
            objMap.put(userId, userId);
        }
        userId = (UserId) objMap.get(userId);

        ServiceKey serviceKey = null;
        if (node.hasNonNull("serviceKey")) {
            serviceKey = ServiceKey.valueOf(node.get("serviceKey").textValue());
        }

        // Unlike the ids above, the URL, referer, vHost and real IP are read with textValue. A
        // field holding a non-string JSON value therefore yields null text rather than its printed
        // form.
        URL access = null;
        if (node.hasNonNull("accessEntry.access")) {
            String str = node.get("accessEntry.access").textValue();
            if (strMap.containsKey(str)) {
                str = strMap.get(str);
            } else {
                strMap.put(str, str);
            }
            access = new URL(str);
        }

        OSFamily osFamily = null;
        if (node.hasNonNull("accessEntry.userAgent.osFamily")) {
            osFamily = OSFamily.valueOf(node.get("accessEntry.userAgent.osFamily").textValue());
        }

        // The operating system version repeats the event-version block under its own paths. Since
        // both go through objMap, an OS version equal to the event version ends up as the very
        // same Version instance.
        int majorVersion0 = 0;
        if (node.hasNonNull("accessEntry.userAgent.osVersion.majorVersion")) {
            majorVersion0 = (int) Long.parseLong(node.get("accessEntry.userAgent.osVersion.majorVersion").asText());
        }

        int minorVersion0 = 0;
        if (node.hasNonNull("accessEntry.userAgent.osVersion.minorVersion")) {
            minorVersion0 = (int) Long.parseLong(node.get("accessEntry.userAgent.osVersion.minorVersion").asText());
        }

        int revision0 = 0;
        if (node.hasNonNull("accessEntry.userAgent.osVersion.revision")) {
            revision0 = (int) Long.parseLong(node.get("accessEntry.userAgent.osVersion.revision").asText());
        }

        int build0 = 0;
        if (node.hasNonNull("accessEntry.userAgent.osVersion.build")) {
            build0 = (int) Long.parseLong(node.get("accessEntry.userAgent.osVersion.build").asText());
        }

        VersionMeta tagType0 = null;
        if (node.hasNonNull("accessEntry.userAgent.osVersion.versionTag.tagType")) {
            tagType0 = VersionMeta.valueOf(node.get("accessEntry.userAgent.osVersion.versionTag.tagType").textValue());
        }

        int tagIndex0 = 0;
        if (node.hasNonNull("accessEntry.userAgent.osVersion.versionTag.tagIndex")) {
            tagIndex0 = (int) Long.parseLong(node.get("accessEntry.userAgent.osVersion.versionTag.tagIndex").asText());
        }

        VersionTag versionTag0 = new VersionTag(tagType0, tagIndex0);
        if (objMap.containsKey(versionTag0)) {
            versionTag0 = (VersionTag) objMap.get(versionTag0);
        } else {
            objMap.put(versionTag0, versionTag0);
        }
        versionTag0 = (VersionTag) objMap.get(versionTag0);

        Version osVersion = new Version(majorVersion0, minorVersion0, revision0, build0, versionTag0);
        if (objMap.containsKey(osVersion)) {
            osVersion = (Version) objMap.get(osVersion);
        } else {
            objMap.put(osVersion, osVersion);
        }
        osVersion = (Version) objMap.get(osVersion);

        BrowserEngine browserEngine = null;
        if (node.hasNonNull("accessEntry.userAgent.browserEngine")) {
            browserEngine = BrowserEngine.valueOf(node.get("accessEntry.userAgent.browserEngine").textValue());
        }

        Platform platform = null;
        if (node.hasNonNull("accessEntry.userAgent.platform")) {
            platform = Platform.valueOf(node.get("accessEntry.userAgent.platform").textValue());
        }

        // UserAgent is deduplicated after its osVersion, and AccessEntry below after its
        // userAgent, so a repeated client setup reuses one UserAgent across events.
        UserAgent userAgent = new UserAgent(osFamily, osVersion, browserEngine, platform);
        if (objMap.containsKey(userAgent)) {
            userAgent = (UserAgent) objMap.get(userAgent);
        } else {
            objMap.put(userAgent, userAgent);
        }
        userAgent = (UserAgent) objMap.get(userAgent);

        HttpStatusCodeType httpStatus = null;
        if (node.hasNonNull("accessEntry.httpStatus")) {
            JsonNode subnode = node.get("accessEntry.httpStatus");
            httpStatus = new HttpStatusCodeType((int) Long.parseLong(subnode.asText()));
        }

        HttpMethod httpMethod = null;
        if (node.hasNonNull("accessEntry.httpMethod")) {
            httpMethod = HttpMethod.valueOf(node.get("accessEntry.httpMethod").textValue());
        }

        URI httpReferer = null;
        if (node.hasNonNull("accessEntry.httpReferer")) {
            String str = node.get("accessEntry.httpReferer").textValue();
            if (strMap.containsKey(str)) {
                str = strMap.get(str);
            } else {
                strMap.put(str, str);
            }
            httpReferer = new URI(str);
        }

        // vHost stays a plain String, so only interning applies and there is no wrapper object.
        String vHost = null;
        if (node.hasNonNull("accessEntry.vHost")) {
            vHost = node.get("accessEntry.vHost").textValue();
            if (strMap.containsKey(vHost)) {
                vHost = strMap.get(vHost);
            } else {
                strMap.put(vHost, vHost);
            }
        }

        int httpClientPort = 0;
        if (node.hasNonNull("accessEntry.httpClientPort")) {
            httpClientPort = (int) Long.parseLong(node.get("accessEntry.httpClientPort").asText());
        }

        long timeOfAnswerInSeconds = 0L;
        if (node.hasNonNull("accessEntry.timeOfAnswerInSeconds")) {
            // The two answer-time fields are kept as long with no cast, so values beyond the int
            // range survive intact; both default to 0 when absent.
            timeOfAnswerInSeconds = Long.parseLong(node.get("accessEntry.timeOfAnswerInSeconds").asText());
        }

        long timeOfAnswerInMicroSeconds = 0L;
        if (node.hasNonNull("accessEntry.timeOfAnswerInMicroSeconds")) {
            timeOfAnswerInMicroSeconds =
                    Long.parseLong(node.get("accessEntry.timeOfAnswerInMicroSeconds").asText());
        }

        int clusterNumber = 0;
        if (node.hasNonNull("accessEntry.clusterNumber")) {
            clusterNumber = (int) Long.parseLong(node.get("accessEntry.clusterNumber").asText());
        }

        int apacheProcessId = 0;
        if (node.hasNonNull("accessEntry.apacheProcessId")) {
            apacheProcessId = (int) Long.parseLong(node.get("accessEntry.apacheProcessId").asText());
        }

        boolean isInternal = false;
        if (node.hasNonNull("accessEntry.isInternal")) {
            isInternal = Boolean.parseBoolean(node.get("accessEntry.isInternal").asText());
        }

        InetAddress realUserIp = null;
        if (node.hasNonNull("accessEntry.realUserIp")) {
            String str = node.get("accessEntry.realUserIp").textValue();
            if (strMap.containsKey(str)) {
                str = strMap.get(str);
            } else {
                strMap.put(str, str);
            }
            realUserIp = new InetAddress(str);
        }

        // All thirteen parts are passed by position, so their order must match the AccessEntry
        // constructor. Absent strings stay null, and absent numbers and flags stay 0 or false.
        AccessEntry accessEntry = new AccessEntry(
                access,
                userAgent,
                httpStatus,
                httpMethod,
                httpReferer,
                vHost,
                httpClientPort,
                timeOfAnswerInSeconds,
                timeOfAnswerInMicroSeconds,
                clusterNumber,
                apacheProcessId,
                isInternal,
                realUserIp);
        if (objMap.containsKey(accessEntry)) {
            accessEntry = (AccessEntry) objMap.get(accessEntry);
        } else {
            objMap.put(accessEntry, accessEntry);
        }
        accessEntry = (AccessEntry) objMap.get(accessEntry);

        // The builder receives the instances held in objMap. Events parsed with the same maps can
        // therefore hold the very same TimeContext, EventTagType, UserId and AccessEntry objects,
        // while requestId and serviceKey are per event.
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
