/*
 * Writes one ServerUserBirth as a single nested JSON object to a Writer through a Jackson
 * JsonGenerator from LogJsonParser.JSON_FACTORY. It carries the same data as
 * ServerUserBirthFlatJsonSer but keeps each part as a sub-object: the flat key tags.version.build
 * becomes build inside version inside tags here. Parts are written in the fixed order type,
 * timeContext, tags, requestId, userId, reason, errorMessage, and each sub-object is closed before
 * the next key. An absent object-valued part becomes an explicit null, and an absent single value
 * is left out.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerUserBirth;
import ru.yandex.se.log.ServerUserBirthReason;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ServerUserBirthJsonSer {
  public static void decode(ServerUserBirth inventoryEvent, EventTypeEnum eventType, Writer osWriter) throws
      IOException {

    // The generator is closed, and so flushed to osWriter, when the try ends, whether the body
    // finishes or throws partway through an object.
    try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(osWriter)) {
      jgen.writeStartObject();

      // eventType is written through toString(), while the enum values further down use name(), so
      // the two can differ if toString() is overridden.
      jgen.writeObjectField("type", eventType.toString());

      TimeContext timeContext = inventoryEvent.getTimeContext();
      if (timeContext != null) {
        // Each writeObjectFieldStart must be paired with a writeEndObject before the next sibling
        // key. Otherwise every later key is nested inside the unclosed object.
        jgen.writeObjectFieldStart("timeContext");
        Timestamp timestamp = timeContext.getTimestamp();
        if (timestamp != null) {
          jgen.writeNumberField("timestamp", timestamp.getTimestamp());
        }
        TimeZone tz = timeContext.getTz();
        if (tz != null) {
          jgen.writeObjectField("tz", tz.getTimeZone());
        }
        jgen.writeEndObject();
      } else {
        jgen.writeNullField("timeContext");
      }

      EventTagType tags = inventoryEvent.getTags();
      if (tags != null) {
        jgen.writeObjectFieldStart("tags");
        Version version = tags.getVersion();
        if (version != null) {
          jgen.writeObjectFieldStart("version");
          jgen.writeNumberField("majorVersion", version.getMajorVersion());
          jgen.writeNumberField("minorVersion", version.getMinorVersion());
          jgen.writeNumberField("revision", version.getRevision());
          jgen.writeNumberField("build", version.getBuild());
          VersionTag versionTag = version.getVersionTag();
          // A versionTag whose tagType is null still carries its index, for example {"tagIndex":
          // 2} for an index of 2.
          if (versionTag != null) {
            jgen.writeObjectFieldStart("versionTag");
            VersionMeta tagType = versionTag.getTagType();
            if (tagType != null) {
              jgen.writeObjectField("tagType", tagType.name());
            }
            jgen.writeNumberField("tagIndex", versionTag.getTagIndex());
            jgen.writeEndObject();
          } else {
            jgen.writeNullField("versionTag");
          }
          jgen.writeEndObject();
        } else {
          jgen.writeNullField("version");
        }
        // deprecated is written with no null check whenever tags is present, even when version was
        // written as null.
        jgen.writeBooleanField("deprecated", tags.getDeprecated());
        EventPriority priority = tags.getPriority();
        if (priority != null) {
          jgen.writeNumberField("priority", priority.getEventPriority());
        }
        jgen.writeEndObject();
      } else {
        jgen.writeNullField("tags");
      }

      RequestId requestId = inventoryEvent.getRequestId();
      if (requestId != null) {
        jgen.writeObjectField("requestId", requestId.getRequestId());
      }

      UserId userId = inventoryEvent.getUserId();
      if (userId != null) {
        // Only non-null identifiers are written. A UserId holding none of the six produces an
        // empty "userId": {} rather than a null.
        jgen.writeObjectFieldStart("userId");
        UniversalUserId uuid = userId.getUuid();
        if (uuid != null) {
          jgen.writeObjectField("uuid", uuid.getUniversalUserId());
        }
        YandexUserId yuid = userId.getYuid();
        if (yuid != null) {
          jgen.writeObjectField("yuid", yuid.getYandexUserId());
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

      // reason and errorMessage are omitted rather than nulled when unset. The generator escapes
      // quotes and control characters inside errorMessage, so free text cannot break the object.
      ServerUserBirthReason reason = inventoryEvent.getReason();
      if (reason != null) {
        jgen.writeObjectField("reason", reason.name());
      }

      String errorMessage = inventoryEvent.getErrorMessage();
      if (errorMessage != null) {
        jgen.writeObjectField("errorMessage", errorMessage);
      }
      jgen.writeEndObject();
    }
  }
}
