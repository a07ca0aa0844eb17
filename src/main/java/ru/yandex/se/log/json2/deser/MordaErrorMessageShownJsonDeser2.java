/*
 * Builds a MordaErrorMessageShown event from a Jackson JSON tree, filling its source, timeContext,
 * tags, sequenceNumber and message. Each field is read from the JSON first. If the JSON lacks it,
 * the header of the same leaf name on ParsingHelper is used. Composite values with neither fall
 * back to a value the helper holds by type and name, or else to the helper's macro expansion of
 * the enclosing node. Each nested object is assembled bottom-up from its parts, and only non-null
 * or non-zero results are handed to the builder before build() is called.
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
import ru.yandex.se.log.MordaErrorMessageShown;
import ru.yandex.se.log.MordaErrorMessageShown$Builder;
import ru.yandex.se.log.MordaErrorMessageType;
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
 * Has no state; the only member is a static method, so calls do not share data except through the
 * ParsingHelper passed in.
 */
public class MordaErrorMessageShownJsonDeser2 {
    /**
     * root may be null, in which case every value comes from the helper's headers, registered
     * types or macro expansion; the helper must not be null because it is consulted whenever root
     * lacks a field.
     */
    public static BaseEvent parseMordaErrorMessageShown(final JsonNode root, final ParsingHelper helper) {
        final MordaErrorMessageShown$Builder builder = new MordaErrorMessageShown$Builder();

        ApplicationSource source = null;
        // Both the presence test and the node choice use hasNonNull, so an explicit JSON null is
        // treated like a missing field and falls through to the header of the same name.
        if((root != null && root.hasNonNull("source")) || helper.hasHeader("source")) {
            final JsonNode v = (root != null && root.hasNonNull("source")) ? root.get("source") : helper.getHeader("source");

            UserId nested_sender = null;
            // v may be the header node rather than part of root, so nested lookups against it stay
            // null-guarded and may again fall back to headers.
            if((v != null && v.hasNonNull("sender")) || helper.hasHeader("sender")) {
                final JsonNode sv = (v != null && v.hasNonNull("sender")) ? v.get("sender") : helper.getHeader("sender");

                UniversalUserId uuid = null;
                if((sv != null && sv.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    final JsonNode vv = (sv != null && sv.hasNonNull("uuid")) ? sv.get("uuid") : helper.getHeader("uuid");

                    // asText on a non-textual node gives Jackson's text form, so a numeric uuid
                    // such as 42 becomes the string "42".
                    uuid = new UniversalUserId(vv.asText());
                }
                YandexUserId yuserid = null;
                if((sv != null && sv.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    final JsonNode vv = (sv != null && sv.hasNonNull("yuid")) ? sv.get("yuid") : helper.getHeader("yuid");

                    yuserid = new YandexUserId(vv.asText());
                }
                PlatformId pid = null;
                if((sv != null && sv.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    final JsonNode vv = (sv != null && sv.hasNonNull("pid")) ? sv.get("pid") : helper.getHeader("pid");

                    pid = new PlatformId(vv.asText());
                }
                DeviceId did = null;
                if((sv != null && sv.hasNonNull("did")) || helper.hasHeader("did")) {
                    final JsonNode vv = (sv != null && sv.hasNonNull("did")) ? sv.get("did") : helper.getHeader("did");

                    did = new DeviceId(vv.asText());
                }
                FlashId fuid = null;
                if((sv != null && sv.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    final JsonNode vv = (sv != null && sv.hasNonNull("fuid")) ? sv.get("fuid") : helper.getHeader("fuid");

                    fuid = new FlashId(vv.asText());
                }
                PlatformId2 pid2 = null;
                if((sv != null && sv.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    final JsonNode vv = (sv != null && sv.hasNonNull("pid2")) ? sv.get("pid2") : helper.getHeader("pid2");

                    pid2 = new PlatformId2(vv.asText());
                }
                // UserId is built even when every identifier is absent, giving an instance whose
                // six parts are all null.
                nested_sender = new UserId(uuid, yuserid, pid, did, fuid, pid2);
            } else {
                // Without a sender node or header, a helper-registered UserId under the name
                // "sender" wins over macro expansion of the source node.
                if(helper.hasType(UserId.class, "sender")) {
                    nested_sender = helper.getType(UserId.class, "sender");
                } else {
                    nested_sender = helper.expandMacro(UserId.class, v);
                }
            }
            Application nested_application = null;
            if((v != null && v.hasNonNull("application")) || helper.hasHeader("application")) {
                final JsonNode sv = (v != null && v.hasNonNull("application")) ? v.get("application") : helper.getHeader("application");

                String name = null;
                if((sv != null && sv.hasNonNull("name")) || helper.hasHeader("name")) {
                    final JsonNode vv = (sv != null && sv.hasNonNull("name")) ? sv.get("name") : helper.getHeader("name");

                    // name stays null when neither the application node nor a "name" header
                    // supplies it, and is passed to Application as such.
                    name = vv.asText();
                }
                Version version = null;
                if((sv != null && sv.hasNonNull("version")) || helper.hasHeader("version")) {
                    final JsonNode vv = (sv != null && sv.hasNonNull("version")) ? sv.get("version") : helper.getHeader("version");

                    // Numeric parts default to 0, so a missing majorVersion and an explicit 0
                    // produce the same Version.
                    int majorVersion = 0;
                    if((vv != null && vv.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        final JsonNode vvv = (vv != null && vv.hasNonNull("majorVersion")) ? vv.get("majorVersion") : helper.getHeader("majorVersion");

                        // Jackson's asInt returns 0 for values it cannot convert, so
                        // "majorVersion":"x" also yields 0 instead of failing.
                        majorVersion = vvv.asInt();
                    }
                    int minorVersion = 0;
                    if((vv != null && vv.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        final JsonNode vvv = (vv != null && vv.hasNonNull("minorVersion")) ? vv.get("minorVersion") : helper.getHeader("minorVersion");

                        minorVersion = vvv.asInt();
                    }
                    int revision = 0;
                    if((vv != null && vv.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        final JsonNode vvv = (vv != null && vv.hasNonNull("revision")) ? vv.get("revision") : helper.getHeader("revision");

                        revision = vvv.asInt();
                    }
                    int build = 0;
                    if((vv != null && vv.hasNonNull("build")) || helper.hasHeader("build")) {
                        final JsonNode vvv = (vv != null && vv.hasNonNull("build")) ? vv.get("build") : helper.getHeader("build");

                        build = vvv.asInt();
                    }
                    VersionTag versionTag = null;
                    if((vv != null && vv.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        final JsonNode vvv = (vv != null && vv.hasNonNull("versionTag")) ? vv.get("versionTag") : helper.getHeader("versionTag");

                        VersionMeta tagType = null;
                        if((vvv != null && vvv.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            final JsonNode vvvv = (vvv != null && vvv.hasNonNull("tagType")) ? vvv.get("tagType") : helper.getHeader("tagType");

                            // Text is upper-cased with Locale.ROOT so the enum lookup does not
                            // depend on the JVM's default locale; "beta" becomes "BETA".
                            // Enum.valueOf throws IllegalArgumentException for a name with no
                            // matching constant, which aborts the whole parse.
                            tagType = VersionMeta.valueOf(vvvv.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        int tagIndex = 0;
                        if((vvv != null && vvv.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            final JsonNode vvvv = (vvv != null && vvv.hasNonNull("tagIndex")) ? vvv.get("tagIndex") : helper.getHeader("tagIndex");

                            tagIndex = vvvv.asInt();
                        }
                        // The tag is built even if only one of its parts is present, for example
                        // tagType null with tagIndex 2.
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else {
                        // Macro expansion here receives the version node vv, the parent of the
                        // missing versionTag, not the tag itself.
                        if(helper.hasType(VersionTag.class, "versionTag")) {
                            versionTag = helper.getType(VersionTag.class, "versionTag");
                        } else {
                            versionTag = helper.expandMacro(VersionTag.class, vv);
                        }
                    }
                    // The version is assembled from up to five resolved parts;
                    // {"majorVersion":1,"build":7} gives Version(1, 0, 0, 7, tag).
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    // With no "version" in the application node and no header, a registered
                    // Version named "version" is preferred; otherwise the application node sv is
                    // expanded.
                    if(helper.hasType(Version.class, "version")) {
                        version = helper.getType(Version.class, "version");
                    } else {
                        version = helper.expandMacro(Version.class, sv);
                    }
                }
                ApplicationType el_type = null;
                if((sv != null && sv.hasNonNull("type")) || helper.hasHeader("type")) {
                    final JsonNode vv = (sv != null && sv.hasNonNull("type")) ? sv.get("type") : helper.getHeader("type");

                    // Same case-folding enum lookup as the tag type; an unknown application type
                    // throws rather than leaving el_type null.
                    el_type = ApplicationType.valueOf(vv.asText().toUpperCase(java.util.Locale.ROOT));
                }
                // type stays null when absent, since unlike the composite parts it has no type or
                // macro fallback.
                nested_application = new Application(name, version, el_type);
            } else {
                if(helper.hasType(Application.class, "application")) {
                    nested_application = helper.getType(Application.class, "application");
                } else {
                    nested_application = helper.expandMacro(Application.class, v);
                }
            }
            // Source always gets both parts, though either may be null after the fallbacks.
            source = new ApplicationSource(nested_sender, nested_application);
        } else {
            if(helper.hasType(ApplicationSource.class, "source")) {
                source = helper.getType(ApplicationSource.class, "source");
            } else {
                // Expansion is given root, which may itself be null when the whole event comes
                // from headers.
                source = helper.expandMacro(ApplicationSource.class, root);
            }
        }
        // Only a non-null source reaches the builder, so any default the builder has is kept
        // otherwise.
        if(source != null) {
            builder.source(source);
        }
        TimeContext timeContext = null;
        if((root != null && root.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            final JsonNode v = (root != null && root.hasNonNull("timeContext")) ? root.get("timeContext") : helper.getHeader("timeContext");

            Timestamp timestamp = null;
            if((v != null && v.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                final JsonNode sv = (v != null && v.hasNonNull("timestamp")) ? v.get("timestamp") : helper.getHeader("timestamp");

                // asLong reads the timestamp as a plain long with no unit conversion; textual
                // digits such as "1700" are parsed, other text gives 0.
                timestamp = new Timestamp(sv.asLong());
            }
            TimeZone tz = null;
            if((v != null && v.hasNonNull("tz")) || helper.hasHeader("tz")) {
                final JsonNode sv = (v != null && v.hasNonNull("tz")) ? v.get("tz") : helper.getHeader("tz");

                tz = new TimeZone(sv.asText());
            }
            // A TimeContext is created whenever the timeContext node or header exists, even if it
            // supplies neither timestamp nor tz.
            timeContext = new TimeContext(timestamp, tz);
        } else {
            if(helper.hasType(TimeContext.class, "timeContext")) {
                timeContext = helper.getType(TimeContext.class, "timeContext");
            } else {
                // Missing time context follows the same order as source: a registered TimeContext
                // named "timeContext", then macro expansion of root.
                timeContext = helper.expandMacro(TimeContext.class, root);
            }
        }
        if(timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType tags = null;
        if((root != null && root.hasNonNull("tags")) || helper.hasHeader("tags")) {
            final JsonNode v = (root != null && root.hasNonNull("tags")) ? root.get("tags") : helper.getHeader("tags");

            Version version = null;
            // The header fallback keys only on the leaf name, so the same "version" header can
            // feed both the application version and this tags version.
            if((v != null && v.hasNonNull("version")) || helper.hasHeader("version")) {
                final JsonNode sv = (v != null && v.hasNonNull("version")) ? v.get("version") : helper.getHeader("version");

                int majorVersion = 0;
                if((sv != null && sv.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    final JsonNode vv = (sv != null && sv.hasNonNull("majorVersion")) ? sv.get("majorVersion") : helper.getHeader("majorVersion");

                    majorVersion = vv.asInt();
                }
                int minorVersion = 0;
                if((sv != null && sv.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    final JsonNode vv = (sv != null && sv.hasNonNull("minorVersion")) ? sv.get("minorVersion") : helper.getHeader("minorVersion");

                    minorVersion = vv.asInt();
                }
                int revision = 0;
                if((sv != null && sv.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    final JsonNode vv = (sv != null && sv.hasNonNull("revision")) ? sv.get("revision") : helper.getHeader("revision");

                    revision = vv.asInt();
                }
                int build = 0;
                if((sv != null && sv.hasNonNull("build")) || helper.hasHeader("build")) {
                    final JsonNode vv = (sv != null && sv.hasNonNull("build")) ? sv.get("build") : helper.getHeader("build");

                    build = vv.asInt();
                }
                VersionTag versionTag = null;
                if((sv != null && sv.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    final JsonNode vv = (sv != null && sv.hasNonNull("versionTag")) ? sv.get("versionTag") : helper.getHeader("versionTag");

                    VersionMeta tagType = null;
                    if((vv != null && vv.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        final JsonNode vvv = (vv != null && vv.hasNonNull("tagType")) ? vv.get("tagType") : helper.getHeader("tagType");

                        tagType = VersionMeta.valueOf(vvv.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex = 0;
                    if((vv != null && vv.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        final JsonNode vvv = (vv != null && vv.hasNonNull("tagIndex")) ? vv.get("tagIndex") : helper.getHeader("tagIndex");

                        tagIndex = vvv.asInt();
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    if(helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        versionTag = helper.expandMacro(VersionTag.class, sv);
                    }
                }
                // This repeats the application version assembly, but its macro fallback for
                // versionTag expands the tags version node sv.
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                if(helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    // Here expansion gets the tags node v, mirroring how the application branch
                    // passes its own node.
                    version = helper.expandMacro(Version.class, v);
                }
            }
            boolean deprecated = false;
            if((v != null && v.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                final JsonNode sv = (v != null && v.hasNonNull("deprecated")) ? v.get("deprecated") : helper.getHeader("deprecated");

                // deprecated defaults to false; asBoolean also gives false for values it cannot
                // read as a boolean.
                deprecated = sv.asBoolean();
            }
            EventPriority priority = null;
            if((v != null && v.hasNonNull("priority")) || helper.hasHeader("priority")) {
                final JsonNode sv = (v != null && v.hasNonNull("priority")) ? v.get("priority") : helper.getHeader("priority");

                // The priority integer is wrapped as given; {"priority":3} yields
                // EventPriority(3), and a non-numeric value yields EventPriority(0).
                priority = new EventPriority(sv.asInt());
            }
            // Tags combine the resolved version, the flag and the priority, which is null when
            // absent.
            tags = new EventTagType(version, deprecated, priority);
        } else {
            if(helper.hasType(EventTagType.class, "tags")) {
                tags = helper.getType(EventTagType.class, "tags");
            } else {
                // Missing tags try a registered EventTagType named "tags" before macro expansion
                // of root.
                tags = helper.expandMacro(EventTagType.class, root);
            }
        }
        if(tags != null) {
            builder.tags(tags);
        }
        // sequenceNumber has no type or macro fallback: only the JSON field or the
        // "sequenceNumber" header can set it.
        long sequenceNumber = 0;
        if((root != null && root.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            final JsonNode v = (root != null && root.hasNonNull("sequenceNumber")) ? root.get("sequenceNumber") : helper.getHeader("sequenceNumber");

            sequenceNumber = v.asLong();
        }
        // Zero marks an unset value, so an explicit sequenceNumber of 0 is never passed to the
        // builder and cannot be told apart from an absent one.
        if(sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        MordaErrorMessageType message = null;
        if((root != null && root.hasNonNull("message")) || helper.hasHeader("message")) {
            final JsonNode v = (root != null && root.hasNonNull("message")) ? root.get("message") : helper.getHeader("message");

            // The message text is upper-cased with Locale.ROOT before the enum lookup, so "abc" is
            // looked up as "ABC"; an unknown name throws IllegalArgumentException.
            message = MordaErrorMessageType.valueOf(v.asText().toUpperCase(java.util.Locale.ROOT));
        }
        // Without a message field or header, builder.message is not called, and build() decides
        // how an unset message is handled.
        if(message != null) {
            builder.message(message);
        }
        // The result is returned as the BaseEvent type, so callers see only the common event type.
        return builder.build();
    }

}
