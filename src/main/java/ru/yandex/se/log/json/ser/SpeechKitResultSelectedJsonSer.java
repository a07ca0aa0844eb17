/*
 * Writes one SpeechKitResultSelected event onto the given writer as nested JSON that mirrors the
 * object tree: source with sender and application, timeContext, tags, then sequenceNumber and
 * position. Each present object is opened with writeObjectFieldStart and closed by a matching
 * writeEndObject before its next sibling starts, which keeps output like
 * {"source":{"sender":{"uuid":...}}} balanced. A missing object becomes an explicit null field at
 * its own level, and a missing leaf is omitted. Key names and null handling match the flat
 * serializer for the same event, with nesting in place of dotted paths.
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
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SpeechKitResultSelected;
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

public class SpeechKitResultSelectedJsonSer {
	
	/**
	 * Creates the generator from the shared LogJsonParser factory over the caller's writer, and
	 * ete becomes the top-level "type". Closing the generator when the try block ends writes out
	 * buffered output, and whether the writer is closed as well depends on the factory's settings.
	 */
	public static void decode(SpeechKitResultSelected obj, EventTypeEnum ete, Writer writer) throws IOException {
		try (JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
			g.writeStartObject();
			g.writeObjectField("type", ete.toString());
			final UiSource _source = obj.getSource();
			if (_source != null) {
				// Opens "source", and every field below lands inside it until the matching
				// writeEndObject. Dropping or moving any end call would attach the fields that
				// follow to the wrong parent object.
				g.writeObjectFieldStart("source");
				final UserId _sender = _source.getSender();
				if (_sender != null) {
					g.writeObjectFieldStart("sender");
					final UniversalUserId _uuid = _sender.getUuid();
					if (_uuid != null) {
						g.writeObjectField("uuid", _uuid.getUniversalUserId());
					}
					final YandexUserId _yuid = _sender.getYuid();
					if (_yuid != null) {
						g.writeObjectField("yuid", _yuid.getYandexUserId());
					}
					final PlatformId _pid = _sender.getPid();
					if (_pid != null) {
						g.writeObjectField("pid", _pid.getPlatformId());
					}
					final DeviceId _did = _sender.getDid();
					if (_did != null) {
						g.writeObjectField("did", _did.getDeviceId());
					}
					final FlashId _fuid = _sender.getFuid();
					if (_fuid != null) {
						g.writeObjectField("fuid", _fuid.getFlashId());
					}
					final PlatformId2 _pid2 = _sender.getPid2();
					if (_pid2 != null) {
						g.writeObjectField("pid2", _pid2.getPlatformId2());
					}
					// Closes "sender" before "application" is written, so the two stay siblings
					// inside "source".
					g.writeEndObject();
				} else {
					// A missing sender becomes "sender": null inside source, and the application
					// is still written after it.
					g.writeNullField("sender");
				}
				final Application _application = _source.getApplication();
				if (_application != null) {
					g.writeObjectFieldStart("application");
					final String _name = _application.getName();
					if (_name != null) {
						g.writeObjectField("name", _name);
					}
					final Version _version1 = _application.getVersion();
					if (_version1 != null) {
						g.writeObjectFieldStart("version");
						g.writeNumberField("majorVersion", _version1.getMajorVersion());
						g.writeNumberField("minorVersion", _version1.getMinorVersion());
						g.writeNumberField("revision", _version1.getRevision());
						g.writeNumberField("build", _version1.getBuild());
						final VersionTag _versionTag = _version1.getVersionTag();
						if (_versionTag != null) {
							g.writeObjectFieldStart("versionTag");
							final VersionMeta _tagType = _versionTag.getTagType();
							if (_tagType != null) {
								g.writeObjectField("tagType", _tagType.name());
							}
							// tagIndex is written even without a tagType, so a versionTag object
							// may hold only the index.
							g.writeNumberField("tagIndex", _versionTag.getTagIndex());
							g.writeEndObject();
						} else {
							g.writeNullField("versionTag");
						}
						// Closes "version", which makes the "type" written next belong to the
						// application object.
						g.writeEndObject();
					} else {
						g.writeNullField("version");
					}
					final ApplicationType _type = _application.getType();
					if (_type != null) {
						// This "type" sits inside "application" and does not collide with the
						// event's top-level "type" because the two are in different objects.
						g.writeObjectField("type", _type.name());
					}
					g.writeEndObject();
				} else {
					g.writeNullField("application");
				}
				// Ends "source" so that timeContext is written at the root level.
				g.writeEndObject();
			} else {
				g.writeNullField("source");
			}
			final TimeContext _timeContext = obj.getTimeContext();
			if (_timeContext != null) {
				g.writeObjectFieldStart("timeContext");
				final Timestamp _timestamp = _timeContext.getTimestamp();
				if (_timestamp != null) {
					g.writeNumberField("timestamp", _timestamp.getTimestamp());
				}
				final TimeZone _tz = _timeContext.getTz();
				if (_tz != null) {
					g.writeObjectField("tz", _tz.getTimeZone());
				}
				// A context with neither timestamp nor zone still produces an empty object {}
				// rather than null.
				g.writeEndObject();
			} else {
				g.writeNullField("timeContext");
			}
			final EventTagType _tags = obj.getTags();
			if (_tags != null) {
				g.writeObjectFieldStart("tags");
				final Version _version2 = _tags.getVersion();
				if (_version2 != null) {
					g.writeObjectFieldStart("version");
					g.writeNumberField("majorVersion", _version2.getMajorVersion());
					g.writeNumberField("minorVersion", _version2.getMinorVersion());
					g.writeNumberField("revision", _version2.getRevision());
					g.writeNumberField("build", _version2.getBuild());
					final VersionTag _versionTag2 = _version2.getVersionTag();
					if (_versionTag2 != null) {
						g.writeObjectFieldStart("versionTag");
						final VersionMeta _tagType2 = _versionTag2.getTagType();
						if (_tagType2 != null) {
							g.writeObjectField("tagType", _tagType2.name());
						}
						g.writeNumberField("tagIndex", _versionTag2.getTagIndex());
						g.writeEndObject();
					} else {
						g.writeNullField("versionTag");
					}
					g.writeEndObject();
				} else {
					g.writeNullField("version");
				}
				// deprecated is written whenever tags exist, with no presence check of its own.
				g.writeBooleanField("deprecated", _tags.getDeprecated());
				final EventPriority _priority = _tags.getPriority();
				if (_priority != null) {
					g.writeNumberField("priority", _priority.getEventPriority());
				}
				g.writeEndObject();
			} else {
				g.writeNullField("tags");
			}
			// These top-level numbers follow the closed "tags" object and are written on every
			// call.
			g.writeNumberField("sequenceNumber", obj.getSequenceNumber());
			g.writeNumberField("position", obj.getPosition());
			g.writeEndObject();
		}
	}
	
}
