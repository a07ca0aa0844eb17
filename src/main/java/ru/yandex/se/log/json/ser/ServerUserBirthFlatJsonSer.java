/*
 * Writes one ServerUserBirth as a single flat JSON object to a Writer, using a Jackson
 * JsonGenerator from LogJsonParser.JSON_FACTORY. Nested parts are not opened as sub-objects. Each
 * leaf is written at top level under a dotted key that spells its path, such as
 * tags.version.build. When a part is absent, its path prefix is written once as a null key, and
 * absent single values are omitted. Keys come out in the fixed order type, timeContext, tags,
 * requestId, userId, reason, errorMessage.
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

public class ServerUserBirthFlatJsonSer {
  public static void decode(ServerUserBirth inventoryEvent, EventTypeEnum eventType, Writer osWriter) throws
      IOException {

    // Closing the generator when the try ends flushes the buffered output, also when a write
    // throws midway and leaves a partial object behind.
    try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(osWriter)) {
      jgen.writeStartObject();

      jgen.writeObjectField("type", eventType.toString());

      // A null timeContext writes "timeContext": null. A present one whose timestamp and tz are
      // both null writes no key at all, so a reader cannot tell it was there.
      TimeContext timeContext = inventoryEvent.getTimeContext();
      if (timeContext != null) {
        Timestamp timestamp = timeContext.getTimestamp();
        if (timestamp != null) {
          jgen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
        }
        TimeZone tz = timeContext.getTz();
        if (tz != null) {
          jgen.writeObjectField("timeContext.tz", tz.getTimeZone());
        }
      } else {
        jgen.writeNullField("timeContext");
      }

      EventTagType tags = inventoryEvent.getTags();
      if (tags != null) {
        Version version = tags.getVersion();
        // Example: tags with a null version and a priority of 3 yield "tags.version": null, then
        // "tags.deprecated" with the flag's value, then "tags.priority": 3. The deprecated flag is
        // written whenever tags is present.
        if (version != null) {
          jgen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
          jgen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
          jgen.writeNumberField("tags.version.revision", version.getRevision());
          jgen.writeNumberField("tags.version.build", version.getBuild());
          VersionTag versionTag = version.getVersionTag();
          if (versionTag != null) {
            VersionMeta tagType = versionTag.getTagType();
            if (tagType != null) {
              // The dotted key strings are written out by hand here. Nothing ties them to the
              // nested layout that ServerUserBirthJsonSer writes, so a renamed field must be
              // changed in both places.
              jgen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
            }
            jgen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
          } else {
            jgen.writeNullField("tags.version.versionTag");
          }
        } else {
          jgen.writeNullField("tags.version");
        }
        jgen.writeBooleanField("tags.deprecated", tags.getDeprecated());
        EventPriority priority = tags.getPriority();
        if (priority != null) {
          jgen.writeNumberField("tags.priority", priority.getEventPriority());
        }
      } else {
        jgen.writeNullField("tags");
      }

      RequestId requestId = inventoryEvent.getRequestId();
      if (requestId != null) {
        jgen.writeObjectField("requestId", requestId.getRequestId());
      }

      UserId userId = inventoryEvent.getUserId();
      // With a present userId, only its non-null identifiers appear, each as userId.<name>. If all
      // six are null, no userId key is written at all.
      if (userId != null) {
        UniversalUserId uuid = userId.getUuid();
        if (uuid != null) {
          jgen.writeObjectField("userId.uuid", uuid.getUniversalUserId());
        }
        YandexUserId yuid = userId.getYuid();
        if (yuid != null) {
          jgen.writeObjectField("userId.yuid", yuid.getYandexUserId());
        }
        PlatformId pid = userId.getPid();
        if (pid != null) {
          jgen.writeObjectField("userId.pid", pid.getPlatformId());
        }
        DeviceId did = userId.getDid();
        if (did != null) {
          jgen.writeObjectField("userId.did", did.getDeviceId());
        }
        FlashId fuid = userId.getFuid();
        if (fuid != null) {
          jgen.writeObjectField("userId.fuid", fuid.getFlashId());
        }
        PlatformId2 pid2 = userId.getPid2();
        if (pid2 != null) {
          jgen.writeObjectField("userId.pid2", pid2.getPlatformId2());
        }
      } else {
        jgen.writeNullField("userId");
      }

      ServerUserBirthReason reason = inventoryEvent.getReason();
      if (reason != null) {
        // reason is written as its enum constant name and errorMessage as the string it holds.
        // Both are omitted rather than nulled when unset.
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
