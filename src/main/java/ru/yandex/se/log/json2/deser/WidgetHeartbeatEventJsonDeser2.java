/*
 * Builds a WidgetHeartbeatEvent from a Jackson JsonNode tree. It fills the source, time context,
 * tags, sequence number and widget type in that order, all through one
 * WidgetHeartbeatEvent$Builder. Every field, at every nesting depth, is read from the JSON when
 * present and non-null, otherwise from a ParsingHelper header looked up by the field's bare name.
 * A nested record found in neither place is taken from a type registered with the helper under
 * that name, or else from the helper's macro expansion of the enclosing node. Leaf values found
 * nowhere become null, 0 or false, and only non-null or non-zero top-level results reach the
 * builder before build() runs at the end.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.WidgetHeartbeatEvent$Builder;

/**
 * Holds only the static parse method and keeps no fields, so each call depends solely on its root
 * node and helper.
 */
public class WidgetHeartbeatEventJsonDeser2 {

    // Each value is taken from the JSON node first, then from the helper's headers;
    // nested records not present there come from registered types or macro expansion.
    public static BaseEvent parseWidgetHeartbeatEvent(JsonNode root, ParsingHelper helper) {
        // A fresh builder is created for every call and filled field by field below; nothing from
        // an earlier event can carry into this one.
        final WidgetHeartbeatEvent$Builder builder = new WidgetHeartbeatEvent$Builder();
        final ru.yandex.se.log.ApplicationSource source;

        // Because && binds tighter than ||, this reads as (root has a non-null "source") or
        // (helper has a "source" header), so a null root still lets a header supply the whole
        // source object.
        if (root != null && root.hasNonNull("source") || helper.hasHeader("source")) {
            // The JSON value wins when both exist, so the test is repeated to choose the node; all
            // sub-fields below are then looked up inside whichever node was chosen.
            final JsonNode node = (root != null && root.hasNonNull("source")) ? root.get("source") : helper.getHeader("source");
            final ru.yandex.se.log.UserId sender;

            // Headers are keyed by the leaf name only, not by path, so a "sender" header serves
            // here wherever it sits; every nested lookup in this method follows the same flat
            // naming.
            if (node != null && node.hasNonNull("sender") || helper.hasHeader("sender")) {
                final JsonNode node_ = (node != null && node.hasNonNull("sender")) ? node.get("sender") : helper.getHeader("sender");

                final ru.yandex.se.log.UniversalUserId uuid;

                // Each identifier is resolved on its own: a sender object holding only "yuid"
                // yields a UserId whose other five ids are null unless headers of those bare names
                // fill them.
                if (node_ != null && node_.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                    final JsonNode node_1 = (node_ != null && node_.hasNonNull("uuid")) ? node_.get("uuid") : helper.getHeader("uuid");
                    // asText returns the node's text form, so a numeric JSON value such as 42 is
                    // wrapped as the string "42".
                    uuid = new ru.yandex.se.log.UniversalUserId(node_1.asText());
                }
                else {
                    uuid = null;
                }

                final ru.yandex.se.log.YandexUserId yuid;

                if (node_ != null && node_.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                    final JsonNode node_1 = (node_ != null && node_.hasNonNull("yuid")) ? node_.get("yuid") : helper.getHeader("yuid");
                    yuid = new ru.yandex.se.log.YandexUserId(node_1.asText());
                }
                else {
                    yuid = null;
                }

                final ru.yandex.se.log.PlatformId pid;

                if (node_ != null && node_.hasNonNull("pid") || helper.hasHeader("pid")) {
                    final JsonNode node_1 = (node_ != null && node_.hasNonNull("pid")) ? node_.get("pid") : helper.getHeader("pid");
                    pid = new ru.yandex.se.log.PlatformId(node_1.asText());
                }
                else {
                    pid = null;
                }

                final ru.yandex.se.log.DeviceId did;

                if (node_ != null && node_.hasNonNull("did") || helper.hasHeader("did")) {
                    final JsonNode node_1 = (node_ != null && node_.hasNonNull("did")) ? node_.get("did") : helper.getHeader("did");
                    did = new ru.yandex.se.log.DeviceId(node_1.asText());
                }
                else {
                    did = null;
                }

                final ru.yandex.se.log.FlashId fuid;

                if (node_ != null && node_.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                    final JsonNode node_1 = (node_ != null && node_.hasNonNull("fuid")) ? node_.get("fuid") : helper.getHeader("fuid");
                    fuid = new ru.yandex.se.log.FlashId(node_1.asText());
                }
                else {
                    fuid = null;
                }

                final ru.yandex.se.log.PlatformId2 pid2;

                if (node_ != null && node_.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                    final JsonNode node_1 = (node_ != null && node_.hasNonNull("pid2")) ? node_.get("pid2") : helper.getHeader("pid2");
                    pid2 = new ru.yandex.se.log.PlatformId2(node_1.asText());
                }
                else {
                    pid2 = null;
                }
                // The UserId is built whenever a sender node or header exists, even if all six ids
                // came out null.
                sender = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
            }
            else if (helper.hasType(ru.yandex.se.log.UserId.class, "sender")) {
                sender = helper.getType(ru.yandex.se.log.UserId.class, "sender");
            }
            else {
                // Last resort: the helper expands a UserId from the enclosing source node, since
                // no sender node exists to pass.
                sender = helper.expandMacro(ru.yandex.se.log.UserId.class, node);
            }

            final ru.yandex.se.log.Application application;

            if (node != null && node.hasNonNull("application") || helper.hasHeader("application")) {
                final JsonNode node_ = (node != null && node.hasNonNull("application")) ? node.get("application") : helper.getHeader("application");
                final String name;

                // A missing name stays null rather than becoming an empty string.
                if (node_ != null && node_.hasNonNull("name") || helper.hasHeader("name")) {
                    final JsonNode node_1 = (node_ != null && node_.hasNonNull("name")) ? node_.get("name") : helper.getHeader("name");
                    name = node_1.asText();
                }
                else {
                    name = null;
                }
                final ru.yandex.se.log.Version version;

                // The same version parsing appears again under tags, and both read the same
                // "majorVersion", "minorVersion", "revision", "build" and "versionTag" headers, so
                // one header set fills both versions when the JSON omits them.
                if (node_ != null && node_.hasNonNull("version") || helper.hasHeader("version")) {
                    final JsonNode node_1 = (node_ != null && node_.hasNonNull("version")) ? node_.get("version") : helper.getHeader("version");
                    final int majorVersion;

                    if (node_1 != null && node_1.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                        final JsonNode node_2 = (node_1 != null && node_1.hasNonNull("majorVersion")) ? node_1.get("majorVersion") : helper.getHeader("majorVersion");
                        // asInt yields 0 for text Jackson cannot read as an int and truncates a
                        // double, so 3.9 becomes 3 and "abc" becomes 0, the same as an absent
                        // field.
                        majorVersion = node_2.asInt();
                    }
                    else {
                        majorVersion = 0;
                    }

                    final int minorVersion;

                    if (node_1 != null && node_1.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                        final JsonNode node_2 = (node_1 != null && node_1.hasNonNull("minorVersion")) ? node_1.get("minorVersion") : helper.getHeader("minorVersion");
                        minorVersion = node_2.asInt();
                    }
                    else {
                        minorVersion = 0;
                    }

                    final int revision;

                    if (node_1 != null && node_1.hasNonNull("revision") || helper.hasHeader("revision")) {
                        final JsonNode node_2 = (node_1 != null && node_1.hasNonNull("revision")) ? node_1.get("revision") : helper.getHeader("revision");
                        revision = node_2.asInt();
                    }
                    else {
                        revision = 0;
                    }

                    final int build;

                    if (node_1 != null && node_1.hasNonNull("build") || helper.hasHeader("build")) {
                        final JsonNode node_2 = (node_1 != null && node_1.hasNonNull("build")) ? node_1.get("build") : helper.getHeader("build");
                        build = node_2.asInt();
                    }
                    else {
                        build = 0;
                    }

                    final ru.yandex.se.log.VersionTag versionTag;

                    // The tag is rebuilt from tagType and tagIndex; when neither the JSON nor the
                    // headers carry them, tagType is null and tagIndex is 0.
                    if (node_1 != null && node_1.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                        final JsonNode node_2 = (node_1 != null && node_1.hasNonNull("versionTag")) ? node_1.get("versionTag") : helper.getHeader("versionTag");
                        final ru.yandex.se.log.VersionMeta tagType;

                        if (node_2 != null && node_2.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                            final JsonNode node_3 = (node_2 != null && node_2.hasNonNull("tagType")) ? node_2.get("tagType") : helper.getHeader("tagType");
                            // valueOf throws IllegalArgumentException for a name that is not a
                            // constant, which aborts the whole parse. toUpperCase uses the root
                            // locale, so a value such as "beta" maps to BETA whatever the
                            // default locale's case rules are.
                            tagType = ru.yandex.se.log.VersionMeta.valueOf(node_3.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        else {
                            tagType = null;
                        }

                        final int tagIndex;

                        if (node_2 != null && node_2.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                            final JsonNode node_3 = (node_2 != null && node_2.hasNonNull("tagIndex")) ? node_2.get("tagIndex") : helper.getHeader("tagIndex");
                            tagIndex = node_3.asInt();
                        }
                        else {
                            tagIndex = 0;
                        }
                        // A VersionTag is created even when both parts fell back to defaults,
                        // because the versionTag node or header itself was present.
                        versionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                    }
                    else if (helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
                    }
                    else {
                        // Macro expansion receives the version node, the parent of the missing
                        // tag.
                        versionTag = helper.expandMacro(ru.yandex.se.log.VersionTag.class, node_1);
                    }
                    // Absent numbers become zeros, so {"majorVersion":2,"build":15} gives
                    // Version(2, 0, 0, 15, tag) when no headers fill the gaps.
                    version = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
                }
                else if (helper.hasType(ru.yandex.se.log.Version.class, "version")) {
                    version = helper.getType(ru.yandex.se.log.Version.class, "version");
                }
                else {
                    // Expansion works from the application node, since no version node exists.
                    version = helper.expandMacro(ru.yandex.se.log.Version.class, node_);
                }

                final ru.yandex.se.log.ApplicationType type;

                if (node_ != null && node_.hasNonNull("type") || helper.hasHeader("type")) {
                    final JsonNode node_1 = (node_ != null && node_.hasNonNull("type")) ? node_.get("type") : helper.getHeader("type");
                    // Upper-cased in the root locale like tagType; a name that is not an
                    // ApplicationType constant throws IllegalArgumentException and ends the whole
                    // parse.
                    type = ru.yandex.se.log.ApplicationType.valueOf(node_1.asText().toUpperCase(java.util.Locale.ROOT));
                }
                else {
                    type = null;
                }
                // Only the presence of the application node or header decides this branch; name
                // and type may still be null inside it.
                application = new ru.yandex.se.log.Application(name, version, type);
            }
            else if (helper.hasType(ru.yandex.se.log.Application.class, "application")) {
                application = helper.getType(ru.yandex.se.log.Application.class, "application");
            }
            else {
                // Expansion works from the source node, the parent of the missing application.
                application = helper.expandMacro(ru.yandex.se.log.Application.class, node);
            }
            // The source is assembled from whatever sender and application resolved, including
            // ones from registered types or macros.
            source = new ru.yandex.se.log.ApplicationSource(sender, application);
        }
        else if (helper.hasType(ru.yandex.se.log.ApplicationSource.class, "source")) {
            source = helper.getType(ru.yandex.se.log.ApplicationSource.class, "source");
        }
        else {
            // root may be null here, since the branch above also rejects a null root; it is passed
            // on unchanged.
            source = helper.expandMacro(ru.yandex.se.log.ApplicationSource.class, root);
        }

        // Only a non-null source is set, so a null expansion result leaves the builder's source
        // untouched.
        if (source != null) {
            builder.source(source);
        }

        final ru.yandex.se.log.TimeContext timeContext;

        // Same lookup order as source: JSON field first, then the "timeContext" header, then a
        // registered type, then macro expansion.
        if (root != null && root.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            final JsonNode node = (root != null && root.hasNonNull("timeContext")) ? root.get("timeContext") : helper.getHeader("timeContext");
            final ru.yandex.se.log.Timestamp timestamp;

            if (node != null && node.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                final JsonNode node_ = (node != null && node.hasNonNull("timestamp")) ? node.get("timestamp") : helper.getHeader("timestamp");
                // An absent timestamp gives null, but a value asLong cannot read gives
                // Timestamp(0), so the two cases produce different results.
                timestamp = new ru.yandex.se.log.Timestamp(node_.asLong());
            }
            else {
                timestamp = null;
            }

            final ru.yandex.se.log.TimeZone tz;

            if (node != null && node.hasNonNull("tz") || helper.hasHeader("tz")) {
                final JsonNode node_ = (node != null && node.hasNonNull("tz")) ? node.get("tz") : helper.getHeader("tz");
                // The zone is kept as raw text with no parsing or validation here.
                tz = new ru.yandex.se.log.TimeZone(node_.asText());
            }
            else {
                tz = null;
            }
            // Built even when both timestamp and tz are null, as long as the timeContext node or
            // header existed.
            timeContext = new ru.yandex.se.log.TimeContext(timestamp, tz);
        }
        else if (helper.hasType(ru.yandex.se.log.TimeContext.class, "timeContext")) {
            timeContext = helper.getType(ru.yandex.se.log.TimeContext.class, "timeContext");
        }
        else {
            // Expansion works from the root, which may be null when the root was null above.
            timeContext = helper.expandMacro(ru.yandex.se.log.TimeContext.class, root);
        }

        // A null time context is skipped, mirroring the handling of source.
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }

        final ru.yandex.se.log.EventTagType tags;

        if (root != null && root.hasNonNull("tags") || helper.hasHeader("tags")) {
            final JsonNode node = (root != null && root.hasNonNull("tags")) ? root.get("tags") : helper.getHeader("tags");
            final ru.yandex.se.log.Version version;

            // This is tags.version; when the JSON lacks it, the same "version" header that
            // application.version falls back to is used.
            if (node != null && node.hasNonNull("version") || helper.hasHeader("version")) {
                final JsonNode node_ = (node != null && node.hasNonNull("version")) ? node.get("version") : helper.getHeader("version");
                final int majorVersion;

                if (node_ != null && node_.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                    final JsonNode node_1 = (node_ != null && node_.hasNonNull("majorVersion")) ? node_.get("majorVersion") : helper.getHeader("majorVersion");
                    majorVersion = node_1.asInt();
                }
                else {
                    majorVersion = 0;
                }

                final int minorVersion;

                if (node_ != null && node_.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                    final JsonNode node_1 = (node_ != null && node_.hasNonNull("minorVersion")) ? node_.get("minorVersion") : helper.getHeader("minorVersion");
                    minorVersion = node_1.asInt();
                }
                else {
                    minorVersion = 0;
                }

                final int revision;

                if (node_ != null && node_.hasNonNull("revision") || helper.hasHeader("revision")) {
                    final JsonNode node_1 = (node_ != null && node_.hasNonNull("revision")) ? node_.get("revision") : helper.getHeader("revision");
                    revision = node_1.asInt();
                }
                else {
                    revision = 0;
                }

                final int build;

                if (node_ != null && node_.hasNonNull("build") || helper.hasHeader("build")) {
                    final JsonNode node_1 = (node_ != null && node_.hasNonNull("build")) ? node_.get("build") : helper.getHeader("build");
                    build = node_1.asInt();
                }
                else {
                    build = 0;
                }

                final ru.yandex.se.log.VersionTag versionTag;

                if (node_ != null && node_.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    final JsonNode node_1 = (node_ != null && node_.hasNonNull("versionTag")) ? node_.get("versionTag") : helper.getHeader("versionTag");
                    final ru.yandex.se.log.VersionMeta tagType;

                    if (node_1 != null && node_1.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                        final JsonNode node_2 = (node_1 != null && node_1.hasNonNull("tagType")) ? node_1.get("tagType") : helper.getHeader("tagType");
                        // Same root-locale upper-casing and valueOf rule as the tagType under
                        // application.version.
                        tagType = ru.yandex.se.log.VersionMeta.valueOf(node_2.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    else {
                        tagType = null;
                    }

                    final int tagIndex;

                    if (node_1 != null && node_1.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                        final JsonNode node_2 = (node_1 != null && node_1.hasNonNull("tagIndex")) ? node_1.get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex = node_2.asInt();
                    }
                    else {
                        tagIndex = 0;
                    }
                    versionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                }
                else if (helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
                }
                else {
                    // Expansion works from this tags.version node.
                    versionTag = helper.expandMacro(ru.yandex.se.log.VersionTag.class, node_);
                }
                version = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
            }
            else if (helper.hasType(ru.yandex.se.log.Version.class, "version")) {
                version = helper.getType(ru.yandex.se.log.Version.class, "version");
            }
            else {
                // Expansion works from the tags node, the parent of the missing version.
                version = helper.expandMacro(ru.yandex.se.log.Version.class, node);
            }

            final boolean deprecated;

            if (node != null && node.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
                final JsonNode node_ = (node != null && node.hasNonNull("deprecated")) ? node.get("deprecated") : helper.getHeader("deprecated");
                // asBoolean gives true for a JSON true, the text "true" or a non-zero number, and
                // false otherwise; an absent field also gives false.
                deprecated = node_.asBoolean();
            }
            else {
                deprecated = false;
            }

            final ru.yandex.se.log.EventPriority priority;

            if (node != null && node.hasNonNull("priority") || helper.hasHeader("priority")) {
                final JsonNode node_ = (node != null && node.hasNonNull("priority")) ? node.get("priority") : helper.getHeader("priority");
                // An absent priority gives null rather than EventPriority(0), while a non-numeric
                // value gives EventPriority(0).
                priority = new ru.yandex.se.log.EventPriority(node_.asInt());
            }
            else {
                priority = null;
            }
            // The tag record combines the resolved version, the boolean flag and the possibly null
            // priority.
            tags = new ru.yandex.se.log.EventTagType(version, deprecated, priority);
        }
        else if (helper.hasType(ru.yandex.se.log.EventTagType.class, "tags")) {
            tags = helper.getType(ru.yandex.se.log.EventTagType.class, "tags");
        }
        else {
            // Expansion works from the root node.
            tags = helper.expandMacro(ru.yandex.se.log.EventTagType.class, root);
        }

        if (tags != null) {
            builder.tags(tags);
        }

        final long sequenceNumber;

        if (root != null && root.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            final JsonNode node = (root != null && root.hasNonNull("sequenceNumber")) ? root.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            // asLong turns a non-numeric value into 0, which the check below treats as not set.
            sequenceNumber = node.asLong();
        }
        else {
            sequenceNumber = 0L;
        }

        // Zero means not set: an explicit "sequenceNumber": 0, a missing field and a non-numeric
        // value all skip the builder call.
        if (sequenceNumber != 0L) {
            builder.sequenceNumber(sequenceNumber);
        }

        final String widgetType;

        // widgetType is a plain string, so it has no registered-type or macro fallback; it is
        // either found in JSON or headers, or left null.
        if (root != null && root.hasNonNull("widgetType") || helper.hasHeader("widgetType")) {
            final JsonNode node = (root != null && root.hasNonNull("widgetType")) ? root.get("widgetType") : helper.getHeader("widgetType");
            widgetType = node.asText();
        }
        else {
            widgetType = null;
        }

        // Only null is filtered, so an empty string from the JSON is still passed to the builder.
        if (widgetType != null) {
            builder.widgetType(widgetType);
        }
        // build() runs once after all five fields; an exception from any valueOf above means it is
        // never reached and no partial event is returned.
        return builder.build();
    }
}
