/*
 * Builds a SearchRequest2 event from a Jackson JSON tree, and takes values from a ParsingHelper
 * where the tree lacks them. A single static method goes through a fixed list of fields in order.
 * It resolves each field, hands any non-null result to a SearchRequest2$Builder and finally
 * returns the built event. Nested objects (time context, tags, user ids, access entry, location,
 * experiment and the three versions) are assembled by the same lookup pattern, written out inline
 * at every level. The helper is the only state shared across the work: it is asked for headers,
 * registered typed objects and macro expansions.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.AccessEntry;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserEngine;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.Experiment;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HttpMethod;
import ru.yandex.se.log.HttpStatusCodeType;
import ru.yandex.se.log.InetAddress;
import ru.yandex.se.log.Locale;
import ru.yandex.se.log.Location;
import ru.yandex.se.log.OSFamily;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.SearchRequest2;
import ru.yandex.se.log.SearchRequest2$Builder;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.ServiceKey;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.URI;
import ru.yandex.se.log.URL;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserAgent;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Has no fields; all state for a parse lives in the locals of the static method and in the helper
 * passed to it.
 */
public class SearchRequest2JsonDeser2 {
    /**
     * Every field follows one lookup order: first a non-null child of the current JSON object,
     * then a helper header with the same bare name. For object-typed fields, when neither exists,
     * the helper is asked for a registered object under the field name, and failing that for a
     * macro expansion of the enclosing JSON object. node may be null. Every direct read of node
     * checks for null first, so a null node leaves only headers, registered types and macros to
     * supply values.
     */
    public static BaseEvent parseSearchRequest2(JsonNode node, ParsingHelper helper) {
        // A fresh builder per call means no field value carries over from one parsed event to the
        // next.
        final SearchRequest2$Builder builder = new SearchRequest2$Builder();
        // The source is set unconditionally and before any other field, so every event built here
        // carries a ServerSource, even when the JSON supplies nothing else.
        builder.source(new ServerSource());
        final TimeContext timeContext;
        // The presence test uses hasNonNull, so a key holding JSON null counts as absent and lets
        // a timeContext header take over. If either source exists, the time context is assembled
        // field by field rather than taken from a registered object.
        if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode timeContext1 = null;
            // The JSON child wins when both exist; the header is read only when the child is
            // missing or null.
            if (node != null && node.hasNonNull("timeContext")) {
                timeContext1 = node.get("timeContext");
            } else timeContext1 = helper.getHeader("timeContext");
            final Timestamp timestamp;
            // Inside a nested object the header fallback still uses the bare sub-field name, not a
            // path. A header named timestamp therefore supplies the value whenever the timeContext
            // object lacks one, including when timeContext itself came from a header.
            if ((timeContext1 != null && timeContext1.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode timestamp1 = null;
                if (timeContext1 != null && timeContext1.hasNonNull("timestamp")) {
                    timestamp1 = timeContext1.get("timestamp");
                } else timestamp1 = helper.getHeader("timestamp");
                // asLong parses numeric text and does not throw: a value that cannot be converted
                // yields 0, giving a Timestamp of 0 rather than an error.
                timestamp = new Timestamp(timestamp1.asLong());
            } else timestamp = null;
            final TimeZone tz;
            if ((timeContext1 != null && timeContext1.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode tz1 = null;
                if (timeContext1 != null && timeContext1.hasNonNull("tz")) {
                    tz1 = timeContext1.get("tz");
                } else tz1 = helper.getHeader("tz");
                tz = new TimeZone(tz1.asText());
            } else tz = null;
            // Missing sub-fields stay null, so an empty timeContext object still produces a
            // TimeContext with both parts null instead of falling through to the registered-type
            // or macro path.
            timeContext = new TimeContext(timestamp, tz);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.<TimeContext>getType(TimeContext.class, "timeContext");
        } else timeContext = helper.expandMacro(TimeContext.class, node);
        // Each top-level builder setter is called only with a non-null value, so an unresolved
        // field keeps whatever the builder holds by default.
        if (timeContext != null) builder.timeContext(timeContext);
        final EventTagType tags;
        if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode tags1 = null;
            if (node != null && node.hasNonNull("tags")) {
                tags1 = node.get("tags");
            } else tags1 = helper.getHeader("tags");
            final Version version;
            // The same three-way choice repeats for the nested version: build it from the JSON or
            // a header, else use a registered Version, else expand a macro against the tags
            // object.
            if ((tags1 != null && tags1.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode version1 = null;
                if (tags1 != null && tags1.hasNonNull("version")) {
                    version1 = tags1.get("version");
                } else version1 = helper.getHeader("version");
                final int majorVersion;
                // Absent version numbers default to 0. The header fallback goes by bare name, so
                // one majorVersion header feeds this version, the user agent's osVersion and
                // appVersion alike whenever their JSON objects omit the field.
                if ((version1 != null && version1.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode majorVersion1 = null;
                    if (version1 != null && version1.hasNonNull("majorVersion")) {
                        majorVersion1 = version1.get("majorVersion");
                    } else majorVersion1 = helper.getHeader("majorVersion");
                    // asInt parses numeric text and truncates fractions, so "3" and 3.9 both give
                    // 3; a value that cannot be converted gives 0 without an exception.
                    majorVersion = majorVersion1.asInt();
                } else majorVersion = 0;
                final int minorVersion;
                if ((version1 != null && version1.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode minorVersion1 = null;
                    if (version1 != null && version1.hasNonNull("minorVersion")) {
                        minorVersion1 = version1.get("minorVersion");
                    } else minorVersion1 = helper.getHeader("minorVersion");
                    minorVersion = minorVersion1.asInt();
                } else minorVersion = 0;
                final int revision;
                if ((version1 != null && version1.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode revision1 = null;
                    if (version1 != null && version1.hasNonNull("revision")) {
                        revision1 = version1.get("revision");
                    } else revision1 = helper.getHeader("revision");
                    revision = revision1.asInt();
                } else revision = 0;
                final int build;
                if ((version1 != null && version1.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode build1 = null;
                    if (version1 != null && version1.hasNonNull("build")) {
                        build1 = version1.get("build");
                    } else build1 = helper.getHeader("build");
                    build = build1.asInt();
                } else build = 0;
                final VersionTag versionTag;
                // The version tag gets the same treatment one level deeper: build it from JSON or
                // a header, else use a registered VersionTag, else expand a macro against this
                // version object.
                if ((version1 != null && version1.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode versionTag1 = null;
                    if (version1 != null && version1.hasNonNull("versionTag")) {
                        versionTag1 = version1.get("versionTag");
                    } else versionTag1 = helper.getHeader("versionTag");
                    final VersionMeta tagType;
                    if ((versionTag1 != null && versionTag1.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode tagType1 = null;
                        if (versionTag1 != null && versionTag1.hasNonNull("tagType")) {
                            tagType1 = versionTag1.get("tagType");
                        } else tagType1 = helper.getHeader("tagType");
                        // The enum name is matched case-insensitively by upper-casing the text
                        // first. For example "beta" matches a constant named BETA if one exists. A
                        // value with no matching constant makes valueOf throw
                        // IllegalArgumentException, which aborts the whole parse. toUpperCase
                        // uses the root locale, so default locales with special casing rules cannot
                        // change letters such as "i".
                        tagType = VersionMeta.valueOf(tagType1.asText().toUpperCase(java.util.Locale.ROOT));
                    } else tagType = null;
                    final int tagIndex;
                    if ((versionTag1 != null && versionTag1.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode tagIndex1 = null;
                        if (versionTag1 != null && versionTag1.hasNonNull("tagIndex")) {
                            tagIndex1 = versionTag1.get("tagIndex");
                        } else tagIndex1 = helper.getHeader("tagIndex");
                        tagIndex = tagIndex1.asInt();
                    } else tagIndex = 0;
                    // With neither sub-field present, this yields a tag with a null tagType and a
                    // tagIndex of 0.
                    versionTag= new VersionTag(tagType, tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag= helper.<VersionTag>getType(VersionTag.class, "versionTag");
                } else versionTag= helper.expandMacro(VersionTag.class, version1);
                // Arguments are positional: major, minor, revision, build, tag. For
                // {"majorVersion":2,"minorVersion":5} with no matching headers this gives
                // Version(2, 5, 0, 0, t), where t comes from the registered tag or the macro
                // because versionTag is absent.
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (helper.hasType(Version.class, "version")) {
                version = helper.<Version>getType(Version.class, "version");
            } else version = helper.expandMacro(Version.class, tags1);
            final boolean deprecated;
            if ((tags1 != null && tags1.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode deprecated1 = null;
                if (tags1 != null && tags1.hasNonNull("deprecated")) {
                    deprecated1 = tags1.get("deprecated");
                } else deprecated1 = helper.getHeader("deprecated");
                // asBoolean gives true for JSON true, the text "true" and non-zero numbers; other
                // values give false, the same as an absent field.
                deprecated = deprecated1.asBoolean();
            } else deprecated = false;
            final EventPriority priority;
            if ((tags1 != null && tags1.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode priority1 = null;
                if (tags1 != null && tags1.hasNonNull("priority")) {
                    priority1 = tags1.get("priority");
                } else priority1 = helper.getHeader("priority");
                // The priority is wrapped from its integer form; when absent it stays null in the
                // tag object rather than becoming a priority of 0.
                priority = new EventPriority(priority1.asInt());
            } else priority = null;
            // Unlike top-level fields, nested values are passed to the constructor as they are,
            // nulls included, instead of being skipped.
            tags = new EventTagType(version, deprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            tags = helper.<EventTagType>getType(EventTagType.class, "tags");
        } else tags = helper.expandMacro(EventTagType.class, node);
        if (tags != null) builder.tags(tags);
        final RequestId requestId;
        if ((node != null && node.hasNonNull("requestId")) || helper.hasHeader("requestId")) {
            JsonNode requestId1 = null;
            if (node != null && node.hasNonNull("requestId")) {
                requestId1 = node.get("requestId");
            } else requestId1 = helper.getHeader("requestId");
            // asText turns a numeric id such as 42 into the string "42". requestId has no
            // registered-type or macro fallback, so without the key or a header it stays unset.
            requestId = new RequestId(requestId1.asText());
        } else requestId = null;
        if (requestId != null) builder.requestId(requestId);
        final UserId userId;
        if ((node != null && node.hasNonNull("userId")) || helper.hasHeader("userId")) {
            JsonNode userId1 = null;
            if (node != null && node.hasNonNull("userId")) {
                userId1 = node.get("userId");
            } else userId1 = helper.getHeader("userId");
            final UniversalUserId uuid;
            // Each of the six identifiers is resolved on its own and may be null; a UserId is
            // still built with all six null as long as a userId object or header exists.
            if ((userId1 != null && userId1.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                JsonNode uuid1 = null;
                if (userId1 != null && userId1.hasNonNull("uuid")) {
                    uuid1 = userId1.get("uuid");
                } else uuid1 = helper.getHeader("uuid");
                uuid = new UniversalUserId(uuid1.asText());
            } else uuid = null;
            final YandexUserId yuid;
            if ((userId1 != null && userId1.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                JsonNode yuid1 = null;
                if (userId1 != null && userId1.hasNonNull("yuid")) {
                    yuid1 = userId1.get("yuid");
                } else yuid1 = helper.getHeader("yuid");
                yuid = new YandexUserId(yuid1.asText());
            } else yuid = null;
            final PlatformId pid;
            if ((userId1 != null && userId1.hasNonNull("pid")) || helper.hasHeader("pid")) {
                JsonNode pid1 = null;
                if (userId1 != null && userId1.hasNonNull("pid")) {
                    pid1 = userId1.get("pid");
                } else pid1 = helper.getHeader("pid");
                pid = new PlatformId(pid1.asText());
            } else pid = null;
            final DeviceId did;
            if ((userId1 != null && userId1.hasNonNull("did")) || helper.hasHeader("did")) {
                JsonNode did1 = null;
                if (userId1 != null && userId1.hasNonNull("did")) {
                    did1 = userId1.get("did");
                } else did1 = helper.getHeader("did");
                did = new DeviceId(did1.asText());
            } else did = null;
            final FlashId fuid;
            if ((userId1 != null && userId1.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                JsonNode fuid1 = null;
                if (userId1 != null && userId1.hasNonNull("fuid")) {
                    fuid1 = userId1.get("fuid");
                } else fuid1 = helper.getHeader("fuid");
                fuid = new FlashId(fuid1.asText());
            } else fuid = null;
            final PlatformId2 pid2;
            if ((userId1 != null && userId1.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                JsonNode pid21 = null;
                if (userId1 != null && userId1.hasNonNull("pid2")) {
                    pid21 = userId1.get("pid2");
                } else pid21 = helper.getHeader("pid2");
                pid2 = new PlatformId2(pid21.asText());
            } else pid2 = null;
            // The constructor order (uuid, yuid, pid, did, fuid, pid2) must match UserId's
            // parameters; all six share no common type, so a swap here would fail to compile
            // rather than misplace data.
            userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
        } else if (helper.hasType(UserId.class, "userId")) {
            userId = helper.<UserId>getType(UserId.class, "userId");
        } else userId = helper.expandMacro(UserId.class, node);
        if (userId != null) builder.userId(userId);
        final ServiceKey serviceKey;
        if ((node != null && node.hasNonNull("serviceKey")) || helper.hasHeader("serviceKey")) {
            JsonNode serviceKey1 = null;
            if (node != null && node.hasNonNull("serviceKey")) {
                serviceKey1 = node.get("serviceKey");
            } else serviceKey1 = helper.getHeader("serviceKey");
            // The conversion matches the version tag type's. A text with no matching constant
            // throws and aborts the whole event, and serviceKey has no registry or macro fallback.
            serviceKey = ServiceKey.valueOf(serviceKey1.asText().toUpperCase(java.util.Locale.ROOT));
        } else serviceKey = null;
        if (serviceKey != null) builder.serviceKey(serviceKey);
        final AccessEntry accessEntry;
        if ((node != null && node.hasNonNull("accessEntry")) || helper.hasHeader("accessEntry")) {
            JsonNode accessEntry1 = null;
            if (node != null && node.hasNonNull("accessEntry")) {
                accessEntry1 = node.get("accessEntry");
            } else accessEntry1 = helper.getHeader("accessEntry");
            final URL access;
            if ((accessEntry1 != null && accessEntry1.hasNonNull("access")) || helper.hasHeader("access")) {
                JsonNode access1 = null;
                if (accessEntry1 != null && accessEntry1.hasNonNull("access")) {
                    access1 = accessEntry1.get("access");
                } else access1 = helper.getHeader("access");
                // The access value is taken as raw text and wrapped in a URL with no checks in
                // this method.
                access = new URL(access1.asText());
            } else access = null;
            final UserAgent userAgent;
            if ((accessEntry1 != null && accessEntry1.hasNonNull("userAgent")) || helper.hasHeader("userAgent")) {
                JsonNode userAgent1 = null;
                if (accessEntry1 != null && accessEntry1.hasNonNull("userAgent")) {
                    userAgent1 = accessEntry1.get("userAgent");
                } else userAgent1 = helper.getHeader("userAgent");
                final OSFamily osFamily;
                if ((userAgent1 != null && userAgent1.hasNonNull("osFamily")) || helper.hasHeader("osFamily")) {
                    JsonNode osFamily1 = null;
                    if (userAgent1 != null && userAgent1.hasNonNull("osFamily")) {
                        osFamily1 = userAgent1.get("osFamily");
                    } else osFamily1 = helper.getHeader("osFamily");
                    // Enum fields in the user agent use the same upper-casing conversion; for
                    // example "android" resolves only if a constant named ANDROID exists, and
                    // otherwise valueOf throws.
                    osFamily = OSFamily.valueOf(osFamily1.asText().toUpperCase(java.util.Locale.ROOT));
                } else osFamily = null;
                final Version osVersion;
                if ((userAgent1 != null && userAgent1.hasNonNull("osVersion")) || helper.hasHeader("osVersion")) {
                    JsonNode osVersion1 = null;
                    if (userAgent1 != null && userAgent1.hasNonNull("osVersion")) {
                        osVersion1 = userAgent1.get("osVersion");
                    } else osVersion1 = helper.getHeader("osVersion");
                    final int majorVersion2;
                    // osVersion repeats the version block with suffix-2 names. Its header
                    // fallbacks share the bare names majorVersion, minorVersion, revision, build
                    // and versionTag with the tags version and appVersion.
                    if ((osVersion1 != null && osVersion1.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode majorVersion21 = null;
                        if (osVersion1 != null && osVersion1.hasNonNull("majorVersion")) {
                            majorVersion21 = osVersion1.get("majorVersion");
                        } else majorVersion21 = helper.getHeader("majorVersion");
                        majorVersion2 = majorVersion21.asInt();
                    } else majorVersion2 = 0;
                    final int minorVersion2;
                    if ((osVersion1 != null && osVersion1.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode minorVersion21 = null;
                        if (osVersion1 != null && osVersion1.hasNonNull("minorVersion")) {
                            minorVersion21 = osVersion1.get("minorVersion");
                        } else minorVersion21 = helper.getHeader("minorVersion");
                        minorVersion2 = minorVersion21.asInt();
                    } else minorVersion2 = 0;
                    final int revision2;
                    if ((osVersion1 != null && osVersion1.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode revision21 = null;
                        if (osVersion1 != null && osVersion1.hasNonNull("revision")) {
                            revision21 = osVersion1.get("revision");
                        } else revision21 = helper.getHeader("revision");
                        revision2 = revision21.asInt();
                    } else revision2 = 0;
                    final int build2;
                    if ((osVersion1 != null && osVersion1.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode build21 = null;
                        if (osVersion1 != null && osVersion1.hasNonNull("build")) {
                            build21 = osVersion1.get("build");
                        } else build21 = helper.getHeader("build");
                        build2 = build21.asInt();
                    } else build2 = 0;
                    final VersionTag versionTag2;
                    if ((osVersion1 != null && osVersion1.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode versionTag21 = null;
                        if (osVersion1 != null && osVersion1.hasNonNull("versionTag")) {
                            versionTag21 = osVersion1.get("versionTag");
                        } else versionTag21 = helper.getHeader("versionTag");
                        final VersionMeta tagType2;
                        if ((versionTag21 != null && versionTag21.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode tagType21 = null;
                            if (versionTag21 != null && versionTag21.hasNonNull("tagType")) {
                                tagType21 = versionTag21.get("tagType");
                            } else tagType21 = helper.getHeader("tagType");
                            tagType2 = VersionMeta.valueOf(tagType21.asText().toUpperCase(java.util.Locale.ROOT));
                        } else tagType2 = null;
                        final int tagIndex2;
                        if ((versionTag21 != null && versionTag21.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode tagIndex21 = null;
                            if (versionTag21 != null && versionTag21.hasNonNull("tagIndex")) {
                                tagIndex21 = versionTag21.get("tagIndex");
                            } else tagIndex21 = helper.getHeader("tagIndex");
                            tagIndex2 = tagIndex21.asInt();
                        } else tagIndex2 = 0;
                        versionTag2= new VersionTag(tagType2, tagIndex2);
                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag2= helper.<VersionTag>getType(VersionTag.class, "versionTag");
                    } else versionTag2= helper.expandMacro(VersionTag.class, osVersion1);
                    // For {"majorVersion":14} with no matching headers, this gives Version(14, 0,
                    // 0, 0, t), with t resolved through the registered or macro path for
                    // versionTag.
                    osVersion = new Version(majorVersion2, minorVersion2, revision2, build2, versionTag2);
                } else if (helper.hasType(Version.class, "osVersion")) {
                    osVersion = helper.<Version>getType(Version.class, "osVersion");
                } else osVersion = helper.expandMacro(Version.class, userAgent1);
                final BrowserEngine browserEngine;
                if ((userAgent1 != null && userAgent1.hasNonNull("browserEngine")) || helper.hasHeader("browserEngine")) {
                    JsonNode browserEngine1 = null;
                    if (userAgent1 != null && userAgent1.hasNonNull("browserEngine")) {
                        browserEngine1 = userAgent1.get("browserEngine");
                    } else browserEngine1 = helper.getHeader("browserEngine");
                    browserEngine = BrowserEngine.valueOf(browserEngine1.asText().toUpperCase(java.util.Locale.ROOT));
                } else browserEngine = null;
                final Platform platform;
                if ((userAgent1 != null && userAgent1.hasNonNull("platform")) || helper.hasHeader("platform")) {
                    JsonNode platform1 = null;
                    if (userAgent1 != null && userAgent1.hasNonNull("platform")) {
                        platform1 = userAgent1.get("platform");
                    } else platform1 = helper.getHeader("platform");
                    // When the user agent lacks a platform, a header named platform is read here;
                    // the same header also feeds the top-level platform field further down.
                    platform = Platform.valueOf(platform1.asText().toUpperCase(java.util.Locale.ROOT));
                } else platform = null;
                userAgent = new UserAgent(osFamily, osVersion, browserEngine, platform);
            } else if (helper.hasType(UserAgent.class, "userAgent")) {
                userAgent = helper.<UserAgent>getType(UserAgent.class, "userAgent");
            } else userAgent = helper.expandMacro(UserAgent.class, accessEntry1);
            final HttpStatusCodeType httpStatus;
            if ((accessEntry1 != null && accessEntry1.hasNonNull("httpStatus")) || helper.hasHeader("httpStatus")) {
                JsonNode httpStatus1 = null;
                if (accessEntry1 != null && accessEntry1.hasNonNull("httpStatus")) {
                    httpStatus1 = accessEntry1.get("httpStatus");
                } else httpStatus1 = helper.getHeader("httpStatus");
                // An absent status leaves httpStatus null, while a status given as text such as
                // "404" is parsed to 404 by asInt before wrapping.
                httpStatus = new HttpStatusCodeType(httpStatus1.asInt());
            } else httpStatus = null;
            final HttpMethod httpMethod;
            if ((accessEntry1 != null && accessEntry1.hasNonNull("httpMethod")) || helper.hasHeader("httpMethod")) {
                JsonNode httpMethod1 = null;
                if (accessEntry1 != null && accessEntry1.hasNonNull("httpMethod")) {
                    httpMethod1 = accessEntry1.get("httpMethod");
                } else httpMethod1 = helper.getHeader("httpMethod");
                // Method names are upper-cased before lookup, so "get" and "GET" resolve alike
                // when such a constant exists.
                httpMethod = HttpMethod.valueOf(httpMethod1.asText().toUpperCase(java.util.Locale.ROOT));
            } else httpMethod = null;
            final URI httpReferer;
            if ((accessEntry1 != null && accessEntry1.hasNonNull("httpReferer")) || helper.hasHeader("httpReferer")) {
                JsonNode httpReferer1 = null;
                if (accessEntry1 != null && accessEntry1.hasNonNull("httpReferer")) {
                    httpReferer1 = accessEntry1.get("httpReferer");
                } else httpReferer1 = helper.getHeader("httpReferer");
                httpReferer = new URI(httpReferer1.asText());
            } else httpReferer = null;
            final String vHost;
            if ((accessEntry1 != null && accessEntry1.hasNonNull("vHost")) || helper.hasHeader("vHost")) {
                JsonNode vHost1 = null;
                if (accessEntry1 != null && accessEntry1.hasNonNull("vHost")) {
                    vHost1 = accessEntry1.get("vHost");
                } else vHost1 = helper.getHeader("vHost");
                // vHost is kept as plain text, with null meaning absent.
                vHost = vHost1.asText();
            } else vHost = null;
            final int httpClientPort;
            if ((accessEntry1 != null && accessEntry1.hasNonNull("httpClientPort")) || helper.hasHeader("httpClientPort")) {
                JsonNode httpClientPort1 = null;
                if (accessEntry1 != null && accessEntry1.hasNonNull("httpClientPort")) {
                    httpClientPort1 = accessEntry1.get("httpClientPort");
                } else httpClientPort1 = helper.getHeader("httpClientPort");
                // The port and the counters below default to 0 when absent, so once the entry is
                // built an explicit 0 looks the same as a missing value.
                httpClientPort = httpClientPort1.asInt();
            } else httpClientPort = 0;
            final long timeOfAnswerInSeconds;
            if ((accessEntry1 != null && accessEntry1.hasNonNull("timeOfAnswerInSeconds")) || helper.hasHeader("timeOfAnswerInSeconds")) {
                JsonNode timeOfAnswerInSeconds1 = null;
                if (accessEntry1 != null && accessEntry1.hasNonNull("timeOfAnswerInSeconds")) {
                    timeOfAnswerInSeconds1 = accessEntry1.get("timeOfAnswerInSeconds");
                } else timeOfAnswerInSeconds1 = helper.getHeader("timeOfAnswerInSeconds");
                // Both answer-time fields are read as longs and passed separately; nothing here
                // combines or normalises them, so values of 1 and 250000 stay exactly as given.
                timeOfAnswerInSeconds = timeOfAnswerInSeconds1.asLong();
            } else timeOfAnswerInSeconds = 0;
            final long timeOfAnswerInMicroSeconds;
            if ((accessEntry1 != null && accessEntry1.hasNonNull("timeOfAnswerInMicroSeconds")) || helper.hasHeader("timeOfAnswerInMicroSeconds")) {
                JsonNode timeOfAnswerInMicroSeconds1 = null;
                if (accessEntry1 != null && accessEntry1.hasNonNull("timeOfAnswerInMicroSeconds")) {
                    timeOfAnswerInMicroSeconds1 = accessEntry1.get("timeOfAnswerInMicroSeconds");
                } else timeOfAnswerInMicroSeconds1 = helper.getHeader("timeOfAnswerInMicroSeconds");
                timeOfAnswerInMicroSeconds = timeOfAnswerInMicroSeconds1.asLong();
            } else timeOfAnswerInMicroSeconds = 0;
            final int clusterNumber;
            if ((accessEntry1 != null && accessEntry1.hasNonNull("clusterNumber")) || helper.hasHeader("clusterNumber")) {
                JsonNode clusterNumber1 = null;
                if (accessEntry1 != null && accessEntry1.hasNonNull("clusterNumber")) {
                    clusterNumber1 = accessEntry1.get("clusterNumber");
                } else clusterNumber1 = helper.getHeader("clusterNumber");
                clusterNumber = clusterNumber1.asInt();
            } else clusterNumber = 0;
            final int apacheProcessId;
            if ((accessEntry1 != null && accessEntry1.hasNonNull("apacheProcessId")) || helper.hasHeader("apacheProcessId")) {
                JsonNode apacheProcessId1 = null;
                if (accessEntry1 != null && accessEntry1.hasNonNull("apacheProcessId")) {
                    apacheProcessId1 = accessEntry1.get("apacheProcessId");
                } else apacheProcessId1 = helper.getHeader("apacheProcessId");
                apacheProcessId = apacheProcessId1.asInt();
            } else apacheProcessId = 0;
            final boolean isInternal;
            if ((accessEntry1 != null && accessEntry1.hasNonNull("isInternal")) || helper.hasHeader("isInternal")) {
                JsonNode isInternal1 = null;
                if (accessEntry1 != null && accessEntry1.hasNonNull("isInternal")) {
                    isInternal1 = accessEntry1.get("isInternal");
                } else isInternal1 = helper.getHeader("isInternal");
                // Read with the same asBoolean rules as deprecated; absent means false.
                isInternal = isInternal1.asBoolean();
            } else isInternal = false;
            final InetAddress realUserIp;
            if ((accessEntry1 != null && accessEntry1.hasNonNull("realUserIp")) || helper.hasHeader("realUserIp")) {
                JsonNode realUserIp1 = null;
                if (accessEntry1 != null && accessEntry1.hasNonNull("realUserIp")) {
                    realUserIp1 = accessEntry1.get("realUserIp");
                } else realUserIp1 = helper.getHeader("realUserIp");
                // The address text is wrapped as given, with no parsing in this method.
                realUserIp = new InetAddress(realUserIp1.asText());
            } else realUserIp = null;
            // Arguments are positional and several neighbours share a type: three ints follow the
            // two answer-time longs, and the string vHost comes before the port. A reordering
            // would still compile and silently put values in the wrong fields, so keep this order
            // in step with AccessEntry's constructor.
            accessEntry = new AccessEntry(access, userAgent, httpStatus, httpMethod, httpReferer, vHost, httpClientPort, timeOfAnswerInSeconds, timeOfAnswerInMicroSeconds, clusterNumber, apacheProcessId, isInternal, realUserIp);
        } else if (helper.hasType(AccessEntry.class, "accessEntry")) {
            accessEntry = helper.<AccessEntry>getType(AccessEntry.class, "accessEntry");
        } else accessEntry = helper.expandMacro(AccessEntry.class, node);
        if (accessEntry != null) builder.accessEntry(accessEntry);
        final RequestId parentRequestId;
        if ((node != null && node.hasNonNull("parentRequestId")) || helper.hasHeader("parentRequestId")) {
            JsonNode parentRequestId1 = null;
            if (node != null && node.hasNonNull("parentRequestId")) {
                parentRequestId1 = node.get("parentRequestId");
            } else parentRequestId1 = helper.getHeader("parentRequestId");
            // parentRequestId uses the same RequestId type as requestId but its own key and header
            // name.
            parentRequestId = new RequestId(parentRequestId1.asText());
        } else parentRequestId = null;
        if (parentRequestId != null) builder.parentRequestId(parentRequestId);
        final Location location;
        if ((node != null && node.hasNonNull("location")) || helper.hasHeader("location")) {
            JsonNode location1 = null;
            if (node != null && node.hasNonNull("location")) {
                location1 = node.get("location");
            } else location1 = helper.getHeader("location");
            final double latitude;
            if ((location1 != null && location1.hasNonNull("latitude")) || helper.hasHeader("latitude")) {
                JsonNode latitude1 = null;
                if (location1 != null && location1.hasNonNull("latitude")) {
                    latitude1 = location1.get("latitude");
                } else latitude1 = helper.getHeader("latitude");
                // Coordinates and accuracy default to 0.0 when missing, so {"location":{}} with no
                // matching headers yields Location(0.0, 0.0, 0.0), a point rather than no
                // location.
                latitude = latitude1.asDouble();
            } else latitude = 0;
            final double longitude;
            if ((location1 != null && location1.hasNonNull("longitude")) || helper.hasHeader("longitude")) {
                JsonNode longitude1 = null;
                if (location1 != null && location1.hasNonNull("longitude")) {
                    longitude1 = location1.get("longitude");
                } else longitude1 = helper.getHeader("longitude");
                longitude = longitude1.asDouble();
            } else longitude = 0;
            final double accuracy;
            if ((location1 != null && location1.hasNonNull("accuracy")) || helper.hasHeader("accuracy")) {
                JsonNode accuracy1 = null;
                if (location1 != null && location1.hasNonNull("accuracy")) {
                    accuracy1 = location1.get("accuracy");
                } else accuracy1 = helper.getHeader("accuracy");
                accuracy = accuracy1.asDouble();
            } else accuracy = 0;
            location = new Location(latitude, longitude, accuracy);
        } else if (helper.hasType(Location.class, "location")) {
            location = helper.<Location>getType(Location.class, "location");
        } else location = helper.expandMacro(Location.class, node);
        if (location != null) builder.location(location);
        final Experiment experiment;
        if ((node != null && node.hasNonNull("experiment")) || helper.hasHeader("experiment")) {
            JsonNode experiment1 = null;
            if (node != null && node.hasNonNull("experiment")) {
                experiment1 = node.get("experiment");
            } else experiment1 = helper.getHeader("experiment");
            final long experimentId;
            if ((experiment1 != null && experiment1.hasNonNull("experimentId")) || helper.hasHeader("experimentId")) {
                JsonNode experimentId1 = null;
                if (experiment1 != null && experiment1.hasNonNull("experimentId")) {
                    experimentId1 = experiment1.get("experimentId");
                } else experimentId1 = helper.getHeader("experimentId");
                // Both experiment ids default to 0 when absent, and an experiment object with
                // neither id still produces an Experiment(0, 0).
                experimentId = experimentId1.asLong();
            } else experimentId = 0;
            final long configId;
            if ((experiment1 != null && experiment1.hasNonNull("configId")) || helper.hasHeader("configId")) {
                JsonNode configId1 = null;
                if (experiment1 != null && experiment1.hasNonNull("configId")) {
                    configId1 = experiment1.get("configId");
                } else configId1 = helper.getHeader("configId");
                configId = configId1.asLong();
            } else configId = 0;
            experiment = new Experiment(experimentId, configId);
        } else if (helper.hasType(Experiment.class, "experiment")) {
            experiment = helper.<Experiment>getType(Experiment.class, "experiment");
        } else experiment = helper.expandMacro(Experiment.class, node);
        if (experiment != null) builder.experiment(experiment);
        final Version appVersion;
        if ((node != null && node.hasNonNull("appVersion")) || helper.hasHeader("appVersion")) {
            JsonNode appVersion1 = null;
            if (node != null && node.hasNonNull("appVersion")) {
                appVersion1 = node.get("appVersion");
            } else appVersion1 = helper.getHeader("appVersion");
            // appVersion repeats the version block at the top level. Here names like majorVersion2
            // and build2 are JsonNodes and the suffix-3 names hold the values, whereas in the
            // osVersion block the suffix-2 names were ints; the blocks are separate scopes, so
            // keep them apart when editing.
            final int majorVersion3;
            if ((appVersion1 != null && appVersion1.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                JsonNode majorVersion2 = null;
                if (appVersion1 != null && appVersion1.hasNonNull("majorVersion")) {
                    majorVersion2 = appVersion1.get("majorVersion");
                } else majorVersion2 = helper.getHeader("majorVersion");
                majorVersion3 = majorVersion2.asInt();
            } else majorVersion3 = 0;
            final int minorVersion3;
            if ((appVersion1 != null && appVersion1.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                JsonNode minorVersion2 = null;
                if (appVersion1 != null && appVersion1.hasNonNull("minorVersion")) {
                    minorVersion2 = appVersion1.get("minorVersion");
                } else minorVersion2 = helper.getHeader("minorVersion");
                minorVersion3 = minorVersion2.asInt();
            } else minorVersion3 = 0;
            final int revision3;
            if ((appVersion1 != null && appVersion1.hasNonNull("revision")) || helper.hasHeader("revision")) {
                JsonNode revision2 = null;
                if (appVersion1 != null && appVersion1.hasNonNull("revision")) {
                    revision2 = appVersion1.get("revision");
                } else revision2 = helper.getHeader("revision");
                revision3 = revision2.asInt();
            } else revision3 = 0;
            final int build3;
            if ((appVersion1 != null && appVersion1.hasNonNull("build")) || helper.hasHeader("build")) {
                JsonNode build2 = null;
                if (appVersion1 != null && appVersion1.hasNonNull("build")) {
                    build2 = appVersion1.get("build");
                } else build2 = helper.getHeader("build");
                build3 = build2.asInt();
            } else build3 = 0;
            final VersionTag versionTag3;
            if ((appVersion1 != null && appVersion1.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                JsonNode versionTag2 = null;
                if (appVersion1 != null && appVersion1.hasNonNull("versionTag")) {
                    versionTag2 = appVersion1.get("versionTag");
                } else versionTag2 = helper.getHeader("versionTag");
                final VersionMeta tagType3;
                if ((versionTag2 != null && versionTag2.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                    JsonNode tagType2 = null;
                    if (versionTag2 != null && versionTag2.hasNonNull("tagType")) {
                        tagType2 = versionTag2.get("tagType");
                    } else tagType2 = helper.getHeader("tagType");
                    tagType3 = VersionMeta.valueOf(tagType2.asText().toUpperCase(java.util.Locale.ROOT));
                } else tagType3 = null;
                final int tagIndex3;
                if ((versionTag2 != null && versionTag2.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                    JsonNode tagIndex2 = null;
                    if (versionTag2 != null && versionTag2.hasNonNull("tagIndex")) {
                        tagIndex2 = versionTag2.get("tagIndex");
                    } else tagIndex2 = helper.getHeader("tagIndex");
                    tagIndex3 = tagIndex2.asInt();
                } else tagIndex3 = 0;
                versionTag3= new VersionTag(tagType3, tagIndex3);
            } else if (helper.hasType(VersionTag.class, "versionTag")) {
                versionTag3= helper.<VersionTag>getType(VersionTag.class, "versionTag");
            } else versionTag3= helper.expandMacro(VersionTag.class, appVersion1);
            appVersion = new Version(majorVersion3, minorVersion3, revision3, build3, versionTag3);
        } else if (helper.hasType(Version.class, "appVersion")) {
            appVersion = helper.<Version>getType(Version.class, "appVersion");
        } else appVersion = helper.expandMacro(Version.class, node);
        if (appVersion != null) builder.appVersion(appVersion);
        final Platform platform2;
        if ((node != null && node.hasNonNull("platform")) || helper.hasHeader("platform")) {
            JsonNode platform21 = null;
            if (node != null && node.hasNonNull("platform")) {
                platform21 = node.get("platform");
            } else platform21 = helper.getHeader("platform");
            // Uses the same enum conversion as the user agent's platform, and reads the same
            // platform header when the key is missing.
            platform2 = Platform.valueOf(platform21.asText().toUpperCase(java.util.Locale.ROOT));
        } else platform2 = null;
        if (platform2 != null) builder.platform(platform2);
        final TimeZone timezone;
        if ((node != null && node.hasNonNull("timezone")) || helper.hasHeader("timezone")) {
            JsonNode timezone1 = null;
            if (node != null && node.hasNonNull("timezone")) {
                timezone1 = node.get("timezone");
            } else timezone1 = helper.getHeader("timezone");
            // This top-level timezone is separate from the tz inside timeContext, with its own key
            // and header name.
            timezone = new TimeZone(timezone1.asText());
        } else timezone = null;
        if (timezone != null) builder.timezone(timezone);
        final Locale locale;
        if ((node != null && node.hasNonNull("locale")) || helper.hasHeader("locale")) {
            JsonNode locale1 = null;
            if (node != null && node.hasNonNull("locale")) {
                locale1 = node.get("locale");
            } else locale1 = helper.getHeader("locale");
            // Locale here is the event model's type, which is why the enum conversions spell out
            // java.util.Locale.ROOT in full.
            locale = new Locale(locale1.asText());
        } else locale = null;
        if (locale != null) builder.locale(locale);
        final int regionId;
        if ((node != null && node.hasNonNull("regionId")) || helper.hasHeader("regionId")) {
            JsonNode regionId1 = null;
            if (node != null && node.hasNonNull("regionId")) {
                regionId1 = node.get("regionId");
            } else regionId1 = helper.getHeader("regionId");
            regionId = regionId1.asInt();
        } else regionId = 0;
        // 0 counts as unset: a regionId of 0, an absent one and unparseable text all leave the
        // builder untouched, while "213" or 213 sets 213.
        if (regionId != 0) builder.regionId(regionId);
        final boolean internal;
        if ((node != null && node.hasNonNull("internal")) || helper.hasHeader("internal")) {
            JsonNode internal1 = null;
            if (node != null && node.hasNonNull("internal")) {
                internal1 = node.get("internal");
            } else internal1 = helper.getHeader("internal");
            internal = internal1.asBoolean();
        } else internal = false;
        // Only true reaches the builder, so false and absent look the same to the event.
        if (internal) builder.internal(internal);
        final String referer;
        if ((node != null && node.hasNonNull("referer")) || helper.hasHeader("referer")) {
            JsonNode referer1 = null;
            if (node != null && node.hasNonNull("referer")) {
                referer1 = node.get("referer");
            } else referer1 = helper.getHeader("referer");
            // Strings are stored as asText returns them, without trimming; an explicit JSON null
            // counts as absent and falls back to the header.
            referer = referer1.asText();
        } else referer = null;
        if (referer != null) builder.referer(referer);
        final String text;
        if ((node != null && node.hasNonNull("text")) || helper.hasHeader("text")) {
            JsonNode text1 = null;
            if (node != null && node.hasNonNull("text")) {
                text1 = node.get("text");
            } else text1 = helper.getHeader("text");
            text = text1.asText();
        } else text = null;
        // Plain string fields have no registered-type or macro fallback; without the key or a
        // header they stay unset.
        if (text != null) builder.text(text);
        final String domain;
        if ((node != null && node.hasNonNull("domain")) || helper.hasHeader("domain")) {
            JsonNode domain1 = null;
            if (node != null && node.hasNonNull("domain")) {
                domain1 = node.get("domain");
            } else domain1 = helper.getHeader("domain");
            domain = domain1.asText();
        } else domain = null;
        if (domain != null) builder.domain(domain);
        // The build happens after every field has been tried, and the result is returned typed as
        // BaseEvent. An exception from any enum conversion above means this line is never reached.
        return builder.build();
    }
}
