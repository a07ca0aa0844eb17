/*
 * Serializes an AccountLoginEvent into nested JSON that mirrors the event's object graph, with the
 * same fields, the same order and the same null rules as the flat dotted-key writer above. A
 * single static method walks the graph depth-first. Each non-null sub-object opens a named JSON
 * object, which is filled with its children and then closed. A null sub-object becomes a single
 * named null, and null leaves are omitted. The generator keeps the current nesting level as shared
 * state, so every open call must be paired with its close before the next sibling is written.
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

public class AccountLoginEventJsonSer {
  
  /**
   * e and ete must be non-null, because both are dereferenced before any check. The method writes
   * one complete JSON object to the writer and returns only after the generator has been closed.
   */
  public static void decode(AccountLoginEvent e, EventTypeEnum ete, Writer writer) throws IOException {
    // Closing the generator at the end of the try writes out the buffered text. The factory's
    // settings decide whether the underlying Writer is closed along with it.
    try (final JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
      jgen.writeStartObject();
      {
        // The event type always comes first and uses ete.toString(), not any field of the event.
        jgen.writeObjectField("type", ete.toString());
      }
      {
        ApplicationSource m = e.getSource();
        if (m != null) {
          {
            // The object is opened only after source is known to be non-null, so a missing source
            // yields "source": null instead of an empty object.
            jgen.writeObjectFieldStart("source");
            {
              UserId m2 = m.getSender();
              if (m2 != null) {
                {
                  // If the sender exists but all six ids are null, this still produces "sender":
                  // {}. That keeps it distinguishable from "sender": null, which marks a missing
                  // sender.
                  jgen.writeObjectFieldStart("sender");
                  {
                    UniversalUserId m3 = m2.getUuid();
                    if (m3 != null) {
                      jgen.writeObjectField("uuid", m3.getUniversalUserId());
                    }
                  }
                  {
                    YandexUserId m3 = m2.getYuid();
                    if (m3 != null) {
                      jgen.writeObjectField("yuid", m3.getYandexUserId());
                    }
                  }
                  {
                    PlatformId m3 = m2.getPid();
                    if (m3 != null) {
                      jgen.writeObjectField("pid", m3.getPlatformId());
                    }
                  }
                  {
                    DeviceId m3 = m2.getDid();
                    if (m3 != null) {
                      jgen.writeObjectField("did", m3.getDeviceId());
                    }
                  }
                  {
                    FlashId m3 = m2.getFuid();
                    if (m3 != null) {
                      jgen.writeObjectField("fuid", m3.getFlashId());
                    }
                  }
                  {
                    PlatformId2 m3 = m2.getPid2();
                    if (m3 != null) {
                      jgen.writeObjectField("pid2", m3.getPlatformId2());
                    }
                  }
                  // This closes sender before application is written. Without it, "application"
                  // would land inside "sender", and the final top-level writeEndObject would be
                  // left unbalanced.
                  jgen.writeEndObject();
                }
              }
              else {
                jgen.writeNullField("sender");
              }
            }
            {
              Application m2 = m.getApplication();
              if (m2 != null) {
                {
                  jgen.writeObjectFieldStart("application");
                  {
                    String m3 = m2.getName();
                    if (m3 != null) {
                      jgen.writeObjectField("name", m3);
                    }
                  }
                  {
                    Version m4 = m2.getVersion();
                    if (m4 != null) {
                      {
                        // The four numeric parts are primitives and are always written inside a
                        // present version object, even when they are zero.
                        jgen.writeObjectFieldStart("version");
                        {
                          int f4 = m4.getMajorVersion();
                          jgen.writeNumberField("majorVersion", f4);
                          
                          int f5 = m4.getMinorVersion();
                          jgen.writeNumberField("minorVersion", f5);
                          
                          int f6 = m4.getRevision();
                          jgen.writeNumberField("revision", f6);
                          
                          int f7 = m4.getBuild();
                          jgen.writeNumberField("build", f7);
                        }
                        {
                          VersionTag m5 = m4.getVersionTag();
                          if (m5 != null) {
                            {
                              // The tagType key is dropped when it is null, but tagIndex is still
                              // written. A tag with a null type and index 3 therefore yields
                              // {"tagIndex":3}.
                              jgen.writeObjectFieldStart("versionTag");
                              {
                                VersionMeta m6 = m5.getTagType();
                                if (m6 != null) {
                                  // Enum-like values are written as the text of name(), both here
                                  // and for the application type.
                                  jgen.writeObjectField("tagType", m6.name());
                                }
                                int f3 = m5.getTagIndex();
                                jgen.writeNumberField("tagIndex", f3);
                              }
                              // These closes must stay in innermost-first order: first versionTag,
                              // then version below it, then application and source. Each one ends
                              // exactly the object opened by the matching writeObjectFieldStart.
                              jgen.writeEndObject();
                            }
                          }
                          else {
                            jgen.writeNullField("versionTag");
                          }
                        }
                        jgen.writeEndObject();
                      }
                    }
                    else {
                      jgen.writeNullField("version");
                    }
                  }
                  {
                    ApplicationType m3 = m2.getType();
                    if (m3 != null) {
                      // This "type" key lives inside the application object. It does not clash
                      // with the event's top-level "type", because JSON keys are scoped to their
                      // enclosing object.
                      jgen.writeObjectField("type", m3.name());
                    }
                  }
                  jgen.writeEndObject();
                }
              }
              else {
                jgen.writeNullField("application");
              }
            }
            jgen.writeEndObject();
          }
        }
        else {
          jgen.writeNullField("source");
        }
      }
      {
        TimeContext m = e.getTimeContext();
        if (m != null) {
          {
            // A present timeContext whose timestamp and tz are both null is written as
            // "timeContext": {}, which is not the same as the null written below for a missing
            // one.
            jgen.writeObjectFieldStart("timeContext");
            {
              Timestamp m2 = m.getTimestamp();
              if (m2 != null) {
                jgen.writeNumberField("timestamp", m2.getTimestamp());
              }
            }
            {
              TimeZone m2 = m.getTz();
              if (m2 != null) {
                jgen.writeObjectField("tz", m2.getTimeZone());
              }
            }
            jgen.writeEndObject();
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
            // The tags object follows the same pattern as source. Its version block repeats the
            // application version layout, with the four numbers, then versionTag or null, then the
            // close.
            jgen.writeObjectFieldStart("tags");
            {
              Version m2 = m.getVersion();
              if (m2 != null) {
                {
                  jgen.writeObjectFieldStart("version");
                  {
                    int f3 = m2.getMajorVersion();
                    jgen.writeNumberField("majorVersion", f3);
                    
                    int f4 = m2.getMinorVersion();
                    jgen.writeNumberField("minorVersion", f4);
                    
                    int f5 = m2.getRevision();
                    jgen.writeNumberField("revision", f5);
                    
                    int f6 = m2.getBuild();
                    jgen.writeNumberField("build", f6);
                  }
                  {
                    VersionTag m3 = m2.getVersionTag();
                    if (m3 != null) {
                      {
                        jgen.writeObjectFieldStart("versionTag");
                        {
                          VersionMeta m4 = m3.getTagType();
                          if (m4 != null) {
                            jgen.writeObjectField("tagType", m4.name());
                          }
                          int f2 = m3.getTagIndex();
                          jgen.writeNumberField("tagIndex", f2);
                        }
                        jgen.writeEndObject();
                      }
                    }
                    else {
                      jgen.writeNullField("versionTag");
                    }
                  }
                  jgen.writeEndObject();
                }
              }
              else {
                jgen.writeNullField("version");
              }
            }
            {
              // deprecated is primitive, so it is always written inside tags, with false as the
              // default.
              boolean m3 = m.getDeprecated();
              jgen.writeBooleanField("deprecated", m3);
            }
            {
              EventPriority m3 = m.getPriority();
              if (m3 != null) {
                // priority is written as the number from getEventPriority(), and only when a
                // priority object exists.
                jgen.writeNumberField("priority", m3.getEventPriority());
              }
            }
            jgen.writeEndObject();
          }
        }
        else {
          jgen.writeNullField("tags");
        }
      }
      {
        // The last two fields are primitives on the event itself. They are written at the top
        // level after every nested object has been closed.
        long f6 = e.getSequenceNumber();
        jgen.writeNumberField("sequenceNumber", f6);
      }
      {
        boolean f12 = e.getAutoLogin();
        jgen.writeBooleanField("autoLogin", f12);
      }
      // This closes the top-level object opened at the start. After this, the generator's nesting
      // depth is back to zero.
      jgen.writeEndObject();
    }
  }
  
}
