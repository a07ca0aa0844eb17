/*
 * Turns one nested JSON event object into a voice-answer-stop event by walking its "source",
 * "timeContext" and "tags" subtrees, then reading the top-level "sequenceNumber", "scope" and
 * "reason" fields, and passing everything to the event builder. Each composite part is built only
 * when its JSON object is present and not JSON null; otherwise the builder receives null for it.
 * Missing numbers become 0 and a missing boolean becomes false. Strings pass through
 * stringInterningCache and composite values through genericInterningCache. Both maps are filled
 * across calls, so reusing the same maps for many parses lets repeated values share instances.
 * Enum fields go through valueOf, so an unknown name aborts the whole parse with an exception.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.VoiceAnswerStopEvent$Builder;
import ru.yandex.se.log.VoiceAnswerStopReason;
import ru.yandex.se.log.YandexUserId;

public final class VoiceAnswerStopEventJsonParserHelper {
	// Strings and value objects are deduplicated through the two caches, so equal values share one instance.
	public static BaseEvent parse(JsonNode rootNode, Map<String, String> stringInterningCache, Map<Object, Object> genericInterningCache) {
		// hasNonNull treats an explicit JSON null the same as a missing key, so in both cases
		// source stays null.
		UiSource source = null;
		if (rootNode.hasNonNull("source")) {
			JsonNode sourceNode = rootNode.get("source");
			
			UserId userId = null;
			// Each of the six sender ids below is optional on its own; an absent id is passed to
			// UserId as null.
			if (sourceNode.hasNonNull("sender")) {
				JsonNode userIdNode = sourceNode.get("sender");
				
				UniversalUserId universalUserId = null;
				if (userIdNode.hasNonNull("uuid")) {
					// textValue yields a value only for JSON strings; for a number such as 123 it
					// returns null, which then goes through the cache lookup below.
					String interningStringKey = userIdNode.get("uuid").textValue();
					String interningStringValue = interningStringKey;
					// The first occurrence of a string becomes both key and value in the cache.
					// Later equal strings are swapped for that first instance, so two events with
					// uuid "abc" end up holding the same String object.
					if (stringInterningCache.containsKey(interningStringKey)) {
						interningStringValue = stringInterningCache.get(interningStringKey);
					} else {
						stringInterningCache.put(interningStringKey, interningStringValue);
					}
					universalUserId = new UniversalUserId(interningStringValue);
				}
				
				YandexUserId yandexUserId = null;
				if (userIdNode.hasNonNull("yuid")) {
					String interningStringKey = userIdNode.get("yuid").textValue();
					String interningStringValue = interningStringKey;
					if (stringInterningCache.containsKey(interningStringKey)) {
						interningStringValue = stringInterningCache.get(interningStringKey);
					} else {
						stringInterningCache.put(interningStringKey, interningStringValue);
					}
					yandexUserId = new YandexUserId(interningStringValue);
				}
				
				PlatformId platformId = null;
				if (userIdNode.hasNonNull("pid")) {
					String interningStringKey = userIdNode.get("pid").textValue();
					String interningStringValue = interningStringKey;
					if (stringInterningCache.containsKey(interningStringKey)) {
						interningStringValue = stringInterningCache.get(interningStringKey);
					} else {
						stringInterningCache.put(interningStringKey, interningStringValue);
					}
					platformId = new PlatformId(interningStringValue);
				}
				
				DeviceId deviceId = null;
				if (userIdNode.hasNonNull("did")) {
					String interningStringKey = userIdNode.get("did").textValue();
					String interningStringValue = interningStringKey;
					if (stringInterningCache.containsKey(interningStringKey)) {
						interningStringValue = stringInterningCache.get(interningStringKey);
					} else {
						stringInterningCache.put(interningStringKey, interningStringValue);
					}
					deviceId = new DeviceId(interningStringValue);
				}
				
				FlashId flashId = null;
				if (userIdNode.hasNonNull("fuid")) {
					String interningStringKey = userIdNode.get("fuid").textValue();
					String interningStringValue = interningStringKey;
					if (stringInterningCache.containsKey(interningStringKey)) {
						interningStringValue = stringInterningCache.get(interningStringKey);
					} else {
						stringInterningCache.put(interningStringKey, interningStringValue);
					}
					flashId = new FlashId(interningStringValue);
				}
				
				PlatformId2 platformId2 = null;
				if (userIdNode.hasNonNull("pid2")) {
					String interningStringKey = userIdNode.get("pid2").textValue();
					String interningStringValue = interningStringKey;
					if (stringInterningCache.containsKey(interningStringKey)) {
						interningStringValue = stringInterningCache.get(interningStringKey);
					} else {
						stringInterningCache.put(interningStringKey, interningStringValue);
					}
					platformId2 = new PlatformId2(interningStringValue);
				}
				
				// A UserId is created whenever the sender object exists, even if all six ids are
				// null, so {"sender":{}} still yields a non-null UserId.
				userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
				Object interningKey = userId;
				Object interningValue = interningKey;
				// On a miss the new object is stored as its own value and becomes the canonical
				// instance; on a hit the previously stored equal object is taken instead.
				if (genericInterningCache.containsKey(interningKey)) {
					interningValue = genericInterningCache.get(interningKey);
				} else {
					genericInterningCache.put(interningKey, interningValue);
				}
				// The second lookup uses the canonical instance as the key. Entries here are added
				// with key and value being the same object, so this returns that instance, and the
				// cast relies on the map holding only objects of the looked-up type under such
				// keys.
				userId = (UserId) genericInterningCache.get(interningValue);
			}
			
			Application application = null;
			if (sourceNode.hasNonNull("application")) {
				JsonNode applicationNode = sourceNode.get("application");
				
				String applicationName = null;
				if (applicationNode.hasNonNull("name")) {
					// The application name is kept as an interned plain String, not wrapped in a
					// value type as the ids are.
					String interningStringKey = applicationNode.get("name").textValue();
					String interningStringValue = interningStringKey;
					if (stringInterningCache.containsKey(interningStringKey)) {
						interningStringValue = stringInterningCache.get(interningStringKey);
					} else {
						stringInterningCache.put(interningStringKey, interningStringValue);
					}
					applicationName = interningStringValue;
				}
				
				Version applicationVersion = null;
				if (applicationNode.hasNonNull("version")) {
					JsonNode versionNode = applicationNode.get("version");
					
					// Each version component defaults to 0. asInt(0) also converts numeric text,
					// so "3" gives 3, a fraction such as 2.7 gives 2, and text that does not parse
					// gives 0 without throwing.
					int majorVersion = 0;
					if (versionNode.hasNonNull("majorVersion")) {
						majorVersion = versionNode.get("majorVersion").asInt(0);
					}
					
					int minorVersion = 0;
					if (versionNode.hasNonNull("minorVersion")) {
						minorVersion = versionNode.get("minorVersion").asInt(0);
					}
					
					int revision = 0;
					if (versionNode.hasNonNull("revision")) {
						revision = versionNode.get("revision").asInt(0);
					}
					
					int build = 0;
					if (versionNode.hasNonNull("build")) {
						build = versionNode.get("build").asInt(0);
					}
					
					VersionTag versionTag = null;
					if (versionNode.hasNonNull("versionTag")) {
						JsonNode versionTagNode = versionNode.get("versionTag");
						
						VersionMeta versionTagType = null;
						if (versionTagNode.hasNonNull("tagType")) {
							// VersionMeta.valueOf throws IllegalArgumentException for an unknown
							// name, and NullPointerException when tagType is not a JSON string,
							// because textValue is then null.
							versionTagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
						}
						
						int versionTagIndex = 0;
						if (versionTagNode.hasNonNull("tagIndex")) {
							versionTagIndex = versionTagNode.get("tagIndex").asInt(0);
						}
						
						// Once the versionTag object exists a VersionTag is built even if both of
						// its keys are missing, giving type null and index 0. When the object is
						// absent, versionTag stays null, unlike the flat parser, which always
						// builds one.
						versionTag = new VersionTag(versionTagType, versionTagIndex);
						Object interningKey = versionTag;
						Object interningValue = interningKey;
						if (genericInterningCache.containsKey(interningKey)) {
							interningValue = genericInterningCache.get(interningKey);
						} else {
							genericInterningCache.put(interningKey, interningValue);
						}
						versionTag = (VersionTag) genericInterningCache.get(interningValue);
					}
					
					// Version is interned after its VersionTag, so equal versions share both the
					// Version and the nested tag instance.
					applicationVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
					Object interningKey = applicationVersion;
					Object interningValue = interningKey;
					if (genericInterningCache.containsKey(interningKey)) {
						interningValue = genericInterningCache.get(interningKey);
					} else {
						genericInterningCache.put(interningKey, interningValue);
					}
					applicationVersion = (Version) genericInterningCache.get(interningValue);
				}
				
				ApplicationType applicationType = null;
				if (applicationNode.hasNonNull("type")) {
					// Same enum rule as the tag type: an unknown or non-string type throws and
					// aborts the parse.
					applicationType = ApplicationType.valueOf(applicationNode.get("type").textValue());
				}
				
				// Application is built whenever the application object exists; any of name,
				// version and type may be null.
				application = new Application(applicationName, applicationVersion, applicationType);
				Object interningKey = application;
				Object interningValue = interningKey;
				if (genericInterningCache.containsKey(interningKey)) {
					interningValue = genericInterningCache.get(interningKey);
				} else {
					genericInterningCache.put(interningKey, interningValue);
				}
				application = (Application) genericInterningCache.get(interningValue);
			}
			
			// UiSource is not interned, so every call creates a new instance, though its UserId
			// and Application may be shared.
			source = new UiSource(userId, application);
		}
		
		TimeContext timeContext = null;
		if (rootNode.hasNonNull("timeContext")) {
			JsonNode timeContextNode = rootNode.get("timeContext");
			
			Timestamp timestamp = null;
			if (timeContextNode.hasNonNull("timestamp")) {
				JsonNode timestampNode = timeContextNode.get("timestamp");
				
				// asLong(0L) falls back to 0 when the value cannot be converted, so an unparseable
				// timestamp silently becomes Timestamp(0) instead of failing.
				timestamp = new Timestamp(timestampNode.asLong(0L));
			}
			
			TimeZone tz = null;
			if (timeContextNode.hasNonNull("tz")) {
				String interningStringKey = timeContextNode.get("tz").textValue();
				String interningStringValue = interningStringKey;
				if (stringInterningCache.containsKey(interningStringKey)) {
					interningStringValue = stringInterningCache.get(interningStringKey);
				} else {
					stringInterningCache.put(interningStringKey, interningStringValue);
				}
				tz = new TimeZone(interningStringValue);
			}
			
			// TimeContext is built whenever the timeContext object exists, even when both
			// timestamp and tz are null.
			timeContext = new TimeContext(timestamp, tz);
			Object interningKey = timeContext;
			Object interningValue = interningKey;
			if (genericInterningCache.containsKey(interningKey)) {
				interningValue = genericInterningCache.get(interningKey);
			} else {
				genericInterningCache.put(interningKey, interningValue);
			}
			timeContext = (TimeContext) genericInterningCache.get(interningValue);
		}
		
		EventTagType tags = null;
		if (rootNode.hasNonNull("tags")) {
			JsonNode tagsNode = rootNode.get("tags");
			
			// The tags version repeats the application-version logic against the same
			// genericInterningCache, so an equal version read from either place resolves to one
			// shared instance.
			Version version = null;
			if (tagsNode.hasNonNull("version")) {
				JsonNode versionNode = tagsNode.get("version");
				
				int majorVersion = 0;
				if (versionNode.hasNonNull("majorVersion")) {
					majorVersion = versionNode.get("majorVersion").asInt(0);
				}
				
				int minorVersion = 0;
				if (versionNode.hasNonNull("minorVersion")) {
					minorVersion = versionNode.get("minorVersion").asInt(0);
				}
				
				int revision = 0;
				if (versionNode.hasNonNull("revision")) {
					revision = versionNode.get("revision").asInt(0);
				}
				
				int build = 0;
				if (versionNode.hasNonNull("build")) {
					build = versionNode.get("build").asInt(0);
				}
				
				VersionTag versionTag = null;
				if (versionNode.hasNonNull("versionTag")) {
					JsonNode versionTagNode = versionNode.get("versionTag");
					
					VersionMeta versionTagType = null;
					if (versionTagNode.hasNonNull("tagType")) {
						versionTagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
					}
					
					int versionTagIndex = 0;
					if (versionTagNode.hasNonNull("tagIndex")) {
						versionTagIndex = versionTagNode.get("tagIndex").asInt(0);
					}
					
					versionTag = new VersionTag(versionTagType, versionTagIndex);
					Object interningKey = versionTag;
					Object interningValue = interningKey;
					if (genericInterningCache.containsKey(interningKey)) {
						interningValue = genericInterningCache.get(interningKey);
					} else {
						genericInterningCache.put(interningKey, interningValue);
					}
					versionTag = (VersionTag) genericInterningCache.get(interningValue);
				}
				
				version = new Version(majorVersion, minorVersion, revision, build, versionTag);
				Object interningKey = version;
				Object interningValue = interningKey;
				if (genericInterningCache.containsKey(interningKey)) {
					interningValue = genericInterningCache.get(interningKey);
				} else {
					genericInterningCache.put(interningKey, interningValue);
				}
				version = (Version) genericInterningCache.get(interningValue);
			}
			
			boolean deprecated = false;
			if (tagsNode.hasNonNull("deprecated")) {
				// asBoolean(false) returns true for JSON true and falls back to false for values
				// it cannot convert.
				deprecated = tagsNode.get("deprecated").asBoolean(false);
			}
			
			EventPriority priority = null;
			if (tagsNode.hasNonNull("priority")) {
				JsonNode priorityNode = tagsNode.get("priority");
				
				// intValue, unlike asInt, does not parse text. A numeric node gives its value, but
				// the string "5" gives priority 0.
				priority = new EventPriority(priorityNode.intValue());
			}
			
			// The tags value is interned as a whole, so events with equal version, deprecated flag
			// and priority share one EventTagType.
			tags = new EventTagType(version, deprecated, priority);
			Object interningKey = tags;
			Object interningValue = interningKey;
			if (genericInterningCache.containsKey(interningKey)) {
				interningValue = genericInterningCache.get(interningKey);
			} else {
				genericInterningCache.put(interningKey, interningValue);
			}
			tags = (EventTagType) genericInterningCache.get(interningValue);
		}
		
		long sequenceNumber = 0L;
		if (rootNode.hasNonNull("sequenceNumber")) {
			// asLong(0L) returns 0 both for a missing key and for a value it cannot convert, so
			// the two cases cannot be told apart afterwards.
			sequenceNumber = rootNode.get("sequenceNumber").asLong(0L);
		}
		
		ScopeType scope = null;
		if (rootNode.hasNonNull("scope")) {
			// scope and reason both use valueOf, so an unrecognised name throws instead of
			// yielding null.
			scope = ScopeType.valueOf(rootNode.get("scope").textValue());
		}
		
		VoiceAnswerStopReason reason = null;
		if (rootNode.hasNonNull("reason")) {
			reason = VoiceAnswerStopReason.valueOf(rootNode.get("reason").textValue());
		}
		
		// Every absent part arrives at the builder as null, or as 0 for sequenceNumber.
		return new VoiceAnswerStopEvent$Builder()
				.source(source)
				.timeContext(timeContext)
				.tags(tags)
				.sequenceNumber(sequenceNumber)
				.scope(scope)
				.reason(reason)
				.build();
	}
}
