/*
 * Turns one nested JSON object into a location event by walking the optional source, timeContext
 * and tags subtrees, then reading the top-level sequenceNumber, date, latitude, longitude and
 * accuracy, and handing them to the event builder. A missing or JSON-null object becomes a null
 * field, a missing number becomes 0 and a missing deprecated flag becomes false. Two caller-owned
 * maps are shared across calls: stringPool interns repeated strings and recordPool interns
 * repeated value records, so equal identifiers, versions and contexts from many lines end up as
 * one shared instance. Both maps are written to, so they must be mutable, and they gain an entry
 * for every new distinct value.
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
import ru.yandex.se.log.KLLiteLocationEvent$Builder;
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
 * Holds only the static parse entry point and keeps no state of its own; all sharing between calls
 * goes through the two maps the caller passes in.
 */
public final class KLLiteLocationEventJsonParserHelper {

    /**
     * Every field is read through hasNonNull, so a missing key and a key set to JSON null are
     * treated alike. Each inner record is interned before the record that contains it is built, so
     * the outer record always holds the canonical inner instance taken from recordPool.
     */
    public static BaseEvent parse(final JsonNode json, final Map<String, String> stringPool, final Map<Object, Object> recordPool) {

        ApplicationSource source;
        if (json.hasNonNull("source")) {
            final JsonNode sourceNodeBase = json.get("source");
            UserId sender;
            if (sourceNodeBase.hasNonNull("sender")) {
                final JsonNode senderNodeBase = sourceNodeBase.get("sender");
                UniversalUserId uuid;
                if (senderNodeBase.hasNonNull("uuid")) {
                    // textValue returns the string only for JSON text nodes. The pool lookup that
                    // follows makes every later occurrence of the same id reuse the instance
                    // already stored, instead of keeping one copy per event.
                    String universalUuid = senderNodeBase.get("uuid").textValue();
                    if (stringPool.containsKey(universalUuid)) {
                        universalUuid = stringPool.get(universalUuid);
                    } else {
                        stringPool.put(universalUuid, universalUuid);
                    }
                    uuid = new UniversalUserId(universalUuid);
                } else {
                    uuid = null;
                }

                YandexUserId yuid;
                if (senderNodeBase.hasNonNull("yuid")) {
                    String yandexUserId = senderNodeBase.get("yuid").textValue();
                    if (stringPool.containsKey(yandexUserId)) {
                        yandexUserId = stringPool.get(yandexUserId);
                    } else {
                        stringPool.put(yandexUserId, yandexUserId);
                    }
                    yuid = new YandexUserId(yandexUserId);
                } else {
                    yuid = null;
                }

                PlatformId pid;
                if (senderNodeBase.hasNonNull("pid")) {
                    String platformId = senderNodeBase.get("pid").textValue();
                    if (stringPool.containsKey(platformId)) {
                        platformId = stringPool.get(platformId);
                    } else {
                        stringPool.put(platformId, platformId);
                    }
                    pid = new PlatformId(platformId);
                } else {
                    pid = null;
                }

                DeviceId did;
                if (senderNodeBase.hasNonNull("did")) {
                    String deviceId = senderNodeBase.get("did").textValue();
                    if (stringPool.containsKey(deviceId)) {
                        deviceId = stringPool.get(deviceId);
                    } else {
                        stringPool.put(deviceId, deviceId);
                    }
                    did = new DeviceId(deviceId);
                } else {
                    did = null;
                }

                FlashId fuid;
                if (senderNodeBase.hasNonNull("fuid")) {
                    String fuuid = senderNodeBase.get("fuid").textValue();
                    if (stringPool.containsKey(fuuid)) {
                        fuuid = stringPool.get(fuuid);
                    } else {
                        stringPool.put(fuuid, fuuid);
                    }
                    fuid = new FlashId(fuuid);
                } else {
                    fuid = null;
                }

                PlatformId2 pid2;
                if (senderNodeBase.hasNonNull("pid2")) {
                    String cloudId = senderNodeBase.get("pid2").textValue();
                    if (stringPool.containsKey(cloudId)) {
                        cloudId = stringPool.get(cloudId);
                    } else {
                        stringPool.put(cloudId, cloudId);
                    }
                    pid2 = new PlatformId2(cloudId);
                } else {
                    pid2 = null;
                }

                // A sender object with none of the six id keys still yields a UserId whose fields
                // are all null, rather than a null sender.
                UserId senderRecord = new UserId(uuid, yuid, pid, did, fuid, pid2);
                // The lookup depends on the equals and hashCode of the record types. An equal
                // UserId found from an earlier line replaces the fresh one, which is then left for
                // garbage collection.
                if (recordPool.containsKey(senderRecord)) {
                    senderRecord = (UserId) recordPool.get(senderRecord);
                } else {
                    recordPool.put(senderRecord, senderRecord);
                }

                sender = (UserId) recordPool.get(senderRecord);
            } else {
                sender = null;
            }

            Application application;
            if (sourceNodeBase.hasNonNull("application")) {
                final JsonNode applicationNodeBase = sourceNodeBase.get("application");

                String name;
                if (applicationNodeBase.hasNonNull("name")) {
                    // The application name is interned as a bare String with no wrapper type,
                    // unlike the sender ids above.
                    String applicationName = applicationNodeBase.get("name").textValue();
                    if (stringPool.containsKey(applicationName)) {
                        applicationName = stringPool.get(applicationName);
                    } else {
                        stringPool.put(applicationName, applicationName);
                    }
                    name = applicationName;
                } else {
                    name = null;
                }

                Version version;
                if (applicationNodeBase.hasNonNull("version")) {
                    // A version object that has none of its fields still yields Version(0, 0, 0,
                    // 0, null), which differs from the null version used when the key itself is
                    // missing.
                    final JsonNode versionNodeBase = applicationNodeBase.get("version");

                    int majorVersion;
                    if (versionNodeBase.hasNonNull("majorVersion")) {
                        // asInt(0) also parses numeric text, so both 7 and "7" give 7. Text that
                        // is not a number gives 0, so an unreadable part cannot be told apart from
                        // an explicit 0.
                        majorVersion = versionNodeBase.get("majorVersion").asInt(0);
                    } else {
                        majorVersion = 0;
                    }

                    int minorVersion;
                    if (versionNodeBase.hasNonNull("minorVersion")) {
                        minorVersion = versionNodeBase.get("minorVersion").asInt(0);
                    } else {
                        minorVersion = 0;
                    }

                    int revision;
                    if (versionNodeBase.hasNonNull("revision")) {
                        revision = versionNodeBase.get("revision").asInt(0);
                    } else {
                        revision = 0;
                    }

                    int build;
                    if (versionNodeBase.hasNonNull("build")) {
                        build = versionNodeBase.get("build").asInt(0);
                    } else {
                        build = 0;
                    }

                    VersionTag versionTag;
                    if (versionNodeBase.hasNonNull("versionTag")) {
                        final JsonNode versionTagNodeBase = versionNodeBase.get("versionTag");

                        VersionMeta tagType;
                        if (versionTagNodeBase.hasNonNull("tagType")) {
                            // valueOf needs the exact constant name. A differently cased or
                            // unknown name throws IllegalArgumentException, and the whole parse
                            // ends without an event.
                            tagType = VersionMeta.valueOf(versionTagNodeBase.get("tagType").textValue());
                        } else {
                            tagType = null;
                        }

                        int tagIndex;
                        if (versionTagNodeBase.hasNonNull("tagIndex")) {
                            tagIndex = versionTagNodeBase.get("tagIndex").asInt(0);
                        } else {
                            tagIndex = 0;
                        }

                        // The tag is interned before the Version is built, so equal versions from
                        // different lines point at one shared tag instance.
                        VersionTag versionTagRecord = new VersionTag(tagType, tagIndex);
                        if (recordPool.containsKey(versionTagRecord)) {
                            versionTagRecord = (VersionTag) recordPool.get(versionTagRecord);
                        } else {
                            recordPool.put(versionTagRecord, versionTagRecord);
                        }

                        versionTag = (VersionTag) recordPool.get(versionTagRecord);
                    } else {
                        versionTag = null;
                    }

                    Version versionRecord = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (recordPool.containsKey(versionRecord)) {
                        versionRecord = (Version) recordPool.get(versionRecord);
                    } else {
                        recordPool.put(versionRecord, versionRecord);
                    }

                    version = (Version) recordPool.get(versionRecord);
                } else {
                    version = null;
                }

                ApplicationType type;
                if (applicationNodeBase.hasNonNull("type")) {
                    // Follows the same exact-name rule as tagType, so an unknown type string also
                    // throws.
                    type = ApplicationType.valueOf(applicationNodeBase.get("type").textValue());
                } else {
                    type = null;
                }

                Application applicationRecord = new Application(name, version, type);
                if (recordPool.containsKey(applicationRecord)) {
                    applicationRecord = (Application) recordPool.get(applicationRecord);
                } else {
                    recordPool.put(applicationRecord, applicationRecord);
                }

                application = (Application) recordPool.get(applicationRecord);
            } else {
                application = null;
            }

            // The source wrapper itself is not looked up in recordPool. Each call creates a new
            // ApplicationSource, even when its sender and application are shared instances.
            source = new ApplicationSource(sender, application);
        } else {
            source = null;
        }

        TimeContext timeContext;
        if (json.hasNonNull("timeContext")) {
            final JsonNode timeContextNodeBase = json.get("timeContext");

            Timestamp timestamp;
            if (timeContextNodeBase.hasNonNull("timestamp")) {
                final JsonNode timestampNodeBase = timeContextNodeBase.get("timestamp");
                // The timestamp is a bare number, not an object. asLong(0L) also accepts numeric
                // text such as "1500000000000" and falls back to 0 for anything it cannot read.
                timestamp = new Timestamp(timestampNodeBase.asLong(0L));
            } else {
                timestamp = null;
            }

            TimeZone tz;
            if (timeContextNodeBase.hasNonNull("tz")) {
                String timeZone = timeContextNodeBase.get("tz").textValue();
                if (stringPool.containsKey(timeZone)) {
                    timeZone = stringPool.get(timeZone);
                } else {
                    stringPool.put(timeZone, timeZone);
                }
                tz = new TimeZone(timeZone);
            } else {
                tz = null;
            }

            // Looked up by equality like the sender, so events with the same timestamp and zone
            // resolve to the instance stored first.
            TimeContext timeContextRecord = new TimeContext(timestamp, tz);
            if (recordPool.containsKey(timeContextRecord)) {
                timeContextRecord = (TimeContext) recordPool.get(timeContextRecord);
            } else {
                recordPool.put(timeContextRecord, timeContextRecord);
            }

            timeContext = (TimeContext) recordPool.get(timeContextRecord);
        } else {
            timeContext = null;
        }

        EventTagType tags;
        if (json.hasNonNull("tags")) {
            final JsonNode tagsNodeBase = json.get("tags");

            // The tags subtree carries its own version, parsed by the same rules as the
            // application version and pooled in the same recordPool. A tags version equal to an
            // application version therefore resolves to the same instance.
            Version version;
            if (tagsNodeBase.hasNonNull("version")) {
                final JsonNode versionNodeBase = tagsNodeBase.get("version");

                int majorVersion;
                if (versionNodeBase.hasNonNull("majorVersion")) {
                    majorVersion = versionNodeBase.get("majorVersion").asInt(0);
                } else {
                    majorVersion = 0;
                }

                int minorVersion;
                if (versionNodeBase.hasNonNull("minorVersion")) {
                    minorVersion = versionNodeBase.get("minorVersion").asInt(0);
                } else {
                    minorVersion = 0;
                }

                int revision;
                if (versionNodeBase.hasNonNull("revision")) {
                    revision = versionNodeBase.get("revision").asInt(0);
                } else {
                    revision = 0;
                }

                int build;
                if (versionNodeBase.hasNonNull("build")) {
                    build = versionNodeBase.get("build").asInt(0);
                } else {
                    build = 0;
                }

                VersionTag versionTag;
                if (versionNodeBase.hasNonNull("versionTag")) {
                    final JsonNode versionTagNodeBase = versionNodeBase.get("versionTag");

                    VersionMeta tagType;
                    if (versionTagNodeBase.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(versionTagNodeBase.get("tagType").textValue());
                    } else {
                        tagType = null;
                    }

                    int tagIndex;
                    if (versionTagNodeBase.hasNonNull("tagIndex")) {
                        tagIndex = versionTagNodeBase.get("tagIndex").asInt(0);
                    } else {
                        tagIndex = 0;
                    }

                    VersionTag versionTagRecord = new VersionTag(tagType, tagIndex);
                    if (recordPool.containsKey(versionTagRecord)) {
                        versionTagRecord = (VersionTag) recordPool.get(versionTagRecord);
                    } else {
                        recordPool.put(versionTagRecord, versionTagRecord);
                    }

                    versionTag = (VersionTag) recordPool.get(versionTagRecord);
                } else {
                    versionTag = null;
                }

                Version versionRecord = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (recordPool.containsKey(versionRecord)) {
                    versionRecord = (Version) recordPool.get(versionRecord);
                } else {
                    recordPool.put(versionRecord, versionRecord);
                }

                version = (Version) recordPool.get(versionRecord);
            } else {
                version = null;
            }

            boolean deprecated;
            if (tagsNodeBase.hasNonNull("deprecated")) {
                // asBoolean(false) gives true for JSON true, for the text "true" and for a
                // non-zero integer. Anything else gives false.
                deprecated = tagsNodeBase.get("deprecated").asBoolean(false);
            } else {
                deprecated = false;
            }

            EventPriority priority;
            if (tagsNodeBase.hasNonNull("priority")) {
                final JsonNode priorityNodeBase = tagsNodeBase.get("priority");
                // Unlike the asInt calls, intValue does not parse text. A numeric 3 gives 3 and a
                // numeric 3.7 gives 3, but the text "3" gives 0 and still creates an EventPriority
                // rather than null.
                priority = new EventPriority(priorityNodeBase.intValue());
            } else {
                priority = null;
            }

            EventTagType eventTagTypeRecord = new EventTagType(version, deprecated, priority);
            if (recordPool.containsKey(eventTagTypeRecord)) {
                eventTagTypeRecord = (EventTagType) recordPool.get(eventTagTypeRecord);
            } else {
                recordPool.put(eventTagTypeRecord, eventTagTypeRecord);
            }

            tags = (EventTagType) recordPool.get(eventTagTypeRecord);
        } else {
            tags = null;
        }

        long sequenceNumber;
        if (json.hasNonNull("sequenceNumber")) {
            // Read with asLong so the sequence number keeps the full 64-bit range, whereas the
            // version parts go through asInt.
            sequenceNumber = json.get("sequenceNumber").asLong(0L);
        } else {
            sequenceNumber = 0L;
        }

        Timestamp date;
        if (json.hasNonNull("date")) {
            final JsonNode dateNodeBase = json.get("date");
            // Uses the same number-or-numeric-text rule as timeContext.timestamp, with 0 for
            // unreadable values.
            date = new Timestamp(dateNodeBase.asLong(0L));
        } else {
            date = null;
        }

        float latitude;
        if (json.hasNonNull("latitude")) {
            // Narrowing to float keeps about seven significant digits. A latitude such as
            // 55.123456789 comes back only to within about 0.000002.
            latitude = (float) json.get("latitude").asDouble(0.0D);
        } else {
            latitude = 0.0F;
        }

        float longitude;
        if (json.hasNonNull("longitude")) {
            longitude = (float) json.get("longitude").asDouble(0.0D);
        } else {
            longitude = 0.0F;
        }

        float accuracy;
        if (json.hasNonNull("accuracy")) {
            accuracy = (float) json.get("accuracy").asDouble(0.0D);
        } else {
            accuracy = 0.0F;
        }

        // All eight fields are passed every time, including nulls and zeros from missing keys, and
        // the built event is returned as a BaseEvent.
        return new KLLiteLocationEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .date(date)
            .latitude(latitude)
            .longitude(longitude)
            .accuracy(accuracy)
            .build();
    }
}
