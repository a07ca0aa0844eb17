/*
 * Writes one WidgetViewportConfigItem to a Writer as a single flat JSON object whose keys are
 * dotted paths such as "source.application.version.build". Fields are emitted in a fixed order:
 * type, source, timeContext, tags, sequenceNumber and finally viewportType. An absent container
 * object becomes an explicit null under its own path and hides every key below it, while an absent
 * leaf is simply left out. No state is kept between calls, since each call creates and closes its
 * own generator.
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

public class WidgetViewportConfigItemFlatJsonSer {

    /**
     * event and eventType must be non-null because both are used without checks; every deeper part
     * of the item may be null.
     */
    public static void decode(WidgetViewportConfigItem event, EventTypeEnum eventType, Writer w) throws IOException {

        // The generator is closed when the block ends, also on an exception, which writes its
        // buffered output to w; a failure midway can leave a partial object in w.
        try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(w)) {

            jgen.writeStartObject();

            // The "type" value comes from the eventType argument rather than from the item itself.
            jgen.writeObjectField("type", eventType.toString());

            final ApplicationSource source = event.getSource();
            // A null source writes only "source": null, so a reader never sees "source" next to
            // "source.*" keys; the same rule holds at each level below.
            if (source != null) {
                final UserId sender = source.getSender();
                if (sender != null) {
                    final UniversalUserId uuid = sender.getUuid();
                    // A sender whose ids are all null leaves no "source.sender" key at all, which
                    // differs from a null sender, written as "source.sender": null.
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
                            // tagType is written by its enum name() and skipped when null, but
                            // tagIndex below is written regardless.
                            if (tagType != null) jgen.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            jgen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            jgen.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        jgen.writeNullField("source.application.version");
                    }
                    final ApplicationType type = application.getType();
                    // The application type is written as an enum name and omitted when null.
                    if (type != null) jgen.writeObjectField("source.application.type", type.name());
                } else {
                    jgen.writeNullField("source.application");
                }
            } else {
                jgen.writeNullField("source");
            }

            // A timeContext with both timestamp and tz null writes no key, while a null
            // timeContext writes "timeContext": null.
            final TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) jgen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                final TimeZone tz = timeContext.getTz();
                if (tz != null) jgen.writeObjectField("timeContext.tz", tz.getTimeZone());
            } else {
                jgen.writeNullField("timeContext");
            }

            final EventTagType tags = event.getTags();
            if (tags != null) {
                final Version version = tags.getVersion();
                if (version != null) {
                    // Trace: tags with a version but no versionTag give the four "tags.version.*"
                    // numbers followed by "tags.version.versionTag": null.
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
                // deprecated has no null check and is written whenever tags exists; priority is
                // omitted when null.
                jgen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) jgen.writeNumberField("tags.priority", priority.getEventPriority());
            } else {
                jgen.writeNullField("tags");
            }

            // sequenceNumber has no null check, so it is present in every object this method
            // completes.
            jgen.writeNumberField("sequenceNumber", event.getSequenceNumber());

            // viewportType is a plain String written as is, and left out when null rather than
            // written as null.
            final String viewportType = event.getViewportType();
            if (viewportType != null) jgen.writeObjectField("viewportType", viewportType);

            // Closes the single object; flattening means no nested objects were opened.
            jgen.writeEndObject();
        }
    }

}
