/*
 * Serializes one AtomRequest into a single flat JSON object whose keys are dotted paths such as
 * "accessEntry.userAgent.osVersion.build", with no nested objects. The static decode method opens
 * the object and writes the event type. It then walks the request's parts in a fixed order and
 * writes each leaf under its full path. A missing nested part becomes one explicit null under its
 * own path, and a missing leaf is left out. Values read without a null check are written on each
 * call. Output goes to a caller-supplied Writer through a generator from
 * LogJsonParser.JSON_FACTORY, and the class keeps no state between calls.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.AccessEntry;
import ru.yandex.se.log.AtomRequest;
import ru.yandex.se.log.BrowserEngine;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HttpMethod;
import ru.yandex.se.log.HttpStatusCodeType;
import ru.yandex.se.log.InetAddress;
import ru.yandex.se.log.JsonedString;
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

/**
 * Has no fields, so each call builds its output from its arguments alone.
 */
public class AtomRequestFlatJsonSer {

    /**
     * Writes the flat form of the request, using the same key names and field order as
     * AtomRequestJsonSer. Each nested key is prefixed by its parents' names joined with dots. type
     * must be non-null, because its toString() is called without a check and a null throws
     * NullPointerException. atomRequest is dereferenced the same way. Any IOException from the
     * writer propagates to the caller.
     */
    public static void decode(AtomRequest atomRequest, EventTypeEnum type, Writer writer) throws IOException {
        // The generator is closed when the block ends, even on failure, and closing flushes its
        // buffered output. Whether the Writer itself is also closed is governed by the factory's
        // AUTO_CLOSE_TARGET feature, so callers should not assume they can keep writing to it.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            // The event type is the first key of every record, and its text comes from toString(),
            // unlike the values below that are rendered through name().
            generator.writeObjectField("type", type.toString());
            TimeContext timeContextField = atomRequest.getTimeContext();
            // A null timeContext yields "timeContext":null, but a present one whose timestamp and
            // tz are both null writes no key at all. For example, timestamp 1500 with no tz gives
            // only "timeContext.timestamp":1500, with no "timeContext" key beside it.
            if (timeContextField != null) {
                Timestamp timeContextFieldTimestamp = timeContextField.getTimestamp();
                if (timeContextFieldTimestamp != null) {
                    generator.writeNumberField("timeContext.timestamp", timeContextFieldTimestamp.getTimestamp());
                }
                TimeZone timeContextFieldTz = timeContextField.getTz();
                if (timeContextFieldTz != null) {
                    generator.writeObjectField("timeContext.tz", timeContextFieldTz.getTimeZone());
                }
            } else {
                generator.writeNullField("timeContext");
            }
            EventTagType tagsField = atomRequest.getTags();
            // When tags is present, its own key is not written; only its children appear, each
            // prefixed with "tags.". A null version or versionTag is marked by a null under the
            // shorter path, so "tags.version":null and "tags.version.build" never occur together
            // in one record.
            if (tagsField != null) {
                Version tagsFieldVersion = tagsField.getVersion();
                if (tagsFieldVersion != null) {
                    generator.writeNumberField("tags.version.majorVersion", tagsFieldVersion.getMajorVersion());
                    generator.writeNumberField("tags.version.minorVersion", tagsFieldVersion.getMinorVersion());
                    generator.writeNumberField("tags.version.revision", tagsFieldVersion.getRevision());
                    generator.writeNumberField("tags.version.build", tagsFieldVersion.getBuild());
                    VersionTag tagsFieldVersionVersionTag = tagsFieldVersion.getVersionTag();
                    if (tagsFieldVersionVersionTag != null) {
                        VersionMeta tagsFieldVersionVersionTagTagType = tagsFieldVersionVersionTag.getTagType();
                        if (tagsFieldVersionVersionTagTagType != null) {
                            generator.writeObjectField("tags.version.versionTag.tagType", tagsFieldVersionVersionTagTagType.name());
                        }
                        // tagIndex is written whenever versionTag is present, even if its tagType
                        // was null and left out.
                        generator.writeNumberField("tags.version.versionTag.tagIndex", tagsFieldVersionVersionTag.getTagIndex());
                    } else {
                        generator.writeNullField("tags.version.versionTag");
                    }
                } else {
                    generator.writeNullField("tags.version");
                }
                // deprecated is written on every record that has tags, while priority just below
                // is dropped when null.
                generator.writeBooleanField("tags.deprecated", tagsField.getDeprecated());
                EventPriority tagsFieldPriority = tagsField.getPriority();
                if (tagsFieldPriority != null) {
                    generator.writeNumberField("tags.priority", tagsFieldPriority.getEventPriority());
                }
            } else {
                generator.writeNullField("tags");
            }
            // Single-value wrappers such as requestId, and the plain strings further down, are
            // left out when null instead of being written as null. Their absence therefore looks
            // different from that of the nested parts above.
            RequestId requestIdField = atomRequest.getRequestId();
            if (requestIdField != null) {
                generator.writeObjectField("requestId", requestIdField.getRequestId());
            }
            UserId userIdField = atomRequest.getUserId();
            if (userIdField != null) {
                UniversalUserId userIdFieldUuid = userIdField.getUuid();
                if (userIdFieldUuid != null) {
                    generator.writeObjectField("userId.uuid", userIdFieldUuid.getUniversalUserId());
                }
                YandexUserId userIdFieldYuid = userIdField.getYuid();
                if (userIdFieldYuid != null) {
                    generator.writeObjectField("userId.yuid", userIdFieldYuid.getYandexUserId());
                }
                PlatformId userIdFieldPid = userIdField.getPid();
                if (userIdFieldPid != null) {
                    generator.writeObjectField("userId.pid", userIdFieldPid.getPlatformId());
                }
                DeviceId userIdFieldDid = userIdField.getDid();
                if (userIdFieldDid != null) {
                    generator.writeObjectField("userId.did", userIdFieldDid.getDeviceId());
                }
                FlashId userIdFieldFuid = userIdField.getFuid();
                if (userIdFieldFuid != null) {
                    generator.writeObjectField("userId.fuid", userIdFieldFuid.getFlashId());
                }
                PlatformId2 userIdFieldPid2 = userIdField.getPid2();
                if (userIdFieldPid2 != null) {
                    generator.writeObjectField("userId.pid2", userIdFieldPid2.getPlatformId2());
                }
            } else {
                generator.writeNullField("userId");
            }
            ServiceKey serviceKeyField = atomRequest.getServiceKey();
            if (serviceKeyField != null) {
                // ServiceKey is written as its name() string. The same applies to osFamily,
                // browserEngine, platform, httpMethod and tagType, so the output text follows the
                // constant names.
                generator.writeObjectField("serviceKey", serviceKeyField.name());
            }
            AccessEntry accessEntryField = atomRequest.getAccessEntry();
            // accessEntry follows the same scheme as tags: every child is prefixed with
            // "accessEntry.", and userAgent nests one level deeper. Its osVersion uses the same
            // four-number layout as tags.version.
            if (accessEntryField != null) {
                URL accessEntryFieldAccess = accessEntryField.getAccess();
                if (accessEntryFieldAccess != null) {
                    // URL, URI and InetAddress values are written as the strings their toString()
                    // returns.
                    generator.writeStringField("accessEntry.access", accessEntryFieldAccess.toString());
                }
                UserAgent accessEntryFieldUserAgent = accessEntryField.getUserAgent();
                if (accessEntryFieldUserAgent != null) {
                    OSFamily accessEntryFieldUserAgentOsFamily = accessEntryFieldUserAgent.getOsFamily();
                    if (accessEntryFieldUserAgentOsFamily != null) {
                        generator.writeObjectField("accessEntry.userAgent.osFamily", accessEntryFieldUserAgentOsFamily.name());
                    }
                    Version accessEntryFieldUserAgentOsVersion = accessEntryFieldUserAgent.getOsVersion();
                    if (accessEntryFieldUserAgentOsVersion != null) {
                        generator.writeNumberField("accessEntry.userAgent.osVersion.majorVersion", accessEntryFieldUserAgentOsVersion.getMajorVersion());
                        generator.writeNumberField("accessEntry.userAgent.osVersion.minorVersion", accessEntryFieldUserAgentOsVersion.getMinorVersion());
                        generator.writeNumberField("accessEntry.userAgent.osVersion.revision", accessEntryFieldUserAgentOsVersion.getRevision());
                        generator.writeNumberField("accessEntry.userAgent.osVersion.build", accessEntryFieldUserAgentOsVersion.getBuild());
                        VersionTag accessEntryFieldUserAgentOsVersionVersionTag = accessEntryFieldUserAgentOsVersion.getVersionTag();
                        if (accessEntryFieldUserAgentOsVersionVersionTag != null) {
                            VersionMeta accessEntryFieldUserAgentOsVersionVersionTagTagType = accessEntryFieldUserAgentOsVersionVersionTag.getTagType();
                            if (accessEntryFieldUserAgentOsVersionVersionTagTagType != null) {
                                generator.writeObjectField("accessEntry.userAgent.osVersion.versionTag.tagType", accessEntryFieldUserAgentOsVersionVersionTagTagType.name());
                            }
                            generator.writeNumberField("accessEntry.userAgent.osVersion.versionTag.tagIndex", accessEntryFieldUserAgentOsVersionVersionTag.getTagIndex());
                        } else {
                            generator.writeNullField("accessEntry.userAgent.osVersion.versionTag");
                        }
                    } else {
                        generator.writeNullField("accessEntry.userAgent.osVersion");
                    }
                    BrowserEngine accessEntryFieldUserAgentBrowserEngine = accessEntryFieldUserAgent.getBrowserEngine();
                    if (accessEntryFieldUserAgentBrowserEngine != null) {
                        generator.writeObjectField("accessEntry.userAgent.browserEngine", accessEntryFieldUserAgentBrowserEngine.name());
                    }
                    Platform accessEntryFieldUserAgentPlatform = accessEntryFieldUserAgent.getPlatform();
                    if (accessEntryFieldUserAgentPlatform != null) {
                        generator.writeObjectField("accessEntry.userAgent.platform", accessEntryFieldUserAgentPlatform.name());
                    }
                } else {
                    generator.writeNullField("accessEntry.userAgent");
                }
                HttpStatusCodeType accessEntryFieldHttpStatus = accessEntryField.getHttpStatus();
                if (accessEntryFieldHttpStatus != null) {
                    generator.writeNumberField("accessEntry.httpStatus", accessEntryFieldHttpStatus.getHttpStatusCodeType());
                }
                HttpMethod accessEntryFieldHttpMethod = accessEntryField.getHttpMethod();
                if (accessEntryFieldHttpMethod != null) {
                    generator.writeObjectField("accessEntry.httpMethod", accessEntryFieldHttpMethod.name());
                }
                URI accessEntryFieldHttpReferer = accessEntryField.getHttpReferer();
                if (accessEntryFieldHttpReferer != null) {
                    generator.writeStringField("accessEntry.httpReferer", accessEntryFieldHttpReferer.toString());
                }
                String accessEntryFieldVHost = accessEntryField.getVHost();
                if (accessEntryFieldVHost != null) {
                    generator.writeObjectField("accessEntry.vHost", accessEntryFieldVHost);
                }
                // These six values are read without null checks, so every record that has an
                // accessEntry carries all six keys.
                generator.writeNumberField("accessEntry.httpClientPort", accessEntryField.getHttpClientPort());
                generator.writeNumberField("accessEntry.timeOfAnswerInSeconds", accessEntryField.getTimeOfAnswerInSeconds());
                generator.writeNumberField("accessEntry.timeOfAnswerInMicroSeconds", accessEntryField.getTimeOfAnswerInMicroSeconds());
                generator.writeNumberField("accessEntry.clusterNumber", accessEntryField.getClusterNumber());
                generator.writeNumberField("accessEntry.apacheProcessId", accessEntryField.getApacheProcessId());
                generator.writeBooleanField("accessEntry.isInternal", accessEntryField.getIsInternal());
                InetAddress accessEntryFieldRealUserIp = accessEntryField.getRealUserIp();
                if (accessEntryFieldRealUserIp != null) {
                    generator.writeStringField("accessEntry.realUserIp", accessEntryFieldRealUserIp.toString());
                }
            } else {
                generator.writeNullField("accessEntry");
            }
            String clientField = atomRequest.getClient();
            if (clientField != null) {
                generator.writeObjectField("client", clientField);
            }
            String clientReqidField = atomRequest.getClientReqid();
            if (clientReqidField != null) {
                generator.writeObjectField("clientReqid", clientReqidField);
            }
            // clientBucket is written on every record, and so are useRt, useSpylog, useGeneric,
            // positionBoostWeight, boostPriorPower and useSeparateWLFormula below.
            generator.writeNumberField("clientBucket", atomRequest.getClientBucket());
            String testIdField = atomRequest.getTestId();
            if (testIdField != null) {
                generator.writeObjectField("testId", testIdField);
            }
            String dbgField = atomRequest.getDbg();
            if (dbgField != null) {
                generator.writeObjectField("dbg", dbgField);
            }
            String urlsIdField = atomRequest.getUrlsId();
            if (urlsIdField != null) {
                generator.writeObjectField("urlsId", urlsIdField);
            }
            generator.writeBooleanField("useRt", atomRequest.getUseRt());
            generator.writeBooleanField("useSpylog", atomRequest.getUseSpylog());
            generator.writeBooleanField("useGeneric", atomRequest.getUseGeneric());
            JsonedString boostField = atomRequest.getBoost();
            // The key appears only when both the holder and its byte array are non-null. Jackson
            // writes the bytes as a base64 string in its default variant, not as raw text.
            if (boostField != null && boostField.getBytes() != null) {
                generator.writeBinaryField("boost", boostField.getBytes());
            }
            String positionBoostField = atomRequest.getPositionBoost();
            if (positionBoostField != null) {
                generator.writeObjectField("positionBoost", positionBoostField);
            }
            generator.writeNumberField("positionBoostWeight", atomRequest.getPositionBoostWeight());
            generator.writeNumberField("boostPriorPower", atomRequest.getBoostPriorPower());
            String fmlField = atomRequest.getFml();
            if (fmlField != null) {
                generator.writeObjectField("fml", fmlField);
            }
            JsonedString fmlBoostField = atomRequest.getFmlBoost();
            if (fmlBoostField != null && fmlBoostField.getBytes() != null) {
                generator.writeBinaryField("fmlBoost", fmlBoostField.getBytes());
            }
            generator.writeBooleanField("useSeparateWLFormula", atomRequest.getUseSeparateWLFormula());
            // Closes the one object opened at the start; because the output is flat, no other
            // object scope is open at this point.
            generator.writeEndObject();
        }
    }
}
