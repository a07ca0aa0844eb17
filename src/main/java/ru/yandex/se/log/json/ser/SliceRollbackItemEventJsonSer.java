/*
 * Writes one slice-rollback-item event as a single nested JSON object to the given writer, using a
 * generator from LogJsonParser's shared factory. The one static method walks source (with sender
 * and application), timeContext and tags depth-first. It opens an object for each present
 * composite part and closes it before writing that part's next sibling. An absent composite part
 * is written as an explicit null under its key. An absent leaf wrapper or string is omitted. The
 * key layout matches the dotted paths that SliceRollbackItemEventFlatJsonSer produces.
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
import ru.yandex.se.log.SliceRollbackItemEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SliceRollbackItemEventJsonSer {

  /**
   * Produces exactly one JSON object whose "type" value is taken from ete, not from the event. A
   * null ete throws a NullPointerException after the root brace is written. The generator is
   * closed by try-with-resources on both return and exception.
   */
  public static void decode(SliceRollbackItemEvent ev, EventTypeEnum ete, Writer writer)
      throws IOException {
    try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
      gen.writeStartObject();
      gen.writeObjectField("type", ete.toString());
      {
        ApplicationSource _v = ev.getSource();
        if (_v != null) {
          // This opens the "source" object that must stay open while both sender and application
          // are written inside it. It is closed only after the application block.
          gen.writeObjectFieldStart("source");
          {
            UserId _v2 = _v.getSender();
            if (_v2 != null) {
              // A sender with every identifier null still serializes, as "sender": {}, because
              // only the leaves are optional.
              gen.writeObjectFieldStart("sender");
              {
                UniversalUserId _v3 = _v2.getUuid();
                if (_v3 != null) {
                  gen.writeObjectField("uuid", _v3.getUniversalUserId());
                }
              }
              {
                YandexUserId _v3 = _v2.getYuid();
                if (_v3 != null) {
                  gen.writeObjectField("yuid", _v3.getYandexUserId());
                }
              }
              {
                PlatformId _v3 = _v2.getPid();
                if (_v3 != null) {
                  gen.writeObjectField("pid", _v3.getPlatformId());
                }
              }
              {
                DeviceId _v3 = _v2.getDid();
                if (_v3 != null) {
                  gen.writeObjectField("did", _v3.getDeviceId());
                }
              }
              {
                FlashId _v3 = _v2.getFuid();
                if (_v3 != null) {
                  gen.writeObjectField("fuid", _v3.getFlashId());
                }
              }
              {
                PlatformId2 _v3 = _v2.getPid2();
                if (_v3 != null) {
                  gen.writeObjectField("pid2", _v3.getPlatformId2());
                }
              }
              // This closes sender before application starts. Without it, "application" would be
              // nested inside "sender".
              gen.writeEndObject();
            } else {
              gen.writeNullField("sender");
            }
          }
          {
            Application _v2 = _v.getApplication();
            if (_v2 != null) {
              // The application object holds name, version and type, and each is handled
              // independently: a null name or type is omitted, while a null version becomes
              // "version": null.
              gen.writeObjectFieldStart("application");
              {
                String _v3 = _v2.getName();
                if (_v3 != null) {
                  gen.writeObjectField("name", _v3);
                }
              }
              {
                Version _v3 = _v2.getVersion();
                if (_v3 != null) {
                  // Once a version is present, all four numbers are written unconditionally, and
                  // the tag comes after them.
                  gen.writeObjectFieldStart("version");
                  gen.writeNumberField("majorVersion", _v3.getMajorVersion());
                  gen.writeNumberField("minorVersion", _v3.getMinorVersion());
                  gen.writeNumberField("revision", _v3.getRevision());
                  gen.writeNumberField("build", _v3.getBuild());
                  {
                    VersionTag _v4 = _v3.getVersionTag();
                    if (_v4 != null) {
                      gen.writeObjectFieldStart("versionTag");
                      {
                        VersionMeta _v5 = _v4.getTagType();
                        if (_v5 != null) {
                          // name() writes the enum constant's declared identifier, not its
                          // toString result.
                          gen.writeObjectField("tagType", _v5.name());
                        }
                      }
                      // tagIndex is written even when tagType is null, so a present versionTag is
                      // never empty.
                      gen.writeNumberField("tagIndex", _v4.getTagIndex());
                      gen.writeEndObject();
                    } else {
                      gen.writeNullField("versionTag");
                    }
                  }
                  // The end calls must unwind in reverse order of opening (versionTag, then
                  // version, then application). Otherwise the following "type" key ends up at the
                  // wrong level.
                  gen.writeEndObject();
                } else {
                  gen.writeNullField("version");
                }
              }
              {
                ApplicationType _v3 = _v2.getType();
                if (_v3 != null) {
                  // This "type" sits inside the application object, so it does not collide with
                  // the root "type" written from ete.
                  gen.writeObjectField("type", _v3.name());
                }
              }
              gen.writeEndObject();
            } else {
              gen.writeNullField("application");
            }
          }
          // This closes source. After this point the generator is back at the root level for
          // timeContext.
          gen.writeEndObject();
        } else {
          gen.writeNullField("source");
        }
      }
      {
        TimeContext _v = ev.getTimeContext();
        if (_v != null) {
          gen.writeObjectFieldStart("timeContext");
          {
            Timestamp _v2 = _v.getTimestamp();
            if (_v2 != null) {
              gen.writeNumberField("timestamp", _v2.getTimestamp());
            }
          }
          {
            TimeZone _v2 = _v.getTz();
            if (_v2 != null) {
              gen.writeObjectField("tz", _v2.getTimeZone());
            }
          }
          // A present timeContext with both wrappers null is written as "timeContext": {}.
          gen.writeEndObject();
        } else {
          gen.writeNullField("timeContext");
        }
      }
      {
        EventTagType _v = ev.getTags();
        if (_v != null) {
          gen.writeObjectFieldStart("tags");
          {
            Version _v2 = _v.getVersion();
            if (_v2 != null) {
              gen.writeObjectFieldStart("version");
              gen.writeNumberField("majorVersion", _v2.getMajorVersion());
              gen.writeNumberField("minorVersion", _v2.getMinorVersion());
              gen.writeNumberField("revision", _v2.getRevision());
              gen.writeNumberField("build", _v2.getBuild());
              {
                VersionTag _v3 = _v2.getVersionTag();
                if (_v3 != null) {
                  gen.writeObjectFieldStart("versionTag");
                  {
                    VersionMeta _v4 = _v3.getTagType();
                    if (_v4 != null) {
                      gen.writeObjectField("tagType", _v4.name());
                    }
                  }
                  gen.writeNumberField("tagIndex", _v3.getTagIndex());
                  gen.writeEndObject();
                } else {
                  gen.writeNullField("versionTag");
                }
              }
              gen.writeEndObject();
            } else {
              gen.writeNullField("version");
            }
          }
          // deprecated is written whenever tags is present, while priority is omitted if its
          // wrapper is null.
          gen.writeBooleanField("deprecated", _v.getDeprecated());
          {
            EventPriority _v2 = _v.getPriority();
            if (_v2 != null) {
              gen.writeNumberField("priority", _v2.getEventPriority());
            }
          }
          gen.writeEndObject();
        } else {
          gen.writeNullField("tags");
        }
      }
      // These root fields follow all nested objects. sliceId is omitted when null, while the two
      // numbers are always written.
      gen.writeNumberField("sequenceNumber", ev.getSequenceNumber());
      {
        String _v = ev.getSliceId();
        if (_v != null) {
          gen.writeObjectField("sliceId", _v);
        }
      }
      gen.writeNumberField("actionSequenceId", ev.getActionSequenceId());
      // This closes the root object opened at the start of the method.
      gen.writeEndObject();
    }
  }
}
