/*
 * Writes one BatteryLevelChangedEvent as a single flat JSON object onto the given Writer, naming
 * each nested value by its dotted path, such as "source.sender.uuid", instead of nesting objects.
 * The decode method walks source, timeContext and tags in that fixed order, then appends
 * sequenceNumber and level. A null group is written as an explicit null under its own path, while
 * a null leaf inside a present group is left out, so a reader sees a missing key and a null key in
 * different cases.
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

public class BatteryLevelChangedEventFlatJsonSer {
  
  /**
   * The "type" value is taken from ete.toString(), not from msg. The try block closes the
   * generator whether decode returns normally or throws.
   */
  public static void decode(BatteryLevelChangedEvent msg, EventTypeEnum ete, Writer fos) throws IOException {
    try (JsonGenerator jFactory = LogJsonParser.JSON_FACTORY.createGenerator(fos)) {
      jFactory.writeStartObject();
      jFactory.writeObjectField("type", ete.toString());
      BatterySource source = msg.getSource();
      // For example, a source whose sender is null yields "source.sender":null and no sender
      // leaves, while a null source yields only "source":null and nothing deeper.
      if (source != null) {
        UserId sender = source.getSender();
        if (sender!=null) {
          // Each of the six sender ids is written only when its wrapper object is non-null, so an
          // output may carry any subset of them, in this fixed order.
          UniversalUserId uuid = sender.getUuid();
          if (uuid!=null) {
            jFactory.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
          }
          YandexUserId yuid = sender.getYuid();
          if (yuid!=null) {
            jFactory.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
          }
          PlatformId pid = sender.getPid();
          if (pid!=null) {
            jFactory.writeObjectField("source.sender.pid", pid.getPlatformId());
          }
          DeviceId did = sender.getDid();
          if (did!=null) {
            jFactory.writeObjectField("source.sender.did", did.getDeviceId());
          }
          FlashId fuid = sender.getFuid();
          if (fuid!=null) {
            jFactory.writeObjectField("source.sender.fuid", fuid.getFlashId());
          }
          PlatformId2 pid2 = sender.getPid2();
          if (pid2!=null) {
            jFactory.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
          }
        } else {
          jFactory.writeNullField("source.sender");
        }
      } else {
        jFactory.writeNullField("source");
      }
      TimeContext timeContext = msg.getTimeContext();
      if (timeContext != null) {
        Timestamp timestamp = timeContext.getTimestamp();
        if (timestamp!=null) {
          // The timestamp goes out as a JSON number, while tz below goes through writeObjectField,
          // which picks the JSON form from the runtime type of getTimeZone().
          jFactory.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
        }
        TimeZone tz = timeContext.getTz();
        if (tz!=null) {
          jFactory.writeObjectField("timeContext.tz", tz.getTimeZone());
        }
      } else {
        jFactory.writeNullField("timeContext");
      }
      EventTagType tags = msg.getTags();
      if (tags != null) {
        Version version = tags.getVersion();
        if (version != null) {
          // The four version numbers have no individual null checks and are written whenever
          // version is non-null.
          jFactory.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
          jFactory.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
          jFactory.writeNumberField("tags.version.revision", version.getRevision());
          jFactory.writeNumberField("tags.version.build", version.getBuild());
          VersionTag versionTag = version.getVersionTag();
          if (versionTag != null) {
            VersionMeta tagType = versionTag.getTagType();
            if (tagType!=null) {
              // tagType is written as its enum constant name, and tagIndex is written even when
              // tagType is null.
              jFactory.writeObjectField("tags.version.versionTag.tagType", tagType.name());
            }
            jFactory.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
          } else {
            jFactory.writeNullField("tags.version.versionTag");
          }
        } else {
          jFactory.writeNullField("tags.version");
        }
        // deprecated is written for every non-null tags, while priority is omitted when its
        // wrapper is null.
        jFactory.writeBooleanField("tags.deprecated", tags.getDeprecated());
        EventPriority priority = tags.getPriority();
        if (priority!=null) {
          jFactory.writeNumberField("tags.priority", priority.getEventPriority());
        }
      } else {
        jFactory.writeNullField("tags");
      }
      // sequenceNumber and level are written in every output object, after all groups, and
      // writeEndObject then closes the single top-level object.
      jFactory.writeNumberField("sequenceNumber", msg.getSequenceNumber());
      jFactory.writeNumberField("level", msg.getLevel());
      jFactory.writeEndObject();
    }
  }
}
