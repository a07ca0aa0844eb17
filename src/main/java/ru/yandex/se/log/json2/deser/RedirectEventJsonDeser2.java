/*
 * Builds a redirect event from one JSON node by resolving each field through a fixed order of
 * sources. A field's value comes from the node's own non-null key if there is one, and otherwise
 * from a parser header with the same name. Composite fields that have neither fall back to a value
 * registered with the parser under the field name, and then to the parser's macro expansion over
 * the enclosing node. Nested levels repeat this lookup against their own parent node. Every
 * resolved non-null value is passed to the builder, the source is set on every call, and the built
 * event is returned.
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
import ru.yandex.se.log.RedirectEvent;
import ru.yandex.se.log.RedirectEvent$Builder;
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
 * Holds no fields: all state reaches the method through its two arguments, chiefly the
 * ParsingHelper, whose headers and registered types feed every fallback.
 */
public class RedirectEventJsonDeser2 {
    /**
     * Returns the built event, never null from this code. For each key the JSON wins over a
     * header: with a node {"requestId":"a"} and a header requestId of "b", the id is "a". With the
     * key absent or JSON null, "b" is used instead.
     */
    public static BaseEvent parseRedirectEvent(com.fasterxml.jackson.databind.JsonNode jsonNode, ParsingHelper parser) {
        RedirectEvent$Builder builder = new RedirectEvent$Builder();
        // Set before any field is parsed and whatever the input holds, so every event built here
        // carries a fresh ServerSource.
        builder.source(new ServerSource());
        TimeContext timeContext;
        // The condition and the ternary below repeat the same test so that the JSON key takes
        // priority over a header. jsonNode may be null, in which case only headers, registered
        // types and macros can supply values.
        if ((jsonNode != null && jsonNode.has("timeContext") && !jsonNode.get("timeContext").isNull()) ||
            parser.hasHeader("timeContext")
        ) {
            com.fasterxml.jackson.databind.JsonNode timeContextNode = (jsonNode != null && jsonNode.has("timeContext") && !jsonNode.get("timeContext").isNull()) ? jsonNode.get("timeContext") : parser.getHeader("timeContext");
            Timestamp timestamp;
            // Nested fields fall back to headers by their own short name, not by a path. With
            // {"timeContext":{"tz":"UTC"}} and a "timestamp" header, the context node comes from
            // JSON, tz is "UTC", and the timestamp comes from the header.
            if ((timeContextNode != null && timeContextNode.has("timestamp") && !timeContextNode.get("timestamp").isNull()) ||
                parser.hasHeader("timestamp")
            ) {
                com.fasterxml.jackson.databind.JsonNode timestampNode = (timeContextNode != null && timeContextNode.has("timestamp") && !timeContextNode.get("timestamp").isNull()) ? timeContextNode.get("timestamp") : parser.getHeader("timestamp");
                // Jackson's asLong also converts numeric text; a value it cannot convert yields 0
                // instead of an exception.
                timestamp = new Timestamp(timestampNode.asLong());
            } else {
                timestamp = null;
            }
            TimeZone tz;
            if ((timeContextNode != null && timeContextNode.has("tz") && !timeContextNode.get("tz").isNull()) ||
                parser.hasHeader("tz")
            ) {
                com.fasterxml.jackson.databind.JsonNode tzNode = (timeContextNode != null && timeContextNode.has("tz") && !timeContextNode.get("tz").isNull()) ? timeContextNode.get("tz") : parser.getHeader("tz");
                tz = new TimeZone(tzNode.asText());
            } else {
                tz = null;
            }
            // Built whenever this branch runs, even with both parts null, so on this path
            // timeContext is never null.
            timeContext = new TimeContext(timestamp, tz);
        } else {
            // Reached only when neither the JSON key nor a header exists. A value registered under
            // "timeContext" is tried first, then macro expansion over the whole event node.
            if (parser.hasType(TimeContext.class, "timeContext")) {
                timeContext = parser.getType(TimeContext.class, "timeContext");
            } else {
                timeContext = parser.expandMacro(TimeContext.class, jsonNode);
            }
        }
        // The test only has effect for results of getType or expandMacro, since the context
        // constructed above cannot be null.
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType tags;
        if ((jsonNode != null && jsonNode.has("tags") && !jsonNode.get("tags").isNull()) ||
            parser.hasHeader("tags")
        ) {
            com.fasterxml.jackson.databind.JsonNode tagsNode = (jsonNode != null && jsonNode.has("tags") && !jsonNode.get("tags").isNull()) ? jsonNode.get("tags") : parser.getHeader("tags");
            Version version;
            if ((tagsNode != null && tagsNode.has("version") && !tagsNode.get("version").isNull()) ||
                parser.hasHeader("version")
            ) {
                com.fasterxml.jackson.databind.JsonNode versionNode = (tagsNode != null && tagsNode.has("version") && !tagsNode.get("version").isNull()) ? tagsNode.get("version") : parser.getHeader("version");
                int majorVersion;
                // Version parts are primitives defaulting to 0, so a version node holding only
                // majorVersion 2 becomes parts 2, 0, 0, 0.
                if ((versionNode != null && versionNode.has("majorVersion") && !versionNode.get("majorVersion").isNull()) ||
                    parser.hasHeader("majorVersion")
                ) {
                    com.fasterxml.jackson.databind.JsonNode majorVersionNode = (versionNode != null && versionNode.has("majorVersion") && !versionNode.get("majorVersion").isNull()) ? versionNode.get("majorVersion") : parser.getHeader("majorVersion");
                    majorVersion = majorVersionNode.asInt();
                } else {
                    majorVersion = 0;
                }
                int minorVersion;
                if ((versionNode != null && versionNode.has("minorVersion") && !versionNode.get("minorVersion").isNull()) ||
                    parser.hasHeader("minorVersion")
                ) {
                    com.fasterxml.jackson.databind.JsonNode minorVersionNode = (versionNode != null && versionNode.has("minorVersion") && !versionNode.get("minorVersion").isNull()) ? versionNode.get("minorVersion") : parser.getHeader("minorVersion");
                    minorVersion = minorVersionNode.asInt();
                } else {
                    minorVersion = 0;
                }
                int revision;
                if ((versionNode != null && versionNode.has("revision") && !versionNode.get("revision").isNull()) ||
                    parser.hasHeader("revision")
                ) {
                    com.fasterxml.jackson.databind.JsonNode revisionNode = (versionNode != null && versionNode.has("revision") && !versionNode.get("revision").isNull()) ? versionNode.get("revision") : parser.getHeader("revision");
                    revision = revisionNode.asInt();
                } else {
                    revision = 0;
                }
                int build;
                if ((versionNode != null && versionNode.has("build") && !versionNode.get("build").isNull()) ||
                    parser.hasHeader("build")
                ) {
                    com.fasterxml.jackson.databind.JsonNode buildNode = (versionNode != null && versionNode.has("build") && !versionNode.get("build").isNull()) ? versionNode.get("build") : parser.getHeader("build");
                    build = buildNode.asInt();
                } else {
                    build = 0;
                }
                VersionTag versionTag;
                if ((versionNode != null && versionNode.has("versionTag") && !versionNode.get("versionTag").isNull()) ||
                    parser.hasHeader("versionTag")
                ) {
                    com.fasterxml.jackson.databind.JsonNode versionTagNode = (versionNode != null && versionNode.has("versionTag") && !versionNode.get("versionTag").isNull()) ? versionNode.get("versionTag") : parser.getHeader("versionTag");
                    VersionMeta tagType;
                    if ((versionTagNode != null && versionTagNode.has("tagType") && !versionTagNode.get("tagType").isNull()) ||
                        parser.hasHeader("tagType")
                    ) {
                        com.fasterxml.jackson.databind.JsonNode tagTypeNode = (versionTagNode != null && versionTagNode.has("tagType") && !versionTagNode.get("tagType").isNull()) ? versionTagNode.get("tagType") : parser.getHeader("tagType");
                        // Upper-casing with Locale.ROOT keeps the result independent of the
                        // default locale. Text matching no constant makes valueOf throw
                        // IllegalArgumentException, which this method does not catch.
                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }
                    int tagIndex;
                    if ((versionTagNode != null && versionTagNode.has("tagIndex") && !versionTagNode.get("tagIndex").isNull()) ||
                        parser.hasHeader("tagIndex")
                    ) {
                        com.fasterxml.jackson.databind.JsonNode tagIndexNode = (versionTagNode != null && versionTagNode.has("tagIndex") && !versionTagNode.get("tagIndex").isNull()) ? versionTagNode.get("tagIndex") : parser.getHeader("tagIndex");
                        tagIndex = tagIndexNode.asInt();
                    } else {
                        // tagIndex defaults to 0 while a missing tagType stays null, so the
                        // VersionTag built below can hold a null type.
                        tagIndex = 0;
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    if (parser.hasType(VersionTag.class, "versionTag")) {
                        versionTag = parser.getType(VersionTag.class, "versionTag");
                    } else {
                        // The macro is expanded against versionNode, the parent of the missing
                        // key, just as each level passes its own parent. That node may have come
                        // from a header rather than the event JSON.
                        versionTag = parser.expandMacro(VersionTag.class, versionNode);
                    }
                }
                version = new Version(majorVersion, minorVersion, revision, build,
                    versionTag
                );
            } else {
                if (parser.hasType(Version.class, "version")) {
                    version = parser.getType(Version.class, "version");
                } else {
                    // As with versionTag, the enclosing tagsNode is passed to the macro, not the
                    // event root.
                    version = parser.expandMacro(Version.class, tagsNode);
                }
            }
            boolean deprecated;
            if ((tagsNode != null && tagsNode.has("deprecated") && !tagsNode.get("deprecated").isNull()) ||
                parser.hasHeader("deprecated")
            ) {
                com.fasterxml.jackson.databind.JsonNode deprecatedNode = (tagsNode != null && tagsNode.has("deprecated") && !tagsNode.get("deprecated").isNull()) ? tagsNode.get("deprecated") : parser.getHeader("deprecated");
                // asBoolean gives true for JSON true or the text "true" and false otherwise,
                // matching the default used when the key is absent.
                deprecated = deprecatedNode.asBoolean();
            } else {
                deprecated = false;
            }
            EventPriority priority;
            if ((tagsNode != null && tagsNode.has("priority") && !tagsNode.get("priority").isNull()) ||
                parser.hasHeader("priority")
            ) {
                com.fasterxml.jackson.databind.JsonNode priorityNode = (tagsNode != null && tagsNode.has("priority") && !tagsNode.get("priority").isNull()) ? tagsNode.get("priority") : parser.getHeader("priority");
                // Unlike the primitive fields, a missing priority stays null instead of defaulting
                // to a number.
                priority = new EventPriority(priorityNode.asInt());
            } else {
                priority = null;
            }
            // Built on every pass through this branch, carrying whatever nulls and defaults the
            // lookups above produced.
            tags = new EventTagType(version, deprecated, priority
            );
        } else {
            if (parser.hasType(EventTagType.class, "tags")) {
                tags = parser.getType(EventTagType.class, "tags");
            } else {
                // Like the other composites, this falls back first to a registered value, then to
                // a macro over the whole event node.
                tags = parser.expandMacro(EventTagType.class, jsonNode);
            }
        }
        if (tags != null) {
            builder.tags(tags);
        }
        RequestId requestId;
        // requestId has only JSON and header sources. With neither, no registered type or macro is
        // tried, and the builder's requestId is left unset.
        if ((jsonNode != null && jsonNode.has("requestId") && !jsonNode.get("requestId").isNull()) ||
            parser.hasHeader("requestId")
        ) {
            com.fasterxml.jackson.databind.JsonNode requestIdNode = (jsonNode != null && jsonNode.has("requestId") && !jsonNode.get("requestId").isNull()) ? jsonNode.get("requestId") : parser.getHeader("requestId");
            requestId = new RequestId(requestIdNode.asText());
        } else {
            requestId = null;
        }
        if (requestId != null) {
            builder.requestId(requestId);
        }
        UserId userId;
        if ((jsonNode != null && jsonNode.has("userId") && !jsonNode.get("userId").isNull()) ||
            parser.hasHeader("userId")
        ) {
            com.fasterxml.jackson.databind.JsonNode userIdNode = (jsonNode != null && jsonNode.has("userId") && !jsonNode.get("userId").isNull()) ? jsonNode.get("userId") : parser.getHeader("userId");
            // The six identifiers are resolved independently. A missing one is passed to UserId as
            // null, so a UserId is built even when all six are absent.
            UniversalUserId uuid;
            if ((userIdNode != null && userIdNode.has("uuid") && !userIdNode.get("uuid").isNull()) ||
                parser.hasHeader("uuid")
            ) {
                com.fasterxml.jackson.databind.JsonNode uuidNode = (userIdNode != null && userIdNode.has("uuid") && !userIdNode.get("uuid").isNull()) ? userIdNode.get("uuid") : parser.getHeader("uuid");
                uuid = new UniversalUserId(uuidNode.asText());
            } else {
                uuid = null;
            }
            YandexUserId yuid;
            if ((userIdNode != null && userIdNode.has("yuid") && !userIdNode.get("yuid").isNull()) ||
                parser.hasHeader("yuid")
            ) {
                com.fasterxml.jackson.databind.JsonNode yuidNode = (userIdNode != null && userIdNode.has("yuid") && !userIdNode.get("yuid").isNull()) ? userIdNode.get("yuid") : parser.getHeader("yuid");
                yuid = new YandexUserId(yuidNode.asText());
            } else {
                yuid = null;
            }
            PlatformId pid;
            if ((userIdNode != null && userIdNode.has("pid") && !userIdNode.get("pid").isNull()) ||
                parser.hasHeader("pid")
            ) {
                com.fasterxml.jackson.databind.JsonNode pidNode = (userIdNode != null && userIdNode.has("pid") && !userIdNode.get("pid").isNull()) ? userIdNode.get("pid") : parser.getHeader("pid");
                pid = new PlatformId(pidNode.asText());
            } else {
                pid = null;
            }
            DeviceId did;
            if ((userIdNode != null && userIdNode.has("did") && !userIdNode.get("did").isNull()) ||
                parser.hasHeader("did")
            ) {
                com.fasterxml.jackson.databind.JsonNode didNode = (userIdNode != null && userIdNode.has("did") && !userIdNode.get("did").isNull()) ? userIdNode.get("did") : parser.getHeader("did");
                did = new DeviceId(didNode.asText());
            } else {
                did = null;
            }
            FlashId fuid;
            if ((userIdNode != null && userIdNode.has("fuid") && !userIdNode.get("fuid").isNull()) ||
                parser.hasHeader("fuid")
            ) {
                com.fasterxml.jackson.databind.JsonNode fuidNode = (userIdNode != null && userIdNode.has("fuid") && !userIdNode.get("fuid").isNull()) ? userIdNode.get("fuid") : parser.getHeader("fuid");
                fuid = new FlashId(fuidNode.asText());
            } else {
                fuid = null;
            }
            PlatformId2 pid2;
            if ((userIdNode != null && userIdNode.has("pid2") && !userIdNode.get("pid2").isNull()) ||
                parser.hasHeader("pid2")
            ) {
                com.fasterxml.jackson.databind.JsonNode pid2Node = (userIdNode != null && userIdNode.has("pid2") && !userIdNode.get("pid2").isNull()) ? userIdNode.get("pid2") : parser.getHeader("pid2");
                pid2 = new PlatformId2(pid2Node.asText());
            } else {
                pid2 = null;
            }
            // Constructor argument order must match the lookups above: uuid, yuid, pid, did, fuid,
            // then pid2.
            userId = new UserId(uuid, yuid, pid, did, fuid, pid2
            );
        } else {
            if (parser.hasType(UserId.class, "userId")) {
                userId = parser.getType(UserId.class, "userId");
            } else {
                // Reached only if the event node and the headers both lack "userId". A registered
                // UserId wins over macro expansion.
                userId = parser.expandMacro(UserId.class, jsonNode);
            }
        }
        if (userId != null) {
            builder.userId(userId);
        }
        String redirectLink;
        // Like requestId, the link comes only from JSON or a header. asText returns the node's
        // text form, so a numeric value becomes its digits as a string.
        if ((jsonNode != null && jsonNode.has("redirectLink") && !jsonNode.get("redirectLink").isNull()) ||
            parser.hasHeader("redirectLink")
        ) {
            com.fasterxml.jackson.databind.JsonNode redirectLinkNode = (jsonNode != null && jsonNode.has("redirectLink") && !jsonNode.get("redirectLink").isNull()) ? jsonNode.get("redirectLink") : parser.getHeader("redirectLink");
            redirectLink = redirectLinkNode.asText();
        } else {
            redirectLink = null;
        }
        if (redirectLink != null) {
            builder.redirectLink(redirectLink);
        }
        // Builds with whatever subset of fields was set above; which fields are required is
        // decided by the builder, not by this method.
        return builder.build();
    }
}
