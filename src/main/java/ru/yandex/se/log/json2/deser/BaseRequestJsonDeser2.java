/*
 * Builds a BaseRequest event from a JSON node plus a ParsingHelper, through one static method that
 * walks a fixed tree of fields, nesting its lookups as deep as each composite goes. Control runs
 * top to bottom: time context, tags, request id, user id, service key and access entry are each
 * resolved in turn, and every non-null result is handed to a single BaseRequest builder that is
 * built at the end. The helper is the only shared input; it supplies header values by bare field
 * name, registered objects by class and name, and macro expansions. The class keeps no fields, so
 * nothing carries over between calls.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.AccessEntry;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BaseRequest$Builder;
import ru.yandex.se.log.BrowserEngine;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HttpMethod;
import ru.yandex.se.log.HttpStatusCodeType;
import ru.yandex.se.log.InetAddress;
import ru.yandex.se.log.OSFamily;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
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
 * Holds no state; its one static method is used without an instance.
 */
public class BaseRequestJsonDeser2 {
    // Every field is taken from the node if present there, otherwise from the header of the same name;
    // composite fields fall back to a registered type and then to macro expansion.
    public static BaseEvent parseBaseRequest(JsonNode root, ParsingHelper helper) {
        // A fresh builder per call, so separate calls never share builder state.
        BaseRequest$Builder builder = new BaseRequest$Builder();
        // The source is set unconditionally and never read from the input, so every event built
        // here carries a new ServerSource.
        builder.source(new ServerSource());
        TimeContext timeContext;
        // hasNonNull treats an explicit JSON null as absent, so {"timeContext": null} falls
        // through to the header, then to a registered type, then to the macro. The root null
        // checks let the whole method run from headers alone when root is null.
        if ((root != null && root.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            // When this node comes from a header, the child lookups below read from that header
            // node, and each child can still fall back to its own header.
            JsonNode m2 = root != null && root.hasNonNull("timeContext") ? root.get("timeContext") : helper.getHeader("timeContext");
            Timestamp timestamp;
            // Children are looked up in m2 only; the header fallback uses the bare leaf name
            // "timestamp", not a path such as "timeContext.timestamp".
            if ((m2 != null && m2.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode m3 = m2 != null && m2.hasNonNull("timestamp") ? m2.get("timestamp") : helper.getHeader("timestamp");
                // asLong parses a textual node, so "1500" and 1500 both give Timestamp(1500); text
                // that does not parse as a number gives 0.
                timestamp = new Timestamp(m3.asLong());
            } else {
                timestamp = null;
            }
            TimeZone timeZone;
            if ((m2 != null && m2.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode m3 = m2 != null && m2.hasNonNull("tz") ? m2.get("tz") : helper.getHeader("tz");
                timeZone = new TimeZone(m3.asText());
            } else {
                timeZone = null;
            }
            // Missing children stay null instead of stopping the build, e.g.
            // {"timeContext":{"timestamp":1500}} with no "tz" header gives
            // TimeContext(Timestamp(1500), null).
            timeContext = new TimeContext(timestamp, timeZone);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            // The macro receives the parent node as context, here root, which may itself be null;
            // nested macros below receive their own parent node instead.
            timeContext = helper.expandMacro(TimeContext.class, root);
        }
        // A null result skips the setter, so the builder keeps whatever it already held for this
        // field.
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType eventTagType;
        // Tags combine a Version, a deprecation flag and a priority; the version branch nests two
        // levels below tags because its versionTag is itself a composite.
        if ((root != null && root.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode m2 = root != null && root.hasNonNull("tags") ? root.get("tags") : helper.getHeader("tags");
            Version version;
            // Each int part below defaults to 0 when absent, so a version node holding only
            // majorVersion 3 becomes Version(3, 0, 0, 0, versionTag).
            if ((m2 != null && m2.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode m3 = m2 != null && m2.hasNonNull("version") ? m2.get("version") : helper.getHeader("version");
                int majorVersion;
                // The header names majorVersion, minorVersion, revision, build, versionTag,
                // tagType and tagIndex are also used for the OS version under
                // accessEntry.userAgent, so one header value fills both versions whenever neither
                // node has the key.
                if ((m3 != null && m3.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode m4 = m3 != null && m3.hasNonNull("majorVersion") ? m3.get("majorVersion") : helper.getHeader("majorVersion");
                    majorVersion = m4.asInt();
                } else {
                    majorVersion = 0;
                }
                int minorVersion;
                if ((m3 != null && m3.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode m4 = m3 != null && m3.hasNonNull("minorVersion") ? m3.get("minorVersion") : helper.getHeader("minorVersion");
                    minorVersion = m4.asInt();
                } else {
                    minorVersion = 0;
                }
                int revision;
                if ((m3 != null && m3.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode m4 = m3 != null && m3.hasNonNull("revision") ? m3.get("revision") : helper.getHeader("revision");
                    revision = m4.asInt();
                } else {
                    revision = 0;
                }
                int build;
                if ((m3 != null && m3.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode m4 = m3 != null && m3.hasNonNull("build") ? m3.get("build") : helper.getHeader("build");
                    build = m4.asInt();
                } else {
                    build = 0;
                }
                VersionTag versionTag;
                // The version tag goes through the same three-step chain as the outer composites,
                // nested inside the version's own chain.
                if ((m3 != null && m3.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode m4 = m3 != null && m3.hasNonNull("versionTag") ? m3.get("versionTag") : helper.getHeader("versionTag");
                    VersionMeta tagType;
                    if ((m4 != null && m4.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode m5 = m4 != null && m4.hasNonNull("tagType") ? m4.get("tagType") : helper.getHeader("tagType");
                        // Enum text is upper-cased with Locale.ROOT before valueOf, so "abc" is
                        // looked up as "ABC" regardless of the default locale, avoiding cases like
                        // the Turkish dotless i. Text naming no constant makes valueOf throw
                        // IllegalArgumentException, which ends the whole parse.
                        tagType = VersionMeta.valueOf(m5.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }
                    int tagIndex;
                    if ((m4 != null && m4.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode m5 = m4 != null && m4.hasNonNull("tagIndex") ? m4.get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex = m5.asInt();
                    } else {
                        tagIndex = 0;
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    // The macro here gets the version node m3, not root.
                    versionTag = helper.expandMacro(VersionTag.class, m3);
                }
                // Argument order is major, minor, revision, build, tag; since the first four are
                // all int, swapping them would still compile.
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else {
                // The macro here gets the tags node m2.
                version = helper.expandMacro(Version.class, m2);
            }
            boolean deprecated;
            if ((m2 != null && m2.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode m3 = m2 != null && m2.hasNonNull("deprecated") ? m2.get("deprecated") : helper.getHeader("deprecated");
                // asBoolean gives true for JSON true, the text "true" and non-zero numbers;
                // anything else, such as "yes" or "TRUE", gives false.
                deprecated = m3.asBoolean();
            } else {
                deprecated = false;
            }
            EventPriority priority;
            if ((m2 != null && m2.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode m3 = m2 != null && m2.hasNonNull("priority") ? m2.get("priority") : helper.getHeader("priority");
                // Priority is wrapped only when present, so an absent priority is null rather than
                // EventPriority(0).
                priority = new EventPriority(m3.asInt());
            } else {
                priority = null;
            }
            // With nothing found for them, deprecated is false and priority null, but the
            // EventTagType is still built.
            eventTagType = new EventTagType(version, deprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            eventTagType = helper.getType(EventTagType.class, "tags");
        } else {
            eventTagType = helper.expandMacro(EventTagType.class, root);
        }
        if (eventTagType != null) {
            builder.tags(eventTagType);
        }
        RequestId requestId;
        // requestId, like serviceKey below, is a plain value with no registered-type or macro
        // fallback; without a node value or header it stays null and its setter is skipped.
        if ((root != null && root.hasNonNull("requestId")) || helper.hasHeader("requestId")) {
            JsonNode m2 = root != null && root.hasNonNull("requestId") ? root.get("requestId") : helper.getHeader("requestId");
            // asText returns the text of a textual node and the number written as text for a
            // numeric one, so 42 becomes "42".
            requestId = new RequestId(m2.asText());
        } else {
            requestId = null;
        }
        if (requestId != null) {
            builder.requestId(requestId);
        }
        UserId userId;
        // The user id bundles six independent identifiers, each a text wrapper that stays null
        // when neither node nor header has it; none is required.
        if ((root != null && root.hasNonNull("userId")) || helper.hasHeader("userId")) {
            JsonNode m2 = root != null && root.hasNonNull("userId") ? root.get("userId") : helper.getHeader("userId");
            UniversalUserId uuid;
            if ((m2 != null && m2.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                JsonNode m3 = m2 != null && m2.hasNonNull("uuid") ? m2.get("uuid") : helper.getHeader("uuid");
                uuid = new UniversalUserId(m3.asText());
            } else {
                uuid = null;
            }
            YandexUserId yuid;
            if ((m2 != null && m2.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                JsonNode m3 = m2 != null && m2.hasNonNull("yuid") ? m2.get("yuid") : helper.getHeader("yuid");
                yuid = new YandexUserId(m3.asText());
            } else {
                yuid = null;
            }
            PlatformId pid;
            if ((m2 != null && m2.hasNonNull("pid")) || helper.hasHeader("pid")) {
                JsonNode m3 = m2 != null && m2.hasNonNull("pid") ? m2.get("pid") : helper.getHeader("pid");
                pid = new PlatformId(m3.asText());
            } else {
                pid = null;
            }
            DeviceId did;
            if ((m2 != null && m2.hasNonNull("did")) || helper.hasHeader("did")) {
                JsonNode m3 = m2 != null && m2.hasNonNull("did") ? m2.get("did") : helper.getHeader("did");
                did = new DeviceId(m3.asText());
            } else {
                did = null;
            }
            FlashId fuid;
            if ((m2 != null && m2.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                JsonNode m3 = m2 != null && m2.hasNonNull("fuid") ? m2.get("fuid") : helper.getHeader("fuid");
                fuid = new FlashId(m3.asText());
            } else {
                fuid = null;
            }
            PlatformId2 pid2;
            if ((m2 != null && m2.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                JsonNode m3 = m2 != null && m2.hasNonNull("pid2") ? m2.get("pid2") : helper.getHeader("pid2");
                pid2 = new PlatformId2(m3.asText());
            } else {
                pid2 = null;
            }
            // An empty userId object with no matching headers still yields a UserId whose six
            // parts are all null, and it is set on the builder because the UserId itself is not
            // null.
            userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
        } else if (helper.hasType(UserId.class, "userId")) {
            userId = helper.getType(UserId.class, "userId");
        } else {
            userId = helper.expandMacro(UserId.class, root);
        }
        if (userId != null) {
            builder.userId(userId);
        }
        ServiceKey serviceKey;
        if ((root != null && root.hasNonNull("serviceKey")) || helper.hasHeader("serviceKey")) {
            JsonNode m2 = root != null && root.hasNonNull("serviceKey") ? root.get("serviceKey") : helper.getHeader("serviceKey");
            // Same upper-casing rule as the other enums; an unknown key throws before the access
            // entry is read.
            serviceKey = ServiceKey.valueOf(m2.asText().toUpperCase(java.util.Locale.ROOT));
        } else {
            serviceKey = null;
        }
        if (serviceKey != null) {
            builder.serviceKey(serviceKey);
        }
        AccessEntry accessEntry;
        // The largest composite: a URL, a nested user agent with its own OS version, HTTP details,
        // timing, server numbers and the client address.
        if ((root != null && root.hasNonNull("accessEntry")) || helper.hasHeader("accessEntry")) {
            JsonNode m2 = root != null && root.hasNonNull("accessEntry") ? root.get("accessEntry") : helper.getHeader("accessEntry");
            URL access;
            // The header fallback key is "access", not "accessEntry".
            if ((m2 != null && m2.hasNonNull("access")) || helper.hasHeader("access")) {
                JsonNode m3 = m2 != null && m2.hasNonNull("access") ? m2.get("access") : helper.getHeader("access");
                access = new URL(m3.asText());
            } else {
                access = null;
            }
            UserAgent userAgent;
            if ((m2 != null && m2.hasNonNull("userAgent")) || helper.hasHeader("userAgent")) {
                // The user agent is itself a composite with the full three-step chain, one level
                // below the access entry.
                JsonNode m3 = m2 != null && m2.hasNonNull("userAgent") ? m2.get("userAgent") : helper.getHeader("userAgent");
                OSFamily osFamily;
                if ((m3 != null && m3.hasNonNull("osFamily")) || helper.hasHeader("osFamily")) {
                    JsonNode m4 = m3 != null && m3.hasNonNull("osFamily") ? m3.get("osFamily") : helper.getHeader("osFamily");
                    osFamily = OSFamily.valueOf(m4.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    osFamily = null;
                }
                Version osVersion;
                // The OS version repeats the tags version logic one level deeper; only its own
                // lookup name "osVersion" differs, while its children share header names with the
                // tags version.
                if ((m3 != null && m3.hasNonNull("osVersion")) || helper.hasHeader("osVersion")) {
                    JsonNode m4 = m3 != null && m3.hasNonNull("osVersion") ? m3.get("osVersion") : helper.getHeader("osVersion");
                    int majorVersion;
                    // With a header majorVersion of 2 and neither version node holding the key,
                    // both tags.version and this osVersion get majorVersion 2.
                    if ((m4 != null && m4.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode m5 = m4 != null && m4.hasNonNull("majorVersion") ? m4.get("majorVersion") : helper.getHeader("majorVersion");
                        majorVersion = m5.asInt();
                    } else {
                        majorVersion = 0;
                    }
                    int minorVersion;
                    if ((m4 != null && m4.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode m5 = m4 != null && m4.hasNonNull("minorVersion") ? m4.get("minorVersion") : helper.getHeader("minorVersion");
                        minorVersion = m5.asInt();
                    } else {
                        minorVersion = 0;
                    }
                    int revision;
                    if ((m4 != null && m4.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode m5 = m4 != null && m4.hasNonNull("revision") ? m4.get("revision") : helper.getHeader("revision");
                        revision = m5.asInt();
                    } else {
                        revision = 0;
                    }
                    int build;
                    if ((m4 != null && m4.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode m5 = m4 != null && m4.hasNonNull("build") ? m4.get("build") : helper.getHeader("build");
                        build = m5.asInt();
                    } else {
                        build = 0;
                    }
                    VersionTag versionTag;
                    if ((m4 != null && m4.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode m5 = m4 != null && m4.hasNonNull("versionTag") ? m4.get("versionTag") : helper.getHeader("versionTag");
                        VersionMeta tagType;
                        if ((m5 != null && m5.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode m6 = m5 != null && m5.hasNonNull("tagType") ? m5.get("tagType") : helper.getHeader("tagType");
                            tagType = VersionMeta.valueOf(m6.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            tagType = null;
                        }
                        int tagIndex;
                        if ((m5 != null && m5.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode m6 = m5 != null && m5.hasNonNull("tagIndex") ? m5.get("tagIndex") : helper.getHeader("tagIndex");
                            tagIndex = m6.asInt();
                        } else {
                            tagIndex = 0;
                        }
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // The macro here gets the osVersion node m4.
                        versionTag = helper.expandMacro(VersionTag.class, m4);
                    }
                    osVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else if (helper.hasType(Version.class, "osVersion")) {
                    // The registered Version is looked up under "osVersion", so it stays separate
                    // from one registered as "version" for the tags.
                    osVersion = helper.getType(Version.class, "osVersion");
                } else {
                    // The macro here gets the userAgent node m3.
                    osVersion = helper.expandMacro(Version.class, m3);
                }
                BrowserEngine browserEngine;
                if ((m3 != null && m3.hasNonNull("browserEngine")) || helper.hasHeader("browserEngine")) {
                    JsonNode m4 = m3 != null && m3.hasNonNull("browserEngine") ? m3.get("browserEngine") : helper.getHeader("browserEngine");
                    // browserEngine and platform use the same case-insensitive enum match; a value
                    // naming no constant aborts the parse.
                    browserEngine = BrowserEngine.valueOf(m4.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    browserEngine = null;
                }
                Platform platform;
                if ((m3 != null && m3.hasNonNull("platform")) || helper.hasHeader("platform")) {
                    JsonNode m4 = m3 != null && m3.hasNonNull("platform") ? m3.get("platform") : helper.getHeader("platform");
                    platform = Platform.valueOf(m4.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    platform = null;
                }
                // Any of the four parts may be null; the UserAgent is built regardless.
                userAgent = new UserAgent(osFamily, osVersion, browserEngine, platform);
            } else if (helper.hasType(UserAgent.class, "userAgent")) {
                userAgent = helper.getType(UserAgent.class, "userAgent");
            } else {
                // The macro here gets the access entry node m2.
                userAgent = helper.expandMacro(UserAgent.class, m2);
            }
            HttpStatusCodeType httpStatus;
            if ((m2 != null && m2.hasNonNull("httpStatus")) || helper.hasHeader("httpStatus")) {
                JsonNode m3 = m2 != null && m2.hasNonNull("httpStatus") ? m2.get("httpStatus") : helper.getHeader("httpStatus");
                // Read as an int, so "404" and 404 both give HttpStatusCodeType(404); an absent
                // status is null, not 0.
                httpStatus = new HttpStatusCodeType(m3.asInt());
            } else {
                httpStatus = null;
            }
            HttpMethod httpMethod;
            if ((m2 != null && m2.hasNonNull("httpMethod")) || helper.hasHeader("httpMethod")) {
                JsonNode m3 = m2 != null && m2.hasNonNull("httpMethod") ? m2.get("httpMethod") : helper.getHeader("httpMethod");
                // Text such as "get" is looked up as "GET".
                httpMethod = HttpMethod.valueOf(m3.asText().toUpperCase(java.util.Locale.ROOT));
            } else {
                httpMethod = null;
            }
            URI httpReferer;
            if ((m2 != null && m2.hasNonNull("httpReferer")) || helper.hasHeader("httpReferer")) {
                JsonNode m3 = m2 != null && m2.hasNonNull("httpReferer") ? m2.get("httpReferer") : helper.getHeader("httpReferer");
                httpReferer = new URI(m3.asText());
            } else {
                httpReferer = null;
            }
            String vHost;
            if ((m2 != null && m2.hasNonNull("vHost")) || helper.hasHeader("vHost")) {
                JsonNode m3 = m2 != null && m2.hasNonNull("vHost") ? m2.get("vHost") : helper.getHeader("vHost");
                // vHost is the only field kept as a bare String; absent gives null.
                vHost = m3.asText();
            } else {
                vHost = null;
            }
            int httpClientPort;
            if ((m2 != null && m2.hasNonNull("httpClientPort")) || helper.hasHeader("httpClientPort")) {
                JsonNode m3 = m2 != null && m2.hasNonNull("httpClientPort") ? m2.get("httpClientPort") : helper.getHeader("httpClientPort");
                // From here on the numeric fields are primitives, so an absent value cannot be
                // told apart from an explicit 0.
                httpClientPort = m3.asInt();
            } else {
                httpClientPort = 0;
            }
            long timeOfAnswerInSeconds;
            if ((m2 != null && m2.hasNonNull("timeOfAnswerInSeconds")) || helper.hasHeader("timeOfAnswerInSeconds")) {
                JsonNode m3 = m2 != null && m2.hasNonNull("timeOfAnswerInSeconds") ? m2.get("timeOfAnswerInSeconds") : helper.getHeader("timeOfAnswerInSeconds");
                // Seconds and microseconds are read as two separate longs and passed on unchanged;
                // no conversion or combining happens here.
                timeOfAnswerInSeconds = m3.asLong();
            } else {
                timeOfAnswerInSeconds = 0L;
            }
            long timeOfAnswerInMicroSeconds;
            if ((m2 != null && m2.hasNonNull("timeOfAnswerInMicroSeconds")) || helper.hasHeader("timeOfAnswerInMicroSeconds")) {
                JsonNode m3 = m2 != null && m2.hasNonNull("timeOfAnswerInMicroSeconds") ? m2.get("timeOfAnswerInMicroSeconds") : helper.getHeader("timeOfAnswerInMicroSeconds");
                timeOfAnswerInMicroSeconds = m3.asLong();
            } else {
                timeOfAnswerInMicroSeconds = 0L;
            }
            int clusterNumber;
            if ((m2 != null && m2.hasNonNull("clusterNumber")) || helper.hasHeader("clusterNumber")) {
                JsonNode m3 = m2 != null && m2.hasNonNull("clusterNumber") ? m2.get("clusterNumber") : helper.getHeader("clusterNumber");
                clusterNumber = m3.asInt();
            } else {
                clusterNumber = 0;
            }
            int apacheProcessId;
            if ((m2 != null && m2.hasNonNull("apacheProcessId")) || helper.hasHeader("apacheProcessId")) {
                JsonNode m3 = m2 != null && m2.hasNonNull("apacheProcessId") ? m2.get("apacheProcessId") : helper.getHeader("apacheProcessId");
                apacheProcessId = m3.asInt();
            } else {
                apacheProcessId = 0;
            }
            boolean isInternal;
            if ((m2 != null && m2.hasNonNull("isInternal")) || helper.hasHeader("isInternal")) {
                JsonNode m3 = m2 != null && m2.hasNonNull("isInternal") ? m2.get("isInternal") : helper.getHeader("isInternal");
                // Same asBoolean rule as deprecated; absent means false.
                isInternal = m3.asBoolean();
            } else {
                isInternal = false;
            }
            InetAddress realUserIp;
            if ((m2 != null && m2.hasNonNull("realUserIp")) || helper.hasHeader("realUserIp")) {
                JsonNode m3 = m2 != null && m2.hasNonNull("realUserIp") ? m2.get("realUserIp") : helper.getHeader("realUserIp");
                realUserIp = new InetAddress(m3.asText());
            } else {
                realUserIp = null;
            }
            // Thirteen arguments in a fixed order; neighbours of the same type, the two longs and
            // the trailing ints, would still compile if swapped.
            accessEntry = new AccessEntry(access, userAgent, httpStatus, httpMethod, httpReferer, vHost, httpClientPort, timeOfAnswerInSeconds, timeOfAnswerInMicroSeconds, clusterNumber, apacheProcessId, isInternal, realUserIp);
        } else if (helper.hasType(AccessEntry.class, "accessEntry")) {
            accessEntry = helper.getType(AccessEntry.class, "accessEntry");
        } else {
            // The macro here gets root, like the other top-level composites.
            accessEntry = helper.expandMacro(AccessEntry.class, root);
        }
        // Same skip-on-null rule as the other top-level fields.
        if (accessEntry != null) {
            builder.accessEntry(accessEntry);
        }
        // build() runs once, after the source and all six top-level lookups, and its result is
        // returned as a BaseEvent.
        return builder.build();
    }
}
