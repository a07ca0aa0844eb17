/*
 * Builds a browser-menu-pressed event from a nested JSON tree, walking source.sender,
 * source.application.version.versionTag, timeContext and tags as child objects. parse goes down
 * one level at a time, decodes the leaves, and assembles values from the inside out. It hands
 * source, time context, tags, sequence number and scope to the event builder in that order.
 * Strings and composite values are interned through the caller's strings and objects maps, so
 * equal values from different events share one instance for as long as the caller reuses the maps.
 * A missing or null parent object makes the whole composite null, while a missing leaf gives only
 * null or 0.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserMenuPressedEvent$Builder;

@SuppressWarnings("all")
public final class BrowserMenuPressedEventJsonParserHelper {

  // strings and objects act as intern pools for equal values.
  public static BaseEvent parse(final JsonNode data, final Map<String, String> strings, final Map<Object, Object> objects) {
    final BrowserMenuPressedEvent$Builder _b = new BrowserMenuPressedEvent$Builder();
    final ru.yandex.se.log.UiSource value_1;
    // Presence is checked at each level. If source is absent or JSON null, value_1 is null and
    // neither sender nor application is read.
    if (data.hasNonNull("source")) {
      final JsonNode value = data.get("source");
      final ru.yandex.se.log.UserId value_1_0;
      if (value.hasNonNull("sender")) {
        final JsonNode value_2 = value.get("sender");
        final ru.yandex.se.log.UniversalUserId value_2_1;
        if (value_2.hasNonNull("uuid")) {
          // textValue returns null for a node that is not text, so a numeric uuid is not turned
          // into text here, unlike asText.
          String key = value_2.get("uuid").textValue();
          // The first occurrence of a text is stored as its own key and value. Later equal texts
          // are replaced by that stored instance, so repeated ids cost one string.
          if (strings.containsKey(key)) {
            key = strings.get(key);
          } else {
            strings.put(key, key);
          }
          value_2_1 = new ru.yandex.se.log.UniversalUserId(key);
        } else {
          value_2_1 = null;
        }
        final ru.yandex.se.log.YandexUserId value_2_2;
        if (value_2.hasNonNull("yuid")) {
          String key = value_2.get("yuid").textValue();
          if (strings.containsKey(key)) {
            key = strings.get(key);
          } else {
            strings.put(key, key);
          }
          value_2_2 = new ru.yandex.se.log.YandexUserId(key);
        } else {
          value_2_2 = null;
        }
        final ru.yandex.se.log.PlatformId value_2_3;
        if (value_2.hasNonNull("pid")) {
          String key = value_2.get("pid").textValue();
          if (strings.containsKey(key)) {
            key = strings.get(key);
          } else {
            strings.put(key, key);
          }
          value_2_3 = new ru.yandex.se.log.PlatformId(key);
        } else {
          value_2_3 = null;
        }
        final ru.yandex.se.log.DeviceId value_2_4;
        if (value_2.hasNonNull("did")) {
          String key = value_2.get("did").textValue();
          if (strings.containsKey(key)) {
            key = strings.get(key);
          } else {
            strings.put(key, key);
          }
          value_2_4 = new ru.yandex.se.log.DeviceId(key);
        } else {
          value_2_4 = null;
        }
        final ru.yandex.se.log.FlashId value_2_5;
        if (value_2.hasNonNull("fuid")) {
          String key = value_2.get("fuid").textValue();
          if (strings.containsKey(key)) {
            key = strings.get(key);
          } else {
            strings.put(key, key);
          }
          value_2_5 = new ru.yandex.se.log.FlashId(key);
        } else {
          value_2_5 = null;
        }
        final ru.yandex.se.log.PlatformId2 value_2_6;
        if (value_2.hasNonNull("pid2")) {
          String key = value_2.get("pid2").textValue();
          if (strings.containsKey(key)) {
            key = strings.get(key);
          } else {
            strings.put(key, key);
          }
          value_2_6 = new ru.yandex.se.log.PlatformId2(key);
        } else {
          value_2_6 = null;
        }
        // The user id is pooled through the value types' equals and hashCode. Once a set of sender
        // fields repeats, each later event gets the first UserId stored for it.
        ru.yandex.se.log.UserId key = new ru.yandex.se.log.UserId(value_2_1, value_2_2, value_2_3, value_2_4, value_2_5, value_2_6);
        if (objects.containsKey(key)) {
          key = (ru.yandex.se.log.UserId) objects.get(key);
        } else {
          objects.put(key, key);
        }
        value_1_0 = (ru.yandex.se.log.UserId) objects.get(key);
      } else {
        value_1_0 = null;
      }
      final ru.yandex.se.log.Application value_1_1;
      if (value.hasNonNull("application")) {
        final JsonNode value_3 = value.get("application");
        final java.lang.String value_3_1;
        if (value_3.hasNonNull("name")) {
          String key = value_3.get("name").textValue();
          if (strings.containsKey(key)) {
            key = strings.get(key);
          } else {
            strings.put(key, key);
          }
          value_3_1 = key;
        } else {
          value_3_1 = null;
        }
        final ru.yandex.se.log.Version value_3_2;
        if (value_3.hasNonNull("version")) {
          final JsonNode value_4 = value_3.get("version");
          final int value_4_1;
          if (value_4.hasNonNull("majorVersion")) {
            // asInt(0) converts numeric nodes and numeric text, so "7" gives 7 and 7.9 gives 7. It
            // falls back to 0 for text it cannot parse, so a bad version number yields 0 instead
            // of throwing.
            value_4_1 = value_4.get("majorVersion").asInt(0);
          } else {
            value_4_1 = 0;
          }
          final int value_4_2;
          if (value_4.hasNonNull("minorVersion")) {
            value_4_2 = value_4.get("minorVersion").asInt(0);
          } else {
            value_4_2 = 0;
          }
          final int value_4_3;
          if (value_4.hasNonNull("revision")) {
            value_4_3 = value_4.get("revision").asInt(0);
          } else {
            value_4_3 = 0;
          }
          final int value_4_4;
          if (value_4.hasNonNull("build")) {
            value_4_4 = value_4.get("build").asInt(0);
          } else {
            value_4_4 = 0;
          }
          final ru.yandex.se.log.VersionTag value_4_5;
          if (value_4.hasNonNull("versionTag")) {
            final JsonNode value_5 = value_4.get("versionTag");
            final ru.yandex.se.log.VersionMeta value_5_1;
            if (value_5.hasNonNull("tagType")) {
              // valueOf needs the exact constant name, and an unknown name throws
              // IllegalArgumentException. A node that is not text gives null, which valueOf
              // rejects with NullPointerException.
              value_5_1 = ru.yandex.se.log.VersionMeta.valueOf(value_5.get("tagType").textValue());
            } else {
              value_5_1 = null;
            }
            final int value_5_2;
            if (value_5.hasNonNull("tagIndex")) {
              value_5_2 = value_5.get("tagIndex").asInt(0);
            } else {
              value_5_2 = 0;
            }
            // The tag is pooled first, so the Version built next holds the shared tag instance.
            ru.yandex.se.log.VersionTag key = new ru.yandex.se.log.VersionTag(value_5_1, value_5_2);
            if (objects.containsKey(key)) {
              key = (ru.yandex.se.log.VersionTag) objects.get(key);
            } else {
              objects.put(key, key);
            }
            value_4_5 = (ru.yandex.se.log.VersionTag) objects.get(key);
          } else {
            value_4_5 = null;
          }
          // When versionTag is absent, the version is still built and pooled, with a null tag and
          // whatever numbers were read.
          ru.yandex.se.log.Version key = new ru.yandex.se.log.Version(value_4_1, value_4_2, value_4_3, value_4_4, value_4_5);
          if (objects.containsKey(key)) {
            key = (ru.yandex.se.log.Version) objects.get(key);
          } else {
            objects.put(key, key);
          }
          value_3_2 = (ru.yandex.se.log.Version) objects.get(key);
        } else {
          value_3_2 = null;
        }
        final ru.yandex.se.log.ApplicationType value_3_3;
        if (value_3.hasNonNull("type")) {
          value_3_3 = ru.yandex.se.log.ApplicationType.valueOf(value_3.get("type").textValue());
        } else {
          value_3_3 = null;
        }
        // An application object with no name, version or type still becomes a pooled Application
        // of three nulls.
        ru.yandex.se.log.Application key = new ru.yandex.se.log.Application(value_3_1, value_3_2, value_3_3);
        if (objects.containsKey(key)) {
          key = (ru.yandex.se.log.Application) objects.get(key);
        } else {
          objects.put(key, key);
        }
        value_1_1 = (ru.yandex.se.log.Application) objects.get(key);
      } else {
        value_1_1 = null;
      }
      // A present source object always yields a UiSource, even one with two null parts when both
      // sender and application are missing. The UiSource itself is not pooled.
      value_1 = new ru.yandex.se.log.UiSource(value_1_0, value_1_1);
    } else {
      value_1 = null;
    }
    _b.source(value_1);
    final ru.yandex.se.log.TimeContext value_6;
    if (data.hasNonNull("timeContext")) {
      final JsonNode value_7 = data.get("timeContext");
      final ru.yandex.se.log.Timestamp value_7_1;
      if (value_7.hasNonNull("timestamp")) {
        final JsonNode value_8 = value_7.get("timestamp");
        // asLong(0L) accepts a number or numeric text; text such as "now" gives a timestamp of 0
        // rather than an exception.
        value_7_1 = new ru.yandex.se.log.Timestamp(value_8.asLong(0L));
      } else {
        value_7_1 = null;
      }
      final ru.yandex.se.log.TimeZone value_7_2;
      if (value_7.hasNonNull("tz")) {
        String key = value_7.get("tz").textValue();
        if (strings.containsKey(key)) {
          key = strings.get(key);
        } else {
          strings.put(key, key);
        }
        value_7_2 = new ru.yandex.se.log.TimeZone(key);
      } else {
        value_7_2 = null;
      }
      // The TimeContext is pooled, so events with the same timestamp and zone share one instance.
      ru.yandex.se.log.TimeContext key = new ru.yandex.se.log.TimeContext(value_7_1, value_7_2);
      if (objects.containsKey(key)) {
        key = (ru.yandex.se.log.TimeContext) objects.get(key);
      } else {
        objects.put(key, key);
      }
      value_6 = (ru.yandex.se.log.TimeContext) objects.get(key);
    } else {
      value_6 = null;
    }
    _b.timeContext(value_6);
    final ru.yandex.se.log.EventTagType value_9;
    if (data.hasNonNull("tags")) {
      final JsonNode value_10 = data.get("tags");
      final ru.yandex.se.log.Version value_10_1;
      // The tags version repeats the application version logic. Because the objects map is shared,
      // an equal version here resolves to the same instance as under source.application.
      if (value_10.hasNonNull("version")) {
        final JsonNode value_11 = value_10.get("version");
        final int value_11_1;
        if (value_11.hasNonNull("majorVersion")) {
          value_11_1 = value_11.get("majorVersion").asInt(0);
        } else {
          value_11_1 = 0;
        }
        final int value_11_2;
        if (value_11.hasNonNull("minorVersion")) {
          value_11_2 = value_11.get("minorVersion").asInt(0);
        } else {
          value_11_2 = 0;
        }
        final int value_11_3;
        if (value_11.hasNonNull("revision")) {
          value_11_3 = value_11.get("revision").asInt(0);
        } else {
          value_11_3 = 0;
        }
        final int value_11_4;
        if (value_11.hasNonNull("build")) {
          value_11_4 = value_11.get("build").asInt(0);
        } else {
          value_11_4 = 0;
        }
        final ru.yandex.se.log.VersionTag value_11_5;
        if (value_11.hasNonNull("versionTag")) {
          final JsonNode value_12 = value_11.get("versionTag");
          final ru.yandex.se.log.VersionMeta value_12_1;
          if (value_12.hasNonNull("tagType")) {
            value_12_1 = ru.yandex.se.log.VersionMeta.valueOf(value_12.get("tagType").textValue());
          } else {
            value_12_1 = null;
          }
          final int value_12_2;
          if (value_12.hasNonNull("tagIndex")) {
            value_12_2 = value_12.get("tagIndex").asInt(0);
          } else {
            value_12_2 = 0;
          }
          ru.yandex.se.log.VersionTag key = new ru.yandex.se.log.VersionTag(value_12_1, value_12_2);
          if (objects.containsKey(key)) {
            key = (ru.yandex.se.log.VersionTag) objects.get(key);
          } else {
            objects.put(key, key);
          }
          value_11_5 = (ru.yandex.se.log.VersionTag) objects.get(key);
        } else {
          value_11_5 = null;
        }
        ru.yandex.se.log.Version key = new ru.yandex.se.log.Version(value_11_1, value_11_2, value_11_3, value_11_4, value_11_5);
        if (objects.containsKey(key)) {
          key = (ru.yandex.se.log.Version) objects.get(key);
        } else {
          objects.put(key, key);
        }
        value_10_1 = (ru.yandex.se.log.Version) objects.get(key);
      } else {
        value_10_1 = null;
      }
      final boolean value_10_2;
      if (value_10.hasNonNull("deprecated")) {
        // asBoolean(false) gives true for a boolean true, for a nonzero integer and for the text
        // "true"; other values give false.
        value_10_2 = value_10.get("deprecated").asBoolean(false);
      } else {
        value_10_2 = false;
      }
      final ru.yandex.se.log.EventPriority value_10_3;
      if (value_10.hasNonNull("priority")) {
        final JsonNode value_13 = value_10.get("priority");
        // intValue, unlike asInt, does not parse text, so a priority given as "5" becomes 0. A
        // long-valued node is narrowed to int.
        value_10_3 = new ru.yandex.se.log.EventPriority(value_13.intValue());
      } else {
        value_10_3 = null;
      }
      ru.yandex.se.log.EventTagType key = new ru.yandex.se.log.EventTagType(value_10_1, value_10_2, value_10_3);
      if (objects.containsKey(key)) {
        key = (ru.yandex.se.log.EventTagType) objects.get(key);
      } else {
        objects.put(key, key);
      }
      value_9 = (ru.yandex.se.log.EventTagType) objects.get(key);
    } else {
      value_9 = null;
    }
    _b.tags(value_9);
    final long value_14;
    if (data.hasNonNull("sequenceNumber")) {
      // asLong(0L) parses numeric text as well. An absent or unparsable sequenceNumber gives 0L,
      // the same as an explicit 0.
      value_14 = data.get("sequenceNumber").asLong(0L);
    } else {
      value_14 = 0L;
    }
    _b.sequenceNumber(value_14);
    final ru.yandex.se.log.ScopeType value_15;
    if (data.hasNonNull("scope")) {
      // scope follows the same valueOf rules as tagType and is null when absent or null.
      value_15 = ru.yandex.se.log.ScopeType.valueOf(data.get("scope").textValue());
    } else {
      value_15 = null;
    }
    _b.scope(value_15);
    // build runs only after all five builder setters have been called, including those given null.
    return _b.build();
  }

}
