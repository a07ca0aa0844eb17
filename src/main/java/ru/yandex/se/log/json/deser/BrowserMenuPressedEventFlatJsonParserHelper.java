/*
 * Builds a browser-menu-pressed event from one flat JSON object whose field names are whole dotted
 * paths, such as "source.sender.uuid", rather than nested objects. parse reads each path in turn
 * and converts the text into identifiers, numbers, booleans and enum constants. It assembles them
 * from the inside out: the sender ids form a user id, and the version tag goes into a version,
 * which goes into an application. Source, time context and tags then go to the event builder in
 * that order, before build. The caller's strings and objects maps last across calls, so equal
 * strings and equal composite values from many records share one instance. A missing path gives
 * null or 0, but every composite is still built.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserMenuPressedEvent$Builder;

@SuppressWarnings("all")
public final class BrowserMenuPressedEventFlatJsonParserHelper {

  // Fields are read by their dotted paths; strings and objects act as intern pools for equal values.
  public static BaseEvent parse(final JsonNode data, final Map<String, String> strings, final Map<Object, Object> objects) {
    // The builder receives source, timeContext, tags, sequenceNumber and scope in that order, and
    // is built only at the end.
    final BrowserMenuPressedEvent$Builder _b = new BrowserMenuPressedEvent$Builder();
    final ru.yandex.se.log.UiSource value_1_0;
    final ru.yandex.se.log.UserId value_1_1;
    final ru.yandex.se.log.UniversalUserId value_1_2;
    // hasNonNull is false both for an absent path and for an explicit JSON null, and in either
    // case the id stays null. asText turns any scalar into text, so a numeric uuid 42 becomes
    // "42".
    if (data.hasNonNull("source.sender.uuid")) {
      String key = data.get("source.sender.uuid").asText();
      // Interning: the first occurrence of a text is stored as its own key and value. Each later
      // equal text is swapped for that stored instance, so many events from one sender hold a
      // single uuid string.
      if (strings.containsKey(key)) {
        key = strings.get(key);
      } else {
        strings.put(key, key);
      }
      value_1_2 = new ru.yandex.se.log.UniversalUserId(key);
    } else {
      value_1_2 = null;
    }
    final ru.yandex.se.log.YandexUserId value_1_3;
    if (data.hasNonNull("source.sender.yuid")) {
      String key = data.get("source.sender.yuid").asText();
      if (strings.containsKey(key)) {
        key = strings.get(key);
      } else {
        strings.put(key, key);
      }
      value_1_3 = new ru.yandex.se.log.YandexUserId(key);
    } else {
      value_1_3 = null;
    }
    final ru.yandex.se.log.PlatformId value_1_4;
    if (data.hasNonNull("source.sender.pid")) {
      String key = data.get("source.sender.pid").asText();
      if (strings.containsKey(key)) {
        key = strings.get(key);
      } else {
        strings.put(key, key);
      }
      value_1_4 = new ru.yandex.se.log.PlatformId(key);
    } else {
      value_1_4 = null;
    }
    final ru.yandex.se.log.DeviceId value_1_5;
    if (data.hasNonNull("source.sender.did")) {
      String key = data.get("source.sender.did").asText();
      if (strings.containsKey(key)) {
        key = strings.get(key);
      } else {
        strings.put(key, key);
      }
      value_1_5 = new ru.yandex.se.log.DeviceId(key);
    } else {
      value_1_5 = null;
    }
    final ru.yandex.se.log.FlashId value_1_6;
    if (data.hasNonNull("source.sender.fuid")) {
      String key = data.get("source.sender.fuid").asText();
      if (strings.containsKey(key)) {
        key = strings.get(key);
      } else {
        strings.put(key, key);
      }
      value_1_6 = new ru.yandex.se.log.FlashId(key);
    } else {
      value_1_6 = null;
    }
    final ru.yandex.se.log.PlatformId2 value_1_7;
    if (data.hasNonNull("source.sender.pid2")) {
      String key = data.get("source.sender.pid2").asText();
      if (strings.containsKey(key)) {
        key = strings.get(key);
      } else {
        strings.put(key, key);
      }
      value_1_7 = new ru.yandex.se.log.PlatformId2(key);
    } else {
      value_1_7 = null;
    }
    // The user id is built even when all six sender paths are absent, giving a UserId of six
    // nulls. A flat record therefore never yields a null sender.
    ru.yandex.se.log.UserId userIdKey = new ru.yandex.se.log.UserId(value_1_2, value_1_3, value_1_4, value_1_5, value_1_6, value_1_7);
    // Composites are pooled the same way as strings, through the value types' equals and hashCode.
    // Two records with identical sender fields end up sharing this one UserId.
    if (objects.containsKey(userIdKey)) {
      userIdKey = (ru.yandex.se.log.UserId) objects.get(userIdKey);
    } else {
      objects.put(userIdKey, userIdKey);
    }
    value_1_1 = (ru.yandex.se.log.UserId) objects.get(userIdKey);
    final java.lang.String value_2_1;
    if (data.hasNonNull("source.application.name")) {
      // Unlike the id paths, the name uses textValue, which yields null for a node that is not
      // text, for example a numeric name.
      String key = data.get("source.application.name").textValue();
      if (strings.containsKey(key)) {
        key = strings.get(key);
      } else {
        strings.put(key, key);
      }
      value_2_1 = key;
    } else {
      value_2_1 = null;
    }
    final ru.yandex.se.log.Version value_2_2;
    final int value_3_1;
    if (data.hasNonNull("source.application.version.majorVersion")) {
      // Numbers are parsed from text as a long and narrowed to int, which keeps the low 32 bits.
      // Text that is not an integer, such as "1.5" or "abc", throws NumberFormatException out of
      // parse. An absent path gives 0.
      value_3_1 = (int) Long.parseLong(data.get("source.application.version.majorVersion").asText());
    } else {
      value_3_1 = 0;
    }
    final int value_3_2;
    if (data.hasNonNull("source.application.version.minorVersion")) {
      value_3_2 = (int) Long.parseLong(data.get("source.application.version.minorVersion").asText());
    } else {
      value_3_2 = 0;
    }
    final int value_3_3;
    if (data.hasNonNull("source.application.version.revision")) {
      value_3_3 = (int) Long.parseLong(data.get("source.application.version.revision").asText());
    } else {
      value_3_3 = 0;
    }
    final int value_3_4;
    if (data.hasNonNull("source.application.version.build")) {
      value_3_4 = (int) Long.parseLong(data.get("source.application.version.build").asText());
    } else {
      value_3_4 = 0;
    }
    final ru.yandex.se.log.VersionTag value_3_5;
    final ru.yandex.se.log.VersionMeta value_4_1;
    if (data.hasNonNull("source.application.version.versionTag.tagType")) {
      // valueOf needs the exact constant name, and an unknown name throws
      // IllegalArgumentException. A node that is not text gives null, which valueOf rejects with
      // NullPointerException.
      value_4_1 = ru.yandex.se.log.VersionMeta.valueOf(data.get("source.application.version.versionTag.tagType").textValue());
    } else {
      value_4_1 = null;
    }
    final int value_4_2;
    if (data.hasNonNull("source.application.version.versionTag.tagIndex")) {
      value_4_2 = (int) Long.parseLong(data.get("source.application.version.versionTag.tagIndex").asText());
    } else {
      value_4_2 = 0;
    }
    // The tag is pooled before the version that holds it, and the version before the application.
    // Each inner value is replaced by its pooled instance before the outer value is built around
    // it.
    ru.yandex.se.log.VersionTag appVersionTagKey = new ru.yandex.se.log.VersionTag(value_4_1, value_4_2);
    if (objects.containsKey(appVersionTagKey)) {
      appVersionTagKey = (ru.yandex.se.log.VersionTag) objects.get(appVersionTagKey);
    } else {
      objects.put(appVersionTagKey, appVersionTagKey);
    }
    value_3_5 = (ru.yandex.se.log.VersionTag) objects.get(appVersionTagKey);
    ru.yandex.se.log.Version appVersionKey = new ru.yandex.se.log.Version(value_3_1, value_3_2, value_3_3, value_3_4, value_3_5);
    if (objects.containsKey(appVersionKey)) {
      appVersionKey = (ru.yandex.se.log.Version) objects.get(appVersionKey);
    } else {
      objects.put(appVersionKey, appVersionKey);
    }
    value_2_2 = (ru.yandex.se.log.Version) objects.get(appVersionKey);
    final ru.yandex.se.log.ApplicationType value_2_3;
    if (data.hasNonNull("source.application.type")) {
      value_2_3 = ru.yandex.se.log.ApplicationType.valueOf(data.get("source.application.type").textValue());
    } else {
      value_2_3 = null;
    }
    ru.yandex.se.log.Application applicationKey = new ru.yandex.se.log.Application(value_2_1, value_2_2, value_2_3);
    if (objects.containsKey(applicationKey)) {
      applicationKey = (ru.yandex.se.log.Application) objects.get(applicationKey);
    } else {
      objects.put(applicationKey, applicationKey);
    }
    // The UiSource is created fresh on each call and is not pooled; only its user id and
    // application parts are shared.
    value_1_0 = new ru.yandex.se.log.UiSource(value_1_1, (ru.yandex.se.log.Application) objects.get(applicationKey));
    _b.source(value_1_0);
    final ru.yandex.se.log.TimeContext value_5_0;
    final ru.yandex.se.log.Timestamp value_6_1;
    if (data.hasNonNull("timeContext.timestamp")) {
      // The timestamp keeps the full long with no int narrowing. Text that is not an integer
      // throws NumberFormatException.
      value_6_1 = new ru.yandex.se.log.Timestamp(Long.parseLong(data.get("timeContext.timestamp").asText()));
    } else {
      value_6_1 = null;
    }
    final ru.yandex.se.log.TimeZone value_6_2;
    if (data.hasNonNull("timeContext.tz")) {
      String key = data.get("timeContext.tz").asText();
      if (strings.containsKey(key)) {
        key = strings.get(key);
      } else {
        strings.put(key, key);
      }
      value_6_2 = new ru.yandex.se.log.TimeZone(key);
    } else {
      value_6_2 = null;
    }
    // The time context is pooled even when both parts are null, so every record without time
    // fields shares one TimeContext of two nulls.
    ru.yandex.se.log.TimeContext timeContextKey = new ru.yandex.se.log.TimeContext(value_6_1, value_6_2);
    if (objects.containsKey(timeContextKey)) {
      timeContextKey = (ru.yandex.se.log.TimeContext) objects.get(timeContextKey);
    } else {
      objects.put(timeContextKey, timeContextKey);
    }
    value_5_0 = (ru.yandex.se.log.TimeContext) objects.get(timeContextKey);
    _b.timeContext(value_5_0);
    final ru.yandex.se.log.EventTagType value_7_0;
    final ru.yandex.se.log.Version value_8_1;
    final int value_9_1;
    if (data.hasNonNull("tags.version.majorVersion")) {
      value_9_1 = (int) Long.parseLong(data.get("tags.version.majorVersion").asText());
    } else {
      value_9_1 = 0;
    }
    final int value_9_2;
    if (data.hasNonNull("tags.version.minorVersion")) {
      value_9_2 = (int) Long.parseLong(data.get("tags.version.minorVersion").asText());
    } else {
      value_9_2 = 0;
    }
    final int value_9_3;
    if (data.hasNonNull("tags.version.revision")) {
      value_9_3 = (int) Long.parseLong(data.get("tags.version.revision").asText());
    } else {
      value_9_3 = 0;
    }
    final int value_9_4;
    if (data.hasNonNull("tags.version.build")) {
      value_9_4 = (int) Long.parseLong(data.get("tags.version.build").asText());
    } else {
      value_9_4 = 0;
    }
    final ru.yandex.se.log.VersionTag value_9_5;
    final ru.yandex.se.log.VersionMeta value_10_1;
    if (data.hasNonNull("tags.version.versionTag.tagType")) {
      value_10_1 = ru.yandex.se.log.VersionMeta.valueOf(data.get("tags.version.versionTag.tagType").textValue());
    } else {
      value_10_1 = null;
    }
    final int value_10_2;
    if (data.hasNonNull("tags.version.versionTag.tagIndex")) {
      value_10_2 = (int) Long.parseLong(data.get("tags.version.versionTag.tagIndex").asText());
    } else {
      value_10_2 = 0;
    }
    // The tags block repeats the version logic on the tags.version paths. Because it uses the same
    // objects map, a version equal to the application's version resolves to the very same
    // instance.
    ru.yandex.se.log.VersionTag tagsVersionTagKey = new ru.yandex.se.log.VersionTag(value_10_1, value_10_2);
    if (objects.containsKey(tagsVersionTagKey)) {
      tagsVersionTagKey = (ru.yandex.se.log.VersionTag) objects.get(tagsVersionTagKey);
    } else {
      objects.put(tagsVersionTagKey, tagsVersionTagKey);
    }
    value_9_5 = (ru.yandex.se.log.VersionTag) objects.get(tagsVersionTagKey);
    ru.yandex.se.log.Version tagsVersionKey = new ru.yandex.se.log.Version(value_9_1, value_9_2, value_9_3, value_9_4, value_9_5);
    if (objects.containsKey(tagsVersionKey)) {
      tagsVersionKey = (ru.yandex.se.log.Version) objects.get(tagsVersionKey);
    } else {
      objects.put(tagsVersionKey, tagsVersionKey);
    }
    value_8_1 = (ru.yandex.se.log.Version) objects.get(tagsVersionKey);
    final boolean value_8_2;
    if (data.hasNonNull("tags.deprecated")) {
      // parseBoolean gives true only for the text "true" in any letter case. Anything else, such
      // as "1" or "yes", gives false, as does an absent path.
      value_8_2 = Boolean.parseBoolean(data.get("tags.deprecated").asText());
    } else {
      value_8_2 = false;
    }
    final ru.yandex.se.log.EventPriority value_8_3;
    if (data.hasNonNull("tags.priority")) {
      // The priority is parsed as a long and narrowed to int like the version numbers, and it
      // stays null when the path is absent.
      value_8_3 = new ru.yandex.se.log.EventPriority((int) Long.parseLong(data.get("tags.priority").asText()));
    } else {
      value_8_3 = null;
    }
    ru.yandex.se.log.EventTagType tagsKey = new ru.yandex.se.log.EventTagType(value_8_1, value_8_2, value_8_3);
    if (objects.containsKey(tagsKey)) {
      tagsKey = (ru.yandex.se.log.EventTagType) objects.get(tagsKey);
    } else {
      objects.put(tagsKey, tagsKey);
    }
    value_7_0 = (ru.yandex.se.log.EventTagType) objects.get(tagsKey);
    _b.tags(value_7_0);
    final long value_11;
    // An absent sequenceNumber gives 0L, which cannot be told apart from an explicit 0.
    if (data.hasNonNull("sequenceNumber")) {
      value_11 = Long.parseLong(data.get("sequenceNumber").asText());
    } else {
      value_11 = 0L;
    }
    _b.sequenceNumber(value_11);
    final ru.yandex.se.log.ScopeType value_12;
    if (data.hasNonNull("scope")) {
      // The same valueOf rules as for tagType apply; scope is null when the path is absent or
      // null.
      value_12 = ru.yandex.se.log.ScopeType.valueOf(data.get("scope").textValue());
    } else {
      value_12 = null;
    }
    _b.scope(value_12);
    return _b.build();
  }

}
