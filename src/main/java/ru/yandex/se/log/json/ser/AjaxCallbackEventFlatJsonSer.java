/*
 * Writes one AjaxCallbackEvent as a single flat JSON object whose keys are dot-joined paths into
 * the event, such as "source.sender.uuid", instead of nested objects. The static decode method
 * uses the same field order as the nested AjaxCallbackEventJsonSer: type, source, timeContext,
 * tags, sequenceNumber, then url. It never calls writeObjectFieldStart, so only the outer object
 * has to be closed. A missing container is written as a null under its path prefix, and a missing
 * leaf is omitted.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.AjaxCallbackEvent;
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state; all work happens in the static decode method.
 */
public class AjaxCallbackEventFlatJsonSer {
  /**
   * Writes the event as JSON. Both event and ete must be non-null, because both are dereferenced
   * without a check, and write errors propagate as IOException.
   */
  public static void decode(AjaxCallbackEvent event, EventTypeEnum ete, Writer writer) throws IOException {
    try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
      generator.writeStartObject();
      {
        // The "type" value comes from ete through toString, not from the event.
        generator.writeObjectField("type", ete.toString());
      }
      {
        // Every key is a literal string. Renaming a nested property means editing every key that
        // contains its path, for example both "source.application.version" and
        // "source.application.version.build".
        ApplicationSource source = event.getSource();
        if (source != null) {
          {
            UserId sender = source.getSender();
            if (sender != null) {
              {
                UniversalUserId uuid = sender.getUuid();
                if (uuid != null) {
                  // A sender with only uuid "u1" produces the top-level pair
                  // "source.sender.uuid":"u1" and no other source.sender keys.
                  generator.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                }
              }
              {
                YandexUserId yuid = sender.getYuid();
                if (yuid != null) {
                  generator.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                }
              }
              {
                PlatformId pid = sender.getPid();
                if (pid != null) {
                  generator.writeObjectField("source.sender.pid", pid.getPlatformId());
                }
              }
              {
                DeviceId did = sender.getDid();
                if (did != null) {
                  generator.writeObjectField("source.sender.did", did.getDeviceId());
                }
              }
              {
                FlashId fuid = sender.getFuid();
                if (fuid != null) {
                  generator.writeObjectField("source.sender.fuid", fuid.getFlashId());
                }
              }
              {
                PlatformId2 pid2 = sender.getPid2();
                if (pid2 != null) {
                  generator.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                }
              }
            } else {
              // A null sender writes "source.sender":null. A present sender whose identifiers are
              // all absent writes no source.sender keys at all, so the two cases stay
              // distinguishable.
              generator.writeNullField("source.sender");
            }
          }
          {
            Application application = source.getApplication();
            if (application != null) {
              {
                String name = application.getName();
                if (name != null) {
                  generator.writeObjectField("source.application.name", name);
                }
              }
              {
                Version version = application.getVersion();
                if (version != null) {
                  // All four version numbers appear together whenever version exists. For version
                  // 1.2.3 build 4, the keys run from "source.application.version.majorVersion":1
                  // to "source.application.version.build":4.
                  generator.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                  generator.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                  generator.writeNumberField("source.application.version.revision", version.getRevision());
                  generator.writeNumberField("source.application.version.build", version.getBuild());
                  {
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                      {
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                          // The enum is written with name(), its declared identifier, unlike the
                          // top-level type, which uses toString.
                          generator.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                        }
                      }
                      // tagIndex is written even when tagType was omitted.
                      generator.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                      // When versionTag is null, only its prefix key is written, so
                      // "source.application.version.versionTag":null never appears together with a
                      // versionTag.tagIndex key.
                      generator.writeNullField("source.application.version.versionTag");
                    }
                  }
                } else {
                  generator.writeNullField("source.application.version");
                }
              }
              {
                ApplicationType type = application.getType();
                if (type != null) {
                  generator.writeObjectField("source.application.type", type.name());
                }
              }
            } else {
              generator.writeNullField("source.application");
            }
          }
        } else {
          // When there is no source, the single key "source" holds null and no "source." keys are
          // written.
          generator.writeNullField("source");
        }
      }
      {
        TimeContext timeContext = event.getTimeContext();
        if (timeContext != null) {
          {
            Timestamp timestamp = timeContext.getTimestamp();
            if (timestamp != null) {
              generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
            }
          }
          {
            TimeZone tz = timeContext.getTz();
            if (tz != null) {
              generator.writeObjectField("timeContext.tz", tz.getTimeZone());
            }
          }
        } else {
          // When timeContext exists but both its parts are absent, nothing at all is written for
          // it; the nested form writes an empty object in that case.
          generator.writeNullField("timeContext");
        }
      }
      {
        EventTagType tags = event.getTags();
        if (tags != null) {
          {
            Version version = tags.getVersion();
            if (version != null) {
              generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
              generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
              generator.writeNumberField("tags.version.revision", version.getRevision());
              generator.writeNumberField("tags.version.build", version.getBuild());
              {
                VersionTag versionTag = version.getVersionTag();
                if (versionTag != null) {
                  {
                    VersionMeta tagType = versionTag.getTagType();
                    if (tagType != null) {
                      generator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                    }
                  }
                  generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                } else {
                  generator.writeNullField("tags.version.versionTag");
                }
              }
            } else {
              generator.writeNullField("tags.version");
            }
          }
          // deprecated has no null check and is written whenever tags exists.
          generator.writeBooleanField("tags.deprecated", tags.getDeprecated());
          {
            EventPriority priority = tags.getPriority();
            if (priority != null) {
              generator.writeNumberField("tags.priority", priority.getEventPriority());
            }
          }
        } else {
          generator.writeNullField("tags");
        }
      }
      // sequenceNumber is written unconditionally, after all the prefixed groups.
      generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
      {
        // Under the leaf rule, a null url is omitted rather than written as null.
        String url = event.getUrl();
        if (url != null) {
          generator.writeObjectField("url", url);
        }
      }
      // Closes the only object this method opens; the try block then closes the generator.
      generator.writeEndObject();
    }
  }
}
