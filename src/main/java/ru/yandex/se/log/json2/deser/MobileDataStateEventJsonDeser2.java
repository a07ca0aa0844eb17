/*
 * Builds a mobile data state event from a JSON node, taking each field first from the node's own
 * key and otherwise from a helper header of the same bare key. Nested objects (source with its
 * sender, time context, tags with version and version tag) are assembled the same way one level
 * down. When neither the node nor a header supplies a nested object, the helper is asked for a
 * registered value of that type under the field name, and failing that to expand a macro from the
 * enclosing node. Fields go onto the builder only when non-null, or non-zero for the sequence
 * number, so absent fields keep the builder's own defaults.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.MobileDataStateEvent$Builder;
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

public class MobileDataStateEventJsonDeser2 {

  /**
   * Every node lookup is guarded by a null check, so a null node is allowed and every value then
   * comes from headers, registered types or macro expansion. Header lookups use the bare leaf key
   * rather than a path: a "uuid" header fills the sender's uuid no matter where it sits in the
   * tree. A JSON null counts as missing, because hasNonNull is false for it, and the header is
   * tried instead.
   */
  public static BaseEvent parseMobileDataStateEvent(
      JsonNode node,
      final ParsingHelper parsingHelper) {
    
    // These primitives are declared here but assigned only inside the branches that build their
    // parent objects. Each one is reset to its default just before it is read, so no value carries
    // over between objects.
    int majorVersion;
    int minorVersion;
    int revision;
    int build;
    int tagIndex;
    VersionTag versionTag;
    long sequenceNumber;
    
    MobileDataStateEvent$Builder builder = new MobileDataStateEvent$Builder();
    
    SysSource source = null;
    // The outer test checks node and header together so the branch is entered if either one
    // supplies source. The inner test then prefers the node, so the node value wins when both
    // exist.
    if ((node != null && node.hasNonNull("source")) || parsingHelper.hasHeader("source")) {
      JsonNode nodesource = null;
      if (node != null && node.hasNonNull("source")) {
        nodesource = node.get("source");
      } else {
        // The header supplies the whole source object here. The nested lookups below still guard
        // nodesource for null, and fall back to leaf headers if it lacks a key.
        nodesource = parsingHelper.getHeader("source");
      }  
      UserId sender = null;
      if ((nodesource != null && nodesource.hasNonNull("sender")) || parsingHelper.hasHeader("sender")) {
        JsonNode nodesender = null;
        if (nodesource != null && nodesource.hasNonNull("sender")) {
          nodesender = nodesource.get("sender");
        } else {
          nodesender = parsingHelper.getHeader("sender");
        }  
        UniversalUserId uuid = null;
        if ((nodesender != null && nodesender.hasNonNull("uuid")) || parsingHelper.hasHeader("uuid")) {
          JsonNode nodeuuid = null;
          if (nodesender != null && nodesender.hasNonNull("uuid")) {
            nodeuuid = nodesender.get("uuid");
          } else {
            nodeuuid = parsingHelper.getHeader("uuid");
          }  
          // asText turns scalar values into their text form: a numeric uuid of 42 becomes "42".
          uuid = new UniversalUserId(nodeuuid.asText());
        } else {
          //there is no header or value for uuid
        }
        YandexUserId yuid = null;
        if ((nodesender != null && nodesender.hasNonNull("yuid")) || parsingHelper.hasHeader("yuid")) {
          JsonNode nodeyuid = null;
          if (nodesender != null && nodesender.hasNonNull("yuid")) {
            nodeyuid = nodesender.get("yuid");
          } else {
            nodeyuid = parsingHelper.getHeader("yuid");
          }  
          yuid = new YandexUserId(nodeyuid.asText());
        } else {
          //there is no header or value for yuid
        }
        PlatformId pid = null;
        if ((nodesender != null && nodesender.hasNonNull("pid")) || parsingHelper.hasHeader("pid")) {
          JsonNode nodepid = null;
          if (nodesender != null && nodesender.hasNonNull("pid")) {
            nodepid = nodesender.get("pid");
          } else {
            nodepid = parsingHelper.getHeader("pid");
          }  
          pid = new PlatformId(nodepid.asText());
        } else {
          //there is no header or value for pid
        }
        DeviceId did = null;
        if ((nodesender != null && nodesender.hasNonNull("did")) || parsingHelper.hasHeader("did")) {
          JsonNode nodedid = null;
          if (nodesender != null && nodesender.hasNonNull("did")) {
            nodedid = nodesender.get("did");
          } else {
            nodedid = parsingHelper.getHeader("did");
          }  
          did = new DeviceId(nodedid.asText());
        } else {
          //there is no header or value for did
        }
        FlashId fuid = null;
        if ((nodesender != null && nodesender.hasNonNull("fuid")) || parsingHelper.hasHeader("fuid")) {
          JsonNode nodefuid = null;
          if (nodesender != null && nodesender.hasNonNull("fuid")) {
            nodefuid = nodesender.get("fuid");
          } else {
            nodefuid = parsingHelper.getHeader("fuid");
          }  
          fuid = new FlashId(nodefuid.asText());
        } else {
          //there is no header or value for fuid
        }
        PlatformId2 pid2 = null;
        if ((nodesender != null && nodesender.hasNonNull("pid2")) || parsingHelper.hasHeader("pid2")) {
          JsonNode nodepid2 = null;
          if (nodesender != null && nodesender.hasNonNull("pid2")) {
            nodepid2 = nodesender.get("pid2");
          } else {
            nodepid2 = parsingHelper.getHeader("pid2");
          }  
          pid2 = new PlatformId2(nodepid2.asText());
        } else {
          //there is no header or value for pid2
        }
        // Each id that neither the sender node nor a header supplied stays null in the UserId. The
        // constructor is reached whenever sender data exists at all, even if it has no known keys.
        sender = new UserId (
          uuid,
          yuid,
          pid,
          did,
          fuid,
          pid2
        );
      } else {
        // This path runs only when neither the source node nor a header has sender. A type
        // registered under "sender" is preferred, and otherwise a macro is expanded against the
        // source node.
        if (parsingHelper.hasType(UserId.class, "sender")) {
          sender = parsingHelper.getType(UserId.class, "sender");
        } else {
          sender = parsingHelper.expandMacro(UserId.class, nodesource);
        }
      }  
      source = new SysSource (
        sender
      );
    } else {
      if (parsingHelper.hasType(SysSource.class, "source")) {
        source = parsingHelper.getType(SysSource.class, "source");
      } else {
        // The whole event node, possibly null, is handed to macro expansion, since no source-level
        // node exists in this branch.
        source = parsingHelper.expandMacro(SysSource.class, node);
      }
    }
    // Registered-type and macro lookups may yield null, and this guard leaves the builder's source
    // unset in that case.
    if (source != null) { builder.source(source); }
    
    TimeContext timeContext = null;
    if ((node != null && node.hasNonNull("timeContext")) || parsingHelper.hasHeader("timeContext")) {
      JsonNode nodetimeContext = null;
      if (node != null && node.hasNonNull("timeContext")) {
        nodetimeContext = node.get("timeContext");
      } else {
        nodetimeContext = parsingHelper.getHeader("timeContext");
      }  
      Timestamp timestamp = null;
      if ((nodetimeContext != null && nodetimeContext.hasNonNull("timestamp")) || parsingHelper.hasHeader("timestamp")) {
        JsonNode nodetimestamp = null;
        if (nodetimeContext != null && nodetimeContext.hasNonNull("timestamp")) {
          nodetimestamp = nodetimeContext.get("timestamp");
        } else {
          nodetimestamp = parsingHelper.getHeader("timestamp");
        }  
        // asLong parses numeric text as well as numbers. The text "1500000000" yields 1500000000L,
        // and text that cannot be parsed yields 0.
        timestamp = new Timestamp(nodetimestamp.asLong());
      } else {
        //there is no header or value for timestamp
      }
      TimeZone tz = null;
      if ((nodetimeContext != null && nodetimeContext.hasNonNull("tz")) || parsingHelper.hasHeader("tz")) {
        JsonNode nodetz = null;
        if (nodetimeContext != null && nodetimeContext.hasNonNull("tz")) {
          nodetz = nodetimeContext.get("tz");
        } else {
          nodetz = parsingHelper.getHeader("tz");
        }  
        tz = new TimeZone(nodetz.asText());
      } else {
        //there is no header or value for tz
      }
      // The time context is built even when both parts are missing, giving one with a null
      // timestamp and a null tz.
      timeContext = new TimeContext (
        timestamp,
        tz
      );
    } else {
      if (parsingHelper.hasType(TimeContext.class, "timeContext")) {
        timeContext = parsingHelper.getType(TimeContext.class, "timeContext");
      } else {
        timeContext = parsingHelper.expandMacro(TimeContext.class, node);
      }
    }
    if (timeContext != null) { builder.timeContext(timeContext); }
    
    EventTagType tags = null;
    if ((node != null && node.hasNonNull("tags")) || parsingHelper.hasHeader("tags")) {
      JsonNode nodetags = null;
      if (node != null && node.hasNonNull("tags")) {
        nodetags = node.get("tags");
      } else {
        nodetags = parsingHelper.getHeader("tags");
      }  
      Version version = null;
      if ((nodetags != null && nodetags.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
        JsonNode nodeversion = null;
        if (nodetags != null && nodetags.hasNonNull("version")) {
          nodeversion = nodetags.get("version");
        } else {
          nodeversion = parsingHelper.getHeader("version");
        }  
        // Each version component defaults to 0, so a version object with only majorVersion 3
        // becomes 3.0.0.0.
        majorVersion = 0;
        if ((nodeversion != null && nodeversion.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
          JsonNode nodemajorVersion = null;
          if (nodeversion != null && nodeversion.hasNonNull("majorVersion")) {
            nodemajorVersion = nodeversion.get("majorVersion");
          } else {
            nodemajorVersion = parsingHelper.getHeader("majorVersion");
          }  
          majorVersion = nodemajorVersion.asInt();
        }
        minorVersion = 0;
        if ((nodeversion != null && nodeversion.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
          JsonNode nodeminorVersion = null;
          if (nodeversion != null && nodeversion.hasNonNull("minorVersion")) {
            nodeminorVersion = nodeversion.get("minorVersion");
          } else {
            nodeminorVersion = parsingHelper.getHeader("minorVersion");
          }  
          minorVersion = nodeminorVersion.asInt();
        }
        revision = 0;
        if ((nodeversion != null && nodeversion.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
          JsonNode noderevision = null;
          if (nodeversion != null && nodeversion.hasNonNull("revision")) {
            noderevision = nodeversion.get("revision");
          } else {
            noderevision = parsingHelper.getHeader("revision");
          }  
          revision = noderevision.asInt();
        }
        build = 0;
        if ((nodeversion != null && nodeversion.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
          JsonNode nodebuild = null;
          if (nodeversion != null && nodeversion.hasNonNull("build")) {
            nodebuild = nodeversion.get("build");
          } else {
            nodebuild = parsingHelper.getHeader("build");
          }  
          build = nodebuild.asInt();
        }
        versionTag = null;
        if ((nodeversion != null && nodeversion.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
          JsonNode nodeversionTag = null;
          if (nodeversion != null && nodeversion.hasNonNull("versionTag")) {
            nodeversionTag = nodeversion.get("versionTag");
          } else {
            nodeversionTag = parsingHelper.getHeader("versionTag");
          }  
          VersionMeta tagType = null;
          if ((nodeversionTag != null && nodeversionTag.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
            JsonNode nodetagType = null;
            if (nodeversionTag != null && nodeversionTag.hasNonNull("tagType")) {
              nodetagType = nodeversionTag.get("tagType");
            } else {
              nodetagType = parsingHelper.getHeader("tagType");
            }  
            // Upper-casing with Locale.ROOT maps "beta" to "BETA" whatever the default locale is.
            // valueOf throws IllegalArgumentException if no constant has that name, and the
            // exception leaves this method.
            tagType = VersionMeta.valueOf( nodetagType.asText().toUpperCase(java.util.Locale.ROOT) );
          } else {
            //there is no header or value for tagType
          }
          // tagIndex defaults to 0 when the version tag has no index, so a tag given only as type
          // "beta" ends up with index 0.
          tagIndex = 0;
          if ((nodeversionTag != null && nodeversionTag.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
            JsonNode nodetagIndex = null;
            if (nodeversionTag != null && nodeversionTag.hasNonNull("tagIndex")) {
              nodetagIndex = nodeversionTag.get("tagIndex");
            } else {
              nodetagIndex = parsingHelper.getHeader("tagIndex");
            }  
            tagIndex = nodetagIndex.asInt();
          }
          versionTag = new VersionTag (
            tagType,
            tagIndex
          );
        } else {
          // This fallback is reached only inside a present version, and its macro is expanded
          // against the version node, not the event node.
          if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
            versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
          } else {
            versionTag = parsingHelper.expandMacro(VersionTag.class, nodeversion);
          }
        }
        version = new Version (
          majorVersion,
          minorVersion,
          revision,
          build,
          versionTag
        );
      } else {
        // With no version in the tags node or headers, the lookup order is registered "version"
        // type first, then a macro from the tags node.
        if (parsingHelper.hasType(Version.class, "version")) {
          version = parsingHelper.getType(Version.class, "version");
        } else {
          version = parsingHelper.expandMacro(Version.class, nodetags);
        }
      }  
      // deprecated defaults to false. asBoolean yields true for a JSON true or the text "true".
      boolean deprecated = false;
      if ((nodetags != null && nodetags.hasNonNull("deprecated")) || parsingHelper.hasHeader("deprecated")) {
        JsonNode nodedeprecated = null;
        if (nodetags != null && nodetags.hasNonNull("deprecated")) {
          nodedeprecated = nodetags.get("deprecated");
        } else {
          nodedeprecated = parsingHelper.getHeader("deprecated");
        }  
        deprecated = nodedeprecated.asBoolean();
      }
      EventPriority priority = null;
      if ((nodetags != null && nodetags.hasNonNull("priority")) || parsingHelper.hasHeader("priority")) {
        JsonNode nodepriority = null;
        if (nodetags != null && nodetags.hasNonNull("priority")) {
          nodepriority = nodetags.get("priority");
        } else {
          nodepriority = parsingHelper.getHeader("priority");
        }  
        // The priority wraps a plain integer. A missing or non-numeric value leads asInt to give
        // 0, while an absent key leaves priority null.
        priority = new EventPriority (
          nodepriority.asInt()
        );
      } else {
        //there is no header or value for priority
      }
      // The tags object is built whenever tags data exists, with a possibly null version and
      // priority.
      tags = new EventTagType (
        version,
        deprecated,
        priority
      );
    } else {
      if (parsingHelper.hasType(EventTagType.class, "tags")) {
        tags = parsingHelper.getType(EventTagType.class, "tags");
      } else {
        // The tags macro is expanded against the event node, which may be null.
        tags = parsingHelper.expandMacro(EventTagType.class, node);
      }
    }
    if (tags != null) { builder.tags(tags); }
    
    // Zero stands for both an absent sequence number and an explicit 0. The guard below therefore
    // never sends 0 to the builder, and the two cases cannot be told apart afterwards.
    sequenceNumber = 0;
    if ((node != null && node.hasNonNull("sequenceNumber")) || parsingHelper.hasHeader("sequenceNumber")) {
      JsonNode nodesequenceNumber = null;
      if (node != null && node.hasNonNull("sequenceNumber")) {
        nodesequenceNumber = node.get("sequenceNumber");
      } else {
        nodesequenceNumber = parsingHelper.getHeader("sequenceNumber");
      }  
      sequenceNumber = nodesequenceNumber.asLong();
    }
    if (sequenceNumber != 0) { builder.sequenceNumber(sequenceNumber); }
    
    String networkType = null;
    if ((node != null && node.hasNonNull("networkType")) || parsingHelper.hasHeader("networkType")) {
      JsonNode nodenetworkType = null;
      if (node != null && node.hasNonNull("networkType")) {
        nodenetworkType = node.get("networkType");
      } else {
        nodenetworkType = parsingHelper.getHeader("networkType");
      }  
      // Numbers are stored as their text, so a networkType of 4 becomes "4".
      networkType = nodenetworkType.asText();
    }
    if (networkType != null) { builder.networkType(networkType); }
    
    String state = null;
    if ((node != null && node.hasNonNull("state")) || parsingHelper.hasHeader("state")) {
      JsonNode nodestate = null;
      if (node != null && node.hasNonNull("state")) {
        nodestate = node.get("state");
      } else {
        nodestate = parsingHelper.getHeader("state");
      }  
      // state is read as text in the same way as networkType, so a JSON value of 1 becomes "1".
      state = nodestate.asText();
    }
    if (state != null) { builder.state(state); }
    
    // The result carries only the fields set above. Anything left unset is handled by the
    // builder's build step.
    return builder.build();
  }
}
