/*
 * Turns one nested JSON object into a lockscreen setting dialog event. It reads the optional
 * source (sender ids and application), timeContext and tags sub-objects, then the top-level
 * sequenceNumber and action, and passes all five to the event builder. Each string it reads goes
 * through uniqueStrings and each value object through uniqueObjects, so both maps are shared,
 * mutable state that grows across calls made with the same maps. A missing or JSON-null sub-object
 * leaves its part null rather than empty, while a missing number inside a present sub-object falls
 * back to 0.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LockscreenSettingDialog$Builder;
import ru.yandex.se.log.LockscreenSettingDialogActionType;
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

/**
 * Holds only the static parse method and no instance state; all state that lasts across calls
 * lives in the two maps the caller passes in.
 */
public final class LockscreenSettingDialogJsonParserHelper {
  
  // Strings and value objects are interned through uniqueStrings / uniqueObjects so equal values share one instance.
  public static BaseEvent parse(final JsonNode node, Map<String, String> uniqueStrings, Map<Object, Object> uniqueObjects) {
    // Stays null when source is absent or JSON null, because hasNonNull is false in both cases.
    UiSource uiSource = null;
    if (node.hasNonNull("source")) {
      final JsonNode sourceNode = node.get("source");
      UserId userId = null;
      if (sourceNode.hasNonNull("sender")) {
        final JsonNode senderNode = sourceNode.get("sender");
        UniversalUserId uuid = null;
        if (senderNode.hasNonNull("uuid")) {
          // textValue() gives null when uuid is not a JSON string (a number, say), and that null
          // is then interned and wrapped; how a null key behaves depends on the Map passed in.
          String str = senderNode.get("uuid").textValue();
          // Interning step: the first occurrence of a string is stored as both key and value, and
          // a later equal string, such as the same uuid in the next event, is swapped for that
          // first instance.
          if (uniqueStrings.containsKey(str)) {
            str = uniqueStrings.get(str);
          } else {
            uniqueStrings.put(str, str);
          }
          uuid = new UniversalUserId(str);
        }
        YandexUserId yuid = null;
        if (senderNode.hasNonNull("yuid")) {
          String str = senderNode.get("yuid").textValue();
          if (uniqueStrings.containsKey(str)) {
            str = uniqueStrings.get(str);
          } else {
            uniqueStrings.put(str, str);
          }
          yuid = new YandexUserId(str);
        }
        PlatformId pid = null;
        if (senderNode.hasNonNull("pid")) {
          String str = senderNode.get("pid").textValue();
          if (uniqueStrings.containsKey(str)) {
            str = uniqueStrings.get(str);
          } else {
            uniqueStrings.put(str, str);
          }
          pid = new PlatformId(str);
        }
        DeviceId did = null;
        if (senderNode.hasNonNull("did")) {
          String str = senderNode.get("did").textValue();
          if (uniqueStrings.containsKey(str)) {
            str = uniqueStrings.get(str);
          } else {
            uniqueStrings.put(str, str);
          }
          did = new DeviceId(str);
        }
        FlashId fuid = null;
        if (senderNode.hasNonNull("fuid")) {
          String str = senderNode.get("fuid").textValue();
          if (uniqueStrings.containsKey(str)) {
            str = uniqueStrings.get(str);
          } else {
            uniqueStrings.put(str, str);
          }
          fuid = new FlashId(str);
        }
        PlatformId2 pid2 = null;
        if (senderNode.hasNonNull("pid2")) {
          String str = senderNode.get("pid2").textValue();
          if (uniqueStrings.containsKey(str)) {
            str = uniqueStrings.get(str);
          } else {
            uniqueStrings.put(str, str);
          }
          pid2 = new PlatformId2(str);
        }
        // user id
        UserId ent = new UserId(uuid, yuid, pid, did, fuid, pid2);
        // The new UserId is itself the lookup key, so a hit returns the instance stored earlier
        // for a key the map treats as equal, and the fresh object is dropped.
        if (uniqueObjects.containsKey(ent)) {
          ent = (UserId) uniqueObjects.get(ent);
        } else {
          uniqueObjects.put(ent, ent);
        }
        // Both branches leave an entry in the map, so this lookup yields the shared instance
        // either way.
        ent = (UserId) uniqueObjects.get(ent);
        userId = ent;
      }
      Application application = null;
      if (sourceNode.hasNonNull("application")) {
        final JsonNode applicationNode = sourceNode.get("application");
        // name stays null when absent and, unlike the sender ids, is interned as a bare string
        // without a wrapper type.
        String name = null;
        if (applicationNode.hasNonNull("name")) {
          name = applicationNode.get("name").textValue();
          if (uniqueStrings.containsKey(name)) {
            name = uniqueStrings.get(name);
          } else {
            uniqueStrings.put(name, name);
          }
        }
        Version version = null;
        if (applicationNode.hasNonNull("version")) {
          final JsonNode versionNode = applicationNode.get("version");
          int majorVersion = versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion").asInt(0) : 0;
          int minorVersion = versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion").asInt(0) : 0;
          int revision = versionNode.hasNonNull("revision") ? versionNode.get("revision").asInt(0) : 0;
          int build = versionNode.hasNonNull("build") ? versionNode.get("build").asInt(0) : 0;
          VersionTag versionTag = null;
          if (versionNode.hasNonNull("versionTag")) {
            final JsonNode versionTagNode = versionNode.get("versionTag");
            // Nothing here catches what VersionMeta.valueOf throws for the given text, so such a
            // failure ends the whole parse.
            VersionMeta vm = versionTagNode.hasNonNull("tagType")
                ? VersionMeta.valueOf(versionTagNode.get("tagType").textValue()) : null;
            int tagIndex = versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex").asInt(0) : 0;
            // version tag
            VersionTag ent = new VersionTag(vm, tagIndex);
            // The tag is interned before the Version is built, so equal versions are compared and
            // stored over the one shared tag instance.
            if (uniqueObjects.containsKey(ent)) {
              ent = (VersionTag) uniqueObjects.get(ent);
            } else {
              uniqueObjects.put(ent, ent);
            }
            ent = (VersionTag) uniqueObjects.get(ent);
            versionTag = ent;
          }
          // version
          Version ent = new Version(majorVersion, minorVersion, revision, build, versionTag);
          if (uniqueObjects.containsKey(ent)) {
            ent = (Version) uniqueObjects.get(ent);
          } else {
            uniqueObjects.put(ent, ent);
          }
          ent = (Version) uniqueObjects.get(ent);
          version = ent;
        }
        // type is passed to ApplicationType.valueOf as raw text, with no default beyond null for
        // an absent field.
        ApplicationType at = applicationNode.hasNonNull("type")
            ? ApplicationType.valueOf(applicationNode.get("type").textValue()) : null;
        // application
        Application ent = new Application(name, version, at);
        if (uniqueObjects.containsKey(ent)) {
          ent = (Application) uniqueObjects.get(ent);
        } else {
          uniqueObjects.put(ent, ent);
        }
        ent = (Application) uniqueObjects.get(ent);
        application = ent;
      }
      // The UiSource wrapper itself is not interned, only its parts; it is built whenever source
      // is present, even if both userId and application end up null.
      uiSource = new UiSource(userId, application);
    }
    TimeContext timeContext = null;
    if (node.hasNonNull("timeContext")) {
      final JsonNode timeContextNode = node.get("timeContext");
      Timestamp timestamp = null;
      if (timeContextNode.hasNonNull("timestamp")) {
        final JsonNode timestampNode = timeContextNode.get("timestamp");
        // asLong(0L) turns numeric text such as "1500" into 1500 and anything it cannot convert
        // into 0.
        timestamp = new Timestamp(timestampNode.asLong(0L));
      }
      TimeZone tz = null;
      if (timeContextNode.hasNonNull("tz")) {
        String str = timeContextNode.get("tz").textValue();
        if (uniqueStrings.containsKey(str)) {
          str = uniqueStrings.get(str);
        } else {
          uniqueStrings.put(str, str);
        }
        tz = new TimeZone(str);
      }
      // time context
      TimeContext ent = new TimeContext(timestamp, tz);
      // The TimeContext is created whenever timeContext is present, even if both timestamp and tz
      // are null, and then interned like the other value objects.
      if (uniqueObjects.containsKey(ent)) {
        ent = (TimeContext) uniqueObjects.get(ent);
      } else {
        uniqueObjects.put(ent, ent);
      }
      ent = (TimeContext) uniqueObjects.get(ent);
      timeContext = ent;
    }
    EventTagType eventTagType = null;
    if (node.hasNonNull("tags")) {
      final JsonNode tagsNode = node.get("tags");
      // This tags.version block repeats the application version parsing against the same
      // uniqueObjects, so an application version and a tags version with equal fields resolve to
      // one instance.
      Version version = null;
      if (tagsNode.hasNonNull("version")) {
        final JsonNode versionNode = tagsNode.get("version");
        int majorVersion = versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion").asInt(0) : 0;
        int minorVersion = versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion").asInt(0) : 0;
        int revision = versionNode.hasNonNull("revision") ? versionNode.get("revision").asInt(0) : 0;
        int build = versionNode.hasNonNull("build") ? versionNode.get("build").asInt(0) : 0;
        VersionTag versionTag = null;
        if (versionNode.hasNonNull("versionTag")) {
          final JsonNode versionTagNode = versionNode.get("versionTag");
          VersionMeta vm = versionTagNode.hasNonNull("tagType")
              ? VersionMeta.valueOf(versionTagNode.get("tagType").textValue()) : null;
          int tagIndex = versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex").asInt(0) : 0;
          // version tag
          VersionTag ent = new VersionTag(vm, tagIndex);
          if (uniqueObjects.containsKey(ent)) {
            ent = (VersionTag) uniqueObjects.get(ent);
          } else {
            uniqueObjects.put(ent, ent);
          }
          ent = (VersionTag) uniqueObjects.get(ent);
          versionTag = ent;
        }
        // version
        Version ent = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (uniqueObjects.containsKey(ent)) {
          ent = (Version) uniqueObjects.get(ent);
        } else {
          uniqueObjects.put(ent, ent);
        }
        ent = (Version) uniqueObjects.get(ent);
        version = ent;
      }
      // asBoolean(false) gives true for a JSON true or the text "true"; a missing flag and an
      // explicit false both end as false.
      boolean b = tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated").asBoolean(false) : false;
      EventPriority eventPriority = null;
      if (tagsNode.hasNonNull("priority")) {
        final JsonNode priorityNode = tagsNode.get("priority");
        // intValue() reads only numeric nodes, so a priority given as text, such as "5", yields 0
        // here rather than 5, unlike the asInt calls above.
        eventPriority = new EventPriority(priorityNode.intValue());
      }
      // event tag type
      EventTagType ent = new EventTagType(version, b, eventPriority);
      if (uniqueObjects.containsKey(ent)) {
        ent = (EventTagType) uniqueObjects.get(ent);
      } else {
        uniqueObjects.put(ent, ent);
      }
      ent = (EventTagType) uniqueObjects.get(ent);
      eventTagType = ent;
    }
    // A missing sequenceNumber and an explicit 0 both give 0.
    long i64 = node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber").asLong(0L) : 0L;
    // action stays null when absent; any other text goes straight to valueOf.
    LockscreenSettingDialogActionType lsda = node.hasNonNull("action")
        ? LockscreenSettingDialogActionType.valueOf(node.get("action").textValue()) : null;
    // The event is assembled from the five parsed parts; any of the four object parts may be null
    // here.
    return new LockscreenSettingDialog$Builder().source(uiSource).timeContext(timeContext).tags(eventTagType).sequenceNumber(i64)
        .action(lsda).build();
  }

}
