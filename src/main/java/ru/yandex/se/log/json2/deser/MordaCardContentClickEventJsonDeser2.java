/*
 * Builds a MordaCardContentClickEvent from a Jackson JSON tree, taking each value either from the
 * tree or from headers kept by the ParsingHelper. The single static method works through the
 * event's fields in a fixed sequence: source, timeContext, tags, sequenceNumber, cardType,
 * viewType, clickable, position, groupPosition and id. It descends into nested objects such as the
 * sender ids, the application version and its version tag, using the same lookup pattern at every
 * depth. Values land in local variables, are assembled bottom-up into value objects, and go to one
 * builder that is built and returned at the end. The helper is the only collaborator: it answers
 * header lookups, registered-type lookups and macro expansions, so anything a caller wants it to
 * supply must be in place before the call.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.MordaCardContentClickEvent;
import ru.yandex.se.log.MordaCardContentClickEvent$Builder;
import ru.yandex.se.log.MordaCardType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.ViewType;
import ru.yandex.se.log.YandexUserId;

/**
 * Has no fields and keeps no state between calls; all parsing lives in the static method below, so
 * no instance is ever needed.
 */
public class MordaCardContentClickEventJsonDeser2 {
    // Each field is taken from the JSON node if present, otherwise from a header of the same name;
    // composite fields missing from both fall back to a registered type or a macro expansion.
    public static BaseEvent parseMordaCardContentClickEvent(JsonNode node, ParsingHelper helper
    ) {
        // The builder receives a field only when that field resolves to a non-null object, a
        // non-zero number or true. Otherwise the setter is skipped and whatever the builder holds
        // by default stays in place.
        MordaCardContentClickEvent$Builder ___b = new MordaCardContentClickEvent$Builder();

        // Source is resolved first and nests furthest: sender holds six id wrappers, and
        // application holds a name, a type and a version, which in turn holds a version tag.
        UiSource ___source;
        // Because && binds tighter than ||, this reads as (node is non-null and has a non-null
        // source) or a source header exists. A JSON null value counts as absent, and a null root
        // node falls straight through to the header check.
        if (
            node != null && node.hasNonNull("source") ||
            helper.hasHeader("source")
        ) {
            JsonNode ___node_source;
            if (
                node != null && node.hasNonNull("source")
            ) {
                ___node_source = node.get("source");
            } else {
                // Reached only when the node has no usable source. The header then supplies the
                // whole nested object, and the children below are looked up inside it first.
                ___node_source = helper.getHeader("source");
            }
            UserId ___source__sender;
            // The header is looked up by the bare leaf key "sender", not by a path such as
            // source.sender. Every nested field below does the same, so one header can satisfy a
            // field at any depth.
            if (
                    ___node_source != null && ___node_source.hasNonNull("sender") ||
                    helper.hasHeader("sender")
            ) {
                JsonNode ___node_source__sender;
                if (
                        ___node_source != null && ___node_source.hasNonNull("sender")
                ) {
                    ___node_source__sender = ___node_source.get("sender");
                } else {
                    ___node_source__sender = helper.getHeader("sender");
                }
                // Each of the six sender ids follows one pattern: read it from the sender object,
                // else from a header with the same short key, else leave it null. No id is
                // required, so a UserId is built even when all six are null.
                UniversalUserId ___source__sender__universal_id;
                if (
                        ___node_source__sender != null && ___node_source__sender.hasNonNull("uuid") ||
                        helper.hasHeader("uuid")
                ) {
                    JsonNode ___node_source__sender__universal_id;
                    if (
                            ___node_source__sender != null && ___node_source__sender.hasNonNull("uuid")
                    ) {
                        ___node_source__sender__universal_id = ___node_source__sender.get("uuid");
                    } else {
                        ___node_source__sender__universal_id = helper.getHeader("uuid");
                    }
                    // asText renders any scalar as text, so a numeric uuid of 42 becomes the
                    // string "42" before it is wrapped. No format check happens here.
                    ___source__sender__universal_id = new UniversalUserId(___node_source__sender__universal_id.asText());
                } else {
                    ___source__sender__universal_id = null;
                }
                YandexUserId ___source__sender__yandex_uid;
                if (
                        ___node_source__sender != null && ___node_source__sender.hasNonNull("yuid") ||
                        helper.hasHeader("yuid")
                ) {
                    JsonNode ___node_source__sender__yandex_uid;
                    if (
                            ___node_source__sender != null && ___node_source__sender.hasNonNull("yuid")
                    ) {
                        ___node_source__sender__yandex_uid = ___node_source__sender.get("yuid");
                    } else {
                        ___node_source__sender__yandex_uid = helper.getHeader("yuid");
                    }
                    ___source__sender__yandex_uid = new YandexUserId(___node_source__sender__yandex_uid.asText());
                } else {
                    ___source__sender__yandex_uid = null;
                }
                // pid and pid2 are separate keys feeding PlatformId and PlatformId2. A header
                // named pid fills only this field and never pid2, and the reverse also holds.
                PlatformId ___source__sender__platform_id;
                if (
                        ___node_source__sender != null && ___node_source__sender.hasNonNull("pid") ||
                        helper.hasHeader("pid")
                ) {
                    JsonNode ___node_source__sender__platform_id;
                    if (
                            ___node_source__sender != null && ___node_source__sender.hasNonNull("pid")
                    ) {
                        ___node_source__sender__platform_id = ___node_source__sender.get("pid");
                    } else {
                        ___node_source__sender__platform_id = helper.getHeader("pid");
                    }
                    ___source__sender__platform_id = new PlatformId(___node_source__sender__platform_id.asText());
                } else {
                    ___source__sender__platform_id = null;
                }
                DeviceId ___source__sender__device_id;
                if (
                        ___node_source__sender != null && ___node_source__sender.hasNonNull("did") ||
                        helper.hasHeader("did")
                ) {
                    JsonNode ___node_source__sender__device_id;
                    if (
                            ___node_source__sender != null && ___node_source__sender.hasNonNull("did")
                    ) {
                        ___node_source__sender__device_id = ___node_source__sender.get("did");
                    } else {
                        ___node_source__sender__device_id = helper.getHeader("did");
                    }
                    ___source__sender__device_id = new DeviceId(___node_source__sender__device_id.asText());
                } else {
                    ___source__sender__device_id = null;
                }
                FlashId ___source__sender__flash_id;
                if (
                        ___node_source__sender != null && ___node_source__sender.hasNonNull("fuid") ||
                        helper.hasHeader("fuid")
                ) {
                    JsonNode ___node_source__sender__flash_id;
                    if (
                            ___node_source__sender != null && ___node_source__sender.hasNonNull("fuid")
                    ) {
                        ___node_source__sender__flash_id = ___node_source__sender.get("fuid");
                    } else {
                        ___node_source__sender__flash_id = helper.getHeader("fuid");
                    }
                    ___source__sender__flash_id = new FlashId(___node_source__sender__flash_id.asText());
                } else {
                    ___source__sender__flash_id = null;
                }
                PlatformId2 ___source__sender__platform_id_2;
                if (
                        ___node_source__sender != null && ___node_source__sender.hasNonNull("pid2") ||
                        helper.hasHeader("pid2")
                ) {
                    JsonNode ___node_source__sender__platform_id_2;
                    if (
                            ___node_source__sender != null && ___node_source__sender.hasNonNull("pid2")
                    ) {
                        ___node_source__sender__platform_id_2 = ___node_source__sender.get("pid2");
                    } else {
                        ___node_source__sender__platform_id_2 = helper.getHeader("pid2");
                    }
                    ___source__sender__platform_id_2 = new PlatformId2(___node_source__sender__platform_id_2.asText());
                } else {
                    ___source__sender__platform_id_2 = null;
                }
                // Arguments are positional in UserId's parameter order. Any of them may be null at
                // this point, and the result is passed on without further checks.
                ___source__sender = new UserId(
                    ___source__sender__universal_id,
                    ___source__sender__yandex_uid,
                    ___source__sender__platform_id,
                    ___source__sender__device_id,
                    ___source__sender__flash_id,
                    ___source__sender__platform_id_2
                );
            } else {
                // Fallback when neither source.sender nor a sender header exists. A UserId
                // registered with the helper under "sender" wins; otherwise a macro is expanded in
                // the context of the source node.
                if (helper.hasType(UserId.class, "sender")) {
                    ___source__sender = helper.getType(UserId.class, "sender");
                } else {
                    // The enclosing source node is passed as context because no sender node was
                    // found. Whatever expandMacro returns, including null, goes into UiSource
                    // unchanged.
                    ___source__sender = helper.expandMacro(UserId.class, ___node_source);
                }
            }
            // Application resolves one level down in the same way as sender. Its name and type are
            // scalars, while version is a composite with its own registered-type and macro
            // fallbacks.
            Application ___source__application;
            if (
                    ___node_source != null && ___node_source.hasNonNull("application") ||
                    helper.hasHeader("application")
            ) {
                JsonNode ___node_source__application;
                if (
                        ___node_source != null && ___node_source.hasNonNull("application")
                ) {
                    ___node_source__application = ___node_source.get("application");
                } else {
                    ___node_source__application = helper.getHeader("application");
                }
                // The key "name" is generic. If the application object lacks a name, any header
                // called name is taken as the application name.
                String ___source__application__name;
                if (
                        ___node_source__application != null && ___node_source__application.hasNonNull("name") ||
                        helper.hasHeader("name")
                ) {
                    JsonNode ___node_source__application__name;
                    if (
                            ___node_source__application != null && ___node_source__application.hasNonNull("name")
                    ) {
                        ___node_source__application__name = ___node_source__application.get("name");
                    } else {
                        ___node_source__application__name = helper.getHeader("name");
                    }
                    // The text is stored as read, with no trimming or validation. An empty string
                    // therefore stays distinct from the null used when the name is missing
                    // entirely.
                    ___source__application__name = ___node_source__application__name.asText();
                } else {
                    ___source__application__name = null;
                }
                // Version is resolved here under application, and the same keys are resolved again
                // on their own under tags. Both places consult the same unqualified headers, such
                // as majorVersion and build, so one header can feed both versions.
                Version ___source__application__version;
                if (
                        ___node_source__application != null && ___node_source__application.hasNonNull("version") ||
                        helper.hasHeader("version")
                ) {
                    JsonNode ___node_source__application__version;
                    if (
                            ___node_source__application != null && ___node_source__application.hasNonNull("version")
                    ) {
                        ___node_source__application__version = ___node_source__application.get("version");
                    } else {
                        ___node_source__application__version = helper.getHeader("version");
                    }
                    // The four numeric parts default to 0 when absent. A present value is read
                    // with asInt, which parses numeric text and yields 0 for anything it cannot
                    // convert, so a missing part and an unreadable part end up the same.
                    int ___source__application__version__major_version;
                    if (
                            ___node_source__application__version != null && ___node_source__application__version.hasNonNull("majorVersion") ||
                            helper.hasHeader("majorVersion")
                    ) {
                        JsonNode ___node_source__application__version__major_version;
                        if (
                                ___node_source__application__version != null && ___node_source__application__version.hasNonNull("majorVersion")
                        ) {
                            ___node_source__application__version__major_version = ___node_source__application__version.get("majorVersion");
                        } else {
                            ___node_source__application__version__major_version = helper.getHeader("majorVersion");
                        }
                        // Example: for a version of {"majorVersion": 3, "minorVersion": "1"} with
                        // no matching headers, major is 3 and minor parses to 1. Revision and
                        // build fall to 0, giving parts 3, 1, 0, 0.
                        ___source__application__version__major_version = ___node_source__application__version__major_version.asInt();
                    } else {
                        ___source__application__version__major_version = 0;
                    }
                    int ___source__application__version__minor_version;
                    if (
                            ___node_source__application__version != null && ___node_source__application__version.hasNonNull("minorVersion") ||
                            helper.hasHeader("minorVersion")
                    ) {
                        JsonNode ___node_source__application__version__minor_version;
                        if (
                                ___node_source__application__version != null && ___node_source__application__version.hasNonNull("minorVersion")
                        ) {
                            ___node_source__application__version__minor_version = ___node_source__application__version.get("minorVersion");
                        } else {
                            ___node_source__application__version__minor_version = helper.getHeader("minorVersion");
                        }
                        ___source__application__version__minor_version = ___node_source__application__version__minor_version.asInt();
                    } else {
                        ___source__application__version__minor_version = 0;
                    }
                    int ___source__application__version__revision;
                    if (
                            ___node_source__application__version != null && ___node_source__application__version.hasNonNull("revision") ||
                            helper.hasHeader("revision")
                    ) {
                        JsonNode ___node_source__application__version__revision;
                        if (
                                ___node_source__application__version != null && ___node_source__application__version.hasNonNull("revision")
                        ) {
                            ___node_source__application__version__revision = ___node_source__application__version.get("revision");
                        } else {
                            ___node_source__application__version__revision = helper.getHeader("revision");
                        }
                        ___source__application__version__revision = ___node_source__application__version__revision.asInt();
                    } else {
                        ___source__application__version__revision = 0;
                    }
                    int ___source__application__version__build_number;
                    if (
                            ___node_source__application__version != null && ___node_source__application__version.hasNonNull("build") ||
                            helper.hasHeader("build")
                    ) {
                        JsonNode ___node_source__application__version__build_number;
                        if (
                                ___node_source__application__version != null && ___node_source__application__version.hasNonNull("build")
                        ) {
                            ___node_source__application__version__build_number = ___node_source__application__version.get("build");
                        } else {
                            ___node_source__application__version__build_number = helper.getHeader("build");
                        }
                        ___source__application__version__build_number = ___node_source__application__version__build_number.asInt();
                    } else {
                        ___source__application__version__build_number = 0;
                    }
                    // versionTag is the third level of nesting. Like the composites above it, it
                    // falls back to a registered type and then to a macro.
                    VersionTag ___source__application__version__version_tag;
                    if (
                            ___node_source__application__version != null && ___node_source__application__version.hasNonNull("versionTag") ||
                            helper.hasHeader("versionTag")
                    ) {
                        JsonNode ___node_source__application__version__version_tag;
                        if (
                                ___node_source__application__version != null && ___node_source__application__version.hasNonNull("versionTag")
                        ) {
                            ___node_source__application__version__version_tag = ___node_source__application__version.get("versionTag");
                        } else {
                            ___node_source__application__version__version_tag = helper.getHeader("versionTag");
                        }
                        // tagType must name a VersionMeta constant. When it is absent, meta stays
                        // null and is passed to VersionTag as null.
                        VersionMeta ___source__application__version__version_tag__meta;
                        if (
                                ___node_source__application__version__version_tag != null && ___node_source__application__version__version_tag.hasNonNull("tagType") ||
                                helper.hasHeader("tagType")
                        ) {
                            JsonNode ___node_source__application__version__version_tag__meta;
                            if (
                                    ___node_source__application__version__version_tag != null && ___node_source__application__version__version_tag.hasNonNull("tagType")
                            ) {
                                ___node_source__application__version__version_tag__meta = ___node_source__application__version__version_tag.get("tagType");
                            } else {
                                ___node_source__application__version__version_tag__meta = helper.getHeader("tagType");
                            }
                            // valueOf is case-sensitive and throws IllegalArgumentException when
                            // no constant matches, so an unknown tagType aborts the whole parse
                            // rather than yielding null. Locale.ROOT keeps the upper-casing
                            // independent of the default locale; under a Turkish locale, for
                            // instance, a lowercase i would otherwise become a dotted capital I.
                            ___source__application__version__version_tag__meta = VersionMeta.valueOf(___node_source__application__version__version_tag__meta.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            ___source__application__version__version_tag__meta = null;
                        }
                        // A missing tagIndex becomes 0, the same value as an explicit 0 or a
                        // non-numeric text.
                        int ___source__application__version__version_tag__index;
                        if (
                                ___node_source__application__version__version_tag != null && ___node_source__application__version__version_tag.hasNonNull("tagIndex") ||
                                helper.hasHeader("tagIndex")
                        ) {
                            JsonNode ___node_source__application__version__version_tag__index;
                            if (
                                    ___node_source__application__version__version_tag != null && ___node_source__application__version__version_tag.hasNonNull("tagIndex")
                            ) {
                                ___node_source__application__version__version_tag__index = ___node_source__application__version__version_tag.get("tagIndex");
                            } else {
                                ___node_source__application__version__version_tag__index = helper.getHeader("tagIndex");
                            }
                            ___source__application__version__version_tag__index = ___node_source__application__version__version_tag__index.asInt();
                        } else {
                            ___source__application__version__version_tag__index = 0;
                        }
                        // VersionTag is built whenever this branch is entered, even if it holds
                        // only the defaults null and 0.
                        ___source__application__version__version_tag = new VersionTag(
                            ___source__application__version__version_tag__meta,
                            ___source__application__version__version_tag__index
                        );
                    } else {
                        // Registered types are keyed by class plus the bare name "versionTag". The
                        // same registered tag therefore serves the tag under application and the
                        // tag under tags.
                        if (helper.hasType(VersionTag.class, "versionTag")) {
                            ___source__application__version__version_tag = helper.getType(VersionTag.class, "versionTag");
                        } else {
                            // No tag node exists here, so the version node is passed as the macro
                            // context.
                            ___source__application__version__version_tag = helper.expandMacro(VersionTag.class, ___node_source__application__version);
                        }
                    }
                    // Version is assembled from five positional values. The tag may be null if
                    // neither the registered type nor the macro produced one.
                    ___source__application__version = new Version(
                        ___source__application__version__major_version,
                        ___source__application__version__minor_version,
                        ___source__application__version__revision,
                        ___source__application__version__build_number,
                        ___source__application__version__version_tag
                    );
                } else {
                    // The registered-type key is the plain string "version". A registered Version
                    // is therefore reused for both application.version and tags.version whenever
                    // either is missing.
                    if (helper.hasType(Version.class, "version")) {
                        ___source__application__version = helper.getType(Version.class, "version");
                    } else {
                        // The macro is expanded against the application node, the nearest
                        // enclosing object that was found.
                        ___source__application__version = helper.expandMacro(Version.class, ___node_source__application);
                    }
                }
                ApplicationType ___source__application__type;
                if (
                        ___node_source__application != null && ___node_source__application.hasNonNull("type") ||
                        helper.hasHeader("type")
                ) {
                    JsonNode ___node_source__application__type;
                    if (
                            ___node_source__application != null && ___node_source__application.hasNonNull("type")
                    ) {
                        ___node_source__application__type = ___node_source__application.get("type");
                    } else {
                        ___node_source__application__type = helper.getHeader("type");
                    }
                    // The same upper-case-then-valueOf mapping as tagType. An unrecognised
                    // application type throws instead of becoming null.
                    ___source__application__type = ApplicationType.valueOf(___node_source__application__type.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    ___source__application__type = null;
                }
                // Application is always constructed once this branch is entered, even if name,
                // version and type are all null.
                ___source__application = new Application(
                    ___source__application__name,
                    ___source__application__version,
                    ___source__application__type
                );
            } else {
                if (helper.hasType(Application.class, "application")) {
                    ___source__application = helper.getType(Application.class, "application");
                } else {
                    // The source node is the macro context, just as it was for the sender
                    // fallback.
                    ___source__application = helper.expandMacro(Application.class, ___node_source);
                }
            }
            // UiSource receives sender and application as resolved, nulls included. Only the
            // finished UiSource is checked for null before it reaches the builder.
            ___source = new UiSource(
                ___source__sender,
                ___source__application
            );
        } else {
            // Top-level fallback: when source is absent from both the node and the headers, a
            // UiSource registered under "source" is used. Otherwise a macro is expanded against
            // the root node, which is passed even when it is null.
            if (helper.hasType(UiSource.class, "source")) {
                ___source = helper.getType(UiSource.class, "source");
            } else {
                ___source = helper.expandMacro(UiSource.class, node);
            }
        }
        // A null source, from a registered type or macro that gave nothing, simply leaves the
        // builder's source unset.
        if (___source != null) {
            ___b.source(___source);
        }
        // timeContext has two leaves, a timestamp and a time zone, and uses the same
        // node-then-header lookup and the same composite fallback as source.
        TimeContext ___time_context;
        if (
            node != null && node.hasNonNull("timeContext") ||
            helper.hasHeader("timeContext")
        ) {
            JsonNode ___node_time_context;
            if (
                node != null && node.hasNonNull("timeContext")
            ) {
                ___node_time_context = node.get("timeContext");
            } else {
                ___node_time_context = helper.getHeader("timeContext");
            }
            Timestamp ___time_context__timestamp;
            if (
                    ___node_time_context != null && ___node_time_context.hasNonNull("timestamp") ||
                    helper.hasHeader("timestamp")
            ) {
                JsonNode ___node_time_context__timestamp;
                if (
                        ___node_time_context != null && ___node_time_context.hasNonNull("timestamp")
                ) {
                    ___node_time_context__timestamp = ___node_time_context.get("timestamp");
                } else {
                    ___node_time_context__timestamp = helper.getHeader("timestamp");
                }
                // asLong accepts a JSON number or numeric text, so 1500 and "1500" both give 1500.
                // A non-numeric value gives 0 and still produces a Timestamp rather than null.
                ___time_context__timestamp = new Timestamp(___node_time_context__timestamp.asLong());
            } else {
                ___time_context__timestamp = null;
            }
            TimeZone ___time_context__time_zone;
            if (
                    ___node_time_context != null && ___node_time_context.hasNonNull("tz") ||
                    helper.hasHeader("tz")
            ) {
                JsonNode ___node_time_context__time_zone;
                if (
                        ___node_time_context != null && ___node_time_context.hasNonNull("tz")
                ) {
                    ___node_time_context__time_zone = ___node_time_context.get("tz");
                } else {
                    ___node_time_context__time_zone = helper.getHeader("tz");
                }
                // The zone is kept as raw text. Nothing here parses it or checks it against known
                // zone ids.
                ___time_context__time_zone = new TimeZone(___node_time_context__time_zone.asText());
            } else {
                ___time_context__time_zone = null;
            }
            // Built whenever the branch is entered, so a timeContext object with neither key
            // yields a TimeContext holding two nulls.
            ___time_context = new TimeContext(
                ___time_context__timestamp,
                ___time_context__time_zone
            );
        } else {
            if (helper.hasType(TimeContext.class, "timeContext")) {
                ___time_context = helper.getType(TimeContext.class, "timeContext");
            } else {
                // The root node is the context for the macro, as with the source fallback.
                ___time_context = helper.expandMacro(TimeContext.class, node);
            }
        }
        if (___time_context != null) {
            ___b.timeContext(___time_context);
        }
        // tags holds a version, a deprecated flag and a priority. Its version is parsed again from
        // scratch with the same keys, headers and registered-type name as application.version.
        EventTagType ___tags;
        if (
            node != null && node.hasNonNull("tags") ||
            helper.hasHeader("tags")
        ) {
            JsonNode ___node_tags;
            if (
                node != null && node.hasNonNull("tags")
            ) {
                ___node_tags = node.get("tags");
            } else {
                ___node_tags = helper.getHeader("tags");
            }
            Version ___tags__version;
            // This is the same "version" header consulted under application. When neither the tags
            // object nor the application object has its own version, a single header fills both.
            if (
                    ___node_tags != null && ___node_tags.hasNonNull("version") ||
                    helper.hasHeader("version")
            ) {
                JsonNode ___node_tags__version;
                if (
                        ___node_tags != null && ___node_tags.hasNonNull("version")
                ) {
                    ___node_tags__version = ___node_tags.get("version");
                } else {
                    ___node_tags__version = helper.getHeader("version");
                }
                int ___tags__version__major_version;
                if (
                        ___node_tags__version != null && ___node_tags__version.hasNonNull("majorVersion") ||
                        helper.hasHeader("majorVersion")
                ) {
                    JsonNode ___node_tags__version__major_version;
                    if (
                            ___node_tags__version != null && ___node_tags__version.hasNonNull("majorVersion")
                    ) {
                        ___node_tags__version__major_version = ___node_tags__version.get("majorVersion");
                    } else {
                        ___node_tags__version__major_version = helper.getHeader("majorVersion");
                    }
                    ___tags__version__major_version = ___node_tags__version__major_version.asInt();
                } else {
                    ___tags__version__major_version = 0;
                }
                int ___tags__version__minor_version;
                if (
                        ___node_tags__version != null && ___node_tags__version.hasNonNull("minorVersion") ||
                        helper.hasHeader("minorVersion")
                ) {
                    JsonNode ___node_tags__version__minor_version;
                    if (
                            ___node_tags__version != null && ___node_tags__version.hasNonNull("minorVersion")
                    ) {
                        ___node_tags__version__minor_version = ___node_tags__version.get("minorVersion");
                    } else {
                        ___node_tags__version__minor_version = helper.getHeader("minorVersion");
                    }
                    ___tags__version__minor_version = ___node_tags__version__minor_version.asInt();
                } else {
                    ___tags__version__minor_version = 0;
                }
                int ___tags__version__revision;
                if (
                        ___node_tags__version != null && ___node_tags__version.hasNonNull("revision") ||
                        helper.hasHeader("revision")
                ) {
                    JsonNode ___node_tags__version__revision;
                    if (
                            ___node_tags__version != null && ___node_tags__version.hasNonNull("revision")
                    ) {
                        ___node_tags__version__revision = ___node_tags__version.get("revision");
                    } else {
                        ___node_tags__version__revision = helper.getHeader("revision");
                    }
                    ___tags__version__revision = ___node_tags__version__revision.asInt();
                } else {
                    ___tags__version__revision = 0;
                }
                int ___tags__version__build_number;
                if (
                        ___node_tags__version != null && ___node_tags__version.hasNonNull("build") ||
                        helper.hasHeader("build")
                ) {
                    JsonNode ___node_tags__version__build_number;
                    if (
                            ___node_tags__version != null && ___node_tags__version.hasNonNull("build")
                    ) {
                        ___node_tags__version__build_number = ___node_tags__version.get("build");
                    } else {
                        ___node_tags__version__build_number = helper.getHeader("build");
                    }
                    ___tags__version__build_number = ___node_tags__version__build_number.asInt();
                } else {
                    ___tags__version__build_number = 0;
                }
                // The version tag under tags mirrors the one under application, including the
                // shared tagType and tagIndex headers and the shared "versionTag" registered-type
                // key.
                VersionTag ___tags__version__version_tag;
                if (
                        ___node_tags__version != null && ___node_tags__version.hasNonNull("versionTag") ||
                        helper.hasHeader("versionTag")
                ) {
                    JsonNode ___node_tags__version__version_tag;
                    if (
                            ___node_tags__version != null && ___node_tags__version.hasNonNull("versionTag")
                    ) {
                        ___node_tags__version__version_tag = ___node_tags__version.get("versionTag");
                    } else {
                        ___node_tags__version__version_tag = helper.getHeader("versionTag");
                    }
                    VersionMeta ___tags__version__version_tag__meta;
                    if (
                            ___node_tags__version__version_tag != null && ___node_tags__version__version_tag.hasNonNull("tagType") ||
                            helper.hasHeader("tagType")
                    ) {
                        JsonNode ___node_tags__version__version_tag__meta;
                        if (
                                ___node_tags__version__version_tag != null && ___node_tags__version__version_tag.hasNonNull("tagType")
                        ) {
                            ___node_tags__version__version_tag__meta = ___node_tags__version__version_tag.get("tagType");
                        } else {
                            ___node_tags__version__version_tag__meta = helper.getHeader("tagType");
                        }
                        // An unknown tagType throws here as well, since the same case-sensitive
                        // valueOf lookup is used.
                        ___tags__version__version_tag__meta = VersionMeta.valueOf(___node_tags__version__version_tag__meta.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        ___tags__version__version_tag__meta = null;
                    }
                    int ___tags__version__version_tag__index;
                    if (
                            ___node_tags__version__version_tag != null && ___node_tags__version__version_tag.hasNonNull("tagIndex") ||
                            helper.hasHeader("tagIndex")
                    ) {
                        JsonNode ___node_tags__version__version_tag__index;
                        if (
                                ___node_tags__version__version_tag != null && ___node_tags__version__version_tag.hasNonNull("tagIndex")
                        ) {
                            ___node_tags__version__version_tag__index = ___node_tags__version__version_tag.get("tagIndex");
                        } else {
                            ___node_tags__version__version_tag__index = helper.getHeader("tagIndex");
                        }
                        ___tags__version__version_tag__index = ___node_tags__version__version_tag__index.asInt();
                    } else {
                        ___tags__version__version_tag__index = 0;
                    }
                    ___tags__version__version_tag = new VersionTag(
                        ___tags__version__version_tag__meta,
                        ___tags__version__version_tag__index
                    );
                } else {
                    if (helper.hasType(VersionTag.class, "versionTag")) {
                        ___tags__version__version_tag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // The tags.version node is the macro context, mirroring the application
                        // branch.
                        ___tags__version__version_tag = helper.expandMacro(VersionTag.class, ___node_tags__version);
                    }
                }
                ___tags__version = new Version(
                    ___tags__version__major_version,
                    ___tags__version__minor_version,
                    ___tags__version__revision,
                    ___tags__version__build_number,
                    ___tags__version__version_tag
                );
            } else {
                if (helper.hasType(Version.class, "version")) {
                    ___tags__version = helper.getType(Version.class, "version");
                } else {
                    // The tags node is the macro context for a missing version, just as the
                    // application node was in the other branch.
                    ___tags__version = helper.expandMacro(Version.class, ___node_tags);
                }
            }
            // Inside tags the flag goes straight to the EventTagType constructor. Unlike the
            // top-level clickable, false is passed on explicitly rather than skipped.
            boolean ___tags__deprecated;
            if (
                    ___node_tags != null && ___node_tags.hasNonNull("deprecated") ||
                    helper.hasHeader("deprecated")
            ) {
                JsonNode ___node_tags__deprecated;
                if (
                        ___node_tags != null && ___node_tags.hasNonNull("deprecated")
                ) {
                    ___node_tags__deprecated = ___node_tags.get("deprecated");
                } else {
                    ___node_tags__deprecated = helper.getHeader("deprecated");
                }
                // asBoolean gives true for a JSON true, for the text "true", or for a non-zero
                // integer such as 1. Other text, for example "yes", gives false.
                ___tags__deprecated = ___node_tags__deprecated.asBoolean();
            } else {
                ___tags__deprecated = false;
            }
            EventPriority ___tags__priority;
            if (
                    ___node_tags != null && ___node_tags.hasNonNull("priority") ||
                    helper.hasHeader("priority")
            ) {
                JsonNode ___node_tags__priority;
                if (
                        ___node_tags != null && ___node_tags.hasNonNull("priority")
                ) {
                    ___node_tags__priority = ___node_tags.get("priority");
                } else {
                    ___node_tags__priority = helper.getHeader("priority");
                }
                // A missing priority stays null, while a present but non-numeric one is read by
                // asInt as 0 and wrapped as an EventPriority of 0.
                ___tags__priority = new EventPriority(___node_tags__priority.asInt());
            } else {
                ___tags__priority = null;
            }
            // EventTagType is built whenever the branch is entered, so a tags object with no keys
            // yields one holding a null version only when the version fallback also gave null.
            ___tags = new EventTagType(
                ___tags__version,
                ___tags__deprecated,
                ___tags__priority
            );
        } else {
            if (helper.hasType(EventTagType.class, "tags")) {
                ___tags = helper.getType(EventTagType.class, "tags");
            } else {
                // The root node is the context for the macro here, as for source and timeContext.
                ___tags = helper.expandMacro(EventTagType.class, node);
            }
        }
        // Only a null tags value is filtered out. An EventTagType holding defaults still reaches
        // the builder.
        if (___tags != null) {
            ___b.tags(___tags);
        }
        // From here on the top-level fields are single scalars, held in primitives or strings,
        // with a zero, false or null default when absent.
        long ___sequence_number;
        if (
            node != null && node.hasNonNull("sequenceNumber") ||
            helper.hasHeader("sequenceNumber")
        ) {
            JsonNode ___node_sequence_number;
            if (
                node != null && node.hasNonNull("sequenceNumber")
            ) {
                ___node_sequence_number = node.get("sequenceNumber");
            } else {
                ___node_sequence_number = helper.getHeader("sequenceNumber");
            }
            // Read with asLong, so numeric text such as "12" gives 12 and unreadable text gives 0.
            ___sequence_number = ___node_sequence_number.asLong();
        } else {
            ___sequence_number = 0L;
        }
        // 0 doubles as the absent marker. A sequenceNumber of 7 is set, while an explicit 0 is
        // never passed to the builder.
        if (___sequence_number != 0L) {
            ___b.sequenceNumber(___sequence_number);
        }
        MordaCardType ___card_type;
        if (
            node != null && node.hasNonNull("cardType") ||
            helper.hasHeader("cardType")
        ) {
            JsonNode ___node_card_type;
            if (
                node != null && node.hasNonNull("cardType")
            ) {
                ___node_card_type = node.get("cardType");
            } else {
                ___node_card_type = helper.getHeader("cardType");
            }
            // Upper-cased with Locale.ROOT and looked up by exact name. An unrecognised card type
            // throws IllegalArgumentException and no event is returned.
            ___card_type = MordaCardType.valueOf(___node_card_type.asText().toUpperCase(java.util.Locale.ROOT));
        } else {
            ___card_type = null;
        }
        // Skipped only when cardType was missing from both the node and the headers, since a
        // present but invalid value has already thrown.
        if (___card_type != null) {
            ___b.cardType(___card_type);
        }
        ViewType ___view_type;
        if (
            node != null && node.hasNonNull("viewType") ||
            helper.hasHeader("viewType")
        ) {
            JsonNode ___node_view_type;
            if (
                node != null && node.hasNonNull("viewType")
            ) {
                ___node_view_type = node.get("viewType");
            } else {
                ___node_view_type = helper.getHeader("viewType");
            }
            // Same mapping as cardType: text such as "x" becomes "X" before valueOf, and a name
            // with no matching ViewType constant throws.
            ___view_type = ViewType.valueOf(___node_view_type.asText().toUpperCase(java.util.Locale.ROOT));
        } else {
            ___view_type = null;
        }
        if (___view_type != null) {
            ___b.viewType(___view_type);
        }
        boolean ___clickable;
        if (
            node != null && node.hasNonNull("clickable") ||
            helper.hasHeader("clickable")
        ) {
            JsonNode ___node_clickable;
            if (
                node != null && node.hasNonNull("clickable")
            ) {
                ___node_clickable = node.get("clickable");
            } else {
                ___node_clickable = helper.getHeader("clickable");
            }
            // asBoolean rules apply: true, "true" or a non-zero integer count as true, and
            // anything else is false.
            ___clickable = ___node_clickable.asBoolean();
        } else {
            ___clickable = false;
        }
        // Only true reaches the builder. False from the node, from a header or from the default
        // all leave clickable unset.
        if (___clickable) {
            ___b.clickable(___clickable);
        }
        int ___position;
        if (
            node != null && node.hasNonNull("position") ||
            helper.hasHeader("position")
        ) {
            JsonNode ___node_position;
            if (
                node != null && node.hasNonNull("position")
            ) {
                ___node_position = node.get("position");
            } else {
                ___node_position = helper.getHeader("position");
            }
            // asInt parses numeric text, so {"position": "4"} gives 4, and a value it cannot read
            // gives 0.
            ___position = ___node_position.asInt();
        } else {
            ___position = 0;
        }
        // A position of 0 is skipped like a missing one. A negative value such as -1 is non-zero
        // and is set.
        if (___position != 0) {
            ___b.position(___position);
        }
        int ___group_position;
        if (
            node != null && node.hasNonNull("groupPosition") ||
            helper.hasHeader("groupPosition")
        ) {
            JsonNode ___node_group_position;
            if (
                node != null && node.hasNonNull("groupPosition")
            ) {
                ___node_group_position = node.get("groupPosition");
            } else {
                ___node_group_position = helper.getHeader("groupPosition");
            }
            // Read with asInt just like position, so the same text parsing and 0 fallback apply.
            ___group_position = ___node_group_position.asInt();
        } else {
            ___group_position = 0;
        }
        // As with position, 0 means not set, so an explicit group position of 0 never reaches the
        // builder.
        if (___group_position != 0) {
            ___b.groupPosition(___group_position);
        }
        String ___id;
        // Like every other field, a header named id supplies the value when the node has no
        // non-null id.
        if (
            node != null && node.hasNonNull("id") ||
            helper.hasHeader("id")
        ) {
            JsonNode ___node_id;
            if (
                node != null && node.hasNonNull("id")
            ) {
                ___node_id = node.get("id");
            } else {
                ___node_id = helper.getHeader("id");
            }
            // asText of a number gives its digits, so 12 becomes "12". An empty string is non-null
            // and is therefore set.
            ___id = ___node_id.asText();
        } else {
            ___id = null;
        }
        if (___id != null) {
            ___b.id(___id);
        }
        // build runs once every resolved field has been handed over. Fields that were skipped are
        // left to the builder, and the event is returned typed as BaseEvent.
        MordaCardContentClickEvent ___resultEvent = ___b.build();
        return ___resultEvent;
    }
}
