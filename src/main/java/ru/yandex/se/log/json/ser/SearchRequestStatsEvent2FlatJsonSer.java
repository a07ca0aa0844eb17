/*
 * Serializes one SearchRequestStatsEvent2 into a single flat JSON object: nested values become
 * top-level keys whose names spell the path with dots, such as "source.application.version.build".
 * The lone static method walks the event in a fixed order, and that order is also the key order of
 * the output. When an intermediate part is null, one key carrying the path so far is written as
 * null. Null leaf wrappers, enums and strings are omitted, and number and boolean values are
 * written whenever their parent exists.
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
import ru.yandex.se.log.NetworkConnectionType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.QuerySource;
import ru.yandex.se.log.SearchRequestState;
import ru.yandex.se.log.SearchRequestStatsEvent2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SearchRequestStatsEvent2FlatJsonSer {
  /**
   * Output goes to writer through a generator from LogJsonParser.JSON_FACTORY, which
   * try-with-resources closes so buffered text is flushed on exit; "type" is taken from ete and
   * written first.
   */
  public static void decode(SearchRequestStatsEvent2 se, EventTypeEnum ete, Writer writer) throws IOException {
    try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
      gen.writeStartObject();
      gen.writeObjectField("type", ete.toString());

      ApplicationSource source = se.getSource();
      // Example: a source whose sender is null and whose application has only a name yields
      // "source.sender":null, "source.application.name":..., "source.application.version":null,
      // and no "source.application.type" key.
      if (source != null) {
        UserId sender = source.getSender();
        if (sender != null) {
          UniversalUserId uuid = sender.getUuid();
          if (uuid != null) {
            gen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
          }
          YandexUserId yuid = sender.getYuid();
          if (yuid != null) {
            gen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
          }
          PlatformId pid = sender.getPid();
          if (pid != null) {
            gen.writeObjectField("source.sender.pid", pid.getPlatformId());
          }
          DeviceId did = sender.getDid();
          if (did != null) {
            gen.writeObjectField("source.sender.did", did.getDeviceId());
          }
          FlashId fuid = sender.getFuid();
          if (fuid != null) {
            gen.writeObjectField("source.sender.fuid", fuid.getFlashId());
          }
          PlatformId2 pid2 = sender.getPid2();
          if (pid2 != null) {
            gen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
          }
        } else {
          // One null key stands in for the whole sender branch instead of six separate id keys.
          gen.writeNullField("source.sender");
        }
        Application application = source.getApplication();
        if (application != null) {
          String name = application.getName();
          if (name != null) {
            gen.writeObjectField("source.application.name", name);
          }
          Version version = application.getVersion();
          if (version != null) {
            // Once version exists its four numbers are always present; only the key prefix tells
            // this version apart from tags.version below, which uses the same layout.
            gen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
            gen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
            gen.writeNumberField("source.application.version.revision", version.getRevision());
            gen.writeNumberField("source.application.version.build", version.getBuild());
            VersionTag versionTag = version.getVersionTag();
            if (versionTag != null) {
              VersionMeta tagType = versionTag.getTagType();
              if (tagType != null) {
                gen.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
              }
              gen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
            } else {
              // A missing versionTag is reported at its own path, while a present one with no
              // tagType still gets its tagIndex key.
              gen.writeNullField("source.application.version.versionTag");
            }
          } else {
            gen.writeNullField("source.application.version");
          }
          ApplicationType type = application.getType();
          if (type != null) {
            gen.writeObjectField("source.application.type", type.name());
          }
        } else {
          gen.writeNullField("source.application");
        }
      } else {
        gen.writeNullField("source");
      }

      TimeContext timeContext = se.getTimeContext();
      // A present timeContext with neither field set writes no key at all, whereas a null
      // timeContext writes "timeContext":null, so the two cases stay distinguishable in the
      // output.
      if (timeContext != null) {
        Timestamp timestamp = timeContext.getTimestamp();
        if (timestamp != null) {
          gen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
        }
        TimeZone tz = timeContext.getTz();
        if (tz != null) {
          gen.writeObjectField("timeContext.tz", tz.getTimeZone());
        }
      } else {
        gen.writeNullField("timeContext");
      }

      EventTagType tags = se.getTags();
      if (tags != null) {
        Version version = tags.getVersion();
        if (version != null) {
          gen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
          gen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
          gen.writeNumberField("tags.version.revision", version.getRevision());
          gen.writeNumberField("tags.version.build", version.getBuild());
          VersionTag versionTag = version.getVersionTag();
          if (versionTag != null) {
            VersionMeta tagType = versionTag.getTagType();
            if (tagType != null) {
              gen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
            }
            gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
          } else {
            gen.writeNullField("tags.version.versionTag");
          }
        } else {
          gen.writeNullField("tags.version");
        }
        // deprecated is written whenever tags exists, false included.
        gen.writeBooleanField("tags.deprecated", tags.getDeprecated());
        EventPriority priority = tags.getPriority();
        if (priority != null) {
          gen.writeNumberField("tags.priority", priority.getEventPriority());
        }
      } else {
        gen.writeNullField("tags");
      }

      // sequenceNumber and the timing fields below are written on every call, without null checks.
      gen.writeNumberField("sequenceNumber", se.getSequenceNumber());

      // state, querySource and connection are plain strings, while state2, querySource2 and
      // connection2 further down are enums written by constant name; each is checked and written
      // independently, so the output may hold both keys of a pair, one, or neither.
      String state = se.getState();
      if (state != null) {
        gen.writeObjectField("state", state);
      }

      String querySource = se.getQuerySource();
      if (querySource != null) {
        gen.writeObjectField("querySource", querySource);
      }

      gen.writeNumberField("totalTime", se.getTotalTime());
      gen.writeNumberField("requestStartedTime", se.getRequestStartedTime());
      gen.writeNumberField("responseStartedTime", se.getResponseStartedTime());
      gen.writeNumberField("responseFinishedTime", se.getResponseFinishedTime());
      gen.writeNumberField("gotMetaJSONTime", se.getGotMetaJSONTime());
      gen.writeNumberField("pageStartedTime", se.getPageStartedTime());
      gen.writeNumberField("pageWasReadTime", se.getPageWasReadTime());

      String request = se.getRequest();
      if (request != null) {
        gen.writeObjectField("request", request);
      }

      String connection = se.getConnection();
      if (connection != null) {
        gen.writeObjectField("connection", connection);
      }

      SearchRequestState state2 = se.getState2();
      if (state2 != null) {
        gen.writeObjectField("state2", state2.name());
      }

      QuerySource querySource2 = se.getQuerySource2();
      if (querySource2 != null) {
        gen.writeObjectField("querySource2", querySource2.name());
      }

      NetworkConnectionType connection2 = se.getConnection2();
      if (connection2 != null) {
        gen.writeObjectField("connection2", connection2.name());
      }

      // pageReadyTime is written after the enum fields rather than with the other timings, so it
      // comes last in the key order.
      gen.writeNumberField("pageReadyTime", se.getPageReadyTime());

      // Ends the one object this method opens; because nesting lives in the key names, there is
      // nothing else to close.
      gen.writeEndObject();
    }
  }
}
