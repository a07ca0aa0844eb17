/*
 * Turns one FabClickEvent into a single flat JSON object on the caller's Writer: rather than
 * nesting, each key is the value's dotted path from the root, such as "source.sender.uuid" or
 * "tags.version.versionTag.tagIndex". It visits the same getters in the same order as
 * FabClickEventJsonSer and keeps its null rules: a missing composite part becomes one null key at
 * its path prefix and none of its sub-keys appear, while a missing single value is left out. Only
 * the outer object is ever opened, so the generator stays at one level throughout and a single
 * writeEndObject closes it.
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
 * Stateless; decode is its only member.
 */
public class FabClickEventFlatJsonSer {

    /**
     * Writes event to out as one flat object headed by "type" from ete.toString(); neither event
     * nor ete is null-checked. Example: a source whose sender holds only uuid "u" and whose
     * application is null, no timeContext or tags, sequence number 7 and a null from give
     * {"type":...,"source.sender.uuid":"u","source.application":null,"timeContext":null,"tags":null,"sequenceNumber":7}.
     */
    public static void decode(FabClickEvent event, EventTypeEnum ete, Writer out) throws IOException {
        // Closing the generator at the end of the try block, also when an exception is thrown,
        // pushes its buffered text into out.
        try (JsonGenerator jsonGen = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            jsonGen.writeStartObject();
            jsonGen.writeObjectField("type", ete.toString());
            {
                UiSource _source = event.getSource();
                // A present source adds no key of its own; only its leaves and null sub-parts do.
                // A source whose sender and application are both null therefore appears as
                // "source.sender":null and "source.application":null.
                if (_source != null) {
                    {
                        UserId _sender = _source.getSender();
                        // A sender whose ids are all null adds no key at all, whereas a null
                        // sender adds "source.sender":null, so the two cases stay distinguishable.
                        if (_sender != null) {
                            {
                                UniversalUserId _uuid = _sender.getUuid();
                                if (_uuid != null) {
                                    // Keys are literal strings that Jackson writes as-is without
                                    // splitting on the dots, so renaming a path segment means
                                    // editing every key that contains it.
                                    jsonGen.writeObjectField("source.sender.uuid",
                                            _uuid.getUniversalUserId());
                                }
                            }
                            {
                                YandexUserId _yuid = _sender.getYuid();
                                if (_yuid != null) {
                                    jsonGen.writeObjectField("source.sender.yuid", _yuid
                                            .getYandexUserId());
                                }
                            }
                            {
                                PlatformId _pid = _sender.getPid();
                                if (_pid != null) {
                                    jsonGen.writeObjectField("source.sender.pid", _pid.getPlatformId());
                                }
                            }
                            {
                                DeviceId _did = _sender.getDid();
                                if (_did != null) {
                                    jsonGen.writeObjectField("source.sender.did", _did.getDeviceId());
                                }
                            }
                            {
                                FlashId _fuid = _sender.getFuid();
                                if (_fuid != null) {
                                    jsonGen.writeObjectField("source.sender.fuid", _fuid.getFlashId());
                                }
                            }
                            {
                                PlatformId2 _pid2 = _sender.getPid2();
                                if (_pid2 != null) {
                                    jsonGen.writeObjectField("source.sender.pid2", _pid2
                                            .getPlatformId2());
                                }
                            }
                        } else {
                            // Only the prefix key is written here; no "source.sender.*" keys
                            // accompany it.
                            jsonGen.writeNullField("source.sender");
                        }
                    }
                    {
                        Application _application = _source.getApplication();
                        if (_application != null) {
                            {
                                String _name = _application.getName();
                                if (_name != null) {
                                    jsonGen.writeObjectField("source.application.name", _name);
                                }
                            }
                            {
                                Version _version = _application.getVersion();
                                if (_version != null) {
                                    // With a version present, its four numbers are written without
                                    // null checks under the full "source.application.version."
                                    // prefix; only versionTag may become null.
                                    jsonGen.writeNumberField("source.application.version.majorVersion",
                                            _version.getMajorVersion());
                                    jsonGen.writeNumberField("source.application.version.minorVersion",
                                            _version.getMinorVersion());
                                    jsonGen.writeNumberField("source.application.version.revision",
                                            _version.getRevision());
                                    jsonGen.writeNumberField("source.application.version.build",
                                            _version.getBuild());
                                    {
                                        VersionTag _versionTag = _version.getVersionTag();
                                        // A present versionTag always yields the tagIndex key even
                                        // when tagType is null; a null one yields the single
                                        // "source.application.version.versionTag":null key.
                                        if (_versionTag != null) {
                                            {
                                                VersionMeta _tagType = _versionTag.getTagType();
                                                if (_tagType != null) {
                                                    jsonGen.writeObjectField(
                                                            "source.application.version.versionTag.tagType",
                                                            _tagType.name());
                                                }
                                            }
                                            jsonGen.writeNumberField(
                                                    "source.application.version.versionTag.tagIndex",
                                                    _versionTag.getTagIndex());
                                        } else {
                                            jsonGen.writeNullField("source.application.version.versionTag");
                                        }
                                    }
                                } else {
                                    // Without a version none of the version number keys appear,
                                    // only this null.
                                    jsonGen.writeNullField("source.application.version");
                                }
                            }
                            {
                                ApplicationType _type = _application.getType();
                                if (_type != null) {
                                    // This key differs from the top-level "type" only by its
                                    // prefix, so both can sit in the same flat object.
                                    jsonGen.writeObjectField("source.application.type", _type.name());
                                }
                            }
                        } else {
                            jsonGen.writeNullField("source.application");
                        }
                    }
                } else {
                    jsonGen.writeNullField("source");
                }
            }
            {
                TimeContext _timeContext = event.getTimeContext();
                // A present timeContext with neither timestamp nor tz adds nothing, while a null
                // one adds "timeContext":null.
                if (_timeContext != null) {
                    {
                        Timestamp _timestamp = _timeContext.getTimestamp();
                        if (_timestamp != null) {
                            // timeContext.timestamp is written as a JSON number.
                            jsonGen.writeNumberField("timeContext.timestamp",
                                    _timestamp.getTimestamp());
                        }
                    }
                    {
                        TimeZone _tz = _timeContext.getTz();
                        if (_tz != null) {
                            jsonGen.writeObjectField("timeContext.tz", _tz.getTimeZone());
                        }
                    }
                } else {
                    jsonGen.writeNullField("timeContext");
                }
            }
            {
                EventTagType _tags = event.getTags();
                // tags follows the same flattening; its version keys repeat the application
                // version layout under the "tags.version." prefix.
                if (_tags != null) {
                    {
                        Version _version = _tags.getVersion();
                        if (_version != null) {
                            jsonGen.writeNumberField("tags.version.majorVersion", _version
                                    .getMajorVersion());
                            jsonGen.writeNumberField("tags.version.minorVersion", _version
                                    .getMinorVersion());
                            jsonGen.writeNumberField("tags.version.revision", _version
                                    .getRevision());
                            jsonGen.writeNumberField("tags.version.build", _version
                                    .getBuild());
                            {
                                VersionTag _versionTag = _version.getVersionTag();
                                if (_versionTag != null) {
                                    {
                                        VersionMeta _tagType = _versionTag.getTagType();
                                        if (_tagType != null) {
                                            jsonGen.writeObjectField("tags.version.versionTag.tagType",
                                                    _tagType.name());
                                        }
                                    }
                                    jsonGen.writeNumberField("tags.version.versionTag.tagIndex",
                                            _versionTag.getTagIndex());
                                } else {
                                    jsonGen.writeNullField("tags.version.versionTag");
                                }
                            }
                        } else {
                            jsonGen.writeNullField("tags.version");
                        }
                    }
                    // tags.deprecated has no null check, so present tags always leave at least
                    // this key.
                    jsonGen.writeBooleanField("tags.deprecated", _tags.getDeprecated());
                    {
                        EventPriority _priority = _tags.getPriority();
                        if (_priority != null) {
                            // priority is omitted, not nulled, when absent.
                            jsonGen.writeNumberField("tags.priority", _priority
                                    .getEventPriority());
                        }
                    }
                } else {
                    jsonGen.writeNullField("tags");
                }
            }
            // sequenceNumber is always written, with no null check.
            jsonGen.writeNumberField("sequenceNumber", event.getSequenceNumber());
            {
                String _from = event.getFrom();
                if (_from != null) {
                    // from is left out when null, so the object may end at sequenceNumber.
                    jsonGen.writeObjectField("from", _from);
                }
            }
            // The method's only writeEndObject, matching the writeStartObject at the top; the try
            // block then closes the generator.
            jsonGen.writeEndObject();
        }
    }
}
