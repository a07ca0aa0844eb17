/*
 * Turns one ExperimentEvent into a single nested JSON object written to the caller's Writer,
 * through a Jackson JsonGenerator built from the shared LogJsonParser.JSON_FACTORY. The object
 * follows the event's getters: source (sender ids, then application with its version), timeContext
 * and tags, followed by sequenceNumber, experimentName and enabled. A missing composite part is
 * written as an explicit null, while a missing single value is left out, so "no source" and
 * "source without a uuid" stay distinguishable. Keys appear in the fixed order of the statements
 * below, and each opened object must be closed before its next sibling is written.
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
import ru.yandex.se.log.ExperimentEvent;
import ru.yandex.se.log.FlashId;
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

/**
 * Holds no state; the static decode method is its only member, and each call builds and closes its
 * own generator.
 */
public class ExperimentEventJsonSer {

    /**
     * Writes event to out as one JSON object whose first key is "type", taken from ete.toString().
     * Neither event nor ete is null-checked: a null ete fails right after the opening brace is
     * generated, and a null event fails just after "type". Example: an event with no source,
     * timeContext or tags, sequence number 5, experiment name "x" and enabled true yields
     * {"type":...,"source":null,"timeContext":null,"tags":null,"sequenceNumber":5,"experimentName":"x","enabled":true}.
     */
    public static void decode(ExperimentEvent event, EventTypeEnum ete, Writer out) throws IOException {
        // Try-with-resources closes the generator even when a getter throws; closing is what
        // pushes any text still in the generator's buffer into out, so out's content is complete
        // only once decode returns.
        try (JsonGenerator jsonGen = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            jsonGen.writeStartObject();
            jsonGen.writeObjectField("type", ete.toString());
            {
                // Each bare brace block scopes one local, which lets later blocks reuse names such
                // as _version and _versionTag. A null source becomes "source":null and none of its
                // children are visited.
                ApplicationSource _source = event.getSource();
                if (_source != null) {
                    // Opens "source"; the sender and application fields below land inside it until
                    // the writeEndObject that follows the application block.
                    jsonGen.writeObjectFieldStart("source");
                    {
                        UserId _sender = _source.getSender();
                        if (_sender != null) {
                            // Each sender id is written only when its wrapper is non-null, so a
                            // sender whose ids are all null still appears, as "sender":{}.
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
                            // Closes "sender"; without it "application" would be written inside
                            // the sender object.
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
                                    // Inside a present version the four numbers are written with
                                    // no null check; only versionTag may turn into a null. The
                                    // tags block later repeats this exact layout, so an edit here
                                    // belongs there too to keep both version objects alike.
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
                                                // tagType is omitted when null, yet tagIndex below
                                                // is written regardless, so a present versionTag
                                                // always carries at least tagIndex.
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
                                    // Closes "version"; the "type" written next belongs to
                                    // application.
                                    jsonGen.writeEndObject();
                                } else {
                                    jsonGen.writeNullField("version");
                                }
                            }
                            {
                                ApplicationType _type = _application.getType();
                                if (_type != null) {
                                    // This "type" sits inside application, so it does not collide
                                    // with the top-level "type" taken from ete.
                                    jsonGen.writeObjectField("type", _type.name());
                                }
                            }
                            jsonGen.writeEndObject();
                        } else {
                            jsonGen.writeNullField("application");
                        }
                    }
                    // Closes "source", leaving the generator at the top level for timeContext.
                    jsonGen.writeEndObject();
                } else {
                    jsonGen.writeNullField("source");
                }
            }
            {
                // A null timeContext gives "timeContext":null, while a present one with neither
                // timestamp nor tz gives "timeContext":{}.
                TimeContext _timeContext = event.getTimeContext();
                if (_timeContext != null) {
                    jsonGen.writeObjectFieldStart("timeContext");
                    {
                        Timestamp _timestamp = _timeContext.getTimestamp();
                        if (_timestamp != null) {
                            // The timestamp goes out as a JSON number, not a string.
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
                // tags uses the same null rules; its version object has the same shape as the
                // application version above.
                EventTagType _tags = event.getTags();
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
                    // deprecated has no null check and is always written for present tags, so a
                    // present tags object is never empty.
                    jsonGen.writeBooleanField("deprecated", _tags.getDeprecated());
                    {
                        EventPriority _priority = _tags.getPriority();
                        if (_priority != null) {
                            // priority is written as a number and omitted entirely, not nulled,
                            // when absent.
                            jsonGen.writeNumberField("priority", _priority.getEventPriority());
                        }
                    }
                    jsonGen.writeEndObject();
                } else {
                    jsonGen.writeNullField("tags");
                }
            }
            // sequenceNumber and enabled have no null checks, so every output object carries both.
            jsonGen.writeNumberField("sequenceNumber", event.getSequenceNumber());
            {
                String _experimentName = event.getExperimentName();
                if (_experimentName != null) {
                    // experimentName is dropped when null rather than written as null, unlike the
                    // composite fields above.
                    jsonGen.writeObjectField("experimentName", _experimentName);
                }
            }
            jsonGen.writeBooleanField("enabled", event.getEnabled());
            // Closes the top-level object opened at the start; the try block then closes the
            // generator.
            jsonGen.writeEndObject();
        }
    }
}
