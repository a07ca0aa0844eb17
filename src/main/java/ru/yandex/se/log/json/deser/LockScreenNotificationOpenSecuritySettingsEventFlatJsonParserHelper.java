/*
 * Builds a LockScreenNotificationOpenSecuritySettingsEvent from a flat JSON object whose keys are
 * full dotted paths such as "source.sender.uuid" or "tags.version.build" instead of nested
 * objects. Each key is read as text and converted with the standard Long and Boolean parsers or an
 * enum valueOf. The same bottom-up assembly then applies: ids into UserId, version fields into
 * VersionTag and Version, those into Application and UiSource, timestamp and zone into
 * TimeContext, and tag fields into EventTagType. The caller's stringCache and objectCache persist
 * across calls, so equal strings and equal value objects resolve to one stored instance. Every
 * composite object is constructed even when none of its keys are present.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LockScreenNotificationOpenSecuritySettingsEvent;
import ru.yandex.se.log.LockScreenNotificationOpenSecuritySettingsEvent$Builder;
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
 * Holds no state; the caches live in the maps that the caller passes to parse.
 */
public final class LockScreenNotificationOpenSecuritySettingsEventFlatJsonParserHelper {

    /**
     * Numeric keys go through Long.parseLong on the node's text, so a value like "1.5" or "abc"
     * throws NumberFormatException. Unknown enum names throw from valueOf, and in either case no
     * event is returned.
     */
    public static BaseEvent parse(
        final JsonNode event, final Map<String, String> stringCache, final Map<Object, Object> objectCache)
    {
        /* ================================= BEGIN PARSE JSON ============================================== */
        /* :: LockScreenNotificationOpenSecuritySettingsEvent */

        UniversalUserId uuid = null;
        // hasNonNull looks up a single key, so the dotted string must be a literal key name in the
        // object. A nested "source" object would not match, and the id would stay null.
        if (event.hasNonNull("source.sender.uuid")) {
            // asText renders any scalar as text, so a numeric uuid 123 becomes "123". It is then
            // interned through stringCache.
            String value = event.get("source.sender.uuid").asText();
            if (stringCache.containsKey(value)) {
                value = stringCache.get(value);
            } else {
                stringCache.put(value, value);
            }
            uuid = new UniversalUserId(value);
        }
        YandexUserId yuid = null;
        if (event.hasNonNull("source.sender.yuid")) {
            String value = event.get("source.sender.yuid").asText();
            if (stringCache.containsKey(value)) {
                value = stringCache.get(value);
            } else {
                stringCache.put(value, value);
            }
            yuid = new YandexUserId(value);
        }
        PlatformId pid = null;
        if (event.hasNonNull("source.sender.pid")) {
            String value = event.get("source.sender.pid").asText();
            if (stringCache.containsKey(value)) {
                value = stringCache.get(value);
            } else {
                stringCache.put(value, value);
            }
            pid = new PlatformId(value);
        }
        DeviceId did = null;
        if (event.hasNonNull("source.sender.did")) {
            String value = event.get("source.sender.did").asText();
            if (stringCache.containsKey(value)) {
                value = stringCache.get(value);
            } else {
                stringCache.put(value, value);
            }
            did = new DeviceId(value);
        }
        FlashId fuid = null;
        if (event.hasNonNull("source.sender.fuid")) {
            String value = event.get("source.sender.fuid").asText();
            if (stringCache.containsKey(value)) {
                value = stringCache.get(value);
            } else {
                stringCache.put(value, value);
            }
            fuid = new FlashId(value);
        }
        PlatformId2 pid2 = null;
        if (event.hasNonNull("source.sender.pid2")) {
            String value = event.get("source.sender.pid2").asText();
            if (stringCache.containsKey(value)) {
                value = stringCache.get(value);
            } else {
                stringCache.put(value, value);
            }
            pid2 = new PlatformId2(value);
        }
        // With no sender keys at all, this still produces a UserId of six nulls, which is cached
        // like any other.
        UserId userId___source___sender = null;
        {
            UserId value = new UserId(uuid, yuid, pid, did, fuid, pid2);
            if (objectCache.containsKey(value)) {
                value = (UserId) objectCache.get(value);
            } else {
                objectCache.put(value, value);
            }
            userId___source___sender = (UserId) objectCache.get(value);
        }
        String name = null;
        if (event.hasNonNull("source.application.name")) {
            // The name is read with textValue, not asText, so a non-string node yields null here
            // instead of its text form.
            String value = event.get("source.application.name").textValue();
            if (stringCache.containsKey(value)) {
                value = stringCache.get(value);
            } else {
                stringCache.put(value, value);
            }
            name = value;
        }
        int majorVersionId____source____application____version = 0;
        if (event.hasNonNull("source.application.version.majorVersion")) {
            // parseLong followed by a cast to int keeps only the low 32 bits: the text "3" gives
            // 3, but 4294967297 becomes 1.
            int value = (int) Long.parseLong(event.get("source.application.version.majorVersion").asText());
            majorVersionId____source____application____version = value;
        }
        int minorVersionId____source____application____version = 0;
        if (event.hasNonNull("source.application.version.minorVersion")) {
            int value = (int) Long.parseLong(event.get("source.application.version.minorVersion").asText());
            minorVersionId____source____application____version = value;
        }
        int revisionId____source____application____version = 0;
        if (event.hasNonNull("source.application.version.revision")) {
            int value = (int) Long.parseLong(event.get("source.application.version.revision").asText());
            revisionId____source____application____version = value;
        }
        int buildId____source____application____version = 0;
        if (event.hasNonNull("source.application.version.build")) {
            int value = (int) Long.parseLong(event.get("source.application.version.build").asText());
            buildId____source____application____version = value;
        }
        VersionMeta versionMetaId____source____application____version___versionTag = null;
        if (event.hasNonNull("source.application.version.versionTag.tagType")) {
            // The tagType text must be an exact VersionMeta constant name, or valueOf throws.
            VersionMeta value = VersionMeta.valueOf(event.get("source.application.version.versionTag.tagType").textValue());
            versionMetaId____source____application____version___versionTag = value;
        }
        int tagIndexId____source____application____version___versionTag = 0;
        if (event.hasNonNull("source.application.version.versionTag.tagIndex")) {
            int value = (int) Long.parseLong(event.get("source.application.version.versionTag.tagIndex").asText());
            tagIndexId____source____application____version___versionTag = value;
        }
        VersionTag versionTagId____source____application____version___versionTag = null;
        {
            // The VersionTag is always created, so a version with no tag keys carries
            // VersionTag(null, 0) rather than null. It is canonicalized before the Version that
            // holds it.
            VersionTag value = new VersionTag(versionMetaId____source____application____version___versionTag, tagIndexId____source____application____version___versionTag);
            if (objectCache.containsKey(value)) {
                value = (VersionTag) objectCache.get(value);
            } else {
                objectCache.put(value, value);
            }
            versionTagId____source____application____version___versionTag = (VersionTag) objectCache.get(value);
        }
        Version version___source___application___version = null;
        {
            Version value = new Version(majorVersionId____source____application____version, minorVersionId____source____application____version, revisionId____source____application____version, buildId____source____application____version, versionTagId____source____application____version___versionTag);
            if (objectCache.containsKey(value)) {
                value = (Version) objectCache.get(value);
            } else {
                objectCache.put(value, value);
            }
            version___source___application___version = (Version) objectCache.get(value);
        }
        ApplicationType type = null;
        if (event.hasNonNull("source.application.type")) {
            // The application type must match an ApplicationType constant name exactly, or valueOf
            // throws.
            ApplicationType value = ApplicationType.valueOf(event.get("source.application.type").textValue());
            type = value;
        }
        Application application___source___application = null;
        {
            Application value = new Application(name, version___source___application___version, type);
            if (objectCache.containsKey(value)) {
                value = (Application) objectCache.get(value);
            } else {
                objectCache.put(value, value);
            }
            application___source___application = (Application) objectCache.get(value);
        }
        UiSource source = null;
        {
            // The UiSource is created fresh on each call and is not put into objectCache, although
            // its sender and application parts are.
            UiSource value = new UiSource(userId___source___sender, application___source___application);
            source = value;
        }
        Timestamp timestamp = null;
        if (event.hasNonNull("timeContext.timestamp")) {
            // The timestamp is parsed as a full long with no narrowing. Non-integer text throws
            // NumberFormatException.
            Timestamp value = new Timestamp(Long.parseLong(event.get("timeContext.timestamp").asText()));
            timestamp = value;
        }
        TimeZone tz = null;
        if (event.hasNonNull("timeContext.tz")) {
            // The zone text is interned before being wrapped in TimeZone.
            String value = event.get("timeContext.tz").asText();
            if (stringCache.containsKey(value)) {
                value = stringCache.get(value);
            } else {
                stringCache.put(value, value);
            }
            tz = new TimeZone(value);
        }
        TimeContext timeContext = null;
        {
            // TimeContext is built even when both keys are absent, giving a TimeContext of two
            // nulls.
            TimeContext value = new TimeContext(timestamp, tz);
            if (objectCache.containsKey(value)) {
                value = (TimeContext) objectCache.get(value);
            } else {
                objectCache.put(value, value);
            }
            timeContext = (TimeContext) objectCache.get(value);
        }
        // The tags version repeats the application-version decoding under the "tags." key prefix,
        // with its own locals, so the two versions never mix.
        int majorVersionId____tags____version = 0;
        if (event.hasNonNull("tags.version.majorVersion")) {
            int value = (int) Long.parseLong(event.get("tags.version.majorVersion").asText());
            majorVersionId____tags____version = value;
        }
        int minorVersionId____tags____version = 0;
        if (event.hasNonNull("tags.version.minorVersion")) {
            int value = (int) Long.parseLong(event.get("tags.version.minorVersion").asText());
            minorVersionId____tags____version = value;
        }
        int revisionId____tags____version = 0;
        if (event.hasNonNull("tags.version.revision")) {
            int value = (int) Long.parseLong(event.get("tags.version.revision").asText());
            revisionId____tags____version = value;
        }
        int buildId____tags____version = 0;
        if (event.hasNonNull("tags.version.build")) {
            int value = (int) Long.parseLong(event.get("tags.version.build").asText());
            buildId____tags____version = value;
        }
        VersionMeta versionMetaId____tags____version___versionTag = null;
        if (event.hasNonNull("tags.version.versionTag.tagType")) {
            VersionMeta value = VersionMeta.valueOf(event.get("tags.version.versionTag.tagType").textValue());
            versionMetaId____tags____version___versionTag = value;
        }
        int tagIndexId____tags____version___versionTag = 0;
        if (event.hasNonNull("tags.version.versionTag.tagIndex")) {
            int value = (int) Long.parseLong(event.get("tags.version.versionTag.tagIndex").asText());
            tagIndexId____tags____version___versionTag = value;
        }
        VersionTag versionTagId____tags____version___versionTag = null;
        {
            VersionTag value = new VersionTag(versionMetaId____tags____version___versionTag, tagIndexId____tags____version___versionTag);
            if (objectCache.containsKey(value)) {
                value = (VersionTag) objectCache.get(value);
            } else {
                objectCache.put(value, value);
            }
            versionTagId____tags____version___versionTag = (VersionTag) objectCache.get(value);
        }
        Version version___tags___version = null;
        {
            Version value = new Version(majorVersionId____tags____version, minorVersionId____tags____version, revisionId____tags____version, buildId____tags____version, versionTagId____tags____version___versionTag);
            if (objectCache.containsKey(value)) {
                value = (Version) objectCache.get(value);
            } else {
                objectCache.put(value, value);
            }
            version___tags___version = (Version) objectCache.get(value);
        }
        boolean deprecated = false;
        if (event.hasNonNull("tags.deprecated")) {
            // parseBoolean returns true only for text equal to "true" ignoring case. "1", "yes" or
            // any other text gives false.
            boolean value = Boolean.parseBoolean(event.get("tags.deprecated").asText());
            deprecated = value;
        }
        EventPriority priority = null;
        if (event.hasNonNull("tags.priority")) {
            // The priority goes through the same long-to-int narrowing as the version numbers
            // before being wrapped.
            EventPriority value = new EventPriority((int) Long.parseLong(event.get("tags.priority").asText()));
            priority = value;
        }
        EventTagType tags = null;
        {
            // EventTagType is always constructed and canonicalized, so tags is set even when the
            // input has no tag keys.
            EventTagType value = new EventTagType(version___tags___version, deprecated, priority);
            if (objectCache.containsKey(value)) {
                value = (EventTagType) objectCache.get(value);
            } else {
                objectCache.put(value, value);
            }
            tags = (EventTagType) objectCache.get(value);
        }
        long sequenceNumber = 0;
        if (event.hasNonNull("sequenceNumber")) {
            // sequenceNumber stays a full long. Fractional or non-numeric text throws instead of
            // defaulting to 0.
            long value = Long.parseLong(event.get("sequenceNumber").asText());
            sequenceNumber = value;
        }
        boolean accepted = false;
        if (event.hasNonNull("accepted")) {
            boolean value = Boolean.parseBoolean(event.get("accepted").asText());
            accepted = value;
        }

        // source, timeContext and tags reach the builder as constructed objects even when their
        // keys were missing. Only the scalars fall back to 0 or false.
        return new LockScreenNotificationOpenSecuritySettingsEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .accepted(accepted)
            .build();
        /* ================================= END PARSE JSON ================================================ */
    }
}
