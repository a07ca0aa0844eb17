/*
 * Turns one JSON object into a CurrentCdmaCell event by reading each field, passing it to a
 * CurrentCdmaCell$Builder, and then building. Every field is looked up first in the node and
 * otherwise among the helper's headers by its bare key, including fields nested under source,
 * timeContext and tags. This lets a header supply a value anywhere in the tree. A nested group
 * found in neither place is taken from a typed value registered on the helper, or else from the
 * helper's expandMacro. Top-level numeric fields equal to zero and null groups are not handed to
 * the builder, so the builder's own values stay in place for them.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CurrentCdmaCell;
import ru.yandex.se.log.CurrentCdmaCell$Builder;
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
 * A holder for one static parse method with no fields, so a call touches only the node, the helper
 * and its own builder.
 */
public class CurrentCdmaCellJsonDeser2 {
  /**
   * The node may be null, because every presence check guards it, and then all values come from
   * headers, typed values or macros. The helper is called unconditionally, so it must be non-null.
   * The result is whatever the builder builds, returned as a BaseEvent.
   */
  public static BaseEvent parseCurrentCdmaCell(final JsonNode node, final ParsingHelper helper) {
    final CurrentCdmaCell$Builder builder = new CurrentCdmaCell$Builder();
    final SysSource source;
    // A non-null "source" in the node wins, and otherwise a "source" header is used. A JSON null
    // counts as absent because hasNonNull is false for it.
    if (((node != null && node.hasNonNull("source")) || helper.hasHeader("source"))) {
      final JsonNode node_source = ((node != null && node.hasNonNull("source")) ? node.get("source") : helper.getHeader("source"));
      final UserId sub_source;
      // The null guard on node_source stays because the value may have come from getHeader and is
      // used as is.
      if (((node_source != null && node_source.hasNonNull("sender")) || helper.hasHeader("sender"))) {
        final JsonNode node_sender = ((node_source != null && node_source.hasNonNull("sender")) ? node_source.get("sender") : helper.getHeader("sender"));
        final UniversalUserId some_universal;
        // Each sender id follows the same rule: the nested key, else a header with the bare key.
        // Example: node {"source":{"sender":{"uuid":"u1"}}} plus a "did" header gives a UserId
        // with uuid from the node, did from the header, and the other four ids null.
        if (((node_sender != null && node_sender.hasNonNull("uuid")) || helper.hasHeader("uuid"))) {
          final JsonNode sub_node_sender = ((node_sender != null && node_sender.hasNonNull("uuid")) ? node_sender.get("uuid") : helper.getHeader("uuid"));
          // asText turns a number into its decimal text, so {"uuid":42} yields "42".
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
        // A sender with none of the six keys and no matching headers still yields a UserId whose
        // ids are all null, rather than taking the fallback.
        sub_source = new UserId(some_universal, some_yandex, some_platform, some_device, some_flash, some_platform2);
      } else {
        // Without a sender, a UserId registered with the helper under "sender" is preferred.
        // Otherwise expandMacro receives node_source, the level that lacked the key, not the event
        // node.
        sub_source = helper.hasType(UserId.class, "sender") ? helper.getType(UserId.class, "sender") : helper.expandMacro(UserId.class, node_source);
      }
      // SysSource is constructed even when sub_source is null, so once "source" was found the null
      // check below always passes.
      source = new SysSource(sub_source);
    } else {
      // The fallback receives the whole event node, which may be null.
      source = helper.hasType(SysSource.class, "source") ? helper.getType(SysSource.class, "source") : helper.expandMacro(SysSource.class, node);
    }
    // Only the fallback branch can make source null, and a null leaves the builder's source
    // untouched.
    if (source != null) {
      builder.source(source);
    }
    final TimeContext timeContext;
    if (((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext"))) {
      final JsonNode node_timeContext = ((node != null && node.hasNonNull("timeContext")) ? node.get("timeContext") : helper.getHeader("timeContext"));
      final Timestamp timestamp;
      if (((node_timeContext != null && node_timeContext.hasNonNull("timestamp")) || helper.hasHeader("timestamp"))) {
        final JsonNode sub_node_timeContext = ((node_timeContext != null && node_timeContext.hasNonNull("timestamp")) ? node_timeContext.get("timestamp") : helper.getHeader("timestamp"));
        // asLong parses numeric text, so "1700" becomes 1700. Non-numeric text gives 0, which
        // still becomes a Timestamp rather than null. tz is kept as raw text.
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
      // TimeContext is built whenever timeContext was found, even if both parts are null.
      timeContext = new TimeContext(timestamp, tz);
    } else {
      // This uses the same fallback order as source: first a typed value under "timeContext", then
      // expandMacro on the event node.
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
        // Version parts are primitives, so a missing key becomes 0 and is still passed to Version.
        // Unlike the top-level fields below, these zeros are not filtered.
        final int major_version;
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
            // The text is upper-cased with Locale.ROOT before valueOf, so "beta" and "BETA" look
            // up the same name. The result also does not change with the default locale, for
            // example a Turkish one.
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
          // A missing versionTag falls back with node_version as context, which keeps each
          // fallback at the level that lacked the key.
          versionTag = helper.hasType(VersionTag.class, "versionTag") ? helper.getType(VersionTag.class, "versionTag") : helper.expandMacro(VersionTag.class, node_version);
        }
        version = new Version(major_version, minor_version, revision, build, versionTag);
      } else {
        // A missing version falls back with node_tags as context.
        version = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version") : helper.expandMacro(Version.class, node_tags);
      }
      final boolean deprecated;
      if (((node_tags != null && node_tags.hasNonNull("deprecated")) || helper.hasHeader("deprecated"))) {
        final JsonNode sub_node_tags = ((node_tags != null && node_tags.hasNonNull("deprecated")) ? node_tags.get("deprecated") : helper.getHeader("deprecated"));
        // The deprecated flag defaults to false when neither the node nor a header has it.
        deprecated = sub_node_tags.asBoolean();
      } else {
        deprecated = false;
      }
      final EventPriority priority;
      if (((node_tags != null && node_tags.hasNonNull("priority")) || helper.hasHeader("priority"))) {
        final JsonNode sub_node_tags = ((node_tags != null && node_tags.hasNonNull("priority")) ? node_tags.get("priority") : helper.getHeader("priority"));
        // A priority is wrapped only when present, and otherwise null reaches EventTagType.
        priority = new EventPriority(sub_node_tags.asInt());
      } else {
        priority = null;
      }
      tags = new EventTagType(version, deprecated, priority);
    } else {
      // As with the other groups, a typed value under "tags" is preferred over expandMacro on the
      // event node.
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
    // Zero doubles as "absent". A sequenceNumber of 0 is never set on the builder, whether it was
    // missing, explicit or produced by asLong from non-numeric text.
    if (sequenceNumber != 0) {
      builder.sequenceNumber(sequenceNumber);
    }
    final int bid;
    if (((node != null && node.hasNonNull("bid")) || helper.hasHeader("bid"))) {
      final JsonNode node_bid = ((node != null && node.hasNonNull("bid")) ? node.get("bid") : helper.getHeader("bid"));
      bid = node_bid.asInt();
    } else {
      bid = 0;
    }
    if (bid != 0) {
      builder.bid(bid);
    }
    final double latitude;
    if (((node != null && node.hasNonNull("latitude")) || helper.hasHeader("latitude"))) {
      final JsonNode node_latitude = ((node != null && node.hasNonNull("latitude")) ? node.get("latitude") : helper.getHeader("latitude"));
      latitude = node_latitude.asDouble();
    } else {
      latitude = 0;
    }
    // The zero test also drops a real 0.0 latitude and, since -0.0 == 0 in Java, -0.0 as well. NaN
    // compares unequal to 0 and is passed through. The longitude test below behaves the same way.
    if (latitude != 0) {
      builder.latitude(latitude);
    }
    final double longitude;
    if (((node != null && node.hasNonNull("longitude")) || helper.hasHeader("longitude"))) {
      final JsonNode node_longitude = ((node != null && node.hasNonNull("longitude")) ? node.get("longitude") : helper.getHeader("longitude"));
      longitude = node_longitude.asDouble();
    } else {
      longitude = 0;
    }
    if (longitude != 0) {
      builder.longitude(longitude);
    }
    final int nid;
    if (((node != null && node.hasNonNull("nid")) || helper.hasHeader("nid"))) {
      final JsonNode node_nid = ((node != null && node.hasNonNull("nid")) ? node.get("nid") : helper.getHeader("nid"));
      nid = node_nid.asInt();
    } else {
      nid = 0;
    }
    if (nid != 0) {
      builder.nid(nid);
    }
    final int sid;
    if (((node != null && node.hasNonNull("sid")) || helper.hasHeader("sid"))) {
      final JsonNode node_sid = ((node != null && node.hasNonNull("sid")) ? node.get("sid") : helper.getHeader("sid"));
      sid = node_sid.asInt();
    } else {
      sid = 0;
    }
    if (sid != 0) {
      builder.sid(sid);
    }
    // The builder builds from whichever setters ran. Every field skipped above keeps the builder's
    // value.
    return builder.build();
  }
}
