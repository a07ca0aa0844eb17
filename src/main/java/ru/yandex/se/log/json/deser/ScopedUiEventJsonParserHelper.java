/*
 * Turns one nested JSON tree, with objects such as source.sender and tags.version.versionTag, into
 * a ScopedUiEvent. The parse method walks the tree top-down, and a sub-object that is absent or
 * null leaves its value null instead of building a default, so an event without a "source" or
 * "tags" object carries null there. Within each present object, number and boolean leaves are read
 * with Jackson's lenient coercions such as asInt(0) and asLong(0L), which fall back to a default
 * rather than throwing, while enum fields still go through valueOf. Sender ids, the application
 * name and the time zone are interned in stringPool, and each composite except UiSource is swapped
 * for its equal in canonicalPool; both maps persist across calls.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.ScopedUiEvent;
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

/**
 * Builds a ScopedUiEvent from a nested JSON tree, interning strings and
 * value objects through the given pools.
 */
public final class ScopedUiEventJsonParserHelper
{
    /**
     * The two pools are mutated in place, so whatever one call inserts is reused by every later
     * call given the same maps.
     */
    public static BaseEvent parse(JsonNode tree, Map<String, String> stringPool,
                               Map<Object, Object> canonicalPool)
    {
        // source stays null unless the tree has a non-null "source" object; when it is present, a
        // missing sender or application leaves only that part null inside the UiSource.
        UiSource source = null;
        if (tree.hasNonNull("source")) {
            JsonNode node = tree.get("source");
            UserId userId = null;
            if (node.hasNonNull("sender")) {
                JsonNode userIdNode = node.get("sender");
                UniversalUserId uuuid = null;
                if (userIdNode.hasNonNull("uuid")) {
                    // Ids are read with textValue, which is null for a non-textual node, whereas
                    // the flat parser uses asText and takes a number as text; the pool keeps the
                    // first String seen for each text.
                    String uuuidString = userIdNode.get("uuid").textValue();
                    if (stringPool.containsKey(uuuidString)) {
                        uuuidString = stringPool.get(uuuidString);
                    } else {
                        stringPool.put(uuuidString, uuuidString);
                    }
                    uuuid = new UniversalUserId(uuuidString);
                }
                YandexUserId yuid = null;
                if (userIdNode.hasNonNull("yuid")) {
                    String yuidString = userIdNode.get("yuid").textValue();
                    if (stringPool.containsKey(yuidString)) {
                        yuidString = stringPool.get(yuidString);
                    } else {
                        stringPool.put(yuidString, yuidString);
                    }
                    yuid = new YandexUserId(yuidString);
                }
                PlatformId pid = null;
                if (userIdNode.hasNonNull("pid")) {
                    String pidString = userIdNode.get("pid").textValue();
                    if (stringPool.containsKey(pidString)) {
                        pidString = stringPool.get(pidString);
                    } else {
                        stringPool.put(pidString, pidString);
                    }
                    pid = new PlatformId(pidString);
                }
                DeviceId did = null;
                if (userIdNode.hasNonNull("did")) {
                    String didString = userIdNode.get("did").textValue();
                    if (stringPool.containsKey(didString)) {
                        didString = stringPool.get(didString);
                    } else {
                        stringPool.put(didString, didString);
                    }
                    did = new DeviceId(didString);
                }
                FlashId fuid = null;
                if (userIdNode.hasNonNull("fuid")) {
                    String fuidString = userIdNode.get("fuid").textValue();
                    if (stringPool.containsKey(fuidString)) {
                        fuidString = stringPool.get(fuidString);
                    } else {
                        stringPool.put(fuidString, fuidString);
                    }
                    fuid = new FlashId(fuidString);
                }
                PlatformId2 pid2 = null;
                if (userIdNode.hasNonNull("pid2")) {
                    String pid2String = userIdNode.get("pid2").textValue();
                    if (stringPool.containsKey(pid2String)) {
                        pid2String = stringPool.get(pid2String);
                    } else {
                        stringPool.put(pid2String, pid2String);
                    }
                    pid2 = new PlatformId2(pid2String);
                }
                // UserId is built from whichever ids were present and then interned, so two events
                // with the same sender fields share one UserId instance.
                userId = new UserId(uuuid, yuid, pid, did, fuid, pid2);
                if (canonicalPool.containsKey(userId)) {
                    userId = (UserId) canonicalPool.get(userId);
                } else {
                    canonicalPool.put(userId, userId);
                }
                // After the put-or-get above, this lookup returns the instance the pool holds in
                // either branch.
                userId = (UserId) canonicalPool.get(userId);
            }
            Application application = null;
            if (node.hasNonNull("application")) {
                JsonNode applicationNode = node.get("application");
                String applicationName = null;
                if (applicationNode.hasNonNull("name")) {
                    applicationName = applicationNode.get("name").textValue();
                    if (stringPool.containsKey(applicationName)) {
                        applicationName = stringPool.get(applicationName);
                    } else {
                        stringPool.put(applicationName, applicationName);
                    }
                }
                // applicationVersion is null when "version" is absent, not an all-zero Version as
                // in the flat parser.
                Version applicationVersion = null;
                if (applicationNode.hasNonNull("version")) {
                    JsonNode applicationVersionNode = applicationNode.get("version");
                    int majorVersion = 0;
                    if (applicationVersionNode.hasNonNull("majorVersion")) {
                        // asInt(0) accepts a JSON number or a numeric string and yields 0 for text
                        // that cannot be converted, so a bad version part does not abort the
                        // event.
                        majorVersion = applicationVersionNode.get("majorVersion").asInt(0);
                    }
                    int minorVersion = 0;
                    if (applicationVersionNode.hasNonNull("minorVersion")) {
                        minorVersion = applicationVersionNode.get("minorVersion").asInt(0);
                    }
                    int revision = 0;
                    if (applicationVersionNode.hasNonNull("revision")) {
                        revision = applicationVersionNode.get("revision").asInt(0);
                    }
                    int build = 0;
                    if (applicationVersionNode.hasNonNull("build")) {
                        build = applicationVersionNode.get("build").asInt(0);
                    }
                    // versionTag is likewise null without a "versionTag" object; the tag is
                    // interned before the Version that holds it, so equal versions share it.
                    VersionTag versionVersionTag = null;
                    if (applicationVersionNode.hasNonNull("versionTag")) {
                        JsonNode applicationVersionTagNode = applicationVersionNode.get("versionTag");
                        VersionMeta versionTagType = null;
                        if (applicationVersionTagNode.hasNonNull("tagType")) {
                            // Unlike the numbers, tagType is strict: an unknown name throws
                            // IllegalArgumentException, and a non-text value gives a null name and
                            // a NullPointerException.
                            versionTagType = VersionMeta.valueOf(applicationVersionTagNode.get("tagType").textValue());
                        }
                        int versionTagIndex = 0;
                        if (applicationVersionTagNode.hasNonNull("tagIndex")) {
                            versionTagIndex = applicationVersionTagNode.get("tagIndex").asInt(0);
                        }
                        versionVersionTag = new VersionTag(versionTagType, versionTagIndex);
                        if (canonicalPool.containsKey(versionVersionTag)) {
                            versionVersionTag = (VersionTag) canonicalPool.get(versionVersionTag);
                        } else {
                            canonicalPool.put(versionVersionTag, versionVersionTag);
                        }
                        versionVersionTag = (VersionTag) canonicalPool.get(versionVersionTag);
                    }
                    applicationVersion = new Version(majorVersion, minorVersion, revision, build, versionVersionTag);
                    if (canonicalPool.containsKey(applicationVersion)) {
                        applicationVersion = (Version) canonicalPool.get(applicationVersion);
                    } else {
                        canonicalPool.put(applicationVersion, applicationVersion);
                    }
                    applicationVersion = (Version) canonicalPool.get(applicationVersion);
                }
                ApplicationType applicationType = null;
                if (applicationNode.hasNonNull("type")) {
                    applicationType = ApplicationType.valueOf(applicationNode.get("type").textValue());
                }
                // Application is pooled even when all three of its fields ended up null, as long
                // as the "application" object exists.
                application = new Application(applicationName, applicationVersion, applicationType);
                if (canonicalPool.containsKey(application)) {
                    application = (Application) canonicalPool.get(application);
                } else {
                    canonicalPool.put(application, application);
                }
                application = (Application) canonicalPool.get(application);
            }
            // The UiSource wrapper is made fresh per event and not pooled.
            source = new UiSource(userId, application);
        }
        TimeContext timeContext = null;
        if (tree.hasNonNull("timeContext")) {
            JsonNode node = tree.get("timeContext");
            Timestamp timestamp = null;
            if (node.hasNonNull("timestamp")) {
                JsonNode timestampNode = node.get("timestamp");
                // asLong(0L) keeps the full 64-bit value and falls back to 0 for unconvertible
                // text; the Timestamp is only created when the key is present.
                timestamp = new Timestamp(timestampNode.asLong(0L));
            }
            TimeZone tz = null;
            if (node.hasNonNull("tz")) {
                String tzString = node.get("tz").textValue();
                if (stringPool.containsKey(tzString)) {
                    tzString = stringPool.get(tzString);
                } else {
                    stringPool.put(tzString, tzString);
                }
                tz = new TimeZone(tzString);
            }
            // TimeContext is only built when the "timeContext" object exists, and is then interned
            // even if both timestamp and tz are null.
            timeContext = new TimeContext(timestamp, tz);
            if (canonicalPool.containsKey(timeContext)) {
                timeContext = (TimeContext) canonicalPool.get(timeContext);
            } else {
                canonicalPool.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) canonicalPool.get(timeContext);
        }
        // The tags block repeats the application version logic on its own node; its Version goes
        // into the same canonicalPool, so a tags version equal to an application version shares
        // one instance.
        EventTagType tags = null;
        if (tree.hasNonNull("tags")) {
            JsonNode node = tree.get("tags");
            Version version = null;
            if (node.hasNonNull("version")) {
                JsonNode versionNode = node.get("version");
                int majorVersion = 0;
                if (versionNode.hasNonNull("majorVersion")) {
                    majorVersion = versionNode.get("majorVersion").asInt(0);
                }
                int minorVersion = 0;
                if (versionNode.hasNonNull("minorVersion")) {
                    minorVersion = versionNode.get("minorVersion").asInt(0);
                }
                int revision = 0;
                if (versionNode.hasNonNull("revision")) {
                    revision = versionNode.get("revision").asInt(0);
                }
                int build = 0;
                if (versionNode.hasNonNull("build")) {
                    build = versionNode.get("build").asInt(0);
                }
                VersionTag versionTag = null;
                if (versionNode.hasNonNull("versionTag")) {
                    JsonNode versionTagNode = versionNode.get("versionTag");
                    VersionMeta versionTagType = null;
                    if (versionTagNode.hasNonNull("tagType")) {
                        versionTagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
                    }
                    int versionTagIndex = 0;
                    if (versionTagNode.hasNonNull("tagIndex")) {
                        versionTagIndex = versionTagNode.get("tagIndex").asInt(0);
                    }
                    versionTag = new VersionTag(versionTagType, versionTagIndex);
                    if (canonicalPool.containsKey(versionTag)) {
                        versionTag = (VersionTag) canonicalPool.get(versionTag);
                    } else {
                        canonicalPool.put(versionTag, versionTag);
                    }
                    versionTag = (VersionTag) canonicalPool.get(versionTag);
                }
                // Missing parts default to 0, so an empty object under "version" yields Version(0,
                // 0, 0, 0, null).
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (canonicalPool.containsKey(version)) {
                    version = (Version) canonicalPool.get(version);
                } else {
                    canonicalPool.put(version, version);
                }
                version = (Version) canonicalPool.get(version);
            }
            boolean deprecated = false;
            if (node.hasNonNull("deprecated")) {
                // asBoolean(false) is true for the text true and for a nonzero number, and false
                // for other values.
                deprecated = node.get("deprecated").asBoolean(false);
            }
            EventPriority priority = null;
            if (node.hasNonNull("priority")) {
                JsonNode priorityNode = node.get("priority");
                // intValue, unlike asInt, does not parse text: a string such as "5" yields 0 here.
                priority = new EventPriority(priorityNode.intValue());
            }
            // deprecated defaults to false and priority to null when their keys are absent; the
            // record is then pooled as a whole.
            tags = new EventTagType(version, deprecated, priority);
            if (canonicalPool.containsKey(tags)) {
                tags = (EventTagType) canonicalPool.get(tags);
            } else {
                canonicalPool.put(tags, tags);
            }
            tags = (EventTagType) canonicalPool.get(tags);
        }
        long sequenceNumber = 0L;
        if (tree.hasNonNull("sequenceNumber")) {
            // sequenceNumber defaults to 0 both when missing and when its value cannot be
            // converted.
            sequenceNumber = tree.get("sequenceNumber").asLong(0L);
        }
        ScopeType scope = null;
        if (tree.hasNonNull("scope")) {
            // scope stays null if absent and throws on an unknown constant name.
            scope = ScopeType.valueOf(tree.get("scope").textValue());
        }
        // Any of source, timeContext, tags and scope may still be null at this point.
        return new ScopedUiEvent.Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .scope(scope)
            .build();
    }
}
