/*
 * Serializes one SerpInstantEvent into a single flat JSON object on the given Writer, keyed by
 * dotted paths such as "source.application.version.build". It walks type, sender, timeContext and
 * tags the same way the sensor serializers do. Its source also carries an application with name,
 * version and type, and the event ends with sequenceNumber and action. A missing nested object
 * becomes null under its full path with its children skipped, and a missing leaf is left out.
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
import ru.yandex.se.log.SerpInstantActionType;
import ru.yandex.se.log.SerpInstantEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SerpInstantEventFlatJsonSer {
    /**
     * value and type are dereferenced without checks, so both must be non-null; otherwise a
     * NullPointerException ends the call with the object unfinished.
     */
    public static void decode(SerpInstantEvent value, EventTypeEnum type, Writer writer) throws IOException {
        // A new generator is made from the shared factory on each call, and try-with-resources
        // closes it when the method returns or throws.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();
            // The event type goes through toString rather than name(), unlike the enums below, so
            // its text is whatever EventTypeEnum's toString returns.
            gen.writeObjectField("type", type.toString());
            ApplicationSource source = value.getSource();
            if (source != null) {
                UserId sender = source.getSender();
                // Each sender key carries the full "source.sender." prefix; a sender with only a
                // yuid "y1" yields just "source.sender.yuid":"y1".
                if (sender != null) {
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        gen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        gen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        gen.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        gen.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        gen.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        gen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    // A null sender is written as "source.sender":null, which differs from a
                    // present sender with no ids; that case writes no sender key at all.
                    gen.writeNullField("source.sender");
                }
                Application application = source.getApplication();
                // application is handled inside the same source branch after sender, so a null
                // source also suppresses every "source.application" key.
                if (application != null) {
                    String name = application.getName();
                    if (name != null) {
                        // A null name drops its key rather than writing null, while a null
                        // application or version is written as an explicit null.
                        gen.writeObjectField("source.application.name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        // The application version uses the same layout as tags.version below,
                        // under the longer "source.application.version" prefix, so the two never
                        // collide. Its four numbers are written with no null check.
                        gen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        gen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        gen.writeNumberField("source.application.version.revision", version.getRevision());
                        gen.writeNumberField("source.application.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                gen.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }
                            // tagIndex is written whenever versionTag exists, even when tagType
                            // was null and its key was skipped.
                            gen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            gen.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        // Even when version is null, the application's type is still checked and
                        // written below.
                        gen.writeNullField("source.application.version");
                    }
                    ApplicationType applicationType = application.getType();
                    if (applicationType != null) {
                        // Enum values are written by constant name, so renaming an ApplicationType
                        // constant changes the emitted text.
                        gen.writeObjectField("source.application.type", applicationType.name());
                    }
                } else {
                    gen.writeNullField("source.application");
                }
            } else {
                gen.writeNullField("source");
            }
            TimeContext timeContext = value.getTimeContext();
            if (timeContext != null) {
                // timestamp and tz are each optional inside a present timeContext; a missing one
                // writes no key.
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    gen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    gen.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                gen.writeNullField("timeContext");
            }
            EventTagType tags = value.getTags();
            if (tags != null) {
                Version version = tags.getVersion();
                if (version != null) {
                    gen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    gen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    gen.writeNumberField("tags.version.revision", version.getRevision());
                    gen.writeNumberField("tags.version.build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            gen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        gen.writeNullField("tags.version.versionTag");
                    }
                } else {
                    gen.writeNullField("tags.version");
                }
                // deprecated is written whenever tags is present, whether or not version was null.
                gen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                gen.writeNullField("tags");
            }
            // sequenceNumber is always written. action follows only when non-null; when absent it
            // is left out, so sequenceNumber becomes the last key.
            gen.writeNumberField("sequenceNumber", value.getSequenceNumber());
            SerpInstantActionType action = value.getAction();
            if (action != null) {
                gen.writeObjectField("action", action.name());
            }
            // Exactly one end matches the start, since this flat variant never opens a nested
            // object.
            gen.writeEndObject();
        }
    }
}
