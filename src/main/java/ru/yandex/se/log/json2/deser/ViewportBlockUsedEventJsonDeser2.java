/*
 * Builds one viewport-block-used event from a JSON object by reading fields in a fixed order: time
 * context, tags, request id, user id, block id and element id. Each field is looked up first in
 * the given node, then in a helper header with the same key. Structured fields found in neither
 * place fall back to a value the helper holds for that type and name, and then to the helper's
 * macro expansion. Nested keys such as "timestamp" or "build" are checked against headers by their
 * bare name, so one header can supply that key wherever it is missing at its own level. The
 * builder collects the results, and only non-null values are passed to it.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.ViewportBlockUsedEvent;
import ru.yandex.se.log.ViewportBlockUsedEvent$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds a single static parse method and keeps no state; each call has its own builder, and the
 * only other object involved is the helper passed in.
 */
public class ViewportBlockUsedEventJsonDeser2 {

    /**
     * Returns the built event. topNode may be null, in which case every value must come from
     * helper headers, registered types or macro expansion. The helper is called whenever a key is
     * missing from the node, so it must not be null.
     */
    public static BaseEvent parseViewportBlockUsedEvent(JsonNode topNode, ParsingHelper helper) {

        // A fresh builder for each call, so separate calls never share a partly built event.
        ViewportBlockUsedEvent$Builder viewportBlockUsedEventBuilder = new ViewportBlockUsedEvent$Builder();

        // The source is always a new default ServerSource. It is set before any field is read and
        // does not depend on the input.
        ServerSource source = new ServerSource();
        viewportBlockUsedEventBuilder.source(source);

        TimeContext timeContext;
        // Uses the node's own "timeContext" when it is present and not JSON null, otherwise a
        // "timeContext" header. hasNonNull treats an explicit null like a missing key, so
        // {"timeContext": null} falls through to the header.
        if ((topNode != null &&topNode.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode timeContextNode;
            if (topNode != null && topNode.hasNonNull("timeContext")) {
                timeContextNode = topNode.get("timeContext");
            } else {
                timeContextNode = helper.getHeader("timeContext");
            }

            Timestamp timeContextTimestamp;
            // Nested lookups repeat the same two-step rule inside the chosen timeContext node. The
            // null check on that node lets the header branch still run when the node is absent.
            if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode timeContextNodeTimestamp;
                if (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) {
                    timeContextNodeTimestamp = timeContextNode.get("timestamp");
                } else {
                    timeContextNodeTimestamp = helper.getHeader("timestamp");
                }

                // asLong uses Jackson's conversion, so a numeric string such as "1500" gives 1500,
                // and a value it cannot convert gives 0 instead of failing.
                timeContextTimestamp = new Timestamp(timeContextNodeTimestamp.asLong());
            } else {
                timeContextTimestamp = null;
            }

            TimeZone timeContextTz;
            if ((timeContextNode != null && timeContextNode.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode timeContextNodeTz;
                if (timeContextNode != null && timeContextNode.hasNonNull("tz")) {
                    timeContextNodeTz = timeContextNode.get("tz");
                } else {
                    timeContextNodeTz = helper.getHeader("tz");
                }

                timeContextTz = new TimeZone(timeContextNodeTz.asText());
            } else {
                timeContextTz = null;
            }

            // A present timeContext always yields an object even when both parts are missing;
            // {"timeContext":{}} with no headers builds TimeContext(null, null).
            timeContext = new TimeContext(timeContextTimestamp, timeContextTz);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            // Reached only when neither the node nor a header has "timeContext". A value
            // registered under this type and key takes priority over macro expansion.
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            // Macro expansion receives the whole top node, the parent of the missing key.
            timeContext = helper.expandMacro(TimeContext.class, topNode);
        }
        // The setter is skipped for null, so a missing time context leaves the builder as it was.
        if (timeContext != null) {
            viewportBlockUsedEventBuilder.timeContext(timeContext);
        }

        EventTagType tags;
        // Tags follow the same resolution chain as timeContext, three levels deep: tags, then
        // version, then versionTag.
        if ((topNode != null && topNode.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode tagsNode;
            if (topNode != null && topNode.hasNonNull("tags")) {
                tagsNode = topNode.get("tags");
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

                int versionMajorVersion;
                if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode versionNodeMajorVersion;
                    if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
                        versionNodeMajorVersion = versionNode.get("majorVersion");
                    } else {
                        versionNodeMajorVersion = helper.getHeader("majorVersion");
                    }

                    // Each int part defaults to 0 when it is missing. For example,
                    // {"version":{"majorVersion":3}} with no "minorVersion", "revision" or "build"
                    // headers gives parts 3, 0, 0, 0.
                    versionMajorVersion = versionNodeMajorVersion.asInt();
                } else {
                    versionMajorVersion = 0;
                }

                int versionMinorVersion;
                if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode versionNodeMinorVersion;
                    if (versionNode != null && versionNode.hasNonNull("minorVersion")) {
                        versionNodeMinorVersion = versionNode.get("minorVersion");
                    } else {
                        versionNodeMinorVersion = helper.getHeader("minorVersion");
                    }

                    versionMinorVersion = versionNodeMinorVersion.asInt();
                } else {
                    versionMinorVersion = 0;
                }

                int versionRevision;
                if ((versionNode != null && versionNode.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode versionNodeRevision;
                    if (versionNode != null && versionNode.hasNonNull("revision")) {
                        versionNodeRevision = versionNode.get("revision");
                    } else {
                        versionNodeRevision = helper.getHeader("revision");
                    }

                    versionRevision = versionNodeRevision.asInt();
                } else {
                    versionRevision = 0;
                }

                int versionBuild;
                if ((versionNode != null && versionNode.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode versionNodeBuild;
                    if (versionNode != null && versionNode.hasNonNull("build")) {
                        versionNodeBuild = versionNode.get("build");
                    } else {
                        versionNodeBuild = helper.getHeader("build");
                    }

                    versionBuild = versionNodeBuild.asInt();
                } else {
                    versionBuild = 0;
                }

                // Unlike the int parts, a missing versionTag does not default to a plain value; it
                // goes through the registered-type and macro fallbacks below.
                VersionTag versionVersionTag;
                if ((versionNode != null && versionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode versionNodeVersionTag;
                    if (versionNode != null && versionNode.hasNonNull("versionTag")) {
                        versionNodeVersionTag = versionNode.get("versionTag");
                    } else {
                        versionNodeVersionTag = helper.getHeader("versionTag");
                    }

                    VersionMeta versionTagTagType;
                    if ((versionNodeVersionTag != null && versionNodeVersionTag.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode versionTagNodeTagType;
                        if (versionNodeVersionTag != null && versionNodeVersionTag.hasNonNull("tagType")) {
                            versionTagNodeTagType = versionNodeVersionTag.get("tagType");
                        } else {
                            versionTagNodeTagType = helper.getHeader("tagType");
                        }

                        // The text is upper-cased with Locale.ROOT so matching does not depend on
                        // the default locale's case rules; input "abc" is looked up as "ABC".
                        versionTagTagType = VersionMeta.valueOf(versionTagNodeTagType.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        versionTagTagType = null;
                    }

                    int versionTagTagIndex;
                    if ((versionNodeVersionTag != null && versionNodeVersionTag.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode versionTagNodeTagIndex;
                        if (versionNodeVersionTag != null && versionNodeVersionTag.hasNonNull("tagIndex")) {
                            versionTagNodeTagIndex = versionNodeVersionTag.get("tagIndex");
                        } else {
                            versionTagNodeTagIndex = helper.getHeader("tagIndex");
                        }

                        versionTagTagIndex = versionTagNodeTagIndex.asInt();
                    } else {
                        versionTagTagIndex = 0;
                    }

                    // tagType may be null here while tagIndex defaults to 0, so {"versionTag":{}}
                    // with no headers builds VersionTag(null, 0).
                    versionVersionTag = new VersionTag(versionTagTagType, versionTagTagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionVersionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    // Macro expansion receives the version node, one level above the missing
                    // "versionTag" key, matching how every fallback here is given the parent node.
                    versionVersionTag = helper.expandMacro(VersionTag.class, versionNode);
                }

                // Combines the four int parts and the tag. Parts missing at every level have
                // already become 0, so this constructor runs whenever a version node or header was
                // found.
                version = new Version(versionMajorVersion, versionMinorVersion, versionRevision, versionBuild, versionVersionTag);
            } else if (helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else {
                // Passed tagsNode, the parent of the missing "version" key.
                version = helper.expandMacro(Version.class, tagsNode);
            }

            boolean tagsDeprecated;
            if ((tagsNode != null && tagsNode.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode tagsNodeDeprecated;
                if (tagsNode != null && tagsNode.hasNonNull("deprecated")) {
                    tagsNodeDeprecated = tagsNode.get("deprecated");
                } else {
                    tagsNodeDeprecated = helper.getHeader("deprecated");
                }

                // asBoolean follows Jackson's conversion: JSON true, the text "true" or a non-zero
                // number gives true. A missing key defaults to false.
                tagsDeprecated = tagsNodeDeprecated.asBoolean();
            } else {
                tagsDeprecated = false;
            }

            EventPriority priority;
            if ((tagsNode != null && tagsNode.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode tagsNodePriority;
                if (tagsNode != null && tagsNode.hasNonNull("priority")) {
                    tagsNodePriority = tagsNode.get("priority");
                } else {
                    tagsNodePriority = helper.getHeader("priority");
                }

                // A value that asInt cannot convert becomes priority 0, while a missing key gives
                // a null priority instead.
                priority = new EventPriority(tagsNodePriority.asInt());
            } else {
                priority = null;
            }

            // An EventTagType is built whenever tags were found, even if every part inside fell
            // back to a default.
            tags = new EventTagType(version, tagsDeprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            tags = helper.getType(EventTagType.class, "tags");
        } else {
            // Macro expansion receives the top node, the parent of the missing "tags" key.
            tags = helper.expandMacro(EventTagType.class, topNode);
        }
        if (tags != null) {
            viewportBlockUsedEventBuilder.tags(tags);
        }

        RequestId requestId;
        // requestId, blockId and elementId use only the node and headers. They have no
        // registered-type or macro fallback, so a missing one stays null and its setter is not
        // called.
        if ((topNode != null && topNode.hasNonNull("requestId")) || helper.hasHeader("requestId")) {
            JsonNode requestIdNode;
            if (topNode != null && topNode.hasNonNull("requestId")) {
                requestIdNode = topNode.get("requestId");
            } else {
                requestIdNode = helper.getHeader("requestId");
            }

            // asText also converts numbers to text, so {"requestId": 42} gives the id "42".
            requestId = new RequestId(requestIdNode.asText());
        } else {
            requestId = null;

        }
        if (requestId != null) {
            viewportBlockUsedEventBuilder.requestId(requestId);
        }

        UserId userId;
        // userId gathers six optional identifiers, each built from text. Each missing one stays
        // null on its own, and the header fallback uses bare key names such as "uuid" or "pid2".
        if ((topNode != null && topNode.hasNonNull("userId")) || helper.hasHeader("userId")) {
            JsonNode userIdNode;
            if (topNode != null && topNode.hasNonNull("userId")) {
                userIdNode = topNode.get("userId");
            } else {
                userIdNode = helper.getHeader("userId");
            }

            UniversalUserId userIdUuid;
            if ((userIdNode != null && userIdNode.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                JsonNode userIdNodeUuid;
                if (userIdNode != null && userIdNode.hasNonNull("uuid")) {
                    userIdNodeUuid = userIdNode.get("uuid");
                } else {
                    userIdNodeUuid = helper.getHeader("uuid");
                }

                userIdUuid = new UniversalUserId(userIdNodeUuid.asText());
            } else {
                userIdUuid = null;
            }

            YandexUserId userIdYuid;
            if ((userIdNode != null && userIdNode.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                JsonNode userIdNodeYuid;
                if (userIdNode != null && userIdNode.hasNonNull("yuid")) {
                    userIdNodeYuid = userIdNode.get("yuid");
                } else {
                    userIdNodeYuid = helper.getHeader("yuid");
                }

                userIdYuid = new YandexUserId(userIdNodeYuid.asText());
            } else {
                userIdYuid = null;
            }

            PlatformId userIdPid;
            if ((userIdNode != null && userIdNode.hasNonNull("pid")) || helper.hasHeader("pid")) {
                JsonNode userIdNodePid;
                if (userIdNode != null && userIdNode.hasNonNull("pid")) {
                    userIdNodePid = userIdNode.get("pid");
                } else {
                    userIdNodePid = helper.getHeader("pid");
                }

                userIdPid = new PlatformId(userIdNodePid.asText());
            } else {
                userIdPid = null;
            }

            DeviceId userIdDid;
            if ((userIdNode != null && userIdNode.hasNonNull("did")) || helper.hasHeader("did")) {
                JsonNode userIdNodeDid;
                if (userIdNode != null && userIdNode.hasNonNull("did")) {
                    userIdNodeDid = userIdNode.get("did");
                } else {
                    userIdNodeDid = helper.getHeader("did");
                }

                userIdDid = new DeviceId(userIdNodeDid.asText());
            } else {
                userIdDid = null;
            }

            FlashId userIdFuid;
            if ((userIdNode != null && userIdNode.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                JsonNode userIdNodeFuid;
                if (userIdNode != null && userIdNode.hasNonNull("fuid")) {
                    userIdNodeFuid = userIdNode.get("fuid");
                } else {
                    userIdNodeFuid = helper.getHeader("fuid");
                }

                userIdFuid = new FlashId(userIdNodeFuid.asText());
            } else {
                userIdFuid = null;
            }

            PlatformId2 userIdPid2;
            if ((userIdNode != null && userIdNode.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                JsonNode userIdNodePid2;
                if (userIdNode != null && userIdNode.hasNonNull("pid2")) {
                    userIdNodePid2 = userIdNode.get("pid2");
                } else {
                    userIdNodePid2 = helper.getHeader("pid2");
                }

                userIdPid2 = new PlatformId2(userIdNodePid2.asText());
            } else {
                userIdPid2 = null;
            }

            // Arguments are positional in the order uuid, yuid, pid, did, fuid, pid2. For example,
            // {"userId":{"yuid":123}} with no other headers builds a YandexUserId from "123" and
            // leaves the other five null.
            userId = new UserId(userIdUuid, userIdYuid, userIdPid, userIdDid, userIdFuid, userIdPid2);
        } else if (helper.hasType(UserId.class, "userId")) {
            userId = helper.getType(UserId.class, "userId");
        } else {
            // Macro expansion receives the top node, the parent of the missing "userId" key.
            userId = helper.expandMacro(UserId.class, topNode);
        }
        if (userId != null) {
            viewportBlockUsedEventBuilder.userId(userId);
        }

        String blockId;
        if ((topNode != null && topNode.hasNonNull("blockId")) || helper.hasHeader("blockId")) {
            JsonNode blockIdNode;
            if (topNode != null && topNode.hasNonNull("blockId")) {
                blockIdNode = topNode.get("blockId");
            } else {
                blockIdNode = helper.getHeader("blockId");
            }

            // Stored as a plain String with no wrapper type. Only null is filtered below, so any
            // text, even an empty one, reaches the builder.
            blockId = blockIdNode.asText();
        } else {
            blockId = null;

        }
        if (blockId != null) {
            viewportBlockUsedEventBuilder.blockId(blockId);
        }

        String elementId;
        if ((topNode != null && topNode.hasNonNull("elementId")) || helper.hasHeader("elementId")) {
            JsonNode elementIdNode;
            if (topNode != null && topNode.hasNonNull("elementId")) {
                elementIdNode = topNode.get("elementId");
            } else {
                elementIdNode = helper.getHeader("elementId");
            }

            // Resolved exactly like blockId: node first, then header, otherwise null.
            elementId = elementIdNode.asText();
        } else {
            elementId = null;

        }
        if (elementId != null) {
            viewportBlockUsedEventBuilder.elementId(elementId);
        }

        // Builds once, after every setter has run. Fields that were never set keep whatever the
        // builder holds for them.
        return viewportBlockUsedEventBuilder.build();
    }
}
