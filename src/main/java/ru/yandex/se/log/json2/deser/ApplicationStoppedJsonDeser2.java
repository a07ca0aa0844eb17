/*
 * Builds an application-stopped event from a Jackson JSON tree by filling source, time context,
 * tags, sequence number and application on a builder, then returning the built event. Each value
 * is read from its parent JSON node when that node has the key with a non-null value, and
 * otherwise from a ParsingHelper header stored under the same bare key. A composite value found in
 * neither place is taken from a typed value the helper holds under that key, or else from the
 * helper's macro expansion of the enclosing node. Null composites and a zero sequence number are
 * not passed to the builder.
 */
package ru.yandex.se.log.json2.deser;

import ru.yandex.se.log.ApplicationStopped$Builder;

/**
 * Holds only a static entry point and no fields, so separate calls share nothing except the helper
 * each one is given.
 */
public class ApplicationStoppedJsonDeser2 {


  
  /**
   * jsonRoot may be null: then every value comes from helper headers, typed values or macro
   * expansion. helper is used without a null check, so it must not be null. Each section below
   * reads its own subtree and does not depend on the others.
   */
  public static ru.yandex.se.log.BaseEvent parseApplicationStopped(com.fasterxml.jackson.databind.JsonNode jsonRoot, ParsingHelper helper) {

    // The builder is the single accumulator; later sections call its setters only for values they
    // actually obtained.
    ru.yandex.se.log.ApplicationStopped$Builder _builder = new ru.yandex.se.log.ApplicationStopped$Builder();

    ru.yandex.se.log.SysSource source = null;
    // JSON wins over headers. hasNonNull is false for an explicit JSON null, so {"source": null}
    // together with a "source" header takes the header.
    if ((jsonRoot != null && jsonRoot.hasNonNull("source")) || helper.hasHeader("source")) {
      com.fasterxml.jackson.databind.JsonNode sourceRoot = null;
      if (jsonRoot != null && jsonRoot.hasNonNull("source")) {
        sourceRoot = jsonRoot.get("source");
      } else {
        sourceRoot = helper.getHeader("source");
      }
      ru.yandex.se.log.UserId sender = null;
      // The header fallback uses the bare key "sender", not a path, so one "sender" header serves
      // any parent. When sourceRoot itself came from a header, sender is first looked up inside
      // that header node.
      if ((sourceRoot != null && sourceRoot.hasNonNull("sender")) || helper.hasHeader("sender")) {
        com.fasterxml.jackson.databind.JsonNode senderRoot = null;
        if (sourceRoot != null && sourceRoot.hasNonNull("sender")) {
          senderRoot = sourceRoot.get("sender");
        } else {
          senderRoot = helper.getHeader("sender");
        }
        // Each identifier is the node's asText wrapped unchanged; an identifier found neither in
        // senderRoot nor in a header stays null.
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

        // Arguments go in the order uuid, yuid, pid, did, fuid, pid2, and any of them may be null.
        // Reordering them would silently swap identifiers, because the JSON keys are not carried
        // into the object.
        sender = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
      } else if (helper.hasType(ru.yandex.se.log.UserId.class, "sender")) {
        sender = helper.getType(ru.yandex.se.log.UserId.class, "sender");
      } else {
         // The macro receives sourceRoot, the enclosing node, not jsonRoot, so expansion works
         // against the source object.
         sender = helper.expandMacro(ru.yandex.se.log.UserId.class, sourceRoot);
      }

      // SysSource is built even when sender ended up null.
      source = new ru.yandex.se.log.SysSource(sender);
    } else if (helper.hasType(ru.yandex.se.log.SysSource.class, "source")) {
      source = helper.getType(ru.yandex.se.log.SysSource.class, "source");
    } else {
      source = helper.expandMacro(ru.yandex.se.log.SysSource.class, jsonRoot);
    }

    // Skipping null leaves whatever the builder holds by default for source.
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
      // Jackson's asLong converts numeric text too, so {"timestamp": "1500"} gives 1500; text that
      // is not a number gives 0.
      ru.yandex.se.log.Timestamp timestamp = null;
      if ((timeContextRoot != null && timeContextRoot.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
        com.fasterxml.jackson.databind.JsonNode timestampRoot = null;
        if (timeContextRoot != null && timeContextRoot.hasNonNull("timestamp")) {
          timestampRoot = timeContextRoot.get("timestamp");
        } else {
          timestampRoot = helper.getHeader("timestamp");
        }
        timestamp = new ru.yandex.se.log.Timestamp(timestampRoot.asLong());
      }
      // tz is the node's text as-is; if it is absent, tz stays null.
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

      // Either part may be null; the pair is still wrapped into a TimeContext.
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
      // The bare header key "version" is shared with the application section below. A single
      // "version" header therefore feeds both the tags version and the application version
      // whenever neither JSON parent has its own.
      if ((tagsRoot != null && tagsRoot.hasNonNull("version")) || helper.hasHeader("version")) {
        com.fasterxml.jackson.databind.JsonNode versionRoot = null;
        if (tagsRoot != null && tagsRoot.hasNonNull("version")) {
          versionRoot = tagsRoot.get("version");
        } else {
          versionRoot = helper.getHeader("version");
        }
        // The int parts default to 0, so an absent part and an explicit 0 cannot be told apart.
        // For example {"majorVersion": 2, "minorVersion": 1} yields Version(2, 1, 0, 0, tag).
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
          // tagType stays null when absent, while tagIndex below defaults to 0.
          ru.yandex.se.log.VersionMeta tagType = null;
          if ((versionTagRoot != null && versionTagRoot.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
            com.fasterxml.jackson.databind.JsonNode tagTypeRoot = null;
            if (versionTagRoot != null && versionTagRoot.hasNonNull("tagType")) {
              tagTypeRoot = versionTagRoot.get("tagType");
            } else {
              tagTypeRoot = helper.getHeader("tagType");
            }
            // Upper-casing with Locale.ROOT keeps the match independent of the default locale, so
            // lower-case input matches the upper-case constant names. Text that matches no
            // constant makes valueOf throw IllegalArgumentException, which aborts the whole parse.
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
          // The macro expands versionRoot, the node that would have held versionTag, and it may
          // return null.
          versionTag = helper.expandMacro(ru.yandex.se.log.VersionTag.class, versionRoot);
        }

        // The argument order is major, minor, revision, build, then tag, mirroring the JSON keys
        // read above.
        version = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
      } else if (helper.hasType(ru.yandex.se.log.Version.class, "version")) {
        version = helper.getType(ru.yandex.se.log.Version.class, "version");
      } else {
         // Macro expansion here receives tagsRoot as the enclosing node.
         version = helper.expandMacro(ru.yandex.se.log.Version.class, tagsRoot);
      }
      // A missing flag stays false. Jackson's asBoolean also accepts the text "true" and treats a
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
        // priority stays null when absent, unlike the primitive fields, which fall back to 0 or
        // false.
        priority = new ru.yandex.se.log.EventPriority(priorityRoot.asInt());
      }

      // version, deprecated and priority are combined even when version or priority is null.
      tags = new ru.yandex.se.log.EventTagType(version, deprecated, priority);
    } else if (helper.hasType(ru.yandex.se.log.EventTagType.class, "tags")) {
      tags = helper.getType(ru.yandex.se.log.EventTagType.class, "tags");
    } else {
      tags = helper.expandMacro(ru.yandex.se.log.EventTagType.class, jsonRoot);
    }

    if (tags != null) {
      _builder.tags(tags);
    }

    // 0 doubles as the "absent" marker for this long.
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

    // An explicit 0 in the JSON is therefore dropped as well, and the builder keeps its own
    // default.
    if (sequenceNumber != 0) {
      _builder.sequenceNumber(sequenceNumber);
    }

    ru.yandex.se.log.Application application = null;
    if ((jsonRoot != null && jsonRoot.hasNonNull("application")) || helper.hasHeader("application")) {
      com.fasterxml.jackson.databind.JsonNode applicationRoot = null;
      if (jsonRoot != null && jsonRoot.hasNonNull("application")) {
        applicationRoot = jsonRoot.get("application");
      } else {
        applicationRoot = helper.getHeader("application");
      }
      // name is a plain String with no wrapper; it is null when absent.
      String name = null;
      if ((applicationRoot != null && applicationRoot.hasNonNull("name")) || helper.hasHeader("name")) {
        com.fasterxml.jackson.databind.JsonNode nameRoot = null;
        if (applicationRoot != null && applicationRoot.hasNonNull("name")) {
          nameRoot = applicationRoot.get("name");
        } else {
          nameRoot = helper.getHeader("name");
        }
        name = nameRoot.asText();
      }
      // This repeats the tags version parsing with applicationRoot as parent. Both blocks must
      // change together, and the header keys they fall back to are the same ones.
      ru.yandex.se.log.Version version = null;
      if ((applicationRoot != null && applicationRoot.hasNonNull("version")) || helper.hasHeader("version")) {
        com.fasterxml.jackson.databind.JsonNode versionRoot = null;
        if (applicationRoot != null && applicationRoot.hasNonNull("version")) {
          versionRoot = applicationRoot.get("version");
        } else {
          versionRoot = helper.getHeader("version");
        }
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
          versionTag = helper.expandMacro(ru.yandex.se.log.VersionTag.class, versionRoot);
        }

        version = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
      } else if (helper.hasType(ru.yandex.se.log.Version.class, "version")) {
        version = helper.getType(ru.yandex.se.log.Version.class, "version");
      } else {
         // Unlike the tags copy, this macro expands applicationRoot.
         version = helper.expandMacro(ru.yandex.se.log.Version.class, applicationRoot);
      }
      ru.yandex.se.log.ApplicationType type = null;
      if ((applicationRoot != null && applicationRoot.hasNonNull("type")) || helper.hasHeader("type")) {
        com.fasterxml.jackson.databind.JsonNode typeRoot = null;
        if (applicationRoot != null && applicationRoot.hasNonNull("type")) {
          typeRoot = applicationRoot.get("type");
        } else {
          typeRoot = helper.getHeader("type");
        }
        // This is parsed like tagType: it is upper-cased with Locale.ROOT, and an unknown name
        // throws IllegalArgumentException.
        type = ru.yandex.se.log.ApplicationType.valueOf(typeRoot.asText().toUpperCase(java.util.Locale.ROOT));
      }

      // name, version and type are passed in that order; any of them may be null.
      application = new ru.yandex.se.log.Application(name, version, type);
    } else if (helper.hasType(ru.yandex.se.log.Application.class, "application")) {
      application = helper.getType(ru.yandex.se.log.Application.class, "application");
    } else {
      application = helper.expandMacro(ru.yandex.se.log.Application.class, jsonRoot);
    }

    if (application != null) {
      _builder.application(application);
    }

    // Every setter call has already happened by this point. Whatever build() requires of the
    // missing fields is enforced by the builder, not here.
    ru.yandex.se.log.BaseEvent _baseEvent = _builder.build();

    return _baseEvent;

  }

}
