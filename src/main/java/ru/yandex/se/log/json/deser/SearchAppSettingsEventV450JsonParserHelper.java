/*
 * Builds a SearchAppSettingsEventV450 from a nested JSON tree. The single parse method walks the
 * optional objects source (with its sender and its application, version and version tag),
 * timeContext and tags, then reads the top-level sequence number and boolean setting flags, and
 * passes every value to the builder in one chain. Two maps owned by the caller are shared across
 * calls and grow as a side effect. stringCache keeps the first String seen for each text, and
 * objectCache keeps the first instance of each composite value so that later equal values reuse
 * it. A missing or JSON-null field becomes null, 0 or false.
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
 * Has no fields, so all state that outlives a call is in the two maps passed to parse, and the
 * caller decides how long interned values live and who shares them.
 */
public final class SearchAppSettingsEventV450JsonParserHelper {

    /**
     * Reads only the keys named below and ignores all other keys. Enum fields go through valueOf:
     * a name that is not a constant of the enum throws IllegalArgumentException, and a non-string
     * node throws NullPointerException because textValue() gives null for it, so the whole event
     * fails. Numeric and boolean fields fall back to their defaults instead of failing.
     */
    public static BaseEvent parse(JsonNode node, Map<String, String> stringCache, Map<Object, Object> objectCache) {
        // Stays null when the event has no source object. An empty source object still yields an
        // ApplicationSource whose user and application are both null.
        ApplicationSource tmpSource = null;
        if (node.hasNonNull("source")) {
            // parsing composite field 'source'
            JsonNode tmpSourceNode = node.get("source");
            UserId tmpSourceUser = null;
            // hasNonNull is false both for an absent key and for an explicit JSON null, so both
            // cases leave the sender null.
            if (tmpSourceNode.hasNonNull("sender")) {
                // parsing composite field 'sender'
                JsonNode tmpUserNode = tmpSourceNode.get("sender");
                UniversalUserId tmpUser_UniversalId = null;
                // textValue() returns the string only for a JSON string node; a numeric uuid such
                // as 42 comes back as null, not "42".
                if (tmpUserNode.hasNonNull("uuid")) {
                    // parsing string field 'uuid'
                    String fieldValue = tmpUserNode.get("uuid").textValue();
                    final String lvalue = fieldValue;
                    // Interning step: the first occurrence of a text is stored as its own value,
                    // and every later equal text is swapped for that stored instance, so many
                    // events share one String per distinct id.
                    if (stringCache.containsKey(lvalue)) {
                        fieldValue = stringCache.get(lvalue);
                    } else {
                        stringCache.put(lvalue, lvalue);
                    }
                    tmpUser_UniversalId = new UniversalUserId(fieldValue);
                }
                YandexUserId tmpUser_YandexId = null;
                if (tmpUserNode.hasNonNull("yuid")) {
                    // parsing string field 'yuid'
                    String fieldValue = tmpUserNode.get("yuid").textValue();
                    final String lvalue = fieldValue;
                    if (stringCache.containsKey(lvalue)) {
                        fieldValue = stringCache.get(lvalue);
                    } else {
                        stringCache.put(lvalue, lvalue);
                    }
                    tmpUser_YandexId = new YandexUserId(fieldValue);
                }
                PlatformId tmpUser_PlatformId = null;
                if (tmpUserNode.hasNonNull("pid")) {
                    // parsing string field 'pid'
                    String fieldValue = tmpUserNode.get("pid").textValue();
                    final String lvalue = fieldValue;
                    if (stringCache.containsKey(lvalue)) {
                        fieldValue = stringCache.get(lvalue);
                    } else {
                        stringCache.put(lvalue, lvalue);
                    }
                    tmpUser_PlatformId = new PlatformId(fieldValue);
                }
                DeviceId tmpUser_DeviceId = null;
                if (tmpUserNode.hasNonNull("did")) {
                    // parsing string field 'did'
                    String fieldValue = tmpUserNode.get("did").textValue();
                    final String lvalue = fieldValue;
                    if (stringCache.containsKey(lvalue)) {
                        fieldValue = stringCache.get(lvalue);
                    } else {
                        stringCache.put(lvalue, lvalue);
                    }
                    tmpUser_DeviceId = new DeviceId(fieldValue);
                }
                FlashId tmpUser_FlashId = null;
                if (tmpUserNode.hasNonNull("fuid")) {
                    // parsing string field 'fuid'
                    String fieldValue = tmpUserNode.get("fuid").textValue();
                    final String lvalue = fieldValue;
                    if (stringCache.containsKey(lvalue)) {
                        fieldValue = stringCache.get(lvalue);
                    } else {
                        stringCache.put(lvalue, lvalue);
                    }
                    tmpUser_FlashId = new FlashId(fieldValue);
                }
                PlatformId2 tmpUser_PlatformId2 = null;
                if (tmpUserNode.hasNonNull("pid2")) {
                    // parsing string field 'pid2'
                    String fieldValue = tmpUserNode.get("pid2").textValue();
                    final String lvalue = fieldValue;
                    if (stringCache.containsKey(lvalue)) {
                        fieldValue = stringCache.get(lvalue);
                    } else {
                        stringCache.put(lvalue, lvalue);
                    }
                    tmpUser_PlatformId2 = new PlatformId2(fieldValue);
                }

                // Built whenever the sender object exists, even if all six ids above stayed null.
                tmpSourceUser = new UserId(tmpUser_UniversalId, tmpUser_YandexId, tmpUser_PlatformId, tmpUser_DeviceId, tmpUser_FlashId, tmpUser_PlatformId2);
                final UserId lvalue = tmpSourceUser;
                // objectCache is keyed by the value itself, so a hit depends on the map matching
                // keys through the value type's equals and hashCode. On a hit, the fresh instance
                // is dropped and the cached one is used.
                if (objectCache.containsKey(lvalue)) {
                    tmpSourceUser = (UserId) objectCache.get(lvalue);
                } else {
                    objectCache.put(lvalue, lvalue);
                }
                // After either branch the map holds an entry equal to this value, so this read
                // returns the canonical instance.
                tmpSourceUser = (UserId) objectCache.get(tmpSourceUser);

            }
            Application tmpSourceApplication = null;
            if (tmpSourceNode.hasNonNull("application")) {
                // parsing composite field 'application'
                JsonNode tmpApplicationNode = tmpSourceNode.get("application");
                String tmpApp_Name = null;
                // The application name is interned as a bare String, without a wrapper type.
                if (tmpApplicationNode.hasNonNull("name")) {
                    // parsing string field 'name'
                    tmpApp_Name = tmpApplicationNode.get("name").textValue();
                    final String lvalue = tmpApp_Name;
                    if (stringCache.containsKey(lvalue)) {
                        tmpApp_Name = stringCache.get(lvalue);
                    } else {
                        stringCache.put(lvalue, lvalue);
                    }
                }
                Version tmpApp_Version = null;
                if (tmpApplicationNode.hasNonNull("version")) {
                    // parsing composite field 'version'
                    JsonNode tmpApp_VersionNode = tmpApplicationNode.get("version");
                    // Each version part defaults to 0 when absent. asInt(0) also converts numeric
                    // text, so "7" gives 7, while text such as "beta" silently gives 0.
                    int tmpVersion_MajorVersion = 0;
                    if (tmpApp_VersionNode.hasNonNull("majorVersion")) {
                        // parsing integer field 'majorVersion'
                        tmpVersion_MajorVersion = tmpApp_VersionNode.get("majorVersion").asInt(0);
                    }
                    int tmpVersion_MinorVersion = 0;
                    if (tmpApp_VersionNode.hasNonNull("minorVersion")) {
                        // parsing integer field 'minorVersion'
                        tmpVersion_MinorVersion = tmpApp_VersionNode.get("minorVersion").asInt(0);
                    }
                    int tmpVersion_Revision = 0;
                    if (tmpApp_VersionNode.hasNonNull("revision")) {
                        // parsing integer field 'revision'
                        tmpVersion_Revision = tmpApp_VersionNode.get("revision").asInt(0);
                    }
                    int tmpVersion_Build = 0;
                    if (tmpApp_VersionNode.hasNonNull("build")) {
                        // parsing integer field 'build'
                        tmpVersion_Build = tmpApp_VersionNode.get("build").asInt(0);
                    }
                    VersionTag tmpVersion_VersionTag = null;
                    if (tmpApp_VersionNode.hasNonNull("versionTag")) {
                        // parsing composite field 'versionTag'
                        JsonNode tmpVersion_VersionTagNode = tmpApp_VersionNode.get("versionTag");
                        VersionMeta tmpVersionTag_TagType = null;
                        if (tmpVersion_VersionTagNode.hasNonNull("tagType")) {
                            // parsing enum field 'tagType'
                            String tmpVersionTag_TagTypeValue = tmpVersion_VersionTagNode.get("tagType").textValue();
                            // The text must match a VersionMeta constant name exactly, including
                            // case.
                            tmpVersionTag_TagType = VersionMeta.valueOf(tmpVersionTag_TagTypeValue);
                        }
                        int tmpVersionTag_TagIndex = 0;
                        if (tmpVersion_VersionTagNode.hasNonNull("tagIndex")) {
                            // parsing integer field 'tagIndex'
                            tmpVersionTag_TagIndex = tmpVersion_VersionTagNode.get("tagIndex").asInt(0);
                        }

                        // A present but empty versionTag object still produces a tag with a null
                        // type and index 0, and that tag is cached like any other.
                        tmpVersion_VersionTag = new VersionTag(tmpVersionTag_TagType, tmpVersionTag_TagIndex);
                        final VersionTag lvalue = tmpVersion_VersionTag;
                        if (objectCache.containsKey(lvalue)) {
                            tmpVersion_VersionTag = (VersionTag) objectCache.get(lvalue);
                        } else {
                            objectCache.put(lvalue, lvalue);
                        }
                        tmpVersion_VersionTag = (VersionTag) objectCache.get(tmpVersion_VersionTag);

                    }

                    // The tag is canonicalized before the Version is built, so the Version that
                    // goes into the cache already holds the shared tag instance.
                    tmpApp_Version = new Version(tmpVersion_MajorVersion, tmpVersion_MinorVersion, tmpVersion_Revision, tmpVersion_Build, tmpVersion_VersionTag);
                    final Version lvalue = tmpApp_Version;
                    if (objectCache.containsKey(lvalue)) {
                        tmpApp_Version = (Version) objectCache.get(lvalue);
                    } else {
                        objectCache.put(lvalue, lvalue);
                    }
                    tmpApp_Version = (Version) objectCache.get(tmpApp_Version);

                }
                ApplicationType tmpApp_Type = null;
                if (tmpApplicationNode.hasNonNull("type")) {
                    // parsing enum field 'type'
                    String tmpApp_TypeValue = tmpApplicationNode.get("type").textValue();
                    // Same valueOf rule as tagType: an unknown name or a non-string value aborts
                    // the parse.
                    tmpApp_Type = ApplicationType.valueOf(tmpApp_TypeValue);
                }

                // The Application is canonicalized last, after its name, version and type are all
                // final.
                tmpSourceApplication = new Application(tmpApp_Name, tmpApp_Version, tmpApp_Type);
                final Application lvalue = tmpSourceApplication;
                if (objectCache.containsKey(lvalue)) {
                    tmpSourceApplication = (Application) objectCache.get(lvalue);
                } else {
                    objectCache.put(lvalue, lvalue);
                }
                tmpSourceApplication = (Application) objectCache.get(tmpSourceApplication);

            }

            // The ApplicationSource wrapper is created fresh for each event and is not put in
            // objectCache, unlike the user and application it holds.
            tmpSource = new ApplicationSource(tmpSourceUser, tmpSourceApplication);
        }
        TimeContext tmpTimeContext = null;
        if (node.hasNonNull("timeContext")) {
            // parsing composite field 'timeContext'
            JsonNode tmpTimeContextNode = node.get("timeContext");
            Timestamp tmpTimeContext_Timestamp = null;
            if (tmpTimeContextNode.hasNonNull("timestamp")) {
                // parsing unlogicalType field 'timestamp'
                JsonNode tmpTimeContext_TimestampNode = tmpTimeContextNode.get("timestamp");
                // asLong(0) accepts a JSON number or numeric text. Anything else, such as
                // "yesterday", becomes timestamp 0 rather than an error.
                long tmpTimeContext_TimestampValue = tmpTimeContext_TimestampNode.asLong(0);

                // Timestamp and TimeZone objects are not cached themselves; only the enclosing
                // TimeContext goes through objectCache.
                tmpTimeContext_Timestamp = new Timestamp(tmpTimeContext_TimestampValue);
            }
            TimeZone tmpTimeContext_TZ = null;
            if (tmpTimeContextNode.hasNonNull("tz")) {
                // parsing string field 'tz'
                String fieldValue = tmpTimeContextNode.get("tz").textValue();
                final String lvalue = fieldValue;
                if (stringCache.containsKey(lvalue)) {
                    fieldValue = stringCache.get(lvalue);
                } else {
                    stringCache.put(lvalue, lvalue);
                }
                tmpTimeContext_TZ = new TimeZone(fieldValue);
            }

            // An empty timeContext object still gives a TimeContext with a null timestamp and a
            // null zone.
            tmpTimeContext = new TimeContext(tmpTimeContext_Timestamp, tmpTimeContext_TZ);
            final TimeContext lvalue = tmpTimeContext;
            if (objectCache.containsKey(lvalue)) {
                tmpTimeContext = (TimeContext) objectCache.get(lvalue);
            } else {
                objectCache.put(lvalue, lvalue);
            }
            tmpTimeContext = (TimeContext) objectCache.get(tmpTimeContext);

        }
        EventTagType tmpTag = null;
        if (node.hasNonNull("tags")) {
            // parsing composite field 'tags'
            JsonNode tmpTagNode = node.get("tags");
            // The minimum supported version under tags follows the same rules as the application
            // version and uses the same objectCache. An equal version found in either place
            // therefore maps to one instance.
            Version tmpTags_MinSupportedVersion = null;
            if (tmpTagNode.hasNonNull("version")) {
                // parsing composite field 'version'
                JsonNode tmpTags_MinSupportedVersionNode = tmpTagNode.get("version");
                int tmpVersion_MajorVersion = 0;
                if (tmpTags_MinSupportedVersionNode.hasNonNull("majorVersion")) {
                    // parsing integer field 'majorVersion'
                    tmpVersion_MajorVersion = tmpTags_MinSupportedVersionNode.get("majorVersion").asInt(0);
                }
                int tmpVersion_MinorVersion = 0;
                if (tmpTags_MinSupportedVersionNode.hasNonNull("minorVersion")) {
                    // parsing integer field 'minorVersion'
                    tmpVersion_MinorVersion = tmpTags_MinSupportedVersionNode.get("minorVersion").asInt(0);
                }
                int tmpVersion_Revision = 0;
                if (tmpTags_MinSupportedVersionNode.hasNonNull("revision")) {
                    // parsing integer field 'revision'
                    tmpVersion_Revision = tmpTags_MinSupportedVersionNode.get("revision").asInt(0);
                }
                int tmpVersion_Build = 0;
                if (tmpTags_MinSupportedVersionNode.hasNonNull("build")) {
                    // parsing integer field 'build'
                    tmpVersion_Build = tmpTags_MinSupportedVersionNode.get("build").asInt(0);
                }
                VersionTag tmpVersion_VersionTag = null;
                if (tmpTags_MinSupportedVersionNode.hasNonNull("versionTag")) {
                    // parsing composite field 'versionTag'
                    JsonNode tmpVersion_VersionTagNode = tmpTags_MinSupportedVersionNode.get("versionTag");
                    VersionMeta tmpVersionTag_TagType = null;
                    if (tmpVersion_VersionTagNode.hasNonNull("tagType")) {
                        // parsing enum field 'tagType'
                        String tmpVersionTag_TagTypeValue = tmpVersion_VersionTagNode.get("tagType").textValue();
                        tmpVersionTag_TagType = VersionMeta.valueOf(tmpVersionTag_TagTypeValue);
                    }
                    int tmpVersionTag_TagIndex = 0;
                    if (tmpVersion_VersionTagNode.hasNonNull("tagIndex")) {
                        // parsing integer field 'tagIndex'
                        tmpVersionTag_TagIndex = tmpVersion_VersionTagNode.get("tagIndex").asInt(0);
                    }

                    tmpVersion_VersionTag = new VersionTag(tmpVersionTag_TagType, tmpVersionTag_TagIndex);
                    final VersionTag lvalue = tmpVersion_VersionTag;
                    if (objectCache.containsKey(lvalue)) {
                        tmpVersion_VersionTag = (VersionTag) objectCache.get(lvalue);
                    } else {
                        objectCache.put(lvalue, lvalue);
                    }
                    tmpVersion_VersionTag = (VersionTag) objectCache.get(tmpVersion_VersionTag);

                }

                tmpTags_MinSupportedVersion = new Version(tmpVersion_MajorVersion, tmpVersion_MinorVersion, tmpVersion_Revision, tmpVersion_Build, tmpVersion_VersionTag);
                final Version lvalue = tmpTags_MinSupportedVersion;
                if (objectCache.containsKey(lvalue)) {
                    tmpTags_MinSupportedVersion = (Version) objectCache.get(lvalue);
                } else {
                    objectCache.put(lvalue, lvalue);
                }
                tmpTags_MinSupportedVersion = (Version) objectCache.get(tmpTags_MinSupportedVersion);

            }
            boolean tmpTags_UseInEventPackCollector = false;
            // The second EventTagType argument is read from the "deprecated" key. asBoolean(false)
            // also maps the text "true" to true and any non-zero number to true.
            if (tmpTagNode.hasNonNull("deprecated")) {
                // parsing boolean field 'deprecated'
                tmpTags_UseInEventPackCollector = tmpTagNode.get("deprecated").asBoolean(false);
            }
            EventPriority tmpTags_Priority = null;
            if (tmpTagNode.hasNonNull("priority")) {
                // parsing unlogicalType field 'priority'
                JsonNode tmpTags_PriorityNode = tmpTagNode.get("priority");
                // intValue() reads only numeric nodes and returns 0 for anything else. A priority
                // written as the string "5" therefore becomes 0, unlike the asInt fields above,
                // which would give 5.
                int tmpTags_PriorityValue = tmpTags_PriorityNode.intValue();

                // EventPriority is not cached, so each event with a priority gets its own
                // instance.
                tmpTags_Priority = new EventPriority(tmpTags_PriorityValue);
            }

            tmpTag = new EventTagType(tmpTags_MinSupportedVersion, tmpTags_UseInEventPackCollector, tmpTags_Priority);
            final EventTagType lvalue = tmpTag;
            if (objectCache.containsKey(lvalue)) {
                tmpTag = (EventTagType) objectCache.get(lvalue);
            } else {
                objectCache.put(lvalue, lvalue);
            }
            tmpTag = (EventTagType) objectCache.get(tmpTag);

        }
        // Defaults to 0 when absent. asLong(0) also converts numeric text such as "15".
        long tmpSequenceNumber = 0;
        if (node.hasNonNull("sequenceNumber")) {
            // parsing long field 'sequenceNumber'
            tmpSequenceNumber = node.get("sequenceNumber").asLong(0);
        }
        // Every setting flag below defaults to false when its key is absent or null, and is read
        // with asBoolean(false).
        boolean tmpSaveHistory = false;
        if (node.hasNonNull("saveHistory")) {
            // parsing boolean field 'saveHistory'
            tmpSaveHistory = node.get("saveHistory").asBoolean(false);
        }
        boolean tmpSearchBarEnabled = false;
        if (node.hasNonNull("searchBarEnabled")) {
            // parsing boolean field 'searchBarEnabled'
            tmpSearchBarEnabled = node.get("searchBarEnabled").asBoolean(false);
        }
        boolean tmpReportWeather = false;
        if (node.hasNonNull("reportWeather")) {
            // parsing boolean field 'reportWeather'
            tmpReportWeather = node.get("reportWeather").asBoolean(false);
        }
        boolean tmpReportTraffic = false;
        if (node.hasNonNull("reportTraffic")) {
            // parsing boolean field 'reportTraffic'
            tmpReportTraffic = node.get("reportTraffic").asBoolean(false);
        }
        boolean tmpReportRates = false;
        if (node.hasNonNull("reportRates")) {
            // parsing boolean field 'reportRates'
            tmpReportRates = node.get("reportRates").asBoolean(false);
        }
        boolean tmpCollectUserData = false;
        if (node.hasNonNull("collectUserData")) {
            // parsing boolean field 'collectUserData'
            tmpCollectUserData = node.get("collectUserData").asBoolean(false);
        }
        boolean tmpReportInputSuggest = false;
        if (node.hasNonNull("reportInputSuggest")) {
            // parsing boolean field 'reportInputSuggest'
            tmpReportInputSuggest = node.get("reportInputSuggest").asBoolean(false);
        }
        boolean tmpReportLockNotification = false;
        if (node.hasNonNull("reportLockNotification")) {
            // parsing boolean field 'reportLockNotification'
            tmpReportLockNotification = node.get("reportLockNotification").asBoolean(false);
        }

        // Every builder setter is called once with the values gathered above, so absent composites
        // reach the event as null and absent scalars as 0 or false.
        final BaseEvent e = new SearchAppSettingsEventV450$Builder()
                .source(tmpSource)
                .timeContext(tmpTimeContext)
                .tags(tmpTag)
                .sequenceNumber(tmpSequenceNumber)
                .saveHistory(tmpSaveHistory)
                .searchBarEnabled(tmpSearchBarEnabled)
                .reportWeather(tmpReportWeather)
                .reportTraffic(tmpReportTraffic)
                .reportRates(tmpReportRates)
                .collectUserData(tmpCollectUserData)
                .reportInputSuggest(tmpReportInputSuggest)
                .reportLockNotification(tmpReportLockNotification)
                .build()
                ;
        return e;
    }
}
