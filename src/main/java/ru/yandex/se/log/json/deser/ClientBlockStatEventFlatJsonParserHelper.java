/*
 * Builds a ClientBlockStatEvent from a flat JSON object whose keys are whole dotted paths, read as
 * literal field names. Besides the sender ids, time context and event tags, it reads an
 * application name, version and type under "source.application." keys and optional top-level
 * requestId and elementId strings. There are two separate version groups, one under
 * source.application.version and one under tags.version, and both are canonicalized through the
 * same canonicalObjects map, so equal versions from either group share one instance. Every
 * composite object is built even from absent keys, while text that is not a plain integer or not
 * an enum constant name throws and ends the parse.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.ClientBlockStatEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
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
 * Holds no state; the string cache and canonical-object map passed in carry everything shared
 * between events.
 */
public final class ClientBlockStatEventFlatJsonParserHelper {
    // Strings are interned through cache, value objects through canonicalObjects,
    // so equal values across events share one instance.
    public static BaseEvent parse(JsonNode source, Map<String, String> cache,
                               Map<Object, Object> canonicalObjects) {
        UniversalUserId universalUserId = null;
        // A missing key and a JSON null are treated alike; asText turns a numeric value into its
        // digits before it is wrapped.
        if (source.hasNonNull("source.sender.uuid")) {
            final String rawUuid = source.get("source.sender.uuid").asText();
            String cv_rawUuid = null;
            // The first equal string seen becomes the shared copy; later events get that instance
            // back from the map.
            if (cache.containsKey(rawUuid))
                cv_rawUuid = cache.get(rawUuid);
            else {
                cv_rawUuid = rawUuid;
                cache.put(cv_rawUuid, cv_rawUuid);
            }
            universalUserId = new UniversalUserId(cv_rawUuid);
        }


        YandexUserId yandexUserId = null;
        if (source.hasNonNull("source.sender.yuid")) {
            final String rawYuuid = source.get("source.sender.yuid").asText();
            String cv_rawYuuid = null;
            if (cache.containsKey(rawYuuid))
                cv_rawYuuid = cache.get(rawYuuid);
            else {
                cv_rawYuuid = rawYuuid;
                cache.put(cv_rawYuuid, cv_rawYuuid);
            }
            yandexUserId = new YandexUserId(cv_rawYuuid);
        }


        PlatformId platformId = null;
        if (source.hasNonNull("source.sender.pid")) {
            final String rawPi = source.get("source.sender.pid").asText();
            String cv_rawPi = null;
            if (cache.containsKey(rawPi))
                cv_rawPi = cache.get(rawPi);
            else {
                cv_rawPi = rawPi;
                cache.put(cv_rawPi, cv_rawPi);
            }
            platformId = new PlatformId(cv_rawPi);
        }


        DeviceId deviceId = null;
        if (source.hasNonNull("source.sender.did")) {
            final String rawDi = source.get("source.sender.did").asText();
            String cv_rawDi = null;
            if (cache.containsKey(rawDi)) {
                cv_rawDi = cache.get(rawDi);
            } else {
                cv_rawDi = rawDi;
                cache.put(cv_rawDi, cv_rawDi);
            }

            deviceId = new DeviceId(cv_rawDi);
        }

        FlashId flashId = null;
        if (source.hasNonNull("source.sender.fuid")) {
            final String rawFi = source.get("source.sender.fuid").asText();
            String cv_iawFi = null;
            if (cache.containsKey(rawFi))
                cv_iawFi = cache.get(rawFi);
            else {
                cv_iawFi = rawFi;
                cache.put(cv_iawFi, cv_iawFi);
            }

            flashId = new FlashId(cv_iawFi);
        }

        PlatformId2 platformId2 = null;
        if (source.hasNonNull("source.sender.pid2")) {
            final String rawPi2 = source.get("source.sender.pid2").asText();
            String cv_rawPi2 = null;
            if (cache.containsKey(rawPi2)) {
                cv_rawPi2 = cache.get(rawPi2);
            } else {
                cv_rawPi2 = rawPi2;
                cache.put(cv_rawPi2, cv_rawPi2);
            }

            platformId2 = new PlatformId2(cv_rawPi2);
        }

        // Always built, even as six nulls when no sender key is present, so ApplicationSource
        // always gets a sender object.
        UserId eventSource_sender_= new UserId(
            universalUserId,
            yandexUserId,
            platformId,
            deviceId,
            flashId,
            platformId2
        );
        // Lookup goes by UserId's equals and hashCode; the first equal sender stored wins.
        if (canonicalObjects.containsKey(eventSource_sender_)) {
            eventSource_sender_ = (UserId) canonicalObjects.get(eventSource_sender_);
        } else {
            canonicalObjects.put(eventSource_sender_, eventSource_sender_);
        }

        // Whichever branch ran, the map now holds the canonical instance, so this read returns it.
        eventSource_sender_= (UserId) canonicalObjects.get(eventSource_sender_);


        String eventSource_application_name_ = null;
        // The name is read with textValue, unlike the sender ids' asText, so a non-string value
        // yields null here instead of its text.
        if (source.hasNonNull("source.application.name")) {
            final String name = source.get("source.application.name").textValue();
            String cv_name = null;
            if (cache.containsKey(name))
                cv_name = cache.get(name);
            else {
                cv_name = name;
                cache.put(cv_name, cv_name);
            }
            // Stored as a plain String rather than a wrapper, but still the shared instance from
            // the cache.
            eventSource_application_name_ = cv_name;

        }

        int eventSource_application_version_majorVersion_ = 0;
        if (source.hasNonNull("source.application.version.majorVersion")) {
            final JsonNode version_majorVersion = source.get("source.application.version.majorVersion");
            // Long.parseLong accepts only plain integer text; "3.0" throws NumberFormatException
            // and aborts the whole event.
            final long version_majorVersion_value_ = Long.parseLong(version_majorVersion.asText());
            // The cast keeps the low 32 bits, so "5000000000" becomes 705032704.
            eventSource_application_version_majorVersion_ = (int)version_majorVersion_value_;

        }

        int eventSource_application_version_minorVersion_ = 0;
        if (source.hasNonNull("source.application.version.minorVersion")) {
            final JsonNode version_minorVersion = source.get("source.application.version.minorVersion");
            final long version_minorVersion_value_ = Long.parseLong(version_minorVersion.asText());
            eventSource_application_version_minorVersion_ = (int)version_minorVersion_value_;

        }

        int eventSource_application_version_revision_ = 0;
        if (source.hasNonNull("source.application.version.revision")) {
            final JsonNode version_revision = source.get("source.application.version.revision");
            final long version_revision_value_ = Long.parseLong(version_revision.asText());
            eventSource_application_version_revision_ = (int)version_revision_value_;

        }

        int eventSource_application_version_build_ = 0;
        if (source.hasNonNull("source.application.version.build")) {
            final JsonNode version_build = source.get("source.application.version.build");
            final long version_build_value_ = Long.parseLong(version_build.asText());
            eventSource_application_version_build_ = (int)version_build_value_;

        }

        VersionMeta eventSource_application_version_versionTag_tagType_ = null;
        if (source.hasNonNull("source.application.version.versionTag.tagType")) {
            final JsonNode version_versionTag_tagType = source.get("source.application.version.versionTag.tagType");
            final String version_versionTag_tagType_value_ = version_versionTag_tagType.textValue();
            // Enum.valueOf throws IllegalArgumentException for an unknown name and
            // NullPointerException when textValue gave null for a non-string node.
            eventSource_application_version_versionTag_tagType_ = VersionMeta.valueOf(version_versionTag_tagType_value_);

        }

        int eventSource_application_version_versionTag_tagIndex_ = 0;
        if (source.hasNonNull("source.application.version.versionTag.tagIndex")) {
            final JsonNode version_versionTag_tagIndex = source.get("source.application.version.versionTag.tagIndex");
            final long version_versionTag_tagIndex_value_ = Long.parseLong(version_versionTag_tagIndex.asText());
            eventSource_application_version_versionTag_tagIndex_ = (int)version_versionTag_tagIndex_value_;

        }

        // With no tag keys this is VersionTag(null, 0), shared by every event lacking an
        // application version tag.
        VersionTag eventSource_application_version_versionTag_ = new VersionTag(
            eventSource_application_version_versionTag_tagType_,
            eventSource_application_version_versionTag_tagIndex_
        );
        if (canonicalObjects.containsKey(eventSource_application_version_versionTag_)) {
            eventSource_application_version_versionTag_ = (VersionTag) canonicalObjects.get(eventSource_application_version_versionTag_);
        } else {
            canonicalObjects.put(eventSource_application_version_versionTag_, eventSource_application_version_versionTag_);
        }

        eventSource_application_version_versionTag_ = (VersionTag) canonicalObjects.get(eventSource_application_version_versionTag_);



        // Built from the canonical tag; for example majorVersion "2" and build "40" alone give
        // Version(2, 0, 0, 40, VersionTag(null, 0)).
        Version eventSource_application_version_ = new Version(
            eventSource_application_version_majorVersion_,
            eventSource_application_version_minorVersion_,
            eventSource_application_version_revision_,
            eventSource_application_version_build_,
            eventSource_application_version_versionTag_
        );
        // canonicalObjects is also used for tags.version below, so an application version equal to
        // the tag version resolves to the same instance.
        if (canonicalObjects.containsKey(eventSource_application_version_)) {
            eventSource_application_version_ = (Version) canonicalObjects.get(eventSource_application_version_);
        } else {
            canonicalObjects.put(eventSource_application_version_, eventSource_application_version_);
        }

        eventSource_application_version_ = (Version) canonicalObjects.get(eventSource_application_version_);



        ApplicationType eventSource_application_type_ = null;
        if (source.hasNonNull("source.application.type")) {
            final JsonNode type = source.get("source.application.type");
            final String type_value_ = type.textValue();
            // Same failure rules as the tag type: unknown names and non-string values throw.
            eventSource_application_type_ = ApplicationType.valueOf(type_value_);

        }

        // Always built; with no application keys it holds a null name, the all-zero Version and a
        // null type.
        Application eventSource_application_ = new Application(
            eventSource_application_name_,
            eventSource_application_version_,
            eventSource_application_type_
        );
        if (canonicalObjects.containsKey(eventSource_application_)) {
            eventSource_application_ = (Application) canonicalObjects.get(eventSource_application_);
        } else {
            canonicalObjects.put(eventSource_application_, eventSource_application_);
        }

        eventSource_application_ = (Application) canonicalObjects.get(eventSource_application_);


        // ApplicationSource is not canonicalized, so each event gets a new one wrapping the shared
        // sender and application.
        ApplicationSource eventSource_ = new ApplicationSource(
            eventSource_sender_,
            eventSource_application_
        );


        Timestamp timeContext_timestamp_ = null;
        if (source.hasNonNull("timeContext.timestamp")) {
            final JsonNode timeContext_timestamp = source.get("timeContext.timestamp");
            // Needs plain integer text; anything else throws NumberFormatException.
            final long timeContext_timestamp_value_ = Long.parseLong(timeContext_timestamp.asText());
            timeContext_timestamp_ = new Timestamp(
                timeContext_timestamp_value_
            );

        }

        TimeZone timeContext_tz_ = null;
        if (source.hasNonNull("timeContext.tz")) {
            final String rawTimeZone_tz_ = source.get("timeContext.tz").asText();
            String cv_rawTimeZone_tz_ = null;
            if (cache.containsKey(rawTimeZone_tz_)) {
                cv_rawTimeZone_tz_ = cache.get(rawTimeZone_tz_);
            } else {
                cv_rawTimeZone_tz_ = rawTimeZone_tz_;
                cache.put(cv_rawTimeZone_tz_, cv_rawTimeZone_tz_);
            }

            timeContext_tz_ = new TimeZone(cv_rawTimeZone_tz_);
        }


        // Built even when both parts are absent, as TimeContext(null, null).
        TimeContext eventTimeContext_ = new TimeContext(
            timeContext_timestamp_,
            timeContext_tz_
        );
        if (canonicalObjects.containsKey(eventTimeContext_)) {
            eventTimeContext_ = (TimeContext) canonicalObjects.get(eventTimeContext_);
        } else {
            canonicalObjects.put(eventTimeContext_, eventTimeContext_);
        }

        eventTimeContext_ = (TimeContext) canonicalObjects.get(eventTimeContext_);



        int version_majorVersion_ = 0;
        if (source.hasNonNull("tags.version.majorVersion")) {
            final JsonNode version_majorVersion = source.get("tags.version.majorVersion");
            final long version_majorVersion_value_ = Long.parseLong(version_majorVersion.asText());
            // Narrowed to int like the application version fields, keeping only the low 32 bits.
            version_majorVersion_ = (int)version_majorVersion_value_;

        }

        int version_minorVersion_ = 0;
        if (source.hasNonNull("tags.version.minorVersion")) {
            final JsonNode version_minorVersion = source.get("tags.version.minorVersion");
            final long version_minorVersion_value_ = Long.parseLong(version_minorVersion.asText());
            version_minorVersion_ = (int)version_minorVersion_value_;

        }

        int version_revision_ = 0;
        if (source.hasNonNull("tags.version.revision")) {
            final JsonNode version_revision = source.get("tags.version.revision");
            final long version_revision_value_ = Long.parseLong(version_revision.asText());
            version_revision_ = (int)version_revision_value_;

        }

        int version_build_ = 0;
        if (source.hasNonNull("tags.version.build")) {
            final JsonNode version_build = source.get("tags.version.build");
            final long version_build_value_ = Long.parseLong(version_build.asText());
            version_build_ = (int)version_build_value_;

        }

        VersionMeta version_versionTag_tagType_ = null;
        if (source.hasNonNull("tags.version.versionTag.tagType")) {
            final JsonNode version_versionTag_tagType = source.get("tags.version.versionTag.tagType");
            final String version_versionTag_tagType_value_ = version_versionTag_tagType.textValue();
            // Throws on an unknown or non-string tag type, as for the application version tag.
            version_versionTag_tagType_ = VersionMeta.valueOf(version_versionTag_tagType_value_);

        }

        int version_versionTag_tagIndex_ = 0;
        if (source.hasNonNull("tags.version.versionTag.tagIndex")) {
            final JsonNode version_versionTag_tagIndex = source.get("tags.version.versionTag.tagIndex");
            final long version_versionTag_tagIndex_value_ = Long.parseLong(version_versionTag_tagIndex.asText());
            version_versionTag_tagIndex_ = (int)version_versionTag_tagIndex_value_;

        }

        VersionTag version_versionTag_ = new VersionTag(
            version_versionTag_tagType_,
            version_versionTag_tagIndex_
        );
        if (canonicalObjects.containsKey(version_versionTag_)) {
            version_versionTag_ = (VersionTag) canonicalObjects.get(version_versionTag_);
        } else {
            canonicalObjects.put(version_versionTag_, version_versionTag_);
        }

        version_versionTag_ = (VersionTag) canonicalObjects.get(version_versionTag_);



        // This Version goes into the event tags; it is independent of the application version
        // apart from sharing the canonical map.
        Version version_ = new Version (
            version_majorVersion_,
            version_minorVersion_,
            version_revision_,
            version_build_,
            version_versionTag_
        );
        if (canonicalObjects.containsKey(version_)) {
            version_ = (Version) canonicalObjects.get(version_);
        } else {
            canonicalObjects.put(version_, version_);
        }

        version_ = (Version) canonicalObjects.get(version_);



        boolean tags_deprecated_ = false;
        if (source.hasNonNull("tags.deprecated")) {
            final JsonNode tags_deprecated = source.get("tags.deprecated");
            // parseBoolean gives true only for "true" in any letter case; every other text gives
            // false.
            tags_deprecated_ = Boolean.parseBoolean(tags_deprecated.asText());
        }

        EventPriority tags_priority_ = null;
        if (source.hasNonNull("tags.priority")) {
            final JsonNode tags_priority = source.get("tags.priority");
            final long tags_priority_value_ = Long.parseLong(tags_priority.asText());
            // An absent priority stays null; a present one is parsed as a long and narrowed to
            // int.
            tags_priority_ = new EventPriority(
                (int)tags_priority_value_
            );

        }


        // Composed from the canonical Version, so equal tag groups across events resolve to one
        // instance below.
        EventTagType eventTags_ = new EventTagType(
            version_,
            tags_deprecated_,
            tags_priority_
        );
        if (canonicalObjects.containsKey(eventTags_)) {
            eventTags_ = (EventTagType) canonicalObjects.get(eventTags_);
        } else {
            canonicalObjects.put(eventTags_, eventTags_);
        }

        eventTags_ = (EventTagType) canonicalObjects.get(eventTags_);



        long sequenceNumber_ = 0;
        if (source.hasNonNull("sequenceNumber")) {
            final JsonNode sequenceNumber = source.get("sequenceNumber");
            // Stays 0 when absent or null; present text must be a plain integer.
            sequenceNumber_ = Long.parseLong(sequenceNumber.asText());
        }



        RequestId requestId_ = null;
        if (source.hasNonNull("requestId")) {
            // asText keeps a numeric requestId as its digits before it is interned and wrapped; an
            // absent key leaves requestId_ null.
            final String rawRequestId = source.get("requestId").asText();
            String cv_rawRequestId = null;
            if (cache.containsKey(rawRequestId)) {
                cv_rawRequestId = cache.get(rawRequestId);
            } else {
                cv_rawRequestId = rawRequestId;
                cache.put(cv_rawRequestId, cv_rawRequestId);
            }

            requestId_ = new RequestId(cv_rawRequestId);

        }

        String elementId_ = null;
        if (source.hasNonNull("elementId")) {
            // textValue yields null for a non-string elementId, and the value is kept as a plain
            // String rather than a wrapper.
            final String elementId = source.get("elementId").textValue();
            String cv_elementId = null;
            if (cache.containsKey(elementId))
                cv_elementId = cache.get(elementId);
            else {
                cv_elementId = elementId;
                cache.put(cv_elementId, cv_elementId);
            }
            elementId_ = cv_elementId;

        }

        // requestId and elementId may be null here, while source, timeContext and tags are always
        // non-null on this path.
        BaseEvent result = new ClientBlockStatEvent$Builder()
            .source(eventSource_)
        .timeContext(eventTimeContext_)
        .tags(eventTags_)
        .sequenceNumber(sequenceNumber_)
        .requestId(requestId_)
        .elementId(elementId_)
        .build();

        return result;
    }
}
