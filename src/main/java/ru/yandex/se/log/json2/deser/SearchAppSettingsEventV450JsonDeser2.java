/*
 * Builds one settings event from a JSON tree, using a ParsingHelper to fill in anything the tree
 * lacks. The single static method walks a fixed set of field names depth first: source (sender,
 * then application with its version and version tag), timeContext, tags (its own version, a
 * deprecated flag and a priority), a sequence number and eight boolean switches. A value is read
 * from the JSON node when the key is present and non-null; otherwise it comes from a helper header
 * with the same bare name. Composite values can also fall back to a typed value registered on the
 * helper, and after that to the helper's macro expansion of the parent node. Everything collected
 * goes into a builder, which is built once at the end.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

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
 * Has no fields, only a static method, so the state of each call lives in its locals, in the node
 * passed in and in the helper.
 */
public class SearchAppSettingsEventV450JsonDeser2 {

    /**
     * node may be null, because every lookup checks node != null before calling hasNonNull; a null
     * node sends each value to headers, typed values or macro expansion. An unknown enum text in
     * tagType or type throws out of this method, and no event is returned.
     */
    public static BaseEvent parseSearchAppSettingsEventV450(JsonNode node, ParsingHelper helper) {
        // Setters are called only for non-null objects, a non-zero sequence number and true flags,
        // so any value left out keeps whatever the builder holds by itself.
        SearchAppSettingsEventV450$Builder builder = new SearchAppSettingsEventV450$Builder();
        ApplicationSource source_1;
        // Each lookup follows the same order: a JSON key, then a header of the same name, then
        // helper.hasType/getType, then helper.expandMacro. An explicit "source": null fails
        // hasNonNull, so it is treated the same as a missing key and the header is tried.
        if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
            // When the node has the key and a header of that name also exists, the node wins; the
            // header is read only when the node lacks the key or holds null there.
            JsonNode jsonNode = (((node != null) && node.hasNonNull("source")) ? node.get("source") : helper.getHeader("source"));
            UserId sender;
            // Headers are looked up by bare name and not by path, so a header named "sender" fills
            // this slot however deep it sits. jsonNode is null-checked first, so if it is null
            // every child below falls through to headers.
            if ((jsonNode != null && jsonNode.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode jsonNode_1 = (((jsonNode != null) && jsonNode.hasNonNull("sender")) ? jsonNode.get("sender") : helper.getHeader("sender"));
                UniversalUserId uuid;
                if ((jsonNode_1 != null && jsonNode_1.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode jsonNode_2 = (((jsonNode_1 != null) && jsonNode_1.hasNonNull("uuid")) ? jsonNode_1.get("uuid") : helper.getHeader("uuid"));
                    // asText turns a scalar into its text form, so a numeric uuid of 123 becomes
                    // the string "123" before it is wrapped.
                    uuid = new UniversalUserId(jsonNode_2.asText());
                } else {
                    // Scalar identifiers have no typed or macro fallback; a key that is missing
                    // and has no header just becomes null.
                    uuid = null;
                }
                YandexUserId yuid;
                if ((jsonNode_1 != null && jsonNode_1.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode jsonNode_3 = (((jsonNode_1 != null) && jsonNode_1.hasNonNull("yuid")) ? jsonNode_1.get("yuid") : helper.getHeader("yuid"));
                    yuid = new YandexUserId(jsonNode_3.asText());
                } else {
                    yuid = null;
                }
                PlatformId pid;
                if ((jsonNode_1 != null && jsonNode_1.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode jsonNode_4 = (((jsonNode_1 != null) && jsonNode_1.hasNonNull("pid")) ? jsonNode_1.get("pid") : helper.getHeader("pid"));
                    pid = new PlatformId(jsonNode_4.asText());
                } else {
                    pid = null;
                }
                DeviceId did;
                if ((jsonNode_1 != null && jsonNode_1.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode jsonNode_5 = (((jsonNode_1 != null) && jsonNode_1.hasNonNull("did")) ? jsonNode_1.get("did") : helper.getHeader("did"));
                    did = new DeviceId(jsonNode_5.asText());
                } else {
                    did = null;
                }
                FlashId fuid;
                if ((jsonNode_1 != null && jsonNode_1.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode jsonNode_6 = (((jsonNode_1 != null) && jsonNode_1.hasNonNull("fuid")) ? jsonNode_1.get("fuid") : helper.getHeader("fuid"));
                    fuid = new FlashId(jsonNode_6.asText());
                } else {
                    fuid = null;
                }
                PlatformId2 pid2;
                if ((jsonNode_1 != null && jsonNode_1.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode jsonNode_7 = (((jsonNode_1 != null) && jsonNode_1.hasNonNull("pid2")) ? jsonNode_1.get("pid2") : helper.getHeader("pid2"));
                    pid2 = new PlatformId2(jsonNode_7.asText());
                } else {
                    pid2 = null;
                }
                // Once a sender object or a "sender" header exists, a UserId is always built here,
                // even one with six nulls, so the typed and macro fallbacks below are never
                // reached in that case.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else if (helper.hasType(UserId.class, "sender")) {
                sender = helper.getType(UserId.class, "sender");
            } else {
                // The macro gets the enclosing source node, since there is no sender node here;
                // that node may itself be null when source came from a header.
                sender = helper.expandMacro(UserId.class, jsonNode);
            }
            Application application;
            // Application is read the same way as sender; its three parts are name, version and
            // type.
            if ((jsonNode != null && jsonNode.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode jsonNode_8 = (((jsonNode != null) && jsonNode.hasNonNull("application")) ? jsonNode.get("application") : helper.getHeader("application"));
                String name;
                // The header named "name" is not limited to applications, so any "name" header
                // fills this slot when the application object has no name.
                if ((jsonNode_8 != null && jsonNode_8.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode jsonNode_9 = (((jsonNode_8 != null) && jsonNode_8.hasNonNull("name")) ? jsonNode_8.get("name") : helper.getHeader("name"));
                    name = jsonNode_9.asText();
                } else {
                    name = null;
                }
                Version version;
                // A "version" header is shared by this lookup and the one under tags, so one
                // header fills both versions when neither JSON object carries its own.
                if ((jsonNode_8 != null && jsonNode_8.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode jsonNode_10 = (((jsonNode_8 != null) && jsonNode_8.hasNonNull("version")) ? jsonNode_8.get("version") : helper.getHeader("version"));
                    int majorVersion;
                    if ((jsonNode_10 != null && jsonNode_10.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode jsonNode_11 = (((jsonNode_10 != null) && jsonNode_10.hasNonNull("majorVersion")) ? jsonNode_10.get("majorVersion") : helper.getHeader("majorVersion"));
                        // asInt parses numeric text, so "7" gives 7, while text that is not a
                        // number gives 0, which cannot be told apart from the missing case below.
                        majorVersion = jsonNode_11.asInt();
                    } else {
                        // Version parts are primitives, so a missing part reads as 0, not null; a
                        // missing major version and an explicit 0 produce the same Version.
                        majorVersion = 0;
                    }
                    int minorVersion;
                    if ((jsonNode_10 != null && jsonNode_10.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode jsonNode_12 = (((jsonNode_10 != null) && jsonNode_10.hasNonNull("minorVersion")) ? jsonNode_10.get("minorVersion") : helper.getHeader("minorVersion"));
                        minorVersion = jsonNode_12.asInt();
                    } else {
                        minorVersion = 0;
                    }
                    int revision;
                    if ((jsonNode_10 != null && jsonNode_10.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode jsonNode_13 = (((jsonNode_10 != null) && jsonNode_10.hasNonNull("revision")) ? jsonNode_10.get("revision") : helper.getHeader("revision"));
                        revision = jsonNode_13.asInt();
                    } else {
                        revision = 0;
                    }
                    int build;
                    if ((jsonNode_10 != null && jsonNode_10.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode jsonNode_14 = (((jsonNode_10 != null) && jsonNode_10.hasNonNull("build")) ? jsonNode_10.get("build") : helper.getHeader("build"));
                        build = jsonNode_14.asInt();
                    } else {
                        build = 0;
                    }
                    // The version tag is a nested composite, so it has the full fallback chain,
                    // while the four numbers above have only the header fallback.
                    VersionTag versionTag;
                    if ((jsonNode_10 != null && jsonNode_10.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode jsonNode_15 = (((jsonNode_10 != null) && jsonNode_10.hasNonNull("versionTag")) ? jsonNode_10.get("versionTag") : helper.getHeader("versionTag"));
                        VersionMeta tagType;
                        if ((jsonNode_15 != null && jsonNode_15.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode jsonNode_16 = (((jsonNode_15 != null) && jsonNode_15.hasNonNull("tagType")) ? jsonNode_15.get("tagType") : helper.getHeader("tagType"));
                            // The enum name is matched after upper-casing, so "beta" and "Beta"
                            // both map to BETA. A text with no matching constant makes valueOf
                            // throw IllegalArgumentException and aborts the whole event.
                            // toUpperCase uses the root locale, so the mapping of letters does
                            // not depend on where this runs.
                            tagType = VersionMeta.valueOf(jsonNode_16.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            tagType = null;
                        }
                        int tagIndex;
                        if ((jsonNode_15 != null && jsonNode_15.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode jsonNode_17 = (((jsonNode_15 != null) && jsonNode_15.hasNonNull("tagIndex")) ? jsonNode_15.get("tagIndex") : helper.getHeader("tagIndex"));
                            // tagIndex follows the same asInt rule as the version numbers; a
                            // missing index and an explicit 0 look the same afterwards.
                            tagIndex = jsonNode_17.asInt();
                        } else {
                            tagIndex = 0;
                        }
                        // A versionTag object with neither key still yields a VersionTag(null, 0)
                        // and does not fall through to the helper.
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // The macro gets the version node (jsonNode_10), the parent of the missing
                        // tag.
                        versionTag = helper.expandMacro(VersionTag.class, jsonNode_10);
                    }
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else if (helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    // When the application has no version, the macro gets the application node,
                    // which is the version's parent.
                    version = helper.expandMacro(Version.class, jsonNode_8);
                }
                ApplicationType type;
                if ((jsonNode_8 != null && jsonNode_8.hasNonNull("type")) || helper.hasHeader("type")) {
                    JsonNode jsonNode_18 = (((jsonNode_8 != null) && jsonNode_8.hasNonNull("type")) ? jsonNode_8.get("type") : helper.getHeader("type"));
                    // This uses the same upper-casing rule as tagType: the text "abc" is looked up
                    // as "ABC", and if no ApplicationType constant has that name, valueOf throws
                    // and parsing stops.
                    type = ApplicationType.valueOf(jsonNode_18.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    type = null;
                }
                // name, version and type may each be null here, and the Application is still built
                // from whatever was found.
                application = new Application(name, version, type);
            } else if (helper.hasType(Application.class, "application")) {
                application = helper.getType(Application.class, "application");
            } else {
                application = helper.expandMacro(Application.class, jsonNode);
            }
            // ApplicationSource takes sender and application as resolved; either one may be null
            // if the helper's typed or macro lookup yields null.
            source_1 = new ApplicationSource(sender, application);
        } else if (helper.hasType(ApplicationSource.class, "source")) {
            source_1 = helper.getType(ApplicationSource.class, "source");
        } else {
            // At the top level the macro gets the event node itself, which may be null.
            source_1 = helper.expandMacro(ApplicationSource.class, node);
        }
        // Only a non-null source reaches the builder; a null result from the helper leaves the
        // source unset instead of setting it to null.
        if (source_1 != null) {
            builder.source(source_1);
        }
        TimeContext timeContext;
        // timeContext follows the same chain as source, with two scalar children and no nested
        // composites.
        if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode jsonNode_19 = (((node != null) && node.hasNonNull("timeContext")) ? node.get("timeContext") : helper.getHeader("timeContext"));
            Timestamp timestamp;
            if ((jsonNode_19 != null && jsonNode_19.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode jsonNode_20 = (((jsonNode_19 != null) && jsonNode_19.hasNonNull("timestamp")) ? jsonNode_19.get("timestamp") : helper.getHeader("timestamp"));
                // asLong takes the integer part of a number, so 1500 gives Timestamp(1500) and
                // 12.9 gives Timestamp(12); text that is not a number gives 0, which is still
                // wrapped and not null.
                timestamp = new Timestamp(jsonNode_20.asLong());
            } else {
                timestamp = null;
            }
            TimeZone tz;
            if ((jsonNode_19 != null && jsonNode_19.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode jsonNode_21 = (((jsonNode_19 != null) && jsonNode_19.hasNonNull("tz")) ? jsonNode_19.get("tz") : helper.getHeader("tz"));
                // The time zone text is wrapped as it stands, with no parsing here.
                tz = new TimeZone(jsonNode_21.asText());
            } else {
                tz = null;
            }
            // A timeContext object that lacks both keys still produces TimeContext(null, null).
            timeContext = new TimeContext(timestamp, tz);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            timeContext = helper.expandMacro(TimeContext.class, node);
        }
        // The null guard has the same purpose as for source: an unset timeContext differs from one
        // set to null.
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }
        EventTagType tags;
        // tags is resolved like source, and its version part repeats the decode from the
        // application branch.
        if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode jsonNode_22 = (((node != null) && node.hasNonNull("tags")) ? node.get("tags") : helper.getHeader("tags"));
            // This second Version decode is a separate copy of the one under application, so a
            // change to how versions are read has to be made in both places.
            Version version;
            if ((jsonNode_22 != null && jsonNode_22.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode jsonNode_23 = (((jsonNode_22 != null) && jsonNode_22.hasNonNull("version")) ? jsonNode_22.get("version") : helper.getHeader("version"));
                int majorVersion;
                if ((jsonNode_23 != null && jsonNode_23.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode jsonNode_24 = (((jsonNode_23 != null) && jsonNode_23.hasNonNull("majorVersion")) ? jsonNode_23.get("majorVersion") : helper.getHeader("majorVersion"));
                    majorVersion = jsonNode_24.asInt();
                } else {
                    majorVersion = 0;
                }
                int minorVersion;
                if ((jsonNode_23 != null && jsonNode_23.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode jsonNode_25 = (((jsonNode_23 != null) && jsonNode_23.hasNonNull("minorVersion")) ? jsonNode_23.get("minorVersion") : helper.getHeader("minorVersion"));
                    minorVersion = jsonNode_25.asInt();
                } else {
                    minorVersion = 0;
                }
                int revision;
                if ((jsonNode_23 != null && jsonNode_23.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode jsonNode_26 = (((jsonNode_23 != null) && jsonNode_23.hasNonNull("revision")) ? jsonNode_23.get("revision") : helper.getHeader("revision"));
                    revision = jsonNode_26.asInt();
                } else {
                    revision = 0;
                }
                int build;
                if ((jsonNode_23 != null && jsonNode_23.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode jsonNode_27 = (((jsonNode_23 != null) && jsonNode_23.hasNonNull("build")) ? jsonNode_23.get("build") : helper.getHeader("build"));
                    build = jsonNode_27.asInt();
                } else {
                    build = 0;
                }
                VersionTag versionTag;
                if ((jsonNode_23 != null && jsonNode_23.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode jsonNode_28 = (((jsonNode_23 != null) && jsonNode_23.hasNonNull("versionTag")) ? jsonNode_23.get("versionTag") : helper.getHeader("versionTag"));
                    VersionMeta tagType;
                    if ((jsonNode_28 != null && jsonNode_28.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode jsonNode_29 = (((jsonNode_28 != null) && jsonNode_28.hasNonNull("tagType")) ? jsonNode_28.get("tagType") : helper.getHeader("tagType"));
                        // tagType here maps the same way as inside the application version, and an
                        // unknown name throws the same way.
                        tagType = VersionMeta.valueOf(jsonNode_29.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }
                    int tagIndex;
                    if ((jsonNode_28 != null && jsonNode_28.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode jsonNode_30 = (((jsonNode_28 != null) && jsonNode_28.hasNonNull("tagIndex")) ? jsonNode_28.get("tagIndex") : helper.getHeader("tagIndex"));
                        tagIndex = jsonNode_30.asInt();
                    } else {
                        tagIndex = 0;
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    // The macro here gets the tags' version node (jsonNode_23).
                    versionTag = helper.expandMacro(VersionTag.class, jsonNode_23);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (helper.hasType(Version.class, "version")) {
                version = helper.getType(Version.class, "version");
            } else {
                // With no version under tags, the macro gets the tags node itself.
                version = helper.expandMacro(Version.class, jsonNode_22);
            }
            boolean deprecated;
            if ((jsonNode_22 != null && jsonNode_22.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode jsonNode_31 = (((jsonNode_22 != null) && jsonNode_22.hasNonNull("deprecated")) ? jsonNode_22.get("deprecated") : helper.getHeader("deprecated"));
                // asBoolean gives true for JSON true, for the text "true" and for a non-zero
                // integer; other values give false, the same as a missing key.
                deprecated = jsonNode_31.asBoolean();
            } else {
                deprecated = false;
            }
            EventPriority priority;
            if ((jsonNode_22 != null && jsonNode_22.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode jsonNode_32 = (((jsonNode_22 != null) && jsonNode_22.hasNonNull("priority")) ? jsonNode_22.get("priority") : helper.getHeader("priority"));
                // Priority is an object wrapper, so when it is missing it stays null, unlike the
                // primitive deprecated flag above.
                priority = new EventPriority(jsonNode_32.asInt());
            } else {
                priority = null;
            }
            // EventTagType is built even when all three parts are defaults, i.e. null version,
            // false and null priority.
            tags = new EventTagType(version, deprecated, priority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            tags = helper.getType(EventTagType.class, "tags");
        } else {
            tags = helper.expandMacro(EventTagType.class, node);
        }
        // Only a non-null tags value is passed on, the same rule as for source and timeContext.
        if (tags != null) {
            builder.tags(tags);
        }
        long sequenceNumber;
        if ((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode jsonNode_33 = (((node != null) && node.hasNonNull("sequenceNumber")) ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber"));
            // asLong here follows the timestamp rule: "42" gives 42, and 3.7 gives 3.
            sequenceNumber = jsonNode_33.asLong();
        } else {
            sequenceNumber = 0L;
        }
        // Zero stands for absent: "sequenceNumber": 0, an unparsable value and a missing key all
        // skip the setter.
        if (sequenceNumber != 0L) {
            builder.sequenceNumber(sequenceNumber);
        }
        // The eight flags that follow use the same lookup, each with a node key or header of the
        // same name, and none of them has a typed or macro fallback.
        boolean saveHistory;
        if ((node != null && node.hasNonNull("saveHistory")) || helper.hasHeader("saveHistory")) {
            JsonNode jsonNode_34 = (((node != null) && node.hasNonNull("saveHistory")) ? node.get("saveHistory") : helper.getHeader("saveHistory"));
            saveHistory = jsonNode_34.asBoolean();
        } else {
            saveHistory = false;
        }
        // Only true is passed on; "saveHistory": false, "false" or a missing key all leave the
        // builder untouched, so false is never set explicitly.
        if (saveHistory) {
            builder.saveHistory(saveHistory);
        }
        // Same as saveHistory: a header named "searchBarEnabled" counts only when the node lacks
        // the key.
        boolean searchBarEnabled;
        if ((node != null && node.hasNonNull("searchBarEnabled")) || helper.hasHeader("searchBarEnabled")) {
            JsonNode jsonNode_35 = (((node != null) && node.hasNonNull("searchBarEnabled")) ? node.get("searchBarEnabled") : helper.getHeader("searchBarEnabled"));
            searchBarEnabled = jsonNode_35.asBoolean();
        } else {
            searchBarEnabled = false;
        }
        if (searchBarEnabled) {
            builder.searchBarEnabled(searchBarEnabled);
        }
        // The reportWeather, reportTraffic and reportRates flags all follow the only-true-is-set
        // rule.
        boolean reportWeather;
        if ((node != null && node.hasNonNull("reportWeather")) || helper.hasHeader("reportWeather")) {
            JsonNode jsonNode_36 = (((node != null) && node.hasNonNull("reportWeather")) ? node.get("reportWeather") : helper.getHeader("reportWeather"));
            reportWeather = jsonNode_36.asBoolean();
        } else {
            reportWeather = false;
        }
        if (reportWeather) {
            builder.reportWeather(reportWeather);
        }
        // reportTraffic follows the asBoolean rule, so 1 enables it and 0 leaves it unset.
        boolean reportTraffic;
        if ((node != null && node.hasNonNull("reportTraffic")) || helper.hasHeader("reportTraffic")) {
            JsonNode jsonNode_37 = (((node != null) && node.hasNonNull("reportTraffic")) ? node.get("reportTraffic") : helper.getHeader("reportTraffic"));
            reportTraffic = jsonNode_37.asBoolean();
        } else {
            reportTraffic = false;
        }
        if (reportTraffic) {
            builder.reportTraffic(reportTraffic);
        }
        boolean reportRates;
        if ((node != null && node.hasNonNull("reportRates")) || helper.hasHeader("reportRates")) {
            JsonNode jsonNode_38 = (((node != null) && node.hasNonNull("reportRates")) ? node.get("reportRates") : helper.getHeader("reportRates"));
            reportRates = jsonNode_38.asBoolean();
        } else {
            reportRates = false;
        }
        if (reportRates) {
            builder.reportRates(reportRates);
        }
        // collectUserData comes only from the node or a header; a false value in one cannot
        // override a true value set elsewhere, because false never reaches the builder.
        boolean collectUserData;
        if ((node != null && node.hasNonNull("collectUserData")) || helper.hasHeader("collectUserData")) {
            JsonNode jsonNode_39 = (((node != null) && node.hasNonNull("collectUserData")) ? node.get("collectUserData") : helper.getHeader("collectUserData"));
            collectUserData = jsonNode_39.asBoolean();
        } else {
            collectUserData = false;
        }
        if (collectUserData) {
            builder.collectUserData(collectUserData);
        }
        // reportInputSuggest uses the same read and only-true-is-set rule.
        boolean reportInputSuggest;
        if ((node != null && node.hasNonNull("reportInputSuggest")) || helper.hasHeader("reportInputSuggest")) {
            JsonNode jsonNode_40 = (((node != null) && node.hasNonNull("reportInputSuggest")) ? node.get("reportInputSuggest") : helper.getHeader("reportInputSuggest"));
            reportInputSuggest = jsonNode_40.asBoolean();
        } else {
            reportInputSuggest = false;
        }
        if (reportInputSuggest) {
            builder.reportInputSuggest(reportInputSuggest);
        }
        // reportLockNotification is the last flag read; nothing later depends on the order of
        // these flags.
        boolean reportLockNotification;
        if ((node != null && node.hasNonNull("reportLockNotification")) || helper.hasHeader("reportLockNotification")) {
            JsonNode jsonNode_41 = (((node != null) && node.hasNonNull("reportLockNotification")) ? node.get("reportLockNotification") : helper.getHeader("reportLockNotification"));
            reportLockNotification = jsonNode_41.asBoolean();
        } else {
            reportLockNotification = false;
        }
        if (reportLockNotification) {
            builder.reportLockNotification(reportLockNotification);
        }
        // build is called once, after every setter; what it does with fields that were never set
        // is up to the builder.
        return builder.build();
    }

}
