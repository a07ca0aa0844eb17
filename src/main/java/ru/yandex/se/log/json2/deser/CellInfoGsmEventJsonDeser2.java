/*
 * Turns one JSON object into a GSM cell info event. Each value is read from the object first and,
 * when the object has no non-null value, from the helper's header of the same bare key.
 * parseCellInfoGsmEvent fills a CellInfoGsmEvent$Builder in a fixed sequence: first the nested
 * source, timeContext and tags structures, then the flat numbers sequenceNumber, dB, cid, lac, mcc
 * and mnc. A nested structure found in neither place comes from a helper type registered under its
 * field name. Failing that, it comes from the helper's macro expansion of the enclosing node.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CellInfoGsmEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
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

public class CellInfoGsmEventJsonDeser2 {
  /**
   * Returns the event built from parent and helper. parent may be null, and then every value has
   * to come from headers, registered types or macro expansion. helper is dereferenced whenever a
   * key is missing from the JSON, so it must not be null unless the JSON is complete.
   */
  public static BaseEvent parseCellInfoGsmEvent(JsonNode parent, ParsingHelper helper) {
    // These defaults only satisfy definite assignment: every branch below assigns the variable it
    // later reads, so changing an initial value here has no effect.
    int vv$cid = 0;
    long vv$sequenceNumber = 0;
    SysSource vv$source = null;
    int vv$lac = 0;
    int vv$mcc = 0;
    int vv$dB = 0;
    int vv$mnc = 0;
    EventTagType vv$tags = null;
    TimeContext vv$timeContext = null;
    CellInfoGsmEvent$Builder builder = new CellInfoGsmEvent$Builder();
    Version vv$tags$version = null;
    UserId vv$source$sender = null;
    boolean vv$tags$deprecated = false;
    EventPriority vv$tags$priority = null;
    TimeZone vv$timeContext$tz = null;
    UniversalUserId vv$source$sender$uuid = null;
    VersionTag vv$tags$version$versionTag = null;
    Timestamp vv$timeContext$timestamp = null;
    YandexUserId vv$source$sender$yuid = null;
    PlatformId vv$source$sender$pid = null;
    DeviceId vv$source$sender$did = null;
    FlashId vv$source$sender$fuid = null;
    PlatformId2 vv$source$sender$pid2 = null;
    int vv$tags$version$majorVersion = 0;
    int vv$tags$version$minorVersion = 0;
    int vv$tags$version$revision = 0;
    int vv$tags$version$build = 0;
    VersionMeta vv$tags$version$versionTag$tagType = null;
    int vv$tags$version$versionTag$tagIndex = 0;
    // Because && binds tighter than ||, this means "parent has a non-null source, or a source
    // header exists". The JSON node wins when both exist, since the ternary on the next line tests
    // it first. A JSON null counts as absent.
    if (parent != null && parent.hasNonNull("source") || helper.hasHeader("source")) {
      JsonNode v$source = parent != null && parent.hasNonNull("source") ? parent.get("source") : helper.getHeader("source");
      // The header fallback uses the bare key sender, not a path, so any structure with a sender
      // field would pick up the same header.
      if (v$source != null && v$source.hasNonNull("sender") || helper.hasHeader("sender")) {
        JsonNode v$source$sender = v$source != null && v$source.hasNonNull("sender") ? v$source.get("sender") : helper.getHeader("sender");
        // Example: for {"source":{"sender":{"uuid":"u1"}}} plus a yuid header, the UserId gets u1
        // as its uuid and the header's text as its yuid. pid, did, fuid and pid2 stay null because
        // neither place has them.
        if (v$source$sender != null && v$source$sender.hasNonNull("uuid") || helper.hasHeader("uuid")) {
          JsonNode v$source$sender$uuid = v$source$sender != null && v$source$sender.hasNonNull("uuid") ? v$source$sender.get("uuid") : helper.getHeader("uuid");
          // asText renders any node kind as text, so a numeric uuid such as 42 becomes the string
          // 42 instead of failing.
          vv$source$sender$uuid = new UniversalUserId(v$source$sender$uuid.asText());
        } else {
          vv$source$sender$uuid = null;
        }
        if (v$source$sender != null && v$source$sender.hasNonNull("yuid") || helper.hasHeader("yuid")) {
          JsonNode v$source$sender$yuid = v$source$sender != null && v$source$sender.hasNonNull("yuid") ? v$source$sender.get("yuid") : helper.getHeader("yuid");
          vv$source$sender$yuid = new YandexUserId(v$source$sender$yuid.asText());
        } else {
          vv$source$sender$yuid = null;
        }
        if (v$source$sender != null && v$source$sender.hasNonNull("pid") || helper.hasHeader("pid")) {
          JsonNode v$source$sender$pid = v$source$sender != null && v$source$sender.hasNonNull("pid") ? v$source$sender.get("pid") : helper.getHeader("pid");
          vv$source$sender$pid = new PlatformId(v$source$sender$pid.asText());
        } else {
          vv$source$sender$pid = null;
        }
        if (v$source$sender != null && v$source$sender.hasNonNull("did") || helper.hasHeader("did")) {
          JsonNode v$source$sender$did = v$source$sender != null && v$source$sender.hasNonNull("did") ? v$source$sender.get("did") : helper.getHeader("did");
          vv$source$sender$did = new DeviceId(v$source$sender$did.asText());
        } else {
          vv$source$sender$did = null;
        }
        if (v$source$sender != null && v$source$sender.hasNonNull("fuid") || helper.hasHeader("fuid")) {
          JsonNode v$source$sender$fuid = v$source$sender != null && v$source$sender.hasNonNull("fuid") ? v$source$sender.get("fuid") : helper.getHeader("fuid");
          vv$source$sender$fuid = new FlashId(v$source$sender$fuid.asText());
        } else {
          vv$source$sender$fuid = null;
        }
        if (v$source$sender != null && v$source$sender.hasNonNull("pid2") || helper.hasHeader("pid2")) {
          JsonNode v$source$sender$pid2 = v$source$sender != null && v$source$sender.hasNonNull("pid2") ? v$source$sender.get("pid2") : helper.getHeader("pid2");
          vv$source$sender$pid2 = new PlatformId2(v$source$sender$pid2.asText());
        } else {
          vv$source$sender$pid2 = null;
        }
        // A UserId is built even when none of the six ids was found; the sender is then an object
        // with all-null parts, never a null sender.
        vv$source$sender = new UserId(vv$source$sender$uuid, vv$source$sender$yuid, vv$source$sender$pid, vv$source$sender$did, vv$source$sender$fuid, vv$source$sender$pid2);
      } else {
        // Reached only when sender is absent from both the source node and the headers. A type
        // registered as sender takes priority; otherwise the macro is expanded from the source
        // node, which may itself have come from a header.
        if (helper.hasType(UserId.class, "sender")) {
          vv$source$sender = helper.getType(UserId.class, "sender");
        } else {
          vv$source$sender = helper.expandMacro(UserId.class, v$source);
        }
      }
      // SysSource wraps whatever sender resulted, including a null returned by the type lookup or
      // the macro.
      vv$source = new SysSource(vv$source$sender);
    } else {
      if (helper.hasType(SysSource.class, "source")) {
        vv$source = helper.getType(SysSource.class, "source");
      } else {
        // With no source node at all, the macro gets the whole parent, which may be null.
        vv$source = helper.expandMacro(SysSource.class, parent);
      }
    }
    // The null check keeps null out of builder.source, so a missing source leaves the field unset
    // on the fresh builder.
    if (vv$source != null) {
      builder.source(vv$source);
    }

    if (parent != null && parent.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
      JsonNode v$timeContext = parent != null && parent.hasNonNull("timeContext") ? parent.get("timeContext") : helper.getHeader("timeContext");
      if (v$timeContext != null && v$timeContext.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
        JsonNode v$timeContext$timestamp = v$timeContext != null && v$timeContext.hasNonNull("timestamp") ? v$timeContext.get("timestamp") : helper.getHeader("timestamp");
        // Read with asLong so values beyond the int range are kept; Jackson's asLong yields 0 for
        // text it cannot parse.
        vv$timeContext$timestamp = new Timestamp(v$timeContext$timestamp.asLong());
      } else {
        vv$timeContext$timestamp = null;
      }
      if (v$timeContext != null && v$timeContext.hasNonNull("tz") || helper.hasHeader("tz")) {
        JsonNode v$timeContext$tz = v$timeContext != null && v$timeContext.hasNonNull("tz") ? v$timeContext.get("tz") : helper.getHeader("tz");
        vv$timeContext$tz = new TimeZone(v$timeContext$tz.asText());
      } else {
        vv$timeContext$tz = null;
      }
      // As with the sender, a TimeContext is created even when both timestamp and tz are null.
      vv$timeContext = new TimeContext(vv$timeContext$timestamp, vv$timeContext$tz);
    } else {
      if (helper.hasType(TimeContext.class, "timeContext")) {
        vv$timeContext = helper.getType(TimeContext.class, "timeContext");
      } else {
        vv$timeContext = helper.expandMacro(TimeContext.class, parent);
      }
    }
    if (vv$timeContext != null) {
      builder.timeContext(vv$timeContext);
    }

    if (parent != null && parent.hasNonNull("tags") || helper.hasHeader("tags")) {
      JsonNode v$tags = parent != null && parent.hasNonNull("tags") ? parent.get("tags") : helper.getHeader("tags");
      if (v$tags != null && v$tags.hasNonNull("version") || helper.hasHeader("version")) {
        JsonNode v$tags$version = v$tags != null && v$tags.hasNonNull("version") ? v$tags.get("version") : helper.getHeader("version");
        if (v$tags$version != null && v$tags$version.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
          JsonNode v$tags$version$majorVersion = v$tags$version != null && v$tags$version.hasNonNull("majorVersion") ? v$tags$version.get("majorVersion") : helper.getHeader("majorVersion");
          // Jackson's asInt yields 0 for text it cannot convert, such as abc, which is the same
          // value the else branch uses for an absent majorVersion.
          vv$tags$version$majorVersion = v$tags$version$majorVersion.asInt();
        } else {
          vv$tags$version$majorVersion = 0;
        }
        if (v$tags$version != null && v$tags$version.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
          JsonNode v$tags$version$minorVersion = v$tags$version != null && v$tags$version.hasNonNull("minorVersion") ? v$tags$version.get("minorVersion") : helper.getHeader("minorVersion");
          vv$tags$version$minorVersion = v$tags$version$minorVersion.asInt();
        } else {
          vv$tags$version$minorVersion = 0;
        }
        if (v$tags$version != null && v$tags$version.hasNonNull("revision") || helper.hasHeader("revision")) {
          JsonNode v$tags$version$revision = v$tags$version != null && v$tags$version.hasNonNull("revision") ? v$tags$version.get("revision") : helper.getHeader("revision");
          vv$tags$version$revision = v$tags$version$revision.asInt();
        } else {
          vv$tags$version$revision = 0;
        }
        if (v$tags$version != null && v$tags$version.hasNonNull("build") || helper.hasHeader("build")) {
          JsonNode v$tags$version$build = v$tags$version != null && v$tags$version.hasNonNull("build") ? v$tags$version.get("build") : helper.getHeader("build");
          vv$tags$version$build = v$tags$version$build.asInt();
        } else {
          vv$tags$version$build = 0;
        }
        if (v$tags$version != null && v$tags$version.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
          JsonNode v$tags$version$versionTag = v$tags$version != null && v$tags$version.hasNonNull("versionTag") ? v$tags$version.get("versionTag") : helper.getHeader("versionTag");
          if (v$tags$version$versionTag != null && v$tags$version$versionTag.hasNonNull("tagType") || helper.hasHeader("tagType")) {
            JsonNode v$tags$version$versionTag$tagType = v$tags$version$versionTag != null && v$tags$version$versionTag.hasNonNull("tagType") ? v$tags$version$versionTag.get("tagType") : helper.getHeader("tagType");
            // Upper-casing with Locale.ROOT makes the match case-insensitive and independent of
            // the default locale. Text that names no VersionMeta constant makes Enum.valueOf throw
            // IllegalArgumentException, which propagates out of this method.
            vv$tags$version$versionTag$tagType = VersionMeta.valueOf(v$tags$version$versionTag$tagType.asText().toUpperCase(java.util.Locale.ROOT));
          } else {
            vv$tags$version$versionTag$tagType = null;
          }
          if (v$tags$version$versionTag != null && v$tags$version$versionTag.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
            JsonNode v$tags$version$versionTag$tagIndex = v$tags$version$versionTag != null && v$tags$version$versionTag.hasNonNull("tagIndex") ? v$tags$version$versionTag.get("tagIndex") : helper.getHeader("tagIndex");
            vv$tags$version$versionTag$tagIndex = v$tags$version$versionTag$tagIndex.asInt();
          } else {
            vv$tags$version$versionTag$tagIndex = 0;
          }
          vv$tags$version$versionTag = new VersionTag(vv$tags$version$versionTag$tagType, vv$tags$version$versionTag$tagIndex);
        } else {
          // Without a versionTag node or header, the lookup falls to a registered versionTag type,
          // then to a macro expanded from the version node.
          if (helper.hasType(VersionTag.class, "versionTag")) {
            vv$tags$version$versionTag = helper.getType(VersionTag.class, "versionTag");
          } else {
            vv$tags$version$versionTag = helper.expandMacro(VersionTag.class, v$tags$version);
          }
        }
        // Absent numeric parts become 0. For example, {"majorVersion":2,"build":7} gives
        // Version(2, 0, 0, 7, tag).
        vv$tags$version = new Version(vv$tags$version$majorVersion, vv$tags$version$minorVersion, vv$tags$version$revision, vv$tags$version$build, vv$tags$version$versionTag);
      } else {
        if (helper.hasType(Version.class, "version")) {
          vv$tags$version = helper.getType(Version.class, "version");
        } else {
          vv$tags$version = helper.expandMacro(Version.class, v$tags);
        }
      }
      // deprecated and priority are resolved from the tags node whether or not version was found
      // there.
      if (v$tags != null && v$tags.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
        JsonNode v$tags$deprecated = v$tags != null && v$tags.hasNonNull("deprecated") ? v$tags.get("deprecated") : helper.getHeader("deprecated");
        // Jackson's asBoolean treats a non-zero number as true and text other than true as false,
        // so "yes" yields false.
        vv$tags$deprecated = v$tags$deprecated.asBoolean();
      } else {
        vv$tags$deprecated = false;
      }
      if (v$tags != null && v$tags.hasNonNull("priority") || helper.hasHeader("priority")) {
        JsonNode v$tags$priority = v$tags != null && v$tags.hasNonNull("priority") ? v$tags.get("priority") : helper.getHeader("priority");
        // A missing priority stays null in EventTagType, while a present one is wrapped even when
        // it is 0.
        vv$tags$priority = new EventPriority(v$tags$priority.asInt());
      } else {
        vv$tags$priority = null;
      }
      vv$tags = new EventTagType(vv$tags$version, vv$tags$deprecated, vv$tags$priority);
    } else {
      if (helper.hasType(EventTagType.class, "tags")) {
        vv$tags = helper.getType(EventTagType.class, "tags");
      } else {
        vv$tags = helper.expandMacro(EventTagType.class, parent);
      }
    }
    if (vv$tags != null) {
      builder.tags(vv$tags);
    }

    if (parent != null && parent.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
      JsonNode v$sequenceNumber = parent != null && parent.hasNonNull("sequenceNumber") ? parent.get("sequenceNumber") : helper.getHeader("sequenceNumber");
      vv$sequenceNumber = v$sequenceNumber.asLong();
    } else {
      vv$sequenceNumber = 0;
    }
    // Zero means "not set": an explicit sequenceNumber of 0 is dropped exactly like a missing one,
    // so the builder never receives 0.
    if (vv$sequenceNumber != 0) {
      builder.sequenceNumber(vv$sequenceNumber);
    }

    if (parent != null && parent.hasNonNull("dB") || helper.hasHeader("dB")) {
      JsonNode v$dB = parent != null && parent.hasNonNull("dB") ? parent.get("dB") : helper.getHeader("dB");
      vv$dB = v$dB.asInt();
    } else {
      vv$dB = 0;
    }
    // The same zero test applies to dB: -85 is passed to the builder, and 0 is skipped.
    if (vv$dB != 0) {
      builder.dB(vv$dB);
    }

    // cid, lac, mcc and mnc repeat the read-then-skip-zero pattern. A text value such as "250" is
    // parsed by asInt to 250, and a value that cannot be parsed becomes 0 and is skipped.
    if (parent != null && parent.hasNonNull("cid") || helper.hasHeader("cid")) {
      JsonNode v$cid = parent != null && parent.hasNonNull("cid") ? parent.get("cid") : helper.getHeader("cid");
      vv$cid = v$cid.asInt();
    } else {
      vv$cid = 0;
    }
    if (vv$cid != 0) {
      builder.cid(vv$cid);
    }

    if (parent != null && parent.hasNonNull("lac") || helper.hasHeader("lac")) {
      JsonNode v$lac = parent != null && parent.hasNonNull("lac") ? parent.get("lac") : helper.getHeader("lac");
      vv$lac = v$lac.asInt();
    } else {
      vv$lac = 0;
    }
    if (vv$lac != 0) {
      builder.lac(vv$lac);
    }

    if (parent != null && parent.hasNonNull("mcc") || helper.hasHeader("mcc")) {
      JsonNode v$mcc = parent != null && parent.hasNonNull("mcc") ? parent.get("mcc") : helper.getHeader("mcc");
      vv$mcc = v$mcc.asInt();
    } else {
      vv$mcc = 0;
    }
    if (vv$mcc != 0) {
      builder.mcc(vv$mcc);
    }

    if (parent != null && parent.hasNonNull("mnc") || helper.hasHeader("mnc")) {
      JsonNode v$mnc = parent != null && parent.hasNonNull("mnc") ? parent.get("mnc") : helper.getHeader("mnc");
      vv$mnc = v$mnc.asInt();
    } else {
      vv$mnc = 0;
    }
    if (vv$mnc != 0) {
      builder.mnc(vv$mnc);
    }

    // Only the fields that passed their null or zero checks were set; the result is returned as
    // BaseEvent.
    return builder.build();
  }

}
