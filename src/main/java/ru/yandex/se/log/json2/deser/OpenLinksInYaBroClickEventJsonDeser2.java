/*
 * Builds an open-links-in-browser click event from a JSON entity node by filling an
 * OpenLinksInYaBroClickEvent$Builder with source, timeContext, tags, sequenceNumber and accepted.
 * Every field is resolved the same way: a non-null child of the current JSON node wins, otherwise
 * a header of the same leaf name from the ParsingHelper is used. For composite values that neither
 * supplies, the helper is asked for a registered object of that class and name, and failing that
 * for a macro expansion against the parent node. Scalar leaves that are found nowhere keep a
 * default of null, 0 or false.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.OpenLinksInYaBroClickEvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class OpenLinksInYaBroClickEventJsonDeser2 {
    /**
     * entityNode may be null, and then every value comes from helper headers, registered types or
     * macros. Reading JSON leaves with asInt, asLong, asText and asBoolean does not throw on
     * mismatched types, but the enum lookups do throw on unknown names.
     */
    public static BaseEvent parseOpenLinksInYaBroClickEvent(JsonNode entityNode, ParsingHelper helper) {
        OpenLinksInYaBroClickEvent$Builder builder = new OpenLinksInYaBroClickEvent$Builder();
        UiSource userSource;
        // A source is parsed field by field if the entity has a non-null "source" or the helper
        // has a "source" header. Otherwise the helper's registered UiSource is used, and then a
        // macro.
        if ((entityNode != null && entityNode.hasNonNull("source")) || helper.hasHeader("source")) {
            // The entity's own value takes priority over the header. When the header is used, its
            // node becomes the parent for the nested lookups below.
            JsonNode sourceNode = (entityNode != null && entityNode.hasNonNull("source")) ? entityNode.get("source") : helper.getHeader("source");
            UserId userSender;
            // The null check on sourceNode keeps these lookups working when the parent came from
            // nowhere usable. In that case only headers can supply the child.
            if ((sourceNode != null && sourceNode.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode senderNode = (sourceNode != null && sourceNode.hasNonNull("sender")) ? sourceNode.get("sender") : helper.getHeader("sender");
                UniversalUserId uuid = null;
                // Header fallback goes by the leaf name alone, not by the full path. So a "uuid"
                // header fills this field whenever the sender node lacks a non-null "uuid".
                if ((senderNode != null && senderNode.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode uuidNode = (senderNode != null && senderNode.hasNonNull("uuid")) ? senderNode.get("uuid") : helper.getHeader("uuid");
                    uuid = new UniversalUserId(uuidNode.asText());
                }
                YandexUserId yuid = null;
                if ((senderNode != null && senderNode.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode yuidNode = (senderNode != null && senderNode.hasNonNull("yuid")) ? senderNode.get("yuid") : helper.getHeader("yuid");
                    yuid = new YandexUserId(yuidNode.asText());
                }
                PlatformId pid = null;
                if ((senderNode != null && senderNode.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode pidNode = (senderNode != null && senderNode.hasNonNull("pid")) ? senderNode.get("pid") : helper.getHeader("pid");
                    pid = new PlatformId(pidNode.asText());
                }
                DeviceId did = null;
                if ((senderNode != null && senderNode.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode didNode = (senderNode != null && senderNode.hasNonNull("did")) ? senderNode.get("did") : helper.getHeader("did");
                    did = new DeviceId(didNode.asText());
                }
                FlashId fuid = null;
                if ((senderNode != null && senderNode.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode fuidNode = (senderNode != null && senderNode.hasNonNull("fuid")) ? senderNode.get("fuid") : helper.getHeader("fuid");
                    fuid = new FlashId(fuidNode.asText());
                }
                PlatformId2 pid2 = null;
                if ((senderNode != null && senderNode.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode pid2Node = (senderNode != null && senderNode.hasNonNull("pid2")) ? senderNode.get("pid2") : helper.getHeader("pid2");
                    pid2 = new PlatformId2(pid2Node.asText());
                }
                // Absent identifier parts are passed as null. A sender object with only "uuid"
                // still produces a UserId, with the other five arguments null.
                userSender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else if (helper.hasType(UserId.class, "sender")) {
                userSender = helper.getType(UserId.class, "sender");
            } else {
                // The last resort expands a macro for UserId against the source node, not the
                // sender node. The sender node does not exist on this path.
                userSender = helper.expandMacro(UserId.class, sourceNode);
            }
            Application application;
            // Application follows the same three-tier rule as sender: parse the fields, then a
            // registered Application, then a macro on sourceNode.
            if ((sourceNode != null && sourceNode.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode application_Node = (sourceNode != null && sourceNode.hasNonNull("application")) ? sourceNode.get("application") : helper.getHeader("application");
                String name = null;
                if ((application_Node != null && application_Node.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode nameNode = (application_Node != null && application_Node.hasNonNull("name")) ? application_Node.get("name") : helper.getHeader("name");
                    name = nameNode.asText();
                }
                Version version;
                if ((application_Node != null && application_Node.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode versionNode = (application_Node != null && application_Node.hasNonNull("version")) ? application_Node.get("version") : helper.getHeader("version");
                    // Each version component starts at 0 and stays 0 when neither the node nor a
                    // header supplies it. For example, {"majorVersion":3} with no matching headers
                    // yields components 3, 0, 0, 0.
                    int majorVersion = 0;
                    if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode majorVersionNode = (versionNode != null && versionNode.hasNonNull("majorVersion")) ? versionNode.get("majorVersion") : helper.getHeader("majorVersion");
                        // asInt converts numeric text as well as numbers. A value it cannot
                        // convert gives 0, the same as an absent field.
                        majorVersion = majorVersionNode.asInt();
                    }
                    int minorVersion = 0;
                    if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode minorVersionNode = (versionNode != null && versionNode.hasNonNull("minorVersion")) ? versionNode.get("minorVersion") : helper.getHeader("minorVersion");
                        minorVersion = minorVersionNode.asInt();
                    }
                    int revision = 0;
                    if ((versionNode != null && versionNode.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode revisionNode = (versionNode != null && versionNode.hasNonNull("revision")) ? versionNode.get("revision") : helper.getHeader("revision");
                        revision = revisionNode.asInt();
                    }
                    int build = 0;
                    if ((versionNode != null && versionNode.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode buildNode = (versionNode != null && versionNode.hasNonNull("build")) ? versionNode.get("build") : helper.getHeader("build");
                        build = buildNode.asInt();
                    }
                    VersionTag versionTag;
                    // versionTag is parsed from its own node when one is present. Otherwise it
                    // comes from a registered VersionTag or a macro on versionNode.
                    if ((versionNode != null && versionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode versionTag_Node = (versionNode != null && versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : helper.getHeader("versionTag");
                        VersionMeta tagType = null;
                        if ((versionTag_Node != null && versionTag_Node.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode tagTypeNode = (versionTag_Node != null && versionTag_Node.hasNonNull("tagType")) ? versionTag_Node.get("tagType") : helper.getHeader("tagType");
                            // The text is upper-cased with Locale.ROOT so the result does not
                            // depend on the default locale. For example, "beta" is looked up as
                            // the constant name BETA, and a name with no matching constant makes
                            // valueOf throw IllegalArgumentException.
                            tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        int tagIndex = 0;
                        if ((versionTag_Node != null && versionTag_Node.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode tagIndexNode = (versionTag_Node != null && versionTag_Node.hasNonNull("tagIndex")) ? versionTag_Node.get("tagIndex") : helper.getHeader("tagIndex");
                            tagIndex = tagIndexNode.asInt();
                        }
                        // tagType stays null and tagIndex stays 0 for whichever of them is
                        // missing.
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        versionTag = helper.expandMacro(VersionTag.class, versionNode);
                    }
                    // The parsed Version is built only on this path. A registered Version or a
                    // macro result below replaces it entirely and is not merged with any partially
                    // present JSON.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else if (helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    // The macro receives the application node as its context, because the version
                    // node does not exist on this path.
                    version = helper.expandMacro(Version.class, application_Node);
                }
                ApplicationType applicationType = null;
                if ((application_Node != null && application_Node.hasNonNull("type")) || helper.hasHeader("type")) {
                    JsonNode type = (application_Node != null && application_Node.hasNonNull("type")) ? application_Node.get("type") : helper.getHeader("type");
                    // This is read from the "type" key, or a "type" header, and converted to an
                    // enum the same way as tagType. An unknown name throws, and an absent one
                    // leaves null.
                    applicationType = ApplicationType.valueOf(type.asText().toUpperCase(java.util.Locale.ROOT));
                }
                application = new Application(name, version, applicationType);
            } else if (helper.hasType(Application.class, "application")) {
                application = helper.getType(Application.class, "application");
            } else {
                application = helper.expandMacro(Application.class, sourceNode);
            }
            // The sender and application may each be null if a registered value or a macro
            // returned null. UiSource receives them as they are.
            userSource = new UiSource(userSender, application);
        } else if (helper.hasType(UiSource.class, "source")) {
            userSource = helper.getType(UiSource.class, "source");
        } else {
            userSource = helper.expandMacro(UiSource.class, entityNode);
        }
        // The builder is only called with a non-null source, so a null result leaves the builder's
        // own default in place.
        if (userSource != null) {
            builder.source(userSource);
        }
        TimeContext eventTimeContext;
        // Time context uses the same three-tier resolution, starting from the entity node.
        if ((entityNode != null && entityNode.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode timeContextNode = (entityNode != null && entityNode.hasNonNull("timeContext")) ? entityNode.get("timeContext") : helper.getHeader("timeContext");
            Timestamp timestamp = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode timestampNode = (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) ? timeContextNode.get("timestamp") : helper.getHeader("timestamp");
                // asLong keeps the full 64-bit value. Text that cannot be converted yields 0,
                // which is still wrapped in a Timestamp because the key was present.
                timestamp = new Timestamp(timestampNode.asLong());
            }
            TimeZone tz = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode tzNode = (timeContextNode != null && timeContextNode.hasNonNull("tz")) ? timeContextNode.get("tz") : helper.getHeader("tz");
                tz = new TimeZone(tzNode.asText());
            }
            // A TimeContext is built even when both parts are null, as long as a timeContext node
            // or header existed.
            eventTimeContext = new TimeContext(timestamp, tz);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            eventTimeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            eventTimeContext = helper.expandMacro(TimeContext.class, entityNode);
        }
        // As with source, a null time context is not passed to the builder.
        if (eventTimeContext != null) {
            builder.timeContext(eventTimeContext);
        }
        EventTagType tags;
        if ((entityNode != null && entityNode.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode tagsNode = (entityNode != null && entityNode.hasNonNull("tags")) ? entityNode.get("tags") : helper.getHeader("tags");
            Version tagsVersion;
            // Headers are flat, so a "version" header serves both the application version above
            // and this tags version whenever the JSON lacks one.
            if ((tagsNode != null && tagsNode.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode versionNode = (tagsNode != null && tagsNode.hasNonNull("version")) ? tagsNode.get("version") : helper.getHeader("version");
                int majorVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode majorVersionNode = (versionNode != null && versionNode.hasNonNull("majorVersion")) ? versionNode.get("majorVersion") : helper.getHeader("majorVersion");
                    majorVersion = majorVersionNode.asInt();
                }
                int minorVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode minorVersionNode = (versionNode != null && versionNode.hasNonNull("minorVersion")) ? versionNode.get("minorVersion") : helper.getHeader("minorVersion");
                    minorVersion = minorVersionNode.asInt();
                }
                // Same parsing as the application version, with the components kept in separate
                // local variables for the tags branch.
                int revNo = 0;
                if ((versionNode != null && versionNode.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode revisionNode = (versionNode != null && versionNode.hasNonNull("revision")) ? versionNode.get("revision") : helper.getHeader("revision");
                    revNo = revisionNode.asInt();
                }
                int buildNo = 0;
                if ((versionNode != null && versionNode.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode buildNode = (versionNode != null && versionNode.hasNonNull("build")) ? versionNode.get("build") : helper.getHeader("build");
                    buildNo = buildNode.asInt();
                }
                VersionTag versionTag;
                if ((versionNode != null && versionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode versionTag_Node = (versionNode != null && versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : helper.getHeader("versionTag");
                    VersionMeta tagType = null;
                    if ((versionTag_Node != null && versionTag_Node.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode tagTypeNode = (versionTag_Node != null && versionTag_Node.hasNonNull("tagType")) ? versionTag_Node.get("tagType") : helper.getHeader("tagType");
                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex = 0;
                    if ((versionTag_Node != null && versionTag_Node.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode tagIndexNode = (versionTag_Node != null && versionTag_Node.hasNonNull("tagIndex")) ? versionTag_Node.get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex = tagIndexNode.asInt();
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    // The macro context here is this tags version node, which only exists on the
                    // path where the version node was found.
                    versionTag = helper.expandMacro(VersionTag.class, versionNode);
                }
                tagsVersion = new Version(majorVersion, minorVersion, revNo, buildNo, versionTag);
            } else if (helper.hasType(Version.class, "version")) {
                tagsVersion = helper.getType(Version.class, "version");
            } else {
                // When tags carry no version, a registered Version or a macro evaluated against
                // the tags node supplies it.
                tagsVersion = helper.expandMacro(Version.class, tagsNode);
            }
            boolean deprecated = false;
            // asBoolean gives false unless the value reads as true. So an absent key and an
            // explicit false both end as false.
            if ((tagsNode != null && tagsNode.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode deprecatedNode = (tagsNode != null && tagsNode.hasNonNull("deprecated")) ? tagsNode.get("deprecated") : helper.getHeader("deprecated");
                deprecated = deprecatedNode.asBoolean();
            }
            EventPriority priority = null;
            if ((tagsNode != null && tagsNode.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode priorityNode = (tagsNode != null && tagsNode.hasNonNull("priority")) ? tagsNode.get("priority") : helper.getHeader("priority");
                // An absent priority leaves null, while a present one is wrapped even when it
                // converts to 0.
                priority = new EventPriority(priorityNode.asInt());
            }
            tags = new EventTagType(tagsVersion, deprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            tags = helper.getType(EventTagType.class, "tags");
        } else {
            // The macro for tags runs against the entity node, which may be null.
            tags = helper.expandMacro(EventTagType.class, entityNode);
        }
        // Only a non-null tags value is passed to the builder.
        if (tags != null) {
            builder.tags(tags);
        }
        long sequenceNumber = 0;
        // sequenceNumber is a plain leaf with no type or macro fallback. Only the entity node or a
        // header can set it.
        if ((entityNode != null && entityNode.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberNode = (entityNode != null && entityNode.hasNonNull("sequenceNumber")) ? entityNode.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            sequenceNumber = sequenceNumberNode.asLong();
        }
        // Zero doubles as "not set", so an explicit sequenceNumber of 0 is never passed to the
        // builder.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        boolean accepted = false;
        // accepted also has no type or macro fallback and defaults to false.
        if ((entityNode != null && entityNode.hasNonNull("accepted")) || helper.hasHeader("accepted")) {
            JsonNode acceptedNode = (entityNode != null && entityNode.hasNonNull("accepted")) ? entityNode.get("accepted") : helper.getHeader("accepted");
            accepted = acceptedNode.asBoolean();
        }
        // Only a true value reaches the builder, so false and absence behave the same.
        if (accepted) {
            builder.accepted(accepted);
        }
        // The builder produces the event from whatever setters were called. Fields skipped above
        // keep the builder's defaults.
        return builder.build();
    }
}
