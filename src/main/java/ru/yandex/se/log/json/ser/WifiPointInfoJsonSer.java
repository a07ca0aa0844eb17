/*
 * Serializes a WifiPointInfo event into one nested JSON object on the given writer. It uses the
 * same keys and order as the flat serializer, but each dotted path there becomes a real nested
 * object here. The static method writes the event type, then the source with its sender ids, the
 * time context, the tags with version and priority, and last the sequence number and the Wi-Fi
 * point fields. Absent sub-objects become explicit null fields, absent strings are omitted, and
 * primitive numbers are always written.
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WifiPointInfo;
import ru.yandex.se.log.YandexUserId;

public class WifiPointInfoJsonSer {

    /**
     * Produces one object per call. A null data or type throws NullPointerException after the
     * opening brace is buffered, and the try block still closes the generator.
     */
    public static void decode(WifiPointInfo data, EventTypeEnum type, Writer writer) throws IOException {
        // Closing the generator at the end of the block flushes buffered output to the writer.
        // Closing the writer too depends on the factory settings.
        try (final JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();

            gen.writeObjectField("type", type.toString());

            final SysSource source = data.getSource();

            if (source != null) {
                // Only the sender is read from the source here, so the source object holds at most
                // one key. The widget serializer's source also carries an application.
                gen.writeObjectFieldStart("source");

                final UserId sender = source.getSender();

                if (sender != null) {
                    gen.writeObjectFieldStart("sender");

                    final UniversalUserId uuid = sender.getUuid();

                    // Each id wrapper is unwrapped to its inner value and skipped when null. A
                    // sender with no ids comes out as "sender": {}.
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

                    // This closes "sender" and the writeEndObject below closes "source". Dropping
                    // either would nest timeContext inside the wrong object.
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("sender");
                }

                gen.writeEndObject();
            } else {
                gen.writeNullField("source");
            }

            final TimeContext timeContext = data.getTimeContext();

            if (timeContext != null) {
                // timestamp and tz are each optional inside this object, so a present time context
                // with neither yields "timeContext": {}.
                gen.writeObjectFieldStart("timeContext");

                final Timestamp timestamp = timeContext.getTimestamp();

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

                final Version version = tags.getVersion();

                if (version != null) {
                    // Version components are primitives and always written. For example, 2.0.7
                    // build 100 gives majorVersion 2, minorVersion 0, revision 7 and build 100.
                    gen.writeObjectFieldStart("version");

                    gen.writeNumberField("majorVersion", version.getMajorVersion());
                    gen.writeNumberField("minorVersion", version.getMinorVersion());
                    gen.writeNumberField("revision", version.getRevision());
                    gen.writeNumberField("build", version.getBuild());

                    final VersionTag versionTag = version.getVersionTag();

                    if (versionTag != null) {
                        gen.writeObjectFieldStart("versionTag");

                        final VersionMeta tagType = versionTag.getTagType();

                        // The enum is written by name(), and tagIndex follows even when tagType is
                        // null.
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

                // deprecated is always written inside tags, and priority is unwrapped and omitted
                // when null.
                gen.writeBooleanField("deprecated", tags.getDeprecated());

                final EventPriority priority = tags.getPriority();

                if (priority != null)
                    gen.writeNumberField("priority", priority.getEventPriority());

                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }

            // sequenceNumber is always written; the three string fields after it are each dropped
            // when null.
            gen.writeNumberField("sequenceNumber", data.getSequenceNumber());

            final String sSID = data.getSSID();

            if (sSID != null)
                gen.writeObjectField("sSID", sSID);

            final String mAC = data.getMAC();

            if (mAC != null)
                gen.writeObjectField("mAC", mAC);

            final String capabilities = data.getCapabilities();

            if (capabilities != null)
                gen.writeObjectField("capabilities", capabilities);

            // These three primitive readings are always written, including zero values.
            gen.writeNumberField("frequency", data.getFrequency());
            gen.writeNumberField("rSSI", data.getRSSI());
            gen.writeNumberField("lastSeen", data.getLastSeen());

            // Closes the top-level object and must stay the final write.
            gen.writeEndObject();
        }
    }
}
