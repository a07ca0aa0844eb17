/*
 * Writes one HistoryClearEvent as a single flat JSON object through a Jackson generator. Each
 * nested path becomes one dotted key, such as "source.sender.uuid", instead of a nested object.
 * The static method walks the event's source, time context and tags in a fixed order and then
 * writes the sequence number, so keys always come out in the same order. A missing parent object
 * is written as one explicit null under its own path, and a missing leaf wrapper simply leaves its
 * key out. Primitive numbers and the deprecated flag are written every time their parent exists.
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

public class HistoryClearEventFlatJsonSer {

    /**
     * Serialize event to json
     */
    public static void decode(HistoryClearEvent event, EventTypeEnum ete, Writer writer) throws IOException {
        // The generator is built from the shared factory over the caller's writer and closed by
        // try-with-resources, whether the method returns or throws. Whether closing it also closes
        // the writer depends on the factory's settings.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer); ) {
            gen.writeStartObject();
            // The label comes from the enum argument's toString, not from the event, so the caller
            // decides which type name the record carries.
            gen.writeObjectField("type", ete.toString());

            ApplicationSource _source = event.getSource();
            // In flat form the source has no object of its own. When it is present, only its
            // dotted children are emitted and no "source" key appears. When it is absent,
            // "source": null is written and no "source.*" key follows.
            if (_source != null) {
                { // Sender
                    UserId _sender = _source.getSender();
                    // Each id wrapper is checked on its own and unwrapped to its raw value. A
                    // sender holding only uuid "abc" yields just "source.sender.uuid":"abc". A
                    // sender with no ids yields no keys at all, unlike a null sender, which yields
                    // "source.sender": null.
                    if (_sender != null) {
                        UniversalUserId _uuid = _sender.getUuid();
                        if (_uuid != null) {
                            gen.writeObjectField("source.sender.uuid", _uuid.getUniversalUserId());
                        }
                        YandexUserId _yuid = _sender.getYuid();
                        if (_yuid != null) {
                            gen.writeObjectField("source.sender.yuid", _yuid.getYandexUserId());
                        }
                        PlatformId _pid = _sender.getPid();
                        if (_pid != null) {
                            gen.writeObjectField("source.sender.pid", _pid.getPlatformId());
                        }
                        DeviceId _did = _sender.getDid();
                        if (_did != null) {
                            gen.writeObjectField("source.sender.did", _did.getDeviceId());
                        }
                        FlashId _fuid = _sender.getFuid();
                        if (_fuid != null) {
                            gen.writeObjectField("source.sender.fuid", _fuid.getFlashId());
                        }
                        PlatformId2 _pid2 = _sender.getPid2();
                        if (_pid2 != null) {
                            gen.writeObjectField("source.sender.pid2", _pid2.getPlatformId2());
                        }
                    } else {
                        gen.writeNullField("source.sender");
                    }
                }
                { // Application
                    Application _application = _source.getApplication();
                    if (_application != null) {
                        String _name = _application.getName();
                        if (_name != null) {
                            gen.writeObjectField("source.application.name", _name);
                        }
                        Version _version = _application.getVersion();
                        // Once a version exists, its four numbers are written unconditionally, so
                        // a major version of 0 appears as 0 rather than as a missing key.
                        if (_version != null) {
                            gen.writeNumberField("source.application.version.majorVersion", _version.getMajorVersion());
                            gen.writeNumberField("source.application.version.minorVersion", _version.getMinorVersion());
                            gen.writeNumberField("source.application.version.revision", _version.getRevision());
                            gen.writeNumberField("source.application.version.build", _version.getBuild());
                            VersionTag _versionTag = _version.getVersionTag();
                            if (_versionTag != null) {
                                // tagType is written as the enum constant's name(). tagIndex is
                                // written whenever the tag exists, even if tagType is null and its
                                // key is left out.
                                VersionMeta _tagType = _versionTag.getTagType();
                                if (_tagType != null) {
                                    gen.writeObjectField("source.application.version.versionTag.tagType", _tagType.name());
                                }
                                gen.writeNumberField("source.application.version.versionTag.tagIndex", _versionTag.getTagIndex());
                            } else {
                                gen.writeNullField("source.application.version.versionTag");
                            }
                        } else {
                            gen.writeNullField("source.application.version");
                        }
                        ApplicationType _type = _application.getType();
                        // The application type is written by enum name() too, under its own dotted
                        // key, so it never collides with the top-level "type" label.
                        if (_type != null) {
                            gen.writeObjectField("source.application.type", _type.name());
                        }
                    } else {
                        gen.writeNullField("source.application");
                    }
                }
            } else {
                gen.writeNullField("source");
            }
            TimeContext _timeContext = event.getTimeContext();
            // Same rule as the source: a present time context adds only the timestamp and tz keys
            // whose wrappers are non-null, so it can add nothing at all, while an absent one
            // writes "timeContext": null.
            if (_timeContext != null) {
                Timestamp _timestamp = _timeContext.getTimestamp();
                if (_timestamp != null) {
                    gen.writeNumberField("timeContext.timestamp", _timestamp.getTimestamp());
                }
                TimeZone _tz = _timeContext.getTz();
                if (_tz != null) {
                    gen.writeObjectField("timeContext.tz", _tz.getTimeZone());
                }
            } else {
                gen.writeNullField("timeContext");
            }
            EventTagType _tags = event.getTags();
            if (_tags != null) {
                { // EventTagType
                    Version _version = _tags.getVersion();
                    if (_version != null) {
                        // The tags version follows the same shape as the application version, only
                        // under the "tags.version." prefix.
                        gen.writeNumberField("tags.version.majorVersion", _version.getMajorVersion());
                        gen.writeNumberField("tags.version.minorVersion", _version.getMinorVersion());
                        gen.writeNumberField("tags.version.revision", _version.getRevision());
                        gen.writeNumberField("tags.version.build", _version.getBuild());
                        VersionTag _versionTag = _version.getVersionTag();
                        if (_versionTag != null) {
                            VersionMeta _tagType = _versionTag.getTagType();
                            if (_tagType != null) {
                                gen.writeObjectField("tags.version.versionTag.tagType", _tagType.name());
                            }
                            gen.writeNumberField("tags.version.versionTag.tagIndex", _versionTag.getTagIndex());
                        } else {
                            gen.writeNullField("tags.version.versionTag");
                        }
                    } else {
                        gen.writeNullField("tags.version");
                    }
                    // deprecated has no null check and is written every time tags exist. Priority
                    // is written only when its wrapper is present.
                    gen.writeBooleanField("tags.deprecated", _tags.getDeprecated());
                    EventPriority _priority = _tags.getPriority();
                    if (_priority != null) {
                        gen.writeNumberField("tags.priority", _priority.getEventPriority());
                    }
                }
            } else {
                gen.writeNullField("tags");
            }
            // sequenceNumber is written unconditionally as the last field before the single
            // top-level object is closed.
            gen.writeNumberField("sequenceNumber", event.getSequenceNumber());

            // Only the top-level object was opened in flat form, so this one end call balances it.
            gen.writeEndObject();
        }
    }
}
