/*
 * Serializes one AtomRequest into nested JSON that mirrors its object graph, writing timeContext,
 * tags, userId and accessEntry each as an object under its own key. The static decode method walks
 * the request in a fixed order. Before a part's children it opens an object with
 * writeObjectFieldStart, and after them it closes that object with writeEndObject, so each open is
 * matched within the same branch. Missing nested parts become explicit nulls, missing leaf values
 * are left out, and values read without a null check are written on each call. Key names and order
 * match AtomRequestFlatJsonSer, apart from the nesting.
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
public class AtomRequestJsonSer {

    /**
     * Writes the nested form of the request to the writer. type must be non-null, since
     * type.toString() is called without a check, and atomRequest is likewise dereferenced
     * unguarded. Any IOException from the writer reaches the caller.
     */
    public static void decode(AtomRequest atomRequest, EventTypeEnum type, Writer writer) throws IOException {
        // Closing the generator when the block ends flushes it. Whether the Writer is closed as
        // well depends on the factory's AUTO_CLOSE_TARGET setting, so the caller should not count
        // on writing more to it afterwards.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            generator.writeObjectField("type", type.toString());
            TimeContext timeContextField = atomRequest.getTimeContext();
            if (timeContextField != null) {
                // Unlike the flat form, a present timeContext with neither timestamp nor tz still
                // produces a key, written as "timeContext":{}. A null timeContext produces
                // "timeContext":null.
                generator.writeObjectFieldStart("timeContext");
                Timestamp timeContextFieldTimestamp = timeContextField.getTimestamp();
                if (timeContextFieldTimestamp != null) {
                    generator.writeNumberField("timestamp", timeContextFieldTimestamp.getTimestamp());
                }
                TimeZone timeContextFieldTz = timeContextField.getTz();
                if (timeContextFieldTz != null) {
                    generator.writeObjectField("tz", timeContextFieldTz.getTimeZone());
                }
                // Closes timeContext. Any key written before this call would land inside it, so
                // the branch must end here before tags is started.
                generator.writeEndObject();
            } else {
                generator.writeNullField("timeContext");
            }
            EventTagType tagsField = atomRequest.getTags();
            if (tagsField != null) {
                // tags can hold up to three levels: tags, then version, then versionTag. Each
                // level is opened and closed inside its own non-null branch, and its null branch
                // writes a null under the bare key instead.
                generator.writeObjectFieldStart("tags");
                Version tagsFieldVersion = tagsField.getVersion();
                if (tagsFieldVersion != null) {
                    generator.writeObjectFieldStart("version");
                    generator.writeNumberField("majorVersion", tagsFieldVersion.getMajorVersion());
                    generator.writeNumberField("minorVersion", tagsFieldVersion.getMinorVersion());
                    generator.writeNumberField("revision", tagsFieldVersion.getRevision());
                    generator.writeNumberField("build", tagsFieldVersion.getBuild());
                    VersionTag tagsFieldVersionVersionTag = tagsFieldVersion.getVersionTag();
                    if (tagsFieldVersionVersionTag != null) {
                        generator.writeObjectFieldStart("versionTag");
                        VersionMeta tagsFieldVersionVersionTagTagType = tagsFieldVersionVersionTag.getTagType();
                        if (tagsFieldVersionVersionTagTagType != null) {
                            generator.writeObjectField("tagType", tagsFieldVersionVersionTagTagType.name());
                        }
                        // tagIndex is written whenever versionTag exists, even when tagType was
                        // null and left out.
                        generator.writeNumberField("tagIndex", tagsFieldVersionVersionTag.getTagIndex());
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("versionTag");
                    }
                    // Ends version. deprecated and priority below belong to tags, so moving this
                    // call after them would place them inside version.
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("version");
                }
                // deprecated is written on every record that has tags, while priority is dropped
                // when null.
                generator.writeBooleanField("deprecated", tagsField.getDeprecated());
                EventPriority tagsFieldPriority = tagsField.getPriority();
                if (tagsFieldPriority != null) {
                    generator.writeNumberField("priority", tagsFieldPriority.getEventPriority());
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("tags");
            }
            RequestId requestIdField = atomRequest.getRequestId();
            if (requestIdField != null) {
                // Top-level single-value wrappers and strings are left out when null rather than
                // written as null. This is how their absence differs from the null nested objects.
                generator.writeObjectField("requestId", requestIdField.getRequestId());
            }
            UserId userIdField = atomRequest.getUserId();
            if (userIdField != null) {
                // Each identifier inside userId is dropped when null, so a userId with all six
                // unset is written as "userId":{}.
                generator.writeObjectFieldStart("userId");
                UniversalUserId userIdFieldUuid = userIdField.getUuid();
                if (userIdFieldUuid != null) {
                    generator.writeObjectField("uuid", userIdFieldUuid.getUniversalUserId());
                }
                YandexUserId userIdFieldYuid = userIdField.getYuid();
                if (userIdFieldYuid != null) {
                    generator.writeObjectField("yuid", userIdFieldYuid.getYandexUserId());
                }
                PlatformId userIdFieldPid = userIdField.getPid();
                if (userIdFieldPid != null) {
                    generator.writeObjectField("pid", userIdFieldPid.getPlatformId());
                }
                DeviceId userIdFieldDid = userIdField.getDid();
                if (userIdFieldDid != null) {
                    generator.writeObjectField("did", userIdFieldDid.getDeviceId());
                }
                FlashId userIdFieldFuid = userIdField.getFuid();
                if (userIdFieldFuid != null) {
                    generator.writeObjectField("fuid", userIdFieldFuid.getFlashId());
                }
                PlatformId2 userIdFieldPid2 = userIdField.getPid2();
                if (userIdFieldPid2 != null) {
                    generator.writeObjectField("pid2", userIdFieldPid2.getPlatformId2());
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("userId");
            }
            ServiceKey serviceKeyField = atomRequest.getServiceKey();
            if (serviceKeyField != null) {
                // ServiceKey is written as its name() string, as are the other values rendered
                // through name() below.
                generator.writeObjectField("serviceKey", serviceKeyField.name());
            }
            AccessEntry accessEntryField = atomRequest.getAccessEntry();
            if (accessEntryField != null) {
                // accessEntry nests deepest: userAgent opens inside it, and osVersion with its
                // versionTag opens inside that. This gives at most four object levels below the
                // top-level object.
                generator.writeObjectFieldStart("accessEntry");
                URL accessEntryFieldAccess = accessEntryField.getAccess();
                if (accessEntryFieldAccess != null) {
                    // URL, URI and InetAddress values are written as the strings their toString()
                    // returns.
                    generator.writeStringField("access", accessEntryFieldAccess.toString());
                }
                UserAgent accessEntryFieldUserAgent = accessEntryField.getUserAgent();
                if (accessEntryFieldUserAgent != null) {
                    generator.writeObjectFieldStart("userAgent");
                    OSFamily accessEntryFieldUserAgentOsFamily = accessEntryFieldUserAgent.getOsFamily();
                    if (accessEntryFieldUserAgentOsFamily != null) {
                        generator.writeObjectField("osFamily", accessEntryFieldUserAgentOsFamily.name());
                    }
                    Version accessEntryFieldUserAgentOsVersion = accessEntryFieldUserAgent.getOsVersion();
                    if (accessEntryFieldUserAgentOsVersion != null) {
                        // osVersion uses the same layout as tags.version: four numbers, then
                        // versionTag as an object or as null.
                        generator.writeObjectFieldStart("osVersion");
                        generator.writeNumberField("majorVersion", accessEntryFieldUserAgentOsVersion.getMajorVersion());
                        generator.writeNumberField("minorVersion", accessEntryFieldUserAgentOsVersion.getMinorVersion());
                        generator.writeNumberField("revision", accessEntryFieldUserAgentOsVersion.getRevision());
                        generator.writeNumberField("build", accessEntryFieldUserAgentOsVersion.getBuild());
                        VersionTag accessEntryFieldUserAgentOsVersionVersionTag = accessEntryFieldUserAgentOsVersion.getVersionTag();
                        if (accessEntryFieldUserAgentOsVersionVersionTag != null) {
                            generator.writeObjectFieldStart("versionTag");
                            VersionMeta accessEntryFieldUserAgentOsVersionVersionTagTagType = accessEntryFieldUserAgentOsVersionVersionTag.getTagType();
                            if (accessEntryFieldUserAgentOsVersionVersionTagTagType != null) {
                                generator.writeObjectField("tagType", accessEntryFieldUserAgentOsVersionVersionTagTagType.name());
                            }
                            generator.writeNumberField("tagIndex", accessEntryFieldUserAgentOsVersionVersionTag.getTagIndex());
                            generator.writeEndObject();
                        } else {
                            generator.writeNullField("versionTag");
                        }
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("osVersion");
                    }
                    BrowserEngine accessEntryFieldUserAgentBrowserEngine = accessEntryFieldUserAgent.getBrowserEngine();
                    if (accessEntryFieldUserAgentBrowserEngine != null) {
                        generator.writeObjectField("browserEngine", accessEntryFieldUserAgentBrowserEngine.name());
                    }
                    Platform accessEntryFieldUserAgentPlatform = accessEntryFieldUserAgent.getPlatform();
                    if (accessEntryFieldUserAgentPlatform != null) {
                        generator.writeObjectField("platform", accessEntryFieldUserAgentPlatform.name());
                    }
                    // Ends userAgent, so httpStatus and the fields after it belong directly to
                    // accessEntry.
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("userAgent");
                }
                HttpStatusCodeType accessEntryFieldHttpStatus = accessEntryField.getHttpStatus();
                if (accessEntryFieldHttpStatus != null) {
                    generator.writeNumberField("httpStatus", accessEntryFieldHttpStatus.getHttpStatusCodeType());
                }
                HttpMethod accessEntryFieldHttpMethod = accessEntryField.getHttpMethod();
                if (accessEntryFieldHttpMethod != null) {
                    generator.writeObjectField("httpMethod", accessEntryFieldHttpMethod.name());
                }
                URI accessEntryFieldHttpReferer = accessEntryField.getHttpReferer();
                if (accessEntryFieldHttpReferer != null) {
                    generator.writeStringField("httpReferer", accessEntryFieldHttpReferer.toString());
                }
                String accessEntryFieldVHost = accessEntryField.getVHost();
                if (accessEntryFieldVHost != null) {
                    generator.writeObjectField("vHost", accessEntryFieldVHost);
                }
                // These six values are read without null checks and are written whenever
                // accessEntry is present.
                generator.writeNumberField("httpClientPort", accessEntryField.getHttpClientPort());
                generator.writeNumberField("timeOfAnswerInSeconds", accessEntryField.getTimeOfAnswerInSeconds());
                generator.writeNumberField("timeOfAnswerInMicroSeconds", accessEntryField.getTimeOfAnswerInMicroSeconds());
                generator.writeNumberField("clusterNumber", accessEntryField.getClusterNumber());
                generator.writeNumberField("apacheProcessId", accessEntryField.getApacheProcessId());
                generator.writeBooleanField("isInternal", accessEntryField.getIsInternal());
                InetAddress accessEntryFieldRealUserIp = accessEntryField.getRealUserIp();
                if (accessEntryFieldRealUserIp != null) {
                    generator.writeStringField("realUserIp", accessEntryFieldRealUserIp.toString());
                }
                // Ends accessEntry and returns to the top-level object for client and the fields
                // after it.
                generator.writeEndObject();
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
            // clientBucket is written on every record, as are the three use flags,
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
            // As in the flat form, the holder and its bytes are checked for null. The bytes are
            // emitted as a base64 string.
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
            // fmlBoost follows the same rule as boost: the key appears only if both the holder and
            // its bytes are non-null.
            if (fmlBoostField != null && fmlBoostField.getBytes() != null) {
                generator.writeBinaryField("fmlBoost", fmlBoostField.getBytes());
            }
            generator.writeBooleanField("useSeparateWLFormula", atomRequest.getUseSeparateWLFormula());
            // Ends the top-level object. Each writeObjectFieldStart above has already been
            // matched, so this is the only scope still open.
            generator.writeEndObject();
        }
    }
}
