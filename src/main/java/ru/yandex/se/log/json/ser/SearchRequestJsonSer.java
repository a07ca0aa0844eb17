/*
 * Serializes one SearchRequest into a single JSON object written to the given Writer, with nested
 * objects that follow the getter structure (timeContext, tags, userId, accessEntry with its
 * userAgent, location, experiment, appVersion). The one static method walks the request top to
 * bottom, so keys appear in exactly the order they are written. Composite parts that are null
 * become explicit JSON nulls, while null scalar wrappers, enums and strings are left out. Number
 * and boolean getters are written whenever their parent object is.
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

public class SearchRequestJsonSer {
  /**
   * The event type comes from ete rather than from se, so the caller decides the "type" label,
   * which is written first. The JSON is produced as a side effect on writer, and an IOException
   * from the generator propagates to the caller.
   */
  public static void decode(SearchRequest se, EventTypeEnum ete, Writer writer) throws IOException {
    // Try-with-resources closes the generator when the object is done or a write fails; closing
    // flushes Jackson's buffered output, so the tail of the JSON may not reach writer until this
    // block exits.
    try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
      gen.writeStartObject();
      // ete is written via toString(), whereas every other enum below uses name(), so the two can
      // differ if the enum overrides toString().
      gen.writeObjectField("type", ete.toString());

      TimeContext timeContext = se.getTimeContext();
      // A missing timeContext still yields a key, e.g. "timeContext":null; compare requestId
      // below, whose key is simply absent when null.
      if (timeContext != null) {
        gen.writeObjectFieldStart("timeContext");
        Timestamp timestamp = timeContext.getTimestamp();
        // Inner fields are optional on their own: a timeContext with neither timestamp nor tz is
        // written as an empty object {}.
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


      EventTagType tags = se.getTags();
      if (tags != null) {
        gen.writeObjectFieldStart("tags");
        Version version = tags.getVersion();
        if (version != null) {
          // This version block (four numbers plus an optional versionTag) is repeated for
          // userAgent.osVersion and appVersion; consumers see the same shape in all three places,
          // so a change to one copy has to be made to the others as well.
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
              // Enum values are emitted by constant name, so renaming a VersionMeta constant
              // changes the JSON text.
              gen.writeObjectField("tagType", tagType.name());
            }
            // tagIndex is written even when tagType is null, so a versionTag object always has at
            // least this key.
            gen.writeNumberField("tagIndex", versionTag.getTagIndex());
            gen.writeEndObject();
          } else {
            gen.writeNullField("versionTag");
          }
          gen.writeEndObject();
        } else {
          gen.writeNullField("version");
        }
        // deprecated is written whenever tags exists, false included; priority is the one optional
        // field inside tags.
        gen.writeBooleanField("deprecated", tags.getDeprecated());
        EventPriority priority = tags.getPriority();
        if (priority != null) {
          gen.writeNumberField("priority", priority.getEventPriority());
        }
        gen.writeEndObject();
      } else {
        gen.writeNullField("tags");
      }

      RequestId requestId = se.getRequestId();
      if (requestId != null) {
        // requestId is emitted as the wrapper's raw value and dropped entirely when null, not
        // written as null.
        gen.writeObjectField("requestId", requestId.getRequestId());
      }

      UserId userId = se.getUserId();
      if (userId != null) {
        gen.writeObjectFieldStart("userId");
        // Each of the six identifiers is checked separately; a userId with none set produces
        // "userId":{}.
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

      ServiceKey serviceKey = se.getServiceKey();
      if (serviceKey != null) {
        gen.writeObjectField("serviceKey", serviceKey.name());
      }

      AccessEntry accessEntry = se.getAccessEntry();
      if (accessEntry != null) {
        gen.writeObjectFieldStart("accessEntry");
        URL access = accessEntry.getAccess();
        if (access != null) {
          // URL, URI and InetAddress values are written through toString() as plain JSON strings.
          gen.writeStringField("access", access.toString());
        }
        UserAgent userAgent = accessEntry.getUserAgent();
        if (userAgent != null) {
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
        // These five numbers and isInternal are written unconditionally whenever accessEntry
        // exists, unlike the null-checked fields around them.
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

      RequestId parentRequestId = se.getParentRequestId();
      if (parentRequestId != null) {
        // Same encoding as requestId: the raw id, or no key at all.
        gen.writeObjectField("parentRequestId", parentRequestId.getRequestId());
      }

      Location location = se.getLocation();
      if (location != null) {
        gen.writeObjectFieldStart("location");
        // latitude, longitude and accuracy are always written together; there is no per-field
        // check inside location.
        gen.writeNumberField("latitude", location.getLatitude());
        gen.writeNumberField("longitude", location.getLongitude());
        gen.writeNumberField("accuracy", location.getAccuracy());
        gen.writeEndObject();
      } else {
        gen.writeNullField("location");
      }

      Experiment experiment = se.getExperiment();
      if (experiment != null) {
        gen.writeObjectFieldStart("experiment");
        gen.writeNumberField("experimentId", experiment.getExperimentId());
        gen.writeNumberField("configId", experiment.getConfigId());
        gen.writeEndObject();
      } else {
        gen.writeNullField("experiment");
      }

      Version appVersion = se.getAppVersion();
      if (appVersion != null) {
        // Third copy of the version layout, with the same keys and null rules as tags.version.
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

      Platform platform = se.getPlatform();
      if (platform != null) {
        // Top-level platform and timezone are separate from userAgent.platform and timeContext.tz
        // and are written independently, each omitted when null.
        gen.writeObjectField("platform", platform.name());
      }

      TimeZone timezone = se.getTimezone();
      if (timezone != null) {
        gen.writeObjectField("timezone", timezone.getTimeZone());
      }

      Locale locale = se.getLocale();
      if (locale != null) {
        gen.writeObjectField("locale", locale.getLocale());
      }

      // regionId and internal are written on every call, whatever the request holds.
      gen.writeNumberField("regionId", se.getRegionId());
      gen.writeBooleanField("internal", se.getInternal());

      String referer = se.getReferer();
      if (referer != null) {
        // referer and text are raw strings that the generator escapes as JSON strings; a null
        // value omits the key.
        gen.writeObjectField("referer", referer);
      }

      String text = se.getText();
      if (text != null) {
        gen.writeObjectField("text", text);
      }

      // Closes the top-level object; every writeObjectFieldStart above has its own writeEndObject,
      // so the nesting balances here.
      gen.writeEndObject();
    }
  }
}
