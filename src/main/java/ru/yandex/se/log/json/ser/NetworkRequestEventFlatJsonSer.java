/*
 * Serializes a NetworkRequestEvent into one flat JSON object on the given Writer, with every
 * nested value under a dot-joined key. Its source is an ApplicationSource, so besides the sender
 * identifiers it also flattens the application's name, version and type under
 * "source.application.*". Time context, tags and sequenceNumber follow as in
 * NetworkChangedEventFlatJsonSer, and the event's url ends the object. Each call creates a new
 * generator from LogJsonParser.JSON_FACTORY, and no state is shared.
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
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.NetworkRequestEvent;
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

public class NetworkRequestEventFlatJsonSer {

    /**
     * event and ete are used without a null check and must be non-null. Missing intermediate
     * objects are written as explicit nulls and missing leaves are left out. For example, if an
     * event's application has a null version, the output holds "source.application.version": null
     * and no "source.application.version.*" keys, while name and type still appear if set.
     */
    public static void decode(
        final NetworkRequestEvent event,
        final EventTypeEnum ete,
        final Writer writer
    ) throws IOException {
        // Closing the generator at the end of the try block flushes its buffered output into the
        // writer. Whether the writer is closed too depends on the shared factory's configuration.
        try (final JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            // The type key comes from the caller's ete argument, not from the event.
            generator.writeObjectField("type", ete.toString());

            final ApplicationSource source = event.getSource();
            if (source != null) {
                final UserId sender = source.getSender();
                if (sender != null) {
                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        generator.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    final YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        generator.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    final PlatformId pid = sender.getPid();
                    if (pid != null) {
                        generator.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    final DeviceId did = sender.getDid();
                    if (did != null) {
                        generator.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    final FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        generator.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    final PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        generator.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    // A null sender is written as null, but processing goes on, so the application
                    // branch below still runs for the same source.
                    generator.writeNullField("source.sender");
                }
                // The application is read from the same source as the sender, so both groups are
                // written only when source is non-null.
                final Application application = source.getApplication();
                if (application != null) {
                    final String name = application.getName();
                    if (name != null) {
                        // name is a plain String and is written as-is. A null name leaves the key
                        // out rather than writing null.
                        generator.writeObjectField("source.application.name", name);
                    }
                    final Version version = application.getVersion();
                    if (version != null) {
                        // The version numbers are written whenever version exists. This block
                        // repeats the tags version layout under a longer prefix, so any change to
                        // how Version is written has to be made in both places.
                        generator.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        generator.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        generator.writeNumberField("source.application.version.revision", version.getRevision());
                        generator.writeNumberField("source.application.version.build", version.getBuild());
                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // VersionMeta is written by constant name, so renaming a constant
                                // changes the output.
                                generator.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType is absent, so a present
                            // versionTag always adds this key.
                            generator.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            generator.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        generator.writeNullField("source.application.version");
                    }
                    final ApplicationType type = application.getType();
                    if (type != null) {
                        // ApplicationType is also written by constant name; a null type leaves the
                        // key out.
                        generator.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    generator.writeNullField("source.application");
                }
            } else {
                generator.writeNullField("source");
            }

            final TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // The timestamp is written as a number. tz goes through writeObjectField, so
                    // its form follows what getTimeZone returns.
                    generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    generator.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                generator.writeNullField("timeContext");
            }

            final EventTagType tags = event.getTags();
            if (tags != null) {
                final Version version = tags.getVersion();
                if (version != null) {
                    generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    generator.writeNumberField("tags.version.revision", version.getRevision());
                    generator.writeNumberField("tags.version.build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            generator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        generator.writeNullField("tags.version.versionTag");
                    }
                } else {
                    generator.writeNullField("tags.version");
                }
                // deprecated is written whenever tags is present. priority is dropped when null.
                generator.writeBooleanField("tags.deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                generator.writeNullField("tags");
            }

            // sequenceNumber has no null branch and is always written.
            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());

            // url is the only field here that NetworkChangedEvent's serializers lack. A null url
            // leaves the key out rather than writing null.
            final String url = event.getUrl();
            if (url != null) {
                generator.writeObjectField("url", url);
            }

            // This closes the one top-level object. No nested objects are opened in the flat
            // layout.
            generator.writeEndObject();
        }
    }
}
