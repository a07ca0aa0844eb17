/*
 * Serializes one mock-button-pressed event into a single flat JSON object. Nesting is expressed
 * through dot-joined key paths such as "source.sender.uuid" instead of nested objects. It visits
 * the same members, in the same order, as the nested serializer for this event: event type, source
 * sender and application, time context, tags, sequence number and scope. A null intermediate
 * object is recorded once as a null field under its path prefix and its children are skipped,
 * while null leaf values are left out. Every key is written at the top level.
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

public class YellowSkinMockButtonPressedEventFlatJsonSer {

    /**
     * Writes the flat form in one pass with a generator created per call and closed when the try
     * block exits. SneakyThrows lets checked exceptions escape unwrapped.
     */
    @SneakyThrows
    public static void decode(YellowSkinMockButtonPressedEvent yellowSkinMockButtonPressedEvent, EventTypeEnum ete, Writer writer) throws IOException {
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            // The event type comes from the enum passed in via toString, while the other enums
            // below are written with name().
            generator.writeObjectField("type", ete.toString());            
            UiSource source = yellowSkinMockButtonPressedEvent.getSource();
            // No object is opened for source, because its children become top-level keys carrying
            // the path prefix. That is why no writeEndObject has to be balanced here.
            if (source != null) {
                UserId sender = source.getSender();
                if (sender != null) {
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // A sender with only uuid set to "u1" produces just
                        // "source.sender.uuid":"u1"; the other five identifier keys are absent.
                        generator.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        generator.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        generator.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        generator.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        generator.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        generator.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    // A missing sender is marked by a single "source.sender": null, so a reader
                    // sees either this key or dotted child keys, never both.
                    generator.writeNullField("source.sender");
                }
                Application application = source.getApplication();
                if (application != null) {
                    String name = application.getName();
                    if (name != null) {
                        generator.writeObjectField("source.application.name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        generator.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        generator.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        generator.writeNumberField("source.application.version.revision", version.getRevision());
                        generator.writeNumberField("source.application.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            VersionMeta versionMeta = versionTag.getTagType();
                            if (versionMeta != null) {
                                generator.writeObjectField("source.application.version.versionTag.tagType", versionMeta.name());
                            }
                            // tagIndex is written even when tagType is absent.
                            generator.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                                generator.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        generator.writeNullField("source.application.version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        // "source.application.type" is separate from the top-level "type" key,
                        // which holds the event type.
                        generator.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    generator.writeNullField("source.application");
                }
            } else {
                generator.writeNullField("source");
            }
            TimeContext timeContext = yellowSkinMockButtonPressedEvent.getTimeContext();
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // A present time context with neither timestamp nor tz leaves no key at all,
                    // unlike a null one, which writes "timeContext": null.
                    generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    generator.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                generator.writeNullField("timeContext");
            }
            EventTagType tags = yellowSkinMockButtonPressedEvent.getTags();
            if (tags != null) {
                Version version = tags.getVersion();
                if (version != null) {
                    // Tag version keys repeat the source.application.version layout under the
                    // "tags.version" prefix.
                    generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    generator.writeNumberField("tags.version.revision", version.getRevision());
                    generator.writeNumberField("tags.version.build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        VersionMeta versionMeta = versionTag.getTagType();
                        if (versionMeta != null) {
                            generator.writeObjectField("tags.version.versionTag.tagType", versionMeta.name());
                        }
                        generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        generator.writeNullField("tags.version.versionTag");
                    }
                } else {
                    generator.writeNullField("tags.version");
                }
                // deprecated is always written as a boolean.
                generator.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                generator.writeNullField("tags");
            }
            // sequenceNumber is written unconditionally after the dotted groups.
            generator.writeNumberField("sequenceNumber", yellowSkinMockButtonPressedEvent.getSequenceNumber());
            ScopeType scope = yellowSkinMockButtonPressedEvent.getScope();
            if (scope != null) {
                // A null scope is omitted, and nothing event-specific follows it.
                generator.writeObjectField("scope", scope.name());
            }
            // Closes the only object this method opens.
            generator.writeEndObject();
        }
    }
}
