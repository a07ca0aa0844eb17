/*
 * Builds an ApplicationInstalledEvent from a single flat JSON object whose keys are dotted paths
 * such as "source.sender.uuid", which are read as literal field names rather than as nested
 * objects. The one static parse method works through the groups in a fixed order: sender and
 * source, time context, tags with their version and version tag, the sequence number, then
 * application info. It hands the finished parts to the event builder. Every string and composite
 * goes through the two caller-supplied maps, so the caller owns them and they keep growing across
 * calls. Each composite is built even when all of its keys are absent, so the event's source, time
 * context, tags and info are never null here.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationInstalledEvent;
import ru.yandex.se.log.ApplicationInstalledEvent$Builder;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class ApplicationInstalledEventFlatJsonParserHelper {
    // stringsDict and objectsDict intern repeated values so equal instances are shared across events
    public static BaseEvent parse(final JsonNode jsonObject, final Map<String, String> stringsDict, final Map<Object, Object> objectsDict) {
        // Starts null but is always replaced below, because the flat layout has no group key whose
        // absence could skip building the source.
        SysSource source = null;

        UserId sender;

        {
            // Each of the six identity parts reads its value with asText, so a numeric JSON value
            // arrives as its decimal text. A missing key or JSON null leaves that part null.
            UniversalUserId uuid = null;
            if (jsonObject.hasNonNull("source.sender.uuid")) {
                String uuidTypedVal = jsonObject.get("source.sender.uuid").asText();
                // Interning: the first occurrence of a text is stored as both key and value, and
                // any later equal text is swapped for that stored instance. The same three steps
                // repeat for every string in this method.
                String internedString = stringsDict.get(uuidTypedVal);
                if (internedString != null) {
                    uuidTypedVal = internedString;
                } else {
                    stringsDict.put(uuidTypedVal, uuidTypedVal);
                }

                uuid = new UniversalUserId(uuidTypedVal);
            }
            YandexUserId yuid = null;
            if (jsonObject.hasNonNull("source.sender.yuid")) {
                String yuidTypedVal = jsonObject.get("source.sender.yuid").asText();
                String internedString = stringsDict.get(yuidTypedVal);
                if (internedString != null) {
                    yuidTypedVal = internedString;
                } else {
                    stringsDict.put(yuidTypedVal, yuidTypedVal);
                }

                yuid = new YandexUserId(yuidTypedVal);
            }
            PlatformId pid = null;
            if (jsonObject.hasNonNull("source.sender.pid")) {
                String pidTypedVal = jsonObject.get("source.sender.pid").asText();
                String internedString = stringsDict.get(pidTypedVal);
                if (internedString != null) {
                    pidTypedVal = internedString;
                } else {
                    stringsDict.put(pidTypedVal, pidTypedVal);
                }

                pid = new PlatformId(pidTypedVal);
            }
            DeviceId did = null;
            if (jsonObject.hasNonNull("source.sender.did")) {
                String didTypedVal = jsonObject.get("source.sender.did").asText();
                String internedString = stringsDict.get(didTypedVal);
                if (internedString != null) {
                    didTypedVal = internedString;
                } else {
                    stringsDict.put(didTypedVal, didTypedVal);
                }

                did = new DeviceId(didTypedVal);
            }
            FlashId fuid = null;
            if (jsonObject.hasNonNull("source.sender.fuid")) {
                String fuidTypedVal = jsonObject.get("source.sender.fuid").asText();
                String internedString = stringsDict.get(fuidTypedVal);
                if (internedString != null) {
                    fuidTypedVal = internedString;
                } else {
                    stringsDict.put(fuidTypedVal, fuidTypedVal);
                }

                fuid = new FlashId(fuidTypedVal);
            }
            PlatformId2 pid2 = null;
            if (jsonObject.hasNonNull("source.sender.pid2")) {
                String pid2TypedVal = jsonObject.get("source.sender.pid2").asText();
                String internedString = stringsDict.get(pid2TypedVal);
                if (internedString != null) {
                    pid2TypedVal = internedString;
                } else {
                    stringsDict.put(pid2TypedVal, pid2TypedVal);
                }

                pid2 = new PlatformId2(pid2TypedVal);
            }
            // A UserId is built even when all six parts are null, so a record with no sender keys
            // still carries a sender made of nulls.
            sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
        }
        // Canonicalise the composite: reuse an equal object already in objectsDict, or register
        // this one as the shared instance. The match is decided by the map's key equality, so it
        // follows how UserId compares.
        Object senderObject = objectsDict.get(sender);
        if (senderObject != null) {
            sender = (ru.yandex.se.log.UserId) senderObject;
        } else {
            objectsDict.put(sender, sender);
        }
        sender = (ru.yandex.se.log.UserId) objectsDict.get(sender);
        source = new SysSource(sender);

        TimeContext timeContext = null;

        Timestamp timestamp;
        // Long.parseLong on the node's text accepts a JSON integer or a digit-only string alike. A
        // fraction such as 1.5, or any other text, throws NumberFormatException out of parse.
        if (jsonObject.hasNonNull("timeContext.timestamp")) {
            final JsonNode timestampJson = jsonObject.get("timeContext.timestamp");
            timestamp = new Timestamp(Long.parseLong(timestampJson.asText()));
        } else {
            timestamp = null;
        }
        TimeZone tz = null;
        if (jsonObject.hasNonNull("timeContext.tz")) {
            String tzTypedVal = jsonObject.get("timeContext.tz").asText();
            String internedString = stringsDict.get(tzTypedVal);
            if (internedString != null) {
                tzTypedVal = internedString;
            } else {
                stringsDict.put(tzTypedVal, tzTypedVal);
            }

            tz = new TimeZone(tzTypedVal);
        }
        // The TimeContext is built and canonicalised even when timestamp and tz are both null, so
        // all such records share one empty time context.
        timeContext = new TimeContext(timestamp, tz);

        Object timeContextObject = objectsDict.get(timeContext);
        if (timeContextObject != null) {
            timeContext = (ru.yandex.se.log.TimeContext) timeContextObject;
        } else {
            objectsDict.put(timeContext, timeContext);
        }
        timeContext = (ru.yandex.se.log.TimeContext) objectsDict.get(timeContext);

        EventTagType tags = null;

        Version version = null;

        int majorVersionInt;
        // Each version number is parsed as a long and then cast to int, which keeps only the low
        // 32 bits: 4294967297 becomes 1. Absent keys give 0, so a record with no version keys
        // reads as 0.0.0.0.
        if (jsonObject.hasNonNull("tags.version.majorVersion")) {
            majorVersionInt = (int) Long.parseLong(jsonObject.get("tags.version.majorVersion").asText());
        } else {
            majorVersionInt = (int) 0L;
        }
        int minorVersionInt;
        if (jsonObject.hasNonNull("tags.version.minorVersion")) {
            minorVersionInt = (int) Long.parseLong(jsonObject.get("tags.version.minorVersion").asText());
        } else {
            minorVersionInt = (int) 0L;
        }
        int revisionInt;
        if (jsonObject.hasNonNull("tags.version.revision")) {
            revisionInt = (int) Long.parseLong(jsonObject.get("tags.version.revision").asText());
        } else {
            revisionInt = (int) 0L;
        }
        int buildInt;
        if (jsonObject.hasNonNull("tags.version.build")) {
            buildInt = (int) Long.parseLong(jsonObject.get("tags.version.build").asText());
        } else {
            buildInt = (int) 0L;
        }
        VersionTag versionTag = null;

        VersionMeta tagType = null;

        // The tag type must match an enum constant name exactly. textValue is null for a non-text
        // node, and valueOf then throws NullPointerException. An unknown name throws
        // IllegalArgumentException.
        if (jsonObject.hasNonNull("tags.version.versionTag.tagType")) {
            tagType = VersionMeta.valueOf(jsonObject.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndexInt;
        if (jsonObject.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndexInt = (int) Long.parseLong(jsonObject.get("tags.version.versionTag.tagIndex").asText());
        } else {
            tagIndexInt = (int) 0L;
        }
        // A VersionTag is always built, with a null type and index 0 when both keys are absent.
        versionTag = new VersionTag(tagType, tagIndexInt);

        Object versionTagObject = objectsDict.get(versionTag);
        if (versionTagObject != null) {
            versionTag = (ru.yandex.se.log.VersionTag) versionTagObject;
        } else {
            objectsDict.put(versionTag, versionTag);
        }
        versionTag = (ru.yandex.se.log.VersionTag) objectsDict.get(versionTag);
        // The version is built only after its tag has been canonicalised, so equal versions
        // compare over the one shared tag instance.
        version = new Version(majorVersionInt, minorVersionInt, revisionInt, buildInt, versionTag);

        Object versionObject = objectsDict.get(version);
        if (versionObject != null) {
            version = (ru.yandex.se.log.Version) versionObject;
        } else {
            objectsDict.put(version, version);
        }
        version = (ru.yandex.se.log.Version) objectsDict.get(version);

        boolean isDeprecatedBool;
        if (jsonObject.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean yields true only for the text true in any letter case. Values
            // such as 1, yes or a misspelling give false rather than an error.
            isDeprecatedBool = Boolean.parseBoolean(jsonObject.get("tags.deprecated").asText());
        } else {
            isDeprecatedBool = false;
        }

        EventPriority rank = null;

        int priorityInt;
        // Unlike the other numbers, priority has no default: without the key, rank stays null
        // rather than becoming an EventPriority of 0.
        if (jsonObject.hasNonNull("tags.priority")) {
            final JsonNode priorityJson = jsonObject.get("tags.priority");
            priorityInt = (int) Long.parseLong(priorityJson.asText());
            rank = new EventPriority(priorityInt);
        }
        // Tags are canonicalised last in their group because they hold the version already
        // canonicalised above.
        tags = new EventTagType(version, isDeprecatedBool, rank);

        Object tagsObject = objectsDict.get(tags);
        if (tagsObject != null) {
            tags = (ru.yandex.se.log.EventTagType) tagsObject;
        } else {
            objectsDict.put(tags, tags);
        }
        tags = (ru.yandex.se.log.EventTagType) objectsDict.get(tags);

        long eventSequenceNumberLong;
        // A missing sequence number becomes 0, so an explicit 0 and an absent key produce the same
        // event.
        if (jsonObject.hasNonNull("sequenceNumber")) {
            eventSequenceNumberLong = Long.parseLong(jsonObject.get("sequenceNumber").asText());
        } else {
            eventSequenceNumberLong = 0;
        }
        Application info = null;
        String nameStr;
        if (jsonObject.hasNonNull("info.name")) {
            // The name uses textValue, not asText as the sender fields do, so a non-text name node
            // yields null text before the interning step.
            String nameTypedVal = jsonObject.get("info.name").textValue();
            String internedString = stringsDict.get(nameTypedVal);
            if (internedString != null) {
                nameTypedVal = internedString;
            } else {
                stringsDict.put(nameTypedVal, nameTypedVal);
            }

            nameStr = nameTypedVal;
        } else {
            nameStr = null;
        }
        // The application's version repeats the tags.version steps under the info.version prefix,
        // with the same int truncation, zero defaults and always-built tag.
        Version infoVersion = null;

        int info_majorVersionInt;
        if (jsonObject.hasNonNull("info.version.majorVersion")) {
            info_majorVersionInt = (int) Long.parseLong(jsonObject.get("info.version.majorVersion").asText());
        } else {
            info_majorVersionInt = (int) 0L;
        }
        int info_minorVersionInt;
        if (jsonObject.hasNonNull("info.version.minorVersion")) {
            info_minorVersionInt = (int) Long.parseLong(jsonObject.get("info.version.minorVersion").asText());
        } else {
            info_minorVersionInt = (int) 0L;
        }
        int info_revisionInt;
        if (jsonObject.hasNonNull("info.version.revision")) {
            info_revisionInt = (int) Long.parseLong(jsonObject.get("info.version.revision").asText());
        } else {
            info_revisionInt = (int) 0L;
        }
        int info_buildInt;
        if (jsonObject.hasNonNull("info.version.build")) {
            info_buildInt = (int) Long.parseLong(jsonObject.get("info.version.build").asText());
        } else {
            info_buildInt = (int) 0L;
        }
        VersionTag versionVersionTag = null;

        VersionMeta info_version_tagType = null;

        if (jsonObject.hasNonNull("info.version.versionTag.tagType")) {
            info_version_tagType = VersionMeta.valueOf(jsonObject.get("info.version.versionTag.tagType").textValue());
        }
        int info_tagIndexInt;
        if (jsonObject.hasNonNull("info.version.versionTag.tagIndex")) {
            info_tagIndexInt = (int) Long.parseLong(jsonObject.get("info.version.versionTag.tagIndex").asText());
        } else {
            info_tagIndexInt = (int) 0L;
        }
        versionVersionTag = new VersionTag(info_version_tagType, info_tagIndexInt);

        Object infoVersionVersionTagObject = objectsDict.get(versionVersionTag);
        if (infoVersionVersionTagObject != null) {
            versionVersionTag = (ru.yandex.se.log.VersionTag) infoVersionVersionTagObject;
        } else {
            objectsDict.put(versionVersionTag, versionVersionTag);
        }
        versionVersionTag = (ru.yandex.se.log.VersionTag) objectsDict.get(versionVersionTag);
        infoVersion = new Version(info_majorVersionInt, info_minorVersionInt, info_revisionInt, info_buildInt, versionVersionTag);

        Object infoVersionObject = objectsDict.get(infoVersion);
        if (infoVersionObject != null) {
            infoVersion = (ru.yandex.se.log.Version) infoVersionObject;
        } else {
            objectsDict.put(infoVersion, infoVersion);
        }
        infoVersion = (ru.yandex.se.log.Version) objectsDict.get(infoVersion);

        ApplicationType applicationType = null;

        if (jsonObject.hasNonNull("info.type")) {
            // Uses the same exact-name enum lookup as the tag type, with the same exceptions on
            // non-text or unknown values.
            applicationType = ApplicationType.valueOf(jsonObject.get("info.type").textValue());
        }
        // The Application is built even when name, version and type are all absent. Its version is
        // never null here because infoVersion is always built above.
        info = new Application(nameStr, infoVersion, applicationType);

        Object infoObject = objectsDict.get(info);
        if (infoObject != null) {
            info = (ru.yandex.se.log.Application) infoObject;
        } else {
            objectsDict.put(info, info);
        }
        info = (ru.yandex.se.log.Application) objectsDict.get(info);
        // A fresh builder per call keeps parse free of builder state between events. The only
        // state shared across calls lives in the two maps.
        return (new ApplicationInstalledEvent$Builder()).source(source).timeContext(timeContext).tags(tags).sequenceNumber(eventSequenceNumberLong).info(info).build();
    }
}
