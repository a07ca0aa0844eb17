/*
 * Builds an experiment event from a JSON tree by walking a fixed nested layout. The layout covers
 * the source (sender identifiers and an application with its version and version tag), the time
 * context, the tags, a sequence number, an experiment name and an enabled flag. Each leaf and
 * sub-object is read first from the current JSON node; when that node lacks it or holds JSON null,
 * it is read from a helper header looked up by the bare key name. A composite found in neither
 * place comes from a value registered on the helper under its type and key, or else from the
 * helper's macro expansion of the enclosing node. The parts are passed to one builder, skipping
 * default values, and the built event is returned; the helper is the only input shared across
 * sections.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.ExperimentEvent$Builder;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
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
 * Holds no fields and a single static method, so calls share nothing but the helper passed in.
 */
public class ExperimentEventJsonDeser2{

        // Each field is taken from the JSON node when present, otherwise from the helper's headers;
        // composite fields fall back to a registered type or a macro expansion.
        public static BaseEvent parseExperimentEvent(JsonNode rootNode, ParsingHelper helper) {
                // The builder is filled section by section below. A setter is called only when its
                // value is not null, zero or false, so anything left unset keeps the builder's own
                // default.
                ru.yandex.se.log.ExperimentEvent$Builder builder = new ru.yandex.se.log.ExperimentEvent$Builder();
                // Assigned on every branch of the three-way choice below: parsed inline, taken
                // from the helper's type registry, or produced by macro expansion.
                ApplicationSource source;
                // Java binds && tighter than ||, so this reads (rootNode has a non-null "source")
                // or (helper has a "source" header). A null rootNode is therefore tolerated as
                // long as the header exists, and the same guard shape repeats for every key in
                // this method.
                if(rootNode != null && rootNode.hasNonNull("source") || helper.hasHeader("source")) {
                        JsonNode node;
                        // JSON wins over the header, which is used only when the node is missing
                        // or its value is JSON null. Example: {"source": null} together with a
                        // "source" header takes the header, because hasNonNull is false for an
                        // explicit null.
                        if(rootNode == null || !rootNode.hasNonNull("source")) {
                                node = helper.getHeader("source");
                        } else {
                                node = rootNode.get("source");
                        }
                        UserId userId;
                        // Lookups here are relative to node, which may itself be the header
                        // object. The header fallback still uses only the leaf name "sender", not
                        // a path such as source.sender.
                        if(node != null && node.hasNonNull("sender") || helper.hasHeader("sender")) {
                                JsonNode senderNode;
                                if(node == null || !node.hasNonNull("sender")) {
                                        senderNode = helper.getHeader("sender");
                                } else {
                                        senderNode = node.get("sender");
                                }
                                // The six sender identifiers are resolved independently and each
                                // stays null unless found, so sources can mix. Example: sender
                                // {"uuid":"u1"} plus a "yuid" header of "y1" gives a UserId with
                                // the first two identifiers set and the other four null.
                                UniversalUserId universalUserId = null;
                                if(senderNode != null && senderNode.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                                        if(senderNode == null || !senderNode.hasNonNull("uuid")) {
                                                // asText turns the header node into text, so a
                                                // numeric header such as 42 becomes "42" before
                                                // wrapping.
                                                universalUserId = new UniversalUserId(helper.getHeader("uuid").asText());
                                        } else {
                                                universalUserId = new UniversalUserId(senderNode.get("uuid").asText());
                                        }
                                }
                                YandexUserId yandexUserId = null;
                                if(senderNode != null && senderNode.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                                        if(senderNode == null || !senderNode.hasNonNull("yuid")) {
                                                yandexUserId = new YandexUserId(helper.getHeader("yuid").asText());
                                        } else {
                                                yandexUserId = new YandexUserId(senderNode.get("yuid").asText());
                                        }
                                }
                                PlatformId platformId = null;
                                if(senderNode != null && senderNode.hasNonNull("pid") || helper.hasHeader("pid")) {
                                        if(senderNode == null || !senderNode.hasNonNull("pid")) {
                                                platformId = new PlatformId(helper.getHeader("pid").asText());
                                        } else {
                                                platformId = new PlatformId(senderNode.get("pid").asText());
                                        }
                                }
                                DeviceId deviceId = null;
                                if(senderNode != null && senderNode.hasNonNull("did") || helper.hasHeader("did")) {
                                        if(senderNode == null || !senderNode.hasNonNull("did")) {
                                                deviceId = new DeviceId(helper.getHeader("did").asText());
                                        } else {
                                                deviceId = new DeviceId(senderNode.get("did").asText());
                                        }
                                }
                                FlashId flashId = null;
                                if(senderNode != null && senderNode.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                                        if(senderNode == null || !senderNode.hasNonNull("fuid")) {
                                                flashId = new FlashId(helper.getHeader("fuid").asText());
                                        } else {
                                                flashId = new FlashId(senderNode.get("fuid").asText());
                                        }
                                }
                                PlatformId2 platformId2 = null;
                                if(senderNode != null && senderNode.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                                        if(senderNode == null || !senderNode.hasNonNull("pid2")) {
                                                platformId2 = new PlatformId2(helper.getHeader("pid2").asText());
                                        } else {
                                                platformId2 = new PlatformId2(senderNode.get("pid2").asText());
                                        }
                                }
                                // Argument order is fixed by UserId's constructor. Each identifier
                                // has its own wrapper type, so swapping two arguments fails to
                                // compile rather than misfiling a value.
                                userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
                        } else {
                                // With no sender in the JSON or the headers, a UserId registered
                                // on the helper under "sender" is preferred over macro expansion.
                                if(helper.hasType(UserId.class, "sender")){
                                        userId = helper.getType(UserId.class, "sender");
                                } else {
                                        // The macro receives the enclosing source node, since no
                                        // sender node exists; that node may be the "source" header
                                        // object.
                                        userId = helper.expandMacro(UserId.class, node);
                                }
                        }
                        Application application;
                        // Same JSON-then-header choice as for the sender, keyed on the leaf name
                        // "application".
                        if(node != null && node.hasNonNull("application") || helper.hasHeader("application")) {
                                JsonNode applicationNode;
                                if(node == null || !node.hasNonNull("application")) {
                                        applicationNode = helper.getHeader("application");
                                } else {
                                        applicationNode = node.get("application");
                                }
                                // The name stays null when neither the application node nor a
                                // "name" header carries it; Application is then built with a null
                                // name.
                                String str = null;
                                // The header fallback is the bare key "name", shared by any caller
                                // that sets such a header for another purpose.
                                if(applicationNode != null && applicationNode.hasNonNull("name") || helper.hasHeader("name")) {
                                        if(applicationNode == null || !applicationNode.hasNonNull("name")) {
                                                str = helper.getHeader("name").asText();
                                        } else {
                                                str = applicationNode.get("name").asText();
                                        }
                                }
                                // Assigned on every path: parsed from the node or header, taken
                                // from the registry under "version", or expanded from the
                                // application node.
                                Version version;
                                if(applicationNode != null && applicationNode.hasNonNull("version") || helper.hasHeader("version")) {
                                        JsonNode versionNode;
                                        if(applicationNode == null || !applicationNode.hasNonNull("version")) {
                                                versionNode = helper.getHeader("version");
                                        } else {
                                                versionNode = applicationNode.get("version");
                                        }
                                        // Each numeric part defaults to 0 when absent. asInt also
                                        // gives 0 for values Jackson cannot read as an int and
                                        // parses numeric text, so "7" gives 7. Example:
                                        // {"majorVersion":3,"minorVersion":1} builds Version(3, 1,
                                        // 0, 0, tag).
                                        int majorVersion = 0;
                                        if(versionNode != null && versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                                                if(versionNode == null || !versionNode.hasNonNull("majorVersion")) {
                                                        majorVersion = helper.getHeader("majorVersion").asInt();
                                                } else {
                                                        majorVersion = versionNode.get("majorVersion").asInt();
                                                }
                                        }
                                        int minorVersion = 0;
                                        if(versionNode != null && versionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                                                if(versionNode == null || !versionNode.hasNonNull("minorVersion")) {
                                                        minorVersion = helper.getHeader("minorVersion").asInt();
                                                } else {
                                                        minorVersion = versionNode.get("minorVersion").asInt();
                                                }
                                        }
                                        int revision = 0;
                                        if(versionNode != null && versionNode.hasNonNull("revision") || helper.hasHeader("revision")) {
                                                if(versionNode == null || !versionNode.hasNonNull("revision")) {
                                                        revision = helper.getHeader("revision").asInt();
                                                } else {
                                                        revision = versionNode.get("revision").asInt();
                                                }
                                        }
                                        int build = 0;
                                        if(versionNode != null && versionNode.hasNonNull("build") || helper.hasHeader("build")) {
                                                if(versionNode == null || !versionNode.hasNonNull("build")) {
                                                        build = helper.getHeader("build").asInt();
                                                } else {
                                                        build = versionNode.get("build").asInt();
                                                }
                                        }
                                        // The tag sits one level deeper, and its header fallbacks
                                        // use the keys "versionTag", "tagType" and "tagIndex".
                                        VersionTag versionTag;
                                        if(versionNode != null && versionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                                                JsonNode tagNode;
                                                if(versionNode == null || !versionNode.hasNonNull("versionTag")) {
                                                        tagNode = helper.getHeader("versionTag");
                                                } else {
                                                        tagNode = versionNode.get("versionTag");
                                                }
                                                // Stays null when no tagType is found, so a
                                                // VersionTag can be built with a null meta and an
                                                // index of 0.
                                                VersionMeta inst = null;
                                                if(tagNode != null && tagNode.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                                                        JsonNode tagTypeNode;
                                                        if(tagNode == null || !tagNode.hasNonNull("tagType")) {
                                                                tagTypeNode = helper.getHeader("tagType");
                                                        } else {
                                                                tagTypeNode = tagNode.get("tagType");
                                                        }
                                                        // Upper-casing with Locale.ROOT keeps the enum
                                                        // lookup independent of the JVM's default locale.
                                                        // Example: "beta" becomes "BETA" before lookup.
                                                        // valueOf throws IllegalArgumentException for text
                                                        // that matches no constant, and nothing here catches
                                                        // it, so the whole parse fails.
                                                        inst = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                                                }
                                                int tagIndex = 0;
                                                if(tagNode != null && tagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                                                        if(tagNode == null || !tagNode.hasNonNull("tagIndex")) {
                                                                tagIndex = helper.getHeader("tagIndex").asInt();
                                                        } else {
                                                                tagIndex = tagNode.get("tagIndex").asInt();
                                                        }
                                                }
                                                // Built even when both parts are defaults. A present
                                                // but empty versionTag object therefore yields
                                                // VersionTag(null, 0), and the registry and macro
                                                // are not consulted.
                                                versionTag = new VersionTag(inst, tagIndex);
                                        } else {
                                                // Only reached when neither the version node nor a
                                                // "versionTag" header has a tag; the registry is
                                                // tried before the macro.
                                                if(helper.hasType(VersionTag.class, "versionTag")){
                                                        versionTag = helper.getType(VersionTag.class, "versionTag");
                                                } else {
                                                        // The macro works from the version node, which may
                                                        // be the "version" header object.
                                                        versionTag = helper.expandMacro(VersionTag.class, versionNode);
                                                }
                                        }
                                        // Always yields a new Version on this branch, even if
                                        // every part kept its default.
                                        version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                                } else {
                                        // No version in the JSON or the headers: the registry
                                        // value under "version" is tried first.
                                        if(helper.hasType(Version.class, "version")){
                                                version = helper.getType(Version.class, "version");
                                        } else {
                                                // The macro receives the application node as
                                                // context, whether it came from the JSON or from the
                                                // "application" header.
                                                version = helper.expandMacro(Version.class, applicationNode);
                                        }
                                }
                                // Stays null when absent. The header key "type" is generic and is
                                // read whenever the application node lacks a type.
                                ApplicationType applicationType = null;
                                if(applicationNode != null && applicationNode.hasNonNull("type") || helper.hasHeader("type")) {
                                        JsonNode typeNode;
                                        if(applicationNode == null || !applicationNode.hasNonNull("type")) {
                                                typeNode = helper.getHeader("type");
                                        } else {
                                                typeNode = applicationNode.get("type");
                                        }
                                        // Same enum rules as the tag type: ROOT-locale
                                        // upper-casing, and an exception for unknown text.
                                        applicationType = ApplicationType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
                                }
                                // Constructed even if name, version and type all came back as
                                // defaults or nulls.
                                application = new Application(str, version, applicationType);
                        } else {
                                if(helper.hasType(Application.class, "application")){
                                        application = helper.getType(Application.class, "application");
                                } else {
                                        // The macro gets the source node, because no application
                                        // node exists on this path.
                                        application = helper.expandMacro(Application.class, node);
                                }
                        }
                        // Both parts are assigned by this point and ApplicationSource is created
                        // with new, so source is non-null whenever this branch runs.
                        source = new ApplicationSource(userId, application);
                } else if(helper.hasType(ApplicationSource.class, "source")){
                        source = helper.getType(ApplicationSource.class, "source");
                } else {
                        // The macro works from the whole root node, which may be null when only
                        // headers were supplied.
                        source = helper.expandMacro(ApplicationSource.class, rootNode);
                }
                // Keeps a null result from the registry or macro paths out of the builder; the
                // inline path never produces null here.
                if(source != null){
                        builder.source(source);
                }
                TimeContext timeContext;
                // Same three-way choice as the source: inline parse, registry under "timeContext",
                // or macro expansion of the root.
                if(rootNode != null && rootNode.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
                        JsonNode node;
                        if(rootNode == null || !rootNode.hasNonNull("timeContext")) {
                                node = helper.getHeader("timeContext");
                        } else {
                                node = rootNode.get("timeContext");
                        }
                        // The timestamp and tz default to null independently. asLong keeps values
                        // beyond int range, e.g. 5000000000, which asInt could not hold.
                        Timestamp timestamp = null;
                        if(node != null && node.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                                if(node == null || !node.hasNonNull("timestamp")) {
                                        timestamp = new Timestamp(helper.getHeader("timestamp").asLong());
                                } else {
                                        timestamp = new Timestamp(node.get("timestamp").asLong());
                                }
                        }
                        // tz is kept as text and wrapped as is; no zone validation happens in this
                        // method.
                        TimeZone tz = null;
                        if(node != null && node.hasNonNull("tz") || helper.hasHeader("tz")) {
                                if(node == null || !node.hasNonNull("tz")) {
                                        tz = new TimeZone(helper.getHeader("tz").asText());
                                } else {
                                        tz = new TimeZone(node.get("tz").asText());
                                }
                        }
                        // Built even when both parts are null, so the builder then receives a
                        // TimeContext of two nulls rather than being skipped.
                        timeContext = new TimeContext(timestamp, tz);
                } else if(helper.hasType(TimeContext.class, "timeContext")){
                        timeContext = helper.getType(TimeContext.class, "timeContext");
                } else {
                        // Macro expansion again receives the root node, which may be null.
                        timeContext = helper.expandMacro(TimeContext.class, rootNode);
                }
                if(timeContext != null){
                        builder.timeContext(timeContext);
                }
                EventTagType eventTagType;
                // Tags follow the same shape: inline parse when the root or a "tags" header has
                // them, otherwise the registry or the macro.
                if(rootNode != null && rootNode.hasNonNull("tags") || helper.hasHeader("tags")) {
                        JsonNode node;
                        if(rootNode == null || !rootNode.hasNonNull("tags")) {
                                node = helper.getHeader("tags");
                        } else {
                                node = rootNode.get("tags");
                        }
                        // This parse repeats the application's version with the same header keys.
                        // A "version" or "majorVersion" header therefore feeds both the
                        // application's version and the tags' version wherever the JSON lacks
                        // them.
                        Version version;
                        if(node != null && node.hasNonNull("version") || helper.hasHeader("version")) {
                                JsonNode versionNode;
                                if(node == null || !node.hasNonNull("version")) {
                                        versionNode = helper.getHeader("version");
                                } else {
                                        versionNode = node.get("version");
                                }
                                int majorVersion = 0;
                                if(versionNode != null && versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                                        if(versionNode == null || !versionNode.hasNonNull("majorVersion")) {
                                                majorVersion = helper.getHeader("majorVersion").asInt();
                                        } else {
                                                majorVersion = versionNode.get("majorVersion").asInt();
                                        }
                                }
                                int minorVersion = 0;
                                if(versionNode != null && versionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                                        if(versionNode == null || !versionNode.hasNonNull("minorVersion")) {
                                                minorVersion = helper.getHeader("minorVersion").asInt();
                                        } else {
                                                minorVersion = versionNode.get("minorVersion").asInt();
                                        }
                                }
                                int revision = 0;
                                if(versionNode != null && versionNode.hasNonNull("revision") || helper.hasHeader("revision")) {
                                        if(versionNode == null || !versionNode.hasNonNull("revision")) {
                                                revision = helper.getHeader("revision").asInt();
                                        } else {
                                                revision = versionNode.get("revision").asInt();
                                        }
                                }
                                int build = 0;
                                if(versionNode != null && versionNode.hasNonNull("build") || helper.hasHeader("build")) {
                                        if(versionNode == null || !versionNode.hasNonNull("build")) {
                                                build = helper.getHeader("build").asInt();
                                        } else {
                                                build = versionNode.get("build").asInt();
                                        }
                                }
                                VersionTag versionTag;
                                if(versionNode != null && versionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                                        JsonNode tagNode;
                                        if(versionNode == null || !versionNode.hasNonNull("versionTag")) {
                                                tagNode = helper.getHeader("versionTag");
                                        } else {
                                                tagNode = versionNode.get("versionTag");
                                        }
                                        VersionMeta inst = null;
                                        if(tagNode != null && tagNode.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                                                JsonNode tagTypeNode;
                                                if(tagNode == null || !tagNode.hasNonNull("tagType")) {
                                                        tagTypeNode = helper.getHeader("tagType");
                                                } else {
                                                        tagTypeNode = tagNode.get("tagType");
                                                }
                                                inst = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                                        }
                                        int tagIndex = 0;
                                        if(tagNode != null && tagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                                                if(tagNode == null || !tagNode.hasNonNull("tagIndex")) {
                                                        tagIndex = helper.getHeader("tagIndex").asInt();
                                                } else {
                                                        tagIndex = tagNode.get("tagIndex").asInt();
                                                }
                                        }
                                        versionTag = new VersionTag(inst, tagIndex);
                                } else {
                                        if(helper.hasType(VersionTag.class, "versionTag")){
                                                versionTag = helper.getType(VersionTag.class, "versionTag");
                                        } else {
                                                // The macro works from the version node found under
                                                // the tags, or from the "version" header object.
                                                versionTag = helper.expandMacro(VersionTag.class, versionNode);
                                        }
                                }
                                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                        } else {
                                if(helper.hasType(Version.class, "version")){
                                        version = helper.getType(Version.class, "version");
                                } else {
                                        // The macro receives the tags node as context here, not an
                                        // application node.
                                        version = helper.expandMacro(Version.class, node);
                                }
                        }
                        // Defaults to false. asBoolean is true for boolean true, for the text
                        // "true" and for a non-zero number; any other value gives false.
                        boolean deprecated = false;
                        if(node != null && node.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
                                if(node == null || !node.hasNonNull("deprecated")) {
                                        deprecated = helper.getHeader("deprecated").asBoolean();
                                } else {
                                        deprecated = node.get("deprecated").asBoolean();
                                }
                        }
                        // Stays null when absent; a present value is read with asInt, so
                        // non-numeric text becomes a priority of 0.
                        EventPriority priority = null;
                        if(node != null && node.hasNonNull("priority") || helper.hasHeader("priority")) {
                                if(node == null || !node.hasNonNull("priority")) {
                                        priority = new EventPriority(helper.getHeader("priority").asInt());
                                } else {
                                        priority = new EventPriority(node.get("priority").asInt());
                                }
                        }
                        // Always a new object on this branch, so the null check below matters only
                        // for the registry and macro results.
                        eventTagType = new EventTagType(version, deprecated, priority);
                } else if(helper.hasType(EventTagType.class, "tags")){
                        eventTagType = helper.getType(EventTagType.class, "tags");
                } else {
                        // The root node, possibly null, is handed to the macro when no tags were
                        // found anywhere.
                        eventTagType = helper.expandMacro(EventTagType.class, rootNode);
                }
                if(eventTagType != null){
                        builder.tags(eventTagType);
                }
                // Zero is the default when neither the root nor a "sequenceNumber" header has the
                // value.
                long sequenceNumber = 0L;
                if(rootNode != null && rootNode.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
                        if(rootNode == null || !rootNode.hasNonNull("sequenceNumber")) {
                                sequenceNumber = helper.getHeader("sequenceNumber").asLong();
                        } else {
                                sequenceNumber = rootNode.get("sequenceNumber").asLong();
                        }
                }
                // Zero doubles as the absent marker. An explicit sequenceNumber of 0 is handled
                // the same as a missing one and leaves the builder untouched.
                if(sequenceNumber != 0L){
                        builder.sequenceNumber(sequenceNumber);
                }
                // Null means not found; once found, asText gives a non-null string, so an empty
                // name still reaches the builder.
                String experimentName = null;
                if(rootNode != null && rootNode.hasNonNull("experimentName") || helper.hasHeader("experimentName")) {
                        if(rootNode == null || !rootNode.hasNonNull("experimentName")) {
                                experimentName = helper.getHeader("experimentName").asText();
                        } else {
                                experimentName = rootNode.get("experimentName").asText();
                        }
                }
                // Only a missing name is skipped; an empty string passes this check.
                if(experimentName != null){
                        builder.experimentName(experimentName);
                }
                // Defaults to false and uses asBoolean, with the same conversion rules as
                // deprecated above.
                boolean enabled = false;
                if(rootNode != null && rootNode.hasNonNull("enabled") || helper.hasHeader("enabled")) {
                        if(rootNode == null || !rootNode.hasNonNull("enabled")) {
                                enabled = helper.getHeader("enabled").asBoolean();
                        } else {
                                enabled = rootNode.get("enabled").asBoolean();
                        }
                }
                // Only true is forwarded. An explicit false and a missing flag both leave the
                // builder's own default in place.
                if(enabled){
                        builder.enabled(enabled);
                }
                // The event is returned through its base type, after the builder has received
                // every section resolved above.
                return builder.build();
        }

 }
