/*
 * Writes one SignalStrengthEvent as a single flat JSON object to a Writer, using a Jackson
 * JsonGenerator from LogJsonParser.JSON_FACTORY. Each nested leaf is written at top level under a
 * dotted path key, for example source.sender.yuid or tags.version.build. Keys follow the fixed
 * order type, source, timeContext, tags, sequenceNumber, dB. An absent part is written once as a
 * null key at the depth where it is missing, while absent single values are omitted. The sender
 * identity sits under source.sender, and there is no top-level userId or requestId.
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
import ru.yandex.se.log.SignalStrengthEvent;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SignalStrengthEventFlatJsonSer {
  public static void decode(SignalStrengthEvent inventoryEvent, EventTypeEnum eventType, Writer osWriter) throws
      IOException {

    // Closing the generator at the end of the try flushes output to osWriter, including a partial
    // object if a getter or write throws.
    try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(osWriter)) {
      jgen.writeStartObject();

      jgen.writeObjectField("type", eventType.toString());

      // The null key names the first missing level. A null source writes "source": null, while a
      // present source with a null sender writes "source.sender": null instead.
      SysSource source = inventoryEvent.getSource();
      if (source != null) {
        UserId sender = source.getSender();
        if (sender != null) {
          // Each of the six sender identifiers is optional. A sender holding none of them leaves
          // no source key in the output at all.
          UniversalUserId uuid = sender.getUuid();
          if (uuid != null) {
            jgen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
          }
          YandexUserId yuid = sender.getYuid();
          if (yuid != null) {
            jgen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
          }
          PlatformId pid = sender.getPid();
          if (pid != null) {
            jgen.writeObjectField("source.sender.pid", pid.getPlatformId());
          }
          DeviceId did = sender.getDid();
          if (did != null) {
            jgen.writeObjectField("source.sender.did", did.getDeviceId());
          }
          FlashId fuid = sender.getFuid();
          if (fuid != null) {
            jgen.writeObjectField("source.sender.fuid", fuid.getFlashId());
          }
          PlatformId2 pid2 = sender.getPid2();
          if (pid2 != null) {
            jgen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
          }
        } else {
          jgen.writeNullField("source.sender");
        }
      } else {
        jgen.writeNullField("source");
      }

      TimeContext timeContext = inventoryEvent.getTimeContext();
      // A present timeContext is written only through its leaves. With both timestamp and tz null
      // it leaves no key, unlike a null timeContext, which writes "timeContext": null.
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
        if (version != null) {
          // The version numbers and tagIndex are written without null checks whenever their parent
          // is present. A missing versionTag is marked by "tags.version.versionTag": null.
          jgen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
          jgen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
          jgen.writeNumberField("tags.version.revision", version.getRevision());
          jgen.writeNumberField("tags.version.build", version.getBuild());
          VersionTag versionTag = version.getVersionTag();
          if (versionTag != null) {
            VersionMeta tagType = versionTag.getTagType();
            if (tagType != null) {
              jgen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
            }
            jgen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
          } else {
            jgen.writeNullField("tags.version.versionTag");
          }
        } else {
          jgen.writeNullField("tags.version");
        }
        // The deprecated flag is written whenever tags exists, even if version was written as null
        // above it.
        jgen.writeBooleanField("tags.deprecated", tags.getDeprecated());
        EventPriority priority = tags.getPriority();
        if (priority != null) {
          jgen.writeNumberField("tags.priority", priority.getEventPriority());
        }
      } else {
        jgen.writeNullField("tags");
      }

      // sequenceNumber and dB close the object. They are written unconditionally, with no range
      // check on either value.
      jgen.writeNumberField("sequenceNumber", inventoryEvent.getSequenceNumber());
      jgen.writeNumberField("dB", inventoryEvent.getDB());
      jgen.writeEndObject();
    }
  }
}
