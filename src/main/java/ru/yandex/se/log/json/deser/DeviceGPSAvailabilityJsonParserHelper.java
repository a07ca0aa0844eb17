/*
 * Converts a nested JSON object into a DeviceGPSAvailability event: source.sender identifiers,
 * timeContext, tags with version and priority, sequenceNumber and hasGps. The source is a
 * SysSource that carries only a sender, with no platform. Each part is read only when its node is
 * present and not JSON null; absent parts become null, or 0 and false for primitives. Identifier
 * and time zone strings are interned in tempStringPool. UserId, TimeContext, VersionTag, Version
 * and EventTagType are shared through tempObjectPool, inner ones first, so reusing the two maps
 * across calls collapses equal values into single instances.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceGPSAvailability;
import ru.yandex.se.log.DeviceGPSAvailability$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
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

public final class DeviceGPSAvailabilityJsonParserHelper {
    /**
     * The pools are read and updated on every present field, so they must be non-null writable
     * maps. The result is the built event typed as BaseEvent.
     */
    public static BaseEvent parse(final JsonNode jsonNode, final Map<String, String> tempStringPool, final Map<Object, Object> tempObjectPool) {
      final SysSource source;
      // A missing or null "source" leaves source null. A source object without "sender" gives a
      // SysSource with a null sender.
      if(jsonNode.hasNonNull("source")) {
          final JsonNode source$Node = jsonNode.get("source");
          final UserId sender;
          if(source$Node.hasNonNull("sender")) {
              final JsonNode sender$Node = source$Node.get("sender");
              final UniversalUserId uuid;
              if(sender$Node.hasNonNull("uuid")) {
                  // textValue reads only JSON strings; for other node types Jackson returns null
                  // instead of converting, unlike asText in the flat helper.
                  String val = sender$Node.get("uuid").textValue();
                  // First occurrence stores the string as key and value. Any later equal string is
                  // replaced by that stored instance.
                  if(tempStringPool.containsKey(val)) {
                      val = tempStringPool.get(val);
                  } else {
                      tempStringPool.put(val, val);
                  }
                  uuid = new UniversalUserId(val);
              } else {
                uuid = null;
              }
              final YandexUserId yuid;
              if(sender$Node.hasNonNull("yuid")) {
                  String val = sender$Node.get("yuid").textValue();
                  if(tempStringPool.containsKey(val)) {
                      val = tempStringPool.get(val);
                  } else {
                      tempStringPool.put(val, val);
                  }
                  yuid = new YandexUserId(val);
              } else {
                yuid = null;
              }
              final PlatformId pid;
              if(sender$Node.hasNonNull("pid")) {
                  String val = sender$Node.get("pid").textValue();
                  if(tempStringPool.containsKey(val)) {
                      val = tempStringPool.get(val);
                  } else {
                      tempStringPool.put(val, val);
                  }
                  pid = new PlatformId(val);
              } else {
                pid = null;
              }
              final DeviceId did;
              if(sender$Node.hasNonNull("did")) {
                  String val = sender$Node.get("did").textValue();
                  if(tempStringPool.containsKey(val)) {
                      val = tempStringPool.get(val);
                  } else {
                      tempStringPool.put(val, val);
                  }
                  did = new DeviceId(val);
              } else {
                did = null;
              }
              final FlashId fuid;
              if(sender$Node.hasNonNull("fuid")) {
                  String val = sender$Node.get("fuid").textValue();
                  if(tempStringPool.containsKey(val)) {
                      val = tempStringPool.get(val);
                  } else {
                      tempStringPool.put(val, val);
                  }
                  fuid = new FlashId(val);
              } else {
                fuid = null;
              }
              final PlatformId2 pid2;
              if(sender$Node.hasNonNull("pid2")) {
                  String val = sender$Node.get("pid2").textValue();
                  if(tempStringPool.containsKey(val)) {
                      val = tempStringPool.get(val);
                  } else {
                      tempStringPool.put(val, val);
                  }
                  pid2 = new PlatformId2(val);
              } else {
                pid2 = null;
              }
              // All six identifiers may be null here. The UserId is still built and pooled, so
              // senders with no identifiers share one instance.
              UserId tmpState = new UserId(uuid, yuid, pid, did, fuid, pid2);
              if(tempObjectPool.containsKey(tmpState)) {
                  tmpState = (UserId)tempObjectPool.get(tmpState);
              } else {
                  tempObjectPool.put(tmpState, tmpState);
              }
              // The pool now holds the found or newly inserted key, so this returns the shared
              // UserId.
              sender = (UserId)tempObjectPool.get(tmpState);
          } else {
              sender = null;
          }
          source = new SysSource(sender);
      } else {
          source = null;
      }
      final TimeContext timeContext;
      if(jsonNode.hasNonNull("timeContext")) {
          final JsonNode timeContext$Node = jsonNode.get("timeContext");
          final Timestamp timestamp;
          if(timeContext$Node.hasNonNull("timestamp")) {
              final JsonNode timestamp$Node = timeContext$Node.get("timestamp");
              // asLong(0) takes a JSON number or numeric text; text it cannot convert, such as
              // "abc", yields a timestamp of 0 rather than an error.
              final Timestamp val = new Timestamp(timestamp$Node.asLong(0));
              timestamp = val;
          } else {
              timestamp = null;
          }
          final TimeZone tz;
          if(timeContext$Node.hasNonNull("tz")) {
              String val = timeContext$Node.get("tz").textValue();
              if(tempStringPool.containsKey(val)) {
                  val = tempStringPool.get(val);
              } else {
                  tempStringPool.put(val, val);
              }
              tz = new TimeZone(val);
          } else {
              tz = null;
          }
          // Pooled after its parts are read; two events with equal timestamp and tz reference the
          // same TimeContext.
          TimeContext tmpState = new TimeContext(timestamp, tz);
          if(tempObjectPool.containsKey(tmpState)) {
              tmpState = (TimeContext)tempObjectPool.get(tmpState);
          } else {
              tempObjectPool.put(tmpState, tmpState);
          }
          timeContext = (TimeContext)tempObjectPool.get(tmpState);
      } else {
          timeContext = null;
      }
      final EventTagType tags;
      if(jsonNode.hasNonNull("tags")) {
          final JsonNode tags$Node = jsonNode.get("tags");
          final Version version;
          if(tags$Node.hasNonNull("version")) {
              final JsonNode version$Node = tags$Node.get("version");
              final int majorVersion;
              if(version$Node.hasNonNull("majorVersion")) {
                  // asInt(0) converts numbers and numeric text. For example, "majorVersion":"3"
                  // gives 3, while a missing key or unconvertible text gives 0.
                  final int val = version$Node.get("majorVersion").asInt(0);
                  majorVersion = val;
              } else {
                  majorVersion = 0;
              }
              final int minorVersion;
              if(version$Node.hasNonNull("minorVersion")) {
                  final int val = version$Node.get("minorVersion").asInt(0);
                  minorVersion = val;
              } else {
                  minorVersion = 0;
              }
              final int revision;
              if(version$Node.hasNonNull("revision")) {
                  final int val = version$Node.get("revision").asInt(0);
                  revision = val;
              } else {
                  revision = 0;
              }
              final int build;
              if(version$Node.hasNonNull("build")) {
                  final int val = version$Node.get("build").asInt(0);
                  build = val;
              } else {
                  build = 0;
              }
              final VersionTag versionTag;
              // Without "versionTag" the tag is null here, whereas the flat form always builds
              // one.
              if(version$Node.hasNonNull("versionTag")) {
                  final JsonNode versionTag$Node = version$Node.get("versionTag");
                  final VersionMeta tagType;
                  if(versionTag$Node.hasNonNull("tagType")) {
                      // The tagType text is passed to VersionMeta.valueOf unchanged, with no
                      // trimming or case change.
                      final VersionMeta val = VersionMeta.valueOf(versionTag$Node.get("tagType").textValue());
                      tagType = val;
                  } else {
                      tagType = null;
                  }
                  final int tagIndex;
                  if(versionTag$Node.hasNonNull("tagIndex")) {
                      final int val = versionTag$Node.get("tagIndex").asInt(0);
                      tagIndex = val;
                  } else {
                      tagIndex = 0;
                  }
                  VersionTag tmpState = new VersionTag(tagType, tagIndex);
                  if(tempObjectPool.containsKey(tmpState)) {
                      tmpState = (VersionTag)tempObjectPool.get(tmpState);
                  } else {
                      tempObjectPool.put(tmpState, tmpState);
                  }
                  versionTag = (VersionTag)tempObjectPool.get(tmpState);
              } else {
                  versionTag = null;
              }
              // Keyed on the already pooled VersionTag, so equal versions in different events
              // resolve to one Version instance.
              Version tmpState = new Version(majorVersion, minorVersion, revision, build, versionTag);
              if(tempObjectPool.containsKey(tmpState)) {
                  tmpState = (Version)tempObjectPool.get(tmpState);
              } else {
                  tempObjectPool.put(tmpState, tmpState);
              }
              version = (Version)tempObjectPool.get(tmpState);
          } else {
              version = null;
          }
          final boolean deprecated;
          if(tags$Node.hasNonNull("deprecated")) {
              // JSON true, the text "true" and non-zero numbers give true. Anything else gives
              // false.
              final boolean val = tags$Node.get("deprecated").asBoolean(false);
              deprecated = val;
          } else {
              deprecated = false;
          }
          final EventPriority priority;
          if(tags$Node.hasNonNull("priority")) {
              final JsonNode priority$Node = tags$Node.get("priority");
              // intValue reads only numeric nodes, so "priority":"5" becomes EventPriority(0),
              // while "priority":5 becomes EventPriority(5).
              final EventPriority val = new EventPriority(priority$Node.intValue());
              priority = val;
          } else {
              priority = null;
          }
          // Even an empty tags object yields a pooled EventTagType, here with a null version,
          // false and a null priority.
          EventTagType tmpState = new EventTagType(version, deprecated, priority);
          if(tempObjectPool.containsKey(tmpState)) {
              tmpState = (EventTagType)tempObjectPool.get(tmpState);
          } else {
              tempObjectPool.put(tmpState, tmpState);
          }
          tags = (EventTagType)tempObjectPool.get(tmpState);
      } else {
          tags = null;
      }
      final long sequenceNumber;
      if(jsonNode.hasNonNull("sequenceNumber")) {
          // Defaults to 0 when missing, the same value an explicit 0 produces.
          final long val = jsonNode.get("sequenceNumber").asLong(0);
          sequenceNumber = val;
      } else {
          sequenceNumber = 0;
      }
      final boolean hasGps;
      if(jsonNode.hasNonNull("hasGps")) {
          // Same asBoolean rules as deprecated, so "hasGps":"true" and "hasGps":1 both set the
          // flag.
          final boolean val = jsonNode.get("hasGps").asBoolean(false);
          hasGps = val;
      } else {
          hasGps = false;
      }
      // Null source, timeContext or tags are passed to the builder unchanged, alongside the two
      // primitives.
      return new DeviceGPSAvailability$Builder()
        .source(source)
        .timeContext(timeContext)
        .tags(tags)
        .sequenceNumber(sequenceNumber)
        .hasGps(hasGps)
        .build()
      ;
    }

}
