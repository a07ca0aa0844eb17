/*
 * Writes one geo-state-changed debug event onto the given writer as a single flat JSON object.
 * Nesting is spelled out in dotted key names such as "source.application.version.build" instead of
 * inner objects. The walk and null rules match the nested serializer for this event: a missing
 * group becomes a null under that group's dotted path, a missing leaf wrapper is omitted, and
 * primitive fields are written whenever their parent is present. Output order is type, source,
 * time context, tags, sequence number, location, sample time, provider type, then algo id. The
 * generator comes from LogJsonParser's factory and is closed by the try block.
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

public class GeoStateChangedDebugEventFlatJsonSer {
	/**
	 * No inner object is ever opened, so there is no start/end pairing to keep. Instead, every key
	 * carries its full path, and all keys share one object, so each path must stay distinct.
	 */
	public static void decode(GeoStateChangedDebugEvent event, EventTypeEnum ete, Writer writer) throws IOException {
		try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
			generator.writeStartObject();
	
			generator.writeObjectField("type", ete.toString());
	
			ApplicationSource source = event.getSource();
			// Example: a sender with only uuid "u1" and a null application yields
			// "source.sender.uuid":"u1" followed by "source.application":null. No keys appear for
			// the other sender ids.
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
					// Only the sender's own path gets a null here. The application below is still
					// visited, so sender and application are handled independently.
					generator.writeNullField("source.sender");
				}
				Application application = source.getApplication();
				if (application != null) {
					String name = application.getName();
					if (name != null) {
						generator.writeObjectField("source.application.name", name);
					}
					Version version = application.getVersion();
					// With a version present but no versionTag, the output has the four version
					// number keys plus "source.application.version.versionTag": null.
					if (version != null) {
						generator.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
						generator.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
						generator.writeNumberField("source.application.version.revision", version.getRevision());
						generator.writeNumberField("source.application.version.build", version.getBuild());
						VersionTag versionTag = version.getVersionTag();
						if (versionTag != null) {
							VersionMeta tagType = versionTag.getTagType();
							if (tagType != null) {
								generator.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
							}
							// tagIndex is written even when tagType is null, so a present
							// versionTag always contributes at least this key.
							generator.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
						} else {
							generator.writeNullField("source.application.version.versionTag");
						}
					} else {
						generator.writeNullField("source.application.version");
					}
					ApplicationType type = application.getType();
					if (type != null) {
						// Enum values are written through name(), so renaming an enum constant
						// changes the output text.
						generator.writeObjectField("source.application.type", type.name());
					}
				} else {
					generator.writeNullField("source.application");
				}
			} else {
				generator.writeNullField("source");
			}
	
			TimeContext timeContext = event.getTimeContext();
			// If the time context is present but both its parts are null, no timeContext key is
			// written at all. That differs from the explicit "timeContext": null written when the
			// whole context is missing.
			if (timeContext != null) {
				Timestamp timestamp = timeContext.getTimestamp();
				if (timestamp != null) {
					generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
				}
				TimeZone tz = timeContext.getTz();
				if (tz != null) {
					generator.writeObjectField("timeContext.tz", tz.getTimeZone());
				}
			} else {
				generator.writeNullField("timeContext");
			}
	
			EventTagType tags = event.getTags();
			if (tags != null) {
				// The tags walk mirrors the application version walk above, but under the "tags."
				// prefix.
				Version version = tags.getVersion();
				if (version != null) {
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
						generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
					} else {
						generator.writeNullField("tags.version.versionTag");
					}
				} else {
					generator.writeNullField("tags.version");
				}
				// tags.deprecated is written for every non-null tags object, while tags.priority
				// follows only when set.
				generator.writeBooleanField("tags.deprecated", tags.getDeprecated());
				EventPriority priority = tags.getPriority();
				if (priority != null) {
					generator.writeNumberField("tags.priority", priority.getEventPriority());
				}
			} else {
				generator.writeNullField("tags");
			}
	
			// sequenceNumber has no null check and is always present.
			generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
	
			Location location = event.getLocation();
			if (location != null) {
				// Latitude, longitude and accuracy are written together whenever a location
				// exists. A missing location gives the single key "location": null.
				generator.writeNumberField("location.latitude", location.getLatitude());
				generator.writeNumberField("location.longitude", location.getLongitude());
				generator.writeNumberField("location.accuracy", location.getAccuracy());
			} else {
				generator.writeNullField("location");
			}
	
			Timestamp sampleTime = event.getSampleTime();
			if (sampleTime != null) {
				// sampleTime is flattened to its raw timestamp number under one key, not under a
				// "sampleTime.timestamp" path.
				generator.writeNumberField("sampleTime", sampleTime.getTimestamp());
			}
	
			GeoDataProviderType providerType = event.getProviderType();
			if (providerType != null) {
				generator.writeObjectField("providerType", providerType.name());
			}
	
			// algoId is a plain string taken straight from the event and written only when
			// non-null.
			String algoId = event.getAlgoId();
			if (algoId != null) {
				generator.writeObjectField("algoId", algoId);
			}
	
			generator.writeEndObject();
		}
	}
}
