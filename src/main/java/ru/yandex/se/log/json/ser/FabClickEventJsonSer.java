/*
 * Turns one FabClickEvent into a nested JSON object on the caller's Writer, through a Jackson
 * JsonGenerator from the shared LogJsonParser.JSON_FACTORY. The object follows the getters: source
 * (a UiSource holding sender ids and an application with its version), timeContext and tags, then
 * sequenceNumber and an optional from. Missing composite parts become explicit nulls and missing
 * single values are left out. The layout matches ExperimentEventJsonSer up to sequenceNumber, and
 * FabClickEventFlatJsonSer emits the same data in the same order with these nested names joined by
 * dots.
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
import ru.yandex.se.log.FabClickEvent;
import ru.yandex.se.log.FlashId;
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

/**
 * Stateless; the static decode method is its only member.
 */
public class FabClickEventJsonSer {

    /**
     * Writes event to out as one JSON object starting with "type" from ete.toString(); neither
     * argument is null-checked, so a null one fails after part of the object has been generated.
     * Example: a source with a null sender and an application named "a" with no version or type,
     * plus null timeContext and tags, gives
     * {"type":...,"source":{"sender":null,"application":{"name":"a","version":null}},"timeContext":null,"tags":null,"sequenceNumber":n}.
     */
    public static void decode(FabClickEvent event, EventTypeEnum ete, Writer out) throws IOException {
        // Try-with-resources closes the generator even when a getter throws, and closing flushes
        // its buffered text into out.
        try (JsonGenerator jsonGen = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            jsonGen.writeStartObject();
            jsonGen.writeObjectField("type", ete.toString());
            {
                // Each bare brace block confines one local so later blocks can reuse names like
                // _version. A null source writes "source":null and skips everything beneath it.
                UiSource _source = event.getSource();
                if (_source != null) {
                    // Everything up to the matching writeEndObject after the application block is
                    // written inside "source".
                    jsonGen.writeObjectFieldStart("source");
                    {
                        UserId _sender = _source.getSender();
                        if (_sender != null) {
                            // Each id below is written only when its wrapper is non-null, so a
                            // sender with no ids still appears as "sender":{}.
                            jsonGen.writeObjectFieldStart("sender");
                            {
                                UniversalUserId _uuid = _sender.getUuid();
                                if (_uuid != null) {
                                    jsonGen.writeObjectField("uuid", _uuid.getUniversalUserId());
                                }
                            }
                            {
                                YandexUserId _yuid = _sender.getYuid();
                                if (_yuid != null) {
                                    jsonGen.writeObjectField("yuid", _yuid.getYandexUserId());
                                }
                            }
                            {
                                PlatformId _pid = _sender.getPid();
                                if (_pid != null) {
                                    jsonGen.writeObjectField("pid", _pid.getPlatformId());
                                }
                            }
                            {
                                DeviceId _did = _sender.getDid();
                                if (_did != null) {
                                    jsonGen.writeObjectField("did", _did.getDeviceId());
                                }
                            }
                            {
                                FlashId _fuid = _sender.getFuid();
                                if (_fuid != null) {
                                    jsonGen.writeObjectField("fuid", _fuid.getFlashId());
                                }
                            }
                            {
                                PlatformId2 _pid2 = _sender.getPid2();
                                if (_pid2 != null) {
                                    jsonGen.writeObjectField("pid2", _pid2.getPlatformId2());
                                }
                            }
                            // Closes "sender" before "application" starts; without it application
                            // would nest inside sender.
                            jsonGen.writeEndObject();
                        } else {
                            jsonGen.writeNullField("sender");
                        }
                    }
                    {
                        Application _application = _source.getApplication();
                        if (_application != null) {
                            jsonGen.writeObjectFieldStart("application");
                            {
                                String _name = _application.getName();
                                if (_name != null) {
                                    jsonGen.writeObjectField("name", _name);
                                }
                            }
                            {
                                Version _version = _application.getVersion();
                                if (_version != null) {
                                    // Once a version exists its four numbers are written with no
                                    // null check; only versionTag can become null. The tags block
                                    // repeats this layout, so keep the two in step.
                                    jsonGen.writeObjectFieldStart("version");
                                    jsonGen.writeNumberField("majorVersion", _version.getMajorVersion());
                                    jsonGen.writeNumberField("minorVersion", _version.getMinorVersion());
                                    jsonGen.writeNumberField("revision", _version.getRevision());
                                    jsonGen.writeNumberField("build", _version.getBuild());
                                    {
                                        VersionTag _versionTag = _version.getVersionTag();
                                        if (_versionTag != null) {
                                            jsonGen.writeObjectFieldStart("versionTag");
                                            {
                                                // tagType is omitted when null, but tagIndex below
                                                // is always written, so a present versionTag never
                                                // serializes as {}.
                                                VersionMeta _tagType = _versionTag.getTagType();
                                                if (_tagType != null) {
                                                    jsonGen.writeObjectField("tagType", _tagType.name());
                                                }
                                            }
                                            jsonGen.writeNumberField("tagIndex", _versionTag.getTagIndex());
                                            jsonGen.writeEndObject();
                                        } else {
                                            jsonGen.writeNullField("versionTag");
                                        }
                                    }
                                    // Closes "version"; the next field, "type", belongs to
                                    // application.
                                    jsonGen.writeEndObject();
                                } else {
                                    jsonGen.writeNullField("version");
                                }
                            }
                            {
                                ApplicationType _type = _application.getType();
                                if (_type != null) {
                                    // This nested "type" does not clash with the top-level "type"
                                    // from ete because it lives inside application.
                                    jsonGen.writeObjectField("type", _type.name());
                                }
                            }
                            jsonGen.writeEndObject();
                        } else {
                            jsonGen.writeNullField("application");
                        }
                    }
                    // Closes "source" and returns the generator to the top level.
                    jsonGen.writeEndObject();
                } else {
                    jsonGen.writeNullField("source");
                }
            }
            {
                TimeContext _timeContext = event.getTimeContext();
                // A null timeContext gives "timeContext":null; a present one missing both
                // timestamp and tz gives {}.
                if (_timeContext != null) {
                    jsonGen.writeObjectFieldStart("timeContext");
                    {
                        Timestamp _timestamp = _timeContext.getTimestamp();
                        if (_timestamp != null) {
                            jsonGen.writeNumberField("timestamp", _timestamp.getTimestamp());
                        }
                    }
                    {
                        TimeZone _tz = _timeContext.getTz();
                        if (_tz != null) {
                            jsonGen.writeObjectField("tz", _tz.getTimeZone());
                        }
                    }
                    jsonGen.writeEndObject();
                } else {
                    jsonGen.writeNullField("timeContext");
                }
            }
            {
                EventTagType _tags = event.getTags();
                // tags has the same null handling, and its version object repeats the application
                // version shape.
                if (_tags != null) {
                    jsonGen.writeObjectFieldStart("tags");
                    {
                        Version _version = _tags.getVersion();
                        if (_version != null) {
                            jsonGen.writeObjectFieldStart("version");
                            jsonGen.writeNumberField("majorVersion", _version.getMajorVersion());
                            jsonGen.writeNumberField("minorVersion", _version.getMinorVersion());
                            jsonGen.writeNumberField("revision", _version.getRevision());
                            jsonGen.writeNumberField("build", _version.getBuild());
                            {
                                VersionTag _versionTag = _version.getVersionTag();
                                if (_versionTag != null) {
                                    jsonGen.writeObjectFieldStart("versionTag");
                                    {
                                        VersionMeta _tagType = _versionTag.getTagType();
                                        if (_tagType != null) {
                                            jsonGen.writeObjectField("tagType", _tagType.name());
                                        }
                                    }
                                    jsonGen.writeNumberField("tagIndex", _versionTag.getTagIndex());
                                    // Closes versionTag before version's own writeEndObject; the
                                    // closes must mirror the opens in reverse order.
                                    jsonGen.writeEndObject();
                                } else {
                                    jsonGen.writeNullField("versionTag");
                                }
                            }
                            jsonGen.writeEndObject();
                        } else {
                            jsonGen.writeNullField("version");
                        }
                    }
                    // deprecated carries no null check, so present tags always contain this key.
                    jsonGen.writeBooleanField("deprecated", _tags.getDeprecated());
                    {
                        EventPriority _priority = _tags.getPriority();
                        if (_priority != null) {
                            // priority is written as a number, and left out rather than nulled
                            // when absent.
                            jsonGen.writeNumberField("priority", _priority.getEventPriority());
                        }
                    }
                    jsonGen.writeEndObject();
                } else {
                    jsonGen.writeNullField("tags");
                }
            }
            // sequenceNumber is always written; from, unlike the composite parts, is omitted when
            // null instead of appearing as null.
            jsonGen.writeNumberField("sequenceNumber", event.getSequenceNumber());
            {
                String _from = event.getFrom();
                if (_from != null) {
                    jsonGen.writeObjectField("from", _from);
                }
            }
            // Closes the top-level object; the try block then closes the generator.
            jsonGen.writeEndObject();
        }
    }
}
