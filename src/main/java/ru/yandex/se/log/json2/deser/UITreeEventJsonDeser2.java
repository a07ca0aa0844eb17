/*
 * Turns one UI-tree event JSON node into a BaseEvent by filling a UITreeEvent builder section by
 * section: time context, tags, request id, user id and the tree payload. Each field is looked up
 * first in the node or its enclosing sub-node, then in the ParsingHelper's headers under the same
 * leaf name, so header values fill gaps at any depth. Composite sections found in neither place
 * come from a typed value registered in the helper, and failing that from helper.expandMacro on
 * the parent node. Sections that stay null are never passed to the builder, and build() runs only
 * after every section has been tried.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import ru.yandex.se.log.UITreeEvent$Builder;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.JsonedString;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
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
 * Stateless holder for the one static parse method; all state lives in the local builder and the
 * helper passed in.
 */
public class UITreeEventJsonDeser2 {
  /**
   * thisJsonNode may be null: every lookup checks for null before touching it, so a null node
   * makes all values come from headers, helper types or macro expansion.
   */
  public static BaseEvent parseUITreeEvent(JsonNode thisJsonNode, ParsingHelper helper) {
    final ru.yandex.se.log.UITreeEvent$Builder eventBase = new ru.yandex.se.log.UITreeEvent$Builder();
    // The source is always a fresh, empty ServerSource and is never read from the input.
    final ServerSource objsource = new ServerSource();
    eventBase.source(objsource);
    TimeContext timeContext = null;
    // The presence test uses hasNonNull, so an explicit JSON null counts as absent and falls
    // through to the header of the same name.
    if ((thisJsonNode != null && thisJsonNode.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
      // The node wins over the header when both exist; the same node-else-header choice repeats
      // for every field below.
      final JsonNode objSubNode_timeContext = (thisJsonNode != null && thisJsonNode.hasNonNull("timeContext")) ? thisJsonNode.get("timeContext") : helper.getHeader("timeContext");
      Timestamp timestamp = null;
      if ((objSubNode_timeContext != null && objSubNode_timeContext.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
        final JsonNode objSubNode_timestamp = (objSubNode_timeContext != null && objSubNode_timeContext.hasNonNull("timestamp")) ? objSubNode_timeContext.get("timestamp") : helper.getHeader("timestamp");
        // asLong follows Jackson's coercion: a numeric string such as "1500" becomes 1500, while
        // text that isn't a number yields 0 instead of failing.
        timestamp = new Timestamp(objSubNode_timestamp.asLong());
      }
      TimeZone tz = null;
      if ((objSubNode_timeContext != null && objSubNode_timeContext.hasNonNull("tz")) || helper.hasHeader("tz")) {
        final JsonNode objSubNode_tz = (objSubNode_timeContext != null && objSubNode_timeContext.hasNonNull("tz")) ? objSubNode_timeContext.get("tz") : helper.getHeader("tz");
        tz = new TimeZone(objSubNode_tz.asText());
      }
      // Built even when both parts are missing, giving TimeContext(null, null). Example: node
      // {"timeContext":{"tz":"UTC"}} with a timestamp header of 1000 gives TimeContext(1000,
      // "UTC"), because inner lookups fall back to headers by leaf name alone.
      timeContext = new TimeContext(timestamp, tz);
    } else if (helper.hasType(TimeContext.class, "timeContext")) {
      timeContext = helper.getType(TimeContext.class, "timeContext");
    } else {
      // expandMacro receives the whole event node, not the missing child, so the helper works from
      // the parent; a null result leaves the builder untouched.
      timeContext = helper.expandMacro(TimeContext.class, thisJsonNode);
    }
    // Null sections are skipped so the builder keeps whatever default it has for them.
    if (timeContext != null) {
      eventBase.timeContext(timeContext);
    }
    EventTagType tags = null;
    if ((thisJsonNode != null && thisJsonNode.hasNonNull("tags")) || helper.hasHeader("tags")) {
      final JsonNode objSubNode_tags = (thisJsonNode != null && thisJsonNode.hasNonNull("tags")) ? thisJsonNode.get("tags") : helper.getHeader("tags");
      Version version = null;
      if ((objSubNode_tags != null && objSubNode_tags.hasNonNull("version")) || helper.hasHeader("version")) {
        final JsonNode objSubNode_version = (objSubNode_tags != null && objSubNode_tags.hasNonNull("version")) ? objSubNode_tags.get("version") : helper.getHeader("version");
        // Numeric version parts default to 0 when absent, so {"majorVersion":2,"minorVersion":5}
        // yields Version(2, 5, 0, 0, tag).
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
            // Upper-casing with Locale.ROOT keeps the enum lookup independent of the JVM locale,
            // so "beta" is looked up as BETA; valueOf throws IllegalArgumentException for any name
            // the enum lacks, and nothing here catches it, so the whole parse stops.
            tagType = VersionMeta.valueOf(objSubNode_tagType.asText().toUpperCase(java.util.Locale.ROOT));
          }
          int tagIndex = 0;
          if ((objSubNode_versionTag != null && objSubNode_versionTag.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
            final JsonNode objSubNode_tagIndex = (objSubNode_versionTag != null && objSubNode_versionTag.hasNonNull("tagIndex")) ? objSubNode_versionTag.get("tagIndex") : helper.getHeader("tagIndex");
            tagIndex = objSubNode_tagIndex.asInt();
          }
          // tagType may stay null while tagIndex defaults to 0, so an empty versionTag object
          // gives VersionTag(null, 0).
          versionTag = new VersionTag(tagType, tagIndex);
        } else if (helper.hasType(VersionTag.class, "versionTag")) {
          versionTag = helper.getType(VersionTag.class, "versionTag");
        } else { versionTag = helper.expandMacro(VersionTag.class, objSubNode_version); }
        version = new Version(majorVersion, minorVersion, revision, build, versionTag);
      } else if (helper.hasType(Version.class, "version")) {
        version = helper.getType(Version.class, "version");
      } else { version = helper.expandMacro(Version.class, objSubNode_tags); }
      boolean deprecated = false;
      if ((objSubNode_tags != null && objSubNode_tags.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
        final JsonNode objSubNode_deprecated = (objSubNode_tags != null && objSubNode_tags.hasNonNull("deprecated")) ? objSubNode_tags.get("deprecated") : helper.getHeader("deprecated");
        // Absence leaves deprecated false; Jackson's asBoolean also reads the text "true" as true.
        deprecated = objSubNode_deprecated.asBoolean();
      }
      EventPriority priority = null;
      if ((objSubNode_tags != null && objSubNode_tags.hasNonNull("priority")) || helper.hasHeader("priority")) {
        final JsonNode objSubNode_priority = (objSubNode_tags != null && objSubNode_tags.hasNonNull("priority")) ? objSubNode_tags.get("priority") : helper.getHeader("priority");
        // Priority stays null when absent, unlike the primitive fields that default to 0 or false.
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
    RequestId requestId = null;
    if ((thisJsonNode != null && thisJsonNode.hasNonNull("requestId")) || helper.hasHeader("requestId")) {
      final JsonNode objSubNode_requestId = (thisJsonNode != null && thisJsonNode.hasNonNull("requestId")) ? thisJsonNode.get("requestId") : helper.getHeader("requestId");
      // requestId has no helper-type or macro fallback: without a node or header value it stays
      // null and is not set.
      requestId = new RequestId(objSubNode_requestId.asText());
    }
    if (requestId != null) {
      eventBase.requestId(requestId);
    }
    UserId userId = null;
    if ((thisJsonNode != null && thisJsonNode.hasNonNull("userId")) || helper.hasHeader("userId")) {
      final JsonNode objSubNode_userId = (thisJsonNode != null && thisJsonNode.hasNonNull("userId")) ? thisJsonNode.get("userId") : helper.getHeader("userId");
      UniversalUserId uuid = null;
      if ((objSubNode_userId != null && objSubNode_userId.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
        final JsonNode objSubNode_uuid = (objSubNode_userId != null && objSubNode_userId.hasNonNull("uuid")) ? objSubNode_userId.get("uuid") : helper.getHeader("uuid");
        uuid = new UniversalUserId(objSubNode_uuid.asText());
      }
      YandexUserId yuid = null;
      if ((objSubNode_userId != null && objSubNode_userId.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
        final JsonNode objSubNode_yuid = (objSubNode_userId != null && objSubNode_userId.hasNonNull("yuid")) ? objSubNode_userId.get("yuid") : helper.getHeader("yuid");
        yuid = new YandexUserId(objSubNode_yuid.asText());
      }
      PlatformId pid = null;
      if ((objSubNode_userId != null && objSubNode_userId.hasNonNull("pid")) || helper.hasHeader("pid")) {
        final JsonNode objSubNode_pid = (objSubNode_userId != null && objSubNode_userId.hasNonNull("pid")) ? objSubNode_userId.get("pid") : helper.getHeader("pid");
        pid = new PlatformId(objSubNode_pid.asText());
      }
      DeviceId did = null;
      if ((objSubNode_userId != null && objSubNode_userId.hasNonNull("did")) || helper.hasHeader("did")) {
        final JsonNode objSubNode_did = (objSubNode_userId != null && objSubNode_userId.hasNonNull("did")) ? objSubNode_userId.get("did") : helper.getHeader("did");
        did = new DeviceId(objSubNode_did.asText());
      }
      FlashId fuid = null;
      if ((objSubNode_userId != null && objSubNode_userId.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
        final JsonNode objSubNode_fuid = (objSubNode_userId != null && objSubNode_userId.hasNonNull("fuid")) ? objSubNode_userId.get("fuid") : helper.getHeader("fuid");
        fuid = new FlashId(objSubNode_fuid.asText());
      }
      PlatformId2 pid2 = null;
      if ((objSubNode_userId != null && objSubNode_userId.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
        final JsonNode objSubNode_pid2 = (objSubNode_userId != null && objSubNode_userId.hasNonNull("pid2")) ? objSubNode_userId.get("pid2") : helper.getHeader("pid2");
        pid2 = new PlatformId2(objSubNode_pid2.asText());
      }
      // UserId is built from whatever identifiers were found; each missing one is passed as null.
      userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
    } else if (helper.hasType(UserId.class, "userId")) {
      userId = helper.getType(UserId.class, "userId");
    } else {
      userId = helper.expandMacro(UserId.class, thisJsonNode);
    }
    if (userId != null) {
      eventBase.userId(userId);
    }
    JsonedString tree = null;
    if ((thisJsonNode != null && thisJsonNode.hasNonNull("tree")) || helper.hasHeader("tree")) {
      final JsonNode objSubNode_tree = (thisJsonNode != null && thisJsonNode.hasNonNull("tree")) ? thisJsonNode.get("tree") : helper.getHeader("tree");
      // An IOException from reading the binary value or mapping the node is rethrown unchecked, so
      // a broken tree stops the whole event instead of yielding an event without it.
      try {
        // binary nodes hold zipped content; anything else is read as plain JSON
        byte[] raw = objSubNode_tree.binaryValue();
        if (raw != null) {
          tree = JsonedString.fromZippedBytes(raw);
        } else {
          // Non-binary nodes, such as an object node whose binaryValue is null, go to the shared
          // LogJsonParser mapper through a token stream over the node, so JsonedString's own
          // Jackson mapping decides how they are read.
          tree = LogJsonParser.mapper.readValue(objSubNode_tree.traverse(), JsonedString.class);
        }
      } catch (IOException ex) {
        // Wrapping keeps the method free of checked exceptions for its callers.
        throw new RuntimeException(ex);
      }
    }
    if (tree != null) {
      eventBase.tree(tree);
    }
    // Builds after all sections have been tried; fields never set keep the builder's defaults.
    return eventBase.build();
  }

}
