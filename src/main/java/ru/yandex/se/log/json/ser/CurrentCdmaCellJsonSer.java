/*
 * Writes a CurrentCdmaCell as one nested JSON object on w through a Jackson generator from the
 * shared factory. The sender's identifiers sit under source.sender, followed by timeContext, tags
 * and six plain numeric cell fields, in that fixed order. A null group is written as an explicit
 * null at its own level, while a null leaf value is left out, so an absent key and a null key mean
 * different things to a reader. Apart from the nesting, keys and null rules line up with the flat
 * CDMA serializer.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.CurrentCdmaCell;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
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

public class CurrentCdmaCellJsonSer {
  /**
   * Both arguments are dereferenced without checks. The generator is closed when the try block
   * exits, on success or exception.
   */
  public static void decode(CurrentCdmaCell _t, EventTypeEnum ete, Writer w)
    throws IOException {
    try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
      jgen.writeStartObject();
      jgen.writeObjectField("type", ete.toString());
      SysSource sysSource = _t.getSource();
      // Example: a source whose sender is null gives "source":{"sender":null}, while a null source
      // gives "source":null.
      if (sysSource != null) {
        jgen.writeObjectFieldStart("source");
        UserId sender = sysSource.getSender();
        // Each identifier is optional, so a sender with none of them set is written as an empty
        // object {}.
        if (sender != null) {
          jgen.writeObjectFieldStart("sender");
          UniversalUserId uuid = sender.getUuid();
          if (uuid != null) {
            jgen.writeObjectField("uuid", uuid.getUniversalUserId());
          }
          YandexUserId ydi = sender.getYuid();
          if (ydi != null) {
            jgen.writeObjectField("yuid", ydi.getYandexUserId());
          }
          PlatformId pid = sender.getPid();
          if (pid != null) {
            jgen.writeObjectField("pid", pid.getPlatformId());
          }
          DeviceId did = sender.getDid();
          if (did != null) {
            jgen.writeObjectField("did", did.getDeviceId());
          }
          FlashId fuid = sender.getFuid();
          if (fuid != null) {
            jgen.writeObjectField("fuid", fuid.getFlashId());
          }
          PlatformId2 pid2 = sender.getPid2();
          if (pid2 != null) {
            jgen.writeObjectField("pid2", pid2.getPlatformId2());
          }
          jgen.writeEndObject();
        } else {
          jgen.writeNullField("sender");
        }
        jgen.writeEndObject();
      } else {
        jgen.writeNullField("source");
      }
      TimeContext timeContext = _t.getTimeContext();
      // A present context with neither timestamp nor zone still produces "timeContext":{}.
      if (timeContext != null) {
        jgen.writeObjectFieldStart("timeContext");
        Timestamp timestamp = timeContext.getTimestamp();
        if (timestamp != null) {
          jgen.writeNumberField("timestamp", timestamp.getTimestamp());
        }
        TimeZone timeZone = timeContext.getTz();
        if (timeZone != null) {
          jgen.writeObjectField("tz", timeZone.getTimeZone());
        }
        jgen.writeEndObject();
      } else {
        jgen.writeNullField("timeContext");
      }
      EventTagType tags = _t.getTags();
      if (tags != null) {
        jgen.writeObjectFieldStart("tags");
        Version version = tags.getVersion();
        // The four version numbers are always emitted once version exists, and tagIndex is
        // likewise written even if tagType is null.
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
            jgen.writeNumberField("tagIndex", versionTag.getTagIndex());
            jgen.writeEndObject();
          } else {
            jgen.writeNullField("versionTag");
          }
          jgen.writeEndObject();
        } else {
          jgen.writeNullField("version");
        }
        // deprecated has no null branch, so it is present whenever tags is.
        jgen.writeBooleanField("deprecated", tags.getDeprecated());
        EventPriority eventPriority = tags.getPriority();
        if (eventPriority != null) {
          jgen.writeNumberField("priority", eventPriority.getEventPriority());
        }
        jgen.writeEndObject();
      } else {
        jgen.writeNullField("tags");
      }
      // The cell fields are written unconditionally at the root, after the tags object or null has
      // been written.
      jgen.writeNumberField("sequenceNumber", _t.getSequenceNumber());
      jgen.writeNumberField("bid", _t.getBid());
      jgen.writeNumberField("latitude", _t.getLatitude());
      jgen.writeNumberField("longitude", _t.getLongitude());
      jgen.writeNumberField("nid", _t.getNid());
      jgen.writeNumberField("sid", _t.getSid());

      // Every object started above is closed in the same branch that opened it, so this call ends
      // the root object.
      jgen.writeEndObject();
    }
  }
}
