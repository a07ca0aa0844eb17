/*
 * Serializes one SearchRequestStatsEvent3 into a single JSON object written to the given Writer
 * through a Jackson streaming generator. The one static method walks the event's getters from top
 * to bottom and writes each as a field, so the output key order follows the code order. Nested
 * records (source, sender, application, version, versionTag, timeContext, tags, ajaxRequestData)
 * become nested JSON objects, and a null record is written as an explicit null under its key. Null
 * strings, ids and enums are left out, enums are written by name(), and the numeric timings,
 * counters and version parts are written unconditionally.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.AjaxRequestData;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.NetworkConnectionType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.QuerySource;
import ru.yandex.se.log.RequestCancelReason;
import ru.yandex.se.log.SearchRequestState;
import ru.yandex.se.log.SearchRequestStatsEvent3;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SearchRequestStatsEvent3JsonSer {
    /**
     * The caller supplies the value of the top-level "type" key through eventType rather than the
     * event supplying it. eventType must be non-null, because toString() is called on it before
     * anything else is written.
     */
    public static void decode(final SearchRequestStatsEvent3 event, EventTypeEnum eventType, Writer writer) throws IOException {
        // The try-with-resources closes the generator once the object is finished or when an
        // exception escapes, and closing flushes the generator's buffered output to the writer.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jgen.writeStartObject();
            // This top-level "type" is the event type; the application's own "type" further down
            // does not clash with it because it sits inside the nested application object.
            jgen.writeObjectField("type",eventType.toString());

            ApplicationSource source = event.getSource();
            // A rule used throughout: a missing nested record becomes an explicit JSON null under
            // its key, while a missing leaf is omitted. Readers can therefore tell "source":null
            // apart from a sender whose id fields are all null, which is written as "sender":{}.
            if (source != null) { 
                // Each writeObjectFieldStart must pair with the writeEndObject that closes its
                // brace block, and Jackson rejects an end call that does not match the open
                // context. Moving a write across these blocks changes which object a field lands
                // in, or makes the generator throw.
                jgen.writeObjectFieldStart("source");
                { 
                    UserId sender = source.getSender();
                    if (sender != null) { 
                        jgen.writeObjectFieldStart("sender");
                        { 
                            UniversalUserId uuid = sender.getUuid();
                            if (uuid != null) {
                                // Only the id wrapper is null-checked before it is unwrapped. If a
                                // non-null wrapper holds a null inner value, the key is still
                                // written, with a JSON null as its value.
                                jgen.writeObjectField("uuid", uuid.getUniversalUserId());
                            }
                            YandexUserId yuid = sender.getYuid();
                            if (yuid != null) {
                                jgen.writeObjectField("yuid", yuid.getYandexUserId());
                            }
                            PlatformId pid = sender.getPid();
                            if (pid != null) {
                                jgen.writeObjectField("pid", pid.getPlatformId());
                            }
                            DeviceId did = sender.getDid();
                            if (did != null) {
                                jgen.writeObjectField("did", did.getDeviceId());
                            }
                            FlashId fuid = sender.getFuid();
                            if (fuid != null) {
                                jgen.writeObjectField("fuid", fuid.getFlashId());
                            }
                            PlatformId2 pid2 = sender.getPid2();
                            if (pid2 != null) {
                                jgen.writeObjectField("pid2", pid2.getPlatformId2());
                            }
                        } 
                        jgen.writeEndObject();
                    } else {
                        jgen.writeNullField("sender");
                    }

                    Application application = source.getApplication();
                    // When source is present but application is null, the result is
                    // "application":null following the sender object, inside "source".
                    if (application != null) { 
                        jgen.writeObjectFieldStart("application");
                        { 
                            String name = application.getName();
                            if (name != null) {
                                jgen.writeObjectField("name", name);
                            }
                            Version version = application.getVersion();
                            if (version != null) { 
                                jgen.writeObjectFieldStart("version");
                                { 
                                    jgen.writeNumberField("majorVersion", version.getMajorVersion());
                                    jgen.writeNumberField("minorVersion", version.getMinorVersion());
                                    jgen.writeNumberField("revision", version.getRevision());
                                    jgen.writeNumberField("build", version.getBuild());
                                    VersionTag versionTag = version.getVersionTag();
                                    if (versionTag != null) { 
                                        jgen.writeObjectFieldStart("versionTag");
                                        { 
                                            VersionMeta tagType = versionTag.getTagType();
                                            if (tagType != null) {
                                                // Enums such as the tag type are written by name(),
                                                // so renaming an enum constant changes the JSON text
                                                // that consumers see.
                                                jgen.writeObjectField("tagType", tagType.name());
                                            }
                                            // tagIndex is written even when tagType is absent, so
                                            // a present versionTag object always carries at least
                                            // this key.
                                            jgen.writeNumberField("tagIndex", versionTag.getTagIndex());
                                        } 
                                        jgen.writeEndObject();
                                    } else {
                                        jgen.writeNullField("versionTag");
                                    }
                                } 
                                jgen.writeEndObject();
                            } else {
                                jgen.writeNullField("version");
                            }
                            ApplicationType type = application.getType();
                            if (type != null) {
                                jgen.writeObjectField("type", type.name());
                            }
                        } 
                        jgen.writeEndObject();
                    } else {
                        jgen.writeNullField("application");
                    }
                } 
                jgen.writeEndObject();
            } else {
                jgen.writeNullField("source");
            }

            TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) { 
                jgen.writeObjectFieldStart("timeContext");
                { 
                    // timestamp is written as a JSON number and tz through writeObjectField. When
                    // both are null, the result is "timeContext":{} rather than a null field.
                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null) {
                        jgen.writeNumberField("timestamp", timestamp.getTimestamp());
                    }
                    TimeZone tz = timeContext.getTz();
                    if (tz != null) {
                        jgen.writeObjectField("tz", tz.getTimeZone());
                    }
                } 
                jgen.writeEndObject();
            } else {
                jgen.writeNullField("timeContext");
            }

            EventTagType tags = event.getTags();
            if (tags != null) { 
                jgen.writeObjectFieldStart("tags");
                { 
                    // This has the same shape as the application version block, repeated under
                    // tags. A change to one copy is not reflected in the other.
                    Version version = tags.getVersion();
                    if (version != null) { 
                        jgen.writeObjectFieldStart("version");
                        { 
                            jgen.writeNumberField("majorVersion", version.getMajorVersion());
                            jgen.writeNumberField("minorVersion", version.getMinorVersion());
                            jgen.writeNumberField("revision", version.getRevision());
                            jgen.writeNumberField("build", version.getBuild());
                            VersionTag versionTag = version.getVersionTag();
                            if (versionTag != null) { 
                                jgen.writeObjectFieldStart("versionTag");
                                { 
                                    VersionMeta tagType = versionTag.getTagType();
                                    if (tagType != null) {
                                        jgen.writeObjectField("tagType", tagType.name());
                                    }
                                    jgen.writeNumberField("tagIndex", versionTag.getTagIndex());
                                } 
                                jgen.writeEndObject();
                            } else {
                                jgen.writeNullField("versionTag");
                            }
                        } 
                        jgen.writeEndObject();
                    } else {
                        jgen.writeNullField("version");
                    }
                    // deprecated is always written, including when it is false, so its absence is
                    // never a signal.
                    jgen.writeBooleanField("deprecated", tags.getDeprecated());
                    EventPriority priority = tags.getPriority();
                    if (priority != null) {
                        jgen.writeNumberField("priority", priority.getEventPriority());
                    }
                } 
                jgen.writeEndObject();
            } else {
                jgen.writeNullField("tags");
            }

            // sequenceNumber and the timing fields below carry no null check, so they cannot be
            // dropped from the output, unlike the string and enum fields between them.
            jgen.writeNumberField("sequenceNumber", event.getSequenceNumber());

            // state, querySource and connection are plain strings copied as given. The enum-typed
            // state2, querySource2 and connection2 further down are written by name() under their
            // own keys, and both forms can appear side by side.
            String state = event.getState();
            if (state != null) {
                jgen.writeObjectField("state", state);
            }

            String querySource = event.getQuerySource();
            if (querySource != null) {
                jgen.writeObjectField("querySource", querySource);
            }

            jgen.writeNumberField("totalTime", event.getTotalTime());

            jgen.writeNumberField("requestStartedTime", event.getRequestStartedTime());

            jgen.writeNumberField("responseStartedTime", event.getResponseStartedTime());

            jgen.writeNumberField("responseFinishedTime", event.getResponseFinishedTime());

            jgen.writeNumberField("gotMetaJSONTime", event.getGotMetaJSONTime());

            jgen.writeNumberField("pageStartedTime", event.getPageStartedTime());

            jgen.writeNumberField("pageWasReadTime", event.getPageWasReadTime());

            String request = event.getRequest();
            if (request != null) {
                jgen.writeObjectField("request", request);
            }

            String connection = event.getConnection();
            if (connection != null) {
                jgen.writeObjectField("connection", connection);
            }

            SearchRequestState state2 = event.getState2();
            if (state2 != null) {
                jgen.writeObjectField("state2", state2.name());
            }

            QuerySource querySource2 = event.getQuerySource2();
            if (querySource2 != null) {
                jgen.writeObjectField("querySource2", querySource2.name());
            }

            NetworkConnectionType connection2 = event.getConnection2();
            if (connection2 != null) {
                jgen.writeObjectField("connection2", connection2.name());
            }

            // pageReadyTime comes after the enum fields rather than with the other timings,
            // because keys are written in exactly the order of these calls.
            jgen.writeNumberField("pageReadyTime", event.getPageReadyTime());

            String firstPageId = event.getFirstPageId();
            if (firstPageId != null) {
                jgen.writeObjectField("firstPageId", firstPageId);
            }

            jgen.writeNumberField("userSwitchedPageTime", event.getUserSwitchedPageTime());

            jgen.writeNumberField("userPausedViewTime", event.getUserPausedViewTime());

            jgen.writeNumberField("userCancelledRequestTime", event.getUserCancelledRequestTime());

            RequestCancelReason requestCancelReason = event.getRequestCancelReason();
            if (requestCancelReason != null) {
                jgen.writeObjectField("requestCancelReason", requestCancelReason.name());
            }

            jgen.writeNumberField("gotPreMetaJSONTime", event.getGotPreMetaJSONTime());

            jgen.writeNumberField("eventSealOffTime", event.getEventSealOffTime());

            AjaxRequestData ajaxRequestData = event.getAjaxRequestData();
            // ajaxRequestData follows the nested-record rule: null gives "ajaxRequestData":null,
            // and a record without incidents gives "ajaxRequestData":{}.
            if (ajaxRequestData != null) { 
                jgen.writeObjectFieldStart("ajaxRequestData");
                { 
                    String incidents = ajaxRequestData.getIncidents();
                    if (incidents != null) {
                        jgen.writeObjectField("incidents", incidents);
                    }
                } 
                jgen.writeEndObject();
            } else {
                jgen.writeNullField("ajaxRequestData");
            }
            // This closes the top-level object opened at the start, and it must remain the last
            // write before the generator closes.
            jgen.writeEndObject();
        } 
    }
}
