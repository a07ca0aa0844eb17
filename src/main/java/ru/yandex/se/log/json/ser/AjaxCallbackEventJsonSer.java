/*
 * Writes one AjaxCallbackEvent as a nested JSON object to a Writer through a Jackson streaming
 * generator. The static decode method writes type, then source with sender and application, then
 * timeContext, tags, sequenceNumber and url. For each present container it opens a JSON object and
 * closes it in the same branch. A missing container is written as an explicit null, and a missing
 * leaf is omitted. Joining each key path with dots gives the keys that
 * AjaxCallbackEventFlatJsonSer writes.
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
 * Holds no state; its only member is the static decode method.
 */
public class AjaxCallbackEventJsonSer {
  /**
   * Writes the event as JSON. Both event and ete must be non-null, because both are dereferenced
   * without a check, and any IOException from the writer propagates to the caller.
   */
  public static void decode(AjaxCallbackEvent event, EventTypeEnum ete, Writer writer) throws IOException {
    // The try-with-resources block closes the generator when the method exits, including when a
    // write throws part way through.
    try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
      generator.writeStartObject();
      {
        // The "type" value comes from the ete argument through toString and is always the first
        // field.
        generator.writeObjectField("type", ete.toString());
      }
      {
        ApplicationSource source = event.getSource();
        if (source != null) {
          // Everything up to the matching writeEndObject below is written inside "source". A
          // missing call there would leave timeContext and later fields nested in source.
          generator.writeObjectFieldStart("source");
          {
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
              // Closes "sender" before "application" starts, so the two are siblings under source.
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
                  // The four numbers have no null check and appear whenever version exists. For
                  // 1.2.3 build 4 with no tag, this block yields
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
                          // The enum is written with name(), its declared identifier, unlike the
                          // top-level type, which uses toString.
                          generator.writeObjectField("tagType", tagType.name());
                        }
                      }
                      // tagIndex is written even if tagType was omitted, so a present versionTag
                      // always contains tagIndex.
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
          // Closes "source" after both of its nested blocks.
          generator.writeEndObject();
        } else {
          generator.writeNullField("source");
        }
      }
      {
        TimeContext timeContext = event.getTimeContext();
        if (timeContext != null) {
          // When timeContext exists but both timestamp and tz are absent, this produces an empty
          // object {}.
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
        EventTagType tags = event.getTags();
        if (tags != null) {
          generator.writeObjectFieldStart("tags");
          {
            // This version layout repeats the one under source.application. A change to how a
            // Version is written has to be made in both places to keep the two consistent.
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
      // sequenceNumber is written unconditionally, after tags.
      generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
      {
        // A null url is omitted rather than written as null, following the leaf rule.
        String url = event.getUrl();
        if (url != null) {
          generator.writeObjectField("url", url);
        }
      }
      // Closes the top-level object; the try block then closes the generator.
      generator.writeEndObject();
    }
  }
}
