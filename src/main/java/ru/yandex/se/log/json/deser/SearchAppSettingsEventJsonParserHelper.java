/*
 * Turns one JSON object with nested sections into a settings event: an optional "source" with
 * sender ids and application details, an optional "timeContext", optional "tags", a sequence
 * number and six boolean flags. Each section is read only when its key is present and not JSON
 * null; otherwise its value stays null, or 0 or false for primitives. Every string read goes
 * through stringsCanon, and each composite value object goes through canonMap, so equal values
 * from many parsed events end up as one shared instance. Inner parts are made canonical before the
 * objects that hold them, so an outer key already contains the shared inner instances.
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
 * Holds no fields; the only state that lasts across calls is the two caller-owned maps, which
 * parse both reads and adds to.
 */
public final class SearchAppSettingsEventJsonParserHelper {
    // Strings and value objects are interned through the canon maps so equal values share one instance.
    public static BaseEvent parse(final JsonNode obj, final Map<String, String> stringsCanon,
            final Map<Object, Object> canonMap)
    {
        // Stays null when "source" is absent or JSON null, and the builder then receives null for
        // source.
        ApplicationSource source = null;
        if (obj.hasNonNull("source")) {
            final JsonNode sourceNode = obj.get("source");
            // Stays null unless "sender" is present, so a source can carry a null sender next to a
            // non-null application.
            UserId sourceSender = null;
            if (sourceNode.hasNonNull("sender")) {
                final JsonNode senderNode = sourceNode.get("sender");
                UniversalUserId senderUUID = null;
                if (senderNode.hasNonNull("uuid")) {
                    // textValue gives null for a non-text node such as a number, so only JSON
                    // strings become real ids.
                    String strVal = senderNode.get("uuid").textValue();
                    // The first time a string is seen it is stored as its own canonical copy;
                    // later equal strings are swapped for that stored instance, so two events with
                    // uuid "abc" share one String object.
                    if (stringsCanon.containsKey(strVal)) {
                        strVal = stringsCanon.get(strVal);
                    } else {
                        stringsCanon.put(strVal, strVal);
                    }
                    senderUUID = new UniversalUserId(strVal);
                }
                YandexUserId senderYUID = null;
                if (senderNode.hasNonNull("yuid")) {
                    String strVal = senderNode.get("yuid").textValue();
                    if (stringsCanon.containsKey(strVal)) {
                        strVal = stringsCanon.get(strVal);
                    } else {
                        stringsCanon.put(strVal, strVal);
                    }
                    senderYUID = new YandexUserId(strVal);
                }
                PlatformId senderPID = null;
                if (senderNode.hasNonNull("pid")) {
                    String strVal = senderNode.get("pid").textValue();
                    if (stringsCanon.containsKey(strVal)) {
                        strVal = stringsCanon.get(strVal);
                    } else {
                        stringsCanon.put(strVal, strVal);
                    }
                    senderPID = new PlatformId(strVal);
                }
                DeviceId senderDID = null;
                if (senderNode.hasNonNull("did")) {
                    String strVal = senderNode.get("did").textValue();
                    if (stringsCanon.containsKey(strVal)) {
                        strVal = stringsCanon.get(strVal);
                    } else {
                        stringsCanon.put(strVal, strVal);
                    }
                    senderDID = new DeviceId(strVal);
                }
                FlashId senderFUID = null;
                if (senderNode.hasNonNull("fuid")) {
                    String strVal = senderNode.get("fuid").textValue();
                    if (stringsCanon.containsKey(strVal)) {
                        strVal = stringsCanon.get(strVal);
                    } else {
                        stringsCanon.put(strVal, strVal);
                    }
                    senderFUID = new FlashId(strVal);
                }
                PlatformId2 senderPID2 = null;
                if (senderNode.hasNonNull("pid2")) {
                    String strVal = senderNode.get("pid2").textValue();
                    if (stringsCanon.containsKey(strVal)) {
                        strVal = stringsCanon.get(strVal);
                    } else {
                        stringsCanon.put(strVal, strVal);
                    }
                    senderPID2 = new PlatformId2(strVal);
                }
                // Built even when none of the six ids is present, so "sender": {} yields a UserId
                // holding six nulls; lookup in canonMap depends on how UserId defines equality.
                UserId objSender = new UserId(senderUUID, senderYUID, senderPID, senderDID, senderFUID, senderPID2);
                if (canonMap.containsKey(objSender)) {
                    objSender = (UserId)canonMap.get(objSender);
                } else {
                    canonMap.put(objSender, objSender);
                }
                // Returns the instance stored under this key, which after the branch above is the
                // one objSender already refers to.
                sourceSender = (UserId)canonMap.get(objSender);
            }
            Application sourceApp = null;
            if (sourceNode.hasNonNull("application")) {
                final JsonNode appNode = sourceNode.get("application");
                String appName = null;
                if (appNode.hasNonNull("name")) {
                    // The application name is interned in the same way as the sender ids.
                    appName = appNode.get("name").textValue();
                    if (stringsCanon.containsKey(appName)) {
                        appName = stringsCanon.get(appName);
                    } else {
                        stringsCanon.put(appName, appName);
                    }
                }
                Version appVer = null;
                if (appNode.hasNonNull("version")) {
                    final JsonNode verNode = appNode.get("version");
                    // Each version part defaults to 0; asInt(0) also converts text and decimals,
                    // so "4" gives 4, 3.9 gives 3 and "abc" gives 0.
                    int verMajor = 0;
                    if (verNode.hasNonNull("majorVersion")) {
                        verMajor = verNode.get("majorVersion").asInt(0);
                    }
                    int verMinor = 0;
                    if (verNode.hasNonNull("minorVersion")) {
                        verMinor = verNode.get("minorVersion").asInt(0);
                    }
                    int verRev = 0;
                    if (verNode.hasNonNull("revision")) {
                        verRev = verNode.get("revision").asInt(0);
                    }
                    int verBuild = 0;
                    if (verNode.hasNonNull("build")) {
                        verBuild = verNode.get("build").asInt(0);
                    }
                    VersionTag verTag = null;
                    if (verNode.hasNonNull("versionTag")) {
                        final JsonNode tagNode = verNode.get("versionTag");
                        VersionMeta tagType = null;
                        if (tagNode.hasNonNull("tagType")) {
                            // valueOf needs the exact constant name: an unknown name throws
                            // IllegalArgumentException, and a non-text node gives null text, which
                            // throws NullPointerException, aborting the whole parse.
                            tagType = VersionMeta.valueOf(tagNode.get("tagType").textValue());
                        }
                        int tagIdx = 0;
                        if (tagNode.hasNonNull("tagIndex")) {
                            tagIdx = tagNode.get("tagIndex").asInt(0);
                        }
                        // The tag is made canonical before the Version is built, so the Version
                        // key already holds the shared VersionTag.
                        VersionTag objTag = new VersionTag(tagType, tagIdx);
                        if (canonMap.containsKey(objTag)) {
                            objTag = (VersionTag)canonMap.get(objTag);
                        } else {
                            canonMap.put(objTag, objTag);
                        }
                        verTag = (VersionTag)canonMap.get(objTag);
                    }
                    Version objVer = new Version(verMajor, verMinor, verRev, verBuild, verTag);
                    if (canonMap.containsKey(objVer)) {
                        objVer = (Version)canonMap.get(objVer);
                    } else {
                        canonMap.put(objVer, objVer);
                    }
                    appVer = (Version)canonMap.get(objVer);
                }
                ApplicationType appType = null;
                if (appNode.hasNonNull("type")) {
                    // Same valueOf rule as the tag type: an unknown or non-text "type" throws.
                    appType = ApplicationType.valueOf(appNode.get("type").textValue());
                }
                Application objApp = new Application(appName, appVer, appType);
                if (canonMap.containsKey(objApp)) {
                    objApp = (Application)canonMap.get(objApp);
                } else {
                    canonMap.put(objApp, objApp);
                }
                sourceApp = (Application)canonMap.get(objApp);
            }
            // Unlike its parts, the ApplicationSource itself is not put in canonMap, so each event
            // gets a new instance.
            source = new ApplicationSource(sourceSender, sourceApp);
        }
        TimeContext timeContext = null;
        if (obj.hasNonNull("timeContext")) {
            final JsonNode tcNode = obj.get("timeContext");
            Timestamp timestamp = null;
            if (tcNode.hasNonNull("timestamp")) {
                // asLong(0L) reads a number or numeric text, so "1700" gives 1700, and text that
                // cannot be parsed gives 0.
                timestamp = new Timestamp(tcNode.get("timestamp").asLong(0L));
            }
            TimeZone tz = null;
            if (tcNode.hasNonNull("tz")) {
                String strVal = tcNode.get("tz").textValue();
                if (stringsCanon.containsKey(strVal)) {
                    strVal = stringsCanon.get(strVal);
                } else {
                    stringsCanon.put(strVal, strVal);
                }
                tz = new TimeZone(strVal);
            }
            // Built even when both fields are absent, so "timeContext": {} yields a shared
            // TimeContext of (null, null).
            TimeContext objTimeContext = new TimeContext(timestamp, tz);
            if (canonMap.containsKey(objTimeContext)) {
                objTimeContext = (TimeContext)canonMap.get(objTimeContext);
            } else {
                canonMap.put(objTimeContext, objTimeContext);
            }
            timeContext = (TimeContext)canonMap.get(objTimeContext);
        }
        EventTagType tags = null;
        if (obj.hasNonNull("tags")) {
            final JsonNode tagsNode = obj.get("tags");
            // Parsed by the same steps as the application version and through the same canonMap,
            // so a tags version equal to an application version resolves to the same instance.
            Version tagsVer = null;
            if (tagsNode.hasNonNull("version")) {
                final JsonNode verNode = tagsNode.get("version");
                int verMajor = 0;
                if (verNode.hasNonNull("majorVersion")) {
                    verMajor = verNode.get("majorVersion").asInt(0);
                }
                int verMinor = 0;
                if (verNode.hasNonNull("minorVersion")) {
                    verMinor = verNode.get("minorVersion").asInt(0);
                }
                int verRev = 0;
                if (verNode.hasNonNull("revision")) {
                    verRev = verNode.get("revision").asInt(0);
                }
                int verBuild = 0;
                if (verNode.hasNonNull("build")) {
                    verBuild = verNode.get("build").asInt(0);
                }
                VersionTag verTag = null;
                if (verNode.hasNonNull("versionTag")) {
                    final JsonNode tagNode = verNode.get("versionTag");
                    VersionMeta tagType = null;
                    if (tagNode.hasNonNull("tagType")) {
                        tagType = VersionMeta.valueOf(tagNode.get("tagType").textValue());
                    }
                    int tagIdx = 0;
                    if (tagNode.hasNonNull("tagIndex")) {
                        tagIdx = tagNode.get("tagIndex").asInt(0);
                    }
                    VersionTag objTag = new VersionTag(tagType, tagIdx);
                    if (canonMap.containsKey(objTag)) {
                        objTag = (VersionTag)canonMap.get(objTag);
                    } else {
                        canonMap.put(objTag, objTag);
                    }
                    verTag = (VersionTag)canonMap.get(objTag);
                }
                Version objVer = new Version(verMajor, verMinor, verRev, verBuild, verTag);
                if (canonMap.containsKey(objVer)) {
                    objVer = (Version)canonMap.get(objVer);
                } else {
                    canonMap.put(objVer, objVer);
                }
                tagsVer = (Version)canonMap.get(objVer);
            }
            boolean tagsDeprecated = false;
            if (tagsNode.hasNonNull("deprecated")) {
                // asBoolean(false) treats JSON true, the text "true" and a non-zero number as
                // true, and anything else as false.
                tagsDeprecated = tagsNode.get("deprecated").asBoolean(false);
            }
            EventPriority tagsPriority = null;
            if (tagsNode.hasNonNull("priority")) {
                final JsonNode prNode = tagsNode.get("priority");
                // intValue reads only numeric nodes and gives 0 otherwise, so a string "5" yields
                // priority 0, unlike the asInt calls above, which would give 5.
                tagsPriority = new EventPriority(prNode.intValue());
            }
            // Made canonical only after its version has been made canonical, so equal tag sets
            // share one EventTagType.
            EventTagType objTags = new EventTagType(tagsVer, tagsDeprecated, tagsPriority);
            if (canonMap.containsKey(objTags)) {
                objTags = (EventTagType)canonMap.get(objTags);
            } else {
                canonMap.put(objTags, objTags);
            }
            tags = (EventTagType)canonMap.get(objTags);
        }
        long sequenceNumber = 0L;
        if (obj.hasNonNull("sequenceNumber")) {
            // Defaults to 0 when absent; numeric text is accepted, and unparsable text also gives
            // 0.
            sequenceNumber = obj.get("sequenceNumber").asLong(0L);
        }
        // All six flags default to false when absent or JSON null and are read with the same
        // asBoolean rule as "deprecated".
        boolean saveHistory = false;
        if (obj.hasNonNull("saveHistory")) {
            saveHistory = obj.get("saveHistory").asBoolean(false);
        }
        boolean searchBarEnabled = false;
        if (obj.hasNonNull("searchBarEnabled")) {
            searchBarEnabled = obj.get("searchBarEnabled").asBoolean(false);
        }
        boolean reportWeather = false;
        if (obj.hasNonNull("reportWeather")) {
            reportWeather = obj.get("reportWeather").asBoolean(false);
        }
        boolean reportTraffic = false;
        if (obj.hasNonNull("reportTraffic")) {
            reportTraffic = obj.get("reportTraffic").asBoolean(false);
        }
        boolean reportRates = false;
        if (obj.hasNonNull("reportRates")) {
            reportRates = obj.get("reportRates").asBoolean(false);
        }
        boolean collectUserData = false;
        if (obj.hasNonNull("collectUserData")) {
            collectUserData = obj.get("collectUserData").asBoolean(false);
        }
        // Every field is passed to the builder, including null for any absent source, timeContext
        // or tags section.
        return new SearchAppSettingsEvent$Builder().source(source).timeContext(timeContext).tags(tags)
                                                   .sequenceNumber(sequenceNumber).saveHistory(saveHistory)
                                                   .searchBarEnabled(searchBarEnabled).reportWeather(reportWeather)
                                                   .reportTraffic(reportTraffic).reportRates(reportRates)
                                                   .collectUserData(collectUserData).build();
    }
}
