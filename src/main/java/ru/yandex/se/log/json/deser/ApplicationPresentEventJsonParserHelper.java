/*
 * Builds an ApplicationPresentEvent from a nested JSON object by walking from root into "source",
 * "timeContext" and "tags", then reading "sequenceNumber" and "visible" at the top level. A level
 * is read only when its node is present and not JSON null; otherwise the matching record is null,
 * so a missing "source" gives a null source and a missing "versionTag" gives a Version with no
 * tag. Strings are interned through internedStrings. Every composite record except
 * ApplicationSource is swapped for the first equal instance kept in canonicalRecords, so many
 * events share objects. Numbers and booleans use lenient as* conversions with 0 or false as the
 * fallback.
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
 * Intern all strings, deduplicate values through the given maps.
 */
public final class ApplicationPresentEventJsonParserHelper {
    /**
     * Both maps are read and written on every call and belong to the caller, who decides how long
     * sharing lasts. A malformed number falls back to 0 instead of throwing, but an enum name that
     * matches no constant still throws from valueOf and aborts the parse.
     */
    public static BaseEvent parse(JsonNode root, Map<String, String> internedStrings, Map<Object, Object> canonicalRecords) {
        // source
        ApplicationSource source;
        // A missing or JSON-null "source" skips sender and application entirely and leaves source
        // null.
        if (root.hasNonNull("source")) {
            JsonNode sourceNode = root.get("source");
            // source.sender
            UserId userId;
            if (sourceNode.hasNonNull("sender")) {
                // uuidNode holds the whole sender object; all six identifiers below are read from
                // it.
                JsonNode uuidNode = sourceNode.get("sender");
                UniversalUserId universalUserId;
                if (uuidNode.hasNonNull("uuid")) {
                    // textValue gives text only for a JSON string node; a number or boolean here
                    // yields null rather than its digits.
                    String value = uuidNode.get("uuid").textValue();
                    // The first string seen for a value is stored as both key and value. A later
                    // equal string, such as "abc" from another event, is replaced by that stored
                    // instance, so events share one copy.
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
                // Each further identifier repeats the pattern: a missing or null key gives a null
                // identifier, otherwise the interned text is wrapped in its own type.
                if (uuidNode.hasNonNull("yuid")) {
                    String value = uuidNode.get("yuid").textValue();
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
                if (uuidNode.hasNonNull("pid")) {
                    String value = uuidNode.get("pid").textValue();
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
                if (uuidNode.hasNonNull("did")) {
                    String value = uuidNode.get("did").textValue();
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
                if (uuidNode.hasNonNull("fuid")) {
                    String value = uuidNode.get("fuid").textValue();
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
                if (uuidNode.hasNonNull("pid2")) {
                    String value = uuidNode.get("pid2").textValue();
                    if (internedStrings.containsKey(value)) {
                        value = internedStrings.get(value);
                    } else {
                        internedStrings.put(value, value);
                    }
                    platformId2 = new PlatformId2(value);
                } else {
                    platformId2 = null;
                }
                // With a sender object present but every key missing, this is a UserId of six
                // nulls, shared by every such event once canonicalised.
                userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
                // The lookup uses the map's key matching on the record. An equal UserId stored by
                // an earlier event replaces this one; otherwise this instance becomes the stored
                // copy.
                if (canonicalRecords.containsKey(userId)) {
                    userId = (UserId) canonicalRecords.get(userId);
                } else {
                    canonicalRecords.put(userId, userId);
                }
                // Both branches leave userId as a key of the map, so this read yields the stored
                // instance.
                userId = ((UserId) canonicalRecords.get(userId));
            } else {
                // No sender object means no UserId at all, which differs from a sender object
                // whose fields are all missing.
                userId = null;
            }
            // source.application
            Application application;
            if (sourceNode.hasNonNull("application")) {
                JsonNode appNode = sourceNode.get("application");
                String name;
                if (appNode.hasNonNull("name")) {
                    name = appNode.get("name").textValue();
                    if (internedStrings.containsKey(name)) {
                        name = internedStrings.get(name);
                    } else {
                        internedStrings.put(name, name);
                    }
                } else {
                    name = null;
                }
                Version version;
                // A missing or null "version" leaves version null, instead of a Version of zeros.
                if (appNode.hasNonNull("version")) {
                    JsonNode versionNode = appNode.get("version");
                    int majorVersion;
                    if (versionNode.hasNonNull("majorVersion")) {
                        // asInt(0) converts numeric nodes and parses numeric text, so 5 or "5"
                        // gives 5, while text such as "beta" gives the fallback 0, the same as a
                        // missing key.
                        majorVersion = versionNode.get("majorVersion").asInt(0);
                    } else {
                        majorVersion = 0;
                    }
                    int minorVersion;
                    if (versionNode.hasNonNull("minorVersion")) {
                        minorVersion = versionNode.get("minorVersion").asInt(0);
                    } else {
                        minorVersion = 0;
                    }
                    int revision;
                    if (versionNode.hasNonNull("revision")) {
                        revision = versionNode.get("revision").asInt(0);
                    } else {
                        revision = 0;
                    }
                    int build;
                    if (versionNode.hasNonNull("build")) {
                        build = versionNode.get("build").asInt(0);
                    } else {
                        build = 0;
                    }
                    VersionTag versionTag;
                    // Without a versionTag node the tag stays null rather than becoming
                    // VersionTag(null, 0).
                    if (versionNode.hasNonNull("versionTag")) {
                        JsonNode versionTagNode = versionNode.get("versionTag");
                        VersionMeta tagType;
                        if (versionTagNode.hasNonNull("tagType")) {
                            // valueOf needs the exact constant name; other text throws
                            // IllegalArgumentException, and a non-string node gives null, which
                            // makes valueOf throw NullPointerException.
                            tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                        } else {
                            tagType = null;
                        }
                        int tagIndex;
                        if (versionTagNode.hasNonNull("tagIndex")) {
                            tagIndex = versionTagNode.get("tagIndex").asInt(0);
                        } else {
                            tagIndex = 0;
                        }
                        // Canonicalised so events with the same tag type and index share one
                        // VersionTag.
                        versionTag = new VersionTag(tagType, tagIndex);
                        if (canonicalRecords.containsKey(versionTag)) {
                            versionTag = (VersionTag) canonicalRecords.get(versionTag);
                        } else {
                            canonicalRecords.put(versionTag, versionTag);
                        }
                        versionTag = ((VersionTag) canonicalRecords.get(versionTag));
                    } else {
                        versionTag = null;
                    }
                    // The inner tag is canonicalised first, so the Version stored in the map
                    // carries the shared VersionTag instance.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (canonicalRecords.containsKey(version)) {
                        version = (Version) canonicalRecords.get(version);
                    } else {
                        canonicalRecords.put(version, version);
                    }
                    version = ((Version) canonicalRecords.get(version));
                } else {
                    version = null;
                }
                ApplicationType type;
                if (appNode.hasNonNull("type")) {
                    // An unknown type name throws IllegalArgumentException, just as the tag type
                    // does.
                    type = ApplicationType.valueOf(appNode.get("type").textValue());
                } else {
                    type = null;
                }
                // Name, version and type may each be null; the combination is canonicalised so
                // events from the same application share one Application.
                application = new Application(name, version, type);
                if (canonicalRecords.containsKey(application)) {
                    application = (Application) canonicalRecords.get(application);
                } else {
                    canonicalRecords.put(application, application);
                }
                application = ((Application) canonicalRecords.get(application));
            } else {
                application = null;
            }
            // ApplicationSource is not canonicalised: each event gets a fresh one around the
            // shared UserId and Application, either of which may be null.
            source = new ApplicationSource(userId, application);
        } else {
            source = null;
        }

        // timeContext
        TimeContext timeContext;
        // A missing or null "timeContext" leaves timeContext null rather than a record of nulls.
        if (root.hasNonNull("timeContext")) {
            JsonNode timeContextNode = root.get("timeContext");
            Timestamp timestamp;
            if (timeContextNode.hasNonNull("timestamp")) {
                JsonNode timestampNode = timeContextNode.get("timestamp");
                // asLong(0) reads numeric or numeric-text timestamps, so "1500" gives 1500.
                // Unparseable text gives Timestamp(0) rather than a null timestamp.
                timestamp = new Timestamp(timestampNode.asLong(0));
            } else {
                timestamp = null;
            }
            TimeZone tz;
            if (timeContextNode.hasNonNull("tz")) {
                String value = timeContextNode.get("tz").textValue();
                if (internedStrings.containsKey(value)) {
                    value = internedStrings.get(value);
                } else {
                    internedStrings.put(value, value);
                }
                tz = new TimeZone(value);
            } else {
                tz = null;
            }
            // Either part may be null. The pair is canonicalised so events with the same timestamp
            // and zone share one TimeContext.
            timeContext = new TimeContext(timestamp, tz);
            if (canonicalRecords.containsKey(timeContext)) {
                timeContext = (TimeContext) canonicalRecords.get(timeContext);
            } else {
                canonicalRecords.put(timeContext, timeContext);
            }
            timeContext = ((TimeContext) canonicalRecords.get(timeContext));
        } else {
            timeContext = null;
        }

        // tags
        EventTagType tags;
        if (root.hasNonNull("tags")) {
            JsonNode tagsNode = root.get("tags");
            // Read like the application version: 0 for each missing part, a null tag when
            // "versionTag" is absent, and null when "version" itself is absent.
            Version version;
            if (tagsNode.hasNonNull("version")) {
                JsonNode versionNode = tagsNode.get("version");
                int majorVersion;
                if (versionNode.hasNonNull("majorVersion")) {
                    majorVersion = versionNode.get("majorVersion").asInt(0);
                } else {
                    majorVersion = 0;
                }
                int minorVersion;
                if (versionNode.hasNonNull("minorVersion")) {
                    minorVersion = versionNode.get("minorVersion").asInt(0);
                } else {
                    minorVersion = 0;
                }
                int revision;
                if (versionNode.hasNonNull("revision")) {
                    revision = versionNode.get("revision").asInt(0);
                } else {
                    revision = 0;
                }
                int build;
                if (versionNode.hasNonNull("build")) {
                    build = versionNode.get("build").asInt(0);
                } else {
                    build = 0;
                }
                VersionTag versionTag;
                if (versionNode.hasNonNull("versionTag")) {
                    JsonNode versionTagNode = versionNode.get("versionTag");
                    VersionMeta tagType;
                    if (versionTagNode.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    } else {
                        tagType = null;
                    }
                    int tagIndex;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNode.get("tagIndex").asInt(0);
                    } else {
                        tagIndex = 0;
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                    if (canonicalRecords.containsKey(versionTag)) {
                        versionTag = (VersionTag) canonicalRecords.get(versionTag);
                    } else {
                        canonicalRecords.put(versionTag, versionTag);
                    }
                    versionTag = ((VersionTag) canonicalRecords.get(versionTag));
                } else {
                    versionTag = null;
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (canonicalRecords.containsKey(version)) {
                    version = (Version) canonicalRecords.get(version);
                } else {
                    canonicalRecords.put(version, version);
                }
                version = ((Version) canonicalRecords.get(version));
            } else {
                version = null;
            }
            boolean deprecated;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) gives true for a JSON true, the text "true" or a non-zero
                // integer; anything else gives false.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            } else {
                deprecated = false;
            }
            EventPriority priority;
            if (tagsNode.hasNonNull("priority")) {
                JsonNode priorityNode = tagsNode.get("priority");
                // intValue returns 0 for a node that is not numeric, so a priority given as the
                // text "3" becomes EventPriority(0). A missing key gives a null priority instead.
                priority = new EventPriority(priorityNode.intValue());
            } else {
                priority = null;
            }
            // Canonicalised so events with equal version, deprecation flag and priority share one
            // EventTagType.
            tags = new EventTagType(version, deprecated, priority);
            if (canonicalRecords.containsKey(tags)) {
                tags = (EventTagType) canonicalRecords.get(tags);
            } else {
                canonicalRecords.put(tags, tags);
            }
            tags = ((EventTagType) canonicalRecords.get(tags));
        } else {
            tags = null;
        }

        // sequenceNumber
        long sequenceNumber;
        if (root.hasNonNull("sequenceNumber")) {
            // With asLong(0), a missing, unparseable or explicit 0 sequence number all read as 0.
            sequenceNumber = root.get("sequenceNumber").asLong(0);
        } else {
            sequenceNumber = 0;
        }

        // visible
        boolean visible;
        if (root.hasNonNull("visible")) {
            // Uses the same lenient boolean reading as "deprecated", with false when the key is
            // missing.
            visible = root.get("visible").asBoolean(false);
        } else {
            visible = false;
        }

        // The builder receives canonical instances that other events parsed with the same maps may
        // also hold; the result is returned as the BaseEvent supertype.
        return new ApplicationPresentEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .visible(visible)
            .build();
    }
}
