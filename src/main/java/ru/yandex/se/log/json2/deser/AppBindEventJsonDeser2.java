/*
 * Builds an app-bind event from a JSON tree by resolving four composite parts (source, time
 * context, tags, info) and a sequence number, setting each on a builder and returning the built
 * event. Every part and every nested field is resolved the same way: first a non-null field of the
 * current JSON object, then a helper header with the same name. Composite values have two further
 * steps: a helper type registered under the field name, then a macro expansion of the enclosing
 * node. Header lookups use the bare field name whatever the nesting depth, so one header such as
 * "version", "name" or "type" can supply that value at every level that asks for it. Parts that
 * end up null are never passed to the builder.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.AppBindEvent$Builder;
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
 * Holds only a static entry point and declares no fields, so nothing is kept between calls.
 */
public class AppBindEventJsonDeser2 {
    // Each field is taken from the node, else from a header of the same name,
    // else from a registered type or a macro expansion.
    public static BaseEvent parseAppBindEvent(JsonNode node, ParsingHelper helper) {
        // Parts are set on the builder one at a time as they resolve. A part that resolves to null
        // is skipped instead of being set to null.
        AppBindEvent$Builder builder = new AppBindEvent$Builder();
        ApplicationSource source;
        // Because && binds tighter than ||, this reads as (node is non-null and has a non-null
        // "source") or a "source" header exists. A null node can still get its whole source from a
        // header, and {"source": null} counts as absent.
        if (node != null && node.hasNonNull("source") || helper.hasHeader("source")) {
            JsonNode sourceNode;
            if (node != null && node.hasNonNull("source")) {
                sourceNode = node.get("source");
            } else {
                sourceNode = helper.getHeader("source");
            }
            UserId sender;
            // Same ladder one level down: the sender object inside the source wins over a "sender"
            // header.
            if (sourceNode != null && sourceNode.hasNonNull("sender") || helper.hasHeader("sender")) {
                JsonNode senderNode;
                if (sourceNode != null && sourceNode.hasNonNull("sender")) {
                    senderNode = sourceNode.get("sender");
                } else {
                    senderNode = helper.getHeader("sender");
                }
                // Each id stays null when neither the sender object nor a same-named header has
                // it. Leaf values like these have no registered-type or macro step.
                UniversalUserId uuid = null;
                if (senderNode != null && senderNode.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                    JsonNode valueNode = senderNode != null && senderNode.hasNonNull("uuid") ? senderNode.get("uuid")
                            : helper.getHeader("uuid");
                    // asText also accepts non-string JSON values, e.g. {"uuid": 123} yields the
                    // text "123".
                    uuid = new UniversalUserId(valueNode.asText());
                }
                YandexUserId yuid = null;
                if (senderNode != null && senderNode.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                    JsonNode valueNode = senderNode != null && senderNode.hasNonNull("yuid") ? senderNode.get("yuid")
                            : helper.getHeader("yuid");
                    yuid = new YandexUserId(valueNode.asText());
                }
                PlatformId pid = null;
                if (senderNode != null && senderNode.hasNonNull("pid") || helper.hasHeader("pid")) {
                    JsonNode valueNode = senderNode != null && senderNode.hasNonNull("pid") ? senderNode.get("pid")
                            : helper.getHeader("pid");
                    pid = new PlatformId(valueNode.asText());
                }
                DeviceId did = null;
                if (senderNode != null && senderNode.hasNonNull("did") || helper.hasHeader("did")) {
                    JsonNode valueNode = senderNode != null && senderNode.hasNonNull("did") ? senderNode.get("did")
                            : helper.getHeader("did");
                    did = new DeviceId(valueNode.asText());
                }
                FlashId fuid = null;
                if (senderNode != null && senderNode.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                    JsonNode valueNode = senderNode != null && senderNode.hasNonNull("fuid") ? senderNode.get("fuid")
                            : helper.getHeader("fuid");
                    fuid = new FlashId(valueNode.asText());
                }
                PlatformId2 pid2 = null;
                if (senderNode != null && senderNode.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                    JsonNode valueNode = senderNode != null && senderNode.hasNonNull("pid2") ? senderNode.get("pid2")
                            : helper.getHeader("pid2");
                    pid2 = new PlatformId2(valueNode.asText());
                }
                // The UserId is built whenever a sender object or header exists, even if all six
                // ids are null. So {"sender": {}} gives a UserId of six nulls rather than falling
                // back to a registered type.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // Reached only when there is neither a "sender" field nor a header. The macro is
                // expanded against sourceNode, which may be the header's value rather than part of
                // the event node.
                sender = helper.hasType(UserId.class, "sender") ? helper.getType(UserId.class, "sender")
                        : helper.expandMacro(UserId.class, sourceNode);
            }
            Application application;
            if (sourceNode != null && sourceNode.hasNonNull("application") || helper.hasHeader("application")) {
                JsonNode applicationNode;
                if (sourceNode != null && sourceNode.hasNonNull("application")) {
                    applicationNode = sourceNode.get("application");
                } else {
                    applicationNode = helper.getHeader("application");
                }
                // The name stays null when missing. The same "name" header also feeds the info
                // block's name further down.
                String name = applicationNode != null && applicationNode.hasNonNull("name") || helper.hasHeader("name")
                        ? (applicationNode != null && applicationNode.hasNonNull("name") ? applicationNode.get("name")
                        : helper.getHeader("name")).asText() : null;
                Version version;
                // The "version" header is also consulted for tags.version and info.version. One
                // such header therefore fills all three Version objects unless the event carries
                // its own.
                if (applicationNode != null && applicationNode.hasNonNull("version") || helper.hasHeader("version")) {
                    JsonNode versionNode;
                    if (applicationNode != null && applicationNode.hasNonNull("version")) {
                        versionNode = applicationNode.get("version");
                    } else {
                        versionNode = helper.getHeader("version");
                    }
                    // Each version number defaults to 0 when missing. asInt also yields 0 for text
                    // that does not parse as an integer, so {"majorVersion": "x"} and a missing
                    // field give the same result.
                    int majorVersion = 0;
                    if (versionNode != null && versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                        majorVersion = (versionNode != null && versionNode.hasNonNull("majorVersion")
                                ? versionNode.get("majorVersion") : helper.getHeader("majorVersion")).asInt();
                    }
                    int minorVersion = 0;
                    if (versionNode != null && versionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                        minorVersion = (versionNode != null && versionNode.hasNonNull("minorVersion")
                                ? versionNode.get("minorVersion") : helper.getHeader("minorVersion")).asInt();
                    }
                    int revision = 0;
                    if (versionNode != null && versionNode.hasNonNull("revision") || helper.hasHeader("revision")) {
                        revision = (versionNode != null && versionNode.hasNonNull("revision")
                                ? versionNode.get("revision") : helper.getHeader("revision")).asInt();
                    }
                    int build = 0;
                    if (versionNode != null && versionNode.hasNonNull("build") || helper.hasHeader("build")) {
                        build = (versionNode != null && versionNode.hasNonNull("build") ? versionNode.get("build")
                                : helper.getHeader("build")).asInt();
                    }
                    VersionTag versionTag;
                    // The tag is a composite, so it gets the full ladder: field, header,
                    // registered type, then macro.
                    if (versionNode != null && versionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                        JsonNode tagNode;
                        if (versionNode != null && versionNode.hasNonNull("versionTag")) {
                            tagNode = versionNode.get("versionTag");
                        } else {
                            tagNode = helper.getHeader("versionTag");
                        }
                        // The tag type text is upper-cased with Locale.ROOT and then matched by
                        // VersionMeta.valueOf. For example, "beta" would match a constant named
                        // BETA. Text that matches no constant throws IllegalArgumentException out
                        // of the whole parse, so no event is returned.
                        VersionMeta tagType = tagNode != null && tagNode.hasNonNull("tagType") || helper.hasHeader("tagType")
                                ? VersionMeta.valueOf((tagNode != null && tagNode.hasNonNull("tagType")
                                ? tagNode.get("tagType") : helper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT)) : null;
                        // The index defaults to 0 when neither the tag object nor a "tagIndex"
                        // header has it.
                        int tagIndex = tagNode != null && tagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")
                                ? (tagNode != null && tagNode.hasNonNull("tagIndex") ? tagNode.get("tagIndex")
                                : helper.getHeader("tagIndex")).asInt() : 0;
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else {
                        // The macro here is expanded against versionNode, not against the
                        // application or event node.
                        versionTag = helper.hasType(VersionTag.class, "versionTag")
                                ? helper.getType(VersionTag.class, "versionTag")
                                : helper.expandMacro(VersionTag.class, versionNode);
                    }
                    // For example, {"majorVersion": 2, "minorVersion": 1} with no headers gives 2,
                    // 1, 0, 0 plus whatever the tag fallback produced.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    // With no version field or header, the macro is expanded against the
                    // application node, which may itself have come from a header.
                    version = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version")
                            : helper.expandMacro(Version.class, applicationNode);
                }
                // Same upper-case and valueOf rule as the tag type. Locale.ROOT keeps the case
                // mapping independent of the default locale (e.g. Turkish dotted I). An unknown
                // name throws and aborts the parse.
                ApplicationType type = applicationNode != null && applicationNode.hasNonNull("type") || helper.hasHeader("type")
                        ? ApplicationType.valueOf((applicationNode != null && applicationNode.hasNonNull("type")
                        ? applicationNode.get("type") : helper.getHeader("type")).asText().toUpperCase(java.util.Locale.ROOT)) : null;
                application = new Application(name, version, type);
            } else {
                application = helper.hasType(Application.class, "application")
                        ? helper.getType(Application.class, "application")
                        : helper.expandMacro(Application.class, sourceNode);
            }
            // Built from whichever sender and application resolved. Either can be null when its
            // helper fallback returned null.
            source = new ApplicationSource(sender, application);
        } else if (helper.hasType(ApplicationSource.class, "source")) {
            source = helper.getType(ApplicationSource.class, "source");
        } else {
            source = helper.expandMacro(ApplicationSource.class, node);
        }
        // Only the registered-type or macro branches can yield null here. A source assembled from
        // JSON is always non-null.
        if (source != null) {
            builder.source(source);
        }
        TimeContext timeContext;
        // The time context follows the same ladder, with "timeContext" as both field and header
        // name.
        if (node != null && node.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            JsonNode contextNode;
            if (node != null && node.hasNonNull("timeContext")) {
                contextNode = node.get("timeContext");
            } else {
                contextNode = helper.getHeader("timeContext");
            }
            Timestamp timestamp;
            if (contextNode != null && contextNode.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                JsonNode valueNode = contextNode != null && contextNode.hasNonNull("timestamp")
                        ? contextNode.get("timestamp") : helper.getHeader("timestamp");
                // asLong accepts numeric JSON or numeric text. Unlike the version numbers, a
                // missing timestamp stays null rather than becoming 0.
                timestamp = new Timestamp(valueNode.asLong());
            } else {
                timestamp = null;
            }
            TimeZone zone = null;
            if (contextNode != null && contextNode.hasNonNull("tz") || helper.hasHeader("tz")) {
                JsonNode valueNode = contextNode != null && contextNode.hasNonNull("tz") ? contextNode.get("tz")
                        : helper.getHeader("tz");
                // The zone is kept as raw text and is not checked against any list of zones here.
                zone = new TimeZone(valueNode.asText());
            }
            // The context is built even when both timestamp and zone are null, e.g.
            // {"timeContext": {}}.
            timeContext = new TimeContext(timestamp, zone);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            // The macro receives the full event node, which may be null if the caller passed null.
            timeContext = helper.expandMacro(TimeContext.class, node);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType eventTagType;
        if (node != null && node.hasNonNull("tags") || helper.hasHeader("tags")) {
            JsonNode tagsNode;
            if (node != null && node.hasNonNull("tags")) {
                tagsNode = node.get("tags");
            } else {
                tagsNode = helper.getHeader("tags");
            }
            Version version;
            // Same version ladder as in the application, but the parent is tagsNode. A shared
            // "version" header applies here too.
            if (tagsNode != null && tagsNode.hasNonNull("version") || helper.hasHeader("version")) {
                JsonNode versionNode;
                if (tagsNode != null && tagsNode.hasNonNull("version")) {
                    versionNode = tagsNode.get("version");
                } else {
                    versionNode = helper.getHeader("version");
                }
                // As above, missing or unparsable parts become 0.
                int majorVersion = 0;
                if (versionNode != null && versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                    majorVersion = (versionNode != null && versionNode.hasNonNull("majorVersion")
                            ? versionNode.get("majorVersion") : helper.getHeader("majorVersion")).asInt();
                }
                int minorVersion = 0;
                if (versionNode != null && versionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                    minorVersion = (versionNode != null && versionNode.hasNonNull("minorVersion")
                            ? versionNode.get("minorVersion") : helper.getHeader("minorVersion")).asInt();
                }
                int revision = 0;
                if (versionNode != null && versionNode.hasNonNull("revision") || helper.hasHeader("revision")) {
                    revision = (versionNode != null && versionNode.hasNonNull("revision")
                            ? versionNode.get("revision") : helper.getHeader("revision")).asInt();
                }
                int build = 0;
                if (versionNode != null && versionNode.hasNonNull("build") || helper.hasHeader("build")) {
                    build = (versionNode != null && versionNode.hasNonNull("build") ? versionNode.get("build")
                            : helper.getHeader("build")).asInt();
                }
                VersionTag versionTag;
                if (versionNode != null && versionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    JsonNode tagNode;
                    if (versionNode != null && versionNode.hasNonNull("versionTag")) {
                        tagNode = versionNode.get("versionTag");
                    } else {
                        tagNode = helper.getHeader("versionTag");
                    }
                    // An unknown tag type throws here as well, aborting the whole event.
                    VersionMeta tagType = tagNode != null && tagNode.hasNonNull("tagType") || helper.hasHeader("tagType")
                            ? VersionMeta.valueOf((tagNode != null && tagNode.hasNonNull("tagType")
                            ? tagNode.get("tagType") : helper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT)) : null;
                    int tagIndex = tagNode != null && tagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")
                            ? (tagNode != null && tagNode.hasNonNull("tagIndex") ? tagNode.get("tagIndex")
                            : helper.getHeader("tagIndex")).asInt() : 0;
                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    versionTag = helper.hasType(VersionTag.class, "versionTag")
                            ? helper.getType(VersionTag.class, "versionTag")
                            : helper.expandMacro(VersionTag.class, versionNode);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                // With no version field or header, the macro is expanded against tagsNode.
                version = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version")
                        : helper.expandMacro(Version.class, tagsNode);
            }
            // The flag defaults to false. asBoolean treats JSON true, the text "true" and non-zero
            // numbers as true, and other text as false.
            boolean deprecated = tagsNode != null && tagsNode.hasNonNull("deprecated") || helper.hasHeader("deprecated")
                    ? (tagsNode != null && tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated")
                    : helper.getHeader("deprecated")).asBoolean() : false;
            // The priority stays null when absent. Its value comes from asInt, so non-numeric text
            // becomes a priority of 0.
            EventPriority priority = null;
            if (tagsNode != null && tagsNode.hasNonNull("priority") || helper.hasHeader("priority")) {
                JsonNode valueNode = tagsNode != null && tagsNode.hasNonNull("priority") ? tagsNode.get("priority")
                        : helper.getHeader("priority");
                priority = new EventPriority(valueNode.asInt());
            }
            // Built whenever a tags object or header exists, even if all three parts are default.
            eventTagType = new EventTagType(version, deprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            eventTagType = helper.getType(EventTagType.class, "tags");
        } else {
            // The macro gets the whole event node, as for the other top-level parts.
            eventTagType = helper.expandMacro(EventTagType.class, node);
        }
        if (eventTagType != null) {
            builder.tags(eventTagType);
        }
        // 0 serves as both the default and the "not set" marker. A real sequence number of 0, or
        // non-numeric text that asLong turns into 0, leaves the builder's sequence number
        // untouched.
        long l = 0L;
        if (node != null && node.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            l = (node != null && node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber")
                    : helper.getHeader("sequenceNumber")).asLong();
        }
        // For example, {"sequenceNumber": 17} sets 17, while {"sequenceNumber": 0} and a missing
        // field both skip the call.
        if (l != 0L) {
            builder.sequenceNumber(l);
        }
        Application application;
        // The info block is resolved like source.application, but from a top-level "info" field or
        // header. Its name, version and type use the same header names, so one set of headers can
        // fill both applications.
        if (node != null && node.hasNonNull("info") || helper.hasHeader("info")) {
            JsonNode infoNode;
            if (node != null && node.hasNonNull("info")) {
                infoNode = node.get("info");
            } else {
                infoNode = helper.getHeader("info");
            }
            // The name is null when neither info nor a "name" header has it.
            String name = infoNode != null && infoNode.hasNonNull("name") || helper.hasHeader("name")
                    ? (infoNode != null && infoNode.hasNonNull("name") ? infoNode.get("name") : helper.getHeader("name"))
                    .asText() : null;
            Version version;
            if (infoNode != null && infoNode.hasNonNull("version") || helper.hasHeader("version")) {
                JsonNode versionNode;
                if (infoNode != null && infoNode.hasNonNull("version")) {
                    versionNode = infoNode.get("version");
                } else {
                    versionNode = helper.getHeader("version");
                }
                int majorVersion = 0;
                if (versionNode != null && versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                    majorVersion = (versionNode != null && versionNode.hasNonNull("majorVersion")
                            ? versionNode.get("majorVersion") : helper.getHeader("majorVersion")).asInt();
                }
                int minorVersion = 0;
                if (versionNode != null && versionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                    minorVersion = (versionNode != null && versionNode.hasNonNull("minorVersion")
                            ? versionNode.get("minorVersion") : helper.getHeader("minorVersion")).asInt();
                }
                int revision = 0;
                if (versionNode != null && versionNode.hasNonNull("revision") || helper.hasHeader("revision")) {
                    revision = (versionNode != null && versionNode.hasNonNull("revision")
                            ? versionNode.get("revision") : helper.getHeader("revision")).asInt();
                }
                int build = 0;
                if (versionNode != null && versionNode.hasNonNull("build") || helper.hasHeader("build")) {
                    build = (versionNode != null && versionNode.hasNonNull("build") ? versionNode.get("build")
                            : helper.getHeader("build")).asInt();
                }
                VersionTag versionTag;
                if (versionNode != null && versionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    JsonNode tagNode;
                    if (versionNode != null && versionNode.hasNonNull("versionTag")) {
                        tagNode = versionNode.get("versionTag");
                    } else {
                        tagNode = helper.getHeader("versionTag");
                    }
                    // An unknown tag type throws here too.
                    VersionMeta tagType = tagNode != null && tagNode.hasNonNull("tagType") || helper.hasHeader("tagType")
                            ? VersionMeta.valueOf((tagNode != null && tagNode.hasNonNull("tagType")
                            ? tagNode.get("tagType") : helper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT)) : null;
                    int tagIndex = tagNode != null && tagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")
                            ? (tagNode != null && tagNode.hasNonNull("tagIndex") ? tagNode.get("tagIndex")
                            : helper.getHeader("tagIndex")).asInt() : 0;
                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    versionTag = helper.hasType(VersionTag.class, "versionTag")
                            ? helper.getType(VersionTag.class, "versionTag")
                            : helper.expandMacro(VersionTag.class, versionNode);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                // Without a version field or header, the macro is expanded against infoNode.
                version = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version")
                        : helper.expandMacro(Version.class, infoNode);
            }
            // An unknown type name throws IllegalArgumentException, as in the source block.
            ApplicationType type = infoNode != null && infoNode.hasNonNull("type") || helper.hasHeader("type")
                    ? ApplicationType.valueOf((infoNode != null && infoNode.hasNonNull("type") ? infoNode.get("type")
                    : helper.getHeader("type")).asText().toUpperCase(java.util.Locale.ROOT)) : null;
            application = new Application(name, version, type);
        } else if (helper.hasType(Application.class, "info")) {
            application = helper.getType(Application.class, "info");
        } else {
            // The last fallback expands against the event node, which may be null.
            application = helper.expandMacro(Application.class, node);
        }
        if (application != null) {
            builder.info(application);
        }
        // build is called however many parts were set. With a null node and no headers, every
        // composite part comes only from registered types or macros, and the sequence number is
        // never set.
        return builder.build();
    }
}
