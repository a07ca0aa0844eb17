/*
 * Builds a base event from a Jackson tree, reading only timeContext and tags. The source is always
 * a new BaseSource, and neither a sequence number nor a scope is read. Each value comes first from
 * the JSON object, then from a helper header under the bare field name. Composite values can then
 * come from a typed value the helper holds, and last from helper.expandMacro on the enclosing
 * node. Leaf values found nowhere keep null, 0 or false, and composite results reach the builder
 * only when non-null.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BaseEvent$Builder;
import ru.yandex.se.log.BaseSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;

public class BaseEventJsonDeser2 {

    /**
     * A null node is allowed, since every JSON lookup checks it first; every value then comes from
     * the helper. The helper is used whenever a field is absent from node.
     */
    public static BaseEvent parseBaseEvent(JsonNode node, ParsingHelper helper)
    {
        BaseEvent$Builder builder = new BaseEvent$Builder();
        // The source is set before any parsing and nothing later replaces it, so neither JSON nor
        // headers can supply a source here.
        builder.source(new BaseSource());
        
        TimeContext timeContext = null;
        // This do-while(false) runs once; each break skips the remaining fallbacks, so the first
        // source that matches decides the value.
        do {
            // The JSON field takes precedence, and the header is looked up only when node lacks a
            // non-null "timeContext".
            if ((node != null && node.hasNonNull("timeContext"))
                || helper.hasHeader("timeContext")) {
                JsonNode timeContextNode = (node != null && node.hasNonNull("timeContext"))
                    ? node.get("timeContext")
                    : helper.getHeader("timeContext");     
                // Timestamp and tz are leaves: they come from the JSON object or a same-named
                // header, or stay null, with no further fallback.
                Timestamp timestamp = null;
                do {
                    if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp"))
                        || helper.hasHeader("timestamp")) {
                        JsonNode timestampNode = (timeContextNode != null && timeContextNode.hasNonNull("timestamp"))
                            ? timeContextNode.get("timestamp")
                            : helper.getHeader("timestamp");     
                        timestamp = new Timestamp(timestampNode.asLong());
                        break;
                    }
                    break;
                } while (false);

                TimeZone tz = null;
                do {
                    if ((timeContextNode != null && timeContextNode.hasNonNull("tz"))
                        || helper.hasHeader("tz")) {
                        JsonNode tzNode = (timeContextNode != null && timeContextNode.hasNonNull("tz"))
                            ? timeContextNode.get("tz")
                            : helper.getHeader("tz");     
                        tz = new TimeZone(tzNode.asText());
                        break;
                    }
                    break;
                } while (false);

                // Built as soon as a timeContext object or header exists, even with both parts
                // null.
                timeContext = new TimeContext(timestamp,tz);
                break;
            }
            // Reached only when neither node nor a header supplies "timeContext".
            if (helper.hasType(TimeContext.class, "timeContext")) {
                timeContext = helper.getType(TimeContext.class, "timeContext");
                break;
            }
            // Last resort with the top-level node, which may be null here.
            timeContext = helper.expandMacro(TimeContext.class, node);
            break;
        } while (false);

        // A null result leaves the builder's own time-context default in place.
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType tags = null;
        do {
            if ((node != null && node.hasNonNull("tags"))
                || helper.hasHeader("tags")) {
                JsonNode tagsNode = (node != null && node.hasNonNull("tags"))
                    ? node.get("tags")
                    : helper.getHeader("tags");
                Version version = null;
                do {
                    if ((tagsNode != null && tagsNode.hasNonNull("version"))
                        || helper.hasHeader("version")) {
                        JsonNode versionNode = (tagsNode != null && tagsNode.hasNonNull("version"))
                            ? tagsNode.get("version")
                            : helper.getHeader("version");     
                        // Missing numbers default to 0. Example: {"majorVersion":4,"revision":2}
                        // with no matching headers gives Version(4, 0, 2, 0, versionTag).
                        int majorVersion = 0;
                        do {
                            if ((versionNode != null && versionNode.hasNonNull("majorVersion"))
                                || helper.hasHeader("majorVersion")) {
                                JsonNode majorVersionNode = (versionNode != null && versionNode.hasNonNull("majorVersion"))
                                    ? versionNode.get("majorVersion")
                                    : helper.getHeader("majorVersion");     
                                majorVersion = majorVersionNode.asInt();
                                break;
                            }
                            break;
                        } while (false);

                        int minorVersion = 0;
                        do {
                            if ((versionNode != null && versionNode.hasNonNull("minorVersion"))
                                || helper.hasHeader("minorVersion")) {
                                JsonNode minorVersionNode = (versionNode != null && versionNode.hasNonNull("minorVersion"))
                                    ? versionNode.get("minorVersion")
                                    : helper.getHeader("minorVersion");     
                                minorVersion = minorVersionNode.asInt();
                                break;
                            }
                            break;
                        } while (false);

                        int revision = 0;
                        do {
                            if ((versionNode != null && versionNode.hasNonNull("revision"))
                                || helper.hasHeader("revision")) {
                                JsonNode revisionNode = (versionNode != null && versionNode.hasNonNull("revision"))
                                    ? versionNode.get("revision")
                                    : helper.getHeader("revision");     
                                revision = revisionNode.asInt();
                                break;
                            }
                            break;
                        } while (false);

                        int build = 0;
                        do {
                            if ((versionNode != null && versionNode.hasNonNull("build"))
                                || helper.hasHeader("build")) {
                                JsonNode buildNode = (versionNode != null && versionNode.hasNonNull("build"))
                                    ? versionNode.get("build")
                                    : helper.getHeader("build");     
                                build = buildNode.asInt();
                                break;
                            }
                            break;
                        } while (false);

                        VersionTag versionTag = null;
                        do {
                            if ((versionNode != null && versionNode.hasNonNull("versionTag"))
                                || helper.hasHeader("versionTag")) {
                                JsonNode versionTagNode = (versionNode != null && versionNode.hasNonNull("versionTag"))
                                    ? versionNode.get("versionTag")
                                    : helper.getHeader("versionTag");     
                                VersionMeta tagType = null;
                                do {
                                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagType"))
                                        || helper.hasHeader("tagType")) {
                                        JsonNode tagTypeNode = (versionTagNode != null && versionTagNode.hasNonNull("tagType"))
                                            ? versionTagNode.get("tagType")
                                            : helper.getHeader("tagType");     
                                        // Upper-casing with Locale.ROOT makes the lookup
                                        // locale-independent: "abc" becomes "ABC". Nothing here
                                        // catches what valueOf throws for an unknown name, so it
                                        // escapes the method.
                                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                                        break;
                                    }
                                    break;
                                } while (false);

                                int tagIndex = 0;
                                do {
                                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex"))
                                        || helper.hasHeader("tagIndex")) {
                                        JsonNode tagIndexNode = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex"))
                                            ? versionTagNode.get("tagIndex")
                                            : helper.getHeader("tagIndex");     
                                        tagIndex = tagIndexNode.asInt();
                                        break;
                                    }
                                    break;
                                } while (false);

                                // Missing parts arrive as tagType null and tagIndex 0.
                                versionTag = new VersionTag(tagType,tagIndex);
                                break;
                            }
                            if (helper.hasType(VersionTag.class, "versionTag")) {
                                versionTag = helper.getType(VersionTag.class, "versionTag");
                                break;
                            }
                            // The macro receives versionNode, the object that lacked versionTag.
                            versionTag = helper.expandMacro(VersionTag.class, versionNode);
                            break;
                        } while (false);

                        version = new Version(majorVersion,minorVersion,revision,build,versionTag);
                        break;
                    }
                    // The typed value is tried only after both the JSON "version" field and the
                    // "version" header miss.
                    if (helper.hasType(Version.class, "version")) {
                        version = helper.getType(Version.class, "version");
                        break;
                    }
                    version = helper.expandMacro(Version.class, tagsNode);
                    break;
                } while (false);

                boolean deprecated = false;
                do {
                    if ((tagsNode != null && tagsNode.hasNonNull("deprecated"))
                        || helper.hasHeader("deprecated")) {
                        JsonNode deprecatedNode = (tagsNode != null && tagsNode.hasNonNull("deprecated"))
                            ? tagsNode.get("deprecated")
                            : helper.getHeader("deprecated");     
                        // asBoolean follows Jackson's conversion rules; an absent field leaves
                        // deprecated false.
                        deprecated = deprecatedNode.asBoolean();
                        break;
                    }
                    break;
                } while (false);

                EventPriority priority = null;
                do {
                    if ((tagsNode != null && tagsNode.hasNonNull("priority"))
                        || helper.hasHeader("priority")) {
                        JsonNode priorityNode = (tagsNode != null && tagsNode.hasNonNull("priority"))
                            ? tagsNode.get("priority")
                            : helper.getHeader("priority");     
                        // An absent field leaves priority null; a value Jackson cannot read as a
                        // number gives EventPriority(0).
                        priority = new EventPriority(priorityNode.asInt());
                        break;
                    }
                    break;
                } while (false);

                // Built whenever a tags object or header exists, whatever its parts resolved to.
                tags = new EventTagType(version,deprecated,priority);
                break;
            }
            if (helper.hasType(EventTagType.class, "tags")) {
                tags = helper.getType(EventTagType.class, "tags");
                break;
            }
            // The macro gets the top-level node because no tags were found in the JSON, the
            // headers or the typed values.
            tags = helper.expandMacro(EventTagType.class, node);
            break;
        } while (false);

        if (tags != null) {
            builder.tags(tags);
        }

        // Only the always-set source and any non-null timeContext and tags were given to the
        // builder.
        return builder.build();
    }
}
