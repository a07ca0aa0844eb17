/*
 * Builds a ViewportBlockClickedEventFromInformer from one flat JSON object whose field names are
 * dotted paths such as "source.sender.uuid", not nested objects. Each leaf string is swapped for
 * an earlier equal instance through stringsPool. Each composite value (sender ids, version tags,
 * versions, application, time context, tags) is swapped the same way through internedPool, so
 * events parsed with the same two maps share objects for repeated values. Composites are assembled
 * bottom-up: a VersionTag is pooled before the Version that holds it, and a Version before the
 * Application or EventTagType that holds it. Every composite is built even when all of its keys
 * are absent, so source, timeContext and tags are never null here.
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
import ru.yandex.se.log.IntentType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.ViewportBlockClickedEventFromInformer;
import ru.yandex.se.log.ViewportBlockClickedEventFromInformer$Builder;
import ru.yandex.se.log.ViewportSource;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only the static parse entry point and keeps no state of its own; all caching lives in the
 * two maps the caller passes in.
 */
public final class ViewportBlockClickedEventFromInformerFlatJsonParserHelper {

  /**
   * Reads every known dotted key from n and fills in defaults for absent or JSON-null keys: null
   * for ids, timestamp, priority and enums, 0 for numbers, false for booleans. It then hands the
   * parts to the event builder. Both maps are read and written: stringsPool maps a string to its
   * first-seen equal instance, and internedPool maps a composite to its first-seen equal instance,
   * as the maps compare keys.
   */
  public static BaseEvent parse(final JsonNode n, final Map<String, String> stringsPool,
      final Map<Object, Object> internedPool) {
    UniversalUserId source$sender$uuid = null;
    // hasNonNull is false both for a missing key and for an explicit JSON null, so either case
    // leaves the id null. asText turns a numeric node into its digits, so "source.sender.uuid": 42
    // yields the string "42".
    if (n.hasNonNull("source.sender.uuid")) {
      String source$sender$uuid$uuid = n.get("source.sender.uuid").asText();
      // String pooling: the first "abc" seen is stored as its own key and value, and a later equal
      // "abc" from another event is replaced by that stored instance, so repeated ids share one
      // String.
      if (stringsPool.containsKey(source$sender$uuid$uuid)) {
        source$sender$uuid$uuid = stringsPool.get(source$sender$uuid$uuid);
      } else {
        stringsPool.put(source$sender$uuid$uuid, source$sender$uuid$uuid);
      }
      source$sender$uuid = new UniversalUserId(source$sender$uuid$uuid);
    }
    YandexUserId source$sender$yuid = null;
    if (n.hasNonNull("source.sender.yuid")) {
      String source$sender$yuid$yuid = n.get("source.sender.yuid").asText();
      if (stringsPool.containsKey(source$sender$yuid$yuid)) {
        source$sender$yuid$yuid = stringsPool.get(source$sender$yuid$yuid);
      } else {
        stringsPool.put(source$sender$yuid$yuid, source$sender$yuid$yuid);
      }
      source$sender$yuid = new YandexUserId(source$sender$yuid$yuid);
    }
    PlatformId source$sender$pid = null;
    if (n.hasNonNull("source.sender.pid")) {
      String source$sender$pid$pid = n.get("source.sender.pid").asText();
      if (stringsPool.containsKey(source$sender$pid$pid)) {
        source$sender$pid$pid = stringsPool.get(source$sender$pid$pid);
      } else {
        stringsPool.put(source$sender$pid$pid, source$sender$pid$pid);
      }
      source$sender$pid = new PlatformId(source$sender$pid$pid);
    }
    DeviceId source$sender$did = null;
    if (n.hasNonNull("source.sender.did")) {
      String source$sender$did$did = n.get("source.sender.did").asText();
      if (stringsPool.containsKey(source$sender$did$did)) {
        source$sender$did$did = stringsPool.get(source$sender$did$did);
      } else {
        stringsPool.put(source$sender$did$did, source$sender$did$did);
      }
      source$sender$did = new DeviceId(source$sender$did$did);
    }
    FlashId source$sender$fuid = null;
    if (n.hasNonNull("source.sender.fuid")) {
      String source$sender$fuid$fuid = n.get("source.sender.fuid").asText();
      if (stringsPool.containsKey(source$sender$fuid$fuid)) {
        source$sender$fuid$fuid = stringsPool.get(source$sender$fuid$fuid);
      } else {
        stringsPool.put(source$sender$fuid$fuid, source$sender$fuid$fuid);
      }
      source$sender$fuid = new FlashId(source$sender$fuid$fuid);
    }
    PlatformId2 source$sender$pid2 = null;
    if (n.hasNonNull("source.sender.pid2")) {
      String source$sender$pid2$pid2 = n.get("source.sender.pid2").asText();
      if (stringsPool.containsKey(source$sender$pid2$pid2)) {
        source$sender$pid2$pid2 = stringsPool.get(source$sender$pid2$pid2);
      } else {
        stringsPool.put(source$sender$pid2$pid2, source$sender$pid2$pid2);
      }
      source$sender$pid2 = new PlatformId2(source$sender$pid2$pid2);
    }
    // The sender is built even when all six ids are absent, giving a UserId of six nulls; such
    // senders from different events are pooled into one instance.
    UserId source$sender$yield$senderData = new UserId(source$sender$uuid,
      source$sender$yuid, source$sender$pid,
      source$sender$did, source$sender$fuid,
      source$sender$pid2);
    // Interning step used for every composite below: if an equal object is already a key, the
    // pooled one replaces the new one; otherwise the new one becomes the pooled one.
    if (internedPool.containsKey(source$sender$yield$senderData)) {
      source$sender$yield$senderData = (UserId) internedPool.get(source$sender$yield$senderData);
    } else {
      internedPool.put(source$sender$yield$senderData, source$sender$yield$senderData);
    }
    // After the branch above the key is always present, so this lookup returns the pooled instance
    // whichever branch ran.
    final UserId senderData = (UserId) internedPool.get(source$sender$yield$senderData);
    String source$application$yield$appData = null;
    if (n.hasNonNull("source.application.name")) {
      // textValue, unlike the asText used for the ids, returns null for a non-text node such as a
      // number.
      source$application$yield$appData = n.get("source.application.name").textValue();
      if (stringsPool.containsKey(source$application$yield$appData)) {
        source$application$yield$appData = stringsPool.get(source$application$yield$appData);
      } else {
        stringsPool.put(source$application$yield$appData, source$application$yield$appData);
      }
    }
    int source$application$version$majorVersion = 0;
    if (n.hasNonNull("source.application.version.majorVersion")) {
      // The text is parsed as a long and then narrowed to int, which keeps only the low 32 bits:
      // "7" gives 7, while "4294967297" (2^32 + 1) gives 1. Text that is not an integer, such as
      // "1.5", makes Long.parseLong throw NumberFormatException, which ends the whole parse.
      source$application$version$majorVersion = (int) Long.parseLong(n.get("source.application.version.majorVersion").asText());
    }
    int source$application$version$minorVersion = 0;
    if (n.hasNonNull("source.application.version.minorVersion")) {
      source$application$version$minorVersion = (int) Long.parseLong(n.get("source.application.version.minorVersion").asText());
    }
    int source$application$version$revision = 0;
    if (n.hasNonNull("source.application.version.revision")) {
      source$application$version$revision = (int) Long.parseLong(n.get("source.application.version.revision").asText());
    }
    int source$application$version$build = 0;
    if (n.hasNonNull("source.application.version.build")) {
      source$application$version$build = (int) Long.parseLong(n.get("source.application.version.build").asText());
    }
    VersionMeta source$application$version$versionTag$tagType = null;
    if (n.hasNonNull("source.application.version.versionTag.tagType")) {
      // valueOf needs the exact constant name. An unknown name throws IllegalArgumentException,
      // and a non-text node gives textValue null, which makes valueOf throw NullPointerException.
      source$application$version$versionTag$tagType = VersionMeta.valueOf(n.get("source.application.version.versionTag.tagType").textValue());
    }
    int source$application$version$versionTag$tagIndex = 0;
    if (n.hasNonNull("source.application.version.versionTag.tagIndex")) {
      source$application$version$versionTag$tagIndex = (int) Long.parseLong(n.get("source.application.version.versionTag.tagIndex").asText());
    }
    // Built even without any versionTag keys, giving a tag of null type and index 0.
    VersionTag source$application$version$yield$versionTagData = new VersionTag(source$application$version$versionTag$tagType,
      source$application$version$versionTag$tagIndex);
    if (internedPool.containsKey(source$application$version$yield$versionTagData)) {
      source$application$version$yield$versionTagData = (VersionTag) internedPool.get(source$application$version$yield$versionTagData);
    } else {
      internedPool.put(source$application$version$yield$versionTagData, source$application$version$yield$versionTagData);
    }
    final VersionTag versionTagData = (VersionTag) internedPool.get(source$application$version$yield$versionTagData);
    // Holds the pooled tag rather than the fresh one, so Versions pooled across events also share
    // their tag object.
    Version source$application$yield$versionData = new Version(source$application$version$majorVersion,
      source$application$version$minorVersion,
      source$application$version$revision,
      source$application$version$build,
      versionTagData);
    if (internedPool.containsKey(source$application$yield$versionData)) {
      source$application$yield$versionData = (Version) internedPool.get(source$application$yield$versionData);
    } else {
      internedPool.put(source$application$yield$versionData, source$application$yield$versionData);
    }
    final Version versionData = (Version) internedPool.get(source$application$yield$versionData);
    ApplicationType source$application$type = null;
    if (n.hasNonNull("source.application.type")) {
      source$application$type = ApplicationType.valueOf(n.get("source.application.type").textValue());
    }
    // With no source.application keys at all this is an Application with a null name, an all-zero
    // version and a null type, and it is still pooled.
    Application source$application$yield$applicationData = new Application(source$application$yield$appData,
      versionData, source$application$type);
    if (internedPool.containsKey(source$application$yield$applicationData)) {
      source$application$yield$applicationData = (Application) internedPool.get(source$application$yield$applicationData);
    } else {
      internedPool.put(source$application$yield$applicationData, source$application$yield$applicationData);
    }
    final Application applicationData = (Application) internedPool.get(source$application$yield$applicationData);
    // ViewportSource itself is not pooled; each call creates a new one around the pooled sender
    // and application.
    final ViewportSource source = new ViewportSource(senderData, applicationData);
    Timestamp timeContext$timestamp = null;
    if (n.hasNonNull("timeContext.timestamp")) {
      final JsonNode timeContext$timestamp$timestamp = n.get("timeContext.timestamp");
      // The timestamp keeps the full long parsed from the text with no narrowing; non-integer text
      // throws NumberFormatException.
      timeContext$timestamp = new Timestamp(Long.parseLong(timeContext$timestamp$timestamp.asText()));
    }
    TimeZone timeContext$tz = null;
    if (n.hasNonNull("timeContext.tz")) {
      String timeContext$tz$timeZone = n.get("timeContext.tz").asText();
      if (stringsPool.containsKey(timeContext$tz$timeZone)) {
        timeContext$tz$timeZone = stringsPool.get(timeContext$tz$timeZone);
      } else {
        stringsPool.put(timeContext$tz$timeZone, timeContext$tz$timeZone);
      }
      timeContext$tz = new TimeZone(timeContext$tz$timeZone);
    }
    // Built and pooled even when both the timestamp and the zone are null.
    TimeContext timeContext = new TimeContext(timeContext$timestamp, timeContext$tz);
    if (internedPool.containsKey(timeContext)) {
      timeContext = (TimeContext) internedPool.get(timeContext);
    } else {
      internedPool.put(timeContext, timeContext);
    }
    timeContext = (TimeContext) internedPool.get(timeContext);
    // The tags.version keys get their own VersionTag and Version, pooled in the same map as the
    // application version, so equal versions from both places resolve to the same pooled instance.
    int tags$version$majorVersion = 0;
    if (n.hasNonNull("tags.version.majorVersion")) {
      tags$version$majorVersion = (int) Long.parseLong(n.get("tags.version.majorVersion").asText());
    }
    int tags$version$minorVersion = 0;
    if (n.hasNonNull("tags.version.minorVersion")) {
      tags$version$minorVersion = (int) Long.parseLong(n.get("tags.version.minorVersion").asText());
    }
    int tags$version$revision = 0;
    if (n.hasNonNull("tags.version.revision")) {
      tags$version$revision = (int) Long.parseLong(n.get("tags.version.revision").asText());
    }
    int tags$version$build = 0;
    if (n.hasNonNull("tags.version.build")) {
      tags$version$build = (int) Long.parseLong(n.get("tags.version.build").asText());
    }
    VersionMeta tags$version$versionTag$tagType = null;
    if (n.hasNonNull("tags.version.versionTag.tagType")) {
      tags$version$versionTag$tagType = VersionMeta.valueOf(n.get("tags.version.versionTag.tagType").textValue());
    }
    int tags$version$versionTag$tagIndex = 0;
    if (n.hasNonNull("tags.version.versionTag.tagIndex")) {
      tags$version$versionTag$tagIndex = (int) Long.parseLong(n.get("tags.version.versionTag.tagIndex").asText());
    }
    VersionTag tags$version$yield$versionTagData = new VersionTag(tags$version$versionTag$tagType,
      tags$version$versionTag$tagIndex);
    if (internedPool.containsKey(tags$version$yield$versionTagData)) {
      tags$version$yield$versionTagData = (VersionTag) internedPool.get(tags$version$yield$versionTagData);
    } else {
      internedPool.put(tags$version$yield$versionTagData, tags$version$yield$versionTagData);
    }
    final VersionTag versionTagData2 = (VersionTag) internedPool.get(tags$version$yield$versionTagData);
    Version tags$version$yield$versionData = new Version(tags$version$majorVersion,
      tags$version$minorVersion, tags$version$revision,
      tags$version$build, versionTagData2);
    if (internedPool.containsKey(tags$version$yield$versionData)) {
      tags$version$yield$versionData = (Version) internedPool.get(tags$version$yield$versionData);
    } else {
      internedPool.put(tags$version$yield$versionData, tags$version$yield$versionData);
    }
    final Version versionData2 = (Version) internedPool.get(tags$version$yield$versionData);
    boolean tags$deprecated = false;
    if (n.hasNonNull("tags.deprecated")) {
      // Boolean.parseBoolean is true only for the text "true" in any letter case; "1", "yes" or
      // any other text gives false.
      tags$deprecated = Boolean.parseBoolean(n.get("tags.deprecated").asText());
    }
    EventPriority tags$priority = null;
    if (n.hasNonNull("tags.priority")) {
      final JsonNode tags$priority$priority = n.get("tags.priority");
      // The priority is narrowed from long to int the same way as the version numbers.
      tags$priority = new EventPriority((int) Long.parseLong(tags$priority$priority.asText()));
    }
    EventTagType tags = new EventTagType(versionData2, tags$deprecated, tags$priority);
    if (internedPool.containsKey(tags)) {
      tags = (EventTagType) internedPool.get(tags);
    } else {
      internedPool.put(tags, tags);
    }
    tags = (EventTagType) internedPool.get(tags);
    // Kept as a full long, 0 when absent or null.
    long sequenceNumber = 0;
    if (n.hasNonNull("sequenceNumber")) {
      sequenceNumber = Long.parseLong(n.get("sequenceNumber").asText());
    }
    RequestId requestId = null;
    if (n.hasNonNull("requestId")) {
      String requestId$requestId = n.get("requestId").asText();
      if (stringsPool.containsKey(requestId$requestId)) {
        requestId$requestId = stringsPool.get(requestId$requestId);
      } else {
        stringsPool.put(requestId$requestId, requestId$requestId);
      }
      requestId = new RequestId(requestId$requestId);
    }
    String elementId = null;
    if (n.hasNonNull("elementId")) {
      elementId = n.get("elementId").textValue();
      if (stringsPool.containsKey(elementId)) {
        elementId = stringsPool.get(elementId);
      } else {
        stringsPool.put(elementId, elementId);
      }
    }
    IntentType intent = null;
    if (n.hasNonNull("intent")) {
      // Same exact-name rule as the other enum fields.
      intent = IntentType.valueOf(n.get("intent").textValue());
    }
    boolean fromInformer = false;
    if (n.hasNonNull("fromInformer")) {
      fromInformer = Boolean.parseBoolean(n.get("fromInformer").asText());
    }
    // Every field goes to the builder, including nulls for an absent requestId, elementId or
    // intent, and the built event is returned as a BaseEvent.
    return new ViewportBlockClickedEventFromInformer$Builder()
        .source(source)
        .timeContext(timeContext)
        .tags(tags)
        .sequenceNumber(sequenceNumber)
        .requestId(requestId)
        .elementId(elementId)
        .intent(intent)
        .fromInformer(fromInformer)
        .build();
  }
}
