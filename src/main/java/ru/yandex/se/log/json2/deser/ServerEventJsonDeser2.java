/*
 * Converts a Jackson JSON tree into a ServerEvent, built with ServerEvent$Builder and returned as
 * a BaseEvent. Its one static method sets a fresh ServerSource first, then resolves timeContext,
 * tags, requestId and userId in that order. Each value is read from the JSON node, then from a
 * ParsingHelper header with the same key, and for timeContext, tags and userId from a typed value
 * or macro expansion on the helper. requestId has no typed or macro fallback and is simply omitted
 * when absent. The time, version and user-id reading mirrors SerpInstantEventJsonDeser2, except
 * that user ids come from a top-level "userId" object.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerEvent$Builder;
import ru.yandex.se.log.ServerSource;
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
 * Holds no state; the parsing is done by the one static method.
 */
public class ServerEventJsonDeser2 {
  /**
   * helper must be non-null because its header methods are called even without a node; node may be
   * null, in which case every value comes from headers, typed values or macro expansion.
   */
  public static BaseEvent parseServerEvent(JsonNode node, ParsingHelper helper) {
    // Each field is taken from the node when present, otherwise from the
    // header of the same name; missing objects fall back to typed values
    // or macro expansion.
    ServerEvent$Builder builder = new ServerEvent$Builder();
    // The source is fixed: no JSON field or header is read for it, so any source present in the
    // input is ignored.
    builder.source(new ServerSource());
    // timeContext is resolved as in SerpInstantEventJsonDeser2, and timestamp and tz may each end
    // up null inside it.
    TimeContext timeContext;
    if ((node != null && node.hasNonNull("timeContext"))
        || helper.hasHeader("timeContext")) {
      JsonNode timeContextNode;
      if (node != null && node.hasNonNull("timeContext")) {
        timeContextNode = node.get("timeContext");
      } else {
        timeContextNode = helper.getHeader("timeContext");
      }
      Timestamp timestamp = null;
      if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp"))
          || helper.hasHeader("timestamp")) {
        JsonNode timestampNode;
        if (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) {
          timestampNode = timeContextNode.get("timestamp");
        } else {
          timestampNode = helper.getHeader("timestamp");
        }
        // asLong yields 0 for text that is not a number, so a malformed timestamp becomes
        // Timestamp(0) rather than an error.
        timestamp = new Timestamp(timestampNode.asLong());
      }
      TimeZone tz = null;
      if ((timeContextNode != null && timeContextNode.hasNonNull("tz"))
          || helper.hasHeader("tz")) {
        JsonNode tzNode;
        if (timeContextNode != null && timeContextNode.hasNonNull("tz")) {
          tzNode = timeContextNode.get("tz");
        } else {
          tzNode = helper.getHeader("tz");
        }
        tz = new TimeZone(tzNode.asText());
      }
      timeContext = new TimeContext(timestamp, tz);
    } else if (helper.hasType(TimeContext.class, "timeContext")) {
      timeContext = helper.getType(TimeContext.class, "timeContext");
    } else {
      timeContext = helper.expandMacro(TimeContext.class, node);
    }
    if (timeContext != null) {
      builder.timeContext(timeContext);
    }
    EventTagType tags;
    // hasNonNull treats {"tags": null} like a missing key, so it falls back to a tags header, then
    // a typed EventTagType, then macro expansion on node.
    if ((node != null && node.hasNonNull("tags"))
        || helper.hasHeader("tags")) {
      JsonNode tagsNode;
      if (node != null && node.hasNonNull("tags")) {
        tagsNode = node.get("tags");
      } else {
        tagsNode = helper.getHeader("tags");
      }
      Version version;
      if ((tagsNode != null && tagsNode.hasNonNull("version"))
          || helper.hasHeader("version")) {
        // Header fallback is by leaf key only, so a "version" header supplies this version
        // whenever tags has none of its own.
        JsonNode versionNode;
        if (tagsNode != null && tagsNode.hasNonNull("version")) {
          versionNode = tagsNode.get("version");
        } else {
          versionNode = helper.getHeader("version");
        }
        // Absent parts default to 0, e.g. {"majorVersion": 2, "build": 7} gives Version(2, 0, 0,
        // 7, tag); asInt also gives 0 for non-numeric text.
        int majorVersion = 0;
        if ((versionNode != null && versionNode.hasNonNull("majorVersion"))
            || helper.hasHeader("majorVersion")) {
          JsonNode majorVersionNode;
          if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
            majorVersionNode = versionNode.get("majorVersion");
          } else {
            majorVersionNode = helper.getHeader("majorVersion");
          }
          majorVersion = majorVersionNode.asInt();
        }
        int minorVersion = 0;
        if ((versionNode != null && versionNode.hasNonNull("minorVersion"))
            || helper.hasHeader("minorVersion")) {
          JsonNode minorVersionNode;
          if (versionNode != null && versionNode.hasNonNull("minorVersion")) {
            minorVersionNode = versionNode.get("minorVersion");
          } else {
            minorVersionNode = helper.getHeader("minorVersion");
          }
          minorVersion = minorVersionNode.asInt();
        }
        int revision = 0;
        if ((versionNode != null && versionNode.hasNonNull("revision"))
            || helper.hasHeader("revision")) {
          JsonNode revisionNode;
          if (versionNode != null && versionNode.hasNonNull("revision")) {
            revisionNode = versionNode.get("revision");
          } else {
            revisionNode = helper.getHeader("revision");
          }
          revision = revisionNode.asInt();
        }
        int build = 0;
        if ((versionNode != null && versionNode.hasNonNull("build"))
            || helper.hasHeader("build")) {
          JsonNode buildNode;
          if (versionNode != null && versionNode.hasNonNull("build")) {
            buildNode = versionNode.get("build");
          } else {
            buildNode = helper.getHeader("build");
          }
          build = buildNode.asInt();
        }
        VersionTag versionTag;
        if ((versionNode != null && versionNode.hasNonNull("versionTag"))
            || helper.hasHeader("versionTag")) {
          JsonNode versionTagNode;
          if (versionNode != null && versionNode.hasNonNull("versionTag")) {
            versionTagNode = versionNode.get("versionTag");
          } else {
            versionTagNode = helper.getHeader("versionTag");
          }
          VersionMeta tagType = null;
          if ((versionTagNode != null && versionTagNode.hasNonNull("tagType"))
              || helper.hasHeader("tagType")) {
            JsonNode tagTypeNode;
            if (versionTagNode != null
                && versionTagNode.hasNonNull("tagType")) {
              tagTypeNode = versionTagNode.get("tagType");
            } else {
              tagTypeNode = helper.getHeader("tagType");
            }
            // The text is upper-cased with the root locale before the enum lookup; a name outside
            // VersionMeta throws IllegalArgumentException and aborts the whole event.
            tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
          }
          int tagIndex = 0;
          if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex"))
              || helper.hasHeader("tagIndex")) {
            JsonNode tagIndexNode;
            if (versionTagNode != null
                && versionTagNode.hasNonNull("tagIndex")) {
              tagIndexNode = versionTagNode.get("tagIndex");
            } else {
              tagIndexNode = helper.getHeader("tagIndex");
            }
            tagIndex = tagIndexNode.asInt();
          }
          // A versionTag object with neither key still yields VersionTag(null, 0) rather than
          // null.
          versionTag = new VersionTag(tagType, tagIndex);
        } else if (helper.hasType(VersionTag.class, "versionTag")) {
          versionTag = helper.getType(VersionTag.class, "versionTag");
        } else {
          versionTag = helper.expandMacro(VersionTag.class, versionNode);
        }
        version = new Version(majorVersion, minorVersion, revision, build,
            versionTag);
      } else if (helper.hasType(Version.class, "version")) {
        version = helper.getType(Version.class, "version");
      } else {
        version = helper.expandMacro(Version.class, tagsNode);
      }
      boolean deprecated = false;
      if ((tagsNode != null && tagsNode.hasNonNull("deprecated"))
          || helper.hasHeader("deprecated")) {
        JsonNode deprecatedNode;
        if (tagsNode != null && tagsNode.hasNonNull("deprecated")) {
          deprecatedNode = tagsNode.get("deprecated");
        } else {
          deprecatedNode = helper.getHeader("deprecated");
        }
        // asBoolean is true only for JSON true, the text "true" or a non-zero number; any other
        // text reads as false, the same as an absent key.
        deprecated = deprecatedNode.asBoolean();
      }
      EventPriority priority = null;
      if ((tagsNode != null && tagsNode.hasNonNull("priority"))
          || helper.hasHeader("priority")) {
        JsonNode priorityNode;
        if (tagsNode != null && tagsNode.hasNonNull("priority")) {
          priorityNode = tagsNode.get("priority");
        } else {
          priorityNode = helper.getHeader("priority");
        }
        // A non-numeric priority becomes EventPriority(0) through asInt; only an absent key leaves
        // priority null.
        priority = new EventPriority(priorityNode.asInt());
      }
      tags = new EventTagType(version, deprecated, priority);
    } else if (helper.hasType(EventTagType.class, "tags")) {
      tags = helper.getType(EventTagType.class, "tags");
    } else {
      tags = helper.expandMacro(EventTagType.class, node);
    }
    if (tags != null) {
      builder.tags(tags);
    }
    // requestId differs from the other objects: with no JSON field and no header it is null,
    // because there is no hasType or expandMacro fallback.
    RequestId requestId;
    if ((node != null && node.hasNonNull("requestId"))
        || helper.hasHeader("requestId")) {
      JsonNode requestIdNode;
      if (node != null && node.hasNonNull("requestId")) {
        requestIdNode = node.get("requestId");
      } else {
        requestIdNode = helper.getHeader("requestId");
      }
      // The id is taken as raw text via asText, so a numeric requestId such as 123 becomes "123".
      requestId = new RequestId(requestIdNode.asText());
    } else {
      requestId = null;
    }
    if (requestId != null) {
      builder.requestId(requestId);
    }
    // userId is read from a top-level "userId" object, whereas SerpInstantEventJsonDeser2 reads
    // the same type from source.sender and uses "sender" as its typed-fallback key.
    UserId userId;
    if ((node != null && node.hasNonNull("userId"))
        || helper.hasHeader("userId")) {
      JsonNode userIdNode;
      if (node != null && node.hasNonNull("userId")) {
        userIdNode = node.get("userId");
      } else {
        userIdNode = helper.getHeader("userId");
      }
      // Each of the six ids stays null unless found in the userId object or in a header of the
      // same key.
      UniversalUserId uuid = null;
      if ((userIdNode != null && userIdNode.hasNonNull("uuid"))
          || helper.hasHeader("uuid")) {
        JsonNode uuidNode;
        if (userIdNode != null && userIdNode.hasNonNull("uuid")) {
          uuidNode = userIdNode.get("uuid");
        } else {
          uuidNode = helper.getHeader("uuid");
        }
        uuid = new UniversalUserId(uuidNode.asText());
      }
      YandexUserId yuid = null;
      if ((userIdNode != null && userIdNode.hasNonNull("yuid"))
          || helper.hasHeader("yuid")) {
        JsonNode yuidNode;
        if (userIdNode != null && userIdNode.hasNonNull("yuid")) {
          yuidNode = userIdNode.get("yuid");
        } else {
          yuidNode = helper.getHeader("yuid");
        }
        yuid = new YandexUserId(yuidNode.asText());
      }
      PlatformId pid = null;
      if ((userIdNode != null && userIdNode.hasNonNull("pid"))
          || helper.hasHeader("pid")) {
        JsonNode pidNode;
        if (userIdNode != null && userIdNode.hasNonNull("pid")) {
          pidNode = userIdNode.get("pid");
        } else {
          pidNode = helper.getHeader("pid");
        }
        pid = new PlatformId(pidNode.asText());
      }
      DeviceId did = null;
      if ((userIdNode != null && userIdNode.hasNonNull("did"))
          || helper.hasHeader("did")) {
        JsonNode didNode;
        if (userIdNode != null && userIdNode.hasNonNull("did")) {
          didNode = userIdNode.get("did");
        } else {
          didNode = helper.getHeader("did");
        }
        did = new DeviceId(didNode.asText());
      }
      FlashId fuid = null;
      if ((userIdNode != null && userIdNode.hasNonNull("fuid"))
          || helper.hasHeader("fuid")) {
        JsonNode fuidNode;
        if (userIdNode != null && userIdNode.hasNonNull("fuid")) {
          fuidNode = userIdNode.get("fuid");
        } else {
          fuidNode = helper.getHeader("fuid");
        }
        fuid = new FlashId(fuidNode.asText());
      }
      PlatformId2 pid2 = null;
      if ((userIdNode != null && userIdNode.hasNonNull("pid2"))
          || helper.hasHeader("pid2")) {
        JsonNode pid2Node;
        if (userIdNode != null && userIdNode.hasNonNull("pid2")) {
          pid2Node = userIdNode.get("pid2");
        } else {
          pid2Node = helper.getHeader("pid2");
        }
        pid2 = new PlatformId2(pid2Node.asText());
      }
      // Arguments follow the constructor order uuid, yuid, pid, did, fuid, pid2, and any or all of
      // them may be null.
      userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
    } else if (helper.hasType(UserId.class, "userId")) {
      userId = helper.getType(UserId.class, "userId");
    } else {
      // Macro expansion gets the top-level node here because userId is a direct child of it.
      userId = helper.expandMacro(UserId.class, node);
    }
    if (userId != null) {
      builder.userId(userId);
    }
    // The event always carries a ServerSource; timeContext, tags, requestId and userId are present
    // only where they resolved to non-null.
    return builder.build();
  }
}
