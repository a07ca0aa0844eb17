/*
 * Turns one flat JSON record into a Request2 event. The record's field names are whole dotted
 * paths such as "accessEntry.userAgent.platform". The single static parse reads each known key and
 * falls back to null, zero or false when the key is absent or JSON null. It builds the nested
 * value objects from the inside out before handing them to the Request2 builder. Two maps owned by
 * the caller act as interners shared across calls: one maps each seen string to its first
 * instance, the other maps each built value object to its first equal instance, so repeated
 * records reuse the same strings and objects. Both maps only grow; nothing here removes an entry.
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
import ru.yandex.se.log.Request2;
import ru.yandex.se.log.Request2$Builder;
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
 * Keeps no state of its own; all caching lives in the two maps the caller passes in, so one pair
 * of maps can serve many records.
 */
public final class Request2FlatJsonParserHelper {

    /**
     * Builds one Request2 from a flat node. hasNonNull and get look up a dotted name such as
     * "timeContext.tz" as one literal field, not by walking nested objects, so a record nested as
     * real JSON objects would yield only defaults. Only a missing or JSON-null key gives a
     * default; a malformed value surfaces as an exception from parseLong, parseDouble or a valueOf
     * call. Both maps are read and written on every call.
     */
    public static BaseEvent parse(JsonNode jsonNode, Map<String, String> stringStrongInternerLite,
            Map<Object, Object> objectStrongInternerLite) {

        // The source is not read from the record; every event built here carries
        // ServerSource.DEFAULT.
        ServerSource source = ServerSource.DEFAULT;

        Timestamp timestamp = null;
        // The timestamp is read through asText and then Long.parseLong, so the JSON number
        // 1500000000000 and the string "1500000000000" give the same long. A fractional value such
        // as 1.5 makes parseLong throw NumberFormatException.
        if (jsonNode.hasNonNull("timeContext.timestamp")) {
            long t = Long.parseLong(jsonNode.get("timeContext.timestamp").asText());
            timestamp = new Timestamp(t);
        }
        TimeZone tz = null;
        if (jsonNode.hasNonNull("timeContext.tz")) {
            // Interning step: if an equal string was seen before, the stored instance replaces
            // this one; otherwise this one becomes the stored instance. Every string field below
            // repeats this pattern against the same map, so equal text under different keys ends
            // up as one String object, for example this tz and the top-level timezone.
            String timeZone = jsonNode.get("timeContext.tz").asText();

            //intern tz
            if(stringStrongInternerLite.containsKey(timeZone)) {
                timeZone = stringStrongInternerLite.get(timeZone);
            } else {
                stringStrongInternerLite.put(timeZone, timeZone);
            }
            
            tz = new TimeZone(timeZone);
        }
        // A TimeContext is always built, even when both the timestamp and the zone are absent, and
        // a context of two nulls is interned like any other.
        TimeContext timeContext = new TimeContext(timestamp, tz);

        // intern timeContext
        if (objectStrongInternerLite.containsKey(timeContext)) {
            // Object interning relies on the map's key lookup, so the equals and hashCode of each
            // value type decide which records share an instance. The first object stored for a
            // value is the one every later equal record gets back.
            timeContext = (TimeContext) objectStrongInternerLite.get(timeContext);
        } else {
            objectStrongInternerLite.put(timeContext, timeContext);
        }

        timeContext = (TimeContext)objectStrongInternerLite.get(timeContext);

        // Each version part defaults to 0 when absent. The (int) cast keeps only the low 32 bits
        // of the parsed long, so 4294967297 becomes 1 and 2147483648 becomes -2147483648, with no
        // error.
        int majorVersion = 0;
        if (jsonNode.hasNonNull("tags.version.majorVersion")) {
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

        VersionTag versionTag = null;
        VersionMeta tageType = null;
        // textValue, unlike asText, returns null for a non-string JSON node, so a tag type written
        // as a number reaches valueOf as null. Otherwise the text goes to VersionMeta.valueOf
        // unchanged, so its spelling and case must match what that method accepts.
        if (jsonNode.hasNonNull("tags.version.versionTag.tagType")) {
            tageType = VersionMeta.valueOf(jsonNode.get("tags.version.versionTag.tagType").textValue());
        }

        int tagIndex = 0;
        if (jsonNode.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(jsonNode.get("tags.version.versionTag.tagIndex").asText());
        }

        //intern VersionTag
        versionTag = new VersionTag(tageType, tagIndex);
        // The tag is built even when both its parts are absent, as (null, 0). It is interned
        // before the Version that holds it, so Versions built from equal tags hold the same tag
        // instance.
        if (objectStrongInternerLite.containsKey(versionTag)) {
            versionTag = (VersionTag) objectStrongInternerLite.get(versionTag);
        } else {
            objectStrongInternerLite.put(versionTag, versionTag);
        }

        versionTag = (VersionTag)objectStrongInternerLite.get(versionTag);

        // The Version is interned only after its tag has been swapped for the shared instance, so
        // the stored Version points at the interned tag. Every nested value below follows the same
        // inner-first order.
        Version version = new Version(majorVersion, minorVersion, revision, build, versionTag);

        // intern Version
        if (objectStrongInternerLite.containsKey(version)) {
            version = (Version) objectStrongInternerLite.get(version);
        } else {
            objectStrongInternerLite.put(version, version);
        }

        version = (Version) objectStrongInternerLite.get(version);

        // Boolean.parseBoolean gives true only for the text "true", in any case. "1", "yes" or any
        // other text gives false instead of an error.
        boolean deprecated = false;
        if (jsonNode.hasNonNull("tags.deprecated")) {
            deprecated = Boolean.parseBoolean(jsonNode.get("tags.deprecated").asText());
        }

        EventPriority eventPriority = null;
        // Unlike the version numbers, priority stays null when absent, so a missing priority
        // remains distinct from priority 0 in the value passed on.
        if (jsonNode.hasNonNull("tags.priority")) {
            int priority = (int) Long.parseLong(jsonNode.get("tags.priority").asText());
            eventPriority = new EventPriority(priority);
        }

        // Combines the interned version with the deprecated flag and the priority; the result is
        // itself interned, so records with equal tags share one instance.
        EventTagType eventTagType = new EventTagType(version, deprecated, eventPriority);

        //intern
        if (objectStrongInternerLite.containsKey(eventTagType)) {
            eventTagType = (EventTagType) objectStrongInternerLite.get(eventTagType);
        } else {
            objectStrongInternerLite.put(eventTagType, eventTagType);
        }

        eventTagType = (EventTagType) objectStrongInternerLite.get(eventTagType);

        RequestId requestId = null;
        // Request ids use asText, so the numeric id 42 becomes the string "42". Several string
        // fields further down use textValue instead and get null for a non-string node.
        if (jsonNode.hasNonNull("requestId")) {
            String reqId = jsonNode.get("requestId").asText();

            //intern reqId
            if(stringStrongInternerLite.containsKey(reqId)) {
                reqId = stringStrongInternerLite.get(reqId);
            } else {
                stringStrongInternerLite.put(reqId, reqId);
            }
            
            requestId = new RequestId(reqId);
        }

        // The six user id parts are optional and independent, so any subset may be null.
        UniversalUserId universalUserId = null;
        if (jsonNode.hasNonNull("userId.uuid")) {
            String uuid = jsonNode.get("userId.uuid").asText();
            
            //intern uuid
            if(stringStrongInternerLite.containsKey(uuid)) {
                uuid = stringStrongInternerLite.get(uuid);
            } else {
                stringStrongInternerLite.put(uuid, uuid);
            }

            universalUserId = new UniversalUserId(uuid);
        }

        YandexUserId yuid = null;
        if (jsonNode.hasNonNull("userId.yuid")) {
            String yandexUserId = jsonNode.get("userId.yuid").asText();

            //intern yandexUserId
            if(stringStrongInternerLite.containsKey(yandexUserId)) {
                yandexUserId = stringStrongInternerLite.get(yandexUserId);
            } else {
                stringStrongInternerLite.put(yandexUserId, yandexUserId);
            }

            yuid = new YandexUserId(yandexUserId);
        }

        PlatformId pid = null;
        if (jsonNode.hasNonNull("userId.pid")) {
            String platformId = jsonNode.get("userId.pid").asText();

            //intern platformId
            if(stringStrongInternerLite.containsKey(platformId)) {
                platformId = stringStrongInternerLite.get(platformId);
            } else {
                stringStrongInternerLite.put(platformId, platformId);
            }

            pid = new PlatformId(platformId);
        }

        DeviceId did = null;
        if (jsonNode.hasNonNull("userId.did")) {
            String deviceId = jsonNode.get("userId.did").asText();

            //intern deviceId
            if(stringStrongInternerLite.containsKey(deviceId)) {
                deviceId = stringStrongInternerLite.get(deviceId);
            } else {
                stringStrongInternerLite.put(deviceId, deviceId);
            }

            did = new DeviceId(deviceId);
        }

        FlashId fuid = null;
        if (jsonNode.hasNonNull("userId.fuid")) {
            String flashId = jsonNode.get("userId.fuid").asText();

            //intern flashId
            if(stringStrongInternerLite.containsKey(flashId)) {
                flashId = stringStrongInternerLite.get(flashId);
            } else {
                stringStrongInternerLite.put(flashId, flashId);
            }

            fuid = new FlashId(flashId);
        }

        PlatformId2 pid2 = null;
        if (jsonNode.hasNonNull("userId.pid2")) {
            String platformId2 = jsonNode.get("userId.pid2").asText();

            //intern platformId2
            if(stringStrongInternerLite.containsKey(platformId2)) {
                platformId2 = stringStrongInternerLite.get(platformId2);
            } else {
                stringStrongInternerLite.put(platformId2, platformId2);
            }

            pid2 = new PlatformId2(platformId2);
        }

        // Built and interned whatever subset of ids is present, even when all six are null;
        // records with equal id sets share one UserId.
        UserId userId = new UserId(universalUserId, yuid, pid, did, fuid, pid2);

        //intern
        if (objectStrongInternerLite.containsKey(userId)) {
            userId = (UserId) objectStrongInternerLite.get(userId);
        } else {
            objectStrongInternerLite.put(userId, userId);
        }

        userId = (UserId) objectStrongInternerLite.get(userId);


        ServiceKey serviceKey = null;
        // serviceKey stays null when absent; otherwise its text goes to ServiceKey.valueOf
        // unchanged.
        if (jsonNode.hasNonNull("serviceKey")) {
            serviceKey = ServiceKey.valueOf(jsonNode.get("serviceKey").textValue());
        }
        
        URL access = null;
        // Read with textValue, so a non-string node gives null, which then flows into the
        // interning lookup and the constructor. URL here, like URI below, is the ru.yandex.se.log
        // type imported above, not the java.net class.
        if (jsonNode.hasNonNull("accessEntry.access")) {
            String accessEntry = jsonNode.get("accessEntry.access").textValue();

            //intern accessEntry
            if(stringStrongInternerLite.containsKey(accessEntry)) {
                accessEntry = stringStrongInternerLite.get(accessEntry);
            } else {
                stringStrongInternerLite.put(accessEntry, accessEntry);
            }
            
            access = new URL(accessEntry);
        }
        
        OSFamily osFamily = null;
        if (jsonNode.hasNonNull("accessEntry.userAgent.osFamily")) {
            osFamily = OSFamily.valueOf(jsonNode.get("accessEntry.userAgent.osFamily").textValue());
        
        }

        // The version counters from the tag block are reused for the OS version, so each is reset
        // to 0 first. Without the reset, a missing OS field would inherit the event version's
        // value.
        majorVersion = 0;
        if (jsonNode.hasNonNull("accessEntry.userAgent.osVersion.majorVersion")) {
            majorVersion = (int) Long.parseLong(jsonNode.get("accessEntry.userAgent.osVersion.majorVersion").asText());
        }
        minorVersion = 0;
        if (jsonNode.hasNonNull("accessEntry.userAgent.osVersion.minorVersion")) {
            minorVersion = (int) Long.parseLong(jsonNode.get("accessEntry.userAgent.osVersion.minorVersion").asText());
        }
        revision = 0;
        if (jsonNode.hasNonNull("accessEntry.userAgent.osVersion.revision")) {
            revision = (int) Long.parseLong(jsonNode.get("accessEntry.userAgent.osVersion.revision").asText());
        }
        build = 0;
        if (jsonNode.hasNonNull("accessEntry.userAgent.osVersion.build")) {
            build = (int) Long.parseLong(jsonNode.get("accessEntry.userAgent.osVersion.build").asText());
        }

        // A separate tag type variable keeps the OS version tag apart from tageType, which at this
        // point still holds the event version's tag type.
        VersionTag versionTag2 = null;
        VersionMeta tagType2 = null;
        if (jsonNode.hasNonNull("accessEntry.userAgent.osVersion.versionTag.tagType")) {
            tagType2 = VersionMeta.valueOf(jsonNode.get("accessEntry.userAgent.osVersion.versionTag.tagType").textValue());
        }

        tagIndex = 0;
        if (jsonNode.hasNonNull("accessEntry.userAgent.osVersion.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(jsonNode.get("accessEntry.userAgent.osVersion.versionTag.tagIndex").asText());
        }


        //intern VersionTag2
        versionTag2 = new VersionTag(tagType2, tagIndex);
        if (objectStrongInternerLite.containsKey(versionTag2)) {
            versionTag2 = (VersionTag) objectStrongInternerLite.get(versionTag2);
        } else {
            objectStrongInternerLite.put(versionTag2, versionTag2);
        }

        versionTag2 = (VersionTag) objectStrongInternerLite.get(versionTag2);

        Version osVersion = new Version(majorVersion, minorVersion, revision, build, versionTag2);

        // intern Version2
        if (objectStrongInternerLite.containsKey(osVersion)) {
            osVersion = (Version) objectStrongInternerLite.get(osVersion);
        } else {
            objectStrongInternerLite.put(osVersion, osVersion);
        }

        osVersion = (Version) objectStrongInternerLite.get(osVersion);
        
        BrowserEngine browserEngine = null;
        if (jsonNode.hasNonNull("accessEntry.userAgent.browserEngine")) {
            browserEngine = BrowserEngine.valueOf(jsonNode.get("accessEntry.userAgent.browserEngine").textValue());
        }
        
        Platform platform = null;
        if (jsonNode.hasNonNull("accessEntry.userAgent.platform")) {
            platform = Platform.valueOf(jsonNode.get("accessEntry.userAgent.platform").textValue());
        }
        
        // Built from the interned OS version and three fields that may be null, then interned, so
        // equal agent descriptions across records share one object.
        UserAgent userAgent = new UserAgent(osFamily, osVersion, browserEngine, platform);
        
        //intern
        if (objectStrongInternerLite.containsKey(userAgent)) {
            userAgent = (UserAgent) objectStrongInternerLite.get(userAgent);
        } else {
            objectStrongInternerLite.put(userAgent, userAgent);
        }

        userAgent = (UserAgent) objectStrongInternerLite.get(userAgent);
        
        HttpStatusCodeType httpStatus = null;
        if (jsonNode.hasNonNull("accessEntry.httpStatus")) {
            // The status code is wrapped only when present; when absent it stays null rather than
            // 0. The same int cast applies as for the version parts.
            int statusCode = (int) Long.parseLong(jsonNode.get("accessEntry.httpStatus").asText());
            httpStatus = new HttpStatusCodeType(statusCode);
        }
        
        HttpMethod httpMethod = null;
        if (jsonNode.hasNonNull("accessEntry.httpMethod")) {
            httpMethod = HttpMethod.valueOf(jsonNode.get("accessEntry.httpMethod").textValue());
        }
        
        URI httpReferer = null;
        if (jsonNode.hasNonNull("accessEntry.httpReferer")) {
            String httpReferer1 = jsonNode.get("accessEntry.httpReferer").textValue();
            
            //intern httpReferer
            if(stringStrongInternerLite.containsKey(httpReferer1)) {
                httpReferer1 = stringStrongInternerLite.get(httpReferer1);
            } else {
                stringStrongInternerLite.put(httpReferer1, httpReferer1);
            }

            httpReferer = new URI(httpReferer1);
        }
        
        // vhost stays a plain String. When present, it is replaced by the interned instance before
        // it is stored in the AccessEntry.
        String vhost= null;
        if (jsonNode.hasNonNull("accessEntry.vHost")) {
            vhost = jsonNode.get("accessEntry.vHost").textValue();
            
            //intern vhost
            if(stringStrongInternerLite.containsKey(vhost)) {
                vhost = stringStrongInternerLite.get(vhost);
            } else {
                stringStrongInternerLite.put(vhost, vhost);
            }
        }
        
        // Port, answer times, cluster number and process id default to 0 when absent, so an absent
        // value and a real 0 look the same in the result. The two answer times stay longs and skip
        // the int cast.
        int httpClientPort = 0;
        if (jsonNode.hasNonNull("accessEntry.httpClientPort")) {
            httpClientPort = (int) Long.parseLong(jsonNode.get("accessEntry.httpClientPort").asText());
        }
        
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
        
        // Parsed like tags.deprecated: only "true", in any case, gives true.
        boolean isInternal = false;
        if (jsonNode.hasNonNull("accessEntry.isInternal")) {
            isInternal = Boolean.parseBoolean(jsonNode.get("accessEntry.isInternal").asText());
        }
        
        InetAddress realUserIp = null;
        // The client address is kept as text. InetAddress is the imported log type, not
        // java.net.InetAddress, and it receives the interned string without any address parsing
        // here.
        if (jsonNode.hasNonNull("accessEntry.realUserIp")) {
            String inetAddr1 = jsonNode.get("accessEntry.realUserIp").textValue();
            
            //intern inetAddress
            if(stringStrongInternerLite.containsKey(inetAddr1)) {
                inetAddr1 = stringStrongInternerLite.get(inetAddr1);
            } else {
                stringStrongInternerLite.put(inetAddr1, inetAddr1);
            }

            realUserIp = new InetAddress(inetAddr1);
        }
        
        // The AccessEntry is built even when every access field is absent. Because most of its
        // parts were interned first, whole-entry interning lets records with equal access data
        // reuse one AccessEntry.
        AccessEntry accessEntry = new AccessEntry(access, userAgent, httpStatus, httpMethod, httpReferer, vhost, httpClientPort,
                timeOfAnswerInSeconds, timeOfAnswerInMicroSeconds, clusterNumber, apacheProcessId, isInternal, realUserIp);
        
        //intern
        if (objectStrongInternerLite.containsKey(accessEntry)) {
            accessEntry = (AccessEntry) objectStrongInternerLite.get(accessEntry);
        } else {
            objectStrongInternerLite.put(accessEntry, accessEntry);
        }

        accessEntry = (AccessEntry) objectStrongInternerLite.get(accessEntry);

        // The parent id goes through the same string map as requestId, so a parent id equal to an
        // earlier request id reuses that String.
        RequestId parentRequestId = null;
        if (jsonNode.hasNonNull("parentRequestId")) {
            String parentReqId = jsonNode.get("parentRequestId").asText();

            //intern parentReqId
            if(stringStrongInternerLite.containsKey(parentReqId)) {
                parentReqId = stringStrongInternerLite.get(parentReqId);
            } else {
                stringStrongInternerLite.put(parentReqId, parentReqId);
            }
            
            parentRequestId = new RequestId(parentReqId);
        }

        // The Location is always built, with each missing coordinate defaulting to 0.0. A record
        // with no location data therefore gets Location(0.0, 0.0, 0.0), which is interned and
        // shared by every such record.
        Location location = null;
        double latitude = 0;

         if (jsonNode.hasNonNull("location.latitude")) {
            // Double.parseDouble accepts the asText form of a JSON number, such as 55.75 or 0.001,
            // and also numeric strings; any other text throws NumberFormatException.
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

         location = new Location(latitude, longitude, accuracy);

         //intern location
        if (objectStrongInternerLite.containsKey(location)) {
            location = (Location) objectStrongInternerLite.get(location);
        } else {
            objectStrongInternerLite.put(location, location);
        }

        location = (Location) objectStrongInternerLite.get(location);

        // The Experiment follows the same rule as Location: always built, with 0 for each missing
        // id, so a record without experiment data gets Experiment(0, 0).
        Experiment experiment = null;

        long experimentId = 0;
         if (jsonNode.hasNonNull("experiment.experimentId")) {
            experimentId = Long.parseLong(jsonNode.get("experiment.experimentId").asText());
         }

         long configId = 0;
         if (jsonNode.hasNonNull("experiment.configId")) {
            configId = Long.parseLong(jsonNode.get("experiment.configId").asText());
         }

         experiment = new Experiment(experimentId, configId);

         //intern
        if (objectStrongInternerLite.containsKey(experiment)) {
            experiment = (Experiment) objectStrongInternerLite.get(experiment);
        } else {
            objectStrongInternerLite.put(experiment, experiment);
        }

        experiment = (Experiment) objectStrongInternerLite.get(experiment);

        // Third reuse of the version counters. They are reset again so the app version does not
        // inherit the OS version's parts.
        majorVersion = 0;
        if (jsonNode.hasNonNull("appVersion.majorVersion")) {
            majorVersion = (int) Long.parseLong(jsonNode.get("appVersion.majorVersion").asText());
        }
        minorVersion = 0;
        if (jsonNode.hasNonNull("appVersion.minorVersion")) {
            minorVersion = (int) Long.parseLong(jsonNode.get("appVersion.minorVersion").asText());
        }
        revision = 0;
        if (jsonNode.hasNonNull("appVersion.revision")) {
            revision = (int) Long.parseLong(jsonNode.get("appVersion.revision").asText());
        }
        build = 0;
        if (jsonNode.hasNonNull("appVersion.build")) {
            build = (int) Long.parseLong(jsonNode.get("appVersion.build").asText());
        }

        // tageType is reset too, since it still holds the event version's tag type; a missing app
        // tag type must give null, not that value.
        tageType = null;
        if (jsonNode.hasNonNull("appVersion.versionTag.tagType")) {
            tageType = VersionMeta.valueOf(jsonNode.get("appVersion.versionTag.tagType").textValue());
        }

        tagIndex = 0;
        if (jsonNode.hasNonNull("appVersion.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(jsonNode.get("appVersion.versionTag.tagIndex").asText());
        }

        //intern VersionTag3
        VersionTag versionTag3 = new VersionTag(tageType, tagIndex);
        // The app version's tag and version are interned inner-first, like the other two versions.
        // All three versions go through the same map, so an app version equal to the event or OS
        // version shares that one Version object.
        if (objectStrongInternerLite.containsKey(versionTag3)) {
            versionTag3 = (VersionTag) objectStrongInternerLite.get(versionTag3);
        } else {
            objectStrongInternerLite.put(versionTag3, versionTag3);
        }

        versionTag3 = (VersionTag)objectStrongInternerLite.get(versionTag3);

        Version appVersion = new Version(majorVersion, minorVersion, revision, build, versionTag3);

        // intern appVersion
        if (objectStrongInternerLite.containsKey(appVersion)) {
            appVersion = (Version) objectStrongInternerLite.get(appVersion);
        } else {
            objectStrongInternerLite.put(appVersion, appVersion);
        }

        appVersion = (Version) objectStrongInternerLite.get(appVersion);

        // The top-level platform is a field separate from accessEntry.userAgent.platform and may
        // differ from it; both go through Platform.valueOf.
        Platform platform2= null;
        if (jsonNode.hasNonNull("platform")) {
            platform2 = Platform.valueOf(jsonNode.get("platform").textValue());
        }

        TimeZone timezone = null;
        // The top-level timezone goes through the string map like timeContext.tz, but its TimeZone
        // wrapper, like the one for tz, is not object-interned.
        if(jsonNode.hasNonNull("timezone")) {
            String timezone1 = jsonNode.get("timezone").asText();

            if(stringStrongInternerLite.containsKey(timezone1)) {
                timezone1 = stringStrongInternerLite.get(timezone1);
            } else {
                stringStrongInternerLite.put(timezone1, timezone1);
            }

            timezone = new TimeZone(timezone1);
        }

        Locale locale = null;
        if(jsonNode.hasNonNull("locale")) {
            String locale1 = jsonNode.get("locale").asText();

            //intern locale
            if(stringStrongInternerLite.containsKey(locale1)) {
                locale1 = stringStrongInternerLite.get(locale1);
            } else {
                stringStrongInternerLite.put(locale1, locale1);
            }

            locale = new Locale(locale1);
        }

        // regionId uses the same int cast as the other integers and defaults to 0 when absent.
        int regionId = 0;
        if(jsonNode.hasNonNull("regionId")) {
            regionId = (int) Long.parseLong(jsonNode.get("regionId").asText());
        }

        boolean internal = false;
        // Parsed the same way as the other flags: true only for the text "true".
        if(jsonNode.hasNonNull("internal")) {
            internal = Boolean.parseBoolean(jsonNode.get("internal").asText());
        }

        // referer and domain stay plain Strings read with textValue. They are interned through the
        // string map when present and are null otherwise.
        String referer = null;
        if(jsonNode.hasNonNull("referer")) {
            referer = jsonNode.get("referer").textValue();

            //intern referer
            if(stringStrongInternerLite.containsKey(referer)) {
                referer = stringStrongInternerLite.get(referer);
            } else {
                stringStrongInternerLite.put(referer, referer);
            }
        }

        String domain = null;
        if(jsonNode.hasNonNull("domain")) {
            domain = jsonNode.get("domain").textValue();

            //intern domain
            if(stringStrongInternerLite.containsKey(domain)) {
                domain = stringStrongInternerLite.get(domain);
            } else {
                stringStrongInternerLite.put(domain, domain);
            }
        }

        // All collected parts go to the builder in one chain. Values left null, 0 or false above
        // are passed through as they are; this method adds no further defaults at build time.
        return new Request2$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(eventTagType)
                .requestId(requestId)
                .userId(userId)
                .serviceKey(serviceKey)
                .accessEntry(accessEntry)
                .parentRequestId(parentRequestId)
                .location(location)
                .experiment(experiment)
                .appVersion(appVersion)
                .platform(platform2)
                .timezone(timezone)
                .locale(locale)
                .regionId(regionId)
                .internal(internal)
                .referer(referer)
                .domain(domain)
                .build();
    }
}
