/*
 * Turns a WidgetAppShortcutItem into one nested JSON object and writes it to a Writer supplied by
 * the caller. The single static method walks the message in a fixed order: the source (sender
 * identifiers, then the application and its version), the time context, the tags, the sequence
 * number and the app string. It opens a nested JSON object for each non-null composite and closes
 * it before moving on. A missing composite becomes an explicit null field, while a missing leaf
 * value is simply left out, so consumers must tell an absent key from a null one. Nothing is kept
 * between calls, because each call builds and closes its own generator.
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetAppShortcutItem;
import ru.yandex.se.log.YandexUserId;

/**
 * Serialize
 * {@link WidgetAppShortcutItem} to json
 *
 */
public class WidgetAppShortcutItemJsonSer {

    /**
     * Requires message and ete to be non-null, since both are dereferenced before any check. The
     * top-level "type" key comes from ete, not from the message. An IOException from the generator
     * propagates to the caller, and the writer may then hold an incomplete object.
     */
    public static void decode(WidgetAppShortcutItem message, EventTypeEnum ete, Writer writer) throws IOException {
        // The try-with-resources closes the generator when the block exits, on success or on an
        // exception, which pushes its buffered text out to writer.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();
            // Uses ete.toString(), so the value is whatever toString returns for the constant,
            // unlike the name() calls used for the other enums below.
            gen.writeObjectField("type", ete.toString());
            ApplicationSource source = message.getSource();
            if (source != null) {
                // Each writeObjectFieldStart is matched by a writeEndObject at the end of the same
                // if-branch; dropping or moving one would misnest every later field.
                gen.writeObjectFieldStart("source");
                UserId sender = source.getSender();
                if (sender != null) {
                    gen.writeObjectFieldStart("sender");
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // Each identifier is written only when its wrapper is non-null. A sender
                        // with just a uuid of "u1" yields "sender":{"uuid":"u1"}, and a sender
                        // with no identifiers yields {} rather than null.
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
                    // A null sender is recorded as "sender":null, which is distinct from an empty
                    // sender object.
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
                        gen.writeNumberField("majorVersion", version.getMajorVersion());
                        gen.writeNumberField("minorVersion", version.getMinorVersion());
                        gen.writeNumberField("revision", version.getRevision());
                        gen.writeNumberField("build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            gen.writeObjectFieldStart("versionTag");
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // name() emits the enum constant's declared name, independent of
                                // any toString override.
                                gen.writeObjectField("tagType", tagType.name());
                            }
                            // tagIndex is written even when tagType is absent, so a versionTag
                            // object always carries at least this key.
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
                        // This "type" sits inside the application object, so it does not clash
                        // with the top-level event "type".
                        gen.writeObjectField("type", type.name());
                    }
                    gen.writeEndObject();
                } else {
                    gen.writeNullField("application");
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("source");
            }
            TimeContext timeContext = message.getTimeContext();
            if (timeContext != null) {
                gen.writeObjectFieldStart("timeContext");
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // The timestamp is written as a JSON number. A null timestamp or tz only omits
                    // that key, so a time context holding neither becomes {}.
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
            EventTagType tags = message.getTags();
            if (tags != null) {
                gen.writeObjectFieldStart("tags");
                // Uses the same key layout as the application version above; a change to one shape
                // should be mirrored in the other to keep the two identical.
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
                // deprecated is written without any check whenever tags is present.
                gen.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    // The priority is written as the number returned by getEventPriority, and the
                    // key is omitted when the wrapper is null.
                    gen.writeNumberField("priority", priority.getEventPriority());
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }
            // sequenceNumber is always written at the top level, even when every composite before
            // it was null.
            gen.writeNumberField("sequenceNumber", message.getSequenceNumber());
            String app = message.getApp();
            if (app != null) {
                gen.writeObjectField("app", app);
            }
            // Closes the top-level object opened at the start; the try block then closes the
            // generator.
            gen.writeEndObject();
        }
    }
}
