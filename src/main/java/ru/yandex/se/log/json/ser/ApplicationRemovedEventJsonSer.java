/*
 * Streams an ApplicationRemovedEvent as one nested JSON object to the given Writer through a
 * Jackson generator from the shared LogJsonParser factory. Keys follow a fixed order: the event
 * type, source with its sender ids, timeContext, tags, sequenceNumber and finally info describing
 * the removed application. A null sub-object becomes an explicit null under its key, whereas a
 * null leaf such as an id, name, timestamp or enum is simply omitted. Every writeObjectFieldStart
 * is matched by a writeEndObject inside the same branch, which keeps the generator's nesting
 * balanced on every path.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationRemovedEvent;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ApplicationRemovedEventJsonSer {
	public static void decode(ApplicationRemovedEvent obj, EventTypeEnum ete, Writer writer) throws IOException {
		// Leaving the try block closes the generator, on success or failure, so its buffered
		// output is flushed to the writer before the method returns.
		try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
			generator.writeStartObject();
			// The label comes from the ete argument rather than from the event itself.
			generator.writeObjectField("type", ete.toString());

			SysSource source = obj.getSource();
			if (source != null) {
				// Here the source holds only a sender; the event's application appears under info
				// near the end.
				generator.writeObjectFieldStart("source");

				UserId sender = source.getSender();
				// Example: a sender with only uuid set yields "sender":{"uuid":...}, and a null
				// sender yields "sender":null.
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
					// Closes sender; the next end-object closes source, and dropping either would
					// place the following keys at the wrong depth.
					generator.writeEndObject();
				} else {
					generator.writeNullField("sender");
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

				Version version = tags.getVersion();
				if (version != null) {
					generator.writeObjectFieldStart("version");

					// The four version numbers are written without a null check, so they appear
					// whenever the version object exists.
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
						// tagIndex is written even if tagType is null.
						generator.writeNumberField("tagIndex", versionTag.getTagIndex());
						generator.writeEndObject();
					} else {
						generator.writeNullField("versionTag");
					}
					generator.writeEndObject();
				} else {
					generator.writeNullField("version");
				}
				// deprecated is always written for a non-null tags object.
				generator.writeBooleanField("deprecated", tags.getDeprecated());
				EventPriority priority = tags.getPriority();
				if (priority != null) {
					generator.writeNumberField("priority", priority.getEventPriority());
				}
				generator.writeEndObject();
			} else {
				generator.writeNullField("tags");
			}
			generator.writeNumberField("sequenceNumber", obj.getSequenceNumber());

			// info uses the same version layout as tags.version; the blocks are written
			// separately, so a format change must be made in both.
			Application info = obj.getInfo();
			if (info != null) {
				generator.writeObjectFieldStart("info");

				String name = info.getName();
				if (name != null) {
					generator.writeObjectField("name", name);
				}
				Version version = info.getVersion();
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
				ApplicationType type = info.getType();
				if (type != null) {
					// The ApplicationType constant's name() is written, so renaming the constant
					// changes the output.
					generator.writeObjectField("type", type.name());
				}
				generator.writeEndObject();
			} else {
				generator.writeNullField("info");
			}
			generator.writeEndObject();
		}
	}
}
