/*
 * Builds a CurrentGsmCell event from one JSON object with the same lookup scheme as the CDMA
 * parser. Each field is read from the node if present and non-null, else from a helper header with
 * the bare key. Each missing nested group is taken from a typed value on the helper or from
 * expandMacro. The source, timeContext and tags groups are assembled first, then sequenceNumber
 * and the cell integers cid, lac and psc. Zero-valued top-level numbers and null groups are not
 * set on the builder.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CurrentGsmCell;
import ru.yandex.se.log.CurrentGsmCell$Builder;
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

/**
 * Has no fields, so the only state a call touches is the node, the helper and its own builder.
 */
public class CurrentGsmCellJsonDeser2 {
  /**
   * A null node is tolerated by relying on headers and helper fallbacks. The helper is
   * dereferenced unconditionally, so it must be non-null.
   */
  public static BaseEvent parseCurrentGsmCell(final JsonNode node, final ParsingHelper helper) {
    final CurrentGsmCell$Builder builder = new CurrentGsmCell$Builder();
    final SysSource source;
    // A "source" header enters the group only when the node lacks a non-null "source".
    if (((node != null && node.hasNonNull("source")) || helper.hasHeader("source"))) {
      final JsonNode node_source = ((node != null && node.hasNonNull("source")) ? node.get("source") : helper.getHeader("source"));
      final UserId sub_source;
      // A "sender" header is consulted even when the node's source has no sender, so a header can
      // complete an otherwise empty source.
      if (((node_source != null && node_source.hasNonNull("sender")) || helper.hasHeader("sender"))) {
        final JsonNode node_sender = ((node_source != null && node_source.hasNonNull("sender")) ? node_source.get("sender") : helper.getHeader("sender"));
        final UniversalUserId some_universal;
        // Each id is looked up on its own, so any subset may come from the sender node and the
        // rest from headers. Ids found in neither place are null.
        if (((node_sender != null && node_sender.hasNonNull("uuid")) || helper.hasHeader("uuid"))) {
          final JsonNode sub_node_sender = ((node_sender != null && node_sender.hasNonNull("uuid")) ? node_sender.get("uuid") : helper.getHeader("uuid"));
          some_universal = new UniversalUserId(sub_node_sender.asText());
        } else {
          some_universal = null;
        }
        final YandexUserId some_yandex;
        if (((node_sender != null && node_sender.hasNonNull("yuid")) || helper.hasHeader("yuid"))) {
          final JsonNode sub_node_sender = ((node_sender != null && node_sender.hasNonNull("yuid")) ? node_sender.get("yuid") : helper.getHeader("yuid"));
          some_yandex = new YandexUserId(sub_node_sender.asText());
        } else {
          some_yandex = null;
        }
        final PlatformId some_platform;
        if (((node_sender != null && node_sender.hasNonNull("pid")) || helper.hasHeader("pid"))) {
          final JsonNode sub_node_sender = ((node_sender != null && node_sender.hasNonNull("pid")) ? node_sender.get("pid") : helper.getHeader("pid"));
          some_platform = new PlatformId(sub_node_sender.asText());
        } else {
          some_platform = null;
        }
        final DeviceId some_device;
        if (((node_sender != null && node_sender.hasNonNull("did")) || helper.hasHeader("did"))) {
          final JsonNode sub_node_sender = ((node_sender != null && node_sender.hasNonNull("did")) ? node_sender.get("did") : helper.getHeader("did"));
          some_device = new DeviceId(sub_node_sender.asText());
        } else {
          some_device = null;
        }
        final FlashId some_flash;
        if (((node_sender != null && node_sender.hasNonNull("fuid")) || helper.hasHeader("fuid"))) {
          final JsonNode sub_node_sender = ((node_sender != null && node_sender.hasNonNull("fuid")) ? node_sender.get("fuid") : helper.getHeader("fuid"));
          some_flash = new FlashId(sub_node_sender.asText());
        } else {
          some_flash = null;
        }
        final PlatformId2 some_platform2;
        if (((node_sender != null && node_sender.hasNonNull("pid2")) || helper.hasHeader("pid2"))) {
          final JsonNode sub_node_sender = ((node_sender != null && node_sender.hasNonNull("pid2")) ? node_sender.get("pid2") : helper.getHeader("pid2"));
          some_platform2 = new PlatformId2(sub_node_sender.asText());
        } else {
          some_platform2 = null;
        }
        // An empty sender still produces a UserId with all ids null instead of triggering the
        // helper fallback.
        sub_source = new UserId(some_universal, some_yandex, some_platform, some_device, some_flash, some_platform2);
      } else {
        // The fallback context is the source node, so a macro is expanded against the level that
        // lacked sender.
        sub_source = helper.hasType(UserId.class, "sender") ? helper.getType(UserId.class, "sender") : helper.expandMacro(UserId.class, node_source);
      }
      // A constructor never yields null, so when source was found the builder always receives a
      // SysSource, even with a null sender.
      source = new SysSource(sub_source);
    } else {
      source = helper.hasType(SysSource.class, "source") ? helper.getType(SysSource.class, "source") : helper.expandMacro(SysSource.class, node);
    }
    if (source != null) {
      builder.source(source);
    }
    final TimeContext timeContext;
    // Only the "timeContext" key decides this branch. With no timeContext in the node and no
    // "timeContext" header, the helper fallback runs even if a "timestamp" header exists, and that
    // header is then not read here.
    if (((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext"))) {
      final JsonNode node_timeContext = ((node != null && node.hasNonNull("timeContext")) ? node.get("timeContext") : helper.getHeader("timeContext"));
      final Timestamp timestamp;
      if (((node_timeContext != null && node_timeContext.hasNonNull("timestamp")) || helper.hasHeader("timestamp"))) {
        final JsonNode sub_node_timeContext = ((node_timeContext != null && node_timeContext.hasNonNull("timestamp")) ? node_timeContext.get("timestamp") : helper.getHeader("timestamp"));
        // asLong converts numeric text. Text that is not a number yields 0, giving a Timestamp of
        // 0 rather than null.
        timestamp = new Timestamp(sub_node_timeContext.asLong());
      } else {
        timestamp = null;
      }
      final TimeZone tz;
      if (((node_timeContext != null && node_timeContext.hasNonNull("tz")) || helper.hasHeader("tz"))) {
        final JsonNode sub_node_timeContext = ((node_timeContext != null && node_timeContext.hasNonNull("tz")) ? node_timeContext.get("tz") : helper.getHeader("tz"));
        tz = new TimeZone(sub_node_timeContext.asText());
      } else {
        tz = null;
      }
      // TimeContext is built from whatever parts were found, possibly both null.
      timeContext = new TimeContext(timestamp, tz);
    } else {
      timeContext = helper.hasType(TimeContext.class, "timeContext") ? helper.getType(TimeContext.class, "timeContext") : helper.expandMacro(TimeContext.class, node);
    }
    if (timeContext != null) {
      builder.timeContext(timeContext);
    }
    final EventTagType tags;
    if (((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags"))) {
      final JsonNode node_tags = ((node != null && node.hasNonNull("tags")) ? node.get("tags") : helper.getHeader("tags"));
      final Version version;
      if (((node_tags != null && node_tags.hasNonNull("version")) || helper.hasHeader("version"))) {
        final JsonNode node_version = ((node_tags != null && node_tags.hasNonNull("version")) ? node_tags.get("version") : helper.getHeader("version"));
        final int major_version;
        // A missing version number defaults to 0 and is still passed on. A version object holding
        // only majorVersion 3 becomes Version(3, 0, 0, 0, tag).
        if (((node_version != null && node_version.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion"))) {
          final JsonNode sub_node_version = ((node_version != null && node_version.hasNonNull("majorVersion")) ? node_version.get("majorVersion") : helper.getHeader("majorVersion"));
          major_version = sub_node_version.asInt();
        } else {
          major_version = 0;
        }
        final int minor_version;
        if (((node_version != null && node_version.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion"))) {
          final JsonNode sub_node_version = ((node_version != null && node_version.hasNonNull("minorVersion")) ? node_version.get("minorVersion") : helper.getHeader("minorVersion"));
          minor_version = sub_node_version.asInt();
        } else {
          minor_version = 0;
        }
        final int revision;
        if (((node_version != null && node_version.hasNonNull("revision")) || helper.hasHeader("revision"))) {
          final JsonNode sub_node_version = ((node_version != null && node_version.hasNonNull("revision")) ? node_version.get("revision") : helper.getHeader("revision"));
          revision = sub_node_version.asInt();
        } else {
          revision = 0;
        }
        final int build;
        if (((node_version != null && node_version.hasNonNull("build")) || helper.hasHeader("build"))) {
          final JsonNode sub_node_version = ((node_version != null && node_version.hasNonNull("build")) ? node_version.get("build") : helper.getHeader("build"));
          build = sub_node_version.asInt();
        } else {
          build = 0;
        }
        final VersionTag versionTag;
        if (((node_version != null && node_version.hasNonNull("versionTag")) || helper.hasHeader("versionTag"))) {
          final JsonNode node_versionTag = ((node_version != null && node_version.hasNonNull("versionTag")) ? node_version.get("versionTag") : helper.getHeader("versionTag"));
          final VersionMeta some_tagType;
          if (((node_versionTag != null && node_versionTag.hasNonNull("tagType")) || helper.hasHeader("tagType"))) {
            final JsonNode sub_node_versionTag = ((node_versionTag != null && node_versionTag.hasNonNull("tagType")) ? node_versionTag.get("tagType") : helper.getHeader("tagType"));
            some_tagType = VersionMeta.valueOf(sub_node_versionTag.asText().toUpperCase(java.util.Locale.ROOT));
          } else {
            some_tagType = null;
          }
          final int some_tagIndex;
          if (((node_versionTag != null && node_versionTag.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex"))) {
            final JsonNode sub_node_versionTag = ((node_versionTag != null && node_versionTag.hasNonNull("tagIndex")) ? node_versionTag.get("tagIndex") : helper.getHeader("tagIndex"));
            some_tagIndex = sub_node_versionTag.asInt();
          } else {
            some_tagIndex = 0;
          }
          versionTag = new VersionTag(some_tagType, some_tagIndex);
        } else {
          // With no versionTag, the helper fallback receives node_version as context.
          versionTag = helper.hasType(VersionTag.class, "versionTag") ? helper.getType(VersionTag.class, "versionTag") : helper.expandMacro(VersionTag.class, node_version);
        }
        version = new Version(major_version, minor_version, revision, build, versionTag);
      } else {
        // With no version, node_tags is the fallback context.
        version = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version") : helper.expandMacro(Version.class, node_tags);
      }
      final boolean deprecated;
      if (((node_tags != null && node_tags.hasNonNull("deprecated")) || helper.hasHeader("deprecated"))) {
        final JsonNode sub_node_tags = ((node_tags != null && node_tags.hasNonNull("deprecated")) ? node_tags.get("deprecated") : helper.getHeader("deprecated"));
        // A missing deprecated flag reads as false.
        deprecated = sub_node_tags.asBoolean();
      } else {
        deprecated = false;
      }
      final EventPriority priority;
      if (((node_tags != null && node_tags.hasNonNull("priority")) || helper.hasHeader("priority"))) {
        final JsonNode sub_node_tags = ((node_tags != null && node_tags.hasNonNull("priority")) ? node_tags.get("priority") : helper.getHeader("priority"));
        // The priority integer is wrapped only when the key or header exists, and otherwise
        // EventTagType receives null.
        priority = new EventPriority(sub_node_tags.asInt());
      } else {
        priority = null;
      }
      tags = new EventTagType(version, deprecated, priority);
    } else {
      // The tags fallback is a typed EventTagType under "tags", else expandMacro over the event
      // node.
      tags = helper.hasType(EventTagType.class, "tags") ? helper.getType(EventTagType.class, "tags") : helper.expandMacro(EventTagType.class, node);
    }
    if (tags != null) {
      builder.tags(tags);
    }
    final long sequenceNumber;
    if (((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber"))) {
      final JsonNode node_sequenceNumber = ((node != null && node.hasNonNull("sequenceNumber")) ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber"));
      sequenceNumber = node_sequenceNumber.asLong();
    } else {
      sequenceNumber = 0;
    }
    // A sequenceNumber of 0 is treated as not given and never set on the builder.
    if (sequenceNumber != 0) {
      builder.sequenceNumber(sequenceNumber);
    }
    final int cid;
    if (((node != null && node.hasNonNull("cid")) || helper.hasHeader("cid"))) {
      final JsonNode node_cid = ((node != null && node.hasNonNull("cid")) ? node.get("cid") : helper.getHeader("cid"));
      cid = node_cid.asInt();
    } else {
      cid = 0;
    }
    // The cell integers use 0 as "not given". An explicit "cid":0, a missing cid and a non-numeric
    // value all leave cid unset on the builder.
    if (cid != 0) {
      builder.cid(cid);
    }
    final int lac;
    if (((node != null && node.hasNonNull("lac")) || helper.hasHeader("lac"))) {
      final JsonNode node_lac = ((node != null && node.hasNonNull("lac")) ? node.get("lac") : helper.getHeader("lac"));
      lac = node_lac.asInt();
    } else {
      lac = 0;
    }
    // lac follows the same zero rule as cid, with its header fallback under the bare key "lac".
    if (lac != 0) {
      builder.lac(lac);
    }
    final int psc;
    if (((node != null && node.hasNonNull("psc")) || helper.hasHeader("psc"))) {
      final JsonNode node_psc = ((node != null && node.hasNonNull("psc")) ? node.get("psc") : helper.getHeader("psc"));
      psc = node_psc.asInt();
    } else {
      psc = 0;
    }
    // psc follows the same rule, so a psc of 0 cannot be set through this parser.
    if (psc != 0) {
      builder.psc(psc);
    }
    // The built event carries only the fields set above, and everything else keeps the builder's
    // value.
    return builder.build();
  }
}
