/*
 * Builds a request-completed event from a JSON node by walking a fixed tree of nested structs
 * (source with sender and application, timeContext, tags) and scalar fields, such as url, duration
 * and the two request ids. Each value is looked up first in the node and then among the helper's
 * headers. A struct found neither way falls back to helper.getType when hasType reports one under
 * the field name, and otherwise to helper.expandMacro with the enclosing node. Every resolved
 * value goes into one RequestComplitedEvent$Builder, and build runs once at the end. Header keys
 * are bare leaf names, not paths, so one header such as version can feed several places in the
 * tree.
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
import ru.yandex.se.log.RequestComplitedEvent$Builder;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.RequestType;
import ru.yandex.se.log.ReturnCodeType;
import ru.yandex.se.log.SearchSource;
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
 * Holds only the one static parser and keeps no fields, so each call works on its own builder and
 * the helper it is given.
 */
public class RequestComplitedEventJsonDeser2 {
    // Every field is taken from the node when present there, otherwise from the helper's headers;
    // a missing struct falls back to a registered type or a macro expansion.
    public static BaseEvent parseRequestComplitedEvent(JsonNode node, ParsingHelper helper) {
        // A fresh builder for each call; a setter below runs only for a value that was found, so
        // anything skipped keeps whatever default the builder has.
        RequestComplitedEvent$Builder builder = new RequestComplitedEvent$Builder();

        SearchSource source = null;

        // Because && binds tighter than ||, this reads as (node has a non-null source) or (helper
        // has a source header); a null node still reaches the header route, and a JSON null source
        // counts as absent.
        if (node != null && node.hasNonNull("source") || helper.hasHeader("source")) {
            JsonNode structNode = null;
            // The node wins over the header: when both carry source, the header is not read.
            if (node != null && node.hasNonNull("source")) {
                structNode = node.get("source");
            } else {
                structNode = helper.getHeader("source");
            }
            UserId userId = null;

            // The lookup now runs against the source struct, but the header key stays the bare
            // name sender; if source itself came from a header, sender is read from inside that
            // header node.
            if (structNode != null && structNode.hasNonNull("sender") || helper.hasHeader("sender")) {
                JsonNode structNode2 = null;
                if (structNode != null && structNode.hasNonNull("sender")) {
                    structNode2 = structNode.get("sender");
                } else {
                    structNode2 = helper.getHeader("sender");
                }
                UniversalUserId _UniversalUserId = null;

                // The six ids below share one pattern: the field's text is wrapped in its id type,
                // and an id missing from both struct and headers stays null in the UserId.
                // Example: sender {"uuid":"u1","pid":7} with no headers gives
                // UniversalUserId("u1"), PlatformId("7"), because asText turns the number into its
                // digits, and null for the other four.
                if (structNode2 != null && structNode2.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                    JsonNode fieldNode = null;
                    if (structNode2 != null && structNode2.hasNonNull("uuid")) {
                        fieldNode = structNode2.get("uuid");
                    } else {
                        fieldNode = helper.getHeader("uuid");
                    }
                    // The header route calls asText directly on what getHeader returns, so it
                    // assumes a node comes back whenever hasHeader was true.
                    _UniversalUserId = new UniversalUserId(fieldNode.asText());
                }

                YandexUserId _YandexUserId = null;

                if (structNode2 != null && structNode2.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                    JsonNode fieldNode = null;
                    if (structNode2 != null && structNode2.hasNonNull("yuid")) {
                        fieldNode = structNode2.get("yuid");
                    } else {
                        fieldNode = helper.getHeader("yuid");
                    }
                    _YandexUserId = new YandexUserId(fieldNode.asText());
                }

                PlatformId _PlatformId = null;

                if (structNode2 != null && structNode2.hasNonNull("pid") || helper.hasHeader("pid")) {
                    JsonNode fieldNode = null;
                    if (structNode2 != null && structNode2.hasNonNull("pid")) {
                        fieldNode = structNode2.get("pid");
                    } else {
                        fieldNode = helper.getHeader("pid");
                    }
                    _PlatformId = new PlatformId(fieldNode.asText());
                }

                DeviceId _DeviceId = null;

                if (structNode2 != null && structNode2.hasNonNull("did") || helper.hasHeader("did")) {
                    JsonNode fieldNode = null;
                    if (structNode2 != null && structNode2.hasNonNull("did")) {
                        fieldNode = structNode2.get("did");
                    } else {
                        fieldNode = helper.getHeader("did");
                    }
                    _DeviceId = new DeviceId(fieldNode.asText());
                }

                FlashId _FlashId = null;

                if (structNode2 != null && structNode2.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                    JsonNode fieldNode = null;
                    if (structNode2 != null && structNode2.hasNonNull("fuid")) {
                        fieldNode = structNode2.get("fuid");
                    } else {
                        fieldNode = helper.getHeader("fuid");
                    }
                    _FlashId = new FlashId(fieldNode.asText());
                }

                PlatformId2 _PlatformId2 = null;

                if (structNode2 != null && structNode2.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                    JsonNode fieldNode = null;
                    if (structNode2 != null && structNode2.hasNonNull("pid2")) {
                        fieldNode = structNode2.get("pid2");
                    } else {
                        fieldNode = helper.getHeader("pid2");
                    }
                    _PlatformId2 = new PlatformId2(fieldNode.asText());
                }

                // The six ids go in constructor order, and any of them may be null; a sender
                // struct with none of the keys still yields a UserId with all six null.
                userId = new UserId(
                    _UniversalUserId,
                    _YandexUserId,
                    _PlatformId,
                    _DeviceId,
                    _FlashId,
                    _PlatformId2);
            } else if (helper.hasType(UserId.class, "sender")) {
                userId = helper.getType(UserId.class, "sender");
            } else {
                // Last route: expandMacro gets the enclosing source node as context, since there
                // is no sender node to give it.
                userId = helper.expandMacro(UserId.class, structNode);
            }
            Application application = null;

            // Application resolves through the same three routes as sender. Its name, version and
            // type are each resolved on their own, so a partial application still builds, with
            // null or zero in the gaps.
            if (structNode != null && structNode.hasNonNull("application") || helper.hasHeader("application")) {
                JsonNode structNode2 = null;
                if (structNode != null && structNode.hasNonNull("application")) {
                    structNode2 = structNode.get("application");
                } else {
                    structNode2 = helper.getHeader("application");
                }
                String _String = null;

                // The header key name is not tied to application, so a name header fills the
                // application name whenever the struct lacks one.
                if (structNode2 != null && structNode2.hasNonNull("name") || helper.hasHeader("name")) {
                    JsonNode fieldNode = null;
                    if (structNode2 != null && structNode2.hasNonNull("name")) {
                        fieldNode = structNode2.get("name");
                    } else {
                        fieldNode = helper.getHeader("name");
                    }
                    _String = fieldNode.asText();
                }

                Version _Version = null;

                // This is the deepest nesting, application.version.versionTag. The tags section
                // below repeats the same block and reads the same bare version header, so a single
                // version header fills both versions when the node lacks them.
                if (structNode2 != null && structNode2.hasNonNull("version") || helper.hasHeader("version")) {
                    JsonNode structNode3 = null;
                    if (structNode2 != null && structNode2.hasNonNull("version")) {
                        structNode3 = structNode2.get("version");
                    } else {
                        structNode3 = helper.getHeader("version");
                    }
                    // The version parts are primitive ints that start at 0, so an absent part and
                    // an explicit 0 build the same Version.
                    int _int = 0;

                    if (structNode3 != null && structNode3.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                        JsonNode fieldNode = null;
                        if (structNode3 != null && structNode3.hasNonNull("majorVersion")) {
                            fieldNode = structNode3.get("majorVersion");
                        } else {
                            fieldNode = helper.getHeader("majorVersion");
                        }
                        // Jackson's asInt parses numeric text and truncates decimals, giving 0 for
                        // text it cannot parse. Example: "3" gives 3, 3.9 gives 3 and "x" gives 0.
                        _int = fieldNode.asInt();
                    }

                    int _int2 = 0;

                    if (structNode3 != null && structNode3.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                        JsonNode fieldNode = null;
                        if (structNode3 != null && structNode3.hasNonNull("minorVersion")) {
                            fieldNode = structNode3.get("minorVersion");
                        } else {
                            fieldNode = helper.getHeader("minorVersion");
                        }
                        _int2 = fieldNode.asInt();
                    }

                    int _int3 = 0;

                    if (structNode3 != null && structNode3.hasNonNull("revision") || helper.hasHeader("revision")) {
                        JsonNode fieldNode = null;
                        if (structNode3 != null && structNode3.hasNonNull("revision")) {
                            fieldNode = structNode3.get("revision");
                        } else {
                            fieldNode = helper.getHeader("revision");
                        }
                        _int3 = fieldNode.asInt();
                    }

                    int _int4 = 0;

                    if (structNode3 != null && structNode3.hasNonNull("build") || helper.hasHeader("build")) {
                        JsonNode fieldNode = null;
                        if (structNode3 != null && structNode3.hasNonNull("build")) {
                            fieldNode = structNode3.get("build");
                        } else {
                            fieldNode = helper.getHeader("build");
                        }
                        _int4 = fieldNode.asInt();
                    }

                    VersionTag _VersionTag = null;

                    // versionTag goes one level deeper with the same rule: the version node first,
                    // then a versionTag header.
                    if (structNode3 != null && structNode3.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                        JsonNode structNode4 = null;
                        if (structNode3 != null && structNode3.hasNonNull("versionTag")) {
                            structNode4 = structNode3.get("versionTag");
                        } else {
                            structNode4 = helper.getHeader("versionTag");
                        }
                        VersionMeta versionMeta = null;

                        if (structNode4 != null && structNode4.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                            JsonNode fieldNode = null;
                            if (structNode4 != null && structNode4.hasNonNull("tagType")) {
                                fieldNode = structNode4.get("tagType");
                            } else {
                                fieldNode = helper.getHeader("tagType");
                            }
                            // Upper-casing with Locale.ROOT lets lowercase text match an enum
                            // constant whatever the default locale is. Text that matches no
                            // constant makes valueOf throw IllegalArgumentException; nothing here
                            // catches it, so the whole parse fails.
                            versionMeta = VersionMeta.valueOf(fieldNode.asText().toUpperCase(java.util.Locale.ROOT));
                        }

                        int _int5 = 0;

                        if (structNode4 != null && structNode4.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                            JsonNode fieldNode = null;
                            if (structNode4 != null && structNode4.hasNonNull("tagIndex")) {
                                fieldNode = structNode4.get("tagIndex");
                            } else {
                                fieldNode = helper.getHeader("tagIndex");
                            }
                            // tagIndex defaults to 0 when absent, like the version parts.
                            _int5 = fieldNode.asInt();
                        }

                        // versionMeta is still null here when no tagType was found; the tag is
                        // built anyway.
                        _VersionTag = new VersionTag(
                            versionMeta,
                            _int5);
                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                        _VersionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // expandMacro gets the version node as context for the missing tag.
                        _VersionTag = helper.expandMacro(VersionTag.class, structNode3);
                    }
                    // Example: version {"majorVersion":1,"minorVersion":2,"build":30} with no
                    // headers gives Version(1, 2, 0, 30, tag), where tag came from hasType or
                    // expandMacro because versionTag was absent.
                    _Version = new Version(
                        _int,
                        _int2,
                        _int3,
                        _int4,
                        _VersionTag);
                } else if (helper.hasType(Version.class, "version")) {
                    _Version = helper.getType(Version.class, "version");
                } else {
                    // With no version in application or headers, expandMacro gets the application
                    // node.
                    _Version = helper.expandMacro(Version.class, structNode2);
                }
                ApplicationType applicationType = null;

                // Like name, the bare type header key is shared, so a type header fills this when
                // the application struct has none.
                if (structNode2 != null && structNode2.hasNonNull("type") || helper.hasHeader("type")) {
                    JsonNode fieldNode = null;
                    if (structNode2 != null && structNode2.hasNonNull("type")) {
                        fieldNode = structNode2.get("type");
                    } else {
                        fieldNode = helper.getHeader("type");
                    }
                    // Same enum rule as tagType: the text is upper-cased with Locale.ROOT, and an
                    // unknown name throws IllegalArgumentException.
                    applicationType = ApplicationType.valueOf(fieldNode.asText().toUpperCase(java.util.Locale.ROOT));
                }
                application = new Application(
                    _String,
                    _Version,
                    applicationType);
            } else if (helper.hasType(Application.class, "application")) {
                application = helper.getType(Application.class, "application");
            } else {
                // With no application in source or headers, expandMacro gets the source node.
                application = helper.expandMacro(Application.class, structNode);
            }
            // SearchSource pairs the resolved userId and application; either can be null when its
            // last route returned null.
            source = new SearchSource(
                userId,
                application);
        } else if (helper.hasType(SearchSource.class, "source")) {
            source = helper.getType(SearchSource.class, "source");
        } else {
            // Top-level last route: expandMacro gets the whole node, which is null when the caller
            // passed null.
            source = helper.expandMacro(SearchSource.class, node);
        }

        // Only a non-null source reaches the builder; the same guard follows every section below.
        if (source != null) {
            builder.source(source);
        }

        TimeContext timeContext = null;

        // timeContext resolves through the same three routes, straight from the top-level node.
        if (node != null && node.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            JsonNode structNode = null;
            if (node != null && node.hasNonNull("timeContext")) {
                structNode = node.get("timeContext");
            } else {
                structNode = helper.getHeader("timeContext");
            }
            Timestamp _Timestamp = null;

            if (structNode != null && structNode.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                JsonNode fieldNode = null;
                if (structNode != null && structNode.hasNonNull("timestamp")) {
                    fieldNode = structNode.get("timestamp");
                } else {
                    fieldNode = helper.getHeader("timestamp");
                }
                // asLong parses numeric text and gives 0 for text it cannot parse, yet the
                // Timestamp object is still created, holding 0.
                _Timestamp = new Timestamp(fieldNode.asLong());
            }

            TimeZone _TimeZone = null;

            if (structNode != null && structNode.hasNonNull("tz") || helper.hasHeader("tz")) {
                JsonNode fieldNode = null;
                if (structNode != null && structNode.hasNonNull("tz")) {
                    fieldNode = structNode.get("tz");
                } else {
                    fieldNode = helper.getHeader("tz");
                }
                // The time zone is kept as the field's raw text, with no check or parsing.
                _TimeZone = new TimeZone(fieldNode.asText());
            }
            // Either half may be null: a timeContext with only tz gives TimeContext(null,
            // TimeZone(tz)).
            timeContext = new TimeContext(
                _Timestamp,
                _TimeZone);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            // Without timeContext in node or headers, expandMacro again gets the whole node.
            timeContext = helper.expandMacro(TimeContext.class, node);
        }

        if (timeContext != null) {
            builder.timeContext(timeContext);
        }

        EventTagType tags = null;

        // tags is the third struct section; unlike the other two, it mixes a nested struct with
        // primitive and wrapped scalars.
        if (node != null && node.hasNonNull("tags") || helper.hasHeader("tags")) {
            JsonNode structNode = null;
            if (node != null && node.hasNonNull("tags")) {
                structNode = node.get("tags");
            } else {
                structNode = helper.getHeader("tags");
            }
            Version _Version = null;

            // This Version block is a copy of the one under application, starting from the tags
            // node; a change to version parsing has to be made in both.
            if (structNode != null && structNode.hasNonNull("version") || helper.hasHeader("version")) {
                JsonNode structNode2 = null;
                if (structNode != null && structNode.hasNonNull("version")) {
                    structNode2 = structNode.get("version");
                } else {
                    structNode2 = helper.getHeader("version");
                }
                int _int = 0;

                // The bare header keys here (majorVersion, minorVersion, revision, build) are the
                // same ones read under application.
                if (structNode2 != null && structNode2.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                    JsonNode fieldNode = null;
                    if (structNode2 != null && structNode2.hasNonNull("majorVersion")) {
                        fieldNode = structNode2.get("majorVersion");
                    } else {
                        fieldNode = helper.getHeader("majorVersion");
                    }
                    _int = fieldNode.asInt();
                }

                int _int2 = 0;

                if (structNode2 != null && structNode2.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                    JsonNode fieldNode = null;
                    if (structNode2 != null && structNode2.hasNonNull("minorVersion")) {
                        fieldNode = structNode2.get("minorVersion");
                    } else {
                        fieldNode = helper.getHeader("minorVersion");
                    }
                    _int2 = fieldNode.asInt();
                }

                int _int3 = 0;

                if (structNode2 != null && structNode2.hasNonNull("revision") || helper.hasHeader("revision")) {
                    JsonNode fieldNode = null;
                    if (structNode2 != null && structNode2.hasNonNull("revision")) {
                        fieldNode = structNode2.get("revision");
                    } else {
                        fieldNode = helper.getHeader("revision");
                    }
                    _int3 = fieldNode.asInt();
                }

                int _int4 = 0;

                if (structNode2 != null && structNode2.hasNonNull("build") || helper.hasHeader("build")) {
                    JsonNode fieldNode = null;
                    if (structNode2 != null && structNode2.hasNonNull("build")) {
                        fieldNode = structNode2.get("build");
                    } else {
                        fieldNode = helper.getHeader("build");
                    }
                    _int4 = fieldNode.asInt();
                }

                VersionTag _VersionTag = null;

                if (structNode2 != null && structNode2.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    JsonNode structNode3 = null;
                    if (structNode2 != null && structNode2.hasNonNull("versionTag")) {
                        structNode3 = structNode2.get("versionTag");
                    } else {
                        structNode3 = helper.getHeader("versionTag");
                    }
                    VersionMeta versionMeta = null;

                    // tagType text must name a VersionMeta constant after upper-casing, or valueOf
                    // throws.
                    if (structNode3 != null && structNode3.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                        JsonNode fieldNode = null;
                        if (structNode3 != null && structNode3.hasNonNull("tagType")) {
                            fieldNode = structNode3.get("tagType");
                        } else {
                            fieldNode = helper.getHeader("tagType");
                        }
                        versionMeta = VersionMeta.valueOf(fieldNode.asText().toUpperCase(java.util.Locale.ROOT));
                    }

                    int _int5 = 0;

                    if (structNode3 != null && structNode3.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                        JsonNode fieldNode = null;
                        if (structNode3 != null && structNode3.hasNonNull("tagIndex")) {
                            fieldNode = structNode3.get("tagIndex");
                        } else {
                            fieldNode = helper.getHeader("tagIndex");
                        }
                        _int5 = fieldNode.asInt();
                    }

                    _VersionTag = new VersionTag(
                        versionMeta,
                        _int5);
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    _VersionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    // With no versionTag in the tags version or headers, expandMacro gets the
                    // version node under tags.
                    _VersionTag = helper.expandMacro(VersionTag.class, structNode2);
                }
                _Version = new Version(
                    _int,
                    _int2,
                    _int3,
                    _int4,
                    _VersionTag);
            } else if (helper.hasType(Version.class, "version")) {
                _Version = helper.getType(Version.class, "version");
            } else {
                // With no version in tags or headers, expandMacro gets the tags node.
                _Version = helper.expandMacro(Version.class, structNode);
            }
            // deprecated starts as false, so an absent flag and an explicit false give the same
            // EventTagType.
            boolean _boolean = false;

            if (structNode != null && structNode.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
                JsonNode fieldNode = null;
                if (structNode != null && structNode.hasNonNull("deprecated")) {
                    fieldNode = structNode.get("deprecated");
                } else {
                    fieldNode = helper.getHeader("deprecated");
                }
                // asBoolean gives true for a JSON true, for the text "true" and for a nonzero
                // number, and false for anything else.
                _boolean = fieldNode.asBoolean();
            }
            EventPriority _EventPriority = null;

            if (structNode != null && structNode.hasNonNull("priority") || helper.hasHeader("priority")) {
                JsonNode fieldNode = null;
                if (structNode != null && structNode.hasNonNull("priority")) {
                    fieldNode = structNode.get("priority");
                } else {
                    fieldNode = helper.getHeader("priority");
                }
                // EventPriority wraps asInt, so priority "5" becomes 5 and unparseable text
                // becomes 0; unlike the primitives, an absent priority leaves it null rather than
                // 0.
                _EventPriority = new EventPriority(fieldNode.asInt());
            }
            // The version, the deprecated flag and the priority are passed in this order; only the
            // version and the priority can be null.
            tags = new EventTagType(
                _Version,
                _boolean,
                _EventPriority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            tags = helper.getType(EventTagType.class, "tags");
        } else {
            tags = helper.expandMacro(EventTagType.class, node);
        }

        if (tags != null) {
            builder.tags(tags);
        }

        long sequenceNumber = 0L;

        if (node != null && node.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            JsonNode fieldNode = null;
            if (node != null && node.hasNonNull("sequenceNumber")) {
                fieldNode = node.get("sequenceNumber");
            } else {
                fieldNode = helper.getHeader("sequenceNumber");
            }
            // asLong parses numeric text, so "42" and 42 both give 42, and text it cannot parse
            // gives 0.
            sequenceNumber = fieldNode.asLong();
        }

        // Zero stands for absent here: an explicit sequenceNumber of 0, or text that asLong cannot
        // parse, leaves the builder untouched, just like a missing field.
        if (sequenceNumber != 0L) {
            builder.sequenceNumber(sequenceNumber);
        }

        RequestType requestType = null;

        if (node != null && node.hasNonNull("requestType") || helper.hasHeader("requestType")) {
            JsonNode fieldNode = null;
            if (node != null && node.hasNonNull("requestType")) {
                fieldNode = node.get("requestType");
            } else {
                fieldNode = helper.getHeader("requestType");
            }
            // requestType uses the same upper-casing valueOf rule; an unknown name throws and ends
            // the parse.
            requestType = RequestType.valueOf(fieldNode.asText().toUpperCase(java.util.Locale.ROOT));
        }

        if (requestType != null) {
            builder.requestType(requestType);
        }

        ReturnCodeType returnCode = null;

        if (node != null && node.hasNonNull("returnCode") || helper.hasHeader("returnCode")) {
            JsonNode fieldNode = null;
            if (node != null && node.hasNonNull("returnCode")) {
                fieldNode = node.get("returnCode");
            } else {
                fieldNode = helper.getHeader("returnCode");
            }
            // returnCode is converted the same way as requestType, so lowercase text matches and
            // an unknown name throws.
            returnCode = ReturnCodeType.valueOf(fieldNode.asText().toUpperCase(java.util.Locale.ROOT));
        }

        if (returnCode != null) {
            builder.returnCode(returnCode);
        }

        String url = null;

        if (node != null && node.hasNonNull("url") || helper.hasHeader("url")) {
            JsonNode fieldNode = null;
            if (node != null && node.hasNonNull("url")) {
                fieldNode = node.get("url");
            } else {
                fieldNode = helper.getHeader("url");
            }
            // asText keeps an empty string as it is, and only null is skipped below, so an empty
            // url is still passed to the builder; a numeric url becomes its digits as text.
            url = fieldNode.asText();
        }

        if (url != null) {
            builder.url(url);
        }

        long duration = 0L;

        if (node != null && node.hasNonNull("duration") || helper.hasHeader("duration")) {
            JsonNode fieldNode = null;
            if (node != null && node.hasNonNull("duration")) {
                fieldNode = node.get("duration");
            } else {
                fieldNode = helper.getHeader("duration");
            }
            duration = fieldNode.asLong();
        }

        // Same zero rule as sequenceNumber. Example: "duration":1500 sets 1500, while
        // "duration":"abc" gives 0 and is dropped.
        if (duration != 0L) {
            builder.duration(duration);
        }

        RequestId requestId = null;

        if (node != null && node.hasNonNull("requestId") || helper.hasHeader("requestId")) {
            JsonNode fieldNode = null;
            if (node != null && node.hasNonNull("requestId")) {
                fieldNode = node.get("requestId");
            } else {
                fieldNode = helper.getHeader("requestId");
            }
            // requestId and appRequestId share the RequestId type but come from separate keys and
            // go to separate builder setters.
            requestId = new RequestId(fieldNode.asText());
        }

        if (requestId != null) {
            builder.requestId(requestId);
        }

        RequestId appRequestId = null;

        if (node != null && node.hasNonNull("appRequestId") || helper.hasHeader("appRequestId")) {
            JsonNode fieldNode = null;
            if (node != null && node.hasNonNull("appRequestId")) {
                fieldNode = node.get("appRequestId");
            } else {
                fieldNode = helper.getHeader("appRequestId");
            }
            appRequestId = new RequestId(fieldNode.asText());
        }

        if (appRequestId != null) {
            builder.appRequestId(appRequestId);
        }
        // build gets whatever subset was set above; which fields it requires is up to the builder.
        return builder.build();
    }
}
