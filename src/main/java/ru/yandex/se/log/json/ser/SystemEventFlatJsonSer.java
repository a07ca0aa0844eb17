/*
 * Writes one SystemEvent as a single flat JSON object to the given Writer, using Jackson's
 * streaming generator from the shared factory in LogJsonParser. Nested parts of the event become
 * keys whose names spell out their path with dots, such as source.sender.uuid, so the output never
 * contains inner objects. A missing intermediate part is written as an explicit null under its own
 * path, while a missing leaf value is left out. All of the work is done by the single static call
 * decode, which needs no setup and keeps no state between calls.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.SystemEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SystemEventFlatJsonSer {

    /**
     * Produces one JSON object per call, with keys in a fixed order: type, the source keys, the
     * timeContext keys, the tags keys, then sequenceNumber. The type value comes from ete rather
     * than from the event, so the caller chooses which type name is recorded.
     */
    public static void decode(final SystemEvent clazz, final EventTypeEnum ete, final Writer wrt) throws IOException {
        // Try-with-resources closes the generator on both normal exit and exception, which flushes
        // what was written into wrt. Whether wrt itself is closed too depends on the shared
        // factory's settings.
        try (JsonGenerator jsonGen = LogJsonParser.JSON_FACTORY.createGenerator(wrt)) {
            jsonGen.writeStartObject();

            jsonGen.writeObjectField("type", ete.toString());

            final SysSource source = clazz.getSource();
            // Example: a source with a sender that has only uuid u1 gives the single key
            // "source.sender.uuid":"u1". A sender with every id null emits no source key at all,
            // which differs from a null sender, written as "source.sender":null.
            if (source != null) {
                final UserId f_sender = source.getSender();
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
                // When version is present, all four numeric parts are written unconditionally, so
                // a reader always sees them together. Under a present versionTag, tagIndex is
                // always written and tagType, written by its enum name(), only when it is
                // non-null.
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
                // deprecated is written whenever tags exist, while priority is optional. A tags
                // part with no version and no priority therefore still yields "tags.version":null
                // plus a tags.deprecated value.
                jsonGen.writeBooleanField("tags.deprecated", f_tags.getDeprecated());
                final EventPriority f_priority = f_tags.getPriority();
                if (f_priority != null) {
                    jsonGen.writeNumberField("tags.priority", f_priority.getEventPriority());
                }
            } else {
                jsonGen.writeNullField("tags");
            }

            // sequenceNumber is the only top-level event value written without a null check, and
            // it must come before writeEndObject closes the root object.
            jsonGen.writeNumberField("sequenceNumber", clazz.getSequenceNumber());

            jsonGen.writeEndObject();
        }
    }
}
