/*
 * Builds an ApplicationSwitchedToForeground event from one JSON log record, filling gaps from
 * values held by ParsingHelper. The single static method works through the event's schema from the
 * top down: source and its sender identifiers, then timeContext, then tags with their nested
 * version and version tag, and finally sequenceNumber. At every level, a field comes from the
 * current JSON node when that node has it with a non-null value. Otherwise it comes from a helper
 * header of the same bare name. A composite field found in neither place falls back to a type
 * registered in the helper, then to the helper's macro expansion of the parent node. The method
 * keeps no state of its own.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.ApplicationSwitchedToForeground$Builder;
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
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Stateless holder for the static parse method; each call creates its own builder and returns a
 * new event.
 */
public class ApplicationSwitchedToForegroundJsonDeser2 {
    // Each field is read from the node, else from the helper's headers; composite fields missing from both
    // come from a registered type or a macro expansion.
    public static BaseEvent parseApplicationSwitchedToForeground(JsonNode jsonNode, ParsingHelper helper) {
        // The builder is created fresh for every call. Each top-level field below is handed to it
        // only when the resolved value is non-null, or non-zero for sequenceNumber, so absent
        // fields keep whatever the builder starts with.
        ApplicationSwitchedToForeground$Builder builder = new ApplicationSwitchedToForeground$Builder();
        SysSource source;
        // hasNonNull treats a key set to JSON null the same as a missing key, so {"source": null}
        // falls through to a "source" header. When jsonNode itself is null, every lookup in this
        // method goes straight to the helper.
        if ((jsonNode != null && jsonNode.hasNonNull("source")) || helper.hasHeader("source")) {
            JsonNode sourceNode;
            // The record's own value wins; the header is read only when the node lacks the key,
            // which decides the outcome when both exist.
            if (jsonNode != null && jsonNode.hasNonNull("source")) {
                sourceNode = jsonNode.get("source");
            } else {
                sourceNode = helper.getHeader("source");
            }

            UserId sender_;
            // Header lookups use the bare field name with no path, so a "sender" header is found
            // no matter how deep sender sits. Whichever node is chosen, JSON child or header,
            // becomes the parent for the six identifier lookups below.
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

                    // asText returns a node's text form, so a numeric uuid such as 42 becomes "42"
                    // instead of failing.
                    uuid = new UniversalUserId(uuidNode.asText());
                } else {
                    // A missing identifier stays null, and the UserId below is still built with
                    // null in that slot.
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

                // Reached whenever a sender node or header exists, even if all six identifiers
                // resolved to null.
                sender_ = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else if (helper.hasType(UserId.class, "sender")) {
                sender_ = helper.getType(UserId.class, "sender");
            } else {
                sender_ = helper.expandMacro(UserId.class, sourceNode);
            }

            source = new SysSource(sender_);
        } else if (helper.hasType(SysSource.class, "source")) {
            source = helper.getType(SysSource.class, "source");
        } else {
            // Here the macro is expanded against the whole event node, which can be null when the
            // caller passed none.
            source = helper.expandMacro(SysSource.class, jsonNode);
        }
        // A null source, whichever of the three branches produced it, is not passed to the
        // builder.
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

                // asLong accepts numeric nodes and numeric text, so {"timestamp":1500} and
                // {"timestamp":"1500"} both give Timestamp(1500), while non-numeric text yields 0.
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

            // Example: the node {"timeContext":{"timestamp":1500}} with a "tz" header gives
            // TimeContext(Timestamp(1500), TimeZone of the header text). With no tz header, the
            // zone is null.
            timeContext = new TimeContext(timestamp, tz);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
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
            if ((tagsNode != null && tagsNode.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode versionNode;
                if (tagsNode != null && tagsNode.hasNonNull("version")) {
                    versionNode = tagsNode.get("version");
                } else {
                    versionNode = helper.getHeader("version");
                }

                // The four numeric version parts are primitives, so a part missing from both the
                // version node and the headers becomes 0, not null.
                final int majorVersion;
                if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode majorVersionNode;
                    if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
                        majorVersionNode = versionNode.get("majorVersion");
                    } else {
                        majorVersionNode = helper.getHeader("majorVersion");
                    }

                    // asInt truncates a fractional number, so 3.7 gives 3.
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

                // Unlike the numeric parts, a missing versionTag is not left null. It goes through
                // the registered-type and macro fallbacks, with versionNode as the parent.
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

                        // The text is upper-cased with Locale.ROOT before the valueOf lookup.
                        // Lower- and upper-case spellings of a name then reach the same constant,
                        // and the default locale (for example Turkish dotted and dotless i) cannot
                        // change the result.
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
                    versionTag = helper.expandMacro(VersionTag.class, versionNode);
                }

                // Example: {"majorVersion":3,"minorVersion":1} with no matching headers gives
                // Version(3, 1, 0, 0, tag). Here tag comes from a registered VersionTag or a macro
                // expansion of that version node.
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else {
                // The fallback macro is expanded against tagsNode, the parent of version, not
                // against the event node.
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

                // asBoolean is true for JSON true, the text "true" and non-zero numbers. Anything
                // else gives false, as does a missing field.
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

                // Priority is read as an int and wrapped. When it is absent, the wrapper itself is
                // null, not a priority of 0.
                priority = new EventPriority(priorityNode.asInt());
            } else {
                priority = null;
            }

            tags = new EventTagType(version, deprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            tags = helper.getType(EventTagType.class, "tags");
        } else {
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

            sequenceNumber = sequenceNumberNode.asLong();
        } else {
            sequenceNumber = 0L;
        }
        // Zero is treated as unset, so an explicit 0 in the node or a header is never passed to
        // the builder, just like a missing field.
        if (sequenceNumber != 0L) {
            builder.sequenceNumber(sequenceNumber);
        }

        // build() runs only after every field has been offered, so whatever it checks or copies
        // sees the final set of values.
        return builder.build();
    }
}
