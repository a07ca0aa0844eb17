/*
 * Turns one JSON tree into a DrawerItemClickEvent by resolving source, timeContext, tags,
 * sequenceNumber, scope and itemType in that order and passing each resolved value to a fresh
 * builder. Composite values are built from the leaves up: source is made from a sender UserId and
 * an Application, an Application holds a Version, and a Version holds a VersionTag. The same
 * ParsingHelper is used through the whole walk and supplies every fallback: header nodes looked up
 * by bare leaf name, registered values looked up by class and key, and macro expansion given the
 * enclosing node. A value reaches the builder only if it is non-null (non-zero for the sequence
 * number), and build() runs last.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DrawerItemClickEvent$Builder;
import ru.yandex.se.log.DrawerItemType;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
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

/**
 * Has no fields; all state of one parse lives in locals of the static method and in the
 * ParsingHelper passed in.
 */
public class DrawerItemClickEventJsonDeser2 {
    // Each field is taken from the node, else from a header of the same name,
    // else from a registered type or a macro expansion.
    public static BaseEvent parseDrawerItemClickEvent(JsonNode jsonNode, ParsingHelper parsingHelper) {
        // A new builder per call, so nothing carries over between events; setters below are called
        // only for values that resolved.
        DrawerItemClickEvent$Builder builder = new DrawerItemClickEvent$Builder();
        UiSource source = null;
        // The event node wins over a header, and hasNonNull treats a field set to JSON null as
        // absent. jsonNode may itself be null; every lookup guards it, so with a null node each
        // value comes from headers, registered types or macros.
        if ((jsonNode != null && jsonNode.hasNonNull("source")) || parsingHelper.hasHeader("source")) {
            // The same test is repeated to choose the node; when the header wins, its node becomes
            // the parent for every nested lookup, so sender and application are then read from
            // inside the header object.
            JsonNode nestedJsonNode_source = jsonNode != null && jsonNode.hasNonNull("source") ? jsonNode.get("source") : parsingHelper.getHeader("source");
            UserId userId = null;
            // Header fallbacks use only the leaf name, not a path: a header named "sender" fills
            // in for source.sender whatever level it was meant for.
            if ((nestedJsonNode_source != null && nestedJsonNode_source.hasNonNull("sender")) || parsingHelper.hasHeader("sender")) {
                JsonNode nestedJsonNode_sender = nestedJsonNode_source != null && nestedJsonNode_source.hasNonNull("sender") ? nestedJsonNode_source.get("sender") : parsingHelper.getHeader("sender");
                 UniversalUserId universalUserId = null;
                 if ((nestedJsonNode_sender != null && nestedJsonNode_sender.hasNonNull("uuid")) || parsingHelper.hasHeader("uuid")) {
                    JsonNode nestedJsonNode_uuid = nestedJsonNode_sender != null && nestedJsonNode_sender.hasNonNull("uuid") ? nestedJsonNode_sender.get("uuid") : parsingHelper.getHeader("uuid");
                    // asText gives the string form of any scalar, so a numeric uuid of 12 becomes
                    // "12".
                    universalUserId = new UniversalUserId(nestedJsonNode_uuid.asText());
                 }
                 YandexUserId yandexUserId = null;
                 if ((nestedJsonNode_sender != null && nestedJsonNode_sender.hasNonNull("yuid")) || parsingHelper.hasHeader("yuid")) {
                    JsonNode nestedJsonNode_yuid = nestedJsonNode_sender != null && nestedJsonNode_sender.hasNonNull("yuid") ? nestedJsonNode_sender.get("yuid") : parsingHelper.getHeader("yuid");
                    yandexUserId = new YandexUserId(nestedJsonNode_yuid.asText());
                 }
                 PlatformId _public = null;
                 if ((nestedJsonNode_sender != null && nestedJsonNode_sender.hasNonNull("pid")) || parsingHelper.hasHeader("pid")) {
                    JsonNode nestedJsonNode_pid = nestedJsonNode_sender != null && nestedJsonNode_sender.hasNonNull("pid") ? nestedJsonNode_sender.get("pid") : parsingHelper.getHeader("pid");
                    _public = new PlatformId(nestedJsonNode_pid.asText());
                 }
                 DeviceId did = null;
                 if ((nestedJsonNode_sender != null && nestedJsonNode_sender.hasNonNull("did")) || parsingHelper.hasHeader("did")) {
                    JsonNode nestedJsonNode_did = nestedJsonNode_sender != null && nestedJsonNode_sender.hasNonNull("did") ? nestedJsonNode_sender.get("did") : parsingHelper.getHeader("did");
                    did = new DeviceId(nestedJsonNode_did.asText());
                 }
                 FlashId flashId = null;
                 if ((nestedJsonNode_sender != null && nestedJsonNode_sender.hasNonNull("fuid")) || parsingHelper.hasHeader("fuid")) {
                    JsonNode nestedJsonNode_fuid = nestedJsonNode_sender != null && nestedJsonNode_sender.hasNonNull("fuid") ? nestedJsonNode_sender.get("fuid") : parsingHelper.getHeader("fuid");
                    flashId = new FlashId(nestedJsonNode_fuid.asText());
                 }
                 PlatformId2 private_ = null;
                 if ((nestedJsonNode_sender != null && nestedJsonNode_sender.hasNonNull("pid2")) || parsingHelper.hasHeader("pid2")) {
                    JsonNode nestedJsonNode_pid2 = nestedJsonNode_sender != null && nestedJsonNode_sender.hasNonNull("pid2") ? nestedJsonNode_sender.get("pid2") : parsingHelper.getHeader("pid2");
                    private_ = new PlatformId2(nestedJsonNode_pid2.asText());
                 }
                 // Once the sender branch is taken a UserId is always constructed, even when none
                 // of its six parts resolved; a sender of {} with no matching headers gives a
                 // UserId of six nulls.
                 userId = new UserId(universalUserId, yandexUserId, _public, did, flashId, private_);
            }
            else if(parsingHelper.hasType(UserId.class, "sender")) {
                userId = parsingHelper.getType(UserId.class, "sender");
            }
            else {
                // The macro is given the source node, the parent that lacks a sender, not a sender
                // node.
                userId = parsingHelper.expandMacro(UserId.class, nestedJsonNode_source);
            }
            Application application = null;
            if ((nestedJsonNode_source != null && nestedJsonNode_source.hasNonNull("application")) || parsingHelper.hasHeader("application")) {
                JsonNode nestedJsonNode_application = nestedJsonNode_source != null && nestedJsonNode_source.hasNonNull("application") ? nestedJsonNode_source.get("application") : parsingHelper.getHeader("application");
                // Stays null when neither the application node nor a "name" header holds a
                // non-null value.
                String applicationName = null;
                if ((nestedJsonNode_application != null && nestedJsonNode_application.hasNonNull("name")) || parsingHelper.hasHeader("name")) {
                    JsonNode nestedJsonNode_name = nestedJsonNode_application != null && nestedJsonNode_application.hasNonNull("name") ? nestedJsonNode_application.get("name") : parsingHelper.getHeader("name");
                    applicationName = nestedJsonNode_name.asText();
                }
                Version version = null;
                if ((nestedJsonNode_application != null && nestedJsonNode_application.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                    JsonNode nestedJsonNode_version = nestedJsonNode_application != null && nestedJsonNode_application.hasNonNull("version") ? nestedJsonNode_application.get("version") : parsingHelper.getHeader("version");
                    // Version parts default to 0, and asInt also returns 0 for values that are not
                    // numbers, so {"majorVersion":2,"build":"x"} yields parts 2, 0, 0, 0.
                    int majorVersion = 0;
                    if ((nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                        JsonNode nestedJsonNode_majorVersion = nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("majorVersion") ? nestedJsonNode_version.get("majorVersion") : parsingHelper.getHeader("majorVersion");
                        majorVersion = nestedJsonNode_majorVersion.asInt();
                    }
                    int minorVersion = 0;
                    if ((nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                        JsonNode nestedJsonNode_minorVersion = nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("minorVersion") ? nestedJsonNode_version.get("minorVersion") : parsingHelper.getHeader("minorVersion");
                        minorVersion = nestedJsonNode_minorVersion.asInt();
                    }
                    int revision = 0;
                    if ((nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                        JsonNode nestedJsonNode_revision = nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("revision") ? nestedJsonNode_version.get("revision") : parsingHelper.getHeader("revision");
                        revision = nestedJsonNode_revision.asInt();
                    }
                    int build = 0;
                    if ((nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                        JsonNode nestedJsonNode_build = nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("build") ? nestedJsonNode_version.get("build") : parsingHelper.getHeader("build");
                        build = nestedJsonNode_build.asInt();
                    }
                    VersionTag versionTag = null;
                    if ((nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                        JsonNode nestedJsonNode_versionTag = nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("versionTag") ? nestedJsonNode_version.get("versionTag") : parsingHelper.getHeader("versionTag");
                         VersionMeta tagType = null;
                         if ((nestedJsonNode_versionTag != null && nestedJsonNode_versionTag.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
                            JsonNode nestedJsonNode_tagType = nestedJsonNode_versionTag != null && nestedJsonNode_versionTag.hasNonNull("tagType") ? nestedJsonNode_versionTag.get("tagType") : parsingHelper.getHeader("tagType");
                            // The text is upper-cased with Locale.ROOT so the default locale
                            // cannot alter letters before the enum lookup; valueOf throws
                            // IllegalArgumentException for a name that matches no constant, and
                            // that exception leaves this method, so the whole event fails.
                            tagType = VersionMeta.valueOf(nestedJsonNode_tagType.asText().toUpperCase(java.util.Locale.ROOT));
                         }
                         int tagIndex = 0;
                         if ((nestedJsonNode_versionTag != null && nestedJsonNode_versionTag.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                            JsonNode nestedJsonNode_tagIndex = nestedJsonNode_versionTag != null && nestedJsonNode_versionTag.hasNonNull("tagIndex") ? nestedJsonNode_versionTag.get("tagIndex") : parsingHelper.getHeader("tagIndex");
                            tagIndex = nestedJsonNode_tagIndex.asInt();
                         }
                         // tagIndex is 0 both when absent and when given as 0; the two cases
                         // cannot be told apart here.
                         versionTag = new VersionTag(tagType, tagIndex);
                    }
                    else if(parsingHelper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                    }
                    else {
                        // The macro receives the version node that lacks a versionTag.
                        versionTag = parsingHelper.expandMacro(VersionTag.class, nestedJsonNode_version);
                    }
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                }
                else if(parsingHelper.hasType(Version.class, "version")) {
                    version = parsingHelper.getType(Version.class, "version");
                }
                else {
                    // The macro receives the application node that lacks a version.
                    version = parsingHelper.expandMacro(Version.class, nestedJsonNode_application);
                }
                ApplicationType applicationType = null;
                // "type" and "name" are generic leaf names, so any header with that name fills the
                // application's type or name when the node lacks them.
                if ((nestedJsonNode_application != null && nestedJsonNode_application.hasNonNull("type")) || parsingHelper.hasHeader("type")) {
                    JsonNode nestedJsonNode_type = nestedJsonNode_application != null && nestedJsonNode_application.hasNonNull("type") ? nestedJsonNode_application.get("type") : parsingHelper.getHeader("type");
                    applicationType = ApplicationType.valueOf(nestedJsonNode_type.asText().toUpperCase(java.util.Locale.ROOT));
                }
                application = new Application(applicationName, version, applicationType);
            }
            else if(parsingHelper.hasType(Application.class, "application")) {
                application = parsingHelper.getType(Application.class, "application");
            }
            else {
                application = parsingHelper.expandMacro(Application.class, nestedJsonNode_source);
            }
            // userId or application may still be null here if a registered type or macro returned
            // null.
            source = new UiSource(userId, application);
        }
        else if(parsingHelper.hasType(UiSource.class, "source")) {
            source = parsingHelper.getType(UiSource.class, "source");
        }
        else {
            // The macro gets the whole event node, which may be null.
            source = parsingHelper.expandMacro(UiSource.class, jsonNode);
        }

        // Null can only come from the registered-type or macro branches; the first branch always
        // constructs a UiSource.
        if (source != null) {
            builder.source(source);
        }
        TimeContext timeContext = null;
        if ((jsonNode != null && jsonNode.hasNonNull("timeContext")) || parsingHelper.hasHeader("timeContext")) {
            JsonNode nestedJsonNode_timeContext = jsonNode != null && jsonNode.hasNonNull("timeContext") ? jsonNode.get("timeContext") : parsingHelper.getHeader("timeContext");
            Timestamp timestamp = null;
            if ((nestedJsonNode_timeContext != null && nestedJsonNode_timeContext.hasNonNull("timestamp")) || parsingHelper.hasHeader("timestamp")) {
                JsonNode nestedJsonNode_timestamp = nestedJsonNode_timeContext != null && nestedJsonNode_timeContext.hasNonNull("timestamp") ? nestedJsonNode_timeContext.get("timestamp") : parsingHelper.getHeader("timestamp");
                // asLong parses numeric text too, so "timestamp":"1500" gives 1500; text that does
                // not parse gives 0, not null.
                timestamp = new Timestamp(nestedJsonNode_timestamp.asLong());
            }
            TimeZone tz = null;
            if ((nestedJsonNode_timeContext != null && nestedJsonNode_timeContext.hasNonNull("tz")) || parsingHelper.hasHeader("tz")) {
                JsonNode nestedJsonNode_tz = nestedJsonNode_timeContext != null && nestedJsonNode_timeContext.hasNonNull("tz") ? nestedJsonNode_timeContext.get("tz") : parsingHelper.getHeader("tz");
                tz = new TimeZone(nestedJsonNode_tz.asText());
            }
            // Built even when both timestamp and tz are null.
            timeContext = new TimeContext(timestamp, tz);
        }
        else if(parsingHelper.hasType(TimeContext.class, "timeContext")) {
            timeContext = parsingHelper.getType(TimeContext.class, "timeContext");
        }
        else {
            timeContext = parsingHelper.expandMacro(TimeContext.class, jsonNode);
        }

        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType tags = null;
        if ((jsonNode != null && jsonNode.hasNonNull("tags")) || parsingHelper.hasHeader("tags")) {
            JsonNode nestedJsonNode_tags = jsonNode != null && jsonNode.hasNonNull("tags") ? jsonNode.get("tags") : parsingHelper.getHeader("tags");
            // Parsed exactly like the application version, and it shares the "version" header
            // name, so one "version" header can fill both when neither node has its own.
            Version version = null;
            if ((nestedJsonNode_tags != null && nestedJsonNode_tags.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                JsonNode nestedJsonNode_version = nestedJsonNode_tags != null && nestedJsonNode_tags.hasNonNull("version") ? nestedJsonNode_tags.get("version") : parsingHelper.getHeader("version");
                int majorVersion = 0;
                if ((nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                    JsonNode nestedJsonNode_majorVersion = nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("majorVersion") ? nestedJsonNode_version.get("majorVersion") : parsingHelper.getHeader("majorVersion");
                    majorVersion = nestedJsonNode_majorVersion.asInt();
                }
                int minorVersion = 0;
                if ((nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                    JsonNode nestedJsonNode_minorVersion = nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("minorVersion") ? nestedJsonNode_version.get("minorVersion") : parsingHelper.getHeader("minorVersion");
                    minorVersion = nestedJsonNode_minorVersion.asInt();
                }
                int revision = 0;
                if ((nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                    JsonNode nestedJsonNode_revision = nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("revision") ? nestedJsonNode_version.get("revision") : parsingHelper.getHeader("revision");
                    revision = nestedJsonNode_revision.asInt();
                }
                int build = 0;
                if ((nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                    JsonNode nestedJsonNode_build = nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("build") ? nestedJsonNode_version.get("build") : parsingHelper.getHeader("build");
                    build = nestedJsonNode_build.asInt();
                }
                VersionTag versionTag = null;
                if ((nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                    JsonNode nestedJsonNode_versionTag = nestedJsonNode_version != null && nestedJsonNode_version.hasNonNull("versionTag") ? nestedJsonNode_version.get("versionTag") : parsingHelper.getHeader("versionTag");
                     VersionMeta tagType = null;
                     if ((nestedJsonNode_versionTag != null && nestedJsonNode_versionTag.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
                        JsonNode nestedJsonNode_tagType = nestedJsonNode_versionTag != null && nestedJsonNode_versionTag.hasNonNull("tagType") ? nestedJsonNode_versionTag.get("tagType") : parsingHelper.getHeader("tagType");
                        tagType = VersionMeta.valueOf(nestedJsonNode_tagType.asText().toUpperCase(java.util.Locale.ROOT));
                     }
                     int tagIndex = 0;
                     if ((nestedJsonNode_versionTag != null && nestedJsonNode_versionTag.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                        JsonNode nestedJsonNode_tagIndex = nestedJsonNode_versionTag != null && nestedJsonNode_versionTag.hasNonNull("tagIndex") ? nestedJsonNode_versionTag.get("tagIndex") : parsingHelper.getHeader("tagIndex");
                        tagIndex = nestedJsonNode_tagIndex.asInt();
                     }
                     versionTag = new VersionTag(tagType, tagIndex);
                }
                else if(parsingHelper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                }
                else {
                    versionTag = parsingHelper.expandMacro(VersionTag.class, nestedJsonNode_version);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            }
            else if(parsingHelper.hasType(Version.class, "version")) {
                version = parsingHelper.getType(Version.class, "version");
            }
            else {
                version = parsingHelper.expandMacro(Version.class, nestedJsonNode_tags);
            }
            boolean deprecated = false;
            if ((nestedJsonNode_tags != null && nestedJsonNode_tags.hasNonNull("deprecated")) || parsingHelper.hasHeader("deprecated")) {
                JsonNode nestedJsonNode_deprecated = nestedJsonNode_tags != null && nestedJsonNode_tags.hasNonNull("deprecated") ? nestedJsonNode_tags.get("deprecated") : parsingHelper.getHeader("deprecated");
                // asBoolean gives true for JSON true, for the text "true" and for non-zero
                // numbers; anything else, including absence, leaves false.
                deprecated = nestedJsonNode_deprecated.asBoolean();
            }
            EventPriority priority = null;
            if ((nestedJsonNode_tags != null && nestedJsonNode_tags.hasNonNull("priority")) || parsingHelper.hasHeader("priority")) {
                JsonNode nestedJsonNode_priority = nestedJsonNode_tags != null && nestedJsonNode_tags.hasNonNull("priority") ? nestedJsonNode_tags.get("priority") : parsingHelper.getHeader("priority");
                // A non-numeric priority becomes EventPriority(0) rather than null.
                priority = new EventPriority(nestedJsonNode_priority.asInt());
            }
            tags = new EventTagType(version, deprecated, priority);
        }
        else if(parsingHelper.hasType(EventTagType.class, "tags")) {
            tags = parsingHelper.getType(EventTagType.class, "tags");
        }
        else {
            // The macro gets the whole event node, which may be null.
            tags = parsingHelper.expandMacro(EventTagType.class, jsonNode);
        }

        if (tags != null) {
            builder.tags(tags);
        }
        long sequenceNumber = 0;
        // Like scope and itemType, the sequence number has no registered-type or macro fallback;
        // only the node and a header are tried.
        if ((jsonNode != null && jsonNode.hasNonNull("sequenceNumber")) || parsingHelper.hasHeader("sequenceNumber")) {
            JsonNode nestedJsonNode_sequenceNumber = jsonNode != null && jsonNode.hasNonNull("sequenceNumber") ? jsonNode.get("sequenceNumber") : parsingHelper.getHeader("sequenceNumber");
            sequenceNumber = nestedJsonNode_sequenceNumber.asLong();
        }
        // Zero stands for unset: an explicit 0, an absent field and text that does not parse all
        // skip the setter.
        if (sequenceNumber != 0)
            builder.sequenceNumber(sequenceNumber);
        ScopeType scopeType = null;
        // The input key is "scope", not "scopeType", for both the node and the header.
        if ((jsonNode != null && jsonNode.hasNonNull("scope")) || parsingHelper.hasHeader("scope")) {
            JsonNode nestedJsonNode_scopeType = jsonNode != null && jsonNode.hasNonNull("scope") ? jsonNode.get("scope") : parsingHelper.getHeader("scope");
            scopeType = ScopeType.valueOf(nestedJsonNode_scopeType.asText().toUpperCase(java.util.Locale.ROOT));
        }

        if (scopeType != null) {
            builder.scope(scopeType);
        }
        DrawerItemType itemType = null;
        if ((jsonNode != null && jsonNode.hasNonNull("itemType")) || parsingHelper.hasHeader("itemType")) {
            JsonNode nestedJsonNode_itemType = jsonNode != null && jsonNode.hasNonNull("itemType") ? jsonNode.get("itemType") : parsingHelper.getHeader("itemType");
            // Same upper-casing and valueOf rule as other enums; an unknown item type name throws
            // and no event is built.
            itemType = DrawerItemType.valueOf(nestedJsonNode_itemType.asText().toUpperCase(java.util.Locale.ROOT));
        }

        if (itemType != null) {
            builder.itemType(itemType);
        }
        // Runs after every setter; fields never set keep whatever the builder holds by default.
        return builder.build();
    }
}
