/*
 * Writes one RequestStartedEvent to the given writer as a nested JSON object whose shape follows
 * the event: "type", source (sender ids and application with its version), timeContext, tags
 * (version, deprecated, priority), sequenceNumber and requestType. Keys are emitted in statement
 * order, depth-first. An absent sub-object is written as an explicit JSON null under its key. An
 * absent leaf value is omitted. It produces the same layout as the RequestStarted2 serializer
 * minus its url key, and the same data as the flat serializer but nested instead of dotted.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestStartedEvent;
import ru.yandex.se.log.RequestType;
import ru.yandex.se.log.SearchSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class RequestStartedEventJsonSer {

    /**
     * Each call builds its own generator over the caller's writer. The event type is taken from
     * the argument rather than read from the event.
     */
    public static void decode(RequestStartedEvent requestStartedEvent, EventTypeEnum eventType, Writer writer) throws IOException {
        // The generator is closed on every exit path, including exceptions, which flushes its
        // buffered text to the writer. A throw partway leaves the JSON incomplete.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {

            g.writeStartObject();

            // The type key always leads the object. Its text comes from the enum's toString().
            g.writeObjectField("type", eventType.toString());

            SearchSource source = requestStartedEvent.getSource();
            if (source != null) {
                // Each writeObjectFieldStart below must be paired with a writeEndObject inside the
                // same branch. Otherwise later keys land in the wrong object or the generator
                // rejects the end call.
                g.writeObjectFieldStart("source");

                UserId sender = source.getSender();
                // A null sender becomes "sender": null. A sender with no ids set still becomes an
                // empty object.
                if (sender != null) {
                    g.writeObjectFieldStart("sender");

                    // Each id is unwrapped from its holder, and a null holder drops the key. For
                    // example, only a did set gives "sender": {"did": ...}.
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        g.writeObjectField("uuid", uuid.getUniversalUserId());
                    }

                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        g.writeObjectField("yuid", yuid.getYandexUserId());
                    }

                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        g.writeObjectField("pid", pid.getPlatformId());
                    }

                    DeviceId did = sender.getDid();
                    if (did != null) {
                        g.writeObjectField("did", did.getDeviceId());
                    }

                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        g.writeObjectField("fuid", fuid.getFlashId());
                    }

                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        g.writeObjectField("pid2", pid2.getPlatformId2());
                    }

                    g.writeEndObject();
                }else {
                    g.writeNullField("sender");
                }

                Application application = source.getApplication();
                if (application != null) {
                    g.writeObjectFieldStart("application");

                    String name = application.getName();
                    if (name != null) {
                        g.writeObjectField("name", name);
                    }

                    Version version = application.getVersion();
                    if (version != null) {
                        g.writeObjectFieldStart("version");

                        // The four version numbers are written unconditionally once the version
                        // object exists.
                        g.writeNumberField("majorVersion", version.getMajorVersion());
                        g.writeNumberField("minorVersion", version.getMinorVersion());
                        g.writeNumberField("revision", version.getRevision());
                        g.writeNumberField("build", version.getBuild());

                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            g.writeObjectFieldStart("versionTag");

                            VersionMeta tagType = versionTag.getTagType();
                            // Enums are written by name(), their declared constant name.
                            if (tagType != null) {
                                g.writeObjectField("tagType", tagType.name());
                            }

                            // tagIndex is written even when tagType was skipped.
                            g.writeNumberField("tagIndex", versionTag.getTagIndex());

                            g.writeEndObject();
                        }else {
                            g.writeNullField("versionTag");
                        }

                        g.writeEndObject();
                    }else {
                        g.writeNullField("version");
                    }

                    ApplicationType type = application.getType();
                    if (type != null) {
                        // This "type" is scoped to the application object and is separate from the
                        // top-level event "type".
                        g.writeObjectField("type", type.name());
                    }

                    g.writeEndObject();
                }else {
                    g.writeNullField("application");
                }

                g.writeEndObject();
            }else {
                g.writeNullField("source");
            }

            TimeContext timeContext = requestStartedEvent.getTimeContext();
            if (timeContext != null) {
                g.writeObjectFieldStart("timeContext");

                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // timestamp is written as a number. tz, when present, follows via
                    // writeObjectField.
                    g.writeNumberField("timestamp", timestamp.getTimestamp());
                }

                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    g.writeObjectField("tz", tz.getTimeZone());
                }

                g.writeEndObject();
            }else {
                g.writeNullField("timeContext");
            }

            EventTagType tags = requestStartedEvent.getTags();
            if (tags != null) {
                g.writeObjectFieldStart("tags");

                // The tags version repeats the application version structure: four numbers, then
                // versionTag as an object or null.
                Version version = tags.getVersion();
                if (version != null) {
                    g.writeObjectFieldStart("version");

                    g.writeNumberField("majorVersion", version.getMajorVersion());
                    g.writeNumberField("minorVersion", version.getMinorVersion());
                    g.writeNumberField("revision", version.getRevision());
                    g.writeNumberField("build", version.getBuild());

                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        g.writeObjectFieldStart("versionTag");

                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            g.writeObjectField("tagType", tagType.name());
                        }

                        g.writeNumberField("tagIndex", versionTag.getTagIndex());

                        g.writeEndObject();
                    }else {
                        g.writeNullField("versionTag");
                    }

                    g.writeEndObject();
                }else {
                    g.writeNullField("version");
                }

                // deprecated is always emitted as a boolean once tags exists.
                g.writeBooleanField("deprecated", tags.getDeprecated());

                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    g.writeNumberField("priority", priority.getEventPriority());
                }

                g.writeEndObject();
            }else {
                g.writeNullField("tags");
            }

            // sequenceNumber appears even when every earlier part was null.
            g.writeNumberField("sequenceNumber", requestStartedEvent.getSequenceNumber());

            RequestType requestType = requestStartedEvent.getRequestType();
            if (requestType != null) {
                // requestType is the final key and is left out when null.
                g.writeObjectField("requestType", requestType.name());
            }

            // Closes the root object opened at the start, ending the single JSON value written per
            // call.
            g.writeEndObject();

        }
    }
}
