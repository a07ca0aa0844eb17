/*
 * Builds a WidgetLifecycleEvent from a flat JSON object whose keys are dotted paths such as
 * "source.sender.uuid". hasNonNull and get treat each path as one literal field name, not as a
 * walk into nested objects. Unlike in the nested parser, every composite part (sender,
 * application, version, version tag, time context, tags) is always built, with its members
 * defaulting to null, 0 or false. Most values arrive as text: numbers go through Long.parseLong on
 * asText, and names through valueOf of the matching type. Strings are shared through
 * stringInterner and composite values through bodyDistinct; both maps belong to the caller and
 * grow with each call.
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
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetLifecycleEvent;
import ru.yandex.se.log.WidgetLifecycleEvent$Builder;
import ru.yandex.se.log.WidgetLifecycleEventType;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.YandexUserId;

public final class WidgetLifecycleEventFlatJsonParserHelper {
    /**
     * A value that fails to parse throws out of this method, possibly after entries for this event
     * have already been added to the caller's maps.
     */
    public static BaseEvent parse(final JsonNode json, final Map<String, String> stringInterner, final Map<Object, Object> bodyDistinct) {
        final UserId user;
        {
            final UniversalUserId universalUuid;
            // The sender ids use asText, so a JSON number such as 42 is read as the string "42";
            // the name, type, scope, size and eventType fields use textValue instead.
            if (json.hasNonNull("source.sender.uuid")) {
                    String uuid = json.get("source.sender.uuid").asText();
                    if (stringInterner.containsKey(uuid)) {
                        uuid = stringInterner.get(uuid);
                    } else {
                        stringInterner.put(uuid, uuid);
                    }
                    universalUuid = new UniversalUserId(uuid);
            } else {
                universalUuid = null;
            }
            final YandexUserId yuid;
            if (json.hasNonNull("source.sender.yuid")) {
                    String yuid_ = json.get("source.sender.yuid").asText();
                    if (stringInterner.containsKey(yuid_)) {
                        yuid_ = stringInterner.get(yuid_);
                    } else {
                        stringInterner.put(yuid_, yuid_);
                    }
                    yuid = new YandexUserId(yuid_);
            } else {
                yuid = null;
            }
            final PlatformId pid;
            if (json.hasNonNull("source.sender.pid")) {
                    String pid_ = json.get("source.sender.pid").asText();
                    if (stringInterner.containsKey(pid_)) {
                        pid_ = stringInterner.get(pid_);
                    } else {
                        stringInterner.put(pid_, pid_);
                    }
                    pid = new PlatformId(pid_);
            } else {
                pid = null;
            }
            final DeviceId did;
            if (json.hasNonNull("source.sender.did")) {
                    String did_ = json.get("source.sender.did").asText();
                    if (stringInterner.containsKey(did_)) {
                        did_ = stringInterner.get(did_);
                    } else {
                        stringInterner.put(did_, did_);
                    }
                    did = new DeviceId(did_);
            } else {
                did = null;
            }
            final FlashId fuid;
            if (json.hasNonNull("source.sender.fuid")) {
                    String fuid_ = json.get("source.sender.fuid").asText();
                    if (stringInterner.containsKey(fuid_)) {
                        fuid_ = stringInterner.get(fuid_);
                    } else {
                        stringInterner.put(fuid_, fuid_);
                    }
                    fuid = new FlashId(fuid_);
            } else {
                fuid = null;
            }
            final PlatformId2 pid2;
            if (json.hasNonNull("source.sender.pid2")) {
                    String pid2_ = json.get("source.sender.pid2").asText();
                    if (stringInterner.containsKey(pid2_)) {
                        pid2_ = stringInterner.get(pid2_);
                    } else {
                        stringInterner.put(pid2_, pid2_);
                    }
                    pid2 = new PlatformId2(pid2_);
            } else {
                pid2 = null;
            }
            // With no sender keys at all, the result is a UserId of six nulls, and it is still
            // deduplicated, so events lacking sender data share that one instance.
            UserId newUser = new UserId(universalUuid, yuid, pid, did, fuid, pid2);
            if (bodyDistinct.containsKey(newUser)) {
                newUser = (UserId)bodyDistinct.get(newUser);
            } else {
                bodyDistinct.put(newUser, newUser);
            }
            user = (UserId)bodyDistinct.get(newUser);
        }
        final Application application;
        {
            final String name;
            if (json.hasNonNull("source.application.name")) {
                    String name_ = json.get("source.application.name").textValue();
                    if (stringInterner.containsKey(name_)) {
                        name_ = stringInterner.get(name_);
                    } else {
                        stringInterner.put(name_, name_);
                    }
                    name = name_;
            } else {
                name = null;
            }
            final Version version;
            {
                // Each part is read as text, parsed as a long and cast to int: "3" and 3 both give
                // 3, but "3.5" or "abc" throws NumberFormatException. A value beyond int range
                // keeps only its low 32 bits, so 4294967298 becomes 2.
                final int majorVersion = (json.hasNonNull("source.application.version.majorVersion") ? (int)Long.parseLong(json.get("source.application.version.majorVersion").asText()) : 0);
                final int minorVersion = (json.hasNonNull("source.application.version.minorVersion") ? (int)Long.parseLong(json.get("source.application.version.minorVersion").asText()) : 0);
                final int revision = (json.hasNonNull("source.application.version.revision") ? (int)Long.parseLong(json.get("source.application.version.revision").asText()) : 0);
                final int build = (json.hasNonNull("source.application.version.build") ? (int)Long.parseLong(json.get("source.application.version.build").asText()) : 0);
                final VersionTag versionTag;
                {
                    // Even with neither tag key present, a VersionTag(null, 0) is built and
                    // stored, so the Version here always carries a tag object.
                    final VersionMeta tagType = (json.hasNonNull("source.application.version.versionTag.tagType") ? VersionMeta.valueOf(json.get("source.application.version.versionTag.tagType").textValue()) : null);
                    final int tagIndex = (json.hasNonNull("source.application.version.versionTag.tagIndex") ? (int)Long.parseLong(json.get("source.application.version.versionTag.tagIndex").asText()) : 0);
                    VersionTag newVersionTag = new VersionTag(tagType, tagIndex);
                    if (bodyDistinct.containsKey(newVersionTag)) {
                        newVersionTag = (VersionTag)bodyDistinct.get(newVersionTag);
                    } else {
                        bodyDistinct.put(newVersionTag, newVersionTag);
                    }
                    versionTag = (VersionTag)bodyDistinct.get(newVersionTag);
                }
                // The version is likewise always built: an object with no version keys yields
                // Version(0, 0, 0, 0, VersionTag(null, 0)).
                Version newVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (bodyDistinct.containsKey(newVersion)) {
                    newVersion = (Version)bodyDistinct.get(newVersion);
                } else {
                    bodyDistinct.put(newVersion, newVersion);
                }
                version = (Version)bodyDistinct.get(newVersion);
            }
            final ApplicationType type = (json.hasNonNull("source.application.type") ? ApplicationType.valueOf(json.get("source.application.type").textValue()) : null);
            Application newApplication = new Application(name, version, type);
            if (bodyDistinct.containsKey(newApplication)) {
                newApplication = (Application)bodyDistinct.get(newApplication);
            } else {
                bodyDistinct.put(newApplication, newApplication);
            }
            application = (Application)bodyDistinct.get(newApplication);
        }
        final ApplicationSource source;
        {
            // The source is always created and never deduplicated, so it is non-null even when no
            // source key is present.
            source = new ApplicationSource(user, application);
        }
        final TimeContext timeContext;
        {
            final Timestamp timestamp;
            if (json.hasNonNull("timeContext.timestamp")) {
                    final JsonNode jsonTimestamp = json.get("timeContext.timestamp");
                    // Long.parseLong on the text accepts both 123 and "123", and throws on
                    // anything else, where the nested parser's asLong would fall back to 0.
                    timestamp = new Timestamp(Long.parseLong(jsonTimestamp.asText()));
            } else {
                timestamp = null;
            }
            final TimeZone timezone;
            if (json.hasNonNull("timeContext.tz")) {
                    String timezone_ = json.get("timeContext.tz").asText();
                    if (stringInterner.containsKey(timezone_)) {
                        timezone_ = stringInterner.get(timezone_);
                    } else {
                        stringInterner.put(timezone_, timezone_);
                    }
                    timezone = new TimeZone(timezone_);
            } else {
                timezone = null;
            }
            // With neither time key present, this is TimeContext(null, null), still stored in
            // bodyDistinct.
            TimeContext newTimeContext = new TimeContext(timestamp, timezone);
            if (bodyDistinct.containsKey(newTimeContext)) {
                newTimeContext = (TimeContext)bodyDistinct.get(newTimeContext);
            } else {
                bodyDistinct.put(newTimeContext, newTimeContext);
            }
            timeContext = (TimeContext)bodyDistinct.get(newTimeContext);
        }
        final EventTagType tags;
        {
            final Version version_;
            {
                // The tags version is parsed with the same parse-and-cast steps and has its own
                // always-present VersionTag; if it equals the application version, bodyDistinct
                // resolves both to one instance.
                final int majorVersion = (json.hasNonNull("tags.version.majorVersion") ? (int)Long.parseLong(json.get("tags.version.majorVersion").asText()) : 0);
                final int minorVersion = (json.hasNonNull("tags.version.minorVersion") ? (int)Long.parseLong(json.get("tags.version.minorVersion").asText()) : 0);
                final int revision = (json.hasNonNull("tags.version.revision") ? (int)Long.parseLong(json.get("tags.version.revision").asText()) : 0);
                final int build = (json.hasNonNull("tags.version.build") ? (int)Long.parseLong(json.get("tags.version.build").asText()) : 0);
                final VersionTag versionTag;
                {
                    final VersionMeta tagType = (json.hasNonNull("tags.version.versionTag.tagType") ? VersionMeta.valueOf(json.get("tags.version.versionTag.tagType").textValue()) : null);
                    final int tagIndex = (json.hasNonNull("tags.version.versionTag.tagIndex") ? (int)Long.parseLong(json.get("tags.version.versionTag.tagIndex").asText()) : 0);
                    VersionTag newVersionTag = new VersionTag(tagType, tagIndex);
                    if (bodyDistinct.containsKey(newVersionTag)) {
                        newVersionTag = (VersionTag)bodyDistinct.get(newVersionTag);
                    } else {
                        bodyDistinct.put(newVersionTag, newVersionTag);
                    }
                    versionTag = (VersionTag)bodyDistinct.get(newVersionTag);
                }
                Version newVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (bodyDistinct.containsKey(newVersion)) {
                    newVersion = (Version)bodyDistinct.get(newVersion);
                } else {
                    bodyDistinct.put(newVersion, newVersion);
                }
                version_ = (Version)bodyDistinct.get(newVersion);
            }
            // Boolean.parseBoolean gives true only for the text "true" in any letter case, and a
            // JSON true reads as "true" through asText; other text, such as "yes" or "1", gives
            // false without throwing.
            final boolean deprecated = (json.hasNonNull("tags.deprecated") ? Boolean.parseBoolean(json.get("tags.deprecated").asText()) : false);
            final EventPriority priority;
            if (json.hasNonNull("tags.priority")) {
                    final JsonNode jsonPriority = json.get("tags.priority");
                    // Unlike the version fields, priority stays null when its key is missing
                    // rather than defaulting to 0; present values take the same parse-and-cast, so
                    // "7" gives EventPriority(7).
                    priority = new EventPriority((int)Long.parseLong(jsonPriority.asText()));
            } else {
                priority = null;
            }
            EventTagType newTags = new EventTagType(version_, deprecated, priority);
            if (bodyDistinct.containsKey(newTags)) {
                newTags = (EventTagType)bodyDistinct.get(newTags);
            } else {
                bodyDistinct.put(newTags, newTags);
            }
            tags = (EventTagType)bodyDistinct.get(newTags);
        }
        // sequenceNumber is parsed as a full long with no cast, so large values keep their range;
        // a missing or null key gives 0.
        final long sequenceNumber = (json.hasNonNull("sequenceNumber") ? Long.parseLong(json.get("sequenceNumber").asText()) : 0);
        // scope, size and eventType are read with textValue and looked up by exact name through
        // valueOf; a missing or null key leaves the field null. None of the three is interned or
        // deduplicated.
        final ScopeType scope = (json.hasNonNull("scope") ? ScopeType.valueOf(json.get("scope").textValue()) : null);
        final WidgetSize size = (json.hasNonNull("size") ? WidgetSize.valueOf(json.get("size").textValue()) : null);
        final WidgetLifecycleEventType eventType = (json.hasNonNull("eventType") ? WidgetLifecycleEventType.valueOf(json.get("eventType").textValue()) : null);
        // The builder gets all seven parts. source, timeContext and tags are never null here,
        // while scope, size and eventType may be.
        final WidgetLifecycleEvent$Builder event = new WidgetLifecycleEvent$Builder();
        return event.source(source)
        .timeContext(timeContext)
        .tags(tags)
        .sequenceNumber(sequenceNumber)
        .scope(scope)
        .size(size)
        .eventType(eventType)
        .build();
    }
}
