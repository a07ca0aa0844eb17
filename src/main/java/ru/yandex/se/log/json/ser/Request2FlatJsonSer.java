/*
 * Writes one Request2 event to a Writer as a single flat JSON object through Jackson's streaming
 * generator. Nested parts of the event become dotted keys such as "tags.version.build" instead of
 * nested JSON objects. Each section reads one getter on the event and walks down into its parts.
 * When a part is missing, some sections write an explicit null under their own key and others
 * write no key at all. Fields come out in a fixed order, starting with "type" and ending with
 * "domain", and the generator is closed when the call returns.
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
import ru.yandex.se.log.Request2;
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
 * Holds only a static method and keeps no state, so concurrent calls share nothing here except the
 * factory they read.
 */
public class Request2FlatJsonSer {
    /**
     * Writes self to writer as one JSON object and takes the "type" value from ete rather than
     * from self. Both self and ete are dereferenced without checks, so neither may be null. Any
     * IOException from the generator propagates to the caller.
     */
    public static void decode(final Request2 self, final EventTypeEnum ete, final Writer writer) throws IOException {
        // Try-with-resources closes the generator on success and on failure alike, and closing
        // flushes any buffered output into writer.
        try (final JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            // Every field below is written between this start and the writeEndObject at the
            // bottom, so new fields must go before that end call.
            gen.writeStartObject();
            /** Event type */
            gen.writeObjectField("type", ete.toString());
            /** timeContext */
            final TimeContext timeContext = self.getTimeContext();
            // A missing timeContext yields "timeContext": null. A present timeContext whose
            // timestamp and tz are both null writes no key for this section at all.
            if (timeContext != null) {
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) gen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                final TimeZone tz = timeContext.getTz();
                if (tz != null) gen.writeObjectField("timeContext.tz", tz.getTimeZone());
            } else gen.writeNullField("timeContext");
            /** tags */
            final EventTagType tags = self.getTags();
            if (tags != null) {
                final Version version = tags.getVersion();
                if (version != null) {
                    gen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    gen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    gen.writeNumberField("tags.version.revision", version.getRevision());
                    gen.writeNumberField("tags.version.build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        final VersionMeta tagType = versionTag.getTagType();
                        // A null tagType only drops its own key, and tagIndex is still written
                        // below.
                        if (tagType != null) gen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else gen.writeNullField("tags.version.versionTag");
                } else gen.writeNullField("tags.version");
                // Written whenever tags is present, so a consumer sees "tags.deprecated" even when
                // version and priority are absent.
                gen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) gen.writeNumberField("tags.priority", priority.getEventPriority());
            } else gen.writeNullField("tags");
            /** requestId */
            final RequestId requestId = self.getRequestId();
            // Unlike timeContext and tags, a missing requestId writes no key at all rather than a
            // null field.
            if (requestId != null) gen.writeObjectField("requestId", requestId.getRequestId());
            /** userId */
            final UserId userId = self.getUserId();
            // Each of the six identifiers is optional on its own, so any subset of the "userId.*"
            // keys may appear. Only a missing userId writes "userId": null.
            if (userId != null) {
                final UniversalUserId uuid = userId.getUuid();
                if (uuid != null) gen.writeObjectField("userId.uuid", uuid.getUniversalUserId());
                final YandexUserId yuid = userId.getYuid();
                if (yuid != null) gen.writeObjectField("userId.yuid", yuid.getYandexUserId());
                final PlatformId pid = userId.getPid();
                if (pid != null) gen.writeObjectField("userId.pid", pid.getPlatformId());
                final DeviceId did = userId.getDid();
                if (did != null) gen.writeObjectField("userId.did", did.getDeviceId());
                final FlashId fuid = userId.getFuid();
                if (fuid != null) gen.writeObjectField("userId.fuid", fuid.getFlashId());
                final PlatformId2 pid2 = userId.getPid2();
                if (pid2 != null) gen.writeObjectField("userId.pid2", pid2.getPlatformId2());
            } else gen.writeNullField("userId");
            /** serviceKey */
            final ServiceKey serviceKey = self.getServiceKey();
            // name() writes the enum constant's declared name, not whatever toString returns.
            if (serviceKey != null) gen.writeObjectField("serviceKey", serviceKey.name());
            /** accessEntry */
            final AccessEntry accessEntry = self.getAccessEntry();
            if (accessEntry != null) {
                final URL access = accessEntry.getAccess();
                // URL and URI values are written as strings through their toString.
                if (access != null) gen.writeStringField("accessEntry.access", access.toString());
                final UserAgent userAgent = accessEntry.getUserAgent();
                // osVersion follows the same Version layout as tags.version but uses the
                // "accessEntry.userAgent.osVersion" prefix, so changes to the Version fields must
                // be made in all three Version blocks.
                if (userAgent != null) {
                    final OSFamily osFamily = userAgent.getOsFamily();
                    if (osFamily != null) gen.writeObjectField("accessEntry.userAgent.osFamily", osFamily.name());
                    final Version osVersion = userAgent.getOsVersion();
                    if (osVersion != null) {
                        gen.writeNumberField("accessEntry.userAgent.osVersion.majorVersion", osVersion.getMajorVersion());
                        gen.writeNumberField("accessEntry.userAgent.osVersion.minorVersion", osVersion.getMinorVersion());
                        gen.writeNumberField("accessEntry.userAgent.osVersion.revision", osVersion.getRevision());
                        gen.writeNumberField("accessEntry.userAgent.osVersion.build", osVersion.getBuild());
                        final VersionTag versionTag = osVersion.getVersionTag();
                        if (versionTag != null) {
                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) gen.writeObjectField("accessEntry.userAgent.osVersion.versionTag.tagType", tagType.name());
                            gen.writeNumberField("accessEntry.userAgent.osVersion.versionTag.tagIndex", versionTag.getTagIndex());
                        } else gen.writeNullField("accessEntry.userAgent.osVersion.versionTag");
                    } else gen.writeNullField("accessEntry.userAgent.osVersion");
                    final BrowserEngine browserEngine = userAgent.getBrowserEngine();
                    if (browserEngine != null) gen.writeObjectField("accessEntry.userAgent.browserEngine", browserEngine.name());
                    final Platform platform = userAgent.getPlatform();
                    if (platform != null) gen.writeObjectField("accessEntry.userAgent.platform", platform.name());
                } else gen.writeNullField("accessEntry.userAgent");
                final HttpStatusCodeType httpStatus = accessEntry.getHttpStatus();
                // Written as a number taken from the status code wrapper, and not as an enum name.
                if (httpStatus != null) gen.writeNumberField("accessEntry.httpStatus", httpStatus.getHttpStatusCodeType());
                final HttpMethod httpMethod = accessEntry.getHttpMethod();
                if (httpMethod != null) gen.writeObjectField("accessEntry.httpMethod", httpMethod.name());
                final URI httpReferer = accessEntry.getHttpReferer();
                if (httpReferer != null) gen.writeStringField("accessEntry.httpReferer", httpReferer.toString());
                final String vHost = accessEntry.getVHost();
                if (vHost != null) gen.writeObjectField("accessEntry.vHost", vHost);
                // These numeric fields and isInternal are written whenever accessEntry exists, so
                // a zero here may mean either a real zero or an unset value.
                gen.writeNumberField("accessEntry.httpClientPort", accessEntry.getHttpClientPort());
                gen.writeNumberField("accessEntry.timeOfAnswerInSeconds", accessEntry.getTimeOfAnswerInSeconds());
                gen.writeNumberField("accessEntry.timeOfAnswerInMicroSeconds", accessEntry.getTimeOfAnswerInMicroSeconds());
                gen.writeNumberField("accessEntry.clusterNumber", accessEntry.getClusterNumber());
                gen.writeNumberField("accessEntry.apacheProcessId", accessEntry.getApacheProcessId());
                gen.writeBooleanField("accessEntry.isInternal", accessEntry.getIsInternal());
                final InetAddress realUserIp = accessEntry.getRealUserIp();
                // The address is written as its toString text.
                if (realUserIp != null) gen.writeStringField("accessEntry.realUserIp", realUserIp.toString());
            } else gen.writeNullField("accessEntry");
            /** parentRequestId */
            final RequestId parentRequestId = self.getParentRequestId();
            // Reuses the RequestId accessor of the requestId section, and a missing value is
            // omitted rather than written as null.
            if (parentRequestId != null) gen.writeObjectField("parentRequestId", parentRequestId.getRequestId());
            /** location */
            final Location location = self.getLocation();
            if (location != null) {
                // Latitude, longitude and accuracy are written together, and a missing location
                // gives "location": null.
                gen.writeNumberField("location.latitude", location.getLatitude());
                gen.writeNumberField("location.longitude", location.getLongitude());
                gen.writeNumberField("location.accuracy", location.getAccuracy());
            } else gen.writeNullField("location");
            /** experiment */
            final Experiment experiment = self.getExperiment();
            if (experiment != null) {
                // Both ids are written without checks whenever an experiment exists.
                gen.writeNumberField("experiment.experimentId", experiment.getExperimentId());
                gen.writeNumberField("experiment.configId", experiment.getConfigId());
            } else gen.writeNullField("experiment");
            /** appVersion */
            final Version appVersion = self.getAppVersion();
            // Uses the same Version flattening as tags.version and osVersion, with the
            // "appVersion" prefix.
            if (appVersion != null) {
                gen.writeNumberField("appVersion.majorVersion", appVersion.getMajorVersion());
                gen.writeNumberField("appVersion.minorVersion", appVersion.getMinorVersion());
                gen.writeNumberField("appVersion.revision", appVersion.getRevision());
                gen.writeNumberField("appVersion.build", appVersion.getBuild());
                final VersionTag versionTag = appVersion.getVersionTag();
                if (versionTag != null) {
                    final VersionMeta tagType = versionTag.getTagType();
                    if (tagType != null) gen.writeObjectField("appVersion.versionTag.tagType", tagType.name());
                    gen.writeNumberField("appVersion.versionTag.tagIndex", versionTag.getTagIndex());
                } else gen.writeNullField("appVersion.versionTag");
            } else gen.writeNullField("appVersion");
            /** platform */
            final Platform platform = self.getPlatform();
            // Top-level "platform" is separate from "accessEntry.userAgent.platform", and both may
            // appear in one object.
            if (platform != null) gen.writeObjectField("platform", platform.name());
            /** timezone */
            final TimeZone timezone = self.getTimezone();
            // Top-level "timezone" is separate from "timeContext.tz" and may differ from it.
            if (timezone != null) gen.writeObjectField("timezone", timezone.getTimeZone());
            /** locale */
            final Locale locale = self.getLocale();
            if (locale != null) gen.writeObjectField("locale", locale.getLocale());
            /** regionId */
            gen.writeNumberField("regionId", self.getRegionId());
            /** internal */
            gen.writeBooleanField("internal", self.getInternal());
            /** referer */
            final String referer = self.getReferer();
            // The referer is written as a plain string under "referer", apart from
            // "accessEntry.httpReferer".
            if (referer != null) gen.writeObjectField("referer", referer);
            /** domain */
            final String domain = self.getDomain();
            // A null domain omits the key, the same as for referer.
            if (domain != null) gen.writeObjectField("domain", domain);
            // Closes the single top-level object. The generator itself is closed right after, when
            // the try block exits.
            gen.writeEndObject();
        }
    }
}
