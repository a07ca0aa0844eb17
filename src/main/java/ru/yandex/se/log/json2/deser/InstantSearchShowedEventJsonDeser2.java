/*
 * Builds an InstantSearchShowedEvent from a JSON node, filling up to five top-level parts: source,
 * timeContext, tags, sequenceNumber and scope. For every field, the method first reads the
 * same-named property of the current JSON object. When that property is absent or JSON null, it
 * falls back to a ParsingHelper header keyed only by the leaf name, so one header such as
 * "version" can feed both the application version and the tag version. Nested objects are
 * assembled bottom-up from their leaf values. When a nested object is in neither place, the helper
 * is asked for a registered value of that type under the field name, and failing that, expandMacro
 * is called with the enclosing node.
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
 * Holds a single stateless static entry point, so one instance is never needed and concurrent
 * calls share no state here.
 */
public class InstantSearchShowedEventJsonDeser2 {
  /**
   * json may be null, in which case every value comes from helper headers, registered types or
   * expandMacro; helper must be non-null because it is called on every branch.
   */
  public static BaseEvent parseInstantSearchShowedEvent(JsonNode json, ParsingHelper helper) {
    // Parts are handed to the builder only when they carry a value, so anything skipped keeps the
    // builder's own default.
    InstantSearchShowedEvent$Builder builder = new InstantSearchShowedEvent$Builder();

    // The source block resolves a sender (UserId) and an application, then combines them; each
    // level uses the same JSON-then-header rule.
    ApplicationSource oValue1;
    // hasNonNull makes an explicit "source": null behave like a missing key, so a header named
    // "source" can still supply it.
    if ((json != null && json.hasNonNull("source")) || helper.hasHeader("source")) {
      JsonNode json1;
      // The JSON value wins over a header of the same name; the header is read only when the JSON
      // property is missing or null.
      if (json != null && json.hasNonNull("source"))
        json1 = json.get("source");
      else
        json1 = helper.getHeader("source");

      UserId oValue2;
      // The fallback works at every depth. If "source" exists in JSON but lacks "sender", a
      // top-level "sender" header is still consulted.
      if ((json1 != null && json1.hasNonNull("sender")) || helper.hasHeader("sender")) {
        JsonNode json2;
        if (json1 != null && json1.hasNonNull("sender"))
          json2 = json1.get("sender");
        else
          json2 = helper.getHeader("sender");

        UniversalUserId oValue3;
        // Each of the six identifier fields is optional and independent; a missing one becomes
        // null rather than failing the whole UserId.
        if ((json2 != null && json2.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
          JsonNode json3;
          if (json2 != null && json2.hasNonNull("uuid"))
            json3 = json2.get("uuid");
          else
            json3 = helper.getHeader("uuid");
          // asText is applied whatever the node type, so a numeric uuid such as 42 becomes the
          // string "42".
          oValue3 = new UniversalUserId(json3.asText());
        } else {
          oValue3 = null;
        }

        YandexUserId oValue4;
        if ((json2 != null && json2.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
          JsonNode json3;
          if (json2 != null && json2.hasNonNull("yuid"))
            json3 = json2.get("yuid");
          else
            json3 = helper.getHeader("yuid");
          oValue4 = new YandexUserId(json3.asText());
        } else {
          oValue4 = null;
        }

        PlatformId oValue5;
        if ((json2 != null && json2.hasNonNull("pid")) || helper.hasHeader("pid")) {
          JsonNode json3;
          if (json2 != null && json2.hasNonNull("pid"))
            json3 = json2.get("pid");
          else
            json3 = helper.getHeader("pid");
          oValue5 = new PlatformId(json3.asText());
        } else {
          oValue5 = null;
        }

        DeviceId oValue6;
        if ((json2 != null && json2.hasNonNull("did")) || helper.hasHeader("did")) {
          JsonNode json3;
          if (json2 != null && json2.hasNonNull("did"))
            json3 = json2.get("did");
          else
            json3 = helper.getHeader("did");
          oValue6 = new DeviceId(json3.asText());
        } else {
          oValue6 = null;
        }

        FlashId oValue7;
        if ((json2 != null && json2.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
          JsonNode json3;
          if (json2 != null && json2.hasNonNull("fuid"))
            json3 = json2.get("fuid");
          else
            json3 = helper.getHeader("fuid");
          oValue7 = new FlashId(json3.asText());
        } else {
          oValue7 = null;
        }

        PlatformId2 oValue8;
        if ((json2 != null && json2.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
          JsonNode json3;
          if (json2 != null && json2.hasNonNull("pid2"))
            json3 = json2.get("pid2");
          else
            json3 = helper.getHeader("pid2");
          oValue8 = new PlatformId2(json3.asText());
        } else {
          oValue8 = null;
        }

        // The constructor receives the ids in the order uuid, yuid, pid, did, fuid, pid2; that
        // order must match UserId's parameter list.
        oValue2 = new UserId(
               oValue3,
               oValue4,
               oValue5,
               oValue6,
               oValue7,
               oValue8
        );
      } else {
        // With no sender in JSON or headers, a UserId registered under "sender" is preferred.
        // Otherwise expandMacro gets json1, the enclosing source node, not a sender node.
        if (helper.hasType(UserId.class, "sender"))
          oValue2 = helper.getType(UserId.class, "sender");
        else
          oValue2 = helper.expandMacro(UserId.class, json1);
      }

      Application oValue9;
      // The application block collects a name, a Version and an ApplicationType, each falling back
      // independently.
      if ((json1 != null && json1.hasNonNull("application")) || helper.hasHeader("application")) {
        JsonNode json2;
        if (json1 != null && json1.hasNonNull("application"))
          json2 = json1.get("application");
        else
          json2 = helper.getHeader("application");

        String oValue10;
        if ((json2 != null && json2.hasNonNull("name")) || helper.hasHeader("name")) {
          JsonNode json3;
          if (json2 != null && json2.hasNonNull("name"))
            json3 = json2.get("name");
          else
            json3 = helper.getHeader("name");
          // A missing name yields null, while a present non-text node yields its asText form.
          oValue10 = json3.asText();
        } else {
          oValue10 = null;
        }

        Version oValue11;
        // This Version lookup shares the header key "version" with the tags block below, so one
        // header supplies both when neither JSON object has its own.
        if ((json2 != null && json2.hasNonNull("version")) || helper.hasHeader("version")) {
          JsonNode json3;
          if (json2 != null && json2.hasNonNull("version"))
            json3 = json2.get("version");
          else
            json3 = helper.getHeader("version");

          int oValue12;
          // Version numbers default to 0 when absent. For example, {"majorVersion":3} gives 3, 0,
          // 0, 0 for major, minor, revision and build.
          if ((json3 != null && json3.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
            JsonNode json4;
            if (json3 != null && json3.hasNonNull("majorVersion"))
              json4 = json3.get("majorVersion");
            else
              json4 = helper.getHeader("majorVersion");
            // Jackson's asInt parses numeric text such as "7" and returns 0 for anything it cannot
            // convert, so bad input silently becomes 0.
            oValue12 = json4.asInt();
          } else {
            // 0 stands for absent, so an explicit 0 and a missing field produce the same Version.
            oValue12 = 0;
          }

          int oValue13;
          if ((json3 != null && json3.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
            JsonNode json4;
            if (json3 != null && json3.hasNonNull("minorVersion"))
              json4 = json3.get("minorVersion");
            else
              json4 = helper.getHeader("minorVersion");
            oValue13 = json4.asInt();
          } else {
            oValue13 = 0;
          }

          int oValue14;
          if ((json3 != null && json3.hasNonNull("revision")) || helper.hasHeader("revision")) {
            JsonNode json4;
            if (json3 != null && json3.hasNonNull("revision"))
              json4 = json3.get("revision");
            else
              json4 = helper.getHeader("revision");
            oValue14 = json4.asInt();
          } else {
            oValue14 = 0;
          }

          int oValue15;
          if ((json3 != null && json3.hasNonNull("build")) || helper.hasHeader("build")) {
            JsonNode json4;
            if (json3 != null && json3.hasNonNull("build"))
              json4 = json3.get("build");
            else
              json4 = helper.getHeader("build");
            oValue15 = json4.asInt();
          } else {
            oValue15 = 0;
          }

          VersionTag oValue16;
          if ((json3 != null && json3.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
            JsonNode json4;
            if (json3 != null && json3.hasNonNull("versionTag"))
              json4 = json3.get("versionTag");
            else
              json4 = helper.getHeader("versionTag");

            VersionMeta oValue17;
            // The versionTag block pairs a VersionMeta enum with an integer index that defaults to
            // 0.
            if ((json4 != null && json4.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
              JsonNode json5;
              if (json4 != null && json4.hasNonNull("tagType"))
                json5 = json4.get("tagType");
              else
                json5 = helper.getHeader("tagType");
              // Text is upper-cased with Locale.ROOT so that "beta" maps to BETA regardless of the
              // JVM's default locale. A name with no matching constant makes Enum.valueOf throw
              // IllegalArgumentException, which aborts the whole parse.
              oValue17 = VersionMeta.valueOf(json5.asText().toUpperCase(java.util.Locale.ROOT));
            } else {
              oValue17 = null;
            }

            int oValue18;
            if ((json4 != null && json4.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
              JsonNode json5;
              if (json4 != null && json4.hasNonNull("tagIndex"))
                json5 = json4.get("tagIndex");
              else
                json5 = helper.getHeader("tagIndex");
              oValue18 = json5.asInt();
            } else {
              oValue18 = 0;
            }

            // A VersionTag is built even when both inner fields are missing, giving (null, 0) as
            // long as a versionTag node or header was found.
            oValue16 = new VersionTag(
                   oValue17,
                   oValue18
            );
          } else {
            // The registered-type and macro fallbacks run only when no versionTag exists at all.
            // The macro receives the enclosing version node json3.
            if (helper.hasType(VersionTag.class, "versionTag"))
              oValue16 = helper.getType(VersionTag.class, "versionTag");
            else
              oValue16 = helper.expandMacro(VersionTag.class, json3);
          }

          // Argument order is major, minor, revision, build, tag, matching the order the values
          // were read.
          oValue11 = new Version(
                 oValue12,
                 oValue13,
                 oValue14,
                 oValue15,
                 oValue16
          );
        } else {
          // The macro fallback here receives json2, the application node, as the context in which
          // to resolve a missing version.
          if (helper.hasType(Version.class, "version"))
            oValue11 = helper.getType(Version.class, "version");
          else
            oValue11 = helper.expandMacro(Version.class, json2);
        }

        ApplicationType oValue19;
        if ((json2 != null && json2.hasNonNull("type")) || helper.hasHeader("type")) {
          JsonNode json3;
          if (json2 != null && json2.hasNonNull("type"))
            json3 = json2.get("type");
          else
            json3 = helper.getHeader("type");
          // Same Locale.ROOT upper-casing and IllegalArgumentException rule as VersionMeta; a
          // missing type stays null.
          oValue19 = ApplicationType.valueOf(json3.asText().toUpperCase(java.util.Locale.ROOT));
        } else {
          oValue19 = null;
        }

        // An Application is created whenever an application node or header exists, even if all
        // three of its parts turned out null.
        oValue9 = new Application(
               oValue10,
               oValue11,
               oValue19
        );
      } else {
        // The registered-type lookup uses the key "application" and expandMacro gets the source
        // node json1.
        if (helper.hasType(Application.class, "application"))
          oValue9 = helper.getType(Application.class, "application");
        else
          oValue9 = helper.expandMacro(Application.class, json1);
      }

      // An ApplicationSource is always constructed on this branch, so a present "source" never
      // leaves the builder's source unset.
      oValue1 = new ApplicationSource(
             oValue2,
             oValue9
      );
    } else {
      // At the top level, expandMacro receives the whole event node, which may be null when json
      // itself was null.
      if (helper.hasType(ApplicationSource.class, "source"))
        oValue1 = helper.getType(ApplicationSource.class, "source");
      else
        oValue1 = helper.expandMacro(ApplicationSource.class, json);
    }
    // The null check matters only on the fallback branch, where getType or expandMacro may yield
    // nothing; the builder then keeps its default.
    if (oValue1 != null) {
      builder.source(oValue1);
    }

    TimeContext oValue20;
    // The time context combines an epoch-style long timestamp and a textual time zone, each
    // optional.
    if ((json != null && json.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
      JsonNode json1;
      if (json != null && json.hasNonNull("timeContext"))
        json1 = json.get("timeContext");
      else
        json1 = helper.getHeader("timeContext");

      Timestamp oValue21;
      if ((json1 != null && json1.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
        JsonNode json2;
        if (json1 != null && json1.hasNonNull("timestamp"))
          json2 = json1.get("timestamp");
        else
          json2 = helper.getHeader("timestamp");
        // asLong follows the same Jackson rule as asInt: numeric text is parsed, and unconvertible
        // values become 0 rather than an error.
        oValue21 = new Timestamp(json2.asLong());
      } else {
        oValue21 = null;
      }

      TimeZone oValue22;
      if ((json1 != null && json1.hasNonNull("tz")) || helper.hasHeader("tz")) {
        JsonNode json2;
        if (json1 != null && json1.hasNonNull("tz"))
          json2 = json1.get("tz");
        else
          json2 = helper.getHeader("tz");
        // The zone is kept as raw text and is not validated here.
        oValue22 = new TimeZone(json2.asText());
      } else {
        oValue22 = null;
      }

      oValue20 = new TimeContext(
             oValue21,
             oValue22
      );
    } else {
      // As with the other top-level parts, expandMacro is given the full event node.
      if (helper.hasType(TimeContext.class, "timeContext"))
        oValue20 = helper.getType(TimeContext.class, "timeContext");
      else
        oValue20 = helper.expandMacro(TimeContext.class, json);
    }
    // A TimeContext with both fields null is still non-null and is set on the builder.
    if (oValue20 != null) {
      builder.timeContext(oValue20);
    }

    EventTagType oValue23;
    // The tags block repeats the Version parsing used for the application, then adds a deprecated
    // flag and a priority.
    if ((json != null && json.hasNonNull("tags")) || helper.hasHeader("tags")) {
      JsonNode json1;
      if (json != null && json.hasNonNull("tags"))
        json1 = json.get("tags");
      else
        json1 = helper.getHeader("tags");

      // Because header keys are leaf names, a "version" header applies here too when the tags node
      // has no version of its own.
      Version oValue24;
      if ((json1 != null && json1.hasNonNull("version")) || helper.hasHeader("version")) {
        JsonNode json2;
        if (json1 != null && json1.hasNonNull("version"))
          json2 = json1.get("version");
        else
          json2 = helper.getHeader("version");

        int oValue25;
        if ((json2 != null && json2.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
          JsonNode json3;
          if (json2 != null && json2.hasNonNull("majorVersion"))
            json3 = json2.get("majorVersion");
          else
            json3 = helper.getHeader("majorVersion");
          oValue25 = json3.asInt();
        } else {
          oValue25 = 0;
        }

        int oValue26;
        if ((json2 != null && json2.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
          JsonNode json3;
          if (json2 != null && json2.hasNonNull("minorVersion"))
            json3 = json2.get("minorVersion");
          else
            json3 = helper.getHeader("minorVersion");
          oValue26 = json3.asInt();
        } else {
          oValue26 = 0;
        }

        int oValue27;
        if ((json2 != null && json2.hasNonNull("revision")) || helper.hasHeader("revision")) {
          JsonNode json3;
          if (json2 != null && json2.hasNonNull("revision"))
            json3 = json2.get("revision");
          else
            json3 = helper.getHeader("revision");
          oValue27 = json3.asInt();
        } else {
          oValue27 = 0;
        }

        int oValue28;
        if ((json2 != null && json2.hasNonNull("build")) || helper.hasHeader("build")) {
          JsonNode json3;
          if (json2 != null && json2.hasNonNull("build"))
            json3 = json2.get("build");
          else
            json3 = helper.getHeader("build");
          oValue28 = json3.asInt();
        } else {
          oValue28 = 0;
        }

        VersionTag oValue29;
        if ((json2 != null && json2.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
          JsonNode json3;
          if (json2 != null && json2.hasNonNull("versionTag"))
            json3 = json2.get("versionTag");
          else
            json3 = helper.getHeader("versionTag");

          VersionMeta oValue30;
          if ((json3 != null && json3.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
            JsonNode json4;
            if (json3 != null && json3.hasNonNull("tagType"))
              json4 = json3.get("tagType");
            else
              json4 = helper.getHeader("tagType");
            oValue30 = VersionMeta.valueOf(json4.asText().toUpperCase(java.util.Locale.ROOT));
          } else {
            oValue30 = null;
          }

          int oValue31;
          if ((json3 != null && json3.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
            JsonNode json4;
            if (json3 != null && json3.hasNonNull("tagIndex"))
              json4 = json3.get("tagIndex");
            else
              json4 = helper.getHeader("tagIndex");
            oValue31 = json4.asInt();
          } else {
            oValue31 = 0;
          }

          oValue29 = new VersionTag(
                 oValue30,
                 oValue31
          );
        } else {
          if (helper.hasType(VersionTag.class, "versionTag"))
            oValue29 = helper.getType(VersionTag.class, "versionTag");
          else
            oValue29 = helper.expandMacro(VersionTag.class, json2);
        }

        oValue24 = new Version(
               oValue25,
               oValue26,
               oValue27,
               oValue28,
               oValue29
        );
      } else {
        if (helper.hasType(Version.class, "version"))
          oValue24 = helper.getType(Version.class, "version");
        else
          oValue24 = helper.expandMacro(Version.class, json1);
      }

      // The flag uses false as its absent value, so false and missing cannot be told apart
      // afterwards.
      boolean oValue32;
      if ((json1 != null && json1.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
        JsonNode json2;
        if (json1 != null && json1.hasNonNull("deprecated"))
          json2 = json1.get("deprecated");
        else
          json2 = helper.getHeader("deprecated");
        // Jackson's asBoolean also accepts the text "true", and returns false for other
        // non-boolean values.
        oValue32 = json2.asBoolean();
      } else {
        oValue32 = false;
      }

      EventPriority oValue33;
      if ((json1 != null && json1.hasNonNull("priority")) || helper.hasHeader("priority")) {
        JsonNode json2;
        if (json1 != null && json1.hasNonNull("priority"))
          json2 = json1.get("priority");
        else
          json2 = helper.getHeader("priority");
        // The priority is wrapped from an int; a non-numeric value becomes EventPriority(0) rather
        // than null.
        oValue33 = new EventPriority(json2.asInt());
      } else {
        oValue33 = null;
      }

      // Argument order is version, deprecated, priority.
      oValue23 = new EventTagType(
             oValue24,
             oValue32,
             oValue33
      );
    } else {
      // The registered-type key is "tags", and the macro again receives the whole event node.
      if (helper.hasType(EventTagType.class, "tags"))
        oValue23 = helper.getType(EventTagType.class, "tags");
      else
        oValue23 = helper.expandMacro(EventTagType.class, json);
    }
    if (oValue23 != null) {
      builder.tags(oValue23);
    }

    // The sequence number is a plain long with 0 meaning absent.
    long oValue34;
    if ((json != null && json.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
      JsonNode json1;
      if (json != null && json.hasNonNull("sequenceNumber"))
        json1 = json.get("sequenceNumber");
      else
        json1 = helper.getHeader("sequenceNumber");
      // A value like "15" parses to 15, while text that cannot be parsed becomes 0 and is then
      // dropped by the check below.
      oValue34 = json1.asLong();
    } else {
      oValue34 = 0;
    }
    // A sequence number of exactly 0 is never passed to the builder, whether it was missing,
    // unparsable or explicitly 0.
    if (oValue34 != 0) {
      builder.sequenceNumber(oValue34);
    }

    ScopeType oValue35;
    if ((json != null && json.hasNonNull("scope")) || helper.hasHeader("scope")) {
      JsonNode json1;
      if (json != null && json.hasNonNull("scope"))
        json1 = json.get("scope");
      else
        json1 = helper.getHeader("scope");
      // Scope goes through the same upper-case enum lookup, so an unknown scope name throws
      // IllegalArgumentException after all earlier parts were already parsed.
      oValue35 = ScopeType.valueOf(json1.asText().toUpperCase(java.util.Locale.ROOT));
    } else {
      oValue35 = null;
    }
    // Unlike the object-valued parts, scope has no registered-type or macro fallback; it is either
    // read from JSON or a header, or left unset.
    if (oValue35 != null) {
      builder.scope(oValue35);
    }

    // Fields never set above keep whatever defaults InstantSearchShowedEvent$Builder gives them.
    return builder.build();
  }
}
