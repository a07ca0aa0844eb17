/*
 * Turns one JSON event object into a LockScreenNotificationOpenNotificationSettingsEvent by
 * walking a fixed tree of source, timeContext, tags, sequenceNumber and accepted, and passing each
 * resolved value to the event's builder. Every field is resolved the same way. First comes the
 * field of that name on the current JSON node, then a header with the same bare name from the
 * ParsingHelper. For nested object types only, there are two further fallbacks: a value the helper
 * holds for that class and name, or else a macro expansion of the parent node. Leaf values found
 * nowhere stay null, 0 or false.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.LockScreenNotificationOpenNotificationSettingsEvent;
import ru.yandex.se.log.LockScreenNotificationOpenNotificationSettingsEvent$Builder;

/**
 * Has one static entry point and no fields, so separate calls share nothing except the
 * ParsingHelper each caller passes in.
 */
public class LockScreenNotificationOpenNotificationSettingsEventJsonDeser2 {
    
    /**
     * eventNode may be null, in which case every field comes only from helper headers, registered
     * types or macros. The declared result is BaseEvent, but the value returned is always the
     * event built at the end. Exceptions from an enum lookup are not caught and reach the caller.
     */
    public static BaseEvent parseLockScreenNotificationOpenNotificationSettingsEvent(
            JsonNode eventNode,        
            ParsingHelper helper) {
        
        // One builder collects the top-level fields; each is set only after its whole subtree is
        // resolved, and optional ones are skipped when empty.
        LockScreenNotificationOpenNotificationSettingsEvent$Builder builder =
            new LockScreenNotificationOpenNotificationSettingsEvent$Builder();
        
    // This parses as (eventNode != null && eventNode.hasNonNull("source")) ||
    // helper.hasHeader("source"), so a header counts even when eventNode is null. hasNonNull
    // treats an explicit JSON null like a missing key, so {"source": null} also falls through to
    // the header.
    boolean __sourceBool = eventNode != null && eventNode.hasNonNull("source") || helper.hasHeader("source");
    ru.yandex.se.log.UiSource __sourceTmp;
    if (__sourceBool) {
      // The JSON field wins over the header, and the same test is repeated so the chosen node
      // matches the one the flag was computed from. The node may come from a header, and its
      // children are then read exactly like inline JSON.
      JsonNode __sourceNode = eventNode != null && eventNode.hasNonNull("source") ? eventNode.get("source") : helper.getHeader("source");
      // Header fallbacks are keyed by the bare field name, not by path, so a "sender" header is
      // used for source.sender wherever the enclosing source node came from.
      boolean __senderBool = __sourceNode != null && __sourceNode.hasNonNull("sender") || helper.hasHeader("sender");
      ru.yandex.se.log.UserId __senderTmp;
      if (__senderBool) {
        JsonNode __senderNode = __sourceNode != null && __sourceNode.hasNonNull("sender") ? __sourceNode.get("sender") : helper.getHeader("sender");
        // The six id fields are independent and optional. Each stays null unless it is found in
        // the sender node or a header, and UserId receives all six in this fixed order.
        boolean __uuidBool = __senderNode != null && __senderNode.hasNonNull("uuid") || helper.hasHeader("uuid");
        ru.yandex.se.log.UniversalUserId __uuidTmp = null;
        if (__uuidBool) {
          JsonNode __uuidNode = __senderNode != null && __senderNode.hasNonNull("uuid") ? __senderNode.get("uuid") : helper.getHeader("uuid");
          // asText gives the node's text form, so a numeric uuid such as 42 becomes the string
          // "42" rather than failing.
          ru.yandex.se.log.UniversalUserId __uuid = new ru.yandex.se.log.UniversalUserId(__uuidNode.asText());
          __uuidTmp = __uuid;
        }
        boolean __yuidBool = __senderNode != null && __senderNode.hasNonNull("yuid") || helper.hasHeader("yuid");
        ru.yandex.se.log.YandexUserId __yuidTmp = null;
        if (__yuidBool) {
          JsonNode __yuidNode = __senderNode != null && __senderNode.hasNonNull("yuid") ? __senderNode.get("yuid") : helper.getHeader("yuid");
          ru.yandex.se.log.YandexUserId __yuid = new ru.yandex.se.log.YandexUserId(__yuidNode.asText());
          __yuidTmp = __yuid;
        }
        boolean __pidBool = __senderNode != null && __senderNode.hasNonNull("pid") || helper.hasHeader("pid");
        ru.yandex.se.log.PlatformId __pidTmp = null;
        if (__pidBool) {
          JsonNode __pidNode = __senderNode != null && __senderNode.hasNonNull("pid") ? __senderNode.get("pid") : helper.getHeader("pid");
          ru.yandex.se.log.PlatformId __pid = new ru.yandex.se.log.PlatformId(__pidNode.asText());
          __pidTmp = __pid;
        }
        boolean __didBool = __senderNode != null && __senderNode.hasNonNull("did") || helper.hasHeader("did");
        ru.yandex.se.log.DeviceId __didTmp = null;
        if (__didBool) {
          JsonNode __didNode = __senderNode != null && __senderNode.hasNonNull("did") ? __senderNode.get("did") : helper.getHeader("did");
          ru.yandex.se.log.DeviceId __did = new ru.yandex.se.log.DeviceId(__didNode.asText());
          __didTmp = __did;
        }
        boolean __fuidBool = __senderNode != null && __senderNode.hasNonNull("fuid") || helper.hasHeader("fuid");
        ru.yandex.se.log.FlashId __fuidTmp = null;
        if (__fuidBool) {
          JsonNode __fuidNode = __senderNode != null && __senderNode.hasNonNull("fuid") ? __senderNode.get("fuid") : helper.getHeader("fuid");
          ru.yandex.se.log.FlashId __fuid = new ru.yandex.se.log.FlashId(__fuidNode.asText());
          __fuidTmp = __fuid;
        }
        boolean __pid2Bool = __senderNode != null && __senderNode.hasNonNull("pid2") || helper.hasHeader("pid2");
        ru.yandex.se.log.PlatformId2 __pid2Tmp = null;
        if (__pid2Bool) {
          JsonNode __pid2Node = __senderNode != null && __senderNode.hasNonNull("pid2") ? __senderNode.get("pid2") : helper.getHeader("pid2");
          ru.yandex.se.log.PlatformId2 __pid2 = new ru.yandex.se.log.PlatformId2(__pid2Node.asText());
          __pid2Tmp = __pid2;
        }
        ru.yandex.se.log.UserId __sender = new ru.yandex.se.log.UserId(__uuidTmp, __yuidTmp, __pidTmp, __didTmp, __fuidTmp, __pid2Tmp);
        __senderTmp = __sender;
      }
      else {
        // Reached only when neither the JSON nor a header has "sender"; a UserId the helper
        // already holds under that name is preferred over deriving one.
        if (helper.hasType(ru.yandex.se.log.UserId.class, "sender")) {
          __senderTmp = helper.getType(ru.yandex.se.log.UserId.class, "sender");
        }
        else {
          // Otherwise the helper derives the value from the parent node, here the source node.
          // Whatever it returns is passed into UiSource unchanged.
          __senderTmp = helper.expandMacro(ru.yandex.se.log.UserId.class, __sourceNode);
        }
      }
      boolean __applicationBool = __sourceNode != null && __sourceNode.hasNonNull("application") || helper.hasHeader("application");
      ru.yandex.se.log.Application __applicationTmp;
      if (__applicationBool) {
        JsonNode __applicationNode = __sourceNode != null && __sourceNode.hasNonNull("application") ? __sourceNode.get("application") : helper.getHeader("application");
        // Application reads name, version and type in that order. name is a plain string that
        // stays null when absent, whereas version goes through the type and macro fallbacks.
        boolean __nameBool = __applicationNode != null && __applicationNode.hasNonNull("name") || helper.hasHeader("name");
        String __nameTmp = null;
        if (__nameBool) {
          JsonNode __nameNode = __applicationNode != null && __applicationNode.hasNonNull("name") ? __applicationNode.get("name") : helper.getHeader("name");
          String __name = __nameNode.asText();
          __nameTmp = __name;
        }
        boolean __versionBool = __applicationNode != null && __applicationNode.hasNonNull("version") || helper.hasHeader("version");
        ru.yandex.se.log.Version __versionTmp;
        if (__versionBool) {
          JsonNode __versionNode = __applicationNode != null && __applicationNode.hasNonNull("version") ? __applicationNode.get("version") : helper.getHeader("version");
          boolean __majorVersionBool = __versionNode != null && __versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion");
          // Numeric version parts default to 0 when absent, so {"majorVersion": 3, "minorVersion":
          // 1} yields Version(3, 1, 0, 0, tag), and an absent part cannot be told apart from an
          // explicit 0.
          int __majorVersionTmp = 0;
          if (__majorVersionBool) {
            JsonNode __majorVersionNode = __versionNode != null && __versionNode.hasNonNull("majorVersion") ? __versionNode.get("majorVersion") : helper.getHeader("majorVersion");
            // asInt converts text such as "7" to 7 and returns 0 for content it cannot read as an
            // int, so a malformed part does not stop parsing.
            int __majorVersion = __majorVersionNode.asInt();
            __majorVersionTmp = __majorVersion;
          }
          boolean __minorVersionBool = __versionNode != null && __versionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion");
          int __minorVersionTmp = 0;
          if (__minorVersionBool) {
            JsonNode __minorVersionNode = __versionNode != null && __versionNode.hasNonNull("minorVersion") ? __versionNode.get("minorVersion") : helper.getHeader("minorVersion");
            int __minorVersion = __minorVersionNode.asInt();
            __minorVersionTmp = __minorVersion;
          }
          boolean __revisionBool = __versionNode != null && __versionNode.hasNonNull("revision") || helper.hasHeader("revision");
          int __revisionTmp = 0;
          if (__revisionBool) {
            JsonNode __revisionNode = __versionNode != null && __versionNode.hasNonNull("revision") ? __versionNode.get("revision") : helper.getHeader("revision");
            int __revision = __revisionNode.asInt();
            __revisionTmp = __revision;
          }
          boolean __buildBool = __versionNode != null && __versionNode.hasNonNull("build") || helper.hasHeader("build");
          int __buildTmp = 0;
          if (__buildBool) {
            JsonNode __buildNode = __versionNode != null && __versionNode.hasNonNull("build") ? __versionNode.get("build") : helper.getHeader("build");
            int __build = __buildNode.asInt();
            __buildTmp = __build;
          }
          boolean __versionTagBool = __versionNode != null && __versionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag");
          ru.yandex.se.log.VersionTag __versionTagTmp;
          if (__versionTagBool) {
            JsonNode __versionTagNode = __versionNode != null && __versionNode.hasNonNull("versionTag") ? __versionNode.get("versionTag") : helper.getHeader("versionTag");
            boolean __tagTypeBool = __versionTagNode != null && __versionTagNode.hasNonNull("tagType") || helper.hasHeader("tagType");
            ru.yandex.se.log.VersionMeta __tagTypeTmp = null;
            if (__tagTypeBool) {
              JsonNode __tagTypeNode = __versionTagNode != null && __versionTagNode.hasNonNull("tagType") ? __versionTagNode.get("tagType") : helper.getHeader("tagType");
              // The text is upper-cased with Locale.ROOT, so "abc" becomes "ABC" whatever the
              // default locale is before the enum lookup. A text that matches no constant makes
              // valueOf throw IllegalArgumentException, which aborts the whole event.
              ru.yandex.se.log.VersionMeta __tagType = ru.yandex.se.log.VersionMeta.valueOf(__tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
              __tagTypeTmp = __tagType;
            }
            boolean __tagIndexBool = __versionTagNode != null && __versionTagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex");
            int __tagIndexTmp = 0;
            if (__tagIndexBool) {
              JsonNode __tagIndexNode = __versionTagNode != null && __versionTagNode.hasNonNull("tagIndex") ? __versionTagNode.get("tagIndex") : helper.getHeader("tagIndex");
              int __tagIndex = __tagIndexNode.asInt();
              __tagIndexTmp = __tagIndex;
            }
            // VersionTag is built even when both of its parts are absent, giving a null tag type
            // and index 0.
            ru.yandex.se.log.VersionTag __versionTag = new ru.yandex.se.log.VersionTag(__tagTypeTmp, __tagIndexTmp);
            __versionTagTmp = __versionTag;
          }
          else {
            if (helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
              __versionTagTmp = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
            }
            else {
              // The macro for a missing versionTag is expanded against the enclosing version node,
              // not the event root.
              __versionTagTmp = helper.expandMacro(ru.yandex.se.log.VersionTag.class, __versionNode);
            }
          }
          ru.yandex.se.log.Version __version = new ru.yandex.se.log.Version(__majorVersionTmp, __minorVersionTmp, __revisionTmp, __buildTmp, __versionTagTmp);
          __versionTmp = __version;
        }
        else {
          if (helper.hasType(ru.yandex.se.log.Version.class, "version")) {
            __versionTmp = helper.getType(ru.yandex.se.log.Version.class, "version");
          }
          else {
            // A Version the helper holds under "version" is reused here and again under tags,
            // because both lookups use the same class and name.
            __versionTmp = helper.expandMacro(ru.yandex.se.log.Version.class, __applicationNode);
          }
        }
        boolean __typeBool = __applicationNode != null && __applicationNode.hasNonNull("type") || helper.hasHeader("type");
        ru.yandex.se.log.ApplicationType __typeTmp = null;
        if (__typeBool) {
          JsonNode __typeNode = __applicationNode != null && __applicationNode.hasNonNull("type") ? __applicationNode.get("type") : helper.getHeader("type");
          // Uses the same case folding and failure rule as tagType; an absent type leaves the
          // application type null.
          ru.yandex.se.log.ApplicationType __type = ru.yandex.se.log.ApplicationType.valueOf(__typeNode.asText().toUpperCase(java.util.Locale.ROOT));
          __typeTmp = __type;
        }
        ru.yandex.se.log.Application __application = new ru.yandex.se.log.Application(__nameTmp, __versionTmp, __typeTmp);
        __applicationTmp = __application;
      }
      else {
        if (helper.hasType(ru.yandex.se.log.Application.class, "application")) {
          __applicationTmp = helper.getType(ru.yandex.se.log.Application.class, "application");
        }
        else {
          __applicationTmp = helper.expandMacro(ru.yandex.se.log.Application.class, __sourceNode);
        }
      }
      // UiSource is assembled only after both sender and application are resolved, in that order.
      ru.yandex.se.log.UiSource __source = new ru.yandex.se.log.UiSource(__senderTmp, __applicationTmp);
      __sourceTmp = __source;
    }
    else {
      if (helper.hasType(ru.yandex.se.log.UiSource.class, "source")) {
        __sourceTmp = helper.getType(ru.yandex.se.log.UiSource.class, "source");
      }
      else {
        // With no inline or header source, the macro is expanded against the whole event node,
        // which may itself be null.
        __sourceTmp = helper.expandMacro(ru.yandex.se.log.UiSource.class, eventNode);
      }
    }
    // Only a non-null source reaches the builder, so a null from getType or expandMacro leaves
    // source unset on the builder.
    if (__sourceTmp != null) {
      builder.source(__sourceTmp);
    }
    // timeContext follows the same resolution as source, with timestamp and tz as its two optional
    // leaves.
    boolean __timeContextBool = eventNode != null && eventNode.hasNonNull("timeContext") || helper.hasHeader("timeContext");
    ru.yandex.se.log.TimeContext __timeContextTmp;
    if (__timeContextBool) {
      JsonNode __timeContextNode = eventNode != null && eventNode.hasNonNull("timeContext") ? eventNode.get("timeContext") : helper.getHeader("timeContext");
      boolean __timestampBool = __timeContextNode != null && __timeContextNode.hasNonNull("timestamp") || helper.hasHeader("timestamp");
      ru.yandex.se.log.Timestamp __timestampTmp = null;
      if (__timestampBool) {
        JsonNode __timestampNode = __timeContextNode != null && __timeContextNode.hasNonNull("timestamp") ? __timeContextNode.get("timestamp") : helper.getHeader("timestamp");
        // asLong keeps the full 64-bit range, so a value such as 5000000000 that exceeds the int
        // range stays intact.
        ru.yandex.se.log.Timestamp __timestamp = new ru.yandex.se.log.Timestamp(__timestampNode.asLong());
        __timestampTmp = __timestamp;
      }
      boolean __tzBool = __timeContextNode != null && __timeContextNode.hasNonNull("tz") || helper.hasHeader("tz");
      ru.yandex.se.log.TimeZone __tzTmp = null;
      if (__tzBool) {
        JsonNode __tzNode = __timeContextNode != null && __timeContextNode.hasNonNull("tz") ? __timeContextNode.get("tz") : helper.getHeader("tz");
        ru.yandex.se.log.TimeZone __tz = new ru.yandex.se.log.TimeZone(__tzNode.asText());
        __tzTmp = __tz;
      }
      // TimeContext is created even when both leaves are missing, holding a null timestamp and a
      // null tz.
      ru.yandex.se.log.TimeContext __timeContext = new ru.yandex.se.log.TimeContext(__timestampTmp, __tzTmp);
      __timeContextTmp = __timeContext;
    }
    else {
      if (helper.hasType(ru.yandex.se.log.TimeContext.class, "timeContext")) {
        __timeContextTmp = helper.getType(ru.yandex.se.log.TimeContext.class, "timeContext");
      }
      else {
        __timeContextTmp = helper.expandMacro(ru.yandex.se.log.TimeContext.class, eventNode);
      }
    }
    if (__timeContextTmp != null) {
      builder.timeContext(__timeContextTmp);
    }
    // tags repeats the version subtree parsed under application, resolved here from the tags node
    // instead. The two copies have to be changed together to stay consistent.
    boolean __tagsBool = eventNode != null && eventNode.hasNonNull("tags") || helper.hasHeader("tags");
    ru.yandex.se.log.EventTagType __tagsTmp;
    if (__tagsBool) {
      JsonNode __tagsNode = eventNode != null && eventNode.hasNonNull("tags") ? eventNode.get("tags") : helper.getHeader("tags");
      // The header fallbacks here reuse the names of the application version (version,
      // majorVersion, build, versionTag and the rest), so a single set of headers feeds both
      // versions.
      boolean __versionBool = __tagsNode != null && __tagsNode.hasNonNull("version") || helper.hasHeader("version");
      ru.yandex.se.log.Version __versionTmp;
      if (__versionBool) {
        JsonNode __versionNode = __tagsNode != null && __tagsNode.hasNonNull("version") ? __tagsNode.get("version") : helper.getHeader("version");
        boolean __majorVersionBool = __versionNode != null && __versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion");
        int __majorVersionTmp = 0;
        if (__majorVersionBool) {
          JsonNode __majorVersionNode = __versionNode != null && __versionNode.hasNonNull("majorVersion") ? __versionNode.get("majorVersion") : helper.getHeader("majorVersion");
          int __majorVersion = __majorVersionNode.asInt();
          __majorVersionTmp = __majorVersion;
        }
        boolean __minorVersionBool = __versionNode != null && __versionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion");
        int __minorVersionTmp = 0;
        if (__minorVersionBool) {
          JsonNode __minorVersionNode = __versionNode != null && __versionNode.hasNonNull("minorVersion") ? __versionNode.get("minorVersion") : helper.getHeader("minorVersion");
          int __minorVersion = __minorVersionNode.asInt();
          __minorVersionTmp = __minorVersion;
        }
        boolean __revisionBool = __versionNode != null && __versionNode.hasNonNull("revision") || helper.hasHeader("revision");
        int __revisionTmp = 0;
        if (__revisionBool) {
          JsonNode __revisionNode = __versionNode != null && __versionNode.hasNonNull("revision") ? __versionNode.get("revision") : helper.getHeader("revision");
          int __revision = __revisionNode.asInt();
          __revisionTmp = __revision;
        }
        boolean __buildBool = __versionNode != null && __versionNode.hasNonNull("build") || helper.hasHeader("build");
        int __buildTmp = 0;
        if (__buildBool) {
          JsonNode __buildNode = __versionNode != null && __versionNode.hasNonNull("build") ? __versionNode.get("build") : helper.getHeader("build");
          int __build = __buildNode.asInt();
          __buildTmp = __build;
        }
        boolean __versionTagBool = __versionNode != null && __versionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag");
        ru.yandex.se.log.VersionTag __versionTagTmp;
        if (__versionTagBool) {
          JsonNode __versionTagNode = __versionNode != null && __versionNode.hasNonNull("versionTag") ? __versionNode.get("versionTag") : helper.getHeader("versionTag");
          boolean __tagTypeBool = __versionTagNode != null && __versionTagNode.hasNonNull("tagType") || helper.hasHeader("tagType");
          ru.yandex.se.log.VersionMeta __tagTypeTmp = null;
          if (__tagTypeBool) {
            JsonNode __tagTypeNode = __versionTagNode != null && __versionTagNode.hasNonNull("tagType") ? __versionTagNode.get("tagType") : helper.getHeader("tagType");
            ru.yandex.se.log.VersionMeta __tagType = ru.yandex.se.log.VersionMeta.valueOf(__tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
            __tagTypeTmp = __tagType;
          }
          boolean __tagIndexBool = __versionTagNode != null && __versionTagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex");
          int __tagIndexTmp = 0;
          if (__tagIndexBool) {
            JsonNode __tagIndexNode = __versionTagNode != null && __versionTagNode.hasNonNull("tagIndex") ? __versionTagNode.get("tagIndex") : helper.getHeader("tagIndex");
            int __tagIndex = __tagIndexNode.asInt();
            __tagIndexTmp = __tagIndex;
          }
          ru.yandex.se.log.VersionTag __versionTag = new ru.yandex.se.log.VersionTag(__tagTypeTmp, __tagIndexTmp);
          __versionTagTmp = __versionTag;
        }
        else {
          if (helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
            __versionTagTmp = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
          }
          else {
            __versionTagTmp = helper.expandMacro(ru.yandex.se.log.VersionTag.class, __versionNode);
          }
        }
        ru.yandex.se.log.Version __version = new ru.yandex.se.log.Version(__majorVersionTmp, __minorVersionTmp, __revisionTmp, __buildTmp, __versionTagTmp);
        __versionTmp = __version;
      }
      else {
        if (helper.hasType(ru.yandex.se.log.Version.class, "version")) {
          __versionTmp = helper.getType(ru.yandex.se.log.Version.class, "version");
        }
        else {
          // Here the macro is expanded against the tags node rather than the application node.
          __versionTmp = helper.expandMacro(ru.yandex.se.log.Version.class, __tagsNode);
        }
      }
      // deprecated defaults to false when it is found nowhere.
      boolean __deprecatedBool = __tagsNode != null && __tagsNode.hasNonNull("deprecated") || helper.hasHeader("deprecated");
      boolean __deprecatedTmp = false;
      if (__deprecatedBool) {
        JsonNode __deprecatedNode = __tagsNode != null && __tagsNode.hasNonNull("deprecated") ? __tagsNode.get("deprecated") : helper.getHeader("deprecated");
        // asBoolean reads true, non-zero numbers and the text "true" as true; other content gives
        // false.
        boolean __deprecated = __deprecatedNode.asBoolean();
        __deprecatedTmp = __deprecated;
      }
      boolean __priorityBool = __tagsNode != null && __tagsNode.hasNonNull("priority") || helper.hasHeader("priority");
      ru.yandex.se.log.EventPriority __priorityTmp = null;
      if (__priorityBool) {
        JsonNode __priorityNode = __tagsNode != null && __tagsNode.hasNonNull("priority") ? __tagsNode.get("priority") : helper.getHeader("priority");
        // EventPriority wraps the int from asInt; an absent priority stays null rather than
        // becoming priority 0.
        ru.yandex.se.log.EventPriority __priority = new ru.yandex.se.log.EventPriority(__priorityNode.asInt());
        __priorityTmp = __priority;
      }
      // EventTagType is built whenever tags was found, even if all three of its members took their
      // defaults.
      ru.yandex.se.log.EventTagType __tags = new ru.yandex.se.log.EventTagType(__versionTmp, __deprecatedTmp, __priorityTmp);
      __tagsTmp = __tags;
    }
    else {
      if (helper.hasType(ru.yandex.se.log.EventTagType.class, "tags")) {
        __tagsTmp = helper.getType(ru.yandex.se.log.EventTagType.class, "tags");
      }
      else {
        __tagsTmp = helper.expandMacro(ru.yandex.se.log.EventTagType.class, eventNode);
      }
    }
    if (__tagsTmp != null) {
      builder.tags(__tagsTmp);
    }
    // sequenceNumber is a primitive long with no type or macro fallback.
    boolean __sequenceNumberBool = eventNode != null && eventNode.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber");
    long __sequenceNumberTmp = 0L;
    if (__sequenceNumberBool) {
      JsonNode __sequenceNumberNode = eventNode != null && eventNode.hasNonNull("sequenceNumber") ? eventNode.get("sequenceNumber") : helper.getHeader("sequenceNumber");
      long __sequenceNumber = __sequenceNumberNode.asLong();
      __sequenceNumberTmp = __sequenceNumber;
    }
    // A value of 0, whether read or defaulted, is never passed to the builder, so an explicit
    // "sequenceNumber": 0 is treated exactly like a missing one.
    if (__sequenceNumberTmp != 0) {
      builder.sequenceNumber(__sequenceNumberTmp);
    }
    // accepted has the same shape: the JSON field, then the header, else false.
    boolean __acceptedBool = eventNode != null && eventNode.hasNonNull("accepted") || helper.hasHeader("accepted");
    boolean __acceptedTmp = false;
    if (__acceptedBool) {
      JsonNode __acceptedNode = eventNode != null && eventNode.hasNonNull("accepted") ? eventNode.get("accepted") : helper.getHeader("accepted");
      boolean __accepted = __acceptedNode.asBoolean();
      __acceptedTmp = __accepted;
    }
    // Only true is forwarded; false and absent both skip the builder call.
    if (__acceptedTmp) {
      builder.accepted(__acceptedTmp);
    }
    // build() runs only after every field is resolved, so a failure in any subtree means no event
    // is returned.
    LockScreenNotificationOpenNotificationSettingsEvent event = builder.build();
    return event;
  }
    
}
