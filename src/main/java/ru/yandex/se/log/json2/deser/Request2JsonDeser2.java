/*
 * Builds one Request2 event from a JSON node, reading each field from the node and otherwise from
 * a ParsingHelper, and returns the result typed as BaseEvent. A non-null value in the node always
 * wins; when it is absent or JSON null, the helper's header with the same bare field name is used.
 * Because nested fields look up headers by bare name too, one header such as "majorVersion" can
 * feed several nested values. A composite found in neither place comes from a type registered in
 * the helper under its field name, or else from the helper's macro expansion of the enclosing
 * node. Each block runs in a fixed order and hands the builder a value only when it is non-null,
 * or for regionId and internal, non-zero or true.
 */
package ru.yandex.se.log.json2.deser;

import ru.yandex.se.log.Request2$Builder;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Has no fields and only one static method, so separate calls share nothing except whatever state
 * the passed helper carries.
 */
public class Request2JsonDeser2 {
  // Each field is taken from the node when present there, otherwise from the helper's headers;
  // composite values fall back to a registered type or to macro expansion.
  public static ru.yandex.se.log.BaseEvent parseRequest2(JsonNode node, ParsingHelper helper) {
    // A fresh builder per call; it is filled field by field below and built once at the end.
    ru.yandex.se.log.Request2$Builder builder = new ru.yandex.se.log.Request2$Builder();

    // The source is always a new ServerSource; it is not read from the node, the headers or the
    // helper's types.
    builder.source(new ru.yandex.se.log.ServerSource());

    // Stays null unless one of the three sources below yields a value, in which case the builder
    // receives it at the null check further down.
    ru.yandex.se.log.TimeContext timeContext = null;
    // The node test comes first and short-circuits, so hasHeader is asked only when the node lacks
    // the key or holds JSON null. Example: {"timeContext": null} fails hasNonNull, so a
    // "timeContext" header is used if the helper has one.
    if (((node != null) && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
      JsonNode fTimeContext;
      if ((node != null) && node.hasNonNull("timeContext")) {
        fTimeContext = node.get("timeContext");
      } else {
        // The header node itself then acts as the timeContext object, and its timestamp and tz are
        // read from it as below.
        fTimeContext = helper.getHeader("timeContext");
      }
      ru.yandex.se.log.Timestamp fTimestamp = null;
      // If fTimeContext has no timestamp, or is null, only a top-level "timestamp" header can
      // supply it; otherwise fTimestamp stays null.
      if (((fTimeContext != null) && fTimeContext.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
        JsonNode fTimestamp_timestamp_45361;
        if ((fTimeContext != null) && fTimeContext.hasNonNull("timestamp")) {
          fTimestamp_timestamp_45361 = fTimeContext.get("timestamp");
        } else {
          fTimestamp_timestamp_45361 = helper.getHeader("timestamp");
        }
        // Jackson's asLong converts numbers and numeric text; anything it can't read as a number
        // yields 0 instead of an error, so a bad timestamp becomes Timestamp(0).
        fTimestamp = new ru.yandex.se.log.Timestamp(fTimestamp_timestamp_45361.asLong());
      }
      ru.yandex.se.log.TimeZone fTz = null;
      if (((fTimeContext != null) && fTimeContext.hasNonNull("tz")) || helper.hasHeader("tz")) {
        JsonNode fTz_tz_45362;
        if ((fTimeContext != null) && fTimeContext.hasNonNull("tz")) {
          fTz_tz_45362 = fTimeContext.get("tz");
        } else {
          fTz_tz_45362 = helper.getHeader("tz");
        }
        // The zone text is wrapped unchanged; nothing here checks that it names a real zone.
        fTz = new ru.yandex.se.log.TimeZone(fTz_tz_45362.asText());
      }
      // Built whenever the container exists, even empty: {"timeContext":{}} with no headers gives
      // TimeContext(null, null), and the registered-type and macro fallbacks are skipped.
      timeContext = new ru.yandex.se.log.TimeContext(fTimestamp, fTz);
    } else {
      // Registered types are looked up by class plus field name, so this key is "timeContext", not
      // the class name alone.
      if (helper.hasType(ru.yandex.se.log.TimeContext.class, "timeContext")) {
        timeContext = helper.getType(ru.yandex.se.log.TimeContext.class, "timeContext");
      } else {
        // The macro is given the enclosing node, here the top-level node, which may be null; its
        // result may also be null, which the check below tolerates.
        timeContext = helper.expandMacro(ru.yandex.se.log.TimeContext.class, node);
      }
    }
    // The setter is called only with a value, so an absent timeContext leaves whatever the builder
    // holds by default.
    if (timeContext != null) {
      builder.timeContext(timeContext);
    }

    // Same three-way lookup as timeContext; inside it version, deprecated and priority are each
    // read from the tags node, then from their own bare headers.
    ru.yandex.se.log.EventTagType tags = null;
    if (((node != null) && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
      JsonNode fTags;
      if ((node != null) && node.hasNonNull("tags")) {
        fTags = node.get("tags");
      } else {
        fTags = helper.getHeader("tags");
      }
      ru.yandex.se.log.Version fVersion = null;
      // The "version" header key here is the only way a Version gets into tags from headers;
      // osVersion and appVersion use their own keys further down.
      if (((fTags != null) && fTags.hasNonNull("version")) || helper.hasHeader("version")) {
        JsonNode fVersion_version_45363;
        if ((fTags != null) && fTags.hasNonNull("version")) {
          fVersion_version_45363 = fTags.get("version");
        } else {
          fVersion_version_45363 = helper.getHeader("version");
        }
        // Each version part defaults to 0 when missing. Example: tags
        // {"version":{"majorVersion":2}} plus a "minorVersion" header of 5 gives Version(2, 5, 0,
        // 0, tag).
        int majorVersion = 0;
        // The "majorVersion", "minorVersion", "revision" and "build" headers are shared with the
        // osVersion and appVersion blocks, so one header fills the missing part in all three.
        if (((fVersion_version_45363 != null) && fVersion_version_45363.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
          JsonNode majorVersionjsonNode_45364;
          if ((fVersion_version_45363 != null) && fVersion_version_45363.hasNonNull("majorVersion")) {
            majorVersionjsonNode_45364 = fVersion_version_45363.get("majorVersion");
          } else {
            majorVersionjsonNode_45364 = helper.getHeader("majorVersion");
          }
          // asInt gives 0 for text it can't parse, so a malformed part looks the same as a missing
          // one.
          majorVersion = majorVersionjsonNode_45364.asInt();
        }
        int minorVersion = 0;
        if (((fVersion_version_45363 != null) && fVersion_version_45363.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
          JsonNode minorVersionjsonNode_45365;
          if ((fVersion_version_45363 != null) && fVersion_version_45363.hasNonNull("minorVersion")) {
            minorVersionjsonNode_45365 = fVersion_version_45363.get("minorVersion");
          } else {
            minorVersionjsonNode_45365 = helper.getHeader("minorVersion");
          }
          minorVersion = minorVersionjsonNode_45365.asInt();
        }
        int revision = 0;
        if (((fVersion_version_45363 != null) && fVersion_version_45363.hasNonNull("revision")) || helper.hasHeader("revision")) {
          JsonNode revisionjsonNode_45366;
          if ((fVersion_version_45363 != null) && fVersion_version_45363.hasNonNull("revision")) {
            revisionjsonNode_45366 = fVersion_version_45363.get("revision");
          } else {
            revisionjsonNode_45366 = helper.getHeader("revision");
          }
          revision = revisionjsonNode_45366.asInt();
        }
        int build = 0;
        if (((fVersion_version_45363 != null) && fVersion_version_45363.hasNonNull("build")) || helper.hasHeader("build")) {
          JsonNode buildjsonNode_45367;
          if ((fVersion_version_45363 != null) && fVersion_version_45363.hasNonNull("build")) {
            buildjsonNode_45367 = fVersion_version_45363.get("build");
          } else {
            buildjsonNode_45367 = helper.getHeader("build");
          }
          build = buildjsonNode_45367.asInt();
        }
        // A versionTag present in the version node or as a header is built from its parts;
        // otherwise a registered type or macro fills it.
        ru.yandex.se.log.VersionTag fVersionTag = null;
        if (((fVersion_version_45363 != null) && fVersion_version_45363.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
          JsonNode fVersionTag_versionTag_45368;
          if ((fVersion_version_45363 != null) && fVersion_version_45363.hasNonNull("versionTag")) {
            fVersionTag_versionTag_45368 = fVersion_version_45363.get("versionTag");
          } else {
            fVersionTag_versionTag_45368 = helper.getHeader("versionTag");
          }
          ru.yandex.se.log.VersionMeta tagType = null;
          if (((fVersionTag_versionTag_45368 != null) && fVersionTag_versionTag_45368.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
            JsonNode tagTypejsonNode_45369;
            if ((fVersionTag_versionTag_45368 != null) && fVersionTag_versionTag_45368.hasNonNull("tagType")) {
              tagTypejsonNode_45369 = fVersionTag_versionTag_45368.get("tagType");
            } else {
              tagTypejsonNode_45369 = helper.getHeader("tagType");
            }
            // The text is upper-cased before valueOf, so "beta" and "BETA" both match a constant
            // named BETA. Any text naming no constant throws IllegalArgumentException and aborts
            // the whole parse. toUpperCase uses the root locale.
            tagType = ru.yandex.se.log.VersionMeta.valueOf(tagTypejsonNode_45369.asText().toUpperCase(java.util.Locale.ROOT));
          }
          // tagIndex defaults to 0 when neither the tag node nor a "tagIndex" header has it.
          int tagIndex = 0;
          if (((fVersionTag_versionTag_45368 != null) && fVersionTag_versionTag_45368.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
            JsonNode tagIndexjsonNode_45370;
            if ((fVersionTag_versionTag_45368 != null) && fVersionTag_versionTag_45368.hasNonNull("tagIndex")) {
              tagIndexjsonNode_45370 = fVersionTag_versionTag_45368.get("tagIndex");
            } else {
              tagIndexjsonNode_45370 = helper.getHeader("tagIndex");
            }
            tagIndex = tagIndexjsonNode_45370.asInt();
          }
          // Built even with tagType still null, for example from {"versionTag":{"tagIndex":3}},
          // which gives VersionTag(null, 3).
          fVersionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
        } else {
          // The registered key "versionTag" is the same in all three version blocks, so one
          // registered VersionTag serves tags, osVersion and appVersion alike.
          if (helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
            fVersionTag = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
          } else {
            // Unlike the top-level fallbacks, this macro gets the version node that encloses the
            // tag, not the request node.
            fVersionTag = helper.expandMacro(ru.yandex.se.log.VersionTag.class, fVersion_version_45363);
          }
        }
        // All four parts and the tag are combined here; the parts are plain ints, so absent ones
        // arrive as 0.
        fVersion = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, fVersionTag);
      } else {
        // Reached only when tags carries no version and no "version" header exists.
        if (helper.hasType(ru.yandex.se.log.Version.class, "version")) {
          fVersion = helper.getType(ru.yandex.se.log.Version.class, "version");
        } else {
          // The macro is handed the tags node, which may itself have come from a header.
          fVersion = helper.expandMacro(ru.yandex.se.log.Version.class, fTags);
        }
      }
      // Defaults to false; Jackson's asBoolean is true for JSON true, for non-zero numbers and for
      // the text "true", and false for anything else it can't convert.
      boolean deprecated = false;
      if (((fTags != null) && fTags.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
        JsonNode deprecatedjsonNode_45371;
        if ((fTags != null) && fTags.hasNonNull("deprecated")) {
          deprecatedjsonNode_45371 = fTags.get("deprecated");
        } else {
          deprecatedjsonNode_45371 = helper.getHeader("deprecated");
        }
        deprecated = deprecatedjsonNode_45371.asBoolean();
      }
      ru.yandex.se.log.EventPriority priority = null;
      // Priority stays null when missing, unlike deprecated, which falls back to false.
      if (((fTags != null) && fTags.hasNonNull("priority")) || helper.hasHeader("priority")) {
        JsonNode priority_priority_45372;
        if ((fTags != null) && fTags.hasNonNull("priority")) {
          priority_priority_45372 = fTags.get("priority");
        } else {
          priority_priority_45372 = helper.getHeader("priority");
        }
        // The number is read with asInt, so non-numeric text becomes priority 0, not an error.
        priority = new ru.yandex.se.log.EventPriority(priority_priority_45372.asInt());
      }
      // Built from whatever was found, even if version and priority are both null and deprecated
      // is false.
      tags = new ru.yandex.se.log.EventTagType(fVersion, deprecated, priority);
    } else {
      if (helper.hasType(ru.yandex.se.log.EventTagType.class, "tags")) {
        tags = helper.getType(ru.yandex.se.log.EventTagType.class, "tags");
      } else {
        // The macro receives the top-level node, possibly null.
        tags = helper.expandMacro(ru.yandex.se.log.EventTagType.class, node);
      }
    }
    if (tags != null) {
      builder.tags(tags);
    }

    // A plain value with no registered-type or macro fallback: if neither node nor header has it,
    // the builder never receives a requestId.
    ru.yandex.se.log.RequestId requestId = null;
    if (((node != null) && node.hasNonNull("requestId")) || helper.hasHeader("requestId")) {
      JsonNode requestId_requestId_45373;
      if ((node != null) && node.hasNonNull("requestId")) {
        requestId_requestId_45373 = node.get("requestId");
      } else {
        requestId_requestId_45373 = helper.getHeader("requestId");
      }
      // The text is taken as is; a numeric JSON value becomes its text form through asText.
      requestId = new ru.yandex.se.log.RequestId(requestId_requestId_45373.asText());
    }
    if (requestId != null) {
      builder.requestId(requestId);
    }

    // The six identifiers are independent: each comes from the userId node or its own header and
    // stays null otherwise.
    ru.yandex.se.log.UserId userId = null;
    if (((node != null) && node.hasNonNull("userId")) || helper.hasHeader("userId")) {
      JsonNode fUserId;
      if ((node != null) && node.hasNonNull("userId")) {
        fUserId = node.get("userId");
      } else {
        fUserId = helper.getHeader("userId");
      }
      // Each identifier is wrapped from text with no format check here.
      ru.yandex.se.log.UniversalUserId uuid = null;
      if (((fUserId != null) && fUserId.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
        JsonNode uuid_uuid_45374;
        if ((fUserId != null) && fUserId.hasNonNull("uuid")) {
          uuid_uuid_45374 = fUserId.get("uuid");
        } else {
          uuid_uuid_45374 = helper.getHeader("uuid");
        }
        uuid = new ru.yandex.se.log.UniversalUserId(uuid_uuid_45374.asText());
      }
      ru.yandex.se.log.YandexUserId yuid = null;
      if (((fUserId != null) && fUserId.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
        JsonNode yuid_yuid_45375;
        if ((fUserId != null) && fUserId.hasNonNull("yuid")) {
          yuid_yuid_45375 = fUserId.get("yuid");
        } else {
          yuid_yuid_45375 = helper.getHeader("yuid");
        }
        yuid = new ru.yandex.se.log.YandexUserId(yuid_yuid_45375.asText());
      }
      ru.yandex.se.log.PlatformId pid = null;
      if (((fUserId != null) && fUserId.hasNonNull("pid")) || helper.hasHeader("pid")) {
        JsonNode pid_pid_45376;
        if ((fUserId != null) && fUserId.hasNonNull("pid")) {
          pid_pid_45376 = fUserId.get("pid");
        } else {
          pid_pid_45376 = helper.getHeader("pid");
        }
        pid = new ru.yandex.se.log.PlatformId(pid_pid_45376.asText());
      }
      ru.yandex.se.log.DeviceId did = null;
      if (((fUserId != null) && fUserId.hasNonNull("did")) || helper.hasHeader("did")) {
        JsonNode did_did_45377;
        if ((fUserId != null) && fUserId.hasNonNull("did")) {
          did_did_45377 = fUserId.get("did");
        } else {
          did_did_45377 = helper.getHeader("did");
        }
        did = new ru.yandex.se.log.DeviceId(did_did_45377.asText());
      }
      ru.yandex.se.log.FlashId fuid = null;
      if (((fUserId != null) && fUserId.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
        JsonNode fuid_fuid_45378;
        if ((fUserId != null) && fUserId.hasNonNull("fuid")) {
          fuid_fuid_45378 = fUserId.get("fuid");
        } else {
          fuid_fuid_45378 = helper.getHeader("fuid");
        }
        fuid = new ru.yandex.se.log.FlashId(fuid_fuid_45378.asText());
      }
      ru.yandex.se.log.PlatformId2 pid2 = null;
      if (((fUserId != null) && fUserId.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
        JsonNode pid2_pid2_45379;
        if ((fUserId != null) && fUserId.hasNonNull("pid2")) {
          pid2_pid2_45379 = fUserId.get("pid2");
        } else {
          pid2_pid2_45379 = helper.getHeader("pid2");
        }
        pid2 = new ru.yandex.se.log.PlatformId2(pid2_pid2_45379.asText());
      }
      // Built with any mix of nulls once the userId container exists; with no container, the
      // fallbacks below apply.
      userId = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
    } else {
      if (helper.hasType(ru.yandex.se.log.UserId.class, "userId")) {
        userId = helper.getType(ru.yandex.se.log.UserId.class, "userId");
      } else {
        // The macro gets the top-level node, like every fallback at this level.
        userId = helper.expandMacro(ru.yandex.se.log.UserId.class, node);
      }
    }
    if (userId != null) {
      builder.userId(userId);
    }

    // An enum read, with no fallback: absent means the builder is not called.
    ru.yandex.se.log.ServiceKey serviceKey = null;
    if (((node != null) && node.hasNonNull("serviceKey")) || helper.hasHeader("serviceKey")) {
      JsonNode serviceKey_serviceKey_45380;
      if ((node != null) && node.hasNonNull("serviceKey")) {
        serviceKey_serviceKey_45380 = node.get("serviceKey");
      } else {
        serviceKey_serviceKey_45380 = helper.getHeader("serviceKey");
      }
      // Same upper-casing as the other enum reads: "web" and "Web" both resolve to a constant WEB
      // if the enum has one, and any unknown name throws IllegalArgumentException, so build is
      // never reached.
      serviceKey = ru.yandex.se.log.ServiceKey.valueOf(serviceKey_serviceKey_45380.asText().toUpperCase(java.util.Locale.ROOT));
    }
    if (serviceKey != null) {
      builder.serviceKey(serviceKey);
    }

    // The largest composite: thirteen values, two of them composites with fallbacks of their own.
    ru.yandex.se.log.AccessEntry accessEntry = null;
    if (((node != null) && node.hasNonNull("accessEntry")) || helper.hasHeader("accessEntry")) {
      JsonNode accessEntry_accessEntry_45381;
      if ((node != null) && node.hasNonNull("accessEntry")) {
        accessEntry_accessEntry_45381 = node.get("accessEntry");
      } else {
        accessEntry_accessEntry_45381 = helper.getHeader("accessEntry");
      }
      // access has no fallback beyond its "access" header and stays null otherwise.
      ru.yandex.se.log.URL access = null;
      if (((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("access")) || helper.hasHeader("access")) {
        JsonNode access_access_45382;
        if ((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("access")) {
          access_access_45382 = accessEntry_accessEntry_45381.get("access");
        } else {
          access_access_45382 = helper.getHeader("access");
        }
        access = new ru.yandex.se.log.URL(access_access_45382.asText());
      }
      // userAgent is read from the access entry node or a "userAgent" header, then broken into OS
      // family, OS version, engine and platform.
      ru.yandex.se.log.UserAgent userAgent = null;
      if (((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("userAgent")) || helper.hasHeader("userAgent")) {
        JsonNode fUserAgent;
        if ((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("userAgent")) {
          fUserAgent = accessEntry_accessEntry_45381.get("userAgent");
        } else {
          fUserAgent = helper.getHeader("userAgent");
        }
        ru.yandex.se.log.OSFamily osFamily = null;
        if (((fUserAgent != null) && fUserAgent.hasNonNull("osFamily")) || helper.hasHeader("osFamily")) {
          JsonNode osFamilyjsonNode_45383;
          if ((fUserAgent != null) && fUserAgent.hasNonNull("osFamily")) {
            osFamilyjsonNode_45383 = fUserAgent.get("osFamily");
          } else {
            osFamilyjsonNode_45383 = helper.getHeader("osFamily");
          }
          // Upper-cased with the root locale before valueOf, so the result does not depend on the
          // default locale; unknown names throw and end the parse.
          osFamily = ru.yandex.se.log.OSFamily.valueOf(osFamilyjsonNode_45383.asText().toUpperCase(java.util.Locale.ROOT));
        }
        // Same structure as the tags version, but read from "osVersion", and it draws on the same
        // bare part headers.
        ru.yandex.se.log.Version osVersion = null;
        if (((fUserAgent != null) && fUserAgent.hasNonNull("osVersion")) || helper.hasHeader("osVersion")) {
          JsonNode osVersion_osVersion_45384;
          if ((fUserAgent != null) && fUserAgent.hasNonNull("osVersion")) {
            osVersion_osVersion_45384 = fUserAgent.get("osVersion");
          } else {
            osVersion_osVersion_45384 = helper.getHeader("osVersion");
          }
          // A "majorVersion" header fills this part whenever osVersion lacks it, just as it does
          // for the tags and app versions.
          int majorVersion = 0;
          if (((osVersion_osVersion_45384 != null) && osVersion_osVersion_45384.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
            JsonNode majorVersionjsonNode_45385;
            if ((osVersion_osVersion_45384 != null) && osVersion_osVersion_45384.hasNonNull("majorVersion")) {
              majorVersionjsonNode_45385 = osVersion_osVersion_45384.get("majorVersion");
            } else {
              majorVersionjsonNode_45385 = helper.getHeader("majorVersion");
            }
            majorVersion = majorVersionjsonNode_45385.asInt();
          }
          int minorVersion = 0;
          if (((osVersion_osVersion_45384 != null) && osVersion_osVersion_45384.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
            JsonNode minorVersionjsonNode_45386;
            if ((osVersion_osVersion_45384 != null) && osVersion_osVersion_45384.hasNonNull("minorVersion")) {
              minorVersionjsonNode_45386 = osVersion_osVersion_45384.get("minorVersion");
            } else {
              minorVersionjsonNode_45386 = helper.getHeader("minorVersion");
            }
            minorVersion = minorVersionjsonNode_45386.asInt();
          }
          int revision = 0;
          if (((osVersion_osVersion_45384 != null) && osVersion_osVersion_45384.hasNonNull("revision")) || helper.hasHeader("revision")) {
            JsonNode revisionjsonNode_45387;
            if ((osVersion_osVersion_45384 != null) && osVersion_osVersion_45384.hasNonNull("revision")) {
              revisionjsonNode_45387 = osVersion_osVersion_45384.get("revision");
            } else {
              revisionjsonNode_45387 = helper.getHeader("revision");
            }
            revision = revisionjsonNode_45387.asInt();
          }
          int build = 0;
          if (((osVersion_osVersion_45384 != null) && osVersion_osVersion_45384.hasNonNull("build")) || helper.hasHeader("build")) {
            JsonNode buildjsonNode_45388;
            if ((osVersion_osVersion_45384 != null) && osVersion_osVersion_45384.hasNonNull("build")) {
              buildjsonNode_45388 = osVersion_osVersion_45384.get("build");
            } else {
              buildjsonNode_45388 = helper.getHeader("build");
            }
            build = buildjsonNode_45388.asInt();
          }
          // Named fVersionTag_1 only to avoid clashing with the tags block's local of the same
          // role.
          ru.yandex.se.log.VersionTag fVersionTag_1 = null;
          if (((osVersion_osVersion_45384 != null) && osVersion_osVersion_45384.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
            JsonNode fVersionTag_versionTag_45389;
            if ((osVersion_osVersion_45384 != null) && osVersion_osVersion_45384.hasNonNull("versionTag")) {
              fVersionTag_versionTag_45389 = osVersion_osVersion_45384.get("versionTag");
            } else {
              fVersionTag_versionTag_45389 = helper.getHeader("versionTag");
            }
            ru.yandex.se.log.VersionMeta tagType_1 = null;
            if (((fVersionTag_versionTag_45389 != null) && fVersionTag_versionTag_45389.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
              JsonNode tagTypejsonNode_45390;
              if ((fVersionTag_versionTag_45389 != null) && fVersionTag_versionTag_45389.hasNonNull("tagType")) {
                tagTypejsonNode_45390 = fVersionTag_versionTag_45389.get("tagType");
              } else {
                tagTypejsonNode_45390 = helper.getHeader("tagType");
              }
              // tagType_1 follows the same upper-casing rule and the same exception on an unknown
              // name as the tags version.
              tagType_1 = ru.yandex.se.log.VersionMeta.valueOf(tagTypejsonNode_45390.asText().toUpperCase(java.util.Locale.ROOT));
            }
            int tagIndex_1 = 0;
            if (((fVersionTag_versionTag_45389 != null) && fVersionTag_versionTag_45389.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
              JsonNode tagIndexjsonNode_45391;
              if ((fVersionTag_versionTag_45389 != null) && fVersionTag_versionTag_45389.hasNonNull("tagIndex")) {
                tagIndexjsonNode_45391 = fVersionTag_versionTag_45389.get("tagIndex");
              } else {
                tagIndexjsonNode_45391 = helper.getHeader("tagIndex");
              }
              tagIndex_1 = tagIndexjsonNode_45391.asInt();
            }
            // Built even with a null tag type, exactly as in the tags version.
            fVersionTag_1 = new ru.yandex.se.log.VersionTag(tagType_1, tagIndex_1);
          } else {
            // The registered "versionTag" entry is shared with the other version blocks.
            if (helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
              fVersionTag_1 = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
            } else {
              // The macro is handed the osVersion node.
              fVersionTag_1 = helper.expandMacro(ru.yandex.se.log.VersionTag.class, osVersion_osVersion_45384);
            }
          }
          osVersion = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, fVersionTag_1);
        } else {
          // Keyed "osVersion", so a registered Version here is separate from the "version" and
          // "appVersion" entries.
          if (helper.hasType(ru.yandex.se.log.Version.class, "osVersion")) {
            osVersion = helper.getType(ru.yandex.se.log.Version.class, "osVersion");
          } else {
            // The macro receives the userAgent node, which may be null when the userAgent came
            // from nowhere.
            osVersion = helper.expandMacro(ru.yandex.se.log.Version.class, fUserAgent);
          }
        }
        ru.yandex.se.log.BrowserEngine browserEngine = null;
        // Enum read with the same upper-casing and the same exception on unknown names.
        if (((fUserAgent != null) && fUserAgent.hasNonNull("browserEngine")) || helper.hasHeader("browserEngine")) {
          JsonNode browserEnginejsonNode_45392;
          if ((fUserAgent != null) && fUserAgent.hasNonNull("browserEngine")) {
            browserEnginejsonNode_45392 = fUserAgent.get("browserEngine");
          } else {
            browserEnginejsonNode_45392 = helper.getHeader("browserEngine");
          }
          browserEngine = ru.yandex.se.log.BrowserEngine.valueOf(browserEnginejsonNode_45392.asText().toUpperCase(java.util.Locale.ROOT));
        }
        ru.yandex.se.log.Platform platform = null;
        // The "platform" header is also the fallback for the top-level platform further down, so
        // one header sets both.
        if (((fUserAgent != null) && fUserAgent.hasNonNull("platform")) || helper.hasHeader("platform")) {
          JsonNode platformjsonNode_45393;
          if ((fUserAgent != null) && fUserAgent.hasNonNull("platform")) {
            platformjsonNode_45393 = fUserAgent.get("platform");
          } else {
            platformjsonNode_45393 = helper.getHeader("platform");
          }
          platform = ru.yandex.se.log.Platform.valueOf(platformjsonNode_45393.asText().toUpperCase(java.util.Locale.ROOT));
        }
        // Built with any of the four parts null once the userAgent container exists.
        userAgent = new ru.yandex.se.log.UserAgent(osFamily, osVersion, browserEngine, platform);
      } else {
        if (helper.hasType(ru.yandex.se.log.UserAgent.class, "userAgent")) {
          userAgent = helper.getType(ru.yandex.se.log.UserAgent.class, "userAgent");
        } else {
          // The macro receives the access entry node, not the top-level node.
          userAgent = helper.expandMacro(ru.yandex.se.log.UserAgent.class, accessEntry_accessEntry_45381);
        }
      }
      ru.yandex.se.log.HttpStatusCodeType httpStatus = null;
      if (((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("httpStatus")) || helper.hasHeader("httpStatus")) {
        JsonNode httpStatus_httpStatus_45394;
        if ((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("httpStatus")) {
          httpStatus_httpStatus_45394 = accessEntry_accessEntry_45381.get("httpStatus");
        } else {
          httpStatus_httpStatus_45394 = helper.getHeader("httpStatus");
        }
        // Stored as an int through asInt; no range is checked, so a value like 999 or a negative
        // number passes.
        httpStatus = new ru.yandex.se.log.HttpStatusCodeType(httpStatus_httpStatus_45394.asInt());
      }
      ru.yandex.se.log.HttpMethod httpMethod = null;
      if (((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("httpMethod")) || helper.hasHeader("httpMethod")) {
        JsonNode httpMethodjsonNode_45395;
        if ((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("httpMethod")) {
          httpMethodjsonNode_45395 = accessEntry_accessEntry_45381.get("httpMethod");
        } else {
          httpMethodjsonNode_45395 = helper.getHeader("httpMethod");
        }
        // "get" becomes GET before valueOf; a method name missing from the enum throws and stops
        // the parse.
        httpMethod = ru.yandex.se.log.HttpMethod.valueOf(httpMethodjsonNode_45395.asText().toUpperCase(java.util.Locale.ROOT));
      }
      ru.yandex.se.log.URI httpReferer = null;
      if (((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("httpReferer")) || helper.hasHeader("httpReferer")) {
        JsonNode httpReferer_httpReferer_45396;
        if ((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("httpReferer")) {
          httpReferer_httpReferer_45396 = accessEntry_accessEntry_45381.get("httpReferer");
        } else {
          httpReferer_httpReferer_45396 = helper.getHeader("httpReferer");
        }
        // The referer is wrapped as the project's URI type from text, with no parsing check here.
        httpReferer = new ru.yandex.se.log.URI(httpReferer_httpReferer_45396.asText());
      }
      String vHost = null;
      if (((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("vHost")) || helper.hasHeader("vHost")) {
        JsonNode vHost_vHost_45397;
        if ((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("vHost")) {
          vHost_vHost_45397 = accessEntry_accessEntry_45381.get("vHost");
        } else {
          vHost_vHost_45397 = helper.getHeader("vHost");
        }
        // Kept as a plain String and left null when missing.
        vHost = vHost_vHost_45397.asText();
      }
      int httpClientPort = 0;
      if (((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("httpClientPort")) || helper.hasHeader("httpClientPort")) {
        JsonNode httpClientPort_httpClientPort_45398;
        if ((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("httpClientPort")) {
          httpClientPort_httpClientPort_45398 = accessEntry_accessEntry_45381.get("httpClientPort");
        } else {
          httpClientPort_httpClientPort_45398 = helper.getHeader("httpClientPort");
        }
        // Defaults to 0 when missing; no port range is checked.
        httpClientPort = httpClientPort_httpClientPort_45398.asInt();
      }
      // Seconds and microseconds are read as two separate longs and stored separately; nothing
      // here adds or normalizes them.
      long timeOfAnswerInSeconds = 0;
      if (((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("timeOfAnswerInSeconds")) || helper.hasHeader("timeOfAnswerInSeconds")) {
        JsonNode timeOfAnswerInSeconds_timeOfAnswerInSeconds_45399;
        if ((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("timeOfAnswerInSeconds")) {
          timeOfAnswerInSeconds_timeOfAnswerInSeconds_45399 = accessEntry_accessEntry_45381.get("timeOfAnswerInSeconds");
        } else {
          timeOfAnswerInSeconds_timeOfAnswerInSeconds_45399 = helper.getHeader("timeOfAnswerInSeconds");
        }
        timeOfAnswerInSeconds = timeOfAnswerInSeconds_timeOfAnswerInSeconds_45399.asLong();
      }
      long timeOfAnswerInMicroSeconds = 0;
      if (((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("timeOfAnswerInMicroSeconds")) || helper.hasHeader("timeOfAnswerInMicroSeconds")) {
        JsonNode timeOfAnswerInMicroSeconds_timeOfAnswerInMicroSeconds_45400;
        if ((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("timeOfAnswerInMicroSeconds")) {
          timeOfAnswerInMicroSeconds_timeOfAnswerInMicroSeconds_45400 = accessEntry_accessEntry_45381.get("timeOfAnswerInMicroSeconds");
        } else {
          timeOfAnswerInMicroSeconds_timeOfAnswerInMicroSeconds_45400 = helper.getHeader("timeOfAnswerInMicroSeconds");
        }
        timeOfAnswerInMicroSeconds = timeOfAnswerInMicroSeconds_timeOfAnswerInMicroSeconds_45400.asLong();
      }
      // clusterNumber and apacheProcessId default to 0 when missing, so a real 0 cannot be told
      // apart from an absent value.
      int clusterNumber = 0;
      if (((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("clusterNumber")) || helper.hasHeader("clusterNumber")) {
        JsonNode clusterNumber_clusterNumber_45401;
        if ((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("clusterNumber")) {
          clusterNumber_clusterNumber_45401 = accessEntry_accessEntry_45381.get("clusterNumber");
        } else {
          clusterNumber_clusterNumber_45401 = helper.getHeader("clusterNumber");
        }
        clusterNumber = clusterNumber_clusterNumber_45401.asInt();
      }
      int apacheProcessId = 0;
      if (((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("apacheProcessId")) || helper.hasHeader("apacheProcessId")) {
        JsonNode apacheProcessId_apacheProcessId_45402;
        if ((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("apacheProcessId")) {
          apacheProcessId_apacheProcessId_45402 = accessEntry_accessEntry_45381.get("apacheProcessId");
        } else {
          apacheProcessId_apacheProcessId_45402 = helper.getHeader("apacheProcessId");
        }
        apacheProcessId = apacheProcessId_apacheProcessId_45402.asInt();
      }
      // isInternal belongs to the access entry and is independent of the top-level "internal" flag
      // read near the end.
      boolean isInternal = false;
      if (((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("isInternal")) || helper.hasHeader("isInternal")) {
        JsonNode isInternal_isInternal_45403;
        if ((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("isInternal")) {
          isInternal_isInternal_45403 = accessEntry_accessEntry_45381.get("isInternal");
        } else {
          isInternal_isInternal_45403 = helper.getHeader("isInternal");
        }
        isInternal = isInternal_isInternal_45403.asBoolean();
      }
      ru.yandex.se.log.InetAddress realUserIp = null;
      if (((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("realUserIp")) || helper.hasHeader("realUserIp")) {
        JsonNode realUserIp_realUserIp_45404;
        if ((accessEntry_accessEntry_45381 != null) && accessEntry_accessEntry_45381.hasNonNull("realUserIp")) {
          realUserIp_realUserIp_45404 = accessEntry_accessEntry_45381.get("realUserIp");
        } else {
          realUserIp_realUserIp_45404 = helper.getHeader("realUserIp");
        }
        // The project's InetAddress type, built from the text; java.net lookups are not involved
        // here.
        realUserIp = new ru.yandex.se.log.InetAddress(realUserIp_realUserIp_45404.asText());
      }
      // Absent primitive parts arrive as 0 or false and object parts as null; the fallbacks below
      // run only when the accessEntry container itself is missing.
      accessEntry = new ru.yandex.se.log.AccessEntry(access, userAgent, httpStatus, httpMethod, httpReferer, vHost, httpClientPort, timeOfAnswerInSeconds, timeOfAnswerInMicroSeconds, clusterNumber, apacheProcessId, isInternal, realUserIp);
    } else {
      if (helper.hasType(ru.yandex.se.log.AccessEntry.class, "accessEntry")) {
        accessEntry = helper.getType(ru.yandex.se.log.AccessEntry.class, "accessEntry");
      } else {
        // The macro receives the top-level node.
        accessEntry = helper.expandMacro(ru.yandex.se.log.AccessEntry.class, node);
      }
    }
    if (accessEntry != null) {
      builder.accessEntry(accessEntry);
    }

    // Same RequestId type as requestId but a separate key, so one can be set without the other.
    ru.yandex.se.log.RequestId parentRequestId = null;
    if (((node != null) && node.hasNonNull("parentRequestId")) || helper.hasHeader("parentRequestId")) {
      JsonNode parentRequestId_parentRequestId_45405;
      if ((node != null) && node.hasNonNull("parentRequestId")) {
        parentRequestId_parentRequestId_45405 = node.get("parentRequestId");
      } else {
        parentRequestId_parentRequestId_45405 = helper.getHeader("parentRequestId");
      }
      parentRequestId = new ru.yandex.se.log.RequestId(parentRequestId_parentRequestId_45405.asText());
    }
    if (parentRequestId != null) {
      builder.parentRequestId(parentRequestId);
    }

    // Three doubles, each read from the location node or a header of the same bare name.
    ru.yandex.se.log.Location location = null;
    if (((node != null) && node.hasNonNull("location")) || helper.hasHeader("location")) {
      JsonNode fLocation;
      if ((node != null) && node.hasNonNull("location")) {
        fLocation = node.get("location");
      } else {
        fLocation = helper.getHeader("location");
      }
      // Defaults are 0.0, so a missing latitude becomes 0.0 rather than null.
      double latitude = 0.0;
      if (((fLocation != null) && fLocation.hasNonNull("latitude")) || helper.hasHeader("latitude")) {
        JsonNode latitude_latitude_45406;
        if ((fLocation != null) && fLocation.hasNonNull("latitude")) {
          latitude_latitude_45406 = fLocation.get("latitude");
        } else {
          latitude_latitude_45406 = helper.getHeader("latitude");
        }
        // Jackson's asDouble converts numbers and numeric text and gives 0.0 for anything else.
        latitude = latitude_latitude_45406.asDouble();
      }
      double longitude = 0.0;
      if (((fLocation != null) && fLocation.hasNonNull("longitude")) || helper.hasHeader("longitude")) {
        JsonNode longitude_longitude_45407;
        if ((fLocation != null) && fLocation.hasNonNull("longitude")) {
          longitude_longitude_45407 = fLocation.get("longitude");
        } else {
          longitude_longitude_45407 = helper.getHeader("longitude");
        }
        longitude = longitude_longitude_45407.asDouble();
      }
      double accuracy = 0.0;
      if (((fLocation != null) && fLocation.hasNonNull("accuracy")) || helper.hasHeader("accuracy")) {
        JsonNode accuracyjsonNode_45408;
        if ((fLocation != null) && fLocation.hasNonNull("accuracy")) {
          accuracyjsonNode_45408 = fLocation.get("accuracy");
        } else {
          accuracyjsonNode_45408 = helper.getHeader("accuracy");
        }
        accuracy = accuracyjsonNode_45408.asDouble();
      }
      // Built whenever the container exists, even when all three values fell back to 0.0.
      location = new ru.yandex.se.log.Location(latitude, longitude, accuracy);
    } else {
      if (helper.hasType(ru.yandex.se.log.Location.class, "location")) {
        location = helper.getType(ru.yandex.se.log.Location.class, "location");
      } else {
        // The macro receives the top-level node.
        location = helper.expandMacro(ru.yandex.se.log.Location.class, node);
      }
    }
    if (location != null) {
      builder.location(location);
    }

    ru.yandex.se.log.Experiment experiment = null;
    if (((node != null) && node.hasNonNull("experiment")) || helper.hasHeader("experiment")) {
      JsonNode fExperiment;
      if ((node != null) && node.hasNonNull("experiment")) {
        fExperiment = node.get("experiment");
      } else {
        fExperiment = helper.getHeader("experiment");
      }
      // Both ids are longs defaulting to 0, read with asLong.
      long experimentId = 0;
      if (((fExperiment != null) && fExperiment.hasNonNull("experimentId")) || helper.hasHeader("experimentId")) {
        JsonNode experimentId_experimentId_45409;
        if ((fExperiment != null) && fExperiment.hasNonNull("experimentId")) {
          experimentId_experimentId_45409 = fExperiment.get("experimentId");
        } else {
          experimentId_experimentId_45409 = helper.getHeader("experimentId");
        }
        experimentId = experimentId_experimentId_45409.asLong();
      }
      long configId = 0;
      if (((fExperiment != null) && fExperiment.hasNonNull("configId")) || helper.hasHeader("configId")) {
        JsonNode configId_configId_45410;
        if ((fExperiment != null) && fExperiment.hasNonNull("configId")) {
          configId_configId_45410 = fExperiment.get("configId");
        } else {
          configId_configId_45410 = helper.getHeader("configId");
        }
        configId = configId_configId_45410.asLong();
      }
      // Built from the two longs; an empty experiment node gives Experiment(0, 0).
      experiment = new ru.yandex.se.log.Experiment(experimentId, configId);
    } else {
      if (helper.hasType(ru.yandex.se.log.Experiment.class, "experiment")) {
        experiment = helper.getType(ru.yandex.se.log.Experiment.class, "experiment");
      } else {
        // The macro receives the top-level node.
        experiment = helper.expandMacro(ru.yandex.se.log.Experiment.class, node);
      }
    }
    if (experiment != null) {
      builder.experiment(experiment);
    }

    // The third copy of the version logic, read from "appVersion" and sharing the bare part
    // headers with the other two.
    ru.yandex.se.log.Version appVersion = null;
    if (((node != null) && node.hasNonNull("appVersion")) || helper.hasHeader("appVersion")) {
      JsonNode appVersion_appVersion_45411;
      if ((node != null) && node.hasNonNull("appVersion")) {
        appVersion_appVersion_45411 = node.get("appVersion");
      } else {
        appVersion_appVersion_45411 = helper.getHeader("appVersion");
      }
      // Example: node {"appVersion":{"majorVersion":3}} plus a "build" header of 12 gives
      // Version(3, 0, 0, 12, tag).
      int majorVersion = 0;
      if (((appVersion_appVersion_45411 != null) && appVersion_appVersion_45411.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
        JsonNode majorVersionjsonNode_45412;
        if ((appVersion_appVersion_45411 != null) && appVersion_appVersion_45411.hasNonNull("majorVersion")) {
          majorVersionjsonNode_45412 = appVersion_appVersion_45411.get("majorVersion");
        } else {
          majorVersionjsonNode_45412 = helper.getHeader("majorVersion");
        }
        majorVersion = majorVersionjsonNode_45412.asInt();
      }
      int minorVersion = 0;
      if (((appVersion_appVersion_45411 != null) && appVersion_appVersion_45411.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
        JsonNode minorVersionjsonNode_45413;
        if ((appVersion_appVersion_45411 != null) && appVersion_appVersion_45411.hasNonNull("minorVersion")) {
          minorVersionjsonNode_45413 = appVersion_appVersion_45411.get("minorVersion");
        } else {
          minorVersionjsonNode_45413 = helper.getHeader("minorVersion");
        }
        minorVersion = minorVersionjsonNode_45413.asInt();
      }
      int revision = 0;
      if (((appVersion_appVersion_45411 != null) && appVersion_appVersion_45411.hasNonNull("revision")) || helper.hasHeader("revision")) {
        JsonNode revisionjsonNode_45414;
        if ((appVersion_appVersion_45411 != null) && appVersion_appVersion_45411.hasNonNull("revision")) {
          revisionjsonNode_45414 = appVersion_appVersion_45411.get("revision");
        } else {
          revisionjsonNode_45414 = helper.getHeader("revision");
        }
        revision = revisionjsonNode_45414.asInt();
      }
      int build = 0;
      if (((appVersion_appVersion_45411 != null) && appVersion_appVersion_45411.hasNonNull("build")) || helper.hasHeader("build")) {
        JsonNode buildjsonNode_45415;
        if ((appVersion_appVersion_45411 != null) && appVersion_appVersion_45411.hasNonNull("build")) {
          buildjsonNode_45415 = appVersion_appVersion_45411.get("build");
        } else {
          buildjsonNode_45415 = helper.getHeader("build");
        }
        build = buildjsonNode_45415.asInt();
      }
      ru.yandex.se.log.VersionTag fVersionTag_2 = null;
      if (((appVersion_appVersion_45411 != null) && appVersion_appVersion_45411.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
        JsonNode fVersionTag_versionTag_45416;
        if ((appVersion_appVersion_45411 != null) && appVersion_appVersion_45411.hasNonNull("versionTag")) {
          fVersionTag_versionTag_45416 = appVersion_appVersion_45411.get("versionTag");
        } else {
          fVersionTag_versionTag_45416 = helper.getHeader("versionTag");
        }
        ru.yandex.se.log.VersionMeta tagType_2 = null;
        if (((fVersionTag_versionTag_45416 != null) && fVersionTag_versionTag_45416.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
          JsonNode tagTypejsonNode_45417;
          if ((fVersionTag_versionTag_45416 != null) && fVersionTag_versionTag_45416.hasNonNull("tagType")) {
            tagTypejsonNode_45417 = fVersionTag_versionTag_45416.get("tagType");
          } else {
            tagTypejsonNode_45417 = helper.getHeader("tagType");
          }
          // tagType_2 is upper-cased and resolved the same way; an unknown name aborts the parse.
          tagType_2 = ru.yandex.se.log.VersionMeta.valueOf(tagTypejsonNode_45417.asText().toUpperCase(java.util.Locale.ROOT));
        }
        int tagIndex_2 = 0;
        if (((fVersionTag_versionTag_45416 != null) && fVersionTag_versionTag_45416.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
          JsonNode tagIndexjsonNode_45418;
          if ((fVersionTag_versionTag_45416 != null) && fVersionTag_versionTag_45416.hasNonNull("tagIndex")) {
            tagIndexjsonNode_45418 = fVersionTag_versionTag_45416.get("tagIndex");
          } else {
            tagIndexjsonNode_45418 = helper.getHeader("tagIndex");
          }
          tagIndex_2 = tagIndexjsonNode_45418.asInt();
        }
        // Built even when tagType_2 is still null.
        fVersionTag_2 = new ru.yandex.se.log.VersionTag(tagType_2, tagIndex_2);
      } else {
        if (helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
          // Uses the same shared "versionTag" registration as the other two blocks.
          fVersionTag_2 = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
        } else {
          // The macro receives the appVersion node.
          fVersionTag_2 = helper.expandMacro(ru.yandex.se.log.VersionTag.class, appVersion_appVersion_45411);
        }
      }
      appVersion = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, fVersionTag_2);
    } else {
      // Keyed "appVersion"; the macro below gets the top-level node.
      if (helper.hasType(ru.yandex.se.log.Version.class, "appVersion")) {
        appVersion = helper.getType(ru.yandex.se.log.Version.class, "appVersion");
      } else {
        appVersion = helper.expandMacro(ru.yandex.se.log.Version.class, node);
      }
    }
    if (appVersion != null) {
      builder.appVersion(appVersion);
    }

    // The top-level platform, separate from the userAgent platform but sharing its "platform"
    // header fallback.
    ru.yandex.se.log.Platform platform_1 = null;
    if (((node != null) && node.hasNonNull("platform")) || helper.hasHeader("platform")) {
      JsonNode platform_platform_45419;
      if ((node != null) && node.hasNonNull("platform")) {
        platform_platform_45419 = node.get("platform");
      } else {
        platform_platform_45419 = helper.getHeader("platform");
      }
      // Same enum conversion as the userAgent platform; unknown text throws.
      platform_1 = ru.yandex.se.log.Platform.valueOf(platform_platform_45419.asText().toUpperCase(java.util.Locale.ROOT));
    }
    if (platform_1 != null) {
      builder.platform(platform_1);
    }

    // Top-level "timezone" is a different key from the nested "tz" in timeContext, though both
    // become TimeZone.
    ru.yandex.se.log.TimeZone timezone = null;
    if (((node != null) && node.hasNonNull("timezone")) || helper.hasHeader("timezone")) {
      JsonNode timezone_timezone_45420;
      if ((node != null) && node.hasNonNull("timezone")) {
        timezone_timezone_45420 = node.get("timezone");
      } else {
        timezone_timezone_45420 = helper.getHeader("timezone");
      }
      timezone = new ru.yandex.se.log.TimeZone(timezone_timezone_45420.asText());
    }
    if (timezone != null) {
      builder.timezone(timezone);
    }

    // The fully qualified name keeps this project Locale apart from the java.util.Locale used in
    // the enum conversions.
    ru.yandex.se.log.Locale locale = null;
    if (((node != null) && node.hasNonNull("locale")) || helper.hasHeader("locale")) {
      JsonNode locale_locale_45421;
      if ((node != null) && node.hasNonNull("locale")) {
        locale_locale_45421 = node.get("locale");
      } else {
        locale_locale_45421 = helper.getHeader("locale");
      }
      locale = new ru.yandex.se.log.Locale(locale_locale_45421.asText());
    }
    if (locale != null) {
      builder.locale(locale);
    }

    // A plain int with no fallback beyond the header.
    int regionId = 0;
    if (((node != null) && node.hasNonNull("regionId")) || helper.hasHeader("regionId")) {
      JsonNode regionId_regionId_45422;
      if ((node != null) && node.hasNonNull("regionId")) {
        regionId_regionId_45422 = node.get("regionId");
      } else {
        regionId_regionId_45422 = helper.getHeader("regionId");
      }
      regionId = regionId_regionId_45422.asInt();
    }
    // Only a non-zero id reaches the builder, so an explicit 0 is treated exactly like a missing
    // id.
    if (regionId != 0) {
      builder.regionId(regionId);
    }

    // Read with asBoolean, like deprecated.
    boolean internal = false;
    if (((node != null) && node.hasNonNull("internal")) || helper.hasHeader("internal")) {
      JsonNode internal_internal_45423;
      if ((node != null) && node.hasNonNull("internal")) {
        internal_internal_45423 = node.get("internal");
      } else {
        internal_internal_45423 = helper.getHeader("internal");
      }
      internal = internal_internal_45423.asBoolean();
    }
    // The setter runs only for true; false, whether read or defaulted, leaves the builder default.
    if (internal) {
      builder.internal(internal);
    }

    String referer = null;
    if (((node != null) && node.hasNonNull("referer")) || helper.hasHeader("referer")) {
      JsonNode referer_referer_45424;
      if ((node != null) && node.hasNonNull("referer")) {
        referer_referer_45424 = node.get("referer");
      } else {
        referer_referer_45424 = helper.getHeader("referer");
      }
      // Kept as raw text, not wrapped as URI the way httpReferer is.
      referer = referer_referer_45424.asText();
    }
    if (referer != null) {
      builder.referer(referer);
    }

    String domain = null;
    if (((node != null) && node.hasNonNull("domain")) || helper.hasHeader("domain")) {
      JsonNode domain_domain_45425;
      if ((node != null) && node.hasNonNull("domain")) {
        domain_domain_45425 = node.get("domain");
      } else {
        domain_domain_45425 = helper.getHeader("domain");
      }
      // Kept as raw text; a null from a missing key skips the setter below.
      domain = domain_domain_45425.asText();
    }
    if (domain != null) {
      builder.domain(domain);
    }
    // Reached only if no enum lookup, helper call or constructor above threw; the built Request2
    // is returned as a BaseEvent.
    return builder.build();
  }
}
