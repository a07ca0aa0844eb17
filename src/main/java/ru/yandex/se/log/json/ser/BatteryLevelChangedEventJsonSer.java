/*
 * Writes one BatteryLevelChangedEvent as a nested JSON object onto the given Writer, mirroring the
 * event's object tree: source holds sender, and tags holds version, which holds versionTag. Each
 * present group is opened with writeObjectFieldStart and closed with a matching writeEndObject, so
 * the start and end calls must stay paired and in this order. A null group becomes a null field
 * under its own short name inside its parent, and a null leaf is omitted.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.BatteryLevelChangedEvent;
import ru.yandex.se.log.BatterySource;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class BatteryLevelChangedEventJsonSer {
  
  /**
   * The "type" value comes from ete.toString(), not from msg, and the generator is closed by the
   * try block when decode returns or throws.
   */
  public static void decode(BatteryLevelChangedEvent msg, EventTypeEnum ete, Writer fos) throws IOException {
    try (JsonGenerator jFactory = LogJsonParser.JSON_FACTORY.createGenerator(fos)) {
      jFactory.writeStartObject();
      jFactory.writeObjectField("type", ete.toString());
      BatterySource source = msg.getSource();
      if (source != null) {
        // Field names inside this object are relative, so the sender ids below appear as "uuid"
        // and so on within "source" and "sender".
        jFactory.writeObjectFieldStart("source");
        UserId sender = source.getSender();
        if (sender!=null) {
          jFactory.writeObjectFieldStart("sender");
          UniversalUserId uuid = sender.getUuid();
          if (uuid!=null) {
            jFactory.writeObjectField("uuid", uuid.getUniversalUserId());
          }
          YandexUserId yuid = sender.getYuid();
          if (yuid!=null) {
            jFactory.writeObjectField("yuid", yuid.getYandexUserId());
          }
          PlatformId pid = sender.getPid();
          if (pid!=null) {
            jFactory.writeObjectField("pid", pid.getPlatformId());
          }
          DeviceId did = sender.getDid();
          if (did!=null) {
            jFactory.writeObjectField("did", did.getDeviceId());
          }
          FlashId fuid = sender.getFuid();
          if (fuid!=null) {
            jFactory.writeObjectField("fuid", fuid.getFlashId());
          }
          PlatformId2 pid2 = sender.getPid2();
          if (pid2!=null) {
            jFactory.writeObjectField("pid2", pid2.getPlatformId2());
          }
          // Closes "sender"; the writeEndObject after the else closes "source". Moving either call
          // would nest later fields inside the wrong object or make the generator reject the end
          // call.
          jFactory.writeEndObject();
        } else {
          // Example: a source with no sender produces "source":{"sender":null}, whereas a null
          // source produces "source":null.
          jFactory.writeNullField("sender");
        }
        jFactory.writeEndObject();
      } else {
        jFactory.writeNullField("source");
      }
      TimeContext timeContext = msg.getTimeContext();
      if (timeContext != null) {
        jFactory.writeObjectFieldStart("timeContext");
        Timestamp timestamp = timeContext.getTimestamp();
        if (timestamp!=null) {
          // The timestamp is written as a JSON number; tz uses writeObjectField, so its JSON form
          // follows the runtime type of getTimeZone().
          jFactory.writeNumberField("timestamp", timestamp.getTimestamp());
        }
        TimeZone tz = timeContext.getTz();
        if (tz!=null) {
          jFactory.writeObjectField("tz", tz.getTimeZone());
        }
        jFactory.writeEndObject();
      } else {
        jFactory.writeNullField("timeContext");
      }
      EventTagType tags = msg.getTags();
      if (tags != null) {
        jFactory.writeObjectFieldStart("tags");
        Version version = tags.getVersion();
        if (version != null) {
          jFactory.writeObjectFieldStart("version");
          // The four version numbers are written whenever version is non-null, without individual
          // null checks.
          jFactory.writeNumberField("majorVersion", version.getMajorVersion());
          jFactory.writeNumberField("minorVersion", version.getMinorVersion());
          jFactory.writeNumberField("revision", version.getRevision());
          jFactory.writeNumberField("build", version.getBuild());
          VersionTag versionTag = version.getVersionTag();
          if (versionTag != null) {
            jFactory.writeObjectFieldStart("versionTag");
            VersionMeta tagType = versionTag.getTagType();
            if (tagType!=null) {
              // tagType is written as its enum constant name, and tagIndex follows even when
              // tagType is null.
              jFactory.writeObjectField("tagType", tagType.name());
            }
            jFactory.writeNumberField("tagIndex", versionTag.getTagIndex());
            jFactory.writeEndObject();
          } else {
            jFactory.writeNullField("versionTag");
          }
          // Closes "version", which must happen before deprecated and priority are written so they
          // land in "tags".
          jFactory.writeEndObject();
        } else {
          jFactory.writeNullField("version");
        }
        // deprecated is written for every non-null tags, while priority is left out when its
        // wrapper is null.
        jFactory.writeBooleanField("deprecated", tags.getDeprecated());
        EventPriority priority = tags.getPriority();
        if (priority!=null) {
          jFactory.writeNumberField("priority", priority.getEventPriority());
        }
        jFactory.writeEndObject();
      } else {
        jFactory.writeNullField("tags");
      }
      // sequenceNumber and level are written unconditionally at the top level, after "tags" has
      // been closed.
      jFactory.writeNumberField("sequenceNumber", msg.getSequenceNumber());
      jFactory.writeNumberField("level", msg.getLevel());
      jFactory.writeEndObject();
    }
  }
}
