/*
 * Writes a BatteryEvent as one nested JSON object. The key structure matches the dotted paths
 * written by BatteryEventFlatJsonSer: source.sender holds the six user identifiers, then come
 * timeContext, tags and sequenceNumber. The timeContext and tags blocks are laid out the same way
 * as in BaseRequestJsonSer. Missing sub-records become explicit nulls, missing single values are
 * left out, and primitive fields are always written.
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

public class BatteryEventJsonSer {
  /**
   * Writes exactly one object to writer and closes the generator on return or on exception. event
   * and ete must be non-null, as both are used without checks.
   */
  public static void decode(BatteryEvent event, EventTypeEnum ete, Writer writer) throws IOException {
    try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
      generator.writeStartObject();
        generator.writeObjectField("type", ete.toString());
        BatterySource source = event.getSource();
        // source is a nested object that holds only sender. When sender is null the result is
        // "source":{"sender":null}, whereas a null source gives "source":null.
        if (source != null) {
          generator.writeObjectFieldStart("source");
            UserId sender = source.getSender();
            // Each identifier is written only when non-null, so a sender with none set becomes
            // "sender":{}.
            if (sender != null) {
              generator.writeObjectFieldStart("sender");
                UniversalUserId uuid = sender.getUuid();
                if (uuid != null)
                  generator.writeObjectField("uuid", uuid.getUniversalUserId());
                YandexUserId yuid = sender.getYuid();
                if (yuid != null)
                  generator.writeObjectField("yuid", yuid.getYandexUserId());
                PlatformId pid = sender.getPid();
                if (pid != null)
                  generator.writeObjectField("pid", pid.getPlatformId());
                DeviceId did = sender.getDid();
                if (did != null)
                  generator.writeObjectField("did", did.getDeviceId());
                FlashId fuid = sender.getFuid();
                if (fuid != null)
                  generator.writeObjectField("fuid", fuid.getFlashId());
                PlatformId2 pid2 = sender.getPid2();
                if (pid2 != null)
                  generator.writeObjectField("pid2", pid2.getPlatformId2());
              generator.writeEndObject();
            }
            else
              generator.writeNullField("sender");
          generator.writeEndObject();
        }
        else
          generator.writeNullField("source");
        TimeContext timeContext = event.getTimeContext();
        // Same layout as BaseRequestJsonSer: timestamp and tz are each left out when null, so
        // timeContext can come out as {}.
        if (timeContext != null) {
          generator.writeObjectFieldStart("timeContext");
            Timestamp timestamp = timeContext.getTimestamp();
            if (timestamp != null)
              generator.writeNumberField("timestamp", timestamp.getTimestamp());
            TimeZone tz = timeContext.getTz();
            if (tz != null)
              generator.writeObjectField("tz", tz.getTimeZone());
          generator.writeEndObject();
        }
        else
          generator.writeNullField("timeContext");
        EventTagType tags = event.getTags();
        // The tags block, including version, versionTag, deprecated and priority, matches
        // BaseRequestJsonSer line for line. A change to its keys or null handling needs repeating
        // there, and in the dotted keys of BatteryEventFlatJsonSer, for the three outputs to stay
        // consistent.
        if (tags != null) {
          generator.writeObjectFieldStart("tags");
            Version version = tags.getVersion();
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
            // deprecated is always written inside a present tags object; priority is left out when
            // null rather than written as null.
            generator.writeBooleanField("deprecated", tags.getDeprecated());
            EventPriority priority = tags.getPriority();
            if (priority != null)
              generator.writeNumberField("priority", priority.getEventPriority());
          generator.writeEndObject();
        }
        else
          generator.writeNullField("tags");
        // sequenceNumber comes after all sub-records and is written unconditionally, just before
        // the top-level object is closed.
        generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
      generator.writeEndObject();
    }
  }
}
