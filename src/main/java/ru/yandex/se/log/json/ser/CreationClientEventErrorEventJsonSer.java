/*
 * Writes a CreationClientEventErrorEvent to the writer as one nested JSON object, with source,
 * timeContext, tags and errorContext each becoming its own object. It emits the same fields in the
 * same order as the flat serializer. Where that one writes "source.sender.uuid", this one writes
 * {"source":{"sender":{"uuid":...}}}. An absent container appears as null under its own key and an
 * absent leaf wrapper is omitted. Each writeObjectFieldStart is matched by a writeEndObject in the
 * same branch, keeping the output balanced for any mix of nulls.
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

public class CreationClientEventErrorEventJsonSer {
  
  /**
   * obj provides every field and type only the top-level "type" value; a null obj or type throws
   * NullPointerException on its first dereference.
   */
  public static void decode(CreationClientEventErrorEvent obj, EventTypeEnum type, Writer writer) throws IOException {
    try (JsonGenerator jsonGenerator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
      jsonGenerator.writeStartObject();
      
      jsonGenerator.writeObjectField("type", type.toString());
      
      ClientSource source = obj.getSource();
      if (source != null) {
        // Unlike the flat variant, a non-null source whose sender has no identifiers still shows
        // up, as "source":{"sender":{}}.
        jsonGenerator.writeObjectFieldStart("source");
        
        UserId sender = source.getSender();
        if(sender != null) {
          jsonGenerator.writeObjectFieldStart("sender");
          
          UniversalUserId uuid = sender.getUuid();
          if(uuid != null) {
            jsonGenerator.writeObjectField("uuid", uuid.getUniversalUserId());
          }
      
          YandexUserId yuid = sender.getYuid();
          if(yuid != null) {
            jsonGenerator.writeObjectField("yuid", yuid.getYandexUserId());
          }
      
          PlatformId pid = sender.getPid();
          if(pid != null) {
            jsonGenerator.writeObjectField("pid", pid.getPlatformId());
          }
      
          DeviceId did = sender.getDid();
          if(did != null) {
            jsonGenerator.writeObjectField("did", did.getDeviceId());
          }
      
          FlashId fuid = sender.getFuid();
          if(fuid != null) {
            jsonGenerator.writeObjectField("fuid", fuid.getFlashId());
          }
      
          PlatformId2 pid2 = sender.getPid2();
          if(pid2 != null) {
            jsonGenerator.writeObjectField("pid2", pid2.getPlatformId2());
          }
          jsonGenerator.writeEndObject();
        } else {
          jsonGenerator.writeNullField("sender");
        }
        // Closes source after its only child, sender.
        jsonGenerator.writeEndObject();
      } else {
        jsonGenerator.writeNullField("source");
      }
      
      TimeContext timeContext = obj.getTimeContext();
      if (timeContext != null) {
        // Example: a timeContext holding only a timestamp of 1000 becomes
        // "timeContext":{"timestamp":1000}, and an empty one becomes {}.
        jsonGenerator.writeObjectFieldStart("timeContext");
        
      
        Timestamp timestamp = timeContext.getTimestamp();
        if(timestamp != null) {
          jsonGenerator.writeNumberField("timestamp", timestamp.getTimestamp());
        }
      
        TimeZone tz = timeContext.getTz();
        if(tz != null) {
          jsonGenerator.writeObjectField("tz", tz.getTimeZone());
        }
        jsonGenerator.writeEndObject();
      } else {
        jsonGenerator.writeNullField("timeContext");
      }
      
      EventTagType tags = obj.getTags();
      if (tags != null) {
        jsonGenerator.writeObjectFieldStart("tags");
        
      
        Version version = tags.getVersion();
        if(version != null) {
          // The four counters are written with no check once version exists. Only versionTag and
          // its tagType can be missing.
          jsonGenerator.writeObjectFieldStart("version");
          jsonGenerator.writeNumberField("majorVersion", version.getMajorVersion());
      
          jsonGenerator.writeNumberField("minorVersion", version.getMinorVersion());
      
          jsonGenerator.writeNumberField("revision", version.getRevision());
      
          jsonGenerator.writeNumberField("build", version.getBuild());
        
        
          VersionTag versionTag = version.getVersionTag();
          if(versionTag != null) {
            jsonGenerator.writeObjectFieldStart("versionTag");
          
            VersionMeta tagType = versionTag.getTagType();
            if(tagType  != null) {
              jsonGenerator.writeObjectField("tagType", tagType.name());
            }
      
            // tagIndex is written even without tagType; for example, index 2 alone gives
            // "versionTag":{"tagIndex":2}.
            jsonGenerator.writeNumberField("tagIndex", versionTag.getTagIndex());
            jsonGenerator.writeEndObject();
          } else {
            jsonGenerator.writeNullField("versionTag");
          }
          jsonGenerator.writeEndObject();
        } else {
          jsonGenerator.writeNullField("version");
        }
      
        // deprecated is always present whenever tags is non-null.
        jsonGenerator.writeBooleanField("deprecated", tags.getDeprecated());
      
        EventPriority priority = tags.getPriority();
        if(priority  != null) {
          jsonGenerator.writeNumberField("priority", priority.getEventPriority());
        }
        jsonGenerator.writeEndObject();
      } else {
        jsonGenerator.writeNullField("tags");
      }
      
      // sequenceNumber is unconditional and sits between tags and errorContext.
      jsonGenerator.writeNumberField("sequenceNumber", obj.getSequenceNumber());
      ErrorContext errorContext = obj.getErrorContext();
      if (errorContext != null) {
        // Inside errorContext, message is dropped when absent but errorUserId becomes null. An
        // errorContext with neither therefore serializes as {"errorUserId":null}.
        jsonGenerator.writeObjectFieldStart("errorContext");
        
      
        ZippedString message = errorContext.getMessage();
        if(message != null && message.getBytes() != null) {
          // As in the flat variant, null bytes are omitted. writeBinaryField
          // writes them Base64-encoded without unzipping them.
          jsonGenerator.writeBinaryField("message", message.getBytes());
        }
      
        // The same six identifier checks as sender, under a different key; a new identifier must
        // be added to both blocks.
        UserId errorUserId = errorContext.getErrorUserId();
        if(errorUserId != null) {
          jsonGenerator.writeObjectFieldStart("errorUserId");
          
          UniversalUserId uuid = errorUserId.getUuid();
          if(uuid != null) {
            jsonGenerator.writeObjectField("uuid", uuid.getUniversalUserId());
          }
      
          YandexUserId yuid = errorUserId.getYuid();
          if(yuid != null) {
            jsonGenerator.writeObjectField("yuid", yuid.getYandexUserId());
          }
      
          PlatformId pid = errorUserId.getPid();
          if(pid != null) {
            jsonGenerator.writeObjectField("pid", pid.getPlatformId());
          }
      
          DeviceId did = errorUserId.getDid();
          if(did != null) {
            jsonGenerator.writeObjectField("did", did.getDeviceId());
          }
      
          FlashId fuid = errorUserId.getFuid();
          if(fuid != null) {
            jsonGenerator.writeObjectField("fuid", fuid.getFlashId());
          }
      
          PlatformId2 pid2 = errorUserId.getPid2();
          if(pid2 != null) {
            jsonGenerator.writeObjectField("pid2", pid2.getPlatformId2());
          }
          jsonGenerator.writeEndObject();
        } else {
          jsonGenerator.writeNullField("errorUserId");
        }
        // Closes errorContext after errorUserId, whichever branch ran.
        jsonGenerator.writeEndObject();
      } else {
        jsonGenerator.writeNullField("errorContext");
      }
      
      // Closes the top-level object; the generator close at the end of the try then writes it out
      // to writer.
      jsonGenerator.writeEndObject();
    }
  }
}
