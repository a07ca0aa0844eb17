/*
 * Writes a WidgetScopedEvent as one nested JSON object through Jackson's streaming generator,
 * which is built from the shared LogJsonParser.JSON_FACTORY. The single static method walks the
 * event tree depth-first in a fixed order: source (the sender identifiers, then the application
 * and its version), timeContext, tags, sequenceNumber, scope and size. Each model object that is
 * present opens a JSON object with writeObjectFieldStart and closes it with writeEndObject before
 * its next sibling field, so every open and close must stay paired within its branch. A null
 * container object is written as an explicit JSON null, while a null leaf value is left out
 * entirely.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetScopedEvent;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.YandexUserId;

public class WidgetScopedEventJsonSer {

    /**
     * Writes the whole event as a single object to writer. The top-level type value comes from
     * ete, not from the event, so the caller picks the label. An IOException from the writer, or a
     * generator error caused by unbalanced start and end calls, propagates to the caller.
     */
    public static void decode(WidgetScopedEvent event, EventTypeEnum ete,
        Writer writer) throws IOException {
        // Try-with-resources closes the generator on every exit path, which flushes buffered
        // output. Whether the Writer is closed as well depends on the AUTO_CLOSE_TARGET setting of
        // LogJsonParser.JSON_FACTORY.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();
            // This uses ete.toString(), whereas the enum fields below use name(), so a toString
            // override in EventTypeEnum changes only this value.
            gen.writeObjectField("type", ete.toString());
            ApplicationSource source = event.getSource();
            // A null source gives "source": null. A present source whose sender and application
            // are both null gives {"sender":null,"application":null}, so readers can tell the two
            // cases apart.
            if (source != null) {
                gen.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (sender != null) {
                    gen.writeObjectFieldStart("sender");
                    UniversalUserId uuid = sender.getUuid();
                    // Identifier wrappers are optional leaves and are skipped when null. A sender
                    // with only uuid set comes out as {"uuid": ...}, and a sender with nothing set
                    // comes out as an empty object {}.
                    if (uuid != null) {
                        gen.writeObjectField("uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        gen.writeObjectField("yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        gen.writeObjectField("pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        gen.writeObjectField("did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        gen.writeObjectField("fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        gen.writeObjectField("pid2", pid2.getPlatformId2());
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("sender");
                }
                Application application = source.getApplication();
                if (application != null) {
                    gen.writeObjectFieldStart("application");
                    String name = application.getName();
                    if (name != null) {
                        gen.writeObjectField("name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        gen.writeObjectFieldStart("version");
                        // Once a Version is present, its four numbers are written without checks.
                        // Only the versionTag object and its tagType are optional.
                        gen.writeNumberField("majorVersion", version.getMajorVersion());
                        gen.writeNumberField("minorVersion", version.getMinorVersion());
                        gen.writeNumberField("revision", version.getRevision());
                        gen.writeNumberField("build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            gen.writeObjectFieldStart("versionTag");
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                gen.writeObjectField("tagType", tagType.name());
                            }
                            // tagIndex is written whenever a VersionTag exists, even when tagType
                            // is null, so tagIndex can appear without tagType.
                            gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("versionTag");
                        }
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        gen.writeObjectField("type", type.name());
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("application");
                }
                // This closes source and must follow both the sender branch and the application
                // branch so that they land inside it.
                gen.writeEndObject();
            } else {
                gen.writeNullField("source");
            }
            TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                gen.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // A TimeContext whose timestamp and tz are both null still produces an empty
                    // "timeContext": {} rather than a null.
                    gen.writeNumberField("timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    gen.writeObjectField("tz", tz.getTimeZone());
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("timeContext");
            }
            EventTagType tags = event.getTags();
            if (tags != null) {
                gen.writeObjectFieldStart("tags");
                // Tags carry their own Version, written in the same shape as the application
                // version above. The two blocks are separate code, so a layout change must be made
                // in both.
                Version version = tags.getVersion();
                if (version != null) {
                    gen.writeObjectFieldStart("version");
                    gen.writeNumberField("majorVersion", version.getMajorVersion());
                    gen.writeNumberField("minorVersion", version.getMinorVersion());
                    gen.writeNumberField("revision", version.getRevision());
                    gen.writeNumberField("build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        gen.writeObjectFieldStart("versionTag");
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            gen.writeObjectField("tagType", tagType.name());
                        }
                        gen.writeNumberField("tagIndex", versionTag.getTagIndex());
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("versionTag");
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("version");
                }
                // deprecated is always written once tags exist, with no null check, even if every
                // other tag field is absent.
                gen.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("priority", priority.getEventPriority());
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }
            // sequenceNumber is always written at top level. scope and size are enum names that
            // are omitted when null rather than written as null.
            gen.writeNumberField("sequenceNumber", event.getSequenceNumber());
            ScopeType scope = event.getScope();
            if (scope != null) {
                gen.writeObjectField("scope", scope.name());
            }
            WidgetSize size = event.getSize();
            if (size != null) {
                gen.writeObjectField("size", size.name());
            }
            // This closes the top-level object opened at the start. Leaving the try block then
            // closes the generator.
            gen.writeEndObject();
        }
    }

}
