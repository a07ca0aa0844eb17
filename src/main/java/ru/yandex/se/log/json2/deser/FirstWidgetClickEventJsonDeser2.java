/*
 * Builds a first-widget-click event from a Jackson JSON tree, filling four nested object fields
 * (source, timeContext, tags) and one numeric field (sequenceNumber) through a builder. Each value
 * is looked up first in the JSON node, then in a helper header stored under the field's bare leaf
 * name, and object-typed fields may further fall back to a typed value registered on the helper or
 * to the helper's macro expansion of the parent node. The same lookup pattern repeats at every
 * nesting level, so sub-fields of a header-supplied object are themselves resolved against that
 * header node and then against headers again. Results are set on the builder only when they are
 * non-null or, for the sequence number, non-zero, and the builder produces the returned event.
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
import ru.yandex.se.log.FirstWidgetClickEvent$Builder;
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
 * Stateless holder for a single static parse routine; all lookup state comes from the node and
 * helper passed in.
 */
public class FirstWidgetClickEventJsonDeser2 {

    /**
     * Resolves the event field by field in the fixed order source, timeContext, tags,
     * sequenceNumber, each with the same precedence: a non-null JSON member, then a helper header
     * of the same leaf name, then, for object types only, helper.hasType/getType and finally
     * helper.expandMacro. The node may be null, since every access is guarded, in which case only
     * helper headers, typed values and macros can supply data. Enum names that match no constant
     * make valueOf throw IllegalArgumentException, which this method does not catch.
     */
    public static BaseEvent parseFirstWidgetClickEvent(JsonNode node, ParsingHelper helper) {
        // A fresh builder per call; its setters are called only for values that resolved to
        // something meaningful, so omitted fields keep whatever the builder defaults to.
        final FirstWidgetClickEvent$Builder b_FirstWidgetClickEvent = new FirstWidgetClickEvent$Builder();

        final ApplicationSource value_source;
        // Java binds && tighter than ||, so this reads (node non-null and has a non-null "source")
        // or the helper has a "source" header, letting a header stand in even when the node is
        // null.
        if (node != null && node.hasNonNull("source") || helper.hasHeader("source")) {
            // The JSON member wins over the header when both exist; the header is used only when
            // the node lacks the member or holds JSON null there.
            JsonNode node_source = node != null && node.hasNonNull("source") ? node.get("source") : helper.getHeader("source");

            final UserId value_source_sender;
            // Header keys are leaf names, not paths, so a "sender" header supplies the sender
            // object regardless of where it would sit in the tree.
            if (node_source != null && node_source.hasNonNull("sender") || helper.hasHeader("sender")) {
                JsonNode node_source_sender = node_source != null && node_source.hasNonNull("sender") ? node_source.get("sender") : helper.getHeader("sender");

                final UniversalUserId value_source_sender_uuid;
                // Example: sender {"uuid":"u1"} with a helper header "yuid" of "y1" yields uuid
                // "u1" from the node and yuid "y1" from the header; the other four ids stay null
                // unless headers exist for them.
                if (node_source_sender != null && node_source_sender.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                    JsonNode node_source_sender_uuid = node_source_sender != null && node_source_sender.hasNonNull("uuid") ? node_source_sender.get("uuid") : helper.getHeader("uuid");
                    // asText gives the member's text form, so a numeric uuid such as 42 becomes
                    // the string "42" before wrapping.
                    value_source_sender_uuid = new UniversalUserId(node_source_sender_uuid.asText());
                } else {
                    // A missing id is passed on as null rather than skipped; UserId receives all
                    // six slots positionally.
                    value_source_sender_uuid = null;
                }

                final YandexUserId value_source_sender_yuid;
                if (node_source_sender != null && node_source_sender.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                    JsonNode node_source_sender_yuid = node_source_sender != null && node_source_sender.hasNonNull("yuid") ? node_source_sender.get("yuid") : helper.getHeader("yuid");
                    value_source_sender_yuid = new YandexUserId(node_source_sender_yuid.asText());
                } else {
                    value_source_sender_yuid = null;
                }

                final PlatformId value_source_sender_pid;
                if (node_source_sender != null && node_source_sender.hasNonNull("pid") || helper.hasHeader("pid")) {
                    JsonNode node_source_sender_pid = node_source_sender != null && node_source_sender.hasNonNull("pid") ? node_source_sender.get("pid") : helper.getHeader("pid");
                    value_source_sender_pid = new PlatformId(node_source_sender_pid.asText());
                } else {
                    value_source_sender_pid = null;
                }

                final DeviceId value_source_sender_did;
                if (node_source_sender != null && node_source_sender.hasNonNull("did") || helper.hasHeader("did")) {
                    JsonNode node_source_sender_did = node_source_sender != null && node_source_sender.hasNonNull("did") ? node_source_sender.get("did") : helper.getHeader("did");
                    value_source_sender_did = new DeviceId(node_source_sender_did.asText());
                } else {
                    value_source_sender_did = null;
                }

                final FlashId value_source_sender_fuid;
                if (node_source_sender != null && node_source_sender.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                    JsonNode node_source_sender_fuid = node_source_sender != null && node_source_sender.hasNonNull("fuid") ? node_source_sender.get("fuid") : helper.getHeader("fuid");
                    value_source_sender_fuid = new FlashId(node_source_sender_fuid.asText());
                } else {
                    value_source_sender_fuid = null;
                }

                final PlatformId2 value_source_sender_pid2;
                if (node_source_sender != null && node_source_sender.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                    JsonNode node_source_sender_pid2 = node_source_sender != null && node_source_sender.hasNonNull("pid2") ? node_source_sender.get("pid2") : helper.getHeader("pid2");
                    value_source_sender_pid2 = new PlatformId2(node_source_sender_pid2.asText());
                } else {
                    value_source_sender_pid2 = null;
                }

                // Argument order must match the UserId constructor's parameter order, since all
                // six are passed positionally and several share the same wrapped-string shape.
                value_source_sender = new UserId(
                        value_source_sender_uuid,
                        value_source_sender_yuid,
                        value_source_sender_pid,
                        value_source_sender_did,
                        value_source_sender_fuid,
                        value_source_sender_pid2);

            } else {
                // Reached only when neither the node nor a header supplied "sender": a typed
                // UserId registered on the helper under that name takes priority over macro
                // expansion.
                if (helper.hasType(UserId.class, "sender")) {
                    value_source_sender = helper.getType(UserId.class, "sender");
                } else {
                    // The macro is expanded from the parent source node, which may be null here
                    // when the source itself came from a node-less header path.
                    value_source_sender = helper.expandMacro(UserId.class, node_source);
                }
            }

            final Application value_source_application;
            // Application is resolved with the same three-step precedence as sender, scoped under
            // the chosen source node.
            if (node_source != null && node_source.hasNonNull("application") || helper.hasHeader("application")) {
                JsonNode node_source_application = node_source != null && node_source.hasNonNull("application") ? node_source.get("application") : helper.getHeader("application");

                final String value_source_application_name;
                // The header fallback key is just "name", so any header of that name fills the
                // application name when the JSON lacks it.
                if (node_source_application != null && node_source_application.hasNonNull("name") || helper.hasHeader("name")) {
                    JsonNode node_source_application_name = node_source_application != null && node_source_application.hasNonNull("name") ? node_source_application.get("name") : helper.getHeader("name");
                    // Stored as a plain string with no wrapper type, unlike the sender ids.
                    value_source_application_name = node_source_application_name.asText();
                } else {
                    value_source_application_name = null;
                }

                final Version value_source_application_version;
                // The "version" header key is shared with tags.version further down, so one header
                // fills both when the JSON omits them.
                if (node_source_application != null && node_source_application.hasNonNull("version") || helper.hasHeader("version")) {
                    JsonNode node_source_application_version = node_source_application != null && node_source_application.hasNonNull("version") ? node_source_application.get("version") : helper.getHeader("version");

                    final int value_source_application_version_majorVersion;
                    // Each version component is an int: absent values default to 0, never null, so
                    // a missing component is indistinguishable from an explicit 0.
                    if (node_source_application_version != null && node_source_application_version.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                        JsonNode node_source_application_version_majorVersion = node_source_application_version != null && node_source_application_version.hasNonNull("majorVersion") ? node_source_application_version.get("majorVersion") : helper.getHeader("majorVersion");
                        // Jackson's asInt converts numeric text too, so "majorVersion":"3" yields
                        // 3, while non-numeric text falls back to 0.
                        value_source_application_version_majorVersion = node_source_application_version_majorVersion.asInt();
                    } else {
                        value_source_application_version_majorVersion = 0;
                    }

                    final int value_source_application_version_minorVersion;
                    if (node_source_application_version != null && node_source_application_version.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                        JsonNode node_source_application_version_minorVersion = node_source_application_version != null && node_source_application_version.hasNonNull("minorVersion") ? node_source_application_version.get("minorVersion") : helper.getHeader("minorVersion");
                        value_source_application_version_minorVersion = node_source_application_version_minorVersion.asInt();
                    } else {
                        value_source_application_version_minorVersion = 0;
                    }

                    final int value_source_application_version_revision;
                    if (node_source_application_version != null && node_source_application_version.hasNonNull("revision") || helper.hasHeader("revision")) {
                        JsonNode node_source_application_version_revision = node_source_application_version != null && node_source_application_version.hasNonNull("revision") ? node_source_application_version.get("revision") : helper.getHeader("revision");
                        value_source_application_version_revision = node_source_application_version_revision.asInt();
                    } else {
                        value_source_application_version_revision = 0;
                    }

                    final int value_source_application_version_build;
                    if (node_source_application_version != null && node_source_application_version.hasNonNull("build") || helper.hasHeader("build")) {
                        JsonNode node_source_application_version_build = node_source_application_version != null && node_source_application_version.hasNonNull("build") ? node_source_application_version.get("build") : helper.getHeader("build");
                        value_source_application_version_build = node_source_application_version_build.asInt();
                    } else {
                        value_source_application_version_build = 0;
                    }

                    final VersionTag value_source_application_version_versionTag;
                    // The version tag is itself an object with its own fallback chain, nested one
                    // level deeper than the numeric components.
                    if (node_source_application_version != null && node_source_application_version.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                        JsonNode node_source_application_version_versionTag = node_source_application_version != null && node_source_application_version.hasNonNull("versionTag") ? node_source_application_version.get("versionTag") : helper.getHeader("versionTag");

                        final VersionMeta value_source_application_version_versionTag_tagType;
                        if (node_source_application_version_versionTag != null && node_source_application_version_versionTag.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                            JsonNode node_source_application_version_versionTag_tagType = node_source_application_version_versionTag != null && node_source_application_version_versionTag.hasNonNull("tagType") ? node_source_application_version_versionTag.get("tagType") : helper.getHeader("tagType");
                            // Text is upper-cased with Locale.ROOT before valueOf, so "beta" maps
                            // to the constant BETA on any default locale (a Turkish locale would
                            // otherwise turn "i" into a dotted capital).
                            value_source_application_version_versionTag_tagType = VersionMeta.valueOf(node_source_application_version_versionTag_tagType.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            value_source_application_version_versionTag_tagType = null;
                        }

                        final int value_source_application_version_versionTag_tagIndex;
                        if (node_source_application_version_versionTag != null && node_source_application_version_versionTag.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                            JsonNode node_source_application_version_versionTag_tagIndex = node_source_application_version_versionTag != null && node_source_application_version_versionTag.hasNonNull("tagIndex") ? node_source_application_version_versionTag.get("tagIndex") : helper.getHeader("tagIndex");
                            // The tag index defaults to 0 like the other version integers.
                            value_source_application_version_versionTag_tagIndex = node_source_application_version_versionTag_tagIndex.asInt();
                        } else {
                            value_source_application_version_versionTag_tagIndex = 0;
                        }

                        // VersionTag accepts a null tagType, which happens when neither the JSON
                        // nor a "tagType" header supplies one.
                        value_source_application_version_versionTag = new VersionTag(
                                value_source_application_version_versionTag_tagType,
                                value_source_application_version_versionTag_tagIndex);

                    } else {
                        // Without a JSON or header versionTag, a typed VersionTag on the helper is
                        // preferred, else the macro is expanded from the enclosing version node.
                        if (helper.hasType(VersionTag.class, "versionTag")) {
                            value_source_application_version_versionTag = helper.getType(VersionTag.class, "versionTag");
                        } else {
                            value_source_application_version_versionTag = helper.expandMacro(VersionTag.class, node_source_application_version);
                        }
                    }

                    // Five positional arguments; the four ints are already defaulted to 0 so only
                    // the tag may be null.
                    value_source_application_version = new Version(
                            value_source_application_version_majorVersion,
                            value_source_application_version_minorVersion,
                            value_source_application_version_revision,
                            value_source_application_version_build,
                            value_source_application_version_versionTag);

                } else {
                    // Fallback when no "version" member or header exists, expanding from the
                    // application node if no typed Version is registered.
                    if (helper.hasType(Version.class, "version")) {
                        value_source_application_version = helper.getType(Version.class, "version");
                    } else {
                        value_source_application_version = helper.expandMacro(Version.class, node_source_application);
                    }
                }

                final ApplicationType value_source_application_type;
                if (node_source_application != null && node_source_application.hasNonNull("type") || helper.hasHeader("type")) {
                    JsonNode node_source_application_type = node_source_application != null && node_source_application.hasNonNull("type") ? node_source_application.get("type") : helper.getHeader("type");
                    // Same upper-case-then-valueOf conversion as tagType; an unrecognised type
                    // string throws instead of yielding null.
                    value_source_application_type = ApplicationType.valueOf(node_source_application_type.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    value_source_application_type = null;
                }

                // Name and type may be null here; the version may be null only if the typed or
                // macro fallback returned null.
                value_source_application = new Application(
                        value_source_application_name,
                        value_source_application_version,
                        value_source_application_type);

            } else {
                // Typed Application first, then macro expansion against the source node.
                if (helper.hasType(Application.class, "application")) {
                    value_source_application = helper.getType(Application.class, "application");
                } else {
                    value_source_application = helper.expandMacro(Application.class, node_source);
                }
            }

            // Either member may be null if its own fallbacks produced nothing; the source object
            // is still created.
            value_source = new ApplicationSource(
                    value_source_sender,
                    value_source_application);

        } else {
            // Top-level fallback: a typed ApplicationSource under "source", otherwise the macro is
            // expanded from the event node itself, which may be null.
            if (helper.hasType(ApplicationSource.class, "source")) {
                value_source = helper.getType(ApplicationSource.class, "source");
            } else {
                value_source = helper.expandMacro(ApplicationSource.class, node);
            }
        }

        // A null source leaves the builder's source untouched rather than setting null explicitly.
        if (value_source != null) {
            b_FirstWidgetClickEvent.source(value_source);
        }

        final TimeContext value_timeContext;
        // timeContext follows the same member, header, typed, macro order as source.
        if (node != null && node.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            JsonNode node_timeContext = node != null && node.hasNonNull("timeContext") ? node.get("timeContext") : helper.getHeader("timeContext");

            final Timestamp value_timeContext_timestamp;
            if (node_timeContext != null && node_timeContext.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                JsonNode node_timeContext_timestamp = node_timeContext != null && node_timeContext.hasNonNull("timestamp") ? node_timeContext.get("timestamp") : helper.getHeader("timestamp");
                // asLong reads the timestamp as a 64-bit number; for example 1500000000000 fits
                // without truncation, which asInt would not guarantee.
                value_timeContext_timestamp = new Timestamp(node_timeContext_timestamp.asLong());
            } else {
                value_timeContext_timestamp = null;
            }

            final TimeZone value_timeContext_tz;
            if (node_timeContext != null && node_timeContext.hasNonNull("tz") || helper.hasHeader("tz")) {
                JsonNode node_timeContext_tz = node_timeContext != null && node_timeContext.hasNonNull("tz") ? node_timeContext.get("tz") : helper.getHeader("tz");
                // The zone is kept as text wrapped in TimeZone; its format is not checked here.
                value_timeContext_tz = new TimeZone(node_timeContext_tz.asText());
            } else {
                value_timeContext_tz = null;
            }

            // Timestamp and zone may each be null independently.
            value_timeContext = new TimeContext(
                    value_timeContext_timestamp,
                    value_timeContext_tz);

        } else {
            // Typed TimeContext first, then macro expansion from the event node.
            if (helper.hasType(TimeContext.class, "timeContext")) {
                value_timeContext = helper.getType(TimeContext.class, "timeContext");
            } else {
                value_timeContext = helper.expandMacro(TimeContext.class, node);
            }
        }

        // Only a non-null time context reaches the builder.
        if (value_timeContext != null) {
            b_FirstWidgetClickEvent.timeContext(value_timeContext);
        }

        final EventTagType value_tags;
        // tags resolves a nested version, a flag and a priority, again with the same precedence
        // chain.
        if (node != null && node.hasNonNull("tags") || helper.hasHeader("tags")) {
            JsonNode node_tags = node != null && node.hasNonNull("tags") ? node.get("tags") : helper.getHeader("tags");

            final Version value_tags_version;
            // This shares header names with source.application.version: a "version",
            // "majorVersion" or "tagType" header feeds both whenever the JSON omits them.
            if (node_tags != null && node_tags.hasNonNull("version") || helper.hasHeader("version")) {
                JsonNode node_tags_version = node_tags != null && node_tags.hasNonNull("version") ? node_tags.get("version") : helper.getHeader("version");

                final int value_tags_version_majorVersion;
                if (node_tags_version != null && node_tags_version.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                    JsonNode node_tags_version_majorVersion = node_tags_version != null && node_tags_version.hasNonNull("majorVersion") ? node_tags_version.get("majorVersion") : helper.getHeader("majorVersion");
                    value_tags_version_majorVersion = node_tags_version_majorVersion.asInt();
                } else {
                    value_tags_version_majorVersion = 0;
                }

                final int value_tags_version_minorVersion;
                if (node_tags_version != null && node_tags_version.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                    JsonNode node_tags_version_minorVersion = node_tags_version != null && node_tags_version.hasNonNull("minorVersion") ? node_tags_version.get("minorVersion") : helper.getHeader("minorVersion");
                    value_tags_version_minorVersion = node_tags_version_minorVersion.asInt();
                } else {
                    value_tags_version_minorVersion = 0;
                }

                final int value_tags_version_revision;
                if (node_tags_version != null && node_tags_version.hasNonNull("revision") || helper.hasHeader("revision")) {
                    JsonNode node_tags_version_revision = node_tags_version != null && node_tags_version.hasNonNull("revision") ? node_tags_version.get("revision") : helper.getHeader("revision");
                    value_tags_version_revision = node_tags_version_revision.asInt();
                } else {
                    value_tags_version_revision = 0;
                }

                final int value_tags_version_build;
                if (node_tags_version != null && node_tags_version.hasNonNull("build") || helper.hasHeader("build")) {
                    JsonNode node_tags_version_build = node_tags_version != null && node_tags_version.hasNonNull("build") ? node_tags_version.get("build") : helper.getHeader("build");
                    value_tags_version_build = node_tags_version_build.asInt();
                } else {
                    value_tags_version_build = 0;
                }

                final VersionTag value_tags_version_versionTag;
                if (node_tags_version != null && node_tags_version.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    JsonNode node_tags_version_versionTag = node_tags_version != null && node_tags_version.hasNonNull("versionTag") ? node_tags_version.get("versionTag") : helper.getHeader("versionTag");

                    final VersionMeta value_tags_version_versionTag_tagType;
                    if (node_tags_version_versionTag != null && node_tags_version_versionTag.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                        JsonNode node_tags_version_versionTag_tagType = node_tags_version_versionTag != null && node_tags_version_versionTag.hasNonNull("tagType") ? node_tags_version_versionTag.get("tagType") : helper.getHeader("tagType");
                        // Same enum conversion as the application version tag; unknown names
                        // throw.
                        value_tags_version_versionTag_tagType = VersionMeta.valueOf(node_tags_version_versionTag_tagType.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        value_tags_version_versionTag_tagType = null;
                    }

                    final int value_tags_version_versionTag_tagIndex;
                    if (node_tags_version_versionTag != null && node_tags_version_versionTag.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                        JsonNode node_tags_version_versionTag_tagIndex = node_tags_version_versionTag != null && node_tags_version_versionTag.hasNonNull("tagIndex") ? node_tags_version_versionTag.get("tagIndex") : helper.getHeader("tagIndex");
                        value_tags_version_versionTag_tagIndex = node_tags_version_versionTag_tagIndex.asInt();
                    } else {
                        value_tags_version_versionTag_tagIndex = 0;
                    }

                    value_tags_version_versionTag = new VersionTag(
                            value_tags_version_versionTag_tagType,
                            value_tags_version_versionTag_tagIndex);

                } else {
                    // Typed VersionTag under "versionTag" is the same lookup as in the application
                    // branch, so one registered value serves both.
                    if (helper.hasType(VersionTag.class, "versionTag")) {
                        value_tags_version_versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        value_tags_version_versionTag = helper.expandMacro(VersionTag.class, node_tags_version);
                    }
                }

                // Built from tags-scoped values, independent of the application version resolved
                // earlier unless both came from the same headers.
                value_tags_version = new Version(
                        value_tags_version_majorVersion,
                        value_tags_version_minorVersion,
                        value_tags_version_revision,
                        value_tags_version_build,
                        value_tags_version_versionTag);

            } else {
                // Fallback expands from the tags node rather than from an application node.
                if (helper.hasType(Version.class, "version")) {
                    value_tags_version = helper.getType(Version.class, "version");
                } else {
                    value_tags_version = helper.expandMacro(Version.class, node_tags);
                }
            }

            final boolean value_tags_deprecated;
            // Missing deprecated defaults to false; Jackson's asBoolean also returns true for the
            // text "true" and for non-zero numbers.
            if (node_tags != null && node_tags.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
                JsonNode node_tags_deprecated = node_tags != null && node_tags.hasNonNull("deprecated") ? node_tags.get("deprecated") : helper.getHeader("deprecated");
                value_tags_deprecated = node_tags_deprecated.asBoolean();
            } else {
                value_tags_deprecated = false;
            }

            final EventPriority value_tags_priority;
            if (node_tags != null && node_tags.hasNonNull("priority") || helper.hasHeader("priority")) {
                JsonNode node_tags_priority = node_tags != null && node_tags.hasNonNull("priority") ? node_tags.get("priority") : helper.getHeader("priority");
                // Priority is wrapped from an int; with no member or header it stays null rather
                // than defaulting to a number.
                value_tags_priority = new EventPriority(node_tags_priority.asInt());
            } else {
                value_tags_priority = null;
            }

            // The boolean is always concrete, while version and priority may be null.
            value_tags = new EventTagType(
                    value_tags_version,
                    value_tags_deprecated,
                    value_tags_priority);

        } else {
            // Typed EventTagType first, else macro expansion from the event node.
            if (helper.hasType(EventTagType.class, "tags")) {
                value_tags = helper.getType(EventTagType.class, "tags");
            } else {
                value_tags = helper.expandMacro(EventTagType.class, node);
            }
        }

        // Tags reach the builder only when non-null.
        if (value_tags != null) {
            b_FirstWidgetClickEvent.tags(value_tags);
        }

        final long value_sequenceNumber;
        // sequenceNumber is a primitive long, so it has no typed or macro fallback, only member
        // then header.
        if (node != null && node.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            JsonNode node_sequenceNumber = node != null && node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            value_sequenceNumber = node_sequenceNumber.asLong();
        } else {
            // A missing number becomes 0, the same value an explicit zero would give.
            value_sequenceNumber = 0;
        }

        // Zero is treated as unset, so a JSON "sequenceNumber":0 and an absent field both leave
        // the builder's own default in place.
        if (value_sequenceNumber != 0) {
            b_FirstWidgetClickEvent.sequenceNumber(value_sequenceNumber);
        }

        // The builder assembles the event from whichever setters were called above.
        return b_FirstWidgetClickEvent.build();
    }


}
