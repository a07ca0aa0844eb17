/*
 * Serializes one error-message-shown event as a nested JSON object written to a caller-supplied
 * Writer, producing the tree that the flat serializer spells out with dotted keys. decode writes
 * the event type first, then source with its sender ids and application details, then the time
 * context, then tags, and finally sequence number and message. Inner structures are real JSON
 * objects, opened and closed in strict pairs. When a container is null its key carries null, and
 * when a leaf is null the key is dropped.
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
import ru.yandex.se.log.MordaErrorMessageShown;
import ru.yandex.se.log.MordaErrorMessageType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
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
 * Has no fields; the static method is the whole behaviour, and each call uses its own generator.
 */
public class MordaErrorMessageShownJsonSer {

    /**
     * Produces one JSON object per call. The top-level "type" is ete's toString, independent of
     * the event. Both event and ete are dereferenced without checks, so a null for either throws
     * NullPointerException.
     */
    public static void decode(MordaErrorMessageShown event,
                              EventTypeEnum ete,
                              Writer writer) throws IOException {
        // try-with-resources guarantees the generator is closed, and its buffer flushed into the
        // writer, even if a write throws. Whether the writer itself closes depends on how the
        // factory is set up.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            generator.writeObjectField("type", ete.toString());
            ApplicationSource source = event.getSource();
            // A null source becomes "source": null rather than a missing key. The same convention
            // holds for every container below.
            if (source != null) {
                // Every writeObjectFieldStart must be matched by the writeEndObject after its
                // brace block, which only scopes local variables. An unmatched or misordered end
                // makes Jackson throw for the invalid structure.
                generator.writeObjectFieldStart("source"); {
                    UserId sender = source.getSender();
                    if (sender != null) {
                        generator.writeObjectFieldStart("sender"); {
                            // The ids are optional leaves: a null one is skipped, so a sender with
                            // no ids at all writes "sender": {}.
                            UniversalUserId uuid = sender.getUuid();
                            if (uuid != null)
                                generator.writeObjectField("uuid", uuid.getUniversalUserId());
                            YandexUserId yuid = sender.getYuid();
                            if (yuid != null)
                                generator.writeObjectField("yuid", yuid.getYandexUserId());
                            PlatformId pid = sender.getPid();
                            if (pid != null)
                                generator.writeObjectField("pid", pid.getPlatformId());
                            DeviceId did = sender.getDid();
                            if (did != null)
                                generator.writeObjectField("did", did.getDeviceId());
                            FlashId fuid = sender.getFuid();
                            if (fuid != null)
                                generator.writeObjectField("fuid", fuid.getFlashId());
                            PlatformId2 pid2 = sender.getPid2();
                            if (pid2 != null)
                                generator.writeObjectField("pid2", pid2.getPlatformId2());
                        } generator.writeEndObject();
                    } else
                        generator.writeNullField("sender");
                    Application application = source.getApplication();
                    if (application != null) {
                        generator.writeObjectFieldStart("application"); {
                            String name = application.getName();
                            if (name != null)
                                generator.writeObjectField("name", name);
                            Version version = application.getVersion();
                            if (version != null) {
                                generator.writeObjectFieldStart("version"); {
                                    // All four numbers are written unconditionally, so a present
                                    // version object always has majorVersion, minorVersion,
                                    // revision and build.
                                    generator.writeNumberField("majorVersion", version.getMajorVersion());
                                    generator.writeNumberField("minorVersion", version.getMinorVersion());
                                    generator.writeNumberField("revision", version.getRevision());
                                    generator.writeNumberField("build", version.getBuild());
                                    VersionTag versionTag = version.getVersionTag();
                                    if (versionTag != null) {
                                        generator.writeObjectFieldStart("versionTag"); {
                                            // The enum tagType is written by name only when
                                            // present, while tagIndex is always written; a tag
                                            // with no type yields {"tagIndex": n}.
                                            VersionMeta tagType = versionTag.getTagType();
                                            if (tagType != null)
                                                generator.writeObjectField("tagType", tagType.name());
                                            generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                                        } generator.writeEndObject();
                                    } else
                                        generator.writeNullField("versionTag");
                                } generator.writeEndObject();
                            } else
                                generator.writeNullField("version");
                            // The application's "type" lives inside the "application" object and
                            // does not collide with the event-level "type".
                            ApplicationType type = application.getType();
                            if (type != null)
                                generator.writeObjectField("type", type.name());
                        } generator.writeEndObject();
                    } else
                        generator.writeNullField("application");
                } generator.writeEndObject();
            } else
                generator.writeNullField("source");
            // For a context holding only timestamp t, the output is "timeContext": {"timestamp":
            // t}. A null context writes "timeContext": null.
            TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                generator.writeObjectFieldStart("timeContext"); {
                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null)
                        generator.writeNumberField("timestamp", timestamp.getTimestamp());
                    TimeZone tz = timeContext.getTz();
                    if (tz != null)
                        generator.writeObjectField("tz", tz.getTimeZone());
                } generator.writeEndObject();
            } else
                generator.writeNullField("timeContext");
            EventTagType tags = event.getTags();
            if (tags != null) {
                // The tags object repeats the version layout used under application, followed by
                // deprecated and priority.
                generator.writeObjectFieldStart("tags"); {
                    Version version = tags.getVersion();
                    if (version != null) {
                        generator.writeObjectFieldStart("version"); {
                            generator.writeNumberField("majorVersion", version.getMajorVersion());
                            generator.writeNumberField("minorVersion", version.getMinorVersion());
                            generator.writeNumberField("revision", version.getRevision());
                            generator.writeNumberField("build", version.getBuild());
                            VersionTag versionTag = version.getVersionTag();
                            if (versionTag != null) {
                                generator.writeObjectFieldStart("versionTag"); {
                                    VersionMeta tagType = versionTag.getTagType();
                                    if (tagType != null)
                                        generator.writeObjectField("tagType", tagType.name());
                                    generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                                } generator.writeEndObject();
                            } else
                                generator.writeNullField("versionTag");
                        } generator.writeEndObject();
                    } else
                        generator.writeNullField("version");
                    // deprecated is always present in tags, as a JSON boolean.
                    generator.writeBooleanField("deprecated", tags.getDeprecated());
                    EventPriority priority = tags.getPriority();
                    // priority is emitted as a number, and the key is absent when priority is
                    // null.
                    if (priority != null)
                        generator.writeNumberField("priority", priority.getEventPriority());
                } generator.writeEndObject();
            } else
                generator.writeNullField("tags");
            // sequenceNumber is always written. message is written by its enum constant name, and
            // a null message leaves the key out entirely instead of writing null.
            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
            MordaErrorMessageType message = event.getMessage();
            if (message != null)
                generator.writeObjectField("message", message.name());
            // Ends the top-level object; the generator closes when the try block exits.
            generator.writeEndObject();
        }
    }

}
