/*
 * Writes a MenuShownEvent as nested JSON that mirrors the object graph: a top-level object holding
 * "type", then "source" (with "sender" and "application", the latter holding "version" and
 * "versionTag"), then "timeContext", then "tags", and finally "sequenceNumber". The single static
 * method opens a Jackson generator on the caller's writer and walks these parts depth-first. Each
 * writeObjectFieldStart is paired with a writeEndObject inside the same non-null branch. A null
 * part becomes a null field under its short name in the enclosing object, and a null leaf is
 * omitted. A present part with no non-null leaves becomes an empty object {}.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.MenuShownEvent;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class MenuShownEventJsonSer {

    /**
     * Writes the event into the writer as one nested JSON object. The "type" field holds ete's
     * toString, so the caller picks the label. A null event or ete throws NullPointerException on
     * first use, and IOException from the generator propagates.
     */
    public static void decode(MenuShownEvent event, EventTypeEnum ete, Writer writer) throws IOException {
        // Closing the generator through try-with-resources flushes its buffered text into the
        // writer.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            generator.writeObjectField("type", ete.toString());
            UiSource source = event.getSource();
            if (source != null) {
                // Opens the "source" object; every field written until the matching writeEndObject
                // further down lands inside it, so moving a write across that close would place it
                // in the wrong object.
                generator.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (sender != null) {
                    // A sender with every id null still produces "sender":{}, unlike the flat
                    // serializer, which writes nothing in that case.
                    generator.writeObjectFieldStart("sender");
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // The id value goes through writeObjectField, so its JSON form follows the
                        // runtime type of the getter's result.
                        generator.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        generator.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        generator.writeObjectField("pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        generator.writeObjectField("did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        generator.writeObjectField("fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        generator.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    // Closes "sender" before "application" is written, so application becomes a
                    // sibling of sender under source.
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("sender");
                }
                Application application = source.getApplication();
                if (application != null) {
                    generator.writeObjectFieldStart("application");
                    String name = application.getName();
                    if (name != null) {
                        generator.writeObjectField("name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        generator.writeObjectFieldStart("version");
                        // All four version numbers are always written once the version object is
                        // open.
                        generator.writeNumberField("majorVersion", version.getMajorVersion());
                        generator.writeNumberField("minorVersion", version.getMinorVersion());
                        generator.writeNumberField("revision", version.getRevision());
                        generator.writeNumberField("build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            generator.writeObjectFieldStart("versionTag");
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // tagType is written by enum name, so renaming a constant changes
                                // the output.
                                generator.writeObjectField("tagType", tagType.name());
                            }
                            // tagIndex is written whether or not tagType is null.
                            generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                            generator.writeEndObject();
                        } else {
                            generator.writeNullField("versionTag");
                        }
                        // Closes "version" before the application type is written, so "type" ends
                        // up inside "application" and not inside "version".
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        // This "type" key lives inside "application" and is separate from the
                        // top-level "type" that holds ete.
                        generator.writeObjectField("type", type.name());
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("application");
                }
                // Closes "source"; example: a source with null sender and null application gives
                // "source":{"sender":null,"application":null}.
                generator.writeEndObject();
            } else {
                generator.writeNullField("source");
            }
            TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                // Example: a timeContext with only timestamp 1000 gives
                // "timeContext":{"timestamp":1000}, and one with neither field gives
                // "timeContext":{}.
                generator.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    generator.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    generator.writeObjectField("tz", tz.getTimeZone());
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("timeContext");
            }
            EventTagType tags = event.getTags();
            if (tags != null) {
                generator.writeObjectFieldStart("tags");
                // The tags version has the same nested layout as the application version, with
                // "version" and "versionTag" sub-objects.
                Version version = tags.getVersion();
                if (version != null) {
                    generator.writeObjectFieldStart("version");
                    generator.writeNumberField("majorVersion", version.getMajorVersion());
                    generator.writeNumberField("minorVersion", version.getMinorVersion());
                    generator.writeNumberField("revision", version.getRevision());
                    generator.writeNumberField("build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        generator.writeObjectFieldStart("versionTag");
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            generator.writeObjectField("tagType", tagType.name());
                        }
                        generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("versionTag");
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("version");
                }
                // deprecated is always written inside a non-null tags object, because it is read
                // without a null check.
                generator.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("priority", priority.getEventPriority());
                }
                // Closes "tags" before sequenceNumber, so the sequence number stays at the top
                // level.
                generator.writeEndObject();
            } else {
                generator.writeNullField("tags");
            }
            // sequenceNumber is written for every event, and the final writeEndObject closes the
            // top-level object opened at the start.
            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
            generator.writeEndObject();
        }
    }
}
