/*
 * Converts one JSON log record into a server user-birth event by filling a fresh ServerUserBirth
 * builder, and returns it as a BaseEvent. It resolves timeContext, tags, requestId and userId
 * exactly as parseServerGeoEvent does: node first, then a header under the bare field name, then
 * for composites a registered type, then macro expansion of the parent node. In place of location
 * data it adds a reason enum and a plain-string errorMessage. Only non-null values are handed to
 * the builder before the single build() call.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.ServerUserBirth$Builder;
import ru.yandex.se.log.BaseEvent;

/**
 * Has no fields; every call allocates its own builder and keeps everything else in locals.
 */
public class ServerUserBirthJsonDeser2 {
    
    // Every field is read from the node first and falls back to the helper's headers, types or macros.
    public static BaseEvent parseServerUserBirth(JsonNode jsonNode, ParsingHelper helper) {
        // Stays false unless a deprecated value is found under tags or in a header, so the flag
        // passed to EventTagType is never unset.
        boolean deprecatedPrivate = false;
        
        // Starts null, so a record without errorMessage skips the builder call at the end.
        String errorMessagePrivate = null;
        
        ru.yandex.se.log.TimeContext timeContext;
        ru.yandex.se.log.Timestamp timestamp;
        ru.yandex.se.log.TimeZone tz;
        ru.yandex.se.log.EventTagType tags;
        ru.yandex.se.log.Version version;
        ru.yandex.se.log.VersionMeta tagType;
        ru.yandex.se.log.VersionTag versionTag;
        ru.yandex.se.log.RequestId requestId;
        ru.yandex.se.log.UserId userId;
        ru.yandex.se.log.UniversalUserId uuid;
        ru.yandex.se.log.YandexUserId yuid;
        ru.yandex.se.log.PlatformId pid;
        ru.yandex.se.log.DeviceId did;
        ru.yandex.se.log.FlashId fuid;
        ru.yandex.se.log.PlatformId2 pid2;
        ru.yandex.se.log.ServerUserBirthReason reason;
        // Starts null but is overwritten from errorMessagePrivate before its only use.
        String errorMessage = null;
        
        ru.yandex.se.log.ServerUserBirth$Builder builder = new ru.yandex.se.log.ServerUserBirth$Builder();
        
        // The source is always a new ServerSource, set before any input is read and without a null
        // check.
        builder.source(new ru.yandex.se.log.ServerSource());
        
        // A key whose value is JSON null counts as missing here, so the header, registered type
        // and macro are tried in that order.
        if ((jsonNode != null && jsonNode.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode timeContextNode;
            if (jsonNode != null && jsonNode.hasNonNull("timeContext")) {
                timeContextNode = jsonNode.get("timeContext");
            } else {
                timeContextNode = helper.getHeader("timeContext");
            }

            // A "timestamp" header is used when the chosen timeContext object lacks one, even if
            // that object came from the record itself.
            if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode timestampNode;
                if (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) {
                    timestampNode = timeContextNode.get("timestamp");
                } else {
                    timestampNode = helper.getHeader("timestamp");
                }
                // asLong accepts numbers and numeric strings; anything else yields 0.
                timestamp = new ru.yandex.se.log.Timestamp(timestampNode.asLong());
            } else {
                timestamp = null;
            }
            if ((timeContextNode != null && timeContextNode.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode tzNode;
                if (timeContextNode != null && timeContextNode.hasNonNull("tz")) {
                    tzNode = timeContextNode.get("tz");
                } else {
                    tzNode = helper.getHeader("tz");
                }
                tz = new ru.yandex.se.log.TimeZone(tzNode.asText());
            } else {
                tz = null;
            }
            // Any timeContext found in the node or a header produces a non-null TimeContext, even
            // one with both parts null.
            timeContext = new ru.yandex.se.log.TimeContext(timestamp, tz);
        } else if (helper.hasType(ru.yandex.se.log.TimeContext.class, "timeContext")) {
            timeContext = helper.getType(ru.yandex.se.log.TimeContext.class, "timeContext");
        } else {
            // Macro expansion gets the record node, which is null when the method was called with
            // null.
            timeContext = helper.expandMacro(ru.yandex.se.log.TimeContext.class, jsonNode);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }

        if ((jsonNode != null && jsonNode.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode tagsNode;
            if (jsonNode != null && jsonNode.hasNonNull("tags")) {
                tagsNode = jsonNode.get("tags");
            } else {
                tagsNode = helper.getHeader("tags");
            }

            if ((tagsNode != null && tagsNode.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode versionNode;
                if (tagsNode != null && tagsNode.hasNonNull("version")) {
                    versionNode = tagsNode.get("version");
                } else {
                    versionNode = helper.getHeader("version");
                }

                int majorVersionPrivate;
                if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode majorVersionNode;
                    if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
                        majorVersionNode = versionNode.get("majorVersion");
                    } else {
                        majorVersionNode = helper.getHeader("majorVersion");
                    }
                    // A non-numeric majorVersion gives 0, the same value as an absent one.
                    majorVersionPrivate = majorVersionNode.asInt();
                } else {
                    // Each of the four version numbers defaults to 0 on its own;
                    // {"version":{"minorVersion":3}} gives Version(0, 3, 0, 0, versionTag).
                    majorVersionPrivate = 0;
                }
                final int majorVersion = majorVersionPrivate;

                int minorVersionPrivate;
                if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode minorVersionNode;
                    if (versionNode != null && versionNode.hasNonNull("minorVersion")) {
                        minorVersionNode = versionNode.get("minorVersion");
                    } else {
                        minorVersionNode = helper.getHeader("minorVersion");
                    }
                    minorVersionPrivate = minorVersionNode.asInt();
                } else {
                    minorVersionPrivate = 0;
                }
                final int minorVersion = minorVersionPrivate;

                int revisionPrivate;
                if ((versionNode != null && versionNode.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode revisionNode;
                    if (versionNode != null && versionNode.hasNonNull("revision")) {
                        revisionNode = versionNode.get("revision");
                    } else {
                        revisionNode = helper.getHeader("revision");
                    }
                    revisionPrivate = revisionNode.asInt();
                } else {
                    revisionPrivate = 0;
                }
                final int revision = revisionPrivate;

                int buildPrivate;
                if ((versionNode != null && versionNode.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode buildNode;
                    if (versionNode != null && versionNode.hasNonNull("build")) {
                        buildNode = versionNode.get("build");
                    } else {
                        buildNode = helper.getHeader("build");
                    }
                    buildPrivate = buildNode.asInt();
                } else {
                    buildPrivate = 0;
                }
                final int build = buildPrivate;

                if ((versionNode != null && versionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode versionTagNode;
                    if (versionNode != null && versionNode.hasNonNull("versionTag")) {
                        versionTagNode = versionNode.get("versionTag");
                    } else {
                        versionTagNode = helper.getHeader("versionTag");
                    }

                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode tagTypeNode;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagType")) {
                            tagTypeNode = versionTagNode.get("tagType");
                        } else {
                            tagTypeNode = helper.getHeader("tagType");
                        }
                        // Upper-casing with Locale.ROOT makes the lookup ignore case in the same
                        // way on every default locale. Unmatched text throws
                        // IllegalArgumentException out of this method.
                        tagType = ru.yandex.se.log.VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }
                    int tagIndexPrivate;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode tagIndexNode;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
                            tagIndexNode = versionTagNode.get("tagIndex");
                        } else {
                            tagIndexNode = helper.getHeader("tagIndex");
                        }
                        tagIndexPrivate = tagIndexNode.asInt();
                    } else {
                        tagIndexPrivate = 0;
                    }
                    final int tagIndex = tagIndexPrivate;
                    // Built with null tagType and index 0 when versionTag is present but empty.
                    versionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                } else if (helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
                } else {
                    // The parent versionNode is handed to the macro, not the record.
                    versionTag = helper.expandMacro(ru.yandex.se.log.VersionTag.class, versionNode);
                }
                // The versionTag result, null included, is passed into Version as is.
                version = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (helper.hasType(ru.yandex.se.log.Version.class, "version")) {
                version = helper.getType(ru.yandex.se.log.Version.class, "version");
            } else {
                // Reached only when neither tags nor a header supplies version and no Version type
                // is registered; the macro sees tagsNode.
                version = helper.expandMacro(ru.yandex.se.log.Version.class, tagsNode);
            }
            if ((tagsNode != null && tagsNode.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode deprecatedNode;
                if (tagsNode != null && tagsNode.hasNonNull("deprecated")) {
                    deprecatedNode = tagsNode.get("deprecated");
                } else {
                    deprecatedNode = helper.getHeader("deprecated");
                }
                // JSON true, a non-zero number and the text "true" all give true.
                deprecatedPrivate = deprecatedNode.asBoolean();
            }
            final boolean deprecated = deprecatedPrivate;
            
            ru.yandex.se.log.EventPriority priority;
            if ((tagsNode != null && tagsNode.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode priorityNode;
                if (tagsNode != null && tagsNode.hasNonNull("priority")) {
                    priorityNode = tagsNode.get("priority");
                } else {
                    priorityNode = helper.getHeader("priority");
                }
                // priority has no default: absent means null inside EventTagType.
                priority = new ru.yandex.se.log.EventPriority(priorityNode.asInt());
            } else {
                priority = null;
            }
            tags = new ru.yandex.se.log.EventTagType(version, deprecated, priority);
        } else if (helper.hasType(ru.yandex.se.log.EventTagType.class, "tags")) {
            tags = helper.getType(ru.yandex.se.log.EventTagType.class, "tags");
        } else {
            // The top-level record node goes to the macro, because tags sits at the root.
            tags = helper.expandMacro(ru.yandex.se.log.EventTagType.class, jsonNode);
        }
        if (tags != null) {
            builder.tags(tags);
        }
        if ((jsonNode != null && jsonNode.hasNonNull("requestId")) || helper.hasHeader("requestId")) {
            JsonNode requestIdNode;
            if (jsonNode != null && jsonNode.hasNonNull("requestId")) {
                requestIdNode = jsonNode.get("requestId");
            } else {
                requestIdNode = helper.getHeader("requestId");
            }
            // asText keeps any scalar as text; a numeric 7 is stored as "7".
            requestId = new ru.yandex.se.log.RequestId(requestIdNode.asText());
        } else {
            // No type or macro fallback exists for requestId, so a missing one just leaves the
            // builder unset.
            requestId = null;
        }
        if (requestId != null) {
            builder.requestId(requestId);
        }
        if ((jsonNode != null && jsonNode.hasNonNull("userId")) || helper.hasHeader("userId")) {
            JsonNode userIdNode;
            if (jsonNode != null && jsonNode.hasNonNull("userId")) {
                userIdNode = jsonNode.get("userId");
            } else {
                userIdNode = helper.getHeader("userId");
            }

            // Each id checks userIdNode first and then a header under its own short name, so a
            // header "uuid" can fill a gap in a record's userId.
            if ((userIdNode != null && userIdNode.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                JsonNode uuidNode;
                if (userIdNode != null && userIdNode.hasNonNull("uuid")) {
                    uuidNode = userIdNode.get("uuid");
                } else {
                    uuidNode = helper.getHeader("uuid");
                }
                uuid = new ru.yandex.se.log.UniversalUserId(uuidNode.asText());
            } else {
                uuid = null;
            }
            if ((userIdNode != null && userIdNode.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                JsonNode yuidNode;
                if (userIdNode != null && userIdNode.hasNonNull("yuid")) {
                    yuidNode = userIdNode.get("yuid");
                } else {
                    yuidNode = helper.getHeader("yuid");
                }
                yuid = new ru.yandex.se.log.YandexUserId(yuidNode.asText());
            } else {
                yuid = null;
            }
            if ((userIdNode != null && userIdNode.hasNonNull("pid")) || helper.hasHeader("pid")) {
                JsonNode pidNode;
                if (userIdNode != null && userIdNode.hasNonNull("pid")) {
                    pidNode = userIdNode.get("pid");
                } else {
                    pidNode = helper.getHeader("pid");
                }
                pid = new ru.yandex.se.log.PlatformId(pidNode.asText());
            } else {
                pid = null;
            }
            if ((userIdNode != null && userIdNode.hasNonNull("did")) || helper.hasHeader("did")) {
                JsonNode didNode;
                if (userIdNode != null && userIdNode.hasNonNull("did")) {
                    didNode = userIdNode.get("did");
                } else {
                    didNode = helper.getHeader("did");
                }
                did = new ru.yandex.se.log.DeviceId(didNode.asText());
            } else {
                did = null;
            }
            if ((userIdNode != null && userIdNode.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                JsonNode fuidNode;
                if (userIdNode != null && userIdNode.hasNonNull("fuid")) {
                    fuidNode = userIdNode.get("fuid");
                } else {
                    fuidNode = helper.getHeader("fuid");
                }
                fuid = new ru.yandex.se.log.FlashId(fuidNode.asText());
            } else {
                fuid = null;
            }
            if ((userIdNode != null && userIdNode.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                JsonNode pid2Node;
                if (userIdNode != null && userIdNode.hasNonNull("pid2")) {
                    pid2Node = userIdNode.get("pid2");
                } else {
                    pid2Node = helper.getHeader("pid2");
                }
                pid2 = new ru.yandex.se.log.PlatformId2(pid2Node.asText());
            } else {
                pid2 = null;
            }
            // Built whenever userId is present at all, even with every id null.
            userId = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
        } else if (helper.hasType(ru.yandex.se.log.UserId.class, "userId")) {
            userId = helper.getType(ru.yandex.se.log.UserId.class, "userId");
        } else {
            userId = helper.expandMacro(ru.yandex.se.log.UserId.class, jsonNode);
        }
        if (userId != null) {
            builder.userId(userId);
        }
        // reason is the first field specific to this event; it is read only from the top level or
        // a "reason" header.
        if ((jsonNode != null && jsonNode.hasNonNull("reason")) || helper.hasHeader("reason")) {
            JsonNode reasonNode;
            if (jsonNode != null && jsonNode.hasNonNull("reason")) {
                reasonNode = jsonNode.get("reason");
            } else {
                reasonNode = helper.getHeader("reason");
            }
            // The text is upper-cased with Locale.ROOT before valueOf; text matching no constant
            // throws IllegalArgumentException, so the event is not built.
            reason = ru.yandex.se.log.ServerUserBirthReason.valueOf(reasonNode.asText().toUpperCase(java.util.Locale.ROOT));
        } else {
            // Absent reason means the builder is never told one, rather than being given a default
            // constant.
            reason = null;
        }
        if (reason != null) {
            builder.reason(reason);
        }
        if ((jsonNode != null && jsonNode.hasNonNull("errorMessage")) || helper.hasHeader("errorMessage")) {
            JsonNode errorMessageNode;
            if (jsonNode != null && jsonNode.hasNonNull("errorMessage")) {
                errorMessageNode = jsonNode.get("errorMessage");
            } else {
                errorMessageNode = helper.getHeader("errorMessage");
            }
            // Stored as a bare String with no wrapper type; numeric values turn into text, for
            // example 500 becomes "500".
            errorMessagePrivate = errorMessageNode.asText();
        }
        errorMessage = errorMessagePrivate;
        // Only a found message is passed on, so a record without one leaves the builder's
        // errorMessage at its default.
        if (errorMessage != null) {
            builder.errorMessage(errorMessage);
        }
        // build() is the last step, after every setter; the result is typed as BaseEvent for the
        // caller.
        return builder.build();
    }
}
