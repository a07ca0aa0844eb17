/*
 * Writes one AddWidgetToHomeScreenEvent as a single nested JSON object to a caller-supplied Writer
 * through a Jackson streaming generator. The static decode method walks the event's getters from
 * the top down. It writes the event type first, then source, timeContext and tags, then the
 * numeric fields, and last widgetApp. Each writeObjectFieldStart is paired with a writeEndObject
 * in the same branch, so the generator's nesting stays balanced. A missing container value becomes
 * an explicit JSON null, while a missing leaf value is left out of the output.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.AddWidgetToHomeScreenEvent;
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state; its only member is the static decode method, so no instance is needed.
 */
public class AddWidgetToHomeScreenEventJsonSer {
  /**
   * Writes the event as JSON rather than reading it. Both event and ete must be non-null, because
   * both are dereferenced without a check. Any IOException from the writer propagates to the
   * caller.
   */
  public static void decode(AddWidgetToHomeScreenEvent event, EventTypeEnum ete, Writer writer) throws IOException {
    // The try-with-resources block closes the generator when the method exits, including when a
    // write throws part way through.
    try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
      generator.writeStartObject();
      {
        // The "type" value comes from the ete argument through toString, not from the event, and
        // it is always the first field written.
        generator.writeObjectField("type", ete.toString());
      }
      {
        // This null rule holds for the whole method. A missing container (source, sender,
        // application, version, versionTag, timeContext, tags, widgetApp) is written as an
        // explicit null field. A missing leaf wrapper or string is omitted entirely.
        UiSource source = event.getSource();
        if (source != null) {
          generator.writeObjectFieldStart("source");
          {
            // Each identifier below is unwrapped from its wrapper and written only when the
            // wrapper is present. For example, a sender with only a uuid of "u1" yields
            // "sender":{"uuid":"u1"}.
            UserId sender = source.getSender();
            if (sender != null) {
              generator.writeObjectFieldStart("sender");
              {
                UniversalUserId uuid = sender.getUuid();
                if (uuid != null) {
                  generator.writeObjectField("uuid", uuid.getUniversalUserId());
                }
              }
              {
                YandexUserId yuid = sender.getYuid();
                if (yuid != null) {
                  generator.writeObjectField("yuid", yuid.getYandexUserId());
                }
              }
              {
                PlatformId pid = sender.getPid();
                if (pid != null) {
                  generator.writeObjectField("pid", pid.getPlatformId());
                }
              }
              {
                DeviceId did = sender.getDid();
                if (did != null) {
                  generator.writeObjectField("did", did.getDeviceId());
                }
              }
              {
                FlashId fuid = sender.getFuid();
                if (fuid != null) {
                  generator.writeObjectField("fuid", fuid.getFlashId());
                }
              }
              {
                PlatformId2 pid2 = sender.getPid2();
                if (pid2 != null) {
                  generator.writeObjectField("pid2", pid2.getPlatformId2());
                }
              }
              // Closes "sender". Without this call, the following "application" field would be
              // written inside sender.
              generator.writeEndObject();
            } else {
              generator.writeNullField("sender");
            }
          }
          {
            Application application = source.getApplication();
            if (application != null) {
              generator.writeObjectFieldStart("application");
              {
                String name = application.getName();
                if (name != null) {
                  generator.writeObjectField("name", name);
                }
              }
              {
                Version version = application.getVersion();
                if (version != null) {
                  // The four version numbers are written without a null check, so all of them
                  // appear whenever version exists. For 1.2.3 build 4 with no tag, this block
                  // yields
                  // {"majorVersion":1,"minorVersion":2,"revision":3,"build":4,"versionTag":null}.
                  generator.writeObjectFieldStart("version");
                  generator.writeNumberField("majorVersion", version.getMajorVersion());
                  generator.writeNumberField("minorVersion", version.getMinorVersion());
                  generator.writeNumberField("revision", version.getRevision());
                  generator.writeNumberField("build", version.getBuild());
                  {
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                      generator.writeObjectFieldStart("versionTag");
                      {
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                          // Enum values here are written with name(), the constant's declared
                          // identifier, unlike the top-level type, which uses toString.
                          generator.writeObjectField("tagType", tagType.name());
                        }
                      }
                      // tagIndex is written even when tagType was omitted, so a present versionTag
                      // always carries at least tagIndex.
                      generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                      generator.writeEndObject();
                    } else {
                      generator.writeNullField("versionTag");
                    }
                  }
                  generator.writeEndObject();
                } else {
                  generator.writeNullField("version");
                }
              }
              {
                ApplicationType type = application.getType();
                if (type != null) {
                  generator.writeObjectField("type", type.name());
                }
              }
              generator.writeEndObject();
            } else {
              generator.writeNullField("application");
            }
          }
          // Closes "source". It must come after both nested blocks so that sender and application
          // stay inside it.
          generator.writeEndObject();
        } else {
          generator.writeNullField("source");
        }
      }
      {
        // timeContext is written as an empty object {} when it exists but both timestamp and tz
        // are absent, because the null field is only written for the container itself.
        TimeContext timeContext = event.getTimeContext();
        if (timeContext != null) {
          generator.writeObjectFieldStart("timeContext");
          {
            Timestamp timestamp = timeContext.getTimestamp();
            if (timestamp != null) {
              generator.writeNumberField("timestamp", timestamp.getTimestamp());
            }
          }
          {
            TimeZone tz = timeContext.getTz();
            if (tz != null) {
              generator.writeObjectField("tz", tz.getTimeZone());
            }
          }
          generator.writeEndObject();
        } else {
          generator.writeNullField("timeContext");
        }
      }
      {
        // The version block under tags repeats the layout used for source.application and
        // widgetApp. A change to how a Version is written must be made in all three places to keep
        // the output consistent.
        EventTagType tags = event.getTags();
        if (tags != null) {
          generator.writeObjectFieldStart("tags");
          {
            Version version = tags.getVersion();
            if (version != null) {
              generator.writeObjectFieldStart("version");
              generator.writeNumberField("majorVersion", version.getMajorVersion());
              generator.writeNumberField("minorVersion", version.getMinorVersion());
              generator.writeNumberField("revision", version.getRevision());
              generator.writeNumberField("build", version.getBuild());
              {
                VersionTag versionTag = version.getVersionTag();
                if (versionTag != null) {
                  generator.writeObjectFieldStart("versionTag");
                  {
                    VersionMeta tagType = versionTag.getTagType();
                    if (tagType != null) {
                      generator.writeObjectField("tagType", tagType.name());
                    }
                  }
                  generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                  generator.writeEndObject();
                } else {
                  generator.writeNullField("versionTag");
                }
              }
              generator.writeEndObject();
            } else {
              generator.writeNullField("version");
            }
          }
          // deprecated has no null check and is written whenever tags exists.
          generator.writeBooleanField("deprecated", tags.getDeprecated());
          {
            EventPriority priority = tags.getPriority();
            if (priority != null) {
              generator.writeNumberField("priority", priority.getEventPriority());
            }
          }
          generator.writeEndObject();
        } else {
          generator.writeNullField("tags");
        }
      }
      // These six numeric fields are written unconditionally, in this fixed order, after tags and
      // before widgetApp.
      generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
      generator.writeNumberField("screenId", event.getScreenId());
      generator.writeNumberField("cellX", event.getCellX());
      generator.writeNumberField("cellY", event.getCellY());
      generator.writeNumberField("spanX", event.getSpanX());
      generator.writeNumberField("spanY", event.getSpanY());
      {
        // widgetApp has the same shape and null rules as source.application: name, then version,
        // then type.
        Application widgetApp = event.getWidgetApp();
        if (widgetApp != null) {
          generator.writeObjectFieldStart("widgetApp");
          {
            String name = widgetApp.getName();
            if (name != null) {
              generator.writeObjectField("name", name);
            }
          }
          {
            Version version = widgetApp.getVersion();
            if (version != null) {
              generator.writeObjectFieldStart("version");
              generator.writeNumberField("majorVersion", version.getMajorVersion());
              generator.writeNumberField("minorVersion", version.getMinorVersion());
              generator.writeNumberField("revision", version.getRevision());
              generator.writeNumberField("build", version.getBuild());
              {
                VersionTag versionTag = version.getVersionTag();
                if (versionTag != null) {
                  generator.writeObjectFieldStart("versionTag");
                  {
                    VersionMeta tagType = versionTag.getTagType();
                    if (tagType != null) {
                      generator.writeObjectField("tagType", tagType.name());
                    }
                  }
                  generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                  generator.writeEndObject();
                } else {
                  generator.writeNullField("versionTag");
                }
              }
              generator.writeEndObject();
            } else {
              generator.writeNullField("version");
            }
          }
          {
            ApplicationType type = widgetApp.getType();
            if (type != null) {
              generator.writeObjectField("type", type.name());
            }
          }
          generator.writeEndObject();
        } else {
          generator.writeNullField("widgetApp");
        }
      }
      // Closes the top-level object opened at the start. The try block then closes the generator.
      generator.writeEndObject();
    }
  }
}
