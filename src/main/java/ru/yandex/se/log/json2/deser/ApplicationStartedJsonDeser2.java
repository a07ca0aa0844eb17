/*
 * Builds an ApplicationStarted event from a JSON tree, with a ParsingHelper supplying fallback
 * values. Five parts are read in a fixed order: source, timeContext, tags, sequenceNumber and
 * application. Each composite part is assembled bottom-up from its leaf fields. Header fallbacks
 * are looked up by the bare leaf key, not by path, so keys that occur in several branches
 * (version, majorVersion, versionTag, tagType and others) share one header value wherever the JSON
 * lacks them. A part whose result is null, or a sequence number of zero, is not passed to the
 * builder, and the builder's result is returned as a BaseEvent.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationStarted$Builder;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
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
 * Stateless holder for one static parsing method, so concurrent calls share nothing here beyond
 * the helper each caller passes in.
 */
public class ApplicationStartedJsonDeser2 {
    // Each field is taken from the JSON node or, failing that, from the helper's headers;
    // composite fields otherwise fall back to a registered type or a macro expansion.
    public static BaseEvent parseApplicationStarted(JsonNode root, ParsingHelper helper) {
        // The builder is filled one part at a time, and a part is set only when it was resolved to
        // a non-null or non-zero value.
        ApplicationStarted$Builder builder = new ApplicationStarted$Builder();

        final SysSource source;
        // Because && binds tighter than ||, this reads as (root is non-null and has a non-null
        // "source") or a "source" header exists; a null root therefore falls straight through to
        // the header check.
        if (root != null && root.hasNonNull("source") || helper.hasHeader("source")) {
            // A JSON value wins over a header when both are present; when the header is used,
            // every nested lookup below reads from that header node instead of the JSON.
            JsonNode node = root != null && root.hasNonNull("source") ? root.get("source") : helper.getHeader("source");
            final UserId source_sender;
            // The "sender" header is consulted even when the source object itself came from JSON,
            // so a source object without a sender can still pick one up from the headers.
            if (node != null && node.hasNonNull("sender") || helper.hasHeader("sender")) {
                JsonNode node2 = node != null && node.hasNonNull("sender") ? node.get("sender") : helper.getHeader("sender");
                final UniversalUserId source_sender_uuid;
                if (node2 != null && node2.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                    JsonNode node3 = node2 != null && node2.hasNonNull("uuid") ? node2.get("uuid") : helper.getHeader("uuid");
                    // Jackson's asText renders scalars as text, so a numeric uuid such as 42
                    // becomes "42" rather than failing.
                    source_sender_uuid = new UniversalUserId(node3.asText());
                } else {
                    // Each missing id is left null instead of aborting, so a sender carrying only
                    // some of the six ids still produces a UserId.
                    source_sender_uuid = null;
                }
                final YandexUserId source_sender_yuid;
                if (node2 != null && node2.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                    JsonNode node4 = node2 != null && node2.hasNonNull("yuid") ? node2.get("yuid") : helper.getHeader("yuid");
                    source_sender_yuid = new YandexUserId(node4.asText());
                } else {
                    source_sender_yuid = null;
                }
                final PlatformId source_sender_pid;
                if (node2 != null && node2.hasNonNull("pid") || helper.hasHeader("pid")) {
                    JsonNode node5 = node2 != null && node2.hasNonNull("pid") ? node2.get("pid") : helper.getHeader("pid");
                    source_sender_pid = new PlatformId(node5.asText());
                } else {
                    source_sender_pid = null;
                }
                final DeviceId source_sender_did;
                if (node2 != null && node2.hasNonNull("did") || helper.hasHeader("did")) {
                    JsonNode node6 = node2 != null && node2.hasNonNull("did") ? node2.get("did") : helper.getHeader("did");
                    source_sender_did = new DeviceId(node6.asText());
                } else {
                    source_sender_did = null;
                }
                final FlashId source_sender_fuid;
                if (node2 != null && node2.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                    JsonNode node7 = node2 != null && node2.hasNonNull("fuid") ? node2.get("fuid") : helper.getHeader("fuid");
                    source_sender_fuid = new FlashId(node7.asText());
                } else {
                    source_sender_fuid = null;
                }
                final PlatformId2 source_sender_pid2;
                if (node2 != null && node2.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                    JsonNode node8 = node2 != null && node2.hasNonNull("pid2") ? node2.get("pid2") : helper.getHeader("pid2");
                    source_sender_pid2 = new PlatformId2(node8.asText());
                } else {
                    source_sender_pid2 = null;
                }
                // All six slots are always passed, even if every one is null; an empty sender
                // object yields an all-null UserId instead of using the registered-type or macro
                // fallback.
                source_sender = new UserId(source_sender_uuid, source_sender_yuid, source_sender_pid, source_sender_did, source_sender_fuid, source_sender_pid2);
            } else {
                // The fallback order is a registered value keyed "sender" first, then macro
                // expansion against the enclosing source node.
                if (helper.hasType(UserId.class, "sender")) {
                    source_sender = helper.getType(UserId.class, "sender");
                } else {
                    source_sender = helper.expandMacro(UserId.class, node);
                }
            }
            source = new SysSource(source_sender);
        } else {
            if (helper.hasType(SysSource.class, "source")) {
                source = helper.getType(SysSource.class, "source");
            } else {
                // At the top level the macro is expanded against root, which may itself be null
                // when no JSON was given.
                source = helper.expandMacro(SysSource.class, root);
            }
        }
        // A null source is left unset on the builder rather than stored as null.
        if (source!=null) builder.source(source);

        final TimeContext timeContext;
        if (root != null && root.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            JsonNode node9 = root != null && root.hasNonNull("timeContext") ? root.get("timeContext") : helper.getHeader("timeContext");
            final Timestamp timeContext_timestamp;
            if (node9 != null && node9.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                JsonNode node10 = node9 != null && node9.hasNonNull("timestamp") ? node9.get("timestamp") : helper.getHeader("timestamp");
                // Jackson's asLong parses numeric text, so "1700" gives 1700, while text that does
                // not parse, such as "abc", quietly gives 0.
                timeContext_timestamp = new Timestamp(node10.asLong());
            } else {
                timeContext_timestamp = null;
            }
            final TimeZone timeContext_tz;
            if (node9 != null && node9.hasNonNull("tz") || helper.hasHeader("tz")) {
                JsonNode node11 = node9 != null && node9.hasNonNull("tz") ? node9.get("tz") : helper.getHeader("tz");
                timeContext_tz = new TimeZone(node11.asText());
            } else {
                timeContext_tz = null;
            }
            // A TimeContext is created even when both timestamp and tz resolved to null, as long
            // as a timeContext object or header was present.
            timeContext = new TimeContext(timeContext_timestamp, timeContext_tz);
        } else {
            if (helper.hasType(TimeContext.class, "timeContext")) {
                timeContext = helper.getType(TimeContext.class, "timeContext");
            } else {
                timeContext = helper.expandMacro(TimeContext.class, root);
            }
        }
        if (timeContext!=null) builder.timeContext(timeContext);

        final EventTagType tags;
        if (root != null && root.hasNonNull("tags") || helper.hasHeader("tags")) {
            JsonNode node12 = root != null && root.hasNonNull("tags") ? root.get("tags") : helper.getHeader("tags");
            final Version tags_version;
            // The "version" header is the same one the application branch below reads, so a single
            // header fills both the tags version and the application version whenever the JSON
            // lacks them.
            if (node12 != null && node12.hasNonNull("version") || helper.hasHeader("version")) {
                JsonNode node13 = node12 != null && node12.hasNonNull("version") ? node12.get("version") : helper.getHeader("version");
                final int tags_version_majorVersion;
                if (node13 != null && node13.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                    JsonNode node14 = node13 != null && node13.hasNonNull("majorVersion") ? node13.get("majorVersion") : helper.getHeader("majorVersion");
                    // Integer parts fall back to 0 when absent, so a missing majorVersion cannot
                    // be told apart from an explicit 0.
                    tags_version_majorVersion = node14.asInt();
                } else {
                    tags_version_majorVersion = 0;
                }
                final int tags_version_minorVersion;
                if (node13 != null && node13.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                    JsonNode node15 = node13 != null && node13.hasNonNull("minorVersion") ? node13.get("minorVersion") : helper.getHeader("minorVersion");
                    tags_version_minorVersion = node15.asInt();
                } else {
                    tags_version_minorVersion = 0;
                }
                final int tags_version_revision;
                if (node13 != null && node13.hasNonNull("revision") || helper.hasHeader("revision")) {
                    JsonNode node16 = node13 != null && node13.hasNonNull("revision") ? node13.get("revision") : helper.getHeader("revision");
                    tags_version_revision = node16.asInt();
                } else {
                    tags_version_revision = 0;
                }
                final int tags_version_build;
                if (node13 != null && node13.hasNonNull("build") || helper.hasHeader("build")) {
                    JsonNode node17 = node13 != null && node13.hasNonNull("build") ? node13.get("build") : helper.getHeader("build");
                    tags_version_build = node17.asInt();
                } else {
                    tags_version_build = 0;
                }
                final VersionTag tags_version_versionTag;
                if (node13 != null && node13.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    JsonNode node18 = node13 != null && node13.hasNonNull("versionTag") ? node13.get("versionTag") : helper.getHeader("versionTag");
                    final VersionMeta tags_version_versionTag_tagType;
                    if (node18 != null && node18.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                        JsonNode node19 = node18 != null && node18.hasNonNull("tagType") ? node18.get("tagType") : helper.getHeader("tagType");
                        // The text is upper-cased with Locale.ROOT so casing does not depend on
                        // the default locale, and "rc" is looked up as "RC"; Enum.valueOf throws
                        // IllegalArgumentException for a name with no matching constant, and that
                        // exception leaves this method.
                        tags_version_versionTag_tagType = VersionMeta.valueOf(node19.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tags_version_versionTag_tagType = null;
                    }
                    final int tags_version_versionTag_tagIndex;
                    if (node18 != null && node18.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                        JsonNode node20 = node18 != null && node18.hasNonNull("tagIndex") ? node18.get("tagIndex") : helper.getHeader("tagIndex");
                        tags_version_versionTag_tagIndex = node20.asInt();
                    } else {
                        tags_version_versionTag_tagIndex = 0;
                    }
                    // An empty versionTag object gives a tag with a null type and index 0.
                    tags_version_versionTag = new VersionTag(tags_version_versionTag_tagType, tags_version_versionTag_tagIndex);
                } else {
                    if (helper.hasType(VersionTag.class, "versionTag")) {
                        tags_version_versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // The macro is expanded against the version node, not the root, so it sees
                        // only the fields next to versionTag.
                        tags_version_versionTag = helper.expandMacro(VersionTag.class, node13);
                    }
                }
                // For example, {"majorVersion":2,"minorVersion":1} with no other fields or headers
                // gives Version(2, 1, 0, 0, tag), where the tag comes from the registered-type or
                // macro fallback.
                tags_version = new Version(tags_version_majorVersion, tags_version_minorVersion, tags_version_revision, tags_version_build, tags_version_versionTag);
            } else {
                if (helper.hasType(Version.class, "version")) {
                    tags_version = helper.getType(Version.class, "version");
                } else {
                    tags_version = helper.expandMacro(Version.class, node12);
                }
            }
            final boolean tags_deprecated;
            if (node12 != null && node12.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
                JsonNode node21 = node12 != null && node12.hasNonNull("deprecated") ? node12.get("deprecated") : helper.getHeader("deprecated");
                // Jackson's asBoolean treats the text "true" and any non-zero number as true, and
                // anything else as false, which is the same result as an absent field.
                tags_deprecated = node21.asBoolean();
            } else {
                tags_deprecated = false;
            }
            final EventPriority tags_priority;
            if (node12 != null && node12.hasNonNull("priority") || helper.hasHeader("priority")) {
                JsonNode node22 = node12 != null && node12.hasNonNull("priority") ? node12.get("priority") : helper.getHeader("priority");
                // Unlike the version integers, an absent priority stays null instead of becoming a
                // zero-valued EventPriority.
                tags_priority = new EventPriority(node22.asInt());
            } else {
                tags_priority = null;
            }
            // As with the other composites, this is built whenever a tags object or header exists,
            // regardless of how many inner parts were found.
            tags = new EventTagType(tags_version, tags_deprecated, tags_priority);
        } else {
            if (helper.hasType(EventTagType.class, "tags")) {
                tags = helper.getType(EventTagType.class, "tags");
            } else {
                tags = helper.expandMacro(EventTagType.class, root);
            }
        }
        if (tags!=null) builder.tags(tags);

        final long sequenceNumber;
        if (root != null && root.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            JsonNode node23 = root != null && root.hasNonNull("sequenceNumber") ? root.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            // asLong applies here too, so non-numeric text yields 0 and is then handled like a
            // missing value.
            sequenceNumber = node23.asLong();
        } else {
            sequenceNumber = 0;
        }
        // Zero doubles as "absent": an explicit sequenceNumber of 0 is not passed to the builder,
        // just like a missing one.
        if (sequenceNumber!=0) builder.sequenceNumber(sequenceNumber);

        final Application application;
        if (root != null && root.hasNonNull("application") || helper.hasHeader("application")) {
            JsonNode node24 = root != null && root.hasNonNull("application") ? root.get("application") : helper.getHeader("application");
            final String application_name;
            if (node24 != null && node24.hasNonNull("name") || helper.hasHeader("name")) {
                JsonNode node25 = node24 != null && node24.hasNonNull("name") ? node24.get("name") : helper.getHeader("name");
                // The name is kept as plain text; a missing name is passed to Application as null.
                application_name = node25.asText();
            } else {
                application_name = null;
            }
            final Version application_version;
            // This reuses the same "version", "majorVersion", "minorVersion", "revision", "build"
            // and "versionTag" header keys as the tags branch, so header-supplied version data is
            // identical in both places.
            if (node24 != null && node24.hasNonNull("version") || helper.hasHeader("version")) {
                JsonNode node26 = node24 != null && node24.hasNonNull("version") ? node24.get("version") : helper.getHeader("version");
                final int application_version_majorVersion;
                if (node26 != null && node26.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                    JsonNode node27 = node26 != null && node26.hasNonNull("majorVersion") ? node26.get("majorVersion") : helper.getHeader("majorVersion");
                    application_version_majorVersion = node27.asInt();
                } else {
                    application_version_majorVersion = 0;
                }
                final int application_version_minorVersion;
                if (node26 != null && node26.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                    JsonNode node28 = node26 != null && node26.hasNonNull("minorVersion") ? node26.get("minorVersion") : helper.getHeader("minorVersion");
                    application_version_minorVersion = node28.asInt();
                } else {
                    application_version_minorVersion = 0;
                }
                final int application_version_revision;
                if (node26 != null && node26.hasNonNull("revision") || helper.hasHeader("revision")) {
                    JsonNode node29 = node26 != null && node26.hasNonNull("revision") ? node26.get("revision") : helper.getHeader("revision");
                    application_version_revision = node29.asInt();
                } else {
                    application_version_revision = 0;
                }
                final int application_version_build;
                if (node26 != null && node26.hasNonNull("build") || helper.hasHeader("build")) {
                    JsonNode node30 = node26 != null && node26.hasNonNull("build") ? node26.get("build") : helper.getHeader("build");
                    application_version_build = node30.asInt();
                } else {
                    application_version_build = 0;
                }
                final VersionTag application_version_versionTag;
                if (node26 != null && node26.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    JsonNode node31 = node26 != null && node26.hasNonNull("versionTag") ? node26.get("versionTag") : helper.getHeader("versionTag");
                    final VersionMeta application_version_versionTag_tagType;
                    if (node31 != null && node31.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                        JsonNode node32 = node31 != null && node31.hasNonNull("tagType") ? node31.get("tagType") : helper.getHeader("tagType");
                        // The same upper-casing and valueOf rule as for the tags tag type applies,
                        // including the exception on an unknown name.
                        application_version_versionTag_tagType = VersionMeta.valueOf(node32.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        application_version_versionTag_tagType = null;
                    }
                    final int application_version_versionTag_tagIndex;
                    if (node31 != null && node31.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                        JsonNode node33 = node31 != null && node31.hasNonNull("tagIndex") ? node31.get("tagIndex") : helper.getHeader("tagIndex");
                        application_version_versionTag_tagIndex = node33.asInt();
                    } else {
                        application_version_versionTag_tagIndex = 0;
                    }
                    application_version_versionTag = new VersionTag(application_version_versionTag_tagType, application_version_versionTag_tagIndex);
                } else {
                    if (helper.hasType(VersionTag.class, "versionTag")) {
                        application_version_versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // Macro expansion here is scoped to the application's version node.
                        application_version_versionTag = helper.expandMacro(VersionTag.class, node26);
                    }
                }
                application_version = new Version(application_version_majorVersion, application_version_minorVersion, application_version_revision, application_version_build, application_version_versionTag);
            } else {
                if (helper.hasType(Version.class, "version")) {
                    application_version = helper.getType(Version.class, "version");
                } else {
                    // When there is no application version object or header, the registered
                    // Version keyed "version" is used if present, which is the same lookup the
                    // tags branch makes, so both can resolve to one shared value.
                    application_version = helper.expandMacro(Version.class, node24);
                }
            }
            final ApplicationType application_type;
            if (node24 != null && node24.hasNonNull("type") || helper.hasHeader("type")) {
                JsonNode node34 = node24 != null && node24.hasNonNull("type") ? node24.get("type") : helper.getHeader("type");
                // The application type is parsed as an enum name case-insensitively through
                // upper-casing; an absent type stays null.
                application_type = ApplicationType.valueOf(node34.asText().toUpperCase(java.util.Locale.ROOT));
            } else {
                application_type = null;
            }
            // The name, version and type are combined even when all three are null.
            application = new Application(application_name, application_version, application_type);
        } else {
            if (helper.hasType(Application.class, "application")) {
                application = helper.getType(Application.class, "application");
            } else {
                // The macro for Application receives the root node, like the other top-level
                // fallbacks.
                application = helper.expandMacro(Application.class, root);
            }
        }
        // Application is the last part set; a null result is skipped like the others.
        if (application!=null) builder.application(application);

        // The builder's product is returned as its BaseEvent supertype, so callers handle every
        // event kind through one type.
        return builder.build();
    }
}
