/*
 * Builds an instant-search-activated event from a flat JSON object whose field names are full
 * dotted paths such as "source.sender.uuid". It assembles a UiSource from the sender ids and the
 * application name, version and type. It then reads the time context, tags, sequence number, scope
 * and reason. Strings go through the caller's instances map and composite values through the cache
 * map, as in the nested-object helpers, so equal values across calls share one object. Unlike a
 * nested parse, every composite part is always created, even when none of its keys exist. Numbers
 * are read as text and parsed with Long.parseLong.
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
import ru.yandex.se.log.InstantSearchActivatedEvent$Builder;
import ru.yandex.se.log.InstantSearchActivationReason;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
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

public final class InstantSearchActivatedEventFlatJsonParserHelper {
    /**
     * root.get looks up a single field name, not a path. The event must therefore carry top-level
     * fields literally named "source.sender.uuid" and so on; a nested {"source":{"sender":…}}
     * object yields none of them.
     */
    public static BaseEvent parse(JsonNode root, Map<String, String> instances, Map<Object, Object> cache) {
        // The nested braces below only limit variable scope; they do not change the flow.
        UserId sender = null;
        {
            {
                UniversalUserId newUniversalUserId = null;

                if (root.hasNonNull("source.sender.uuid")) {
                    // asText() gives the text form of any scalar, so a numeric uuid 42 becomes
                    // "42" before it is interned.
                    String uuid = root.get("source.sender.uuid").asText();
                    if (instances.containsKey(uuid)) {
                        uuid = instances.get(uuid);
                    } else {
                        instances.put(uuid, uuid);
                    }

                    newUniversalUserId = new UniversalUserId(uuid);
                }
                YandexUserId newYandexUserId = null;

                if (root.hasNonNull("source.sender.yuid")) {
                    String yuid = root.get("source.sender.yuid").asText();
                    if (instances.containsKey(yuid)) {
                        yuid = instances.get(yuid);
                    } else {
                        instances.put(yuid, yuid);
                    }

                    newYandexUserId = new YandexUserId(yuid);
                }
                PlatformId newPlatformId = null;

                if (root.hasNonNull("source.sender.pid")) {
                    String pidValue = root.get("source.sender.pid").asText();
                    if (instances.containsKey(pidValue)) {
                        pidValue = instances.get(pidValue);
                    } else {
                        instances.put(pidValue, pidValue);
                    }

                    newPlatformId = new PlatformId(pidValue);
                }
                DeviceId newDeviceId = null;

                if (root.hasNonNull("source.sender.did")) {
                    String didValue = root.get("source.sender.did").asText();
                    if (instances.containsKey(didValue)) {
                        didValue = instances.get(didValue);
                    } else {
                        instances.put(didValue, didValue);
                    }

                    newDeviceId = new DeviceId(didValue);
                }
                FlashId newFlashId = null;

                if (root.hasNonNull("source.sender.fuid")) {
                    String fuidValue = root.get("source.sender.fuid").asText();
                    if (instances.containsKey(fuidValue)) {
                        fuidValue = instances.get(fuidValue);
                    } else {
                        instances.put(fuidValue, fuidValue);
                    }

                    newFlashId = new FlashId(fuidValue);
                }
                PlatformId2 newPlatformId2 = null;

                if (root.hasNonNull("source.sender.pid2")) {
                    String pid2Value = root.get("source.sender.pid2").asText();
                    if (instances.containsKey(pid2Value)) {
                        pid2Value = instances.get(pid2Value);
                    } else {
                        instances.put(pid2Value, pid2Value);
                    }

                    newPlatformId2 = new PlatformId2(pid2Value);
                }
                // Built even when no sender key is present, giving a UserId with six null ids.
                // That empty value is cached and shared like any other.
                UserId userId = new UserId(newUniversalUserId, newYandexUserId, newPlatformId, newDeviceId, newFlashId, newPlatformId2);

                if (cache.containsKey(userId)) {
                    userId = (UserId) cache.get(userId);
                } else {
                    cache.put(userId, userId);
                }

                userId = (UserId) cache.get(userId);
                sender = userId;
            }
        }
        Application application = null;
        {
            {
                String name = null;

                if (root.hasNonNull("source.application.name")) {
                    // The application name is interned but, unlike the ids above, is not wrapped
                    // in a value class.
                    name = root.get("source.application.name").textValue();
                    if (instances.containsKey(name)) {
                        name = instances.get(name);
                    } else {
                        instances.put(name, name);
                    }
                }
                Version version = null;
                {
                    {
                        int majorVersion = 0;

                        if(root.hasNonNull("source.application.version.majorVersion")) {
                            // The value is parsed as a long and then cast, which keeps only the
                            // low 32 bits. For example, "4294967298" becomes 2. Text that is not
                            // an integer, such as "1.5", throws NumberFormatException.
                            majorVersion = (int) Long.parseLong(root.get("source.application.version.majorVersion").asText());
                        }
                        int minorVersion = 0;

                        if(root.hasNonNull("source.application.version.minorVersion")) {
                            minorVersion = (int) Long.parseLong(root.get("source.application.version.minorVersion").asText());
                        }
                        int revision = 0;

                        if(root.hasNonNull("source.application.version.revision")) {
                            revision = (int) Long.parseLong(root.get("source.application.version.revision").asText());
                        }
                        int build = 0;

                        if(root.hasNonNull("source.application.version.build")) {
                            build = (int) Long.parseLong(root.get("source.application.version.build").asText());
                        }
                        VersionTag versionTag = null;

                        {
                            // The tag is always built, so with no tag keys it is VersionTag(null,
                            // 0) rather than null.
                            VersionMeta tagType = null;

                            if (root.hasNonNull("source.application.version.versionTag.tagType")) {
                                tagType = VersionMeta.valueOf(root.get("source.application.version.versionTag.tagType").textValue());
                            }
                            int tagIndex = 0;

                            if(root.hasNonNull("source.application.version.versionTag.tagIndex")) {
                                tagIndex = (int) Long.parseLong(root.get("source.application.version.versionTag.tagIndex").asText());
                            }

                            // Cached before the Version that contains it, so equal versions share
                            // both the version object and its tag.
                            VersionTag versionTag1 = new VersionTag(tagType, tagIndex);

                            if (cache.containsKey(versionTag1)) {
                                versionTag1 = (VersionTag) cache.get(versionTag1);
                            } else {
                                cache.put(versionTag1, versionTag1);
                            }

                            versionTag1 = (VersionTag) cache.get(versionTag1);
                            versionTag = versionTag1;
                        }

                        Version version1 = new Version(majorVersion, minorVersion, revision, build, versionTag);

                        if (cache.containsKey(version1)) {
                            version1 = (Version) cache.get(version1);
                        } else {
                            cache.put(version1, version1);
                        }

                        version1 = (Version) cache.get(version1);
                        version = version1;
                    }
                }
                ApplicationType type = null;

                if (root.hasNonNull("source.application.type")) {
                    type = ApplicationType.valueOf(root.get("source.application.type").textValue());
                }

                // Canonical Application built from the interned name, the shared version and the
                // type, any of which may be null.
                Application application1 = new Application(name, version, type);

                if (cache.containsKey(application1)) {
                    application1 = (Application) cache.get(application1);
                } else {
                    cache.put(application1, application1);
                }

                application1 = (Application) cache.get(application1);
                application = application1;
            }
        }
        // The UiSource itself is not cached, but always exists and holds the shared sender and
        // application.
        UiSource source = new UiSource(sender, application);

        TimeContext timeContext = null;
        {
            {
                Timestamp timestamp = null;

                if (root.hasNonNull("timeContext.timestamp")) {
                    JsonNode timestamp1 = root.get("timeContext.timestamp");
                    // The timestamp must be integer text or an integral number; anything else
                    // throws NumberFormatException.
                    long timestampValue = Long.parseLong(timestamp1.asText());
                    timestamp = new Timestamp(timestampValue);
                }
                TimeZone tz = null;

                if (root.hasNonNull("timeContext.tz")) {
                    String tzValue = root.get("timeContext.tz").asText();
                    if (instances.containsKey(tzValue)) {
                        tzValue = instances.get(tzValue);
                    } else {
                        instances.put(tzValue, tzValue);
                    }

                    tz = new TimeZone(tzValue);
                }
                // Built even with neither key present, in which case it holds a null timestamp and
                // a null zone.
                TimeContext timeContext1 = new TimeContext(timestamp, tz);

                if (cache.containsKey(timeContext1)) {
                    timeContext1 = (TimeContext) cache.get(timeContext1);
                } else {
                    cache.put(timeContext1, timeContext1);
                }

                timeContext1 = (TimeContext) cache.get(timeContext1);
                timeContext = timeContext1;
            }
        }
        EventTagType tags = null;
        {
            {
                // Same version parsing as for the application, but read from the "tags.version."
                // keys.
                Version version = null;
                {
                    {
                        int majorVersion = 0;

                        if(root.hasNonNull("tags.version.majorVersion")) {
                            majorVersion = (int) Long.parseLong(root.get("tags.version.majorVersion").asText());
                        }
                        int minorVersion = 0;

                        if(root.hasNonNull("tags.version.minorVersion")) {
                            minorVersion = (int) Long.parseLong(root.get("tags.version.minorVersion").asText());
                        }
                        int revision = 0;

                        if(root.hasNonNull("tags.version.revision")) {
                            revision = (int) Long.parseLong(root.get("tags.version.revision").asText());
                        }
                        int build = 0;

                        if(root.hasNonNull("tags.version.build")) {
                            build = (int) Long.parseLong(root.get("tags.version.build").asText());
                        }
                        VersionTag versionTag = null;

                        {
                            VersionMeta tagType = null;

                            if (root.hasNonNull("tags.version.versionTag.tagType")) {
                                tagType = VersionMeta.valueOf(root.get("tags.version.versionTag.tagType").textValue());
                            }
                            int tagIndex = 0;

                            if(root.hasNonNull("tags.version.versionTag.tagIndex")) {
                                tagIndex = (int) Long.parseLong(root.get("tags.version.versionTag.tagIndex").asText());
                            }

                            VersionTag versionTag1 = new VersionTag(tagType, tagIndex);

                            if (cache.containsKey(versionTag1)) {
                                versionTag1 = (VersionTag) cache.get(versionTag1);
                            } else {
                                cache.put(versionTag1, versionTag1);
                            }

                            versionTag1 = (VersionTag) cache.get(versionTag1);
                            versionTag = versionTag1;
                        }

                        Version version1 = new Version(majorVersion, minorVersion, revision, build, versionTag);

                        if (cache.containsKey(version1)) {
                            version1 = (Version) cache.get(version1);
                        } else {
                            cache.put(version1, version1);
                        }

                        version1 = (Version) cache.get(version1);
                        version = version1;
                    }
                }
                boolean deprecated = false;

                if (root.hasNonNull("tags.deprecated")) {
                    // parseBoolean returns true only for "true" in any letter case, so "TRUE"
                    // gives true while "yes" or "1" give false.
                    deprecated = Boolean.parseBoolean(root.get("tags.deprecated").asText());
                }
                EventPriority priority = null;

                if(root.hasNonNull("tags.priority")) {
                    JsonNode priorityValue = root.get("tags.priority");
                    // Same long-parse-and-truncate rule as the version parts; an absent key leaves
                    // priority null.
                    int priorityActual = (int) Long.parseLong(priorityValue.asText());

                    priority = new EventPriority(priorityActual);
                }
                // Always built and cached, so events without any tag keys share one EventTagType
                // holding a default version and a null priority.
                EventTagType tags1 = new EventTagType(version, deprecated, priority);

                if (cache.containsKey(tags1)) {
                    tags1 = (EventTagType) cache.get(tags1);
                } else {
                    cache.put(tags1, tags1);
                }

                tags1 = (EventTagType) cache.get(tags1);
                tags = tags1;
            }
        }
        long sequenceNumber = 0;

        if(root.hasNonNull("sequenceNumber")) {
            // Parsed as a full long with no truncation, unlike the int fields above.
            sequenceNumber = Long.parseLong(root.get("sequenceNumber").asText());
        }
        ScopeType scope = null;

        if (root.hasNonNull("scope")) {
            // scope and reason use enum valueOf, which needs the exact constant name and throws
            // IllegalArgumentException on any other text.
            scope = ScopeType.valueOf(root.get("scope").textValue());
        }
        InstantSearchActivationReason reason = null;

        if (root.hasNonNull("reason")) {
            reason = InstantSearchActivationReason.valueOf(root.get("reason").textValue());
        }
        // Assembles the event; only scope, reason and sequenceNumber are set per event, while the
        // other parts come from the shared maps.
        BaseEvent activatedEvent = new InstantSearchActivatedEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .scope(scope)
                .reason(reason)
                .build();

        return activatedEvent;
    }
}
