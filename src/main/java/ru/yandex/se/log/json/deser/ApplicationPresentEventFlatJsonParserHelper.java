/*
 * Builds an ApplicationPresentEvent from a flat JSON object whose field names are dotted paths
 * such as "source.sender.uuid". Each path is read as one literal key of root rather than by
 * walking nested nodes. The single static parse method fills the source, time context, tags,
 * sequence number and visibility in that order, then passes them to the event builder. Two
 * caller-owned maps are shared across calls: internedStrings maps each text value to the first
 * equal instance seen, and canonicalRecords does the same for the composed records, so repeated
 * events reuse one object per distinct value. Missing keys become null, zero or false, but every
 * composite record is still built.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationPresentEvent;
import ru.yandex.se.log.ApplicationPresentEvent$Builder;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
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
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Keeps no state of its own; all reuse state lives in the two maps passed to parse.
 */
public final class ApplicationPresentEventFlatJsonParserHelper {
    /**
     * Both maps are read and written on every call and belong to the caller, who decides how long
     * sharing lasts between events. Every number goes through Long.parseLong(asText()), so "42"
     * and 42 both read as 42, while text such as "4.2" or "abc" throws NumberFormatException and
     * aborts the whole parse.
     */
    public static BaseEvent parse(JsonNode root, Map<String, String> internedStrings, Map<Object, Object> canonicalRecords) {
        // source
        ApplicationSource source;
        {
            // No enclosing "source" key is checked, so userId and source are built even when every
            // sender key is absent.
            UserId userId;
            UniversalUserId universalUserId;
            if (root.hasNonNull("source.sender.uuid")) {
                String value = root.get("source.sender.uuid").asText();
                // Interning: the first string seen for a value is stored as both key and value. A
                // later equal string, such as a second "abc" from another event, is swapped for
                // that stored instance, so every event holds the shared copy.
                if (internedStrings.containsKey(value)) {
                    value = internedStrings.get(value);
                } else {
                    internedStrings.put(value, value);
                }
                universalUserId = new UniversalUserId(value);
            } else {
                universalUserId = null;
            }
            YandexUserId yandexUserId;
            // The other sender identifiers follow the same pattern: a missing or JSON-null key
            // gives a null identifier, otherwise the interned text is wrapped in its own
            // identifier type.
            if (root.hasNonNull("source.sender.yuid")) {
                String value = root.get("source.sender.yuid").asText();
                if (internedStrings.containsKey(value)) {
                    value = internedStrings.get(value);
                } else {
                    internedStrings.put(value, value);
                }
                yandexUserId = new YandexUserId(value);
            } else {
                yandexUserId = null;
            }
            PlatformId platformId;
            if (root.hasNonNull("source.sender.pid")) {
                String value = root.get("source.sender.pid").asText();
                if (internedStrings.containsKey(value)) {
                    value = internedStrings.get(value);
                } else {
                    internedStrings.put(value, value);
                }
                platformId = new PlatformId(value);
            } else {
                platformId = null;
            }
            DeviceId deviceId;
            if (root.hasNonNull("source.sender.did")) {
                String value = root.get("source.sender.did").asText();
                if (internedStrings.containsKey(value)) {
                    value = internedStrings.get(value);
                } else {
                    internedStrings.put(value, value);
                }
                deviceId = new DeviceId(value);
            } else {
                deviceId = null;
            }
            FlashId flashId;
            if (root.hasNonNull("source.sender.fuid")) {
                String value = root.get("source.sender.fuid").asText();
                if (internedStrings.containsKey(value)) {
                    value = internedStrings.get(value);
                } else {
                    internedStrings.put(value, value);
                }
                flashId = new FlashId(value);
            } else {
                flashId = null;
            }
            PlatformId2 platformId2;
            if (root.hasNonNull("source.sender.pid2")) {
                String value = root.get("source.sender.pid2").asText();
                if (internedStrings.containsKey(value)) {
                    value = internedStrings.get(value);
                } else {
                    internedStrings.put(value, value);
                }
                platformId2 = new PlatformId2(value);
            } else {
                platformId2 = null;
            }
            // All six identifiers may be null here, yet the record is still created and
            // canonicalised, so every event without sender data shares one UserId of six nulls.
            userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
            // The lookup uses the map's own key matching on the record, so a UserId equal to one
            // stored earlier is replaced by that earlier instance; otherwise this one becomes the
            // stored copy.
            if (canonicalRecords.containsKey(userId)) {
                userId = (UserId) canonicalRecords.get(userId);
            } else {
                canonicalRecords.put(userId, userId);
            }
            // After either branch the map holds an entry for userId, so this read returns the
            // stored instance.
            userId = ((UserId) canonicalRecords.get(userId));

            Application application;
            {
                String name;
                if (root.hasNonNull("source.application.name")) {
                    // Unlike the sender identifiers, the name is read with textValue, which yields
                    // text only for a JSON string node and null for any other node type.
                    name = root.get("source.application.name").textValue();
                    if (internedStrings.containsKey(name)) {
                        name = internedStrings.get(name);
                    } else {
                        internedStrings.put(name, name);
                    }
                } else {
                    name = null;
                }
                int majorVersion;
                if (root.hasNonNull("source.application.version.majorVersion")) {
                    // Example: a value of "3" or 3 parses to 3L and is narrowed to the int 3. A
                    // missing key leaves the part at 0, so a version with no keys reads as 0, 0,
                    // 0, 0.
                    majorVersion = (int) Long.parseLong(root.get("source.application.version.majorVersion").asText());
                } else {
                    majorVersion = 0;
                }
                int minorVersion;
                if (root.hasNonNull("source.application.version.minorVersion")) {
                    minorVersion = (int) Long.parseLong(root.get("source.application.version.minorVersion").asText());
                } else {
                    minorVersion = 0;
                }
                int revision;
                if (root.hasNonNull("source.application.version.revision")) {
                    revision = (int) Long.parseLong(root.get("source.application.version.revision").asText());
                } else {
                    revision = 0;
                }
                int build;
                if (root.hasNonNull("source.application.version.build")) {
                    build = (int) Long.parseLong(root.get("source.application.version.build").asText());
                } else {
                    build = 0;
                }
                VersionTag versionTag;
                {
                    VersionMeta tagType;
                    if (root.hasNonNull("source.application.version.versionTag.tagType")) {
                        // valueOf needs the exact constant name; any other text throws
                        // IllegalArgumentException, and a non-string node gives null text, which
                        // makes valueOf throw NullPointerException.
                        tagType = VersionMeta.valueOf(root.get("source.application.version.versionTag.tagType").textValue());
                    } else {
                        tagType = null;
                    }
                    int tagIndex;
                    if (root.hasNonNull("source.application.version.versionTag.tagIndex")) {
                        tagIndex = (int) Long.parseLong(root.get("source.application.version.versionTag.tagIndex").asText());
                    } else {
                        tagIndex = 0;
                    }
                    // Built even when both tag keys are missing, giving VersionTag(null, 0), which
                    // is canonicalised like any other tag.
                    versionTag = new VersionTag(tagType, tagIndex);
                    if (canonicalRecords.containsKey(versionTag)) {
                        versionTag = (VersionTag) canonicalRecords.get(versionTag);
                    } else {
                        canonicalRecords.put(versionTag, versionTag);
                    }
                    versionTag = ((VersionTag) canonicalRecords.get(versionTag));
                }
                // The inner VersionTag is canonicalised first, so the Version stored in the map
                // holds the shared tag instance.
                Version version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (canonicalRecords.containsKey(version)) {
                    version = (Version) canonicalRecords.get(version);
                } else {
                    canonicalRecords.put(version, version);
                }
                version = ((Version) canonicalRecords.get(version));
                ApplicationType type;
                if (root.hasNonNull("source.application.type")) {
                    // An unknown type name throws IllegalArgumentException, just as the tag type
                    // does.
                    type = ApplicationType.valueOf(root.get("source.application.type").textValue());
                } else {
                    type = null;
                }
                // Name, version and type are combined and canonicalised, so events from the same
                // application and version share one Application.
                application = new Application(name, version, type);
                if (canonicalRecords.containsKey(application)) {
                    application = (Application) canonicalRecords.get(application);
                } else {
                    canonicalRecords.put(application, application);
                }
                application = ((Application) canonicalRecords.get(application));
            }
            // ApplicationSource is the one composite here not passed through canonicalRecords, so
            // each event gets its own source around the shared UserId and Application.
            source = new ApplicationSource(userId, application);
        }

        // timeContext
        TimeContext timeContext;
        {
            Timestamp timestamp;
            if (root.hasNonNull("timeContext.timestamp")) {
                JsonNode timestampNode = root.get("timeContext.timestamp");
                // The timestamp text is parsed as a long, so "1500000000000" becomes
                // 1500000000000L. A missing key gives a null timestamp rather than zero.
                timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
            } else {
                timestamp = null;
            }
            TimeZone tz;
            if (root.hasNonNull("timeContext.tz")) {
                String value = root.get("timeContext.tz").asText();
                if (internedStrings.containsKey(value)) {
                    value = internedStrings.get(value);
                } else {
                    internedStrings.put(value, value);
                }
                tz = new TimeZone(value);
            } else {
                tz = null;
            }
            // Either part may be null. The pair is canonicalised, so events with the same
            // timestamp and zone share one TimeContext.
            timeContext = new TimeContext(timestamp, tz);
            if (canonicalRecords.containsKey(timeContext)) {
                timeContext = (TimeContext) canonicalRecords.get(timeContext);
            } else {
                canonicalRecords.put(timeContext, timeContext);
            }
            timeContext = ((TimeContext) canonicalRecords.get(timeContext));
        }

        // tags
        EventTagType tags;
        {
            // Filled from the "tags.version.*" keys with the same zero defaults, always-built tag
            // and canonicalisation as the application version above.
            Version versionTag;
            {
                int majorVersion;
                if (root.hasNonNull("tags.version.majorVersion")) {
                    majorVersion = (int) Long.parseLong(root.get("tags.version.majorVersion").asText());
                } else {
                    majorVersion = 0;
                }
                int minorVersion;
                if (root.hasNonNull("tags.version.minorVersion")) {
                    minorVersion = (int) Long.parseLong(root.get("tags.version.minorVersion").asText());
                } else {
                    minorVersion = 0;
                }
                int revision;
                if (root.hasNonNull("tags.version.revision")) {
                    revision = (int) Long.parseLong(root.get("tags.version.revision").asText());
                } else {
                    revision = 0;
                }
                int build;
                if (root.hasNonNull("tags.version.build")) {
                    build = (int) Long.parseLong(root.get("tags.version.build").asText());
                } else {
                    build = 0;
                }
                VersionTag versionTagInternal;
                {
                    VersionMeta tagType;
                    if (root.hasNonNull("tags.version.versionTag.tagType")) {
                        tagType = VersionMeta.valueOf(root.get("tags.version.versionTag.tagType").textValue());
                    } else {
                        tagType = null;
                    }
                    int tagIndex;
                    if (root.hasNonNull("tags.version.versionTag.tagIndex")) {
                        tagIndex = (int) Long.parseLong(root.get("tags.version.versionTag.tagIndex").asText());
                    } else {
                        tagIndex = 0;
                    }
                    versionTagInternal = new VersionTag(tagType, tagIndex);
                    if (canonicalRecords.containsKey(versionTagInternal)) {
                        versionTagInternal = (VersionTag) canonicalRecords.get(versionTagInternal);
                    } else {
                        canonicalRecords.put(versionTagInternal, versionTagInternal);
                    }
                    versionTagInternal = ((VersionTag) canonicalRecords.get(versionTagInternal));
                }
                versionTag = new Version(majorVersion, minorVersion, revision, build, versionTagInternal);
                if (canonicalRecords.containsKey(versionTag)) {
                    versionTag = (Version) canonicalRecords.get(versionTag);
                } else {
                    canonicalRecords.put(versionTag, versionTag);
                }
                versionTag = ((Version) canonicalRecords.get(versionTag));
            }
            boolean deprecated;
            if (root.hasNonNull("tags.deprecated")) {
                // Boolean.parseBoolean is true only for the text "true" in any letter case. "1",
                // "yes" and "false" all give false, as does a missing key.
                deprecated = Boolean.parseBoolean(root.get("tags.deprecated").asText());
            } else {
                deprecated = false;
            }
            EventPriority priority;
            if (root.hasNonNull("tags.priority")) {
                JsonNode priorityNode = root.get("tags.priority");
                // A present priority is parsed as a long and narrowed to int; a missing key gives
                // a null priority rather than zero.
                priority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
            } else {
                priority = null;
            }
            // Canonicalised like the other records, so events with equal version, deprecation flag
            // and priority share one EventTagType.
            tags = new EventTagType(versionTag, deprecated, priority);
            if (canonicalRecords.containsKey(tags)) {
                tags = (EventTagType) canonicalRecords.get(tags);
            } else {
                canonicalRecords.put(tags, tags);
            }
            tags = ((EventTagType) canonicalRecords.get(tags));
        }

        // sequenceNumber
        long sequenceNumber;
        if (root.hasNonNull("sequenceNumber")) {
            sequenceNumber = Long.parseLong(root.get("sequenceNumber").asText());
        } else {
            // A missing sequence number reads as 0L, the same as an explicit 0.
            sequenceNumber = 0L;
        }

        // visible
        boolean visible;
        if (root.hasNonNull("visible")) {
            visible = Boolean.parseBoolean(root.get("visible").asText());
        } else {
            visible = false;
        }

        // The builder receives canonical instances that other events from the same maps may also
        // hold; the result is returned as the BaseEvent supertype.
        return new ApplicationPresentEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .visible(visible)
            .build();
    }
}
