/*
 * Builds a GeoStateChangedEvent from a Jackson JSON tree, filling the builder from the document
 * where it has data and otherwise from values held by the ParsingHelper. Every field, at every
 * depth, first takes a non-null child of the current node and then a context header under the same
 * bare key. Most composite values have two more fallbacks: an object registered in the context
 * under that key, then ctx.expandMacro on the parent node. Nested objects are assembled bottom-up
 * from their resolved parts. Top-level results that stay null, and top-level numbers that stay
 * zero, are not passed to the builder, and build() is called once at the end.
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
import ru.yandex.se.log.GeoDataProviderType;
import ru.yandex.se.log.GeoStateChangedEvent;
import ru.yandex.se.log.GeoStateChangedEvent$Builder;
import ru.yandex.se.log.Location;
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
 * Declares no fields; the single static method keeps all parse state in locals.
 */
public class GeoStateChangedEventJsonDeser2 {

    /**
     * rootNode may be null, in which case values can only come from ctx. ctx is dereferenced
     * whenever a key is missing from the document, so it must be non-null then. Enum text that
     * matches no constant makes valueOf throw IllegalArgumentException, and no event is returned.
     */
    public static BaseEvent parseGeoStateChangedEvent(JsonNode rootNode, ParsingHelper ctx) {
        // A new builder is created on each call, so values from an earlier event never carry over.
        GeoStateChangedEvent$Builder builder = new GeoStateChangedEvent$Builder();

        // Because && binds tighter than ||, this reads as (rootNode has a non-null "source") or
        // (ctx has a "source" header), so the header is checked even when rootNode is null. A JSON
        // null under "source" fails hasNonNull and falls through to the header.
        ApplicationSource source = null;
        if (rootNode != null && rootNode.hasNonNull("source") || ctx.hasHeader("source")) {
            JsonNode valueNode = null;
            // The document wins, and the header is read only when the document lacks "source".
            // Example: a document {"source":{...}} plus a "source" header uses the document object
            // and ignores that header, nested contents included.
            if (rootNode != null && rootNode.hasNonNull("source")) {
                valueNode = rootNode.get("source");


            } else {
                valueNode = ctx.getHeader("source");
            }
            // Nested lookups repeat the pattern one level down. The header fallback uses the bare
            // key "sender", not a path, so headers form one flat namespace shared across nesting
            // levels.
            UserId sourceSender = null;
            if (valueNode != null && valueNode.hasNonNull("sender")
                    || ctx.hasHeader("sender")) {
                JsonNode valueValuenode = null;
                if (valueNode != null && valueNode.hasNonNull("sender")) {
                    valueValuenode = valueNode.get("sender");


                } else {
                    valueValuenode = ctx.getHeader("sender");
                }
                // If the chosen sender node is not a JSON object, such as a header holding plain
                // text, hasNonNull is false for every child key. Each id can then only come from
                // its own header.
                UniversalUserId senderUuid = null;
                if (valueValuenode != null
                        && valueValuenode.hasNonNull("uuid")
                        || ctx.hasHeader("uuid")) {
                    JsonNode valueValuevaluenode = null;
                    if (valueValuenode != null
                            && valueValuenode.hasNonNull("uuid")) {
                        valueValuevaluenode = valueValuenode.get("uuid");


                    } else {
                        valueValuevaluenode = ctx.getHeader("uuid");
                    }

                    // asText yields the node's text form, so a numeric uuid such as 123 becomes
                    // "123". No format check is made here.
                    senderUuid = new UniversalUserId(valueValuevaluenode.asText());

                }

                // uuid, yuid, pid, did, fuid and pid2 are each resolved on their own. One UserId
                // may therefore mix sources, for example uuid from the document and did from a
                // "did" header.
                YandexUserId senderYuid = null;
                if (valueValuenode != null
                        && valueValuenode.hasNonNull("yuid")
                        || ctx.hasHeader("yuid")) {
                    JsonNode valueValuevaluenode = null;
                    if (valueValuenode != null
                            && valueValuenode.hasNonNull("yuid")) {
                        valueValuevaluenode = valueValuenode.get("yuid");


                    } else {
                        valueValuevaluenode = ctx.getHeader("yuid");
                    }

                    senderYuid = new YandexUserId(valueValuevaluenode.asText());

                }

                PlatformId senderPid = null;
                if (valueValuenode != null
                        && valueValuenode.hasNonNull("pid")
                        || ctx.hasHeader("pid")) {
                    JsonNode valueValuevaluenode = null;
                    if (valueValuenode != null
                            && valueValuenode.hasNonNull("pid")) {
                        valueValuevaluenode = valueValuenode.get("pid");


                    } else {
                        valueValuevaluenode = ctx.getHeader("pid");
                    }

                    senderPid = new PlatformId(valueValuevaluenode.asText());

                }

                DeviceId senderDid = null;
                if (valueValuenode != null
                        && valueValuenode.hasNonNull("did")
                        || ctx.hasHeader("did")) {
                    JsonNode valueValuevaluenode = null;
                    if (valueValuenode != null
                            && valueValuenode.hasNonNull("did")) {
                        valueValuevaluenode = valueValuenode.get("did");


                    } else {
                        valueValuevaluenode = ctx.getHeader("did");
                    }

                    senderDid = new DeviceId(valueValuevaluenode.asText());

                }

                FlashId senderFlashUid = null;
                if (valueValuenode != null
                        && valueValuenode.hasNonNull("fuid")
                        || ctx.hasHeader("fuid")) {
                    JsonNode valueValuevaluenode = null;
                    if (valueValuenode != null
                            && valueValuenode.hasNonNull("fuid")) {
                        valueValuevaluenode = valueValuenode.get("fuid");


                    } else {
                        valueValuevaluenode = ctx.getHeader("fuid");
                    }

                    senderFlashUid = new FlashId(valueValuevaluenode.asText());

                }

                PlatformId2 senderPid2 = null;
                if (valueValuenode != null
                        && valueValuenode.hasNonNull("pid2")
                        || ctx.hasHeader("pid2")) {
                    JsonNode valueValuevaluenode = null;
                    if (valueValuenode != null
                            && valueValuenode.hasNonNull("pid2")) {
                        valueValuevaluenode = valueValuenode.get("pid2");


                    } else {
                        valueValuevaluenode = ctx.getHeader("pid2");
                    }

                    senderPid2 = new PlatformId2(valueValuevaluenode.asText());

                }

                // The UserId is constructed whenever a sender node or header was found, even if
                // all six ids stayed null: "sender": {} yields a UserId whose parts are all null.
                sourceSender = new UserId(
                        senderUuid,
                        senderYuid,
                        senderPid,
                        senderDid,
                        senderFlashUid,
                        senderPid2);

            } else if (ctx.hasType(UserId.class, "sender")) {
                // Reached only when neither the source node nor a header supplies "sender". In
                // that case a UserId registered in ctx under that key is used directly.
                sourceSender = ctx.getType(UserId.class, "sender");

            } else {
                // This is the last resort for sender. It receives the enclosing source node, not a
                // sender node, and its result goes into the ApplicationSource without a null
                // check.
                sourceSender = ctx.expandMacro(UserId.class, valueNode);
            }

            // Application resolves name, version and type from the "application" node, using the
            // same fallbacks as sender.
            Application sourceApplication = null;
            if (valueNode != null && valueNode.hasNonNull("application")
                    || ctx.hasHeader("application")) {
                JsonNode valueValuenode = null;
                if (valueNode != null && valueNode.hasNonNull("application")) {
                    valueValuenode = valueNode.get("application");


                } else {
                    valueValuenode = ctx.getHeader("application");
                }
                String applicationName = null;
                if (valueValuenode != null
                        && valueValuenode.hasNonNull("name")
                        || ctx.hasHeader("name")) {
                    JsonNode valueValuevaluenode = null;
                    if (valueValuenode != null
                            && valueValuenode.hasNonNull("name")) {
                        valueValuevaluenode = valueValuenode.get("name");


                    } else {
                        valueValuevaluenode = ctx.getHeader("name");
                    }

                    // A numeric name is kept as its text form. No further checks are applied.
                    applicationName = valueValuevaluenode.asText();

                }

                // The version node has four int parts and a nested versionTag. Each part is
                // resolved independently.
                Version applicationVersion = null;
                if (valueValuenode != null
                        && valueValuenode.hasNonNull("version")
                        || ctx.hasHeader("version")) {
                    JsonNode valueValuevaluenode = null;
                    if (valueValuenode != null
                            && valueValuenode.hasNonNull("version")) {
                        valueValuevaluenode = valueValuenode.get("version");


                    } else {
                        valueValuevaluenode = ctx.getHeader("version");
                    }
                    // 0 doubles as "not given", so a version missing "minorVersion" looks the same
                    // as minorVersion 0. Example: {"majorVersion":2} yields Version(2, 0, 0, 0,
                    // tag).
                    int versionMajorVersion = 0;
                    if (valueValuevaluenode != null
                            && valueValuevaluenode.hasNonNull("majorVersion")
                            || ctx.hasHeader("majorVersion")) {
                        JsonNode valueValuevaluevaluenode = null;
                        if (valueValuevaluenode != null
                                && valueValuevaluenode.hasNonNull("majorVersion")) {
                            valueValuevaluevaluenode = valueValuevaluenode
                                    .get("majorVersion");


                        } else {
                            valueValuevaluevaluenode = ctx
                                    .getHeader("majorVersion");
                        }

                        // asInt converts leniently. Numeric text "7" parses to 7, a fractional 7.9
                        // is truncated to 7, and non-numeric text gives 0 without an error.
                        versionMajorVersion = valueValuevaluevaluenode.asInt();

                    }

                    int versionMinorVersion = 0;
                    if (valueValuevaluenode != null
                            && valueValuevaluenode.hasNonNull("minorVersion")
                            || ctx.hasHeader("minorVersion")) {
                        JsonNode valueValuevaluevaluenode = null;
                        if (valueValuevaluenode != null
                                && valueValuevaluenode.hasNonNull("minorVersion")) {
                            valueValuevaluevaluenode = valueValuevaluenode
                                    .get("minorVersion");


                        } else {
                            valueValuevaluevaluenode = ctx
                                    .getHeader("minorVersion");
                        }

                        versionMinorVersion = valueValuevaluevaluenode.asInt();

                    }

                    int versionRevision = 0;
                    if (valueValuevaluenode != null
                            && valueValuevaluenode.hasNonNull("revision")
                            || ctx.hasHeader("revision")) {
                        JsonNode valueValuevaluevaluenode = null;
                        if (valueValuevaluenode != null
                                && valueValuevaluenode.hasNonNull("revision")) {
                            valueValuevaluevaluenode = valueValuevaluenode
                                    .get("revision");


                        } else {
                            valueValuevaluevaluenode = ctx
                                    .getHeader("revision");
                        }

                        versionRevision = valueValuevaluevaluenode.asInt();

                    }

                    int versionBuild = 0;
                    if (valueValuevaluenode != null
                            && valueValuevaluenode.hasNonNull("build")
                            || ctx.hasHeader("build")) {
                        JsonNode valueValuevaluevaluenode = null;
                        if (valueValuevaluenode != null
                                && valueValuevaluenode.hasNonNull("build")) {
                            valueValuevaluevaluenode = valueValuevaluenode
                                    .get("build");


                        } else {
                            valueValuevaluevaluenode = ctx.getHeader("build");
                        }

                        versionBuild = valueValuevaluevaluenode.asInt();

                    }

                    // versionTag sits three levels below source. Its header fallbacks are the bare
                    // keys "versionTag", "tagType" and "tagIndex".
                    VersionTag versionVersionTag = null;
                    if (valueValuevaluenode != null
                            && valueValuevaluenode.hasNonNull("versionTag")
                            || ctx.hasHeader("versionTag")) {
                        JsonNode valueValuevalueValuevaluenode = null;
                        if (valueValuevaluenode != null
                                && valueValuevaluenode.hasNonNull("versionTag")) {
                            valueValuevalueValuevaluenode = valueValuevaluenode
                                    .get("versionTag");


                        } else {
                            valueValuevalueValuevaluenode = ctx
                                    .getHeader("versionTag");
                        }
                        // tagType is text mapped onto the VersionMeta enum, and it stays null when
                        // neither the document nor a header has it.
                        VersionMeta versionTagTagType = null;
                        if (valueValuevalueValuevaluenode != null
                                && valueValuevalueValuevaluenode.hasNonNull("tagType")
                                || ctx.hasHeader("tagType")) {
                            JsonNode valueValuevalueValuevalueValuevaluenode = null;
                            if (valueValuevalueValuevaluenode != null
                                    && valueValuevalueValuevaluenode.hasNonNull("tagType")) {
                                valueValuevalueValuevalueValuevaluenode = valueValuevalueValuevaluenode
                                        .get("tagType");


                            } else {
                                valueValuevalueValuevalueValuevaluenode = ctx
                                        .getHeader("tagType");
                            }

                            // asText turns a numeric tagType such as 1 into "1", which must then
                            // match a constant name exactly.
                            String tagTypeString = valueValuevalueValuevalueValuevaluenode
                                    .asText();
                            // toUpperCase uses the root locale, not the JVM default locale. The
                            // same input text therefore maps to the same enum name on
                            // machines with different locale settings.
                            tagTypeString = tagTypeString.toUpperCase(java.util.Locale.ROOT);
                            // valueOf needs an exact constant name after upper-casing. Text "abc"
                            // becomes "ABC" and succeeds only if VersionMeta declares ABC;
                            // otherwise IllegalArgumentException escapes this method.
                            versionTagTagType =
                                    VersionMeta
                                            .valueOf(
                                                    tagTypeString
                                            );

                        }

                        // tagIndex defaults to 0, so an absent index and an explicit 0 produce the
                        // same VersionTag.
                        int versionTagTagIndex = 0;
                        if (valueValuevalueValuevaluenode != null
                                && valueValuevalueValuevaluenode.hasNonNull("tagIndex")
                                || ctx.hasHeader("tagIndex")) {
                            JsonNode valueValuevalueValuevalueValuevaluenode = null;
                            if (valueValuevalueValuevaluenode != null
                                    && valueValuevalueValuevaluenode.hasNonNull("tagIndex")) {
                                valueValuevalueValuevalueValuevaluenode = valueValuevalueValuevaluenode
                                        .get("tagIndex");


                            } else {
                                valueValuevalueValuevalueValuevaluenode = ctx
                                        .getHeader("tagIndex");
                            }

                            versionTagTagIndex = valueValuevalueValuevalueValuevaluenode.asInt();

                        }

                        // The VersionTag is built whenever a versionTag node or header exists,
                        // even with a null tagType.
                        versionVersionTag = new VersionTag(
                                versionTagTagType,
                                versionTagTagIndex);

                    } else if (ctx.hasType(VersionTag.class, "versionTag")) {
                        // A registered VersionTag is consulted only when no versionTag data was
                        // found, and it takes precedence over macro expansion.
                        versionVersionTag = ctx.getType(VersionTag.class, "versionTag");

                    } else {
                        // The macro receives the version node, which is the parent of the missing
                        // versionTag.
                        versionVersionTag = ctx.expandMacro(VersionTag.class, valueValuevaluenode);
                    }

                    // Example: {"majorVersion":1,"minorVersion":4,"build":20} with no versionTag
                    // anywhere yields Version(1, 4, 0, 20, tag). Here tag is a registered
                    // VersionTag or the macro result.
                    applicationVersion = new Version(
                            versionMajorVersion,
                            versionMinorVersion,
                            versionRevision,
                            versionBuild,
                            versionVersionTag);

                } else if (ctx.hasType(Version.class, "version")) {
                    // Used only when no version node or "version" header exists, and it takes
                    // precedence over expandMacro.
                    applicationVersion = ctx.getType(Version.class, "version");

                } else {
                    applicationVersion = ctx.expandMacro(Version.class, valueValuenode);
                }

                // type is mapped onto ApplicationType by the same upper-case-then-valueOf step
                // used for tagType.
                ApplicationType applicationApplicationType = null;
                if (valueValuenode != null
                        && valueValuenode.hasNonNull("type")
                        || ctx.hasHeader("type")) {
                    JsonNode valueValuevaluenode = null;
                    if (valueValuenode != null
                            && valueValuenode.hasNonNull("type")) {
                        valueValuevaluenode = valueValuenode.get("type");


                    } else {
                        valueValuevaluenode = ctx.getHeader("type");
                    }

                    String applicationTypeString = valueValuevaluenode
                            .asText();
                    applicationTypeString = applicationTypeString.toUpperCase(java.util.Locale.ROOT);
                    // Unknown text throws IllegalArgumentException here too. A bad application
                    // type therefore stops the whole event, even if the rest of the source was
                    // valid.
                    applicationApplicationType =
                            ApplicationType
                                    .valueOf(
                                            applicationTypeString
                                    );

                }

                // Any of the three parts may be null. The Application is still created once an
                // application node or header was found.
                sourceApplication = new Application(
                        applicationName,
                        applicationVersion,
                        applicationApplicationType);

            } else if (ctx.hasType(Application.class, "application")) {
                sourceApplication = ctx.getType(Application.class, "application");

            } else {
                // The macro fallback receives the source node, the parent of the missing
                // application.
                sourceApplication = ctx.expandMacro(Application.class, valueNode);
            }


            // Sender and application are resolved independently. A source can pair a document
            // sender with a registered or macro-expanded Application.
            source = new ApplicationSource(
                    sourceSender,
                    sourceApplication);

        } else if (ctx.hasType(ApplicationSource.class, "source")) {
            // An ApplicationSource registered in ctx replaces the whole nested resolution above.
            source = ctx.getType(ApplicationSource.class, "source");

        } else {
            // The macro receives rootNode itself, which may be null.
            source = ctx.expandMacro(ApplicationSource.class, rootNode);
        }
        // getType or expandMacro may yield null. In that case the builder's source setter is never
        // called.
        if (source != null) {
            builder.source(source);
        }

        // timeContext follows the same resolution, with timestamp and tz as its two parts.
        TimeContext timeContext = null;
        if (rootNode != null && rootNode.hasNonNull("timeContext")
                || ctx.hasHeader("timeContext")) {
            JsonNode valueNode = null;
            if (rootNode != null && rootNode.hasNonNull("timeContext")) {
                valueNode = rootNode.get("timeContext");


            } else {
                valueNode = ctx.getHeader("timeContext");
            }
            // Unlike sender or version, timestamp and tz have no registered-type or macro
            // fallback. When neither the document nor a header has them, they stay null inside the
            // TimeContext.
            Timestamp timeContextTimestamp = null;
            if (valueNode != null && valueNode.hasNonNull("timestamp")
                    || ctx.hasHeader("timestamp")) {
                JsonNode valueValuenode = null;
                if (valueNode != null && valueNode.hasNonNull("timestamp")) {
                    valueValuenode = valueNode.get("timestamp");


                } else {
                    valueValuenode = ctx.getHeader("timestamp");
                }

                // asLong is lenient: text "42" parses to 42 and non-numeric text gives 0. The
                // number is wrapped as-is, with no unit conversion.
                long timestampUnixtime = valueValuenode.asLong();

                timeContextTimestamp = new Timestamp(
                        timestampUnixtime);

            }

            // tz is taken as raw text, and the zone name is not validated here.
            TimeZone timeContextTz = null;
            if (valueNode != null && valueNode.hasNonNull("tz")
                    || ctx.hasHeader("tz")) {
                JsonNode valueValuenode = null;
                if (valueNode != null && valueNode.hasNonNull("tz")) {
                    valueValuenode = valueNode.get("tz");


                } else {
                    valueValuenode = ctx.getHeader("tz");
                }

                String tzTz = valueValuenode.asText();

                timeContextTz = new TimeZone(
                        tzTz);

            }

            // Example: {"timeContext":{"timestamp":100}} with no "tz" header yields
            // TimeContext(Timestamp(100), null).
            timeContext = new TimeContext(
                    timeContextTimestamp,
                    timeContextTz);

        } else if (ctx.hasType(TimeContext.class, "timeContext")) {
            timeContext = ctx.getType(TimeContext.class, "timeContext");

        } else {
            // The macro receives rootNode, which may be null.
            timeContext = ctx.expandMacro(TimeContext.class, rootNode);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }

        // tags carries a version, a deprecation flag and a priority, resolved with the same
        // document-then-header rule.
        EventTagType tags = null;
        if (rootNode != null && rootNode.hasNonNull("tags")
                || ctx.hasHeader("tags")) {
            JsonNode valueNode = null;
            if (rootNode != null && rootNode.hasNonNull("tags")) {
                valueNode = rootNode.get("tags");


            } else {
                valueNode = ctx.getHeader("tags");
            }
            // This reads the same bare header names as the application version above ("version",
            // "majorVersion" and so on). When the document omits both, one set of headers feeds
            // both Version objects.
            Version tagsVersion = null;
            if (valueNode != null && valueNode.hasNonNull("version")
                    || ctx.hasHeader("version")) {
                JsonNode valueValuenode = null;
                if (valueNode != null && valueNode.hasNonNull("version")) {
                    valueValuenode = valueNode.get("version");


                } else {
                    valueValuenode = ctx.getHeader("version");
                }
                int versionMajorVersion = 0;
                if (valueValuenode != null
                        && valueValuenode.hasNonNull("majorVersion")
                        || ctx.hasHeader("majorVersion")) {
                    JsonNode valueValuevaluenode = null;
                    if (valueValuenode != null
                            && valueValuenode.hasNonNull("majorVersion")) {
                        valueValuevaluenode = valueValuenode
                                .get("majorVersion");


                    } else {
                        valueValuevaluenode = ctx.getHeader("majorVersion");
                    }

                    // Parsed with the same lenient asInt, defaulting to 0, as the application's
                    // version parts.
                    versionMajorVersion = valueValuevaluenode.asInt();

                }

                int versionMinorVersion = 0;
                if (valueValuenode != null
                        && valueValuenode.hasNonNull("minorVersion")
                        || ctx.hasHeader("minorVersion")) {
                    JsonNode valueValuevaluenode = null;
                    if (valueValuenode != null
                            && valueValuenode.hasNonNull("minorVersion")) {
                        valueValuevaluenode = valueValuenode
                                .get("minorVersion");


                    } else {
                        valueValuevaluenode = ctx.getHeader("minorVersion");
                    }

                    versionMinorVersion = valueValuevaluenode.asInt();

                }

                int versionRevision = 0;
                if (valueValuenode != null
                        && valueValuenode.hasNonNull("revision")
                        || ctx.hasHeader("revision")) {
                    JsonNode valueValuevaluenode = null;
                    if (valueValuenode != null
                            && valueValuenode.hasNonNull("revision")) {
                        valueValuevaluenode = valueValuenode
                                .get("revision");


                    } else {
                        valueValuevaluenode = ctx.getHeader("revision");
                    }

                    versionRevision = valueValuevaluenode.asInt();

                }

                int versionBuild = 0;
                if (valueValuenode != null
                        && valueValuenode.hasNonNull("build")
                        || ctx.hasHeader("build")) {
                    JsonNode valueValuevaluenode = null;
                    if (valueValuenode != null
                            && valueValuenode.hasNonNull("build")) {
                        valueValuevaluenode = valueValuenode
                                .get("build");


                    } else {
                        valueValuevaluenode = ctx.getHeader("build");
                    }

                    versionBuild = valueValuevaluenode.asInt();

                }

                // This tag sits two levels below tags rather than three below source, but it is
                // resolved identically. The order is document child, then the "versionTag",
                // "tagType" and "tagIndex" headers, then a registered VersionTag, then
                // expandMacro.
                VersionTag versionVersionTag = null;
                if (valueValuenode != null
                        && valueValuenode.hasNonNull("versionTag")
                        || ctx.hasHeader("versionTag")) {
                    JsonNode valueValuevalueValuenode = null;
                    if (valueValuenode != null
                            && valueValuenode.hasNonNull("versionTag")) {
                        valueValuevalueValuenode = valueValuenode
                                .get("versionTag");


                    } else {
                        valueValuevalueValuenode = ctx.getHeader("versionTag");
                    }
                    VersionMeta versionTagTagType = null;
                    if (valueValuevalueValuenode != null
                            && valueValuevalueValuenode.hasNonNull("tagType")
                            || ctx.hasHeader("tagType")) {
                        JsonNode valueValuevalueValuevaluenode = null;
                        if (valueValuevalueValuenode != null
                                && valueValuevalueValuenode.hasNonNull("tagType")) {
                            valueValuevalueValuevaluenode = valueValuevalueValuenode
                                    .get("tagType");


                        } else {
                            valueValuevalueValuevaluenode = ctx
                                    .getHeader("tagType");
                        }

                        String tagTypeString = valueValuevalueValuevaluenode
                                .asText();
                        tagTypeString = tagTypeString.toUpperCase(java.util.Locale.ROOT);
                        // The same exact-name rule applies: a tagType with no matching VersionMeta
                        // constant throws and stops the parse.
                        versionTagTagType =
                                VersionMeta
                                        .valueOf(
                                                tagTypeString
                                        );

                    }

                    int versionTagTagIndex = 0;
                    if (valueValuevalueValuenode != null
                            && valueValuevalueValuenode.hasNonNull("tagIndex")
                            || ctx.hasHeader("tagIndex")) {
                        JsonNode valueValuevalueValuevaluenode = null;
                        if (valueValuevalueValuenode != null
                                && valueValuevalueValuenode.hasNonNull("tagIndex")) {
                            valueValuevalueValuevaluenode = valueValuevalueValuenode
                                    .get("tagIndex");


                        } else {
                            valueValuevalueValuevaluenode = ctx
                                    .getHeader("tagIndex");
                        }

                        versionTagTagIndex = valueValuevalueValuevaluenode.asInt();

                    }

                    // Built even when both parts are defaults, for example an empty versionTag
                    // object gives VersionTag(null, 0).
                    versionVersionTag = new VersionTag(
                            versionTagTagType,
                            versionTagTagIndex);

                } else if (ctx.hasType(VersionTag.class, "versionTag")) {
                    versionVersionTag = ctx.getType(VersionTag.class, "versionTag");

                } else {
                    versionVersionTag = ctx.expandMacro(VersionTag.class, valueValuenode);
                }

                // Example: {"tags":{"version":{"majorVersion":3}}} gives Version(3, 0, 0, 0, tag)
                // for the tags, with tag taken from ctx or the macro.
                tagsVersion = new Version(
                        versionMajorVersion,
                        versionMinorVersion,
                        versionRevision,
                        versionBuild,
                        versionVersionTag);

            } else if (ctx.hasType(Version.class, "version")) {
                tagsVersion = ctx.getType(Version.class, "version");

            } else {
                // The macro receives the tags node here, not rootNode.
                tagsVersion = ctx.expandMacro(Version.class, valueNode);
            }

            // false is both the default and the value for "not given", and the flag is always
            // passed to the EventTagType constructor.
            boolean tagsDeprecated = false;
            if (valueNode != null && valueNode.hasNonNull("deprecated")
                    || ctx.hasHeader("deprecated")) {
                JsonNode valueValuenode = null;
                if (valueNode != null && valueNode.hasNonNull("deprecated")) {
                    valueValuenode = valueNode.get("deprecated");


                } else {
                    valueValuenode = ctx.getHeader("deprecated");
                }

                // asBoolean is lenient. A JSON true, the text "true" or a non-zero number gives
                // true, and other text such as "yes" gives false.
                tagsDeprecated = valueValuenode.asBoolean();

            }

            // priority wraps an int in EventPriority and has no registered-type or macro fallback,
            // so it stays null when not found.
            EventPriority tagsPriority = null;
            if (valueNode != null && valueNode.hasNonNull("priority")
                    || ctx.hasHeader("priority")) {
                JsonNode valueValuenode = null;
                if (valueNode != null && valueNode.hasNonNull("priority")) {
                    valueValuenode = valueNode.get("priority");


                } else {
                    valueValuenode = ctx.getHeader("priority");
                }

                // Non-numeric text yields priority 0 rather than an error.
                int priorityV = valueValuenode.asInt();

                tagsPriority = new EventPriority(
                        priorityV);

            }

            // Example: {"tags":{"deprecated":true}} with no related headers yields
            // EventTagType(version from ctx or the macro, true, null).
            tags = new EventTagType(
                    tagsVersion,
                    tagsDeprecated,
                    tagsPriority);

        } else if (ctx.hasType(EventTagType.class, "tags")) {
            tags = ctx.getType(EventTagType.class, "tags");

        } else {
            // The macro receives rootNode.
            tags = ctx.expandMacro(EventTagType.class, rootNode);
        }
        if (tags != null) {
            builder.tags(tags);
        }

        // This is a scalar top-level field with no registered-type or macro fallback; it is looked
        // up in the document, then the header.
        long sequenceNumber = 0;
        if (rootNode != null && rootNode.hasNonNull("sequenceNumber")
                || ctx.hasHeader("sequenceNumber")) {
            JsonNode valueNode = null;
            if (rootNode != null && rootNode.hasNonNull("sequenceNumber")) {
                valueNode = rootNode.get("sequenceNumber");


            } else {
                valueNode = ctx.getHeader("sequenceNumber");
            }

            // Lenient conversion: numeric text parses, and other text gives 0, which the check
            // below then discards.
            sequenceNumber = valueNode.asLong();

        }
        // Zero acts as "unset": an explicit "sequenceNumber": 0 is dropped like a missing one,
        // while -5 is passed through.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }

        // Resolved like sequenceNumber: document, then header, with no other fallback.
        int cellSignalStrength = 0;
        if (rootNode != null && rootNode.hasNonNull("cellSignalStrength")
                || ctx.hasHeader("cellSignalStrength")) {
            JsonNode valueNode = null;
            if (rootNode != null && rootNode.hasNonNull("cellSignalStrength")) {
                valueNode = rootNode.get("cellSignalStrength");


            } else {
                valueNode = ctx.getHeader("cellSignalStrength");
            }

            cellSignalStrength = valueNode.asInt();

        }
        // Only non-zero strengths reach the builder. Negative readings such as -90 are kept.
        if (cellSignalStrength != 0) {
            builder.cellSignalStrength(cellSignalStrength);
        }

        // Location resolves latitude, longitude and accuracy as doubles, each defaulting to 0.0.
        Location location = null;
        if (rootNode != null && rootNode.hasNonNull("location")
                || ctx.hasHeader("location")) {
            JsonNode valueNode = null;
            if (rootNode != null && rootNode.hasNonNull("location")) {
                valueNode = rootNode.get("location");


            } else {
                valueNode = ctx.getHeader("location");
            }
            // 0.0 is both the default and a valid coordinate. A missing latitude therefore places
            // the point on the equator instead of marking it absent.
            double locationLatitude = 0;
            if (valueNode != null && valueNode.hasNonNull("latitude")
                    || ctx.hasHeader("latitude")) {
                JsonNode valueValuenode = null;
                if (valueNode != null && valueNode.hasNonNull("latitude")) {
                    valueValuenode = valueNode.get("latitude");


                } else {
                    valueValuenode = ctx.getHeader("latitude");
                }

                // asDouble parses numeric text such as "55.7" and gives 0.0 for non-numeric text.
                locationLatitude = valueValuenode.asDouble();

            }

            double locationLongitude = 0;
            if (valueNode != null && valueNode.hasNonNull("longitude")
                    || ctx.hasHeader("longitude")) {
                JsonNode valueValuenode = null;
                if (valueNode != null && valueNode.hasNonNull("longitude")) {
                    valueValuenode = valueNode.get("longitude");


                } else {
                    valueValuenode = ctx.getHeader("longitude");
                }

                locationLongitude = valueValuenode.asDouble();

            }

            double locationAccuracy = 0;
            if (valueNode != null && valueNode.hasNonNull("accuracy")
                    || ctx.hasHeader("accuracy")) {
                JsonNode valueValuenode = null;
                if (valueNode != null && valueNode.hasNonNull("accuracy")) {
                    valueValuenode = valueNode.get("accuracy");


                } else {
                    valueValuenode = ctx.getHeader("accuracy");
                }

                locationAccuracy = valueValuenode.asDouble();

            }

            // Built whenever a location node or header exists. Example:
            // {"location":{"latitude":10.5}} yields Location(10.5, 0.0, 0.0).
            location = new Location(
                    locationLatitude,
                    locationLongitude,
                    locationAccuracy);

        } else if (ctx.hasType(Location.class, "location")) {
            // A registered Location is used only when neither the document nor a "location" header
            // supplied one.
            location = ctx.getType(Location.class, "location");

        } else {
            // The macro receives rootNode, and a null result leaves the builder's location unset.
            location = ctx.expandMacro(Location.class, rootNode);
        }
        if (location != null) {
            builder.location(location);
        }

        // sampleTime is a Timestamp with no registered-type or macro fallback, so it stays null
        // and is skipped when absent.
        Timestamp sampleTime = null;
        if (rootNode != null && rootNode.hasNonNull("sampleTime")
                || ctx.hasHeader("sampleTime")) {
            JsonNode valueNode = null;
            if (rootNode != null && rootNode.hasNonNull("sampleTime")) {
                valueNode = rootNode.get("sampleTime");


            } else {
                valueNode = ctx.getHeader("sampleTime");
            }

            // The number sits directly under "sampleTime", not inside a nested object as in
            // timeContext: "sampleTime": 100 gives Timestamp(100).
            long sampleTimeUnixtime = valueNode.asLong();

            sampleTime = new Timestamp(
                    sampleTimeUnixtime);

        }
        if (sampleTime != null) {
            builder.sampleTime(sampleTime);
        }

        // Scalar double with document-then-header lookup only.
        double speed = 0;
        if (rootNode != null && rootNode.hasNonNull("speed")
                || ctx.hasHeader("speed")) {
            JsonNode valueNode = null;
            if (rootNode != null && rootNode.hasNonNull("speed")) {
                valueNode = rootNode.get("speed");


            } else {
                valueNode = ctx.getHeader("speed");
            }

            // Non-numeric text gives 0.0, which the check below then drops.
            speed = valueNode.asDouble();

        }
        // Since -0.0 == 0 in Java, both zeros are dropped. Any non-zero speed, including a
        // negative one, is set.
        if (speed != 0) {
            builder.speed(speed);
        }

        // providerType uses the same upper-case-then-valueOf mapping, here onto
        // GeoDataProviderType.
        GeoDataProviderType providerType = null;
        if (rootNode != null && rootNode.hasNonNull("providerType")
                || ctx.hasHeader("providerType")) {
            JsonNode valueNode = null;
            if (rootNode != null && rootNode.hasNonNull("providerType")) {
                valueNode = rootNode.get("providerType");


            } else {
                valueNode = ctx.getHeader("providerType");
            }

            String providerTypeString = valueNode.asText();
            providerTypeString = providerTypeString.toUpperCase(java.util.Locale.ROOT);
            // Lower- or mixed-case text is accepted because it is upper-cased first. Text that
            // names no constant throws IllegalArgumentException, and no event is built.
            providerType =
                    GeoDataProviderType
                            .valueOf(
                                    providerTypeString
                            );

        }
        // Null only when neither the document nor a header had "providerType", since the enum
        // lookup never returns null.
        if (providerType != null) {
            builder.providerType(providerType);
        }

        // Fields never found keep the builder's defaults. Whether build() accepts an event with
        // none set is up to GeoStateChangedEvent$Builder.
        return builder.build();
    }
}
