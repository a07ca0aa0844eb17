/*
 * Builds a widget-scoped event from a JSON tree by walking its nested object shape field by field
 * and handing each resolved value to a WidgetScopedEvent builder. For every field the code first
 * reads the current JSON object, then falls back to the parsingHelper header with the same bare
 * name. For composite values it then asks parsingHelper for a registered typed value or a macro
 * expansion. Nested objects are resolved depth-first: source with sender and application,
 * application version with version tag, time context, and tags with their own version. Each level
 * is assembled into its value object before its parent is built, and top-level results reach the
 * builder only when non-null, or non-zero for the sequence number.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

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
import ru.yandex.se.log.WidgetScopedEvent;
import ru.yandex.se.log.WidgetScopedEvent$Builder;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.YandexUserId;

/**
 * Keeps no fields, so all state for a call lives in its locals and in the ParsingHelper passed in.
 */
public class WidgetScopedEventJsonDeser2 {
    /**
     * Returns the built event typed as BaseEvent. node may be null. Every node check then fails,
     * so each field comes from a header, a registered type, or expandMacro called with null. Enum
     * text that matches no constant makes valueOf throw IllegalArgumentException, and nothing here
     * catches it.
     */
    public static BaseEvent parseWidgetScopedEvent(JsonNode node, ParsingHelper parsingHelper) {
        // The builder collects fields as they are resolved, in the order source, timeContext,
        // tags, sequenceNumber, scope, size, and only fields that resolve to something are set on
        // it.
        WidgetScopedEvent$Builder builder = new WidgetScopedEvent$Builder();
        ApplicationSource src;
        // Every field below follows this rule. A key counts as present in JSON only when
        // hasNonNull is true, so an explicit JSON null acts like a missing key and lets a header
        // of the same name supply the value. Header keys are bare field names, not paths, so one
        // "version" header can feed both the application version and the tags version.
        if ((node != null && node.hasNonNull("source")) || parsingHelper.hasHeader("source")) {
            JsonNode subNode;
            // JSON takes precedence: the header is read only when this object has no non-null
            // value for the key, even if a header with that name also exists.
            if (node != null && node.hasNonNull("source")) {
                subNode = node.get("source");
            } else {
                // Reached only when the outer test passed through hasHeader, so the header node
                // stands in for the whole source object and its sub-fields are then looked up
                // inside it.
                subNode = parsingHelper.getHeader("source");
            }
            UserId sender;
            // subNode can be null only when getHeader returned null. Each nested test checks
            // subNode before calling hasNonNull, so the header fallback is still tried instead of
            // throwing.
            if ((subNode != null && subNode.hasNonNull("sender")) || parsingHelper.hasHeader("sender")) {
                JsonNode subSubNode;
                if (subNode != null && subNode.hasNonNull("sender")) {
                    subSubNode = subNode.get("sender");
                } else {
                    subSubNode = parsingHelper.getHeader("sender");
                }
                UniversalUserId uuid;
                // Each of the six sender identifiers uses the same pattern: text from the JSON or
                // header node wrapped in its id type, or null when neither has it. For example,
                // {"sender":{"uuid":"u1"}} with no headers gives a UserId with only uuid set.
                if ((subSubNode != null && subSubNode.hasNonNull("uuid")) || parsingHelper.hasHeader("uuid")) {
                    JsonNode subSubSubNode;
                    if (subSubNode != null && subSubNode.hasNonNull("uuid")) {
                        subSubSubNode = subSubNode.get("uuid");
                    } else {
                        subSubSubNode = parsingHelper.getHeader("uuid");
                    }
                    // asText turns any scalar into its string form, so a numeric id such as 42
                    // becomes "42" instead of failing.
                    uuid = new UniversalUserId(subSubSubNode.asText());
                } else {
                    uuid = null;
                }
                YandexUserId yuid;
                if ((subSubNode != null && subSubNode.hasNonNull("yuid")) || parsingHelper.hasHeader("yuid")) {
                    JsonNode subSubSubNode;
                    if (subSubNode != null && subSubNode.hasNonNull("yuid")) {
                        subSubSubNode = subSubNode.get("yuid");
                    } else {
                        subSubSubNode = parsingHelper.getHeader("yuid");
                    }
                    yuid = new YandexUserId(subSubSubNode.asText());
                } else {
                    yuid = null;
                }
                PlatformId pid;
                if ((subSubNode != null && subSubNode.hasNonNull("pid")) || parsingHelper.hasHeader("pid")) {
                    JsonNode subSubSubNode;
                    if (subSubNode != null && subSubNode.hasNonNull("pid")) {
                        subSubSubNode = subSubNode.get("pid");
                    } else {
                        subSubSubNode = parsingHelper.getHeader("pid");
                    }
                    pid = new PlatformId(subSubSubNode.asText());
                } else {
                    pid = null;
                }
                DeviceId did;
                if ((subSubNode != null && subSubNode.hasNonNull("did")) || parsingHelper.hasHeader("did")) {
                    JsonNode subSubSubNode;
                    if (subSubNode != null && subSubNode.hasNonNull("did")) {
                        subSubSubNode = subSubNode.get("did");
                    } else {
                        subSubSubNode = parsingHelper.getHeader("did");
                    }
                    did = new DeviceId(subSubSubNode.asText());
                } else {
                    did = null;
                }
                FlashId fuid;
                if ((subSubNode != null && subSubNode.hasNonNull("fuid")) || parsingHelper.hasHeader("fuid")) {
                    JsonNode subSubSubNode;
                    if (subSubNode != null && subSubNode.hasNonNull("fuid")) {
                        subSubSubNode = subSubNode.get("fuid");
                    } else {
                        subSubSubNode = parsingHelper.getHeader("fuid");
                    }
                    fuid = new FlashId(subSubSubNode.asText());
                } else {
                    fuid = null;
                }
                PlatformId2 pid2;
                if ((subSubNode != null && subSubNode.hasNonNull("pid2")) || parsingHelper.hasHeader("pid2")) {
                    JsonNode subSubSubNode;
                    if (subSubNode != null && subSubNode.hasNonNull("pid2")) {
                        subSubSubNode = subSubNode.get("pid2");
                    } else {
                        subSubSubNode = parsingHelper.getHeader("pid2");
                    }
                    pid2 = new PlatformId2(subSubSubNode.asText());
                } else {
                    pid2 = null;
                }
                // All six parts are passed even when null. A sender object that exists but carries
                // none of the keys, with no matching headers, yields a UserId whose parts are all
                // null rather than a null sender.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // With no sender in JSON or headers, a value registered under type UserId and name
                // "sender" is preferred. Otherwise expandMacro receives the enclosing source node,
                // because there is no sender node to pass.
                if (parsingHelper.hasType(UserId.class, "sender")) {
                    sender = parsingHelper.getType(UserId.class, "sender");
                } else {
                    sender = parsingHelper.expandMacro(UserId.class, subNode);
                }
            }
            Application application;
            // Resolved the same way as sender: name, version and type come from the application
            // object or from headers with those same names.
            if ((subNode != null && subNode.hasNonNull("application")) || parsingHelper.hasHeader("application")) {
                JsonNode subSubNode;
                if (subNode != null && subNode.hasNonNull("application")) {
                    subSubNode = subNode.get("application");
                } else {
                    subSubNode = parsingHelper.getHeader("application");
                }
                String name;
                if ((subSubNode != null && subSubNode.hasNonNull("name")) || parsingHelper.hasHeader("name")) {
                    JsonNode subSubSubNode;
                    if (subSubNode != null && subSubNode.hasNonNull("name")) {
                        subSubSubNode = subSubNode.get("name");
                    } else {
                        subSubSubNode = parsingHelper.getHeader("name");
                    }
                    name = subSubSubNode.asText();
                } else {

                    // A missing name stays null; unlike the numeric version parts, it has no
                    // default value.
                    name = null;
                }
                Version version;
                if ((subSubNode != null && subSubNode.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                    JsonNode subSubSubNode;
                    if (subSubNode != null && subSubNode.hasNonNull("version")) {
                        subSubSubNode = subSubNode.get("version");
                    } else {
                        subSubSubNode = parsingHelper.getHeader("version");
                    }
                    int majorVersion;
                    // The four numeric version parts default to 0 when absent. Jackson's asInt
                    // also yields 0 for values it cannot read as an integer, so a missing part and
                    // an unreadable one look the same. Textual digits are parsed:
                    // {"majorVersion":2,"minorVersion":"5"} gives major 2, minor 5, revision 0,
                    // build 0.
                    if ((subSubSubNode != null && subSubSubNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                        JsonNode subSubSubSubNode;
                        if (subSubSubNode != null && subSubSubNode.hasNonNull("majorVersion")) {
                            subSubSubSubNode = subSubSubNode.get("majorVersion");
                        } else {
                            subSubSubSubNode = parsingHelper.getHeader("majorVersion");
                        }
                        majorVersion = subSubSubSubNode.asInt();
                    } else {

                        majorVersion = 0;
                    }
                    int minorVersion;
                    if ((subSubSubNode != null && subSubSubNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                        JsonNode subSubSubSubNode;
                        if (subSubSubNode != null && subSubSubNode.hasNonNull("minorVersion")) {
                            subSubSubSubNode = subSubSubNode.get("minorVersion");
                        } else {
                            subSubSubSubNode = parsingHelper.getHeader("minorVersion");
                        }
                        minorVersion = subSubSubSubNode.asInt();
                    } else {

                        minorVersion = 0;
                    }
                    int revision;
                    if ((subSubSubNode != null && subSubSubNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                        JsonNode subSubSubSubNode;
                        if (subSubSubNode != null && subSubSubNode.hasNonNull("revision")) {
                            subSubSubSubNode = subSubSubNode.get("revision");
                        } else {
                            subSubSubSubNode = parsingHelper.getHeader("revision");
                        }
                        revision = subSubSubSubNode.asInt();
                    } else {

                        revision = 0;
                    }
                    int build;
                    if ((subSubSubNode != null && subSubSubNode.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                        JsonNode subSubSubSubNode;
                        if (subSubSubNode != null && subSubSubNode.hasNonNull("build")) {
                            subSubSubSubNode = subSubSubNode.get("build");
                        } else {
                            subSubSubSubNode = parsingHelper.getHeader("build");
                        }
                        build = subSubSubSubNode.asInt();
                    } else {

                        build = 0;
                    }
                    VersionTag versionTag;
                    if ((subSubSubNode != null && subSubSubNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                        JsonNode subSubSubSubNode;
                        if (subSubSubNode != null && subSubSubNode.hasNonNull("versionTag")) {
                            subSubSubSubNode = subSubSubNode.get("versionTag");
                        } else {
                            subSubSubSubNode = parsingHelper.getHeader("versionTag");
                        }
                        VersionMeta versionMeta;
                        // A versionTag object without tagType yields null meta, and without
                        // tagIndex yields index 0. Both are still wrapped in a VersionTag rather
                        // than producing a null tag.
                        if ((subSubSubSubNode != null && subSubSubSubNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
                            JsonNode subSubSubSubSubNode;
                            if (subSubSubSubNode != null && subSubSubSubNode.hasNonNull("tagType")) {
                                subSubSubSubSubNode = subSubSubSubNode.get("tagType");
                            } else {
                                subSubSubSubSubNode = parsingHelper.getHeader("tagType");
                            }
                            // The text is upper-cased with Locale.ROOT before valueOf, so lower-
                            // or mixed-case input matches an upper-case constant name and the
                            // mapping does not depend on the JVM default locale. Text that names
                            // no constant throws IllegalArgumentException.
                            versionMeta = VersionMeta.valueOf(subSubSubSubSubNode.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {

                            versionMeta = null;
                        }
                        int tagIndex;
                        if ((subSubSubSubNode != null && subSubSubSubNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                            JsonNode subSubSubSubSubNode;
                            if (subSubSubSubNode != null && subSubSubSubNode.hasNonNull("tagIndex")) {
                                subSubSubSubSubNode = subSubSubSubNode.get("tagIndex");
                            } else {
                                subSubSubSubSubNode = parsingHelper.getHeader("tagIndex");
                            }
                            tagIndex = subSubSubSubSubNode.asInt();
                        } else {

                            tagIndex = 0;
                        }
                        // Built whenever a versionTag object or header exists, even an empty one,
                        // which then holds null meta and index 0.
                        versionTag = new VersionTag(versionMeta, tagIndex);
                    } else {
                        // With no versionTag in JSON or headers, a registered VersionTag named
                        // "versionTag" is used. Otherwise expandMacro gets the version node, the
                        // nearest object that exists.
                        if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                            versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                        } else {
                            versionTag = parsingHelper.expandMacro(VersionTag.class, subSubSubNode);
                        }
                    }
                    // The version is assembled only after all five parts are resolved, so a
                    // Version always comes from this object or its headers, never partly from a
                    // registered type.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    // Same three-step fallback for the whole version object. The registered name
                    // "version" is also used for the tags version, so one registration can supply
                    // both.
                    if (parsingHelper.hasType(Version.class, "version")) {
                        version = parsingHelper.getType(Version.class, "version");
                    } else {
                        // expandMacro receives the application node here, since the version node
                        // itself is absent.
                        version = parsingHelper.expandMacro(Version.class, subSubNode);
                    }
                }
                ApplicationType appType;
                if ((subSubNode != null && subSubNode.hasNonNull("type")) || parsingHelper.hasHeader("type")) {
                    JsonNode subSubSubNode;
                    if (subSubNode != null && subSubNode.hasNonNull("type")) {
                        subSubSubNode = subSubNode.get("type");
                    } else {
                        subSubSubNode = parsingHelper.getHeader("type");
                    }
                    // The application type text is upper-cased and matched against ApplicationType
                    // constants; unknown text throws rather than leaving appType null.
                    appType = ApplicationType.valueOf(subSubSubNode.asText().toUpperCase(java.util.Locale.ROOT));
                } else {

                    appType = null;
                }
                // Built even when name, version and type are all null, as long as an application
                // object or header was found.
                application = new Application(name, version, appType);
            } else {
                // Fallback for a wholly absent application: a registered value named "application"
                // first, then expandMacro on the source node.
                if (parsingHelper.hasType(Application.class, "application")) {
                    application = parsingHelper.getType(Application.class, "application");
                } else {
                    application = parsingHelper.expandMacro(Application.class, subNode);
                }
            }
            // When a source object or header exists this is never null, so the later null check
            // matters only for the registered-type and macro paths.
            src = new ApplicationSource(sender, application);
        } else {
            if (parsingHelper.hasType(ApplicationSource.class, "source")) {
                src = parsingHelper.getType(ApplicationSource.class, "source");
            } else {
                // expandMacro receives the event's root node, which is null when the caller passed
                // no node.
                src = parsingHelper.expandMacro(ApplicationSource.class, node);
            }
        }
        // A null source is skipped so the builder keeps its own value instead of being handed
        // null.
        if (src != null) {
            builder.source(src);
        }
        TimeContext timeContext;
        // The time context follows the same pattern, with timestamp read as a long and tz as text.
        if ((node != null && node.hasNonNull("timeContext")) || parsingHelper.hasHeader("timeContext")) {
            JsonNode subNode;
            if (node != null && node.hasNonNull("timeContext")) {
                subNode = node.get("timeContext");
            } else {
                subNode = parsingHelper.getHeader("timeContext");
            }
            Timestamp timestamp;
            if ((subNode != null && subNode.hasNonNull("timestamp")) || parsingHelper.hasHeader("timestamp")) {
                JsonNode subSubNode;
                if (subNode != null && subNode.hasNonNull("timestamp")) {
                    subSubNode = subNode.get("timestamp");
                } else {
                    subSubNode = parsingHelper.getHeader("timestamp");
                }
                // asLong accepts numbers and numeric text, so "1234" becomes 1234. Unreadable text
                // gives 0, which yields a Timestamp wrapping 0 rather than a null timestamp.
                timestamp = new Timestamp(subSubNode.asLong());
            } else {

                timestamp = null;
            }
            TimeZone timeZone;
            if ((subNode != null && subNode.hasNonNull("tz")) || parsingHelper.hasHeader("tz")) {
                JsonNode subSubNode;
                if (subNode != null && subNode.hasNonNull("tz")) {
                    subSubNode = subNode.get("tz");
                } else {
                    subSubNode = parsingHelper.getHeader("tz");
                }
                // The zone is kept as raw text; this method does no validation of it.
                timeZone = new TimeZone(subSubNode.asText());
            } else {

                timeZone = null;
            }
            // Built even when both timestamp and zone are null, as long as a timeContext object or
            // header was found.
            timeContext = new TimeContext(timestamp, timeZone);
        } else {
            if (parsingHelper.hasType(TimeContext.class, "timeContext")) {
                timeContext = parsingHelper.getType(TimeContext.class, "timeContext");
            } else {
                // With no timeContext anywhere, a registered value is tried, then expandMacro on
                // the root node.
                timeContext = parsingHelper.expandMacro(TimeContext.class, node);
            }
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType tags;
        // Tags carry an event version, a deprecated flag and a priority, each resolved like the
        // fields above.
        if ((node != null && node.hasNonNull("tags")) || parsingHelper.hasHeader("tags")) {
            JsonNode subNode;
            if (node != null && node.hasNonNull("tags")) {
                subNode = node.get("tags");
            } else {
                subNode = parsingHelper.getHeader("tags");
            }
            Version eventVersion;
            // Parsed by the same steps as the application version, but from the tags object.
            // Header fallbacks use the same bare keys (majorVersion, versionTag, tagType and so
            // on), so a header meant for one version also fills the other.
            if ((subNode != null && subNode.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                JsonNode subSubNode;
                if (subNode != null && subNode.hasNonNull("version")) {
                    subSubNode = subNode.get("version");
                } else {
                    subSubNode = parsingHelper.getHeader("version");
                }
                int majorVersion;
                if ((subSubNode != null && subSubNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                    JsonNode subSubSubNode;
                    if (subSubNode != null && subSubNode.hasNonNull("majorVersion")) {
                        subSubSubNode = subSubNode.get("majorVersion");
                    } else {
                        subSubSubNode = parsingHelper.getHeader("majorVersion");
                    }
                    majorVersion = subSubSubNode.asInt();
                } else {

                    majorVersion = 0;
                }
                int minorVersion;
                if ((subSubNode != null && subSubNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                    JsonNode subSubSubNode;
                    if (subSubNode != null && subSubNode.hasNonNull("minorVersion")) {
                        subSubSubNode = subSubNode.get("minorVersion");
                    } else {
                        subSubSubNode = parsingHelper.getHeader("minorVersion");
                    }
                    minorVersion = subSubSubNode.asInt();
                } else {

                    minorVersion = 0;
                }
                int revision;
                if ((subSubNode != null && subSubNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                    JsonNode subSubSubNode;
                    if (subSubNode != null && subSubNode.hasNonNull("revision")) {
                        subSubSubNode = subSubNode.get("revision");
                    } else {
                        subSubSubNode = parsingHelper.getHeader("revision");
                    }
                    revision = subSubSubNode.asInt();
                } else {

                    revision = 0;
                }
                int build;
                if ((subSubNode != null && subSubNode.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                    JsonNode subSubSubNode;
                    if (subSubNode != null && subSubNode.hasNonNull("build")) {
                        subSubSubNode = subSubNode.get("build");
                    } else {
                        subSubSubNode = parsingHelper.getHeader("build");
                    }
                    build = subSubSubNode.asInt();
                } else {

                    build = 0;
                }
                VersionTag versionTag;
                if ((subSubNode != null && subSubNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                    JsonNode subSubSubNode;
                    if (subSubNode != null && subSubNode.hasNonNull("versionTag")) {
                        subSubSubNode = subSubNode.get("versionTag");
                    } else {
                        subSubSubNode = parsingHelper.getHeader("versionTag");
                    }
                    VersionMeta versionMeta;
                    if ((subSubSubNode != null && subSubSubNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
                        JsonNode subSubSubSubNode;
                        if (subSubSubNode != null && subSubSubNode.hasNonNull("tagType")) {
                            subSubSubSubNode = subSubSubNode.get("tagType");
                        } else {
                            subSubSubSubNode = parsingHelper.getHeader("tagType");
                        }
                        versionMeta = VersionMeta.valueOf(subSubSubSubNode.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {

                        versionMeta = null;
                    }
                    int tagIndex;
                    if ((subSubSubNode != null && subSubSubNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                        JsonNode subSubSubSubNode;
                        if (subSubSubNode != null && subSubSubNode.hasNonNull("tagIndex")) {
                            subSubSubSubNode = subSubSubNode.get("tagIndex");
                        } else {
                            subSubSubSubNode = parsingHelper.getHeader("tagIndex");
                        }
                        tagIndex = subSubSubSubNode.asInt();
                    } else {

                        tagIndex = 0;
                    }
                    versionTag = new VersionTag(versionMeta, tagIndex);
                } else {
                    if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                    } else {
                        // expandMacro gets the tags version node, the nearest object present when
                        // versionTag is absent.
                        versionTag = parsingHelper.expandMacro(VersionTag.class, subSubNode);
                    }
                }
                // Holds the tags version, kept separate from the application version even when
                // both were filled from the same headers.
                eventVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                if (parsingHelper.hasType(Version.class, "version")) {
                    eventVersion = parsingHelper.getType(Version.class, "version");
                } else {
                    // With no version under tags, a registered "version" is used, else expandMacro
                    // on the tags node.
                    eventVersion = parsingHelper.expandMacro(Version.class, subNode);
                }
            }
            boolean deprecated;
            if ((subNode != null && subNode.hasNonNull("deprecated")) || parsingHelper.hasHeader("deprecated")) {
                JsonNode subSubNode;
                if (subNode != null && subNode.hasNonNull("deprecated")) {
                    subSubNode = subNode.get("deprecated");
                } else {
                    subSubNode = parsingHelper.getHeader("deprecated");
                }
                // Jackson's asBoolean is true for JSON true, a non-zero number or the text "true",
                // and false otherwise. A present but unrecognized value therefore reads the same
                // as an absent one.
                deprecated = subSubNode.asBoolean();
            } else {

                deprecated = false;
            }
            EventPriority priority;
            if ((subNode != null && subNode.hasNonNull("priority")) || parsingHelper.hasHeader("priority")) {
                JsonNode subSubNode;
                if (subNode != null && subNode.hasNonNull("priority")) {
                    subSubNode = subNode.get("priority");
                } else {
                    subSubNode = parsingHelper.getHeader("priority");
                }
                // A present priority always becomes an EventPriority, with 0 when unreadable. Only
                // an absent priority leaves it null.
                priority = new EventPriority(subSubNode.asInt());
            } else {

                priority = null;
            }
            // Built whenever a tags object or header exists. deprecated is false unless it was
            // set.
            tags = new EventTagType(eventVersion, deprecated, priority);
        } else {
            if (parsingHelper.hasType(EventTagType.class, "tags")) {
                tags = parsingHelper.getType(EventTagType.class, "tags");
            } else {
                // With no tags anywhere, a registered EventTagType named "tags" is tried, then
                // expandMacro on the root node.
                tags = parsingHelper.expandMacro(EventTagType.class, node);
            }
        }
        if (tags != null) {
            builder.tags(tags);
        }
        long sequenceNumber;
        if ((node != null && node.hasNonNull("sequenceNumber")) || parsingHelper.hasHeader("sequenceNumber")) {
            JsonNode subNode;
            if (node != null && node.hasNonNull("sequenceNumber")) {
                subNode = node.get("sequenceNumber");
            } else {
                subNode = parsingHelper.getHeader("sequenceNumber");
            }
            // asLong gives 0 for non-numeric text, which the zero check below treats the same as
            // absent.
            sequenceNumber = subNode.asLong();
        } else {

            sequenceNumber = 0L;
        }
        // Zero means "not set": an explicit 0, a missing value and an unreadable one all leave the
        // builder untouched, so it keeps its own value.
        if (sequenceNumber != 0L) {
            builder.sequenceNumber(sequenceNumber);
        }
        ScopeType scope;
        // Scope has no registered-type or macro fallback. It comes from JSON or a header, or stays
        // null and is never set.
        if ((node != null && node.hasNonNull("scope")) || parsingHelper.hasHeader("scope")) {
            JsonNode subNode;
            if (node != null && node.hasNonNull("scope")) {
                subNode = node.get("scope");
            } else {
                subNode = parsingHelper.getHeader("scope");
            }
            // Text such as "foo" becomes "FOO" and must exactly name a ScopeType constant, or
            // valueOf throws and the whole parse fails.
            scope = ScopeType.valueOf(subNode.asText().toUpperCase(java.util.Locale.ROOT));
        } else {

            scope = null;
        }
        if (scope != null) {
            builder.scope(scope);
        }
        WidgetSize size;
        // Size is resolved like scope: JSON first, then a header, with no registered-type or macro
        // fallback.
        if ((node != null && node.hasNonNull("size")) || parsingHelper.hasHeader("size")) {
            JsonNode subNode;
            if (node != null && node.hasNonNull("size")) {
                subNode = node.get("size");
            } else {
                subNode = parsingHelper.getHeader("size");
            }
            // Upper-cased with Locale.ROOT and matched against WidgetSize constants; text that
            // matches none throws.
            size = WidgetSize.valueOf(subNode.asText().toUpperCase(java.util.Locale.ROOT));
        } else {

            size = null;
        }
        // Like scope, size is passed to the builder only when one was found.
        if (size != null) {
            builder.size(size);
        }
        // Fields never set on the builder keep whatever defaults WidgetScopedEvent$Builder
        // applies.
        return builder.build();
    }
}
