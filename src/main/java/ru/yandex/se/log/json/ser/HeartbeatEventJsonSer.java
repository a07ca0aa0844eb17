/*
 * Serializes one heartbeat event as nested JSON on the given Writer, using a Jackson generator
 * from LogJsonParser.JSON_FACTORY. The static method writes type, then a source object holding the
 * sender ids and an application object (name, version with optional versionTag, and type), then
 * timeContext, tags and sequenceNumber, in that order. Each nested model object is opened with
 * writeObjectFieldStart and closed with writeEndObject in the same branch, so the JSON nesting
 * tracks the model. Null nested objects are written as explicit nulls and null leaf wrappers are
 * omitted, the same rules the flat variant applies with dotted keys.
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
import ru.yandex.se.log.HeartbeatEvent;
import ru.yandex.se.log.LogJsonParser;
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
public class HeartbeatEventJsonSer
{
    /**
     * input and type must both be non-null, because their methods are called without checks. An
     * IOException from the generator or writer propagates to the caller.
     */
    public static void decode(final HeartbeatEvent input, EventTypeEnum type, final Writer wr) throws IOException
    {
        // try-with-resources closes the generator on both return and exception, which pushes any
        // buffered text into wr. Whether wr itself is closed depends on the JSON_FACTORY settings.
        try(final JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(wr))
        {
            // The top-level key order is fixed: type, source, timeContext, tags, sequenceNumber.
            generator.writeStartObject();
            // event type
            generator.writeObjectField("type", type.toString());
            { // source
                final ApplicationSource source = input.getSource();
                // A null source still emits "source": null, so the key is always present at the
                // top level.
                if (source != null)
                {
                    generator.writeObjectFieldStart("source");
                    //sender
                    final UserId sender = source.getSender();
                    // A missing sender gives "sender": null, while a sender with all ids null
                    // produces an empty object {}.
                    if (sender != null)
                    {
                        generator.writeObjectFieldStart("sender");
                        {
                            // Every id wrapper is optional, and a null one drops its key instead
                            // of writing null. For example, a sender with only did set yields
                            // {"did": ...}.
                            final UniversalUserId uuid = sender.getUuid();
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
                    //application
                    final Application application = source.getApplication();
                    // A null application becomes "application": null inside source. Otherwise an
                    // application object is opened that holds name, version and type.
                    if (application != null)
                    {
                        generator.writeObjectFieldStart("application");
                        {
                            final String name = application.getName();
                            // name is omitted when null, not written as null.
                            if (name != null)
                            {
                               generator.writeObjectField("name", name); 
                            }
                            //version
                            final Version version = application.getVersion();
                            // A null application version is written as "version": null inside
                            // application. A present one always gets all four numeric fields, with
                            // no null check on them.
                            if (version != null)
                            {
                                generator.writeObjectFieldStart("version");
                                {
                                    generator.writeNumberField("majorVersion", version.getMajorVersion());
                                    generator.writeNumberField("minorVersion", version.getMinorVersion());
                                    generator.writeNumberField("revision", version.getRevision());
                                    generator.writeNumberField("build", version.getBuild());
                                    final VersionTag versionTag = version.getVersionTag();
                                    // A null versionTag becomes "versionTag": null. A present one
                                    // always gets tagIndex, even when tagType is null and left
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
                            // The application type is written by its constant name under the key
                            // "type" inside application. Being nested, it does not clash with the
                            // top-level event "type".
                            final ApplicationType applicationType = application.getType();
                            if (applicationType != null)
                            {
                                generator.writeObjectField("type", applicationType.name());
                            }
                        }
                        // Closes application. It has to come before the writeEndObject that closes
                        // source, or the two objects would be misnested.
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField("application");
                    } // application
                    // Closes source, after both sender and application have been written inside
                    // it.
                    generator.writeEndObject();
                } else {
                    generator.writeNullField("source");
                } // source
            } // source
            { // timeContext
                final TimeContext timeContext = input.getTimeContext();
                // A null timeContext is written as null. Otherwise timestamp goes out as a number
                // and tz through writeObjectField, each omitted when its wrapper is null.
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
                    // The tags version uses the same layout as the application version but is a
                    // separate block of code. A change to that layout must be made in both blocks
                    // to keep the two alike.
                    if (version != null)
                    {
                        generator.writeObjectFieldStart("version");
                        {
                            generator.writeNumberField("majorVersion", version.getMajorVersion());
                            generator.writeNumberField("minorVersion", version.getMinorVersion());
                            generator.writeNumberField("revision", version.getRevision());
                            generator.writeNumberField("build", version.getBuild());
                            final VersionTag versionTag = version.getVersionTag();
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
            // sequenceNumber is always written, and then the top-level object opened at the start
            // is closed.
            generator.writeNumberField("sequenceNumber", input.getSequenceNumber());
            generator.writeEndObject();
        }
    }
}
