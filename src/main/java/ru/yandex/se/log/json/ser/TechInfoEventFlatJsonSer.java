/*
 * Writes one TechInfoEvent as a single flat JSON object to a Writer, using Jackson's streaming
 * generator from LogJsonParser's shared factory. Nested parts of the event become dotted key paths
 * such as source.sender.pid or tags.version.build, so no inner objects appear. A null intermediate
 * part is recorded as an explicit null under its path, and a null leaf is omitted. After the
 * source, time and tag keys, it adds the event's severity, component and message as plain
 * top-level keys.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TechEventSeverity;
import ru.yandex.se.log.TechInfoEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class TechInfoEventFlatJsonSer {

    /**
     * Key order is fixed: type from ete, the source keys including source.platform, the
     * timeContext keys, the tags keys, sequenceNumber, then severity, component and message. All
     * of them go into one root object that is closed at the end.
     */
    public static void decode(final TechInfoEvent clazz, final EventTypeEnum ete, final Writer wrt) throws IOException {
        // The generator is closed when the try block ends, also on an exception, which flushes
        // buffered output into wrt. Whether wrt itself gets closed follows the factory's
        // configuration.
        try (JsonGenerator jsonGen = LogJsonParser.JSON_FACTORY.createGenerator(wrt)) {
            jsonGen.writeStartObject();

            jsonGen.writeObjectField("type", ete.toString());

            final DeviceSource source = clazz.getSource();
            if (source != null) {
                final UserId f_sender = source.getSender();
                // Example: a sender with only did d1, plus a platform X, gives
                // "source.sender.did":"d1" and "source.platform":"X". A sender whose ids are all
                // null contributes no key at all, unlike a null sender.
                if (f_sender != null) {
                    final UniversalUserId f_uuid = f_sender.getUuid();
                    if (f_uuid != null) {
                        jsonGen.writeObjectField("source.sender.uuid", f_uuid.getUniversalUserId());
                    }
                    final YandexUserId f_yuid = f_sender.getYuid();
                    if (f_yuid != null) {
                        jsonGen.writeObjectField("source.sender.yuid", f_yuid.getYandexUserId());
                    }
                    final PlatformId f_pid = f_sender.getPid();
                    if (f_pid != null) {
                        jsonGen.writeObjectField("source.sender.pid", f_pid.getPlatformId());
                    }
                    final DeviceId f_did = f_sender.getDid();
                    if (f_did != null) {
                        jsonGen.writeObjectField("source.sender.did", f_did.getDeviceId());
                    }
                    final FlashId f_fuid = f_sender.getFuid();
                    if (f_fuid != null) {
                        jsonGen.writeObjectField("source.sender.fuid", f_fuid.getFlashId());
                    }
                    final PlatformId2 f_pid2 = f_sender.getPid2();
                    if (f_pid2 != null) {
                        jsonGen.writeObjectField("source.sender.pid2", f_pid2.getPlatformId2());
                    }
                } else {
                    jsonGen.writeNullField("source.sender");
                }
                // platform is read whether or not sender exists. A source with a null sender and a
                // null platform therefore yields only "source.sender":null, and a null sender with
                // platform X yields that null followed by "source.platform":"X".
                final Platform f_platform = source.getPlatform();
                if (f_platform != null) {
                    jsonGen.writeObjectField("source.platform", f_platform.name());
                }
            } else {
                jsonGen.writeNullField("source");
            }

            final TimeContext f_timeContext = clazz.getTimeContext();
            if (f_timeContext != null) {
                final Timestamp f_timestamp = f_timeContext.getTimestamp();
                if (f_timestamp != null) {
                    jsonGen.writeNumberField("timeContext.timestamp", f_timestamp.getTimestamp());
                }
                final TimeZone f_tz = f_timeContext.getTz();
                if (f_tz != null) {
                    jsonGen.writeObjectField("timeContext.tz", f_tz.getTimeZone());
                }
            } else {
                jsonGen.writeNullField("timeContext");
            }

            final EventTagType f_tags = clazz.getTags();
            if (f_tags != null) {
                final Version f_version = f_tags.getVersion();
                // A present version always produces all four numeric keys. Under a present
                // versionTag, tagIndex is always written, while tagType appears only when
                // non-null, written by its enum name().
                if (f_version != null) {
                    jsonGen.writeNumberField("tags.version.majorVersion", f_version.getMajorVersion());
                    jsonGen.writeNumberField("tags.version.minorVersion", f_version.getMinorVersion());
                    jsonGen.writeNumberField("tags.version.revision", f_version.getRevision());
                    jsonGen.writeNumberField("tags.version.build", f_version.getBuild());
                    final VersionTag f_versionTag = f_version.getVersionTag();
                    if (f_versionTag != null) {                        
                        final VersionMeta f_tagType = f_versionTag.getTagType();
                        if (f_tagType != null) {
                            jsonGen.writeObjectField("tags.version.versionTag.tagType", f_tagType.name());
                        }
                        jsonGen.writeNumberField("tags.version.versionTag.tagIndex", f_versionTag.getTagIndex());
                    } else {
                        jsonGen.writeNullField("tags.version.versionTag");
                    }
                } else {
                    jsonGen.writeNullField("tags.version");
                }
                // tags.deprecated is written whenever tags exist, while tags.priority is optional.
                // So tags with a null version still produce "tags.version":null and a deprecated
                // value.
                jsonGen.writeBooleanField("tags.deprecated", f_tags.getDeprecated());
                final EventPriority f_priority = f_tags.getPriority();
                if (f_priority != null) {
                    jsonGen.writeNumberField("tags.priority", f_priority.getEventPriority());
                }
            } else {
                jsonGen.writeNullField("tags");
            }

            // sequenceNumber is written without a null check, unlike every other top-level part of
            // the event.
            jsonGen.writeNumberField("sequenceNumber", clazz.getSequenceNumber());

            // The three trailing fields are each optional and written at the top level: severity
            // by its enum name(), and component and message as the strings themselves. An event
            // with all three null ends right after sequenceNumber.
            final TechEventSeverity f_severity = clazz.getSeverity();
            if (f_severity != null) {
                jsonGen.writeObjectField("severity", f_severity.name());
            }

            final String f_component = clazz.getComponent();
            if (f_component != null) {
                jsonGen.writeObjectField("component", f_component);
            }

            final String f_message = clazz.getMessage();
            if (f_message != null) {
                jsonGen.writeObjectField("message", f_message);
            }

            jsonGen.writeEndObject();
        }
    }
}
