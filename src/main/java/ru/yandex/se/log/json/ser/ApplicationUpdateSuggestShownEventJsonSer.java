/*
 * Serializes an ApplicationUpdateSuggestShownEvent into one nested JSON object on the given
 * Writer, using a Jackson JsonGenerator created from the shared LogJsonParser factory. The static
 * decode method walks the event from the top down. For each non-null composite (source with its
 * sender and application, timeContext, tags) it opens a JSON object and closes it in the same
 * branch, so every writeObjectFieldStart is paired with a writeEndObject. A null composite becomes
 * an explicit JSON null field, while a null leaf value is simply left out. Primitive values such
 * as the version numbers, tagIndex, deprecated, sequenceNumber and showTime are written with no
 * null check.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.ApplicationUpdateSuggestShownEvent;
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
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only a static method, so no instance is needed to serialize an event.
 */
public class ApplicationUpdateSuggestShownEventJsonSer {

    public ApplicationUpdateSuggestShownEventJsonSer() {
    }

    /**
     * The top-level "type" value is ete.toString() rather than anything read from the event, so
     * the caller decides which event-type label appears. Keys are emitted in a fixed order: type,
     * source, timeContext, tags, sequenceNumber, showTime.
     */
    public static void decode(final ApplicationUpdateSuggestShownEvent event, final EventTypeEnum ete, final Writer out) throws IOException {
        // Try-with-resources closes the generator when the method returns or throws, which flushes
        // any text it still buffers into out.
        try (final JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            jg.writeStartObject();
            jg.writeObjectField("type", ete.toString());
            final UiSource source = event.getSource();
            if (source != null) {
                jg.writeObjectFieldStart("source");
                final UserId sender = source.getSender();
                // Each identifier inside sender is written only when present, so a sender whose
                // ids are all null yields "sender":{} rather than null.
                if (sender != null) {
                    jg.writeObjectFieldStart("sender");
                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        jg.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    final YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        jg.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    final PlatformId pid = sender.getPid();
                    if (pid != null) {
                        jg.writeObjectField("pid", pid.getPlatformId());
                    }
                    final DeviceId did = sender.getDid();
                    if (did != null) {
                        jg.writeObjectField("did", did.getDeviceId());
                    }
                    final FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        jg.writeObjectField("fuid", fuid.getFlashId());
                    }
                    final PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        jg.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    jg.writeEndObject();
                } else {
                    // The explicit null keeps the "sender" key in the output, which distinguishes
                    // a missing sender from one that has no ids.
                    jg.writeNullField("sender");
                }
                final Application application = source.getApplication();
                if (application != null) {
                    jg.writeObjectFieldStart("application");
                    final String name = application.getName();
                    if (name != null) {
                        jg.writeObjectField("name", name);
                    }
                    final Version version = application.getVersion();
                    if (version != null) {
                        jg.writeObjectFieldStart("version");
                        jg.writeNumberField("majorVersion", version.getMajorVersion());
                        jg.writeNumberField("minorVersion", version.getMinorVersion());
                        jg.writeNumberField("revision", version.getRevision());
                        jg.writeNumberField("build", version.getBuild());
                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            jg.writeObjectFieldStart("versionTag");
                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // Enum values are written by name(), so renaming a VersionMeta
                                // constant changes the JSON text produced.
                                jg.writeObjectField("tagType", tagType.name());
                            }
                            jg.writeNumberField("tagIndex", versionTag.getTagIndex());
                            jg.writeEndObject();
                        } else {
                            jg.writeNullField("versionTag");
                        }
                        jg.writeEndObject();
                    } else {
                        jg.writeNullField("version");
                    }
                    // This "type" sits inside the application object, so it does not clash with
                    // the event-level "type" written from ete.
                    final ApplicationType type = application.getType();
                    if (type != null) {
                        jg.writeObjectField("type", type.name());
                    }
                    // Closes application, and the next writeEndObject closes source. Dropping
                    // either call would leave the nesting unbalanced, and later fields would land
                    // inside the wrong object.
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("application");
                }
                jg.writeEndObject();
            } else {
                jg.writeNullField("source");
            }
            final TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                jg.writeObjectFieldStart("timeContext");
                // Timestamp and tz are each optional, so a timeContext holding neither becomes an
                // empty object.
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    jg.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    jg.writeObjectField("tz", tz.getTimeZone());
                }
                jg.writeEndObject();
            } else {
                jg.writeNullField("timeContext");
            }
            final EventTagType tags = event.getTags();
            if (tags != null) {
                jg.writeObjectFieldStart("tags");
                // The tags carry their own version, serialized with exactly the same layout as the
                // application version above, so both versions have one shape in the output.
                final Version version = tags.getVersion();
                if (version != null) {
                    jg.writeObjectFieldStart("version");
                    jg.writeNumberField("majorVersion", version.getMajorVersion());
                    jg.writeNumberField("minorVersion", version.getMinorVersion());
                    jg.writeNumberField("revision", version.getRevision());
                    jg.writeNumberField("build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        jg.writeObjectFieldStart("versionTag");
                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            jg.writeObjectField("tagType", tagType.name());
                        }
                        jg.writeNumberField("tagIndex", versionTag.getTagIndex());
                        jg.writeEndObject();
                    } else {
                        jg.writeNullField("versionTag");
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("version");
                }
                // The deprecated flag has no null check, so the key is always present whenever
                // tags exists.
                jg.writeBooleanField("deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jg.writeNumberField("priority", priority.getEventPriority());
                }
                jg.writeEndObject();
            } else {
                jg.writeNullField("tags");
            }
            // These two numbers come last at top level, after every nested object has been closed.
            // They are written whatever the other fields hold.
            jg.writeNumberField("sequenceNumber", event.getSequenceNumber());
            jg.writeNumberField("showTime", event.getShowTime());
            jg.writeEndObject();
        }
    }
}
