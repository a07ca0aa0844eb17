/*
 * Builds a RequestCompletedEvent from a JSON tree by walking a fixed field layout and filling a
 * builder one field at a time. Each leaf or nested object is read first from the current JSON
 * node. If it is missing or JSON null there, it is read from a header the helper holds under the
 * same leaf name. A nested object found in neither place comes from a value the helper registered
 * for that class and key, or else from helper.expandMacro applied to the enclosing node.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestCompletedEvent;
import ru.yandex.se.log.RequestCompletedEvent$Builder;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.RequestType;
import ru.yandex.se.log.ReturnCodeType;
import ru.yandex.se.log.SearchSource;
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
 * Holds no fields, so separate calls share nothing beyond whatever state the passed helper keeps.
 */
public class RequestCompletedEventJsonDeser2 {
  
  /**
   * base may be null, in which case every value comes from helper headers, registered types or
   * macro expansion. Top-level values reach the builder only when they are non-null (objects,
   * enums, strings) or nonzero (the two longs).
   */
  public static BaseEvent parseRequestCompletedEvent(JsonNode base, ParsingHelper helper) {
    // The builder collects only the fields that were found; for absent fields its setters are
    // never called.
    RequestCompletedEvent$Builder b = new RequestCompletedEvent$Builder();
    SearchSource source = null;
    // hasNonNull is false both for a missing key and for an explicit JSON null, so {"source":
    // null} falls through to the header exactly as if the key were absent. When both a JSON value
    // and a header exist, the JSON value wins.
    if ((base != null && base.hasNonNull("source")) || helper.hasHeader("source")) {
      JsonNode n;
      if (base != null && base.hasNonNull("source")) {
        n = base.get("source");
      } else {
        n = helper.getHeader("source");
      }
      UserId userId = null;
      // Header fallback is keyed by leaf name only, so the "sender" header is consulted no matter
      // which parent is being parsed. Example: with base {"source":{"application":{...}}} and a
      // "sender" header, the sender is parsed from the header node.
      if ((n != null && n.hasNonNull("sender")) || helper.hasHeader("sender")) {
        JsonNode nSender;
        if (n != null && n.hasNonNull("sender")) {
          nSender = n.get("sender");
        } else {
          nSender = helper.getHeader("sender");
        }
        UniversalUserId uuid = null;
        if ((nSender != null && nSender.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
          JsonNode nUuid;
          if (nSender != null && nSender.hasNonNull("uuid")) {
            nUuid = nSender.get("uuid");
          } else {
            nUuid = helper.getHeader("uuid");
          }
          // Example trace: sender {"uuid":"u1"} with only a "yuid" header present gives uuid "u1"
          // from the JSON and yuid from the header. pid, did, fuid and pid2 stay null unless their
          // own headers exist.
          uuid = new UniversalUserId(nUuid.asText());
        }
        YandexUserId yuid = null;
        if ((nSender != null && nSender.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
          JsonNode nYuid;
          if (nSender != null && nSender.hasNonNull("yuid")) {
            nYuid = nSender.get("yuid");
          } else {
            nYuid = helper.getHeader("yuid");
          }
          yuid = new YandexUserId(nYuid.asText());
        }
        PlatformId pid = null;
        if ((nSender != null && nSender.hasNonNull("pid")) || helper.hasHeader("pid")) {
          JsonNode nPid;
          if (nSender != null && nSender.hasNonNull("pid")) {
            nPid = nSender.get("pid");
          } else {
            nPid = helper.getHeader("pid");
          }
          pid = new PlatformId(nPid.asText());
        }
        DeviceId did = null;
        if ((nSender != null && nSender.hasNonNull("did")) || helper.hasHeader("did")) {
          JsonNode nDid;
          if (nSender != null && nSender.hasNonNull("did")) {
            nDid = nSender.get("did");
          } else {
            nDid = helper.getHeader("did");
          }
          did = new DeviceId(nDid.asText());
        }
        FlashId fuid = null;
        if ((nSender != null && nSender.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
          JsonNode nFuid;
          if (nSender != null && nSender.hasNonNull("fuid")) {
            nFuid = nSender.get("fuid");
          } else {
            nFuid = helper.getHeader("fuid");
          }
          fuid = new FlashId(nFuid.asText());
        }
        PlatformId2 pid2 = null;
        if ((nSender != null && nSender.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
          JsonNode nPid2;
          if (nSender != null && nSender.hasNonNull("pid2")) {
            nPid2 = nSender.get("pid2");
          } else {
            nPid2 = helper.getHeader("pid2");
          }
          pid2 = new PlatformId2(nPid2.asText());
        }
        // A UserId is built whenever a sender object or header existed, even if all six
        // identifiers resolved to null.
        userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
      } else {
        // For a missing sender, a UserId the helper holds under "sender" is tried first. Otherwise
        // the macro expands from the source node n, because there is no sender node.
        if (helper.hasType(UserId.class, "sender")) {
          userId = helper.getType(UserId.class, "sender");
        } else {
          userId = helper.expandMacro(UserId.class, n);
        }
      }
      Application application = null;
      if ((n != null && n.hasNonNull("application")) || helper.hasHeader("application")) {
        JsonNode nApp;
        if (n != null && n.hasNonNull("application")) {
          nApp = n.get("application");
        } else {
          nApp = helper.getHeader("application");
        }
        String name = null;
        if ((nApp != null && nApp.hasNonNull("name")) || helper.hasHeader("name")) {
          JsonNode nName;
          if (nApp != null && nApp.hasNonNull("name")) {
            nName = nApp.get("name");
          } else {
            nName = helper.getHeader("name");
          }
          name = nName.asText();
        }
        Version version = null;
        if ((nApp != null && nApp.hasNonNull("version")) || helper.hasHeader("version")) {
          JsonNode nVer;
          if (nApp != null && nApp.hasNonNull("version")) {
            nVer = nApp.get("version");
          } else {
            nVer = helper.getHeader("version");
          }
          // The int components default to 0, so a version holding only majorVersion 2 yields
          // 2.0.0.0. Jackson's asInt turns numeric text such as "7" into 7 and returns 0 for text
          // it cannot parse, so an unparsable value looks the same as a missing one.
          int majorVersion = 0;
          if ((nVer != null && nVer.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
            JsonNode nMajV;
            if (nVer != null && nVer.hasNonNull("majorVersion")) {
              nMajV = nVer.get("majorVersion");
            } else {
              nMajV = helper.getHeader("majorVersion");
            }
            majorVersion = nMajV.asInt();
          }
          int minorVersion = 0;
          if ((nVer != null && nVer.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
            JsonNode nMinV;
            if (nVer != null && nVer.hasNonNull("minorVersion")) {
              nMinV = nVer.get("minorVersion");
            } else {
              nMinV = helper.getHeader("minorVersion");
            }
            minorVersion = nMinV.asInt();
          }
          int revision = 0;
          if ((nVer != null && nVer.hasNonNull("revision")) || helper.hasHeader("revision")) {
            JsonNode nRev;
            if (nVer != null && nVer.hasNonNull("revision")) {
              nRev = nVer.get("revision");
            } else {
              nRev = helper.getHeader("revision");
            }
            revision = nRev.asInt();
          }
          int build = 0;
          if ((nVer != null && nVer.hasNonNull("build")) || helper.hasHeader("build")) {
            JsonNode nB;
            if (nVer != null && nVer.hasNonNull("build")) {
              nB = nVer.get("build");
            } else {
              nB = helper.getHeader("build");
            }
            build = nB.asInt();
          }
          // A missing versionTag does not stop the version from being built; it is filled from a
          // registered VersionTag or by macro expansion.
          VersionTag versionTag = null;
          if ((nVer != null && nVer.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
            JsonNode nVerTag;
            if (nVer != null && nVer.hasNonNull("versionTag")) {
              nVerTag = nVer.get("versionTag");
            } else {
              nVerTag = helper.getHeader("versionTag");
            }
            VersionMeta tagType = null;
            if ((nVerTag != null && nVerTag.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
              JsonNode nType;
              if (nVerTag != null && nVerTag.hasNonNull("tagType")) {
                nType = nVerTag.get("tagType");
              } else {
                nType = helper.getHeader("tagType");
              }
              // Locale.ROOT makes the upper-casing independent of the default locale; under a
              // Turkish default, for instance, 'i' would otherwise map to a dotted capital. The
              // upper-cased text must equal a VersionMeta constant name.
              tagType = VersionMeta.valueOf(nType.asText().toUpperCase(java.util.Locale.ROOT));
            }
            int tagIndex = 0;
            if ((nVerTag != null && nVerTag.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
              JsonNode nIndex;
              if (nVerTag != null && nVerTag.hasNonNull("tagIndex")) {
                nIndex = nVerTag.get("tagIndex");
              } else {
                nIndex = helper.getHeader("tagIndex");
              }
              tagIndex = nIndex.asInt();
            }
            // A VersionTag is built whenever the versionTag object or header existed, even if
            // tagType stayed null and tagIndex stayed 0.
            versionTag = new VersionTag(tagType, tagIndex);
          } else {
            if (helper.hasType(VersionTag.class, "versionTag")) {
              versionTag = helper.getType(VersionTag.class, "versionTag");
            } else {
              // The macro expands from the enclosing version node nVer.
              versionTag = helper.expandMacro(VersionTag.class, nVer);
            }
          }
          // The components come from JSON, headers or defaults independently, so a single Version
          // can mix sources.
          version = new Version(majorVersion, minorVersion, revision, build, versionTag);
        } else {
          if (helper.hasType(Version.class, "version")) {
            version = helper.getType(Version.class, "version");
          } else {
            // When no version is present, expansion uses the application node nApp rather than the
            // source node.
            version = helper.expandMacro(Version.class, nApp);
          }
        }
        ApplicationType type = null;
        if ((nApp != null && nApp.hasNonNull("type")) || helper.hasHeader("type")) {
          JsonNode nType;
          if (nApp != null && nApp.hasNonNull("type")) {
            nType = nApp.get("type");
          } else {
            nType = helper.getHeader("type");
          }
          // The same upper-casing rule applies to ApplicationType. Note that a header named "type"
          // feeds this field whenever the application JSON lacks it.
          type = ApplicationType.valueOf(nType.asText().toUpperCase(java.util.Locale.ROOT));
        }
        // name, version and type can each be null here; the Application is still built because the
        // application object or header existed.
        application = new Application(name, version, type);
      } else {
        if (helper.hasType(Application.class, "application")) {
          application = helper.getType(Application.class, "application");
        } else {
          // A missing application is expanded from the source node n, just as a missing sender is.
          application = helper.expandMacro(Application.class, n);
        }
      }
      // Either part of the SearchSource may be null, depending on which lookups succeeded.
      source = new SearchSource(userId, application);
    } else {
      if (helper.hasType(SearchSource.class, "source")) {
        source = helper.getType(SearchSource.class, "source");
      } else {
        // When source is absent everywhere, the macro receives base, which may itself be null.
        source = helper.expandMacro(SearchSource.class, base);
      }
    }
    if (source != null) {
      b.source(source);
    }
    TimeContext timeContext = null;
    // timeContext follows the same three-step order: the JSON node or a header, then a registered
    // TimeContext, then macro expansion from base.
    if ((base != null && base.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
      JsonNode n;
      if (base != null && base.hasNonNull("timeContext")) {
        n = base.get("timeContext");
      } else {
        n = helper.getHeader("timeContext");
      }
      Timestamp timestamp = null;
      if ((n != null && n.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
        JsonNode nTs;
        if (n != null && n.hasNonNull("timestamp")) {
          nTs = n.get("timestamp");
        } else {
          nTs = helper.getHeader("timestamp");
        }
        // The timestamp is read as a long through asLong and stored as sent, with no unit
        // conversion here.
        timestamp = new Timestamp(nTs.asLong());
      }
      TimeZone tz = null;
      if ((n != null && n.hasNonNull("tz")) || helper.hasHeader("tz")) {
        JsonNode nTz;
        if (n != null && n.hasNonNull("tz")) {
          nTz = n.get("tz");
        } else {
          nTz = helper.getHeader("tz");
        }
        tz = new TimeZone(nTz.asText());
      }
      // timestamp and tz are resolved independently, so either can be null inside a built
      // TimeContext.
      timeContext = new TimeContext(timestamp, tz);
    } else {
      if (helper.hasType(TimeContext.class, "timeContext")) {
        timeContext = helper.getType(TimeContext.class, "timeContext");
      } else {
        timeContext = helper.expandMacro(TimeContext.class, base);
      }
    }
    if (timeContext != null) {
      b.timeContext(timeContext);
    }
    EventTagType tags = null;
    // tags follows the same three-step order, with its own nested version, deprecated flag and
    // priority.
    if ((base != null && base.hasNonNull("tags")) || helper.hasHeader("tags")) {
      JsonNode n;
      if (base != null && base.hasNonNull("tags")) {
        n = base.get("tags");
      } else {
        n = helper.getHeader("tags");
      }
      // This repeats the application version parsing and reads the same header names. A "version"
      // or "majorVersion" header therefore fills both application.version and tags.version
      // whenever either is missing from the JSON.
      Version version = null;
      if ((n != null && n.hasNonNull("version")) || helper.hasHeader("version")) {
        JsonNode nVer;
        if (n != null && n.hasNonNull("version")) {
          nVer = n.get("version");
        } else {
          nVer = helper.getHeader("version");
        }
        int majorVersion = 0;
        if ((nVer != null && nVer.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
          JsonNode nMajV;
          if (nVer != null && nVer.hasNonNull("majorVersion")) {
            nMajV = nVer.get("majorVersion");
          } else {
            nMajV = helper.getHeader("majorVersion");
          }
          majorVersion = nMajV.asInt();
        }
        int minorVersion = 0;
        if ((nVer != null && nVer.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
          JsonNode nMinV;
          if (nVer != null && nVer.hasNonNull("minorVersion")) {
            nMinV = nVer.get("minorVersion");
          } else {
            nMinV = helper.getHeader("minorVersion");
          }
          minorVersion = nMinV.asInt();
        }
        int revision = 0;
        if ((nVer != null && nVer.hasNonNull("revision")) || helper.hasHeader("revision")) {
          JsonNode nRev;
          if (nVer != null && nVer.hasNonNull("revision")) {
            nRev = nVer.get("revision");
          } else {
            nRev = helper.getHeader("revision");
          }
          revision = nRev.asInt();
        }
        int build = 0;
        if ((nVer != null && nVer.hasNonNull("build")) || helper.hasHeader("build")) {
          JsonNode nB;
          if (nVer != null && nVer.hasNonNull("build")) {
            nB = nVer.get("build");
          } else {
            nB = helper.getHeader("build");
          }
          build = nB.asInt();
        }
        VersionTag versionTag = null;
        if ((nVer != null && nVer.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
          JsonNode nVerTag;
          if (nVer != null && nVer.hasNonNull("versionTag")) {
            nVerTag = nVer.get("versionTag");
          } else {
            nVerTag = helper.getHeader("versionTag");
          }
          VersionMeta tagType = null;
          if ((nVerTag != null && nVerTag.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
            JsonNode nType;
            if (nVerTag != null && nVerTag.hasNonNull("tagType")) {
              nType = nVerTag.get("tagType");
            } else {
              nType = helper.getHeader("tagType");
            }
            tagType = VersionMeta.valueOf(nType.asText().toUpperCase(java.util.Locale.ROOT));
          }
          int tagIndex = 0;
          if ((nVerTag != null && nVerTag.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
            JsonNode nIndex;
            if (nVerTag != null && nVerTag.hasNonNull("tagIndex")) {
              nIndex = nVerTag.get("tagIndex");
            } else {
              nIndex = helper.getHeader("tagIndex");
            }
            tagIndex = nIndex.asInt();
          }
          versionTag = new VersionTag(tagType, tagIndex);
        } else {
          if (helper.hasType(VersionTag.class, "versionTag")) {
            versionTag = helper.getType(VersionTag.class, "versionTag");
          } else {
            // As in the application branch, a missing tag is expanded from the version node nVer.
            versionTag = helper.expandMacro(VersionTag.class, nVer);
          }
        }
        version = new Version(majorVersion, minorVersion, revision, build, versionTag);
      } else {
        if (helper.hasType(Version.class, "version")) {
          version = helper.getType(Version.class, "version");
        } else {
          // Here the macro expands from the tags node n, not from an application node.
          version = helper.expandMacro(Version.class, n);
        }
      }
      boolean deprecated = false;
      if ((n != null && n.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
        JsonNode nDep;
        if (n != null && n.hasNonNull("deprecated")) {
          nDep = n.get("deprecated");
        } else {
          nDep = helper.getHeader("deprecated");
        }
        // deprecated defaults to false. Jackson's asBoolean gives true for JSON true, the text
        // "true" and nonzero numbers.
        deprecated = nDep.asBoolean();
      }
      EventPriority priority = null;
      if ((n != null && n.hasNonNull("priority")) || helper.hasHeader("priority")) {
        JsonNode nPrior;
        if (n != null && n.hasNonNull("priority")) {
          nPrior = n.get("priority");
        } else {
          nPrior = helper.getHeader("priority");
        }
        // The priority is wrapped from asInt, so non-numeric text becomes priority 0 instead of
        // failing.
        priority = new EventPriority(nPrior.asInt());
      }
      // version and priority may be null, while deprecated always has a value because it is a
      // primitive.
      tags = new EventTagType(version, deprecated, priority);
    } else {
      if (helper.hasType(EventTagType.class, "tags")) {
        tags = helper.getType(EventTagType.class, "tags");
      } else {
        // With tags absent everywhere, the fallback is a registered EventTagType or expansion from
        // base.
        tags = helper.expandMacro(EventTagType.class, base);
      }
    }
    if (tags != null) {
      b.tags(tags);
    }
    long sequenceNumber = 0L;
    if ((base != null && base.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
      JsonNode nSequenceNumber;
      if (base != null && base.hasNonNull("sequenceNumber")) {
        nSequenceNumber = base.get("sequenceNumber");
      } else {
        nSequenceNumber = helper.getHeader("sequenceNumber");
      }
      // asLong returns 0 for text it cannot parse, which the next check treats as absent.
      sequenceNumber = nSequenceNumber.asLong();
    }
    // Zero doubles as "absent": an explicit "sequenceNumber": 0 is not passed to the builder, the
    // same as a missing key.
    if (sequenceNumber != 0L) {
      b.sequenceNumber(sequenceNumber);
    }
    RequestType requestType = null;
    if ((base != null && base.hasNonNull("requestType")) || helper.hasHeader("requestType")) {
      JsonNode nRequestType;
      if (base != null && base.hasNonNull("requestType")) {
        nRequestType = base.get("requestType");
      } else {
        nRequestType = helper.getHeader("requestType");
      }
      // Upper-casing lets any capitalisation of a RequestType constant name match, for example an
      // all-lower-case spelling.
      requestType = RequestType.valueOf(nRequestType.asText().toUpperCase(java.util.Locale.ROOT));
    }
    if (requestType != null) {
      b.requestType(requestType);
    }
    ReturnCodeType returnCode = null;
    if ((base != null && base.hasNonNull("returnCode")) || helper.hasHeader("returnCode")) {
      JsonNode nReturnCode;
      if (base != null && base.hasNonNull("returnCode")) {
        nReturnCode = base.get("returnCode");
      } else {
        nReturnCode = helper.getHeader("returnCode");
      }
      // ReturnCodeType is matched the same way, by the upper-cased text against its constant
      // names.
      returnCode = ReturnCodeType.valueOf(nReturnCode.asText().toUpperCase(java.util.Locale.ROOT));
    }
    if (returnCode != null) {
      b.returnCode(returnCode);
    }
    String url = null;
    if ((base != null && base.hasNonNull("url")) || helper.hasHeader("url")) {
      JsonNode nUrl;
      if (base != null && base.hasNonNull("url")) {
        nUrl = base.get("url");
      } else {
        nUrl = helper.getHeader("url");
      }
      // The url text is taken as given through asText, with no parsing or validation.
      url = nUrl.asText();
    }
    // A url is set only when it was found in the JSON or in a header.
    if (url != null) {
      b.url(url);
    }
    long duration = 0L;
    if ((base != null && base.hasNonNull("duration")) || helper.hasHeader("duration")) {
      JsonNode nDuration;
      if (base != null && base.hasNonNull("duration")) {
        nDuration = base.get("duration");
      } else {
        nDuration = helper.getHeader("duration");
      }
      duration = nDuration.asLong();
    }
    // The same zero-as-absent rule applies to duration, so a zero or non-numeric duration never
    // reaches the builder.
    if (duration != 0L) {
      b.duration(duration);
    }
    RequestId requestId = null;
    if ((base != null && base.hasNonNull("requestId")) || helper.hasHeader("requestId")) {
      JsonNode nReqId;
      if (base != null && base.hasNonNull("requestId")) {
        nReqId = base.get("requestId");
      } else {
        nReqId = helper.getHeader("requestId");
      }
      // The requestId key is wrapped into a RequestId, using the JSON value or the "requestId"
      // header.
      requestId = new RequestId(nReqId.asText());
    }
    if (requestId != null) {
      b.requestId(requestId);
    }
    // appRequestId uses the same RequestId type but its own key and header, so the two identifiers
    // are resolved and set independently.
    RequestId appRequestId = null;
    if ((base != null && base.hasNonNull("appRequestId")) || helper.hasHeader("appRequestId")) {
      JsonNode nReqId;
      if (base != null && base.hasNonNull("appRequestId")) {
        nReqId = base.get("appRequestId");
      } else {
        nReqId = helper.getHeader("appRequestId");
      }
      appRequestId = new RequestId(nReqId.asText());
    }
    if (appRequestId != null) {
      b.appRequestId(appRequestId);
    }
    // Returns the built event typed as BaseEvent. Any field never set here is left to the
    // builder's own handling.
    return b.build();
  }

}
