/*
 * Writes a WidgetUiScopedEvent as a single flat JSON object. Every nested value becomes a
 * top-level field whose key is its dotted path, such as "source.sender.uuid" or
 * "tags.version.build". The traversal and field order follow the nested serializer for this event,
 * but no inner object is ever opened, so the output has exactly one level. A missing intermediate
 * object appears as its dotted path set to null, as in "source.application": null, and a missing
 * leaf value is simply left out.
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

public class WidgetUiScopedEventFlatJsonSer {

    /**
     * The top-level type label comes from ete.toString(). Because the other keys carry dotted
     * prefixes, "type" and "source.application.type" never clash.
     */
    public static void decode(WidgetUiScopedEvent event, EventTypeEnum ete,
        Writer writer) throws IOException {
        // Closing the generator flushes the object. Whether the Writer is closed as well depends
        // on the AUTO_CLOSE_TARGET setting of LogJsonParser.JSON_FACTORY.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();
            gen.writeObjectField("type", ete.toString());
            UiSource source = event.getSource();
            if (source != null) {
                UserId sender = source.getSender();
                // A present sender whose identifiers are all null writes no source.sender.* key at
                // all, while a null sender writes "source.sender": null. In flat form, therefore,
                // an empty sender leaves no trace.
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
                    gen.writeNullField("source.sender");
                }
                Application application = source.getApplication();
                if (application != null) {
                    String name = application.getName();
                    if (name != null) {
                        gen.writeObjectField("source.application.name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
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
                            // tagIndex is written whenever a VersionTag exists, even when tagType
                            // is null, so the tagIndex key can appear without a tagType key.
                            gen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            gen.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        gen.writeNullField("source.application.version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        gen.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    gen.writeNullField("source.application");
                }
            } else {
                // Only the bare "source" key is nulled here, and no source.* key appears in this
                // case.
                gen.writeNullField("source");
            }
            TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // If a TimeContext exists but both its parts are null, nothing about time is
                    // written. A null TimeContext instead writes "timeContext": null.
                    gen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    gen.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                gen.writeNullField("timeContext");
            }
            EventTagType tags = event.getTags();
            if (tags != null) {
                Version version = tags.getVersion();
                if (version != null) {
                    // The tags version mirrors the application version block but uses the
                    // tags.version prefix. The two blocks are separate code, so a key change must
                    // be made in both.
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
                // tags.deprecated is emitted whenever tags exist, with no null check.
                gen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                gen.writeNullField("tags");
            }
            // sequenceNumber is always written. scope and size are enum names that are omitted
            // when null rather than written as null.
            gen.writeNumberField("sequenceNumber", event.getSequenceNumber());
            ScopeType scope = event.getScope();
            if (scope != null) {
                gen.writeObjectField("scope", scope.name());
            }
            WidgetSize size = event.getSize();
            if (size != null) {
                gen.writeObjectField("size", size.name());
            }
            // No inner object was opened, so this single end call closes the only object.
            gen.writeEndObject();
        }
    }

}
