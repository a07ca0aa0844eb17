/*
 * Builds the same ViewportBlockClickedEventFromInformer as the flat-key parser, but from nested
 * JSON objects. source holds sender and application, application holds version, version holds
 * versionTag, and tags holds its own version. Each nested object is read only when its key is
 * present and non-null; otherwise the matching field stays null instead of being filled with an
 * all-default composite. Strings are pooled through stringsPool and composites through
 * internedPool in the same bottom-up order, tag before version before application or tags, so
 * equal values from different events share one instance. Most numbers and booleans come from
 * Jackson's lenient as* conversions, which fall back to 0 or false rather than throwing.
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
import ru.yandex.se.log.ViewportBlockClickedEventFromInformer$Builder;
import ru.yandex.se.log.ViewportSource;
import ru.yandex.se.log.YandexUserId;

/**
 * Stateless holder of the static parse method; the caller owns both pools.
 */
public final class ViewportBlockClickedEventFromInformerJsonParserHelper {

  /**
   * Walks n top-down, building each present sub-object and pooling it before placing it in its
   * parent. A missing or JSON-null source, timeContext or tags leaves that field null in the
   * event, unlike the flat-key parser, which always builds them.
   */
  public static BaseEvent parse(final JsonNode n, final Map<String, String> stringsPool,
      final Map<Object, Object> internedPool) {
    ViewportSource source = null;
    if (n.hasNonNull("source")) {
      UserId source$sender = null;
      // The child node is fetched before the presence check but used only inside it, so a missing
      // sender gives null here that is never dereferenced.
      final JsonNode source$sender$sender = n.get("source").get("sender");
      if (n.get("source").hasNonNull("sender")) {
        UniversalUserId source$sender$uuid = null;
        if (source$sender$sender.hasNonNull("uuid")) {
          // textValue returns the string only for a JSON text node; a number here gives null,
          // unlike the flat-key parser's asText.
          String source$sender$uuid$uuid = source$sender$sender.get("uuid").textValue();
          // First-seen equal string wins: later events with the same uuid reuse the stored
          // instance.
          if (stringsPool.containsKey(source$sender$uuid$uuid)) {
            source$sender$uuid$uuid = stringsPool.get(source$sender$uuid$uuid);
          } else {
            stringsPool.put(source$sender$uuid$uuid, source$sender$uuid$uuid);
          }
          source$sender$uuid = new UniversalUserId(source$sender$uuid$uuid);
        }
        YandexUserId source$sender$yuid = null;
        if (source$sender$sender.hasNonNull("yuid")) {
          String source$sender$yuid$yuid = source$sender$sender.get("yuid").textValue();
          if (stringsPool.containsKey(source$sender$yuid$yuid)) {
            source$sender$yuid$yuid = stringsPool.get(source$sender$yuid$yuid);
          } else {
            stringsPool.put(source$sender$yuid$yuid, source$sender$yuid$yuid);
          }
          source$sender$yuid = new YandexUserId(source$sender$yuid$yuid);
        }
        PlatformId source$sender$pid = null;
        if (source$sender$sender.hasNonNull("pid")) {
          String source$sender$pid$pid = source$sender$sender.get("pid").textValue();
          if (stringsPool.containsKey(source$sender$pid$pid)) {
            source$sender$pid$pid = stringsPool.get(source$sender$pid$pid);
          } else {
            stringsPool.put(source$sender$pid$pid, source$sender$pid$pid);
          }
          source$sender$pid = new PlatformId(source$sender$pid$pid);
        }
        DeviceId source$sender$did = null;
        if (source$sender$sender.hasNonNull("did")) {
          String source$sender$did$did = source$sender$sender.get("did").textValue();
          if (stringsPool.containsKey(source$sender$did$did)) {
            source$sender$did$did = stringsPool.get(source$sender$did$did);
          } else {
            stringsPool.put(source$sender$did$did, source$sender$did$did);
          }
          source$sender$did = new DeviceId(source$sender$did$did);
        }
        FlashId source$sender$fuid = null;
        if (source$sender$sender.hasNonNull("fuid")) {
          String source$sender$fuid$fuid = source$sender$sender.get("fuid").textValue();
          if (stringsPool.containsKey(source$sender$fuid$fuid)) {
            source$sender$fuid$fuid = stringsPool.get(source$sender$fuid$fuid);
          } else {
            stringsPool.put(source$sender$fuid$fuid, source$sender$fuid$fuid);
          }
          source$sender$fuid = new FlashId(source$sender$fuid$fuid);
        }
        PlatformId2 source$sender$pid2 = null;
        if (source$sender$sender.hasNonNull("pid2")) {
          String source$sender$pid2$pid2 = source$sender$sender.get("pid2").textValue();
          if (stringsPool.containsKey(source$sender$pid2$pid2)) {
            source$sender$pid2$pid2 = stringsPool.get(source$sender$pid2$pid2);
          } else {
            stringsPool.put(source$sender$pid2$pid2, source$sender$pid2$pid2);
          }
          source$sender$pid2 = new PlatformId2(source$sender$pid2$pid2);
        }
        // Ids absent inside a present sender stay null. The resulting UserId is pooled, and the
        // lookup after the branch returns the pooled instance whichever branch ran.
        source$sender = new UserId(source$sender$uuid, source$sender$yuid, source$sender$pid, source$sender$did, source$sender$fuid, source$sender$pid2);
        if (internedPool.containsKey(source$sender)) {
          source$sender = (UserId) internedPool.get(source$sender);
        } else {
          internedPool.put(source$sender, source$sender);
        }
        source$sender = (UserId) internedPool.get(source$sender);
      }
      Application source$application = null;
      final JsonNode source$application$application = n.get("source").get("application");
      if (n.get("source").hasNonNull("application")) {
        String source$application$name = null;
        if (source$application$application.hasNonNull("name")) {
          source$application$name = source$application$application.get("name").textValue();
          if (stringsPool.containsKey(source$application$name)) {
            source$application$name = stringsPool.get(source$application$name);
          } else {
            stringsPool.put(source$application$name, source$application$name);
          }
        }
        Version source$application$version = null;
        final JsonNode source$application$version$version = n.get("source").get("application").get("version");
        // Without a version object the application keeps a null version rather than an all-zero
        // one.
        if (source$application$application.hasNonNull("version")) {
          int majorVersionValue = 0;
          if (source$application$version$version.hasNonNull("majorVersion")) {
            // asInt(0) converts a number or numeric text, so 3 and "3" both give 3; text that is
            // not a number, such as "beta", gives the default 0 instead of throwing.
            majorVersionValue = source$application$version$version.get("majorVersion").asInt(0);
          }
          int source$application$version$majorVersion = majorVersionValue;
          int minorVersionValue = 0;
          if (source$application$version$version.hasNonNull("minorVersion")) {
            minorVersionValue = source$application$version$version.get("minorVersion").asInt(0);
          }
          int source$application$version$minorVersion = minorVersionValue;
          int revisionValue = 0;
          if (source$application$version$version.hasNonNull("revision")) {
            revisionValue = source$application$version$version.get("revision").asInt(0);
          }
          int source$application$version$revision = revisionValue;
          int buildValue = 0;
          if (source$application$version$version.hasNonNull("build")) {
            buildValue = source$application$version$version.get("build").asInt(0);
          }
          int source$application$version$build = buildValue;
          VersionTag source$application$version$versionTag = null;
          final JsonNode source$application$version$versionTag$versionTag = source$application$version$version.get("versionTag");
          // A missing versionTag leaves the tag null, while an empty versionTag object yields a
          // tag of null type and index 0.
          if (source$application$version$version.hasNonNull("versionTag")) {
            VersionMeta source$application$version$versionTag$tagType = null;
            if (source$application$version$versionTag$versionTag.hasNonNull("tagType")) {
              // Exact enum name required: an unknown name throws IllegalArgumentException, and a
              // non-text node throws NullPointerException through valueOf(null).
              source$application$version$versionTag$tagType = VersionMeta.valueOf(source$application$version$versionTag$versionTag.get("tagType").textValue());
            }
            int tagIndexValue = 0;
            if (source$application$version$versionTag$versionTag.hasNonNull("tagIndex")) {
              tagIndexValue = source$application$version$versionTag$versionTag.get("tagIndex").asInt(0);
            }
            int source$application$version$versionTag$tagIndex = tagIndexValue;
            source$application$version$versionTag = new VersionTag(source$application$version$versionTag$tagType, source$application$version$versionTag$tagIndex);
            if (internedPool.containsKey(source$application$version$versionTag)) {
              source$application$version$versionTag = (VersionTag) internedPool.get(source$application$version$versionTag);
            } else {
              internedPool.put(source$application$version$versionTag, source$application$version$versionTag);
            }
            source$application$version$versionTag = (VersionTag) internedPool.get(source$application$version$versionTag);
          }
          // The pooled tag, or null, goes into the new Version, which is then pooled itself.
          source$application$version = new Version(source$application$version$majorVersion, source$application$version$minorVersion, source$application$version$revision, source$application$version$build, source$application$version$versionTag);
          if (internedPool.containsKey(source$application$version)) {
            source$application$version = (Version) internedPool.get(source$application$version);
          } else {
            internedPool.put(source$application$version, source$application$version);
          }
          source$application$version = (Version) internedPool.get(source$application$version);
        }
        ApplicationType source$application$type = null;
        if (source$application$application.hasNonNull("type")) {
          source$application$type = ApplicationType.valueOf(source$application$application.get("type").textValue());
        }
        // Pooled as a whole after its name, version and type, so equal applications from many
        // events collapse to one instance.
        source$application = new Application(source$application$name, source$application$version, source$application$type);
        if (internedPool.containsKey(source$application)) {
          source$application = (Application) internedPool.get(source$application);
        } else {
          internedPool.put(source$application, source$application);
        }
        source$application = (Application) internedPool.get(source$application);
      }
      // Not pooled; either part may be null when sender or application is absent inside source.
      source = new ViewportSource(source$sender, source$application);
    }
    TimeContext timeContext = null;
    final JsonNode timeContext$timeContext = n.get("timeContext");
    // An absent timeContext gives a null field; a present but empty object gives a pooled
    // TimeContext of two nulls.
    if (n.hasNonNull("timeContext")) {
      Timestamp timeContext$timestamp = null;
      if (timeContext$timeContext.hasNonNull("timestamp")) {
        final JsonNode timeContext$timestamp$timestamp = timeContext$timeContext.get("timestamp");
        // asLong(0L) accepts a number or numeric text; anything else becomes timestamp 0 rather
        // than an error.
        timeContext$timestamp = new Timestamp(timeContext$timestamp$timestamp.asLong(0L));
      }
      TimeZone timeContext$tz = null;
      if (timeContext$timeContext.hasNonNull("tz")) {
        String timeContext$tz$timeZone = timeContext$timeContext.get("tz").textValue();
        if (stringsPool.containsKey(timeContext$tz$timeZone)) {
          timeContext$tz$timeZone = stringsPool.get(timeContext$tz$timeZone);
        } else {
          stringsPool.put(timeContext$tz$timeZone, timeContext$tz$timeZone);
        }
        timeContext$tz = new TimeZone(timeContext$tz$timeZone);
      }
      timeContext = new TimeContext(timeContext$timestamp, timeContext$tz);
      if (internedPool.containsKey(timeContext)) {
        timeContext = (TimeContext) internedPool.get(timeContext);
      } else {
        internedPool.put(timeContext, timeContext);
      }
      timeContext = (TimeContext) internedPool.get(timeContext);
    }
    EventTagType tags = null;
    final JsonNode tags$tags = n.get("tags");
    if (n.hasNonNull("tags")) {
      Version tags$version = null;
      final JsonNode tags$version$version = n.get("tags").get("version");
      // A missing tags.version leaves the tags' version null, where the flat-key parser would
      // supply an all-zero version.
      if (tags$tags.hasNonNull("version")) {
        int majorVersionValue = 0;
        if (tags$version$version.hasNonNull("majorVersion")) {
          majorVersionValue = tags$version$version.get("majorVersion").asInt(0);
        }
        int tags$version$majorVersion = majorVersionValue;
        int minorVersionValue = 0;
        if (tags$version$version.hasNonNull("minorVersion")) {
          minorVersionValue = tags$version$version.get("minorVersion").asInt(0);
        }
        int tags$version$minorVersion = minorVersionValue;
        int revisionValue = 0;
        if (tags$version$version.hasNonNull("revision")) {
          revisionValue = tags$version$version.get("revision").asInt(0);
        }
        int tags$version$revision = revisionValue;
        int buildValue = 0;
        if (tags$version$version.hasNonNull("build")) {
          buildValue = tags$version$version.get("build").asInt(0);
        }
        int tags$version$build = buildValue;
        VersionTag tags$version$versionTag = null;
        final JsonNode tags$version$versionTag$versionTag = tags$version$version.get("versionTag");
        if (tags$version$version.hasNonNull("versionTag")) {
          VersionMeta tags$version$versionTag$tagType = null;
          if (tags$version$versionTag$versionTag.hasNonNull("tagType")) {
            tags$version$versionTag$tagType = VersionMeta.valueOf(tags$version$versionTag$versionTag.get("tagType").textValue());
          }
          int tagIndexValue = 0;
          if (tags$version$versionTag$versionTag.hasNonNull("tagIndex")) {
            tagIndexValue = tags$version$versionTag$versionTag.get("tagIndex").asInt(0);
          }
          int tags$version$versionTag$tagIndex = tagIndexValue;
          tags$version$versionTag = new VersionTag(tags$version$versionTag$tagType, tags$version$versionTag$tagIndex);
          if (internedPool.containsKey(tags$version$versionTag)) {
            tags$version$versionTag = (VersionTag) internedPool.get(tags$version$versionTag);
          } else {
            internedPool.put(tags$version$versionTag, tags$version$versionTag);
          }
          tags$version$versionTag = (VersionTag) internedPool.get(tags$version$versionTag);
        }
        tags$version = new Version(tags$version$majorVersion, tags$version$minorVersion, tags$version$revision, tags$version$build, tags$version$versionTag);
        if (internedPool.containsKey(tags$version)) {
          tags$version = (Version) internedPool.get(tags$version);
        } else {
          internedPool.put(tags$version, tags$version);
        }
        tags$version = (Version) internedPool.get(tags$version);
      }
      boolean deprecatedValue = false;
      if (tags$tags.hasNonNull("deprecated")) {
        // asBoolean(false) is true for JSON true, for the text "true" and for a non-zero number,
        // and false otherwise.
        deprecatedValue = tags$tags.get("deprecated").asBoolean(false);
      }
      boolean tags$deprecated = deprecatedValue;
      EventPriority tags$priority = null;
      if (tags$tags.hasNonNull("priority")) {
        final JsonNode tags$priority$priority = tags$tags.get("priority");
        // intValue, unlike asInt, does not parse text: a numeric node gives its int value, while a
        // text node such as "5" gives 0.
        tags$priority = new EventPriority(tags$priority$priority.intValue());
      }
      // Built whenever tags is present, even with all three parts at their defaults.
      tags = new EventTagType(tags$version, tags$deprecated, tags$priority);
      if (internedPool.containsKey(tags)) {
        tags = (EventTagType) internedPool.get(tags);
      } else {
        internedPool.put(tags, tags);
      }
      tags = (EventTagType) internedPool.get(tags);
    }
    long sequenceNumberValue = 0L;
    if (n.hasNonNull("sequenceNumber")) {
      // Full long, 0 when absent, null or not numeric.
      sequenceNumberValue = n.get("sequenceNumber").asLong(0L);
    }
    long sequenceNumber = sequenceNumberValue;
    RequestId requestId = null;
    if (n.hasNonNull("requestId")) {
      String requestId$requestId = n.get("requestId").textValue();
      if (stringsPool.containsKey(requestId$requestId)) {
        requestId$requestId = stringsPool.get(requestId$requestId);
      } else {
        stringsPool.put(requestId$requestId, requestId$requestId);
      }
      requestId = new RequestId(requestId$requestId);
    }
    String elementId = null;
    if (n.hasNonNull("elementId")) {
      // Pooled like the ids; a non-text elementId becomes null.
      elementId = n.get("elementId").textValue();
      if (stringsPool.containsKey(elementId)) {
        elementId = stringsPool.get(elementId);
      } else {
        stringsPool.put(elementId, elementId);
      }
    }
    IntentType intent = null;
    if (n.hasNonNull("intent")) {
      // Exact constant name required, as for the other enums.
      intent = IntentType.valueOf(n.get("intent").textValue());
    }
    boolean fromInformerValue = false;
    if (n.hasNonNull("fromInformer")) {
      // Same asBoolean rule as deprecated; absent or null gives false.
      fromInformerValue = n.get("fromInformer").asBoolean(false);
    }
    boolean fromInformer = fromInformerValue;
    // Fields left null above (source, timeContext, tags, requestId, elementId, intent) are passed
    // to the builder as null.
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
