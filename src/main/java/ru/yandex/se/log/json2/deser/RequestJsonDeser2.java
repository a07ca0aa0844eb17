/*
 * Builds one Request event from a JSON log record through Request$Builder, marking every result
 * with a ServerSource. Each field is looked up the same way: a non-null value in the record comes
 * first, then a header of the same name held by parsingHelper. Structured fields add two more
 * steps, a value registered by type and field name and then macro expansion against the enclosing
 * node. Nested objects repeat this lookup at every level, with header fallback keyed by the bare
 * leaf name, so one header such as majorVersion can feed every Version built here. A field that
 * resolves to null, a zero regionId or a false internal is never passed to the builder.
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
import ru.yandex.se.log.Request$Builder;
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
 * Holds only the static parseRequest entry point and keeps no fields, so calls share nothing
 * except what the passed parsingHelper carries between them.
 */
public class RequestJsonDeser2 {
    /**
     * Returns the built Request typed as BaseEvent. node may be null: each read of node is guarded
     * by a null check, so a null record sends every field to headers, registered types or macro
     * expansion. parsingHelper is dereferenced for every field and so must not be null. An
     * IllegalArgumentException from any enum lookup is not caught and ends the parse with nothing
     * returned.
     */
    public static BaseEvent parseRequest(JsonNode node, ParsingHelper parsingHelper) {
        // A new builder per call; a field is set on it only when a value was found, and left
        // untouched otherwise.
        Request$Builder bldr = new Request$Builder();
        // Set before any lookup and independent of the record, so even a record with no usable
        // fields still carries this source.
        bldr.source(new ServerSource());
        
        // First structured field, showing the three-step order used by every composite below: the
        // record's own timeContext or a timeContext header; else a TimeContext registered under
        // that name; else macro expansion on the whole record.
        TimeContext tmpTimeContext = null;
        // hasNonNull is false both for a missing key and for an explicit JSON null, so
        // {"timeContext": null} counts as absent here and can still be filled from a header of the
        // same name.
        if (((node != null) && node.hasNonNull("timeContext")) || parsingHelper.hasHeader("timeContext")) {
            // The record is tested again instead of reusing the condition above, because that
            // condition may have passed on the header alone; when the record and a header both
            // have the key, the record's value wins.
            JsonNode timeContextNode = (node != null) && node.hasNonNull("timeContext") 
                ? node.get("timeContext") 
                : parsingHelper.getHeader("timeContext");
            Timestamp timeContextTimestampTmp = null;
            // The header fallback inside the sub-object uses the bare key timestamp, not a path
            // such as timeContext.timestamp. A timestamp header therefore fills this part whenever
            // the timeContext object lacks it, including when that object itself came from a
            // header.
            if (((timeContextNode != null) && timeContextNode.hasNonNull("timestamp")) || parsingHelper.hasHeader("timestamp")) {
                JsonNode timeContextTimestampNode = (timeContextNode != null) && timeContextNode.hasNonNull("timestamp") 
                    ? timeContextNode.get("timestamp") 
                    : parsingHelper.getHeader("timestamp");
                // asLong reads numbers directly and parses numeric text, so 12345 and "12345" both
                // give Timestamp(12345). Text that is not a number yields 0 instead of an error.
                Timestamp timeContextTimestamp = new Timestamp(timeContextTimestampNode.asLong());
                timeContextTimestampTmp = timeContextTimestamp;
            }
            // Left null when the key is missing, so a TimeContext may carry a null zone:
            // {"timestamp": 5} alone gives TimeContext(Timestamp(5), null).
            TimeZone timeContextTzTmp = null;
            if (((timeContextNode != null) && timeContextNode.hasNonNull("tz")) || parsingHelper.hasHeader("tz")) {
                JsonNode timeContextTzNode = (timeContextNode != null) && timeContextNode.hasNonNull("tz") 
                    ? timeContextNode.get("tz") 
                    : parsingHelper.getHeader("tz");
                // asText passes the text through unchanged; this method does no parsing or
                // validation of the zone value.
                TimeZone timeContextTz = new TimeZone(timeContextTzNode.asText());
                timeContextTzTmp = timeContextTz;
            }
            // Both parts are optional. An empty timeContext object still produces a non-null
            // TimeContext holding two nulls, and that value is set on the builder.
            TimeContext timeContext = new TimeContext(timeContextTimestampTmp, timeContextTzTmp);
            tmpTimeContext = timeContext;
        } else if (parsingHelper.hasType(TimeContext.class, "timeContext")) {
            tmpTimeContext = parsingHelper.getType(TimeContext.class, "timeContext");
        } else {
            // Expansion receives the whole record, which may be null, because no timeContext node
            // exists at this point. Whatever it returns, null included, is used as the result.
            tmpTimeContext = parsingHelper.expandMacro(TimeContext.class, node);
        }
        TimeContext timeContext = tmpTimeContext;
        // The null check matters only for the two fallback branches; the first branch always
        // constructs a value.
        if (timeContext != null) {
            bldr.timeContext(timeContext);
        }
        // Tags are resolved like timeContext, but two levels deeper: EventTagType holds a Version,
        // and Version holds a VersionTag, each with its own fallback chain.
        EventTagType tmpTags = null;
        if (((node != null) && node.hasNonNull("tags")) || parsingHelper.hasHeader("tags")) {
            JsonNode tagsNode = (node != null) && node.hasNonNull("tags") 
                ? node.get("tags") 
                : parsingHelper.getHeader("tags");
            // Version is structured, so it gets a full three-way lookup; its macro expansion below
            // is given tagsNode, the enclosing tags object, rather than the record.
            Version tagsVersionTmp = null;
            if (((tagsNode != null) && tagsNode.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                JsonNode tagsVersionNode = (tagsNode != null) && tagsNode.hasNonNull("version") 
                    ? tagsNode.get("version") 
                    : parsingHelper.getHeader("version");
                // Integer parts default to 0. A present but non-numeric value also reads as 0
                // through asInt, so the two cases look the same afterwards. Example:
                // {"majorVersion": 3} alone yields the parts 3, 0, 0, 0.
                int tagsVersionMajorVersionTmp = 0;
                // The header key majorVersion is the same one used by the osVersion and appVersion
                // blocks below, so one such header supplies the major part of every Version whose
                // node lacks it.
                if (((tagsVersionNode != null) && tagsVersionNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                    JsonNode tagsVersionMajorVersionNode = (tagsVersionNode != null) && tagsVersionNode.hasNonNull("majorVersion") 
                        ? tagsVersionNode.get("majorVersion") 
                        : parsingHelper.getHeader("majorVersion");
                    tagsVersionMajorVersionTmp = tagsVersionMajorVersionNode.asInt();
                }
                int tagsVersionMajorVersion = tagsVersionMajorVersionTmp;

                int tagsVersionMinorVersionTmp = 0;
                if (((tagsVersionNode != null) && tagsVersionNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                    JsonNode tagsVersionMinorVersionNode = (tagsVersionNode != null) && tagsVersionNode.hasNonNull("minorVersion") 
                        ? tagsVersionNode.get("minorVersion") 
                        : parsingHelper.getHeader("minorVersion");
                    tagsVersionMinorVersionTmp = tagsVersionMinorVersionNode.asInt();
                }
                int tagsVersionMinorVersion = tagsVersionMinorVersionTmp;

                // revision and build follow the same rule as the major and minor parts: read by
                // asInt, 0 when missing, with header fallback under their bare names.
                int tagsVersionRevisionTmp = 0;
                if (((tagsVersionNode != null) && tagsVersionNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                    JsonNode tagsVersionRevisionNode = (tagsVersionNode != null) && tagsVersionNode.hasNonNull("revision") 
                        ? tagsVersionNode.get("revision") 
                        : parsingHelper.getHeader("revision");
                    tagsVersionRevisionTmp = tagsVersionRevisionNode.asInt();
                }
                int tagsVersionRevision = tagsVersionRevisionTmp;

                int tagsVersionBuildTmp = 0;
                if (((tagsVersionNode != null) && tagsVersionNode.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                    JsonNode tagsVersionBuildNode = (tagsVersionNode != null) && tagsVersionNode.hasNonNull("build") 
                        ? tagsVersionNode.get("build") 
                        : parsingHelper.getHeader("build");
                    tagsVersionBuildTmp = tagsVersionBuildNode.asInt();
                }
                int tagsVersionBuild = tagsVersionBuildTmp;

                // The tag is the third level of nesting and carries its own record, header,
                // registered and macro fallbacks.
                VersionTag tagsVersionVersionTagTmp = null;
                if (((tagsVersionNode != null) && tagsVersionNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                    JsonNode tagsVersionVersionTagNode = (tagsVersionNode != null) && tagsVersionNode.hasNonNull("versionTag") 
                        ? tagsVersionNode.get("versionTag") 
                        : parsingHelper.getHeader("versionTag");
                    VersionMeta tagsVersionVersionTagTagTypeTmp = null;
                    if (((tagsVersionVersionTagNode != null) && tagsVersionVersionTagNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
                        JsonNode tagsVersionVersionTagTagTypeNode = (tagsVersionVersionTagNode != null) && tagsVersionVersionTagNode.hasNonNull("tagType") 
                            ? tagsVersionVersionTagNode.get("tagType") 
                            : parsingHelper.getHeader("tagType");
                        // The text is upper-cased with Locale.ROOT before Enum.valueOf, so
                        // matching ignores case and does not depend on the JVM default locale;
                        // under a Turkish default, a lower-case i would become a dotted capital
                        // and never match. A text naming no constant makes valueOf throw
                        // IllegalArgumentException, which ends the whole parse.
                        VersionMeta tagsVersionVersionTagTagType = VersionMeta.valueOf(tagsVersionVersionTagTagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                        tagsVersionVersionTagTagTypeTmp = tagsVersionVersionTagTagType;
                    }
                    VersionMeta tagsVersionVersionTagTagType = tagsVersionVersionTagTagTypeTmp;

                    // A missing tagIndex becomes 0, which cannot be told apart from an explicit
                    // index of 0.
                    int tagsVersionVersionTagTagIndexTmp = 0;
                    if (((tagsVersionVersionTagNode != null) && tagsVersionVersionTagNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                        JsonNode tagsVersionVersionTagTagIndexNode = (tagsVersionVersionTagNode != null) && tagsVersionVersionTagNode.hasNonNull("tagIndex") 
                            ? tagsVersionVersionTagNode.get("tagIndex") 
                            : parsingHelper.getHeader("tagIndex");
                        tagsVersionVersionTagTagIndexTmp = tagsVersionVersionTagTagIndexNode.asInt();
                    }
                    int tagsVersionVersionTagTagIndex = tagsVersionVersionTagTagIndexTmp;

                    // Built whenever a versionTag object or header exists, even when both parts
                    // are missing, giving a null type with index 0.
                    VersionTag tagsVersionVersionTag = new VersionTag(tagsVersionVersionTagTagType, tagsVersionVersionTagTagIndex);
                    tagsVersionVersionTagTmp = tagsVersionVersionTag;
                } else if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                    tagsVersionVersionTagTmp = parsingHelper.getType(VersionTag.class, "versionTag");
                } else {
                    // Expansion gets the version node that encloses the missing tag, not the
                    // record, so it sees the sibling parts majorVersion, build and so on.
                    tagsVersionVersionTagTmp = parsingHelper.expandMacro(VersionTag.class, tagsVersionNode);
                }
                VersionTag tagsVersionVersionTag = tagsVersionVersionTagTmp;

                // Arguments go in the order major, minor, revision, build, tag; the tag may be
                // null when every fallback returned null.
                Version tagsVersion = new Version(tagsVersionMajorVersion, tagsVersionMinorVersion, tagsVersionRevision, tagsVersionBuild, tagsVersionVersionTag);
                tagsVersionTmp = tagsVersion;
            } else if (parsingHelper.hasType(Version.class, "version")) {
                tagsVersionTmp = parsingHelper.getType(Version.class, "version");
            } else {
                tagsVersionTmp = parsingHelper.expandMacro(Version.class, tagsNode);
            }
            Version tagsVersion = tagsVersionTmp;

            // asBoolean gives true for JSON true, for the text "true" and for a non-zero number,
            // and false otherwise, so a missing or unreadable flag both mean false.
            boolean tagsDeprecatedTmp = false;
            if (((tagsNode != null) && tagsNode.hasNonNull("deprecated")) || parsingHelper.hasHeader("deprecated")) {
                JsonNode tagsDeprecatedNode = (tagsNode != null) && tagsNode.hasNonNull("deprecated") 
                    ? tagsNode.get("deprecated") 
                    : parsingHelper.getHeader("deprecated");
                tagsDeprecatedTmp = tagsDeprecatedNode.asBoolean();
            }
            boolean tagsDeprecated = tagsDeprecatedTmp;

            // Priority stays null when absent, unlike the numeric parts above, because it is
            // wrapped in an object instead of kept as a primitive.
            EventPriority tagsPriorityTmp = null;
            if (((tagsNode != null) && tagsNode.hasNonNull("priority")) || parsingHelper.hasHeader("priority")) {
                JsonNode tagsPriorityNode = (tagsNode != null) && tagsNode.hasNonNull("priority") 
                    ? tagsNode.get("priority") 
                    : parsingHelper.getHeader("priority");
                // asInt reads numbers and numeric text; {"priority": "7"} gives EventPriority(7),
                // non-numeric text gives EventPriority(0).
                EventPriority tagsPriority = new EventPriority(tagsPriorityNode.asInt());
                tagsPriorityTmp = tagsPriority;
            }
            EventPriority tagsPriority = tagsPriorityTmp;

            // Always non-null in this branch, even when the tags object is empty: a null version,
            // false and a null priority.
            EventTagType tags = new EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
            tmpTags = tags;
        } else if (parsingHelper.hasType(EventTagType.class, "tags")) {
            tmpTags = parsingHelper.getType(EventTagType.class, "tags");
        } else {
            // Expansion receives the whole record, since no tags node exists when this branch
            // runs.
            tmpTags = parsingHelper.expandMacro(EventTagType.class, node);
        }
        EventTagType tags = tmpTags;
        if (tags != null) {
            bldr.tags(tags);
        }
        // Scalar fields like this one have only two sources, the record and a header; there is no
        // registered-type or macro step, so when both are missing the builder's requestId is left
        // unset.
        RequestId tmpRequestId = null;
        if (((node != null) && node.hasNonNull("requestId")) || parsingHelper.hasHeader("requestId")) {
            JsonNode requestIdNode = (node != null) && node.hasNonNull("requestId") 
                ? node.get("requestId") 
                : parsingHelper.getHeader("requestId");
            // asText renders a number as its decimal text, so {"requestId": 42} gives
            // RequestId("42").
            RequestId requestId = new RequestId(requestIdNode.asText());
            tmpRequestId = requestId;
        }
        RequestId requestId = tmpRequestId;
        if (requestId != null) {
            bldr.requestId(requestId);
        }
        // All six identifiers are independent and optional; each missing one reaches UserId as
        // null, so a userId object holding only yuid gives a UserId with five null parts.
        UserId tmpUserId = null;
        if (((node != null) && node.hasNonNull("userId")) || parsingHelper.hasHeader("userId")) {
            JsonNode userIdNode = (node != null) && node.hasNonNull("userId") 
                ? node.get("userId") 
                : parsingHelper.getHeader("userId");
            UniversalUserId userIdUuidTmp = null;
            // Header fallback uses the bare names uuid, yuid, pid, did, fuid and pid2, so one
            // UserId can mix values from the userId object with values from headers.
            if (((userIdNode != null) && userIdNode.hasNonNull("uuid")) || parsingHelper.hasHeader("uuid")) {
                JsonNode userIdUuidNode = (userIdNode != null) && userIdNode.hasNonNull("uuid") 
                    ? userIdNode.get("uuid") 
                    : parsingHelper.getHeader("uuid");
                UniversalUserId userIdUuid = new UniversalUserId(userIdUuidNode.asText());
                userIdUuidTmp = userIdUuid;
            }
            UniversalUserId userIdUuid = userIdUuidTmp;

            YandexUserId userIdYuidTmp = null;
            if (((userIdNode != null) && userIdNode.hasNonNull("yuid")) || parsingHelper.hasHeader("yuid")) {
                JsonNode userIdYuidNode = (userIdNode != null) && userIdNode.hasNonNull("yuid") 
                    ? userIdNode.get("yuid") 
                    : parsingHelper.getHeader("yuid");
                YandexUserId userIdYuid = new YandexUserId(userIdYuidNode.asText());
                userIdYuidTmp = userIdYuid;
            }
            YandexUserId userIdYuid = userIdYuidTmp;

            PlatformId userIdPidTmp = null;
            if (((userIdNode != null) && userIdNode.hasNonNull("pid")) || parsingHelper.hasHeader("pid")) {
                JsonNode userIdPidNode = (userIdNode != null) && userIdNode.hasNonNull("pid") 
                    ? userIdNode.get("pid") 
                    : parsingHelper.getHeader("pid");
                PlatformId userIdPid = new PlatformId(userIdPidNode.asText());
                userIdPidTmp = userIdPid;
            }
            PlatformId userIdPid = userIdPidTmp;

            DeviceId userIdDidTmp = null;
            if (((userIdNode != null) && userIdNode.hasNonNull("did")) || parsingHelper.hasHeader("did")) {
                JsonNode userIdDidNode = (userIdNode != null) && userIdNode.hasNonNull("did") 
                    ? userIdNode.get("did") 
                    : parsingHelper.getHeader("did");
                DeviceId userIdDid = new DeviceId(userIdDidNode.asText());
                userIdDidTmp = userIdDid;
            }
            DeviceId userIdDid = userIdDidTmp;

            FlashId userIdFuidTmp = null;
            if (((userIdNode != null) && userIdNode.hasNonNull("fuid")) || parsingHelper.hasHeader("fuid")) {
                JsonNode userIdFuidNode = (userIdNode != null) && userIdNode.hasNonNull("fuid") 
                    ? userIdNode.get("fuid") 
                    : parsingHelper.getHeader("fuid");
                FlashId userIdFuid = new FlashId(userIdFuidNode.asText());
                userIdFuidTmp = userIdFuid;
            }
            FlashId userIdFuid = userIdFuidTmp;

            PlatformId2 userIdPid2Tmp = null;
            if (((userIdNode != null) && userIdNode.hasNonNull("pid2")) || parsingHelper.hasHeader("pid2")) {
                JsonNode userIdPid2Node = (userIdNode != null) && userIdNode.hasNonNull("pid2") 
                    ? userIdNode.get("pid2") 
                    : parsingHelper.getHeader("pid2");
                PlatformId2 userIdPid2 = new PlatformId2(userIdPid2Node.asText());
                userIdPid2Tmp = userIdPid2;
            }
            PlatformId2 userIdPid2 = userIdPid2Tmp;

            // Constructor order is uuid, yuid, pid, did, fuid, pid2, matching the order the parts
            // were read above.
            UserId userId = new UserId(userIdUuid, userIdYuid, userIdPid, userIdDid, userIdFuid, userIdPid2);
            tmpUserId = userId;
        } else if (parsingHelper.hasType(UserId.class, "userId")) {
            tmpUserId = parsingHelper.getType(UserId.class, "userId");
        } else {
            tmpUserId = parsingHelper.expandMacro(UserId.class, node);
        }
        UserId userId = tmpUserId;
        if (userId != null) {
            bldr.userId(userId);
        }
        // Another scalar field: only the record and a header are consulted, and an absent key
        // leaves serviceKey unset.
        ServiceKey tmpServiceKey = null;
        if (((node != null) && node.hasNonNull("serviceKey")) || parsingHelper.hasHeader("serviceKey")) {
            JsonNode serviceKeyNode = (node != null) && node.hasNonNull("serviceKey") 
                ? node.get("serviceKey") 
                : parsingHelper.getHeader("serviceKey");
            // Same case-folding enum lookup as for the version tag; an unknown key throws before
            // any later field is read, and the partly filled builder is dropped.
            ServiceKey serviceKey = ServiceKey.valueOf(serviceKeyNode.asText().toUpperCase(java.util.Locale.ROOT));
            tmpServiceKey = serviceKey;
        }
        ServiceKey serviceKey = tmpServiceKey;
        if (serviceKey != null) {
            bldr.serviceKey(serviceKey);
        }
        // The largest composite: thirteen parts, two of them structured (userAgent, and osVersion
        // inside it) with their own fallback chains; the rest are scalars with record and header
        // sources only.
        AccessEntry tmpAccessEntry = null;
        if (((node != null) && node.hasNonNull("accessEntry")) || parsingHelper.hasHeader("accessEntry")) {
            JsonNode accessEntryNode = (node != null) && node.hasNonNull("accessEntry") 
                ? node.get("accessEntry") 
                : parsingHelper.getHeader("accessEntry");
            URL accessEntryAccessTmp = null;
            if (((accessEntryNode != null) && accessEntryNode.hasNonNull("access")) || parsingHelper.hasHeader("access")) {
                JsonNode accessEntryAccessNode = (accessEntryNode != null) && accessEntryNode.hasNonNull("access") 
                    ? accessEntryNode.get("access") 
                    : parsingHelper.getHeader("access");
                // Wrapped straight from asText; this method does not check that the text is a
                // well-formed address.
                URL accessEntryAccess = new URL(accessEntryAccessNode.asText());
                accessEntryAccessTmp = accessEntryAccess;
            }
            URL accessEntryAccess = accessEntryAccessTmp;

            // The user agent is resolved with the full three-way lookup; its macro fallback below
            // receives accessEntryNode, the enclosing access entry.
            UserAgent accessEntryUserAgentTmp = null;
            if (((accessEntryNode != null) && accessEntryNode.hasNonNull("userAgent")) || parsingHelper.hasHeader("userAgent")) {
                JsonNode accessEntryUserAgentNode = (accessEntryNode != null) && accessEntryNode.hasNonNull("userAgent") 
                    ? accessEntryNode.get("userAgent") 
                    : parsingHelper.getHeader("userAgent");
                OSFamily accessEntryUserAgentOsFamilyTmp = null;
                // osFamily falls back to an osFamily header and is matched case-insensitively like
                // the other enums; an unknown family name throws IllegalArgumentException.
                if (((accessEntryUserAgentNode != null) && accessEntryUserAgentNode.hasNonNull("osFamily")) || parsingHelper.hasHeader("osFamily")) {
                    JsonNode accessEntryUserAgentOsFamilyNode = (accessEntryUserAgentNode != null) && accessEntryUserAgentNode.hasNonNull("osFamily") 
                        ? accessEntryUserAgentNode.get("osFamily") 
                        : parsingHelper.getHeader("osFamily");
                    OSFamily accessEntryUserAgentOsFamily = OSFamily.valueOf(accessEntryUserAgentOsFamilyNode.asText().toUpperCase(java.util.Locale.ROOT));
                    accessEntryUserAgentOsFamilyTmp = accessEntryUserAgentOsFamily;
                }
                OSFamily accessEntryUserAgentOsFamily = accessEntryUserAgentOsFamilyTmp;

                // The OS version is a Version nested three levels deep, parsed with the same part
                // defaults as the tags version.
                Version accessEntryUserAgentOsVersionTmp = null;
                if (((accessEntryUserAgentNode != null) && accessEntryUserAgentNode.hasNonNull("osVersion")) || parsingHelper.hasHeader("osVersion")) {
                    JsonNode accessEntryUserAgentOsVersionNode = (accessEntryUserAgentNode != null) && accessEntryUserAgentNode.hasNonNull("osVersion") 
                        ? accessEntryUserAgentNode.get("osVersion") 
                        : parsingHelper.getHeader("osVersion");
                    int accessEntryUserAgentOsVersionMajorVersionTmp = 0;
                    // Shares the majorVersion header key with the tags and app versions, so a
                    // header present for one also fills this part when the osVersion object lacks
                    // it.
                    if (((accessEntryUserAgentOsVersionNode != null) && accessEntryUserAgentOsVersionNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                        JsonNode accessEntryUserAgentOsVersionMajorVersionNode = (accessEntryUserAgentOsVersionNode != null) && accessEntryUserAgentOsVersionNode.hasNonNull("majorVersion") 
                            ? accessEntryUserAgentOsVersionNode.get("majorVersion") 
                            : parsingHelper.getHeader("majorVersion");
                        accessEntryUserAgentOsVersionMajorVersionTmp = accessEntryUserAgentOsVersionMajorVersionNode.asInt();
                    }
                    int accessEntryUserAgentOsVersionMajorVersion = accessEntryUserAgentOsVersionMajorVersionTmp;

                    int accessEntryUserAgentOsVersionMinorVersionTmp = 0;
                    if (((accessEntryUserAgentOsVersionNode != null) && accessEntryUserAgentOsVersionNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                        JsonNode accessEntryUserAgentOsVersionMinorVersionNode = (accessEntryUserAgentOsVersionNode != null) && accessEntryUserAgentOsVersionNode.hasNonNull("minorVersion") 
                            ? accessEntryUserAgentOsVersionNode.get("minorVersion") 
                            : parsingHelper.getHeader("minorVersion");
                        accessEntryUserAgentOsVersionMinorVersionTmp = accessEntryUserAgentOsVersionMinorVersionNode.asInt();
                    }
                    int accessEntryUserAgentOsVersionMinorVersion = accessEntryUserAgentOsVersionMinorVersionTmp;

                    int accessEntryUserAgentOsVersionRevisionTmp = 0;
                    if (((accessEntryUserAgentOsVersionNode != null) && accessEntryUserAgentOsVersionNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                        JsonNode accessEntryUserAgentOsVersionRevisionNode = (accessEntryUserAgentOsVersionNode != null) && accessEntryUserAgentOsVersionNode.hasNonNull("revision") 
                            ? accessEntryUserAgentOsVersionNode.get("revision") 
                            : parsingHelper.getHeader("revision");
                        accessEntryUserAgentOsVersionRevisionTmp = accessEntryUserAgentOsVersionRevisionNode.asInt();
                    }
                    int accessEntryUserAgentOsVersionRevision = accessEntryUserAgentOsVersionRevisionTmp;

                    int accessEntryUserAgentOsVersionBuildTmp = 0;
                    if (((accessEntryUserAgentOsVersionNode != null) && accessEntryUserAgentOsVersionNode.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                        JsonNode accessEntryUserAgentOsVersionBuildNode = (accessEntryUserAgentOsVersionNode != null) && accessEntryUserAgentOsVersionNode.hasNonNull("build") 
                            ? accessEntryUserAgentOsVersionNode.get("build") 
                            : parsingHelper.getHeader("build");
                        accessEntryUserAgentOsVersionBuildTmp = accessEntryUserAgentOsVersionBuildNode.asInt();
                    }
                    int accessEntryUserAgentOsVersionBuild = accessEntryUserAgentOsVersionBuildTmp;

                    VersionTag accessEntryUserAgentOsVersionVersionTagTmp = null;
                    if (((accessEntryUserAgentOsVersionNode != null) && accessEntryUserAgentOsVersionNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                        JsonNode accessEntryUserAgentOsVersionVersionTagNode = (accessEntryUserAgentOsVersionNode != null) && accessEntryUserAgentOsVersionNode.hasNonNull("versionTag") 
                            ? accessEntryUserAgentOsVersionNode.get("versionTag") 
                            : parsingHelper.getHeader("versionTag");
                        VersionMeta accessEntryUserAgentOsVersionVersionTagTagTypeTmp = null;
                        if (((accessEntryUserAgentOsVersionVersionTagNode != null) && accessEntryUserAgentOsVersionVersionTagNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
                            JsonNode accessEntryUserAgentOsVersionVersionTagTagTypeNode = (accessEntryUserAgentOsVersionVersionTagNode != null) && accessEntryUserAgentOsVersionVersionTagNode.hasNonNull("tagType") 
                                ? accessEntryUserAgentOsVersionVersionTagNode.get("tagType") 
                                : parsingHelper.getHeader("tagType");
                            VersionMeta accessEntryUserAgentOsVersionVersionTagTagType = VersionMeta.valueOf(accessEntryUserAgentOsVersionVersionTagTagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                            accessEntryUserAgentOsVersionVersionTagTagTypeTmp = accessEntryUserAgentOsVersionVersionTagTagType;
                        }
                        VersionMeta accessEntryUserAgentOsVersionVersionTagTagType = accessEntryUserAgentOsVersionVersionTagTagTypeTmp;

                        int accessEntryUserAgentOsVersionVersionTagTagIndexTmp = 0;
                        if (((accessEntryUserAgentOsVersionVersionTagNode != null) && accessEntryUserAgentOsVersionVersionTagNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                            JsonNode accessEntryUserAgentOsVersionVersionTagTagIndexNode = (accessEntryUserAgentOsVersionVersionTagNode != null) && accessEntryUserAgentOsVersionVersionTagNode.hasNonNull("tagIndex") 
                                ? accessEntryUserAgentOsVersionVersionTagNode.get("tagIndex") 
                                : parsingHelper.getHeader("tagIndex");
                            accessEntryUserAgentOsVersionVersionTagTagIndexTmp = accessEntryUserAgentOsVersionVersionTagTagIndexNode.asInt();
                        }
                        int accessEntryUserAgentOsVersionVersionTagTagIndex = accessEntryUserAgentOsVersionVersionTagTagIndexTmp;

                        VersionTag accessEntryUserAgentOsVersionVersionTag = new VersionTag(accessEntryUserAgentOsVersionVersionTagTagType, accessEntryUserAgentOsVersionVersionTagTagIndex);
                        accessEntryUserAgentOsVersionVersionTagTmp = accessEntryUserAgentOsVersionVersionTag;
                    } else if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                        accessEntryUserAgentOsVersionVersionTagTmp = parsingHelper.getType(VersionTag.class, "versionTag");
                    } else {
                        accessEntryUserAgentOsVersionVersionTagTmp = parsingHelper.expandMacro(VersionTag.class, accessEntryUserAgentOsVersionNode);
                    }
                    VersionTag accessEntryUserAgentOsVersionVersionTag = accessEntryUserAgentOsVersionVersionTagTmp;

                    Version accessEntryUserAgentOsVersion = new Version(accessEntryUserAgentOsVersionMajorVersion, accessEntryUserAgentOsVersionMinorVersion, accessEntryUserAgentOsVersionRevision, accessEntryUserAgentOsVersionBuild, accessEntryUserAgentOsVersionVersionTag);
                    accessEntryUserAgentOsVersionTmp = accessEntryUserAgentOsVersion;
                } else if (parsingHelper.hasType(Version.class, "osVersion")) {
                    accessEntryUserAgentOsVersionTmp = parsingHelper.getType(Version.class, "osVersion");
                } else {
                    // Expansion gets the user agent node, giving it access to sibling keys such as
                    // osFamily and platform.
                    accessEntryUserAgentOsVersionTmp = parsingHelper.expandMacro(Version.class, accessEntryUserAgentNode);
                }
                Version accessEntryUserAgentOsVersion = accessEntryUserAgentOsVersionTmp;

                BrowserEngine accessEntryUserAgentBrowserEngineTmp = null;
                if (((accessEntryUserAgentNode != null) && accessEntryUserAgentNode.hasNonNull("browserEngine")) || parsingHelper.hasHeader("browserEngine")) {
                    JsonNode accessEntryUserAgentBrowserEngineNode = (accessEntryUserAgentNode != null) && accessEntryUserAgentNode.hasNonNull("browserEngine") 
                        ? accessEntryUserAgentNode.get("browserEngine") 
                        : parsingHelper.getHeader("browserEngine");
                    // Same upper-case-and-valueOf lookup as the other enums; case in the record
                    // does not matter, but spelling must match a constant name.
                    BrowserEngine accessEntryUserAgentBrowserEngine = BrowserEngine.valueOf(accessEntryUserAgentBrowserEngineNode.asText().toUpperCase(java.util.Locale.ROOT));
                    accessEntryUserAgentBrowserEngineTmp = accessEntryUserAgentBrowserEngine;
                }
                BrowserEngine accessEntryUserAgentBrowserEngine = accessEntryUserAgentBrowserEngineTmp;

                Platform accessEntryUserAgentPlatformTmp = null;
                // The header key platform is the same one the top-level platform field falls back
                // to, so a single platform header fills both when the record supplies neither.
                if (((accessEntryUserAgentNode != null) && accessEntryUserAgentNode.hasNonNull("platform")) || parsingHelper.hasHeader("platform")) {
                    JsonNode accessEntryUserAgentPlatformNode = (accessEntryUserAgentNode != null) && accessEntryUserAgentNode.hasNonNull("platform") 
                        ? accessEntryUserAgentNode.get("platform") 
                        : parsingHelper.getHeader("platform");
                    Platform accessEntryUserAgentPlatform = Platform.valueOf(accessEntryUserAgentPlatformNode.asText().toUpperCase(java.util.Locale.ROOT));
                    accessEntryUserAgentPlatformTmp = accessEntryUserAgentPlatform;
                }
                Platform accessEntryUserAgentPlatform = accessEntryUserAgentPlatformTmp;

                // Built even when all four parts are missing, giving a UserAgent of null family,
                // null version, null engine and null platform.
                UserAgent accessEntryUserAgent = new UserAgent(accessEntryUserAgentOsFamily, accessEntryUserAgentOsVersion, accessEntryUserAgentBrowserEngine, accessEntryUserAgentPlatform);
                accessEntryUserAgentTmp = accessEntryUserAgent;
            } else if (parsingHelper.hasType(UserAgent.class, "userAgent")) {
                accessEntryUserAgentTmp = parsingHelper.getType(UserAgent.class, "userAgent");
            } else {
                accessEntryUserAgentTmp = parsingHelper.expandMacro(UserAgent.class, accessEntryNode);
            }
            UserAgent accessEntryUserAgent = accessEntryUserAgentTmp;

            // Read through asInt, so {"httpStatus": "404"} gives 404 and non-numeric text gives 0;
            // this method checks no range.
            HttpStatusCodeType accessEntryHttpStatusTmp = null;
            if (((accessEntryNode != null) && accessEntryNode.hasNonNull("httpStatus")) || parsingHelper.hasHeader("httpStatus")) {
                JsonNode accessEntryHttpStatusNode = (accessEntryNode != null) && accessEntryNode.hasNonNull("httpStatus") 
                    ? accessEntryNode.get("httpStatus") 
                    : parsingHelper.getHeader("httpStatus");
                HttpStatusCodeType accessEntryHttpStatus = new HttpStatusCodeType(accessEntryHttpStatusNode.asInt());
                accessEntryHttpStatusTmp = accessEntryHttpStatus;
            }
            HttpStatusCodeType accessEntryHttpStatus = accessEntryHttpStatusTmp;

            // Matched case-insensitively against HttpMethod constants, so a lower-case method name
            // in the record works if its upper-case form is a constant.
            HttpMethod accessEntryHttpMethodTmp = null;
            if (((accessEntryNode != null) && accessEntryNode.hasNonNull("httpMethod")) || parsingHelper.hasHeader("httpMethod")) {
                JsonNode accessEntryHttpMethodNode = (accessEntryNode != null) && accessEntryNode.hasNonNull("httpMethod") 
                    ? accessEntryNode.get("httpMethod") 
                    : parsingHelper.getHeader("httpMethod");
                HttpMethod accessEntryHttpMethod = HttpMethod.valueOf(accessEntryHttpMethodNode.asText().toUpperCase(java.util.Locale.ROOT));
                accessEntryHttpMethodTmp = accessEntryHttpMethod;
            }
            HttpMethod accessEntryHttpMethod = accessEntryHttpMethodTmp;

            URI accessEntryHttpRefererTmp = null;
            if (((accessEntryNode != null) && accessEntryNode.hasNonNull("httpReferer")) || parsingHelper.hasHeader("httpReferer")) {
                JsonNode accessEntryHttpRefererNode = (accessEntryNode != null) && accessEntryNode.hasNonNull("httpReferer") 
                    ? accessEntryNode.get("httpReferer") 
                    : parsingHelper.getHeader("httpReferer");
                // Wrapped straight from asText into this package's URI type, with no parsing done
                // in this method.
                URI accessEntryHttpReferer = new URI(accessEntryHttpRefererNode.asText());
                accessEntryHttpRefererTmp = accessEntryHttpReferer;
            }
            URI accessEntryHttpReferer = accessEntryHttpRefererTmp;

            // Kept as a raw String and passed as null when absent, unlike most other text parts,
            // which are wrapped in their own types.
            String accessEntryVHostTmp = null;
            if (((accessEntryNode != null) && accessEntryNode.hasNonNull("vHost")) || parsingHelper.hasHeader("vHost")) {
                JsonNode accessEntryVHostNode = (accessEntryNode != null) && accessEntryNode.hasNonNull("vHost") 
                    ? accessEntryNode.get("vHost") 
                    : parsingHelper.getHeader("vHost");
                accessEntryVHostTmp = accessEntryVHostNode.asText();
            }
            String accessEntryVHost = accessEntryVHostTmp;

            // The port defaults to 0 when absent, which the AccessEntry receives the same as an
            // explicit 0.
            int accessEntryHttpClientPortTmp = 0;
            if (((accessEntryNode != null) && accessEntryNode.hasNonNull("httpClientPort")) || parsingHelper.hasHeader("httpClientPort")) {
                JsonNode accessEntryHttpClientPortNode = (accessEntryNode != null) && accessEntryNode.hasNonNull("httpClientPort") 
                    ? accessEntryNode.get("httpClientPort") 
                    : parsingHelper.getHeader("httpClientPort");
                accessEntryHttpClientPortTmp = accessEntryHttpClientPortNode.asInt();
            }
            int accessEntryHttpClientPort = accessEntryHttpClientPortTmp;

            // The seconds and microseconds are read as two independent longs and passed on
            // unchanged; this method does not combine or normalize them, so
            // {"timeOfAnswerInSeconds": 1, "timeOfAnswerInMicroSeconds": 2500} reaches AccessEntry
            // as 1 and 2500.
            long accessEntryTimeOfAnswerInSecondsTmp = 0;
            if (((accessEntryNode != null) && accessEntryNode.hasNonNull("timeOfAnswerInSeconds")) || parsingHelper.hasHeader("timeOfAnswerInSeconds")) {
                JsonNode accessEntryTimeOfAnswerInSecondsNode = (accessEntryNode != null) && accessEntryNode.hasNonNull("timeOfAnswerInSeconds") 
                    ? accessEntryNode.get("timeOfAnswerInSeconds") 
                    : parsingHelper.getHeader("timeOfAnswerInSeconds");
                accessEntryTimeOfAnswerInSecondsTmp = accessEntryTimeOfAnswerInSecondsNode.asLong();
            }
            long accessEntryTimeOfAnswerInSeconds = accessEntryTimeOfAnswerInSecondsTmp;

            long accessEntryTimeOfAnswerInMicroSecondsTmp = 0;
            if (((accessEntryNode != null) && accessEntryNode.hasNonNull("timeOfAnswerInMicroSeconds")) || parsingHelper.hasHeader("timeOfAnswerInMicroSeconds")) {
                JsonNode accessEntryTimeOfAnswerInMicroSecondsNode = (accessEntryNode != null) && accessEntryNode.hasNonNull("timeOfAnswerInMicroSeconds") 
                    ? accessEntryNode.get("timeOfAnswerInMicroSeconds") 
                    : parsingHelper.getHeader("timeOfAnswerInMicroSeconds");
                accessEntryTimeOfAnswerInMicroSecondsTmp = accessEntryTimeOfAnswerInMicroSecondsNode.asLong();
            }
            long accessEntryTimeOfAnswerInMicroSeconds = accessEntryTimeOfAnswerInMicroSecondsTmp;

            // The cluster number and the process id that follows are plain ints defaulting to 0,
            // read by asInt with header fallback under their bare names.
            int accessEntryClusterNumberTmp = 0;
            if (((accessEntryNode != null) && accessEntryNode.hasNonNull("clusterNumber")) || parsingHelper.hasHeader("clusterNumber")) {
                JsonNode accessEntryClusterNumberNode = (accessEntryNode != null) && accessEntryNode.hasNonNull("clusterNumber") 
                    ? accessEntryNode.get("clusterNumber") 
                    : parsingHelper.getHeader("clusterNumber");
                accessEntryClusterNumberTmp = accessEntryClusterNumberNode.asInt();
            }
            int accessEntryClusterNumber = accessEntryClusterNumberTmp;

            int accessEntryApacheProcessIdTmp = 0;
            if (((accessEntryNode != null) && accessEntryNode.hasNonNull("apacheProcessId")) || parsingHelper.hasHeader("apacheProcessId")) {
                JsonNode accessEntryApacheProcessIdNode = (accessEntryNode != null) && accessEntryNode.hasNonNull("apacheProcessId") 
                    ? accessEntryNode.get("apacheProcessId") 
                    : parsingHelper.getHeader("apacheProcessId");
                accessEntryApacheProcessIdTmp = accessEntryApacheProcessIdNode.asInt();
            }
            int accessEntryApacheProcessId = accessEntryApacheProcessIdTmp;

            // Key isInternal is distinct from the top-level internal key, so a header for one
            // never fills the other.
            boolean accessEntryIsInternalTmp = false;
            if (((accessEntryNode != null) && accessEntryNode.hasNonNull("isInternal")) || parsingHelper.hasHeader("isInternal")) {
                JsonNode accessEntryIsInternalNode = (accessEntryNode != null) && accessEntryNode.hasNonNull("isInternal") 
                    ? accessEntryNode.get("isInternal") 
                    : parsingHelper.getHeader("isInternal");
                accessEntryIsInternalTmp = accessEntryIsInternalNode.asBoolean();
            }
            boolean accessEntryIsInternal = accessEntryIsInternalTmp;

            InetAddress accessEntryRealUserIpTmp = null;
            if (((accessEntryNode != null) && accessEntryNode.hasNonNull("realUserIp")) || parsingHelper.hasHeader("realUserIp")) {
                JsonNode accessEntryRealUserIpNode = (accessEntryNode != null) && accessEntryNode.hasNonNull("realUserIp") 
                    ? accessEntryNode.get("realUserIp") 
                    : parsingHelper.getHeader("realUserIp");
                // Wrapped straight from asText; no address parsing is done in this method.
                InetAddress accessEntryRealUserIp = new InetAddress(accessEntryRealUserIpNode.asText());
                accessEntryRealUserIpTmp = accessEntryRealUserIp;
            }
            InetAddress accessEntryRealUserIp = accessEntryRealUserIpTmp;

            // The thirteen arguments follow the order of the blocks above; a mismatch here would
            // shift values into the wrong slots without any compile error wherever neighbouring
            // parameters share a type, such as the two longs or the run of ints.
            AccessEntry accessEntry = new AccessEntry(accessEntryAccess, accessEntryUserAgent, accessEntryHttpStatus, accessEntryHttpMethod, accessEntryHttpReferer, accessEntryVHost, accessEntryHttpClientPort, accessEntryTimeOfAnswerInSeconds, accessEntryTimeOfAnswerInMicroSeconds, accessEntryClusterNumber, accessEntryApacheProcessId, accessEntryIsInternal, accessEntryRealUserIp);
            tmpAccessEntry = accessEntry;
        } else if (parsingHelper.hasType(AccessEntry.class, "accessEntry")) {
            tmpAccessEntry = parsingHelper.getType(AccessEntry.class, "accessEntry");
        } else {
            // Expansion gets the whole record, since accessEntry is a top-level field.
            tmpAccessEntry = parsingHelper.expandMacro(AccessEntry.class, node);
        }
        AccessEntry accessEntry = tmpAccessEntry;
        if (accessEntry != null) {
            bldr.accessEntry(accessEntry);
        }
        // Same RequestId type as requestId but its own key, so a parent id is never taken from a
        // requestId value or header; it too has only record and header sources.
        RequestId tmpParentRequestId = null;
        if (((node != null) && node.hasNonNull("parentRequestId")) || parsingHelper.hasHeader("parentRequestId")) {
            JsonNode parentRequestIdNode = (node != null) && node.hasNonNull("parentRequestId") 
                ? node.get("parentRequestId") 
                : parsingHelper.getHeader("parentRequestId");
            RequestId parentRequestId = new RequestId(parentRequestIdNode.asText());
            tmpParentRequestId = parentRequestId;
        }
        RequestId parentRequestId = tmpParentRequestId;
        if (parentRequestId != null) {
            bldr.parentRequestId(parentRequestId);
        }
        // Coordinates default to 0.0, so once built, a location missing latitude cannot be told
        // apart from one at latitude 0.0.
        Location tmpLocation = null;
        if (((node != null) && node.hasNonNull("location")) || parsingHelper.hasHeader("location")) {
            JsonNode locationNode = (node != null) && node.hasNonNull("location") 
                ? node.get("location") 
                : parsingHelper.getHeader("location");
            double locationLatitudeTmp = 0d;
            if (((locationNode != null) && locationNode.hasNonNull("latitude")) || parsingHelper.hasHeader("latitude")) {
                JsonNode locationLatitudeNode = (locationNode != null) && locationNode.hasNonNull("latitude") 
                    ? locationNode.get("latitude") 
                    : parsingHelper.getHeader("latitude");
                // asDouble reads numbers and numeric text, so {"latitude": "55.5"} gives 55.5;
                // non-numeric text gives 0.0.
                locationLatitudeTmp = locationLatitudeNode.asDouble();
            }
            double locationLatitude = locationLatitudeTmp;

            double locationLongitudeTmp = 0d;
            if (((locationNode != null) && locationNode.hasNonNull("longitude")) || parsingHelper.hasHeader("longitude")) {
                JsonNode locationLongitudeNode = (locationNode != null) && locationNode.hasNonNull("longitude") 
                    ? locationNode.get("longitude") 
                    : parsingHelper.getHeader("longitude");
                locationLongitudeTmp = locationLongitudeNode.asDouble();
            }
            double locationLongitude = locationLongitudeTmp;

            double locationAccuracyTmp = 0d;
            if (((locationNode != null) && locationNode.hasNonNull("accuracy")) || parsingHelper.hasHeader("accuracy")) {
                JsonNode locationAccuracyNode = (locationNode != null) && locationNode.hasNonNull("accuracy") 
                    ? locationNode.get("accuracy") 
                    : parsingHelper.getHeader("accuracy");
                locationAccuracyTmp = locationAccuracyNode.asDouble();
            }
            double locationAccuracy = locationAccuracyTmp;

            // Argument order is latitude, longitude, accuracy.
            Location location = new Location(locationLatitude, locationLongitude, locationAccuracy);
            tmpLocation = location;
        } else if (parsingHelper.hasType(Location.class, "location")) {
            tmpLocation = parsingHelper.getType(Location.class, "location");
        } else {
            tmpLocation = parsingHelper.expandMacro(Location.class, node);
        }
        Location location = tmpLocation;
        if (location != null) {
            bldr.location(location);
        }
        // Both identifiers are longs defaulting to 0; an experiment object with only experimentId
        // 10 gives Experiment(10, 0).
        Experiment tmpExperiment = null;
        if (((node != null) && node.hasNonNull("experiment")) || parsingHelper.hasHeader("experiment")) {
            JsonNode experimentNode = (node != null) && node.hasNonNull("experiment") 
                ? node.get("experiment") 
                : parsingHelper.getHeader("experiment");
            long experimentExperimentIdTmp = 0;
            if (((experimentNode != null) && experimentNode.hasNonNull("experimentId")) || parsingHelper.hasHeader("experimentId")) {
                JsonNode experimentExperimentIdNode = (experimentNode != null) && experimentNode.hasNonNull("experimentId") 
                    ? experimentNode.get("experimentId") 
                    : parsingHelper.getHeader("experimentId");
                experimentExperimentIdTmp = experimentExperimentIdNode.asLong();
            }
            long experimentExperimentId = experimentExperimentIdTmp;

            long experimentConfigIdTmp = 0;
            if (((experimentNode != null) && experimentNode.hasNonNull("configId")) || parsingHelper.hasHeader("configId")) {
                JsonNode experimentConfigIdNode = (experimentNode != null) && experimentNode.hasNonNull("configId") 
                    ? experimentNode.get("configId") 
                    : parsingHelper.getHeader("configId");
                experimentConfigIdTmp = experimentConfigIdNode.asLong();
            }
            long experimentConfigId = experimentConfigIdTmp;

            Experiment experiment = new Experiment(experimentExperimentId, experimentConfigId);
            tmpExperiment = experiment;
        } else if (parsingHelper.hasType(Experiment.class, "experiment")) {
            tmpExperiment = parsingHelper.getType(Experiment.class, "experiment");
        } else {
            tmpExperiment = parsingHelper.expandMacro(Experiment.class, node);
        }
        Experiment experiment = tmpExperiment;
        if (experiment != null) {
            bldr.experiment(experiment);
        }
        // Same shape as the Version under tags, but the registered value is keyed appVersion and
        // macro expansion gets the whole record, since appVersion is a top-level field.
        Version tmpAppVersion = null;
        if (((node != null) && node.hasNonNull("appVersion")) || parsingHelper.hasHeader("appVersion")) {
            JsonNode appVersionNode = (node != null) && node.hasNonNull("appVersion") 
                ? node.get("appVersion") 
                : parsingHelper.getHeader("appVersion");
            int appVersionMajorVersionTmp = 0;
            if (((appVersionNode != null) && appVersionNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                JsonNode appVersionMajorVersionNode = (appVersionNode != null) && appVersionNode.hasNonNull("majorVersion") 
                    ? appVersionNode.get("majorVersion") 
                    : parsingHelper.getHeader("majorVersion");
                appVersionMajorVersionTmp = appVersionMajorVersionNode.asInt();
            }
            int appVersionMajorVersion = appVersionMajorVersionTmp;

            int appVersionMinorVersionTmp = 0;
            if (((appVersionNode != null) && appVersionNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                JsonNode appVersionMinorVersionNode = (appVersionNode != null) && appVersionNode.hasNonNull("minorVersion") 
                    ? appVersionNode.get("minorVersion") 
                    : parsingHelper.getHeader("minorVersion");
                appVersionMinorVersionTmp = appVersionMinorVersionNode.asInt();
            }
            int appVersionMinorVersion = appVersionMinorVersionTmp;

            int appVersionRevisionTmp = 0;
            if (((appVersionNode != null) && appVersionNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                JsonNode appVersionRevisionNode = (appVersionNode != null) && appVersionNode.hasNonNull("revision") 
                    ? appVersionNode.get("revision") 
                    : parsingHelper.getHeader("revision");
                appVersionRevisionTmp = appVersionRevisionNode.asInt();
            }
            int appVersionRevision = appVersionRevisionTmp;

            int appVersionBuildTmp = 0;
            if (((appVersionNode != null) && appVersionNode.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                JsonNode appVersionBuildNode = (appVersionNode != null) && appVersionNode.hasNonNull("build") 
                    ? appVersionNode.get("build") 
                    : parsingHelper.getHeader("build");
                appVersionBuildTmp = appVersionBuildNode.asInt();
            }
            int appVersionBuild = appVersionBuildTmp;

            VersionTag appVersionVersionTagTmp = null;
            if (((appVersionNode != null) && appVersionNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                JsonNode appVersionVersionTagNode = (appVersionNode != null) && appVersionNode.hasNonNull("versionTag") 
                    ? appVersionNode.get("versionTag") 
                    : parsingHelper.getHeader("versionTag");
                VersionMeta appVersionVersionTagTagTypeTmp = null;
                if (((appVersionVersionTagNode != null) && appVersionVersionTagNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
                    JsonNode appVersionVersionTagTagTypeNode = (appVersionVersionTagNode != null) && appVersionVersionTagNode.hasNonNull("tagType") 
                        ? appVersionVersionTagNode.get("tagType") 
                        : parsingHelper.getHeader("tagType");
                    VersionMeta appVersionVersionTagTagType = VersionMeta.valueOf(appVersionVersionTagTagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
                    appVersionVersionTagTagTypeTmp = appVersionVersionTagTagType;
                }
                VersionMeta appVersionVersionTagTagType = appVersionVersionTagTagTypeTmp;

                int appVersionVersionTagTagIndexTmp = 0;
                if (((appVersionVersionTagNode != null) && appVersionVersionTagNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                    JsonNode appVersionVersionTagTagIndexNode = (appVersionVersionTagNode != null) && appVersionVersionTagNode.hasNonNull("tagIndex") 
                        ? appVersionVersionTagNode.get("tagIndex") 
                        : parsingHelper.getHeader("tagIndex");
                    appVersionVersionTagTagIndexTmp = appVersionVersionTagTagIndexNode.asInt();
                }
                int appVersionVersionTagTagIndex = appVersionVersionTagTagIndexTmp;

                VersionTag appVersionVersionTag = new VersionTag(appVersionVersionTagTagType, appVersionVersionTagTagIndex);
                appVersionVersionTagTmp = appVersionVersionTag;
            } else if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                appVersionVersionTagTmp = parsingHelper.getType(VersionTag.class, "versionTag");
            } else {
                // Unlike the fallback for a missing appVersion, this expansion is given the
                // appVersion node, not the record.
                appVersionVersionTagTmp = parsingHelper.expandMacro(VersionTag.class, appVersionNode);
            }
            VersionTag appVersionVersionTag = appVersionVersionTagTmp;

            Version appVersion = new Version(appVersionMajorVersion, appVersionMinorVersion, appVersionRevision, appVersionBuild, appVersionVersionTag);
            tmpAppVersion = appVersion;
        } else if (parsingHelper.hasType(Version.class, "appVersion")) {
            tmpAppVersion = parsingHelper.getType(Version.class, "appVersion");
        } else {
            tmpAppVersion = parsingHelper.expandMacro(Version.class, node);
        }
        Version appVersion = tmpAppVersion;
        if (appVersion != null) {
            bldr.appVersion(appVersion);
        }
        // Scalar enum field with only record and header sources; it shares the platform header key
        // with the user agent block above.
        Platform tmpPlatform = null;
        if (((node != null) && node.hasNonNull("platform")) || parsingHelper.hasHeader("platform")) {
            JsonNode platformNode = (node != null) && node.hasNonNull("platform") 
                ? node.get("platform") 
                : parsingHelper.getHeader("platform");
            Platform platform = Platform.valueOf(platformNode.asText().toUpperCase(java.util.Locale.ROOT));
            tmpPlatform = platform;
        }
        Platform platform = tmpPlatform;
        if (platform != null) {
            bldr.platform(platform);
        }
        // Separate from timeContext.tz: the keys differ, so a tz header does not fill this field
        // and a timezone header does not fill that one.
        TimeZone tmpTimezone = null;
        if (((node != null) && node.hasNonNull("timezone")) || parsingHelper.hasHeader("timezone")) {
            JsonNode timezoneNode = (node != null) && node.hasNonNull("timezone") 
                ? node.get("timezone") 
                : parsingHelper.getHeader("timezone");
            TimeZone timezone = new TimeZone(timezoneNode.asText());
            tmpTimezone = timezone;
        }
        TimeZone timezone = tmpTimezone;
        if (timezone != null) {
            bldr.timezone(timezone);
        }
        // Locale here is the imported log type; the JDK class is written out as java.util.Locale
        // elsewhere in this file to avoid the name clash.
        Locale tmpLocale = null;
        if (((node != null) && node.hasNonNull("locale")) || parsingHelper.hasHeader("locale")) {
            JsonNode localeNode = (node != null) && node.hasNonNull("locale") 
                ? node.get("locale") 
                : parsingHelper.getHeader("locale");
            Locale locale = new Locale(localeNode.asText());
            tmpLocale = locale;
        }
        Locale locale = tmpLocale;
        if (locale != null) {
            bldr.locale(locale);
        }
        // Zero doubles as not found: absent, null, an explicit 0 and non-numeric text all leave
        // regionId unset. {"regionId": 213} sets 213; {"regionId": 0} sets nothing.
        int tmpRegionId = 0;
        if (((node != null) && node.hasNonNull("regionId")) || parsingHelper.hasHeader("regionId")) {
            JsonNode regionIdNode = (node != null) && node.hasNonNull("regionId") 
                ? node.get("regionId") 
                : parsingHelper.getHeader("regionId");
            tmpRegionId = regionIdNode.asInt();
        }
        int regionId = tmpRegionId;
        if (regionId != 0) {
            bldr.regionId(regionId);
        }
        // The flag is passed to the builder only when true, so an explicit false in the record has
        // the same effect as no flag at all.
        boolean tmpInternal = false;
        if (((node != null) && node.hasNonNull("internal")) || parsingHelper.hasHeader("internal")) {
            JsonNode internalNode = (node != null) && node.hasNonNull("internal") 
                ? node.get("internal") 
                : parsingHelper.getHeader("internal");
            tmpInternal = internalNode.asBoolean();
        }
        boolean internal = tmpInternal;
        if (internal) {
            bldr.internal(internal);
        }
        // Kept as a raw String, separate from accessEntry's httpReferer, which is wrapped as a URI
        // and read from a different key.
        String tmpReferer = null;
        if (((node != null) && node.hasNonNull("referer")) || parsingHelper.hasHeader("referer")) {
            JsonNode refererNode = (node != null) && node.hasNonNull("referer") 
                ? node.get("referer") 
                : parsingHelper.getHeader("referer");
            String referer = refererNode.asText();
            tmpReferer = referer;
        }
        String referer = tmpReferer;
        if (referer != null) {
            bldr.referer(referer);
        }

        // Called only after every field has been resolved; what build() checks or fills in is
        // decided by Request$Builder, and this method passes along only the fields it found.
        return bldr.build();
    }
}
