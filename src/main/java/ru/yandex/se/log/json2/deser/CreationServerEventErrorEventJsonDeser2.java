/*
 * Builds a CreationServerEventErrorEvent from a Jackson JsonNode tree. It reads timeContext, tags,
 * requestId, userId and errorContext in that order and passes each non-null result to the builder.
 * Every value is resolved by one chain: a non-null key in its parent node, then a ParsingHelper
 * header with the same bare name, and for composites a typed value from the helper or a macro
 * expansion over the parent node. Because headers are flat, the identifier headers uuid, yuid,
 * pid, did, fuid and pid2 can fill both userId and errorContext.errorUserId. Missing leaves
 * default to 0, false or null.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import ru.yandex.se.log.CreationServerEventErrorEvent$Builder;
import ru.yandex.se.log.BaseEvent;

/**
 * Holds only a static parse method and keeps no state between calls.
 */
public class CreationServerEventErrorEventJsonDeser2 {
/**
 * Parses one server-side event, and root may be null, in which case all values come from the
 * helper. An IOException from the message field escapes as RuntimeException, so a caller gets
 * either a built event or an unchecked exception.
 */
public static BaseEvent parseCreationServerEventErrorEvent(JsonNode root, ParsingHelper helper) {

        ru.yandex.se.log.CreationServerEventErrorEvent$Builder builder = new ru.yandex.se.log.CreationServerEventErrorEvent$Builder();
        // The source is always a fresh ServerSource, regardless of input.
        builder.source(new ru.yandex.se.log.ServerSource());
      
    
    ru.yandex.se.log.TimeContext timeContext_field;
    // A key that is absent or JSON null in root falls through to the header, because hasNonNull is
    // false in both cases. Example: with root {} and a timeContext header, the header node is
    // parsed.
    if ((root != null && root.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
      JsonNode timeContext_value;
      if (root != null && root.hasNonNull("timeContext")) {
        timeContext_value = root.get("timeContext");
      } else {
        timeContext_value = helper.getHeader("timeContext");
      }
      
    ru.yandex.se.log.Timestamp timestamp_field;
    // The timestamp fallback header is named just "timestamp", not a path, so the same header
    // serves whenever the timeContext node lacks it.
    if ((timeContext_value != null && timeContext_value.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
      JsonNode timestamp_value;
      if (timeContext_value != null && timeContext_value.hasNonNull("timestamp")) {
        timestamp_value = timeContext_value.get("timestamp");
      } else {
        timestamp_value = helper.getHeader("timestamp");
      }
      
      // asLong yields 0 when the node holds text that is not a number, so malformed input becomes
      // a zero Timestamp rather than an exception.
      timestamp_field = new ru.yandex.se.log.Timestamp(timestamp_value.asLong());
    } else {
      timestamp_field = null;
    }
    
    ru.yandex.se.log.TimeZone tz_field;
    if ((timeContext_value != null && timeContext_value.hasNonNull("tz")) || helper.hasHeader("tz")) {
      JsonNode tz_value;
      if (timeContext_value != null && timeContext_value.hasNonNull("tz")) {
        tz_value = timeContext_value.get("tz");
      } else {
        tz_value = helper.getHeader("tz");
      }
      
      tz_field = new ru.yandex.se.log.TimeZone(tz_value.asText());
    } else {
      tz_field = null;
    }
    
    // The TimeContext is built once its key was found, even if timestamp and tz are both null.
    timeContext_field = new ru.yandex.se.log.TimeContext(timestamp_field, tz_field);
    } else {
       // Without a key or header, a typed value named timeContext is preferred over expanding a
       // macro against root.
       if (helper.hasType(ru.yandex.se.log.TimeContext.class, "timeContext")) {
         timeContext_field = helper.getType(ru.yandex.se.log.TimeContext.class, "timeContext");
       } else {
         timeContext_field = helper.expandMacro(ru.yandex.se.log.TimeContext.class, root);
       }
     }
     // The builder is left untouched when the fallback produced null.
     if (timeContext_field != null) {
       builder.timeContext(timeContext_field);
     }
    
    ru.yandex.se.log.EventTagType tags_field;
    // tags are resolved with the same chain. Its nested version and versionTag look in the tags
    // and version nodes, with header fallbacks by bare name.
    if ((root != null && root.hasNonNull("tags")) || helper.hasHeader("tags")) {
      JsonNode tags_value;
      if (root != null && root.hasNonNull("tags")) {
        tags_value = root.get("tags");
      } else {
        tags_value = helper.getHeader("tags");
      }
      
    ru.yandex.se.log.Version version_field;
    if ((tags_value != null && tags_value.hasNonNull("version")) || helper.hasHeader("version")) {
      JsonNode version_value;
      if (tags_value != null && tags_value.hasNonNull("version")) {
        version_value = tags_value.get("version");
      } else {
        version_value = helper.getHeader("version");
      }
      
    int majorVersion_field;
    // Each of the four version numbers defaults to 0 when missing, and asInt also returns 0 for
    // non-numeric text.
    if ((version_value != null && version_value.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
      JsonNode majorVersion_value;
      if (version_value != null && version_value.hasNonNull("majorVersion")) {
        majorVersion_value = version_value.get("majorVersion");
      } else {
        majorVersion_value = helper.getHeader("majorVersion");
      }
      
      majorVersion_field = majorVersion_value.asInt();
    } else {
      majorVersion_field = 0;
    }
    
    int minorVersion_field;
    if ((version_value != null && version_value.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
      JsonNode minorVersion_value;
      if (version_value != null && version_value.hasNonNull("minorVersion")) {
        minorVersion_value = version_value.get("minorVersion");
      } else {
        minorVersion_value = helper.getHeader("minorVersion");
      }
      
      minorVersion_field = minorVersion_value.asInt();
    } else {
      minorVersion_field = 0;
    }
    
    int revision_field;
    if ((version_value != null && version_value.hasNonNull("revision")) || helper.hasHeader("revision")) {
      JsonNode revision_value;
      if (version_value != null && version_value.hasNonNull("revision")) {
        revision_value = version_value.get("revision");
      } else {
        revision_value = helper.getHeader("revision");
      }
      
      revision_field = revision_value.asInt();
    } else {
      revision_field = 0;
    }
    
    int build_field;
    if ((version_value != null && version_value.hasNonNull("build")) || helper.hasHeader("build")) {
      JsonNode build_value;
      if (version_value != null && version_value.hasNonNull("build")) {
        build_value = version_value.get("build");
      } else {
        build_value = helper.getHeader("build");
      }
      
      build_field = build_value.asInt();
    } else {
      build_field = 0;
    }
    
    ru.yandex.se.log.VersionTag versionTag_field;
    if ((version_value != null && version_value.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
      JsonNode versionTag_value;
      if (version_value != null && version_value.hasNonNull("versionTag")) {
        versionTag_value = version_value.get("versionTag");
      } else {
        versionTag_value = helper.getHeader("versionTag");
      }
      
    ru.yandex.se.log.VersionMeta tagType_field;
    if ((versionTag_value != null && versionTag_value.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
      JsonNode tagType_value;
      if (versionTag_value != null && versionTag_value.hasNonNull("tagType")) {
        tagType_value = versionTag_value.get("tagType");
      } else {
        tagType_value = helper.getHeader("tagType");
      }
      
      // Upper-casing with Locale.ROOT makes the enum lookup case-insensitive in a
      // locale-independent way, e.g. "abc" to "ABC". An unknown name makes valueOf throw
      // IllegalArgumentException out of this method.
      tagType_field = ru.yandex.se.log.VersionMeta.valueOf(tagType_value.asText().toUpperCase(java.util.Locale.ROOT));
    } else {
      tagType_field = null;
    }
    
    int tagIndex_field;
    if ((versionTag_value != null && versionTag_value.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
      JsonNode tagIndex_value;
      if (versionTag_value != null && versionTag_value.hasNonNull("tagIndex")) {
        tagIndex_value = versionTag_value.get("tagIndex");
      } else {
        tagIndex_value = helper.getHeader("tagIndex");
      }
      
      tagIndex_field = tagIndex_value.asInt();
    } else {
      tagIndex_field = 0;
    }
    
    // The tag is built from tagType (null if missing) and tagIndex (0 if missing).
    versionTag_field = new ru.yandex.se.log.VersionTag(tagType_field, tagIndex_field);
    } else {
       if (helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
         versionTag_field = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
       } else {
         // The versionTag macro is given the version node, the direct parent of versionTag.
         versionTag_field = helper.expandMacro(ru.yandex.se.log.VersionTag.class, version_value);
       }
     }
     
    // The constructor takes the five version parts positionally, so they must keep this order.
    version_field = new ru.yandex.se.log.Version(majorVersion_field, minorVersion_field, revision_field, build_field, versionTag_field);
    } else {
       if (helper.hasType(ru.yandex.se.log.Version.class, "version")) {
         version_field = helper.getType(ru.yandex.se.log.Version.class, "version");
       } else {
         version_field = helper.expandMacro(ru.yandex.se.log.Version.class, tags_value);
       }
     }
     
    boolean deprecated_field;
    if ((tags_value != null && tags_value.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
      JsonNode deprecated_value;
      if (tags_value != null && tags_value.hasNonNull("deprecated")) {
        deprecated_value = tags_value.get("deprecated");
      } else {
        deprecated_value = helper.getHeader("deprecated");
      }
      
      // deprecated falls back to false. Jackson's asBoolean also treats the text "true" and
      // non-zero numbers as true.
      deprecated_field = deprecated_value.asBoolean();
    } else {
      deprecated_field = false;
    }
    
    ru.yandex.se.log.EventPriority priority_field;
    if ((tags_value != null && tags_value.hasNonNull("priority")) || helper.hasHeader("priority")) {
      JsonNode priority_value;
      if (tags_value != null && tags_value.hasNonNull("priority")) {
        priority_value = tags_value.get("priority");
      } else {
        priority_value = helper.getHeader("priority");
      }
      
      // Priority is nullable, so an absent priority is distinct from 0.
      priority_field = new ru.yandex.se.log.EventPriority(priority_value.asInt());
    } else {
      priority_field = null;
    }
    
    tags_field = new ru.yandex.se.log.EventTagType(version_field, deprecated_field, priority_field);
    } else {
       if (helper.hasType(ru.yandex.se.log.EventTagType.class, "tags")) {
         tags_field = helper.getType(ru.yandex.se.log.EventTagType.class, "tags");
       } else {
         // The tags macro is expanded against root, as with timeContext.
         tags_field = helper.expandMacro(ru.yandex.se.log.EventTagType.class, root);
       }
     }
     if (tags_field != null) {
       builder.tags(tags_field);
     }
    
    ru.yandex.se.log.RequestId requestId_field;
    // requestId is a plain leaf with no typed-value or macro fallback, so when neither root nor
    // headers carry it, it stays null.
    if ((root != null && root.hasNonNull("requestId")) || helper.hasHeader("requestId")) {
      JsonNode requestId_value;
      if (root != null && root.hasNonNull("requestId")) {
        requestId_value = root.get("requestId");
      } else {
        requestId_value = helper.getHeader("requestId");
      }
      
      // asText gives the node's text form, so a numeric requestId like 7 becomes "7".
      requestId_field = new ru.yandex.se.log.RequestId(requestId_value.asText());
    } else {
      requestId_field = null;
    }
    
     // The builder's requestId is set only when a value was found.
     if (requestId_field !=  null) {
       builder.requestId(requestId_field);
     }
    
    ru.yandex.se.log.UserId userId_field;
    // userId is the top-level identifier block, distinct from the one nested in errorContext. Both
    // blocks use the same six header names, so a single uuid header can fill either when the JSON
    // omits it.
    if ((root != null && root.hasNonNull("userId")) || helper.hasHeader("userId")) {
      JsonNode userId_value;
      if (root != null && root.hasNonNull("userId")) {
        userId_value = root.get("userId");
      } else {
        userId_value = helper.getHeader("userId");
      }
      
    ru.yandex.se.log.UniversalUserId uuid_field;
    // The six identifiers below are read from the userId node, and each stays null when absent
    // from both the node and the headers.
    if ((userId_value != null && userId_value.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
      JsonNode uuid_value;
      if (userId_value != null && userId_value.hasNonNull("uuid")) {
        uuid_value = userId_value.get("uuid");
      } else {
        uuid_value = helper.getHeader("uuid");
      }
      
      uuid_field = new ru.yandex.se.log.UniversalUserId(uuid_value.asText());
    } else {
      uuid_field = null;
    }
    
    ru.yandex.se.log.YandexUserId yuid_field;
    if ((userId_value != null && userId_value.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
      JsonNode yuid_value;
      if (userId_value != null && userId_value.hasNonNull("yuid")) {
        yuid_value = userId_value.get("yuid");
      } else {
        yuid_value = helper.getHeader("yuid");
      }
      
      yuid_field = new ru.yandex.se.log.YandexUserId(yuid_value.asText());
    } else {
      yuid_field = null;
    }
    
    ru.yandex.se.log.PlatformId pid_field;
    if ((userId_value != null && userId_value.hasNonNull("pid")) || helper.hasHeader("pid")) {
      JsonNode pid_value;
      if (userId_value != null && userId_value.hasNonNull("pid")) {
        pid_value = userId_value.get("pid");
      } else {
        pid_value = helper.getHeader("pid");
      }
      
      pid_field = new ru.yandex.se.log.PlatformId(pid_value.asText());
    } else {
      pid_field = null;
    }
    
    ru.yandex.se.log.DeviceId did_field;
    if ((userId_value != null && userId_value.hasNonNull("did")) || helper.hasHeader("did")) {
      JsonNode did_value;
      if (userId_value != null && userId_value.hasNonNull("did")) {
        did_value = userId_value.get("did");
      } else {
        did_value = helper.getHeader("did");
      }
      
      did_field = new ru.yandex.se.log.DeviceId(did_value.asText());
    } else {
      did_field = null;
    }
    
    ru.yandex.se.log.FlashId fuid_field;
    if ((userId_value != null && userId_value.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
      JsonNode fuid_value;
      if (userId_value != null && userId_value.hasNonNull("fuid")) {
        fuid_value = userId_value.get("fuid");
      } else {
        fuid_value = helper.getHeader("fuid");
      }
      
      fuid_field = new ru.yandex.se.log.FlashId(fuid_value.asText());
    } else {
      fuid_field = null;
    }
    
    ru.yandex.se.log.PlatformId2 pid2_field;
    if ((userId_value != null && userId_value.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
      JsonNode pid2_value;
      if (userId_value != null && userId_value.hasNonNull("pid2")) {
        pid2_value = userId_value.get("pid2");
      } else {
        pid2_value = helper.getHeader("pid2");
      }
      
      pid2_field = new ru.yandex.se.log.PlatformId2(pid2_value.asText());
    } else {
      pid2_field = null;
    }
    
    // A UserId object exists whenever userId was found, even if every identifier inside is null.
    userId_field = new ru.yandex.se.log.UserId(uuid_field, yuid_field, pid_field, did_field, fuid_field, pid2_field);
    } else {
       if (helper.hasType(ru.yandex.se.log.UserId.class, "userId")) {
         userId_field = helper.getType(ru.yandex.se.log.UserId.class, "userId");
       } else {
         // When userId is missing entirely, a typed value named userId is used, else a macro
         // expanded against root.
         userId_field = helper.expandMacro(ru.yandex.se.log.UserId.class, root);
       }
     }
     // A null UserId leaves the builder's userId unset.
     if (userId_field != null) {
       builder.userId(userId_field);
     }
    
    ru.yandex.se.log.ErrorContext errorContext_field;
    // errorContext combines a message and a second UserId, resolved with the same chain as the
    // fields above.
    if ((root != null && root.hasNonNull("errorContext")) || helper.hasHeader("errorContext")) {
      JsonNode errorContext_value;
      if (root != null && root.hasNonNull("errorContext")) {
        errorContext_value = root.get("errorContext");
      } else {
        errorContext_value = helper.getHeader("errorContext");
      }
      
    ru.yandex.se.log.ZippedString message_field;
    // message is looked up inside the chosen errorContext node, then as a bare "message" header.
    if ((errorContext_value != null && errorContext_value.hasNonNull("message")) || helper.hasHeader("message")) {
      JsonNode message_value;
      if (errorContext_value != null && errorContext_value.hasNonNull("message")) {
        message_value = errorContext_value.get("message");
      } else {
        message_value = helper.getHeader("message");
      }
      
    try {
        // In Jackson, binaryValue returns bytes for a binary node, Base64-decodes a textual node
        // (throwing IOException on invalid Base64) and returns null for objects and other nodes.
        // Only the null case is read through the shared mapper as a ZippedString.
        byte[] bytes = message_value.binaryValue();
        if (bytes != null) { // binary payload holds zipped bytes, anything else is mapped as JSON
          message_field = ru.yandex.se.log.ZippedString.fromZippedBytes(bytes);
        } else {
          message_field = ru.yandex.se.log.LogJsonParser.mapper.readValue(message_value.traverse(),
            ru.yandex.se.log.ZippedString.class);
        }
      } catch (IOException e) {
        // The checked IOException becomes unchecked here, so one unreadable message fails the
        // whole event.
        throw new RuntimeException(e);
      }
    } else {
      message_field = null;
    }
    
    ru.yandex.se.log.UserId errorUserId_field;
    if ((errorContext_value != null && errorContext_value.hasNonNull("errorUserId")) || helper.hasHeader("errorUserId")) {
      JsonNode errorUserId_value;
      if (errorContext_value != null && errorContext_value.hasNonNull("errorUserId")) {
        errorUserId_value = errorContext_value.get("errorUserId");
      } else {
        errorUserId_value = helper.getHeader("errorUserId");
      }
      
    // These identifiers are read from errorUserId. If that node lacks one, the header fallback
    // uses the same bare name as the top-level userId block, so both can end up holding the same
    // header value.
    ru.yandex.se.log.UniversalUserId uuid_field;
    if ((errorUserId_value != null && errorUserId_value.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
      JsonNode uuid_value;
      if (errorUserId_value != null && errorUserId_value.hasNonNull("uuid")) {
        uuid_value = errorUserId_value.get("uuid");
      } else {
        uuid_value = helper.getHeader("uuid");
      }
      
      uuid_field = new ru.yandex.se.log.UniversalUserId(uuid_value.asText());
    } else {
      uuid_field = null;
    }
    
    ru.yandex.se.log.YandexUserId yuid_field;
    if ((errorUserId_value != null && errorUserId_value.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
      JsonNode yuid_value;
      if (errorUserId_value != null && errorUserId_value.hasNonNull("yuid")) {
        yuid_value = errorUserId_value.get("yuid");
      } else {
        yuid_value = helper.getHeader("yuid");
      }
      
      yuid_field = new ru.yandex.se.log.YandexUserId(yuid_value.asText());
    } else {
      yuid_field = null;
    }
    
    ru.yandex.se.log.PlatformId pid_field;
    if ((errorUserId_value != null && errorUserId_value.hasNonNull("pid")) || helper.hasHeader("pid")) {
      JsonNode pid_value;
      if (errorUserId_value != null && errorUserId_value.hasNonNull("pid")) {
        pid_value = errorUserId_value.get("pid");
      } else {
        pid_value = helper.getHeader("pid");
      }
      
      pid_field = new ru.yandex.se.log.PlatformId(pid_value.asText());
    } else {
      pid_field = null;
    }
    
    ru.yandex.se.log.DeviceId did_field;
    if ((errorUserId_value != null && errorUserId_value.hasNonNull("did")) || helper.hasHeader("did")) {
      JsonNode did_value;
      if (errorUserId_value != null && errorUserId_value.hasNonNull("did")) {
        did_value = errorUserId_value.get("did");
      } else {
        did_value = helper.getHeader("did");
      }
      
      did_field = new ru.yandex.se.log.DeviceId(did_value.asText());
    } else {
      did_field = null;
    }
    
    ru.yandex.se.log.FlashId fuid_field;
    if ((errorUserId_value != null && errorUserId_value.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
      JsonNode fuid_value;
      if (errorUserId_value != null && errorUserId_value.hasNonNull("fuid")) {
        fuid_value = errorUserId_value.get("fuid");
      } else {
        fuid_value = helper.getHeader("fuid");
      }
      
      fuid_field = new ru.yandex.se.log.FlashId(fuid_value.asText());
    } else {
      fuid_field = null;
    }
    
    ru.yandex.se.log.PlatformId2 pid2_field;
    if ((errorUserId_value != null && errorUserId_value.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
      JsonNode pid2_value;
      if (errorUserId_value != null && errorUserId_value.hasNonNull("pid2")) {
        pid2_value = errorUserId_value.get("pid2");
      } else {
        pid2_value = helper.getHeader("pid2");
      }
      
      pid2_field = new ru.yandex.se.log.PlatformId2(pid2_value.asText());
    } else {
      pid2_field = null;
    }
    
    // The nested UserId is created whenever errorUserId was found, even with all six parts null.
    errorUserId_field = new ru.yandex.se.log.UserId(uuid_field, yuid_field, pid_field, did_field, fuid_field, pid2_field);
    } else {
       if (helper.hasType(ru.yandex.se.log.UserId.class, "errorUserId")) {
         errorUserId_field = helper.getType(ru.yandex.se.log.UserId.class, "errorUserId");
       } else {
         // The errorUserId macro sees the errorContext node, its parent, rather than root.
         errorUserId_field = helper.expandMacro(ru.yandex.se.log.UserId.class, errorContext_value);
       }
     }
     
    // message and errorUserId must both be resolved before this constructor call.
    errorContext_field = new ru.yandex.se.log.ErrorContext(message_field, errorUserId_field);
    } else {
       if (helper.hasType(ru.yandex.se.log.ErrorContext.class, "errorContext")) {
         errorContext_field = helper.getType(ru.yandex.se.log.ErrorContext.class, "errorContext");
       } else {
         errorContext_field = helper.expandMacro(ru.yandex.se.log.ErrorContext.class, root);
       }
     }
     if (errorContext_field != null) {
       builder.errorContext(errorContext_field);
     }
    
    // build runs once after every setter. Composites and requestId that resolved to null were
    // never set.
    return builder.build();
}
}
