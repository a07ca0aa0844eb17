/*
 * Converts a Jackson JSON tree into a SerpInstantEvent, built with SerpInstantEvent$Builder and
 * returned as a BaseEvent. Its one static method resolves three nested objects (source,
 * timeContext, tags) and two scalars (sequenceNumber, action). Each key is looked up first in the
 * current JSON object and then in a ParsingHelper header with the same key. Object-valued keys
 * found in neither place come from a typed value registered on the helper or, failing that, from
 * helper.expandMacro on the enclosing node. Header lookups use only the leaf key, so one header
 * such as "version" or "name" feeds every level that uses that key. Builder setters are called
 * only for non-null objects and a non-zero sequence number; any other value leaves that builder
 * field unset.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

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
import ru.yandex.se.log.SerpInstantEvent$Builder;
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
 * Holds no state, and the work is done by a static method, so no instance is ever needed.
 */
public class SerpInstantEventJsonDeser2 {
  /**
   * node may be null because every access to it is guarded, but helper must not be, since its
   * header methods are called even when node is missing. Nothing is caught here, so an exception
   * from valueOf or from any helper call ends parsing with no partial event.
   */
  public static BaseEvent parseSerpInstantEvent(JsonNode node,
      ParsingHelper helper) {
    // Each field is taken from the node when present, otherwise from the
    // header of the same name; missing objects fall back to typed values
    // or macro expansion.
    SerpInstantEvent$Builder builder = new SerpInstantEvent$Builder();
    // Each of the three branches below assigns source; only the constructor branch is sure to
    // produce an object, and the null check after the branches guards the two helper-supplied
    // ones.
    ApplicationSource source;
    // hasNonNull is false both for a missing key and for an explicit JSON null, so {"source":
    // null} falls through to the header and then to the typed and macro fallbacks, exactly like an
    // absent key.
    if ((node != null && node.hasNonNull("source"))
        || helper.hasHeader("source")) {
      JsonNode sourceNode;
      if (node != null && node.hasNonNull("source")) {
        sourceNode = node.get("source");
      } else {
        // When node has no usable source, the whole sub-object comes from the header, and every
        // nested read below then looks in that header node first.
        sourceNode = helper.getHeader("source");
      }
      UserId userId;
      // The user id of the source is read from a "sender" object; the typed fallback below uses
      // the key "sender", while ServerEventJsonDeser2 looks the same type up under "userId".
      if ((sourceNode != null && sourceNode.hasNonNull("sender"))
          || helper.hasHeader("sender")) {
        JsonNode senderNode;
        if (sourceNode != null && sourceNode.hasNonNull("sender")) {
          senderNode = sourceNode.get("sender");
        } else {
          senderNode = helper.getHeader("sender");
        }
        // Each of the six ids stays null when neither the sender object nor a header of the same
        // key has it, so UserId can receive any mix of nulls, including all six.
        UniversalUserId uuid = null;
        if ((senderNode != null && senderNode.hasNonNull("uuid"))
            || helper.hasHeader("uuid")) {
          JsonNode uuidNode;
          if (senderNode != null && senderNode.hasNonNull("uuid")) {
            uuidNode = senderNode.get("uuid");
          } else {
            uuidNode = helper.getHeader("uuid");
          }
          // asText converts a scalar to its text, so a numeric value 42 becomes "42"; no format of
          // the id is checked here.
          uuid = new UniversalUserId(uuidNode.asText());
        }
        YandexUserId yuid = null;
        if ((senderNode != null && senderNode.hasNonNull("yuid"))
            || helper.hasHeader("yuid")) {
          JsonNode yuidNode;
          if (senderNode != null && senderNode.hasNonNull("yuid")) {
            yuidNode = senderNode.get("yuid");
          } else {
            yuidNode = helper.getHeader("yuid");
          }
          yuid = new YandexUserId(yuidNode.asText());
        }
        PlatformId pid = null;
        if ((senderNode != null && senderNode.hasNonNull("pid"))
            || helper.hasHeader("pid")) {
          JsonNode pidNode;
          if (senderNode != null && senderNode.hasNonNull("pid")) {
            pidNode = senderNode.get("pid");
          } else {
            pidNode = helper.getHeader("pid");
          }
          pid = new PlatformId(pidNode.asText());
        }
        DeviceId did = null;
        if ((senderNode != null && senderNode.hasNonNull("did"))
            || helper.hasHeader("did")) {
          JsonNode didNode;
          if (senderNode != null && senderNode.hasNonNull("did")) {
            didNode = senderNode.get("did");
          } else {
            didNode = helper.getHeader("did");
          }
          did = new DeviceId(didNode.asText());
        }
        FlashId fuid = null;
        if ((senderNode != null && senderNode.hasNonNull("fuid"))
            || helper.hasHeader("fuid")) {
          JsonNode fuidNode;
          if (senderNode != null && senderNode.hasNonNull("fuid")) {
            fuidNode = senderNode.get("fuid");
          } else {
            fuidNode = helper.getHeader("fuid");
          }
          fuid = new FlashId(fuidNode.asText());
        }
        PlatformId2 pid2 = null;
        if ((senderNode != null && senderNode.hasNonNull("pid2"))
            || helper.hasHeader("pid2")) {
          JsonNode pid2Node;
          if (senderNode != null && senderNode.hasNonNull("pid2")) {
            pid2Node = senderNode.get("pid2");
          } else {
            pid2Node = helper.getHeader("pid2");
          }
          pid2 = new PlatformId2(pid2Node.asText());
        }
        // Arguments follow the constructor order uuid, yuid, pid, did, fuid, pid2; swapping two of
        // them would still compile because each has its own wrapper type only if the types differ,
        // so keep this order matched to the reads above.
        userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
      } else if (helper.hasType(UserId.class, "sender")) {
        userId = helper.getType(UserId.class, "sender");
      } else {
        // expandMacro receives sourceNode, the object in which sender was missing, not the
        // top-level node; sourceNode may itself be the header node.
        userId = helper.expandMacro(UserId.class, sourceNode);
      }
      Application application;
      if ((sourceNode != null && sourceNode.hasNonNull("application"))
          || helper.hasHeader("application")) {
        JsonNode applicationNode;
        if (sourceNode != null && sourceNode.hasNonNull("application")) {
          applicationNode = sourceNode.get("application");
        } else {
          applicationNode = helper.getHeader("application");
        }
        // name stays null when absent; unlike the numeric version parts it has no default value.
        String name = null;
        if ((applicationNode != null && applicationNode.hasNonNull("name"))
            || helper.hasHeader("name")) {
          JsonNode nameNode;
          if (applicationNode != null && applicationNode.hasNonNull("name")) {
            nameNode = applicationNode.get("name");
          } else {
            nameNode = helper.getHeader("name");
          }
          name = nameNode.asText();
        }
        // This version block is repeated step for step inside tags below and in
        // ServerEventJsonDeser2, so a change to how Version is read must be made in each copy.
        Version version;
        if ((applicationNode != null && applicationNode.hasNonNull("version"))
            || helper.hasHeader("version")) {
          JsonNode versionNode;
          if (applicationNode != null && applicationNode.hasNonNull("version")) {
            versionNode = applicationNode.get("version");
          } else {
            versionNode = helper.getHeader("version");
          }
          // Missing parts default to 0, so {"majorVersion": 3} gives Version(3, 0, 0, 0, tag).
          // asInt also returns 0 for text that does not parse as an integer, so a malformed part
          // cannot be told apart from an absent one.
          int majorVersion = 0;
          if ((versionNode != null && versionNode.hasNonNull("majorVersion"))
              || helper.hasHeader("majorVersion")) {
            JsonNode majorVersionNode;
            if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
              majorVersionNode = versionNode.get("majorVersion");
            } else {
              majorVersionNode = helper.getHeader("majorVersion");
            }
            // The header fallback uses the bare key "majorVersion", so a header of that name
            // applies here and also to the version inside tags.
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
          // versionTag follows the same three-way choice as the enclosing objects, with its typed
          // fallback keyed "versionTag" and macro expansion on versionNode, which may be the
          // header node.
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
            if ((versionTagNode != null
                && versionTagNode.hasNonNull("tagType"))
                || helper.hasHeader("tagType")) {
              JsonNode tagTypeNode;
              if (versionTagNode != null
                  && versionTagNode.hasNonNull("tagType")) {
                tagTypeNode = versionTagNode.get("tagType");
              } else {
                tagTypeNode = helper.getHeader("tagType");
              }
              // valueOf throws IllegalArgumentException for any name not in VersionMeta, which
              // aborts the whole event. Input is matched case-insensitively only because it is
              // upper-cased first, for example "beta" becomes "BETA". toUpperCase uses the root
              // locale.
              tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
            }
            // tagIndex defaults to 0 and tagType to null, so a versionTag object with neither key
            // still yields VersionTag(null, 0) rather than null.
            int tagIndex = 0;
            if ((versionTagNode != null
                && versionTagNode.hasNonNull("tagIndex"))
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
            versionTag = new VersionTag(tagType, tagIndex);
          } else if (helper.hasType(VersionTag.class, "versionTag")) {
            versionTag = helper.getType(VersionTag.class, "versionTag");
          } else {
            versionTag = helper.expandMacro(VersionTag.class, versionNode);
          }
          // Constructor order is major, minor, revision, build, tag; swapping two of the int
          // arguments would compile and silently misplace values.
          version = new Version(majorVersion, minorVersion, revision, build,
              versionTag);
        } else if (helper.hasType(Version.class, "version")) {
          version = helper.getType(Version.class, "version");
        } else {
          version = helper.expandMacro(Version.class, applicationNode);
        }
        // type stays null when absent; when present its text is upper-cased with the root locale
        // and passed to ApplicationType.valueOf, so "abc" is looked up as "ABC" and an unknown
        // name throws IllegalArgumentException.
        ApplicationType type = null;
        if ((applicationNode != null && applicationNode.hasNonNull("type"))
            || helper.hasHeader("type")) {
          JsonNode typeNode;
          if (applicationNode != null && applicationNode.hasNonNull("type")) {
            typeNode = applicationNode.get("type");
          } else {
            typeNode = helper.getHeader("type");
          }
          type = ApplicationType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
        }
        // name and type may be null here; version is whatever the three-way choice above produced.
        application = new Application(name, version, type);
      } else if (helper.hasType(Application.class, "application")) {
        application = helper.getType(Application.class, "application");
      } else {
        application = helper.expandMacro(Application.class, sourceNode);
      }
      // source pairs userId and application even when either of them came from a typed value or
      // macro expansion rather than from JSON.
      source = new ApplicationSource(userId, application);
    } else if (helper.hasType(ApplicationSource.class, "source")) {
      source = helper.getType(ApplicationSource.class, "source");
    } else {
      // expandMacro for the source receives the top-level node, which is null when the caller
      // passed none.
      source = helper.expandMacro(ApplicationSource.class, node);
    }
    // Only a non-null source reaches the builder, so an unresolvable source leaves that builder
    // field unset.
    if (source != null) {
      builder.source(source);
    }
    // timeContext is resolved like source: JSON, then a "timeContext" header, then a typed value
    // under the same key, then macro expansion on the top-level node.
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
        // asLong reads the timestamp with no unit or range check; non-numeric text yields 0, so a
        // malformed timestamp becomes Timestamp(0) rather than an error.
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
        // tz is kept as raw text; no zone name is validated here.
        tz = new TimeZone(tzNode.asText());
      }
      // Either part may be null, e.g. a timeContext holding only tz gives TimeContext(null, tz).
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
    if ((node != null && node.hasNonNull("tags"))
        || helper.hasHeader("tags")) {
      JsonNode tagsNode;
      if (node != null && node.hasNonNull("tags")) {
        tagsNode = node.get("tags");
      } else {
        tagsNode = helper.getHeader("tags");
      }
      Version version;
      // The header fallback key "version" is the same one used for the application version, so a
      // single version header feeds both places whenever neither JSON object has its own.
      if ((tagsNode != null && tagsNode.hasNonNull("version"))
          || helper.hasHeader("version")) {
        JsonNode versionNode;
        if (tagsNode != null && tagsNode.hasNonNull("version")) {
          versionNode = tagsNode.get("version");
        } else {
          versionNode = helper.getHeader("version");
        }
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
      // deprecated defaults to false; asBoolean is true for JSON true, the text "true" and
      // non-zero numbers, so a value such as "yes" reads as false.
      boolean deprecated = false;
      if ((tagsNode != null && tagsNode.hasNonNull("deprecated"))
          || helper.hasHeader("deprecated")) {
        JsonNode deprecatedNode;
        if (tagsNode != null && tagsNode.hasNonNull("deprecated")) {
          deprecatedNode = tagsNode.get("deprecated");
        } else {
          deprecatedNode = helper.getHeader("deprecated");
        }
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
        // priority wraps the result of asInt, so a non-numeric priority becomes EventPriority(0)
        // rather than null; only an absent key leaves priority null.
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
    // sequenceNumber is a primitive long with no null state, and 0 doubles as the unset marker.
    long sequenceNumber = 0;
    if ((node != null && node.hasNonNull("sequenceNumber"))
        || helper.hasHeader("sequenceNumber")) {
      JsonNode sequenceNumberNode;
      if (node != null && node.hasNonNull("sequenceNumber")) {
        sequenceNumberNode = node.get("sequenceNumber");
      } else {
        sequenceNumberNode = helper.getHeader("sequenceNumber");
      }
      sequenceNumber = sequenceNumberNode.asLong();
    }
    // Zero is treated as absent: "sequenceNumber": 0 and a missing key both leave the builder
    // field unset, as does non-numeric text, which asLong turns into 0.
    if (sequenceNumber != 0L) {
      builder.sequenceNumber(sequenceNumber);
    }
    SerpInstantActionType action = null;
    if ((node != null && node.hasNonNull("action"))
        || helper.hasHeader("action")) {
      JsonNode actionNode;
      if (node != null && node.hasNonNull("action")) {
        actionNode = node.get("action");
      } else {
        actionNode = helper.getHeader("action");
      }
      // action, when present, must name a SerpInstantActionType after root-locale upper-casing; an
      // unknown name throws IllegalArgumentException and no event is returned.
      action = SerpInstantActionType.valueOf(actionNode.asText().toUpperCase(java.util.Locale.ROOT));
    }
    if (action != null) {
      builder.action(action);
    }
    // build runs with only the fields set above; an absent source, timeContext, tags or action
    // reaches it as an unset builder field.
    return builder.build();
  }
}
