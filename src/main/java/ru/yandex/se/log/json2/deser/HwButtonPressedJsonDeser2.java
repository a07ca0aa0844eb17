/*
 * Builds a hardware-button-press event from a JSON node, falling back to values held by a
 * ParsingHelper when the node lacks them. Each field is resolved in the same order: first a
 * non-null child of the current JSON object, then a context header looked up by the bare field
 * name. Composite fields then try a typed value registered in ctx, and finally a macro expansion
 * over the enclosing node. Nested objects (source, sender, timeContext, tags, version, versionTag)
 * repeat this resolution one level down. The resolved parts go to HwButtonPressed$Builder, whose
 * result is returned as a BaseEvent.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HwButtonPressed$Builder;
import ru.yandex.se.log.HwButtonType;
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
 * Holds one static parse method and keeps no state of its own; every lookup goes through the
 * ParsingHelper argument.
 */
public class HwButtonPressedJsonDeser2 {
    /**
     * node may be null, in which case every field comes from ctx headers, typed values, macros or
     * defaults. ctx is dereferenced on every branch, so it must not be null. Absent scalars become
     * 0, false or null, and absent enum names leave the field null.
     */
    public static BaseEvent parseHwButtonPressed(JsonNode node, ParsingHelper ctx) {
        SysSource source;
        // hasNonNull treats a JSON null as absent, so {"source": null} falls through to the header
        // or typed/macro fallback just like a missing key.
        if ((node != null && node.hasNonNull("source")) || ctx.hasHeader("source")) {
            // The node value wins over the header whenever both exist; the header is read only
            // when the node has no usable source.
            JsonNode headerSource = ((node != null && node.hasNonNull("source"))? node.get("source"): ctx.getHeader("source"));
            UserId sender;
            // Header names are not qualified by path, so a "sender" header fills in here even
            // though sender sits under source; the same bare-name rule applies to every nested
            // field below.
            if ((headerSource != null && headerSource.hasNonNull("sender")) || ctx.hasHeader("sender")) {
                JsonNode headerSenderSource = ((headerSource != null && headerSource.hasNonNull("sender"))? headerSource.get("sender"): ctx.getHeader("sender"));
                UniversalUserId uuid;
                // Each sender id is resolved independently, so ids from the node and from headers
                // can mix. For example, node {"source":{"sender":{"yuid":"5"}}} plus a header uuid
                // "abc" gives a sender with uuid "abc", yuid "5" and the other four ids null.
                if ((headerSenderSource != null && headerSenderSource.hasNonNull("uuid")) || ctx.hasHeader("uuid")) {
                    JsonNode headerSenderUuidSource = ((headerSenderSource != null && headerSenderSource.hasNonNull("uuid"))? headerSenderSource.get("uuid"): ctx.getHeader("uuid"));
                    // asText turns any scalar into its string form, so a numeric uuid such as 42
                    // becomes "42".
                    uuid = new UniversalUserId(headerSenderUuidSource.asText());
                } else {
                    uuid = null;
                }
                YandexUserId yuid;
                if ((headerSenderSource != null && headerSenderSource.hasNonNull("yuid")) || ctx.hasHeader("yuid")) {
                    JsonNode headerSenderYuidSource = ((headerSenderSource != null && headerSenderSource.hasNonNull("yuid"))? headerSenderSource.get("yuid"): ctx.getHeader("yuid"));
                    yuid = new YandexUserId(headerSenderYuidSource.asText());
                } else {
                    yuid = null;
                }
                PlatformId pid;
                if ((headerSenderSource != null && headerSenderSource.hasNonNull("pid")) || ctx.hasHeader("pid")) {
                    JsonNode headerSenderPidSource = ((headerSenderSource != null && headerSenderSource.hasNonNull("pid"))? headerSenderSource.get("pid"): ctx.getHeader("pid"));
                    pid = new PlatformId(headerSenderPidSource.asText());
                } else {
                    pid = null;
                }
                DeviceId did;
                if ((headerSenderSource != null && headerSenderSource.hasNonNull("did")) || ctx.hasHeader("did")) {
                    JsonNode headerSenderDidSource = ((headerSenderSource != null && headerSenderSource.hasNonNull("did"))? headerSenderSource.get("did"): ctx.getHeader("did"));
                    did = new DeviceId(headerSenderDidSource.asText());
                } else {
                    did = null;
                }
                FlashId fuid;
                if ((headerSenderSource != null && headerSenderSource.hasNonNull("fuid")) || ctx.hasHeader("fuid")) {
                    JsonNode headerSenderFuidSource = ((headerSenderSource != null && headerSenderSource.hasNonNull("fuid"))? headerSenderSource.get("fuid"): ctx.getHeader("fuid"));
                    fuid = new FlashId(headerSenderFuidSource.asText());
                } else {
                    fuid = null;
                }
                PlatformId2 pid2;
                if ((headerSenderSource != null && headerSenderSource.hasNonNull("pid2")) || ctx.hasHeader("pid2")) {
                    JsonNode headerSenderPid2Source = ((headerSenderSource != null && headerSenderSource.hasNonNull("pid2"))? headerSenderSource.get("pid2"): ctx.getHeader("pid2"));
                    pid2 = new PlatformId2(headerSenderPid2Source.asText());
                } else {
                    pid2 = null;
                }
                // All six ids may be null here; a UserId is still built whenever a sender object
                // or sender header was found.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                if (ctx.hasType(UserId.class, "sender")) {
                    sender = ctx.getType(UserId.class, "sender");
                } else {
                    // The macro is expanded against the source object rather than the top-level
                    // node, so a sender macro sees only what lies inside source or the source
                    // header.
                    sender = ctx.expandMacro(UserId.class, headerSource);
                }
            }
            source = new SysSource(sender);
        } else {
            // Only when neither node nor header supplies source is a ready-made SysSource taken
            // from ctx; failing that, a macro is expanded over the whole event node.
            if (ctx.hasType(SysSource.class, "source")) {
                source = ctx.getType(SysSource.class, "source");
            } else {
                source = ctx.expandMacro(SysSource.class, node);
            }
        }
        TimeContext timeContext;
        if ((node != null && node.hasNonNull("timeContext")) || ctx.hasHeader("timeContext")) {
            JsonNode headerTimeContext = ((node != null && node.hasNonNull("timeContext"))? node.get("timeContext"): ctx.getHeader("timeContext"));
            Timestamp timestamp;
            if ((headerTimeContext != null && headerTimeContext.hasNonNull("timestamp")) || ctx.hasHeader("timestamp")) {
                JsonNode headerTimeContextTimestamp = ((headerTimeContext != null && headerTimeContext.hasNonNull("timestamp"))? headerTimeContext.get("timestamp"): ctx.getHeader("timestamp"));
                // asLong yields 0 for values Jackson cannot read as a number, so a non-numeric
                // timestamp becomes Timestamp(0) rather than null.
                timestamp = new Timestamp(headerTimeContextTimestamp.asLong());
            } else {
                timestamp = null;
            }
            TimeZone tz;
            if ((headerTimeContext != null && headerTimeContext.hasNonNull("tz")) || ctx.hasHeader("tz")) {
                JsonNode headerTimeContextTz = ((headerTimeContext != null && headerTimeContext.hasNonNull("tz"))? headerTimeContext.get("tz"): ctx.getHeader("tz"));
                tz = new TimeZone(headerTimeContextTz.asText());
            } else {
                tz = null;
            }
            // timestamp and tz can both be null; the TimeContext is built as soon as a timeContext
            // object or header exists.
            timeContext = new TimeContext(timestamp, tz);
        } else {
            if (ctx.hasType(TimeContext.class, "timeContext")) {
                timeContext = ctx.getType(TimeContext.class, "timeContext");
            } else {
                timeContext = ctx.expandMacro(TimeContext.class, node);
            }
        }
        EventTagType tags;
        if ((node != null && node.hasNonNull("tags")) || ctx.hasHeader("tags")) {
            JsonNode headerTags = ((node != null && node.hasNonNull("tags"))? node.get("tags"): ctx.getHeader("tags"));
            Version version;
            // Version follows the same scheme one level deeper. Its four numbers are primitive
            // ints, so a missing one is 0 rather than null.
            if ((headerTags != null && headerTags.hasNonNull("version")) || ctx.hasHeader("version")) {
                JsonNode headerTagsVersion = ((headerTags != null && headerTags.hasNonNull("version"))? headerTags.get("version"): ctx.getHeader("version"));
                int majorVersion;
                if ((headerTagsVersion != null && headerTagsVersion.hasNonNull("majorVersion")) || ctx.hasHeader("majorVersion")) {
                    JsonNode headerTagsVersionMajorversion = ((headerTagsVersion != null && headerTagsVersion.hasNonNull("majorVersion"))? headerTagsVersion.get("majorVersion"): ctx.getHeader("majorVersion"));
                    majorVersion = headerTagsVersionMajorversion.asInt();
                } else {
                    // With 0 as the default, a version given as {"majorVersion":2,"build":7}
                    // resolves to major 2, minor 0, revision 0, build 7.
                    majorVersion = 0;
                }
                int minorVersion;
                if ((headerTagsVersion != null && headerTagsVersion.hasNonNull("minorVersion")) || ctx.hasHeader("minorVersion")) {
                    JsonNode headerTagsVersionMinorversion = ((headerTagsVersion != null && headerTagsVersion.hasNonNull("minorVersion"))? headerTagsVersion.get("minorVersion"): ctx.getHeader("minorVersion"));
                    minorVersion = headerTagsVersionMinorversion.asInt();
                } else {
                    minorVersion = 0;
                }
                int revision;
                if ((headerTagsVersion != null && headerTagsVersion.hasNonNull("revision")) || ctx.hasHeader("revision")) {
                    JsonNode headerTagsVersionRevision = ((headerTagsVersion != null && headerTagsVersion.hasNonNull("revision"))? headerTagsVersion.get("revision"): ctx.getHeader("revision"));
                    revision = headerTagsVersionRevision.asInt();
                } else {
                    revision = 0;
                }
                int build;
                if ((headerTagsVersion != null && headerTagsVersion.hasNonNull("build")) || ctx.hasHeader("build")) {
                    JsonNode headerTagsVersionBuild = ((headerTagsVersion != null && headerTagsVersion.hasNonNull("build"))? headerTagsVersion.get("build"): ctx.getHeader("build"));
                    build = headerTagsVersionBuild.asInt();
                } else {
                    build = 0;
                }
                VersionTag versionTag;
                if ((headerTagsVersion != null && headerTagsVersion.hasNonNull("versionTag")) || ctx.hasHeader("versionTag")) {
                    JsonNode headerTagsVersionVersionTag = ((headerTagsVersion != null && headerTagsVersion.hasNonNull("versionTag"))? headerTagsVersion.get("versionTag"): ctx.getHeader("versionTag"));
                    VersionMeta tagType;
                    if ((headerTagsVersionVersionTag != null && headerTagsVersionVersionTag.hasNonNull("tagType")) || ctx.hasHeader("tagType")) {
                        JsonNode headerTagsVersionVersionTagTagtype = ((headerTagsVersionVersionTag != null && headerTagsVersionVersionTag.hasNonNull("tagType"))? headerTagsVersionVersionTag.get("tagType"): ctx.getHeader("tagType"));
                        // The text is upper-cased with Locale.ROOT before Enum.valueOf, so
                        // lowercase input matches the constant names whatever the default locale
                        // is. A name that matches no constant makes valueOf throw
                        // IllegalArgumentException, which is not caught here.
                        tagType = VersionMeta.valueOf(headerTagsVersionVersionTagTagtype.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }
                    int tagIndex;
                    if ((headerTagsVersionVersionTag != null && headerTagsVersionVersionTag.hasNonNull("tagIndex")) || ctx.hasHeader("tagIndex")) {
                        JsonNode headerTagsVersionVersionTagTagindex = ((headerTagsVersionVersionTag != null && headerTagsVersionVersionTag.hasNonNull("tagIndex"))? headerTagsVersionVersionTag.get("tagIndex"): ctx.getHeader("tagIndex"));
                        tagIndex = headerTagsVersionVersionTagTagindex.asInt();
                    } else {
                        tagIndex = 0;
                    }
                    // tagType may be null while tagIndex defaults to 0, so a versionTag object
                    // with neither key still yields a VersionTag.
                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    if (ctx.hasType(VersionTag.class, "versionTag")) {
                        versionTag = ctx.getType(VersionTag.class, "versionTag");
                    } else {
                        // As with sender, the macro is expanded against the enclosing version
                        // object rather than the event node.
                        versionTag = ctx.expandMacro(VersionTag.class, headerTagsVersion);
                    }
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                if (ctx.hasType(Version.class, "version")) {
                    version = ctx.getType(Version.class, "version");
                } else {
                    // The fallback for version uses the tags object as the macro input.
                    version = ctx.expandMacro(Version.class, headerTags);
                }
            }
            boolean deprecated;
            if ((headerTags != null && headerTags.hasNonNull("deprecated")) || ctx.hasHeader("deprecated")) {
                JsonNode headerTagsDeprecated = ((headerTags != null && headerTags.hasNonNull("deprecated"))? headerTags.get("deprecated"): ctx.getHeader("deprecated"));
                // asBoolean gives true for a JSON true, for the text "true" and for non-zero
                // numbers; anything else, such as "yes", gives false.
                deprecated = headerTagsDeprecated.asBoolean();
            } else {
                deprecated = false;
            }
            EventPriority priority;
            if ((headerTags != null && headerTags.hasNonNull("priority")) || ctx.hasHeader("priority")) {
                JsonNode headerTagsPriority = ((headerTags != null && headerTags.hasNonNull("priority"))? headerTags.get("priority"): ctx.getHeader("priority"));
                // The priority is wrapped from asInt, so a non-numeric value becomes priority 0,
                // whereas an absent one stays null.
                priority = new EventPriority(headerTagsPriority.asInt());
            } else {
                priority = null;
            }
            tags = new EventTagType(version, deprecated, priority);
        } else {
            if (ctx.hasType(EventTagType.class, "tags")) {
                tags = ctx.getType(EventTagType.class, "tags");
            } else {
                tags = ctx.expandMacro(EventTagType.class, node);
            }
        }
        long sequenceNumber;
        // sequenceNumber is a scalar, so it has no typed or macro fallback; an absent value simply
        // becomes 0.
        if ((node != null && node.hasNonNull("sequenceNumber")) || ctx.hasHeader("sequenceNumber")) {
            JsonNode headerSequenceNumber = ((node != null && node.hasNonNull("sequenceNumber"))? node.get("sequenceNumber"): ctx.getHeader("sequenceNumber"));
            sequenceNumber = headerSequenceNumber.asLong();
        } else {
            sequenceNumber = 0;
        }
        HwButtonType buttonType;
        if ((node != null && node.hasNonNull("buttonType")) || ctx.hasHeader("buttonType")) {
            JsonNode headerButtonType = ((node != null && node.hasNonNull("buttonType"))? node.get("buttonType"): ctx.getHeader("buttonType"));
            // The same enum rule applies as for tagType: a case-insensitive match on the constant
            // name, and an unknown name throws.
            buttonType = HwButtonType.valueOf(headerButtonType.asText().toUpperCase(java.util.Locale.ROOT));
        } else {
            buttonType = null;
        }
        // Only resolved values are handed to the builder; anything left null or 0 is not set, so
        // the builder's own state decides those fields.
        HwButtonPressed$Builder builder = new HwButtonPressed$Builder();
        if (source != null) {
            builder.source(source);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        if (tags != null) {
            builder.tags(tags);
        }
        // Because 0 also marks an absent value, an explicit sequenceNumber of 0 in the input is
        // likewise never passed to the builder.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        if (buttonType != null) {
            builder.buttonType(buttonType);
        }
        // A fresh builder is created and built once per call, so no builder state carries over
        // between events.
        return builder.build();
    }
}
