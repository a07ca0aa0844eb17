/*
 * Writes one slice-rollback-item event as a single flat JSON object whose keys are dotted paths,
 * such as "source.sender.uuid", instead of nested objects. The method visits the same tree and in
 * the same order as SliceRollbackItemEventJsonSer, but it never opens inner objects. The root is
 * the only start/end pair, so no nesting has to be balanced. A null composite part becomes one
 * null-valued key at its path, for example "source.application": null. Null leaf wrappers are
 * skipped.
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

public class SliceRollbackItemEventFlatJsonSer {

  /**
   * Produces exactly one JSON object, with "type" taken from ete; a null ete throws a
   * NullPointerException after the root brace. The generator is closed by try-with-resources
   * whether the method returns or throws.
   */
  public static void decode(SliceRollbackItemEvent ev, EventTypeEnum ete, Writer writer)
      throws IOException {
    try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
      gen.writeStartObject();
      gen.writeObjectField("type", ete.toString());
      {
        ApplicationSource _v = ev.getSource();
        // A present source writes nothing under its own name, and only its descendants appear as
        // prefixed keys. A source whose sender and application are both null therefore yields
        // "source.sender": null and "source.application": null.
        if (_v != null) {
          {
            UserId _v2 = _v.getSender();
            if (_v2 != null) {
              {
                // If the sender is present but every identifier is null, no key starting with
                // "source.sender" appears at all. The flat form has no way to show an empty
                // object, unlike the nested serializer.
                UniversalUserId _v3 = _v2.getUuid();
                if (_v3 != null) {
                  // Every key here spells out its full path as a literal. Renaming a parent field
                  // means editing every key beneath it by hand.
                  gen.writeObjectField("source.sender.uuid", _v3.getUniversalUserId());
                }
              }
              {
                YandexUserId _v3 = _v2.getYuid();
                if (_v3 != null) {
                  gen.writeObjectField("source.sender.yuid", _v3.getYandexUserId());
                }
              }
              {
                PlatformId _v3 = _v2.getPid();
                if (_v3 != null) {
                  gen.writeObjectField("source.sender.pid", _v3.getPlatformId());
                }
              }
              {
                DeviceId _v3 = _v2.getDid();
                if (_v3 != null) {
                  gen.writeObjectField("source.sender.did", _v3.getDeviceId());
                }
              }
              {
                FlashId _v3 = _v2.getFuid();
                if (_v3 != null) {
                  gen.writeObjectField("source.sender.fuid", _v3.getFlashId());
                }
              }
              {
                PlatformId2 _v3 = _v2.getPid2();
                if (_v3 != null) {
                  gen.writeObjectField("source.sender.pid2", _v3.getPlatformId2());
                }
              }
            } else {
              gen.writeNullField("source.sender");
            }
          }
          {
            Application _v2 = _v.getApplication();
            if (_v2 != null) {
              {
                String _v3 = _v2.getName();
                if (_v3 != null) {
                  gen.writeObjectField("source.application.name", _v3);
                }
              }
              {
                Version _v3 = _v2.getVersion();
                if (_v3 != null) {
                  // The four version numbers are written unconditionally once a version is
                  // present, each under its full dotted path.
                  gen.writeNumberField("source.application.version.majorVersion", _v3.getMajorVersion());
                  gen.writeNumberField("source.application.version.minorVersion", _v3.getMinorVersion());
                  gen.writeNumberField("source.application.version.revision", _v3.getRevision());
                  gen.writeNumberField("source.application.version.build", _v3.getBuild());
                  {
                    VersionTag _v4 = _v3.getVersionTag();
                    if (_v4 != null) {
                      {
                        VersionMeta _v5 = _v4.getTagType();
                        if (_v5 != null) {
                          // name() writes the enum constant's declared identifier, not its
                          // toString result.
                          gen.writeObjectField("source.application.version.versionTag.tagType", _v5.name());
                        }
                      }
                      // tagIndex is written even when tagType is null, so a present versionTag
                      // always leaves at least this key.
                      gen.writeNumberField("source.application.version.versionTag.tagIndex", _v4.getTagIndex());
                    } else {
                      // For example, a version with no versionTag gives the four
                      // "source.application.version.*" number keys plus
                      // "source.application.version.versionTag": null.
                      gen.writeNullField("source.application.version.versionTag");
                    }
                  }
                } else {
                  gen.writeNullField("source.application.version");
                }
              }
              {
                ApplicationType _v3 = _v2.getType();
                if (_v3 != null) {
                  // This key is distinct from the top-level "type" written from ete, because the
                  // flat form keeps them apart only through the path prefix.
                  gen.writeObjectField("source.application.type", _v3.name());
                }
              }
            } else {
              gen.writeNullField("source.application");
            }
          }
        } else {
          gen.writeNullField("source");
        }
      }
      {
        TimeContext _v = ev.getTimeContext();
        if (_v != null) {
          {
            Timestamp _v2 = _v.getTimestamp();
            if (_v2 != null) {
              // A present timeContext with both wrappers null leaves no "timeContext" key at all,
              // while a null timeContext writes "timeContext": null.
              gen.writeNumberField("timeContext.timestamp", _v2.getTimestamp());
            }
          }
          {
            TimeZone _v2 = _v.getTz();
            if (_v2 != null) {
              gen.writeObjectField("timeContext.tz", _v2.getTimeZone());
            }
          }
        } else {
          gen.writeNullField("timeContext");
        }
      }
      {
        EventTagType _v = ev.getTags();
        if (_v != null) {
          {
            Version _v2 = _v.getVersion();
            if (_v2 != null) {
              gen.writeNumberField("tags.version.majorVersion", _v2.getMajorVersion());
              gen.writeNumberField("tags.version.minorVersion", _v2.getMinorVersion());
              gen.writeNumberField("tags.version.revision", _v2.getRevision());
              gen.writeNumberField("tags.version.build", _v2.getBuild());
              {
                VersionTag _v3 = _v2.getVersionTag();
                if (_v3 != null) {
                  {
                    VersionMeta _v4 = _v3.getTagType();
                    if (_v4 != null) {
                      gen.writeObjectField("tags.version.versionTag.tagType", _v4.name());
                    }
                  }
                  gen.writeNumberField("tags.version.versionTag.tagIndex", _v3.getTagIndex());
                } else {
                  gen.writeNullField("tags.version.versionTag");
                }
              }
            } else {
              gen.writeNullField("tags.version");
            }
          }
          // deprecated is written whenever tags is present, while tags.priority is dropped when
          // its wrapper is null.
          gen.writeBooleanField("tags.deprecated", _v.getDeprecated());
          {
            EventPriority _v2 = _v.getPriority();
            if (_v2 != null) {
              gen.writeNumberField("tags.priority", _v2.getEventPriority());
            }
          }
        } else {
          gen.writeNullField("tags");
        }
      }
      gen.writeNumberField("sequenceNumber", ev.getSequenceNumber());
      {
        String _v = ev.getSliceId();
        if (_v != null) {
          // sliceId is a plain string that is omitted when null rather than written as null,
          // unlike the composite parts above.
          gen.writeObjectField("sliceId", _v);
        }
      }
      // The last field is followed by the only end call, which closes the root object.
      gen.writeNumberField("actionSequenceId", ev.getActionSequenceId());
      gen.writeEndObject();
    }
  }
}
