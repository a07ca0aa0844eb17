/*
 * Writes one SpeechKitResultsShownEvent as a flat JSON object with dotted keys. It walks source,
 * here an ApplicationSource, then timeContext and tags in the same way as the flat serializer for
 * a selected result. A missing intermediate object becomes a null under its path, such as
 * "source.application": null, while a missing leaf is left out. After the tags it writes
 * sequenceNumber and then scope as an enum name when present. This event has no position field.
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
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.SpeechKitResultsShownEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SpeechKitResultsShownEventFlatJsonSer {
	
	/**
	 * Writes to the caller's writer through a generator built from the shared LogJsonParser
	 * factory, with ete supplying the "type" value. Closing the generator at the end of the try
	 * block writes out buffered output, and whether the writer closes too depends on the factory's
	 * settings.
	 */
	public static void decode(SpeechKitResultsShownEvent obj, EventTypeEnum ete, Writer writer) throws IOException {
		try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
			g.writeStartObject();
			// The event type always comes first, taken from toString rather than name().
			g.writeObjectField("type", ete.toString());
			final ApplicationSource _source = obj.getSource();
			if (_source != null) {
				final UserId _sender = _source.getSender();
				if (_sender != null) {
					final UniversalUserId _uuid = _sender.getUuid();
					if (_uuid != null) {
						g.writeObjectField("source.sender.uuid", _uuid.getUniversalUserId());
					}
					final YandexUserId _yuid = _sender.getYuid();
					if (_yuid != null) {
						g.writeObjectField("source.sender.yuid", _yuid.getYandexUserId());
					}
					final PlatformId _pid = _sender.getPid();
					if (_pid != null) {
						g.writeObjectField("source.sender.pid", _pid.getPlatformId());
					}
					final DeviceId _did = _sender.getDid();
					if (_did != null) {
						g.writeObjectField("source.sender.did", _did.getDeviceId());
					}
					final FlashId _fuid = _sender.getFuid();
					if (_fuid != null) {
						g.writeObjectField("source.sender.fuid", _fuid.getFlashId());
					}
					final PlatformId2 _pid2 = _sender.getPid2();
					if (_pid2 != null) {
						g.writeObjectField("source.sender.pid2", _pid2.getPlatformId2());
					}
				} else {
					// A source without a sender yields only this null key, and the application
					// keys are still written after it.
					g.writeNullField("source.sender");
				}
				final Application _application = _source.getApplication();
				if (_application != null) {
					final String _name = _application.getName();
					if (_name != null) {
						g.writeObjectField("source.application.name", _name);
					}
					final Version _version1 = _application.getVersion();
					if (_version1 != null) {
						g.writeNumberField("source.application.version.majorVersion", _version1.getMajorVersion());
						g.writeNumberField("source.application.version.minorVersion", _version1.getMinorVersion());
						g.writeNumberField("source.application.version.revision", _version1.getRevision());
						g.writeNumberField("source.application.version.build", _version1.getBuild());
						final VersionTag _versionTag = _version1.getVersionTag();
						if (_versionTag != null) {
							final VersionMeta _tagType = _versionTag.getTagType();
							if (_tagType != null) {
								g.writeObjectField("source.application.version.versionTag.tagType", _tagType.name());
							}
							// tagIndex is written regardless of whether tagType was present.
							g.writeNumberField("source.application.version.versionTag.tagIndex", _versionTag.getTagIndex());
						} else {
							g.writeNullField("source.application.version.versionTag");
						}
					} else {
						g.writeNullField("source.application.version");
					}
					final ApplicationType _type = _application.getType();
					if (_type != null) {
						g.writeObjectField("source.application.type", _type.name());
					}
				} else {
					g.writeNullField("source.application");
				}
			} else {
				g.writeNullField("source");
			}
			final TimeContext _timeContext = obj.getTimeContext();
			// A null context writes "timeContext": null, while a present context missing its
			// timestamp or zone simply omits that key.
			if (_timeContext != null) {
				final Timestamp _timestamp = _timeContext.getTimestamp();
				if (_timestamp != null) {
					g.writeNumberField("timeContext.timestamp", _timestamp.getTimestamp());
				}
				final TimeZone _tz = _timeContext.getTz();
				if (_tz != null) {
					g.writeObjectField("timeContext.tz", _tz.getTimeZone());
				}
			} else {
				g.writeNullField("timeContext");
			}
			final EventTagType _tags = obj.getTags();
			if (_tags != null) {
				final Version _version2 = _tags.getVersion();
				// Mirrors the application version layout under the "tags.version" prefix.
				if (_version2 != null) {
					g.writeNumberField("tags.version.majorVersion", _version2.getMajorVersion());
					g.writeNumberField("tags.version.minorVersion", _version2.getMinorVersion());
					g.writeNumberField("tags.version.revision", _version2.getRevision());
					g.writeNumberField("tags.version.build", _version2.getBuild());
					final VersionTag _versionTag2 = _version2.getVersionTag();
					if (_versionTag2 != null) {
						final VersionMeta _tagType2 = _versionTag2.getTagType();
						if (_tagType2 != null) {
							g.writeObjectField("tags.version.versionTag.tagType", _tagType2.name());
						}
						g.writeNumberField("tags.version.versionTag.tagIndex", _versionTag2.getTagIndex());
					} else {
						g.writeNullField("tags.version.versionTag");
					}
				} else {
					g.writeNullField("tags.version");
				}
				// deprecated is written whenever tags exist, with no presence check of its own.
				g.writeBooleanField("tags.deprecated", _tags.getDeprecated());
				final EventPriority _priority = _tags.getPriority();
				if (_priority != null) {
					g.writeNumberField("tags.priority", _priority.getEventPriority());
				}
			} else {
				g.writeNullField("tags");
			}
			// sequenceNumber is written on every call, even when all nested objects were null.
			g.writeNumberField("sequenceNumber", obj.getSequenceNumber());
			final ScopeType _scope = obj.getScope();
			// Unlike the intermediate objects above, a null scope leaves the key out instead of
			// writing null.
			if (_scope != null) {
				g.writeObjectField("scope", _scope.name());
			}
			// The root object must be ended here, before the try block closes the generator, for
			// the output to be a complete JSON object.
			g.writeEndObject();
		}
	}
	
}
