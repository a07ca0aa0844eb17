/*
 * Serializes one back-pressed event into a single nested JSON object on the given writer. It uses
 * a generator taken from the shared JSON factory held by LogJsonParser. The single static method
 * walks the event top-down in a fixed key order: event type, UI source (sender identifiers, then
 * the application with its version), time context, tags, sequence number, scope and back action.
 * An absent nested object becomes an explicit JSON null, while an absent leaf value is simply left
 * out, so readers must accept both a null member and a missing member.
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
import ru.yandex.se.log.YellowSkinBackAction;
import ru.yandex.se.log.YellowSkinBackPressedEvent;

public class YellowSkinBackPressedEventJsonSer {

    /**
     * Writes the whole event in one pass, and lombok's SneakyThrows lets any checked exception
     * from inside escape unwrapped. Each call creates its own generator, so no generator state
     * carries over from one call to the next.
     */
    @SneakyThrows
    public static void decode(YellowSkinBackPressedEvent yellowSkinBackPressedEvent, EventTypeEnum ete, Writer writer) throws IOException {
        // Try-with-resources closes the generator when the block exits, whether it ends normally
        // or because a write throws.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            // The event type comes from the enum value passed by the caller, not from the event
            // object. It is written with toString, while every other enum below uses name(), so
            // the two can differ if the enum overrides toString.
            generator.writeObjectField("type", ete.toString());            
            UiSource source = yellowSkinBackPressedEvent.getSource();
            // A missing source produces "source": null rather than dropping the key; each nested
            // object below follows the same rule.
            if (source != null) {
                // Each writeObjectFieldStart is matched by a writeEndObject at the end of its
                // branch. Moving or dropping one shifts the nesting of everything written after
                // it.
                generator.writeObjectFieldStart("source");                
                UserId sender = source.getSender();
                if (sender != null) {
                    generator.writeObjectFieldStart("sender");                    
                    // Identifier wrappers are unwrapped to their inner value, and a null wrapper
                    // means the key is omitted, not written as null. A sender with only uuid set
                    // yields "sender":{"uuid":...}.
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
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
                                // Enum values are written by constant name, so renaming a constant
                                // changes the JSON text.
                                generator.writeObjectField("tagType", versionMeta.name());
                            }
                            // tagIndex is written even when tagType was omitted.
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
                        // This "type" key sits inside the application object, so it does not clash
                        // with the top-level event type.
                        generator.writeObjectField("type", type.name());
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("application");
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("source");
            }
            TimeContext timeContext = yellowSkinBackPressedEvent.getTimeContext();
            // A present time context whose timestamp and tz are both null is written as an empty
            // object {}, which differs from the explicit null for an absent one.
            if (timeContext != null) {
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
            EventTagType tags = yellowSkinBackPressedEvent.getTags();
            if (tags != null) {
                generator.writeObjectFieldStart("tags");                
                // Uses the same version layout as under source.application, repeated inside the
                // tags block.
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
                // deprecated is always written as a boolean and has no absent case.
                generator.writeBooleanField("deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("priority", priority.getEventPriority());
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField("tags");
            }
            // sequenceNumber is written unconditionally at top level, after the nested blocks.
            generator.writeNumberField("sequenceNumber", yellowSkinBackPressedEvent.getSequenceNumber());
            ScopeType scope = yellowSkinBackPressedEvent.getScope();
            if (scope != null) {
                generator.writeObjectField("scope", scope.name());
            }
            // backAction is the only member specific to this event; a null action is omitted
            // rather than written as null.
            YellowSkinBackAction backAction = yellowSkinBackPressedEvent.getBackAction();
            if (backAction != null) {
                generator.writeObjectField("backAction", backAction.name());
            }
            // Closes the top-level object opened first; it has to follow every member.
            generator.writeEndObject();
        }
    }
}
