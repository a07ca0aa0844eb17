/*
 * Writes a HistoryClearEvent as nested JSON that mirrors the event's object graph. The source
 * holds sender and application, application holds version, version holds versionTag, and tags
 * holds its own version. Each present sub-object is opened with writeObjectFieldStart and closed
 * with writeEndObject inside the same branch, so the output nests exactly as the null checks nest.
 * A null object becomes an explicit null field, a null leaf wrapper is left out, and primitive
 * numbers and the deprecated flag are always written. Keys are short names scoped by their parent
 * object, unlike the dotted keys of the flat form.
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
import ru.yandex.se.log.HistoryClearEvent;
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

public class HistoryClearEventJsonSer {

    /**
     * Serialize event to json
     */
    public static void decode(HistoryClearEvent event, EventTypeEnum ete, Writer writer) throws IOException {
        // The generator wraps the caller's writer and is closed by try-with-resources on return or
        // exception. Jackson rejects an end call that does not match the open context, so every
        // start and its end must stay in the same branch.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer); ) {
            gen.writeStartObject();
            // The type label comes from the enum argument's toString, not from the event.
            gen.writeObjectField("type", ete.toString());

            ApplicationSource _source = event.getSource();
            if (_source != null) {
                // The "source" object is closed only after both the Sender and Application blocks,
                // so both sub-objects sit inside it, sender first.
                gen.writeObjectFieldStart("source");
                { // Sender
                    UserId _sender = _source.getSender();
                    if (_sender != null) {
                        // Only non-null id wrappers become keys. A sender holding uuid "abc" and
                        // did "d1" gives "sender":{"uuid":"abc","did":"d1"}. A sender with no ids
                        // becomes an empty object {}, not null.
                        gen.writeObjectFieldStart("sender");
                        UniversalUserId _uuid = _sender.getUuid();
                        if (_uuid != null) {
                            gen.writeObjectField("uuid", _uuid.getUniversalUserId());
                        }
                        YandexUserId _yuid = _sender.getYuid();
                        if (_yuid != null) {
                            gen.writeObjectField("yuid", _yuid.getYandexUserId());
                        }
                        PlatformId _pid = _sender.getPid();
                        if (_pid != null) {
                            gen.writeObjectField("pid", _pid.getPlatformId());
                        }
                        DeviceId _did = _sender.getDid();
                        if (_did != null) {
                            gen.writeObjectField("did", _did.getDeviceId());
                        }
                        FlashId _fuid = _sender.getFuid();
                        if (_fuid != null) {
                            gen.writeObjectField("fuid", _fuid.getFlashId());
                        }
                        PlatformId2 _pid2 = _sender.getPid2();
                        if (_pid2 != null) {
                            gen.writeObjectField("pid2", _pid2.getPlatformId2());
                        }
                        // The sender must be closed before the application block opens, or
                        // application would end up nested inside sender.
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("sender");
                    }
                }
                { // Application
                    Application _application = _source.getApplication();
                    if (_application != null) {
                        gen.writeObjectFieldStart("application");
                        String _name = _application.getName();
                        if (_name != null) {
                            gen.writeObjectField("name", _name);
                        }
                        Version _version = _application.getVersion();
                        if (_version != null) {
                            // Once a version exists, its four numbers are always written, so a 0
                            // appears as 0.
                            gen.writeObjectFieldStart("version");
                            gen.writeNumberField("majorVersion", _version.getMajorVersion());
                            gen.writeNumberField("minorVersion", _version.getMinorVersion());
                            gen.writeNumberField("revision", _version.getRevision());
                            gen.writeNumberField("build", _version.getBuild());
                            VersionTag _versionTag = _version.getVersionTag();
                            if (_versionTag != null) {
                                gen.writeObjectFieldStart("versionTag");
                                // tagType is written by enum name(). tagIndex is written whenever
                                // the tag exists, even if tagType is absent.
                                VersionMeta _tagType = _versionTag.getTagType();
                                if (_tagType != null) {
                                    gen.writeObjectField("tagType", _tagType.name());
                                }
                                gen.writeNumberField("tagIndex", _versionTag.getTagIndex());
                                gen.writeEndObject();
                            } else {
                                gen.writeNullField("versionTag");
                            }
                            // This closes the version only after versionTag has closed its own
                            // object, keeping the two ends in inner-then-outer order.
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("version");
                        }
                        ApplicationType _type = _application.getType();
                        if (_type != null) {
                            // This "type" lives inside the application object, so it does not
                            // clash with the top-level "type" label.
                            gen.writeObjectField("type", _type.name());
                        }
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("application");
                    }
                }
                // This closes "source" after both blocks; if it were missing, the following fields
                // would be written inside source.
                gen.writeEndObject();
            } else {
                gen.writeNullField("source");
            }
            TimeContext _timeContext = event.getTimeContext();
            if (_timeContext != null) {
                // If both the timestamp and tz wrappers are null, this yields "timeContext":{},
                // while a null context yields "timeContext":null.
                gen.writeObjectFieldStart("timeContext");
                Timestamp _timestamp = _timeContext.getTimestamp();
                if (_timestamp != null) {
                    gen.writeNumberField("timestamp", _timestamp.getTimestamp());
                }
                TimeZone _tz = _timeContext.getTz();
                if (_tz != null) {
                    gen.writeObjectField("tz", _tz.getTimeZone());
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("timeContext");
            }
            EventTagType _tags = event.getTags();
            if (_tags != null) {
                gen.writeObjectFieldStart("tags");
                { // EventTagType
                    Version _version = _tags.getVersion();
                    if (_version != null) {
                        // The tags version has the same nested shape as the application version,
                        // only inside "tags".
                        gen.writeObjectFieldStart("version");
                        gen.writeNumberField("majorVersion", _version.getMajorVersion());
                        gen.writeNumberField("minorVersion", _version.getMinorVersion());
                        gen.writeNumberField("revision", _version.getRevision());
                        gen.writeNumberField("build", _version.getBuild());
                        VersionTag _versionTag = _version.getVersionTag();
                        if (_versionTag != null) {
                            gen.writeObjectFieldStart("versionTag");
                            VersionMeta _tagType = _versionTag.getTagType();
                            if (_tagType != null) {
                                gen.writeObjectField("tagType", _tagType.name());
                            }
                            gen.writeNumberField("tagIndex", _versionTag.getTagIndex());
                            gen.writeEndObject();
                        } else {
                            gen.writeNullField("versionTag");
                        }
                        gen.writeEndObject();
                    } else {
                        gen.writeNullField("version");
                    }
                    // deprecated is written every time tags exist. Priority is written only when
                    // its wrapper is non-null.
                    gen.writeBooleanField("deprecated", _tags.getDeprecated());
                    EventPriority _priority = _tags.getPriority();
                    if (_priority != null) {
                        gen.writeNumberField("priority", _priority.getEventPriority());
                    }
                }
                gen.writeEndObject();
            } else {
                gen.writeNullField("tags");
            }
            // By this point every opened sub-object has been closed, so sequenceNumber lands at
            // the top level, and the final end call balances the opening start.
            gen.writeNumberField("sequenceNumber", event.getSequenceNumber());

            gen.writeEndObject();
        }
    }
}
