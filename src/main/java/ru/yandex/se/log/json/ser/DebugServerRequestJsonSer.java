/*
 * Serializes a DebugServerRequest as nested JSON on the given Writer, giving each present section
 * its own object: timeContext, tags with version and versionTag, userId, and accessEntry with
 * userAgent, osVersion and versionTag. It walks the same fields in the same order as the flat
 * serializer. For each present section it opens an object with writeObjectFieldStart and closes it
 * with writeEndObject after the section's last leaf. Missing sections become explicit nulls,
 * missing leaf wrappers are omitted, and primitive fields are written whenever their parent
 * exists.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.AccessEntry;
import ru.yandex.se.log.BrowserEngine;
import ru.yandex.se.log.DebugServerRequest;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HttpMethod;
import ru.yandex.se.log.HttpStatusCodeType;
import ru.yandex.se.log.InetAddress;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.OSFamily;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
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
import ru.yandex.se.log.ZippedString;

public class DebugServerRequestJsonSer {
    /**
     * value and type must be non-null, since both are dereferenced before any check. Each call
     * writes exactly one top-level JSON object.
     */
    public static void decode(DebugServerRequest value, EventTypeEnum type, Writer writer) throws IOException {
        // Closing the generator at the end of the try block, even after an exception, flushes its
        // buffered text into the writer.
        try (JsonGenerator jsonGenerator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jsonGenerator.writeStartObject();
            jsonGenerator.writeObjectField("type", type.toString());

            // A present TimeContext always opens an object, which can stay empty. For example, a
            // context with null timestamp and tz gives "timeContext":{}, while a missing context
            // gives "timeContext":null.
            final TimeContext timeContext = value.getTimeContext();
            if (timeContext != null) {
                // Every writeObjectFieldStart here is matched by the writeEndObject at the end of
                // the same branch. Moving or dropping one puts the following keys inside the wrong
                // object.
                jsonGenerator.writeObjectFieldStart("timeContext");
                final Timestamp timestampVal = timeContext.getTimestamp();
                if (timestampVal != null) {
                    jsonGenerator.writeNumberField("timestamp", timestampVal.getTimestamp());
                }
                final TimeZone timeZone = timeContext.getTz();
                if (timeZone != null) {
                    jsonGenerator.writeObjectField("tz", timeZone.getTimeZone());
                }
                jsonGenerator.writeEndObject();
            } else {
                jsonGenerator.writeNullField("timeContext");
            }

            final EventTagType tags = value.getTags();
            if (tags != null) {
                jsonGenerator.writeObjectFieldStart("tags");
                final Version version = tags.getVersion();
                if (version != null) {
                    jsonGenerator.writeObjectFieldStart("version");
                    jsonGenerator.writeNumberField("majorVersion", version.getMajorVersion());
                    jsonGenerator.writeNumberField("minorVersion", version.getMinorVersion());
                    jsonGenerator.writeNumberField("revision", version.getRevision());
                    jsonGenerator.writeNumberField("build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        jsonGenerator.writeObjectFieldStart("versionTag");
                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            jsonGenerator.writeObjectField("tagType", tagType.name());
                        }
                        // tagIndex is written whenever the versionTag object exists, even if
                        // tagType was skipped.
                        jsonGenerator.writeNumberField("tagIndex", versionTag.getTagIndex());
                        jsonGenerator.writeEndObject();
                    } else {
                        jsonGenerator.writeNullField("versionTag");
                    }
                    // Closing version here is what makes deprecated and priority keys of tags
                    // rather than of version.
                    jsonGenerator.writeEndObject();
                } else {
                    jsonGenerator.writeNullField("version");
                }
                // deprecated is written without a null check, while priority is omitted when null.
                jsonGenerator.writeBooleanField("deprecated", tags.getDeprecated());
                final EventPriority eventPriority = tags.getPriority();
                if (eventPriority != null) {
                    jsonGenerator.writeNumberField("priority", eventPriority.getEventPriority());
                }
                jsonGenerator.writeEndObject();
            } else {
                jsonGenerator.writeNullField("tags");
            }

            final RequestId eventId = value.getRequestId();
            if (eventId != null) {
                // requestId sits at the top level and is left out, not nulled, when missing.
                jsonGenerator.writeObjectField("requestId", eventId.getRequestId());
            }

            final UserId userId = value.getUserId();
            if (userId != null) {
                // A UserId whose six identifiers are all null still produces "userId":{}.
                jsonGenerator.writeObjectFieldStart("userId");
                final UniversalUserId uuid = userId.getUuid();
                if (uuid != null) {
                    jsonGenerator.writeObjectField("uuid", uuid.getUniversalUserId());
                }
                final YandexUserId yuid = userId.getYuid();
                if (yuid != null) {
                    jsonGenerator.writeObjectField("yuid", yuid.getYandexUserId());
                }
                final PlatformId pid = userId.getPid();
                if (pid != null) {
                    jsonGenerator.writeObjectField("pid", pid.getPlatformId());
                }
                final DeviceId did = userId.getDid();
                if (did != null) {
                    jsonGenerator.writeObjectField("did", did.getDeviceId());
                }
                final FlashId fuid = userId.getFuid();
                if (fuid != null) {
                    jsonGenerator.writeObjectField("fuid", fuid.getFlashId());
                }
                final PlatformId2 pid2 = userId.getPid2();
                if (pid2 != null) {
                    jsonGenerator.writeObjectField("pid2", pid2.getPlatformId2());
                }
                jsonGenerator.writeEndObject();
            } else {
                jsonGenerator.writeNullField("userId");
            }

            final ServiceKey serviceKey = value.getServiceKey();
            if (serviceKey != null) {
                // Enums such as ServiceKey are written by name(), so renaming a constant changes
                // the output.
                jsonGenerator.writeObjectField("serviceKey", serviceKey.name());
            }

            final AccessEntry accessEntry = value.getAccessEntry();
            if (accessEntry != null) {
                jsonGenerator.writeObjectFieldStart("accessEntry");
                final URL access = accessEntry.getAccess();
                if (access != null) {
                    // URL, URI and InetAddress values become JSON strings via toString().
                    jsonGenerator.writeStringField("access", access.toString());
                }
                final UserAgent userAgent = accessEntry.getUserAgent();
                if (userAgent != null) {
                    jsonGenerator.writeObjectFieldStart("userAgent");
                    final OSFamily osFamily = userAgent.getOsFamily();
                    if (osFamily != null) {
                        jsonGenerator.writeObjectField("osFamily", osFamily.name());
                    }
                    final Version osVersion = userAgent.getOsVersion();
                    if (osVersion != null) {
                        // osVersion uses the same layout and null rules as tags.version.
                        jsonGenerator.writeObjectFieldStart("osVersion");
                        jsonGenerator.writeNumberField("majorVersion", osVersion.getMajorVersion());
                        jsonGenerator.writeNumberField("minorVersion", osVersion.getMinorVersion());
                        jsonGenerator.writeNumberField("revision", osVersion.getRevision());
                        jsonGenerator.writeNumberField("build", osVersion.getBuild());
                        final VersionTag versionTag = osVersion.getVersionTag();
                        if (versionTag != null) {
                            jsonGenerator.writeObjectFieldStart("versionTag");
                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                jsonGenerator.writeObjectField("tagType", tagType.name());
                            }
                            jsonGenerator.writeNumberField("tagIndex", versionTag.getTagIndex());
                            jsonGenerator.writeEndObject();
                        } else {
                            jsonGenerator.writeNullField("versionTag");
                        }
                        // Closing osVersion before browserEngine and platform keeps those two as
                        // userAgent keys.
                        jsonGenerator.writeEndObject();
                    } else {
                        jsonGenerator.writeNullField("osVersion");
                    }
                    final BrowserEngine browserEngine = userAgent.getBrowserEngine();
                    if (browserEngine != null) {
                        jsonGenerator.writeObjectField("browserEngine", browserEngine.name());
                    }
                    final Platform platform = userAgent.getPlatform();
                    if (platform != null) {
                        jsonGenerator.writeObjectField("platform", platform.name());
                    }
                    // Closing userAgent here places httpStatus and the fields after it directly in
                    // accessEntry.
                    jsonGenerator.writeEndObject();
                } else {
                    jsonGenerator.writeNullField("userAgent");
                }
                final HttpStatusCodeType httpStatus = accessEntry.getHttpStatus();
                if (httpStatus != null) {
                    jsonGenerator.writeNumberField("httpStatus", httpStatus.getHttpStatusCodeType());
                }
                final HttpMethod httpMethod = accessEntry.getHttpMethod();
                if (httpMethod != null) {
                    jsonGenerator.writeObjectField("httpMethod", httpMethod.name());
                }
                final URI httpReferer = accessEntry.getHttpReferer();
                if (httpReferer != null) {
                    jsonGenerator.writeStringField("httpReferer", httpReferer.toString());
                }
                final String vHost = accessEntry.getVHost();
                if (vHost != null) {
                    jsonGenerator.writeObjectField("vHost", vHost);
                }
                // These six primitive fields are written every time accessEntry is present.
                jsonGenerator.writeNumberField("httpClientPort", accessEntry.getHttpClientPort());
                jsonGenerator.writeNumberField("timeOfAnswerInSeconds", accessEntry.getTimeOfAnswerInSeconds());
                jsonGenerator.writeNumberField("timeOfAnswerInMicroSeconds", accessEntry.getTimeOfAnswerInMicroSeconds());
                jsonGenerator.writeNumberField("clusterNumber", accessEntry.getClusterNumber());
                jsonGenerator.writeNumberField("apacheProcessId", accessEntry.getApacheProcessId());
                jsonGenerator.writeBooleanField("isInternal", accessEntry.getIsInternal());
                final InetAddress realUserIp = accessEntry.getRealUserIp();
                if (realUserIp != null) {
                    jsonGenerator.writeStringField("realUserIp", realUserIp.toString());
                }
                // Because accessEntry is closed first, rawAccessEntry below becomes a top-level
                // key.
                jsonGenerator.writeEndObject();
            } else {
                jsonGenerator.writeNullField("accessEntry");
            }
            final ZippedString rawAccessEntry = value.getRawAccessEntry();
            // A null ZippedString writes no key, unlike the sections above. Present bytes are
            // written as a Base64 string.
            if (rawAccessEntry != null && rawAccessEntry.getBytes() != null) {
                // As in the flat serializer, a ZippedString whose getBytes() returns null is
                // left out rather than handed to writeBinaryField.
                jsonGenerator.writeBinaryField("rawAccessEntry", rawAccessEntry.getBytes());
            }

            // Closes the root object opened at the start, after every nested object has been
            // closed.
            jsonGenerator.writeEndObject();
        }
    }
}
