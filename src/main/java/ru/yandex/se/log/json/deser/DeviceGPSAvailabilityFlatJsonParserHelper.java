/*
 * Builds a DeviceGPSAvailability event from a flat JSON object whose field names are whole dotted
 * paths, such as "source.sender.uuid". JsonNode.get matches that literal name and does not walk
 * nested objects. Each value is read through asText and parsed with Long.parseLong or
 * Boolean.parseBoolean, so numbers may arrive as JSON numbers or as strings. Unlike the nested
 * helper below, sender, source, time context, version tag, version and tags are always
 * constructed, with null, 0 or false members for missing keys. Strings are interned through
 * tempStringPool and composites shared through tempObjectPool, in the same order: inner values
 * before the objects that hold them.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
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

public final class DeviceGPSAvailabilityFlatJsonParserHelper {
    /**
     * Both pools must be non-null and writable, because the composites are looked up and possibly
     * inserted on every call even when no keys are present.
     */
    public static BaseEvent parse(final JsonNode jsonNode, final Map<String, String> tempStringPool, final Map<Object, Object> tempObjectPool) {
      final UniversalUserId uuid;
      if(jsonNode.hasNonNull("source.sender.uuid")) {
          // asText turns any scalar into text, so a numeric uuid such as 123 is stored as the
          // string "123".
          String val = jsonNode.get("source.sender.uuid").asText();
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
      if(jsonNode.hasNonNull("source.sender.yuid")) {
          String val = jsonNode.get("source.sender.yuid").asText();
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
      if(jsonNode.hasNonNull("source.sender.pid")) {
          String val = jsonNode.get("source.sender.pid").asText();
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
      if(jsonNode.hasNonNull("source.sender.did")) {
          String val = jsonNode.get("source.sender.did").asText();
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
      if(jsonNode.hasNonNull("source.sender.fuid")) {
          String val = jsonNode.get("source.sender.fuid").asText();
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
      if(jsonNode.hasNonNull("source.sender.pid2")) {
          String val = jsonNode.get("source.sender.pid2").asText();
          if(tempStringPool.containsKey(val)) {
              val = tempStringPool.get(val);
          } else {
              tempStringPool.put(val, val);
          }
          pid2 = new PlatformId2(val);
      } else {
          pid2 = null;
      }
      // Built even when no sender keys exist. Every such event then shares the one pooled UserId
      // whose six parts are all null.
      UserId tmpState = new UserId(uuid, yuid, pid, did, fuid, pid2);
      if(tempObjectPool.containsKey(tmpState)) {
          tmpState = (UserId)tempObjectPool.get(tmpState);
      } else {
          tempObjectPool.put(tmpState, tmpState);
      }
      final UserId sender = (UserId)tempObjectPool.get(tmpState);
      // source is never null in this form, unlike the nested helper where a missing "source" gives
      // null.
      final SysSource source = new SysSource(sender);
      final Timestamp timestamp;
      if(jsonNode.hasNonNull("timeContext.timestamp")) {
          final JsonNode timestamp$Node = jsonNode.get("timeContext.timestamp");
          // Long.parseLong accepts only integer text. "1500000000000" and the number 1500000000000
          // both work, but "1.5e12" or "abc" throws NumberFormatException out of parse.
          final Timestamp val = new Timestamp(Long.parseLong(timestamp$Node.asText()));
          timestamp = val;
      } else {
          timestamp = null;
      }
      final TimeZone tz;
      if(jsonNode.hasNonNull("timeContext.tz")) {
          String val = jsonNode.get("timeContext.tz").asText();
          if(tempStringPool.containsKey(val)) {
              val = tempStringPool.get(val);
          } else {
              tempStringPool.put(val, val);
          }
          tz = new TimeZone(val);
      } else {
          tz = null;
      }
      // Pooled like the sender. With neither timeContext key present, the shared TimeContext holds
      // a null timestamp and a null tz.
      TimeContext tmpState0 = new TimeContext(timestamp, tz);
      if(tempObjectPool.containsKey(tmpState0)) {
          tmpState0 = (TimeContext)tempObjectPool.get(tmpState0);
      } else {
          tempObjectPool.put(tmpState0, tmpState0);
      }
      final TimeContext timeContext = (TimeContext)tempObjectPool.get(tmpState0);
      final int majorVersion;
      if(jsonNode.hasNonNull("tags.version.majorVersion")) {
          // The value is parsed as a long and cast to int, which keeps the low 32 bits. So
          // "4294967298" becomes 2 rather than failing.
          final int val = (int) Long.parseLong(jsonNode.get("tags.version.majorVersion").asText());
          majorVersion = val;
      } else {
          majorVersion = 0;
      }
      final int minorVersion;
      if(jsonNode.hasNonNull("tags.version.minorVersion")) {
          final int val = (int) Long.parseLong(jsonNode.get("tags.version.minorVersion").asText());
          minorVersion = val;
      } else {
          minorVersion = 0;
      }
      final int revision;
      if(jsonNode.hasNonNull("tags.version.revision")) {
          final int val = (int) Long.parseLong(jsonNode.get("tags.version.revision").asText());
          revision = val;
      } else {
          revision = 0;
      }
      final int build;
      if(jsonNode.hasNonNull("tags.version.build")) {
          final int val = (int) Long.parseLong(jsonNode.get("tags.version.build").asText());
          build = val;
      } else {
          build = 0;
      }
      final VersionMeta tagType;
      if(jsonNode.hasNonNull("tags.version.versionTag.tagType")) {
          // tagType is the one field read with textValue instead of asText, so only a JSON string
          // supplies the name given to VersionMeta.valueOf.
          final VersionMeta val = VersionMeta.valueOf(jsonNode.get("tags.version.versionTag.tagType").textValue());
          tagType = val;
      } else {
          tagType = null;
      }
      final int tagIndex;
      if(jsonNode.hasNonNull("tags.version.versionTag.tagIndex")) {
          final int val = (int) Long.parseLong(jsonNode.get("tags.version.versionTag.tagIndex").asText());
          tagIndex = val;
      } else {
          tagIndex = 0;
      }
      // A VersionTag is created even without any versionTag keys, as (null, 0), so version never
      // has a null tag in this form.
      VersionTag tmpState1 = new VersionTag(tagType, tagIndex);
      if(tempObjectPool.containsKey(tmpState1)) {
          tmpState1 = (VersionTag)tempObjectPool.get(tmpState1);
      } else {
          tempObjectPool.put(tmpState1, tmpState1);
      }
      final VersionTag versionTag = (VersionTag)tempObjectPool.get(tmpState1);
      Version tmpState2 = new Version(majorVersion, minorVersion, revision, build, versionTag);
      if(tempObjectPool.containsKey(tmpState2)) {
          tmpState2 = (Version)tempObjectPool.get(tmpState2);
      } else {
          tempObjectPool.put(tmpState2, tmpState2);
      }
      final Version version = (Version)tempObjectPool.get(tmpState2);
      final boolean deprecated;
      if(jsonNode.hasNonNull("tags.deprecated")) {
          // Boolean.parseBoolean ignores case, so "TRUE" and JSON true give true, while "1" or
          // "yes" give false.
          final boolean val = Boolean.parseBoolean(jsonNode.get("tags.deprecated").asText());
          deprecated = val;
      } else {
          deprecated = false;
      }
      final EventPriority priority;
      if(jsonNode.hasNonNull("tags.priority")) {
          final JsonNode priority$Node = jsonNode.get("tags.priority");
          // Priority stays null when its key is missing. When present, it is parsed as a long and
          // truncated to int like the version numbers.
          final EventPriority val = new EventPriority((int) Long.parseLong(priority$Node.asText()));
          priority = val;
      } else {
          priority = null;
      }
      EventTagType tmpState3 = new EventTagType(version, deprecated, priority);
      if(tempObjectPool.containsKey(tmpState3)) {
          tmpState3 = (EventTagType)tempObjectPool.get(tmpState3);
      } else {
          tempObjectPool.put(tmpState3, tmpState3);
      }
      final EventTagType tags = (EventTagType)tempObjectPool.get(tmpState3);
      final long sequenceNumber;
      if(jsonNode.hasNonNull("sequenceNumber")) {
          // Text such as "42" or the number 42 both parse. A missing key gives 0, and non-integer
          // text throws.
          final long val = Long.parseLong(jsonNode.get("sequenceNumber").asText());
          sequenceNumber = val;
      } else {
          sequenceNumber = 0;
      }
      final boolean hasGps;
      if(jsonNode.hasNonNull("hasGps")) {
          // Same parsing as "tags.deprecated": only case-insensitive "true" sets the flag.
          final boolean val = Boolean.parseBoolean(jsonNode.get("hasGps").asText());
          hasGps = val;
      } else {
          hasGps = false;
      }
      // Every object passed here is non-null except timestamp, tz, tagType and priority inside
      // them.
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
