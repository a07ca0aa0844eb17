/*
 * Builds a search vertical switch event from a single-level JSON object whose keys are dotted
 * paths such as "source.sender.uuid". Each key is read as one literal field name, not walked as
 * nested objects. The one static method reads fields in a fixed order: sender identifiers,
 * application, time context, tags, then the top-level scalars. It assembles them bottom-up into
 * value objects and passes those to the event builder. Text is canonicalized through the caller's
 * uncommonStrings map and composite values through commonObjects, and both maps grow across calls.
 * Missing keys give null, zero or false, but every composite object is still created.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SearchVerticalSwitchEvent;
import ru.yandex.se.log.SearchVerticalSwitchEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.VerticalSwitchReason;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state of its own; everything kept between calls lives in the two maps passed to parse,
 * which it both reads and writes.
 */
public final class SearchVerticalSwitchEventFlatJsonParserHelper {
    
    // Strings are interned through uncommonStrings, value objects through commonObjects.
    public static BaseEvent parse(JsonNode root, Map<String, String> uncommonStrings, Map<Object, Object> commonObjects) {
        // Scratch variable reused by every field read below; each block assigns it before reading
        // it, so no value carries over from one field to the next.
        String evtVal_8;
        
        // Each sender identifier follows the same steps. A present, non-null node is read with
        // asText, so a numeric JSON value 42 becomes the string "42". The text is swapped for an
        // earlier equal string held in uncommonStrings, or registered there if first seen, then
        // wrapped. An absent or JSON-null key leaves the identifier null.
        UniversalUserId universalUserId_52 = null;
        if (root.hasNonNull("source.sender.uuid")) {
            evtVal_8 = root.get("source.sender.uuid").asText();
            // On first sight a string is stored as both key and value, so later equal strings from
            // any event resolve to that first instance; for example, two events whose did is "abc"
            // end up holding one String object.
            if (uncommonStrings.containsKey(evtVal_8)) {
                evtVal_8 = uncommonStrings.get(evtVal_8);
            } else {
                uncommonStrings.put(evtVal_8, evtVal_8);
            }
            universalUserId_52 = new UniversalUserId(evtVal_8);
        }
        
        YandexUserId yandexUserId_53 = null;
        if (root.hasNonNull("source.sender.yuid")) {
            evtVal_8 = root.get("source.sender.yuid").asText();
            if (uncommonStrings.containsKey(evtVal_8)) {
                evtVal_8 = uncommonStrings.get(evtVal_8);
            } else {
                uncommonStrings.put(evtVal_8, evtVal_8);
            }
            yandexUserId_53 = new YandexUserId(evtVal_8);
        }
        
        PlatformId platformId_54 = null;
        if (root.hasNonNull("source.sender.pid")) {
            evtVal_8 = root.get("source.sender.pid").asText();
            if (uncommonStrings.containsKey(evtVal_8)) {
                evtVal_8 = uncommonStrings.get(evtVal_8);
            } else {
                uncommonStrings.put(evtVal_8, evtVal_8);
            }
            platformId_54 = new PlatformId(evtVal_8);
        }
        
        DeviceId deviceId_55 = null;
        if (root.hasNonNull("source.sender.did")) {
            evtVal_8 = root.get("source.sender.did").asText();
            if (uncommonStrings.containsKey(evtVal_8)) {
                evtVal_8 = uncommonStrings.get(evtVal_8);
            } else {
                uncommonStrings.put(evtVal_8, evtVal_8);
            }
            deviceId_55 = new DeviceId(evtVal_8);
        }
        
        FlashId flashId_56 = null;
        if (root.hasNonNull("source.sender.fuid")) {
            evtVal_8 = root.get("source.sender.fuid").asText();
            if (uncommonStrings.containsKey(evtVal_8)) {
                evtVal_8 = uncommonStrings.get(evtVal_8);
            } else {
                uncommonStrings.put(evtVal_8, evtVal_8);
            }
            flashId_56 = new FlashId(evtVal_8);
        }
        
        PlatformId2 platformId2_57 = null;
        if (root.hasNonNull("source.sender.pid2")) {
            evtVal_8 = root.get("source.sender.pid2").asText();
            if (uncommonStrings.containsKey(evtVal_8)) {
                evtVal_8 = uncommonStrings.get(evtVal_8);
            } else {
                uncommonStrings.put(evtVal_8, evtVal_8);
            }
            platformId2_57 = new PlatformId2(evtVal_8);
        }
        // The UserId is built even when all six identifiers are null, so a record with no sender
        // keys still yields a non-null, all-null sender. It is then replaced by an equal instance
        // already in commonObjects if there is one; what counts as equal is decided by UserId
        // itself.
        UserId userId_51 = new UserId(universalUserId_52, yandexUserId_53, platformId_54, deviceId_55, flashId_56, platformId2_57);
        if (!commonObjects.containsKey(userId_51)) {
            commonObjects.put(userId_51, userId_51);
        } else {
            userId_51 = (UserId) commonObjects.get(userId_51);
        }
        UserId sender_50 = userId_51;
        
        String applicationName_49 = null;
        if (root.hasNonNull("source.application.name")) {
            // Unlike the identifiers, the name is read with textValue, which in Jackson gives null
            // for a non-text node such as a number instead of converting it.
            evtVal_8 = root.get("source.application.name").textValue();
            if (uncommonStrings.containsKey(evtVal_8)) {
                evtVal_8 = uncommonStrings.get(evtVal_8);
            } else {
                uncommonStrings.put(evtVal_8, evtVal_8);
            }
            applicationName_49 = evtVal_8;
        }
        
        // Version parts default to 0 when absent. Present values are parsed from their text as a
        // long and narrowed to int, keeping only the low 32 bits: "4294967297" becomes 1. Text
        // that is not a whole number, such as "1.5", makes Long.parseLong throw
        // NumberFormatException, which aborts the whole parse.
        int majorVersion_60 = 0;
        if (root.hasNonNull("source.application.version.majorVersion")) {
            majorVersion_60 = (int) Long.parseLong(root.get("source.application.version.majorVersion").asText());
        }
        
        int minorVersion_62 = 0;
        if (root.hasNonNull("source.application.version.minorVersion")) {
            minorVersion_62 = (int) Long.parseLong(root.get("source.application.version.minorVersion").asText());
        }
        
        int revision_64 = 0;
        if (root.hasNonNull("source.application.version.revision")) {
            revision_64 = (int) Long.parseLong(root.get("source.application.version.revision").asText());
        }
        
        int build_66 = 0;
        if (root.hasNonNull("source.application.version.build")) {
            build_66 = (int) Long.parseLong(root.get("source.application.version.build").asText());
        }
        
        VersionMeta tagType_71 = null;
        if (root.hasNonNull("source.application.version.versionTag.tagType")) {
            evtVal_8 = root.get("source.application.version.versionTag.tagType").textValue();
            // valueOf accepts only an exact constant name; any other spelling throws
            // IllegalArgumentException. A non-text node makes textValue return null, which valueOf
            // rejects with NullPointerException.
            tagType_71 = VersionMeta.valueOf(evtVal_8);
        }
        
        int tagIndex_72 = 0;
        if (root.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex_72 = (int) Long.parseLong(root.get("source.application.version.versionTag.tagIndex").asText());
        }
        
        // The tag is interned before it goes into Version, so versions built from equal inputs
        // hold the same shared tag instance. The same inner-first order is kept for Version before
        // Application, and again for the tags chain below.
        VersionTag versionTag_69 = new VersionTag(tagType_71,
            tagIndex_72);
        if (!commonObjects.containsKey(versionTag_69)) {
            commonObjects.put(versionTag_69, versionTag_69);
        } else {
            versionTag_69 = (VersionTag) commonObjects.get(versionTag_69);
        }
        
        Version version_58 = new Version(majorVersion_60,
            minorVersion_62,
            revision_64,
            build_66,
            versionTag_69);
        if (!commonObjects.containsKey(version_58)) {
            commonObjects.put(version_58, version_58);
        } else {
            version_58 = (Version) commonObjects.get(version_58);
        }
        
        ApplicationType type_74 = null;
        if (root.hasNonNull("source.application.type")) {
            evtVal_8 = root.get("source.application.type").textValue();
            type_74 = ApplicationType.valueOf(evtVal_8);
        }
        
        Application application_50 = new Application(applicationName_49,
            version_58,
            type_74);
        if (!commonObjects.containsKey(application_50)) {
            commonObjects.put(application_50, application_50);
        } else {
            application_50 = (Application) commonObjects.get(application_50);
        }
        
        // The ApplicationSource itself is not looked up in commonObjects, so every call creates a
        // fresh one even when its sender and application are shared instances.
        ApplicationSource source_49 = new ApplicationSource(sender_50,
            application_50);
        
        Timestamp timestamp_77 = null;
        if (root.hasNonNull("timeContext.timestamp")) {
            evtVal_8 = root.get("timeContext.timestamp").asText();
            // The text must be a whole number in long range, for example "1500000000000", or
            // NumberFormatException is thrown. A missing key leaves the timestamp null rather than
            // 0.
            timestamp_77 = new Timestamp(Long.parseLong(evtVal_8));
        }
        
        TimeZone tz_76 = null;
        if (root.hasNonNull("timeContext.tz")) {
            evtVal_8 = root.get("timeContext.tz").asText();
            if (uncommonStrings.containsKey(evtVal_8)) {
                evtVal_8 = uncommonStrings.get(evtVal_8);
            } else {
                uncommonStrings.put(evtVal_8, evtVal_8);
            }
            tz_76 = new TimeZone(evtVal_8);
        }
        
        TimeContext timeContext_75 = new TimeContext(timestamp_77,
            tz_76);
        if (!commonObjects.containsKey(timeContext_75)) {
            commonObjects.put(timeContext_75, timeContext_75);
        } else {
            timeContext_75 = (TimeContext) commonObjects.get(timeContext_75);
        }
        
        // The event-tag version uses the "tags.version." prefix and is parsed exactly like the
        // application version above, with the same int narrowing and zero defaults.
        int majorVersion_12 = 0;
        if (root.hasNonNull("tags.version.majorVersion")) {
            majorVersion_12 = (int) Long.parseLong(root.get("tags.version.majorVersion").asText());
        }
        
        int minorVersion_14 = 0;
        if (root.hasNonNull("tags.version.minorVersion")) {
            minorVersion_14 = (int) Long.parseLong(root.get("tags.version.minorVersion").asText());
        }
        
        int revision_16 = 0;
        if (root.hasNonNull("tags.version.revision")) {
            revision_16 = (int) Long.parseLong(root.get("tags.version.revision").asText());
        }
        
        int build_18 = 0;
        if (root.hasNonNull("tags.version.build")) {
            build_18 = (int) Long.parseLong(root.get("tags.version.build").asText());
        }
        
        VersionMeta tagType_34 = null;
        if (root.hasNonNull("tags.version.versionTag.tagType")) {
            evtVal_8 = root.get("tags.version.versionTag.tagType").textValue();
            tagType_34 = VersionMeta.valueOf(evtVal_8);
        }
        
        int tagIndex_35 = 0;
        if (root.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex_35 = (int) Long.parseLong(root.get("tags.version.versionTag.tagIndex").asText());
        }
        
        VersionTag versionTag_32 = new VersionTag(tagType_34,
            tagIndex_35);
        if (!commonObjects.containsKey(versionTag_32)) {
            commonObjects.put(versionTag_32, versionTag_32);
        } else {
            versionTag_32 = (VersionTag) commonObjects.get(versionTag_32);
        }
        
        Version version_10 = new Version(majorVersion_12,
            minorVersion_14,
            revision_16,
            build_18,
            versionTag_32);
        if (!commonObjects.containsKey(version_10)) {
            commonObjects.put(version_10, version_10);
        } else {
            version_10 = (Version) commonObjects.get(version_10);
        }
        
        boolean deprecated_37 = false;
        
        if (root.hasNonNull("tags.deprecated")) {
            evtVal_8 = root.get("tags.deprecated").asText();
            // parseBoolean gives true only for the text "true" in any letter case; "1" or "yes"
            // give false.
            deprecated_37 = Boolean.parseBoolean(evtVal_8);
        }
        
        EventPriority priority_38 = null;
        if (root.hasNonNull("tags.priority")) {
            evtVal_8 = root.get("tags.priority").asText();
            // Priority stays null when the key is absent. Otherwise its text is parsed as a long
            // and narrowed to int, like the version numbers.
            priority_38 = new EventPriority((int) Long.parseLong(evtVal_8));
        }
        
        EventTagType eventTagType_1 = new EventTagType(version_10,
            deprecated_37,
            priority_38);
        if (!commonObjects.containsKey(eventTagType_1)) {
            commonObjects.put(eventTagType_1, eventTagType_1);
        } else {
            eventTagType_1 = (EventTagType) commonObjects.get(eventTagType_1);
        }
        
        // A missing sequence number becomes 0L, so after parsing it cannot be told apart from an
        // explicit 0.
        long sequenceNumber_2 = (root.hasNonNull("sequenceNumber")) ? Long.parseLong(root.get("sequenceNumber").asText()) : 0L;
        
        String from_4 = null;
        if (root.hasNonNull("from")) {
            // from, to and requestId are read with textValue and canonicalized through
            // uncommonStrings like the other strings; each stays null when its key is missing.
            evtVal_8 = root.get("from").textValue();
            if (uncommonStrings.containsKey(evtVal_8)) {
                evtVal_8 = uncommonStrings.get(evtVal_8);
            } else {
                uncommonStrings.put(evtVal_8, evtVal_8);
            }
            from_4 = evtVal_8;
        }
        
        String to_5 = null;
        if (root.hasNonNull("to")) {
            evtVal_8 = root.get("to").textValue();
            if (uncommonStrings.containsKey(evtVal_8)) {
                evtVal_8 = uncommonStrings.get(evtVal_8);
            } else {
                uncommonStrings.put(evtVal_8, evtVal_8);
            }
            to_5 = evtVal_8;
        }
        
        String requestId_6 = null;
        if (root.hasNonNull("requestId")) {
            evtVal_8 = root.get("requestId").textValue();
            if (uncommonStrings.containsKey(evtVal_8)) {
                evtVal_8 = uncommonStrings.get(evtVal_8);
            } else {
                uncommonStrings.put(evtVal_8, evtVal_8);
            }
            requestId_6 = evtVal_8;
        }
        
        VerticalSwitchReason switchReason_7 = null;
        if (root.hasNonNull("switchReason")) {
            evtVal_8 = root.get("switchReason").textValue();
            // An unknown reason name throws IllegalArgumentException, just like the other enum
            // fields.
            switchReason_7 = VerticalSwitchReason.valueOf(evtVal_8);
        }
        
        // source, timeContext and tags are never null here because each is built unconditionally
        // above.
        return new SearchVerticalSwitchEvent$Builder()
            .source(source_49)
            .timeContext(timeContext_75)
            .tags(eventTagType_1)
            .sequenceNumber(sequenceNumber_2)
            .from(from_4)
            .to(to_5)
            .requestId(requestId_6)
            .switchReason(switchReason_7)
            .build();
    }
}
