/*
 * Builds a TestSafeClickEvent from a Jackson JsonNode, filling each field from the node when
 * present and otherwise from headers or registered objects held by ParsingHelper. One static
 * method walks the nested shape source, then sender and application, then version and versionTag,
 * then timeContext, tags and a run of flat string fields. It builds value objects bottom-up and
 * hands each finished top-level value to the builder. ParsingHelper is the shared state: every
 * header lookup uses the bare field name, so one header can feed every field with that name at any
 * depth. The event exists only after the final build call.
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
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TestSafeClickEvent;
import ru.yandex.se.log.TestSafeClickEvent$Builder;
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
 * Stateless holder for the parsing routine; it declares no fields and only a static method, so it
 * is never instantiated to be used.
 */
public class TestSafeClickEventJsonDeser2 {

    /**
     * Resolves every field by the same rule: a non-null JSON member wins, then a header of that
     * bare name, and for object-valued fields with neither, a typed object registered under the
     * name, else expandMacro on the enclosing node. node may be null, and then all values come
     * from parsingHelper, which is dereferenced at once and so must not be null. Exceptions from
     * enum lookups or helper calls propagate, and no event is returned.
     */
    public static BaseEvent parseTestSafeClickEvent(JsonNode node, ParsingHelper parsingHelper) {
        // The builder receives only values that were found; fields never passed to it are left to
        // the builder's own handling.
        TestSafeClickEvent$Builder builder = new TestSafeClickEvent$Builder();
        ApplicationSource source = null;
        // hasNonNull treats both a missing member and an explicit JSON null as absent, so
        // {"source": null} falls through to a source header or, failing that, to the typed or
        // macro branch below.
        if ((node != null && node.hasNonNull("source")) || parsingHelper.hasHeader("source")) {
            JsonNode sourceNode = null;
            // The chosen sourceNode may be a header value; the nested lookups below then read
            // sender and application from inside that header node, still falling back to headers
            // named sender, application and so on.
            sourceNode = (node != null && node.hasNonNull("source")) ? node.get("source") : parsingHelper.getHeader("source");
            UserId sender = null;
            // A sender header is used only when sourceNode lacks a non-null sender member, even if
            // sourceNode itself came from the JSON.
            if ((sourceNode != null && sourceNode.hasNonNull("sender")) || parsingHelper.hasHeader("sender")) {
                JsonNode senderNode = null;
                senderNode = (sourceNode != null && sourceNode.hasNonNull("sender")) ? sourceNode.get("sender") : parsingHelper.getHeader("sender");
                UniversalUserId uuid = null;
                // Each identifier is optional: when neither the sender node nor a uuid header has
                // it, the variable stays null and UserId receives null in that slot.
                if ((senderNode != null && senderNode.hasNonNull("uuid")) || parsingHelper.hasHeader("uuid")) {
                    JsonNode uuidNode = null;
                    uuidNode = (senderNode != null && senderNode.hasNonNull("uuid")) ? senderNode.get("uuid") : parsingHelper.getHeader("uuid");
                    // asText converts numbers and booleans to their textual form, so {"uuid": 42}
                    // yields the identifier "42" rather than an error.
                    uuid = new UniversalUserId(uuidNode.asText());
                }
                YandexUserId yuid = null;
                if ((senderNode != null && senderNode.hasNonNull("yuid")) || parsingHelper.hasHeader("yuid")) {
                    JsonNode yuidNode = null;
                    yuidNode = (senderNode != null && senderNode.hasNonNull("yuid")) ? senderNode.get("yuid") : parsingHelper.getHeader("yuid");
                    yuid = new YandexUserId(yuidNode.asText());
                }
                PlatformId pid = null;
                if ((senderNode != null && senderNode.hasNonNull("pid")) || parsingHelper.hasHeader("pid")) {
                    JsonNode pidNode = null;
                    pidNode = (senderNode != null && senderNode.hasNonNull("pid")) ? senderNode.get("pid") : parsingHelper.getHeader("pid");
                    pid = new PlatformId(pidNode.asText());
                }
                DeviceId did = null;
                if ((senderNode != null && senderNode.hasNonNull("did")) || parsingHelper.hasHeader("did")) {
                    JsonNode didNode = null;
                    didNode = (senderNode != null && senderNode.hasNonNull("did")) ? senderNode.get("did") : parsingHelper.getHeader("did");
                    did = new DeviceId(didNode.asText());
                }
                FlashId fuid = null;
                if ((senderNode != null && senderNode.hasNonNull("fuid")) || parsingHelper.hasHeader("fuid")) {
                    JsonNode fuidNode = null;
                    fuidNode = (senderNode != null && senderNode.hasNonNull("fuid")) ? senderNode.get("fuid") : parsingHelper.getHeader("fuid");
                    fuid = new FlashId(fuidNode.asText());
                }
                PlatformId2 pid2 = null;
                if ((senderNode != null && senderNode.hasNonNull("pid2")) || parsingHelper.hasHeader("pid2")) {
                    JsonNode pid2Node = null;
                    pid2Node = (senderNode != null && senderNode.hasNonNull("pid2")) ? senderNode.get("pid2") : parsingHelper.getHeader("pid2");
                    pid2 = new PlatformId2(pid2Node.asText());
                }
                // A UserId is built whenever a sender node or header exists, even if all six parts
                // resolved to null; the typed and macro fallback is then skipped.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // With no sender in JSON or headers, a UserId registered under sender takes
                // precedence; otherwise expandMacro receives the enclosing sourceNode, not a
                // sender node.
                sender = parsingHelper.hasType(UserId.class, "sender") ?  parsingHelper.getType(UserId.class, "sender") : parsingHelper.expandMacro(UserId.class, sourceNode);
            }
            Application application = null;
            // Application is resolved independently of sender, so a JSON sender can pair with a
            // header-supplied or macro-supplied application.
            if ((sourceNode != null && sourceNode.hasNonNull("application")) || parsingHelper.hasHeader("application")) {
                JsonNode applicationNode = null;
                applicationNode = (sourceNode != null && sourceNode.hasNonNull("application")) ? sourceNode.get("application") : parsingHelper.getHeader("application");
                String name = null;
                if ((applicationNode != null && applicationNode.hasNonNull("name")) || parsingHelper.hasHeader("name")) {
                    JsonNode nameNode = null;
                    nameNode = (applicationNode != null && applicationNode.hasNonNull("name")) ? applicationNode.get("name") : parsingHelper.getHeader("name");
                    name = nameNode.asText();
                }
                Version version = null;
                // The version header is looked up by bare name, so the same header also feeds
                // tags.version further down whenever the JSON lacks it there.
                if ((applicationNode != null && applicationNode.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                    JsonNode versionNode = null;
                    versionNode = (applicationNode != null && applicationNode.hasNonNull("version")) ? applicationNode.get("version") : parsingHelper.getHeader("version");
                    // Numeric parts default to 0 when absent, so a missing majorVersion and an
                    // explicit 0 produce the same Version.
                    int majorVersion = 0;
                    if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                        JsonNode majorVersionNode = null;
                        majorVersionNode = (versionNode != null && versionNode.hasNonNull("majorVersion")) ? versionNode.get("majorVersion") : parsingHelper.getHeader("majorVersion");
                        // asInt returns 0 for text that does not parse as a number, so
                        // {"majorVersion": "x"} yields 0 instead of failing, while
                        // {"majorVersion": "3"} yields 3.
                        majorVersion = majorVersionNode.asInt();
                    }
                    int minorVersion = 0;
                    if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                        JsonNode minorVersionNode = null;
                        minorVersionNode = (versionNode != null && versionNode.hasNonNull("minorVersion")) ? versionNode.get("minorVersion") : parsingHelper.getHeader("minorVersion");
                        minorVersion = minorVersionNode.asInt();
                    }
                    int revision = 0;
                    if ((versionNode != null && versionNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                        JsonNode revisionNode = null;
                        revisionNode = (versionNode != null && versionNode.hasNonNull("revision")) ? versionNode.get("revision") : parsingHelper.getHeader("revision");
                        revision = revisionNode.asInt();
                    }
                    int build = 0;
                    if ((versionNode != null && versionNode.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                        JsonNode buildNode = null;
                        buildNode = (versionNode != null && versionNode.hasNonNull("build")) ? versionNode.get("build") : parsingHelper.getHeader("build");
                        build = buildNode.asInt();
                    }
                    VersionTag versionTag = null;
                    if ((versionNode != null && versionNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                        JsonNode versionTagNode = null;
                        versionTagNode = (versionNode != null && versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : parsingHelper.getHeader("versionTag");
                        VersionMeta tagType = null;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
                            JsonNode tagTypeNode = null;
                            tagTypeNode = (versionTagNode != null && versionTagNode.hasNonNull("tagType")) ? versionTagNode.get("tagType") : parsingHelper.getHeader("tagType");
                            // Enum lookup upper-cases the text first, so "beta" and "BETA" both
                            // match; text that matches no constant makes valueOf throw
                            // IllegalArgumentException and aborts the whole event. toUpperCase
                            // uses the root locale.
                            tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        // tagIndex defaults to 0, and a present but non-numeric value also ends up
                        // as 0 through asInt.
                        int tagIndex = 0;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                            JsonNode tagIndexNode = null;
                            tagIndexNode = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) ? versionTagNode.get("tagIndex") : parsingHelper.getHeader("tagIndex");
                            tagIndex = tagIndexNode.asInt();
                        }
                        // A VersionTag is built whenever a versionTag node or header exists; with
                        // only {"tagIndex": 2} it becomes VersionTag(null, 2).
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else {
                        // The fallback is evaluated against versionNode, the enclosing version
                        // object, not against a versionTag node.
                        versionTag = parsingHelper.hasType(VersionTag.class, "versionTag") ?  parsingHelper.getType(VersionTag.class, "versionTag") : parsingHelper.expandMacro(VersionTag.class, versionNode);
                    }
                    // Worked example: {"majorVersion": 1, "minorVersion": 4, "build": 7} with no
                    // matching headers gives Version(1, 4, 0, 7, t), where t comes from the
                    // VersionTag fallback because no versionTag was found.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    // With no version in JSON or headers, a registered Version is preferred;
                    // otherwise expandMacro is given the application node.
                    version = parsingHelper.hasType(Version.class, "version") ?  parsingHelper.getType(Version.class, "version") : parsingHelper.expandMacro(Version.class, applicationNode);
                }
                ApplicationType applicationType = null;
                if ((applicationNode != null && applicationNode.hasNonNull("type")) || parsingHelper.hasHeader("type")) {
                    JsonNode typeNode = null;
                    typeNode = (applicationNode != null && applicationNode.hasNonNull("type")) ? applicationNode.get("type") : parsingHelper.getHeader("type");
                    // Application type text goes through the same upper-casing enum lookup as the
                    // tag type, so an unmatched value throws and no event is produced.
                    applicationType = ApplicationType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
                }
                // name, version and applicationType may each be null here; Application receives
                // them as they were found.
                application = new Application(name, version, applicationType);
            } else {
                // The application fallback mirrors the sender case: registered object first, then
                // expandMacro over sourceNode.
                application = parsingHelper.hasType(Application.class, "application") ?  parsingHelper.getType(Application.class, "application") : parsingHelper.expandMacro(Application.class, sourceNode);
            }
            source = new ApplicationSource(sender, application);
        } else {
            // When neither JSON nor headers carry a source, the whole ApplicationSource comes from
            // a registered object or from expandMacro over the top-level node, which may itself be
            // null.
            source = parsingHelper.hasType(ApplicationSource.class, "source") ?  parsingHelper.getType(ApplicationSource.class, "source") : parsingHelper.expandMacro(ApplicationSource.class, node);
        }
        // The null check means an unresolved source leaves the builder untouched instead of
        // passing null into it.
        if (source != null) {
            builder.source(source);
        }
        TimeContext timeContext = null;
        // timeContext follows the same precedence as source, reading its two parts from the chosen
        // node or from timestamp and tz headers.
        if ((node != null && node.hasNonNull("timeContext")) || parsingHelper.hasHeader("timeContext")) {
            JsonNode timeContextNode = null;
            timeContextNode = (node != null && node.hasNonNull("timeContext")) ? node.get("timeContext") : parsingHelper.getHeader("timeContext");
            Timestamp timestamp = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || parsingHelper.hasHeader("timestamp")) {
                JsonNode timestampNode = null;
                timestampNode = (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) ? timeContextNode.get("timestamp") : parsingHelper.getHeader("timestamp");
                // Worked example: JSON {"timeContext": {"timestamp": 1500}} plus a tz header
                // holding "UTC" yields Timestamp(1500) paired with TimeZone("UTC"); asLong keeps
                // values beyond int range intact.
                timestamp = new Timestamp(timestampNode.asLong());
            }
            TimeZone timeZone = null;
            if ((timeContextNode != null && timeContextNode.hasNonNull("tz")) || parsingHelper.hasHeader("tz")) {
                JsonNode tzNode = null;
                tzNode = (timeContextNode != null && timeContextNode.hasNonNull("tz")) ? timeContextNode.get("tz") : parsingHelper.getHeader("tz");
                timeZone = new TimeZone(tzNode.asText());
            }
            // Either part may be null here if neither JSON nor a header supplied it.
            timeContext = new TimeContext(timestamp, timeZone);
        } else {
            // The fallback passes the top-level node to expandMacro, as the source fallback does.
            timeContext = parsingHelper.hasType(TimeContext.class, "timeContext") ?  parsingHelper.getType(TimeContext.class, "timeContext") : parsingHelper.expandMacro(TimeContext.class, node);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType tags = null;
        // The tags block repeats the version parsing used for the application, now reading from
        // tagsNode; because headers are keyed by bare name, version, majorVersion or versionTag
        // headers fill gaps in both places.
        if ((node != null && node.hasNonNull("tags")) || parsingHelper.hasHeader("tags")) {
            JsonNode tagsNode = null;
            tagsNode = (node != null && node.hasNonNull("tags")) ? node.get("tags") : parsingHelper.getHeader("tags");
            Version version = null;
            if ((tagsNode != null && tagsNode.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                JsonNode versionNode = null;
                versionNode = (tagsNode != null && tagsNode.hasNonNull("version")) ? tagsNode.get("version") : parsingHelper.getHeader("version");
                int majorVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                    JsonNode majorVersionNode = null;
                    majorVersionNode = (versionNode != null && versionNode.hasNonNull("majorVersion")) ? versionNode.get("majorVersion") : parsingHelper.getHeader("majorVersion");
                    majorVersion = majorVersionNode.asInt();
                }
                int minorVersion = 0;
                if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                    JsonNode minorVersionNode = null;
                    minorVersionNode = (versionNode != null && versionNode.hasNonNull("minorVersion")) ? versionNode.get("minorVersion") : parsingHelper.getHeader("minorVersion");
                    minorVersion = minorVersionNode.asInt();
                }
                int revision = 0;
                if ((versionNode != null && versionNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                    JsonNode revisionNode = null;
                    revisionNode = (versionNode != null && versionNode.hasNonNull("revision")) ? versionNode.get("revision") : parsingHelper.getHeader("revision");
                    revision = revisionNode.asInt();
                }
                int build = 0;
                if ((versionNode != null && versionNode.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                    JsonNode buildNode = null;
                    buildNode = (versionNode != null && versionNode.hasNonNull("build")) ? versionNode.get("build") : parsingHelper.getHeader("build");
                    build = buildNode.asInt();
                }
                VersionTag versionTag = null;
                if ((versionNode != null && versionNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                    JsonNode versionTagNode = null;
                    versionTagNode = (versionNode != null && versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : parsingHelper.getHeader("versionTag");
                    VersionMeta tagType = null;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
                        JsonNode tagTypeNode = null;
                        tagTypeNode = (versionTagNode != null && versionTagNode.hasNonNull("tagType")) ? versionTagNode.get("tagType") : parsingHelper.getHeader("tagType");
                        tagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex = 0;
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                        JsonNode tagIndexNode = null;
                        tagIndexNode = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) ? versionTagNode.get("tagIndex") : parsingHelper.getHeader("tagIndex");
                        tagIndex = tagIndexNode.asInt();
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    versionTag = parsingHelper.hasType(VersionTag.class, "versionTag") ?  parsingHelper.getType(VersionTag.class, "versionTag") : parsingHelper.expandMacro(VersionTag.class, versionNode);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                // Unlike the application version fallback, this one hands tagsNode to expandMacro.
                version = parsingHelper.hasType(Version.class, "version") ?  parsingHelper.getType(Version.class, "version") : parsingHelper.expandMacro(Version.class, tagsNode);
            }
            // deprecated defaults to false; asBoolean maps the text "true" and non-zero numbers to
            // true, and other values such as "yes" to false.
            boolean deprecated = false;
            if ((tagsNode != null && tagsNode.hasNonNull("deprecated")) || parsingHelper.hasHeader("deprecated")) {
                JsonNode deprecatedNode = null;
                deprecatedNode = (tagsNode != null && tagsNode.hasNonNull("deprecated")) ? tagsNode.get("deprecated") : parsingHelper.getHeader("deprecated");
                deprecated = deprecatedNode.asBoolean();
            }
            EventPriority priority = null;
            if ((tagsNode != null && tagsNode.hasNonNull("priority")) || parsingHelper.hasHeader("priority")) {
                JsonNode priorityNode = null;
                priorityNode = (tagsNode != null && tagsNode.hasNonNull("priority")) ? tagsNode.get("priority") : parsingHelper.getHeader("priority");
                // Priority is wrapped only when present, so otherwise EventTagType receives a null
                // priority; a present but non-numeric value becomes EventPriority(0).
                priority = new EventPriority(priorityNode.asInt());
            }
            tags = new EventTagType(version, deprecated, priority);
        } else {
            // The fallback uses the top-level node, as for source and timeContext.
            tags = parsingHelper.hasType(EventTagType.class, "tags") ?  parsingHelper.getType(EventTagType.class, "tags") : parsingHelper.expandMacro(EventTagType.class, node);
        }
        if (tags != null) {
            builder.tags(tags);
        }
        // sequenceNumber starts at 0 and is read with asLong, so large counters keep their full
        // 64-bit value.
        long sequenceNumber = 0;
        if ((node != null && node.hasNonNull("sequenceNumber")) || parsingHelper.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberNode = null;
            sequenceNumberNode = (node != null && node.hasNonNull("sequenceNumber")) ? node.get("sequenceNumber") : parsingHelper.getHeader("sequenceNumber");
            sequenceNumber = sequenceNumberNode.asLong();
        }
        // Zero doubles as the not-found marker, so an explicit {"sequenceNumber": 0} cannot be
        // told apart from a missing one and never reaches the builder.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        // requestId and the string fields after it have no typed or macro fallback: absent from
        // both JSON and headers, they stay null and the builder call is skipped.
        RequestId requestId = null;
        if ((node != null && node.hasNonNull("requestId")) || parsingHelper.hasHeader("requestId")) {
            JsonNode requestIdNode = null;
            requestIdNode = (node != null && node.hasNonNull("requestId")) ? node.get("requestId") : parsingHelper.getHeader("requestId");
            requestId = new RequestId(requestIdNode.asText());
        }
        if (requestId != null) {
            builder.requestId(requestId);
        }
        // link, path, vars, clck, tree, sts and cts share one pattern: JSON member first, then a
        // header of the same name, converted with asText, and set only when non-null.
        String link = null;
        if ((node != null && node.hasNonNull("link")) || parsingHelper.hasHeader("link")) {
            JsonNode linkNode = null;
            linkNode = (node != null && node.hasNonNull("link")) ? node.get("link") : parsingHelper.getHeader("link");
            link = linkNode.asText();
        }
        if (link != null) {
            builder.link(link);
        }
        String path = null;
        if ((node != null && node.hasNonNull("path")) || parsingHelper.hasHeader("path")) {
            JsonNode pathNode = null;
            pathNode = (node != null && node.hasNonNull("path")) ? node.get("path") : parsingHelper.getHeader("path");
            path = pathNode.asText();
        }
        if (path != null) {
            builder.path(path);
        }
        String vars = null;
        if ((node != null && node.hasNonNull("vars")) || parsingHelper.hasHeader("vars")) {
            JsonNode varsNode = null;
            varsNode = (node != null && node.hasNonNull("vars")) ? node.get("vars") : parsingHelper.getHeader("vars");
            vars = varsNode.asText();
        }
        if (vars != null) {
            builder.vars(vars);
        }
        String clck = null;
        if ((node != null && node.hasNonNull("clck")) || parsingHelper.hasHeader("clck")) {
            JsonNode clckNode = null;
            clckNode = (node != null && node.hasNonNull("clck")) ? node.get("clck") : parsingHelper.getHeader("clck");
            clck = clckNode.asText();
        }
        if (clck != null) {
            builder.clck(clck);
        }
        String tree = null;
        if ((node != null && node.hasNonNull("tree")) || parsingHelper.hasHeader("tree")) {
            JsonNode treeNode = null;
            treeNode = (node != null && node.hasNonNull("tree")) ? node.get("tree") : parsingHelper.getHeader("tree");
            tree = treeNode.asText();
        }
        if (tree != null) {
            builder.tree(tree);
        }
        String sts = null;
        if ((node != null && node.hasNonNull("sts")) || parsingHelper.hasHeader("sts")) {
            JsonNode stsNode = null;
            stsNode = (node != null && node.hasNonNull("sts")) ? node.get("sts") : parsingHelper.getHeader("sts");
            sts = stsNode.asText();
        }
        if (sts != null) {
            builder.sts(sts);
        }
        String cts = null;
        if ((node != null && node.hasNonNull("cts")) || parsingHelper.hasHeader("cts")) {
            JsonNode ctsNode = null;
            ctsNode = (node != null && node.hasNonNull("cts")) ? node.get("cts") : parsingHelper.getHeader("cts");
            cts = ctsNode.asText();
        }
        if (cts != null) {
            builder.cts(cts);
        }
        // The event is returned as its BaseEvent supertype; any checks on fields that were never
        // set happen inside build.
        return builder.build();
    }
}
