/*
 * Serializes one PushClicked event into a single flat JSON object, written to the given Writer
 * through a generator from LogJsonParser.JSON_FACTORY. Nested event fields become dot-joined keys
 * such as "tags.version.build". The static method writes the event type, then the source,
 * timeContext and tags sections and sequenceNumber, and finally an optional "id" string. A missing
 * intermediate object is written as a null under its path prefix, while missing leaves are left
 * out. The key layout matches the flat serializer for OpenLinksInYaBroShownEvent except for the
 * trailing "id".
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
import ru.yandex.se.log.PushClicked;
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

public class PushClickedFlatJsonSer {

    /**
     * Writes the PushClicked as one flat object, with ete written first as "type".
     * Try-with-resources closes the generator after the final writeEndObject or when a write
     * throws, so an exception partway through can leave a truncated object in the writer.
     */
    public static void decode(PushClicked o, EventTypeEnum ete, Writer writer) throws IOException {
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            g.writeStartObject();
            g.writeObjectField("type", ete.toString());
            UiSource uiSource = o.getSource();
            // A null source writes only "source": null; when source is present, no "source" key is
            // written and only its dotted children appear.
            if (uiSource != null) {
                UserId userId = uiSource.getSender();
                if (userId != null) {
                    UniversalUserId uuid = userId.getUuid();
                    // Each sender identifier is written only if present. A sender with only a did
                    // produces just "source.sender.did".
                    if (uuid != null) {
                        g.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = userId.getYuid();
                    if (yuid != null) {
                        g.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = userId.getPid();
                    if (pid != null) {
                        g.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    DeviceId did = userId.getDid();
                    if (did != null) {
                        g.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    FlashId fuid = userId.getFuid();
                    if (fuid != null) {
                        g.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = userId.getPid2();
                    if (pid2 != null) {
                        g.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    // A null sender still lets the application keys follow, since the two branches
                    // are independent.
                    g.writeNullField("source.sender");
                }
                Application application = uiSource.getApplication();
                if (application != null) {
                    String name = application.getName();
                    if (name != null) {
                        g.writeObjectField("source.application.name", name);
                    }
                    Version version = application.getVersion();
                    if (version != null) {
                        g.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        g.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        g.writeNumberField("source.application.version.revision", version.getRevision());
                        g.writeNumberField("source.application.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                g.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }
                            // tagIndex is written whenever versionTag exists, whether or not
                            // tagType was present.
                            g.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            g.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        g.writeNullField("source.application.version");
                    }
                    ApplicationType type = application.getType();
                    if (type != null) {
                        g.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    g.writeNullField("source.application");
                }
            } else {
                g.writeNullField("source");
            }
            TimeContext timeContext = o.getTimeContext();
            // A present time context with neither timestamp nor tz writes no "timeContext" key at
            // all, unlike a null context, which writes "timeContext": null.
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    g.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    g.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                g.writeNullField("timeContext");
            }
            EventTagType tags = o.getTags();
            if (tags != null) {
                Version version = tags.getVersion();
                if (version != null) {
                    g.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    g.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    g.writeNumberField("tags.version.revision", version.getRevision());
                    g.writeNumberField("tags.version.build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            g.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        g.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        g.writeNullField("tags.version.versionTag");
                    }
                } else {
                    g.writeNullField("tags.version");
                }
                // deprecated is always written when tags is present, since it is read as a boolean
                // rather than null-checked.
                g.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    g.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                g.writeNullField("tags");
            }
            // sequenceNumber is written unconditionally, ahead of id, so it is present even when
            // every optional section is null.
            g.writeNumberField("sequenceNumber", o.getSequenceNumber());
            // id is written only when non-null. A null id leaves no "id" key, rather than writing
            // "id": null as the object sections do.
            String id = o.getId();
            if (id != null) {
                g.writeObjectField("id", id);
            }
            g.writeEndObject();
        }
    }

}
