/*
 * Builds a MordaContentScrolledEvent from a JSON tree by decoding five top-level parts: source,
 * timeContext, tags, sequenceNumber and scope. Each part is passed to the event builder only when
 * it resolves to a non-null or non-zero value. Every field is looked up the same way: the value
 * inside the current JSON object wins, otherwise a header with the same bare name held by the
 * ParsingHelper is used. Composite parts fall back further, first to a typed value registered in
 * the helper and then to the helper's macro expansion of the enclosing node. Nested objects are
 * decoded depth-first, so each composite is constructed only after all of its children are known.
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
import ru.yandex.se.log.MordaContentScrolledEvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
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
 * Holder for a single static parser with no instance state, so nothing is shared between calls
 * except what the ParsingHelper carries.
 */
public class MordaContentScrolledEventJsonDeser2 {
    /**
     * The node may be null, in which case every field comes from the helper's headers, typed
     * values or macro expansions. By Java precedence each test reads (node != null &&
     * node.hasNonNull(x)) || helper.hasHeader(x), so a header is still consulted when the node is
     * null or lacks the field. Missing leaves become null, 0 or false instead of failing, but enum
     * text that names no constant throws and aborts the whole parse.
     */
    public static BaseEvent parseMordaContentScrolledEvent(JsonNode node, ParsingHelper helper) {
        // Setters below are called only for resolved values, so any field never set keeps whatever
        // default the builder has.
        MordaContentScrolledEvent$Builder builder = new MordaContentScrolledEvent$Builder();
        ApplicationSource source = null;
        // hasNonNull treats an explicit JSON null the same as a missing key. For example,
        // {"source": null} with no "source" header skips this block and goes on to the typed-value
        // check.
        if (node != null && node.hasNonNull("source") || helper.hasHeader("source")) {
            // The inline test is repeated here so that, when both an inline field and a header
            // exist, the JSON field is preferred and the header is used only as a fallback.
            JsonNode sourceHeader = node != null && node.hasNonNull("source") ? node.get("source") : helper.getHeader("source");
            UserId sender = null;
            // Header fallback keys are bare field names, not paths. A header named "sender" is
            // therefore used whenever the source object has no sender, whether source itself came
            // from the JSON or from a header.
            if (sourceHeader != null && sourceHeader.hasNonNull("sender") || helper.hasHeader("sender")) {
                JsonNode senderHeader = sourceHeader != null && sourceHeader.hasNonNull("sender") ? sourceHeader.get("sender") : helper.getHeader("sender");
                UniversalUserId uuid = null;
                // Each of the six sender ids is optional, and an absent one is passed to UserId as
                // null.
                if (senderHeader != null && senderHeader.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                    JsonNode uuidHeader = senderHeader != null && senderHeader.hasNonNull("uuid") ? senderHeader.get("uuid") : helper.getHeader("uuid");
                    // asText also turns non-text nodes into strings, so an id sent as the number
                    // 42 becomes "42" rather than being rejected.
                    String value = uuidHeader.asText();
                    uuid = new UniversalUserId(value);
                }
                YandexUserId yuid = null;
                if (senderHeader != null && senderHeader.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                    JsonNode yuidHeader = senderHeader != null && senderHeader.hasNonNull("yuid") ? senderHeader.get("yuid") : helper.getHeader("yuid");
                    String value = yuidHeader.asText();
                    yuid = new YandexUserId(value);
                }
                PlatformId pid = null;
                if (senderHeader != null && senderHeader.hasNonNull("pid") || helper.hasHeader("pid")) {
                    JsonNode pidHeader = senderHeader != null && senderHeader.hasNonNull("pid") ? senderHeader.get("pid") : helper.getHeader("pid");
                    String value = pidHeader.asText();
                    pid = new PlatformId(value);
                }
                DeviceId did = null;
                if (senderHeader != null && senderHeader.hasNonNull("did") || helper.hasHeader("did")) {
                    JsonNode didHeader = senderHeader != null && senderHeader.hasNonNull("did") ? senderHeader.get("did") : helper.getHeader("did");
                    String value = didHeader.asText();
                    did = new DeviceId(value);
                }
                FlashId fuid = null;
                if (senderHeader != null && senderHeader.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                    JsonNode fuidHeader = senderHeader != null && senderHeader.hasNonNull("fuid") ? senderHeader.get("fuid") : helper.getHeader("fuid");
                    String value = fuidHeader.asText();
                    fuid = new FlashId(value);
                }
                PlatformId2 pid2 = null;
                if (senderHeader != null && senderHeader.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                    JsonNode pid2Header = senderHeader != null && senderHeader.hasNonNull("pid2") ? senderHeader.get("pid2") : helper.getHeader("pid2");
                    String value = pid2Header.asText();
                    pid2 = new PlatformId2(value);
                }
                // A sender object with no known keys, such as "sender": {}, still produces a
                // UserId whose six ids are all null.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else if (helper.hasType(UserId.class, "sender")) {
                sender = helper.getType(UserId.class, "sender");
            } else {
                // Macro expansion receives the enclosing source node, because no sender node
                // exists on this path. Whatever it returns is passed on to ApplicationSource
                // without a null check.
                sender = helper.expandMacro(UserId.class, sourceHeader);
            }
            Application application = null;
            if (sourceHeader != null && sourceHeader.hasNonNull("application") || helper.hasHeader("application")) {
                JsonNode applicationHeader = sourceHeader != null && sourceHeader.hasNonNull("application") ? sourceHeader.get("application") : helper.getHeader("application");
                String name = null;
                // The application name is a plain string with no typed or macro fallback, so when
                // it is absent it stays null.
                if (applicationHeader != null && applicationHeader.hasNonNull("name") || helper.hasHeader("name")) {
                    JsonNode nameHeader = applicationHeader != null && applicationHeader.hasNonNull("name") ? applicationHeader.get("name") : helper.getHeader("name");
                    name = nameHeader.asText();
                }
                Version version = null;
                // Because lookups use bare names, a header called "version" supplies this
                // application version and also the tags version further down whenever neither JSON
                // object carries its own.
                if (applicationHeader != null && applicationHeader.hasNonNull("version") || helper.hasHeader("version")) {
                    JsonNode versionHeader = applicationHeader != null && applicationHeader.hasNonNull("version") ? applicationHeader.get("version") : helper.getHeader("version");
                    // Version parts default to 0, and asInt also yields 0 for text that is not a
                    // number. So "x" and a missing field give the same result, while the text "3"
                    // is parsed to 3.
                    int majorVersion = 0;
                    if (versionHeader != null && versionHeader.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                        JsonNode majorVersionHeader = versionHeader != null && versionHeader.hasNonNull("majorVersion") ? versionHeader.get("majorVersion") : helper.getHeader("majorVersion");
                        int value = majorVersionHeader.asInt();
                        majorVersion = value;
                    }
                    int minorVersion = 0;
                    if (versionHeader != null && versionHeader.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                        JsonNode minorVersionHeader = versionHeader != null && versionHeader.hasNonNull("minorVersion") ? versionHeader.get("minorVersion") : helper.getHeader("minorVersion");
                        int value = minorVersionHeader.asInt();
                        minorVersion = value;
                    }
                    int revision = 0;
                    if (versionHeader != null && versionHeader.hasNonNull("revision") || helper.hasHeader("revision")) {
                        JsonNode revisionHeader = versionHeader != null && versionHeader.hasNonNull("revision") ? versionHeader.get("revision") : helper.getHeader("revision");
                        int value = revisionHeader.asInt();
                        revision = value;
                    }
                    int build = 0;
                    if (versionHeader != null && versionHeader.hasNonNull("build") || helper.hasHeader("build")) {
                        JsonNode buildHeader = versionHeader != null && versionHeader.hasNonNull("build") ? versionHeader.get("build") : helper.getHeader("build");
                        int value = buildHeader.asInt();
                        build = value;
                    }
                    // The versionTag follows the same three-step fallback as the other composites,
                    // so a tag can come from the typed registry even when the version numbers come
                    // from JSON.
                    VersionTag versionTag = null;
                    if (versionHeader != null && versionHeader.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                        JsonNode versionTagHeader = versionHeader != null && versionHeader.hasNonNull("versionTag") ? versionHeader.get("versionTag") : helper.getHeader("versionTag");
                        VersionMeta tagType = null;
                        if (versionTagHeader != null && versionTagHeader.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                            JsonNode tagTypeHeader = versionTagHeader != null && versionTagHeader.hasNonNull("tagType") ? versionTagHeader.get("tagType") : helper.getHeader("tagType");
                            // Upper-casing with Locale.ROOT keeps the mapping independent of the
                            // default locale, for example the Turkish dotted and dotless i.
                            // Enum.valueOf then throws IllegalArgumentException for any text that
                            // names no constant.
                            String text = tagTypeHeader.asText().toUpperCase(java.util.Locale.ROOT);
                            tagType = VersionMeta.valueOf(text);
                        }
                        // tagIndex defaults to 0, so an empty versionTag object yields a tag with
                        // a null type and index 0.
                        int tagIndex = 0;
                        if (versionTagHeader != null && versionTagHeader.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                            JsonNode tagIndexHeader = versionTagHeader != null && versionTagHeader.hasNonNull("tagIndex") ? versionTagHeader.get("tagIndex") : helper.getHeader("tagIndex");
                            int value = tagIndexHeader.asInt();
                            tagIndex = value;
                        }
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else if (helper.hasType(VersionTag.class, "versionTag")){
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // The version node, not a versionTag node, is handed to the macro
                        // expansion because no tag node exists on this path.
                        versionTag = helper.expandMacro(VersionTag.class, versionHeader);
                    }
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else if (helper.hasType(Version.class, "version")){
                    version = helper.getType(Version.class, "version");
                } else {
                    // Macro expansion here is given the application node.
                    version = helper.expandMacro(Version.class, applicationHeader);
                }
                ApplicationType type = null;
                if (applicationHeader != null && applicationHeader.hasNonNull("type") || helper.hasHeader("type")) {
                    JsonNode typeHeader = applicationHeader != null && applicationHeader.hasNonNull("type") ? applicationHeader.get("type") : helper.getHeader("type");
                    // The same enum rule applies here: the text is upper-cased with Locale.ROOT
                    // and must match an ApplicationType constant exactly, or the parse fails.
                    String text = typeHeader.asText().toUpperCase(java.util.Locale.ROOT);
                    type = ApplicationType.valueOf(text);
                }
                // An application object with no known keys still yields an Application with a null
                // name, a null type and a version taken from the fallbacks.
                application = new Application(name, version, type);
            } else if (helper.hasType(Application.class, "application")){
                application = helper.getType(Application.class, "application");
            } else {
                application = helper.expandMacro(Application.class, sourceHeader);
            }
            // Sender and application are resolved independently, so either one may have come from
            // JSON, a header, the typed registry or a macro.
            source = new ApplicationSource(sender, application);
        } else if (helper.hasType(ApplicationSource.class, "source")){
            source = helper.getType(ApplicationSource.class, "source");
        } else {
            // Only the top-level node is passed here, and it may be null when the caller supplies
            // none.
            source = helper.expandMacro(ApplicationSource.class, node);
        }
        if (source != null) {
            builder.source(source);
        }
        TimeContext timeContext = null;
        if (node != null && node.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            JsonNode timeContextHeader = node != null && node.hasNonNull("timeContext") ? node.get("timeContext") : helper.getHeader("timeContext");
            Timestamp timestamp = null;
            // The timestamp is read with asLong. It and tz have no typed or macro fallback, so
            // when absent they stay null inside the TimeContext.
            if (timeContextHeader != null && timeContextHeader.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                JsonNode timestampHeader = timeContextHeader != null && timeContextHeader.hasNonNull("timestamp") ? timeContextHeader.get("timestamp") : helper.getHeader("timestamp");
                long value = timestampHeader.asLong();
                timestamp = new Timestamp(value);
            }
            TimeZone tz = null;
            if (timeContextHeader != null && timeContextHeader.hasNonNull("tz") || helper.hasHeader("tz")) {
                JsonNode tzHeader = timeContextHeader != null && timeContextHeader.hasNonNull("tz") ? timeContextHeader.get("tz") : helper.getHeader("tz");
                String value = tzHeader.asText();
                tz = new TimeZone(value);
            }
            // A timeContext object with neither key still produces a TimeContext holding two
            // nulls.
            timeContext = new TimeContext(timestamp, tz);
        } else if (helper.hasType(TimeContext.class, "timeContext")){
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            // The top-level node is the macro input for timeContext, just as it is for source.
            timeContext = helper.expandMacro(TimeContext.class, node);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType tags = null;
        if (node != null && node.hasNonNull("tags") || helper.hasHeader("tags")) {
            JsonNode tagsHeader = node != null && node.hasNonNull("tags") ? node.get("tags") : helper.getHeader("tags");
            // This block duplicates the application version decoding above. Any change to how
            // versions are read must be made in both places, or the two versions will diverge.
            Version version = null;
            if (tagsHeader != null && tagsHeader.hasNonNull("version") || helper.hasHeader("version")) {
                JsonNode versionHeader = tagsHeader != null && tagsHeader.hasNonNull("version") ? tagsHeader.get("version") : helper.getHeader("version");
                int majorVersion = 0;
                if (versionHeader != null && versionHeader.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                    JsonNode majorVersionHeader = versionHeader != null && versionHeader.hasNonNull("majorVersion") ? versionHeader.get("majorVersion") : helper.getHeader("majorVersion");
                    int value = majorVersionHeader.asInt();
                    majorVersion = value;
                }
                int minorVersion = 0;
                if (versionHeader != null && versionHeader.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                    JsonNode minorVersionHeader = versionHeader != null && versionHeader.hasNonNull("minorVersion") ? versionHeader.get("minorVersion") : helper.getHeader("minorVersion");
                    int value = minorVersionHeader.asInt();
                    minorVersion = value;
                }
                int revision = 0;
                if (versionHeader != null && versionHeader.hasNonNull("revision") || helper.hasHeader("revision")) {
                    JsonNode revisionHeader = versionHeader != null && versionHeader.hasNonNull("revision") ? versionHeader.get("revision") : helper.getHeader("revision");
                    int value = revisionHeader.asInt();
                    revision = value;
                }
                int build = 0;
                if (versionHeader != null && versionHeader.hasNonNull("build") || helper.hasHeader("build")) {
                    JsonNode buildHeader = versionHeader != null && versionHeader.hasNonNull("build") ? versionHeader.get("build") : helper.getHeader("build");
                    int value = buildHeader.asInt();
                    build = value;
                }
                VersionTag versionTag = null;
                if (versionHeader != null && versionHeader.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    JsonNode versionTagHeader = versionHeader != null && versionHeader.hasNonNull("versionTag") ? versionHeader.get("versionTag") : helper.getHeader("versionTag");
                    VersionMeta tagType = null;
                    if (versionTagHeader != null && versionTagHeader.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                        JsonNode tagTypeHeader = versionTagHeader != null && versionTagHeader.hasNonNull("tagType") ? versionTagHeader.get("tagType") : helper.getHeader("tagType");
                        String text = tagTypeHeader.asText().toUpperCase(java.util.Locale.ROOT);
                        tagType = VersionMeta.valueOf(text);
                    }
                    int tagIndex = 0;
                    if (versionTagHeader != null && versionTagHeader.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                        JsonNode tagIndexHeader = versionTagHeader != null && versionTagHeader.hasNonNull("tagIndex") ? versionTagHeader.get("tagIndex") : helper.getHeader("tagIndex");
                        int value = tagIndexHeader.asInt();
                        tagIndex = value;
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag")){
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    versionTag = helper.expandMacro(VersionTag.class, versionHeader);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (helper.hasType(Version.class, "version")){
                version = helper.getType(Version.class, "version");
            } else {
                version = helper.expandMacro(Version.class, tagsHeader);
            }
            // deprecated defaults to false. Jackson's asBoolean is true for boolean true, for the
            // text "true" and for non-zero numbers, and false otherwise.
            boolean deprecated = false;
            if (tagsHeader != null && tagsHeader.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
                JsonNode deprecatedHeader = tagsHeader != null && tagsHeader.hasNonNull("deprecated") ? tagsHeader.get("deprecated") : helper.getHeader("deprecated");
                boolean value = deprecatedHeader.asBoolean();
                deprecated = value;
            }
            EventPriority priority = null;
            if (tagsHeader != null && tagsHeader.hasNonNull("priority") || helper.hasHeader("priority")) {
                JsonNode priorityHeader = tagsHeader != null && tagsHeader.hasNonNull("priority") ? tagsHeader.get("priority") : helper.getHeader("priority");
                // Priority is read as an int and wrapped, so non-numeric text becomes an
                // EventPriority of 0 rather than null.
                int value = priorityHeader.asInt();
                priority = new EventPriority(value);
            }
            // EventTagType is built even when its object is empty, with version resolved through
            // the fallbacks, deprecated false and priority null.
            tags = new EventTagType(version, deprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags")){
            tags = helper.getType(EventTagType.class, "tags");
        } else {
            // When no tags object, header or typed value exists, the top-level node goes to the
            // macro expansion.
            tags = helper.expandMacro(EventTagType.class, node);
        }
        if (tags != null) {
            builder.tags(tags);
        }
        // 0 doubles as the "absent" marker. {"sequenceNumber": 7} sets 7, while an explicit 0 or
        // non-numeric text is never passed to the builder and leaves its default in place.
        long sequenceNumber = 0;
        if (node != null && node.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumberHeader = node != null && node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            long value = sequenceNumberHeader.asLong();
            sequenceNumber = value;
        }
        // Because of this check, a caller cannot force the builder's sequence number to 0 through
        // this parser.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
        // Scope has no typed or macro fallback. It is set only from the JSON or a "scope" header
        // and must name a ScopeType constant after upper-casing.
        ScopeType scope = null;
        if (node != null && node.hasNonNull("scope") || helper.hasHeader("scope")) {
            JsonNode scopeHeader = node != null && node.hasNonNull("scope") ? node.get("scope") : helper.getHeader("scope");
            String text = scopeHeader.asText().toUpperCase(java.util.Locale.ROOT);
            scope = ScopeType.valueOf(text);
        }
        if (scope != null) {
            builder.scope(scope);
        }
        // build runs even when no field was set, for example for a null node with no headers,
        // typed values or macro results.
        return builder.build();
    }
}
