/*
 * Writes one TestSafeClickEvent to the given Writer as a nested JSON object whose structure
 * mirrors the event: source holds sender and application, application holds version, and version
 * holds versionTag. It is the same walk and null policy as the flat writer, except that each
 * present part opens its own object instead of using dotted keys. A null part is written as a null
 * field at its own level, and a null leaf is left out. Every writeObjectFieldStart is paired with
 * a writeEndObject in the same branch, so the nesting stays balanced whichever parts are null.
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
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TestSafeClickEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class TestSafeClickEventJsonSer {

    public static void decode( TestSafeClickEvent data, EventTypeEnum ete, Writer w ) throws IOException {
        // The generator wraps the caller's Writer and is closed by try-with-resources even when a
        // getter or write throws partway through an object.
        try ( JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator( w ) ) {
            generator.writeStartObject();
            generator.writeObjectField( "type", ete.toString() );

            ApplicationSource source = data.getSource();
            if ( source != null ) {
                // From here the source object stays open until the matching writeEndObject after
                // the application branch. Every write in between lands inside "source".
                generator.writeObjectFieldStart( "source" );
                UserId sender = source.getSender();
                if ( sender != null ) {
                    // The sender object is opened only when a sender exists. Its six id fields are
                    // then each written only if non-null, so a sender with no ids becomes
                    // "sender": {}.
                    generator.writeObjectFieldStart( "sender" );
                    UniversalUserId uuid = sender.getUuid();
                    if ( uuid != null ) {
                        generator.writeObjectField( "uuid", uuid.getUniversalUserId() );
                    }
                    YandexUserId yuid = sender.getYuid();
                    if ( yuid != null ) {
                        generator.writeObjectField( "yuid", yuid.getYandexUserId() );
                    }
                    PlatformId pid = sender.getPid();
                    if ( pid != null ) {
                        generator.writeObjectField( "pid", pid.getPlatformId() );
                    }
                    DeviceId did = sender.getDid();
                    if ( did != null ) {
                        generator.writeObjectField( "did", did.getDeviceId() );
                    }
                    FlashId fuid = sender.getFuid();
                    if ( fuid != null ) {
                        generator.writeObjectField( "fuid", fuid.getFlashId() );
                    }
                    PlatformId2 pid2 = sender.getPid2();
                    if ( pid2 != null ) {
                        generator.writeObjectField( "pid2", pid2.getPlatformId2() );
                    }
                    // This closes "sender". Without it, application would be nested inside sender.
                    generator.writeEndObject();
                } else {
                    // A null sender gives "sender": null inside source, not an omitted key.
                    generator.writeNullField( "sender" );
                }
                Application application = source.getApplication();
                if ( application != null ) {
                    generator.writeObjectFieldStart( "application" );
                    String name = application.getName();
                    if ( name != null ) {
                        generator.writeObjectField( "name", name );
                    }
                    Version version = application.getVersion();
                    if ( version != null ) {
                        // The version object always receives the four numeric parts. Only
                        // versionTag inside it may be a null field.
                        generator.writeObjectFieldStart( "version" );
                        generator.writeNumberField( "majorVersion", version.getMajorVersion() );
                        generator.writeNumberField( "minorVersion", version.getMinorVersion() );
                        generator.writeNumberField( "revision", version.getRevision() );
                        generator.writeNumberField( "build", version.getBuild() );
                        VersionTag versionTag = version.getVersionTag();
                        if ( versionTag != null ) {
                            generator.writeObjectFieldStart( "versionTag" );
                            VersionMeta tagType = versionTag.getTagType();
                            if ( tagType != null ) {
                                generator.writeObjectField( "tagType", tagType.name() );
                            }
                            generator.writeNumberField( "tagIndex", versionTag.getTagIndex() );
                            // This closes "versionTag". The next writeEndObject closes "version",
                            // so these two calls cannot be swapped or dropped without shifting
                            // type into the wrong object.
                            generator.writeEndObject();
                        } else {
                            generator.writeNullField( "versionTag" );
                        }
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField( "version" );
                    }
                    ApplicationType type = application.getType();
                    if ( type != null ) {
                        generator.writeObjectField( "type", type.name() );
                    }
                    // This closes "application" after its optional type string, which is written
                    // as the type's name().
                    generator.writeEndObject();
                } else {
                    generator.writeNullField( "application" );
                }
                // This closes "source". Everything written before this line since the source
                // opened belongs to it.
                generator.writeEndObject();
            } else {
                generator.writeNullField( "source" );
            }
            TimeContext timeContext = data.getTimeContext();
            if ( timeContext != null ) {
                // timeContext opens an object even if both timestamp and tz are null, which yields
                // "timeContext": {}.
                generator.writeObjectFieldStart( "timeContext" );
                Timestamp timestamp = timeContext.getTimestamp();
                if ( timestamp != null ) {
                    generator.writeNumberField( "timestamp", timestamp.getTimestamp() );
                }
                TimeZone tz = timeContext.getTz();
                if ( tz != null ) {
                    generator.writeObjectField( "tz", tz.getTimeZone() );
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField( "timeContext" );
            }
            EventTagType tags = data.getTags();
            if ( tags != null ) {
                // The tags object mirrors the source handling. Its version sub-object has the same
                // shape as the application version, and a null version becomes "version": null
                // inside tags.
                generator.writeObjectFieldStart( "tags" );
                Version version = tags.getVersion();
                if ( version != null ) {
                    generator.writeObjectFieldStart( "version" );
                    generator.writeNumberField( "majorVersion", version.getMajorVersion() );
                    generator.writeNumberField( "minorVersion", version.getMinorVersion() );
                    generator.writeNumberField( "revision", version.getRevision() );
                    generator.writeNumberField( "build", version.getBuild() );
                    VersionTag versionTag = version.getVersionTag();
                    if ( versionTag != null ) {
                        generator.writeObjectFieldStart( "versionTag" );
                        VersionMeta tagType = versionTag.getTagType();
                        if ( tagType != null ) {
                            generator.writeObjectField( "tagType", tagType.name() );
                        }
                        generator.writeNumberField( "tagIndex", versionTag.getTagIndex() );
                        generator.writeEndObject();
                    } else {
                        generator.writeNullField( "versionTag" );
                    }
                    generator.writeEndObject();
                } else {
                    generator.writeNullField( "version" );
                }
                // deprecated is written with no null check once tags exists, and priority only
                // when present.
                generator.writeBooleanField( "deprecated", tags.getDeprecated() );
                EventPriority priority = tags.getPriority();
                if ( priority != null ) {
                    generator.writeNumberField( "priority", priority.getEventPriority() );
                }
                generator.writeEndObject();
            } else {
                generator.writeNullField( "tags" );
            }
            // From here on, fields are written at top level because every nested object has been
            // closed. sequenceNumber is always written; the string fields are omitted when null.
            generator.writeNumberField( "sequenceNumber", data.getSequenceNumber() );
            RequestId requestId = data.getRequestId();
            if ( requestId != null ) {
                generator.writeObjectField( "requestId", requestId.getRequestId() );
            }
            String link = data.getLink();
            if ( link != null ) {
                generator.writeObjectField( "link", link );
            }
            String path = data.getPath();
            if ( path != null ) {
                generator.writeObjectField( "path", path );
            }
            String vars = data.getVars();
            if ( vars != null ) {
                generator.writeObjectField( "vars", vars );
            }
            String clck = data.getClck();
            if ( clck != null ) {
                generator.writeObjectField( "clck", clck );
            }
            String tree = data.getTree();
            if ( tree != null ) {
                generator.writeObjectField( "tree", tree );
            }
            String sts = data.getSts();
            if ( sts != null ) {
                generator.writeObjectField( "sts", sts );
            }
            String cts = data.getCts();
            if ( cts != null ) {
                generator.writeObjectField( "cts", cts );
            }
            // This closes the top-level object opened by writeStartObject, completing one JSON
            // value on w.
            generator.writeEndObject();
        }
    }

}
