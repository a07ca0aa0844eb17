/*
 * Serializes one MobileSearchRequestEvent to a Writer as a single nested JSON object, using a
 * Jackson generator from the shared LogJsonParser.JSON_FACTORY. The caller supplies the type
 * label, which is written first. The event's source, timeContext, tags, sequenceNumber and
 * searchQuery follow in that fixed order. A missing composite part (source, sender, application,
 * version, versionTag, timeContext or tags) is written as an explicit JSON null, and a missing
 * leaf value such as uuid, name, tz or searchQuery is left out entirely. Values read without a
 * null check are written on every call.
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
import ru.yandex.se.log.MobileSearchRequestEvent;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class MobileSearchRequestEventJsonSer {

    /**
     * Writes the whole event and closes the generator before returning, so on normal return the
     * Writer has received one complete top-level object. The type label comes from ete, not from
     * the event. For an event with no source, the output begins {"type":...,"source":null,...}.
     */
    public static void decode(MobileSearchRequestEvent event, EventTypeEnum ete, Writer w) throws IOException {
        // Try-with-resources closes the generator on every exit path, including an exception, and
        // this flushes buffered output. Whether the Writer itself is closed too depends on how
        // JSON_FACTORY is configured.
        try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            g.writeStartObject();
            g.writeObjectField("type", ete.toString()); //EventTypeEnum "type"

            ApplicationSource source = event.getSource();
            if (source != null) {
                // Each writeObjectFieldStart opens a nested object that must be matched by a
                // writeEndObject at the same level. Dropping or reordering one makes later fields
                // land in the wrong object or makes the generator reject a write.
                g.writeObjectFieldStart("source");

                UserId sender = source.getSender();                    
                // Identifiers are written only when present, so a sender whose identifiers are all
                // missing is written as "sender":{}.
                if (sender != null) {
                    g.writeObjectFieldStart("sender");

                    UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        g.writeObjectField("uuid", uuid.getUniversalUserId());
                    }

                    YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        g.writeObjectField("yuid", yuid.getYandexUserId());
                    }

                    PlatformId pid = sender.getPid();
                    if (pid != null) {
                        g.writeObjectField("pid", pid.getPlatformId());
                    }

                    DeviceId did = sender.getDid();
                    if (did != null) {
                        g.writeObjectField("did", did.getDeviceId());
                    }

                    FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        g.writeObjectField("fuid", fuid.getFlashId());
                    }

                    PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        g.writeObjectField("pid2", pid2.getPlatformId2());
                    }

                    g.writeEndObject();
                } else {
                    // This "sender":null differs from the {} written for a sender that exists but
                    // has no identifiers.
                    g.writeNullField("sender");
                }

                Application application = source.getApplication();
                if (application != null) {
                    g.writeObjectFieldStart("application");

                    String name = application.getName();
                    if (name != null) {
                        g.writeObjectField("name", name);
                    }

                    Version version = application.getVersion();
                    if (version != null) {
                        g.writeObjectFieldStart("version");

                        g.writeNumberField("majorVersion", version.getMajorVersion());

                        g.writeNumberField("minorVersion", version.getMinorVersion());

                        g.writeNumberField("revision", version.getRevision());

                        g.writeNumberField("build", version.getBuild());

                        VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            g.writeObjectFieldStart("versionTag");

                            VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // tagType is written as its name() string.
                                g.writeObjectField("tagType", tagType.name());
                            }

                            // tagIndex is written even when tagType is absent, so a non-null
                            // versionTag never serializes as an empty object.
                            g.writeNumberField("tagIndex", versionTag.getTagIndex());

                            g.writeEndObject();
                        } else {
                            g.writeNullField("versionTag");
                        }

                        g.writeEndObject();
                    } else {
                        g.writeNullField("version");
                    }

                    ApplicationType type = application.getType();
                    if (type != null) {
                        // This "type" key sits inside the application object, so it does not clash
                        // with the top-level "type" written from ete.
                        g.writeObjectField("type", type.name());
                    }

                    g.writeEndObject();
                } else {
                    g.writeNullField("application");
                }

                g.writeEndObject();
            } else {
                g.writeNullField("source");
            }

            TimeContext timeContext = event.getTimeContext();
            // A timeContext with neither timestamp nor tz is written as "timeContext":{}, and a
            // null one is written as "timeContext":null.
            if (timeContext != null) {
                g.writeObjectFieldStart("timeContext");

                Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    g.writeNumberField("timestamp", timestamp.getTimestamp());
                }

                TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    g.writeObjectField("tz", tz.getTimeZone());
                }

                g.writeEndObject();
            } else {
                g.writeNullField("timeContext");
            }

            // The tag set carries its own version, written with the same layout as the application
            // version.
            EventTagType tags = event.getTags();
            if (tags != null) {
                g.writeObjectFieldStart("tags");

                Version version = tags.getVersion();
                if (version != null) {
                    g.writeObjectFieldStart("version");

                    g.writeNumberField("majorVersion", version.getMajorVersion());

                    g.writeNumberField("minorVersion", version.getMinorVersion());

                    g.writeNumberField("revision", version.getRevision());

                    g.writeNumberField("build", version.getBuild());

                    VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        g.writeObjectFieldStart("versionTag");

                        VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            g.writeObjectField("tagType", tagType.name());
                        }

                        g.writeNumberField("tagIndex", versionTag.getTagIndex());

                        g.writeEndObject();
                    } else {
                        g.writeNullField("versionTag");
                    }

                    g.writeEndObject();
                } else {
                    g.writeNullField("version");
                }

                // deprecated is read without a null check and written for every non-null tags
                // object.
                g.writeBooleanField("deprecated", tags.getDeprecated());

                EventPriority priority = tags.getPriority();
                if (priority != null) {
                    g.writeNumberField("priority", priority.getEventPriority());
                }

                g.writeEndObject();
            } else {
                g.writeNullField("tags");
            }

            // sequenceNumber is written on every call. searchQuery is omitted rather than written
            // as null when missing, so a consumer sees no key for it at all.
            g.writeNumberField("sequenceNumber", event.getSequenceNumber());

            String searchQuery = event.getSearchQuery();
            if (searchQuery != null) {
                g.writeObjectField("searchQuery", searchQuery); //string "searchQuery"
            }

            // Closes the object opened by writeStartObject. It must be the last write, or later
            // fields would fall outside the top-level object.
            g.writeEndObject();
        }
    }
}
