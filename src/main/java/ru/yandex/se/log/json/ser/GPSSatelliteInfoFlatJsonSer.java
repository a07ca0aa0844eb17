/*
 * Writes one GPSSatelliteInfo as a single flat JSON object to the given Writer, using a Jackson
 * JsonGenerator built by LogJsonParser.JSON_FACTORY. No sub-objects are opened. Each nested value
 * gets a dotted key that spells out its path, such as "source.sender.uuid" or
 * "tags.version.versionTag.tagIndex". When a chain stops at a null object, one null field is
 * written under the key for that point in the path, and nothing deeper is written. The satellite
 * readings (azimuth, elevation, signal-to-noise ratio, pseudo-random number and fix usage) follow
 * as root-level keys after sequenceNumber.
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
import ru.yandex.se.log.GPSSatelliteInfo;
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

public class GPSSatelliteInfoFlatJsonSer {
    public static void decode(
        final GPSSatelliteInfo value,
        final EventTypeEnum ete,
        final Writer w)
    throws IOException
    {
        // The try block closes the generator on exit, even after an exception, so its buffered
        // output reaches w.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            g.writeStartObject();
            // The event type comes from the caller's ete, not from the GPSSatelliteInfo value.
            g.writeObjectField("type", ete.toString());

            {
                final SysSource source = value.getSource();
                // No object is opened for source: when it is present, only its leaves appear, each
                // prefixed with "source.sender.".
                if (source != null) {

                    {
                        final UserId sender = source.getSender();
                        // A null sender is written as the single key "source.sender" with a null
                        // value. A null source instead gives just "source": null, so only one of
                        // these keys appears for a given event.
                        if (sender != null) {

                            {
                                final UniversalUserId uuid = sender.getUuid();
                                if (uuid != null)
                                    g.writeObjectField("source.sender.uuid", uuid.getUniversalUserId()); }

                            {
                                final YandexUserId yuid = sender.getYuid();
                                if (yuid != null)
                                    g.writeObjectField("source.sender.yuid", yuid.getYandexUserId()); }

                            {
                                final PlatformId pid = sender.getPid();
                                if (pid != null)
                                    g.writeObjectField("source.sender.pid", pid.getPlatformId()); }

                            {
                                final DeviceId did = sender.getDid();
                                if (did != null)
                                    g.writeObjectField("source.sender.did", did.getDeviceId()); }

                            {
                                final FlashId fuid = sender.getFuid();
                                if (fuid != null)
                                    g.writeObjectField("source.sender.fuid", fuid.getFlashId()); }

                            {
                                final PlatformId2 pid2 = sender.getPid2();
                                if (pid2 != null)
                                    g.writeObjectField("source.sender.pid2", pid2.getPlatformId2()); } }
                        else
                            g.writeNullField("source.sender"); } }
                else
                    g.writeNullField("source"); }

            {
                final TimeContext timeContext = value.getTimeContext();
                // Time fields are flattened the same way; a present timeContext whose timestamp
                // and tz are both null writes no keys at all.
                if (timeContext != null) {

                    {
                        final Timestamp timestamp = timeContext.getTimestamp();
                        if (timestamp != null)
                            g.writeNumberField("timeContext.timestamp", timestamp.getTimestamp()); }

                    {
                        final TimeZone tz = timeContext.getTz();
                        if (tz != null)
                            g.writeObjectField("timeContext.tz", tz.getTimeZone()); } }
                else
                    g.writeNullField("timeContext"); }

            {
                final EventTagType tags = value.getTags();
                if (tags != null) {

                    {
                        final Version version = tags.getVersion();
                        // The four version numbers are written unconditionally whenever
                        // tags.version exists, each under its full dotted path.
                        if (version != null) {
                            g.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                            g.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                            g.writeNumberField("tags.version.revision", version.getRevision());
                            g.writeNumberField("tags.version.build", version.getBuild());

                            {
                                final VersionTag versionTag = version.getVersionTag();
                                // A null versionTag gives "tags.version.versionTag": null; when it
                                // is present, tagIndex is always written and tagType only when
                                // non-null.
                                if (versionTag != null) {

                                    {
                                        final VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null)
                                            g.writeObjectField("tags.version.versionTag.tagType", tagType.name()); }

                                    g.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex()); }
                                else
                                    g.writeNullField("tags.version.versionTag"); } }
                        else
                            g.writeNullField("tags.version"); }

                    // Because deprecated has no null check, every event with non-null tags has a
                    // "tags.deprecated" key.
                    g.writeBooleanField("tags.deprecated", tags.getDeprecated());

                    {
                        final EventPriority priority = tags.getPriority();
                        if (priority != null)
                            g.writeNumberField("tags.priority", priority.getEventPriority()); } }
                else
                    g.writeNullField("tags"); }

            // The remaining fields are top-level values of the satellite record, written with no
            // null checks and in this fixed order after all the flattened sections.
            g.writeNumberField("sequenceNumber", value.getSequenceNumber());
            g.writeNumberField("azimuth", value.getAzimuth());
            g.writeNumberField("elevation", value.getElevation());
            g.writeNumberField("signalToNoiseRatio", value.getSignalToNoiseRatio());
            g.writeNumberField("pseudoRandomNumber", value.getPseudoRandomNumber());
            // wasUsedInGPSFix is written as a JSON boolean, unlike the numeric fields before it.
            g.writeBooleanField("wasUsedInGPSFix", value.getWasUsedInGPSFix());
            // Closes the single root object; no other scopes were opened in the flat layout.
            g.writeEndObject();
        }
    }
}
