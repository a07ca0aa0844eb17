/*
 * Builds a request-started event from a Jackson JSON tree by reading five top-level properties
 * (source, timeContext, tags, sequenceNumber, requestType) in that order and handing each value
 * that is found to a builder. Every value, at every depth, is read from the JSON object when it is
 * present and non-null, and otherwise from a helper header with the same bare key. Because the
 * keys are not paths, one header such as "version" can feed several places in the tree. A
 * composite value that neither JSON nor headers supply comes from a helper-registered object of
 * that class and key, or else from the helper's macro expansion of the enclosing node. The
 * sections do not read each other's results, and the built event is returned typed as the base
 * event.
 */
package ru.yandex.se.log.json2.deser;

import ru.yandex.se.log.RequestStartedEvent$Builder;

/**
 * Holds no fields; all work happens inside the single static method, and nothing is kept between
 * calls.
 */
public class RequestStartedEventJsonDeser2 {
    /**
     * jsonNode may be null, in which case every value comes from helper headers, registered types
     * or macro expansion. Lookups use hasNonNull, so a key holding an explicit JSON null counts as
     * absent and falls through to the header. An enum text that names no constant makes valueOf
     * throw IllegalArgumentException, which this method does not catch.
     */
    public static ru.yandex.se.log.BaseEvent parseRequestStartedEvent(com.fasterxml.jackson.databind.JsonNode jsonNode, ParsingHelper helper) {
        // The builder receives only the values actually resolved. A field whose value stays null,
        // or zero for the sequence number, is never set and keeps the builder's own default.
        ru.yandex.se.log.RequestStartedEvent$Builder builder = new ru.yandex.se.log.RequestStartedEvent$Builder();
        // Stays null until one of the three sources below supplies a value; the null check after
        // the block depends on that.
        ru.yandex.se.log.SearchSource source = null;
        // Because && binds tighter than ||, this reads as "JSON has a non-null source, or a source
        // header exists". Every lookup below is guarded by the same shape.
        if (jsonNode != null && jsonNode.hasNonNull("source") ||
                helper.hasHeader("source")) {
            com.fasterxml.jackson.databind.JsonNode sourceNode = null;
            // The JSON value wins when both exist, and the header is read only after the JSON
            // check fails. For example, {"source":{...}} together with a "source" header uses the
            // JSON object.
            if (jsonNode != null && jsonNode.hasNonNull("source")) {
                sourceNode = jsonNode.get("source");
            } else {
                sourceNode = helper.getHeader("source");
            }

            // sourceNode may be a header's node here, in which case the sender and the application
            // are looked up inside that header's object.
            ru.yandex.se.log.UserId userId = null;
            // Header keys are bare leaf names, so a "sender" header is used whenever the chosen
            // source node lacks a non-null "sender", whichever way that node was found.
            if (sourceNode != null && sourceNode.hasNonNull("sender") ||
                    helper.hasHeader("sender")) {
                com.fasterxml.jackson.databind.JsonNode senderNode = null;
                if (sourceNode != null && sourceNode.hasNonNull("sender")) {
                    senderNode = sourceNode.get("sender");
                } else {
                    senderNode = helper.getHeader("sender");
                }

                // Each of the six identifiers is optional. A missing one stays null and is passed
                // as null to the UserId constructor.
                ru.yandex.se.log.UniversalUserId uuid = null;
                if (senderNode != null && senderNode.hasNonNull("uuid") ||
                        helper.hasHeader("uuid")) {
                    com.fasterxml.jackson.databind.JsonNode uuidNode = null;
                    if (senderNode != null && senderNode.hasNonNull("uuid")) {
                        uuidNode = senderNode.get("uuid");
                    } else {
                        uuidNode = helper.getHeader("uuid");
                    }
                    // asText also renders a numeric JSON value as its decimal text, so
                    // {"uuid":123} yields an id built from "123".
                    uuid = new ru.yandex.se.log.UniversalUserId(uuidNode.asText());
                }

                ru.yandex.se.log.YandexUserId yuid = null;
                if (senderNode != null && senderNode.hasNonNull("yuid") ||
                        helper.hasHeader("yuid")) {
                    com.fasterxml.jackson.databind.JsonNode yuidNode = null;
                    if (senderNode != null && senderNode.hasNonNull("yuid")) {
                        yuidNode = senderNode.get("yuid");
                    } else {
                        yuidNode = helper.getHeader("yuid");
                    }
                    yuid = new ru.yandex.se.log.YandexUserId(yuidNode.asText());
                }

                ru.yandex.se.log.PlatformId pid = null;
                if (senderNode != null && senderNode.hasNonNull("pid") ||
                        helper.hasHeader("pid")) {
                    com.fasterxml.jackson.databind.JsonNode pidNode = null;
                    if (senderNode != null && senderNode.hasNonNull("pid")) {
                        pidNode = senderNode.get("pid");
                    } else {
                        pidNode = helper.getHeader("pid");
                    }
                    pid = new ru.yandex.se.log.PlatformId(pidNode.asText());
                }

                ru.yandex.se.log.DeviceId did = null;
                if (senderNode != null && senderNode.hasNonNull("did") ||
                        helper.hasHeader("did")) {
                    com.fasterxml.jackson.databind.JsonNode didNode = null;
                    if (senderNode != null && senderNode.hasNonNull("did")) {
                        didNode = senderNode.get("did");
                    } else {
                        didNode = helper.getHeader("did");
                    }
                    did = new ru.yandex.se.log.DeviceId(didNode.asText());
                }

                ru.yandex.se.log.FlashId fuid = null;
                if (senderNode != null && senderNode.hasNonNull("fuid") ||
                        helper.hasHeader("fuid")) {
                    com.fasterxml.jackson.databind.JsonNode fuidNode = null;
                    if (senderNode != null && senderNode.hasNonNull("fuid")) {
                        fuidNode = senderNode.get("fuid");
                    } else {
                        fuidNode = helper.getHeader("fuid");
                    }
                    fuid = new ru.yandex.se.log.FlashId(fuidNode.asText());
                }

                ru.yandex.se.log.PlatformId2 pid2 = null;
                if (senderNode != null && senderNode.hasNonNull("pid2") ||
                        helper.hasHeader("pid2")) {
                    com.fasterxml.jackson.databind.JsonNode pid2Node = null;
                    if (senderNode != null && senderNode.hasNonNull("pid2")) {
                        pid2Node = senderNode.get("pid2");
                    } else {
                        pid2Node = helper.getHeader("pid2");
                    }
                    pid2 = new ru.yandex.se.log.PlatformId2(pid2Node.asText());
                }

                // The UserId is built whenever a sender object was located, even if all six
                // identifiers came out null.
                userId = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // With no sender in JSON or headers, a UserId registered with the helper under key
                // "sender" is preferred, and macro expansion is used only otherwise.
                if (helper.hasType(ru.yandex.se.log.UserId.class, "sender")) {
                    userId = helper.getType(ru.yandex.se.log.UserId.class, "sender");
                } else {
                    // The enclosing source node is handed to the expansion, since no sender node
                    // exists at this point.
                    userId = helper.expandMacro(ru.yandex.se.log.UserId.class, sourceNode);
                }
            }

            // The application is resolved independently of the sender. Whether or not a sender was
            // found has no effect on this branch.
            ru.yandex.se.log.Application application = null;
            if (sourceNode != null && sourceNode.hasNonNull("application") ||
                    helper.hasHeader("application")) {
                com.fasterxml.jackson.databind.JsonNode applicationNode = null;
                if (sourceNode != null && sourceNode.hasNonNull("application")) {
                    applicationNode = sourceNode.get("application");
                } else {
                    applicationNode = helper.getHeader("application");
                }

                // The name is kept as plain text with no wrapper type and remains null when
                // absent.
                String name = null;
                if (applicationNode != null && applicationNode.hasNonNull("name") ||
                        helper.hasHeader("name")) {
                    com.fasterxml.jackson.databind.JsonNode nameNode = null;
                    if (applicationNode != null && applicationNode.hasNonNull("name")) {
                        nameNode = applicationNode.get("name");
                    } else {
                        nameNode = helper.getHeader("name");
                    }
                    name = nameNode.asText();
                }

                ru.yandex.se.log.Version version = null;
                // "version" is also the key used for the tags' version further down. A single
                // "version" header therefore supplies both, whenever either JSON object lacks its
                // own.
                if (applicationNode != null && applicationNode.hasNonNull("version") ||
                        helper.hasHeader("version")) {
                    com.fasterxml.jackson.databind.JsonNode versionNode = null;
                    if (applicationNode != null && applicationNode.hasNonNull("version")) {
                        versionNode = applicationNode.get("version");
                    } else {
                        versionNode = helper.getHeader("version");
                    }

                    // The four numeric parts default to 0, so once the Version is built, an absent
                    // part cannot be told apart from an explicit 0.
                    int majorVersion = 0;
                    if (versionNode != null && versionNode.hasNonNull("majorVersion") ||
                            helper.hasHeader("majorVersion")) {
                        com.fasterxml.jackson.databind.JsonNode majorVersionNode = null;
                        if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
                            majorVersionNode = versionNode.get("majorVersion");
                        } else {
                            majorVersionNode = helper.getHeader("majorVersion");
                        }
                        // Jackson's asInt converts numeric text as well and returns 0 for text it
                        // cannot parse. For example, {"majorVersion":"3"} gives 3 and
                        // {"majorVersion":"x"} gives 0.
                        majorVersion = majorVersionNode.asInt();
                    }

                    int minorVersion = 0;
                    if (versionNode != null && versionNode.hasNonNull("minorVersion") ||
                            helper.hasHeader("minorVersion")) {
                        com.fasterxml.jackson.databind.JsonNode minorVersionNode = null;
                        if (versionNode != null && versionNode.hasNonNull("minorVersion")) {
                            minorVersionNode = versionNode.get("minorVersion");
                        } else {
                            minorVersionNode = helper.getHeader("minorVersion");
                        }
                        minorVersion = minorVersionNode.asInt();
                    }

                    int revision = 0;
                    if (versionNode != null && versionNode.hasNonNull("revision") ||
                            helper.hasHeader("revision")) {
                        com.fasterxml.jackson.databind.JsonNode revisionNode = null;
                        if (versionNode != null && versionNode.hasNonNull("revision")) {
                            revisionNode = versionNode.get("revision");
                        } else {
                            revisionNode = helper.getHeader("revision");
                        }
                        revision = revisionNode.asInt();
                    }

                    int build = 0;
                    if (versionNode != null && versionNode.hasNonNull("build") ||
                            helper.hasHeader("build")) {
                        com.fasterxml.jackson.databind.JsonNode buildNode = null;
                        if (versionNode != null && versionNode.hasNonNull("build")) {
                            buildNode = versionNode.get("build");
                        } else {
                            buildNode = helper.getHeader("build");
                        }
                        build = buildNode.asInt();
                    }

                    // Unlike the integer parts, the tag is an object. When absent, it follows the
                    // same registered-type and macro fallback as the other composites.
                    ru.yandex.se.log.VersionTag versionTag = null;
                    if (versionNode != null && versionNode.hasNonNull("versionTag") ||
                            helper.hasHeader("versionTag")) {
                        com.fasterxml.jackson.databind.JsonNode versionTagNode = null;
                        if (versionNode != null && versionNode.hasNonNull("versionTag")) {
                            versionTagNode = versionNode.get("versionTag");
                        } else {
                            versionTagNode = helper.getHeader("versionTag");
                        }

                        ru.yandex.se.log.VersionMeta tagType = null;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagType") ||
                                helper.hasHeader("tagType")) {
                            com.fasterxml.jackson.databind.JsonNode tagTypeNode = null;
                            if (versionTagNode != null && versionTagNode.hasNonNull("tagType")) {
                                tagTypeNode = versionTagNode.get("tagType");
                            } else {
                                tagTypeNode = helper.getHeader("tagType");
                            }

                            // Upper-casing with Locale.ROOT keeps the mapping independent of the
                            // JVM's default locale, so "beta" becomes "BETA" before valueOf. A
                            // text that names no VersionMeta constant throws
                            // IllegalArgumentException.
                            tagType = ru.yandex.se.log.VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        }

                        // A missing index defaults to 0. A tag object holding only a tagType
                        // yields a VersionTag built from that type and 0.
                        int tagIndex = 0;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ||
                                helper.hasHeader("tagIndex")) {
                            com.fasterxml.jackson.databind.JsonNode tagIndexNode = null;
                            if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
                                tagIndexNode = versionTagNode.get("tagIndex");
                            } else {
                                tagIndexNode = helper.getHeader("tagIndex");
                            }
                            tagIndex = tagIndexNode.asInt();
                        }

                        // tagType may still be null here when neither the tag object nor a
                        // "tagType" header provided one.
                        versionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                    } else {
                        if (helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
                            versionTag = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
                        } else {
                            // The enclosing version node is expanded because no tag node exists.
                            // When versionNode came from a header, that header's object is what
                            // gets passed.
                            versionTag = helper.expandMacro(ru.yandex.se.log.VersionTag.class, versionNode);
                        }
                    }

                    // Worked case: {"majorVersion":2,"minorVersion":5,"build":"17"} with no
                    // revision yields Version(2, 5, 0, 17, versionTag).
                    version = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    if (helper.hasType(ru.yandex.se.log.Version.class, "version")) {
                        version = helper.getType(ru.yandex.se.log.Version.class, "version");
                    } else {
                        // Without a version in JSON or headers, and none registered under
                        // "version", the application node itself is expanded.
                        version = helper.expandMacro(ru.yandex.se.log.Version.class, applicationNode);
                    }
                }

                ru.yandex.se.log.ApplicationType type = null;
                if (applicationNode != null && applicationNode.hasNonNull("type") ||
                        helper.hasHeader("type")) {
                    com.fasterxml.jackson.databind.JsonNode typeNode = null;
                    if (applicationNode != null && applicationNode.hasNonNull("type")) {
                        typeNode = applicationNode.get("type");
                    } else {
                        typeNode = helper.getHeader("type");
                    }

                    // Parsed like tagType: the text is upper-cased with Locale.ROOT, so "mobile"
                    // becomes valueOf("MOBILE"). An unknown name throws IllegalArgumentException.
                    type = ru.yandex.se.log.ApplicationType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
                }

                // Built from whatever was found. Name and type may be null, and the application is
                // still created once an application object was located.
                application = new ru.yandex.se.log.Application(name, version, type);
            } else {
                if (helper.hasType(ru.yandex.se.log.Application.class, "application")) {
                    application = helper.getType(ru.yandex.se.log.Application.class, "application");
                } else {
                    // The source node is expanded here, mirroring the sender fallback above.
                    application = helper.expandMacro(ru.yandex.se.log.Application.class, sourceNode);
                }
            }

            // userId and application are passed exactly as resolved, with no null check at this
            // level.
            source = new ru.yandex.se.log.SearchSource(userId, application);
        } else {
            if (helper.hasType(ru.yandex.se.log.SearchSource.class, "source")) {
                source = helper.getType(ru.yandex.se.log.SearchSource.class, "source");
            } else {
                // With no source anywhere, the top-level jsonNode itself goes to macro expansion.
                // That node may be null, since this branch is also reached when jsonNode is null.
                source = helper.expandMacro(ru.yandex.se.log.SearchSource.class, jsonNode);
            }
        }
        // A null source leaves the builder's source unset rather than passing null to it.
        if (source != null) {
            builder.source(source);
        }

        // The time context uses the same lookup order as source and reads nothing from the source
        // parsed above.
        ru.yandex.se.log.TimeContext timeContext = null;
        if (jsonNode != null && jsonNode.hasNonNull("timeContext") ||
                helper.hasHeader("timeContext")) {
            com.fasterxml.jackson.databind.JsonNode timeContextNode = null;
            if (jsonNode != null && jsonNode.hasNonNull("timeContext")) {
                timeContextNode = jsonNode.get("timeContext");
            } else {
                timeContextNode = helper.getHeader("timeContext");
            }

            ru.yandex.se.log.Timestamp timestamp = null;
            if (timeContextNode != null && timeContextNode.hasNonNull("timestamp") ||
                    helper.hasHeader("timestamp")) {
                com.fasterxml.jackson.databind.JsonNode timestampNode = null;
                if (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) {
                    timestampNode = timeContextNode.get("timestamp");
                } else {
                    timestampNode = helper.getHeader("timestamp");
                }
                // asLong accepts both numbers and numeric text, so "1500" gives Timestamp(1500),
                // while unparsable text gives 0. No unit is interpreted here.
                timestamp = new ru.yandex.se.log.Timestamp(timestampNode.asLong());
            }

            ru.yandex.se.log.TimeZone tz = null;
            if (timeContextNode != null && timeContextNode.hasNonNull("tz") ||
                    helper.hasHeader("tz")) {
                com.fasterxml.jackson.databind.JsonNode tzNode = null;
                if (timeContextNode != null && timeContextNode.hasNonNull("tz")) {
                    tzNode = timeContextNode.get("tz");
                } else {
                    tzNode = helper.getHeader("tz");
                }
                // The zone is stored as raw text and is not validated here.
                tz = new ru.yandex.se.log.TimeZone(tzNode.asText());
            }

            // Either part may be null. The TimeContext is still built once a timeContext object
            // was found.
            timeContext = new ru.yandex.se.log.TimeContext(timestamp, tz);
        } else {
            if (helper.hasType(ru.yandex.se.log.TimeContext.class, "timeContext")) {
                timeContext = helper.getType(ru.yandex.se.log.TimeContext.class, "timeContext");
            } else {
                // Falls back to expanding the top-level node, which may be null.
                timeContext = helper.expandMacro(ru.yandex.se.log.TimeContext.class, jsonNode);
            }
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }

        // The tags repeat the version parsing used for the application but resolve against the
        // tags node. Because header names are shared, headers such as "majorVersion" or "build"
        // apply to both versions alike.
        ru.yandex.se.log.EventTagType tags = null;
        if (jsonNode != null && jsonNode.hasNonNull("tags") ||
                helper.hasHeader("tags")) {
            com.fasterxml.jackson.databind.JsonNode tagsNode = null;
            if (jsonNode != null && jsonNode.hasNonNull("tags")) {
                tagsNode = jsonNode.get("tags");
            } else {
                tagsNode = helper.getHeader("tags");
            }

            ru.yandex.se.log.Version version = null;
            if (tagsNode != null && tagsNode.hasNonNull("version") ||
                    helper.hasHeader("version")) {
                com.fasterxml.jackson.databind.JsonNode versionNode = null;
                if (tagsNode != null && tagsNode.hasNonNull("version")) {
                    versionNode = tagsNode.get("version");
                } else {
                    versionNode = helper.getHeader("version");
                }

                // As with the application version, each part defaults to 0 and is read with asInt.
                int majorVersion = 0;
                if (versionNode != null && versionNode.hasNonNull("majorVersion") ||
                        helper.hasHeader("majorVersion")) {
                    com.fasterxml.jackson.databind.JsonNode majorVersionNode = null;
                    if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
                        majorVersionNode = versionNode.get("majorVersion");
                    } else {
                        majorVersionNode = helper.getHeader("majorVersion");
                    }
                    majorVersion = majorVersionNode.asInt();
                }

                int minorVersion = 0;
                if (versionNode != null && versionNode.hasNonNull("minorVersion") ||
                        helper.hasHeader("minorVersion")) {
                    com.fasterxml.jackson.databind.JsonNode minorVersionNode = null;
                    if (versionNode != null && versionNode.hasNonNull("minorVersion")) {
                        minorVersionNode = versionNode.get("minorVersion");
                    } else {
                        minorVersionNode = helper.getHeader("minorVersion");
                    }
                    minorVersion = minorVersionNode.asInt();
                }

                int revision = 0;
                if (versionNode != null && versionNode.hasNonNull("revision") ||
                        helper.hasHeader("revision")) {
                    com.fasterxml.jackson.databind.JsonNode revisionNode = null;
                    if (versionNode != null && versionNode.hasNonNull("revision")) {
                        revisionNode = versionNode.get("revision");
                    } else {
                        revisionNode = helper.getHeader("revision");
                    }
                    revision = revisionNode.asInt();
                }

                int build = 0;
                if (versionNode != null && versionNode.hasNonNull("build") ||
                        helper.hasHeader("build")) {
                    com.fasterxml.jackson.databind.JsonNode buildNode = null;
                    if (versionNode != null && versionNode.hasNonNull("build")) {
                        buildNode = versionNode.get("build");
                    } else {
                        buildNode = helper.getHeader("build");
                    }
                    build = buildNode.asInt();
                }

                ru.yandex.se.log.VersionTag versionTag = null;
                if (versionNode != null && versionNode.hasNonNull("versionTag") ||
                        helper.hasHeader("versionTag")) {
                    com.fasterxml.jackson.databind.JsonNode versionTagNode = null;
                    if (versionNode != null && versionNode.hasNonNull("versionTag")) {
                        versionTagNode = versionNode.get("versionTag");
                    } else {
                        versionTagNode = helper.getHeader("versionTag");
                    }

                    ru.yandex.se.log.VersionMeta tagType = null;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagType") ||
                            helper.hasHeader("tagType")) {
                        com.fasterxml.jackson.databind.JsonNode tagTypeNode = null;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagType")) {
                            tagTypeNode = versionTagNode.get("tagType");
                        } else {
                            tagTypeNode = helper.getHeader("tagType");
                        }

                        // Same Locale.ROOT upper-casing and IllegalArgumentException on an unknown
                        // name as the application's tagType.
                        tagType = ru.yandex.se.log.VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    }

                    int tagIndex = 0;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ||
                            helper.hasHeader("tagIndex")) {
                        com.fasterxml.jackson.databind.JsonNode tagIndexNode = null;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
                            tagIndexNode = versionTagNode.get("tagIndex");
                        } else {
                            tagIndexNode = helper.getHeader("tagIndex");
                        }
                        tagIndex = tagIndexNode.asInt();
                    }

                    versionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                } else {
                    if (helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
                    } else {
                        // The tags' version node, not the application's, is expanded here.
                        versionTag = helper.expandMacro(ru.yandex.se.log.VersionTag.class, versionNode);
                    }
                }

                version = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                if (helper.hasType(ru.yandex.se.log.Version.class, "version")) {
                    version = helper.getType(ru.yandex.se.log.Version.class, "version");
                } else {
                    // Without a version, the tags node itself goes to macro expansion.
                    version = helper.expandMacro(ru.yandex.se.log.Version.class, tagsNode);
                }
            }

            // Defaults to false when neither JSON nor a "deprecated" header supplies a value.
            boolean deprecated = false;
            if (tagsNode != null && tagsNode.hasNonNull("deprecated") ||
                    helper.hasHeader("deprecated")) {
                com.fasterxml.jackson.databind.JsonNode deprecatedNode = null;
                if (tagsNode != null && tagsNode.hasNonNull("deprecated")) {
                    deprecatedNode = tagsNode.get("deprecated");
                } else {
                    deprecatedNode = helper.getHeader("deprecated");
                }
                // asBoolean maps a nonzero number to true and only the text "true" to true. For
                // example, {"deprecated":1} gives true and {"deprecated":"yes"} gives false.
                deprecated = deprecatedNode.asBoolean();
            }

            ru.yandex.se.log.EventPriority priority = null;
            if (tagsNode != null && tagsNode.hasNonNull("priority") ||
                    helper.hasHeader("priority")) {
                com.fasterxml.jackson.databind.JsonNode priorityNode = null;
                if (tagsNode != null && tagsNode.hasNonNull("priority")) {
                    priorityNode = tagsNode.get("priority");
                } else {
                    priorityNode = helper.getHeader("priority");
                }
                // The priority wraps the integer from asInt. When absent it stays null rather than
                // 0, unlike the primitive fields.
                priority = new ru.yandex.se.log.EventPriority(priorityNode.asInt());
            }

            // Built once a tags object was located, even if version and priority are null and
            // deprecated is false.
            tags = new ru.yandex.se.log.EventTagType(version, deprecated, priority);
        } else {
            if (helper.hasType(ru.yandex.se.log.EventTagType.class, "tags")) {
                tags = helper.getType(ru.yandex.se.log.EventTagType.class, "tags");
            } else {
                // With no tags anywhere, the top-level node is expanded, as for source and
                // timeContext.
                tags = helper.expandMacro(ru.yandex.se.log.EventTagType.class, jsonNode);
            }
        }
        // A null tags value leaves the builder's tags unset.
        if (tags != null) {
            builder.tags(tags);
        }

        // Scalars have no registered-type or macro fallback, so an absent sequence number simply
        // stays 0.
        long sequenceNumber = 0L;
        if (jsonNode != null && jsonNode.hasNonNull("sequenceNumber") ||
                helper.hasHeader("sequenceNumber")) {
            com.fasterxml.jackson.databind.JsonNode sequenceNumberNode = null;
            if (jsonNode != null && jsonNode.hasNonNull("sequenceNumber")) {
                sequenceNumberNode = jsonNode.get("sequenceNumber");
            } else {
                sequenceNumberNode = helper.getHeader("sequenceNumber");
            }
            // asLong parses numeric text too, so "42" gives 42.
            sequenceNumber = sequenceNumberNode.asLong();
        }
        // 0 acts as "not set". A missing value and an explicit {"sequenceNumber":0} both leave the
        // builder untouched.
        if (sequenceNumber != 0L) {
            builder.sequenceNumber(sequenceNumber);
        }

        // Like the sequence number, requestType has no helper fallback. An absent value leaves it
        // null and the builder unset.
        ru.yandex.se.log.RequestType requestType = null;
        if (jsonNode != null && jsonNode.hasNonNull("requestType") ||
                helper.hasHeader("requestType")) {
            com.fasterxml.jackson.databind.JsonNode requestTypeNode = null;
            if (jsonNode != null && jsonNode.hasNonNull("requestType")) {
                requestTypeNode = jsonNode.get("requestType");
            } else {
                requestTypeNode = helper.getHeader("requestType");
            }
            // The text is upper-cased with Locale.ROOT before valueOf, so "search" looks up
            // "SEARCH". Text that names no RequestType constant throws IllegalArgumentException.
            requestType = ru.yandex.se.log.RequestType.valueOf(requestTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (requestType != null) {
            builder.requestType(requestType);
        }


        // Returns the built event typed as the base event class, so callers see only the common
        // event type.
        return builder.build();
    }
}
