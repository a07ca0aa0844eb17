/*
 * Builds an LTE cell info event from a JSON object with the same lookup order the GSM parser uses.
 * A key missing or null in the object falls back to the helper header of the same bare name. A
 * nested structure found in neither place falls back to a registered type, then to a macro
 * expansion of its enclosing node. parseCellInfoGsmEvent's counterpart here,
 * parseCellInfoLteEvent, fills source, timeContext and tags, then the numbers sequenceNumber, dB,
 * identity, timingAdvance, mcc, mnc, pcid and tac. Each number is set only when non-zero.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CellInfoLteEvent$Builder;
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

public class CellInfoLteEventJsonDeser2 {
  /**
   * Produces the event from parent, which may be null, and helper. helper is only consulted for
   * keys the JSON lacks, but any such gap dereferences it.
   */
  public static BaseEvent parseCellInfoLteEvent(JsonNode parent, ParsingHelper helper) {
    // Every local starts at a placeholder that the branches below overwrite before any read, so
    // the declaration order and initial values carry no meaning.
    EventTagType vv$tags = null;
    int vv$tac = 0;
    CellInfoLteEvent$Builder builder = new CellInfoLteEvent$Builder();
    VersionMeta vv$tags$version$versionTag$tagType = null;
    UserId vv$source$sender = null;
    SysSource vv$source = null;
    VersionTag vv$tags$version$versionTag = null;
    YandexUserId vv$source$sender$yuid = null;
    long vv$sequenceNumber = 0;
    Timestamp vv$timeContext$timestamp = null;
    int vv$tags$version$build = 0;
    DeviceId vv$source$sender$did = null;
    PlatformId vv$source$sender$pid = null;
    int vv$pcid = 0;
    TimeZone vv$timeContext$tz = null;
    int vv$identity = 0;
    int vv$tags$version$majorVersion = 0;
    Version vv$tags$version = null;
    int vv$timingAdvance = 0;
    UniversalUserId vv$source$sender$uuid = null;
    TimeContext vv$timeContext = null;
    EventPriority vv$tags$priority = null;
    int vv$tags$version$minorVersion = 0;
    PlatformId2 vv$source$sender$pid2 = null;
    int vv$tags$version$revision = 0;
    boolean vv$tags$deprecated = false;
    FlashId vv$source$sender$fuid = null;
    int vv$mnc = 0;
    int vv$tags$version$versionTag$tagIndex = 0;
    int vv$dB = 0;
    int vv$mcc = 0;
    // The test parses as (parent has non-null source) || (source header exists). When both hold,
    // the ternary on the next line takes the JSON node.
    if (parent != null && parent.hasNonNull("source") || helper.hasHeader("source")) {
      JsonNode v$source = parent != null && parent.hasNonNull("source") ? parent.get("source") : helper.getHeader("source");
      // Lookups inside source also fall back to headers by leaf name, so a header sender is used
      // no matter which structure asks for it.
      if (v$source != null && v$source.hasNonNull("sender") || helper.hasHeader("sender")) {
        JsonNode v$source$sender = v$source != null && v$source.hasNonNull("sender") ? v$source.get("sender") : helper.getHeader("sender");
        // The six sender ids are resolved independently. A mix is possible, for example uuid from
        // the JSON and did from a header, with the rest null.
        if (v$source$sender != null && v$source$sender.hasNonNull("uuid") || helper.hasHeader("uuid")) {
          JsonNode v$source$sender$uuid = v$source$sender != null && v$source$sender.hasNonNull("uuid") ? v$source$sender.get("uuid") : helper.getHeader("uuid");
          // asText accepts any node kind, so a numeric id is stored as its decimal text.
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
        // The UserId exists even if every id is null, so the sender is never null on this path.
        vv$source$sender = new UserId(vv$source$sender$uuid, vv$source$sender$yuid, vv$source$sender$pid, vv$source$sender$did, vv$source$sender$fuid, vv$source$sender$pid2);
      } else {
        // Used only when the sender is found neither under source nor as a header. A registered
        // sender type beats macro expansion of the source node.
        if (helper.hasType(UserId.class, "sender")) {
          vv$source$sender = helper.getType(UserId.class, "sender");
        } else {
          vv$source$sender = helper.expandMacro(UserId.class, v$source);
        }
      }
      // SysSource can end up wrapping a null sender when the type or macro lookup yields one.
      vv$source = new SysSource(vv$source$sender);
    } else {
      if (helper.hasType(SysSource.class, "source")) {
        vv$source = helper.getType(SysSource.class, "source");
      } else {
        // The macro receives the raw parent here, null included, because no source node exists to
        // pass.
        vv$source = helper.expandMacro(SysSource.class, parent);
      }
    }
    // Skipping null keeps builder.source from ever being called with null.
    if (vv$source != null) {
      builder.source(vv$source);
    }

    // timeContext follows the same order: JSON node, then header node, then registered type, then
    // macro.
    if (parent != null && parent.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
      JsonNode v$timeContext = parent != null && parent.hasNonNull("timeContext") ? parent.get("timeContext") : helper.getHeader("timeContext");
      if (v$timeContext != null && v$timeContext.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
        JsonNode v$timeContext$timestamp = v$timeContext != null && v$timeContext.hasNonNull("timestamp") ? v$timeContext.get("timestamp") : helper.getHeader("timestamp");
        // asLong keeps 64-bit timestamps intact; text that Jackson cannot parse becomes 0 rather
        // than an error.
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
      // Both parts may be null and the TimeContext is still built.
      vv$timeContext = new TimeContext(vv$timeContext$timestamp, vv$timeContext$tz);
    } else {
      // A registered timeContext type is tried before expanding a macro from parent.
      if (helper.hasType(TimeContext.class, "timeContext")) {
        vv$timeContext = helper.getType(TimeContext.class, "timeContext");
      } else {
        vv$timeContext = helper.expandMacro(TimeContext.class, parent);
      }
    }
    if (vv$timeContext != null) {
      builder.timeContext(vv$timeContext);
    }

    // The tags structure nests three levels (tags, version, versionTag), and each level repeats
    // the JSON-then-header-then-type-then-macro order.
    if (parent != null && parent.hasNonNull("tags") || helper.hasHeader("tags")) {
      JsonNode v$tags = parent != null && parent.hasNonNull("tags") ? parent.get("tags") : helper.getHeader("tags");
      // Headers are keyed by leaf name only, so a header named version is used even when it was
      // not intended for tags.
      if (v$tags != null && v$tags.hasNonNull("version") || helper.hasHeader("version")) {
        JsonNode v$tags$version = v$tags != null && v$tags.hasNonNull("version") ? v$tags.get("version") : helper.getHeader("version");
        // Each of the four version numbers defaults to 0 when absent. For
        // {"majorVersion":3,"revision":1} the result is Version(3, 0, 1, 0, tag).
        if (v$tags$version != null && v$tags$version.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
          JsonNode v$tags$version$majorVersion = v$tags$version != null && v$tags$version.hasNonNull("majorVersion") ? v$tags$version.get("majorVersion") : helper.getHeader("majorVersion");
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
        // versionTag is resolved before Version is constructed because the Version constructor
        // takes it as its last argument.
        if (v$tags$version != null && v$tags$version.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
          JsonNode v$tags$version$versionTag = v$tags$version != null && v$tags$version.hasNonNull("versionTag") ? v$tags$version.get("versionTag") : helper.getHeader("versionTag");
          if (v$tags$version$versionTag != null && v$tags$version$versionTag.hasNonNull("tagType") || helper.hasHeader("tagType")) {
            JsonNode v$tags$version$versionTag$tagType = v$tags$version$versionTag != null && v$tags$version$versionTag.hasNonNull("tagType") ? v$tags$version$versionTag.get("tagType") : helper.getHeader("tagType");
            // The input is case-insensitive because it is upper-cased with Locale.ROOT before
            // Enum.valueOf. A name matching no VersionMeta constant throws
            // IllegalArgumentException out of the parse.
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
          // When no versionTag exists as a node or header, a registered versionTag type is used,
          // or else a macro expanded from the version node.
          if (helper.hasType(VersionTag.class, "versionTag")) {
            vv$tags$version$versionTag = helper.getType(VersionTag.class, "versionTag");
          } else {
            vv$tags$version$versionTag = helper.expandMacro(VersionTag.class, v$tags$version);
          }
        }
        // Absent version numbers arrive here as 0, and the tag as whatever the lookup produced,
        // possibly null.
        vv$tags$version = new Version(vv$tags$version$majorVersion, vv$tags$version$minorVersion, vv$tags$version$revision, vv$tags$version$build, vv$tags$version$versionTag);
      } else {
        if (helper.hasType(Version.class, "version")) {
          vv$tags$version = helper.getType(Version.class, "version");
        } else {
          vv$tags$version = helper.expandMacro(Version.class, v$tags);
        }
      }
      // deprecated is resolved from tags whether or not version was found.
      if (v$tags != null && v$tags.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
        JsonNode v$tags$deprecated = v$tags != null && v$tags.hasNonNull("deprecated") ? v$tags.get("deprecated") : helper.getHeader("deprecated");
        // Jackson's asBoolean returns true for the text true or a non-zero number, and false for
        // anything else.
        vv$tags$deprecated = v$tags$deprecated.asBoolean();
      } else {
        vv$tags$deprecated = false;
      }
      if (v$tags != null && v$tags.hasNonNull("priority") || helper.hasHeader("priority")) {
        JsonNode v$tags$priority = v$tags != null && v$tags.hasNonNull("priority") ? v$tags.get("priority") : helper.getHeader("priority");
        // A present priority is wrapped even when it is 0; only a missing one leaves null.
        vv$tags$priority = new EventPriority(v$tags$priority.asInt());
      } else {
        vv$tags$priority = null;
      }
      // EventTagType receives the version, possibly null, together with the deprecated flag and
      // the priority.
      vv$tags = new EventTagType(vv$tags$version, vv$tags$deprecated, vv$tags$priority);
    } else {
      // With no tags node or header, a registered tags type is tried, then a macro expanded from
      // parent.
      if (helper.hasType(EventTagType.class, "tags")) {
        vv$tags = helper.getType(EventTagType.class, "tags");
      } else {
        vv$tags = helper.expandMacro(EventTagType.class, parent);
      }
    }
    if (vv$tags != null) {
      builder.tags(vv$tags);
    }

    // sequenceNumber is read with asLong, so values above the int range are kept.
    if (parent != null && parent.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
      JsonNode v$sequenceNumber = parent != null && parent.hasNonNull("sequenceNumber") ? parent.get("sequenceNumber") : helper.getHeader("sequenceNumber");
      vv$sequenceNumber = v$sequenceNumber.asLong();
    } else {
      vv$sequenceNumber = 0;
    }
    // A sequenceNumber of 0, given or defaulted, is not passed to the builder.
    if (vv$sequenceNumber != 0) {
      builder.sequenceNumber(vv$sequenceNumber);
    }

    // dB and each number after it are read with asInt. A text value such as "12" is parsed to 12,
    // and unparseable text becomes 0.
    if (parent != null && parent.hasNonNull("dB") || helper.hasHeader("dB")) {
      JsonNode v$dB = parent != null && parent.hasNonNull("dB") ? parent.get("dB") : helper.getHeader("dB");
      vv$dB = v$dB.asInt();
    } else {
      vv$dB = 0;
    }
    if (vv$dB != 0) {
      builder.dB(vv$dB);
    }

    // identity, like the other numbers, also accepts a header of the same bare name when the JSON
    // lacks it.
    if (parent != null && parent.hasNonNull("identity") || helper.hasHeader("identity")) {
      JsonNode v$identity = parent != null && parent.hasNonNull("identity") ? parent.get("identity") : helper.getHeader("identity");
      vv$identity = v$identity.asInt();
    } else {
      vv$identity = 0;
    }
    // An explicit identity of 0 is indistinguishable from a missing one and is not set on the
    // builder.
    if (vv$identity != 0) {
      builder.identity(vv$identity);
    }

    // Negative values pass the non-zero test, so a timingAdvance of -1 is set on the builder.
    if (parent != null && parent.hasNonNull("timingAdvance") || helper.hasHeader("timingAdvance")) {
      JsonNode v$timingAdvance = parent != null && parent.hasNonNull("timingAdvance") ? parent.get("timingAdvance") : helper.getHeader("timingAdvance");
      vv$timingAdvance = v$timingAdvance.asInt();
    } else {
      vv$timingAdvance = 0;
    }
    if (vv$timingAdvance != 0) {
      builder.timingAdvance(vv$timingAdvance);
    }

    // mcc and mnc are looked up under the same keys as in the GSM parser, so a shared header would
    // feed both event kinds.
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

    // pcid and tac repeat the skip-zero pattern; a value of 0 never reaches the builder.
    if (parent != null && parent.hasNonNull("pcid") || helper.hasHeader("pcid")) {
      JsonNode v$pcid = parent != null && parent.hasNonNull("pcid") ? parent.get("pcid") : helper.getHeader("pcid");
      vv$pcid = v$pcid.asInt();
    } else {
      vv$pcid = 0;
    }
    if (vv$pcid != 0) {
      builder.pcid(vv$pcid);
    }

    if (parent != null && parent.hasNonNull("tac") || helper.hasHeader("tac")) {
      JsonNode v$tac = parent != null && parent.hasNonNull("tac") ? parent.get("tac") : helper.getHeader("tac");
      vv$tac = v$tac.asInt();
    } else {
      vv$tac = 0;
    }
    if (vv$tac != 0) {
      builder.tac(vv$tac);
    }

    // Only values that passed their null or zero checks reached the builder; the built event is
    // returned as BaseEvent.
    return builder.build();
  }

}
