/*
 * Turns one JSON event tree into a search vertical switch event by resolving its fields in a fixed
 * order: source (sender and application), timeContext, tags, sequenceNumber, from, to, requestId
 * and switchReason. Nested objects are walked depth first, and every level asks the same
 * ParsingHelper for fallbacks. Headers are looked up by the bare field name, not by path, so one
 * header such as "version" can feed both application.version and tags.version. Each resolved value
 * goes into a single builder only when it is non-null, or nonzero for sequenceNumber, and the
 * builder produces the returned event.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SearchVerticalSwitchEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.VerticalSwitchReason;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state: the one static method below does all the work, so calls on different threads
 * share nothing except what the helper they pass in may share.
 */
public class SearchVerticalSwitchEventJsonDeser2 {
    // Each field is taken from the node, else from a header of the same name;
    // composite fields without either fall back to a registered type or a macro.
    public static BaseEvent parseSearchVerticalSwitchEvent(JsonNode node,
                                                               ParsingHelper helper) {
        // The builder is filled step by step below. Fields that resolve to null, or sequenceNumber
        // resolving to 0, are never passed to it, so its own handling of unset fields applies to
        // them.
        final SearchVerticalSwitchEvent$Builder builder = new SearchVerticalSwitchEvent$Builder();
        final ApplicationSource source;
        // The node may be null, and then every field comes from headers, registered types or
        // macros. Because hasNonNull treats an explicit JSON null like a missing key, "source":
        // null also falls through to the header.
        if ((node != null && node.hasNonNull("source"))
                || helper.hasHeader("source")) {
            // The node's own field wins over a header of the same name. For example, with a
            // "source" object in the node and a "source" header, only the node's object is read.
            final JsonNode sourceNode = node != null && node.hasNonNull("source") ? node
                    .get("source") : helper.getHeader("source");
            final UserId sender;
            // Nested lookups work the same way whether sourceNode came from the event or from a
            // header, so a header object can supply the whole sender subtree.
            if ((sourceNode != null && sourceNode.hasNonNull("sender")) || helper.hasHeader("sender")) {
                final JsonNode senderNode = sourceNode != null && sourceNode.hasNonNull("sender") ? sourceNode
                        .get("sender") : helper.getHeader("sender");
                final UniversalUserId uuid;
                // The header fallback uses just "uuid". Any header with that name is used
                // regardless of where it sits in the tree.
                if ((senderNode != null && senderNode.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    final JsonNode valueNode = senderNode != null && senderNode.hasNonNull("uuid") ? senderNode
                            .get("uuid") : helper.getHeader("uuid");
                    // asText gives the text form of a scalar, so a numeric uuid such as 42 becomes
                    // "42" rather than failing.
                    uuid = new UniversalUserId(valueNode.asText());
                } else {
                    uuid = null;
                }
                final YandexUserId yuid;
                if ((senderNode != null && senderNode.hasNonNull("yuid"))
                        || helper.hasHeader("yuid")) {
                    final JsonNode valueNode = senderNode != null && senderNode.hasNonNull("yuid") ? senderNode
                            .get("yuid") : helper.getHeader("yuid");
                    yuid = new YandexUserId(valueNode.asText());
                } else {
                    yuid = null;
                }
                final PlatformId pid;
                if ((senderNode != null && senderNode.hasNonNull("pid"))
                        || helper.hasHeader("pid")) {
                    final JsonNode valueNode = senderNode != null && senderNode.hasNonNull("pid") ? senderNode
                            .get("pid") : helper.getHeader("pid");
                    pid = new PlatformId(valueNode.asText());
                } else {
                    pid = null;
                }
                final DeviceId did;
                if ((senderNode != null && senderNode.hasNonNull("did"))
                        || helper.hasHeader("did")) {
                    final JsonNode valueNode = senderNode != null && senderNode.hasNonNull("did") ? senderNode
                            .get("did") : helper.getHeader("did");
                    did = new DeviceId(valueNode.asText());
                } else {
                    did = null;
                }
                final FlashId fuid;
                if ((senderNode != null && senderNode.hasNonNull("fuid"))
                        || helper.hasHeader("fuid")) {
                    final JsonNode valueNode = senderNode != null && senderNode.hasNonNull("fuid") ? senderNode
                            .get("fuid") : helper.getHeader("fuid");
                    fuid = new FlashId(valueNode.asText());
                } else {
                    fuid = null;
                }
                final PlatformId2 pid2;
                if ((senderNode != null && senderNode.hasNonNull("pid2"))
                        || helper.hasHeader("pid2")) {
                    final JsonNode valueNode = senderNode != null && senderNode.hasNonNull("pid2") ? senderNode
                            .get("pid2") : helper.getHeader("pid2");
                    pid2 = new PlatformId2(valueNode.asText());
                } else {
                    pid2 = null;
                }
                // A UserId is built whenever a sender object or header exists, even if all six of
                // its parts resolved to null.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else if (helper.hasType(UserId.class, "sender")) {
                sender = helper.getType(UserId.class, "sender");
            } else {
                // The macro receives the parent node (sourceNode), not the missing sender value,
                // so it can derive the sender from sibling fields.
                sender = helper.expandMacro(UserId.class, sourceNode);
            }
            final Application application;
            if ((sourceNode != null && sourceNode.hasNonNull("application"))
                    || helper.hasHeader("application")) {
                final JsonNode applicationNode = sourceNode != null && sourceNode.hasNonNull("application") ? sourceNode
                        .get("application") : helper.getHeader("application");
                final String name;
                // A header named "name" fills the application name when the application object
                // lacks one. Because of the bare-name lookup, that header is not tied to the
                // application level.
                if ((applicationNode != null && applicationNode.hasNonNull("name"))
                        || helper.hasHeader("name")) {
                    final JsonNode valueNode = applicationNode != null && applicationNode.hasNonNull("name") ? applicationNode
                            .get("name") : helper.getHeader("name");
                    name = valueNode.asText();
                } else {
                    name = null;
                }
                final Version version;
                if ((applicationNode != null && applicationNode.hasNonNull("version"))
                        || helper.hasHeader("version")) {
                    // The version subtree is resolved the same way again for tags.version further
                    // down. Changing one copy without the other makes the two versions parse
                    // differently.
                    final JsonNode versionNode = applicationNode != null && applicationNode.hasNonNull("version") ? applicationNode
                            .get("version") : helper.getHeader("version");
                    final int majorVersion;
                    if ((versionNode != null && versionNode.hasNonNull("majorVersion"))
                            || helper.hasHeader("majorVersion")) {
                        final JsonNode valueNode = versionNode != null
                                && versionNode.hasNonNull("majorVersion") ? versionNode
                                .get("majorVersion") : helper
                                .getHeader("majorVersion");
                        // Jackson's asInt parses numeric text and returns 0 for text it cannot
                        // parse. So "7" gives 7, "x" gives 0, and a missing key also gives 0,
                        // which makes the two cases indistinguishable.
                        majorVersion = valueNode.asInt();
                    } else {
                        majorVersion = 0;
                    }
                    final int minorVersion;
                    if ((versionNode != null && versionNode.hasNonNull("minorVersion"))
                            || helper.hasHeader("minorVersion")) {
                        final JsonNode valueNode = versionNode != null
                                && versionNode.hasNonNull("minorVersion") ? versionNode
                                .get("minorVersion") : helper
                                .getHeader("minorVersion");
                        minorVersion = valueNode.asInt();
                    } else {
                        minorVersion = 0;
                    }
                    final int revision;
                    if ((versionNode != null && versionNode.hasNonNull("revision"))
                            || helper.hasHeader("revision")) {
                        final JsonNode valueNode = versionNode != null && versionNode.hasNonNull("revision") ? versionNode
                                .get("revision") : helper.getHeader("revision");
                        revision = valueNode.asInt();
                    } else {
                        revision = 0;
                    }
                    final int build;
                    if ((versionNode != null && versionNode.hasNonNull("build"))
                            || helper.hasHeader("build")) {
                        final JsonNode valueNode = versionNode != null && versionNode.hasNonNull("build") ? versionNode
                                .get("build") : helper.getHeader("build");
                        build = valueNode.asInt();
                    } else {
                        build = 0;
                    }
                    final VersionTag versionTag;
                    if ((versionNode != null && versionNode.hasNonNull("versionTag"))
                            || helper.hasHeader("versionTag")) {
                        final JsonNode versionTagNode = versionNode != null
                                && versionNode.hasNonNull("versionTag") ? versionNode
                                .get("versionTag") : helper
                                .getHeader("versionTag");
                        final VersionMeta tagType;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagType"))
                                || helper.hasHeader("tagType")) {
                            final JsonNode valueNode = versionTagNode != null
                                    && versionTagNode.hasNonNull("tagType") ? versionTagNode
                                    .get("tagType") : helper
                                    .getHeader("tagType");
                            // The text is upper-cased with Locale.ROOT so "beta" maps to a
                            // constant named BETA under any default locale. An unmatched name
                            // makes valueOf throw IllegalArgumentException, which is not caught
                            // here and aborts the whole event.
                            tagType = VersionMeta.valueOf(valueNode.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            tagType = null;
                        }
                        final int tagIndex;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex"))
                                || helper.hasHeader("tagIndex")) {
                            final JsonNode valueNode = versionTagNode != null
                                    && versionTagNode.hasNonNull("tagIndex") ? versionTagNode
                                    .get("tagIndex") : helper
                                    .getHeader("tagIndex");
                            tagIndex = valueNode.asInt();
                        } else {
                            tagIndex = 0;
                        }
                        // A VersionTag is always built once a versionTag object or header exists,
                        // with null tagType and 0 tagIndex for absent parts.
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class,
                                "versionTag");
                    } else {
                        // When the versionTag is missing, the macro gets the enclosing version
                        // node, which itself may have come from a header.
                        versionTag = helper.expandMacro(VersionTag.class, versionNode);
                    }
                    // The four numbers and the tag are combined positionally, in the order major,
                    // minor, revision, build, tag.
                    version = new Version(majorVersion, minorVersion, revision,
                            build, versionTag);
                } else if (helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    // The macro for a missing version is given the application node as context.
                    version = helper.expandMacro(Version.class, applicationNode);
                }
                final ApplicationType type;
                if ((applicationNode != null && applicationNode.hasNonNull("type"))
                        || helper.hasHeader("type")) {
                    final JsonNode valueNode = applicationNode != null && applicationNode.hasNonNull("type") ? applicationNode
                            .get("type") : helper.getHeader("type");
                    // Same upper-casing rule as tagType: an unknown application type throws, while
                    // a missing one leaves type null.
                    type = ApplicationType.valueOf(valueNode.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    type = null;
                }
                // The Application is built from whatever parts resolved, so any of name, version
                // or type may be null.
                application = new Application(name, version, type);
            } else if (helper.hasType(Application.class, "application")) {
                application = helper.getType(Application.class, "application");
            } else {
                // For a missing application, registered types are checked before the macro,
                // matching the order used for sender.
                application = helper.expandMacro(Application.class, sourceNode);
            }
            // The source pairs sender and application, and either may be null when its macro
            // returned nothing.
            source = new ApplicationSource(sender, application);
        } else if (helper.hasType(ApplicationSource.class, "source")) {
            source = helper.getType(ApplicationSource.class, "source");
        } else {
            // Top-level macros receive the event node itself, which may be null when the event has
            // no body.
            source = helper.expandMacro(ApplicationSource.class, node);
        }
        // A null source is skipped rather than passed to the builder.
        if (source != null) {
            builder.source(source);
        }
        final TimeContext timeContext;
        if ((node != null && node.hasNonNull("timeContext"))
                || helper.hasHeader("timeContext")) {
            final JsonNode timeContextNode = node != null && node.hasNonNull("timeContext") ? node
                    .get("timeContext") : helper.getHeader("timeContext");
            // Both timeContext parts are optional. A missing timestamp or tz leaves that part null
            // rather than defaulting it.
            final Timestamp timestamp;
            if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp"))
                    || helper.hasHeader("timestamp")) {
                final JsonNode valueNode = timeContextNode != null && timeContextNode.hasNonNull("timestamp") ? timeContextNode
                        .get("timestamp") : helper.getHeader("timestamp");
                // asLong also parses numeric text, so "1700" and 1700 give the same Timestamp.
                // Unparseable text gives 0, not null.
                timestamp = new Timestamp(valueNode.asLong());
            } else {
                timestamp = null;
            }
            final TimeZone tz;
            if ((timeContextNode != null && timeContextNode.hasNonNull("tz"))
                    || helper.hasHeader("tz")) {
                final JsonNode valueNode = timeContextNode != null && timeContextNode.hasNonNull("tz") ? timeContextNode
                        .get("tz") : helper.getHeader("tz");
                tz = new TimeZone(valueNode.asText());
            } else {
                tz = null;
            }
            // The TimeContext is built even if both parts are null, as long as a timeContext
            // object or header exists.
            timeContext = new TimeContext(timestamp, tz);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            // Like the other top-level fields, timeContext falls back to a registered type and
            // then to a macro given the whole node.
            timeContext = helper.expandMacro(TimeContext.class, node);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        final EventTagType tags;
        if ((node != null && node.hasNonNull("tags"))
                || helper.hasHeader("tags")) {
            final JsonNode tagsNode = node != null && node.hasNonNull("tags") ? node
                    .get("tags") : helper.getHeader("tags");
            final Version version;
            // This "version" header lookup shares its key with the application version. One header
            // value therefore fills whichever of the two is absent from the node, or both.
            if ((tagsNode != null && tagsNode.hasNonNull("version"))
                    || helper.hasHeader("version")) {
                final JsonNode versionNode = tagsNode != null && tagsNode.hasNonNull("version") ? tagsNode
                        .get("version") : helper.getHeader("version");
                final int majorVersion;
                if ((versionNode != null && versionNode.hasNonNull("majorVersion"))
                        || helper.hasHeader("majorVersion")) {
                    final JsonNode valueNode = versionNode != null
                            && versionNode.hasNonNull("majorVersion") ? versionNode
                            .get("majorVersion") : helper
                            .getHeader("majorVersion");
                    majorVersion = valueNode.asInt();
                } else {
                    majorVersion = 0;
                }
                final int minorVersion;
                if ((versionNode != null && versionNode.hasNonNull("minorVersion"))
                        || helper.hasHeader("minorVersion")) {
                    final JsonNode valueNode = versionNode != null
                            && versionNode.hasNonNull("minorVersion") ? versionNode
                            .get("minorVersion") : helper
                            .getHeader("minorVersion");
                    minorVersion = valueNode.asInt();
                } else {
                    minorVersion = 0;
                }
                final int revision;
                if ((versionNode != null && versionNode.hasNonNull("revision"))
                        || helper.hasHeader("revision")) {
                    final JsonNode valueNode = versionNode != null && versionNode.hasNonNull("revision") ? versionNode
                            .get("revision") : helper.getHeader("revision");
                    revision = valueNode.asInt();
                } else {
                    revision = 0;
                }
                final int build;
                if ((versionNode != null && versionNode.hasNonNull("build"))
                        || helper.hasHeader("build")) {
                    final JsonNode valueNode = versionNode != null && versionNode.hasNonNull("build") ? versionNode
                            .get("build") : helper.getHeader("build");
                    build = valueNode.asInt();
                } else {
                    build = 0;
                }
                final VersionTag versionTag;
                if ((versionNode != null && versionNode.hasNonNull("versionTag"))
                        || helper.hasHeader("versionTag")) {
                    // The tag subtree mirrors the one under the application version: node first,
                    // then header, then type, then macro.
                    final JsonNode versionTagNode = versionNode != null && versionNode.hasNonNull("versionTag") ? versionNode
                            .get("versionTag") : helper
                            .getHeader("versionTag");
                    final VersionMeta tagType;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagType"))
                            || helper.hasHeader("tagType")) {
                        final JsonNode valueNode = versionTagNode != null
                                && versionTagNode.hasNonNull("tagType") ? versionTagNode
                                .get("tagType") : helper.getHeader("tagType");
                        // Upper-cased as before; an unknown tag name throws and aborts parsing.
                        tagType = VersionMeta.valueOf(valueNode.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }
                    final int tagIndex;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex"))
                            || helper.hasHeader("tagIndex")) {
                        final JsonNode valueNode = versionTagNode != null
                                && versionTagNode.hasNonNull("tagIndex") ? versionTagNode
                                .get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex = valueNode.asInt();
                    } else {
                        tagIndex = 0;
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    // Here the macro's context is this tags version node, not the application one.
                    versionTag = helper.expandMacro(VersionTag.class, versionNode);
                }
                version = new Version(majorVersion, minorVersion, revision,
                        build, versionTag);
            } else if (helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else {
                // The macro for a missing tags version gets the tags node.
                version = helper.expandMacro(Version.class, tagsNode);
            }
            final boolean deprecated;
            if ((tagsNode != null && tagsNode.hasNonNull("deprecated"))
                    || helper.hasHeader("deprecated")) {
                final JsonNode valueNode = tagsNode != null && tagsNode.hasNonNull("deprecated") ? tagsNode
                        .get("deprecated") : helper.getHeader("deprecated");
                // Jackson's asBoolean is true for JSON true and for the text "true". Other text
                // and an absent key both give false.
                deprecated = valueNode.asBoolean();
            } else {
                deprecated = false;
            }
            final EventPriority priority;
            if ((tagsNode != null && tagsNode.hasNonNull("priority"))
                    || helper.hasHeader("priority")) {
                final JsonNode valueNode = tagsNode != null && tagsNode.hasNonNull("priority") ? tagsNode
                        .get("priority") : helper.getHeader("priority");
                // Priority stays null when absent, unlike the int fields, so a missing priority is
                // distinguishable from priority 0.
                priority = new EventPriority(valueNode.asInt());
            } else {
                priority = null;
            }
            // EventTagType takes version, deprecated and priority in that order. deprecated is a
            // primitive and can never be null.
            tags = new EventTagType(version, deprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            tags = helper.getType(EventTagType.class, "tags");
        } else {
            // Tags follow the same three-level fallback as source and timeContext.
            tags = helper.expandMacro(EventTagType.class, node);
        }
        if (tags != null) {
            builder.tags(tags);
        }
        final long sequenceNumber;
        if ((node != null && node.hasNonNull("sequenceNumber"))
                || helper.hasHeader("sequenceNumber")) {
            final JsonNode valueNode = node != null && node.hasNonNull("sequenceNumber") ? node
                    .get("sequenceNumber") : helper
                    .getHeader("sequenceNumber");
            // Numeric text is parsed by asLong, so "12" gives 12.
            sequenceNumber = valueNode.asLong();
        } else {
            sequenceNumber = 0;
        }
        // An explicit sequenceNumber of 0, or text that parses to 0, is treated like a missing one
        // and is not set on the builder.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        final String from;
        if ((node != null && node.hasNonNull("from"))
                || helper.hasHeader("from")) {
            final JsonNode valueNode = node != null && node.hasNonNull("from") ? node
                    .get("from") : helper.getHeader("from");
            // from is taken as text whatever its JSON type, so a number such as 3 becomes "3".
            from = valueNode.asText();
        } else {
            from = null;
        }
        // Only a missing or JSON-null value leaves from unset. Any present value, whatever its
        // text, is passed to the builder.
        if (from != null) {
            builder.from(from);
        }
        final String to;
        if ((node != null && node.hasNonNull("to"))
                || helper.hasHeader("to")) {
            final JsonNode valueNode = node != null && node.hasNonNull("to") ? node
                    .get("to") : helper.getHeader("to");
            // to is read exactly like from, as the text form of the node or of the "to" header.
            to = valueNode.asText();
        } else {
            to = null;
        }
        if (to != null) {
            builder.to(to);
        }
        final String requestId;
        if ((node != null && node.hasNonNull("requestId"))
                || helper.hasHeader("requestId")) {
            final JsonNode valueNode = node != null && node.hasNonNull("requestId") ? node
                    .get("requestId") : helper.getHeader("requestId");
            // requestId has no type or macro fallback: without a node field or header it simply
            // stays unset.
            requestId = valueNode.asText();
        } else {
            requestId = null;
        }
        if (requestId != null) {
            builder.requestId(requestId);
        }
        final VerticalSwitchReason switchReason;
        if ((node != null && node.hasNonNull("switchReason"))
                || helper.hasHeader("switchReason")) {
            final JsonNode valueNode = node != null
                    && node.hasNonNull("switchReason") ? node
                    .get("switchReason") : helper.getHeader("switchReason");
            // The switch reason text is upper-cased with Locale.ROOT before matching. "manual"
            // would match a constant MANUAL, and a name with no matching constant throws
            // IllegalArgumentException and aborts the whole event.
            switchReason = VerticalSwitchReason.valueOf(valueNode.asText().toUpperCase(java.util.Locale.ROOT));
        } else {
            switchReason = null;
        }
        // A missing switchReason is skipped, so the builder never receives null for it.
        if (switchReason != null) {
            builder.switchReason(switchReason);
        }
        // Builds the event from whatever was set. Fields skipped above are left to the builder's
        // own handling of unset values.
        return builder.build();
    }

}
