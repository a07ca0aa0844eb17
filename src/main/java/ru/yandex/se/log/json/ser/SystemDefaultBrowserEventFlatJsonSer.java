/*
 * Writes one SystemDefaultBrowserEvent to the given Writer as a single flat JSON object with no
 * nested objects. Each nested value becomes a top-level key named by its dotted path, such as
 * "source.sender.uuid" or "tags.version.build". The walk follows the same order as the nested
 * serializer for this event. When a container is null, a null field is written at the path where
 * the chain stops, for example "source.application.version": null, while a null leaf value is left
 * out. The primitive numbers and the deprecated flag are written whenever their container exists.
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
import ru.yandex.se.log.SystemDefaultBrowserEvent;
import ru.yandex.se.log.SystemDefaultBrowserType;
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

public class SystemDefaultBrowserEventFlatJsonSer {

    /**
     * As in the nested form, the event type comes from the caller and is written with toString().
     * The try-with-resources block closes the generator even if a write fails.
     */
    public static void decode(SystemDefaultBrowserEvent event, EventTypeEnum ete, Writer writer) throws IOException {
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            gen.writeStartObject();

            gen.writeObjectField("type", ete.toString());

            UiSource source = event.getSource();
            // No sub-object is opened here, so the root object's writeEndObject at the end is the
            // only close call needed.
            if (source != null) {
                UserId sender = source.getSender();
                // For example, with source present, sender null and an application whose version
                // has no versionTag, the output holds "source.sender": null, the four
                // "source.application.version.*" numbers and
                // "source.application.version.versionTag": null. No key named just
                // "source.application" is written.
                if (sender != null) {
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // Each key name is a full dotted path written out by hand, so renaming a
                        // level means editing every key that carries it.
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
                                gen.writeObjectField(
                                    "source.application.version.versionTag.tagType",
                                    tagType.name()
                                );
                            }
                            // tagIndex is written even if tagType was null, so a present
                            // versionTag always leaves at least this key.
                            gen.writeNumberField(
                                "source.application.version.versionTag.tagIndex",
                                versionTag.getTagIndex()
                            );
                        } else {
                            gen.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        gen.writeNullField("source.application.version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        // The "source.application." prefix keeps this key apart from the top-level
                        // "type" written from ete. A bare "type" here would repeat that key in the
                        // same flat object.
                        gen.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    gen.writeNullField("source.application");
                }
            } else {
                gen.writeNullField("source");
            }

            TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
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

            EventTagType tags = event.getTags();
            if (tags != null) {
                // This is the same flattened Version layout as under source.application.version,
                // with "tags.version" as the prefix.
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
                // deprecated is written with no null check whenever tags exists, unlike priority
                // below, which is left out when null.
                gen.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    gen.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                gen.writeNullField("tags");
            }

            // sequenceNumber is always written, whichever blocks above were null.
            gen.writeNumberField("sequenceNumber", event.getSequenceNumber());

            // Both event-specific fields are optional and are left out when null.
            // hasDefaultBrowser is written by the name of its enum constant.
            String packageName = event.getPackageName();
            if (packageName != null) {
                gen.writeObjectField("packageName", packageName);
            }

            SystemDefaultBrowserType hasDefaultBrowser = event.getHasDefaultBrowser();
            if (hasDefaultBrowser != null) {
                gen.writeObjectField("hasDefaultBrowser", hasDefaultBrowser.name());
            }

            // Closes the single root object before the try block closes the generator.
            gen.writeEndObject();
        }
    }
}
