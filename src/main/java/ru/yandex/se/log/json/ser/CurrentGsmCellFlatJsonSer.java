/*
 * Writes a CurrentGsmCell as one flat JSON object on w, encoding nesting as dotted keys like
 * "source.sender.did" and "tags.version.versionTag.tagIndex". The source, timeContext and tags
 * groups follow the same flat rules as the CDMA flat serializer. Only the trailing cell fields
 * differ, here sequenceNumber, cid, lac and psc. A null group becomes a single null key named by
 * its path, and a null leaf is omitted.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.CurrentGsmCell;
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

public class CurrentGsmCellFlatJsonSer {
  /**
   * _t and ete must be non-null. The generator is closed when the try block ends, on every exit.
   */
  public static void decode(CurrentGsmCell _t, EventTypeEnum ete, Writer w)
    throws IOException {
    try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
      jgen.writeStartObject();
      jgen.writeObjectField("type", ete.toString());

      SysSource sysSource = _t.getSource();
      if (sysSource != null) {
        UserId sender = sysSource.getSender();
        // A null sender writes "source.sender": null. A present sender contributes one dotted key
        // for each non-null identifier, possibly none.
        if (sender != null) {
          UniversalUserId uuid = sender.getUuid();
          if (uuid != null) {
            jgen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
          }
          YandexUserId ydi = sender.getYuid();
          if (ydi != null) {
            jgen.writeObjectField("source.sender.yuid", ydi.getYandexUserId());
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

      TimeContext timeContext = _t.getTimeContext();
      // When the context is present but missing both parts, nothing at all is written for
      // timeContext. This differs from the null case, which writes "timeContext": null.
      if (timeContext != null) {
        Timestamp timestamp = timeContext.getTimestamp();
        if (timestamp != null) {
          jgen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
        }
        TimeZone timeZone = timeContext.getTz();
        if (timeZone != null) {
          jgen.writeObjectField("timeContext.tz", timeZone.getTimeZone());
        }
      } else {
        jgen.writeNullField("timeContext");
      }

      EventTagType tags = _t.getTags();
      if (tags != null) {
        Version version = tags.getVersion();
        if (version != null) {
          jgen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
          jgen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
          jgen.writeNumberField("tags.version.revision", version.getRevision());
          jgen.writeNumberField("tags.version.build", version.getBuild());
          VersionTag versionTag = version.getVersionTag();
          // tagIndex is written for any present versionTag, with or without tagType.
          if (versionTag != null) {
            VersionMeta versionMeta = versionTag.getTagType();
            if (versionMeta != null) {
              jgen.writeObjectField("tags.version.versionTag.tagType", versionMeta.name());
            }
            jgen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
          } else {
            jgen.writeNullField("tags.version.versionTag");
          }
        } else {
          jgen.writeNullField("tags.version");
        }
        // deprecated is always written when tags exists, and priority only when it is set.
        jgen.writeBooleanField("tags.deprecated", tags.getDeprecated());
        EventPriority eventPriority = tags.getPriority();
        if (eventPriority != null) {
          jgen.writeNumberField("tags.priority", eventPriority.getEventPriority());
        }
      } else {
        jgen.writeNullField("tags");
      }

      // The four cell values are written at the root without null checks, after all the grouped
      // keys.
      jgen.writeNumberField("sequenceNumber", _t.getSequenceNumber());
      jgen.writeNumberField("cid", _t.getCid());
      jgen.writeNumberField("lac", _t.getLac());
      jgen.writeNumberField("psc", _t.getPsc());
      // This closes the only object the flat layout opens.
      jgen.writeEndObject();
    }
  }
}
