/*
 * Builds a CleanApplicationStarted event from nested JSON, descending through source.sender,
 * timeContext and tags.version.versionTag objects. Each level is read only when present and
 * non-null; a missing level leaves its composite null instead of building one from defaults.
 * Numbers and booleans go through Jackson's lenient converters, which fall back to a default
 * instead of throwing, so the enum lookup for the version tag type is the only conversion here
 * that rejects bad input. Strings are shared through the caller's cache map and composites through
 * canonicalObjects, always inner values first so outer objects are built from shared parts.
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

public final class CleanApplicationStartedJsonParserHelper {
    // Strings are interned through cache, value objects through canonicalObjects,
    // so equal values across events share one instance.
    public static BaseEvent parse(JsonNode source, Map<String, String> cache,
                               Map<Object, Object> canonicalObjects) {
        SysSource eventSource_ = null;
        // A missing or null "source" leaves eventSource_ null; a present "source" without "sender"
        // still yields a SysSource, holding a null sender.
        if (source.hasNonNull("source")) {
            final JsonNode _source_ = source.get("source");


            UserId eventSource_sender_= null;
            if (_source_.hasNonNull("sender")) {
                final JsonNode sender = _source_.get("sender");


                UniversalUserId eventSource_sender_uuid_ = null;
                if (sender.hasNonNull("uuid")) {
                    // textValue returns the string only for a JSON string and null for numbers or
                    // booleans, so a numeric uuid is not turned into text as it would be by
                    // asText.
                    final String rawUuid = sender.get("uuid").textValue();
                    String cv_rawUuid = null;
                    // A hit returns the first equal string seen; a miss stores this one mapped to
                    // itself for later events.
                    if (cache.containsKey(rawUuid))
                        cv_rawUuid = cache.get(rawUuid);
                    else {
                        cv_rawUuid = rawUuid;
                        cache.put(cv_rawUuid, cv_rawUuid);
                    }
                    eventSource_sender_uuid_ = new UniversalUserId(cv_rawUuid);
                }
                YandexUserId eventSource_sender_yuid_ = null;
                if (sender.hasNonNull("yuid")) {
                    final String rawYuid = sender.get("yuid").textValue();
                    String cv_rawYuid = null;
                    if (cache.containsKey(rawYuid))
                        cv_rawYuid = cache.get(rawYuid);
                    else {
                        cv_rawYuid = rawYuid;
                        cache.put(cv_rawYuid, cv_rawYuid);
                    }
                    eventSource_sender_yuid_ = new YandexUserId(cv_rawYuid);
                }
                PlatformId eventSource_sender_pid_ = null;
                if (sender.hasNonNull("pid")) {
                    final String rawPi = sender.get("pid").textValue();
                    String cv_rawPi = null;
                    if (cache.containsKey(rawPi))
                        cv_rawPi = cache.get(rawPi);
                    else {
                        cv_rawPi = rawPi;
                        cache.put(cv_rawPi, cv_rawPi);
                    }
                    eventSource_sender_pid_ = new PlatformId(cv_rawPi);
                }
                DeviceId eventSource_sender_did_ = null;
                if (sender.hasNonNull("did")) {
                    final String rawDi = sender.get("did").textValue();
                    String cv_rawDi = null;
                    if (cache.containsKey(rawDi))
                        cv_rawDi = cache.get(rawDi);
                    else {
                        cv_rawDi = rawDi;
                        cache.put(cv_rawDi, cv_rawDi);
                    }
                    eventSource_sender_did_ = new DeviceId(cv_rawDi);
                }
                FlashId eventSource_sender_fuid_ = null;
                if (sender.hasNonNull("fuid")) {
                    final String rawFi = sender.get("fuid").textValue();
                    String cv_rawFi = null;
                    if (cache.containsKey(rawFi))
                        cv_rawFi = cache.get(rawFi);
                    else {
                        cv_rawFi = rawFi;
                        cache.put(cv_rawFi, cv_rawFi);
                    }
                    eventSource_sender_fuid_ = new FlashId(cv_rawFi);
                }
                PlatformId2 eventSource_sender_pid2_ = null;
                if (sender.hasNonNull("pid2")) {
                    final String rawPi2 = sender.get("pid2").textValue();
                    String cv_rawPi2 = null;
                    if (cache.containsKey(rawPi2))
                        cv_rawPi2 = cache.get(rawPi2);
                    else {
                        cv_rawPi2 = rawPi2;
                        cache.put(cv_rawPi2, cv_rawPi2);
                    }
                    eventSource_sender_pid2_ = new PlatformId2(cv_rawPi2);
                }
                // Only ids present in the sender object are set; each absent one is passed as
                // null.
                eventSource_sender_= new UserId(
                    eventSource_sender_uuid_,
                    eventSource_sender_yuid_,
                    eventSource_sender_pid_,
                    eventSource_sender_did_,
                    eventSource_sender_fuid_,
                    eventSource_sender_pid2_
                );
                // The first UserId equal to this one by equals and hashCode becomes the instance
                // every later equal sender resolves to.
                if (canonicalObjects.containsKey(eventSource_sender_)) {
                    eventSource_sender_ = (UserId) canonicalObjects.get(eventSource_sender_);
                } else {
                    canonicalObjects.put(eventSource_sender_, eventSource_sender_);
                }
                // Either branch left the canonical instance in the map, so this read returns it.
                eventSource_sender_= (UserId) canonicalObjects.get(eventSource_sender_);

            }

            eventSource_ = new SysSource(
                eventSource_sender_
            );

        }


        TimeContext eventTimeContext_ = null;
        if (source.hasNonNull("timeContext")) {
            final JsonNode timeContext = source.get("timeContext");


            Timestamp timeContext_timestamp_ = null;
            if (timeContext.hasNonNull("timestamp")) {
                final JsonNode timestamp = timeContext.get("timestamp");


                // asLong(0) converts numbers and numeric text, so "1500000000000" gives
                // 1500000000000, and yields 0 for text it cannot parse, producing Timestamp(0)
                // rather than an error.
                final long timestamp_value = timestamp.asLong(0);

                timeContext_timestamp_ = new Timestamp(
                    timestamp_value
                );

            }
            TimeZone timeContext_tz_ = null;
            if (timeContext.hasNonNull("tz")) {
                final String rawTimeZone_tz_ = timeContext.get("tz").textValue();
                String cv_rawTimeZone_tz_ = null;
                if (cache.containsKey(rawTimeZone_tz_))
                    cv_rawTimeZone_tz_ = cache.get(rawTimeZone_tz_);
                else {
                    cv_rawTimeZone_tz_ = rawTimeZone_tz_;
                    cache.put(cv_rawTimeZone_tz_, cv_rawTimeZone_tz_);
                }
                timeContext_tz_ = new TimeZone(cv_rawTimeZone_tz_);
            }
            // Built whenever the timeContext object exists, so an empty object gives
            // TimeContext(null, null).
            eventTimeContext_ = new TimeContext(
                timeContext_timestamp_,
                timeContext_tz_
            );
            if (canonicalObjects.containsKey(eventTimeContext_)) {
                eventTimeContext_ = (TimeContext) canonicalObjects.get(eventTimeContext_);
            } else {
                canonicalObjects.put(eventTimeContext_, eventTimeContext_);
            }
            eventTimeContext_ = (TimeContext) canonicalObjects.get(eventTimeContext_);

        }


        EventTagType eventTags_ = null;
        if (source.hasNonNull("tags")) {
            final JsonNode tags = source.get("tags");


            Version tags_version_ = null;
            if (tags.hasNonNull("version")) {
                final JsonNode version = tags.get("version");


                // Defaults to 0 when the version object lacks the field or holds null.
                int version_majorVersion_= 0;
                if (version.hasNonNull("majorVersion")) {
                    final JsonNode majorVersion = version.get("majorVersion");
                    // asInt(0) returns the number, truncating fractions so 2.9 gives 2, parses
                    // numeric text, and gives 0 for anything else; the boxed int is never null, so
                    // the Optional passes that value through.
                    version_majorVersion_= java.util.Optional.ofNullable(majorVersion.asInt(0)).orElse(0);
                }
                int version_minorVersion_= 0;
                if (version.hasNonNull("minorVersion")) {
                    final JsonNode minorVersion = version.get("minorVersion");
                    version_minorVersion_= java.util.Optional.ofNullable(minorVersion.asInt(0)).orElse(0);
                }
                int version_revision_= 0;
                if (version.hasNonNull("revision")) {
                    final JsonNode revision = version.get("revision");
                    version_revision_= java.util.Optional.ofNullable(revision.asInt(0)).orElse(0);
                }
                int version_build_= 0;
                if (version.hasNonNull("build")) {
                    final JsonNode build = version.get("build");
                    version_build_= java.util.Optional.ofNullable(build.asInt(0)).orElse(0);
                }
                // Stays null when there is no versionTag object, so the Version then holds a null
                // tag.
                VersionTag version_versionTag_= null;
                if (version.hasNonNull("versionTag")) {
                    final JsonNode versionTag = version.get("versionTag");


                    VersionMeta versionTag_tagType_= null;
                    if (versionTag.hasNonNull("tagType")) {
                        final JsonNode tagType = versionTag.get("tagType");


                        final String tagType_value = tagType.textValue();

                        // Unlike the numeric fields, this throws: IllegalArgumentException for a
                        // name with no matching constant, and NullPointerException when tagType is
                        // not a JSON string and textValue gave null.
                        versionTag_tagType_= VersionMeta.valueOf(tagType_value);

                    }
                    int versionTag_tagIndex_= 0;
                    if (versionTag.hasNonNull("tagIndex")) {
                        final JsonNode tagIndex = versionTag.get("tagIndex");
                        versionTag_tagIndex_= java.util.Optional.ofNullable(tagIndex.asInt(0)).orElse(0);
                    }
                    version_versionTag_= new VersionTag(
                        versionTag_tagType_,
                        versionTag_tagIndex_
                    );
                    if (canonicalObjects.containsKey(version_versionTag_)) {
                        version_versionTag_ = (VersionTag) canonicalObjects.get(version_versionTag_);
                    } else {
                        canonicalObjects.put(version_versionTag_, version_versionTag_);
                    }
                    version_versionTag_ = (VersionTag) canonicalObjects.get(version_versionTag_);

                }

                // Built after the tag was canonicalized; for example
                // {"majorVersion":3,"build":"17"} gives Version(3, 0, 0, 17, null).
                tags_version_ = new Version(
                    version_majorVersion_,
                    version_minorVersion_,
                    version_revision_,
                    version_build_,
                    version_versionTag_
                );
                if (canonicalObjects.containsKey(tags_version_)) {
                    tags_version_ = (Version) canonicalObjects.get(tags_version_);
                } else {
                    canonicalObjects.put(tags_version_, tags_version_);
                }
                tags_version_ = (Version) canonicalObjects.get(tags_version_);

            }
            boolean tags_deprecated_= false;
            if (tags.hasNonNull("deprecated")) {
                final JsonNode deprecated = tags.get("deprecated");
                // asBoolean(false) is true for JSON true, the text "true" or a nonzero integer,
                // and false for everything else.
                tags_deprecated_= deprecated.asBoolean(false);
            }
            EventPriority tags_priority_= null;
            if (tags.hasNonNull("priority")) {
                final JsonNode priority = tags.get("priority");


                // intValue gives the number only for numeric nodes and 0 otherwise, including
                // numeric text, so "5" yields EventPriority(0) while 5 yields EventPriority(5).
                final int priority_value = priority.intValue();

                tags_priority_= new EventPriority(
                    priority_value
                );

            }
            // Built whenever a tags object exists, with null version and priority and false
            // deprecated if none of its fields are present.
            eventTags_ = new EventTagType(
                tags_version_,
                tags_deprecated_,
                tags_priority_
            );
            if (canonicalObjects.containsKey(eventTags_)) {
                eventTags_ = (EventTagType) canonicalObjects.get(eventTags_);
            } else {
                canonicalObjects.put(eventTags_, eventTags_);
            }
            eventTags_ = (EventTagType) canonicalObjects.get(eventTags_);

        }


        long sequenceNumber_= 0;
        if (source.hasNonNull("sequenceNumber")) {
            final JsonNode sequenceNumber = source.get("sequenceNumber");
            // asLong(0) parses numeric text too and falls back to 0; the boxed long is never null,
            // so the Optional returns that value.
            sequenceNumber_= java.util.Optional.ofNullable(sequenceNumber.asLong(0)).orElse((long) 0);
        }




        // Any of source, timeContext and tags may be null here, depending on which top-level
        // objects the input had.
        BaseEvent result = new CleanApplicationStarted$Builder()
            .source(eventSource_)
            .timeContext(eventTimeContext_)
            .tags(eventTags_)
            .sequenceNumber(sequenceNumber_)
        .build();

        return result;
    }
}
