/*
 * Builds a ViewportBlockClickedEvent from a Jackson JsonNode tree, field by field, in one static
 * method that walks the nested objects (source, timeContext, tags) depth first. Each value is
 * looked up in the current JSON object first and, failing that, in the ParsingHelper's headers
 * under the bare field name, so headers act as flat defaults shared by every nesting level. A
 * composite object missing from both places is taken from a type registered in the helper, or else
 * from the helper's macro expansion of the parent node. Values are handed to the builder only when
 * they differ from their empty default, and build() is called once at the end.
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
import ru.yandex.se.log.ViewportBlockClickedEvent;
import ru.yandex.se.log.ViewportBlockClickedEvent$Builder;
import ru.yandex.se.log.ViewportSource;
import ru.yandex.se.log.YandexUserId;

public class ViewportBlockClickedEventJsonDeser2 {

  // Every field is taken from the JSON node first, then from the helper's headers;
  // composite fields fall back to a registered type or to macro expansion.
  public static BaseEvent parseViewportBlockClickedEvent(JsonNode mainNode, ParsingHelper parsingHelper){
    // The builder collects the values as they are resolved; any setter that is skipped below
    // leaves the builder's own default for that field.
    ViewportBlockClickedEvent$Builder result = new ViewportBlockClickedEvent$Builder();
    // Stays null only when the lookup and both helper fallbacks give nothing; the check before
    // result.source(...) depends on that.
    ViewportSource source = null;
    // mainNode may be null, and every node access is guarded for that, but parsingHelper is
    // dereferenced unconditionally and must be non-null. hasNonNull treats an explicit JSON null
    // the same as a missing key, so {"source": null} falls through to the "source" header.
    if((mainNode != null && mainNode.hasNonNull("source")) || (parsingHelper.hasHeader("source"))){
      JsonNode sourceJsonNode;
      if(mainNode != null && mainNode.hasNonNull("source")){
        sourceJsonNode = mainNode.get("source");
      } else {
        // When the header supplies the node, all lookups nested under it read that header node's
        // children, and each of them can still fall back to a header of its own.
        sourceJsonNode = parsingHelper.getHeader("source");
      }


      // Same three-way choice as for source, one level down: the sender object or its header, then
      // a registered UserId, then macro expansion against the source node.
      UserId sender = null;
      // Header keys hold only the leaf name, so a "sender" header is consulted no matter which
      // parent object is missing the key.
      if((sourceJsonNode != null && sourceJsonNode.hasNonNull("sender")) || (parsingHelper.hasHeader("sender"))){
        JsonNode senderJsonNode;
        if(sourceJsonNode != null && sourceJsonNode.hasNonNull("sender")){
          senderJsonNode = sourceJsonNode.get("sender");
        } else {
          senderJsonNode = parsingHelper.getHeader("sender");
        }


        UniversalUserId uuid = null;
        if((senderJsonNode != null && senderJsonNode.hasNonNull("uuid")) || (parsingHelper.hasHeader("uuid"))){
          JsonNode uuidJsonNode;
          if(senderJsonNode != null && senderJsonNode.hasNonNull("uuid")){
            uuidJsonNode = senderJsonNode.get("uuid");
          } else {
            uuidJsonNode = parsingHelper.getHeader("uuid");
          }

          // asText turns a non-text node into its text form; for example, a numeric uuid 123
          // becomes the string "123".
          uuid = new UniversalUserId(uuidJsonNode.asText());
        }

        YandexUserId yuid = null;
        if((senderJsonNode != null && senderJsonNode.hasNonNull("yuid")) || (parsingHelper.hasHeader("yuid"))){
          JsonNode yuidJsonNode;
          if(senderJsonNode != null && senderJsonNode.hasNonNull("yuid")){
            yuidJsonNode = senderJsonNode.get("yuid");
          } else {
            yuidJsonNode = parsingHelper.getHeader("yuid");
          }

          yuid = new YandexUserId(yuidJsonNode.asText());
        }

        PlatformId pid = null;
        if((senderJsonNode != null && senderJsonNode.hasNonNull("pid")) || (parsingHelper.hasHeader("pid"))){
          JsonNode pidJsonNode;
          if(senderJsonNode != null && senderJsonNode.hasNonNull("pid")){
            pidJsonNode = senderJsonNode.get("pid");
          } else {
            pidJsonNode = parsingHelper.getHeader("pid");
          }

          pid = new PlatformId(pidJsonNode.asText());
        }

        DeviceId did = null;
        if((senderJsonNode != null && senderJsonNode.hasNonNull("did")) || (parsingHelper.hasHeader("did"))){
          JsonNode didJsonNode;
          if(senderJsonNode != null && senderJsonNode.hasNonNull("did")){
            didJsonNode = senderJsonNode.get("did");
          } else {
            didJsonNode = parsingHelper.getHeader("did");
          }

          did = new DeviceId(didJsonNode.asText());
        }

        FlashId fuid = null;
        if((senderJsonNode != null && senderJsonNode.hasNonNull("fuid")) || (parsingHelper.hasHeader("fuid"))){
          JsonNode fuidJsonNode;
          if(senderJsonNode != null && senderJsonNode.hasNonNull("fuid")){
            fuidJsonNode = senderJsonNode.get("fuid");
          } else {
            fuidJsonNode = parsingHelper.getHeader("fuid");
          }

          fuid = new FlashId(fuidJsonNode.asText());
        }

        PlatformId2 pid2 = null;
        if((senderJsonNode != null && senderJsonNode.hasNonNull("pid2")) || (parsingHelper.hasHeader("pid2"))){
          JsonNode pid2JsonNode;
          if(senderJsonNode != null && senderJsonNode.hasNonNull("pid2")){
            pid2JsonNode = senderJsonNode.get("pid2");
          } else {
            pid2JsonNode = parsingHelper.getHeader("pid2");
          }

          pid2 = new PlatformId2(pid2JsonNode.asText());
        }

        // Identifier parts not found in either place are passed as null, so a sender object that
        // holds only "yuid" still yields a UserId whose other five parts are null.
        sender = new UserId(uuid,yuid,pid,did,fuid,pid2);
      } else if(parsingHelper.hasType(UserId.class, "sender")){
        // Used only when neither the source node nor the headers have "sender"; the helper looks
        // the value up by class and field name.
        sender = parsingHelper.getType(UserId.class, "sender");
      } else {
        // The last fallback passes the parent (source) node, not a sender node, and the result may
        // be null, which is then stored in ViewportSource as is.
        sender = parsingHelper.expandMacro(UserId.class, sourceJsonNode);
      }


      // Application is resolved the same way and is independent of sender; either one can come
      // from JSON while the other comes from a header or the helper.
      Application application = null;
      if((sourceJsonNode != null && sourceJsonNode.hasNonNull("application")) || (parsingHelper.hasHeader("application"))){
        JsonNode applicationJsonNode;
        if(sourceJsonNode != null && sourceJsonNode.hasNonNull("application")){
          applicationJsonNode = sourceJsonNode.get("application");
        } else {
          applicationJsonNode = parsingHelper.getHeader("application");
        }


        String name = null;
        // The "name" header is a bare key, so it fills the application name whenever the
        // application object lacks one, whatever else the header is meant for.
        if((applicationJsonNode != null && applicationJsonNode.hasNonNull("name")) || (parsingHelper.hasHeader("name"))){
          JsonNode nameJsonNode;
          if(applicationJsonNode != null && applicationJsonNode.hasNonNull("name")){
            nameJsonNode = applicationJsonNode.get("name");
          } else {
            nameJsonNode = parsingHelper.getHeader("name");
          }

          name = nameJsonNode.asText();
        }

        // This block and the one under tags read the same "version", "majorVersion", "build" and
        // related headers, so one header value can fill both Version objects.
        Version version = null;
        if((applicationJsonNode != null && applicationJsonNode.hasNonNull("version")) || (parsingHelper.hasHeader("version"))){
          JsonNode versionJsonNode;
          if(applicationJsonNode != null && applicationJsonNode.hasNonNull("version")){
            versionJsonNode = applicationJsonNode.get("version");
          } else {
            versionJsonNode = parsingHelper.getHeader("version");
          }


          // Numeric parts default to 0 when absent. Jackson's asInt also returns 0 for text that
          // is not a number, so "x" and a missing key give the same result.
          int majorVersion = 0;
          if((versionJsonNode != null && versionJsonNode.hasNonNull("majorVersion")) || (parsingHelper.hasHeader("majorVersion"))){
            JsonNode majorVersionJsonNode;
            if(versionJsonNode != null && versionJsonNode.hasNonNull("majorVersion")){
              majorVersionJsonNode = versionJsonNode.get("majorVersion");
            } else {
              majorVersionJsonNode = parsingHelper.getHeader("majorVersion");
            }

            // asInt converts numeric text, so "7" and 7 both give 7; a fractional value such as
            // 7.9 is truncated to 7.
            majorVersion = majorVersionJsonNode.asInt();
          }

          int minorVersion = 0;
          if((versionJsonNode != null && versionJsonNode.hasNonNull("minorVersion")) || (parsingHelper.hasHeader("minorVersion"))){
            JsonNode minorVersionJsonNode;
            if(versionJsonNode != null && versionJsonNode.hasNonNull("minorVersion")){
              minorVersionJsonNode = versionJsonNode.get("minorVersion");
            } else {
              minorVersionJsonNode = parsingHelper.getHeader("minorVersion");
            }

            minorVersion = minorVersionJsonNode.asInt();
          }

          int revision = 0;
          if((versionJsonNode != null && versionJsonNode.hasNonNull("revision")) || (parsingHelper.hasHeader("revision"))){
            JsonNode revisionJsonNode;
            if(versionJsonNode != null && versionJsonNode.hasNonNull("revision")){
              revisionJsonNode = versionJsonNode.get("revision");
            } else {
              revisionJsonNode = parsingHelper.getHeader("revision");
            }

            revision = revisionJsonNode.asInt();
          }

          int build = 0;
          if((versionJsonNode != null && versionJsonNode.hasNonNull("build")) || (parsingHelper.hasHeader("build"))){
            JsonNode buildJsonNode;
            if(versionJsonNode != null && versionJsonNode.hasNonNull("build")){
              buildJsonNode = versionJsonNode.get("build");
            } else {
              buildJsonNode = parsingHelper.getHeader("build");
            }

            build = buildJsonNode.asInt();
          }

          // The version tag nests one level deeper and keeps the same order: JSON, header,
          // registered VersionTag, macro expansion against the version node.
          VersionTag versionTag = null;
          if((versionJsonNode != null && versionJsonNode.hasNonNull("versionTag")) || (parsingHelper.hasHeader("versionTag"))){
            JsonNode versionTagJsonNode;
            if(versionJsonNode != null && versionJsonNode.hasNonNull("versionTag")){
              versionTagJsonNode = versionJsonNode.get("versionTag");
            } else {
              versionTagJsonNode = parsingHelper.getHeader("versionTag");
            }


            VersionMeta tagType = null;
            if((versionTagJsonNode != null && versionTagJsonNode.hasNonNull("tagType")) || (parsingHelper.hasHeader("tagType"))){
              JsonNode tagTypeJsonNode;
              if(versionTagJsonNode != null && versionTagJsonNode.hasNonNull("tagType")){
                tagTypeJsonNode = versionTagJsonNode.get("tagType");
              } else {
                tagTypeJsonNode = parsingHelper.getHeader("tagType");
              }

              // Upper-casing with Locale.ROOT keeps the result independent of the default locale,
              // so "abc" always becomes "ABC". valueOf throws IllegalArgumentException when the
              // text names no constant, and that exception ends the whole parse.
              tagType = VersionMeta.valueOf(tagTypeJsonNode.asText().toUpperCase(java.util.Locale.ROOT));
            }

            int tagIndex = 0;
            if((versionTagJsonNode != null && versionTagJsonNode.hasNonNull("tagIndex")) || (parsingHelper.hasHeader("tagIndex"))){
              JsonNode tagIndexJsonNode;
              if(versionTagJsonNode != null && versionTagJsonNode.hasNonNull("tagIndex")){
                tagIndexJsonNode = versionTagJsonNode.get("tagIndex");
              } else {
                tagIndexJsonNode = parsingHelper.getHeader("tagIndex");
              }

              tagIndex = tagIndexJsonNode.asInt();
            }

            // A tag object holding neither key still produces a VersionTag, with a null type and
            // index 0.
            versionTag = new VersionTag(tagType,tagIndex);
          } else if(parsingHelper.hasType(VersionTag.class, "versionTag")){
            versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
          } else {
            // versionJsonNode can be null here if a header reported "version" but returned no
            // node, and it is passed to expandMacro as it is.
            versionTag = parsingHelper.expandMacro(VersionTag.class, versionJsonNode);
          }


          // All four integers keep 0 when absent, so {"majorVersion": 2} gives Version(2, 0, 0, 0,
          // tag).
          version = new Version(majorVersion,minorVersion,revision,build,versionTag);
        } else if(parsingHelper.hasType(Version.class, "version")){
          version = parsingHelper.getType(Version.class, "version");
        } else {
          // Fallback for a missing "version" in both the application node and the headers; the
          // application node, not the version node, is what gets expanded.
          version = parsingHelper.expandMacro(Version.class, applicationJsonNode);
        }

        ApplicationType type = null;
        if((applicationJsonNode != null && applicationJsonNode.hasNonNull("type")) || (parsingHelper.hasHeader("type"))){
          JsonNode typeJsonNode;
          if(applicationJsonNode != null && applicationJsonNode.hasNonNull("type")){
            typeJsonNode = applicationJsonNode.get("type");
          } else {
            typeJsonNode = parsingHelper.getHeader("type");
          }

          // Parsed like tagType: upper-cased with Locale.ROOT, then matched exactly against the
          // ApplicationType constants, throwing on an unknown name.
          type = ApplicationType.valueOf(typeJsonNode.asText().toUpperCase(java.util.Locale.ROOT));
        }

        // name, version and type may each be null here; Application is built regardless.
        application = new Application(name,version,type);
      } else if(parsingHelper.hasType(Application.class, "application")){
        application = parsingHelper.getType(Application.class, "application");
      } else {
        // Reached only when neither the source node nor the headers have "application" and no
        // Application type is registered.
        application = parsingHelper.expandMacro(Application.class, sourceJsonNode);
      }

      // Built once both parts are resolved, whichever path each one took.
      source = new ViewportSource(sender,application);
    } else if(parsingHelper.hasType(ViewportSource.class, "source")){
      source = parsingHelper.getType(ViewportSource.class, "source");
    } else {
      // Expanded against mainNode, which may itself be null when the caller passed none.
      source = parsingHelper.expandMacro(ViewportSource.class, mainNode);
    }
    // A null source leaves the builder untouched rather than setting null explicitly.
    if(source != null){
      result.source(source);
    }


    // timeContext follows the source pattern: nested lookup first, then a registered TimeContext,
    // then macro expansion of mainNode.
    TimeContext timeContext = null;
    if((mainNode != null && mainNode.hasNonNull("timeContext")) || (parsingHelper.hasHeader("timeContext"))){
      JsonNode timeContextJsonNode;
      if(mainNode != null && mainNode.hasNonNull("timeContext")){
        timeContextJsonNode = mainNode.get("timeContext");
      } else {
        timeContextJsonNode = parsingHelper.getHeader("timeContext");
      }


      // A "timestamp" header can stand in for a missing timeContext.timestamp even when the
      // timeContext object itself came from JSON.
      Timestamp timestamp = null;
      if((timeContextJsonNode != null && timeContextJsonNode.hasNonNull("timestamp")) || (parsingHelper.hasHeader("timestamp"))){
        JsonNode timestampJsonNode;
        if(timeContextJsonNode != null && timeContextJsonNode.hasNonNull("timestamp")){
          timestampJsonNode = timeContextJsonNode.get("timestamp");
        } else {
          timestampJsonNode = parsingHelper.getHeader("timestamp");
        }

        // asLong keeps the full 64-bit range, so a value such as 1700000000000 fits where asInt
        // would not; text that does not parse yields 0.
        timestamp = new Timestamp(timestampJsonNode.asLong());
      }

      TimeZone tz = null;
      if((timeContextJsonNode != null && timeContextJsonNode.hasNonNull("tz")) || (parsingHelper.hasHeader("tz"))){
        JsonNode tzJsonNode;
        if(timeContextJsonNode != null && timeContextJsonNode.hasNonNull("tz")){
          tzJsonNode = timeContextJsonNode.get("tz");
        } else {
          tzJsonNode = parsingHelper.getHeader("tz");
        }

        // The zone is kept as whatever text the node holds; no zone-name checks happen here.
        tz = new TimeZone(tzJsonNode.asText());
      }

      // A timeContext object with neither key still gives a TimeContext with both parts null.
      timeContext = new TimeContext(timestamp,tz);
    } else if(parsingHelper.hasType(TimeContext.class, "timeContext")){
      timeContext = parsingHelper.getType(TimeContext.class, "timeContext");
    } else {
      // Only this branch can leave timeContext null, which then skips the builder call below.
      timeContext = parsingHelper.expandMacro(TimeContext.class, mainNode);
    }
    // Setting is skipped for null, so the builder's default stands.
    if(timeContext != null){
      result.timeContext(timeContext);
    }


    // Tags repeat the Version parsing from the application block, then add a deprecated flag and a
    // priority.
    EventTagType tags = null;
    if((mainNode != null && mainNode.hasNonNull("tags")) || (parsingHelper.hasHeader("tags"))){
      JsonNode tagsJsonNode;
      if(mainNode != null && mainNode.hasNonNull("tags")){
        tagsJsonNode = mainNode.get("tags");
      } else {
        tagsJsonNode = parsingHelper.getHeader("tags");
      }


      // Same keys and the same header fallbacks as application.version, so a single "version"
      // header can populate both when neither JSON object has one.
      Version version = null;
      if((tagsJsonNode != null && tagsJsonNode.hasNonNull("version")) || (parsingHelper.hasHeader("version"))){
        JsonNode versionJsonNode;
        if(tagsJsonNode != null && tagsJsonNode.hasNonNull("version")){
          versionJsonNode = tagsJsonNode.get("version");
        } else {
          versionJsonNode = parsingHelper.getHeader("version");
        }


        // Defaults and conversion follow the application version: absent or non-numeric values
        // become 0.
        int majorVersion = 0;
        if((versionJsonNode != null && versionJsonNode.hasNonNull("majorVersion")) || (parsingHelper.hasHeader("majorVersion"))){
          JsonNode majorVersionJsonNode;
          if(versionJsonNode != null && versionJsonNode.hasNonNull("majorVersion")){
            majorVersionJsonNode = versionJsonNode.get("majorVersion");
          } else {
            majorVersionJsonNode = parsingHelper.getHeader("majorVersion");
          }

          majorVersion = majorVersionJsonNode.asInt();
        }

        int minorVersion = 0;
        if((versionJsonNode != null && versionJsonNode.hasNonNull("minorVersion")) || (parsingHelper.hasHeader("minorVersion"))){
          JsonNode minorVersionJsonNode;
          if(versionJsonNode != null && versionJsonNode.hasNonNull("minorVersion")){
            minorVersionJsonNode = versionJsonNode.get("minorVersion");
          } else {
            minorVersionJsonNode = parsingHelper.getHeader("minorVersion");
          }

          minorVersion = minorVersionJsonNode.asInt();
        }

        int revision = 0;
        if((versionJsonNode != null && versionJsonNode.hasNonNull("revision")) || (parsingHelper.hasHeader("revision"))){
          JsonNode revisionJsonNode;
          if(versionJsonNode != null && versionJsonNode.hasNonNull("revision")){
            revisionJsonNode = versionJsonNode.get("revision");
          } else {
            revisionJsonNode = parsingHelper.getHeader("revision");
          }

          revision = revisionJsonNode.asInt();
        }

        int build = 0;
        if((versionJsonNode != null && versionJsonNode.hasNonNull("build")) || (parsingHelper.hasHeader("build"))){
          JsonNode buildJsonNode;
          if(versionJsonNode != null && versionJsonNode.hasNonNull("build")){
            buildJsonNode = versionJsonNode.get("build");
          } else {
            buildJsonNode = parsingHelper.getHeader("build");
          }

          build = buildJsonNode.asInt();
        }

        // Same VersionTag resolution as above, with the tags' version node as the parent for macro
        // expansion.
        VersionTag versionTag = null;
        if((versionJsonNode != null && versionJsonNode.hasNonNull("versionTag")) || (parsingHelper.hasHeader("versionTag"))){
          JsonNode versionTagJsonNode;
          if(versionJsonNode != null && versionJsonNode.hasNonNull("versionTag")){
            versionTagJsonNode = versionJsonNode.get("versionTag");
          } else {
            versionTagJsonNode = parsingHelper.getHeader("versionTag");
          }


          VersionMeta tagType = null;
          if((versionTagJsonNode != null && versionTagJsonNode.hasNonNull("tagType")) || (parsingHelper.hasHeader("tagType"))){
            JsonNode tagTypeJsonNode;
            if(versionTagJsonNode != null && versionTagJsonNode.hasNonNull("tagType")){
              tagTypeJsonNode = versionTagJsonNode.get("tagType");
            } else {
              tagTypeJsonNode = parsingHelper.getHeader("tagType");
            }

            // Unknown tag names throw here just as in the application block.
            tagType = VersionMeta.valueOf(tagTypeJsonNode.asText().toUpperCase(java.util.Locale.ROOT));
          }

          int tagIndex = 0;
          if((versionTagJsonNode != null && versionTagJsonNode.hasNonNull("tagIndex")) || (parsingHelper.hasHeader("tagIndex"))){
            JsonNode tagIndexJsonNode;
            if(versionTagJsonNode != null && versionTagJsonNode.hasNonNull("tagIndex")){
              tagIndexJsonNode = versionTagJsonNode.get("tagIndex");
            } else {
              tagIndexJsonNode = parsingHelper.getHeader("tagIndex");
            }

            tagIndex = tagIndexJsonNode.asInt();
          }

          versionTag = new VersionTag(tagType,tagIndex);
        } else if(parsingHelper.hasType(VersionTag.class, "versionTag")){
          versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
        } else {
          // Receives the version node from under tags, which may be null when the version came
          // from a header lookup that returned none.
          versionTag = parsingHelper.expandMacro(VersionTag.class, versionJsonNode);
        }


        version = new Version(majorVersion,minorVersion,revision,build,versionTag);
      } else if(parsingHelper.hasType(Version.class, "version")){
        version = parsingHelper.getType(Version.class, "version");
      } else {
        // The tags node is the parent passed for expansion when no version is found anywhere.
        version = parsingHelper.expandMacro(Version.class, tagsJsonNode);
      }

      // Defaults to false, so a missing flag and an explicit false cannot be told apart.
      boolean deprecated = false;
      if((tagsJsonNode != null && tagsJsonNode.hasNonNull("deprecated")) || (parsingHelper.hasHeader("deprecated"))){
        JsonNode deprecatedJsonNode;
        if(tagsJsonNode != null && tagsJsonNode.hasNonNull("deprecated")){
          deprecatedJsonNode = tagsJsonNode.get("deprecated");
        } else {
          deprecatedJsonNode = parsingHelper.getHeader("deprecated");
        }

        // asBoolean gives true for JSON true, for the text "true" and for non-zero numbers; other
        // text gives false.
        deprecated = deprecatedJsonNode.asBoolean();
      }

      // Stays null when absent, unlike the integer fields, because it is wrapped in an object.
      EventPriority priority = null;
      if((tagsJsonNode != null && tagsJsonNode.hasNonNull("priority")) || (parsingHelper.hasHeader("priority"))){
        JsonNode priorityJsonNode;
        if(tagsJsonNode != null && tagsJsonNode.hasNonNull("priority")){
          priorityJsonNode = tagsJsonNode.get("priority");
        } else {
          priorityJsonNode = parsingHelper.getHeader("priority");
        }

        // A non-numeric priority value becomes 0 through asInt before it is wrapped.
        priority = new EventPriority(priorityJsonNode.asInt());
      }

      // version may be null here when the macro fallback gives nothing; deprecated and priority
      // keep their defaults when absent.
      tags = new EventTagType(version,deprecated,priority);
    } else if(parsingHelper.hasType(EventTagType.class, "tags")){
      tags = parsingHelper.getType(EventTagType.class, "tags");
    } else {
      // The helper gets the whole event node when no tags are found anywhere.
      tags = parsingHelper.expandMacro(EventTagType.class, mainNode);
    }
    // A null tags value leaves the builder's default in place.
    if(tags != null){
      result.tags(tags);
    }


    // 0 stands for "not given", so an explicit sequenceNumber of 0 is dropped by the check below.
    long sequenceNumber = 0l;
    if((mainNode != null && mainNode.hasNonNull("sequenceNumber")) || (parsingHelper.hasHeader("sequenceNumber"))){
      JsonNode sequenceNumberJsonNode;
      if(mainNode != null && mainNode.hasNonNull("sequenceNumber")){
        sequenceNumberJsonNode = mainNode.get("sequenceNumber");
      } else {
        sequenceNumberJsonNode = parsingHelper.getHeader("sequenceNumber");
      }

      // Converted with asLong, so "15" and 15 both give 15; non-numeric text gives 0 and is then
      // skipped as well.
      sequenceNumber = sequenceNumberJsonNode.asLong();
    }
    // Only non-zero values reach the builder, for example 15 is set but 0 is not.
    if(sequenceNumber != 0l){
      result.sequenceNumber(sequenceNumber);
    }


    // Scalar wrapper: there is no type or macro fallback, only the JSON node and the header.
    RequestId requestId = null;
    if((mainNode != null && mainNode.hasNonNull("requestId")) || (parsingHelper.hasHeader("requestId"))){
      JsonNode requestIdJsonNode;
      if(mainNode != null && mainNode.hasNonNull("requestId")){
        requestIdJsonNode = mainNode.get("requestId");
      } else {
        requestIdJsonNode = parsingHelper.getHeader("requestId");
      }

      // asText keeps the node's text form; a numeric id 42 becomes "42".
      requestId = new RequestId(requestIdJsonNode.asText());
    }
    // Skipped when absent from both the node and the headers.
    if(requestId != null){
      result.requestId(requestId);
    }


    // Plain string with no wrapper type; an empty string is still non-null and gets set.
    String elementId = null;
    if((mainNode != null && mainNode.hasNonNull("elementId")) || (parsingHelper.hasHeader("elementId"))){
      JsonNode elementIdJsonNode;
      if(mainNode != null && mainNode.hasNonNull("elementId")){
        elementIdJsonNode = mainNode.get("elementId");
      } else {
        elementIdJsonNode = parsingHelper.getHeader("elementId");
      }

      // A non-text node is stored in its text form, for example true becomes "true".
      elementId = elementIdJsonNode.asText();
    }
    if(elementId != null){
      result.elementId(elementId);
    }


    // An enum field with no fallback beyond the header.
    IntentType intent = null;
    if((mainNode != null && mainNode.hasNonNull("intent")) || (parsingHelper.hasHeader("intent"))){
      JsonNode intentJsonNode;
      if(mainNode != null && mainNode.hasNonNull("intent")){
        intentJsonNode = mainNode.get("intent");
      } else {
        intentJsonNode = parsingHelper.getHeader("intent");
      }

      // The same case-folding as the other enums; a name matching no IntentType constant throws
      // and aborts the parse.
      intent = IntentType.valueOf(intentJsonNode.asText().toUpperCase(java.util.Locale.ROOT));
    }
    // A null intent leaves the builder's default in place.
    if(intent != null){
      result.intent(intent);
    }


    // Returned as the BaseEvent supertype; any field never set keeps whatever default the builder
    // applies.
    return result.build();
  }

}
