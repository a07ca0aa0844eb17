/*
 * Builds a CleanApplicationStarted event from a flat JSON object whose field names are whole
 * dotted paths such as "source.sender.uuid", looked up as literal keys rather than walked as
 * nested objects. The one static parse method reads each key, wraps present values in typed ids,
 * and assembles them bottom-up: six ids into UserId and then SysSource, timestamp and zone into
 * TimeContext, version fields into VersionTag, Version and EventTagType, and finally the event
 * builder. Two caller-owned maps are read and written on every call: cache maps each string to the
 * first equal instance seen, and canonicalObjects does the same for composite values. A missing or
 * JSON-null key leaves its field null, 0 or false, but every composite object is still built, so
 * the builder never receives a null source, timeContext or tags from this path.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CleanApplicationStarted$Builder;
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

/**
 * Holds no state of its own; everything shared between calls lives in the two maps passed to
 * parse.
 */
public final class CleanApplicationStartedFlatJsonParserHelper {
    // Strings are interned through cache, value objects through canonicalObjects,
    // so equal values across events share one instance.
    public static BaseEvent parse(JsonNode source, Map<String, String> cache,
                               Map<Object, Object> canonicalObjects) {
        UniversalUserId universalUserId = null;
        // hasNonNull is false both when the key is missing and when its value is JSON null, so
        // either case leaves universalUserId null; asText turns a number node into its digits, so
        // a numeric uuid is still kept as text.
        if (source.hasNonNull("source.sender.uuid")) {
            final String rawUuid = source.get("source.sender.uuid").asText();
            String cv_rawUuid = null;
            // On a hit the earlier equal string replaces this one; on a miss this string becomes
            // the shared copy, mapped to itself, so the map grows by one entry per distinct value.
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

        // Built even when all six ids are absent, giving a UserId of six nulls, so SysSource below
        // always gets a sender object.
        UserId eventSource_sender_= new UserId(
            universalUserId,
            yandexUserId,
            platformId,
            deviceId,
            flashId,
            platformId2
        );
        // Lookup goes by UserId's equals and hashCode, so the first equal sender seen wins and
        // later events with the same six ids reuse that instance.
        if (canonicalObjects.containsKey(eventSource_sender_)) {
            eventSource_sender_ = (UserId) canonicalObjects.get(eventSource_sender_);
        } else {
            canonicalObjects.put(eventSource_sender_, eventSource_sender_);
        }

        // Whichever branch ran, the map now holds the canonical instance for this key, so this
        // read returns it.
        eventSource_sender_= (UserId) canonicalObjects.get(eventSource_sender_);



        // SysSource itself is not put into canonicalObjects; each event gets a new one wrapping
        // the shared sender.
        SysSource eventSource_ = new SysSource(
            eventSource_sender_
        );


        Timestamp timeContext_timestamp_ = null;
        if (source.hasNonNull("timeContext.timestamp")) {
            final JsonNode timeContext_timestamp = source.get("timeContext.timestamp");
            // Long.parseLong accepts only plain integer text and throws NumberFormatException for
            // values like "12.5", which ends the whole parse with no event.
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


        // Built even with both parts absent, as TimeContext(null, null), which is then shared like
        // any other value.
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
            // The cast keeps only the low 32 bits, so "5000000000" parses as a long and then
            // becomes 705032704.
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
            // textValue is null for a non-string node, and Enum.valueOf then throws
            // NullPointerException; a string that names no constant throws
            // IllegalArgumentException.
            final String version_versionTag_tagType_value_ = version_versionTag_tagType.textValue();
            version_versionTag_tagType_ = VersionMeta.valueOf(version_versionTag_tagType_value_);

        }

        int version_versionTag_tagIndex_ = 0;
        if (source.hasNonNull("tags.version.versionTag.tagIndex")) {
            final JsonNode version_versionTag_tagIndex = source.get("tags.version.versionTag.tagIndex");
            final long version_versionTag_tagIndex_value_ = Long.parseLong(version_versionTag_tagIndex.asText());
            version_versionTag_tagIndex_ = (int)version_versionTag_tagIndex_value_;

        }

        // With neither tag key present this is VersionTag(null, 0), and every event without a tag
        // shares that one instance.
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



        // Built after its tag was canonicalized, so equal versions point at one shared tag; for
        // example majorVersion "3" and minorVersion "1" alone give Version(3, 1, 0, 0,
        // VersionTag(null, 0)).
        Version version_ = new Version(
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



        boolean tags_deprecated_= false;
        if (source.hasNonNull("tags.deprecated")) {
            final JsonNode tags_deprecated = source.get("tags.deprecated");
            // parseBoolean is true only for text equal to "true" ignoring case; "1" or "yes" give
            // false.
            tags_deprecated_ = Boolean.parseBoolean(tags_deprecated.asText());
        }

        EventPriority tags_priority_ = null;
        if (source.hasNonNull("tags.priority")) {
            final JsonNode tags_priority = source.get("tags.priority");
            final long tags_priority_value_ = Long.parseLong(tags_priority.asText());
            // An absent priority stays null rather than becoming a priority of 0; the long is
            // narrowed to int the same way as the version fields.
            tags_priority_ = new EventPriority(
                (int)tags_priority_value_
            );

        }


        // Composed from the already canonical Version, so the lookup below compares events by
        // shared parts.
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



        long sequenceNumber_= 0;
        if (source.hasNonNull("sequenceNumber")) {
            final JsonNode sequenceNumber = source.get("sequenceNumber");
            // Stays 0 when the key is missing or null; present text must be a plain integer or
            // parseLong throws.
            sequenceNumber_= Long.parseLong(sequenceNumber.asText());
        }




        BaseEvent result = new CleanApplicationStarted$Builder()
            .source(eventSource_)
            .timeContext(eventTimeContext_)
            .tags(eventTags_)
            .sequenceNumber(sequenceNumber_)
        .build();

        return result;
    }
}
