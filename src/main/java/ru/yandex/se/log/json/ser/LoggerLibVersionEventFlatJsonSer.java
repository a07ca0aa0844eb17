/*
 * Writes one LoggerLibVersionEvent to a Writer as a single flat JSON object. Nested parts are not
 * emitted as sub-objects; they become top-level keys whose names join the path with dots, such as
 * "source.sender.uuid" or "libVersion.versionTag.tagIndex". Values, order and null handling follow
 * LoggerLibVersionEventJsonSer. A null intermediate part becomes one null key named by its path,
 * for example "tags.version": null, and a null leaf is left out.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.LoggerLibVersionEvent;
import ru.yandex.se.log.Platform;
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

/**
 * Holds only the static method below, with no fields.
 */
public class LoggerLibVersionEventFlatJsonSer
{
    
    public static void decode(LoggerLibVersionEvent loggerLibVersionEvent, EventTypeEnum eventJsonType, Writer out)
        throws IOException
    {
        // Only one start/end object pair is used because every value lives at the top level.
        // Try-with-resources closes the generator, which writes out its buffered output even when
        // a write throws.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            g.writeStartObject();
            // The top-level "type" value comes from the caller's argument, not from the event.
            g.writeObjectField("type", eventJsonType.toString());
            final DeviceSource source = loggerLibVersionEvent.getSource();
            if (source != null) {
                // No sub-object is opened here. A sender whose ids are all null therefore leaves
                // no key in the output, where the nested form writes "sender": {}.
                final UserId sender = source.getSender();
                if (sender != null) {
                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        g.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    final YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        g.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    final PlatformId pid = sender.getPid();
                    if (pid != null) {
                        g.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    final DeviceId did = sender.getDid();
                    if (did != null) {
                        g.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    final FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        g.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    final PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        g.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    // A null sender is marked by the single dotted key "source.sender" holding
                    // null. It sits beside any "source.platform" key rather than inside an object.
                    g.writeNullField("source.sender");
                }
                final Platform platform = source.getPlatform();
                if (platform != null) {
                    g.writeObjectField("source.platform", platform.name());
                }
            } else {
                // For example, a null source yields exactly one key, "source": null, and none of
                // the "source.*" keys.
                g.writeNullField("source");
            }
            final TimeContext timeContext = loggerLibVersionEvent.getTimeContext();
            if (timeContext != null) {
                // A timeContext whose timestamp and tz are both null writes nothing here, unlike
                // the nested form's "timeContext": {}.
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    g.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    g.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                g.writeNullField("timeContext");
            }
            final EventTagType tags = loggerLibVersionEvent.getTags();
            if (tags != null) {
                final Version version = tags.getVersion();
                if (version != null) {
                    // The four numbers are written with no null check. For example, version 1.2.3
                    // build 4 gives "tags.version.majorVersion": 1, "tags.version.minorVersion":
                    // 2, "tags.version.revision": 3 and "tags.version.build": 4.
                    g.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    g.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    g.writeNumberField("tags.version.revision", version.getRevision());
                    g.writeNumberField("tags.version.build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            g.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        g.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        // A null versionTag still leaves the four numeric keys already written,
                        // followed by "tags.version.versionTag": null.
                        g.writeNullField("tags.version.versionTag");
                    }
                } else {
                    g.writeNullField("tags.version");
                }
                // "tags.deprecated" has no null check and always appears whenever tags is present.
                g.writeBooleanField("tags.deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    g.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                g.writeNullField("tags");
            }
            // sequenceNumber is written on every call, whatever else is null.
            g.writeNumberField("sequenceNumber", loggerLibVersionEvent.getSequenceNumber());
            final Version libVersion = loggerLibVersionEvent.getLibVersion();
            if (libVersion != null) {
                // libVersion repeats the Version layout used for tags.version under the
                // "libVersion." prefix. The distinct prefixes keep the two sets of keys from
                // colliding in the one flat object.
                g.writeNumberField("libVersion.majorVersion", libVersion.getMajorVersion());
                g.writeNumberField("libVersion.minorVersion", libVersion.getMinorVersion());
                g.writeNumberField("libVersion.revision", libVersion.getRevision());
                g.writeNumberField("libVersion.build", libVersion.getBuild());
                final VersionTag libVersionTag = libVersion.getVersionTag();
                if (libVersionTag != null) {
                    final VersionMeta libTagType = libVersionTag.getTagType();
                    if (libTagType != null) {
                        g.writeObjectField("libVersion.versionTag.tagType", libTagType.name());
                    }
                    g.writeNumberField("libVersion.versionTag.tagIndex", libVersionTag.getTagIndex());
                } else {
                    // As with tags, a missing tag becomes an explicit null key after the numbers
                    // rather than an absent key.
                    g.writeNullField("libVersion.versionTag");
                }
            } else {
                g.writeNullField("libVersion");
            }
            // Closes the only object the generator opened.
            g.writeEndObject();
        }
    }
    
}
