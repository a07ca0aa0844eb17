/*
 * Serializes an AddWidgetToHomeScreenEvent into one flat JSON object with dotted keys for nested
 * values. A single static method walks the event depth-first and writes to a Jackson generator
 * over the caller's Writer. The source, timeContext and tags sections use the same keys and null
 * rules as the flat account-login writer above, though here the source is read from a UiSource.
 * After them come the widget placement numbers and the widget's application, whose subkeys are
 * prefixed "widgetApp.". A null intermediate object becomes one null key, null leaves are omitted,
 * and primitive fields are always written.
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

public class AddWidgetToHomeScreenEventFlatJsonSer {
  
  /**
   * e and ete must be non-null, since both are dereferenced before any null check. The output is a
   * single JSON object whose key order follows the blocks below.
   */
  public static void decode(AddWidgetToHomeScreenEvent e, EventTypeEnum ete, Writer writer) throws IOException {
    // Closing the generator at the end of the try writes out buffered text. The factory's settings
    // decide whether the Writer itself is closed.
    try (final JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
      jgen.writeStartObject();
      {
        // The type comes first and is taken from ete.toString().
        jgen.writeObjectField("type", ete.toString());
      }
      {
        // The source here is a UiSource, but it exposes the same sender and application accessors,
        // so it produces exactly the same "source.*" keys as the account-login writer.
        UiSource m = e.getSource();
        if (m != null) {
          {
            UserId m2 = m.getSender();
            if (m2 != null) {
              {
                UniversalUserId m3 = m2.getUuid();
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
              // A null sender writes "source.sender": null and skips all six id keys. A present
              // sender with only a uuid writes just "source.sender.uuid".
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
                          jgen.writeObjectField("source.application.version.versionTag.tagType", m6.name());
                        }
                      }
                      // tagIndex is written whenever a versionTag exists, independent of whether
                      // tagType was null and left out.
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
          jgen.writeNullField("source");
        }
      }
      {
        TimeContext m = e.getTimeContext();
        if (m != null) {
          {
            Timestamp m2 = m.getTimestamp();
            if (m2 != null) {
              // The timestamp is written as a number from getTimestamp(), while tz goes through
              // writeObjectField. No timeContext key appears when the object exists but both parts
              // are null.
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
          // Only a missing timeContext produces an explicit null at this path.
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
            // deprecated is primitive and defaults to false, so it always appears when tags is
            // non-null.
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
        // sequenceNumber and the screen, cell and span values are primitives. They appear in every
        // output, and a field that was never set still shows as 0.
        long f7 = e.getSequenceNumber();
        jgen.writeNumberField("sequenceNumber", f7);
      }
      {
        // screenId is read as a long, while the cell and span values below are ints. Each one is
        // written under its plain top-level key with no prefix.
        long f8 = e.getScreenId();
        jgen.writeNumberField("screenId", f8);
      }
      {
        int f9 = e.getCellX();
        jgen.writeNumberField("cellX", f9);
      }
      {
        int f10 = e.getCellY();
        jgen.writeNumberField("cellY", f10);
      }
      {
        int f11 = e.getSpanX();
        jgen.writeNumberField("spanX", f11);
      }
      {
        int f12 = e.getSpanY();
        jgen.writeNumberField("spanY", f12);
      }
      {
        // The widget's application is flattened just like "source.application", using the prefix
        // "widgetApp.". For example, a widget app named "w" with a null version and a null type
        // yields "widgetApp.name": "w" and "widgetApp.version": null, and nothing else under that
        // prefix.
        Application m2 = e.getWidgetApp();
        if (m2 != null) {
          {
            String m3 = m2.getName();
            if (m3 != null) {
              jgen.writeObjectField("widgetApp.name", m3);
            }
          }
          {
            Version m4 = m2.getVersion();
            if (m4 != null) {
              {
                // All four version numbers are written whenever the widget app's version exists,
                // even if each of them is 0.
                jgen.writeNumberField("widgetApp.version.majorVersion", m4.getMajorVersion());
                
                jgen.writeNumberField("widgetApp.version.minorVersion", m4.getMinorVersion());
                
                jgen.writeNumberField("widgetApp.version.revision", m4.getRevision());
                
                jgen.writeNumberField("widgetApp.version.build", m4.getBuild());
              }
              {
                VersionTag m5 = m4.getVersionTag();
                if (m5 != null) {
                  {
                    VersionMeta m6 = m5.getTagType();
                    if (m6 != null) {
                      // The tag type is written as the text of name(). A null tag type simply
                      // drops this key while tagIndex is still written.
                      jgen.writeObjectField("widgetApp.version.versionTag.tagType", m6.name());
                    }
                  }
                  jgen.writeNumberField("widgetApp.version.versionTag.tagIndex", m5.getTagIndex());
                }
                else {
                  jgen.writeNullField("widgetApp.version.versionTag");
                }
              }
            }
            else {
              jgen.writeNullField("widgetApp.version");
            }
          }
          {
            ApplicationType m3 = m2.getType();
            if (m3 != null) {
              jgen.writeObjectField("widgetApp.type", m3.name());
            }
          }
        }
        else {
          // A missing widget application becomes the single key "widgetApp": null, and none of its
          // subkeys appear.
          jgen.writeNullField("widgetApp");
        }
      }
      // This closes the one top-level object. Because the keys are flat, this is the only end call
      // the method needs.
      jgen.writeEndObject();
    }
  }
  
}
