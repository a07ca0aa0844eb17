/*
 * Turns one flat JSON object into a search-request event built through SearchRequest$Builder. The
 * object's keys are whole dotted paths such as "accessEntry.userAgent.platform" rather than nested
 * objects. A field is read only when its key is present and not JSON null; otherwise object fields
 * become null and numeric or boolean fields become 0, 0.0 or false. Each text value is swapped for
 * an equal string already held in the caller's strings map. Each composite value, built innermost
 * first, is swapped for an equal instance in the objects map, so both maps grow and carry shared
 * instances from one call to the next.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AccessEntry;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserEngine;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.Experiment;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HttpMethod;
import ru.yandex.se.log.HttpStatusCodeType;
import ru.yandex.se.log.InetAddress;
import ru.yandex.se.log.Locale;
import ru.yandex.se.log.Location;
import ru.yandex.se.log.OSFamily;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.SearchRequest$Builder;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.ServiceKey;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.URI;
import ru.yandex.se.log.URL;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserAgent;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only the static parse method and keeps no state of its own; all sharing between calls
 * lives in the two maps the caller passes in.
 */
public final class SearchRequestFlatJsonParserHelper {
  // Equal strings and value objects are shared through the given maps.
  public static BaseEvent parse(JsonNode rootNode, Map<String,String> strings, Map<Object, Object> objects) {
    ServerSource v_source;
    // The source is never read from the JSON, so every event parsed here gets ServerSource.DEFAULT
    // whatever the input holds.
    v_source = ServerSource.DEFAULT;
    TimeContext v_timeContext;
    {
      final Timestamp v$timestamp;
      // The timestamp goes through asText and Long.parseLong, so both a JSON number 1500 and a
      // string "1500" give 1500. Text such as "15.5" or "abc" throws NumberFormatException and the
      // whole parse fails.
      if (rootNode.hasNonNull("timeContext.timestamp")) {
        final JsonNode $timestamp = rootNode.get("timeContext.timestamp");
        v$timestamp = new Timestamp(Long.parseLong($timestamp.asText()));
      } else {
        v$timestamp = null;
      }
      final TimeZone v$tz;
      if (rootNode.hasNonNull("timeContext.tz")) {
        {
          // Interning step used for every string field. The first time a text is seen it is stored
          // as its own key; later equal texts are replaced by that first instance, so repeated
          // values across many parsed events point at one String. asText is used here, so a
          // numeric tz such as 3 becomes "3".
          String val = rootNode.get("timeContext.tz").asText();
          if (strings.containsKey(val)) {
            (val) = strings.get(val);
          } else {
            strings.put(val, val);
          }
          v$tz = new TimeZone(val);
        }
      } else {
        v$tz = null;
      }
      // A TimeContext is built even when both keys are missing, giving TimeContext(null, null)
      // rather than a null field. The objects map then hands back the first equal TimeContext it
      // holds, so all such events share one instance.
      v_timeContext = new TimeContext(v$timestamp, v$tz);
      if (objects.containsKey(v_timeContext)) {
        v_timeContext = (TimeContext)objects.get(v_timeContext);
      } else {
        objects.put(v_timeContext, v_timeContext);
      }
    }
    {
      // Second lookup of the value just stored or fetched by the block above. With a map that
      // finds what it was given, it returns that same instance, so the field ends up the same
      // either way. The same pair of blocks follows every composite value below.
      final Object ___i = v_timeContext;
      if (objects.containsKey(___i)) {
        v_timeContext = (TimeContext)objects.get(___i);
      } else {
        objects.put(___i, ___i);
      }
    }
    EventTagType v_tags;
    {
      Version v_version;
      {
        // Each version part goes through Long.parseLong and then an int cast, which keeps only the
        // low 32 bits. So "4294967297" becomes 1 and "3000000000" becomes -1294967296, with no
        // error; a missing part is 0.
        final int v$majorVersion;
        if (rootNode.hasNonNull("tags.version.majorVersion")) {
          v$majorVersion = (int)Long.parseLong(rootNode.get("tags.version.majorVersion").asText());
        } else {
          v$majorVersion = 0;
        }
        final int v$minorVersion;
        if (rootNode.hasNonNull("tags.version.minorVersion")) {
          v$minorVersion = (int)Long.parseLong(rootNode.get("tags.version.minorVersion").asText());
        } else {
          v$minorVersion = 0;
        }
        final int v$revision;
        if (rootNode.hasNonNull("tags.version.revision")) {
          v$revision = (int)Long.parseLong(rootNode.get("tags.version.revision").asText());
        } else {
          v$revision = 0;
        }
        final int v$build;
        if (rootNode.hasNonNull("tags.version.build")) {
          v$build = (int)Long.parseLong(rootNode.get("tags.version.build").asText());
        } else {
          v$build = 0;
        }
        VersionTag v$versionTag;
        {
          final VersionMeta v$tagType;
          if (rootNode.hasNonNull("tags.version.versionTag.tagType")) {
            // Enum constants are matched by exact name with valueOf, so an unknown or differently
            // cased name throws IllegalArgumentException. A non-text node such as a number makes
            // textValue return null, for which valueOf throws NullPointerException.
            v$tagType = VersionMeta.valueOf(rootNode.get("tags.version.versionTag.tagType").textValue());
          } else {
            v$tagType = null;
          }
          final int v$tagIndex;
          if (rootNode.hasNonNull("tags.version.versionTag.tagIndex")) {
            v$tagIndex = (int)Long.parseLong(rootNode.get("tags.version.versionTag.tagIndex").asText());
          } else {
            v$tagIndex = 0;
          }
          // The VersionTag is canonicalised before the Version that holds it, so equal Versions
          // built later receive the same tag instance. A missing tag still yields VersionTag(null,
          // 0), never a null tag.
          v$versionTag = new VersionTag(v$tagType, v$tagIndex);
          if (objects.containsKey(v$versionTag)) {
            v$versionTag = (VersionTag)objects.get(v$versionTag);
          } else {
            objects.put(v$versionTag, v$versionTag);
          }
        }
        {
          final Object ___i = v$versionTag;
          if (objects.containsKey(___i)) {
            (v$versionTag) = (VersionTag)objects.get(___i);
          } else {
            objects.put(___i, ___i);
          }
        }
        // The Version is built from canonical parts. With no version keys at all it is Version(0,
        // 0, 0, 0, VersionTag(null, 0)), and it is shared through the objects map like any other
        // value.
        v_version = new Version(v$majorVersion, v$minorVersion, v$revision, v$build, v$versionTag);
        if (objects.containsKey(v_version)) {
          v_version = (Version)objects.get(v_version);
        } else {
          objects.put(v_version, v_version);
        }
      }
      {
        final Object ___i = v_version;
        if (objects.containsKey(___i)) {
          (v_version) = (Version)objects.get(___i);
        } else {
          objects.put(___i, ___i);
        }
      }
      final boolean v$deprecated;
      if (rootNode.hasNonNull("tags.deprecated")) {
        // Boolean.parseBoolean is true only for the text "true" in any case, so true, "TRUE" and
        // "True" give true. The texts "1", "yes" or any other text give false without an error.
        v$deprecated = Boolean.parseBoolean(rootNode.get("tags.deprecated").asText());
      } else {
        v$deprecated = false;
      }
      final EventPriority v$priority;
      if (rootNode.hasNonNull("tags.priority")) {
        final JsonNode $priority = rootNode.get("tags.priority");
        // Unlike the version parts, priority stays null when its key is missing. When present, it
        // gets the same int cast as the version parts before it is wrapped.
        v$priority = new EventPriority((int)Long.parseLong($priority.asText()));
      } else {
        v$priority = null;
      }
      // The tags object and its nested version are interned in the one objects map, which holds
      // instances of several types side by side. The cast on lookup needs any equal stored key to
      // be of the same class, or it throws ClassCastException.
      v_tags = new EventTagType(v_version, v$deprecated, v$priority);
      if (objects.containsKey(v_tags)) {
        v_tags = (EventTagType)objects.get(v_tags);
      } else {
        objects.put(v_tags, v_tags);
      }
    }
    {
      final Object ___i = v_tags;
      if (objects.containsKey(___i)) {
        v_tags = (EventTagType)objects.get(___i);
      } else {
        objects.put(___i, ___i);
      }
    }
    final RequestId v_requestId;
    if (rootNode.hasNonNull("requestId")) {
      final JsonNode $requestId = rootNode.get("requestId");
      {
        // Request ids are interned by text, not as RequestId objects. Only the string goes into
        // the strings map, and a new RequestId wraps the shared string on each call.
        String val = $requestId.asText();
        if (strings.containsKey(val)) {
          (val) = strings.get(val);
        } else {
          strings.put(val, val);
        }
        v_requestId = new RequestId(val);
      }
    } else {
      v_requestId = null;
    }
    UserId v_userId;
    {
      // Each of the six identifiers is optional and read independently. A UserId is always built,
      // even with all six null, so the event's userId field is never null.
      final UniversalUserId v$uuid;
      if (rootNode.hasNonNull("userId.uuid")) {
        {
          String val = rootNode.get("userId.uuid").asText();
          if (strings.containsKey(val)) {
            (val) = strings.get(val);
          } else {
            strings.put(val, val);
          }
          v$uuid = new UniversalUserId(val);
        }
      } else {
        v$uuid = null;
      }
      final YandexUserId v$yuid;
      if (rootNode.hasNonNull("userId.yuid")) {
        {
          String val = rootNode.get("userId.yuid").asText();
          if (strings.containsKey(val)) {
            (val) = strings.get(val);
          } else {
            strings.put(val, val);
          }
          v$yuid = new YandexUserId(val);
        }
      } else {
        v$yuid = null;
      }
      final PlatformId v$pid;
      if (rootNode.hasNonNull("userId.pid")) {
        {
          String val = rootNode.get("userId.pid").asText();
          if (strings.containsKey(val)) {
            (val) = strings.get(val);
          } else {
            strings.put(val, val);
          }
          v$pid = new PlatformId(val);
        }
      } else {
        v$pid = null;
      }
      final DeviceId v$did;
      if (rootNode.hasNonNull("userId.did")) {
        {
          String val = rootNode.get("userId.did").asText();
          if (strings.containsKey(val)) {
            (val) = strings.get(val);
          } else {
            strings.put(val, val);
          }
          v$did = new DeviceId(val);
        }
      } else {
        v$did = null;
      }
      final FlashId v$fuid;
      if (rootNode.hasNonNull("userId.fuid")) {
        {
          String val = rootNode.get("userId.fuid").asText();
          if (strings.containsKey(val)) {
            (val) = strings.get(val);
          } else {
            strings.put(val, val);
          }
          v$fuid = new FlashId(val);
        }
      } else {
        v$fuid = null;
      }
      final PlatformId2 v$pid2;
      if (rootNode.hasNonNull("userId.pid2")) {
        {
          String val = rootNode.get("userId.pid2").asText();
          if (strings.containsKey(val)) {
            (val) = strings.get(val);
          } else {
            strings.put(val, val);
          }
          v$pid2 = new PlatformId2(val);
        }
      } else {
        v$pid2 = null;
      }
      v_userId = new UserId(v$uuid, v$yuid, v$pid, v$did, v$fuid, v$pid2);
      if (objects.containsKey(v_userId)) {
        v_userId = (UserId)objects.get(v_userId);
      } else {
        objects.put(v_userId, v_userId);
      }
    }
    {
      final Object ___i = v_userId;
      if (objects.containsKey(___i)) {
        v_userId = (UserId)objects.get(___i);
      } else {
        objects.put(___i, ___i);
      }
    }
    final ServiceKey v_serviceKey;
    if (rootNode.hasNonNull("serviceKey")) {
      final JsonNode $serviceKey = rootNode.get("serviceKey");
      // serviceKey is a top-level enum with no default: a missing key gives null, while present
      // text must name a ServiceKey constant exactly.
      v_serviceKey = ServiceKey.valueOf($serviceKey.textValue());
    } else {
      v_serviceKey = null;
    }
    AccessEntry v_accessEntry;
    {
      final URL v$access;
      if (rootNode.hasNonNull("accessEntry.access")) {
        final JsonNode $access = rootNode.get("accessEntry.access");
        {
          // This field uses textValue, not asText, as do httpReferer, vHost and realUserIp. A
          // numeric or boolean node yields null instead of its printed form, and that null is then
          // passed to the strings map and into the wrapper.
          String val = $access.textValue();
          if (strings.containsKey(val)) {
            (val) = strings.get(val);
          } else {
            strings.put(val, val);
          }
          v$access = new URL(val);
        }
      } else {
        v$access = null;
      }
      // UserAgent nests a full Version of its own under accessEntry.userAgent.osVersion. Its keys
      // differ only by prefix from tags.version and appVersion, and all three resolve to one
      // shared instance when their parts are equal.
      UserAgent v$userAgent;
      {
        final OSFamily v$osFamily;
        if (rootNode.hasNonNull("accessEntry.userAgent.osFamily")) {
          v$osFamily = OSFamily.valueOf(rootNode.get("accessEntry.userAgent.osFamily").textValue());
        } else {
          v$osFamily = null;
        }
        Version v$osVersion;
        {
          final int v$majorVersion;
          if (rootNode.hasNonNull("accessEntry.userAgent.osVersion.majorVersion")) {
            v$majorVersion = (int)Long.parseLong(rootNode.get("accessEntry.userAgent.osVersion.majorVersion").asText());
          } else {
            v$majorVersion = 0;
          }
          final int v$minorVersion;
          if (rootNode.hasNonNull("accessEntry.userAgent.osVersion.minorVersion")) {
            v$minorVersion = (int)Long.parseLong(rootNode.get("accessEntry.userAgent.osVersion.minorVersion").asText());
          } else {
            v$minorVersion = 0;
          }
          final int v$revision;
          if (rootNode.hasNonNull("accessEntry.userAgent.osVersion.revision")) {
            v$revision = (int)Long.parseLong(rootNode.get("accessEntry.userAgent.osVersion.revision").asText());
          } else {
            v$revision = 0;
          }
          final int v$build;
          if (rootNode.hasNonNull("accessEntry.userAgent.osVersion.build")) {
            v$build = (int)Long.parseLong(rootNode.get("accessEntry.userAgent.osVersion.build").asText());
          } else {
            v$build = 0;
          }
          VersionTag v$versionTag;
          {
            final VersionMeta v$tagType;
            if (rootNode.hasNonNull("accessEntry.userAgent.osVersion.versionTag.tagType")) {
              v$tagType = VersionMeta.valueOf(rootNode.get("accessEntry.userAgent.osVersion.versionTag.tagType").textValue());
            } else {
              v$tagType = null;
            }
            final int v$tagIndex;
            if (rootNode.hasNonNull("accessEntry.userAgent.osVersion.versionTag.tagIndex")) {
              v$tagIndex = (int)Long.parseLong(rootNode.get("accessEntry.userAgent.osVersion.versionTag.tagIndex").asText());
            } else {
              v$tagIndex = 0;
            }
            v$versionTag = new VersionTag(v$tagType, v$tagIndex);
            if (objects.containsKey(v$versionTag)) {
              v$versionTag = (VersionTag)objects.get(v$versionTag);
            } else {
              objects.put(v$versionTag, v$versionTag);
            }
          }
          {
            final Object ___i = v$versionTag;
            if (objects.containsKey(___i)) {
              (v$versionTag) = (VersionTag)objects.get(___i);
            } else {
              objects.put(___i, ___i);
            }
          }
          v$osVersion = new Version(v$majorVersion, v$minorVersion, v$revision, v$build, v$versionTag);
          if (objects.containsKey(v$osVersion)) {
            v$osVersion = (Version)objects.get(v$osVersion);
          } else {
            objects.put(v$osVersion, v$osVersion);
          }
        }
        {
          final Object ___i = v$osVersion;
          if (objects.containsKey(___i)) {
            (v$osVersion) = (Version)objects.get(___i);
          } else {
            objects.put(___i, ___i);
          }
        }
        final BrowserEngine v$browserEngine;
        if (rootNode.hasNonNull("accessEntry.userAgent.browserEngine")) {
          v$browserEngine = BrowserEngine.valueOf(rootNode.get("accessEntry.userAgent.browserEngine").textValue());
        } else {
          v$browserEngine = null;
        }
        final Platform v$platform;
        if (rootNode.hasNonNull("accessEntry.userAgent.platform")) {
          v$platform = Platform.valueOf(rootNode.get("accessEntry.userAgent.platform").textValue());
        } else {
          v$platform = null;
        }
        // A UserAgent is built even when none of its keys exist, giving UserAgent(null, Version(0,
        // 0, 0, 0, VersionTag(null, 0)), null, null).
        v$userAgent = new UserAgent(v$osFamily, v$osVersion, v$browserEngine, v$platform);
        if (objects.containsKey(v$userAgent)) {
          v$userAgent = (UserAgent)objects.get(v$userAgent);
        } else {
          objects.put(v$userAgent, v$userAgent);
        }
      }
      {
        final Object ___i = v$userAgent;
        if (objects.containsKey(___i)) {
          (v$userAgent) = (UserAgent)objects.get(___i);
        } else {
          objects.put(___i, ___i);
        }
      }
      final HttpStatusCodeType v$httpStatus;
      if (rootNode.hasNonNull("accessEntry.httpStatus")) {
        final JsonNode $httpStatus = rootNode.get("accessEntry.httpStatus");
        // HTTP status becomes null when absent rather than 0. Both "200" and 200 give 200 through
        // asText and parseLong.
        v$httpStatus = new HttpStatusCodeType((int)Long.parseLong($httpStatus.asText()));
      } else {
        v$httpStatus = null;
      }
      final HttpMethod v$httpMethod;
      if (rootNode.hasNonNull("accessEntry.httpMethod")) {
        v$httpMethod = HttpMethod.valueOf(rootNode.get("accessEntry.httpMethod").textValue());
      } else {
        v$httpMethod = null;
      }
      final URI v$httpReferer;
      if (rootNode.hasNonNull("accessEntry.httpReferer")) {
        {
          String val = rootNode.get("accessEntry.httpReferer").textValue();
          if (strings.containsKey(val)) {
            (val) = strings.get(val);
          } else {
            strings.put(val, val);
          }
          v$httpReferer = new URI(val);
        }
      } else {
        v$httpReferer = null;
      }
      final String v$vHost;
      if (rootNode.hasNonNull("accessEntry.vHost")) {
        // vHost, like the top-level referer and text, stays a plain String field, so interning
        // here means the event holds the shared String itself.
        String val = rootNode.get("accessEntry.vHost").textValue();
        if (strings.containsKey(val)) {
          (val) = strings.get(val);
        } else {
          strings.put(val, val);
        }
        v$vHost = val;
      } else {
        v$vHost = null;
      }
      final int v$httpClientPort;
      if (rootNode.hasNonNull("accessEntry.httpClientPort")) {
        // Client port, cluster number and process id default to 0 and are cut to int like the
        // version parts. The two answer-time fields keep the full long range.
        v$httpClientPort = (int)Long.parseLong(rootNode.get("accessEntry.httpClientPort").asText());
      } else {
        v$httpClientPort = 0;
      }
      // Seconds and microseconds are read as two separate longs with no conversion between them,
      // and each defaults to 0L when missing.
      final long v$timeOfAnswerInSeconds;
      if (rootNode.hasNonNull("accessEntry.timeOfAnswerInSeconds")) {
        v$timeOfAnswerInSeconds = Long.parseLong(rootNode.get("accessEntry.timeOfAnswerInSeconds").asText());
      } else {
        v$timeOfAnswerInSeconds = 0L;
      }
      final long v$timeOfAnswerInMicroSeconds;
      if (rootNode.hasNonNull("accessEntry.timeOfAnswerInMicroSeconds")) {
        v$timeOfAnswerInMicroSeconds = Long.parseLong(rootNode.get("accessEntry.timeOfAnswerInMicroSeconds").asText());
      } else {
        v$timeOfAnswerInMicroSeconds = 0L;
      }
      final int v$clusterNumber;
      if (rootNode.hasNonNull("accessEntry.clusterNumber")) {
        v$clusterNumber = (int)Long.parseLong(rootNode.get("accessEntry.clusterNumber").asText());
      } else {
        v$clusterNumber = 0;
      }
      final int v$apacheProcessId;
      if (rootNode.hasNonNull("accessEntry.apacheProcessId")) {
        v$apacheProcessId = (int)Long.parseLong(rootNode.get("accessEntry.apacheProcessId").asText());
      } else {
        v$apacheProcessId = 0;
      }
      final boolean v$isInternal;
      if (rootNode.hasNonNull("accessEntry.isInternal")) {
        v$isInternal = Boolean.parseBoolean(rootNode.get("accessEntry.isInternal").asText());
      } else {
        v$isInternal = false;
      }
      final InetAddress v$realUserIp;
      if (rootNode.hasNonNull("accessEntry.realUserIp")) {
        {
          String val = rootNode.get("accessEntry.realUserIp").textValue();
          if (strings.containsKey(val)) {
            (val) = strings.get(val);
          } else {
            strings.put(val, val);
          }
          v$realUserIp = new InetAddress(val);
        }
      } else {
        v$realUserIp = null;
      }
      // AccessEntry gathers thirteen values. Two entries count as equal only if all of them match,
      // and equal entries share one instance through the objects map.
      v_accessEntry = new AccessEntry(v$access, v$userAgent, v$httpStatus, v$httpMethod, v$httpReferer, v$vHost, v$httpClientPort, v$timeOfAnswerInSeconds, v$timeOfAnswerInMicroSeconds, v$clusterNumber, v$apacheProcessId, v$isInternal, v$realUserIp);
      if (objects.containsKey(v_accessEntry)) {
        v_accessEntry = (AccessEntry)objects.get(v_accessEntry);
      } else {
        objects.put(v_accessEntry, v_accessEntry);
      }
    }
    {
      final Object ___i = v_accessEntry;
      if (objects.containsKey(___i)) {
        v_accessEntry = (AccessEntry)objects.get(___i);
      } else {
        objects.put(___i, ___i);
      }
    }
    final RequestId v_parentRequestId;
    if (rootNode.hasNonNull("parentRequestId")) {
      final JsonNode $parentRequestId = rootNode.get("parentRequestId");
      {
        // The parent request id is read like requestId and shares its strings. An event whose
        // parent id equals another event's request id therefore points at the same String.
        String val = $parentRequestId.asText();
        if (strings.containsKey(val)) {
          (val) = strings.get(val);
        } else {
          strings.put(val, val);
        }
        v_parentRequestId = new RequestId(val);
      }
    } else {
      v_parentRequestId = null;
    }
    Location v_location;
    {
      // Missing coordinates become 0.0, so a request with no location keys gets Location(0.0, 0.0,
      // 0.0). That is the same value as a request located at latitude 0, longitude 0 with accuracy
      // 0.
      final double v$latitude;
      if (rootNode.hasNonNull("location.latitude")) {
        v$latitude = Double.parseDouble(rootNode.get("location.latitude").asText());
      } else {
        v$latitude = 0.0;
      }
      final double v$longitude;
      if (rootNode.hasNonNull("location.longitude")) {
        v$longitude = Double.parseDouble(rootNode.get("location.longitude").asText());
      } else {
        v$longitude = 0.0;
      }
      final double v$accuracy;
      if (rootNode.hasNonNull("location.accuracy")) {
        v$accuracy = Double.parseDouble(rootNode.get("location.accuracy").asText());
      } else {
        v$accuracy = 0.0;
      }
      v_location = new Location(v$latitude, v$longitude, v$accuracy);
      if (objects.containsKey(v_location)) {
        v_location = (Location)objects.get(v_location);
      } else {
        objects.put(v_location, v_location);
      }
    }
    {
      final Object ___i = v_location;
      if (objects.containsKey(___i)) {
        v_location = (Location)objects.get(___i);
      } else {
        objects.put(___i, ___i);
      }
    }
    Experiment v_experiment;
    {
      final long v$experimentId;
      if (rootNode.hasNonNull("experiment.experimentId")) {
        v$experimentId = Long.parseLong(rootNode.get("experiment.experimentId").asText());
      } else {
        v$experimentId = 0L;
      }
      final long v$configId;
      if (rootNode.hasNonNull("experiment.configId")) {
        v$configId = Long.parseLong(rootNode.get("experiment.configId").asText());
      } else {
        v$configId = 0L;
      }
      // Experiment ids keep the full long range. With both keys missing the event carries
      // Experiment(0, 0), shared through the objects map.
      v_experiment = new Experiment(v$experimentId, v$configId);
      if (objects.containsKey(v_experiment)) {
        v_experiment = (Experiment)objects.get(v_experiment);
      } else {
        objects.put(v_experiment, v_experiment);
      }
    }
    {
      final Object ___i = v_experiment;
      if (objects.containsKey(___i)) {
        v_experiment = (Experiment)objects.get(___i);
      } else {
        objects.put(___i, ___i);
      }
    }
    // appVersion repeats the version reading under the appVersion. prefix. An app version equal to
    // tags.version resolves to the same instance in the objects map.
    Version v_appVersion;
    {
      final int v$majorVersion;
      if (rootNode.hasNonNull("appVersion.majorVersion")) {
        v$majorVersion = (int)Long.parseLong(rootNode.get("appVersion.majorVersion").asText());
      } else {
        v$majorVersion = 0;
      }
      final int v$minorVersion;
      if (rootNode.hasNonNull("appVersion.minorVersion")) {
        v$minorVersion = (int)Long.parseLong(rootNode.get("appVersion.minorVersion").asText());
      } else {
        v$minorVersion = 0;
      }
      final int v$revision;
      if (rootNode.hasNonNull("appVersion.revision")) {
        v$revision = (int)Long.parseLong(rootNode.get("appVersion.revision").asText());
      } else {
        v$revision = 0;
      }
      final int v$build;
      if (rootNode.hasNonNull("appVersion.build")) {
        v$build = (int)Long.parseLong(rootNode.get("appVersion.build").asText());
      } else {
        v$build = 0;
      }
      VersionTag v$versionTag;
      {
        final VersionMeta v$tagType;
        if (rootNode.hasNonNull("appVersion.versionTag.tagType")) {
          v$tagType = VersionMeta.valueOf(rootNode.get("appVersion.versionTag.tagType").textValue());
        } else {
          v$tagType = null;
        }
        final int v$tagIndex;
        if (rootNode.hasNonNull("appVersion.versionTag.tagIndex")) {
          v$tagIndex = (int)Long.parseLong(rootNode.get("appVersion.versionTag.tagIndex").asText());
        } else {
          v$tagIndex = 0;
        }
        v$versionTag = new VersionTag(v$tagType, v$tagIndex);
        if (objects.containsKey(v$versionTag)) {
          v$versionTag = (VersionTag)objects.get(v$versionTag);
        } else {
          objects.put(v$versionTag, v$versionTag);
        }
      }
      {
        final Object ___i = v$versionTag;
        if (objects.containsKey(___i)) {
          (v$versionTag) = (VersionTag)objects.get(___i);
        } else {
          objects.put(___i, ___i);
        }
      }
      v_appVersion = new Version(v$majorVersion, v$minorVersion, v$revision, v$build, v$versionTag);
      if (objects.containsKey(v_appVersion)) {
        v_appVersion = (Version)objects.get(v_appVersion);
      } else {
        objects.put(v_appVersion, v_appVersion);
      }
    }
    {
      final Object ___i = v_appVersion;
      if (objects.containsKey(___i)) {
        v_appVersion = (Version)objects.get(___i);
      } else {
        objects.put(___i, ___i);
      }
    }
    final Platform v_platform;
    if (rootNode.hasNonNull("platform")) {
      // The top-level platform uses the same Platform enum as accessEntry.userAgent.platform but
      // is read from its own key, so the two are independent.
      v_platform = Platform.valueOf(rootNode.get("platform").textValue());
    } else {
      v_platform = null;
    }
    final TimeZone v_timezone;
    if (rootNode.hasNonNull("timezone")) {
      final JsonNode $timezone = rootNode.get("timezone");
      {
        // The top-level timezone is a separate key from timeContext.tz but is read the same way,
        // with asText and interning. Each call creates a fresh TimeZone wrapper here; only its
        // string is shared with earlier events.
        String val = $timezone.asText();
        if (strings.containsKey(val)) {
          (val) = strings.get(val);
        } else {
          strings.put(val, val);
        }
        v_timezone = new TimeZone(val);
      }
    } else {
      v_timezone = null;
    }
    final Locale v_locale;
    if (rootNode.hasNonNull("locale")) {
      final JsonNode $locale = rootNode.get("locale");
      {
        // The locale is read with asText, so a non-text node still gives its printed text rather
        // than null.
        String val = $locale.asText();
        if (strings.containsKey(val)) {
          (val) = strings.get(val);
        } else {
          strings.put(val, val);
        }
        v_locale = new Locale(val);
      }
    } else {
      v_locale = null;
    }
    final int v_regionId;
    if (rootNode.hasNonNull("regionId")) {
      // regionId defaults to 0 when missing and gets the same int cast, so "4294967297" becomes
      // region 1.
      v_regionId = (int)Long.parseLong(rootNode.get("regionId").asText());
    } else {
      v_regionId = 0;
    }
    final boolean v_internal;
    if (rootNode.hasNonNull("internal")) {
      // This top-level internal flag is separate from accessEntry.isInternal. Both default to
      // false and follow the same parseBoolean rule.
      v_internal = Boolean.parseBoolean(rootNode.get("internal").asText());
    } else {
      v_internal = false;
    }
    final String v_referer;
    if (rootNode.hasNonNull("referer")) {
      String val = rootNode.get("referer").textValue();
      if (strings.containsKey(val)) {
        (val) = strings.get(val);
      } else {
        strings.put(val, val);
      }
      v_referer = val;
    } else {
      v_referer = null;
    }
    final String v_text;
    if (rootNode.hasNonNull("text")) {
      // Query text is interned like every other string, so repeated queries across parsed events
      // share one String held by the strings map. The map keeps growing with every distinct text
      // seen.
      String val = rootNode.get("text").textValue();
      if (strings.containsKey(val)) {
        (val) = strings.get(val);
      } else {
        strings.put(val, val);
      }
      v_text = val;
    } else {
      v_text = null;
    }
    // The builder receives all eighteen fields. The composite ones are the canonical instances
    // from the objects map, so events parsed from equal input share their nested objects.
    return new SearchRequest$Builder()
        .source(v_source)
        .timeContext(v_timeContext)
        .tags(v_tags)
        .requestId(v_requestId)
        .userId(v_userId)
        .serviceKey(v_serviceKey)
        .accessEntry(v_accessEntry)
        .parentRequestId(v_parentRequestId)
        .location(v_location)
        .experiment(v_experiment)
        .appVersion(v_appVersion)
        .platform(v_platform)
        .timezone(v_timezone)
        .locale(v_locale)
        .regionId(v_regionId)
        .internal(v_internal)
        .referer(v_referer)
        .text(v_text)
        .build();
  }
}
