/*
 * Builds a SearchAppSettingsEvent from one JSON object whose keys are full dotted paths, all read
 * at the top level. It assembles an ApplicationSource from the sender ids and an Application
 * (name, version, type). It also reads a TimeContext, event tags with a version of their own, a
 * sequence number and six on/off settings. Identifier strings and the application name go through
 * strings_cache, and composites go through intern_cache, so equal values share one instance across
 * calls. Both maps belong to the caller and grow with each new value. Missing or JSON-null keys
 * give null objects, 0 numbers and false flags, but every composite wrapper is still built.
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
import ru.yandex.se.log.SearchAppSettingsEvent;
import ru.yandex.se.log.SearchAppSettingsEvent$Builder;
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
 * Holds no state; all sharing between calls happens through the two maps passed to parse.
 */
public final class SearchAppSettingsEventFlatJsonParserHelper {
    /**
     * Each composite is built only after every value its constructor takes has been read. The
     * application's version is kept in version and the tags' version in version1, and the later
     * constructors depend on which variable they receive.
     */
    public static BaseEvent parse(final JsonNode node, final Map<String, String> strings_cache,
                                  final Map<Object, Object> intern_cache) {
        final UniversalUserId uuid;
        // hasNonNull is false for a missing key and for JSON null alike, and both leave uuid null.
        if (node.hasNonNull("source.sender.uuid")) {
            final JsonNode strNode = node.get("source.sender.uuid");
            // asText renders a number node as its decimal text, so numeric ids are accepted and
            // stored as strings.
            final String strValue = strNode.asText();
            final String value;
            // Pools the text: the first occurrence becomes both key and value, and later equal
            // texts receive that stored instance.
            if (strings_cache.containsKey(strValue)) {
                value = strings_cache.get(strValue);
            } else {
                value = strValue;
                strings_cache.put(strValue, strValue);
            }
            uuid = new UniversalUserId(value);
        } else {
            uuid = null;
        }
        final YandexUserId yuid;
        // The remaining sender ids follow the same pooled pattern, each optional on its own.
        if (node.hasNonNull("source.sender.yuid")) {
            final JsonNode strNode = node.get("source.sender.yuid");
            final String strValue = strNode.asText();
            final String value;
            if (strings_cache.containsKey(strValue)) {
                value = strings_cache.get(strValue);
            } else {
                value = strValue;
                strings_cache.put(strValue, strValue);
            }
            yuid = new YandexUserId(value);
        } else {
            yuid = null;
        }
        final PlatformId pid;
        if (node.hasNonNull("source.sender.pid")) {
            final JsonNode strNode = node.get("source.sender.pid");
            final String strValue = strNode.asText();
            final String value;
            if (strings_cache.containsKey(strValue)) {
                value = strings_cache.get(strValue);
            } else {
                value = strValue;
                strings_cache.put(strValue, strValue);
            }
            pid = new PlatformId(value);
        } else {
            pid = null;
        }
        final DeviceId did;
        if (node.hasNonNull("source.sender.did")) {
            final JsonNode strNode = node.get("source.sender.did");
            final String strValue = strNode.asText();
            final String value;
            if (strings_cache.containsKey(strValue)) {
                value = strings_cache.get(strValue);
            } else {
                value = strValue;
                strings_cache.put(strValue, strValue);
            }
            did = new DeviceId(value);
        } else {
            did = null;
        }
        final FlashId fuid;
        if (node.hasNonNull("source.sender.fuid")) {
            final JsonNode strNode = node.get("source.sender.fuid");
            final String strValue = strNode.asText();
            final String value;
            if (strings_cache.containsKey(strValue)) {
                value = strings_cache.get(strValue);
            } else {
                value = strValue;
                strings_cache.put(strValue, strValue);
            }
            fuid = new FlashId(value);
        } else {
            fuid = null;
        }
        final PlatformId2 pid2;
        if (node.hasNonNull("source.sender.pid2")) {
            final JsonNode strNode = node.get("source.sender.pid2");
            final String strValue = strNode.asText();
            final String value;
            if (strings_cache.containsKey(strValue)) {
                value = strings_cache.get(strValue);
            } else {
                value = strValue;
                strings_cache.put(strValue, strValue);
            }
            pid2 = new PlatformId2(value);
        } else {
            pid2 = null;
        }
        // Built even when all six ids are absent, giving a sender with six null parts rather than
        // a null sender.
        UserId sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
        // Lookup uses UserId's equals and hashCode, so a sender equal to one from an earlier call
        // is replaced by that stored instance.
        if (intern_cache.containsKey(sender)) {
            sender = (UserId) intern_cache.get(sender);
        } else {
            intern_cache.put(sender, sender);
        }
        // After either branch the map holds an entry equal to sender, so this read returns the
        // pooled instance; every composite below repeats these three steps.
        sender = (UserId) intern_cache.get(sender);
        final String name;
        if (node.hasNonNull("source.application.name")) {
            final JsonNode strNode = node.get("source.application.name");
            // The name is read with textValue, not the asText the ids use, so a numeric name
            // becomes null before it reaches the pool.
            final String strValue = strNode.textValue();
            final String value;
            if (strings_cache.containsKey(strValue)) {
                value = strings_cache.get(strValue);
            } else {
                value = strValue;
                strings_cache.put(strValue, strValue);
            }
            // The name stays a bare String inside Application; pooling it here is what lets equal
            // names share one instance.
            name = value;
        } else {
            name = null;
        }
        final int majorVersion1;
        if (node.hasNonNull("source.application.version.majorVersion")) {
            final JsonNode longNode = node.get("source.application.version.majorVersion");
            // Parsed as a long and narrowed to int, so out-of-range input wraps: 4294967297 (2^32
            // + 1) becomes 1. Text that is not numeric throws NumberFormatException out of parse.
            final int value = (int) Long.parseLong(longNode.asText());
            majorVersion1 = value;
        } else {
            // A missing part defaults to 0, which cannot be told apart from an explicit 0
            // afterwards.
            majorVersion1 = 0;
        }
        final int minorVersion1;
        if (node.hasNonNull("source.application.version.minorVersion")) {
            final JsonNode longNode = node.get("source.application.version.minorVersion");
            final int value = (int) Long.parseLong(longNode.asText());
            minorVersion1 = value;
        } else {
            minorVersion1 = 0;
        }
        final int revision1;
        if (node.hasNonNull("source.application.version.revision")) {
            final JsonNode longNode = node.get("source.application.version.revision");
            final int value = (int) Long.parseLong(longNode.asText());
            revision1 = value;
        } else {
            revision1 = 0;
        }
        final int build1;
        if (node.hasNonNull("source.application.version.build")) {
            final JsonNode longNode = node.get("source.application.version.build");
            final int value = (int) Long.parseLong(longNode.asText());
            build1 = value;
        } else {
            build1 = 0;
        }
        final VersionMeta tagType;
        if (node.hasNonNull("source.application.version.versionTag.tagType")) {
            final JsonNode enumNode = node.get("source.application.version.versionTag.tagType");
            final String value = enumNode.textValue();
            // The tag type is looked up from its text; absence leaves it null while tagIndex still
            // defaults to 0.
            tagType = VersionMeta.valueOf(value);
        } else {
            tagType = null;
        }
        final int tagIndex;
        if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
            final JsonNode longNode = node.get("source.application.version.versionTag.tagIndex");
            final int value = (int) Long.parseLong(longNode.asText());
            tagIndex = value;
        } else {
            tagIndex = 0;
        }
        // The tag is interned before the Version, so the Version built next refers to the pooled
        // tag.
        VersionTag versionTag = new VersionTag(tagType, tagIndex);
        if (intern_cache.containsKey(versionTag)) {
            versionTag = (VersionTag) intern_cache.get(versionTag);
        } else {
            intern_cache.put(versionTag, versionTag);
        }
        versionTag = (VersionTag) intern_cache.get(versionTag);
        // The application version is interned on all four numbers plus the tag, so identical
        // versions from many events share one object.
        Version version = new Version(majorVersion1, minorVersion1, revision1, build1, versionTag);
        if (intern_cache.containsKey(version)) {
            version = (Version) intern_cache.get(version);
        } else {
            intern_cache.put(version, version);
        }
        version = (Version) intern_cache.get(version);
        final ApplicationType type;
        if (node.hasNonNull("source.application.type")) {
            final JsonNode enumNode = node.get("source.application.type");
            final String value = enumNode.textValue();
            // The application type is looked up from its text, and absence leaves it null.
            type = ApplicationType.valueOf(value);
        } else {
            type = null;
        }
        // Interned on name, version and type together, so events from the same application share
        // one Application even when some of its parts are null.
        Application application = new Application(name, version, type);
        if (intern_cache.containsKey(application)) {
            application = (Application) intern_cache.get(application);
        } else {
            intern_cache.put(application, application);
        }
        application = (Application) intern_cache.get(application);
        // ApplicationSource is not interned, so each call creates a new one around the pooled
        // sender and application.
        ApplicationSource source = new ApplicationSource(sender, application);
        final Timestamp timestamp;
        if (node.hasNonNull("timeContext.timestamp")) {
            final JsonNode longNode = node.get("timeContext.timestamp");
            // Parsing the text form accepts both a JSON number and a numeric string for the
            // timestamp.
            final long value = Long.parseLong(longNode.asText());
            timestamp = new Timestamp(value);
        } else {
            timestamp = null;
        }
        final TimeZone tz;
        // The zone string is pooled like the ids before it is wrapped.
        if (node.hasNonNull("timeContext.tz")) {
            final JsonNode strNode = node.get("timeContext.tz");
            final String strValue = strNode.asText();
            final String value;
            if (strings_cache.containsKey(strValue)) {
                value = strings_cache.get(strValue);
            } else {
                value = strValue;
                strings_cache.put(strValue, strValue);
            }
            tz = new TimeZone(value);
        } else {
            tz = null;
        }
        // Interned on the pair of timestamp and zone, including the case where both are null.
        TimeContext timeContext = new TimeContext(timestamp, tz);
        if (intern_cache.containsKey(timeContext)) {
            timeContext = (TimeContext) intern_cache.get(timeContext);
        } else {
            intern_cache.put(timeContext, timeContext);
        }
        timeContext = (TimeContext) intern_cache.get(timeContext);
        final int majorVersion2;
        // These keys are independent of "source.application.version.*", so the tags may carry a
        // version different from the application's; equal ones still end up sharing one interned
        // instance.
        if (node.hasNonNull("tags.version.majorVersion")) {
            final JsonNode longNode = node.get("tags.version.majorVersion");
            // The same long-to-int narrowing applies, so 4294967297 becomes 1 here too.
            final int value = (int) Long.parseLong(longNode.asText());
            majorVersion2 = value;
        } else {
            majorVersion2 = 0;
        }
        final int minorVersion2;
        if (node.hasNonNull("tags.version.minorVersion")) {
            final JsonNode longNode = node.get("tags.version.minorVersion");
            final int value = (int) Long.parseLong(longNode.asText());
            minorVersion2 = value;
        } else {
            minorVersion2 = 0;
        }
        final int revision2;
        if (node.hasNonNull("tags.version.revision")) {
            final JsonNode longNode = node.get("tags.version.revision");
            final int value = (int) Long.parseLong(longNode.asText());
            revision2 = value;
        } else {
            revision2 = 0;
        }
        final int build2;
        if (node.hasNonNull("tags.version.build")) {
            final JsonNode longNode = node.get("tags.version.build");
            final int value = (int) Long.parseLong(longNode.asText());
            build2 = value;
        } else {
            build2 = 0;
        }
        final VersionMeta tagType1;
        // The tags' tag type is read separately from the application's and defaults to null in the
        // same way.
        if (node.hasNonNull("tags.version.versionTag.tagType")) {
            final JsonNode enumNode = node.get("tags.version.versionTag.tagType");
            final String value = enumNode.textValue();
            tagType1 = VersionMeta.valueOf(value);
        } else {
            tagType1 = null;
        }
        final int tagIndex1;
        if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
            final JsonNode longNode = node.get("tags.version.versionTag.tagIndex");
            final int value = (int) Long.parseLong(longNode.asText());
            tagIndex1 = value;
        } else {
            tagIndex1 = 0;
        }
        // Interned before version1 is built, so the tags' Version holds the pooled tag.
        VersionTag versionTag1 = new VersionTag(tagType1, tagIndex1);
        if (intern_cache.containsKey(versionTag1)) {
            versionTag1 = (VersionTag) intern_cache.get(versionTag1);
        } else {
            intern_cache.put(versionTag1, versionTag1);
        }
        versionTag1 = (VersionTag) intern_cache.get(versionTag1);
        // Built from the "tags.version" values only, never from the application's version parts.
        Version version1 = new Version(majorVersion2, minorVersion2, revision2, build2, versionTag1);
        if (intern_cache.containsKey(version1)) {
            version1 = (Version) intern_cache.get(version1);
        } else {
            intern_cache.put(version1, version1);
        }
        version1 = (Version) intern_cache.get(version1);
        final boolean deprecated;
        if (node.hasNonNull("tags.deprecated")) {
            final JsonNode boolNode = node.get("tags.deprecated");
            // Boolean.parseBoolean is true only for the text "true" in any letter case; "1" or
            // "yes" give false.
            final boolean value = Boolean.parseBoolean(boolNode.asText());
            deprecated = value;
        } else {
            deprecated = false;
        }
        final EventPriority priority;
        if (node.hasNonNull("tags.priority")) {
            final JsonNode longNode = node.get("tags.priority");
            final int value = (int) Long.parseLong(longNode.asText());
            // Priority stays null when absent, unlike the numeric fields, which fall back to 0.
            priority = new EventPriority(value);
        } else {
            priority = null;
        }
        // Takes version1, the tags' version, so the application version never appears inside the
        // tags.
        EventTagType tags = new EventTagType(version1, deprecated, priority);
        if (intern_cache.containsKey(tags)) {
            tags = (EventTagType) intern_cache.get(tags);
        } else {
            intern_cache.put(tags, tags);
        }
        tags = (EventTagType) intern_cache.get(tags);
        final long sequenceNumber;
        if (node.hasNonNull("sequenceNumber")) {
            final JsonNode longNode = node.get("sequenceNumber");
            // A missing sequenceNumber reads as 0, because the field has no null form.
            final long value = Long.parseLong(longNode.asText());
            sequenceNumber = value;
        } else {
            sequenceNumber = 0L;
        }
        final boolean saveHistory;
        // Each of the six settings flags defaults to false when missing, so an absent setting
        // looks the same as one switched off.
        if (node.hasNonNull("saveHistory")) {
            final JsonNode boolNode = node.get("saveHistory");
            // Parsed from text, so the JSON boolean true and the string "TRUE" both give true,
            // while "1" gives false.
            final boolean value = Boolean.parseBoolean(boolNode.asText());
            saveHistory = value;
        } else {
            saveHistory = false;
        }
        final boolean searchBarEnabled;
        if (node.hasNonNull("searchBarEnabled")) {
            final JsonNode boolNode = node.get("searchBarEnabled");
            final boolean value = Boolean.parseBoolean(boolNode.asText());
            searchBarEnabled = value;
        } else {
            searchBarEnabled = false;
        }
        final boolean reportWeather;
        if (node.hasNonNull("reportWeather")) {
            final JsonNode boolNode = node.get("reportWeather");
            final boolean value = Boolean.parseBoolean(boolNode.asText());
            reportWeather = value;
        } else {
            reportWeather = false;
        }
        final boolean reportTraffic;
        if (node.hasNonNull("reportTraffic")) {
            final JsonNode boolNode = node.get("reportTraffic");
            final boolean value = Boolean.parseBoolean(boolNode.asText());
            reportTraffic = value;
        } else {
            reportTraffic = false;
        }
        final boolean reportRates;
        if (node.hasNonNull("reportRates")) {
            final JsonNode boolNode = node.get("reportRates");
            final boolean value = Boolean.parseBoolean(boolNode.asText());
            reportRates = value;
        } else {
            reportRates = false;
        }
        final boolean collectUserData;
        if (node.hasNonNull("collectUserData")) {
            final JsonNode boolNode = node.get("collectUserData");
            final boolean value = Boolean.parseBoolean(boolNode.asText());
            collectUserData = value;
        } else {
            collectUserData = false;
        }
        // Every flag goes to the builder as a plain boolean, alongside the possibly null source
        // parts, time context and tags.
        return new SearchAppSettingsEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .saveHistory(saveHistory)
            .searchBarEnabled(searchBarEnabled)
            .reportWeather(reportWeather)
            .reportTraffic(reportTraffic)
            .reportRates(reportRates)
            .collectUserData(collectUserData)
            .build();
    }
}
