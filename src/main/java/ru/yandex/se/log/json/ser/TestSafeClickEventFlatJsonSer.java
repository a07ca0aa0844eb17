/*
 * Writes one TestSafeClickEvent to the given Writer as a single flat JSON object whose keys are
 * dotted paths such as "source.sender.uuid" rather than nested objects. A single pass walks the
 * event's parts in a fixed order: the type label first, then the source, timeContext and tags
 * blocks, then sequenceNumber and the optional string fields. A missing intermediate object
 * becomes an explicit null under its own dotted path, while a missing leaf value is simply left
 * out. Both data and ete are dereferenced without checks, so neither may be null.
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

public class TestSafeClickEventFlatJsonSer {

    public static void decode( TestSafeClickEvent data, EventTypeEnum ete, Writer w ) throws IOException {
        // The generator is opened on the caller's Writer and closed by try-with-resources when the
        // method returns or throws. Whether closing it also closes w depends on how JSON_FACTORY
        // is configured.
        try ( JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator( w ) ) {
            generator.writeStartObject();
            // The event type label is written from ete, not from data, so the caller decides which
            // label this record carries. It is always the first key of the object.
            generator.writeObjectField( "type", ete.toString() );

            // This null-handling pattern repeats for every nested part. Take a source that is
            // present with a sender holding only a uuid: the output gets "source.sender.uuid" and
            // no other sender keys. If the source itself is null, only "source": null is written
            // and nothing beneath it appears.
            ApplicationSource source = data.getSource();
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
                    // A null sender is marked explicitly so a reader can tell an absent sender
                    // from a sender whose id fields are all null.
                    generator.writeNullField( "source.sender" );
                }
                Application application = source.getApplication();
                if ( application != null ) {
                    String name = application.getName();
                    if ( name != null ) {
                        generator.writeObjectField( "source.application.name", name );
                    }
                    Version version = application.getVersion();
                    if ( version != null ) {
                        // Once a version object exists, its four numeric parts are written with no
                        // null checks, so the output always has all four version keys or none of
                        // them.
                        generator.writeNumberField( "source.application.version.majorVersion",
                                                    version.getMajorVersion() );
                        generator.writeNumberField( "source.application.version.minorVersion",
                                                    version.getMinorVersion() );
                        generator.writeNumberField( "source.application.version.revision", version.getRevision() );
                        generator.writeNumberField( "source.application.version.build", version.getBuild() );
                        VersionTag versionTag = version.getVersionTag();
                        if ( versionTag != null ) {
                            // tagType is optional and is written as its name() string. tagIndex,
                            // just below, is written whenever a versionTag exists.
                            VersionMeta tagType = versionTag.getTagType();
                            if ( tagType != null ) {
                                generator.writeObjectField( "source.application.version.versionTag.tagType",
                                                            tagType.name() );
                            }
                            generator.writeNumberField( "source.application.version.versionTag.tagIndex",
                                                        versionTag.getTagIndex() );
                        } else {
                            // A null versionTag yields an explicit null key, while its sibling
                            // version numbers are still written.
                            generator.writeNullField( "source.application.version.versionTag" );
                        }
                    } else {
                        generator.writeNullField( "source.application.version" );
                    }
                    ApplicationType type = application.getType();
                    if ( type != null ) {
                        generator.writeObjectField( "source.application.type", type.name() );
                    }
                } else {
                    generator.writeNullField( "source.application" );
                }
            } else {
                generator.writeNullField( "source" );
            }
            // timeContext follows the same rule. A null context yields "timeContext": null, and a
            // present context with a null timestamp or tz simply omits that key.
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
                // deprecated is written with no null check whenever tags is present, alongside the
                // optional priority.
                generator.writeBooleanField( "tags.deprecated", tags.getDeprecated() );
                EventPriority priority = tags.getPriority();
                if ( priority != null ) {
                    generator.writeNumberField( "tags.priority", priority.getEventPriority() );
                }
            } else {
                generator.writeNullField( "tags" );
            }
            // sequenceNumber is written with no null check, so it appears in every record
            // regardless of which optional parts are missing.
            generator.writeNumberField( "sequenceNumber", data.getSequenceNumber() );
            RequestId requestId = data.getRequestId();
            if ( requestId != null ) {
                generator.writeObjectField( "requestId", requestId.getRequestId() );
            }
            // The remaining string fields, from link through cts, are omitted when null and never
            // written as explicit nulls. This differs from the nested objects above, which do get
            // null markers.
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
            // This closes the single top-level object. It must run before the generator is closed
            // so the output is a complete JSON value.
            generator.writeEndObject();
        }
    }

}
