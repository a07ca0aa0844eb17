/*
 * Converts a nested JSON object for a battery power status changed event into a BaseEvent. It
 * walks source.sender, timeContext, tags.version.versionTag, sequenceNumber and status in that
 * order and passes the results to the event builder. Each id and time zone string is replaced by
 * the copy kept in atomicValues, and each UserId, TimeContext, VersionTag, Version and
 * EventTagType by the equal instance kept in atomicObjects. This lets repeated values across many
 * parsed events share memory. Both maps come from the caller, are written in place and are never
 * cleared here.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BatteryPowerStatusChangedEvent;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BatteryPowerStatusType;
import ru.yandex.se.log.BatterySource;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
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
 * Carries no fields; all sharing between calls goes through the maps given to parse.
 */
public final class BatteryPowerStatusChangedEventJsonParserHelper {

    /**
     * jackson is read as an object node. Both maps are looked up and extended during the call, and
     * the returned event may reference instances created by earlier calls.
     */
    public static BaseEvent parse(
        JsonNode jackson,
        Map<String,String> atomicValues,
        Map<Object,Object> atomicObjects)
    {
        BatterySource pSource;
        // A missing source and a source set to JSON null are treated alike, and both leave pSource
        // null.
        if (jackson.hasNonNull("source")) {
            JsonNode jSource = jackson.get("source");
            UserId pSender;
            // Inside a present source, a missing or null sender still yields a BatterySource, just
            // with a null sender.
            if (jSource.hasNonNull("sender")) {
                JsonNode jSender = jSource.get("sender");
                UniversalUserId pUuid;
                if (jSender.hasNonNull("uuid")) {
                    String value
                        = jSender.get("uuid").textValue();
                    // Swaps the text for its stored canonical copy, or records it as canonical the
                    // first time; two events carrying the same uuid text then reference one
                    // String.
                    if (atomicValues.containsKey(value)) {
                        value = atomicValues.get(value);
                    } else {
                        atomicValues.put(value, value);
                    }
                    pUuid
                        = new UniversalUserId(value);
                } else {
                    pUuid = null;
                }
                YandexUserId pYuid;
                // The yuid, pid, did, fuid and pid2 blocks follow the same read-intern-wrap steps,
                // each defaulting to null on its own.
                if (jSender.hasNonNull("yuid")) {
                    String value
                        = jSender.get("yuid").textValue();
                    if (atomicValues.containsKey(value)) {
                        value = atomicValues.get(value);
                    } else {
                        atomicValues.put(value, value);
                    }
                    pYuid
                        = new YandexUserId(value);
                } else {
                    pYuid = null;
                }
                PlatformId pPid;
                if (jSender.hasNonNull("pid")) {
                    String value
                        = jSender.get("pid").textValue();
                    if (atomicValues.containsKey(value)) {
                        value = atomicValues.get(value);
                    } else {
                        atomicValues.put(value, value);
                    }
                    pPid
                        = new PlatformId(value);
                } else {
                    pPid = null;
                }
                DeviceId pDid;
                if (jSender.hasNonNull("did")) {
                    String value
                        = jSender.get("did").textValue();
                    if (atomicValues.containsKey(value)) {
                        value = atomicValues.get(value);
                    } else {
                        atomicValues.put(value, value);
                    }
                    pDid
                        = new DeviceId(value);
                } else {
                    pDid = null;
                }
                FlashId pFuid;
                if (jSender.hasNonNull("fuid")) {
                    String value
                        = jSender.get("fuid").textValue();
                    if (atomicValues.containsKey(value)) {
                        value = atomicValues.get(value);
                    } else {
                        atomicValues.put(value, value);
                    }
                    pFuid
                        = new FlashId(value);
                } else {
                    pFuid = null;
                }
                PlatformId2 pPid2;
                if (jSender.hasNonNull("pid2")) {
                    String value
                        = jSender.get("pid2").textValue();
                    if (atomicValues.containsKey(value)) {
                        value = atomicValues.get(value);
                    } else {
                        atomicValues.put(value, value);
                    }
                    pPid2
                        = new PlatformId2(value);
                } else {
                    pPid2 = null;
                }
                // The six ids, null or not, form the UserId that serves as the pool key, so
                // equality of every part decides whether an existing instance is reused.
                UserId templateSender
                    = new UserId(pUuid,pYuid,pPid,pDid,pFuid,pPid2);
                // When an equal UserId already exists the fresh one is dropped in its favour;
                // otherwise it is stored mapping to itself.
                if (atomicObjects.containsKey(templateSender)) {
                    templateSender
                        = (UserId)atomicObjects.get(templateSender);
                } else {
                    atomicObjects.put(templateSender,templateSender);
                }
                // The second lookup returns the canonical UserId in either branch, since the key
                // is now present.
                pSender
                    = (UserId)atomicObjects.get(templateSender);
            } else {
                pSender = null;
            }
            // The source wrapper is rebuilt every call and is not pooled.
            BatterySource templateSource
                = new BatterySource(pSender);
            pSource
                = templateSource;
        } else {
            pSource = null;
        }
        TimeContext pTimeContext;
        if (jackson.hasNonNull("timeContext")) {
            JsonNode jTimeContext = jackson.get("timeContext");
            Timestamp pTimestamp;
            if (jTimeContext.hasNonNull("timestamp")) {
                JsonNode jTimestamp = jTimeContext.get("timestamp");
                // asLong(0L) yields the integral value of a number or numeric text, truncating
                // fractions, and 0 when conversion fails. An unreadable timestamp therefore
                // becomes Timestamp(0), not a null part.
                long value
                    = jTimestamp.asLong(0L);
                Timestamp templateTimestamp
                    = new Timestamp(value);
                pTimestamp
                    = templateTimestamp;
            } else {
                pTimestamp = null;
            }
            TimeZone pTz;
            if (jTimeContext.hasNonNull("tz")) {
                String value
                    = jTimeContext.get("tz").textValue();
                // The time zone text is interned the same way as the sender ids before being
                // wrapped in a TimeZone.
                if (atomicValues.containsKey(value)) {
                    value = atomicValues.get(value);
                } else {
                    atomicValues.put(value, value);
                }
                TimeZone templateTz
                    = new TimeZone(value);
                pTz
                    = templateTz;
            } else {
                pTz = null;
            }
            // Only the TimeContext is pooled, not its Timestamp or TimeZone, so equal contexts
            // share one object while their parts may have come from different calls.
            TimeContext templateTimeContext
                = new TimeContext(pTimestamp,pTz);
            if (atomicObjects.containsKey(templateTimeContext)) {
                templateTimeContext
                    = (TimeContext)atomicObjects.get(templateTimeContext);
            } else {
                atomicObjects.put(templateTimeContext,templateTimeContext);
            }
            pTimeContext
                = (TimeContext)atomicObjects.get(templateTimeContext);
        } else {
            pTimeContext = null;
        }
        EventTagType pTags;
        if (jackson.hasNonNull("tags")) {
            JsonNode jTags = jackson.get("tags");
            Version pVersion;
            if (jTags.hasNonNull("version")) {
                JsonNode jVersion = jTags.get("version");
                // A missing or unreadable version number is stored as 0.
                int pMajorVersion
                    = jVersion.hasNonNull("majorVersion")
                    ? jVersion.get("majorVersion").asInt(0) : 0;
                int pMinorVersion
                    = jVersion.hasNonNull("minorVersion")
                    ? jVersion.get("minorVersion").asInt(0) : 0;
                int pRevision
                    = jVersion.hasNonNull("revision")
                    ? jVersion.get("revision").asInt(0) : 0;
                int pBuild
                    = jVersion.hasNonNull("build")
                    ? jVersion.get("build").asInt(0) : 0;
                // The VersionTag is pooled before the Version that contains it, so equal versions
                // also share their tag.
                VersionTag pVersionTag;
                if (jVersion.hasNonNull("versionTag")) {
                    JsonNode jVersionTag = jVersion.get("versionTag");
                    VersionMeta pTagType;
                    if (jVersionTag.hasNonNull("tagType")) {
                        JsonNode jTagType
                            = jVersionTag.get("tagType");
                        // The tagType text must name a VersionMeta value, since it is handed to
                        // VersionMeta.valueOf as is.
                        VersionMeta templateTagType
                            = VersionMeta.valueOf(jTagType.textValue());
                        pTagType
                            = templateTagType;
                    } else {
                        pTagType = null;
                    }
                    int pTagIndex
                        = jVersionTag.hasNonNull("tagIndex")
                        ? jVersionTag.get("tagIndex").asInt(0) : 0;
                    // A present versionTag with no keys still produces VersionTag(null, 0), which
                    // is pooled.
                    VersionTag templateVersionTag
                        = new VersionTag(pTagType,pTagIndex);
                    if (atomicObjects.containsKey(templateVersionTag)) {
                        templateVersionTag
                            = (VersionTag)atomicObjects.get(templateVersionTag);
                    } else {
                        atomicObjects.put(templateVersionTag,templateVersionTag);
                    }
                    pVersionTag
                        = (VersionTag)atomicObjects.get(templateVersionTag);
                } else {
                    pVersionTag = null;
                }
                Version templateVersion
                    = new Version(pMajorVersion,pMinorVersion,pRevision,pBuild,pVersionTag);
                if (atomicObjects.containsKey(templateVersion)) {
                    templateVersion
                        = (Version)atomicObjects.get(templateVersion);
                } else {
                    atomicObjects.put(templateVersion,templateVersion);
                }
                pVersion
                    = (Version)atomicObjects.get(templateVersion);
            } else {
                pVersion = null;
            }
            // A JSON true or the text "true" gives true; anything else, or a missing key, gives
            // false.
            boolean pDeprecated
                = jTags.hasNonNull("deprecated")
                ? jTags.get("deprecated").asBoolean(false) : false;
            EventPriority pPriority;
            if (jTags.hasNonNull("priority")) {
                JsonNode jPriority = jTags.get("priority");
                // intValue gives the node's number truncated to an int, and 0 for a non-numeric
                // node, so the text "5" is read as 0.
                int value
                    = jPriority.intValue();
                EventPriority templatePriority
                    = new EventPriority(value);
                pPriority
                    = templatePriority;
            } else {
                pPriority = null;
            }
            // The tags object is pooled last, after its Version, so fully equal tag blocks resolve
            // to one shared EventTagType.
            EventTagType templateTags
                = new EventTagType(pVersion,pDeprecated,pPriority);
            if (atomicObjects.containsKey(templateTags)) {
                templateTags
                    = (EventTagType)atomicObjects.get(templateTags);
            } else {
                atomicObjects.put(templateTags,templateTags);
            }
            pTags
                = (EventTagType)atomicObjects.get(templateTags);
        } else {
            pTags = null;
        }
        // Defaults to 0 when missing, and asLong also gives 0 when the value cannot be converted.
        long pSequenceNumber
            = jackson.hasNonNull("sequenceNumber")
            ? jackson.get("sequenceNumber").asLong(0L) : 0L;
        BatteryPowerStatusType pStatus;
        if (jackson.hasNonNull("status")) {
            JsonNode jStatus = jackson.get("status");
            // The status text is resolved by name through BatteryPowerStatusType.valueOf, so it
            // must match one of that type's names.
            BatteryPowerStatusType templateStatus
                = BatteryPowerStatusType.valueOf(jStatus.textValue());
            pStatus
                = templateStatus;
        } else {
            pStatus = null;
        }
        // Source, timeContext, tags and status reach the builder as null whenever their keys were
        // absent or null.
        BaseEvent object
            = new BatteryPowerStatusChangedEvent.Builder()
            .source(pSource)
            .timeContext(pTimeContext)
            .tags(pTags)
            .sequenceNumber(pSequenceNumber)
            .status(pStatus)
            .build();
        return object;
    }
}
