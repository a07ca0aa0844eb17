/*
 * Builds an AppBind event from a flat JSON object whose field names are whole dotted paths such as
 * "source.sender.uuid", rather than nested objects. The single parse method reads each path as a
 * literal top-level key and fills in a default for any key that is absent or null. It then
 * assembles value objects bottom-up: the sender ids go into a UserId, the tag and numbers into a
 * VersionTag and Version, and those into an Application. Source, time context, tags and info then
 * go to the event builder. Two caller-owned maps persist across calls, and strings and most
 * composite values are swapped for the first equal instance seen in them. Every composite part is
 * built whether or not any of its keys are present.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AppBindEvent$Builder;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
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
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state of its own; everything that lives across calls is in the two maps the caller
 * passes to parse.
 */
public final class AppBindEventFlatJsonParserHelper {

  // Strings and value objects are deduplicated through the given interner maps.
  public static BaseEvent parse(JsonNode node, Map<String, String> stringInterner, Map<Object, Object> interner) {
    UniversalUserId uuid = null;
    // hasNonNull treats a missing key and an explicit JSON null alike, so either leaves uuid null.
    // The key is matched as one literal field name, dots included, not walked as a path.
    if (node.hasNonNull("source.sender.uuid")) {
      JsonNode value = node.get("source.sender.uuid");
      // asText also turns a number or boolean into text, so 42 becomes "42" and a numeric id still
      // yields an identifier.
      String text = value.asText();
      // The first string seen is stored as both key and value. A later equal string is replaced by
      // that stored instance, so equal ids across many events share one String object.
      if (stringInterner.containsKey(text)) {
        text = stringInterner.get(text);
      } else {
        stringInterner.put(text, text);
      }

      uuid = new UniversalUserId(text);

    }
    // The yuid, pid, did, fuid and pid2 blocks below repeat the uuid steps exactly; each id whose
    // key is missing stays null.
    YandexUserId yuid = null;
    if (node.hasNonNull("source.sender.yuid")) {
      JsonNode value = node.get("source.sender.yuid");
      String text = value.asText();
      if (stringInterner.containsKey(text)) {
        text = stringInterner.get(text);
      } else {
        stringInterner.put(text, text);
      }

      yuid = new YandexUserId(text);

    }
    PlatformId pid = null;
    if (node.hasNonNull("source.sender.pid")) {
      JsonNode value = node.get("source.sender.pid");
      String text = value.asText();
      if (stringInterner.containsKey(text)) {
        text = stringInterner.get(text);
      } else {
        stringInterner.put(text, text);
      }

      pid = new PlatformId(text);

    }
    DeviceId did = null;
    if (node.hasNonNull("source.sender.did")) {
      JsonNode value = node.get("source.sender.did");
      String text = value.asText();
      if (stringInterner.containsKey(text)) {
        text = stringInterner.get(text);
      } else {
        stringInterner.put(text, text);
      }

      did = new DeviceId(text);

    }
    FlashId fuid = null;
    if (node.hasNonNull("source.sender.fuid")) {
      JsonNode value = node.get("source.sender.fuid");
      String text = value.asText();
      if (stringInterner.containsKey(text)) {
        text = stringInterner.get(text);
      } else {
        stringInterner.put(text, text);
      }

      fuid = new FlashId(text);

    }
    PlatformId2 pid2 = null;
    if (node.hasNonNull("source.sender.pid2")) {
      JsonNode value = node.get("source.sender.pid2");
      String text = value.asText();
      if (stringInterner.containsKey(text)) {
        text = stringInterner.get(text);
      } else {
        stringInterner.put(text, text);
      }

      pid2 = new PlatformId2(text);

    }
    // This UserId is built even when all six ids are null, so the sender handed to
    // ApplicationSource is never null in the flat form.
    UserId senderObj$519 = new UserId(uuid, yuid, pid, did, fuid, pid2);
    UserId sender$670;

    // Map lookup goes by equals, so the first UserId equal to this one becomes canonical and later
    // equal senders are dropped in favour of it.
    if (interner.containsKey(senderObj$519)) {
      sender$670 = (UserId) interner.get(senderObj$519);
    } else {
      sender$670 = senderObj$519;
      interner.put(sender$670, sender$670);

    }
    // Reading back through the map yields the canonical instance whichever branch above ran.
    sender$670 = (UserId) interner.get(sender$670);
    String name = null;
    if (node.hasNonNull("source.application.name")) {
      JsonNode value = node.get("source.application.name");
      // Unlike asText above, textValue returns null for a non-text node such as a number, leaving
      // name null.
      name = value.textValue();

      if (stringInterner.containsKey(name)) {
        name = stringInterner.get(name);
      } else {
        stringInterner.put(name, name);
      }

    }
    // Numbers are read as text and parsed as long before narrowing to int. Both 7 and "7" give 7,
    // while "7.0" or "x" throws NumberFormatException. A missing key keeps the default 0.
    int majorVersion = 0;
    if (node.hasNonNull("source.application.version.majorVersion")) {
      JsonNode value = node.get("source.application.version.majorVersion");
      majorVersion = (int) Long.parseLong(value.asText());

    }
    int minorVersion = 0;
    if (node.hasNonNull("source.application.version.minorVersion")) {
      JsonNode value = node.get("source.application.version.minorVersion");
      minorVersion = (int) Long.parseLong(value.asText());

    }
    int revision = 0;
    if (node.hasNonNull("source.application.version.revision")) {
      JsonNode value = node.get("source.application.version.revision");
      revision = (int) Long.parseLong(value.asText());

    }
    int build = 0;
    if (node.hasNonNull("source.application.version.build")) {
      JsonNode value = node.get("source.application.version.build");
      build = (int) Long.parseLong(value.asText());

    }
    VersionMeta tagType = null;
    if (node.hasNonNull("source.application.version.versionTag.tagType")) {
      JsonNode value = node.get("source.application.version.versionTag.tagType");
      // valueOf needs the exact constant name, case included. An unknown name throws
      // IllegalArgumentException, and a non-text node gives null from textValue, which makes
      // valueOf throw NullPointerException.
      tagType = VersionMeta.valueOf(value.textValue());

    }
    int tagIndex = 0;
    if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
      JsonNode value = node.get("source.application.version.versionTag.tagIndex");
      tagIndex = (int) Long.parseLong(value.asText());

    }
    // The VersionTag is built and interned before the Version that holds it. The Tag, Version,
    // Application order means each level is compared against children that are already canonical.
    // With no tag keys present this is VersionTag(null, 0), which is still created and interned.
    VersionTag versionTagObj$634 = new VersionTag(tagType, tagIndex);
    VersionTag versionTag$662;

    if (interner.containsKey(versionTagObj$634)) {
      versionTag$662 = (VersionTag) interner.get(versionTagObj$634);
    } else {
      versionTag$662 = versionTagObj$634;
      interner.put(versionTag$662, versionTag$662);

    }
    versionTag$662 = (VersionTag) interner.get(versionTag$662);
    // The Version is made from the four numbers, each defaulting to 0, plus the canonical tag. For
    // example, majorVersion 2 and build 15 with no other keys give Version(2, 0, 0, 15, tag).
    Version versionObj$518 = new Version(majorVersion, minorVersion, revision, build, versionTag$662);
    Version version$548;

    if (interner.containsKey(versionObj$518)) {
      version$548 = (Version) interner.get(versionObj$518);
    } else {
      version$548 = versionObj$518;
      interner.put(version$548, version$548);

    }
    version$548 = (Version) interner.get(version$548);
    ApplicationType type = null;
    if (node.hasNonNull("source.application.type")) {
      JsonNode value = node.get("source.application.type");
      type = ApplicationType.valueOf(value.textValue());

    }
    // Name, version and type form the Application inside the source; the info.* keys further down
    // build a second, separate Application the same way.
    Application applicationObj$617 = new Application(name, version$548, type);
    Application application$558;

    if (interner.containsKey(applicationObj$617)) {
      application$558 = (Application) interner.get(applicationObj$617);
    } else {
      application$558 = applicationObj$617;
      interner.put(application$558, application$558);

    }
    application$558 = (Application) interner.get(application$558);
    // ApplicationSource is created fresh for every event and is not put into the interner, unlike
    // its two parts.
    ApplicationSource source = new ApplicationSource(sender$670, application$558);
    Timestamp timestamp = null;
    if (node.hasNonNull("timeContext.timestamp")) {
      JsonNode value = node.get("timeContext.timestamp");
      // Timestamp wraps the full long parsed from the text; it is not interned by itself, only the
      // TimeContext that contains it.
      timestamp = new Timestamp(Long.parseLong(value.asText()));

    }
    TimeZone tz = null;
    if (node.hasNonNull("timeContext.tz")) {
      JsonNode value = node.get("timeContext.tz");
      String text = value.asText();
      if (stringInterner.containsKey(text)) {
        text = stringInterner.get(text);
      } else {
        stringInterner.put(text, text);
      }

      tz = new TimeZone(text);

    }
    // The TimeContext is built even with both parts null and is then interned like the other
    // composites.
    TimeContext timeContextObj$721 = new TimeContext(timestamp, tz);
    TimeContext timeContext$768;

    if (interner.containsKey(timeContextObj$721)) {
      timeContext$768 = (TimeContext) interner.get(timeContextObj$721);
    } else {
      timeContext$768 = timeContextObj$721;
      interner.put(timeContext$768, timeContext$768);

    }
    timeContext$768 = (TimeContext) interner.get(timeContext$768);
    // The tags.version.* keys are read by the same rules as source.application.version.*; the $1
    // suffix only keeps these locals apart from the earlier ones.
    int majorVersion$1 = 0;
    if (node.hasNonNull("tags.version.majorVersion")) {
      JsonNode value = node.get("tags.version.majorVersion");
      majorVersion$1 = (int) Long.parseLong(value.asText());

    }
    int minorVersion$1 = 0;
    if (node.hasNonNull("tags.version.minorVersion")) {
      JsonNode value = node.get("tags.version.minorVersion");
      minorVersion$1 = (int) Long.parseLong(value.asText());

    }
    int revision$1 = 0;
    if (node.hasNonNull("tags.version.revision")) {
      JsonNode value = node.get("tags.version.revision");
      revision$1 = (int) Long.parseLong(value.asText());

    }
    int build$1 = 0;
    if (node.hasNonNull("tags.version.build")) {
      JsonNode value = node.get("tags.version.build");
      build$1 = (int) Long.parseLong(value.asText());

    }
    VersionMeta tagType$1 = null;
    if (node.hasNonNull("tags.version.versionTag.tagType")) {
      JsonNode value = node.get("tags.version.versionTag.tagType");
      tagType$1 = VersionMeta.valueOf(value.textValue());

    }
    int tagIndex$1 = 0;
    if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
      JsonNode value = node.get("tags.version.versionTag.tagIndex");
      tagIndex$1 = (int) Long.parseLong(value.asText());

    }
    VersionTag versionTagObj$730 = new VersionTag(tagType$1, tagIndex$1);
    VersionTag versionTag$787;

    if (interner.containsKey(versionTagObj$730)) {
      versionTag$787 = (VersionTag) interner.get(versionTagObj$730);
    } else {
      versionTag$787 = versionTagObj$730;
      interner.put(versionTag$787, versionTag$787);

    }
    versionTag$787 = (VersionTag) interner.get(versionTag$787);
    Version versionObj$705 = new Version(majorVersion$1, minorVersion$1, revision$1, build$1, versionTag$787);
    Version version$814;

    if (interner.containsKey(versionObj$705)) {
      version$814 = (Version) interner.get(versionObj$705);
    } else {
      version$814 = versionObj$705;
      interner.put(version$814, version$814);

    }
    version$814 = (Version) interner.get(version$814);
    boolean deprecated = false;
    if (node.hasNonNull("tags.deprecated")) {
      JsonNode value = node.get("tags.deprecated");
      // Boolean.parseBoolean gives true only for the text "true" in any letter case. So true or
      // "TRUE" give true, while 1 or "yes" give false.
      deprecated = Boolean.parseBoolean(value.asText());

    }
    EventPriority priority = null;
    if (node.hasNonNull("tags.priority")) {
      JsonNode value = node.get("tags.priority");
      // Priority stays null when absent, unlike the numeric fields that default to 0; its text is
      // parsed as long and narrowed to int.
      priority = new EventPriority((int) Long.parseLong(value.asText()));

    }
    // EventTagType combines the canonical tags version, the flag and the priority, and is interned
    // so equal tag sets share one object.
    EventTagType tagsObj$759 = new EventTagType(version$814, deprecated, priority);
    EventTagType tags$841;

    if (interner.containsKey(tagsObj$759)) {
      tags$841 = (EventTagType) interner.get(tagsObj$759);
    } else {
      tags$841 = tagsObj$759;
      interner.put(tags$841, tags$841);

    }
    tags$841 = (EventTagType) interner.get(tags$841);
    long sequenceNumber = 0L;
    if (node.hasNonNull("sequenceNumber")) {
      JsonNode value = node.get("sequenceNumber");
      // sequenceNumber keeps the full long range and defaults to 0 when the key is missing or
      // null.
      sequenceNumber = Long.parseLong(value.asText());

    }
    // The info.* keys build a second Application, independent of source.application.*, through the
    // same string, tag and version interning.
    String name$1 = null;
    if (node.hasNonNull("info.name")) {
      JsonNode value = node.get("info.name");
      name$1 = value.textValue();

      if (stringInterner.containsKey(name$1)) {
        name$1 = stringInterner.get(name$1);
      } else {
        stringInterner.put(name$1, name$1);
      }

    }
    int majorVersion$2 = 0;
    if (node.hasNonNull("info.version.majorVersion")) {
      JsonNode value = node.get("info.version.majorVersion");
      majorVersion$2 = (int) Long.parseLong(value.asText());

    }
    int minorVersion$2 = 0;
    if (node.hasNonNull("info.version.minorVersion")) {
      JsonNode value = node.get("info.version.minorVersion");
      minorVersion$2 = (int) Long.parseLong(value.asText());

    }
    int revision$2 = 0;
    if (node.hasNonNull("info.version.revision")) {
      JsonNode value = node.get("info.version.revision");
      revision$2 = (int) Long.parseLong(value.asText());

    }
    int build$2 = 0;
    if (node.hasNonNull("info.version.build")) {
      JsonNode value = node.get("info.version.build");
      build$2 = (int) Long.parseLong(value.asText());

    }
    VersionMeta tagType$2 = null;
    if (node.hasNonNull("info.version.versionTag.tagType")) {
      JsonNode value = node.get("info.version.versionTag.tagType");
      tagType$2 = VersionMeta.valueOf(value.textValue());

    }
    int tagIndex$2 = 0;
    if (node.hasNonNull("info.version.versionTag.tagIndex")) {
      JsonNode value = node.get("info.version.versionTag.tagIndex");
      tagIndex$2 = (int) Long.parseLong(value.asText());

    }
    VersionTag versionTagObj$844 = new VersionTag(tagType$2, tagIndex$2);
    VersionTag versionTag$897;

    if (interner.containsKey(versionTagObj$844)) {
      versionTag$897 = (VersionTag) interner.get(versionTagObj$844);
    } else {
      versionTag$897 = versionTagObj$844;
      interner.put(versionTag$897, versionTag$897);

    }
    versionTag$897 = (VersionTag) interner.get(versionTag$897);
    Version versionObj$844 = new Version(majorVersion$2, minorVersion$2, revision$2, build$2, versionTag$897);
    Version version$924;

    if (interner.containsKey(versionObj$844)) {
      version$924 = (Version) interner.get(versionObj$844);
    } else {
      version$924 = versionObj$844;
      interner.put(version$924, version$924);

    }
    version$924 = (Version) interner.get(version$924);
    ApplicationType type$1 = null;
    if (node.hasNonNull("info.type")) {
      JsonNode value = node.get("info.type");
      type$1 = ApplicationType.valueOf(value.textValue());

    }
    Application infoObj$850 = new Application(name$1, version$924, type$1);
    Application info$950;

    if (interner.containsKey(infoObj$850)) {
      info$950 = (Application) interner.get(infoObj$850);
    } else {
      info$950 = infoObj$850;
      interner.put(info$950, info$950);

    }
    info$950 = (Application) interner.get(info$950);
    // Every part passed to the builder is non-null here except where a leaf was absent, because
    // each composite is built unconditionally above.
    AppBindEvent$Builder messageObj$329 = new AppBindEvent$Builder();
    BaseEvent message$333 = messageObj$329.source(source).timeContext(timeContext$768).tags(tags$841)
      .sequenceNumber(sequenceNumber).info(info$950).build();

    return message$333;
  }

}
