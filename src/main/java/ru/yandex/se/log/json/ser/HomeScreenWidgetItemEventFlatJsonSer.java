/*
 * Writes a HomeScreenWidgetItemEvent as one flat JSON object with dotted keys. Source, timeContext
 * and tags come first, then sequenceNumber, the five placement numbers and the widget's
 * application, always in that order. The widget application is flattened under the "widgetApp."
 * prefix in the same way the source application is flattened under "source.application.". A
 * missing parent becomes one explicit null key, a missing leaf wrapper leaves its key out, and
 * primitive values are written unconditionally. Consumers therefore have to treat an absent key
 * and a null-valued key as different cases.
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
import ru.yandex.se.log.HomeScreenWidgetItemEvent;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class HomeScreenWidgetItemEventFlatJsonSer {

    /**
     * Serialize event to json
     */
    public static void decode(HomeScreenWidgetItemEvent event, EventTypeEnum ete, Writer writer) throws IOException {
        // The generator is built from the shared factory over the caller's writer and closed by
        // try-with-resources on return or exception. Whether closing it also closes the writer
        // follows the factory's settings.
        try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer); ) {
            gen.writeStartObject();
            // The label comes from the enum argument's toString, so the caller, not the event,
            // picks the type name.
            gen.writeObjectField("type", ete.toString());

            // The source here is a UiSource, but only getSender and getApplication are read from
            // it, so the "source.*" keys have the same layout as in the other flat serializers.
            UiSource _source = event.getSource();
            // A present source emits only dotted child keys and no "source" key. A null source
            // writes "source": null and skips every "source.*" key.
            if (_source != null) {
                { // Sender
                    UserId _sender = _source.getSender();
                    if (_sender != null) {
                        // Each id wrapper is unwrapped to its raw value only if non-null. A sender
                        // holding only uuid "abc" gives "source.sender.uuid":"abc". A sender with
                        // no ids gives no keys, while a null sender gives "source.sender": null.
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
                        // A present version always writes all four numbers, so zeros show up as 0
                        // rather than as missing keys.
                        if (_version != null) {
                            gen.writeNumberField("source.application.version.majorVersion", _version.getMajorVersion());
                            gen.writeNumberField("source.application.version.minorVersion", _version.getMinorVersion());
                            gen.writeNumberField("source.application.version.revision", _version.getRevision());
                            gen.writeNumberField("source.application.version.build", _version.getBuild());
                            VersionTag _versionTag = _version.getVersionTag();
                            if (_versionTag != null) {
                                // tagType is written by enum name(). tagIndex is written whenever
                                // the tag exists, even without a tagType.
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
                        if (_type != null) {
                            // The application type also uses name(). Its dotted key keeps it apart
                            // from the top-level "type" label.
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
            if (_timeContext != null) {
                // A present time context can add zero, one or two keys depending on its wrappers.
                // Only a null context writes "timeContext": null.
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
                        // The tags version uses the same layout as the application versions, under
                        // the "tags.version." prefix.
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
                    // deprecated has no null check and is written whenever tags exist. Priority is
                    // written only when its wrapper is present.
                    gen.writeBooleanField("tags.deprecated", _tags.getDeprecated());
                    EventPriority _priority = _tags.getPriority();
                    if (_priority != null) {
                        gen.writeNumberField("tags.priority", _priority.getEventPriority());
                    }
                }
            } else {
                gen.writeNullField("tags");
            }
            // sequenceNumber and the five placement numbers that follow are written every time,
            // with no range check. For example, screenId 0, cellX 2, cellY 1, spanX 2 and spanY 1
            // come out as "screenId":0,"cellX":2,"cellY":1,"spanX":2,"spanY":1.
            gen.writeNumberField("sequenceNumber", event.getSequenceNumber());
            gen.writeNumberField("screenId", event.getScreenId());
            gen.writeNumberField("cellX", event.getCellX());
            gen.writeNumberField("cellY", event.getCellY());
            gen.writeNumberField("spanX", event.getSpanX());
            gen.writeNumberField("spanY", event.getSpanY());
            // The widget application is written last. When it is null, "widgetApp": null is
            // written and no "widgetApp.*" key follows. When it is present, its fields are
            // flattened like the source application. For example, name "clock" with a null version
            // gives "widgetApp.name":"clock","widgetApp.version":null.
            Application _widgetApp = event.getWidgetApp();
            if (_widgetApp != null) {
                String _name = _widgetApp.getName();
                if (_name != null) {
                    gen.writeObjectField("widgetApp.name", _name);
                }
                Version _version = _widgetApp.getVersion();
                if (_version != null) {
                    // Once the widget version exists, its four numbers are always written.
                    gen.writeNumberField("widgetApp.version.majorVersion", _version.getMajorVersion());
                    gen.writeNumberField("widgetApp.version.minorVersion", _version.getMinorVersion());
                    gen.writeNumberField("widgetApp.version.revision", _version.getRevision());
                    gen.writeNumberField("widgetApp.version.build", _version.getBuild());
                    VersionTag _versionTag = _version.getVersionTag();
                    if (_versionTag != null) {
                        // tagType is written by enum name(). tagIndex is written whenever the tag
                        // exists, even if tagType is null.
                        VersionMeta _tagType = _versionTag.getTagType();
                        if (_tagType != null) {
                            gen.writeObjectField("widgetApp.version.versionTag.tagType", _tagType.name());
                        }
                        gen.writeNumberField("widgetApp.version.versionTag.tagIndex", _versionTag.getTagIndex());
                    } else {
                        gen.writeNullField("widgetApp.version.versionTag");
                    }
                } else {
                    gen.writeNullField("widgetApp.version");
                }
                ApplicationType _type = _widgetApp.getType();
                if (_type != null) {
                    // The widget type is written by enum name(), under its own prefixed key.
                    gen.writeObjectField("widgetApp.type", _type.name());
                }
            } else {
                gen.writeNullField("widgetApp");
            }

            // No nested objects are opened in flat form, so this single end call closes the
            // top-level object started at the beginning of the method.
            gen.writeEndObject();
        }
    }
}
