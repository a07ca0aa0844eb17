/*
 * Writes one GPSStateEvent as a single flat JSON object to the given Writer, using a Jackson
 * JsonGenerator built by LogJsonParser.JSON_FACTORY. Instead of nesting, each value from source,
 * timeContext and tags is written at the root under a dotted key naming its path, such as
 * "timeContext.tz". A null link in that path is written once as a null field under the partial
 * path, and nothing below it is emitted. A null leaf is skipped entirely. The event ends with
 * sequenceNumber and the numeric state.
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
import ru.yandex.se.log.GPSStateEvent;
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

public class GPSStateEventFlatJsonSer {
    public static void decode(
        final GPSStateEvent value,
        final EventTypeEnum ete,
        final Writer w)
    throws IOException
    {
        // The generator is closed by the try statement whether or not a write fails, which pushes
        // its buffered output into w.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            g.writeStartObject();
            // The event type is written from the caller's ete argument.
            g.writeObjectField("type", ete.toString());

            {
                final SysSource source = value.getSource();
                // The source path opens no JSON object; its presence shows only through the
                // "source.sender.*" keys or a "source.sender" null.
                if (source != null) {

                    {
                        final UserId sender = source.getSender();
                        // When sender is null the key "source.sender" is written as null; when
                        // source itself is null only "source": null appears, so at most one marker
                        // describes a missing sender.
                        if (sender != null) {

                            {
                                final UniversalUserId uuid = sender.getUuid();
                                // Every identifier is written under "source.sender." plus its
                                // short name, and only when its wrapper is non-null. A sender with
                                // only fuid set yields "source.sender.fuid" and nothing else.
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
                // A present timeContext writes only the leaves that exist; with both null it adds
                // no key, which differs from a null timeContext written as "timeContext": null.
                if (timeContext != null) {

                    {
                        final Timestamp timestamp = timeContext.getTimestamp();
                        // The timestamp is a JSON number, while tz is written through
                        // writeObjectField.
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
                        // The version's four numbers are always written once tags.version exists,
                        // each under its full "tags.version." key.
                        if (version != null) {
                            g.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                            g.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                            g.writeNumberField("tags.version.revision", version.getRevision());
                            g.writeNumberField("tags.version.build", version.getBuild());

                            {
                                final VersionTag versionTag = version.getVersionTag();
                                // A null versionTag produces "tags.version.versionTag": null. A
                                // present one always writes tagIndex, and writes tagType as its
                                // enum name() only when non-null.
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

                    // deprecated has no null check, so non-null tags always adds
                    // "tags.deprecated".
                    g.writeBooleanField("tags.deprecated", tags.getDeprecated());

                    {
                        final EventPriority priority = tags.getPriority();
                        // Priority is written as its numeric value and skipped when the wrapper is
                        // null.
                        if (priority != null)
                            g.writeNumberField("tags.priority", priority.getEventPriority()); } }
                else
                    g.writeNullField("tags"); }

            // sequenceNumber and state are root-level values written with no null checks after all
            // the flattened sections.
            g.writeNumberField("sequenceNumber", value.getSequenceNumber());
            g.writeNumberField("state", value.getState());
            // Only the root object was ever opened in this flat layout, so this single close
            // balances the generator.
            g.writeEndObject();
        }
    }
}
