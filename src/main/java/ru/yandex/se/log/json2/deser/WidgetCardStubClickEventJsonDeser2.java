/*
 * Builds a WidgetCardStubClickEvent from a Jackson JSON tree in one static pass, assembling nested
 * value objects (UiSource with its UserId and Application, TimeContext, and EventTagType with its
 * Version and VersionTag) plus several enum and numeric fields. Every field is resolved the same
 * way: the value in the current JSON object if present and non-null, otherwise a ParsingHelper
 * header with the same bare key, and for composite types found in neither place, an object from
 * helper.getType or else helper.expandMacro on the parent node. Headers are keyed by leaf name
 * only, so one header such as "version" can feed both source.application.version and tags.version.
 * Top-level values go to the builder only when set, so the builder's own defaults cover whatever
 * is missing.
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
import ru.yandex.se.log.WidgetCardStubClickEvent$Builder;
import ru.yandex.se.log.WidgetCardType;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.YandexUserId;

/**
 * Stateless holder for the parse method; it keeps no fields, so all state lives in the local
 * builder and the helper passed in.
 */
public class WidgetCardStubClickEventJsonDeser2 {

    /**
     * Node may be null, in which case every value comes from helper headers, registered types or
     * macro expansion; helper is dereferenced unconditionally and so must not be null. An enum
     * text that matches no constant makes valueOf throw IllegalArgumentException, which propagates
     * out and aborts the whole event.
     */
    public static BaseEvent parseWidgetCardStubClickEvent(final JsonNode node, final ParsingHelper helper) {
        // A fresh builder per call; fields are pushed into it one by one below and it is built
        // only at the very end, so a thrown exception leaves no partial event behind.
        final WidgetCardStubClickEvent$Builder builder = new WidgetCardStubClickEvent$Builder();

        UiSource __field_source = null;
        // hasNonNull is false both for a missing key and for an explicit JSON null, so {"source":
        // null} falls through to the "source" header exactly as an absent key would.
        if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
            // The node check is repeated here so that when both the JSON object and a header carry
            // "source", the JSON value wins and the header is only a fallback.
            final JsonNode source_node = (node != null && node.hasNonNull("source")) ? node.get("source") : helper.getHeader("source");

            UserId __field_source_sender = null;
            // From here on, lookups run against source_node, which may itself be the header node,
            // so a header-supplied source still has its children read from it before per-field
            // headers are tried.
            if ((source_node != null && source_node.hasNonNull("sender")) || helper.hasHeader("sender")) {
                final JsonNode source_sender_node = (source_node != null && source_node.hasNonNull("sender")) ? source_node.get("sender") : helper.getHeader("sender");

                // Each identifier is taken with asText and wrapped in its own id type; an id that
                // is found nowhere stays null and is passed as null into the UserId constructor.
                UniversalUserId __field_source_sender_uuid = null;
                if ((source_sender_node != null && source_sender_node.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    final JsonNode uuid_node = (source_sender_node != null && source_sender_node.hasNonNull("uuid")) ? source_sender_node.get("uuid") : helper.getHeader("uuid");
                    __field_source_sender_uuid = new UniversalUserId(uuid_node.asText());
                }
                YandexUserId __field_source_sender_yuid = null;
                if ((source_sender_node != null && source_sender_node.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    final JsonNode yuid_node = (source_sender_node != null && source_sender_node.hasNonNull("yuid")) ? source_sender_node.get("yuid") : helper.getHeader("yuid");
                    __field_source_sender_yuid = new YandexUserId(yuid_node.asText());
                }
                PlatformId __field_source_sender_pid = null;
                if ((source_sender_node != null && source_sender_node.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    final JsonNode pid_node = (source_sender_node != null && source_sender_node.hasNonNull("pid")) ? source_sender_node.get("pid") : helper.getHeader("pid");
                    __field_source_sender_pid = new PlatformId(pid_node.asText());
                }
                DeviceId __field_source_sender_did = null;
                if ((source_sender_node != null && source_sender_node.hasNonNull("did")) || helper.hasHeader("did")) {
                    final JsonNode did_node = (source_sender_node != null && source_sender_node.hasNonNull("did")) ? source_sender_node.get("did") : helper.getHeader("did");
                    __field_source_sender_did = new DeviceId(did_node.asText());
                }
                FlashId __field_source_sender_fuid = null;
                if ((source_sender_node != null && source_sender_node.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    final JsonNode fuid_node = (source_sender_node != null && source_sender_node.hasNonNull("fuid")) ? source_sender_node.get("fuid") : helper.getHeader("fuid");
                    __field_source_sender_fuid = new FlashId(fuid_node.asText());
                }
                PlatformId2 __field_source_sender_pid2 = null;
                if ((source_sender_node != null && source_sender_node.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    final JsonNode pid2_node = (source_sender_node != null && source_sender_node.hasNonNull("pid2")) ? source_sender_node.get("pid2") : helper.getHeader("pid2");
                    __field_source_sender_pid2 = new PlatformId2(pid2_node.asText());
                }
                // A UserId is constructed whenever a sender object or header exists, even if it
                // lacks every id, so {"sender": {}} yields a UserId of six nulls rather than going
                // to the type or macro fallback.
                __field_source_sender = new UserId(__field_source_sender_uuid, __field_source_sender_yuid, __field_source_sender_pid, __field_source_sender_did, __field_source_sender_fuid, __field_source_sender_pid2);
            } else {
                // Fallback order for a missing composite: an object registered on the helper under
                // the type and field name first, then expandMacro on the enclosing source node,
                // not on the missing sender node.
                if (helper.hasType(UserId.class, "sender"))
                    __field_source_sender = helper.getType(UserId.class, "sender");
                else
                    __field_source_sender = helper.expandMacro(UserId.class, source_node);
            }

            Application __field_source_application = null;
            // Application follows the same three-way resolution as sender; its result does not
            // depend on whether sender came from JSON, a header or the fallback.
            if ((source_node != null && source_node.hasNonNull("application")) || helper.hasHeader("application")) {
                final JsonNode source_application_node = (source_node != null && source_node.hasNonNull("application")) ? source_node.get("application") : helper.getHeader("application");

                // Name stays null when absent; unlike the composites, plain strings have no type
                // or macro fallback.
                String __field_source_application_name = null;
                if ((source_application_node != null && source_application_node.hasNonNull("name")) || helper.hasHeader("name")) {
                    final JsonNode name_node = (source_application_node != null && source_application_node.hasNonNull("name")) ? source_application_node.get("name") : helper.getHeader("name");
                    __field_source_application_name = name_node.asText();
                }
                Version __field_source_application_version = null;
                if ((source_application_node != null && source_application_node.hasNonNull("version")) || helper.hasHeader("version")) {
                    final JsonNode version_node = (source_application_node != null && source_application_node.hasNonNull("version")) ? source_application_node.get("version") : helper.getHeader("version");

                    // Numeric parts default to 0 when neither the version object nor a header
                    // supplies them, and asInt also yields 0 for text that is not a number.
                    // Example: {"majorVersion": 3, "minorVersion": 1} with no revision or build
                    // headers gives Version(3, 1, 0, 0, tag).
                    int __field_source_application_version_majorVersion = 0;
                    if ((version_node != null && version_node.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        final JsonNode majorVersion_node = (version_node != null && version_node.hasNonNull("majorVersion")) ? version_node.get("majorVersion") : helper.getHeader("majorVersion");
                        // The "majorVersion" header key is shared with the tags.version block
                        // further down, so one header fills both versions when neither JSON object
                        // has the key.
                        __field_source_application_version_majorVersion = majorVersion_node.asInt();
                    }
                    int __field_source_application_version_minorVersion = 0;
                    if ((version_node != null && version_node.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        final JsonNode minorVersion_node = (version_node != null && version_node.hasNonNull("minorVersion")) ? version_node.get("minorVersion") : helper.getHeader("minorVersion");
                        __field_source_application_version_minorVersion = minorVersion_node.asInt();
                    }
                    int __field_source_application_version_revision = 0;
                    if ((version_node != null && version_node.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        final JsonNode revision_node = (version_node != null && version_node.hasNonNull("revision")) ? version_node.get("revision") : helper.getHeader("revision");
                        __field_source_application_version_revision = revision_node.asInt();
                    }
                    int __field_source_application_version_build = 0;
                    if ((version_node != null && version_node.hasNonNull("build")) || helper.hasHeader("build")) {
                        final JsonNode build_node = (version_node != null && version_node.hasNonNull("build")) ? version_node.get("build") : helper.getHeader("build");
                        __field_source_application_version_build = build_node.asInt();
                    }
                    VersionTag __field_source_application_version_versionTag = null;
                    if ((version_node != null && version_node.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        final JsonNode versionTag_node = (version_node != null && version_node.hasNonNull("versionTag")) ? version_node.get("versionTag") : helper.getHeader("versionTag");

                        // A VersionTag found in JSON or headers is assembled from tagType and
                        // tagIndex; a missing tagType stays null and a missing tagIndex becomes 0.
                        VersionMeta __field_source_application_version_versionTag_tagType = null;
                        if ((versionTag_node != null && versionTag_node.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            final JsonNode tagType_node = (versionTag_node != null && versionTag_node.hasNonNull("tagType")) ? versionTag_node.get("tagType") : helper.getHeader("tagType");
                            // Text is upper-cased with Locale.ROOT before valueOf so lowercase
                            // input matches upper-case constant names regardless of the default
                            // locale; for instance "abc" is looked up as "ABC". Any text still not
                            // matching a constant throws.
                            __field_source_application_version_versionTag_tagType = VersionMeta.valueOf(tagType_node.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        int __field_source_application_version_versionTag_tagIndex = 0;
                        if ((versionTag_node != null && versionTag_node.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            final JsonNode tagIndex_node = (versionTag_node != null && versionTag_node.hasNonNull("tagIndex")) ? versionTag_node.get("tagIndex") : helper.getHeader("tagIndex");
                            __field_source_application_version_versionTag_tagIndex = tagIndex_node.asInt();
                        }
                        __field_source_application_version_versionTag = new VersionTag(__field_source_application_version_versionTag_tagType, __field_source_application_version_versionTag_tagIndex);
                    } else {
                        // With no versionTag anywhere, the registered VersionTag or the macro
                        // expansion of the version node is used instead.
                        if (helper.hasType(VersionTag.class, "versionTag"))
                            __field_source_application_version_versionTag = helper.getType(VersionTag.class, "versionTag");
                        else
                            __field_source_application_version_versionTag = helper.expandMacro(VersionTag.class, version_node);
                    }
                    // Arguments follow the constructor order major, minor, revision, build, tag;
                    // reordering them would silently swap the numeric parts.
                    __field_source_application_version = new Version(__field_source_application_version_majorVersion, __field_source_application_version_minorVersion, __field_source_application_version_revision, __field_source_application_version_build, __field_source_application_version_versionTag);
                } else {
                    // Missing version falls back to a registered Version, then to expandMacro on
                    // the application node.
                    if (helper.hasType(Version.class, "version"))
                        __field_source_application_version = helper.getType(Version.class, "version");
                    else
                        __field_source_application_version = helper.expandMacro(Version.class, source_application_node);
                }
                ApplicationType __field_source_application_type = null;
                if ((source_application_node != null && source_application_node.hasNonNull("type")) || helper.hasHeader("type")) {
                    final JsonNode type_node = (source_application_node != null && source_application_node.hasNonNull("type")) ? source_application_node.get("type") : helper.getHeader("type");
                    // Application type uses the same upper-casing enum lookup; an absent type
                    // leaves null.
                    __field_source_application_type = ApplicationType.valueOf(type_node.asText().toUpperCase(java.util.Locale.ROOT));
                }
                __field_source_application = new Application(__field_source_application_name, __field_source_application_version, __field_source_application_type);
            } else {
                // Missing application falls back to a registered Application, then to expandMacro
                // on the source node.
                if (helper.hasType(Application.class, "application"))
                    __field_source_application = helper.getType(Application.class, "application");
                else
                    __field_source_application = helper.expandMacro(Application.class, source_node);
            }
            // UiSource is built whenever a source object or header exists, combining whatever
            // sender and application were resolved, nulls included.
            __field_source = new UiSource(__field_source_sender, __field_source_application);
        } else {
            // At the top level the macro fallback receives the event node itself, which may be
            // null when the method was called without one.
            if (helper.hasType(UiSource.class, "source"))
                __field_source = helper.getType(UiSource.class, "source");
            else
                __field_source = helper.expandMacro(UiSource.class, node);
        }
        // Only a non-null source reaches the builder, so a null from getType or expandMacro leaves
        // the builder's own default for source untouched.
        if (__field_source != null) {
            builder.source(__field_source);
        }
        // TimeContext follows the same pattern as source: JSON object, then "timeContext" header,
        // then registered type, then macro on the event node.
        TimeContext __field_timeContext = null;
        if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            final JsonNode timeContext_node = (node != null && node.hasNonNull("timeContext")) ? node.get("timeContext") : helper.getHeader("timeContext");

            Timestamp __field_timeContext_timestamp = null;
            if ((timeContext_node != null && timeContext_node.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                final JsonNode timestamp_node = (timeContext_node != null && timeContext_node.hasNonNull("timestamp")) ? timeContext_node.get("timestamp") : helper.getHeader("timestamp");
                // Timestamp is read with asLong so values beyond int range survive; a missing
                // timestamp stays null rather than 0.
                __field_timeContext_timestamp = new Timestamp(timestamp_node.asLong());
            }
            TimeZone __field_timeContext_tz = null;
            if ((timeContext_node != null && timeContext_node.hasNonNull("tz")) || helper.hasHeader("tz")) {
                final JsonNode tz_node = (timeContext_node != null && timeContext_node.hasNonNull("tz")) ? timeContext_node.get("tz") : helper.getHeader("tz");
                // Timezone is passed through as text without validation at this point.
                __field_timeContext_tz = new TimeZone(tz_node.asText());
            }
            // As with UiSource, a TimeContext is created even when both of its parts are null, as
            // long as the timeContext object or header exists.
            __field_timeContext = new TimeContext(__field_timeContext_timestamp, __field_timeContext_tz);
        } else {
            if (helper.hasType(TimeContext.class, "timeContext"))
                __field_timeContext = helper.getType(TimeContext.class, "timeContext");
            else
                __field_timeContext = helper.expandMacro(TimeContext.class, node);
        }
        if (__field_timeContext != null) {
            builder.timeContext(__field_timeContext);
        }
        // Tags carry their own Version, deprecated flag and priority, resolved with the same
        // node-then-header-then-fallback chain.
        EventTagType __field_tags = null;
        if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            final JsonNode tags_node = (node != null && node.hasNonNull("tags")) ? node.get("tags") : helper.getHeader("tags");

            Version __field_tags_version = null;
            // This repeats the application version parsing against tags_node; since header keys
            // are bare leaf names, "version", "majorVersion", "versionTag" and so on are the same
            // headers consulted above.
            if ((tags_node != null && tags_node.hasNonNull("version")) || helper.hasHeader("version")) {
                final JsonNode version_node = (tags_node != null && tags_node.hasNonNull("version")) ? tags_node.get("version") : helper.getHeader("version");

                int __field_tags_version_majorVersion = 0;
                if ((version_node != null && version_node.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    final JsonNode majorVersion_node = (version_node != null && version_node.hasNonNull("majorVersion")) ? version_node.get("majorVersion") : helper.getHeader("majorVersion");
                    __field_tags_version_majorVersion = majorVersion_node.asInt();
                }
                int __field_tags_version_minorVersion = 0;
                if ((version_node != null && version_node.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    final JsonNode minorVersion_node = (version_node != null && version_node.hasNonNull("minorVersion")) ? version_node.get("minorVersion") : helper.getHeader("minorVersion");
                    __field_tags_version_minorVersion = minorVersion_node.asInt();
                }
                int __field_tags_version_revision = 0;
                if ((version_node != null && version_node.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    final JsonNode revision_node = (version_node != null && version_node.hasNonNull("revision")) ? version_node.get("revision") : helper.getHeader("revision");
                    __field_tags_version_revision = revision_node.asInt();
                }
                int __field_tags_version_build = 0;
                if ((version_node != null && version_node.hasNonNull("build")) || helper.hasHeader("build")) {
                    final JsonNode build_node = (version_node != null && version_node.hasNonNull("build")) ? version_node.get("build") : helper.getHeader("build");
                    __field_tags_version_build = build_node.asInt();
                }
                VersionTag __field_tags_version_versionTag = null;
                if ((version_node != null && version_node.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    final JsonNode versionTag_node = (version_node != null && version_node.hasNonNull("versionTag")) ? version_node.get("versionTag") : helper.getHeader("versionTag");

                    VersionMeta __field_tags_version_versionTag_tagType = null;
                    if ((versionTag_node != null && versionTag_node.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        final JsonNode tagType_node = (versionTag_node != null && versionTag_node.hasNonNull("tagType")) ? versionTag_node.get("tagType") : helper.getHeader("tagType");
                        __field_tags_version_versionTag_tagType = VersionMeta.valueOf(tagType_node.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int __field_tags_version_versionTag_tagIndex = 0;
                    if ((versionTag_node != null && versionTag_node.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        final JsonNode tagIndex_node = (versionTag_node != null && versionTag_node.hasNonNull("tagIndex")) ? versionTag_node.get("tagIndex") : helper.getHeader("tagIndex");
                        __field_tags_version_versionTag_tagIndex = tagIndex_node.asInt();
                    }
                    __field_tags_version_versionTag = new VersionTag(__field_tags_version_versionTag_tagType, __field_tags_version_versionTag_tagIndex);
                } else {
                    // Missing versionTag under tags falls back to a registered VersionTag, then to
                    // expandMacro on this version node.
                    if (helper.hasType(VersionTag.class, "versionTag"))
                        __field_tags_version_versionTag = helper.getType(VersionTag.class, "versionTag");
                    else
                        __field_tags_version_versionTag = helper.expandMacro(VersionTag.class, version_node);
                }
                // Version for tags is built with the same argument order as the application
                // version above.
                __field_tags_version = new Version(__field_tags_version_majorVersion, __field_tags_version_minorVersion, __field_tags_version_revision, __field_tags_version_build, __field_tags_version_versionTag);
            } else {
                // Missing tags version falls back to a registered Version, then to expandMacro on
                // tags_node.
                if (helper.hasType(Version.class, "version"))
                    __field_tags_version = helper.getType(Version.class, "version");
                else
                    __field_tags_version = helper.expandMacro(Version.class, tags_node);
            }
            // Deprecated is a primitive defaulting to false, so a tag block that never mentions it
            // is indistinguishable from an explicit false.
            boolean __field_tags_deprecated = false;
            if ((tags_node != null && tags_node.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                final JsonNode deprecated_node = (tags_node != null && tags_node.hasNonNull("deprecated")) ? tags_node.get("deprecated") : helper.getHeader("deprecated");
                // Jackson's asBoolean on a text node accepts "true" as true and gives false for
                // anything it cannot read as true.
                __field_tags_deprecated = deprecated_node.asBoolean();
            }
            EventPriority __field_tags_priority = null;
            if ((tags_node != null && tags_node.hasNonNull("priority")) || helper.hasHeader("priority")) {
                final JsonNode priority_node = (tags_node != null && tags_node.hasNonNull("priority")) ? tags_node.get("priority") : helper.getHeader("priority");
                // Priority is an int wrapped in EventPriority; absent priority leaves null, not a
                // zero-priority object.
                __field_tags_priority = new EventPriority(priority_node.asInt());
            }
            // EventTagType is created whenever a tags object or header exists, combining the
            // resolved version, flag and priority.
            __field_tags = new EventTagType(__field_tags_version, __field_tags_deprecated, __field_tags_priority);
        } else {
            // Missing tags fall back to a registered EventTagType, then to expandMacro on the
            // event node.
            if (helper.hasType(EventTagType.class, "tags"))
                __field_tags = helper.getType(EventTagType.class, "tags");
            else
                __field_tags = helper.expandMacro(EventTagType.class, node);
        }
        if (__field_tags != null) {
            builder.tags(__field_tags);
        }
        // Sequence number has no type or macro fallback: it comes from JSON or the header, else
        // stays 0.
        long __field_sequenceNumber = 0L;
        if ((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            final JsonNode sequenceNumber_node = (node != null && node.hasNonNull("sequenceNumber")) ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            // Long is used so sequence numbers above int range are kept intact.
            __field_sequenceNumber = sequenceNumber_node.asLong();
        }
        // Zero doubles as the not-found marker, so an explicit "sequenceNumber": 0 is never passed
        // to the builder and the builder keeps its own default.
        if (__field_sequenceNumber != 0L) {
            builder.sequenceNumber(__field_sequenceNumber);
        }
        // Scope, size and widgetCardType are plain enums: JSON value or header only, with no
        // registered-type or macro fallback, and null when absent.
        ScopeType __field_scope = null;
        if ((node != null && node.hasNonNull("scope")) || helper.hasHeader("scope")) {
            final JsonNode scope_node = (node != null && node.hasNonNull("scope")) ? node.get("scope") : helper.getHeader("scope");
            // Upper-cased with Locale.ROOT before valueOf, so input like "abc" resolves the
            // constant "ABC" and unknown text throws.
            __field_scope = ScopeType.valueOf(scope_node.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (__field_scope != null) {
            builder.scope(__field_scope);
        }
        // Widget size uses the same upper-casing enum lookup as scope and is forwarded only when
        // found.
        WidgetSize __field_size = null;
        if ((node != null && node.hasNonNull("size")) || helper.hasHeader("size")) {
            final JsonNode size_node = (node != null && node.hasNonNull("size")) ? node.get("size") : helper.getHeader("size");
            __field_size = WidgetSize.valueOf(size_node.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (__field_size != null) {
            builder.size(__field_size);
        }
        // Card type resolution mirrors size; it is the last field read, so an exception here still
        // discards everything parsed before it.
        WidgetCardType __field_widgetCardType = null;
        if ((node != null && node.hasNonNull("widgetCardType")) || helper.hasHeader("widgetCardType")) {
            final JsonNode widgetCardType_node = (node != null && node.hasNonNull("widgetCardType")) ? node.get("widgetCardType") : helper.getHeader("widgetCardType");
            __field_widgetCardType = WidgetCardType.valueOf(widgetCardType_node.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (__field_widgetCardType != null) {
            builder.widgetCardType(__field_widgetCardType);
        }

        // Built only after every field has been pushed; any required-field checks are left to the
        // builder.
        return builder.build();
    }
}
