/*
 * Turns a nested Jackson tree into an InstantSearchShowedEvent. The single static parse walks
 * source (sender ids, then the application with its version), then timeContext, then tags. It
 * builds each value object only when its JSON object is present and not null. It then passes the
 * pieces, plus sequenceNumber and scope, to the event builder. The two maps come from the caller
 * and carry all state between calls: a string or value object equal to one seen before is swapped
 * for the instance stored first, so repeated events reuse the same objects.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.InstantSearchShowedEvent;
import ru.yandex.se.log.InstantSearchShowedEvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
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
 * Holds no fields, so everything parse needs or shares passes through its three arguments.
 */
public final class InstantSearchShowedEventJsonParserHelper {

  // Equal strings and value objects are shared through strInternMap and objInternMap.
  public static BaseEvent parse(JsonNode deserializedJson, Map<String, String> strInternMap,
      Map<Object, Object> objInternMap) {
    // source stays null when the event has no source or source is JSON null; hasNonNull treats
    // both cases the same, so the branch below runs only for a present, non-null value.
    final ApplicationSource source;
    if (deserializedJson.hasNonNull("source")) {
      final JsonNode sourceJson = deserializedJson.get("source");
      final UserId sender;
      // Each of the six sender ids follows one pattern: a missing or null field leaves that id
      // null, otherwise its text is replaced by the canonical copy from strInternMap before
      // wrapping.
      if (sourceJson.hasNonNull("sender")) {
        final JsonNode senderJson = sourceJson.get("sender");
        final UniversalUserId uuid;
        if (senderJson.hasNonNull("uuid")) {
          String value = senderJson.get("uuid").textValue();
          // The first sighting of a string stores it as its own key and value; a later equal
          // string, e.g. a second "abc" from another event, is swapped for that first instance, so
          // equal ids share one String.
          if (strInternMap.containsKey(value)) {
            value = strInternMap.get(value);
          } else {
            strInternMap.put(value, value);
          }
          uuid = new UniversalUserId(value);
        } else {
          uuid = null;
        }
        final YandexUserId yuid;
        if (senderJson.hasNonNull("yuid")) {
          String value = senderJson.get("yuid").textValue();
          if (strInternMap.containsKey(value)) {
            value = strInternMap.get(value);
          } else {
            strInternMap.put(value, value);
          }
          yuid = new YandexUserId(value);
        } else {
          yuid = null;
        }
        final PlatformId pid;
        if (senderJson.hasNonNull("pid")) {
          String value = senderJson.get("pid").textValue();
          if (strInternMap.containsKey(value)) {
            value = strInternMap.get(value);
          } else {
            strInternMap.put(value, value);
          }
          pid = new PlatformId(value);
        } else {
          pid = null;
        }
        final DeviceId did;
        if (senderJson.hasNonNull("did")) {
          String value = senderJson.get("did").textValue();
          if (strInternMap.containsKey(value)) {
            value = strInternMap.get(value);
          } else {
            strInternMap.put(value, value);
          }
          did = new DeviceId(value);
        } else {
          did = null;
        }
        final FlashId fuid;
        if (senderJson.hasNonNull("fuid")) {
          String value = senderJson.get("fuid").textValue();
          if (strInternMap.containsKey(value)) {
            value = strInternMap.get(value);
          } else {
            strInternMap.put(value, value);
          }
          fuid = new FlashId(value);
        } else {
          fuid = null;
        }
        final PlatformId2 pid2;
        if (senderJson.hasNonNull("pid2")) {
          String value = senderJson.get("pid2").textValue();
          if (strInternMap.containsKey(value)) {
            value = strInternMap.get(value);
          } else {
            strInternMap.put(value, value);
          }
          pid2 = new PlatformId2(value);
        } else {
          pid2 = null;
        }
        // The UserId is built even when all six ids are null, so an empty sender object {} still
        // yields a non-null sender.
        UserId userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
        // The lookup relies on the equality UserId defines; an equal earlier sender replaces this
        // new one, and the read-back afterwards returns the stored instance in either case.
        if (objInternMap.containsKey(userId)) {
          userId = (UserId) objInternMap.get(userId);
        } else {
          objInternMap.put(userId, userId);
        }
        sender = (UserId) objInternMap.get(userId);
      } else {
        sender = null;
      }
      final Application application;
      if (sourceJson.hasNonNull("application")) {
        final JsonNode applicationJson = sourceJson.get("application");
        String name;
        if (applicationJson.hasNonNull("name")) {
          name = applicationJson.get("name").textValue();
          if (strInternMap.containsKey(name)) {
            name = strInternMap.get(name);
          } else {
            strInternMap.put(name, name);
          }
        } else {
          name = null;
        }
        final Version version;
        if (applicationJson.hasNonNull("version")) {
          final JsonNode versionJson = applicationJson.get("version");
          // Missing or null version parts become 0; asInt(0) also parses textual numbers, so "3"
          // gives 3, while text such as "x" falls back to 0.
          final int majorVersion = versionJson.hasNonNull("majorVersion") ? versionJson.get("majorVersion").asInt(0) : (int) 0L;
          final int minorVersion = versionJson.hasNonNull("minorVersion") ? versionJson.get("minorVersion").asInt(0) : (int) 0L;
          final int revision = versionJson.hasNonNull("revision") ? versionJson.get("revision").asInt(0) : (int) 0L;
          final int build = versionJson.hasNonNull("build") ? versionJson.get("build").asInt(0) : (int) 0L;
          final VersionTag versionTag;
          if (versionJson.hasNonNull("versionTag")) {
            final JsonNode versionTagJson = versionJson.get("versionTag");
            // tagType must name a VersionMeta constant exactly; any other text makes valueOf throw
            // IllegalArgumentException, and the whole parse fails.
            final VersionMeta tagType = versionTagJson.hasNonNull("tagType")
                ? VersionMeta.valueOf(versionTagJson.get("tagType").textValue()) : null;
            final int tagIndex = versionTagJson.hasNonNull("tagIndex") ? versionTagJson.get("tagIndex").asInt(0) : (int) 0L;
            // The tag is interned before the Version that holds it, so the Version built and
            // stored below already carries the canonical tag instance.
            VersionTag tag = new VersionTag(tagType, tagIndex);
            if (objInternMap.containsKey(tag)) {
              tag = (VersionTag) objInternMap.get(tag);
            } else {
              objInternMap.put(tag, tag);
            }
            versionTag = (VersionTag) objInternMap.get(tag);
          } else {
            versionTag = null;
          }
          Version parsedVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
          if (objInternMap.containsKey(parsedVersion)) {
            parsedVersion = (Version) objInternMap.get(parsedVersion);
          } else {
            objInternMap.put(parsedVersion, parsedVersion);
          }
          version = (Version) objInternMap.get(parsedVersion);
        } else {
          version = null;
        }
        // The application type follows the same exact-name rule as tagType; a missing or null type
        // gives null.
        final ApplicationType type = applicationJson.hasNonNull("type")
            ? ApplicationType.valueOf(applicationJson.get("type").textValue()) : null;
        Application parsedApplication = new Application(name, version, type);
        if (objInternMap.containsKey(parsedApplication)) {
          parsedApplication = (Application) objInternMap.get(parsedApplication);
        } else {
          objInternMap.put(parsedApplication, parsedApplication);
        }
        application = (Application) objInternMap.get(parsedApplication);
      } else {
        application = null;
      }
      // ApplicationSource itself is not interned; each call creates a fresh one around the shared
      // sender and application.
      source = new ApplicationSource(sender, application);
    } else {
      source = null;
    }

    final TimeContext timeContext;
    if (deserializedJson.hasNonNull("timeContext")) {
      final JsonNode timeContextJson = deserializedJson.get("timeContext");
      // timestamp uses asLong(0), so a non-numeric value yields Timestamp(0) rather than null;
      // only a missing or null field gives a null timestamp.
      final Timestamp timestamp = timeContextJson.hasNonNull("timestamp")
          ? new Timestamp(timeContextJson.get("timestamp").asLong(0)) : null;
      final TimeZone tz;
      if (timeContextJson.hasNonNull("tz")) {
        String value = timeContextJson.get("tz").textValue();
        if (strInternMap.containsKey(value)) {
          value = strInternMap.get(value);
        } else {
          strInternMap.put(value, value);
        }
        tz = new TimeZone(value);
      } else {
        tz = null;
      }
      // TimeContext is interned after its zone string, so events with the same timestamp and zone
      // share one object.
      TimeContext parsedTimeContext = new TimeContext(timestamp, tz);
      if (objInternMap.containsKey(parsedTimeContext)) {
        parsedTimeContext = (TimeContext) objInternMap.get(parsedTimeContext);
      } else {
        objInternMap.put(parsedTimeContext, parsedTimeContext);
      }
      timeContext = (TimeContext) objInternMap.get(parsedTimeContext);
    } else {
      timeContext = null;
    }

    final EventTagType tags;
    if (deserializedJson.hasNonNull("tags")) {
      final JsonNode tagsJson = deserializedJson.get("tags");
      // The tags version repeats the application-version parsing above and uses the same
      // objInternMap, so a tags version equal to an application version resolves to the same
      // Version instance.
      final Version version;
      if (tagsJson.hasNonNull("version")) {
        final JsonNode versionJson = tagsJson.get("version");
        final int majorVersion = versionJson.hasNonNull("majorVersion") ? versionJson.get("majorVersion").asInt(0) : (int) 0L;
        final int minorVersion = versionJson.hasNonNull("minorVersion") ? versionJson.get("minorVersion").asInt(0) : (int) 0L;
        final int revision = versionJson.hasNonNull("revision") ? versionJson.get("revision").asInt(0) : (int) 0L;
        final int build = versionJson.hasNonNull("build") ? versionJson.get("build").asInt(0) : (int) 0L;
        final VersionTag versionTag;
        if (versionJson.hasNonNull("versionTag")) {
          final JsonNode versionTagJson = versionJson.get("versionTag");
          final VersionMeta tagType = versionTagJson.hasNonNull("tagType")
              ? VersionMeta.valueOf(versionTagJson.get("tagType").textValue()) : null;
          final int tagIndex = versionTagJson.hasNonNull("tagIndex") ? versionTagJson.get("tagIndex").asInt(0) : (int) 0L;
          VersionTag tag = new VersionTag(tagType, tagIndex);
          if (objInternMap.containsKey(tag)) {
            tag = (VersionTag) objInternMap.get(tag);
          } else {
            objInternMap.put(tag, tag);
          }
          versionTag = (VersionTag) objInternMap.get(tag);
        } else {
          versionTag = null;
        }
        Version parsedVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (objInternMap.containsKey(parsedVersion)) {
          parsedVersion = (Version) objInternMap.get(parsedVersion);
        } else {
          objInternMap.put(parsedVersion, parsedVersion);
        }
        version = (Version) objInternMap.get(parsedVersion);
      } else {
        version = null;
      }
      // deprecated defaults to false; asBoolean(false) also accepts the text "true".
      final boolean deprecated = tagsJson.hasNonNull("deprecated") ? tagsJson.get("deprecated").asBoolean(false) : false;
      // priority uses intValue(), which gives 0 for a non-numeric node instead of parsing text as
      // the asInt calls above do; so {"priority":"5"} yields EventPriority(0), while
      // {"priority":5} yields EventPriority(5).
      final EventPriority priority = tagsJson.hasNonNull("priority")
          ? new EventPriority(tagsJson.get("priority").intValue()) : null;
      EventTagType parsedTags = new EventTagType(version, deprecated, priority);
      if (objInternMap.containsKey(parsedTags)) {
        parsedTags = (EventTagType) objInternMap.get(parsedTags);
      } else {
        objInternMap.put(parsedTags, parsedTags);
      }
      tags = (EventTagType) objInternMap.get(parsedTags);
    } else {
      tags = null;
    }
    // sequenceNumber defaults to 0 when absent; scope follows the exact-name enum rule and is null
    // when absent.
    final long sequenceNumber = deserializedJson.hasNonNull("sequenceNumber") ? deserializedJson.get("sequenceNumber").asLong(0) : 0L;
    final ScopeType scope = deserializedJson.hasNonNull("scope") ? ScopeType.valueOf(deserializedJson
        .get("scope").textValue()) : null;

    // The builder receives null for any section whose JSON was missing, and 0 for a missing
    // sequenceNumber.
    return new InstantSearchShowedEvent$Builder().source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).scope(scope).build();
  }
}
