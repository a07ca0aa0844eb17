/*
 * Turns one ApplicationListSyncEvent into a single flat JSON object written to a Writer, with each
 * nested value under a key built from its dotted path, such as "application.version.build". The
 * static method visits the type, source sender ids, time context, tags, sequence number and
 * application in that order, and ends the object after the application. An absent intermediate
 * object is written as an explicit null under its path prefix, while an absent leaf is omitted, so
 * a missing key and a null key tell a reader different things.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationListSyncEvent;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ApplicationListSyncEventFlatJsonSer {

    /**
     * Produces one JSON object per call. et must be non-null because its toString value becomes
     * "type". Generator or Writer failures surface as IOException.
     */
    public static void decode(ApplicationListSyncEvent msg, EventTypeEnum et, Writer w) throws IOException {
        // The generator is closed at the end of the try block, which flushes it; whether w is
        // closed too depends on the shared factory's settings.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            g.writeStartObject();
            g.writeObjectField("type", et.toString());
            SysSource source = msg.getSource();

            if (source != null) {
                UserId sender = source.getSender();
                if (sender != null) {
                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // A sender with only a uuid gives just "source.sender.uuid":"abc"; the
                        // other sender keys do not appear.
                        g.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        g.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        g.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    DeviceId did = sender.getDid();
                    if (did != null) {
                        g.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        g.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        g.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    // A present source with no sender writes "source.sender":null; an absent
                    // source writes only "source":null.
                    g.writeNullField("source.sender");
                }
            } else {
                g.writeNullField("source");
            }

            TimeContext timeContext = msg.getTimeContext();
            if (timeContext != null) {
                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // An absent timestamp or time zone is skipped; only an absent timeContext as a
                    // whole is written as null.
                    g.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    g.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                g.writeNullField("timeContext");
            }

            EventTagType tags = msg.getTags();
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
                        // tagIndex is written even when tagType is absent.
                        g.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        g.writeNullField("tags.version.versionTag");
                    }
                } else {
                    g.writeNullField("tags.version");
                }
                // deprecated is written whenever tags exists; priority is added only when present.
                g.writeBooleanField("tags.deprecated", tags.getDeprecated());
                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    g.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                g.writeNullField("tags");
            }

            // sequenceNumber appears in every output object.
            g.writeNumberField("sequenceNumber", msg.getSequenceNumber());
            Application application = msg.getApplication();
            if (application != null) {
                String name = application.getName();
                if (name != null) {
                    g.writeObjectField("application.name", name);
                }
                // Same flattening as the tags version, with keys under the "application.version"
                // prefix.
                Version version = application.getVersion();
                if (version != null) {
                    g.writeNumberField("application.version.majorVersion", version.getMajorVersion());
                    g.writeNumberField("application.version.minorVersion", version.getMinorVersion());
                    g.writeNumberField("application.version.revision", version.getRevision());
                    g.writeNumberField("application.version.build", version.getBuild());
                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            g.writeObjectField("application.version.versionTag.tagType", tagType.name());
                        }
                        g.writeNumberField("application.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        g.writeNullField("application.version.versionTag");
                    }
                } else {
                    g.writeNullField("application.version");
                }
                ApplicationType type = application.getType();
                if (type != null) {
                    g.writeObjectField("application.type", type.name());
                }
            } else {
                // With no application, "application":null is the last field before the object
                // closes.
                g.writeNullField("application");
            }
            // Ends the single flat object; no nested objects were opened, so this one call
            // balances the start call at the top.
            g.writeEndObject();
        }
    }
}
