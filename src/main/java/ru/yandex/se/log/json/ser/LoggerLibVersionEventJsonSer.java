/*
 * Writes one LoggerLibVersionEvent to a Writer as a nested JSON object, using a generator from
 * LogJsonParser.JSON_FACTORY, with sub-objects for source, timeContext, tags and libVersion. Keys
 * and order match LoggerLibVersionEventFlatJsonSer, which writes the same values as dotted
 * top-level keys. The caller picks the top-level "type" value. A null part becomes an explicit
 * JSON null under its key, while a null leaf such as uuid, platform, tz or tagType is left out.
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
public class LoggerLibVersionEventJsonSer
{
    
    public static void decode(LoggerLibVersionEvent loggerLibVersionEvent, EventTypeEnum eventJsonType, Writer out)
        throws IOException
    {
        // Try-with-resources closes the generator when the method returns or throws, which writes
        // its buffered output to out.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            g.writeStartObject();
            // The "type" value is taken from eventJsonType, so the same event object can be
            // written under whatever label the caller chooses.
            g.writeObjectField("type", eventJsonType.toString());
            final DeviceSource source = loggerLibVersionEvent.getSource();
            if (source != null) {
                // This DeviceSource holds a sender and a platform, unlike the UiSource of the
                // lockscreen event, which holds a sender and an application.
                g.writeObjectFieldStart("source");
                final UserId sender = source.getSender();
                if (sender != null) {
                    // Ids are written only when their wrappers are non-null, so a sender with no
                    // ids produces "sender": {}.
                    g.writeObjectFieldStart("sender");
                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        g.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    final YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        g.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    final PlatformId pid = sender.getPid();
                    if (pid != null) {
                        g.writeObjectField("pid", pid.getPlatformId());
                    }
                    final DeviceId did = sender.getDid();
                    if (did != null) {
                        g.writeObjectField("did", did.getDeviceId());
                    }
                    final FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        g.writeObjectField("fuid", fuid.getFlashId());
                    }
                    final PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        g.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    g.writeEndObject();
                } else {
                    // A missing sender is written as an explicit null rather than being left out.
                    g.writeNullField("sender");
                }
                final Platform platform = source.getPlatform();
                if (platform != null) {
                    // platform is written by enum name and omitted when null, so renaming a
                    // Platform constant changes the output.
                    g.writeObjectField("platform", platform.name());
                }
                // Closes "source". Every writeObjectFieldStart in this method is paired with one
                // writeEndObject in the same branch, which keeps the nesting balanced on every
                // path.
                g.writeEndObject();
            } else {
                g.writeNullField("source");
            }
            final TimeContext timeContext = loggerLibVersionEvent.getTimeContext();
            if (timeContext != null) {
                g.writeObjectFieldStart("timeContext");
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // timestamp is written as a number and tz as a generic value. A timeContext
                    // with neither produces "timeContext": {}.
                    g.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    g.writeObjectField("tz", tz.getTimeZone());
                }
                g.writeEndObject();
            } else {
                g.writeNullField("timeContext");
            }
            final EventTagType tags = loggerLibVersionEvent.getTags();
            if (tags != null) {
                g.writeObjectFieldStart("tags");
                final Version version = tags.getVersion();
                if (version != null) {
                    g.writeObjectFieldStart("version");
                    // The four numbers carry no null check, so a present version always has all
                    // four keys.
                    g.writeNumberField("majorVersion", version.getMajorVersion());
                    g.writeNumberField("minorVersion", version.getMinorVersion());
                    g.writeNumberField("revision", version.getRevision());
                    g.writeNumberField("build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        g.writeObjectFieldStart("versionTag");
                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            g.writeObjectField("tagType", tagType.name());
                        }
                        // tagIndex is written even when tagType is null, so a versionTag object is
                        // never empty.
                        g.writeNumberField("tagIndex", versionTag.getTagIndex());
                        g.writeEndObject();
                    } else {
                        // A missing tag inside a present version is written as "versionTag": null
                        // after the numbers.
                        g.writeNullField("versionTag");
                    }
                    g.writeEndObject();
                } else {
                    g.writeNullField("version");
                }
                // deprecated has no null check and always appears whenever tags is present.
                g.writeBooleanField("deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    g.writeNumberField("priority", priority.getEventPriority());
                }
                g.writeEndObject();
            } else {
                g.writeNullField("tags");
            }
            // sequenceNumber is written on every call, even when every other part of the event is
            // null.
            g.writeNumberField("sequenceNumber", loggerLibVersionEvent.getSequenceNumber());
            final Version libVersion = loggerLibVersionEvent.getLibVersion();
            if (libVersion != null) {
                // Uses the same layout as tags.version. For example, version 2.0.1 build 7 with no
                // tag gives "libVersion":
                // {"majorVersion":2,"minorVersion":0,"revision":1,"build":7,"versionTag":null}.
                g.writeObjectFieldStart("libVersion");
                g.writeNumberField("majorVersion", libVersion.getMajorVersion());
                g.writeNumberField("minorVersion", libVersion.getMinorVersion());
                g.writeNumberField("revision", libVersion.getRevision());
                g.writeNumberField("build", libVersion.getBuild());
                final VersionTag libVersionTag = libVersion.getVersionTag();
                if (libVersionTag != null) {
                    g.writeObjectFieldStart("versionTag");
                    final VersionMeta libTagType = libVersionTag.getTagType();
                    if (libTagType != null) {
                        g.writeObjectField("tagType", libTagType.name());
                    }
                    g.writeNumberField("tagIndex", libVersionTag.getTagIndex());
                    g.writeEndObject();
                } else {
                    g.writeNullField("versionTag");
                }
                g.writeEndObject();
            } else {
                // A missing libVersion is written as "libVersion": null, so the key is always
                // present in the output.
                g.writeNullField("libVersion");
            }
            // Closes the top-level object. It must come after every nested scope has been closed.
            g.writeEndObject();
        }
    }
    
}
