/*
 * Builds a push-token log event from a JSON tree by filling a PushToken$Builder with four
 * composite parts (source, time context, tags) plus a sequence number and a token. Each field
 * follows the same lookup chain. First the value is taken from the current JSON object. Failing
 * that, it comes from a header of the same bare name held by ParsingHelper. For composite values
 * only, a third step asks ParsingHelper for a registered typed value by name and, failing that,
 * expands a macro against the parent node. Scalars have no typed or macro fallback and simply keep
 * their default.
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
import ru.yandex.se.log.PushToken$Builder;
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
 * Stateless holder for the single static parsing entry point; all working state lives in locals of
 * that method and in the ParsingHelper passed in.
 */
public class PushTokenJsonDeser2 {

    /**
     * Walks the event fields in a fixed order (source, timeContext, tags, sequenceNumber, token)
     * and returns the built event. top may be null, in which case every field is resolved from
     * headers, typed values or macros only. Headers are keyed by the leaf field name alone, not by
     * path. A "version" or "majorVersion" header therefore feeds both the application version and
     * the tags version whenever the JSON lacks them.
     */
    public static BaseEvent parsePushToken(JsonNode top, ParsingHelper parsingHelper) {
        // The builder is filled piecemeal; fields that resolve to null (or zero for
        // sequenceNumber) are never passed to it.
        PushToken$Builder builder$ = new PushToken$Builder();
        ApplicationSource applicationSource = null;
        // Since && binds tighter than ||, this reads as (top has non-null source) OR (header
        // "source" exists). The null check on top only guards the first half, so a null top still
        // allows the header branch.
        if (top != null && top.hasNonNull("source") || parsingHelper.hasHeader("source")) {
            JsonNode source = null;
            // The JSON value wins over a header of the same name; the header is consulted only
            // when the JSON field is missing or JSON null.
            if (top != null && top.hasNonNull("source")) {
                source = top.get("source");
            }
            else {
                source = parsingHelper.getHeader("source");
            }
            UserId userId = null;
            // Sender fields are resolved one by one. Example: sender {"uuid":"u1"} with a "yuid"
            // header gives uuid "u1" from JSON and yuid from the header, while the other four ids
            // stay null unless their headers exist.
            if (source != null && source.hasNonNull("sender") || parsingHelper.hasHeader("sender")) {
                JsonNode sender = null;
                if (source != null && source.hasNonNull("sender")) {
                    sender = source.get("sender");
                }
                else {
                    sender = parsingHelper.getHeader("sender");
                }
                UniversalUserId uuid = null;
                if (sender != null && sender.hasNonNull("uuid") || parsingHelper.hasHeader("uuid")) {
                    JsonNode uuid2 = null;
                    if (sender != null && sender.hasNonNull("uuid")) {
                        uuid2 = sender.get("uuid");
                    }
                    else {
                        uuid2 = parsingHelper.getHeader("uuid");
                    }
                    // asText converts whatever node type is present to text, so a numeric uuid
                    // such as 42 becomes "42" rather than failing.
                    uuid = new UniversalUserId(uuid2.asText());
                }
                YandexUserId yuid = null;
                if (sender != null && sender.hasNonNull("yuid") || parsingHelper.hasHeader("yuid")) {
                    JsonNode yuid2 = null;
                    if (sender != null && sender.hasNonNull("yuid")) {
                        yuid2 = sender.get("yuid");
                    }
                    else {
                        yuid2 = parsingHelper.getHeader("yuid");
                    }
                    yuid = new YandexUserId(yuid2.asText());
                }
                PlatformId pid = null;
                if (sender != null && sender.hasNonNull("pid") || parsingHelper.hasHeader("pid")) {
                    JsonNode pid2 = null;
                    if (sender != null && sender.hasNonNull("pid")) {
                        pid2 = sender.get("pid");
                    }
                    else {
                        pid2 = parsingHelper.getHeader("pid");
                    }
                    pid = new PlatformId(pid2.asText());
                }
                DeviceId did = null;
                if (sender != null && sender.hasNonNull("did") || parsingHelper.hasHeader("did")) {
                    JsonNode did2 = null;
                    if (sender != null && sender.hasNonNull("did")) {
                        did2 = sender.get("did");
                    }
                    else {
                        did2 = parsingHelper.getHeader("did");
                    }
                    did = new DeviceId(did2.asText());
                }
                FlashId fuid = null;
                if (sender != null && sender.hasNonNull("fuid") || parsingHelper.hasHeader("fuid")) {
                    JsonNode fuid2 = null;
                    if (sender != null && sender.hasNonNull("fuid")) {
                        fuid2 = sender.get("fuid");
                    }
                    else {
                        fuid2 = parsingHelper.getHeader("fuid");
                    }
                    fuid = new FlashId(fuid2.asText());
                }
                PlatformId2 pid2 = null;
                if (sender != null && sender.hasNonNull("pid2") || parsingHelper.hasHeader("pid2")) {
                    JsonNode pid22 = null;
                    if (sender != null && sender.hasNonNull("pid2")) {
                        pid22 = sender.get("pid2");
                    }
                    else {
                        pid22 = parsingHelper.getHeader("pid2");
                    }
                    pid2 = new PlatformId2(pid22.asText());
                }
                // UserId always receives all six slots, any of which may be null when neither JSON
                // nor a header supplied it.
                userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
            }
            else {
                // Sender fallback: a typed value registered under "sender" takes precedence over
                // macro expansion. The macro is expanded against the source node, which may itself
                // have come from a header.
                if (parsingHelper.hasType(UserId.class, "sender")) {
                    userId = parsingHelper.getType(UserId.class, "sender");
                }
                else {
                    userId = parsingHelper.expandMacro(UserId.class, source);
                }
            }
            Application application = null;
            // Application is resolved with the same chain as sender: JSON field, then
            // "application" header, then typed value, then macro on source.
            if (source != null && source.hasNonNull("application") || parsingHelper.hasHeader("application")) {
                JsonNode app = null;
                if (source != null && source.hasNonNull("application")) {
                    app = source.get("application");
                }
                else {
                    app = parsingHelper.getHeader("application");
                }
                String name = null;
                if (app != null && app.hasNonNull("name") || parsingHelper.hasHeader("name")) {
                    JsonNode name2 = null;
                    if (app != null && app.hasNonNull("name")) {
                        name2 = app.get("name");
                    }
                    else {
                        name2 = parsingHelper.getHeader("name");
                    }
                    // Unlike the id wrappers, the name is kept as a plain String and stays null
                    // when absent.
                    name = name2.asText();
                }
                Version appVersion = null;
                // Version is a composite, so an absent version falls through to the typed
                // "version" value or a macro expanded against the application node below.
                if (app != null && app.hasNonNull("version") || parsingHelper.hasHeader("version")) {
                    JsonNode version = null;
                    if (app != null && app.hasNonNull("version")) {
                        version = app.get("version");
                    }
                    else {
                        version = parsingHelper.getHeader("version");
                    }
                    // Numeric version parts default to 0 when absent. Jackson's asInt also yields
                    // 0 for text it cannot parse as an int, so 0 cannot be told apart from a
                    // missing value.
                    int majorVersion = 0;
                    if (version != null && version.hasNonNull("majorVersion") || parsingHelper.hasHeader("majorVersion")) {
                        JsonNode majorVersion2 = null;
                        if (version != null && version.hasNonNull("majorVersion")) {
                            majorVersion2 = version.get("majorVersion");
                        }
                        else {
                            majorVersion2 = parsingHelper.getHeader("majorVersion");
                        }
                        // Example: a "majorVersion" header with no JSON majorVersion, plus version
                        // {"minorVersion":2}, gives major from the header, minor 2, and revision
                        // and build 0.
                        majorVersion = majorVersion2.asInt();
                    }
                    int minorVersion = 0;
                    if (version != null && version.hasNonNull("minorVersion") || parsingHelper.hasHeader("minorVersion")) {
                        JsonNode minorVersion2 = null;
                        if (version != null && version.hasNonNull("minorVersion")) {
                            minorVersion2 = version.get("minorVersion");
                        }
                        else {
                            minorVersion2 = parsingHelper.getHeader("minorVersion");
                        }
                        minorVersion = minorVersion2.asInt();
                    }
                    int revision = 0;
                    if (version != null && version.hasNonNull("revision") || parsingHelper.hasHeader("revision")) {
                        JsonNode revision2 = null;
                        if (version != null && version.hasNonNull("revision")) {
                            revision2 = version.get("revision");
                        }
                        else {
                            revision2 = parsingHelper.getHeader("revision");
                        }
                        revision = revision2.asInt();
                    }
                    int build = 0;
                    if (version != null && version.hasNonNull("build") || parsingHelper.hasHeader("build")) {
                        JsonNode build2 = null;
                        if (version != null && version.hasNonNull("build")) {
                            build2 = version.get("build");
                        }
                        else {
                            build2 = parsingHelper.getHeader("build");
                        }
                        build = build2.asInt();
                    }
                    VersionTag versionTag = null;
                    // The version tag is the deepest composite here; it nests inside version,
                    // which nests inside application, which nests inside source.
                    if (version != null && version.hasNonNull("versionTag") || parsingHelper.hasHeader("versionTag")) {
                        JsonNode versionTag2 = null;
                        if (version != null && version.hasNonNull("versionTag")) {
                            versionTag2 = version.get("versionTag");
                        }
                        else {
                            versionTag2 = parsingHelper.getHeader("versionTag");
                        }
                        VersionMeta tagType = null;
                        // tagType stays null when neither JSON nor header provides it; VersionTag
                        // is then built with a null meta.
                        if (versionTag2 != null && versionTag2.hasNonNull("tagType") || parsingHelper.hasHeader("tagType")) {
                            JsonNode tagType2 = null;
                            if (versionTag2 != null && versionTag2.hasNonNull("tagType")) {
                                tagType2 = versionTag2.get("tagType");
                            }
                            else {
                                tagType2 = parsingHelper.getHeader("tagType");
                            }
                            // The text is upper-cased with Locale.ROOT so the result does not
                            // depend on the default locale. For example "abc" becomes "ABC", which
                            // must match a VersionMeta constant name exactly, or Enum.valueOf
                            // throws IllegalArgumentException and parsing of the whole event
                            // stops.
                            tagType = VersionMeta.valueOf(tagType2.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        int tagIndex = 0;
                        if (versionTag2 != null && versionTag2.hasNonNull("tagIndex") || parsingHelper.hasHeader("tagIndex")) {
                            JsonNode tagIndex2 = null;
                            if (versionTag2 != null && versionTag2.hasNonNull("tagIndex")) {
                                tagIndex2 = versionTag2.get("tagIndex");
                            }
                            else {
                                tagIndex2 = parsingHelper.getHeader("tagIndex");
                            }
                            tagIndex = tagIndex2.asInt();
                        }
                        // A VersionTag is built whenever a versionTag object or header was found,
                        // even if both parts fell back to null and 0.
                        versionTag = new VersionTag(tagType, tagIndex);
                    }
                    else {
                        if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                            versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                        }
                        else {
                            // The macro for a missing versionTag is expanded against the version
                            // node, its direct parent.
                            versionTag = parsingHelper.expandMacro(VersionTag.class, version);
                        }
                    }
                    // Version takes its parts positionally: major, minor, revision, build, then
                    // tag.
                    appVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                }
                else {
                    if (parsingHelper.hasType(Version.class, "version")) {
                        appVersion = parsingHelper.getType(Version.class, "version");
                    }
                    else {
                        // A missing version is expanded as a macro against the application node,
                        // which may be null if it came from an absent header.
                        appVersion = parsingHelper.expandMacro(Version.class, app);
                    }
                }
                ApplicationType type = null;
                if (app != null && app.hasNonNull("type") || parsingHelper.hasHeader("type")) {
                    JsonNode type2 = null;
                    if (app != null && app.hasNonNull("type")) {
                        type2 = app.get("type");
                    }
                    else {
                        type2 = parsingHelper.getHeader("type");
                    }
                    // Application type uses the same case-insensitive enum lookup as tagType, with
                    // the same exception on unknown text.
                    type = ApplicationType.valueOf(type2.asText().toUpperCase(java.util.Locale.ROOT));
                }
                // Name, version and type may each be null here; Application is still constructed.
                application = new Application(name, appVersion, type);
            }
            else {
                if (parsingHelper.hasType(Application.class, "application")) {
                    application = parsingHelper.getType(Application.class, "application");
                }
                else {
                    // Without an application object, header or typed value, the macro is expanded
                    // against the source node.
                    application = parsingHelper.expandMacro(Application.class, source);
                }
            }
            // ApplicationSource is built whenever source was found in JSON or headers, even if
            // both of its parts are null.
            applicationSource = new ApplicationSource(userId, application);
        }
        else {
            if (parsingHelper.hasType(ApplicationSource.class, "source")) {
                applicationSource = parsingHelper.getType(ApplicationSource.class, "source");
            }
            else {
                // With no source anywhere, the macro is expanded against top itself, which can be
                // null.
                applicationSource = parsingHelper.expandMacro(ApplicationSource.class, top);
            }
        }
        // Only a non-null source is set, so a macro or typed lookup that yields null leaves the
        // builder's source untouched.
        if (applicationSource != null) {
            builder$.source(applicationSource);
        }
        TimeContext timeContextValue = null;
        // The time context follows the same JSON-then-header-then-typed-then-macro chain, with top
        // as the parent for the macro.
        if (top != null && top.hasNonNull("timeContext") || parsingHelper.hasHeader("timeContext")) {
            JsonNode timeContext = null;
            if (top != null && top.hasNonNull("timeContext")) {
                timeContext = top.get("timeContext");
            }
            else {
                timeContext = parsingHelper.getHeader("timeContext");
            }
            Timestamp timestamp = null;
            if (timeContext != null && timeContext.hasNonNull("timestamp") || parsingHelper.hasHeader("timestamp")) {
                JsonNode timestamp2 = null;
                if (timeContext != null && timeContext.hasNonNull("timestamp")) {
                    timestamp2 = timeContext.get("timestamp");
                }
                else {
                    timestamp2 = parsingHelper.getHeader("timestamp");
                }
                // The timestamp is read as a long; Jackson's asLong yields 0 for non-numeric text.
                timestamp = new Timestamp(timestamp2.asLong());
            }
            TimeZone tz = null;
            if (timeContext != null && timeContext.hasNonNull("tz") || parsingHelper.hasHeader("tz")) {
                JsonNode tz2 = null;
                if (timeContext != null && timeContext.hasNonNull("tz")) {
                    tz2 = timeContext.get("tz");
                }
                else {
                    tz2 = parsingHelper.getHeader("tz");
                }
                // The time zone is kept as the raw text of the node, with no parsing or validation
                // here.
                tz = new TimeZone(tz2.asText());
            }
            // Both parts may be null when the timeContext object is empty and no matching headers
            // exist.
            timeContextValue = new TimeContext(timestamp, tz);
        }
        else {
            if (parsingHelper.hasType(TimeContext.class, "timeContext")) {
                timeContextValue = parsingHelper.getType(TimeContext.class, "timeContext");
            }
            else {
                timeContextValue = parsingHelper.expandMacro(TimeContext.class, top);
            }
        }
        // A null time context (for example from a macro that returns nothing) is not passed to the
        // builder.
        if (timeContextValue != null) {
            builder$.timeContext(timeContextValue);
        }
        EventTagType eventTags = null;
        // Tags repeat the version parsing used for the application. Because headers are looked up
        // by leaf name, the same "version" header can fill this version too.
        if (top != null && top.hasNonNull("tags") || parsingHelper.hasHeader("tags")) {
            JsonNode tags = null;
            if (top != null && top.hasNonNull("tags")) {
                tags = top.get("tags");
            }
            else {
                tags = parsingHelper.getHeader("tags");
            }
            Version tagsVersion = null;
            // The "version" header checked here is the same one the application branch consults.
            if (tags != null && tags.hasNonNull("version") || parsingHelper.hasHeader("version")) {
                JsonNode version2 = null;
                if (tags != null && tags.hasNonNull("version")) {
                    version2 = tags.get("version");
                }
                else {
                    version2 = parsingHelper.getHeader("version");
                }
                int majorVersion2 = 0;
                if (version2 != null && version2.hasNonNull("majorVersion") || parsingHelper.hasHeader("majorVersion")) {
                    JsonNode majorVersion3 = null;
                    if (version2 != null && version2.hasNonNull("majorVersion")) {
                        majorVersion3 = version2.get("majorVersion");
                    }
                    else {
                        majorVersion3 = parsingHelper.getHeader("majorVersion");
                    }
                    majorVersion2 = majorVersion3.asInt();
                }
                int minorVersion2 = 0;
                if (version2 != null && version2.hasNonNull("minorVersion") || parsingHelper.hasHeader("minorVersion")) {
                    JsonNode minorVersion3 = null;
                    if (version2 != null && version2.hasNonNull("minorVersion")) {
                        minorVersion3 = version2.get("minorVersion");
                    }
                    else {
                        minorVersion3 = parsingHelper.getHeader("minorVersion");
                    }
                    minorVersion2 = minorVersion3.asInt();
                }
                int revision2 = 0;
                if (version2 != null && version2.hasNonNull("revision") || parsingHelper.hasHeader("revision")) {
                    JsonNode revision3 = null;
                    if (version2 != null && version2.hasNonNull("revision")) {
                        revision3 = version2.get("revision");
                    }
                    else {
                        revision3 = parsingHelper.getHeader("revision");
                    }
                    revision2 = revision3.asInt();
                }
                int build2 = 0;
                if (version2 != null && version2.hasNonNull("build") || parsingHelper.hasHeader("build")) {
                    JsonNode build3 = null;
                    if (version2 != null && version2.hasNonNull("build")) {
                        build3 = version2.get("build");
                    }
                    else {
                        build3 = parsingHelper.getHeader("build");
                    }
                    build2 = build3.asInt();
                }
                // The tag's version tag resolves exactly like the application's, including the
                // enum lookup that throws on unknown text.
                VersionTag versionTag3 = null;
                if (version2 != null && version2.hasNonNull("versionTag") || parsingHelper.hasHeader("versionTag")) {
                    JsonNode versionTag4 = null;
                    if (version2 != null && version2.hasNonNull("versionTag")) {
                        versionTag4 = version2.get("versionTag");
                    }
                    else {
                        versionTag4 = parsingHelper.getHeader("versionTag");
                    }
                    VersionMeta tagType2 = null;
                    if (versionTag4 != null && versionTag4.hasNonNull("tagType") || parsingHelper.hasHeader("tagType")) {
                        JsonNode tagType3 = null;
                        if (versionTag4 != null && versionTag4.hasNonNull("tagType")) {
                            tagType3 = versionTag4.get("tagType");
                        }
                        else {
                            tagType3 = parsingHelper.getHeader("tagType");
                        }
                        tagType2 = VersionMeta.valueOf(tagType3.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex2 = 0;
                    if (versionTag4 != null && versionTag4.hasNonNull("tagIndex") || parsingHelper.hasHeader("tagIndex")) {
                        JsonNode tagIndex3 = null;
                        if (versionTag4 != null && versionTag4.hasNonNull("tagIndex")) {
                            tagIndex3 = versionTag4.get("tagIndex");
                        }
                        else {
                            tagIndex3 = parsingHelper.getHeader("tagIndex");
                        }
                        tagIndex2 = tagIndex3.asInt();
                    }
                    versionTag3 = new VersionTag(tagType2, tagIndex2);
                }
                else {
                    if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                        versionTag3 = parsingHelper.getType(VersionTag.class, "versionTag");
                    }
                    else {
                        // The macro for a missing tag-version versionTag is expanded against this
                        // version node, not the application one.
                        versionTag3 = parsingHelper.expandMacro(VersionTag.class, version2);
                    }
                }
                // The result is a separate Version object from the application version, even when
                // both were filled from the same headers.
                tagsVersion = new Version(majorVersion2, minorVersion2, revision2, build2, versionTag3);
            }
            else {
                if (parsingHelper.hasType(Version.class, "version")) {
                    tagsVersion = parsingHelper.getType(Version.class, "version");
                }
                else {
                    // A missing tags version is expanded as a macro against the tags node.
                    tagsVersion = parsingHelper.expandMacro(Version.class, tags);
                }
            }
            // deprecated defaults to false when absent.
            boolean deprecated = false;
            if (tags != null && tags.hasNonNull("deprecated") || parsingHelper.hasHeader("deprecated")) {
                JsonNode deprecated2 = null;
                if (tags != null && tags.hasNonNull("deprecated")) {
                    deprecated2 = tags.get("deprecated");
                }
                else {
                    deprecated2 = parsingHelper.getHeader("deprecated");
                }
                // Jackson's asBoolean returns true for a boolean true, and for text it accepts
                // only "true" (after trimming). Other text yields false.
                deprecated = deprecated2.asBoolean();
            }
            EventPriority priority = null;
            if (tags != null && tags.hasNonNull("priority") || parsingHelper.hasHeader("priority")) {
                JsonNode priority2 = null;
                if (tags != null && tags.hasNonNull("priority")) {
                    priority2 = tags.get("priority");
                }
                else {
                    priority2 = parsingHelper.getHeader("priority");
                }
                // Priority wraps an int, which is 0 for absent-but-unparseable text because of
                // asInt's default.
                priority = new EventPriority(priority2.asInt());
            }
            // EventTagType is built whenever tags were found, with version possibly null and
            // priority possibly null.
            eventTags = new EventTagType(tagsVersion, deprecated, priority);
        }
        else {
            if (parsingHelper.hasType(EventTagType.class, "tags")) {
                eventTags = parsingHelper.getType(EventTagType.class, "tags");
            }
            else {
                // With no tags anywhere, the macro is expanded against top.
                eventTags = parsingHelper.expandMacro(EventTagType.class, top);
            }
        }
        // As with the other composites, a null result leaves the builder's tags unset.
        if (eventTags != null) {
            builder$.tags(eventTags);
        }
        // sequenceNumber has no typed or macro fallback; it stays 0 unless JSON or a header
        // supplies it.
        long sequenceNumber = 0;
        if (top != null && top.hasNonNull("sequenceNumber") || parsingHelper.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumber2 = null;
            if (top != null && top.hasNonNull("sequenceNumber")) {
                sequenceNumber2 = top.get("sequenceNumber");
            }
            else {
                sequenceNumber2 = parsingHelper.getHeader("sequenceNumber");
            }
            sequenceNumber = sequenceNumber2.asLong();
        }
        // Zero is treated as "not set": an explicit 0 in the input is never passed to the builder.
        // Example: {"sequenceNumber":5} sets 5, while {"sequenceNumber":0} sets nothing.
        if (sequenceNumber != 0) {
            builder$.sequenceNumber(sequenceNumber);
        }
        // token, like sequenceNumber, comes only from JSON or the "token" header.
        String token = null;
        if (top != null && top.hasNonNull("token") || parsingHelper.hasHeader("token")) {
            JsonNode token2 = null;
            if (top != null && top.hasNonNull("token")) {
                token2 = top.get("token");
            }
            else {
                token2 = parsingHelper.getHeader("token");
            }
            // asText renders any node as text, so a numeric token 123 becomes "123".
            token = token2.asText();
        }
        // An empty string still counts as present and is set; only a missing token is skipped.
        if (token != null) {
            builder$.token(token);
        }
        // Whatever was not set above is left to the builder's own defaults at build time.
        return builder$.build();
    }
}
