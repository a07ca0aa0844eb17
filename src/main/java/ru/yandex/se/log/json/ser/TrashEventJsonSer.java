/*
 * Serializes a TrashEvent into one nested JSON object on a Writer, using a Jackson streaming
 * generator from LogJsonParser's shared factory. The output mirrors the event's object tree: type,
 * source with sender and application, timeContext, tags, sequenceNumber, then the optional
 * trashAction and trashParams strings. Null intermediate objects become explicit JSON nulls,
 * whereas null leaf values are left out. Each nested block opened with writeObjectFieldStart is
 * closed by a matching writeEndObject in the same branch, which keeps the generator's context
 * stack aligned with the tree being walked.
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

public class TrashEventJsonSer {

    /**
     * Emits exactly one JSON object per call. The type key takes its value from ete rather than
     * from the event, so the caller decides the label.
     */
    public static void decode(final TrashEvent event, EventTypeEnum ete, Writer w) throws IOException {
        // Try-with-resources closes the generator on return or exception, flushing buffered output
        // to w; whether w is closed too follows the factory's settings.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            g.writeStartObject();
                g.writeObjectField("type", ete.toString());
                ApplicationSource source = event.getSource();
                if (source != null) {
                    g.writeObjectFieldStart("source");
                        UserId sender = source.getSender();
                        if (sender != null) {
                            // Only the ids that are present are written. For example, a sender
                            // with just yuid and pid gives {"yuid": ..., "pid": ...}, and one with
                            // no ids at all gives {}.
                            g.writeObjectFieldStart("sender");
                                UniversalUserId uuid = sender.getUuid();
                                if (uuid != null) g.writeObjectField("uuid", uuid.getUniversalUserId());
                                YandexUserId yuid = sender.getYuid();
                                if (yuid != null) g.writeObjectField("yuid", yuid.getYandexUserId());
                                PlatformId pid = sender.getPid();
                                if (pid != null) g.writeObjectField("pid", pid.getPlatformId());
                                DeviceId did = sender.getDid();
                                if (did != null) g.writeObjectField("did", did.getDeviceId());
                                FlashId fuid = sender.getFuid();
                                if (fuid != null) g.writeObjectField("fuid", fuid.getFlashId());
                                PlatformId2 pid2 = sender.getPid2();
                                if (pid2 != null) g.writeObjectField("pid2", pid2.getPlatformId2());
                            g.writeEndObject();
                        } else {
                            // Writing null here instead of skipping the key lets a reader tell a
                            // missing sender apart from an empty one.
                            g.writeNullField("sender");
                        }
                        Application application = source.getApplication();
                        if (application != null) {
                            // The application object carries name, version and type in that order;
                            // name and type are omitted when null, while version is either an
                            // object or an explicit null.
                            g.writeObjectFieldStart("application");
                                String name = application.getName();
                                if (name != null) g.writeObjectField("name", name);
                                Version version = application.getVersion();
                                if (version != null) {
                                    g.writeObjectFieldStart("version");
                                        // The version numbers have no null checks, so every
                                        // written version object has all four keys.
                                        g.writeNumberField("majorVersion", version.getMajorVersion());
                                        g.writeNumberField("minorVersion", version.getMinorVersion());
                                        g.writeNumberField("revision", version.getRevision());
                                        g.writeNumberField("build", version.getBuild());
                                        VersionTag versionTag = version.getVersionTag();
                                        if (versionTag != null) {
                                            g.writeObjectFieldStart("versionTag");
                                                VersionMeta tagType = versionTag.getTagType();
                                                if (tagType != null) g.writeObjectField("tagType", tagType.name());
                                                g.writeNumberField("tagIndex", versionTag.getTagIndex());
                                            g.writeEndObject();
                                        } else {
                                            // A missing versionTag is recorded as null inside
                                            // version, after the four number keys.
                                            g.writeNullField("versionTag");
                                        }
                                    g.writeEndObject();
                                } else {
                                    g.writeNullField("version");
                                }
                                ApplicationType type = application.getType();
                                // name() writes the enum constant's declared name, independent of
                                // toString.
                                if (type != null) g.writeObjectField("type", type.name());
                            g.writeEndObject();
                        } else {
                            g.writeNullField("application");
                        }
                    // Closes source. A non-null source always holds both a sender key and an
                    // application key, each either an object or null.
                    g.writeEndObject();
                } else {
                    g.writeNullField("source");
                }
                TimeContext timeContext = event.getTimeContext();
                if (timeContext != null) {
                    // Opened only when timeContext exists. If both timestamp and tz are null, the
                    // result is an empty object {}, not null.
                    g.writeObjectFieldStart("timeContext");
                        Timestamp timestamp = timeContext.getTimestamp();
                        if (timestamp != null) g.writeNumberField("timestamp", timestamp.getTimestamp());
                        TimeZone tz = timeContext.getTz();
                        if (tz != null) g.writeObjectField("tz", tz.getTimeZone());
                    g.writeEndObject();
                } else {
                    g.writeNullField("timeContext");
                }
                EventTagType tags = event.getTags();
                if (tags != null) {
                    g.writeObjectFieldStart("tags");
                        Version version = tags.getVersion();
                        if (version != null) {
                            // tags.version uses the same shape as source.application.version, so
                            // readers can parse both with one routine.
                            g.writeObjectFieldStart("version");
                                g.writeNumberField("majorVersion", version.getMajorVersion());
                                g.writeNumberField("minorVersion", version.getMinorVersion());
                                g.writeNumberField("revision", version.getRevision());
                                g.writeNumberField("build", version.getBuild());
                                VersionTag versionTag = version.getVersionTag();
                                if (versionTag != null) {
                                    g.writeObjectFieldStart("versionTag");
                                        VersionMeta tagType = versionTag.getTagType();
                                        if (tagType != null) g.writeObjectField("tagType", tagType.name());
                                        g.writeNumberField("tagIndex", versionTag.getTagIndex());
                                    g.writeEndObject();
                                } else {
                                    g.writeNullField("versionTag");
                                }
                            g.writeEndObject();
                        } else {
                            g.writeNullField("version");
                        }
                        // deprecated is always written inside tags as true or false.
                        g.writeBooleanField("deprecated", tags.getDeprecated());
                        EventPriority priority = tags.getPriority();
                        if (priority != null) g.writeNumberField("priority", priority.getEventPriority());
                    g.writeEndObject();
                } else {
                    g.writeNullField("tags");
                }
                // sequenceNumber is written for every event, even when all the objects before it
                // were null.
                g.writeNumberField("sequenceNumber", event.getSequenceNumber());
                String trashAction = event.getTrashAction();
                // The trash strings are written only when non-null, so their keys may be missing
                // rather than null.
                if (trashAction != null) g.writeObjectField("trashAction", trashAction);
                String trashParams = event.getTrashParams();
                if (trashParams != null) g.writeObjectField("trashParams", trashParams);
            // Closes the outer object after the optional trash fields, which keeps those fields at
            // the top level next to sequenceNumber.
            g.writeEndObject();
        }
    }
}
