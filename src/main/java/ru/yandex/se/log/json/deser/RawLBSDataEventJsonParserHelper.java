/*
 * Turns one nested JSON tree into a RawLBSDataEvent. It reads the "source", "timeContext" and
 * "tags" objects and a set of top-level scalar fields, then hands everything to
 * RawLBSDataEvent$Builder. Each string it reads is replaced by the first equal string recorded in
 * cachedStrings. Each composite value (user id, version tag, version, application, time context,
 * tag type) is replaced by the first equal instance recorded in cachedObjects, so events parsed
 * with the same maps share those instances. Both maps belong to the caller; this method only adds
 * entries. An absent or JSON-null field leaves its object null or its number 0 or false.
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
import ru.yandex.se.log.RawLBSDataEvent;
import ru.yandex.se.log.RawLBSDataEvent$Builder;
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
 * Holds one static method and no fields, so any reuse across calls happens only through the two
 * maps passed in.
 */
public final class RawLBSDataEventJsonParserHelper {
    /**
     * rootNode must be non-null, and both maps must accept put, since entries are added the first
     * time a value is seen. The result is whatever build() returns, typed as BaseEvent.
     */
    public static BaseEvent parse(JsonNode rootNode, Map<String, String> cachedStrings, Map<Object, Object> cachedObjects) {
        RawLBSDataEvent$Builder eventBuilder = new RawLBSDataEvent$Builder();

        // Stays null when "source" is absent or JSON null, and the builder then receives null.
        ApplicationSource source = null;

        // parse source
        if (rootNode.hasNonNull("source")) {
            JsonNode sourceNode = rootNode.get("source");

            UserId sender = null;
            // parse sender
            if (sourceNode.hasNonNull("sender")) {
                JsonNode userIdNode = sourceNode.get("sender");

                UniversalUserId universalUserId = null;
                // parse uuid
                if (userIdNode.hasNonNull("uuid")) {
                    // textValue() returns text only for a JSON string node; a number such as 42
                    // yields null here rather than "42".
                    String uuid = userIdNode.get("uuid").textValue();

                    // This interning step repeats for every string below. The first occurrence is
                    // stored as its own key and value, and later equal strings are replaced by
                    // that stored instance. For example, two events with uuid "a1" end up holding
                    // the same String reference.
                    if (cachedStrings.containsKey(uuid)) {
                        uuid = cachedStrings.get(uuid);
                    } else {
                        cachedStrings.put(uuid, uuid);
                    }

                    universalUserId = new UniversalUserId(uuid);
                }

                YandexUserId yandexUserId = null;
                // parse yuid
                if (userIdNode.hasNonNull("yuid")) {
                    String yuid = userIdNode.get("yuid").textValue();

                    if (cachedStrings.containsKey(yuid)) {
                        yuid = cachedStrings.get(yuid);
                    } else {
                        cachedStrings.put(yuid, yuid);
                    }

                    yandexUserId = new YandexUserId(yuid);
                }

                PlatformId pid = null;
                // parse pid
                if (userIdNode.hasNonNull("pid")) {
                    String pidString = userIdNode.get("pid").textValue();

                    if (cachedStrings.containsKey(pidString)) {
                        pidString = cachedStrings.get(pidString);
                    } else {
                        cachedStrings.put(pidString, pidString);
                    }

                    pid = new PlatformId(pidString);
                }

                DeviceId did = null;
                // parse did
                if (userIdNode.hasNonNull("did")) {
                    String didString = userIdNode.get("did").textValue();

                    if (cachedStrings.containsKey(didString)) {
                        didString = cachedStrings.get(didString);
                    } else {
                        cachedStrings.put(didString, didString);
                    }

                    did = new DeviceId(didString);
                }

                FlashId fuid = null;
                // parse fuid
                if (userIdNode.hasNonNull("fuid")) {
                    String fuidString = userIdNode.get("fuid").textValue();

                    if (cachedStrings.containsKey(fuidString)) {
                        fuidString = cachedStrings.get(fuidString);
                    } else {
                        cachedStrings.put(fuidString, fuidString);
                    }

                    fuid = new FlashId(fuidString);
                }

                PlatformId2 pid2 = null;
                // parse pid2
                if (userIdNode.hasNonNull("pid2")) {
                    String pid2String = userIdNode.get("pid2").textValue();

                    if (cachedStrings.containsKey(pid2String)) {
                        pid2String = cachedStrings.get(pid2String);
                    } else {
                        cachedStrings.put(pid2String, pid2String);
                    }

                    pid2 = new PlatformId2(pid2String);
                }

                // A UserId is built whenever "sender" is present, even if it is an empty object;
                // all six parts are then null.
                UserId userId = new UserId(universalUserId, yandexUserId, pid, did, fuid, pid2);

                // Composite objects are interned the same way, looked up by their own equality.
                // When an equal UserId was stored earlier, that stored one replaces the new one.
                if (cachedObjects.containsKey(userId)) {
                    userId = (UserId) cachedObjects.get(userId);
                } else {
                    cachedObjects.put(userId, userId);
                }

                // After the branch above the map always holds this key, so the lookup returns the
                // canonical instance, the first one stored.
                sender = (UserId) cachedObjects.get(userId);
            }

            Application application = null;
            // parse application
            if (sourceNode.hasNonNull("application")) {
                JsonNode applicationNode = sourceNode.get("application");

                String appName = null;

                // parse application name
                if (applicationNode.hasNonNull("name")) {
                    appName = applicationNode.get("name").textValue();

                    if (cachedStrings.containsKey(appName)) {
                        appName = cachedStrings.get(appName);
                    } else {
                        cachedStrings.put(appName, appName);
                    }
                }

                Version appVersion = null;
                // parse application version
                if (applicationNode.hasNonNull("version")) {
                    JsonNode versionNode = applicationNode.get("version");

                    // Each version part defaults to 0 when missing or null. asInt(0) also turns
                    // numeric text such as "3" into 3, truncates a fraction such as 2.9 to 2, and
                    // gives 0 for text it cannot read.
                    int versionMajorVersion = 0;
                    // parse application version major version
                    if (versionNode.hasNonNull("majorVersion")) {
                        versionMajorVersion = versionNode.get("majorVersion").asInt(0);
                    }

                    int versionMinorVersion = 0;
                    // parse application version minor version
                    if (versionNode.hasNonNull("minorVersion")) {
                        versionMinorVersion = versionNode.get("minorVersion").asInt(0);
                    }

                    int versionRevision = 0;
                    // parse application version revision
                    if (versionNode.hasNonNull("revision")) {
                        versionRevision = versionNode.get("revision").asInt(0);
                    }

                    int versionBuild = 0;
                    // parse application version build
                    if (versionNode.hasNonNull("build")) {
                        versionBuild = versionNode.get("build").asInt(0);
                    }

                    VersionTag appVersionTag = null;
                    // parse application version tag
                    if (versionNode.hasNonNull("versionTag")) {
                        JsonNode versionTagNode = versionNode.get("versionTag");

                        VersionMeta versionMeta = null;

                        if (versionTagNode.hasNonNull("tagType")) {
                            // Enum valueOf needs the exact constant name, so an unknown name
                            // throws IllegalArgumentException. A non-string tagType makes
                            // textValue() null, which throws NullPointerException.
                            versionMeta = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                        }

                        int versionTagIndex = 0;
                        if (versionTagNode.hasNonNull("tagIndex")) {
                            versionTagIndex = versionTagNode.get("tagIndex").asInt(0);
                        }

                        // A "versionTag" object with neither field still yields VersionTag(null,
                        // 0). If "versionTag" itself is absent, the tag stays null.
                        appVersionTag = new VersionTag(versionMeta, versionTagIndex);

                        if (cachedObjects.containsKey(appVersionTag)) {
                            appVersionTag = (VersionTag) cachedObjects.get(appVersionTag);
                        } else {
                            cachedObjects.put(appVersionTag, appVersionTag);
                        }

                        appVersionTag = (VersionTag) cachedObjects.get(appVersionTag);
                    }

                    // Built from the four numbers and the already interned tag, which is null when
                    // "versionTag" was missing.
                    appVersion = new Version(versionMajorVersion, versionMinorVersion, versionRevision, versionBuild, appVersionTag);

                    if (cachedObjects.containsKey(appVersion)) {
                        appVersion = (Version) cachedObjects.get(appVersion);
                    } else {
                        cachedObjects.put(appVersion, appVersion);
                    }

                    appVersion = (Version) cachedObjects.get(appVersion);
                }

                ApplicationType appType = null;
                // parse application type
                if (applicationNode.hasNonNull("type")) {
                    // The same valueOf rule as for tagType applies: the text must match an
                    // ApplicationType constant exactly, or the parse ends with an exception.
                    appType = ApplicationType.valueOf(applicationNode.get("type").textValue());
                }

                // Any of name, version and type may be null here; the Application is still built
                // and interned.
                application = new Application(appName, appVersion, appType);

                if (cachedObjects.containsKey(application)) {
                    application = (Application) cachedObjects.get(application);
                } else {
                    cachedObjects.put(application, application);
                }

                application = (Application) cachedObjects.get(application);
            }

            // Built whenever "source" exists, so a "source" of {} gives an ApplicationSource with
            // a null sender and a null application.
            source = new ApplicationSource(sender, application);
        }

        TimeContext timeContext = null;
        // parse timeContext
        if (rootNode.hasNonNull("timeContext")) {
            JsonNode timeContextNode = rootNode.get("timeContext");

            Timestamp timestamp = null;
            // parse timeContext timestamp
            if (timeContextNode.hasNonNull("timestamp")) {
                JsonNode timestampNode = timeContextNode.get("timestamp");

                // asLong(0) accepts numbers and numeric text. For example, "1500000000000" becomes
                // 1500000000000L, while unreadable text becomes a Timestamp of 0 rather than
                // leaving timestamp null.
                timestamp = new Timestamp(timestampNode.asLong(0));
            }

            TimeZone timeZone = null;
            // parse timeContext timezone
            if (timeContextNode.hasNonNull("tz")) {
                String timeZoneValue = timeContextNode.get("tz").textValue();

                if (cachedStrings.containsKey(timeZoneValue)) {
                    timeZoneValue = cachedStrings.get(timeZoneValue);
                } else {
                    cachedStrings.put(timeZoneValue, timeZoneValue);
                }

                timeZone = new TimeZone(timeZoneValue);
            }

            // Either part may be null; an empty "timeContext" object still produces and interns
            // TimeContext(null, null).
            timeContext = new TimeContext(timestamp, timeZone);

            if (cachedObjects.containsKey(timeContext)) {
                timeContext = (TimeContext) cachedObjects.get(timeContext);
            } else {
                cachedObjects.put(timeContext, timeContext);
            }

            timeContext = (TimeContext) cachedObjects.get(timeContext);
        }

        EventTagType eventTagType = null;
        // parse tags
        if (rootNode.hasNonNull("tags")) {
            JsonNode tagsNode = rootNode.get("tags");

            // The "tags" block repeats the application-version logic with its own locals. It uses
            // the same cachedObjects map, so an event version equal to the application version
            // resolves to the same stored instance.
            Version eventVersion = null;
            // parse tags version
            if (tagsNode.hasNonNull("version")) {
                JsonNode versionNode = tagsNode.get("version");

                int eventVersionMajorVersion = 0;
                // parse tags version major version
                if (versionNode.hasNonNull("majorVersion")) {
                    eventVersionMajorVersion = versionNode.get("majorVersion").asInt(0);
                }

                int eventVersionMinorVersion = 0;
                // parse tags version minor version
                if (versionNode.hasNonNull("minorVersion")) {
                    eventVersionMinorVersion = versionNode.get("minorVersion").asInt(0);
                }

                int eventVersionRevision = 0;
                // parse tags version revision
                if (versionNode.hasNonNull("revision")) {
                    eventVersionRevision = versionNode.get("revision").asInt(0);
                }

                int eventVersionBuild = 0;
                // parse tags version build
                if (versionNode.hasNonNull("build")) {
                    eventVersionBuild = versionNode.get("build").asInt(0);
                }

                VersionTag eventVersionTag = null;
                // parse tags version tag
                if (versionNode.hasNonNull("versionTag")) {
                    JsonNode versionTagNode = versionNode.get("versionTag");

                    VersionMeta versionMeta = null;

                    if (versionTagNode.hasNonNull("tagType")) {
                        versionMeta = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    }

                    int versionTagIndex = 0;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        versionTagIndex = versionTagNode.get("tagIndex").asInt(0);
                    }

                    eventVersionTag = new VersionTag(versionMeta, versionTagIndex);

                    if (cachedObjects.containsKey(eventVersionTag)) {
                        eventVersionTag = (VersionTag) cachedObjects.get(eventVersionTag);
                    } else {
                        cachedObjects.put(eventVersionTag, eventVersionTag);
                    }

                    eventVersionTag = (VersionTag) cachedObjects.get(eventVersionTag);
                }

                eventVersion = new Version(eventVersionMajorVersion, eventVersionMinorVersion, eventVersionRevision, eventVersionBuild, eventVersionTag);

                if (cachedObjects.containsKey(eventVersion)) {
                    eventVersion = (Version) cachedObjects.get(eventVersion);
                } else {
                    cachedObjects.put(eventVersion, eventVersion);
                }

                eventVersion = (Version) cachedObjects.get(eventVersion);
            }

            boolean eventDeprecated = false;
            // parse tags deprecated
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) gives true for JSON true, for the text "true" and for a nonzero
                // number. Anything else, such as "yes", gives false.
                eventDeprecated = tagsNode.get("deprecated").asBoolean(false);
            }

            EventPriority eventPriority = null;
            // parse tags priority
            if (tagsNode.hasNonNull("priority")) {
                JsonNode priorityNode = tagsNode.get("priority");

                // intValue(), unlike asInt, does no text conversion. A priority of 5 gives 5, but
                // "5" written as a JSON string gives 0.
                eventPriority = new EventPriority(priorityNode.intValue());
            }

            // Built whenever "tags" exists. With an empty object it holds a null version, false
            // and a null priority.
            eventTagType = new EventTagType(eventVersion, eventDeprecated, eventPriority);

            if (cachedObjects.containsKey(eventTagType)) {
                eventTagType = (EventTagType) cachedObjects.get(eventTagType);
            } else {
                cachedObjects.put(eventTagType, eventTagType);
            }

            eventTagType = (EventTagType) cachedObjects.get(eventTagType);
        }

        // This and the scalar fields below default to 0 when absent or null, and are not interned.
        // Each one uses asInt(0) or asLong(0), so numeric text is converted and unreadable text
        // gives 0.
        long sequenceNumber = 0;
        // parse sequenceNumber
        if (rootNode.hasNonNull("sequenceNumber")) {
            JsonNode sequenceNumberNode = rootNode.get("sequenceNumber");

            sequenceNumber = sequenceNumberNode.asLong(0);
        }

        int locationAreaCode = 0;
        // parse locationAreaCode
        if (rootNode.hasNonNull("locationAreaCode")) {
            JsonNode locationAreaCodeNode = rootNode.get("locationAreaCode");

            locationAreaCode = locationAreaCodeNode.asInt(0);
        }

        int clientId = 0;
        // parse clientId
        if (rootNode.hasNonNull("clientId")) {
            JsonNode clientIdNode = rootNode.get("clientId");

            clientId = clientIdNode.asInt(0);
        }

        int mobileCountryCode = 0;
        // parse mobileCountryCode
        if (rootNode.hasNonNull("mobileCountryCode")) {
            JsonNode mobileCountryCodeNode = rootNode.get("mobileCountryCode");

            mobileCountryCode = mobileCountryCodeNode.asInt(0);
        }

        int mobileNetworkCode = 0;
        // parse mobileNetworkCode
        if (rootNode.hasNonNull("mobileNetworkCode")) {
            JsonNode mobileNetworkCodeNode = rootNode.get("mobileNetworkCode");

            mobileNetworkCode = mobileNetworkCodeNode.asInt(0);
        }

        int db = 0;
        // parse db
        if (rootNode.hasNonNull("db")) {
            JsonNode dbNode = rootNode.get("db");

            db = dbNode.asInt(0);
        }

        String wifis = null;
        // parse wifis
        if (rootNode.hasNonNull("wifis")) {
            // Only a JSON string is read here; any other node type gives null. The two delimiter
            // fields below follow the same rule and the same interning.
            wifis = rootNode.get("wifis").textValue();

            if (cachedStrings.containsKey(wifis)) {
                wifis = cachedStrings.get(wifis);
            } else {
                cachedStrings.put(wifis, wifis);
            }
        }

        String singleWifiPointDelimiter = null;
        // parse singleWifiPointDelimiter
        if (rootNode.hasNonNull("singleWifiPointDelimiter")) {
            singleWifiPointDelimiter = rootNode.get("singleWifiPointDelimiter").textValue();

            if (cachedStrings.containsKey(singleWifiPointDelimiter)) {
                singleWifiPointDelimiter = cachedStrings.get(singleWifiPointDelimiter);
            } else {
                cachedStrings.put(singleWifiPointDelimiter, singleWifiPointDelimiter);
            }
        }

        String internalWifiDelimiter = null;
        // parse internalWifiDelimiter
        if (rootNode.hasNonNull("internalWifiDelimiter")) {
            internalWifiDelimiter = rootNode.get("internalWifiDelimiter").textValue();

            if (cachedStrings.containsKey(internalWifiDelimiter)) {
                internalWifiDelimiter = cachedStrings.get(internalWifiDelimiter);
            } else {
                cachedStrings.put(internalWifiDelimiter, internalWifiDelimiter);
            }
        }

        // Null objects and 0 defaults go to the builder unchanged. Whether build() accepts them is
        // decided by RawLBSDataEvent$Builder.
        eventBuilder.source(source)
                    .timeContext(timeContext)
                    .tags(eventTagType)
                    .sequenceNumber(sequenceNumber)
                    .locationAreaCode(locationAreaCode)
                    .clientId(clientId)
                    .mobileCountryCode(mobileCountryCode)
                    .mobileNetworkCode(mobileNetworkCode)
                    .db(db)
                    .wifis(wifis)
                    .singleWifiPointDelimiter(singleWifiPointDelimiter)
                    .internalWifiDelimiter(internalWifiDelimiter);

        return eventBuilder.build();
    }
}
