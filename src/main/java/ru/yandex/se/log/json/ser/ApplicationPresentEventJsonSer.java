/*
 * Streams an ApplicationPresentEvent as one nested JSON object to the given Writer, using a
 * Jackson streaming generator from the shared LogJsonParser factory. Keys are written in a fixed
 * order: the event type, source (sender ids and application details), timeContext, tags,
 * sequenceNumber and visible. A missing sub-object is written as an explicit null under its key,
 * while a missing leaf such as an id, name, enum or timestamp is left out altogether, so readers
 * must treat an absent key and a null key differently.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationPresentEvent;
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ApplicationPresentEventJsonSer {
	public static void decode(ApplicationPresentEvent obj, EventTypeEnum ete, Writer writer) throws IOException {
		// Leaving the try block closes the generator, on success or failure, which flushes its
		// buffered output to the writer; whether the writer itself is also closed depends on how
		// the shared factory is configured.
		try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
			generator.writeStartObject();
			// The top-level type comes from the ete argument, not from the event, so the caller
			// decides which label the record carries.
			generator.writeObjectField("type", ete.toString());

			ApplicationSource source = obj.getSource();
			// Example: a null source yields "source":null and nothing below it, while a source
			// with a null sender yields "source":{"sender":null,"application":{...}}.
			if (source != null) {
				generator.writeObjectFieldStart("source");

				UserId sender = source.getSender();
				if (sender != null) {
					generator.writeObjectFieldStart("sender");

					UniversalUserId uuid = sender.getUuid();
					if (uuid != null) {
						generator.writeObjectField("uuid", uuid.getUniversalUserId());
					}
					YandexUserId yuid = sender.getYuid();
					if (yuid != null) {
						generator.writeObjectField("yuid", yuid.getYandexUserId());
					}
					PlatformId pid = sender.getPid();
					if (pid != null) {
						generator.writeObjectField("pid", pid.getPlatformId());
					}
					DeviceId did = sender.getDid();
					if (did != null) {
						generator.writeObjectField("did", did.getDeviceId());
					}
					FlashId fuid = sender.getFuid();
					if (fuid != null) {
						generator.writeObjectField("fuid", fuid.getFlashId());
					}
					PlatformId2 pid2 = sender.getPid2();
					if (pid2 != null) {
						generator.writeObjectField("pid2", pid2.getPlatformId2());
					}
					// Jackson rejects an end-object call that does not match the open context, so
					// each start and end pair must stay balanced when fields are added or moved.
					generator.writeEndObject();
				} else {
					generator.writeNullField("sender");
				}
				Application application = source.getApplication();
				if (application != null) {
					generator.writeObjectFieldStart("application");

					String name = application.getName();
					if (name != null) {
						generator.writeObjectField("name", name);
					}
					Version version = application.getVersion();
					if (version != null) {
						generator.writeObjectFieldStart("version");

						// The four version numbers and the tag index are written with no null
						// check, unlike the fields around them.
						generator.writeNumberField("majorVersion", version.getMajorVersion());
						generator.writeNumberField("minorVersion", version.getMinorVersion());
						generator.writeNumberField("revision", version.getRevision());
						generator.writeNumberField("build", version.getBuild());
						VersionTag versionTag = version.getVersionTag();
						if (versionTag != null) {
							generator.writeObjectFieldStart("versionTag");

							VersionMeta tagType = versionTag.getTagType();
							if (tagType != null) {
								// The enum constant's name() is written, so renaming a VersionMeta
								// or ApplicationType constant changes the output.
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
					ApplicationType type = application.getType();
					if (type != null) {
						// This "type" key sits inside the application object and does not clash
						// with the event's top-level "type".
						generator.writeObjectField("type", type.name());
					}
					generator.writeEndObject();
				} else {
					generator.writeNullField("application");
				}
				generator.writeEndObject();
			} else {
				generator.writeNullField("source");
			}
			TimeContext timeContext = obj.getTimeContext();
			if (timeContext != null) {
				generator.writeObjectFieldStart("timeContext");

				Timestamp timestamp = timeContext.getTimestamp();
				if (timestamp != null) {
					generator.writeNumberField("timestamp", timestamp.getTimestamp());
				}
				TimeZone tz = timeContext.getTz();
				if (tz != null) {
					generator.writeObjectField("tz", tz.getTimeZone());
				}
				generator.writeEndObject();
			} else {
				generator.writeNullField("timeContext");
			}
			EventTagType tags = obj.getTags();
			if (tags != null) {
				generator.writeObjectFieldStart("tags");

				// Tags carry a version with the same layout as the application version above; the
				// two blocks are written separately, so a change to one must be copied to the
				// other to keep them alike.
				Version version = tags.getVersion();
				if (version != null) {
					generator.writeObjectFieldStart("version");

					generator.writeNumberField("majorVersion", version.getMajorVersion());
					generator.writeNumberField("minorVersion", version.getMinorVersion());
					generator.writeNumberField("revision", version.getRevision());
					generator.writeNumberField("build", version.getBuild());
					VersionTag versionTag = version.getVersionTag();
					if (versionTag != null) {
						generator.writeObjectFieldStart("versionTag");

						VersionMeta tagType = versionTag.getTagType();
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
				generator.writeBooleanField("deprecated", tags.getDeprecated());
				EventPriority priority = tags.getPriority();
				if (priority != null) {
					generator.writeNumberField("priority", priority.getEventPriority());
				}
				generator.writeEndObject();
			} else {
				generator.writeNullField("tags");
			}
			// sequenceNumber and visible are always written last, after every nested object has
			// been closed.
			generator.writeNumberField("sequenceNumber", obj.getSequenceNumber());

			generator.writeBooleanField("visible", obj.getVisible());
			generator.writeEndObject();
		}
	}
}
