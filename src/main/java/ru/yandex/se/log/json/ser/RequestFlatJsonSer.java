/*
 * Serializes a Request into one JSON object through a Jackson generator built from LogJsonParser's
 * shared factory, writing the event type first and then each part of the request in a fixed order.
 * Nested values become dotted keys such as "accessEntry.userAgent.osVersion.build" rather than
 * nested JSON objects, so readers must rebuild the structure from key prefixes. When a value is
 * absent, some parts (timeContext, tags, userId, accessEntry, location, experiment, appVersion and
 * the nested Version and VersionTag values) write an explicit null under their own prefix, while
 * single-value fields are simply omitted. Values read from getters without a null check are
 * written whenever their enclosing part is present.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.AccessEntry;
import ru.yandex.se.log.BrowserEngine;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.Experiment;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HttpMethod;
import ru.yandex.se.log.HttpStatusCodeType;
import ru.yandex.se.log.InetAddress;
import ru.yandex.se.log.Locale;
import ru.yandex.se.log.Location;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.OSFamily;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.Request;
import ru.yandex.se.log.RequestId;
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
 * Holds only a static method and keeps no state, so concurrent calls share nothing but the
 * factory.
 */
public class RequestFlatJsonSer {
    // Writes the request as a single flat JSON object with dotted keys for nested fields.
    public static void decode(Request request, EventTypeEnum ete, Writer writer) throws IOException {
        // A new generator is created for each call, and try-with-resources closes it on return or
        // exception, which pushes its buffered output into the writer.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            // The "type" key comes from the ete argument rather than from the request, so the
            // caller decides which label a request is written under.
            generator.writeObjectField("type", ete.toString());
            TimeContext timeContext = request.getTimeContext();
            // If timeContext is present but both its timestamp and tz are null, no key at all is
            // written for it, unlike the explicit null written when timeContext itself is missing.
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null){
                    generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null){
                    generator.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                // The null marker uses the bare prefix, so a reader sees either "timeContext":
                // null or dotted subkeys, never both.
                generator.writeNullField("timeContext");
            }
            EventTagType tags = request.getTags();
            if (tags != null) {
                Version version = tags.getVersion();
                if (version != null) {
                    // The four version numbers are written with no null checks whenever a version
                    // exists, so a present version always yields all four keys.
                    generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    generator.writeNumberField("tags.version.revision", version.getRevision());
                    generator.writeNumberField("tags.version.build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null){
                            // The tagType is omitted when null, but tagIndex is still written
                            // below, so a versionTag with no type appears only as its index.
                            generator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        generator.writeNullField("tags.version.versionTag");
                    }
                } else {
                    generator.writeNullField("tags.version");
                }
                // The deprecated flag is written whenever tags is present, even if version and
                // priority are both absent.
                generator.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null){
                    generator.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                generator.writeNullField("tags");
            }
            // requestId, serviceKey, parentRequestId, platform, timezone, locale and referer get
            // no null marker, so a missing one leaves no key in the output.
            RequestId requestId = request.getRequestId();
            if (requestId != null){
                generator.writeObjectField("requestId", requestId.getRequestId());
            }
            UserId userId = request.getUserId();
            // Each of the six user ids is checked on its own, so a userId with none of them set
            // writes nothing, not even a null marker.
            if (userId != null) {
                UniversalUserId uuid = userId.getUuid();
                if (uuid != null){
                    generator.writeObjectField("userId.uuid", uuid.getUniversalUserId());
                }
                YandexUserId yuid = userId.getYuid();
                if (yuid != null){
                    generator.writeObjectField("userId.yuid", yuid.getYandexUserId());
                }
                PlatformId pid = userId.getPid();
                if (pid != null){
                    generator.writeObjectField("userId.pid", pid.getPlatformId());
                }
                DeviceId did = userId.getDid();
                if (did != null){
                    generator.writeObjectField("userId.did", did.getDeviceId());
                }
                FlashId fuid = userId.getFuid();
                if (fuid != null){
                    generator.writeObjectField("userId.fuid", fuid.getFlashId());
                }
                PlatformId2 pid2 = userId.getPid2();
                if (pid2 != null){
                    generator.writeObjectField("userId.pid2", pid2.getPlatformId2());
                }
            } else {
                generator.writeNullField("userId");
            }
            ServiceKey serviceKey = request.getServiceKey();
            if (serviceKey != null){
                // Enum values are written by name(), so renaming an enum constant changes the
                // output text.
                generator.writeObjectField("serviceKey", serviceKey.name());
            }
            AccessEntry accessEntry = request.getAccessEntry();
            if (accessEntry != null) {
                URL access = accessEntry.getAccess();
                if (access != null){
                    // URL, URI and InetAddress values are written through toString(), so their
                    // output format depends on those classes.
                    generator.writeStringField("accessEntry.access", access.toString());
                }
                UserAgent userAgent = accessEntry.getUserAgent();
                if (userAgent != null) {
                    OSFamily osFamily = userAgent.getOsFamily();
                    if (osFamily != null){
                        generator.writeObjectField("accessEntry.userAgent.osFamily", osFamily.name());
                    }
                    Version osVersion = userAgent.getOsVersion();
                    if (osVersion != null) {
                        // The OS version is flattened with the same layout as tags.version, only
                        // under a longer prefix.
                        generator.writeNumberField("accessEntry.userAgent.osVersion.majorVersion", osVersion.getMajorVersion());
                        generator.writeNumberField("accessEntry.userAgent.osVersion.minorVersion", osVersion.getMinorVersion());
                        generator.writeNumberField("accessEntry.userAgent.osVersion.revision", osVersion.getRevision());
                        generator.writeNumberField("accessEntry.userAgent.osVersion.build", osVersion.getBuild());
                        VersionTag versionTag = osVersion.getVersionTag();
                        if (versionTag != null) {
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null){
                                generator.writeObjectField("accessEntry.userAgent.osVersion.versionTag.tagType", tagType.name());
                            }
                            generator.writeNumberField("accessEntry.userAgent.osVersion.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            generator.writeNullField("accessEntry.userAgent.osVersion.versionTag");
                        }
                    } else {
                        generator.writeNullField("accessEntry.userAgent.osVersion");
                    }
                    BrowserEngine browserEngine = userAgent.getBrowserEngine();
                    if (browserEngine != null){
                        // The browser engine and platform are optional on their own, with no null
                        // marker, unlike osVersion above.
                        generator.writeObjectField("accessEntry.userAgent.browserEngine", browserEngine.name());
                    }
                    Platform platform = userAgent.getPlatform();
                    if (platform != null){
                        generator.writeObjectField("accessEntry.userAgent.platform", platform.name());
                    }
                } else {
                    generator.writeNullField("accessEntry.userAgent");
                }
                HttpStatusCodeType httpStatus = accessEntry.getHttpStatus();
                if (httpStatus != null){
                    // The status code is written as a JSON number taken from the wrapper's value,
                    // not as a string.
                    generator.writeNumberField("accessEntry.httpStatus", httpStatus.getHttpStatusCodeType());
                }
                HttpMethod httpMethod = accessEntry.getHttpMethod();
                if (httpMethod != null){
                    generator.writeObjectField("accessEntry.httpMethod", httpMethod.name());
                }
                URI httpReferer = accessEntry.getHttpReferer();
                if (httpReferer != null){
                    generator.writeStringField("accessEntry.httpReferer", httpReferer.toString());
                }
                String vHost = accessEntry.getVHost();
                if (vHost != null){
                    // vHost is a plain String and is written as-is when present.
                    generator.writeObjectField("accessEntry.vHost", vHost);
                }
                // These five numbers and the isInternal flag are written whenever accessEntry is
                // present, with no presence checks.
                generator.writeNumberField("accessEntry.httpClientPort", accessEntry.getHttpClientPort());
                generator.writeNumberField("accessEntry.timeOfAnswerInSeconds", accessEntry.getTimeOfAnswerInSeconds());
                generator.writeNumberField("accessEntry.timeOfAnswerInMicroSeconds", accessEntry.getTimeOfAnswerInMicroSeconds());
                generator.writeNumberField("accessEntry.clusterNumber", accessEntry.getClusterNumber());
                generator.writeNumberField("accessEntry.apacheProcessId", accessEntry.getApacheProcessId());
                generator.writeBooleanField("accessEntry.isInternal", accessEntry.getIsInternal());
                InetAddress realUserIp = accessEntry.getRealUserIp();
                if (realUserIp != null){
                    generator.writeStringField("accessEntry.realUserIp", realUserIp.toString());
                }
            } else {
                generator.writeNullField("accessEntry");
            }
            RequestId parentRequestId = request.getParentRequestId();
            if (parentRequestId != null){
                // parentRequestId is read through the same RequestId accessor as requestId, so
                // both keys hold values of the same kind.
                generator.writeObjectField("parentRequestId", parentRequestId.getRequestId());
            }
            Location location = request.getLocation();
            if (location != null) {
                // All three coordinates are written together whenever location is present, so
                // there are no partial location keys.
                generator.writeNumberField("location.latitude", location.getLatitude());
                generator.writeNumberField("location.longitude", location.getLongitude());
                generator.writeNumberField("location.accuracy", location.getAccuracy());
            } else {
                generator.writeNullField("location");
            }
            Experiment experiment = request.getExperiment();
            if (experiment != null) {
                // experimentId and configId are always written as a pair when an experiment
                // exists.
                generator.writeNumberField("experiment.experimentId", experiment.getExperimentId());
                generator.writeNumberField("experiment.configId", experiment.getConfigId());
            } else {
                generator.writeNullField("experiment");
            }
            Version appVersion = request.getAppVersion();
            if (appVersion != null) {
                // This is the third copy of the Version flattening, after tags.version and
                // accessEntry.userAgent.osVersion, so a change to how versions are written must be
                // repeated in all three places to keep the keys consistent.
                generator.writeNumberField("appVersion.majorVersion", appVersion.getMajorVersion());
                generator.writeNumberField("appVersion.minorVersion", appVersion.getMinorVersion());
                generator.writeNumberField("appVersion.revision", appVersion.getRevision());
                generator.writeNumberField("appVersion.build", appVersion.getBuild());
                VersionTag versionTag = appVersion.getVersionTag();
                if (versionTag != null) {
                    VersionMeta tagType = versionTag.getTagType();
                    if (tagType != null){
                        generator.writeObjectField("appVersion.versionTag.tagType", tagType.name());
                    }
                    generator.writeNumberField("appVersion.versionTag.tagIndex", versionTag.getTagIndex());
                } else {
                    generator.writeNullField("appVersion.versionTag");
                }
            } else {
                generator.writeNullField("appVersion");
            }
            Platform platform = request.getPlatform();
            if (platform != null){
                // This top-level platform is separate from accessEntry.userAgent.platform, and
                // both can appear in the same output.
                generator.writeObjectField("platform", platform.name());
            }
            TimeZone timezone = request.getTimezone();
            if (timezone != null){
                // The top-level timezone is read from the request itself, not from timeContext.tz,
                // and is written under its own key.
                generator.writeObjectField("timezone", timezone.getTimeZone());
            }
            Locale locale = request.getLocale();
            if (locale != null){
                generator.writeObjectField("locale", locale.getLocale());
            }
            // regionId and internal are written unconditionally, so every output object carries
            // both keys.
            generator.writeNumberField("regionId", request.getRegionId());
            generator.writeBooleanField("internal", request.getInternal());
            String referer = request.getReferer();
            if (referer != null){
                // referer is a plain String, unlike accessEntry.httpReferer, which is a URI
                // converted with toString().
                generator.writeObjectField("referer", referer);
            }
            // This closes the object opened at the start, and it must come before the generator is
            // closed at the end of the try block.
            generator.writeEndObject();
        }
    }

}
