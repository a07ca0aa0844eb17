/*
 * Builds a UserApplicationBannedEvent from a JSON node, resolving five parts in a fixed order:
 * source, timeContext, tags, sequenceNumber and info. For every key, a non-null member of the
 * current JSON node wins; otherwise ParsingHelper is asked for a header with the same bare key. A
 * composite part found in neither place comes from a type registered in ParsingHelper under the
 * field name, or else from its expandMacro applied to the enclosing node. Scalar fields fall back
 * to null, 0 or false instead. Each resolved part reaches the builder only if it is non-null, or
 * non-zero for sequenceNumber, and build() runs last.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserApplicationBannedEvent;
import ru.yandex.se.log.UserApplicationBannedEvent$Builder;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

//CHECKSTYLE:OFF
public class UserApplicationBannedEventJsonDeser2 {
    /**
     * Returns the built event under its BaseEvent supertype. contextNode may be null: each lookup
     * tests it before use, so with a null node every part comes from headers, registered types or
     * expandMacro, and the top-level expandMacro calls then receive null. parsingHelper is
     * consulted whenever a key is missing from the node it is looked up in.
     */
    public static BaseEvent parseUserApplicationBannedEvent(final JsonNode contextNode, final ParsingHelper parsingHelper) {
        // One local per top-level part; each is assigned on every branch of its block before the
        // test that decides whether the builder receives it.
        SysSource vSource;
        TimeContext vTimeContext;
        EventTagType vTags;
        long vSequenceNumber;
        Application vInfo;
        // Setters are invoked only for parts that resolve to a value, so a part left unset keeps
        // whatever the builder holds by default when build() is called.
        UserApplicationBannedEvent$Builder builder = new UserApplicationBannedEvent$Builder();
        // hasNonNull treats a key holding JSON null like a missing key, so {"source": null} falls
        // through to the "source" header. The node is tested again below because this combined
        // test does not say which of the two sources matched.
        if ((contextNode != null && contextNode.hasNonNull("source")) || parsingHelper.hasHeader("source")) {
            JsonNode sourceArgument;
            if (contextNode != null && contextNode.hasNonNull("source")) {
                sourceArgument = contextNode.get("source");
            } else {
                sourceArgument = parsingHelper.getHeader("source");
            }
            UserId vSender;
            // Nested keys fall back to headers by their bare name, not by path. If the source
            // object lacks "sender", the "sender" header is read even when source itself came from
            // the node.
            if ((sourceArgument != null && sourceArgument.hasNonNull("sender")) || (parsingHelper.hasHeader("sender"))) {
                JsonNode senderArgument;
                if (sourceArgument != null && sourceArgument.hasNonNull("sender")) {
                    senderArgument = sourceArgument.get("sender");
                } else {
                    senderArgument = parsingHelper.getHeader("sender");
                }
                UniversalUserId vUuid;
                // The six sender ids are optional and resolved independently; an id present in
                // neither the sender object nor the headers stays null and is passed to UserId as
                // null.
                if ((senderArgument != null && senderArgument.hasNonNull("uuid")) || (parsingHelper.hasHeader("uuid"))) {
                    JsonNode uuidArgument;
                    if (senderArgument != null && senderArgument.hasNonNull("uuid")) {
                        uuidArgument = senderArgument.get("uuid");
                    } else {
                        uuidArgument = parsingHelper.getHeader("uuid");
                    }
                    // asText yields the textual form of a scalar node, so a numeric uuid such as
                    // 42 becomes the string "42" rather than failing.
                    vUuid = new UniversalUserId(uuidArgument.asText());
                } else {
                    vUuid = null;
                }
                YandexUserId vYuid;
                if ((senderArgument != null && senderArgument.hasNonNull("yuid")) || (parsingHelper.hasHeader("yuid"))) {
                    JsonNode yuidArgument;
                    if (senderArgument != null && senderArgument.hasNonNull("yuid")) {
                        yuidArgument = senderArgument.get("yuid");
                    } else {
                        yuidArgument = parsingHelper.getHeader("yuid");
                    }
                    vYuid = new YandexUserId(yuidArgument.asText());
                } else {
                    vYuid = null;
                }
                PlatformId vPid;
                if ((senderArgument != null && senderArgument.hasNonNull("pid")) || (parsingHelper.hasHeader("pid"))) {
                    JsonNode pidArgument;
                    if (senderArgument != null && senderArgument.hasNonNull("pid")) {
                        pidArgument = senderArgument.get("pid");
                    } else {
                        pidArgument = parsingHelper.getHeader("pid");
                    }
                    vPid = new PlatformId(pidArgument.asText());
                } else {
                    vPid = null;
                }
                DeviceId vDid;
                if ((senderArgument != null && senderArgument.hasNonNull("did")) || (parsingHelper.hasHeader("did"))) {
                    JsonNode didArgument;
                    if (senderArgument != null && senderArgument.hasNonNull("did")) {
                        didArgument = senderArgument.get("did");
                    } else {
                        didArgument = parsingHelper.getHeader("did");
                    }
                    vDid = new DeviceId(didArgument.asText());
                } else {
                    vDid = null;
                }
                FlashId vFuid;
                if ((senderArgument != null && senderArgument.hasNonNull("fuid")) || (parsingHelper.hasHeader("fuid"))) {
                    JsonNode fuidArgument;
                    if (senderArgument != null && senderArgument.hasNonNull("fuid")) {
                        fuidArgument = senderArgument.get("fuid");
                    } else {
                        fuidArgument = parsingHelper.getHeader("fuid");
                    }
                    vFuid = new FlashId(fuidArgument.asText());
                } else {
                    vFuid = null;
                }
                PlatformId2 vPid2;
                if ((senderArgument != null && senderArgument.hasNonNull("pid2")) || (parsingHelper.hasHeader("pid2"))) {
                    JsonNode pid2Argument;
                    if (senderArgument != null && senderArgument.hasNonNull("pid2")) {
                        pid2Argument = senderArgument.get("pid2");
                    } else {
                        pid2Argument = parsingHelper.getHeader("pid2");
                    }
                    vPid2 = new PlatformId2(pid2Argument.asText());
                } else {
                    vPid2 = null;
                }
                // Constructor arguments are positional in the order uuid, yuid, pid, did, fuid,
                // pid2. This branch always yields a non-null UserId, even when all six ids
                // resolved to null.
                vSender = new UserId(vUuid, vYuid, vPid, vDid, vFuid, vPid2);
            } else {
                // Neither the source object nor the headers supply "sender". A UserId registered
                // in ParsingHelper under "sender" is preferred; only without one is expandMacro
                // asked, with the source node as its context.
                if (parsingHelper.hasType(UserId.class, "sender")) {
                    vSender = parsingHelper.getType(UserId.class, "sender");
                } else {
                    vSender = parsingHelper.expandMacro(UserId.class, sourceArgument);
                }
            }
            // SysSource carries only the sender, which may have come from any of the three paths
            // above.
            vSource = new SysSource(vSender);
        } else {
            // No source in the node or the headers: a SysSource registered under "source" is used
            // if present, otherwise expandMacro runs over the whole contextNode rather than a
            // child node.
            if (parsingHelper.hasType(SysSource.class, "source")) {
                vSource = parsingHelper.getType(SysSource.class, "source");
            } else {
                vSource = parsingHelper.expandMacro(SysSource.class, contextNode);
            }
        }
        // The constructing branch above never yields null, so this test only filters results of
        // getType or expandMacro. When it fails, the builder's source is simply not set and no
        // error is raised here.
        if (vSource != null) {
            builder.source(vSource);
        }
        // timeContext follows the same order as source (node, header, registered type,
        // expandMacro) with its own two leaf fields.
        if ((contextNode != null && contextNode.hasNonNull("timeContext")) || parsingHelper.hasHeader("timeContext")) {
            JsonNode timeContextArgument;
            if (contextNode != null && contextNode.hasNonNull("timeContext")) {
                timeContextArgument = contextNode.get("timeContext");
            } else {
                timeContextArgument = parsingHelper.getHeader("timeContext");
            }
            Timestamp vTimestamp;
            // asLong parses numeric text, so "1500" gives 1500. Text that is not a number gives 0,
            // and a fractional number such as 12.7 is truncated to 12, all without an exception.
            if ((timeContextArgument != null && timeContextArgument.hasNonNull("timestamp")) || (parsingHelper.hasHeader("timestamp"))) {
                JsonNode timestampArgument;
                if (timeContextArgument != null && timeContextArgument.hasNonNull("timestamp")) {
                    timestampArgument = timeContextArgument.get("timestamp");
                } else {
                    timestampArgument = parsingHelper.getHeader("timestamp");
                }
                vTimestamp = new Timestamp(timestampArgument.asLong());
            } else {
                vTimestamp = null;
            }
            TimeZone vTz;
            // The time zone is kept as raw text; its format is not checked here.
            if ((timeContextArgument != null && timeContextArgument.hasNonNull("tz")) || (parsingHelper.hasHeader("tz"))) {
                JsonNode tzArgument;
                if (timeContextArgument != null && timeContextArgument.hasNonNull("tz")) {
                    tzArgument = timeContextArgument.get("tz");
                } else {
                    tzArgument = parsingHelper.getHeader("tz");
                }
                vTz = new TimeZone(tzArgument.asText());
            } else {
                vTz = null;
            }
            // Both components may be null, yet a TimeContext object is still created and later
            // passed to the builder.
            vTimeContext = new TimeContext(vTimestamp, vTz);
        } else {
            if (parsingHelper.hasType(TimeContext.class, "timeContext")) {
                vTimeContext = parsingHelper.getType(TimeContext.class, "timeContext");
            } else {
                vTimeContext = parsingHelper.expandMacro(TimeContext.class, contextNode);
            }
        }
        if (vTimeContext != null) {
            builder.timeContext(vTimeContext);
        }
        // tags combines a nested Version, a deprecated flag and a priority.
        if ((contextNode != null && contextNode.hasNonNull("tags")) || parsingHelper.hasHeader("tags")) {
            JsonNode tagsArgument;
            if (contextNode != null && contextNode.hasNonNull("tags")) {
                tagsArgument = contextNode.get("tags");
            } else {
                tagsArgument = parsingHelper.getHeader("tags");
            }
            Version vVersion;
            // The "version" header key is the same one read for info.version below, so one header
            // supplies both versions when neither the tags object nor the info object carries its
            // own.
            if ((tagsArgument != null && tagsArgument.hasNonNull("version")) || (parsingHelper.hasHeader("version"))) {
                JsonNode versionArgument;
                if (tagsArgument != null && tagsArgument.hasNonNull("version")) {
                    versionArgument = tagsArgument.get("version");
                } else {
                    versionArgument = parsingHelper.getHeader("version");
                }
                int vMajorVersion;
                // The four numeric parts default to 0 when absent in both places; for example
                // {"majorVersion": 2, "build": 15} gives the arguments 2, 0, 0, 15.
                if ((versionArgument != null && versionArgument.hasNonNull("majorVersion")) || (parsingHelper.hasHeader("majorVersion"))) {
                    JsonNode majorVersionArgument;
                    if (versionArgument != null && versionArgument.hasNonNull("majorVersion")) {
                        majorVersionArgument = versionArgument.get("majorVersion");
                    } else {
                        majorVersionArgument = parsingHelper.getHeader("majorVersion");
                    }
                    // asInt also accepts numeric text, so "3" gives 3; a non-numeric value gives
                    // 0, the same as a missing key.
                    vMajorVersion = majorVersionArgument.asInt();
                } else {
                    vMajorVersion = 0;
                }
                int vMinorVersion;
                if ((versionArgument != null && versionArgument.hasNonNull("minorVersion")) || (parsingHelper.hasHeader("minorVersion"))) {
                    JsonNode minorVersionArgument;
                    if (versionArgument != null && versionArgument.hasNonNull("minorVersion")) {
                        minorVersionArgument = versionArgument.get("minorVersion");
                    } else {
                        minorVersionArgument = parsingHelper.getHeader("minorVersion");
                    }
                    vMinorVersion = minorVersionArgument.asInt();
                } else {
                    vMinorVersion = 0;
                }
                int vRevision;
                if ((versionArgument != null && versionArgument.hasNonNull("revision")) || (parsingHelper.hasHeader("revision"))) {
                    JsonNode revisionArgument;
                    if (versionArgument != null && versionArgument.hasNonNull("revision")) {
                        revisionArgument = versionArgument.get("revision");
                    } else {
                        revisionArgument = parsingHelper.getHeader("revision");
                    }
                    vRevision = revisionArgument.asInt();
                } else {
                    vRevision = 0;
                }
                int vBuild;
                if ((versionArgument != null && versionArgument.hasNonNull("build")) || (parsingHelper.hasHeader("build"))) {
                    JsonNode buildArgument;
                    if (versionArgument != null && versionArgument.hasNonNull("build")) {
                        buildArgument = versionArgument.get("build");
                    } else {
                        buildArgument = parsingHelper.getHeader("build");
                    }
                    vBuild = buildArgument.asInt();
                } else {
                    vBuild = 0;
                }
                VersionTag vVersionTag;
                // versionTag is itself composite, so it gets the full fallback chain, ending in
                // expandMacro over the version node.
                if ((versionArgument != null && versionArgument.hasNonNull("versionTag")) || (parsingHelper.hasHeader("versionTag"))) {
                    JsonNode versionTagArgument;
                    if (versionArgument != null && versionArgument.hasNonNull("versionTag")) {
                        versionTagArgument = versionArgument.get("versionTag");
                    } else {
                        versionTagArgument = parsingHelper.getHeader("versionTag");
                    }
                    VersionMeta vTagType;
                    if ((versionTagArgument != null && versionTagArgument.hasNonNull("tagType")) || (parsingHelper.hasHeader("tagType"))) {
                        JsonNode tagTypeArgument;
                        if (versionTagArgument != null && versionTagArgument.hasNonNull("tagType")) {
                            tagTypeArgument = versionTagArgument.get("tagType");
                        } else {
                            tagTypeArgument = parsingHelper.getHeader("tagType");
                        }
                        // The text is upper-cased before valueOf, so the match ignores letter
                        // case. Locale.ROOT keeps that mapping independent of the default locale;
                        // under Turkish rules, for instance, "i" would become a dotted capital.
                        // Text naming no VersionMeta constant makes valueOf throw
                        // IllegalArgumentException, which is not caught in this method.
                        vTagType = VersionMeta.valueOf(tagTypeArgument.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        vTagType = null;
                    }
                    int vTagIndex;
                    if ((versionTagArgument != null && versionTagArgument.hasNonNull("tagIndex")) || (parsingHelper.hasHeader("tagIndex"))) {
                        JsonNode tagIndexArgument;
                        if (versionTagArgument != null && versionTagArgument.hasNonNull("tagIndex")) {
                            tagIndexArgument = versionTagArgument.get("tagIndex");
                        } else {
                            tagIndexArgument = parsingHelper.getHeader("tagIndex");
                        }
                        // A missing tagIndex and an explicit 0 both give 0 and cannot be told
                        // apart afterwards.
                        vTagIndex = tagIndexArgument.asInt();
                    } else {
                        vTagIndex = 0;
                    }
                    vVersionTag = new VersionTag(vTagType, vTagIndex);
                } else {
                    // A VersionTag registered under "versionTag" is tried first; expandMacro
                    // receives versionArgument as its context.
                    if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                        vVersionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                    } else {
                        vVersionTag = parsingHelper.expandMacro(VersionTag.class, versionArgument);
                    }
                }
                // Version arguments are positional: major, minor, revision, build, then tag.
                vVersion = new Version(vMajorVersion, vMinorVersion, vRevision, vBuild, vVersionTag);
            } else {
                // Without a version node or header, a registered Version is used, else expandMacro
                // with the tags node as context. The info block below passes the info node here
                // instead.
                if (parsingHelper.hasType(Version.class, "version")) {
                    vVersion = parsingHelper.getType(Version.class, "version");
                } else {
                    vVersion = parsingHelper.expandMacro(Version.class, tagsArgument);
                }
            }
            boolean vDeprecated;
            // asBoolean gives true for JSON true, for the text "true" and for a non-zero number;
            // any other value gives false, as a missing key does.
            if ((tagsArgument != null && tagsArgument.hasNonNull("deprecated")) || (parsingHelper.hasHeader("deprecated"))) {
                JsonNode deprecatedArgument;
                if (tagsArgument != null && tagsArgument.hasNonNull("deprecated")) {
                    deprecatedArgument = tagsArgument.get("deprecated");
                } else {
                    deprecatedArgument = parsingHelper.getHeader("deprecated");
                }
                vDeprecated = deprecatedArgument.asBoolean();
            } else {
                vDeprecated = false;
            }
            EventPriority vPriority;
            // Unlike the version numbers, a missing priority stays null rather than 0, so its
            // absence reaches EventTagType as null, distinct from an explicit priority of 0.
            if ((tagsArgument != null && tagsArgument.hasNonNull("priority")) || (parsingHelper.hasHeader("priority"))) {
                JsonNode priorityArgument;
                if (tagsArgument != null && tagsArgument.hasNonNull("priority")) {
                    priorityArgument = tagsArgument.get("priority");
                } else {
                    priorityArgument = parsingHelper.getHeader("priority");
                }
                vPriority = new EventPriority(priorityArgument.asInt());
            } else {
                vPriority = null;
            }
            // Built whenever tags was found, even if every component is null or default.
            vTags = new EventTagType(vVersion, vDeprecated, vPriority);
        } else {
            // An EventTagType registered under "tags" is used, else expandMacro over contextNode.
            if (parsingHelper.hasType(EventTagType.class, "tags")) {
                vTags = parsingHelper.getType(EventTagType.class, "tags");
            } else {
                vTags = parsingHelper.expandMacro(EventTagType.class, contextNode);
            }
        }
        if (vTags != null) {
            builder.tags(vTags);
        }
        // sequenceNumber is a plain long. It has node and header lookup but no registered-type or
        // expandMacro fallback, and it defaults to 0.
        if ((contextNode != null && contextNode.hasNonNull("sequenceNumber")) || parsingHelper.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberArgument;
            if (contextNode != null && contextNode.hasNonNull("sequenceNumber")) {
                sequenceNumberArgument = contextNode.get("sequenceNumber");
            } else {
                sequenceNumberArgument = parsingHelper.getHeader("sequenceNumber");
            }
            vSequenceNumber = sequenceNumberArgument.asLong();
        } else {
            vSequenceNumber = 0;
        }
        // 0 doubles as "absent": an explicit 0, a missing key and non-numeric text all skip the
        // setter, while a value of 5, for example, is set as 5.
        if (vSequenceNumber != 0) {
            builder.sequenceNumber(vSequenceNumber);
        }
        // info describes the application through a name, a Version and an ApplicationType.
        if ((contextNode != null && contextNode.hasNonNull("info")) || parsingHelper.hasHeader("info")) {
            JsonNode infoArgument;
            if (contextNode != null && contextNode.hasNonNull("info")) {
                infoArgument = contextNode.get("info");
            } else {
                infoArgument = parsingHelper.getHeader("info");
            }
            String vName;
            // The name stays a plain String, null when absent in both places.
            if ((infoArgument != null && infoArgument.hasNonNull("name")) || (parsingHelper.hasHeader("name"))) {
                JsonNode nameArgument;
                if (infoArgument != null && infoArgument.hasNonNull("name")) {
                    nameArgument = infoArgument.get("name");
                } else {
                    nameArgument = parsingHelper.getHeader("name");
                }
                vName = nameArgument.asText();
            } else {
                vName = null;
            }
            Version vVersion;
            // This Version parse repeats the one under tags line for line, leaf header names
            // included. The two copies share no code, so each must be changed on its own.
            if ((infoArgument != null && infoArgument.hasNonNull("version")) || (parsingHelper.hasHeader("version"))) {
                JsonNode versionArgument;
                if (infoArgument != null && infoArgument.hasNonNull("version")) {
                    versionArgument = infoArgument.get("version");
                } else {
                    versionArgument = parsingHelper.getHeader("version");
                }
                int vMajorVersion;
                if ((versionArgument != null && versionArgument.hasNonNull("majorVersion")) || (parsingHelper.hasHeader("majorVersion"))) {
                    JsonNode majorVersionArgument;
                    if (versionArgument != null && versionArgument.hasNonNull("majorVersion")) {
                        majorVersionArgument = versionArgument.get("majorVersion");
                    } else {
                        majorVersionArgument = parsingHelper.getHeader("majorVersion");
                    }
                    vMajorVersion = majorVersionArgument.asInt();
                } else {
                    vMajorVersion = 0;
                }
                int vMinorVersion;
                if ((versionArgument != null && versionArgument.hasNonNull("minorVersion")) || (parsingHelper.hasHeader("minorVersion"))) {
                    JsonNode minorVersionArgument;
                    if (versionArgument != null && versionArgument.hasNonNull("minorVersion")) {
                        minorVersionArgument = versionArgument.get("minorVersion");
                    } else {
                        minorVersionArgument = parsingHelper.getHeader("minorVersion");
                    }
                    vMinorVersion = minorVersionArgument.asInt();
                } else {
                    vMinorVersion = 0;
                }
                int vRevision;
                if ((versionArgument != null && versionArgument.hasNonNull("revision")) || (parsingHelper.hasHeader("revision"))) {
                    JsonNode revisionArgument;
                    if (versionArgument != null && versionArgument.hasNonNull("revision")) {
                        revisionArgument = versionArgument.get("revision");
                    } else {
                        revisionArgument = parsingHelper.getHeader("revision");
                    }
                    vRevision = revisionArgument.asInt();
                } else {
                    vRevision = 0;
                }
                int vBuild;
                if ((versionArgument != null && versionArgument.hasNonNull("build")) || (parsingHelper.hasHeader("build"))) {
                    JsonNode buildArgument;
                    if (versionArgument != null && versionArgument.hasNonNull("build")) {
                        buildArgument = versionArgument.get("build");
                    } else {
                        buildArgument = parsingHelper.getHeader("build");
                    }
                    vBuild = buildArgument.asInt();
                } else {
                    vBuild = 0;
                }
                VersionTag vVersionTag;
                if ((versionArgument != null && versionArgument.hasNonNull("versionTag")) || (parsingHelper.hasHeader("versionTag"))) {
                    JsonNode versionTagArgument;
                    if (versionArgument != null && versionArgument.hasNonNull("versionTag")) {
                        versionTagArgument = versionArgument.get("versionTag");
                    } else {
                        versionTagArgument = parsingHelper.getHeader("versionTag");
                    }
                    VersionMeta vTagType;
                    if ((versionTagArgument != null && versionTagArgument.hasNonNull("tagType")) || (parsingHelper.hasHeader("tagType"))) {
                        JsonNode tagTypeArgument;
                        if (versionTagArgument != null && versionTagArgument.hasNonNull("tagType")) {
                            tagTypeArgument = versionTagArgument.get("tagType");
                        } else {
                            tagTypeArgument = parsingHelper.getHeader("tagType");
                        }
                        vTagType = VersionMeta.valueOf(tagTypeArgument.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        vTagType = null;
                    }
                    int vTagIndex;
                    if ((versionTagArgument != null && versionTagArgument.hasNonNull("tagIndex")) || (parsingHelper.hasHeader("tagIndex"))) {
                        JsonNode tagIndexArgument;
                        if (versionTagArgument != null && versionTagArgument.hasNonNull("tagIndex")) {
                            tagIndexArgument = versionTagArgument.get("tagIndex");
                        } else {
                            tagIndexArgument = parsingHelper.getHeader("tagIndex");
                        }
                        vTagIndex = tagIndexArgument.asInt();
                    } else {
                        vTagIndex = 0;
                    }
                    vVersionTag = new VersionTag(vTagType, vTagIndex);
                } else {
                    if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                        vVersionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                    } else {
                        // Here the expandMacro context is the version node found under info.
                        vVersionTag = parsingHelper.expandMacro(VersionTag.class, versionArgument);
                    }
                }
                vVersion = new Version(vMajorVersion, vMinorVersion, vRevision, vBuild, vVersionTag);
            } else {
                if (parsingHelper.hasType(Version.class, "version")) {
                    vVersion = parsingHelper.getType(Version.class, "version");
                } else {
                    // The fallback context here is the info node.
                    vVersion = parsingHelper.expandMacro(Version.class, infoArgument);
                }
            }
            ApplicationType vType;
            if ((infoArgument != null && infoArgument.hasNonNull("type")) || (parsingHelper.hasHeader("type"))) {
                JsonNode typeArgument;
                if (infoArgument != null && infoArgument.hasNonNull("type")) {
                    typeArgument = infoArgument.get("type");
                } else {
                    typeArgument = parsingHelper.getHeader("type");
                }
                // ApplicationType is matched in the same case-insensitive way as tagType, and
                // unknown text throws IllegalArgumentException out of this method.
                vType = ApplicationType.valueOf(typeArgument.asText().toUpperCase(java.util.Locale.ROOT));
            } else {
                vType = null;
            }
            // Application takes name, version and type positionally; any of them may be null.
            vInfo = new Application(vName, vVersion, vType);
        } else {
            // An Application registered under "info" is used, else expandMacro over contextNode.
            if (parsingHelper.hasType(Application.class, "info")) {
                vInfo = parsingHelper.getType(Application.class, "info");
            } else {
                vInfo = parsingHelper.expandMacro(Application.class, contextNode);
            }
        }
        // The same guard as the other composite parts: a null info is left unset.
        if (vInfo != null) {
            builder.info(vInfo);
        }
        // build() runs only after every part has been resolved and applied.
        UserApplicationBannedEvent event = builder.build();

        return event;
    }
}
