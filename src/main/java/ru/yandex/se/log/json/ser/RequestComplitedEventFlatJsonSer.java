/*
 * Serializes one RequestComplitedEvent into a single flat JSON object. Instead of nesting, every
 * leaf is written at the top level under a dot-joined path key such as "source.sender.uuid". The
 * caller-chosen type label goes first, then source, time context and tags, then the scalar request
 * fields in a fixed order. A missing intermediate part is written once as a null under its own
 * path, for example "source.application": null, and none of its children appear. Missing leaf
 * values are left out.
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
 * Stateless holder of one static method. No field-start calls are used, so only the outer start
 * and end object calls must stay balanced.
 */
public class RequestComplitedEventFlatJsonSer {
    /**
     * Has the same signature and field set as the nested serializer for this event; only the key
     * shape differs. A consumer must therefore know which of the two produced a record.
     */
    public static void decode(RequestComplitedEvent value, EventTypeEnum ete, Writer output) throws IOException {
        // The generator is closed even if a write fails. Its buffered text reaches the Writer only
        // on flush or close, and whether the Writer is closed too depends on the shared factory's
        // settings.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(output)) {
            generator.writeStartObject();

            // toString() is used for the type label, whereas the other enums are written with
            // name().
            generator.writeObjectField("type", ete.toString());


            SearchSource source = value.getSource();
            if (source != null) {
                UserId sender = source.getSender();

                // A consumer sees either "source.sender": null or some "source.sender.*" keys,
                // never both. A present sender with no ids leaves no key at all, unlike the nested
                // form's empty object.
                if (sender != null) {
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) generator.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());

                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) generator.writeObjectField("source.sender.yuid", yuid.getYandexUserId());

                    PlatformId pid = sender.getPid();
                    if (pid != null) generator.writeObjectField("source.sender.pid", pid.getPlatformId());

                    DeviceId did = sender.getDid();
                    if (did != null) generator.writeObjectField("source.sender.did", did.getDeviceId());

                    FlashId fuid = sender.getFuid();
                    if (fuid != null) generator.writeObjectField("source.sender.fuid", fuid.getFlashId());

                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) generator.writeObjectField("source.sender.pid2", pid2.getPlatformId2());

                } else {
                    // Only the parent path is nulled here; none of the six "source.sender.*" keys
                    // are written in this case.
                    generator.writeNullField("source.sender");
                }

                Application application = source.getApplication();
                if (application != null) {
                    String name = application.getName();
                    if (name != null) generator.writeObjectField("source.application.name", name);

                    Version version = application.getVersion();
                    if (version != null) {
                        generator.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        generator.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        generator.writeNumberField("source.application.version.revision", version.getRevision());
                        generator.writeNumberField("source.application.version.build", version.getBuild());

                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) generator.writeObjectField("source.application.version.versionTag.tagType", tagType.name());

                            // tagIndex is written even when tagType is absent, so the tagType key
                            // can be missing while tagIndex is present.
                            generator.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            generator.writeNullField("source.application.version.versionTag");
                        }

                    } else {
                        generator.writeNullField("source.application.version");
                    }

                    ApplicationType type = application.getType();
                    // The full path keeps this key distinct from the top-level "type" written
                    // first.
                    if (type != null) generator.writeObjectField("source.application.type", type.name());

                } else {
                    generator.writeNullField("source.application");
                }
            } else {
                generator.writeNullField("source");
            }

            TimeContext timeContext = value.getTimeContext();
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                // The timestamp is written as a JSON number, not through writeObjectField.
                if (timestamp != null) generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());

                TimeZone tz = timeContext.getTz();
                if (tz != null) generator.writeObjectField("timeContext.tz", tz.getTimeZone());

            } else {
                // With no time context, "timeContext.timestamp" and "timeContext.tz" are both
                // absent and only this null key remains.
                generator.writeNullField("timeContext");
            }

            EventTagType tags = value.getTags();
            if (tags != null) {
                // Mirrors the application version block but with the "tags." prefix. Key names
                // here must stay in step with the nested serializer's field names.
                Version version = tags.getVersion();
                if (version != null) {
                    generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    generator.writeNumberField("tags.version.revision", version.getRevision());
                    generator.writeNumberField("tags.version.build", version.getBuild());

                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) generator.writeObjectField("tags.version.versionTag.tagType", tagType.name());

                        generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        generator.writeNullField("tags.version.versionTag");
                    }

                } else {
                    generator.writeNullField("tags.version");
                }

                // Whenever a tags object exists, the deprecated flag is always emitted.
                generator.writeBooleanField("tags.deprecated", tags.getDeprecated());

                EventPriority priority = tags.getPriority();
                if (priority != null) generator.writeNumberField("tags.priority", priority.getEventPriority());

            } else {
                generator.writeNullField("tags");
            }

            // sequenceNumber and duration are unconditional and always appear, even when zero.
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
            // appRequestId reuses the RequestId getter and differs from requestId only by key.
            if (appRequestId != null) generator.writeObjectField("appRequestId", appRequestId.getRequestId());

            // Closes the single top-level object; this must be the final write before the
            // generator closes.
            generator.writeEndObject();
        }
    }
}
