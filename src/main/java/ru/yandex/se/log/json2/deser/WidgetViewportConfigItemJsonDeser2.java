/*
 * Turns one JSON event node into a widget viewport config event by filling a builder field by
 * field and returning the built event. Each value is first looked up under its key in the current
 * node, then in the ParsingHelper's headers under the same bare key. Composite values have two
 * more fallbacks: a type registered with the helper, and then the helper's macro expansion of the
 * enclosing node. Nested objects (source with sender and application, timeContext, and tags with
 * its version) are built from the inside out, so each inner record exists before the outer
 * constructor runs.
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
import ru.yandex.se.log.WidgetViewportConfigItem$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no fields, so each call works only on the node and helper it is given.
 */
public class WidgetViewportConfigItemJsonDeser2 {
    // Every field is taken from the node when present, otherwise from the helper's headers,
    // registered types or macro expansion.
    public static BaseEvent parseWidgetViewportConfigItem(JsonNode root, ParsingHelper parsingHelper) {
        // The builder receives only fields that resolved to a non-null or non-zero value. Any
        // field left unset keeps the builder's own default.
        WidgetViewportConfigItem$Builder builder = new WidgetViewportConfigItem$Builder();
        ApplicationSource source;
        // hasNonNull treats a JSON null the same as a missing key, so {"source": null} falls
        // through to the "source" header and then to the registered type. When root is null, every
        // node check is false and only headers, registered types and macros can supply values.
        if ((root != null && root.hasNonNull("source")) || parsingHelper.hasHeader("source")) {
            // The node's own value wins, and the header is read only when the key is absent or
            // null in the node. The same ternary appears before every field below.
            JsonNode sourceNode = root != null && root.hasNonNull("source") ?
                    root.get("source") :
                    parsingHelper.getHeader("source");
            UserId sender;
            if ((sourceNode != null && sourceNode.hasNonNull("sender")) || parsingHelper.hasHeader("sender")) {
                JsonNode senderNode = sourceNode != null && sourceNode.hasNonNull("sender") ?
                        sourceNode.get("sender") :
                        parsingHelper.getHeader("sender");
                // Leaf ids start as null and stay null when neither the sender node nor a header
                // has them. Unlike composite values, they have no registered-type or macro
                // fallback.
                UniversalUserId uuid = null;
                if ((senderNode != null && senderNode.hasNonNull("uuid")) || parsingHelper.hasHeader("uuid")) {
                    JsonNode uuidNode = senderNode != null && senderNode.hasNonNull("uuid") ?
                            senderNode.get("uuid") :
                            parsingHelper.getHeader("uuid");
                    // Header lookups use the bare key, so a "uuid" header fills this even when the
                    // sender object itself came from the node. asText also renders a numeric value
                    // as text, so 42 becomes "42".
                    uuid = new UniversalUserId(uuidNode.asText());
                }
                YandexUserId yuid = null;
                if ((senderNode != null && senderNode.hasNonNull("yuid")) || parsingHelper.hasHeader("yuid")) {
                    JsonNode yuidNode = senderNode != null && senderNode.hasNonNull("yuid") ?
                            senderNode.get("yuid") :
                            parsingHelper.getHeader("yuid");
                    yuid = new YandexUserId(yuidNode.asText());
                }
                PlatformId pid = null;
                if ((senderNode != null && senderNode.hasNonNull("pid")) || parsingHelper.hasHeader("pid")) {
                    JsonNode pidNode = senderNode != null && senderNode.hasNonNull("pid") ?
                            senderNode.get("pid") :
                            parsingHelper.getHeader("pid");
                    pid = new PlatformId(pidNode.asText());
                }
                DeviceId did = null;
                if ((senderNode != null && senderNode.hasNonNull("did")) || parsingHelper.hasHeader("did")) {
                    JsonNode didNode = senderNode != null && senderNode.hasNonNull("did") ?
                            senderNode.get("did") :
                            parsingHelper.getHeader("did");
                    did = new DeviceId(didNode.asText());
                }
                FlashId fuid = null;
                if ((senderNode != null && senderNode.hasNonNull("fuid")) || parsingHelper.hasHeader("fuid")) {
                    JsonNode fuidNode = senderNode != null && senderNode.hasNonNull("fuid") ?
                            senderNode.get("fuid") :
                            parsingHelper.getHeader("fuid");
                    fuid = new FlashId(fuidNode.asText());
                }
                PlatformId2 pid2 = null;
                if ((senderNode != null && senderNode.hasNonNull("pid2")) || parsingHelper.hasHeader("pid2")) {
                    JsonNode pid2Node = senderNode != null && senderNode.hasNonNull("pid2") ?
                            senderNode.get("pid2") :
                            parsingHelper.getHeader("pid2");
                    pid2 = new PlatformId2(pid2Node.asText());
                }
                // A sender node with none of the six keys, and no matching headers, still yields a
                // UserId with all six ids null.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            }
            else if (parsingHelper.hasType(UserId.class, "sender")) {
                // The registered type is consulted only when neither the source node nor a
                // "sender" header exists. The lookup key mirrors the JSON key.
                sender = parsingHelper.getType(UserId.class, "sender");
            }
            else {
                // Macro expansion receives the enclosing source node rather than the absent sender
                // node, so it works from what sits beside the sender.
                sender = parsingHelper.expandMacro(UserId.class, sourceNode);
            }
            Application application;
            if ((sourceNode != null && sourceNode.hasNonNull("application")) || parsingHelper.hasHeader("application")) {
                JsonNode applicationNode = sourceNode != null && sourceNode.hasNonNull("application") ?
                        sourceNode.get("application") :
                        parsingHelper.getHeader("application");
                // A missing name becomes null rather than a default string. A name header applies
                // only when the application node lacks its own name.
                String name = (applicationNode != null && applicationNode.hasNonNull("name")) || parsingHelper.hasHeader("name") ? (applicationNode != null && applicationNode.hasNonNull("name") ?
                        applicationNode.get("name") :
                        parsingHelper.getHeader("name")).asText() : null;
                Version version;
                if ((applicationNode != null && applicationNode.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                    JsonNode versionNode = applicationNode != null && applicationNode.hasNonNull("version") ?
                            applicationNode.get("version") :
                            parsingHelper.getHeader("version");
                    // The four version numbers default to 0 when absent. asInt also converts
                    // numeric text and gives 0 when the text is not a number. For example,
                    // {"majorVersion":3,"build":"12"} with no headers gives 3, 0, 0, 12.
                    int majorVersion = 0;
                    if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                        majorVersion = (versionNode != null && versionNode.hasNonNull("majorVersion") ?
                                versionNode.get("majorVersion") :
                                parsingHelper.getHeader("majorVersion")).asInt();
                    }
                    int minorVersion = 0;
                    if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                        minorVersion = (versionNode != null && versionNode.hasNonNull("minorVersion") ?
                                versionNode.get("minorVersion") :
                                parsingHelper.getHeader("minorVersion")).asInt();
                    }
                    int revision = 0;
                    if ((versionNode != null && versionNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                        revision = (versionNode != null && versionNode.hasNonNull("revision") ?
                                versionNode.get("revision") :
                                parsingHelper.getHeader("revision")).asInt();
                    }
                    int build = 0;
                    if ((versionNode != null && versionNode.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                        build = (versionNode != null && versionNode.hasNonNull("build") ?
                                versionNode.get("build") :
                                parsingHelper.getHeader("build")).asInt();
                    }
                    // Unlike the int parts, versionTag has the full fallback chain, so the Version
                    // receives whatever the node, header, registered type or macro yields.
                    VersionTag versionTag;
                    if ((versionNode != null && versionNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                        JsonNode versionTagNode = versionNode != null && versionNode.hasNonNull("versionTag") ?
                                versionNode.get("versionTag") :
                                parsingHelper.getHeader("versionTag");
                        // valueOf throws IllegalArgumentException for any name that is not a
                        // VersionMeta constant, and that aborts the whole event. toUpperCase uses
                        // the root locale, so "minor" becomes "MINOR" whatever the default
                        // locale's case rules.
                        VersionMeta tagType = (versionTagNode != null && versionTagNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType") ? VersionMeta.valueOf((versionTagNode != null && versionTagNode.hasNonNull("tagType") ?
                                versionTagNode.get("tagType") :
                                parsingHelper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT)) : null;
                        // tagIndex defaults to 0 and tagType to null, so a versionTag of {}
                        // becomes VersionTag(null, 0).
                        int tagIndex = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex") ? (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ?
                                versionTagNode.get("tagIndex") :
                                parsingHelper.getHeader("tagIndex")).asInt() : 0;
                        versionTag = new VersionTag(tagType, tagIndex);
                    }
                    else if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                    }
                    else {
                        versionTag = parsingHelper.expandMacro(VersionTag.class, versionNode);
                    }
                    // An explicit 0 and a missing part look the same once they are packed into the
                    // Version.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                }
                else if (parsingHelper.hasType(Version.class, "version")) {
                    version = parsingHelper.getType(Version.class, "version");
                }
                else {
                    // The macro gets the application node that would have held the version.
                    version = parsingHelper.expandMacro(Version.class, applicationNode);
                }
                // Follows the same enum rule as tagType: the text is uppercased in the root locale
                // and must name an ApplicationType constant, otherwise valueOf throws and the
                // event is not parsed. A missing type stays null.
                ApplicationType applicationType = (applicationNode != null && applicationNode.hasNonNull("type")) || parsingHelper.hasHeader("type") ? ApplicationType.valueOf((applicationNode != null && applicationNode.hasNonNull("type") ?
                        applicationNode.get("type") :
                        parsingHelper.getHeader("type")).asText().toUpperCase(java.util.Locale.ROOT)) : null;
                // Name, version and type are resolved independently, so any of them may be null in
                // the resulting Application.
                application = new Application(name, version, applicationType);
            }
            else if (parsingHelper.hasType(Application.class, "application")) {
                application = parsingHelper.getType(Application.class, "application");
            }
            else {
                application = parsingHelper.expandMacro(Application.class, sourceNode);
            }
            // Sender and application are resolved separately, so a sender built from the node can
            // pair with an application from a registered type or a macro.
            source = new ApplicationSource(sender, application);
        }
        else if (parsingHelper.hasType(ApplicationSource.class, "source")) {
            // Reached only when root has no source and there is no "source" header. The whole
            // ApplicationSource then comes from the helper, and none of the nested lookups above
            // run.
            source = parsingHelper.getType(ApplicationSource.class, "source");
        }
        else {
            // With no source node to pass, the macro expands against the root itself.
            source = parsingHelper.expandMacro(ApplicationSource.class, root);
        }
        // A null result from the registered type or the macro leaves the builder's source unset
        // instead of setting it to null.
        if (source != null) {
            builder.source(source);
        }
        TimeContext timeContext;
        if ((root != null && root.hasNonNull("timeContext")) || parsingHelper.hasHeader("timeContext")) {
            JsonNode timeContextNode = root != null && root.hasNonNull("timeContext") ?
                    root.get("timeContext") :
                    parsingHelper.getHeader("timeContext");
            Timestamp timestamp = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || parsingHelper.hasHeader("timestamp")) {
                JsonNode timestampNode = timeContextNode != null && timeContextNode.hasNonNull("timestamp") ?
                        timeContextNode.get("timestamp") :
                        parsingHelper.getHeader("timestamp");
                // asLong takes the number as given, with no unit conversion. A textual value such
                // as "123" is parsed to 123.
                timestamp = new Timestamp(timestampNode.asLong());
            }
            TimeZone timeZone = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("tz")) || parsingHelper.hasHeader("tz")) {
                JsonNode tzNode = timeContextNode != null && timeContextNode.hasNonNull("tz") ?
                        timeContextNode.get("tz") :
                        parsingHelper.getHeader("tz");
                // The zone is kept as raw text and is not checked against any zone list here.
                timeZone = new TimeZone(tzNode.asText());
            }
            // A timeContext with neither key still produces a TimeContext whose two parts are
            // null.
            timeContext = new TimeContext(timestamp, timeZone);
        }
        else if (parsingHelper.hasType(TimeContext.class, "timeContext")) {
            timeContext = parsingHelper.getType(TimeContext.class, "timeContext");
        }
        else {
            // As with source, the macro gets the root, because no timeContext node exists.
            timeContext = parsingHelper.expandMacro(TimeContext.class, root);
        }
        // The null check keeps a failed fallback from clearing the builder's time context.
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType tags;
        if ((root != null && root.hasNonNull("tags")) || parsingHelper.hasHeader("tags")) {
            JsonNode tagsNode = root != null && root.hasNonNull("tags") ?
                    root.get("tags") :
                    parsingHelper.getHeader("tags");
            Version tagsVersion;
            // This branch uses the same "version" header and the same "version" registered type as
            // application.version above, because lookups use bare keys. When both nodes lack a
            // version, one header fills both.
            if ((tagsNode != null && tagsNode.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                JsonNode versionNode = tagsNode != null && tagsNode.hasNonNull("version") ?
                        tagsNode.get("version") :
                        parsingHelper.getHeader("version");
                // This block repeats the application-version parsing, with the same 0 defaults and
                // the same asInt conversion, but it reads from the tags node.
                int majorVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                    majorVersion = (versionNode != null && versionNode.hasNonNull("majorVersion") ?
                            versionNode.get("majorVersion") :
                            parsingHelper.getHeader("majorVersion")).asInt();
                }
                int minorVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                    minorVersion = (versionNode != null && versionNode.hasNonNull("minorVersion") ?
                            versionNode.get("minorVersion") :
                            parsingHelper.getHeader("minorVersion")).asInt();
                }
                int revision = 0;
                if ((versionNode != null && versionNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                    revision = (versionNode != null && versionNode.hasNonNull("revision") ?
                            versionNode.get("revision") :
                            parsingHelper.getHeader("revision")).asInt();
                }
                int build = 0;
                if ((versionNode != null && versionNode.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                    build = (versionNode != null && versionNode.hasNonNull("build") ?
                            versionNode.get("build") :
                            parsingHelper.getHeader("build")).asInt();
                }
                VersionTag versionTag;
                if ((versionNode != null && versionNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                    JsonNode versionTagNode = versionNode != null && versionNode.hasNonNull("versionTag") ?
                            versionNode.get("versionTag") :
                            parsingHelper.getHeader("versionTag");
                    // The same VersionMeta rule applies here: an unknown tag name throws from
                    // valueOf.
                    VersionMeta tagType = (versionTagNode != null && versionTagNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType") ? VersionMeta.valueOf((versionTagNode != null && versionTagNode.hasNonNull("tagType") ?
                            versionTagNode.get("tagType") :
                            parsingHelper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT)) : null;
                    int tagIndex = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex") ? (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ?
                            versionTagNode.get("tagIndex") :
                            parsingHelper.getHeader("tagIndex")).asInt() : 0;
                    versionTag = new VersionTag(tagType, tagIndex);
                }
                else if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                }
                else {
                    // The macro gets the tags' version node, mirroring the application branch.
                    versionTag = parsingHelper.expandMacro(VersionTag.class, versionNode);
                }
                tagsVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
            }
            else if (parsingHelper.hasType(Version.class, "version")) {
                tagsVersion = parsingHelper.getType(Version.class, "version");
            }
            else {
                // Here the macro expands against the tags node, which would have held the version.
                tagsVersion = parsingHelper.expandMacro(Version.class, tagsNode);
            }
            // deprecated defaults to false. asBoolean gives true for true or for the text "true",
            // so {"deprecated":"true"} counts as deprecated.
            boolean deprecated = (tagsNode != null && tagsNode.hasNonNull("deprecated")) || parsingHelper.hasHeader("deprecated") ? (tagsNode != null && tagsNode.hasNonNull("deprecated") ?
                    tagsNode.get("deprecated") :
                    parsingHelper.getHeader("deprecated")).asBoolean() : false;
            EventPriority priority = null;
            if ((tagsNode != null && tagsNode.hasNonNull("priority")) || parsingHelper.hasHeader("priority")) {
                JsonNode priorityNode = tagsNode != null && tagsNode.hasNonNull("priority") ?
                        tagsNode.get("priority") :
                        parsingHelper.getHeader("priority");
                // When absent, priority stays null rather than becoming 0, so EventTagType can
                // tell a missing priority from a zero one.
                priority = new EventPriority(priorityNode.asInt());
            }
            // A tags value of {} still builds an EventTagType: its version comes from a header,
            // registered type or macro, deprecated is false and priority is null.
            tags = new EventTagType(tagsVersion, deprecated, priority);
        }
        else if (parsingHelper.hasType(EventTagType.class, "tags")) {
            tags = parsingHelper.getType(EventTagType.class, "tags");
        }
        else {
            // The macro expands against the root, since no tags node exists.
            tags = parsingHelper.expandMacro(EventTagType.class, root);
        }
        if (tags != null) {
            builder.tags(tags);
        }
        // sequenceNumber is a plain number with only the node and header sources, and no
        // registered-type or macro fallback.
        long sequenceNumber = 0;
        if ((root != null && root.hasNonNull("sequenceNumber")) || parsingHelper.hasHeader("sequenceNumber")) {
            sequenceNumber = (root != null && root.hasNonNull("sequenceNumber") ?
                    root.get("sequenceNumber") :
                    parsingHelper.getHeader("sequenceNumber")).asLong();
        }
        // The builder gets the number only when it is non-zero, so an explicit 0 and a missing key
        // both leave the builder's own value in place.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        // viewportType is the only field specific to this event type. Like the other leaf strings,
        // it is read with asText from the node or from the "viewportType" header.
        String viewportType = null;
        if ((root != null && root.hasNonNull("viewportType")) || parsingHelper.hasHeader("viewportType")) {
            viewportType = (root != null && root.hasNonNull("viewportType") ?
                    root.get("viewportType") :
                    parsingHelper.getHeader("viewportType")).asText();
        }
        // Only null is skipped, so an empty string from the node or header is still passed to the
        // builder.
        if (viewportType != null) {
            builder.viewportType(viewportType);
        }
        // build() runs even when every lookup came back empty. The result is returned as the
        // common BaseEvent type.
        return builder.build();
    }
}
