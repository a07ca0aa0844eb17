/*
 * Builds a BrowserBackPressedEvent from a Jackson JSON tree, filling each builder property from
 * the event object or, where the object lacks a value, from shared values the ParsingHelper
 * supplies. Every field, at every depth, is resolved in the same order: a non-null child of the
 * current JSON node comes first, then a helper header stored under the same bare key. Composite
 * values also have two later fallbacks: a value registered by type and key, then a macro expansion
 * of the parent node. The source, timeContext and tags values are assembled bottom-up from their
 * leaves and passed to the builder, and each builder setter is skipped when its value came out
 * null, or zero for sequenceNumber.
 */
package ru.yandex.se.log.json2.deser;

import ru.yandex.se.log.BrowserBackPressedEvent;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Holds a single static parse routine and declares no fields, so calls share nothing here beyond
 * the helper passed in.
 */
public class BrowserBackPressedEventJsonDeser2 {
  /**
   * helper must be non-null because it is consulted for every missing key, even when root is null.
   * root may be null, in which case every value comes from headers, typed values, or macro
   * expansion of a null node. The result is the built event, returned as BaseEvent.
   */
  public static ru.yandex.se.log.BaseEvent parseBrowserBackPressedEvent(com.fasterxml.jackson.databind.JsonNode root, ru.yandex.se.log.json2.deser.ParsingHelper helper) {
    // The builder receives each top-level property in turn and is only built at the very end.
    ru.yandex.se.log.BrowserBackPressedEvent.Builder builder = new ru.yandex.se.log.BrowserBackPressedEvent.Builder();
    // source stays null only when neither JSON nor headers have it and the typed and macro
    // fallbacks also yield null.
    ru.yandex.se.log.UiSource source = null;
    {
      // Header fallback uses the bare field name, not its path. Header "source" supplies the whole
      // source object only when root has no usable "source". A JSON null counts as absent, because
      // hasNonNull is false for it.
      if ((root != null && root.hasNonNull("source")) || helper.hasHeader("source")) {
        JsonNode src = null;
        // The node in root wins over the header even when both exist.
        if (root != null && root.hasNonNull("source")) {
          src = root.get("source");
        }
        else {
          src = helper.getHeader("source");
        }
        // When sender data is present, a UserId is always constructed here, even if every id
        // inside it is null.
        ru.yandex.se.log.UserId userId = null;
        // The sender check runs against whichever node became src, so a source taken from the
        // header is searched the same way. Header "sender" is used when src lacks one.
        if ((src != null && src.hasNonNull("sender")) || helper.hasHeader("sender")) {
          JsonNode sender = null;
          if (src != null && src.hasNonNull("sender")) {
            sender = src.get("sender");
          }
          else {
            sender = helper.getHeader("sender");
          }
          // Each id below follows one pattern: take the text of sender.<key>, or else of header
          // <key>, and wrap it in its id type. When neither exists, the id stays null and is
          // passed to UserId as null.
          ru.yandex.se.log.UniversalUserId uuid = null;
          {
            if ((sender != null && sender.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
              JsonNode uuidNode = null;
              if (sender != null && sender.hasNonNull("uuid")) {
                uuidNode = sender.get("uuid");
              }
              else {
                uuidNode = helper.getHeader("uuid");
              }
              // asText on a numeric node yields its decimal text, so 123 becomes "123" and numeric
              // ids are accepted as well as strings.
              uuid = new ru.yandex.se.log.UniversalUserId(uuidNode.asText());
            }
          }
          ru.yandex.se.log.YandexUserId yuid = null;
          {
            if ((sender != null && sender.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
              JsonNode yuidNode = null;
              if (sender != null && sender.hasNonNull("yuid")) {
                yuidNode = sender.get("yuid");
              }
              else {
                yuidNode = helper.getHeader("yuid");
              }
              yuid = new ru.yandex.se.log.YandexUserId(yuidNode.asText());
            }
          }
          ru.yandex.se.log.PlatformId pid = null;
          {
            if ((sender != null && sender.hasNonNull("pid")) || helper.hasHeader("pid")) {
              JsonNode pidNode = null;
              if (sender != null && sender.hasNonNull("pid")) {
                pidNode = sender.get("pid");
              }
              else {
                pidNode = helper.getHeader("pid");
              }
              pid = new ru.yandex.se.log.PlatformId(pidNode.asText());
            }
          }
          ru.yandex.se.log.DeviceId did = null;
          {
            if ((sender != null && sender.hasNonNull("did")) || helper.hasHeader("did")) {
              JsonNode didNode = null;
              if (sender != null && sender.hasNonNull("did")) {
                didNode = sender.get("did");
              }
              else {
                didNode = helper.getHeader("did");
              }
              did = new ru.yandex.se.log.DeviceId(didNode.asText());
            }
          }
          ru.yandex.se.log.FlashId fuid = null;
          {
            if ((sender != null && sender.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
              JsonNode fuidNode = null;
              if (sender != null && sender.hasNonNull("fuid")) {
                fuidNode = sender.get("fuid");
              }
              else {
                fuidNode = helper.getHeader("fuid");
              }
              fuid = new ru.yandex.se.log.FlashId(fuidNode.asText());
            }
          }
          ru.yandex.se.log.PlatformId2 pid2 = null;
          {
            if ((sender != null && sender.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
              JsonNode pid2Node = null;
              if (sender != null && sender.hasNonNull("pid2")) {
                pid2Node = sender.get("pid2");
              }
              else {
                pid2Node = helper.getHeader("pid2");
              }
              pid2 = new ru.yandex.se.log.PlatformId2(pid2Node.asText());
            }
          }
          // The constructor arguments go in the order uuid, yuid, pid, did, fuid, pid2, and
          // reordering them would silently swap ids.
          userId = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
        }
        else {
          // With no sender in JSON or headers, a UserId registered under the key "sender" is used
          // whole. Only when none is registered is the macro expander given src, which may be
          // null.
          if (helper.hasType(ru.yandex.se.log.UserId.class, "sender")) {
            userId = helper.getType(ru.yandex.se.log.UserId.class, "sender");
          }
          else {
            // expandMacro receives the parent node, not the missing child, since no child node
            // exists at this point.
            userId = helper.expandMacro(ru.yandex.se.log.UserId.class, src);
          }
        }
        // The application is resolved like the sender. It comes from src or the header, else from
        // a typed value keyed "application", else from a macro expansion of src.
        ru.yandex.se.log.Application application = null;
        {
          if ((src != null && src.hasNonNull("application")) || helper.hasHeader("application")) {
            JsonNode app = null;
            if (src != null && src.hasNonNull("application")) {
              app = src.get("application");
            }
            else {
              app = helper.getHeader("application");
            }
            // name is plain text with no wrapper type. It stays null when neither app.name nor
            // header "name" exists.
            java.lang.String name = null;
            {
              if ((app != null && app.hasNonNull("name")) || helper.hasHeader("name")) {
                JsonNode nameNode = null;
                if (app != null && app.hasNonNull("name")) {
                  nameNode = app.get("name");
                }
                else {
                  nameNode = helper.getHeader("name");
                }
                name = nameNode.asText();
              }
            }
            // Header "version" is shared by this lookup and the tags version below. When neither
            // JSON node has its own version, that one header feeds both.
            ru.yandex.se.log.Version version = null;
            {
              if ((app != null && app.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode version2 = null;
                if (app != null && app.hasNonNull("version")) {
                  version2 = app.get("version");
                }
                else {
                  version2 = helper.getHeader("version");
                }
                // Numeric parts default to 0 when absent, and asInt follows Jackson's conversion
                // rules. For example, {"majorVersion":2,"minorVersion":5} yields
                // Version(2,5,0,0,tag), and a text "4" converts to 4.
                int majorVersion = 0;
                {
                  if ((version2 != null && version2.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode majorVersionNode = null;
                    if (version2 != null && version2.hasNonNull("majorVersion")) {
                      majorVersionNode = version2.get("majorVersion");
                    }
                    else {
                      majorVersionNode = helper.getHeader("majorVersion");
                    }
                    majorVersion = majorVersionNode.asInt();
                  }
                }
                int minorVersion = 0;
                {
                  if ((version2 != null && version2.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode minorVersionNode = null;
                    if (version2 != null && version2.hasNonNull("minorVersion")) {
                      minorVersionNode = version2.get("minorVersion");
                    }
                    else {
                      minorVersionNode = helper.getHeader("minorVersion");
                    }
                    minorVersion = minorVersionNode.asInt();
                  }
                }
                int revision = 0;
                {
                  if ((version2 != null && version2.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode revisionNode = null;
                    if (version2 != null && version2.hasNonNull("revision")) {
                      revisionNode = version2.get("revision");
                    }
                    else {
                      revisionNode = helper.getHeader("revision");
                    }
                    revision = revisionNode.asInt();
                  }
                }
                int build = 0;
                {
                  if ((version2 != null && version2.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode buildNode = null;
                    if (version2 != null && version2.hasNonNull("build")) {
                      buildNode = version2.get("build");
                    }
                    else {
                      buildNode = helper.getHeader("build");
                    }
                    build = buildNode.asInt();
                  }
                }
                // versionTag is composite, so unlike the int parts it gets a typed or macro
                // fallback instead of a zero default.
                ru.yandex.se.log.VersionTag versionTag = null;
                {
                  if ((version2 != null && version2.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode versionTag2 = null;
                    if (version2 != null && version2.hasNonNull("versionTag")) {
                      versionTag2 = version2.get("versionTag");
                    }
                    else {
                      versionTag2 = helper.getHeader("versionTag");
                    }
                    // VersionMeta is read from the key "tagType", not "versionMeta", and header
                    // fallback uses that same key.
                    ru.yandex.se.log.VersionMeta versionMeta = null;
                    {
                      if ((versionTag2 != null && versionTag2.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode versionMetaNode = null;
                        if (versionTag2 != null && versionTag2.hasNonNull("tagType")) {
                          versionMetaNode = versionTag2.get("tagType");
                        }
                        else {
                          versionMetaNode = helper.getHeader("tagType");
                        }
                        // The text is upper-cased with Locale.ROOT before Enum.valueOf, so input
                        // case does not matter, but the result must then equal a constant name.
                        // Any other text makes valueOf throw IllegalArgumentException, which is
                        // not caught here and aborts the whole parse. Locale.ROOT keeps the
                        // upper-casing independent of the default locale.
                        versionMeta = ru.yandex.se.log.VersionMeta.valueOf(versionMetaNode.asText().toUpperCase(java.util.Locale.ROOT));
                      }
                    }
                    int tagIndex = 0;
                    {
                      if ((versionTag2 != null && versionTag2.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode tagIndexNode = null;
                        if (versionTag2 != null && versionTag2.hasNonNull("tagIndex")) {
                          tagIndexNode = versionTag2.get("tagIndex");
                        }
                        else {
                          tagIndexNode = helper.getHeader("tagIndex");
                        }
                        tagIndex = tagIndexNode.asInt();
                      }
                    }
                    // A tag object holding neither tagType nor tagIndex still yields
                    // VersionTag(null, 0) rather than falling back to a typed value.
                    versionTag = new ru.yandex.se.log.VersionTag(versionMeta, tagIndex);
                  }
                  else {
                    // The typed key "versionTag" is the same on both version paths, so one
                    // registered tag serves both the application and the tags version.
                    if (helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
                      versionTag = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
                    }
                    else {
                      versionTag = helper.expandMacro(ru.yandex.se.log.VersionTag.class, version2);
                    }
                  }
                }
                // The arguments go in the order majorVersion, minorVersion, revision, build,
                // versionTag.
                version = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
              }
              else {
                // The typed key "version" is likewise shared between the application and tags
                // paths. expandMacro receives app here, the parent of the missing version.
                if (helper.hasType(ru.yandex.se.log.Version.class, "version")) {
                  version = helper.getType(ru.yandex.se.log.Version.class, "version");
                }
                else {
                  version = helper.expandMacro(ru.yandex.se.log.Version.class, app);
                }
              }
            }
            ru.yandex.se.log.ApplicationType applicationType = null;
            {
              if ((app != null && app.hasNonNull("type")) || helper.hasHeader("type")) {
                JsonNode typeNode = null;
                if (app != null && app.hasNonNull("type")) {
                  typeNode = app.get("type");
                }
                else {
                  typeNode = helper.getHeader("type");
                }
                // Case folding and failure work as for tagType. With no type in app or headers,
                // applicationType stays null, because enums here have no typed or macro fallback.
                applicationType = ru.yandex.se.log.ApplicationType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
              }
            }
            // name, version and applicationType may each be null. An Application is built whenever
            // an application node was found.
            application = new ru.yandex.se.log.Application(name, version, applicationType);
          }
          else {
            if (helper.hasType(ru.yandex.se.log.Application.class, "application")) {
              application = helper.getType(ru.yandex.se.log.Application.class, "application");
            }
            else {
              application = helper.expandMacro(ru.yandex.se.log.Application.class, src);
            }
          }
        }
        // source is built whenever a source node was found, even if both of its parts came from
        // fallbacks.
        source = new ru.yandex.se.log.UiSource(userId, application);
      }
      else {
        // With no source in root or headers, the typed value under "source" is used, else a macro
        // expansion of root.
        if (helper.hasType(ru.yandex.se.log.UiSource.class, "source")) {
          source = helper.getType(ru.yandex.se.log.UiSource.class, "source");
        }
        else {
          source = helper.expandMacro(ru.yandex.se.log.UiSource.class, root);
        }
      }
    }
    // The null check leaves the builder's own default in place when every fallback yields nothing.
    if (source != null) {
      builder.source(source);
    }
    ru.yandex.se.log.TimeContext timeContext = null;
    {
      // timeContext follows the same order: root node, header, typed value, then macro expansion.
      if ((root != null && root.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
        JsonNode timeContextNode = null;
        if (root != null && root.hasNonNull("timeContext")) {
          timeContextNode = root.get("timeContext");
        }
        else {
          timeContextNode = helper.getHeader("timeContext");
        }
        ru.yandex.se.log.Timestamp timestamp = null;
        {
          if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
            JsonNode timestampNode = null;
            if (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) {
              timestampNode = timeContextNode.get("timestamp");
            }
            else {
              timestampNode = helper.getHeader("timestamp");
            }
            // timestamp is read with asLong, so values beyond the int range survive. A missing
            // timestamp leaves the Timestamp null rather than zero.
            timestamp = new ru.yandex.se.log.Timestamp(timestampNode.asLong());
          }
        }
        ru.yandex.se.log.TimeZone tz = null;
        {
          if ((timeContextNode != null && timeContextNode.hasNonNull("tz")) || helper.hasHeader("tz")) {
            JsonNode tzNode = null;
            if (timeContextNode != null && timeContextNode.hasNonNull("tz")) {
              tzNode = timeContextNode.get("tz");
            }
            else {
              tzNode = helper.getHeader("tz");
            }
            // tz is kept as raw text, and nothing here checks that it is a valid zone id.
            tz = new ru.yandex.se.log.TimeZone(tzNode.asText());
          }
        }
        // Either part may be null.
        timeContext = new ru.yandex.se.log.TimeContext(timestamp, tz);
      }
      else {
        // The typed key is "timeContext", and macro expansion receives root.
        if (helper.hasType(ru.yandex.se.log.TimeContext.class, "timeContext")) {
          timeContext = helper.getType(ru.yandex.se.log.TimeContext.class, "timeContext");
        }
        else {
          timeContext = helper.expandMacro(ru.yandex.se.log.TimeContext.class, root);
        }
      }
    }
    if (timeContext != null) {
      builder.timeContext(timeContext);
    }
    // tags are resolved like source, and their JSON node is held in typeAliasesWrapper.
    ru.yandex.se.log.EventTagType tags = null;
    {
      if ((root != null && root.hasNonNull("tags")) || helper.hasHeader("tags")) {
        JsonNode typeAliasesWrapper = null;
        if (root != null && root.hasNonNull("tags")) {
          typeAliasesWrapper = root.get("tags");
        }
        else {
          typeAliasesWrapper = helper.getHeader("tags");
        }
        // This block repeats the application version block above. Its parent node, and therefore
        // the macro input, is typeAliasesWrapper instead of app.
        ru.yandex.se.log.Version version = null;
        {
          if ((typeAliasesWrapper != null && typeAliasesWrapper.hasNonNull("version")) || helper.hasHeader("version")) {
            JsonNode version2 = null;
            if (typeAliasesWrapper != null && typeAliasesWrapper.hasNonNull("version")) {
              version2 = typeAliasesWrapper.get("version");
            }
            else {
              version2 = helper.getHeader("version");
            }
            int majorVersion = 0;
            {
              if ((version2 != null && version2.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                JsonNode majorVersionNode = null;
                if (version2 != null && version2.hasNonNull("majorVersion")) {
                  majorVersionNode = version2.get("majorVersion");
                }
                else {
                  majorVersionNode = helper.getHeader("majorVersion");
                }
                majorVersion = majorVersionNode.asInt();
              }
            }
            int minorVersion = 0;
            {
              if ((version2 != null && version2.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                JsonNode minorVersionNode = null;
                if (version2 != null && version2.hasNonNull("minorVersion")) {
                  minorVersionNode = version2.get("minorVersion");
                }
                else {
                  minorVersionNode = helper.getHeader("minorVersion");
                }
                minorVersion = minorVersionNode.asInt();
              }
            }
            int revision = 0;
            {
              if ((version2 != null && version2.hasNonNull("revision")) || helper.hasHeader("revision")) {
                JsonNode revisionNode = null;
                if (version2 != null && version2.hasNonNull("revision")) {
                  revisionNode = version2.get("revision");
                }
                else {
                  revisionNode = helper.getHeader("revision");
                }
                revision = revisionNode.asInt();
              }
            }
            int build = 0;
            {
              if ((version2 != null && version2.hasNonNull("build")) || helper.hasHeader("build")) {
                JsonNode buildNode = null;
                if (version2 != null && version2.hasNonNull("build")) {
                  buildNode = version2.get("build");
                }
                else {
                  buildNode = helper.getHeader("build");
                }
                build = buildNode.asInt();
              }
            }
            ru.yandex.se.log.VersionTag versionTag = null;
            {
              if ((version2 != null && version2.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                JsonNode versionTag2 = null;
                if (version2 != null && version2.hasNonNull("versionTag")) {
                  versionTag2 = version2.get("versionTag");
                }
                else {
                  versionTag2 = helper.getHeader("versionTag");
                }
                ru.yandex.se.log.VersionMeta versionMeta = null;
                {
                  if ((versionTag2 != null && versionTag2.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                    JsonNode versionMetaNode = null;
                    if (versionTag2 != null && versionTag2.hasNonNull("tagType")) {
                      versionMetaNode = versionTag2.get("tagType");
                    }
                    else {
                      versionMetaNode = helper.getHeader("tagType");
                    }
                    versionMeta = ru.yandex.se.log.VersionMeta.valueOf(versionMetaNode.asText().toUpperCase(java.util.Locale.ROOT));
                  }
                }
                int tagIndex = 0;
                {
                  if ((versionTag2 != null && versionTag2.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                    JsonNode tagIndexNode = null;
                    if (versionTag2 != null && versionTag2.hasNonNull("tagIndex")) {
                      tagIndexNode = versionTag2.get("tagIndex");
                    }
                    else {
                      tagIndexNode = helper.getHeader("tagIndex");
                    }
                    tagIndex = tagIndexNode.asInt();
                  }
                }
                versionTag = new ru.yandex.se.log.VersionTag(versionMeta, tagIndex);
              }
              else {
                if (helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
                  versionTag = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
                }
                else {
                  versionTag = helper.expandMacro(ru.yandex.se.log.VersionTag.class, version2);
                }
              }
            }
            version = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
          }
          else {
            if (helper.hasType(ru.yandex.se.log.Version.class, "version")) {
              version = helper.getType(ru.yandex.se.log.Version.class, "version");
            }
            else {
              // If a header "version" exists, it was already taken at the branch above, so this
              // fallback runs only when neither JSON nor headers carry a version.
              version = helper.expandMacro(ru.yandex.se.log.Version.class, typeAliasesWrapper);
            }
          }
        }
        // deprecated defaults to false when absent from both sources.
        boolean deprecated = false;
        {
          if ((typeAliasesWrapper != null && typeAliasesWrapper.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
            JsonNode deprecatedNode = null;
            if (typeAliasesWrapper != null && typeAliasesWrapper.hasNonNull("deprecated")) {
              deprecatedNode = typeAliasesWrapper.get("deprecated");
            }
            else {
              deprecatedNode = helper.getHeader("deprecated");
            }
            // asBoolean turns JSON true into true, and per Jackson's rules it also accepts the
            // text "true". Other unconvertible values give false.
            deprecated = deprecatedNode.asBoolean();
          }
        }
        // priority is wrapped only when present, otherwise null goes into EventTagType.
        ru.yandex.se.log.EventPriority priority = null;
        {
          if ((typeAliasesWrapper != null && typeAliasesWrapper.hasNonNull("priority")) || helper.hasHeader("priority")) {
            JsonNode priorityNode = null;
            if (typeAliasesWrapper != null && typeAliasesWrapper.hasNonNull("priority")) {
              priorityNode = typeAliasesWrapper.get("priority");
            }
            else {
              priorityNode = helper.getHeader("priority");
            }
            // The integer comes from asInt, so a value that cannot be converted becomes priority 0
            // rather than an error.
            priority = new ru.yandex.se.log.EventPriority(priorityNode.asInt());
          }
        }
        // EventTagType is built whenever a tags node was found, whatever its parts resolved to.
        tags = new ru.yandex.se.log.EventTagType(version, deprecated, priority);
      }
      else {
        // The typed key is "tags", and macro expansion receives root.
        if (helper.hasType(ru.yandex.se.log.EventTagType.class, "tags")) {
          tags = helper.getType(ru.yandex.se.log.EventTagType.class, "tags");
        }
        else {
          tags = helper.expandMacro(ru.yandex.se.log.EventTagType.class, root);
        }
      }
    }
    // This null guard works the same way as the one for source.
    if (tags != null) {
      builder.tags(tags);
    }
    // sequenceNumber has no typed or macro fallback, so when it is absent it stays 0.
    long sequenceNumber = 0;
    {
      if ((root != null && root.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
        JsonNode seqNum = null;
        if (root != null && root.hasNonNull("sequenceNumber")) {
          seqNum = root.get("sequenceNumber");
        }
        else {
          seqNum = helper.getHeader("sequenceNumber");
        }
        // asLong keeps 64-bit values intact, so large counters are not truncated.
        sequenceNumber = seqNum.asLong();
      }
    }
    // Zero doubles as "not provided". {"sequenceNumber":0} and a missing field both skip the
    // setter, whereas 42 calls builder.sequenceNumber(42). Negative values are still set.
    if (sequenceNumber != 0) {
      builder.sequenceNumber(sequenceNumber);
    }
    ru.yandex.se.log.ScopeType scope = null;
    {
      if ((root != null && root.hasNonNull("scope")) || helper.hasHeader("scope")) {
        JsonNode scopeNode = null;
        if (root != null && root.hasNonNull("scope")) {
          scopeNode = root.get("scope");
        }
        else {
          scopeNode = helper.getHeader("scope");
        }
        // scope is case-folded like the other enums, and unknown text throws. It has no typed or
        // macro fallback.
        scope = ru.yandex.se.log.ScopeType.valueOf(scopeNode.asText().toUpperCase(java.util.Locale.ROOT));
      }
    }
    // When scope is absent, the builder keeps its own default.
    if (scope != null) {
      builder.scope(scope);
    }
    ru.yandex.se.log.BrowserBackAction backAction = null;
    {
      if ((root != null && root.hasNonNull("backAction")) || helper.hasHeader("backAction")) {
        JsonNode backActionNode = null;
        if (root != null && root.hasNonNull("backAction")) {
          backActionNode = root.get("backAction");
        }
        else {
          backActionNode = helper.getHeader("backAction");
        }
        // backAction follows the same upper-case valueOf rule, so unknown text aborts the parse
        // with IllegalArgumentException.
        backAction = ru.yandex.se.log.BrowserBackAction.valueOf(backActionNode.asText().toUpperCase(java.util.Locale.ROOT));
      }
    }
    // Only a resolved action reaches the builder.
    if (backAction != null) {
      builder.backAction(backAction);
    }
    // build runs after every setter. Properties that were never set keep whatever defaults the
    // builder holds.
    return builder.build();
  }
}
