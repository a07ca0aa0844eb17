/*
 * Builds a version-450 settings event from one flat JSON object whose keys spell out each field's
 * path, such as "source.sender.uuid". Unlike the nested layout, sender, version tags, versions,
 * application, source, time context and tags are always built, even when all of their keys are
 * missing; any absent leaf then becomes null, 0 or false. Scalars are mostly read as text and
 * parsed with Long.parseLong or Boolean.parseBoolean, so malformed numbers throw instead of
 * falling back to a default. Strings are interned through stringsCanon and composite objects
 * through canonMap, with inner parts made canonical before the objects that hold them, and two
 * extra flags are read at the end.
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
import ru.yandex.se.log.SearchAppSettingsEventV450$Builder;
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
 * Holds no fields; state shared across calls lives only in the two caller-owned maps, which parse
 * reads and adds to.
 */
public final class SearchAppSettingsEventV450FlatJsonParserHelper {
    // Reads a flattened object whose keys are dotted paths; values are interned through the canon maps.
    public static BaseEvent parse(final JsonNode obj, final Map<String, String> stringsCanon,
            final Map<Object, Object> canonMap)
    {
        UniversalUserId senderUUID = null;
        if (obj.hasNonNull("source.sender.uuid")) {
            // asText turns any scalar into text, so a numeric uuid 123 becomes "123"; the value is
            // then interned so that equal strings share one instance.
            String strVal = obj.get("source.sender.uuid").asText();
            if (stringsCanon.containsKey(strVal)) {
                strVal = stringsCanon.get(strVal);
            } else {
                stringsCanon.put(strVal, strVal);
            }
            senderUUID = new UniversalUserId(strVal);
        }
        YandexUserId senderYUID = null;
        if (obj.hasNonNull("source.sender.yuid")) {
            String strVal = obj.get("source.sender.yuid").asText();
            if (stringsCanon.containsKey(strVal)) {
                strVal = stringsCanon.get(strVal);
            } else {
                stringsCanon.put(strVal, strVal);
            }
            senderYUID = new YandexUserId(strVal);
        }
        PlatformId senderPID = null;
        if (obj.hasNonNull("source.sender.pid")) {
            String strVal = obj.get("source.sender.pid").asText();
            if (stringsCanon.containsKey(strVal)) {
                strVal = stringsCanon.get(strVal);
            } else {
                stringsCanon.put(strVal, strVal);
            }
            senderPID = new PlatformId(strVal);
        }
        DeviceId senderDID = null;
        if (obj.hasNonNull("source.sender.did")) {
            String strVal = obj.get("source.sender.did").asText();
            if (stringsCanon.containsKey(strVal)) {
                strVal = stringsCanon.get(strVal);
            } else {
                stringsCanon.put(strVal, strVal);
            }
            senderDID = new DeviceId(strVal);
        }
        FlashId senderFUID = null;
        if (obj.hasNonNull("source.sender.fuid")) {
            String strVal = obj.get("source.sender.fuid").asText();
            if (stringsCanon.containsKey(strVal)) {
                strVal = stringsCanon.get(strVal);
            } else {
                stringsCanon.put(strVal, strVal);
            }
            senderFUID = new FlashId(strVal);
        }
        PlatformId2 senderPID2 = null;
        if (obj.hasNonNull("source.sender.pid2")) {
            String strVal = obj.get("source.sender.pid2").asText();
            if (stringsCanon.containsKey(strVal)) {
                strVal = stringsCanon.get(strVal);
            } else {
                stringsCanon.put(strVal, strVal);
            }
            senderPID2 = new PlatformId2(strVal);
        }
        // Built even when no "source.sender.*" key exists, giving a shared UserId of six nulls, so
        // the source always has a non-null sender.
        UserId objSender = new UserId(senderUUID, senderYUID, senderPID, senderDID, senderFUID, senderPID2);
        if (canonMap.containsKey(objSender)) {
            objSender = (UserId)canonMap.get(objSender);
        } else {
            canonMap.put(objSender, objSender);
        }
        // Returns the instance stored under this key, which objSender already refers to after the
        // branch above.
        objSender = (UserId)canonMap.get(objSender);
        
        String appName = null;
        if (obj.hasNonNull("source.application.name")) {
            // Uses textValue, not asText as for the ids, so a numeric name gives null here.
            appName = obj.get("source.application.name").textValue();
            if (stringsCanon.containsKey(appName)) {
                appName = stringsCanon.get(appName);
            } else {
                stringsCanon.put(appName, appName);
            }
        }
        int verMajor = 0;
        if (obj.hasNonNull("source.application.version.majorVersion")) {
            // Parses the text as a long and then casts it: "4" gives 4, "4294967297" gives 1
            // because the cast keeps the low 32 bits, and "4.0" or "x" throws
            // NumberFormatException out of parse.
            verMajor = (int)Long.parseLong(obj.get("source.application.version.majorVersion").asText());
        }
        int verMinor = 0;
        if (obj.hasNonNull("source.application.version.minorVersion")) {
            verMinor = (int)Long.parseLong(obj.get("source.application.version.minorVersion").asText());
        }
        int verRev = 0;
        if (obj.hasNonNull("source.application.version.revision")) {
            verRev = (int)Long.parseLong(obj.get("source.application.version.revision").asText());
        }
        int verBuild = 0;
        if (obj.hasNonNull("source.application.version.build")) {
            verBuild = (int)Long.parseLong(obj.get("source.application.version.build").asText());
        }
        VersionMeta tagType = null;
        if (obj.hasNonNull("source.application.version.versionTag.tagType")) {
            // An unknown constant name throws IllegalArgumentException, and a non-text node gives
            // null, which throws NullPointerException.
            tagType = VersionMeta.valueOf(obj.get("source.application.version.versionTag.tagType").textValue());
        }
        int tagIdx = 0;
        if (obj.hasNonNull("source.application.version.versionTag.tagIndex")) {
            tagIdx = (int)Long.parseLong(obj.get("source.application.version.versionTag.tagIndex").asText());
        }
        // Always built, with a null type and index 0 when both keys are missing, so the Version
        // below never holds a null tag, unlike the nested parser.
        VersionTag objTag = new VersionTag(tagType, tagIdx);
        if (canonMap.containsKey(objTag)) {
            objTag = (VersionTag)canonMap.get(objTag);
        } else {
            canonMap.put(objTag, objTag);
        }
        objTag = (VersionTag)canonMap.get(objTag);

        Version objVer = new Version(verMajor, verMinor, verRev, verBuild, objTag);
        if (canonMap.containsKey(objVer)) {
            objVer = (Version)canonMap.get(objVer);
        } else {
            canonMap.put(objVer, objVer);
        }
        objVer = (Version)canonMap.get(objVer);

        ApplicationType appType = null;
        if (obj.hasNonNull("source.application.type")) {
            appType = ApplicationType.valueOf(obj.get("source.application.type").textValue());
        }
        // Always built and made canonical, even when every "source.application.*" key is absent.
        Application objApp = new Application(appName, objVer, appType);
        if (canonMap.containsKey(objApp)) {
            objApp = (Application)canonMap.get(objApp);
        } else {
            canonMap.put(objApp, objApp);
        }
        objApp = (Application)canonMap.get(objApp);
        // Never null here, since both of its parts are always built.
        final ApplicationSource source = new ApplicationSource(objSender, objApp);

        Timestamp timestamp = null;
        if (obj.hasNonNull("timeContext.timestamp")) {
            final JsonNode tcNode = obj.get("timeContext.timestamp");
            // A numeric node's text is parsed, so 1700000000 gives that timestamp, but text that
            // is not a plain integer throws NumberFormatException.
            timestamp = new Timestamp(Long.parseLong(tcNode.asText()));
        }
        TimeZone tz = null;
        if (obj.hasNonNull("timeContext.tz")) {
            String strVal = obj.get("timeContext.tz").asText();
            if (stringsCanon.containsKey(strVal)) {
                strVal = stringsCanon.get(strVal);
            } else {
                stringsCanon.put(strVal, strVal);
            }
            tz = new TimeZone(strVal);
        }
        // Built even when both keys are absent, giving a shared TimeContext of (null, null).
        TimeContext objTimeContext = new TimeContext(timestamp, tz);
        if (canonMap.containsKey(objTimeContext)) {
            objTimeContext = (TimeContext)canonMap.get(objTimeContext);
        } else {
            canonMap.put(objTimeContext, objTimeContext);
        }
        objTimeContext = (TimeContext)canonMap.get(objTimeContext);

        // The tags version uses the same parse-then-cast rule as the application version, with 0
        // for absent parts.
        int tagsMajorVersion = 0;
        if (obj.hasNonNull("tags.version.majorVersion")) {
            tagsMajorVersion = (int)Long.parseLong(obj.get("tags.version.majorVersion").asText());
        }
        int tagsMinorVersion = 0;
        if (obj.hasNonNull("tags.version.minorVersion")) {
            tagsMinorVersion = (int)Long.parseLong(obj.get("tags.version.minorVersion").asText());
        }
        int tagsRevision = 0;
        if (obj.hasNonNull("tags.version.revision")) {
            tagsRevision = (int)Long.parseLong(obj.get("tags.version.revision").asText());
        }
        int tagsBuild = 0;
        if (obj.hasNonNull("tags.version.build")) {
            tagsBuild = (int)Long.parseLong(obj.get("tags.version.build").asText());
        }
        VersionMeta tagsTagType = null;
        if (obj.hasNonNull("tags.version.versionTag.tagType")) {
            tagsTagType = VersionMeta.valueOf(obj.get("tags.version.versionTag.tagType").textValue());
        }
        int tagsTagIdx = 0;
        if (obj.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagsTagIdx = (int)Long.parseLong(obj.get("tags.version.versionTag.tagIndex").asText());
        }
        // Always built, so the tags version always carries a tag; it shares canonMap with the
        // application version tag, and equal tags resolve to one instance.
        VersionTag objTagsTag = new VersionTag(tagsTagType, tagsTagIdx);
        if (canonMap.containsKey(objTagsTag)) {
            objTagsTag = (VersionTag)canonMap.get(objTagsTag);
        } else {
            canonMap.put(objTagsTag, objTagsTag);
        }
        objTagsTag = (VersionTag)canonMap.get(objTagsTag);

        Version objTagsVer = new Version(tagsMajorVersion, tagsMinorVersion, tagsRevision, tagsBuild, objTagsTag);
        if (canonMap.containsKey(objTagsVer)) {
            objTagsVer = (Version)canonMap.get(objTagsVer);
        } else {
            canonMap.put(objTagsVer, objTagsVer);
        }
        objTagsVer = (Version)canonMap.get(objTagsVer);

        boolean tagsDeprecated = false;
        if (obj.hasNonNull("tags.deprecated")) {
            // parseBoolean ignores case: JSON true, "true" and "TRUE" give true, while 1, "yes" or
            // anything else gives false, unlike the nested parser, where a non-zero number gives
            // true.
            tagsDeprecated = Boolean.parseBoolean(obj.get("tags.deprecated").asText());
        }
        EventPriority tagsPriority = null;
        if (obj.hasNonNull("tags.priority")) {
            final JsonNode prNode = obj.get("tags.priority");
            // Read through asText, so both 5 and "5" give priority 5; a non-integer throws.
            tagsPriority = new EventPriority((int)Long.parseLong(prNode.asText()));
        }
        // Always built and made canonical, so tags are never null in the result.
        EventTagType objEventTagType = new EventTagType(objTagsVer, tagsDeprecated, tagsPriority);
        if (canonMap.containsKey(objEventTagType)) {
            objEventTagType = (EventTagType)canonMap.get(objEventTagType);
        } else {
            canonMap.put(objEventTagType, objEventTagType);
        }
        objEventTagType = (EventTagType)canonMap.get(objEventTagType);

        long sequenceNumber = 0L;
        if (obj.hasNonNull("sequenceNumber")) {
            // Parsed as a full long without a cast; malformed text throws instead of falling back
            // to 0.
            sequenceNumber = Long.parseLong(obj.get("sequenceNumber").asText());
        }
        boolean saveHistory = false;
        if (obj.hasNonNull("saveHistory")) {
            // Each flag defaults to false when absent or JSON null and otherwise follows the
            // parseBoolean rule used for "tags.deprecated".
            saveHistory = Boolean.parseBoolean(obj.get("saveHistory").asText());
        }
        boolean searchBarEnabled = false;
        if (obj.hasNonNull("searchBarEnabled")) {
            searchBarEnabled = Boolean.parseBoolean(obj.get("searchBarEnabled").asText());
        }
        boolean reportWeather = false;
        if (obj.hasNonNull("reportWeather")) {
            reportWeather = Boolean.parseBoolean(obj.get("reportWeather").asText());
        }
        boolean reportTraffic = false;
        if (obj.hasNonNull("reportTraffic")) {
            reportTraffic = Boolean.parseBoolean(obj.get("reportTraffic").asText());
        }
        boolean reportRates = false;
        if (obj.hasNonNull("reportRates")) {
            reportRates = Boolean.parseBoolean(obj.get("reportRates").asText());
        }
        boolean collectUserData = false;
        if (obj.hasNonNull("collectUserData")) {
            collectUserData = Boolean.parseBoolean(obj.get("collectUserData").asText());
        }
        // These two flags are read only by this flat parser and are passed to the V450 builder.
        boolean reportInputSuggest = false;
        if (obj.hasNonNull("reportInputSuggest")) {
            reportInputSuggest = Boolean.parseBoolean(obj.get("reportInputSuggest").asText());
        }
        boolean reportLockNotification = false;
        if (obj.hasNonNull("reportLockNotification")) {
            reportLockNotification = Boolean.parseBoolean(obj.get("reportLockNotification").asText());
        }
        // Receives the canonical time context and tags, which are always non-null, along with the
        // always-present source and all eight flags.
        return new SearchAppSettingsEventV450$Builder().source(source).timeContext(objTimeContext).tags(objEventTagType)
                                                   .sequenceNumber(sequenceNumber).saveHistory(saveHistory)
                                                   .searchBarEnabled(searchBarEnabled).reportWeather(reportWeather)
                                                   .reportTraffic(reportTraffic).reportRates(reportRates)
                                                   .collectUserData(collectUserData)
                                                   .reportInputSuggest(reportInputSuggest)
                                                   .reportLockNotification(reportLockNotification).build();
    }
}
