/*
 * Writes one GPS state event onto the given writer as a single nested JSON object. The generator
 * comes from the shared factory in LogJsonParser, and the try block closes it whether the method
 * returns or throws. The one static method walks the event from the top down, in a fixed order:
 * the type name, then source, time context and tags, then sequence number and state. A missing
 * nested group comes out as an explicit JSON null, while a missing leaf wrapper is left out of the
 * output entirely.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.GPSStateEvent;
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

public class GPSStateEventJsonSer {
	/**
	 * Each writeObjectFieldStart below is paired with exactly one writeEndObject in the same if
	 * branch, and the else branches open nothing. Breaking that pairing would put every later
	 * field inside the wrong object.
	 */
	public static void decode(GPSStateEvent event, EventTypeEnum ete, Writer writer) throws IOException {
		try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
			generator.writeStartObject();
	
			// The type text comes from the separate ete argument, not from the event, so the
			// caller decides which type name is written.
			generator.writeObjectField("type", ete.toString());
	
			SysSource source = event.getSource();
			// A null source gives "source": null rather than a missing key. A present source with
			// a null sender gives "source": {"sender": null}.
			if (source != null) {
				generator.writeObjectFieldStart("source");
				UserId sender = source.getSender();
				if (sender != null) {
					generator.writeObjectFieldStart("sender");
					UniversalUserId uuid = sender.getUuid();
					// Null identifier wrappers are skipped. A sender with only a uuid serializes
					// as {"uuid": ...} with no other keys, and a sender with every wrapper null
					// serializes as an empty object {}.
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
					generator.writeEndObject();
				} else {
					generator.writeNullField("sender");
				}
				generator.writeEndObject();
			} else {
				generator.writeNullField("source");
			}
	
			TimeContext timeContext = event.getTimeContext();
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
	
			EventTagType tags = event.getTags();
			if (tags != null) {
				generator.writeObjectFieldStart("tags");
				Version version = tags.getVersion();
				if (version != null) {
					generator.writeObjectFieldStart("version");
					// The four version numbers have no null check of their own, so they appear
					// whenever the version object is present.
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
						// tagIndex is written even when tagType is null, so a present versionTag
						// object always has at least this key.
						generator.writeNumberField("tagIndex", versionTag.getTagIndex());
						generator.writeEndObject();
					} else {
						generator.writeNullField("versionTag");
					}
					generator.writeEndObject();
				} else {
					generator.writeNullField("version");
				}
				// deprecated is written for every non-null tags object, while priority follows it
				// only when set.
				generator.writeBooleanField("deprecated", tags.getDeprecated());
				EventPriority priority = tags.getPriority();
				if (priority != null) {
					generator.writeNumberField("priority", priority.getEventPriority());
				}
				generator.writeEndObject();
			} else {
				generator.writeNullField("tags");
			}
	
			// sequenceNumber and state have no null check and appear in every output object.
			generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
	
			generator.writeNumberField("state", event.getState());
	
			// Closes the top-level object opened at the start. The try block then closes the
			// generator, which pushes its buffered text to the writer.
			generator.writeEndObject();
		}
	}
}
