/*
 * Writes one WelcomeScreenShowedEvent to the given Writer as a single flat JSON object, naming
 * each nested value by its dotted path from the event root. The static decode method emits type,
 * then the source's sender and application, timeContext, tags, sequenceNumber and scope, in that
 * order. Its source is read as an ApplicationSource and there is no reason key; otherwise the keys
 * match those of VoiceAnswerStopEventFlatJsonSer. Nothing is kept between calls.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WelcomeScreenShowedEvent;
import ru.yandex.se.log.YandexUserId;

public class WelcomeScreenShowedEventFlatJsonSer {
  
  
  // Nested records are flattened into dotted field names.
  public static void decode(WelcomeScreenShowedEvent e, EventTypeEnum type, Writer w) throws IOException {
    // The generator is bound to w, and closing it at the end of the try block writes out whatever
    // text it still buffers.
    try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
      g.writeStartObject();
      // Uses toString() for the event type, unlike the name() calls used for every other enum
      // below.
      g.writeObjectField("type", type.toString());
      
      ApplicationSource source = e.getSource();
      // A missing record becomes a null under its dotted prefix, and a missing leaf is omitted.
      // For example, a null timeContext gives only "timeContext":null, while a timeContext with a
      // timestamp and no tz gives only "timeContext.timestamp".
      if (source != null) {
        UserId sender = source.getSender();
        if (sender != null) {
          UniversalUserId uuid = sender.getUuid();
          if (uuid != null) {
            g.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
          }
          YandexUserId yuid = sender.getYuid();
          if (yuid != null) {
            g.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
          }
          PlatformId pid = sender.getPid();
          if (pid != null) {
            g.writeObjectField("source.sender.pid", pid.getPlatformId());
          }
          DeviceId did = sender.getDid();
          if (did != null) {
            g.writeObjectField("source.sender.did", did.getDeviceId());
          }
          FlashId fuid = sender.getFuid();
          if (fuid != null) {
            g.writeObjectField("source.sender.fuid", fuid.getFlashId());
          }
          PlatformId2 pid2 = sender.getPid2();
          if (pid2 != null) {
            g.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
          }
        } else {
          // Stands in for all six sender keys, so "source.sender" and any "source.sender.*" key
          // never appear together.
          g.writeNullField("source.sender");
        }
        Application application = source.getApplication();
        if (application != null) {
          String name = application.getName();
          if (name != null) {
            g.writeObjectField("source.application.name", name);
          }
          Version appVersion = application.getVersion();
          if (appVersion != null) {
            // The four version numbers carry no null check and are written whenever the Version
            // record exists.
            g.writeNumberField("source.application.version.majorVersion", appVersion.getMajorVersion());
            g.writeNumberField("source.application.version.minorVersion", appVersion.getMinorVersion());
            g.writeNumberField("source.application.version.revision", appVersion.getRevision());
            g.writeNumberField("source.application.version.build", appVersion.getBuild());
            VersionTag appVersionTag = appVersion.getVersionTag();
            if (appVersionTag != null) {
              VersionMeta appTagType = appVersionTag.getTagType();
              if (appTagType != null) {
                g.writeObjectField("source.application.version.versionTag.tagType", appTagType.name());
              }
              // Written even when tagType is null, so a tag with no type still yields
              // "source.application.version.versionTag.tagIndex".
              g.writeNumberField("source.application.version.versionTag.tagIndex", appVersionTag.getTagIndex());
            } else {
              g.writeNullField("source.application.version.versionTag");
            }
          } else {
            g.writeNullField("source.application.version");
          }
          ApplicationType applicationType = application.getType();
          if (applicationType != null) {
            // Written by enum name() after the version keys, which fixes its place in the key
            // order.
            g.writeObjectField("source.application.type", applicationType.name());
          }
        } else {
          g.writeNullField("source.application");
        }
      } else {
        g.writeNullField("source");
      }
      
      TimeContext timeContext = e.getTimeContext();
      if (timeContext != null) {
        Timestamp timestamp = timeContext.getTimestamp();
        if (timestamp != null) {
          g.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
        }
        TimeZone tz = timeContext.getTz();
        if (tz != null) {
          g.writeObjectField("timeContext.tz", tz.getTimeZone());
        }
      } else {
        g.writeNullField("timeContext");
      }
      
      EventTagType tags = e.getTags();
      if (tags != null) {
        Version tagsVersion = tags.getVersion();
        if (tagsVersion != null) {
          g.writeNumberField("tags.version.majorVersion", tagsVersion.getMajorVersion());
          g.writeNumberField("tags.version.minorVersion", tagsVersion.getMinorVersion());
          g.writeNumberField("tags.version.revision", tagsVersion.getRevision());
          g.writeNumberField("tags.version.build", tagsVersion.getBuild());
          VersionTag tagsVersionTag = tagsVersion.getVersionTag();
          if (tagsVersionTag != null) {
            VersionMeta tagsTagType = tagsVersionTag.getTagType();
            if (tagsTagType != null) {
              g.writeObjectField("tags.version.versionTag.tagType", tagsTagType.name());
            }
            g.writeNumberField("tags.version.versionTag.tagIndex", tagsVersionTag.getTagIndex());
          } else {
            g.writeNullField("tags.version.versionTag");
          }
        } else {
          g.writeNullField("tags.version");
        }
        // deprecated is written for every non-null tags record, before priority.
        g.writeBooleanField("tags.deprecated", tags.getDeprecated());
        EventPriority priority = tags.getPriority();
        if (priority != null) {
          g.writeNumberField("tags.priority", priority.getEventPriority());
        }
      } else {
        g.writeNullField("tags");
      }
      
      // No null branch, so every output carries sequenceNumber.
      g.writeNumberField("sequenceNumber", e.getSequenceNumber());
      
      // scope is the last field; when null it is skipped, not written as null.
      ScopeType scope = e.getScope();
      if (scope != null) {
        g.writeObjectField("scope", scope.name());
      }
      
      // The only end-object call, matching the start before "type", because the flat layout opens
      // no nested objects.
      g.writeEndObject();
    }
  }
}
