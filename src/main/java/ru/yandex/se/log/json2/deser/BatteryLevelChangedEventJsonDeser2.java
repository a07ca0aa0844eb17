/*
 * Turns a Jackson JsonNode into a battery-level-changed event, resolving source, timeContext,
 * tags, sequenceNumber and then level, and passing each usable value to the event builder. Lookup
 * at every level prefers the node's own field and falls back to a helper header keyed by the bare
 * field name. When a whole composite is missing from both, it comes from a helper-registered type
 * of that name or from a macro expanded against the parent node. Primitive fields left unresolved
 * stay at 0 or false and are never passed to the builder when they are 0. A null node sends every
 * lookup to the helper.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BatteryLevelChangedEvent$Builder;
import ru.yandex.se.log.BatterySource;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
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
* JSON deserializer for battery level changed events; fields missing from the node
* fall back to the helper's headers, registered types or macros.
**/
public class BatteryLevelChangedEventJsonDeser2
{

    /**
     * The result is builder.build(). Parts that resolved to null, and numbers that resolved to 0,
     * never reach the builder, so the builder's own state decides those fields.
     */
    public static BaseEvent parseBatteryLevelChangedEvent(JsonNode node, ParsingHelper helper)
    {
        BatteryLevelChangedEvent$Builder builder = new BatteryLevelChangedEvent$Builder();
        BatterySource source;
        // Operator precedence groups this as (node present and holding a non-null "source") OR a
        // "source" header. An explicit JSON null in the node therefore falls through to the
        // header.
        if (node != null && node.hasNonNull("source") || helper.hasHeader("source")) {
            JsonNode sourceNode;
            if (node != null && node.hasNonNull("source")) {
                sourceNode = node.get("source");
            } else {
                sourceNode = helper.getHeader("source");
            }
            UserId sourceSender;
            // The sender is looked for inside sourceNode, which came from the node or from the
            // "source" header; failing that, the "sender" header is used.
            if (sourceNode != null && sourceNode.hasNonNull("sender") || helper.hasHeader("sender")) {
                JsonNode senderNode;
                if (sourceNode != null && sourceNode.hasNonNull("sender")) {
                    senderNode = sourceNode.get("sender");
                } else {
                    senderNode = helper.getHeader("sender");
                }
                UniversalUserId senderUuid;
                // A "uuid" header fills this slot only when the sender object lacks uuid, because
                // the sender's own field is checked first.
                if (senderNode != null && senderNode.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                    JsonNode uuidNode;
                    if (senderNode != null && senderNode.hasNonNull("uuid")) {
                        uuidNode = senderNode.get("uuid");
                    } else {
                        uuidNode = helper.getHeader("uuid");
                    }
                    // asText supplies the string that UniversalUserId wraps. Example:
                    // {"uuid":"u7"} produces an identifier built from "u7".
                    senderUuid = new UniversalUserId(uuidNode.asText());
                } else {
                    senderUuid = null;
                }
                YandexUserId senderYuid;
                if (senderNode != null && senderNode.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                    JsonNode yuidNode;
                    if (senderNode != null && senderNode.hasNonNull("yuid")) {
                        yuidNode = senderNode.get("yuid");
                    } else {
                        yuidNode = helper.getHeader("yuid");
                    }
                    senderYuid = new YandexUserId(yuidNode.asText());
                } else {
                    senderYuid = null;
                }
                PlatformId senderPid;
                // The "pid" and "pid2" keys are looked up independently, so a header for one never
                // fills the other.
                if (senderNode != null && senderNode.hasNonNull("pid") || helper.hasHeader("pid")) {
                    JsonNode pidNode;
                    if (senderNode != null && senderNode.hasNonNull("pid")) {
                        pidNode = senderNode.get("pid");
                    } else {
                        pidNode = helper.getHeader("pid");
                    }
                    senderPid = new PlatformId(pidNode.asText());
                } else {
                    senderPid = null;
                }
                DeviceId senderDid;
                if (senderNode != null && senderNode.hasNonNull("did") || helper.hasHeader("did")) {
                    JsonNode didNode;
                    if (senderNode != null && senderNode.hasNonNull("did")) {
                        didNode = senderNode.get("did");
                    } else {
                        didNode = helper.getHeader("did");
                    }
                    senderDid = new DeviceId(didNode.asText());
                } else {
                    senderDid = null;
                }
                FlashId senderFuid;
                if (senderNode != null && senderNode.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                    JsonNode fuidNode;
                    if (senderNode != null && senderNode.hasNonNull("fuid")) {
                        fuidNode = senderNode.get("fuid");
                    } else {
                        fuidNode = helper.getHeader("fuid");
                    }
                    senderFuid = new FlashId(fuidNode.asText());
                } else {
                    senderFuid = null;
                }
                PlatformId2 senderPid2;
                if (senderNode != null && senderNode.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                    JsonNode pid2Node;
                    if (senderNode != null && senderNode.hasNonNull("pid2")) {
                        pid2Node = senderNode.get("pid2");
                    } else {
                        pid2Node = helper.getHeader("pid2");
                    }
                    senderPid2 = new PlatformId2(pid2Node.asText());
                } else {
                    senderPid2 = null;
                }
                // All six identifier slots are passed positionally, and any identifier missing
                // from both sender and headers arrives as null.
                sourceSender = new UserId(senderUuid, senderYuid, senderPid, senderDid, senderFuid, senderPid2);
            } else {
                // A UserId registered under "sender" takes priority over macro expansion.
                if (helper.hasType(UserId.class, "sender")) {
                    sourceSender = helper.getType(UserId.class, "sender");
                } else {
                    // The macro is applied to sourceNode, the object that should have held sender.
                    sourceSender = helper.expandMacro(UserId.class, sourceNode);
                }
            }
            // BatterySource is created even if the sender resolved to null through getType or
            // expandMacro.
            source = new BatterySource(sourceSender);
        } else {
            if (helper.hasType(BatterySource.class, "source")) {
                source = helper.getType(BatterySource.class, "source");
            } else {
                // With no source in node, headers or registered types, the macro receives the
                // whole event node, which may be null.
                source = helper.expandMacro(BatterySource.class, node);
            }
        }
        if (source != null) {
            builder.source(source);
        }
        TimeContext timeContext;
        // timeContext follows the same node-then-header order, falling back to a registered
        // TimeContext and then a macro over the event node.
        if (node != null && node.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            JsonNode timeContextNode;
            if (node != null && node.hasNonNull("timeContext")) {
                timeContextNode = node.get("timeContext");
            } else {
                timeContextNode = helper.getHeader("timeContext");
            }
            Timestamp timeContextTimestamp;
            if (timeContextNode != null && timeContextNode.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                JsonNode timestampNode;
                if (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) {
                    timestampNode = timeContextNode.get("timestamp");
                } else {
                    timestampNode = helper.getHeader("timestamp");
                }
                // Example: a timestamp of 1700000000000 becomes a Timestamp holding that long
                // value unchanged.
                timeContextTimestamp = new Timestamp(timestampNode.asLong());
            } else {
                timeContextTimestamp = null;
            }
            TimeZone timeContextTz;
            if (timeContextNode != null && timeContextNode.hasNonNull("tz") || helper.hasHeader("tz")) {
                JsonNode tzNode;
                if (timeContextNode != null && timeContextNode.hasNonNull("tz")) {
                    tzNode = timeContextNode.get("tz");
                } else {
                    tzNode = helper.getHeader("tz");
                }
                // The tz text is wrapped as is, and no check of its contents is made here.
                timeContextTz = new TimeZone(tzNode.asText());
            } else {
                timeContextTz = null;
            }
            timeContext = new TimeContext(timeContextTimestamp, timeContextTz);
        } else {
            if (helper.hasType(TimeContext.class, "timeContext")) {
                timeContext = helper.getType(TimeContext.class, "timeContext");
            } else {
                timeContext = helper.expandMacro(TimeContext.class, node);
            }
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType tags;
        if (node != null && node.hasNonNull("tags") || helper.hasHeader("tags")) {
            JsonNode tagsNode;
            if (node != null && node.hasNonNull("tags")) {
                tagsNode = node.get("tags");
            } else {
                tagsNode = helper.getHeader("tags");
            }
            Version tagsVersion;
            // The version is taken from the tags object first, then from a "version" header, and
            // only then from a registered type or macro below.
            if (tagsNode != null && tagsNode.hasNonNull("version") || helper.hasHeader("version")) {
                JsonNode versionNode;
                if (tagsNode != null && tagsNode.hasNonNull("version")) {
                    versionNode = tagsNode.get("version");
                } else {
                    versionNode = helper.getHeader("version");
                }
                int versionMajorVersion = 0;
                // Each of the four numeric parts is resolved on its own, so version
                // {"majorVersion":2} with no headers gives Version(2, 0, 0, 0, tag).
                if (versionNode != null && versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                    JsonNode majorVersionNode;
                    if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
                        majorVersionNode = versionNode.get("majorVersion");
                    } else {
                        majorVersionNode = helper.getHeader("majorVersion");
                    }
                    versionMajorVersion = majorVersionNode.asInt();
                }
                int versionMinorVersion = 0;
                if (versionNode != null && versionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                    JsonNode minorVersionNode;
                    if (versionNode != null && versionNode.hasNonNull("minorVersion")) {
                        minorVersionNode = versionNode.get("minorVersion");
                    } else {
                        minorVersionNode = helper.getHeader("minorVersion");
                    }
                    versionMinorVersion = minorVersionNode.asInt();
                }
                int versionRevision = 0;
                if (versionNode != null && versionNode.hasNonNull("revision") || helper.hasHeader("revision")) {
                    JsonNode revisionNode;
                    if (versionNode != null && versionNode.hasNonNull("revision")) {
                        revisionNode = versionNode.get("revision");
                    } else {
                        revisionNode = helper.getHeader("revision");
                    }
                    versionRevision = revisionNode.asInt();
                }
                int versionBuild = 0;
                if (versionNode != null && versionNode.hasNonNull("build") || helper.hasHeader("build")) {
                    JsonNode buildNode;
                    if (versionNode != null && versionNode.hasNonNull("build")) {
                        buildNode = versionNode.get("build");
                    } else {
                        buildNode = helper.getHeader("build");
                    }
                    versionBuild = buildNode.asInt();
                }
                VersionTag versionVersionTag;
                // versionTag gets the same nested treatment; its tagType and tagIndex may also
                // come from "tagType" and "tagIndex" headers.
                if (versionNode != null && versionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    JsonNode versionTagNode;
                    if (versionNode != null && versionNode.hasNonNull("versionTag")) {
                        versionTagNode = versionNode.get("versionTag");
                    } else {
                        versionTagNode = helper.getHeader("versionTag");
                    }
                    VersionMeta versionTagTagType;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                        JsonNode tagTypeNode;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagType")) {
                            tagTypeNode = versionTagNode.get("tagType");
                        } else {
                            tagTypeNode = helper.getHeader("tagType");
                        }
                        // Upper-casing uses Locale.ROOT so the mapping does not depend on the
                        // JVM's default locale; for example, "release" becomes "RELEASE".
                        versionTagTagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        versionTagTagType = null;
                    }
                    int versionTagTagIndex = 0;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                        JsonNode tagIndexNode;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
                            tagIndexNode = versionTagNode.get("tagIndex");
                        } else {
                            tagIndexNode = helper.getHeader("tagIndex");
                        }
                        // A missing tagIndex stays 0, so it cannot be told apart from an explicit
                        // index of 0.
                        versionTagTagIndex = tagIndexNode.asInt();
                    }
                    versionVersionTag = new VersionTag(versionTagTagType, versionTagTagIndex);
                } else {
                    if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionVersionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // versionNode, the parent object, is what the macro expands when no
                        // versionTag is found.
                        versionVersionTag = helper.expandMacro(VersionTag.class, versionNode);
                    }
                }
                tagsVersion = new Version(versionMajorVersion, versionMinorVersion, versionRevision, versionBuild, versionVersionTag);
            } else {
                if (helper.hasType(Version.class, "version")) {
                    tagsVersion = helper.getType(Version.class, "version");
                } else {
                    // When no version is found, a registered Version is used, otherwise a macro
                    // over tagsNode.
                    tagsVersion = helper.expandMacro(Version.class, tagsNode);
                }
            }
            boolean tagsDeprecated = false;
            if (tagsNode != null && tagsNode.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
                JsonNode deprecatedNode;
                if (tagsNode != null && tagsNode.hasNonNull("deprecated")) {
                    deprecatedNode = tagsNode.get("deprecated");
                } else {
                    deprecatedNode = helper.getHeader("deprecated");
                }
                // The deprecated flag remains false unless the node or header yields true through
                // asBoolean.
                tagsDeprecated = deprecatedNode.asBoolean();
            }
            EventPriority tagsPriority = null;
            if (tagsNode != null && tagsNode.hasNonNull("priority") || helper.hasHeader("priority")) {
                JsonNode priorityNode;
                if (tagsNode != null && tagsNode.hasNonNull("priority")) {
                    priorityNode = tagsNode.get("priority");
                } else {
                    priorityNode = helper.getHeader("priority");
                }
                // Priority is created only when found, so EventTagType receives null for a missing
                // priority but EventPriority(0) for an explicit 0.
                tagsPriority = new EventPriority(priorityNode.asInt());
            }
            tags = new EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
        } else {
            if (helper.hasType(EventTagType.class, "tags")) {
                tags = helper.getType(EventTagType.class, "tags");
            } else {
                // When tags are absent everywhere, a registered EventTagType is tried before macro
                // expansion against the event node.
                tags = helper.expandMacro(EventTagType.class, node);
            }
        }
        if (tags != null) {
            builder.tags(tags);
        }
        long sequenceNumber = 0;
        if (node != null && node.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberNode;
            if (node != null && node.hasNonNull("sequenceNumber")) {
                sequenceNumberNode = node.get("sequenceNumber");
            } else {
                sequenceNumberNode = helper.getHeader("sequenceNumber");
            }
            sequenceNumber = sequenceNumberNode.asLong();
        }
        // A sequence number of 0 is indistinguishable from a missing one, because the builder call
        // is skipped in both cases.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        // level also uses 0 as its "not supplied" marker, mirroring sequenceNumber.
        float level = 0;
        if (node != null && node.hasNonNull("level") || helper.hasHeader("level")) {
            JsonNode levelNode;
            if (node != null && node.hasNonNull("level")) {
                levelNode = node.get("level");
            } else {
                levelNode = helper.getHeader("level");
            }
            // asDouble is narrowed to float. For example, 0.73 becomes the nearest float to 0.73,
            // 1e-50 underflows to 0.0f, and anything beyond float range becomes Infinity.
            level = (float)levelNode.asDouble();
        }
        // Only a nonzero level is set, so the underflowed 1e-50 is dropped with the genuine zeros.
        // NaN compares unequal to 0 and is passed to the builder.
        if (level != 0) {
            builder.level(level);
        }
        // The built event has level set only when it resolved to a nonzero float.
        return builder.build();
    }

}
