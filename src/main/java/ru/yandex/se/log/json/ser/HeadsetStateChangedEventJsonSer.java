/*
 * Serializes one headset-state event into a single JSON object on the given Writer, using a
 * Jackson generator from LogJsonParser.JSON_FACTORY. The one static method walks the event
 * top-down in a fixed order: type, then source with its sender ids and platform, then timeContext,
 * then tags with version, deprecated and priority, then sequenceNumber, headsetState, name and
 * hasMicrophone. Each nested model value becomes a nested JSON object. A null nested object is
 * written as an explicit JSON null, while a null leaf such as uuid, platform or name is left out,
 * so readers meet two shapes of "absent".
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
import ru.yandex.se.log.HeadphoneState;
import ru.yandex.se.log.HeadsetStateChangedEvent;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.Platform;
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

@SuppressWarnings("unused")
public class HeadsetStateChangedEventJsonSer
{
    /**
     * input and type must both be non-null, because input's getters and type.toString() are called
     * without checks. An IOException from the generator or writer propagates to the caller.
     */
    public static void decode(final HeadsetStateChangedEvent input, EventTypeEnum type, final Writer wr) throws IOException
    {
        // try-with-resources closes the generator on both return and exception, which pushes any
        // text it still buffers into wr. Whether wr itself is also closed depends on how
        // JSON_FACTORY is configured.
        try(final JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(wr))
        {
            // Each writeObjectFieldStart below is paired with a writeEndObject in the same branch.
            // Dropping or moving one would leave later fields inside the wrong object.
            generator.writeStartObject();
            // event type
            generator.writeObjectField("type", type.toString());
            { // source
                final DeviceSource source = input.getSource();
                // A null source still produces the key as "source": null, so the top level always
                // carries a source entry.
                if (source != null)
                {
                    generator.writeObjectFieldStart("source");
                    //sender
                    final UserId sender = source.getSender();
                    // The same rule applies one level down. A missing sender gives "sender": null,
                    // while a sender whose ids are all null still produces an empty object {}.
                    if (sender != null)
                    {
                        generator.writeObjectFieldStart("sender");
                        {
                            final UniversalUserId uuid = sender.getUuid();
                            // Each id wrapper is optional, and a null wrapper drops its key
                            // instead of writing null. For example, a sender with only yuid set
                            // yields {"yuid": ...} with no uuid, pid, did, fuid or pid2 keys.
                            if (uuid != null)
                            {
                                generator.writeObjectField("uuid", uuid.getUniversalUserId());
                            }
                            final YandexUserId yuid = sender.getYuid();
                            if (yuid != null)
                            {
                                generator.writeObjectField("yuid", yuid.getYandexUserId());
                            }
                            final PlatformId pid = sender.getPid();
                            if (pid != null)
                            {
                                generator.writeObjectField("pid", pid.getPlatformId());
                            }
                            final DeviceId did = sender.getDid();
                            if (did != null)
                            {
                                generator.writeObjectField("did", did.getDeviceId());
                            }
                            final FlashId fuid = sender.getFuid();
                            if (fuid != null)
                            {
                                generator.writeObjectField("fuid", fuid.getFlashId());
                            }
                            final PlatformId2 pid2 = sender.getPid2();
                            if (pid2 != null)
                            {
                                generator.writeObjectField("pid2", pid2.getPlatformId2());
                            }
                        }
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("sender");
                    } // sender
                    //platform
                    final Platform platform = source.getPlatform();
                    // platform is written by its constant name and omitted when null, unlike
                    // sender, which falls back to an explicit null.
                    if (platform != null)
                    {
                        generator.writeObjectField("platform", platform.name());
                    }
                    // Closes "source". It must come after both sender and platform so that they
                    // stay inside it.
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("source");
                } // source
            } // source
            { // timeContext
                final TimeContext timeContext = input.getTimeContext();
                // timeContext follows the same null-object rule. Inside it, timestamp goes out as
                // a JSON number and tz through writeObjectField, each omitted when its wrapper is
                // null.
                if (timeContext != null)
                {
                    generator.writeObjectFieldStart("timeContext");
                    {
                        final Timestamp timestamp = timeContext.getTimestamp();
                        if (timestamp != null)
                        {
                            generator.writeNumberField("timestamp", timestamp.getTimestamp());
                        }
                        final TimeZone tz = timeContext.getTz();
                        if (tz != null)
                        {
                            generator.writeObjectField("tz", tz.getTimeZone());
                        }
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("timeContext");
                } // timeContext
            } // timeContext
            { // tags
                final EventTagType tags = input.getTags();
                if (tags != null)
                {
                    generator.writeObjectFieldStart("tags");
                    //version
                    final Version version = tags.getVersion();
                    if (version != null)
                    {
                        generator.writeObjectFieldStart("version");
                        {
                            // The four version numbers are written with no null check, so a
                            // present version always carries majorVersion, minorVersion, revision
                            // and build.
                            generator.writeNumberField("majorVersion", version.getMajorVersion());
                            generator.writeNumberField("minorVersion", version.getMinorVersion());
                            generator.writeNumberField("revision", version.getRevision());
                            generator.writeNumberField("build", version.getBuild());
                            final VersionTag versionTag = version.getVersionTag();
                            // A missing versionTag becomes "versionTag": null. A present one
                            // always gets tagIndex, even when tagType is null and therefore left
                            // out.
                            if (versionTag != null)
                            {
                                generator.writeObjectFieldStart("versionTag");
                                {
                                    final VersionMeta tagType = versionTag.getTagType();
                                    if (tagType != null)
                                    {
                                        generator.writeObjectField("tagType", tagType.name());
                                    }
                                    generator.writeNumberField("tagIndex", versionTag.getTagIndex());
                                }
                                generator.writeEndObject();
                            } else {
                                generator.writeNullField("versionTag");
                            } // versionTag
                        }
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("version");
                    } // version
                    // deprecated is written for every present tags object. priority is written as
                    // a number only when its wrapper is non-null.
                    generator.writeBooleanField("deprecated", tags.getDeprecated());
                    final EventPriority priority = tags.getPriority();
                    if (priority != null)
                    {
                        generator.writeNumberField("priority", priority.getEventPriority());
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("tags");
                } // tags
            } // tags
            // sequenceNumber is written unconditionally after the three nested blocks, so it
            // always follows tags in the output.
            generator.writeNumberField("sequenceNumber", input.getSequenceNumber());
            final HeadphoneState headsetState = input.getHeadsetState();
            if (headsetState != null)
            {
                // headsetState and name are omitted when null rather than written as null,
                // matching the leaf rule used inside the nested objects.
                generator.writeObjectField("headsetState", headsetState.name());
            }
            final String name = input.getName();
            if (name != null)
            {
               generator.writeObjectField("name", name); 
            }
            // hasMicrophone is always written as a boolean. The writeEndObject after it closes the
            // top-level object opened at the start.
            generator.writeBooleanField("hasMicrophone", input.getHasMicrophone());
            generator.writeEndObject();
        }
    }
}
