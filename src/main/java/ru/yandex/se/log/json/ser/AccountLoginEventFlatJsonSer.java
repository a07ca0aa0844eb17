/*
 * Serializes an AccountLoginEvent into one flat JSON object in which every nested value gets a
 * dotted key built from its path, such as "source.sender.uuid" or "tags.version.build". A single
 * static method walks the event's object graph depth-first and writes each value to a Jackson
 * generator over the caller's Writer. If an intermediate object is null, its path is written once
 * as an explicit JSON null and its children are skipped. A null leaf value is left out entirely,
 * while primitive fields are always written. Key order follows the order of the blocks below.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.AccountLoginEvent;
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

public class AccountLoginEventFlatJsonSer {
  
  /**
   * Both e and ete must be non-null, because each is dereferenced before any null check. The
   * output is exactly one JSON object, and it is built in a single pass with no buffering of the
   * event.
   */
  public static void decode(AccountLoginEvent e, EventTypeEnum ete, Writer writer) throws IOException {
    // The try-with-resources closes the generator on both normal and exceptional exit. Closing
    // writes out any text the generator still holds, and the factory's settings decide whether the
    // underlying Writer is closed as well.
    try (final JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
      jgen.writeStartObject();
      {
        // The event type always comes first, taken from ete.toString() rather than from anything
        // stored in the event.
        jgen.writeObjectField("type", ete.toString());
      }
      {
        ApplicationSource m = e.getSource();
        // A null source yields only "source": null, and no "source.*" keys appear. This lets
        // readers tell a missing source apart from a present source whose leaves are all null,
        // since the latter produces no source keys at all.
        if (m != null) {
          {
            UserId m2 = m.getSender();
            if (m2 != null) {
              {
                UniversalUserId m3 = m2.getUuid();
                // Null leaves are omitted instead of being written as null. A present sender whose
                // six ids are all null therefore contributes nothing to the output.
                if (m3 != null) {
                  jgen.writeObjectField("source.sender.uuid", m3.getUniversalUserId());
                }
              }
              {
                YandexUserId m3 = m2.getYuid();
                if (m3 != null) {
                  jgen.writeObjectField("source.sender.yuid", m3.getYandexUserId());
                }
              }
              {
                PlatformId m3 = m2.getPid();
                if (m3 != null) {
                  jgen.writeObjectField("source.sender.pid", m3.getPlatformId());
                }
              }
              {
                DeviceId m3 = m2.getDid();
                if (m3 != null) {
                  jgen.writeObjectField("source.sender.did", m3.getDeviceId());
                }
              }
              {
                FlashId m3 = m2.getFuid();
                if (m3 != null) {
                  jgen.writeObjectField("source.sender.fuid", m3.getFlashId());
                }
              }
              {
                PlatformId2 m3 = m2.getPid2();
                if (m3 != null) {
                  jgen.writeObjectField("source.sender.pid2", m3.getPlatformId2());
                }
              }
            }
            else {
              jgen.writeNullField("source.sender");
            }
          }
          {
            Application m2 = m.getApplication();
            if (m2 != null) {
              {
                String m3 = m2.getName();
                if (m3 != null) {
                  jgen.writeObjectField("source.application.name", m3);
                }
              }
              {
                Version m4 = m2.getVersion();
                if (m4 != null) {
                  {
                    // The four version parts are read as numbers with no null check, so all four
                    // keys appear whenever the version object exists, even when their values are
                    // zero.
                    jgen.writeNumberField("source.application.version.majorVersion", m4.getMajorVersion());
                    
                    jgen.writeNumberField("source.application.version.minorVersion", m4.getMinorVersion());
                    
                    jgen.writeNumberField("source.application.version.revision", m4.getRevision());
                    
                    jgen.writeNumberField("source.application.version.build", m4.getBuild());
                  }
                  {
                    VersionTag m5 = m4.getVersionTag();
                    if (m5 != null) {
                      {
                        VersionMeta m6 = m5.getTagType();
                        if (m6 != null) {
                          // The tag type is written as the text returned by name(), not as
                          // toString().
                          jgen.writeObjectField("source.application.version.versionTag.tagType", m6.name());
                        }
                      }
                      // tagIndex is written whenever versionTag is non-null, even if tagType was
                      // null and left out. For example, a tag with a null type and index 2 yields
                      // only "source.application.version.versionTag.tagIndex": 2.
                      jgen.writeNumberField("source.application.version.versionTag.tagIndex", m5.getTagIndex());
                    }
                    else {
                      jgen.writeNullField("source.application.version.versionTag");
                    }
                  }
                }
                else {
                  jgen.writeNullField("source.application.version");
                }
              }
              {
                ApplicationType m3 = m2.getType();
                if (m3 != null) {
                  jgen.writeObjectField("source.application.type", m3.name());
                }
              }
            }
            else {
              jgen.writeNullField("source.application");
            }
          }
        }
        else {
          // Worked case: a source with a null sender and an application named "x" whose version is
          // null produces three keys. These are "source.sender": null, "source.application.name":
          // "x" and "source.application.version": null, and no type key follows because the
          // application type was null.
          jgen.writeNullField("source");
        }
      }
      {
        TimeContext m = e.getTimeContext();
        if (m != null) {
          {
            Timestamp m2 = m.getTimestamp();
            if (m2 != null) {
              // When timeContext exists but both its parts are null, no timeContext key is written
              // at all.
              jgen.writeNumberField("timeContext.timestamp", m2.getTimestamp());
            }
          }
          {
            TimeZone m2 = m.getTz();
            if (m2 != null) {
              jgen.writeObjectField("timeContext.tz", m2.getTimeZone());
            }
          }
        }
        else {
          jgen.writeNullField("timeContext");
        }
      }
      {
        EventTagType m = e.getTags();
        if (m != null) {
          {
            Version m2 = m.getVersion();
            if (m2 != null) {
              {
                jgen.writeNumberField("tags.version.majorVersion", m2.getMajorVersion());
                
                jgen.writeNumberField("tags.version.minorVersion", m2.getMinorVersion());
                
                jgen.writeNumberField("tags.version.revision", m2.getRevision());
                
                jgen.writeNumberField("tags.version.build", m2.getBuild());
              }
              {
                VersionTag m3 = m2.getVersionTag();
                if (m3 != null) {
                  {
                    VersionMeta m4 = m3.getTagType();
                    if (m4 != null) {
                      jgen.writeObjectField("tags.version.versionTag.tagType", m4.name());
                    }
                  }
                  jgen.writeNumberField("tags.version.versionTag.tagIndex", m3.getTagIndex());
                }
                else {
                  jgen.writeNullField("tags.version.versionTag");
                }
              }
            }
            else {
              jgen.writeNullField("tags.version");
            }
          }
          {
            // deprecated is a primitive, so it is written whenever tags is non-null, with false as
            // the default.
            boolean m3 = m.getDeprecated();
            jgen.writeBooleanField("tags.deprecated", m3);
          }
          {
            EventPriority m3 = m.getPriority();
            if (m3 != null) {
              jgen.writeNumberField("tags.priority", m3.getEventPriority());
            }
          }
        }
        else {
          jgen.writeNullField("tags");
        }
      }
      {
        // sequenceNumber and autoLogin are primitives read straight from the event, so they close
        // every output object unconditionally.
        long f7 = e.getSequenceNumber();
        jgen.writeNumberField("sequenceNumber", f7);
      }
      {
        boolean f13 = e.getAutoLogin();
        jgen.writeBooleanField("autoLogin", f13);
      }
      jgen.writeEndObject();
    }
  }
}
