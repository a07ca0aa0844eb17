/*
 * Turns a JSON tree into a heartbeat event through one static method that fills a heartbeat event
 * builder section by section: source, timeContext, tags and sequenceNumber. Each value is looked
 * up under its key in the current JSON object first. When that object lacks a non-null value, the
 * helper's header with the same bare key is used instead. A nested object found neither way comes
 * from a value the helper holds for that class and key, or else from the helper's macro expansion
 * of the enclosing node. The sections read only root and helper, so no section's result feeds
 * another.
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
import ru.yandex.se.log.HeartbeatEvent$Builder;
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
 * Has no fields; all work happens in the static parser below.
 */
public class HeartbeatEventJsonDeser2 {
    /**
     * Root may be null, in which case each top-level lookup falls through to helper headers, held
     * types or macro expansion. Helper is dereferenced unconditionally, so it must not be null.
     */
    public static BaseEvent parseHeartbeatEvent(JsonNode root, ParsingHelper helper) {
        // A fresh builder per call; sections that resolve to null, and a zero sequence number, are
        // never passed to it.
        HeartbeatEvent$Builder builder = new HeartbeatEvent$Builder();

        ApplicationSource source;
        // Precedence makes this (root has a non-null source) or (a source header exists); a JSON
        // null counts as absent, so a header can stand in for it.
        if (root != null && root.hasNonNull("source") || helper.hasHeader("source")) {
            // The JSON value wins when both exist. If source came from a header, the nested
            // lookups below read that header node as if it were the JSON object, still falling
            // back to headers by bare key.
            JsonNode source1 = root != null && root.hasNonNull("source") ? root.get("source") : helper.getHeader("source");

            UserId sender;
            // Header fallback uses only the leaf key, not the path, so a header named sender is
            // consulted whether or not the JSON source object has one.
            if (source1 != null && source1.hasNonNull("sender") || helper.hasHeader("sender")) {
                JsonNode sender1 = source1 != null && source1.hasNonNull("sender") ? source1.get("sender") : helper.getHeader("sender");

                // Each identifier stays null unless found, so an empty sender object with none of
                // the six headers yields a UserId whose six fields are all null.
                UniversalUserId uuid = null;
                if (sender1 != null && sender1.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                    JsonNode uuid1 = sender1 != null && sender1.hasNonNull("uuid") ? sender1.get("uuid") : helper.getHeader("uuid");
                    // asText turns a non-textual node into its text form, e.g. a numeric uuid 42
                    // becomes the string "42".
                    uuid = new UniversalUserId(uuid1.asText());
                }

                YandexUserId yuid = null;
                if (sender1 != null && sender1.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                    JsonNode yuid1 = sender1 != null && sender1.hasNonNull("yuid") ? sender1.get("yuid") : helper.getHeader("yuid");
                    yuid = new YandexUserId(yuid1.asText());
                }

                PlatformId pid = null;
                if (sender1 != null && sender1.hasNonNull("pid") || helper.hasHeader("pid")) {
                    JsonNode pid1 = sender1 != null && sender1.hasNonNull("pid") ? sender1.get("pid") : helper.getHeader("pid");
                    pid = new PlatformId(pid1.asText());
                }

                DeviceId did = null;
                if (sender1 != null && sender1.hasNonNull("did") || helper.hasHeader("did")) {
                    JsonNode did1 = sender1 != null && sender1.hasNonNull("did") ? sender1.get("did") : helper.getHeader("did");
                    did = new DeviceId(did1.asText());
                }

                FlashId fuid = null;
                if (sender1 != null && sender1.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                    JsonNode fuid1 = sender1 != null && sender1.hasNonNull("fuid") ? sender1.get("fuid") : helper.getHeader("fuid");
                    fuid = new FlashId(fuid1.asText());
                }

                PlatformId2 pid2 = null;
                if (sender1 != null && sender1.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                    JsonNode pid2_1 = sender1 != null && sender1.hasNonNull("pid2") ? sender1.get("pid2") : helper.getHeader("pid2");
                    pid2 = new PlatformId2(pid2_1.asText());
                }

                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // With no sender node or header, a value the helper holds for UserId under key
                // sender takes priority over macro expansion.
                if (helper.hasType(UserId.class, "sender")) {
                    sender = helper.getType(UserId.class, "sender");
                } else {
                    // Expansion is handed the enclosing source node rather than a sender node,
                    // because none exists at this point; source1 may itself be a header node.
                    sender = helper.expandMacro(UserId.class, source1);
                }
            }

            Application application;
            if (source1 != null && source1.hasNonNull("application") || helper.hasHeader("application")) {
                JsonNode application1 = source1 != null && source1.hasNonNull("application") ? source1.get("application") : helper.getHeader("application");

                String name = null;
                if (application1 != null && application1.hasNonNull("name") || helper.hasHeader("name")) {
                    JsonNode name1 = application1 != null && application1.hasNonNull("name") ? application1.get("name") : helper.getHeader("name");
                    name = name1.asText();
                }

                Version version;
                // The header key version is shared with the tags section below, so one version
                // header fills both the application version and the tag version when their JSON
                // objects lack one.
                if (application1 != null && application1.hasNonNull("version") || helper.hasHeader("version")) {
                    JsonNode version1 = application1 != null && application1.hasNonNull("version") ? application1.get("version") : helper.getHeader("version");

                    // Numeric parts default to 0 when absent; asInt also yields 0 for text that
                    // does not parse as a number, so "abc" and a missing field both give 0, while
                    // text "3" gives 3.
                    int majorVersion = 0;
                    if (version1 != null && version1.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                        JsonNode majorVersion1 = version1 != null && version1.hasNonNull("majorVersion") ? version1.get("majorVersion") : helper.getHeader("majorVersion");
                        majorVersion = majorVersion1.asInt();
                    }

                    int minorVersion = 0;
                    if (version1 != null && version1.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                        JsonNode minorVersion1 = version1 != null && version1.hasNonNull("minorVersion") ? version1.get("minorVersion") : helper.getHeader("minorVersion");
                        minorVersion = minorVersion1.asInt();
                    }

                    int revision = 0;
                    if (version1 != null && version1.hasNonNull("revision") || helper.hasHeader("revision")) {
                        JsonNode revision1 = version1 != null && version1.hasNonNull("revision") ? version1.get("revision") : helper.getHeader("revision");
                        revision = revision1.asInt();
                    }

                    int build = 0;
                    if (version1 != null && version1.hasNonNull("build") || helper.hasHeader("build")) {
                        JsonNode build1 = version1 != null && version1.hasNonNull("build") ? version1.get("build") : helper.getHeader("build");
                        build = build1.asInt();
                    }

                    VersionTag versionTag;
                    if (version1 != null && version1.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                        JsonNode versionTag1 = version1 != null && version1.hasNonNull("versionTag") ? version1.get("versionTag") : helper.getHeader("versionTag");

                        VersionMeta tagType = null;
                        if (versionTag1 != null && versionTag1.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                            JsonNode tagType1 = versionTag1 != null && versionTag1.hasNonNull("tagType") ? versionTag1.get("tagType") : helper.getHeader("tagType");
                            // Upper-casing with the root locale makes input "beta" look up
                            // constant name "BETA" without locale-specific casing rules; a name
                            // matching no VersionMeta constant makes valueOf throw
                            // IllegalArgumentException, which ends the whole parse.
                            tagType = VersionMeta.valueOf(tagType1.asText().toUpperCase(java.util.Locale.ROOT));
                        }

                        int tagIndex = 0;
                        if (versionTag1 != null && versionTag1.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                            JsonNode tagIndex1 = versionTag1 != null && versionTag1.hasNonNull("tagIndex") ? versionTag1.get("tagIndex") : helper.getHeader("tagIndex");
                            tagIndex = tagIndex1.asInt();
                        }

                        // A missing tagType leaves null in the tag while tagIndex defaults to 0.
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else {
                        if (helper.hasType(VersionTag.class, "versionTag")) {
                            versionTag = helper.getType(VersionTag.class, "versionTag");
                        } else {
                            // Expansion receives the version node, which is the header node when
                            // version came from a header.
                            versionTag = helper.expandMacro(VersionTag.class, version1);
                        }
                    }

                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    if (helper.hasType(Version.class, "version")) {
                        version = helper.getType(Version.class, "version");
                    } else {
                        // Here the helper expands from the application node, one level above the
                        // missing version.
                        version = helper.expandMacro(Version.class, application1);
                    }
                }

                ApplicationType type = null;
                if (application1 != null && application1.hasNonNull("type") || helper.hasHeader("type")) {
                    JsonNode type1 = application1 != null && application1.hasNonNull("type") ? application1.get("type") : helper.getHeader("type");
                    // Parsed the same case-insensitive way as tagType, so an unknown type name
                    // also throws from valueOf.
                    type = ApplicationType.valueOf(type1.asText().toUpperCase(java.util.Locale.ROOT));
                }

                application = new Application(name, version, type);
            } else {
                if (helper.hasType(Application.class, "application")) {
                    application = helper.getType(Application.class, "application");
                } else {
                    application = helper.expandMacro(Application.class, source1);
                }
            }

            // Reached only through the branch that found a source node or header; sender and
            // application come from whichever path each took above.
            source = new ApplicationSource(sender, application);
        } else {
            if (helper.hasType(ApplicationSource.class, "source")) {
                source = helper.getType(ApplicationSource.class, "source");
            } else {
                source = helper.expandMacro(ApplicationSource.class, root);
            }
        }
        // A null can only come from the helper paths, since a constructor never returns null.
        if (source != null) {
            builder.source(source);
        }

        TimeContext timeContext;
        if (root != null && root.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            // Same node-then-header order; the header keys timestamp and tz are not shared with
            // any other section.
            JsonNode timeContext1 = root != null && root.hasNonNull("timeContext") ? root.get("timeContext") : helper.getHeader("timeContext");

            Timestamp timestamp = null;
            if (timeContext1 != null && timeContext1.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                JsonNode timestamp1 = timeContext1 != null && timeContext1.hasNonNull("timestamp") ? timeContext1.get("timestamp") : helper.getHeader("timestamp");
                // asLong reads a 64-bit number; textual "1500" becomes 1500 and unparsable text
                // becomes 0.
                timestamp = new Timestamp(timestamp1.asLong());
            }

            TimeZone tz = null;
            if (timeContext1 != null && timeContext1.hasNonNull("tz") || helper.hasHeader("tz")) {
                JsonNode tz1 = timeContext1 != null && timeContext1.hasNonNull("tz") ? timeContext1.get("tz") : helper.getHeader("tz");
                tz = new TimeZone(tz1.asText());
            }

            // Both parts are null here when timeContext is present but empty and neither header
            // exists.
            timeContext = new TimeContext(timestamp, tz);
        } else {
            if (helper.hasType(TimeContext.class, "timeContext")) {
                timeContext = helper.getType(TimeContext.class, "timeContext");
            } else {
                timeContext = helper.expandMacro(TimeContext.class, root);
            }
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }

        EventTagType tags;
        if (root != null && root.hasNonNull("tags") || helper.hasHeader("tags")) {
            // This version parsing is a separate copy of the application's, using the same header
            // keys, so a change to one copy does not reach the other.
            JsonNode tags1 = root != null && root.hasNonNull("tags") ? root.get("tags") : helper.getHeader("tags");

            Version version;
            // A JSON tags object without version still picks up a version header, the same one the
            // application section may have used.
            if (tags1 != null && tags1.hasNonNull("version") || helper.hasHeader("version")) {
                JsonNode version1 = tags1 != null && tags1.hasNonNull("version") ? tags1.get("version") : helper.getHeader("version");

                int majorVersion = 0;
                if (version1 != null && version1.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                    JsonNode majorVersion1 = version1 != null && version1.hasNonNull("majorVersion") ? version1.get("majorVersion") : helper.getHeader("majorVersion");
                    majorVersion = majorVersion1.asInt();
                }

                int minorVersion = 0;
                if (version1 != null && version1.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                    JsonNode minorVersion1 = version1 != null && version1.hasNonNull("minorVersion") ? version1.get("minorVersion") : helper.getHeader("minorVersion");
                    minorVersion = minorVersion1.asInt();
                }

                int revision = 0;
                if (version1 != null && version1.hasNonNull("revision") || helper.hasHeader("revision")) {
                    JsonNode revision1 = version1 != null && version1.hasNonNull("revision") ? version1.get("revision") : helper.getHeader("revision");
                    revision = revision1.asInt();
                }

                int build = 0;
                if (version1 != null && version1.hasNonNull("build") || helper.hasHeader("build")) {
                    JsonNode build1 = version1 != null && version1.hasNonNull("build") ? version1.get("build") : helper.getHeader("build");
                    build = build1.asInt();
                }

                VersionTag versionTag;
                if (version1 != null && version1.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    JsonNode versionTag1 = version1 != null && version1.hasNonNull("versionTag") ? version1.get("versionTag") : helper.getHeader("versionTag");

                    VersionMeta tagType = null;
                    if (versionTag1 != null && versionTag1.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                        JsonNode tagType1 = versionTag1 != null && versionTag1.hasNonNull("tagType") ? versionTag1.get("tagType") : helper.getHeader("tagType");
                        tagType = VersionMeta.valueOf(tagType1.asText().toUpperCase(java.util.Locale.ROOT));
                    }

                    int tagIndex = 0;
                    if (versionTag1 != null && versionTag1.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                        JsonNode tagIndex1 = versionTag1 != null && versionTag1.hasNonNull("tagIndex") ? versionTag1.get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex = tagIndex1.asInt();
                    }

                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        versionTag = helper.expandMacro(VersionTag.class, version1);
                    }
                }

                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                if (helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    version = helper.expandMacro(Version.class, tags1);
                }
            }

            // Defaults to false, so an absent flag and an explicit false cannot be told apart
            // afterwards.
            boolean deprecated = false;
            if (tags1 != null && tags1.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
                JsonNode deprecated1 = tags1 != null && tags1.hasNonNull("deprecated") ? tags1.get("deprecated") : helper.getHeader("deprecated");
                // asBoolean gives true for JSON true, for the text "true" and for a non-zero
                // number; other values give false.
                deprecated = deprecated1.asBoolean();
            }

            EventPriority priority = null;
            if (tags1 != null && tags1.hasNonNull("priority") || helper.hasHeader("priority")) {
                JsonNode priority1 = tags1 != null && tags1.hasNonNull("priority") ? tags1.get("priority") : helper.getHeader("priority");
                // Absent priority stays null, unlike the integer fields above, which default to 0.
                priority = new EventPriority(priority1.asInt());
            }

            tags = new EventTagType(version, deprecated, priority);
        } else {
            if (helper.hasType(EventTagType.class, "tags")) {
                tags = helper.getType(EventTagType.class, "tags");
            } else {
                // Expansion receives root, which is null when the caller passed null.
                tags = helper.expandMacro(EventTagType.class, root);
            }
        }
        if (tags != null) {
            builder.tags(tags);
        }

        // Zero doubles as the absent marker, so an explicit {"sequenceNumber": 0} and a missing
        // field both leave the builder untouched.
        long sequenceNumber = 0;
        if (root != null && root.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumber1 = root != null && root.hasNonNull("sequenceNumber") ? root.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            sequenceNumber = sequenceNumber1.asLong();
        }
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }

        // Sections that resolved to null, and a zero sequence number, were never set on the
        // builder, so build sees only the values supplied above.
        return builder.build();
    }
}
