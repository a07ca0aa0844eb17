/*
 * Writes one VoiceAnswerStopEvent to the given Writer as a nested JSON object whose shape follows
 * the event's records: source holds sender and application, application holds version, version
 * holds versionTag, and tags holds its own version. The static decode method visits type, source,
 * timeContext, tags, sequenceNumber, scope and reason in that order. It opens an object for each
 * non-null record and closes it before moving on. No state is kept, and the generator lives only
 * for one call.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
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
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.VoiceAnswerStopEvent;
import ru.yandex.se.log.VoiceAnswerStopReason;
import ru.yandex.se.log.YandexUserId;

/**
 * Same fields and null handling as VoiceAnswerStopEventFlatJsonSer, written as nested objects
 * rather than dotted names.
 */
public class VoiceAnswerStopEventJsonSer {
  
  
  /**
   * Example: an event whose source has a sender with only uuid set, and no application, gives
   * {"type":...,"source":{"sender":{"uuid":...},"application":null},...}. A null leaf is left out;
   * a null record becomes a null field.
   */
  public static void decode(VoiceAnswerStopEvent e, EventTypeEnum type, Writer w) throws IOException {
    // Closing the generator when the try block ends writes its buffered text out to w.
    try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
      g.writeStartObject();
      g.writeObjectField("type", type.toString());
      
      UiSource source = e.getSource();
      if (source != null) {
        // Each writeObjectFieldStart must be matched by a writeEndObject on the same branch. The
        // end for source comes after the application block, so any new source field belongs before
        // that call.
        g.writeObjectFieldStart("source");
        UserId sender = source.getSender();
        if (sender != null) {
          g.writeObjectFieldStart("sender");
          UniversalUserId uuid = sender.getUuid();
          if (uuid != null) {
            g.writeObjectField("uuid", uuid.getUniversalUserId());
          }
          YandexUserId yuid = sender.getYuid();
          if (yuid != null) {
            g.writeObjectField("yuid", yuid.getYandexUserId());
          }
          PlatformId pid = sender.getPid();
          if (pid != null) {
            g.writeObjectField("pid", pid.getPlatformId());
          }
          DeviceId did = sender.getDid();
          if (did != null) {
            g.writeObjectField("did", did.getDeviceId());
          }
          FlashId fuid = sender.getFuid();
          if (fuid != null) {
            g.writeObjectField("fuid", fuid.getFlashId());
          }
          PlatformId2 pid2 = sender.getPid2();
          if (pid2 != null) {
            g.writeObjectField("pid2", pid2.getPlatformId2());
          }
          g.writeEndObject();
        } else {
          // The null branches use only the short child name, because the parent object is already
          // open.
          g.writeNullField("sender");
        }
        Application application = source.getApplication();
        if (application != null) {
          g.writeObjectFieldStart("application");
          String name = application.getName();
          if (name != null) {
            g.writeObjectField("name", name);
          }
          Version appVersion = application.getVersion();
          if (appVersion != null) {
            // version nests inside application. Its end-object call must run before application's
            // type key, or that "type" would land inside version.
            g.writeObjectFieldStart("version");
            g.writeNumberField("majorVersion", appVersion.getMajorVersion());
            g.writeNumberField("minorVersion", appVersion.getMinorVersion());
            g.writeNumberField("revision", appVersion.getRevision());
            g.writeNumberField("build", appVersion.getBuild());
            VersionTag appVersionTag = appVersion.getVersionTag();
            if (appVersionTag != null) {
              g.writeObjectFieldStart("versionTag");
              VersionMeta appTagType = appVersionTag.getTagType();
              if (appTagType != null) {
                g.writeObjectField("tagType", appTagType.name());
              }
              // tagIndex is written even when tagType is null, so a versionTag object always has
              // at least this key.
              g.writeNumberField("tagIndex", appVersionTag.getTagIndex());
              g.writeEndObject();
            } else {
              g.writeNullField("versionTag");
            }
            g.writeEndObject();
          } else {
            g.writeNullField("version");
          }
          ApplicationType applicationType = application.getType();
          if (applicationType != null) {
            // This "type" sits inside the application object, so it does not clash with the
            // top-level "type" written first.
            g.writeObjectField("type", applicationType.name());
          }
          g.writeEndObject();
        } else {
          g.writeNullField("application");
        }
        g.writeEndObject();
      } else {
        g.writeNullField("source");
      }
      
      TimeContext timeContext = e.getTimeContext();
      if (timeContext != null) {
        g.writeObjectFieldStart("timeContext");
        Timestamp timestamp = timeContext.getTimestamp();
        if (timestamp != null) {
          g.writeNumberField("timestamp", timestamp.getTimestamp());
        }
        TimeZone tz = timeContext.getTz();
        if (tz != null) {
          g.writeObjectField("tz", tz.getTimeZone());
        }
        g.writeEndObject();
      } else {
        g.writeNullField("timeContext");
      }
      
      EventTagType tags = e.getTags();
      if (tags != null) {
        // Repeats the version layout used under application; deprecated and priority are written
        // after the version object closes.
        g.writeObjectFieldStart("tags");
        Version tagsVersion = tags.getVersion();
        if (tagsVersion != null) {
          g.writeObjectFieldStart("version");
          g.writeNumberField("majorVersion", tagsVersion.getMajorVersion());
          g.writeNumberField("minorVersion", tagsVersion.getMinorVersion());
          g.writeNumberField("revision", tagsVersion.getRevision());
          g.writeNumberField("build", tagsVersion.getBuild());
          VersionTag tagsVersionTag = tagsVersion.getVersionTag();
          if (tagsVersionTag != null) {
            g.writeObjectFieldStart("versionTag");
            VersionMeta tagsTagType = tagsVersionTag.getTagType();
            if (tagsTagType != null) {
              g.writeObjectField("tagType", tagsTagType.name());
            }
            g.writeNumberField("tagIndex", tagsVersionTag.getTagIndex());
            g.writeEndObject();
          } else {
            g.writeNullField("versionTag");
          }
          g.writeEndObject();
        } else {
          g.writeNullField("version");
        }
        // deprecated has no null check and is written for every present tags object.
        g.writeBooleanField("deprecated", tags.getDeprecated());
        EventPriority priority = tags.getPriority();
        if (priority != null) {
          g.writeNumberField("priority", priority.getEventPriority());
        }
        g.writeEndObject();
      } else {
        g.writeNullField("tags");
      }
      
      // Reached on every path, so each output object carries sequenceNumber, after tags and before
      // scope.
      g.writeNumberField("sequenceNumber", e.getSequenceNumber());
      
      ScopeType scope = e.getScope();
      if (scope != null) {
        g.writeObjectField("scope", scope.name());
      }
      
      // Like scope, a null reason is skipped rather than written as null.
      VoiceAnswerStopReason reason = e.getReason();
      if (reason != null) {
        g.writeObjectField("reason", reason.name());
      }
      
      // Matches the start written first; each nested object opened above has already been closed
      // on its own branch.
      g.writeEndObject();
    }
  }
}
