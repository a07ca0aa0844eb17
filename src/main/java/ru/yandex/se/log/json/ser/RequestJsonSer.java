/*
 * Serializes one Request event into a single JSON object written to a caller-supplied Writer,
 * mirroring the Request's nested structure as nested JSON objects. The one static method opens a
 * Jackson generator on the Writer and writes an event-type field first. It then walks the
 * Request's getters in a fixed order, descending into TimeContext, EventTagType, UserId,
 * AccessEntry with its UserAgent, Location, Experiment and the application Version. Absent
 * composite values mostly become explicit JSON nulls, absent scalar wrappers are left out, and
 * primitive-looking fields are written unconditionally. Nothing is kept between calls.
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

public class RequestJsonSer {
    /**
     * Writes request as one JSON object to w, and ete supplies only the "type" value. Keys come
     * out in the order of the blocks below, so reordering blocks changes the key order of the
     * output. An IOException from the generator propagates to the caller.
     */
    public static void decode(Request request, EventTypeEnum ete, Writer w) throws IOException {
        // Try-with-resources closes the generator even when a write fails, which flushes its
        // buffer into w. Whether w itself is then closed depends on the AUTO_CLOSE_TARGET setting
        // of the shared JSON_FACTORY.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            jgen.writeStartObject();

            // The event type is written first and uses ete's toString(), not name(), so any
            // toString override on the enum changes the emitted value.
            jgen.writeObjectField("type", ete.toString());

            {
                // Each top-level property sits in its own block so local names can be reused, and
                // each follows the same pattern: read, null-check, then write.
                final TimeContext timeContext = request.getTimeContext();
                // A missing timeContext is written as "timeContext": null rather than omitted, so
                // readers can tell it is absent. Inside it, timestamp and tz are simply skipped
                // when null; a context with only a timestamp yields {"timestamp": ...}.
                if (timeContext != null) {
                    jgen.writeObjectFieldStart("timeContext");

                    {
                        final Timestamp timestamp = timeContext.getTimestamp();
                        if (timestamp != null) {
                            // Written through writeNumberField, so the unwrapped timestamp is a
                            // JSON number, unlike the tz value below, which goes through
                            // writeObjectField.
                            jgen.writeNumberField("timestamp", timestamp.getTimestamp());
                        }
                    }
                    {
                        final TimeZone tz = timeContext.getTz();
                        if (tz != null) {
                            jgen.writeObjectField("tz", tz.getTimeZone());
                        }
                    }

                    // Every writeObjectFieldStart in this method must be paired with exactly one
                    // writeEndObject inside the same non-null branch, otherwise later fields land
                    // in the wrong object.
                    jgen.writeEndObject();
                } else {
                    jgen.writeNullField("timeContext");
                }
            }
            {
                // tags becomes a nested object holding version, deprecated and priority, and a
                // null tags is written as "tags": null.
                final EventTagType tags = request.getTags();
                if (tags != null) {
                    jgen.writeObjectFieldStart("tags");

                    {
                        final Version version = tags.getVersion();
                        if (version != null) {
                            // Version is written as four numbers plus a versionTag sub-object. The
                            // same shape is repeated for the user agent's osVersion and for
                            // appVersion, so any change to how a Version is serialized has to be
                            // made in all three places.
                            jgen.writeObjectFieldStart("version");

                            jgen.writeNumberField("majorVersion", version.getMajorVersion());
                            jgen.writeNumberField("minorVersion", version.getMinorVersion());
                            jgen.writeNumberField("revision", version.getRevision());
                            jgen.writeNumberField("build", version.getBuild());

                            {
                                final VersionTag versionTag = version.getVersionTag();
                                // A missing versionTag becomes "versionTag": null. A present one
                                // with a null tagType still gets tagIndex, e.g. {"tagIndex": 2}
                                // with no tagType key.
                                if (versionTag != null) {
                                    jgen.writeObjectFieldStart("versionTag");

                                    {
                                        final VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null) {
                                            // Enum values are emitted by name(), so renaming an
                                            // enum constant changes the JSON string.
                                            jgen.writeObjectField("tagType", tagType.name());
                                        }
                                    }
                                    jgen.writeNumberField("tagIndex", versionTag.getTagIndex());

                                    jgen.writeEndObject();
                                } else {
                                    jgen.writeNullField("versionTag");
                                }
                            }

                            jgen.writeEndObject();
                        } else {
                            jgen.writeNullField("version");
                        }
                    }
                    // deprecated is written on every non-null tags object with no null check,
                    // unlike priority, which is omitted when absent.
                    jgen.writeBooleanField("deprecated", tags.getDeprecated());
                    {
                        final EventPriority priority = tags.getPriority();
                        if (priority != null) {
                            jgen.writeNumberField("priority", priority.getEventPriority());
                        }
                    }

                    jgen.writeEndObject();
                } else {
                    jgen.writeNullField("tags");
                }
            }
            {
                // Identifier wrappers are unwrapped to their inner value. When the wrapper is null
                // the key is left out entirely, instead of getting a JSON null as the composite
                // blocks do.
                final RequestId requestId = request.getRequestId();
                if (requestId != null) {
                    jgen.writeObjectField("requestId", requestId.getRequestId());
                }
            }
            {
                // userId becomes an object whose six identifier keys (uuid, yuid, pid, did, fuid,
                // pid2) each appear only when set, so a userId with none of them set is written as
                // {}.
                final UserId userId = request.getUserId();
                if (userId != null) {
                    jgen.writeObjectFieldStart("userId");

                    {
                        final UniversalUserId uuid = userId.getUuid();
                        if (uuid != null) {
                            jgen.writeObjectField("uuid", uuid.getUniversalUserId());
                        }
                    }
                    {
                        final YandexUserId yuid = userId.getYuid();
                        if (yuid != null) {
                            jgen.writeObjectField("yuid", yuid.getYandexUserId());
                        }
                    }
                    {
                        final PlatformId pid = userId.getPid();
                        if (pid != null) {
                            jgen.writeObjectField("pid", pid.getPlatformId());
                        }
                    }
                    {
                        final DeviceId did = userId.getDid();
                        if (did != null) {
                            jgen.writeObjectField("did", did.getDeviceId());
                        }
                    }
                    {
                        final FlashId fuid = userId.getFuid();
                        if (fuid != null) {
                            jgen.writeObjectField("fuid", fuid.getFlashId());
                        }
                    }
                    {
                        final PlatformId2 pid2 = userId.getPid2();
                        if (pid2 != null) {
                            jgen.writeObjectField("pid2", pid2.getPlatformId2());
                        }
                    }

                    jgen.writeEndObject();
                } else {
                    jgen.writeNullField("userId");
                }
            }
            {
                // serviceKey is omitted when null and otherwise emitted as its enum name.
                final ServiceKey serviceKey = request.getServiceKey();
                if (serviceKey != null) {
                    jgen.writeObjectField("serviceKey", serviceKey.name());
                }
            }
            {
                // accessEntry becomes a nested object, or "accessEntry": null when missing. Its
                // URL, URI and InetAddress members are written as strings from toString(), and its
                // enums by name().
                final AccessEntry accessEntry = request.getAccessEntry();
                if (accessEntry != null) {
                    jgen.writeObjectFieldStart("accessEntry");

                    {
                        final URL access = accessEntry.getAccess();
                        if (access != null) {
                            jgen.writeStringField("access", access.toString());
                        }
                    }
                    {
                        // userAgent nests osFamily, osVersion, browserEngine and platform. Only
                        // osVersion gets an explicit null when absent; the enum keys are just
                        // skipped.
                        final UserAgent userAgent = accessEntry.getUserAgent();
                        if (userAgent != null) {
                            jgen.writeObjectFieldStart("userAgent");

                            {
                                final OSFamily osFamily = userAgent.getOsFamily();
                                if (osFamily != null) {
                                    jgen.writeObjectField("osFamily", osFamily.name());
                                }
                            }
                            {
                                final Version osVersion = userAgent.getOsVersion();
                                if (osVersion != null) {
                                    jgen.writeObjectFieldStart("osVersion");

                                    jgen.writeNumberField("majorVersion", osVersion.getMajorVersion());
                                    jgen.writeNumberField("minorVersion", osVersion.getMinorVersion());
                                    jgen.writeNumberField("revision", osVersion.getRevision());
                                    jgen.writeNumberField("build", osVersion.getBuild());

                                    {
                                        final VersionTag versionTag = osVersion.getVersionTag();
                                        if (versionTag != null) {
                                            jgen.writeObjectFieldStart("versionTag");

                                            {
                                                final VersionMeta tagType = versionTag.getTagType();
                                                if (tagType != null) {
                                                    jgen.writeObjectField("tagType", tagType.name());
                                                }
                                            }
                                            jgen.writeNumberField("tagIndex", versionTag.getTagIndex());

                                            jgen.writeEndObject();
                                        } else {
                                            jgen.writeNullField("versionTag");
                                        }
                                    }

                                    jgen.writeEndObject();
                                } else {
                                    jgen.writeNullField("osVersion");
                                }
                            }
                            {
                                final BrowserEngine browserEngine = userAgent.getBrowserEngine();
                                if (browserEngine != null) {
                                    jgen.writeObjectField("browserEngine", browserEngine.name());
                                }
                            }
                            {
                                final Platform platform = userAgent.getPlatform();
                                if (platform != null) {
                                    jgen.writeObjectField("platform", platform.name());
                                }
                            }

                            jgen.writeEndObject();
                        } else {
                            jgen.writeNullField("userAgent");
                        }
                    }
                    {
                        final HttpStatusCodeType httpStatus = accessEntry.getHttpStatus();
                        if (httpStatus != null) {
                            // httpStatus is unwrapped and written as a JSON number, not as a
                            // string or enum name.
                            jgen.writeNumberField("httpStatus", httpStatus.getHttpStatusCodeType());
                        }
                    }
                    {
                        final HttpMethod httpMethod = accessEntry.getHttpMethod();
                        if (httpMethod != null) {
                            jgen.writeObjectField("httpMethod", httpMethod.name());
                        }
                    }
                    {
                        final URI httpReferer = accessEntry.getHttpReferer();
                        if (httpReferer != null) {
                            jgen.writeStringField("httpReferer", httpReferer.toString());
                        }
                    }
                    {
                        final String vHost = accessEntry.getVHost();
                        if (vHost != null) {
                            jgen.writeObjectField("vHost", vHost);
                        }
                    }
                    // These six fields are written for every non-null accessEntry without null
                    // checks, so they always appear in its object.
                    jgen.writeNumberField("httpClientPort", accessEntry.getHttpClientPort());
                    jgen.writeNumberField("timeOfAnswerInSeconds", accessEntry.getTimeOfAnswerInSeconds());
                    jgen.writeNumberField("timeOfAnswerInMicroSeconds", accessEntry.getTimeOfAnswerInMicroSeconds());
                    jgen.writeNumberField("clusterNumber", accessEntry.getClusterNumber());
                    jgen.writeNumberField("apacheProcessId", accessEntry.getApacheProcessId());
                    jgen.writeBooleanField("isInternal", accessEntry.getIsInternal());
                    {
                        // realUserIp is omitted when null, and otherwise its toString() form is
                        // written as a JSON string.
                        final InetAddress realUserIp = accessEntry.getRealUserIp();
                        if (realUserIp != null) {
                            jgen.writeStringField("realUserIp", realUserIp.toString());
                        }
                    }

                    jgen.writeEndObject();
                } else {
                    jgen.writeNullField("accessEntry");
                }
            }
            {
                // parentRequestId uses the same RequestId type as requestId and is unwrapped the
                // same way, being omitted when null.
                final RequestId parentRequestId = request.getParentRequestId();
                if (parentRequestId != null) {
                    jgen.writeObjectField("parentRequestId", parentRequestId.getRequestId());
                }
            }
            {
                final Location location = request.getLocation();
                if (location != null) {
                    // location and experiment are small fixed-shape objects whose numeric fields
                    // are all written once the object is present. A missing one becomes an
                    // explicit null.
                    jgen.writeObjectFieldStart("location");

                    jgen.writeNumberField("latitude", location.getLatitude());
                    jgen.writeNumberField("longitude", location.getLongitude());
                    jgen.writeNumberField("accuracy", location.getAccuracy());

                    jgen.writeEndObject();
                } else {
                    jgen.writeNullField("location");
                }
            }
            {
                final Experiment experiment = request.getExperiment();
                if (experiment != null) {
                    jgen.writeObjectFieldStart("experiment");

                    jgen.writeNumberField("experimentId", experiment.getExperimentId());
                    jgen.writeNumberField("configId", experiment.getConfigId());

                    jgen.writeEndObject();
                } else {
                    jgen.writeNullField("experiment");
                }
            }
            {
                // appVersion follows the same Version shape as tags.version and osVersion,
                // including the null versionTag marker.
                final Version appVersion = request.getAppVersion();
                if (appVersion != null) {
                    jgen.writeObjectFieldStart("appVersion");

                    jgen.writeNumberField("majorVersion", appVersion.getMajorVersion());
                    jgen.writeNumberField("minorVersion", appVersion.getMinorVersion());
                    jgen.writeNumberField("revision", appVersion.getRevision());
                    jgen.writeNumberField("build", appVersion.getBuild());

                    {
                        final VersionTag versionTag = appVersion.getVersionTag();
                        if (versionTag != null) {
                            jgen.writeObjectFieldStart("versionTag");

                            {
                                final VersionMeta tagType = versionTag.getTagType();
                                if (tagType != null) {
                                    jgen.writeObjectField("tagType", tagType.name());
                                }
                            }
                            jgen.writeNumberField("tagIndex", versionTag.getTagIndex());

                            jgen.writeEndObject();
                        } else {
                            jgen.writeNullField("versionTag");
                        }
                    }

                    jgen.writeEndObject();
                } else {
                    jgen.writeNullField("appVersion");
                }
            }
            {
                final Platform platform = request.getPlatform();
                if (platform != null) {
                    jgen.writeObjectField("platform", platform.name());
                }
            }
            {
                // This top-level timezone is separate from timeContext.tz, and both may appear in
                // one output object.
                final TimeZone timezone = request.getTimezone();
                if (timezone != null) {
                    jgen.writeObjectField("timezone", timezone.getTimeZone());
                }
            }
            {
                final Locale locale = request.getLocale();
                if (locale != null) {
                    jgen.writeObjectField("locale", locale.getLocale());
                }
            }
            // regionId and internal are written unconditionally at the top level.
            jgen.writeNumberField("regionId", request.getRegionId());
            jgen.writeBooleanField("internal", request.getInternal());
            {
                // referer is a plain String written as-is, whereas accessEntry.httpReferer goes
                // through a URI's toString().
                final String referer = request.getReferer();
                if (referer != null) {
                    jgen.writeObjectField("referer", referer);
                }
            }

            // Closes the root object opened at the start; leaving the try block then flushes the
            // generator's buffer into w.
            jgen.writeEndObject();
        }
    }
}
