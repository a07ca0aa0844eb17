/*
 * Writes one RequestComplitedEvent as a nested JSON object through a Jackson streaming generator
 * built from the shared LogJsonParser factory. The caller's type label comes first, then source,
 * time context and tags as nested objects, then the scalar request fields. A null nested part is
 * written as an explicit null field, a null leaf is omitted, and primitive numbers and the
 * deprecated flag are always written. It emits the same keys as the flat serializer for this
 * event, but groups them into objects instead of dot-joined paths.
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
import ru.yandex.se.log.RequestComplitedEvent;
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
 * Stateless holder of one static method; no instance or shared state is involved.
 */
public class RequestComplitedEventJsonSer {
    /**
     * Produces exactly one top-level JSON object per call and never modifies the event. The label
     * under "type" comes from ete, not from the event.
     */
    public static void decode(RequestComplitedEvent value, EventTypeEnum ete, Writer output) throws IOException {
        // try-with-resources guarantees the generator is closed if a write throws. Output is
        // buffered, so it only reaches the Writer on flush or close, and closing the Writer too
        // depends on the factory's settings.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(output)) {
            generator.writeStartObject();

            // The type label uses toString(), unlike the other enums here, which use name().
            generator.writeObjectField("type", ete.toString());


            SearchSource source = value.getSource();
            if (source != null) {
                // Every object opened with writeObjectFieldStart must be closed by a
                // writeEndObject in the same branch. Otherwise later fields nest in the wrong
                // object, or Jackson rejects the unmatched end.
                generator.writeObjectFieldStart("source");

                UserId sender = source.getSender();

                // A null sender becomes "sender": null. With a sender present, each null
                // identifier is skipped, so a sender with no ids becomes "sender": {}.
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

                            // tagIndex is emitted regardless of tagType, so the versionTag object
                            // may hold only tagIndex.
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
                    // This "type" is nested in the application object and does not collide with
                    // the top-level event "type".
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
                // The timestamp goes out as a JSON number, while the time zone is written through
                // writeObjectField.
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

                // Same Version layout as inside source.application, so structural changes usually
                // need to be made in both blocks.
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

                // The deprecated flag is always present inside tags, with no null branch.
                generator.writeBooleanField("deprecated", tags.getDeprecated());

                EventPriority priority = tags.getPriority();
                if (priority != null) generator.writeNumberField("priority", priority.getEventPriority());

                generator.writeEndObject();
            } else {
                generator.writeNullField("tags");
            }

            // sequenceNumber and duration are unconditional and always appear, zero included.
            generator.writeNumberField("sequenceNumber", value.getSequenceNumber());

            RequestType requestType = value.getRequestType();
            if (requestType != null) generator.writeObjectField("requestType", requestType.name());

            ReturnCodeType returnCode = value.getReturnCode();
            if (returnCode != null) generator.writeObjectField("returnCode", returnCode.name());

            String url = value.getUrl();
            if (url != null) generator.writeObjectField("url", url);

            generator.writeNumberField("duration", value.getDuration());

            RequestId requestId = value.getRequestId();
            if (requestId != null) generator.writeObjectField("requestId", requestId.getRequestId());

            RequestId appRequestId = value.getAppRequestId();
            // appRequestId shares RequestId with requestId and is distinguished only by its key.
            if (appRequestId != null) generator.writeObjectField("appRequestId", appRequestId.getRequestId());

            // Ends the top-level object; it must come after every field write and before the
            // generator closes.
            generator.writeEndObject();
        }
    }
}
