/*
 * Builds a SerpInstantEvent from a single-level JSON object whose field names are dotted paths
 * such as "source.sender.uuid", in place of nested objects. Each leaf is read by its full path.
 * Strings pass through uniqueStrings, so equal text shares one instance. Each composite value
 * (user id, version tag, version, application, time context, tags) is looked up in
 * uniqueFlatLogObjects, so equal values seen across calls share one instance. Both maps are
 * changed here and are kept by the caller across parse calls, where they only grow. Every
 * composite is built even when all its keys are absent, so source, timeContext and tags are never
 * null.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.SerpInstantEvent$Builder;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SerpInstantActionType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * {@code SerpInstantEvent} specific logic of flat Json parsing.
 */
public final class SerpInstantEventFlatJsonParserHelper {

  /**
   * Constructs an object from its flat JSON representation.
   */
  public static BaseEvent parse(JsonNode json, Map<String, String> uniqueStrings,
                                Map<Object, Object> uniqueFlatLogObjects) {
    // This block builds a UserId and an Application and wraps them. The ApplicationSource itself
    // is not interned, so each call returns a new one even for equal input.
    ApplicationSource source;
    {
      UniversalUserId uuid;
      {
        // hasNonNull is false both for a missing key and for an explicit JSON null, and either
        // case leaves the id null. asText renders non-text nodes in their text form, so a numeric
        // uuid becomes its decimal string.
        if (json.hasNonNull("source.sender.uuid")) {
          String bigString = json.get("source.sender.uuid").asText();
          // Interning step: the first occurrence of a string is stored under itself and becomes
          // the canonical instance. Later equal strings are swapped for it, so ids repeated across
          // events keep one copy in memory. The same pattern repeats for every string below.
          if (uniqueStrings.containsKey(bigString)) {
            bigString = uniqueStrings.get(bigString);
          } else {
            uniqueStrings.put(bigString, bigString);
          }
          uuid = new UniversalUserId(bigString);
        } else {
          uuid = null;
        }
      }
      YandexUserId yuid;
      {
        if (json.hasNonNull("source.sender.yuid")) {
          String string = json.get("source.sender.yuid").asText();
          if (uniqueStrings.containsKey(string)) {
            string = uniqueStrings.get(string);
          } else {
            uniqueStrings.put(string, string);
          }
          yuid = new YandexUserId(string);
        } else {
          yuid = null;
        }
      }
      PlatformId pid;
      {
        if (json.hasNonNull("source.sender.pid")) {
          String string = json.get("source.sender.pid").asText();
          if (uniqueStrings.containsKey(string)) {
            string = uniqueStrings.get(string);
          } else {
            uniqueStrings.put(string, string);
          }
          pid = new PlatformId(string);
        } else {
          pid = null;
        }
      }
      DeviceId did;
      {
        if (json.hasNonNull("source.sender.did")) {
          String string = json.get("source.sender.did").asText();
          if (uniqueStrings.containsKey(string)) {
            string = uniqueStrings.get(string);
          } else {
            uniqueStrings.put(string, string);
          }
          did = new DeviceId(string);
        } else {
          did = null;
        }
      }
      FlashId fuid;
      {
        if (json.hasNonNull("source.sender.fuid")) {
          String string = json.get("source.sender.fuid").asText();
          if (uniqueStrings.containsKey(string)) {
            string = uniqueStrings.get(string);
          } else {
            uniqueStrings.put(string, string);
          }
          fuid = new FlashId(string);
        } else {
          fuid = null;
        }
      }
      PlatformId2 pid2;
      {
        if (json.hasNonNull("source.sender.pid2")) {
          String string = json.get("source.sender.pid2").asText();
          if (uniqueStrings.containsKey(string)) {
            string = uniqueStrings.get(string);
          } else {
            uniqueStrings.put(string, string);
          }
          pid2 = new PlatformId2(string);
        } else {
          pid2 = null;
        }
      }
      // The UserId is always created, even when all six ids are missing. In that case it holds six
      // nulls and is interned like any other value.
      UserId userId0 = new UserId(uuid, yuid, pid, did, fuid,
              pid2);
      UserId userId;
      // Canonicalizes by the equals and hashCode of UserId. An equal instance already in the map
      // is reused; otherwise this one is stored and read back, so the new instance itself is
      // returned. Each composite below uses the same lookup.
      if (uniqueFlatLogObjects.containsKey(userId0)) {
        userId = (UserId) uniqueFlatLogObjects.get(userId0);
      } else {
        uniqueFlatLogObjects.put(userId0, userId0);
        userId = (UserId) uniqueFlatLogObjects.get(userId0);
      }
      String name;
      {
        if (json.hasNonNull("source.application.name")) {
          // Unlike the sender ids, the name uses textValue, which gives null for a non-text node
          // such as a number instead of its text form.
          name = json.get("source.application.name").textValue();
          if (uniqueStrings.containsKey(name)) {
            name = uniqueStrings.get(name);
          } else {
            uniqueStrings.put(name, name);
          }
        } else {
          name = null;
        }
      }
      int majorVersion;
      {
        if (json.hasNonNull("source.application.version.majorVersion")) {
          // Version parts are parsed as long from their text and narrowed to int, so out-of-range
          // input wraps: "3000000000" becomes -1294967296. Non-integer text such as "1.5" throws
          // NumberFormatException. A missing part defaults to 0.
          majorVersion = (int) Long.parseLong(json.get("source.application.version.majorVersion").asText());
        } else {
          majorVersion = 0;
        }
      }
      int minorVersion;
      {
        if (json.hasNonNull("source.application.version.minorVersion")) {
          minorVersion = (int) Long.parseLong(json.get("source.application.version.minorVersion").asText());
        } else {
          minorVersion = 0;
        }
      }
      int revision;
      {
        if (json.hasNonNull("source.application.version.revision")) {
          revision = (int) Long.parseLong(json.get("source.application.version.revision").asText());
        } else {
          revision = 0;
        }
      }
      int build;
      {
        if (json.hasNonNull("source.application.version.build")) {
          build = (int) Long.parseLong(json.get("source.application.version.build").asText());
        } else {
          build = 0;
        }
      }
      VersionMeta tagType;
      {
        if (json.hasNonNull("source.application.version.versionTag.tagType")) {
          // Enum.valueOf needs the exact constant name, and an unknown name throws
          // IllegalArgumentException. A non-text node yields a null name, which throws
          // NullPointerException.
          tagType = VersionMeta.valueOf(json.get("source.application.version.versionTag.tagType").textValue());
        } else {
          tagType = null;
        }
      }
      int tagIndex;
      {
        if (json.hasNonNull("source.application.version.versionTag.tagIndex")) {
          tagIndex = (int) Long.parseLong(json.get("source.application.version.versionTag.tagIndex").asText());
        } else {
          tagIndex = 0;
        }
      }
      // The version tag is always built, with a null type and index 0 when both keys are missing.
      // The Version therefore always carries a tag object here.
      VersionTag versionTag0 = new VersionTag(tagType, tagIndex);
      VersionTag versionTag;
      if (uniqueFlatLogObjects.containsKey(versionTag0)) {
        versionTag = (VersionTag) uniqueFlatLogObjects.get(versionTag0);
      } else {
        uniqueFlatLogObjects.put(versionTag0, versionTag0);
        versionTag = (VersionTag) uniqueFlatLogObjects.get(versionTag0);
      }
      // The tag is interned before the Version is built, so equal versions from different events
      // also point at one shared tag instance.
      Version version0 = new Version(majorVersion, minorVersion, revision, build, versionTag);
      Version version;
      if (uniqueFlatLogObjects.containsKey(version0)) {
        version = (Version) uniqueFlatLogObjects.get(version0);
      } else {
        uniqueFlatLogObjects.put(version0, version0);
        version = (Version) uniqueFlatLogObjects.get(version0);
      }
      ApplicationType type;
      {
        if (json.hasNonNull("source.application.type")) {
          type = ApplicationType.valueOf(json.get("source.application.type").textValue());
        } else {
          type = null;
        }
      }
      // The application is interned on name, version and type. A missing name or type stays null
      // and does not default.
      Application application0 = new Application(name, version, type);
      Application application;
      if (uniqueFlatLogObjects.containsKey(application0)) {
        application = (Application) uniqueFlatLogObjects.get(application0);
      } else {
        uniqueFlatLogObjects.put(application0, application0);
        application = (Application) uniqueFlatLogObjects.get(application0);
      }
      ApplicationSource source0 = new ApplicationSource(userId, application);
      source = source0;
    }
    TimeContext timeContext;
    {
      Timestamp timestamp;
      {
        // The timestamp is read as text and parsed as a long, so both 1500 and "1500" give 1500. A
        // missing key leaves it null, not 0.
        if (json.hasNonNull("timeContext.timestamp")) {
          JsonNode arrayNode = json.get("timeContext.timestamp");
          timestamp = new Timestamp(Long.parseLong(arrayNode.asText()));
        } else {
          timestamp = null;
        }
      }
      TimeZone tz;
      {
        if (json.hasNonNull("timeContext.tz")) {
          String string = json.get("timeContext.tz").asText();
          if (uniqueStrings.containsKey(string)) {
            string = uniqueStrings.get(string);
          } else {
            uniqueStrings.put(string, string);
          }
          tz = new TimeZone(string);
        } else {
          tz = null;
        }
      }
      // The TimeContext is built and interned even when both of its parts are null.
      TimeContext timeContext0 = new TimeContext(timestamp, tz);
      if (uniqueFlatLogObjects.containsKey(timeContext0)) {
        timeContext = (TimeContext) uniqueFlatLogObjects.get(timeContext0);
      } else {
        uniqueFlatLogObjects.put(timeContext0, timeContext0);
        timeContext = (TimeContext) uniqueFlatLogObjects.get(timeContext0);
      }
    }
    // The tags block repeats the version parsing under the "tags.version" prefix. It interns into
    // the same map as the application version, so equal versions from the two prefixes resolve to
    // one instance.
    EventTagType tags;
    {
      Version version;
      {
        int majorVersion;
        {
          if (json.hasNonNull("tags.version.majorVersion")) {
            majorVersion = (int) Long.parseLong(json.get("tags.version.majorVersion").asText());
          } else {
            majorVersion = 0;
          }
        }
        int minorVersion;
        {
          if (json.hasNonNull("tags.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(json.get("tags.version.minorVersion").asText());
          } else {
            minorVersion = 0;
          }
        }
        int revision;
        {
          if (json.hasNonNull("tags.version.revision")) {
            revision = (int) Long.parseLong(json.get("tags.version.revision").asText());
          } else {
            revision = 0;
          }
        }
        int build;
        {
          if (json.hasNonNull("tags.version.build")) {
            build = (int) Long.parseLong(json.get("tags.version.build").asText());
          } else {
            build = 0;
          }
        }
        VersionMeta tagType;
        {
          if (json.hasNonNull("tags.version.versionTag.tagType")) {
            tagType = VersionMeta.valueOf(json.get("tags.version.versionTag.tagType").textValue());
          } else {
            tagType = null;
          }
        }
        int tagIndex;
        {
          if (json.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(json.get("tags.version.versionTag.tagIndex").asText());
          } else {
            tagIndex = 0;
          }
        }
        VersionTag versionTag0 = new VersionTag(tagType, tagIndex);
        VersionTag versionTag;
        if (uniqueFlatLogObjects.containsKey(versionTag0)) {
          versionTag = (VersionTag) uniqueFlatLogObjects.get(versionTag0);
        } else {
          uniqueFlatLogObjects.put(versionTag0, versionTag0);
          versionTag = (VersionTag) uniqueFlatLogObjects.get(versionTag0);
        }
        Version version0 = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (uniqueFlatLogObjects.containsKey(version0)) {
          version = (Version) uniqueFlatLogObjects.get(version0);
        } else {
          uniqueFlatLogObjects.put(version0, version0);
          version = (Version) uniqueFlatLogObjects.get(version0);
        }
      }
      boolean deprecated;
      {
        if (json.hasNonNull("tags.deprecated")) {
          // Boolean.parseBoolean is true only for the text "true", ignoring case. Any other value,
          // including "1" or "yes", gives false, as does a missing key.
          deprecated = Boolean.parseBoolean(json.get("tags.deprecated").asText());
        } else {
          deprecated = false;
        }
      }
      EventPriority priority;
      {
        if (json.hasNonNull("tags.priority")) {
          // Priority is narrowed from long to int like the version parts. A missing key leaves it
          // null rather than giving a zero priority.
          JsonNode arrayNode = json.get("tags.priority");
          priority = new EventPriority((int) Long.parseLong(arrayNode.asText()));
        } else {
          priority = null;
        }
      }
      EventTagType tags0 = new EventTagType(version, deprecated, priority);
      if (uniqueFlatLogObjects.containsKey(tags0)) {
        tags = (EventTagType) uniqueFlatLogObjects.get(tags0);
      } else {
        uniqueFlatLogObjects.put(tags0, tags0);
        tags = (EventTagType) uniqueFlatLogObjects.get(tags0);
      }
    }
    long sequenceNumber;
    {
      if (json.hasNonNull("sequenceNumber")) {
        // The sequence number keeps the full long range. An absent key gives 0, which cannot be
        // told apart from an explicit 0.
        sequenceNumber = Long.parseLong(json.get("sequenceNumber").asText());
      } else {
        sequenceNumber = 0L;
      }
    }
    SerpInstantActionType action;
    {
      if (json.hasNonNull("action")) {
        // The action goes through valueOf like the other enums, so an unknown name throws and the
        // whole parse fails.
        action = SerpInstantActionType.valueOf(json.get("action").textValue());
      } else {
        action = null;
      }
    }

    // The builder receives all five fields, and the event is returned typed as BaseEvent.
    return new ru.yandex.se.log.SerpInstantEvent$Builder()
      .source(source)
      .timeContext(timeContext)
      .tags(tags)
      .sequenceNumber(sequenceNumber)
      .action(action)
      .build();
  }
}
