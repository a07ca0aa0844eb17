/*
 * Converts one JSON log record into a server geo event by filling a fresh ServerGeoEvent builder,
 * and returns it as a BaseEvent. Each value is looked up first in the given node and then in the
 * ParsingHelper's headers under its bare field name. Composite values found in neither place come
 * from the helper's registered type, or failing that, from its macro expansion of the parent node.
 * Nested groups such as timeContext, tags with version and versionTag, userId and location are
 * assembled from their leaves before the parent object is constructed. Only non-null results reach
 * the builder, and build() runs once at the end.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.ServerGeoEvent$Builder;
import ru.yandex.se.log.BaseEvent;

/**
 * Keeps no fields; each call works only on its own new builder and local variables.
 */
public class ServerGeoEventJsonDeser2 {
    
    // Every field is read from the node first and falls back to the helper's headers, types or macros.
    public static BaseEvent parseServerGeoEvent(JsonNode jsonNode, ParsingHelper helper) {
        // Starts false, so tags that carry no deprecated value in either the node or a header are
        // built with deprecated = false.
        boolean deprecatedPrivate = false;
        
        // Locals for the values at each nesting level; each is assigned on every path that reads
        // it, and gets null when nothing supplies it.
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
        ru.yandex.se.log.Location location;
        ru.yandex.se.log.ServerGeoSource locationSource;
        
        // A new builder on every call; any field not set below keeps whatever default the builder
        // has.
        ru.yandex.se.log.ServerGeoEvent$Builder builder = new ru.yandex.se.log.ServerGeoEvent$Builder();
        
        // The source is a new ServerSource whatever the input says, and it is the only builder
        // field set without a null check.
        builder.source(new ru.yandex.se.log.ServerSource());
        
        // hasNonNull treats an explicit JSON null like a missing key, so {"timeContext": null}
        // falls through to the header, then the registered type, then macro expansion. A null
        // jsonNode skips every node lookup and leaves only the helper's sources.
        if ((jsonNode != null && jsonNode.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode timeContextNode;
            if (jsonNode != null && jsonNode.hasNonNull("timeContext")) {
                timeContextNode = jsonNode.get("timeContext");
            } else {
                // The header value stands in for the whole timeContext object, and timestamp and
                // tz are then read from it just as they would be from the node.
                timeContextNode = helper.getHeader("timeContext");
            }

            // Header fallback at this depth uses the leaf name alone, not a path. If the node has
            // timeContext without timestamp, a header named "timestamp" fills the gap. Every
            // nested field below follows the same pattern.
            if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode timestampNode;
                if (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) {
                    timestampNode = timeContextNode.get("timestamp");
                } else {
                    timestampNode = helper.getHeader("timestamp");
                }
                // asLong coerces the value: a number is used as is, a numeric string such as
                // "1500000000" is parsed, and a non-numeric value gives 0.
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
            // Built even when both parts are null: an empty {} gives TimeContext(null, null),
            // which is non-null and still reaches the builder. The type and macro fallbacks are
            // tried only when timeContext is missing from both node and headers.
            timeContext = new ru.yandex.se.log.TimeContext(timestamp, tz);
        } else if (helper.hasType(ru.yandex.se.log.TimeContext.class, "timeContext")) {
            timeContext = helper.getType(ru.yandex.se.log.TimeContext.class, "timeContext");
        } else {
            // timeContext is a top-level field, so the macro receives the whole record node, which
            // may itself be null. A null result is filtered out by the check below.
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

            // The version presence test goes against tagsNode, which may be the "tags" header
            // rather than part of the record.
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
                    // asInt gives 0 for a value that is neither a number nor a numeric string, so
                    // a malformed majorVersion looks the same as a missing one.
                    majorVersionPrivate = majorVersionNode.asInt();
                } else {
                    // Missing version parts default to 0. For example,
                    // {"version":{"majorVersion":2,"build":15}} gives Version(2, 0, 0, 15,
                    // versionTag).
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
                        // Matching ignores case only through upper-casing with Locale.ROOT, so
                        // "abc" finds a constant ABC whatever the JVM's default locale. Text that
                        // matches no constant makes valueOf throw IllegalArgumentException, and
                        // that exception leaves this method.
                        tagType = ru.yandex.se.log.VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        // tagType is the only VersionTag part without a numeric default; when
                        // absent it stays null and is passed to the constructor as null.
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
                    // A VersionTag is created whenever versionTag exists in the node or a header,
                    // even if both parts are defaults (null tagType, index 0).
                    versionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                } else if (helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
                } else {
                    // Unlike the top-level fields, this macro gets versionNode, the direct parent
                    // of versionTag.
                    versionTag = helper.expandMacro(ru.yandex.se.log.VersionTag.class, versionNode);
                }
                // Whatever the versionTag fallback produced, null included, is passed to Version
                // unchanged.
                version = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (helper.hasType(ru.yandex.se.log.Version.class, "version")) {
                version = helper.getType(ru.yandex.se.log.Version.class, "version");
            } else {
                // The macro gets tagsNode, the parent of version.
                version = helper.expandMacro(ru.yandex.se.log.Version.class, tagsNode);
            }
            if ((tagsNode != null && tagsNode.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode deprecatedNode;
                if (tagsNode != null && tagsNode.hasNonNull("deprecated")) {
                    deprecatedNode = tagsNode.get("deprecated");
                } else {
                    deprecatedNode = helper.getHeader("deprecated");
                }
                // asBoolean gives true for JSON true, a non-zero number or the text "true";
                // anything else sets false. When deprecated is absent the initial false stays.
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
                // Only a present priority is wrapped; a missing one stays null rather than
                // defaulting to 0 as the version numbers do.
                priority = new ru.yandex.se.log.EventPriority(priorityNode.asInt());
            } else {
                priority = null;
            }
            // Combines whatever version resolved to with the deprecated flag and priority; this
            // runs whenever tags exists, even if all three are defaults.
            tags = new ru.yandex.se.log.EventTagType(version, deprecated, priority);
        } else if (helper.hasType(ru.yandex.se.log.EventTagType.class, "tags")) {
            tags = helper.getType(ru.yandex.se.log.EventTagType.class, "tags");
        } else {
            // The macro receives the whole record node, because tags is a top-level field.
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
            // Any JSON value is kept in its text form; for example, a numeric 42 becomes "42".
            requestId = new ru.yandex.se.log.RequestId(requestIdNode.asText());
        } else {
            // Scalar top-level fields have no type or macro fallback: when absent from both node
            // and headers, the builder's requestId is simply not set.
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

            // The six ids are resolved on their own, each from userIdNode or a header of the same
            // name, and each is null when neither has it.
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
            // UserId is created as soon as userId exists in the node or a header, even if all six
            // ids are null.
            userId = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
        } else if (helper.hasType(ru.yandex.se.log.UserId.class, "userId")) {
            userId = helper.getType(ru.yandex.se.log.UserId.class, "userId");
        } else {
            // Reached only when userId is neither in the node nor a header and no type is
            // registered under "userId".
            userId = helper.expandMacro(ru.yandex.se.log.UserId.class, jsonNode);
        }
        if (userId != null) {
            builder.userId(userId);
        }
        if ((jsonNode != null && jsonNode.hasNonNull("location")) || helper.hasHeader("location")) {
            JsonNode locationNode;
            if (jsonNode != null && jsonNode.hasNonNull("location")) {
                locationNode = jsonNode.get("location");
            } else {
                locationNode = helper.getHeader("location");
            }

            double latitudePrivate;
            if ((locationNode != null && locationNode.hasNonNull("latitude")) || helper.hasHeader("latitude")) {
                JsonNode latitudeNode;
                if (locationNode != null && locationNode.hasNonNull("latitude")) {
                    latitudeNode = locationNode.get("latitude");
                } else {
                    latitudeNode = helper.getHeader("latitude");
                }
                // asDouble parses numeric strings too; for example, "55.7" gives 55.7, and a
                // non-numeric value gives 0.0.
                latitudePrivate = latitudeNode.asDouble();
            } else {
                // Missing coordinates default to 0. For example, {"location":{"latitude":55.7}}
                // gives Location(55.7, 0.0, 0.0), so a real 0 cannot be told apart from an absent
                // one.
                latitudePrivate = 0;
            }
            final double latitude = latitudePrivate;

            double longitudePrivate;
            if ((locationNode != null && locationNode.hasNonNull("longitude")) || helper.hasHeader("longitude")) {
                JsonNode longitudeNode;
                if (locationNode != null && locationNode.hasNonNull("longitude")) {
                    longitudeNode = locationNode.get("longitude");
                } else {
                    longitudeNode = helper.getHeader("longitude");
                }
                longitudePrivate = longitudeNode.asDouble();
            } else {
                longitudePrivate = 0;
            }
            final double longitude = longitudePrivate;

            double accuracyPrivate;
            if ((locationNode != null && locationNode.hasNonNull("accuracy")) || helper.hasHeader("accuracy")) {
                JsonNode accuracyNode;
                if (locationNode != null && locationNode.hasNonNull("accuracy")) {
                    accuracyNode = locationNode.get("accuracy");
                } else {
                    accuracyNode = helper.getHeader("accuracy");
                }
                accuracyPrivate = accuracyNode.asDouble();
            } else {
                accuracyPrivate = 0;
            }
            final double accuracy = accuracyPrivate;
            location = new ru.yandex.se.log.Location(latitude, longitude, accuracy);
        } else if (helper.hasType(ru.yandex.se.log.Location.class, "location")) {
            location = helper.getType(ru.yandex.se.log.Location.class, "location");
        } else {
            location = helper.expandMacro(ru.yandex.se.log.Location.class, jsonNode);
        }
        if (location != null) {
            builder.location(location);
        }
        if ((jsonNode != null && jsonNode.hasNonNull("locationSource")) || helper.hasHeader("locationSource")) {
            JsonNode locationSourceNode;
            if (jsonNode != null && jsonNode.hasNonNull("locationSource")) {
                locationSourceNode = jsonNode.get("locationSource");
            } else {
                locationSourceNode = helper.getHeader("locationSource");
            }
            // Same case-folding enum lookup as tagType; an unknown value throws
            // IllegalArgumentException and no event is built.
            locationSource = ru.yandex.se.log.ServerGeoSource.valueOf(locationSourceNode.asText().toUpperCase(java.util.Locale.ROOT));
        } else {
            locationSource = null;
        }
        if (locationSource != null) {
            builder.locationSource(locationSource);
        }
        // All setters have run by now; the concrete event is returned through its BaseEvent type.
        return builder.build();
    }
}
