/*
 * Builds a MordaRequestStatsEvent from a flattened JSON object whose field names are whole dotted
 * paths such as "source.sender.uuid". These names are looked up as literal keys on the root node
 * rather than by stepping into child objects. The single static parse reads fields in a fixed
 * order: sender ids, application name and version, time context, tags, then the timing counters,
 * connection, state, launch type and card class name, and hands them all to the event builder. The
 * two caller-supplied maps carry state across calls: stringCache keeps the first instance of each
 * string seen, and objectCache does the same for composite value objects, so events parsed with
 * the same maps share equal parts. Absent or null fields become null for objects and 0 or false
 * for primitives, while a malformed number throws and aborts the parse.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.MordaLaunchType;
import ru.yandex.se.log.MordaRequestState;
import ru.yandex.se.log.MordaRequestStatsEvent;
import ru.yandex.se.log.MordaRequestStatsEvent$Builder;
import ru.yandex.se.log.NetworkConnectionType;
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
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no fields of its own; the only state parse touches lives in the two maps the caller passes
 * in, so repeated calls with the same maps build on each other.
 */
public final class MordaRequestStatsEventFlatJsonParserHelper  {
    /**
     * Returns one built event for one flat record; rootNode must hold its data as top-level dotted
     * keys, and both maps must accept put, since every value not seen before is added to them.
     * NumberFormatException from Long.parseLong, or any exception from the valueOf conversions,
     * escapes to the caller without a partly built event.
     */
    public static BaseEvent parse(JsonNode rootNode,
                                  Map<String, String> stringCache,
                                  Map<Object, Object> objectCache) {
        // Only the sender prefix and the leaf names are stored; each lookup below joins them with
        // a dot, so "source.sender" and "uuid" form the single key "source.sender.uuid".
        final String propertyNameSender = "source.sender";
        final String propertySubNameSenderUuid = "uuid";
        final String propertySubNameSenderYuid = "yuid";
        final String propertySubNameSenderPid = "pid";
        final String propertySubNameSenderDid = "did";
        final String propertySubNameSenderFuid = "fuid";
        final String propertySubNameSenderPid2 = "pid2";

        UniversalUserId fieldUuid;

        // hasNonNull is false both when the key is missing and when it maps to JSON null, so
        // either case leaves this id null instead of failing.
        if (rootNode.hasNonNull(propertyNameSender + '.' + propertySubNameSenderUuid)) {
            final JsonNode node = rootNode.get(propertyNameSender + '.' + propertySubNameSenderUuid);

            // asText() turns any scalar node into text, so a uuid written as the number 123 is
            // kept as the string "123" rather than dropped.
            String strValue = node.asText();
            // Interning step: the first time a string appears it is stored as its own value, and
            // later equal strings are swapped for that stored instance, so an id repeated across
            // many events is held by one String object.
            if (stringCache.containsKey(strValue)) {
                strValue = stringCache.get(strValue);
            } else {
                stringCache.put(strValue, strValue);
            }
            fieldUuid = new UniversalUserId(strValue);
        } else {
            fieldUuid = null;
        }

        YandexUserId fieldYuid;

        // The yuid, pid, did, fuid and pid2 blocks below repeat the uuid pattern, each with its
        // own key and its own wrapper type.
        if (rootNode.hasNonNull(propertyNameSender + '.' + propertySubNameSenderYuid)) {
            final JsonNode node = rootNode.get(propertyNameSender + '.' + propertySubNameSenderYuid);

            String strValue = node.asText();
            if (stringCache.containsKey(strValue)) {
                strValue = stringCache.get(strValue);
            } else {
                stringCache.put(strValue, strValue);
            }
            fieldYuid = new YandexUserId(strValue);
        } else {
            fieldYuid = null;
        }

        PlatformId fieldPid;

        if (rootNode.hasNonNull(propertyNameSender + '.' + propertySubNameSenderPid)) {
            final JsonNode node = rootNode.get(propertyNameSender + '.' + propertySubNameSenderPid);

            String strValue = node.asText();
            if (stringCache.containsKey(strValue)) {
                strValue = stringCache.get(strValue);
            } else {
                stringCache.put(strValue, strValue);
            }
            fieldPid = new PlatformId(strValue);
        } else {
            fieldPid = null;
        }

        DeviceId fieldDid;

        if (rootNode.hasNonNull(propertyNameSender + '.' + propertySubNameSenderDid)) {
            final JsonNode node = rootNode.get(propertyNameSender + '.' + propertySubNameSenderDid);

            String strValue = node.asText();
            if (stringCache.containsKey(strValue)) {
                strValue = stringCache.get(strValue);
            } else {
                stringCache.put(strValue, strValue);
            }
            fieldDid = new DeviceId(strValue);
        } else {
            fieldDid = null;
        }

        FlashId fieldFuid;

        if (rootNode.hasNonNull(propertyNameSender + '.' + propertySubNameSenderFuid)) {
            final JsonNode node = rootNode.get(propertyNameSender + '.' + propertySubNameSenderFuid);

            String strValue = node.asText();
            if (stringCache.containsKey(strValue)) {
                strValue = stringCache.get(strValue);
            } else {
                stringCache.put(strValue, strValue);
            }
            fieldFuid = new FlashId(strValue);
        } else {
            fieldFuid = null;
        }

        PlatformId2 fieldPid2;

        if (rootNode.hasNonNull(propertyNameSender + '.' + propertySubNameSenderPid2)) {
            final JsonNode node = rootNode.get(propertyNameSender + '.' + propertySubNameSenderPid2);

            String strValue = node.asText();
            if (stringCache.containsKey(strValue)) {
                strValue = stringCache.get(strValue);
            } else {
                stringCache.put(strValue, strValue);
            }
            fieldPid2 = new PlatformId2(strValue);
        } else {
            fieldPid2 = null;
        }

        UserId fieldUserId;

        // The UserId is created even when all six ids are absent, so the sender is never null on
        // this flat path; an empty record yields a UserId holding six nulls.
        fieldUserId = new UserId(
                fieldUuid,
                fieldYuid,
                fieldPid,
                fieldDid,
                fieldFuid,
                fieldPid2);

        // Canonicalizes through objectCache using UserId's equals and hashCode: an equal UserId
        // stored by an earlier call replaces the new one, otherwise the new one becomes the stored
        // instance.
        if (objectCache.containsKey(fieldUserId)) {
            fieldUserId = (UserId)objectCache.get(fieldUserId);
        } else {
            objectCache.put(fieldUserId, fieldUserId);
        }

        // Reading back after the check-and-put leaves fieldUserId pointing at the cached instance
        // whichever branch ran above.
        fieldUserId = (UserId)objectCache.get(fieldUserId);

        final UserId fieldSender = fieldUserId;

        // Application fields sit under "source.application", and the version parts add one more
        // segment, giving keys such as "source.application.version.majorVersion".
        final String propertyNameApplication = "source.application";
        final String propertySubNameApplicationName = "name";
        final String propertySubNameApplicationVersion = "version";
        final String propertySubNameApplicationType = "type";
        final String propertySubNameApplicationVersionMajorVersion = "majorVersion";
        final String propertySubNameApplicationVersionMinorVersion = "minorVersion";
        final String propertySubNameApplicationVersionRevision = "revision";
        final String propertySubNameApplicationVersionBuild = "build";
        final String propertySubNameApplicationVersionVersionTag = "versionTag";
        final String propertySubNameApplicationVersionVersionTagTagType = "tagType";
        final String propertySubNameApplicationVersionVersionTagTagIndex = "tagIndex";

        String fieldName;

        if (rootNode.hasNonNull(propertyNameApplication + '.' + propertySubNameApplicationName)) {
            final JsonNode node = rootNode.get(propertyNameApplication + '.' + propertySubNameApplicationName);

            // textValue() rather than asText(): a node that is not a JSON string yields null here,
            // so a numeric name reaches the cache lookup as null instead of as text.
            String strValue = node.textValue();
            if (stringCache.containsKey(strValue)) {
                strValue = stringCache.get(strValue);
            } else {
                stringCache.put(strValue, strValue);
            }
            fieldName = strValue;
        } else {
            fieldName = null;
        }

        int fieldAppMajorVersion;

        final long fieldAppMajorVersionLong;

        if (rootNode.hasNonNull(propertyNameApplication + '.' + propertySubNameApplicationVersion + '.' + propertySubNameApplicationVersionMajorVersion)) {
            final JsonNode node = rootNode.get(propertyNameApplication + '.' + propertySubNameApplicationVersion + '.' + propertySubNameApplicationVersionMajorVersion);

            // Numbers are parsed from their text form, so both 7 and "7" give 7, while 7.0 (text
            // "7.0") or "abc" throws NumberFormatException and ends the whole parse.
            fieldAppMajorVersionLong = Long.parseLong(node.asText());
        } else {
            fieldAppMajorVersionLong = 0L;
        }
        // Narrowing keeps only the low 32 bits: 4294967297 becomes 1 and 2147483648 becomes
        // -2147483648, with no error raised.
        fieldAppMajorVersion = (int)fieldAppMajorVersionLong;

        int fieldAppMinorVersion;

        final long fieldAppMinorVersionLong;

        if (rootNode.hasNonNull(propertyNameApplication + '.' + propertySubNameApplicationVersion + '.' + propertySubNameApplicationVersionMinorVersion)) {
            final JsonNode node = rootNode.get(propertyNameApplication + '.' + propertySubNameApplicationVersion + '.' + propertySubNameApplicationVersionMinorVersion);

            fieldAppMinorVersionLong = Long.parseLong(node.asText());
        } else {
            fieldAppMinorVersionLong = 0L;
        }
        fieldAppMinorVersion = (int)fieldAppMinorVersionLong;

        int fieldAppRevision;

        final long fieldAppRevisionLong;

        if (rootNode.hasNonNull(propertyNameApplication + '.' + propertySubNameApplicationVersion + '.' + propertySubNameApplicationVersionRevision)) {
            final JsonNode node = rootNode.get(propertyNameApplication + '.' + propertySubNameApplicationVersion + '.' + propertySubNameApplicationVersionRevision);

            fieldAppRevisionLong = Long.parseLong(node.asText());
        } else {
            fieldAppRevisionLong = 0L;
        }
        fieldAppRevision = (int)fieldAppRevisionLong;

        int fieldAppBuild;

        final long fieldAppBuildLong;

        if (rootNode.hasNonNull(propertyNameApplication + '.' + propertySubNameApplicationVersion + '.' + propertySubNameApplicationVersionBuild)) {
            final JsonNode node = rootNode.get(propertyNameApplication + '.' + propertySubNameApplicationVersion + '.' + propertySubNameApplicationVersionBuild);

            fieldAppBuildLong = Long.parseLong(node.asText());
        } else {
            fieldAppBuildLong = 0L;
        }
        fieldAppBuild = (int)fieldAppBuildLong;

        VersionMeta fieldAppTagType;

        if (rootNode.hasNonNull(propertyNameApplication + '.' + propertySubNameApplicationVersion + '.' + propertySubNameApplicationVersionVersionTag + '.' + propertySubNameApplicationVersionVersionTagTagType)) {
            final JsonNode node = rootNode.get(propertyNameApplication + '.' + propertySubNameApplicationVersion + '.' + propertySubNameApplicationVersionVersionTag + '.' + propertySubNameApplicationVersionVersionTagTagType);

            // The tag type comes from the deepest key,
            // "source.application.version.versionTag.tagType", converted by VersionMeta.valueOf
            // from textValue(); absence leaves it null.
            fieldAppTagType = VersionMeta.valueOf(node.textValue());
        } else {
            fieldAppTagType = null;
        }

        int fieldAppTagIndex;

        final long fieldAppTagIndexLong;

        if (rootNode.hasNonNull(propertyNameApplication + '.' + propertySubNameApplicationVersion + '.' + propertySubNameApplicationVersionVersionTag + '.' + propertySubNameApplicationVersionVersionTagTagIndex)) {
            final JsonNode node = rootNode.get(propertyNameApplication + '.' + propertySubNameApplicationVersion + '.' + propertySubNameApplicationVersionVersionTag + '.' + propertySubNameApplicationVersionVersionTagTagIndex);

            fieldAppTagIndexLong = Long.parseLong(node.asText());
        } else {
            fieldAppTagIndexLong = 0L;
        }
        fieldAppTagIndex = (int)fieldAppTagIndexLong;

        VersionTag fieldAppVersionTag;

        // The VersionTag is always created, even as a null type with index 0, so the Version below
        // never gets a null tag on this flat path.
        fieldAppVersionTag = new VersionTag(
                fieldAppTagType,
                fieldAppTagIndex);

        // Canonicalized before the Version is built, so the Version below is constructed around
        // the cached tag instance.
        if (objectCache.containsKey(fieldAppVersionTag)) {
            fieldAppVersionTag = (VersionTag)objectCache.get(fieldAppVersionTag);
        } else {
            objectCache.put(fieldAppVersionTag, fieldAppVersionTag);
        }

        fieldAppVersionTag = (VersionTag)objectCache.get(fieldAppVersionTag);

        Version fieldAppVersion;

        // The Version is built from the four int parts and the tag, all defaulting to zero or an
        // empty tag, so it always exists.
        fieldAppVersion = new Version(
                fieldAppMajorVersion,
                fieldAppMinorVersion,
                fieldAppRevision,
                fieldAppBuild,
                fieldAppVersionTag);

        // Application and tags versions share this objectCache, so an app version and a tags
        // version with equal parts end up as one shared Version object.
        if (objectCache.containsKey(fieldAppVersion)) {
            fieldAppVersion = (Version)objectCache.get(fieldAppVersion);
        } else {
            objectCache.put(fieldAppVersion, fieldAppVersion);
        }

        fieldAppVersion = (Version)objectCache.get(fieldAppVersion);

        ApplicationType fieldAppType;

        if (rootNode.hasNonNull(propertyNameApplication + '.' + propertySubNameApplicationType)) {
            final JsonNode node = rootNode.get(propertyNameApplication + '.' + propertySubNameApplicationType);

            // Converted by ApplicationType.valueOf from the string; a missing or null type leaves
            // the field null.
            fieldAppType = ApplicationType.valueOf(node.textValue());
        } else {
            fieldAppType = null;
        }

        Application fieldApplicationValue;

        // Application is always built, with name and type allowed to be null, and then
        // canonicalized like the parts it holds.
        fieldApplicationValue = new Application(
                fieldName,
                fieldAppVersion,
                fieldAppType);

        if (objectCache.containsKey(fieldApplicationValue)) {
            fieldApplicationValue = (Application)objectCache.get(fieldApplicationValue);
        } else {
            objectCache.put(fieldApplicationValue, fieldApplicationValue);
        }

        fieldApplicationValue = (Application)objectCache.get(fieldApplicationValue);

        final Application fieldApplication = fieldApplicationValue;

        ApplicationSource fieldSourceValue;

        // ApplicationSource is the one composite here that skips objectCache, so every event gets
        // its own source object wrapping the shared sender and application.
        fieldSourceValue = new ApplicationSource(
                fieldSender,
                fieldApplication);

        final ApplicationSource fieldSource = fieldSourceValue;

        Timestamp fieldTimestamp;

        if (rootNode.hasNonNull("timeContext.timestamp")) {
            final JsonNode node = rootNode.get("timeContext.timestamp");

            // The timestamp key is written inline; its text is parsed as a long with the full
            // range kept, and absence gives a null Timestamp rather than zero.
            fieldTimestamp = new Timestamp(Long.parseLong(node.asText()));
        } else {
            fieldTimestamp = null;
        }

        TimeZone fieldTz;

        if (rootNode.hasNonNull("timeContext.tz")) {
            final JsonNode node = rootNode.get("timeContext.tz");

            // The time zone text is interned through stringCache like the sender ids before being
            // wrapped.
            String strValue = node.asText();
            if (stringCache.containsKey(strValue)) {
                strValue = stringCache.get(strValue);
            } else {
                stringCache.put(strValue, strValue);
            }
            fieldTz = new TimeZone(strValue);
        } else {
            fieldTz = null;
        }

        TimeContext fieldTimeContextValue;

        // TimeContext is always built, so a record with neither timestamp nor tz still carries a
        // TimeContext of two nulls, canonicalized like the other composites.
        fieldTimeContextValue = new TimeContext(
                fieldTimestamp,
                fieldTz);

        if (objectCache.containsKey(fieldTimeContextValue)) {
            fieldTimeContextValue = (TimeContext)objectCache.get(fieldTimeContextValue);
        } else {
            objectCache.put(fieldTimeContextValue, fieldTimeContextValue);
        }

        fieldTimeContextValue = (TimeContext)objectCache.get(fieldTimeContextValue);

        final TimeContext fieldTimeContext = fieldTimeContextValue;

        // Tags use the same version layout as the application under the "tags" prefix, plus
        // top-level deprecated and priority flags.
        final String propertyNameTags = "tags";
        final String propertySubNameTagsVersion = "version";
        final String propertySubNameTagsDeprecated = "deprecated";
        final String propertySubNameTagsPriority = "priority";
        final String propertySubNameTagsVersionMajorVersion = "majorVersion";
        final String propertySubNameTagsVersionMinorVersion = "minorVersion";
        final String propertySubNameTagsVersionRevision = "revision";
        final String propertySubNameTagsVersionBuild = "build";
        final String propertySubNameTagsVersionVersionTag = "versionTag";
        final String propertySubNameTagsVersionVersionTagTagType = "tagType";
        final String propertySubNameTagsVersionVersionTagTagIndex = "tagIndex";

        int fieldTagsMajorVersion;

        final long fieldTagsMajorVersionLong;

        if (rootNode.hasNonNull(propertyNameTags + '.' + propertySubNameTagsVersion + '.' + propertySubNameTagsVersionMajorVersion)) {
            final JsonNode node = rootNode.get(propertyNameTags + '.' + propertySubNameTagsVersion + '.' + propertySubNameTagsVersionMajorVersion);

            // Same parse-then-narrow rule as the application version: text form parsed as long, 0
            // when absent, low 32 bits kept.
            fieldTagsMajorVersionLong = Long.parseLong(node.asText());
        } else {
            fieldTagsMajorVersionLong = 0L;
        }
        fieldTagsMajorVersion = (int)fieldTagsMajorVersionLong;

        int fieldTagsMinorVersion;

        final long fieldTagsMinorVersionLong;

        if (rootNode.hasNonNull(propertyNameTags + '.' + propertySubNameTagsVersion + '.' + propertySubNameTagsVersionMinorVersion)) {
            final JsonNode node = rootNode.get(propertyNameTags + '.' + propertySubNameTagsVersion + '.' + propertySubNameTagsVersionMinorVersion);

            fieldTagsMinorVersionLong = Long.parseLong(node.asText());
        } else {
            fieldTagsMinorVersionLong = 0L;
        }
        fieldTagsMinorVersion = (int)fieldTagsMinorVersionLong;

        int fieldTagsRevision;

        final long fieldTagsRevisionLong;

        if (rootNode.hasNonNull(propertyNameTags + '.' + propertySubNameTagsVersion + '.' + propertySubNameTagsVersionRevision)) {
            final JsonNode node = rootNode.get(propertyNameTags + '.' + propertySubNameTagsVersion + '.' + propertySubNameTagsVersionRevision);

            fieldTagsRevisionLong = Long.parseLong(node.asText());
        } else {
            fieldTagsRevisionLong = 0L;
        }
        fieldTagsRevision = (int)fieldTagsRevisionLong;

        int fieldTagsBuild;

        final long fieldTagsBuildLong;

        if (rootNode.hasNonNull(propertyNameTags + '.' + propertySubNameTagsVersion + '.' + propertySubNameTagsVersionBuild)) {
            final JsonNode node = rootNode.get(propertyNameTags + '.' + propertySubNameTagsVersion + '.' + propertySubNameTagsVersionBuild);

            fieldTagsBuildLong = Long.parseLong(node.asText());
        } else {
            fieldTagsBuildLong = 0L;
        }
        fieldTagsBuild = (int)fieldTagsBuildLong;

        VersionMeta fieldTagsTagType;

        if (rootNode.hasNonNull(propertyNameTags + '.' + propertySubNameTagsVersion + '.' + propertySubNameTagsVersionVersionTag + '.' + propertySubNameTagsVersionVersionTagTagType)) {
            final JsonNode node = rootNode.get(propertyNameTags + '.' + propertySubNameTagsVersion + '.' + propertySubNameTagsVersionVersionTag + '.' + propertySubNameTagsVersionVersionTagTagType);

            // Converted by VersionMeta.valueOf from textValue(), as for the application tag type;
            // absence leaves it null.
            fieldTagsTagType = VersionMeta.valueOf(node.textValue());
        } else {
            fieldTagsTagType = null;
        }

        int fieldTagsTagIndex;

        final long fieldTagsTagIndexLong;

        if (rootNode.hasNonNull(propertyNameTags + '.' + propertySubNameTagsVersion + '.' + propertySubNameTagsVersionVersionTag + '.' + propertySubNameTagsVersionVersionTagTagIndex)) {
            final JsonNode node = rootNode.get(propertyNameTags + '.' + propertySubNameTagsVersion + '.' + propertySubNameTagsVersionVersionTag + '.' + propertySubNameTagsVersionVersionTagTagIndex);

            fieldTagsTagIndexLong = Long.parseLong(node.asText());
        } else {
            fieldTagsTagIndexLong = 0L;
        }
        fieldTagsTagIndex = (int)fieldTagsTagIndexLong;

        VersionTag fieldTagsVersionTag;

        // As with the application version, the tags VersionTag and Version are built and cached
        // even when every tags field is missing.
        fieldTagsVersionTag = new VersionTag(
                fieldTagsTagType,
                fieldTagsTagIndex);

        if (objectCache.containsKey(fieldTagsVersionTag)) {
            fieldTagsVersionTag = (VersionTag)objectCache.get(fieldTagsVersionTag);
        } else {
            objectCache.put(fieldTagsVersionTag, fieldTagsVersionTag);
        }

        fieldTagsVersionTag = (VersionTag)objectCache.get(fieldTagsVersionTag);

        Version fieldTagsVersion;

        fieldTagsVersion = new Version(
                fieldTagsMajorVersion,
                fieldTagsMinorVersion,
                fieldTagsRevision,
                fieldTagsBuild,
                fieldTagsVersionTag);

        if (objectCache.containsKey(fieldTagsVersion)) {
            fieldTagsVersion = (Version)objectCache.get(fieldTagsVersion);
        } else {
            objectCache.put(fieldTagsVersion, fieldTagsVersion);
        }

        fieldTagsVersion = (Version)objectCache.get(fieldTagsVersion);

        boolean fieldDeprecated;

        if (rootNode.hasNonNull(propertyNameTags + '.' + propertySubNameTagsDeprecated)) {
            final JsonNode node = rootNode.get(propertyNameTags + '.' + propertySubNameTagsDeprecated);

            // Boolean.parseBoolean accepts only "true" in any letter case; "1", "yes" or any other
            // text gives false, the same result as an absent field.
            fieldDeprecated = Boolean.parseBoolean(node.asText());
        } else {
            fieldDeprecated = false;
        }

        EventPriority fieldPriority;

        if (rootNode.hasNonNull(propertyNameTags + '.' + propertySubNameTagsPriority)) {
            final JsonNode node = rootNode.get(propertyNameTags + '.' + propertySubNameTagsPriority);

            // Priority is parsed as long and cast to int, so large values wrap the same way as
            // version parts; absence yields a null priority rather than a zero one.
            fieldPriority = new EventPriority((int)Long.parseLong(node.asText()));
        } else {
            fieldPriority = null;
        }

        EventTagType fieldTagsValue;

        // EventTagType is built and canonicalized unconditionally, so the event's tags are never
        // null on this flat path.
        fieldTagsValue = new EventTagType(
                fieldTagsVersion,
                fieldDeprecated,
                fieldPriority);

        if (objectCache.containsKey(fieldTagsValue)) {
            fieldTagsValue = (EventTagType)objectCache.get(fieldTagsValue);
        } else {
            objectCache.put(fieldTagsValue, fieldTagsValue);
        }

        fieldTagsValue = (EventTagType)objectCache.get(fieldTagsValue);

        final EventTagType fieldTags = fieldTagsValue;

        // The timing and counter fields below are top-level keys with no prefix; each defaults to
        // 0 when absent or null.
        final String propertyNameSequenceNumber = "sequenceNumber";

        Long fieldsequenceNumber;

        final long fieldsequenceNumberLong;

        if (rootNode.hasNonNull(propertyNameSequenceNumber)) {
            final JsonNode node = rootNode.get(propertyNameSequenceNumber);

            // Unlike the version parts these keep the full long range with no int cast, so a value
            // such as 1500000000000 passes through unchanged.
            fieldsequenceNumberLong = Long.parseLong(node.asText());
        } else {
            fieldsequenceNumberLong = 0L;
        }
        // Autoboxing from the primitive long means the builder never receives a null Long for
        // these fields.
        fieldsequenceNumber = fieldsequenceNumberLong;

        final String propertyNameTotalTime = "totalTime";

        Long fieldtotalTime;

        final long fieldtotalTimeLong;

        if (rootNode.hasNonNull(propertyNameTotalTime)) {
            final JsonNode node = rootNode.get(propertyNameTotalTime);

            fieldtotalTimeLong = Long.parseLong(node.asText());
        } else {
            fieldtotalTimeLong = 0L;
        }
        fieldtotalTime = fieldtotalTimeLong;

        final String propertyNameRequestStartedTime = "requestStartedTime";

        Long fieldrequestStartedTime;

        final long fieldrequestStartedTimeLong;

        if (rootNode.hasNonNull(propertyNameRequestStartedTime)) {
            final JsonNode node = rootNode.get(propertyNameRequestStartedTime);

            fieldrequestStartedTimeLong = Long.parseLong(node.asText());
        } else {
            fieldrequestStartedTimeLong = 0L;
        }
        fieldrequestStartedTime = fieldrequestStartedTimeLong;

        final String propertyNameResponseStartedTime = "responseStartedTime";

        Long fieldresponseStartedTime;

        final long fieldresponseStartedTimeLong;

        if (rootNode.hasNonNull(propertyNameResponseStartedTime)) {
            final JsonNode node = rootNode.get(propertyNameResponseStartedTime);

            fieldresponseStartedTimeLong = Long.parseLong(node.asText());
        } else {
            fieldresponseStartedTimeLong = 0L;
        }
        fieldresponseStartedTime = fieldresponseStartedTimeLong;

        final String propertyNameResponseFinishedTime = "responseFinishedTime";

        Long fieldresponseFinishedTime;

        final long fieldresponseFinishedTimeLong;

        if (rootNode.hasNonNull(propertyNameResponseFinishedTime)) {
            final JsonNode node = rootNode.get(propertyNameResponseFinishedTime);

            fieldresponseFinishedTimeLong = Long.parseLong(node.asText());
        } else {
            fieldresponseFinishedTimeLong = 0L;
        }
        fieldresponseFinishedTime = fieldresponseFinishedTimeLong;

        final String propertyNameResponseParseStartedTime = "responseParseStartedTime";

        Long fieldresponseParseStartedTime;

        final long fieldresponseParseStartedTimeLong;

        if (rootNode.hasNonNull(propertyNameResponseParseStartedTime)) {
            final JsonNode node = rootNode.get(propertyNameResponseParseStartedTime);

            fieldresponseParseStartedTimeLong = Long.parseLong(node.asText());
        } else {
            fieldresponseParseStartedTimeLong = 0L;
        }
        fieldresponseParseStartedTime = fieldresponseParseStartedTimeLong;

        final String propertyNameResponseParseFinishedTime = "responseParseFinishedTime";

        Long fieldresponseParseFinishedTime;

        final long fieldresponseParseFinishedTimeLong;

        if (rootNode.hasNonNull(propertyNameResponseParseFinishedTime)) {
            final JsonNode node = rootNode.get(propertyNameResponseParseFinishedTime);

            fieldresponseParseFinishedTimeLong = Long.parseLong(node.asText());
        } else {
            fieldresponseParseFinishedTimeLong = 0L;
        }
        fieldresponseParseFinishedTime = fieldresponseParseFinishedTimeLong;

        final String propertyNameRequiredImagesLoadedTime = "requiredImagesLoadedTime";

        Long fieldrequiredImagesLoadedTime;

        final long fieldrequiredImagesLoadedTimeLong;

        if (rootNode.hasNonNull(propertyNameRequiredImagesLoadedTime)) {
            final JsonNode node = rootNode.get(propertyNameRequiredImagesLoadedTime);

            fieldrequiredImagesLoadedTimeLong = Long.parseLong(node.asText());
        } else {
            fieldrequiredImagesLoadedTimeLong = 0L;
        }
        fieldrequiredImagesLoadedTime = fieldrequiredImagesLoadedTimeLong;

        final String propertyNameAllImagesLoadedTime = "allImagesLoadedTime";

        Long fieldallImagesLoadedTime;

        final long fieldallImagesLoadedTimeLong;

        if (rootNode.hasNonNull(propertyNameAllImagesLoadedTime)) {
            final JsonNode node = rootNode.get(propertyNameAllImagesLoadedTime);

            fieldallImagesLoadedTimeLong = Long.parseLong(node.asText());
        } else {
            fieldallImagesLoadedTimeLong = 0L;
        }
        fieldallImagesLoadedTime = fieldallImagesLoadedTimeLong;

        final String propertyNameConnection = "connection";

        NetworkConnectionType fieldconnection;

        if (rootNode.hasNonNull(propertyNameConnection)) {
            final JsonNode node = rootNode.get(propertyNameConnection);

            // Connection, state and launch type are converted by their types' valueOf from
            // textValue() and stay null when the key is absent or null.
            fieldconnection = NetworkConnectionType.valueOf(node.textValue());
        } else {
            fieldconnection = null;
        }

        final String propertyNameState = "state";

        MordaRequestState fieldstate;

        if (rootNode.hasNonNull(propertyNameState)) {
            final JsonNode node = rootNode.get(propertyNameState);

            fieldstate = MordaRequestState.valueOf(node.textValue());
        } else {
            fieldstate = null;
        }

        final String propertyNameLaunchType = "launchType";

        MordaLaunchType fieldlaunchType;

        if (rootNode.hasNonNull(propertyNameLaunchType)) {
            final JsonNode node = rootNode.get(propertyNameLaunchType);

            fieldlaunchType = MordaLaunchType.valueOf(node.textValue());
        } else {
            fieldlaunchType = null;
        }

        final String propertyNameCardClassName = "cardClassName";

        String fieldcardClassName;

        if (rootNode.hasNonNull(propertyNameCardClassName)) {
            final JsonNode node = rootNode.get(propertyNameCardClassName);

            // cardClassName is interned like the sender ids but read with textValue(), so a
            // non-string node arrives at the cache as null.
            String strValue = node.textValue();
            if (stringCache.containsKey(strValue)) {
                strValue = stringCache.get(strValue);
            } else {
                stringCache.put(strValue, strValue);
            }
            fieldcardClassName = strValue;
        } else {
            fieldcardClassName = null;
        }

        // All sixteen values go to the builder in one chain, and the result of build() is returned
        // as a BaseEvent.
        return new MordaRequestStatsEvent$Builder()
                  .source(fieldSource)
                  .timeContext(fieldTimeContext)
                  .tags(fieldTags)
                  .sequenceNumber(fieldsequenceNumber)
                  .totalTime(fieldtotalTime)
                  .requestStartedTime(fieldrequestStartedTime)
                  .responseStartedTime(fieldresponseStartedTime)
                  .responseFinishedTime(fieldresponseFinishedTime)
                  .responseParseStartedTime(fieldresponseParseStartedTime)
                  .responseParseFinishedTime(fieldresponseParseFinishedTime)
                  .requiredImagesLoadedTime(fieldrequiredImagesLoadedTime)
                  .allImagesLoadedTime(fieldallImagesLoadedTime)
                  .connection(fieldconnection)
                  .state(fieldstate)
                  .launchType(fieldlaunchType)
                  .cardClassName(fieldcardClassName)
                  .build();
    }
}
