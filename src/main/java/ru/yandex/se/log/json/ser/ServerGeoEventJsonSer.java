/*
 * Writes one ServerGeoEvent as a single nested JSON object to a Writer, through a Jackson
 * JsonGenerator taken from the shared LogJsonParser.JSON_FACTORY. The one static method visits the
 * event's parts in a fixed order: type, timeContext, tags, requestId, userId, location,
 * locationSource. It opens a sub-object for each present part and closes it before moving on. An
 * absent part that would be an object is written as an explicit JSON null, while an absent single
 * value is left out.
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
import ru.yandex.se.log.Location;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerGeoEvent;
import ru.yandex.se.log.ServerGeoSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ServerGeoEventJsonSer {
  public static void decode(ServerGeoEvent inventoryEvent, EventTypeEnum eventType, Writer osWriter) throws
      IOException {

    // Try-with-resources closes the generator even when a getter or write throws, which flushes
    // whatever was written to osWriter, possibly a partial object. Whether osWriter itself gets
    // closed follows the factory's auto-close-target setting.
    try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(osWriter)) {
      jgen.writeStartObject();

      // The type comes from the separate eventType argument, not from the event, and is written
      // first as its toString() text.
      jgen.writeObjectField("type", eventType.toString());

      TimeContext timeContext = inventoryEvent.getTimeContext();
      if (timeContext != null) {
        // Every writeObjectFieldStart must be matched by writeEndObject before the next sibling
        // key, or all later keys land inside this object. A present timeContext with neither
        // timestamp nor tz still yields {"timeContext":{}}, which differs from "timeContext":
        // null.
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
          // The four version numbers, and below them tagIndex and deprecated, are written without
          // null checks. They appear whenever their enclosing object does.
          jgen.writeNumberField("majorVersion", version.getMajorVersion());
          jgen.writeNumberField("minorVersion", version.getMinorVersion());
          jgen.writeNumberField("revision", version.getRevision());
          jgen.writeNumberField("build", version.getBuild());
          VersionTag versionTag = version.getVersionTag();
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
        // Unlike the object-valued parts, a missing requestId writes no key at all rather than a
        // null.
        jgen.writeObjectField("requestId", requestId.getRequestId());
      }

      UserId userId = inventoryEvent.getUserId();
      if (userId != null) {
        // Each of the six identifiers is optional and omitted when null. A UserId holding none of
        // them therefore comes out as "userId": {}.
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

      Location location = inventoryEvent.getLocation();
      if (location != null) {
        jgen.writeObjectFieldStart("location");
        // A present Location always yields all three numeric keys, with no range check on them.
        jgen.writeNumberField("latitude", location.getLatitude());
        jgen.writeNumberField("longitude", location.getLongitude());
        jgen.writeNumberField("accuracy", location.getAccuracy());
        jgen.writeEndObject();
      } else {
        jgen.writeNullField("location");
      }

      ServerGeoSource locationSource = inventoryEvent.getLocationSource();
      if (locationSource != null) {
        jgen.writeObjectField("locationSource", locationSource.name());
      }
      jgen.writeEndObject();
    }
  }
}
