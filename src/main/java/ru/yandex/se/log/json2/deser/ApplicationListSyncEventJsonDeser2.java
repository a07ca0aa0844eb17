/*
 * Builds an ApplicationListSyncEvent from a Jackson JSON tree, filling five parts in turn: source,
 * timeContext, tags, sequenceNumber and application. Each field comes from the JSON object when
 * its key is present and non-null, and otherwise from a ParsingHelper header with the same leaf
 * name, so one header can supply a field wherever it sits in the tree. A nested object that
 * neither the JSON nor the headers supply is requested from the helper as a preset type, and
 * failing that is built by the helper's macro expansion from the enclosing node. Scalars missing
 * everywhere become null, 0 or false. A part whose final value is null is not set on the builder.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationListSyncEvent;
import ru.yandex.se.log.ApplicationListSyncEvent$Builder;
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
 * Has no fields and only one static method, so nothing is kept between calls, and all per-call
 * context arrives through the helper argument.
 */
public class ApplicationListSyncEventJsonDeser2 {

    /**
     * rootNode may be null, because every lookup checks it first; in that case every value must
     * come from the helper's headers, preset types or macros. Exceptions thrown by the enum
     * lookups are not caught here and reach the caller.
     */
    public static BaseEvent parseApplicationListSyncEvent(JsonNode rootNode, ParsingHelper helper) {
        // A new builder is made for each call, and each block below sets at most one of its
        // properties.
        ApplicationListSyncEvent$Builder builder = new ApplicationListSyncEvent$Builder();
        {
            SysSource message;
            // JSON comes first and the header second, by name alone, so a "source" header is used
            // only when the JSON has no non-null source and is never merged with it.
            if ((rootNode != null && rootNode.hasNonNull("source")) || helper.hasHeader("source")) {
                JsonNode node = ((rootNode != null) && rootNode.hasNonNull("source"))? rootNode.get("source") : helper.getHeader("source");
                UserId value;
                // Each child of source follows the same rule against node; the node != null guards
                // let these lookups fall through to headers if the header lookup above yields
                // null.
                if ((node != null && node.hasNonNull("sender")) || helper.hasHeader("sender")) {
                    JsonNode node2 = ((node != null) && node.hasNonNull("sender"))? node.get("sender") : helper.getHeader("sender");
                    UniversalUserId uuid;
                    if ((node2 != null && node2.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                        JsonNode node3 = ((node2 != null) && node2.hasNonNull("uuid"))? node2.get("uuid") : helper.getHeader("uuid");
                        // asText turns any scalar into text, so a numeric uuid 123 becomes "123",
                        // while an object or array node gives an empty string rather than an
                        // error.
                        String value2 = node3.asText();
                        uuid = new UniversalUserId(value2);
                    } else {
                        uuid = null;
                    }
                    YandexUserId yuid;
                    if ((node2 != null && node2.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                        JsonNode node3 = ((node2 != null) && node2.hasNonNull("yuid"))? node2.get("yuid") : helper.getHeader("yuid");
                        String value2 = node3.asText();
                        yuid = new YandexUserId(value2);
                    } else {
                        yuid = null;
                    }
                    PlatformId pid;
                    if ((node2 != null && node2.hasNonNull("pid")) || helper.hasHeader("pid")) {
                        JsonNode node3 = ((node2 != null) && node2.hasNonNull("pid"))? node2.get("pid") : helper.getHeader("pid");
                        String value2 = node3.asText();
                        pid = new PlatformId(value2);
                    } else {
                        pid = null;
                    }
                    DeviceId did;
                    if ((node2 != null && node2.hasNonNull("did")) || helper.hasHeader("did")) {
                        JsonNode node3 = ((node2 != null) && node2.hasNonNull("did"))? node2.get("did") : helper.getHeader("did");
                        String value2 = node3.asText();
                        did = new DeviceId(value2);
                    } else {
                        did = null;
                    }
                    FlashId fuid;
                    if ((node2 != null && node2.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                        JsonNode node3 = ((node2 != null) && node2.hasNonNull("fuid"))? node2.get("fuid") : helper.getHeader("fuid");
                        String value2 = node3.asText();
                        fuid = new FlashId(value2);
                    } else {
                        fuid = null;
                    }
                    PlatformId2 pid2;
                    if ((node2 != null && node2.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                        JsonNode node3 = ((node2 != null) && node2.hasNonNull("pid2"))? node2.get("pid2") : helper.getHeader("pid2");
                        String value2 = node3.asText();
                        pid2 = new PlatformId2(value2);
                    } else {
                        pid2 = null;
                    }
                    // A UserId is built whenever sender is present, even when all six ids are
                    // missing, in which case every argument is null.
                    value = new UserId(uuid, yuid, pid, did, fuid, pid2);
                } else {
                    // Without a sender, a preset UserId from the helper wins; otherwise the macro
                    // is expanded against the source node, which may itself be the header value.
                    value = helper.hasType(UserId.class, "sender") ? helper.getType(UserId.class, "sender") : helper.expandMacro(UserId.class, node);
                }
                message = new SysSource(value);
            } else {
                // For top-level parts the macro receives rootNode itself, which may be null.
                message = helper.hasType(SysSource.class, "source") ? helper.getType(SysSource.class, "source") : helper.expandMacro(SysSource.class, rootNode);
            }
            // getType or expandMacro may yield null, and then source is left unset.
            if (message != null) {
                builder.source(message);
            }
        }
        {
            TimeContext message;
            if ((rootNode != null && rootNode.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
                JsonNode node = ((rootNode != null) && rootNode.hasNonNull("timeContext"))? rootNode.get("timeContext") : helper.getHeader("timeContext");
                Timestamp ts;
                if ((node != null && node.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                    JsonNode node2 = ((node != null) && node.hasNonNull("timestamp"))? node.get("timestamp") : helper.getHeader("timestamp");
                    // asLong gives 0 for non-numeric text or containers, so a bad timestamp
                    // becomes Timestamp(0) instead of null; only a missing one yields null.
                    long value = node2.asLong();
                    ts = new Timestamp(value);
                } else {
                    ts = null;
                }
                TimeZone value;
                if ((node != null && node.hasNonNull("tz")) || helper.hasHeader("tz")) {
                    JsonNode node2 = ((node != null) && node.hasNonNull("tz"))? node.get("tz") : helper.getHeader("tz");
                    String value2 = node2.asText();
                    value = new TimeZone(value2);
                } else {
                    value = null;
                }
                // The TimeContext is still created when both the timestamp and the zone are null.
                message = new TimeContext(ts, value);
            } else {
                // Preset types are keyed by class plus the JSON key, here (TimeContext.class,
                // "timeContext").
                message = helper.hasType(TimeContext.class, "timeContext") ? helper.getType(TimeContext.class, "timeContext") : helper.expandMacro(TimeContext.class, rootNode);
            }
            if (message != null) {
                builder.timeContext(message);
            }
        }
        {
            EventTagType message;
            if ((rootNode != null && rootNode.hasNonNull("tags")) || helper.hasHeader("tags")) {
                JsonNode node = ((rootNode != null) && rootNode.hasNonNull("tags"))? rootNode.get("tags") : helper.getHeader("tags");
                Version value;
                // Headers are matched by leaf name only, so a "version" header also fills
                // application.version below whenever the JSON lacks either.
                if ((node != null && node.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode node2 = ((node != null) && node.hasNonNull("version"))? node.get("version") : helper.getHeader("version");
                    int majorVersion;
                    // asInt parses numeric text, so "3" gives 3, and it gives 0 for unparsable
                    // text, the same as a missing key. For example {"majorVersion":2,"build":7}
                    // yields Version(2, 0, 0, 7, tag).
                    if ((node2 != null && node2.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode node3 =  ((node2 != null) && node2.hasNonNull("majorVersion"))? node2.get("majorVersion") : helper.getHeader("majorVersion");
                        majorVersion = node3.asInt();
                    } else {
                        majorVersion = 0;
                    }
                    int minorVersion;
                    if ((node2 != null && node2.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode node3 =  ((node2 != null) && node2.hasNonNull("minorVersion"))? node2.get("minorVersion") : helper.getHeader("minorVersion");
                        minorVersion = node3.asInt();
                    } else {
                        minorVersion = 0;
                    }
                    int revision;
                    if ((node2 != null && node2.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode node3 =  ((node2 != null) && node2.hasNonNull("revision"))? node2.get("revision") : helper.getHeader("revision");
                        revision = node3.asInt();
                    } else {
                        revision = 0;
                    }
                    int build;
                    if ((node2 != null && node2.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode node3 =  ((node2 != null) && node2.hasNonNull("build"))? node2.get("build") : helper.getHeader("build");
                        build = node3.asInt();
                    } else {
                        build = 0;
                    }
                    VersionTag versionTag;
                    // versionTag is the only child of version that can fall back to a preset type
                    // or macro; the four numbers cannot.
                    if ((node2 != null && node2.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode node3 = ((node2 != null) && node2.hasNonNull("versionTag"))? node2.get("versionTag") : helper.getHeader("versionTag");
                        VersionMeta tagType;
                        if ((node3 != null && node3.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode node4 = ((node3 != null) && node3.hasNonNull("tagType"))? node3.get("tagType") : helper.getHeader("tagType");
                            String value3 = node4.asText();
                            // The enum is looked up by its upper-cased text, so "beta" and "BETA"
                            // both match. An unknown name makes valueOf throw
                            // IllegalArgumentException, and that aborts the whole event, unlike
                            // most bad values here, which fall back to 0 or an empty string.
                            // toUpperCase uses the root locale.
                            tagType = VersionMeta.valueOf(value3.toUpperCase(java.util.Locale.ROOT));
                        } else {
                            // A versionTag without a tagType keeps a null type but still becomes a
                            // VersionTag, with tagIndex defaulting to 0.
                            tagType = null;
                        }
                        int tagIndex;
                        if ((node3 != null && node3.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode node4 =  ((node3 != null) && node3.hasNonNull("tagIndex"))? node3.get("tagIndex") : helper.getHeader("tagIndex");
                            tagIndex = node4.asInt();
                        } else {
                            tagIndex = 0;
                        }
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else {
                        // Here the macro expands against the version node, not the root.
                        versionTag = helper.hasType(VersionTag.class, "versionTag") ? helper.getType(VersionTag.class, "versionTag") : helper.expandMacro(VersionTag.class, node2);
                    }
                    value = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    value = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version") : helper.expandMacro(Version.class, node);
                }
                boolean deprecated;
                if ((node != null && node.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                    JsonNode node2 =  ((node != null) && node.hasNonNull("deprecated"))? node.get("deprecated") : helper.getHeader("deprecated");
                    // asBoolean is true for JSON true, for the exact text "true" and for non-zero
                    // numbers; anything else counts as false, the same as a missing key.
                    deprecated = node2.asBoolean();
                } else {
                    deprecated = false;
                }
                EventPriority priority;
                if ((node != null && node.hasNonNull("priority")) || helper.hasHeader("priority")) {
                    JsonNode node2 = ((node != null) && node.hasNonNull("priority"))? node.get("priority") : helper.getHeader("priority");
                    // Unlike the version numbers, a missing priority stays null rather than 0, but
                    // a present unparsable one becomes EventPriority(0).
                    int valueInt = node2.asInt();
                    priority = new EventPriority(valueInt);
                } else {
                    priority = null;
                }
                // Version and priority may be null here; deprecated is always a definite boolean.
                message = new EventTagType(value, deprecated, priority);
            } else {
                message = helper.hasType(EventTagType.class, "tags") ? helper.getType(EventTagType.class, "tags") : helper.expandMacro(EventTagType.class, rootNode);
            }
            if (message != null) {
                builder.tags(message);
            }
        }
        {
            long seqNum;
            // The sequence number has no preset-type or macro fallback, because it is a plain
            // long.
            if ((rootNode != null && rootNode.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
                JsonNode node = ((rootNode != null) && rootNode.hasNonNull("sequenceNumber"))? rootNode.get("sequenceNumber") : helper.getHeader("sequenceNumber");
                seqNum = node.asLong();
            } else {
                seqNum = 0;
            }
            // Zero doubles as absent: a missing key, an explicit 0 and unparsable text all leave
            // the sequence number unset, while negative values are passed on. For example "42"
            // sets 42 and "abc" sets nothing.
            if (seqNum != 0) {
                builder.sequenceNumber(seqNum);
            }
        }
        {
            Application message;
            if ((rootNode != null && rootNode.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode node = ((rootNode != null) && rootNode.hasNonNull("application"))? rootNode.get("application") : helper.getHeader("application");
                String name;
                if ((node != null && node.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode node2 = ((node != null) && node.hasNonNull("name"))? node.get("name") : helper.getHeader("name");
                    // name stays a plain String: it is null when missing, an empty string when
                    // given an object, and it is also filled by any header called "name".
                    name = node2.asText();
                } else {
                    name = null;
                }
                Version value;
                // This repeats the version parsing under tags, so a change to one block should
                // match the other, and the shared header names apply to both.
                if ((node != null && node.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode node2 = ((node != null) && node.hasNonNull("version"))? node.get("version") : helper.getHeader("version");
                    int majorVersion;
                    if ((node2 != null && node2.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode node3 =  ((node2 != null) && node2.hasNonNull("majorVersion"))? node2.get("majorVersion") : helper.getHeader("majorVersion");
                        majorVersion = node3.asInt();
                    } else {
                        majorVersion = 0;
                    }
                    int minorVersion;
                    if ((node2 != null && node2.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode node3 =  ((node2 != null) && node2.hasNonNull("minorVersion"))? node2.get("minorVersion") : helper.getHeader("minorVersion");
                        minorVersion = node3.asInt();
                    } else {
                        minorVersion = 0;
                    }
                    int revision;
                    if ((node2 != null && node2.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode node3 =  ((node2 != null) && node2.hasNonNull("revision"))? node2.get("revision") : helper.getHeader("revision");
                        revision = node3.asInt();
                    } else {
                        revision = 0;
                    }
                    int build;
                    if ((node2 != null && node2.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode node3 =  ((node2 != null) && node2.hasNonNull("build"))? node2.get("build") : helper.getHeader("build");
                        build = node3.asInt();
                    } else {
                        build = 0;
                    }
                    VersionTag versionTag;
                    if ((node2 != null && node2.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode node3 = ((node2 != null) && node2.hasNonNull("versionTag"))? node2.get("versionTag") : helper.getHeader("versionTag");
                        VersionMeta tagType;
                        if ((node3 != null && node3.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode node4 = ((node3 != null) && node3.hasNonNull("tagType"))? node3.get("tagType") : helper.getHeader("tagType");
                            String value3 = node4.asText();
                            tagType = VersionMeta.valueOf(value3.toUpperCase(java.util.Locale.ROOT));
                        } else {
                            tagType = null;
                        }
                        int tagIndex;
                        if ((node3 != null && node3.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode node4 =  ((node3 != null) && node3.hasNonNull("tagIndex"))? node3.get("tagIndex") : helper.getHeader("tagIndex");
                            tagIndex = node4.asInt();
                        } else {
                            tagIndex = 0;
                        }
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else {
                        versionTag = helper.hasType(VersionTag.class, "versionTag") ? helper.getType(VersionTag.class, "versionTag") : helper.expandMacro(VersionTag.class, node2);
                    }
                    value = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    value = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version") : helper.expandMacro(Version.class, node);
                }
                ApplicationType type;
                if ((node != null && node.hasNonNull("type")) || helper.hasHeader("type")) {
                    JsonNode node2 = ((node != null) && node.hasNonNull("type"))? node.get("type") : helper.getHeader("type");
                    String value2 = node2.asText();
                    // This is the same upper-case enum lookup as tagType above, so an unknown type
                    // string aborts the whole event.
                    type = ApplicationType.valueOf(value2.toUpperCase(java.util.Locale.ROOT));
                } else {
                    type = null;
                }
                message = new Application(name, value, type);
            } else {
                // The helper's preset or macro Application is used only when neither the JSON nor
                // a header provides "application".
                message = helper.hasType(Application.class, "application") ? helper.getType(Application.class, "application") : helper.expandMacro(Application.class, rootNode);
            }
            if (message != null) {
                builder.application(message);
            }
        }
        // Parts left unset above are never passed to the builder, and build() alone decides how it
        // treats them.
        return builder.build();
    }
}
