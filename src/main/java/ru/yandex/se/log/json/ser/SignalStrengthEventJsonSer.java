/*
 * Writes one signal-strength event as a single nested JSON object to the given writer, using a
 * generator from the shared factory in LogJsonParser. The one static method walks the event
 * depth-first. It opens an object for each composite part that is present (source, sender,
 * timeContext, tags, version, versionTag) and closes it before moving on to the next sibling. A
 * composite part that is absent becomes an explicit JSON null under its key. An absent leaf
 * wrapper, such as uuid, tz or priority, is left out entirely.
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
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SignalStrengthEvent;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SignalStrengthEventJsonSer {

  /**
   * The "type" value comes from ete, not from the event, and a null ete throws a
   * NullPointerException right after the root brace is written. The try-with-resources closes the
   * generator on both normal return and exception. Whether that also closes the writer depends on
   * how the shared factory is configured.
   */
  public static void decode(SignalStrengthEvent ev, EventTypeEnum ete, Writer writer)
      throws IOException {
    try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
      gen.writeStartObject();
      gen.writeObjectField("type", ete.toString());
      {
        SysSource _v = ev.getSource();
        // A missing source produces "source": null rather than dropping the key, so the key set of
        // the root is the same for every event.
        if (_v != null) {
          gen.writeObjectFieldStart("source");
          {
            UserId _v2 = _v.getSender();
            if (_v2 != null) {
              gen.writeObjectFieldStart("sender");
              {
                // Each identifier wrapper is optional and a null one just omits its key. A sender
                // with no identifiers therefore serializes as "sender": {}.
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
              // This closes the sender object before the source object is closed below. Dropping
              // or reordering either end call leaves the generator in the wrong nesting level, and
              // later fields land in the wrong object.
              gen.writeEndObject();
            } else {
              gen.writeNullField("sender");
            }
          }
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
              // When both timestamp and tz are absent, this block still emits "timeContext": {}
              // rather than null.
              gen.writeNumberField("timestamp", _v2.getTimestamp());
            }
          }
          {
            TimeZone _v2 = _v.getTz();
            if (_v2 != null) {
              gen.writeObjectField("tz", _v2.getTimeZone());
            }
          }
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
              // The four version numbers are written with no checks, so any present version always
              // carries all four keys.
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
                      // name() writes the enum constant's declared identifier, whatever its
                      // toString returns.
                      gen.writeObjectField("tagType", _v4.name());
                    }
                  }
                  // tagIndex is written even when tagType is null, so a present versionTag is
                  // never an empty object.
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
          // deprecated appears whenever tags is present, while priority is omitted when its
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
      // These top-level numbers are written only after every nested object has been closed, and
      // the final end call closes the root object opened at the start.
      gen.writeNumberField("sequenceNumber", ev.getSequenceNumber());
      gen.writeNumberField("dB", ev.getDB());
      gen.writeEndObject();
    }
  }
}
