/*
 * Serializes a WifiPointInfo event into one flat JSON object whose keys are dot-joined paths
 * instead of nested objects. For example, the sender's uuid goes under "source.sender.uuid". The
 * static method visits the same parts in the same order as the nested WifiPointInfo serializer,
 * using the shared factory from LogJsonParser. A missing intermediate part is marked by a null
 * field named by its path, such as "tags.version": null. Missing leaf values are left out, and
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

public class WifiPointInfoFlatJsonSer {

    /**
     * Emits one object with no nested objects or arrays. The opening writeStartObject and the
     * final writeEndObject are the only pair to keep balanced.
     */
    public static void decode(WifiPointInfo data, EventTypeEnum type, Writer writer) throws IOException {
        try (final JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();

            gen.writeObjectField("type", type.toString());

            final SysSource source = data.getSource();

            // No object is opened here, unlike the nested form. A present source whose sender has
            // no ids emits no "source." keys at all, where the nested form would write "source":
            // {"sender": {}}.
            if (source != null) {

                final UserId sender = source.getSender();

                if (sender != null) {

                    final UniversalUserId uuid = sender.getUuid();

                    if (uuid != null)
                        gen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());

                    final YandexUserId yuid = sender.getYuid();

                    if (yuid != null)
                        gen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());

                    final PlatformId pid = sender.getPid();

                    if (pid != null)
                        gen.writeObjectField("source.sender.pid", pid.getPlatformId());

                    final DeviceId did = sender.getDid();

                    if (did != null)
                        gen.writeObjectField("source.sender.did", did.getDeviceId());

                    final FlashId fuid = sender.getFuid();

                    if (fuid != null)
                        gen.writeObjectField("source.sender.fuid", fuid.getFlashId());

                    final PlatformId2 pid2 = sender.getPid2();

                    if (pid2 != null)
                        gen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());

                } else {
                    // The null marker is named by the path of the missing part. So
                    // "source.sender": null never appears together with any "source.sender.*" key,
                    // and "source": null excludes both.
                    gen.writeNullField("source.sender");
                }

            } else {
                gen.writeNullField("source");
            }

            final TimeContext timeContext = data.getTimeContext();

            if (timeContext != null) {

                final Timestamp timestamp = timeContext.getTimestamp();

                // The timestamp is written as a number and tz through writeObjectField. Each is
                // skipped on its own when null.
                if (timestamp != null)
                    gen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());

                final TimeZone tz = timeContext.getTz();

                if (tz != null)
                    gen.writeObjectField("timeContext.tz", tz.getTimeZone());

            } else {
                gen.writeNullField("timeContext");
            }

            final EventTagType tags = data.getTags();

            if (tags != null) {

                final Version version = tags.getVersion();

                if (version != null) {

                    // When version exists, all four components are written. For example, 3.1.4
                    // build 59 gives "tags.version.majorVersion" 3 through "tags.version.build"
                    // 59.
                    gen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    gen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    gen.writeNumberField("tags.version.revision", version.getRevision());
                    gen.writeNumberField("tags.version.build", version.getBuild());

                    final VersionTag versionTag = version.getVersionTag();

                    if (versionTag != null) {

                        final VersionMeta tagType = versionTag.getTagType();

                        if (tagType != null)
                            gen.writeObjectField("tags.version.versionTag.tagType", tagType.name());

                        // tagIndex is written even when tagType is absent, so a present versionTag
                        // always leaves at least this key.
                        gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());

                    } else {
                        gen.writeNullField("tags.version.versionTag");
                    }

                } else {
                    gen.writeNullField("tags.version");
                }

                // "tags.deprecated" is always written when tags exist, regardless of what the
                // version branch did.
                gen.writeBooleanField("tags.deprecated", tags.getDeprecated());

                final EventPriority priority = tags.getPriority();

                if (priority != null)
                    gen.writeNumberField("tags.priority", priority.getEventPriority());

            } else {
                gen.writeNullField("tags");
            }

            // sequenceNumber keeps its bare key because it sits at the top level of the event.
            gen.writeNumberField("sequenceNumber", data.getSequenceNumber());

            final String sSID = data.getSSID();

            // The Wi-Fi strings sSID, mAC and capabilities are each left out when null.
            if (sSID != null)
                gen.writeObjectField("sSID", sSID);

            final String mAC = data.getMAC();

            if (mAC != null)
                gen.writeObjectField("mAC", mAC);

            final String capabilities = data.getCapabilities();

            if (capabilities != null)
                gen.writeObjectField("capabilities", capabilities);

            // frequency, rSSI and lastSeen are primitives and always written, so zeros appear as 0
            // rather than being dropped.
            gen.writeNumberField("frequency", data.getFrequency());
            gen.writeNumberField("rSSI", data.getRSSI());
            gen.writeNumberField("lastSeen", data.getLastSeen());

            gen.writeEndObject();
        }
    }
}
