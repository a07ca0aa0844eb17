/*
 * Rebuilds a UserPhoneContactInfo event from a JSON tree. Its source is a SysSource holding only a
 * sender, followed by the shared time context, tags and sequence number, then the event's own
 * contact, phType and number. Each value comes first from the child of the enclosing JSON node,
 * then from a ParsingHelper header with the same bare name. Composite values missing from both
 * fall back to a helper-registered typed value and then to helper.expandMacro on the enclosing
 * node. The one builder created per call gathers the non-empty results, and nothing persists
 * between calls.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PhoneType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.UserPhoneContactInfo;
import ru.yandex.se.log.UserPhoneContactInfo$Builder;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Stateless holder for one static parse method; no fields are shared across calls.
 */
public class UserPhoneContactInfoJsonDeser2 {

    /**
     * node may be null, in which case every field can only come from headers, registered types or
     * macros. helper is dereferenced unconditionally and must be non-null. Any exception from a
     * conversion propagates and no partial event is returned.
     */
    public static BaseEvent parseUserPhoneContactInfo(JsonNode node, ParsingHelper helper) {
        SysSource source = null;

        // The mixed && and || groups as (node present and has a non-null "source") or a "source"
        // header exists. A JSON null in the node is treated as absent and lets the header win.
        if (node != null && node.hasNonNull("source") || helper.hasHeader("source")) {

            JsonNode source_node = null;
            // When both exist, the event's own "source" is used and the header is ignored. The
            // chosen node then acts as the parent for the sender lookup.
            if (node != null && node.hasNonNull("source")) {
                source_node = node.get("source");
            } else {
                source_node = helper.getHeader("source");
            }

            UserId sender = null;

            // Header fallback uses the bare name "sender", not a path. The same header therefore
            // applies whether source came from the event or from a header.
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

                    // Each id is taken via asText, so non-string JSON values are stored in textual
                    // form. Ids that are not found remain null in the UserId below.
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

                // UserId is built even when every id is missing. For example, a sender object of
                // {} with no id headers gives UserId(null, null, null, null, null, null).
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else if (helper.hasType(UserId.class, "sender")) {
                sender = helper.getType(UserId.class, "sender");
            } else {
                sender = helper.expandMacro(UserId.class, source_node);
            }

            // Unlike a source with a platform, SysSource wraps just the resolved sender, which may
            // itself be null.
            source = new SysSource(sender);
        } else if (helper.hasType(SysSource.class, "source")) {
            source = helper.getType(SysSource.class, "source");
        } else {
            source = helper.expandMacro(SysSource.class, node);
        }

        UserPhoneContactInfo$Builder builder = new UserPhoneContactInfo$Builder();

        // Only non-null results reach the builder, so unresolved fields keep whatever default the
        // builder has.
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

                // A timestamp given as non-numeric text passes asLong as 0 rather than raising an
                // error.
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

            // Each part falls back independently. An event with {"timeContext":{"tz":"X"}} and a
            // "timestamp" header of 5 yields TimeContext(Timestamp(5), TimeZone("X")).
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

                // Missing version parts stay 0, so a partial {"majorVersion":2} gives Version(2,
                // 0, 0, 0, versionTag).
                int majorVersion = 0;

                if (version_node != null && version_node.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {

                    JsonNode majorVersion_node = null;
                    if (version_node != null && version_node.hasNonNull("majorVersion")) {
                        majorVersion_node = version_node.get("majorVersion");
                    } else {
                        majorVersion_node = helper.getHeader("majorVersion");
                    }

                    // asInt returns 0 for text it cannot read as a number, making a bad value
                    // indistinguishable from a missing one.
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

                        // Upper-casing with Locale.ROOT keeps the lookup independent of the
                        // default locale. For example, "abc" is looked up as ABC, and a name with
                        // no constant makes valueOf throw IllegalArgumentException.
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

                    // A present but empty versionTag object still produces VersionTag(null, 0).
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

                // asBoolean never throws here. A missing flag stays false and looks the same as an
                // explicit false.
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

                priority = new EventPriority(priority_node.asInt());
            }

            // version and priority may be null here while deprecated is always a concrete boolean.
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

        // A sequence number of 0 is never passed on, whether it was written as 0, omitted, or was
        // unreadable text.
        if (sequenceNumber != 0L)
            builder.sequenceNumber(sequenceNumber);

        String contact = null;

        if (node != null && node.hasNonNull("contact") || helper.hasHeader("contact")) {

            JsonNode contact_node = null;
            if (node != null && node.hasNonNull("contact")) {
                contact_node = node.get("contact");
            } else {
                contact_node = helper.getHeader("contact");
            }

            // contact is kept as plain text. Only null is filtered, so a present but empty string
            // is still set on the builder.
            contact = contact_node.asText();
        }

        if (contact != null)
            builder.contact(contact);

        PhoneType phType = null;

        if (node != null && node.hasNonNull("phType") || helper.hasHeader("phType")) {

            JsonNode phType_node = null;
            if (node != null && node.hasNonNull("phType")) {
                phType_node = node.get("phType");
            } else {
                phType_node = helper.getHeader("phType");
            }

            // phType follows the same upper-case enum lookup, so unknown text aborts the parse
            // with IllegalArgumentException.
            phType = PhoneType.valueOf(phType_node.asText().toUpperCase(java.util.Locale.ROOT));
        }

        if (phType != null)
            builder.phType(phType);

        String number = null;

        if (node != null && node.hasNonNull("number") || helper.hasHeader("number")) {

            JsonNode number_node = null;
            if (node != null && node.hasNonNull("number")) {
                number_node = node.get("number");
            } else {
                number_node = helper.getHeader("number");
            }

            // number is read with asText, so a numeric JSON value arrives in its textual form and
            // a string value keeps characters such as a leading plus or zeros.
            number = number_node.asText();
        }

        if (number != null)
            builder.number(number);

        // The builder decides whether an event with unset fields is valid; this method adds no
        // checks of its own.
        return builder.build();
    }

}
