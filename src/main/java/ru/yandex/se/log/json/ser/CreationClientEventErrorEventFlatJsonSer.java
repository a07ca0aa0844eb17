/*
 * Writes a CreationClientEventErrorEvent to the writer as one flat JSON object. Keys are
 * dot-joined paths such as "source.sender.uuid" or "tags.version.build" rather than nested
 * objects. Fields follow the same order as the nested serializer for this event: type, source,
 * timeContext, tags, sequenceNumber, errorContext. An absent container becomes its path prefix
 * mapped to null, for example "tags.version": null, while an absent leaf wrapper drops its key. No
 * objects are opened for containers, so the only start and end calls belong to the single
 * top-level object.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.ClientSource;
import ru.yandex.se.log.CreationClientEventErrorEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.ErrorContext;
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
import ru.yandex.se.log.ZippedString;

public class CreationClientEventErrorEventFlatJsonSer {
  
  /**
   * obj provides every field and type supplies only the top-level "type" value. A null obj or type
   * throws NullPointerException on first dereference, inside the try, so the generator is still
   * closed.
   */
  public static void decode(CreationClientEventErrorEvent obj, EventTypeEnum type, Writer writer) throws IOException {
    try (JsonGenerator jsonGenerator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
      jsonGenerator.writeStartObject();
      
      jsonGenerator.writeObjectField("type", type.toString());
      
      // Only sender is read from ClientSource. A non-null source with a null sender therefore
      // yields "source.sender": null, never "source": null.
      ClientSource source = obj.getSource();
      if (source != null) {
        UserId sender = source.getSender();
        // A sender whose six identifiers are all null writes no keys at all, so the output then
        // carries no trace of source.
        if(sender != null) {
          
          UniversalUserId uuid = sender.getUuid();
          if(uuid != null) {
            jsonGenerator.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
          }
      
          YandexUserId yuid = sender.getYuid();
          if(yuid != null) {
            jsonGenerator.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
          }
      
          PlatformId pid = sender.getPid();
          if(pid != null) {
            jsonGenerator.writeObjectField("source.sender.pid", pid.getPlatformId());
          }
      
          DeviceId did = sender.getDid();
          if(did != null) {
            jsonGenerator.writeObjectField("source.sender.did", did.getDeviceId());
          }
      
          FlashId fuid = sender.getFuid();
          if(fuid != null) {
            jsonGenerator.writeObjectField("source.sender.fuid", fuid.getFlashId());
          }
      
          PlatformId2 pid2 = sender.getPid2();
          if(pid2 != null) {
            jsonGenerator.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
          }
        } else {
          jsonGenerator.writeNullField("source.sender");
        }
      } else {
        jsonGenerator.writeNullField("source");
      }
      
      // Example: a timestamp of 1000 with a null tz yields "timeContext.timestamp": 1000 and no tz
      // key, whereas a null timeContext yields "timeContext": null.
      TimeContext timeContext = obj.getTimeContext();
      if (timeContext != null) {
        Timestamp timestamp = timeContext.getTimestamp();
        if(timestamp != null) {
          jsonGenerator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
        }
      
        TimeZone tz = timeContext.getTz();
        if(tz != null) {
          jsonGenerator.writeObjectField("timeContext.tz", tz.getTimeZone());
        }
      } else {
        jsonGenerator.writeNullField("timeContext");
      }
      
      EventTagType tags = obj.getTags();
      if (tags != null) {
        // When version exists, its four counters are written unconditionally. A null versionTag
        // becomes "tags.version.versionTag": null. A tag with a null tagType writes only
        // "tags.version.versionTag.tagIndex".
        Version version = tags.getVersion();
        if(version != null) {
          
          jsonGenerator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
          
          jsonGenerator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
          
          jsonGenerator.writeNumberField("tags.version.revision", version.getRevision());
          
          jsonGenerator.writeNumberField("tags.version.build", version.getBuild());
        
        
          VersionTag versionTag = version.getVersionTag();
          if(versionTag != null) {
          
            VersionMeta tagType = versionTag.getTagType();
            if(tagType  != null) {
              jsonGenerator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
            }
      
            jsonGenerator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
          } else {
            jsonGenerator.writeNullField("tags.version.versionTag");
          }
        } else {
          jsonGenerator.writeNullField("tags.version");
        }
      
        // tags.deprecated is written unconditionally whenever tags is non-null.
        jsonGenerator.writeBooleanField("tags.deprecated", tags.getDeprecated());
      
        EventPriority priority = tags.getPriority();
        if(priority  != null) {
          jsonGenerator.writeNumberField("tags.priority", priority.getEventPriority());
        }
      } else {
        jsonGenerator.writeNullField("tags");
      }
      
      // sequenceNumber has no null check and appears in every object, between the tags keys and
      // the errorContext keys.
      jsonGenerator.writeNumberField("sequenceNumber", obj.getSequenceNumber());
      ErrorContext errorContext = obj.getErrorContext();
      if (errorContext != null) {
        // A null ZippedString leaves no message key rather than writing a JSON null, unlike the
        // container fields.
        ZippedString message = errorContext.getMessage();
        if(message != null) {
          // Empty-message handling matches the nested serializer: here null bytes skip the
          // key. writeBinaryField emits the bytes Base64-encoded as they are stored, without
          // unzipping them.
          if(message.getBytes() != null) {
            jsonGenerator.writeBinaryField("errorContext.message", message.getBytes());
          }
        }
      
        // Repeats the six identifier checks of source.sender under the errorContext.errorUserId
        // prefix, so a new identifier must be added to both blocks.
        UserId errorUserId = errorContext.getErrorUserId();
        if(errorUserId != null) {
          
          UniversalUserId uuid = errorUserId.getUuid();
          if(uuid != null) {
            jsonGenerator.writeObjectField("errorContext.errorUserId.uuid", uuid.getUniversalUserId());
          }
      
          YandexUserId yuid = errorUserId.getYuid();
          if(yuid != null) {
            jsonGenerator.writeObjectField("errorContext.errorUserId.yuid", yuid.getYandexUserId());
          }
      
          PlatformId pid = errorUserId.getPid();
          if(pid != null) {
            jsonGenerator.writeObjectField("errorContext.errorUserId.pid", pid.getPlatformId());
          }
      
          DeviceId did = errorUserId.getDid();
          if(did != null) {
            jsonGenerator.writeObjectField("errorContext.errorUserId.did", did.getDeviceId());
          }
      
          FlashId fuid = errorUserId.getFuid();
          if(fuid != null) {
            jsonGenerator.writeObjectField("errorContext.errorUserId.fuid", fuid.getFlashId());
          }
      
          PlatformId2 pid2 = errorUserId.getPid2();
          if(pid2 != null) {
            jsonGenerator.writeObjectField("errorContext.errorUserId.pid2", pid2.getPlatformId2());
          }
        } else {
          // Reaching here means errorContext exists but has no user id; a present errorContext
          // with neither message nor user id yields just this one key.
          jsonGenerator.writeNullField("errorContext.errorUserId");
        }
      } else {
        jsonGenerator.writeNullField("errorContext");
      }
      
      // Ends the only object opened; leaving the try then closes the generator and writes out the
      // buffered text.
      jsonGenerator.writeEndObject();
    }
  }
}
