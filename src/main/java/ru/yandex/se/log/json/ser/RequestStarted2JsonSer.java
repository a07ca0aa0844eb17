/*
 * Writes one RequestStarted2 event to the given writer as a single nested JSON object that mirrors
 * the event's structure: a leading "type" taken from the passed-in enum, then source, timeContext,
 * tags, sequenceNumber, requestType and url. The walk is depth-first, and keys appear in exactly
 * the order they are written, so moving a statement changes the output layout. A missing
 * sub-object (source, sender, application, version, versionTag, timeContext, tags) becomes an
 * explicit JSON null. A missing leaf, such as an id, name, enum or url, is left out. Numeric and
 * boolean fields are written unconditionally.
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
import ru.yandex.se.log.RequestStarted2;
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

public class RequestStarted2JsonSer {

    /**
     * Creates a fresh generator over the caller's writer on each call, so no generator state
     * carries over between events. The event type comes from the argument, not from the event
     * object.
     */
    public static void decode(RequestStarted2 requestStarted2, EventTypeEnum eventType, Writer writer) throws IOException {
        // Try-with-resources closes the generator on normal exit and on exceptions, which pushes
        // its buffered text to the writer. If a getter throws midway, the object written so far is
        // left unclosed.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {

            g.writeStartObject();

            // "type" is always the first key. It uses toString(), so the text is whatever that
            // method returns for the enum constant.
            g.writeObjectField("type", eventType.toString());

            SearchSource source = requestStarted2.getSource();
            // A null source keeps the key and writes "source": null instead of dropping it.
            if (source != null) {
                g.writeObjectFieldStart("source");

                UserId sender = source.getSender();
                // Only a null sender gives "sender": null. A sender whose ids are all null still
                // gives an empty object, "sender": {}.
                if (sender != null) {
                    g.writeObjectFieldStart("sender");

                    // Each id wrapper is unwrapped to its inner value, and a null wrapper drops
                    // that key. For example, a sender with only a yuid serializes as {"yuid":
                    // ...}.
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

                        // Once a version object exists, all four numbers are written with no
                        // checks, whatever their values.
                        g.writeNumberField("majorVersion", version.getMajorVersion());
                        g.writeNumberField("minorVersion", version.getMinorVersion());
                        g.writeNumberField("revision", version.getRevision());
                        g.writeNumberField("build", version.getBuild());

                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            g.writeObjectFieldStart("versionTag");

                            // Enum values here and below are written by name(), their declared
                            // constant name.
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                g.writeObjectField("tagType", tagType.name());
                            }

                            // tagIndex is written even when tagType was null and skipped.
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
                        // This "type" sits inside the application object, so it does not collide
                        // with the top-level event "type".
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

            TimeContext timeContext = requestStarted2.getTimeContext();
            if (timeContext != null) {
                g.writeObjectFieldStart("timeContext");

                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // The timestamp goes out as a JSON number. Below it, the tz value is passed to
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

            EventTagType tags = requestStarted2.getTags();
            if (tags != null) {
                g.writeObjectFieldStart("tags");

                // The tags version repeats the application version layout exactly: four numbers,
                // then versionTag as an object or null.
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

                // deprecated is always present as a JSON boolean whenever tags exists.
                g.writeBooleanField("deprecated", tags.getDeprecated());

                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    g.writeNumberField("priority", priority.getEventPriority());
                }

                g.writeEndObject();
            }else {
                g.writeNullField("tags");
            }

            // sequenceNumber is written even if every preceding part was null.
            g.writeNumberField("sequenceNumber", requestStarted2.getSequenceNumber());

            RequestType requestType = requestStarted2.getRequestType();
            if (requestType != null) {
                g.writeObjectField("requestType", requestType.name());
            }

            // url is the one key this event has beyond RequestStartedEvent's serializers. A null
            // url is omitted, not written as null.
            String url = requestStarted2.getUrl();
            if (url != null) {
                g.writeObjectField("url", url);
            }

            // Closes the root object. Every object started above is ended inside its own branch,
            // so the start and end calls stay balanced on every path.
            g.writeEndObject();

        }
    }
}
