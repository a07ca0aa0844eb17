/*
 * Builds an ApplicationUpdateSuggestClickEvent from one JSON log record, filling gaps from values
 * held by ParsingHelper. The static method resolves, in order, a UI source made of a sender
 * identity and an application (name, version, type), then timeContext, tags, sequenceNumber,
 * showTime and accepted. Each field is looked up first in the current JSON node and then in a
 * helper header of the same bare name. A composite field absent from both comes from a
 * helper-registered type or from the helper's macro expansion of the parent node. Composites that
 * end up null, and scalars that end up 0 or false, are not set on the builder.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.ApplicationUpdateSuggestClickEvent$Builder;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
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
 * Stateless holder for the static parse method. Nothing is cached between calls, and each call
 * returns a newly built event.
 */
public class ApplicationUpdateSuggestClickEventJsonDeser2 {
    // Each field is read from the node, else from the helper's headers; composite fields missing from both
    // come from a registered type or a macro expansion.
    public static BaseEvent parseApplicationUpdateSuggestClickEvent(JsonNode jsonNode, ParsingHelper helper) {
        // A new builder per call. Every resolved field is offered to it in turn, and the event
        // exists only once build() runs at the end.
        ApplicationUpdateSuggestClickEvent$Builder builder = new ApplicationUpdateSuggestClickEvent$Builder();
        UiSource source;
        // A key holding JSON null counts as absent and falls through to the "source" header. If
        // jsonNode is null, the node side of every check here is false and only the helper is
        // consulted.
        if ((jsonNode != null && jsonNode.hasNonNull("source")) || helper.hasHeader("source")) {
            JsonNode sourceNode;
            if (jsonNode != null && jsonNode.hasNonNull("source")) {
                sourceNode = jsonNode.get("source");
            } else {
                // Used only when the record lacks source, so a value in the record always
                // overrides the header.
                sourceNode = helper.getHeader("source");
            }

            UserId sender;
            // The sender lookup starts from sourceNode, which may be a header node; the same
            // presence-then-header rule then repeats one level deeper.
            if ((sourceNode != null && sourceNode.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode senderNode;
                if (sourceNode != null && sourceNode.hasNonNull("sender")) {
                    senderNode = sourceNode.get("sender");
                } else {
                    senderNode = helper.getHeader("sender");
                }

                UniversalUserId uuid;
                if ((senderNode != null && senderNode.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode uuidNode;
                    if (senderNode != null && senderNode.hasNonNull("uuid")) {
                        uuidNode = senderNode.get("uuid");
                    } else {
                        uuidNode = helper.getHeader("uuid");
                    }

                    // asText returns the node's text form, so a numeric value such as 42 becomes
                    // the string "42".
                    uuid = new UniversalUserId(uuidNode.asText());
                } else {
                    uuid = null;
                }

                YandexUserId yuid;
                if ((senderNode != null && senderNode.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode yuidNode;
                    if (senderNode != null && senderNode.hasNonNull("yuid")) {
                        yuidNode = senderNode.get("yuid");
                    } else {
                        yuidNode = helper.getHeader("yuid");
                    }

                    yuid = new YandexUserId(yuidNode.asText());
                } else {
                    yuid = null;
                }

                PlatformId pid;
                if ((senderNode != null && senderNode.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode pidNode;
                    if (senderNode != null && senderNode.hasNonNull("pid")) {
                        pidNode = senderNode.get("pid");
                    } else {
                        pidNode = helper.getHeader("pid");
                    }

                    pid = new PlatformId(pidNode.asText());
                } else {
                    pid = null;
                }

                DeviceId did;
                if ((senderNode != null && senderNode.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode didNode;
                    if (senderNode != null && senderNode.hasNonNull("did")) {
                        didNode = senderNode.get("did");
                    } else {
                        didNode = helper.getHeader("did");
                    }

                    did = new DeviceId(didNode.asText());
                } else {
                    did = null;
                }

                FlashId fuid;
                if ((senderNode != null && senderNode.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode fuidNode;
                    if (senderNode != null && senderNode.hasNonNull("fuid")) {
                        fuidNode = senderNode.get("fuid");
                    } else {
                        fuidNode = helper.getHeader("fuid");
                    }

                    fuid = new FlashId(fuidNode.asText());
                } else {
                    fuid = null;
                }

                PlatformId2 pid2;
                if ((senderNode != null && senderNode.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode pid2Node;
                    if (senderNode != null && senderNode.hasNonNull("pid2")) {
                        pid2Node = senderNode.get("pid2");
                    } else {
                        pid2Node = helper.getHeader("pid2");
                    }

                    pid2 = new PlatformId2(pid2Node.asText());
                } else {
                    pid2 = null;
                }

                // Built as soon as a sender node or header exists, even when every identifier
                // resolved to null.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else if (helper.hasType(UserId.class, "sender")) {
                sender = helper.getType(UserId.class, "sender");
            } else {
                sender = helper.expandMacro(UserId.class, sourceNode);
            }

            Application application;
            // Application is resolved after sender from the same sourceNode, and both feed the
            // single UiSource constructed below.
            if ((sourceNode != null && sourceNode.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode applicationNode;
                if (sourceNode != null && sourceNode.hasNonNull("application")) {
                    applicationNode = sourceNode.get("application");
                } else {
                    applicationNode = helper.getHeader("application");
                }

                String name;
                // The header is looked up by the bare key "name", with no prefix tying it to the
                // application.
                if ((applicationNode != null && applicationNode.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode nameNode;
                    if (applicationNode != null && applicationNode.hasNonNull("name")) {
                        nameNode = applicationNode.get("name");
                    } else {
                        nameNode = helper.getHeader("name");
                    }

                    // The name is kept as a plain String with no wrapper type, so a number such as
                    // 5 becomes "5".
                    name = nameNode.asText();
                } else {
                    // An absent name is null, and the Application is still built with the
                    // remaining parts.
                    name = null;
                }

                Version version;
                // The "version" header key is the same one consulted for the tags version further
                // down. A single header therefore fills both when neither the application node nor
                // the tags node has its own version.
                if ((applicationNode != null && applicationNode.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode versionNode;
                    if (applicationNode != null && applicationNode.hasNonNull("version")) {
                        versionNode = applicationNode.get("version");
                    } else {
                        versionNode = helper.getHeader("version");
                    }

                    // The numeric parts are primitives defaulting to 0, so an absent part never
                    // produces null.
                    final int majorVersion;
                    if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode majorVersionNode;
                        if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
                            majorVersionNode = versionNode.get("majorVersion");
                        } else {
                            majorVersionNode = helper.getHeader("majorVersion");
                        }

                        // asInt accepts numeric text and truncates fractions, so "4" gives 4 and
                        // 4.9 gives 4; non-numeric text gives 0.
                        majorVersion = majorVersionNode.asInt();
                    } else {
                        majorVersion = 0;
                    }

                    final int minorVersion;
                    if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode minorVersionNode;
                        if (versionNode != null && versionNode.hasNonNull("minorVersion")) {
                            minorVersionNode = versionNode.get("minorVersion");
                        } else {
                            minorVersionNode = helper.getHeader("minorVersion");
                        }

                        minorVersion = minorVersionNode.asInt();
                    } else {
                        minorVersion = 0;
                    }

                    final int revision;
                    if ((versionNode != null && versionNode.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode revisionNode;
                        if (versionNode != null && versionNode.hasNonNull("revision")) {
                            revisionNode = versionNode.get("revision");
                        } else {
                            revisionNode = helper.getHeader("revision");
                        }

                        revision = revisionNode.asInt();
                    } else {
                        revision = 0;
                    }

                    final int build;
                    if ((versionNode != null && versionNode.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode buildNode;
                        if (versionNode != null && versionNode.hasNonNull("build")) {
                            buildNode = versionNode.get("build");
                        } else {
                            buildNode = helper.getHeader("build");
                        }

                        build = buildNode.asInt();
                    } else {
                        build = 0;
                    }

                    VersionTag versionTag;
                    // When the versionTag is found, its tagType and tagIndex are read from that
                    // node or from their own headers.
                    if ((versionNode != null && versionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode versionTagNode;
                        if (versionNode != null && versionNode.hasNonNull("versionTag")) {
                            versionTagNode = versionNode.get("versionTag");
                        } else {
                            versionTagNode = helper.getHeader("versionTag");
                        }

                        VersionMeta tagType;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode tagTypeNode;
                            if (versionTagNode != null && versionTagNode.hasNonNull("tagType")) {
                                tagTypeNode = versionTagNode.get("tagType");
                            } else {
                                tagTypeNode = helper.getHeader("tagType");
                            }

                            // Upper-casing with Locale.ROOT makes the lookup case-insensitive for
                            // the input and independent of the default locale before valueOf
                            // matches the name.
                            tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            tagType = null;
                        }

                        final int tagIndex;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode tagIndexNode;
                            if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
                                tagIndexNode = versionTagNode.get("tagIndex");
                            } else {
                                tagIndexNode = helper.getHeader("tagIndex");
                            }

                            tagIndex = tagIndexNode.asInt();
                        } else {
                            // With no tagIndex in the node or headers, the tag still gets index 0
                            // rather than being skipped.
                            tagIndex = 0;
                        }

                        versionTag = new VersionTag(tagType, tagIndex);
                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // A missing versionTag never stays null at this point; the macro is
                        // expanded with the version node as its parent.
                        versionTag = helper.expandMacro(VersionTag.class, versionNode);
                    }

                    // Example: {"majorVersion":2,"build":17} with no matching headers gives
                    // Version(2, 0, 0, 17, tag).
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else if (helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    // Unlike the tags version below, this fallback expands against
                    // applicationNode, the application's own parent node.
                    version = helper.expandMacro(Version.class, applicationNode);
                }

                ApplicationType type;
                if ((applicationNode != null && applicationNode.hasNonNull("type")) || helper.hasHeader("type")) {
                    JsonNode typeNode;
                    if (applicationNode != null && applicationNode.hasNonNull("type")) {
                        typeNode = applicationNode.get("type");
                    } else {
                        typeNode = helper.getHeader("type");
                    }

                    // The type text goes through the same upper-case-then-valueOf lookup as
                    // tagType, using the bare "type" header when the node lacks it.
                    type = ApplicationType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    // A missing type stays null, unlike the version, which always goes on to the
                    // type or macro fallbacks.
                    type = null;
                }

                // Built whenever an application node or header exists, even if name, type and the
                // version parts all came back empty.
                application = new Application(name, version, type);
            } else if (helper.hasType(Application.class, "application")) {
                application = helper.getType(Application.class, "application");
            } else {
                // Reached only when application is absent from both the source node and the
                // headers; the macro is expanded against sourceNode.
                application = helper.expandMacro(Application.class, sourceNode);
            }

            // The sender and application resolved above are combined here; either may be null if
            // its own fallback yielded null.
            source = new UiSource(sender, application);
        } else if (helper.hasType(UiSource.class, "source")) {
            source = helper.getType(UiSource.class, "source");
        } else {
            // The top-level macro fallback receives the whole event node, which can be null.
            source = helper.expandMacro(UiSource.class, jsonNode);
        }
        // Only a non-null source reaches the builder; otherwise the builder keeps its initial
        // source.
        if (source != null) {
            builder.source(source);
        }

        TimeContext timeContext;
        if ((jsonNode != null && jsonNode.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode timeContextNode;
            if (jsonNode != null && jsonNode.hasNonNull("timeContext")) {
                timeContextNode = jsonNode.get("timeContext");
            } else {
                timeContextNode = helper.getHeader("timeContext");
            }

            Timestamp timestamp;
            if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode timestampNode;
                if (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) {
                    timestampNode = timeContextNode.get("timestamp");
                } else {
                    timestampNode = helper.getHeader("timestamp");
                }

                // asLong reads numeric nodes and numeric text, so "1500" gives Timestamp(1500); a
                // value that cannot be read gives 0.
                timestamp = new Timestamp(timestampNode.asLong());
            } else {
                timestamp = null;
            }

            TimeZone tz;
            if ((timeContextNode != null && timeContextNode.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode tzNode;
                if (timeContextNode != null && timeContextNode.hasNonNull("tz")) {
                    tzNode = timeContextNode.get("tz");
                } else {
                    tzNode = helper.getHeader("tz");
                }

                tz = new TimeZone(tzNode.asText());
            } else {
                tz = null;
            }

            // Example: the node {"timeContext":{"tz":"x"}} with no timestamp header gives
            // TimeContext(null, TimeZone("x")).
            timeContext = new TimeContext(timestamp, tz);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            // A timeContext from the node or header always yields a non-null object; only this
            // macro path or the registered type can give null, which skips the builder call below.
            timeContext = helper.expandMacro(TimeContext.class, jsonNode);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }

        EventTagType tags;
        if ((jsonNode != null && jsonNode.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode tagsNode;
            if (jsonNode != null && jsonNode.hasNonNull("tags")) {
                tagsNode = jsonNode.get("tags");
            } else {
                tagsNode = helper.getHeader("tags");
            }

            Version version;
            // The same bare "version" header used for the application version serves here too, so
            // the two versions can both come from one header.
            if ((tagsNode != null && tagsNode.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode versionNode;
                if (tagsNode != null && tagsNode.hasNonNull("version")) {
                    versionNode = tagsNode.get("version");
                } else {
                    versionNode = helper.getHeader("version");
                }

                final int majorVersion;
                if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode majorVersionNode;
                    if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
                        majorVersionNode = versionNode.get("majorVersion");
                    } else {
                        majorVersionNode = helper.getHeader("majorVersion");
                    }

                    majorVersion = majorVersionNode.asInt();
                } else {
                    majorVersion = 0;
                }

                final int minorVersion;
                if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode minorVersionNode;
                    if (versionNode != null && versionNode.hasNonNull("minorVersion")) {
                        minorVersionNode = versionNode.get("minorVersion");
                    } else {
                        minorVersionNode = helper.getHeader("minorVersion");
                    }

                    minorVersion = minorVersionNode.asInt();
                } else {
                    minorVersion = 0;
                }

                final int revision;
                if ((versionNode != null && versionNode.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode revisionNode;
                    if (versionNode != null && versionNode.hasNonNull("revision")) {
                        revisionNode = versionNode.get("revision");
                    } else {
                        revisionNode = helper.getHeader("revision");
                    }

                    revision = revisionNode.asInt();
                } else {
                    revision = 0;
                }

                final int build;
                if ((versionNode != null && versionNode.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode buildNode;
                    if (versionNode != null && versionNode.hasNonNull("build")) {
                        buildNode = versionNode.get("build");
                    } else {
                        buildNode = helper.getHeader("build");
                    }

                    build = buildNode.asInt();
                } else {
                    build = 0;
                }

                VersionTag versionTag;
                if ((versionNode != null && versionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode versionTagNode;
                    if (versionNode != null && versionNode.hasNonNull("versionTag")) {
                        versionTagNode = versionNode.get("versionTag");
                    } else {
                        versionTagNode = helper.getHeader("versionTag");
                    }

                    VersionMeta tagType;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode tagTypeNode;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagType")) {
                            tagTypeNode = versionTagNode.get("tagType");
                        } else {
                            tagTypeNode = helper.getHeader("tagType");
                        }

                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }

                    final int tagIndex;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode tagIndexNode;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
                            tagIndexNode = versionTagNode.get("tagIndex");
                        } else {
                            tagIndexNode = helper.getHeader("tagIndex");
                        }

                        tagIndex = tagIndexNode.asInt();
                    } else {
                        tagIndex = 0;
                    }

                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    // As with the application version, a missing versionTag is resolved through
                    // the registered type and then a macro over versionNode.
                    versionTag = helper.expandMacro(VersionTag.class, versionNode);
                }

                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else {
                // The fallback expands against tagsNode rather than the event node, matching the
                // level where version belongs.
                version = helper.expandMacro(Version.class, tagsNode);
            }

            boolean deprecated;
            if ((tagsNode != null && tagsNode.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode deprecatedNode;
                if (tagsNode != null && tagsNode.hasNonNull("deprecated")) {
                    deprecatedNode = tagsNode.get("deprecated");
                } else {
                    deprecatedNode = helper.getHeader("deprecated");
                }

                // asBoolean gives true for JSON true, the text "true" and non-zero numbers, and
                // false otherwise.
                deprecated = deprecatedNode.asBoolean();
            } else {
                deprecated = false;
            }

            EventPriority priority;
            if ((tagsNode != null && tagsNode.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode priorityNode;
                if (tagsNode != null && tagsNode.hasNonNull("priority")) {
                    priorityNode = tagsNode.get("priority");
                } else {
                    priorityNode = helper.getHeader("priority");
                }

                // When priority is absent, the EventPriority is null rather than a priority of 0.
                priority = new EventPriority(priorityNode.asInt());
            } else {
                priority = null;
            }

            // Always built once a tags node or header exists, with version possibly null and
            // deprecated defaulting to false.
            tags = new EventTagType(version, deprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            tags = helper.getType(EventTagType.class, "tags");
        } else {
            // The macro for tags expands against the event node, the parent of tags.
            tags = helper.expandMacro(EventTagType.class, jsonNode);
        }
        if (tags != null) {
            builder.tags(tags);
        }

        long sequenceNumber;
        if ((jsonNode != null && jsonNode.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberNode;
            if (jsonNode != null && jsonNode.hasNonNull("sequenceNumber")) {
                sequenceNumberNode = jsonNode.get("sequenceNumber");
            } else {
                sequenceNumberNode = helper.getHeader("sequenceNumber");
            }

            // Numeric text is accepted, so "7" gives 7.
            sequenceNumber = sequenceNumberNode.asLong();
        } else {
            sequenceNumber = 0L;
        }
        // An explicit 0 is indistinguishable from a missing value, and neither reaches the
        // builder.
        if (sequenceNumber != 0L) {
            builder.sequenceNumber(sequenceNumber);
        }

        int showTime;
        if ((jsonNode != null && jsonNode.hasNonNull("showTime")) || helper.hasHeader("showTime")) {
            JsonNode showTimeNode;
            if (jsonNode != null && jsonNode.hasNonNull("showTime")) {
                showTimeNode = jsonNode.get("showTime");
            } else {
                showTimeNode = helper.getHeader("showTime");
            }

            // asInt truncates fractions, so 2.5 gives 2. Non-numeric text gives 0 and is therefore
            // dropped by the check below.
            showTime = showTimeNode.asInt();
        } else {
            showTime = 0;
        }
        // Only a non-zero showTime is set; both 0 and absence leave the builder's own value.
        if (showTime != 0) {
            builder.showTime(showTime);
        }

        boolean accepted;
        if ((jsonNode != null && jsonNode.hasNonNull("accepted")) || helper.hasHeader("accepted")) {
            JsonNode acceptedNode;
            if (jsonNode != null && jsonNode.hasNonNull("accepted")) {
                acceptedNode = jsonNode.get("accepted");
            } else {
                acceptedNode = helper.getHeader("accepted");
            }

            // The JSON true, the text "true" and non-zero numbers all count as accepted.
            accepted = acceptedNode.asBoolean();
        } else {
            accepted = false;
        }
        // Only true is passed on, so an explicit false behaves exactly like a missing field.
        if (accepted) {
            builder.accepted(accepted);
        }

        // Called only after every field has been offered; the result is returned as BaseEvent.
        return builder.build();
    }
}
