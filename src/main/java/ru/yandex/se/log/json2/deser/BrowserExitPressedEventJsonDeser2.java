/*
 * Turns a JSON node into a BrowserExitPressedEvent through a builder, filling in source,
 * timeContext, tags, sequenceNumber and scope in that order. Each value and each nested field
 * comes from the event JSON if it is present and non-null there, and otherwise from a header held
 * by the ParsingHelper under the same bare key. The object-valued fields then fall back to a typed
 * value registered in the helper, and last to the helper's macro expansion. Header lookups use
 * only the leaf key, so one "version" header feeds both application.version and tags.version. A
 * value reaches the builder only when it is non-null, or non-zero for sequenceNumber.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserExitPressedEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class BrowserExitPressedEventJsonDeser2 {

    /**
     * jn may be null, because every JSON read is guarded by jn != null and the headers can then
     * supply everything. ph must not be null, since the fallback branches call it unconditionally.
     */
    public static BaseEvent parseBrowserExitPressedEvent(JsonNode jn, ParsingHelper ph) {
        BrowserExitPressedEvent$Builder b = new BrowserExitPressedEvent$Builder();
    
        UiSource _source;
        // && binds tighter than ||, so this reads as (JSON has a non-null "source") or (a "source"
        // header exists). The next line then prefers the JSON child whenever it exists, even if a
        // header is also present.
        if (jn != null && jn.hasNonNull("source") || ph.hasHeader("source")) {
          JsonNode _jn = jn != null && jn.hasNonNull("source") ? jn.get("source") : ph.getHeader("source");
          UserId _sender;
          // _jn here may be the header node rather than the JSON child, and its children are read
          // the same way. The same key-based header fallback repeats at every nesting level.
          if (_jn != null && _jn.hasNonNull("sender") || ph.hasHeader("sender")) {
            JsonNode _jn2 = _jn != null && _jn.hasNonNull("sender")?_jn.get("sender"):ph.getHeader("sender");
            UniversalUserId uuid;
            if (_jn2 != null && _jn2.hasNonNull("uuid") || ph.hasHeader("uuid")) {
              JsonNode _jn3 = _jn2 != null && _jn2.hasNonNull("uuid")?_jn2.get("uuid"):ph.getHeader("uuid");
              // asText stringifies non-text nodes, so a numeric uuid such as 123 becomes "123".
              // The same conversion applies to yuid, pid, did, fuid and pid2.
              uuid = new UniversalUserId(_jn3.asText());
            } else {
              uuid = null;
            }
            YandexUserId yuid;
            if (_jn2 != null && _jn2.hasNonNull("yuid") || ph.hasHeader("yuid")) {
              JsonNode _jn3 = _jn2 != null && _jn2.hasNonNull("yuid")?_jn2.get("yuid"):ph.getHeader("yuid");
              yuid = new YandexUserId(_jn3.asText());
            } else {
              yuid = null;
            }
            PlatformId pid;
            if (_jn2 != null && _jn2.hasNonNull("pid") || ph.hasHeader("pid")) {
              JsonNode _jn3 = _jn2 != null && _jn2.hasNonNull("pid")?_jn2.get("pid"):ph.getHeader("pid");
              pid = new PlatformId(_jn3.asText());
            } else {
              pid = null;
            }
            DeviceId did;
            if (_jn2 != null && _jn2.hasNonNull("did") || ph.hasHeader("did")) {
              JsonNode _jn3 = _jn2 != null && _jn2.hasNonNull("did")?_jn2.get("did"):ph.getHeader("did");
              did = new DeviceId(_jn3.asText());
            } else {
              did = null;
            }
            FlashId fuid;
            if (_jn2 != null && _jn2.hasNonNull("fuid") || ph.hasHeader("fuid")) {
              JsonNode _jn3 = _jn2 != null && _jn2.hasNonNull("fuid")?_jn2.get("fuid"):ph.getHeader("fuid");
              fuid = new FlashId(_jn3.asText());
            } else {
              fuid = null;
            }
            PlatformId2 pid2;
            if (_jn2 != null && _jn2.hasNonNull("pid2") || ph.hasHeader("pid2")) {
              JsonNode _jn3 = _jn2 != null && _jn2.hasNonNull("pid2")?_jn2.get("pid2"):ph.getHeader("pid2");
              pid2 = new PlatformId2(_jn3.asText());
            } else {
              pid2 = null;
            }
            // A UserId is always created once a sender object is found, even when all six ids are
            // missing. An empty {"sender":{}} therefore gives a UserId with six null parts, not a
            // null sender.
            _sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
          } else if (ph.hasType(UserId.class, "sender")) {
            // Checked only when neither JSON nor a header supplies "sender": a value registered in
            // the helper for the UserId type under that name.
            _sender = ph.getType(UserId.class, "sender");
          } else {
            // The macro expansion receives the enclosing source node, not a sender node, because
            // no sender node exists on this path.
            _sender = ph.expandMacro(UserId.class, _jn);
          }
          Application _application;
          if (_jn != null && _jn.hasNonNull("application") || ph.hasHeader("application")) {
            JsonNode _jn2 = _jn != null && _jn.hasNonNull("application")?_jn.get("application"):ph.getHeader("application");
            java.lang.String name;
            if (_jn2 != null && _jn2.hasNonNull("name") || ph.hasHeader("name")) {
              JsonNode _jn3 = _jn2 != null && _jn2.hasNonNull("name")?_jn2.get("name"):ph.getHeader("name");
              name = _jn3.asText();
            } else {
              name = null;
            }
            Version version;
            if (_jn2 != null && _jn2.hasNonNull("version") || ph.hasHeader("version")) {
              JsonNode _jn3 = _jn2 != null && _jn2.hasNonNull("version")?_jn2.get("version"):ph.getHeader("version");
              int majorVersion;
              if (_jn3 != null && _jn3.hasNonNull("majorVersion") || ph.hasHeader("majorVersion")) {
                JsonNode _jn4 = _jn3 != null && _jn3.hasNonNull("majorVersion")?_jn3.get("majorVersion"):ph.getHeader("majorVersion");
                // asInt yields 0 for a missing-but-header-null or unparseable value as well as for
                // a real 0. So "majorVersion":"x" and an absent majorVersion both end up as 0.
                majorVersion = _jn4.asInt();
              } else {
                majorVersion = 0;
              }
              int minorVersion;
              if (_jn3 != null && _jn3.hasNonNull("minorVersion") || ph.hasHeader("minorVersion")) {
                JsonNode _jn4 = _jn3 != null && _jn3.hasNonNull("minorVersion")?_jn3.get("minorVersion"):ph.getHeader("minorVersion");
                minorVersion = _jn4.asInt();
              } else {
                minorVersion = 0;
              }
              int revision;
              if (_jn3 != null && _jn3.hasNonNull("revision") || ph.hasHeader("revision")) {
                JsonNode _jn4 = _jn3 != null && _jn3.hasNonNull("revision")?_jn3.get("revision"):ph.getHeader("revision");
                revision = _jn4.asInt();
              } else {
                revision = 0;
              }
              int build;
              if (_jn3 != null && _jn3.hasNonNull("build") || ph.hasHeader("build")) {
                JsonNode _jn4 = _jn3 != null && _jn3.hasNonNull("build")?_jn3.get("build"):ph.getHeader("build");
                build = _jn4.asInt();
              } else {
                build = 0;
              }
              VersionTag versionTag;
              if (_jn3 != null && _jn3.hasNonNull("versionTag") || ph.hasHeader("versionTag")) {
                JsonNode _jn4 = _jn3 != null && _jn3.hasNonNull("versionTag")?_jn3.get("versionTag"):ph.getHeader("versionTag");
                VersionMeta tagType;
                if (_jn4 != null && _jn4.hasNonNull("tagType") || ph.hasHeader("tagType")) {
                  JsonNode _jn5 = _jn4 != null && _jn4.hasNonNull("tagType")?_jn4.get("tagType"):ph.getHeader("tagType");
                  // The text is upper-cased with Locale.ROOT, so "beta" becomes "BETA" under any
                  // default locale. A name that matches no constant makes valueOf throw
                  // IllegalArgumentException, which aborts the whole parse.
                  tagType = VersionMeta.valueOf(_jn5.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                  tagType = null;
                }
                int tagIndex;
                if (_jn4 != null && _jn4.hasNonNull("tagIndex") || ph.hasHeader("tagIndex")) {
                  JsonNode _jn5 = _jn4 != null && _jn4.hasNonNull("tagIndex")?_jn4.get("tagIndex"):ph.getHeader("tagIndex");
                  tagIndex = _jn5.asInt();
                } else {
                  tagIndex = 0;
                }
                // A versionTag object is built even when it is empty, with a null tagType and
                // tagIndex 0.
                versionTag = new VersionTag(tagType, tagIndex);
              } else if (ph.hasType(VersionTag.class, "versionTag")) {
                versionTag = ph.getType(VersionTag.class, "versionTag");
              } else {
                // Macro expansion is given the version node that lacks a versionTag.
                versionTag = ph.expandMacro(VersionTag.class, _jn3);
              }
              version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (ph.hasType(Version.class, "version")) {
              version = ph.getType(Version.class, "version");
            } else {
              version = ph.expandMacro(Version.class, _jn2);
            }
            ApplicationType type;
            if (_jn2 != null && _jn2.hasNonNull("type") || ph.hasHeader("type")) {
              JsonNode _jn3 = _jn2 != null && _jn2.hasNonNull("type")?_jn2.get("type"):ph.getHeader("type");
              // This uses the same upper-casing and enum lookup as tagType, and an unknown
              // application type also throws here.
              type = ApplicationType.valueOf(_jn3.asText().toUpperCase(java.util.Locale.ROOT));
            } else {
              type = null;
            }
            // The name stays null when absent, and so does type. Version is never defaulted here;
            // it is whatever the JSON, header, registered type or macro produced.
            _application = new Application(name, version, type);
          } else if (ph.hasType(Application.class, "application")) {
            _application = ph.getType(Application.class, "application");
          } else {
            _application = ph.expandMacro(Application.class, _jn);
          }
          _source = new UiSource(_sender, _application);
        } else if (ph.hasType(UiSource.class, "source")) {
          _source = ph.getType(UiSource.class, "source");
        } else {
          _source = ph.expandMacro(UiSource.class, jn);
        }
        // When no source could be resolved, the builder setter is skipped and the builder keeps
        // its own default.
        if (_source != null) b.source(_source);

        TimeContext _timeContext;
        if (jn != null && jn.hasNonNull("timeContext") || ph.hasHeader("timeContext")) {
          JsonNode _jn = jn != null && jn.hasNonNull("timeContext") ? jn.get("timeContext") : ph.getHeader("timeContext");
          Timestamp timestamp;
          if (_jn != null && _jn.hasNonNull("timestamp") || ph.hasHeader("timestamp")) {
            JsonNode _jn2 = _jn != null && _jn.hasNonNull("timestamp")?_jn.get("timestamp"):ph.getHeader("timestamp");
            // A missing timestamp stays null rather than becoming 0, unlike the int fields above.
            // A present one is read with asLong, so "1500" as text gives 1500.
            timestamp = new Timestamp(_jn2.asLong());
          } else {
            timestamp = null;
          }
          TimeZone tz;
          if (_jn != null && _jn.hasNonNull("tz") || ph.hasHeader("tz")) {
            JsonNode _jn2 = _jn != null && _jn.hasNonNull("tz")?_jn.get("tz"):ph.getHeader("tz");
            tz = new TimeZone(_jn2.asText());
          } else {
            tz = null;
          }
          // As with UserId, an empty timeContext object still yields a TimeContext, with both
          // parts null.
          _timeContext = new TimeContext(timestamp, tz);
        } else if (ph.hasType(TimeContext.class, "timeContext")) {
          _timeContext = ph.getType(TimeContext.class, "timeContext");
        } else {
          _timeContext = ph.expandMacro(TimeContext.class, jn);
        }
        if (_timeContext != null) b.timeContext(_timeContext);

        EventTagType _tags;
        if (jn != null && jn.hasNonNull("tags") || ph.hasHeader("tags")) {
          JsonNode _jn = jn != null && jn.hasNonNull("tags") ? jn.get("tags") : ph.getHeader("tags");
          // The tags version is parsed exactly like application.version. Because headers are keyed
          // only by leaf name, a "majorVersion" header fills both when the JSON omits it.
          Version version;
          if (_jn != null && _jn.hasNonNull("version") || ph.hasHeader("version")) {
            JsonNode _jn2 = _jn != null && _jn.hasNonNull("version")?_jn.get("version"):ph.getHeader("version");
            int majorVersion;
            if (_jn2 != null && _jn2.hasNonNull("majorVersion") || ph.hasHeader("majorVersion")) {
              JsonNode _jn3 = _jn2 != null && _jn2.hasNonNull("majorVersion")?_jn2.get("majorVersion"):ph.getHeader("majorVersion");
              majorVersion = _jn3.asInt();
            } else {
              majorVersion = 0;
            }
            int minorVersion;
            if (_jn2 != null && _jn2.hasNonNull("minorVersion") || ph.hasHeader("minorVersion")) {
              JsonNode _jn3 = _jn2 != null && _jn2.hasNonNull("minorVersion")?_jn2.get("minorVersion"):ph.getHeader("minorVersion");
              minorVersion = _jn3.asInt();
            } else {
              minorVersion = 0;
            }
            int revision;
            if (_jn2 != null && _jn2.hasNonNull("revision") || ph.hasHeader("revision")) {
              JsonNode _jn3 = _jn2 != null && _jn2.hasNonNull("revision")?_jn2.get("revision"):ph.getHeader("revision");
              revision = _jn3.asInt();
            } else {
              revision = 0;
            }
            int build;
            if (_jn2 != null && _jn2.hasNonNull("build") || ph.hasHeader("build")) {
              JsonNode _jn3 = _jn2 != null && _jn2.hasNonNull("build")?_jn2.get("build"):ph.getHeader("build");
              build = _jn3.asInt();
            } else {
              build = 0;
            }
            VersionTag versionTag;
            if (_jn2 != null && _jn2.hasNonNull("versionTag") || ph.hasHeader("versionTag")) {
              JsonNode _jn3 = _jn2 != null && _jn2.hasNonNull("versionTag")?_jn2.get("versionTag"):ph.getHeader("versionTag");
              VersionMeta tagType;
              if (_jn3 != null && _jn3.hasNonNull("tagType") || ph.hasHeader("tagType")) {
                JsonNode _jn4 = _jn3 != null && _jn3.hasNonNull("tagType")?_jn3.get("tagType"):ph.getHeader("tagType");
                tagType = VersionMeta.valueOf(_jn4.asText().toUpperCase(java.util.Locale.ROOT));
              } else {
                tagType = null;
              }
              int tagIndex;
              if (_jn3 != null && _jn3.hasNonNull("tagIndex") || ph.hasHeader("tagIndex")) {
                JsonNode _jn4 = _jn3 != null && _jn3.hasNonNull("tagIndex")?_jn3.get("tagIndex"):ph.getHeader("tagIndex");
                tagIndex = _jn4.asInt();
              } else {
                tagIndex = 0;
              }
              versionTag = new VersionTag(tagType, tagIndex);
            } else if (ph.hasType(VersionTag.class, "versionTag")) {
              versionTag = ph.getType(VersionTag.class, "versionTag");
            } else {
              // The macro fallback gets the tags.version node, mirroring the application branch.
              versionTag = ph.expandMacro(VersionTag.class, _jn2);
            }
            version = new Version(majorVersion, minorVersion, revision, build, versionTag);
          } else if (ph.hasType(Version.class, "version")) {
            version = ph.getType(Version.class, "version");
          } else {
            version = ph.expandMacro(Version.class, _jn);
          }
          boolean deprecated;
          if (_jn != null && _jn.hasNonNull("deprecated") || ph.hasHeader("deprecated")) {
            JsonNode _jn2 = _jn != null && _jn.hasNonNull("deprecated")?_jn.get("deprecated"):ph.getHeader("deprecated");
            // asBoolean follows Jackson's conversion: a boolean true or the text "true" give true,
            // and most other text gives false. An absent flag is false, so absent and explicit
            // false cannot be told apart.
            deprecated = _jn2.asBoolean();
          } else {
            deprecated = false;
          }
          EventPriority priority;
          if (_jn != null && _jn.hasNonNull("priority") || ph.hasHeader("priority")) {
            JsonNode _jn2 = _jn != null && _jn.hasNonNull("priority")?_jn.get("priority"):ph.getHeader("priority");
            // Priority is wrapped only when present. Otherwise it stays null rather than
            // defaulting to 0.
            priority = new EventPriority(_jn2.asInt());
          } else {
            priority = null;
          }
          // An EventTagType is created for any tags object found, even an empty one, holding
          // whatever version resolved to, deprecated=false and a null priority.
          _tags = new EventTagType(version, deprecated, priority);
        } else if (ph.hasType(EventTagType.class, "tags")) {
          _tags = ph.getType(EventTagType.class, "tags");
        } else {
          // Macro expansion for tags receives the top-level event node, the same node passed for
          // source and timeContext.
          _tags = ph.expandMacro(EventTagType.class, jn);
        }
        if (_tags != null) b.tags(_tags);

        long sequenceNumber;
        if (jn != null && jn.hasNonNull("sequenceNumber") || ph.hasHeader("sequenceNumber")) {
          JsonNode _jn = jn != null && jn.hasNonNull("sequenceNumber") ? jn.get("sequenceNumber") : ph.getHeader("sequenceNumber");
          // sequenceNumber is a primitive, so it only has the JSON-then-header lookup and no
          // typed-value or macro fallback.
          sequenceNumber = _jn.asLong();
        } else {
          sequenceNumber = 0L;
        }
        // Zero doubles as "absent": an explicit "sequenceNumber":0 is never passed to the builder.
        // A value such as 42 is passed.
        if (sequenceNumber != 0L) b.sequenceNumber(sequenceNumber); 

        ScopeType scope;
        if (jn != null && jn.hasNonNull("scope") || ph.hasHeader("scope")) {
          JsonNode _jn = jn != null && jn.hasNonNull("scope") ? jn.get("scope") : ph.getHeader("scope");
          // Scope text is upper-cased like the other enums, so "session" looks up SESSION if such
          // a constant exists. An unknown name throws and stops the parse.
          scope = ScopeType.valueOf(_jn.asText().toUpperCase(java.util.Locale.ROOT));
        } else {
          scope = null;
        }
        // A missing scope leaves the builder's scope untouched.
        if (scope != null) b.scope(scope); 
    
        // All fields were set or skipped above, so the returned event reflects only the values
        // that resolved.
        return b.build();
      }

}
