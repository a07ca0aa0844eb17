/*
 * Builds an ItemPressed event from a flat JSON object whose field names are dotted paths such as
 * "source.sender.uuid". These names are read as literal top-level keys, not as nested objects.
 * parse reads the sender ids, then the application name, version and type, then timeContext, then
 * tags. It interns strings in strInternMap and each assembled value object in objInternMap, and
 * finally hands them, with sequenceNumber and itemSource, to the ItemPressed builder. Unlike the
 * nested layout, every composite object is always created, so absent keys give objects filled with
 * nulls and zeros rather than null sections. The two caller-owned maps carry all state between
 * calls.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.ItemPressed;
import ru.yandex.se.log.ItemPressed$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiItemSource;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class ItemPressedFlatJsonParserHelper {

  // Equal strings and value objects are shared through strInternMap and objInternMap.
  public static BaseEvent parse(JsonNode deserializedJson, Map<String, String> strInternMap, Map<Object, Object> objInternMap) {

    UniversalUserId sourceSenderUuid = null;
    // get with a dotted name looks up one field literally named that way; hasNonNull is false both
    // for a missing key and for JSON null, and either case leaves the id null.
    if (deserializedJson.hasNonNull("source.sender.uuid")) {
      // asText gives the text form of any scalar, so a numeric 123 becomes "123" before interning;
      // the canonical copy from strInternMap then goes into the wrapper.
      String value = deserializedJson.get("source.sender.uuid").asText();
      if (strInternMap.containsKey(value)) {
        value = strInternMap.get(value);
      } else {
        strInternMap.put(value, value);
      }
      sourceSenderUuid = new UniversalUserId(value);
    }
    YandexUserId sourceSenderYuid = null;
    if (deserializedJson.hasNonNull("source.sender.yuid")) {
      String value = deserializedJson.get("source.sender.yuid").asText();
      if (strInternMap.containsKey(value)) {
        value = strInternMap.get(value);
      } else {
        strInternMap.put(value, value);
      }
      sourceSenderYuid = new YandexUserId(value);
    }
    PlatformId sourceSenderPid = null;
    if (deserializedJson.hasNonNull("source.sender.pid")) {
      String value = deserializedJson.get("source.sender.pid").asText();
      if (strInternMap.containsKey(value)) {
        value = strInternMap.get(value);
      } else {
        strInternMap.put(value, value);
      }
      sourceSenderPid = new PlatformId(value);
    }
    DeviceId sourceSenderDid = null;
    if (deserializedJson.hasNonNull("source.sender.did")) {
      String value = deserializedJson.get("source.sender.did").asText();
      if (strInternMap.containsKey(value)) {
        value = strInternMap.get(value);
      } else {
        strInternMap.put(value, value);
      }
      sourceSenderDid = new DeviceId(value);
    }
    FlashId sourceSenderFuid = null;
    if (deserializedJson.hasNonNull("source.sender.fuid")) {
      String value = deserializedJson.get("source.sender.fuid").asText();
      if (strInternMap.containsKey(value)) {
        value = strInternMap.get(value);
      } else {
        strInternMap.put(value, value);
      }
      sourceSenderFuid = new FlashId(value);
    }
    PlatformId2 sourceSenderPid2 = null;
    if (deserializedJson.hasNonNull("source.sender.pid2")) {
      String value = deserializedJson.get("source.sender.pid2").asText();
      if (strInternMap.containsKey(value)) {
        value = strInternMap.get(value);
      } else {
        strInternMap.put(value, value);
      }
      sourceSenderPid2 = new PlatformId2(value);
    }

    // The sender is built unconditionally, so a line with no sender keys still gets a UserId whose
    // six ids are null, shared through objInternMap with every other such line.
    UserId sender = new UserId(sourceSenderUuid, sourceSenderYuid, sourceSenderPid, sourceSenderDid, sourceSenderFuid, sourceSenderPid2);
    if (objInternMap.containsKey(sender)) {
      sender = (UserId) objInternMap.get(sender);
    } else {
      objInternMap.put(sender, sender);
    }
    final UserId senderIntern = (UserId) objInternMap.get(sender);

    String sourceApplicationName;
    if (deserializedJson.hasNonNull("source.application.name")) {
      // Unlike the ids, the name uses textValue, which returns a string only for a textual node.
      sourceApplicationName = deserializedJson.get("source.application.name").textValue();
      if (strInternMap.containsKey(sourceApplicationName)) {
        sourceApplicationName = strInternMap.get(sourceApplicationName);
      } else {
        strInternMap.put(sourceApplicationName, sourceApplicationName);
      }
    } else {
      sourceApplicationName = null;
    }
    // Numbers are read as text, parsed by Long.parseLong and cast to int, so both 7 and "7" give
    // 7; non-numeric text such as "v7" throws NumberFormatException and aborts the parse.
    final int sourceApplicationVersionMajorVersion = deserializedJson.hasNonNull("source.application.version.majorVersion") ? (int) Long.parseLong(deserializedJson.get("source.application.version.majorVersion").asText()) : 0;
    final int sourceApplicationVersionMinorVersion = deserializedJson.hasNonNull("source.application.version.minorVersion") ? (int) Long.parseLong(deserializedJson.get("source.application.version.minorVersion").asText()) : 0;
    final int sourceApplicationVersionRevision = deserializedJson.hasNonNull("source.application.version.revision") ? (int) Long.parseLong(deserializedJson.get("source.application.version.revision").asText()) : 0;
    final int sourceApplicationVersionBuild = deserializedJson.hasNonNull("source.application.version.build") ? (int) Long.parseLong(deserializedJson.get("source.application.version.build").asText()) : 0;
    // tagType must exactly match a VersionMeta constant, or valueOf throws
    // IllegalArgumentException.
    final VersionMeta sourceApplicationVersionVersionTagTagType = deserializedJson.hasNonNull("source.application.version.versionTag.tagType") ? VersionMeta.valueOf(deserializedJson.get("source.application.version.versionTag.tagType").textValue()) : null;
    final int sourceApplicationVersionVersionTagTagIndex = deserializedJson.hasNonNull("source.application.version.versionTag.tagIndex") ? (int) Long.parseLong(deserializedJson.get("source.application.version.versionTag.tagIndex").asText()) : 0;
    // A VersionTag is always made, e.g. (null, 0) when both tag keys are absent, and it is
    // interned first so the Version below is built around the canonical tag.
    VersionTag versionTag = new VersionTag(sourceApplicationVersionVersionTagTagType, sourceApplicationVersionVersionTagTagIndex);
    if (objInternMap.containsKey(versionTag)) {
      versionTag = (VersionTag) objInternMap.get(versionTag);
    } else {
      objInternMap.put(versionTag, versionTag);
    }
    final VersionTag versionTagIntern = (VersionTag) objInternMap.get(versionTag);
    Version version = new Version(sourceApplicationVersionMajorVersion, sourceApplicationVersionMinorVersion,
        sourceApplicationVersionRevision, sourceApplicationVersionBuild, versionTagIntern);
    if (objInternMap.containsKey(version)) {
      version = (Version) objInternMap.get(version);
    } else {
      objInternMap.put(version, version);
    }
    // versionIntern is the stored instance, whether this Version was new or an equal one was
    // already in objInternMap.
    final Version versionIntern = (Version) objInternMap.get(version);
    final ApplicationType sourceApplicationType = deserializedJson.hasNonNull("source.application.type")
        ? ApplicationType.valueOf(deserializedJson.get("source.application.type").textValue()) : null;

    Application application = new Application(sourceApplicationName, versionIntern, sourceApplicationType);
    if (objInternMap.containsKey(application)) {
      application = (Application) objInternMap.get(application);
    } else {
      objInternMap.put(application, application);
    }
    final Application applicationIntern = (Application) objInternMap.get(application);
    // UiSource is not interned; each call wraps the shared sender and application in a new one.
    final UiSource source = new UiSource(senderIntern, applicationIntern);

    // timestamp stays null when its key is absent; a present value goes through Long.parseLong,
    // with the same NumberFormatException rule as the version numbers.
    final Timestamp timeContextTimestamp = deserializedJson.hasNonNull("timeContext.timestamp") ? new Timestamp(Long
        .parseLong(deserializedJson.get("timeContext.timestamp").asText())) : null;
    TimeZone timeContextTz = null;
    if (deserializedJson.hasNonNull("timeContext.tz")) {
      String value = deserializedJson.get("timeContext.tz").asText();
      if (strInternMap.containsKey(value)) {
        value = strInternMap.get(value);
      } else {
        strInternMap.put(value, value);
      }
      timeContextTz = new TimeZone(value);
    }

    // TimeContext is created and interned even when both of its parts are null.
    TimeContext timeContext = new TimeContext(timeContextTimestamp, timeContextTz);
    if (objInternMap.containsKey(timeContext)) {
      timeContext = (TimeContext) objInternMap.get(timeContext);
    } else {
      objInternMap.put(timeContext, timeContext);
    }
    final TimeContext timeContextIntern = (TimeContext) objInternMap.get(timeContext);

    // The tags version repeats the application-version steps with tags.* keys; because it uses the
    // same objInternMap, a tags version equal to the application version resolves to one shared
    // Version.
    final int tagsVersionMajorVersion = deserializedJson.hasNonNull("tags.version.majorVersion") ? (int) Long.parseLong(deserializedJson
        .get("tags.version.majorVersion").asText()) : 0;
    final int tagsVersionMinorVersion = deserializedJson.hasNonNull("tags.version.minorVersion") ? (int) Long.parseLong(deserializedJson
        .get("tags.version.minorVersion").asText()) : 0;
    final int tagsVersionRevision = deserializedJson.hasNonNull("tags.version.revision") ? (int) Long.parseLong(deserializedJson
        .get("tags.version.revision").asText()) : 0;
    final int tagsVersionBuild = deserializedJson.hasNonNull("tags.version.build") ? (int) Long.parseLong(deserializedJson
        .get("tags.version.build").asText()) : 0;
    final VersionMeta tagsVersionVersionTagTagType = deserializedJson.hasNonNull("tags.version.versionTag.tagType") ? VersionMeta
        .valueOf(deserializedJson.get("tags.version.versionTag.tagType").textValue()) : null;
    final int tagsVersionVersionTagTagIndex = deserializedJson.hasNonNull("tags.version.versionTag.tagIndex") ? (int) Long.parseLong(deserializedJson
        .get("tags.version.versionTag.tagIndex").asText()) : 0;

    VersionTag tagsVersionVersionTag = new VersionTag(tagsVersionVersionTagTagType, tagsVersionVersionTagTagIndex);
    if (objInternMap.containsKey(tagsVersionVersionTag)) {
      tagsVersionVersionTag = (VersionTag) objInternMap.get(tagsVersionVersionTag);
    } else {
      objInternMap.put(tagsVersionVersionTag, tagsVersionVersionTag);
    }
    final VersionTag tagsVersionVersionTagIntern = (VersionTag) objInternMap.get(tagsVersionVersionTag);

    Version tagsVersion = new Version(tagsVersionMajorVersion, tagsVersionMinorVersion, tagsVersionRevision,
        tagsVersionBuild, tagsVersionVersionTagIntern);
    if (objInternMap.containsKey(tagsVersion)) {
      tagsVersion = (Version) objInternMap.get(tagsVersion);
    } else {
      objInternMap.put(tagsVersion, tagsVersion);
    }
    final Version tagsVersionIntern = (Version) objInternMap.get(tagsVersion);
    // Boolean.parseBoolean returns true only for text equal to "true" in any case, so "yes" or 1
    // gives false.
    final boolean tagsDeprecated = deserializedJson.hasNonNull("tags.deprecated") ? Boolean
        .parseBoolean(deserializedJson.get("tags.deprecated").asText()) : false;
    // priority is null when absent; otherwise it is parsed like the numbers above, so "5" and 5
    // both give EventPriority(5).
    final EventPriority tagsPriority = deserializedJson.hasNonNull("tags.priority") ? new EventPriority(
        (int) Long.parseLong(deserializedJson.get("tags.priority").asText())) : null;

    EventTagType tags = new EventTagType(tagsVersionIntern, tagsDeprecated, tagsPriority);
    if (objInternMap.containsKey(tags)) {
      tags = (EventTagType) objInternMap.get(tags);
    } else {
      objInternMap.put(tags, tags);
    }
    final EventTagType tagsIntern = (EventTagType) objInternMap.get(tags);
    // sequenceNumber defaults to 0 and, unlike the int fields, is not cast, so it keeps the full
    // long range.
    final long sequenceNumber = deserializedJson.hasNonNull("sequenceNumber") ? Long.parseLong(deserializedJson.get(
        "sequenceNumber").asText()) : 0L;
    // itemSource follows the exact-name enum rule; an absent key gives null.
    final UiItemSource itemSource = deserializedJson.hasNonNull("itemSource") ? UiItemSource.valueOf(deserializedJson
        .get("itemSource").textValue()) : null;

    // source, timeContext and tags are objects built on every call, while itemSource is null when
    // its key is absent.
    return new ItemPressed$Builder().source(source).timeContext(timeContextIntern).tags(tagsIntern)
        .sequenceNumber(sequenceNumber).itemSource(itemSource).build();
  }
}
