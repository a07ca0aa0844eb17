/*
 * Serializes a DebugServerRequest into one flat JSON object on the given Writer, turning every
 * nested field into a dot-separated key such as "accessEntry.userAgent.osVersion.build". The
 * single static method walks the request in a fixed order: type, timeContext, tags, requestId,
 * userId, serviceKey, accessEntry, rawAccessEntry. It writes each leaf as soon as it reaches it,
 * so no intermediate structure is built. A missing section becomes one null key under its own
 * path, and a missing leaf wrapper is left out. The key set follows the nested serializer's
 * layout, with the nesting folded into the key names.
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

public class DebugServerRequestFlatJsonSer {
    /**
     * Both arguments must be non-null, because type.toString() and value.getTimeContext() are
     * called without a check. A null there throws after the opening brace has already gone to the
     * generator. Each call produces exactly one JSON object on the writer.
     */
    public static void decode(DebugServerRequest value, EventTypeEnum type, Writer writer) throws IOException {
        // The try-with-resources block closes the generator on both normal and exceptional exit.
        // Closing flushes the generator's buffered text into the writer, so the output is complete
        // only once the block ends.
        try (JsonGenerator jsonGenerator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jsonGenerator.writeStartObject();
            // The type is written first, so it leads every object. It uses toString(), while the
            // enum fields further down use name().
            jsonGenerator.writeObjectField("type", type.toString());

            final TimeContext timeContext = value.getTimeContext();
            // A missing TimeContext writes "timeContext": null. A present one whose timestamp and
            // tz are both null writes no timeContext keys at all, so only the null key tells the
            // two cases apart.
            if (timeContext != null) {
                final Timestamp timestampVal = timeContext.getTimestamp();
                if (timestampVal != null) {
                    jsonGenerator.writeNumberField("timeContext.timestamp", timestampVal.getTimestamp());
                }
                final TimeZone timeZone = timeContext.getTz();
                if (timeZone != null) {
                    jsonGenerator.writeObjectField("timeContext.tz", timeZone.getTimeZone());
                }
            } else {
                jsonGenerator.writeNullField("timeContext");
            }

            final EventTagType tags = value.getTags();
            if (tags != null) {
                final Version version = tags.getVersion();
                if (version != null) {
                    jsonGenerator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    jsonGenerator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    jsonGenerator.writeNumberField("tags.version.revision", version.getRevision());
                    jsonGenerator.writeNumberField("tags.version.build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    // Inside a present VersionTag, tagIndex is written even when tagType is null,
                    // so tagType can be absent while tagIndex is present.
                    if (versionTag != null) {
                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            // Enum values are written by name(), so renaming a constant changes
                            // the emitted string.
                            jsonGenerator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        jsonGenerator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        jsonGenerator.writeNullField("tags.version.versionTag");
                    }
                } else {
                    jsonGenerator.writeNullField("tags.version");
                }
                // deprecated is written with no null check whenever tags exist, unlike priority
                // just below, which is dropped when null.
                jsonGenerator.writeBooleanField("tags.deprecated", tags.getDeprecated());
                final EventPriority eventPriority = tags.getPriority();
                if (eventPriority != null) {
                    jsonGenerator.writeNumberField("tags.priority", eventPriority.getEventPriority());
                }
            } else {
                jsonGenerator.writeNullField("tags");
            }

            final RequestId eventId = value.getRequestId();
            // Unlike the sections, a missing requestId writes no key at all rather than a null
            // key.
            if (eventId != null) {
                jsonGenerator.writeObjectField("requestId", eventId.getRequestId());
            }

            final UserId userId = value.getUserId();
            // The six identifiers are checked one by one. A UserId with all of them null writes no
            // userId keys, whereas a null UserId writes "userId": null.
            if (userId != null) {
                final UniversalUserId uuid = userId.getUuid();
                if (uuid != null) {
                    jsonGenerator.writeObjectField("userId.uuid", uuid.getUniversalUserId());
                }

                final YandexUserId yuid = userId.getYuid();
                if (yuid != null) {
                    jsonGenerator.writeObjectField("userId.yuid", yuid.getYandexUserId());
                }
                final PlatformId pid = userId.getPid();
                if (pid != null) {
                    jsonGenerator.writeObjectField("userId.pid", pid.getPlatformId());
                }
                final DeviceId did = userId.getDid();
                if (did != null) {
                    jsonGenerator.writeObjectField("userId.did", did.getDeviceId());
                }
                final FlashId fuid = userId.getFuid();
                if (fuid != null) {
                    jsonGenerator.writeObjectField("userId.fuid", fuid.getFlashId());
                }
                final PlatformId2 pid2 = userId.getPid2();
                if (pid2 != null) {
                    jsonGenerator.writeObjectField("userId.pid2", pid2.getPlatformId2());
                }
            } else {
                jsonGenerator.writeNullField("userId");
            }

            final ServiceKey serviceKey = value.getServiceKey();
            if (serviceKey != null) {
                jsonGenerator.writeObjectField("serviceKey", serviceKey.name());
            }

            final AccessEntry accessEntry = value.getAccessEntry();
            if (accessEntry != null) {
                final URL access = accessEntry.getAccess();
                if (access != null) {
                    // URL, URI and InetAddress values are written as strings taken from their
                    // toString(), so that text form defines the output.
                    jsonGenerator.writeStringField("accessEntry.access", access.toString());
                }
                final UserAgent userAgent = accessEntry.getUserAgent();
                if (userAgent != null) {
                    final OSFamily osFamily = userAgent.getOsFamily();
                    if (osFamily != null) {
                        jsonGenerator.writeObjectField("accessEntry.userAgent.osFamily", osFamily.name());
                    }
                    final Version osVersion = userAgent.getOsVersion();
                    if (osVersion != null) {
                        // These keys repeat the tags.version layout under the
                        // accessEntry.userAgent.osVersion prefix. The same rule applies: a null
                        // VersionTag becomes a single null key.
                        jsonGenerator.writeNumberField("accessEntry.userAgent.osVersion.majorVersion", osVersion.getMajorVersion());
                        jsonGenerator.writeNumberField("accessEntry.userAgent.osVersion.minorVersion", osVersion.getMinorVersion());
                        jsonGenerator.writeNumberField("accessEntry.userAgent.osVersion.revision", osVersion.getRevision());
                        jsonGenerator.writeNumberField("accessEntry.userAgent.osVersion.build", osVersion.getBuild());
                        final VersionTag versionTag = osVersion.getVersionTag();
                        if (versionTag != null) {
                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                jsonGenerator.writeObjectField("accessEntry.userAgent.osVersion.versionTag.tagType", tagType.name());
                            }
                            jsonGenerator.writeNumberField("accessEntry.userAgent.osVersion.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            jsonGenerator.writeNullField("accessEntry.userAgent.osVersion.versionTag");
                        }
                    } else {
                        jsonGenerator.writeNullField("accessEntry.userAgent.osVersion");
                    }
                    final BrowserEngine browserEngine = userAgent.getBrowserEngine();
                    if (browserEngine != null) {
                        jsonGenerator.writeObjectField("accessEntry.userAgent.browserEngine", browserEngine.name());
                    }
                    final Platform platform = userAgent.getPlatform();
                    if (platform != null) {
                        jsonGenerator.writeObjectField("accessEntry.userAgent.platform", platform.name());
                    }
                } else {
                    // A null UserAgent collapses to one null key, so none of its osFamily,
                    // osVersion, browserEngine or platform keys appear.
                    jsonGenerator.writeNullField("accessEntry.userAgent");
                }
                final HttpStatusCodeType httpStatus = accessEntry.getHttpStatus();
                if (httpStatus != null) {
                    jsonGenerator.writeNumberField("accessEntry.httpStatus", httpStatus.getHttpStatusCodeType());
                }
                final HttpMethod httpMethod = accessEntry.getHttpMethod();
                if (httpMethod != null) {
                    jsonGenerator.writeObjectField("accessEntry.httpMethod", httpMethod.name());
                }
                final URI httpReferer = accessEntry.getHttpReferer();
                if (httpReferer != null) {
                    jsonGenerator.writeStringField("accessEntry.httpReferer", httpReferer.toString());
                }
                final String vHost = accessEntry.getVHost();
                if (vHost != null) {
                    jsonGenerator.writeObjectField("accessEntry.vHost", vHost);
                }
                // These six primitive fields are written whenever accessEntry is present, with no
                // null check, so they always appear alongside the other accessEntry keys.
                jsonGenerator.writeNumberField("accessEntry.httpClientPort", accessEntry.getHttpClientPort());
                jsonGenerator.writeNumberField("accessEntry.timeOfAnswerInSeconds", accessEntry.getTimeOfAnswerInSeconds());
                jsonGenerator.writeNumberField("accessEntry.timeOfAnswerInMicroSeconds", accessEntry.getTimeOfAnswerInMicroSeconds());
                jsonGenerator.writeNumberField("accessEntry.clusterNumber", accessEntry.getClusterNumber());
                jsonGenerator.writeNumberField("accessEntry.apacheProcessId", accessEntry.getApacheProcessId());
                jsonGenerator.writeBooleanField("accessEntry.isInternal", accessEntry.getIsInternal());
                final InetAddress realUserIp = accessEntry.getRealUserIp();
                if (realUserIp != null) {
                    jsonGenerator.writeStringField("accessEntry.realUserIp", realUserIp.toString());
                }
            } else {
                jsonGenerator.writeNullField("accessEntry");
            }
            // rawAccessEntry has no null-key branch: when the ZippedString itself is null nothing
            // is written, unlike timeContext, tags, userId and accessEntry.
            final ZippedString rawAccessEntry = value.getRawAccessEntry();
            if (rawAccessEntry != null) {
                // As in the nested serializer, null bytes are skipped here, so a ZippedString
                // without bytes produces no key. The bytes are Base64-encoded using the
                // generator's default variant.
                if (rawAccessEntry.getBytes() != null) {
                    jsonGenerator.writeBinaryField("rawAccessEntry", rawAccessEntry.getBytes());
                }
            }

            // Ends the root object opened at the start. In flat mode the root is the only object,
            // so this is the only end call.
            jsonGenerator.writeEndObject();
        }
    }
}
