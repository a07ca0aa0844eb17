/*
 * Turns one JSON object, plus header values held by a ParsingHelper, into an AjaxCallbackEvent by
 * filling its builder with a source, time context, tags, sequence number and url. For each field
 * the JSON value is used first, and the helper's header with the same leaf name is the fallback.
 * For nested types, a type registered with the helper and then a macro expansion of the enclosing
 * node are tried after that. Nested values are built bottom-up: scalar leaves first, then the
 * value object that holds them, then the builder call. The class holds no fields, so calls share
 * nothing but the helper passed in.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.AjaxCallbackEvent$Builder;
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
 * Holds only the static entry point; no instance is ever needed.
 */
public class AjaxCallbackEventJsonDeser2 {
    /**
     * json may be null, and every lookup below then falls through to headers, registered types or
     * macros; helper must not be null because every branch calls it. Builder calls are made in a
     * fixed order, but each builder setter is independent, so the order only matters for which
     * exception surfaces first if a lookup fails.
     */
    public static BaseEvent parseAjaxCallbackEvent(JsonNode json, ParsingHelper helper) {
        // Builder setters are called only for values that resolved to non-null or, for the
        // sequence number, to non-zero, so unset fields keep whatever the builder starts with.
        final AjaxCallbackEvent$Builder eventBuilder = new AjaxCallbackEvent$Builder();
        final ApplicationSource source;
        // Three-way resolution used for every composite field: build from the JSON or header node
        // if one exists, else take a value the helper registered under this type and name, else
        // ask the helper to expand a macro against the enclosing node.
        if ((json != null && json.hasNonNull("source")) || helper.hasHeader("source")) {
            // A JSON field wins over a header even when both exist; a header here can supply a
            // whole object, and the nested lookups below then read inside that header node.
            JsonNode j0 = json != null && json.hasNonNull("source") ? json.get("source") : helper.getHeader("source");
            final UserId sender;
            // Headers are looked up by leaf name only, not by path, so a header named sender fills
            // this regardless of where it sits in the event.
            if ((j0 != null && j0.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode j1 = j0 != null && j0.hasNonNull("sender") ? j0.get("sender") : helper.getHeader("sender");
                final UniversalUserId uuid;
                // Each identifier is a plain string wrapper; an absent field yields null rather
                // than an empty wrapper, so UserId can tell missing ids apart.
                if ((j1 != null && j1.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode j2 = j1 != null && j1.hasNonNull("uuid") ? j1.get("uuid") : helper.getHeader("uuid");
                    // asText on a numeric node returns its textual form, so a uuid sent as a
                    // number still becomes a string id.
                    uuid = new UniversalUserId(
                            j2.asText()
                    );
                } else {
                    uuid = null;
                }
                final YandexUserId yuid;
                if ((j1 != null && j1.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode j2 = j1 != null && j1.hasNonNull("yuid") ? j1.get("yuid") : helper.getHeader("yuid");
                    yuid = new YandexUserId(
                            j2.asText()
                    );
                } else {
                    yuid = null;
                }
                final PlatformId pid;
                if ((j1 != null && j1.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode j2 = j1 != null && j1.hasNonNull("pid") ? j1.get("pid") : helper.getHeader("pid");
                    pid = new PlatformId(
                            j2.asText()
                    );
                } else {
                    pid = null;
                }
                final DeviceId did;
                if ((j1 != null && j1.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode j2 = j1 != null && j1.hasNonNull("did") ? j1.get("did") : helper.getHeader("did");
                    did = new DeviceId(
                            j2.asText()
                    );
                } else {
                    did = null;
                }
                final FlashId fuid;
                if ((j1 != null && j1.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode j2 = j1 != null && j1.hasNonNull("fuid") ? j1.get("fuid") : helper.getHeader("fuid");
                    fuid = new FlashId(
                            j2.asText()
                    );
                } else {
                    fuid = null;
                }
                final PlatformId2 pid2;
                if ((j1 != null && j1.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode j2 = j1 != null && j1.hasNonNull("pid2") ? j1.get("pid2") : helper.getHeader("pid2");
                    pid2 = new PlatformId2(
                            j2.asText()
                    );
                } else {
                    pid2 = null;
                }
                // All six ids go into the constructor even when every one is null; a source object
                // with a sender key always produces a UserId instance.
                sender = new UserId(
                        uuid
                        , yuid
                        , pid
                        , did
                        , fuid
                        , pid2
                );
            } else if (helper.hasType(UserId.class, "sender")) {
                // Reached only when neither the source node nor any header has a sender.
                sender = helper.getType(UserId.class, "sender");
            } else {
                // The macro is expanded against the parent source node, not the missing sender
                // node.
                sender = helper.expandMacro(UserId.class, j0);
            }
            final Application application;
            // The application branch mirrors sender: build from the node, then registered type,
            // then macro over the source node.
            if ((j0 != null && j0.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode j1 = j0 != null && j0.hasNonNull("application") ? j0.get("application") : helper.getHeader("application");
                final String name;
                // name stays a raw String, with no wrapper type, and is null when absent.
                if ((j1 != null && j1.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode j2 = j1 != null && j1.hasNonNull("name") ? j1.get("name") : helper.getHeader("name");
                    name = j2.asText();
                } else {
                    name = null;
                }
                final Version version;
                // Version is resolved here and again under tags with the same header names, so a
                // single version header can fill both places when the JSON omits them.
                if ((j1 != null && j1.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode j2 = j1 != null && j1.hasNonNull("version") ? j1.get("version") : helper.getHeader("version");
                    final int majorVersion;
                    // Missing numeric parts default to 0, and asInt also gives 0 for text that is
                    // not a number; for example {"majorVersion":3,"minorVersion":"x"} yields 3 and
                    // 0.
                    if ((j2 != null && j2.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode j3 = j2 != null && j2.hasNonNull("majorVersion") ? j2.get("majorVersion") : helper.getHeader("majorVersion");
                        majorVersion = j3.asInt();
                    } else {
                        majorVersion = 0;
                    }
                    final int minorVersion;
                    if ((j2 != null && j2.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode j3 = j2 != null && j2.hasNonNull("minorVersion") ? j2.get("minorVersion") : helper.getHeader("minorVersion");
                        minorVersion = j3.asInt();
                    } else {
                        minorVersion = 0;
                    }
                    final int revision;
                    if ((j2 != null && j2.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode j3 = j2 != null && j2.hasNonNull("revision") ? j2.get("revision") : helper.getHeader("revision");
                        revision = j3.asInt();
                    } else {
                        revision = 0;
                    }
                    final int build;
                    if ((j2 != null && j2.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode j3 = j2 != null && j2.hasNonNull("build") ? j2.get("build") : helper.getHeader("build");
                        build = j3.asInt();
                    } else {
                        build = 0;
                    }
                    final VersionTag vTag;
                    if ((j2 != null && j2.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode j3 = j2 != null && j2.hasNonNull("versionTag") ? j2.get("versionTag") : helper.getHeader("versionTag");
                        final VersionMeta tagType;
                        if ((j3 != null && j3.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode j4 = j3 != null && j3.hasNonNull("tagType") ? j3.get("tagType") : helper.getHeader("tagType");
                            // The text is upper-cased with the root locale so the match does not
                            // depend on the JVM's default locale; a value such as "rc" becomes
                            // "RC", and any name that is not a constant makes valueOf throw
                            // IllegalArgumentException, which aborts the whole parse.
                            tagType = VersionMeta.valueOf(j4.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            tagType = null;
                        }
                        final int tagIndex;
                        if ((j3 != null && j3.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode j4 = j3 != null && j3.hasNonNull("tagIndex") ? j3.get("tagIndex") : helper.getHeader("tagIndex");
                            tagIndex = j4.asInt();
                        } else {
                            tagIndex = 0;
                        }
                        // A versionTag node always produces a VersionTag, even if tagType is null
                        // and tagIndex is 0.
                        vTag = new VersionTag(
                                tagType
                                , tagIndex
                        );
                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                        vTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // The macro for VersionTag is expanded against the version node that was
                        // expected to contain it.
                        vTag = helper.expandMacro(VersionTag.class, j2);
                    }
                    version = new Version(
                            majorVersion
                            , minorVersion
                            , revision
                            , build
                            , vTag
                    );
                } else if (helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    // The macro for Version receives the application node.
                    version = helper.expandMacro(Version.class, j1);
                }
                final ApplicationType type;
                if ((j1 != null && j1.hasNonNull("type")) || helper.hasHeader("type")) {
                    JsonNode j2 = j1 != null && j1.hasNonNull("type") ? j1.get("type") : helper.getHeader("type");
                    // Same upper-case enum lookup as tagType: an unknown type name throws instead
                    // of becoming null.
                    type = ApplicationType.valueOf(j2.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    type = null;
                }
                application = new Application(
                        name
                        , version
                        , type
                );
            } else if (helper.hasType(Application.class, "application")) {
                application = helper.getType(Application.class, "application");
            } else {
                application = helper.expandMacro(Application.class, j0);
            }
            // Both parts may be null, yet a source node or header still yields a non-null
            // ApplicationSource.
            source = new ApplicationSource(
                    sender
                    , application
            );
        } else if (helper.hasType(ApplicationSource.class, "source")) {
            // Only reached when the top level has no source field and no source header.
            source = helper.getType(ApplicationSource.class, "source");
        } else {
            // A null result from the macro is possible here and is filtered by the check below.
            source = helper.expandMacro(ApplicationSource.class, json);
        }
        // The constructor branch never gives null, so this guard only matters for values from
        // getType or expandMacro.
        if (source != null) {
            eventBuilder.source(source);
        }
        final TimeContext timeContext;
        // timeContext follows the same node, registered type, macro fallback order as source.
        if ((json != null && json.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode j0 = json != null && json.hasNonNull("timeContext") ? json.get("timeContext") : helper.getHeader("timeContext");
            final Timestamp timestamp;
            if ((j0 != null && j0.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode j1 = j0 != null && j0.hasNonNull("timestamp") ? j0.get("timestamp") : helper.getHeader("timestamp");
                // asLong takes the number as given, with no unit conversion; a missing timestamp
                // leaves the Timestamp null inside the TimeContext.
                timestamp = new Timestamp(
                        j1.asLong()
                );
            } else {
                timestamp = null;
            }
            final TimeZone tz;
            if ((j0 != null && j0.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode j1 = j0 != null && j0.hasNonNull("tz") ? j0.get("tz") : helper.getHeader("tz");
                // The zone is kept as text and is not validated here.
                tz = new TimeZone(
                        j1.asText()
                );
            } else {
                tz = null;
            }
            timeContext = new TimeContext(
                    timestamp
                    , tz
            );
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            // The macro receives the top-level event node, which may be null.
            timeContext = helper.expandMacro(TimeContext.class, json);
        }
        // Prevents a null from getType or expandMacro reaching the builder.
        if (timeContext != null) {
            eventBuilder.timeContext(timeContext);
        }
        final EventTagType tags;
        if ((json != null && json.hasNonNull("tags")) || helper.hasHeader("tags")) {
            // tags has the same three-way resolution; its version sub-tree repeats the application
            // version logic.
            JsonNode j0 = json != null && json.hasNonNull("tags") ? json.get("tags") : helper.getHeader("tags");
            final Version version;
            // Uses the same version header name as the application branch.
            if ((j0 != null && j0.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode j1 = j0 != null && j0.hasNonNull("version") ? j0.get("version") : helper.getHeader("version");
                final int majorVersion;
                if ((j1 != null && j1.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode j2 = j1 != null && j1.hasNonNull("majorVersion") ? j1.get("majorVersion") : helper.getHeader("majorVersion");
                    majorVersion = j2.asInt();
                } else {
                    majorVersion = 0;
                }
                final int minorVersion;
                if ((j1 != null && j1.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode j2 = j1 != null && j1.hasNonNull("minorVersion") ? j1.get("minorVersion") : helper.getHeader("minorVersion");
                    minorVersion = j2.asInt();
                } else {
                    minorVersion = 0;
                }
                final int revision;
                if ((j1 != null && j1.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode j2 = j1 != null && j1.hasNonNull("revision") ? j1.get("revision") : helper.getHeader("revision");
                    revision = j2.asInt();
                } else {
                    revision = 0;
                }
                final int build;
                if ((j1 != null && j1.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode j2 = j1 != null && j1.hasNonNull("build") ? j1.get("build") : helper.getHeader("build");
                    build = j2.asInt();
                } else {
                    build = 0;
                }
                final VersionTag vTag;
                if ((j1 != null && j1.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode j2 = j1 != null && j1.hasNonNull("versionTag") ? j1.get("versionTag") : helper.getHeader("versionTag");
                    final VersionMeta tagType;
                    if ((j2 != null && j2.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode j3 = j2 != null && j2.hasNonNull("tagType") ? j2.get("tagType") : helper.getHeader("tagType");
                        tagType = VersionMeta.valueOf(j3.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }
                    final int tagIndex;
                    if ((j2 != null && j2.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode j3 = j2 != null && j2.hasNonNull("tagIndex") ? j2.get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex = j3.asInt();
                    } else {
                        tagIndex = 0;
                    }
                    vTag = new VersionTag(
                            tagType
                            , tagIndex
                    );
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    vTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    // Here the macro receives the tags version node.
                    vTag = helper.expandMacro(VersionTag.class, j1);
                }
                version = new Version(
                        majorVersion
                        , minorVersion
                        , revision
                        , build
                        , vTag
                );
            } else if (helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else {
                // Here the macro receives the tags node, unlike the application branch, which
                // passes the application node.
                version = helper.expandMacro(Version.class, j0);
            }
            final boolean exclude;
            // The JSON key is deprecated, but it fills the exclude flag; when absent the flag is
            // false, so it cannot be told apart from an explicit false.
            if ((j0 != null && j0.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode j1 = j0 != null && j0.hasNonNull("deprecated") ? j0.get("deprecated") : helper.getHeader("deprecated");
                exclude = j1.asBoolean();
            } else {
                exclude = false;
            }
            final EventPriority priority;
            if ((j0 != null && j0.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode j1 = j0 != null && j0.hasNonNull("priority") ? j0.get("priority") : helper.getHeader("priority");
                // A priority that is present but not numeric becomes EventPriority(0) through
                // asInt, not null.
                priority = new EventPriority(
                        j1.asInt()
                );
            } else {
                priority = null;
            }
            tags = new EventTagType(
                    version
                    , exclude
                    , priority
            );
        } else if (helper.hasType(EventTagType.class, "tags")) {
            // Reached only when no tags field or header exists.
            tags = helper.getType(EventTagType.class, "tags");
        } else {
            // expandMacro is given the whole event node.
            tags = helper.expandMacro(EventTagType.class, json);
        }
        // Only a null from getType or expandMacro is skipped here.
        if (tags != null) {
            eventBuilder.tags(tags);
        }
        final long seqNumber;
        // asLong yields 0 for non-numeric text, so such a value is also dropped by the zero check
        // below.
        if ((json != null && json.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode j0 = json != null && json.hasNonNull("sequenceNumber") ? json.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            seqNumber = j0.asLong();
        } else {
            seqNumber = 0L;
        }
        // a zero sequence number is treated as absent
        if (seqNumber != 0L) {
            eventBuilder.sequenceNumber(seqNumber);
        }
        final String url;
        // url is copied as text with no parsing or validation.
        if ((json != null && json.hasNonNull("url")) || helper.hasHeader("url")) {
            JsonNode j0 = json != null && json.hasNonNull("url") ? json.get("url") : helper.getHeader("url");
            url = j0.asText();
        } else {
            url = null;
        }
        // When there is no url field or header, the builder's url setter is never called.
        if (url != null) {
            eventBuilder.url(url);
        }
        // Each resolved part was set at most once, so build sees exactly the values resolved
        // above.
        return eventBuilder.build();
    }
}
