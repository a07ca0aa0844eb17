/*
 * Builds a logger library version event from a flat JSON object whose field names are whole dotted
 * paths such as "source.sender.uuid". These names are looked up as literal keys rather than by
 * walking nested objects. Numbers are read through asText and Long.parseLong, so they may arrive
 * as JSON numbers or as numeric strings. Unlike the nested lockscreen parser, every composite
 * (UserId, DeviceSource, TimeContext, both Versions with their tags, EventTagType) is built even
 * when all its keys are absent, so source, time context, tags and library version are never null.
 * Strings and composites are interned through the caller's two maps.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LoggerLibVersionEvent$Builder;
import ru.yandex.se.log.Platform;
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
 * Holds only the static parse method; every call mutates the two maps it is given.
 */
public final class LoggerLibVersionEventFlatJsonParserHelper {
  
  // Reads a flattened event whose keys are dotted paths; values are interned through the two maps.
  public static BaseEvent parse(final JsonNode node, Map<String, String> uniqueStrings, Map<Object, Object> uniqueObjects) {
    UniversalUserId uuid = null;
    if (node.hasNonNull("source.sender.uuid")) {
      // asText() turns a numeric uuid such as 42 into "42", so a value that is not a string is
      // kept as its text rather than dropped.
      String str = node.get("source.sender.uuid").asText();
      if (uniqueStrings.containsKey(str)) {
        str = uniqueStrings.get(str);
      } else {
        uniqueStrings.put(str, str);
      }
      uuid = new UniversalUserId(str);
    }
    YandexUserId yuid = null;
    if (node.hasNonNull("source.sender.yuid")) {
      String str = node.get("source.sender.yuid").asText();
      if (uniqueStrings.containsKey(str)) {
        str = uniqueStrings.get(str);
      } else {
        uniqueStrings.put(str, str);
      }
      yuid = new YandexUserId(str);
    }
    PlatformId pid = null;
    if (node.hasNonNull("source.sender.pid")) {
      String str = node.get("source.sender.pid").asText();
      if (uniqueStrings.containsKey(str)) {
        str = uniqueStrings.get(str);
      } else {
        uniqueStrings.put(str, str);
      }
      pid = new PlatformId(str);
    }
    DeviceId did = null;
    if (node.hasNonNull("source.sender.did")) {
      String str = node.get("source.sender.did").asText();
      if (uniqueStrings.containsKey(str)) {
        str = uniqueStrings.get(str);
      } else {
        uniqueStrings.put(str, str);
      }
      did = new DeviceId(str);
    }
    FlashId fuid = null;
    if (node.hasNonNull("source.sender.fuid")) {
      String str = node.get("source.sender.fuid").asText();
      if (uniqueStrings.containsKey(str)) {
        str = uniqueStrings.get(str);
      } else {
        uniqueStrings.put(str, str);
      }
      fuid = new FlashId(str);
    }
    PlatformId2 pid2 = null;
    if (node.hasNonNull("source.sender.pid2")) {
      String str = node.get("source.sender.pid2").asText();
      if (uniqueStrings.containsKey(str)) {
        str = uniqueStrings.get(str);
      } else {
        uniqueStrings.put(str, str);
      }
      pid2 = new PlatformId2(str);
    }
    // user id
    UserId userIdEnt = new UserId(uuid, yuid, pid, did, fuid, pid2);
    // With no sender keys at all, this still interns a UserId of six nulls, which every such event
    // then shares.
    if (uniqueObjects.containsKey(userIdEnt)) {
      userIdEnt = (UserId) uniqueObjects.get(userIdEnt);
    } else {
      uniqueObjects.put(userIdEnt, userIdEnt);
    }
    UserId userId = (UserId) uniqueObjects.get(userIdEnt);
    // platform is the only source field read with textValue, and its text goes straight to
    // Platform.valueOf.
    Platform p = node.hasNonNull("source.platform")
        ? Platform.valueOf(node.get("source.platform").textValue()) : null;
    // DeviceSource is always created and is not interned, only the UserId inside it.
    DeviceSource deviceSource = new DeviceSource(userId, p);
    Timestamp timestamp;
    if (node.hasNonNull("timeContext.timestamp")) {
      final JsonNode timestampNode = node.get("timeContext.timestamp");
      // Long.parseLong accepts 1500 or "1500" but throws NumberFormatException on "1.5" or any
      // other non-integer text; no default applies once the key is present.
      timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
    } else {
      timestamp = null;
    }
    TimeZone tz = null;
    if (node.hasNonNull("timeContext.tz")) {
      String str = node.get("timeContext.tz").asText();
      if (uniqueStrings.containsKey(str)) {
        str = uniqueStrings.get(str);
      } else {
        uniqueStrings.put(str, str);
      }
      tz = new TimeZone(str);
    }
    // time context
    TimeContext timeContextEnt = new TimeContext(timestamp, tz);
    if (uniqueObjects.containsKey(timeContextEnt)) {
      timeContextEnt = (TimeContext) uniqueObjects.get(timeContextEnt);
    } else {
      uniqueObjects.put(timeContextEnt, timeContextEnt);
    }
    TimeContext timeContext = (TimeContext) uniqueObjects.get(timeContextEnt);
    // tags version
    int majorVersion = node.hasNonNull("tags.version.majorVersion")
        ? (int) Long.parseLong(node.get("tags.version.majorVersion").asText()) : 0;
    // Each version part is parsed as a long and then cast, and the (int) cast keeps only the low
    // 32 bits, so 4294967297 becomes 1 instead of failing.
    int minorVersion = node.hasNonNull("tags.version.minorVersion")
        ? (int) Long.parseLong(node.get("tags.version.minorVersion").asText()) : 0;
    int revision = node.hasNonNull("tags.version.revision")
        ? (int) Long.parseLong(node.get("tags.version.revision").asText()) : 0;
    int build = node.hasNonNull("tags.version.build")
        ? (int) Long.parseLong(node.get("tags.version.build").asText()) : 0;
    VersionMeta vm = node.hasNonNull("tags.version.versionTag.tagType")
        ? VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue()) : null;
    int tagIndex = node.hasNonNull("tags.version.versionTag.tagIndex")
        ? (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText()) : 0;
    // A VersionTag of (null, 0) is built and interned even when no versionTag keys exist, so a
    // Version here never carries a null tag.
    VersionTag versionTagEnt = new VersionTag(vm, tagIndex);
    if (uniqueObjects.containsKey(versionTagEnt)) {
      versionTagEnt = (VersionTag) uniqueObjects.get(versionTagEnt);
    } else {
      uniqueObjects.put(versionTagEnt, versionTagEnt);
    }
    VersionTag versionTag = (VersionTag) uniqueObjects.get(versionTagEnt);
    Version versionEnt = new Version(majorVersion, minorVersion, revision, build, versionTag);
    if (uniqueObjects.containsKey(versionEnt)) {
      versionEnt = (Version) uniqueObjects.get(versionEnt);
    } else {
      uniqueObjects.put(versionEnt, versionEnt);
    }
    Version version = (Version) uniqueObjects.get(versionEnt);
    // Boolean.parseBoolean gives true only for "true" in any letter case; "1" or "yes" give false.
    boolean b = node.hasNonNull("tags.deprecated") ? Boolean.parseBoolean(node.get("tags.deprecated").asText())
        : false;
    EventPriority eventPriority;
    if (node.hasNonNull("tags.priority")) {
      final JsonNode priorityNode = node.get("tags.priority");
      // Because priority is parsed from its text, both 5 and "5" give priority 5 here.
      eventPriority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
    } else {
      eventPriority = null;
    }
    // event tag type
    EventTagType eventTagTypeEnt = new EventTagType(version, b, eventPriority);
    if (uniqueObjects.containsKey(eventTagTypeEnt)) {
      eventTagTypeEnt = (EventTagType) uniqueObjects.get(eventTagTypeEnt);
    } else {
      uniqueObjects.put(eventTagTypeEnt, eventTagTypeEnt);
    }
    EventTagType eventTagType = (EventTagType) uniqueObjects.get(eventTagTypeEnt);
    // A missing sequenceNumber gives 0, the same as an explicit 0.
    long i64 = node.hasNonNull("sequenceNumber") ? Long.parseLong(node.get("sequenceNumber").asText()) : 0L;
    // lib version
    int libMajorVersion = node.hasNonNull("libVersion.majorVersion")
        ? (int) Long.parseLong(node.get("libVersion.majorVersion").asText()) : 0;
    int libMinorVersion = node.hasNonNull("libVersion.minorVersion")
        ? (int) Long.parseLong(node.get("libVersion.minorVersion").asText()) : 0;
    int libRevision = node.hasNonNull("libVersion.revision")
        ? (int) Long.parseLong(node.get("libVersion.revision").asText()) : 0;
    int libBuild = node.hasNonNull("libVersion.build")
        ? (int) Long.parseLong(node.get("libVersion.build").asText()) : 0;
    VersionMeta libVm = node.hasNonNull("libVersion.versionTag.tagType")
        ? VersionMeta.valueOf(node.get("libVersion.versionTag.tagType").textValue()) : null;
    int libTagIndex = node.hasNonNull("libVersion.versionTag.tagIndex")
        ? (int) Long.parseLong(node.get("libVersion.versionTag.tagIndex").asText()) : 0;
    // The library version goes through the same uniqueObjects, so a libVersion equal to
    // tags.version resolves to the same Version instance.
    VersionTag libVersionTagEnt = new VersionTag(libVm, libTagIndex);
    if (uniqueObjects.containsKey(libVersionTagEnt)) {
      libVersionTagEnt = (VersionTag) uniqueObjects.get(libVersionTagEnt);
    } else {
      uniqueObjects.put(libVersionTagEnt, libVersionTagEnt);
    }
    VersionTag libVersionTag = (VersionTag) uniqueObjects.get(libVersionTagEnt);
    Version libVersionEnt = new Version(libMajorVersion, libMinorVersion, libRevision, libBuild, libVersionTag);
    if (uniqueObjects.containsKey(libVersionEnt)) {
      libVersionEnt = (Version) uniqueObjects.get(libVersionEnt);
    } else {
      uniqueObjects.put(libVersionEnt, libVersionEnt);
    }
    Version libVersion = (Version) uniqueObjects.get(libVersionEnt);
    // All parts passed to the builder except sequenceNumber are objects built above, and none of
    // them is null.
    return new LoggerLibVersionEvent$Builder().source(deviceSource).timeContext(timeContext).tags(eventTagType).sequenceNumber(i64)
        .libVersion(libVersion).build();
  }

}
