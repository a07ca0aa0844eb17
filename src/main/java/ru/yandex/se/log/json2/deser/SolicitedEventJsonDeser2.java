/*
 * Turns one JSON event tree into a solicited event by descending a fixed shape: source (sender
 * identifiers plus an application with name, version and type), then timeContext, then tags
 * (version, deprecated flag, priority), then sequenceNumber and requestId. ParsingHelper acts as a
 * second source of values, and its headers are looked up by the bare field name whatever the
 * nesting. A single "version" or "build" header can therefore feed both the application version
 * and the tags version. Leaf values go through Jackson's asText, asInt, asLong and asBoolean. Each
 * finished part is handed to the builder only when it is non-null, or non-zero for the sequence
 * number, before build() produces the event.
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
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.SolicitedEvent$Builder;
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
 * Holds no state; its single static method does all the work and can be called from any thread as
 * far as this class is concerned.
 */
public class SolicitedEventJsonDeser2 {
    // Every field is read from the JSON node first and falls back to the helper's headers;
    // composite fields missing from both come from the helper's registered types or macros.
    public static BaseEvent parseSolicitedEvent(JsonNode tree, ParsingHelper ph) {
        // Setters are called only for parts that were resolved, so any field left unset keeps
        // whatever the builder holds by default.
        SolicitedEvent$Builder builder = new SolicitedEvent$Builder();

        ApplicationSource source;
        // Every level repeats this guard because tree, and later each child node, may be null;
        // hasNonNull also treats an explicit JSON null as missing, so {"source": null} falls
        // through to the header.
        if ((tree != null && tree.hasNonNull("source")) || ph.hasHeader("source")) {
            // The test is repeated so the node in the tree wins when both exist: with a "source"
            // object in the tree and a "source" header, the tree's object is used.
            JsonNode sourceNode = (tree != null && tree.hasNonNull("source")) ? tree.get("source") : ph.getHeader("source");
            UserId sender;
            if ((sourceNode != null && sourceNode.hasNonNull("sender")) || ph.hasHeader("sender")) {
                JsonNode senderNode = (sourceNode != null && sourceNode.hasNonNull("sender")) ? sourceNode.get("sender") : ph.getHeader("sender");
                // Each identifier stays null when neither the sender node nor a header of the same
                // name has it, and UserId is then built with those nulls.
                UniversalUserId uuid = null;
                if ((senderNode != null && senderNode.hasNonNull("uuid")) || ph.hasHeader("uuid")) {
                    JsonNode uuidNode = (senderNode != null && senderNode.hasNonNull("uuid")) ? senderNode.get("uuid") : ph.getHeader("uuid");
                    // asText gives the textual form of scalar nodes, so a numeric uuid 42 becomes
                    // "42".
                    uuid = new UniversalUserId(uuidNode.asText());
                }
                YandexUserId yuid = null;
                if ((senderNode != null && senderNode.hasNonNull("yuid")) || ph.hasHeader("yuid")) {
                    JsonNode yuidNode = (senderNode != null && senderNode.hasNonNull("yuid")) ? senderNode.get("yuid") : ph.getHeader("yuid");
                    yuid = new YandexUserId(yuidNode.asText());
                }
                PlatformId pid = null;
                if ((senderNode != null && senderNode.hasNonNull("pid")) || ph.hasHeader("pid")) {
                    JsonNode pidNode = (senderNode != null && senderNode.hasNonNull("pid")) ? senderNode.get("pid") : ph.getHeader("pid");
                    pid = new PlatformId(pidNode.asText());
                }
                DeviceId did = null;
                if ((senderNode != null && senderNode.hasNonNull("did")) || ph.hasHeader("did")) {
                    JsonNode didNode = (senderNode != null && senderNode.hasNonNull("did")) ? senderNode.get("did") : ph.getHeader("did");
                    did = new DeviceId(didNode.asText());
                }
                FlashId fuid = null;
                if ((senderNode != null && senderNode.hasNonNull("fuid")) || ph.hasHeader("fuid")) {
                    JsonNode fuidNode = (senderNode != null && senderNode.hasNonNull("fuid")) ? senderNode.get("fuid") : ph.getHeader("fuid");
                    fuid = new FlashId(fuidNode.asText());
                }
                PlatformId2 pid2 = null;
                if ((senderNode != null && senderNode.hasNonNull("pid2")) || ph.hasHeader("pid2")) {
                    JsonNode pid2Node = (senderNode != null && senderNode.hasNonNull("pid2")) ? senderNode.get("pid2") : ph.getHeader("pid2");
                    pid2 = new PlatformId2(pid2Node.asText());
                }
                // The argument order uuid, yuid, pid, did, fuid, pid2 must match the UserId
                // constructor; all six are plain value wrappers of text.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // Reached only when no sender object or header exists; a type registered under
                // "sender" takes precedence, otherwise the macro is expanded with the enclosing
                // source node as context.
                sender = ph.hasType(UserId.class, "sender") ? ph.<UserId> getType(UserId.class, "sender") : ph.<UserId> expandMacro(UserId.class, sourceNode);
            }
            Application application;
            if ((sourceNode != null && sourceNode.hasNonNull("application")) || ph.hasHeader("application")) {
                JsonNode applicationNode = (sourceNode != null && sourceNode.hasNonNull("application")) ? sourceNode.get("application") : ph.getHeader("application");
                // The name stays null when absent, unlike the numeric version parts, which default
                // to zero.
                String name = null;
                if ((applicationNode != null && applicationNode.hasNonNull("name")) || ph.hasHeader("name")) {
                    JsonNode nameNode = (applicationNode != null && applicationNode.hasNonNull("name")) ? applicationNode.get("name") : ph.getHeader("name");
                    name = nameNode.asText();
                }
                Version version;
                if ((applicationNode != null && applicationNode.hasNonNull("version")) || ph.hasHeader("version")) {
                    JsonNode versionNode = (applicationNode != null && applicationNode.hasNonNull("version")) ? applicationNode.get("version") : ph.getHeader("version");
                    // A missing part is indistinguishable from an explicit 0:
                    // {"majorVersion":2,"minorVersion":1} yields 2, 1, 0, 0.
                    int major = 0;
                    if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || ph.hasHeader("majorVersion")) {
                        JsonNode majorNode = (versionNode != null && versionNode.hasNonNull("majorVersion")) ? versionNode.get("majorVersion") : ph.getHeader("majorVersion");
                        // Jackson's asInt parses numeric text, so "3" gives 3, while text that is
                        // not a number gives 0.
                        major = majorNode.asInt();
                    }
                    int minor = 0;
                    if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || ph.hasHeader("minorVersion")) {
                        JsonNode minorNode = (versionNode != null && versionNode.hasNonNull("minorVersion")) ? versionNode.get("minorVersion") : ph.getHeader("minorVersion");
                        minor = minorNode.asInt();
                    }
                    int revision = 0;
                    if ((versionNode != null && versionNode.hasNonNull("revision")) || ph.hasHeader("revision")) {
                        JsonNode revisionNode = (versionNode != null && versionNode.hasNonNull("revision")) ? versionNode.get("revision") : ph.getHeader("revision");
                        revision = revisionNode.asInt();
                    }
                    int build = 0;
                    if ((versionNode != null && versionNode.hasNonNull("build")) || ph.hasHeader("build")) {
                        JsonNode buildNode = (versionNode != null && versionNode.hasNonNull("build")) ? versionNode.get("build") : ph.getHeader("build");
                        build = buildNode.asInt();
                    }
                    VersionTag versionTag;
                    if ((versionNode != null && versionNode.hasNonNull("versionTag")) || ph.hasHeader("versionTag")) {
                        JsonNode versionTagNode = (versionNode != null && versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : ph.getHeader("versionTag");
                        // Left null when there is no tagType, and VersionTag is then built with a
                        // null meta.
                        VersionMeta tagType = null;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || ph.hasHeader("tagType")) {
                            JsonNode tagTypeNode = (versionTagNode != null && versionTagNode.hasNonNull("tagType")) ? versionTagNode.get("tagType") : ph.getHeader("tagType");
                            // The text is upper-cased with Locale.ROOT so the enum lookup does not
                            // depend on the default locale; "abc" is looked up as "ABC". An
                            // unknown name makes valueOf throw IllegalArgumentException, which
                            // leaves this method.
                            tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        int tagIndex = 0;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || ph.hasHeader("tagIndex")) {
                            JsonNode tagIndexNode = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) ? versionTagNode.get("tagIndex") : ph.getHeader("tagIndex");
                            tagIndex = tagIndexNode.asInt();
                        }
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else {
                        // The context handed to the macro is the version node, which may itself
                        // have come from a header.
                        versionTag = ph.hasType(VersionTag.class, "versionTag") ? ph.<VersionTag> getType(VersionTag.class, "versionTag") : ph.<VersionTag> expandMacro(VersionTag.class, versionNode);
                    }
                    version = new Version(major, minor, revision, build, versionTag);
                } else {
                    // With no version in the application node or the headers, the application node
                    // is the macro context.
                    version = ph.hasType(Version.class, "version") ? ph.<Version> getType(Version.class, "version") : ph.<Version> expandMacro(Version.class, applicationNode);
                }
                ApplicationType type = null;
                if ((applicationNode != null && applicationNode.hasNonNull("type")) || ph.hasHeader("type")) {
                    JsonNode typeNode = (applicationNode != null && applicationNode.hasNonNull("type")) ? applicationNode.get("type") : ph.getHeader("type");
                    // Same upper-case enum lookup as tagType; an unmatched text throws, and an
                    // absent type leaves null.
                    type = ApplicationType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
                }
                application = new Application(name, version, type);
            } else {
                // Note that sender and application resolve independently, so one may come from the
                // tree and the other from a registered type.
                application = ph.hasType(Application.class, "application") ? ph.<Application> getType(Application.class, "application") : ph.<Application> expandMacro(Application.class, sourceNode);
            }
            source = new ApplicationSource(sender, application);
        } else {
            // The macro gets the whole tree as context, which is null when the method was called
            // without a tree.
            source = ph.hasType(ApplicationSource.class, "source") ? ph.<ApplicationSource> getType(ApplicationSource.class, "source") : ph.<ApplicationSource> expandMacro(ApplicationSource.class, tree);
        }
        // Guards against a null from getType or expandMacro, so the builder's setter never
        // receives null.
        if (source != null) {
            builder.source(source);
        }
        TimeContext timeContext;
        if ((tree != null && tree.hasNonNull("timeContext")) || ph.hasHeader("timeContext")) {
            JsonNode timeContextNode = (tree != null && tree.hasNonNull("timeContext")) ? tree.get("timeContext") : ph.getHeader("timeContext");
            Timestamp timestamp = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || ph.hasHeader("timestamp")) {
                JsonNode timestampNode = (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) ? timeContextNode.get("timestamp") : ph.getHeader("timestamp");
                // asLong keeps the full 64-bit value; text that is not numeric gives 0.
                timestamp = new Timestamp(timestampNode.asLong());
            }
            TimeZone timeZone = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("tz")) || ph.hasHeader("tz")) {
                JsonNode tzNode = (timeContextNode != null && timeContextNode.hasNonNull("tz")) ? timeContextNode.get("tz") : ph.getHeader("tz");
                timeZone = new TimeZone(tzNode.asText());
            }
            // Both parts may be null here, for instance when the timeContext object is empty.
            timeContext = new TimeContext(timestamp, timeZone);
        } else {
            timeContext = ph.hasType(TimeContext.class, "timeContext") ? ph.<TimeContext> getType(TimeContext.class, "timeContext") : ph.<TimeContext> expandMacro(TimeContext.class, tree);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType tags;
        if ((tree != null && tree.hasNonNull("tags")) || ph.hasHeader("tags")) {
            JsonNode tagsNode = (tree != null && tree.hasNonNull("tags")) ? tree.get("tags") : ph.getHeader("tags");
            // This is a separate copy of the application version parsing with the same header
            // keys; editing one copy does not change the other.
            Version version;
            if ((tagsNode != null && tagsNode.hasNonNull("version")) || ph.hasHeader("version")) {
                JsonNode versionNode = (tagsNode != null && tagsNode.hasNonNull("version")) ? tagsNode.get("version") : ph.getHeader("version");
                int major = 0;
                if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || ph.hasHeader("majorVersion")) {
                    JsonNode majorNode = (versionNode != null && versionNode.hasNonNull("majorVersion")) ? versionNode.get("majorVersion") : ph.getHeader("majorVersion");
                    major = majorNode.asInt();
                }
                int minor = 0;
                if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || ph.hasHeader("minorVersion")) {
                    JsonNode minorNode = (versionNode != null && versionNode.hasNonNull("minorVersion")) ? versionNode.get("minorVersion") : ph.getHeader("minorVersion");
                    minor = minorNode.asInt();
                }
                int revision = 0;
                if ((versionNode != null && versionNode.hasNonNull("revision")) || ph.hasHeader("revision")) {
                    JsonNode revisionNode = (versionNode != null && versionNode.hasNonNull("revision")) ? versionNode.get("revision") : ph.getHeader("revision");
                    revision = revisionNode.asInt();
                }
                int build = 0;
                if ((versionNode != null && versionNode.hasNonNull("build")) || ph.hasHeader("build")) {
                    JsonNode buildNode = (versionNode != null && versionNode.hasNonNull("build")) ? versionNode.get("build") : ph.getHeader("build");
                    build = buildNode.asInt();
                }
                VersionTag versionTag;
                if ((versionNode != null && versionNode.hasNonNull("versionTag")) || ph.hasHeader("versionTag")) {
                    JsonNode versionTagNode = (versionNode != null && versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : ph.getHeader("versionTag");
                    VersionMeta tagType = null;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || ph.hasHeader("tagType")) {
                        JsonNode tagTypeNode = (versionTagNode != null && versionTagNode.hasNonNull("tagType")) ? versionTagNode.get("tagType") : ph.getHeader("tagType");
                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex = 0;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || ph.hasHeader("tagIndex")) {
                        JsonNode tagIndexNode = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) ? versionTagNode.get("tagIndex") : ph.getHeader("tagIndex");
                        tagIndex = tagIndexNode.asInt();
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    // As in the application copy, the macro context is the version node, which may
                    // be null.
                    versionTag = ph.hasType(VersionTag.class, "versionTag") ? ph.<VersionTag> getType(VersionTag.class, "versionTag") : ph.<VersionTag> expandMacro(VersionTag.class, versionNode);
                }
                version = new Version(major, minor, revision, build, versionTag);
            } else {
                // Context here is the tags node rather than an application node.
                version = ph.hasType(Version.class, "version") ? ph.<Version> getType(Version.class, "version") : ph.<Version> expandMacro(Version.class, tagsNode);
            }
            // Defaults to false; asBoolean also maps the text "true" to true, and most other text
            // to false.
            boolean deprecated = false;
            if ((tagsNode != null && tagsNode.hasNonNull("deprecated")) || ph.hasHeader("deprecated")) {
                JsonNode deprecatedNode = (tagsNode != null && tagsNode.hasNonNull("deprecated")) ? tagsNode.get("deprecated") : ph.getHeader("deprecated");
                deprecated = deprecatedNode.asBoolean();
            }
            EventPriority priority = null;
            if ((tagsNode != null && tagsNode.hasNonNull("priority")) || ph.hasHeader("priority")) {
                JsonNode priorityNode = (tagsNode != null && tagsNode.hasNonNull("priority")) ? tagsNode.get("priority") : ph.getHeader("priority");
                // Absent priority stays null rather than wrapping 0, unlike the integer parts of
                // Version.
                priority = new EventPriority(priorityNode.asInt());
            }
            // The order version, deprecated, priority must match the EventTagType constructor.
            tags = new EventTagType(version, deprecated, priority);
        } else {
            // Same fallback as the other composite parts, with the whole tree as macro context.
            tags = ph.hasType(EventTagType.class, "tags") ? ph.<EventTagType> getType(EventTagType.class, "tags") : ph.<EventTagType> expandMacro(EventTagType.class, tree);
        }
        if (tags != null) {
            builder.tags(tags);
        }
        // A value of zero cannot be told apart from no value, so an explicit "sequenceNumber": 0
        // is never passed to the builder.
        long sequenceNumber = 0L;
        if ((tree != null && tree.hasNonNull("sequenceNumber")) || ph.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberNode = (tree != null && tree.hasNonNull("sequenceNumber")) ? tree.get("sequenceNumber") : ph.getHeader("sequenceNumber");
            sequenceNumber = sequenceNumberNode.asLong();
        }
        if (sequenceNumber != 0L) {
            builder.sequenceNumber(sequenceNumber);
        }
        RequestId requestId = null;
        if ((tree != null && tree.hasNonNull("requestId")) || ph.hasHeader("requestId")) {
            JsonNode requestIdNode = (tree != null && tree.hasNonNull("requestId")) ? tree.get("requestId") : ph.getHeader("requestId");
            // Any scalar becomes text, so a numeric request id 7 is stored as "7".
            requestId = new RequestId(requestIdNode.asText());
        }
        if (requestId != null) {
            builder.requestId(requestId);
        }
        // Whatever validation the built event applies to unset fields happens here, after all
        // lookups are done.
        return builder.build();
    }
}
