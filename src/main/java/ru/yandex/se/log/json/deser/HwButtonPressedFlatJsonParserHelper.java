/*
 * Reads a HwButtonPressed event from a JSON object whose values sit under dotted keys such as
 * "source.sender.uuid", so each field is one direct lookup instead of a walk through nested nodes.
 * Most values are taken as text with asText and converted with Long.parseLong or
 * Boolean.parseBoolean, so a number may arrive either as a JSON number or as a numeric string.
 * Strings and composite values go through the caller's strings and objects maps as in the nested
 * parsers, sharing equal instances across calls. Unlike the nested form, every composite (sender,
 * source, time context, version tag, version, tags) is built even when all of its keys are
 * missing.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HwButtonPressed;
import ru.yandex.se.log.HwButtonPressed$Builder;
import ru.yandex.se.log.HwButtonType;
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

/**
 * Parses a HwButtonPressed event from a flat JSON object whose keys are dotted field paths.
 */
@SuppressWarnings("all")
public final class HwButtonPressedFlatJsonParserHelper {

    /**
     * A malformed number makes Long.parseLong throw NumberFormatException, and an unknown enum
     * name makes valueOf throw IllegalArgumentException. Either one ends the parse, and entries
     * already added to the two maps remain.
     */
    public static BaseEvent parse(
        final JsonNode jsonTree,
        final Map<String, String> strings,
        final Map<Object, Object> objects
    ) {
        /*
         * source
         */

        UniversalUserId newUuid = null;

        if (jsonTree.hasNonNull("source.sender.uuid")) {
            // asText converts non-text nodes as well, so a numeric uuid 42 arrives here as "42".
            final String uuidStr = jsonTree.get("source.sender.uuid").asText();
            
            final String uuidStrTmpl;
            
            // The first equal string seen is stored and reused, so repeated ids across events
            // share one instance.
            if (strings.containsKey(uuidStr)) {
                uuidStrTmpl = strings.get(uuidStr);
            } else {
                strings.put(uuidStr, uuidStr);
                uuidStrTmpl = uuidStr;
            }

            newUuid = new UniversalUserId(uuidStrTmpl);
        }

        YandexUserId newYuid = null;

        if (jsonTree.hasNonNull("source.sender.yuid")) {
            final String yuidStr = jsonTree.get("source.sender.yuid").asText();
            
            final String yuidStrTmpl;
            
            if (strings.containsKey(yuidStr)) {
                yuidStrTmpl = strings.get(yuidStr);
            } else {
                strings.put(yuidStr, yuidStr);
                yuidStrTmpl = yuidStr;
            }

            newYuid = new YandexUserId(yuidStrTmpl);
        }

        PlatformId newPid = null;

        if (jsonTree.hasNonNull("source.sender.pid")) {
            final String pidStr = jsonTree.get("source.sender.pid").asText();
            
            final String pidStrTmpl;
            
            if (strings.containsKey(pidStr)) {
                pidStrTmpl = strings.get(pidStr);
            } else {
                strings.put(pidStr, pidStr);
                pidStrTmpl = pidStr;
            }

            newPid = new PlatformId(pidStrTmpl);
        }

        DeviceId newDid = null;

        if (jsonTree.hasNonNull("source.sender.did")) {
            final String didStrStr = jsonTree.get("source.sender.did").asText();
            
            final String didStrStrTmpl;
            
            if (strings.containsKey(didStrStr)) {
                didStrStrTmpl = strings.get(didStrStr);
            } else {
                strings.put(didStrStr, didStrStr);
                didStrStrTmpl = didStrStr;
            }

            newDid = new DeviceId(didStrStrTmpl);
        }

        FlashId newFuid = null;

        if (jsonTree.hasNonNull("source.sender.fuid")) {
            final String fuidStr = jsonTree.get("source.sender.fuid").asText();
            
            final String fuidStrTmpl;
            
            if (strings.containsKey(fuidStr)) {
                fuidStrTmpl = strings.get(fuidStr);
            } else {
                strings.put(fuidStr, fuidStr);
                fuidStrTmpl = fuidStr;
            }

            newFuid = new FlashId(fuidStrTmpl);
        }

        PlatformId2 newPid2 = null;

        if (jsonTree.hasNonNull("source.sender.pid2")) {
            final String pid2Str = jsonTree.get("source.sender.pid2").asText();
            
            final String pid2StrTmpl;
            
            if (strings.containsKey(pid2Str)) {
                pid2StrTmpl = strings.get(pid2Str);
            } else {
                strings.put(pid2Str, pid2Str);
                pid2StrTmpl = pid2Str;
            }

            newPid2 = new PlatformId2(pid2StrTmpl);
        }

        // The sender is always built and canonicalised. When all sender keys are missing it is a
        // UserId with six null parts, never null itself.
        UserId newSender = new UserId(newUuid, newYuid, newPid, newDid, newFuid, newPid2);

        if (objects.containsKey(newSender)) {
            newSender = (UserId)objects.get(newSender);
        } else {
            objects.put(newSender, newSender);
        }

        newSender = (UserId)objects.get(newSender);

        // SysSource wraps only the sender and is not put into objects, so each event gets its own.
        SysSource sourceStruct = new SysSource(newSender);

        /*
         * time context
         */

        Timestamp newTimestamp = null;

        if (jsonTree.hasNonNull("timeContext.timestamp")) {
            final JsonNode timestampNode = jsonTree.get("timeContext.timestamp");
            // The timestamp is parsed from its text form: 12345 or "12345" gives 12345L, while a
            // JSON number 12.5 becomes "12.5" and throws NumberFormatException.
            final long val = Long.parseLong(timestampNode.asText());

            newTimestamp = new Timestamp(val);
        }

        TimeZone newTz = null;

        if (jsonTree.hasNonNull("timeContext.tz")) {
            final String tzStr = jsonTree.get("timeContext.tz").asText();
            
            final String tzStrTmpl;
            
            if (strings.containsKey(tzStr)) {
                tzStrTmpl = strings.get(tzStr);
            } else {
                strings.put(tzStr, tzStr);
                tzStrTmpl = tzStr;
            }

            newTz = new TimeZone(tzStrTmpl);
        }

        // Always built, so an event with no time keys still gets a canonical TimeContext whose two
        // parts are null.
        TimeContext newTimeContext = new TimeContext(newTimestamp, newTz);

        if (objects.containsKey(newTimeContext)) {
            newTimeContext = (TimeContext)objects.get(newTimeContext);
        } else {
            objects.put(newTimeContext, newTimeContext);
        }

        newTimeContext = (TimeContext)objects.get(newTimeContext);

        /*
         * tags
         */

        int newMajorVersion = 0;

        if (jsonTree.hasNonNull("tags.version.majorVersion")) {
            final String majorVersionStr = jsonTree.get("tags.version.majorVersion").asText();
            // The value is parsed as a long and then narrowed by an int cast that keeps the low 32
            // bits. "4294967297" becomes 1, and text beyond the long range throws.
            newMajorVersion = (int)Long.parseLong(majorVersionStr);
        }

        int newMinorVersion = 0;

        if (jsonTree.hasNonNull("tags.version.minorVersion")) {
            final String minorVersionStr = jsonTree.get("tags.version.minorVersion").asText();
            newMinorVersion = (int)Long.parseLong(minorVersionStr);
        }

        int newRevision = 0;

        if (jsonTree.hasNonNull("tags.version.revision")) {
            final String revisionStr = jsonTree.get("tags.version.revision").asText();
            newRevision = (int)Long.parseLong(revisionStr);
        }

        int newBuild = 0;

        if (jsonTree.hasNonNull("tags.version.build")) {
            final String buildStr = jsonTree.get("tags.version.build").asText();
            newBuild = (int)Long.parseLong(buildStr);
        }

        VersionMeta newTagType = null;

        if (jsonTree.hasNonNull("tags.version.versionTag.tagType")) {
            // This field uses textValue, not asText, so a non-text node yields null and
            // valueOf(null) throws NullPointerException.
            final String tagTypeStr = jsonTree.get("tags.version.versionTag.tagType").textValue();
            newTagType = VersionMeta.valueOf(tagTypeStr);
        }

        int newTagIndex = 0;

        if (jsonTree.hasNonNull("tags.version.versionTag.tagIndex")) {
            final String tagIndexStr = jsonTree.get("tags.version.versionTag.tagIndex").asText();
            newTagIndex = (int)Long.parseLong(tagIndexStr);
        }

        // Always built: with no versionTag keys it is VersionTag(null, 0), whereas the nested
        // parser leaves the tag null in that case.
        VersionTag newVersionTag = new VersionTag(newTagType, newTagIndex);

        if (objects.containsKey(newVersionTag)) {
            newVersionTag = (VersionTag)objects.get(newVersionTag);
        } else {
            objects.put(newVersionTag, newVersionTag);
        }

        newVersionTag = (VersionTag)objects.get(newVersionTag);

        Version newVersion = new Version(newMajorVersion, newMinorVersion, newRevision, newBuild, newVersionTag);

        if (objects.containsKey(newVersion)) {
            newVersion = (Version)objects.get(newVersion);
        } else {
            objects.put(newVersion, newVersion);
        }

        newVersion = (Version)objects.get(newVersion);

        boolean newDeprecated = false;

        if (jsonTree.hasNonNull("tags.deprecated")) {
            final String deprecatedStr = jsonTree.get("tags.deprecated").asText();
            // parseBoolean is true only for "true", ignoring case; "1", "yes" or any other text
            // give false.
            newDeprecated = Boolean.parseBoolean(deprecatedStr);
        }

        EventPriority newPriority = null;

        if (jsonTree.hasNonNull("tags.priority")) {
            final JsonNode priorityNode = jsonTree.get("tags.priority");
            final String priorityStr = priorityNode.asText();
            
            // The priority is narrowed to int the same way as the version components above.
            final int priorityStrVal = (int)Long.parseLong(priorityStr);
            
            newPriority = new EventPriority(priorityStrVal);
        }

        // Always built, so the event's tags are never null here, even when no "tags." key exists.
        EventTagType newTags = new EventTagType(newVersion, newDeprecated, newPriority);

        if (objects.containsKey(newTags)) {
            newTags = (EventTagType)objects.get(newTags);
        } else {
            objects.put(newTags, newTags);
        }

        newTags = (EventTagType)objects.get(newTags);

        /*
         * data
         */

        long newSequenceNumber = 0L;

        if (jsonTree.hasNonNull("sequenceNumber")) {
            final String sequenceNumberStr = jsonTree.get("sequenceNumber").asText();
            // Parsed as a full long, with no narrowing, from a number or numeric text.
            newSequenceNumber = Long.parseLong(sequenceNumberStr);
        }

        HwButtonType newButtonType = null;

        if (jsonTree.hasNonNull("buttonType")) {
            final String buttonTypeStr = jsonTree.get("buttonType").textValue();
            // The button type must be JSON text that exactly matches a HwButtonType constant name.
            newButtonType = HwButtonType.valueOf(buttonTypeStr);
        }

        HwButtonPressed event = new HwButtonPressed$Builder()
            .source(sourceStruct)
            .timeContext(newTimeContext)
            .tags(newTags)
            .sequenceNumber(newSequenceNumber)
            .buttonType(newButtonType)
            .build();

        return event;
    }

}
