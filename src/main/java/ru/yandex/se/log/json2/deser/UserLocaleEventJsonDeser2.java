/*
 * Rebuilds a UserLocaleEvent from a JSON tree, filling its source, time context, tags, sequence
 * number and locale through UserLocaleEvent$Builder. Each field is resolved the same way. The
 * named child of the enclosing JSON node wins; otherwise a ParsingHelper header with the same bare
 * name is used. A composite value found in neither place falls back to a typed value registered
 * with the helper under that name, and then to helper.expandMacro on the enclosing node. No state
 * outlives a call: everything lives in locals and the one builder created per call.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Locale;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.UserLocaleEvent;
import ru.yandex.se.log.UserLocaleEvent$Builder;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Has no fields and one static entry point, so nothing in this class is shared between calls.
 */
public class UserLocaleEventJsonDeser2 {

    /**
     * node is the event object, or null when every field must come from the helper. helper must be
     * non-null, because every presence test consults it even when node is null. Conversion errors
     * are not caught here, so they end the whole parse.
     */
    public static BaseEvent parseUserLocaleEvent(JsonNode node, ParsingHelper helper) {
        DeviceSource source = null;

        // Because && binds tighter than ||, this branch runs when node has a non-null "source"
        // child or the helper has a "source" header. A JSON null child counts as missing, since
        // hasNonNull is false for it. Headers for nested names alone, such as "uuid", do not open
        // this branch.
        if (node != null && node.hasNonNull("source") || helper.hasHeader("source")) {

            JsonNode source_node = null;
            // The node's own child beats the header, so an event carrying "source" ignores any
            // "source" header. Whichever node is chosen becomes the parent for the nested lookups
            // below.
            if (node != null && node.hasNonNull("source")) {
                source_node = node.get("source");
            } else {
                source_node = helper.getHeader("source");
            }

            UserId sender = null;

            // Nested lookups fall back to headers by bare field name, not by path, so a "sender"
            // header fills the sender even when source itself came from node.
            if (source_node != null && source_node.hasNonNull("sender") || helper.hasHeader("sender")) {

                JsonNode sender_node = null;
                if (source_node != null && source_node.hasNonNull("sender")) {
                    sender_node = source_node.get("sender");
                } else {
                    sender_node = helper.getHeader("sender");
                }

                UniversalUserId uuid = null;

                if (sender_node != null && sender_node.hasNonNull("uuid") || helper.hasHeader("uuid")) {

                    JsonNode uuid_node = null;
                    if (sender_node != null && sender_node.hasNonNull("uuid")) {
                        uuid_node = sender_node.get("uuid");
                    } else {
                        uuid_node = helper.getHeader("uuid");
                    }

                    // asText turns whatever JSON value is present into a string, so a numeric uuid
                    // becomes its decimal text. Ids that are absent stay null and reach UserId as
                    // null.
                    uuid = new UniversalUserId(uuid_node.asText());
                }

                YandexUserId yuid = null;

                if (sender_node != null && sender_node.hasNonNull("yuid") || helper.hasHeader("yuid")) {

                    JsonNode yuid_node = null;
                    if (sender_node != null && sender_node.hasNonNull("yuid")) {
                        yuid_node = sender_node.get("yuid");
                    } else {
                        yuid_node = helper.getHeader("yuid");
                    }

                    yuid = new YandexUserId(yuid_node.asText());
                }
                PlatformId pid = null;

                if (sender_node != null && sender_node.hasNonNull("pid") || helper.hasHeader("pid")) {

                    JsonNode pid_node = null;
                    if (sender_node != null && sender_node.hasNonNull("pid")) {
                        pid_node = sender_node.get("pid");
                    } else {
                        pid_node = helper.getHeader("pid");
                    }

                    pid = new PlatformId(pid_node.asText());
                }

                DeviceId did = null;

                if (sender_node != null && sender_node.hasNonNull("did") || helper.hasHeader("did")) {

                    JsonNode did_node = null;
                    if (sender_node != null && sender_node.hasNonNull("did")) {
                        did_node = sender_node.get("did");
                    } else {
                        did_node = helper.getHeader("did");
                    }

                    did = new DeviceId(did_node.asText());
                }

                FlashId fuid = null;

                if (sender_node != null && sender_node.hasNonNull("fuid") || helper.hasHeader("fuid")) {

                    JsonNode fuid_node = null;
                    if (sender_node != null && sender_node.hasNonNull("fuid")) {
                        fuid_node = sender_node.get("fuid");
                    } else {
                        fuid_node = helper.getHeader("fuid");
                    }

                    fuid = new FlashId(fuid_node.asText());
                }

                PlatformId2 pid2 = null;

                if (sender_node != null && sender_node.hasNonNull("pid2") || helper.hasHeader("pid2")) {

                    JsonNode pid2_node = null;
                    if (sender_node != null && sender_node.hasNonNull("pid2")) {
                        pid2_node = sender_node.get("pid2");
                    } else {
                        pid2_node = helper.getHeader("pid2");
                    }

                    pid2 = new PlatformId2(pid2_node.asText());
                }

                // All six ids are optional. For input {"source":{"sender":{"uuid":"u1"}}} with no
                // headers, this yields UserId("u1", null, null, null, null, null).
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else if (helper.hasType(UserId.class, "sender")) {
                sender = helper.getType(UserId.class, "sender");
            } else {
                sender = helper.expandMacro(UserId.class, source_node);
            }

            Platform platform = null;

            if (source_node != null && source_node.hasNonNull("platform") || helper.hasHeader("platform")) {

                JsonNode platform_node = null;
                if (source_node != null && source_node.hasNonNull("platform")) {
                    platform_node = source_node.get("platform");
                } else {
                    platform_node = helper.getHeader("platform");
                }

                // The text is upper-cased with Locale.ROOT before Enum.valueOf, so "abc" is looked
                // up as constant ABC whatever the default locale is. A name with no matching
                // constant throws IllegalArgumentException and aborts the whole parse.
                platform = Platform.valueOf(platform_node.asText().toUpperCase(java.util.Locale.ROOT));
            }

            // platform stays null when absent; DeviceSource is still built from whatever sender
            // was resolved.
            source = new DeviceSource(sender, platform);
        } else if (helper.hasType(DeviceSource.class, "source")) {
            source = helper.getType(DeviceSource.class, "source");
        } else {
            source = helper.expandMacro(DeviceSource.class, node);
        }

        UserLocaleEvent$Builder builder = new UserLocaleEvent$Builder();

        // Setters are called only for non-null values, so an unresolved field keeps the builder's
        // own default instead of being set to null.
        if (source != null)
            builder.source(source);

        TimeContext timeContext = null;

        if (node != null && node.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {

            JsonNode timeContext_node = null;
            if (node != null && node.hasNonNull("timeContext")) {
                timeContext_node = node.get("timeContext");
            } else {
                timeContext_node = helper.getHeader("timeContext");
            }

            Timestamp timestamp = null;

            if (timeContext_node != null && timeContext_node.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {

                JsonNode timestamp_node = null;
                if (timeContext_node != null && timeContext_node.hasNonNull("timestamp")) {
                    timestamp_node = timeContext_node.get("timestamp");
                } else {
                    timestamp_node = helper.getHeader("timestamp");
                }

                // asLong does not throw on text that is not a number; it yields 0, so a malformed
                // timestamp becomes Timestamp(0).
                timestamp = new Timestamp(timestamp_node.asLong());
            }

            TimeZone tz = null;

            if (timeContext_node != null && timeContext_node.hasNonNull("tz") || helper.hasHeader("tz")) {

                JsonNode tz_node = null;
                if (timeContext_node != null && timeContext_node.hasNonNull("tz")) {
                    tz_node = timeContext_node.get("tz");
                } else {
                    tz_node = helper.getHeader("tz");
                }

                tz = new TimeZone(tz_node.asText());
            }

            // Both parts are optional and resolved separately. With
            // {"timeContext":{"timestamp":1000}} plus a "tz" header, this builds
            // TimeContext(Timestamp(1000), TimeZone(header text)), because the missing tz child
            // falls through to the header.
            timeContext = new TimeContext(timestamp, tz);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            timeContext = helper.expandMacro(TimeContext.class, node);
        }

        if (timeContext != null)
            builder.timeContext(timeContext);

        EventTagType tags = null;

        if (node != null && node.hasNonNull("tags") || helper.hasHeader("tags")) {

            JsonNode tags_node = null;
            if (node != null && node.hasNonNull("tags")) {
                tags_node = node.get("tags");
            } else {
                tags_node = helper.getHeader("tags");
            }

            Version version = null;

            if (tags_node != null && tags_node.hasNonNull("version") || helper.hasHeader("version")) {

                JsonNode version_node = null;
                if (tags_node != null && tags_node.hasNonNull("version")) {
                    version_node = tags_node.get("version");
                } else {
                    version_node = helper.getHeader("version");
                }

                // The version parts are primitives defaulting to 0, so an empty version object
                // produces Version(0, 0, 0, 0, versionTag).
                int majorVersion = 0;

                if (version_node != null && version_node.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {

                    JsonNode majorVersion_node = null;
                    if (version_node != null && version_node.hasNonNull("majorVersion")) {
                        majorVersion_node = version_node.get("majorVersion");
                    } else {
                        majorVersion_node = helper.getHeader("majorVersion");
                    }

                    // asInt returns 0 rather than failing for non-numeric text, so a bad value
                    // looks the same as an absent one.
                    majorVersion = majorVersion_node.asInt();
                }

                int minorVersion = 0;

                if (version_node != null && version_node.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {

                    JsonNode minorVersion_node = null;
                    if (version_node != null && version_node.hasNonNull("minorVersion")) {
                        minorVersion_node = version_node.get("minorVersion");
                    } else {
                        minorVersion_node = helper.getHeader("minorVersion");
                    }

                    minorVersion = minorVersion_node.asInt();
                }

                int revision = 0;

                if (version_node != null && version_node.hasNonNull("revision") || helper.hasHeader("revision")) {

                    JsonNode revision_node = null;
                    if (version_node != null && version_node.hasNonNull("revision")) {
                        revision_node = version_node.get("revision");
                    } else {
                        revision_node = helper.getHeader("revision");
                    }

                    revision = revision_node.asInt();
                }

                int build = 0;

                if (version_node != null && version_node.hasNonNull("build") || helper.hasHeader("build")) {

                    JsonNode build_node = null;
                    if (version_node != null && version_node.hasNonNull("build")) {
                        build_node = version_node.get("build");
                    } else {
                        build_node = helper.getHeader("build");
                    }

                    build = build_node.asInt();
                }

                VersionTag versionTag = null;

                if (version_node != null && version_node.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {

                    JsonNode versionTag_node = null;
                    if (version_node != null && version_node.hasNonNull("versionTag")) {
                        versionTag_node = version_node.get("versionTag");
                    } else {
                        versionTag_node = helper.getHeader("versionTag");
                    }

                    VersionMeta tagType = null;

                    if (versionTag_node != null && versionTag_node.hasNonNull("tagType") || helper.hasHeader("tagType")) {

                        JsonNode tagType_node = null;
                        if (versionTag_node != null && versionTag_node.hasNonNull("tagType")) {
                            tagType_node = versionTag_node.get("tagType");
                        } else {
                            tagType_node = helper.getHeader("tagType");
                        }

                        tagType = VersionMeta.valueOf(tagType_node.asText().toUpperCase(java.util.Locale.ROOT));
                    }

                    int tagIndex = 0;

                    if (versionTag_node != null && versionTag_node.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {

                        JsonNode tagIndex_node = null;
                        if (versionTag_node != null && versionTag_node.hasNonNull("tagIndex")) {
                            tagIndex_node = versionTag_node.get("tagIndex");
                        } else {
                            tagIndex_node = helper.getHeader("tagIndex");
                        }

                        tagIndex = tagIndex_node.asInt();
                    }

                    // A versionTag object without tagType still yields a VersionTag, carrying a
                    // null tagType and tagIndex 0.
                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    versionTag = helper.expandMacro(VersionTag.class, version_node);
                }

                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else {
                version = helper.expandMacro(Version.class, tags_node);
            }

            boolean deprecated = false;

            if (tags_node != null && tags_node.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {

                JsonNode deprecated_node = null;
                if (tags_node != null && tags_node.hasNonNull("deprecated")) {
                    deprecated_node = tags_node.get("deprecated");
                } else {
                    deprecated_node = helper.getHeader("deprecated");
                }

                // asBoolean does not throw on other value types. An absent flag leaves false,
                // which cannot be told apart from an explicit false.
                deprecated = deprecated_node.asBoolean();
            }

            EventPriority priority = null;

            if (tags_node != null && tags_node.hasNonNull("priority") || helper.hasHeader("priority")) {

                JsonNode priority_node = null;
                if (tags_node != null && tags_node.hasNonNull("priority")) {
                    priority_node = tags_node.get("priority");
                } else {
                    priority_node = helper.getHeader("priority");
                }

                // Priority is wrapped only when present, so EventTagType may receive a null
                // priority next to a non-null version.
                priority = new EventPriority(priority_node.asInt());
            }

            tags = new EventTagType(version, deprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            tags = helper.getType(EventTagType.class, "tags");
        } else {
            tags = helper.expandMacro(EventTagType.class, node);
        }

        if (tags != null)
            builder.tags(tags);

        long sequenceNumber = 0L;

        if (node != null && node.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {

            JsonNode sequenceNumber_node = null;
            if (node != null && node.hasNonNull("sequenceNumber")) {
                sequenceNumber_node = node.get("sequenceNumber");
            } else {
                sequenceNumber_node = helper.getHeader("sequenceNumber");
            }

            sequenceNumber = sequenceNumber_node.asLong();
        }

        // Zero counts as absent. An explicit "sequenceNumber": 0, a missing field and text that
        // asLong cannot parse all leave the builder's sequence number unset.
        if (sequenceNumber != 0L)
            builder.sequenceNumber(sequenceNumber);

        Locale locale = null;

        if (node != null && node.hasNonNull("locale") || helper.hasHeader("locale")) {

            JsonNode locale_node = null;
            if (node != null && node.hasNonNull("locale")) {
                locale_node = node.get("locale");
            } else {
                locale_node = helper.getHeader("locale");
            }

            // The locale text is wrapped as given, with no upper-casing, unlike the enum-typed
            // fields.
            locale = new Locale(locale_node.asText());
        }

        if (locale != null)
            builder.locale(locale);

        // build() runs even when every setter was skipped; whether such an event is accepted is up
        // to the builder.
        return builder.build();
    }

}
