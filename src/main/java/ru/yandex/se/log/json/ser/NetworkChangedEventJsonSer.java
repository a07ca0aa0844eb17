/*
 * Serializes a NetworkChangedEvent as one nested JSON object on the given Writer, following the
 * event's object graph. source.sender, timeContext and tags.version.versionTag become nested
 * objects, and sequenceNumber and network follow at the top level. It writes the same fields in
 * the same order as NetworkChangedEventFlatJsonSer; the only difference is nesting instead of
 * dotted keys. Each call creates its own generator from LogJsonParser.JSON_FACTORY and shares no
 * state across calls.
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
import ru.yandex.se.log.NetworkChangedEvent;
import ru.yandex.se.log.NetworkConnectionType;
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

public class NetworkChangedEventJsonSer {

    /**
     * event and ete are used without a null check and must be non-null. The null rule matches the
     * flat form: a missing intermediate object becomes "name": null inside its parent, and a
     * missing leaf is left out. So a source with no sender comes out as "source": {"sender":
     * null}.
     */
    public static void decode(
        final NetworkChangedEvent event,
        final EventTypeEnum ete,
        final Writer writer
    ) throws IOException {
        // The try block closes the generator on exit, including after an IOException, and closing
        // flushes buffered output to the writer.
        try (final JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            generator.writeObjectField("type", ete.toString());

            final SysSource source = event.getSource();
            if (source != null) {
                // Each writeObjectFieldStart is matched by a writeEndObject inside the same if
                // branch. Removing or moving either call would put later fields in the wrong
                // object or leave the output unbalanced.
                generator.writeObjectFieldStart("source");
                final UserId sender = source.getSender();
                if (sender != null) {
                    generator.writeObjectFieldStart("sender");
                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        generator.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    final YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        generator.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    final PlatformId pid = sender.getPid();
                    if (pid != null) {
                        generator.writeObjectField("pid", pid.getPlatformId());
                    }
                    final DeviceId did = sender.getDid();
                    if (did != null) {
                        generator.writeObjectField("did", did.getDeviceId());
                    }
                    final FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        generator.writeObjectField("fuid", fuid.getFlashId());
                    }
                    final PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        generator.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    // This closes sender before source is closed below. The else branch opens
                    // nothing, so it needs no end call.
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("sender");
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("source");
            }

            final TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                generator.writeObjectFieldStart("timeContext");
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // timestamp is written as a number. tz goes through writeObjectField, so its
                    // JSON form depends on what getTimeZone returns.
                    generator.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    generator.writeObjectField("tz", tz.getTimeZone());
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("timeContext");
            }

            final EventTagType tags = event.getTags();
            if (tags != null) {
                generator.writeObjectFieldStart("tags");
                final Version version = tags.getVersion();
                if (version != null) {
                    generator.writeObjectFieldStart("version");
                    // The four numeric version parts have no absent case and are written whenever
                    // version exists.
                    generator.writeNumberField("majorVersion", version.getMajorVersion());
                    generator.writeNumberField("minorVersion", version.getMinorVersion());
                    generator.writeNumberField("revision", version.getRevision());
                    generator.writeNumberField("build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        generator.writeObjectFieldStart("versionTag");
                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            // The enum is emitted by its constant name, so renaming a VersionMeta
                            // constant changes the output.
                            generator.writeObjectField("tagType", tagType.name());
                        }
                        // tagIndex is written even if tagType was skipped, so a present versionTag
                        // never becomes an empty object.
                        generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("versionTag");
                    }
                    // This closes version. versionTag was already closed in its own branch, so the
                    // writer is back inside version at this point.
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("version");
                }
                // deprecated and priority sit in tags after the version object. A null priority
                // drops the key rather than writing null.
                generator.writeBooleanField("deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("priority", priority.getEventPriority());
                }
                // This closes tags and returns to the top level for sequenceNumber and network.
                generator.writeEndObject();
            } else {
                generator.writeNullField("tags");
            }

            // sequenceNumber is always written; it has no null branch.
            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());

            final NetworkConnectionType network = event.getNetwork();
            if (network != null) {
                generator.writeObjectField("network", network.name());
            }

            // This closes the root object opened at the start.
            generator.writeEndObject();
        }
    }
}
