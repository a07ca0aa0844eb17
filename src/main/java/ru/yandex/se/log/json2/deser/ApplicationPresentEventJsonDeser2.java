/*
 * Builds an application-present event from a JSON object by walking a fixed tree of fields: source
 * (sender ids, plus application name, version and type), time context, tags, sequence number and
 * visibility. Each field, at every depth, is looked up first in its parent JSON node and then
 * among the parse context's headers. Headers are matched by bare field name, so one header such as
 * version can feed both the application version and the tag version. A composite value found in
 * neither place is taken from the context's type registry under its field name, or else from the
 * context's macro expansion of the parent node. Each finished top-level value goes to a single
 * builder, which is built once at the end.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationPresentEvent$Builder;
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
 * Holds one static parsing method and no state; all context comes from the ParsingHelper argument.
 */
public class ApplicationPresentEventJsonDeser2 {
    // Each field is read from the JSON node, falling back to a header of the same name;
    // composite fields missing from both come from a registered type or a macro expansion.
    public static BaseEvent parseApplicationPresentEvent(final JsonNode in, final ParsingHelper parseCtx) {
        // The builder is filled in a fixed order: source, time context, tags, sequence number,
        // then visible. No step reads anything an earlier step put into it.
        final ApplicationPresentEvent$Builder builder = new ApplicationPresentEvent$Builder();
        final ApplicationSource source;
        // Because && binds tighter than ||, this reads as (the JSON has a non-null source) or (a
        // source header exists). When in is null, only the header can open this branch. A source
        // key holding JSON null counts as absent, since hasNonNull rejects it.
        if (in != null && in.hasNonNull("source") || parseCtx.hasHeader("source")) {
            JsonNode sourceEl;
            // The JSON value wins when both it and a header exist; the header is read only when
            // the JSON lacks the key.
            if (in != null && in.hasNonNull("source")) {
                sourceEl = in.get("source");
            } else {
                // sourceEl may come from a header node. Every nested lookup below null-checks it,
                // so a missing element simply sends each child field to its own header.
                sourceEl = parseCtx.getHeader("source");
            }
            final UserId sender;
            // A sender header is consulted even when the source itself came from JSON. For
            // example, {"source":{"application":{...}}} plus a sender header yields a sender built
            // from that header node.
            if (sourceEl != null && sourceEl.hasNonNull("sender") || parseCtx.hasHeader("sender")) {
                JsonNode senderEl;
                if (sourceEl != null && sourceEl.hasNonNull("sender")) {
                    senderEl = sourceEl.get("sender");
                } else {
                    senderEl = parseCtx.getHeader("sender");
                }
                final UniversalUserId uuid;
                // Each of the six id fields uses the same pattern: the JSON child, else a header
                // of the same bare name, else null. A uuid header therefore fills the uuid of any
                // sender that lacks one in its JSON.
                if (senderEl != null && senderEl.hasNonNull("uuid") || parseCtx.hasHeader("uuid")) {
                    JsonNode uuidEl;
                    if (senderEl != null && senderEl.hasNonNull("uuid")) {
                        uuidEl = senderEl.get("uuid");
                    } else {
                        uuidEl = parseCtx.getHeader("uuid");
                    }
                    // asText turns numbers and booleans into their text form, so {"uuid":123}
                    // gives an id with the text "123".
                    uuid = new UniversalUserId(uuidEl.asText());
                } else {
                    uuid = null;
                }
                final YandexUserId yuid;
                if (senderEl != null && senderEl.hasNonNull("yuid") || parseCtx.hasHeader("yuid")) {
                    JsonNode yuidEl;
                    if (senderEl != null && senderEl.hasNonNull("yuid")) {
                        yuidEl = senderEl.get("yuid");
                    } else {
                        yuidEl = parseCtx.getHeader("yuid");
                    }
                    yuid = new YandexUserId(yuidEl.asText());
                } else {
                    yuid = null;
                }
                final PlatformId pid;
                if (senderEl != null && senderEl.hasNonNull("pid") || parseCtx.hasHeader("pid")) {
                    JsonNode pidEl;
                    if (senderEl != null && senderEl.hasNonNull("pid")) {
                        pidEl = senderEl.get("pid");
                    } else {
                        pidEl = parseCtx.getHeader("pid");
                    }
                    pid = new PlatformId(pidEl.asText());
                } else {
                    pid = null;
                }
                final DeviceId did;
                if (senderEl != null && senderEl.hasNonNull("did") || parseCtx.hasHeader("did")) {
                    JsonNode didEl;
                    if (senderEl != null && senderEl.hasNonNull("did")) {
                        didEl = senderEl.get("did");
                    } else {
                        didEl = parseCtx.getHeader("did");
                    }
                    did = new DeviceId(didEl.asText());
                } else {
                    did = null;
                }
                final FlashId fuid;
                if (senderEl != null && senderEl.hasNonNull("fuid") || parseCtx.hasHeader("fuid")) {
                    JsonNode fuidEl;
                    if (senderEl != null && senderEl.hasNonNull("fuid")) {
                        fuidEl = senderEl.get("fuid");
                    } else {
                        fuidEl = parseCtx.getHeader("fuid");
                    }
                    fuid = new FlashId(fuidEl.asText());
                } else {
                    fuid = null;
                }
                final PlatformId2 pid2;
                if (senderEl != null && senderEl.hasNonNull("pid2") || parseCtx.hasHeader("pid2")) {
                    JsonNode pid2El;
                    if (senderEl != null && senderEl.hasNonNull("pid2")) {
                        pid2El = senderEl.get("pid2");
                    } else {
                        pid2El = parseCtx.getHeader("pid2");
                    }
                    pid2 = new PlatformId2(pid2El.asText());
                } else {
                    pid2 = null;
                }
                // The UserId is built whenever the sender element was reached, even if all six ids
                // came out null.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // With no sender in JSON or headers, a UserId registered under the name sender is
                // preferred. A macro expansion is tried only when none is registered.
                if (parseCtx.hasType(UserId.class, "sender")) {
                    sender = parseCtx.getType(UserId.class, "sender");
                } else {
                    // The macro receives the enclosing source node, since no sender node exists on
                    // this path.
                    sender = parseCtx.expandMacro(UserId.class, sourceEl);
                }
            }
            final Application application;
            // Sender and application are resolved independently. One may come from JSON while the
            // other comes from a header, the registry or a macro.
            if (sourceEl != null && sourceEl.hasNonNull("application") || parseCtx.hasHeader("application")) {
                JsonNode applicationEl;
                if (sourceEl != null && sourceEl.hasNonNull("application")) {
                    applicationEl = sourceEl.get("application");
                } else {
                    applicationEl = parseCtx.getHeader("application");
                }
                final String name;
                // name is a plain string, so unlike the composite fields it has no registry or
                // macro fallback and is simply null when absent.
                if (applicationEl != null && applicationEl.hasNonNull("name") || parseCtx.hasHeader("name")) {
                    JsonNode nameEl;
                    if (applicationEl != null && applicationEl.hasNonNull("name")) {
                        nameEl = applicationEl.get("name");
                    } else {
                        nameEl = parseCtx.getHeader("name");
                    }
                    name = nameEl.asText();
                } else {
                    name = null;
                }
                final Version version;
                // Header keys carry no path, so a version header is shared with the tags block
                // further down.
                if (applicationEl != null && applicationEl.hasNonNull("version") || parseCtx.hasHeader("version")) {
                    JsonNode versionEl;
                    if (applicationEl != null && applicationEl.hasNonNull("version")) {
                        versionEl = applicationEl.get("version");
                    } else {
                        versionEl = parseCtx.getHeader("version");
                    }
                    final int majorVersion;
                    // The four numeric parts default to 0 when missing. A version element holding
                    // only majorVersion 2 gives the parts 2, 0, 0, 0 before the tag is resolved.
                    if (versionEl != null && versionEl.hasNonNull("majorVersion") || parseCtx.hasHeader("majorVersion")) {
                        JsonNode majorVersionEl;
                        if (versionEl != null && versionEl.hasNonNull("majorVersion")) {
                            majorVersionEl = versionEl.get("majorVersion");
                        } else {
                            majorVersionEl = parseCtx.getHeader("majorVersion");
                        }
                        // asInt also converts numeric text and falls back to 0 for values it
                        // cannot convert. So "7" gives 7, and "x" gives 0, the same as a missing
                        // field.
                        majorVersion = majorVersionEl.asInt();
                    } else {
                        majorVersion = 0;
                    }
                    final int minorVersion;
                    if (versionEl != null && versionEl.hasNonNull("minorVersion") || parseCtx.hasHeader("minorVersion")) {
                        JsonNode minorVersionEl;
                        if (versionEl != null && versionEl.hasNonNull("minorVersion")) {
                            minorVersionEl = versionEl.get("minorVersion");
                        } else {
                            minorVersionEl = parseCtx.getHeader("minorVersion");
                        }
                        minorVersion = minorVersionEl.asInt();
                    } else {
                        minorVersion = 0;
                    }
                    final int revision;
                    if (versionEl != null && versionEl.hasNonNull("revision") || parseCtx.hasHeader("revision")) {
                        JsonNode revisionEl;
                        if (versionEl != null && versionEl.hasNonNull("revision")) {
                            revisionEl = versionEl.get("revision");
                        } else {
                            revisionEl = parseCtx.getHeader("revision");
                        }
                        revision = revisionEl.asInt();
                    } else {
                        revision = 0;
                    }
                    final int build;
                    if (versionEl != null && versionEl.hasNonNull("build") || parseCtx.hasHeader("build")) {
                        JsonNode buildEl;
                        if (versionEl != null && versionEl.hasNonNull("build")) {
                            buildEl = versionEl.get("build");
                        } else {
                            buildEl = parseCtx.getHeader("build");
                        }
                        build = buildEl.asInt();
                    } else {
                        build = 0;
                    }
                    final VersionTag versionTag;
                    // versionTag is composite, so unlike the int parts it falls back to the
                    // registry and then the macro rather than to a default value.
                    if (versionEl != null && versionEl.hasNonNull("versionTag") || parseCtx.hasHeader("versionTag")) {
                        JsonNode versionTagEl;
                        if (versionEl != null && versionEl.hasNonNull("versionTag")) {
                            versionTagEl = versionEl.get("versionTag");
                        } else {
                            versionTagEl = parseCtx.getHeader("versionTag");
                        }
                        final VersionMeta tagType;
                        if (versionTagEl != null && versionTagEl.hasNonNull("tagType") || parseCtx.hasHeader("tagType")) {
                            JsonNode tagTypeEl;
                            if (versionTagEl != null && versionTagEl.hasNonNull("tagType")) {
                                tagTypeEl = versionTagEl.get("tagType");
                            } else {
                                tagTypeEl = parseCtx.getHeader("tagType");
                            }
                            // The enum text is upper-cased with Locale.ROOT before valueOf, so
                            // "beta" is looked up as BETA whatever the JVM's default locale. Text
                            // matching no constant makes valueOf throw IllegalArgumentException,
                            // which this method does not catch.
                            tagType = VersionMeta.valueOf(tagTypeEl.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            tagType = null;
                        }
                        // A missing tagIndex gives 0, while a missing tagType gives null. So a tag
                        // element holding only tagIndex 3 becomes VersionTag(null, 3).
                        final int tagIndex;
                        if (versionTagEl != null && versionTagEl.hasNonNull("tagIndex") || parseCtx.hasHeader("tagIndex")) {
                            JsonNode tagIndexEl;
                            if (versionTagEl != null && versionTagEl.hasNonNull("tagIndex")) {
                                tagIndexEl = versionTagEl.get("tagIndex");
                            } else {
                                tagIndexEl = parseCtx.getHeader("tagIndex");
                            }
                            tagIndex = tagIndexEl.asInt();
                        } else {
                            tagIndex = 0;
                        }
                        // The VersionTag is built once its element is reached, so a versionTag
                        // element with neither child becomes VersionTag(null, 0).
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else {
                        // The registry key is the bare field name versionTag. The tags block uses
                        // the same key, so one registered VersionTag serves both places.
                        if (parseCtx.hasType(VersionTag.class, "versionTag")) {
                            versionTag = parseCtx.getType(VersionTag.class, "versionTag");
                        } else {
                            versionTag = parseCtx.expandMacro(VersionTag.class, versionEl);
                        }
                    }
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    // When no version node exists at all, the registered or macro-expanded Version
                    // stands in for the whole value, not just its missing parts.
                    if (parseCtx.hasType(Version.class, "version")) {
                        version = parseCtx.getType(Version.class, "version");
                    } else {
                        // The macro is handed the application node as the parent.
                        version = parseCtx.expandMacro(Version.class, applicationEl);
                    }
                }
                final ApplicationType type;
                if (applicationEl != null && applicationEl.hasNonNull("type") || parseCtx.hasHeader("type")) {
                    JsonNode typeEl;
                    if (applicationEl != null && applicationEl.hasNonNull("type")) {
                        typeEl = applicationEl.get("type");
                    } else {
                        typeEl = parseCtx.getHeader("type");
                    }
                    // type goes through the same upper-casing as tagType. Absence gives null, but
                    // unknown text throws.
                    type = ApplicationType.valueOf(typeEl.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    type = null;
                }
                // An Application is built once its element was reached, even when name, version
                // and type are all null.
                application = new Application(name, version, type);
            } else {
                // These fallbacks mirror those for sender: the registry is keyed by application,
                // and the macro is fed the source node.
                if (parseCtx.hasType(Application.class, "application")) {
                    application = parseCtx.getType(Application.class, "application");
                } else {
                    application = parseCtx.expandMacro(Application.class, sourceEl);
                }
            }
            // Either part of the pair may be null if its registry or macro fallback produced null.
            source = new ApplicationSource(sender, application);
        } else {
            if (parseCtx.hasType(ApplicationSource.class, "source")) {
                source = parseCtx.getType(ApplicationSource.class, "source");
            } else {
                // At top level the macro receives in itself, which may be null when the caller
                // passes no JSON and relies wholly on headers.
                source = parseCtx.expandMacro(ApplicationSource.class, in);
            }
        }
        // A null source can come only from the registry or macro path, because the constructor
        // path always yields an object. In that case the builder keeps its own value.
        if (source != null) {
            builder.source(source);
        }
        final TimeContext timeContext;
        // The time context follows the same lookup order. A timestamp or tz header fills its field
        // even when the timeContext node itself came from JSON.
        if (in != null && in.hasNonNull("timeContext") || parseCtx.hasHeader("timeContext")) {
            JsonNode timeContextEl;
            if (in != null && in.hasNonNull("timeContext")) {
                timeContextEl = in.get("timeContext");
            } else {
                timeContextEl = parseCtx.getHeader("timeContext");
            }
            final Timestamp timestamp;
            if (timeContextEl != null && timeContextEl.hasNonNull("timestamp") || parseCtx.hasHeader("timestamp")) {
                JsonNode timestampEl;
                if (timeContextEl != null && timeContextEl.hasNonNull("timestamp")) {
                    timestampEl = timeContextEl.get("timestamp");
                } else {
                    timestampEl = parseCtx.getHeader("timestamp");
                }
                // asLong takes the number as given, with no unit conversion. A non-numeric value
                // gives 0, so "abc" yields Timestamp(0) rather than an error.
                timestamp = new Timestamp(timestampEl.asLong());
            } else {
                timestamp = null;
            }
            final TimeZone tz;
            if (timeContextEl != null && timeContextEl.hasNonNull("tz") || parseCtx.hasHeader("tz")) {
                JsonNode tzEl;
                if (timeContextEl != null && timeContextEl.hasNonNull("tz")) {
                    tzEl = timeContextEl.get("tz");
                } else {
                    tzEl = parseCtx.getHeader("tz");
                }
                // The zone is kept as raw text; nothing here checks that it names a real zone.
                tz = new TimeZone(tzEl.asText());
            } else {
                tz = null;
            }
            // Either part may be null. Even with both null the context is non-null and so reaches
            // the builder.
            timeContext = new TimeContext(timestamp, tz);
        } else {
            if (parseCtx.hasType(TimeContext.class, "timeContext")) {
                timeContext = parseCtx.getType(TimeContext.class, "timeContext");
            } else {
                timeContext = parseCtx.expandMacro(TimeContext.class, in);
            }
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        final EventTagType tags;
        // The version parsing for tags repeats the application block step for step, differing only
        // in the parent node: tagsEl here, applicationEl there.
        if (in != null && in.hasNonNull("tags") || parseCtx.hasHeader("tags")) {
            JsonNode tagsEl;
            if (in != null && in.hasNonNull("tags")) {
                tagsEl = in.get("tags");
            } else {
                tagsEl = parseCtx.getHeader("tags");
            }
            final Version version;
            // Because headers are matched by bare name, a single version header fills both this
            // value and the application version when neither JSON object has its own.
            if (tagsEl != null && tagsEl.hasNonNull("version") || parseCtx.hasHeader("version")) {
                JsonNode versionEl;
                if (tagsEl != null && tagsEl.hasNonNull("version")) {
                    versionEl = tagsEl.get("version");
                } else {
                    versionEl = parseCtx.getHeader("version");
                }
                final int majorVersion;
                if (versionEl != null && versionEl.hasNonNull("majorVersion") || parseCtx.hasHeader("majorVersion")) {
                    JsonNode majorVersionEl;
                    if (versionEl != null && versionEl.hasNonNull("majorVersion")) {
                        majorVersionEl = versionEl.get("majorVersion");
                    } else {
                        majorVersionEl = parseCtx.getHeader("majorVersion");
                    }
                    majorVersion = majorVersionEl.asInt();
                } else {
                    majorVersion = 0;
                }
                final int minorVersion;
                if (versionEl != null && versionEl.hasNonNull("minorVersion") || parseCtx.hasHeader("minorVersion")) {
                    JsonNode minorVersionEl;
                    if (versionEl != null && versionEl.hasNonNull("minorVersion")) {
                        minorVersionEl = versionEl.get("minorVersion");
                    } else {
                        minorVersionEl = parseCtx.getHeader("minorVersion");
                    }
                    minorVersion = minorVersionEl.asInt();
                } else {
                    minorVersion = 0;
                }
                final int revision;
                if (versionEl != null && versionEl.hasNonNull("revision") || parseCtx.hasHeader("revision")) {
                    JsonNode revisionEl;
                    if (versionEl != null && versionEl.hasNonNull("revision")) {
                        revisionEl = versionEl.get("revision");
                    } else {
                        revisionEl = parseCtx.getHeader("revision");
                    }
                    revision = revisionEl.asInt();
                } else {
                    revision = 0;
                }
                final int build;
                if (versionEl != null && versionEl.hasNonNull("build") || parseCtx.hasHeader("build")) {
                    JsonNode buildEl;
                    if (versionEl != null && versionEl.hasNonNull("build")) {
                        buildEl = versionEl.get("build");
                    } else {
                        buildEl = parseCtx.getHeader("build");
                    }
                    build = buildEl.asInt();
                } else {
                    build = 0;
                }
                final VersionTag versionTag;
                if (versionEl != null && versionEl.hasNonNull("versionTag") || parseCtx.hasHeader("versionTag")) {
                    JsonNode versionTagEl;
                    if (versionEl != null && versionEl.hasNonNull("versionTag")) {
                        versionTagEl = versionEl.get("versionTag");
                    } else {
                        versionTagEl = parseCtx.getHeader("versionTag");
                    }
                    final VersionMeta tagType;
                    if (versionTagEl != null && versionTagEl.hasNonNull("tagType") || parseCtx.hasHeader("tagType")) {
                        JsonNode tagTypeEl;
                        if (versionTagEl != null && versionTagEl.hasNonNull("tagType")) {
                            tagTypeEl = versionTagEl.get("tagType");
                        } else {
                            tagTypeEl = parseCtx.getHeader("tagType");
                        }
                        tagType = VersionMeta.valueOf(tagTypeEl.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }
                    final int tagIndex;
                    if (versionTagEl != null && versionTagEl.hasNonNull("tagIndex") || parseCtx.hasHeader("tagIndex")) {
                        JsonNode tagIndexEl;
                        if (versionTagEl != null && versionTagEl.hasNonNull("tagIndex")) {
                            tagIndexEl = versionTagEl.get("tagIndex");
                        } else {
                            tagIndexEl = parseCtx.getHeader("tagIndex");
                        }
                        tagIndex = tagIndexEl.asInt();
                    } else {
                        tagIndex = 0;
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    if (parseCtx.hasType(VersionTag.class, "versionTag")) {
                        versionTag = parseCtx.getType(VersionTag.class, "versionTag");
                    } else {
                        versionTag = parseCtx.expandMacro(VersionTag.class, versionEl);
                    }
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                if (parseCtx.hasType(Version.class, "version")) {
                    version = parseCtx.getType(Version.class, "version");
                } else {
                    // The macro is handed the tags node as the parent.
                    version = parseCtx.expandMacro(Version.class, tagsEl);
                }
            }
            final boolean deprecated;
            // deprecated is a primitive, so an absent field and false are indistinguishable.
            if (tagsEl != null && tagsEl.hasNonNull("deprecated") || parseCtx.hasHeader("deprecated")) {
                JsonNode deprecatedEl;
                if (tagsEl != null && tagsEl.hasNonNull("deprecated")) {
                    deprecatedEl = tagsEl.get("deprecated");
                } else {
                    deprecatedEl = parseCtx.getHeader("deprecated");
                }
                // asBoolean is true for a JSON true, the text "true" or a non-zero integer, and
                // false for anything else.
                deprecated = deprecatedEl.asBoolean();
            } else {
                deprecated = false;
            }
            final EventPriority priority;
            if (tagsEl != null && tagsEl.hasNonNull("priority") || parseCtx.hasHeader("priority")) {
                JsonNode priorityEl;
                if (tagsEl != null && tagsEl.hasNonNull("priority")) {
                    priorityEl = tagsEl.get("priority");
                } else {
                    priorityEl = parseCtx.getHeader("priority");
                }
                // A missing priority gives null, but a non-numeric value gives EventPriority(0)
                // through asInt's fallback.
                priority = new EventPriority(priorityEl.asInt());
            } else {
                priority = null;
            }
            // EventTagType is built once the tags element is reached, even if every one of its
            // parts defaulted.
            tags = new EventTagType(version, deprecated, priority);
        } else {
            // These fallbacks are keyed by tags and expand from the top-level node, matching the
            // source and timeContext blocks.
            if (parseCtx.hasType(EventTagType.class, "tags")) {
                tags = parseCtx.getType(EventTagType.class, "tags");
            } else {
                tags = parseCtx.expandMacro(EventTagType.class, in);
            }
        }
        if (tags != null) {
            builder.tags(tags);
        }
        final long sequenceNumber;
        if (in != null && in.hasNonNull("sequenceNumber") || parseCtx.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberEl;
            if (in != null && in.hasNonNull("sequenceNumber")) {
                sequenceNumberEl = in.get("sequenceNumber");
            } else {
                sequenceNumberEl = parseCtx.getHeader("sequenceNumber");
            }
            sequenceNumber = sequenceNumberEl.asLong();
        } else {
            sequenceNumber = 0L;
        }
        // Zero stands for absent. A JSON sequenceNumber of 0, a non-numeric value read as 0 and a
        // missing field all leave the builder untouched, so 0 can never be set explicitly.
        if (sequenceNumber != 0L) {
            builder.sequenceNumber(sequenceNumber);
        }
        final boolean visible;
        if (in != null && in.hasNonNull("visible") || parseCtx.hasHeader("visible")) {
            JsonNode visibleEl;
            if (in != null && in.hasNonNull("visible")) {
                visibleEl = in.get("visible");
            } else {
                visibleEl = parseCtx.getHeader("visible");
            }
            // asBoolean reads this field the same way as deprecated, so the text "true" or a value
            // of 1 counts as true.
            visible = visibleEl.asBoolean();
        } else {
            visible = false;
        }
        // Only true is forwarded. A false from JSON or a header skips the call, so it cannot
        // change the builder's own value.
        if (visible) {
            builder.visible(visible);
        }
        // Fields that were never set keep whatever defaults ApplicationPresentEvent$Builder
        // defines.
        return builder.build();
    }
}
