/*
 * Serializes a BaseRequest into a single-level JSON object with dotted-path keys. It extends the
 * flat BaseEvent layout (type, timeContext, tags) with requestId, userId, serviceKey and the
 * accessEntry subtree. decode walks the request in a fixed order and opens only the top-level
 * object, so every nested value becomes a single key such as
 * "accessEntry.userAgent.osVersion.build". A null intermediate writes one null under its path
 * prefix, a null leaf is omitted, and primitive longs and booleans are always written. Enum values
 * are written by name(), while URL, URI and InetAddress values go through toString() and arrive as
 * plain strings.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.AccessEntry;
import ru.yandex.se.log.BaseRequest;
import ru.yandex.se.log.BrowserEngine;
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

/**
 *  Класс, содержащий методы записи зпросов BaseRequest в JSON-формате 
 */
public class BaseRequestFlatJsonSer {

    /**
     *  Запись запроса BaseRequest в JSON-формате с "плоской" структурой [{@link Writer}]
     *  @param request Запрос
     *  @param ete Тип события
     *  @param output Выходной поток для записи в JSON-формате
     *  @throws IOException при ошибках ввода-вывода
     */
    public static void decode(final BaseRequest request, final EventTypeEnum ete, final Writer output) throws IOException {
        // Try-with-resources closes the generator on every exit path, including when a getter or a
        // write throws partway through.
        try (final JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(output)) {
            gen.writeStartObject();
              // The "type" key is filled from the ete argument rather than from the request, so
              // the caller chooses the type name.
              gen.writeObjectField("type", ete.toString());
            // This timeContext block matches the flat BaseEvent writer. A present context with no
            // timestamp and no tz writes no key at all, and a null context writes "timeContext":
            // null.
            final TimeContext timeContextValue = request.getTimeContext();
            if (timeContextValue != null) {
                final Timestamp timestampValue = timeContextValue.getTimestamp();
                if (timestampValue != null) {
                   gen.writeNumberField(
                   "timeContext.timestamp" 
                   , timestampValue.getTimestamp() 
                   );
                }
                final TimeZone tzValue = timeContextValue.getTz();
                if (tzValue != null) {
                   gen.writeObjectField(
                   "timeContext.tz" 
                   , tzValue.getTimeZone() 
                   );
                }
            } else {
              gen.writeNullField("timeContext");
            }
            // The tags block mirrors BaseEventFlatJsonSer key for key. Any change to the tag
            // layout has to be made in both writers to keep the two outputs consistent.
            final EventTagType tagsValue = request.getTags();
            if (tagsValue != null) {
                final Version versionValue = tagsValue.getVersion();
                if (versionValue != null) {
                    final long majorVersionValue = versionValue.getMajorVersion();
                      gen.writeNumberField(
                      "tags.version.majorVersion" 
                      , majorVersionValue 
                      );
                    final long minorVersionValue = versionValue.getMinorVersion();
                      gen.writeNumberField(
                      "tags.version.minorVersion" 
                      , minorVersionValue 
                      );
                    final long revisionValue = versionValue.getRevision();
                      gen.writeNumberField(
                      "tags.version.revision" 
                      , revisionValue 
                      );
                    final long buildValue = versionValue.getBuild();
                      gen.writeNumberField(
                      "tags.version.build" 
                      , buildValue 
                      );
                    // A null versionTag writes "tags.version.versionTag": null. Otherwise tagType
                    // is written only when set, and tagIndex is always written.
                    final VersionTag versionTagValue = versionValue.getVersionTag();
                    if (versionTagValue != null) {
                        final VersionMeta tagTypeValue = versionTagValue.getTagType();
                        if (tagTypeValue != null) {
                           gen.writeObjectField(
                           "tags.version.versionTag.tagType" 
                           , tagTypeValue.name() 
                           );
                        }
                        final long tagIndexValue = versionTagValue.getTagIndex();
                          gen.writeNumberField(
                          "tags.version.versionTag.tagIndex" 
                          , tagIndexValue 
                          );
                    } else {
                      gen.writeNullField("tags.version.versionTag");
                    }
                } else {
                  gen.writeNullField("tags.version");
                }
                  // deprecated is written with no null check, regardless of whether version was
                  // present.
                  gen.writeBooleanField(
                  "tags.deprecated" 
                  , tagsValue.getDeprecated() 
                  );
                final EventPriority priorityValue = tagsValue.getPriority();
                if (priorityValue != null) {
                   gen.writeNumberField(
                   "tags.priority" 
                   , priorityValue.getEventPriority() 
                   );
                }
            } else {
              gen.writeNullField("tags");
            }
            // requestId is an optional leaf written through writeObjectField and omitted entirely
            // when null.
            final RequestId requestIdValue = request.getRequestId();
            if (requestIdValue != null) {
               gen.writeObjectField(
               "requestId" 
               , requestIdValue.getRequestId() 
               );
            }
            // userId is flattened under the "userId." prefix, and each of its six ids is written
            // only when present. For example, a user with only a yuid yields exactly one key,
            // "userId.yuid", while a null userId yields "userId": null.
            final UserId useridValue = request.getUserId();
            if (useridValue != null) {
                final UniversalUserId useridUuidValue = useridValue.getUuid();
                if (useridUuidValue != null) {
                   gen.writeObjectField(
                   "userId.uuid" 
                   , useridUuidValue.getUniversalUserId() 
                   );
                }
                final YandexUserId useridYuidValue = useridValue.getYuid();
                if (useridYuidValue != null) {
                   gen.writeObjectField(
                   "userId.yuid" 
                   , useridYuidValue.getYandexUserId() 
                   );
                }
                final PlatformId useridPidValue = useridValue.getPid();
                if (useridPidValue != null) {
                   gen.writeObjectField(
                   "userId.pid" 
                   , useridPidValue.getPlatformId() 
                   );
                }
                final DeviceId useridDidValue = useridValue.getDid();
                if (useridDidValue != null) {
                   gen.writeObjectField(
                   "userId.did" 
                   , useridDidValue.getDeviceId() 
                   );
                }
                final FlashId useridFuidValue = useridValue.getFuid();
                if (useridFuidValue != null) {
                   gen.writeObjectField(
                   "userId.fuid" 
                   , useridFuidValue.getFlashId() 
                   );
                }
                final PlatformId2 useridPid2Value = useridValue.getPid2();
                if (useridPid2Value != null) {
                   gen.writeObjectField(
                   "userId.pid2" 
                   , useridPid2Value.getPlatformId2() 
                   );
                }
            } else {
              gen.writeNullField("userId");
            }
            // serviceKey is an enum written by name(), and it is left out when null.
            final ServiceKey serviceKeyValue = request.getServiceKey();
            if (serviceKeyValue != null) {
               gen.writeObjectField("serviceKey", serviceKeyValue.name());
            }
            // accessEntry is the largest subtree, and every key written inside it starts with
            // "accessEntry.". A null entry collapses to the single field "accessEntry": null.
            final AccessEntry accessEntryValue = request.getAccessEntry();
            if (accessEntryValue != null) {
                // The access URL is turned into text with toString() and written with
                // writeStringField, so it is always a JSON string.
                final URL accessEntryAccessValue = accessEntryValue.getAccess();
                if (accessEntryAccessValue != null) {
                  gen.writeStringField(
                  "accessEntry.access" 
                  , accessEntryAccessValue.toString() 
                  );
                }
                // A null userAgent writes "accessEntry.userAgent": null and skips osFamily,
                // osVersion, browserEngine and platform together.
                final UserAgent accessEntryUserAgentValue = accessEntryValue.getUserAgent();
                if (accessEntryUserAgentValue != null) {
                    final OSFamily accessEntryUserAgentOsFamilyValue = accessEntryUserAgentValue.getOsFamily();
                    if (accessEntryUserAgentOsFamilyValue != null) {
                       gen.writeObjectField(
                       "accessEntry.userAgent.osFamily" 
                       , accessEntryUserAgentOsFamilyValue.name() 
                       );
                    }
                    final Version accessEntryUserAgentOsVersionValue = accessEntryUserAgentValue.getOsVersion();
                    if (accessEntryUserAgentOsVersionValue != null) {
                        final long majorVersionValue = accessEntryUserAgentOsVersionValue.getMajorVersion();
                          gen.writeNumberField(
                          "accessEntry.userAgent.osVersion.majorVersion" 
                          , majorVersionValue 
                          );
                        final long minorVersionValue = accessEntryUserAgentOsVersionValue.getMinorVersion();
                          gen.writeNumberField(
                          "accessEntry.userAgent.osVersion.minorVersion" 
                          , minorVersionValue 
                          );
                        final long revisionValue = accessEntryUserAgentOsVersionValue.getRevision();
                          gen.writeNumberField(
                          "accessEntry.userAgent.osVersion.revision" 
                          , revisionValue 
                          );
                        final long buildValue = accessEntryUserAgentOsVersionValue.getBuild();
                          gen.writeNumberField(
                          "accessEntry.userAgent.osVersion.build" 
                          , buildValue 
                          );
                        // A missing versionTag writes
                        // "accessEntry.userAgent.osVersion.versionTag": null. Otherwise tagType is
                        // written by name() only when set, and tagIndex is always written.
                        final VersionTag versionTagValue = accessEntryUserAgentOsVersionValue.getVersionTag();
                        if (versionTagValue != null) {
                            final VersionMeta tagTypeValue = versionTagValue.getTagType();
                            if (tagTypeValue != null) {
                               gen.writeObjectField(
                               "accessEntry.userAgent.osVersion.versionTag.tagType" 
                               , tagTypeValue.name() 
                               );
                            }
                            final long tagIndexValue = versionTagValue.getTagIndex();
                              gen.writeNumberField(
                              "accessEntry.userAgent.osVersion.versionTag.tagIndex" 
                              , tagIndexValue 
                              );
                        } else {
                          gen.writeNullField("accessEntry.userAgent.osVersion.versionTag");
                        }
                    } else {
                      gen.writeNullField("accessEntry.userAgent.osVersion");
                    }
                    // browserEngine and platform are enums written by name() and omitted when
                    // null, so an agent with neither set contributes no keys for them.
                    final BrowserEngine accessEntryUserAgentBrowserEngineValue = accessEntryUserAgentValue.getBrowserEngine();
                    if (accessEntryUserAgentBrowserEngineValue != null) {
                       gen.writeObjectField(
                       "accessEntry.userAgent.browserEngine" 
                       , accessEntryUserAgentBrowserEngineValue.name() 
                       );
                    }
                    final Platform accessEntryUserAgentPlatformValue = accessEntryUserAgentValue.getPlatform();
                    if (accessEntryUserAgentPlatformValue != null) {
                       gen.writeObjectField(
                       "accessEntry.userAgent.platform" 
                       , accessEntryUserAgentPlatformValue.name() 
                       );
                    }
                } else {
                  gen.writeNullField("accessEntry.userAgent");
                }
                // httpStatus is written as a number taken from its wrapper and is omitted when the
                // wrapper is null.
                final HttpStatusCodeType accessEntryHttpStatusValue = accessEntryValue.getHttpStatus();
                if (accessEntryHttpStatusValue != null) {
                   gen.writeNumberField(
                   "accessEntry.httpStatus" 
                   , accessEntryHttpStatusValue.getHttpStatusCodeType() 
                   );
                }
                // httpMethod is an enum written by its constant name, not by any numeric or
                // lower-case form.
                final HttpMethod accessEntryHttpMethodValue = accessEntryValue.getHttpMethod();
                if (accessEntryHttpMethodValue != null) {
                   gen.writeObjectField(
                   "accessEntry.httpMethod" 
                   , accessEntryHttpMethodValue.name() 
                   );
                }
                // The referer URI goes through toString() and writeStringField, like the access
                // URL above.
                final URI accessEntryHttpRefererValue = accessEntryValue.getHttpReferer();
                if (accessEntryHttpRefererValue != null) {
                  gen.writeStringField(
                  "accessEntry.httpReferer" 
                  , accessEntryHttpRefererValue.toString() 
                  );
                }
                // vHost is a plain String passed straight to writeObjectField and skipped when
                // null.
                final String accessEntryVHostValue = accessEntryValue.getVHost();
                if (accessEntryVHostValue != null) {
                   gen.writeObjectField(
                   "accessEntry.vHost" 
                   , accessEntryVHostValue 
                   );
                }
                // From here on, the five long values and the isInternal flag are written
                // unconditionally, with no null or absence check, so these keys appear whenever
                // accessEntry is non-null.
                final long accessEntryHttpClientPortValue = accessEntryValue.getHttpClientPort();
                  gen.writeNumberField(
                  "accessEntry.httpClientPort" 
                  , accessEntryHttpClientPortValue 
                  );
                // Seconds and microseconds are emitted as two separate keys, each exactly as
                // returned. The code does not combine or convert them.
                final long accessEntryTimeOfAnswerInSecondsValue = accessEntryValue.getTimeOfAnswerInSeconds();
                  gen.writeNumberField(
                  "accessEntry.timeOfAnswerInSeconds" 
                  , accessEntryTimeOfAnswerInSecondsValue 
                  );
                final long accessEntryTimeOfAnswerInMicroSecondsValue = accessEntryValue.getTimeOfAnswerInMicroSeconds();
                  gen.writeNumberField(
                  "accessEntry.timeOfAnswerInMicroSeconds" 
                  , accessEntryTimeOfAnswerInMicroSecondsValue 
                  );
                final long accessEntryClusterNumberValue = accessEntryValue.getClusterNumber();
                  gen.writeNumberField(
                  "accessEntry.clusterNumber" 
                  , accessEntryClusterNumberValue 
                  );
                final long accessEntryApacheProcessIdValue = accessEntryValue.getApacheProcessId();
                  gen.writeNumberField(
                  "accessEntry.apacheProcessId" 
                  , accessEntryApacheProcessIdValue 
                  );
                  gen.writeBooleanField(
                  "accessEntry.isInternal" 
                  , accessEntryValue.getIsInternal() 
                  );
                // realUserIp is written as the toString() text of the address and omitted when
                // null. This is the last key inside the accessEntry branch.
                final InetAddress accessEntryRealUserIpValue = accessEntryValue.getRealUserIp();
                if (accessEntryRealUserIpValue != null) {
                  gen.writeStringField(
                  "accessEntry.realUserIp" 
                  , accessEntryRealUserIpValue.toString() 
                  );
                }
            } else {
              gen.writeNullField("accessEntry");
            }
            // Closes the only object opened by this method. The flat layout never opens nested
            // objects, so no other end-object calls are needed.
            gen.writeEndObject();
        }
    }

}
