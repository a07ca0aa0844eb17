/*
 * Writes a BaseRequest as one nested JSON object to a Writer, using a JsonGenerator made by
 * LogJsonParser.JSON_FACTORY. The single static method walks the request's getters in a fixed
 * order, so JSON key order follows code order. Sub-records (timeContext, tags, version,
 * versionTag, userId, accessEntry, userAgent, osVersion) become nested objects when present and an
 * explicit JSON null when absent. Single-value wrappers and enums are left out entirely when null,
 * while primitive-valued fields are always written once their parent is present.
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

public class BaseRequestJsonSer {
  /**
   * Emits one top-level object per call. ete supplies only the "type" value and request supplies
   * every other key. Both must be non-null, because ete.toString() and request's getters are
   * called without checks. The try-with-resources closes the generator on return or on exception,
   * which pushes anything it still buffers out to writer.
   */
  public static void decode(BaseRequest request, EventTypeEnum ete, Writer writer) throws IOException {
    try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
      generator.writeStartObject();
        // "type" is always the first key, ahead of every request field.
        generator.writeObjectField("type", ete.toString());
        TimeContext timeContext = request.getTimeContext();
        // Null rule for sub-records: a missing timeContext still produces "timeContext":null, so
        // readers can tell absent from empty. A present timeContext whose timestamp and tz are
        // both null becomes "timeContext":{}.
        if (timeContext != null) {
          generator.writeObjectFieldStart("timeContext");
            Timestamp timestamp = timeContext.getTimestamp();
            // Leaf wrappers such as timestamp and tz are skipped rather than nulled, so their keys
            // can be missing from the output.
            if (timestamp != null)
              generator.writeNumberField("timestamp", timestamp.getTimestamp());
            TimeZone tz = timeContext.getTz();
            if (tz != null)
              generator.writeObjectField("tz", tz.getTimeZone());
          generator.writeEndObject();
        }
        else
          generator.writeNullField("timeContext");
        EventTagType tags = request.getTags();
        if (tags != null) {
          generator.writeObjectFieldStart("tags");
            Version version = tags.getVersion();
            // Once a version is present, its four numeric parts are always written, followed by
            // versionTag or an explicit null. In versionTag, only tagType can be left out;
            // tagIndex is always written.
            if (version != null) {
              generator.writeObjectFieldStart("version");
                generator.writeNumberField("majorVersion", version.getMajorVersion());
                generator.writeNumberField("minorVersion", version.getMinorVersion());
                generator.writeNumberField("revision", version.getRevision());
                generator.writeNumberField("build", version.getBuild());
                VersionTag versionTag = version.getVersionTag();
                if (versionTag != null) {
                  generator.writeObjectFieldStart("versionTag");
                    VersionMeta tagType = versionTag.getTagType();
                    if (tagType != null)
                      generator.writeObjectField("tagType", tagType.name());
                    generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                  generator.writeEndObject();
                }
                else
                  generator.writeNullField("versionTag");
              generator.writeEndObject();
            }
            else
              generator.writeNullField("version");
            // deprecated is written whenever tags is present, unlike priority, which is left out
            // when null. For example, tags with no version, deprecated false and no priority gives
            // "tags":{"version":null,"deprecated":false}.
            generator.writeBooleanField("deprecated", tags.getDeprecated());
            EventPriority priority = tags.getPriority();
            if (priority != null)
              generator.writeNumberField("priority", priority.getEventPriority());
          generator.writeEndObject();
        }
        else
          generator.writeNullField("tags");
        RequestId requestId = request.getRequestId();
        // requestId and serviceKey are top-level leaves, so each key is left out, not nulled, when
        // its value is absent; serviceKey is written as its enum constant name.
        if (requestId != null)
          generator.writeObjectField("requestId", requestId.getRequestId());
        UserId userId = request.getUserId();
        // Each of the six identifiers inside userId is written only when non-null, so a UserId
        // with none set still produces "userId":{}.
        if (userId != null) {
          generator.writeObjectFieldStart("userId");
            UniversalUserId uuid = userId.getUuid();
            if (uuid != null)
              generator.writeObjectField("uuid", uuid.getUniversalUserId());
            YandexUserId yuid = userId.getYuid();
            if (yuid != null)
              generator.writeObjectField("yuid", yuid.getYandexUserId());
            PlatformId pid = userId.getPid();
            if (pid != null)
              generator.writeObjectField("pid", pid.getPlatformId());
            DeviceId did = userId.getDid();
            if (did != null)
              generator.writeObjectField("did", did.getDeviceId());
            FlashId fuid = userId.getFuid();
            if (fuid != null)
              generator.writeObjectField("fuid", fuid.getFlashId());
            PlatformId2 pid2 = userId.getPid2();
            if (pid2 != null)
              generator.writeObjectField("pid2", pid2.getPlatformId2());
          generator.writeEndObject();
        }
        else
          generator.writeNullField("userId");
        ServiceKey serviceKey = request.getServiceKey();
        if (serviceKey != null)
          generator.writeObjectField("serviceKey", serviceKey.name());
        AccessEntry accessEntry = request.getAccessEntry();
        // accessEntry follows the same pattern: nested object when present, explicit null
        // otherwise; its optional members are left out when null.
        if (accessEntry != null) {
          generator.writeObjectFieldStart("accessEntry");
            URL access = accessEntry.getAccess();
            // URL, URI and InetAddress values are written as strings via toString(), while enum
            // values such as osFamily, browserEngine, platform and httpMethod are written via
            // name().
            if (access != null)
              generator.writeStringField("access", access.toString());
            UserAgent userAgent = accessEntry.getUserAgent();
            if (userAgent != null) {
              generator.writeObjectFieldStart("userAgent");
                OSFamily osFamily = userAgent.getOsFamily();
                if (osFamily != null)
                  generator.writeObjectField("osFamily", osFamily.name());
                Version osVersion = userAgent.getOsVersion();
                // osVersion uses the same key layout as tags.version above, so a change to how
                // Version is written has to be made in both blocks for the two to stay alike.
                if (osVersion != null) {
                  generator.writeObjectFieldStart("osVersion");
                    generator.writeNumberField("majorVersion", osVersion.getMajorVersion());
                    generator.writeNumberField("minorVersion", osVersion.getMinorVersion());
                    generator.writeNumberField("revision", osVersion.getRevision());
                    generator.writeNumberField("build", osVersion.getBuild());
                    VersionTag versionTag = osVersion.getVersionTag();
                    if (versionTag != null) {
                      generator.writeObjectFieldStart("versionTag");
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null)
                          generator.writeObjectField("tagType", tagType.name());
                        generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                      generator.writeEndObject();
                    }
                    else
                      generator.writeNullField("versionTag");
                  generator.writeEndObject();
                }
                else
                  generator.writeNullField("osVersion");
                BrowserEngine browserEngine = userAgent.getBrowserEngine();
                if (browserEngine != null)
                  generator.writeObjectField("browserEngine", browserEngine.name());
                Platform platform = userAgent.getPlatform();
                if (platform != null)
                  generator.writeObjectField("platform", platform.name());
              generator.writeEndObject();
            }
            else
              generator.writeNullField("userAgent");
            HttpStatusCodeType httpStatus = accessEntry.getHttpStatus();
            if (httpStatus != null)
              generator.writeNumberField("httpStatus", httpStatus.getHttpStatusCodeType());
            HttpMethod httpMethod = accessEntry.getHttpMethod();
            if (httpMethod != null)
              generator.writeObjectField("httpMethod", httpMethod.name());
            URI httpReferer = accessEntry.getHttpReferer();
            if (httpReferer != null)
              generator.writeStringField("httpReferer", httpReferer.toString());
            String vHost = accessEntry.getVHost();
            if (vHost != null)
              generator.writeObjectField("vHost", vHost);
            // The port, the two answer times, clusterNumber, apacheProcessId and isInternal are
            // written whenever accessEntry is present, with no null check; only realUserIp after
            // them is optional.
            generator.writeNumberField("httpClientPort", accessEntry.getHttpClientPort());
            generator.writeNumberField("timeOfAnswerInSeconds", accessEntry.getTimeOfAnswerInSeconds());
            generator.writeNumberField("timeOfAnswerInMicroSeconds", accessEntry.getTimeOfAnswerInMicroSeconds());
            generator.writeNumberField("clusterNumber", accessEntry.getClusterNumber());
            generator.writeNumberField("apacheProcessId", accessEntry.getApacheProcessId());
            generator.writeBooleanField("isInternal", accessEntry.getIsInternal());
            InetAddress realUserIp = accessEntry.getRealUserIp();
            if (realUserIp != null)
              generator.writeStringField("realUserIp", realUserIp.toString());
          generator.writeEndObject();
        }
        else
          generator.writeNullField("accessEntry");
      // Closes the top-level object. Each writeObjectFieldStart above is paired with the
      // writeEndObject at the same indentation, so a field added between such a pair lands inside
      // that nested object.
      generator.writeEndObject();
    }
  }
}
