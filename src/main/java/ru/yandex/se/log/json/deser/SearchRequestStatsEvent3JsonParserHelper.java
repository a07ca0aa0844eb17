/*
 * Turns one JSON tree describing a search-request statistics event into a BaseEvent built with
 * SearchRequestStatsEvent3$Builder. Each field is looked up by name, and an absent or JSON-null
 * field becomes null, 0 or false. The two maps passed in are caches owned by the caller and shared
 * across calls. stringRegistry interns text values so that equal strings from many events share
 * one instance. objectRegistry does the same for the value objects built from nested JSON objects.
 * Nested objects are assembled from their leaves upward, each canonicalised before its parent uses
 * it, and then every value goes to the builder in one chain.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AjaxRequestData;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.NetworkConnectionType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.QuerySource;
import ru.yandex.se.log.RequestCancelReason;
import ru.yandex.se.log.SearchRequestState;
import ru.yandex.se.log.SearchRequestStatsEvent3$Builder;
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
 * Keeps no state of its own. All caching lives in the two maps handed to parse, so callers that
 * keep separate maps get fully separate caches.
 */
public final class SearchRequestStatsEvent3JsonParserHelper {

    /**
     * Builds one event from root. Fields of the wrong JSON type are read through Jackson's lenient
     * accessors rather than rejected, except the enum-typed fields, where a text that valueOf
     * rejects throws out of parse and no event is built. Both maps receive put calls for each
     * distinct value not seen before, so they grow with the input and must accept writes.
     */
    public static BaseEvent parse(final JsonNode root, Map<String, String> stringRegistry, Map<Object, Object> objectRegistry) {
        final ApplicationSource source;
        // The resulting ApplicationSource is never placed in objectRegistry. Only its sender and
        // application parts are canonicalised, so each parsed source is a new wrapper around
        // shared parts.
        if (root.hasNonNull("source")) {
            final JsonNode sourceObj = root.get("source");
            final UserId sender;
            if (sourceObj.hasNonNull("sender")) {
                final JsonNode senderObj = sourceObj.get("sender");
                final UniversalUserId uuid;
                // Each of the six sender ids follows one pattern: read the text, swap it for the
                // copy already in stringRegistry or register it as its own canonical copy, then
                // wrap it. An id missing from the JSON stays null inside the UserId.
                if (senderObj.hasNonNull("uuid")) {
                    // textValue returns the string only for a JSON text node. A number here, such
                    // as 42, yields null rather than "42", and that null is what reaches the
                    // registry lookup.
                    String uuidVal = senderObj.get("uuid").textValue();
                    // Interning step: if the same id text was seen in an earlier event, the
                    // earlier String object replaces this one. All events parsed with the same
                    // maps then point at one instance of each distinct id.
                    if (stringRegistry.containsKey(uuidVal)) {
                        uuidVal = stringRegistry.get(uuidVal);
                    } else {
                        stringRegistry.put(uuidVal, uuidVal);
                    }
                    uuid = new UniversalUserId(uuidVal);
                } else {
                    uuid = null;
                }
                final YandexUserId yuid;
                if (senderObj.hasNonNull("yuid")) {
                    String yuidVal = senderObj.get("yuid").textValue();
                    if (stringRegistry.containsKey(yuidVal)) {
                        yuidVal = stringRegistry.get(yuidVal);
                    } else {
                        stringRegistry.put(yuidVal, yuidVal);
                    }
                    yuid = new YandexUserId(yuidVal);
                } else {
                    yuid = null;
                }
                final PlatformId pid;
                if (senderObj.hasNonNull("pid")) {
                    String pidVal = senderObj.get("pid").textValue();
                    if (stringRegistry.containsKey(pidVal)) {
                        pidVal = stringRegistry.get(pidVal);
                    } else {
                        stringRegistry.put(pidVal, pidVal);
                    }
                    pid = new PlatformId(pidVal);
                } else {
                    pid = null;
                }
                final DeviceId did;
                if (senderObj.hasNonNull("did")) {
                    String didVal = senderObj.get("did").textValue();
                    if (stringRegistry.containsKey(didVal)) {
                        didVal = stringRegistry.get(didVal);
                    } else {
                        stringRegistry.put(didVal, didVal);
                    }
                    did = new DeviceId(didVal);
                } else {
                    did = null;
                }
                final FlashId fuid;
                if (senderObj.hasNonNull("fuid")) {
                    String fuidVal = senderObj.get("fuid").textValue();
                    if (stringRegistry.containsKey(fuidVal)) {
                        fuidVal = stringRegistry.get(fuidVal);
                    } else {
                        stringRegistry.put(fuidVal, fuidVal);
                    }
                    fuid = new FlashId(fuidVal);
                } else {
                    fuid = null;
                }
                final PlatformId2 pid2;
                if (senderObj.hasNonNull("pid2")) {
                    String pid2Val = senderObj.get("pid2").textValue();
                    if (stringRegistry.containsKey(pid2Val)) {
                        pid2Val = stringRegistry.get(pid2Val);
                    } else {
                        stringRegistry.put(pid2Val, pid2Val);
                    }
                    pid2 = new PlatformId2(pid2Val);
                } else {
                    pid2 = null;
                }
                // The UserId is built even when all six ids were absent, so an all-null sender is
                // still registered and shared rather than becoming null.
                UserId objectsenderVal = new UserId(uuid, yuid, pid, did, fuid, pid2);
                // Matching is whatever the map's key lookup decides, normally UserId's equals and
                // hashCode. Two senders with the same six ids share one instance only if UserId
                // compares them as equal.
                if (objectRegistry.containsKey(objectsenderVal)) {
                    objectsenderVal = (UserId) objectRegistry.get(objectsenderVal);
                } else {
                    objectRegistry.put(objectsenderVal, objectsenderVal);
                }
                // Reading back from the registry after either branch yields the instance stored
                // under this key, so sender is the canonical object, not a second equal copy.
                sender = (UserId) objectRegistry.get(objectsenderVal);
            } else {
                sender = null;
            }
            final Application application;
            if (sourceObj.hasNonNull("application")) {
                final JsonNode applicationObj = sourceObj.get("application");
                String nameVal;
                // The application name goes through the same string interning as the sender ids
                // and stays null when absent.
                if (applicationObj.hasNonNull("name")) {
                    nameVal = applicationObj.get("name").textValue();
                    if (stringRegistry.containsKey(nameVal)) {
                        nameVal = stringRegistry.get(nameVal);
                    } else {
                        stringRegistry.put(nameVal, nameVal);
                    }
                } else {
                    nameVal = null;
                }
                final Version versionVal;
                if (applicationObj.hasNonNull("version")) {
                    final JsonNode versionObjectNode = applicationObj.get("version");
                    final int majorVersionVal;
                    // Each version part uses asInt(0), which converts numeric text as well as
                    // numbers: "3" gives 3, "beta" gives 0, and an absent part also gives 0. A
                    // stored 0 therefore cannot tell a missing part from a real zero.
                    if (versionObjectNode.hasNonNull("majorVersion")) {
                        majorVersionVal = versionObjectNode.get("majorVersion").asInt(0);
                    } else {
                        majorVersionVal = 0;
                    }
                    final int minorVersionVal;
                    if (versionObjectNode.hasNonNull("minorVersion")) {
                        minorVersionVal = versionObjectNode.get("minorVersion").asInt(0);
                    } else {
                        minorVersionVal = 0;
                    }
                    final int revisionVal;
                    if (versionObjectNode.hasNonNull("revision")) {
                        revisionVal = versionObjectNode.get("revision").asInt(0);
                    } else {
                        revisionVal = 0;
                    }
                    final int buildVal;
                    if (versionObjectNode.hasNonNull("build")) {
                        buildVal = versionObjectNode.get("build").asInt(0);
                    } else {
                        buildVal = 0;
                    }
                    final VersionTag versionTagVal;
                    if (versionObjectNode.hasNonNull("versionTag")) {
                        final JsonNode versionTagObject = versionObjectNode.get("versionTag");
                        final VersionMeta tagTypeVal;
                        // tagType must be a text that VersionMeta.valueOf accepts. Any other text
                        // throws, and the exception leaves parse with nothing built, not just this
                        // tag dropped.
                        if (versionTagObject.hasNonNull("tagType")) {
                            tagTypeVal = VersionMeta.valueOf(versionTagObject.get("tagType").textValue());
                        } else {
                            tagTypeVal = null;
                        }
                        final int tagIndexVal;
                        if (versionTagObject.hasNonNull("tagIndex")) {
                            tagIndexVal = versionTagObject.get("tagIndex").asInt(0);
                        } else {
                            tagIndexVal = 0;
                        }
                        // The tag is registered before the Version that holds it, so the Version
                        // key compared below already contains the canonical tag instance. Building
                        // leaf objects first keeps registry entries pointing at shared children.
                        VersionTag objectversionTagVal = new VersionTag(tagTypeVal, tagIndexVal);
                        if (objectRegistry.containsKey(objectversionTagVal)) {
                            objectversionTagVal = (VersionTag) objectRegistry.get(objectversionTagVal);
                        } else {
                            objectRegistry.put(objectversionTagVal, objectversionTagVal);
                        }
                        versionTagVal = (VersionTag) objectRegistry.get(objectversionTagVal);
                    } else {
                        versionTagVal = null;
                    }
                    // A version object with none of its parts present still produces Version(0, 0,
                    // 0, 0, null) here. Only an absent or JSON-null version field gives a null
                    // version.
                    Version objectversionVal = new Version(majorVersionVal, minorVersionVal, revisionVal, buildVal, versionTagVal);
                    if (objectRegistry.containsKey(objectversionVal)) {
                        objectversionVal = (Version) objectRegistry.get(objectversionVal);
                    } else {
                        objectRegistry.put(objectversionVal, objectversionVal);
                    }
                    versionVal = (Version) objectRegistry.get(objectversionVal);
                } else {
                    versionVal = null;
                }
                final ApplicationType typeVal;
                if (applicationObj.hasNonNull("type")) {
                    // The application type follows the same rule as tagType: absent means null,
                    // and text that valueOf rejects makes the whole parse fail.
                    typeVal = ApplicationType.valueOf(applicationObj.get("type").textValue());
                } else {
                    typeVal = null;
                }
                // The Application key already holds the canonical name string and Version. Two
                // events with the same name, version and type therefore resolve to one Application
                // instance.
                Application objectapplicationVal = new Application(nameVal, versionVal, typeVal);
                if (objectRegistry.containsKey(objectapplicationVal)) {
                    objectapplicationVal = (Application) objectRegistry.get(objectapplicationVal);
                } else {
                    objectRegistry.put(objectapplicationVal, objectapplicationVal);
                }
                application = (Application) objectRegistry.get(objectapplicationVal);
            } else {
                application = null;
            }
            // ApplicationSource is created directly and not looked up in objectRegistry, unlike
            // the other nested objects in this method.
            source = new ApplicationSource(sender, application);
        } else {
            source = null;
        }
        final TimeContext timeContext;
        // timeContext mirrors the source block: its leaves are read first, and then the combined
        // object is canonicalised in objectRegistry.
        if (root.hasNonNull("timeContext")) {
            final JsonNode timeContextObj = root.get("timeContext");
            final Timestamp timestampVal;
            if (timeContextObj.hasNonNull("timestamp")) {
                final JsonNode timestampObjectNode = timeContextObj.get("timestamp");
                // asLong(0) accepts numbers and numeric text. A timestamp given as an object or as
                // non-numeric text becomes 0 rather than null, so a Timestamp(0) is built whenever
                // the field is present and non-null.
                timestampVal = new Timestamp(timestampObjectNode.asLong(0));
            } else {
                timestampVal = null;
            }
            final TimeZone tzVal;
            if (timeContextObj.hasNonNull("tz")) {
                // The time-zone text is interned but not validated; whatever string arrives is
                // wrapped as given.
                String tzstring = timeContextObj.get("tz").textValue();
                if (stringRegistry.containsKey(tzstring)) {
                    tzstring = stringRegistry.get(tzstring);
                } else {
                    stringRegistry.put(tzstring, tzstring);
                }
                tzVal = new TimeZone(tzstring);
            } else {
                tzVal = null;
            }
            // Both halves may be null here, and the resulting TimeContext is still registered and
            // shared.
            TimeContext objecttimeContext = new TimeContext(timestampVal, tzVal);
            if (objectRegistry.containsKey(objecttimeContext)) {
                objecttimeContext = (TimeContext) objectRegistry.get(objecttimeContext);
            } else {
                objectRegistry.put(objecttimeContext, objecttimeContext);
            }
            timeContext = (TimeContext) objectRegistry.get(objecttimeContext);
        } else {
            timeContext = null;
        }
        final EventTagType tags;
        // The tags block repeats the version parsing of the application block, with the same
        // defaults and the same failure on an unaccepted tagType. Both blocks use one
        // objectRegistry, so equal versions from the application and from the tags resolve to the
        // same Version instance.
        if (root.hasNonNull("tags")) {
            final JsonNode tagsObj = root.get("tags");
            final Version versionVal;
            if (tagsObj.hasNonNull("version")) {
                final JsonNode versionObjectNode = tagsObj.get("version");
                final int majorVersionVal;
                if (versionObjectNode.hasNonNull("majorVersion")) {
                    majorVersionVal = versionObjectNode.get("majorVersion").asInt(0);
                } else {
                    majorVersionVal = 0;
                }
                final int minorVersionVal;
                if (versionObjectNode.hasNonNull("minorVersion")) {
                    minorVersionVal = versionObjectNode.get("minorVersion").asInt(0);
                } else {
                    minorVersionVal = 0;
                }
                final int revisionVal;
                if (versionObjectNode.hasNonNull("revision")) {
                    revisionVal = versionObjectNode.get("revision").asInt(0);
                } else {
                    revisionVal = 0;
                }
                final int buildVal;
                if (versionObjectNode.hasNonNull("build")) {
                    buildVal = versionObjectNode.get("build").asInt(0);
                } else {
                    buildVal = 0;
                }
                final VersionTag versionTagVal;
                if (versionObjectNode.hasNonNull("versionTag")) {
                    final JsonNode versionTagObject = versionObjectNode.get("versionTag");
                    final VersionMeta tagTypeVal;
                    if (versionTagObject.hasNonNull("tagType")) {
                        tagTypeVal = VersionMeta.valueOf(versionTagObject.get("tagType").textValue());
                    } else {
                        tagTypeVal = null;
                    }
                    final int tagIndexVal;
                    if (versionTagObject.hasNonNull("tagIndex")) {
                        tagIndexVal = versionTagObject.get("tagIndex").asInt(0);
                    } else {
                        tagIndexVal = 0;
                    }
                    VersionTag objectversionTagVal = new VersionTag(tagTypeVal, tagIndexVal);
                    if (objectRegistry.containsKey(objectversionTagVal)) {
                        objectversionTagVal = (VersionTag) objectRegistry.get(objectversionTagVal);
                    } else {
                        objectRegistry.put(objectversionTagVal, objectversionTagVal);
                    }
                    versionTagVal = (VersionTag) objectRegistry.get(objectversionTagVal);
                } else {
                    versionTagVal = null;
                }
                Version objectversionVal = new Version(majorVersionVal, minorVersionVal, revisionVal, buildVal, versionTagVal);
                if (objectRegistry.containsKey(objectversionVal)) {
                    objectversionVal = (Version) objectRegistry.get(objectversionVal);
                } else {
                    objectRegistry.put(objectversionVal, objectversionVal);
                }
                versionVal = (Version) objectRegistry.get(objectversionVal);
            } else {
                versionVal = null;
            }
            final boolean deprecatedVal;
            if (tagsObj.hasNonNull("deprecated")) {
                // asBoolean(false) is lenient: besides JSON true and false, it reads the text
                // "true" as true and a non-zero number as true. Anything it cannot read gives
                // false, as does an absent field.
                deprecatedVal = tagsObj.get("deprecated").asBoolean(false);
            } else {
                deprecatedVal = false;
            }
            final EventPriority priorityVal;
            if (tagsObj.hasNonNull("priority")) {
                final JsonNode priorityObjectNode = tagsObj.get("priority");
                // Unlike the other numbers, priority uses intValue, which reads only numeric
                // nodes. "priority": 5 gives 5, "priority": "5" gives 0, and 5.9 is truncated to
                // 5.
                priorityVal = new EventPriority(priorityObjectNode.intValue());
            } else {
                priorityVal = null;
            }
            // An all-default tags object becomes EventTagType(null, false, null) and is registered
            // and shared like any other.
            EventTagType objecttags = new EventTagType(versionVal, deprecatedVal, priorityVal);
            if (objectRegistry.containsKey(objecttags)) {
                objecttags = (EventTagType) objectRegistry.get(objecttags);
            } else {
                objectRegistry.put(objecttags, objecttags);
            }
            tags = (EventTagType) objectRegistry.get(objecttags);
        } else {
            tags = null;
        }
        final long sequenceNumberVal;
        if (root.hasNonNull("sequenceNumber")) {
            // The top-level numbers from here on are all read with asLong(0). Absent, JSON-null
            // and non-numeric values collapse to 0, and numeric text such as "1500" is parsed to
            // 1500.
            sequenceNumberVal = root.get("sequenceNumber").asLong(0);
        } else {
            sequenceNumberVal = 0;
        }
        String stateVal;
        // state, querySource, request, connection, firstPageId and the ajax incidents text are
        // kept as interned strings. They are read independently of state2, querySource2 and
        // connection2 below, with no check that those pairs agree.
        if (root.hasNonNull("state")) {
            stateVal = root.get("state").textValue();
            if (stringRegistry.containsKey(stateVal)) {
                stateVal = stringRegistry.get(stateVal);
            } else {
                stringRegistry.put(stateVal, stateVal);
            }
        } else {
            stateVal = null;
        }
        String querySourceVal;
        if (root.hasNonNull("querySource")) {
            querySourceVal = root.get("querySource").textValue();
            if (stringRegistry.containsKey(querySourceVal)) {
                querySourceVal = stringRegistry.get(querySourceVal);
            } else {
                stringRegistry.put(querySourceVal, querySourceVal);
            }
        } else {
            querySourceVal = null;
        }
        final long totalTimeVal;
        if (root.hasNonNull("totalTime")) {
            totalTimeVal = root.get("totalTime").asLong(0);
        } else {
            totalTimeVal = 0;
        }
        final long requestStartedTimeVal;
        if (root.hasNonNull("requestStartedTime")) {
            requestStartedTimeVal = root.get("requestStartedTime").asLong(0);
        } else {
            requestStartedTimeVal = 0;
        }
        final long responseStartedTimeVal;
        if (root.hasNonNull("responseStartedTime")) {
            responseStartedTimeVal = root.get("responseStartedTime").asLong(0);
        } else {
            responseStartedTimeVal = 0;
        }
        final long responseFinishedTimeVal;
        if (root.hasNonNull("responseFinishedTime")) {
            responseFinishedTimeVal = root.get("responseFinishedTime").asLong(0);
        } else {
            responseFinishedTimeVal = 0;
        }
        final long gotMetaJSONTimeVal;
        if (root.hasNonNull("gotMetaJSONTime")) {
            gotMetaJSONTimeVal = root.get("gotMetaJSONTime").asLong(0);
        } else {
            gotMetaJSONTimeVal = 0;
        }
        final long pageStartedTimeVal;
        if (root.hasNonNull("pageStartedTime")) {
            pageStartedTimeVal = root.get("pageStartedTime").asLong(0);
        } else {
            pageStartedTimeVal = 0;
        }
        final long pageWasReadTimeVal;
        if (root.hasNonNull("pageWasReadTime")) {
            pageWasReadTimeVal = root.get("pageWasReadTime").asLong(0);
        } else {
            pageWasReadTimeVal = 0;
        }
        String requestVal;
        if (root.hasNonNull("request")) {
            requestVal = root.get("request").textValue();
            if (stringRegistry.containsKey(requestVal)) {
                requestVal = stringRegistry.get(requestVal);
            } else {
                stringRegistry.put(requestVal, requestVal);
            }
        } else {
            requestVal = null;
        }
        String connectionVal;
        if (root.hasNonNull("connection")) {
            connectionVal = root.get("connection").textValue();
            if (stringRegistry.containsKey(connectionVal)) {
                connectionVal = stringRegistry.get(connectionVal);
            } else {
                stringRegistry.put(connectionVal, connectionVal);
            }
        } else {
            connectionVal = null;
        }
        final SearchRequestState state2Val;
        if (root.hasNonNull("state2")) {
            // The three enum fields pass the raw text to valueOf with no fallback, so a name it
            // rejects throws out of parse. An absent or JSON-null field is the only way to leave
            // one of them null.
            state2Val = SearchRequestState.valueOf(root.get("state2").textValue());
        } else {
            state2Val = null;
        }
        final QuerySource querySource2Val;
        if (root.hasNonNull("querySource2")) {
            querySource2Val = QuerySource.valueOf(root.get("querySource2").textValue());
        } else {
            querySource2Val = null;
        }
        final NetworkConnectionType connection2Val;
        if (root.hasNonNull("connection2")) {
            connection2Val = NetworkConnectionType.valueOf(root.get("connection2").textValue());
        } else {
            connection2Val = null;
        }
        final long pageReadyTimeVal;
        if (root.hasNonNull("pageReadyTime")) {
            pageReadyTimeVal = root.get("pageReadyTime").asLong(0);
        } else {
            pageReadyTimeVal = 0;
        }
        String firstPageIdVal;
        if (root.hasNonNull("firstPageId")) {
            firstPageIdVal = root.get("firstPageId").textValue();
            if (stringRegistry.containsKey(firstPageIdVal)) {
                firstPageIdVal = stringRegistry.get(firstPageIdVal);
            } else {
                stringRegistry.put(firstPageIdVal, firstPageIdVal);
            }
        } else {
            firstPageIdVal = null;
        }
        final long userSwitchedPageTimeVal;
        if (root.hasNonNull("userSwitchedPageTime")) {
            userSwitchedPageTimeVal = root.get("userSwitchedPageTime").asLong(0);
        } else {
            userSwitchedPageTimeVal = 0;
        }
        final long userPausedViewTimeVal;
        if (root.hasNonNull("userPausedViewTime")) {
            userPausedViewTimeVal = root.get("userPausedViewTime").asLong(0);
        } else {
            userPausedViewTimeVal = 0;
        }
        final long userCancelledRequestTimeVal;
        if (root.hasNonNull("userCancelledRequestTime")) {
            userCancelledRequestTimeVal = root.get("userCancelledRequestTime").asLong(0);
        } else {
            userCancelledRequestTimeVal = 0;
        }
        final RequestCancelReason requestCancelReasonVal;
        if (root.hasNonNull("requestCancelReason")) {
            // requestCancelReason follows the same strict valueOf rule. A name RequestCancelReason
            // does not accept makes the whole event fail to parse, rather than just this field.
            requestCancelReasonVal = RequestCancelReason.valueOf(root.get("requestCancelReason").textValue());
        } else {
            requestCancelReasonVal = null;
        }
        final long gotPreMetaJSONTimeVal;
        if (root.hasNonNull("gotPreMetaJSONTime")) {
            gotPreMetaJSONTimeVal = root.get("gotPreMetaJSONTime").asLong(0);
        } else {
            gotPreMetaJSONTimeVal = 0;
        }
        final long eventSealOffTimeVal;
        if (root.hasNonNull("eventSealOffTime")) {
            eventSealOffTimeVal = root.get("eventSealOffTime").asLong(0);
        } else {
            eventSealOffTimeVal = 0;
        }
        final AjaxRequestData ajaxRequestData;
        // ajaxRequestData holds only incidents, yet an object without incidents still yields a
        // registered AjaxRequestData(null) rather than null.
        if (root.hasNonNull("ajaxRequestData")) {
            final JsonNode ajaxRequestDataObj = root.get("ajaxRequestData");
            String incidentsVal;
            if (ajaxRequestDataObj.hasNonNull("incidents")) {
                incidentsVal = ajaxRequestDataObj.get("incidents").textValue();
                if (stringRegistry.containsKey(incidentsVal)) {
                    incidentsVal = stringRegistry.get(incidentsVal);
                } else {
                    stringRegistry.put(incidentsVal, incidentsVal);
                }
            } else {
                incidentsVal = null;
            }
            // The incidents string is already interned, so equal incident texts lead to one shared
            // AjaxRequestData through the registry lookup below.
            AjaxRequestData objectajaxRequestData = new AjaxRequestData(incidentsVal);
            if (objectRegistry.containsKey(objectajaxRequestData)) {
                objectajaxRequestData = (AjaxRequestData) objectRegistry.get(objectajaxRequestData);
            } else {
                objectRegistry.put(objectajaxRequestData, objectajaxRequestData);
            }
            ajaxRequestData = (AjaxRequestData) objectRegistry.get(objectajaxRequestData);
        } else {
            ajaxRequestData = null;
        }

        // Every value reaches the builder, even when it is null or 0, so each setter is called on
        // every parse. Any checks or defaults inside build run last, and the finished event is
        // returned as the general BaseEvent type.
        return new SearchRequestStatsEvent3$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumberVal)
                .state(stateVal)
                .querySource(querySourceVal)
                .totalTime(totalTimeVal)
                .requestStartedTime(requestStartedTimeVal)
                .responseStartedTime(responseStartedTimeVal)
                .responseFinishedTime(responseFinishedTimeVal)
                .gotMetaJSONTime(gotMetaJSONTimeVal)
                .pageStartedTime(pageStartedTimeVal)
                .pageWasReadTime(pageWasReadTimeVal)
                .request(requestVal)
                .connection(connectionVal)
                .state2(state2Val)
                .querySource2(querySource2Val)
                .connection2(connection2Val)
                .pageReadyTime(pageReadyTimeVal)
                .firstPageId(firstPageIdVal)
                .userSwitchedPageTime(userSwitchedPageTimeVal)
                .userPausedViewTime(userPausedViewTimeVal)
                .userCancelledRequestTime(userCancelledRequestTimeVal)
                .requestCancelReason(requestCancelReasonVal)
                .gotPreMetaJSONTime(gotPreMetaJSONTimeVal)
                .eventSealOffTime(eventSealOffTimeVal)
                .ajaxRequestData(ajaxRequestData)
                .build();
    }

}
