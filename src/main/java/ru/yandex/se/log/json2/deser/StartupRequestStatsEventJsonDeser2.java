/*
 * Builds a StartupRequestStatsEvent from a Jackson JsonNode tree, using a ParsingHelper as the
 * second source for every value. A single static method walks the fields in a fixed order: the
 * nested source (sender identifiers, then the application with its version), the time context, the
 * tags, six long timing values, and the connection and state names, and then calls build. Values
 * move one way, from node or helper into locals and on into the builder. The helper is the only
 * object consulted besides the node, and nothing is kept between calls.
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
import ru.yandex.se.log.NetworkConnectionType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestState;
import ru.yandex.se.log.StartupRequestStatsEvent;
import ru.yandex.se.log.StartupRequestStatsEvent$Builder;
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
 * Has no fields; the parse method keeps all of its working values in locals, so calls share
 * nothing through this class.
 */
public class StartupRequestStatsEventJsonDeser2 {

    /**
     * node may be null: every node check is guarded, so values then come only from headers,
     * registered types or macros. A key present in node wins over a header of the same name. A
     * JSON null counts as absent because hasNonNull is false for it, so the header is consulted
     * instead.
     */
    public static BaseEvent parseStartupRequestStatsEvent(JsonNode node, ParsingHelper ph) {
        StartupRequestStatsEvent$Builder builder = new StartupRequestStatsEvent$Builder();
        // Each field is taken from the node if present, otherwise from the helper's headers;
        // composite fields missing from both fall back to a registered type or macro expansion.
        ApplicationSource source = null;
        // The && binds tighter than ||, so this reads (node has a non-null source) or (helper has
        // a source header). The same test shape guards every field below, at every depth.
        if (node != null && node.hasNonNull("source") || ph.hasHeader("source")) {
            JsonNode node2 = null;
            if (node != null && node.hasNonNull("source")) {
                node2 = node.get("source");
            } else {
                // The header path is reached only when the node lacks the key, so a header never
                // overrides a value found in the node.
                node2 = ph.getHeader("source");
            }
            UserId userId = null;
            // Nested lookups use the child's bare name as the header key, not its path, so a
            // header named sender, uuid or yuid applies wherever that name sits. node2 may itself
            // be a header node here, and its keys are read the same way.
            if (node2 != null && node2.hasNonNull("sender") || ph.hasHeader("sender")) {
                JsonNode node3 = null;
                if (node2 != null && node2.hasNonNull("sender")) {
                    node3 = node2.get("sender");
                } else {
                    node3 = ph.getHeader("sender");
                }
                // Example: source {"sender":{"uuid":"u1"}} plus a yuid header "y1" gives a UserId
                // with uuid u1, yuid y1 and the other four ids null, because each id is built only
                // when its key is found in node3 or the headers.
                UniversalUserId universalUserId = null;
                if (node3 != null && node3.hasNonNull(
                        "uuid") || ph.hasHeader("uuid")) {
                    JsonNode node4 = null;
                    if (node3 != null && node3.hasNonNull("uuid")) {
                        node4 = node3.get("uuid");
                    } else {
                        node4 = ph.getHeader("uuid");
                    }
                    // asText turns a numeric node into its text, so a uuid sent as 123 becomes
                    // "123" rather than failing.
                    universalUserId = new UniversalUserId(node4.asText());
                }
                YandexUserId yandexUserId = null;
                if (node3 != null && node3.hasNonNull(
                        "yuid") || ph.hasHeader("yuid")) {
                    JsonNode node4 = null;
                    if (node3 != null && node3.hasNonNull("yuid")) {
                        node4 = node3.get("yuid");
                    } else {
                        node4 = ph.getHeader("yuid");
                    }
                    yandexUserId = new YandexUserId(node4.asText());
                }
                PlatformId platformId = null;
                if (node3 != null && node3.hasNonNull(
                        "pid") || ph.hasHeader("pid")) {
                    JsonNode node4 = null;
                    if (node3 != null && node3.hasNonNull("pid")) {
                        node4 = node3.get("pid");
                    } else {
                        node4 = ph.getHeader("pid");
                    }
                    platformId = new PlatformId(node4.asText());
                }
                DeviceId deviceId = null;
                if (node3 != null && node3.hasNonNull(
                        "did") || ph.hasHeader("did")) {
                    JsonNode node4 = null;
                    if (node3 != null && node3.hasNonNull("did")) {
                        node4 = node3.get("did");
                    } else {
                        node4 = ph.getHeader("did");
                    }
                    deviceId = new DeviceId(node4.asText());
                }
                FlashId flashId = null;
                if (node3 != null && node3.hasNonNull(
                        "fuid") || ph.hasHeader("fuid")) {
                    JsonNode node4 = null;
                    if (node3 != null && node3.hasNonNull("fuid")) {
                        node4 = node3.get("fuid");
                    } else {
                        node4 = ph.getHeader("fuid");
                    }
                    flashId = new FlashId(node4.asText());
                }
                PlatformId2 platformId2 = null;
                if (node3 != null && node3.hasNonNull(
                        "pid2") || ph.hasHeader("pid2")) {
                    JsonNode node4 = null;
                    if (node3 != null && node3.hasNonNull("pid2")) {
                        node4 = node3.get("pid2");
                    } else {
                        node4 = ph.getHeader("pid2");
                    }
                    platformId2 = new PlatformId2(node4.asText());
                }
                // Argument order is uuid, yuid, pid, did, fuid, pid2; each missing id goes in as
                // null, and a sender object with none of the keys still yields a UserId.
                userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
            } else {
                // With no sender data anywhere, the helper is first asked for a registered UserId
                // under the key sender, and otherwise to expand a macro from the enclosing source
                // node, not from the absent sender node.
                if (ph.hasType(UserId.class, "sender")) {
                    userId = ph.getType(UserId.class, "sender");
                } else {
                    userId = ph.expandMacro(UserId.class, node2);
                }
            }
            Application application = null;
            // Parsed like sender: the object comes from the source node or from an application
            // header, and its fallback is a registered Application or a macro from the source
            // node.
            if (node2 != null && node2.hasNonNull("application") || ph.hasHeader("application")) {
                JsonNode node3 = null;
                if (node2 != null && node2.hasNonNull("application")) {
                    node3 = node2.get("application");
                } else {
                    node3 = ph.getHeader("application");
                }
                String s = null;
                if (node3 != null && node3.hasNonNull("name") || ph.hasHeader("name")) {
                    JsonNode node4 = null;
                    if (node3 != null && node3.hasNonNull("name")) {
                        node4 = node3.get("name");
                    } else {
                        node4 = ph.getHeader("name");
                    }
                    // name stays a plain String and is null when neither the node nor a name
                    // header has it.
                    s = node4.asText();
                }
                Version version = null;
                // The version header key is shared with tags.version further down, so one version
                // header fills both when neither node carries its own.
                if (node3 != null && node3.hasNonNull("version") || ph.hasHeader("version")) {
                    JsonNode node4 = null;
                    if (node3 != null && node3.hasNonNull("version")) {
                        node4 = node3.get("version");
                    } else {
                        node4 = ph.getHeader("version");
                    }
                    // Each of the four numbers defaults to 0 when missing. asInt also yields 0 for
                    // text that does not parse as an int, so "abc" and an absent field give the
                    // same result, while "7" gives 7.
                    int i = 0;
                    if (node4 != null && node4.hasNonNull("majorVersion") || ph.hasHeader("majorVersion")) {
                        JsonNode node5 = null;
                        if (node4 != null && node4.hasNonNull("majorVersion")) {
                            node5 = node4.get("majorVersion");
                        } else {
                            node5 = ph.getHeader("majorVersion");
                        }
                        i = node5.asInt();
                    }
                    int i2 = 0;
                    if (node4 != null && node4.hasNonNull("minorVersion") || ph.hasHeader("minorVersion")) {
                        JsonNode node5 = null;
                        if (node4 != null && node4.hasNonNull("minorVersion")) {
                            node5 = node4.get("minorVersion");
                        } else {
                            node5 = ph.getHeader("minorVersion");
                        }
                        i2 = node5.asInt();
                    }
                    int i3 = 0;
                    if (node4 != null && node4.hasNonNull("revision") || ph.hasHeader("revision")) {
                        JsonNode node5 = null;
                        if (node4 != null && node4.hasNonNull("revision")) {
                            node5 = node4.get("revision");
                        } else {
                            node5 = ph.getHeader("revision");
                        }
                        i3 = node5.asInt();
                    }
                    int i4 = 0;
                    if (node4 != null && node4.hasNonNull("build") || ph.hasHeader("build")) {
                        JsonNode node5 = null;
                        if (node4 != null && node4.hasNonNull("build")) {
                            node5 = node4.get("build");
                        } else {
                            node5 = ph.getHeader("build");
                        }
                        i4 = node5.asInt();
                    }
                    VersionTag versionTag = null;
                    if (node4 != null && node4.hasNonNull("versionTag") || ph.hasHeader("versionTag")) {
                        JsonNode node5 = null;
                        if (node4 != null && node4.hasNonNull("versionTag")) {
                            node5 = node4.get("versionTag");
                        } else {
                            node5 = ph.getHeader("versionTag");
                        }
                        VersionMeta versionMeta = null;
                        if (node5 != null && node5.hasNonNull("tagType") || ph.hasHeader("tagType")) {
                            JsonNode node6 = null;
                            if (node5 != null && node5.hasNonNull("tagType")) {
                                node6 = node5.get("tagType");
                            } else {
                                node6 = ph.getHeader("tagType");
                            }
                            // The text is upper-cased before lookup, so lower- or mixed-case input
                            // resolves to the same constant as its upper-case form; Locale.ROOT
                            // keeps letters such as i from changing under a Turkish default
                            // locale.
                            versionMeta = VersionMeta.valueOf(node6.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        int i5 = 0;
                        if (node5 != null && node5.hasNonNull("tagIndex") || ph.hasHeader("tagIndex")) {
                            JsonNode node6 = null;
                            if (node5 != null && node5.hasNonNull("tagIndex")) {
                                node6 = node5.get("tagIndex");
                            } else {
                                node6 = ph.getHeader("tagIndex");
                            }
                            i5 = node6.asInt();
                        }
                        // A versionTag object with neither key still yields a VersionTag with a
                        // null meta and index 0, not a null tag.
                        versionTag = new VersionTag(versionMeta, i5);
                    } else {
                        if (ph.hasType(VersionTag.class, "versionTag")) {
                            versionTag = ph.getType(VersionTag.class, "versionTag");
                        } else {
                            // The macro is expanded from the enclosing version node, the same
                            // object the four numbers were read from.
                            versionTag = ph.expandMacro(VersionTag.class, node4);
                        }
                    }
                    // A version object with no known keys still becomes a Version of four zeros;
                    // the fallback branch below runs only when no version key exists at all.
                    version = new Version(i, i2, i3, i4, versionTag);
                } else {
                    if (ph.hasType(Version.class, "version")) {
                        version = ph.getType(Version.class, "version");
                    } else {
                        version = ph.expandMacro(Version.class, node3);
                    }
                }
                ApplicationType applicationType = null;
                if (node3 != null && node3.hasNonNull("type") || ph.hasHeader("type")) {
                    JsonNode node4 = null;
                    if (node3 != null && node3.hasNonNull("type")) {
                        node4 = node3.get("type");
                    } else {
                        node4 = ph.getHeader("type");
                    }
                    // Uses the same upper-casing rule as tagType, and the header key is again the
                    // bare name type.
                    applicationType = ApplicationType.valueOf(node4.asText().toUpperCase(java.util.Locale.ROOT));
                }
                // Arguments go in the order name, version, type, and any of them may be null here.
                application = new Application(s, version, applicationType);
            } else {
                if (ph.hasType(Application.class, "application")) {
                    application = ph.getType(Application.class, "application");
                } else {
                    application = ph.expandMacro(Application.class, node2);
                }
            }
            // source is built from its two parts even when both are null, so a present source key
            // always gives a non-null ApplicationSource.
            source = new ApplicationSource(userId, application);
        } else {
            if (ph.hasType(ApplicationSource.class, "source")) {
                source = ph.getType(ApplicationSource.class, "source");
            } else {
                // With no source key anywhere, the helper may supply a registered
                // ApplicationSource or expand one from the whole event node, which may itself be
                // null.
                source = ph.expandMacro(ApplicationSource.class, node);
            }
        }
        // A null result from the fallbacks skips the setter, leaving the builder's source field
        // untouched.
        if (source != null) {
            builder.source(source);
        }
        TimeContext timeContext = null;
        if (node != null && node.hasNonNull("timeContext") || ph.hasHeader("timeContext")) {
            JsonNode node2 = null;
            if (node != null && node.hasNonNull("timeContext")) {
                node2 = node.get("timeContext");
            } else {
                node2 = ph.getHeader("timeContext");
            }
            Timestamp timestamp = null;
            if (node2 != null && node2.hasNonNull("timestamp") || ph.hasHeader("timestamp")) {
                JsonNode node3 = null;
                if (node2 != null && node2.hasNonNull("timestamp")) {
                    node3 = node2.get("timestamp");
                } else {
                    node3 = ph.getHeader("timestamp");
                }
                // asLong accepts a number or numeric text, so 1500 and "1500" both give 1500,
                // while other text gives 0.
                long l = node3.asLong();
                timestamp = new Timestamp(l);
            }
            TimeZone timeZone = null;
            if (node2 != null && node2.hasNonNull("tz") || ph.hasHeader("tz")) {
                JsonNode node3 = null;
                if (node2 != null && node2.hasNonNull("tz")) {
                    node3 = node2.get("tz");
                } else {
                    node3 = ph.getHeader("tz");
                }
                // The zone text is wrapped as read; nothing here parses or checks it.
                timeZone = new TimeZone(node3.asText());
            }
            // Either part may be null; a timeContext object with no keys still yields a
            // TimeContext.
            timeContext = new TimeContext(timestamp, timeZone);
        } else {
            if (ph.hasType(TimeContext.class, "timeContext")) {
                timeContext = ph.getType(TimeContext.class, "timeContext");
            } else {
                timeContext = ph.expandMacro(TimeContext.class, node);
            }
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType eventTagType = null;
        if (node != null && node.hasNonNull("tags") || ph.hasHeader("tags")) {
            JsonNode node2 = null;
            if (node != null && node.hasNonNull("tags")) {
                node2 = node.get("tags");
            } else {
                node2 = ph.getHeader("tags");
            }
            // Repeats the application version parsing with node2 as the tags object; the header
            // fallbacks read the same bare keys, so the same headers can feed both versions.
            Version version = null;
            if (node2 != null && node2.hasNonNull("version") || ph.hasHeader("version")) {
                JsonNode node3 = null;
                if (node2 != null && node2.hasNonNull("version")) {
                    node3 = node2.get("version");
                } else {
                    node3 = ph.getHeader("version");
                }
                int i = 0;
                if (node3 != null && node3.hasNonNull("majorVersion") || ph.hasHeader("majorVersion")) {
                    JsonNode node4 = null;
                    if (node3 != null && node3.hasNonNull("majorVersion")) {
                        node4 = node3.get("majorVersion");
                    } else {
                        node4 = ph.getHeader("majorVersion");
                    }
                    i = node4.asInt();
                }
                int i2 = 0;
                if (node3 != null && node3.hasNonNull("minorVersion") || ph.hasHeader("minorVersion")) {
                    JsonNode node4 = null;
                    if (node3 != null && node3.hasNonNull("minorVersion")) {
                        node4 = node3.get("minorVersion");
                    } else {
                        node4 = ph.getHeader("minorVersion");
                    }
                    i2 = node4.asInt();
                }
                int i3 = 0;
                if (node3 != null && node3.hasNonNull("revision") || ph.hasHeader("revision")) {
                    JsonNode node4 = null;
                    if (node3 != null && node3.hasNonNull("revision")) {
                        node4 = node3.get("revision");
                    } else {
                        node4 = ph.getHeader("revision");
                    }
                    i3 = node4.asInt();
                }
                int i4 = 0;
                if (node3 != null && node3.hasNonNull("build") || ph.hasHeader("build")) {
                    JsonNode node4 = null;
                    if (node3 != null && node3.hasNonNull("build")) {
                        node4 = node3.get("build");
                    } else {
                        node4 = ph.getHeader("build");
                    }
                    i4 = node4.asInt();
                }
                VersionTag versionTag = null;
                if (node3 != null && node3.hasNonNull("versionTag") || ph.hasHeader("versionTag")) {
                    JsonNode node4 = null;
                    if (node3 != null && node3.hasNonNull("versionTag")) {
                        node4 = node3.get("versionTag");
                    } else {
                        node4 = ph.getHeader("versionTag");
                    }
                    VersionMeta versionMeta = null;
                    if (node4 != null && node4.hasNonNull("tagType") || ph.hasHeader("tagType")) {
                        JsonNode node5 = null;
                        if (node4 != null && node4.hasNonNull("tagType")) {
                            node5 = node4.get("tagType");
                        } else {
                            node5 = ph.getHeader("tagType");
                        }
                        versionMeta = VersionMeta.valueOf(node5.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int i5 = 0;
                    if (node4 != null && node4.hasNonNull("tagIndex") || ph.hasHeader("tagIndex")) {
                        JsonNode node5 = null;
                        if (node4 != null && node4.hasNonNull("tagIndex")) {
                            node5 = node4.get("tagIndex");
                        } else {
                            node5 = ph.getHeader("tagIndex");
                        }
                        i5 = node5.asInt();
                    }
                    versionTag = new VersionTag(versionMeta, i5);
                } else {
                    if (ph.hasType(VersionTag.class, "versionTag")) {
                        versionTag = ph.getType(VersionTag.class, "versionTag");
                    } else {
                        versionTag = ph.expandMacro(VersionTag.class, node3);
                    }
                }
                version = new Version(i, i2, i3, i4, versionTag);
            } else {
                if (ph.hasType(Version.class, "version")) {
                    version = ph.getType(Version.class, "version");
                } else {
                    // Here the macro is expanded from the tags node rather than from a source or
                    // application node.
                    version = ph.expandMacro(Version.class, node2);
                }
            }
            // deprecated defaults to false; asBoolean gives true for a JSON true or the text
            // "true", and false for most other text.
            boolean b = false;
            if (node2 != null && node2.hasNonNull("deprecated") || ph.hasHeader("deprecated")) {
                JsonNode node3 = null;
                if (node2 != null && node2.hasNonNull("deprecated")) {
                    node3 = node2.get("deprecated");
                } else {
                    node3 = ph.getHeader("deprecated");
                }
                b = node3.asBoolean();
            }
            // priority stays null when absent, unlike the version numbers that default to 0; a
            // present value is wrapped as read, so "3" gives EventPriority(3).
            EventPriority eventPriority = null;
            if (node2 != null && node2.hasNonNull("priority") || ph.hasHeader("priority")) {
                JsonNode node3 = null;
                if (node2 != null && node2.hasNonNull("priority")) {
                    node3 = node2.get("priority");
                } else {
                    node3 = ph.getHeader("priority");
                }
                int i = node3.asInt();
                eventPriority = new EventPriority(i);
            }
            // Arguments go in the order version, deprecated flag, priority.
            eventTagType = new EventTagType(version, b, eventPriority);
        } else {
            if (ph.hasType(EventTagType.class, "tags")) {
                eventTagType = ph.getType(EventTagType.class, "tags");
            } else {
                eventTagType = ph.expandMacro(EventTagType.class, node);
            }
        }
        if (eventTagType != null) {
            builder.tags(eventTagType);
        }
        // Each timing field uses 0 as its not-given marker: the setter runs only for a nonzero
        // value, so "sequenceNumber": 0 is dropped like a missing key, while 42 is passed on.
        long sequenceNumber = 0;
        if (node != null && node.hasNonNull("sequenceNumber") || ph.hasHeader("sequenceNumber")) {
            JsonNode node2 = null;
            if (node != null && node.hasNonNull("sequenceNumber")) {
                node2 = node.get("sequenceNumber");
            } else {
                node2 = ph.getHeader("sequenceNumber");
            }
            sequenceNumber = node2.asLong();
        }
        // Negative values pass this test and reach the builder unchanged.
        if (sequenceNumber != 0L) {
            builder.sequenceNumber(sequenceNumber);
        }
        // Same pattern as sequenceNumber. The six timings are read independently, and nothing here
        // checks that start times precede finish times or that totalTime matches their
        // differences.
        long totalTime = 0;
        if (node != null && node.hasNonNull("totalTime") || ph.hasHeader("totalTime")) {
            JsonNode node2 = null;
            if (node != null && node.hasNonNull("totalTime")) {
                node2 = node.get("totalTime");
            } else {
                node2 = ph.getHeader("totalTime");
            }
            totalTime = node2.asLong();
        }
        if (totalTime != 0L) {
            builder.totalTime(totalTime);
        }
        // Example: "requestStartedTime": "1000" is read as 1000 and set; text that asLong cannot
        // parse becomes 0 and is skipped.
        long requestStartedTime = 0;
        if (node != null && node.hasNonNull("requestStartedTime") || ph.hasHeader("requestStartedTime")) {
            JsonNode node2 = null;
            if (node != null && node.hasNonNull("requestStartedTime")) {
                node2 = node.get("requestStartedTime");
            } else {
                node2 = ph.getHeader("requestStartedTime");
            }
            requestStartedTime = node2.asLong();
        }
        if (requestStartedTime != 0L) {
            builder.requestStartedTime(requestStartedTime);
        }
        // Follows the same read-then-skip-zero rule, with the node value taking precedence over a
        // header of the same name.
        long responseStartedTime = 0;
        if (node != null && node.hasNonNull("responseStartedTime") || ph.hasHeader("responseStartedTime")) {
            JsonNode node2 = null;
            if (node != null && node.hasNonNull("responseStartedTime")) {
                node2 = node.get("responseStartedTime");
            } else {
                node2 = ph.getHeader("responseStartedTime");
            }
            responseStartedTime = node2.asLong();
        }
        if (responseStartedTime != 0L) {
            builder.responseStartedTime(responseStartedTime);
        }
        // The parse start and finish times are separate keys; either may be set without the other.
        long responseParseStartedTime = 0;
        if (node != null && node.hasNonNull("responseParseStartedTime") || ph.hasHeader("responseParseStartedTime")) {
            JsonNode node2 = null;
            if (node != null && node.hasNonNull("responseParseStartedTime")) {
                node2 = node.get("responseParseStartedTime");
            } else {
                node2 = ph.getHeader("responseParseStartedTime");
            }
            responseParseStartedTime = node2.asLong();
        }
        if (responseParseStartedTime != 0L) {
            builder.responseParseStartedTime(responseParseStartedTime);
        }
        long responseParseFinishedTime = 0;
        if (node != null && node.hasNonNull("responseParseFinishedTime") || ph.hasHeader("responseParseFinishedTime")) {
            JsonNode node2 = null;
            if (node != null && node.hasNonNull("responseParseFinishedTime")) {
                node2 = node.get("responseParseFinishedTime");
            } else {
                node2 = ph.getHeader("responseParseFinishedTime");
            }
            responseParseFinishedTime = node2.asLong();
        }
        if (responseParseFinishedTime != 0L) {
            builder.responseParseFinishedTime(responseParseFinishedTime);
        }
        // Last of the timings; like the others, a header named responseFinishedTime fills it when
        // the node lacks the key.
        long responseFinishedTime = 0;
        if (node != null && node.hasNonNull("responseFinishedTime") || ph.hasHeader("responseFinishedTime")) {
            JsonNode node2 = null;
            if (node != null && node.hasNonNull("responseFinishedTime")) {
                node2 = node.get("responseFinishedTime");
            } else {
                node2 = ph.getHeader("responseFinishedTime");
            }
            responseFinishedTime = node2.asLong();
        }
        if (responseFinishedTime != 0L) {
            builder.responseFinishedTime(responseFinishedTime);
        }
        // connection stays null, and its setter is skipped, when neither the node nor a header
        // carries the key.
        NetworkConnectionType connection = null;
        if (node != null && node.hasNonNull("connection") || ph.hasHeader("connection")) {
            JsonNode node2 = null;
            if (node != null && node.hasNonNull("connection")) {
                node2 = node.get("connection");
            } else {
                node2 = ph.getHeader("connection");
            }
            // Upper-cased with Locale.ROOT before the constant lookup, as with tagType and type.
            connection = NetworkConnectionType.valueOf(node2.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (connection != null) {
            builder.connection(connection);
        }
        RequestState state = null;
        if (node != null && node.hasNonNull("state") || ph.hasHeader("state")) {
            JsonNode node2 = null;
            if (node != null && node.hasNonNull("state")) {
                node2 = node.get("state");
            } else {
                node2 = ph.getHeader("state");
            }
            // Same upper-casing rule for the request state name.
            state = RequestState.valueOf(node2.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (state != null) {
            builder.state(state);
        }

        // build runs with whatever subset of setters was called; fields never set keep the
        // builder's own values.
        return builder.build();
    }
}
