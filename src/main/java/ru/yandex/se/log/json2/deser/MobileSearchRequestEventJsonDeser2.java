/*
 * Turns one JSON event record into a mobile search request event by walking a fixed tree of fields
 * and handing each finished top-level part to a builder. Each value is looked up first as a
 * non-null child of the current JSON object. Failing that, it comes from a header the
 * ParsingHelper holds under the bare field name, so headers can supply values at any depth of the
 * tree. A composite part found neither way comes from a type registered with the helper, and after
 * that from the helper's macro expansion of the enclosing node. Parts are built bottom-up: leaves
 * first, then the value objects holding them, then the builder call, with build() run once at the
 * end.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.MobileSearchRequestEvent$Builder;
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
 * Has no fields and a single static method, so nothing is kept between calls except what the
 * helper itself holds.
 */
public class MobileSearchRequestEventJsonDeser2 {

    // Each field is read from the node if present there, otherwise from a header of the same name;
    // missing objects fall back to a registered type or a macro expansion.
    public static BaseEvent parseMobileSearchRequestEvent(JsonNode node, ParsingHelper helper) {
        // The builder gets only the parts that came out non-null and a sequence number other than
        // zero, so for anything skipped the builder's own defaults stand.
        MobileSearchRequestEvent$Builder builder = new MobileSearchRequestEvent$Builder();

        ApplicationSource source;
        // Lookup rule used for every field below: the node's child is taken only when the node
        // exists and holds the key with a non-null value, otherwise a header of the same name.
        // hasNonNull is false both for a missing key and for a JSON null, so {"source": null} acts
        // like no source and falls through to the header, then the registered type, then the
        // macro.
        if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
            JsonNode sourceNode;
            // The node check is repeated because the outer condition may have passed on the header
            // alone; when both exist the node wins.
            if (node != null && node.hasNonNull("source")) {
                sourceNode = node.get("source");
            } else {
                // All nested lookups below then run against this header node, so one header can
                // carry a whole source subtree.
                sourceNode = helper.getHeader("source");
            }
            UserId sender;
            // Headers are keyed by leaf name only, not by path: a header named sender is found
            // here whether source came from the node or from a header.
            if ((sourceNode != null && sourceNode.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode senderNode;
                if (sourceNode != null && sourceNode.hasNonNull("sender")) {
                    senderNode = sourceNode.get("sender");
                } else {
                    senderNode = helper.getHeader("sender");
                }
                // Each of the six identifiers is optional on its own and stays null when neither
                // the sender node nor a header has it. A UserId is still built, even with all six
                // null, as long as some sender object was found.
                UniversalUserId uuid = null;
                if ((senderNode != null && senderNode.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode uuidNode;
                    if (senderNode != null && senderNode.hasNonNull("uuid")) {
                        uuidNode = senderNode.get("uuid");
                    } else {
                        uuidNode = helper.getHeader("uuid");
                    }
                    // asText gives the value's text form, so a numeric uuid such as 42 becomes the
                    // string "42"; the same holds for the other identifiers below.
                    uuid = new UniversalUserId(uuidNode.asText());
                }
                YandexUserId yuid = null;
                if ((senderNode != null && senderNode.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode yuidNode;
                    if (senderNode != null && senderNode.hasNonNull("yuid")) {
                        yuidNode = senderNode.get("yuid");
                    } else {
                        yuidNode = helper.getHeader("yuid");
                    }
                    yuid = new YandexUserId(yuidNode.asText());
                }
                PlatformId pid = null;
                if ((senderNode != null && senderNode.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode pidNode;
                    if (senderNode != null && senderNode.hasNonNull("pid")) {
                        pidNode = senderNode.get("pid");
                    } else {
                        pidNode = helper.getHeader("pid");
                    }
                    pid = new PlatformId(pidNode.asText());
                }
                DeviceId did = null;
                if ((senderNode != null && senderNode.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode didNode;
                    if (senderNode != null && senderNode.hasNonNull("did")) {
                        didNode = senderNode.get("did");
                    } else {
                        didNode = helper.getHeader("did");
                    }
                    did = new DeviceId(didNode.asText());
                }
                FlashId fuid = null;
                if ((senderNode != null && senderNode.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode fuidNode;
                    if (senderNode != null && senderNode.hasNonNull("fuid")) {
                        fuidNode = senderNode.get("fuid");
                    } else {
                        fuidNode = helper.getHeader("fuid");
                    }
                    fuid = new FlashId(fuidNode.asText());
                }
                PlatformId2 pid2 = null;
                if ((senderNode != null && senderNode.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode pid2Node;
                    if (senderNode != null && senderNode.hasNonNull("pid2")) {
                        pid2Node = senderNode.get("pid2");
                    } else {
                        pid2Node = helper.getHeader("pid2");
                    }
                    pid2 = new PlatformId2(pid2Node.asText());
                }
                // Reached whenever a sender object was found, whatever subset of identifiers it
                // held.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else if (helper.hasType(UserId.class, "sender")) {
                sender = helper.getType(UserId.class, "sender");
            } else {
                // Last resort: the helper expands a UserId macro, and since there is no sender
                // node to pass, it receives the enclosing source node instead.
                sender = helper.expandMacro(UserId.class, sourceNode);
            }
            Application application;
            if ((sourceNode != null && sourceNode.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode applicationNode;
                if (sourceNode != null && sourceNode.hasNonNull("application")) {
                    applicationNode = sourceNode.get("application");
                } else {
                    applicationNode = helper.getHeader("application");
                }
                // The application name stays null when absent; type below also defaults to null,
                // unlike the numeric version parts, which default to 0.
                String name = null;
                if ((applicationNode != null && applicationNode.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode nameNode;
                    if (applicationNode != null && applicationNode.hasNonNull("name")) {
                        nameNode = applicationNode.get("name");
                    } else {
                        nameNode = helper.getHeader("name");
                    }
                    name = nameNode.asText();
                }
                Version version;
                // The header named version is the same one the tags.version lookup further down
                // reads, because both use the bare name; one version header can fill both when the
                // node lacks them.
                if ((applicationNode != null && applicationNode.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode versionNode;
                    if (applicationNode != null && applicationNode.hasNonNull("version")) {
                        versionNode = applicationNode.get("version");
                    } else {
                        versionNode = helper.getHeader("version");
                    }
                    // Absent numbers stay 0. asInt converts text such as "7" to 7 and yields 0 for
                    // text that is not a number, so a malformed value reads the same as a missing
                    // one.
                    int majorVersion = 0;
                    if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode majorVersionNode;
                        if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
                            majorVersionNode = versionNode.get("majorVersion");
                        } else {
                            majorVersionNode = helper.getHeader("majorVersion");
                        }
                        majorVersion = majorVersionNode.asInt();
                    }
                    int minorVersion = 0;
                    if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode minorVersionNode;
                        if (versionNode != null && versionNode.hasNonNull("minorVersion")) {
                            minorVersionNode = versionNode.get("minorVersion");
                        } else {
                            minorVersionNode = helper.getHeader("minorVersion");
                        }
                        minorVersion = minorVersionNode.asInt();
                    }
                    int revision = 0;
                    if ((versionNode != null && versionNode.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode revisionNode;
                        if (versionNode != null && versionNode.hasNonNull("revision")) {
                            revisionNode = versionNode.get("revision");
                        } else {
                            revisionNode = helper.getHeader("revision");
                        }
                        revision = revisionNode.asInt();
                    }
                    int build = 0;
                    if ((versionNode != null && versionNode.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode buildNode;
                        if (versionNode != null && versionNode.hasNonNull("build")) {
                            buildNode = versionNode.get("build");
                        } else {
                            buildNode = helper.getHeader("build");
                        }
                        build = buildNode.asInt();
                    }
                    VersionTag versionTag;
                    // versionTag follows the same three-way choice as the other composites: parsed
                    // object, registered type, then macro.
                    if ((versionNode != null && versionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode versionTagNode;
                        if (versionNode != null && versionNode.hasNonNull("versionTag")) {
                            versionTagNode = versionNode.get("versionTag");
                        } else {
                            versionTagNode = helper.getHeader("versionTag");
                        }
                        VersionMeta tagType = null;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode tagTypeNode;
                            if (versionTagNode != null && versionTagNode.hasNonNull("tagType")) {
                                tagTypeNode = versionTagNode.get("tagType");
                            } else {
                                tagTypeNode = helper.getHeader("tagType");
                            }
                            // Enum text is upper-cased with Locale.ROOT before valueOf, so "abc"
                            // becomes "ABC" whatever the default locale is (a Turkish locale would
                            // otherwise turn i into a dotted capital). Text matching no constant
                            // makes valueOf throw IllegalArgumentException, which ends the whole
                            // parse.
                            tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        // tagIndex defaults to 0, so a tag without an index cannot be told apart
                        // from one with index 0.
                        int tagIndex = 0;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode tagIndexNode;
                            if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
                                tagIndexNode = versionTagNode.get("tagIndex");
                            } else {
                                tagIndexNode = helper.getHeader("tagIndex");
                            }
                            tagIndex = tagIndexNode.asInt();
                        }
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // The macro for a missing versionTag is expanded against the version node,
                        // its parent.
                        versionTag = helper.expandMacro(VersionTag.class, versionNode);
                    }
                    // Version is assembled from whatever subset of its five parts was found; each
                    // missing part keeps its default.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else if (helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    // The fallback macro receives the application node, the parent of the absent
                    // version.
                    version = helper.expandMacro(Version.class, applicationNode);
                }
                ApplicationType type = null;
                if ((applicationNode != null && applicationNode.hasNonNull("type")) || helper.hasHeader("type")) {
                    JsonNode typeNode;
                    if (applicationNode != null && applicationNode.hasNonNull("type")) {
                        typeNode = applicationNode.get("type");
                    } else {
                        typeNode = helper.getHeader("type");
                    }
                    // Same upper-casing rule as tagType; a missing type leaves null rather than
                    // any default constant.
                    type = ApplicationType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
                }
                // Reached whenever an application object was found, even if name, version parts
                // and type were all absent.
                application = new Application(name, version, type);
            } else if (helper.hasType(Application.class, "application")) {
                application = helper.getType(Application.class, "application");
            } else {
                application = helper.expandMacro(Application.class, sourceNode);
            }
            // sender and application are resolved independently, so one source may pair a sender
            // from the node with an application from a header, a registered type or a macro.
            source = new ApplicationSource(sender, application);
        } else if (helper.hasType(ApplicationSource.class, "source")) {
            source = helper.getType(ApplicationSource.class, "source");
        } else {
            // The top-level macro fallback gets the whole event node, which is null if the caller
            // passed none.
            source = helper.expandMacro(ApplicationSource.class, node);
        }
        // Only the registered-type or macro paths can yield null here, because the parsed path
        // always constructs a new object.
        if (source != null) {
            builder.source(source);
        }

        TimeContext timeContext;
        // timeContext follows the same pattern one level shallower: two leaves and no nested
        // composites.
        if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode timeContextNode;
            if (node != null && node.hasNonNull("timeContext")) {
                timeContextNode = node.get("timeContext");
            } else {
                timeContextNode = helper.getHeader("timeContext");
            }
            Timestamp timestamp = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode timestampNode;
                if (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) {
                    timestampNode = timeContextNode.get("timestamp");
                } else {
                    timestampNode = helper.getHeader("timestamp");
                }
                // asLong keeps values beyond int range, so 5000000000 survives whole rather than
                // being cut to 32 bits.
                timestamp = new Timestamp(timestampNode.asLong());
            }
            TimeZone tz = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode tzNode;
                if (timeContextNode != null && timeContextNode.hasNonNull("tz")) {
                    tzNode = timeContextNode.get("tz");
                } else {
                    tzNode = helper.getHeader("tz");
                }
                tz = new TimeZone(tzNode.asText());
            }
            // Both parts may be null; a TimeContext holding neither is still built when a
            // timeContext object was found.
            timeContext = new TimeContext(timestamp, tz);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            timeContext = helper.expandMacro(TimeContext.class, node);
        }
        // As with source, only a registered type or macro can give null here.
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }

        EventTagType tags;
        // tags repeats the version parsing done for application.version; a change to one copy has
        // to be mirrored in the other or the two versions would be read differently.
        if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode tagsNode;
            if (node != null && node.hasNonNull("tags")) {
                tagsNode = node.get("tags");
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
                int majorVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode majorVersionNode;
                    if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
                        majorVersionNode = versionNode.get("majorVersion");
                    } else {
                        majorVersionNode = helper.getHeader("majorVersion");
                    }
                    majorVersion = majorVersionNode.asInt();
                }
                int minorVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode minorVersionNode;
                    if (versionNode != null && versionNode.hasNonNull("minorVersion")) {
                        minorVersionNode = versionNode.get("minorVersion");
                    } else {
                        minorVersionNode = helper.getHeader("minorVersion");
                    }
                    minorVersion = minorVersionNode.asInt();
                }
                int revision = 0;
                if ((versionNode != null && versionNode.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode revisionNode;
                    if (versionNode != null && versionNode.hasNonNull("revision")) {
                        revisionNode = versionNode.get("revision");
                    } else {
                        revisionNode = helper.getHeader("revision");
                    }
                    revision = revisionNode.asInt();
                }
                int build = 0;
                if ((versionNode != null && versionNode.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode buildNode;
                    if (versionNode != null && versionNode.hasNonNull("build")) {
                        buildNode = versionNode.get("build");
                    } else {
                        buildNode = helper.getHeader("build");
                    }
                    build = buildNode.asInt();
                }
                VersionTag versionTag;
                if ((versionNode != null && versionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode versionTagNode;
                    if (versionNode != null && versionNode.hasNonNull("versionTag")) {
                        versionTagNode = versionNode.get("versionTag");
                    } else {
                        versionTagNode = helper.getHeader("versionTag");
                    }
                    VersionMeta tagType = null;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode tagTypeNode;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagType")) {
                            tagTypeNode = versionTagNode.get("tagType");
                        } else {
                            tagTypeNode = helper.getHeader("tagType");
                        }
                        // Same enum rule as the application's tagType, with the same exception on
                        // unknown text.
                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex = 0;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode tagIndexNode;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
                            tagIndexNode = versionTagNode.get("tagIndex");
                        } else {
                            tagIndexNode = helper.getHeader("tagIndex");
                        }
                        tagIndex = tagIndexNode.asInt();
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    // As in the application branch, the macro gets the version node.
                    versionTag = helper.expandMacro(VersionTag.class, versionNode);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else {
                // Here the fallback macro is given the tags node, not the application node, so the
                // same Version macro sees a different parent.
                version = helper.expandMacro(Version.class, tagsNode);
            }
            // deprecated defaults to false; asBoolean turns a JSON true, or the text "true", into
            // true.
            boolean deprecated = false;
            if ((tagsNode != null && tagsNode.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode deprecatedNode;
                if (tagsNode != null && tagsNode.hasNonNull("deprecated")) {
                    deprecatedNode = tagsNode.get("deprecated");
                } else {
                    deprecatedNode = helper.getHeader("deprecated");
                }
                deprecated = deprecatedNode.asBoolean();
            }
            EventPriority priority = null;
            if ((tagsNode != null && tagsNode.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode priorityNode;
                if (tagsNode != null && tagsNode.hasNonNull("priority")) {
                    priorityNode = tagsNode.get("priority");
                } else {
                    priorityNode = helper.getHeader("priority");
                }
                // An absent priority leaves null rather than an EventPriority of 0, while a
                // non-numeric one becomes EventPriority(0) through asInt.
                priority = new EventPriority(priorityNode.asInt());
            }
            // Built whenever a tags object was found, with each part at its default when missing.
            tags = new EventTagType(version, deprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            tags = helper.getType(EventTagType.class, "tags");
        } else {
            tags = helper.expandMacro(EventTagType.class, node);
        }
        if (tags != null) {
            builder.tags(tags);
        }

        // sequenceNumber starts at 0L, and the check below passes it on only when nonzero, so an
        // explicit 0 in the data is dropped just like a missing value.
        long sequenceNumber = 0L;
        if ((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberNode;
            if (node != null && node.hasNonNull("sequenceNumber")) {
                sequenceNumberNode = node.get("sequenceNumber");
            } else {
                sequenceNumberNode = helper.getHeader("sequenceNumber");
            }
            // Read with asLong, so text such as "12" becomes 12 and non-numeric text becomes 0,
            // which is then skipped.
            sequenceNumber = sequenceNumberNode.asLong();
        }
        if (sequenceNumber != 0L) {
            builder.sequenceNumber(sequenceNumber);
        }

        // searchQuery has no registered-type or macro fallback; it comes only from the node or a
        // header, and otherwise stays null.
        String searchQuery = null;
        if ((node != null && node.hasNonNull("searchQuery")) || helper.hasHeader("searchQuery")) {
            JsonNode searchQueryNode;
            if (node != null && node.hasNonNull("searchQuery")) {
                searchQueryNode = node.get("searchQuery");
            } else {
                searchQueryNode = helper.getHeader("searchQuery");
            }
            searchQuery = searchQueryNode.asText();
        }
        // Any text found is passed on as is, with no trimming or length check.
        if (searchQuery != null) {
            builder.searchQuery(searchQuery);
        }

        // build() runs once, after every part has been resolved; what it does with parts that were
        // never set is left to the builder.
        return builder.build();
    }

}
