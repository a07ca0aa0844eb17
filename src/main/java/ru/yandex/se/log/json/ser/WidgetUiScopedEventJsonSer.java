/*
 * Writes a WidgetUiScopedEvent as one nested JSON object through Jackson's streaming generator,
 * which is built from the shared LogJsonParser.JSON_FACTORY. Its layout is the nested form of the
 * flat UI serializer's dotted keys: source holds sender and application, followed by timeContext,
 * tags, sequenceNumber, scope and size. Each model object that is present opens a JSON object and
 * closes it before its next sibling field, so start and end calls must stay balanced within every
 * branch. A null container is written as an explicit JSON null, while a null leaf value is
 * dropped.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.WidgetUiScopedEvent;
import ru.yandex.se.log.YandexUserId;

public class WidgetUiScopedEventJsonSer {

    /**
     * Writes exactly one top-level object to writer, with the type label supplied by the caller
     * through ete. An IOException from the writer, or a generator error from unbalanced start and
     * end calls, propagates to the caller.
     */
    public static void decode(WidgetUiScopedEvent event, EventTypeEnum ete,
        Writer writer) throws IOException {
        // Try-with-resources closes the generator on every exit path, which flushes buffered
        // output. Whether the Writer is closed too depends on the factory's AUTO_CLOSE_TARGET
        // setting.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();
            // ete.toString() is used here, while scope, size, tagType and the application type use
            // name().
            gen.writeObjectField("type", ete.toString());
            UiSource source = event.getSource();
            // A null source yields "source": null. A present source whose members are all null
            // yields {"sender":null,"application":null}.
            if (source != null) {
                gen.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (sender != null) {
                    gen.writeObjectFieldStart("sender");
                    UniversalUserId uuid = sender.getUuid();
                    // Sender identifiers are skipped when null. A sender with only yuid set comes
                    // out as {"yuid": ...}, and a sender with none set comes out as {}.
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
                    // This closes sender before application is opened. Without it, application
                    // would nest inside sender.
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
                        // Once a Version is present, its four numbers are always written. Only
                        // versionTag and tagType can be absent.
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
                            // is null.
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
                // This closes source after both the sender and application branches, so each of
                // them stays inside it.
                gen.writeEndObject();
            } else {
                gen.writeNullField("source");
            }
            TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                gen.writeObjectFieldStart("timeContext");
                // A TimeContext whose timestamp and tz are both null produces "timeContext": {}
                // rather than null.
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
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
                // This tag version has the same shape as the application version above but is
                // separate code, so a layout change must be made in both.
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
                // deprecated is always written once tags exist, with no null check.
                gen.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("priority", priority.getEventPriority());
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }
            // sequenceNumber is written unconditionally. scope and size are enum names that are
            // left out when null.
            gen.writeNumberField("sequenceNumber", event.getSequenceNumber());
            ScopeType scope = event.getScope();
            if (scope != null) {
                gen.writeObjectField("scope", scope.name());
            }
            WidgetSize size = event.getSize();
            if (size != null) {
                gen.writeObjectField("size", size.name());
            }
            // This closes the top-level object. Leaving the try block then closes the generator.
            gen.writeEndObject();
        }
    }

}
