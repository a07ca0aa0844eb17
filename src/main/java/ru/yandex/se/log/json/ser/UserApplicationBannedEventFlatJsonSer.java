/*
 * Writes one UserApplicationBannedEvent to a Writer as a single flat JSON object, turning each
 * nested path into a dotted key such as "tags.version.build" instead of a nested object. The
 * static method walks the event's source, time context, tags, sequence number and application info
 * in a fixed order. It streams each value straight into a Jackson generator. A missing group is
 * written as its dotted key with JSON null, while a missing leaf wrapper is simply left out, so
 * readers must tell absent keys from null keys.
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
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserApplicationBannedEvent;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state; every call creates its own generator from the shared factory in LogJsonParser.
 */
public class UserApplicationBannedEventFlatJsonSer {

    /**
     * The type key comes from ete rather than from the event, so the caller decides it; event and
     * ete are both dereferenced before any null check, so both must be non-null.
     */
    public static void decode(UserApplicationBannedEvent event, EventTypeEnum ete, Writer writer) throws IOException{
        // Try-with-resources closes the generator even when a write throws; what closing does to
        // the caller's writer depends on how the shared factory is configured.
        try ( JsonGenerator jw = LogJsonParser.JSON_FACTORY.createGenerator(writer) ) {
            jw.writeStartObject();

            jw.writeObjectField("type", ete.toString());
            {
                // Example: a source whose sender is null yields "source.sender":null, while a null
                // source yields "source":null and no sender keys at all.
                SysSource source = event.getSource();
                if (source != null)
                {
                    UserId inner0 = source.getSender();

                    if (inner0 != null)
                    {
                        UniversalUserId uuid = inner0.getUuid();

                        if (uuid != null)
                        {
                            // Each identifier is written under its full dotted path; a sender with
                            // only uuid set produces just "source.sender.uuid", with no key for
                            // the other five ids.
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
                        // Besides the six sender ids, this is the only key the source group can
                        // produce.
                        jw.writeNullField("source.sender");
                    }


                }
                else
                {
                    jw.writeNullField("source");
                }
            }

            {
                // Same null pattern: a null timeContext writes one null key, otherwise timestamp
                // and tz each appear only when their wrapper is present.
                TimeContext inner0 = event.getTimeContext();
                if (inner0 != null)
                {
                    Timestamp timestamp = inner0.getTimestamp();

                    if (timestamp != null)
                    {
                        // The timestamp goes out as a JSON number, while tz goes through
                        // writeObjectField, which picks the JSON type from the runtime value.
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
                        // Once version is non-null, its four number fields are always written,
                        // with no null check on any of them.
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
                                // The enum constant name is written, not its ordinal, so renaming
                                // a VersionMeta constant changes the output.
                                jw.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                            }
                            // tagIndex is written whenever versionTag exists, even if tagType was
                            // null and left out.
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
                    // Unlike the other tag members, deprecated has no null guard and is emitted
                    // whenever tags is non-null.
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
            // sequenceNumber has no null guard and is always present, placed between the tags keys
            // and the info keys.
            jw.writeNumberField("sequenceNumber", event.getSequenceNumber());
            {
                Application info = event.getInfo();
                if (info != null)
                {
                    // A null name is omitted instead of being written as null, following the leaf
                    // rule.
                    String name = info.getName();

                    if (name != null)
                    {
                        jw.writeObjectField("info.name", name);
                    }
                    // Same layout as tags.version but under the info.version prefix; the two
                    // version blocks must be changed together to keep their keys alike.
                    Version version1 = info.getVersion();

                    if (version1 != null)
                    {
                        jw.writeNumberField("info.version.majorVersion", version1.getMajorVersion());

                        jw.writeNumberField("info.version.minorVersion", version1.getMinorVersion());

                        jw.writeNumberField("info.version.revision", version1.getRevision());

                        jw.writeNumberField("info.version.build", version1.getBuild());
                        VersionTag versionTag = version1.getVersionTag();

                        if (versionTag != null)
                        {
                            VersionMeta tagType = versionTag.getTagType();

                            if (tagType != null)
                            {
                                jw.writeObjectField("info.version.versionTag.tagType", tagType.name());
                            }
                            jw.writeNumberField("info.version.versionTag.tagIndex", versionTag.getTagIndex());


                        }
                        else
                        {
                            jw.writeNullField("info.version.versionTag");
                        }
                    }
                    else
                    {
                        jw.writeNullField("info.version");
                    }
                    ApplicationType type = info.getType();

                    if (type != null)
                    {
                        // Written as the ApplicationType constant name, so renaming a constant
                        // changes the output.
                        jw.writeObjectField("info.type", type.name());
                    }

                    }
                else
                {
                    jw.writeNullField("info");
                }
            }


// Closes the single top-level object; the try block then closes the generator.
jw.writeEndObject();
        }
    }
}
