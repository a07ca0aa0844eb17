/*
 * Turns one flat JSON object into a request event. Its keys are dotted paths such as
 * "accessEntry.userAgent.osFamily", held as literal field names rather than nested objects. The
 * single method reads each key in turn, builds inner value objects first (version tags, versions,
 * user agent) and then wraps them in outer ones, and finally hands everything to the request
 * builder. Two caller-owned maps are read and extended on every call. One maps each seen string to
 * its first instance, the other maps each built value object to its first equal instance, so
 * repeated values across many parsed events share objects.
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
import ru.yandex.se.log.Request$Builder;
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
 * Holds no state of its own; both caches live with the caller, so how long sharing lasts and which
 * events share objects is decided by whoever owns the maps.
 */
public final class RequestFlatJsonParserHelper {
    /**
     * Reads every known key of node and returns the built event, defaulting each missing or
     * JSON-null key to null for objects, 0 for numbers and false for flags. stringCache and
     * objectCache must be mutable maps; they grow by each new distinct string and value object
     * seen. Numeric text that is not a whole number, or a name the valueOf calls reject, ends the
     * parse with the exception those calls throw, leaving any entries already added to the caches
     * in place.
     */
    public static BaseEvent parse(
        final JsonNode node,
        final Map<String, String> stringCache,
        final Map<Object, Object> objectCache) {

        // Only filled at the very end; every field value is first computed into a local so the
        // nested objects can be canonicalized bottom-up.
        final Request$Builder bulder = new Request$Builder();
        //-------------------- field.source

        final ServerSource source = ServerSource.DEFAULT;

        // The value is read through asText(), so both a JSON number and a numeric string such as
        // "1500" parse the same way, while a fractional value like 1.5 makes Long.parseLong throw
        // NumberFormatException.
        final Timestamp timestamp;
        // hasNonNull is true only when the key exists and is not JSON null, so an explicit null is
        // treated exactly like a missing key here and everywhere below.
        if (node.hasNonNull("timeContext.timestamp")) {
            final JsonNode valueField = node.get("timeContext.timestamp");
            timestamp = new Timestamp(Long.parseLong(valueField.asText()));
        } else {
            timestamp = null;
        }

        final TimeZone timeZone;
        if (node.hasNonNull("timeContext.tz")) {
            final JsonNode valueField = node.get("timeContext.tz");
            String tz = valueField.asText();
            // Swaps the freshly read string for the first equal one seen, so many events with the
            // same zone share one String instance; a string not seen before is stored as its own
            // canonical copy.
            if (stringCache.containsKey(tz)) {
                tz = stringCache.get(tz);
            } else {
                stringCache.put(tz, tz);
            }
            timeZone = new TimeZone(tz);
        } else {
            timeZone = null;
        }
        // Built even when both parts are null. Lookups in objectCache rely on TimeContext's equals
        // and hashCode; key and value are stored as the same instance, so any later equal context
        // is replaced by this first one.
        TimeContext context = new TimeContext(timestamp, timeZone);
        if (objectCache.containsKey(context)) {
            context = (TimeContext) objectCache.get(context);
        } else {
            objectCache.put(context, context);
        }
        //-------------------- required field.context

        final TimeContext timeContext = (TimeContext) objectCache.get(context);
        //-------------------- object.request.context.tags.Теги запроса (информация о событии и версии логов)

        final int majorVersion;
        if (node.hasNonNull("tags.version.majorVersion")) {
            final JsonNode valueField = node.get("tags.version.majorVersion");
            // The (int) cast keeps only the low 32 bits of the parsed long, so 4294967297 (2^32 +
            // 1) becomes 1 and 2147483648 becomes -2147483648, with no error raised.
            majorVersion = (int) Long.parseLong(valueField.asText());
        } else {
            majorVersion = 0;
        }

        final int minorVersion;
        if (node.hasNonNull("tags.version.minorVersion")) {
            final JsonNode valueField = node.get("tags.version.minorVersion");
            minorVersion = (int) Long.parseLong(valueField.asText());
        } else {
            minorVersion = 0;
        }

        final int revision;
        if (node.hasNonNull("tags.version.revision")) {
            final JsonNode valueField = node.get("tags.version.revision");
            revision = (int) Long.parseLong(valueField.asText());
        } else {
            revision = 0;
        }

        final int build;
        if (node.hasNonNull("tags.version.build")) {
            final JsonNode valueField = node.get("tags.version.build");
            build = (int) Long.parseLong(valueField.asText());
        } else {
            build = 0;
        }

        //-------------------- object.request.context.tags.version.тэг патча используемый для клиентских логов

        //-------------------- field.tags.version.versionTag.tagType

        final VersionMeta tagType;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            // textValue() returns null when the node is not a JSON string, so a numeric tagType
            // reaches valueOf as null; a string is passed unchanged, with no trimming or case
            // folding.
            tagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
        } else {
            tagType = null;
        }

        //-------------------- field.tags.version.versionTag.tagIndex

        final int tagIndex;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            final JsonNode valueField = node.get("tags.version.versionTag.tagIndex");
            tagIndex = (int) Long.parseLong(valueField.asText());
        } else {
            tagIndex = 0;
        }
        // The tag is canonicalized before the Version that contains it, so the Version built next
        // holds the shared tag instance and equal versions from different events can then match
        // each other in objectCache.
        VersionTag versionTag = new VersionTag(tagType, tagIndex);
        if (objectCache.containsKey(versionTag)) {
            versionTag = (VersionTag) objectCache.get(versionTag);
        } else {
            objectCache.put(versionTag, versionTag);
        }
        //-------------------- object.request.context.tags.version.версия данных для которой используется тэг

        //-------------------- required field.tags.version.versionTag

        final VersionTag versionTag1 = (VersionTag) objectCache.get(versionTag);
        Version version = new Version(majorVersion, minorVersion, revision, build, versionTag1);
        if (objectCache.containsKey(version)) {
            version = (Version) objectCache.get(version);
        } else {
            objectCache.put(version, version);
        }
        //-------------------- required field.tags.version

        final Version version1 = (Version) objectCache.get(version);
        //-------------------- field.tags.deprecated

        final boolean deprecated;
        if (node.hasNonNull("tags.deprecated")) {
            final JsonNode valueField = node.get("tags.deprecated");
            // Boolean.parseBoolean yields true only for the text "true" in any letter case, so "1"
            // or "yes" read as false rather than failing.
            deprecated = Boolean.parseBoolean(valueField.asText());
        } else {
            deprecated = false; //default value
        }

        //-------------------- field.tags.priority

        final EventPriority eventPriority;
        if (node.hasNonNull("tags.priority")) {
            final JsonNode valueField = node.get("tags.priority");
            // Priority, like the HTTP status below, is wrapped only when present; a missing key
            // leaves the wrapper null instead of wrapping 0.
            eventPriority = new EventPriority((int) Long.parseLong(valueField.asText()));
        } else {
            eventPriority = null;
        }
        // Built from the canonical Version, so two events whose tags agree in version, deprecation
        // flag and priority can end up sharing one EventTagType.
        EventTagType eventTagType = new EventTagType(version1, deprecated, eventPriority);
        if (objectCache.containsKey(eventTagType)) {
            eventTagType = (EventTagType) objectCache.get(eventTagType);
        } else {
            objectCache.put(eventTagType, eventTagType);
        }
        //-------------------- required field.tags
        final EventTagType eventTagType1 = (EventTagType) objectCache.get(eventTagType);

        //-------------------- field.requestId

        final RequestId requestId;
        if (node.hasNonNull("requestId")) {
            final JsonNode valueField = node.get("requestId");
            // asText() renders a numeric id as its digits, so requestId 42 and "42" both become
            // the string "42" and hit the same cache entry.
            String cachedValue = valueField.asText();
            if (stringCache.containsKey(cachedValue)) {
                cachedValue = stringCache.get(cachedValue);
            } else {
                stringCache.put(cachedValue, cachedValue);
            }
            requestId = new RequestId(cachedValue);
        } else {
            requestId = null;
        }

        //-------------------- object.request.context.userId.идентификаторы пользователя

        //-------------------- field.userId.uuid

        final UniversalUserId uuid;
        // Each of the six identifiers that follow uses the same steps: read as text, canonicalized
        // through stringCache, then wrapped; a missing key leaves only that identifier null.
        if (node.hasNonNull("userId.uuid")) {
            final JsonNode valueField = node.get("userId.uuid");
            String cachedValue = valueField.asText();
            if (stringCache.containsKey(cachedValue)) {
                cachedValue = stringCache.get(cachedValue);
            } else {
                stringCache.put(cachedValue, cachedValue);
            }
            uuid = new UniversalUserId(cachedValue);
        } else {
            uuid = null;
        }

        //-------------------- field.userId.yuid

        final YandexUserId yandexUserId;
        if (node.hasNonNull("userId.yuid")) {
            final JsonNode valueField = node.get("userId.yuid");
            String cachedValue = valueField.asText();
            if (stringCache.containsKey(cachedValue)) {
                cachedValue = stringCache.get(cachedValue);
            } else {
                stringCache.put(cachedValue, cachedValue);
            }
            yandexUserId = new YandexUserId(cachedValue);
        } else {
            yandexUserId = null;
        }

        //-------------------- field.userId.pid

        final PlatformId pid;
        if (node.hasNonNull("userId.pid")) {
            final JsonNode valueField = node.get("userId.pid");
            String cachedValue = valueField.asText();
            if (stringCache.containsKey(cachedValue)) {
                cachedValue = stringCache.get(cachedValue);
            } else {
                stringCache.put(cachedValue, cachedValue);
            }
            pid = new PlatformId(cachedValue);
        } else {
            pid = null;
        }

        //-------------------- field.userId.did

        final DeviceId deviceId;
        if (node.hasNonNull("userId.did")) {
            final JsonNode valueField = node.get("userId.did");
            String cachedValue = valueField.asText();
            if (stringCache.containsKey(cachedValue)) {
                cachedValue = stringCache.get(cachedValue);
            } else {
                stringCache.put(cachedValue, cachedValue);
            }
            deviceId = new DeviceId(cachedValue);
        } else {
            deviceId = null;
        }

        //-------------------- field.userId.fuid

        final FlashId fuid;
        if (node.hasNonNull("userId.fuid")) {
            final JsonNode valueField = node.get("userId.fuid");
            String cachedValue = valueField.asText();
            if (stringCache.containsKey(cachedValue)) {
                cachedValue = stringCache.get(cachedValue);
            } else {
                stringCache.put(cachedValue, cachedValue);
            }
            fuid = new FlashId(cachedValue);
        } else {
            fuid = null;
        }

        //-------------------- field.userId.pid2

        final PlatformId2 pid2;
        if (node.hasNonNull("userId.pid2")) {
            final JsonNode valueField = node.get("userId.pid2");
            String cachedValue = valueField.asText();
            if (stringCache.containsKey(cachedValue)) {
                cachedValue = stringCache.get(cachedValue);
            } else {
                stringCache.put(cachedValue, cachedValue);
            }
            pid2 = new PlatformId2(cachedValue);
        } else {
            pid2 = null;
        }
        // Any or all of the six parts may be null; an event with no userId keys still gets a
        // UserId, and the first one built becomes the cached instance for later events with the
        // same six values.
        UserId userId = new UserId(uuid, yandexUserId, pid, deviceId, fuid, pid2);
        if (objectCache.containsKey(userId)) {
            userId = (UserId) objectCache.get(userId);
        } else {
            objectCache.put(userId, userId);
        }
        //-------------------- required field.userId

        final UserId userId1 = (UserId) objectCache.get(userId);
        //-------------------- field.serviceKey

        final ServiceKey serviceKey;
        if (node.hasNonNull("serviceKey")) {
            // Only a JSON string reaches ServiceKey.valueOf intact; a non-string node gives
            // textValue() null.
            serviceKey = ServiceKey.valueOf(node.get("serviceKey").textValue());
        } else {
            serviceKey = null;
        }

        //-------------------- object.request.context.info about user agent & http session in access log

        //-------------------- field.accessEntry.access

        final URL access;
        if (node.hasNonNull("accessEntry.access")) {
            // Unlike requestId, the access URL, httpReferer, vHost, realUserIp and top-level
            // referer are read with textValue(), so a JSON number under these keys yields null
            // instead of its digits.
            String access1 = node.get("accessEntry.access").textValue();
            if (stringCache.containsKey(access1)) {
                access1 = stringCache.get(access1);
            } else {
                stringCache.put(access1, access1);
            }
            access = new URL(access1);
        } else {
            access = null;
        }

        //-------------------- object.request.context.accessEntry.userAgent.информация о browserEngine & platform & os

        //-------------------- field.accessEntry.userAgent.osFamily

        final OSFamily osFamily;
        if (node.hasNonNull("accessEntry.userAgent.osFamily")) {
            osFamily = OSFamily.valueOf(node.get("accessEntry.userAgent.osFamily").textValue());
        } else {
            osFamily = null;
        }

        //-------------------- field.accessEntry.userAgent.osVersion.majorVersion

        final int osMajorVersion;
        // Each OS version part defaults to 0 on its own, so a log giving only
        // osVersion.majorVersion 10 yields 10.0.0.0.
        if (node.hasNonNull("accessEntry.userAgent.osVersion.majorVersion")) {
            final JsonNode valueField = node.get("accessEntry.userAgent.osVersion.majorVersion");
            osMajorVersion = (int) Long.parseLong(valueField.asText());
        } else {
            osMajorVersion = 0;
        }

        //-------------------- field.accessEntry.userAgent.osVersion.minorVersion

        final int osMinorVersion;
        if (node.hasNonNull("accessEntry.userAgent.osVersion.minorVersion")) {
            final JsonNode valueField = node.get("accessEntry.userAgent.osVersion.minorVersion");
            osMinorVersion = (int) Long.parseLong(valueField.asText());
        } else {
            osMinorVersion = 0;
        }

        //-------------------- field.accessEntry.userAgent.osVersion.revision

        final int osRevision;
        if (node.hasNonNull("accessEntry.userAgent.osVersion.revision")) {
            final JsonNode valueField = node.get("accessEntry.userAgent.osVersion.revision");
            osRevision = (int) Long.parseLong(valueField.asText());
        } else {
            osRevision = 0;
        }

        //-------------------- field.accessEntry.userAgent.osVersion.build

        final int osBuild;
        if (node.hasNonNull("accessEntry.userAgent.osVersion.build")) {
            final JsonNode valueField = node.get("accessEntry.userAgent.osVersion.build");
            osBuild = (int) Long.parseLong(valueField.asText());
        } else {
            osBuild = 0;
        }

        //-------------------- object.request.context.accessEntry.userAgent.osVersion.versionTag.тэг патча используемый для клиентских логов

        //-------------------- field.accessEntry.userAgent.osVersion.versionTag.tagType

        final VersionMeta tagType1;
        if (node.hasNonNull("accessEntry.userAgent.osVersion.versionTag.tagType")) {
            tagType1 = VersionMeta.valueOf(node.get("accessEntry.userAgent.osVersion.versionTag.tagType").textValue());
        } else {
            tagType1 = null;
        }

        //-------------------- field.accessEntry.userAgent.osVersion.versionTag.tagIndex

        final int tagIndex1;
        if (node.hasNonNull("accessEntry.userAgent.osVersion.versionTag.tagIndex")) {
            final JsonNode valueField = node.get("accessEntry.userAgent.osVersion.versionTag.tagIndex");
            tagIndex1 = (int) Long.parseLong(valueField.asText());
        } else {
            tagIndex1 = 0;
        }
        // Same tag-then-version steps as the event tags, with separate locals so the two versions
        // cannot mix.
        VersionTag versionTag2 = new VersionTag(tagType1, tagIndex1);
        if (objectCache.containsKey(versionTag2)) {
            versionTag2 = (VersionTag) objectCache.get(versionTag2);
        } else {
            objectCache.put(versionTag2, versionTag2);
        }
        //-------------------- object.request.context.accessEntry.userAgent.osVersion.версия данных для которой используется тэг

        //-------------------- required field.accessEntry.userAgent.osVersion.versionTag

        final VersionTag versionTag3 = (VersionTag) objectCache.get(versionTag2);
        // objectCache holds values of every kind in one map, so an OS version equal in all parts
        // and tag to a version cached earlier, for instance the event-tag version, resolves to
        // that same Version instance.
        Version version2 = new Version(osMajorVersion, osMinorVersion, osRevision, osBuild, versionTag3);
        if (objectCache.containsKey(version2)) {
            version2 = (Version) objectCache.get(version2);
        } else {
            objectCache.put(version2, version2);
        }
        //-------------------- required field.accessEntry.userAgent.osVersion

        final Version version3 = (Version) objectCache.get(version2);
        //-------------------- field.accessEntry.userAgent.browserEngine

        final BrowserEngine browserEngine;
        if (node.hasNonNull("accessEntry.userAgent.browserEngine")) {
            browserEngine = BrowserEngine.valueOf(node.get("accessEntry.userAgent.browserEngine").textValue());
        } else {
            browserEngine = null;
        }

        //-------------------- field.accessEntry.userAgent.platform

        final Platform agentPlatform;
        if (node.hasNonNull("accessEntry.userAgent.platform")) {
            agentPlatform = Platform.valueOf(node.get("accessEntry.userAgent.platform").textValue());
        } else {
            agentPlatform = null;
        }
        // Canonicalized before AccessEntry, which contains it; the OS version inside is always a
        // Version object, zeroed when no osVersion keys are present.
        UserAgent userAgent = new UserAgent(osFamily, version3, browserEngine, agentPlatform);
        if (objectCache.containsKey(userAgent)) {
            userAgent = (UserAgent) objectCache.get(userAgent);
        } else {
            objectCache.put(userAgent, userAgent);
        }
        //-------------------- required field.accessEntry.userAgent

        final UserAgent userAgent1 = (UserAgent) objectCache.get(userAgent);
        //-------------------- field.accessEntry.httpStatus

        final HttpStatusCodeType status;
        // asText() lets a status such as 404 arrive as a number or a string, but text like "404
        // Not Found" makes parseLong throw.
        if (node.hasNonNull("accessEntry.httpStatus")) {
            final JsonNode valueField = node.get("accessEntry.httpStatus");
            status = new HttpStatusCodeType((int) Long.parseLong(valueField.asText()));
        } else {
            status = null;
        }

        //-------------------- field.accessEntry.httpMethod

        final HttpMethod httpMethod;
        if (node.hasNonNull("accessEntry.httpMethod")) {
            // The method name must be a JSON string accepted by HttpMethod.valueOf as written.
            httpMethod = HttpMethod.valueOf(node.get("accessEntry.httpMethod").textValue());
        } else {
            httpMethod = null;
        }

        //-------------------- field.accessEntry.httpReferer

        final URI referer;
        if (node.hasNonNull("accessEntry.httpReferer")) {
            String referer1 = node.get("accessEntry.httpReferer").textValue();
            if (stringCache.containsKey(referer1)) {
                referer1 = stringCache.get(referer1);
            } else {
                stringCache.put(referer1, referer1);
            }
            referer = new URI(referer1);
        } else {
            referer = null;
        }

        // vHost stays a plain String with no wrapper type; like the counters below it starts with
        // its default and is only overwritten when the key is present.
        String vHost = null;
        if (node.hasNonNull("accessEntry.vHost")) {
            vHost = node.get("accessEntry.vHost").textValue();
            if (stringCache.containsKey(vHost)) {
                vHost = stringCache.get(vHost);
            } else {
                stringCache.put(vHost, vHost);
            }
        }

        // Cast to int like the version numbers, so a value outside the int range wraps silently
        // instead of failing.
        int httpClientPort = 0;
        if (node.hasNonNull("accessEntry.httpClientPort")) {
            final JsonNode valueField = node.get("accessEntry.httpClientPort");
            httpClientPort = (int) Long.parseLong(valueField.asText());
        }
        // The two answer-time parts are kept as separate longs exactly as given; nothing here
        // combines them or checks the microsecond part against any range.
        long timeOfAnswerInSeconds = 0;
        if (node.hasNonNull("accessEntry.timeOfAnswerInSeconds")) {
            final JsonNode valueField = node.get("accessEntry.timeOfAnswerInSeconds");
            timeOfAnswerInSeconds = Long.parseLong(valueField.asText());
        }
        long timeOfAnswerInMicroSeconds = 0;
        if (node.hasNonNull("accessEntry.timeOfAnswerInMicroSeconds")) {
            final JsonNode valueField = node.get("accessEntry.timeOfAnswerInMicroSeconds");
            timeOfAnswerInMicroSeconds = Long.parseLong(valueField.asText());
        }
        int clusterNumber = 0;
        if (node.hasNonNull("accessEntry.clusterNumber")) {
            final JsonNode valueField = node.get("accessEntry.clusterNumber");
            clusterNumber = (int) Long.parseLong(valueField.asText());
        }

        int apacheProcessId = 0;
        if (node.hasNonNull("accessEntry.apacheProcessId")) {
            final JsonNode valueField = node.get("accessEntry.apacheProcessId");
            apacheProcessId = (int) Long.parseLong(valueField.asText());
        }
        // Parsed like tags.deprecated: only the text "true", in any case, gives true.
        boolean isInternal = false;
        if (node.hasNonNull("accessEntry.isInternal")) {
            final JsonNode valueField = node.get("accessEntry.isInternal");
            isInternal = Boolean.parseBoolean(valueField.asText());
        }

        //-------------------- field.accessEntry.realUserIp

        final InetAddress realUserIp;
        if (node.hasNonNull("accessEntry.realUserIp")) {
            String realUserIp1 = node.get("accessEntry.realUserIp").textValue();
            if (stringCache.containsKey(realUserIp1)) {
                realUserIp1 = stringCache.get(realUserIp1);
            } else {
                stringCache.put(realUserIp1, realUserIp1);
            }
            // The address text is wrapped as given; no format check happens here.
            realUserIp = new InetAddress(realUserIp1);
        } else {
            realUserIp = null;
        }
        // The arguments follow the constructor's order. Several neighbours share a type (two
        // longs, three ints), so a swap among them would still compile and silently misplace
        // values.
        AccessEntry accessEntry = new AccessEntry(access, userAgent1, status, httpMethod, referer, vHost,
            httpClientPort, timeOfAnswerInSeconds, timeOfAnswerInMicroSeconds, clusterNumber, apacheProcessId,
            isInternal, realUserIp);
        if (objectCache.containsKey(accessEntry)) {
            accessEntry = (AccessEntry) objectCache.get(accessEntry);
        } else {
            objectCache.put(accessEntry, accessEntry);
        }
        //-------------------- required field.accessEntry

        final AccessEntry accessEntry1 = (AccessEntry) objectCache.get(accessEntry);
        //-------------------- field.parentRequestId

        final RequestId parentRequestId;
        // Reuses the RequestId type and the same string cache as requestId, so a parent id equal
        // to another event's request id shares that String instance.
        if (node.hasNonNull("parentRequestId")) {
            final JsonNode valueField = node.get("parentRequestId");
            String requestId1 = valueField.asText();
            if (stringCache.containsKey(requestId1)) {
                requestId1 = stringCache.get(requestId1);
            } else {
                stringCache.put(requestId1, requestId1);
            }
            parentRequestId = new RequestId(requestId1);
        } else {
            parentRequestId = null;
        }

        // Double.parseDouble accepts the text of any JSON number, so 55.75 and "55.75" both work;
        // a missing coordinate becomes 0.0, which cannot be told apart from a real zero.
        double latitude = 0;
        if (node.hasNonNull("location.latitude")) {
            final JsonNode valueField = node.get("location.latitude");
            latitude = Double.parseDouble(valueField.asText());
        }
        double longitude = 0;
        if (node.hasNonNull("location.longitude")) {
            final JsonNode valueField = node.get("location.longitude");
            longitude = Double.parseDouble(valueField.asText());
        }
        double accuracy = 0;
        if (node.hasNonNull("location.accuracy")) {
            final JsonNode valueField = node.get("location.accuracy");
            accuracy = Double.parseDouble(valueField.asText());
        }
        // Always created, even when all three values are 0.0, so every event without location keys
        // receives the one cached Location of zeros.
        Location location = new Location(latitude, longitude, accuracy);
        if (objectCache.containsKey(location)) {
            location = (Location) objectCache.get(location);
        } else {
            objectCache.put(location, location);
        }
        //-------------------- required field.location

        final Location location1 = (Location) objectCache.get(location);
        // experimentId and configId default to 0 independently, so events without experiment keys
        // all map to the Experiment(0, 0) cached first.
        long experimentId = 0;
        if (node.hasNonNull("experiment.experimentId")) {
            final JsonNode valueField = node.get("experiment.experimentId");
            experimentId = Long.parseLong(valueField.asText());
        }
        long configId = 0;
        if (node.hasNonNull("experiment.configId")) {
            final JsonNode valueField = node.get("experiment.configId");
            configId = Long.parseLong(valueField.asText());
        }
        // The cached Experiment is keyed on both ids, so events sharing experimentId but differing
        // in configId keep separate instances.
        Experiment experiment = new Experiment(experimentId, configId);
        if (objectCache.containsKey(experiment)) {
            experiment = (Experiment) objectCache.get(experiment);
        } else {
            objectCache.put(experiment, experiment);
        }
        //-------------------- required field.experiment

        final Experiment experiment1 = (Experiment) objectCache.get(experiment);
        //-------------------- object.appVersion

        //-------------------- field.appVersion.majorVersion

        final int appMajorVersion;
        // Third version read per event, with the same defaults and int truncation as the event-tag
        // and OS versions.
        if (node.hasNonNull("appVersion.majorVersion")) {
            final JsonNode valueField = node.get("appVersion.majorVersion");
            appMajorVersion = (int) Long.parseLong(valueField.asText());
        } else {
            appMajorVersion = 0;
        }

        //-------------------- field.appVersion.minorVersion

        final int appMinorVersion;
        if (node.hasNonNull("appVersion.minorVersion")) {
            final JsonNode valueField = node.get("appVersion.minorVersion");
            appMinorVersion = (int) Long.parseLong(valueField.asText());
        } else {
            appMinorVersion = 0;
        }

        //-------------------- field.appVersion.revision

        final int appRevision;
        if (node.hasNonNull("appVersion.revision")) {
            final JsonNode valueField = node.get("appVersion.revision");
            appRevision = (int) Long.parseLong(valueField.asText());
        } else {
            appRevision = 0;
        }

        //-------------------- field.appVersion.build

        final int appBuild;
        if (node.hasNonNull("appVersion.build")) {
            final JsonNode valueField = node.get("appVersion.build");
            appBuild = (int) Long.parseLong(valueField.asText());
        } else {
            appBuild = 0;
        }

        //-------------------- object.appVersion.versionTag.тэг патча используемый для клиентских логов

        //-------------------- field.appVersion.versionTag.tagType

        final VersionMeta tagType2;
        if (node.hasNonNull("appVersion.versionTag.tagType")) {
            tagType2 = VersionMeta.valueOf(node.get("appVersion.versionTag.tagType").textValue());
        } else {
            tagType2 = null;
        }

        //-------------------- field.appVersion.versionTag.tagIndex

        final int tagIndex2;
        if (node.hasNonNull("appVersion.versionTag.tagIndex")) {
            final JsonNode valueField = node.get("appVersion.versionTag.tagIndex");
            tagIndex2 = (int) Long.parseLong(valueField.asText());
        } else {
            tagIndex2 = 0;
        }
        VersionTag versionTag4 = new VersionTag(tagType2, tagIndex2);
        if (objectCache.containsKey(versionTag4)) {
            versionTag4 = (VersionTag) objectCache.get(versionTag4);
        } else {
            objectCache.put(versionTag4, versionTag4);
        }
        //-------------------- object.appVersion.версия данных для которой используется тэг

        //-------------------- required field.appVersion.versionTag

        final VersionTag versionTag5 = (VersionTag) objectCache.get(versionTag4);
        Version version4 = new Version(appMajorVersion, appMinorVersion, appRevision, appBuild, versionTag5);
        if (objectCache.containsKey(version4)) {
            version4 = (Version) objectCache.get(version4);
        } else {
            objectCache.put(version4, version4);
        }
        //-------------------- required field.appVersion

        final Version version5 = (Version) objectCache.get(version4);
        //-------------------- field.platform

        final Platform platform;
        if (node.hasNonNull("platform")) {
            // Same Platform type as the user-agent platform read earlier, but from the top-level
            // "platform" key, so the two values are independent and may differ.
            platform = Platform.valueOf(node.get("platform").textValue());
        } else {
            platform = null;
        }

        //-------------------- field.timezone

        final TimeZone timezone;
        // A second, top-level zone independent of "timeContext.tz"; both go through the same
        // string cache, so identical zone names share one String.
        if (node.hasNonNull("timezone")) {
            String timezone1 = node.get("timezone").asText();
            if (stringCache.containsKey(timezone1)) {
                timezone1 = stringCache.get(timezone1);
            } else {
                stringCache.put(timezone1, timezone1);
            }
            timezone = new TimeZone(timezone1);
        } else {
            timezone = null;
        }

        //-------------------- field.locale

        final Locale locale;
        // Locale text is read with asText(), so a non-string node still yields its text form
        // instead of null.
        if (node.hasNonNull("locale")) {
            String locale1 = node.get("locale").asText();
            if (stringCache.containsKey(locale1)) {
                locale1 = stringCache.get(locale1);
            } else {
                stringCache.put(locale1, locale1);
            }
            locale = new Locale(locale1);
        } else {
            locale = null;
        }

        // Truncated to int in the same way as the other counters; a missing regionId gives 0.
        int regionId = 0;
        if (node.hasNonNull("regionId")) {
            final JsonNode valueField = node.get("regionId");
            regionId = (int) Long.parseLong(valueField.asText());
        }
        // Separate from accessEntry.isInternal; each key is parsed on its own and neither affects
        // the other.
        boolean internal = false;
        if (node.hasNonNull("internal")) {
            final JsonNode valueField = node.get("internal");
            internal = Boolean.parseBoolean(valueField.asText());
        }

        //-------------------- field.referer

        final String referer2;
        // The top-level referer is kept as a plain String, not wrapped in URI like
        // accessEntry.httpReferer, though both go through the same string cache.
        if (node.hasNonNull("referer")) {
            String referer3 = node.get("referer").textValue();
            if (stringCache.containsKey(referer3)) {
                referer3 = stringCache.get(referer3);
            } else {
                stringCache.put(referer3, referer3);
            }
            referer2 = referer3;
        } else {
            referer2 = null;
        }

        // source is always ServerSource.DEFAULT, since no key is read for it; every other value
        // comes from node or its default, and each setter is called once before build().
        final BaseEvent event = bulder
            .source(source)
            .timeContext(timeContext)
            .tags(eventTagType1)
            .requestId(requestId)
            .userId(userId1)
            .serviceKey(serviceKey)
            .accessEntry(accessEntry1)
            .parentRequestId(parentRequestId)
            .location(location1)
            .experiment(experiment1)
            .appVersion(version5)
            .platform(platform)
            .timezone(timezone)
            .locale(locale)
            .regionId(regionId)
            .internal(internal)
            .referer(referer2)
            .build();
        return event;
    }
}
