/*
 * Builds a KLLiteStatisticsEvent from one JSON event node, with a ParsingHelper supplying
 * fallbacks for anything the node omits. Every field is resolved the same way: a non-null child of
 * the current JSON object wins, otherwise a helper header with the same leaf name is used.
 * Compound values that are found neither way come from a typed value the helper holds under the
 * field name, or else from helper.expandMacro on the enclosing node. The nested objects (source,
 * timeContext, tags) are assembled bottom-up before being handed to the builder. Primitives
 * default to 0 or false, and leaf objects default to null.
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
import ru.yandex.se.log.KLLiteStatisticsEvent;
import ru.yandex.se.log.KLLiteStatisticsEvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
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
 * Stateless holder for a single static parse routine; nothing is shared between calls except what
 * the helper itself keeps.
 */
public class KLLiteStatisticsEventJsonDeser2 {
  /**
   * Node may be null, in which case every top-level value comes from helper headers, typed values
   * or macro expansion. The result is whatever KLLiteStatisticsEvent$Builder.build() produces from
   * the fields that were set.
   */
  public static BaseEvent parseKLLiteStatisticsEvent(final JsonNode node, final ParsingHelper helper) {
    // The builder receives only fields that resolved to non-null (or, for sequenceNumber,
    // non-zero), so absent data leaves the builder's own defaults in place.
    final KLLiteStatisticsEvent$Builder builder = new KLLiteStatisticsEvent$Builder();
    final ApplicationSource source;
    // Source is built field by field when the node or a header supplies a "source" object;
    // otherwise the typed-value and macro fallbacks further down are used.
    if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
      final JsonNode _wrapper;
      // When both the node and the helper have "source", the node's value is taken and the header
      // is ignored entirely for this level.
      if (node != null && node.hasNonNull("source")) {
        _wrapper = node.get("source");
      } else {
        _wrapper = helper.getHeader("source");
      }
      final UserId sender_val;
      // Child lookups use the bare key "sender", not a dotted path, so a top-level header named
      // "sender" is used whenever the source object lacks one. The null check on _wrapper lets
      // this still work when the source header itself resolved to null.
      if ((_wrapper != null && _wrapper.hasNonNull("sender")) || helper.hasHeader("sender")) {
        final JsonNode _wrapper2;
        if (_wrapper != null && _wrapper.hasNonNull("sender")) {
          _wrapper2 = _wrapper.get("sender");
        } else {
          _wrapper2 = helper.getHeader("sender");
        }
        final JsonNode uuid_wrapper;
        final UniversalUserId uuid_val;
        // Example: node {"source":{"sender":{"uuid":"abc"}}} plus a header "yuid"="y1" yields uuid
        // "abc" from the node and yuid "y1" from the header, and the other four ids stay null.
        if ((_wrapper2 != null && _wrapper2.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
          if (_wrapper2 != null && _wrapper2.hasNonNull("uuid")) {
            uuid_wrapper = _wrapper2.get("uuid");
          } else {
            uuid_wrapper = helper.getHeader("uuid");
          }
          // asText gives the textual form of the node, so a numeric uuid such as 42 becomes "42".
          uuid_val = new UniversalUserId(uuid_wrapper.asText());
        } else {
          uuid_val = null;
        }
        final JsonNode yuid_wrapper;
        final YandexUserId yuid_val;
        if ((_wrapper2 != null && _wrapper2.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
          if (_wrapper2 != null && _wrapper2.hasNonNull("yuid")) {
            yuid_wrapper = _wrapper2.get("yuid");
          } else {
            yuid_wrapper = helper.getHeader("yuid");
          }
          yuid_val = new YandexUserId(yuid_wrapper.asText());
        } else {
          yuid_val = null;
        }
        final JsonNode pid_wrapper;
        final PlatformId pid_val;
        if ((_wrapper2 != null && _wrapper2.hasNonNull("pid")) || helper.hasHeader("pid")) {
          if (_wrapper2 != null && _wrapper2.hasNonNull("pid")) {
            pid_wrapper = _wrapper2.get("pid");
          } else {
            pid_wrapper = helper.getHeader("pid");
          }
          pid_val = new PlatformId(pid_wrapper.asText());
        } else {
          pid_val = null;
        }
        final JsonNode did_wrapper;
        final DeviceId did_val;
        if ((_wrapper2 != null && _wrapper2.hasNonNull("did")) || helper.hasHeader("did")) {
          if (_wrapper2 != null && _wrapper2.hasNonNull("did")) {
            did_wrapper = _wrapper2.get("did");
          } else {
            did_wrapper = helper.getHeader("did");
          }
          did_val = new DeviceId(did_wrapper.asText());
        } else {
          did_val = null;
        }
        final JsonNode fuid_wrapper;
        final FlashId fuid_val;
        if ((_wrapper2 != null && _wrapper2.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
          if (_wrapper2 != null && _wrapper2.hasNonNull("fuid")) {
            fuid_wrapper = _wrapper2.get("fuid");
          } else {
            fuid_wrapper = helper.getHeader("fuid");
          }
          fuid_val = new FlashId(fuid_wrapper.asText());
        } else {
          fuid_val = null;
        }
        final JsonNode pid2_wrapper;
        final PlatformId2 pid2_val;
        if ((_wrapper2 != null && _wrapper2.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
          if (_wrapper2 != null && _wrapper2.hasNonNull("pid2")) {
            pid2_wrapper = _wrapper2.get("pid2");
          } else {
            pid2_wrapper = helper.getHeader("pid2");
          }
          pid2_val = new PlatformId2(pid2_wrapper.asText());
        } else {
          pid2_val = null;
        }
        // A UserId is constructed even if all six ids resolved to null; it is never replaced by
        // null here.
        sender_val = new UserId(uuid_val, yuid_val, pid_val, did_val, fuid_val, pid2_val);
      } else {
        // Sender fallback order: a UserId registered with the helper under "sender", then macro
        // expansion over the source object (which may be null if it came from a null header).
        if (helper.hasType(UserId.class, "sender")) {
          sender_val = helper.getType(UserId.class, "sender");
        } else {
          sender_val = helper.expandMacro(UserId.class, _wrapper);
        }
      }
      final Application application_val;
      // Application follows the same pattern. Its "name", "version" and "type" keys also fall back
      // to flat headers, which are shared with any other field using the same key.
      if ((_wrapper != null && _wrapper.hasNonNull("application")) || helper.hasHeader("application")) {
        final JsonNode _wrapper2;
        if (_wrapper != null && _wrapper.hasNonNull("application")) {
          _wrapper2 = _wrapper.get("application");
        } else {
          _wrapper2 = helper.getHeader("application");
        }
        final JsonNode name_wrapper;
        final String name_val;
        if ((_wrapper2 != null && _wrapper2.hasNonNull("name")) || helper.hasHeader("name")) {
          if (_wrapper2 != null && _wrapper2.hasNonNull("name")) {
            name_wrapper = _wrapper2.get("name");
          } else {
            name_wrapper = helper.getHeader("name");
          }
          name_val = name_wrapper.asText();
        } else {
          name_val = null;
        }
        final JsonNode version_wrapper;
        final Version version_val;
        // Version has four int parts and an optional tag; each part missing from both the version
        // object and the headers becomes 0.
        if ((_wrapper2 != null && _wrapper2.hasNonNull("version")) || helper.hasHeader("version")) {
          if (_wrapper2 != null && _wrapper2.hasNonNull("version")) {
            version_wrapper = _wrapper2.get("version");
          } else {
            version_wrapper = helper.getHeader("version");
          }
          final JsonNode majorVersion_wrapper;
          final int majorVersion_val;
          // Example: version {"majorVersion":"3","build":7} gives majorVersion 3, because
          // Jackson's asInt parses numeric text, then minorVersion 0, revision 0 and build 7.
          if ((version_wrapper != null && version_wrapper.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
            if (version_wrapper != null && version_wrapper.hasNonNull("majorVersion")) {
              majorVersion_wrapper = version_wrapper.get("majorVersion");
            } else {
              majorVersion_wrapper = helper.getHeader("majorVersion");
            }
            // asInt returns 0 for text that is not a number, so malformed input cannot be told
            // apart from an absent value.
            majorVersion_val = majorVersion_wrapper.asInt();
          } else {
            majorVersion_val = 0;
          }
          final JsonNode minorVersion_wrapper;
          final int minorVersion_val;
          if ((version_wrapper != null && version_wrapper.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
            if (version_wrapper != null && version_wrapper.hasNonNull("minorVersion")) {
              minorVersion_wrapper = version_wrapper.get("minorVersion");
            } else {
              minorVersion_wrapper = helper.getHeader("minorVersion");
            }
            minorVersion_val = minorVersion_wrapper.asInt();
          } else {
            minorVersion_val = 0;
          }
          final JsonNode revision_wrapper;
          final int revision_val;
          if ((version_wrapper != null && version_wrapper.hasNonNull("revision")) || helper.hasHeader("revision")) {
            if (version_wrapper != null && version_wrapper.hasNonNull("revision")) {
              revision_wrapper = version_wrapper.get("revision");
            } else {
              revision_wrapper = helper.getHeader("revision");
            }
            revision_val = revision_wrapper.asInt();
          } else {
            revision_val = 0;
          }
          final JsonNode build_wrapper;
          final int build_val;
          if ((version_wrapper != null && version_wrapper.hasNonNull("build")) || helper.hasHeader("build")) {
            if (version_wrapper != null && version_wrapper.hasNonNull("build")) {
              build_wrapper = version_wrapper.get("build");
            } else {
              build_wrapper = helper.getHeader("build");
            }
            build_val = build_wrapper.asInt();
          } else {
            build_val = 0;
          }
          final JsonNode versionTag_wrapper;
          final VersionTag versionTag_val;
          // The tag is resolved like the other compound values: built from its object when
          // present, otherwise taken from a typed value or a macro.
          if ((version_wrapper != null && version_wrapper.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
            if (version_wrapper != null && version_wrapper.hasNonNull("versionTag")) {
              versionTag_wrapper = version_wrapper.get("versionTag");
            } else {
              versionTag_wrapper = helper.getHeader("versionTag");
            }
            final JsonNode tagType_wrapper;
            final VersionMeta tagType_val;
            if ((versionTag_wrapper != null && versionTag_wrapper.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
              if (versionTag_wrapper != null && versionTag_wrapper.hasNonNull("tagType")) {
                tagType_wrapper = versionTag_wrapper.get("tagType");
              } else {
                tagType_wrapper = helper.getHeader("tagType");
              }
              // The text is upper-cased with Locale.ROOT so "beta" and "Beta" map to the same
              // constant without locale-specific casing; a name with no matching constant makes
              // valueOf throw IllegalArgumentException, which propagates out of this method.
              tagType_val = VersionMeta.valueOf(tagType_wrapper.asText().toUpperCase(java.util.Locale.ROOT));
            } else {
              tagType_val = null;
            }
            final JsonNode tagIndex_wrapper;
            final int tagIndex_val;
            if ((versionTag_wrapper != null && versionTag_wrapper.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
              if (versionTag_wrapper != null && versionTag_wrapper.hasNonNull("tagIndex")) {
                tagIndex_wrapper = versionTag_wrapper.get("tagIndex");
              } else {
                tagIndex_wrapper = helper.getHeader("tagIndex");
              }
              tagIndex_val = tagIndex_wrapper.asInt();
            } else {
              tagIndex_val = 0;
            }
            // tagType may be null here, while tagIndex is never null and defaults to 0.
            versionTag_val = new VersionTag(tagType_val, tagIndex_val);
          } else {
            if (helper.hasType(VersionTag.class, "versionTag")) {
              versionTag_val = helper.getType(VersionTag.class, "versionTag");
            } else {
              // The macro is expanded against the version object, not the whole event node.
              versionTag_val = helper.expandMacro(VersionTag.class, version_wrapper);
            }
          }
          // The four ints and the tag are combined in this order: major, minor, revision, build,
          // tag.
          version_val = new Version(majorVersion_val, minorVersion_val, revision_val, build_val, versionTag_val);
        } else {
          if (helper.hasType(Version.class, "version")) {
            version_val = helper.getType(Version.class, "version");
          } else {
            // The macro for a missing version is expanded against the application object.
            version_val = helper.expandMacro(Version.class, _wrapper2);
          }
        }
        final JsonNode type_wrapper;
        final ApplicationType type_val;
        if ((_wrapper2 != null && _wrapper2.hasNonNull("type")) || helper.hasHeader("type")) {
          if (_wrapper2 != null && _wrapper2.hasNonNull("type")) {
            type_wrapper = _wrapper2.get("type");
          } else {
            type_wrapper = helper.getHeader("type");
          }
          // ApplicationType is matched by the same upper-casing rule, so an unknown type name
          // throws as well.
          type_val = ApplicationType.valueOf(type_wrapper.asText().toUpperCase(java.util.Locale.ROOT));
        } else {
          type_val = null;
        }
        // Name, version and type can each be null; the Application object itself is still created.
        application_val = new Application(name_val, version_val, type_val);
      } else {
        if (helper.hasType(Application.class, "application")) {
          application_val = helper.getType(Application.class, "application");
        } else {
          // Macro expansion for a missing application receives the source object.
          application_val = helper.expandMacro(Application.class, _wrapper);
        }
      }
      // Sender and application are always non-null here only if their fallbacks returned non-null;
      // the constructor receives whatever they resolved to.
      source = new ApplicationSource(sender_val, application_val);
    } else {
      if (helper.hasType(ApplicationSource.class, "source")) {
        source = helper.getType(ApplicationSource.class, "source");
      } else {
        // With no "source" anywhere, the macro is expanded over the whole event node, which may
        // itself be null.
        source = helper.expandMacro(ApplicationSource.class, node);
      }
    }
    // A null source (possible only via the helper fallbacks) leaves the builder untouched.
    if (source != null) {
      builder.source(source);
    }
    final TimeContext timeContext;
    // Time context reads "timestamp" and "tz" from the timeContext object, falling back to headers
    // with those bare names.
    if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
      final JsonNode _wrapper;
      if (node != null && node.hasNonNull("timeContext")) {
        _wrapper = node.get("timeContext");
      } else {
        _wrapper = helper.getHeader("timeContext");
      }
      final JsonNode timestamp_wrapper;
      final Timestamp timestamp_val;
      if ((_wrapper != null && _wrapper.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
        if (_wrapper != null && _wrapper.hasNonNull("timestamp")) {
          timestamp_wrapper = _wrapper.get("timestamp");
        } else {
          timestamp_wrapper = helper.getHeader("timestamp");
        }
        // asLong reads the raw number; Timestamp receives it as given, with no unit conversion
        // here.
        timestamp_val = new Timestamp(timestamp_wrapper.asLong());
      } else {
        timestamp_val = null;
      }
      final JsonNode tz_wrapper;
      final TimeZone tz_val;
      if ((_wrapper != null && _wrapper.hasNonNull("tz")) || helper.hasHeader("tz")) {
        if (_wrapper != null && _wrapper.hasNonNull("tz")) {
          tz_wrapper = _wrapper.get("tz");
        } else {
          tz_wrapper = helper.getHeader("tz");
        }
        // Any textual zone value is wrapped without validation at this point.
        tz_val = new TimeZone(tz_wrapper.asText());
      } else {
        tz_val = null;
      }
      // Both parts may be null and a TimeContext is still built.
      timeContext = new TimeContext(timestamp_val, tz_val);
    } else {
      if (helper.hasType(TimeContext.class, "timeContext")) {
        timeContext = helper.getType(TimeContext.class, "timeContext");
      } else {
        // As with source, the fallback macro sees the top-level node rather than a sub-object.
        timeContext = helper.expandMacro(TimeContext.class, node);
      }
    }
    if (timeContext != null) {
      builder.timeContext(timeContext);
    }
    final EventTagType tags;
    // Tags carries its own version block. Because lookups use bare keys, a header named "version"
    // would feed both this and application.version when neither object has its own.
    if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
      final JsonNode _wrapper;
      if (node != null && node.hasNonNull("tags")) {
        _wrapper = node.get("tags");
      } else {
        _wrapper = helper.getHeader("tags");
      }
      final JsonNode version_wrapper;
      final Version version_val;
      // This version block repeats the application version logic exactly, including the 0 defaults
      // and the tag fallbacks.
      if ((_wrapper != null && _wrapper.hasNonNull("version")) || helper.hasHeader("version")) {
        if (_wrapper != null && _wrapper.hasNonNull("version")) {
          version_wrapper = _wrapper.get("version");
        } else {
          version_wrapper = helper.getHeader("version");
        }
        final JsonNode majorVersion_wrapper;
        final int majorVersion_val;
        if ((version_wrapper != null && version_wrapper.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
          if (version_wrapper != null && version_wrapper.hasNonNull("majorVersion")) {
            majorVersion_wrapper = version_wrapper.get("majorVersion");
          } else {
            majorVersion_wrapper = helper.getHeader("majorVersion");
          }
          majorVersion_val = majorVersion_wrapper.asInt();
        } else {
          majorVersion_val = 0;
        }
        final JsonNode minorVersion_wrapper;
        final int minorVersion_val;
        if ((version_wrapper != null && version_wrapper.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
          if (version_wrapper != null && version_wrapper.hasNonNull("minorVersion")) {
            minorVersion_wrapper = version_wrapper.get("minorVersion");
          } else {
            minorVersion_wrapper = helper.getHeader("minorVersion");
          }
          minorVersion_val = minorVersion_wrapper.asInt();
        } else {
          minorVersion_val = 0;
        }
        final JsonNode revision_wrapper;
        final int revision_val;
        if ((version_wrapper != null && version_wrapper.hasNonNull("revision")) || helper.hasHeader("revision")) {
          if (version_wrapper != null && version_wrapper.hasNonNull("revision")) {
            revision_wrapper = version_wrapper.get("revision");
          } else {
            revision_wrapper = helper.getHeader("revision");
          }
          revision_val = revision_wrapper.asInt();
        } else {
          revision_val = 0;
        }
        final JsonNode build_wrapper;
        final int build_val;
        if ((version_wrapper != null && version_wrapper.hasNonNull("build")) || helper.hasHeader("build")) {
          if (version_wrapper != null && version_wrapper.hasNonNull("build")) {
            build_wrapper = version_wrapper.get("build");
          } else {
            build_wrapper = helper.getHeader("build");
          }
          build_val = build_wrapper.asInt();
        } else {
          build_val = 0;
        }
        final JsonNode versionTag_wrapper;
        final VersionTag versionTag_val;
        if ((version_wrapper != null && version_wrapper.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
          if (version_wrapper != null && version_wrapper.hasNonNull("versionTag")) {
            versionTag_wrapper = version_wrapper.get("versionTag");
          } else {
            versionTag_wrapper = helper.getHeader("versionTag");
          }
          final JsonNode tagType_wrapper;
          final VersionMeta tagType_val;
          if ((versionTag_wrapper != null && versionTag_wrapper.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
            if (versionTag_wrapper != null && versionTag_wrapper.hasNonNull("tagType")) {
              tagType_wrapper = versionTag_wrapper.get("tagType");
            } else {
              tagType_wrapper = helper.getHeader("tagType");
            }
            tagType_val = VersionMeta.valueOf(tagType_wrapper.asText().toUpperCase(java.util.Locale.ROOT));
          } else {
            tagType_val = null;
          }
          final JsonNode tagIndex_wrapper;
          final int tagIndex_val;
          if ((versionTag_wrapper != null && versionTag_wrapper.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
            if (versionTag_wrapper != null && versionTag_wrapper.hasNonNull("tagIndex")) {
              tagIndex_wrapper = versionTag_wrapper.get("tagIndex");
            } else {
              tagIndex_wrapper = helper.getHeader("tagIndex");
            }
            tagIndex_val = tagIndex_wrapper.asInt();
          } else {
            tagIndex_val = 0;
          }
          versionTag_val = new VersionTag(tagType_val, tagIndex_val);
        } else {
          if (helper.hasType(VersionTag.class, "versionTag")) {
            versionTag_val = helper.getType(VersionTag.class, "versionTag");
          } else {
            versionTag_val = helper.expandMacro(VersionTag.class, version_wrapper);
          }
        }
        version_val = new Version(majorVersion_val, minorVersion_val, revision_val, build_val, versionTag_val);
      } else {
        if (helper.hasType(Version.class, "version")) {
          version_val = helper.getType(Version.class, "version");
        } else {
          // The macro for a missing tags version is expanded against the tags object.
          version_val = helper.expandMacro(Version.class, _wrapper);
        }
      }
      final JsonNode deprecated_wrapper;
      final boolean deprecated_val;
      // Deprecated defaults to false when neither the tags object nor a header has it.
      if ((_wrapper != null && _wrapper.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
        if (_wrapper != null && _wrapper.hasNonNull("deprecated")) {
          deprecated_wrapper = _wrapper.get("deprecated");
        } else {
          deprecated_wrapper = helper.getHeader("deprecated");
        }
        // asBoolean converts the node by Jackson's rules, so text such as "true" becomes true, and
        // anything it cannot interpret falls to false.
        deprecated_val = deprecated_wrapper.asBoolean();
      } else {
        deprecated_val = false;
      }
      final JsonNode priority_wrapper;
      final EventPriority priority_val;
      if ((_wrapper != null && _wrapper.hasNonNull("priority")) || helper.hasHeader("priority")) {
        if (_wrapper != null && _wrapper.hasNonNull("priority")) {
          priority_wrapper = _wrapper.get("priority");
        } else {
          priority_wrapper = helper.getHeader("priority");
        }
        // Priority is wrapped from asInt, so non-numeric text becomes priority 0 rather than null;
        // null occurs only when the key is absent everywhere.
        priority_val = new EventPriority(priority_wrapper.asInt());
      } else {
        priority_val = null;
      }
      // Version and priority may be null here; deprecated is always a concrete boolean.
      tags = new EventTagType(version_val, deprecated_val, priority_val);
    } else {
      if (helper.hasType(EventTagType.class, "tags")) {
        tags = helper.getType(EventTagType.class, "tags");
      } else {
        // A missing tags object falls back to a typed value, then to a macro over the top-level
        // node.
        tags = helper.expandMacro(EventTagType.class, node);
      }
    }
    if (tags != null) {
      builder.tags(tags);
    }
    final long sequenceNumber;
    final JsonNode sequenceNumber_wrapper;
    final long sequenceNumber_val;
    // Top-level scalars read only from the node or a header; they have no typed-value or macro
    // fallback.
    if ((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
      if (node != null && node.hasNonNull("sequenceNumber")) {
        sequenceNumber_wrapper = node.get("sequenceNumber");
      } else {
        sequenceNumber_wrapper = helper.getHeader("sequenceNumber");
      }
      sequenceNumber_val = sequenceNumber_wrapper.asLong();
    } else {
      sequenceNumber_val = 0L;
    }
    sequenceNumber = sequenceNumber_val;
    // Zero is treated as unset: an explicit "sequenceNumber":0 and a missing value both leave the
    // builder's sequence number untouched.
    if (sequenceNumber != 0) {
      builder.sequenceNumber(sequenceNumber);
    }
    final Timestamp date;
    final JsonNode date_wrapper;
    final Timestamp date_val;
    if ((node != null && node.hasNonNull("date")) || helper.hasHeader("date")) {
      if (node != null && node.hasNonNull("date")) {
        date_wrapper = node.get("date");
      } else {
        date_wrapper = helper.getHeader("date");
      }
      // Unlike sequenceNumber, a date of 0 is still set, because only absence produces null here.
      date_val = new Timestamp(date_wrapper.asLong());
    } else {
      date_val = null;
    }
    date = date_val;
    if (date != null) {
      builder.date(date);
    }
    final String statEventName;
    final JsonNode statEventName_wrapper;
    final String statEventName_val;
    // Event name and content are copied as text without further checks.
    if ((node != null && node.hasNonNull("statEventName")) || helper.hasHeader("statEventName")) {
      if (node != null && node.hasNonNull("statEventName")) {
        statEventName_wrapper = node.get("statEventName");
      } else {
        statEventName_wrapper = helper.getHeader("statEventName");
      }
      // asText on an object or array node yields an empty string rather than its JSON, so
      // structured content would not survive here.
      statEventName_val = statEventName_wrapper.asText();
    } else {
      statEventName_val = null;
    }
    statEventName = statEventName_val;
    if (statEventName != null) {
      builder.statEventName(statEventName);
    }
    final String statEventContent;
    final JsonNode statEventContent_wrapper;
    final String statEventContent_val;
    if ((node != null && node.hasNonNull("statEventContent")) || helper.hasHeader("statEventContent")) {
      if (node != null && node.hasNonNull("statEventContent")) {
        statEventContent_wrapper = node.get("statEventContent");
      } else {
        statEventContent_wrapper = helper.getHeader("statEventContent");
      }
      // Content is stored as plain text; numbers and booleans arrive in their textual form.
      statEventContent_val = statEventContent_wrapper.asText();
    } else {
      statEventContent_val = null;
    }
    statEventContent = statEventContent_val;
    if (statEventContent != null) {
      builder.statEventContent(statEventContent);
    }
    // The builder is built only after every field has been resolved, so any exception from an enum
    // lookup above stops the event before construction.
    return builder.build();
  }
}
