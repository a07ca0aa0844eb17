/*
 * Builds a NetworkRequestEvent from one JSON record and returns it as a BaseEvent, filling a
 * NetworkRequestEvent$Builder one field at a time. Each value is read from the record when it is
 * non-null there, otherwise from a ParsingHelper header keyed by the same bare name, regardless of
 * how deeply the field is nested. Composite parts missing from both record and headers are taken
 * from a helper-registered type of that name, then from helper.expandMacro on the parent node;
 * plain values default to null, 0 or false. The source here is an ApplicationSource combining the
 * sender with an Application made of name, version and type, alongside time context, tags,
 * sequence number and url.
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
import ru.yandex.se.log.NetworkRequestEvent$Builder;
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
 * Has no fields; the static method keeps all its state in locals and the helper it is given.
 */
public class NetworkRequestEventJsonDeser2 {
    /**
     * A null record is accepted: every value is then resolved from headers, registered types or
     * macros. Keys holding JSON null are treated as absent, and any constructor or valueOf failure
     * ends the call without an event.
     */
    public static BaseEvent parseNetworkRequestEvent(JsonNode record, ParsingHelper helper) {
        BaseEvent result = null;
        // Only values that resolve to something non-null, or non-zero for the sequence number, are
        // set on this builder.
        NetworkRequestEvent$Builder builder_ = new NetworkRequestEvent$Builder();
        {
            ApplicationSource val;
            // Because || short-circuits, the "source" header is consulted only when the record has
            // no non-null "source". The ternary below then re-tests the record to pick the
            // matching origin.
            if ((record != null && record.hasNonNull("source")) || helper.hasHeader("source")) {
                JsonNode node = ((record != null && record.hasNonNull("source")) ? record.get("source") : helper.getHeader("source"));
                UserId sender;
                // The sender may come from the source object or from a "sender" header, whose
                // fields are then resolved with the same record-then-header rule.
                if ((node != null && node.hasNonNull("sender")) || helper.hasHeader("sender")) {
                    JsonNode senderNode = ((node != null && node.hasNonNull("sender")) ? node.get("sender") : helper.getHeader("sender"));
                    UniversalUserId uuid;
                    // Nested fields look up headers by leaf name only. For example,
                    // {"source":{"sender":{}}} with a "uuid" header yields a UserId whose uuid
                    // comes from the header.
                    if ((senderNode != null && senderNode.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                        JsonNode uuidNode = ((senderNode != null && senderNode.hasNonNull("uuid")) ? senderNode.get("uuid") : helper.getHeader("uuid"));
                        // asText gives the decimal text for numeric nodes, so "uuid": 7 becomes
                        // "7".
                        uuid = new UniversalUserId(uuidNode.asText());
                    } else {
                        uuid= null;
                    }
                    YandexUserId yuid;
                    if ((senderNode != null && senderNode.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                        JsonNode yuidNode = ((senderNode != null && senderNode.hasNonNull("yuid")) ? senderNode.get("yuid") : helper.getHeader("yuid"));
                        yuid = new YandexUserId(yuidNode.asText());
                    } else {
                        yuid= null;
                    }
                    PlatformId pid;
                    if ((senderNode != null && senderNode.hasNonNull("pid")) || helper.hasHeader("pid")) {
                        JsonNode pidNode = ((senderNode != null && senderNode.hasNonNull("pid")) ? senderNode.get("pid") : helper.getHeader("pid"));
                        pid = new PlatformId(pidNode.asText());
                    } else {
                        pid= null;
                    }
                    DeviceId did;
                    if ((senderNode != null && senderNode.hasNonNull("did")) || helper.hasHeader("did")) {
                        JsonNode didNode = ((senderNode != null && senderNode.hasNonNull("did")) ? senderNode.get("did") : helper.getHeader("did"));
                        did = new DeviceId(didNode.asText());
                    } else {
                        did= null;
                    }
                    FlashId fuid;
                    if ((senderNode != null && senderNode.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                        JsonNode fuidNode = ((senderNode != null && senderNode.hasNonNull("fuid")) ? senderNode.get("fuid") : helper.getHeader("fuid"));
                        fuid = new FlashId(fuidNode.asText());
                    } else {
                        fuid= null;
                    }
                    PlatformId2 pid2;
                    if ((senderNode != null && senderNode.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                        JsonNode pid2Node = ((senderNode != null && senderNode.hasNonNull("pid2")) ? senderNode.get("pid2") : helper.getHeader("pid2"));
                        pid2 = new PlatformId2(pid2Node.asText());
                    } else {
                        pid2= null;
                    }
                    // The UserId is built even if every one of the six identifiers resolved to
                    // null.
                    sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
                } else {
                    // If the sender appears nowhere, a UserId registered under "sender" is used.
                    // Otherwise expandMacro is given the source node, the parent of the missing
                    // key.
                    if (helper.hasType(UserId.class, "sender"))
                        sender = helper.getType(UserId.class, "sender");
                    else
                        sender = helper.expandMacro(UserId.class, node);
                }
                Application application;
                // Application is resolved in the same record-then-header order as the sender. A
                // header named "application" supplies the whole object when the source node lacks
                // it.
                if ((node != null && node.hasNonNull("application")) || helper.hasHeader("application")) {
                    JsonNode applicationNode = ((node != null && node.hasNonNull("application")) ? node.get("application") : helper.getHeader("application"));
                    java.lang.String name;
                    if ((applicationNode != null && applicationNode.hasNonNull("name")) || helper.hasHeader("name")) {
                        JsonNode nameNode = ((applicationNode != null && applicationNode.hasNonNull("name")) ? applicationNode.get("name") : helper.getHeader("name"));
                        // The name is kept as raw text with no wrapper type; a missing name stays
                        // null rather than falling back to a helper type.
                        name = nameNode.asText();
                    } else {
                        name= null;
                    }
                    Version version;
                    // Because headers are keyed by bare name, a "version" header serves both this
                    // application version and the tags version further down whenever either node
                    // lacks its own.
                    if ((applicationNode != null && applicationNode.hasNonNull("version")) || helper.hasHeader("version")) {
                        JsonNode versionNode = ((applicationNode != null && applicationNode.hasNonNull("version")) ? applicationNode.get("version") : helper.getHeader("version"));
                        int majorVersion;
                        if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                            JsonNode majorVersionNode = ((versionNode != null && versionNode.hasNonNull("majorVersion")) ? versionNode.get("majorVersion") : helper.getHeader("majorVersion"));
                            // Unset version components default to 0: a version node
                            // {"majorVersion":2,"build":5} gives Version(2, 0, 0, 5, versionTag).
                            majorVersion = majorVersionNode.asInt();
                        } else {
                            majorVersion = 0;
                        }
                        int minorVersion;
                        if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                            JsonNode minorVersionNode = ((versionNode != null && versionNode.hasNonNull("minorVersion")) ? versionNode.get("minorVersion") : helper.getHeader("minorVersion"));
                            minorVersion = minorVersionNode.asInt();
                        } else {
                            minorVersion = 0;
                        }
                        int revision;
                        if ((versionNode != null && versionNode.hasNonNull("revision")) || helper.hasHeader("revision")) {
                            JsonNode revisionNode = ((versionNode != null && versionNode.hasNonNull("revision")) ? versionNode.get("revision") : helper.getHeader("revision"));
                            revision = revisionNode.asInt();
                        } else {
                            revision = 0;
                        }
                        int build;
                        if ((versionNode != null && versionNode.hasNonNull("build")) || helper.hasHeader("build")) {
                            JsonNode buildNode = ((versionNode != null && versionNode.hasNonNull("build")) ? versionNode.get("build") : helper.getHeader("build"));
                            build = buildNode.asInt();
                        } else {
                            build = 0;
                        }
                        VersionTag versionTag;
                        if ((versionNode != null && versionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                            JsonNode versionTagNode = ((versionNode != null && versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : helper.getHeader("versionTag"));
                            VersionMeta tagType;
                            if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                                JsonNode tagTypeNode = ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) ? versionTagNode.get("tagType") : helper.getHeader("tagType"));
                                // Locale.ROOT upper-casing makes "beta" look up "BETA" on any JVM
                                // locale. An unmatched name throws IllegalArgumentException out of
                                // the whole parse.
                                tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                            } else {
                                tagType= null;
                            }
                            int tagIndex;
                            if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                                JsonNode tagIndexNode = ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex"));
                                tagIndex = tagIndexNode.asInt();
                            } else {
                                tagIndex = 0;
                            }
                            // A missing tagType is null and a missing tagIndex is 0, so an empty
                            // versionTag object still builds VersionTag(null, 0).
                            versionTag = new VersionTag(tagType, tagIndex);
                        } else {
                            // A missing versionTag falls back to a registered VersionTag, then to
                            // expandMacro over the version node.
                            if (helper.hasType(VersionTag.class, "versionTag"))
                                versionTag = helper.getType(VersionTag.class, "versionTag");
                            else
                                versionTag = helper.expandMacro(VersionTag.class, versionNode);
                        }
                        version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    } else {
                        // With no version in the application node or headers, a registered Version
                        // is used, else expandMacro over the application node.
                        if (helper.hasType(Version.class, "version"))
                            version = helper.getType(Version.class, "version");
                        else
                            version = helper.expandMacro(Version.class, applicationNode);
                    }
                    ApplicationType type;
                    if ((applicationNode != null && applicationNode.hasNonNull("type")) || helper.hasHeader("type")) {
                        JsonNode typeNode = ((applicationNode != null && applicationNode.hasNonNull("type")) ? applicationNode.get("type") : helper.getHeader("type"));
                        // The type text is upper-cased before ApplicationType.valueOf. An unknown
                        // name throws, while an absent type just leaves it null.
                        type = ApplicationType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        type= null;
                    }
                    // name and type have no type or macro fallback, so Application can be built
                    // with both null.
                    application = new Application(name, version, type);
                } else {
                    // A missing application is resolved from a registered Application, else by
                    // expandMacro over the source node.
                    if (helper.hasType(Application.class, "application"))
                        application = helper.getType(Application.class, "application");
                    else
                        application = helper.expandMacro(Application.class, node);
                }
                // sender and application are passed as resolved, including any null returned by
                // the fallbacks.
                val = new ApplicationSource(sender, application);
            } else {
                // With no source in the record or headers, a registered ApplicationSource is
                // tried, then expandMacro over the whole record.
                if (helper.hasType(ApplicationSource.class, "source"))
                    val = helper.getType(ApplicationSource.class, "source");
                else
                    val = helper.expandMacro(ApplicationSource.class, record);
            }
            // A null source leaves the builder's source field untouched.
            if (val != null)
                builder_.source(val);
        }
        {
            TimeContext val;
            if ((record != null && record.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
                JsonNode node = ((record != null && record.hasNonNull("timeContext")) ? record.get("timeContext") : helper.getHeader("timeContext"));
                Timestamp timestamp;
                if ((node != null && node.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                    JsonNode timestampNode = ((node != null && node.hasNonNull("timestamp")) ? node.get("timestamp") : helper.getHeader("timestamp"));
                    // asLong turns "timestamp": 1500 into Timestamp(1500); non-numeric text
                    // becomes 0 under Jackson's rules.
                    timestamp = new Timestamp(timestampNode.asLong());
                } else {
                    timestamp= null;
                }
                TimeZone tz;
                if ((node != null && node.hasNonNull("tz")) || helper.hasHeader("tz")) {
                    JsonNode tzNode = ((node != null && node.hasNonNull("tz")) ? node.get("tz") : helper.getHeader("tz"));
                    tz = new TimeZone(tzNode.asText());
                } else {
                    tz= null;
                }
                // timestamp and tz default to null independently, so an empty timeContext object
                // yields TimeContext(null, null).
                val = new TimeContext(timestamp, tz);
            } else {
                // A missing timeContext is taken from a registered TimeContext, otherwise
                // expandMacro over the record.
                if (helper.hasType(TimeContext.class, "timeContext"))
                    val = helper.getType(TimeContext.class, "timeContext");
                else
                    val = helper.expandMacro(TimeContext.class, record);
            }
            if (val != null)
                builder_.timeContext(val);
        }
        {
            EventTagType val;
            if ((record != null && record.hasNonNull("tags")) || helper.hasHeader("tags")) {
                JsonNode node = ((record != null && record.hasNonNull("tags")) ? record.get("tags") : helper.getHeader("tags"));
                Version version;
                // The tags version follows the same rules as the application version above, except
                // that its macro fallback expands the tags node.
                if ((node != null && node.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode versionNode = ((node != null && node.hasNonNull("version")) ? node.get("version") : helper.getHeader("version"));
                    int majorVersion;
                    if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode majorVersionNode = ((versionNode != null && versionNode.hasNonNull("majorVersion")) ? versionNode.get("majorVersion") : helper.getHeader("majorVersion"));
                        majorVersion = majorVersionNode.asInt();
                    } else {
                        majorVersion = 0;
                    }
                    int minorVersion;
                    if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode minorVersionNode = ((versionNode != null && versionNode.hasNonNull("minorVersion")) ? versionNode.get("minorVersion") : helper.getHeader("minorVersion"));
                        minorVersion = minorVersionNode.asInt();
                    } else {
                        minorVersion = 0;
                    }
                    int revision;
                    if ((versionNode != null && versionNode.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode revisionNode = ((versionNode != null && versionNode.hasNonNull("revision")) ? versionNode.get("revision") : helper.getHeader("revision"));
                        revision = revisionNode.asInt();
                    } else {
                        revision = 0;
                    }
                    int build;
                    if ((versionNode != null && versionNode.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode buildNode = ((versionNode != null && versionNode.hasNonNull("build")) ? versionNode.get("build") : helper.getHeader("build"));
                        build = buildNode.asInt();
                    } else {
                        build = 0;
                    }
                    VersionTag versionTag;
                    if ((versionNode != null && versionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode versionTagNode = ((versionNode != null && versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : helper.getHeader("versionTag"));
                        VersionMeta tagType;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode tagTypeNode = ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) ? versionTagNode.get("tagType") : helper.getHeader("tagType"));
                            // The same locale-independent upper-casing applies to the tags version
                            // tag. An unknown name aborts the parse.
                            tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            tagType= null;
                        }
                        int tagIndex;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode tagIndexNode = ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex"));
                            tagIndex = tagIndexNode.asInt();
                        } else {
                            tagIndex = 0;
                        }
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else {
                        if (helper.hasType(VersionTag.class, "versionTag"))
                            versionTag = helper.getType(VersionTag.class, "versionTag");
                        else
                            versionTag = helper.expandMacro(VersionTag.class, versionNode);
                    }
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    if (helper.hasType(Version.class, "version"))
                        version = helper.getType(Version.class, "version");
                    else
                        version = helper.expandMacro(Version.class, node);
                }
                boolean deprecated;
                if ((node != null && node.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                    JsonNode deprecatedNode = ((node != null && node.hasNonNull("deprecated")) ? node.get("deprecated") : helper.getHeader("deprecated"));
                    // JSON true, the text "true" or a non-zero number make deprecated true; any
                    // other value, or a missing key, leaves it false.
                    deprecated = deprecatedNode.asBoolean();
                } else {
                    deprecated = false;
                }
                EventPriority priority;
                if ((node != null && node.hasNonNull("priority")) || helper.hasHeader("priority")) {
                    JsonNode priorityNode = ((node != null && node.hasNonNull("priority")) ? node.get("priority") : helper.getHeader("priority"));
                    // priorityNode.asInt gives 0 for text that is not a number, so such a value
                    // produces EventPriority(0) rather than null.
                    priority = new EventPriority(priorityNode.asInt());
                } else {
                    priority= null;
                }
                // Only version has a type and macro fallback; deprecated and priority use plain
                // defaults.
                val = new EventTagType(version, deprecated, priority);
            } else {
                // A missing tags object is resolved from a registered EventTagType, else
                // expandMacro over the record.
                if (helper.hasType(EventTagType.class, "tags"))
                    val = helper.getType(EventTagType.class, "tags");
                else
                    val = helper.expandMacro(EventTagType.class, record);
            }
            if (val != null)
                builder_.tags(val);
        }
        {
            long l;
            if ((record != null && record.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
                JsonNode node = ((record != null && record.hasNonNull("sequenceNumber")) ? record.get("sequenceNumber") : helper.getHeader("sequenceNumber"));
                l = node.asLong();
            } else {
                l = 0;
            }
            // A sequence number of 0, whether explicit or defaulted, is never passed on, so the
            // two cases cannot be told apart afterwards.
            if (l != 0)
                builder_.sequenceNumber(l);
        }
        {
            String val;
            if ((record != null && record.hasNonNull("url")) || helper.hasHeader("url")) {
                JsonNode node = ((record != null && record.hasNonNull("url")) ? record.get("url") : helper.getHeader("url"));
                // The url is taken as text without validation; numbers are rendered as their
                // decimal string.
                val = node.asText();
            } else {
                val= null;
            }
            // When the url is absent from both record and headers, it stays unset, with no type or
            // macro fallback.
            if (val != null)
                builder_.url(val);
        }
        // build is reached only when every block above completed without throwing.
        result = builder_.build();
        return result;
    }

}
