/*
 * Turns one UI event JSON node into a BaseEvent by filling a UiEvent builder with a source (sender
 * identity plus application), a time context, tags and a sequence number, in that order. Each
 * value is taken from the node or enclosing sub-node when present and non-null, otherwise from the
 * ParsingHelper's header of the same leaf name. Composite values found in neither place come from
 * a helper-registered typed value, then from helper.expandMacro on the parent node. Because
 * headers are keyed by leaf name only, one header such as version can feed both
 * application.version and tags.version.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.UiEvent$Builder;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Stateless: the only state is the builder local to each call and the helper passed in.
 */
public class UiEventJsonDeser2 {
  /**
   * thisJsonNode may be null; each lookup guards against it, leaving headers, helper types and
   * macros as the only sources.
   */
  public static BaseEvent parseUiEvent(JsonNode thisJsonNode, ParsingHelper helper) {
    final ru.yandex.se.log.UiEvent$Builder eventBase = new ru.yandex.se.log.UiEvent$Builder();
    // Unlike the UI-tree parser, the source here is read from the input and may end up null, in
    // which case the builder's own source is left alone.
    UiSource source = null;
    // hasNonNull treats a JSON null like a missing key, so {"source":null} falls through to a
    // source header.
    if ((thisJsonNode != null && thisJsonNode.hasNonNull("source")) || helper.hasHeader("source")) {
      final JsonNode objSubNode_source = (thisJsonNode != null && thisJsonNode.hasNonNull("source")) ? thisJsonNode.get("source") : helper.getHeader("source");
      // The sender is a UserId assembled from six optional identifier strings; each missing
      // identifier stays null rather than defaulting.
      UserId sender = null;
      // This check can be met by a sender header alone, even when source itself came from the
      // node.
      if ((objSubNode_source != null && objSubNode_source.hasNonNull("sender")) || helper.hasHeader("sender")) {
        final JsonNode objSubNode_sender = (objSubNode_source != null && objSubNode_source.hasNonNull("sender")) ? objSubNode_source.get("sender") : helper.getHeader("sender");
        UniversalUserId uuid = null;
        if ((objSubNode_sender != null && objSubNode_sender.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
          // Each identifier is taken with asText, so a number such as 42 becomes the string "42".
          final JsonNode objSubNode_uuid = (objSubNode_sender != null && objSubNode_sender.hasNonNull("uuid")) ? objSubNode_sender.get("uuid") : helper.getHeader("uuid");
          uuid = new UniversalUserId(objSubNode_uuid.asText());
        }
        YandexUserId yuid = null;
        if ((objSubNode_sender != null && objSubNode_sender.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
          final JsonNode objSubNode_yuid = (objSubNode_sender != null && objSubNode_sender.hasNonNull("yuid")) ? objSubNode_sender.get("yuid") : helper.getHeader("yuid");
          yuid = new YandexUserId(objSubNode_yuid.asText());
        }
        PlatformId pid = null;
        if ((objSubNode_sender != null && objSubNode_sender.hasNonNull("pid")) || helper.hasHeader("pid")) {
          final JsonNode objSubNode_pid = (objSubNode_sender != null && objSubNode_sender.hasNonNull("pid")) ? objSubNode_sender.get("pid") : helper.getHeader("pid");
          pid = new PlatformId(objSubNode_pid.asText());
        }
        DeviceId did = null;
        if ((objSubNode_sender != null && objSubNode_sender.hasNonNull("did")) || helper.hasHeader("did")) {
          final JsonNode objSubNode_did = (objSubNode_sender != null && objSubNode_sender.hasNonNull("did")) ? objSubNode_sender.get("did") : helper.getHeader("did");
          did = new DeviceId(objSubNode_did.asText());
        }
        FlashId fuid = null;
        if ((objSubNode_sender != null && objSubNode_sender.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
          final JsonNode objSubNode_fuid = (objSubNode_sender != null && objSubNode_sender.hasNonNull("fuid")) ? objSubNode_sender.get("fuid") : helper.getHeader("fuid");
          fuid = new FlashId(objSubNode_fuid.asText());
        }
        PlatformId2 pid2 = null;
        if ((objSubNode_sender != null && objSubNode_sender.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
          final JsonNode objSubNode_pid2 = (objSubNode_sender != null && objSubNode_sender.hasNonNull("pid2")) ? objSubNode_sender.get("pid2") : helper.getHeader("pid2");
          pid2 = new PlatformId2(objSubNode_pid2.asText());
        }
        // Example: sender {"uuid":"u1"} with a yuid header "y1" gives UserId(u1, y1, null, null,
        // null, null), as the inner lookups fall back to headers whatever the origin of sender.
        sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
      } else if (helper.hasType(UserId.class, "sender")) {
        sender = helper.getType(UserId.class, "sender");
      } else { sender = helper.expandMacro(UserId.class, objSubNode_source); }
      // Application collects name, version and type; any of them can be null.
      Application application = null;
      if ((objSubNode_source != null && objSubNode_source.hasNonNull("application")) || helper.hasHeader("application")) {
        final JsonNode objSubNode_application = (objSubNode_source != null && objSubNode_source.hasNonNull("application")) ? objSubNode_source.get("application") : helper.getHeader("application");
        String name = null;
        if ((objSubNode_application != null && objSubNode_application.hasNonNull("name")) || helper.hasHeader("name")) {
          final JsonNode objSubNode_name = (objSubNode_application != null && objSubNode_application.hasNonNull("name")) ? objSubNode_application.get("name") : helper.getHeader("name");
          // asText accepts any value node, so a number such as 3 becomes the name "3".
          name = objSubNode_name.asText();
        }
        Version version = null;
        // The version header checked here is the same one the tags section reads, since header
        // lookup ignores the path.
        if ((objSubNode_application != null && objSubNode_application.hasNonNull("version")) || helper.hasHeader("version")) {
          final JsonNode objSubNode_version = (objSubNode_application != null && objSubNode_application.hasNonNull("version")) ? objSubNode_application.get("version") : helper.getHeader("version");
          // Each numeric part defaults to 0, so {"majorVersion":1,"build":42} gives Version(1, 0,
          // 0, 42, tag).
          int majorVersion = 0;
          if ((objSubNode_version != null && objSubNode_version.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
            final JsonNode objSubNode_majorVersion = (objSubNode_version != null && objSubNode_version.hasNonNull("majorVersion")) ? objSubNode_version.get("majorVersion") : helper.getHeader("majorVersion");
            majorVersion = objSubNode_majorVersion.asInt();
          }
          int minorVersion = 0;
          if ((objSubNode_version != null && objSubNode_version.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
            final JsonNode objSubNode_minorVersion = (objSubNode_version != null && objSubNode_version.hasNonNull("minorVersion")) ? objSubNode_version.get("minorVersion") : helper.getHeader("minorVersion");
            minorVersion = objSubNode_minorVersion.asInt();
          }
          int revision = 0;
          if ((objSubNode_version != null && objSubNode_version.hasNonNull("revision")) || helper.hasHeader("revision")) {
            final JsonNode objSubNode_revision = (objSubNode_version != null && objSubNode_version.hasNonNull("revision")) ? objSubNode_version.get("revision") : helper.getHeader("revision");
            revision = objSubNode_revision.asInt();
          }
          int build = 0;
          if ((objSubNode_version != null && objSubNode_version.hasNonNull("build")) || helper.hasHeader("build")) {
            final JsonNode objSubNode_build = (objSubNode_version != null && objSubNode_version.hasNonNull("build")) ? objSubNode_version.get("build") : helper.getHeader("build");
            build = objSubNode_build.asInt();
          }
          VersionTag versionTag = null;
          if ((objSubNode_version != null && objSubNode_version.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
            final JsonNode objSubNode_versionTag = (objSubNode_version != null && objSubNode_version.hasNonNull("versionTag")) ? objSubNode_version.get("versionTag") : helper.getHeader("versionTag");
            VersionMeta tagType = null;
            if ((objSubNode_versionTag != null && objSubNode_versionTag.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
              final JsonNode objSubNode_tagType = (objSubNode_versionTag != null && objSubNode_versionTag.hasNonNull("tagType")) ? objSubNode_versionTag.get("tagType") : helper.getHeader("tagType");
              // Locale.ROOT upper-casing makes "rc" look up RC regardless of the JVM locale; an
              // unknown name makes valueOf throw IllegalArgumentException, which is not caught and
              // ends the parse.
              tagType = VersionMeta.valueOf(objSubNode_tagType.asText().toUpperCase(java.util.Locale.ROOT));
            }
            int tagIndex = 0;
            if ((objSubNode_versionTag != null && objSubNode_versionTag.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
              final JsonNode objSubNode_tagIndex = (objSubNode_versionTag != null && objSubNode_versionTag.hasNonNull("tagIndex")) ? objSubNode_versionTag.get("tagIndex") : helper.getHeader("tagIndex");
              tagIndex = objSubNode_tagIndex.asInt();
            }
            // An empty versionTag object yields VersionTag(null, 0).
            versionTag = new VersionTag(tagType, tagIndex);
          } else if (helper.hasType(VersionTag.class, "versionTag")) {
            versionTag = helper.getType(VersionTag.class, "versionTag");
          } else { versionTag = helper.expandMacro(VersionTag.class, objSubNode_version); }
          version = new Version(majorVersion, minorVersion, revision, build, versionTag);
        } else if (helper.hasType(Version.class, "version")) {
          version = helper.getType(Version.class, "version");
        } else { version = helper.expandMacro(Version.class, objSubNode_application); }
        ApplicationType type = null;
        if ((objSubNode_application != null && objSubNode_application.hasNonNull("type")) || helper.hasHeader("type")) {
          final JsonNode objSubNode_type = (objSubNode_application != null && objSubNode_application.hasNonNull("type")) ? objSubNode_application.get("type") : helper.getHeader("type");
          // Same case-folded enum lookup as tagType; an unmatched type throws rather than being
          // set to null.
          type = ApplicationType.valueOf(objSubNode_type.asText().toUpperCase(java.util.Locale.ROOT));
        }
        // Built even if every part is null.
        application = new Application(name, version, type);
      } else if (helper.hasType(Application.class, "application")) {
        application = helper.getType(Application.class, "application");
      } else { application = helper.expandMacro(Application.class, objSubNode_source); }
      // Assembled from whatever sender and application resolved, nulls included.
      source = new UiSource(sender, application);
    } else if (helper.hasType(UiSource.class, "source")) {
      source = helper.getType(UiSource.class, "source");
    } else {
      // Only when the event has no source in the node, the headers or the helper types is the
      // macro expanded from the whole event node.
      source = helper.expandMacro(UiSource.class, thisJsonNode);
    }
    // A null source is not passed on, keeping the builder's default.
    if (source != null) {
      eventBase.source(source);
    }
    TimeContext timeContext = null;
    if ((thisJsonNode != null && thisJsonNode.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
      final JsonNode objSubNode_timeContext = (thisJsonNode != null && thisJsonNode.hasNonNull("timeContext")) ? thisJsonNode.get("timeContext") : helper.getHeader("timeContext");
      Timestamp timestamp = null;
      if ((objSubNode_timeContext != null && objSubNode_timeContext.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
        final JsonNode objSubNode_timestamp = (objSubNode_timeContext != null && objSubNode_timeContext.hasNonNull("timestamp")) ? objSubNode_timeContext.get("timestamp") : helper.getHeader("timestamp");
        // Jackson coerces numeric text, so "1700" gives 1700, while non-numeric text gives 0.
        timestamp = new Timestamp(objSubNode_timestamp.asLong());
      }
      TimeZone tz = null;
      if ((objSubNode_timeContext != null && objSubNode_timeContext.hasNonNull("tz")) || helper.hasHeader("tz")) {
        final JsonNode objSubNode_tz = (objSubNode_timeContext != null && objSubNode_timeContext.hasNonNull("tz")) ? objSubNode_timeContext.get("tz") : helper.getHeader("tz");
        tz = new TimeZone(objSubNode_tz.asText());
      }
      // Example: {"timeContext":{}} with no headers gives TimeContext(null, null), not a helper or
      // macro value, because the branch is chosen by the presence of timeContext alone.
      timeContext = new TimeContext(timestamp, tz);
    } else if (helper.hasType(TimeContext.class, "timeContext")) {
      timeContext = helper.getType(TimeContext.class, "timeContext");
    } else {
      timeContext = helper.expandMacro(TimeContext.class, thisJsonNode);
    }
    if (timeContext != null) {
      eventBase.timeContext(timeContext);
    }
    // The tags section repeats the UI-tree parser's logic, including its fallback to headers by
    // leaf name.
    EventTagType tags = null;
    if ((thisJsonNode != null && thisJsonNode.hasNonNull("tags")) || helper.hasHeader("tags")) {
      final JsonNode objSubNode_tags = (thisJsonNode != null && thisJsonNode.hasNonNull("tags")) ? thisJsonNode.get("tags") : helper.getHeader("tags");
      Version version = null;
      // A version header, if present, is used here whenever the tags object lacks its own version,
      // just as it is for application.version.
      if ((objSubNode_tags != null && objSubNode_tags.hasNonNull("version")) || helper.hasHeader("version")) {
        final JsonNode objSubNode_version = (objSubNode_tags != null && objSubNode_tags.hasNonNull("version")) ? objSubNode_tags.get("version") : helper.getHeader("version");
        int majorVersion = 0;
        if ((objSubNode_version != null && objSubNode_version.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
          final JsonNode objSubNode_majorVersion = (objSubNode_version != null && objSubNode_version.hasNonNull("majorVersion")) ? objSubNode_version.get("majorVersion") : helper.getHeader("majorVersion");
          majorVersion = objSubNode_majorVersion.asInt();
        }
        int minorVersion = 0;
        if ((objSubNode_version != null && objSubNode_version.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
          final JsonNode objSubNode_minorVersion = (objSubNode_version != null && objSubNode_version.hasNonNull("minorVersion")) ? objSubNode_version.get("minorVersion") : helper.getHeader("minorVersion");
          minorVersion = objSubNode_minorVersion.asInt();
        }
        int revision = 0;
        if ((objSubNode_version != null && objSubNode_version.hasNonNull("revision")) || helper.hasHeader("revision")) {
          final JsonNode objSubNode_revision = (objSubNode_version != null && objSubNode_version.hasNonNull("revision")) ? objSubNode_version.get("revision") : helper.getHeader("revision");
          revision = objSubNode_revision.asInt();
        }
        int build = 0;
        if ((objSubNode_version != null && objSubNode_version.hasNonNull("build")) || helper.hasHeader("build")) {
          final JsonNode objSubNode_build = (objSubNode_version != null && objSubNode_version.hasNonNull("build")) ? objSubNode_version.get("build") : helper.getHeader("build");
          build = objSubNode_build.asInt();
        }
        VersionTag versionTag = null;
        if ((objSubNode_version != null && objSubNode_version.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
          final JsonNode objSubNode_versionTag = (objSubNode_version != null && objSubNode_version.hasNonNull("versionTag")) ? objSubNode_version.get("versionTag") : helper.getHeader("versionTag");
          VersionMeta tagType = null;
          if ((objSubNode_versionTag != null && objSubNode_versionTag.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
            final JsonNode objSubNode_tagType = (objSubNode_versionTag != null && objSubNode_versionTag.hasNonNull("tagType")) ? objSubNode_versionTag.get("tagType") : helper.getHeader("tagType");
            // Unknown tag names throw from valueOf, stopping the whole event.
            tagType = VersionMeta.valueOf(objSubNode_tagType.asText().toUpperCase(java.util.Locale.ROOT));
          }
          int tagIndex = 0;
          if ((objSubNode_versionTag != null && objSubNode_versionTag.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
            final JsonNode objSubNode_tagIndex = (objSubNode_versionTag != null && objSubNode_versionTag.hasNonNull("tagIndex")) ? objSubNode_versionTag.get("tagIndex") : helper.getHeader("tagIndex");
            tagIndex = objSubNode_tagIndex.asInt();
          }
          versionTag = new VersionTag(tagType, tagIndex);
        } else if (helper.hasType(VersionTag.class, "versionTag")) {
          versionTag = helper.getType(VersionTag.class, "versionTag");
        } else { versionTag = helper.expandMacro(VersionTag.class, objSubNode_version); }
        // Missing numeric parts are 0 here too.
        version = new Version(majorVersion, minorVersion, revision, build, versionTag);
      } else if (helper.hasType(Version.class, "version")) {
        version = helper.getType(Version.class, "version");
      } else { version = helper.expandMacro(Version.class, objSubNode_tags); }
      boolean deprecated = false;
      if ((objSubNode_tags != null && objSubNode_tags.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
        final JsonNode objSubNode_deprecated = (objSubNode_tags != null && objSubNode_tags.hasNonNull("deprecated")) ? objSubNode_tags.get("deprecated") : helper.getHeader("deprecated");
        // An absent deprecated means false; nothing distinguishes it from an explicit false.
        deprecated = objSubNode_deprecated.asBoolean();
      }
      EventPriority priority = null;
      if ((objSubNode_tags != null && objSubNode_tags.hasNonNull("priority")) || helper.hasHeader("priority")) {
        final JsonNode objSubNode_priority = (objSubNode_tags != null && objSubNode_tags.hasNonNull("priority")) ? objSubNode_tags.get("priority") : helper.getHeader("priority");
        // Priority is an object wrapper, so when absent it stays null and reaches EventTagType as
        // null.
        priority = new EventPriority(objSubNode_priority.asInt());
      }
      tags = new EventTagType(version, deprecated, priority);
    } else if (helper.hasType(EventTagType.class, "tags")) {
      tags = helper.getType(EventTagType.class, "tags");
    } else {
      tags = helper.expandMacro(EventTagType.class, thisJsonNode);
    }
    if (tags != null) {
      eventBase.tags(tags);
    }
    // Primitive long with 0 standing for absence.
    long sequenceNumber = 0;
    if ((thisJsonNode != null && thisJsonNode.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
      final JsonNode objSubNode_sequenceNumber = (thisJsonNode != null && thisJsonNode.hasNonNull("sequenceNumber")) ? thisJsonNode.get("sequenceNumber") : helper.getHeader("sequenceNumber");
      // Text that isn't numeric gives 0 here, which the next check treats the same as absence.
      sequenceNumber = objSubNode_sequenceNumber.asLong();
    }
    // Only non-zero values reach the builder, so an explicit sequenceNumber of 0 cannot be told
    // apart from a missing one and the builder default stays.
    if (sequenceNumber != 0) {
      eventBase.sequenceNumber(sequenceNumber);
    }
    // Builds with every section that resolved to a non-null value or a non-zero number.
    return eventBase.build();
  }

}
