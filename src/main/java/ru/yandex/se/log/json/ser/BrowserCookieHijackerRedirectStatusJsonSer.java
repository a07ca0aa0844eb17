/*
 * Serializes a BrowserCookieHijackerRedirectStatus into one nested JSON object, carrying the same
 * fields as the flat serializer but grouping them under source, timeContext and tags objects.
 * decode writes type, source, timeContext, tags, sequenceNumber and succeed in that order. A null
 * sub-object is written as an explicit null under its key, while a null leaf value is left out. As
 * a result, a missing key marks a null leaf and a null value marks a null object. Each sub-object
 * is opened with writeObjectFieldStart and closed with writeEndObject in the same branch, which
 * keeps the braces balanced whatever is null.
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

public class BrowserCookieHijackerRedirectStatusJsonSer {
	/**
	 * Same contract as the flat form: one object per call, the generator is closed on exit, and
	 * event and ete must be non-null.
	 */
	public static void decode(final BrowserCookieHijackerRedirectStatus event, final EventTypeEnum ete, final Writer writer) throws IOException {
		try(JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
			generator.writeStartObject();

			generator.writeObjectField("type", ete.toString());
			{
				final ApplicationSource source = event.getSource();
				if (source != null) {
					// "source" is opened only after source is known to be non-null; the matching
					// writeEndObject closes it after application.
					generator.writeObjectFieldStart("source");
					final UserId sender = source.getSender();
					if (sender != null) {
						// For example, a sender with only a yuid becomes "sender": {"yuid": ...},
						// while a null sender becomes "sender": null.
						generator.writeObjectFieldStart("sender");
						final UniversalUserId uuid = sender.getUuid();
						if (uuid != null) {
							generator.writeObjectField("uuid", uuid.getUniversalUserId());
						}
						final YandexUserId yuid = sender.getYuid();
						if (yuid != null) {
							generator.writeObjectField("yuid", yuid.getYandexUserId());
						}
						final PlatformId pid = sender.getPid();
						if (pid != null) {
							generator.writeObjectField("pid", pid.getPlatformId());
						}
						final DeviceId did = sender.getDid();
						if (did != null) {
							generator.writeObjectField("did", did.getDeviceId());
						}
						final FlashId fuid = sender.getFuid();
						if (fuid != null) {
							generator.writeObjectField("fuid", fuid.getFlashId());
						}
						final PlatformId2 pid2 = sender.getPid2();
						if (pid2 != null) {
							generator.writeObjectField("pid2", pid2.getPlatformId2());
						}
						generator.writeEndObject();
					} else {
						generator.writeNullField("sender");
					}
					// application is written after sender, so the key order inside source is
					// always sender, then application.
					final Application application = source.getApplication();
					if (application != null) {
						generator.writeObjectFieldStart("application");
						final String name = application.getName();
						if (name != null) {
							generator.writeObjectField("name", name);
						}
						final Version version = application.getVersion();
						if (version != null) {
							generator.writeObjectFieldStart("version");
							// All four version numbers are written for a non-null version, with no
							// check on the individual numbers.
							generator.writeNumberField("majorVersion", version.getMajorVersion());
							generator.writeNumberField("minorVersion", version.getMinorVersion());
							generator.writeNumberField("revision", version.getRevision());
							generator.writeNumberField("build", version.getBuild());
							final VersionTag versionTag = version.getVersionTag();
							if (versionTag != null) {
								generator.writeObjectFieldStart("versionTag");
								final VersionMeta tagType = versionTag.getTagType();
								if (tagType != null) {
									generator.writeObjectField("tagType", tagType.name());
								}
								// tagIndex is written even when tagType is null, so a versionTag
								// object always contains at least this key.
								generator.writeNumberField("tagIndex", versionTag.getTagIndex());
								generator.writeEndObject();
							} else {
								generator.writeNullField("versionTag");
							}
							// Closes "version" before type is written, so "type" stays a key of
							// the application object.
							generator.writeEndObject();
						} else {
							generator.writeNullField("version");
						}
						final ApplicationType type = application.getType();
						if (type != null) {
							generator.writeObjectField("type", type.name());
						}
						generator.writeEndObject();
					} else {
						generator.writeNullField("application");
					}
					// Closes "source". This must follow both inner closes so that timeContext
					// lands at the top level.
					generator.writeEndObject();
				} else {
					generator.writeNullField("source");
				}
			}
			{
				final TimeContext timeContext = event.getTimeContext();
				if (timeContext != null) {
					generator.writeObjectFieldStart("timeContext");
					final Timestamp timestamp = timeContext.getTimestamp();
					if (timestamp != null) {
						generator.writeNumberField("timestamp", timestamp.getTimestamp());
					}
					final TimeZone tz = timeContext.getTz();
					if (tz != null) {
						generator.writeObjectField("tz", tz.getTimeZone());
					}
					// When both timestamp and tz are null, timeContext becomes an empty object {},
					// not null.
					generator.writeEndObject();
				} else {
					generator.writeNullField("timeContext");
				}
			}
			{
				final EventTagType tags = event.getTags();
				if (tags != null) {
					generator.writeObjectFieldStart("tags");
					final Version version = tags.getVersion();
					if (version != null) {
						generator.writeObjectFieldStart("version");
						generator.writeNumberField("majorVersion", version.getMajorVersion());
						generator.writeNumberField("minorVersion", version.getMinorVersion());
						generator.writeNumberField("revision", version.getRevision());
						generator.writeNumberField("build", version.getBuild());
						final VersionTag versionTag = version.getVersionTag();
						if (versionTag != null) {
							generator.writeObjectFieldStart("versionTag");
							final VersionMeta tagType = versionTag.getTagType();
							if (tagType != null) {
								generator.writeObjectField("tagType", tagType.name());
							}
							generator.writeNumberField("tagIndex", versionTag.getTagIndex());
							generator.writeEndObject();
						} else {
							generator.writeNullField("versionTag");
						}
						generator.writeEndObject();
					} else {
						generator.writeNullField("version");
					}
					// deprecated is always written inside a non-null tags object.
					generator.writeBooleanField("deprecated", tags.getDeprecated());
					final EventPriority priority = tags.getPriority();
					if (priority != null) {
						generator.writeNumberField("priority", priority.getEventPriority());
					}
					generator.writeEndObject();
				} else {
					generator.writeNullField("tags");
				}
			}
			generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
			// sequenceNumber and succeed are written for every event, regardless of which objects
			// were null.
			generator.writeBooleanField("succeed", event.getSucceed());
			generator.writeEndObject();
		}
	}
}
