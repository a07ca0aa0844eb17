/*
 * Builds a LockScreenNotificationOpenNotificationSettingsEvent from a flat JSON object whose keys
 * are dotted paths such as source.sender.uuid, each read as one literal top-level field. Scalar
 * values are read as text and parsed with Long.parseLong or Boolean.parseBoolean, so numbers may
 * arrive as JSON numbers or numeric strings. Every composite (user id, both version tags, both
 * versions, application, time context and tags) is built unconditionally, with absent leaves left
 * as null, 0 or false. Composites are canonicalised through the caller's objectPool and repeated
 * text through stringPool. The result carries an accepted flag alongside source, time context,
 * tags and sequence number.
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
import ru.yandex.se.log.LockScreenNotificationOpenNotificationSettingsEvent$Builder;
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

public final class LockScreenNotificationOpenNotificationSettingsEventFlatJsonParserHelper {

    /**
     * Parsing failures are not caught. A present value that Long.parseLong cannot read, such as
     * "1.5" or "abc", throws NumberFormatException out of this method and no event is produced.
     * Pool entries added before the failure stay in the maps.
     */
    public static BaseEvent parse(final JsonNode value, final Map<String, String> stringPool, final Map<Object, Object> objectPool) {
        final UniversalUserId uuid;
        // The dotted string is a single key looked up directly on value, not a path into nested
        // objects, so a nested source object would not match here.
        if (value.hasNonNull("source.sender.uuid")) {
            // asText, unlike textValue, also renders non-string scalars, so a numeric uuid 123
            // becomes the text "123" instead of null.
            String text = value.get("source.sender.uuid").asText();
            if (stringPool.containsKey(text)) {
                text = stringPool.get(text);
            }
            else {
                stringPool.put(text, text);
            }
            uuid = new UniversalUserId(text);
        }
        else {
            uuid = null;
        }
        final YandexUserId yuid;
        if (value.hasNonNull("source.sender.yuid")) {
            String text = value.get("source.sender.yuid").asText();
            if (stringPool.containsKey(text)) {
                text = stringPool.get(text);
            }
            else {
                stringPool.put(text, text);
            }
            yuid = new YandexUserId(text);
        }
        else {
            yuid = null;
        }
        final PlatformId pid;
        if (value.hasNonNull("source.sender.pid")) {
            String text = value.get("source.sender.pid").asText();
            if (stringPool.containsKey(text)) {
                text = stringPool.get(text);
            }
            else {
                stringPool.put(text, text);
            }
            pid = new PlatformId(text);
        }
        else {
            pid = null;
        }
        final DeviceId did;
        if (value.hasNonNull("source.sender.did")) {
            String text = value.get("source.sender.did").asText();
            if (stringPool.containsKey(text)) {
                text = stringPool.get(text);
            }
            else {
                stringPool.put(text, text);
            }
            did = new DeviceId(text);
        }
        else {
            did = null;
        }
        final FlashId fuid;
        if (value.hasNonNull("source.sender.fuid")) {
            String text = value.get("source.sender.fuid").asText();
            if (stringPool.containsKey(text)) {
                text = stringPool.get(text);
            }
            else {
                stringPool.put(text, text);
            }
            fuid = new FlashId(text);
        }
        else {
            fuid = null;
        }
        final PlatformId2 pid2;
        if (value.hasNonNull("source.sender.pid2")) {
            String text = value.get("source.sender.pid2").asText();
            if (stringPool.containsKey(text)) {
                text = stringPool.get(text);
            }
            else {
                stringPool.put(text, text);
            }
            pid2 = new PlatformId2(text);
        }
        else {
            pid2 = null;
        }
        // The user id is always created and pooled, even when none of the six keys is present; it
        // then holds only nulls, so in this flat form userId is never null.
        ru.yandex.se.log.UserId newUserId = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
        if (objectPool.containsKey(newUserId)) {
            newUserId = (ru.yandex.se.log.UserId) objectPool.get(newUserId);
        }
        else {
            objectPool.put(newUserId, newUserId);
        }
        final ru.yandex.se.log.UserId userId = (ru.yandex.se.log.UserId) objectPool.get(newUserId);
        final String name;
        if (value.hasNonNull("source.application.name")) {
            // The application name uses textValue, so unlike the ids a numeric name gives null.
            String text = value.get("source.application.name").textValue();
            if (stringPool.containsKey(text)) {
                text = stringPool.get(text);
            }
            else {
                stringPool.put(text, text);
            }
            name = text;
        }
        else {
            name = null;
        }
        final int majorVersion;
        if (value.hasNonNull("source.application.version.majorVersion")) {
            // Parsing the text and then casting keeps only the low 32 bits. 42 or "42" becomes 42,
            // but 4294967297 becomes 1, and 3.5 throws because its text is "3.5".
            majorVersion = (int) Long.parseLong(value.get("source.application.version.majorVersion").asText());
        }
        else {
            majorVersion = 0;
        }
        final int minorVersion;
        if (value.hasNonNull("source.application.version.minorVersion")) {
            minorVersion = (int) Long.parseLong(value.get("source.application.version.minorVersion").asText());
        }
        else {
            minorVersion = 0;
        }
        final int revision;
        if (value.hasNonNull("source.application.version.revision")) {
            revision = (int) Long.parseLong(value.get("source.application.version.revision").asText());
        }
        else {
            revision = 0;
        }
        final int build;
        if (value.hasNonNull("source.application.version.build")) {
            build = (int) Long.parseLong(value.get("source.application.version.build").asText());
        }
        else {
            build = 0;
        }
        final VersionMeta tagType;
        if (value.hasNonNull("source.application.version.versionTag.tagType")) {
            tagType = VersionMeta.valueOf(value.get("source.application.version.versionTag.tagType").textValue());
        }
        else {
            tagType = null;
        }
        final int tagIndex;
        if (value.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIndex = (int) Long.parseLong(value.get("source.application.version.versionTag.tagIndex").asText());
        }
        else {
            tagIndex = 0;
        }
        // A VersionTag is pooled even when both tag keys are absent, giving a tag with null type
        // and index 0 rather than no tag.
        VersionTag newVersionTag = new VersionTag(tagType, tagIndex);
        if (objectPool.containsKey(newVersionTag)) {
            newVersionTag = (VersionTag) objectPool.get(newVersionTag);
        }
        else {
            objectPool.put(newVersionTag, newVersionTag);
        }
        final VersionTag versionTag = (VersionTag) objectPool.get(newVersionTag);
        Version newVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
        if (objectPool.containsKey(newVersion)) {
            newVersion = (Version) objectPool.get(newVersion);
        }
        else {
            objectPool.put(newVersion, newVersion);
        }
        final Version version = (Version) objectPool.get(newVersion);
        final ApplicationType type;
        if (value.hasNonNull("source.application.type")) {
            type = ApplicationType.valueOf(value.get("source.application.type").textValue());
        }
        else {
            type = null;
        }
        Application newApplication = new Application(name, version, type);
        if (objectPool.containsKey(newApplication)) {
            newApplication = (Application) objectPool.get(newApplication);
        }
        else {
            objectPool.put(newApplication, newApplication);
        }
        final Application application = (Application) objectPool.get(newApplication);
        // UiSource is created fresh for each event and not pooled, though it wraps the pooled user
        // id and application.
        UiSource source = new UiSource(userId, application);
        final Timestamp timestamp;
        if (value.hasNonNull("timeContext.timestamp")) {
            final JsonNode timestampNode = value.get("timeContext.timestamp");
            // No int cast here: the full long range is kept, and a JSON number and a numeric
            // string parse alike.
            timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
        }
        else {
            timestamp = null;
        }
        final TimeZone tz;
        if (value.hasNonNull("timeContext.tz")) {
            String text = value.get("timeContext.tz").asText();
            if (stringPool.containsKey(text)) {
                text = stringPool.get(text);
            }
            else {
                stringPool.put(text, text);
            }
            tz = new TimeZone(text);
        }
        else {
            tz = null;
        }
        // Pooled even when both time keys are absent, yielding a TimeContext of two nulls.
        TimeContext newTimeContext = new TimeContext(timestamp, tz);
        if (objectPool.containsKey(newTimeContext)) {
            newTimeContext = (TimeContext) objectPool.get(newTimeContext);
        }
        else {
            objectPool.put(newTimeContext, newTimeContext);
        }
        final TimeContext timeContext = (TimeContext) objectPool.get(newTimeContext);
        final int tagsMajorVersion;
        if (value.hasNonNull("tags.version.majorVersion")) {
            tagsMajorVersion = (int) Long.parseLong(value.get("tags.version.majorVersion").asText());
        }
        else {
            tagsMajorVersion = 0;
        }
        final int tagsMinorVersion;
        if (value.hasNonNull("tags.version.minorVersion")) {
            tagsMinorVersion = (int) Long.parseLong(value.get("tags.version.minorVersion").asText());
        }
        else {
            tagsMinorVersion = 0;
        }
        final int tagsRevision;
        if (value.hasNonNull("tags.version.revision")) {
            tagsRevision = (int) Long.parseLong(value.get("tags.version.revision").asText());
        }
        else {
            tagsRevision = 0;
        }
        final int tagsBuild;
        if (value.hasNonNull("tags.version.build")) {
            tagsBuild = (int) Long.parseLong(value.get("tags.version.build").asText());
        }
        else {
            tagsBuild = 0;
        }
        final VersionMeta tagsTagType;
        if (value.hasNonNull("tags.version.versionTag.tagType")) {
            tagsTagType = VersionMeta.valueOf(value.get("tags.version.versionTag.tagType").textValue());
        }
        else {
            tagsTagType = null;
        }
        final int tagsTagIndex;
        if (value.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagsTagIndex = (int) Long.parseLong(value.get("tags.version.versionTag.tagIndex").asText());
        }
        else {
            tagsTagIndex = 0;
        }
        // The tags version parts go through the same objectPool as the application version, so
        // identical values from both places resolve to one instance.
        VersionTag newTagsVersionTag = new VersionTag(tagsTagType, tagsTagIndex);
        if (objectPool.containsKey(newTagsVersionTag)) {
            newTagsVersionTag = (VersionTag) objectPool.get(newTagsVersionTag);
        }
        else {
            objectPool.put(newTagsVersionTag, newTagsVersionTag);
        }
        final VersionTag tagsVersionTag = (VersionTag) objectPool.get(newTagsVersionTag);
        Version newTagsVersion = new Version(tagsMajorVersion, tagsMinorVersion, tagsRevision, tagsBuild, tagsVersionTag);
        if (objectPool.containsKey(newTagsVersion)) {
            newTagsVersion = (Version) objectPool.get(newTagsVersion);
        }
        else {
            objectPool.put(newTagsVersion, newTagsVersion);
        }
        final Version tagsVersion = (Version) objectPool.get(newTagsVersion);
        final boolean deprecated;
        if (value.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean is true only for the text "true" in any letter case; "1", "yes"
            // or a misspelling all become false without an error.
            deprecated = Boolean.parseBoolean(value.get("tags.deprecated").asText());
        }
        else {
            deprecated = false;
        }
        final EventPriority priority;
        if (value.hasNonNull("tags.priority")) {
            final JsonNode priorityNode = value.get("tags.priority");
            // Priority takes the same parse-and-truncate path as the version numbers, so numeric
            // text is accepted here and non-numeric text throws.
            priority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
        }
        else {
            priority = null;
        }
        EventTagType newTags = new EventTagType(tagsVersion, deprecated, priority);
        if (objectPool.containsKey(newTags)) {
            newTags = (EventTagType) objectPool.get(newTags);
        }
        else {
            objectPool.put(newTags, newTags);
        }
        final EventTagType tags = (EventTagType) objectPool.get(newTags);
        final long sequenceNumber;
        if (value.hasNonNull("sequenceNumber")) {
            // Kept as a full long; an absent key gives 0.
            sequenceNumber = Long.parseLong(value.get("sequenceNumber").asText());
        }
        else {
            sequenceNumber = 0;
        }
        final boolean accepted;
        if (value.hasNonNull("accepted")) {
            // Same rule as deprecated: a missing key and any text other than "true" both give
            // false.
            accepted = Boolean.parseBoolean(value.get("accepted").asText());
        }
        else {
            accepted = false;
        }
        return new LockScreenNotificationOpenNotificationSettingsEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .accepted(accepted)
                .build();
    }
}
