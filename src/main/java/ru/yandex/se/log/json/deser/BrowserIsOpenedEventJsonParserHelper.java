/*
 * Turns one nested JSON log record into a BrowserIsOpenedEvent by walking objects such as source,
 * sender, application, version, timeContext and tags with repeated get calls from the root. The
 * static parse method reads each field only when its node is present and non-null. It builds value
 * objects innermost first, interning strings in the caller's pool and composites in pool2, so
 * equal values across records share one instance. A missing parent object leaves its whole value
 * null instead of filling it with defaults. Most numbers go through Jackson's lenient asInt and
 * asLong conversions, so malformed numeric text becomes 0 rather than an error.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserIsOpenedEvent;
import ru.yandex.se.log.BrowserIsOpenedEvent$Builder;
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
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state of its own; the only state carried between calls is in the two maps the caller
 * supplies.
 */
public final class BrowserIsOpenedEventJsonParserHelper {
    // pool shares one instance per equal string, pool2 one instance per equal value object
    public static BaseEvent parse(JsonNode jn, final Map<String, String> pool, final Map<Object, Object> pool2) {
        // source stays null when the key is missing or JSON null. When present, it is wrapped even
        // if both sender and application are absent, giving an ApplicationSource with two nulls.
        ApplicationSource source = null;
        if (jn.hasNonNull("source")) {
            UserId userId = null;
            // Each jn.get("source") chain walks again from the root. The fields here are nested
            // objects, whereas the flat variant uses dotted top-level keys.
            if (jn.get("source").hasNonNull("sender")) {
                UniversalUserId uuid = null;
                if (jn.get("source").get("sender").hasNonNull("uuid")) {
                    // textValue returns null for a non-text node, so a numeric uuid is not turned
                    // into text here, unlike the asText used by the flat variant.
                    String uuidValue = jn.get("source").get("sender").get("uuid").textValue();
                    // Interning keeps one String per distinct id. For example, two records with
                    // yuid "abc" both hold the instance stored on the first call.
                    if (pool.containsKey(uuidValue)) {
                        uuidValue = pool.get(uuidValue);
                    } else {
                        pool.put(uuidValue, uuidValue);
                    }
                    uuid = new UniversalUserId(uuidValue);
                }
                YandexUserId yuid = null;
                if (jn.get("source").get("sender").hasNonNull("yuid")) {
                    String yuidValue = jn.get("source").get("sender").get("yuid").textValue();
                    if (pool.containsKey(yuidValue)) {
                        yuidValue = pool.get(yuidValue);
                    } else {
                        pool.put(yuidValue, yuidValue);
                    }
                    yuid = new YandexUserId(yuidValue);
                }
                PlatformId pid = null;
                if (jn.get("source").get("sender").hasNonNull("pid")) {
                    String pidValue = jn.get("source").get("sender").get("pid").textValue();
                    if (pool.containsKey(pidValue)) {
                        pidValue = pool.get(pidValue);
                    } else {
                        pool.put(pidValue, pidValue);
                    }
                    pid = new PlatformId(pidValue);
                }
                DeviceId did = null;
                if (jn.get("source").get("sender").hasNonNull("did")) {
                    String didValue = jn.get("source").get("sender").get("did").textValue();
                    if (pool.containsKey(didValue)) {
                        didValue = pool.get(didValue);
                    } else {
                        pool.put(didValue, didValue);
                    }
                    did = new DeviceId(didValue);
                }
                FlashId fuid = null;
                if (jn.get("source").get("sender").hasNonNull("fuid")) {
                    String fuidValue = jn.get("source").get("sender").get("fuid").textValue();
                    if (pool.containsKey(fuidValue)) {
                        fuidValue = pool.get(fuidValue);
                    } else {
                        pool.put(fuidValue, fuidValue);
                    }
                    fuid = new FlashId(fuidValue);
                }
                PlatformId2 pid2 = null;
                if (jn.get("source").get("sender").hasNonNull("pid2")) {
                    String pid2Value = jn.get("source").get("sender").get("pid2").textValue();
                    if (pool.containsKey(pid2Value)) {
                        pid2Value = pool.get(pid2Value);
                    } else {
                        pool.put(pid2Value, pid2Value);
                    }
                    pid2 = new PlatformId2(pid2Value);
                }
                // UserId is built only when a sender object exists. Without one, userId stays
                // null; with an empty sender object it is a UserId of six nulls.
                UserId pooledUserId = new UserId(uuid, yuid, pid, did, fuid, pid2);
                if (pool2.containsKey(pooledUserId)) {
                    pooledUserId = (UserId) pool2.get(pooledUserId);
                } else {
                    pool2.put(pooledUserId, pooledUserId);
                }
                userId = (UserId) pool2.get(pooledUserId);
            }
            Application application = null;
            if (jn.get("source").hasNonNull("application")) {
                String appName = null;
                if (jn.get("source").get("application").hasNonNull("name")) {
                    appName = jn.get("source").get("application").get("name").textValue();
                    if (pool.containsKey(appName)) {
                        appName = pool.get(appName);
                    } else {
                        pool.put(appName, appName);
                    }
                }
                Version appVersion = null;
                // appVersion stays null when there is no version object; the zero defaults below
                // apply only when the object exists but lacks a field.
                if (jn.get("source").get("application").hasNonNull("version")) {
                    int appMajor = 0;
                    if (jn.get("source").get("application").get("version").hasNonNull("majorVersion")) {
                        // asInt(0) converts a number node directly and parses numeric text. Text
                        // that is not a number yields 0, so bad input gives a zero part rather
                        // than an exception.
                        appMajor = jn.get("source").get("application").get("version").get("majorVersion").asInt(0);
                    }
                    int appMinor = 0;
                    if (jn.get("source").get("application").get("version").hasNonNull("minorVersion")) {
                        appMinor = jn.get("source").get("application").get("version").get("minorVersion").asInt(0);
                    }
                    int appRevision = 0;
                    if (jn.get("source").get("application").get("version").hasNonNull("revision")) {
                        appRevision = jn.get("source").get("application").get("version").get("revision").asInt(0);
                    }
                    int appBuild = 0;
                    if (jn.get("source").get("application").get("version").hasNonNull("build")) {
                        appBuild = jn.get("source").get("application").get("version").get("build").asInt(0);
                    }
                    VersionTag appVersionTag = null;
                    // Without a versionTag object the tag stays null, so Version receives null
                    // rather than a VersionTag(null, 0) as in the flat variant.
                    if (jn.get("source").get("application").get("version").hasNonNull("versionTag")) {
                        VersionMeta appTagType = null;
                        if (jn.get("source").get("application").get("version").get("versionTag").hasNonNull("tagType")) {
                            // valueOf needs the exact constant name; an unknown name throws
                            // IllegalArgumentException, and a non-text node gives null, which
                            // makes it throw NullPointerException.
                            appTagType = VersionMeta.valueOf(jn.get("source").get("application").get("version").get("versionTag").get("tagType").textValue());
                        }
                        int appTagIndex = 0;
                        if (jn.get("source").get("application").get("version").get("versionTag").hasNonNull("tagIndex")) {
                            appTagIndex = jn.get("source").get("application").get("version").get("versionTag").get("tagIndex").asInt(0);
                        }
                        VersionTag pooledTag = new VersionTag(appTagType, appTagIndex);
                        if (pool2.containsKey(pooledTag)) {
                            pooledTag = (VersionTag) pool2.get(pooledTag);
                        } else {
                            pool2.put(pooledTag, pooledTag);
                        }
                        appVersionTag = (VersionTag) pool2.get(pooledTag);
                    }
                    // The tag is interned first, so this Version key holds the canonical tag
                    // instance; equal versions then collapse to one object in pool2.
                    Version pooledVersion = new Version(appMajor, appMinor, appRevision, appBuild, appVersionTag);
                    if (pool2.containsKey(pooledVersion)) {
                        pooledVersion = (Version) pool2.get(pooledVersion);
                    } else {
                        pool2.put(pooledVersion, pooledVersion);
                    }
                    appVersion = (Version) pool2.get(pooledVersion);
                }
                ApplicationType appType = null;
                if (jn.get("source").get("application").hasNonNull("type")) {
                    appType = ApplicationType.valueOf(jn.get("source").get("application").get("type").textValue());
                }
                // Application is built only when the application object exists, with null parts
                // for any of name, version or type that are absent.
                application = new Application(appName, appVersion, appType);
                if (pool2.containsKey(application)) {
                    application = (Application) pool2.get(application);
                } else {
                    pool2.put(application, application);
                }
                application = (Application) pool2.get(application);
            }
            // ApplicationSource is never interned; each call makes a new one around the canonical
            // user id and application.
            source = new ApplicationSource(userId, application);
        }
        TimeContext timeContext = null;
        if (jn.hasNonNull("timeContext")) {
            Timestamp timestamp = null;
            if (jn.get("timeContext").hasNonNull("timestamp")) {
                // asLong(0L) keeps the full long value, and text that is not a number gives a
                // timestamp of 0 instead of throwing.
                timestamp = new Timestamp(jn.get("timeContext").get("timestamp").asLong(0L));
            }
            TimeZone timeZone = null;
            if (jn.get("timeContext").hasNonNull("tz")) {
                // textValue gives null for a non-text zone, and that null is then used as the key
                // in the string pool.
                String tz = jn.get("timeContext").get("tz").textValue();
                if (pool.containsKey(tz)) {
                    tz = pool.get(tz);
                } else {
                    pool.put(tz, tz);
                }
                timeZone = new TimeZone(tz);
            }
            // TimeContext exists only when a timeContext object is present; otherwise the event
            // gets null.
            timeContext = new TimeContext(timestamp, timeZone);
            if (pool2.containsKey(timeContext)) {
                timeContext = (TimeContext) pool2.get(timeContext);
            } else {
                pool2.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) pool2.get(timeContext);
        }
        // tags stays null when the key is absent, whereas the flat variant always builds an
        // EventTagType.
        EventTagType tags = null;
        if (jn.hasNonNull("tags")) {
            Version tagsVersion = null;
            if (jn.get("tags").hasNonNull("version")) {
                int tagsMajor = 0;
                if (jn.get("tags").get("version").hasNonNull("majorVersion")) {
                    tagsMajor = jn.get("tags").get("version").get("majorVersion").asInt(0);
                }
                int tagsMinor = 0;
                if (jn.get("tags").get("version").hasNonNull("minorVersion")) {
                    tagsMinor = jn.get("tags").get("version").get("minorVersion").asInt(0);
                }
                int tagsRevision = 0;
                if (jn.get("tags").get("version").hasNonNull("revision")) {
                    tagsRevision = jn.get("tags").get("version").get("revision").asInt(0);
                }
                int tagsBuild = 0;
                if (jn.get("tags").get("version").hasNonNull("build")) {
                    tagsBuild = jn.get("tags").get("version").get("build").asInt(0);
                }
                VersionTag tagsVersionTag = null;
                if (jn.get("tags").get("version").hasNonNull("versionTag")) {
                    VersionMeta tagsTagType = null;
                    if (jn.get("tags").get("version").get("versionTag").hasNonNull("tagType")) {
                        tagsTagType = VersionMeta.valueOf(jn.get("tags").get("version").get("versionTag").get("tagType").textValue());
                    }
                    int tagsTagIndex = 0;
                    if (jn.get("tags").get("version").get("versionTag").hasNonNull("tagIndex")) {
                        tagsTagIndex = jn.get("tags").get("version").get("versionTag").get("tagIndex").asInt(0);
                    }
                    VersionTag pooledTag = new VersionTag(tagsTagType, tagsTagIndex);
                    if (pool2.containsKey(pooledTag)) {
                        pooledTag = (VersionTag) pool2.get(pooledTag);
                    } else {
                        pool2.put(pooledTag, pooledTag);
                    }
                    tagsVersionTag = (VersionTag) pool2.get(pooledTag);
                }
                // For example, tags.version {"majorVersion":2} with no versionTag gives Version(2,
                // 0, 0, 0, null), which is interned in pool2.
                Version pooledVersion = new Version(tagsMajor, tagsMinor, tagsRevision, tagsBuild, tagsVersionTag);
                if (pool2.containsKey(pooledVersion)) {
                    pooledVersion = (Version) pool2.get(pooledVersion);
                } else {
                    pool2.put(pooledVersion, pooledVersion);
                }
                tagsVersion = (Version) pool2.get(pooledVersion);
            }
            boolean deprecated = false;
            if (jn.get("tags").hasNonNull("deprecated")) {
                // A JSON boolean gives its own value; anything Jackson cannot read as a boolean
                // falls back to false.
                deprecated = jn.get("tags").get("deprecated").asBoolean(false);
            }
            EventPriority priority = null;
            if (jn.get("tags").hasNonNull("priority")) {
                final JsonNode priorityNode = jn.get("tags").get("priority");
                // intValue does not parse text, unlike asInt: a priority given as the string "5"
                // yields 0, while the JSON number 5 yields 5.
                priority = new EventPriority(priorityNode.intValue());
            }
            // EventTagType is interned after its version, so equal tag sets across records share
            // one instance.
            tags = new EventTagType(tagsVersion, deprecated, priority);
            if (pool2.containsKey(tags)) {
                tags = (EventTagType) pool2.get(tags);
            } else {
                pool2.put(tags, tags);
            }
            tags = (EventTagType) pool2.get(tags);
        }
        long sequenceNumber = 0L;
        if (jn.hasNonNull("sequenceNumber")) {
            // asLong(0L) means a missing, JSON null or non-numeric sequence number all end up as
            // 0.
            sequenceNumber = jn.get("sequenceNumber").asLong(0L);
        }
        ScopeType scope = null;
        if (jn.hasNonNull("scope")) {
            // An unknown scope name throws IllegalArgumentException, and a non-text node passes
            // null to valueOf, which throws NullPointerException.
            scope = ScopeType.valueOf(jn.get("scope").textValue());
        }
        // source, timeContext, tags and scope may each be null here when their objects were absent
        // from the record.
        return new BrowserIsOpenedEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .scope(scope)
                .build();
    }
}
