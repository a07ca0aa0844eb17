/*
 * Writes one CurrentGsmCell event to a caller-supplied Writer as a single nested JSON object,
 * using a generator from the shared LogJsonParser.JSON_FACTORY. The static method walks the
 * event's source, timeContext and tags groups in a fixed order. It opens a child object for each
 * group that is present and writes an explicit JSON null for each group that is absent. Inside a
 * group, an absent optional leaf is left out rather than written as null, so readers must treat a
 * missing key and a null key differently. The cid, lac, psc and sequence number values come last.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.CurrentGsmCell;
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

public class CurrentGsmCellJsonSer
{
    /**
     * Keys appear in statement order: type, source, timeContext, tags, sequenceNumber, cid, lac,
     * psc. The type value is eventType's toString form, not anything read from the event, and a
     * null eventType throws after the opening brace has been written.
     */
    public static void decode(final CurrentGsmCell event, final EventTypeEnum eventType, final Writer writer) throws IOException {
        // The try-with-resources closes the generator when the block exits, including on an
        // exception, which pushes its buffered text out to the writer.
        try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            jg.writeStartObject();
            jg.writeObjectField("type", eventType.toString());

            final SysSource source = event.getSource();
            if (source != null) {
                // Each writeObjectFieldStart must pair with the writeEndObject in the same branch.
                // The generator tracks nesting, so a lost or extra end call makes later field
                // writes fail or produce malformed JSON.
                jg.writeObjectFieldStart("source");

                final UserId sender = source.getSender();
                if (sender != null) {
                    jg.writeObjectFieldStart("sender");

                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // Each sender identifier is written only when present, and an absent one
                        // produces no key at all. An absent sender, by contrast, becomes "sender":
                        // null.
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
                    // For example, a source with no sender yields "source":{"sender":null}.
                    jg.writeNullField("sender");
                }

                jg.writeEndObject();
            } else {
                jg.writeNullField("source");
            }

            final TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                jg.writeObjectFieldStart("timeContext");

                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // timestamp goes out as a JSON number. tz is written through writeObjectField,
                    // so its JSON form depends on what getTimeZone returns.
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

                    // Once a version exists, all four version numbers are written with no presence
                    // checks.
                    jg.writeNumberField("majorVersion", version.getMajorVersion());
                    jg.writeNumberField("minorVersion", version.getMinorVersion());
                    jg.writeNumberField("revision", version.getRevision());
                    jg.writeNumberField("build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        jg.writeObjectFieldStart("versionTag");

                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            // The tag type is written as its enum constant name. tagIndex is
                            // written even when tagType is absent.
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

                // deprecated is written as a boolean whenever tags exist, while priority is
                // skipped when absent.
                jg.writeBooleanField("deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jg.writeNumberField("priority", priority.getEventPriority());
                }

                jg.writeEndObject();
            } else {
                jg.writeNullField("tags");
            }

            // These four numbers are written with no null check, after every group, so they end
            // every object this method completes.
            jg.writeNumberField("sequenceNumber", event.getSequenceNumber());
            jg.writeNumberField("cid", event.getCid());
            jg.writeNumberField("lac", event.getLac());
            jg.writeNumberField("psc", event.getPsc());

            jg.writeEndObject();
        }
    }
}
