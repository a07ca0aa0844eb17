/*
 * Builds an application-removed event from a JSON tree by resolving five top-level parts in a
 * fixed order: source, timeContext, tags, sequenceNumber and info. Each value is looked up first
 * as a non-null child of the current JSON object, and otherwise as a helper header under the same
 * leaf name. That means one header, such as "version", can feed every nested place that uses that
 * name. A composite part found this way is read field by field; one missing at both places comes
 * from a type registered with the helper under its field name, or else from the helper's
 * expandMacro applied to the enclosing node. The resolved parts go to a builder, which skips null
 * parts and a zero sequence number.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationRemovedEvent$Builder;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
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
 * Holds no fields, so the static parser keeps no state between calls apart from whatever the
 * helper itself holds.
 */
public class ApplicationRemovedEventJsonDeser2 {
    
    // Every field is read from its JSON node, falling back to a header of the same name;
    // missing composite fields are taken from registered types or expanded macros.
    public static BaseEvent parseApplicationRemovedEvent(JsonNode node, ParsingHelper helper) {
        // Stays null only when the fallback from the helper returns null, and then the builder is
        // never given a source.
        SysSource sysSource0 = null;
        JsonNode applicationRemovedEvent$source = null;
        // A child that is present but JSON null fails hasNonNull, so it counts as absent and the
        // "source" header is consulted instead. A null node skips straight to the header check.
        if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
            applicationRemovedEvent$source = (node != null && node.hasNonNull("source")) ? node.get("source") : helper.getHeader("source");
        }
        
        // Whichever node was found, from the event or from a header, is treated as an object and
        // its "sender" child is read from it.
        if (applicationRemovedEvent$source != null) {
            UserId userId;
            JsonNode sysSource$sender = null;
            // Header keys are flat leaf names, not paths, so a "sender" header is used even though
            // this lookup is nested inside source.
            if ((applicationRemovedEvent$source != null && applicationRemovedEvent$source.hasNonNull("sender")) || helper.hasHeader("sender")) {
                sysSource$sender = (applicationRemovedEvent$source != null && applicationRemovedEvent$source.hasNonNull("sender")) ? applicationRemovedEvent$source.get("sender") : helper.getHeader("sender");
            }
            
            if (sysSource$sender != null) {
                UniversalUserId universalUserId;
                // Each of the six identifier lookups below uses the same pattern: the sender child
                // wins, then a header of the same name, and when both are missing the wrapper
                // stays null rather than holding empty text.
                JsonNode userId$uuid = null;
                if ((sysSource$sender != null && sysSource$sender.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    userId$uuid = (sysSource$sender != null && sysSource$sender.hasNonNull("uuid")) ? sysSource$sender.get("uuid") : helper.getHeader("uuid");
                }
                
                if (userId$uuid != null) {
                    // asText turns a numeric node into its digits, so a uuid given as the number
                    // 42 becomes the text "42".
                    universalUserId = new UniversalUserId(userId$uuid.asText());
                }
                else {
                    universalUserId = null;
                }
                YandexUserId yandexUserId;
                JsonNode userId$yuid = null;
                if ((sysSource$sender != null && sysSource$sender.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    userId$yuid = (sysSource$sender != null && sysSource$sender.hasNonNull("yuid")) ? sysSource$sender.get("yuid") : helper.getHeader("yuid");
                }
                
                if (userId$yuid != null) {
                    yandexUserId = new YandexUserId(userId$yuid.asText());
                }
                else {
                    yandexUserId = null;
                }
                PlatformId platformId;
                JsonNode userId$pid = null;
                if ((sysSource$sender != null && sysSource$sender.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    userId$pid = (sysSource$sender != null && sysSource$sender.hasNonNull("pid")) ? sysSource$sender.get("pid") : helper.getHeader("pid");
                }
                
                if (userId$pid != null) {
                    platformId = new PlatformId(userId$pid.asText());
                }
                else {
                    platformId = null;
                }
                DeviceId deviceId;
                JsonNode userId$did = null;
                if ((sysSource$sender != null && sysSource$sender.hasNonNull("did")) || helper.hasHeader("did")) {
                    userId$did = (sysSource$sender != null && sysSource$sender.hasNonNull("did")) ? sysSource$sender.get("did") : helper.getHeader("did");
                }
                
                if (userId$did != null) {
                    deviceId = new DeviceId(userId$did.asText());
                }
                else {
                    deviceId = null;
                }
                FlashId flashId;
                JsonNode userId$fuid = null;
                if ((sysSource$sender != null && sysSource$sender.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    userId$fuid = (sysSource$sender != null && sysSource$sender.hasNonNull("fuid")) ? sysSource$sender.get("fuid") : helper.getHeader("fuid");
                }
                
                if (userId$fuid != null) {
                    flashId = new FlashId(userId$fuid.asText());
                }
                else {
                    flashId = null;
                }
                PlatformId2 platformId2;
                JsonNode userId$pid2 = null;
                if ((sysSource$sender != null && sysSource$sender.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    userId$pid2 = (sysSource$sender != null && sysSource$sender.hasNonNull("pid2")) ? sysSource$sender.get("pid2") : helper.getHeader("pid2");
                }
                
                if (userId$pid2 != null) {
                    platformId2 = new PlatformId2(userId$pid2.asText());
                }
                else {
                    platformId2 = null;
                }
                // Built even when all six identifiers are null, so a present but empty sender
                // object still yields a non-null UserId.
                userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
            }
            else {
                // Reached only when neither the source object nor the headers carry "sender". A
                // type registered under "sender" takes priority over macro expansion.
                if (helper.hasType(UserId.class, "sender")) {
                    userId = helper.<UserId>getType(UserId.class, "sender");
                }
                else {
                    // The macro gets the source node, which is the parent of the missing sender,
                    // not the whole event node.
                    userId = helper.<UserId>expandMacro(UserId.class, applicationRemovedEvent$source);
                }
            }
            // SysSource wraps only the sender; no other child of the source object is read.
            sysSource0 = new SysSource(userId);
        }
        else {
            // With no source in the node or the headers, a registered SysSource is used before
            // falling back to the macro.
            if (helper.hasType(SysSource.class, "source")) {
                sysSource0 = helper.<SysSource>getType(SysSource.class, "source");
            }
            else {
                // Here the macro receives the event node itself, which can be null when the caller
                // passed none.
                sysSource0 = helper.<SysSource>expandMacro(SysSource.class, node);
            }
        }
        TimeContext timeContext0 = null;
        JsonNode applicationRemovedEvent$timeContext = null;
        if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            applicationRemovedEvent$timeContext = (node != null && node.hasNonNull("timeContext")) ? node.get("timeContext") : helper.getHeader("timeContext");
        }
        
        // The time context follows the same shape as source: read its children if found, otherwise
        // use a registered type or a macro.
        if (applicationRemovedEvent$timeContext != null) {
            Timestamp timestamp;
            JsonNode timeContext$timestamp = null;
            if ((applicationRemovedEvent$timeContext != null && applicationRemovedEvent$timeContext.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                timeContext$timestamp = (applicationRemovedEvent$timeContext != null && applicationRemovedEvent$timeContext.hasNonNull("timestamp")) ? applicationRemovedEvent$timeContext.get("timestamp") : helper.getHeader("timestamp");
            }
            
            if (timeContext$timestamp != null) {
                // asLong converts numeric text as well as numbers. For example, a timestamp of
                // "1500" or 1500 both give Timestamp(1500), and a value that cannot be converted
                // gives 0.
                timestamp = new Timestamp(timeContext$timestamp.asLong());
            }
            else {
                timestamp = null;
            }
            TimeZone timeZone;
            JsonNode timeContext$tz = null;
            if ((applicationRemovedEvent$timeContext != null && applicationRemovedEvent$timeContext.hasNonNull("tz")) || helper.hasHeader("tz")) {
                timeContext$tz = (applicationRemovedEvent$timeContext != null && applicationRemovedEvent$timeContext.hasNonNull("tz")) ? applicationRemovedEvent$timeContext.get("tz") : helper.getHeader("tz");
            }
            
            if (timeContext$tz != null) {
                // The zone is kept as raw text; no validation of the zone name happens here.
                timeZone = new TimeZone(timeContext$tz.asText());
            }
            else {
                timeZone = null;
            }
            // Either component may be null, so a timeContext object with no known children still
            // produces a TimeContext.
            timeContext0 = new TimeContext(timestamp, timeZone);
        }
        else {
            if (helper.hasType(TimeContext.class, "timeContext")) {
                timeContext0 = helper.<TimeContext>getType(TimeContext.class, "timeContext");
            }
            else {
                // Reached only when the event node and the headers both lack "timeContext".
                timeContext0 = helper.<TimeContext>expandMacro(TimeContext.class, node);
            }
        }
        EventTagType eventTagType0 = null;
        JsonNode applicationRemovedEvent$tags = null;
        if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            applicationRemovedEvent$tags = (node != null && node.hasNonNull("tags")) ? node.get("tags") : helper.getHeader("tags");
        }
        
        // The tags object is where the nested version, the deprecated flag and the priority are
        // read.
        if (applicationRemovedEvent$tags != null) {
            Version version;
            JsonNode eventTagType$version = null;
            if ((applicationRemovedEvent$tags != null && applicationRemovedEvent$tags.hasNonNull("version")) || helper.hasHeader("version")) {
                eventTagType$version = (applicationRemovedEvent$tags != null && applicationRemovedEvent$tags.hasNonNull("version")) ? applicationRemovedEvent$tags.get("version") : helper.getHeader("version");
            }
            
            // Each numeric part below defaults to 0 when absent from both the version object and
            // the headers. For example, {"majorVersion":2,"minorVersion":5} gives major 2, minor
            // 5, revision 0 and build 0.
            if (eventTagType$version != null) {
                int version$majorVersion = 0;
                if ((eventTagType$version != null && eventTagType$version.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    // asInt on a node that cannot be converted, such as an object, yields 0, the
                    // same as an absent field.
                    version$majorVersion = ((eventTagType$version != null && eventTagType$version.hasNonNull("majorVersion")) ? eventTagType$version.get("majorVersion") : helper.getHeader("majorVersion")).asInt();
                }
                
                int version$minorVersion = 0;
                if ((eventTagType$version != null && eventTagType$version.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    version$minorVersion = ((eventTagType$version != null && eventTagType$version.hasNonNull("minorVersion")) ? eventTagType$version.get("minorVersion") : helper.getHeader("minorVersion")).asInt();
                }
                
                int version$revision = 0;
                if ((eventTagType$version != null && eventTagType$version.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    version$revision = ((eventTagType$version != null && eventTagType$version.hasNonNull("revision")) ? eventTagType$version.get("revision") : helper.getHeader("revision")).asInt();
                }
                
                int version$build = 0;
                if ((eventTagType$version != null && eventTagType$version.hasNonNull("build")) || helper.hasHeader("build")) {
                    version$build = ((eventTagType$version != null && eventTagType$version.hasNonNull("build")) ? eventTagType$version.get("build") : helper.getHeader("build")).asInt();
                }
                
                // Unlike the int parts, a missing version tag is not left null but resolved
                // through a registered type or a macro.
                VersionTag versionTag;
                JsonNode version$versionTag = null;
                if ((eventTagType$version != null && eventTagType$version.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    version$versionTag = (eventTagType$version != null && eventTagType$version.hasNonNull("versionTag")) ? eventTagType$version.get("versionTag") : helper.getHeader("versionTag");
                }
                
                // A version tag given as a header is also read as an object, so a "versionTag"
                // header needs tagType and tagIndex children, or matching headers, to supply them.
                if (version$versionTag != null) {
                    VersionMeta versionTag$tagType;
                    JsonNode version$tagType = null;
                    if ((version$versionTag != null && version$versionTag.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        version$tagType = (version$versionTag != null && version$versionTag.hasNonNull("tagType")) ? version$versionTag.get("tagType") : helper.getHeader("tagType");
                    }
                    
                    if (version$tagType != null) {
                        // The text is upper-cased with the root locale and then must match a
                        // constant name exactly. For example "beta" becomes "BETA". Any text with
                        // no matching constant makes valueOf throw IllegalArgumentException, which
                        // aborts the whole event.
                        versionTag$tagType = VersionMeta.valueOf(version$tagType.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    else {
                        versionTag$tagType = null;
                    }
                    // Defaults to 0 when neither the tag object nor a "tagIndex" header supplies
                    // it.
                    int versionTag$tagIndex = 0;
                    if ((version$versionTag != null && version$versionTag.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        versionTag$tagIndex = ((version$versionTag != null && version$versionTag.hasNonNull("tagIndex")) ? version$versionTag.get("tagIndex") : helper.getHeader("tagIndex")).asInt();
                    }
                    
                    // The tag type may be null here while the index is 0, so an empty versionTag
                    // object still builds a VersionTag.
                    versionTag = new VersionTag(versionTag$tagType, versionTag$tagIndex);
                }
                else {
                    // Registered types are keyed by leaf field name, so the same "versionTag"
                    // registration also serves the version nested under info.
                    if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.<VersionTag>getType(VersionTag.class, "versionTag");
                    }
                    else {
                        // The macro receives the version node, the parent of the missing tag.
                        versionTag = helper.<VersionTag>expandMacro(VersionTag.class, eventTagType$version);
                    }
                }
                // Continuing the example, the result is Version(2, 5, 0, 0, tag), where the tag
                // comes from the steps above.
                version = new Version(version$majorVersion, version$minorVersion, version$revision, version$build, versionTag);
            }
            else {
                // A registered "version" type is shared with the info branch below, since both
                // look it up by the same key.
                if (helper.hasType(Version.class, "version")) {
                    version = helper.<Version>getType(Version.class, "version");
                }
                else {
                    // The macro gets the tags node as its context.
                    version = helper.<Version>expandMacro(Version.class, applicationRemovedEvent$tags);
                }
            }
            // Defaults to false. asBoolean treats the text "true" and non-zero numbers as true,
            // and other text as false.
            boolean eventTagType$deprecated = false;
            if ((applicationRemovedEvent$tags != null && applicationRemovedEvent$tags.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                eventTagType$deprecated = ((applicationRemovedEvent$tags != null && applicationRemovedEvent$tags.hasNonNull("deprecated")) ? applicationRemovedEvent$tags.get("deprecated") : helper.getHeader("deprecated")).asBoolean();
            }
            
            EventPriority priority;
            JsonNode eventTagType$priority = null;
            if ((applicationRemovedEvent$tags != null && applicationRemovedEvent$tags.hasNonNull("priority")) || helper.hasHeader("priority")) {
                eventTagType$priority = (applicationRemovedEvent$tags != null && applicationRemovedEvent$tags.hasNonNull("priority")) ? applicationRemovedEvent$tags.get("priority") : helper.getHeader("priority");
            }
            
            // Priority is optional: absent means null, not a default level.
            if (eventTagType$priority != null) {
                // Converted through asInt, so a priority of "3" as text and 3 as a number both
                // give EventPriority(3).
                priority = new EventPriority(eventTagType$priority.asInt());
            }
            else {
                priority = null;
            }
            // The deprecated flag is a primitive, so an absent flag and an explicit false cannot
            // be told apart after this point.
            eventTagType0 = new EventTagType(version, eventTagType$deprecated, priority);
        }
        else {
            if (helper.hasType(EventTagType.class, "tags")) {
                eventTagType0 = helper.<EventTagType>getType(EventTagType.class, "tags");
            }
            else {
                eventTagType0 = helper.<EventTagType>expandMacro(EventTagType.class, node);
            }
        }
        // The default 0 also marks the value as absent for the builder check further down.
        long sequenceNumber0 = 0L;
        if ((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            // A non-numeric value converts to 0 and is then treated the same as a missing sequence
            // number.
            sequenceNumber0 = ((node != null && node.hasNonNull("sequenceNumber")) ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber")).asLong();
        }
        
        Application application0 = null;
        JsonNode applicationRemovedEvent$info = null;
        if ((node != null && node.hasNonNull("info")) || helper.hasHeader("info")) {
            applicationRemovedEvent$info = (node != null && node.hasNonNull("info")) ? node.get("info") : helper.getHeader("info");
        }
        
        // The info object is parsed into an application name, a version and a type.
        if (applicationRemovedEvent$info != null) {
            String name;
            JsonNode application$name = null;
            if ((applicationRemovedEvent$info != null && applicationRemovedEvent$info.hasNonNull("name")) || helper.hasHeader("name")) {
                application$name = (applicationRemovedEvent$info != null && applicationRemovedEvent$info.hasNonNull("name")) ? applicationRemovedEvent$info.get("name") : helper.getHeader("name");
            }
            
            // Only null when both the child and the "name" header are absent; present values of
            // any JSON kind are turned into text.
            if (application$name != null) {
                name = application$name.asText();
            }
            else {
                name = null;
            }
            Version version;
            // A "version" header found here is the same one the tags branch may have used, so both
            // versions can end up holding the same header values.
            JsonNode application$version = null;
            if ((applicationRemovedEvent$info != null && applicationRemovedEvent$info.hasNonNull("version")) || helper.hasHeader("version")) {
                application$version = (applicationRemovedEvent$info != null && applicationRemovedEvent$info.hasNonNull("version")) ? applicationRemovedEvent$info.get("version") : helper.getHeader("version");
            }
            
            // Mirrors the tags version parsing step for step, with the same defaults: ints default
            // to 0, and the tag type is upper-cased before valueOf.
            if (application$version != null) {
                int version$majorVersion = 0;
                if ((application$version != null && application$version.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    version$majorVersion = ((application$version != null && application$version.hasNonNull("majorVersion")) ? application$version.get("majorVersion") : helper.getHeader("majorVersion")).asInt();
                }
                
                int version$minorVersion = 0;
                if ((application$version != null && application$version.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    version$minorVersion = ((application$version != null && application$version.hasNonNull("minorVersion")) ? application$version.get("minorVersion") : helper.getHeader("minorVersion")).asInt();
                }
                
                int version$revision = 0;
                if ((application$version != null && application$version.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    version$revision = ((application$version != null && application$version.hasNonNull("revision")) ? application$version.get("revision") : helper.getHeader("revision")).asInt();
                }
                
                int version$build = 0;
                if ((application$version != null && application$version.hasNonNull("build")) || helper.hasHeader("build")) {
                    version$build = ((application$version != null && application$version.hasNonNull("build")) ? application$version.get("build") : helper.getHeader("build")).asInt();
                }
                
                VersionTag versionTag;
                JsonNode version$versionTag = null;
                if ((application$version != null && application$version.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    version$versionTag = (application$version != null && application$version.hasNonNull("versionTag")) ? application$version.get("versionTag") : helper.getHeader("versionTag");
                }
                
                // When present, the nested tag is read the same way as in the tags branch, so an
                // unknown tagType throws here as well.
                if (version$versionTag != null) {
                    VersionMeta versionTag$tagType;
                    JsonNode version$tagType = null;
                    if ((version$versionTag != null && version$versionTag.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        version$tagType = (version$versionTag != null && version$versionTag.hasNonNull("tagType")) ? version$versionTag.get("tagType") : helper.getHeader("tagType");
                    }
                    
                    if (version$tagType != null) {
                        versionTag$tagType = VersionMeta.valueOf(version$tagType.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    else {
                        versionTag$tagType = null;
                    }
                    int versionTag$tagIndex = 0;
                    if ((version$versionTag != null && version$versionTag.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        versionTag$tagIndex = ((version$versionTag != null && version$versionTag.hasNonNull("tagIndex")) ? version$versionTag.get("tagIndex") : helper.getHeader("tagIndex")).asInt();
                    }
                    
                    versionTag = new VersionTag(versionTag$tagType, versionTag$tagIndex);
                }
                else {
                    if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.<VersionTag>getType(VersionTag.class, "versionTag");
                    }
                    else {
                        // The macro context is the info version node, not the tags version node
                        // used earlier.
                        versionTag = helper.<VersionTag>expandMacro(VersionTag.class, application$version);
                    }
                }
                version = new Version(version$majorVersion, version$minorVersion, version$revision, version$build, versionTag);
            }
            else {
                if (helper.hasType(Version.class, "version")) {
                    version = helper.<Version>getType(Version.class, "version");
                }
                else {
                    // The macro gets the info node when the version is missing from both info and
                    // the headers.
                    version = helper.<Version>expandMacro(Version.class, applicationRemovedEvent$info);
                }
            }
            ApplicationType type;
            JsonNode application$type = null;
            if ((applicationRemovedEvent$info != null && applicationRemovedEvent$info.hasNonNull("type")) || helper.hasHeader("type")) {
                application$type = (applicationRemovedEvent$info != null && applicationRemovedEvent$info.hasNonNull("type")) ? applicationRemovedEvent$info.get("type") : helper.getHeader("type");
            }
            
            if (application$type != null) {
                // As with the tag type, unknown text throws here rather than yielding null. The
                // upper-casing uses the root locale.
                type = ApplicationType.valueOf(application$type.asText().toUpperCase(java.util.Locale.ROOT));
            }
            else {
                type = null;
            }
            // Name, version and type can each be null, so Application tolerates an info object
            // with no recognised children.
            application0 = new Application(name, version, type);
        }
        else {
            if (helper.hasType(Application.class, "info")) {
                application0 = helper.<Application>getType(Application.class, "info");
            }
            else {
                // Same fallback as the other top-level parts: a registered type under "info",
                // otherwise a macro over the event node.
                application0 = helper.<Application>expandMacro(Application.class, node);
            }
        }
        
        // Only values that were resolved are handed to the builder, so anything unset keeps
        // whatever default the builder provides.
        ApplicationRemovedEvent$Builder b = new ApplicationRemovedEvent$Builder();
        if (sysSource0 != null) {
            b.source(sysSource0);
        }
        if (timeContext0 != null) {
            b.timeContext(timeContext0);
        }
        if (eventTagType0 != null) {
            b.tags(eventTagType0);
        }
        // A sequence number of 0, whether explicit, missing or unconvertible, is never passed on.
        if (sequenceNumber0 != 0L) {
            b.sequenceNumber(sequenceNumber0);
        }
        if (application0 != null) {
            b.info(application0);
        }
        // The builder's result is returned as a BaseEvent. Any valueOf failure earlier in the
        // method means this line is never reached.
        return b.build();
    }
    
}
