/*
 * Writes one ClientServerTimeSyncEvent to the writer as a single nested JSON object, using a
 * generator from the shared LogJsonParser factory. Fields go out in a fixed order: type, source,
 * timeContext, tags, sequenceNumber, serverTimeContext. Each nested value becomes its own JSON
 * object. A null container is written as an explicit JSON null under its key, while a null leaf
 * wrapper such as uuid or tz simply drops its key. Every writeObjectFieldStart is paired with a
 * writeEndObject in the same branch, so the output stays balanced whichever values are absent.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.ClientServerTimeSyncEvent;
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

public class ClientServerTimeSyncEventJsonSer {
  
  /**
   * Produces JSON from obj rather than reading it; eventType supplies only the top-level "type"
   * value. A null obj or eventType throws NullPointerException on its first dereference, after the
   * opening brace has already been buffered.
   */
  public static void decode(ClientServerTimeSyncEvent obj, EventTypeEnum eventType, Writer writer) throws IOException {
    // The try-with-resources closes the generator both on normal return and when a write throws;
    // that close is what pushes the generator's buffered text into writer.
    try (JsonGenerator jsonGenerator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
      jsonGenerator.writeStartObject();
      
      // The event type goes through toString(), whereas tagType and the application type below use
      // name(), so the two kinds of value can differ if toString is overridden.
      jsonGenerator.writeObjectField("type", eventType.toString());
      
      // Each container below follows one pattern: open a field object, write whichever children
      // are present, then close it. If the container itself is absent, its key is written as null
      // instead.
      ApplicationSource source = obj.getSource();
      if (source != null) {
        jsonGenerator.writeObjectFieldStart("source");
        
        // The six identifiers are independent, so a sender whose identifiers are all null still
        // yields "sender":{} rather than null.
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
        
        Application application = source.getApplication();
        if(application != null) {
          jsonGenerator.writeObjectFieldStart("application");
          
          String name = application.getName();
          if(name != null) {
            jsonGenerator.writeObjectField("name", name);
          }
      
          // This version block is duplicated verbatim under tags, so a change to the version
          // layout has to be made in both places. The four counters are written with no check;
          // only versionTag and tagType are null-checked.
          Version version = application.getVersion();
          if(version != null) {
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
                // name() yields the declared enum constant name, so renaming a VersionMeta
                // constant changes the JSON value.
                jsonGenerator.writeObjectField("tagType", tagType.name());
              }
      
              // tagIndex is written even when tagType was absent; for example, a tag with a null
              // type and index 2 gives "versionTag":{"tagIndex":2}.
              jsonGenerator.writeNumberField("tagIndex", versionTag.getTagIndex());
              jsonGenerator.writeEndObject();
            } else {
              jsonGenerator.writeNullField("versionTag");
            }
            jsonGenerator.writeEndObject();
          } else {
            jsonGenerator.writeNullField("version");
          }
      
          ApplicationType type = application.getType();
          if(type  != null) {
            // This "type" key sits inside the application object, so it does not collide with the
            // top-level event "type" written first.
            jsonGenerator.writeObjectField("type", type.name());
          }
          jsonGenerator.writeEndObject();
        } else {
          jsonGenerator.writeNullField("application");
        }
        // Closes source; it must come after both sender and application, or the application keys
        // would land at the top level.
        jsonGenerator.writeEndObject();
      } else {
        jsonGenerator.writeNullField("source");
      }
      
      TimeContext timeContext = obj.getTimeContext();
      if (timeContext != null) {
        jsonGenerator.writeObjectFieldStart("timeContext");
        
      
        Timestamp timestamp = timeContext.getTimestamp();
        if(timestamp != null) {
          // The timestamp is unwrapped to a plain number. An absent timestamp or tz just leaves
          // that key out, so an empty timeContext becomes {}.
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
      
            jsonGenerator.writeNumberField("tagIndex", versionTag.getTagIndex());
            jsonGenerator.writeEndObject();
          } else {
            jsonGenerator.writeNullField("versionTag");
          }
          jsonGenerator.writeEndObject();
        } else {
          jsonGenerator.writeNullField("version");
        }
      
        // deprecated is always written whenever tags exists; the output has no absent state for
        // it.
        jsonGenerator.writeBooleanField("deprecated", tags.getDeprecated());
      
        EventPriority priority = tags.getPriority();
        if(priority  != null) {
          jsonGenerator.writeNumberField("priority", priority.getEventPriority());
        }
        jsonGenerator.writeEndObject();
      } else {
        jsonGenerator.writeNullField("tags");
      }
      
      // sequenceNumber is written with no check, so it appears in every object, placed between
      // tags and serverTimeContext.
      jsonGenerator.writeNumberField("sequenceNumber", obj.getSequenceNumber());
      // Uses the same timestamp/tz layout as timeContext, under its own key, with the same null
      // rules.
      TimeContext serverTimeContext = obj.getServerTimeContext();
      if (serverTimeContext != null) {
        jsonGenerator.writeObjectFieldStart("serverTimeContext");
        
      
        Timestamp timestamp = serverTimeContext.getTimestamp();
        if(timestamp != null) {
          jsonGenerator.writeNumberField("timestamp", timestamp.getTimestamp());
        }
      
        TimeZone tz = serverTimeContext.getTz();
        if(tz != null) {
          jsonGenerator.writeObjectField("tz", tz.getTimeZone());
        }
        jsonGenerator.writeEndObject();
      } else {
        jsonGenerator.writeNullField("serverTimeContext");
      }
      
      // Closes the top-level object; the generator close at the end of the try then writes it out.
      jsonGenerator.writeEndObject();
    }
  }
}
