/*
 * Turns one JSON object into a menu-shown event by filling a MenuShownEvent$Builder field by
 * field: source (sender and application), timeContext, tags and sequenceNumber. Every value, at
 * every depth, is looked up the same way: first in the current JSON node, then in the
 * ParsingHelper headers under the bare field name. Composite values then fall back to a typed
 * value registered in ParsingHelper, and finally to its macro expansion over the parent node. Leaf
 * values are converted with Jackson's asText, asInt, asLong or asBoolean, or by upper-casing into
 * an enum. A composite reaches the builder only when it resolved to non-null, and the sequence
 * number only when non-zero.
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
import ru.yandex.se.log.MenuShownEvent$Builder;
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
 * Holds a single static parser and no state, so concurrent calls share nothing beyond what the
 * passed-in helper shares.
 */
public class MenuShownEventJsonDeser2 {
    /**
     * jsonNode may be null; every lookup then goes to headers, registered types or macros instead.
     * Returns whatever build() produces, typed as the common BaseEvent.
     */
    public static BaseEvent parseMenuShownEvent(JsonNode jsonNode, ParsingHelper parsingHelper) {
        MenuShownEvent$Builder menuShownEventBuilder = new MenuShownEvent$Builder();
        UiSource source;
        // The header check lets a value missing from the event JSON be supplied out of band. A
        // node comes from the JSON when present, otherwise from the header of the same name, and
        // only when neither exists does the code fall through to hasType/getType and then
        // expandMacro. Example: no "source" key but a "source" header, so sender and application
        // are read from inside that header node.
        if ((jsonNode != null && jsonNode.hasNonNull("source")) || parsingHelper.hasHeader("source")) {
            JsonNode sourceNode;
            // hasNonNull is false both for an absent key and for an explicit JSON null, so
            // {"source": null} behaves like a missing source and takes the header path.
            if (jsonNode != null && jsonNode.hasNonNull("source")) {
                sourceNode = jsonNode.get("source");
            } else {
                sourceNode = parsingHelper.getHeader("source");
            }
            UserId sender;
            // Nested lookups repeat the rule one level down, and the header fallback is keyed only
            // by the leaf name, not the full path. A sender object carrying uuid but no yuid
            // therefore still gets its yuid from a "yuid" header if one exists. The null check on
            // the parent node lets the header fallback apply even when that node is null.
            if ((sourceNode != null && sourceNode.hasNonNull("sender")) || parsingHelper.hasHeader("sender")) {
                JsonNode senderNode;
                if (sourceNode != null && sourceNode.hasNonNull("sender")) {
                    senderNode = sourceNode.get("sender");
                } else {
                    senderNode = parsingHelper.getHeader("sender");
                }
                // Each identity part defaults to null, so a UserId can carry any subset of the
                // six; with only uuid and did present the result is UserId(uuid, null, null, did,
                // null, null).
                UniversalUserId senderUuid = null;
                if ((senderNode != null && senderNode.hasNonNull("uuid")) || parsingHelper.hasHeader("uuid")) {
                    JsonNode uuidNode;
                    if (senderNode != null && senderNode.hasNonNull("uuid")) {
                        uuidNode = senderNode.get("uuid");
                    } else {
                        uuidNode = parsingHelper.getHeader("uuid");
                    }
                    // asText gives the node's text form, so a numeric JSON value such as 42
                    // becomes the string "42".
                    senderUuid = new UniversalUserId(uuidNode.asText());
                }
                YandexUserId senderYuid = null;
                if ((senderNode != null && senderNode.hasNonNull("yuid")) || parsingHelper.hasHeader("yuid")) {
                    JsonNode yuidNode;
                    if (senderNode != null && senderNode.hasNonNull("yuid")) {
                        yuidNode = senderNode.get("yuid");
                    } else {
                        yuidNode = parsingHelper.getHeader("yuid");
                    }
                    senderYuid = new YandexUserId(yuidNode.asText());
                }
                PlatformId senderPid = null;
                if ((senderNode != null && senderNode.hasNonNull("pid")) || parsingHelper.hasHeader("pid")) {
                    JsonNode pidNode;
                    if (senderNode != null && senderNode.hasNonNull("pid")) {
                        pidNode = senderNode.get("pid");
                    } else {
                        pidNode = parsingHelper.getHeader("pid");
                    }
                    senderPid = new PlatformId(pidNode.asText());
                }
                DeviceId senderDid = null;
                if ((senderNode != null && senderNode.hasNonNull("did")) || parsingHelper.hasHeader("did")) {
                    JsonNode didNode;
                    if (senderNode != null && senderNode.hasNonNull("did")) {
                        didNode = senderNode.get("did");
                    } else {
                        didNode = parsingHelper.getHeader("did");
                    }
                    senderDid = new DeviceId(didNode.asText());
                }
                FlashId senderFuid = null;
                if ((senderNode != null && senderNode.hasNonNull("fuid")) || parsingHelper.hasHeader("fuid")) {
                    JsonNode fuidNode;
                    if (senderNode != null && senderNode.hasNonNull("fuid")) {
                        fuidNode = senderNode.get("fuid");
                    } else {
                        fuidNode = parsingHelper.getHeader("fuid");
                    }
                    senderFuid = new FlashId(fuidNode.asText());
                }
                PlatformId2 senderPid2 = null;
                if ((senderNode != null && senderNode.hasNonNull("pid2")) || parsingHelper.hasHeader("pid2")) {
                    JsonNode pid2Node;
                    if (senderNode != null && senderNode.hasNonNull("pid2")) {
                        pid2Node = senderNode.get("pid2");
                    } else {
                        pid2Node = parsingHelper.getHeader("pid2");
                    }
                    senderPid2 = new PlatformId2(pid2Node.asText());
                }
                sender = new UserId(senderUuid, senderYuid, senderPid, senderDid, senderFuid, senderPid2);
            } else if (parsingHelper.hasType(UserId.class, "sender")) {
                sender = parsingHelper.getType(UserId.class, "sender");
            } else {
                // Last resort: the UserId comes from a macro expanded over sourceNode, the parent,
                // since there is no sender node to pass; whatever it returns goes straight into
                // UiSource.
                sender = parsingHelper.expandMacro(UserId.class, sourceNode);
            }
            Application application;
            if ((sourceNode != null && sourceNode.hasNonNull("application")) || parsingHelper.hasHeader("application")) {
                JsonNode applicationNode;
                if (sourceNode != null && sourceNode.hasNonNull("application")) {
                    applicationNode = sourceNode.get("application");
                } else {
                    applicationNode = parsingHelper.getHeader("application");
                }
                String applicationName = null;
                // "name" here, and "type" below, fall back to headers with those generic names,
                // which any nested object using the same leaf name would also pick up.
                if ((applicationNode != null && applicationNode.hasNonNull("name")) || parsingHelper.hasHeader("name")) {
                    JsonNode nameNode;
                    if (applicationNode != null && applicationNode.hasNonNull("name")) {
                        nameNode = applicationNode.get("name");
                    } else {
                        nameNode = parsingHelper.getHeader("name");
                    }
                    applicationName = nameNode.asText();
                }
                Version applicationVersion;
                // The "version" header is also the fallback for tags.version further down, so one
                // header can feed both the application version and the tag version.
                if ((applicationNode != null && applicationNode.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                    JsonNode versionNode;
                    if (applicationNode != null && applicationNode.hasNonNull("version")) {
                        versionNode = applicationNode.get("version");
                    } else {
                        versionNode = parsingHelper.getHeader("version");
                    }
                    // Version numbers default to 0 when absent. Example: {"majorVersion": 3,
                    // "minorVersion": 1} with no revision, build or matching headers yields
                    // Version(3, 1, 0, 0, tag).
                    int majorVersionVersion = 0;
                    if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                        JsonNode majorVersionNode;
                        if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
                            majorVersionNode = versionNode.get("majorVersion");
                        } else {
                            majorVersionNode = parsingHelper.getHeader("majorVersion");
                        }
                        // asInt parses numeric text, so "7" gives 7, while text that is not a
                        // number gives 0, the same as an absent field.
                        majorVersionVersion = majorVersionNode.asInt();
                    }
                    int minorVersionVersion = 0;
                    if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                        JsonNode minorVersionNode;
                        if (versionNode != null && versionNode.hasNonNull("minorVersion")) {
                            minorVersionNode = versionNode.get("minorVersion");
                        } else {
                            minorVersionNode = parsingHelper.getHeader("minorVersion");
                        }
                        minorVersionVersion = minorVersionNode.asInt();
                    }
                    int revisionVersion = 0;
                    if ((versionNode != null && versionNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                        JsonNode revisionNode;
                        if (versionNode != null && versionNode.hasNonNull("revision")) {
                            revisionNode = versionNode.get("revision");
                        } else {
                            revisionNode = parsingHelper.getHeader("revision");
                        }
                        revisionVersion = revisionNode.asInt();
                    }
                    int buildVersion = 0;
                    if ((versionNode != null && versionNode.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                        JsonNode buildNode;
                        if (versionNode != null && versionNode.hasNonNull("build")) {
                            buildNode = versionNode.get("build");
                        } else {
                            buildNode = parsingHelper.getHeader("build");
                        }
                        buildVersion = buildNode.asInt();
                    }
                    VersionTag tagVersion;
                    if ((versionNode != null && versionNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                        JsonNode versionTagNode;
                        if (versionNode != null && versionNode.hasNonNull("versionTag")) {
                            versionTagNode = versionNode.get("versionTag");
                        } else {
                            versionTagNode = parsingHelper.getHeader("versionTag");
                        }
                        // tagType stays null unless present in versionTag or as a "tagType"
                        // header.
                        VersionMeta tagTypeTag = null;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
                            JsonNode tagTypeNode;
                            if (versionTagNode != null && versionTagNode.hasNonNull("tagType")) {
                                tagTypeNode = versionTagNode.get("tagType");
                            } else {
                                tagTypeNode = parsingHelper.getHeader("tagType");
                            }
                            // The enum name is matched after upper-casing with Locale.ROOT, so
                            // case in the input doesn't matter and the default locale cannot
                            // change the letters. "xyz" becomes "XYZ"; a name with no matching
                            // constant makes valueOf throw IllegalArgumentException, which ends
                            // the whole parse.
                            tagTypeTag = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        int tagIndexTag = 0;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                            JsonNode tagIndexNode;
                            if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
                                tagIndexNode = versionTagNode.get("tagIndex");
                            } else {
                                tagIndexNode = parsingHelper.getHeader("tagIndex");
                            }
                            tagIndexTag = tagIndexNode.asInt();
                        }
                        tagVersion = new VersionTag(tagTypeTag, tagIndexTag);
                    } else if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                        tagVersion = parsingHelper.getType(VersionTag.class, "versionTag");
                    } else {
                        tagVersion = parsingHelper.expandMacro(VersionTag.class, versionNode);
                    }
                    applicationVersion = new Version(majorVersionVersion, minorVersionVersion, revisionVersion, buildVersion, tagVersion);
                } else if (parsingHelper.hasType(Version.class, "version")) {
                    applicationVersion = parsingHelper.getType(Version.class, "version");
                } else {
                    // No version node anywhere: a registered Version is tried, then a macro over
                    // applicationNode.
                    applicationVersion = parsingHelper.expandMacro(Version.class, applicationNode);
                }
                ApplicationType applicationType = null;
                if ((applicationNode != null && applicationNode.hasNonNull("type")) || parsingHelper.hasHeader("type")) {
                    JsonNode typeNode;
                    if (applicationNode != null && applicationNode.hasNonNull("type")) {
                        typeNode = applicationNode.get("type");
                    } else {
                        typeNode = parsingHelper.getHeader("type");
                    }
                    // Same upper-casing rule as tagType; with no type anywhere the Application
                    // gets null here.
                    applicationType = ApplicationType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
                }
                application = new Application(applicationName, applicationVersion, applicationType);
            } else if (parsingHelper.hasType(Application.class, "application")) {
                application = parsingHelper.getType(Application.class, "application");
            } else {
                application = parsingHelper.expandMacro(Application.class, sourceNode);
            }
            source = new UiSource(sender, application);
        } else if (parsingHelper.hasType(UiSource.class, "source")) {
            source = parsingHelper.getType(UiSource.class, "source");
        } else {
            // With no source at all, the macro works on the whole event node, which is null when
            // the caller passed null.
            source = parsingHelper.expandMacro(UiSource.class, jsonNode);
        }
        // The same guard follows timeContext and tags: a null from getType or expandMacro is never
        // passed to the builder.
        if (source != null) {
            menuShownEventBuilder.source(source);
        }
        TimeContext timeContext;
        // Same lookup order as source. Both parts are optional, so a present but empty timeContext
        // object with no "timestamp" or "tz" headers yields TimeContext(null, null).
        if ((jsonNode != null && jsonNode.hasNonNull("timeContext")) || parsingHelper.hasHeader("timeContext")) {
            JsonNode timeContextNode;
            if (jsonNode != null && jsonNode.hasNonNull("timeContext")) {
                timeContextNode = jsonNode.get("timeContext");
            } else {
                timeContextNode = parsingHelper.getHeader("timeContext");
            }
            Timestamp timestamp = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || parsingHelper.hasHeader("timestamp")) {
                JsonNode timestampNode;
                if (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) {
                    timestampNode = timeContextNode.get("timestamp");
                } else {
                    timestampNode = parsingHelper.getHeader("timestamp");
                }
                // asLong keeps the full 64-bit value; no unit conversion happens here.
                timestamp = new Timestamp(timestampNode.asLong());
            }
            TimeZone tz = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("tz")) || parsingHelper.hasHeader("tz")) {
                JsonNode tzNode;
                if (timeContextNode != null && timeContextNode.hasNonNull("tz")) {
                    tzNode = timeContextNode.get("tz");
                } else {
                    tzNode = parsingHelper.getHeader("tz");
                }
                tz = new TimeZone(tzNode.asText());
            }
            timeContext = new TimeContext(timestamp, tz);
        } else if (parsingHelper.hasType(TimeContext.class, "timeContext")) {
            timeContext = parsingHelper.getType(TimeContext.class, "timeContext");
        } else {
            timeContext = parsingHelper.expandMacro(TimeContext.class, jsonNode);
        }
        if (timeContext != null) {
            menuShownEventBuilder.timeContext(timeContext);
        }
        EventTagType tags;
        // tags is resolved independently of source, repeating the version parsing used for
        // application.version under separate local names.
        if ((jsonNode != null && jsonNode.hasNonNull("tags")) || parsingHelper.hasHeader("tags")) {
            JsonNode tagsNode;
            if (jsonNode != null && jsonNode.hasNonNull("tags")) {
                tagsNode = jsonNode.get("tags");
            } else {
                tagsNode = parsingHelper.getHeader("tags");
            }
            Version taggedVersion;
            // Falls back to the same "version" header as application.version, so both versions can
            // come from one header.
            if ((tagsNode != null && tagsNode.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                JsonNode versionNode;
                if (tagsNode != null && tagsNode.hasNonNull("version")) {
                    versionNode = tagsNode.get("version");
                } else {
                    versionNode = parsingHelper.getHeader("version");
                }
                int majorVersionTaggedVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                    JsonNode majorVersionNode;
                    if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
                        majorVersionNode = versionNode.get("majorVersion");
                    } else {
                        majorVersionNode = parsingHelper.getHeader("majorVersion");
                    }
                    majorVersionTaggedVersion = majorVersionNode.asInt();
                }
                int minorVersionTaggedVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                    JsonNode minorVersionNode;
                    if (versionNode != null && versionNode.hasNonNull("minorVersion")) {
                        minorVersionNode = versionNode.get("minorVersion");
                    } else {
                        minorVersionNode = parsingHelper.getHeader("minorVersion");
                    }
                    minorVersionTaggedVersion = minorVersionNode.asInt();
                }
                int revisionTaggedVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                    JsonNode revisionNode;
                    if (versionNode != null && versionNode.hasNonNull("revision")) {
                        revisionNode = versionNode.get("revision");
                    } else {
                        revisionNode = parsingHelper.getHeader("revision");
                    }
                    revisionTaggedVersion = revisionNode.asInt();
                }
                int buildTaggedVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                    JsonNode buildNode;
                    if (versionNode != null && versionNode.hasNonNull("build")) {
                        buildNode = versionNode.get("build");
                    } else {
                        buildNode = parsingHelper.getHeader("build");
                    }
                    buildTaggedVersion = buildNode.asInt();
                }
                VersionTag tagTaggedVersion;
                if ((versionNode != null && versionNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                    JsonNode versionTagNode;
                    if (versionNode != null && versionNode.hasNonNull("versionTag")) {
                        versionTagNode = versionNode.get("versionTag");
                    } else {
                        versionTagNode = parsingHelper.getHeader("versionTag");
                    }
                    VersionMeta tagTypeTaggedVersion = null;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
                        JsonNode tagTypeNode;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagType")) {
                            tagTypeNode = versionTagNode.get("tagType");
                        } else {
                            tagTypeNode = parsingHelper.getHeader("tagType");
                        }
                        tagTypeTaggedVersion = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndexTaggedVersion = 0;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                        JsonNode tagIndexNode;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
                            tagIndexNode = versionTagNode.get("tagIndex");
                        } else {
                            tagIndexNode = parsingHelper.getHeader("tagIndex");
                        }
                        tagIndexTaggedVersion = tagIndexNode.asInt();
                    }
                    tagTaggedVersion = new VersionTag(tagTypeTaggedVersion, tagIndexTaggedVersion);
                } else if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                    tagTaggedVersion = parsingHelper.getType(VersionTag.class, "versionTag");
                } else {
                    tagTaggedVersion = parsingHelper.expandMacro(VersionTag.class, versionNode);
                }
                taggedVersion = new Version(majorVersionTaggedVersion, minorVersionTaggedVersion, revisionTaggedVersion, buildTaggedVersion, tagTaggedVersion);
            } else if (parsingHelper.hasType(Version.class, "version")) {
                taggedVersion = parsingHelper.getType(Version.class, "version");
            } else {
                taggedVersion = parsingHelper.expandMacro(Version.class, tagsNode);
            }
            // deprecated defaults to false; asBoolean reads true from JSON true, from the text
            // "true", or from a non-zero number.
            boolean deprecatedTagType = false;
            if ((tagsNode != null && tagsNode.hasNonNull("deprecated")) || parsingHelper.hasHeader("deprecated")) {
                JsonNode deprecatedNode;
                if (tagsNode != null && tagsNode.hasNonNull("deprecated")) {
                    deprecatedNode = tagsNode.get("deprecated");
                } else {
                    deprecatedNode = parsingHelper.getHeader("deprecated");
                }
                deprecatedTagType = deprecatedNode.asBoolean();
            }
            EventPriority priorityTagType = null;
            if ((tagsNode != null && tagsNode.hasNonNull("priority")) || parsingHelper.hasHeader("priority")) {
                JsonNode priorityNode;
                if (tagsNode != null && tagsNode.hasNonNull("priority")) {
                    priorityNode = tagsNode.get("priority");
                } else {
                    priorityNode = parsingHelper.getHeader("priority");
                }
                // priority stays null unless given, and asInt truncates a fractional value, so 2.9
                // becomes priority 2.
                priorityTagType = new EventPriority(priorityNode.asInt());
            }
            tags = new EventTagType(taggedVersion, deprecatedTagType, priorityTagType);
        } else if (parsingHelper.hasType(EventTagType.class, "tags")) {
            tags = parsingHelper.getType(EventTagType.class, "tags");
        } else {
            tags = parsingHelper.expandMacro(EventTagType.class, jsonNode);
        }
        if (tags != null) {
            menuShownEventBuilder.tags(tags);
        }
        // Zero doubles as "absent": a missing field, a non-numeric value and an explicit 0 all
        // leave the sequence number unset on the builder. Example: "sequenceNumber": "15" parses
        // to 15 and is set, while "abc" gives 0 and is skipped.
        long sequenceNumber = 0L;
        if ((jsonNode != null && jsonNode.hasNonNull("sequenceNumber")) || parsingHelper.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberNode;
            if (jsonNode != null && jsonNode.hasNonNull("sequenceNumber")) {
                sequenceNumberNode = jsonNode.get("sequenceNumber");
            } else {
                sequenceNumberNode = parsingHelper.getHeader("sequenceNumber");
            }
            sequenceNumber = sequenceNumberNode.asLong();
        }
        if (sequenceNumber != 0L) {
            menuShownEventBuilder.sequenceNumber(sequenceNumber);
        }
        return menuShownEventBuilder.build();
    }
}
