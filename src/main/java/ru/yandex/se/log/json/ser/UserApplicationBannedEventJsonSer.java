/*
 * Writes one UserApplicationBannedEvent to a Writer as nested JSON that mirrors the event's object
 * graph: source.sender, timeContext, tags.version.versionTag and info.version.versionTag become
 * nested objects, with sequenceNumber at the top level. The static method streams through a
 * Jackson generator. It opens an object with writeObjectFieldStart for each non-null group and
 * closes it with writeEndObject before moving on, so every start must be paired with exactly one
 * end in the same branch. A null group becomes its key with JSON null, while a null leaf wrapper
 * is left out. A group whose members are all absent is written as an empty object.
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
 * Stateless; every call makes its own generator from the shared factory in LogJsonParser.
 */
public class UserApplicationBannedEventJsonSer {

    /**
     * The top-level type key is taken from ete, not from the event; event and ete are dereferenced
     * unguarded, so both must be non-null.
     */
    public static void decode(UserApplicationBannedEvent event, EventTypeEnum ete, Writer writer) throws IOException{
        // Try-with-resources closes the generator even if a write throws; the effect on the
        // caller's writer depends on the shared factory's settings.
        try ( JsonGenerator jw = LogJsonParser.JSON_FACTORY.createGenerator(writer) ) {
            jw.writeStartObject();

            jw.writeObjectField("type", ete.toString());
            {
                SysSource source = event.getSource();
                if (source != null)
                {
                    // Opened only once source is known to be non-null; the matching writeEndObject
                    // sits at the end of this branch, after the sender handling.
                    jw.writeObjectFieldStart("source");
                    UserId inner0 = source.getSender();

                    if (inner0 != null)
                    {
                        // Example: a sender with only uuid and did set writes
                        // "sender":{"uuid":...,"did":...}, and a sender with no ids at all writes
                        // "sender":{}.
                        jw.writeObjectFieldStart("sender");
                        UniversalUserId uuid = inner0.getUuid();

                        if (uuid != null)
                        {
                            jw.writeObjectField("uuid", uuid.getUniversalUserId());
                        }
                        YandexUserId yuid = inner0.getYuid();

                        if (yuid != null)
                        {
                            jw.writeObjectField("yuid", yuid.getYandexUserId());
                        }
                        PlatformId pid = inner0.getPid();

                        if (pid != null)
                        {
                            jw.writeObjectField("pid", pid.getPlatformId());
                        }
                        DeviceId did = inner0.getDid();

                        if (did != null)
                        {
                            jw.writeObjectField("did", did.getDeviceId());
                        }
                        FlashId fuid = inner0.getFuid();

                        if (fuid != null)
                        {
                            jw.writeObjectField("fuid", fuid.getFlashId());
                        }
                        PlatformId2 pid2 = inner0.getPid2();

                        if (pid2 != null)
                        {
                            jw.writeObjectField("pid2", pid2.getPlatformId2());
                        }
                        // Closes sender; without it the following keys would land inside sender
                        // and the braces would no longer balance.
                        jw.writeEndObject();
                    }
                    else
                    {
                        // Written inside the still-open source object, giving
                        // "source":{"sender":null}.
                        jw.writeNullField("sender");
                    }

                    // Closes source; both branches above leave only source open at this point.
                    jw.writeEndObject();
                }
                else
                {
                    jw.writeNullField("source");
                }
            }

            {
                TimeContext inner0 = event.getTimeContext();
                if (inner0 != null)
                {
                    // The object opens before any leaf is checked, so a context with neither
                    // timestamp nor tz becomes "timeContext":{}.
                    jw.writeObjectFieldStart("timeContext");
                    Timestamp timestamp = inner0.getTimestamp();

                    if (timestamp != null)
                    {
                        jw.writeNumberField("timestamp", timestamp.getTimestamp());
                    }
                    TimeZone tz = inner0.getTz();

                    if (tz != null)
                    {
                        jw.writeObjectField("tz", tz.getTimeZone());
                    }
                    jw.writeEndObject();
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
                    jw.writeObjectFieldStart("tags");
                    Version version = tags.getVersion();

                    if (version != null)
                    {
                        // Once version exists, its four numbers are always written, and versionTag
                        // then nests one level deeper inside it.
                        jw.writeObjectFieldStart("version");
                        jw.writeNumberField("majorVersion", version.getMajorVersion());

                        jw.writeNumberField("minorVersion", version.getMinorVersion());

                        jw.writeNumberField("revision", version.getRevision());

                        jw.writeNumberField("build", version.getBuild());
                        VersionTag versionTag = version.getVersionTag();

                        if (versionTag != null)
                        {
                            jw.writeObjectFieldStart("versionTag");
                            VersionMeta tagType = versionTag.getTagType();

                            if (tagType != null)
                            {
                                jw.writeObjectField("tagType", tagType.name());
                            }
                            // tagIndex is written whenever versionTag exists, even when tagType
                            // was null and left out.
                            jw.writeNumberField("tagIndex", versionTag.getTagIndex());
                            jw.writeEndObject();
                        }
                        else
                        {
                            jw.writeNullField("versionTag");
                        }
                        // Closes version only after versionTag has been written or nulled, so
                        // versionTag stays inside it.
                        jw.writeEndObject();
                    }
                    else
                    {
                        jw.writeNullField("version");
                    }
                    // deprecated has no null guard and follows version inside tags; priority, when
                    // present, is the last key of tags.
                    jw.writeBooleanField("deprecated", tags.getDeprecated());
                    EventPriority priority = tags.getPriority();

                    if (priority != null)
                    {
                        jw.writeNumberField("priority", priority.getEventPriority());
                    }
                    jw.writeEndObject();
                }
                else
                {
                    jw.writeNullField("tags");
                }
            }
            // sequenceNumber sits at the top level between tags and info and has no null check.
            jw.writeNumberField("sequenceNumber", event.getSequenceNumber());
            {
                Application info = event.getInfo();
                if (info != null)
                {
                    jw.writeObjectFieldStart("info");
                    String name = info.getName();

                    if (name != null)
                    {
                        jw.writeObjectField("name", name);
                    }
                    Version version1 = info.getVersion();

                    if (version1 != null)
                    {
                        // Mirrors tags.version key for key; the two blocks need matching edits so
                        // both version objects keep the same shape.
                        jw.writeObjectFieldStart("version");
                        jw.writeNumberField("majorVersion", version1.getMajorVersion());

                        jw.writeNumberField("minorVersion", version1.getMinorVersion());

                        jw.writeNumberField("revision", version1.getRevision());

                        jw.writeNumberField("build", version1.getBuild());
                        VersionTag versionTag = version1.getVersionTag();

                        if (versionTag != null)
                        {
                            jw.writeObjectFieldStart("versionTag");
                            VersionMeta tagType = versionTag.getTagType();

                            if (tagType != null)
                            {
                                jw.writeObjectField("tagType", tagType.name());
                            }
                            jw.writeNumberField("tagIndex", versionTag.getTagIndex());
                            jw.writeEndObject();
                        }
                        else
                        {
                            jw.writeNullField("versionTag");
                        }
                        jw.writeEndObject();
                    }
                    else
                    {
                        jw.writeNullField("version");
                    }
                    ApplicationType type = info.getType();

                    if (type != null)
                    {
                        // Enum name, as with tagType, so renaming an ApplicationType constant
                        // changes the output.
                        jw.writeObjectField("type", type.name());
                    }
                    // Closes info, leaving the top-level object as the only one still open.
                    jw.writeEndObject();

                    }
                else
                {
                    jw.writeNullField("info");
                }
            }


// Ends the top-level object that was begun right after the generator was created.
jw.writeEndObject();
        }
    }
}
