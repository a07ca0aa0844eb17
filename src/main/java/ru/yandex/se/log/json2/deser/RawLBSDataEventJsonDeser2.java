/*
 * Builds a RawLBSDataEvent from a JSON tree and fills each field through a fixed chain of
 * fallbacks. For every key it first reads a non-null child of the current JSON node, then a header
 * of the same key name held by the ParsingHelper. Composite values can also come from a typed
 * helper lookup, and as a last step from helper.expandMacro applied to the enclosing node. Nested
 * objects (source, application, version, versionTag, timeContext, tags) are rebuilt bottom-up from
 * their leaves and passed to constructors. Each top-level result reaches the builder only when it
 * is non-null or non-zero, and build() is called once at the end.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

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
import ru.yandex.se.log.RawLBSDataEvent$Builder;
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
 * Stateless holder for one static parse method; all working state lives in locals and in the
 * helper passed in.
 */
public class RawLBSDataEventJsonDeser2 {
  /**
   * rootNode may be null, in which case every value must come from helper headers, typed lookups
   * or macro expansion. The helper is dereferenced unconditionally, so it must not be null.
   */
  public static BaseEvent parseRawLBSDataEvent(JsonNode rootNode, ParsingHelper helper) {
    RawLBSDataEvent$Builder builder = new RawLBSDataEvent$Builder();
    JsonNode curNode;
    ApplicationSource source;
    // The header check means a "source" header alone is enough to enter this branch, even when
    // rootNode is null or lacks the key.
    if (rootNode != null && rootNode.hasNonNull("source") || helper.hasHeader("source")) {
      // A present JSON child wins over the header; the header is used only when rootNode has no
      // non-null "source" child.
      curNode = rootNode != null && rootNode.hasNonNull("source") ? rootNode.get("source") : helper.getHeader("source");
      UserId sender;
      // Header fallbacks are keyed by the leaf name alone, not the full path. So a "sender" header
      // applies here whatever object it sits under, and a "uuid" header is used whenever the
      // sender node lacks that key.
      if (curNode != null && curNode.hasNonNull("sender") || helper.hasHeader("sender")) {
        JsonNode subNode = curNode != null && curNode.hasNonNull("sender") ? curNode.get("sender") : helper.getHeader("sender");
        UniversalUserId uuid;
        if (subNode != null && subNode.hasNonNull("uuid") || helper.hasHeader("uuid")) {
          JsonNode valNode = subNode != null && subNode.hasNonNull("uuid") ? subNode.get("uuid") : helper.getHeader("uuid");
          // asText() on a non-text node does not fail: an object or array node yields its value as
          // text per Jackson's rules. The identifier wrappers get whatever string results.
          uuid = new UniversalUserId(valNode.asText());
        } else {
          uuid = null;
        }
        YandexUserId yuid;
        if (subNode != null && subNode.hasNonNull("yuid") || helper.hasHeader("yuid")) {
          JsonNode valNode = subNode != null && subNode.hasNonNull("yuid") ? subNode.get("yuid") : helper.getHeader("yuid");
          yuid = new YandexUserId(valNode.asText());
        } else {
          yuid = null;
        }
        PlatformId pid;
        if (subNode != null && subNode.hasNonNull("pid") || helper.hasHeader("pid")) {
          JsonNode valNode = subNode != null && subNode.hasNonNull("pid") ? subNode.get("pid") : helper.getHeader("pid");
          pid = new PlatformId(valNode.asText());
        } else {
          pid = null;
        }
        DeviceId did;
        if (subNode != null && subNode.hasNonNull("did") || helper.hasHeader("did")) {
          JsonNode valNode = subNode != null && subNode.hasNonNull("did") ? subNode.get("did") : helper.getHeader("did");
          did = new DeviceId(valNode.asText());
        } else {
          did = null;
        }
        FlashId fuid;
        if (subNode != null && subNode.hasNonNull("fuid") || helper.hasHeader("fuid")) {
          JsonNode valNode = subNode != null && subNode.hasNonNull("fuid") ? subNode.get("fuid") : helper.getHeader("fuid");
          fuid = new FlashId(valNode.asText());
        } else {
          fuid = null;
        }
        PlatformId2 pid2;
        if (subNode != null && subNode.hasNonNull("pid2") || helper.hasHeader("pid2")) {
          JsonNode valNode = subNode != null && subNode.hasNonNull("pid2") ? subNode.get("pid2") : helper.getHeader("pid2");
          pid2 = new PlatformId2(valNode.asText());
        } else {
          pid2 = null;
        }
        // The sender object is built whenever the branch is entered, even if all six parts
        // resolved to null. An empty "sender": {} therefore yields a UserId of nulls rather than
        // falling through to the typed lookup.
        sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
      } else if (helper.hasType(UserId.class, "sender")) {
        sender = helper.getType(UserId.class, "sender");
      } else {
        // The last fallback gets the enclosing source node, which can itself be null when it came
        // from a header lookup that returned null.
        sender = helper.expandMacro(UserId.class, curNode);
      }
      Application application;
      if (curNode != null && curNode.hasNonNull("application") || helper.hasHeader("application")) {
        JsonNode subNode = curNode != null && curNode.hasNonNull("application") ? curNode.get("application") : helper.getHeader("application");
        String name;
        // The "name" header is shared by the leaf-name rule with any other "name" key, so one
        // header value would fill every such field that lacks a JSON child.
        if (subNode != null && subNode.hasNonNull("name") || helper.hasHeader("name")) {
          JsonNode valNode = subNode != null && subNode.hasNonNull("name") ? subNode.get("name") : helper.getHeader("name");
          name = valNode.asText();
        } else {
          name = null;
        }
        Version version;
        if (subNode != null && subNode.hasNonNull("version") || helper.hasHeader("version")) {
          // "version" resolution here and under "tags" uses the same header key. A single
          // "version" header therefore feeds both the application version and the tag version when
          // neither JSON node has one.
          JsonNode subNode2 = subNode != null && subNode.hasNonNull("version") ? subNode.get("version") : helper.getHeader("version");
          int majorVersion;
          if (subNode2 != null && subNode2.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
            JsonNode valNode2 = subNode2 != null && subNode2.hasNonNull("majorVersion") ? subNode2.get("majorVersion") : helper.getHeader("majorVersion");
            // asInt() returns 0 for values it cannot convert, and numeric text is parsed. For
            // example "majorVersion": "7" gives 7, while "x" gives 0, the same as an absent key.
            majorVersion = valNode2.asInt();
          } else {
            majorVersion = 0;
          }
          int minorVersion;
          if (subNode2 != null && subNode2.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
            JsonNode valNode2 = subNode2 != null && subNode2.hasNonNull("minorVersion") ? subNode2.get("minorVersion") : helper.getHeader("minorVersion");
            minorVersion = valNode2.asInt();
          } else {
            minorVersion = 0;
          }
          int revision;
          if (subNode2 != null && subNode2.hasNonNull("revision") || helper.hasHeader("revision")) {
            JsonNode valNode2 = subNode2 != null && subNode2.hasNonNull("revision") ? subNode2.get("revision") : helper.getHeader("revision");
            revision = valNode2.asInt();
          } else {
            revision = 0;
          }
          int build;
          if (subNode2 != null && subNode2.hasNonNull("build") || helper.hasHeader("build")) {
            JsonNode valNode2 = subNode2 != null && subNode2.hasNonNull("build") ? subNode2.get("build") : helper.getHeader("build");
            build = valNode2.asInt();
          } else {
            build = 0;
          }
          VersionTag versionTag;
          if (subNode2 != null && subNode2.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
            JsonNode subNode3 = subNode2 != null && subNode2.hasNonNull("versionTag") ? subNode2.get("versionTag") : helper.getHeader("versionTag");
            VersionMeta tagType;
            if (subNode3 != null && subNode3.hasNonNull("tagType") || helper.hasHeader("tagType")) {
              JsonNode valNode3 = subNode3 != null && subNode3.hasNonNull("tagType") ? subNode3.get("tagType") : helper.getHeader("tagType");
              // The enum name is upper-cased with Locale.ROOT so the result does not depend on the
              // default locale. For example "beta" becomes "BETA". A text that matches no constant
              // makes valueOf throw IllegalArgumentException, which aborts the whole parse.
              tagType = VersionMeta.valueOf(valNode3.asText().toUpperCase(java.util.Locale.ROOT));
            } else {
              tagType = null;
            }
            int tagIndex;
            if (subNode3 != null && subNode3.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
              JsonNode valNode3 = subNode3 != null && subNode3.hasNonNull("tagIndex") ? subNode3.get("tagIndex") : helper.getHeader("tagIndex");
              tagIndex = valNode3.asInt();
            } else {
              // A missing tagIndex becomes 0, so an absent index and an explicit 0 reach
              // VersionTag identically.
              tagIndex = 0;
            }
            // Built even when tagType is null and tagIndex is 0, whenever a versionTag node or
            // header was found.
            versionTag = new VersionTag(tagType, tagIndex);
          } else if (helper.hasType(VersionTag.class, "versionTag")) {
            versionTag = helper.getType(VersionTag.class, "versionTag");
          } else {
            versionTag = helper.expandMacro(VersionTag.class, subNode2);
          }
          // Missing numeric parts default to 0. For example {"majorVersion":2} gives Version(2, 0,
          // 0, 0, versionTag).
          version = new Version(majorVersion, minorVersion, revision, build, versionTag);
        } else if (helper.hasType(Version.class, "version")) {
          version = helper.getType(Version.class, "version");
        } else {
          // Macro expansion for version receives the application node, not the version node,
          // because no version node was found.
          version = helper.expandMacro(Version.class, subNode);
        }
        ApplicationType type;
        if (subNode != null && subNode.hasNonNull("type") || helper.hasHeader("type")) {
          JsonNode valNode = subNode != null && subNode.hasNonNull("type") ? subNode.get("type") : helper.getHeader("type");
          // Same upper-casing rule as tagType: "mobile" is looked up as "MOBILE", and an unknown
          // name throws.
          type = ApplicationType.valueOf(valNode.asText().toUpperCase(java.util.Locale.ROOT));
        } else {
          type = null;
        }
        // Any of name, version or type may be null here; the Application constructor receives them
        // as they are.
        application = new Application(name, version, type);
      } else if (helper.hasType(Application.class, "application")) {
        application = helper.getType(Application.class, "application");
      } else {
        application = helper.expandMacro(Application.class, curNode);
      }
      // Only reached from the JSON/header branch; both parts may be null if their own fallbacks
      // produced nothing.
      source = new ApplicationSource(sender, application);
    } else if (helper.hasType(ApplicationSource.class, "source")) {
      source = helper.getType(ApplicationSource.class, "source");
    } else {
      // Receives rootNode itself, which may be null when the method was called without a JSON
      // tree.
      source = helper.expandMacro(ApplicationSource.class, rootNode);
    }
    // A null source leaves the builder's own default for that field untouched instead of setting
    // it to null.
    if (source != null) {
      builder.source(source);
    }
    TimeContext timeContext;
    if (rootNode != null && rootNode.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
      curNode = rootNode != null && rootNode.hasNonNull("timeContext") ? rootNode.get("timeContext") : helper.getHeader("timeContext");
      Timestamp timestamp;
      if (curNode != null && curNode.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
        JsonNode valNode = curNode != null && curNode.hasNonNull("timestamp") ? curNode.get("timestamp") : helper.getHeader("timestamp");
        // asLong() keeps the full 64-bit range, and a non-numeric value becomes 0. A Timestamp is
        // still created in that case, not null.
        timestamp = new Timestamp(valNode.asLong());
      } else {
        timestamp = null;
      }
      TimeZone tz;
      if (curNode != null && curNode.hasNonNull("tz") || helper.hasHeader("tz")) {
        JsonNode valNode = curNode != null && curNode.hasNonNull("tz") ? curNode.get("tz") : helper.getHeader("tz");
        // The time zone is stored as the raw text; it is not parsed or validated here.
        tz = new TimeZone(valNode.asText());
      } else {
        tz = null;
      }
      // Built as soon as a timeContext node or header exists, so both parts can be null inside a
      // non-null TimeContext.
      timeContext = new TimeContext(timestamp, tz);
    } else if (helper.hasType(TimeContext.class, "timeContext")) {
      timeContext = helper.getType(TimeContext.class, "timeContext");
    } else {
      timeContext = helper.expandMacro(TimeContext.class, rootNode);
    }
    if (timeContext != null) {
      builder.timeContext(timeContext);
    }
    EventTagType tags;
    // The tags block repeats the version-parsing steps used under application, reading from the
    // tags node instead.
    if (rootNode != null && rootNode.hasNonNull("tags") || helper.hasHeader("tags")) {
      curNode = rootNode != null && rootNode.hasNonNull("tags") ? rootNode.get("tags") : helper.getHeader("tags");
      Version version;
      // This check may be satisfied by the same "version" header as the application branch, with
      // identical results.
      if (curNode != null && curNode.hasNonNull("version") || helper.hasHeader("version")) {
        JsonNode subNode = curNode != null && curNode.hasNonNull("version") ? curNode.get("version") : helper.getHeader("version");
        int majorVersion;
        if (subNode != null && subNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
          JsonNode valNode = subNode != null && subNode.hasNonNull("majorVersion") ? subNode.get("majorVersion") : helper.getHeader("majorVersion");
          majorVersion = valNode.asInt();
        } else {
          majorVersion = 0;
        }
        int minorVersion;
        if (subNode != null && subNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
          JsonNode valNode = subNode != null && subNode.hasNonNull("minorVersion") ? subNode.get("minorVersion") : helper.getHeader("minorVersion");
          minorVersion = valNode.asInt();
        } else {
          minorVersion = 0;
        }
        int revision;
        if (subNode != null && subNode.hasNonNull("revision") || helper.hasHeader("revision")) {
          JsonNode valNode = subNode != null && subNode.hasNonNull("revision") ? subNode.get("revision") : helper.getHeader("revision");
          revision = valNode.asInt();
        } else {
          revision = 0;
        }
        int build;
        if (subNode != null && subNode.hasNonNull("build") || helper.hasHeader("build")) {
          JsonNode valNode = subNode != null && subNode.hasNonNull("build") ? subNode.get("build") : helper.getHeader("build");
          build = valNode.asInt();
        } else {
          build = 0;
        }
        VersionTag versionTag;
        if (subNode != null && subNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
          JsonNode subNode2 = subNode != null && subNode.hasNonNull("versionTag") ? subNode.get("versionTag") : helper.getHeader("versionTag");
          VersionMeta tagType;
          if (subNode2 != null && subNode2.hasNonNull("tagType") || helper.hasHeader("tagType")) {
            JsonNode valNode2 = subNode2 != null && subNode2.hasNonNull("tagType") ? subNode2.get("tagType") : helper.getHeader("tagType");
            tagType = VersionMeta.valueOf(valNode2.asText().toUpperCase(java.util.Locale.ROOT));
          } else {
            tagType = null;
          }
          int tagIndex;
          if (subNode2 != null && subNode2.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
            JsonNode valNode2 = subNode2 != null && subNode2.hasNonNull("tagIndex") ? subNode2.get("tagIndex") : helper.getHeader("tagIndex");
            tagIndex = valNode2.asInt();
          } else {
            tagIndex = 0;
          }
          versionTag = new VersionTag(tagType, tagIndex);
        } else if (helper.hasType(VersionTag.class, "versionTag")) {
          versionTag = helper.getType(VersionTag.class, "versionTag");
        } else {
          // Macro expansion gets the version node that lacked a versionTag, mirroring the
          // application branch.
          versionTag = helper.expandMacro(VersionTag.class, subNode);
        }
        version = new Version(majorVersion, minorVersion, revision, build, versionTag);
      } else if (helper.hasType(Version.class, "version")) {
        version = helper.getType(Version.class, "version");
      } else {
        version = helper.expandMacro(Version.class, curNode);
      }
      boolean deprecated;
      if (curNode != null && curNode.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
        JsonNode valNode = curNode != null && curNode.hasNonNull("deprecated") ? curNode.get("deprecated") : helper.getHeader("deprecated");
        // asBoolean() yields true for JSON true, the text "true" or a non-zero number, and false
        // otherwise, so a malformed value reads as not deprecated.
        deprecated = valNode.asBoolean();
      } else {
        deprecated = false;
      }
      EventPriority priority;
      if (curNode != null && curNode.hasNonNull("priority") || helper.hasHeader("priority")) {
        JsonNode valNode = curNode != null && curNode.hasNonNull("priority") ? curNode.get("priority") : helper.getHeader("priority");
        // A priority of 0 still produces an EventPriority object; only an absent key leaves it
        // null.
        priority = new EventPriority(valNode.asInt());
      } else {
        priority = null;
      }
      // EventTagType is built from whatever resolved, including a null version or priority.
      tags = new EventTagType(version, deprecated, priority);
    } else if (helper.hasType(EventTagType.class, "tags")) {
      tags = helper.getType(EventTagType.class, "tags");
    } else {
      tags = helper.expandMacro(EventTagType.class, rootNode);
    }
    if (tags != null) {
      builder.tags(tags);
    }
    long sequenceNumber;
    if (rootNode != null && rootNode.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
      JsonNode valNode = rootNode != null && rootNode.hasNonNull("sequenceNumber") ? rootNode.get("sequenceNumber") : helper.getHeader("sequenceNumber");
      // Converted with asLong(), so values beyond int range are kept. For example 5000000000 stays
      // 5000000000.
      sequenceNumber = valNode.asLong();
    } else {
      sequenceNumber = 0;
    }
    // Zero doubles as "absent": an explicit "sequenceNumber": 0 and a missing key both leave the
    // builder untouched. The same rule holds for every numeric field below.
    if (sequenceNumber != 0) {
      builder.sequenceNumber(sequenceNumber);
    }
    int locationAreaCode;
    if (rootNode != null && rootNode.hasNonNull("locationAreaCode") || helper.hasHeader("locationAreaCode")) {
      JsonNode valNode = rootNode != null && rootNode.hasNonNull("locationAreaCode") ? rootNode.get("locationAreaCode") : helper.getHeader("locationAreaCode");
      // asInt() on a JSON number outside int range is truncated to int by Jackson, so large values
      // do not arrive unchanged.
      locationAreaCode = valNode.asInt();
    } else {
      locationAreaCode = 0;
    }
    // A real location area code of 0 cannot be distinguished from a missing one and is never
    // passed to the builder.
    if (locationAreaCode != 0) {
      builder.locationAreaCode(locationAreaCode);
    }
    int clientId;
    if (rootNode != null && rootNode.hasNonNull("clientId") || helper.hasHeader("clientId")) {
      JsonNode valNode = rootNode != null && rootNode.hasNonNull("clientId") ? rootNode.get("clientId") : helper.getHeader("clientId");
      clientId = valNode.asInt();
    } else {
      clientId = 0;
    }
    if (clientId != 0) {
      // Same zero-as-absent rule; a clientId of 0 leaves the builder default.
      builder.clientId(clientId);
    }
    int mobileCountryCode;
    if (rootNode != null && rootNode.hasNonNull("mobileCountryCode") || helper.hasHeader("mobileCountryCode")) {
      JsonNode valNode = rootNode != null && rootNode.hasNonNull("mobileCountryCode") ? rootNode.get("mobileCountryCode") : helper.getHeader("mobileCountryCode");
      mobileCountryCode = valNode.asInt();
    } else {
      mobileCountryCode = 0;
    }
    if (mobileCountryCode != 0) {
      // Values that fail to convert become 0 and are therefore skipped, just like absent keys.
      builder.mobileCountryCode(mobileCountryCode);
    }
    int mobileNetworkCode;
    if (rootNode != null && rootNode.hasNonNull("mobileNetworkCode") || helper.hasHeader("mobileNetworkCode")) {
      JsonNode valNode = rootNode != null && rootNode.hasNonNull("mobileNetworkCode") ? rootNode.get("mobileNetworkCode") : helper.getHeader("mobileNetworkCode");
      mobileNetworkCode = valNode.asInt();
    } else {
      mobileNetworkCode = 0;
    }
    if (mobileNetworkCode != 0) {
      builder.mobileNetworkCode(mobileNetworkCode);
    }
    int db;
    if (rootNode != null && rootNode.hasNonNull("db") || helper.hasHeader("db")) {
      JsonNode valNode = rootNode != null && rootNode.hasNonNull("db") ? rootNode.get("db") : helper.getHeader("db");
      db = valNode.asInt();
    } else {
      db = 0;
    }
    if (db != 0) {
      // db follows the same int conversion and zero-skip rule as the other counters.
      builder.db(db);
    }
    String wifis;
    if (rootNode != null && rootNode.hasNonNull("wifis") || helper.hasHeader("wifis")) {
      JsonNode valNode = rootNode != null && rootNode.hasNonNull("wifis") ? rootNode.get("wifis") : helper.getHeader("wifis");
      // asText() is used even for numeric JSON values, so "wifis": 123 is stored as the text
      // "123".
      wifis = valNode.asText();
    } else {
      wifis = null;
    }
    // Unlike the numeric fields, an empty string is kept: only null (key absent everywhere) skips
    // the builder call.
    if (wifis != null) {
      builder.wifis(wifis);
    }
    String singleWifiPointDelimiter;
    if (rootNode != null && rootNode.hasNonNull("singleWifiPointDelimiter") || helper.hasHeader("singleWifiPointDelimiter")) {
      JsonNode valNode = rootNode != null && rootNode.hasNonNull("singleWifiPointDelimiter") ? rootNode.get("singleWifiPointDelimiter") : helper.getHeader("singleWifiPointDelimiter");
      // Both delimiter fields are stored as given with no length or content checks, so
      // multi-character or empty delimiters pass through.
      singleWifiPointDelimiter = valNode.asText();
    } else {
      singleWifiPointDelimiter = null;
    }
    if (singleWifiPointDelimiter != null) {
      builder.singleWifiPointDelimiter(singleWifiPointDelimiter);
    }
    String internalWifiDelimiter;
    if (rootNode != null && rootNode.hasNonNull("internalWifiDelimiter") || helper.hasHeader("internalWifiDelimiter")) {
      JsonNode valNode = rootNode != null && rootNode.hasNonNull("internalWifiDelimiter") ? rootNode.get("internalWifiDelimiter") : helper.getHeader("internalWifiDelimiter");
      internalWifiDelimiter = valNode.asText();
    } else {
      internalWifiDelimiter = null;
    }
    if (internalWifiDelimiter != null) {
      builder.internalWifiDelimiter(internalWifiDelimiter);
    }
    // The event is returned as a BaseEvent after every field has been resolved in declaration
    // order; header, typed and macro fallbacks run before this call.
    return builder.build();
  }
}
