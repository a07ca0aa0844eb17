/*
 * Turns one Request2 record into a single JSON object written to a caller-supplied Writer, tagged
 * with the event type it is given. All of the work is in the one static decode method. It walks
 * the record's getters from top to bottom and mirrors their structure as nested JSON objects:
 * timeContext, tags, userId, accessEntry with its userAgent, location, experiment and appVersion.
 * Missing composite parts become explicit JSON nulls, missing single-value wrappers and enums are
 * left out, and unchecked numeric or boolean getters are always written. Consumers must therefore
 * accept both an absent key and a null value, and the output's member order is the code's order.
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
 * Holds no state of its own; each call to decode builds and closes its own generator, so calls
 * share only the factory.
 */
public class Request2JsonSer {
    /**
     * Writes request as exactly one JSON object to sink, despite the method's name. Neither
     * request nor eventType is null-checked before use, so both must be non-null. Any IOException
     * from the Writer propagates to the caller.
     */
    static public void decode(Request2 request, EventTypeEnum eventType, Writer sink) throws IOException {
        // The generator is closed by try-with-resources after the final writeEndObject, which
        // flushes its buffer to sink. Whether sink itself is closed follows the shared factory's
        // AUTO_CLOSE_TARGET feature. If an exception escapes midway, the generator is still
        // closed, and sink may then hold a partial object.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(sink)) {
            gen.writeStartObject();

            // Written first, so the event kind always leads the object.
            gen.writeObjectField("type", eventType.toString());
            TimeContext timeContext = request.getTimeContext();
            // Example: a timestamp of 1000 with a null tz yields "timeContext":{"timestamp":1000}.
            // A null timeContext yields "timeContext":null rather than dropping the key.
            if (timeContext != null) {
                gen.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    gen.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    gen.writeObjectField("tz", tz.getTimeZone());
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("timeContext");
            }
            EventTagType tags = request.getTags();
            if (tags != null) {
                gen.writeObjectFieldStart("tags");
                Version version = tags.getVersion();
                // The four numeric parts are written with no null check, and only versionTag
                // inside them can be null. The same block shape is repeated for osVersion and
                // appVersion below. Changing one copy without the others would give the three
                // version objects different shapes.
                if (version != null) {
                    gen.writeObjectFieldStart("version");
                    gen.writeNumberField("majorVersion", version.getMajorVersion());
                    gen.writeNumberField("minorVersion", version.getMinorVersion());
                    gen.writeNumberField("revision", version.getRevision());
                    gen.writeNumberField("build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        gen.writeObjectFieldStart("versionTag");
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            gen.writeObjectField("tagType", tagType.name());
                        }
                        gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("versionTag");
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("version");
                }
                // Written without a null check, so "deprecated" is present whenever tags is
                // non-null, even if priority is missing.
                gen.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("priority", priority.getEventPriority());
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }
            // Single-value wrappers such as RequestId are unwrapped to their inner value and
            // omitted entirely when null. This differs from the composite blocks, which write an
            // explicit null.
            RequestId requestId = request.getRequestId();
            if (requestId != null) {
                gen.writeObjectField("requestId", requestId.getRequestId());
            }
            UserId userId = request.getUserId();
            // Each of the six identifiers is optional, so a UserId with none set still produces
            // "userId":{}.
            if (userId != null) {
                gen.writeObjectFieldStart("userId");
                UniversalUserId uuid = userId.getUuid();
                if (uuid != null) {
                    gen.writeObjectField("uuid", uuid.getUniversalUserId());
                }
                YandexUserId yuid = userId.getYuid();
                if (yuid != null) {
                    gen.writeObjectField("yuid", yuid.getYandexUserId());
                }
                PlatformId pid = userId.getPid();
                if (pid != null) {
                    gen.writeObjectField("pid", pid.getPlatformId());
                }
                DeviceId did = userId.getDid();
                if (did != null) {
                    gen.writeObjectField("did", did.getDeviceId());
                }
                FlashId fuid = userId.getFuid();
                if (fuid != null) {
                    gen.writeObjectField("fuid", fuid.getFlashId());
                }
                PlatformId2 pid2 = userId.getPid2();
                if (pid2 != null) {
                    gen.writeObjectField("pid2", pid2.getPlatformId2());
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("userId");
            }
            ServiceKey serviceKey = request.getServiceKey();
            if (serviceKey != null) {
                // Enums are written by name(), so renaming a constant changes the JSON text
                // consumers receive.
                gen.writeObjectField("serviceKey", serviceKey.name());
            }
            AccessEntry accessEntry = request.getAccessEntry();
            if (accessEntry != null) {
                gen.writeObjectFieldStart("accessEntry");
                URL access = accessEntry.getAccess();
                if (access != null) {
                    // URL, URI and InetAddress values go out as strings built by their own
                    // toString, so the output format is whatever those types produce.
                    gen.writeStringField("access", access.toString());
                }
                UserAgent userAgent = accessEntry.getUserAgent();
                if (userAgent != null) {
                    // The userAgent object nests one level deeper than the rest, down to
                    // accessEntry.userAgent.osVersion.versionTag.
                    gen.writeObjectFieldStart("userAgent");
                    OSFamily osFamily = userAgent.getOsFamily();
                    if (osFamily != null) {
                        gen.writeObjectField("osFamily", osFamily.name());
                    }
                    Version osVersion = userAgent.getOsVersion();
                    if (osVersion != null) {
                        gen.writeObjectFieldStart("osVersion");
                        gen.writeNumberField("majorVersion", osVersion.getMajorVersion());
                        gen.writeNumberField("minorVersion", osVersion.getMinorVersion());
                        gen.writeNumberField("revision", osVersion.getRevision());
                        gen.writeNumberField("build", osVersion.getBuild());
                        VersionTag versionTag = osVersion.getVersionTag();
                        if (versionTag != null) {
                            gen.writeObjectFieldStart("versionTag");
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                gen.writeObjectField("tagType", tagType.name());
                            }
                            gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("versionTag");
                        }
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("osVersion");
                    }
                    BrowserEngine browserEngine = userAgent.getBrowserEngine();
                    if (browserEngine != null) {
                        gen.writeObjectField("browserEngine", browserEngine.name());
                    }
                    Platform platform = userAgent.getPlatform();
                    if (platform != null) {
                        gen.writeObjectField("platform", platform.name());
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("userAgent");
                }
                HttpStatusCodeType httpStatus = accessEntry.getHttpStatus();
                if (httpStatus != null) {
                    gen.writeNumberField("httpStatus", httpStatus.getHttpStatusCodeType());
                }
                HttpMethod httpMethod = accessEntry.getHttpMethod();
                if (httpMethod != null) {
                    gen.writeObjectField("httpMethod", httpMethod.name());
                }
                URI httpReferer = accessEntry.getHttpReferer();
                if (httpReferer != null) {
                    gen.writeStringField("httpReferer", httpReferer.toString());
                }
                String vHost = accessEntry.getVHost();
                if (vHost != null) {
                    gen.writeObjectField("vHost", vHost);
                }
                // These five numbers and isInternal are written without null checks, so their keys
                // are present in every accessEntry object.
                gen.writeNumberField("httpClientPort", accessEntry.getHttpClientPort());
                gen.writeNumberField("timeOfAnswerInSeconds", accessEntry.getTimeOfAnswerInSeconds());
                gen.writeNumberField("timeOfAnswerInMicroSeconds", accessEntry.getTimeOfAnswerInMicroSeconds());
                gen.writeNumberField("clusterNumber", accessEntry.getClusterNumber());
                gen.writeNumberField("apacheProcessId", accessEntry.getApacheProcessId());
                gen.writeBooleanField("isInternal", accessEntry.getIsInternal());
                InetAddress realUserIp = accessEntry.getRealUserIp();
                if (realUserIp != null) {
                    gen.writeStringField("realUserIp", realUserIp.toString());
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("accessEntry");
            }
            // Uses the same RequestId wrapper as requestId and is unwrapped the same way, and it
            // is omitted when null.
            RequestId parentRequestId = request.getParentRequestId();
            if (parentRequestId != null) {
                gen.writeObjectField("parentRequestId", parentRequestId.getRequestId());
            }
            Location location = request.getLocation();
            if (location != null) {
                gen.writeObjectFieldStart("location");
                // The coordinates and accuracy are written as plain numbers with no range check.
                gen.writeNumberField("latitude", location.getLatitude());
                gen.writeNumberField("longitude", location.getLongitude());
                gen.writeNumberField("accuracy", location.getAccuracy());
                gen.writeEndObject();
            } else {
                gen.writeNullField("location");
            }
            Experiment experiment = request.getExperiment();
            if (experiment != null) {
                gen.writeObjectFieldStart("experiment");
                // The experiment and config ids are both always written when experiment is
                // present.
                gen.writeNumberField("experimentId", experiment.getExperimentId());
                gen.writeNumberField("configId", experiment.getConfigId());
                gen.writeEndObject();
            } else {
                gen.writeNullField("experiment");
            }
            Version appVersion = request.getAppVersion();
            if (appVersion != null) {
                gen.writeObjectFieldStart("appVersion");
                gen.writeNumberField("majorVersion", appVersion.getMajorVersion());
                gen.writeNumberField("minorVersion", appVersion.getMinorVersion());
                gen.writeNumberField("revision", appVersion.getRevision());
                gen.writeNumberField("build", appVersion.getBuild());
                VersionTag versionTag = appVersion.getVersionTag();
                if (versionTag != null) {
                    gen.writeObjectFieldStart("versionTag");
                    VersionMeta tagType = versionTag.getTagType();
                    if (tagType != null) {
                        gen.writeObjectField("tagType", tagType.name());
                    }
                    gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("versionTag");
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("appVersion");
            }
            // The request-level platform and timezone come from their own getters and are written
            // independently of userAgent.platform and timeContext.tz.
            Platform platform = request.getPlatform();
            if (platform != null) {
                gen.writeObjectField("platform", platform.name());
            }
            TimeZone timezone = request.getTimezone();
            if (timezone != null) {
                gen.writeObjectField("timezone", timezone.getTimeZone());
            }
            Locale locale = request.getLocale();
            if (locale != null) {
                gen.writeObjectField("locale", locale.getLocale());
            }
            // The regionId and internal fields have no null check and appear in every output.
            gen.writeNumberField("regionId", request.getRegionId());
            gen.writeBooleanField("internal", request.getInternal());
            String referer = request.getReferer();
            if (referer != null) {
                gen.writeObjectField("referer", referer);
            }
            String domain = request.getDomain();
            if (domain != null) {
                gen.writeObjectField("domain", domain);
            }

            // Closes the top-level object. It must run before the generator closes so that sink
            // receives a complete JSON object.
            gen.writeEndObject();
        }
    }
}
