/*
 * Builds a DeviceBootEvent from a flat JSON object whose keys are dotted paths such as
 * "source.sender.uuid" or "tags.version.build", instead of nested objects. Most values are read
 * with asText, and numbers are parsed from that text with Long.parseLong, so numeric fields may
 * arrive either as JSON numbers or as quoted digits. Strings go through stringCache and the
 * composite parts go through objectsCache, but here UserId, TimeContext, VersionTag, Version,
 * EventTagType and DeviceSource are always created, even when none of their keys are present. The
 * pieces are assembled bottom-up and then passed to the builder.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceBootEvent;
import ru.yandex.se.log.DeviceBootEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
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

public final class DeviceBootEventFlatJsonParserHelper {

    /**
     * node must be the flat object; a nested member such as "source": {...} is never looked at.
     */
    public static BaseEvent parse(final JsonNode node, Map<String, String> stringCache, Map<Object, Object> objectsCache) {
        UniversalUserId source_sender_uuid;
        // Only the literal dotted key matches: {"source": {"sender": {"uuid": ...}}} leaves this
        // null.
        if (node.hasNonNull("source.sender.uuid")) {
            // asText turns any scalar into text, so a numeric uuid 42 is kept as "42" and then
            // interned like any other string.
            String s = node.get("source.sender.uuid").asText();
            if (stringCache.containsKey(s)) {
                s = stringCache.get(s);
            } else {
                stringCache.put(s, s);
            }
            source_sender_uuid = new UniversalUserId(s);
        } else {
            source_sender_uuid = null;
        }
        YandexUserId source_sender_yuid;
        if (node.hasNonNull("source.sender.yuid")) {
            String s = node.get("source.sender.yuid").asText();
            if (stringCache.containsKey(s)) {
                s = stringCache.get(s);
            } else {
                stringCache.put(s, s);
            }
            source_sender_yuid = new YandexUserId(s);
        } else {
            source_sender_yuid = null;
        }
        PlatformId source_sender_pid;
        if (node.hasNonNull("source.sender.pid")) {
            String s = node.get("source.sender.pid").asText();
            if (stringCache.containsKey(s)) {
                s = stringCache.get(s);
            } else {
                stringCache.put(s, s);
            }
            source_sender_pid = new PlatformId(s);
        } else {
            source_sender_pid = null;
        }
        DeviceId source_sender_did;
        if (node.hasNonNull("source.sender.did")) {
            String s = node.get("source.sender.did").asText();
            if (stringCache.containsKey(s)) {
                s = stringCache.get(s);
            } else {
                stringCache.put(s, s);
            }
            source_sender_did = new DeviceId(s);
        } else {
            source_sender_did = null;
        }
        FlashId source_sender_fuid;
        if (node.hasNonNull("source.sender.fuid")) {
            String s = node.get("source.sender.fuid").asText();
            if (stringCache.containsKey(s)) {
                s = stringCache.get(s);
            } else {
                stringCache.put(s, s);
            }
            source_sender_fuid = new FlashId(s);
        } else {
            source_sender_fuid = null;
        }
        PlatformId2 source_sender_pid2;
        if (node.hasNonNull("source.sender.pid2")) {
            String s = node.get("source.sender.pid2").asText();
            if (stringCache.containsKey(s)) {
                s = stringCache.get(s);
            } else {
                stringCache.put(s, s);
            }
            source_sender_pid2 = new PlatformId2(s);
        } else {
            source_sender_pid2 = null;
        }
        // Created unconditionally: with no sender keys it is a UserId of six nulls, so the sender
        // is never null here, unlike in the nested parser.
        UserId v = new UserId(source_sender_uuid, source_sender_yuid, source_sender_pid, source_sender_did, source_sender_fuid, source_sender_pid2);
        if (objectsCache.containsKey(v)) {
            v = (UserId) objectsCache.get(v);
        } else {
            objectsCache.put(v, v);
        }
        UserId source_sender = (UserId) objectsCache.get(v);
        Platform source_platform;
        if (node.hasNonNull("source.platform")) {
            // Read with textValue rather than asText, so the platform must be a JSON string naming
            // a Platform constant exactly; valueOf throws on any other name.
            String s = node.get("source.platform").textValue();
            source_platform = Platform.valueOf(s);
        } else {
            source_platform = null;
        }
        // Always built and not cached, so every event gets its own DeviceSource even when both its
        // parts are shared instances.
        DeviceSource baseEvent0_source = new DeviceSource(source_sender, source_platform);
        Timestamp timeContext_timestamp;
        if (node.hasNonNull("timeContext.timestamp")) {
            JsonNode timestamp = node.get("timeContext.timestamp");
            String s = timestamp.asText();
            // parseLong accepts only an optional sign and decimal digits: "1500000000000" parses,
            // while "" or "1.5" throws NumberFormatException and aborts the parse.
            long l = Long.parseLong(s);
            timeContext_timestamp = new Timestamp(l);
        } else {
            timeContext_timestamp = null;
        }
        TimeZone timeContext_tz;
        if (node.hasNonNull("timeContext.tz")) {
            String s = node.get("timeContext.tz").asText();
            if (stringCache.containsKey(s)) {
                s = stringCache.get(s);
            } else {
                stringCache.put(s, s);
            }
            timeContext_tz = new TimeZone(s);
        } else {
            timeContext_tz = null;
        }
        // Built even with both parts null, so the time context is never null in this format.
        TimeContext v2 = new TimeContext(timeContext_timestamp, timeContext_tz);
        if (objectsCache.containsKey(v2)) {
            v2 = (TimeContext) objectsCache.get(v2);
        } else {
            objectsCache.put(v2, v2);
        }
        TimeContext baseEvent0_timeContext = (TimeContext) objectsCache.get(v2);
        int tags_version_majorVersion;
        if (node.hasNonNull("tags.version.majorVersion")) {
            String s = node.get("tags.version.majorVersion").asText();
            long l = Long.parseLong(s);
            // The cast keeps only the low 32 bits and raises no error: 4294967297 becomes 1, and
            // 2147483648 becomes -2147483648.
            tags_version_majorVersion = (int) l;
        } else {
            tags_version_majorVersion = 0;
        }
        int tags_version_minorVersion;
        if (node.hasNonNull("tags.version.minorVersion")) {
            String s = node.get("tags.version.minorVersion").asText();
            long l = Long.parseLong(s);
            tags_version_minorVersion = (int) l;
        } else {
            tags_version_minorVersion = 0;
        }
        int tags_version_revision;
        if (node.hasNonNull("tags.version.revision")) {
            String s = node.get("tags.version.revision").asText();
            long l = Long.parseLong(s);
            tags_version_revision = (int) l;
        } else {
            tags_version_revision = 0;
        }
        int tags_version_build;
        if (node.hasNonNull("tags.version.build")) {
            String s = node.get("tags.version.build").asText();
            long l = Long.parseLong(s);
            tags_version_build = (int) l;
        } else {
            tags_version_build = 0;
        }
        VersionMeta tags_version_versionTag_tagType;
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            String s = node.get("tags.version.versionTag.tagType").textValue();
            tags_version_versionTag_tagType = VersionMeta.valueOf(s);
        } else {
            tags_version_versionTag_tagType = null;
        }
        int tags_version_versionTag_tagIndex;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            String s = node.get("tags.version.versionTag.tagIndex").asText();
            long l = Long.parseLong(s);
            tags_version_versionTag_tagIndex = (int) l;
        } else {
            tags_version_versionTag_tagIndex = 0;
        }
        // Always built, with a null tagType and 0 index when neither key is present, then
        // canonicalized before the Version that holds it.
        VersionTag v3 = new VersionTag(tags_version_versionTag_tagType, tags_version_versionTag_tagIndex);
        if (objectsCache.containsKey(v3)) {
            v3 = (VersionTag) objectsCache.get(v3);
        } else {
            objectsCache.put(v3, v3);
        }
        VersionTag tags_version_versionTag = (VersionTag) objectsCache.get(v3);
        // Cached after its tag, so equal flat versions share one Version, and through objectsCache
        // also the instance a nested parser may have stored.
        Version v4 = new Version(tags_version_majorVersion, tags_version_minorVersion, tags_version_revision,
                tags_version_build, tags_version_versionTag);
        if (objectsCache.containsKey(v4)) {
            v4 = (Version) objectsCache.get(v4);
        } else {
            objectsCache.put(v4, v4);
        }
        Version tags_version = (Version) objectsCache.get(v4);
        boolean tags_deprecated;
        if (node.hasNonNull("tags.deprecated")) {
            String s = node.get("tags.deprecated").asText();
            // parseBoolean is true only for "true" in any letter case; "1" or "yes" give false.
            tags_deprecated = Boolean.parseBoolean(s);
        } else {
            tags_deprecated = false;
        }
        EventPriority tags_priority;
        if (node.hasNonNull("tags.priority")) {
            JsonNode priority = node.get("tags.priority");
            String s = priority.asText();
            long l = Long.parseLong(s);
            // Same 32-bit truncation as the version parts; a present key always yields an
            // EventPriority, while an absent one yields null.
            tags_priority = new EventPriority((int) l);
        } else {
            tags_priority = null;
        }
        EventTagType v5 = new EventTagType(tags_version, tags_deprecated, tags_priority);
        if (objectsCache.containsKey(v5)) {
            v5 = (EventTagType) objectsCache.get(v5);
        } else {
            objectsCache.put(v5, v5);
        }
        EventTagType baseEvent0_tags = (EventTagType) objectsCache.get(v5);
        long baseEvent0_sequenceNumber;
        if (node.hasNonNull("sequenceNumber")) {
            String s = node.get("sequenceNumber").asText();
            // Kept as a full long with no truncation; this format reads no sliceId key.
            baseEvent0_sequenceNumber = Long.parseLong(s);
        } else {
            baseEvent0_sequenceNumber = 0L;
        }
        return new DeviceBootEvent$Builder()
                .source(baseEvent0_source)
                .timeContext(baseEvent0_timeContext)
                .tags(baseEvent0_tags)
                .sequenceNumber(baseEvent0_sequenceNumber)
                .build();
    }

}
