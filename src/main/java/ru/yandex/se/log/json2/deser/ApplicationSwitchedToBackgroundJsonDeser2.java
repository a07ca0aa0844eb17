/*
 * Builds an application-switched-to-background event from a Jackson JSON tree by filling source,
 * time context, tags and sequence number on a builder, then returning the result. It reads the
 * same fields in the same way as the stopped-event parser but has no application section. Each
 * value comes from its parent JSON node when the key is present and non-null, or otherwise from a
 * ParsingHelper header under the same bare key. Composites found in neither place come from a
 * typed helper value, or else from macro expansion of the enclosing node.
 */
package ru.yandex.se.log.json2.deser;

import ru.yandex.se.log.ApplicationSwitchedToBackground$Builder;

/**
 * The class has only a static method and no state; all shared context arrives through the helper
 * argument.
 */
public class ApplicationSwitchedToBackgroundJsonDeser2 {


  
  /**
   * jsonRoot may be null, in which case every value comes from the helper. helper is dereferenced
   * unconditionally and must be non-null.
   */
  public static ru.yandex.se.log.BaseEvent parseApplicationSwitchedToBackground(com.fasterxml.jackson.databind.JsonNode jsonRoot, ParsingHelper helper) {

    // Setters on this builder are called only for the values that were found.
    ru.yandex.se.log.ApplicationSwitchedToBackground$Builder _builder = new ru.yandex.se.log.ApplicationSwitchedToBackground$Builder();

    ru.yandex.se.log.SysSource source = null;
    // JSON takes priority over the header. An explicit JSON null counts as absent, so {"source":
    // null} with a "source" header uses the header.
    if ((jsonRoot != null && jsonRoot.hasNonNull("source")) || helper.hasHeader("source")) {
      com.fasterxml.jackson.databind.JsonNode sourceRoot = null;
      if (jsonRoot != null && jsonRoot.hasNonNull("source")) {
        sourceRoot = jsonRoot.get("source");
      } else {
        sourceRoot = helper.getHeader("source");
      }
      ru.yandex.se.log.UserId sender = null;
      // The header key is the bare name "sender", independent of the path. If sourceRoot came from
      // a header, sender is first searched inside that header node.
      if ((sourceRoot != null && sourceRoot.hasNonNull("sender")) || helper.hasHeader("sender")) {
        com.fasterxml.jackson.databind.JsonNode senderRoot = null;
        if (sourceRoot != null && sourceRoot.hasNonNull("sender")) {
          senderRoot = sourceRoot.get("sender");
        } else {
          senderRoot = helper.getHeader("sender");
        }
        // Every identifier below is the node's text wrapped as-is and stays null when missing.
        ru.yandex.se.log.UniversalUserId uuid = null;
        if ((senderRoot != null && senderRoot.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
          com.fasterxml.jackson.databind.JsonNode uuidRoot = null;
          if (senderRoot != null && senderRoot.hasNonNull("uuid")) {
            uuidRoot = senderRoot.get("uuid");
          } else {
            uuidRoot = helper.getHeader("uuid");
          }
          uuid = new ru.yandex.se.log.UniversalUserId(uuidRoot.asText());
        }
        ru.yandex.se.log.YandexUserId yuid = null;
        if ((senderRoot != null && senderRoot.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
          com.fasterxml.jackson.databind.JsonNode yuidRoot = null;
          if (senderRoot != null && senderRoot.hasNonNull("yuid")) {
            yuidRoot = senderRoot.get("yuid");
          } else {
            yuidRoot = helper.getHeader("yuid");
          }
          yuid = new ru.yandex.se.log.YandexUserId(yuidRoot.asText());
        }
        ru.yandex.se.log.PlatformId pid = null;
        if ((senderRoot != null && senderRoot.hasNonNull("pid")) || helper.hasHeader("pid")) {
          com.fasterxml.jackson.databind.JsonNode pidRoot = null;
          if (senderRoot != null && senderRoot.hasNonNull("pid")) {
            pidRoot = senderRoot.get("pid");
          } else {
            pidRoot = helper.getHeader("pid");
          }
          pid = new ru.yandex.se.log.PlatformId(pidRoot.asText());
        }
        ru.yandex.se.log.DeviceId did = null;
        if ((senderRoot != null && senderRoot.hasNonNull("did")) || helper.hasHeader("did")) {
          com.fasterxml.jackson.databind.JsonNode didRoot = null;
          if (senderRoot != null && senderRoot.hasNonNull("did")) {
            didRoot = senderRoot.get("did");
          } else {
            didRoot = helper.getHeader("did");
          }
          did = new ru.yandex.se.log.DeviceId(didRoot.asText());
        }
        ru.yandex.se.log.FlashId fuid = null;
        if ((senderRoot != null && senderRoot.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
          com.fasterxml.jackson.databind.JsonNode fuidRoot = null;
          if (senderRoot != null && senderRoot.hasNonNull("fuid")) {
            fuidRoot = senderRoot.get("fuid");
          } else {
            fuidRoot = helper.getHeader("fuid");
          }
          fuid = new ru.yandex.se.log.FlashId(fuidRoot.asText());
        }
        ru.yandex.se.log.PlatformId2 pid2 = null;
        if ((senderRoot != null && senderRoot.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
          com.fasterxml.jackson.databind.JsonNode pid2Root = null;
          if (senderRoot != null && senderRoot.hasNonNull("pid2")) {
            pid2Root = senderRoot.get("pid2");
          } else {
            pid2Root = helper.getHeader("pid2");
          }
          pid2 = new ru.yandex.se.log.PlatformId2(pid2Root.asText());
        }

        // The positional order uuid, yuid, pid, did, fuid, pid2 must match the constructor. A
        // misordering would not fail, but it would store identifiers in the wrong slots.
        sender = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
      } else if (helper.hasType(ru.yandex.se.log.UserId.class, "sender")) {
        sender = helper.getType(ru.yandex.se.log.UserId.class, "sender");
      } else {
         // This is the last fallback for sender: macro expansion over sourceRoot, used only when
         // no typed "sender" value exists.
         sender = helper.expandMacro(ru.yandex.se.log.UserId.class, sourceRoot);
      }

      source = new ru.yandex.se.log.SysSource(sender);
    } else if (helper.hasType(ru.yandex.se.log.SysSource.class, "source")) {
      source = helper.getType(ru.yandex.se.log.SysSource.class, "source");
    } else {
      // It expands the whole root, which may be null when the caller passed no JSON.
      source = helper.expandMacro(ru.yandex.se.log.SysSource.class, jsonRoot);
    }

    // A null source is skipped, leaving the builder's default.
    if (source != null) {
      _builder.source(source);
    }

    ru.yandex.se.log.TimeContext timeContext = null;
    if ((jsonRoot != null && jsonRoot.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
      com.fasterxml.jackson.databind.JsonNode timeContextRoot = null;
      if (jsonRoot != null && jsonRoot.hasNonNull("timeContext")) {
        timeContextRoot = jsonRoot.get("timeContext");
      } else {
        timeContextRoot = helper.getHeader("timeContext");
      }
      ru.yandex.se.log.Timestamp timestamp = null;
      if ((timeContextRoot != null && timeContextRoot.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
        com.fasterxml.jackson.databind.JsonNode timestampRoot = null;
        if (timeContextRoot != null && timeContextRoot.hasNonNull("timestamp")) {
          timestampRoot = timeContextRoot.get("timestamp");
        } else {
          timestampRoot = helper.getHeader("timestamp");
        }
        // Numeric text such as "1500" is converted to 1500 by Jackson; non-numeric text gives 0.
        timestamp = new ru.yandex.se.log.Timestamp(timestampRoot.asLong());
      }
      ru.yandex.se.log.TimeZone tz = null;
      if ((timeContextRoot != null && timeContextRoot.hasNonNull("tz")) || helper.hasHeader("tz")) {
        com.fasterxml.jackson.databind.JsonNode tzRoot = null;
        if (timeContextRoot != null && timeContextRoot.hasNonNull("tz")) {
          tzRoot = timeContextRoot.get("tz");
        } else {
          tzRoot = helper.getHeader("tz");
        }
        tz = new ru.yandex.se.log.TimeZone(tzRoot.asText());
      }

      // timestamp and tz may each be null and are wrapped regardless.
      timeContext = new ru.yandex.se.log.TimeContext(timestamp, tz);
    } else if (helper.hasType(ru.yandex.se.log.TimeContext.class, "timeContext")) {
      timeContext = helper.getType(ru.yandex.se.log.TimeContext.class, "timeContext");
    } else {
      timeContext = helper.expandMacro(ru.yandex.se.log.TimeContext.class, jsonRoot);
    }

    if (timeContext != null) {
      _builder.timeContext(timeContext);
    }

    ru.yandex.se.log.EventTagType tags = null;
    if ((jsonRoot != null && jsonRoot.hasNonNull("tags")) || helper.hasHeader("tags")) {
      com.fasterxml.jackson.databind.JsonNode tagsRoot = null;
      if (jsonRoot != null && jsonRoot.hasNonNull("tags")) {
        tagsRoot = jsonRoot.get("tags");
      } else {
        tagsRoot = helper.getHeader("tags");
      }
      ru.yandex.se.log.Version version = null;
      // "version" is looked up as a bare header key, so a header value here applies even when the
      // tags object came from JSON without a version.
      if ((tagsRoot != null && tagsRoot.hasNonNull("version")) || helper.hasHeader("version")) {
        com.fasterxml.jackson.databind.JsonNode versionRoot = null;
        if (tagsRoot != null && tagsRoot.hasNonNull("version")) {
          versionRoot = tagsRoot.get("version");
        } else {
          versionRoot = helper.getHeader("version");
        }
        // Missing parts default to 0. For example, only {"build": 7} yields Version(0, 0, 0, 7,
        // tag).
        int majorVersion = 0;
        if ((versionRoot != null && versionRoot.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
          com.fasterxml.jackson.databind.JsonNode majorVersionRoot = null;
          if (versionRoot != null && versionRoot.hasNonNull("majorVersion")) {
            majorVersionRoot = versionRoot.get("majorVersion");
          } else {
            majorVersionRoot = helper.getHeader("majorVersion");
          }
          majorVersion = majorVersionRoot.asInt();
        }
        int minorVersion = 0;
        if ((versionRoot != null && versionRoot.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
          com.fasterxml.jackson.databind.JsonNode minorVersionRoot = null;
          if (versionRoot != null && versionRoot.hasNonNull("minorVersion")) {
            minorVersionRoot = versionRoot.get("minorVersion");
          } else {
            minorVersionRoot = helper.getHeader("minorVersion");
          }
          minorVersion = minorVersionRoot.asInt();
        }
        int revision = 0;
        if ((versionRoot != null && versionRoot.hasNonNull("revision")) || helper.hasHeader("revision")) {
          com.fasterxml.jackson.databind.JsonNode revisionRoot = null;
          if (versionRoot != null && versionRoot.hasNonNull("revision")) {
            revisionRoot = versionRoot.get("revision");
          } else {
            revisionRoot = helper.getHeader("revision");
          }
          revision = revisionRoot.asInt();
        }
        int build = 0;
        if ((versionRoot != null && versionRoot.hasNonNull("build")) || helper.hasHeader("build")) {
          com.fasterxml.jackson.databind.JsonNode buildRoot = null;
          if (versionRoot != null && versionRoot.hasNonNull("build")) {
            buildRoot = versionRoot.get("build");
          } else {
            buildRoot = helper.getHeader("build");
          }
          build = buildRoot.asInt();
        }
        ru.yandex.se.log.VersionTag versionTag = null;
        if ((versionRoot != null && versionRoot.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
          com.fasterxml.jackson.databind.JsonNode versionTagRoot = null;
          if (versionRoot != null && versionRoot.hasNonNull("versionTag")) {
            versionTagRoot = versionRoot.get("versionTag");
          } else {
            versionTagRoot = helper.getHeader("versionTag");
          }
          ru.yandex.se.log.VersionMeta tagType = null;
          if ((versionTagRoot != null && versionTagRoot.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
            com.fasterxml.jackson.databind.JsonNode tagTypeRoot = null;
            if (versionTagRoot != null && versionTagRoot.hasNonNull("tagType")) {
              tagTypeRoot = versionTagRoot.get("tagType");
            } else {
              tagTypeRoot = helper.getHeader("tagType");
            }
            // The text is upper-cased with Locale.ROOT before matching the enum, so the result
            // does not depend on the default locale. An unmatched name throws
            // IllegalArgumentException out of this method.
            tagType = ru.yandex.se.log.VersionMeta.valueOf(tagTypeRoot.asText().toUpperCase(java.util.Locale.ROOT));
          }
          int tagIndex = 0;
          if ((versionTagRoot != null && versionTagRoot.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
            com.fasterxml.jackson.databind.JsonNode tagIndexRoot = null;
            if (versionTagRoot != null && versionTagRoot.hasNonNull("tagIndex")) {
              tagIndexRoot = versionTagRoot.get("tagIndex");
            } else {
              tagIndexRoot = helper.getHeader("tagIndex");
            }
            tagIndex = tagIndexRoot.asInt();
          }

          versionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
        } else if (helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
          versionTag = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
        } else {
          // The macro receives versionRoot as its enclosing node.
          versionTag = helper.expandMacro(ru.yandex.se.log.VersionTag.class, versionRoot);
        }

        version = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
      } else if (helper.hasType(ru.yandex.se.log.Version.class, "version")) {
        version = helper.getType(ru.yandex.se.log.Version.class, "version");
      } else {
         // Expansion here uses tagsRoot, the parent of the missing version.
         version = helper.expandMacro(ru.yandex.se.log.Version.class, tagsRoot);
      }
      // The flag defaults to false; Jackson's asBoolean also reads the text "true" and any
      // non-zero integer as true.
      boolean deprecated = false;
      if ((tagsRoot != null && tagsRoot.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
        com.fasterxml.jackson.databind.JsonNode deprecatedRoot = null;
        if (tagsRoot != null && tagsRoot.hasNonNull("deprecated")) {
          deprecatedRoot = tagsRoot.get("deprecated");
        } else {
          deprecatedRoot = helper.getHeader("deprecated");
        }
        deprecated = deprecatedRoot.asBoolean();
      }
      ru.yandex.se.log.EventPriority priority = null;
      if ((tagsRoot != null && tagsRoot.hasNonNull("priority")) || helper.hasHeader("priority")) {
        com.fasterxml.jackson.databind.JsonNode priorityRoot = null;
        if (tagsRoot != null && tagsRoot.hasNonNull("priority")) {
          priorityRoot = tagsRoot.get("priority");
        } else {
          priorityRoot = helper.getHeader("priority");
        }
        // priority is left null, not 0, when absent.
        priority = new ru.yandex.se.log.EventPriority(priorityRoot.asInt());
      }

      tags = new ru.yandex.se.log.EventTagType(version, deprecated, priority);
    } else if (helper.hasType(ru.yandex.se.log.EventTagType.class, "tags")) {
      tags = helper.getType(ru.yandex.se.log.EventTagType.class, "tags");
    } else {
      tags = helper.expandMacro(ru.yandex.se.log.EventTagType.class, jsonRoot);
    }

    if (tags != null) {
      _builder.tags(tags);
    }

    // Absent and explicit 0 both leave this at 0.
    long sequenceNumber = 0;
    if ((jsonRoot != null && jsonRoot.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
      com.fasterxml.jackson.databind.JsonNode sequenceNumberRoot = null;
      if (jsonRoot != null && jsonRoot.hasNonNull("sequenceNumber")) {
        sequenceNumberRoot = jsonRoot.get("sequenceNumber");
      } else {
        sequenceNumberRoot = helper.getHeader("sequenceNumber");
      }
      sequenceNumber = sequenceNumberRoot.asLong();
    }

    // A zero is never forwarded, so the builder's own default applies.
    if (sequenceNumber != 0) {
      _builder.sequenceNumber(sequenceNumber);
    }

    // No application is set on this event; build() receives only the four sections above.
    ru.yandex.se.log.BaseEvent _baseEvent = _builder.build();

    return _baseEvent;

  }

}
