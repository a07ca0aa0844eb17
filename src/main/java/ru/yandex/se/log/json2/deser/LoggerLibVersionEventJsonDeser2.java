/*
 * Builds a library-version event from a Jackson JSON tree by resolving four nested parts (device
 * source, time context, event tags, library version) plus a sequence number, and handing each one
 * to a builder. Each value is looked up in the JSON node first and then in a ParsingHelper header
 * with the same leaf name. A composite part found in neither place is taken from a typed object
 * the helper holds under that class and name; if there is none, the helper expands a macro against
 * the parent node. Primitives found nowhere stay 0 or false, and objects stay null, so the
 * matching builder call is skipped.
 */
package ru.yandex.se.log.json2.deser;

import ru.yandex.se.log.LoggerLibVersionEvent$Builder;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.VersionMeta;

/**
 * Keeps no fields and has a single static entry point; all lookup context beyond the JSON tree
 * comes from the ParsingHelper argument.
 */
public class LoggerLibVersionEventJsonDeser2 {
    // Every field is read from the JSON node first and falls back to the header of the same name.
    public static BaseEvent parseLoggerLibVersionEvent(com.fasterxml.jackson.databind.JsonNode root, ParsingHelper helper) {
        // The builder receives only parts that resolve to non-null values (or, for the sequence
        // number, a non-zero value); build() at the end turns whatever was set into the event.
        final ru.yandex.se.log.LoggerLibVersionEvent$Builder builder = new ru.yandex.se.log.LoggerLibVersionEvent$Builder();
        ru.yandex.se.log.DeviceSource source = null;
        // Because && binds tighter than ||, this reads as (root has a non-null source) or (a
        // source header exists), so a null root still lets the header path run; every field below
        // repeats this shape.
        if (root != null && root.hasNonNull("source") || helper.hasHeader("source")) {
            // When both exist, the JSON child wins; the header node is used only when root lacks
            // the field, and its own children are then read from that header node before falling
            // back to further headers.
            com.fasterxml.jackson.databind.JsonNode sourceNode = root != null && root.hasNonNull("source") ? root.get("source") : helper.getHeader("source");
            ru.yandex.se.log.UserId sender = null;
            // Header fallback matches the leaf name, not the path. Headers for the individual ids
            // such as uuid are read only after a sender object was found in JSON or headers; if
            // neither has sender, the else branch runs and a lone uuid header is not read at this
            // step.
            if (sourceNode != null && sourceNode.hasNonNull("sender") || helper.hasHeader("sender")) {
                com.fasterxml.jackson.databind.JsonNode senderNode = sourceNode != null && sourceNode.hasNonNull("sender") ? sourceNode.get("sender") : helper.getHeader("sender");
                ru.yandex.se.log.UniversalUserId uuid = null;
                if (senderNode != null && senderNode.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                    com.fasterxml.jackson.databind.JsonNode uuidNode = senderNode != null && senderNode.hasNonNull("uuid") ? senderNode.get("uuid") : helper.getHeader("uuid");
                    // asText renders a numeric node as its decimal text, so 42 and "42" give the
                    // same id; any id part left absent stays null and is passed to the UserId
                    // constructor as null.
                    uuid = new ru.yandex.se.log.UniversalUserId(uuidNode.asText());
                }
                ru.yandex.se.log.YandexUserId yuid = null;
                if (senderNode != null && senderNode.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                    com.fasterxml.jackson.databind.JsonNode yuidNode = senderNode != null && senderNode.hasNonNull("yuid") ? senderNode.get("yuid") : helper.getHeader("yuid");
                    yuid = new ru.yandex.se.log.YandexUserId(yuidNode.asText());
                }
                ru.yandex.se.log.PlatformId pid = null;
                if (senderNode != null && senderNode.hasNonNull("pid") || helper.hasHeader("pid")) {
                    com.fasterxml.jackson.databind.JsonNode pidNode = senderNode != null && senderNode.hasNonNull("pid") ? senderNode.get("pid") : helper.getHeader("pid");
                    pid = new ru.yandex.se.log.PlatformId(pidNode.asText());
                }
                ru.yandex.se.log.DeviceId did = null;
                if (senderNode != null && senderNode.hasNonNull("did") || helper.hasHeader("did")) {
                    com.fasterxml.jackson.databind.JsonNode didNode = senderNode != null && senderNode.hasNonNull("did") ? senderNode.get("did") : helper.getHeader("did");
                    did = new ru.yandex.se.log.DeviceId(didNode.asText());
                }
                ru.yandex.se.log.FlashId fuid = null;
                if (senderNode != null && senderNode.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                    com.fasterxml.jackson.databind.JsonNode fuidNode = senderNode != null && senderNode.hasNonNull("fuid") ? senderNode.get("fuid") : helper.getHeader("fuid");
                    fuid = new ru.yandex.se.log.FlashId(fuidNode.asText());
                }
                ru.yandex.se.log.PlatformId2 pid2 = null;
                if (senderNode != null && senderNode.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                    com.fasterxml.jackson.databind.JsonNode pid2Node = senderNode != null && senderNode.hasNonNull("pid2") ? senderNode.get("pid2") : helper.getHeader("pid2");
                    pid2 = new ru.yandex.se.log.PlatformId2(pid2Node.asText());
                }
                // A UserId is constructed whenever a sender node was found, even if all six parts
                // resolved to null.
                sender = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // With no sender in JSON or headers, a UserId the helper holds under the name
                // sender is preferred; otherwise expandMacro receives the enclosing source node
                // rather than root, so the macro is resolved one level up from sender.
                if (helper.hasType(ru.yandex.se.log.UserId.class, "sender")) {
                    sender = helper.getType(ru.yandex.se.log.UserId.class, "sender");
                } else {
                    sender = helper.expandMacro(ru.yandex.se.log.UserId.class, sourceNode);
                }
            }
            ru.yandex.se.log.Platform platform = null;
            if (sourceNode != null && sourceNode.hasNonNull("platform") || helper.hasHeader("platform")) {
                com.fasterxml.jackson.databind.JsonNode platformNode = sourceNode != null && sourceNode.hasNonNull("platform") ? sourceNode.get("platform") : helper.getHeader("platform");
                // Text is upper-cased with Locale.ROOT before valueOf, so lowercase input matches
                // the enum and the result does not depend on the default locale, where some
                // locales map i to a dotted capital; an unknown name makes valueOf throw
                // IllegalArgumentException out of this method.
                platform = Platform.valueOf(platformNode.asText().toUpperCase(java.util.Locale.ROOT));
            }
            // Sender and platform may each be null here; the DeviceSource is still built because a
            // source node existed.
            source = new ru.yandex.se.log.DeviceSource(sender, platform);
        } else {
            // Source is missing from both JSON and headers: a DeviceSource the helper holds under
            // the name source comes first, and macro expansion against root comes second.
            if (helper.hasType(ru.yandex.se.log.DeviceSource.class, "source")) {
                source = helper.getType(ru.yandex.se.log.DeviceSource.class, "source");
            } else {
                source = helper.expandMacro(ru.yandex.se.log.DeviceSource.class, root);
            }
        }
        // A null source means no path produced one, so the builder is left untouched for that
        // field.
        if (source != null) {
            builder.source(source);
        }
        ru.yandex.se.log.TimeContext timeContext = null;
        if (root != null && root.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            com.fasterxml.jackson.databind.JsonNode timeContextNode = root != null && root.hasNonNull("timeContext") ? root.get("timeContext") : helper.getHeader("timeContext");
            ru.yandex.se.log.Timestamp timestamp = null;
            if (timeContextNode != null && timeContextNode.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                com.fasterxml.jackson.databind.JsonNode timestampNode = timeContextNode != null && timeContextNode.hasNonNull("timestamp") ? timeContextNode.get("timestamp") : helper.getHeader("timestamp");
                // asLong returns the number for numeric nodes and parses numeric text, so 1500 and
                // "1500" give the same timestamp.
                timestamp = new ru.yandex.se.log.Timestamp(timestampNode.asLong());
            }
            ru.yandex.se.log.TimeZone tz = null;
            if (timeContextNode != null && timeContextNode.hasNonNull("tz") || helper.hasHeader("tz")) {
                com.fasterxml.jackson.databind.JsonNode tzNode = timeContextNode != null && timeContextNode.hasNonNull("tz") ? timeContextNode.get("tz") : helper.getHeader("tz");
                tz = new ru.yandex.se.log.TimeZone(tzNode.asText());
            }
            // Timestamp and tz may each be null; the TimeContext is built whenever a timeContext
            // node was found.
            timeContext = new ru.yandex.se.log.TimeContext(timestamp, tz);
        } else {
            // The fallback order mirrors source: a TimeContext held under the name timeContext
            // first, then a macro expanded against root.
            if (helper.hasType(ru.yandex.se.log.TimeContext.class, "timeContext")) {
                timeContext = helper.getType(ru.yandex.se.log.TimeContext.class, "timeContext");
            } else {
                timeContext = helper.expandMacro(ru.yandex.se.log.TimeContext.class, root);
            }
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        ru.yandex.se.log.EventTagType tags = null;
        if (root != null && root.hasNonNull("tags") || helper.hasHeader("tags")) {
            com.fasterxml.jackson.databind.JsonNode tagsNode = root != null && root.hasNonNull("tags") ? root.get("tags") : helper.getHeader("tags");
            ru.yandex.se.log.Version version = null;
            if (tagsNode != null && tagsNode.hasNonNull("version") || helper.hasHeader("version")) {
                com.fasterxml.jackson.databind.JsonNode versionNode = tagsNode != null && tagsNode.hasNonNull("version") ? tagsNode.get("version") : helper.getHeader("version");
                // The four version numbers are primitives that default to 0, so an absent field
                // and an explicit 0 give the same Version; {"majorVersion":2,"build":7} yields 2,
                // 0, 0, 7.
                int majorVersion = 0;
                // The header names majorVersion, minorVersion, revision, build, versionTag,
                // tagType and tagIndex are shared with libVersion below, so one such header fills
                // the field in whichever of the two JSON objects lacks it.
                if (versionNode != null && versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                    com.fasterxml.jackson.databind.JsonNode majorVersionNode = versionNode != null && versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion") : helper.getHeader("majorVersion");
                    majorVersion = majorVersionNode.asInt();
                }
                int minorVersion = 0;
                if (versionNode != null && versionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                    com.fasterxml.jackson.databind.JsonNode minorVersionNode = versionNode != null && versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion") : helper.getHeader("minorVersion");
                    minorVersion = minorVersionNode.asInt();
                }
                int revision = 0;
                if (versionNode != null && versionNode.hasNonNull("revision") || helper.hasHeader("revision")) {
                    com.fasterxml.jackson.databind.JsonNode revisionNode = versionNode != null && versionNode.hasNonNull("revision") ? versionNode.get("revision") : helper.getHeader("revision");
                    revision = revisionNode.asInt();
                }
                int build = 0;
                if (versionNode != null && versionNode.hasNonNull("build") || helper.hasHeader("build")) {
                    com.fasterxml.jackson.databind.JsonNode buildNode = versionNode != null && versionNode.hasNonNull("build") ? versionNode.get("build") : helper.getHeader("build");
                    build = buildNode.asInt();
                }
                ru.yandex.se.log.VersionTag versionTag = null;
                if (versionNode != null && versionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    com.fasterxml.jackson.databind.JsonNode versionTagNode = versionNode != null && versionNode.hasNonNull("versionTag") ? versionNode.get("versionTag") : helper.getHeader("versionTag");
                    ru.yandex.se.log.VersionMeta tagType = null;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                        com.fasterxml.jackson.databind.JsonNode tagTypeNode = versionTagNode != null && versionTagNode.hasNonNull("tagType") ? versionTagNode.get("tagType") : helper.getHeader("tagType");
                        // Uses the same case folding as platform; a tagType found nowhere stays
                        // null, while tagIndex defaults to 0 and is still passed to the VersionTag
                        // constructor.
                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex = 0;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                        com.fasterxml.jackson.databind.JsonNode tagIndexNode = versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex = tagIndexNode.asInt();
                    }
                    versionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                } else {
                    if (helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
                    } else {
                        // The macro here is expanded against the version node, the direct parent
                        // of versionTag.
                        versionTag = helper.expandMacro(ru.yandex.se.log.VersionTag.class, versionNode);
                    }
                }
                // The Version is built from the five resolved values whenever a version node was
                // found, even if every number stayed 0.
                version = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                if (helper.hasType(ru.yandex.se.log.Version.class, "version")) {
                    version = helper.getType(ru.yandex.se.log.Version.class, "version");
                } else {
                    // With no version in JSON or headers, the macro is expanded against the tags
                    // node, not against root.
                    version = helper.expandMacro(ru.yandex.se.log.Version.class, tagsNode);
                }
            }
            boolean deprecated = false;
            if (tagsNode != null && tagsNode.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
                com.fasterxml.jackson.databind.JsonNode deprecatedNode = tagsNode != null && tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated") : helper.getHeader("deprecated");
                // Once read, a missing deprecated flag and an explicit false cannot be told apart.
                deprecated = deprecatedNode.asBoolean();
            }
            ru.yandex.se.log.EventPriority priority = null;
            if (tagsNode != null && tagsNode.hasNonNull("priority") || helper.hasHeader("priority")) {
                com.fasterxml.jackson.databind.JsonNode priorityNode = tagsNode != null && tagsNode.hasNonNull("priority") ? tagsNode.get("priority") : helper.getHeader("priority");
                // Unlike the version numbers, priority is wrapped only when present, so it stays
                // null rather than becoming 0 when absent.
                priority = new ru.yandex.se.log.EventPriority(priorityNode.asInt());
            }
            // Version and priority may be null here, while deprecated is always a concrete
            // boolean.
            tags = new ru.yandex.se.log.EventTagType(version, deprecated, priority);
        } else {
            if (helper.hasType(ru.yandex.se.log.EventTagType.class, "tags")) {
                tags = helper.getType(ru.yandex.se.log.EventTagType.class, "tags");
            } else {
                // Tags missing from both sources come from an EventTagType held under the name
                // tags, or else from a macro expanded against root.
                tags = helper.expandMacro(ru.yandex.se.log.EventTagType.class, root);
            }
        }
        if (tags != null) {
            builder.tags(tags);
        }
        // Uses the same JSON-then-header lookup as the other fields, but there is no typed or
        // macro fallback, since this is a plain number.
        long sequenceNumber = 0;
        if (root != null && root.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            com.fasterxml.jackson.databind.JsonNode sequenceNumberNode = root != null && root.hasNonNull("sequenceNumber") ? root.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            sequenceNumber = sequenceNumberNode.asLong();
        }
        // Zero counts as unset: an explicit sequenceNumber of 0 is not passed to the builder, just
        // as when it is absent, while 5 is passed as 5.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        // Follows the same steps as tags.version, with two differences: the versionTag macro is
        // expanded against libVersionNode, and the fallback for the whole Version uses the name
        // libVersion and expands against root.
        ru.yandex.se.log.Version libVersion = null;
        if (root != null && root.hasNonNull("libVersion") || helper.hasHeader("libVersion")) {
            com.fasterxml.jackson.databind.JsonNode libVersionNode = root != null && root.hasNonNull("libVersion") ? root.get("libVersion") : helper.getHeader("libVersion");
            int majorVersion = 0;
            if (libVersionNode != null && libVersionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                com.fasterxml.jackson.databind.JsonNode majorVersionNode = libVersionNode != null && libVersionNode.hasNonNull("majorVersion") ? libVersionNode.get("majorVersion") : helper.getHeader("majorVersion");
                majorVersion = majorVersionNode.asInt();
            }
            int minorVersion = 0;
            if (libVersionNode != null && libVersionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                com.fasterxml.jackson.databind.JsonNode minorVersionNode = libVersionNode != null && libVersionNode.hasNonNull("minorVersion") ? libVersionNode.get("minorVersion") : helper.getHeader("minorVersion");
                minorVersion = minorVersionNode.asInt();
            }
            int revision = 0;
            if (libVersionNode != null && libVersionNode.hasNonNull("revision") || helper.hasHeader("revision")) {
                com.fasterxml.jackson.databind.JsonNode revisionNode = libVersionNode != null && libVersionNode.hasNonNull("revision") ? libVersionNode.get("revision") : helper.getHeader("revision");
                revision = revisionNode.asInt();
            }
            int build = 0;
            if (libVersionNode != null && libVersionNode.hasNonNull("build") || helper.hasHeader("build")) {
                com.fasterxml.jackson.databind.JsonNode buildNode = libVersionNode != null && libVersionNode.hasNonNull("build") ? libVersionNode.get("build") : helper.getHeader("build");
                build = buildNode.asInt();
            }
            ru.yandex.se.log.VersionTag versionTag = null;
            if (libVersionNode != null && libVersionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                com.fasterxml.jackson.databind.JsonNode versionTagNode = libVersionNode != null && libVersionNode.hasNonNull("versionTag") ? libVersionNode.get("versionTag") : helper.getHeader("versionTag");
                ru.yandex.se.log.VersionMeta tagType = null;
                if (versionTagNode != null && versionTagNode.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                    com.fasterxml.jackson.databind.JsonNode tagTypeNode = versionTagNode != null && versionTagNode.hasNonNull("tagType") ? versionTagNode.get("tagType") : helper.getHeader("tagType");
                    // Follows the same upper-case-then-valueOf rule as the other enums, so an
                    // unrecognised tagType aborts the whole parse with IllegalArgumentException.
                    tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                }
                int tagIndex = 0;
                if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                    com.fasterxml.jackson.databind.JsonNode tagIndexNode = versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex");
                    tagIndex = tagIndexNode.asInt();
                }
                versionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
            } else {
                if (helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
                } else {
                    // The macro is expanded against the libVersion node, the direct parent of this
                    // versionTag.
                    versionTag = helper.expandMacro(ru.yandex.se.log.VersionTag.class, libVersionNode);
                }
            }
            // The Version is built with five positional arguments in the same order as in tags, so
            // a libVersion node with no numbers still yields 0, 0, 0, 0 plus whatever versionTag
            // resolved to.
            libVersion = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
        } else {
            if (helper.hasType(ru.yandex.se.log.Version.class, "libVersion")) {
                libVersion = helper.getType(ru.yandex.se.log.Version.class, "libVersion");
            } else {
                // With libVersion absent from both JSON and headers, a Version held under the name
                // libVersion is preferred over macro expansion against root.
                libVersion = helper.expandMacro(ru.yandex.se.log.Version.class, root);
            }
        }
        if (libVersion != null) {
            builder.libVersion(libVersion);
        }
        // build() receives only the parts set above; any field left unset is not passed to the
        // builder at all.
        return builder.build();
    }
}
