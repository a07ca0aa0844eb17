/*
 * Builds one RequestStarted2 event from a Jackson JSON tree. Every field is read from the event
 * node first and, failing that, from a header the ParsingHelper holds under the same bare key.
 * Composite values (source, sender, application, version, version tag, time context, tags) are
 * built bottom-up from their leaf fields. When neither the node nor a header has a composite, the
 * helper supplies it, either as a registered typed value or by expanding a macro against the
 * parent node. Top-level values go into the builder only when present, and the built event is
 * returned.
 */
package ru.yandex.se.log.json2.deser;

import ru.yandex.se.log.RequestStarted2$Builder;

/**
 * Stateless holder for a single static parse method; nothing is cached between calls, so
 * concurrent calls share only what the helper itself shares.
 */
public class RequestStarted2JsonDeser2 {
    /**
     * Returns the built event and never null. The node may be null, in which case every value
     * comes from helper headers, typed values or macros. An unknown enum name in tagType, type or
     * requestType makes Enum.valueOf throw IllegalArgumentException, which propagates out of this
     * method.
     */
    public static ru.yandex.se.log.BaseEvent parseRequestStarted2(com.fasterxml.jackson.databind.JsonNode node, ru.yandex.se.log.json2.deser.ParsingHelper helper) {
        // The builder collects only the top-level values that are present, so builder defaults
        // apply to anything left unset below.
        ru.yandex.se.log.RequestStarted2$Builder builder = new ru.yandex.se.log.RequestStarted2$Builder();
        ru.yandex.se.log.SearchSource source;
        // Because && binds tighter than ||, this reads as (node present and has a non-null
        // "source") or (the helper has a "source" header). A field explicitly set to JSON null
        // fails hasNonNull and is treated as absent.
        if (node != null && node.hasNonNull("source") || helper.hasHeader("source")) {
            com.fasterxml.jackson.databind.JsonNode sourceNode;
            // The node wins over the header: a header is consulted only when the node lacks a
            // non-null value for the key.
            if (node != null && node.hasNonNull("source")) {
                sourceNode = node.get("source");
            } else {
                // Headers are looked up by the bare key, not by a path. The same header name would
                // feed any nested field that uses that key.
                sourceNode = helper.getHeader("source");
            }
            {
                ru.yandex.se.log.UserId sender;
                // The sender branch is entered from the header alone even when sourceNode is null,
                // which is why every inner check repeats the null test on its parent node.
                if (sourceNode != null && sourceNode.hasNonNull("sender") || helper.hasHeader("sender")) {
                    com.fasterxml.jackson.databind.JsonNode senderNode;
                    if (sourceNode != null && sourceNode.hasNonNull("sender")) {
                        senderNode = sourceNode.get("sender");
                    } else {
                        senderNode = helper.getHeader("sender");
                    }
                    {
                        // Leaf values start at null, so a missing uuid reaches the UserId
                        // constructor as null instead of failing.
                        ru.yandex.se.log.UniversalUserId uuid = null;
                        // Leaf headers apply even when senderNode exists but lacks this key. For
                        // example, a sender object with only "yuid" still picks up a "uuid"
                        // header.
                        if (senderNode != null && senderNode.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                            com.fasterxml.jackson.databind.JsonNode uuidNode;
                            if (senderNode != null && senderNode.hasNonNull("uuid")) {
                                uuidNode = senderNode.get("uuid");
                            } else {
                                uuidNode = helper.getHeader("uuid");
                            }
                            {
                                // asText returns a textual node's string unchanged and renders a
                                // number in decimal form, so a JSON 123 becomes the id text "123".
                                String uuidText = uuidNode.asText();
                                uuid = new ru.yandex.se.log.UniversalUserId(uuidText);
                            }
                        }
                        ru.yandex.se.log.YandexUserId yuid = null;
                        if (senderNode != null && senderNode.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                            com.fasterxml.jackson.databind.JsonNode yuidNode;
                            if (senderNode != null && senderNode.hasNonNull("yuid")) {
                                yuidNode = senderNode.get("yuid");
                            } else {
                                yuidNode = helper.getHeader("yuid");
                            }
                            {
                                String yuidText = yuidNode.asText();
                                yuid = new ru.yandex.se.log.YandexUserId(yuidText);
                            }
                        }
                        // "pid" and "pid2" are separate keys: a "pid" header fills only pid, never
                        // pid2.
                        ru.yandex.se.log.PlatformId pid = null;
                        if (senderNode != null && senderNode.hasNonNull("pid") || helper.hasHeader("pid")) {
                            com.fasterxml.jackson.databind.JsonNode pidNode;
                            if (senderNode != null && senderNode.hasNonNull("pid")) {
                                pidNode = senderNode.get("pid");
                            } else {
                                pidNode = helper.getHeader("pid");
                            }
                            {
                                String pidText = pidNode.asText();
                                pid = new ru.yandex.se.log.PlatformId(pidText);
                            }
                        }
                        ru.yandex.se.log.DeviceId did = null;
                        if (senderNode != null && senderNode.hasNonNull("did") || helper.hasHeader("did")) {
                            com.fasterxml.jackson.databind.JsonNode didNode;
                            if (senderNode != null && senderNode.hasNonNull("did")) {
                                didNode = senderNode.get("did");
                            } else {
                                didNode = helper.getHeader("did");
                            }
                            {
                                String didText = didNode.asText();
                                did = new ru.yandex.se.log.DeviceId(didText);
                            }
                        }
                        ru.yandex.se.log.FlashId fuid = null;
                        if (senderNode != null && senderNode.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                            com.fasterxml.jackson.databind.JsonNode fuidNode;
                            if (senderNode != null && senderNode.hasNonNull("fuid")) {
                                fuidNode = senderNode.get("fuid");
                            } else {
                                fuidNode = helper.getHeader("fuid");
                            }
                            {
                                String fuidText = fuidNode.asText();
                                fuid = new ru.yandex.se.log.FlashId(fuidText);
                            }
                        }
                        // Same lookup pattern as the other sender ids; the pid2 header is
                        // consulted only under its own key.
                        ru.yandex.se.log.PlatformId2 pid2 = null;
                        if (senderNode != null && senderNode.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                            com.fasterxml.jackson.databind.JsonNode pid2Node;
                            if (senderNode != null && senderNode.hasNonNull("pid2")) {
                                pid2Node = senderNode.get("pid2");
                            } else {
                                pid2Node = helper.getHeader("pid2");
                            }
                            {
                                String pid2Text = pid2Node.asText();
                                pid2 = new ru.yandex.se.log.PlatformId2(pid2Text);
                            }
                        }
                        // All six ids are passed positionally, and any of them may be null when
                        // neither the sender object nor a header had it.
                        sender = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
                    }
                } else {
                    // Reached only when no "sender" field and no "sender" header exist. A typed
                    // value registered under "sender" is preferred over macro expansion.
                    if (helper.hasType(ru.yandex.se.log.UserId.class, "sender")) {
                        sender = helper.getType(ru.yandex.se.log.UserId.class, "sender");
                    } else {
                        // The macro is expanded against sourceNode, the parent of the missing
                        // field. That node may itself have come from a header.
                        sender = helper.expandMacro(ru.yandex.se.log.UserId.class, sourceNode);
                    }
                }
                ru.yandex.se.log.Application application;
                // Application follows the same node-then-header rule as sender; its nested lookups
                // start from applicationNode.
                if (sourceNode != null && sourceNode.hasNonNull("application") || helper.hasHeader("application")) {
                    com.fasterxml.jackson.databind.JsonNode applicationNode;
                    if (sourceNode != null && sourceNode.hasNonNull("application")) {
                        applicationNode = sourceNode.get("application");
                    } else {
                        applicationNode = helper.getHeader("application");
                    }
                    {
                        // The header key here is the generic "name". Any header with that key
                        // fills the application name whenever the application object lacks one.
                        String name = null;
                        if (applicationNode != null && applicationNode.hasNonNull("name") || helper.hasHeader("name")) {
                            com.fasterxml.jackson.databind.JsonNode nameNode;
                            if (applicationNode != null && applicationNode.hasNonNull("name")) {
                                nameNode = applicationNode.get("name");
                            } else {
                                nameNode = helper.getHeader("name");
                            }
                            {
                                name = nameNode.asText();
                            }
                        }
                        ru.yandex.se.log.Version version;
                        // The "version" header key is shared with the version lookup in the tags
                        // block. One such header feeds both whenever their nodes lack a version.
                        if (applicationNode != null && applicationNode.hasNonNull("version") || helper.hasHeader("version")) {
                            com.fasterxml.jackson.databind.JsonNode versionNode;
                            if (applicationNode != null && applicationNode.hasNonNull("version")) {
                                versionNode = applicationNode.get("version");
                            } else {
                                versionNode = helper.getHeader("version");
                            }
                            {
                                // Numeric leaves default to 0, so a missing majorVersion is
                                // indistinguishable from an explicit 0 once the Version is built.
                                int majorVersion = 0;
                                if (versionNode != null && versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                                    com.fasterxml.jackson.databind.JsonNode majorVersionNode;
                                    if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
                                        majorVersionNode = versionNode.get("majorVersion");
                                    } else {
                                        majorVersionNode = helper.getHeader("majorVersion");
                                    }
                                    {
                                        // asInt converts leniently: a JSON 3.7 gives 3, the text
                                        // "42" gives 42, and unparseable text like "x" gives 0
                                        // without throwing.
                                        int majorVersionValue = majorVersionNode.asInt();
                                        majorVersion = majorVersionValue;
                                    }
                                }
                                int minorVersion = 0;
                                if (versionNode != null && versionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                                    com.fasterxml.jackson.databind.JsonNode minorVersionNode;
                                    if (versionNode != null && versionNode.hasNonNull("minorVersion")) {
                                        minorVersionNode = versionNode.get("minorVersion");
                                    } else {
                                        minorVersionNode = helper.getHeader("minorVersion");
                                    }
                                    {
                                        int minorVersionValue = minorVersionNode.asInt();
                                        minorVersion = minorVersionValue;
                                    }
                                }
                                int revision = 0;
                                if (versionNode != null && versionNode.hasNonNull("revision") || helper.hasHeader("revision")) {
                                    com.fasterxml.jackson.databind.JsonNode revisionNode;
                                    if (versionNode != null && versionNode.hasNonNull("revision")) {
                                        revisionNode = versionNode.get("revision");
                                    } else {
                                        revisionNode = helper.getHeader("revision");
                                    }
                                    {
                                        int revisionValue = revisionNode.asInt();
                                        revision = revisionValue;
                                    }
                                }
                                int build = 0;
                                if (versionNode != null && versionNode.hasNonNull("build") || helper.hasHeader("build")) {
                                    com.fasterxml.jackson.databind.JsonNode buildNode;
                                    if (versionNode != null && versionNode.hasNonNull("build")) {
                                        buildNode = versionNode.get("build");
                                    } else {
                                        buildNode = helper.getHeader("build");
                                    }
                                    {
                                        int buildValue = buildNode.asInt();
                                        build = buildValue;
                                    }
                                }
                                ru.yandex.se.log.VersionTag versionTag;
                                // versionTag is a composite inside version, so it has its own
                                // typed-value and macro fallback rather than a default.
                                if (versionNode != null && versionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                                    com.fasterxml.jackson.databind.JsonNode versionTagNode;
                                    if (versionNode != null && versionNode.hasNonNull("versionTag")) {
                                        versionTagNode = versionNode.get("versionTag");
                                    } else {
                                        versionTagNode = helper.getHeader("versionTag");
                                    }
                                    {
                                        ru.yandex.se.log.VersionMeta tagType = null;
                                        if (versionTagNode != null && versionTagNode.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                                            // This conditional expression does the same
                                            // node-then-header selection as the if/else form used
                                            // elsewhere.
                                            com.fasterxml.jackson.databind.JsonNode tagTypeNode = versionTagNode != null && versionTagNode.hasNonNull("tagType") ? versionTagNode.get("tagType") : helper.getHeader("tagType");
                                            {
                                                String tagTypeText = tagTypeNode.asText();
                                                // The text is upper-cased with Locale.ROOT so the
                                                // result does not depend on the JVM's default
                                                // locale. For example, "beta" becomes "BETA" and
                                                // must then match a VersionMeta constant name
                                                // exactly, or valueOf throws.
                                                tagType = ru.yandex.se.log.VersionMeta.valueOf(tagTypeText.toUpperCase(java.util.Locale.ROOT));
                                            }
                                        }
                                        // With no tagIndex anywhere, the VersionTag is built with
                                        // index 0.
                                        int tagIndex = 0;
                                        if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                                            com.fasterxml.jackson.databind.JsonNode tagIndexNode;
                                            if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
                                                tagIndexNode = versionTagNode.get("tagIndex");
                                            } else {
                                                tagIndexNode = helper.getHeader("tagIndex");
                                            }
                                            {
                                                int tagIndexValue = tagIndexNode.asInt();
                                                tagIndex = tagIndexValue;
                                            }
                                        }
                                        // The tag is built even if tagType stayed null, so a
                                        // versionTag object with only tagIndex yields a VersionTag
                                        // with a null type.
                                        versionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
                                    }
                                } else {
                                    // Reached when neither versionNode nor a header has
                                    // versionTag. The typed lookup uses the bare key "versionTag",
                                    // as the tags block does.
                                    if (helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
                                        versionTag = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
                                    } else {
                                        // versionNode may be null here when version came from a
                                        // header that returned null. The macro receives it as is.
                                        versionTag = helper.expandMacro(ru.yandex.se.log.VersionTag.class, versionNode);
                                    }
                                }
                                // Argument order is major, minor, revision, build, tag. Swapping
                                // two int arguments would compile silently, so keep this order
                                // aligned with the Version constructor.
                                version = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
                            }
                        } else {
                            // Fallback for a missing version: a typed value under "version" first,
                            // otherwise a macro expanded against applicationNode.
                            if (helper.hasType(ru.yandex.se.log.Version.class, "version")) {
                                version = helper.getType(ru.yandex.se.log.Version.class, "version");
                            } else {
                                version = helper.expandMacro(ru.yandex.se.log.Version.class, applicationNode);
                            }
                        }
                        // The JSON key is "type", while the local is applicationType. A generic
                        // "type" header fills it whenever the application object lacks one.
                        ru.yandex.se.log.ApplicationType applicationType = null;
                        if (applicationNode != null && applicationNode.hasNonNull("type") || helper.hasHeader("type")) {
                            com.fasterxml.jackson.databind.JsonNode typeNode = applicationNode != null && applicationNode.hasNonNull("type") ? applicationNode.get("type") : helper.getHeader("type");
                            {
                                String typeText = typeNode.asText();
                                // The same Locale.ROOT upper-casing and exact valueOf match apply.
                                // Unknown names throw instead of leaving the type null.
                                applicationType = ru.yandex.se.log.ApplicationType.valueOf(typeText.toUpperCase(java.util.Locale.ROOT));
                            }
                        }
                        // name and applicationType may be null here; version may be whatever the
                        // fallback returned.
                        application = new ru.yandex.se.log.Application(name, version, applicationType);
                    }
                } else {
                    // Fallback for a missing application, mirroring the sender fallback against
                    // the same sourceNode.
                    if (helper.hasType(ru.yandex.se.log.Application.class, "application")) {
                        application = helper.getType(ru.yandex.se.log.Application.class, "application");
                    } else {
                        application = helper.expandMacro(ru.yandex.se.log.Application.class, sourceNode);
                    }
                }
                // The source is assembled only after both children are resolved, because
                // SearchSource takes them in its constructor.
                source = new ru.yandex.se.log.SearchSource(sender, application);
            }
        } else {
            // Top-level fallback: for a missing source the macro is expanded against the event
            // node itself, which may be null.
            if (helper.hasType(ru.yandex.se.log.SearchSource.class, "source")) {
                source = helper.getType(ru.yandex.se.log.SearchSource.class, "source");
            } else {
                source = helper.expandMacro(ru.yandex.se.log.SearchSource.class, node);
            }
        }
        // Only a typed value or macro can make source null; the built-from-fields branch always
        // yields an object.
        if (source != null) {
            builder.source(source);
        }
        ru.yandex.se.log.TimeContext timeContext;
        // timeContext follows the same node-then-header rule as source; its children are read from
        // timeContextNode.
        if (node != null && node.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            com.fasterxml.jackson.databind.JsonNode timeContextNode;
            if (node != null && node.hasNonNull("timeContext")) {
                timeContextNode = node.get("timeContext");
            } else {
                timeContextNode = helper.getHeader("timeContext");
            }
            {
                ru.yandex.se.log.Timestamp timestamp = null;
                // The timestamp stays null when absent rather than defaulting to 0, unlike the int
                // fields of Version.
                if (timeContextNode != null && timeContextNode.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                    com.fasterxml.jackson.databind.JsonNode timestampNode;
                    if (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) {
                        timestampNode = timeContextNode.get("timestamp");
                    } else {
                        timestampNode = helper.getHeader("timestamp");
                    }
                    {
                        // asLong keeps the full 64-bit range, so a value like 1700000000000 is not
                        // truncated as asInt would truncate it. Text like "123" parses to 123.
                        long timestampValue = timestampNode.asLong();
                        timestamp = new ru.yandex.se.log.Timestamp(timestampValue);
                    }
                }
                ru.yandex.se.log.TimeZone timeZone = null;
                // The JSON and header key is "tz", not "timeZone"; renaming either side would
                // silently leave timeZone null.
                if (timeContextNode != null && timeContextNode.hasNonNull("tz") || helper.hasHeader("tz")) {
                    com.fasterxml.jackson.databind.JsonNode tzNode;
                    if (timeContextNode != null && timeContextNode.hasNonNull("tz")) {
                        tzNode = timeContextNode.get("tz");
                    } else {
                        tzNode = helper.getHeader("tz");
                    }
                    {
                        String tzText = tzNode.asText();
                        timeZone = new ru.yandex.se.log.TimeZone(tzText);
                    }
                }
                // Either part may be null; the TimeContext is still built as soon as a timeContext
                // node or header exists.
                timeContext = new ru.yandex.se.log.TimeContext(timestamp, timeZone);
            }
        } else {
            // Fallback: a typed value under "timeContext", otherwise a macro expanded against the
            // event node.
            if (helper.hasType(ru.yandex.se.log.TimeContext.class, "timeContext")) {
                timeContext = helper.getType(ru.yandex.se.log.TimeContext.class, "timeContext");
            } else {
                timeContext = helper.expandMacro(ru.yandex.se.log.TimeContext.class, node);
            }
        }
        // Only the typed or macro fallback can produce null here, and then the builder keeps its
        // default.
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        ru.yandex.se.log.EventTagType tags;
        // The tags block reuses the version decoding from the application block, but starts from
        // tagsNode and uses tags-prefixed locals so the two stay separate.
        if (node != null && node.hasNonNull("tags") || helper.hasHeader("tags")) {
            com.fasterxml.jackson.databind.JsonNode tagsNode;
            if (node != null && node.hasNonNull("tags")) {
                tagsNode = node.get("tags");
            } else {
                tagsNode = helper.getHeader("tags");
            }
            {
                ru.yandex.se.log.Version tagsVersion;
                // The keys are the same "version", "majorVersion", "minorVersion", "revision",
                // "build", "versionTag", "tagType" and "tagIndex" used under application. A header
                // under any of these keys therefore fills both versions.
                if (tagsNode != null && tagsNode.hasNonNull("version") || helper.hasHeader("version")) {
                    com.fasterxml.jackson.databind.JsonNode tagsVersionNode;
                    if (tagsNode != null && tagsNode.hasNonNull("version")) {
                        tagsVersionNode = tagsNode.get("version");
                    } else {
                        tagsVersionNode = helper.getHeader("version");
                    }
                    {
                        // The tags version ints also default to 0 and use the same lenient asInt
                        // conversion.
                        int tagsMajorVersion = 0;
                        if (tagsVersionNode != null && tagsVersionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                            com.fasterxml.jackson.databind.JsonNode tagsMajorVersionNode;
                            if (tagsVersionNode != null && tagsVersionNode.hasNonNull("majorVersion")) {
                                tagsMajorVersionNode = tagsVersionNode.get("majorVersion");
                            } else {
                                tagsMajorVersionNode = helper.getHeader("majorVersion");
                            }
                            {
                                int tagsMajorVersionValue = tagsMajorVersionNode.asInt();
                                tagsMajorVersion = tagsMajorVersionValue;
                            }
                        }
                        int tagsMinorVersion = 0;
                        if (tagsVersionNode != null && tagsVersionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                            com.fasterxml.jackson.databind.JsonNode tagsMinorVersionNode;
                            if (tagsVersionNode != null && tagsVersionNode.hasNonNull("minorVersion")) {
                                tagsMinorVersionNode = tagsVersionNode.get("minorVersion");
                            } else {
                                tagsMinorVersionNode = helper.getHeader("minorVersion");
                            }
                            {
                                int tagsMinorVersionValue = tagsMinorVersionNode.asInt();
                                tagsMinorVersion = tagsMinorVersionValue;
                            }
                        }
                        int tagsRevision = 0;
                        if (tagsVersionNode != null && tagsVersionNode.hasNonNull("revision") || helper.hasHeader("revision")) {
                            com.fasterxml.jackson.databind.JsonNode tagsRevisionNode;
                            if (tagsVersionNode != null && tagsVersionNode.hasNonNull("revision")) {
                                tagsRevisionNode = tagsVersionNode.get("revision");
                            } else {
                                tagsRevisionNode = helper.getHeader("revision");
                            }
                            {
                                int tagsRevisionValue = tagsRevisionNode.asInt();
                                tagsRevision = tagsRevisionValue;
                            }
                        }
                        int tagsBuild = 0;
                        if (tagsVersionNode != null && tagsVersionNode.hasNonNull("build") || helper.hasHeader("build")) {
                            com.fasterxml.jackson.databind.JsonNode tagsBuildNode;
                            if (tagsVersionNode != null && tagsVersionNode.hasNonNull("build")) {
                                tagsBuildNode = tagsVersionNode.get("build");
                            } else {
                                tagsBuildNode = helper.getHeader("build");
                            }
                            {
                                int tagsBuildValue = tagsBuildNode.asInt();
                                tagsBuild = tagsBuildValue;
                            }
                        }
                        ru.yandex.se.log.VersionTag tagsVersionTag;
                        // A versionTag nested under tags.version is decoded independently of the
                        // application's tag.
                        if (tagsVersionNode != null && tagsVersionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                            com.fasterxml.jackson.databind.JsonNode tagsVersionTagNode;
                            if (tagsVersionNode != null && tagsVersionNode.hasNonNull("versionTag")) {
                                tagsVersionTagNode = tagsVersionNode.get("versionTag");
                            } else {
                                tagsVersionTagNode = helper.getHeader("versionTag");
                            }
                            {
                                ru.yandex.se.log.VersionMeta tagsTagType = null;
                                if (tagsVersionTagNode != null && tagsVersionTagNode.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                                    com.fasterxml.jackson.databind.JsonNode tagsTagTypeNode = tagsVersionTagNode != null && tagsVersionTagNode.hasNonNull("tagType") ? tagsVersionTagNode.get("tagType") : helper.getHeader("tagType");
                                    {
                                        String tagsTagTypeText = tagsTagTypeNode.asText();
                                        // Same upper-case-then-valueOf conversion as the
                                        // application version tag. An unknown name throws here
                                        // too.
                                        tagsTagType = ru.yandex.se.log.VersionMeta.valueOf(tagsTagTypeText.toUpperCase(java.util.Locale.ROOT));
                                    }
                                }
                                int tagsTagIndex = 0;
                                if (tagsVersionTagNode != null && tagsVersionTagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                                    com.fasterxml.jackson.databind.JsonNode tagsTagIndexNode;
                                    if (tagsVersionTagNode != null && tagsVersionTagNode.hasNonNull("tagIndex")) {
                                        tagsTagIndexNode = tagsVersionTagNode.get("tagIndex");
                                    } else {
                                        tagsTagIndexNode = helper.getHeader("tagIndex");
                                    }
                                    {
                                        int tagsTagIndexValue = tagsTagIndexNode.asInt();
                                        tagsTagIndex = tagsTagIndexValue;
                                    }
                                }
                                // As under application, the tag is built even when only one of
                                // tagType or tagIndex was found.
                                tagsVersionTag = new ru.yandex.se.log.VersionTag(tagsTagType, tagsTagIndex);
                            }
                        } else {
                            if (helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag")) {
                                tagsVersionTag = helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag");
                            } else {
                                // The macro receives tagsVersionNode, which may be null when the
                                // version came from a header.
                                tagsVersionTag = helper.expandMacro(ru.yandex.se.log.VersionTag.class, tagsVersionNode);
                            }
                        }
                        tagsVersion = new ru.yandex.se.log.Version(tagsMajorVersion, tagsMinorVersion, tagsRevision, tagsBuild, tagsVersionTag);
                    }
                } else {
                    if (helper.hasType(ru.yandex.se.log.Version.class, "version")) {
                        tagsVersion = helper.getType(ru.yandex.se.log.Version.class, "version");
                    } else {
                        // Here the macro parent is tagsNode, not applicationNode, so a missing
                        // tags version expands against the tags object.
                        tagsVersion = helper.expandMacro(ru.yandex.se.log.Version.class, tagsNode);
                    }
                }
                // A missing deprecated flag means false, so absent and explicit false are
                // indistinguishable downstream.
                boolean deprecated = false;
                if (tagsNode != null && tagsNode.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
                    com.fasterxml.jackson.databind.JsonNode deprecatedNode;
                    if (tagsNode != null && tagsNode.hasNonNull("deprecated")) {
                        deprecatedNode = tagsNode.get("deprecated");
                    } else {
                        deprecatedNode = helper.getHeader("deprecated");
                    }
                    {
                        // asBoolean gives true for a JSON true or the text "true", and false for a
                        // JSON false or unrelated text.
                        boolean deprecatedValue = deprecatedNode.asBoolean();
                        deprecated = deprecatedValue;
                    }
                }
                // priority stays null when absent. Only a present value, converted with asInt,
                // creates an EventPriority.
                ru.yandex.se.log.EventPriority priority = null;
                if (tagsNode != null && tagsNode.hasNonNull("priority") || helper.hasHeader("priority")) {
                    com.fasterxml.jackson.databind.JsonNode priorityNode;
                    if (tagsNode != null && tagsNode.hasNonNull("priority")) {
                        priorityNode = tagsNode.get("priority");
                    } else {
                        priorityNode = helper.getHeader("priority");
                    }
                    {
                        int priorityValue = priorityNode.asInt();
                        priority = new ru.yandex.se.log.EventPriority(priorityValue);
                    }
                }
                // tagsVersion may be null only when the fallback returned null; deprecated is
                // always a concrete boolean.
                tags = new ru.yandex.se.log.EventTagType(tagsVersion, deprecated, priority);
            }
        } else {
            // Fallback for missing tags: a typed value under "tags", otherwise a macro expanded
            // against the event node.
            if (helper.hasType(ru.yandex.se.log.EventTagType.class, "tags")) {
                tags = helper.getType(ru.yandex.se.log.EventTagType.class, "tags");
            } else {
                tags = helper.expandMacro(ru.yandex.se.log.EventTagType.class, node);
            }
        }
        if (tags != null) {
            builder.tags(tags);
        }
        // sequenceNumber is a primitive with 0 as its absent marker, read with asLong for the full
        // 64-bit range.
        long sequenceNumber = 0;
        if (node != null && node.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            com.fasterxml.jackson.databind.JsonNode sequenceNumberNode;
            if (node != null && node.hasNonNull("sequenceNumber")) {
                sequenceNumberNode = node.get("sequenceNumber");
            } else {
                sequenceNumberNode = helper.getHeader("sequenceNumber");
            }
            {
                long sequenceNumberValue = sequenceNumberNode.asLong();
                sequenceNumber = sequenceNumberValue;
            }
        }
        // A value of 0, whether absent or given explicitly, is not passed to the builder, which
        // then keeps its own default.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        // requestType is an enum leaf read straight from the event node or a "requestType" header,
        // with no typed-value or macro fallback.
        ru.yandex.se.log.RequestType requestType = null;
        if (node != null && node.hasNonNull("requestType") || helper.hasHeader("requestType")) {
            com.fasterxml.jackson.databind.JsonNode requestTypeNode = node != null && node.hasNonNull("requestType") ? node.get("requestType") : helper.getHeader("requestType");
            {
                String requestTypeText = requestTypeNode.asText();
                // For example, "search" becomes "SEARCH" and must exactly match a RequestType
                // constant, or valueOf throws and the whole parse fails.
                requestType = ru.yandex.se.log.RequestType.valueOf(requestTypeText.toUpperCase(java.util.Locale.ROOT));
            }
        }
        if (requestType != null) {
            builder.requestType(requestType);
        }
        // url defaults to null and is taken verbatim through asText, with no trimming or
        // validation.
        String url = null;
        if (node != null && node.hasNonNull("url") || helper.hasHeader("url")) {
            com.fasterxml.jackson.databind.JsonNode urlNode;
            if (node != null && node.hasNonNull("url")) {
                urlNode = node.get("url");
            } else {
                urlNode = helper.getHeader("url");
            }
            {
                String urlText = urlNode.asText();
                url = urlText;
            }
        }
        // An explicit empty string is non-null and is still set on the builder; only a missing url
        // is skipped.
        if (url != null) {
            builder.url(url);
        }
        // The event is built from whatever was set above, and unset top-level values keep the
        // builder's defaults.
        return builder.build();
    }
}
