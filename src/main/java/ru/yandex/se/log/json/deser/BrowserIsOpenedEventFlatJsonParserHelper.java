/*
 * Turns one flattened JSON log record into a BrowserIsOpenedEvent; its fields are top-level keys
 * such as "source.sender.uuid" rather than nested objects. The static parse method reads each key
 * only when it is present and non-null, and otherwise uses null, 0 or false. It builds the value
 * objects from the innermost outward: sender ids into a UserId, version parts into a VersionTag
 * and a Version, then Application, TimeContext and EventTagType. Strings are interned through the
 * caller's pool and each composite through pool2, so repeated records share instances; both maps
 * grow on every call and last as long as the caller keeps them. Every composite is built even when
 * none of its keys appear.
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
 * Holds no state of its own; all sharing between calls lives in the two maps the caller passes in.
 */
public final class BrowserIsOpenedEventFlatJsonParserHelper {
    // pool shares one instance per equal string, pool2 one instance per equal value object
    public static BaseEvent parse(JsonNode jn, final Map<String, String> pool, final Map<Object, Object> pool2) {

        UserId userId;
        {
            // Each sender id is optional, and a missing key or a JSON null leaves it null. The key
            // is one literal field name that contains dots, not a path, so "source.sender.uuid"
            // must appear as a top-level field.
            UniversalUserId uuid = null;
            if (jn.hasNonNull("source.sender.uuid")) {
                // asText turns a numeric node into its decimal text, so 42 and "42" yield the same
                // id string.
                String uuidValue = jn.get("source.sender.uuid").asText();
                // On the first occurrence the string is stored as its own key and value; later
                // equal strings are swapped for that stored instance. For example, two records
                // with uuid "abc" both end up holding the String stored on the first call.
                if (pool.containsKey(uuidValue)) {
                    uuidValue = pool.get(uuidValue);
                } else {
                    pool.put(uuidValue, uuidValue);
                }
                uuid = new UniversalUserId(uuidValue);
            }
            YandexUserId yuid = null;
            if (jn.hasNonNull("source.sender.yuid")) {
                String yuidValue = jn.get("source.sender.yuid").asText();
                if (pool.containsKey(yuidValue)) {
                    yuidValue = pool.get(yuidValue);
                } else {
                    pool.put(yuidValue, yuidValue);
                }
                yuid = new YandexUserId(yuidValue);
            }
            PlatformId pid = null;
            if (jn.hasNonNull("source.sender.pid")) {
                String pidValue = jn.get("source.sender.pid").asText();
                if (pool.containsKey(pidValue)) {
                    pidValue = pool.get(pidValue);
                } else {
                    pool.put(pidValue, pidValue);
                }
                pid = new PlatformId(pidValue);
            }
            DeviceId did = null;
            if (jn.hasNonNull("source.sender.did")) {
                String didValue = jn.get("source.sender.did").asText();
                if (pool.containsKey(didValue)) {
                    didValue = pool.get(didValue);
                } else {
                    pool.put(didValue, didValue);
                }
                did = new DeviceId(didValue);
            }
            FlashId fuid = null;
            if (jn.hasNonNull("source.sender.fuid")) {
                String fuidValue = jn.get("source.sender.fuid").asText();
                if (pool.containsKey(fuidValue)) {
                    fuidValue = pool.get(fuidValue);
                } else {
                    pool.put(fuidValue, fuidValue);
                }
                fuid = new FlashId(fuidValue);
            }
            PlatformId2 pid2 = null;
            if (jn.hasNonNull("source.sender.pid2")) {
                String pid2Value = jn.get("source.sender.pid2").asText();
                if (pool.containsKey(pid2Value)) {
                    pid2Value = pool.get(pid2Value);
                } else {
                    pool.put(pid2Value, pid2Value);
                }
                pid2 = new PlatformId2(pid2Value);
            }
            // UserId is built and interned even when all six ids are null, so this parser never
            // returns a null user id. The pool2 lookup relies on equals and hashCode of UserId.
            UserId pooledUserId = new UserId(uuid, yuid, pid, did, fuid, pid2);
            if (pool2.containsKey(pooledUserId)) {
                pooledUserId = (UserId) pool2.get(pooledUserId);
            } else {
                pool2.put(pooledUserId, pooledUserId);
            }
            // Re-reading pool2 yields the same canonical instance chosen just above.
            userId = (UserId) pool2.get(pooledUserId);
        }
        Application application;
        {
            String appName = null;
            if (jn.hasNonNull("source.application.name")) {
                // textValue, unlike the asText used for sender ids, gives null for a non-text
                // node, so a numeric name is not converted to text.
                appName = jn.get("source.application.name").textValue();
                if (pool.containsKey(appName)) {
                    appName = pool.get(appName);
                } else {
                    pool.put(appName, appName);
                }
            }
            int appMajor = 0;
            if (jn.hasNonNull("source.application.version.majorVersion")) {
                // Numbers pass through text and Long.parseLong, so non-numeric text or a fraction
                // such as "1.5" throws NumberFormatException. The int cast keeps only the low 32
                // bits: 4294967297 becomes 1.
                appMajor = (int) Long.parseLong(jn.get("source.application.version.majorVersion").asText());
            }
            int appMinor;
            {
                appMinor = 0;
                if (jn.hasNonNull("source.application.version.minorVersion")) {
                    appMinor = (int) Long.parseLong(jn.get("source.application.version.minorVersion").asText());
                }
                int appRevision = 0;
                if (jn.hasNonNull("source.application.version.revision")) {
                    appRevision = (int) Long.parseLong(jn.get("source.application.version.revision").asText());
                }
                int appBuild = 0;
                if (jn.hasNonNull("source.application.version.build")) {
                    appBuild = (int) Long.parseLong(jn.get("source.application.version.build").asText());
                }
                VersionMeta appTagType = null;
                if (jn.hasNonNull("source.application.version.versionTag.tagType")) {
                    // valueOf needs the exact constant name; an unknown name throws
                    // IllegalArgumentException, and a non-text node gives null, which makes
                    // valueOf throw NullPointerException.
                    appTagType = VersionMeta.valueOf(jn.get("source.application.version.versionTag.tagType").textValue());
                }
                int appTagIndex = 0;
                if (jn.hasNonNull("source.application.version.versionTag.tagIndex")) {
                    appTagIndex = (int) Long.parseLong(jn.get("source.application.version.versionTag.tagIndex").asText());
                }
                // The tag is created even with no tag keys, as VersionTag(null, 0). It is interned
                // before the Version so that the Version key is built from the canonical tag.
                VersionTag appVersionTag = new VersionTag(appTagType, appTagIndex);
                if (pool2.containsKey(appVersionTag)) {
                    appVersionTag = (VersionTag) pool2.get(appVersionTag);
                } else {
                    pool2.put(appVersionTag, appVersionTag);
                }
                appVersionTag = (VersionTag) pool2.get(appVersionTag);

                // Inner parts are interned before the outer object, so equal versions assembled
                // from equal parts collapse to one instance; Application follows the same
                // inner-to-outer order.
                Version appVersion = new Version(appMajor, appMinor, appRevision, appBuild, appVersionTag);
                if (pool2.containsKey(appVersion)) {
                    appVersion = (Version) pool2.get(appVersion);
                } else {
                    pool2.put(appVersion, appVersion);
                }
                appVersion = (Version) pool2.get(appVersion);

                ApplicationType appType = null;
                if (jn.hasNonNull("source.application.type")) {
                    appType = ApplicationType.valueOf(jn.get("source.application.type").textValue());
                }
                // Application is always built, with a null name and type when those keys are
                // absent.
                application = new Application(appName, appVersion, appType);
                if (pool2.containsKey(application)) {
                    application = (Application) pool2.get(application);
                } else {
                    pool2.put(application, application);
                }
                application = (Application) pool2.get(application);
            }
        }
        // ApplicationSource is the one composite that is not interned; each call makes a new one.
        ApplicationSource source = new ApplicationSource(userId, application);
        TimeContext timeContext;
        {
            Timestamp timestamp = null;
            if (jn.hasNonNull("timeContext.timestamp")) {
                final JsonNode timestampNode = jn.get("timeContext.timestamp");
                // The timestamp is parsed as a full long with no int cast, so values beyond int
                // range keep all their digits; non-numeric text throws NumberFormatException.
                timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
            }
            TimeZone timeZone = null;
            if (jn.hasNonNull("timeContext.tz")) {
                String tz = jn.get("timeContext.tz").asText();
                if (pool.containsKey(tz)) {
                    tz = pool.get(tz);
                } else {
                    pool.put(tz, tz);
                }
                timeZone = new TimeZone(tz);
            }
            // TimeContext is built and interned even when both timestamp and zone are null.
            timeContext = new TimeContext(timestamp, timeZone);
            if (pool2.containsKey(timeContext)) {
                timeContext = (TimeContext) pool2.get(timeContext);
            } else {
                pool2.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) pool2.get(timeContext);
        }
        EventTagType tags;
        {
            // The tags version repeats the application-version parsing with the same zero
            // defaults, the same always-created tag and the same 32-bit truncation.
            Version tagsVersion;
            {
                int tagsMajor = 0;
                if (jn.hasNonNull("tags.version.majorVersion")) {
                    tagsMajor = (int) Long.parseLong(jn.get("tags.version.majorVersion").asText());
                }
                int tagsMinor = 0;
                if (jn.hasNonNull("tags.version.minorVersion")) {
                    tagsMinor = (int) Long.parseLong(jn.get("tags.version.minorVersion").asText());
                }
                int tagsRevision = 0;
                if (jn.hasNonNull("tags.version.revision")) {
                    tagsRevision = (int) Long.parseLong(jn.get("tags.version.revision").asText());
                }
                int tagsBuild = 0;
                if (jn.hasNonNull("tags.version.build")) {
                    tagsBuild = (int) Long.parseLong(jn.get("tags.version.build").asText());
                }
                VersionMeta tagsTagType = null;
                if (jn.hasNonNull("tags.version.versionTag.tagType")) {
                    tagsTagType = VersionMeta.valueOf(jn.get("tags.version.versionTag.tagType").textValue());
                }
                int tagsTagIndex = 0;
                if (jn.hasNonNull("tags.version.versionTag.tagIndex")) {
                    tagsTagIndex = (int) Long.parseLong(jn.get("tags.version.versionTag.tagIndex").asText());
                }
                VersionTag tagsVersionTag = new VersionTag(tagsTagType, tagsTagIndex);
                if (pool2.containsKey(tagsVersionTag)) {
                    tagsVersionTag = (VersionTag) pool2.get(tagsVersionTag);
                } else {
                    pool2.put(tagsVersionTag, tagsVersionTag);
                }
                tagsVersionTag = (VersionTag) pool2.get(tagsVersionTag);

                tagsVersion = new Version(tagsMajor, tagsMinor, tagsRevision, tagsBuild, tagsVersionTag);
                if (pool2.containsKey(tagsVersion)) {
                    tagsVersion = (Version) pool2.get(tagsVersion);
                } else {
                    pool2.put(tagsVersion, tagsVersion);
                }
                tagsVersion = (Version) pool2.get(tagsVersion);
            }
            boolean deprecated = false;
            if (jn.hasNonNull("tags.deprecated")) {
                // parseBoolean gives true only for text equal to "true", ignoring case; values
                // such as "yes", "1" or a JSON number give false.
                deprecated = Boolean.parseBoolean(jn.get("tags.deprecated").asText());
            }
            EventPriority priority = null;
            if (jn.hasNonNull("tags.priority")) {
                final JsonNode priorityNode = jn.get("tags.priority");
                // Priority passes through Long.parseLong and an int cast, like the version
                // numbers, so out-of-range values are truncated.
                priority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
            }
            // With no tag keys at all this still builds an EventTagType from the interned all-zero
            // version, false and a null priority.
            tags = new EventTagType(tagsVersion, deprecated, priority);
            if (pool2.containsKey(tags)) {
                tags = (EventTagType) pool2.get(tags);
            } else {
                pool2.put(tags, tags);
            }
            tags = (EventTagType) pool2.get(tags);
        }
        // A missing sequence number defaults to 0, which cannot be told apart from an explicit 0.
        long sequenceNumber = 0L;
        if (jn.hasNonNull("sequenceNumber")) {
            sequenceNumber = Long.parseLong(jn.get("sequenceNumber").asText());
        }
        ScopeType scope = null;
        if (jn.hasNonNull("scope")) {
            // textValue gives null for a non-text node, which makes valueOf throw
            // NullPointerException; an unknown name throws IllegalArgumentException.
            scope = ScopeType.valueOf(jn.get("scope").textValue());
        }
        // The builder receives the interned parts, so events parsed with the same maps share their
        // source parts, time context and tags objects.
        return new BrowserIsOpenedEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .scope(scope)
                .build();
    }
}
