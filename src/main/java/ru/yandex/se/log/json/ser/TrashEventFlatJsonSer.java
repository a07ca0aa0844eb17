/*
 * Serializes a TrashEvent into one flat JSON object whose keys are dot-joined paths, such as
 * source.application.version.build, instead of nested objects. It walks the same tree as a nested
 * form would: type, source with sender and application, timeContext, tags, sequenceNumber, then
 * trashAction and trashParams. When a branch object is null, the method writes that branch's path
 * prefix with a null value and skips everything below it. When a leaf is null, its key is simply
 * omitted. Only the single outer object is opened and closed, so no other start and end calls need
 * balancing.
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
import ru.yandex.se.log.TrashEvent;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class TrashEventFlatJsonSer {

    /**
     * Called once per event, with ete supplying the type value. The resulting object holds only
     * scalars and nulls, never nested objects or arrays.
     */
    public static void decode(final TrashEvent event, EventTypeEnum ete, Writer w) throws IOException {
        // Closing the generator on exit flushes the buffered JSON to w, including when a getter
        // throws partway through.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            g.writeStartObject();
                g.writeObjectField("type", ete.toString());
                ApplicationSource source = event.getSource();
                if (source != null) {
                    UserId sender = source.getSender();
                    if (sender != null) {
                        UniversalUserId uuid = sender.getUuid();
                        // Keys are literal dotted strings. For example, a sender with only uuid
                        // and did set produces exactly source.sender.uuid and source.sender.did,
                        // and no source.sender key at all.
                        if (uuid != null) g.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                        YandexUserId yuid = sender.getYuid();
                        if (yuid != null) g.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                        PlatformId pid = sender.getPid();
                        if (pid != null) g.writeObjectField("source.sender.pid", pid.getPlatformId());
                        DeviceId did = sender.getDid();
                        if (did != null) g.writeObjectField("source.sender.did", did.getDeviceId());
                        FlashId fuid = sender.getFuid();
                        if (fuid != null) g.writeObjectField("source.sender.fuid", fuid.getFlashId());
                        PlatformId2 pid2 = sender.getPid2();
                        if (pid2 != null) g.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    } else {
                        // A null sender writes "source.sender": null. That key never appears
                        // together with the source.sender.* keys, so code reading this output must
                        // check both the prefix key and the full paths to tell a missing sender
                        // from one with no ids.
                        g.writeNullField("source.sender");
                    }
                    Application application = source.getApplication();
                    if (application != null) {
                        String name = application.getName();
                        if (name != null) g.writeObjectField("source.application.name", name);
                        Version version = application.getVersion();
                        if (version != null) {
                            // The four version numbers are written without null checks, so once a
                            // version exists all four keys are present.
                            g.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                            g.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                            g.writeNumberField("source.application.version.revision", version.getRevision());
                            g.writeNumberField("source.application.version.build", version.getBuild());
                            VersionTag versionTag = version.getVersionTag();
                            if (versionTag != null) {
                                VersionMeta tagType = versionTag.getTagType();
                                if (tagType != null) g.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                                g.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                            } else {
                                // With no versionTag, the four number keys above are still written
                                // and only source.application.version.versionTag is null.
                                g.writeNullField("source.application.version.versionTag");
                            }
                        } else {
                            g.writeNullField("source.application.version");
                        }
                        ApplicationType type = application.getType();
                        // name() writes the enum constant's declared name.
                        if (type != null) g.writeObjectField("source.application.type", type.name());
                    } else {
                        g.writeNullField("source.application");
                    }
                } else {
                    // A null source yields only "source": null; none of the source.sender or
                    // source.application keys appear.
                    g.writeNullField("source");
                }
                TimeContext timeContext = event.getTimeContext();
                if (timeContext != null) {
                    Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null) g.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                    TimeZone tz = timeContext.getTz();
                    if (tz != null) g.writeObjectField("timeContext.tz", tz.getTimeZone());
                } else {
                    // As with source, a missing timeContext is one null key, while a present one
                    // with a null timestamp or tz simply lacks that key.
                    g.writeNullField("timeContext");
                }
                EventTagType tags = event.getTags();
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
                            if (tagType != null) g.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                            g.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            g.writeNullField("tags.version.versionTag");
                        }
                    } else {
                        g.writeNullField("tags.version");
                    }
                    // tags.deprecated is always written as a boolean when tags is non-null.
                    g.writeBooleanField("tags.deprecated", tags.getDeprecated());
                    EventPriority priority = tags.getPriority();
                    if (priority != null) g.writeNumberField("tags.priority", priority.getEventPriority());
                } else {
                    g.writeNullField("tags");
                }
                // sequenceNumber is written for every event. trashAction and trashParams follow it
                // and are omitted, not written as null, when absent.
                g.writeNumberField("sequenceNumber", event.getSequenceNumber());
                String trashAction = event.getTrashAction();
                if (trashAction != null) g.writeObjectField("trashAction", trashAction);
                String trashParams = event.getTrashParams();
                if (trashParams != null) g.writeObjectField("trashParams", trashParams);
            g.writeEndObject();
        }
    }
}
