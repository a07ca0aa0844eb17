/*
 * Serializes one SearchRequest2 event into a single flat JSON object, writing nested values under
 * dotted keys such as "accessEntry.userAgent.osVersion.build" instead of as nested objects. One
 * static method walks the event's parts in a fixed order: type, time context, tags, request and
 * user ids, service key, access entry, parent request id, location, experiment and app version,
 * then the top-level scalars. For a missing structured part, the code usually writes a null under
 * that part's own key. A missing leaf value is usually left out entirely. The JSON generator wraps
 * the caller's writer and is closed by try-with-resources when the method ends.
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
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.SearchRequest2;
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
 * Holds no state, so decode can be called from anywhere in any order; each call writes one
 * complete object to the writer it is given.
 */
public class SearchRequest2FlatJsonSer {

    /**
     * Writes obj to writer as one flat JSON object, with ete.toString() as its "type" field. Both
     * obj and ete are dereferenced with no null check, so both must be non-null. An IOException
     * from any write propagates after the generator is closed, which can leave a partial object in
     * the writer.
     */
    public static void decode(SearchRequest2 obj, EventTypeEnum ete, Writer writer) throws IOException {
        // Try-with-resources closes the generator on both normal and exceptional exit, which also
        // flushes whatever it has buffered into the writer.
        try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jg.writeStartObject();
            // A String passed to writeObjectField is written as a plain JSON string, so the type
            // reads like "type": "SOME_EVENT" with the enum's toString text.
            jg.writeObjectField("type", ete.toString());
            TimeContext timeContext = obj.getTimeContext();
            if(timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if(timestamp != null) {
                    // The timestamp becomes a JSON number, not a formatted date string.
                    jg.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                ru.yandex.se.log.TimeZone tz = timeContext.getTz();
                if(tz != null) {
                    jg.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            }
            else {
                // A missing context gives "timeContext": null. A present context whose timestamp
                // and tz are both null gives no timeContext keys at all, so readers must handle
                // both forms.
                jg.writeNullField("timeContext");
            }
            EventTagType tags = obj.getTags();
            if(tags != null) {
                ru.yandex.se.log.Version version = tags.getVersion();
                if(version != null) {
                    // Once a version exists, all four number parts are written with no null check,
                    // before its optional tag.
                    jg.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    jg.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    jg.writeNumberField("tags.version.revision", version.getRevision());
                    jg.writeNumberField("tags.version.build", version.getBuild());
                    ru.yandex.se.log.VersionTag versionTag = version.getVersionTag();
                    if(versionTag != null) {
                        ru.yandex.se.log.VersionMeta tagType = versionTag.getTagType();
                        if(tagType != null) {
                            // Enums are written by name(), not by ordinal, so renaming an enum
                            // constant changes the output text.
                            jg.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        // tagIndex is written even when tagType is absent, so a tag can appear
                        // with an index but no type.
                        jg.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    }
                    else {
                        // A missing tag is marked explicitly with a null, unlike a missing
                        // tagType, which is just left out.
                        jg.writeNullField("tags.version.versionTag");
                    }
                }
                else {
                    jg.writeNullField("tags.version");
                }
                // Written whenever tags exist, whether or not a priority follows.
                jg.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if(priority != null) {
                    // The priority is written as a number taken from its wrapper, not as a name.
                    jg.writeNumberField("tags.priority", priority.getEventPriority());
                }
            }
            else {
                jg.writeNullField("tags");
            }
            RequestId requestId = obj.getRequestId();
            if(requestId != null) {
                // Only the wrapped value is written; a missing requestId leaves no key, not a
                // null.
                jg.writeObjectField("requestId", requestId.getRequestId());
            }
            UserId userId = obj.getUserId();
            if(userId != null) {
                UniversalUserId uuid = userId.getUuid();
                if(uuid != null) {
                    // Each of the six ids below is optional on its own: a null id is skipped
                    // without a marker. Only a missing userId as a whole produces "userId": null.
                    jg.writeObjectField("userId.uuid", uuid.getUniversalUserId());
                }
                YandexUserId yuid = userId.getYuid();
                if(yuid != null) {
                    jg.writeObjectField("userId.yuid", yuid.getYandexUserId());
                }
                PlatformId pid = userId.getPid();
                if(pid != null) {
                    jg.writeObjectField("userId.pid", pid.getPlatformId());
                }
                DeviceId did = userId.getDid();
                if(did != null) {
                    jg.writeObjectField("userId.did", did.getDeviceId());
                }
                FlashId fuid = userId.getFuid();
                if(fuid != null) {
                    jg.writeObjectField("userId.fuid", fuid.getFlashId());
                }
                PlatformId2 pid2 = userId.getPid2();
                if(pid2 != null) {
                    jg.writeObjectField("userId.pid2", pid2.getPlatformId2());
                }
            }
            else {
                jg.writeNullField("userId");
            }
            ServiceKey serviceKey = obj.getServiceKey();
            if(serviceKey != null) {
                // A missing serviceKey leaves no key; a present one is written by its enum name.
                jg.writeObjectField("serviceKey", serviceKey.name());
            }
            AccessEntry accessEntry = obj.getAccessEntry();
            if(accessEntry != null) {
                URL access = accessEntry.getAccess();
                if(access != null) {
                    // The URL is written with toString as a JSON string, unlike the enum fields,
                    // which use name().
                    jg.writeStringField("accessEntry.access", access.toString());
                }
                UserAgent userAgent = accessEntry.getUserAgent();
                if(userAgent != null) {
                    OSFamily osFamily = userAgent.getOsFamily();
                    if(osFamily != null) {
                        jg.writeObjectField("accessEntry.userAgent.osFamily", osFamily.name());
                    }
                    ru.yandex.se.log.Version osVersion = userAgent.getOsVersion();
                    if(osVersion != null) {
                        jg.writeNumberField("accessEntry.userAgent.osVersion.majorVersion", osVersion.getMajorVersion());
                        jg.writeNumberField("accessEntry.userAgent.osVersion.minorVersion", osVersion.getMinorVersion());
                        jg.writeNumberField("accessEntry.userAgent.osVersion.revision", osVersion.getRevision());
                        jg.writeNumberField("accessEntry.userAgent.osVersion.build", osVersion.getBuild());
                        // This repeats the flattening used for tags.version under a longer prefix.
                        // All three Version blocks in this method must be kept in step if the
                        // Version type gains or loses fields.
                        ru.yandex.se.log.VersionTag versionTag = osVersion.getVersionTag();
                        if(versionTag != null) {
                            ru.yandex.se.log.VersionMeta tagType = versionTag.getTagType();
                            if(tagType != null) {
                                jg.writeObjectField("accessEntry.userAgent.osVersion.versionTag.tagType", tagType.name());
                            }
                            jg.writeNumberField("accessEntry.userAgent.osVersion.versionTag.tagIndex", versionTag.getTagIndex());
                        }
                        else {
                            jg.writeNullField("accessEntry.userAgent.osVersion.versionTag");
                        }
                    }
                    else {
                        jg.writeNullField("accessEntry.userAgent.osVersion");
                    }
                    BrowserEngine browserEngine = userAgent.getBrowserEngine();
                    if(browserEngine != null) {
                        jg.writeObjectField("accessEntry.userAgent.browserEngine", browserEngine.name());
                    }
                    Platform platform = userAgent.getPlatform();
                    if(platform != null) {
                        jg.writeObjectField("accessEntry.userAgent.platform", platform.name());
                    }
                }
                else {
                    // Without a user agent, its whole subtree collapses to this one null key. The
                    // access fields after it are still written.
                    jg.writeNullField("accessEntry.userAgent");
                }
                HttpStatusCodeType httpStatus = accessEntry.getHttpStatus();
                if(httpStatus != null) {
                    // The status code is written as a number, for example
                    // "accessEntry.httpStatus": 200.
                    jg.writeNumberField("accessEntry.httpStatus", httpStatus.getHttpStatusCodeType());
                }
                HttpMethod httpMethod = accessEntry.getHttpMethod();
                if(httpMethod != null) {
                    jg.writeObjectField("accessEntry.httpMethod", httpMethod.name());
                }
                URI httpReferer = accessEntry.getHttpReferer();
                if(httpReferer != null) {
                    // The referer URI is stringified with toString, like the access URL above.
                    jg.writeStringField("accessEntry.httpReferer", httpReferer.toString());
                }
                String vHost = accessEntry.getVHost();
                if(vHost != null) {
                    jg.writeObjectField("accessEntry.vHost", vHost);
                }
                // These five numbers and isInternal are written unconditionally whenever
                // accessEntry exists, so they never mark absence by being left out.
                jg.writeNumberField("accessEntry.httpClientPort", accessEntry.getHttpClientPort());
                jg.writeNumberField("accessEntry.timeOfAnswerInSeconds", accessEntry.getTimeOfAnswerInSeconds());
                jg.writeNumberField("accessEntry.timeOfAnswerInMicroSeconds", accessEntry.getTimeOfAnswerInMicroSeconds());
                jg.writeNumberField("accessEntry.clusterNumber", accessEntry.getClusterNumber());
                jg.writeNumberField("accessEntry.apacheProcessId", accessEntry.getApacheProcessId());
                jg.writeBooleanField("accessEntry.isInternal", accessEntry.getIsInternal());
                InetAddress realUserIp = accessEntry.getRealUserIp();
                if(realUserIp != null) {
                    // The address is written with toString, so its exact text form comes from the
                    // InetAddress type's own toString.
                    jg.writeStringField("accessEntry.realUserIp", realUserIp.toString());
                }
            }
            else {
                jg.writeNullField("accessEntry");
            }
            RequestId parentRequestId = obj.getParentRequestId();
            if(parentRequestId != null) {
                // This reads the same getter as requestId, but from the parent field. When it is
                // missing, no key is written rather than a null.
                jg.writeObjectField("parentRequestId", parentRequestId.getRequestId());
            }
            Location location = obj.getLocation();
            if(location != null) {
                // All three coordinates come out together as numbers. For example, latitude 55.75,
                // longitude 37.62 and accuracy 10 give "location.latitude": 55.75,
                // "location.longitude": 37.62 and "location.accuracy": 10.
                jg.writeNumberField("location.latitude", location.getLatitude());
                jg.writeNumberField("location.longitude", location.getLongitude());
                jg.writeNumberField("location.accuracy", location.getAccuracy());
            }
            else {
                jg.writeNullField("location");
            }
            Experiment experiment = obj.getExperiment();
            if(experiment != null) {
                // Both ids are written whenever an experiment exists; a missing experiment writes
                // "experiment": null instead.
                jg.writeNumberField("experiment.experimentId", experiment.getExperimentId());
                jg.writeNumberField("experiment.configId", experiment.getConfigId());
            }
            else {
                jg.writeNullField("experiment");
            }
            ru.yandex.se.log.Version appVersion = obj.getAppVersion();
            if(appVersion != null) {
                // This is the third copy of the Version flattening, here with the prefix
                // "appVersion". It has the same null rules: a null for a missing version or tag,
                // and no key for a missing tagType.
                jg.writeNumberField("appVersion.majorVersion", appVersion.getMajorVersion());
                jg.writeNumberField("appVersion.minorVersion", appVersion.getMinorVersion());
                jg.writeNumberField("appVersion.revision", appVersion.getRevision());
                jg.writeNumberField("appVersion.build", appVersion.getBuild());
                ru.yandex.se.log.VersionTag versionTag = appVersion.getVersionTag();
                if(versionTag != null) {
                    ru.yandex.se.log.VersionMeta tagType = versionTag.getTagType();
                    if(tagType != null) {
                        jg.writeObjectField("appVersion.versionTag.tagType", tagType.name());
                    }
                    jg.writeNumberField("appVersion.versionTag.tagIndex", versionTag.getTagIndex());
                }
                else {
                    jg.writeNullField("appVersion.versionTag");
                }
            }
            else {
                jg.writeNullField("appVersion");
            }
            Platform platform = obj.getPlatform();
            if(platform != null) {
                // The top-level platform is written by enum name, separate from the user agent's
                // own platform field.
                jg.writeObjectField("platform", platform.name());
            }
            ru.yandex.se.log.TimeZone timezone = obj.getTimezone();
            if(timezone != null) {
                // Only the wrapped time-zone value is written. Unlike timeContext.tz, this sits at
                // the top level with no prefix.
                jg.writeObjectField("timezone", timezone.getTimeZone());
            }
            ru.yandex.se.log.Locale locale = obj.getLocale();
            if(locale != null) {
                jg.writeObjectField("locale", locale.getLocale());
            }
            // regionId and internal are written on every call, with no null check.
            jg.writeNumberField("regionId", obj.getRegionId());
            jg.writeBooleanField("internal", obj.getInternal());
            String referer = obj.getReferer();
            if(referer != null) {
                // referer, text and domain are plain strings. Each is written only when non-null,
                // so a missing value leaves no key.
                jg.writeObjectField("referer", referer);
            }
            String text = obj.getText();
            if(text != null) {
                jg.writeObjectField("text", text);
            }
            String domain = obj.getDomain();
            if(domain != null) {
                jg.writeObjectField("domain", domain);
            }
            // Ends the single top-level object. Closing the generator after this pushes its
            // buffered output into the writer.
            jg.writeEndObject();        }
    }
}
