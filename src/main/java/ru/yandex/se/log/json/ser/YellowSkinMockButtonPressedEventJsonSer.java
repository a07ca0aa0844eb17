/*
 * Serializes one mock-button-pressed event into a single nested JSON object on the given writer,
 * through a generator created from the shared JSON factory in LogJsonParser. Its one static method
 * walks the event in a fixed order: event type, source with sender identifiers and application
 * version, time context, tags, sequence number and scope. Each null nested object is written as an
 * explicit JSON null, while null leaf values are omitted. The layout matches the flat serializer
 * for this event, with nested objects in place of dotted keys, and matches the back-pressed
 * serializer except that no back action is written.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import lombok.SneakyThrows;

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
import ru.yandex.se.log.YandexUserId;
import ru.yandex.se.log.YellowSkinMockButtonPressedEvent;

public class YellowSkinMockButtonPressedEventJsonSer {

    /**
     * Emits the event in one pass with a generator created for this call only. SneakyThrows lets
     * checked exceptions from the writes escape unwrapped.
     */
    @SneakyThrows
    public static void decode(YellowSkinMockButtonPressedEvent yellowSkinMockButtonPressedEvent, EventTypeEnum ete, Writer writer) throws IOException {
        // The generator is closed when the try block exits, whether normally or through an
        // exception.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            // The type string comes from the caller's enum via toString, not from the event; the
            // other enums below use name().
            generator.writeObjectField("type", ete.toString());            
            UiSource source = yellowSkinMockButtonPressedEvent.getSource();
            if (source != null) {
                // Every object opened with writeObjectFieldStart is closed by the writeEndObject
                // at the end of the same branch. Keeping these pairs aligned is what keeps the
                // nesting correct.
                generator.writeObjectFieldStart("source");                
                UserId sender = source.getSender();
                if (sender != null) {
                    generator.writeObjectFieldStart("sender");                    
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // Null identifier wrappers are skipped rather than written as null, so a
                        // sender with no identifiers becomes an empty object {}.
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
                        generator.writeNumberField("majorVersion", version.getMajorVersion());
                        generator.writeNumberField("minorVersion", version.getMinorVersion());
                        generator.writeNumberField("revision", version.getRevision());
                        generator.writeNumberField("build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            generator.writeObjectFieldStart("versionTag");
                            VersionMeta versionMeta = versionTag.getTagType();
                            if (versionMeta != null) {
                                // Written by constant name, so renaming an enum constant changes
                                // the output text.
                                generator.writeObjectField("tagType", versionMeta.name());
                            }
                            // tagIndex appears even when tagType was omitted.
                            generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                            generator.writeEndObject();
                        } else {
                            generator.writeNullField("versionTag");
                        }
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        // This nested "type" is the application type and does not clash with the
                        // event type at top level.
                        generator.writeObjectField("type", type.name());
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("application");
                }
                // Closes the source object; everything after it is written at top level again.
                generator.writeEndObject();
            } else {
                generator.writeNullField("source");
            }
            TimeContext timeContext = yellowSkinMockButtonPressedEvent.getTimeContext();
            if (timeContext != null) {
                // A null timestamp or tz is left out, so a time context with neither becomes {},
                // while an absent one becomes null.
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
            EventTagType tags = yellowSkinMockButtonPressedEvent.getTags();
            if (tags != null) {
                generator.writeObjectFieldStart("tags");                
                Version version = tags.getVersion();
                if (version != null) {
                    // Repeats the application version layout for the version inside the tags
                    // block.
                    generator.writeObjectFieldStart("version");
                    generator.writeNumberField("majorVersion", version.getMajorVersion());
                    generator.writeNumberField("minorVersion", version.getMinorVersion());
                    generator.writeNumberField("revision", version.getRevision());
                    generator.writeNumberField("build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        generator.writeObjectFieldStart("versionTag");
                        VersionMeta versionMeta = versionTag.getTagType();
                        if (versionMeta != null) {
                            generator.writeObjectField("tagType", versionMeta.name());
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
                // deprecated is written unconditionally as a boolean.
                generator.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("priority", priority.getEventPriority());
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("tags");
            }
            // sequenceNumber is always written, after the nested blocks.
            generator.writeNumberField("sequenceNumber", yellowSkinMockButtonPressedEvent.getSequenceNumber());
            ScopeType scope = yellowSkinMockButtonPressedEvent.getScope();
            if (scope != null) {
                // A null scope is left out rather than written as null.
                generator.writeObjectField("scope", scope.name());
            }
            // Closes the top-level object and must come after every member.
            generator.writeEndObject();
        }
    }
}
