/*
 * Writes an ApplicationRemovedEvent as a single flat JSON object in which nested values appear
 * under dotted keys such as "source.sender.uuid" or "info.version.build" instead of as nested
 * objects. It walks the same tree as the nested serializer for this event, namely source sender
 * ids, timeContext, tags, sequenceNumber and the removed application's info, in the same order.
 * When an intermediate object is null, one key naming its path is written with a null value and no
 * keys beneath it appear.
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

public class ApplicationRemovedEventFlatJsonSer {
	public static void decode(ApplicationRemovedEvent obj, EventTypeEnum ete, Writer writer) throws IOException {
		// Only one object is ever opened, so this writeStartObject and the writeEndObject at the
		// end are the only nesting the output has.
		try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
			generator.writeStartObject();
			generator.writeObjectField("type", ete.toString());

			SysSource source = obj.getSource();
			// A non-null source with a null sender produces "source.sender":null, but a non-null
			// sender whose ids are all null produces no source keys at all.
			if (source != null) {
				UserId sender = source.getSender();
				if (sender != null) {
					UniversalUserId uuid = sender.getUuid();
					if (uuid != null) {
						generator.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
					}
					YandexUserId yuid = sender.getYuid();
					if (yuid != null) {
						generator.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
					}
					PlatformId pid = sender.getPid();
					if (pid != null) {
						generator.writeObjectField("source.sender.pid", pid.getPlatformId());
					}
					DeviceId did = sender.getDid();
					if (did != null) {
						generator.writeObjectField("source.sender.did", did.getDeviceId());
					}
					FlashId fuid = sender.getFuid();
					if (fuid != null) {
						generator.writeObjectField("source.sender.fuid", fuid.getFlashId());
					}
					PlatformId2 pid2 = sender.getPid2();
					if (pid2 != null) {
						generator.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
					}
				} else {
					// The null marker uses the dotted path of the missing object, so a reader must
					// treat this prefix key as covering every key that would have started with it.
					generator.writeNullField("source.sender");
				}
			} else {
				generator.writeNullField("source");
			}
			TimeContext timeContext = obj.getTimeContext();
			if (timeContext != null) {
				Timestamp timestamp = timeContext.getTimestamp();
				if (timestamp != null) {
					// Example: a timeContext holding a timestamp but no tz yields only
					// "timeContext.timestamp"; the tz key is omitted, not nulled.
					generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
				}
				TimeZone tz = timeContext.getTz();
				if (tz != null) {
					generator.writeObjectField("timeContext.tz", tz.getTimeZone());
				}
			} else {
				generator.writeNullField("timeContext");
			}
			EventTagType tags = obj.getTags();
			if (tags != null) {
				Version version = tags.getVersion();
				if (version != null) {
					// Once a version exists its four number keys are written unconditionally, so
					// they always appear together.
					generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
					generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
					generator.writeNumberField("tags.version.revision", version.getRevision());
					generator.writeNumberField("tags.version.build", version.getBuild());
					VersionTag versionTag = version.getVersionTag();
					if (versionTag != null) {
						VersionMeta tagType = versionTag.getTagType();
						if (tagType != null) {
							generator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
						}
						// tagIndex is written even when tagType is null, giving a tagIndex key
						// without a tagType key.
						generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
					} else {
						generator.writeNullField("tags.version.versionTag");
					}
				} else {
					generator.writeNullField("tags.version");
				}
				// tags.deprecated is emitted for every non-null tags object, with no null check.
				generator.writeBooleanField("tags.deprecated", tags.getDeprecated());
				EventPriority priority = tags.getPriority();
				if (priority != null) {
					generator.writeNumberField("tags.priority", priority.getEventPriority());
				}
			} else {
				generator.writeNullField("tags");
			}
			generator.writeNumberField("sequenceNumber", obj.getSequenceNumber());

			// The info block repeats the version layout under the "info." prefix; key names are
			// string literals, so a renamed field has to be changed in each literal by hand.
			Application info = obj.getInfo();
			if (info != null) {
				String name = info.getName();
				if (name != null) {
					generator.writeObjectField("info.name", name);
				}
				Version version = info.getVersion();
				if (version != null) {
					generator.writeNumberField("info.version.majorVersion", version.getMajorVersion());
					generator.writeNumberField("info.version.minorVersion", version.getMinorVersion());
					generator.writeNumberField("info.version.revision", version.getRevision());
					generator.writeNumberField("info.version.build", version.getBuild());
					VersionTag versionTag = version.getVersionTag();
					if (versionTag != null) {
						VersionMeta tagType = versionTag.getTagType();
						if (tagType != null) {
							generator.writeObjectField("info.version.versionTag.tagType", tagType.name());
						}
						generator.writeNumberField("info.version.versionTag.tagIndex", versionTag.getTagIndex());
					} else {
						generator.writeNullField("info.version.versionTag");
					}
				} else {
					generator.writeNullField("info.version");
				}
				ApplicationType type = info.getType();
				if (type != null) {
					// The ApplicationType constant's name() is written, so renaming the constant
					// changes the stored value.
					generator.writeObjectField("info.type", type.name());
				}
			} else {
				generator.writeNullField("info");
			}
			generator.writeEndObject();
		}
	}
}
