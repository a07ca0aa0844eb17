/*
 * Writes one WidgetViewClickEvent to a Writer as a single flat JSON object whose keys are dotted
 * paths such as "source.sender.uuid", so nested event data becomes top-level fields. The static
 * method walks the event in a fixed order: type, source, timeContext, tags, then sequenceNumber,
 * scope, size and element. A missing container object is written as an explicit null under its own
 * path, while a missing leaf value is left out altogether. No state is kept between calls, because
 * each call builds and closes its own generator.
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
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.WidgetUiElement;
import ru.yandex.se.log.WidgetViewClickEvent;
import ru.yandex.se.log.YandexUserId;

public class WidgetViewClickEventFlatJsonSer {

    /**
     * event and eventType must be non-null, since both are dereferenced before any null check,
     * while every deeper part of the event may be null; the result is one JSON object written to
     * w.
     */
    public static void decode(WidgetViewClickEvent event, EventTypeEnum eventType, Writer w) throws IOException {

        // try-with-resources closes the generator when the method ends, also when a write throws,
        // which writes its buffered output to w; a failure midway can leave a partial object in w.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {

            jgen.writeStartObject();

            // The "type" value comes from the eventType argument rather than from the event, so
            // the caller chooses the label.
            jgen.writeObjectField("type", eventType.toString());

            final ApplicationSource source = event.getSource();
            // A null source yields only "source": null and none of the "source.*" keys; the same
            // container rule repeats below for sender, application, version and versionTag.
            if (source != null) {
                final UserId sender = source.getSender();
                if (sender != null) {
                    final UniversalUserId uuid = sender.getUuid();
                    // Leaf identifiers are skipped when absent, so a sender whose ids are all null
                    // leaves no "source.sender" key at all, which differs from a null sender.
                    if (uuid != null) jgen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    final YandexUserId yuid = sender.getYuid();
                    if (yuid != null) jgen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    final PlatformId pid = sender.getPid();
                    if (pid != null) jgen.writeObjectField("source.sender.pid", pid.getPlatformId());
                    final DeviceId did = sender.getDid();
                    if (did != null) jgen.writeObjectField("source.sender.did", did.getDeviceId());
                    final FlashId fuid = sender.getFuid();
                    if (fuid != null) jgen.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    final PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) jgen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                } else {
                    // Writing only the parent path as null means "source.sender" never appears in
                    // the same object as any "source.sender.*" key.
                    jgen.writeNullField("source.sender");
                }
                final Application application = source.getApplication();
                if (application != null) {
                    final String name = application.getName();
                    if (name != null) jgen.writeObjectField("source.application.name", name);
                    final Version version = application.getVersion();
                    if (version != null) {
                        jgen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        jgen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        jgen.writeNumberField("source.application.version.revision", version.getRevision());
                        jgen.writeNumberField("source.application.version.build", version.getBuild());
                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            final VersionMeta tagType = versionTag.getTagType();
                            // Enum values are written by name(), and tagIndex below is written
                            // even when tagType is null.
                            if (tagType != null) jgen.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            jgen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            jgen.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        jgen.writeNullField("source.application.version");
                    }
                    final ApplicationType type = application.getType();
                    if (type != null) jgen.writeObjectField("source.application.type", type.name());
                } else {
                    jgen.writeNullField("source.application");
                }
            } else {
                jgen.writeNullField("source");
            }

            // A timeContext whose timestamp and tz are both null writes no key at all, whereas a
            // null timeContext writes "timeContext": null.
            final TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) jgen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                final TimeZone tz = timeContext.getTz();
                if (tz != null) jgen.writeObjectField("timeContext.tz", tz.getTimeZone());
            } else {
                jgen.writeNullField("timeContext");
            }

            // Trace: tags with a null version produce "tags.version": null, then "tags.deprecated"
            // and, if priority is set, "tags.priority".
            final EventTagType tags = event.getTags();
            if (tags != null) {
                final Version version = tags.getVersion();
                if (version != null) {
                    jgen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    jgen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    jgen.writeNumberField("tags.version.revision", version.getRevision());
                    jgen.writeNumberField("tags.version.build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) jgen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        jgen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        jgen.writeNullField("tags.version.versionTag");
                    }
                } else {
                    jgen.writeNullField("tags.version");
                }
                // deprecated has no null check and is written whenever tags exists.
                jgen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) jgen.writeNumberField("tags.priority", priority.getEventPriority());
            } else {
                jgen.writeNullField("tags");
            }

            // sequenceNumber has no null check, so it is present in every object this method
            // completes.
            jgen.writeNumberField("sequenceNumber", event.getSequenceNumber());

            // scope, size and element are enum names and, unlike source, timeContext and tags, are
            // omitted rather than written as null when absent.
            final ScopeType scope = event.getScope();
            if (scope != null) jgen.writeObjectField("scope", scope.name());

            final WidgetSize size = event.getSize();
            if (size != null) jgen.writeObjectField("size", size.name());

            final WidgetUiElement element = event.getElement();
            if (element != null) jgen.writeObjectField("element", element.name());

            // Closes the only object this method opens, since flattening leaves nothing nested.
            jgen.writeEndObject();
        }
    }

}
