/*
 * Writes a CurrentCdmaCell as one flat JSON object on w, turning each nested path into a single
 * dotted key such as "source.sender.uuid" or "tags.version.build" instead of nested objects.
 * Groups are visited in a fixed order: type, source, timeContext, tags, then the six numeric cell
 * fields. A null group becomes one null key named by its path, for example "source.sender": null,
 * while null leaf values are omitted.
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

public class CurrentCdmaCellFlatJsonSer {
  /**
   * The event and ete must be non-null. Output goes only to w, and the generator is closed when
   * the try block exits, on success or exception.
   */
  public static void decode(CurrentCdmaCell _t, EventTypeEnum ete, Writer w)
    throws IOException {
    try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
      jgen.writeStartObject();
      jgen.writeObjectField("type", ete.toString());
      SysSource sysSource = _t.getSource();
      // Example: a sender with only a uuid of "u1" produces just "source.sender.uuid":"u1". A null
      // source produces "source":null and no sender keys.
      if (sysSource != null) {
        UserId sender = sysSource.getSender();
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
      // If the context exists but both of its parts are null, no timeContext key of any kind is
      // written, because the flat layout opens no wrapper object.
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
          // tagIndex is always written for a present versionTag, even when tagType is null.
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
        // deprecated is written whenever tags is present, and priority only when it is set.
        jgen.writeBooleanField("tags.deprecated", tags.getDeprecated());
        EventPriority eventPriority = tags.getPriority();
        if (eventPriority != null) {
          jgen.writeNumberField("tags.priority", eventPriority.getEventPriority());
        }
      } else {
        jgen.writeNullField("tags");
      }
      // These six cell values are written at the root with no null checks and no prefix, whatever
      // the state of the groups above.
      jgen.writeNumberField("sequenceNumber", _t.getSequenceNumber());
      jgen.writeNumberField("bid", _t.getBid());
      jgen.writeNumberField("latitude", _t.getLatitude());
      jgen.writeNumberField("longitude", _t.getLongitude());
      jgen.writeNumberField("nid", _t.getNid());
      jgen.writeNumberField("sid", _t.getSid());

      // The flat layout only ever opens the root object, so this single end call closes it.
      jgen.writeEndObject();
    }
  }
}
