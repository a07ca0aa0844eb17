/*
 * Builds a LockScreenNotificationOpenSecuritySettingsEvent from a JSON tree, reading the nested
 * source (sender and application), timeContext, tags, sequenceNumber and accepted values. Every
 * value is looked up the same way: first as a non-null field of the current JSON object, then as a
 * helper header with the same leaf name. For a composite value, two further fallbacks follow: a
 * value registered on the helper by type and name, then helper.expandMacro applied to the parent
 * node. The ParsingHelper is the only state shared across these lookups. The results are passed to
 * the event builder, and build() is called last.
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
import ru.yandex.se.log.LockScreenNotificationOpenSecuritySettingsEvent$Builder;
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
import ru.yandex.se.log.YandexUserId;

/**
 * Holds a single static entry point and no state, so the parse method can be called from any code
 * that has a ParsingHelper.
 */
public class LockScreenNotificationOpenSecuritySettingsEventJsonDeser2 {

    /**
     * node may be null, in which case every value comes from helper headers, registered types or
     * macro expansion. The parse aborts with IllegalArgumentException when a version tag type or
     * application type does not match its enum.
     */
    public static BaseEvent parseLockScreenNotificationOpenSecuritySettingsEvent(JsonNode node, ParsingHelper helper) {
        // A fresh builder per call, so repeated parses never share partially filled events.
        LockScreenNotificationOpenSecuritySettingsEvent$Builder builder = new LockScreenNotificationOpenSecuritySettingsEvent$Builder();

        UiSource source;
        // hasNonNull treats an explicit JSON null the same as a missing field. For example,
        // {"source":null} falls through to the "source" header.
        if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
            // The JSON field takes precedence over the header; the header is read only when the
            // field is absent or null.
            JsonNode sourceNode = node != null && node.hasNonNull("source") ? node.get("source") : helper.getHeader("source");
            UserId sender;
            // Header names are leaf names, not paths. A "sender" header is used whenever the
            // source object lacks a sender, even if the source itself came from JSON.
            if ((sourceNode != null && sourceNode.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode senderNode = sourceNode != null && sourceNode.hasNonNull("sender") ? sourceNode.get("sender") : helper.getHeader("sender");
                // Each id stays null when neither the sender object nor a header of the same name
                // provides it. A sender built here can therefore hold all six ids as null.
                UniversalUserId uuid = null;
                if ((senderNode != null && senderNode.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode value = senderNode != null && senderNode.hasNonNull("uuid") ? senderNode.get("uuid") : helper.getHeader("uuid");
                    // asText gives the textual form of the node, so a numeric uuid such as 42
                    // becomes the string "42".
                    uuid = new UniversalUserId(value.asText());
                }
                YandexUserId yuid = null;
                if ((senderNode != null && senderNode.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode value = senderNode != null && senderNode.hasNonNull("yuid") ? senderNode.get("yuid") : helper.getHeader("yuid");
                    yuid = new YandexUserId(value.asText());
                }
                PlatformId pid = null;
                if ((senderNode != null && senderNode.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode value = senderNode != null && senderNode.hasNonNull("pid") ? senderNode.get("pid") : helper.getHeader("pid");
                    pid = new PlatformId(value.asText());
                }
                DeviceId did = null;
                if ((senderNode != null && senderNode.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode value = senderNode != null && senderNode.hasNonNull("did") ? senderNode.get("did") : helper.getHeader("did");
                    did = new DeviceId(value.asText());
                }
                FlashId fuid = null;
                if ((senderNode != null && senderNode.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode value = senderNode != null && senderNode.hasNonNull("fuid") ? senderNode.get("fuid") : helper.getHeader("fuid");
                    fuid = new FlashId(value.asText());
                }
                PlatformId2 pid2 = null;
                if ((senderNode != null && senderNode.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode value = senderNode != null && senderNode.hasNonNull("pid2") ? senderNode.get("pid2") : helper.getHeader("pid2");
                    pid2 = new PlatformId2(value.asText());
                }
                // Constructor argument order is uuid, yuid, pid, did, fuid, pid2, matching the
                // lookups above.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else if (helper.hasType(UserId.class, "sender")) {
                sender = helper.getType(UserId.class, "sender");
            } else {
                // Last resort: expandMacro is given the source node, not a sender node, because no
                // sender node exists at this point.
                sender = helper.expandMacro(UserId.class, sourceNode);
            }
            // Application follows the same three-way fallback as sender, with its own nested name,
            // version and type.
            Application application;
            if ((sourceNode != null && sourceNode.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode applicationNode = sourceNode != null && sourceNode.hasNonNull("application") ? sourceNode.get("application") : helper.getHeader("application");
                // The name stays null if absent; it has no default.
                String name = null;
                if ((applicationNode != null && applicationNode.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode value = applicationNode != null && applicationNode.hasNonNull("name") ? applicationNode.get("name") : helper.getHeader("name");
                    name = value.asText();
                }
                Version version;
                // The "version" header name is shared with tags.version below. A single header can
                // therefore supply both versions when neither JSON object has one.
                if ((applicationNode != null && applicationNode.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode versionNode = applicationNode != null && applicationNode.hasNonNull("version") ? applicationNode.get("version") : helper.getHeader("version");
                    // Version parts default to 0. For example, {"majorVersion":3,"minorVersion":1}
                    // with no headers gives Version(3, 1, 0, 0, tag).
                    int majorVersion = 0;
                    if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode value = versionNode != null && versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion") : helper.getHeader("majorVersion");
                        // asInt is lenient: a textual "7" yields 7, and a value that cannot be
                        // converted yields 0 instead of failing.
                        majorVersion = value.asInt();
                    }
                    int minorVersion = 0;
                    if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode value = versionNode != null && versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion") : helper.getHeader("minorVersion");
                        minorVersion = value.asInt();
                    }
                    int revision = 0;
                    if ((versionNode != null && versionNode.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode value = versionNode != null && versionNode.hasNonNull("revision") ? versionNode.get("revision") : helper.getHeader("revision");
                        revision = value.asInt();
                    }
                    int build = 0;
                    if ((versionNode != null && versionNode.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode value = versionNode != null && versionNode.hasNonNull("build") ? versionNode.get("build") : helper.getHeader("build");
                        build = value.asInt();
                    }
                    // The version tag is a nested object with the same JSON, then header, then
                    // registered type, then macro order.
                    VersionTag versionTag;
                    if ((versionNode != null && versionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode versionTagNode = versionNode != null && versionNode.hasNonNull("versionTag") ? versionNode.get("versionTag") : helper.getHeader("versionTag");
                        VersionMeta tagType = null;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode value = versionTagNode != null && versionTagNode.hasNonNull("tagType") ? versionTagNode.get("tagType") : helper.getHeader("tagType");
                            // valueOf throws IllegalArgumentException for a name that is not a
                            // VersionMeta constant after upper-casing, so "beta" is accepted only
                            // if BETA exists, and an unknown tag type aborts the whole parse.
                            // toUpperCase uses the root locale.
                            tagType = VersionMeta.valueOf(value.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        // tagIndex defaults to 0 when neither the tag object nor a "tagIndex"
                        // header supplies it.
                        int tagIndex = 0;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode value = versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex");
                            tagIndex = value.asInt();
                        }
                        // tagType may be null here when no tag type was supplied.
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // expandMacro receives the enclosing version node, which may have come
                        // from a header rather than the JSON.
                        versionTag = helper.expandMacro(VersionTag.class, versionNode);
                    }
                    // The tag is passed as the last argument after the four numeric parts.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else if (helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    // Macro expansion is given the application node as the parent of the missing
                    // version.
                    version = helper.expandMacro(Version.class, applicationNode);
                }
                ApplicationType type = null;
                if ((applicationNode != null && applicationNode.hasNonNull("type")) || helper.hasHeader("type")) {
                    JsonNode value = applicationNode != null && applicationNode.hasNonNull("type") ? applicationNode.get("type") : helper.getHeader("type");
                    // Uses the same upper-casing as the version tag type, so "mobile" matches only
                    // a MOBILE constant. An unrecognised type aborts the parse with
                    // IllegalArgumentException.
                    type = ApplicationType.valueOf(value.asText().toUpperCase(java.util.Locale.ROOT));
                }
                application = new Application(name, version, type);
            } else if (helper.hasType(Application.class, "application")) {
                application = helper.getType(Application.class, "application");
            } else {
                application = helper.expandMacro(Application.class, sourceNode);
            }
            // sender and application may each be null, depending on what getType or expandMacro
            // returned.
            source = new UiSource(sender, application);
        } else if (helper.hasType(UiSource.class, "source")) {
            source = helper.getType(UiSource.class, "source");
        } else {
            // The top-level node, possibly null, is handed to expandMacro when neither JSON,
            // header nor registered type provides a source.
            source = helper.expandMacro(UiSource.class, node);
        }
        // A null source is not passed to the builder, leaving whatever default the builder has.
        if (source != null) {
            builder.source(source);
        }
        TimeContext timeContext;
        // timeContext uses the same lookup order; its timestamp and tz stay null when absent.
        if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode timeContextNode = node != null && node.hasNonNull("timeContext") ? node.get("timeContext") : helper.getHeader("timeContext");
            Timestamp timestamp = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode value = timeContextNode != null && timeContextNode.hasNonNull("timestamp") ? timeContextNode.get("timestamp") : helper.getHeader("timestamp");
                // asLong reads the timestamp as given, with no unit conversion; text such as
                // "1500" becomes 1500.
                timestamp = new Timestamp(value.asLong());
            }
            TimeZone tz = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode value = timeContextNode != null && timeContextNode.hasNonNull("tz") ? timeContextNode.get("tz") : helper.getHeader("tz");
                // The time zone is kept as its raw text and not validated here.
                tz = new TimeZone(value.asText());
            }
            // A TimeContext is created even when both parts are null, as long as a timeContext
            // object or header was found.
            timeContext = new TimeContext(timestamp, tz);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            timeContext = helper.expandMacro(TimeContext.class, node);
        }
        // Only a non-null time context is set, as with source.
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType tags;
        // Parsing of tags duplicates the application version logic but starts from the tags node.
        if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode tagsNode = node != null && node.hasNonNull("tags") ? node.get("tags") : helper.getHeader("tags");
            // This local is independent of the application version, though both read the same
            // "version" and part headers as fallbacks.
            Version version;
            if ((tagsNode != null && tagsNode.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode versionNode = tagsNode != null && tagsNode.hasNonNull("version") ? tagsNode.get("version") : helper.getHeader("version");
                int majorVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode value = versionNode != null && versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion") : helper.getHeader("majorVersion");
                    majorVersion = value.asInt();
                }
                int minorVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode value = versionNode != null && versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion") : helper.getHeader("minorVersion");
                    minorVersion = value.asInt();
                }
                int revision = 0;
                if ((versionNode != null && versionNode.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode value = versionNode != null && versionNode.hasNonNull("revision") ? versionNode.get("revision") : helper.getHeader("revision");
                    revision = value.asInt();
                }
                int build = 0;
                if ((versionNode != null && versionNode.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode value = versionNode != null && versionNode.hasNonNull("build") ? versionNode.get("build") : helper.getHeader("build");
                    build = value.asInt();
                }
                VersionTag versionTag;
                if ((versionNode != null && versionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode versionTagNode = versionNode != null && versionNode.hasNonNull("versionTag") ? versionNode.get("versionTag") : helper.getHeader("versionTag");
                    VersionMeta tagType = null;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode value = versionTagNode != null && versionTagNode.hasNonNull("tagType") ? versionTagNode.get("tagType") : helper.getHeader("tagType");
                        tagType = VersionMeta.valueOf(value.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex = 0;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode value = versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex = value.asInt();
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    versionTag = helper.expandMacro(VersionTag.class, versionNode);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else {
                // The parent passed to expandMacro here is tagsNode, so the same macro can resolve
                // differently than in the application branch.
                version = helper.expandMacro(Version.class, tagsNode);
            }
            // deprecated defaults to false; asBoolean also accepts the text "true".
            boolean deprecated = false;
            if ((tagsNode != null && tagsNode.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode value = tagsNode != null && tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated") : helper.getHeader("deprecated");
                // A non-boolean, non-convertible value reads as false.
                deprecated = value.asBoolean();
            }
            EventPriority priority = null;
            if ((tagsNode != null && tagsNode.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode value = tagsNode != null && tagsNode.hasNonNull("priority") ? tagsNode.get("priority") : helper.getHeader("priority");
                // The priority is wrapped from an int, so a missing value is null while a
                // non-numeric one becomes EventPriority(0).
                priority = new EventPriority(value.asInt());
            }
            tags = new EventTagType(version, deprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            tags = helper.getType(EventTagType.class, "tags");
        } else {
            // If expandMacro yields null, tags are left unset below.
            tags = helper.expandMacro(EventTagType.class, node);
        }
        if (tags != null) {
            builder.tags(tags);
        }
        // 0 doubles as the "absent" marker for sequenceNumber.
        long sequenceNumber = 0;
        if ((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode value = node != null && node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            sequenceNumber = value.asLong();
        }
        // An explicit sequenceNumber of 0 is indistinguishable from a missing one, and the builder
        // is not called for either.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        // accepted is read like deprecated, from the top-level node or an "accepted" header.
        boolean accepted = false;
        if ((node != null && node.hasNonNull("accepted")) || helper.hasHeader("accepted")) {
            JsonNode value = node != null && node.hasNonNull("accepted") ? node.get("accepted") : helper.getHeader("accepted");
            accepted = value.asBoolean();
        }
        // Only true is forwarded, so an explicit false leaves the builder's own default in place.
        if (accepted != false) {
            builder.accepted(accepted);
        }
        // build runs after all optional values are set; any exception from the enum lookups above
        // stops the parse before this point.
        return builder.build();
    }
}
