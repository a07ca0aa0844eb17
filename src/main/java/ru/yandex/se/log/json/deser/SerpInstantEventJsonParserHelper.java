/*
 * Builds a SerpInstantEvent from nested JSON, where source, timeContext and tags are child objects
 * and not dotted keys. Each level is entered only when its key holds a non-null value. A missing
 * or null object therefore makes the matching field null, rather than an object of defaults as the
 * flat parser builds. Strings go through uniqueStrings, and each composite (sender, version tag,
 * version, application, time context, tags) goes through uniqueFlatLogObjects, so equal values
 * seen across calls share one instance. Both maps are supplied by the caller and only grow.
 * Numbers mostly use Jackson's asInt and asLong with a default of 0, which fall back to that
 * default instead of throwing.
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
 * {@code SerpInstantEvent} specific logic of Json parsing.
 */
public final class SerpInstantEventJsonParserHelper {

  /**
   * Constructs an object from its Json representation.
   */
  public static BaseEvent parse(JsonNode json, Map<String, String> uniqueStrings,
                                Map<Object, Object> uniqueFlatLogObjects) {

    // source is null when its key is missing or null. When present it is always wrapped in a new,
    // non-interned ApplicationSource, even if both sender and application come out null.
    ApplicationSource source;
    {
      if (json.hasNonNull("source")) {
        JsonNode node = json.get("source");
        UserId sender;
        {
          // The sender object is optional; without it the UserId stays null, and no UserId with
          // six null ids is made.
          if (node.hasNonNull("sender")) {
            JsonNode node0 = node.get("sender");
            UniversalUserId uuid;
            {
              if (node0.hasNonNull("uuid")) {
                // textValue gives null for a non-text node, so a numeric uuid is not turned into a
                // string here, unlike the flat parser, which uses asText. That null then goes
                // through the interning step and into the UniversalUserId.
                String bigString = node0.get("uuid").textValue();
                // Interning step: the first occurrence of a string is stored under itself, and
                // later equal strings are replaced with that instance. Every string field below
                // uses the same pattern.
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
              if (node0.hasNonNull("yuid")) {
                String string = node0.get("yuid").textValue();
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
              if (node0.hasNonNull("pid")) {
                String string = node0.get("pid").textValue();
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
              if (node0.hasNonNull("did")) {
                String string = node0.get("did").textValue();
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
              if (node0.hasNonNull("fuid")) {
                String string = node0.get("fuid").textValue();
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
              if (node0.hasNonNull("pid2")) {
                String string = node0.get("pid2").textValue();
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
            UserId sender0 = new UserId(uuid, yuid, pid, did, fuid,
                    pid2);
            UserId sender0_;
            // Canonicalizes the sender by UserId equals and hashCode. On a miss the new instance
            // is stored and read back, so sender0_ is that instance itself. The reassignments
            // after it only move the canonical reference into sender.
            if (uniqueFlatLogObjects.containsKey(sender0)) {
              sender0_ = (UserId) uniqueFlatLogObjects.get(sender0);
            } else {
              uniqueFlatLogObjects.put(sender0, sender0);
              sender0_ = (UserId) uniqueFlatLogObjects.get(sender0);
            }
            sender0 = sender0_;
            sender = sender0;
          } else {
            sender = null;
          }
        }
        Application application;
        {
          if (node.hasNonNull("application")) {
            JsonNode node0 = node.get("application");
            String name;
            {
              if (node0.hasNonNull("name")) {
                // The application name is interned like the ids and stays null when its key is
                // absent.
                name = node0.get("name").textValue();
                if (uniqueStrings.containsKey(name)) {
                  name = uniqueStrings.get(name);
                } else {
                  uniqueStrings.put(name, name);
                }
              } else {
                name = null;
              }
            }
            Version version;
            {
              // A missing version object yields a null Version. The flat parser, by contrast,
              // always builds one with zero parts.
              if (node0.hasNonNull("version")) {
                JsonNode node1 = node0.get("version");
                int majorVersion;
                {
                  if (node1.hasNonNull("majorVersion")) {
                    // asInt(0) converts numeric nodes and numeric text. A floating number such as
                    // 2.9 is truncated to 2, and text that is not a number gives the default 0
                    // without an error.
                    majorVersion = node1.get("majorVersion").asInt(0);
                  } else {
                    majorVersion = 0;
                  }
                }
                int minorVersion;
                {
                  if (node1.hasNonNull("minorVersion")) {
                    minorVersion = node1.get("minorVersion").asInt(0);
                  } else {
                    minorVersion = 0;
                  }
                }
                int revision;
                {
                  if (node1.hasNonNull("revision")) {
                    revision = node1.get("revision").asInt(0);
                  } else {
                    revision = 0;
                  }
                }
                int build;
                {
                  if (node1.hasNonNull("build")) {
                    build = node1.get("build").asInt(0);
                  } else {
                    build = 0;
                  }
                }
                VersionTag versionTag;
                {
                  // The version tag is optional here; when absent the Version holds a null tag,
                  // whereas the flat parser always supplies a tag object.
                  if (node1.hasNonNull("versionTag")) {
                    JsonNode node2 = node1.get("versionTag");
                    VersionMeta tagType;
                    {
                      if (node2.hasNonNull("tagType")) {
                        // valueOf needs the exact constant name. An unknown name throws
                        // IllegalArgumentException, and a non-text node gives a null name, which
                        // throws NullPointerException.
                        tagType = VersionMeta.valueOf(node2.get("tagType").textValue());
                      } else {
                        tagType = null;
                      }
                    }
                    int tagIndex;
                    {
                      if (node2.hasNonNull("tagIndex")) {
                        tagIndex = node2.get("tagIndex").asInt(0);
                      } else {
                        tagIndex = 0;
                      }
                    }
                    VersionTag versionTag0 = new VersionTag(tagType, tagIndex);
                    VersionTag versionTag0_;
                    // The tag is interned before the Version is built, so equal versions refer to
                    // one shared tag instance.
                    if (uniqueFlatLogObjects.containsKey(versionTag0)) {
                      versionTag0_ = (VersionTag) uniqueFlatLogObjects.get(versionTag0);
                    } else {
                      uniqueFlatLogObjects.put(versionTag0, versionTag0);
                      versionTag0_ = (VersionTag) uniqueFlatLogObjects.get(versionTag0);
                    }
                    versionTag0 = versionTag0_;
                    versionTag = versionTag0;
                  } else {
                    versionTag = null;
                  }
                }
                // The Version is interned on all five parts, with each missing numeric part
                // already set to 0.
                Version version0 = new Version(majorVersion, minorVersion, revision, build, versionTag);
                Version version0_;
                if (uniqueFlatLogObjects.containsKey(version0)) {
                  version0_ = (Version) uniqueFlatLogObjects.get(version0);
                } else {
                  uniqueFlatLogObjects.put(version0, version0);
                  version0_ = (Version) uniqueFlatLogObjects.get(version0);
                }
                version0 = version0_;
                version = version0;
              } else {
                version = null;
              }
            }
            ApplicationType type;
            {
              if (node0.hasNonNull("type")) {
                // The application type goes through the same valueOf lookup, so an unknown type
                // name aborts the parse.
                type = ApplicationType.valueOf(node0.get("type").textValue());
              } else {
                type = null;
              }
            }
            // The Application is built and interned only when the application object is present.
            // Its name, version or type may each be null.
            Application application0 = new Application(name, version, type);
            Application application0_;
            if (uniqueFlatLogObjects.containsKey(application0)) {
              application0_ = (Application) uniqueFlatLogObjects.get(application0);
            } else {
              uniqueFlatLogObjects.put(application0, application0);
              application0_ = (Application) uniqueFlatLogObjects.get(application0);
            }
            application0 = application0_;
            application = application0;
          } else {
            application = null;
          }
        }
        ApplicationSource source0 = new ApplicationSource(sender, application);
        source = source0;
      } else {
        source = null;
      }
    }
    TimeContext timeContext;
    {
      // timeContext stays null when its key is missing or null.
      if (json.hasNonNull("timeContext")) {
        JsonNode node = json.get("timeContext");
        Timestamp timestamp;
        {
          if (node.hasNonNull("timestamp")) {
            JsonNode node0 = node.get("timestamp");
            // asLong(0L) accepts a number or numeric text, so 1500 and "1500" both give 1500.
            // Non-numeric text gives 0 without failing, while a missing timestamp stays null.
            timestamp = new Timestamp(node0.asLong(0L));
          } else {
            timestamp = null;
          }
        }
        TimeZone tz;
        {
          // The time zone uses textValue, so a non-text node gives a null string that is then
          // interned and wrapped.
          if (node.hasNonNull("tz")) {
            String string = node.get("tz").textValue();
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
        // The TimeContext is interned even when both of its parts are null, as long as the
        // timeContext object itself exists.
        TimeContext timeContext0 = new TimeContext(timestamp, tz);
        TimeContext timeContext0_;
        if (uniqueFlatLogObjects.containsKey(timeContext0)) {
          timeContext0_ = (TimeContext) uniqueFlatLogObjects.get(timeContext0);
        } else {
          uniqueFlatLogObjects.put(timeContext0, timeContext0);
          timeContext0_ = (TimeContext) uniqueFlatLogObjects.get(timeContext0);
        }
        timeContext0 = timeContext0_;
        timeContext = timeContext0;
      } else {
        timeContext = null;
      }
    }
    EventTagType tags;
    {
      // tags is null when absent. Otherwise its version is parsed the same way as the application
      // version, but from tags.version, and it shares the same interning maps.
      if (json.hasNonNull("tags")) {
        JsonNode node = json.get("tags");
        Version version;
        {
          if (node.hasNonNull("version")) {
            JsonNode node0 = node.get("version");
            int majorVersion;
            {
              if (node0.hasNonNull("majorVersion")) {
                majorVersion = node0.get("majorVersion").asInt(0);
              } else {
                majorVersion = 0;
              }
            }
            int minorVersion;
            {
              if (node0.hasNonNull("minorVersion")) {
                minorVersion = node0.get("minorVersion").asInt(0);
              } else {
                minorVersion = 0;
              }
            }
            int revision;
            {
              if (node0.hasNonNull("revision")) {
                revision = node0.get("revision").asInt(0);
              } else {
                revision = 0;
              }
            }
            int build;
            {
              if (node0.hasNonNull("build")) {
                build = node0.get("build").asInt(0);
              } else {
                build = 0;
              }
            }
            VersionTag versionTag;
            {
              if (node0.hasNonNull("versionTag")) {
                JsonNode node1 = node0.get("versionTag");
                VersionMeta tagType;
                {
                  if (node1.hasNonNull("tagType")) {
                    tagType = VersionMeta.valueOf(node1.get("tagType").textValue());
                  } else {
                    tagType = null;
                  }
                }
                int tagIndex;
                {
                  if (node1.hasNonNull("tagIndex")) {
                    tagIndex = node1.get("tagIndex").asInt(0);
                  } else {
                    tagIndex = 0;
                  }
                }
                VersionTag versionTag0 = new VersionTag(tagType, tagIndex);
                VersionTag versionTag0_;
                if (uniqueFlatLogObjects.containsKey(versionTag0)) {
                  versionTag0_ = (VersionTag) uniqueFlatLogObjects.get(versionTag0);
                } else {
                  uniqueFlatLogObjects.put(versionTag0, versionTag0);
                  versionTag0_ = (VersionTag) uniqueFlatLogObjects.get(versionTag0);
                }
                versionTag0 = versionTag0_;
                versionTag = versionTag0;
              } else {
                versionTag = null;
              }
            }
            Version version0 = new Version(majorVersion, minorVersion, revision, build, versionTag);
            Version version0_;
            if (uniqueFlatLogObjects.containsKey(version0)) {
              version0_ = (Version) uniqueFlatLogObjects.get(version0);
            } else {
              uniqueFlatLogObjects.put(version0, version0);
              version0_ = (Version) uniqueFlatLogObjects.get(version0);
            }
            version0 = version0_;
            version = version0;
          } else {
            version = null;
          }
        }
        boolean deprecated;
        {
          if (node.hasNonNull("deprecated")) {
            // JSON true gives true, and Jackson's asBoolean also treats the text "true" and a
            // non-zero integer as true. Anything else falls back to false.
            deprecated = node.get("deprecated").asBoolean(false);
          } else {
            deprecated = false;
          }
        }
        EventPriority priority;
        {
          if (node.hasNonNull("priority")) {
            JsonNode node0 = node.get("priority");
            // intValue, unlike asInt, does not parse text, so a textual priority such as "5" gives
            // 0 while the number 5 gives 5. A floating value such as 5.7 is truncated to 5.
            priority = new EventPriority(node0.intValue());
          } else {
            priority = null;
          }
        }
        // The EventTagType is built and interned whenever the tags object exists, even if all
        // three of its parts are defaults.
        EventTagType tags0 = new EventTagType(version,
                deprecated, priority);
        EventTagType tags0_;
        if (uniqueFlatLogObjects.containsKey(tags0)) {
          tags0_ = (EventTagType) uniqueFlatLogObjects.get(tags0);
        } else {
          uniqueFlatLogObjects.put(tags0, tags0);
          tags0_ = (EventTagType) uniqueFlatLogObjects.get(tags0);
        }
        tags0 = tags0_;
        tags = tags0;
      } else {
        tags = null;
      }
    }
    long sequenceNumber;
    {
      if (json.hasNonNull("sequenceNumber")) {
        // A missing sequence number gives 0, and so does non-numeric text through asLong.
        sequenceNumber = json.get("sequenceNumber").asLong(0L);
      } else {
        sequenceNumber = 0L;
      }
    }
    SerpInstantActionType action;
    {
      if (json.hasNonNull("action")) {
        // The action uses valueOf, so an unknown name throws and the whole parse fails.
        action = SerpInstantActionType.valueOf(json.get("action").textValue());
      } else {
        action = null;
      }
    }

    // The builder receives all five fields. Any of source, timeContext, tags or action may be null
    // here.
    return new ru.yandex.se.log.SerpInstantEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .action(action)
            .build();
  }
}
