/*
 * Flattens a SearchRequest into a single JSON object whose keys are dot-joined paths through the
 * nested message, such as "accessEntry.userAgent.osVersion.build". One static method opens a
 * Jackson generator on the caller's writer and writes the fields in a fixed order, starting with
 * the event type. The generator is closed when the method returns or throws. An absent nested
 * group usually becomes an explicit null under its own key, while an absent leaf value is simply
 * left out.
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
import ru.yandex.se.log.SearchRequest;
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
 * Stateless holder for one static serializer; it has no fields, so concurrent calls share nothing
 * but the factory in LogJsonParser.
 */
public class SearchRequestFlatJsonSer {

    /**
     * Writes the whole record as one JSON object; both m and type are dereferenced without checks,
     * so either being null throws before anything useful is written. Output is only guaranteed to
     * reach the writer once the generator is closed at the end of the try block.
     */
    public static void decode(final SearchRequest m, final EventTypeEnum type, final Writer writer) throws IOException {
        // Try-with-resources closes the generator even when a getter or write throws, so an
        // exception can leave a truncated object in the writer.
        try (final JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            g.writeStartObject();
            // The event type is always the first key, written as a JSON string from its toString
            // form.
            g.writeObjectField("type", type.toString());
            final TimeContext timeContext = m.getTimeContext();
            // A missing timeContext yields "timeContext": null, but a present one with no
            // timestamp or tz yields no timeContext keys at all, so readers must treat both shapes
            // as "unknown".
            if (timeContext != null) {
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    g.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    g.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            }
            else {
                g.writeNullField("timeContext");
            }
            // Tags expand to keys under "tags."; the version sub-block here has the same shape as
            // the OS and app version blocks below, so a change to one usually needs mirroring in
            // the other two.
            final EventTagType tags = m.getTags();
            if (tags != null) {
                final ru.yandex.se.log.Version version = tags.getVersion();
                if (version != null) {
                    g.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    g.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    g.writeNumberField("tags.version.revision", version.getRevision());
                    g.writeNumberField("tags.version.build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    // A missing versionTag becomes "tags.version.versionTag": null, whereas a tag
                    // without a tagType still emits tagIndex and only omits the tagType key.
                    if (versionTag != null) {
                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            g.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        g.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    }
                    else {
                        g.writeNullField("tags.version.versionTag");
                    }
                }
                else {
                    g.writeNullField("tags.version");
                }
                // The deprecated flag is written whenever tags are present, with no null marker of
                // its own.
                g.writeBooleanField("tags.deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    g.writeNumberField("tags.priority", priority.getEventPriority());
                }
            }
            else {
                g.writeNullField("tags");
            }
            // Single-value wrappers such as requestId are omitted when null instead of being
            // written as null, unlike the grouped objects.
            final RequestId requestId = m.getRequestId();
            if (requestId != null) {
                g.writeObjectField("requestId", requestId.getRequestId());
            }
            // Each of the six user identifiers is written or omitted independently, so a record
            // may carry any subset of them under "userId.".
            final UserId userId = m.getUserId();
            if (userId != null) {
                final UniversalUserId uuid = userId.getUuid();
                if (uuid != null) {
                    g.writeObjectField("userId.uuid", uuid.getUniversalUserId());
                }
                final YandexUserId yuid = userId.getYuid();
                if (yuid != null) {
                    g.writeObjectField("userId.yuid", yuid.getYandexUserId());
                }
                final PlatformId pid = userId.getPid();
                if (pid != null) {
                    g.writeObjectField("userId.pid", pid.getPlatformId());
                }
                final DeviceId did = userId.getDid();
                if (did != null) {
                    g.writeObjectField("userId.did", did.getDeviceId());
                }
                final FlashId fuid = userId.getFuid();
                if (fuid != null) {
                    g.writeObjectField("userId.fuid", fuid.getFlashId());
                }
                final PlatformId2 pid2 = userId.getPid2();
                if (pid2 != null) {
                    g.writeObjectField("userId.pid2", pid2.getPlatformId2());
                }
            }
            else {
                g.writeNullField("userId");
            }
            // Enum-valued fields throughout are written by name(), the declared constant name, not
            // by toString.
            final ServiceKey serviceKey = m.getServiceKey();
            if (serviceKey != null) {
                g.writeObjectField("serviceKey", serviceKey.name());
            }
            final AccessEntry accessEntry = m.getAccessEntry();
            if (accessEntry != null) {
                final URL access = accessEntry.getAccess();
                if (access != null) {
                    // URL, URI and InetAddress values are rendered through toString and written as
                    // plain JSON strings.
                    g.writeStringField("accessEntry.access", access.toString());
                }
                final UserAgent userAgent = accessEntry.getUserAgent();
                if (userAgent != null) {
                    // The user agent's OS version below follows the same version layout as
                    // tags.version, prefixed with "accessEntry.userAgent.osVersion.".
                    final OSFamily osFamily = userAgent.getOsFamily();
                    if (osFamily != null) {
                        g.writeObjectField("accessEntry.userAgent.osFamily", osFamily.name());
                    }
                    final ru.yandex.se.log.Version osVersion = userAgent.getOsVersion();
                    if (osVersion != null) {
                        g.writeNumberField("accessEntry.userAgent.osVersion.majorVersion", osVersion.getMajorVersion());
                        g.writeNumberField("accessEntry.userAgent.osVersion.minorVersion", osVersion.getMinorVersion());
                        g.writeNumberField("accessEntry.userAgent.osVersion.revision", osVersion.getRevision());
                        g.writeNumberField("accessEntry.userAgent.osVersion.build", osVersion.getBuild());
                        final VersionTag versionTag = osVersion.getVersionTag();
                        if (versionTag != null) {
                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                g.writeObjectField("accessEntry.userAgent.osVersion.versionTag.tagType", tagType.name());
                            }
                            g.writeNumberField("accessEntry.userAgent.osVersion.versionTag.tagIndex", versionTag.getTagIndex());
                        }
                        else {
                            g.writeNullField("accessEntry.userAgent.osVersion.versionTag");
                        }
                    }
                    else {
                        g.writeNullField("accessEntry.userAgent.osVersion");
                    }
                    final BrowserEngine browserEngine = userAgent.getBrowserEngine();
                    if (browserEngine != null) {
                        g.writeObjectField("accessEntry.userAgent.browserEngine", browserEngine.name());
                    }
                    final Platform platform = userAgent.getPlatform();
                    if (platform != null) {
                        g.writeObjectField("accessEntry.userAgent.platform", platform.name());
                    }
                }
                else {
                    // Only a missing userAgent gets a null marker; missing httpStatus, httpMethod,
                    // referer, vHost or realUserIp below are just omitted.
                    g.writeNullField("accessEntry.userAgent");
                }
                final HttpStatusCodeType httpStatus = accessEntry.getHttpStatus();
                if (httpStatus != null) {
                    g.writeNumberField("accessEntry.httpStatus", httpStatus.getHttpStatusCodeType());
                }
                final HttpMethod httpMethod = accessEntry.getHttpMethod();
                if (httpMethod != null) {
                    g.writeObjectField("accessEntry.httpMethod", httpMethod.name());
                }
                final URI httpReferer = accessEntry.getHttpReferer();
                if (httpReferer != null) {
                    g.writeStringField("accessEntry.httpReferer", httpReferer.toString());
                }
                final String vHost = accessEntry.getVHost();
                if (vHost != null) {
                    g.writeObjectField("accessEntry.vHost", vHost);
                }
                // These numeric and boolean access fields are written unconditionally whenever
                // accessEntry exists, so a zero here may mean either a real zero or an unset
                // value.
                g.writeNumberField("accessEntry.httpClientPort", accessEntry.getHttpClientPort());
                g.writeNumberField("accessEntry.timeOfAnswerInSeconds", accessEntry.getTimeOfAnswerInSeconds());
                g.writeNumberField("accessEntry.timeOfAnswerInMicroSeconds", accessEntry.getTimeOfAnswerInMicroSeconds());
                g.writeNumberField("accessEntry.clusterNumber", accessEntry.getClusterNumber());
                g.writeNumberField("accessEntry.apacheProcessId", accessEntry.getApacheProcessId());
                g.writeBooleanField("accessEntry.isInternal", accessEntry.getIsInternal());
                final InetAddress realUserIp = accessEntry.getRealUserIp();
                if (realUserIp != null) {
                    g.writeStringField("accessEntry.realUserIp", realUserIp.toString());
                }
            }
            else {
                g.writeNullField("accessEntry");
            }
            // The parent request id uses the same RequestId type and getter as requestId, and is
            // omitted rather than nulled when absent.
            final RequestId parentRequestId = m.getParentRequestId();
            if (parentRequestId != null) {
                g.writeObjectField("parentRequestId", parentRequestId.getRequestId());
            }
            final Location location = m.getLocation();
            // Coordinates and accuracy are written as three separate numeric keys; a missing
            // location becomes "location": null.
            if (location != null) {
                g.writeNumberField("location.latitude", location.getLatitude());
                g.writeNumberField("location.longitude", location.getLongitude());
                g.writeNumberField("location.accuracy", location.getAccuracy());
            }
            else {
                g.writeNullField("location");
            }
            final Experiment experiment = m.getExperiment();
            // Experiment and config ids are written together or replaced by "experiment": null.
            if (experiment != null) {
                g.writeNumberField("experiment.experimentId", experiment.getExperimentId());
                g.writeNumberField("experiment.configId", experiment.getConfigId());
            }
            else {
                g.writeNullField("experiment");
            }
            final ru.yandex.se.log.Version appVersion = m.getAppVersion();
            if (appVersion != null) {
                g.writeNumberField("appVersion.majorVersion", appVersion.getMajorVersion());
                g.writeNumberField("appVersion.minorVersion", appVersion.getMinorVersion());
                g.writeNumberField("appVersion.revision", appVersion.getRevision());
                g.writeNumberField("appVersion.build", appVersion.getBuild());
                final VersionTag versionTag = appVersion.getVersionTag();
                if (versionTag != null) {
                    final VersionMeta tagType = versionTag.getTagType();
                    if (tagType != null) {
                        g.writeObjectField("appVersion.versionTag.tagType", tagType.name());
                    }
                    g.writeNumberField("appVersion.versionTag.tagIndex", versionTag.getTagIndex());
                }
                else {
                    g.writeNullField("appVersion.versionTag");
                }
            }
            else {
                g.writeNullField("appVersion");
            }
            // This top-level platform key is separate from "accessEntry.userAgent.platform", and
            // both may appear with different values.
            final Platform platform2 = m.getPlatform();
            if (platform2 != null) {
                g.writeObjectField("platform", platform2.name());
            }
            // The top-level timezone is separate from "timeContext.tz"; each is written only when
            // its own value exists.
            final TimeZone timezone = m.getTimezone();
            if (timezone != null) {
                g.writeObjectField("timezone", timezone.getTimeZone());
            }
            final Locale locale = m.getLocale();
            if (locale != null) {
                g.writeObjectField("locale", locale.getLocale());
            }
            // regionId and internal have no absence check and are always emitted, even when other
            // top-level fields are missing.
            g.writeNumberField("regionId", m.getRegionId());
            g.writeBooleanField("internal", m.getInternal());
            // Referer and query text are raw strings written as JSON strings, omitted when null;
            // the generator handles escaping.
            final String referer = m.getReferer();
            if (referer != null) {
                g.writeObjectField("referer", referer);
            }
            final String text = m.getText();
            if (text != null) {
                g.writeObjectField("text", text);
            }
            // Closing the object must come last; the try block then closes the generator, which
            // flushes what has been written.
            g.writeEndObject();
        }
    }
}
