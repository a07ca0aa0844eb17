/*
 * Turns one JSON node into a font-scale user event and returns it as a BaseEvent. Each field is
 * read from the node when it is present and non-null; otherwise a helper header with the same key
 * is used. For composite values a type registered in the helper comes next, and macro expansion of
 * the parent node comes last. Leaf values with no source fall back to null, zero or false. Every
 * resolved part is passed to a single builder, which is built at the end, so the helper is the
 * only state shared across the lookups.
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserDeviceFontScale$Builder;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state of its own; all context that persists between calls lives in the ParsingHelper
 * passed in.
 */
public class UserDeviceFontScaleJsonDeser2 {
    /**
     * The node may be null, in which case every field comes from helper headers, registered types
     * or macros. Enum lookups can throw when text matches no constant.
     */
    public static BaseEvent parseUserDeviceFontScale(JsonNode node, ParsingHelper helper) {
        // Collects the fields resolved below; only values that are non-null, or non-zero for
        // primitives, are set on it.
        final UserDeviceFontScale$Builder builder = new UserDeviceFontScale$Builder();
        final ApplicationSource source;
        // Because && binds tighter than ||, this reads as (node has a non-null "source") or
        // (helper has a "source" header), so a header can stand in for a missing or JSON-null
        // field.
        if (node != null && node.hasNonNull("source") || helper.hasHeader("source")) {
            // The node's own field wins over the header; the header is read only when the node is
            // null or lacks the key.
            final JsonNode n = (node != null && node.hasNonNull("source")) ? node.get("source") : helper.getHeader("source");
            final UserId sender;
            // Sender ids are resolved the same way one level down, with n as the parent node; n
            // may itself be a header node.
            if (n != null && n.hasNonNull("sender") || helper.hasHeader("sender")) {
                final JsonNode s = (n != null && n.hasNonNull("sender")) ? n.get("sender") : helper.getHeader("sender");
                final UniversalUserId uuid;
                // Header keys are bare leaf names, so a "uuid" header fills the sender's uuid no
                // matter where it sits in the tree.
                if (s != null && s.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                    final JsonNode u = (s != null && s.hasNonNull("uuid")) ? s.get("uuid") : helper.getHeader("uuid");
                    // asText turns any scalar into text, so a numeric uuid such as 42 becomes the
                    // string "42".
                    uuid = new UniversalUserId(u.asText());
                } else {
                    uuid = null;
                }
                final YandexUserId yuid;
                if (s != null && s.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                    final JsonNode u = (s != null && s.hasNonNull("yuid")) ? s.get("yuid") : helper.getHeader("yuid");
                    yuid = new YandexUserId(u.asText());
                } else {
                    yuid = null;
                }
                final PlatformId pid;
                if (s != null && s.hasNonNull("pid") || helper.hasHeader("pid")) {
                    final JsonNode u = (s != null && s.hasNonNull("pid")) ? s.get("pid") : helper.getHeader("pid");
                    pid = new PlatformId(u.asText());
                } else {
                    pid = null;
                }
                final DeviceId did;
                if (s != null && s.hasNonNull("did") || helper.hasHeader("did")) {
                    final JsonNode u = (s != null && s.hasNonNull("did")) ? s.get("did") : helper.getHeader("did");
                    did = new DeviceId(u.asText());
                } else {
                    did = null;
                }
                final FlashId fuid;
                if (s != null && s.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                    final JsonNode u = (s != null && s.hasNonNull("fuid")) ? s.get("fuid") : helper.getHeader("fuid");
                    fuid = new FlashId(u.asText());
                } else {
                    fuid = null;
                }
                final PlatformId2 pid2;
                if (s != null && s.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                    final JsonNode u = (s != null && s.hasNonNull("pid2")) ? s.get("pid2") : helper.getHeader("pid2");
                    pid2 = new PlatformId2(u.asText());
                } else {
                    pid2 = null;
                }
                // Any id that was found neither in the node nor in headers is passed as null, so a
                // sender may carry only some of its ids.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else if (helper.hasType(UserId.class, "sender")) {
                sender = helper.getType(UserId.class, "sender");
            } else {
                // Last resort: the macro is expanded against the enclosing source node, which may
                // be null here.
                sender = helper.expandMacro(UserId.class, n);
            }
            final Application application;
            // Application is resolved after the sender, from the same source node n, with the same
            // three-step precedence.
            if (n != null && n.hasNonNull("application") || helper.hasHeader("application")) {
                final JsonNode a = (n != null && n.hasNonNull("application")) ? n.get("application") : helper.getHeader("application");
                final String name;
                // The "name" header key is generic, so it supplies the application name whenever
                // the application node lacks one.
                if (a != null && a.hasNonNull("name") || helper.hasHeader("name")) {
                    final JsonNode t = (a != null && a.hasNonNull("name")) ? a.get("name") : helper.getHeader("name");
                    name = t.asText();
                } else {
                    name = null;
                }
                final Version version;
                // This "version" header key is also consulted for tags.version further down, so
                // one header feeds both places.
                if (a != null && a.hasNonNull("version") || helper.hasHeader("version")) {
                    final JsonNode v = (a != null && a.hasNonNull("version")) ? a.get("version") : helper.getHeader("version");
                    final int majorVersion;
                    // Missing version parts default to 0; asInt also yields 0 for text it cannot
                    // parse, so "3" gives 3 but "abc" gives 0.
                    if (v != null && v.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                        final JsonNode m = (v != null && v.hasNonNull("majorVersion")) ? v.get("majorVersion") : helper.getHeader("majorVersion");
                        majorVersion = m.asInt();
                    } else {
                        majorVersion = 0;
                    }
                    final int minorVersion;
                    if (v != null && v.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                        final JsonNode m = (v != null && v.hasNonNull("minorVersion")) ? v.get("minorVersion") : helper.getHeader("minorVersion");
                        minorVersion = m.asInt();
                    } else {
                        minorVersion = 0;
                    }
                    final int revision;
                    if (v != null && v.hasNonNull("revision") || helper.hasHeader("revision")) {
                        final JsonNode m = (v != null && v.hasNonNull("revision")) ? v.get("revision") : helper.getHeader("revision");
                        revision = m.asInt();
                    } else {
                        revision = 0;
                    }
                    final int build;
                    if (v != null && v.hasNonNull("build") || helper.hasHeader("build")) {
                        final JsonNode m = (v != null && v.hasNonNull("build")) ? v.get("build") : helper.getHeader("build");
                        build = m.asInt();
                    } else {
                        build = 0;
                    }
                    final VersionTag versionTag;
                    // The version tag nests one more level: its tagType and tagIndex are read from
                    // t, with headers as fallback.
                    if (v != null && v.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                        final JsonNode t = (v != null && v.hasNonNull("versionTag")) ? v.get("versionTag") : helper.getHeader("versionTag");
                        final VersionMeta tagType;
                        if (t != null && t.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                            final JsonNode e = (t != null && t.hasNonNull("tagType")) ? t.get("tagType") : helper.getHeader("tagType");
                            // Text is upper-cased with Locale.ROOT so that valueOf matches the
                            // constant regardless of the default locale. Text naming no constant
                            // makes valueOf throw IllegalArgumentException, which ends the whole
                            // parse.
                            tagType = VersionMeta.valueOf(e.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            tagType = null;
                        }
                        final int tagIndex;
                        if (t != null && t.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                            final JsonNode m = (t != null && t.hasNonNull("tagIndex")) ? t.get("tagIndex") : helper.getHeader("tagIndex");
                            tagIndex = m.asInt();
                        } else {
                            tagIndex = 0;
                        }
                        // A tag with neither field present still yields a VersionTag with a null
                        // type and index 0.
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // The macro is expanded against the version node v, the tag's parent.
                        versionTag = helper.expandMacro(VersionTag.class, v);
                    }
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else if (helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    // Here the parent passed to the macro is the application node a.
                    version = helper.expandMacro(Version.class, a);
                }
                final ApplicationType type;
                if (a != null && a.hasNonNull("type") || helper.hasHeader("type")) {
                    final JsonNode t = (a != null && a.hasNonNull("type")) ? a.get("type") : helper.getHeader("type");
                    // Same upper-casing rule as the tag type: "x" becomes "X" before the
                    // ApplicationType lookup.
                    type = ApplicationType.valueOf(t.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    type = null;
                }
                // Name and type may be null and version may be whatever the helper returned; no
                // field is required.
                application = new Application(name, version, type);
            } else if (helper.hasType(Application.class, "application")) {
                application = helper.getType(Application.class, "application");
            } else {
                // Expanded against the source node n, since the application lives under source.
                application = helper.expandMacro(Application.class, n);
            }
            // The sender and application are paired here even if either one resolved to null.
            source = new ApplicationSource(sender, application);
        } else if (helper.hasType(ApplicationSource.class, "source")) {
            source = helper.getType(ApplicationSource.class, "source");
        } else {
            source = helper.expandMacro(ApplicationSource.class, node);
        }
        // A source left null by the helper is not set on the builder, so the builder keeps
        // whatever default it has.
        if (source != null) {
            builder.source(source);
        }
        TimeContext timeContext;
        // The time context is read at the top level, with the same node, header, type and macro
        // order as source.
        if (node != null && node.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            final JsonNode t = (node != null && node.hasNonNull("timeContext")) ? node.get("timeContext") : helper.getHeader("timeContext");
            final Timestamp timestamp;
            if (t != null && t.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                final JsonNode m = (t != null && t.hasNonNull("timestamp")) ? t.get("timestamp") : helper.getHeader("timestamp");
                // asLong reads the timestamp as a 64-bit number; a textual "1000" gives 1000, and
                // unparsable text gives 0.
                timestamp = new Timestamp(m.asLong());
            } else {
                timestamp = null;
            }
            final TimeZone tz;
            if (t != null && t.hasNonNull("tz") || helper.hasHeader("tz")) {
                final JsonNode x = (t != null && t.hasNonNull("tz")) ? t.get("tz") : helper.getHeader("tz");
                // The zone is kept as plain text; no parsing or validation happens here.
                tz = new TimeZone(x.asText());
            } else {
                tz = null;
            }
            // A TimeContext is built even when both timestamp and tz are null.
            timeContext = new TimeContext(timestamp, tz);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            // Expanded against the top-level node, which may be null.
            timeContext = helper.expandMacro(TimeContext.class, node);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType tags;
        // Tags repeat the version parsing used for the application. The same header keys apply, so
        // a "majorVersion" header fills both versions when the nodes lack it.
        if (node != null && node.hasNonNull("tags") || helper.hasHeader("tags")) {
            final JsonNode t = (node != null && node.hasNonNull("tags")) ? node.get("tags") : helper.getHeader("tags");
            final Version version;
            if (t != null && t.hasNonNull("version") || helper.hasHeader("version")) {
                final JsonNode v = (t != null && t.hasNonNull("version")) ? t.get("version") : helper.getHeader("version");
                final int majorVersion;
                if (v != null && v.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                    final JsonNode m = (v != null && v.hasNonNull("majorVersion")) ? v.get("majorVersion") : helper.getHeader("majorVersion");
                    majorVersion = m.asInt();
                } else {
                    majorVersion = 0;
                }
                final int minorVersion;
                if (v != null && v.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                    final JsonNode m = (v != null && v.hasNonNull("minorVersion")) ? v.get("minorVersion") : helper.getHeader("minorVersion");
                    minorVersion = m.asInt();
                } else {
                    minorVersion = 0;
                }
                final int revision;
                if (v != null && v.hasNonNull("revision") || helper.hasHeader("revision")) {
                    final JsonNode m = (v != null && v.hasNonNull("revision")) ? v.get("revision") : helper.getHeader("revision");
                    revision = m.asInt();
                } else {
                    revision = 0;
                }
                final int build;
                if (v != null && v.hasNonNull("build") || helper.hasHeader("build")) {
                    final JsonNode m = (v != null && v.hasNonNull("build")) ? v.get("build") : helper.getHeader("build");
                    build = m.asInt();
                } else {
                    build = 0;
                }
                final VersionTag versionTag;
                if (v != null && v.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    // The tag node is named x here only because t already holds the tags node.
                    final JsonNode x = (v != null && v.hasNonNull("versionTag")) ? v.get("versionTag") : helper.getHeader("versionTag");
                    final VersionMeta tagType;
                    if (x != null && x.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                        final JsonNode i = (x != null && x.hasNonNull("tagType")) ? x.get("tagType") : helper.getHeader("tagType");
                        // Same Locale.ROOT upper-casing and exception behaviour as the
                        // application's tag type.
                        tagType = VersionMeta.valueOf(i.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }
                    final int tagIndex;
                    if (x != null && x.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                        final JsonNode i = (x != null && x.hasNonNull("tagIndex")) ? x.get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex = i.asInt();
                    } else {
                        tagIndex = 0;
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    versionTag = helper.expandMacro(VersionTag.class, v);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else {
                // Expanded against the tags node t rather than the application node.
                version = helper.expandMacro(Version.class, t);
            }
            final boolean deprecated;
            // A missing flag defaults to false; asBoolean reads true only from a boolean true, a
            // non-zero number or the text "true".
            if (t != null && t.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
                final JsonNode b = (t != null && t.hasNonNull("deprecated")) ? t.get("deprecated") : helper.getHeader("deprecated");
                deprecated = b.asBoolean();
            } else {
                deprecated = false;
            }
            final EventPriority priority;
            if (t != null && t.hasNonNull("priority") || helper.hasHeader("priority")) {
                final JsonNode p = (t != null && t.hasNonNull("priority")) ? t.get("priority") : helper.getHeader("priority");
                // Priority is taken as an int, so 2.7 becomes 2 and non-numeric text becomes 0. It
                // stays null only when no node field or header exists.
                priority = new EventPriority(p.asInt());
            } else {
                priority = null;
            }
            // Version, flag and priority are combined even if some of them are null or default.
            tags = new EventTagType(version, deprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            tags = helper.getType(EventTagType.class, "tags");
        } else {
            // Expanded against the top-level node, like timeContext.
            tags = helper.expandMacro(EventTagType.class, node);
        }
        if (tags != null) {
            builder.tags(tags);
        }
        final long sequenceNumber;
        // Absent values become 0, the same value this code uses to mean unset.
        if (node != null && node.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            final JsonNode m = (node != null && node.hasNonNull("sequenceNumber")) ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            sequenceNumber = m.asLong();
        } else {
            sequenceNumber = 0;
        }
        // An explicit sequenceNumber of 0 cannot be told apart from a missing one, so it is never
        // passed to the builder.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        final float fontScale;
        if (node != null && node.hasNonNull("fontScale") || helper.hasHeader("fontScale")) {
            final JsonNode f = (node != null && node.hasNonNull("fontScale")) ? node.get("fontScale") : helper.getHeader("fontScale");
            // The value is read as a double and narrowed, so a textual "1.15" parses to 1.15 and
            // becomes the nearest float.
            fontScale = (float) f.asDouble();
        } else {
            fontScale = 0;
        }
        // As with sequenceNumber, a scale of exactly 0 counts as unset and is skipped, leaving the
        // builder's own default.
        if (fontScale != 0) {
            builder.fontScale(fontScale);
        }
        // Returns the built event; any checks on missing required fields happen inside the
        // builder, not here.
        return builder.build();
    }
}
