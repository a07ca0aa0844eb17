/*
 * Serializes an ApplicationUpdatedEvent into a single flat JSON object. Nested values become
 * top-level fields whose keys spell the path with dots, such as "source.sender.uuid" or
 * "tags.version.build". The static decode method visits source, timeContext, tags, sequenceNumber
 * and application in that order, using one Jackson generator from the shared LogJsonParser
 * factory. No inner objects are opened, so the only start/end pair is the outer object. A null
 * composite is written as a null field named by its dotted path, and a null leaf is omitted.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.ApplicationUpdatedEvent;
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

public class ApplicationUpdatedEventFlatJsonSer {

    public ApplicationUpdatedEventFlatJsonSer() {
    }

    /**
     * Output order is type, source.*, timeContext.*, tags.*, sequenceNumber, application.*. The
     * "type" key holds ete.toString() and is distinct from "application.type".
     */
    public static void decode(final ApplicationUpdatedEvent event, final EventTypeEnum ete, final Writer out) throws IOException {
        try (final JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            jg.writeStartObject();
            jg.writeObjectField("type", ete.toString());
            final SysSource source = event.getSource();
            // Only the sender is read from the source here. The application is taken from the
            // event itself further down.
            if (source != null) {
                final UserId sender = source.getSender();
                // If source exists but sender is null, the output has "source.sender":null and no
                // "source" key. If sender exists with every id null, no source key is written at
                // all.
                if (sender != null) {
                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        jg.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    final YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        jg.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    final PlatformId pid = sender.getPid();
                    if (pid != null) {
                        jg.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    final DeviceId did = sender.getDid();
                    if (did != null) {
                        jg.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    final FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        jg.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    final PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        jg.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    jg.writeNullField("source.sender");
                }
            } else {
                jg.writeNullField("source");
            }
            final TimeContext timeContext = event.getTimeContext();
            // A timeContext with neither timestamp nor tz adds no keys, while a null timeContext
            // adds "timeContext":null.
            if (timeContext != null) {
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    jg.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    jg.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                jg.writeNullField("timeContext");
            }
            final EventTagType tags = event.getTags();
            if (tags != null) {
                final Version version = tags.getVersion();
                if (version != null) {
                    jg.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    jg.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    jg.writeNumberField("tags.version.revision", version.getRevision());
                    jg.writeNumberField("tags.version.build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            jg.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        jg.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        // A null parent is recorded at the depth where it is found, e.g.
                        // "tags.version.versionTag":null. A reader must therefore check both the
                        // leaf keys and the parent key to learn why a value is absent.
                        jg.writeNullField("tags.version.versionTag");
                    }
                } else {
                    jg.writeNullField("tags.version");
                }
                // The deprecated flag is written unconditionally whenever tags exists, so
                // "tags.deprecated" is missing only when "tags" is null.
                jg.writeBooleanField("tags.deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    jg.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                jg.writeNullField("tags");
            }
            // The sequenceNumber is written between the tags and application fields, the same
            // position it takes in the nested serializer for this event.
            jg.writeNumberField("sequenceNumber", event.getSequenceNumber());
            final Application application = event.getApplication();
            if (application != null) {
                final String name = application.getName();
                if (name != null) {
                    jg.writeObjectField("application.name", name);
                }
                final Version version = application.getVersion();
                if (version != null) {
                    // This uses the same four-number version layout as the tags block, prefixed
                    // with "application.version" instead.
                    jg.writeNumberField("application.version.majorVersion", version.getMajorVersion());
                    jg.writeNumberField("application.version.minorVersion", version.getMinorVersion());
                    jg.writeNumberField("application.version.revision", version.getRevision());
                    jg.writeNumberField("application.version.build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            jg.writeObjectField("application.version.versionTag.tagType", tagType.name());
                        }
                        jg.writeNumberField("application.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        // The null marker uses the full path, so it cannot be confused with the
                        // tags version's "tags.version.versionTag" null.
                        jg.writeNullField("application.version.versionTag");
                    }
                } else {
                    jg.writeNullField("application.version");
                }
                final ApplicationType type = application.getType();
                if (type != null) {
                    // The application.type value is the ApplicationType constant name, separate
                    // from the top-level "type" key.
                    jg.writeObjectField("application.type", type.name());
                }
            } else {
                jg.writeNullField("application");
            }
            // Closes the only object opened at the start, and the generator is then closed when
            // the try block ends.
            jg.writeEndObject();
        }
    }
}
