/*
 * Serializes an ApplicationUpdatedEvent into one nested JSON object on the given Writer. It
 * carries the same data as the flat serializer for this event, laid out as real sub-objects
 * instead of dotted keys. The decode method walks source, timeContext, tags, sequenceNumber and
 * application in that order, using a single Jackson generator from LogJsonParser.JSON_FACTORY.
 * Each non-null composite is opened with writeObjectFieldStart and closed with writeEndObject in
 * the same branch, which keeps the nesting balanced. Missing composites become explicit null
 * fields, missing leaves are left out, and the primitive numbers and deprecated flag are always
 * written.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.ApplicationUpdatedEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ApplicationUpdatedEventJsonSer {

    public ApplicationUpdatedEventJsonSer() {
    }

    /**
     * The top-level "type" value is ete.toString(), chosen by the caller rather than read from the
     * event. Keys follow the order type, source, timeContext, tags, sequenceNumber, application.
     */
    public static void decode(final ApplicationUpdatedEvent event, final EventTypeEnum ete, final Writer out) throws IOException {
        // Try-with-resources closes the generator on both normal return and exception, flushing
        // what it has buffered into out.
        try (final JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            jg.writeStartObject();
            jg.writeObjectField("type", ete.toString());
            final SysSource source = event.getSource();
            if (source != null) {
                // Only the sender is read from this source, so the source object holds a single
                // key: either a sender object or "sender":null.
                jg.writeObjectFieldStart("source");
                final UserId sender = source.getSender();
                if (sender != null) {
                    // Identifiers are written only when non-null, so a sender with none of them
                    // becomes "sender":{}. The flat serializer writes no key at all in that case.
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
                    jg.writeNullField("sender");
                }
                // Closes source. Without it, timeContext and everything after would be nested
                // inside source.
                jg.writeEndObject();
            } else {
                jg.writeNullField("source");
            }
            final TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                // A timeContext with neither timestamp nor tz is written as an empty object, while
                // a null one becomes "timeContext":null.
                jg.writeObjectFieldStart("timeContext");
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
                // The deprecated flag has no null check, so it is present in every tags object.
                jg.writeBooleanField("deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jg.writeNumberField("priority", priority.getEventPriority());
                }
                jg.writeEndObject();
            } else {
                jg.writeNullField("tags");
            }
            // The sequenceNumber sits at top level between tags and application, matching the flat
            // serializer's order for this event.
            jg.writeNumberField("sequenceNumber", event.getSequenceNumber());
            final Application application = event.getApplication();
            if (application != null) {
                jg.writeObjectFieldStart("application");
                final String name = application.getName();
                if (name != null) {
                    jg.writeObjectField("name", name);
                }
                // This uses the same version layout as the tags block, so both versions in one
                // event share one shape.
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
                // This "type" is the ApplicationType name inside application, separate from the
                // event-level "type" written from ete.
                final ApplicationType type = application.getType();
                if (type != null) {
                    jg.writeObjectField("type", type.name());
                }
                // Closes application. The following writeEndObject closes the outer object opened
                // at the start of the try block.
                jg.writeEndObject();
            } else {
                jg.writeNullField("application");
            }
            jg.writeEndObject();
        }
    }
}
