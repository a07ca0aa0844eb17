/*
 * Turns a Jackson JSON tree into an application client-id event by walking a fixed nested shape
 * and handing each resolved value to one builder. That shape is a source holding a sender and an
 * application, then a time context, then tags, then flat numeric and string fields. Each value is
 * first read as a non-null child of its parent node and then as a helper header keyed by the bare
 * field name. Composite values also fall back to an object registered in the helper under that
 * name, and last to the helper's macro expansion over the parent node. Top-level values reach the
 * builder only when non-null or non-zero, so the builder's own defaults apply otherwise.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationClientIdEvent$Builder;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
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
 * Holds only a static entry point, so any per-call state lives in the local builder and in the
 * helper passed by the caller.
 */
public class ApplicationClientIdEventJsonDeser2 {

  /**
   * Deserialize json node
   * @param node for ApplicationClientIdEvent
   * @param helper for ApplicationClientIdEvent
   * @return  built object of ApplicationClientIdEvent
   */
  public static BaseEvent parseApplicationClientIdEvent(final JsonNode node, final ParsingHelper helper) {
    // A fresh builder per call, so values from one parsed event cannot leak into the next.
    final ApplicationClientIdEvent$Builder builder = new ApplicationClientIdEvent$Builder();
    // Each field is taken from the node when present, otherwise from the header of the same name.
    {  ApplicationSource source = null;
      // Because && binds tighter than ||, this reads as (node exists and has a non-null source) or
      // a source header exists. A null node therefore falls through to the header test without a
      // NullPointerException, and an explicit JSON null counts as absent.
      if (node != null && node.hasNonNull("source") || helper.hasHeader("source")) {
        // When both a child and a header exist, the child in the node wins; the header is used
        // only when the node lacks the field.
        final JsonNode sourceNode = (node != null && node.hasNonNull("source")) ? node.get("source") : helper.getHeader("source") 
        ;
        { UserId sender = null;
          if (sourceNode != null && sourceNode.hasNonNull("sender") || helper.hasHeader("sender")) {
            final JsonNode senderNode = (sourceNode != null && sourceNode.hasNonNull("sender")) ? sourceNode.get("sender") : helper.getHeader("sender") 
            ;
            { UniversalUserId uuid = null;
              // The six identifier parts have no typed or macro fallback: with neither child nor
              // header they stay null and are passed to UserId as null.
              if (senderNode != null && senderNode.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                final JsonNode uuidNode = (senderNode != null && senderNode.hasNonNull("uuid")) ? senderNode.get("uuid") : helper.getHeader("uuid") 
                ;
                // asText returns the textual form of scalar nodes, so a numeric uuid such as 42
                // becomes the string "42".
                uuid = new UniversalUserId(uuidNode.asText());
              }
              YandexUserId yuid = null;
              if (senderNode != null && senderNode.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                final JsonNode yuidNode = (senderNode != null && senderNode.hasNonNull("yuid")) ? senderNode.get("yuid") : helper.getHeader("yuid") 
                ;
                yuid = new YandexUserId(yuidNode.asText());
              }
              PlatformId pid = null;
              if (senderNode != null && senderNode.hasNonNull("pid") || helper.hasHeader("pid")) {
                final JsonNode pidNode = (senderNode != null && senderNode.hasNonNull("pid")) ? senderNode.get("pid") : helper.getHeader("pid") 
                ;
                pid = new PlatformId(pidNode.asText());
              }
              DeviceId did = null;
              if (senderNode != null && senderNode.hasNonNull("did") || helper.hasHeader("did")) {
                final JsonNode didNode = (senderNode != null && senderNode.hasNonNull("did")) ? senderNode.get("did") : helper.getHeader("did") 
                ;
                did = new DeviceId(didNode.asText());
              }
              FlashId fuid = null;
              if (senderNode != null && senderNode.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                final JsonNode fuidNode = (senderNode != null && senderNode.hasNonNull("fuid")) ? senderNode.get("fuid") : helper.getHeader("fuid") 
                ;
                fuid = new FlashId(fuidNode.asText());
              }
              PlatformId2 pid2 = null;
              if (senderNode != null && senderNode.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                final JsonNode pid2Node = (senderNode != null && senderNode.hasNonNull("pid2")) ? senderNode.get("pid2") : helper.getHeader("pid2") 
                ;
                pid2 = new PlatformId2(pid2Node.asText());
              }

              // UserId is built whenever the sender branch is taken, even if all six parts
              // resolved to null.
              sender = new UserId(uuid,yuid,pid,did,fuid,pid2);

            }
          } else if (helper.hasType(UserId.class, "sender")) {
            // The registered object is consulted only when neither the source node nor the headers
            // supply a sender.
            sender = helper.getType(UserId.class, "sender");
          } else {
            // The macro receives the enclosing source node, which may be the header-supplied node
            // rather than a child of the input.
            sender = helper.expandMacro(UserId.class, sourceNode);
          }
          { Application application = null;
            if (sourceNode != null && sourceNode.hasNonNull("application") || helper.hasHeader("application")) {
              final JsonNode applicationNode = (sourceNode != null && sourceNode.hasNonNull("application")) ? sourceNode.get("application") : helper.getHeader("application") 
              ;
              // The name is taken as text, or left null when neither the application node nor a
              // "name" header provides it.
              final String applicationName = (applicationNode != null && applicationNode.hasNonNull("name") || helper.hasHeader("name")) ? ((applicationNode != null && applicationNode.hasNonNull("name")) ? applicationNode.get("name") : helper.getHeader("name") ).asText() : null;
              { Version version = null;
                if (applicationNode != null && applicationNode.hasNonNull("version") || helper.hasHeader("version")) {
                  final JsonNode versionNode = (applicationNode != null && applicationNode.hasNonNull("version")) ? applicationNode.get("version") : helper.getHeader("version") 
                  ;
                  // Missing numbers default to 0 and Jackson's asInt also yields 0 for unparsable
                  // text. For example, {"majorVersion":3,"minorVersion":1} with no headers gives
                  // 3, 1, 0, 0. Headers are keyed by the bare name, so a "build" header feeds both
                  // this version and the tags version below when neither node supplies it.
                  final int versionMajorVersion = (versionNode != null && versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) ? ((versionNode != null && versionNode.hasNonNull("majorVersion")) ? versionNode.get("majorVersion") : helper.getHeader("majorVersion") ).asInt() : 0;
                  final int versionMinorVersion = (versionNode != null && versionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) ? ((versionNode != null && versionNode.hasNonNull("minorVersion")) ? versionNode.get("minorVersion") : helper.getHeader("minorVersion") ).asInt() : 0;
                  final int versionRevision = (versionNode != null && versionNode.hasNonNull("revision") || helper.hasHeader("revision")) ? ((versionNode != null && versionNode.hasNonNull("revision")) ? versionNode.get("revision") : helper.getHeader("revision") ).asInt() : 0;
                  final int versionBuild = (versionNode != null && versionNode.hasNonNull("build") || helper.hasHeader("build")) ? ((versionNode != null && versionNode.hasNonNull("build")) ? versionNode.get("build") : helper.getHeader("build") ).asInt() : 0;
                  { VersionTag versionTag = null;
                    if (versionNode != null && versionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                      final JsonNode versionTagNode = (versionNode != null && versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : helper.getHeader("versionTag") 
                      ;
                      // The tag type text is upper-cased with Locale.ROOT so lower-case input
                      // matches constant names regardless of the default locale. Text matching no
                      // constant makes Enum.valueOf throw IllegalArgumentException, which
                      // propagates out of this parse.
                      final VersionMeta versionTagTagType = (versionTagNode != null && versionTagNode.hasNonNull("tagType") || helper.hasHeader("tagType")) ? VersionMeta.valueOf(((versionTagNode != null && versionTagNode.hasNonNull("tagType")) ? versionTagNode.get("tagType") : helper.getHeader("tagType") ).asText().toUpperCase(java.util.Locale.ROOT)) : null;
                      final int versionTagTagIndex = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) ? ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex") ).asInt() : 0;

                      // The tag is built once the version tag branch is taken, even when the type
                      // is null and the index is 0.
                      versionTag = new VersionTag(versionTagTagType,versionTagTagIndex);

                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                      // The registered-object fallback uses the key "versionTag", the same key
                      // used for the tags version's tag further down.
                      versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                      // The macro is given the version node that encloses the missing tag.
                      versionTag = helper.expandMacro(VersionTag.class, versionNode);
                    }
                    // Arguments follow the order major, minor, revision, build, tag; reordering
                    // them would silently swap components because the four ints share a type.
                    version = new Version(versionMajorVersion,versionMinorVersion,versionRevision,versionBuild,versionTag);

                  }
                } else if (helper.hasType(Version.class, "version")) {
                  version = helper.getType(Version.class, "version");
                } else {
                  // Here the macro sees the application node, one level below where the version
                  // would have been.
                  version = helper.expandMacro(Version.class, applicationNode);
                }
                // Same enum rule as the tag type: upper-cased with Locale.ROOT, an
                // IllegalArgumentException on unknown text, and null when absent.
                final ApplicationType applicationType = (applicationNode != null && applicationNode.hasNonNull("type") || helper.hasHeader("type")) ? ApplicationType.valueOf(((applicationNode != null && applicationNode.hasNonNull("type")) ? applicationNode.get("type") : helper.getHeader("type") ).asText().toUpperCase(java.util.Locale.ROOT)) : null;

                application = new Application(applicationName,version,applicationType);

              }
            } else if (helper.hasType(Application.class, "application")) {
              application = helper.getType(Application.class, "application");
            } else {
              application = helper.expandMacro(Application.class, sourceNode);
            }

            // The source is assembled only after both sender and application are resolved through
            // their own fallback chains.
            source = new ApplicationSource(sender,application);

          }
        }
      } else if (helper.hasType(ApplicationSource.class, "source")) {
        // A registered ApplicationSource replaces the whole nested parse, sender and application
        // included.
        source = helper.getType(ApplicationSource.class, "source");
      } else {
        // The macro is given the top-level node, which may itself be null on this path.
        source = helper.expandMacro(ApplicationSource.class, node);
      }
      // The builder setter is skipped on null so its default source remains in place.
      if (source != null) {
        builder.source(source);
      }
    }
    {  TimeContext timeContext = null;
      if (node != null && node.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
        final JsonNode timeContextNode = (node != null && node.hasNonNull("timeContext")) ? node.get("timeContext") : helper.getHeader("timeContext") 
        ;
        { Timestamp timestamp = null;
          if (timeContextNode != null && timeContextNode.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
            final JsonNode timestampNode = (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) ? timeContextNode.get("timestamp") : helper.getHeader("timestamp") 
            ;
            // asLong accepts numbers and numeric text, so "1500" yields 1500, while non-numeric
            // text yields 0 instead of failing.
            timestamp = new Timestamp(timestampNode.asLong());
          }
          TimeZone timeZone = null;
          if (timeContextNode != null && timeContextNode.hasNonNull("tz") || helper.hasHeader("tz")) {
            final JsonNode tzNode = (timeContextNode != null && timeContextNode.hasNonNull("tz")) ? timeContextNode.get("tz") : helper.getHeader("tz") 
            ;
            // The zone is kept as raw text with no validation here.
            timeZone = new TimeZone(tzNode.asText());
          }

          // The time context is built whenever its branch is taken, even if both timestamp and
          // zone are null.
          timeContext = new TimeContext(timestamp,timeZone);

        }
      } else if (helper.hasType(TimeContext.class, "timeContext")) {
        timeContext = helper.getType(TimeContext.class, "timeContext");
      } else {
        // The macro receives the top-level node, the parent of the missing time context.
        timeContext = helper.expandMacro(TimeContext.class, node);
      }
      if (timeContext != null) {
        builder.timeContext(timeContext);
      }
    }
    {  EventTagType tags = null;
      if (node != null && node.hasNonNull("tags") || helper.hasHeader("tags")) {
        final JsonNode tagsNode = (node != null && node.hasNonNull("tags")) ? node.get("tags") : helper.getHeader("tags") 
        ;
        { Version version = null;
          // This repeats the application version logic but reads from the tags node; the header
          // fallbacks are the same bare-name headers used for the application version.
          if (tagsNode != null && tagsNode.hasNonNull("version") || helper.hasHeader("version")) {
            final JsonNode versionNode = (tagsNode != null && tagsNode.hasNonNull("version")) ? tagsNode.get("version") : helper.getHeader("version") 
            ;
            final int versionMajorVersion = (versionNode != null && versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) ? ((versionNode != null && versionNode.hasNonNull("majorVersion")) ? versionNode.get("majorVersion") : helper.getHeader("majorVersion") ).asInt() : 0;
            final int versionMinorVersion = (versionNode != null && versionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) ? ((versionNode != null && versionNode.hasNonNull("minorVersion")) ? versionNode.get("minorVersion") : helper.getHeader("minorVersion") ).asInt() : 0;
            final int versionRevision = (versionNode != null && versionNode.hasNonNull("revision") || helper.hasHeader("revision")) ? ((versionNode != null && versionNode.hasNonNull("revision")) ? versionNode.get("revision") : helper.getHeader("revision") ).asInt() : 0;
            final int versionBuild = (versionNode != null && versionNode.hasNonNull("build") || helper.hasHeader("build")) ? ((versionNode != null && versionNode.hasNonNull("build")) ? versionNode.get("build") : helper.getHeader("build") ).asInt() : 0;
            { VersionTag versionTag = null;
              if (versionNode != null && versionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                final JsonNode versionTagNode = (versionNode != null && versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : helper.getHeader("versionTag") 
                ;
                final VersionMeta versionTagTagType = (versionTagNode != null && versionTagNode.hasNonNull("tagType") || helper.hasHeader("tagType")) ? VersionMeta.valueOf(((versionTagNode != null && versionTagNode.hasNonNull("tagType")) ? versionTagNode.get("tagType") : helper.getHeader("tagType") ).asText().toUpperCase(java.util.Locale.ROOT)) : null;
                final int versionTagTagIndex = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) ? ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex") ).asInt() : 0;

                versionTag = new VersionTag(versionTagTagType,versionTagTagIndex);

              } else if (helper.hasType(VersionTag.class, "versionTag")) {
                versionTag = helper.getType(VersionTag.class, "versionTag");
              } else {
                versionTag = helper.expandMacro(VersionTag.class, versionNode);
              }
              version = new Version(versionMajorVersion,versionMinorVersion,versionRevision,versionBuild,versionTag);

            }
          } else if (helper.hasType(Version.class, "version")) {
            version = helper.getType(Version.class, "version");
          } else {
            // The macro gets the tags node as the parent of the missing version.
            version = helper.expandMacro(Version.class, tagsNode);
          }
          // deprecated defaults to false; Jackson's asBoolean is true for a boolean true or the
          // text "true", and false for most other values.
          final boolean tagsDeprecated = (tagsNode != null && tagsNode.hasNonNull("deprecated") || helper.hasHeader("deprecated")) ? ((tagsNode != null && tagsNode.hasNonNull("deprecated")) ? tagsNode.get("deprecated") : helper.getHeader("deprecated") ).asBoolean() : false;
          { EventPriority priority = null;
            // Priority is a leaf with no typed or macro fallback, so it stays null when absent.
            if (tagsNode != null && tagsNode.hasNonNull("priority") || helper.hasHeader("priority")) {
              final JsonNode priorityNode = (tagsNode != null && tagsNode.hasNonNull("priority")) ? tagsNode.get("priority") : helper.getHeader("priority") 
              ;
              // asInt turns the priority into an int, giving 0 for non-numeric text.
              priority = new EventPriority(priorityNode.asInt());
            }

            // The tags are built from the version, flag and priority whenever the tags branch is
            // taken.
            tags = new EventTagType(version,tagsDeprecated,priority);

          }
        }
      } else if (helper.hasType(EventTagType.class, "tags")) {
        tags = helper.getType(EventTagType.class, "tags");
      } else {
        // The macro again receives the top-level node, as with source and time context.
        tags = helper.expandMacro(EventTagType.class, node);
      }
      if (tags != null) {
        builder.tags(tags);
      }
    }
    {  final long sequenceNumber = (node != null && node.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) ? ((node != null && node.hasNonNull("sequenceNumber")) ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber")).asLong() : 0L;
      // Zero doubles as absent: {"sequenceNumber":0} and {} both skip the setter, while
      // {"sequenceNumber":"7"} sets 7 because asLong parses numeric text.
      if (sequenceNumber != 0L) {
        builder.sequenceNumber(sequenceNumber);
      }
    }
    {  final long appInstallTime = (node != null && node.hasNonNull("appInstallTime") || helper.hasHeader("appInstallTime")) ? ((node != null && node.hasNonNull("appInstallTime")) ? node.get("appInstallTime") : helper.getHeader("appInstallTime")).asLong() : 0L;
      // Same zero-means-absent rule as the sequence number, so an install time of exactly 0 cannot
      // be set through this path.
      if (appInstallTime != 0L) {
        builder.appInstallTime(appInstallTime);
      }
    }
    {  final String startupClid = (node != null && node.hasNonNull("startupClid") || helper.hasHeader("startupClid")) ? ((node != null && node.hasNonNull("startupClid")) ? node.get("startupClid") : helper.getHeader("startupClid")).asText() : null;
      // The string is null only when neither the node nor a header has it; any present scalar is
      // kept as text, e.g. 123 becomes "123".
      if (startupClid != null) {
        builder.startupClid(startupClid);
      }
    }
    {  final String widgetClid = (node != null && node.hasNonNull("widgetClid") || helper.hasHeader("widgetClid")) ? ((node != null && node.hasNonNull("widgetClid")) ? node.get("widgetClid") : helper.getHeader("widgetClid")).asText() : null;
      // This follows the same node-then-header rule, and an empty value is still passed on because
      // only null is filtered.
      if (widgetClid != null) {
        builder.widgetClid(widgetClid);
      }
    }
    {  final String searchBarClid = (node != null && node.hasNonNull("searchBarClid") || helper.hasHeader("searchBarClid")) ? ((node != null && node.hasNonNull("searchBarClid")) ? node.get("searchBarClid") : helper.getHeader("searchBarClid")).asText() : null;
      // The search bar clid follows the same lookup and null filter as the other clid strings.
      if (searchBarClid != null) {
        builder.searchBarClid(searchBarClid);
      }
    }
    {  final String appClid = (node != null && node.hasNonNull("appClid") || helper.hasHeader("appClid")) ? ((node != null && node.hasNonNull("appClid")) ? node.get("appClid") : helper.getHeader("appClid")).asText() : null;
      // The app clid is the last field set; setter order does not matter here because each one
      // touches a distinct builder field.
      if (appClid != null) {
        builder.appClid(appClid);
      }
    }
    // Fields never found in any source were never passed to the builder, so the built event
    // carries the builder's defaults for them.
    return builder.build();
  }
}
