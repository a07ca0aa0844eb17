/*
 * Builds a MordaCardContentHorizontalScrollEvent from a Jackson JSON tree, one field at a time,
 * through its builder. Each value is read from the event node when the key is present and not JSON
 * null; otherwise it comes from a header with the same key held by the ParsingHelper. Nested
 * records (source, sender, application, version, version tag, time context, tags) repeat that
 * lookup one level down. When neither place supplies a nested record, the helper is asked for a
 * registered value of that class under the key, and after that to expand a macro against the
 * parent node. Values reach the builder only when they differ from null, zero or false.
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
import ru.yandex.se.log.MordaCardContentHorizontalScrollEvent;
import ru.yandex.se.log.MordaCardContentHorizontalScrollEvent$Builder;
import ru.yandex.se.log.MordaCardType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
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

/**
 * Holds a single static parsing method and no state, so calls on different threads share nothing
 * here beyond what the ParsingHelper itself shares.
 */
public class MordaCardContentHorizontalScrollEventJsonDeser2 {
    /**
     * Reads the top-level keys source, timeContext, tags, sequenceNumber, cardType, scrollable and
     * id in that order and returns the built event. The event may be null, in which case every
     * value comes from headers, registered types or macro expansion. The helper is consulted with
     * bare leaf keys only, so one header such as "version" feeds both application.version and
     * tags.version.
     */
    public static BaseEvent parseMordaCardContentHorizontalScrollEvent(JsonNode event, ParsingHelper constants) {
        // The builder collects only the fields found below; anything never set keeps the builder's
        // own default when build() runs.
        MordaCardContentHorizontalScrollEvent$Builder builder = new MordaCardContentHorizontalScrollEvent$Builder();
        UiSource source = null;
        // The event's own node wins over the header; the header is used only when the event is
        // null or its "source" is missing or JSON null.
        if ((event != null && event.hasNonNull("source")) || (constants.hasHeader("source"))) {
            // This ternary repeats the test above so the chosen node matches the branch taken. For
            // example, with no "source" in the event but a "source" header, the header node
            // becomes the parent for every lookup below.
            JsonNode eventSourceNode = (event != null && event.hasNonNull("source")) ? event.get("source") : constants.getHeader("source");
            UserId eventSenderType = null;
            // The same two-step lookup, one level deeper: the sender node is taken from the source
            // node, or else from the "sender" header. Both the event and the header may supply
            // this level.
            if ((eventSourceNode != null && eventSourceNode.hasNonNull("sender")) || (constants.hasHeader("sender"))) {
                JsonNode eventSenderNode = (eventSourceNode != null && eventSourceNode.hasNonNull("sender")) ? eventSourceNode.get("sender") : constants.getHeader("sender");
                UniversalUserId eventSenderUuidType = null;
                // Each sender id is looked up on its own. With event
                // {"source":{"sender":{"uuid":"u1"}}} and a "yuid" header, uuid comes from the
                // event and yuid from the header, while the other ids stay null unless headers
                // supply them.
                if ((eventSenderNode != null && eventSenderNode.hasNonNull("uuid")) || (constants.hasHeader("uuid"))) {
                    JsonNode eventSenderUuidNode = (eventSenderNode != null && eventSenderNode.hasNonNull("uuid")) ? eventSenderNode.get("uuid") : constants.getHeader("uuid");
                    // asText turns a non-text node into its textual form, so a numeric uuid of 7
                    // becomes "7" before wrapping.
                    eventSenderUuidType = new UniversalUserId(eventSenderUuidNode.asText());
                }
                YandexUserId eventSenderYuidType = null;
                if ((eventSenderNode != null && eventSenderNode.hasNonNull("yuid")) || (constants.hasHeader("yuid"))) {
                    JsonNode eventSenderYuidNode = (eventSenderNode != null && eventSenderNode.hasNonNull("yuid")) ? eventSenderNode.get("yuid") : constants.getHeader("yuid");
                    eventSenderYuidType = new YandexUserId(eventSenderYuidNode.asText());
                }
                PlatformId eventSenderPidType = null;
                if ((eventSenderNode != null && eventSenderNode.hasNonNull("pid")) || (constants.hasHeader("pid"))) {
                    JsonNode eventSenderPidNode = (eventSenderNode != null && eventSenderNode.hasNonNull("pid")) ? eventSenderNode.get("pid") : constants.getHeader("pid");
                    eventSenderPidType = new PlatformId(eventSenderPidNode.asText());
                }
                DeviceId eventSenderDidType = null;
                if ((eventSenderNode != null && eventSenderNode.hasNonNull("did")) || (constants.hasHeader("did"))) {
                    JsonNode eventSenderDidNode = (eventSenderNode != null && eventSenderNode.hasNonNull("did")) ? eventSenderNode.get("did") : constants.getHeader("did");
                    eventSenderDidType = new DeviceId(eventSenderDidNode.asText());
                }
                FlashId eventSenderFuidType = null;
                if ((eventSenderNode != null && eventSenderNode.hasNonNull("fuid")) || (constants.hasHeader("fuid"))) {
                    JsonNode eventSenderFuidNode = (eventSenderNode != null && eventSenderNode.hasNonNull("fuid")) ? eventSenderNode.get("fuid") : constants.getHeader("fuid");
                    eventSenderFuidType = new FlashId(eventSenderFuidNode.asText());
                }
                PlatformId2 eventSenderPid2Type = null;
                if ((eventSenderNode != null && eventSenderNode.hasNonNull("pid2")) || (constants.hasHeader("pid2"))) {
                    JsonNode eventSenderPid2Node = (eventSenderNode != null && eventSenderNode.hasNonNull("pid2")) ? eventSenderNode.get("pid2") : constants.getHeader("pid2");
                    eventSenderPid2Type = new PlatformId2(eventSenderPid2Node.asText());
                }
                // UserId is built whenever a sender node was found, even if all six ids are still
                // null.
                eventSenderType = new UserId(eventSenderUuidType, eventSenderYuidType, eventSenderPidType, eventSenderDidType, eventSenderFuidType, eventSenderPid2Type);
            } else {
                // No sender in the event or the headers: a UserId registered under "sender" is
                // used before any macro expansion is tried.
                if (constants.hasType(UserId.class, "sender")) {
                    eventSenderType = constants.getType(UserId.class, "sender");
                }
                    else {
                    // The macro is expanded against the source node (the sender's parent), not
                    // against the missing sender node. The same pattern holds for every nested
                    // fallback below.
                    eventSenderType = constants.expandMacro(UserId.class, eventSourceNode);
                }
            }

            Application eventApplicationType = null;
            // Application follows the same event-then-header order. Note that the "name" and
            // "type" headers looked up inside it are bare keys and are not tied to application.
            if ((eventSourceNode != null && eventSourceNode.hasNonNull("application")) || (constants.hasHeader("application"))) {
                JsonNode eventApplicationNode = (eventSourceNode != null && eventSourceNode.hasNonNull("application")) ? eventSourceNode.get("application") : constants.getHeader("application");
                String eventApplicationNameType = null;
                // A "name" header, if present, fills the application name whenever the application
                // node lacks a non-null "name".
                if ((eventApplicationNode != null && eventApplicationNode.hasNonNull("name")) || (constants.hasHeader("name"))) {
                    JsonNode eventApplicationNameNode = (eventApplicationNode != null && eventApplicationNode.hasNonNull("name")) ? eventApplicationNode.get("name") : constants.getHeader("name");
                    eventApplicationNameType = eventApplicationNameNode.asText();
                }
                Version eventApplicationVersionType = null;
                if ((eventApplicationNode != null && eventApplicationNode.hasNonNull("version")) || (constants.hasHeader("version"))) {
                    JsonNode eventApplicationVersionNode = (eventApplicationNode != null && eventApplicationNode.hasNonNull("version")) ? eventApplicationNode.get("version") : constants.getHeader("version");
                    // Version parts are primitives that start at 0, so a part absent from both the
                    // node and the headers is passed to Version as 0.
                    int eventApplicationVersionMajorVersionType = 0;
                    if ((eventApplicationVersionNode != null && eventApplicationVersionNode.hasNonNull("majorVersion")) || (constants.hasHeader("majorVersion"))) {
                        JsonNode eventApplicationVersionMajorVersionNode = (eventApplicationVersionNode != null && eventApplicationVersionNode.hasNonNull("majorVersion")) ? eventApplicationVersionNode.get("majorVersion"): constants.getHeader("majorVersion");
                        // asInt on a node that cannot be read as an integer returns Jackson's
                        // default of 0, so malformed parts also become 0 rather than failing.
                        eventApplicationVersionMajorVersionType = eventApplicationVersionMajorVersionNode.asInt();
                    }
                    int eventApplicationVersionMinorVersionType = 0;
                    if ((eventApplicationVersionNode != null && eventApplicationVersionNode.hasNonNull("minorVersion")) || (constants.hasHeader("minorVersion"))) {
                        JsonNode eventApplicationVersionMinorVersionNode = (eventApplicationVersionNode != null && eventApplicationVersionNode.hasNonNull("minorVersion")) ? eventApplicationVersionNode.get("minorVersion"): constants.getHeader("minorVersion");
                        eventApplicationVersionMinorVersionType = eventApplicationVersionMinorVersionNode.asInt();
                    }
                    int eventApplicationVersionRevisionType = 0;
                    if ((eventApplicationVersionNode != null && eventApplicationVersionNode.hasNonNull("revision")) || (constants.hasHeader("revision"))) {
                        JsonNode eventApplicationVersionRevisionNode = (eventApplicationVersionNode != null && eventApplicationVersionNode.hasNonNull("revision")) ? eventApplicationVersionNode.get("revision"): constants.getHeader("revision");
                        eventApplicationVersionRevisionType = eventApplicationVersionRevisionNode.asInt();
                    }
                    int eventApplicationVersionBuildType = 0;
                    if ((eventApplicationVersionNode != null && eventApplicationVersionNode.hasNonNull("build")) || (constants.hasHeader("build"))) {
                        JsonNode eventApplicationVersionBuildNode = (eventApplicationVersionNode != null && eventApplicationVersionNode.hasNonNull("build")) ? eventApplicationVersionNode.get("build"): constants.getHeader("build");
                        eventApplicationVersionBuildType = eventApplicationVersionBuildNode.asInt();
                    }
                    // The version tag is a nested record inside version, resolved with the same
                    // node, header, registered-type and macro order.
                    VersionTag eventApplicationVersionVersionTagType = null;
                    if ((eventApplicationVersionNode != null && eventApplicationVersionNode.hasNonNull("versionTag")) || (constants.hasHeader("versionTag"))) {
                        JsonNode eventApplicationVersionVersionTagNode = (eventApplicationVersionNode != null && eventApplicationVersionNode.hasNonNull("versionTag")) ? eventApplicationVersionNode.get("versionTag") : constants.getHeader("versionTag");
                        VersionMeta eventApplicationVersionVersionTagTagTypeType = null;
                        if ((eventApplicationVersionVersionTagNode != null && eventApplicationVersionVersionTagNode.hasNonNull("tagType")) || (constants.hasHeader("tagType"))) {
                            JsonNode eventApplicationVersionVersionTagTagTypeNode = (eventApplicationVersionVersionTagNode != null && eventApplicationVersionVersionTagNode.hasNonNull("tagType")) ? eventApplicationVersionVersionTagNode.get("tagType"): constants.getHeader("tagType");
                            // The text is upper-cased in Locale.ROOT so matching does not depend
                            // on the JVM's default locale. A value that names no VersionMeta
                            // constant makes valueOf throw IllegalArgumentException, which aborts
                            // the whole parse.
                            eventApplicationVersionVersionTagTagTypeType = VersionMeta.valueOf(eventApplicationVersionVersionTagTagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        int eventApplicationVersionVersionTagTagIndexType = 0;
                        if ((eventApplicationVersionVersionTagNode != null && eventApplicationVersionVersionTagNode.hasNonNull("tagIndex")) || (constants.hasHeader("tagIndex"))) {
                            JsonNode eventApplicationVersionVersionTagTagIndexNode = (eventApplicationVersionVersionTagNode != null && eventApplicationVersionVersionTagNode.hasNonNull("tagIndex")) ? eventApplicationVersionVersionTagNode.get("tagIndex"): constants.getHeader("tagIndex");
                            eventApplicationVersionVersionTagTagIndexType = eventApplicationVersionVersionTagTagIndexNode.asInt();
                        }
                        // A VersionTag is built even when tagType stays null and tagIndex stays 0,
                        // as long as a versionTag node was found.
                        eventApplicationVersionVersionTagType = new VersionTag(eventApplicationVersionVersionTagTagTypeType, eventApplicationVersionVersionTagTagIndexType);
                    } else {
                        // The lookup key is "versionTag" alone, so one registered VersionTag
                        // serves both the application version and the tags version.
                        if (constants.hasType(VersionTag.class, "versionTag")) {
                            eventApplicationVersionVersionTagType = constants.getType(VersionTag.class, "versionTag");
                        }
                            else {
                            // Expansion receives the version node that would have contained
                            // versionTag; that node may itself have come from a header.
                            eventApplicationVersionVersionTagType = constants.expandMacro(VersionTag.class, eventApplicationVersionNode);
                        }
                    }

                    // Version is assembled from the four integer parts plus the resolved tag. For
                    // example, {"majorVersion":3,"minorVersion":1} with no headers gives 3, 1, 0,
                    // 0 and the tag from the fallback path.
                    eventApplicationVersionType = new Version(eventApplicationVersionMajorVersionType, eventApplicationVersionMinorVersionType, eventApplicationVersionRevisionType, eventApplicationVersionBuildType, eventApplicationVersionVersionTagType);
                } else {
                    if (constants.hasType(Version.class, "version")) {
                        eventApplicationVersionType = constants.getType(Version.class, "version");
                    }
                    else {
                        // The macro for a missing version is expanded against the application
                        // node.
                        eventApplicationVersionType = constants.expandMacro(Version.class, eventApplicationNode);
                    }
                }
                ApplicationType eventApplicationTypeType = null;
                if ((eventApplicationNode != null && eventApplicationNode.hasNonNull("type")) || (constants.hasHeader("type"))) {
                    JsonNode eventApplicationTypeNode = (eventApplicationNode != null && eventApplicationNode.hasNonNull("type")) ? eventApplicationNode.get("type") : constants.getHeader("type");
                    // Same upper-casing rule as the tag type: an unknown application type text
                    // throws from valueOf.
                    eventApplicationTypeType = ApplicationType.valueOf(eventApplicationTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                }
                // The three parts may each be null here; Application receives them as resolved.
                eventApplicationType = new Application(eventApplicationNameType, eventApplicationVersionType, eventApplicationTypeType);
            } else {
                if (constants.hasType(Application.class, "application")) {
                    eventApplicationType = constants.getType(Application.class, "application");
                }
                    else {
                    eventApplicationType = constants.expandMacro(Application.class, eventSourceNode);
                }
            }
            // UiSource pairs the resolved sender and application, whichever of the paths above
            // produced them.
            source = new UiSource(eventSenderType, eventApplicationType);
        } else {
            // Without any source node, a registered UiSource under "source" takes precedence over
            // macro expansion on the event itself.
            if (constants.hasType(UiSource.class, "source")) {
                source = constants.getType(UiSource.class, "source");
            }
                else {
                // The event passed here may be null when the caller supplied no event node.
                source = constants.expandMacro(UiSource.class, event);
            }
        }
        // Setting is skipped on null so that a missing source leaves the builder's default in
        // place instead of overwriting it.
        if (source != null) {
                builder.source(source);
            }
        TimeContext timeContext = null;
        // The time context follows the same event-then-header lookup, independent of how source
        // was resolved.
        if ((event != null && event.hasNonNull("timeContext")) || (constants.hasHeader("timeContext"))) {
            JsonNode eventTimeContextNode = (event != null && event.hasNonNull("timeContext")) ? event.get("timeContext") : constants.getHeader("timeContext");
            Timestamp eventTimeContextTimestampType = null;
            if ((eventTimeContextNode != null && eventTimeContextNode.hasNonNull("timestamp")) || (constants.hasHeader("timestamp"))) {
                JsonNode eventTimeContextTimestampNode = (eventTimeContextNode != null && eventTimeContextNode.hasNonNull("timestamp")) ? eventTimeContextNode.get("timestamp") : constants.getHeader("timestamp");
                // asLong reads the timestamp as a 64-bit number, and a node that cannot be read as
                // a number gives Jackson's default of 0.
                eventTimeContextTimestampType = new Timestamp(eventTimeContextTimestampNode.asLong());
            }
            TimeZone eventTimeContextTzType = null;
            if ((eventTimeContextNode != null && eventTimeContextNode.hasNonNull("tz")) || (constants.hasHeader("tz"))) {
                JsonNode eventTimeContextTzNode = (eventTimeContextNode != null && eventTimeContextNode.hasNonNull("tz")) ? eventTimeContextNode.get("tz") : constants.getHeader("tz");
                // The time zone is kept as the node's text, with no validation at this point.
                eventTimeContextTzType = new TimeZone(eventTimeContextTzNode.asText());
            }
            // TimeContext is built whenever a timeContext node exists, even if both parts are
            // null.
            timeContext = new TimeContext(eventTimeContextTimestampType, eventTimeContextTzType);
        } else {
            if (constants.hasType(TimeContext.class, "timeContext")) {
                timeContext = constants.getType(TimeContext.class, "timeContext");
            }
                else {
                timeContext = constants.expandMacro(TimeContext.class, event);
            }
        }
        if (timeContext != null) {
                builder.timeContext(timeContext);
            }
        EventTagType tags = null;
        // Tags are resolved like the other nested records. Their version sub-record repeats the
        // application version logic but starts from the tags node.
        if ((event != null && event.hasNonNull("tags")) || (constants.hasHeader("tags"))) {
            JsonNode eventTagsNode = (event != null && event.hasNonNull("tags")) ? event.get("tags") : constants.getHeader("tags");
            Version eventTagsVersionType = null;
            // A "version" header here is the same header that fed the application version when
            // that node lacked one.
            if ((eventTagsNode != null && eventTagsNode.hasNonNull("version")) || (constants.hasHeader("version"))) {
                JsonNode eventTagsVersionNode = (eventTagsNode != null && eventTagsNode.hasNonNull("version")) ? eventTagsNode.get("version") : constants.getHeader("version");
                int eventTagsVersionMajorVersionType = 0;
                if ((eventTagsVersionNode != null && eventTagsVersionNode.hasNonNull("majorVersion")) || (constants.hasHeader("majorVersion"))) {
                    JsonNode eventTagsVersionMajorVersionNode = (eventTagsVersionNode != null && eventTagsVersionNode.hasNonNull("majorVersion")) ? eventTagsVersionNode.get("majorVersion"): constants.getHeader("majorVersion");
                    eventTagsVersionMajorVersionType = eventTagsVersionMajorVersionNode.asInt();
                }
                int eventTagsVersionMinorVersionType = 0;
                if ((eventTagsVersionNode != null && eventTagsVersionNode.hasNonNull("minorVersion")) || (constants.hasHeader("minorVersion"))) {
                    JsonNode eventTagsVersionMinorVersionNode = (eventTagsVersionNode != null && eventTagsVersionNode.hasNonNull("minorVersion")) ? eventTagsVersionNode.get("minorVersion"): constants.getHeader("minorVersion");
                    eventTagsVersionMinorVersionType = eventTagsVersionMinorVersionNode.asInt();
                }
                int eventTagsVersionRevisionType = 0;
                if ((eventTagsVersionNode != null && eventTagsVersionNode.hasNonNull("revision")) || (constants.hasHeader("revision"))) {
                    JsonNode eventTagsVersionRevisionNode = (eventTagsVersionNode != null && eventTagsVersionNode.hasNonNull("revision")) ? eventTagsVersionNode.get("revision"): constants.getHeader("revision");
                    eventTagsVersionRevisionType = eventTagsVersionRevisionNode.asInt();
                }
                int eventTagsVersionBuildType = 0;
                if ((eventTagsVersionNode != null && eventTagsVersionNode.hasNonNull("build")) || (constants.hasHeader("build"))) {
                    JsonNode eventTagsVersionBuildNode = (eventTagsVersionNode != null && eventTagsVersionNode.hasNonNull("build")) ? eventTagsVersionNode.get("build"): constants.getHeader("build");
                    eventTagsVersionBuildType = eventTagsVersionBuildNode.asInt();
                }
                // The version tag under tags is resolved exactly as under application, including
                // the shared "versionTag" registered type.
                VersionTag eventTagsVersionVersionTagType = null;
                if ((eventTagsVersionNode != null && eventTagsVersionNode.hasNonNull("versionTag")) || (constants.hasHeader("versionTag"))) {
                    JsonNode eventTagsVersionVersionTagNode = (eventTagsVersionNode != null && eventTagsVersionNode.hasNonNull("versionTag")) ? eventTagsVersionNode.get("versionTag") : constants.getHeader("versionTag");
                    VersionMeta eventTagsVersionVersionTagTagTypeType = null;
                    if ((eventTagsVersionVersionTagNode != null && eventTagsVersionVersionTagNode.hasNonNull("tagType")) || (constants.hasHeader("tagType"))) {
                        JsonNode eventTagsVersionVersionTagTagTypeNode = (eventTagsVersionVersionTagNode != null && eventTagsVersionVersionTagNode.hasNonNull("tagType")) ? eventTagsVersionVersionTagNode.get("tagType"): constants.getHeader("tagType");
                        eventTagsVersionVersionTagTagTypeType = VersionMeta.valueOf(eventTagsVersionVersionTagTagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int eventTagsVersionVersionTagTagIndexType = 0;
                    if ((eventTagsVersionVersionTagNode != null && eventTagsVersionVersionTagNode.hasNonNull("tagIndex")) || (constants.hasHeader("tagIndex"))) {
                        JsonNode eventTagsVersionVersionTagTagIndexNode = (eventTagsVersionVersionTagNode != null && eventTagsVersionVersionTagNode.hasNonNull("tagIndex")) ? eventTagsVersionVersionTagNode.get("tagIndex"): constants.getHeader("tagIndex");
                        eventTagsVersionVersionTagTagIndexType = eventTagsVersionVersionTagTagIndexNode.asInt();
                    }
                    eventTagsVersionVersionTagType = new VersionTag(eventTagsVersionVersionTagTagTypeType, eventTagsVersionVersionTagTagIndexType);
                } else {
                    if (constants.hasType(VersionTag.class, "versionTag")) {
                        eventTagsVersionVersionTagType = constants.getType(VersionTag.class, "versionTag");
                    }
                        else {
                        eventTagsVersionVersionTagType = constants.expandMacro(VersionTag.class, eventTagsVersionNode);
                    }
                }

                // Zero defaults apply here too, so an empty version object yields Version(0, 0, 0,
                // 0, tag).
                eventTagsVersionType = new Version(eventTagsVersionMajorVersionType, eventTagsVersionMinorVersionType, eventTagsVersionRevisionType, eventTagsVersionBuildType, eventTagsVersionVersionTagType);
            } else {
                if (constants.hasType(Version.class, "version")) {
                    eventTagsVersionType = constants.getType(Version.class, "version");
                }
                else {
                    eventTagsVersionType = constants.expandMacro(Version.class, eventTagsNode);
                }
            }
            // Starts at false, so a tags record without "deprecated" is marked as not deprecated.
            boolean eventTagsDeprecatedType = false;
            if ((eventTagsNode != null && eventTagsNode.hasNonNull("deprecated")) || (constants.hasHeader("deprecated"))) {
                JsonNode eventTagsDeprecatedNode = (eventTagsNode != null && eventTagsNode.hasNonNull("deprecated")) ? eventTagsNode.get("deprecated") : constants.getHeader("deprecated");
                // asBoolean returns Jackson's default of false for a node it cannot read as a
                // boolean.
                eventTagsDeprecatedType = eventTagsDeprecatedNode.asBoolean();
            }
            EventPriority eventTagsPriorityType = null;
            if ((eventTagsNode != null && eventTagsNode.hasNonNull("priority")) || (constants.hasHeader("priority"))) {
                JsonNode eventTagsPriorityNode = (eventTagsNode != null && eventTagsNode.hasNonNull("priority")) ? eventTagsNode.get("priority") : constants.getHeader("priority");
                // Priority is read as an int before wrapping, so a missing or unreadable number
                // gives a priority of 0 only when the key exists; otherwise priority stays null.
                eventTagsPriorityType = new EventPriority(eventTagsPriorityNode.asInt());
            }
            // EventTagType receives the version, the deprecated flag and the priority as resolved
            // above.
            tags = new EventTagType(eventTagsVersionType, eventTagsDeprecatedType, eventTagsPriorityType);
        } else {
            if (constants.hasType(EventTagType.class, "tags")) {
                tags = constants.getType(EventTagType.class, "tags");
            }
                else {
                tags = constants.expandMacro(EventTagType.class, event);
            }
        }
        if (tags != null) {
                builder.tags(tags);
            }
        // Scalar top-level fields have no registered-type or macro fallback: only the event node
        // and the header are consulted.
        long sequenceNumber = 0;
        if ((event != null && event.hasNonNull("sequenceNumber")) || (constants.hasHeader("sequenceNumber"))) {
            JsonNode eventSequenceNumberNode = (event != null && event.hasNonNull("sequenceNumber")) ? event.get("sequenceNumber") : constants.getHeader("sequenceNumber");
            // A header node is read the same way as an event node, so a numeric "sequenceNumber"
            // header fills events that lack one.
            sequenceNumber = eventSequenceNumberNode.asLong();
        }
        // Zero is treated as absent. An explicit "sequenceNumber":0 is therefore indistinguishable
        // from a missing one and leaves the builder default.
        if (sequenceNumber != 0L) {
                builder.sequenceNumber(sequenceNumber);
            }
        MordaCardType cardType = null;
        if ((event != null && event.hasNonNull("cardType")) || (constants.hasHeader("cardType"))) {
            JsonNode eventCardTypeNode = (event != null && event.hasNonNull("cardType")) ? event.get("cardType") : constants.getHeader("cardType");
            // Case-insensitive match against MordaCardType names via upper-casing in Locale.ROOT;
            // text matching no constant throws IllegalArgumentException.
            cardType = MordaCardType.valueOf(eventCardTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (cardType != null) {
                builder.cardType(cardType);
            }
        // Defaults to false and, like the sequence number, is forwarded only when true.
        boolean scrollable = false;
        if ((event != null && event.hasNonNull("scrollable")) || (constants.hasHeader("scrollable"))) {
            JsonNode eventScrollableNode = (event != null && event.hasNonNull("scrollable")) ? event.get("scrollable") : constants.getHeader("scrollable");
            // A "scrollable" node that asBoolean cannot read as true yields false, which then does
            // not reach the builder.
            scrollable = eventScrollableNode.asBoolean();
        }
        // Only true is passed on, so false from the event and a missing key both leave the
        // builder's default.
        if (scrollable != false) {
                builder.scrollable(scrollable);
            }
        // The id stays null unless the event or a header supplies a non-null "id".
        String id = null;
        if ((event != null && event.hasNonNull("id")) || (constants.hasHeader("id"))) {
            JsonNode eventIdNode = (event != null && event.hasNonNull("id")) ? event.get("id") : constants.getHeader("id");
            id = eventIdNode.asText();
        }
        // An empty string still counts as present here, because only null is filtered out.
        if (id != null) {
                builder.id(id);
            }
        // Whatever checks the builder applies happen in build(); the result is returned as a
        // BaseEvent.
        return builder.build();
  }
}
