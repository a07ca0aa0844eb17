/*
 * Builds a ViewportCardShownEvent from one JSON record plus the values held by a ParsingHelper. It
 * reads the source, time context, tags, sequence number, request id and element id in turn, and
 * hands each to a builder. At every depth it uses the same lookup: take the value from the current
 * JSON object, otherwise from a helper header with the same bare name. For composite values found
 * in neither place, it tries a registered instance in the helper, then asks the helper to expand a
 * macro against the enclosing node. Missing scalars keep null, 0 or false.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.ViewportCardShownEvent;
import ru.yandex.se.log.ViewportCardShownEvent$Builder;
import ru.yandex.se.log.ViewportSource;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no fields, so each call depends only on its arguments and on what the helper answers.
 */
public class ViewportCardShownEventJsonDeser2 {

    /**
     * jsonNode may be null, because every read from it is guarded by a null check; in that case
     * every value comes from headers, registered types or macro expansion. A bad enum text makes
     * valueOf throw, and the exception leaves this method with no event built.
     */
    public static BaseEvent parseViewportCardShownEvent(JsonNode jsonNode, ParsingHelper helper) {
        final ViewportCardShownEvent$Builder builder = new ViewportCardShownEvent$Builder();
        // Every field is read from the node first, then from the helper's headers;
        // composite fields fall back to registered types and finally to macro expansion.
    
        ViewportSource source = null;
        // Because && binds tighter than ||, this reads as (node present and has a non-null
        // "source") or (header "source" exists); a JSON null value is treated as missing and so
        // falls through to the header.
        if (jsonNode != null && jsonNode.hasNonNull("source") || helper.hasHeader("source")) {
        JsonNode source_node = null;
        // The JSON node is checked first, so a value in the record wins over a header of the same
        // name when both exist.
        if(jsonNode != null && jsonNode.hasNonNull("source")) {
            source_node = jsonNode.get("source");

        } else {
            // Headers are looked up by the field's own bare name, not by its path. The nested
            // lookups below therefore share header names: a "version" header would feed both the
            // application version and the tags version.
            source_node = helper.getHeader("source");
        }
        UserId sender = null;
        if (source_node != null && source_node.hasNonNull("sender") || helper.hasHeader("sender")) {
        JsonNode sender_node = null;
        if(source_node != null && source_node.hasNonNull("sender")) {
            sender_node = source_node.get("sender");

        } else {
            sender_node = helper.getHeader("sender");
        }
        UniversalUserId universalUserId = null;
        // For example, with {"source":{"sender":{"uuid":"u1"}}} and no matching headers, only this
        // block fills a value, and the sender becomes UserId("u1"-based id, null, null, null,
        // null, null).
        if (sender_node != null && sender_node.hasNonNull("uuid") || helper.hasHeader("uuid")) {
        JsonNode uuid_node = null;
        if(sender_node != null && sender_node.hasNonNull("uuid")) {
            uuid_node = sender_node.get("uuid");

        } else {
            uuid_node = helper.getHeader("uuid");
        }
        // asText gives the text form of a scalar node, so a numeric uuid such as 42 is kept as the
        // string "42".
        universalUserId = new UniversalUserId(uuid_node.asText());}
        YandexUserId yandexUserId = null;
        if (sender_node != null && sender_node.hasNonNull("yuid") || helper.hasHeader("yuid")) {
        JsonNode yuid_node = null;
        if(sender_node != null && sender_node.hasNonNull("yuid")) {
            yuid_node = sender_node.get("yuid");

        } else {
            yuid_node = helper.getHeader("yuid");
        }
        yandexUserId = new YandexUserId(yuid_node.asText());}
        PlatformId platformId = null;
        if (sender_node != null && sender_node.hasNonNull("pid") || helper.hasHeader("pid")) {
        JsonNode pid_node = null;
        if(sender_node != null && sender_node.hasNonNull("pid")) {
            pid_node = sender_node.get("pid");

        } else {
            pid_node = helper.getHeader("pid");
        }
        platformId = new PlatformId(pid_node.asText());}
        DeviceId deviceId = null;
        if (sender_node != null && sender_node.hasNonNull("did") || helper.hasHeader("did")) {
        JsonNode did_node = null;
        if(sender_node != null && sender_node.hasNonNull("did")) {
            did_node = sender_node.get("did");

        } else {
            did_node = helper.getHeader("did");
        }
        deviceId = new DeviceId(did_node.asText());}
        FlashId flashId = null;
        if (sender_node != null && sender_node.hasNonNull("fuid") || helper.hasHeader("fuid")) {
        JsonNode fuid_node = null;
        if(sender_node != null && sender_node.hasNonNull("fuid")) {
            fuid_node = sender_node.get("fuid");

        } else {
            fuid_node = helper.getHeader("fuid");
        }
        flashId = new FlashId(fuid_node.asText());}
        PlatformId2 platformId2 = null;
        if (sender_node != null && sender_node.hasNonNull("pid2") || helper.hasHeader("pid2")) {
        JsonNode pid2_node = null;
        if(sender_node != null && sender_node.hasNonNull("pid2")) {
            pid2_node = sender_node.get("pid2");

        } else {
            pid2_node = helper.getHeader("pid2");
        }
        platformId2 = new PlatformId2(pid2_node.asText());}
        // This branch is reached only when "sender" is in neither source_node nor the headers; a
        // UserId registered under "sender" is preferred over macro expansion.
        sender = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);} else if(helper.hasType(UserId.class, "sender")) {
                sender = helper.getType(UserId.class, "sender");
            } else {
                // source_node is the parent of the missing sender; if source itself came from a
                // header, this is that header's node.
                sender = helper.expandMacro(UserId.class, source_node);
            }
        Application application = null;
        if (source_node != null && source_node.hasNonNull("application") || helper.hasHeader("application")) {
        JsonNode application_node = null;
        if(source_node != null && source_node.hasNonNull("application")) {
            application_node = source_node.get("application");

        } else {
            application_node = helper.getHeader("application");
        }
        // name stays null when neither the application object nor a "name" header supplies it.
        String name = null;
        if (application_node != null && application_node.hasNonNull("name") || helper.hasHeader("name")) {
        JsonNode name_node = null;
        if(application_node != null && application_node.hasNonNull("name")) {
            name_node = application_node.get("name");

        } else {
            name_node = helper.getHeader("name");
        }
        name = name_node.asText();}
        Version version = null;
        if (application_node != null && application_node.hasNonNull("version") || helper.hasHeader("version")) {
        JsonNode version_node = null;
        if(application_node != null && application_node.hasNonNull("version")) {
            version_node = application_node.get("version");

        } else {
            version_node = helper.getHeader("version");
        }
        // Each int part defaults to 0. asInt parses numeric text, so "7" gives 7, non-numeric text
        // gives 0, and 3.9 gives 3; a missing part and a malformed one therefore both end up as 0.
        int majorVersion = 0;
        if (version_node != null && version_node.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
        JsonNode majorVersion_node = null;
        if(version_node != null && version_node.hasNonNull("majorVersion")) {
            majorVersion_node = version_node.get("majorVersion");

        } else {
            majorVersion_node = helper.getHeader("majorVersion");
        }
        majorVersion = majorVersion_node.asInt();}
        int minorVersion = 0;
        if (version_node != null && version_node.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
        JsonNode minorVersion_node = null;
        if(version_node != null && version_node.hasNonNull("minorVersion")) {
            minorVersion_node = version_node.get("minorVersion");

        } else {
            minorVersion_node = helper.getHeader("minorVersion");
        }
        minorVersion = minorVersion_node.asInt();}
        int revision = 0;
        if (version_node != null && version_node.hasNonNull("revision") || helper.hasHeader("revision")) {
        JsonNode revision_node = null;
        if(version_node != null && version_node.hasNonNull("revision")) {
            revision_node = version_node.get("revision");

        } else {
            revision_node = helper.getHeader("revision");
        }
        revision = revision_node.asInt();}
        int build = 0;
        if (version_node != null && version_node.hasNonNull("build") || helper.hasHeader("build")) {
        JsonNode build_node = null;
        if(version_node != null && version_node.hasNonNull("build")) {
            build_node = version_node.get("build");

        } else {
            build_node = helper.getHeader("build");
        }
        build = build_node.asInt();}
        VersionTag versionTag = null;
        if (version_node != null && version_node.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
        JsonNode versionTag_node = null;
        if(version_node != null && version_node.hasNonNull("versionTag")) {
            versionTag_node = version_node.get("versionTag");

        } else {
            versionTag_node = helper.getHeader("versionTag");
        }
        VersionMeta tagType = null;
        if (versionTag_node != null && versionTag_node.hasNonNull("tagType") || helper.hasHeader("tagType")) {
        JsonNode tagType_node = null;
        if(versionTag_node != null && versionTag_node.hasNonNull("tagType")) {
            tagType_node = versionTag_node.get("tagType");

        } else {
            tagType_node = helper.getHeader("tagType");
        }
        // valueOf throws IllegalArgumentException for any text that, once upper-cased, is not a
        // VersionMeta constant, so one bad tagType aborts the whole event. Upper-casing makes
        // "beta" and "BETA" read alike; toUpperCase uses the root locale.
        tagType = VersionMeta.valueOf(tagType_node.asText().toUpperCase(java.util.Locale.ROOT));}
        int tagIndex = 0;
        if (versionTag_node != null && versionTag_node.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
        JsonNode tagIndex_node = null;
        if(versionTag_node != null && versionTag_node.hasNonNull("tagIndex")) {
            tagIndex_node = versionTag_node.get("tagIndex");

        } else {
            tagIndex_node = helper.getHeader("tagIndex");
        }
        tagIndex = tagIndex_node.asInt();}
        // A versionTag object with neither field gives VersionTag(null, 0), not a fallback lookup,
        // because the fallback runs only when versionTag itself is absent.
        versionTag = new VersionTag(tagType, tagIndex);} else if(helper.hasType(VersionTag.class, "versionTag")) {
                versionTag = helper.getType(VersionTag.class, "versionTag");
            } else {
                // The macro is expanded against version_node, the object that should have held
                // versionTag.
                versionTag = helper.expandMacro(VersionTag.class, version_node);
            }
        // An empty version object yields Version(0, 0, 0, 0, versionTag); the registered-type and
        // macro fallbacks apply only when "version" is missing entirely.
        version = new Version(majorVersion, minorVersion, revision, build, versionTag);} else if(helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else {
                // application_node is the parent passed to the macro when the version is missing.
                version = helper.expandMacro(Version.class, application_node);
            }
        ApplicationType type = null;
        if (application_node != null && application_node.hasNonNull("type") || helper.hasHeader("type")) {
        JsonNode type_node = null;
        if(application_node != null && application_node.hasNonNull("type")) {
            type_node = application_node.get("type");

        } else {
            type_node = helper.getHeader("type");
        }
        // As with tagType, unknown text throws here. Locale.ROOT keeps letters such as i from
        // becoming a dotted capital under a Turkish default locale, which would make valueOf miss
        // a constant.
        type = ApplicationType.valueOf(type_node.asText().toUpperCase(java.util.Locale.ROOT));}
        // Each of name, version and type can be null or come from a fallback, and Application is
        // still constructed from them.
        application = new Application(name, version, type);} else if(helper.hasType(Application.class, "application")) {
                application = helper.getType(Application.class, "application");
            } else {
                application = helper.expandMacro(Application.class, source_node);
            }
        // The source is assembled from sender and application however each was obtained, so both
        // can come from fallbacks while the source object itself came from the record.
        source = new ViewportSource(sender, application);} else if(helper.hasType(ViewportSource.class, "source")) {
                source = helper.getType(ViewportSource.class, "source");
            } else {
                // jsonNode is passed as the parent and may be null here.
                source = helper.expandMacro(ViewportSource.class, jsonNode);
            }
        // A null result from the fallbacks leaves the builder's source untouched instead of
        // setting it to null.
        if(source != null) {
        builder.source(source);
        }
    
        // The time context uses the same three-step lookup; its timestamp and tz become null when
        // absent, not 0 or an empty zone.
        TimeContext timeContext = null;
        if (jsonNode != null && jsonNode.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
        JsonNode timeContext_node = null;
        if(jsonNode != null && jsonNode.hasNonNull("timeContext")) {
            timeContext_node = jsonNode.get("timeContext");

        } else {
            timeContext_node = helper.getHeader("timeContext");
        }
        Timestamp timestamp = null;
        if (timeContext_node != null && timeContext_node.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
        JsonNode timestamp_node = null;
        if(timeContext_node != null && timeContext_node.hasNonNull("timestamp")) {
            timestamp_node = timeContext_node.get("timestamp");

        } else {
            timestamp_node = helper.getHeader("timestamp");
        }
        // asLong keeps a millisecond-sized number like 1500000000000 intact, and it parses numeric
        // text; text that is not a number gives Timestamp(0).
        timestamp = new Timestamp(timestamp_node.asLong());}
        TimeZone tz = null;
        if (timeContext_node != null && timeContext_node.hasNonNull("tz") || helper.hasHeader("tz")) {
        JsonNode tz_node = null;
        if(timeContext_node != null && timeContext_node.hasNonNull("tz")) {
            tz_node = timeContext_node.get("tz");

        } else {
            tz_node = helper.getHeader("tz");
        }
        tz = new TimeZone(tz_node.asText());}
        // An empty timeContext object gives TimeContext(null, null), because only a missing object
        // triggers the type or macro fallback.
        timeContext = new TimeContext(timestamp, tz);} else if(helper.hasType(TimeContext.class, "timeContext")) {
                timeContext = helper.getType(TimeContext.class, "timeContext");
            } else {
                timeContext = helper.expandMacro(TimeContext.class, jsonNode);
            }
        if(timeContext != null) {
        builder.timeContext(timeContext);
        }
    
        // The tags object repeats the version parsing seen under application, but reads it from
        // tags_node.
        EventTagType tags = null;
        if (jsonNode != null && jsonNode.hasNonNull("tags") || helper.hasHeader("tags")) {
        JsonNode tags_node = null;
        if(jsonNode != null && jsonNode.hasNonNull("tags")) {
            tags_node = jsonNode.get("tags");

        } else {
            tags_node = helper.getHeader("tags");
        }
        // This version is a separate local scoped to the tags block. It shares its header names
        // with the application version, so a "version" header or a "majorVersion" header applies
        // to both.
        Version version = null;
        if (tags_node != null && tags_node.hasNonNull("version") || helper.hasHeader("version")) {
        JsonNode version_node = null;
        if(tags_node != null && tags_node.hasNonNull("version")) {
            version_node = tags_node.get("version");

        } else {
            version_node = helper.getHeader("version");
        }
        int majorVersion = 0;
        if (version_node != null && version_node.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
        JsonNode majorVersion_node = null;
        if(version_node != null && version_node.hasNonNull("majorVersion")) {
            majorVersion_node = version_node.get("majorVersion");

        } else {
            majorVersion_node = helper.getHeader("majorVersion");
        }
        majorVersion = majorVersion_node.asInt();}
        int minorVersion = 0;
        if (version_node != null && version_node.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
        JsonNode minorVersion_node = null;
        if(version_node != null && version_node.hasNonNull("minorVersion")) {
            minorVersion_node = version_node.get("minorVersion");

        } else {
            minorVersion_node = helper.getHeader("minorVersion");
        }
        minorVersion = minorVersion_node.asInt();}
        int revision = 0;
        if (version_node != null && version_node.hasNonNull("revision") || helper.hasHeader("revision")) {
        JsonNode revision_node = null;
        if(version_node != null && version_node.hasNonNull("revision")) {
            revision_node = version_node.get("revision");

        } else {
            revision_node = helper.getHeader("revision");
        }
        revision = revision_node.asInt();}
        int build = 0;
        if (version_node != null && version_node.hasNonNull("build") || helper.hasHeader("build")) {
        JsonNode build_node = null;
        if(version_node != null && version_node.hasNonNull("build")) {
            build_node = version_node.get("build");

        } else {
            build_node = helper.getHeader("build");
        }
        build = build_node.asInt();}
        VersionTag versionTag = null;
        if (version_node != null && version_node.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
        JsonNode versionTag_node = null;
        if(version_node != null && version_node.hasNonNull("versionTag")) {
            versionTag_node = version_node.get("versionTag");

        } else {
            versionTag_node = helper.getHeader("versionTag");
        }
        VersionMeta tagType = null;
        if (versionTag_node != null && versionTag_node.hasNonNull("tagType") || helper.hasHeader("tagType")) {
        JsonNode tagType_node = null;
        if(versionTag_node != null && versionTag_node.hasNonNull("tagType")) {
            tagType_node = versionTag_node.get("tagType");

        } else {
            tagType_node = helper.getHeader("tagType");
        }
        // This is the same upper-casing valueOf as in the application's version tag, so an unknown
        // tagType in the tags version also aborts the whole event.
        tagType = VersionMeta.valueOf(tagType_node.asText().toUpperCase(java.util.Locale.ROOT));}
        int tagIndex = 0;
        if (versionTag_node != null && versionTag_node.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
        JsonNode tagIndex_node = null;
        if(versionTag_node != null && versionTag_node.hasNonNull("tagIndex")) {
            tagIndex_node = versionTag_node.get("tagIndex");

        } else {
            tagIndex_node = helper.getHeader("tagIndex");
        }
        tagIndex = tagIndex_node.asInt();}
        versionTag = new VersionTag(tagType, tagIndex);} else if(helper.hasType(VersionTag.class, "versionTag")) {
                versionTag = helper.getType(VersionTag.class, "versionTag");
            } else {
                versionTag = helper.expandMacro(VersionTag.class, version_node);
            }
        version = new Version(majorVersion, minorVersion, revision, build, versionTag);} else if(helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else {
                // The macro for a missing tags version is expanded against tags_node, not the
                // top-level record.
                version = helper.expandMacro(Version.class, tags_node);
            }
        // deprecated defaults to false. asBoolean gives true for JSON true, for the text "true"
        // and for a non-zero integer, so 1 means deprecated and 0 does not.
        boolean deprecated = false;
        if (tags_node != null && tags_node.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
        JsonNode deprecated_node = null;
        if(tags_node != null && tags_node.hasNonNull("deprecated")) {
            deprecated_node = tags_node.get("deprecated");

        } else {
            deprecated_node = helper.getHeader("deprecated");
        }
        deprecated = deprecated_node.asBoolean();}
        EventPriority priority = null;
        if (tags_node != null && tags_node.hasNonNull("priority") || helper.hasHeader("priority")) {
        JsonNode priority_node = null;
        if(tags_node != null && tags_node.hasNonNull("priority")) {
            priority_node = tags_node.get("priority");

        } else {
            priority_node = helper.getHeader("priority");
        }
        // priority stays null when absent, not EventPriority(0), because the constructor runs only
        // when a value was found; a found but non-numeric value gives EventPriority(0).
        priority = new EventPriority(priority_node.asInt());}
        // The tags use the same fallback order as the other composites: record, header, registered
        // EventTagType under "tags", then a macro on the top-level node.
        tags = new EventTagType(version, deprecated, priority);} else if(helper.hasType(EventTagType.class, "tags")) {
                tags = helper.getType(EventTagType.class, "tags");
            } else {
                tags = helper.expandMacro(EventTagType.class, jsonNode);
            }
        if(tags != null) {
        builder.tags(tags);
        }
    

        // sequenceNumber is a primitive, so 0 also serves as "not found".
        long sequenceNumber = 0;
        if (jsonNode != null && jsonNode.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
        JsonNode sequenceNumber_node = null;
        if(jsonNode != null && jsonNode.hasNonNull("sequenceNumber")) {
            sequenceNumber_node = jsonNode.get("sequenceNumber");

        } else {
                sequenceNumber_node = helper.getHeader("sequenceNumber");
        }
        // asLong parses numeric text, so "42" gives 42, while "x" gives 0 and is then treated like
        // a missing value.
        sequenceNumber = sequenceNumber_node.asLong();}
        // A record that explicitly says "sequenceNumber": 0 cannot be told apart from one that
        // omits it; in both cases the builder keeps its own default.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }
    
        RequestId requestId = null;
        if (jsonNode != null && jsonNode.hasNonNull("requestId") || helper.hasHeader("requestId")) {
        JsonNode requestId_node = null;
        if(jsonNode != null && jsonNode.hasNonNull("requestId")) {
            requestId_node = jsonNode.get("requestId");

        } else {
            requestId_node = helper.getHeader("requestId");
        }
        // Any found value is wrapped as text, so a numeric request id becomes its decimal string.
        requestId = new RequestId(requestId_node.asText());}
        // requestId is null only when neither the record nor a header supplied it; unlike the
        // composites, it has no registered-type or macro fallback.
        if(requestId != null) {
        builder.requestId(requestId);
        }
    

        // elementId is a plain string with no wrapper type and no fallback beyond the header.
        String elementId = null;
        if (jsonNode != null && jsonNode.hasNonNull("elementId") || helper.hasHeader("elementId")) {
        JsonNode elementId_node = null;
        if(jsonNode != null && jsonNode.hasNonNull("elementId")) {
            elementId_node = jsonNode.get("elementId");

        } else {
            elementId_node = helper.getHeader("elementId");
        }
        // asText turns a numeric elementId into its decimal text rather than rejecting it.
        elementId = elementId_node.asText();}
        if(elementId != null) {
        builder.elementId(elementId);
        }
    
        // Fields that were never set keep whatever defaults the builder has; the result is
        // returned as a BaseEvent.
        return builder.build();
    }

}
