/*
 * Serializes a CreationServerEventErrorEvent into one nested JSON object on the given Writer,
 * streaming it key by key through a Jackson generator taken from the shared factory. Keys come in
 * a fixed order: type, timeContext, tags, requestId, userId, errorContext. A null group becomes an
 * explicit JSON null, but a null leaf wrapper is left out entirely, so a reader must treat an
 * absent key and a null key differently. The error message bytes are emitted as Base64 text.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.CreationServerEventErrorEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.ErrorContext;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;
import ru.yandex.se.log.ZippedString;

public class CreationServerEventErrorEventJsonSer {
  /**
   * Nothing is returned and the JSON goes only to w. The event and ete are dereferenced without
   * checks, so both must be non-null.
   */
  public static void decode(CreationServerEventErrorEvent _t, EventTypeEnum ete, Writer w)
    throws IOException {
    // The try-with-resources closes the generator on every exit, including when a write throws.
    try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
      jgen.writeStartObject();
      // The type key always comes first and takes ete's toString text, which the caller supplies
      // rather than it being derived from _t.
      jgen.writeObjectField("type", ete.toString());
      TimeContext tc = _t.getTimeContext();
      // A null context gives "timeContext": null, while a present context with neither timestamp
      // nor zone still gives an empty object {}.
      if (tc != null) {
        jgen.writeObjectFieldStart("timeContext");
        Timestamp t = tc.getTimestamp();
        if (t != null) {
          jgen.writeNumberField("timestamp", t.getTimestamp());
        }

        TimeZone timezone = tc.getTz();
        if (timezone != null) {
          jgen.writeObjectField("tz", timezone.getTimeZone());
        }
        jgen.writeEndObject();
      } else {
        jgen.writeNullField("timeContext");
      }

      EventTagType tags = _t.getTags();
      if (tags != null) {
        jgen.writeObjectFieldStart("tags");
        Version version = tags.getVersion();
        // Once version exists, its four numeric parts are always written; only versionTag and its
        // tagType may be missing.
        if (version != null) {
          jgen.writeObjectFieldStart("version");
          jgen.writeNumberField("majorVersion", version.getMajorVersion());
          jgen.writeNumberField("minorVersion", version.getMinorVersion());
          jgen.writeNumberField("revision", version.getRevision());
          jgen.writeNumberField("build", version.getBuild());
          VersionTag versionTag = version.getVersionTag();
          if (versionTag != null) {
            jgen.writeObjectFieldStart("versionTag");
            VersionMeta versionMeta = versionTag.getTagType();
            if (versionMeta != null) {
              jgen.writeObjectField("tagType", versionMeta.name());
            }
            // tagIndex is written even when tagType is null, giving for example {"tagIndex":3}
            // with no tagType key.
            jgen.writeNumberField("tagIndex", versionTag.getTagIndex());
            jgen.writeEndObject();
          } else {
            jgen.writeNullField("versionTag");
          }
          jgen.writeEndObject();
        } else {
          jgen.writeNullField("version");
        }

        // deprecated has no null branch and is written whenever tags is present.
        jgen.writeBooleanField("deprecated", tags.getDeprecated());

        EventPriority eventPriority = tags.getPriority();
        if (eventPriority != null) {
          jgen.writeNumberField("priority", eventPriority.getEventPriority());
        }
        jgen.writeEndObject();
      } else {
        jgen.writeNullField("tags");
      }
      RequestId requestId = _t.getRequestId();
      // Unlike the groups, a missing requestId drops the key instead of writing null.
      if (requestId != null) {
        jgen.writeObjectField("requestId", requestId.getRequestId());
      }
      UserId userId = _t.getUserId();
      // Each of the six identifiers is emitted only if present, so a UserId with none of them set
      // yields "userId": {}.
      if (userId != null) {
        jgen.writeObjectFieldStart("userId");
        UniversalUserId uuid = userId.getUuid();
        if (uuid != null) {
          jgen.writeObjectField("uuid", uuid.getUniversalUserId());
        }
        YandexUserId ydi = userId.getYuid();
        if (ydi != null) {
          jgen.writeObjectField("yuid", ydi.getYandexUserId());
        }
        PlatformId pid = userId.getPid();
        if (pid != null) {
          jgen.writeObjectField("pid", pid.getPlatformId());
        }
        DeviceId did = userId.getDid();
        if (did != null) {
          jgen.writeObjectField("did", did.getDeviceId());
        }
        FlashId fuid = userId.getFuid();
        if (fuid != null) {
          jgen.writeObjectField("fuid", fuid.getFlashId());
        }
        PlatformId2 pid2 = userId.getPid2();
        if (pid2 != null) {
          jgen.writeObjectField("pid2", pid2.getPlatformId2());
        }
        jgen.writeEndObject();
      } else {
        jgen.writeNullField("userId");
      }

      ErrorContext errorContext = _t.getErrorContext();
      if (errorContext != null) {
        jgen.writeObjectFieldStart("errorContext");
        ZippedString zStr = errorContext.getMessage();
        // The message key is skipped both for a null ZippedString and for one whose getBytes is
        // null. Otherwise writeBinaryField writes the raw bytes from getBytes as Base64 text.
        if (zStr != null && zStr.getBytes() != null) {
          jgen.writeBinaryField("message", zStr.getBytes());
        }

        UserId userId2 = errorContext.getErrorUserId();
        // This block uses the same six identifier keys and null rules as the top-level userId
        // block, nested under errorUserId.
        if (userId2 != null) {
          jgen.writeObjectFieldStart("errorUserId");
          UniversalUserId uuid2 = userId2.getUuid();
          if (uuid2 != null) {
            jgen.writeObjectField("uuid", uuid2.getUniversalUserId());
          }
          YandexUserId ydi2 = userId2.getYuid();
          if (ydi2 != null) {
            jgen.writeObjectField("yuid", ydi2.getYandexUserId());
          }
          PlatformId pid2 = userId2.getPid();
          if (pid2 != null) {
            jgen.writeObjectField("pid", pid2.getPlatformId());
          }
          DeviceId did2 = userId2.getDid();
          if (did2 != null) {
            jgen.writeObjectField("did", did2.getDeviceId());
          }
          FlashId fuid2 = userId2.getFuid();
          if (fuid2 != null) {
            jgen.writeObjectField("fuid", fuid2.getFlashId());
          }
          PlatformId2 pid3 = userId2.getPid2();
          if (pid3 != null) {
            jgen.writeObjectField("pid2", pid3.getPlatformId2());
          }
          jgen.writeEndObject();
        } else {
          jgen.writeNullField("errorUserId");
        }
        jgen.writeEndObject();
      } else {
        jgen.writeNullField("errorContext");
      }

      // This closes the root object. Each writeObjectFieldStart above is matched by a
      // writeEndObject in its own branch, which keeps later keys at the right depth.
      jgen.writeEndObject();

    }
  }
}
