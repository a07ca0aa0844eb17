/*
 * Writes one ApplicationStartEvent as a single JSON object, flattening its nested message fields
 * into dotted keys such as "source.sender.uuid" or "tags.version.build". Output goes through a
 * Jackson generator that the shared LogJsonParser factory builds over the caller's writer. Keys
 * come in a fixed order: type, then source, timeContext, tags, sequenceNumber and from. An absent
 * intermediate object becomes one null-valued key at its own path, while an absent leaf value is
 * simply left out.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationStartEvent;
import ru.yandex.se.log.ApplicationStartSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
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

public class ApplicationStartEventFlatJsonSer {
    /**
     * Returns nothing and writes straight to the writer. message and type must be non-null, since
     * getSource and type.toString are called on them directly and would throw
     * NullPointerException. The generator is opened in try-with-resources, so it is closed when
     * the method exits, including when a write throws IOException.
     */
    public static void decode(final ApplicationStartEvent message, final EventTypeEnum type, final Writer writer) throws IOException {
        try (final JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();
            {
                // The event type is written as its toString text, while the enum-valued fields
                // further down use name().
                gen.writeObjectField("type", type.toString());
            }
            final ApplicationSource source = message.getSource();

            // A null source writes "source": null and skips every source.* key. A present source
            // writes no key of its own, so it shows only through its children.
            if (source != null) {

                final UserId sender = source.getSender();

                // If the sender exists but all six ids are null, nothing is written for it at all,
                // which differs from a null sender, which yields "source.sender": null. Each id is
                // a wrapper whose inner value is unwrapped; a uuid wrapping "abc" produces
                // "source.sender.uuid": "abc".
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

                final Application application = source.getApplication();

                if (application != null) {

                    final String name = application.getName();

                    if (name != null) {
                        gen.writeObjectField("source.application.name", name);
                    }

                    final Version version = application.getVersion();

                    if (version != null) {
                        gen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        gen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        gen.writeNumberField("source.application.version.revision", version.getRevision());
                        gen.writeNumberField("source.application.version.build", version.getBuild());

                        final VersionTag versionTag = version.getVersionTag();

                        if (versionTag != null) {

                            final VersionMeta tagType = versionTag.getTagType();

                            if (tagType != null) {
                                gen.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType is null, so a tag with no type
                            // still appears through its index alone.
                            gen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());

                        }
                        else {
                            gen.writeNullField("source.application.version.versionTag");
                        }

                    }
                    else {
                        gen.writeNullField("source.application.version");
                    }

                    // type1 is a separate local because Java forbids a local named type while the
                    // parameter type is in scope; it feeds source.application.type, which is
                    // distinct from the top-level type key.
                    final ApplicationType type1 = application.getType();

                    if (type1 != null) {
                        gen.writeObjectField("source.application.type", type1.name());
                    }

                }
                else {
                    gen.writeNullField("source.application");
                }

            }
            else {
                gen.writeNullField("source");
            }

            // timeContext follows the same null rules: a null object gives one "timeContext": null
            // key, and a null timestamp or tz is omitted.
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

            // tags repeats the version flattening under the tags.version prefix. deprecated is
            // written as a boolean whenever tags exists; priority is written only when present, as
            // its numeric value.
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

            // sequenceNumber has no null check and is always written, after the three nested
            // groups.
            gen.writeNumberField("sequenceNumber", message.getSequenceNumber());

            // from is written by its enum name; when null the key is absent rather than null.
            final ApplicationStartSource from = message.getFrom();

            if (from != null) {
                gen.writeObjectField("from", from.name());
            }

            // Closes the single top-level object; the flat form opens no nested objects, so every
            // key above is a direct member.
            gen.writeEndObject();
        }
    }

}
