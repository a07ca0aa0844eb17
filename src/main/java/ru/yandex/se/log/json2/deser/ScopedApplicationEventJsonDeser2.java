/*
 * Builds a ScopedApplicationEvent from a Jackson JSON tree, reading its source, time context,
 * tags, sequence number and scope in that order. Each value is looked up first as a non-null child
 * of the current JSON object and then as a header of the same leaf name held by the ParsingHelper.
 * A composite part that is found in neither place comes from a typed value registered on the
 * helper under the field name, or else from a macro expansion of the parent node. Nested objects
 * are read top-down, and each level's node may come from the input or from a header. Results go to
 * one builder, which is built once at the end.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.ScopedApplicationEvent;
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
import ru.yandex.se.log.ScopeType;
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
 * Holds a single static entry point and no state, so calls do not affect each other except through
 * the ParsingHelper passed in.
 */
public class ScopedApplicationEventJsonDeser2 {
    /**
     * The node may be null, in which case every value is taken from helper headers, typed values
     * or macros. Header lookups use only the leaf key, so a "version" header feeds both the
     * application version and the tags version, and a "type" or "name" header applies wherever
     * that key is read. An unknown enum text makes valueOf throw IllegalArgumentException, which
     * aborts the whole parse with no event returned.
     */
    public static BaseEvent parseScopedApplicationEvent(JsonNode node, ParsingHelper helper) {
        ScopedApplicationEvent.Builder builder = new ScopedApplicationEvent.Builder();
        ApplicationSource source;
        // The event's own "source" object wins over a "source" header; hasNonNull treats an
        // explicit JSON null the same as a missing key, so it falls through to the header.
        if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
            // The same two-way test is repeated here to pick the node, and the later child lookups
            // guard against a null sourceNode before reading from it.
            JsonNode sourceNode = node != null && node.hasNonNull("source") ? node.get("source") : helper.getHeader("source");
            UserId sender;
            // If the source object has no sender, a top-level "sender" header is used instead. For
            // example, input {"source":{"application":{...}}} with a sender header takes the whole
            // sender from that header.
            if ((sourceNode != null && sourceNode.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode senderNode = sourceNode != null && sourceNode.hasNonNull("sender") ? sourceNode.get("sender") : helper.getHeader("sender");
                // Each of the six ids stays null unless found, so a sender object with only "uuid"
                // yields a UserId whose other five ids are null.
                UniversalUserId uuid = null;
                if ((senderNode != null && senderNode.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode uuidNode = senderNode != null && senderNode.hasNonNull("uuid") ? senderNode.get("uuid") : helper.getHeader("uuid");
                    // asText turns a numeric JSON value into its decimal text, so a uuid given as
                    // 123 becomes the string "123".
                    uuid = new UniversalUserId(uuidNode.asText());
                }
                YandexUserId yuid = null;
                if ((senderNode != null && senderNode.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode yuidNode = senderNode != null && senderNode.hasNonNull("yuid") ? senderNode.get("yuid") : helper.getHeader("yuid");
                    yuid = new YandexUserId(yuidNode.asText());
                }
                PlatformId pid = null;
                if ((senderNode != null && senderNode.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode pidNode = senderNode != null && senderNode.hasNonNull("pid") ? senderNode.get("pid") : helper.getHeader("pid");
                    pid = new PlatformId(pidNode.asText());
                }
                DeviceId did = null;
                if ((senderNode != null && senderNode.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode didNode = senderNode != null && senderNode.hasNonNull("did") ? senderNode.get("did") : helper.getHeader("did");
                    did = new DeviceId(didNode.asText());
                }
                FlashId fuid = null;
                if ((senderNode != null && senderNode.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode fuidNode = senderNode != null && senderNode.hasNonNull("fuid") ? senderNode.get("fuid") : helper.getHeader("fuid");
                    fuid = new FlashId(fuidNode.asText());
                }
                PlatformId2 pid2 = null;
                if ((senderNode != null && senderNode.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode pid2Node = senderNode != null && senderNode.hasNonNull("pid2") ? senderNode.get("pid2") : helper.getHeader("pid2");
                    pid2 = new PlatformId2(pid2Node.asText());
                }
                // A UserId is built whenever a sender node was found, even if none of the six ids
                // were present.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // A sender absent from both JSON and headers is taken from a typed value named
                // "sender" if the helper has one, else by expanding a macro against the source
                // node.
                sender = helper.hasType(UserId.class, "sender") ? helper.getType(UserId.class, "sender") : helper.expandMacro(UserId.class, sourceNode);
            }
            Application application;
            // Application follows the same pattern as sender: a JSON object or header is read
            // field by field, otherwise a typed value or macro is used.
            if ((sourceNode != null && sourceNode.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode applicationNode = sourceNode != null && sourceNode.hasNonNull("application") ? sourceNode.get("application") : helper.getHeader("application");
                String name = null;
                // A "name" key inside the application object takes precedence; an application
                // object without one can still pick the name up from a "name" header.
                if ((applicationNode != null && applicationNode.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode nameNode = applicationNode != null && applicationNode.hasNonNull("name") ? applicationNode.get("name") : helper.getHeader("name");
                    name = nameNode.asText();
                }
                Version version;
                // For example, {"majorVersion":3,"minorVersion":1} with no other keys or headers
                // gives Version(3, 1, 0, 0, tag), with the tag from the helper.
                if ((applicationNode != null && applicationNode.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode versionNode = applicationNode != null && applicationNode.hasNonNull("version") ? applicationNode.get("version") : helper.getHeader("version");
                    // Integer parts default to 0 when absent. Jackson's asInt also yields 0 for
                    // text that is not a number, so absent and unparsable values look the same
                    // here.
                    int majorVersion = 0;
                    if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode majorVersionNode = versionNode != null && versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion") : helper.getHeader("majorVersion");
                        majorVersion = majorVersionNode.asInt();
                    }
                    int minorVersion = 0;
                    if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode minorVersionNode = versionNode != null && versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion") : helper.getHeader("minorVersion");
                        minorVersion = minorVersionNode.asInt();
                    }
                    int revision = 0;
                    if ((versionNode != null && versionNode.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode revisionNode = versionNode != null && versionNode.hasNonNull("revision") ? versionNode.get("revision") : helper.getHeader("revision");
                        revision = revisionNode.asInt();
                    }
                    int build = 0;
                    if ((versionNode != null && versionNode.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode buildNode = versionNode != null && versionNode.hasNonNull("build") ? versionNode.get("build") : helper.getHeader("build");
                        build = buildNode.asInt();
                    }
                    VersionTag versionTag;
                    // The version tag is the only nested composite inside a version; when it is
                    // missing, the helper supplies it from the version node rather than the
                    // application node.
                    if ((versionNode != null && versionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode versionTagNode = versionNode != null && versionNode.hasNonNull("versionTag") ? versionNode.get("versionTag") : helper.getHeader("versionTag");
                        VersionMeta tagType = null;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode tagTypeNode = versionTagNode != null && versionTagNode.hasNonNull("tagType") ? versionTagNode.get("tagType") : helper.getHeader("tagType");
                            // Text is upper-cased with Locale.ROOT before valueOf, so lower- or
                            // mixed-case input maps to the enum constant without depending on the
                            // JVM's default locale.
                            tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        int tagIndex = 0;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode tagIndexNode = versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex");
                            tagIndex = tagIndexNode.asInt();
                        }
                        // tagType may be null and tagIndex 0 when the tag object has neither key.
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else {
                        // The macro is expanded against versionNode, which may itself have come
                        // from a "version" header.
                        versionTag = helper.hasType(VersionTag.class, "versionTag") ? helper.getType(VersionTag.class, "versionTag") : helper.expandMacro(VersionTag.class, versionNode);
                    }
                    // Built whenever a version node exists, so an empty version object still gives
                    // an all-zero version with whatever tag was resolved.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    // With no version in JSON or headers, a typed "version" value or a macro over
                    // the application node supplies it, and that result may be null.
                    version = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version") : helper.expandMacro(Version.class, applicationNode);
                }
                ApplicationType applicationType = null;
                if ((applicationNode != null && applicationNode.hasNonNull("type")) || helper.hasHeader("type")) {
                    JsonNode typeNode = applicationNode != null && applicationNode.hasNonNull("type") ? applicationNode.get("type") : helper.getHeader("type");
                    // Read under the JSON key "type" but stored as the application type; a "type"
                    // header would also be picked up here.
                    applicationType = ApplicationType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
                }
                // name and applicationType may be null, because they are passed to the constructor
                // as found.
                application = new Application(name, version, applicationType);
            } else {
                // An application missing from both the source object and headers is resolved from
                // the helper against the source node.
                application = helper.hasType(Application.class, "application") ? helper.getType(Application.class, "application") : helper.expandMacro(Application.class, sourceNode);
            }
            source = new ApplicationSource(sender, application);
        } else {
            // The whole source falls back as one unit, so a partial source object never reaches
            // this branch.
            source = helper.hasType(ApplicationSource.class, "source") ? helper.getType(ApplicationSource.class, "source")
                    : helper.expandMacro(ApplicationSource.class, node);
        }
        // Only a non-null source is passed on, leaving the builder's own default in place when the
        // helper returns nothing.
        if (source != null) {
            builder.source(source);
        }
        TimeContext timeContext;
        // The time context is resolved the same way as the source, but directly from the event
        // node.
        if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode timeContextNode = node != null && node.hasNonNull("timeContext") ? node.get("timeContext") : helper.getHeader("timeContext");
            Timestamp timestamp = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode timestampNode = timeContextNode != null && timeContextNode.hasNonNull("timestamp") ? timeContextNode.get("timestamp") : helper.getHeader("timestamp");
                // asLong keeps the full 64-bit value; a textual number such as "1500" is parsed to
                // 1500, and a missing timestamp stays null rather than 0.
                timestamp = new Timestamp(timestampNode.asLong());
            }
            TimeZone timeZone = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode tzNode = timeContextNode != null && timeContextNode.hasNonNull("tz") ? timeContextNode.get("tz") : helper.getHeader("tz");
                timeZone = new TimeZone(tzNode.asText());
            }
            // Either part may be null when the time context object lacks it.
            timeContext = new TimeContext(timestamp, timeZone);
        } else {
            // The helper is asked for a typed "timeContext" value before a macro over the event
            // node is tried.
            timeContext = helper.hasType(TimeContext.class, "timeContext") ? helper.getType(TimeContext.class, "timeContext")
                    : helper.expandMacro(TimeContext.class, node);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType tags;
        // Tags reuse the version-reading logic from the application, so the same majorVersion,
        // minorVersion, revision, build and versionTag headers feed both.
        if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode tagsNode = node != null && node.hasNonNull("tags") ? node.get("tags") : helper.getHeader("tags");
            // This version is read from the tags node, not from the application; only the header
            // fallback is shared between the two.
            Version version;
            if ((tagsNode != null && tagsNode.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode versionNode = tagsNode != null && tagsNode.hasNonNull("version") ? tagsNode.get("version") : helper.getHeader("version");
                int majorVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode majorVersionNode = versionNode != null && versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion") : helper.getHeader("majorVersion");
                    majorVersion = majorVersionNode.asInt();
                }
                int minorVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode minorVersionNode = versionNode != null && versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion") : helper.getHeader("minorVersion");
                    minorVersion = minorVersionNode.asInt();
                }
                int revision = 0;
                if ((versionNode != null && versionNode.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode revisionNode = versionNode != null && versionNode.hasNonNull("revision") ? versionNode.get("revision") : helper.getHeader("revision");
                    revision = revisionNode.asInt();
                }
                int build = 0;
                if ((versionNode != null && versionNode.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode buildNode = versionNode != null && versionNode.hasNonNull("build") ? versionNode.get("build") : helper.getHeader("build");
                    build = buildNode.asInt();
                }
                VersionTag versionTag;
                if ((versionNode != null && versionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode versionTagNode = versionNode != null && versionNode.hasNonNull("versionTag") ? versionNode.get("versionTag") : helper.getHeader("versionTag");
                    VersionMeta tagType = null;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode tagTypeNode = versionTagNode != null && versionTagNode.hasNonNull("tagType") ? versionTagNode.get("tagType") : helper.getHeader("tagType");
                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex = 0;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode tagIndexNode = versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex = tagIndexNode.asInt();
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    versionTag = helper.hasType(VersionTag.class, "versionTag") ? helper.getType(VersionTag.class, "versionTag")
                            : helper.expandMacro(VersionTag.class, versionNode);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                version = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version")
                        : helper.expandMacro(Version.class, tagsNode);
            }
            // A missing "deprecated" key defaults to false, the same value as an explicit false.
            boolean deprecated = false;
            if ((tagsNode != null && tagsNode.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode deprecatedNode = tagsNode != null && tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated") : helper.getHeader("deprecated");
                // asBoolean returns true for a JSON true and for the text "true"; other values
                // give false.
                deprecated = deprecatedNode.asBoolean();
            }
            EventPriority priority = null;
            if ((tagsNode != null && tagsNode.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode priorityNode = tagsNode != null && tagsNode.hasNonNull("priority") ? tagsNode.get("priority") : helper.getHeader("priority");
                // The priority is wrapped from an int, so a non-numeric priority becomes
                // EventPriority(0) rather than staying null.
                priority = new EventPriority(priorityNode.asInt());
            }
            // deprecated is always a concrete boolean, while version and priority may be null.
            tags = new EventTagType(version, deprecated, priority);
        } else {
            // A tags value absent from JSON and headers comes from the helper against the event
            // node and may be null.
            tags = helper.hasType(EventTagType.class, "tags") ? helper.getType(EventTagType.class, "tags")
                    : helper.expandMacro(EventTagType.class, node);
        }
        if (tags != null) {
            builder.tags(tags);
        }
        // Zero is the absent marker here, unlike the object fields, which use null.
        long sequenceNumber = 0L;
        if ((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberNode = node != null && node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            sequenceNumber = sequenceNumberNode.asLong();
        }
        // An explicit sequence number of 0 is treated like a missing one and is not passed to the
        // builder. For example, {"sequenceNumber":0} and {} both leave the builder's default.
        if (sequenceNumber != 0L) {
            builder.sequenceNumber(sequenceNumber);
        }
        ScopeType scope = null;
        if ((node != null && node.hasNonNull("scope")) || helper.hasHeader("scope")) {
            JsonNode scopeNode = node != null && node.hasNonNull("scope") ? node.get("scope") : helper.getHeader("scope");
            // Upper-cased before lookup, so "scope":"abc" looks up the constant ABC; a value with
            // no matching constant throws.
            scope = ScopeType.valueOf(scopeNode.asText().toUpperCase(java.util.Locale.ROOT));
        }
        // Unlike the three composite parts, scope has no typed-value or macro fallback, so it is
        // set only from JSON or a "scope" header.
        if (scope != null) {
            builder.scope(scope);
        }
        // Every builder setter has run by this point, so build sees all resolved parts; parts that
        // were skipped keep whatever the builder starts with.
        return builder.build();
    }
}
