/*
 * Builds an application-start event from a Jackson JSON tree, one field at a time: source (a
 * sender and an application with nested version and tag), time context, tags (their own version,
 * deprecated flag and priority), sequence number and start origin. Each value is read from the
 * node's own child when it is present and not JSON null. Otherwise it comes from a helper header
 * with the same bare key. Composite values that have neither then go to a value registered in the
 * helper, and last to a macro expansion on the enclosing node. The helper is the one shared lookup
 * for every level, so one header such as "version" can serve several nested fields.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationStartEvent;
import ru.yandex.se.log.ApplicationStartEvent$Builder;
import ru.yandex.se.log.ApplicationStartSource;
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
 * Holds no state; the single static method does all the work and can be called from any thread
 * that may share the helper.
 */
public class ApplicationStartEventJsonDeser2 {
    /**
     * node may be null, in which case every field is taken from the helper's headers, registered
     * types or macros instead of from JSON. The event comes from builder.build() and is typed as
     * BaseEvent.
     */
    public static BaseEvent parseApplicationStartEvent(final JsonNode node, final ParsingHelper helper) {
        final ApplicationStartEvent$Builder builder = new ApplicationStartEvent$Builder();

        ApplicationSource source = null;
        // Because && binds tighter than ||, this reads as (node has a non-null "source") OR (a
        // "source" header exists). The JSON child wins. For example, {"source": null} plus a
        // "source" header uses the header.
        if (node != null && node.hasNonNull("source") || helper.hasHeader("source")) {
            // The same test is repeated in the ternary so the branch picks the same provider the
            // condition accepted: the JSON child first, the header only as fallback.
            final JsonNode sourceNode = node != null && node.hasNonNull("source") ? node.get("source") : helper.getHeader("source");

            UserId sender = null;
            // Header lookups use the bare key "sender", not a path, so nesting depth does not
            // change which header matches.
            if (sourceNode != null && sourceNode.hasNonNull("sender") || helper.hasHeader("sender")) {
                final JsonNode senderNode = sourceNode != null && sourceNode.hasNonNull("sender") ? sourceNode.get("sender") : helper.getHeader("sender");

                UniversalUserId uuid = null;
                if (senderNode != null && senderNode.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                    final JsonNode uuidNode = senderNode != null && senderNode.hasNonNull("uuid") ? senderNode.get("uuid") : helper.getHeader("uuid");
                    // A header named "uuid" is used even when the JSON sender exists but lacks
                    // that key, so headers fill gaps field by field.
                    uuid = new UniversalUserId(uuidNode.asText());
                }

                YandexUserId yuid = null;
                if (senderNode != null && senderNode.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                    final JsonNode yuidNode = senderNode != null && senderNode.hasNonNull("yuid") ? senderNode.get("yuid") : helper.getHeader("yuid");
                    yuid = new YandexUserId(yuidNode.asText());
                }

                PlatformId pid = null;
                if (senderNode != null && senderNode.hasNonNull("pid") || helper.hasHeader("pid")) {
                    final JsonNode pidNode = senderNode != null && senderNode.hasNonNull("pid") ? senderNode.get("pid") : helper.getHeader("pid");
                    pid = new PlatformId(pidNode.asText());
                }

                DeviceId did = null;
                if (senderNode != null && senderNode.hasNonNull("did") || helper.hasHeader("did")) {
                    final JsonNode didNode = senderNode != null && senderNode.hasNonNull("did") ? senderNode.get("did") : helper.getHeader("did");
                    did = new DeviceId(didNode.asText());
                }

                FlashId fuid = null;
                if (senderNode != null && senderNode.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                    final JsonNode fuidNode = senderNode != null && senderNode.hasNonNull("fuid") ? senderNode.get("fuid") : helper.getHeader("fuid");
                    fuid = new FlashId(fuidNode.asText());
                }

                PlatformId2 pid2 = null;
                if (senderNode != null && senderNode.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                    final JsonNode pid2Node = senderNode != null && senderNode.hasNonNull("pid2") ? senderNode.get("pid2") : helper.getHeader("pid2");
                    pid2 = new PlatformId2(pid2Node.asText());
                }

                // A UserId is built whenever a sender node or header exists, even if every id
                // stayed null because none of the six keys was found.
                sender = new UserId(
                    uuid,
                    yuid,
                    pid,
                    did,
                    fuid,
                    pid2
                );
            } else if (helper.hasType(UserId.class, "sender")) {
                sender = helper.getType(UserId.class, "sender");
            } else {
                // Has no sender node to pass, so the macro receives the enclosing source node. Its
                // result is used as is, even if null.
                sender = helper.expandMacro(UserId.class, sourceNode);
            }

            Application application = null;
            if (sourceNode != null && sourceNode.hasNonNull("application") || helper.hasHeader("application")) {
                final JsonNode applicationNode = sourceNode != null && sourceNode.hasNonNull("application") ? sourceNode.get("application") : helper.getHeader("application");

                String name = null;
                if (applicationNode != null && applicationNode.hasNonNull("name") || helper.hasHeader("name")) {
                    // The application name is kept as raw text with no conversion; it stays null
                    // when neither child nor header has it.
                    final JsonNode namesNode = applicationNode != null && applicationNode.hasNonNull("name") ? applicationNode.get("name") : helper.getHeader("name");
                    name = namesNode.asText();
                }

                Version version = null;
                if (applicationNode != null && applicationNode.hasNonNull("version") || helper.hasHeader("version")) {
                    final JsonNode versionNode = applicationNode != null && applicationNode.hasNonNull("version") ? applicationNode.get("version") : helper.getHeader("version");

                    // Numeric parts default to 0 when absent. asInt also yields 0 for text that is
                    // not a number, so "7" gives 7 but "x" gives 0.
                    int majorVersion = 0;
                    if (versionNode != null && versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                        final JsonNode majorVersionNode = versionNode != null && versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion") : helper.getHeader("majorVersion");
                        majorVersion = majorVersionNode.asInt();
                    }

                    int minorVersion = 0;
                    if (versionNode != null && versionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                        final JsonNode minorVersionNode = versionNode != null && versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion") : helper.getHeader("minorVersion");
                        minorVersion = minorVersionNode.asInt();
                    }

                    int revision = 0;
                    if (versionNode != null && versionNode.hasNonNull("revision") || helper.hasHeader("revision")) {
                        final JsonNode revisionNode = versionNode != null && versionNode.hasNonNull("revision") ? versionNode.get("revision") : helper.getHeader("revision");
                        revision = revisionNode.asInt();
                    }

                    int build = 0;
                    if (versionNode != null && versionNode.hasNonNull("build") || helper.hasHeader("build")) {
                        final JsonNode buildNode = versionNode != null && versionNode.hasNonNull("build") ? versionNode.get("build") : helper.getHeader("build");
                        build = buildNode.asInt();
                    }

                    // There is no initializer because each of the three branches below assigns a
                    // value.
                    VersionTag versionTag;
                    if (versionNode != null && versionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                        final JsonNode versionTagNode = versionNode != null && versionNode.hasNonNull("versionTag") ? versionNode.get("versionTag") : helper.getHeader("versionTag");

                        VersionMeta tagType = null;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                            final JsonNode tagTypeNode = versionTagNode != null && versionTagNode.hasNonNull("tagType") ? versionTagNode.get("tagType") : helper.getHeader("tagType");
                            // The text is upper-cased with the root locale so matching does not
                            // depend on the default locale; "abc" becomes "ABC". valueOf throws
                            // IllegalArgumentException for a name the enum lacks, which aborts the
                            // whole parse.
                            tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        }

                        int tagIndex = 0;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                            final JsonNode tagIndexNode = versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex");
                            tagIndex = tagIndexNode.asInt();
                        }

                        // A tag can come out with a null type and index 0 when its node exists but
                        // holds neither key.
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // Given the version node, since that is the nearest enclosing node when no
                        // tag node exists.
                        versionTag = helper.expandMacro(VersionTag.class, versionNode);
                    }

                    // The build and revision fields keep their 0 defaults when missing, so partial
                    // versions such as {"majorVersion": 2} become 2.0.0.0.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else if (helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    // The macro receives the application node, the parent of the missing version.
                    version = helper.expandMacro(Version.class, applicationNode);
                }

                ApplicationType appType = null;
                if (applicationNode != null && applicationNode.hasNonNull("type") || helper.hasHeader("type")) {
                    final JsonNode typeNode =  applicationNode != null && applicationNode.hasNonNull("type") ? applicationNode.get("type") : helper.getHeader("type");
                    // The same upper-casing rule as the tag type applies; an unknown type name
                    // throws and stops parsing.
                    appType = ApplicationType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
                }

                // Name, version and type may each be null here; Application receives them
                // unchanged.
                application = new Application(name, version, appType);
            } else if (helper.hasType(Application.class, "application")) {
                application = helper.getType(Application.class, "application");
            } else {
                // Macro fallback for the whole application receives the source node.
                application = helper.expandMacro(Application.class, sourceNode);
            }

            // Combines whatever sender and application were resolved, including null values from
            // empty macro results.
            source = new ApplicationSource(sender, application);
        } else if (helper.hasType(ApplicationSource.class, "source")) {
            source = helper.getType(ApplicationSource.class, "source");
        } else {
            // The top-level fallbacks hand the complete event node to the macro, which may be null
            // when node was null.
            source = helper.expandMacro(ApplicationSource.class, node);
        }

        // A null source skips the setter, leaving the builder's field as it was rather than
        // setting null.
        if (source != null)
            builder.source(source);

        TimeContext timeContext = null;
        // The time context follows the same child, then header, then registry, then macro order as
        // source.
        if (node != null && node.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            final JsonNode timeContextNode = node != null && node.hasNonNull("timeContext") ? node.get("timeContext") : helper.getHeader("timeContext");

            Timestamp timestamp = null;
            if (timeContextNode != null && timeContextNode.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                final JsonNode timestampNode = timeContextNode != null && timeContextNode.hasNonNull("timestamp") ? timeContextNode.get("timestamp") : helper.getHeader("timestamp");
                // asLong turns numeric or numeric-text JSON into a long and gives 0 when it cannot
                // convert.
                timestamp = new Timestamp(timestampNode.asLong());
            }

            TimeZone tz = null;
            if (timeContextNode != null && timeContextNode.hasNonNull("tz") || helper.hasHeader("tz")) {
                final JsonNode tzNode = timeContextNode != null && timeContextNode.hasNonNull("tz") ? timeContextNode.get("tz") : helper.getHeader("tz");
                // The time zone is carried as plain text; no parsing or validation is applied
                // here.
                tz = new TimeZone(tzNode.asText());
            }

            // A time context is created even when both parts are null, as long as its node or
            // header existed.
            timeContext = new TimeContext(timestamp, tz);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            timeContext = helper.expandMacro(TimeContext.class, node);
        }

        if (timeContext != null)
            builder.timeContext(timeContext);

        // The tags block resolves its own version with logic identical to the application version.
        // Because headers are keyed by bare name, one "version" header feeds both when neither
        // JSON child exists.
        EventTagType tags = null;
        if (node != null && node.hasNonNull("tags") || helper.hasHeader("tags")) {
            final JsonNode tagsNode = node != null && node.hasNonNull("tags") ? node.get("tags") : helper.getHeader("tags");

            // This name can be reused because the earlier version variable was scoped inside the
            // source block.
            Version version = null;
            if (tagsNode != null && tagsNode.hasNonNull("version") || helper.hasHeader("version")) {
                final JsonNode versionNode = tagsNode != null && tagsNode.hasNonNull("version") ? tagsNode.get("version") : helper.getHeader("version");

                int majorVersion = 0;
                if (versionNode != null && versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                    final JsonNode majorVersionNode = versionNode != null && versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion") : helper.getHeader("majorVersion");
                    majorVersion = majorVersionNode.asInt();
                }

                int minorVersion = 0;
                if (versionNode != null && versionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                    final JsonNode minorVersionNode = versionNode != null && versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion") : helper.getHeader("minorVersion");
                    minorVersion = minorVersionNode.asInt();
                }

                int revision = 0;
                if (versionNode != null && versionNode.hasNonNull("revision") || helper.hasHeader("revision")) {
                    final JsonNode revisionNode = versionNode != null && versionNode.hasNonNull("revision") ? versionNode.get("revision") : helper.getHeader("revision");
                    revision = revisionNode.asInt();
                }

                int build = 0;
                if (versionNode != null && versionNode.hasNonNull("build") || helper.hasHeader("build")) {
                    final JsonNode buildNode = versionNode != null && versionNode.hasNonNull("build") ? versionNode.get("build") : helper.getHeader("build");
                    build = buildNode.asInt();
                }

                VersionTag versionTag;
                if (versionNode != null && versionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    final JsonNode versionTagNode = versionNode != null && versionNode.hasNonNull("versionTag") ? versionNode.get("versionTag") : helper.getHeader("versionTag");

                    VersionMeta tagType = null;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                        final JsonNode tagTypeNode = versionTagNode != null && versionTagNode.hasNonNull("tagType") ? versionTagNode.get("tagType") : helper.getHeader("tagType");
                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    }

                    int tagIndex = 0;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                        final JsonNode tagIndexNode = versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex = tagIndexNode.asInt();
                    }

                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    // Falls back to a macro on the version node, matching the tag handling in the
                    // application branch.
                    versionTag = helper.expandMacro(VersionTag.class, versionNode);
                }

                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else {
                // Here the macro gets the tags node, not the application node, as the parent of
                // the missing version.
                version = helper.expandMacro(Version.class, tagsNode);
            }

            boolean deprecated = false;
            if (tagsNode != null && tagsNode.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
                final JsonNode deprecatedNode = tagsNode != null && tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated") : helper.getHeader("deprecated");
                // asBoolean gives true for JSON true, "true" text or non-zero numbers; otherwise,
                // and when absent, deprecated stays false.
                deprecated = deprecatedNode.asBoolean();
            }

            EventPriority priority = null;
            if (tagsNode != null && tagsNode.hasNonNull("priority") || helper.hasHeader("priority")) {
                final JsonNode priorityNode = tagsNode != null && tagsNode.hasNonNull("priority") ? tagsNode.get("priority") : helper.getHeader("priority");
                // Priority is wrapped from an int; missing priority stays null, while non-numeric
                // text becomes priority 0.
                priority = new EventPriority(priorityNode.asInt());
            }

            // The deprecated flag is always passed as a primitive, so it can never be null, unlike
            // version and priority.
            tags = new EventTagType(version, deprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            tags = helper.getType(EventTagType.class, "tags");
        } else {
            tags = helper.expandMacro(EventTagType.class, node);
        }

        // As with source, a null tags value leaves the builder untouched.
        if (tags != null)
            builder.tags(tags);

        // Zero marks a missing value, so an explicit "sequenceNumber": 0 in JSON is treated the
        // same as an absent one.
        long sequenceNumber = 0;
        if (node != null && node.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            final JsonNode sequenceNumberNode = node != null && node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            sequenceNumber = sequenceNumberNode.asLong();
        }

        // Only non-zero numbers reach the builder; 0 and unconvertible text both skip the setter.
        if (sequenceNumber != 0)
            builder.sequenceNumber(sequenceNumber);

        // The start origin has no registry or macro fallback, only the JSON child and then the
        // header.
        ApplicationStartSource from = null;
        if (node != null && node.hasNonNull("from") || helper.hasHeader("from")) {
            final JsonNode fromNode = node != null && node.hasNonNull("from") ? node.get("from") : helper.getHeader("from");
            // Same upper-casing and valueOf rule as the other enums; for example "abc" becomes
            // "ABC", and an unknown value throws.
            from = ApplicationStartSource.valueOf(fromNode.asText().toUpperCase(java.util.Locale.ROOT));
        }

        if (from != null)
            builder.from(from);

        // Building happens once at the end, after every optional setter has run or been skipped.
        return builder.build();
    }
}
