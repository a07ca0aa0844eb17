/*
 * Converts one nested JSON object into a DeviceEvent. It reads source (sender identifiers and
 * platform), timeContext, tags (version, deprecated, priority) and sequenceNumber, each only when
 * its node is present and not JSON null; otherwise the object is null and a primitive is 0 or
 * false. Every identifier and time zone string goes through tempStringPool. Every composite
 * (UserId, TimeContext, VersionTag, Version, EventTagType) goes through tempObjectPool. So when a
 * caller reuses the same two maps over many calls, equal strings and equal sub-objects end up as
 * one shared instance. Inner objects are pooled before the objects that contain them, so outer
 * pool keys are built from already shared parts.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceEvent;
import ru.yandex.se.log.DeviceEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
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

public final class DeviceEventJsonParserHelper {
    /**
     * Both maps must be non-null and writable: each present string field calls containsKey on
     * tempStringPool and may put into it, and each present composite does the same on
     * tempObjectPool. The built event is returned typed as BaseEvent.
     */
    public static BaseEvent parse(final JsonNode jsonNode, final Map<String, String> tempStringPool, final Map<Object, Object> tempObjectPool) {
      final DeviceSource source;
      // An absent or null "source" makes the whole source null. A present source without "sender"
      // still yields a DeviceSource whose sender is null.
      if(jsonNode.hasNonNull("source")) {
          final JsonNode source$Node = jsonNode.get("source");
          final UserId sender;
          if(source$Node.hasNonNull("sender")) {
              final JsonNode sender$Node = source$Node.get("sender");
              final UniversalUserId uuid;
              if(sender$Node.hasNonNull("uuid")) {
                  String val = sender$Node.get("uuid").textValue();
                  // Interning: the first time a string is seen it is stored as its own key and
                  // value. Later equal strings are swapped for that first instance, so a uuid
                  // repeated in 1,000 events is held once.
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
              // The UserId is built even when all six identifiers are null, then looked up by key
              // equality. On a miss the new object itself becomes the pooled instance.
              UserId tmpState = new UserId(uuid, yuid, pid, did, fuid, pid2);
              if(tempObjectPool.containsKey(tmpState)) {
                  tmpState = (UserId)tempObjectPool.get(tmpState);
              } else {
                  tempObjectPool.put(tmpState, tmpState);
              }
              // At this point the pool holds the found or just-inserted key, so this lookup
              // returns the shared UserId that the event will reference.
              sender = (UserId)tempObjectPool.get(tmpState);
          } else {
              sender = null;
          }
          final Platform platform;
          if(source$Node.hasNonNull("platform")) {
              // Platform is not interned. The text is handed to Platform.valueOf unchanged, with
              // no trimming or case change.
              final Platform val = Platform.valueOf(source$Node.get("platform").textValue());
              platform = val;
          } else {
              platform = null;
          }
          source = new DeviceSource(sender, platform);
      } else {
          source = null;
      }
      final TimeContext timeContext;
      if(jsonNode.hasNonNull("timeContext")) {
          final JsonNode timeContext$Node = jsonNode.get("timeContext");
          final Timestamp timestamp;
          if(timeContext$Node.hasNonNull("timestamp")) {
              final JsonNode timestamp$Node = timeContext$Node.get("timestamp");
              // asLong(0) accepts a JSON number or numeric text, so 1500000000000 and
              // "1500000000000" give the same timestamp. Text it cannot convert, such as "abc",
              // gives 0.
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
          // TimeContext is pooled even when both timestamp and tz are null, so every event with an
          // empty timeContext object shares one instance.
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
              // Version parts missing from a present version node default to 0. For example,
              // {"majorVersion":2} gives major 2 and 0 for minor, revision and build.
              final int majorVersion;
              if(version$Node.hasNonNull("majorVersion")) {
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
              // Without a "versionTag" node the Version carries a null tag rather than a pooled
              // empty one.
              if(version$Node.hasNonNull("versionTag")) {
                  final JsonNode versionTag$Node = version$Node.get("versionTag");
                  final VersionMeta tagType;
                  if(versionTag$Node.hasNonNull("tagType")) {
                      // tagType comes from textValue, so only a JSON string is read as the name
                      // passed to VersionMeta.valueOf.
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
              // The VersionTag was pooled first, so this key already contains the shared tag
              // instance when Version is looked up.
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
              // asBoolean(false) yields true for JSON true, for the text "true" and for non-zero
              // numbers. Any other value gives false.
              final boolean val = tags$Node.get("deprecated").asBoolean(false);
              deprecated = val;
          } else {
              deprecated = false;
          }
          final EventPriority priority;
          if(tags$Node.hasNonNull("priority")) {
              final JsonNode priority$Node = tags$Node.get("priority");
              // Unlike the asInt calls above, intValue does not convert text. "priority":5 gives
              // 5, but "priority":"5" gives EventPriority(0).
              final EventPriority val = new EventPriority(priority$Node.intValue());
              priority = val;
          } else {
              priority = null;
          }
          // A present but empty tags object still produces an EventTagType, with a null version,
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
      // A missing sequenceNumber and an explicit 0 both produce 0, so the two cannot be told apart
      // afterwards.
      if(jsonNode.hasNonNull("sequenceNumber")) {
          final long val = jsonNode.get("sequenceNumber").asLong(0);
          sequenceNumber = val;
      } else {
          sequenceNumber = 0;
      }
      // Null parts are handed to the builder unchanged. Only the four fields read above are set.
      return new DeviceEvent$Builder()
        .source(source)
        .timeContext(timeContext)
        .tags(tags)
        .sequenceNumber(sequenceNumber)
        .build()
      ;
    }

}
