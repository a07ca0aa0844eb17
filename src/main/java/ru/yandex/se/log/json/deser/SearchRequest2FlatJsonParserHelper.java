/*
 * Turns one flat JSON object, whose keys are dotted paths such as
 * "accessEntry.userAgent.osVersion.build", into a SearchRequest2 event. Each field is read only
 * when its key is present and not JSON null; otherwise it keeps a default of null, 0, 0.0 or
 * false. Text values pass through the caller's strings map so that equal text shares one String
 * instance. Each composite value object is built bottom-up and swapped for an equal instance
 * already held in sameObjectCache, so inner objects are canonical before the outer object holding
 * them is built. Both maps are changed by every call and keep growing across calls, and the fields
 * end in one SearchRequest2$Builder chain.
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
import ru.yandex.se.log.SearchRequest2;
import ru.yandex.se.log.SearchRequest2$Builder;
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
 * Holds a single static method and no state of its own; everything it remembers between calls
 * lives in the two maps the caller passes in.
 */
public final class SearchRequest2FlatJsonParserHelper {
    // Builds a SearchRequest2 from flat dotted keys, reusing equal strings and value objects via the given caches.
    public static BaseEvent parse(
        final JsonNode jsonNode,
        final Map<String, String> strings,
        final Map<Object, Object> sameObjectCache
    ) {
        // The source is fixed rather than read from the JSON; no key supplies it, so every parsed
        // event carries ServerSource.DEFAULT.
        final ServerSource source = ServerSource.DEFAULT;

        Timestamp tmpTimestamp = null;
        // Numbers are read through asText and then Long.parseLong, so a JSON number 1500000000000
        // and a JSON string "1500000000000" give the same Timestamp; a fractional value such as
        // 1.5 prints as "1.5" and makes parseLong throw NumberFormatException.
        if (jsonNode.hasNonNull("timeContext.timestamp")) {
            final JsonNode timestampNode = jsonNode.get("timeContext.timestamp");
            tmpTimestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
        }
        TimeZone tmpTz = null;
        if (jsonNode.hasNonNull("timeContext.tz")) {
            // asText accepts any scalar node, so a JSON number 3 becomes the text "3". The
            // lookup-or-insert that follows stores the first instance of each distinct string as
            // both key and value, and any later equal string is replaced by that first instance.
            String tmpval = jsonNode.get("timeContext.tz").asText();
            if (strings.containsKey(tmpval)) {
                tmpval = strings.get(tmpval);
            } else {
                strings.put(tmpval, tmpval);
            }
            tmpTz = new TimeZone(tmpval);
        }
        // Built even when both parts are null, so the event always gets a non-null TimeContext; an
        // all-null one is cached and shared like any other.
        TimeContext tmpTimeContext = new TimeContext(tmpTimestamp, tmpTz);
        // This relies on TimeContext's equals and hashCode: if an equal instance is already cached
        // it replaces the new one, otherwise the new one becomes the cached instance for later
        // records.
        if (sameObjectCache.containsKey(tmpTimeContext)) {
            tmpTimeContext = (TimeContext) sameObjectCache.get(tmpTimeContext);
        } else {
            sameObjectCache.put(tmpTimeContext, tmpTimeContext);
        }
        // Whichever branch ran, the map now holds a value equal to tmpTimeContext, so this lookup
        // yields the canonical instance.
        final TimeContext timeContext = (TimeContext) sameObjectCache.get(tmpTimeContext);

        // First of three Version groups with the same shape: tags.version here, then
        // accessEntry.userAgent.osVersion and appVersion, whose locals carry the suffixes 2 and 3.
        // A missing part defaults to 0.
        int majorVersion = 0;
        if (jsonNode.hasNonNull("tags.version.majorVersion")) {
            // The long-to-int cast keeps only the low 32 bits, so an input of 4294967297 becomes 1
            // with no error; every int field below is narrowed the same way.
            majorVersion = (int) Long.parseLong(jsonNode.get("tags.version.majorVersion").asText());
        }
        int minorVersion = 0;
        if (jsonNode.hasNonNull("tags.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(jsonNode.get("tags.version.minorVersion").asText());
        }
        int revision = 0;
        if (jsonNode.hasNonNull("tags.version.revision")) {
            revision = (int) Long.parseLong(jsonNode.get("tags.version.revision").asText());
        }
        int build = 0;
        if (jsonNode.hasNonNull("tags.version.build")) {
            build = (int) Long.parseLong(jsonNode.get("tags.version.build").asText());
        }
        VersionMeta tagType = null;
        // textValue returns text only for a JSON string node, so any other non-null node passes
        // null to VersionMeta.valueOf; the same holds for each valueOf lookup below.
        if (jsonNode.hasNonNull("tags.version.versionTag.tagType")) {
            tagType = VersionMeta.valueOf(jsonNode.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (jsonNode.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(jsonNode.get("tags.version.versionTag.tagIndex").asText());
        }
        // VersionTag is made canonical before Version is built, so the Version cache compares
        // Versions whose tags are already shared instances.
        VersionTag tmpVersionTag = new VersionTag(tagType, tagIndex);
        if (sameObjectCache.containsKey(tmpVersionTag)) {
            tmpVersionTag = (VersionTag) sameObjectCache.get(tmpVersionTag);
        } else {
            sameObjectCache.put(tmpVersionTag, tmpVersionTag);
        }
        final VersionTag versionTag = (VersionTag) sameObjectCache.get(tmpVersionTag);

        Version tmpVersion = new Version(
            majorVersion, minorVersion,
            revision, build,
            versionTag
        );
        if (sameObjectCache.containsKey(tmpVersion)) {
            tmpVersion = (Version) sameObjectCache.get(tmpVersion);
        } else {
            sameObjectCache.put(tmpVersion, tmpVersion);
        }
        final Version version = (Version) sameObjectCache.get(tmpVersion);

        // Boolean.parseBoolean gives true only for the text "true" in any letter case; "1", "yes"
        // or a JSON number 1 all give false. isInternal and internal below follow the same rule.
        boolean deprecated = false;
        if (jsonNode.hasNonNull("tags.deprecated")) {
            deprecated = Boolean.parseBoolean(jsonNode.get("tags.deprecated").asText());
        }
        EventPriority priority = null;
        if (jsonNode.hasNonNull("tags.priority")) {
            final JsonNode priorityNode = jsonNode.get("tags.priority");
            // Parsed and narrowed like the other int fields, then wrapped, so "5" yields
            // EventPriority(5); no range is checked here.
            priority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        }
        // Takes the canonical Version from above, so records whose version, deprecated flag and
        // priority are equal can resolve to one cached EventTagType.
        EventTagType tmpTags = new EventTagType(
            version, deprecated,
            priority
        );
        if (sameObjectCache.containsKey(tmpTags)) {
            tmpTags = (EventTagType) sameObjectCache.get(tmpTags);
        } else {
            sameObjectCache.put(tmpTags, tmpTags);
        }
        final EventTagType tags = (EventTagType) sameObjectCache.get(tmpTags);

        RequestId requestId = null;
        if (jsonNode.hasNonNull("requestId")) {
            // Only the String is shared through the map; a new RequestId wrapper is created on
            // every call because it is not put in sameObjectCache.
            String tmpval = jsonNode.get("requestId").asText();
            if (strings.containsKey(tmpval)) {
                tmpval = strings.get(tmpval);
            } else {
                strings.put(tmpval, tmpval);
            }
            requestId = new RequestId(tmpval);
        }
        UniversalUserId uuid = null;
        // Each of the six userId parts is optional on its own; a record with none of them still
        // gets a UserId whose six parts are all null.
        if (jsonNode.hasNonNull("userId.uuid")) {
            String tmpval = jsonNode.get("userId.uuid").asText();
            if (strings.containsKey(tmpval)) {
                tmpval = strings.get(tmpval);
            } else {
                strings.put(tmpval, tmpval);
            }
            uuid = new UniversalUserId(tmpval);
        }
        YandexUserId yuid = null;
        if (jsonNode.hasNonNull("userId.yuid")) {
            String tmpval = jsonNode.get("userId.yuid").asText();
            if (strings.containsKey(tmpval)) {
                tmpval = strings.get(tmpval);
            } else {
                strings.put(tmpval, tmpval);
            }
            yuid = new YandexUserId(tmpval);
        }
        PlatformId pid = null;
        if (jsonNode.hasNonNull("userId.pid")) {
            String tmpval = jsonNode.get("userId.pid").asText();
            if (strings.containsKey(tmpval)) {
                tmpval = strings.get(tmpval);
            } else {
                strings.put(tmpval, tmpval);
            }
            pid = new PlatformId(tmpval);
        }
        DeviceId did = null;
        if (jsonNode.hasNonNull("userId.did")) {
            String tmpval = jsonNode.get("userId.did").asText();
            if (strings.containsKey(tmpval)) {
                tmpval = strings.get(tmpval);
            } else {
                strings.put(tmpval, tmpval);
            }
            did = new DeviceId(tmpval);
        }
        FlashId fuid = null;
        if (jsonNode.hasNonNull("userId.fuid")) {
            String tmpval = jsonNode.get("userId.fuid").asText();
            if (strings.containsKey(tmpval)) {
                tmpval = strings.get(tmpval);
            } else {
                strings.put(tmpval, tmpval);
            }
            fuid = new FlashId(tmpval);
        }
        PlatformId2 pid2 = null;
        if (jsonNode.hasNonNull("userId.pid2")) {
            String tmpval = jsonNode.get("userId.pid2").asText();
            if (strings.containsKey(tmpval)) {
                tmpval = strings.get(tmpval);
            } else {
                strings.put(tmpval, tmpval);
            }
            pid2 = new PlatformId2(tmpval);
        }
        // The six parts are new wrapper objects on every call, so whether two records reuse one
        // cached UserId depends on how the wrapper classes define equals.
        UserId tmpUserId = new UserId(
            uuid, yuid,
            pid, did,
            fuid, pid2
        );
        if (sameObjectCache.containsKey(tmpUserId)) {
            tmpUserId = (UserId) sameObjectCache.get(tmpUserId);
        } else {
            sameObjectCache.put(tmpUserId, tmpUserId);
        }
        final UserId userId = (UserId) sameObjectCache.get(tmpUserId);

        ServiceKey serviceKey = null;
        if (jsonNode.hasNonNull("serviceKey")) {
            serviceKey = ServiceKey.valueOf(jsonNode.get("serviceKey").textValue());
        }
        URL access = null;
        if (jsonNode.hasNonNull("accessEntry.access")) {
            // Unlike the identifier fields above, this and the other URL-like and address fields
            // use textValue, so only a JSON string is read; any other non-null node is passed on
            // as null.
            String tmpval = jsonNode.get("accessEntry.access").textValue();
            if (strings.containsKey(tmpval)) {
                tmpval = strings.get(tmpval);
            } else {
                strings.put(tmpval, tmpval);
            }
            access = new URL(tmpval);
        }
        OSFamily osFamily = null;
        // The user agent block nests a second Version under osVersion, mirroring the tags.version
        // block key for key under the prefix accessEntry.userAgent.osVersion.
        if (jsonNode.hasNonNull("accessEntry.userAgent.osFamily")) {
            osFamily = OSFamily.valueOf(jsonNode.get("accessEntry.userAgent.osFamily").textValue());
        }
        int majorVersion2 = 0;
        if (jsonNode.hasNonNull("accessEntry.userAgent.osVersion.majorVersion")) {
            majorVersion2 = (int) Long.parseLong(jsonNode.get("accessEntry.userAgent.osVersion.majorVersion").asText());
        }
        int minorVersion2 = 0;
        if (jsonNode.hasNonNull("accessEntry.userAgent.osVersion.minorVersion")) {
            minorVersion2 = (int) Long.parseLong(jsonNode.get("accessEntry.userAgent.osVersion.minorVersion").asText());
        }
        int revision2 = 0;
        if (jsonNode.hasNonNull("accessEntry.userAgent.osVersion.revision")) {
            revision2 = (int) Long.parseLong(jsonNode.get("accessEntry.userAgent.osVersion.revision").asText());
        }
        int build2 = 0;
        if (jsonNode.hasNonNull("accessEntry.userAgent.osVersion.build")) {
            build2 = (int) Long.parseLong(jsonNode.get("accessEntry.userAgent.osVersion.build").asText());
        }
        VersionMeta tagType2 = null;
        if (jsonNode.hasNonNull("accessEntry.userAgent.osVersion.versionTag.tagType")) {
            tagType2 = VersionMeta.valueOf(jsonNode.get("accessEntry.userAgent.osVersion.versionTag.tagType").textValue());
        }
        int tagIndex2 = 0;
        if (jsonNode.hasNonNull("accessEntry.userAgent.osVersion.versionTag.tagIndex")) {
            tagIndex2 = (int) Long.parseLong(jsonNode.get("accessEntry.userAgent.osVersion.versionTag.tagIndex").asText());
        }
        // Same two-step caching as for tags.version and through the same map, so a tag equal to
        // the first one, for example null tagType with index 0 in both, resolves to the same
        // cached instance.
        VersionTag tmpVersionTag2 = new VersionTag(tagType2, tagIndex2);
        if (sameObjectCache.containsKey(tmpVersionTag2)) {
            tmpVersionTag2 = (VersionTag) sameObjectCache.get(tmpVersionTag2);
        } else {
            sameObjectCache.put(tmpVersionTag2, tmpVersionTag2);
        }
        final VersionTag versionTag2 = (VersionTag) sameObjectCache.get(tmpVersionTag2);

        Version tmpVersion2 = new Version(
            majorVersion2, minorVersion2,
            revision2, build2,
            versionTag2
        );
        if (sameObjectCache.containsKey(tmpVersion2)) {
            tmpVersion2 = (Version) sameObjectCache.get(tmpVersion2);
        } else {
            sameObjectCache.put(tmpVersion2, tmpVersion2);
        }
        final Version osVersion = (Version) sameObjectCache.get(tmpVersion2);

        BrowserEngine browserEngine = null;
        if (jsonNode.hasNonNull("accessEntry.userAgent.browserEngine")) {
            browserEngine = BrowserEngine.valueOf(jsonNode.get("accessEntry.userAgent.browserEngine").textValue());
        }
        Platform platform = null;
        if (jsonNode.hasNonNull("accessEntry.userAgent.platform")) {
            platform = Platform.valueOf(jsonNode.get("accessEntry.userAgent.platform").textValue());
        }
        // Built from the canonical osVersion, so user agents that compare equal across records
        // share one UserAgent and, through it, one Version.
        UserAgent tmpUserAgent = new UserAgent(
            osFamily, osVersion,
            browserEngine, platform
        );
        if (sameObjectCache.containsKey(tmpUserAgent)) {
            tmpUserAgent = (UserAgent) sameObjectCache.get(tmpUserAgent);
        } else {
            sameObjectCache.put(tmpUserAgent, tmpUserAgent);
        }
        final UserAgent userAgent = (UserAgent) sameObjectCache.get(tmpUserAgent);

        HttpStatusCodeType httpStatus = null;
        if (jsonNode.hasNonNull("accessEntry.httpStatus")) {
            final JsonNode httpStatusNode = jsonNode.get("accessEntry.httpStatus");
            // A value such as "404" gives HttpStatusCodeType(404); nothing here checks that it is
            // a valid status code.
            httpStatus = new HttpStatusCodeType((int) Long.parseLong(httpStatusNode.asText()));
        }
        HttpMethod httpMethod = null;
        if (jsonNode.hasNonNull("accessEntry.httpMethod")) {
            httpMethod = HttpMethod.valueOf(jsonNode.get("accessEntry.httpMethod").textValue());
        }
        URI httpReferer = null;
        if (jsonNode.hasNonNull("accessEntry.httpReferer")) {
            String tmpval = jsonNode.get("accessEntry.httpReferer").textValue();
            if (strings.containsKey(tmpval)) {
                tmpval = strings.get(tmpval);
            } else {
                strings.put(tmpval, tmpval);
            }
            httpReferer = new URI(tmpval);
        }
        String vHost = null;
        // vHost stays a plain String, so sharing it through the strings map is the only
        // deduplication it gets.
        if (jsonNode.hasNonNull("accessEntry.vHost")) {
            vHost = jsonNode.get("accessEntry.vHost").textValue();
            if (strings.containsKey(vHost)) {
                vHost = strings.get(vHost);
            } else {
                strings.put(vHost, vHost);
            }
        }
        // Only the int cast bounds the port; a value above 65535 is not rejected here.
        int httpClientPort = 0;
        if (jsonNode.hasNonNull("accessEntry.httpClientPort")) {
            httpClientPort = (int) Long.parseLong(jsonNode.get("accessEntry.httpClientPort").asText());
        }
        // Both answer-time fields are parsed as long with no narrowing cast, so values beyond int
        // range are kept whole.
        long timeOfAnswerInSeconds = 0;
        if (jsonNode.hasNonNull("accessEntry.timeOfAnswerInSeconds")) {
            timeOfAnswerInSeconds = Long.parseLong(jsonNode.get("accessEntry.timeOfAnswerInSeconds").asText());
        }
        long timeOfAnswerInMicroSeconds = 0;
        if (jsonNode.hasNonNull("accessEntry.timeOfAnswerInMicroSeconds")) {
            timeOfAnswerInMicroSeconds = Long.parseLong(jsonNode.get("accessEntry.timeOfAnswerInMicroSeconds").asText());
        }
        int clusterNumber = 0;
        if (jsonNode.hasNonNull("accessEntry.clusterNumber")) {
            clusterNumber = (int) Long.parseLong(jsonNode.get("accessEntry.clusterNumber").asText());
        }
        int apacheProcessId = 0;
        if (jsonNode.hasNonNull("accessEntry.apacheProcessId")) {
            apacheProcessId = (int) Long.parseLong(jsonNode.get("accessEntry.apacheProcessId").asText());
        }
        boolean isInternal = false;
        if (jsonNode.hasNonNull("accessEntry.isInternal")) {
            isInternal = Boolean.parseBoolean(jsonNode.get("accessEntry.isInternal").asText());
        }
        InetAddress realUserIp = null;
        if (jsonNode.hasNonNull("accessEntry.realUserIp")) {
            String tmpval = jsonNode.get("accessEntry.realUserIp").textValue();
            if (strings.containsKey(tmpval)) {
                tmpval = strings.get(tmpval);
            } else {
                strings.put(tmpval, tmpval);
            }
            realUserIp = new InetAddress(tmpval);
        }
        // Built from thirteen values, including the canonical userAgent; whether two records share
        // one cached AccessEntry depends on AccessEntry's equals over these values.
        AccessEntry tmpAccessEntry = new AccessEntry(
            access, userAgent, httpStatus, httpMethod,
            httpReferer, vHost, httpClientPort, timeOfAnswerInSeconds,
            timeOfAnswerInMicroSeconds, clusterNumber, apacheProcessId, isInternal,
            realUserIp
        );
        if (sameObjectCache.containsKey(tmpAccessEntry)) {
            tmpAccessEntry = (AccessEntry) sameObjectCache.get(tmpAccessEntry);
        } else {
            sameObjectCache.put(tmpAccessEntry, tmpAccessEntry);
        }
        final AccessEntry accessEntry = (AccessEntry) sameObjectCache.get(tmpAccessEntry);

        RequestId parentRequestId = null;
        // Uses the same RequestId wrapper as requestId but reads its own top-level key, and
        // likewise is not cached as an object.
        if (jsonNode.hasNonNull("parentRequestId")) {
            String tmpval = jsonNode.get("parentRequestId").asText();
            if (strings.containsKey(tmpval)) {
                tmpval = strings.get(tmpval);
            } else {
                strings.put(tmpval, tmpval);
            }
            parentRequestId = new RequestId(tmpval);
        }
        // Missing coordinates default to 0.0, so a record without location still gets
        // Location(0.0, 0.0, 0.0) and all such records share it. Double.parseDouble also accepts
        // text such as "NaN" or "1e3".
        double latitude = 0;
        if (jsonNode.hasNonNull("location.latitude")) {
            latitude = Double.parseDouble(jsonNode.get("location.latitude").asText());
        }
        double longitude = 0;
        if (jsonNode.hasNonNull("location.longitude")) {
            longitude = Double.parseDouble(jsonNode.get("location.longitude").asText());
        }
        double accuracy = 0;
        if (jsonNode.hasNonNull("location.accuracy")) {
            accuracy = Double.parseDouble(jsonNode.get("location.accuracy").asText());
        }
        Location tmpLocation = new Location(
            latitude, longitude,
            accuracy
        );
        if (sameObjectCache.containsKey(tmpLocation)) {
            tmpLocation = (Location) sameObjectCache.get(tmpLocation);
        } else {
            sameObjectCache.put(tmpLocation, tmpLocation);
        }
        final Location location = (Location) sameObjectCache.get(tmpLocation);

        // Both ids default to 0 when absent, so a record without experiment keys gets
        // Experiment(0, 0), shared through the cache like the other defaults.
        long experimentId = 0;
        if (jsonNode.hasNonNull("experiment.experimentId")) {
            experimentId = Long.parseLong(jsonNode.get("experiment.experimentId").asText());
        }
        long configId = 0;
        if (jsonNode.hasNonNull("experiment.configId")) {
            configId = Long.parseLong(jsonNode.get("experiment.configId").asText());
        }
        Experiment tmpExperiment = new Experiment(experimentId, configId);
        if (sameObjectCache.containsKey(tmpExperiment)) {
            tmpExperiment = (Experiment) sameObjectCache.get(tmpExperiment);
        } else {
            sameObjectCache.put(tmpExperiment, tmpExperiment);
        }
        final Experiment experiment = (Experiment) sameObjectCache.get(tmpExperiment);

        // Third Version group, read from the top-level appVersion keys through the same cache as
        // the other two, so an app version equal to the OS version resolves to the same Version
        // instance.
        int majorVersion3 = 0;
        if (jsonNode.hasNonNull("appVersion.majorVersion")) {
            majorVersion3 = (int) Long.parseLong(jsonNode.get("appVersion.majorVersion").asText());
        }
        int minorVersion3 = 0;
        if (jsonNode.hasNonNull("appVersion.minorVersion")) {
            minorVersion3 = (int) Long.parseLong(jsonNode.get("appVersion.minorVersion").asText());
        }
        int revision3 = 0;
        if (jsonNode.hasNonNull("appVersion.revision")) {
            revision3 = (int) Long.parseLong(jsonNode.get("appVersion.revision").asText());
        }
        int build3 = 0;
        if (jsonNode.hasNonNull("appVersion.build")) {
            build3 = (int) Long.parseLong(jsonNode.get("appVersion.build").asText());
        }
        VersionMeta tagType3 = null;
        if (jsonNode.hasNonNull("appVersion.versionTag.tagType")) {
            tagType3 = VersionMeta.valueOf(jsonNode.get("appVersion.versionTag.tagType").textValue());
        }
        int tagIndex3 = 0;
        if (jsonNode.hasNonNull("appVersion.versionTag.tagIndex")) {
            tagIndex3 = (int) Long.parseLong(jsonNode.get("appVersion.versionTag.tagIndex").asText());
        }
        VersionTag tmpVersionTag3 = new VersionTag(tagType3, tagIndex3);
        if (sameObjectCache.containsKey(tmpVersionTag3)) {
            tmpVersionTag3 = (VersionTag) sameObjectCache.get(tmpVersionTag3);
        } else {
            sameObjectCache.put(tmpVersionTag3, tmpVersionTag3);
        }
        final VersionTag versionTag3 = (VersionTag) sameObjectCache.get(tmpVersionTag3);

        Version tmpVersion3 = new Version(
            majorVersion3, minorVersion3,
            revision3, build3,
            versionTag3
        );
        if (sameObjectCache.containsKey(tmpVersion3)) {
            tmpVersion3 = (Version) sameObjectCache.get(tmpVersion3);
        } else {
            sameObjectCache.put(tmpVersion3, tmpVersion3);
        }
        final Version appVersion = (Version) sameObjectCache.get(tmpVersion3);

        // This top-level platform key is separate from accessEntry.userAgent.platform; both go
        // through Platform.valueOf but feed different fields, hence the local name platform2.
        Platform platform2 = null;
        if (jsonNode.hasNonNull("platform")) {
            platform2 = Platform.valueOf(jsonNode.get("platform").textValue());
        }
        TimeZone tz = null;
        // timezone is a top-level key distinct from timeContext.tz; both use one strings map, so
        // equal text in either resolves to the same String.
        if (jsonNode.hasNonNull("timezone")) {
            String tmpval = jsonNode.get("timezone").asText();
            if (strings.containsKey(tmpval)) {
                tmpval = strings.get(tmpval);
            } else {
                strings.put(tmpval, tmpval);
            }
            tz = new TimeZone(tmpval);
        }
        Locale locale = null;
        if (jsonNode.hasNonNull("locale")) {
            String tmpval = jsonNode.get("locale").asText();
            if (strings.containsKey(tmpval)) {
                tmpval = strings.get(tmpval);
            } else {
                strings.put(tmpval, tmpval);
            }
            locale = new Locale(tmpval);
        }
        // An absent regionId and a literal 0 produce the same value, so the event cannot tell them
        // apart.
        int regionId = 0;
        if (jsonNode.hasNonNull("regionId")) {
            regionId = (int) Long.parseLong(jsonNode.get("regionId").asText());
        }
        boolean internal = false;
        if (jsonNode.hasNonNull("internal")) {
            internal = Boolean.parseBoolean(jsonNode.get("internal").asText());
        }
        // referer, text and domain stay plain Strings read only from JSON string nodes; a number
        // or boolean under these keys yields null.
        String referer = null;
        if (jsonNode.hasNonNull("referer")) {
            referer = jsonNode.get("referer").textValue();
            if (strings.containsKey(referer)) {
                referer = strings.get(referer);
            } else {
                strings.put(referer, referer);
            }
        }
        String text = null;
        if (jsonNode.hasNonNull("text")) {
            text = jsonNode.get("text").textValue();
            if (strings.containsKey(text)) {
                text = strings.get(text);
            } else {
                strings.put(text, text);
            }
        }
        String domain = null;
        if (jsonNode.hasNonNull("domain")) {
            domain = jsonNode.get("domain").textValue();
            if (strings.containsKey(domain)) {
                domain = strings.get(domain);
            } else {
                strings.put(domain, domain);
            }
        }

        // Builder setters receive null for every absent optional field. Whether build() accepts
        // those nulls is decided by SearchRequest2$Builder.
        return new SearchRequest2$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .requestId(requestId)
            .userId(userId)
            .serviceKey(serviceKey)
            .accessEntry(accessEntry)
            .parentRequestId(parentRequestId)
            .location(location)
            .experiment(experiment)
            .appVersion(appVersion)
            .platform(platform2)
            .timezone(tz)
            .locale(locale)
            .regionId(regionId)
            .internal(internal)
            .referer(referer)
            .text(text)
            .domain(domain)
            .build();
    }
}
