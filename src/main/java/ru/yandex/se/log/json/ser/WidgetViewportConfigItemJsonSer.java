/*
 * Serializes one WidgetViewportConfigItem event into a single JSON object on the given writer,
 * using the shared JsonFactory held by LogJsonParser. The static method walks the event in a fixed
 * order: event type, source with sender and application, time context, tags, sequence number, then
 * viewport type. Each part becomes a real nested JSON object. A missing sub-object is written as
 * an explicit null field, a missing leaf value is left out, and primitive numbers are always
 * written.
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetViewportConfigItem;
import ru.yandex.se.log.YandexUserId;

/**
 * Keeps no fields, and each call builds and closes its own generator.
 */
public class WidgetViewportConfigItemJsonSer {

    /**
     * Writes exactly one JSON object per call. A null data or eventType throws
     * NullPointerException right after the opening brace has been buffered.
     */
    public static void decode(WidgetViewportConfigItem data, EventTypeEnum eventType, Writer writer) throws IOException {
        // Try-with-resources closes the generator even when a getter throws, which flushes its
        // buffer to the writer. Whether the writer itself is also closed depends on how the shared
        // factory is configured.
        try (final JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            // Every writeObjectFieldStart below must be matched by a writeEndObject in the same
            // branch. If one is left unbalanced, later fields land in the wrong object or the
            // generator throws.
            gen.writeStartObject();

            gen.writeObjectField("type", eventType.toString());

            final ApplicationSource source = data.getSource();

            // A missing source is written as "source": null rather than dropped, so the key is
            // present in both cases. The same pattern repeats for sender, application, version,
            // versionTag, timeContext and tags.
            if (source != null) {
                gen.writeObjectFieldStart("source");

                final UserId sender = source.getSender();

                if (sender != null) {
                    gen.writeObjectFieldStart("sender");

                    final UniversalUserId uuid = sender.getUuid();

                    // Identifier wrappers are unwrapped to their inner value, and a null wrapper
                    // drops its key entirely. A sender with no ids therefore comes out as
                    // "sender": {}.
                    if (uuid != null)
                        gen.writeObjectField("uuid", uuid.getUniversalUserId());

                    final YandexUserId yuid = sender.getYuid();

                    if (yuid != null)
                        gen.writeObjectField("yuid", yuid.getYandexUserId());

                    final PlatformId pid = sender.getPid();

                    if (pid != null)
                        gen.writeObjectField("pid", pid.getPlatformId());

                    final DeviceId did = sender.getDid();

                    if (did != null)
                        gen.writeObjectField("did", did.getDeviceId());

                    final FlashId fuid = sender.getFuid();

                    if (fuid != null)
                        gen.writeObjectField("fuid", fuid.getFlashId());

                    final PlatformId2 pid2 = sender.getPid2();

                    if (pid2 != null)
                        gen.writeObjectField("pid2", pid2.getPlatformId2());

                    gen.writeEndObject();
                } else {
                    gen.writeNullField("sender");
                }

                final Application application = source.getApplication();

                // This object has its own "type" key further down. It sits inside "application",
                // so it does not clash with the top-level event type.
                if (application != null) {
                    gen.writeObjectFieldStart("application");

                    final String name = application.getName();

                    if (name != null)
                        gen.writeObjectField("name", name);

                    final Version version = application.getVersion();

                    if (version != null) {
                        gen.writeObjectFieldStart("version");

                        // Version components are primitives written unconditionally. For example,
                        // version 1.2.0 build 345 gives majorVersion 1, minorVersion 2, revision 0
                        // and build 345, and zeros are not skipped.
                        gen.writeNumberField("majorVersion", version.getMajorVersion());
                        gen.writeNumberField("minorVersion", version.getMinorVersion());
                        gen.writeNumberField("revision", version.getRevision());
                        gen.writeNumberField("build", version.getBuild());

                        final VersionTag versionTag = version.getVersionTag();

                        if (versionTag != null) {
                            gen.writeObjectFieldStart("versionTag");

                            final VersionMeta tagType = versionTag.getTagType();

                            // The enum is written by name(), not toString(), so the text is the
                            // declared constant name.
                            if (tagType != null)
                                gen.writeObjectField("tagType", tagType.name());

                            // tagIndex is written even when tagType is null, so a versionTag
                            // object always has at least this key.
                            gen.writeNumberField("tagIndex", versionTag.getTagIndex());

                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("versionTag");
                        }

                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("version");
                    }

                    final ApplicationType type = application.getType();

                    // Written by enum name(), and omitted when null.
                    if (type != null)
                        gen.writeObjectField("type", type.name());

                    gen.writeEndObject();
                } else {
                    gen.writeNullField("application");
                }

                gen.writeEndObject();
            } else {
                gen.writeNullField("source");
            }

            final TimeContext timeContext = data.getTimeContext();

            if (timeContext != null) {
                gen.writeObjectFieldStart("timeContext");

                final Timestamp timestamp = timeContext.getTimestamp();

                // The timestamp goes out as a JSON number, while tz goes out through
                // writeObjectField. Either one is skipped independently when null.
                if (timestamp != null)
                    gen.writeNumberField("timestamp", timestamp.getTimestamp());

                final TimeZone tz = timeContext.getTz();

                if (tz != null)
                    gen.writeObjectField("tz", tz.getTimeZone());

                gen.writeEndObject();
            } else {
                gen.writeNullField("timeContext");
            }

            final EventTagType tags = data.getTags();

            if (tags != null) {
                gen.writeObjectFieldStart("tags");

                // This block repeats the version layout used under application. A change to one
                // copy must be made in the other to keep both shapes alike.
                final Version version = tags.getVersion();

                if (version != null) {
                    gen.writeObjectFieldStart("version");

                    gen.writeNumberField("majorVersion", version.getMajorVersion());
                    gen.writeNumberField("minorVersion", version.getMinorVersion());
                    gen.writeNumberField("revision", version.getRevision());
                    gen.writeNumberField("build", version.getBuild());

                    final VersionTag versionTag = version.getVersionTag();

                    if (versionTag != null) {
                        gen.writeObjectFieldStart("versionTag");

                        final VersionMeta tagType = versionTag.getTagType();

                        if (tagType != null)
                            gen.writeObjectField("tagType", tagType.name());

                        gen.writeNumberField("tagIndex", versionTag.getTagIndex());

                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("versionTag");
                    }

                    gen.writeEndObject();
                } else {
                    gen.writeNullField("version");
                }

                // deprecated is always present as a boolean whenever tags exist.
                gen.writeBooleanField("deprecated", tags.getDeprecated());

                final EventPriority priority = tags.getPriority();

                // priority is unwrapped to its numeric value, and the key is absent when no
                // priority is set.
                if (priority != null)
                    gen.writeNumberField("priority", priority.getEventPriority());

                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }

            // sequenceNumber is a primitive and always written. viewportType after it is omitted
            // when null.
            gen.writeNumberField("sequenceNumber", data.getSequenceNumber());

            final String viewportType = data.getViewportType();

            if (viewportType != null)
                gen.writeObjectField("viewportType", viewportType);

            // Closes the top-level object opened at the start; it must be the last write.
            gen.writeEndObject();
        }
    }
}
