/*
 * Writes one GPSSatelliteInfo as a nested JSON object to the given Writer, using a Jackson
 * JsonGenerator built by LogJsonParser.JSON_FACTORY. decode writes the type from ete, then nested
 * "source" (holding only "sender" and its identifiers), "timeContext" and "tags" objects, then the
 * satellite readings at the root. A null sub-object is written as an explicit JSON null under its
 * key. A null leaf value is left out without a key. Each object opened with writeObjectFieldStart
 * is closed by a matching writeEndObject inside the same branch, so the nesting stays balanced.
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

public class GPSSatelliteInfoJsonSer {
    public static void decode(
        final GPSSatelliteInfo value,
        final EventTypeEnum ete,
        final Writer w)
    throws IOException
    {
        // Closing the generator in the try statement, on success or failure, flushes its buffered
        // output into w.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            g.writeStartObject();
            // The "type" value is ete.toString(), taken from the argument rather than from the
            // event.
            g.writeObjectField("type", ete.toString());

            {
                final SysSource source = value.getSource();
                if (source != null) {
                    // The source here holds only a sender, so this object contains a single key:
                    // either a "sender" object or "sender": null.
                    g.writeObjectFieldStart("source");

                    {
                        final UserId sender = source.getSender();
                        // A null sender becomes "sender": null; a present one opens an object
                        // whose keys depend on which identifiers are set.
                        if (sender != null) {
                            g.writeObjectFieldStart("sender");

                            {
                                final UniversalUserId uuid = sender.getUuid();
                                // Identifiers are written only when their wrapper is non-null. A
                                // sender with uuid and pid set yields {"uuid":...,"pid":...}; the
                                // others have no keys.
                                if (uuid != null)
                                    g.writeObjectField("uuid", uuid.getUniversalUserId()); }

                            {
                                final YandexUserId yuid = sender.getYuid();
                                if (yuid != null)
                                    g.writeObjectField("yuid", yuid.getYandexUserId()); }

                            {
                                final PlatformId pid = sender.getPid();
                                if (pid != null)
                                    g.writeObjectField("pid", pid.getPlatformId()); }

                            {
                                final DeviceId did = sender.getDid();
                                if (did != null)
                                    g.writeObjectField("did", did.getDeviceId()); }

                            {
                                final FlashId fuid = sender.getFuid();
                                if (fuid != null)
                                    g.writeObjectField("fuid", fuid.getFlashId()); }

                            {
                                final PlatformId2 pid2 = sender.getPid2();
                                if (pid2 != null)
                                    g.writeObjectField("pid2", pid2.getPlatformId2()); }

                            // Closes "sender"; the writeEndObject just after closes "source", and
                            // the two must stay in this order.
                            g.writeEndObject(); }
                        else
                            g.writeNullField("sender"); }

                    g.writeEndObject(); }
                else
                    g.writeNullField("source"); }

            {
                final TimeContext timeContext = value.getTimeContext();
                if (timeContext != null) {
                    // timeContext becomes its own object holding up to two keys; a present but
                    // empty context is written as {}.
                    g.writeObjectFieldStart("timeContext");

                    {
                        final Timestamp timestamp = timeContext.getTimestamp();
                        // The timestamp is written as a JSON number, while the time zone goes
                        // through writeObjectField.
                        if (timestamp != null)
                            g.writeNumberField("timestamp", timestamp.getTimestamp()); }

                    {
                        final TimeZone tz = timeContext.getTz();
                        if (tz != null)
                            g.writeObjectField("tz", tz.getTimeZone()); }

                    g.writeEndObject(); }
                else
                    g.writeNullField("timeContext"); }

            {
                final EventTagType tags = value.getTags();
                if (tags != null) {
                    g.writeObjectFieldStart("tags");

                    {
                        final Version version = tags.getVersion();
                        // When version is present, major, minor, revision and build are written
                        // with no null checks before the optional versionTag.
                        if (version != null) {
                            g.writeObjectFieldStart("version");
                            g.writeNumberField("majorVersion", version.getMajorVersion());
                            g.writeNumberField("minorVersion", version.getMinorVersion());
                            g.writeNumberField("revision", version.getRevision());
                            g.writeNumberField("build", version.getBuild());

                            {
                                final VersionTag versionTag = version.getVersionTag();
                                // A present versionTag always gets tagIndex; its tagType is
                                // written as the enum name() only when non-null, and a null
                                // versionTag becomes "versionTag": null.
                                if (versionTag != null) {
                                    g.writeObjectFieldStart("versionTag");

                                    {
                                        final VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null)
                                            g.writeObjectField("tagType", tagType.name()); }

                                    g.writeNumberField("tagIndex", versionTag.getTagIndex());
                                    g.writeEndObject(); }
                                else
                                    g.writeNullField("versionTag"); }

                            // Closes "version" so that deprecated and priority are written
                            // directly inside "tags".
                            g.writeEndObject(); }
                        else
                            g.writeNullField("version"); }

                    // deprecated is written unconditionally, so any non-null tags object has this
                    // key.
                    g.writeBooleanField("deprecated", tags.getDeprecated());

                    {
                        final EventPriority priority = tags.getPriority();
                        // Priority is unwrapped to its number and left out when the wrapper is
                        // null.
                        if (priority != null)
                            g.writeNumberField("priority", priority.getEventPriority()); }

                    g.writeEndObject(); }
                else
                    g.writeNullField("tags"); }

            // The satellite readings are written at the root after every nested object has closed,
            // with no null checks and always in this order.
            g.writeNumberField("sequenceNumber", value.getSequenceNumber());
            g.writeNumberField("azimuth", value.getAzimuth());
            g.writeNumberField("elevation", value.getElevation());
            g.writeNumberField("signalToNoiseRatio", value.getSignalToNoiseRatio());
            g.writeNumberField("pseudoRandomNumber", value.getPseudoRandomNumber());
            // wasUsedInGPSFix is the one boolean among the readings; the others go through
            // writeNumberField.
            g.writeBooleanField("wasUsedInGPSFix", value.getWasUsedInGPSFix());
            // Closes the root object opened at the start of the try block.
            g.writeEndObject();
        }
    }
}
