/*
 * Serializes a BrowserCookieHijackerRedirectStatus into a single flat JSON object whose keys are
 * dotted paths, such as "source.sender.uuid" or "tags.version.build", instead of nested objects.
 * decode walks the same fields, in the same order, as BrowserCookieHijackerRedirectStatusJsonSer,
 * but never opens a sub-object, so the output has only one level of keys. When a sub-object is
 * null, the walk stops there and writes its path prefix with a null value, for example
 * "source.application": null. Null leaf values are omitted.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BrowserCookieHijackerRedirectStatus;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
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

public class BrowserCookieHijackerRedirectStatusFlatJsonSer {
	/**
	 * Writes one flat JSON object to writer and closes the generator on exit, including when a
	 * write throws. event and ete are dereferenced without null checks, so neither may be null.
	 */
	public static void decode(final BrowserCookieHijackerRedirectStatus event, final EventTypeEnum ete, final Writer writer) throws IOException {
		try(JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
			generator.writeStartObject();

			// As in the nested form, the "type" value comes from ete.toString(), not from the
			// event.
			generator.writeObjectField("type", ete.toString());
			{
				final ApplicationSource source = event.getSource();
				if (source != null) {
					// Every key below spells out its full path, so renaming a level means changing
					// each string under it.
					final UserId sender = source.getSender();
					if (sender != null) {
						final UniversalUserId uuid = sender.getUuid();
						if (uuid != null) {
							// For example, a sender holding only a uuid and a did yields
							// "source.sender.uuid" and "source.sender.did", and no other
							// source.sender keys.
							generator.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
						}
						final YandexUserId yuid = sender.getYuid();
						if (yuid != null) {
							generator.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
						}
						final PlatformId pid = sender.getPid();
						if (pid != null) {
							generator.writeObjectField("source.sender.pid", pid.getPlatformId());
						}
						final DeviceId did = sender.getDid();
						if (did != null) {
							generator.writeObjectField("source.sender.did", did.getDeviceId());
						}
						final FlashId fuid = sender.getFuid();
						if (fuid != null) {
							generator.writeObjectField("source.sender.fuid", fuid.getFlashId());
						}
						final PlatformId2 pid2 = sender.getPid2();
						if (pid2 != null) {
							generator.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
						}
					} else {
						// A null sender produces the single key "source.sender" with a null value,
						// and none of its child keys.
						generator.writeNullField("source.sender");
					}
					final Application application = source.getApplication();
					if (application != null) {
						final String name = application.getName();
						if (name != null) {
							generator.writeObjectField("source.application.name", name);
						}
						final Version version = application.getVersion();
						if (version != null) {
							// The four version numbers are written whenever the version is
							// non-null, with no check on the individual numbers.
							generator.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
							generator.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
							generator.writeNumberField("source.application.version.revision", version.getRevision());
							generator.writeNumberField("source.application.version.build", version.getBuild());
							final VersionTag versionTag = version.getVersionTag();
							if (versionTag != null) {
								final VersionMeta tagType = versionTag.getTagType();
								if (tagType != null) {
									generator.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
								}
								generator.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
							} else {
								// A missing versionTag is flagged at its own path, while the
								// version numbers above are still written.
								generator.writeNullField("source.application.version.versionTag");
							}
						} else {
							generator.writeNullField("source.application.version");
						}
						final ApplicationType type = application.getType();
						if (type != null) {
							// The application's type goes under "source.application.type", so it
							// cannot collide with the top-level "type" key.
							generator.writeObjectField("source.application.type", type.name());
						}
					} else {
						generator.writeNullField("source.application");
					}
				} else {
					generator.writeNullField("source");
				}
			}
			{
				final TimeContext timeContext = event.getTimeContext();
				if (timeContext != null) {
					final Timestamp timestamp = timeContext.getTimestamp();
					if (timestamp != null) {
						// timestamp and tz are each omitted when null; only a null timeContext
						// itself is written as null.
						generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
					}
					final TimeZone tz = timeContext.getTz();
					if (tz != null) {
						generator.writeObjectField("timeContext.tz", tz.getTimeZone());
					}
				} else {
					generator.writeNullField("timeContext");
				}
			}
			{
				final EventTagType tags = event.getTags();
				if (tags != null) {
					final Version version = tags.getVersion();
					if (version != null) {
						generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
						generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
						generator.writeNumberField("tags.version.revision", version.getRevision());
						generator.writeNumberField("tags.version.build", version.getBuild());
						final VersionTag versionTag = version.getVersionTag();
						if (versionTag != null) {
							final VersionMeta tagType = versionTag.getTagType();
							if (tagType != null) {
								generator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
							}
							generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
						} else {
							generator.writeNullField("tags.version.versionTag");
						}
					} else {
						generator.writeNullField("tags.version");
					}
					// tags.deprecated is written for every non-null tags object.
					generator.writeBooleanField("tags.deprecated", tags.getDeprecated());
					final EventPriority priority = tags.getPriority();
					if (priority != null) {
						generator.writeNumberField("tags.priority", priority.getEventPriority());
					}
				} else {
					generator.writeNullField("tags");
				}
			}
			generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
			// succeed follows sequenceNumber. Along with type, these are the only key names that
			// appear in every output, whatever else is null.
			generator.writeBooleanField("succeed", event.getSucceed());
			generator.writeEndObject();
		}
	}
}
