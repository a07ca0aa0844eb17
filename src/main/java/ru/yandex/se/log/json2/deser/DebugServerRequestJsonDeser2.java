/*
 * Turns one JSON log record into a DebugServerRequest event whose source is always set to a server
 * source. Every field, at every nesting depth, is read from the record first; when the record
 * lacks it or holds JSON null, it is read from a ParsingHelper header stored under the field's
 * bare name. A composite field is built from its parts only when the record or a header supplies
 * the composite key itself. Otherwise the helper is asked for a ready-made object of that type,
 * and failing that to expand a macro against the enclosing node. Values that end up null are not
 * set on the builder, and the built event is returned.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import ru.yandex.se.log.AccessEntry;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserEngine;
import ru.yandex.se.log.DebugServerRequest;
import ru.yandex.se.log.DebugServerRequest$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HttpMethod;
import ru.yandex.se.log.HttpStatusCodeType;
import ru.yandex.se.log.InetAddress;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.OSFamily;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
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
import ru.yandex.se.log.ZippedString;

/**
 * Holds one static entry point and no fields; everything a call uses comes from the node and the
 * ParsingHelper passed in.
 */
public class DebugServerRequestJsonDeser2 {
  /**
   * Resolves timeContext, tags, requestId, userId, serviceKey, accessEntry and rawAccessEntry in
   * that order, each on its own, so a missing field does not stop the others from being read. node
   * may be null: every record lookup checks it first, and then only headers, typed values and
   * macro expansion can supply data. Header lookups use leaf names with no path, so a single
   * header such as "majorVersion" can fill the same-named slot in both tags.version and
   * accessEntry.userAgent.osVersion.
   */
  public static BaseEvent parseDebugServerRequest(JsonNode node, ParsingHelper parsingHelper) {
    final DebugServerRequest$Builder builder = new DebugServerRequest$Builder();
    // Set before any field is parsed, so the source is present whatever the record contains.
    builder.source(new ServerSource());

    final TimeContext timeContext;
    // Entering this branch needs the "timeContext" key or header itself; a lone "timestamp" or
    // "tz" header does not enter it, and the field then falls to the typed-value and macro lookups
    // below.
    if ((node != null && node.hasNonNull("timeContext")) || parsingHelper.hasHeader("timeContext")) {
      JsonNode timeContextNode = null;
      // The record wins over the header: when both are present the "timeContext" header is
      // ignored. hasNonNull treats an explicit JSON null the same as a missing key.
      if ((node != null && node.hasNonNull("timeContext"))) {
        timeContextNode = node.get("timeContext");
      } else {
        timeContextNode = parsingHelper.getHeader("timeContext");
      }
      final Timestamp timestamp;
      // The null check on timeContextNode covers a header lookup that produced no node; the
      // "timestamp" header can still supply the value in that case.
      if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || parsingHelper.hasHeader("timestamp")) {
        JsonNode timestampNode = null;
        if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp"))) {
          timestampNode = timeContextNode.get("timestamp");
        } else {
          timestampNode = parsingHelper.getHeader("timestamp");
        }
        // asLong follows Jackson coercion: numeric text is parsed, while a value that cannot be
        // converted yields 0 instead of throwing.
        timestamp = new Timestamp(timestampNode.asLong());
      } else {
        timestamp = null;
      }
      final TimeZone tz;
      if ((timeContextNode != null && timeContextNode.hasNonNull("tz")) || parsingHelper.hasHeader("tz")) {
        JsonNode tzNode = null;
        if ((timeContextNode != null && timeContextNode.hasNonNull("tz"))) {
          tzNode = timeContextNode.get("tz");
        } else {
          tzNode = parsingHelper.getHeader("tz");
        }
        // The zone is kept as the node's text with no parsing or validation here.
        tz = new TimeZone(tzNode.asText());
      } else {
        tz = null;
      }
      // Either part may be null, e.g. {"timeContext":{"tz":"x"}} with no "timestamp" header gives
      // TimeContext(null, tz).
      timeContext = new TimeContext(timestamp,tz);
    } else if(parsingHelper.hasType(TimeContext.class, "timeContext")) {
      timeContext = parsingHelper.getType(TimeContext.class, "timeContext");
    } else {
      // Last resort, given the enclosing record because no child node exists; it may return null,
      // which the check below handles.
      timeContext = parsingHelper.expandMacro(TimeContext.class, node);
    }
    // Only non-null values reach the builder, so an absent field leaves whatever the builder holds
    // by default.
    if (timeContext != null) {
      builder.timeContext(timeContext);
    }
    final EventTagType tags;
    if ((node != null && node.hasNonNull("tags")) || parsingHelper.hasHeader("tags")) {
      JsonNode tagsNode = null;
      if ((node != null && node.hasNonNull("tags"))) {
        tagsNode = node.get("tags");
      } else {
        tagsNode = parsingHelper.getHeader("tags");
      }
      final Version version;
      // Version parsing nests three levels deep (tags, version, versionTag), and each level
      // repeats the same record-then-header-then-typed-value-then-macro chain.
      if ((tagsNode != null && tagsNode.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
        JsonNode versionNode = null;
        if ((tagsNode != null && tagsNode.hasNonNull("version"))) {
          versionNode = tagsNode.get("version");
        } else {
          versionNode = parsingHelper.getHeader("version");
        }
        // Primitive parts default to 0 when neither the node nor a header has them. Example:
        // {"tags":{"version":{"majorVersion":2}}} plus a "minorVersion" header of 5 gives
        // majorVersion 2, minorVersion 5, revision 0 and build 0.
        final int majorVersion;
        if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
          JsonNode majorVersionNode = null;
          if ((versionNode != null && versionNode.hasNonNull("majorVersion"))) {
            majorVersionNode = versionNode.get("majorVersion");
          } else {
            majorVersionNode = parsingHelper.getHeader("majorVersion");
          }
          // asInt on text that is not a number returns 0 in Jackson, so a malformed value cannot
          // be told apart from a missing one.
          majorVersion = majorVersionNode.asInt();
        } else {
          majorVersion = 0;
        }
        final int minorVersion;
        if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
          JsonNode minorVersionNode = null;
          if ((versionNode != null && versionNode.hasNonNull("minorVersion"))) {
            minorVersionNode = versionNode.get("minorVersion");
          } else {
            minorVersionNode = parsingHelper.getHeader("minorVersion");
          }
          minorVersion = minorVersionNode.asInt();
        } else {
          minorVersion = 0;
        }
        final int revision;
        if ((versionNode != null && versionNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
          JsonNode revisionNode = null;
          if ((versionNode != null && versionNode.hasNonNull("revision"))) {
            revisionNode = versionNode.get("revision");
          } else {
            revisionNode = parsingHelper.getHeader("revision");
          }
          revision = revisionNode.asInt();
        } else {
          revision = 0;
        }
        final int build;
        if ((versionNode != null && versionNode.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
          JsonNode buildNode = null;
          if ((versionNode != null && versionNode.hasNonNull("build"))) {
            buildNode = versionNode.get("build");
          } else {
            buildNode = parsingHelper.getHeader("build");
          }
          build = buildNode.asInt();
        } else {
          build = 0;
        }
        final VersionTag versionTag;
        // versionTag is the only composite inside Version, so it alone gets the typed-value and
        // macro fallbacks; the four ints fall back only to 0.
        if ((versionNode != null && versionNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
          JsonNode versionTagNode = null;
          if ((versionNode != null && versionNode.hasNonNull("versionTag"))) {
            versionTagNode = versionNode.get("versionTag");
          } else {
            versionTagNode = parsingHelper.getHeader("versionTag");
          }
          final VersionMeta tagType;
          if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
            // Enum names are matched case-insensitively by upper-casing with Locale.ROOT, which
            // keeps the result independent of the JVM's default locale. A name with no matching
            // constant makes valueOf throw IllegalArgumentException, which is not caught here and
            // aborts the whole event.
            tagType = VersionMeta.valueOf(((versionTagNode != null && versionTagNode.hasNonNull("tagType")) ? versionTagNode.get("tagType") : parsingHelper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT));
          } else {
            tagType = null;
          }
          final int tagIndex;
          if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
            JsonNode tagIndexNode = null;
            if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex"))) {
              tagIndexNode = versionTagNode.get("tagIndex");
            } else {
              tagIndexNode = parsingHelper.getHeader("tagIndex");
            }
            tagIndex = tagIndexNode.asInt();
          } else {
            tagIndex = 0;
          }
          // A versionTag key with neither part present still produces VersionTag(null, 0) rather
          // than null.
          versionTag = new VersionTag(tagType,tagIndex);
        } else if(parsingHelper.hasType(VersionTag.class, "versionTag")) {
          // Keyed by "versionTag"; the osVersion branch below uses the same key, so both versions
          // receive the same ready-made tag.
          versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
        } else {
          // Macro expansion runs against versionNode, the level that would have held versionTag.
          versionTag = parsingHelper.expandMacro(VersionTag.class, versionNode);
        }
        version = new Version(majorVersion,minorVersion,revision,build,versionTag);
      } else if(parsingHelper.hasType(Version.class, "version")) {
        // A ready-made Version under "version" is used only when neither the record nor a header
        // has a "version" entry.
        version = parsingHelper.getType(Version.class, "version");
      } else {
        // Same fallback chain one level up, with tagsNode as the macro context.
        version = parsingHelper.expandMacro(Version.class, tagsNode);
      }
      final boolean deprecated;
      if ((tagsNode != null && tagsNode.hasNonNull("deprecated")) || parsingHelper.hasHeader("deprecated")) {
        JsonNode deprecatedNode = null;
        if ((tagsNode != null && tagsNode.hasNonNull("deprecated"))) {
          deprecatedNode = tagsNode.get("deprecated");
        } else {
          deprecatedNode = parsingHelper.getHeader("deprecated");
        }
        // asBoolean yields false for anything Jackson cannot read as true, so deprecated is false
        // both when missing and when unreadable.
        deprecated = deprecatedNode.asBoolean();
      } else {
        deprecated = false;
      }
      final EventPriority priority;
      if ((tagsNode != null && tagsNode.hasNonNull("priority")) || parsingHelper.hasHeader("priority")) {
        JsonNode priorityNode = null;
        if ((tagsNode != null && tagsNode.hasNonNull("priority"))) {
          priorityNode = tagsNode.get("priority");
        } else {
          priorityNode = parsingHelper.getHeader("priority");
        }
        // The priority wrapper is created only when a value exists; absence leaves it null, unlike
        // the int parts of Version that become 0.
        priority = new EventPriority(priorityNode.asInt());
      } else {
        priority = null;
      }
      tags = new EventTagType(version,deprecated,priority);
    } else if(parsingHelper.hasType(EventTagType.class, "tags")) {
      // Reached only when the record has no non-null "tags" and no "tags" header exists.
      tags = parsingHelper.getType(EventTagType.class, "tags");
    } else {
      // The macro receives the whole record, which may itself be null.
      tags = parsingHelper.expandMacro(EventTagType.class, node);
    }
    if (tags != null) {
      builder.tags(tags);
    }
    final RequestId requestId;
    if ((node != null && node.hasNonNull("requestId")) || parsingHelper.hasHeader("requestId")) {
      JsonNode requestIdNode = null;
      if ((node != null && node.hasNonNull("requestId"))) {
        requestIdNode = node.get("requestId");
      } else {
        requestIdNode = parsingHelper.getHeader("requestId");
      }
      // Plain wrapped values such as this one have no typed-value or macro fallback: no record key
      // and no header means null.
      requestId = new RequestId(requestIdNode.asText());
    } else {
      requestId = null;
    }
    if (requestId != null) {
      builder.requestId(requestId);
    }
    final UserId userId;
    if ((node != null && node.hasNonNull("userId")) || parsingHelper.hasHeader("userId")) {
      JsonNode userIdNode = null;
      if ((node != null && node.hasNonNull("userId"))) {
        userIdNode = node.get("userId");
      } else {
        userIdNode = parsingHelper.getHeader("userId");
      }
      // Each of the six identifiers is resolved the same way and any may be null; UserId is still
      // built with all six null as long as the "userId" key or header exists.
      final UniversalUserId uuid;
      if ((userIdNode != null && userIdNode.hasNonNull("uuid")) || parsingHelper.hasHeader("uuid")) {
        JsonNode uuidNode = null;
        if ((userIdNode != null && userIdNode.hasNonNull("uuid"))) {
          uuidNode = userIdNode.get("uuid");
        } else {
          uuidNode = parsingHelper.getHeader("uuid");
        }
        // Every identifier is stored as the node's text; a numeric JSON value becomes its decimal
        // string.
        uuid = new UniversalUserId(uuidNode.asText());
      } else {
        uuid = null;
      }
      final YandexUserId yuid;
      if ((userIdNode != null && userIdNode.hasNonNull("yuid")) || parsingHelper.hasHeader("yuid")) {
        JsonNode yuidNode = null;
        if ((userIdNode != null && userIdNode.hasNonNull("yuid"))) {
          yuidNode = userIdNode.get("yuid");
        } else {
          yuidNode = parsingHelper.getHeader("yuid");
        }
        yuid = new YandexUserId(yuidNode.asText());
      } else {
        yuid = null;
      }
      final PlatformId pid;
      if ((userIdNode != null && userIdNode.hasNonNull("pid")) || parsingHelper.hasHeader("pid")) {
        JsonNode pidNode = null;
        if ((userIdNode != null && userIdNode.hasNonNull("pid"))) {
          pidNode = userIdNode.get("pid");
        } else {
          pidNode = parsingHelper.getHeader("pid");
        }
        pid = new PlatformId(pidNode.asText());
      } else {
        pid = null;
      }
      final DeviceId did;
      if ((userIdNode != null && userIdNode.hasNonNull("did")) || parsingHelper.hasHeader("did")) {
        JsonNode didNode = null;
        if ((userIdNode != null && userIdNode.hasNonNull("did"))) {
          didNode = userIdNode.get("did");
        } else {
          didNode = parsingHelper.getHeader("did");
        }
        did = new DeviceId(didNode.asText());
      } else {
        did = null;
      }
      final FlashId fuid;
      if ((userIdNode != null && userIdNode.hasNonNull("fuid")) || parsingHelper.hasHeader("fuid")) {
        JsonNode fuidNode = null;
        if ((userIdNode != null && userIdNode.hasNonNull("fuid"))) {
          fuidNode = userIdNode.get("fuid");
        } else {
          fuidNode = parsingHelper.getHeader("fuid");
        }
        fuid = new FlashId(fuidNode.asText());
      } else {
        fuid = null;
      }
      final PlatformId2 pid2;
      if ((userIdNode != null && userIdNode.hasNonNull("pid2")) || parsingHelper.hasHeader("pid2")) {
        JsonNode pid2Node = null;
        if ((userIdNode != null && userIdNode.hasNonNull("pid2"))) {
          pid2Node = userIdNode.get("pid2");
        } else {
          pid2Node = parsingHelper.getHeader("pid2");
        }
        pid2 = new PlatformId2(pid2Node.asText());
      } else {
        pid2 = null;
      }
      userId = new UserId(uuid,yuid,pid,did,fuid,pid2);
    } else if(parsingHelper.hasType(UserId.class, "userId")) {
      userId = parsingHelper.getType(UserId.class, "userId");
    } else {
      userId = parsingHelper.expandMacro(UserId.class, node);
    }
    if (userId != null) {
      builder.userId(userId);
    }
    final ServiceKey serviceKey;
    if ((node != null && node.hasNonNull("serviceKey")) || parsingHelper.hasHeader("serviceKey")) {
      // The ternary makes the same record-before-header choice inline. Lower-case input is
      // accepted because of the upper-casing, but an unknown name throws and aborts the whole
      // event, not just this field.
      serviceKey = ServiceKey.valueOf(((node != null && node.hasNonNull("serviceKey")) ? node.get("serviceKey") : parsingHelper.getHeader("serviceKey")).asText().toUpperCase(java.util.Locale.ROOT));
    } else {
      serviceKey = null;
    }
    if (serviceKey != null) {
      builder.serviceKey(serviceKey);
    }
    final AccessEntry accessEntry;
    // AccessEntry is the widest composite: thirteen parts, one of which, userAgent, nests a full
    // Version of its own.
    if ((node != null && node.hasNonNull("accessEntry")) || parsingHelper.hasHeader("accessEntry")) {
      JsonNode accessEntryNode = null;
      if ((node != null && node.hasNonNull("accessEntry"))) {
        accessEntryNode = node.get("accessEntry");
      } else {
        accessEntryNode = parsingHelper.getHeader("accessEntry");
      }
      final URL access;
      if ((accessEntryNode != null && accessEntryNode.hasNonNull("access")) || parsingHelper.hasHeader("access")) {
        JsonNode accessNode = null;
        if ((accessEntryNode != null && accessEntryNode.hasNonNull("access"))) {
          accessNode = accessEntryNode.get("access");
        } else {
          accessNode = parsingHelper.getHeader("access");
        }
        // The access value is wrapped as a URL from the node's text, with no validation in this
        // method.
        access = new URL(accessNode.asText());
      } else {
        access = null;
      }
      final UserAgent userAgent;
      // userAgent carries three enums and one composite; each enum follows the
      // upper-case-then-valueOf rule and throws on an unknown name.
      if ((accessEntryNode != null && accessEntryNode.hasNonNull("userAgent")) || parsingHelper.hasHeader("userAgent")) {
        JsonNode userAgentNode = null;
        if ((accessEntryNode != null && accessEntryNode.hasNonNull("userAgent"))) {
          userAgentNode = accessEntryNode.get("userAgent");
        } else {
          userAgentNode = parsingHelper.getHeader("userAgent");
        }
        final OSFamily osFamily;
        if ((userAgentNode != null && userAgentNode.hasNonNull("osFamily")) || parsingHelper.hasHeader("osFamily")) {
          osFamily = OSFamily.valueOf(((userAgentNode != null && userAgentNode.hasNonNull("osFamily")) ? userAgentNode.get("osFamily") : parsingHelper.getHeader("osFamily")).asText().toUpperCase(java.util.Locale.ROOT));
        } else {
          osFamily = null;
        }
        // osVersion repeats the tags.version parsing and reads the same leaf header names, so a
        // "build" header fills both versions whenever their record nodes lack build.
        final Version osVersion;
        if ((userAgentNode != null && userAgentNode.hasNonNull("osVersion")) || parsingHelper.hasHeader("osVersion")) {
          JsonNode osVersionNode = null;
          if ((userAgentNode != null && userAgentNode.hasNonNull("osVersion"))) {
            osVersionNode = userAgentNode.get("osVersion");
          } else {
            osVersionNode = parsingHelper.getHeader("osVersion");
          }
          final int majorVersion;
          if ((osVersionNode != null && osVersionNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
            JsonNode majorVersionNode = null;
            if ((osVersionNode != null && osVersionNode.hasNonNull("majorVersion"))) {
              majorVersionNode = osVersionNode.get("majorVersion");
            } else {
              majorVersionNode = parsingHelper.getHeader("majorVersion");
            }
            majorVersion = majorVersionNode.asInt();
          } else {
            majorVersion = 0;
          }
          final int minorVersion;
          if ((osVersionNode != null && osVersionNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
            JsonNode minorVersionNode = null;
            if ((osVersionNode != null && osVersionNode.hasNonNull("minorVersion"))) {
              minorVersionNode = osVersionNode.get("minorVersion");
            } else {
              minorVersionNode = parsingHelper.getHeader("minorVersion");
            }
            minorVersion = minorVersionNode.asInt();
          } else {
            minorVersion = 0;
          }
          final int revision;
          if ((osVersionNode != null && osVersionNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
            JsonNode revisionNode = null;
            if ((osVersionNode != null && osVersionNode.hasNonNull("revision"))) {
              revisionNode = osVersionNode.get("revision");
            } else {
              revisionNode = parsingHelper.getHeader("revision");
            }
            revision = revisionNode.asInt();
          } else {
            revision = 0;
          }
          final int build;
          if ((osVersionNode != null && osVersionNode.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
            JsonNode buildNode = null;
            if ((osVersionNode != null && osVersionNode.hasNonNull("build"))) {
              buildNode = osVersionNode.get("build");
            } else {
              buildNode = parsingHelper.getHeader("build");
            }
            build = buildNode.asInt();
          } else {
            build = 0;
          }
          final VersionTag versionTag;
          if ((osVersionNode != null && osVersionNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
            JsonNode versionTagNode = null;
            if ((osVersionNode != null && osVersionNode.hasNonNull("versionTag"))) {
              versionTagNode = osVersionNode.get("versionTag");
            } else {
              versionTagNode = parsingHelper.getHeader("versionTag");
            }
            final VersionMeta tagType;
            if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
              tagType = VersionMeta.valueOf(((versionTagNode != null && versionTagNode.hasNonNull("tagType")) ? versionTagNode.get("tagType") : parsingHelper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT));
            } else {
              tagType = null;
            }
            final int tagIndex;
            if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
              JsonNode tagIndexNode = null;
              if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex"))) {
                tagIndexNode = versionTagNode.get("tagIndex");
              } else {
                tagIndexNode = parsingHelper.getHeader("tagIndex");
              }
              tagIndex = tagIndexNode.asInt();
            } else {
              tagIndex = 0;
            }
            versionTag = new VersionTag(tagType,tagIndex);
          } else if(parsingHelper.hasType(VersionTag.class, "versionTag")) {
            versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
          } else {
            versionTag = parsingHelper.expandMacro(VersionTag.class, osVersionNode);
          }
          osVersion = new Version(majorVersion,minorVersion,revision,build,versionTag);
        } else if(parsingHelper.hasType(Version.class, "osVersion")) {
          osVersion = parsingHelper.getType(Version.class, "osVersion");
        } else {
          // Macro context here is userAgentNode, the node that would have held osVersion.
          osVersion = parsingHelper.expandMacro(Version.class, userAgentNode);
        }
        final BrowserEngine browserEngine;
        if ((userAgentNode != null && userAgentNode.hasNonNull("browserEngine")) || parsingHelper.hasHeader("browserEngine")) {
          browserEngine = BrowserEngine.valueOf(((userAgentNode != null && userAgentNode.hasNonNull("browserEngine")) ? userAgentNode.get("browserEngine") : parsingHelper.getHeader("browserEngine")).asText().toUpperCase(java.util.Locale.ROOT));
        } else {
          browserEngine = null;
        }
        final Platform platform;
        if ((userAgentNode != null && userAgentNode.hasNonNull("platform")) || parsingHelper.hasHeader("platform")) {
          platform = Platform.valueOf(((userAgentNode != null && userAgentNode.hasNonNull("platform")) ? userAgentNode.get("platform") : parsingHelper.getHeader("platform")).asText().toUpperCase(java.util.Locale.ROOT));
        } else {
          platform = null;
        }
        // Any of the four parts may be null; an absent enum stays null rather than taking a
        // default constant.
        userAgent = new UserAgent(osFamily,osVersion,browserEngine,platform);
      } else if(parsingHelper.hasType(UserAgent.class, "userAgent")) {
        userAgent = parsingHelper.getType(UserAgent.class, "userAgent");
      } else {
        // The macro receives accessEntryNode, the level that would have held userAgent.
        userAgent = parsingHelper.expandMacro(UserAgent.class, accessEntryNode);
      }
      final HttpStatusCodeType httpStatus;
      if ((accessEntryNode != null && accessEntryNode.hasNonNull("httpStatus")) || parsingHelper.hasHeader("httpStatus")) {
        JsonNode httpStatusNode = null;
        if ((accessEntryNode != null && accessEntryNode.hasNonNull("httpStatus"))) {
          httpStatusNode = accessEntryNode.get("httpStatus");
        } else {
          httpStatusNode = parsingHelper.getHeader("httpStatus");
        }
        // The status is wrapped from asInt, so a non-numeric value gives a wrapper holding 0
        // rather than a null status.
        httpStatus = new HttpStatusCodeType(httpStatusNode.asInt());
      } else {
        httpStatus = null;
      }
      final HttpMethod httpMethod;
      if ((accessEntryNode != null && accessEntryNode.hasNonNull("httpMethod")) || parsingHelper.hasHeader("httpMethod")) {
        // For example, a record value "get" is looked up as "GET"; the result is null only when
        // both the key and the header are missing.
        httpMethod = HttpMethod.valueOf(((accessEntryNode != null && accessEntryNode.hasNonNull("httpMethod")) ? accessEntryNode.get("httpMethod") : parsingHelper.getHeader("httpMethod")).asText().toUpperCase(java.util.Locale.ROOT));
      } else {
        httpMethod = null;
      }
      final URI httpReferer;
      if ((accessEntryNode != null && accessEntryNode.hasNonNull("httpReferer")) || parsingHelper.hasHeader("httpReferer")) {
        JsonNode httpRefererNode = null;
        if ((accessEntryNode != null && accessEntryNode.hasNonNull("httpReferer"))) {
          httpRefererNode = accessEntryNode.get("httpReferer");
        } else {
          httpRefererNode = parsingHelper.getHeader("httpReferer");
        }
        // The referer is kept as a URI wrapper over the raw text.
        httpReferer = new URI(httpRefererNode.asText());
      } else {
        httpReferer = null;
      }
      final String vHost;
      if ((accessEntryNode != null && accessEntryNode.hasNonNull("vHost")) || parsingHelper.hasHeader("vHost")) {
        JsonNode vHostNode = null;
        if ((accessEntryNode != null && accessEntryNode.hasNonNull("vHost"))) {
          vHostNode = accessEntryNode.get("vHost");
        } else {
          vHostNode = parsingHelper.getHeader("vHost");
        }
        // vHost stays a plain String; asText on an object or array node returns an empty string in
        // Jackson, so a structured vHost becomes "" instead of failing.
        vHost = vHostNode.asText();
      } else {
        vHost = null;
      }
      final int httpClientPort;
      if ((accessEntryNode != null && accessEntryNode.hasNonNull("httpClientPort")) || parsingHelper.hasHeader("httpClientPort")) {
        JsonNode httpClientPortNode = null;
        if ((accessEntryNode != null && accessEntryNode.hasNonNull("httpClientPort"))) {
          httpClientPortNode = accessEntryNode.get("httpClientPort");
        } else {
          httpClientPortNode = parsingHelper.getHeader("httpClientPort");
        }
        httpClientPort = httpClientPortNode.asInt();
      } else {
        httpClientPort = 0;
      }
      final long timeOfAnswerInSeconds;
      if ((accessEntryNode != null && accessEntryNode.hasNonNull("timeOfAnswerInSeconds")) || parsingHelper.hasHeader("timeOfAnswerInSeconds")) {
        JsonNode timeOfAnswerInSecondsNode = null;
        if ((accessEntryNode != null && accessEntryNode.hasNonNull("timeOfAnswerInSeconds"))) {
          timeOfAnswerInSecondsNode = accessEntryNode.get("timeOfAnswerInSeconds");
        } else {
          timeOfAnswerInSecondsNode = parsingHelper.getHeader("timeOfAnswerInSeconds");
        }
        // Seconds and microseconds are read as two separate longs; nothing here combines or
        // normalises them.
        timeOfAnswerInSeconds = timeOfAnswerInSecondsNode.asLong();
      } else {
        timeOfAnswerInSeconds = 0;
      }
      final long timeOfAnswerInMicroSeconds;
      if ((accessEntryNode != null && accessEntryNode.hasNonNull("timeOfAnswerInMicroSeconds")) || parsingHelper.hasHeader("timeOfAnswerInMicroSeconds")) {
        JsonNode timeOfAnswerInMicroSecondsNode = null;
        if ((accessEntryNode != null && accessEntryNode.hasNonNull("timeOfAnswerInMicroSeconds"))) {
          timeOfAnswerInMicroSecondsNode = accessEntryNode.get("timeOfAnswerInMicroSeconds");
        } else {
          timeOfAnswerInMicroSecondsNode = parsingHelper.getHeader("timeOfAnswerInMicroSeconds");
        }
        timeOfAnswerInMicroSeconds = timeOfAnswerInMicroSecondsNode.asLong();
      } else {
        timeOfAnswerInMicroSeconds = 0;
      }
      final int clusterNumber;
      if ((accessEntryNode != null && accessEntryNode.hasNonNull("clusterNumber")) || parsingHelper.hasHeader("clusterNumber")) {
        JsonNode clusterNumberNode = null;
        if ((accessEntryNode != null && accessEntryNode.hasNonNull("clusterNumber"))) {
          clusterNumberNode = accessEntryNode.get("clusterNumber");
        } else {
          clusterNumberNode = parsingHelper.getHeader("clusterNumber");
        }
        clusterNumber = clusterNumberNode.asInt();
      } else {
        clusterNumber = 0;
      }
      final int apacheProcessId;
      if ((accessEntryNode != null && accessEntryNode.hasNonNull("apacheProcessId")) || parsingHelper.hasHeader("apacheProcessId")) {
        JsonNode apacheProcessIdNode = null;
        if ((accessEntryNode != null && accessEntryNode.hasNonNull("apacheProcessId"))) {
          apacheProcessIdNode = accessEntryNode.get("apacheProcessId");
        } else {
          apacheProcessIdNode = parsingHelper.getHeader("apacheProcessId");
        }
        apacheProcessId = apacheProcessIdNode.asInt();
      } else {
        apacheProcessId = 0;
      }
      final boolean isInternal;
      if ((accessEntryNode != null && accessEntryNode.hasNonNull("isInternal")) || parsingHelper.hasHeader("isInternal")) {
        JsonNode isInternalNode = null;
        if ((accessEntryNode != null && accessEntryNode.hasNonNull("isInternal"))) {
          isInternalNode = accessEntryNode.get("isInternal");
        } else {
          isInternalNode = parsingHelper.getHeader("isInternal");
        }
        // isInternal defaults to false, so a missing flag and an explicit false look the same
        // downstream.
        isInternal = isInternalNode.asBoolean();
      } else {
        isInternal = false;
      }
      final InetAddress realUserIp;
      if ((accessEntryNode != null && accessEntryNode.hasNonNull("realUserIp")) || parsingHelper.hasHeader("realUserIp")) {
        JsonNode realUserIpNode = null;
        if ((accessEntryNode != null && accessEntryNode.hasNonNull("realUserIp"))) {
          realUserIpNode = accessEntryNode.get("realUserIp");
        } else {
          realUserIpNode = parsingHelper.getHeader("realUserIp");
        }
        // The address is wrapped from text without being resolved or checked.
        realUserIp = new InetAddress(realUserIpNode.asText());
      } else {
        realUserIp = null;
      }
      // Arguments are passed by position and several share the types int or long, so the order
      // here must follow the AccessEntry constructor exactly or values land in the wrong parts
      // without a compile error.
      accessEntry = new AccessEntry(access,userAgent,httpStatus,httpMethod,httpReferer,vHost,httpClientPort,timeOfAnswerInSeconds,timeOfAnswerInMicroSeconds,clusterNumber,apacheProcessId,isInternal,realUserIp);
    } else if(parsingHelper.hasType(AccessEntry.class, "accessEntry")) {
      accessEntry = parsingHelper.getType(AccessEntry.class, "accessEntry");
    } else {
      // Last resort for the whole access entry, expanded against the record itself.
      accessEntry = parsingHelper.expandMacro(AccessEntry.class, node);
    }
    if (accessEntry != null) {
      builder.accessEntry(accessEntry);
    }
    final ZippedString rawAccessEntry;
    // This field has no typed-value or macro fallback; it comes only from the record or the
    // "rawAccessEntry" header.
    if ((node != null && node.hasNonNull("rawAccessEntry")) || parsingHelper.hasHeader("rawAccessEntry")) {
      JsonNode rawAccessEntryNode = null;
      if ((node != null && node.hasNonNull("rawAccessEntry"))) {
        rawAccessEntryNode = node.get("rawAccessEntry");
      } else {
        rawAccessEntryNode = parsingHelper.getHeader("rawAccessEntry");
      }
      // binaryValue declares IOException, which is why the read sits inside a try.
      try {
        // Binary nodes carry zipped bytes; anything else goes through the regular mapper
        byte[] byteRep = rawAccessEntryNode.binaryValue();
        // Jackson text nodes decode their content as base64 here, so a string value also takes the
        // zipped-bytes branch, and text that is not valid base64 throws an IOException instead of
        // returning null; only nodes such as objects or numbers return null and reach the mapper.
        if (byteRep != null) {
          rawAccessEntry = ZippedString.fromZippedBytes(byteRep);
        } else {
          // traverse() exposes the node as a token stream so the shared LogJsonParser mapper can
          // apply its configured handling for ZippedString.
          rawAccessEntry = LogJsonParser.mapper.readValue(rawAccessEntryNode.traverse(), ZippedString.class);
        }
      } catch (IOException e) {
        // Rethrown unchecked because the method declares no checked exceptions; a bad
        // rawAccessEntry aborts the whole event.
        throw new RuntimeException(e);
      }
    } else {
      rawAccessEntry = null;
    }
    if (rawAccessEntry != null) {
      builder.rawAccessEntry(rawAccessEntry);
    }
    // Fields never set above stay at the builder's defaults; the returned value is typed as the
    // BaseEvent supertype.
    return builder.build();
  }
}
