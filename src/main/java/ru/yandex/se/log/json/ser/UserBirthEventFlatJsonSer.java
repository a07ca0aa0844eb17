/*
 * Writes one UserBirthEvent to a Writer as a single flat JSON object whose keys are dotted paths
 * such as "source.sender.uuid" or "tags.version.build". The static method walks the source (sender
 * ids plus platform), the time context, the tags, the sequence number and the birth timestamp, in
 * that order, through a Jackson generator. A null group is written as its key with JSON null,
 * whereas a null leaf wrapper is left out. The final birthTimestamp is simply omitted when
 * missing.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserBirthEvent;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Stateless; each call creates its own generator from the shared factory in LogJsonParser.
 */
public class UserBirthEventFlatJsonSer {

    /**
     * event and ete are both dereferenced without a null check; the type key comes from the
     * caller's ete, not from the event.
     */
    public static void decode(UserBirthEvent event, EventTypeEnum ete, Writer writer) throws IOException{
        // Try-with-resources closes the generator even if a write throws.
        try ( JsonGenerator jw = LogJsonParser.JSON_FACTORY.createGenerator(writer) ) {
            jw.writeStartObject();

            jw.writeObjectField("type", ete.toString());
            {
                // Unlike the source of the banned event, this DeviceSource also carries a
                // platform, which is written after the sender keys.
                DeviceSource source = event.getSource();
                if (source != null)
                {
                    UserId inner0 = source.getSender();

                    if (inner0 != null)
                    {
                        UniversalUserId uuid = inner0.getUuid();

                        if (uuid != null)
                        {
                            // Example: a sender with only uuid set writes "source.sender.uuid"
                            // alone, and the other five ids get no key.
                            jw.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                        }
                        YandexUserId yuid = inner0.getYuid();

                        if (yuid != null)
                        {
                            jw.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                        }
                        PlatformId pid = inner0.getPid();

                        if (pid != null)
                        {
                            jw.writeObjectField("source.sender.pid", pid.getPlatformId());
                        }
                        DeviceId did = inner0.getDid();

                        if (did != null)
                        {
                            jw.writeObjectField("source.sender.did", did.getDeviceId());
                        }
                        FlashId fuid = inner0.getFuid();

                        if (fuid != null)
                        {
                            jw.writeObjectField("source.sender.fuid", fuid.getFlashId());
                        }
                        PlatformId2 pid2 = inner0.getPid2();

                        if (pid2 != null)
                        {
                            jw.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                        }
                    }
                    else
                    {
                        // A null sender still lets the platform key be written below, since
                        // platform is read from source, not from sender.
                        jw.writeNullField("source.sender");
                    }
                    Platform platform = source.getPlatform();

                    if (platform != null)
                    {
                        // Written as the Platform constant name, so renaming a constant changes
                        // the output.
                        jw.writeObjectField("source.platform", platform.name());
                    }


                }
                else
                {
                    jw.writeNullField("source");
                }
            }

            {
                // A null timeContext gives one null key; otherwise timestamp and tz appear only
                // when present.
                TimeContext inner0 = event.getTimeContext();
                if (inner0 != null)
                {
                    Timestamp timestamp = inner0.getTimestamp();

                    if (timestamp != null)
                    {
                        jw.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                    }
                    TimeZone tz = inner0.getTz();

                    if (tz != null)
                    {
                        jw.writeObjectField("timeContext.tz", tz.getTimeZone());
                    }


                }
                else
                {
                    jw.writeNullField("timeContext");
                }
            }

            {
                EventTagType tags = event.getTags();
                if (tags != null)
                {
                    Version version = tags.getVersion();

                    if (version != null)
                    {
                        // Once version is non-null, the four version numbers are always written
                        // without null checks.
                        jw.writeNumberField("tags.version.majorVersion", version.getMajorVersion());

                        jw.writeNumberField("tags.version.minorVersion", version.getMinorVersion());

                        jw.writeNumberField("tags.version.revision", version.getRevision());

                        jw.writeNumberField("tags.version.build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();

                        if (versionTag != null)
                        {
                            VersionMeta tagType = versionTag.getTagType();

                            if (tagType != null)
                            {
                                jw.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                            }
                            // Written whenever versionTag exists, even if tagType was null and
                            // omitted.
                            jw.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());


                        }
                        else
                        {
                            jw.writeNullField("tags.version.versionTag");
                        }
                    }
                    else
                    {
                        jw.writeNullField("tags.version");
                    }
                    // No null guard: deprecated is emitted for every non-null tags.
                    jw.writeBooleanField("tags.deprecated", tags.getDeprecated());
                    EventPriority priority = tags.getPriority();

                    if (priority != null)
                    {
                        jw.writeNumberField("tags.priority", priority.getEventPriority());
                    }
                }
                else
                {
                    jw.writeNullField("tags");
                }
            }
            // Always present, with no null check, between the tags keys and birthTimestamp.
            jw.writeNumberField("sequenceNumber", event.getSequenceNumber());
            {
                // Unlike the groups above, a null birthTimestamp writes no null key; it is just
                // left out, so the object may end with sequenceNumber.
                Timestamp birthTimestamp = event.getBirthTimestamp();

                if (birthTimestamp != null)
                {
                    // Reuses the Timestamp wrapper and writes its value as a JSON number.
                    jw.writeNumberField("birthTimestamp", birthTimestamp.getTimestamp());
                }

            }


jw.writeEndObject();
        }
    }
}
