/*
 * Turns a Jackson JSON tree into an ApplicationUpdatedEvent by filling the event builder's source,
 * time context, tags, sequence number and application. Every field is resolved the same way: if
 * the current node has a non-null child of that name, or the ParsingHelper has a header with that
 * bare name, the value is read from the node first and the header second. A composite field with
 * neither falls back to a type the helper holds under the field name, and failing that to the
 * helper's macro expansion of the parent node. Scalars with neither default to null, 0 or false.
 * Null or zero results are left off the builder.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.ApplicationUpdatedEvent;
import ru.yandex.se.log.ApplicationUpdatedEvent$Builder;
import ru.yandex.se.log.BaseEvent;

/**
 * Stateless holder of static parsing code; the ParsingHelper passed in carries all per-event
 * context such as headers, registered types and macros.
 */
public class ApplicationUpdatedEventJsonDeser2 {

    /**
     * Parses the top-level fields in a fixed order and returns the built event. Each block checks
     * the node, then the headers, and only then falls back, so a header can stand in for a missing
     * JSON field at any depth.
     */
    public static BaseEvent parseApplicationUpdatedEvent(JsonNode root, ParsingHelper helper) {
        // One builder collects the results; a setter is called only for values that came out
        // non-null or non-zero.
        ApplicationUpdatedEvent$Builder b = new ApplicationUpdatedEvent$Builder();

        ru.yandex.se.log.SysSource source;
        // Header names are checked without any path, so a "source" header satisfies this test even
        // when the JSON has no source object.
        if (hasNonNull(root, "source") || helper.hasHeader("source")) {
            JsonNode sourceNode = getNode(root, helper, "source");
            ru.yandex.se.log.UserId sender;
            // sourceNode may itself be a header value, so nested lookups read from whichever node
            // getNode returned.
            if (hasNonNull(sourceNode, "sender") || helper.hasHeader("sender")) {
                JsonNode senderNode = getNode(sourceNode, helper, "sender");
                ru.yandex.se.log.UniversalUserId uuid;
                // Each identifier is wrapped from the node's text form; a missing identifier stays
                // null instead of failing the whole sender.
                if (hasNonNull(senderNode, "uuid") || helper.hasHeader("uuid")) {
                    JsonNode uuidNode = getNode(senderNode, helper, "uuid");
                    uuid = new ru.yandex.se.log.UniversalUserId(uuidNode.asText());
                } else {
                    uuid = null;
                }

                ru.yandex.se.log.YandexUserId yuid;
                if (hasNonNull(senderNode, "yuid") || helper.hasHeader("yuid")) {
                    JsonNode yuidNode = getNode(senderNode, helper, "yuid");
                    yuid = new ru.yandex.se.log.YandexUserId(yuidNode.asText());
                } else {
                    yuid = null;
                }

                ru.yandex.se.log.PlatformId pid;
                if (hasNonNull(senderNode, "pid") || helper.hasHeader("pid")) {
                    JsonNode pidNode = getNode(senderNode, helper, "pid");
                    pid = new ru.yandex.se.log.PlatformId(pidNode.asText());
                } else {
                    pid = null;
                }

                ru.yandex.se.log.DeviceId did;
                if (hasNonNull(senderNode, "did") || helper.hasHeader("did")) {
                    JsonNode didNode = getNode(senderNode, helper, "did");
                    did = new ru.yandex.se.log.DeviceId(didNode.asText());
                } else {
                    did = null;
                }

                ru.yandex.se.log.FlashId fuid;
                if (hasNonNull(senderNode, "fuid") || helper.hasHeader("fuid")) {
                    JsonNode fuidNode = getNode(senderNode, helper, "fuid");
                    fuid = new ru.yandex.se.log.FlashId(fuidNode.asText());
                } else {
                    fuid = null;
                }

                ru.yandex.se.log.PlatformId2 pid2;
                if (hasNonNull(senderNode, "pid2") || helper.hasHeader("pid2")) {
                    JsonNode pid2Node = getNode(senderNode, helper, "pid2");
                    pid2 = new ru.yandex.se.log.PlatformId2(pid2Node.asText());
                } else {
                    pid2 = null;
                }

                // A sender is always built once this branch is taken, even when all six
                // identifiers are null.
                sender = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // With no sender field or header, a UserId held by the helper under "sender" wins
                // over macro expansion.
                if (helper.hasType(ru.yandex.se.log.UserId.class, "sender")) {
                    sender = helper.getType(ru.yandex.se.log.UserId.class, "sender");
                } else {
                    // Macro expansion gets the parent node (sourceNode), not the missing child,
                    // which matches the fallback pattern used for every composite field below.
                    sender = helper.expandMacro(ru.yandex.se.log.UserId.class, sourceNode);
                }
            }

            // The SysSource wraps the sender as resolved, which may be null if the helper's type
            // or macro produced none.
            source = new ru.yandex.se.log.SysSource(sender);
        } else {
            if (helper.hasType(ru.yandex.se.log.SysSource.class, "source")) {
                source = helper.getType(ru.yandex.se.log.SysSource.class, "source");
            } else {
                // At the top level the parent handed to expandMacro is the root node itself.
                source = helper.expandMacro(ru.yandex.se.log.SysSource.class, root);
            }
        }
        // A null source is not passed to the builder, so whatever the builder does for an unset
        // source applies.
        if (source != null) {
            b.source(source);
        }

        ru.yandex.se.log.TimeContext timeContext;
        if (hasNonNull(root, "timeContext") || helper.hasHeader("timeContext")) {
            JsonNode timeContextNode = getNode(root, helper, "timeContext");
            ru.yandex.se.log.Timestamp timestamp;
            if (hasNonNull(timeContextNode, "timestamp") || helper.hasHeader("timestamp")) {
                JsonNode timestampNode = getNode(timeContextNode, helper, "timestamp");
                // asLong follows Jackson's rules: a numeric node gives its value, a numeric string
                // is parsed, and anything not convertible gives 0 instead of throwing.
                timestamp = new ru.yandex.se.log.Timestamp(timestampNode.asLong());
            } else {
                timestamp = null;
            }

            ru.yandex.se.log.TimeZone tz;
            if (hasNonNull(timeContextNode, "tz") || helper.hasHeader("tz")) {
                JsonNode tzNode = getNode(timeContextNode, helper, "tz");
                tz = new ru.yandex.se.log.TimeZone(tzNode.asText());
            } else {
                tz = null;
            }

            // The TimeContext is built even when both timestamp and tz are null.
            timeContext = new ru.yandex.se.log.TimeContext(timestamp, tz);
        } else {
            if (helper.hasType(ru.yandex.se.log.TimeContext.class, "timeContext")) {
                timeContext = helper.getType(ru.yandex.se.log.TimeContext.class, "timeContext");
            } else {
                timeContext = helper.expandMacro(ru.yandex.se.log.TimeContext.class, root);
            }
        }
        if (timeContext != null) {
            b.timeContext(timeContext);
        }

        ru.yandex.se.log.EventTagType tags;
        if (hasNonNull(root, "tags") || helper.hasHeader("tags")) {
            JsonNode tagsNode = getNode(root, helper, "tags");
            ru.yandex.se.log.Version version;
            // The "version" header is keyed only by that name, so the same header feeds both this
            // tags version and the application version further down.
            if (hasNonNull(tagsNode, "version") || helper.hasHeader("version")) {
                JsonNode versionNode = getNode(tagsNode, helper, "version");
                int majorVersion;
                if (hasNonNull(versionNode, "majorVersion") || helper.hasHeader("majorVersion")) {
                    JsonNode majorVersionNode = getNode(versionNode, helper, "majorVersion");
                    majorVersion = majorVersionNode.asInt();
                } else {
                    // Missing version parts default to 0, so {"majorVersion": 2} gives Version(2,
                    // 0, 0, 0, versionTag).
                    majorVersion = 0;
                }

                int minorVersion;
                if (hasNonNull(versionNode, "minorVersion") || helper.hasHeader("minorVersion")) {
                    JsonNode minorVersionNode = getNode(versionNode, helper, "minorVersion");
                    minorVersion = minorVersionNode.asInt();
                } else {
                    minorVersion = 0;
                }

                int revision;
                if (hasNonNull(versionNode, "revision") || helper.hasHeader("revision")) {
                    JsonNode revisionNode = getNode(versionNode, helper, "revision");
                    revision = revisionNode.asInt();
                } else {
                    revision = 0;
                }

                int build;
                if (hasNonNull(versionNode, "build") || helper.hasHeader("build")) {
                    JsonNode buildNode = getNode(versionNode, helper, "build");
                    build = buildNode.asInt();
                } else {
                    build = 0;
                }

                ru.yandex.se.log.VersionTag versionTag;
                if (hasNonNull(versionNode, "versionTag") || helper.hasHeader("versionTag")) {
                    JsonNode versionTagNode = getNode(versionNode, helper, "versionTag");
                    ru.yandex.se.log.VersionMeta tagType;
                    if (hasNonNull(versionTagNode, "tagType") || helper.hasHeader("tagType")) {
                        JsonNode tagTypeNode = getNode(versionTagNode, helper, "tagType");
                        // The text is upper-cased with Locale.ROOT so the enum name does not
                        // depend on the default locale (a Turkish locale would otherwise map "i"
                        // to a dotted capital); e.g. "rc" is looked up as "RC". Enum valueOf
                        // throws IllegalArgumentException when no constant has that name, which
                        // aborts the whole parse.
                        tagType = ru.yandex.se.log.VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }

                    int tagIndex;
                    if (hasNonNull(versionTagNode, "tagIndex") || helper.hasHeader("tagIndex")) {
                        JsonNode tagIndexNode = getNode(versionTagNode, helper, "tagIndex");
                        tagIndex = tagIndexNode.asInt();
                    } else {
                        tagIndex = 0;
                    }

                    // The tag is built even when tagType is null; tagIndex then carries its value
                    // or 0.
                    versionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                } else {
                    if (helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
                    } else {
                        // The fallback expands against versionNode, the parent of the missing
                        // versionTag.
                        versionTag = helper.expandMacro(ru.yandex.se.log.VersionTag.class, versionNode);
                    }
                }

                // The five parts are passed positionally; the order major, minor, revision, build,
                // tag must match the Version constructor.
                version = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                if (helper.hasType(ru.yandex.se.log.Version.class, "version")) {
                    version = helper.getType(ru.yandex.se.log.Version.class, "version");
                } else {
                    version = helper.expandMacro(ru.yandex.se.log.Version.class, tagsNode);
                }
            }

            boolean deprecated;
            if (hasNonNull(tagsNode, "deprecated") || helper.hasHeader("deprecated")) {
                JsonNode deprecatedNode = getNode(tagsNode, helper, "deprecated");
                // asBoolean gives true for a JSON true and for the text "true", and false for most
                // other values, so a malformed flag reads as not deprecated.
                deprecated = deprecatedNode.asBoolean();
            } else {
                deprecated = false;
            }

            ru.yandex.se.log.EventPriority priority;
            if (hasNonNull(tagsNode, "priority") || helper.hasHeader("priority")) {
                JsonNode priorityNode = getNode(tagsNode, helper, "priority");
                // Priority is boxed into an EventPriority only when present; absence leaves null
                // rather than priority 0.
                priority = new ru.yandex.se.log.EventPriority(priorityNode.asInt());
            } else {
                priority = null;
            }

            // The tags object combines the version resolved above, the flag and the priority, any
            // of which may be a default.
            tags = new ru.yandex.se.log.EventTagType(version, deprecated, priority);
        } else {
            if (helper.hasType(ru.yandex.se.log.EventTagType.class, "tags")) {
                tags = helper.getType(ru.yandex.se.log.EventTagType.class, "tags");
            } else {
                tags = helper.expandMacro(ru.yandex.se.log.EventTagType.class, root);
            }
        }
        if (tags != null) {
            b.tags(tags);
        }

        long sequenceNumber;
        // Unlike the composite fields, a scalar has no type or macro fallback: it comes from the
        // node, a header, or the 0 default.
        if (hasNonNull(root, "sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberNode = getNode(root, helper, "sequenceNumber");
            sequenceNumber = sequenceNumberNode.asLong();
        } else {
            sequenceNumber = 0L;
        }
        // Zero counts as absent, so an explicit "sequenceNumber": 0 and a missing field both leave
        // the builder's sequence number unset.
        if (sequenceNumber != 0L) {
            b.sequenceNumber(sequenceNumber);
        }

        ru.yandex.se.log.Application application;
        if (hasNonNull(root, "application") || helper.hasHeader("application")) {
            JsonNode applicationNode = getNode(root, helper, "application");
            // "name" is also looked up as a bare header name, so a "name" header fills this field
            // even if the application object lacks one.
            String name;
            if (hasNonNull(applicationNode, "name") || helper.hasHeader("name")) {
                JsonNode nameNode = getNode(applicationNode, helper, "name");
                name = nameNode.asText();
            } else {
                name = null;
            }

            ru.yandex.se.log.Version version;
            // Same parsing as the tags version, but here the parent for macro expansion is
            // applicationNode, so the two versions can expand differently.
            if (hasNonNull(applicationNode, "version") || helper.hasHeader("version")) {
                JsonNode versionNode = getNode(applicationNode, helper, "version");
                int majorVersion;
                if (hasNonNull(versionNode, "majorVersion") || helper.hasHeader("majorVersion")) {
                    JsonNode majorVersionNode = getNode(versionNode, helper, "majorVersion");
                    majorVersion = majorVersionNode.asInt();
                } else {
                    majorVersion = 0;
                }

                int minorVersion;
                if (hasNonNull(versionNode, "minorVersion") || helper.hasHeader("minorVersion")) {
                    JsonNode minorVersionNode = getNode(versionNode, helper, "minorVersion");
                    minorVersion = minorVersionNode.asInt();
                } else {
                    minorVersion = 0;
                }

                int revision;
                if (hasNonNull(versionNode, "revision") || helper.hasHeader("revision")) {
                    JsonNode revisionNode = getNode(versionNode, helper, "revision");
                    revision = revisionNode.asInt();
                } else {
                    revision = 0;
                }

                int build;
                if (hasNonNull(versionNode, "build") || helper.hasHeader("build")) {
                    JsonNode buildNode = getNode(versionNode, helper, "build");
                    build = buildNode.asInt();
                } else {
                    build = 0;
                }

                ru.yandex.se.log.VersionTag versionTag;
                if (hasNonNull(versionNode, "versionTag") || helper.hasHeader("versionTag")) {
                    JsonNode versionTagNode = getNode(versionNode, helper, "versionTag");
                    ru.yandex.se.log.VersionMeta tagType;
                    if (hasNonNull(versionTagNode, "tagType") || helper.hasHeader("tagType")) {
                        JsonNode tagTypeNode = getNode(versionTagNode, helper, "tagType");
                        tagType = ru.yandex.se.log.VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }

                    int tagIndex;
                    if (hasNonNull(versionTagNode, "tagIndex") || helper.hasHeader("tagIndex")) {
                        JsonNode tagIndexNode = getNode(versionTagNode, helper, "tagIndex");
                        tagIndex = tagIndexNode.asInt();
                    } else {
                        tagIndex = 0;
                    }

                    versionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                } else {
                    if (helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
                    } else {
                        versionTag = helper.expandMacro(ru.yandex.se.log.VersionTag.class, versionNode);
                    }
                }

                version = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                if (helper.hasType(ru.yandex.se.log.Version.class, "version")) {
                    version = helper.getType(ru.yandex.se.log.Version.class, "version");
                } else {
                    version = helper.expandMacro(ru.yandex.se.log.Version.class, applicationNode);
                }
            }

            ru.yandex.se.log.ApplicationType type;
            if (hasNonNull(applicationNode, "type") || helper.hasHeader("type")) {
                JsonNode typeNode = getNode(applicationNode, helper, "type");
                // Same upper-casing as tagType; e.g. "browser" would be looked up as "BROWSER",
                // and an unknown name throws from valueOf.
                type = ru.yandex.se.log.ApplicationType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
            } else {
                type = null;
            }

            // Name, version and type may each be null here; the Application is still built.
            application = new ru.yandex.se.log.Application(name, version, type);
        } else {
            if (helper.hasType(ru.yandex.se.log.Application.class, "application")) {
                application = helper.getType(ru.yandex.se.log.Application.class, "application");
            } else {
                application = helper.expandMacro(ru.yandex.se.log.Application.class, root);
            }
        }
        if (application != null) {
            b.application(application);
        }

        // Builds the event from whatever setters were called above; fields left unset rely on the
        // builder's own handling.
        return b.build();
    }

    private static boolean hasNonNull(JsonNode node, String key) {
        // Accepts a null node so nested checks do not fail when a parent value came from a header
        // lookup that yielded null.
        return node != null && node.hasNonNull(key);
    }

    // Takes the field from the node when present, otherwise falls back to the header of the same name.
    private static JsonNode getNode(JsonNode node, ParsingHelper helper, String key) {
        return node != null && node.hasNonNull(key) ? node.get(key) : helper.getHeader(key);
    }
}
