/*
 * Writes one geo-state-changed debug event onto the given writer as a nested JSON object that
 * mirrors the event's structure. Source holds sender and application, and it is followed by time
 * context and tags, then sequence number, location, sample time, provider type and algo id. A
 * generator from LogJsonParser's shared factory does the writing and is closed by the try block.
 * Null nested groups become explicit null fields, null leaf wrappers are omitted, and primitive
 * numbers and flags appear whenever their parent is present. The flat serializer for this event
 * writes the same leaves under the same conditions, using dotted keys instead.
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
import ru.yandex.se.log.GeoDataProviderType;
import ru.yandex.se.log.GeoStateChangedDebugEvent;
import ru.yandex.se.log.Location;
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

public class GeoStateChangedDebugEventJsonSer {
	/**
	 * Objects nest up to four levels below the top (source, application, version, versionTag).
	 * Each writeObjectFieldStart is closed by a writeEndObject inside the same if branch, and the
	 * else branches only write a null field.
	 */
	public static void decode(GeoStateChangedDebugEvent event, EventTypeEnum ete, Writer writer) throws IOException {
		try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
			generator.writeStartObject();
	
			generator.writeObjectField("type", ete.toString());
	
			ApplicationSource source = event.getSource();
			if (source != null) {
				// Example: a source with a null sender and an application named "app" with no
				// version and no type gives
				// "source":{"sender":null,"application":{"name":"app","version":null}}.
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
					generator.writeEndObject();
				} else {
					generator.writeNullField("sender");
				}
				// The sender object is closed before the application is opened, so the two sit as
				// siblings inside source.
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
							// tagIndex is written even when tagType is null, so a present
							// versionTag object is never empty.
							generator.writeNumberField("tagIndex", versionTag.getTagIndex());
							generator.writeEndObject();
						} else {
							generator.writeNullField("versionTag");
						}
						generator.writeEndObject();
					} else {
						generator.writeNullField("version");
					}
					// This "type" key holds the application type's enum name inside the
					// application object. It is separate from the event type written at the top
					// level.
					ApplicationType type = application.getType();
					if (type != null) {
						generator.writeObjectField("type", type.name());
					}
					generator.writeEndObject();
				} else {
					generator.writeNullField("application");
				}
				// Closes source. Without this call, timeContext and every later field would end up
				// nested inside source.
				generator.writeEndObject();
			} else {
				generator.writeNullField("source");
			}
	
			TimeContext timeContext = event.getTimeContext();
			if (timeContext != null) {
				// A present time context with both parts null becomes an empty object {}, unlike
				// the null written when the context itself is missing.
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
				// The tags object has the same shape as in the GPS state serializer, with version,
				// deprecated and an optional priority.
				generator.writeObjectFieldStart("tags");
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
				// deprecated is written for every non-null tags object, while priority follows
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
	
			// sequenceNumber has no null check and appears in every output object.
			generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
	
			Location location = event.getLocation();
			if (location != null) {
				// Latitude, longitude and accuracy are written together inside one location object
				// whenever a location exists.
				generator.writeObjectFieldStart("location");
				generator.writeNumberField("latitude", location.getLatitude());
				generator.writeNumberField("longitude", location.getLongitude());
				generator.writeNumberField("accuracy", location.getAccuracy());
				generator.writeEndObject();
			} else {
				generator.writeNullField("location");
			}
	
			Timestamp sampleTime = event.getSampleTime();
			// sampleTime is written as the bare timestamp number, not as an object holding it.
			if (sampleTime != null) {
				generator.writeNumberField("sampleTime", sampleTime.getTimestamp());
			}
	
			GeoDataProviderType providerType = event.getProviderType();
			if (providerType != null) {
				// The provider type is written by its enum name, and only when set.
				generator.writeObjectField("providerType", providerType.name());
			}
	
			String algoId = event.getAlgoId();
			if (algoId != null) {
				generator.writeObjectField("algoId", algoId);
			}
	
			// Closes the top-level object. The try block then closes the generator, which pushes
			// its buffered text to the writer.
			generator.writeEndObject();
		}
	}
}
