/*
 * Turns one JSON object into a merged-viewport used-ids tech event by filling a
 * MergedViewportUsedIdsTechEvent$Builder. The source is never read from input; it is always a new
 * ServerSource. timeContext, tags, requestId, userId, cellIds, elementIds and delimiter are each
 * looked up first in the JSON node, then in ParsingHelper headers under the bare field name.
 * Composite values (timeContext, tags with its version, and userId) then fall back to a type
 * registered in the helper and finally to a macro over the parent node. Each value reaches the
 * builder only when non-null, and build() produces the returned event.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.MergedViewportUsedIdsTechEvent$Builder;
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
import ru.yandex.se.log.YandexUserId;

/**
 * Stateless holder for one static parse method; all inputs arrive through its two parameters.
 */
public class MergedViewportUsedIdsTechEventJsonDeser2 {
    /**
     * jsonNode may be null, in which case every field is taken from headers, registered types or
     * macros. The result is whatever build() returns, typed as BaseEvent.
     */
    public static BaseEvent parseMergedViewportUsedIdsTechEvent(JsonNode jsonNode, ParsingHelper parsingHelper) {
        MergedViewportUsedIdsTechEvent$Builder mergedViewportUsedIdsTechEventBuilder = new MergedViewportUsedIdsTechEvent$Builder();
        // Set before anything else and unconditionally, so neither a "source" key in the JSON nor
        // a "source" header has any effect on this event.
        mergedViewportUsedIdsTechEventBuilder.source(new ServerSource());
        TimeContext timeContext;
        // A node is taken from the JSON when the key exists with a non-null value, else from the
        // same-named header; only when both are missing do getType and then expandMacro supply the
        // TimeContext. An explicit "timeContext": null therefore takes the header path.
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
                // A "timestamp" header fills in when the timeContext node lacks one, even if that
                // node came from the JSON.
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
            // With no node to descend into, the macro receives the whole event node.
            timeContext = parsingHelper.expandMacro(TimeContext.class, jsonNode);
        }
        if (timeContext != null) {
            mergedViewportUsedIdsTechEventBuilder.timeContext(timeContext);
        }
        EventTagType tags;
        // Resolved like timeContext; inside, version, deprecated and priority each get the same
        // JSON-then-header lookup.
        if ((jsonNode != null && jsonNode.hasNonNull("tags")) || parsingHelper.hasHeader("tags")) {
            JsonNode tagsNode;
            if (jsonNode != null && jsonNode.hasNonNull("tags")) {
                tagsNode = jsonNode.get("tags");
            } else {
                tagsNode = parsingHelper.getHeader("tags");
            }
            Version taggedVersion;
            // Header fallback is keyed by the leaf name "version" alone, not by the path
            // tags.version.
            if ((tagsNode != null && tagsNode.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                JsonNode versionNode;
                if (tagsNode != null && tagsNode.hasNonNull("version")) {
                    versionNode = tagsNode.get("version");
                } else {
                    versionNode = parsingHelper.getHeader("version");
                }
                // Missing version numbers stay 0, so {"majorVersion": 2} alone gives Version(2, 0,
                // 0, 0, tag).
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
                        // Upper-casing with Locale.ROOT makes the match case-insensitive and
                        // independent of the default locale; a name with no matching VersionMeta
                        // constant makes valueOf throw IllegalArgumentException and aborts the
                        // parse.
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
                // No version anywhere: the macro is expanded over tagsNode, the parent, since
                // there is no version node.
                taggedVersion = parsingHelper.expandMacro(Version.class, tagsNode);
            }
            // Defaults to false; asBoolean treats the text "true" and any non-zero number as true.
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
                // asInt truncates, so a priority of 3.7 is stored as 3; absent priority stays
                // null.
                priorityTagType = new EventPriority(priorityNode.asInt());
            }
            tags = new EventTagType(taggedVersion, deprecatedTagType, priorityTagType);
        } else if (parsingHelper.hasType(EventTagType.class, "tags")) {
            tags = parsingHelper.getType(EventTagType.class, "tags");
        } else {
            tags = parsingHelper.expandMacro(EventTagType.class, jsonNode);
        }
        if (tags != null) {
            mergedViewportUsedIdsTechEventBuilder.tags(tags);
        }
        // requestId is kept as the node's text; a numeric JSON value such as 123 becomes "123".
        RequestId requestId = null;
        if ((jsonNode != null && jsonNode.hasNonNull("requestId")) || parsingHelper.hasHeader("requestId")) {
            JsonNode requestIdNode;
            if (jsonNode != null && jsonNode.hasNonNull("requestId")) {
                requestIdNode = jsonNode.get("requestId");
            } else {
                requestIdNode = parsingHelper.getHeader("requestId");
            }
            requestId = new RequestId(requestIdNode.asText());
        }
        if (requestId != null) {
            mergedViewportUsedIdsTechEventBuilder.requestId(requestId);
        }
        UserId userId;
        // userId is read from the top-level "userId" key, and each of its six parts falls back to
        // a header named by the part alone ("uuid", "yuid" and so on). A userId object holding
        // only pid, with a "did" header present, yields UserId(null, null, pid, did, null, null).
        if ((jsonNode != null && jsonNode.hasNonNull("userId")) || parsingHelper.hasHeader("userId")) {
            JsonNode userIdNode;
            if (jsonNode != null && jsonNode.hasNonNull("userId")) {
                userIdNode = jsonNode.get("userId");
            } else {
                userIdNode = parsingHelper.getHeader("userId");
            }
            UniversalUserId userIdUuid = null;
            if ((userIdNode != null && userIdNode.hasNonNull("uuid")) || parsingHelper.hasHeader("uuid")) {
                JsonNode uuidNode;
                if (userIdNode != null && userIdNode.hasNonNull("uuid")) {
                    uuidNode = userIdNode.get("uuid");
                } else {
                    uuidNode = parsingHelper.getHeader("uuid");
                }
                userIdUuid = new UniversalUserId(uuidNode.asText());
            }
            YandexUserId userIdYuid = null;
            if ((userIdNode != null && userIdNode.hasNonNull("yuid")) || parsingHelper.hasHeader("yuid")) {
                JsonNode yuidNode;
                if (userIdNode != null && userIdNode.hasNonNull("yuid")) {
                    yuidNode = userIdNode.get("yuid");
                } else {
                    yuidNode = parsingHelper.getHeader("yuid");
                }
                userIdYuid = new YandexUserId(yuidNode.asText());
            }
            PlatformId userIdPid = null;
            if ((userIdNode != null && userIdNode.hasNonNull("pid")) || parsingHelper.hasHeader("pid")) {
                JsonNode pidNode;
                if (userIdNode != null && userIdNode.hasNonNull("pid")) {
                    pidNode = userIdNode.get("pid");
                } else {
                    pidNode = parsingHelper.getHeader("pid");
                }
                userIdPid = new PlatformId(pidNode.asText());
            }
            DeviceId userIdDid = null;
            if ((userIdNode != null && userIdNode.hasNonNull("did")) || parsingHelper.hasHeader("did")) {
                JsonNode didNode;
                if (userIdNode != null && userIdNode.hasNonNull("did")) {
                    didNode = userIdNode.get("did");
                } else {
                    didNode = parsingHelper.getHeader("did");
                }
                userIdDid = new DeviceId(didNode.asText());
            }
            FlashId userIdFuid = null;
            if ((userIdNode != null && userIdNode.hasNonNull("fuid")) || parsingHelper.hasHeader("fuid")) {
                JsonNode fuidNode;
                if (userIdNode != null && userIdNode.hasNonNull("fuid")) {
                    fuidNode = userIdNode.get("fuid");
                } else {
                    fuidNode = parsingHelper.getHeader("fuid");
                }
                userIdFuid = new FlashId(fuidNode.asText());
            }
            PlatformId2 userIdPid2 = null;
            if ((userIdNode != null && userIdNode.hasNonNull("pid2")) || parsingHelper.hasHeader("pid2")) {
                JsonNode pid2Node;
                if (userIdNode != null && userIdNode.hasNonNull("pid2")) {
                    pid2Node = userIdNode.get("pid2");
                } else {
                    pid2Node = parsingHelper.getHeader("pid2");
                }
                userIdPid2 = new PlatformId2(pid2Node.asText());
            }
            userId = new UserId(userIdUuid, userIdYuid, userIdPid, userIdDid, userIdFuid, userIdPid2);
        } else if (parsingHelper.hasType(UserId.class, "userId")) {
            userId = parsingHelper.getType(UserId.class, "userId");
        } else {
            // Without any userId node, a registered UserId is tried first, then a macro over the
            // whole event node.
            userId = parsingHelper.expandMacro(UserId.class, jsonNode);
        }
        if (userId != null) {
            mergedViewportUsedIdsTechEventBuilder.userId(userId);
        }
        // cellIds, elementIds and delimiter are each stored as plain strings exactly as asText
        // returns them; nothing here splits the id lists or checks them against the delimiter.
        String cellIds = null;
        if ((jsonNode != null && jsonNode.hasNonNull("cellIds")) || parsingHelper.hasHeader("cellIds")) {
            JsonNode cellIdsNode;
            if (jsonNode != null && jsonNode.hasNonNull("cellIds")) {
                cellIdsNode = jsonNode.get("cellIds");
            } else {
                cellIdsNode = parsingHelper.getHeader("cellIds");
            }
            cellIds = cellIdsNode.asText();
        }
        if (cellIds != null) {
            mergedViewportUsedIdsTechEventBuilder.cellIds(cellIds);
        }
        String elementIds = null;
        if ((jsonNode != null && jsonNode.hasNonNull("elementIds")) || parsingHelper.hasHeader("elementIds")) {
            JsonNode elementIdsNode;
            if (jsonNode != null && jsonNode.hasNonNull("elementIds")) {
                elementIdsNode = jsonNode.get("elementIds");
            } else {
                elementIdsNode = parsingHelper.getHeader("elementIds");
            }
            elementIds = elementIdsNode.asText();
        }
        if (elementIds != null) {
            mergedViewportUsedIdsTechEventBuilder.elementIds(elementIds);
        }
        // Like the other optional fields, delimiter stays null and is left off the builder when
        // neither the JSON nor a header supplies it.
        String delimiter = null;
        if ((jsonNode != null && jsonNode.hasNonNull("delimiter")) || parsingHelper.hasHeader("delimiter")) {
            JsonNode delimiterNode;
            if (jsonNode != null && jsonNode.hasNonNull("delimiter")) {
                delimiterNode = jsonNode.get("delimiter");
            } else {
                delimiterNode = parsingHelper.getHeader("delimiter");
            }
            delimiter = delimiterNode.asText();
        }
        if (delimiter != null) {
            mergedViewportUsedIdsTechEventBuilder.delimiter(delimiter);
        }
        // Every optional setter before this point was skipped for null values, so build() sees
        // only the fields that actually resolved, plus the fixed ServerSource.
        return mergedViewportUsedIdsTechEventBuilder.build();
    }
}
