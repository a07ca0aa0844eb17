/*
 * Serializes one RequestCompletedEvent into a single nested JSON object on the given Writer, using
 * a Jackson streaming generator from the shared LogJsonParser factory. The caller-supplied event
 * type is written first under "type". Source, time context and tags follow as nested objects, then
 * the scalar request fields in a fixed order. A missing nested part becomes an explicit JSON null,
 * a missing leaf value is simply left out, and primitive numbers and the deprecated flag are
 * always written.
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
import ru.yandex.se.log.RequestCompletedEvent;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.RequestType;
import ru.yandex.se.log.ReturnCodeType;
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

/**
 * Stateless holder of one static method, so no instance is needed.
 */
public class RequestCompletedEventJsonSer {
    /**
     * Writes exactly one top-level JSON object and only reads the event. The type label comes from
     * ete rather than from the event, so the caller decides which label the same event data is
     * emitted under.
     */
    public static void decode(RequestCompletedEvent value, EventTypeEnum ete, Writer output) throws IOException {
        // try-with-resources closes the generator even when a write throws. Jackson buffers its
        // output, so text reaches the Writer only once the generator is flushed or closed here.
        // Whether the Writer itself is also closed depends on the shared factory's settings.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(output)) {
            generator.writeStartObject();

            // toString() is used here, while every other enum below is written with name(), so any
            // override of toString on the type enum changes this value.
            generator.writeObjectField("type", ete.toString());


            SearchSource source = value.getSource();
            // Each writeObjectFieldStart below is paired with a writeEndObject inside the same
            // branch. Dropping or moving one would put the following fields into the wrong object,
            // or make Jackson reject the end call.
            if (source != null) {
                generator.writeObjectFieldStart("source");

                UserId sender = source.getSender();

                // A missing sender appears as "sender": null, while each missing identifier inside
                // an existing sender is omitted. A sender whose ids are all null therefore yields
                // "sender": {}.
                if (sender != null) {
                    generator.writeObjectFieldStart("sender");

                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) generator.writeObjectField("uuid", uuid.getUniversalUserId());

                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) generator.writeObjectField("yuid", yuid.getYandexUserId());

                    PlatformId pid = sender.getPid();
                    if (pid != null) generator.writeObjectField("pid", pid.getPlatformId());

                    DeviceId did = sender.getDid();
                    if (did != null) generator.writeObjectField("did", did.getDeviceId());

                    FlashId fuid = sender.getFuid();
                    if (fuid != null) generator.writeObjectField("fuid", fuid.getFlashId());

                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) generator.writeObjectField("pid2", pid2.getPlatformId2());

                    generator.writeEndObject();
                } else {
                    generator.writeNullField("sender");
                }

                Application application = source.getApplication();
                if (application != null) {
                    generator.writeObjectFieldStart("application");

                    String name = application.getName();
                    if (name != null) generator.writeObjectField("name", name);

                    Version version = application.getVersion();
                    if (version != null) {
                        generator.writeObjectFieldStart("version");

                        generator.writeNumberField("majorVersion", version.getMajorVersion());
                        generator.writeNumberField("minorVersion", version.getMinorVersion());
                        generator.writeNumberField("revision", version.getRevision());
                        generator.writeNumberField("build", version.getBuild());

                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            generator.writeObjectFieldStart("versionTag");

                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) generator.writeObjectField("tagType", tagType.name());

                            // tagIndex is written even when tagType is absent, so a tag can appear
                            // as an object holding only tagIndex.
                            generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                            generator.writeEndObject();
                        } else {
                            generator.writeNullField("versionTag");
                        }

                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("version");
                    }

                    ApplicationType type = application.getType();
                    // This "type" key lives inside the application object, so it does not clash
                    // with the top-level event "type".
                    if (type != null) generator.writeObjectField("type", type.name());

                    generator.writeEndObject();
                } else {
                    generator.writeNullField("application");
                }

                generator.writeEndObject();
            } else {
                generator.writeNullField("source");
            }

            TimeContext timeContext = value.getTimeContext();
            if (timeContext != null) {
                generator.writeObjectFieldStart("timeContext");

                Timestamp timestamp = timeContext.getTimestamp();
                // The timestamp is written as a JSON number rather than through writeObjectField
                // like the identifiers.
                if (timestamp != null) generator.writeNumberField("timestamp", timestamp.getTimestamp());

                TimeZone tz = timeContext.getTz();
                if (tz != null) generator.writeObjectField("tz", tz.getTimeZone());

                generator.writeEndObject();
            } else {
                generator.writeNullField("timeContext");
            }

            EventTagType tags = value.getTags();
            if (tags != null) {
                generator.writeObjectFieldStart("tags");

                // Same Version layout as the application version inside source, so a change to one
                // block usually has to be mirrored in the other.
                Version version = tags.getVersion();
                if (version != null) {
                    generator.writeObjectFieldStart("version");

                    generator.writeNumberField("majorVersion", version.getMajorVersion());
                    generator.writeNumberField("minorVersion", version.getMinorVersion());
                    generator.writeNumberField("revision", version.getRevision());
                    generator.writeNumberField("build", version.getBuild());

                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        generator.writeObjectFieldStart("versionTag");

                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) generator.writeObjectField("tagType", tagType.name());

                        generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("versionTag");
                    }

                    generator.writeEndObject();
                } else {
                    generator.writeNullField("version");
                }

                generator.writeBooleanField("deprecated", tags.getDeprecated());

                EventPriority priority = tags.getPriority();
                if (priority != null) generator.writeNumberField("priority", priority.getEventPriority());

                generator.writeEndObject();
            } else {
                generator.writeNullField("tags");
            }

            // sequenceNumber and duration have no null check and are always present in the output,
            // zero included.
            generator.writeNumberField("sequenceNumber", value.getSequenceNumber());

            RequestType requestType = value.getRequestType();
            if (requestType != null) generator.writeObjectField("requestType", requestType.name());

            ReturnCodeType returnCode = value.getReturnCode();
            if (returnCode != null) generator.writeObjectField("returnCode", returnCode.name());

            String url = value.getUrl();
            if (url != null) generator.writeObjectField("url", url);

            generator.writeNumberField("duration", value.getDuration());

            RequestId requestId = value.getRequestId();
            // requestId and appRequestId use the same RequestId type and getter and are told apart
            // only by their key.
            if (requestId != null) generator.writeObjectField("requestId", requestId.getRequestId());

            RequestId appRequestId = value.getAppRequestId();
            if (appRequestId != null) generator.writeObjectField("appRequestId", appRequestId.getRequestId());

            // Closes the top-level object opened at the start. It must be the last write before
            // the generator is closed.
            generator.writeEndObject();
        }
    }
}
