/*
 * Serializes one SearchRequestStatsEvent into a single flat JSON object that contains no nested
 * objects: each nested value sits at the top level under a dotted key spelling its path, such as
 * "source.application.version.build". The static method walks the getters in a fixed order, so key
 * order follows the code. A null nested record becomes a null field at its dotted path, while null
 * strings, ids and enums are omitted. The numeric fields and the deprecated flag are always
 * written, and output stops after connection.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SearchRequestStatsEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SearchRequestStatsEventFlatJsonSer {
    /**
     * eventType supplies the top-level "type" value and must be non-null, since toString() is
     * called on it. "source.application.type" is a separate key, so the two never collide.
     */
    public static void decode(final SearchRequestStatsEvent event, EventTypeEnum eventType, Writer writer) throws IOException {
        // Closing the generator at the end of the try block, including on an exception, flushes
        // its buffered output to the writer.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jgen.writeStartObject();
            jgen.writeObjectField("type",eventType.toString());

            ApplicationSource source = event.getSource();
            // With no objects to open or close, a missing container shows up only as one null key.
            // A source with no sender and an application named "x" gives "source.sender":null and
            // "source.application.name":"x", and no "source.sender.*" keys.
            if (source != null) { 
                UserId sender = source.getSender();
                if (sender != null) { 
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // To JSON, dotted keys are ordinary field names; a reader that wants the
                        // nested shape back must split them on the dot itself.
                        jgen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        // Only the wrapper is null-checked, so a non-null wrapper holding a null
                        // inner value still writes the key, with a JSON null as its value.
                        jgen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        jgen.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        jgen.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        jgen.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        jgen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    jgen.writeNullField("source.sender");
                }

                Application application = source.getApplication();
                if (application != null) { 
                    String name = application.getName();
                    if (name != null) {
                        jgen.writeObjectField("source.application.name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) { 
                        jgen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        jgen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        jgen.writeNumberField("source.application.version.revision", version.getRevision());
                        jgen.writeNumberField("source.application.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) { 
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // The tag type is written by name(), so renaming the enum constant
                                // changes the output text.
                                jgen.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }
                            // tagIndex is written whenever versionTag is present, even if tagType
                            // was omitted.
                            jgen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            jgen.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        jgen.writeNullField("source.application.version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        jgen.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    jgen.writeNullField("source.application");
                }
            } else {
                jgen.writeNullField("source");
            }

            TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) { 
                // If timeContext exists but both parts are null, nothing at all is written for it.
                // This differs from the nested serializer, which writes an empty object in that
                // case.
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    jgen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    jgen.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                jgen.writeNullField("timeContext");
            }

            EventTagType tags = event.getTags();
            if (tags != null) { 
                // The layout is the same as the application version block but under the "tags."
                // prefix, and the two copies must be kept in step by hand.
                Version version = tags.getVersion();
                if (version != null) { 
                    jgen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    jgen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    jgen.writeNumberField("tags.version.revision", version.getRevision());
                    jgen.writeNumberField("tags.version.build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) { 
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            jgen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        jgen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        jgen.writeNullField("tags.version.versionTag");
                    }
                } else {
                    jgen.writeNullField("tags.version");
                }
                // tags.deprecated is always written, including when it is false.
                jgen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jgen.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                jgen.writeNullField("tags");
            }

            // From here on, keys carry no prefix and match the top-level names that
            // SearchRequestStatsEvent3JsonSer uses for the same fields. The numbers are written
            // unconditionally and the strings only when non-null.
            jgen.writeNumberField("sequenceNumber", event.getSequenceNumber());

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

            // This closes the single object. Unlike SearchRequestStatsEvent3JsonSer, this
            // serializer writes nothing after connection.
            jgen.writeEndObject();
        } 
    }
}
