/*
 * Builds an ApplicationPerformanceEvent from a Jackson JsonNode tree. For each field it reads the
 * value from the node when that node has a non-null child of the field's name, and otherwise from
 * a ParsingHelper header with that bare name. The single static method walks the structure
 * depth-first in a fixed order: source (sender ids, then application name, version and type), then
 * timeContext, then tags (version, deprecated flag, priority), then three top-level scalars. Each
 * value it resolves goes into one builder, and the method returns that builder's build() result as
 * a BaseEvent.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationPerformanceEvent;
import ru.yandex.se.log.ApplicationPerformanceEvent$Builder;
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
 * Has no fields, and all work happens in the static method, so callers need no instance and
 * separate calls share nothing here except the helper each one passes in.
 */
public class ApplicationPerformanceEventJsonDeser2 {

    // Each field is taken from the node, else from a header of the same name;
    // nested objects missing in both fall back to a registered type or a macro expansion.
    public static BaseEvent parseApplicationPerformanceEvent(final JsonNode root, final ParsingHelper macroAndHeaderHandler) {
        // The builder collects fields one block at a time. A block that resolves nothing leaves
        // the builder's default for that field, because every setter call below is guarded by a
        // null or zero check.
        final ApplicationPerformanceEvent$Builder eventBuilder = new ApplicationPerformanceEvent$Builder();
        {
            ApplicationSource t;
            // root may be null. Every root lookup is guarded, so a null root makes each field fall
            // through to headers, then to registered types or macro expansion.
            if ((root != null && root.hasNonNull("source")) || macroAndHeaderHandler.hasHeader("source")) {
                JsonNode localRoot;
                if (root != null && root.hasNonNull("source")) {
                    localRoot = root.get("source");
                } else {
                    // A "source" header stands in for the whole source object, and its children
                    // are then resolved by the same node-then-header rule as a node child would
                    // be.
                    localRoot = macroAndHeaderHandler.getHeader("source");
                }
                {
                    UserId t2;
                    // Header names are never qualified by path. A "sender" header serves as the
                    // sender at this level, and the id headers below ("uuid", "yuid", "pid" and so
                    // on) are found by bare name wherever they are asked for.
                    if ((localRoot != null && localRoot.hasNonNull("sender")) || macroAndHeaderHandler.hasHeader("sender")) {
                        JsonNode localRoot2;
                        if (localRoot != null && localRoot.hasNonNull("sender")) {
                            localRoot2 = localRoot.get("sender");
                        } else {
                            localRoot2 = macroAndHeaderHandler.getHeader("sender");
                        }
                        UniversalUserId f1;
                        f1 = null;
                        // Each id is optional. A missing one stays null and UserId gets null in
                        // that position. asText returns the text form of any value node, so a
                        // numeric uuid such as 42 becomes "42".
                        if ((localRoot2 != null && localRoot2.hasNonNull("uuid")) || macroAndHeaderHandler.hasHeader("uuid")) {
                            JsonNode val1;
                            if (localRoot2 != null && localRoot2.hasNonNull("uuid")) {
                                val1 = localRoot2.get("uuid");
                            } else {
                                val1 = macroAndHeaderHandler.getHeader("uuid");
                            }
                            f1 = new UniversalUserId(val1.asText());
                        }
                        YandexUserId f2;
                        f2 = null;
                        if ((localRoot2 != null && localRoot2.hasNonNull("yuid")) || macroAndHeaderHandler.hasHeader("yuid")) {
                            JsonNode val1;
                            if (localRoot2 != null && localRoot2.hasNonNull("yuid")) {
                                val1 = localRoot2.get("yuid");
                            } else {
                                val1 = macroAndHeaderHandler.getHeader("yuid");
                            }
                            f2 = new YandexUserId(val1.asText());
                        }
                        PlatformId f3;
                        f3 = null;
                        if ((localRoot2 != null && localRoot2.hasNonNull("pid")) || macroAndHeaderHandler.hasHeader("pid")) {
                            JsonNode val1;
                            if (localRoot2 != null && localRoot2.hasNonNull("pid")) {
                                val1 = localRoot2.get("pid");
                            } else {
                                val1 = macroAndHeaderHandler.getHeader("pid");
                            }
                            f3 = new PlatformId(val1.asText());
                        }
                        DeviceId f4;
                        f4 = null;
                        if ((localRoot2 != null && localRoot2.hasNonNull("did")) || macroAndHeaderHandler.hasHeader("did")) {
                            JsonNode val1;
                            if (localRoot2 != null && localRoot2.hasNonNull("did")) {
                                val1 = localRoot2.get("did");
                            } else {
                                val1 = macroAndHeaderHandler.getHeader("did");
                            }
                            f4 = new DeviceId(val1.asText());
                        }
                        FlashId f5;
                        f5 = null;
                        if ((localRoot2 != null && localRoot2.hasNonNull("fuid")) || macroAndHeaderHandler.hasHeader("fuid")) {
                            JsonNode val1;
                            if (localRoot2 != null && localRoot2.hasNonNull("fuid")) {
                                val1 = localRoot2.get("fuid");
                            } else {
                                val1 = macroAndHeaderHandler.getHeader("fuid");
                            }
                            f5 = new FlashId(val1.asText());
                        }
                        PlatformId2 f6;
                        f6 = null;
                        if ((localRoot2 != null && localRoot2.hasNonNull("pid2")) || macroAndHeaderHandler.hasHeader("pid2")) {
                            JsonNode val1;
                            if (localRoot2 != null && localRoot2.hasNonNull("pid2")) {
                                val1 = localRoot2.get("pid2");
                            } else {
                                val1 = macroAndHeaderHandler.getHeader("pid2");
                            }
                            f6 = new PlatformId2(val1.asText());
                        }
                        // A UserId is built whenever a sender node or header existed, even if all
                        // six ids resolved to null.
                        t2 = new UserId(f1, f2, f3, f4, f5, f6);
                    } else {
                        // With no sender in the node or the headers, a UserId registered under
                        // "sender" wins. Otherwise the macro is expanded against the source node,
                        // since there is no sender node to pass.
                        if (macroAndHeaderHandler.hasType(UserId.class, "sender")) {
                            t2 = macroAndHeaderHandler.getType(UserId.class, "sender");
                        } else {
                            t2 = macroAndHeaderHandler.expandMacro(UserId.class, localRoot);
                        }
                    }
                    final UserId pendingO;
                    pendingO = t2;
                    Application t3;
                    // Application is resolved with the same three-way choice: a node child, then a
                    // header, then a registered type or a macro.
                    if ((localRoot != null && localRoot.hasNonNull("application")) || macroAndHeaderHandler.hasHeader("application")) {
                        JsonNode localRoot2;
                        if (localRoot != null && localRoot.hasNonNull("application")) {
                            localRoot2 = localRoot.get("application");
                        } else {
                            localRoot2 = macroAndHeaderHandler.getHeader("application");
                        }
                        String f1;
                        f1 = null;
                        // The application name is kept as plain text. Missing it leaves null,
                        // which Application receives as its first argument.
                        if ((localRoot2 != null && localRoot2.hasNonNull("name")) || macroAndHeaderHandler.hasHeader("name")) {
                            JsonNode val1;
                            if (localRoot2 != null && localRoot2.hasNonNull("name")) {
                                val1 = localRoot2.get("name");
                            } else {
                                val1 = macroAndHeaderHandler.getHeader("name");
                            }
                            f1 = val1.asText();
                        }
                        Version f2;
                        f2 = null;
                        // This version sits two levels below source. Its headers ("version",
                        // "majorVersion", "build" and so on) use the same bare names that the tags
                        // version reads later, so one header set can feed both.
                        if ((localRoot2 != null && localRoot2.hasNonNull("version")) || macroAndHeaderHandler.hasHeader("version")) {
                            JsonNode localRoot3;
                            if (localRoot2 != null && localRoot2.hasNonNull("version")) {
                                localRoot3 = localRoot2.get("version");
                            } else {
                                localRoot3 = macroAndHeaderHandler.getHeader("version");
                            }
                            int f3;
                            // Version parts are primitives that default to 0, so a missing part
                            // and an explicit 0 give the same Version. For example,
                            // {"majorVersion":3,"build":"17"} yields 3, 0, 0, 17, because asInt
                            // also parses numeric text.
                            f3 = 0;
                            if ((localRoot3 != null && localRoot3.hasNonNull("majorVersion")) || macroAndHeaderHandler.hasHeader("majorVersion")) {
                                JsonNode val1;
                                if (localRoot3 != null && localRoot3.hasNonNull("majorVersion")) {
                                    val1 = localRoot3.get("majorVersion");
                                } else {
                                    val1 = macroAndHeaderHandler.getHeader("majorVersion");
                                }
                                f3 = val1.asInt();
                            }
                            int f4;
                            f4 = 0;
                            if ((localRoot3 != null && localRoot3.hasNonNull("minorVersion")) || macroAndHeaderHandler.hasHeader("minorVersion")) {
                                JsonNode val1;
                                if (localRoot3 != null && localRoot3.hasNonNull("minorVersion")) {
                                    val1 = localRoot3.get("minorVersion");
                                } else {
                                    val1 = macroAndHeaderHandler.getHeader("minorVersion");
                                }
                                f4 = val1.asInt();
                            }
                            int f5;
                            f5 = 0;
                            if ((localRoot3 != null && localRoot3.hasNonNull("revision")) || macroAndHeaderHandler.hasHeader("revision")) {
                                JsonNode val1;
                                if (localRoot3 != null && localRoot3.hasNonNull("revision")) {
                                    val1 = localRoot3.get("revision");
                                } else {
                                    val1 = macroAndHeaderHandler.getHeader("revision");
                                }
                                f5 = val1.asInt();
                            }
                            int f6;
                            f6 = 0;
                            if ((localRoot3 != null && localRoot3.hasNonNull("build")) || macroAndHeaderHandler.hasHeader("build")) {
                                JsonNode val1;
                                if (localRoot3 != null && localRoot3.hasNonNull("build")) {
                                    val1 = localRoot3.get("build");
                                } else {
                                    val1 = macroAndHeaderHandler.getHeader("build");
                                }
                                f6 = val1.asInt();
                            }
                            VersionTag f7;
                            {
                                VersionTag t4;
                                // The version tag is one level deeper still. It follows the same
                                // rule, and its fallback is expanded against the version node.
                                if ((localRoot3 != null && localRoot3.hasNonNull("versionTag")) || macroAndHeaderHandler.hasHeader("versionTag")) {
                                    JsonNode localRoot4;
                                    if (localRoot3 != null && localRoot3.hasNonNull("versionTag")) {
                                        localRoot4 = localRoot3.get("versionTag");
                                    } else {
                                        localRoot4 = macroAndHeaderHandler.getHeader("versionTag");
                                    }
                                    VersionMeta f8;
                                    f8 = null;
                                    if ((localRoot4 != null && localRoot4.hasNonNull("tagType")) || macroAndHeaderHandler.hasHeader("tagType")) {
                                        JsonNode val1;
                                        if (localRoot4 != null && localRoot4.hasNonNull("tagType")) {
                                            val1 = localRoot4.get("tagType");
                                        } else {
                                            val1 = macroAndHeaderHandler.getHeader("tagType");
                                        }
                                        // The text is upper-cased with Locale.ROOT before the enum
                                        // lookup, so "abc" looks up ABC whatever the JVM's default
                                        // locale is. Enum.valueOf throws IllegalArgumentException
                                        // for a name with no constant, and that exception leaves
                                        // this method uncaught.
                                        f8 = VersionMeta.valueOf(val1.asText().toUpperCase(java.util.Locale.ROOT));
                                    }
                                    int f9;
                                    // tagIndex defaults to 0 like the version numbers. Non-numeric
                                    // text also yields 0 through asInt.
                                    f9 = 0;
                                    if ((localRoot4 != null && localRoot4.hasNonNull("tagIndex")) || macroAndHeaderHandler.hasHeader("tagIndex")) {
                                        JsonNode val1;
                                        if (localRoot4 != null && localRoot4.hasNonNull("tagIndex")) {
                                            val1 = localRoot4.get("tagIndex");
                                        } else {
                                            val1 = macroAndHeaderHandler.getHeader("tagIndex");
                                        }
                                        f9 = val1.asInt();
                                    }
                                    // A VersionTag is built whenever a versionTag node or header
                                    // exists, even if it has neither tagType nor tagIndex. In that
                                    // case it is (null, 0).
                                    t4 = new VersionTag(f8, f9);
                                } else {
                                    // A VersionTag registered under "versionTag" is preferred over
                                    // expanding a macro against the version node.
                                    if (macroAndHeaderHandler.hasType(VersionTag.class, "versionTag")) {
                                        t4 = macroAndHeaderHandler.getType(VersionTag.class, "versionTag");
                                    } else {
                                        t4 = macroAndHeaderHandler.expandMacro(VersionTag.class, localRoot3);
                                    }
                                }
                                f7 = t4;
                            }
                            // Arguments are positional in the order major, minor, revision, build,
                            // tag. Swapping two ints here would compile and silently mislabel the
                            // parts.
                            f2 = new Version(f3, f4, f5, f6, f7);
                        } else {
                            // No version anywhere: a registered Version comes first, then a macro
                            // expanded against the application node.
                            if (macroAndHeaderHandler.hasType(Version.class, "version")) {
                                f2 = macroAndHeaderHandler.getType(Version.class, "version");
                            } else {
                                f2 = macroAndHeaderHandler.expandMacro(Version.class, localRoot2);
                            }
                        }
                        ApplicationType f3;
                        f3 = null;
                        if ((localRoot2 != null && localRoot2.hasNonNull("type")) || macroAndHeaderHandler.hasHeader("type")) {
                            JsonNode val1;
                            if (localRoot2 != null && localRoot2.hasNonNull("type")) {
                                val1 = localRoot2.get("type");
                            } else {
                                val1 = macroAndHeaderHandler.getHeader("type");
                            }
                            // ApplicationType uses the same upper-case-then-valueOf lookup, so an
                            // unknown type name aborts the whole parse with
                            // IllegalArgumentException.
                            f3 = ApplicationType.valueOf(val1.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        // Application takes name, version and type in that order. Any of them may
                        // be null, a nested version may have come from a fallback, and the object
                        // is still built.
                        t3 = new Application(f1, f2, f3);
                    } else {
                        if (macroAndHeaderHandler.hasType(Application.class, "application")) {
                            t3 = macroAndHeaderHandler.getType(Application.class, "application");
                        } else {
                            // Application fallback: a registered type, otherwise a macro expanded
                            // against the source node.
                            t3 = macroAndHeaderHandler.expandMacro(Application.class, localRoot);
                        }
                    }
                    final Application pendingO2;
                    pendingO2 = t3;
                    // ApplicationSource pairs the sender and the application in that order. Either
                    // may be whatever the fallbacks above produced.
                    t = new ApplicationSource(pendingO, pendingO2);
                }
            } else {
                if (macroAndHeaderHandler.hasType(ApplicationSource.class, "source")) {
                    t = macroAndHeaderHandler.getType(ApplicationSource.class, "source");
                } else {
                    // The top-level fallback expands against root itself, which may be null when
                    // no root was supplied.
                    t = macroAndHeaderHandler.expandMacro(ApplicationSource.class, root);
                }
            }
            final ApplicationSource pendingO;
            pendingO = t;
            // Only a non-null source reaches the builder. A fallback that yields null therefore
            // leaves the builder's default in place instead of overwriting it.
            if (pendingO != null) {
                eventBuilder.source(pendingO);
            }
        }
        {
            TimeContext t;
            // timeContext is resolved independently of source. Its children read headers by the
            // bare names "timestamp" and "tz".
            if ((root != null && root.hasNonNull("timeContext")) || macroAndHeaderHandler.hasHeader("timeContext")) {
                JsonNode localRoot;
                if (root != null && root.hasNonNull("timeContext")) {
                    localRoot = root.get("timeContext");
                } else {
                    localRoot = macroAndHeaderHandler.getHeader("timeContext");
                }
                Timestamp f1;
                f1 = null;
                if ((localRoot != null && localRoot.hasNonNull("timestamp")) || macroAndHeaderHandler.hasHeader("timestamp")) {
                    JsonNode val1;
                    if (localRoot != null && localRoot.hasNonNull("timestamp")) {
                        val1 = localRoot.get("timestamp");
                    } else {
                        val1 = macroAndHeaderHandler.getHeader("timestamp");
                    }
                    // asLong parses numeric text as well, so "1500" and 1500 give the same
                    // Timestamp, while non-numeric text gives Timestamp(0) rather than null.
                    f1 = new Timestamp(val1.asLong());
                }
                TimeZone f2;
                f2 = null;
                if ((localRoot != null && localRoot.hasNonNull("tz")) || macroAndHeaderHandler.hasHeader("tz")) {
                    JsonNode val1;
                    if (localRoot != null && localRoot.hasNonNull("tz")) {
                        val1 = localRoot.get("tz");
                    } else {
                        val1 = macroAndHeaderHandler.getHeader("tz");
                    }
                    // The time zone is wrapped as text with no validation here. A numeric node
                    // becomes its text form.
                    f2 = new TimeZone(val1.asText());
                }
                // A TimeContext is built whenever a timeContext node or header exists, even if
                // both parts are null.
                t = new TimeContext(f1, f2);
            } else {
                if (macroAndHeaderHandler.hasType(TimeContext.class, "timeContext")) {
                    t = macroAndHeaderHandler.getType(TimeContext.class, "timeContext");
                } else {
                    // As with source, the macro fallback receives root, not a child node.
                    t = macroAndHeaderHandler.expandMacro(TimeContext.class, root);
                }
            }
            final TimeContext pendingO;
            pendingO = t;
            if (pendingO != null) {
                eventBuilder.timeContext(pendingO);
            }
        }
        {
            EventTagType t;
            // tags carries its own Version, parsed exactly as the application version is and from
            // the same unqualified headers. A "majorVersion" header therefore fills both versions
            // when neither node has one.
            if ((root != null && root.hasNonNull("tags")) || macroAndHeaderHandler.hasHeader("tags")) {
                JsonNode localRoot;
                if (root != null && root.hasNonNull("tags")) {
                    localRoot = root.get("tags");
                } else {
                    localRoot = macroAndHeaderHandler.getHeader("tags");
                }
                Version f1;
                {
                    Version t2;
                    if ((localRoot != null && localRoot.hasNonNull("version")) || macroAndHeaderHandler.hasHeader("version")) {
                        JsonNode localRoot2;
                        if (localRoot != null && localRoot.hasNonNull("version")) {
                            localRoot2 = localRoot.get("version");
                        } else {
                            localRoot2 = macroAndHeaderHandler.getHeader("version");
                        }
                        int f2;
                        f2 = 0;
                        if ((localRoot2 != null && localRoot2.hasNonNull("majorVersion")) || macroAndHeaderHandler.hasHeader("majorVersion")) {
                            JsonNode val1;
                            if (localRoot2 != null && localRoot2.hasNonNull("majorVersion")) {
                                val1 = localRoot2.get("majorVersion");
                            } else {
                                val1 = macroAndHeaderHandler.getHeader("majorVersion");
                            }
                            f2 = val1.asInt();
                        }
                        int f3;
                        f3 = 0;
                        if ((localRoot2 != null && localRoot2.hasNonNull("minorVersion")) || macroAndHeaderHandler.hasHeader("minorVersion")) {
                            JsonNode val1;
                            if (localRoot2 != null && localRoot2.hasNonNull("minorVersion")) {
                                val1 = localRoot2.get("minorVersion");
                            } else {
                                val1 = macroAndHeaderHandler.getHeader("minorVersion");
                            }
                            f3 = val1.asInt();
                        }
                        int f4;
                        f4 = 0;
                        if ((localRoot2 != null && localRoot2.hasNonNull("revision")) || macroAndHeaderHandler.hasHeader("revision")) {
                            JsonNode val1;
                            if (localRoot2 != null && localRoot2.hasNonNull("revision")) {
                                val1 = localRoot2.get("revision");
                            } else {
                                val1 = macroAndHeaderHandler.getHeader("revision");
                            }
                            f4 = val1.asInt();
                        }
                        int f5;
                        f5 = 0;
                        if ((localRoot2 != null && localRoot2.hasNonNull("build")) || macroAndHeaderHandler.hasHeader("build")) {
                            JsonNode val1;
                            if (localRoot2 != null && localRoot2.hasNonNull("build")) {
                                val1 = localRoot2.get("build");
                            } else {
                                val1 = macroAndHeaderHandler.getHeader("build");
                            }
                            f5 = val1.asInt();
                        }
                        VersionTag f6;
                        {
                            VersionTag t3;
                            if ((localRoot2 != null && localRoot2.hasNonNull("versionTag")) || macroAndHeaderHandler.hasHeader("versionTag")) {
                                JsonNode localRoot3;
                                if (localRoot2 != null && localRoot2.hasNonNull("versionTag")) {
                                    localRoot3 = localRoot2.get("versionTag");
                                } else {
                                    localRoot3 = macroAndHeaderHandler.getHeader("versionTag");
                                }
                                VersionMeta f7;
                                f7 = null;
                                if ((localRoot3 != null && localRoot3.hasNonNull("tagType")) || macroAndHeaderHandler.hasHeader("tagType")) {
                                    JsonNode val1;
                                    if (localRoot3 != null && localRoot3.hasNonNull("tagType")) {
                                        val1 = localRoot3.get("tagType");
                                    } else {
                                        val1 = macroAndHeaderHandler.getHeader("tagType");
                                    }
                                    f7 = VersionMeta.valueOf(val1.asText().toUpperCase(java.util.Locale.ROOT));
                                }
                                int f8;
                                f8 = 0;
                                if ((localRoot3 != null && localRoot3.hasNonNull("tagIndex")) || macroAndHeaderHandler.hasHeader("tagIndex")) {
                                    JsonNode val1;
                                    if (localRoot3 != null && localRoot3.hasNonNull("tagIndex")) {
                                        val1 = localRoot3.get("tagIndex");
                                    } else {
                                        val1 = macroAndHeaderHandler.getHeader("tagIndex");
                                    }
                                    f8 = val1.asInt();
                                }
                                t3 = new VersionTag(f7, f8);
                            } else {
                                if (macroAndHeaderHandler.hasType(VersionTag.class, "versionTag")) {
                                    t3 = macroAndHeaderHandler.getType(VersionTag.class, "versionTag");
                                } else {
                                    // The fallback for the tags version tag expands against the
                                    // tags version node, mirroring the application branch one
                                    // level up.
                                    t3 = macroAndHeaderHandler.expandMacro(VersionTag.class, localRoot2);
                                }
                            }
                            f6 = t3;
                        }
                        t2 = new Version(f2, f3, f4, f5, f6);
                    } else {
                        if (macroAndHeaderHandler.hasType(Version.class, "version")) {
                            t2 = macroAndHeaderHandler.getType(Version.class, "version");
                        } else {
                            // With no version under tags, the macro is expanded against the tags
                            // node.
                            t2 = macroAndHeaderHandler.expandMacro(Version.class, localRoot);
                        }
                    }
                    f1 = t2;
                }
                boolean f2;
                // deprecated defaults to false. asBoolean gives true for the text "true" or a
                // nonzero number, and false for other text.
                f2 = false;
                if ((localRoot != null && localRoot.hasNonNull("deprecated")) || macroAndHeaderHandler.hasHeader("deprecated")) {
                    JsonNode val1;
                    if (localRoot != null && localRoot.hasNonNull("deprecated")) {
                        val1 = localRoot.get("deprecated");
                    } else {
                        val1 = macroAndHeaderHandler.getHeader("deprecated");
                    }
                    f2 = val1.asBoolean();
                }
                EventPriority f3;
                f3 = null;
                if ((localRoot != null && localRoot.hasNonNull("priority")) || macroAndHeaderHandler.hasHeader("priority")) {
                    JsonNode val1;
                    if (localRoot != null && localRoot.hasNonNull("priority")) {
                        val1 = localRoot.get("priority");
                    } else {
                        val1 = macroAndHeaderHandler.getHeader("priority");
                    }
                    // priority is wrapped from an int. When absent it stays null rather than
                    // becoming EventPriority(0), and non-numeric text gives EventPriority(0).
                    f3 = new EventPriority(val1.asInt());
                }
                // EventTagType takes version, deprecated and priority in that order. A false
                // deprecated is indistinguishable from an absent one.
                t = new EventTagType(f1, f2, f3);
            } else {
                if (macroAndHeaderHandler.hasType(EventTagType.class, "tags")) {
                    t = macroAndHeaderHandler.getType(EventTagType.class, "tags");
                } else {
                    t = macroAndHeaderHandler.expandMacro(EventTagType.class, root);
                }
            }
            final EventTagType pendingO;
            pendingO = t;
            if (pendingO != null) {
                eventBuilder.tags(pendingO);
            }
        }
        {
            long t;
            // sequenceNumber is a primitive long starting at 0, and here 0 also means absent.
            t = 0;
            if ((root != null && root.hasNonNull("sequenceNumber")) || macroAndHeaderHandler.hasHeader("sequenceNumber")) {
                JsonNode val1;
                if (root != null && root.hasNonNull("sequenceNumber")) {
                    val1 = root.get("sequenceNumber");
                } else {
                    val1 = macroAndHeaderHandler.getHeader("sequenceNumber");
                }
                t = val1.asLong();
            }
            final long pendingO;
            pendingO = t;
            // The builder is called only for a nonzero value, so an explicit 0, a missing field
            // and non-numeric text all leave the builder's default. For example, "7" sets 7 and
            // "x" sets nothing. Negative values are passed through.
            if (pendingO != 0) {
                eventBuilder.sequenceNumber(pendingO);
            }
        }
        {
            String t;
            t = null;
            if ((root != null && root.hasNonNull("perfEventName")) || macroAndHeaderHandler.hasHeader("perfEventName")) {
                JsonNode val1;
                if (root != null && root.hasNonNull("perfEventName")) {
                    val1 = root.get("perfEventName");
                } else {
                    val1 = macroAndHeaderHandler.getHeader("perfEventName");
                }
                // The name is taken as text. Only null counts as absent, so an empty string is
                // still passed to the builder.
                t = val1.asText();
            }
            final String pendingO;
            pendingO = t;
            if (pendingO != null) {
                eventBuilder.perfEventName(pendingO);
            }
        }
        {
            long t;
            // perfEventTimestamp follows the same zero-means-absent rule as sequenceNumber, read
            // as a long from the node or a header.
            t = 0;
            if ((root != null && root.hasNonNull("perfEventTimestamp")) || macroAndHeaderHandler.hasHeader("perfEventTimestamp")) {
                JsonNode val1;
                if (root != null && root.hasNonNull("perfEventTimestamp")) {
                    val1 = root.get("perfEventTimestamp");
                } else {
                    val1 = macroAndHeaderHandler.getHeader("perfEventTimestamp");
                }
                t = val1.asLong();
            }
            final long pendingO;
            pendingO = t;
            // An explicit 0 or unparsable text skips the setter, while any other value, including
            // a negative one, is set.
            if (pendingO != 0) {
                eventBuilder.perfEventTimestamp(pendingO);
            }
        }
        // No field is required by this method. build() is called with whatever subset the blocks
        // above managed to set.
        return eventBuilder.build();
    }
}
