/*
 * Rebuilds an ApplicationUpdateSuggestClickEvent from a flat JSON object whose keys are dotted
 * paths such as "source.sender.uuid" rather than nested objects. The static parse reads each key
 * in turn, interning strings through stringsPool and canonicalising each UserId, VersionTag,
 * Version, Application, TimeContext and EventTagType through objectsPool, always building children
 * before the parents that contain them. Each of these, and the UiSource, is created whether or not
 * its keys exist, so missing keys yield objects with null or zero fields rather than null parents.
 * Numbers and booleans are read from their text form, so quoted and unquoted values are treated
 * alike.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.ApplicationUpdateSuggestClickEvent;
import ru.yandex.se.log.ApplicationUpdateSuggestClickEvent$Builder;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Stateless; all shared state is in the two maps passed to parse.
 */
public final class ApplicationUpdateSuggestClickEventFlatJsonParserHelper {

    /**
     * Requires root to be a JSON object and mutates both pools; any number that does not parse as
     * a long and any unknown enum name throws, abandoning the event while the pools keep the
     * entries added so far in this call.
     */
    public static BaseEvent parse(final JsonNode root, final Map<String, String> stringsPool, final Map<Object, Object> objectsPool) {
        UniversalUserId source_sender_uuid = null;
        // get looks up a single field whose name is the whole dotted string; it does not walk into
        // a nested "source" object, so nested input leaves these values unset.
        if (root.hasNonNull("source.sender.uuid")) {
            final JsonNode sourceSenderUuidNode = root.get("source.sender.uuid");
            // asText turns a number into its text, so an id sent as 123 becomes "123"; an object
            // or array node gives an empty string.
            String sourceSenderUuid = sourceSenderUuidNode.asText();
            // Interning: an unseen text becomes its own entry, and a later equal text is replaced
            // by the stored instance.
            if (stringsPool.containsKey(sourceSenderUuid)) {
                sourceSenderUuid = stringsPool.get(sourceSenderUuid);
            } else {
                stringsPool.put(sourceSenderUuid, sourceSenderUuid);
            }
            
            source_sender_uuid = new UniversalUserId(sourceSenderUuid);
        }
        
        YandexUserId source_sender_yuid = null;
        if (root.hasNonNull("source.sender.yuid")) {
            final JsonNode sourceSenderYuidNode = root.get("source.sender.yuid");
            // yuid, pid, did, fuid and pid2 repeat the same read, intern and wrap steps, each into
            // its own wrapper type.
            String sourceSenderYuid = sourceSenderYuidNode.asText();
            if (stringsPool.containsKey(sourceSenderYuid)) {
                sourceSenderYuid = stringsPool.get(sourceSenderYuid);
            } else {
                stringsPool.put(sourceSenderYuid, sourceSenderYuid);
            }
            
            source_sender_yuid = new YandexUserId(sourceSenderYuid);
        }
        
        PlatformId source_sender_pid = null;
        if (root.hasNonNull("source.sender.pid")) {
            final JsonNode sourceSenderPidNode = root.get("source.sender.pid");
            String sourceSenderPid = sourceSenderPidNode.asText();
            if (stringsPool.containsKey(sourceSenderPid)) {
                sourceSenderPid = stringsPool.get(sourceSenderPid);
            } else {
                stringsPool.put(sourceSenderPid, sourceSenderPid);
            }
            
            source_sender_pid = new PlatformId(sourceSenderPid);
        }
        
        DeviceId source_sender_did = null;
        if (root.hasNonNull("source.sender.did")) {
            final JsonNode sourceSenderDidNode = root.get("source.sender.did");
            String sourceSenderDid = sourceSenderDidNode.asText();
            if (stringsPool.containsKey(sourceSenderDid)) {
                sourceSenderDid = stringsPool.get(sourceSenderDid);
            } else {
                stringsPool.put(sourceSenderDid, sourceSenderDid);
            }
            
            source_sender_did = new DeviceId(sourceSenderDid);
        }
        
        FlashId source_sender_fuid = null;
        if (root.hasNonNull("source.sender.fuid")) {
            final JsonNode sourceSenderFuidNode = root.get("source.sender.fuid");
            String sourceSenderFuid = sourceSenderFuidNode.asText();
            if (stringsPool.containsKey(sourceSenderFuid)) {
                sourceSenderFuid = stringsPool.get(sourceSenderFuid);
            } else {
                stringsPool.put(sourceSenderFuid, sourceSenderFuid);
            }
            
            source_sender_fuid = new FlashId(sourceSenderFuid);
        }
        
        PlatformId2 source_sender_pid2 = null;
        if (root.hasNonNull("source.sender.pid2")) {
            final JsonNode sourceSenderPid2Node = root.get("source.sender.pid2");
            String sourceSenderPid2 = sourceSenderPid2Node.asText();
            if (stringsPool.containsKey(sourceSenderPid2)) {
                sourceSenderPid2 = stringsPool.get(sourceSenderPid2);
            } else {
                stringsPool.put(sourceSenderPid2, sourceSenderPid2);
            }
            
            source_sender_pid2 = new PlatformId2(sourceSenderPid2);
        }
        
        // The sender is built even if none of its six keys is present, then canonicalised through
        // objectsPool keyed by the object itself.
        UserId source_sender = new UserId(source_sender_uuid, source_sender_yuid, source_sender_pid, source_sender_did, source_sender_fuid, source_sender_pid2);
        if (objectsPool.containsKey(source_sender)) {
            source_sender = (UserId)objectsPool.get(source_sender);
        } else {
            objectsPool.put(source_sender, source_sender);
        }
        
        // Reads back the pooled instance, which source_sender already refers to after the branch
        // above.
        UserId source_sender_des = (UserId)objectsPool.get(source_sender);
        
        String source_application_name = null;
        if (root.hasNonNull("source.application.name")) {
            final JsonNode sourceApplicationNameNode = root.get("source.application.name");
            // The application name uses textValue instead of asText, so a numeric name becomes
            // null and that null goes through the pool step.
            source_application_name = sourceApplicationNameNode.textValue();
            if (stringsPool.containsKey(source_application_name)) {
                source_application_name = stringsPool.get(source_application_name);
            } else {
                stringsPool.put(source_application_name, source_application_name);
            }
        }
        
        int source_application_version_majorVersion = 0;
        if (root.hasNonNull("source.application.version.majorVersion")) {
            final JsonNode sourceApplicationVersionMajorVersionNode = root.get("source.application.version.majorVersion");
            // Version parts go through the long parser and are then narrowed to int, keeping only
            // the low 32 bits: 4294967297 becomes 1. Text that is not an integer, e.g. "1.0",
            // throws NumberFormatException.
            source_application_version_majorVersion = (int)Long.parseLong(sourceApplicationVersionMajorVersionNode.asText());
        }
        
        int source_application_version_minorVersion = 0;
        if (root.hasNonNull("source.application.version.minorVersion")) {
            final JsonNode sourceApplicationVersionMinorVersionNode = root.get("source.application.version.minorVersion");
            source_application_version_minorVersion = (int)Long.parseLong(sourceApplicationVersionMinorVersionNode.asText());
        }
        
        int source_application_version_revision = 0;
        if (root.hasNonNull("source.application.version.revision")) {
            final JsonNode sourceApplicationVersionRevisionNode = root.get("source.application.version.revision");
            source_application_version_revision = (int)Long.parseLong(sourceApplicationVersionRevisionNode.asText());
        }
        
        int source_application_version_build = 0;
        if (root.hasNonNull("source.application.version.build")) {
            final JsonNode sourceApplicationVersionBuildNode = root.get("source.application.version.build");
            source_application_version_build = (int)Long.parseLong(sourceApplicationVersionBuildNode.asText());
        }
        
        VersionMeta source_application_version_versionTag_tagType = null;
        if (root.hasNonNull("source.application.version.versionTag.tagType")) {
            final JsonNode sourceApplicationVersionVersionTagTagTypeNode = root.get("source.application.version.versionTag.tagType");
            String sourceApplicationVersionVersionTagTagType = sourceApplicationVersionVersionTagTagTypeNode.textValue();
            // valueOf needs the exact constant name; an unknown name throws
            // IllegalArgumentException, and a non-string value gives null from textValue, which
            // makes valueOf throw NullPointerException.
            source_application_version_versionTag_tagType = VersionMeta.valueOf(sourceApplicationVersionVersionTagTagType);
        }
        
        int source_application_version_versionTag_tagIndex = 0;
        if (root.hasNonNull("source.application.version.versionTag.tagIndex")) {
            final JsonNode sourceApplicationVersionVersionTagTagIndexNode = root.get("source.application.version.versionTag.tagIndex");
            // tagIndex follows the same narrowing as the version parts and is 0 when absent.
            source_application_version_versionTag_tagIndex = (int)Long.parseLong(sourceApplicationVersionVersionTagTagIndexNode.asText());
        }
        
        // Always created: without either key this is a VersionTag with a null type and index 0,
        // pooled like any other.
        VersionTag source_application_version_versionTag = new VersionTag(source_application_version_versionTag_tagType, source_application_version_versionTag_tagIndex);
        if (objectsPool.containsKey(source_application_version_versionTag)) {
            source_application_version_versionTag = (VersionTag)objectsPool.get(source_application_version_versionTag);
        } else {
            objectsPool.put(source_application_version_versionTag, source_application_version_versionTag);
        }
        
        VersionTag source_application_version_versionTag_des = (VersionTag)objectsPool.get(source_application_version_versionTag);
        
        // The Version is built from the pooled tag, so Versions parsed with the same pools hold a
        // shared tag instance.
        Version source_application_version = new Version(source_application_version_majorVersion, source_application_version_minorVersion, source_application_version_revision, source_application_version_build, source_application_version_versionTag_des);
        if (objectsPool.containsKey(source_application_version)) {
            source_application_version = (Version)objectsPool.get(source_application_version);
        } else {
            objectsPool.put(source_application_version, source_application_version);
        }
        
        // Reading back yields the same pooled Version that the Application constructor receives
        // next.
        Version source_application_version_des = (Version)objectsPool.get(source_application_version);
        
        ApplicationType source_application_type = null;
        if (root.hasNonNull("source.application.type")) {
            final JsonNode sourceApplicationTypeNode = root.get("source.application.type");
            String sourceApplicationType = sourceApplicationTypeNode.textValue();
            // Same enum rules as the tag type; a missing type leaves it null while the Application
            // is still created.
            source_application_type = ApplicationType.valueOf(sourceApplicationType);
        }
        
        // The Application is pooled after its name, version and type, so it references the
        // canonical Version.
        Application source_application = new Application(source_application_name, source_application_version_des, source_application_type);
        if (objectsPool.containsKey(source_application)) {
            source_application = (Application)objectsPool.get(source_application);
        } else {
            objectsPool.put(source_application, source_application);
        }
        
        Application source_application_des = (Application)objectsPool.get(source_application);
        
        // UiSource itself is not pooled: each call makes a new one, and source is never null here,
        // unlike ApplicationSwitchedToForegroundJsonParserHelper, where a missing source stays
        // null.
        UiSource source = new UiSource(source_sender_des, source_application_des);
        
        Timestamp timeContext_timestamp = null;
        if (root.hasNonNull("timeContext.timestamp")) {
            final JsonNode timeContextTimestampNode = root.get("timeContext.timestamp");
            // The timestamp is parsed as a full long with no narrowing; a value beyond the long
            // range or with a fraction throws NumberFormatException.
            long timeContextTimestamp = Long.parseLong(timeContextTimestampNode.asText());
            
            timeContext_timestamp = new Timestamp(timeContextTimestamp);
        }
        
        TimeZone timeContext_tz = null;
        if (root.hasNonNull("timeContext.tz")) {
            final JsonNode timeContextTzNode = root.get("timeContext.tz");
            // The time zone uses asText, so a numeric value such as 3 is kept as the text "3".
            String timeContextTz = timeContextTzNode.asText();
            if (stringsPool.containsKey(timeContextTz)) {
                timeContextTz = stringsPool.get(timeContextTz);
            } else {
                stringsPool.put(timeContextTz, timeContextTz);
            }
            
            timeContext_tz = new TimeZone(timeContextTz);
        }
        
        // A TimeContext is always built and pooled, even as TimeContext(null, null) when neither
        // key exists.
        TimeContext timeContext = new TimeContext(timeContext_timestamp, timeContext_tz);
        if (objectsPool.containsKey(timeContext)) {
            timeContext = (TimeContext)objectsPool.get(timeContext);
        } else {
            objectsPool.put(timeContext, timeContext);
        }
        
        // The read-back gives the canonical TimeContext passed to the builder at the end.
        TimeContext timeContext_des = (TimeContext)objectsPool.get(timeContext);
        
        int tags_version_majorVersion = 0;
        if (root.hasNonNull("tags.version.majorVersion")) {
            final JsonNode tagsVersionMajorVersionNode = root.get("tags.version.majorVersion");
            // The tags version repeats the application-version steps under the tags. prefix; both
            // branches share objectsPool, so equal values from either can resolve to the same
            // pooled object.
            tags_version_majorVersion = (int)Long.parseLong(tagsVersionMajorVersionNode.asText());
        }
        
        int tags_version_minorVersion = 0;
        if (root.hasNonNull("tags.version.minorVersion")) {
            final JsonNode tagsVersionMinorVersionNode = root.get("tags.version.minorVersion");
            tags_version_minorVersion = (int)Long.parseLong(tagsVersionMinorVersionNode.asText());
        }
        
        int tags_version_revision = 0;
        if (root.hasNonNull("tags.version.revision")) {
            final JsonNode tagsVersionRevisionNode = root.get("tags.version.revision");
            tags_version_revision = (int)Long.parseLong(tagsVersionRevisionNode.asText());
        }
        
        int tags_version_build = 0;
        if (root.hasNonNull("tags.version.build")) {
            final JsonNode tagsVersionBuildNode = root.get("tags.version.build");
            tags_version_build = (int)Long.parseLong(tagsVersionBuildNode.asText());
        }
        
        VersionMeta tags_version_versionTag_tagType = null;
        if (root.hasNonNull("tags.version.versionTag.tagType")) {
            final JsonNode tagsVersionVersionTagTagTypeNode = root.get("tags.version.versionTag.tagType");
            String tagsVersionVersionTagTagType = tagsVersionVersionTagTagTypeNode.textValue();
            // An unknown tag type here throws before any tags object is built, though strings and
            // objects pooled earlier in this call stay in the maps.
            tags_version_versionTag_tagType = VersionMeta.valueOf(tagsVersionVersionTagTagType);
        }
        
        int tags_version_versionTag_tagIndex = 0;
        if (root.hasNonNull("tags.version.versionTag.tagIndex")) {
            final JsonNode tagsVersionVersionTagTagIndexNode = root.get("tags.version.versionTag.tagIndex");
            tags_version_versionTag_tagIndex = (int)Long.parseLong(tagsVersionVersionTagTagIndexNode.asText());
        }
        
        VersionTag tags_version_versionTag = new VersionTag(tags_version_versionTag_tagType, tags_version_versionTag_tagIndex);
        if (objectsPool.containsKey(tags_version_versionTag)) {
            tags_version_versionTag = (VersionTag)objectsPool.get(tags_version_versionTag);
        } else {
            objectsPool.put(tags_version_versionTag, tags_version_versionTag);
        }
        
        VersionTag tags_version_versionTag_des = (VersionTag)objectsPool.get(tags_version_versionTag);
        
        Version tags_version = new Version(tags_version_majorVersion, tags_version_minorVersion, tags_version_revision, tags_version_build, tags_version_versionTag_des);
        if (objectsPool.containsKey(tags_version)) {
            tags_version = (Version)objectsPool.get(tags_version);
        } else {
            objectsPool.put(tags_version, tags_version);
        }
        
        Version tags_version_des = (Version)objectsPool.get(tags_version);
        
        boolean tags_deprecated = false;
        if (root.hasNonNull("tags.deprecated")) {
            final JsonNode tagsDeprecatedNode = root.get("tags.deprecated");
            // parseBoolean accepts "true" in any letter case and maps every other text, including
            // "1" or "yes", to false.
            tags_deprecated = Boolean.parseBoolean(tagsDeprecatedNode.asText());
        }
        
        EventPriority tags_priority = null;
        if (root.hasNonNull("tags.priority")) {
            final JsonNode tagsPriorityNode = root.get("tags.priority");
            // Priority is narrowed to int like the version parts and wrapped in an EventPriority
            // that is not pooled.
            int tagsPriority = (int)Long.parseLong(tagsPriorityNode.asText());
            
            tags_priority = new EventPriority(tagsPriority);
        }
        
        // EventTagType is pooled last in the tags branch, after its pooled Version.
        EventTagType tags = new EventTagType(tags_version_des, tags_deprecated, tags_priority);
        if (objectsPool.containsKey(tags)) {
            tags = (EventTagType)objectsPool.get(tags);
        } else {
            objectsPool.put(tags, tags);
        }
        
        EventTagType tags_des = (EventTagType)objectsPool.get(tags);
        
        long sequenceNumber = 0;
        if (root.hasNonNull("sequenceNumber")) {
            final JsonNode sequenceNumberNode = root.get("sequenceNumber");
            // sequenceNumber keeps the full long; an absent or null key leaves 0.
            long sequenceNumberBoxed = Long.parseLong(sequenceNumberNode.asText());
            
            sequenceNumber = sequenceNumberBoxed;
        }
        
        int showTime = 0;
        if (root.hasNonNull("showTime")) {
            final JsonNode showTimeNode = root.get("showTime");
            // showTime defaults to 0 and, like the other int fields, keeps only the low 32 bits of
            // the parsed long.
            showTime = (int)Long.parseLong(showTimeNode.asText());
        }
        
        boolean accepted = false;
        if (root.hasNonNull("accepted")) {
            final JsonNode acceptedNode = root.get("accepted");
            // accepted is false unless the text reads "true", so a missing key and an explicit
            // false give the same event.
            accepted = Boolean.parseBoolean(acceptedNode.asText());
        }
        
        // All six fields, including the pooled TimeContext and EventTagType, are handed to the
        // builder, and the result is returned typed as BaseEvent.
        return new ApplicationUpdateSuggestClickEvent$Builder().source(source).timeContext(timeContext_des).tags(tags_des).sequenceNumber(sequenceNumber).showTime(showTime).accepted(accepted).build();
    }

}
