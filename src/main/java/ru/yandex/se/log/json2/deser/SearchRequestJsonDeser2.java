/*
 * Builds a SearchRequest event from a Jackson JSON tree. Each field is taken from the node's own
 * non-null child first, and otherwise from a header of the same bare name held by the
 * ParsingHelper. Nested objects are assembled bottom-up the same way: time context, tags with
 * their version, user ids, access entry with its user agent, location, experiment and app version.
 * When an object appears neither in the JSON nor in the headers, a value registered with the
 * helper under its type and key is used, and failing that whatever the helper's expandMacro gives.
 * Fields are resolved in a fixed order into one local builder, so any thrown parse error drops the
 * whole event.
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
import ru.yandex.se.log.SearchRequest;
import ru.yandex.se.log.SearchRequest$Builder;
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
 * The class has no fields. Each call works on its own builder, so anything shared between calls
 * can only come through the helper argument.
 */
public class SearchRequestJsonDeser2 {
    /**
     * node may be null. Every lookup on it is guarded, and a null node sends every field to
     * headers, registered types or macro expansion. The result is whatever the SearchRequest
     * builder produces from the fields set below. Builder setters are called only for values that
     * were found, so unset fields keep the builder's own state.
     */
    public static BaseEvent parseSearchRequest(JsonNode node, ParsingHelper helper) {
        // The builder is local, so an exception thrown midway, such as from an enum valueOf,
        // leaves nothing half-built behind. The source is fixed to a new ServerSource before any
        // input is read, whatever the JSON says.
        SearchRequest$Builder result = new SearchRequest$Builder();

        // derived field SearchRequest.source for =server
        result.source(new ServerSource());

        // field SearchRequest.timeContext type TimeContext
        TimeContext timeContextTmp;
        // This is the lookup rule that every field below repeats. hasNonNull is false both for a
        // missing key and for an explicit JSON null, so {"timeContext": null} falls through to the
        // header check. Because of short-circuit evaluation, hasHeader is asked only when the JSON
        // lacks the field.
        if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode timeContextNode = null;
            // The check is repeated to pick the source. JSON wins over a header of the same name,
            // and the header node is fetched only when the JSON has no usable value.
            if (node != null && node.hasNonNull("timeContext")) {
                timeContextNode = node.get("timeContext");
            } else {
                // Whichever node is picked, the children below are read from it. A timeContext
                // header is therefore walked exactly like an inline JSON object.
                timeContextNode = helper.getHeader("timeContext");
            }
            // field TimeContext.timestamp type Timestamp
            Timestamp timestampTmp = null;
            // The header fallback uses the bare leaf name "timestamp", not a path such as
            // "timeContext.timestamp". A top-level header with that name fills the field whenever
            // the chosen timeContext node lacks it.
            if ((timeContextNode != null && timeContextNode.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode timestampNode = null;
                if (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) {
                    timestampNode = timeContextNode.get("timestamp");
                } else {
                    timestampNode = helper.getHeader("timestamp");
                }
                {
                    // asLong converts numbers and numeric text. For example, both 1500000000 and
                    // "1500000000" give the same Timestamp. Text that does not parse as a number
                    // gives 0 rather than an error.
                    timestampTmp = new Timestamp(
                        timestampNode.asLong()
                    );
                }
            }
            // field TimeContext.tz type TimeZone
            TimeZone tzTmp = null;
            // The time zone is kept as raw text through asText and is not checked here. A number
            // such as 3 becomes the text "3".
            if ((timeContextNode != null && timeContextNode.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode tzNode = null;
                if (timeContextNode != null && timeContextNode.hasNonNull("tz")) {
                    tzNode = timeContextNode.get("tz");
                } else {
                    tzNode = helper.getHeader("tz");
                }
                {
                    tzTmp = new TimeZone(
                        tzNode.asText()
                    );
                }
            }
            // This is reached whenever the timeContext node exists. Either part may still be null
            // if neither the node nor a header supplied it, so a TimeContext can be built with a
            // null timestamp or zone.
            timeContextTmp = new TimeContext(
                    timestampTmp,
                tzTmp
            );
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            // The second fallback is an instance the helper holds for the pair TimeContext and
            // "timeContext". It is consulted only when no JSON or header node exists.
            timeContextTmp = helper.<TimeContext>getType(TimeContext.class, "timeContext");
        } else {
            // The last resort hands the enclosing event node, not a timeContext node, to
            // expandMacro, since no such node was found. The result may be null, which the check
            // below handles.
            timeContextTmp = helper.expandMacro(TimeContext.class, node);
        }

        // A TimeContext parsed from JSON or a header is never null here. Only the registered-type
        // or macro paths can leave the field unset.
        if (timeContextTmp != null) {
            result.timeContext(timeContextTmp);
        }

        // field SearchRequest.tags type EventTagType
        EventTagType tagsTmp;
        // Tags follow the same three-step resolution: JSON or header node, then a registered
        // EventTagType under "tags", then macro expansion on the event node.
        if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode tagsNode = null;
            if (node != null && node.hasNonNull("tags")) {
                tagsNode = node.get("tags");
            } else {
                tagsNode = helper.getHeader("tags");
            }
            // field EventTagType.version type Version
            Version versionTmp = null;
            // The version inside tags is resolved with the key "version". Its header fallbacks for
            // the numeric parts share names with the OS version and app version below.
            if ((tagsNode != null && tagsNode.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode versionNode = null;
                if (tagsNode != null && tagsNode.hasNonNull("version")) {
                    versionNode = tagsNode.get("version");
                } else {
                    versionNode = helper.getHeader("version");
                }
                // field Version.majorVersion type int
                int majorVersionTmp = 0;
                // An absent part stays 0, so {"majorVersion":2} yields version 2.0.0.0. The header
                // "majorVersion" is read for every Version in this method whose own node lacks the
                // key, including the tags version, the OS version and the app version.
                if ((versionNode != null && versionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode majorVersionNode = null;
                    if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
                        majorVersionNode = versionNode.get("majorVersion");
                    } else {
                        majorVersionNode = helper.getHeader("majorVersion");
                    }
                    {
                        // asInt truncates and parses. For example, 3.9 gives 3, "5" gives 5, and
                        // non-numeric text gives 0. A long beyond int range is narrowed, so
                        // 4294967297 becomes 1.
                        majorVersionTmp = 
                            majorVersionNode.asInt()
                        ;
                    }
                }
                // field Version.minorVersion type int
                int minorVersionTmp = 0;
                // This works like majorVersion: 0 when absent, otherwise asInt of the JSON child
                // or of the "minorVersion" header.
                if ((versionNode != null && versionNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode minorVersionNode = null;
                    if (versionNode != null && versionNode.hasNonNull("minorVersion")) {
                        minorVersionNode = versionNode.get("minorVersion");
                    } else {
                        minorVersionNode = helper.getHeader("minorVersion");
                    }
                    {
                        minorVersionTmp = 
                            minorVersionNode.asInt()
                        ;
                    }
                }
                // field Version.revision type int
                int revisionTmp = 0;
                // The revision defaults to 0 and uses the shared "revision" header fallback, as
                // the other numeric Version parts do.
                if ((versionNode != null && versionNode.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode revisionNode = null;
                    if (versionNode != null && versionNode.hasNonNull("revision")) {
                        revisionNode = versionNode.get("revision");
                    } else {
                        revisionNode = helper.getHeader("revision");
                    }
                    {
                        revisionTmp = 
                            revisionNode.asInt()
                        ;
                    }
                }
                // field Version.build type int
                int buildTmp = 0;
                if ((versionNode != null && versionNode.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode buildNode = null;
                    if (versionNode != null && versionNode.hasNonNull("build")) {
                        buildNode = versionNode.get("build");
                    } else {
                        buildNode = helper.getHeader("build");
                    }
                    {
                        buildTmp = 
                            buildNode.asInt()
                        ;
                    }
                }
                // field Version.versionTag type VersionTag
                VersionTag versionTagTmp = null;
                // The versionTag is an object rather than a scalar, so it gets the full three-step
                // resolution, including registered-type and macro fallbacks.
                if ((versionNode != null && versionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode versionTagNode = null;
                    if (versionNode != null && versionNode.hasNonNull("versionTag")) {
                        versionTagNode = versionNode.get("versionTag");
                    } else {
                        versionTagNode = helper.getHeader("versionTag");
                    }
                    // field VersionTag.tagType type VersionMeta
                    VersionMeta tagTypeTmp = null;
                    // The tag type stays null when absent. A present but unknown value ends the
                    // parse through the valueOf call below.
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode tagTypeNode = null;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagType")) {
                            tagTypeNode = versionTagNode.get("tagType");
                        } else {
                            tagTypeNode = helper.getHeader("tagType");
                        }
                        {
                            // Matching is case-insensitive only in the direction of upper case.
                            // "rc" becomes "RC" before valueOf. Any text that matches no constant
                            // throws IllegalArgumentException, and that aborts parsing of the
                            // whole event. toUpperCase uses the root locale, so even on a Turkish
                            // default locale an "i" in the value maps to "I".
                            tagTypeTmp = VersionMeta.valueOf(
                                tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT)
                            );
                        }
                    }
                    // field VersionTag.tagIndex type int
                    int tagIndexTmp = 0;
                    // The tag index defaults to 0. For {"tagType":"rc","tagIndex":2} the tag
                    // becomes RC with index 2.
                    if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode tagIndexNode = null;
                        if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
                            tagIndexNode = versionTagNode.get("tagIndex");
                        } else {
                            tagIndexNode = helper.getHeader("tagIndex");
                        }
                        {
                            tagIndexTmp = 
                                tagIndexNode.asInt()
                            ;
                        }
                    }
                    // Both parts may be defaults here, a null type with index 0, when the
                    // versionTag node carries neither key and no headers exist.
                    versionTagTmp = new VersionTag(
                        tagTypeTmp,
                        tagIndexTmp
                    );
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    // The registered-type key is the bare "versionTag". The same key is used for
                    // the tag inside the OS version and the app version, so one registered
                    // VersionTag serves all three.
                    versionTagTmp = helper.<VersionTag>getType(VersionTag.class, "versionTag");
                } else {
                    // expandMacro receives the version node that was being parsed. That node is
                    // the enclosing object of the missing versionTag.
                    versionTagTmp = helper.expandMacro(VersionTag.class, versionNode);
                }

                // The Version is always built once a version node was found. Its int parts carry 0
                // for every missing piece, and its tag may be null.
                versionTmp = new Version(
                    majorVersionTmp,
                    minorVersionTmp,
                    revisionTmp,
                    buildTmp,
                    versionTagTmp
                );
            } else if (helper.hasType(Version.class, "version")) {
                // A registered Version under "version" is used only when neither tags.version nor
                // a "version" header exists.
                versionTmp = helper.<Version>getType(Version.class, "version");
            } else {
                // The macro is expanded against the tags node, not the whole event.
                versionTmp = helper.expandMacro(Version.class, tagsNode);
            }

            // field EventTagType.deprecated type boolean
            boolean deprecatedTmp = false;
            // The flag defaults to false when absent.
            if ((tagsNode != null && tagsNode.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode deprecatedNode = null;
                if (tagsNode != null && tagsNode.hasNonNull("deprecated")) {
                    deprecatedNode = tagsNode.get("deprecated");
                } else {
                    deprecatedNode = helper.getHeader("deprecated");
                }
                {
                    // asBoolean gives true for JSON true, for the text "true", and for a non-zero
                    // number. Other text, including "yes", gives false.
                    deprecatedTmp = 
                        deprecatedNode.asBoolean()
                    ;
                }
            }
            // field EventTagType.priority type EventPriority
            EventPriority priorityTmp = null;
            if ((tagsNode != null && tagsNode.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode priorityNode = null;
                if (tagsNode != null && tagsNode.hasNonNull("priority")) {
                    priorityNode = tagsNode.get("priority");
                } else {
                    priorityNode = helper.getHeader("priority");
                }
                {
                    // The priority wraps the asInt result. Non-numeric text becomes priority 0
                    // rather than an error.
                    priorityTmp = new EventPriority(
                        priorityNode.asInt()
                    );
                }
            }
            // EventTagType is always built when a tags node was found. Missing parts appear as
            // null version or priority and a false deprecated flag.
            tagsTmp = new EventTagType(
                    versionTmp,
                deprecatedTmp,
                    priorityTmp
            );
        } else if (helper.hasType(EventTagType.class, "tags")) {
            // The registered EventTagType under "tags" is the fallback when no tags node or header
            // exists.
            tagsTmp = helper.<EventTagType>getType(EventTagType.class, "tags");
        } else {
            tagsTmp = helper.expandMacro(EventTagType.class, node);
        }

        // Only the registered-type or macro paths can leave tags null. Parsed tags are always set.
        if (tagsTmp != null) {
            result.tags(tagsTmp);
        }

        // field SearchRequest.requestId type RequestId
        RequestId requestIdTmp = null;
        // The request id is a scalar wrapper, so there is no registered-type or macro fallback. An
        // absent id simply stays null.
        if ((node != null && node.hasNonNull("requestId")) || helper.hasHeader("requestId")) {
            JsonNode requestIdNode = null;
            if (node != null && node.hasNonNull("requestId")) {
                requestIdNode = node.get("requestId");
            } else {
                requestIdNode = helper.getHeader("requestId");
            }
            {
                // The id is kept as text through asText. A numeric JSON id such as 123 becomes
                // "123".
                requestIdTmp = new RequestId(
                    requestIdNode.asText()
                );
            }
        }

        // The builder's requestId is touched only when an id was found.
        if (requestIdTmp != null) {
            result.requestId(requestIdTmp);
        }

        // field SearchRequest.userId type UserId
        UserId userIdTmp;
        // The user id block gathers six independent identifiers, each optional. Each falls back to
        // a header of its own bare name.
        if ((node != null && node.hasNonNull("userId")) || helper.hasHeader("userId")) {
            JsonNode userIdNode = null;
            if (node != null && node.hasNonNull("userId")) {
                userIdNode = node.get("userId");
            } else {
                userIdNode = helper.getHeader("userId");
            }
            // field UserId.uuid type UniversalUserId
            UniversalUserId uuidTmp = null;
            // The uuid is taken as text and wrapped without validation in this method.
            if ((userIdNode != null && userIdNode.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                JsonNode uuidNode = null;
                if (userIdNode != null && userIdNode.hasNonNull("uuid")) {
                    uuidNode = userIdNode.get("uuid");
                } else {
                    uuidNode = helper.getHeader("uuid");
                }
                {
                    uuidTmp = new UniversalUserId(
                        uuidNode.asText()
                    );
                }
            }
            // field UserId.yuid type YandexUserId
            YandexUserId yuidTmp = null;
            // The yuid follows the same text-wrapping rule. A JSON number becomes its decimal
            // text.
            if ((userIdNode != null && userIdNode.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                JsonNode yuidNode = null;
                if (userIdNode != null && userIdNode.hasNonNull("yuid")) {
                    yuidNode = userIdNode.get("yuid");
                } else {
                    yuidNode = helper.getHeader("yuid");
                }
                {
                    yuidTmp = new YandexUserId(
                        yuidNode.asText()
                    );
                }
            }
            // field UserId.pid type PlatformId
            PlatformId pidTmp = null;
            // The pid and pid2 below use separate keys and separate wrapper types.
            if ((userIdNode != null && userIdNode.hasNonNull("pid")) || helper.hasHeader("pid")) {
                JsonNode pidNode = null;
                if (userIdNode != null && userIdNode.hasNonNull("pid")) {
                    pidNode = userIdNode.get("pid");
                } else {
                    pidNode = helper.getHeader("pid");
                }
                {
                    pidTmp = new PlatformId(
                        pidNode.asText()
                    );
                }
            }
            // field UserId.did type DeviceId
            DeviceId didTmp = null;
            if ((userIdNode != null && userIdNode.hasNonNull("did")) || helper.hasHeader("did")) {
                JsonNode didNode = null;
                if (userIdNode != null && userIdNode.hasNonNull("did")) {
                    didNode = userIdNode.get("did");
                } else {
                    didNode = helper.getHeader("did");
                }
                {
                    didTmp = new DeviceId(
                        didNode.asText()
                    );
                }
            }
            // field UserId.fuid type FlashId
            FlashId fuidTmp = null;
            if ((userIdNode != null && userIdNode.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                JsonNode fuidNode = null;
                if (userIdNode != null && userIdNode.hasNonNull("fuid")) {
                    fuidNode = userIdNode.get("fuid");
                } else {
                    fuidNode = helper.getHeader("fuid");
                }
                {
                    fuidTmp = new FlashId(
                        fuidNode.asText()
                    );
                }
            }
            // field UserId.pid2 type PlatformId2
            PlatformId2 pid2Tmp = null;
            if ((userIdNode != null && userIdNode.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                JsonNode pid2Node = null;
                if (userIdNode != null && userIdNode.hasNonNull("pid2")) {
                    pid2Node = userIdNode.get("pid2");
                } else {
                    pid2Node = helper.getHeader("pid2");
                }
                {
                    pid2Tmp = new PlatformId2(
                        pid2Node.asText()
                    );
                }
            }
            // The UserId is built even when all six parts are null, for example from
            // {"userId":{}}. An empty JSON object still counts as present for hasNonNull.
            userIdTmp = new UserId(
                    uuidTmp,
                yuidTmp,
                    pidTmp,
                didTmp,
                    fuidTmp,
                pid2Tmp
            );
        } else if (helper.hasType(UserId.class, "userId")) {
            // A registered UserId under "userId" applies only when no node or header is present.
            userIdTmp = helper.<UserId>getType(UserId.class, "userId");
        } else {
            // The macro is expanded against the event node.
            userIdTmp = helper.expandMacro(UserId.class, node);
        }

        if (userIdTmp != null) {
            result.userId(userIdTmp);
        }

        // field SearchRequest.serviceKey type ServiceKey
        ServiceKey serviceKeyTmp = null;
        // The service key is an enum field without registered-type or macro fallback, so it stays
        // null when absent.
        if ((node != null && node.hasNonNull("serviceKey")) || helper.hasHeader("serviceKey")) {
            JsonNode serviceKeyNode = null;
            if (node != null && node.hasNonNull("serviceKey")) {
                serviceKeyNode = node.get("serviceKey");
            } else {
                serviceKeyNode = helper.getHeader("serviceKey");
            }
            {
                // This uses the same case mapping as the tag type. For example, "web" must match a
                // constant spelled "WEB", and an unmatched or empty text throws
                // IllegalArgumentException, which aborts the event.
                serviceKeyTmp = ServiceKey.valueOf(
                    serviceKeyNode.asText().toUpperCase(java.util.Locale.ROOT)
                );
            }
        }

        if (serviceKeyTmp != null) {
            result.serviceKey(serviceKeyTmp);
        }

        // field SearchRequest.accessEntry type AccessEntry
        AccessEntry accessEntryTmp;
        // The access entry is the largest nested object. It holds a URL, a nested user agent, HTTP
        // details, timing counters and the client address.
        if ((node != null && node.hasNonNull("accessEntry")) || helper.hasHeader("accessEntry")) {
            JsonNode accessEntryNode = null;
            if (node != null && node.hasNonNull("accessEntry")) {
                accessEntryNode = node.get("accessEntry");
            } else {
                accessEntryNode = helper.getHeader("accessEntry");
            }
            // field AccessEntry.access type URL
            URL accessTmp = null;
            if ((accessEntryNode != null && accessEntryNode.hasNonNull("access")) || helper.hasHeader("access")) {
                JsonNode accessNode = null;
                if (accessEntryNode != null && accessEntryNode.hasNonNull("access")) {
                    accessNode = accessEntryNode.get("access");
                } else {
                    accessNode = helper.getHeader("access");
                }
                {
                    // The access URL is wrapped from raw text. Any checks would be inside the URL
                    // wrapper, not in this method.
                    accessTmp = new URL(
                        accessNode.asText()
                    );
                }
            }
            // field AccessEntry.userAgent type UserAgent
            UserAgent userAgentTmp;
            // The user agent is itself an object with a nested Version. It uses the same
            // three-step resolution, with "userAgent" as its registered-type key.
            if ((accessEntryNode != null && accessEntryNode.hasNonNull("userAgent")) || helper.hasHeader("userAgent")) {
                JsonNode userAgentNode = null;
                if (accessEntryNode != null && accessEntryNode.hasNonNull("userAgent")) {
                    userAgentNode = accessEntryNode.get("userAgent");
                } else {
                    userAgentNode = helper.getHeader("userAgent");
                }
                // field UserAgent.osFamily type OSFamily
                OSFamily osFamilyTmp = null;
                if ((userAgentNode != null && userAgentNode.hasNonNull("osFamily")) || helper.hasHeader("osFamily")) {
                    JsonNode osFamilyNode = null;
                    if (userAgentNode != null && userAgentNode.hasNonNull("osFamily")) {
                        osFamilyNode = userAgentNode.get("osFamily");
                    } else {
                        osFamilyNode = helper.getHeader("osFamily");
                    }
                    {
                        // The OS family uses the same upper-case valueOf mapping. An unknown
                        // family name aborts the whole event, not just this field.
                        osFamilyTmp = OSFamily.valueOf(
                            osFamilyNode.asText().toUpperCase(java.util.Locale.ROOT)
                        );
                    }
                }
                // field UserAgent.osVersion type Version
                Version osVersionTmp = null;
                // The OS version is resolved with the key "osVersion". Its numeric parts still
                // fall back to the shared bare headers "majorVersion", "minorVersion", "revision"
                // and "build".
                if ((userAgentNode != null && userAgentNode.hasNonNull("osVersion")) || helper.hasHeader("osVersion")) {
                    JsonNode osVersionNode = null;
                    if (userAgentNode != null && userAgentNode.hasNonNull("osVersion")) {
                        osVersionNode = userAgentNode.get("osVersion");
                    } else {
                        osVersionNode = helper.getHeader("osVersion");
                    }
                    // field Version.majorVersion type int
                    int majorVersionTmp = 0;
                    if ((osVersionNode != null && osVersionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode majorVersionNode = null;
                        if (osVersionNode != null && osVersionNode.hasNonNull("majorVersion")) {
                            majorVersionNode = osVersionNode.get("majorVersion");
                        } else {
                            majorVersionNode = helper.getHeader("majorVersion");
                        }
                        {
                            majorVersionTmp = 
                                majorVersionNode.asInt()
                            ;
                        }
                    }
                    // field Version.minorVersion type int
                    int minorVersionTmp = 0;
                    if ((osVersionNode != null && osVersionNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode minorVersionNode = null;
                        if (osVersionNode != null && osVersionNode.hasNonNull("minorVersion")) {
                            minorVersionNode = osVersionNode.get("minorVersion");
                        } else {
                            minorVersionNode = helper.getHeader("minorVersion");
                        }
                        {
                            minorVersionTmp = 
                                minorVersionNode.asInt()
                            ;
                        }
                    }
                    // field Version.revision type int
                    int revisionTmp = 0;
                    if ((osVersionNode != null && osVersionNode.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode revisionNode = null;
                        if (osVersionNode != null && osVersionNode.hasNonNull("revision")) {
                            revisionNode = osVersionNode.get("revision");
                        } else {
                            revisionNode = helper.getHeader("revision");
                        }
                        {
                            revisionTmp = 
                                revisionNode.asInt()
                            ;
                        }
                    }
                    // field Version.build type int
                    int buildTmp = 0;
                    if ((osVersionNode != null && osVersionNode.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode buildNode = null;
                        if (osVersionNode != null && osVersionNode.hasNonNull("build")) {
                            buildNode = osVersionNode.get("build");
                        } else {
                            buildNode = helper.getHeader("build");
                        }
                        {
                            buildTmp = 
                                buildNode.asInt()
                            ;
                        }
                    }
                    // field Version.versionTag type VersionTag
                    VersionTag versionTagTmp = null;
                    // This tag sits inside the OS version. It shares the "versionTag" header and
                    // registered-type key with the tags and app versions.
                    if ((osVersionNode != null && osVersionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode versionTagNode = null;
                        if (osVersionNode != null && osVersionNode.hasNonNull("versionTag")) {
                            versionTagNode = osVersionNode.get("versionTag");
                        } else {
                            versionTagNode = helper.getHeader("versionTag");
                        }
                        // field VersionTag.tagType type VersionMeta
                        VersionMeta tagTypeTmp = null;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode tagTypeNode = null;
                            if (versionTagNode != null && versionTagNode.hasNonNull("tagType")) {
                                tagTypeNode = versionTagNode.get("tagType");
                            } else {
                                tagTypeNode = helper.getHeader("tagType");
                            }
                            {
                                // This uses the same VersionMeta mapping as the tags version. An
                                // invalid tagType here also aborts the event.
                                tagTypeTmp = VersionMeta.valueOf(
                                    tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT)
                                );
                            }
                        }
                        // field VersionTag.tagIndex type int
                        int tagIndexTmp = 0;
                        if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode tagIndexNode = null;
                            if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
                                tagIndexNode = versionTagNode.get("tagIndex");
                            } else {
                                tagIndexNode = helper.getHeader("tagIndex");
                            }
                            {
                                tagIndexTmp = 
                                    tagIndexNode.asInt()
                                ;
                            }
                        }
                        versionTagTmp = new VersionTag(
                            tagTypeTmp,
                            tagIndexTmp
                        );
                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTagTmp = helper.<VersionTag>getType(VersionTag.class, "versionTag");
                    } else {
                        // The macro receives the osVersion node as the enclosing object.
                        versionTagTmp = helper.expandMacro(VersionTag.class, osVersionNode);
                    }

                    // The OS version is always built when an osVersion node exists. Missing parts
                    // are 0, and a missing tag is null.
                    osVersionTmp = new Version(
                        majorVersionTmp,
                        minorVersionTmp,
                        revisionTmp,
                        buildTmp,
                        versionTagTmp
                    );
                } else if (helper.hasType(Version.class, "osVersion")) {
                    // The registered-type key is "osVersion" rather than "version". The tags and
                    // OS versions can therefore have different registered fallbacks even though
                    // both are Version.
                    osVersionTmp = helper.<Version>getType(Version.class, "osVersion");
                } else {
                    // The macro is expanded against the user agent node, because no osVersion node
                    // was found.
                    osVersionTmp = helper.expandMacro(Version.class, userAgentNode);
                }

                // field UserAgent.browserEngine type BrowserEngine
                BrowserEngine browserEngineTmp = null;
                if ((userAgentNode != null && userAgentNode.hasNonNull("browserEngine")) || helper.hasHeader("browserEngine")) {
                    JsonNode browserEngineNode = null;
                    if (userAgentNode != null && userAgentNode.hasNonNull("browserEngine")) {
                        browserEngineNode = userAgentNode.get("browserEngine");
                    } else {
                        browserEngineNode = helper.getHeader("browserEngine");
                    }
                    {
                        // The browser engine is upper-cased and matched by valueOf, so unknown
                        // text throws and ends the parse.
                        browserEngineTmp = BrowserEngine.valueOf(
                            browserEngineNode.asText().toUpperCase(java.util.Locale.ROOT)
                        );
                    }
                }
                // field UserAgent.platform type Platform
                Platform platformTmp = null;
                // The header key "platform" is also used for the top-level SearchRequest.platform
                // below. One header therefore fills both when their JSON nodes lack it.
                if ((userAgentNode != null && userAgentNode.hasNonNull("platform")) || helper.hasHeader("platform")) {
                    JsonNode platformNode = null;
                    if (userAgentNode != null && userAgentNode.hasNonNull("platform")) {
                        platformNode = userAgentNode.get("platform");
                    } else {
                        platformNode = helper.getHeader("platform");
                    }
                    {
                        platformTmp = Platform.valueOf(
                            platformNode.asText().toUpperCase(java.util.Locale.ROOT)
                        );
                    }
                }
                // The UserAgent is built whenever a user agent node exists. Any of its four parts
                // may be null.
                userAgentTmp = new UserAgent(
                    osFamilyTmp,
                        osVersionTmp,
                    browserEngineTmp,
                        platformTmp
                );
            } else if (helper.hasType(UserAgent.class, "userAgent")) {
                // A registered UserAgent under "userAgent" is used only when no node or header
                // exists.
                userAgentTmp = helper.<UserAgent>getType(UserAgent.class, "userAgent");
            } else {
                // The macro is expanded against the access entry node.
                userAgentTmp = helper.expandMacro(UserAgent.class, accessEntryNode);
            }

            // field AccessEntry.httpStatus type HttpStatusCodeType
            HttpStatusCodeType httpStatusTmp = null;
            if ((accessEntryNode != null && accessEntryNode.hasNonNull("httpStatus")) || helper.hasHeader("httpStatus")) {
                JsonNode httpStatusNode = null;
                if (accessEntryNode != null && accessEntryNode.hasNonNull("httpStatus")) {
                    httpStatusNode = accessEntryNode.get("httpStatus");
                } else {
                    httpStatusNode = helper.getHeader("httpStatus");
                }
                {
                    // The status is wrapped from asInt. For example, "404" and 404 both give 404,
                    // and non-numeric text gives 0.
                    httpStatusTmp = new HttpStatusCodeType(
                        httpStatusNode.asInt()
                    );
                }
            }
            // field AccessEntry.httpMethod type HttpMethod
            HttpMethod httpMethodTmp = null;
            if ((accessEntryNode != null && accessEntryNode.hasNonNull("httpMethod")) || helper.hasHeader("httpMethod")) {
                JsonNode httpMethodNode = null;
                if (accessEntryNode != null && accessEntryNode.hasNonNull("httpMethod")) {
                    httpMethodNode = accessEntryNode.get("httpMethod");
                } else {
                    httpMethodNode = helper.getHeader("httpMethod");
                }
                {
                    // The HTTP method goes through upper-case valueOf. For example, "get" becomes
                    // "GET", which must be the exact name of a HttpMethod constant or the event is
                    // rejected.
                    httpMethodTmp = HttpMethod.valueOf(
                        httpMethodNode.asText().toUpperCase(java.util.Locale.ROOT)
                    );
                }
            }
            // field AccessEntry.httpReferer type URI
            URI httpRefererTmp = null;
            if ((accessEntryNode != null && accessEntryNode.hasNonNull("httpReferer")) || helper.hasHeader("httpReferer")) {
                JsonNode httpRefererNode = null;
                if (accessEntryNode != null && accessEntryNode.hasNonNull("httpReferer")) {
                    httpRefererNode = accessEntryNode.get("httpReferer");
                } else {
                    httpRefererNode = helper.getHeader("httpReferer");
                }
                {
                    // The referer is wrapped from raw text without parsing here.
                    httpRefererTmp = new URI(
                        httpRefererNode.asText()
                    );
                }
            }
            // field AccessEntry.vHost type string
            String vHostTmp = null;
            // vHost is a plain String with no wrapper. It stays null when absent.
            if ((accessEntryNode != null && accessEntryNode.hasNonNull("vHost")) || helper.hasHeader("vHost")) {
                JsonNode vHostNode = null;
                if (accessEntryNode != null && accessEntryNode.hasNonNull("vHost")) {
                    vHostNode = accessEntryNode.get("vHost");
                } else {
                    vHostNode = helper.getHeader("vHost");
                }
                {
                    vHostTmp = 
                        vHostNode.asText()
                    ;
                }
            }
            // field AccessEntry.httpClientPort type int
            int httpClientPortTmp = 0;
            // The port defaults to 0 when absent. asInt narrows and parses as described for the
            // version parts.
            if ((accessEntryNode != null && accessEntryNode.hasNonNull("httpClientPort")) || helper.hasHeader("httpClientPort")) {
                JsonNode httpClientPortNode = null;
                if (accessEntryNode != null && accessEntryNode.hasNonNull("httpClientPort")) {
                    httpClientPortNode = accessEntryNode.get("httpClientPort");
                } else {
                    httpClientPortNode = helper.getHeader("httpClientPort");
                }
                {
                    httpClientPortTmp = 
                        httpClientPortNode.asInt()
                    ;
                }
            }
            // field AccessEntry.timeOfAnswerInSeconds type long
            long timeOfAnswerInSecondsTmp = 0;
            if ((accessEntryNode != null && accessEntryNode.hasNonNull("timeOfAnswerInSeconds")) || helper.hasHeader("timeOfAnswerInSeconds")) {
                JsonNode timeOfAnswerInSecondsNode = null;
                if (accessEntryNode != null && accessEntryNode.hasNonNull("timeOfAnswerInSeconds")) {
                    timeOfAnswerInSecondsNode = accessEntryNode.get("timeOfAnswerInSeconds");
                } else {
                    timeOfAnswerInSecondsNode = helper.getHeader("timeOfAnswerInSeconds");
                }
                {
                    // The seconds and microseconds timings are read separately as longs. For
                    // example, 1.25 in seconds truncates to 1, and no conversion between the two
                    // fields is done here.
                    timeOfAnswerInSecondsTmp = 
                        timeOfAnswerInSecondsNode.asLong()
                    ;
                }
            }
            // field AccessEntry.timeOfAnswerInMicroSeconds type long
            long timeOfAnswerInMicroSecondsTmp = 0;
            if ((accessEntryNode != null && accessEntryNode.hasNonNull("timeOfAnswerInMicroSeconds")) || helper.hasHeader("timeOfAnswerInMicroSeconds")) {
                JsonNode timeOfAnswerInMicroSecondsNode = null;
                if (accessEntryNode != null && accessEntryNode.hasNonNull("timeOfAnswerInMicroSeconds")) {
                    timeOfAnswerInMicroSecondsNode = accessEntryNode.get("timeOfAnswerInMicroSeconds");
                } else {
                    timeOfAnswerInMicroSecondsNode = helper.getHeader("timeOfAnswerInMicroSeconds");
                }
                {
                    // The microsecond timing defaults to 0 when absent. Numeric text is parsed by
                    // asLong.
                    timeOfAnswerInMicroSecondsTmp = 
                        timeOfAnswerInMicroSecondsNode.asLong()
                    ;
                }
            }
            // field AccessEntry.clusterNumber type int
            int clusterNumberTmp = 0;
            // The cluster number and process id both default to 0. Absent and an explicit 0 cannot
            // be told apart afterwards.
            if ((accessEntryNode != null && accessEntryNode.hasNonNull("clusterNumber")) || helper.hasHeader("clusterNumber")) {
                JsonNode clusterNumberNode = null;
                if (accessEntryNode != null && accessEntryNode.hasNonNull("clusterNumber")) {
                    clusterNumberNode = accessEntryNode.get("clusterNumber");
                } else {
                    clusterNumberNode = helper.getHeader("clusterNumber");
                }
                {
                    clusterNumberTmp = 
                        clusterNumberNode.asInt()
                    ;
                }
            }
            // field AccessEntry.apacheProcessId type int
            int apacheProcessIdTmp = 0;
            // The process id follows the same rule as the cluster number: asInt of the JSON child
            // or of the "apacheProcessId" header.
            if ((accessEntryNode != null && accessEntryNode.hasNonNull("apacheProcessId")) || helper.hasHeader("apacheProcessId")) {
                JsonNode apacheProcessIdNode = null;
                if (accessEntryNode != null && accessEntryNode.hasNonNull("apacheProcessId")) {
                    apacheProcessIdNode = accessEntryNode.get("apacheProcessId");
                } else {
                    apacheProcessIdNode = helper.getHeader("apacheProcessId");
                }
                {
                    apacheProcessIdTmp = 
                        apacheProcessIdNode.asInt()
                    ;
                }
            }
            // field AccessEntry.isInternal type boolean
            boolean isInternalTmp = false;
            if ((accessEntryNode != null && accessEntryNode.hasNonNull("isInternal")) || helper.hasHeader("isInternal")) {
                JsonNode isInternalNode = null;
                if (accessEntryNode != null && accessEntryNode.hasNonNull("isInternal")) {
                    isInternalNode = accessEntryNode.get("isInternal");
                } else {
                    isInternalNode = helper.getHeader("isInternal");
                }
                {
                    // This flag follows the same asBoolean rules as deprecated. It is separate
                    // from the top-level "internal" field read later.
                    isInternalTmp = 
                        isInternalNode.asBoolean()
                    ;
                }
            }
            // field AccessEntry.realUserIp type InetAddress
            InetAddress realUserIpTmp = null;
            if ((accessEntryNode != null && accessEntryNode.hasNonNull("realUserIp")) || helper.hasHeader("realUserIp")) {
                JsonNode realUserIpNode = null;
                if (accessEntryNode != null && accessEntryNode.hasNonNull("realUserIp")) {
                    realUserIpNode = accessEntryNode.get("realUserIp");
                } else {
                    realUserIpNode = helper.getHeader("realUserIp");
                }
                {
                    // The client address is wrapped from text. Checks, if any, live in the
                    // InetAddress wrapper of this package, not in java.net.
                    realUserIpTmp = new InetAddress(
                        realUserIpNode.asText()
                    );
                }
            }
            // The AccessEntry receives every primitive even when unset, so missing counters appear
            // as 0 and missing flags as false. Object parts may be null.
            accessEntryTmp = new AccessEntry(
                    accessTmp,
                    userAgentTmp,
                    httpStatusTmp,
                    httpMethodTmp,
                    httpRefererTmp,
                vHostTmp,
                    httpClientPortTmp,
                    timeOfAnswerInSecondsTmp,
                    timeOfAnswerInMicroSecondsTmp,
                    clusterNumberTmp,
                    apacheProcessIdTmp,
                    isInternalTmp,
                    realUserIpTmp
            );
        } else if (helper.hasType(AccessEntry.class, "accessEntry")) {
            // A registered AccessEntry under "accessEntry" applies only when no node or header is
            // present.
            accessEntryTmp = helper.<AccessEntry>getType(AccessEntry.class, "accessEntry");
        } else {
            // The macro is expanded against the event node.
            accessEntryTmp = helper.expandMacro(AccessEntry.class, node);
        }

        if (accessEntryTmp != null) {
            result.accessEntry(accessEntryTmp);
        }

        // field SearchRequest.parentRequestId type RequestId
        RequestId parentRequestIdTmp = null;
        // The parent request id uses the same RequestId wrapper as requestId but its own key.
        // Neither value fills in for the other.
        if ((node != null && node.hasNonNull("parentRequestId")) || helper.hasHeader("parentRequestId")) {
            JsonNode parentRequestIdNode = null;
            if (node != null && node.hasNonNull("parentRequestId")) {
                parentRequestIdNode = node.get("parentRequestId");
            } else {
                parentRequestIdNode = helper.getHeader("parentRequestId");
            }
            {
                parentRequestIdTmp = new RequestId(
                    parentRequestIdNode.asText()
                );
            }
        }

        // The parent id is set on the builder only when found.
        if (parentRequestIdTmp != null) {
            result.parentRequestId(parentRequestIdTmp);
        }

        // field SearchRequest.location type Location
        Location locationTmp;
        // The location takes three doubles. It has a registered-type and macro fallback like the
        // other objects.
        if ((node != null && node.hasNonNull("location")) || helper.hasHeader("location")) {
            JsonNode locationNode = null;
            if (node != null && node.hasNonNull("location")) {
                locationNode = node.get("location");
            } else {
                locationNode = helper.getHeader("location");
            }
            // field Location.latitude type double
            double latitudeTmp = 0.0;
            if ((locationNode != null && locationNode.hasNonNull("latitude")) || helper.hasHeader("latitude")) {
                JsonNode latitudeNode = null;
                if (locationNode != null && locationNode.hasNonNull("latitude")) {
                    latitudeNode = locationNode.get("latitude");
                } else {
                    latitudeNode = helper.getHeader("latitude");
                }
                {
                    // asDouble parses numbers and numeric text. For example, "55.7" gives 55.7,
                    // and unparseable text gives 0.0.
                    latitudeTmp = 
                        latitudeNode.asDouble()
                    ;
                }
            }
            // field Location.longitude type double
            double longitudeTmp = 0.0;
            if ((locationNode != null && locationNode.hasNonNull("longitude")) || helper.hasHeader("longitude")) {
                JsonNode longitudeNode = null;
                if (locationNode != null && locationNode.hasNonNull("longitude")) {
                    longitudeNode = locationNode.get("longitude");
                } else {
                    longitudeNode = helper.getHeader("longitude");
                }
                {
                    // The longitude follows the same asDouble rule and defaults to 0.0.
                    longitudeTmp = 
                        longitudeNode.asDouble()
                    ;
                }
            }
            // field Location.accuracy type double
            double accuracyTmp = 0.0;
            if ((locationNode != null && locationNode.hasNonNull("accuracy")) || helper.hasHeader("accuracy")) {
                JsonNode accuracyNode = null;
                if (locationNode != null && locationNode.hasNonNull("accuracy")) {
                    accuracyNode = locationNode.get("accuracy");
                } else {
                    accuracyNode = helper.getHeader("accuracy");
                }
                {
                    // The accuracy defaults to 0.0 when absent.
                    accuracyTmp = 
                        accuracyNode.asDouble()
                    ;
                }
            }
            // For {"latitude":55.7,"longitude":37.6} this builds a Location of 55.7, 37.6 and 0.0.
            // A missing coordinate is indistinguishable from a real 0.0.
            locationTmp = new Location(
                    latitudeTmp,
                    longitudeTmp,
                accuracyTmp
            );
        } else if (helper.hasType(Location.class, "location")) {
            // A registered Location under "location" is the fallback.
            locationTmp = helper.<Location>getType(Location.class, "location");
        } else {
            locationTmp = helper.expandMacro(Location.class, node);
        }

        if (locationTmp != null) {
            result.location(locationTmp);
        }

        // field SearchRequest.experiment type Experiment
        Experiment experimentTmp;
        // The experiment holds two long ids, each defaulting to 0.
        if ((node != null && node.hasNonNull("experiment")) || helper.hasHeader("experiment")) {
            JsonNode experimentNode = null;
            if (node != null && node.hasNonNull("experiment")) {
                experimentNode = node.get("experiment");
            } else {
                experimentNode = helper.getHeader("experiment");
            }
            // field Experiment.experimentId type long
            long experimentIdTmp = 0;
            if ((experimentNode != null && experimentNode.hasNonNull("experimentId")) || helper.hasHeader("experimentId")) {
                JsonNode experimentIdNode = null;
                if (experimentNode != null && experimentNode.hasNonNull("experimentId")) {
                    experimentIdNode = experimentNode.get("experimentId");
                } else {
                    experimentIdNode = helper.getHeader("experimentId");
                }
                {
                    // asLong keeps the full 64-bit range, unlike the int fields above. Non-numeric
                    // text gives 0.
                    experimentIdTmp = 
                        experimentIdNode.asLong()
                    ;
                }
            }
            // field Experiment.configId type long
            long configIdTmp = 0;
            if ((experimentNode != null && experimentNode.hasNonNull("configId")) || helper.hasHeader("configId")) {
                JsonNode configIdNode = null;
                if (experimentNode != null && experimentNode.hasNonNull("configId")) {
                    configIdNode = experimentNode.get("configId");
                } else {
                    configIdNode = helper.getHeader("configId");
                }
                {
                    configIdTmp = 
                        configIdNode.asLong()
                    ;
                }
            }
            // The Experiment is always built when an experiment node exists, even with both ids 0.
            experimentTmp = new Experiment(
                    experimentIdTmp,
                configIdTmp
            );
        } else if (helper.hasType(Experiment.class, "experiment")) {
            experimentTmp = helper.<Experiment>getType(Experiment.class, "experiment");
        } else {
            // The macro is expanded against the event node.
            experimentTmp = helper.expandMacro(Experiment.class, node);
        }

        if (experimentTmp != null) {
            result.experiment(experimentTmp);
        }

        // field SearchRequest.appVersion type Version
        Version appVersionTmp;
        // The app version parses the same Version shape as tags.version and osVersion. It uses
        // "appVersion" as its own registered-type key and shares the bare headers for its parts.
        if ((node != null && node.hasNonNull("appVersion")) || helper.hasHeader("appVersion")) {
            JsonNode appVersionNode = null;
            if (node != null && node.hasNonNull("appVersion")) {
                appVersionNode = node.get("appVersion");
            } else {
                appVersionNode = helper.getHeader("appVersion");
            }
            // field Version.majorVersion type int
            int majorVersionTmp = 0;
            if ((appVersionNode != null && appVersionNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                JsonNode majorVersionNode = null;
                if (appVersionNode != null && appVersionNode.hasNonNull("majorVersion")) {
                    majorVersionNode = appVersionNode.get("majorVersion");
                } else {
                    majorVersionNode = helper.getHeader("majorVersion");
                }
                {
                    // This is the same narrowing and parsing as the other version parts. For
                    // example, "7" gives 7 and absent gives 0.
                    majorVersionTmp = 
                        majorVersionNode.asInt()
                    ;
                }
            }
            // field Version.minorVersion type int
            int minorVersionTmp = 0;
            if ((appVersionNode != null && appVersionNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                JsonNode minorVersionNode = null;
                if (appVersionNode != null && appVersionNode.hasNonNull("minorVersion")) {
                    minorVersionNode = appVersionNode.get("minorVersion");
                } else {
                    minorVersionNode = helper.getHeader("minorVersion");
                }
                {
                    minorVersionTmp = 
                        minorVersionNode.asInt()
                    ;
                }
            }
            // field Version.revision type int
            int revisionTmp = 0;
            if ((appVersionNode != null && appVersionNode.hasNonNull("revision")) || helper.hasHeader("revision")) {
                JsonNode revisionNode = null;
                if (appVersionNode != null && appVersionNode.hasNonNull("revision")) {
                    revisionNode = appVersionNode.get("revision");
                } else {
                    revisionNode = helper.getHeader("revision");
                }
                {
                    revisionTmp = 
                        revisionNode.asInt()
                    ;
                }
            }
            // field Version.build type int
            int buildTmp = 0;
            if ((appVersionNode != null && appVersionNode.hasNonNull("build")) || helper.hasHeader("build")) {
                JsonNode buildNode = null;
                if (appVersionNode != null && appVersionNode.hasNonNull("build")) {
                    buildNode = appVersionNode.get("build");
                } else {
                    buildNode = helper.getHeader("build");
                }
                {
                    buildTmp = 
                        buildNode.asInt()
                    ;
                }
            }
            // field Version.versionTag type VersionTag
            VersionTag versionTagTmp = null;
            // This is the third use of the "versionTag" key. A header or registered instance under
            // that name can apply here as well.
            if ((appVersionNode != null && appVersionNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                JsonNode versionTagNode = null;
                if (appVersionNode != null && appVersionNode.hasNonNull("versionTag")) {
                    versionTagNode = appVersionNode.get("versionTag");
                } else {
                    versionTagNode = helper.getHeader("versionTag");
                }
                // field VersionTag.tagType type VersionMeta
                VersionMeta tagTypeTmp = null;
                if ((versionTagNode != null && versionTagNode.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                    JsonNode tagTypeNode = null;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagType")) {
                        tagTypeNode = versionTagNode.get("tagType");
                    } else {
                        tagTypeNode = helper.getHeader("tagType");
                    }
                    {
                        // This is the same upper-case VersionMeta lookup as the other two version
                        // tags. An unmatched text aborts the event.
                        tagTypeTmp = VersionMeta.valueOf(
                            tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT)
                        );
                    }
                }
                // field VersionTag.tagIndex type int
                int tagIndexTmp = 0;
                if ((versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                    JsonNode tagIndexNode = null;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
                        tagIndexNode = versionTagNode.get("tagIndex");
                    } else {
                        tagIndexNode = helper.getHeader("tagIndex");
                    }
                    {
                        tagIndexTmp = 
                            tagIndexNode.asInt()
                        ;
                    }
                }
                versionTagTmp = new VersionTag(
                    tagTypeTmp,
                    tagIndexTmp
                );
            } else if (helper.hasType(VersionTag.class, "versionTag")) {
                versionTagTmp = helper.<VersionTag>getType(VersionTag.class, "versionTag");
            } else {
                // The macro receives the appVersion node as the enclosing object.
                versionTagTmp = helper.expandMacro(VersionTag.class, appVersionNode);
            }

            // The app version is always built once its node is found. Missing parts are 0 and the
            // tag may be null.
            appVersionTmp = new Version(
                    majorVersionTmp,
                    minorVersionTmp,
                    revisionTmp,
                    buildTmp,
                versionTagTmp
            );
        } else if (helper.hasType(Version.class, "appVersion")) {
            // The registered Version under "appVersion" is the fallback when no node or header
            // exists.
            appVersionTmp = helper.<Version>getType(Version.class, "appVersion");
        } else {
            // The macro is expanded against the event node.
            appVersionTmp = helper.expandMacro(Version.class, node);
        }

        if (appVersionTmp != null) {
            result.appVersion(appVersionTmp);
        }

        // field SearchRequest.platform type Platform
        Platform platformTmp = null;
        // This platform uses the same Platform enum and the same "platform" header key as the user
        // agent's platform. Only its JSON location differs.
        if ((node != null && node.hasNonNull("platform")) || helper.hasHeader("platform")) {
            JsonNode platformNode = null;
            if (node != null && node.hasNonNull("platform")) {
                platformNode = node.get("platform");
            } else {
                platformNode = helper.getHeader("platform");
            }
            {
                // The same upper-case valueOf applies here. Unknown text throws and the event is
                // lost.
                platformTmp = Platform.valueOf(
                    platformNode.asText().toUpperCase(java.util.Locale.ROOT)
                );
            }
        }

        if (platformTmp != null) {
            result.platform(platformTmp);
        }

        // field SearchRequest.timezone type TimeZone
        TimeZone timezoneTmp = null;
        // The key "timezone" is separate from the nested "tz" inside timeContext, though both
        // become the same TimeZone wrapper.
        if ((node != null && node.hasNonNull("timezone")) || helper.hasHeader("timezone")) {
            JsonNode timezoneNode = null;
            if (node != null && node.hasNonNull("timezone")) {
                timezoneNode = node.get("timezone");
            } else {
                timezoneNode = helper.getHeader("timezone");
            }
            {
                // The time zone is stored as raw text.
                timezoneTmp = new TimeZone(
                    timezoneNode.asText()
                );
            }
        }

        if (timezoneTmp != null) {
            result.timezone(timezoneTmp);
        }

        // field SearchRequest.locale type Locale
        Locale localeTmp = null;
        // This Locale is the package's own type, which is why the upper-case calls above spell out
        // java.util.Locale.ROOT in full.
        if ((node != null && node.hasNonNull("locale")) || helper.hasHeader("locale")) {
            JsonNode localeNode = null;
            if (node != null && node.hasNonNull("locale")) {
                localeNode = node.get("locale");
            } else {
                localeNode = helper.getHeader("locale");
            }
            {
                // The locale is wrapped from raw text with no parsing here.
                localeTmp = new Locale(
                    localeNode.asText()
                );
            }
        }

        if (localeTmp != null) {
            result.locale(localeTmp);
        }

        // field SearchRequest.regionId type int
        int regionIdTmp = 0;
        // The region starts at 0, which also serves as the not-found marker checked below.
        if ((node != null && node.hasNonNull("regionId")) || helper.hasHeader("regionId")) {
            JsonNode regionIdNode = null;
            if (node != null && node.hasNonNull("regionId")) {
                regionIdNode = node.get("regionId");
            } else {
                regionIdNode = helper.getHeader("regionId");
            }
            {
                // asInt parses the region. For example, "42" and 42 both give 42, and non-numeric
                // text gives 0, which then counts as absent.
                regionIdTmp = 
                    regionIdNode.asInt()
                ;
            }
        }

        // Only a non-zero region reaches the builder. An explicit 0 and a missing key both leave
        // the builder's regionId untouched.
        if (regionIdTmp != 0) {
            result.regionId(regionIdTmp);
        }

        // field SearchRequest.internal type boolean
        boolean internalTmp = false;
        // The flag starts as false, which the check below treats as not set.
        if ((node != null && node.hasNonNull("internal")) || helper.hasHeader("internal")) {
            JsonNode internalNode = null;
            if (node != null && node.hasNonNull("internal")) {
                internalNode = node.get("internal");
            } else {
                internalNode = helper.getHeader("internal");
            }
            {
                // This uses the same asBoolean rules as the nested flags. For example, the text
                // "true" and the number 1 give true.
                internalTmp = 
                    internalNode.asBoolean()
                ;
            }
        }

        // Only true is passed to the builder. false and absent both leave the builder's own value.
        if (internalTmp) {
            result.internal(internalTmp);
        }

        // field SearchRequest.referer type string
        String refererTmp = null;
        // The referer is a plain String here, unlike AccessEntry.httpReferer, which is wrapped in
        // URI.
        if ((node != null && node.hasNonNull("referer")) || helper.hasHeader("referer")) {
            JsonNode refererNode = null;
            if (node != null && node.hasNonNull("referer")) {
                refererNode = node.get("referer");
            } else {
                refererNode = helper.getHeader("referer");
            }
            {
                refererTmp = 
                    refererNode.asText()
                ;
            }
        }

        // The null check only separates absent from present. Any present value, even empty text,
        // is set.
        if (refererTmp != null) {
            result.referer(refererTmp);
        }

        // field SearchRequest.text type string
        String textTmp = null;
        // The search text is read as the last field, with the same JSON-then-header rule.
        if ((node != null && node.hasNonNull("text")) || helper.hasHeader("text")) {
            JsonNode textNode = null;
            if (node != null && node.hasNonNull("text")) {
                textNode = node.get("text");
            } else {
                textNode = helper.getHeader("text");
            }
            {
                textTmp = 
                    textNode.asText()
                ;
            }
        }

        // The text is set only when it was found in the JSON or a header.
        if (textTmp != null) {
            result.text(textTmp);
        }

        // The builder is finished only after every field has been resolved. Any exception earlier
        // in the method means build is never reached.
        return result.build();
    }
}
