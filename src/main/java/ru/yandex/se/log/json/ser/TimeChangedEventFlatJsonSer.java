/*
 * Writes one TimeChangedEvent to the given Writer as a flat JSON object with dotted keys. It
 * follows the same walk as the other flat writers but covers fewer parts: the source carries only
 * a sender, and the record ends at sequenceNumber. A null intermediate object becomes an explicit
 * null at its dotted path, and a null leaf is omitted. Both data and ete are dereferenced
 * unchecked and must be non-null.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeChangedEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class TimeChangedEventFlatJsonSer {

    public static void decode( TimeChangedEvent data, EventTypeEnum ete, Writer w ) throws IOException {
        try ( JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator( w ) ) {
            generator.writeStartObject();
            generator.writeObjectField( "type", ete.toString() );

            // The source here is a SysSource, and only its sender is read, so the output has no
            // "source.application" keys at all.
            SysSource source = data.getSource();
            if ( source != null ) {
                UserId sender = source.getSender();
                if ( sender != null ) {
                    UniversalUserId uuid = sender.getUuid();
                    if ( uuid != null ) {
                        generator.writeObjectField( "source.sender.uuid", uuid.getUniversalUserId() );
                    }
                    YandexUserId yuid = sender.getYuid();
                    if ( yuid != null ) {
                        generator.writeObjectField( "source.sender.yuid", yuid.getYandexUserId() );
                    }
                    PlatformId pid = sender.getPid();
                    if ( pid != null ) {
                        generator.writeObjectField( "source.sender.pid", pid.getPlatformId() );
                    }
                    DeviceId did = sender.getDid();
                    if ( did != null ) {
                        generator.writeObjectField( "source.sender.did", did.getDeviceId() );
                    }
                    FlashId fuid = sender.getFuid();
                    if ( fuid != null ) {
                        generator.writeObjectField( "source.sender.fuid", fuid.getFlashId() );
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if ( pid2 != null ) {
                        generator.writeObjectField( "source.sender.pid2", pid2.getPlatformId2() );
                    }
                } else {
                    // A null sender inside a present source writes "source.sender": null. A null
                    // source writes only "source": null, so a reader never sees both keys.
                    generator.writeNullField( "source.sender" );
                }
            } else {
                generator.writeNullField( "source" );
            }
            // A present timeContext with both timestamp and tz null writes no timeContext keys,
            // while a null timeContext writes "timeContext": null.
            TimeContext timeContext = data.getTimeContext();
            if ( timeContext != null ) {
                Timestamp timestamp = timeContext.getTimestamp();
                if ( timestamp != null ) {
                    generator.writeNumberField( "timeContext.timestamp", timestamp.getTimestamp() );
                }
                TimeZone tz = timeContext.getTz();
                if ( tz != null ) {
                    generator.writeObjectField( "timeContext.tz", tz.getTimeZone() );
                }
            } else {
                generator.writeNullField( "timeContext" );
            }
            // The tags block writes the version parts, deprecated and priority under "tags."
            // prefixes, and the four version numbers appear together whenever a version exists.
            EventTagType tags = data.getTags();
            if ( tags != null ) {
                Version version = tags.getVersion();
                if ( version != null ) {
                    generator.writeNumberField( "tags.version.majorVersion", version.getMajorVersion() );
                    generator.writeNumberField( "tags.version.minorVersion", version.getMinorVersion() );
                    generator.writeNumberField( "tags.version.revision", version.getRevision() );
                    generator.writeNumberField( "tags.version.build", version.getBuild() );
                    VersionTag versionTag = version.getVersionTag();
                    if ( versionTag != null ) {
                        VersionMeta tagType = versionTag.getTagType();
                        if ( tagType != null ) {
                            generator.writeObjectField( "tags.version.versionTag.tagType", tagType.name() );
                        }
                        generator.writeNumberField( "tags.version.versionTag.tagIndex", versionTag.getTagIndex() );
                    } else {
                        generator.writeNullField( "tags.version.versionTag" );
                    }
                } else {
                    generator.writeNullField( "tags.version" );
                }
                // deprecated is written whenever tags is present, without a null check.
                generator.writeBooleanField( "tags.deprecated", tags.getDeprecated() );
                EventPriority priority = tags.getPriority();
                if ( priority != null ) {
                    generator.writeNumberField( "tags.priority", priority.getEventPriority() );
                }
            } else {
                generator.writeNullField( "tags" );
            }
            // sequenceNumber is the last field and is written on every call.
            generator.writeNumberField( "sequenceNumber", data.getSequenceNumber() );
            // This closes the top-level object before try-with-resources closes the generator.
            generator.writeEndObject();
        }
    }

}
