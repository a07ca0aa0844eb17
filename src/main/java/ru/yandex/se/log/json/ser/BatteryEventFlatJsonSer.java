/*
 * Writes a BatteryEvent as a single-level JSON object whose keys are dotted paths, such as
 * "source.sender.uuid" or "tags.version.build", instead of nested objects. It visits the same
 * fields in the same order as BatteryEventJsonSer, with the same null handling per level. A
 * missing sub-record yields its path prefix set to null, and missing leaves are left out.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.BatteryEvent;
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

public class BatteryEventFlatJsonSer {
  /**
   * Emits one flat object to writer through a generator that is closed on exit. event and ete must
   * be non-null, since both are dereferenced without checks.
   */
  public static void decode(BatteryEvent event, EventTypeEnum ete, Writer writer) throws IOException {
    try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
      generator.writeStartObject();
        generator.writeObjectField("type", ete.toString());
        BatterySource source = event.getSource();
        // No JSON object is opened for source or sender; their contents are written as top-level
        // keys. If source is present but sender is null, the output holds "source.sender":null and
        // no "source" key at all. If sender is present but all six identifiers are null, no
        // source-related key appears.
        if (source != null) {
          UserId sender = source.getSender();
          if (sender != null) {
            UniversalUserId uuid = sender.getUuid();
            if (uuid != null)
              generator.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
            YandexUserId yuid = sender.getYuid();
            if (yuid != null)
              generator.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
            PlatformId pid = sender.getPid();
            if (pid != null)
              generator.writeObjectField("source.sender.pid", pid.getPlatformId());
            DeviceId did = sender.getDid();
            if (did != null)
              generator.writeObjectField("source.sender.did", did.getDeviceId());
            FlashId fuid = sender.getFuid();
            if (fuid != null)
              generator.writeObjectField("source.sender.fuid", fuid.getFlashId());
            PlatformId2 pid2 = sender.getPid2();
            if (pid2 != null)
              generator.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
          }
          else
            generator.writeNullField("source.sender");
        }
        else
          generator.writeNullField("source");
        TimeContext timeContext = event.getTimeContext();
        // A timeContext with both parts null writes nothing, whereas a null timeContext writes
        // "timeContext":null, so the two cases differ only by that key's presence.
        if (timeContext != null) {
            Timestamp timestamp = timeContext.getTimestamp();
            if (timestamp != null)
              generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
            TimeZone tz = timeContext.getTz();
            if (tz != null)
              generator.writeObjectField("timeContext.tz", tz.getTimeZone());
        }
        else
          generator.writeNullField("timeContext");
        EventTagType tags = event.getTags();
        if (tags != null) {
            Version version = tags.getVersion();
            // The four version numbers are always written when version exists. Under a present
            // versionTag, tagIndex is always written and tagType only when non-null.
            if (version != null) {
                generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                generator.writeNumberField("tags.version.revision", version.getRevision());
                generator.writeNumberField("tags.version.build", version.getBuild());
                VersionTag versionTag = version.getVersionTag();
                if (versionTag != null) {
                    VersionMeta tagType = versionTag.getTagType();
                    if (tagType != null)
                      generator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                    generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                }
                else
                  generator.writeNullField("tags.version.versionTag");
            }
            else
              generator.writeNullField("tags.version");
            // tags.deprecated is written whenever tags is present; tags.priority is left out when
            // null.
            generator.writeBooleanField("tags.deprecated", tags.getDeprecated());
            EventPriority priority = tags.getPriority();
            if (priority != null)
              generator.writeNumberField("tags.priority", priority.getEventPriority());
        }
        else
          generator.writeNullField("tags");
        // sequenceNumber is always the last key and has no null check.
        generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
      generator.writeEndObject();
    }
  }
}
