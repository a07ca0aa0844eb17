/*
 * Turns a Jackson JSON tree, plus context held by a ParsingHelper, into a query-omnibox event by
 * filling a builder one field at a time and then building it. Each value is resolved the same way.
 * A non-null inline field in the current node wins; otherwise a helper header with the same bare
 * key is used. For composite values, an instance the helper registered under the field name is
 * tried next, then a macro expansion of the enclosing node. Nested objects (source, sender,
 * application, version, version tag, time context and tags) are built bottom-up into value objects
 * before the builder gets them, and the top-level fields are read in a fixed order: source, time
 * context, tags, sequence number, scope, event type.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.QueryOmniboxEvent$Builder;
import ru.yandex.se.log.QueryOmniboxEventType;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only the static parse entry point, with no fields; all working state lives in the builder
 * and the helper passed to each call.
 */
public class QueryOmniboxEventJsonDeser2 {
    /**
     * The helper is dereferenced on every path, so it must be non-null; n may be null, and then
     * each field comes only from headers, registered types or macros. An enum lookup failure
     * propagates out of this method, so no partly filled event is returned.
     */
    public static BaseEvent parseQueryOmniboxEvent(JsonNode n, ParsingHelper helper) {
        // Setters are called only for values that resolve to non-null (or nonzero, for the
        // sequence number), so any field never resolved keeps whatever default the builder gives
        // it.
        QueryOmniboxEvent$Builder e = new QueryOmniboxEvent$Builder();
        UiSource uiSource;
        // Explicit JSON null counts as absent because hasNonNull rejects it, so {"source": null}
        // falls through to a "source" header exactly as a missing key does.
        if ((n != null && n.hasNonNull("source")) || helper.hasHeader("source")) {
            JsonNode n0;
            // The inline check is repeated rather than remembered; it decides which source wins,
            // and inline beats the header whenever both exist.
            if (n != null && n.hasNonNull("source")) {
                n0 = n.get("source");
            } else {
                n0 = helper.getHeader("source");
            }
            UserId userId;
            // Header keys are flat: a "sender" header is used wherever sender would sit, and the
            // id fields below look up headers by their own bare names such as "uuid" or "did".
            if ((n0 != null && n0.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode n1;
                if (n0 != null && n0.hasNonNull("sender")) {
                    n1 = n0.get("sender");
                } else {
                    n1 = helper.getHeader("sender");
                }
                UniversalUserId universalUserId;
                // Each of the six ids is resolved on its own, so for {"uuid":"u1","did":"d9"} only
                // the universal and device ids are built and the yuid, pid, fuid and pid2 slots
                // stay null.
                if ((n1 != null && n1.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode n2;
                    if (n1 != null && n1.hasNonNull("uuid")) {
                        n2 = n1.get("uuid");
                    } else {
                        n2 = helper.getHeader("uuid");
                    }
                    // asText on a scalar gives its text form, so a numeric uuid of 123 becomes
                    // "123" before it is wrapped.
                    universalUserId = new UniversalUserId(n2.asText());
                } else {
                    universalUserId = null;
                }
                YandexUserId yandexUserId;
                if ((n1 != null && n1.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode n2;
                    if (n1 != null && n1.hasNonNull("yuid")) {
                        n2 = n1.get("yuid");
                    } else {
                        n2 = helper.getHeader("yuid");
                    }
                    yandexUserId = new YandexUserId(n2.asText());
                } else {
                    yandexUserId = null;
                }
                PlatformId platformId;
                if ((n1 != null && n1.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode n2;
                    if (n1 != null && n1.hasNonNull("pid")) {
                        n2 = n1.get("pid");
                    } else {
                        n2 = helper.getHeader("pid");
                    }
                    platformId = new PlatformId(n2.asText());
                } else {
                    platformId = null;
                }
                DeviceId deviceId;
                if ((n1 != null && n1.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode n2;
                    if (n1 != null && n1.hasNonNull("did")) {
                        n2 = n1.get("did");
                    } else {
                        n2 = helper.getHeader("did");
                    }
                    deviceId = new DeviceId(n2.asText());
                } else {
                    deviceId = null;
                }
                FlashId flashId;
                if ((n1 != null && n1.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode n2;
                    if (n1 != null && n1.hasNonNull("fuid")) {
                        n2 = n1.get("fuid");
                    } else {
                        n2 = helper.getHeader("fuid");
                    }
                    flashId = new FlashId(n2.asText());
                } else {
                    flashId = null;
                }
                PlatformId2 platformId2;
                if ((n1 != null && n1.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode n2;
                    if (n1 != null && n1.hasNonNull("pid2")) {
                        n2 = n1.get("pid2");
                    } else {
                        n2 = helper.getHeader("pid2");
                    }
                    platformId2 = new PlatformId2(n2.asText());
                } else {
                    platformId2 = null;
                }
                // The UserId is created even when all six ids came out null, as long as a sender
                // object or a "sender" header existed.
                userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
            } else if (helper.hasType(UserId.class, "sender")) {
                userId = helper.getType(UserId.class, "sender");
            } else {
                // The macro gets the enclosing source node n0, since no sender node was found;
                // whatever it returns, null included, goes into the UiSource unchanged.
                userId = helper.expandMacro(UserId.class, n0);
            }
            Application application;
            if ((n0 != null && n0.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode n1;
                if (n0 != null && n0.hasNonNull("application")) {
                    n1 = n0.get("application");
                } else {
                    n1 = helper.getHeader("application");
                }
                String name;
                if ((n1 != null && n1.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode n2;
                    if (n1 != null && n1.hasNonNull("name")) {
                        n2 = n1.get("name");
                    } else {
                        n2 = helper.getHeader("name");
                    }
                    // The application name stays a plain string, and a missing name leaves it
                    // null.
                    name = n2.asText();
                } else {
                    name = null;
                }
                Version version;
                // The "version" header key is shared: the tags version further down consults the
                // same key, so one header can feed both versions when neither is inline.
                if ((n1 != null && n1.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode n2;
                    if (n1 != null && n1.hasNonNull("version")) {
                        n2 = n1.get("version");
                    } else {
                        n2 = helper.getHeader("version");
                    }
                    // Version parts are primitives, so a missing part becomes 0 and cannot be told
                    // apart from an explicit 0; {"majorVersion":3,"build":7} yields Version(3, 0,
                    // 0, 7, tag).
                    int majorVersion;
                    if ((n2 != null && n2.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode n3;
                        if (n2 != null && n2.hasNonNull("majorVersion")) {
                            n3 = n2.get("majorVersion");
                        } else {
                            n3 = helper.getHeader("majorVersion");
                        }
                        // asInt converts numeric text, so "12" gives 12, while text it cannot
                        // convert yields 0 instead of an error.
                        majorVersion = n3.asInt();
                    } else {
                        majorVersion = 0;
                    }
                    int minorVersion;
                    if ((n2 != null && n2.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode n3;
                        if (n2 != null && n2.hasNonNull("minorVersion")) {
                            n3 = n2.get("minorVersion");
                        } else {
                            n3 = helper.getHeader("minorVersion");
                        }
                        minorVersion = n3.asInt();
                    } else {
                        minorVersion = 0;
                    }
                    int revision;
                    if ((n2 != null && n2.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode n3;
                        if (n2 != null && n2.hasNonNull("revision")) {
                            n3 = n2.get("revision");
                        } else {
                            n3 = helper.getHeader("revision");
                        }
                        revision = n3.asInt();
                    } else {
                        revision = 0;
                    }
                    int build;
                    if ((n2 != null && n2.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode n3;
                        if (n2 != null && n2.hasNonNull("build")) {
                            n3 = n2.get("build");
                        } else {
                            n3 = helper.getHeader("build");
                        }
                        build = n3.asInt();
                    } else {
                        build = 0;
                    }
                    VersionTag versionTag;
                    // The version tag follows the same chain as the other composites: an inline
                    // object or header first, then a VersionTag registered under "versionTag",
                    // then a macro over the version node n2.
                    if ((n2 != null && n2.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode n3;
                        if (n2 != null && n2.hasNonNull("versionTag")) {
                            n3 = n2.get("versionTag");
                        } else {
                            n3 = helper.getHeader("versionTag");
                        }
                        VersionMeta tagType;
                        // Like the other fields, this branch falls back to a "tagType" header when
                        // n3 has no inline value. The upper-cased text must match a VersionMeta
                        // constant exactly, or valueOf throws IllegalArgumentException, so "beta"
                        // and "BETA" both map to BETA but an unknown name aborts the whole parse.
                        if ((n3 != null && n3.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            tagType = VersionMeta.valueOf((n3 != null && n3.hasNonNull("tagType") ? n3.get("tagType") : helper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            tagType = null;
                        }
                        int tagIndex;
                        // A tag with only tagType given still gets an index, defaulting to 0.
                        if ((n3 != null && n3.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode n4;
                            if (n3 != null && n3.hasNonNull("tagIndex")) {
                                n4 = n3.get("tagIndex");
                            } else {
                                n4 = helper.getHeader("tagIndex");
                            }
                            tagIndex = n4.asInt();
                        } else {
                            tagIndex = 0;
                        }
                        // tagType is null here when neither an inline value nor a header existed,
                        // and VersionTag receives it as is.
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        versionTag = helper.expandMacro(VersionTag.class, n2);
                    }
                    // As soon as a version object or header is present, the Version is created
                    // from the five resolved parts, even when every part defaulted.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else if (helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    // With no version data and no registered Version, the macro receives the
                    // application node n1.
                    version = helper.expandMacro(Version.class, n1);
                }
                ApplicationType type;
                if ((n1 != null && n1.hasNonNull("type")) || helper.hasHeader("type")) {
                    // This reads the type from n1, or from the "type" header when n1 has no
                    // inline value. An unknown type name makes valueOf throw.
                    type = ApplicationType.valueOf((n1 != null && n1.hasNonNull("type") ? n1.get("type") : helper.getHeader("type")).asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    type = null;
                }
                // name, version and type are each optional; any of them may be null when the
                // Application is created.
                application = new Application(name, version, type);
            } else if (helper.hasType(Application.class, "application")) {
                application = helper.getType(Application.class, "application");
            } else {
                // The macro input is the source node n0, because no application node was found.
                application = helper.expandMacro(Application.class, n0);
            }
            // userId and application may each be null, for instance from a macro, and the UiSource
            // is still created around them.
            uiSource = new UiSource(userId, application);
        } else if (helper.hasType(UiSource.class, "source")) {
            uiSource = helper.getType(UiSource.class, "source");
        } else {
            // Only at this level is the whole event node n passed to a macro, since no source data
            // was found anywhere.
            uiSource = helper.expandMacro(UiSource.class, n);
        }
        // A null UiSource can come only from the registered-type or macro paths, and it leaves the
        // builder's source unset.
        if (uiSource != null) {
            e.source(uiSource);
        }
        TimeContext timeContext;
        // The time context uses the same resolution chain, and both of its parts default to null
        // when absent.
        if ((n != null && n.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode n0;
            if (n != null && n.hasNonNull("timeContext")) {
                n0 = n.get("timeContext");
            } else {
                n0 = helper.getHeader("timeContext");
            }
            Timestamp timestamp;
            if ((n0 != null && n0.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode n1;
                if (n0 != null && n0.hasNonNull("timestamp")) {
                    n1 = n0.get("timestamp");
                } else {
                    n1 = helper.getHeader("timestamp");
                }
                // Numeric text is parsed, and unconvertible text gives Timestamp(0) rather than a
                // null timestamp.
                timestamp = new Timestamp(n1.asLong());
            } else {
                timestamp = null;
            }
            TimeZone timeZone;
            if ((n0 != null && n0.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode n1;
                if (n0 != null && n0.hasNonNull("tz")) {
                    n1 = n0.get("tz");
                } else {
                    n1 = helper.getHeader("tz");
                }
                // The zone text is passed to TimeZone exactly as read; for
                // {"timestamp":1000,"tz":"UTC"} both parts are set.
                timeZone = new TimeZone(n1.asText());
            } else {
                timeZone = null;
            }
            timeContext = new TimeContext(timestamp, timeZone);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            // Like the other top-level fallbacks, the macro sees the whole event node n.
            timeContext = helper.expandMacro(TimeContext.class, n);
        }
        if (timeContext != null) {
            e.timeContext(timeContext);
        }
        EventTagType eventTagType;
        // Tags repeat the version-parsing steps of the application path and read the same header
        // names, so a "majorVersion" header fills whichever version lacks an inline value.
        if ((n != null && n.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode n0;
            if (n != null && n.hasNonNull("tags")) {
                n0 = n.get("tags");
            } else {
                n0 = helper.getHeader("tags");
            }
            Version version;
            if ((n0 != null && n0.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode n1;
                if (n0 != null && n0.hasNonNull("version")) {
                    n1 = n0.get("version");
                } else {
                    n1 = helper.getHeader("version");
                }
                int majorVersion;
                if ((n1 != null && n1.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode n2;
                    if (n1 != null && n1.hasNonNull("majorVersion")) {
                        n2 = n1.get("majorVersion");
                    } else {
                        n2 = helper.getHeader("majorVersion");
                    }
                    // As in the application version, a missing part defaults to 0 and
                    // unconvertible text reads as 0.
                    majorVersion = n2.asInt();
                } else {
                    majorVersion = 0;
                }
                int minorVersion;
                if ((n1 != null && n1.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode n2;
                    if (n1 != null && n1.hasNonNull("minorVersion")) {
                        n2 = n1.get("minorVersion");
                    } else {
                        n2 = helper.getHeader("minorVersion");
                    }
                    minorVersion = n2.asInt();
                } else {
                    minorVersion = 0;
                }
                int revision;
                if ((n1 != null && n1.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode n2;
                    if (n1 != null && n1.hasNonNull("revision")) {
                        n2 = n1.get("revision");
                    } else {
                        n2 = helper.getHeader("revision");
                    }
                    revision = n2.asInt();
                } else {
                    revision = 0;
                }
                int build;
                if ((n1 != null && n1.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode n2;
                    if (n1 != null && n1.hasNonNull("build")) {
                        n2 = n1.get("build");
                    } else {
                        n2 = helper.getHeader("build");
                    }
                    build = n2.asInt();
                } else {
                    build = 0;
                }
                // Tag resolution mirrors the application path, except that the tags version node
                // n1 is the macro input.
                VersionTag versionTag;
                if ((n1 != null && n1.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode n2;
                    if (n1 != null && n1.hasNonNull("versionTag")) {
                        n2 = n1.get("versionTag");
                    } else {
                        n2 = helper.getHeader("versionTag");
                    }
                    VersionMeta tagType;
                    if ((n2 != null && n2.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        // As with the application tag, a "tagType" header is used when n2 has no
                        // inline value.
                        tagType = VersionMeta.valueOf((n2 != null && n2.hasNonNull("tagType") ? n2.get("tagType") : helper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }
                    int tagIndex;
                    if ((n2 != null && n2.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode n3;
                        if (n2 != null && n2.hasNonNull("tagIndex")) {
                            n3 = n2.get("tagIndex");
                        } else {
                            n3 = helper.getHeader("tagIndex");
                        }
                        tagIndex = n3.asInt();
                    } else {
                        tagIndex = 0;
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    versionTag = helper.expandMacro(VersionTag.class, n1);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else {
                // Here the macro fallback receives the tags node n0, not an application node.
                version = helper.expandMacro(Version.class, n0);
            }
            // deprecated is a primitive, so absence and false are the same; asBoolean maps a JSON
            // true, a nonzero number or the text "true" to true.
            boolean deprecated;
            if ((n0 != null && n0.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode n1;
                if (n0 != null && n0.hasNonNull("deprecated")) {
                    n1 = n0.get("deprecated");
                } else {
                    n1 = helper.getHeader("deprecated");
                }
                deprecated = n1.asBoolean();
            } else {
                deprecated = false;
            }
            EventPriority priority;
            if ((n0 != null && n0.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode n1;
                if (n0 != null && n0.hasNonNull("priority")) {
                    n1 = n0.get("priority");
                } else {
                    n1 = helper.getHeader("priority");
                }
                // Unlike the version parts, the priority stays null when absent; when present, its
                // int value, 0 included, is wrapped.
                priority = new EventPriority(n1.asInt());
            } else {
                priority = null;
            }
            // EventTagType always gets deprecated as a concrete boolean, while version and
            // priority may be null.
            eventTagType = new EventTagType(version, deprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            eventTagType = helper.getType(EventTagType.class, "tags");
        } else {
            // As elsewhere at the top level, the macro is given the whole event node.
            eventTagType = helper.expandMacro(EventTagType.class, n);
        }
        if (eventTagType != null) {
            e.tags(eventTagType);
        }
        // The sequence number uses 0 as its marker for absence.
        long sequenceNumber;
        if ((n != null && n.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode n0;
            if (n != null && n.hasNonNull("sequenceNumber")) {
                n0 = n.get("sequenceNumber");
            } else {
                n0 = helper.getHeader("sequenceNumber");
            }
            sequenceNumber = n0.asLong();
        } else {
            sequenceNumber = 0L;
        }
        // A value of 0, whether the field was missing, explicitly 0 or unconvertible text, never
        // reaches the builder, while {"sequenceNumber":"42"} sets 42.
        if (sequenceNumber != 0L) {
            e.sequenceNumber(sequenceNumber);
        }
        // scope and eventType are flat enums with no registered-type or macro fallback, so absence
        // simply means null.
        ScopeType scope;
        if ((n != null && n.hasNonNull("scope")) || helper.hasHeader("scope")) {
            // This reads n, or the "scope" header when n has no inline value. The text is
            // upper-cased before the enum lookup, and an unknown scope throws.
            scope = ScopeType.valueOf((n != null && n.hasNonNull("scope") ? n.get("scope") : helper.getHeader("scope")).asText().toUpperCase(java.util.Locale.ROOT));
        } else {
            scope = null;
        }
        if (scope != null) {
            e.scope(scope);
        }
        QueryOmniboxEventType eventType;
        if ((n != null && n.hasNonNull("eventType")) || helper.hasHeader("eventType")) {
            // The same read as scope: the header is used when n has no inline value.
            // Unmatched names make valueOf throw IllegalArgumentException.
            eventType = QueryOmniboxEventType.valueOf((n != null && n.hasNonNull("eventType") ? n.get("eventType") : helper.getHeader("eventType")).asText().toUpperCase(java.util.Locale.ROOT));
        } else {
            eventType = null;
        }
        // The event type is set only when one resolved, like scope above.
        if (eventType != null) {
            e.eventType(eventType);
        }
        // The builder is built only after all six top-level fields have been resolved, and any
        // field left unset is left to the builder.
        return e.build();
    }
}
