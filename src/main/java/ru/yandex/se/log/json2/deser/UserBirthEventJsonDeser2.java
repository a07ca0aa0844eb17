/*
 * Builds a UserBirthEvent from a JSON node, resolving source, timeContext, tags, sequenceNumber
 * and birthTimestamp in that order. Every key is looked up first as a non-null member of the
 * current node and then as a ParsingHelper header with the same bare name. A composite part absent
 * in both places is taken from a type registered in ParsingHelper under the field name, else from
 * expandMacro over the enclosing node; scalar leaves default to null, 0 or false. The source here
 * is a DeviceSource pairing the sender with a Platform enum. The event also carries a birth
 * timestamp.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserBirthEvent;
import ru.yandex.se.log.UserBirthEvent$Builder;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

//CHECKSTYLE:OFF
public class UserBirthEventJsonDeser2 {
    /**
     * Returns the built event as a BaseEvent. A null contextNode is tolerated because every lookup
     * tests it first, which leaves headers, registered types and expandMacro to supply the parts.
     * parsingHelper is consulted whenever a key is missing from the node it is looked up in.
     */
    public static BaseEvent parseUserBirthEvent(final JsonNode contextNode, final ParsingHelper parsingHelper) {
        // Locals for the five top-level parts; each is assigned on every branch before the guard
        // that decides whether the builder receives it.
        DeviceSource vSource;
        TimeContext vTimeContext;
        EventTagType vTags;
        long vSequenceNumber;
        Timestamp vBirthTimestamp;
        // The builder only hears about parts that resolve to a value; the rest stay at the
        // builder's own defaults.
        UserBirthEvent$Builder builder = new UserBirthEvent$Builder();
        // A "source" member holding JSON null counts as missing, because hasNonNull is used, so
        // the "source" header is read instead.
        if ((contextNode != null && contextNode.hasNonNull("source")) || parsingHelper.hasHeader("source")) {
            JsonNode sourceArgument;
            if (contextNode != null && contextNode.hasNonNull("source")) {
                sourceArgument = contextNode.get("source");
            } else {
                sourceArgument = parsingHelper.getHeader("source");
            }
            UserId vSender;
            // Inside source, sender falls back to the "sender" header by its bare key, even when
            // source itself came from the node.
            if ((sourceArgument != null && sourceArgument.hasNonNull("sender")) || (parsingHelper.hasHeader("sender"))) {
                JsonNode senderArgument;
                if (sourceArgument != null && sourceArgument.hasNonNull("sender")) {
                    senderArgument = sourceArgument.get("sender");
                } else {
                    senderArgument = parsingHelper.getHeader("sender");
                }
                UniversalUserId vUuid;
                // Each of the six ids resolves on its own and stays null when neither the sender
                // object nor a header of its name has it.
                if ((senderArgument != null && senderArgument.hasNonNull("uuid")) || (parsingHelper.hasHeader("uuid"))) {
                    JsonNode uuidArgument;
                    if (senderArgument != null && senderArgument.hasNonNull("uuid")) {
                        uuidArgument = senderArgument.get("uuid");
                    } else {
                        uuidArgument = parsingHelper.getHeader("uuid");
                    }
                    // asText turns a numeric id such as 42 into "42", so non-text values are
                    // accepted.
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
                // Arguments are positional: uuid, yuid, pid, did, fuid, pid2. A UserId is built
                // here even if all six are null.
                vSender = new UserId(vUuid, vYuid, vPid, vDid, vFuid, vPid2);
            } else {
                // A UserId registered under "sender" wins over expandMacro, which gets the source
                // node as its context.
                if (parsingHelper.hasType(UserId.class, "sender")) {
                    vSender = parsingHelper.getType(UserId.class, "sender");
                } else {
                    vSender = parsingHelper.expandMacro(UserId.class, sourceArgument);
                }
            }
            Platform vPlatform;
            // platform sits beside sender in the source object and, like it, may come from a
            // header of the same name ("platform"); when absent it is null.
            if ((sourceArgument != null && sourceArgument.hasNonNull("platform")) || (parsingHelper.hasHeader("platform"))) {
                JsonNode platformArgument;
                if (sourceArgument != null && sourceArgument.hasNonNull("platform")) {
                    platformArgument = sourceArgument.get("platform");
                } else {
                    platformArgument = parsingHelper.getHeader("platform");
                }
                // Upper-casing with Locale.ROOT makes the match case-insensitive and independent
                // of the default locale. Text naming no Platform constant makes valueOf throw
                // IllegalArgumentException out of this method.
                vPlatform = Platform.valueOf(platformArgument.asText().toUpperCase(java.util.Locale.ROOT));
            } else {
                vPlatform = null;
            }
            // DeviceSource pairs the sender with the platform; either may be null.
            vSource = new DeviceSource(vSender, vPlatform);
        } else {
            // A DeviceSource registered under "source" is tried first, else expandMacro over the
            // whole contextNode.
            if (parsingHelper.hasType(DeviceSource.class, "source")) {
                vSource = parsingHelper.getType(DeviceSource.class, "source");
            } else {
                vSource = parsingHelper.expandMacro(DeviceSource.class, contextNode);
            }
        }
        // Only the getType or expandMacro paths can give null here, because the branch that
        // constructs a DeviceSource never does.
        if (vSource != null) {
            builder.source(vSource);
        }
        // timeContext uses the same lookup order as source, with two leaf fields.
        if ((contextNode != null && contextNode.hasNonNull("timeContext")) || parsingHelper.hasHeader("timeContext")) {
            JsonNode timeContextArgument;
            if (contextNode != null && contextNode.hasNonNull("timeContext")) {
                timeContextArgument = contextNode.get("timeContext");
            } else {
                timeContextArgument = parsingHelper.getHeader("timeContext");
            }
            Timestamp vTimestamp;
            if ((timeContextArgument != null && timeContextArgument.hasNonNull("timestamp")) || (parsingHelper.hasHeader("timestamp"))) {
                JsonNode timestampArgument;
                if (timeContextArgument != null && timeContextArgument.hasNonNull("timestamp")) {
                    timestampArgument = timeContextArgument.get("timestamp");
                } else {
                    timestampArgument = parsingHelper.getHeader("timestamp");
                }
                // asLong parses numeric text such as "1500" to 1500, truncates 12.7 to 12 and
                // gives 0 for non-numeric text.
                vTimestamp = new Timestamp(timestampArgument.asLong());
            } else {
                vTimestamp = null;
            }
            TimeZone vTz;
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
            // A TimeContext is created even when timestamp and tz are both null.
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
        if ((contextNode != null && contextNode.hasNonNull("tags")) || parsingHelper.hasHeader("tags")) {
            JsonNode tagsArgument;
            if (contextNode != null && contextNode.hasNonNull("tags")) {
                tagsArgument = contextNode.get("tags");
            } else {
                tagsArgument = parsingHelper.getHeader("tags");
            }
            Version vVersion;
            // This Version block matches the one in UserApplicationBannedEventJsonDeser2, leaf
            // header names included, so the two have to be kept in step by hand.
            if ((tagsArgument != null && tagsArgument.hasNonNull("version")) || (parsingHelper.hasHeader("version"))) {
                JsonNode versionArgument;
                if (tagsArgument != null && tagsArgument.hasNonNull("version")) {
                    versionArgument = tagsArgument.get("version");
                } else {
                    versionArgument = parsingHelper.getHeader("version");
                }
                int vMajorVersion;
                // Each numeric part defaults to 0; for example {"minorVersion": "4"} gives 0, 4,
                // 0, 0, because asInt also parses numeric text.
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
                // versionTag is composite and gets the full chain, ending with expandMacro over
                // the version node.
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
                        // The tagType text is upper-cased with Locale.ROOT before
                        // VersionMeta.valueOf; an unknown name throws IllegalArgumentException.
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
                        // An absent tagIndex and an explicit 0 both end up as 0.
                        vTagIndex = 0;
                    }
                    vVersionTag = new VersionTag(vTagType, vTagIndex);
                } else {
                    if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                        vVersionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                    } else {
                        vVersionTag = parsingHelper.expandMacro(VersionTag.class, versionArgument);
                    }
                }
                // Positional order: major, minor, revision, build, tag.
                vVersion = new Version(vMajorVersion, vMinorVersion, vRevision, vBuild, vVersionTag);
            } else {
                if (parsingHelper.hasType(Version.class, "version")) {
                    vVersion = parsingHelper.getType(Version.class, "version");
                } else {
                    // expandMacro here is given the tags node as context.
                    vVersion = parsingHelper.expandMacro(Version.class, tagsArgument);
                }
            }
            boolean vDeprecated;
            if ((tagsArgument != null && tagsArgument.hasNonNull("deprecated")) || (parsingHelper.hasHeader("deprecated"))) {
                JsonNode deprecatedArgument;
                if (tagsArgument != null && tagsArgument.hasNonNull("deprecated")) {
                    deprecatedArgument = tagsArgument.get("deprecated");
                } else {
                    deprecatedArgument = parsingHelper.getHeader("deprecated");
                }
                // asBoolean gives true for JSON true, the text "true" or a non-zero number, and
                // false otherwise, which matches the default for a missing key.
                vDeprecated = deprecatedArgument.asBoolean();
            } else {
                vDeprecated = false;
            }
            EventPriority vPriority;
            if ((tagsArgument != null && tagsArgument.hasNonNull("priority")) || (parsingHelper.hasHeader("priority"))) {
                JsonNode priorityArgument;
                if (tagsArgument != null && tagsArgument.hasNonNull("priority")) {
                    priorityArgument = tagsArgument.get("priority");
                } else {
                    priorityArgument = parsingHelper.getHeader("priority");
                }
                // priority wraps the int in EventPriority and stays null when absent, rather than
                // 0.
                vPriority = new EventPriority(priorityArgument.asInt());
            } else {
                vPriority = null;
            }
            // EventTagType is built whenever tags was found, even if all three parts are null or
            // default.
            vTags = new EventTagType(vVersion, vDeprecated, vPriority);
        } else {
            if (parsingHelper.hasType(EventTagType.class, "tags")) {
                vTags = parsingHelper.getType(EventTagType.class, "tags");
            } else {
                vTags = parsingHelper.expandMacro(EventTagType.class, contextNode);
            }
        }
        if (vTags != null) {
            builder.tags(vTags);
        }
        // sequenceNumber has only node and header lookup; no registered type or expandMacro
        // applies to this scalar.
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
        // 0 stands for absent: an explicit 0 or non-numeric text skips the setter, just as a
        // missing key does.
        if (vSequenceNumber != 0) {
            builder.sequenceNumber(vSequenceNumber);
        }
        // birthTimestamp is read from the top-level node or a "birthTimestamp" header and has no
        // registered-type or expandMacro fallback.
        if ((contextNode != null && contextNode.hasNonNull("birthTimestamp")) || parsingHelper.hasHeader("birthTimestamp")) {
            JsonNode birthTimestampArgument;
            if (contextNode != null && contextNode.hasNonNull("birthTimestamp")) {
                birthTimestampArgument = contextNode.get("birthTimestamp");
            } else {
                birthTimestampArgument = parsingHelper.getHeader("birthTimestamp");
            }
            // Unlike sequenceNumber, any present value is wrapped and set, so a birthTimestamp of
            // 0 yields Timestamp(0) and reaches the builder.
            vBirthTimestamp = new Timestamp(birthTimestampArgument.asLong());
        } else {
            vBirthTimestamp = null;
        }
        // Null only when birthTimestamp was absent from both the node and the headers.
        if (vBirthTimestamp != null) {
            builder.birthTimestamp(vBirthTimestamp);
        }
        // build() runs once all five parts have been resolved; the result is returned as a
        // BaseEvent.
        UserBirthEvent event = builder.build();

        return event;
    }
}
