/*
 * Turns one JSON tree for a Request2 event into a BaseEvent. It reads each known field with
 * Jackson's JsonNode accessors and hands the results to a Request2$Builder. The single static
 * method walks the tree top-down, and each nested object (time context, tags, user ids, access
 * entry, location, experiment, versions) is built from its own leaf fields before the value that
 * encloses it. Two maps owned by the caller are shared across calls and changed by them: interned
 * maps each text value to the first equal String seen, and canonical maps each built composite
 * value to the first equal instance. That lets repeated values across many events share one
 * object. A field that is absent or JSON null becomes null for object types and 0, 0.0 or false
 * for primitives.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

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
import ru.yandex.se.log.Request2$Builder;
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
 * Has one static parse method and no fields, so all reuse between calls lives in the interned and
 * canonical maps the caller passes in. Passing the same two maps for a whole batch is what makes
 * equal values from different events collapse into one object. This class never removes entries
 * from either map, so both grow with each distinct value they are given.
 */
public final class Request2JsonParserHelper {
    // parse

    public static BaseEvent parse(JsonNode node, Map<String, String> interned, Map<Object, Object> canonical) {
        // source
        final ServerSource source = ServerSource.DEFAULT;

        // timeContext
        final TimeContext timeContext;
        // hasNonNull is false both when the key is missing and when it maps to JSON null, so
        // either case leaves timeContext null. A timeContext that is present but is not an object,
        // such as a string, passes this test, but every inner hasNonNull is then false, which
        // gives TimeContext(null, null).
        if (node.hasNonNull("timeContext")) {
            final JsonNode timeContextNode = node.get("timeContext");
            // timestamp
            final Timestamp timestamp;
            if (timeContextNode.hasNonNull("timestamp")) {
                final JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0L) also parses numeric text, so "1500000000" and 1500000000 give the
                // same Timestamp. Text that is not a number gives 0.
                timestamp = new Timestamp(
                    timestampNode.asLong(0L));
            } else {
                timestamp = null;
            }

            // tz
            final TimeZone tz;
            if (timeContextNode.hasNonNull("tz")) {
                // textValue returns the string only for a JSON string node. For a number or an
                // object here it returns null, and that null goes on into the interned map and the
                // TimeZone unchanged.
                String _tmpTimeContext$tz = timeContextNode.get("tz").textValue();
                // Interning works like this: the first time a string appears it is stored as both
                // key and value, and every later equal string is swapped for that stored instance.
                // For example, ten events with tz "UTC" all end up holding one String object.
                if (interned.containsKey(_tmpTimeContext$tz)) {
                    _tmpTimeContext$tz = interned.get(_tmpTimeContext$tz);
                } else {
                    interned.put(_tmpTimeContext$tz, _tmpTimeContext$tz);
                }
                tz = new TimeZone(
                    _tmpTimeContext$tz);
            } else {
                tz = null;
            }

            // The child values are resolved before this constructor runs. The new TimeContext is
            // then looked up in canonical, which matches keys by the map's own equality (equals
            // and hashCode for a hash map).
            TimeContext _tmpTimeContext = new TimeContext(
                timestamp,
                tz);
            // If an equal TimeContext is already stored, the fresh one is dropped in favour of the
            // stored one. Otherwise the fresh one is stored as its own canonical copy.
            if (canonical.containsKey(_tmpTimeContext)) {
                _tmpTimeContext = (TimeContext)canonical.get(_tmpTimeContext);
            } else {
                canonical.put(_tmpTimeContext, _tmpTimeContext);
            }
            // This second get returns the stored instance in both branches. So timeContext is the
            // canonical object, never a duplicate of one already in the map.
            timeContext = (TimeContext)canonical.get(_tmpTimeContext);
        } else {
            timeContext = null;
        }

        // tags
        final EventTagType tags;
        // tags combines an optional event version, a deprecated flag and an optional priority. The
        // whole EventTagType is canonicalized only after its parts.
        if (node.hasNonNull("tags")) {
            final JsonNode tagsNode = node.get("tags");
            // version
            final Version version;
            // This Version block is repeated nearly word for word for
            // accessEntry.userAgent.osVersion and for appVersion. A change to Version's fields or
            // defaults has to be made in all three places for them to stay parsed alike.
            if (tagsNode.hasNonNull("version")) {
                final JsonNode versionNode = tagsNode.get("version");
                // majorVersion
                final int majorVersion;
                // Each version number defaults to 0 when it is absent or null. asInt(0) also
                // converts numeric text and truncates decimals, so
                // {"majorVersion":2,"build":"15","revision":3.9} gives majorVersion 2,
                // minorVersion 0, revision 3 and build 15.
                if (versionNode.hasNonNull("majorVersion")) {
                    final JsonNode majorVersionNode = versionNode.get("majorVersion");
                    majorVersion = majorVersionNode.asInt(0);
                } else {
                    // A missing number and an explicit 0 end up identical, so code reading the
                    // Version afterwards cannot tell them apart.
                    majorVersion = 0;
                }

                // minorVersion
                final int minorVersion;
                if (versionNode.hasNonNull("minorVersion")) {
                    final JsonNode minorVersionNode = versionNode.get("minorVersion");
                    minorVersion = minorVersionNode.asInt(0);
                } else {
                    minorVersion = 0;
                }

                // revision
                final int revision;
                if (versionNode.hasNonNull("revision")) {
                    final JsonNode revisionNode = versionNode.get("revision");
                    revision = revisionNode.asInt(0);
                } else {
                    revision = 0;
                }

                // build
                final int build;
                if (versionNode.hasNonNull("build")) {
                    final JsonNode buildNode = versionNode.get("build");
                    build = buildNode.asInt(0);
                } else {
                    build = 0;
                }

                // versionTag
                final VersionTag versionTag;
                // versionTag is optional. When it is present, its tagType and tagIndex are read
                // and the VersionTag is canonicalized before being passed into Version, so equal
                // Versions are built around the shared tag instance.
                if (versionNode.hasNonNull("versionTag")) {
                    final JsonNode versionTagNode = versionNode.get("versionTag");
                    // tagType
                    final VersionMeta tagType;
                    if (versionTagNode.hasNonNull("tagType")) {
                        final JsonNode tagTypeNode = versionTagNode.get("tagType");
                        // tagType is looked up by name with valueOf on the raw text. For a Java
                        // enum, a name it does not declare throws IllegalArgumentException and
                        // aborts the whole parse. A non-string node gives null text, which an
                        // enum's valueOf rejects with NullPointerException.
                        tagType = VersionMeta.valueOf(tagTypeNode.textValue());
                    } else {
                        tagType = null;
                    }

                    // tagIndex
                    final int tagIndex;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        final JsonNode tagIndexNode = versionTagNode.get("tagIndex");
                        // tagIndex defaults to 0 like the version numbers, so a versionTag holding
                        // only tagType gets index 0.
                        tagIndex = tagIndexNode.asInt(0);
                    } else {
                        tagIndex = 0;
                    }

                    VersionTag _tmpTags$version$versionTag = new VersionTag(
                        tagType,
                        tagIndex);
                    if (canonical.containsKey(_tmpTags$version$versionTag)) {
                        _tmpTags$version$versionTag = (VersionTag)canonical.get(_tmpTags$version$versionTag);
                    } else {
                        canonical.put(_tmpTags$version$versionTag, _tmpTags$version$versionTag);
                    }
                    versionTag = (VersionTag)canonical.get(_tmpTags$version$versionTag);
                } else {
                    versionTag = null;
                }

                // Version is built only after its tag. This follows the bottom-up order used
                // throughout the method: every child is reduced to its canonical instance before
                // the parent is constructed and looked up.
                Version _tmpTags$version = new Version(
                    majorVersion,
                    minorVersion,
                    revision,
                    build,
                    versionTag);
                if (canonical.containsKey(_tmpTags$version)) {
                    _tmpTags$version = (Version)canonical.get(_tmpTags$version);
                } else {
                    canonical.put(_tmpTags$version, _tmpTags$version);
                }
                // This is the same re-get as for timeContext, so version ends up as the stored
                // equal Version.
                version = (Version)canonical.get(_tmpTags$version);
            } else {
                version = null;
            }

            // deprecated
            final boolean deprecated;
            if (tagsNode.hasNonNull("deprecated")) {
                final JsonNode deprecatedNode = tagsNode.get("deprecated");
                // asBoolean(false) treats a JSON true, the text "true" and a non-zero number as
                // true. Anything else, including an absent field, leaves deprecated false.
                deprecated = deprecatedNode.asBoolean(false);
            } else {
                deprecated = false;
            }

            // priority
            final EventPriority priority;
            if (tagsNode.hasNonNull("priority")) {
                final JsonNode priorityNode = tagsNode.get("priority");
                // Unlike the asInt reads, intValue does not convert text: it returns the number
                // only for numeric nodes and 0 otherwise. So "priority":5 gives EventPriority(5),
                // while "priority":"5" gives EventPriority(0). An absent or null priority leaves
                // the field null rather than 0.
                priority = new EventPriority(
                    priorityNode.intValue());
            } else {
                priority = null;
            }

            // deprecated is a primitive, so an EventTagType is built whenever tags is present.
            // Even an empty object {} gives EventTagType(null, false, null).
            EventTagType _tmpTags = new EventTagType(
                version,
                deprecated,
                priority);
            if (canonical.containsKey(_tmpTags)) {
                _tmpTags = (EventTagType)canonical.get(_tmpTags);
            } else {
                canonical.put(_tmpTags, _tmpTags);
            }
            tags = (EventTagType)canonical.get(_tmpTags);
        } else {
            tags = null;
        }

        // requestId
        final RequestId requestId;
        // requestId is a bare string wrapped in RequestId. Only the text is interned; the wrapper
        // is not put in canonical, so each event gets its own RequestId around a shared String.
        if (node.hasNonNull("requestId")) {
            String _tmpRequestId = node.get("requestId").textValue();
            if (interned.containsKey(_tmpRequestId)) {
                _tmpRequestId = interned.get(_tmpRequestId);
            } else {
                interned.put(_tmpRequestId, _tmpRequestId);
            }
            requestId = new RequestId(
                _tmpRequestId);
        } else {
            requestId = null;
        }

        // userId
        final UserId userId;
        // userId gathers up to six optional identifiers, each a string that is interned and
        // wrapped in its own type. Any missing one stays null. If the userId object is present, a
        // UserId is still produced even when all six are null.
        if (node.hasNonNull("userId")) {
            final JsonNode userIdNode = node.get("userId");
            // uuid
            final UniversalUserId uuid;
            if (userIdNode.hasNonNull("uuid")) {
                // Each identifier is read with textValue, so a numeric id such as "uuid": 123
                // yields null text rather than "123".
                String _tmpUserId$uuid = userIdNode.get("uuid").textValue();
                if (interned.containsKey(_tmpUserId$uuid)) {
                    _tmpUserId$uuid = interned.get(_tmpUserId$uuid);
                } else {
                    interned.put(_tmpUserId$uuid, _tmpUserId$uuid);
                }
                uuid = new UniversalUserId(
                    _tmpUserId$uuid);
            } else {
                uuid = null;
            }

            // yuid
            final YandexUserId yuid;
            // yuid, pid, did, fuid and pid2 repeat the uuid steps exactly; only the JSON key and
            // the wrapper type differ.
            if (userIdNode.hasNonNull("yuid")) {
                String _tmpUserId$yuid = userIdNode.get("yuid").textValue();
                if (interned.containsKey(_tmpUserId$yuid)) {
                    _tmpUserId$yuid = interned.get(_tmpUserId$yuid);
                } else {
                    interned.put(_tmpUserId$yuid, _tmpUserId$yuid);
                }
                yuid = new YandexUserId(
                    _tmpUserId$yuid);
            } else {
                yuid = null;
            }

            // pid
            final PlatformId pid;
            if (userIdNode.hasNonNull("pid")) {
                String _tmpUserId$pid = userIdNode.get("pid").textValue();
                if (interned.containsKey(_tmpUserId$pid)) {
                    _tmpUserId$pid = interned.get(_tmpUserId$pid);
                } else {
                    interned.put(_tmpUserId$pid, _tmpUserId$pid);
                }
                pid = new PlatformId(
                    _tmpUserId$pid);
            } else {
                pid = null;
            }

            // did
            final DeviceId did;
            if (userIdNode.hasNonNull("did")) {
                String _tmpUserId$did = userIdNode.get("did").textValue();
                if (interned.containsKey(_tmpUserId$did)) {
                    _tmpUserId$did = interned.get(_tmpUserId$did);
                } else {
                    interned.put(_tmpUserId$did, _tmpUserId$did);
                }
                did = new DeviceId(
                    _tmpUserId$did);
            } else {
                did = null;
            }

            // fuid
            final FlashId fuid;
            if (userIdNode.hasNonNull("fuid")) {
                String _tmpUserId$fuid = userIdNode.get("fuid").textValue();
                if (interned.containsKey(_tmpUserId$fuid)) {
                    _tmpUserId$fuid = interned.get(_tmpUserId$fuid);
                } else {
                    interned.put(_tmpUserId$fuid, _tmpUserId$fuid);
                }
                fuid = new FlashId(
                    _tmpUserId$fuid);
            } else {
                fuid = null;
            }

            // pid2
            final PlatformId2 pid2;
            if (userIdNode.hasNonNull("pid2")) {
                String _tmpUserId$pid2 = userIdNode.get("pid2").textValue();
                if (interned.containsKey(_tmpUserId$pid2)) {
                    _tmpUserId$pid2 = interned.get(_tmpUserId$pid2);
                } else {
                    interned.put(_tmpUserId$pid2, _tmpUserId$pid2);
                }
                pid2 = new PlatformId2(
                    _tmpUserId$pid2);
            } else {
                pid2 = null;
            }

            // UserId is canonicalized as a whole, after its wrappers, so two events with the same
            // set of ids share one UserId as far as UserId's equality reaches.
            UserId _tmpUserId = new UserId(
                uuid,
                yuid,
                pid,
                did,
                fuid,
                pid2);
            if (canonical.containsKey(_tmpUserId)) {
                _tmpUserId = (UserId)canonical.get(_tmpUserId);
            } else {
                canonical.put(_tmpUserId, _tmpUserId);
            }
            userId = (UserId)canonical.get(_tmpUserId);
        } else {
            userId = null;
        }

        // serviceKey
        final ServiceKey serviceKey;
        // serviceKey is resolved by name through valueOf, the same way as the version tag type.
        // For an enum, the text must match a declared name exactly, case included.
        if (node.hasNonNull("serviceKey")) {
            final JsonNode serviceKeyNode = node.get("serviceKey");
            serviceKey = ServiceKey.valueOf(serviceKeyNode.textValue());
        } else {
            serviceKey = null;
        }

        // accessEntry
        final AccessEntry accessEntry;
        // The accessEntry block mixes every kind of field seen in this method: interned strings in
        // small wrappers (access, httpReferer, realUserIp), a plain interned String (vHost), enum
        // names (httpMethod) and primitives with 0 or false defaults. Only the nested userAgent
        // and the AccessEntry itself go into canonical.
        if (node.hasNonNull("accessEntry")) {
            final JsonNode accessEntryNode = node.get("accessEntry");
            // access
            final URL access;
            if (accessEntryNode.hasNonNull("access")) {
                String _tmpAccessEntry$access = accessEntryNode.get("access").textValue();
                if (interned.containsKey(_tmpAccessEntry$access)) {
                    _tmpAccessEntry$access = interned.get(_tmpAccessEntry$access);
                } else {
                    interned.put(_tmpAccessEntry$access, _tmpAccessEntry$access);
                }
                access = new URL(
                    _tmpAccessEntry$access);
            } else {
                access = null;
            }

            // userAgent
            final UserAgent userAgent;
            // userAgent is itself a composite of two enum names, a nested osVersion and a platform
            // name. It is canonicalized once all four parts exist.
            if (accessEntryNode.hasNonNull("userAgent")) {
                final JsonNode userAgentNode = accessEntryNode.get("userAgent");
                // osFamily
                final OSFamily osFamily;
                if (userAgentNode.hasNonNull("osFamily")) {
                    final JsonNode osFamilyNode = userAgentNode.get("osFamily");
                    osFamily = OSFamily.valueOf(osFamilyNode.textValue());
                } else {
                    osFamily = null;
                }

                // osVersion
                final Version osVersion;
                if (userAgentNode.hasNonNull("osVersion")) {
                    final JsonNode osVersionNode = userAgentNode.get("osVersion");
                    // majorVersion
                    final int majorVersion;
                    if (osVersionNode.hasNonNull("majorVersion")) {
                        final JsonNode majorVersionNode = osVersionNode.get("majorVersion");
                        majorVersion = majorVersionNode.asInt(0);
                    } else {
                        majorVersion = 0;
                    }

                    // minorVersion
                    final int minorVersion;
                    if (osVersionNode.hasNonNull("minorVersion")) {
                        final JsonNode minorVersionNode = osVersionNode.get("minorVersion");
                        minorVersion = minorVersionNode.asInt(0);
                    } else {
                        minorVersion = 0;
                    }

                    // revision
                    final int revision;
                    if (osVersionNode.hasNonNull("revision")) {
                        final JsonNode revisionNode = osVersionNode.get("revision");
                        revision = revisionNode.asInt(0);
                    } else {
                        revision = 0;
                    }

                    // build
                    final int build;
                    if (osVersionNode.hasNonNull("build")) {
                        final JsonNode buildNode = osVersionNode.get("build");
                        build = buildNode.asInt(0);
                    } else {
                        build = 0;
                    }

                    // versionTag
                    final VersionTag versionTag;
                    if (osVersionNode.hasNonNull("versionTag")) {
                        final JsonNode versionTagNode = osVersionNode.get("versionTag");
                        // tagType
                        final VersionMeta tagType;
                        if (versionTagNode.hasNonNull("tagType")) {
                            final JsonNode tagTypeNode = versionTagNode.get("tagType");
                            tagType = VersionMeta.valueOf(tagTypeNode.textValue());
                        } else {
                            tagType = null;
                        }

                        // tagIndex
                        final int tagIndex;
                        if (versionTagNode.hasNonNull("tagIndex")) {
                            final JsonNode tagIndexNode = versionTagNode.get("tagIndex");
                            tagIndex = tagIndexNode.asInt(0);
                        } else {
                            tagIndex = 0;
                        }

                        VersionTag _tmpAccessEntry$userAgent$osVersion$versionTag = new VersionTag(
                            tagType,
                            tagIndex);
                        if (canonical.containsKey(_tmpAccessEntry$userAgent$osVersion$versionTag)) {
                            _tmpAccessEntry$userAgent$osVersion$versionTag = (VersionTag)canonical.get(_tmpAccessEntry$userAgent$osVersion$versionTag);
                        } else {
                            canonical.put(_tmpAccessEntry$userAgent$osVersion$versionTag, _tmpAccessEntry$userAgent$osVersion$versionTag);
                        }
                        versionTag = (VersionTag)canonical.get(_tmpAccessEntry$userAgent$osVersion$versionTag);
                    } else {
                        versionTag = null;
                    }

                    Version _tmpAccessEntry$userAgent$osVersion = new Version(
                        majorVersion,
                        minorVersion,
                        revision,
                        build,
                        versionTag);
                    if (canonical.containsKey(_tmpAccessEntry$userAgent$osVersion)) {
                        _tmpAccessEntry$userAgent$osVersion = (Version)canonical.get(_tmpAccessEntry$userAgent$osVersion);
                    } else {
                        canonical.put(_tmpAccessEntry$userAgent$osVersion, _tmpAccessEntry$userAgent$osVersion);
                    }
                    osVersion = (Version)canonical.get(_tmpAccessEntry$userAgent$osVersion);
                } else {
                    osVersion = null;
                }

                // browserEngine
                final BrowserEngine browserEngine;
                if (userAgentNode.hasNonNull("browserEngine")) {
                    final JsonNode browserEngineNode = userAgentNode.get("browserEngine");
                    // browserEngine and platform are lookups by enum name. The platform read here
                    // belongs to the user agent and is separate from the top-level platform read
                    // later, although both use Platform.valueOf.
                    browserEngine = BrowserEngine.valueOf(browserEngineNode.textValue());
                } else {
                    browserEngine = null;
                }

                // platform
                final Platform platform;
                if (userAgentNode.hasNonNull("platform")) {
                    final JsonNode platformNode = userAgentNode.get("platform");
                    platform = Platform.valueOf(platformNode.textValue());
                } else {
                    platform = null;
                }

                UserAgent _tmpAccessEntry$userAgent = new UserAgent(
                    osFamily,
                    osVersion,
                    browserEngine,
                    platform);
                if (canonical.containsKey(_tmpAccessEntry$userAgent)) {
                    _tmpAccessEntry$userAgent = (UserAgent)canonical.get(_tmpAccessEntry$userAgent);
                } else {
                    canonical.put(_tmpAccessEntry$userAgent, _tmpAccessEntry$userAgent);
                }
                userAgent = (UserAgent)canonical.get(_tmpAccessEntry$userAgent);
            } else {
                userAgent = null;
            }

            // httpStatus
            final HttpStatusCodeType httpStatus;
            if (accessEntryNode.hasNonNull("httpStatus")) {
                final JsonNode httpStatusNode = accessEntryNode.get("httpStatus");
                // httpStatus uses intValue, so a numeric 404 becomes HttpStatusCodeType(404) but
                // the text "404" becomes HttpStatusCodeType(0). An absent or null value gives a
                // null status, not 0.
                httpStatus = new HttpStatusCodeType(
                    httpStatusNode.intValue());
            } else {
                httpStatus = null;
            }

            // httpMethod
            final HttpMethod httpMethod;
            if (accessEntryNode.hasNonNull("httpMethod")) {
                final JsonNode httpMethodNode = accessEntryNode.get("httpMethod");
                // For an enum, valueOf compares names case-sensitively, so "get" and "GET" count
                // as different names here.
                httpMethod = HttpMethod.valueOf(httpMethodNode.textValue());
            } else {
                httpMethod = null;
            }

            // httpReferer
            final URI httpReferer;
            if (accessEntryNode.hasNonNull("httpReferer")) {
                String _tmpAccessEntry$httpReferer = accessEntryNode.get("httpReferer").textValue();
                if (interned.containsKey(_tmpAccessEntry$httpReferer)) {
                    _tmpAccessEntry$httpReferer = interned.get(_tmpAccessEntry$httpReferer);
                } else {
                    interned.put(_tmpAccessEntry$httpReferer, _tmpAccessEntry$httpReferer);
                }
                httpReferer = new URI(
                    _tmpAccessEntry$httpReferer);
            } else {
                httpReferer = null;
            }

            // vHost
            final String vHost;
            // vHost is interned but kept as a plain String with no wrapper type, and it is null
            // when absent.
            if (accessEntryNode.hasNonNull("vHost")) {
                String _tmpAccessEntry$vHost = accessEntryNode.get("vHost").textValue();
                if (interned.containsKey(_tmpAccessEntry$vHost)) {
                    _tmpAccessEntry$vHost = interned.get(_tmpAccessEntry$vHost);
                } else {
                    interned.put(_tmpAccessEntry$vHost, _tmpAccessEntry$vHost);
                }
                vHost = _tmpAccessEntry$vHost;
            } else {
                vHost = null;
            }

            // httpClientPort
            final int httpClientPort;
            if (accessEntryNode.hasNonNull("httpClientPort")) {
                final JsonNode httpClientPortNode = accessEntryNode.get("httpClientPort");
                // httpClientPort defaults to 0 when missing. asInt converts numeric text, so
                // "8080" becomes 8080.
                httpClientPort = httpClientPortNode.asInt(0);
            } else {
                httpClientPort = 0;
            }

            // timeOfAnswerInSeconds
            final long timeOfAnswerInSeconds;
            // The two answer times are independent longs, each defaulting to 0 on its own. Nothing
            // here combines them or checks one against the other.
            if (accessEntryNode.hasNonNull("timeOfAnswerInSeconds")) {
                final JsonNode timeOfAnswerInSecondsNode = accessEntryNode.get("timeOfAnswerInSeconds");
                // asLong(0L) keeps the full 64-bit value, as do the experiment id reads below.
                timeOfAnswerInSeconds = timeOfAnswerInSecondsNode.asLong(0L);
            } else {
                timeOfAnswerInSeconds = 0l;
            }

            // timeOfAnswerInMicroSeconds
            final long timeOfAnswerInMicroSeconds;
            if (accessEntryNode.hasNonNull("timeOfAnswerInMicroSeconds")) {
                final JsonNode timeOfAnswerInMicroSecondsNode = accessEntryNode.get("timeOfAnswerInMicroSeconds");
                timeOfAnswerInMicroSeconds = timeOfAnswerInMicroSecondsNode.asLong(0L);
            } else {
                timeOfAnswerInMicroSeconds = 0l;
            }

            // clusterNumber
            final int clusterNumber;
            if (accessEntryNode.hasNonNull("clusterNumber")) {
                final JsonNode clusterNumberNode = accessEntryNode.get("clusterNumber");
                // clusterNumber and apacheProcessId below follow the same asInt(0) rule: a value
                // of 3.7 is truncated to 3, and text that cannot be parsed gives 0.
                clusterNumber = clusterNumberNode.asInt(0);
            } else {
                clusterNumber = 0;
            }

            // apacheProcessId
            final int apacheProcessId;
            if (accessEntryNode.hasNonNull("apacheProcessId")) {
                final JsonNode apacheProcessIdNode = accessEntryNode.get("apacheProcessId");
                apacheProcessId = apacheProcessIdNode.asInt(0);
            } else {
                apacheProcessId = 0;
            }

            // isInternal
            final boolean isInternal;
            if (accessEntryNode.hasNonNull("isInternal")) {
                final JsonNode isInternalNode = accessEntryNode.get("isInternal");
                // This is the access entry's own internal flag. The event also has a separate
                // top-level internal flag, read further down, and the two are never reconciled
                // here.
                isInternal = isInternalNode.asBoolean(false);
            } else {
                isInternal = false;
            }

            // realUserIp
            final InetAddress realUserIp;
            if (accessEntryNode.hasNonNull("realUserIp")) {
                // This method does not parse the address text; it only interns it and passes it to
                // the InetAddress constructor.
                String _tmpAccessEntry$realUserIp = accessEntryNode.get("realUserIp").textValue();
                if (interned.containsKey(_tmpAccessEntry$realUserIp)) {
                    _tmpAccessEntry$realUserIp = interned.get(_tmpAccessEntry$realUserIp);
                } else {
                    interned.put(_tmpAccessEntry$realUserIp, _tmpAccessEntry$realUserIp);
                }
                realUserIp = new InetAddress(
                    _tmpAccessEntry$realUserIp);
            } else {
                realUserIp = null;
            }

            // The arguments follow the AccessEntry constructor's order. Several neighbours share a
            // type: the two longs, and the ints httpClientPort, clusterNumber and apacheProcessId.
            // Swapping any of them would still compile and would silently put values in the wrong
            // fields.
            AccessEntry _tmpAccessEntry = new AccessEntry(
                access,
                userAgent,
                httpStatus,
                httpMethod,
                httpReferer,
                vHost,
                httpClientPort,
                timeOfAnswerInSeconds,
                timeOfAnswerInMicroSeconds,
                clusterNumber,
                apacheProcessId,
                isInternal,
                realUserIp);
            // AccessEntry is canonicalized after its userAgent. Each distinct entry adds a
            // permanent key to the caller's map, because nothing here removes entries.
            if (canonical.containsKey(_tmpAccessEntry)) {
                _tmpAccessEntry = (AccessEntry)canonical.get(_tmpAccessEntry);
            } else {
                canonical.put(_tmpAccessEntry, _tmpAccessEntry);
            }
            accessEntry = (AccessEntry)canonical.get(_tmpAccessEntry);
        } else {
            accessEntry = null;
        }

        // parentRequestId
        final RequestId parentRequestId;
        // parentRequestId reuses the RequestId wrapper and the interned map, so a parent id equal
        // to some earlier requestId shares that String.
        if (node.hasNonNull("parentRequestId")) {
            String _tmpParentRequestId = node.get("parentRequestId").textValue();
            if (interned.containsKey(_tmpParentRequestId)) {
                _tmpParentRequestId = interned.get(_tmpParentRequestId);
            } else {
                interned.put(_tmpParentRequestId, _tmpParentRequestId);
            }
            parentRequestId = new RequestId(
                _tmpParentRequestId);
        } else {
            parentRequestId = null;
        }

        // location
        final Location location;
        // Location fields default to 0.0. A location object missing latitude and longitude
        // therefore gives coordinates (0.0, 0.0), which cannot be told apart from a real point at
        // those coordinates.
        if (node.hasNonNull("location")) {
            final JsonNode locationNode = node.get("location");
            // latitude
            final double latitude;
            if (locationNode.hasNonNull("latitude")) {
                final JsonNode latitudeNode = locationNode.get("latitude");
                // asDouble converts numeric text too, so "55.75" gives 55.75.
                latitude = latitudeNode.asDouble(0.0);
            } else {
                latitude = 0.0;
            }

            // longitude
            final double longitude;
            if (locationNode.hasNonNull("longitude")) {
                final JsonNode longitudeNode = locationNode.get("longitude");
                longitude = longitudeNode.asDouble(0.0);
            } else {
                longitude = 0.0;
            }

            // accuracy
            final double accuracy;
            if (locationNode.hasNonNull("accuracy")) {
                final JsonNode accuracyNode = locationNode.get("accuracy");
                accuracy = accuracyNode.asDouble(0.0);
            } else {
                accuracy = 0.0;
            }

            Location _tmpLocation = new Location(
                latitude,
                longitude,
                accuracy);
            if (canonical.containsKey(_tmpLocation)) {
                _tmpLocation = (Location)canonical.get(_tmpLocation);
            } else {
                canonical.put(_tmpLocation, _tmpLocation);
            }
            location = (Location)canonical.get(_tmpLocation);
        } else {
            location = null;
        }

        // experiment
        final Experiment experiment;
        // Both experiment ids default to 0 when absent, so {"experiment":{}} still yields
        // Experiment(0, 0).
        if (node.hasNonNull("experiment")) {
            final JsonNode experimentNode = node.get("experiment");
            // experimentId
            final long experimentId;
            if (experimentNode.hasNonNull("experimentId")) {
                final JsonNode experimentIdNode = experimentNode.get("experimentId");
                experimentId = experimentIdNode.asLong(0);
            } else {
                experimentId = 0l;
            }

            // configId
            final long configId;
            if (experimentNode.hasNonNull("configId")) {
                final JsonNode configIdNode = experimentNode.get("configId");
                // Like experimentId, configId converts numeric text, so "42" gives 42, and text
                // that cannot be parsed gives 0.
                configId = configIdNode.asLong(0);
            } else {
                configId = 0l;
            }

            Experiment _tmpExperiment = new Experiment(
                experimentId,
                configId);
            if (canonical.containsKey(_tmpExperiment)) {
                _tmpExperiment = (Experiment)canonical.get(_tmpExperiment);
            } else {
                canonical.put(_tmpExperiment, _tmpExperiment);
            }
            experiment = (Experiment)canonical.get(_tmpExperiment);
        } else {
            experiment = null;
        }

        // appVersion
        final Version appVersion;
        // appVersion is the third copy of the Version parsing. Its VersionTag and Version go into
        // the same canonical map as the tag and OS versions.
        if (node.hasNonNull("appVersion")) {
            final JsonNode appVersionNode = node.get("appVersion");
            // majorVersion
            final int majorVersion;
            if (appVersionNode.hasNonNull("majorVersion")) {
                final JsonNode majorVersionNode = appVersionNode.get("majorVersion");
                majorVersion = majorVersionNode.asInt(0);
            } else {
                majorVersion = 0;
            }

            // minorVersion
            final int minorVersion;
            if (appVersionNode.hasNonNull("minorVersion")) {
                final JsonNode minorVersionNode = appVersionNode.get("minorVersion");
                minorVersion = minorVersionNode.asInt(0);
            } else {
                minorVersion = 0;
            }

            // revision
            final int revision;
            if (appVersionNode.hasNonNull("revision")) {
                final JsonNode revisionNode = appVersionNode.get("revision");
                revision = revisionNode.asInt(0);
            } else {
                revision = 0;
            }

            // build
            final int build;
            if (appVersionNode.hasNonNull("build")) {
                final JsonNode buildNode = appVersionNode.get("build");
                build = buildNode.asInt(0);
            } else {
                build = 0;
            }

            // versionTag
            final VersionTag versionTag;
            if (appVersionNode.hasNonNull("versionTag")) {
                final JsonNode versionTagNode = appVersionNode.get("versionTag");
                // tagType
                final VersionMeta tagType;
                if (versionTagNode.hasNonNull("tagType")) {
                    final JsonNode tagTypeNode = versionTagNode.get("tagType");
                    tagType = VersionMeta.valueOf(tagTypeNode.textValue());
                } else {
                    tagType = null;
                }

                // tagIndex
                final int tagIndex;
                if (versionTagNode.hasNonNull("tagIndex")) {
                    final JsonNode tagIndexNode = versionTagNode.get("tagIndex");
                    tagIndex = tagIndexNode.asInt(0);
                } else {
                    tagIndex = 0;
                }

                VersionTag _tmpAppVersion$versionTag = new VersionTag(
                    tagType,
                    tagIndex);
                if (canonical.containsKey(_tmpAppVersion$versionTag)) {
                    _tmpAppVersion$versionTag = (VersionTag)canonical.get(_tmpAppVersion$versionTag);
                } else {
                    canonical.put(_tmpAppVersion$versionTag, _tmpAppVersion$versionTag);
                }
                versionTag = (VersionTag)canonical.get(_tmpAppVersion$versionTag);
            } else {
                versionTag = null;
            }

            Version _tmpAppVersion = new Version(
                majorVersion,
                minorVersion,
                revision,
                build,
                versionTag);
            if (canonical.containsKey(_tmpAppVersion)) {
                _tmpAppVersion = (Version)canonical.get(_tmpAppVersion);
            } else {
                canonical.put(_tmpAppVersion, _tmpAppVersion);
            }
            appVersion = (Version)canonical.get(_tmpAppVersion);
        } else {
            appVersion = null;
        }

        // platform
        final Platform platform;
        if (node.hasNonNull("platform")) {
            final JsonNode platformNode = node.get("platform");
            // This top-level platform uses the same Platform.valueOf as the user agent's platform,
            // but the two are read from different keys and may differ.
            platform = Platform.valueOf(platformNode.textValue());
        } else {
            platform = null;
        }

        // timezone
        final TimeZone timezone;
        // timezone is the event-level TimeZone, separate from timeContext.tz. Both strings pass
        // through the same interned map, so an equal zone name in either place shares one String.
        if (node.hasNonNull("timezone")) {
            String _tmpTimezone = node.get("timezone").textValue();
            if (interned.containsKey(_tmpTimezone)) {
                _tmpTimezone = interned.get(_tmpTimezone);
            } else {
                interned.put(_tmpTimezone, _tmpTimezone);
            }
            timezone = new TimeZone(
                _tmpTimezone);
        } else {
            timezone = null;
        }

        // locale
        final Locale locale;
        // The locale text is interned and wrapped without any check of its format in this method.
        if (node.hasNonNull("locale")) {
            String _tmpLocale = node.get("locale").textValue();
            if (interned.containsKey(_tmpLocale)) {
                _tmpLocale = interned.get(_tmpLocale);
            } else {
                interned.put(_tmpLocale, _tmpLocale);
            }
            locale = new Locale(
                _tmpLocale);
        } else {
            locale = null;
        }

        // regionId
        final int regionId;
        if (node.hasNonNull("regionId")) {
            final JsonNode regionIdNode = node.get("regionId");
            // regionId is a primitive that defaults to 0, so after parsing an absent region looks
            // the same as region 0.
            regionId = regionIdNode.asInt(0);
        } else {
            regionId = 0;
        }

        // internal
        final boolean internal;
        if (node.hasNonNull("internal")) {
            final JsonNode internalNode = node.get("internal");
            // internal uses asBoolean(false), so a numeric 1 or the text "true" counts as true.
            internal = internalNode.asBoolean(false);
        } else {
            internal = false;
        }

        // referer
        final String referer;
        // referer and domain, like vHost, are plain interned Strings. This referer is top-level
        // and separate from accessEntry.httpReferer, which is wrapped in URI.
        if (node.hasNonNull("referer")) {
            String _tmpReferer = node.get("referer").textValue();
            if (interned.containsKey(_tmpReferer)) {
                _tmpReferer = interned.get(_tmpReferer);
            } else {
                interned.put(_tmpReferer, _tmpReferer);
            }
            referer = _tmpReferer;
        } else {
            referer = null;
        }

        // domain
        final String domain;
        if (node.hasNonNull("domain")) {
            String _tmpDomain = node.get("domain").textValue();
            if (interned.containsKey(_tmpDomain)) {
                _tmpDomain = interned.get(_tmpDomain);
            } else {
                interned.put(_tmpDomain, _tmpDomain);
            }
            domain = _tmpDomain;
        } else {
            domain = null;
        }

        // Every value computed above is passed to the builder, nulls and defaults included, so
        // each call sets all eighteen fields. source is the one field not taken from the JSON: it
        // is always ServerSource.DEFAULT.
        return
        new Request2$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .requestId(requestId)
            .userId(userId)
            .serviceKey(serviceKey)
            .accessEntry(accessEntry)
            .parentRequestId(parentRequestId)
            .location(location)
            .experiment(experiment)
            .appVersion(appVersion)
            .platform(platform)
            .timezone(timezone)
            .locale(locale)
            .regionId(regionId)
            .internal(internal)
            .referer(referer)
            .domain(domain)
        .build();
    }
}
