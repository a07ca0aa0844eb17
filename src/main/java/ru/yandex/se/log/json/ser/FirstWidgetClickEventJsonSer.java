/*
 * Writes one FirstWidgetClickEvent as a single JSON object to the given Writer, using a Jackson
 * JsonGenerator built by LogJsonParser.JSON_FACTORY. The static decode method walks the event from
 * the top down: the type taken from ete, then nested objects for source (sender identifiers, plus
 * the application's name, version and type), timeContext and tags, and finally sequenceNumber. A
 * missing nested object becomes an explicit JSON null under its key. A null leaf inside a present
 * object is left out, with no key at all. Each writeObjectFieldStart is paired with a
 * writeEndObject in the same branch, which keeps the generator's open scopes balanced.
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
import ru.yandex.se.log.FirstWidgetClickEvent;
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
import ru.yandex.se.log.YandexUserId;

public class FirstWidgetClickEventJsonSer {
    public static void decode(
        final FirstWidgetClickEvent value,
        final EventTypeEnum ete,
        final Writer w)
    throws IOException
    {
        // The generator wraps w and is closed when the try block exits, even if a write throws, so
        // anything it buffered is pushed into w; callers should not expect output in w until
        // decode returns.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            g.writeStartObject();
            // The top-level "type" comes from the ete argument, not from the event itself, so the
            // same event can be tagged with whichever enum value the caller passes.
            g.writeObjectField("type", ete.toString());

            {
                final ApplicationSource source = value.getSource();
                if (source != null) {
                    // This opens the "source" object; the writeEndObject that closes it comes
                    // after both the sender and application sections, so any new source field must
                    // be written before that close.
                    g.writeObjectFieldStart("source");

                    {
                        final UserId sender = source.getSender();
                        // Sender and application are sub-objects, so a null here is written as
                        // "sender": null rather than skipped; a reader can tell an absent sender
                        // from one whose identifiers are all missing.
                        if (sender != null) {
                            g.writeObjectFieldStart("sender");

                            {
                                final UniversalUserId uuid = sender.getUuid();
                                // Each identifier is unwrapped with its getter and written only
                                // when the wrapper is non-null. For example, a sender with just
                                // yuid set yields "sender":{"yuid":...} with no uuid, pid, did,
                                // fuid or pid2 keys.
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

                            // Closes "sender" so that "application" is written as a sibling inside
                            // source, not nested in sender.
                            g.writeEndObject(); }
                        else
                            g.writeNullField("sender"); }

                    {
                        final Application application = source.getApplication();
                        if (application != null) {
                            g.writeObjectFieldStart("application");

                            {
                                final String name = application.getName();
                                if (name != null)
                                    g.writeObjectField("name", name); }

                            {
                                final Version version = application.getVersion();
                                // When version is present, its four numeric parts are written with
                                // no null check, followed by the optional versionTag sub-object.
                                if (version != null) {
                                    g.writeObjectFieldStart("version");
                                    g.writeNumberField("majorVersion", version.getMajorVersion());
                                    g.writeNumberField("minorVersion", version.getMinorVersion());
                                    g.writeNumberField("revision", version.getRevision());
                                    g.writeNumberField("build", version.getBuild());

                                    {
                                        final VersionTag versionTag = version.getVersionTag();
                                        // A missing versionTag is written as "versionTag": null,
                                        // matching how the other sub-objects are handled, while
                                        // tagType below is dropped when null because it is a leaf.
                                        if (versionTag != null) {
                                            g.writeObjectFieldStart("versionTag");

                                            {
                                                final VersionMeta tagType = versionTag.getTagType();
                                                // tagType is written as the enum constant's name(),
                                                // so renaming a VersionMeta constant changes the
                                                // JSON text.
                                                if (tagType != null)
                                                    g.writeObjectField("tagType", tagType.name()); }

                                            // tagIndex is written even when tagType was omitted,
                                            // so a present versionTag always carries at least this
                                            // key.
                                            g.writeNumberField("tagIndex", versionTag.getTagIndex());
                                            g.writeEndObject(); }
                                        else
                                            g.writeNullField("versionTag"); }

                                    // Closes "version" and returns to the application object, so
                                    // the "type" that follows belongs to application.
                                    g.writeEndObject(); }
                                else
                                    g.writeNullField("version"); }

                            {
                                final ApplicationType type = application.getType();
                                // This "type" sits inside the application object, so it does not
                                // collide with the top-level event "type" written from ete.
                                if (type != null)
                                    g.writeObjectField("type", type.name()); }

                            g.writeEndObject(); }
                        else
                            g.writeNullField("application"); }

                    // Closes "source"; the timeContext section that follows is written at the root
                    // level.
                    g.writeEndObject(); }
                else
                    g.writeNullField("source"); }

            {
                final TimeContext timeContext = value.getTimeContext();
                if (timeContext != null) {
                    g.writeObjectFieldStart("timeContext");

                    {
                        final Timestamp timestamp = timeContext.getTimestamp();
                        // The timestamp is written as a JSON number through writeNumberField,
                        // while the time zone below goes through writeObjectField.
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
                        // Tags carry their own Version, laid out exactly like the application
                        // version above: the same four numbers and the same null handling for
                        // versionTag.
                        if (version != null) {
                            g.writeObjectFieldStart("version");
                            g.writeNumberField("majorVersion", version.getMajorVersion());
                            g.writeNumberField("minorVersion", version.getMinorVersion());
                            g.writeNumberField("revision", version.getRevision());
                            g.writeNumberField("build", version.getBuild());

                            {
                                final VersionTag versionTag = version.getVersionTag();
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

                            g.writeEndObject(); }
                        else
                            g.writeNullField("version"); }

                    // deprecated is written whenever tags is present, with no null check, so tags
                    // always contains this key.
                    g.writeBooleanField("deprecated", tags.getDeprecated());

                    {
                        final EventPriority priority = tags.getPriority();
                        // Priority is unwrapped to its numeric value and left out entirely when
                        // the wrapper is null.
                        if (priority != null)
                            g.writeNumberField("priority", priority.getEventPriority()); }

                    g.writeEndObject(); }
                else
                    g.writeNullField("tags"); }

            // sequenceNumber is written at the root with no null check, after every nested object
            // has been closed.
            g.writeNumberField("sequenceNumber", value.getSequenceNumber());
            // Closes the root object opened at the start; the generator is then closed by the try
            // block.
            g.writeEndObject();
        }
    }
}
