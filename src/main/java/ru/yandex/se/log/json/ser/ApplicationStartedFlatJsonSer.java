/*
 * Writes one ApplicationStarted message as a single flat JSON object with dotted keys, using a
 * Jackson generator from the shared LogJsonParser factory over the caller's writer. The source
 * here is a SysSource carrying only a sender. The application sits directly on the message, so its
 * keys start with "application." rather than "source.application.". Keys come in order: type,
 * source, timeContext, tags, sequenceNumber, then application. A null intermediate object becomes
 * a single null key at its path, and a null leaf is omitted.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationStarted;
import ru.yandex.se.log.ApplicationType;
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

public class ApplicationStartedFlatJsonSer {
    /**
     * message and type must be non-null, since methods are called on both directly. The generator
     * is closed by try-with-resources when the method exits, whether normally or through an
     * IOException.
     */
    public static void decode(final ApplicationStarted message, final EventTypeEnum type, final Writer writer) throws IOException {
        try (final JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();
            {
                gen.writeObjectField("type", type.toString());
            }
            final SysSource source = message.getSource();

            // With a null source only "source": null is written. A present source writes nothing
            // beyond its sender's keys.
            if (source != null) {

                final UserId sender = source.getSender();

                // An existing sender whose six ids are all null writes no key, so a present source
                // with such a sender leaves no source.* key in the output at all.
                if (sender != null) {

                    final UniversalUserId uuid = sender.getUuid();

                    if (uuid != null) {
                        gen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }

                    final YandexUserId yuid = sender.getYuid();

                    if (yuid != null) {
                        gen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }

                    final PlatformId pid = sender.getPid();

                    if (pid != null) {
                        gen.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }

                    final DeviceId did = sender.getDid();

                    if (did != null) {
                        gen.writeObjectField("source.sender.did", did.getDeviceId());
                    }

                    final FlashId fuid = sender.getFuid();

                    if (fuid != null) {
                        gen.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }

                    final PlatformId2 pid2 = sender.getPid2();

                    if (pid2 != null) {
                        gen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }

                }
                else {
                    gen.writeNullField("source.sender");
                }

            }
            else {
                gen.writeNullField("source");
            }

            final TimeContext timeContext = message.getTimeContext();

            if (timeContext != null) {

                final Timestamp timestamp = timeContext.getTimestamp();

                if (timestamp != null) {
                    gen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }

                final TimeZone tz = timeContext.getTz();

                if (tz != null) {
                    gen.writeObjectField("timeContext.tz", tz.getTimeZone());
                }

            }
            else {
                gen.writeNullField("timeContext");
            }

            // tags is flattened under tags.version.*, with the same null rules as in the
            // application block below; deprecated is always written and priority only when
            // non-null.
            final EventTagType tags = message.getTags();

            if (tags != null) {

                final Version version = tags.getVersion();

                if (version != null) {
                    gen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    gen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    gen.writeNumberField("tags.version.revision", version.getRevision());
                    gen.writeNumberField("tags.version.build", version.getBuild());

                    final VersionTag versionTag = version.getVersionTag();

                    if (versionTag != null) {

                        final VersionMeta tagType = versionTag.getTagType();

                        if (tagType != null) {
                            gen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        // tagIndex is written even when tagType is null.
                        gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());

                    }
                    else {
                        gen.writeNullField("tags.version.versionTag");
                    }

                }
                else {
                    gen.writeNullField("tags.version");
                }

                gen.writeBooleanField("tags.deprecated", tags.getDeprecated());

                final EventPriority priority = tags.getPriority();

                if (priority != null) {
                    gen.writeNumberField("tags.priority", priority.getEventPriority());
                }

            }
            else {
                gen.writeNullField("tags");
            }

            // sequenceNumber is always written, and in this message it comes before application.
            gen.writeNumberField("sequenceNumber", message.getSequenceNumber());

            final Application application = message.getApplication();

            if (application != null) {

                final String name = application.getName();

                if (name != null) {
                    gen.writeObjectField("application.name", name);
                }

                final Version version = application.getVersion();

                if (version != null) {
                    gen.writeNumberField("application.version.majorVersion", version.getMajorVersion());
                    gen.writeNumberField("application.version.minorVersion", version.getMinorVersion());
                    gen.writeNumberField("application.version.revision", version.getRevision());
                    gen.writeNumberField("application.version.build", version.getBuild());

                    final VersionTag versionTag = version.getVersionTag();

                    if (versionTag != null) {

                        final VersionMeta tagType = versionTag.getTagType();

                        if (tagType != null) {
                            gen.writeObjectField("application.version.versionTag.tagType", tagType.name());
                        }
                        gen.writeNumberField("application.version.versionTag.tagIndex", versionTag.getTagIndex());

                    }
                    else {
                        // A version with no tag writes this null key, while a tag that is present
                        // writes tagIndex and possibly tagType instead.
                        gen.writeNullField("application.version.versionTag");
                    }

                }
                else {
                    gen.writeNullField("application.version");
                }

                // type1 avoids clashing with the parameter type, which Java forbids redeclaring.
                // Its key application.type is separate from the top-level type.
                final ApplicationType type1 = application.getType();

                if (type1 != null) {
                    gen.writeObjectField("application.type", type1.name());
                }

            }
            else {
                gen.writeNullField("application");
            }

            // Ends the only object opened; the flat form never opens nested ones.
            gen.writeEndObject();
        }
    }

}
