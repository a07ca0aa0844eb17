/*
 * Serializes one heartbeat event into a single flat JSON object. Instead of nesting, every leaf
 * gets a dotted key spelled from its path, such as "source.sender.uuid" or "tags.version.build".
 * The static method visits type, then source (sender ids plus application name, version and type),
 * then timeContext, tags and sequenceNumber, in that fixed order. It lays out the same fields that
 * HeartbeatEventJsonSer nests. A null intermediate object is written as null under its path
 * prefix, for example "source.application": null, while a null leaf wrapper is left out.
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
public class HeartbeatEventFlatJsonSer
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
            // This is the only object this method opens, so every later write is a top-level
            // field. The dotted names are plain key strings, not paths a JSON reader will follow.
            generator.writeStartObject();
            // event type
            generator.writeObjectField("type", type.toString());
            { // source
                final ApplicationSource source = input.getSource();
                // A null source collapses to the single key "source": null. A present source
                // writes no key of its own, only its dotted children.
                if (source != null)
                {
                    //sender
                    final UserId sender = source.getSender();
                    // With no sender, the output gets "source.sender": null. A sender whose ids
                    // are all null writes no key at all, so, unlike the nested form's empty {}, it
                    // leaves no trace.
                    if (sender != null)
                    {
                        // Each id is emitted only when its wrapper is non-null. For example, a
                        // sender with just uuid set produces "source.sender.uuid" and none of the
                        // other five sender keys.
                        final UniversalUserId uuid = sender.getUuid();
                        if (uuid != null)
                        {
                            generator.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                        }
                        final YandexUserId yuid = sender.getYuid();
                        if (yuid != null)
                        {
                            generator.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                        }
                        final PlatformId pid = sender.getPid();
                        if (pid != null)
                        {
                            generator.writeObjectField("source.sender.pid", pid.getPlatformId());
                        }
                        final DeviceId did = sender.getDid();
                        if (did != null)
                        {
                            generator.writeObjectField("source.sender.did", did.getDeviceId());
                        }
                        final FlashId fuid = sender.getFuid();
                        if (fuid != null)
                        {
                            generator.writeObjectField("source.sender.fuid", fuid.getFlashId());
                        }
                        final PlatformId2 pid2 = sender.getPid2();
                        if (pid2 != null)
                        {
                            generator.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                        }
                    } else {
                        generator.writeNullField("source.sender");
                    } // sender
                    //application
                    final Application application = source.getApplication();
                    // application mirrors sender. When it is null the output gets
                    // "source.application": null; otherwise its name, version and type are written
                    // under the "source.application." prefix.
                    if (application != null)
                    {
                        final String name = application.getName();
                        if (name != null)
                        {
                           generator.writeObjectField("source.application.name", name); 
                        }
                        //version
                        final Version version = application.getVersion();
                        if (version != null)
                        {
                            // A present version always writes all four numeric keys, with no null
                            // check on them. When its versionTag is null,
                            // "source.application.version.versionTag": null is written in place of
                            // the tag keys.
                            generator.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                            generator.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                            generator.writeNumberField("source.application.version.revision", version.getRevision());
                            generator.writeNumberField("source.application.version.build", version.getBuild());
                            final VersionTag versionTag = version.getVersionTag();
                            if (versionTag != null)
                            {
                                final VersionMeta tagType = versionTag.getTagType();
                                if (tagType != null)
                                {
                                    generator.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                                }
                                // tagIndex is written for any present versionTag, even when
                                // tagType was null and skipped.
                                generator.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                            } else {
                                generator.writeNullField("source.application.version.versionTag");
                            } // versionTag
                        } else {
                            generator.writeNullField("source.application.version");
                        } // version
                        // The application type goes out by its constant name under
                        // "source.application.type" and is omitted when null. It never clashes
                        // with the top-level "type" key that holds the event type.
                        final ApplicationType applicationType = application.getType();
                        if (applicationType != null)
                        {
                            generator.writeObjectField("source.application.type", applicationType.name());
                        }
                    } else {
                        generator.writeNullField("source.application");
                    } // application
                } else {
                    generator.writeNullField("source");
                } // source
            } // source
            { // timeContext
                final TimeContext timeContext = input.getTimeContext();
                // A null timeContext writes "timeContext": null. Otherwise timestamp (as a number)
                // and tz appear as "timeContext.timestamp" and "timeContext.tz", each skipped when
                // its wrapper is null.
                if (timeContext != null)
                {
                    final Timestamp timestamp = timeContext.getTimestamp();
                    if (timestamp != null)
                    {
                        generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                    }
                    final TimeZone tz = timeContext.getTz();
                    if (tz != null)
                    {
                        generator.writeObjectField("timeContext.tz", tz.getTimeZone());
                    }
                } else {
                    generator.writeNullField("timeContext");
                } // timeContext
            } // timeContext
            { // tags
                final EventTagType tags = input.getTags();
                if (tags != null)
                {
                    //version
                    final Version version = tags.getVersion();
                    if (version != null)
                    {
                        // This repeats the application-version layout under the "tags.version."
                        // prefix, so the two versions never share a key. A change to one block's
                        // key names has to be repeated in the other to keep them parallel.
                        generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                        generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                        generator.writeNumberField("tags.version.revision", version.getRevision());
                        generator.writeNumberField("tags.version.build", version.getBuild());
                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null)
                        {
                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null)
                            {
                                generator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                            }
                            generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            generator.writeNullField("tags.version.versionTag");
                        } // versionTag
                    } else {
                        generator.writeNullField("tags.version");
                    } // version
                    // "tags.deprecated" is written for every present tags object, and
                    // "tags.priority" only when its wrapper is non-null.
                    generator.writeBooleanField("tags.deprecated", tags.getDeprecated());
                    final EventPriority priority = tags.getPriority();
                    if (priority != null)
                    {
                        generator.writeNumberField("tags.priority", priority.getEventPriority());
                    }
                } else {
                    generator.writeNullField("tags");
                } // tags
            } // tags
            // sequenceNumber is always the last field, written just before the single top-level
            // object is closed.
            generator.writeNumberField("sequenceNumber", input.getSequenceNumber());
            generator.writeEndObject();
        }
    }
}
